/*
 * Shows NewHomeworkBean entries as cover-only tiles with no text and reports taps to a
 * NewPageItemClickListener. setData supplies the list and setItemClickListener the callback.
 * RecyclerView inflates item_adp_nofa_starweek and binds each row through bindItem. The cover size
 * is converted once in the constructor and reused for every row.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.NewPageItemClickListener;
import com.talvalio.R;

import java.util.List;

/**
 * 每周新星
 */

public class OFStarWeekAdpter extends RecyclerView.Adapter<OFStarWeekAdpter.StarWeekHolder> {

    /**
     * Caller's list held by reference; null until setData, which getItemCount reports as 0 rows.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private Context context;
    private int coverHeight;
    private NewPageItemClickListener listener;

    public OFStarWeekAdpter(Context context) {
        this.context = context;
        // Converts 174 dp to pixels once; this is the size value handed to the image loader on
        // each bind.
        this.coverHeight = DensityUtils.dipToPx(context, 174);

    }

    /**
     * Loads the bean's cover and sets a tap handler. It returns with the views unchanged if the
     * list is empty or the entry at position is null.
     */
    private void bindItem(StarWeekHolder holder, int position) {
        if (items == null || items.size() <= 0)
            return;
        final LibFragMainOne.DataBean.NewHomeworkBean item = items.get(position);
        if (item == null)
            return;

        String videoCover = item.getCover_url();
        // The local name holds the content value and url holds the content type; the closure below
        // captures both.
        final String name = item.getContent();
        final String url = item.getContent_type();


        // Uses the no-cache loader with the 174 dp size and a rectangular placeholder.
        ImageLoader2.loadUrlImageNoCache(context, holder.cover, videoCover, coverHeight, R.drawable.zhanwei_juxing);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes content type first and content second, then an empty third value.
                    listener.onItemAction(url, name, "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull StarWeekHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public StarWeekHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_adp_nofa_starweek,
                parent, false);
        return new StarWeekHolder(itemView);
    }

    /**
     * 设置页面数据
     *
     * @param items 数据
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        // Swaps in the new list reference and redraws all rows.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 设置监听回调
     */
    public void setItemClickListener(NewPageItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Looks up both image views once when the row is inflated.
     */
    class StarWeekHolder extends RecyclerView.ViewHolder {

        private ImageView cover;
        ImageView playIcon;

        public StarWeekHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover_starweek);
            playIcon = itemView.findViewById(R.id.iv_cover_play_starweek);
        }
    }
}
