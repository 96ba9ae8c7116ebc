/*
 * Lists homework trainings as book-style rows. Each row has a cover, a title, and a line joining
 * the textbook title and the class number. Taps are reported to a listener with the training id
 * and the new flag. setItems replaces the data and redraws, and the divider under the last row is
 * hidden.
 */
package com.talvalio.homework.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.models.HwDataModel;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

public class HomeWorkAdapter extends RecyclerView.Adapter<HomeWorkAdapter.BookViewHolder> {
    private Context context;
    private List<HwDataModel.DataBean.ListBean> items;
    private OnHomeWorkClickListener clickListener;

    public HomeWorkAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<HwDataModel.DataBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_learnc_book, parent, false));
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class BookViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView nameView;
        private TextView descView;
        private View dividerView;

        public BookViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_book_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_book_name);
            descView = (TextView) itemView.findViewById(R.id.tv_book_desc);
            dividerView = itemView.findViewById(R.id.v_bml);
        }
    }

    private void bindItem(BookViewHolder holder, int position) {
        // INVISIBLE rather than GONE keeps the last row the same height as the others.
        if (position == getItemCount() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        if (items == null || items.size() <= 0) return;
        final HwDataModel.DataBean.ListBean item = items.get(position);
        String bname = item.getTrain_title();
        // Null or empty fields become "" so the concatenation below never produces the word null.
        if (TextUtils.isEmpty(bname)) bname = "";
        String desc = item.getTextbook_title();
        if (TextUtils.isEmpty(desc)) desc = "";
        String cnumber = item.getClass_number();
        if (TextUtils.isEmpty(cnumber)) cnumber = "";
        holder.nameView.setText(bname);
        // The space is always added, so a title "Book 1" with an empty class number gives "Book 1
        // ", and two empty fields give a single space.
        desc = desc + " " + cnumber;
        holder.descView.setText(desc);
        String homeWorkCover = item.getTextbook_cover();
        if (!TextUtils.isEmpty(homeWorkCover)) {
            // getWidth() is 0 until the view has been laid out, so freshly created rows pass 0 as
            // the width. The placeholder shows while loading and when there is no cover.
            ImageLoader2.loadUrlImageNoCache(context, holder.coverView, homeWorkCover, holder.coverView.getWidth(), R.drawable.zhanwei_fang);
        } else {
            holder.coverView.setImageResource(R.drawable.zhanwei_fang);
        }
        // Read at bind time, so a tap reports the value from the row's last bind.
        final boolean isNew = item.is_new();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(item.getTrain_id(), isNew);
                }
            }
        });
    }

    /**
     * Receives the training id and whether the item was flagged new.
     */
    public interface OnHomeWorkClickListener {
        void onItemClick(int trainId, boolean isNew);
    }

    public void setListener(OnHomeWorkClickListener listener) {
        this.clickListener = listener;
    }
}
