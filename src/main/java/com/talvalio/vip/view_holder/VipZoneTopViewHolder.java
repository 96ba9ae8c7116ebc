/*
 * Builds the top block of the VIP zone: a looping banner carousel, an info card with the current
 * user's name, avatar and membership state, and a row of privilege menu items. The constructor
 * computes screen-relative sizes, finds the views, installs an empty banner adapter and the click
 * listeners, and fills in user info once. updateData then rebinds the user info and swaps in new
 * banner and menu data on each refresh. Banner, menu and member-center clicks all go to the
 * NewPageItemClickListener given to setClickListener, and bannerData keeps the last slider list so
 * a banner click can map its position back to an item.
 */
package com.talvalio.vip.view_holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.util.AnalyticsHelper;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.NewPageItemClickListener;
import com.dorlelor.views.view_common.LinearTypeLayout;
import com.talvalio.R;
import com.talvalio.vip.view.VipZoneBannerAdp;
import com.valtarex.UserInfoUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class VipZoneTopViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView userIcon, vipTag, discountIcon;
    private TextView memberCenterButton, userName, vipInfoText;
    /**
     * Pixel sizes that initDimensions computes once from the screen width and dp values. Banner
     * and card heights keep fixed ratios to the width.
     */
    private int screenWidth, bannerHeight, cardWidth, cardHeight, spacing, cardPadding,
            cardBannerPadding, cardEmptyPadding, iconPadding;
    private Banner banner;

    private RelativeLayout vipInfoCard, vipInfoLayout;
    private LinearTypeLayout privilegeLayout;
    /**
     * Target for every click in this block. It may stay null: banner clicks are still logged to
     * analytics, while other clicks then do nothing.
     */
    private NewPageItemClickListener clickListener;

    /**
     * Last slider list given to updateData, or null before the first call. The banner click
     * listener indexes it by position.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> bannerData;

    public VipZoneTopViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // Must run after context is assigned and before the size and margin calls below, which use
        // its results.
        initDimensions();

        banner = itemView.findViewById(R.id.banner_vip_zone_slider);

        vipInfoCard = itemView.findViewById(R.id.rl_vip_info_card);
        vipInfoLayout = itemView.findViewById(R.id.rl_vip_info);
        userIcon = itemView.findViewById(R.id.iv_user_icon);
        memberCenterButton = itemView.findViewById(R.id.btn_to_membercenter);
        userName = itemView.findViewById(R.id.tv_user_name);
        vipTag = itemView.findViewById(R.id.iv_vip_tag);
        vipInfoText = itemView.findViewById(R.id.tv_vip_info);
        discountIcon = itemView.findViewById(R.id.iv_vip_discounts);
        privilegeLayout = itemView.findViewById(R.id.vip_privilege);

        discountIcon.setVisibility(View.GONE);

        // Starts with no items; updateData supplies them through banner.setDatas.
        VipZoneBannerAdp bannerAdp = new VipZoneBannerAdp(null);
        banner.setAdapter(bannerAdp);
        banner.setLoopTime(5000);
        banner.setIndicator(new CircleIndicator(context));

        AppUtils.setRelativeSize(vipInfoCard, cardWidth, cardHeight);
        // Until updateData runs, the card gets the top margin used when banner items exist.
        AppUtils.setRelativeMargins(vipInfoCard, cardPadding, cardBannerPadding, cardPadding, cardPadding);

        setupListeners();
        // Fills the card immediately so it is not blank before the first data refresh.
        bindUserInfo();
    }

    private void setupListeners() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Ignores clicks that arrive before any items, or when the list is empty. position
                // indexes the same list that was passed to banner.setDatas.
                if (bannerData != null && bannerData.size() > 0) {
                    LibFragMainOne.DataBean.NewHomeworkBean dataBean = bannerData.get(position);
                    // The event value joins content type and content with a full-width colon.
                    AnalyticsHelper.trackEvent(context, "banner", dataBean.getContent_type() + "：" + dataBean.getContent());
                    if (clickListener != null) {
                        clickListener.onItemAction(dataBean.getContent_type(), dataBean.getContent(), dataBean.getCover_url());
                    }
                }
            }
        });
        privilegeLayout.setOnItemClickListener(new LinearTypeLayout.OnItemClickListener() {
            @Override
            public void onItemClick(LibFragMainOne.DataBean.NewHomeworkBean dataBean) {
                if (clickListener != null) {
                    // Menu items send their title as the third argument, whereas banner clicks
                    // send the cover URL.
                    clickListener.onItemAction(dataBean.getContent_type(), dataBean.getContent(), dataBean.getTitle());
                }
            }
        });

        memberCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The member-center button sends the fixed action "toMemberCenter" with no
                    // content.
                    clickListener.onItemAction("toMemberCenter",null,null);
                }
            }
        });

    }

    /**
     * Example: with a 1080 px screen and spacing of 30 px, bannerHeight = (int)(1080 × 0.38666666)
     * = 417, cardWidth = 1050, cardHeight = (int)(1050 × 0.45753425) = 480, and cardBannerPadding
     * = 417 − 60 = 357. cardEmptyPadding equals cardPadding and is the card's top margin when
     * there is no banner.
     */
    private void initDimensions() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        bannerHeight = (int) (screenWidth * 0.38666666f);
        cardPadding = DensityUtils.dp2px(context, 5);
        spacing = DensityUtils.dp2px(context, 10);
        iconPadding = DensityUtils.dp2px(context, 2);

        cardWidth = screenWidth - spacing;
        cardHeight = (int) (cardWidth * 0.45753425f);
        cardBannerPadding = bannerHeight - 2 * spacing;
        cardEmptyPadding = cardPadding;
    }

    //显示或隐藏 会员信息
    private void bindUserInfo() {
        // User data is read again on every call, so each updateData shows the current name and
        // membership state.
        UserInfoUtil userInfoUtil = UserInfoUtil.Companion.getInstanceLazy();
        String name = userInfoUtil.getUserName();

        userName.setText(name);
        // Any positive value counts as VIP. Zero or a negative value shows the non-member texts.
        int isVIP = userInfoUtil.getJpVipSurplus();
        vipTag.setVisibility(isVIP > 0 ? View.VISIBLE : View.GONE);
        // The padding is set in both cases, so switching from VIP back to non-VIP clears it.
        int padding = isVIP > 0 ? iconPadding : 0;
        userIcon.setPadding(padding, padding, padding, padding);

        if (isVIP > 0) {
            String expire_time = userInfoUtil.getJpExpiryTime();
            // A null or empty expiry becomes "" so the concatenated text never shows "null".
            if (TextUtils.isEmpty(expire_time)) expire_time = "";
            memberCenterButton.setVisibility(View.VISIBLE);
            memberCenterButton.setText(context.getString(R.string.membership_renewal));
            String vipInfo = "会员有效期至" + expire_time;
            vipInfoText.setText(vipInfo);
        } else {
            memberCenterButton.setText(context.getString(R.string.open_membership_now));
            vipInfoText.setText(context.getString(R.string.vip_zone_vip_info0));

        }
        // The avatar is loaded as a circle four times the spacing size.
        int circleSize = spacing * 4;
        String headerImage = userInfoUtil.getUserHeaderImage();
        ImageLoader2.loadCircleImage(context, userIcon, headerImage, circleSize, R.drawable.zhanwei_yuan);

    }

    public Banner getBanner() {
        return banner;
    }

    public List<LibFragMainOne.DataBean.NewHomeworkBean> getBannerData() {
        return bannerData;
    }

    /**
     * Refreshes the whole block in order: user info, then banner, then menu. A null or empty
     * slider hides the banner and lifts the card to cardEmptyPadding. A non-empty slider shows the
     * banner and restores cardBannerPadding.
     */
    public void updateData(List<LibFragMainOne.DataBean.NewHomeworkBean> slider,   List<LibFragMainOne.DataBean.NewHomeworkBean> menu) {
        // 更新 会员信息
        bindUserInfo();
        // 更新banner
        bannerData = slider;
        if (slider != null && slider.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            AppUtils.setRelativeMargins(vipInfoCard, cardPadding, cardBannerPadding, cardPadding, cardPadding);
            banner.setDatas(slider);
        } else {
            banner.setVisibility(View.GONE);
            AppUtils.setRelativeMargins(vipInfoCard, cardPadding, cardEmptyPadding, cardPadding, cardPadding);
        }
        // 更新menu
        privilegeLayout.setNetData(menu);
    }

    /**
     * The listeners read this field at click time, so a later call takes effect without rebuilding
     * anything.
     */
    public void setClickListener(NewPageItemClickListener mClickListener) {
        this.clickListener = mClickListener;
    }
}
