/*
 * Lists LibClassNoticeNoRead entries for the student homework screen, each row showing sender
 * name, date, avatar, class name and a source line joined from category, semester and lesson
 * numbers. setDataList replaces the list and redraws; onBindViewHolder passes each position to
 * bindItem. A tap anywhere on the row hands its item to the HwItemListener given through
 * setItemListener.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibClassNoticeNoRead;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class StuHWFragAdapter extends RecyclerView.Adapter<StuHWFragAdapter.HwViewHolder> {
    private Context context;
    private List<LibClassNoticeNoRead.DataBean> dataList;
    private HwItemListener clickListener;

    public StuHWFragAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private void bindItem(HwViewHolder holder, int position) {
        if(dataList !=null && dataList.size() > 0){
            final LibClassNoticeNoRead.DataBean item = dataList.get(position);
            // A null entry stops the bind, leaving the recycled row's previous contents in place.
            if (item == null) {
                return;
            }

            // Name and date go to setText without substitution; a null string shows as empty text.
            String userName = item.getUser_name();
            holder.userName.setText(userName);

            String date = item.getCreate_time();
            holder.date.setText(date);

            String head = item.getHead_img();
            // The avatar URL is passed on whether or not it is empty, and the width is 0 until the
            // view has been laid out.
            ImageLoader2.loadHeadImage(context, holder.avatar,head,holder.avatar.getWidth(), 0);

            String className = item.getClass_name();
            className = TextUtils.isEmpty(className) ? "" : className;
            holder.className.setText(className);

            String category = item.getCategory();
            // Each non-empty part gets one trailing space and empty ones vanish: category "A", no
            // semester and lesson "3" give "A 3 ", and all three empty give an empty line.
            category = TextUtils.isEmpty(category) ? "" : category + " ";

            String semester = item.getSemester_number();
            semester = TextUtils.isEmpty(semester) ? "" : semester + " ";

            String lesson = item.getLesson_number();
            lesson = TextUtils.isEmpty(lesson) ? "" : lesson + " ";
            String fromContent = category + semester + lesson;
            holder.hwFrom.setText(fromContent);

            // The listener is checked at tap time, so taps before setItemListener is called do
            // nothing; the captured final item is the one this bind displayed.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != clickListener) {
                        clickListener.onItemClick(item);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull StuHWFragAdapter.HwViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public StuHWFragAdapter.HwViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stu_hw, parent, false);
        return new HwViewHolder(view);
    }

    class HwViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView avatar;
        private TextView userName, className, hwFrom, date;

        public HwViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole inflated row is the click target.
            rootView = itemView;
            avatar = itemView.findViewById(R.id.iv_user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
            date = itemView.findViewById(R.id.tv_msg_date);
            className = itemView.findViewById(R.id.tv_class_name);
            hwFrom = itemView.findViewById(R.id.tv_hw_from);
        }
    }

    /**
     * Kept by reference; since getItemCount and bindItem both read it, the list must not change
     * size without another notify.
     */
    public void setDataList(List<LibClassNoticeNoRead.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setItemListener(HwItemListener listener) {
        clickListener = listener;
    }

    public interface HwItemListener {
        void onItemClick(LibClassNoticeNoRead.DataBean item);
    }
}
