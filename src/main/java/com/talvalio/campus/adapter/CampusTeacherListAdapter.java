/*
 * Shows campus teachers as rows of avatar and name, and reports a tap with that teacher's user id.
 * The owner supplies the data through setTeacherList and a tap handler through
 * setItemClickListener. onBindViewHolder hands each row to bindItem, which also hides the divider
 * under the last row. A null list counts as zero rows.
 */
package com.talvalio.campus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibCampusTeacherList;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class CampusTeacherListAdapter extends RecyclerView.Adapter<CampusTeacherListAdapter.TeacherViewHolder> {

    private Context context;

    private ItemClickListener itemClickListener;

    /**
     * Replaced as a whole by setTeacherList; null is allowed and means no rows.
     */
    private List<LibCampusTeacherList.DataBean> teacherList;

    public CampusTeacherListAdapter(Context context) {
        this.context = context;
    }

    class TeacherViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameText;
        private TextView periodText;

        private View dividerView;

        public TeacherViewHolder(View itemView) {
            super(itemView);

            avatarView = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            nameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            periodText = (TextView) itemView.findViewById(R.id.tv_period);
            dividerView = itemView.findViewById(R.id.v_line);

        }
    }

    @Override
    public int getItemCount() {
        return teacherList == null ? 0 : teacherList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public TeacherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_campus_teacher_list, parent, false);
        return new TeacherViewHolder(view);
    }

    private void bindItem(TeacherViewHolder holder, int postion) {
        // The divider is set both ways on every bind because holders are recycled, e.g. with 5
        // rows only position 4 hides it.
        if (postion == getItemCount() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        if (null != teacherList && teacherList.size() > 0) {
            final LibCampusTeacherList.DataBean teacher = teacherList.get(postion);

            //姓名
            String name = teacher.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            holder.nameText.setText(name);

            //头像
            String headImg = teacher.getHead_image();
            // An empty URL sets the round placeholder directly, so a recycled row never keeps the
            // previous teacher's photo.
            if (!TextUtils.isEmpty(headImg)) {
                ImageLoader2.loadCircleImage(context, holder.avatarView, headImg, holder.avatarView.getWidth(), R.drawable.zhanwei_yuan);
            } else {
                holder.avatarView.setImageResource(R.drawable.zhanwei_yuan);
            }

            // A new listener is made on each bind and captures this row's teacher; it reads
            // itemClickListener at tap time, so a handler set later still gets taps, and with none
            // set taps are ignored.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(String.valueOf(teacher.getUser_id()));
                    }
                }
            });
        }
    }

    public void setTeacherList(List<LibCampusTeacherList.DataBean> teacherList) {
        this.teacherList = teacherList;
        // Redraws every row, since the new list comes with no finer change information.
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 点击事件
     */
    public interface ItemClickListener {
        /**
         * userId is the teacher's numeric user id turned into a string with String.valueOf.
         */
        void onItemClick(String userId);
    }
}
