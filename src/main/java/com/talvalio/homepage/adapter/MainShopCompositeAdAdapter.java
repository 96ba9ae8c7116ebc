/*
 * Shows composite ad banners, each a rounded cover image whose size depends on how many ads there
 * are: one ad uses the wider single width, several use the narrower multi width. setData replaces
 * the list and redraws. onBindViewHolder resizes the image, loads the cover and wires clicks to
 * the listener.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainThird;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MainShopCompositeAdAdapter extends RecyclerView.Adapter<MainShopCompositeAdAdapter.AdViewHolder> {
    private List<LibFragMainThird.DataBean.NewHomeworkBean> adList;
    private int singleItemWidth;
    private int multiItemWidth;
    private Context context;
    private int cornerRadius;

    public MainShopCompositeAdAdapter(Context context) {
        this.context = context;
        // Widths are fractions of the screen; e.g. on a 1080 px screen (int)(1080 × 0.94667) =
        // 1022 and (int)(1080 × 0.90667) = 979.
        this.singleItemWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.94667);
        this.multiItemWidth = (int) (ScreenUtils.getScreenWidth(context) * 0.90667);
        // Corner radius of 4dp in pixels, passed to the rounded-image loader.
        this.cornerRadius = DensityUtils.dipToPx(context, 4);
    }

    public void setData(List<LibFragMainThird.DataBean.NewHomeworkBean> adList) {
        this.adList = adList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return adList == null ? 0 : adList.size();
    }

    @NonNull
    @Override
    public AdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_shop_composite_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdViewHolder holder, int position) {
        if (adList != null && adList.size() > 0) {

            // Width depends on the list size, not the position, so all banners in one list share a
            // size. The height is 0.34133333 of the width, e.g. 1022 → 348 and 979 → 334.
            int itemWidth = adList.size() <= 1 ? singleItemWidth : multiItemWidth;
            int itemHeight = (int) (itemWidth * 0.34133333F);

            // Applied on every bind, since a recycled holder may have been sized for a list of a
            // different length.
            AppUtils.setRelativeSize(holder.adImage, itemWidth, itemHeight);

            final LibFragMainThird.DataBean.NewHomeworkBean bean = adList.get(position);
            // A null entry keeps the new size but leaves a recycled holder's previous image and
            // click handler.
            if (bean != null) {
                String adUrl = bean.getCover_url();
                ImageLoader2.loadRoundedImage(context,
                        holder.adImage,
                        adUrl,
                        cornerRadius,
                        RoundedCornersTransformation.CornerType.ALL,
                        itemWidth,
                        R.drawable.zhanwei_juxing);
                // The click is attached to the image itself rather than the root layout.
                holder.adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(bean);
                        }
                    }
                });
            }
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        private ImageView adImage;

        public AdViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rl_root);
            adImage = itemView.findViewById(R.id.iv_ad);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LibFragMainThird.DataBean.NewHomeworkBean model);
    }

    /**
     * Null until setOnItemClickListener is called; clicks are ignored until then.
     */
    private OnItemClickListener listener;
}
