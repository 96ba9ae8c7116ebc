/*
 * Binds programme items as a strip of rows, labeling each with a number wrapped in two localized
 * strings and the item title. The first row shows only its left divider view, the last row only
 * its right one, and rows in between show neither. Selection is expressed through View.setSelected
 * on the container, number and title, so how a selected row looks depends on how the layout's
 * resources react to that state. setSelectedId rewrites the items' select flags and rebinds, and
 * taps on the container report the position and item to the TeachAItemHClickListener.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeachAItemList;
import com.talvalio.R;

import java.util.List;

/**
 * Description :教A中节目列表adapter
 */
public class TeachAItemHAdapter extends RecyclerView.Adapter<TeachAItemHAdapter.TeachAItemHViewHolder> {
    private Context context;
    private List<LibTeachAItemList.DataBean.ListBean> items;
    private TeachAItemHClickListener itemClickListener;

    public TeachAItemHAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull final TeachAItemHViewHolder holder, final int position) {
        // Guards against indexing a null or empty list; getItemCount keeps position within the
        // list's size.
        if (items != null && items.size() > 0) {
            // With exactly one item, position 0 is also the last index, but this branch is checked
            // first, so only the left divider shows.
            if (position == 0) {
                holder.dividerLeft.setVisibility(View.VISIBLE);
                holder.dividerRight.setVisibility(View.GONE);
            } else if (position == getItemCount() - 1) {
                holder.dividerLeft.setVisibility(View.GONE);
                holder.dividerRight.setVisibility(View.VISIBLE);
            } else {
                holder.dividerLeft.setVisibility(View.GONE);
                // Both dividers are hidden explicitly, because a recycled row may still have one
                // visible from an edge position.
                holder.dividerRight.setVisibility(View.GONE);
            }
            final LibTeachAItemList.DataBean.ListBean item = items.get(position);
            String first = context.getString(R.string.basetxt_the_first93);
            String shou = context.getString(R.string.teach_a_shou);
            // The number sits between two string resources; for position 2 the text is the first
            // string, then "3", then the second string.
            String numStr = first + String.valueOf(position + 1) + shou;
            holder.numView.setText(numStr);
            String title = item.getTitle();
            if (!TextUtils.isEmpty(title)) {
                holder.titleView.setText(title);
            } else {
                holder.titleView.setText("");
            }
            // All three views take the same state so their selected look stays in step, and it is
            // set on every bind, which clears it for unselected items.
            holder.container.setSelected(item.isSelect());
            holder.numView.setSelected(item.isSelect());
            holder.titleView.setSelected(item.isSelect());
            // Only taps on the container view reach the listener, and position is the value
            // captured when this row was bound.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @NonNull
    @Override
    public TeachAItemHViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use item_video_list, whose views are looked up by id in the view holder below.
        return new TeachAItemHViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false));
    }


    class TeachAItemHViewHolder extends RecyclerView.ViewHolder {
        private View dividerLeft;
        private View dividerRight;
        private TextView numView;
        private TextView titleView;
        private LinearLayout container;

        public TeachAItemHViewHolder(@NonNull View itemView) {
            super(itemView);
            dividerLeft = itemView.findViewById(R.id.v_left);
            container = (LinearLayout) itemView.findViewById(R.id.ll_video_c);
            numView = (TextView) itemView.findViewById(R.id.tv_video_num);
            titleView = (TextView) itemView.findViewById(R.id.tv_video_name);
            dividerRight = itemView.findViewById(R.id.v_right);
        }
    }

    public void setItems(List<LibTeachAItemList.DataBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(TeachAItemHClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Each item's flag is set to whether its id equals selectedId, then all rows are rebound; with
     * a null or empty list nothing changes and no notify happens.
     */
    public void setSelectedId(int selectedId) {
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                LibTeachAItemList.DataBean.ListBean listBean = items.get(i);
                if (selectedId == listBean.getId()) {
                    listBean.setSelect(true);
                } else {
                    listBean.setSelect(false);
                }
            }
            // Rebinding is what reapplies setSelected on the visible rows; the flags alone do not
            // change what is on screen.
            notifyDataSetChanged();
        }

    }

    public interface TeachAItemHClickListener {
        void onItemClick(int position, LibTeachAItemList.DataBean.ListBean item);
    }
}
