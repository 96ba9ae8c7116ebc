/*
 * Shows a course list as numbered rows with a title, a VIP badge, a video count and a highlighted
 * state, and reports row taps to a listener. setItems swaps in the list and redraws. setSelectedId
 * sets the select flag on the bean objects themselves, and bindItem reads that flag on every bind
 * to pick the text colors. The adapter keeps a reference to the caller's list, not a copy, so any
 * later change to that list shows only after one of these two methods calls notifyDataSetChanged.
 */
package com.talvalio.adapter_common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibVideoCourseDetail;
import com.talvalio.R;

import java.util.List;

/**
 * 视频课程详情页面C样式课程列表Adapter
 */
public class CourseDetailCAdapter extends RecyclerView.Adapter<CourseDetailCAdapter.CourseViewHolder> {
    /**
     * Null until setItems is called; getItemCount treats null as an empty list, so no rows are
     * bound before data arrives.
     */
    private List<LibVideoCourseDetail.DataBean.ItemsBean> items;
    private Context context;
    /**
     * Optional; a tap made while it is null does nothing.
     */
    private ItemClickListener itemClickListener;

    public CourseDetailCAdapter(Context context) {
        this.context = context;
    }

    public interface ItemClickListener {
        void onItemClick(int position, int id, LibVideoCourseDetail.DataBean.ItemsBean bean);
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_c, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        // 当前课程顺序索引
        private TextView 	indexText;
        // 视频课程名字
        private TextView 	titleText;
        // Vip图标
        private ImageView vipIcon;
        // 该课程下视频数量
        private TextView countText;
        private ImageView tbdIcon;
        // 完成状态图标
        private ImageView finishIcon;

        public CourseViewHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tv_p);
            titleText = itemView.findViewById(R.id.tv_title);
            vipIcon = itemView.findViewById(R.id.iv_vip);
            countText = itemView.findViewById(R.id.tv_num);
            tbdIcon = itemView.findViewById(R.id.iv_tbd);
            finishIcon = itemView.findViewById(R.id.iv_finish);
        }
    }

    private void bindItem(CourseViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            LibVideoCourseDetail.DataBean.ItemsBean bean = items.get(position);
            // Rows are numbered from 1: the item at position 0 shows "1" and the item at position
            // 4 shows "5".
            int index = position + 1;
            holder.indexText.setText(String.valueOf(index));

            String title = bean.getName();
            // A null name is shown as an empty title, so a recycled row does not keep the previous
            // course's text.
            title = title == null ? "" : title;
            holder.titleText.setText(title);

            int is_vip = bean.getIs_vip();
            // Only an is_vip value of exactly 1 shows the badge; 0, 2 or any other value hides it
            // with GONE, so it takes no space.
            if (is_vip == 1) {
                // VIP
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }

            int video_count = bean.getVideo_count();
            // Negative counts are clamped to 0. The text is the two string resources joined around
            // the number with spaces, so a count of 12 gives the first string, then " 12 ", then
            // the second string.
            video_count = video_count < 0 ? 0 : video_count;
            String countTxt = context.getString(R.string.video_course_gong) + " " + video_count + " " + context.getString(R.string.video_num);
            holder.countText.setText(countTxt);

            // Both branches set every text color, so a recycled holder never keeps the highlight
            // of the row it showed before.
            if (bean.isSelect()) {
                int selectedColor = 0xffe5675c;

                holder.indexText.setTextColor(selectedColor);
                holder.titleText.setTextColor(selectedColor);
                holder.countText.setTextColor(selectedColor);
            } else {
                int unselectedTitleColor = 0xff4a4a4a;
                int unselectedCountColor = 0xff9b9b9b;
                holder.indexText.setTextColor(unselectedTitleColor);
                holder.titleText.setTextColor(unselectedTitleColor);
                holder.countText.setTextColor(unselectedCountColor);
            }

            // A new listener is set on every bind. It captures this bind's position and bean, so
            // the callback reports the row as it was when last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, bean.getId(), bean);
                    }
                }
            });
        }
    }

    public void setItems(List<LibVideoCourseDetail.DataBean.ItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 按课程ID设置选中项
     */
    public void setSelectedId(int id) {
        // Every item whose id matches is marked and all others are cleared, so an id found nowhere
        // clears the whole selection. A null or empty list is left alone and does not trigger a
        // redraw.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                LibVideoCourseDetail.DataBean.ItemsBean bean = items.get(i);
                if (id == bean.getId()) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
            }

            notifyDataSetChanged();
        }
    }
}
