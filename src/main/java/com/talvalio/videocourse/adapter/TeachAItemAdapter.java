/*
 * Renders a numbered vertical list of programme items, each row showing its 1-based index and
 * title, both drawn in one color when the item's select flag is set and another otherwise.
 * setSelectedId rewrites that flag on every item so only items whose id matches are flagged, then
 * rebinds all rows; the bind code only reads the flag. Taps are forwarded to the
 * TeachAItemClickListener with the bound position and item.
 */
package com.talvalio.videocourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibTeachAItemList;
import com.talvalio.R;

import java.util.List;

/**
 * Description :教A中节目列表adapter
 */
public class TeachAItemAdapter extends RecyclerView.Adapter<TeachAItemAdapter.TeachAItemViewHolder> {
    private Context context;
    /**
     * Null until setItems is called; the select flags read while binding live on these item
     * objects.
     */
    private List<LibTeachAItemList.DataBean.ListBean> items;
    private TeachAItemClickListener itemClickListener;

    public TeachAItemAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public TeachAItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TeachAItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_teach_a_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TeachAItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(TeachAItemViewHolder holder, final int position) {
        if (items != null && items.size() > 0) {
            final LibTeachAItemList.DataBean.ListBean item = items.get(position);
            // The shown index is position + 1, so the first row reads "1" and the tenth reads
            // "10".
            holder.indexView.setText(String.valueOf(position + 1));
            String title = item.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            holder.titleView.setText(title);
            // Both views get a color in both branches; setting it only for selected items would
            // leave the highlight on recycled rows.
            if (item.isSelect()) {  // 判断是否被选中标红
                holder.indexView.setTextColor(0xffe5675c);
                holder.titleView.setTextColor(0xffe5675c);
            } else {
                holder.indexView.setTextColor(0xff4a4a4a);
                holder.titleView.setTextColor(0xff4a4a4a);
            }
            // position is captured at bind time, so the callback reports the index the row had
            // when it was last bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position,item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class TeachAItemViewHolder extends RecyclerView.ViewHolder {
        private TextView indexView;
        private TextView titleView;
        private ImageView iconView;

        public TeachAItemViewHolder(@NonNull View itemView) {
            super(itemView);
            indexView = (TextView) itemView.findViewById(R.id.tv_p);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            iconView = (ImageView) itemView.findViewById(R.id.iv_tbd);
        }
    }

    public void setItems(List<LibTeachAItemList.DataBean.ListBean> items) {
        this.items = items;
        // Rebinds every row, which also repaints the selection colors from the new items' flags.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(TeachAItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Compares selectedId with each item's getId; an id that matches nothing clears every flag,
     * and with a null or empty list the method returns without notifying.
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
            // Needed because only the flags changed; without it rows already on screen keep their
            // old colors.
            notifyDataSetChanged();
        }

    }

    public interface TeachAItemClickListener {
        void onItemClick(int position, LibTeachAItemList.DataBean.ListBean item);
    }
}
