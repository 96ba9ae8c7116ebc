/*
 * Shows a list of video source tags, marks the tag whose bean has its select flag set, and on a
 * tap reports the tag's position and video URL to a listener. After reporting, it moves the
 * selection to the tapped tag. The selection lives in the beans: selectItem rewrites every bean's
 * flag and redraws, and bindItem shows the flag through the TextView's selected state.
 * onBindViewHolder also shows an extra spacer view before the first tag and after the last one.
 */
package com.talvalio.adapter_common;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibVideoCourseResource;
import com.talvalio.R;

import java.util.List;

/**
 * 视频课程详情页面播放源标签
 */
public class PlayTagItemAdapter extends RecyclerView.Adapter<PlayTagItemAdapter.TagViewHolder> {
    private Context context;
    private List<LibVideoCourseResource.DataBean.ResUrlBean> items;
    private TagClickListener tagClickListener;

    public PlayTagItemAdapter(Context context) {
        this.context = context;
    }

    public interface TagClickListener {
        void onTagClick(int position, String videoUrl);
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_course_playtag, parent, false);
        return new TagViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
        // The first item shows only the left spacer and the last item only the right one. In a
        // one-item list, position 0 is also the last, but this branch is checked first, so only
        // the left spacer appears.
        if (position == 0) {
            //这是第一个Item
            holder.leftView.setVisibility(View.VISIBLE);
            holder.rightView.setVisibility(View.GONE);
        } else if (position == getItemCount() - 1) {
            holder.leftView.setVisibility(View.GONE);
            holder.rightView.setVisibility(View.VISIBLE);
        } else {
            // Middle items hide both spacers; setting both explicitly undoes whatever a recycled
            // holder showed before.
            holder.leftView.setVisibility(View.GONE);
            holder.rightView.setVisibility(View.GONE);
        }

        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        private View 	leftView;
        // 视频来源名字
        private TextView tagText;
        private View 	rightView;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            leftView = itemView.findViewById(R.id.v_left);
            tagText = itemView.findViewById(R.id.tv_playtag);
            rightView = itemView.findViewById(R.id.v_right);
        }
    }

    public void setItems(List<LibVideoCourseResource.DataBean.ResUrlBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private void bindItem(TagViewHolder holder, final int position) {
        if (items != null && items.size() > 0) {
            final LibVideoCourseResource.DataBean.ResUrlBean bean = items.get(position);
            // setSelected lets the tag's selected-state drawables or text colors follow the bean's
            // flag.
            holder.tagText.setSelected(bean.isSelect());
            String name = bean.getName();
            // Null and empty names both end up as an empty string.
            name = TextUtils.isEmpty(name) ? "" : name;
            holder.tagText.setText(name);
            holder.tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first, then selectItem marks this tag and redraws. A
                    // tap still moves the selection when no listener is set.
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(position, bean.getVideo_url());
                    }

                    selectItem(position);
                }
            });
        }
    }

    public void setTagClickListener(TagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    /**
     * Public, so the host can also set the selection itself. Only the bean at position is marked;
     * a position outside 0..size-1 clears every tag. A null or empty list is left alone.
     */
    public void selectItem(int position) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                LibVideoCourseResource.DataBean.ResUrlBean resUrlBean = items.get(i);
                if (i == position) {
                    resUrlBean.setSelect(true);
                } else {
                    resUrlBean.setSelect(false);
                }
            }

            notifyDataSetChanged();
        }
    }
}
