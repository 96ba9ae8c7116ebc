/*
 * Shows the preview screen for a scheduled live broadcast. The constructor sizes the cover from
 * the screen width, inflates the layout and wires the click handlers, and setDataToView then fills
 * the texts, prices and sign-up state from one appointment model. The sign-up button acts one way
 * for the broadcast's own player, who may start the live once the button is selected, and another
 * way for other users, whose click goes through showRemindDialog2 to pick a dialog or to sign up
 * at once. Sign-up requests leave through OnTrailerActionListener, and setRemindStatus applies a
 * new state and adjusts the shown count. Prices, isPlayer and the share fields are kept between
 * setDataToView and the click handlers, so a click reads whatever data was set last.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.Analytics;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.launch.LiveLauncher;
import com.talletia.zgtclive.manager.DialogController;
import com.talletia.zgtclive.models.WDMLiveAppointmentModel;
import live.share.LiveShareHelper;

/**
 * 邀约直播的预览页面
 */
public class JPLiveTrailerLayout extends RelativeLayout {
    /**
     * Used for inflating, dialogs and sharing, and cast to Activity after the player starts a
     * live, so the player path needs an Activity context.
     */
    private Context context ;
    private OnTrailerActionListener trailerListener ;
    private DialogController dialog ;

    private LinearLayout titleRootLayout ;
    private View statusBarView ;
    private RelativeLayout titleRelativeLayout ;
    private ImageView leftIcon ;
    private ImageView rightIcon ;
    private TextView titleView ;
    private ImageView coverIcon ;
    private RelativeLayout liveInfoLayout ;
    private TextView liveTitleView ;
    private TextView anchorView ;
    private TextView dateView ;
    private TextView priceView ;
    private TextView vipPriceView ;
    private TextView personNumView ;
    private TextView descView ;
    private TextView signUpView ;

    private int liveId ;
    private String cover ;
    private String sharePic ;
    private String shareTitle ;
    private String shareSubtitle ;
    private String shareUrl ;
    /**
     * True when the signed-in user matches the model's player; chooses which branch the sign-up
     * click takes.
     */
    private boolean isPlayer ;

    /**
     * Ticket price truncated to int: above 0 is paid, -1 shows the members-only text and dialog,
     * and any other value is treated as free.
     */
    private int price ;
    /**
     * Member price truncated to int; above 0 is paid, anything else is shown as free for members.
     */
    private int vipPrice ;
    /**
     * Shown sign-up count, kept at 0 or above both when loaded and when decremented.
     */
    private int appointmentNum ;

    private int screenWidth ;
    private int coverHeight ;
    private int coverWidth ;
    private int statusBarHeight ;
    private int bottomSpace ;
    private int contentHeight ;

    public JPLiveTrailerLayout(Context context) {
        this(context, null);
    }

    public JPLiveTrailerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JPLiveTrailerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context ;
        screenWidth = ScreenUtils.getScreenWidth(context);
        // The cover height is a fixed fraction of the screen width, and the cover width a fixed
        // fraction of that height; for a 1080 px wide screen, (int)(1080*0.36533332f) gives 394
        // and (int)(394*0.919708f) gives 362.
        coverHeight = (int)(screenWidth*0.36533332f);
        coverWidth = (int)(coverHeight*0.919708f);
        statusBarHeight = ScreenUtils.getStatusBarHeightInternal(context);
        bottomSpace = DensityUtils.dp2px(context, 100f);
        // Height left on screen after the cover, the status bar and a 100 dp bottom space.
        contentHeight = ScreenUtils.getScreenHeight(context)-coverHeight-statusBarHeight-bottomSpace ;
        // Must run after the sizes above, because initViews applies statusBarHeight, coverHeight
        // and coverWidth to the inflated views.
        initViews();
    }

    /**
     * Dereferences dialog, so it must run after the dialog is created in initViews.
     */
    private void setListeners(){
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(trailerListener != null){
                    trailerListener.onBackClick();
                }
            }
        });

        signUpView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state doubles as the enabled flag: setDataToView and
                // setRemindStatus select the button only when its action is allowed, so an
                // unselected button ignores clicks in both branches.
                if(isPlayer){
                    if(signUpView.isSelected()){
                        // Opens the live room and then finishes the host screen; the cast throws
                        // ClassCastException if the view was not created with an Activity context.
                        LiveLauncher.openLiveWithPermission(context, liveId, 3, cover);
                        ((Activity) context).finish();
                    }
                }else {
                    if(signUpView.isSelected()){
                        showRemindDialog2();
                    }
                }
            }
        });

        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the share when AppUtils.isThrottledOne reports another click within 500
                // ms.
                if(AppUtils.isThrottledOne(500)){//防止多次点击
                    return ;
                }
                LiveShareHelper.shareRoom(context, sharePic, shareTitle, shareSubtitle, shareUrl, AppConfig.context. getResources().getString(com.dorlelor.R.string.basetxt_preview76));
            }
        });

        dialog.setListener(new DialogController.DialogListener() {
            @Override
            public void onInput(String id) {
                // Maps the id returned by the dialog to an action: "one" or the confirm text signs
                // up, "two" or the open-member text calls exitLive, and the recharge text calls
                // reportLive; any other id, including the cancel text, does nothing.
                if(AppUtils.isEqualOrBothEmpty(id, "one")){
                    toRemindLive();
                }else if(AppUtils.isEqualOrBothEmpty(id, "two") || AppUtils.isEqualOrBothEmpty(id, AppConfig.context. getResources().getString(com.dorlelor.R.string.basetxt_open_a_member1312))){
                    LiveShareHelper.exitLive(context);
                }else if(AppUtils.isEqualOrBothEmpty(id, AppConfig.context. getResources().getString(com.dorlelor.R.string.basetxt_sure_tag))){
                    toRemindLive();
                }else if(AppUtils.isEqualOrBothEmpty(id, AppConfig.context. getResources().getString(com.dorlelor.R.string.basetxt_recharge86))){
                    LiveShareHelper.reportLive(context);
                }
            }

            @Override
            public void onConfirm() {

            }
        });
    }

    private void initViews(){
        // Inflates into this view itself, so every findViewById below searches the inflated
        // children.
        View.inflate(context, R.layout.jp_layout_livetrailer, this) ;
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRelativeLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        rightIcon = findViewById(R.id.iv_right);
        titleView = findViewById(R.id.tv_title);
        coverIcon = findViewById(R.id.iv_icon);
        liveInfoLayout = findViewById(R.id.rl_live_info);
        liveTitleView = findViewById(R.id.tv_live_title);
        anchorView = findViewById(R.id.tv_live_anchor);
        dateView = findViewById(R.id.tv_date);
        priceView = findViewById(R.id.tv_price);
        vipPriceView = findViewById(R.id.tv_vip_price);
        personNumView = findViewById(R.id.tv_person_num);
        descView = findViewById(R.id.tv_desc);
        signUpView = findViewById(R.id.tv_bm_c);

        AppUtils.setLinearSize(statusBarView, LayoutParams.MATCH_PARENT, statusBarHeight);
        AppUtils.setRelativeSize(coverIcon, LayoutParams.MATCH_PARENT, coverHeight);
        // Only the second margin is computed, from coverWidth; the other three pass the constant
        // 10000 to AppUtils.setRelativeMargins.
        AppUtils.setRelativeMargins(liveInfoLayout, 10000, coverWidth, 10000, 10000);

        // Created before setListeners, which registers the dialog callback on it.
        dialog = new DialogController(context);
        setListeners();
    }

    /**
     * //显示对话框
     */
    private void showRemindDialog2(){
        String message;
        String btn2Text;
        String btn3Text;
        String btn1Text;

        // Chooses by membership and price: a member with vipPrice above 0 gets a confirm/cancel
        // dialog and a member with a free price signs up at once; a non-member with price above 0
        // gets a buy/open-member/cancel dialog, price -1 gets a members-only dialog, and any other
        // price, such as 0 or -2, signs up at once.
        if(dialog != null){
            // A value above 0 counts the user as a member.
            int vipSurplus = LiveUserPrefs.getVipSurplus();
            LogUtils.e("tag", "showRemindDialog()  vipSurplus:"+vipSurplus);
            if(vipSurplus > 0){//会员
                if(vipPrice > 0){//付费
                    message = AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_payment76)+vipPrice+AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_gold_co_up_now2121);
                    btn1Text = AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_sure_tag);
                    btn2Text = AppConfig.context . getResources().getString(com.dorlelor.R.string.cancel);
                    // The confirm text is the first button, and onInput maps that text to
                    // toRemindLive.
                    dialog.show(message, null, null, btn1Text,  btn2Text, true);
                } else {//免费
                    toRemindLive();
                }
            }else{//非会员
                LogUtils.e("tag", "非会员 showRemindDialog()  price:"+price);
                if(price > 0){
                    message =AppConfig. context.getString(R.string.basetxt_registrivities2312);
                    btn1Text = AppConfig. context.getString(R.string.to_buy_tickets)+ " （"+price+AppConfig. context.getString(R.string.basetxt_gold_coins109);
                    btn3Text = AppConfig. context.getString(R.string.cancel);
                    // Example: price 30 and vipPrice 20 give a buy button built from 30 and an
                    // open-member button built from 20; with vipPrice 0 the second button shows
                    // the free-membership text.
                    if(vipPrice > 0){
                        btn2Text = AppConfig. context.getString(R.string.basetxt_open_a_member1312)+ " （"+vipPrice+AppConfig. context.getString(R.string.basetxt_ticketsd_coins2221);
                        dialog.show(message, btn1Text, btn2Text,  "", btn3Text, false);
                    } else {
                        btn2Text = AppConfig. context.getString(R.string.basetxt_open_a_member1312)+ " （"+AppConfig. context.getString(R.string.free_membership_registration)+"）";
                        dialog.show(message, btn1Text, btn2Text,  "", btn3Text, false);
                    }
                } else {
                    LogUtils.e("tag", "非会员 直接报名  price:");
                    if(price == -1){//只允许会员
                        // The first button is the open-member text, which onInput routes to
                        // exitLive.
                        dialog.show(AppConfig. context.getResources().getString(com.dorlelor.R.string.basetxt_this_limembers4924), null, null,  AppConfig. context.getResources().getString(com.dorlelor.R.string.basetxt_open_a_member1312),  AppConfig. context.getResources().getString(com.dorlelor.R.string.basetxt_oh_i_see812), true);
                    } else{//直接报名
                        toRemindLive();
                    }
                }
            }
        }
    }

    /**
     * Records a reservation event, then tells the listener and always passes false; the button and
     * count stay as they are until setRemindStatus is called.
     */
    private void toRemindLive(){
        LogUtils.e("tag", "toRemindLive  onBtnClickListener:"+(trailerListener != null));
        Analytics.trackReservation(0);
        if(trailerListener != null){
            trailerListener.onRemindChanged(false);
        }
    }

    /**
     * Does nothing when dataBean is null. Empty link, remark, title and anchor fall back to empty
     * strings, while the share subtitle, title and picture are stored as returned, possibly null.
     */
    public void setDataToView(WDMLiveAppointmentModel.DataBean dataBean, boolean isShareLive){
        if(dataBean != null){
            liveId = AppUtils.parseIntSafe(dataBean.getId());
            String link = dataBean.getAppointment_shared_url();
            shareUrl = TextUtils.isEmpty(link) ? "" : link ;

            String remark = dataBean.getRemark();
            String desc = TextUtils.isEmpty(remark) ? "" : remark;
            shareSubtitle = dataBean.getShare_subtitle();
            descView.setText(desc);

            String title = dataBean.getTitle();
            title = TextUtils.isEmpty(title) ? "" : title;
            shareTitle = dataBean.getShare_title();
            titleView.setText(title);
            liveTitleView.setText(title);

            String anchor = dataBean.getPlayer_name();
            anchor = TextUtils.isEmpty(anchor) ? "" : anchor;
            anchorView.setText(anchor);

            TextUtils.isEmpty(dataBean.getPlayer_head_image());
            sharePic = dataBean.getShare_pic();

            String dateStr = AppUtils.formatMillis(dataBean.getPre_time(), "yyyy-MM-dd HH:mm");
            dateView.setText(dateStr);

            appointmentNum = dataBean.getAppointment_num();
            // A negative count from the model is shown as 0.
            appointmentNum = appointmentNum > 0 ? appointmentNum : 0;
            personNumView.setText(appointmentNum + AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_people_gned_up2112));

            String playerId = UserSession.getInstance().getUserId();
            // The current user is treated as the player when AppUtils.isEqualOrBothEmpty accepts
            // the session id and the model's player id.
            if(AppUtils.isEqualOrBothEmpty(playerId, dataBean.getPlayer_id())){
                isPlayer = true;
                //主播
                long left = dataBean.getSurplus_time();
                // The player may start once surplus time is 900 (15*60) or less: 600 selects the
                // start button, while 1200 shows the not-yet text and leaves it unselected.
                if(left <= 15*60){
                    signUpView.setText(AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_start_live1012));
                    signUpView.setSelected(true);
                }else {
                    signUpView.setText(AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_no_timeoadcast2618));
                    signUpView.setSelected(false);
                }
            } else {
                isPlayer = false;
                //用户
                if(dataBean.getIs_appointment() == 1){
                    setRemindStatus(true, false, false);
                } else {
                    setRemindStatus(false, false, false);
                }
            }

            // Set after the sign-up state; the click handlers and showRemindDialog2 read these
            // later.
            vipPrice = (int)dataBean.getVip_price();
            price = (int)dataBean.getPrice();

            String priceStr;
            // Example: price 50 shows 50 with the gold suffix, -1 shows the members-only text, and
            // 0 or -5 shows the free text.
            if(price > 0){
                priceStr = price+AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag);
            } else {
                if(price == -1) priceStr = AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_only_libership2612);
                else priceStr = AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_free_end_tag);
            }
            priceView.setText(priceStr);

            String vipPriceStr;
            if(vipPrice > 0){
                vipPriceStr  = AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_fcluber_tag)+vipPrice+AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_gold_end_tag);
            } else {
                vipPriceStr  = AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_free_cluber_tag);
            }
            vipPriceView.setText(vipPriceStr);

            // Hides the member price only when both labels hold their free texts; INVISIBLE keeps
            // its space in the layout.
            if(AppUtils.isEqualOrBothEmpty(priceStr,  AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_free_end_tag))&&AppUtils.isEqualOrBothEmpty(vipPriceStr,  AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_free_cluber_tag))){
                vipPriceView.setVisibility(View.INVISIBLE);
            }else{
                vipPriceView.setVisibility(View.VISIBLE);
            }

            cover = dataBean.getCover();
            if(!TextUtils.isEmpty(cover)){
                // Before the first layout pass getWidth returns 0, and that value is passed on to
                // the loader as is.
                int width = coverIcon.getWidth();
                ImageLoader2.loadUrlImageNoCache(context, coverIcon, cover, width, R.drawable.zhanwei_juxing);
            }

            // The stored share way is cleared after use, so one stored value triggers the
            // automatic share only once.
            if(isShareLive){
                String shareType = LiveUserPrefs.getCreateShareWay();
                if(!TextUtils.isEmpty(shareType)){
                    LiveShareHelper.shareRoomInfo(context, shareType, shareUrl, shareTitle, shareSubtitle,sharePic);
                    LiveUserPrefs.setCreateShareWay("");
                }
            }
        }
    }

    /**
     * isRemind true shows the signed-up text and unselects the button, so further clicks are
     * ignored; false shows the sign-up text and selects it. The count changes by one only when
     * isOperate and isRemindBtnClicked are both true.
     */
    public void setRemindStatus(boolean isRemind, boolean isOperate, boolean isRemindBtnClicked){
        if(isRemind){
            signUpView.setText(AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_alreadyistered189));
            signUpView.setSelected(false);
            if(isOperate && isRemindBtnClicked){
                appointmentNum++;
                personNumView.setText(appointmentNum + AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_people_gned_up2112));
            }
        } else {
            signUpView.setText(AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_immediasign_up1912));
            signUpView.setSelected(true);
            if(isOperate && isRemindBtnClicked){
                appointmentNum--;
                // Keeps the count at 0 or above: 0 would become -1 and is reset to 0.
                appointmentNum = appointmentNum > 0 ? appointmentNum : 0;
                personNumView.setText(appointmentNum + AppConfig.context . getResources().getString(com.dorlelor.R.string.basetxt_people_gned_up2112));
            }
        }
    }

    /**
     * Holds one listener and replaces any earlier one; with null, back clicks do nothing and a
     * sign-up only records the analytics event.
     */
    public  void setOnBtnClickListener(OnTrailerActionListener listener){
        this.trailerListener = listener;
    }

    /**
     * Callbacks to the host: a sign-up request from toRemindLive and a click on the back icon.
     */
    public interface OnTrailerActionListener {
        void onRemindChanged(boolean isRemind);
        void onBackClick();
    }
}
