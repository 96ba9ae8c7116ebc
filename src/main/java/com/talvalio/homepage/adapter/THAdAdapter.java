/*
 * Shows banner images as a row of rounded covers sized from the screen width. A click passes the
 * whole bean to an AdClickListener. The constructor derives three widths from
 * AppConfig.screenWidth: a full width for a single banner, a narrower one when several are shown,
 * and a split of the leftover margin. Each holder applies edge widths and icon margins once.
 * onBindViewHolder then chooses the width and which edge spacers show, based on the item count and
 * the position.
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
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 广告栏
 */

public class THAdAdapter extends RecyclerView.Adapter<THAdAdapter.AdHolder> {

    private List<LibFragMainOne.DataBean.NewHomeworkBean> items;
    private Context context;
    /**
     * Pixel sizes derived in the constructor. The holder uses sideSpacing, edgeInset and spacing
     * for layout, and binds use adWidth, pagerWidth and cornerRadius.
     */
    private int adWidth;
    private int pagerWidth;
    private int sideSpacing;
    private int edgeInset;
    private int cornerRadius;
    private int spacing;
    private AdClickListener listener;

    public THAdAdapter(Context context) {
        this.context = context;
        // For a 1080 px screen, adWidth = (int)(1080 * 0.94667) = 1022 and pagerWidth = (int)(1080
        // * 0.90667) = 979.
        this.adWidth = (int) (AppConfig.screenWidth * 0.94667);
        this.pagerWidth = (int) (AppConfig.screenWidth * 0.90667);
        // The leftover margin is halved using integer division before scaling by 0.75. With
        // adWidth 1022: (1080 - 1022) / 2 = 29, and 29 * 0.75 = 21.75 truncates to 21.
        this.sideSpacing = (int) (((AppConfig.screenWidth - adWidth) / 2) * 0.75);
        // edgeInset is the rest of that half margin, so the two parts add up to it. Continuing the
        // example: 29 - 21 = 8.
        this.edgeInset = (AppConfig.screenWidth - adWidth) / 2 - sideSpacing;
        this.cornerRadius = DensityUtils.dipToPx(context, 4);
        this.spacing = DensityUtils.dipToPx(context, 10);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AdHolder holder, int position) {
        // Does nothing while the list is null or empty, which is also when getItemCount reports 0.
        if (items != null && items.size() > 0) {
            // Height is the chosen width times 0.317647. For example, 1022 gives 324 and 979 gives
            // 310.
            int width;
            // A single banner uses the wider adWidth and shows both edge spacers.
            if (items.size() <= 1) {
                width = adWidth;
                holder.leftEdge.setVisibility(View.VISIBLE);
                holder.rightEdge.setVisibility(View.VISIBLE);
            } else {
                width = pagerWidth;
                // With several banners, only the first shows the left spacer, only the last shows
                // the right one, and middle items show neither. Every branch sets both spacers
                // because holders are reused at other positions.
                if (position == 0) {
                    holder.leftEdge.setVisibility(View.VISIBLE);
                    holder.rightEdge.setVisibility(View.GONE);
                } else if (position == items.size() - 1) {
                    holder.rightEdge.setVisibility(View.VISIBLE);
                    holder.leftEdge.setVisibility(View.GONE);
                } else {
                    holder.rightEdge.setVisibility(View.GONE);
                    holder.leftEdge.setVisibility(View.GONE);
                }
            }
            // 设置展示的比例
            AppUtils.setLinearSize(holder.icon, width, (int) (width * 0.317647));

            final LibFragMainOne.DataBean.NewHomeworkBean bean = items.get(position);
            // The size and edges are applied before this check, so a null entry still takes up its
            // slot.
            if (bean == null)
                return;
            String coverUrl = bean.getCover_url();

            ImageLoader2.loadCenterCropRoundedImage(context, holder.icon, coverUrl,
                    cornerRadius, RoundedCornersTransformation.CornerType.ALL, width, R.drawable.zhanwei_juxing);

            // The bean is captured here, so a tap reports the item bound at that time.
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAdClick(bean);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public AdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_adp_ntfa_tfad, parent, false);
        return new AdHolder(rootView);
    }

    /**
     * 设置页面数据
     *
     * @param items 数据
     */
    public void setItems(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        // Stores the caller's list reference and redraws all items. Edge choices depend on the
        // list size, so every row is rebound.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 设置监听回调
     */
    public void setListener(AdClickListener listener) {
        this.listener = listener;
    }

    class AdHolder extends RecyclerView.ViewHolder {

        private View leftEdge, rightEdge;
        private ImageView icon;

        /**
         * The inner class reads the adapter's precomputed sizes. Both spacers get sideSpacing
         * width and spacing height, and the icon gets edgeInset on the sides and spacing above and
         * below.
         */
        public AdHolder(View itemView) {
            super(itemView);
            leftEdge = itemView.findViewById(R.id.v_tfad_left);
            icon = itemView.findViewById(R.id.iv_tfad_icon);
            rightEdge = itemView.findViewById(R.id.v_tfad_right);

            AppUtils.setLinearSize(leftEdge, sideSpacing, spacing);
            AppUtils.setLinearSize(rightEdge, sideSpacing, spacing);
            AppUtils.setLinearMargins(icon, edgeInset, spacing, edgeInset, spacing);
        }
    }

    /**
     * Callback for banner clicks, receiving the full bean instead of separate fields.
     */
    public interface AdClickListener {

        void onAdClick(LibFragMainOne.DataBean.NewHomeworkBean item);
    }
}
