/*
 * Shows live search results as cards, filled from the LiveSearchResultModel.DataBean items given
 * to setData. bindItem sets the title, cover, host lines and school on each card. It also picks a
 * price label from the VIP and non-VIP charge codes, and a status badge with a count line from
 * status_id. Pixel sizes converted once in the constructor are shared with every ResultViewHolder,
 * whose constructor derives the host-name text size and top margin from the cover height. A click
 * on a card's root layout goes to the registered OnItemClickListener with that card's item.
 */
package com.talvalio.live.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LiveSearchResultModel;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 搜索结果Adapter。
 */
public class LiveSearchResultAdapter extends RecyclerView.Adapter<LiveSearchResultAdapter.ResultViewHolder> {
    private Context context;
    private OnItemClickListener listener;
    /**
     * The list passed to setData, kept by reference. Null means no rows.
     */
    private List<LiveSearchResultModel.DataBean> items;

    /**
     * Pixel values converted once from dp. padding is also passed to the image loader and used as
     * the host-name side margins.
     */
    private int padding;
    private int coverWidth;
    private int coverHeight;

    public LiveSearchResultAdapter(Context context) {
        this.context = context;
        this.padding = DensityUtils.dpToPx(context, 4f);
        this.coverWidth = DensityUtils.dpToPx(context, 172f);
        this.coverHeight = DensityUtils.dpToPx(context, 96f);
    }

    /**
     * Fills one result card. It does nothing when the list is null or empty.
     */
    private void bindItem(ResultViewHolder holder, int position) {
        if (null != items && items.size() > 0) {
            final LiveSearchResultModel.DataBean item = items.get(position);
            String liveTitle = item.getLive_title();
            holder.titleView.setText(liveTitle);

            // Requests the cover at 172 by 96 dp, cropped from the top with all corners rounded,
            // and shows a placeholder drawable while it loads.
            String coverUrl = item.getCover_url();
            ImageLoader2.loadCroppedRoundedImage(context,
                    holder.coverView,
                    coverWidth,
                    coverHeight,
                    CropTransformation.CropType.TOP,
                    coverUrl, padding,
                    RoundedCornersTransformation.CornerType.ALL,
                    coverWidth,
                    R.drawable.zhanwei_juxing);

            String anchorName = item.getUser_name();
            // A null or empty host name becomes an empty string, so neither the prefixed text nor
            // the plain name shows the word null.
            if (TextUtils.isEmpty(anchorName)) anchorName = "";
            String anchorText = context.getString(R.string.basetxt_the_host89) + anchorName;
            holder.anchorView.setText(anchorText);
            holder.anchorNameView.setText(anchorName);
            String schoolName = item.getSchool_name();
            // The school text is cleared as well as hidden, so a recycled card keeps no earlier
            // school.
            if (TextUtils.isEmpty(schoolName)) {
                holder.schoolView.setVisibility(View.GONE);
                holder.schoolView.setText("");
            } else {
                holder.schoolView.setVisibility(View.VISIBLE);
                holder.schoolView.setText(schoolName);
            }

            // The VIP tag is visible only when no_vip_charge is -1, whatever vip_charge is. The
            // price view is always shown, with one of five labels. For example, vip_charge 3 with
            // no_vip_charge -1 shows the tag and live_type5, while vip_charge 0 with no_vip_charge
            // 1 hides the tag and shows live_type3.
            int vipCharge = item.getVip_charge();
            int noVipCharge = item.getNo_vip_charge();
            if (vipCharge == 0) {
                if (noVipCharge == -1) {
                    holder.vipTagView.setVisibility(View.VISIBLE);
                    holder.vipPriceView.setVisibility(View.VISIBLE);
                    holder.vipPriceView.setText(context.getString(R.string.live_type2));
                } else if (noVipCharge == 1) {
                    holder.vipTagView.setVisibility(View.GONE);
                    holder.vipPriceView.setVisibility(View.VISIBLE);
                    holder.vipPriceView.setText(context.getString(R.string.live_type3));
                } else {
                    holder.vipTagView.setVisibility(View.GONE);
                    holder.vipPriceView.setVisibility(View.VISIBLE);
                    holder.vipPriceView.setText(context.getString(R.string.live_type4));
                }
            } else {
                if (noVipCharge == -1) {
                    holder.vipTagView.setVisibility(View.VISIBLE);
                    holder.vipPriceView.setVisibility(View.VISIBLE);
                    holder.vipPriceView.setText(context.getString(R.string.live_type5));
                } else {
                    holder.vipTagView.setVisibility(View.GONE);
                    holder.vipPriceView.setVisibility(View.VISIBLE);
                    holder.vipPriceView.setText(context.getString(R.string.live_type6));
                }
            }

            String lookNumStr;
            String openTimeStr;
            // status_id picks the badge and the count line. Status 0 uses the appointment count
            // and adds an opening-time line. Statuses 1 and 2 use p_number with different
            // suffixes. Any other value leaves both lines empty. An empty count string shows as 0,
            // so a status-0 item with no appointment count reads 0 plus the preview suffix.
            int typeId = item.getStatus_id();
            switch (typeId) {
                case 0:
                    holder.statusView.setImageResource(R.drawable.list_yugao);
                    String preNum = item.getAppointment_num();
                    if (TextUtils.isEmpty(preNum)) preNum = "0";
                    lookNumStr = preNum + context.getString(R.string.basetxt_previewed_end_tag);
                    String preTime = item.getPre_time();
                    openTimeStr = context.getString(R.string.live_open_time) + preTime;
                    break;
                case 1:
                    holder.statusView.setImageResource(R.drawable.list_shangkezhong);
                    String playNumberStr = item.getP_number();
                    if (TextUtils.isEmpty(playNumberStr)) playNumberStr = "0";
                    lookNumStr = playNumberStr + context.getString(R.string.basetxt_playing_end_tag);
                    openTimeStr = "";
                    break;
                case 2:
                    holder.statusView.setImageResource(R.drawable.list_huifang);
                    String playedNumberStr = item.getP_number();
                    if (TextUtils.isEmpty(playedNumberStr)) playedNumberStr = "0";
                    lookNumStr = playedNumberStr + context.getString(R.string.basetxt_played_end_tag);
                    openTimeStr = "";
                    break;
                default:
                    lookNumStr = "";
                    openTimeStr = "";
                    break;
            }
            // Every branch of the switch assigns both strings, which Java requires before these
            // reads. As a result, statuses 1 and 2 blank the opening-time line.
            holder.lookNumView.setText(lookNumStr);
            holder.openTimeView.setText(openTimeStr);
            // The listener is read at click time and receives the item captured for this position.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResultViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_live_search_result, parent, false));
    }

    /**
     * Replaces the list by reference and redraws every row.
     */
    public void setData(List<LiveSearchResultModel.DataBean> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(LiveSearchResultModel.DataBean item);
    }

    /**
     * Declared as an inner class, not static, so the constructor can use the adapter's coverHeight
     * and padding.
     */
    class ResultViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private RelativeLayout iconLayout;
        private ImageView coverView;
        private ImageView statusView;
        private TextView lookNumView;
        private TextView anchorNameView;
        private TextView openTimeView;
        private TextView schoolView;
        private TextView titleView;
        private LinearLayout priceLayout;
        private TextView normalPriceView;
        private ImageView vipTagView;
        private TextView vipPriceView;
        private TextView anchorView;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);

            this.rootLayout = itemView.findViewById(R.id.rl_root);
            this.iconLayout = itemView.findViewById(R.id.rl_live_icon);
            this.coverView = itemView.findViewById(R.id.iv_live_icon);
            this.statusView = itemView.findViewById(R.id.iv_live_status);
            this.lookNumView = itemView.findViewById(R.id.tv_look_num);
            this.anchorNameView = itemView.findViewById(R.id.tvAnchorName);
            this.openTimeView = itemView.findViewById(R.id.tvOpenTime);
            this.schoolView = itemView.findViewById(R.id.tv_live_school);
            this.titleView = itemView.findViewById(R.id.tv_live_title);
            this.priceLayout = itemView.findViewById(R.id.ll_live_price);
            this.normalPriceView = itemView.findViewById(R.id.tv_normal_price);
            this.vipTagView = itemView.findViewById(R.id.iv_vip_tag);
            this.vipPriceView = itemView.findViewById(R.id.tv_vip_price);
            this.anchorView = itemView.findViewById(R.id.tv_anchor);

            // The normal price view is hidden on every card; only the VIP price view is used.
            normalPriceView.setVisibility(View.GONE);
            // The host-name text size scales with the cover height in pixels. If dpToPx gives 288
            // for 96 dp, the size is 288 × 0.07865169 ≈ 22.65 px.
            anchorNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, coverHeight * 0.07865169f);

            RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                    .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The top margin is truncated to int: 288 × 0.48595506 ≈ 139.95 becomes 139 px. The
            // side margins equal padding.
            mLayoutParams.topMargin = (int) (coverHeight * 0.48595506f);
            mLayoutParams.leftMargin = padding;
            mLayoutParams.rightMargin = padding;
            // Start and end margins exist only from API 17 on, hence the check. The left and right
            // margins cover older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                mLayoutParams.setMarginEnd(padding);
                mLayoutParams.setMarginStart(padding);
            }
            // These new params replace the ones inflated from the layout, so any alignment rules
            // declared there for this view no longer apply.
            anchorNameView.setLayoutParams(mLayoutParams);
        }
    }
}
