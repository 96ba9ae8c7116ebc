/*
 * Shows live previews as a list of cards whose width and height are computed once from the screen
 * width, and marks where each group of items with the same date starts and ends. Data arrives
 * through setData, which keeps the caller's list, or through addData, which appends to it.
 * onBindViewHolder hands each position to bindItem, which fills the card from one DataBean and
 * compares its date with the dates of its neighbours. The resulting header and footer flags and
 * the date are only stored on the VH, where other code can read them back. A click on a card
 * reaches the registered OnItemClickListener with that card's DataBean.
 */
package com.talvalio.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LivePreviewModel;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talvalio.R;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 直播预告列表Adapter。
 */
public class LiveNoticeAdapter extends RecyclerView.Adapter<LiveNoticeAdapter.VH> {
    private Context context;
    /**
     * This is the list passed to setData, kept by reference, so addData appends into the caller's
     * own list. It stays null until data first arrives.
     */
    private List<LivePreviewModel.DataBean> items;
    private int screenWidth;
    private int padding;
    private int gap;
    /**
     * Card width and height in pixels. They are fixed at construction and applied to every VH's
     * content block and to every cover request.
     */
    private int itemWidth;
    private int itemHeight;
    private OnItemClickListener listener;

    public LiveNoticeAdapter(Context context) {
        this.context = context;

        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.padding = DensityUtils.dpToPx(context, 10f);
        this.gap = DensityUtils.dpToPx(context, 4f);

        // Subtracts three paddings and two gaps from the screen width. On a 1080 px screen where
        // dpToPx gives 30 and 12, this is 1080 - 90 - 24 = 966 px. The 128:320 ratio then gives
        // 966 * 128 / 320 = 386 px after integer division.
        this.itemWidth = screenWidth - padding * 3 - gap * 2;
        this.itemHeight = itemWidth * 128 / 320;
    }

    /**
     * Fills one card. The null/empty guard makes a bind on an empty list do nothing instead of
     * failing on get.
     */
    private void bindItem(VH holder, int position) {
        if (null != items && items.size() > 0) {
            final LivePreviewModel.DataBean item = items.get(position);
            String liveName = item.getName();
            String anchorName = item.getUser_name();
            int subNum = item.getP_number();
            String coverUrl = item.getCover_url();

            String password = item.getLive_password();
            // Both branches set the lock icon's visibility, so a recycled holder never keeps the
            // previous item's lock state.
            if (TextUtils.isEmpty(password)) {
                holder.lockIcon.setVisibility(View.GONE);
            } else {
                holder.lockIcon.setVisibility(View.VISIBLE);
            }
            // Requests the cover at the card's own pixel size, cropped from the top with all
            // corners rounded, and shows a placeholder drawable while it loads.
            ImageLoader2.loadCroppedRoundedImage(context, holder.coverView,
                    itemWidth,
                    itemHeight,
                    CropTransformation.CropType.TOP,
                    coverUrl,
                    gap,
                    RoundedCornersTransformation.CornerType.ALL,
                    itemWidth,
                    R.drawable.zhanwei_juxing);

            // The count text is a resource prefix, then the number, then a resource suffix.
            String subStr = context.getString(R.string.basetxt_alreadyxisting166)
                    + String.valueOf(subNum)
                    + context.getString(R.string.basetxt_person_vations199);
            holder.subNumView.setText(subStr);

            String dateStr = item.getDate();
            String timeStr = item.getTime();
            holder.timeView.setText(timeStr);

            // The header flag is true for the first item, or when AppUtils.isEqualOrBothEmpty
            // finds that the previous item's date differs from this one. For dates A, A, B the
            // headers are true, false, true.
            int idx = position;
            if (idx == 0) {
                holder.setHeaderVisible(true);
                holder.setDate(dateStr);
            } else {
                String pDate = items.get(idx - 1).getDate();
                if (AppUtils.isEqualOrBothEmpty(pDate, dateStr)) {
                    holder.setHeaderVisible(false);
                } else {
                    holder.setHeaderVisible(true);
                }
                holder.setDate(dateStr);
            }

            // The footer flag mirrors the header rule, checked against the next item. For dates A,
            // A, B the footers are false, true, true.
            if (idx == items.size() - 1) {
                holder.setFooterVisible(true);
            } else {
                String nDate = items.get(idx + 1).getDate();
                if (AppUtils.isEqualOrBothEmpty(nDate, dateStr)) {
                    holder.setFooterVisible(false);
                } else {
                    holder.setFooterVisible(true);
                }
            }

            holder.titleView.setText(liveName);

            String schoolName = item.getSchool_name();
            // The second line reads as anchor/date time, with /school added only when a school
            // name is present.
            String extraText = anchorName
                    + "/"
                    + dateStr + " " + timeStr
                    + (TextUtils.isEmpty(schoolName) ? "" : "/" + schoolName);
            holder.anchorView.setText(extraText);

            // The listener field is read at click time, so a listener set after binding still
            // receives clicks. The item passed on is the one captured for this position.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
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

    /**
     * Appends a page of items. Null or empty input is ignored.
     */
    public void addData(List<LivePreviewModel.DataBean> data) {
        if (null != data && !data.isEmpty()) {
            if (null != items) {
                int size = items.size();
                items.addAll(data);
                int added = data.size();
                notifyItemRangeInserted(size, added);
                if (size > 0) {
                    // Also rebinds the old last item, so its footer flag is recomputed against the
                    // first new item. With 5 items and 3 added, positions 5..7 are inserted and
                    // positions 4..7 are rebound.
                    notifyItemRangeChanged(size - 1, added + 1);
                }
            } else {
                // When there is no list yet, a new ArrayList is created, filled, and shown through
                // a full refresh.
                items = new ArrayList<>();
                items.addAll(data);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context)
                .inflate(R.layout.item_live_notice, parent, false));
    }

    /**
     * Replaces the list by reference and redraws every row. Passing null leaves the list empty.
     */
    public void setData(List<LivePreviewModel.DataBean> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Declared non-static so the constructor can read the adapter's itemWidth and itemHeight.
     */
    public class VH extends RecyclerView.ViewHolder {

        private LinearLayout rootLayout;
        private RelativeLayout contentLayout;
        private ImageView coverView;
        private ImageView typeView;
        private TextView timeView;
        private ImageView lockIcon;
        private TextView subNumView;
        private TextView titleView;
        private TextView anchorView;

        /**
         * Set by bindItem. Nothing in this class turns these values into view changes; they are
         * only exposed through the getters.
         */
        private String date;
        private boolean headerVisible;
        private boolean footerVisible;

        public VH(@NonNull View itemView) {
            super(itemView);
            this.rootLayout = itemView.findViewById(R.id.ll_root);
            this.contentLayout = itemView.findViewById(R.id.rl_content);
            this.coverView = itemView.findViewById(R.id.iv_live_icon);
            this.timeView = itemView.findViewById(R.id.tv_live_time);
            this.subNumView = itemView.findViewById(R.id.tv_sub_num);
            this.titleView = itemView.findViewById(R.id.tv_live_title);
            this.anchorView = itemView.findViewById(R.id.tv_anchor);
            this.typeView = itemView.findViewById(R.id.iv_live_type);
            this.lockIcon = itemView.findViewById(R.id.ivLiveSuo);

            // Passes the adapter's card size to AppUtils.setLinearSize for the content block, once
            // per holder. The type icon is hidden on every card.
            AppUtils.setLinearSize(contentLayout, itemWidth, itemHeight);
            typeView.setVisibility(View.GONE);
        }

        public String getDate3() {
            return date;
        }

        public boolean isFooterVisible() {
            return footerVisible;
        }

        public boolean isHeaderVisible() {
            return headerVisible;
        }

        public void setFooterVisible(boolean footerVisible) {
            this.footerVisible = footerVisible;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setHeaderVisible(boolean headerVisible) {
            this.headerVisible = headerVisible;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LivePreviewModel.DataBean item);
    }
}
