/*
 * Renders a live preview's detail page as a single row that always exists, built from a
 * NoticeDetailModel.DataBean and an optional list of recommended lives. setDetail only stores the
 * detail, while setRecommendList stores the list and triggers a rebind, so the detail appears once
 * setRecommendList, or another notify, follows setDetail. bindDetail fills the cover, title, time,
 * host, description, appointment count and price label. It also sets the appointment button, whose
 * text and selection depend on whether the signed-in user is the host. The appointment count is
 * held in the adapter, so VH.incrementAppointment can raise it after a booking, while button and
 * recommendation clicks are passed to the ActionListener.
 */
package com.talvalio.live.adapter;

import android.content.Context;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.NoticeDetailModel;
import com.dorlelor.cm.models.NoticeRecommendLiveModel;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.ConnerShaderView;
import com.talvalio.R;
import com.talvalio.live.view.NoticeDetailRecommendDecoration;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;

/**
 * 直播预告详情页Adapter。
 */
public class NoticeDetailAdapter extends RecyclerView.Adapter<NoticeDetailAdapter.VH> {
    private Context context;
    private int screenWidth;
    /**
     * The last bound appointment count, shared with VH.incrementAppointment. It is reset from the
     * detail on every bind.
     */
    private int appointmentCount;
    /**
     * 196 dp in pixels, used as the height requested for the cover image. VH sizes the cover view
     * separately, from the screen width.
     */
    private int coverHeight;
    private int margin;
    private NoticeDetailModel.DataBean detail;
    private List<NoticeRecommendLiveModel.DataBean> recommendList;
    private ActionListener listener;

    public NoticeDetailAdapter(Context context) {
        this.context = context;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.coverHeight = DensityUtils.dpToPx(context, 196f);
        this.margin = DensityUtils.dpToPx(context, 10.0f);
    }

    /**
     * position is unused because there is only one row. The detail part is skipped while no detail
     * is set, but the recommendation part is still updated.
     */
    private void bindDetail(VH holder, int position) {
        if (null != detail) {
            String liveTitle = detail.getTitle();
            holder.titleView.setText(liveTitle);

            // Formats pre_time with a pattern whose month and day labels come from resources, then
            // appends a space and the school name. With no school, the text ends in a single
            // trailing space.
            String dateStr = AppUtils.formatMillis(detail.getPre_time(),
                    "MM" + context.getString(R.string.pickerview_month) + "dd" + context.getString(R.string.pickerview_day) + " HH:mm");
            String schoolName = detail.getSchool_name();
            dateStr = dateStr + " " + (TextUtils.isEmpty(schoolName) ? "" : schoolName);
            holder.timeView.setText(dateStr);

            String coverUrl = detail.getCover();
            // Loads the cover through the loader's no-cache call, cropped from the top at screen
            // width by coverHeight, with a placeholder drawable.
            ImageLoader2.loadCroppedImageNoCache(context,
                    screenWidth,
                    coverHeight,
                    CropTransformation.CropType.TOP,
                    holder.coverView,
                    coverUrl,
                    screenWidth,
                    R.drawable.zhanwei_juxing);

            String smallUrl = detail.getPlayer_head_image();
            // Loads the host avatar as a circle, sized from the icon view's width at bind time.
            ImageLoader2.loadCircleImage(context,
                    holder.anchorIconView,
                    smallUrl,
                    holder.anchorIconView.getWidth(),
                    R.drawable.zhanwei_yuan);

            String anchorName = detail.getPlayer_name();
            holder.anchorNameView.setText(anchorName);

            String introStr = detail.getSubtitle();
            holder.descView.setText(introStr);

            // Negative counts are clamped to 0, and the result is kept for incrementAppointment. A
            // count of -1 therefore shows 0, a space, and the trimmed preview suffix.
            appointmentCount = detail.getAppointment_num();
            if (appointmentCount <= 0) {
                appointmentCount = 0;
            }
            String authorAppointNumStr = appointmentCount
                    + " " + context.getString(R.string.basetxt_previewed_end_tag).trim();
            holder.subView.setText(authorAppointNumStr);

            int liveType = detail.getLive_type();
            int vipCharge = detail.getVip_charge();
            int noVipCharge = detail.getNo_vip_charge();
            // Declared final so the click listener created below can capture it and pass it on.
            final boolean ownLive;
            // live_type 5 overrides the charge rule with its own label and no VIP tag. Every other
            // type follows the five-label rule, where the VIP tag shows only when no_vip_charge is
            // -1.
            if (liveType == 5) {
                holder.vipTagView.setVisibility(View.GONE);
                holder.vipPriceView.setVisibility(View.VISIBLE);
                holder.vipPriceView.setText(context.getString(R.string.live_type1));
            } else {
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
            }
            // The host check compares the session user id with player_id converted to a string,
            // using AppUtils.isEqualOrBothEmpty.
            if (AppUtils.isEqualOrBothEmpty(UserSession.getInstance().getUserId(),
                    String.valueOf(detail.getPlayer_id()))) {
                //主播本人
                holder.appointView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                // For the host, the button is selected and offers to start the live once
                // surplus_time has dropped to pre_time_before or below. With a threshold of 600,
                // 300 remaining selects it and 900 does not.
                if (detail.getSurplus_time() <= detail.getPre_time_before()) {
                    holder.appointView.setText(context.getString(R.string.basetxt_start_live1012));
                    holder.appointView.setSelected(true);
                } else {
                    holder.appointView.setText(context.getString(R.string.basetxt_no_timeoadcast2618));
                    holder.appointView.setSelected(false);
                }
                ownLive = true;
            } else {
                // For any other user, a selected button invites a booking, and an unselected one
                // shows the booked state when is_appointment is 1.
                holder.appointView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
                if (detail.getIs_appointment() == 1) {
                    //已预约
                    holder.appointView.setText(context.getString(R.string.basetxt_previewed_tag));
                    holder.appointView.setSelected(false);
                } else {
                    //立即预约
                    holder.appointView.setText(context.getString(R.string.basetxt_immediarvation2112));
                    holder.appointView.setSelected(true);
                }
                ownLive = false;
            }

            // The listener is looked up at click time and also receives this holder, so a handler
            // can call incrementAppointment or getAppointView on it.
            holder.appointView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener) {
                        listener.onAppointClick(detail, holder, ownLive);
                    }
                }
            });
        }

        // The section is shown only for a non-empty list. A new click forwarder is set on each
        // bind, and it reads the listener when clicked.
        if (null != recommendList && recommendList.size() > 0) {
            holder.recommendTab.setVisibility(View.VISIBLE);
            holder.recommendView.setVisibility(View.VISIBLE);
            holder.recommendAdapter.setData(recommendList);
            holder.recommendAdapter.setOnItemClickListener(new NoticeDetailRecommendAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(NoticeRecommendLiveModel.DataBean item) {
                    if (null != listener) {
                        listener.onRecommendClick(item);
                    }
                }
            });
        } else {
            holder.recommendTab.setVisibility(View.GONE);
            holder.recommendView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the stored detail, which is null until setDetail runs.
     */
    public NoticeDetailModel.DataBean getDetail() {
        return detail;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, even before a detail is set; bindDetail handles the null detail.
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindDetail(holder, position);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context)
                .inflate(R.layout.item_notice_detail, parent, false));
    }

    /**
     * Only stores the detail; no rebind is requested here.
     */
    public void setDetail(NoticeDetailModel.DataBean detail) {
        this.detail = detail;
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the list by reference and rebinds the single row, which also shows any detail set
     * earlier.
     */
    public void setRecommendList(List<NoticeRecommendLiveModel.DataBean> recommendList) {
        this.recommendList = recommendList;
        notifyDataSetChanged();
    }

    /**
     * Callbacks for the two kinds of click. ownLive tells the handler whether the current user is
     * the host of this live.
     */
    public interface ActionListener {
        void onAppointClick(NoticeDetailModel.DataBean notice, VH vh, boolean ownLive);

        void onRecommendClick(NoticeRecommendLiveModel.DataBean item);
    }

    /**
     * Declared as an inner class so it can read screenWidth, margin and context, and update the
     * adapter's appointmentCount.
     */
    public class VH extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView timeView;
        private TextView titleView;
        private ConnerShaderView shadowView;
        private LinearLayout infoLayout;
        private ImageView anchorIconView;
        private TextView anchorNameView;
        private TextView descView;
        private TextView appointButton;
        private TextView normalPriceView;
        private ImageView vipTagView;
        private TextView vipPriceView;
        private TextView subView;
        private TextView appointView;
        private LinearLayout recommendTab;
        private RecyclerView recommendView;
        private NoticeDetailRecommendAdapter recommendAdapter;

        public VH(@NonNull View itemView) {
            super(itemView);

            this.coverView = itemView.findViewById(R.id.iv_live_icon);
            this.timeView = itemView.findViewById(R.id.tv_live_time);
            this.titleView = itemView.findViewById(R.id.tv_live_title);
            this.shadowView = itemView.findViewById(R.id.csv_shadow);
            this.infoLayout = itemView.findViewById(R.id.ll_live_info);
            this.anchorIconView = itemView.findViewById(R.id.iv_anchor_icon);
            this.anchorNameView = itemView.findViewById(R.id.tv_anchor_name);
            this.descView = itemView.findViewById(R.id.tv_desc);
            this.appointButton = itemView.findViewById(R.id.btn_focus);
            this.normalPriceView = itemView.findViewById(R.id.tv_normal_price);
            this.vipTagView = itemView.findViewById(R.id.iv_vip_tag);
            this.vipPriceView = itemView.findViewById(R.id.tv_vip_price);
            this.subView = itemView.findViewById(R.id.tv_sub);
            this.appointView = itemView.findViewById(R.id.tv_appointment);
            this.recommendTab = itemView.findViewById(R.id.ll_recommend_tab);
            this.recommendView = itemView.findViewById(R.id.rv_recommend_list);

            // This local hides the coverHeight field. The cover view gets 0.55625 of the screen
            // width, so 1080 px gives 600 px, while the image request still uses the field's 196
            // dp.
            int coverHeight = (int) (screenWidth * 0.55625f);
            AppUtils.setRelativeSize(coverView, RelativeLayout.LayoutParams.MATCH_PARENT, coverHeight);
            // The shadow view starts margin pixels above the cover's bottom edge. With a 600 px
            // cover and a 30 px margin, its top margin is 570 px.
            int topMar = coverHeight - margin;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shadowView.getLayoutParams();
            lp.topMargin = topMar;
            shadowView.setLayoutParams(lp);

            // A two-column grid that reports it cannot scroll vertically, leaving vertical
            // scrolling to the outer list.
            recommendView.setLayoutManager(new GridLayoutManager(context, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recommendAdapter = new NoticeDetailRecommendAdapter(context);
            recommendView.setAdapter(recommendAdapter);
            // The nested list is set up once per holder, so the decoration is not added again on
            // every bind.
            recommendView.setHasFixedSize(true);
            recommendView.addItemDecoration(new NoticeDetailRecommendDecoration(context));

            // The normal price view is always hidden; only the VIP price view is used.
            normalPriceView.setVisibility(View.GONE);
        }

        /**
         * Records a booking locally: raises the shared count, updates its text, and shows the
         * booked, unselected button. The detail object is not changed, so the next bindDetail
         * restores the count and the button from the detail's own fields.
         */
        public void incrementAppointment() {
            appointmentCount++;
            String authorAppointNumStr = appointmentCount
                    + " " + context.getString(R.string.basetxt_previewed_end_tag).trim();
            subView.setText(authorAppointNumStr);
            appointView.setSelected(false);
            appointView.setText(context.getString(R.string.basetxt_previewed_tag));
        }

        /**
         * Gives callers direct access to the appointment button.
         */
        public TextView getAppointView() {
            return appointView;
        }
    }
}
