/*
 * Binds a list of items into simple cards that show only a rounded cover and a title. setItems
 * swaps the list and redraws everything. Each bind attaches a click handler that hands the item's
 * content type, content id and title to the external listener. The card has no button and no
 * per-item state, and nothing happens on a tap when no listener is set.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.NewPageItemClickListener;
import com.talvalio.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VipExclusiveMusicAdapter extends RecyclerView.Adapter<VipExclusiveMusicAdapter.MusicViewHolder> {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private int cornerRadius;
    private int imageWidth;
    private NewPageItemClickListener itemClickListener;

    public VipExclusiveMusicAdapter(Context context) {
        this.context = context;
        // Radius and width are converted from dp once, so the cover load matches the screen
        // density; the width of 109dp is the size requested from the image loader.
        cornerRadius = DensityUtils.dpToPx(context, 4f);
        imageWidth = DensityUtils.dpToPx(context, 109f);
    }

    /**
     * Keeps the caller's list reference; changes to it appear only after a notify call.
     */
    public void setItems(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(NewPageItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns without binding when the list is null or empty. The third listener argument here is
     * the title, not the cover URL.
     */
    private void bindItem(MusicViewHolder holder, int position) {
        if (items != null && items.size() > 0) {
            LibFragMainOne.DataBean.NewHomeworkBean bean = items.get(position);
            if (bean != null) {
                String coverUrl = bean.getCover_url();
                String contentId = bean.getContent();
                String title = bean.getTitle();
                String contentType = bean.getContent_type();

                holder.titleView.setText(title);
                ImageLoader2.loadRoundedImage(context, holder.coverImage, coverUrl, cornerRadius, RoundedCornersTransformation.CornerType.ALL, imageWidth, R.drawable.zhanwei_fang);

                // Set again on every bind so that a recycled holder reports the item it now shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemAction(contentType, contentId, title);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vh_vip_music, parent, false);
        return new MusicViewHolder(view);
    }

    /**
     * Looks up its views once, when the holder is created.
     */
    class MusicViewHolder extends RecyclerView.ViewHolder {

        LinearLayout rootLayout;
        private ImageView coverImage;
        private TextView titleView;

        public MusicViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_c);
            coverImage = itemView.findViewById(R.id.iv_cover_icon);
            titleView = itemView.findViewById(R.id.tv_name);
        }
    }
}
