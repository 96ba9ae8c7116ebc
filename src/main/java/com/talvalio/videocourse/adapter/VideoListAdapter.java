/*
 * Shows one course's videos as chapter rows from item_video_list, numbering them by position,
 * marking VIP entries and highlighting the selected one. Selection is stored in each ItemsBean's
 * select flag. setSelectedId rewrites those flags across the list and rebinds, and
 * onBindViewHolder copies each flag onto the row's views. Taps report the position, the id and the
 * bean itself to a VideoItemClickListener.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibVideoCourseDetail;
import com.talvalio.R;

import java.util.List;

/**
 * 视频课程视频列表适配器
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoListViewHolder> {
    /**
     * Caller's list held by reference; setSelectedId changes the select flags of the beans inside
     * it.
     */
    private List<LibVideoCourseDetail.DataBean.ItemsBean> items;
    private Context context;
    private VideoItemClickListener itemClickListener;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VideoListAdapter.VideoListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoListAdapter.VideoListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoListAdapter.VideoListViewHolder holder, final int position) {
        if (items != null && items.size() > 0) {
            // Only the first row shows the left spacer and only the last shows the right one; rows
            // in between hide both. With a single item, position 0 matches the first branch, so
            // only the left spacer appears.
            if (position == 0) {
                holder.viewLeft.setVisibility(View.VISIBLE);
                holder.viewRight.setVisibility(View.GONE);
            } else if (position == getItemCount() - 1) {
                holder.viewLeft.setVisibility(View.GONE);
                holder.viewRight.setVisibility(View.VISIBLE);
            }else {
                holder.viewLeft.setVisibility(View.GONE);
                holder.viewRight.setVisibility(View.GONE);
            }

            final LibVideoCourseDetail.DataBean.ItemsBean item = items.get(position);
            // 章节
            String num = context.getString(R.string.video_course_di) + String.valueOf(position + 1) + context.getString(R.string.basetxt_lesson_end);
            holder.tvNum.setText(num);
            // 课程名称
            String name = item.getName();
            if (!TextUtils.isEmpty(name)) {
                holder.tvName.setText(name);
            } else {
                holder.tvName.setText("");
            }
            // 是否会员
            if (item.getIs_vip() == 1){
                holder.ivVip.setVisibility(View.VISIBLE);
            }else {
                holder.ivVip.setVisibility(View.GONE);
            }
            // 选中状态
            holder.llVideo.setSelected(item.isSelect());
            // The same flag goes on the container and on both texts, so state-based backgrounds
            // and colours on all three switch together.
            holder.tvNum.setSelected(item.isSelect());
            holder.tvName.setSelected(item.isSelect());

            // 整体点击事件
            holder.llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // position is the value captured at bind time; every list change in this
                        // adapter calls notifyDataSetChanged, which rebinds and refreshes it.
                        itemClickListener.onItemClick(position, item.getId(), item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItems(List<LibVideoCourseDetail.DataBean.ItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface VideoItemClickListener{
        void onItemClick(int position, int id, LibVideoCourseDetail.DataBean.ItemsBean item);
    }

    public void setOnItemClickListener(VideoItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Selects every entry whose id equals the argument and clears all others, so duplicate ids are
     * all selected and an id not in the list clears the selection; a null or empty list returns
     * without notifying.
     */
    public void setSelectedId(int id) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                LibVideoCourseDetail.DataBean.ItemsBean itemsBean = items.get(i);
                if (id == itemsBean.getId()) {
                    itemsBean.setSelect(true);
                } else {
                    itemsBean.setSelect(false);
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Caches the spacer, container, VIP icon and text views of one row, looked up once when the
     * row is inflated.
     */
    class VideoListViewHolder extends RecyclerView.ViewHolder {
        private View viewLeft, viewRight;
        private LinearLayout llVideo;
        private ImageView ivVip;
        private TextView tvNum, tvName;

        public VideoListViewHolder(View itemView) {
            super(itemView);
            viewLeft = itemView.findViewById(R.id.v_left);
            llVideo = (LinearLayout) itemView.findViewById(R.id.ll_video_c);
            tvNum = (TextView) itemView.findViewById(R.id.tv_video_num);
            tvName = (TextView) itemView.findViewById(R.id.tv_video_name);
            ivVip = (ImageView) itemView.findViewById(R.id.iv_vip);
            viewRight= itemView.findViewById(R.id.v_right);
        }
    }
}
