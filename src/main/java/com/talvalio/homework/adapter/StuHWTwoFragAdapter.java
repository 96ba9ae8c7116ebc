/*
 * Binds the same LibClassNoticeNoRead entries as a shorter row from item_stu_hw_two with only the
 * sender name and avatar. setDataList replaces the list and redraws; onBindViewHolder delegates to
 * bindItem, which attaches a click handler forwarding the tapped item to clickListener when it is
 * set.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibClassNoticeNoRead;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class StuHWTwoFragAdapter extends RecyclerView.Adapter<StuHWTwoFragAdapter.HwTwoViewHolder> {
    private Context context;
    private List<LibClassNoticeNoRead.DataBean> dataList;
    private HwTwoItemListener clickListener;

    public StuHWTwoFragAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private void bindItem(HwTwoViewHolder holder, int position) {
        if(dataList !=null && dataList.size() > 0){
            final LibClassNoticeNoRead.DataBean item = dataList.get(position);
            // A null entry stops here, so the row keeps the text and image from its earlier use.
            if (item == null) {
                return;
            }

            String userName = item.getUser_name();
            // The name is set as is; a null name shows as empty text.
            holder.userName.setText(userName);
            String head = item.getHead_img();
            // The avatar URL is passed even when empty, and getWidth() is 0 before the first
            // layout.
            ImageLoader2.loadHeadImage(context, holder.avatar,head,holder.avatar.getWidth(), 0);

            // The listener goes on itemView, the inflated root, and captures the final item so a
            // tap reports what this bind showed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While clickListener is null, taps do nothing.
                    if(null != clickListener){
                        clickListener.onItemClick(item);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull StuHWTwoFragAdapter.HwTwoViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public HwTwoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stu_hw_two, parent, false);
        return new HwTwoViewHolder(view);
    }

    class HwTwoViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;
        private ImageView avatar;
        private TextView userName;

        public HwTwoViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_item_root);
            avatar = itemView.findViewById(R.id.iv_user_icon);
            userName = itemView.findViewById(R.id.tv_user_name);
        }
    }

    /**
     * Takes the caller's list by reference and rebinds every row.
     */
    public void setDataList(List<LibClassNoticeNoRead.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public interface HwTwoItemListener {
        void onItemClick(LibClassNoticeNoRead.DataBean item);
    }
}
