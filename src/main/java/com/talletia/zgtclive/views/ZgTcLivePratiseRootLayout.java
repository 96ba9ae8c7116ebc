/*
 * Builds the full-screen root view of a live practice room and drives it. It stacks video,
 * background, comment, gift, student, tutor and cue layers in a fixed order, then reacts to
 * integer event codes from EventDispatcher by opening dialogs, calling LiveDataManager or
 * ZgTcLiveRootManager, or changing bottom-bar state. Video placement is worked out from state read
 * when the layout runs: ZgTcLiveRootManager.liveType, the smallViewShown flag and the static
 * LevelStyleTable.hasBorder. Student data comes in through setStuList, onStuAdded and the
 * 5001–5003 events, and after each change the first student's status sets the bottom controls.
 * initViews has to run first, because most later methods use the views it creates.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import live.share.LiveShareHelper;
import com.dorlelor.R;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.SpUtils;
import com.dorlelor.views.view_dialog.CommonDialog;
import com.valtarex.UserInfoUtil;
import com.valtarex.views.viewd.CouponBuyDialog;
import com.valtarex.views.viewd.CouponDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.api.Analytics;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.manager.EventListener;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcExpressionListBean;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ZgTcLiveRootLayout. That parent supplies context, screenWidth, screenHeight, liveMode
 * and the shared layer fields such as cmmtAndShopLayout, vCmmtAndShopLayout, giftListLayout and
 * editTextLayout, which this class assigns and uses without declaring them.
 */
public class ZgTcLivePratiseRootLayout extends ZgTcLiveRootLayout {
    /**
     * Black container that holds pushView, so sizing the frame also moves the video inside it.
     * initPushViews adds it after playerFrame, so it draws above that frame.
     */
    private FrameLayout pushFrame;
    /**
     * Black container that holds playerView2 and the loading layout, which move and hide together
     * with it.
     */
    private FrameLayout playerFrame;
    /**
     * When true, both frames are visible and pushFrame becomes a small window over a full-screen
     * playerFrame. When false, only one frame shows: the push frame for liveType 3 and the player
     * frame otherwise.
     */
    private boolean smallViewShown = false;
    public JPLivePraStudentLayout studentLayout;

    private ZgTcFloatCueLayout floatCueLayout;

    private SparringFloatCueLayout sparringCueLayout;
    private final String logTag2 = "ZgTcLivePratiseRootLayout";

    private CommonDialog tipDialog;
    /**
     * Set by clearStuList and cleared only at the end of a setStuList call that doesn't throw.
     * While it is true, onStuAdded drops every incoming student.
     */
    private boolean ignoreStuUpdates;

    /**
     * 导师列表
     */
    private LiveTutorListLayout tutorListLayout;

    private TXCloudVideoView pushView;
    private TXCloudVideoView playerView2;

    /**
     * Replaced by a new popup on each showUserCard call. dismissOverlays and dealClose only close
     * the most recent one.
     */
    private UserInfoPopup userCardManager;

    public ZgTcLivePratiseRootLayout(Context context) {
        super(context);
    }

    public ZgTcLivePratiseRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZgTcLivePratiseRootLayout(Context context, int defStyle) {
        super(context, defStyle);
    }

    @Override
    public TXCloudVideoView getmPlayerView() {
        // Logs whether the player view exists. The result stays null until initViews has run
        // initPlayerViews.
        boolean will = playerView2 != null;
        LogUtils.log("获取视频控件" + will);
        return playerView2;
    }


    @Override
    public TXCloudVideoView getmPushView() {
        return pushView;
    }

    /**
     * Equals 9/16. The bordered layout uses it as height divided by width (a wide window), and the
     * other layout uses it as width divided by height (a tall window).
     */
    float videoAspectRatio = 0.5625f;

    private void updateVideoViewLayout() {
        // Posting defers the work to the view's message queue, so smallViewShown, hasBorder and
        // the screen size are read when the runnable runs, not when the method is called. Several
        // quick calls each post a runnable, and the last one to run sets the final layout.
        post(new Runnable() {
            @Override
            public void run() {
                float vw = 0;
                float vh = 0;
                float l = 0, t = 0;

                // Bordered case, a wide window near the top right. For example, if dp2px gives 320
                // px for 160 dp and 30 px for 15 dp, then vw=320, vh=320×0.5625=180,
                // l=screenWidth−350, and t is the px value of 60 dp.
                if (LevelStyleTable.hasBorder) {
                    vw = DensityUtils.dp2px(context, 160);
                    vh = vw * videoAspectRatio;
                    l = screenWidth - vw - DensityUtils.dp2px(context, 15);
                    t = DensityUtils.dp2px(context, 60);
                } else {
                    // Unbordered case, a tall window near the bottom right. For example, if dp2px
                    // gives 285 px for 95 dp at density 3, then vh=285/0.5625≈506.7. On a
                    // 1080×1920 screen that gives l=1080−285−15=780 and t=1920−506.7−330≈1083.3,
                    // and the int casts below turn this into 1083.
                    vw = DensityUtils.dp2px(context, 95);
                    vh = vw / videoAspectRatio;
                    l = screenWidth - vw - DensityUtils.dp2px(context, 5);
                    t = screenHeight - vh - DensityUtils.dp2px(context, 110);
                }
                LogUtils.log("changeVideoView=" + ZgTcLiveRootManager.getInstance().liveType + " isShowSmallView=" + smallViewShown + "isFullScreen" + LevelStyleTable.hasBorder);
                LogUtils.log("changeVideoView vw=" + vw + "vh=" + vh + "l=" + l + "t=" + t);
                // For liveType 3 the push view is the main picture. For every other type the
                // player view is. In both cases the small window is always the push frame.
                if (ZgTcLiveRootManager.getInstance().liveType == 3) {


                    // Both videos show. The player frame fills the screen and the push frame is
                    // shrunk and moved by its margins. It stays on top only because it was added
                    // to this layout after the player frame.
                    if (smallViewShown) {
                        pushFrame.setVisibility(VISIBLE);
                        pushView.setVisibility(View.VISIBLE);
                        playerFrame.setVisibility(VISIBLE);
                        playerView2.setVisibility(VISIBLE);
                        if (LevelStyleTable.hasBorder) {
                            try {
                                int vw1 = screenWidth / 2;
                                int vh1 = screenHeight / 2;
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                        //代表小号在上面
                        setViewLayoutParams(pushFrame, (int) vw, (int) vh, (int) l, (int) t);
                        // The inner video fills its frame with no margins, so the frame's size and
                        // position alone decide where the video appears.
                        setViewLayoutParams(pushView, (int) vw, (int) vh, 0, 0);
                        //大号在下面
                        setViewLayoutParams(playerFrame, screenWidth, screenHeight, 0, 0);
                        setViewLayoutParams(playerView2, screenWidth, screenHeight, 0, 0);
                    } else {
                        // Single-view mode for this live type: only the push video shows, full
                        // screen. The player frame is GONE and takes no space.
                        pushFrame.setVisibility(View.VISIBLE);
                        pushView.setVisibility(View.VISIBLE);
                        playerFrame.setVisibility(View.GONE);
                        playerView2.setVisibility(View.GONE);

                        setViewLayoutParams(pushFrame, screenWidth, screenHeight, 0, 0);
                        setViewLayoutParams(pushView, screenWidth, screenHeight, 0, 0);
                    }


                } else {
                    // Same small-window arrangement as above: the player fills the screen first,
                    // then the push frame is placed over it at the computed size and margins.
                    if (smallViewShown) {
                        pushFrame.setVisibility(View.VISIBLE);
                        pushView.setVisibility(View.VISIBLE);
                        playerFrame.setVisibility(View.VISIBLE);
                        playerView2.setVisibility(View.VISIBLE);
                        setViewLayoutParams(playerFrame, screenWidth, screenHeight, 0, 0);
                        setViewLayoutParams(playerView2, screenWidth, screenHeight, 0, 0);
                        //代表小号在上面
                        setViewLayoutParams(pushFrame, (int) vw, (int) vh, (int) l, (int) t);
                        setViewLayoutParams(pushView, (int) vw, (int) vh, 0, 0);


                    } else {
                        // Only the player video shows, full screen. The push frame is GONE.
                        pushFrame.setVisibility(View.GONE);
                        pushView.setVisibility(View.GONE);
                        playerFrame.setVisibility(View.VISIBLE);
                        playerView2.setVisibility(View.VISIBLE);
                        setViewLayoutParams(playerFrame, screenWidth, screenHeight, 0, 0);
                        setViewLayoutParams(playerView2, screenWidth, screenHeight, 0, 0);
                    }
                }
            }
        });
    }

    private CouponDialog optionDialog;
    private CouponBuyDialog infoDialog;

    /**
     * The dialog is built once and reused. Each show reloads coupons for the current live id.
     * context must be an Activity for the cast.
     */
    private void showOptionDialog() {
        int connectType = LiveDataManager.getInstance().getLiveId();
        if (optionDialog == null) {
            optionDialog = new CouponDialog((Activity) context);
        }
        optionDialog.loadCouponInfo(connectType);
        optionDialog.show();
    }

    private void showShareDialog() {
        // Does nothing when the root manager has no room data.
        WDMLiveRoomInfoModel.DataBean bean = ZgTcLiveRootManager.getInstance().getRoomData();
        if (bean != null) {
            int id = bean.getId();
            String title = bean.getTitle();
            String player_name = bean.getPlayer_name();
            // Empty or null parts become "" so the label never shows the word null. For example,
            // title "Scales" with no player name gives "Scales ()".
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            if (TextUtils.isEmpty(player_name)) {
                player_name = "";
            }
            String name = title + " (" + player_name + ")";
            // Built once and reused. The purchase listener is attached only when it is built, and
            // a completed purchase makes the root manager send its start message.
            if (infoDialog == null) {
                infoDialog = new CouponBuyDialog((Activity) context);
                infoDialog.setPurchaseListener(new CouponBuyDialog.PurchaseListener() {
                    @Override
                    public void onPurchased() {
                        ZgTcLiveRootManager.getInstance().sendStartMessage();
                    }
                });
            }
            // Reloads each time with the current room id and label, so a reused dialog still shows
            // the current room.
            infoDialog.loadCouponInfo(id, name);
            infoDialog.show();
        }

    }

    /**
     * 从学生列表移除
     *
     * @param position
     */
    private void removeStuUser(int position) {
        // -1 means there is no position and nothing happens. Any exception from the removal or the
        // refresh is printed and swallowed, and in that case the bottom controls keep their old
        // state.
        if (position != -1) {
            try {
                LogUtils.i(logTag2, "dealStuListRemoveUser");
                studentLayout.removeStudent(position);
                refreshStuStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 刷新学生状态
     */
    private void refreshStuStatus() {
        // Only the first student decides the branch. Status 1 sets the on-stage button on and
        // linking off. Status 2 or 3 records that student's mic user id and may start linking. Any
        // other status, a null first entry (read as 0), or an empty or null list turns both flags
        // off. Every branch updates whichever of the two comment layouts exists.
        List<JPLivePraStuModel.DataBean> stuListData = studentLayout.getCurStuListData();
        if (stuListData != null && stuListData.size() > 0) {
            JPLivePraStuModel.DataBean dataBean = stuListData.get(0);
            int status = 0;
            if (dataBean != null) {
                status = dataBean.getStatus();
            }
            if (status == 1) {
                if (cmmtAndShopLayout != null) {
                    cmmtAndShopLayout.bottomControlLayout.setOneUP(true);
                    cmmtAndShopLayout.bottomControlLayout.setLinking(false);
                }
                if (ZgTcLivePratiseRootLayout.this.vCmmtAndShopLayout != null) {
                    ZgTcLivePratiseRootLayout.this.vCmmtAndShopLayout.bottomControlLayout.setOneUP(true);
                    ZgTcLivePratiseRootLayout.this.vCmmtAndShopLayout.bottomControlLayout.setLinking(false);
                }
            } else if (status == 2 || status == 3) {
                String ddUserId = dataBean.getDd_user_id();
                if (!TextUtils.isEmpty(ddUserId)) {
                    // The stored id is what event 4102 later passes to acceptLinkMicUser. An empty
                    // id leaves the earlier stored value in place.
                    ZgTcLiveRootManager.getInstance().setMicUserId(ddUserId);
                }
                if (ZgTcLiveRootManager.getInstance().identity == 1 || ZgTcLiveRootManager.getInstance().identity == 2) {
                    // Counts students with status 1 anywhere in the list, so the on-stage button
                    // turns on only if some other entry is already at status 1.
                    int count = countOnlineStus(stuListData);
                    boolean canClick = (count > 0);
                    if (cmmtAndShopLayout != null) {
                        cmmtAndShopLayout.bottomControlLayout.setOneUP(canClick);
                    }
                    if (vCmmtAndShopLayout != null) {
                        vCmmtAndShopLayout.bottomControlLayout.setOneUP(canClick);
                    }
                }
                // For identity 2 only: when the root manager's small view is not shown and host
                // mode is off, the small view is switched on and linking is shown. This happens
                // once, because the next refresh finds isSmallViewShown true.
                if (ZgTcLiveRootManager.getInstance().identity == 2) {
                    if (!ZgTcLiveRootManager.getInstance().isSmallViewShown()) {
                        LogUtils.log("更新列表时，修改了连麦专题");
                        if (!ZgTcLiveRootManager.getInstance().isHostMode()) {
                            ZgTcLiveRootManager.getInstance().setSmallViewShown(true);
                            setShowAutherBtmMic(true);
                        }
                    }
                }


            } else {
                if (cmmtAndShopLayout != null) {
                    cmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                    cmmtAndShopLayout.bottomControlLayout.setLinking(false);
                }
                if (vCmmtAndShopLayout != null) {
                    vCmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                    vCmmtAndShopLayout.bottomControlLayout.setLinking(false);
                }
            }

        } else {
            if (cmmtAndShopLayout != null) {
                cmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                cmmtAndShopLayout.bottomControlLayout.setLinking(false);
            }
            if (vCmmtAndShopLayout != null) {
                vCmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                vCmmtAndShopLayout.bottomControlLayout.setLinking(false);
            }
        }

    }

    /**
     * 在学生列表中添加或调整学生
     *
     * @param position
     * @param isAdd
     * @param oldPn
     * @param dataBean
     */
    private void addOrAdjustStuUser(int position, boolean isAdd, int oldPn, JPLivePraStuModel.DataBean dataBean) {
        LogUtils.i(logTag2, "dealStuListAddOrAdjustUser");
        // -1 means there is no valid position and the update is skipped, just as in removeStuUser.
        // Both the list update and the status refresh run inside the try, so an exception in
        // either is printed and swallowed.
        if (position != -1) {
            try {
                studentLayout.updateStudent(dataBean, position, oldPn, isAdd);
                refreshStuStatus();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void initViews(Context context) {
        // Set before anything else, because initPlayerViews and initPushViews build their views
        // from this field.
        this.context = context;
        // Zero-sized first child, so it sits under every other layer.
        touchSpacerView = new View(context);
        FrameLayout.LayoutParams touchSpacerLp = new FrameLayout.LayoutParams(0, 0);
        touchSpacerView.setLayoutParams(touchSpacerLp);
        addView(touchSpacerView);
        // Both branches build the player frame before the push frame. This order is what lets the
        // push frame draw above the player frame when it is used as the small window.
        if (ZgTcLiveRootManager.getInstance().liveType == 3) {
            initPlayerViews();
            initPushViews();
        } else {
            initPlayerViews();
            initPushViews();
        }

        // The later children of a FrameLayout draw above the earlier ones, so each addView below
        // puts that layer on top of all the layers added before it.
        bgImageView = new ZgTcImageView(context);
        bgImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        FrameLayout.LayoutParams bgImageViewLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        bgImageView.setLayoutParams(bgImageViewLp);
        addView(bgImageView);
        bgImageView.setVisibility(GONE);

        bgLayout = new ZgTcLiveBgLayout(context);
        FrameLayout.LayoutParams bgLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        bgLayout.setLayoutParams(bgLp);
        addView(bgLayout);

        userLayout = new ZgTcLiveUserLayout(context);
        FrameLayout.LayoutParams userLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        userLayout.setLayoutParams(userLp);
        addView(userLayout);


        // The play-control bar exists only in modes 2 and 3. Its height comes from a dimension
        // resource, and updateLayout later moves it to the bottom.
        if (liveMode == 2 || liveMode == 3) {
            playControlLayout = new ZgTcLivePlayControlLayout(context);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.getDimensionPixels(context, com.talletia.zgtclive.R.dimen.zgtc_dimen_rl_playcontrol_h));
            playControlLayout.setLayoutParams(lp);
            addView(playControlLayout);
        }

        // For modes 0 and 2 only cmmtAndShopLayout exists, and for 1 and 3 only
        // vCmmtAndShopLayout. Later code chooses between them by these same mode values, by null
        // checks, or by LevelStyleTable.hasBorder.
        if (liveMode == 0 || liveMode == 2) {
            cmmtAndShopLayout = new ZgTcLiveCmmtAndShopLayout(context);
            FrameLayout.LayoutParams cmmtAndShopLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            cmmtAndShopLayout.setLayoutParams(cmmtAndShopLp);
            addView(cmmtAndShopLayout);
        } else if (liveMode == 1 || liveMode == 3) {
            vCmmtAndShopLayout = new ZgTcLiveVCmmtAndShopLayout(context);
            FrameLayout.LayoutParams vCmmtAndShopLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            vCmmtAndShopLayout.setLayoutParams(vCmmtAndShopLp);
            addView(vCmmtAndShopLayout);
        }

        giftAnimBigView = new ZgTcLiveGiftAnimBigView(context);
        FrameLayout.LayoutParams giftAminBigViewLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        giftAnimBigView.setLayoutParams(giftAminBigViewLp);
        addView(giftAnimBigView);

        giftListLayout = new ZgTcLiveGiftListLayout(context);
        FrameLayout.LayoutParams giftListLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        giftListLayout.setLayoutParams(giftListLp);
        addView(giftListLayout);
        giftListLayout.setVisibility(GONE);

        expressionListLayout = new ZgTcLiveExpressionListLayout(context);
        FrameLayout.LayoutParams expressionListLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        expressionListLayout.setLayoutParams(expressionListLp);
        addView(expressionListLayout);
        expressionListLayout.setVisibility(GONE);

        editTextLayout = new ZgTcEditTextLayout(context);
        FrameLayout.LayoutParams editTextLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        editTextLayout.setLayoutParams(editTextLp);
        addView(editTextLayout);
        editTextLayout.setVisibility(GONE);
        LogUtils.d("config 初始化" + liveMode);

        // In modes 2 and 3 the comment entry and the expression button are hidden. These casts
        // rely on the layout created above for that mode.
        if (liveMode == 2) {
            cmmtAndShopLayout.bottomControlLayout.commentView.setVisibility(View.GONE);
            cmmtAndShopLayout.bottomControlLayout.expressionButton.setVisibility(View.GONE);
        } else if (liveMode == 3) {
            vCmmtAndShopLayout.bottomControlLayout.commentView.setVisibility(View.GONE);
            vCmmtAndShopLayout.bottomControlLayout.expressionButton.setVisibility(View.GONE);
        }

        // Red warning bar as tall as the close-button dimension, with text half that height in
        // pixels. For example, a 120 px bar gets 60 px text. It stays hidden until something shows
        // it.
        int minh = context.getResources().getDimensionPixelSize(com.talletia.zgtclive.R.dimen.zgtc_dimen_iv_close_h);
        netBadText = new TextView(context);
        FrameLayout.LayoutParams netBadTextLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, minh);
        netBadText.setLayoutParams(netBadTextLp);
        netBadText.setText("主播 你现在的网络情况较差~");
        netBadText.setGravity(Gravity.CENTER);
        netBadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, minh / 2);
        netBadText.setBackgroundColor(0xFFF04848);
        netBadText.setTextColor(0xFFFFFFFF);
        addView(netBadText);
        netBadText.setVisibility(GONE);

        startLiveLayout = new ZgTcStartLiveLayout(context);
        FrameLayout.LayoutParams startLiveLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        startLiveLayout.setLayoutParams(startLiveLp);
        addView(startLiveLayout);
        startLiveLayout.setVisibility(GONE);

        endLayout = new ZgTcLiveEndLayout(context);
        FrameLayout.LayoutParams endLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        endLayout.setLayoutParams(endLp);
        addView(endLayout);
        endLayout.setVisibility(GONE);


        // Empty RelativeLayout placed above the end layout and below the student, tutor and cue
        // layers.
        rootRelativeLayout = new RelativeLayout(context);
        FrameLayout.LayoutParams rootRelativeLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootRelativeLayout.setLayoutParams(rootRelativeLp);
        addView(rootRelativeLayout);

        // Hidden until event 4100 calls show.
        studentLayout = new JPLivePraStudentLayout(context);
        FrameLayout.LayoutParams studentLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        studentLayout.setLayoutParams(studentLp);
        addView(studentLayout);
        studentLayout.setVisibility(GONE);

        //导师名单
        tutorListLayout = new LiveTutorListLayout(context);
        FrameLayout.LayoutParams tutorLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tutorListLayout.setLayoutParams(tutorLp);
        addView(tutorListLayout);
        tutorListLayout.setVisibility(GONE);

        // The two cue layers are added last, so when shown they cover every other layer.
        sparringCueLayout = new SparringFloatCueLayout(context);
        FrameLayout.LayoutParams cueLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        sparringCueLayout.setLayoutParams(cueLp);
        addView(sparringCueLayout);
        sparringCueLayout.setVisibility(GONE);

        floatCueLayout = new ZgTcFloatCueLayout(context);
        FrameLayout.LayoutParams p10 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        floatCueLayout.setLayoutParams(p10);
        addView(floatCueLayout);
        floatCueLayout.setVisibility(View.GONE);


        // setListeners has to come after giftListLayout exists, because it registers a listener on
        // it. updateLayout(false) then places the videos and sets the comment inset without
        // scrolling.
        setWindowSecure(true);
        setListeners();
        this.setOnTouchListener(this);
        updateLayout(false);
    }


    private void initPlayerViews() {
        // Gets MATCH_PARENT at first. updateVideoViewLayout later resizes it through
        // setViewLayoutParams.
        playerFrame = new FrameLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerFrame.setLayoutParams(lp);
        playerFrame.setBackgroundColor(0xff000000);
        addView(playerFrame);

        playerView2 = new TXCloudVideoView(context);
        FrameLayout.LayoutParams playerViewLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        playerView2.setLayoutParams(playerViewLp);
        playerFrame.addView(playerView2);

        // The loading layout takes liveMode, so the parent's liveMode must already be set when
        // initViews runs.
        loadingLayout = new ZgTcLoadingLayout(context, liveMode);
        FrameLayout.LayoutParams loadingLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingLayout.setLayoutParams(loadingLp);
        playerFrame.addView(loadingLayout);
        loadingLayout.setVisibility(GONE);
    }

    /**
     * Builds the push frame and the push video the same way as the player views, but with no
     * loading layer.
     */
    private void initPushViews() {

        pushFrame = new FrameLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pushFrame.setLayoutParams(lp);
        pushFrame.setBackgroundColor(0xff000000);
        addView(pushFrame);
        pushView = new TXCloudVideoView(context);
        FrameLayout.LayoutParams lpVideoView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        pushView.setLayoutParams(lpVideoView);
        pushFrame.addView(pushView);
    }


    @Override
    public void setListeners() {

        // Gift sends go straight to the root manager with the chosen gift, current size and count.
        giftListLayout.setOnViewClickListener(new ZgTcLiveGiftListLayout.OnGiftSendListener() {
            @Override
            public void onGiftSend(ZgTcNewGiftListBean.DataBean dataBean, int currentSize, int count) {
                ZgTcLiveRootManager.getInstance().sendGiftMessage(dataBean, currentSize, count);
            }
        });

        ((Activity) context).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                LogUtils.e(logTag2, "onSystemUiVisibilityChange" + visibility);
            }
        });
        orientationListener = new OrientationListener(context);
        // One listener handles every event code below in a single if/else chain. For each code at
        // most one branch runs, and a code with no branch is ignored.
        EventDispatcher.getInstance().setListener(new EventListener() {
            @Override
            public void onEvent(int what, String msg, Bundle extra) {
                try {
                    LogUtils.e(logTag2, "onViewEvent" + what);
                    // Gift button. LevelStyleTable.isCompact stops a second tap from showing the list
                    // again while it is open. Gifts are reloaded when none are loaded yet or the
                    // loaded list is empty.
                    if (what == 3111) {
                        LogUtils.e("tag", "礼物按钮被点击" + giftListLayout.isShown() + "  " + LevelStyleTable.isCompact);
                        LogUtils.e("tag", "zgTcLiveGiftListLayout:" + giftListLayout.hashCode());
                        if (!LevelStyleTable.isCompact) {
                            LevelStyleTable.isCompact = true;
                            giftListLayout.setshow();
                        }

                        if (giftListLayout != null) {
                            if (giftListLayout.getGiftListData() == null) {
                                LiveDataManager.getInstance().loadGifts(true);
                            } else {
                                if (giftListLayout.getGiftListData() != null && giftListLayout.getGiftListData().size() <= 0) {
                                    LiveDataManager.getInstance().loadGifts(true);
                                }
                            }
                        }
                    } else if (what == 4115) {
                        // The same guard as the gift list, using LevelStyleTable.isOutlined for the
                        // expression list.
                        if (!LevelStyleTable.isOutlined) {
                            LevelStyleTable.isOutlined = true;
                            expressionListLayout.setshow();
                        }
                    } else if (what == 3115) {
                        // Requires a login. Without one, the user is sent out through exitLive and
                        // the editor stays closed.
                        LiveDataManager.getInstance();
                        if (LiveDataManager.isLoggedIn()) {
                            ZgTcLiveRootManager.getInstance().updateLastStatus(false, 0, 0);
                            // Scrolls the comment list to the last item before showing the editor,
                            // but only in modes 0 and 1 and only when the adapter has items.
                            if (liveMode == 0) {
                                if (cmmtAndShopLayout.commentList != null && cmmtAndShopLayout.adapter != null && cmmtAndShopLayout.adapter.getItemCount() > 0) {
                                    cmmtAndShopLayout.commentList.scrollToPosition(cmmtAndShopLayout.adapter.getItemCount() - 1);
                                }
                            } else if (liveMode == 1) {
                                if (vCmmtAndShopLayout.rvCmmt != null && vCmmtAndShopLayout.cmmtAdapter != null && vCmmtAndShopLayout.cmmtAdapter.getItemCount() > 0) {
                                    vCmmtAndShopLayout.rvCmmt.scrollToPosition(vCmmtAndShopLayout.cmmtAdapter.getItemCount() - 1);
                                }
                            }
                            editTextLayout.show();
                        } else {
                            LiveShareHelper.exitLive(context);
                        }
                    } else if (what == 3138) {
                        // Flips the comment switch and passes the new state to setLiveStatus.
                        // Only modes 0 and 1 handle this. In modes 2 and 3 nothing happens.
                        if (liveMode == 0) {
                            ZgTcLiveCASBtmControlLayout bottomLayout = cmmtAndShopLayout.bottomControlLayout;
                            if (bottomLayout != null && bottomLayout.commentSwitchButton != null) {
                                boolean micClosed = ZgTcLiveRootManager.getInstance().isCommentEnabled();
                                ZgTcLiveRootManager.getInstance().setCommentEnabled(!micClosed);
                                LiveDataManager.getInstance().setLiveStatus(!micClosed);
                            }
                        } else if (liveMode == 1) {
                            ZgTcLiveCASBtmControlLayout bottomLayout = vCmmtAndShopLayout.bottomControlLayout;
                            if (bottomLayout != null && bottomLayout.commentSwitchButton != null) {
                                boolean micClosed = ZgTcLiveRootManager.getInstance().isCommentEnabled();
                                ZgTcLiveRootManager.getInstance().setCommentEnabled(!micClosed);
                                LiveDataManager.getInstance().setLiveStatus(!micClosed);
                            }
                        }
                    } else if (what == 3139) {
                        // Shows the error and flips the comment switch again without calling
                        // setLiveStatus. After a 3138 followed by a 3139, the stored state is back
                        // where it started.
                        if (liveMode == 0) {
                            ZgTcLiveCASBtmControlLayout bottomLayout = cmmtAndShopLayout.bottomControlLayout;
                            if (bottomLayout != null && bottomLayout.commentSwitchButton != null) {
                                if (extra != null) {
                                    ToastUtils.showDefaultToast(extra.getString("ErrorMsg"));
                                }
                                boolean micClosed = ZgTcLiveRootManager.getInstance().isCommentEnabled();
                                ZgTcLiveRootManager.getInstance().setCommentEnabled(!micClosed);
                            }
                        } else if (liveMode == 1) {
                            ZgTcLiveCASBtmControlLayout bottomLayout = vCmmtAndShopLayout.bottomControlLayout;
                            if (bottomLayout != null && bottomLayout.commentSwitchButton != null) {
                                if (extra != null) {
                                    ToastUtils.showDefaultToast(extra.getString("ErrorMsg"));
                                }
                                boolean micClosed = ZgTcLiveRootManager.getInstance().isCommentEnabled();
                                ZgTcLiveRootManager.getInstance().setCommentEnabled(!micClosed);
                            }
                        }
                    } else if (what == 3116) {

                        // The editor is hidden before the text goes out, and msg is submitted as
                        // it stands.
                        editTextLayout.hide(true);
                        LiveDataManager.getInstance().submitComment(msg);
                    } else if (what == 3117) {

                    } else if (what == 3126) {
                        if (extra != null) {
                            // Shares the actionUrl string from the extras. Nothing happens when
                            // extras are missing.
                            String linkUrl = extra.getString("actionUrl");
                            LiveShareHelper.shareLink(context, linkUrl);
                        }
                    } else if (what == 3118) {
                        LogUtils.e("tag", "关闭按钮监听  dealClose");
                        // Both close codes release dialogs and cues through dealClose before going
                        // back. Codes 3122 and 3131 only go back.
                        dealClose();
                        ZgTcLiveRootManager.getInstance().onBackPressed(false);
                    } else if (what == 3137) {
                        LogUtils.e("tag", "返回直播回放  dealClose");
                        dealClose();
                        ZgTcLiveRootManager.getInstance().onBackPressed(false);
                    } else if (what == 3122) {
                        ZgTcLiveRootManager.getInstance().onBackPressed(false);
                    } else if (what == 3140) {
                        ZgTcLiveRootManager.getInstance().resetRoomState();
                    } else if (what == 3120) {
                        if (extra != null) {
                            // A missing isCanCarom key reads as false, the Bundle default.
                            ZgTcNewGiftListBean.DataBean dataBean = (ZgTcNewGiftListBean.DataBean) extra.getSerializable("gift_key");
                            boolean isCanCarom = extra.getBoolean("isCanCarom");
                            giftListLayout.selectGift(isCanCarom, dataBean);
                        }
                    }
                    else if (what == 3142) {
                        ZgTcExpressionListBean.DataBean dataBean = (ZgTcExpressionListBean.DataBean) extra.getSerializable("exp_key");
                        // The expression is sent as a normal comment made of its coding and url
                        // joined by a hyphen. For example, coding "e1" and url "u" give "e1-u".
                        String coding = dataBean.getCoding();
                        String url = dataBean.getUrl();
                        LiveDataManager.getInstance().submitComment(coding + "-" + url);
                    } else if (what == 3156) {
                        if (extra != null) {

                            // A missing "p" or "d" key reads as 0, the Bundle default.
                            setPlayProgress(extra.getInt("p"), extra.getInt("d"));
                        }

                    } else if (what == 3157) {//切换画面适配
                        if (extra != null) {
                            ZgTcLiveRootManager.getInstance().setPlayerMode(extra.getInt("p"));
                        }
                    } else if (what == 3160) {//进度
                        // Playback status is true only when msg matches "start" under
                        // AppUtils.isEqualOrBothEmpty. Any other value gives false.
                        if (AppUtils.isEqualOrBothEmpty(msg, "start")) {
                            setPlayDemandStatus(true);

                        } else {
                            setPlayDemandStatus(false);

                        }

                    } else if (what == 3158) {//恢复播放
                        ZgTcLiveRootManager.getInstance().getStudentPlayer().startPlayer();


                    } else if (what == 3125) {
                        // The share is skipped while AppUtils.isThrottledOne(500) returns true.
                        // Without a login the user is sent out instead. liveMode goes in as a
                        // string, for example "2".
                        if (!AppUtils.isThrottledOne(500)) {
                            LiveDataManager.getInstance();
                            if (LiveDataManager.isLoggedIn()) {
                                WDMLiveRoomInfoModel.DataBean liveRoomInfo = ZgTcLiveRootManager.getInstance().getRoomData();
                                if (liveRoomInfo != null) {
                                    LiveShareHelper.shareRoom(context,
                                            liveRoomInfo.getShare_pic(),
                                            liveRoomInfo.getShare_title(),
                                            liveRoomInfo.getShare_subtitle(),
                                            liveRoomInfo.getShare_url(),
                                            "" + liveMode);
                                }

                            } else {
                                LiveShareHelper.exitLive(context);
                            }
                        }
                    }else if (what == 3141) {
                        if (!AppUtils.isThrottledOne(500)) {
                            showExitDialog();
                        }
                    } else if (what == 3132) {
                        // Shows all views, hides the start layer, then passes the same code on to
                        // the root manager.
                        setShowAllView();
                        startLiveLayout.setVisibility(View.GONE);
                        ZgTcLiveRootManager.getInstance().sendWhat(3132);

                    } else if (what == 3131) {
                        ZgTcLiveRootManager.getInstance().onBackPressed(false);
                    } else if (what == 101206) {
                        // An empty or null message shows an empty toast. The exit then runs either
                        // way.
                        ToastUtils.showDefaultToast(TextUtils.isEmpty(msg) ? "" : msg);
                        ZgTcLiveRootManager.getInstance().exitWithReason(true);
                    } else if (what == 3129) {
                        //横竖屏切换被点击了
                        if (AppUtils.isEqualOrBothEmpty(msg, "h")) {
                            setLandscape();
                        }
                        ZgTcLiveRootManager.getInstance().sendObjectMessage(3129, msg);
                    }
                    else if (what == 3134) {
                        if (extra != null) {
                            // Logs a follow click, then builds a new player dialog on each event
                            // and replaces the earlier reference.
                            Analytics.trackFollowClick(0);
                            String playerId = extra.getString("playerId");
                            playerDialog = new UserInfoDialog(context, playerId);
                            playerDialog.showDialog();
                        }
                    } else if (what == 3135) {
                        if (extra != null) {
                            String userId = extra.getString("userId");
                            // After opening the user's playback, closes the player dialog if it is
                            // still showing.
                            LiveShareHelper.openPlayback(context, userId);
                            if (playerDialog != null && playerDialog.isShowing()) {
                                playerDialog.closeDialog();
                            }
                        }

                    } else if (what == 4100) {
                        if (studentLayout != null) {
                            studentLayout.show();
                        }
                    } else if (what == 4103) {//连麦
                        // A positive number requests one link with that value, and anything else,
                        // including text that doesn't parse, makes a plain link request. For
                        // example, "3" calls requestLinkMicOnce(3).
                        int p = AppUtils.parseIntSafe(msg);
                        LogUtils.log("p=" + p + "extra" + msg);
                        if (p > 0) {
                            LiveDataManager.getInstance().requestLinkMicOnce(p);
                        } else {
                            LiveDataManager.getInstance().requestLinkMic();
                        }

                    } else if (what == 4101) {
                        LiveDataManager.getInstance().hangUpLinkMic();
                    } else if (what == 4102) {

                        // Accepts the mic user id stored by refreshStuStatus or setStuList when
                        // the first student had status 2 or 3.
                        LiveDataManager.getInstance().acceptLinkMicUser(ZgTcLiveRootManager.getInstance().getMicUserId(), true);
                    } else if (what == 4104) {
                        // A "stu" message only logs. Any other message first collapses the bottom
                        // menu. The camera is switched in both cases.
                        boolean b = AppUtils.isEqualOrBothEmpty("stu", msg);
                        if (b) {
                            LogUtils.log("连麦时的翻转");
                        } else {
                            if (cmmtAndShopLayout != null) {
                                cmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                            }
                            if (vCmmtAndShopLayout != null) {
                                vCmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                            }

                        }
                        ZgTcLiveRootManager.getInstance().switchCamera();
                    } else if (what == 4104) {
                        if (cmmtAndShopLayout != null) {
                            cmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                        if (vCmmtAndShopLayout != null) {
                            vCmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                    } else if (what == 4106) {
                        if (cmmtAndShopLayout != null) {
                            cmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                        if (vCmmtAndShopLayout != null) {
                            vCmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                        // Collapses the menu, then shares the room as event 3125 does, but without
                        // the 500 ms throttle.
                        LiveDataManager.getInstance();
                        if (LiveDataManager.isLoggedIn()) {
                            WDMLiveRoomInfoModel.DataBean liveRoomInfo = ZgTcLiveRootManager.getInstance().getRoomData();
                            if (liveRoomInfo != null) {
                                LiveShareHelper.shareRoom(context,
                                        liveRoomInfo.getShare_pic(),
                                        liveRoomInfo.getShare_title(),
                                        liveRoomInfo.getShare_subtitle(),
                                        liveRoomInfo.getShare_url(),
                                        "" + liveMode);
                            }

                        } else {
                            LiveShareHelper.exitLive(context);
                        }
                    } else if (what == 4105) {
                        if (cmmtAndShopLayout != null) {
                            cmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                        if (vCmmtAndShopLayout != null) {
                            vCmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }

                        // Opens the tutor list only if it isn't already on screen, so repeated
                        // taps don't reopen it.
                        if (tutorListLayout != null && !tutorListLayout.isShown()) {
                            tutorListLayout.showLayout();
                        }

                    } else if (what == 4108) {//展开
                        if (cmmtAndShopLayout != null) {
                            cmmtAndShopLayout.bottomControlLayout.setMenuStatus(true);
                        }
                        if (vCmmtAndShopLayout != null) {
                            vCmmtAndShopLayout.bottomControlLayout.setMenuStatus(true);
                        }
                    } else if (what == 4107) { //关闭面板
                        if (cmmtAndShopLayout != null) {
                            cmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                        if (vCmmtAndShopLayout != null) {
                            vCmmtAndShopLayout.bottomControlLayout.setMenuStatus(false);
                        }
                    } else if (what == 4110) {
                        String s = UserInfoUtil.getInstance().getUserId();
                        LogUtils.e("tag", "评论列表用户点击 userid:" + msg + "  " + s + "  :" + ZgTcLiveRootManager.getInstance().identity);
                        // Identity 3 never gets the user card, and tapping your own id is ignored.
                        // For example, tapping another user's id opens a new UserInfoPopup for
                        // that id.
                        if (ZgTcLiveRootManager.getInstance().identity != 3) {
                            if (!AppUtils.isEqualOrBothEmpty(msg, s)) {
                                showUserCard(msg);
                            }
                        }

                    }
                     else if (what == 4116) {
                        showOptionDialog();
                    }
                    else if (what == 4117) {
                        showShareDialog();
                    } else if (what == 4109) {
                        // The action is chosen by comparing msg with localized resource strings,
                        // so msg has to carry the exact resource text for one of these branches to
                        // match.
                        if (AppUtils.isEqualOrBothEmpty(msg, AppConfig.context.getResources().getString(R.string.basetxt_set_up_sistant3012))) {
                            if (extra != null) {
                                String userId = extra.getString("user_id");
                                String ddUserId = extra.getString("ddUserId");
                                LiveDataManager.getInstance().setAssistant(ddUserId);
                            }
                        } else if (AppUtils.isEqualOrBothEmpty(msg, AppConfig.context.getResources().getString(R.string.basetxt_remove_antship3312))) {
                            if (extra != null) {
                                String userId = extra.getString("user_id");
                                String ddUserId = extra.getString("ddUserId");
                                LiveDataManager.getInstance().addAssistant(userId);
                            }
                        } else if (AppUtils.isEqualOrBothEmpty(msg, AppConfig.context.getResources().getString(R.string.basetxt_check_tta_list1718))) {
                            if (tutorListLayout != null && !tutorListLayout.isShown()) {
                                tutorListLayout.showLayout();
                            }

                        } else if (AppUtils.isEqualOrBothEmpty(msg, AppConfig.context.getResources().getString(R.string.basetxt_move_toacklist1715))) {
                            if (extra != null) {
                                String userId = extra.getString("user_id");
                                String ddUserId = extra.getString("ddUserId");
                                // Without a ddUserId, the ack list is changed through the room's
                                // player id. With one, the user's status is set to 1. Nothing
                                // happens when room data is missing.
                                if (TextUtils.isEmpty(ddUserId)) {
                                    WDMLiveRoomInfoModel.DataBean liveRoomInfo = ZgTcLiveRootManager.getInstance().getRoomData();
                                    if (liveRoomInfo != null) {
                                        String player_id = liveRoomInfo.getPlayer_id();
                                        LiveDataManager.getInstance().addToAckList(userId, player_id);
                                    }
                                } else {
                                    LiveDataManager.getInstance().setUserStatus(ddUserId, 1);
                                }
                            }

                        } else if (AppUtils.isEqualOrBothEmpty(msg, AppConfig.context.getResources().getString(R.string.basetxt_remove_acklist1615))) {
                            if (extra != null) {
                                String userId = extra.getString("user_id");
                                String ddUserId = extra.getString("ddUserId");
                                // Mirror of the branch above: removes from the ack list through
                                // the player id, or sets the status to 0 when a ddUserId exists.
                                if (TextUtils.isEmpty(ddUserId)) {
                                    WDMLiveRoomInfoModel.DataBean liveRoomInfo = ZgTcLiveRootManager.getInstance().getRoomData();
                                    if (liveRoomInfo != null) {
                                        String player_id = liveRoomInfo.getPlayer_id();
                                        LiveDataManager.getInstance().removeFromAckList(userId, player_id);
                                    }
                                } else {
                                    LiveDataManager.getInstance().setUserStatus(ddUserId, 0);
                                }
                            }

                        } else if (AppUtils.isEqualOrBothEmpty(msg, AppConfig.context.getResources().getString(R.string.basetxt_kick_name))) {
                            if (extra != null) {
                                // The kick waits for confirmation. The extras are read inside
                                // onSure, so the ddUserId used is the one in the Bundle when the
                                // user confirms.
                                CommonDialog commonDialog = new CommonDialog(context);
                                commonDialog.setOneButtonText("确认将该用户提出直播间吗？");
                                commonDialog.setSureText("确定");
                                commonDialog.setCancelText(AppConfig.context.getResources().getString(R.string.cancel));
                                commonDialog.setButtonListener(new CommonDialog.OnButtonClickListener() {
                                    @Override
                                    public void onSure() {
                                        String userId = extra.getString("user_id");
                                        String ddUserId = extra.getString("ddUserId");
                                        //发起踢人请求
                                        LiveDataManager.getInstance().kickUser(ddUserId);

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                commonDialog.showDialog();
                            }
                        }
                    } else if (what == 4111) {
                        LogUtils.e("tag", "收到展示陪练直播提示浮层的动作");
                        if (sparringCueLayout != null) {
                            sparringCueLayout.showCue();
                        }
                    } else if (what == 4112) {
                        LogUtils.e("tag", "没有相机或录音权限需关闭直播");
                    } else if (what == 4114) {
                        LiveDataManager.getInstance().switchScreenMode();
                    } else if (what == 5001) {
                        int identity = ZgTcLiveRootManager.getInstance().identity;
                        if (identity == 1 || identity == 2) {
                            if (extra != null) {
                                // Missing keys give position -1, which addOrAdjustStuUser ignores,
                                // oldPn -1 and isAdd true.
                                int insertPosition = extra.getInt("insertPosition", -1);
                                int oldPn = extra.getInt("oldPn", -1);
                                boolean isAdd = extra.getBoolean("isAdd", true);

                                JPLivePraStuModel.DataBean dataBean = (JPLivePraStuModel.DataBean) extra.getSerializable("dataBean");
                                addOrAdjustStuUser(insertPosition, isAdd, oldPn, dataBean);
                            }
                        }

                    } else if (what == 5002) {//学生移除列表
                        // Student list codes are handled only for identities 1 and 2. Other
                        // identities ignore them.
                        int identity = ZgTcLiveRootManager.getInstance().identity;
                        if (identity == 1 || identity == 2) {
                            if (extra != null) {
                                int removePosition = extra.getInt("removePosition", -1);
                                removeStuUser(removePosition);
                            }
                        }
                    } else if (what == 5003) {//学生列表清空
                        int identity = ZgTcLiveRootManager.getInstance().identity;
                        if (identity == 1||identity == 2) {
                            // Clears the list and blocks onStuAdded, then asks for a fresh list.
                            // The block lasts until setStuList delivers that list.
                            clearStuList();
                            LiveDataManager.getInstance().refreshStuList();
                        }
                    } else if (what == 6001) {
                        ToastUtils.showDefaultToast("需要检查是否在线");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void updateLayout(boolean isChange) {
        LogUtils.d("config" + LevelStyleTable.hasBorder + "pw" + screenWidth + "ischage" + isChange + "livetype" + ZgTcLiveRootManager.getInstance().liveType);
        // The comment area's top inset is 0.5611 of the screen width. For example, 1080 px gives
        // 605 after the int cast.
        int cmmtHeight = (int) (screenWidth * 0.5611F);
        LogUtils.d("config 我是竖屏回放" + liveMode + "ph=" + screenHeight);
        // Returns before doing anything while the height is still unknown, so no video layout,
        // inset or cue is applied until the size is set.
        if (screenHeight == 0) {
            return;
        }
        updateVideoViewLayout();
        // Modes other than 0 and 2 use the vertical comment layout. Otherwise isChange picks
        // between an inset that also scrolls and a plain inset.
        if (liveMode != 0 && liveMode != 2) {
            vCmmtAndShopLayout.setDisplayMode(cmmtHeight);
        } else if (isChange) {
            cmmtAndShopLayout.setTopInsetAndScroll(cmmtHeight, 0);
        } else {
            cmmtAndShopLayout.setTopInset(cmmtHeight);
        }
        if (liveMode == 2) {
            post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(logTag2, "config 我是横屏回放" + liveMode + "ph=" + screenHeight);
                    int width = screenWidth;
                    DensityUtils.dp2px(context, 40.0F);
                    // Only when bordered: the comment layer's height becomes the screen height
                    // minus the control bar. The control bar is set to full width and its top
                    // margin puts it at that boundary. -1 and 10000 leave its height and left
                    // margin as they were.
                    if (LevelStyleTable.hasBorder) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cmmtAndShopLayout.getLayoutParams();
                        int playControlHeightRes = com.talletia.zgtclive.R.dimen.zgtc_dimen_rl_playcontrol_h;
                        layoutParams.height = screenHeight - AppUtils.getDimensionPixels(context, playControlHeightRes);
                        cmmtAndShopLayout.setLayoutParams(layoutParams);
                        setViewLayoutParams(playControlLayout, screenWidth, -1, 10000,
                                screenHeight - AppUtils.getDimensionPixels(context, playControlHeightRes));
                        playControlLayout.setBackgroundColor(context.getResources().getColor(com.talletia.zgtclive.R.color.zgtc_black_alpha40));
                    }
                }
            });
        } else if (liveMode == 3) {
            // Mode 3 does the same resize with the vertical comment layout, and unlike mode 2 it
            // doesn't check hasBorder.
            post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(logTag2, "config 我是竖屏回放" + liveMode + "ph=" + screenHeight);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vCmmtAndShopLayout.getLayoutParams();
                    int playControlHeightRes = com.talletia.zgtclive.R.dimen.zgtc_dimen_rl_playcontrol_h;
                    layoutParams.height = screenHeight - AppUtils.getDimensionPixels(context, playControlHeightRes);
                    vCmmtAndShopLayout.setLayoutParams(layoutParams);
                    setViewLayoutParams(playControlLayout, screenWidth, -1, 10000,
                            screenHeight - AppUtils.getDimensionPixels(context, playControlHeightRes));
                    playControlLayout.setBackgroundColor(context.getResources().getColor(com.talletia.zgtclive.R.color.zgtc_black_alpha40));
                }
            });
        }
        if (liveMode == 0 || liveMode == 1) {
            // The first-time float cue shows while the "jplive_first_showfloat" preference is
            // false. Once it is true, the cue is hidden and LevelStyleTable.isLocked is set to
            // false.
            boolean floatCueShown = SpUtils.getInstance(context).getBoolean("jplive_first_showfloat", false);
            if (!floatCueShown) {
                floatCueLayout.show();
            } else {
                floatCueLayout.setVisibility(GONE);
                LevelStyleTable.isLocked = false;
            }
            boolean sparringCueShown = SpUtils.getInstance(context).getBoolean("jplive_first_parring_float_cue", false);
            int courseType = ZgTcLiveRootManager.getInstance().getConnectType();
            // The sparring cue shows only for connect type 2 or 3, after the float cue has been
            // seen and while the sparring preference is still false. Both branches have the same
            // effect.
            if (courseType == 2 && floatCueShown && !sparringCueShown && sparringCueLayout != null) {
                sparringCueLayout.showCue();
            } else if (courseType == 3 && floatCueShown && !sparringCueShown) {
                if (sparringCueLayout != null) {
                    sparringCueLayout.showCue();
                }
            }
        }
        // The gift animation size and the edit hint are refreshed on every layout update,
        // including the first one from initViews.
        if (giftAnimBigView != null) {
            giftAnimBigView.refreshSize();
        }
        if (editTextLayout != null) {
            editTextLayout.updateHint();
        }
    }

    private void showUserCard(String userId) {
        // Each call builds a new popup for the Activity, shows it, then asks for the user's info
        // with an empty first argument.
        userCardManager = new UserInfoPopup((Activity) context);
        userCardManager.show();
        userCardManager.requestUserInfo("", userId);

    }

    /**
     * A negative width or height, or a margin of 10000, leaves that field unchanged. Because of
     * this, MATCH_PARENT (-1) and WRAP_CONTENT (-2) can't be set through this method. For example,
     * (v, 1080, -1, 10000, 1700) sets only the width and the top margin. The view's params must be
     * FrameLayout.LayoutParams or the cast throws.
     */
    public static void setViewLayoutParams(View mView, int width, int height, int leftMargin, int topMargin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mView.getLayoutParams();
        if (width >= 0)
            layoutParams.width = width;
        if (height >= 0)
            layoutParams.height = height;
        if (leftMargin != 10000)
            layoutParams.leftMargin = leftMargin;
        if (topMargin != 10000)
            layoutParams.topMargin = topMargin;
        mView.setLayoutParams(layoutParams);
    }

    /**
     * 清空学生列表，直到下一次 setStuList 之前忽略 onStuAdded
     */
    public void clearStuList() {
        // The flag is set before the list is cleared, so additions that arrive from here on are
        // dropped until setStuList runs.
        ignoreStuUpdates = true;
        studentLayout.clearList();
    }

    /**
     * Stops at the first student with status 1, so the result is only ever 0 or 1. Callers only
     * test whether it is greater than 0. A null or empty list returns 0.
     */
    public int countOnlineStus(List<JPLivePraStuModel.DataBean> stuListData) {
        if (stuListData != null && stuListData.size() > 0) {
            int count = 0;
            for (int i = 0; i < stuListData.size(); i++) {
                JPLivePraStuModel.DataBean dataBean = stuListData.get(i);
                if (dataBean != null && dataBean.getStatus() == 1) {
                    count++;
                }
                if (count > 0) {
                    return count;
                }
            }
            return count;
        }
        return 0;
    }

    public void showFirstTipDialog() {
        // Any earlier tip dialog is dismissed and dropped before this one is built, so only one
        // tip dialog is held at a time.
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
        tipDialog = new CommonDialog(context);
        tipDialog.setOneButtonText(AppConfig.context.getResources().getString(R.string.basetxt_you_hav_the_ta3327));
        tipDialog.setCancelText(AppConfig.context.getResources().getString(R.string.basetxt_sure_tag));
        // Can be cancelled. Only the cancel text is set, and no button listener is attached.
        tipDialog.setCancelable(true);
        tipDialog.showDialog();
    }

    @Override
    public void dismissOverlays() {
        // Hides the overlays but keeps the tip dialog reference. dealClose is the method that also
        // drops dialog references.
        super.dismissOverlays();
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
        }
        if (studentLayout != null) {
            // The student connect popup is dismissed before the student layer hides.
            studentLayout.dismissConnectPopup();
            studentLayout.hide();
        }

        if (tutorListLayout != null && tutorListLayout.isShown()) {
            tutorListLayout.hideLayout();
        }
        if (userCardManager != null && userCardManager.isShowing()) {
            userCardManager.dismiss();
        }
    }

    public void onVisible() {

    }

    public void onHidden() {

    }

    public void onStuAdded(final JPLivePraStuModel.DataBean dataBean) {
        // While the list is being rebuilt after clearStuList, additions are ignored, so a stale
        // student can't be shown before the fresh list arrives.
        if (ignoreStuUpdates) {
            return;
        }
        studentLayout.addStudent(dataBean);
    }


    @Override
    public void dealClose() {
        // Drops the coupon, coupon-buy and tip dialogs after dismissing them, so the next show
        // builds new ones. The tutor list, the cues and the user card are only hidden.
        super.dealClose();
        if (optionDialog != null) {
            if (optionDialog.isShowing()) {
                optionDialog.dismiss();
            }
            optionDialog = null;
        }
        if (infoDialog != null) {
            if (infoDialog.isShowing()) {
                infoDialog.dismiss();
            }
            infoDialog = null;
        }

        if (tutorListLayout != null) {
            if (tutorListLayout.isShown()) {
                tutorListLayout.hideLayout();
            }
        }

        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
        if (sparringCueLayout != null) {
            if (sparringCueLayout.isShown()) {
                sparringCueLayout.hideCue();
            }
        }
        if (floatCueLayout != null) {
            if (floatCueLayout.isShown()) {
                floatCueLayout.dismiss();
            }
        }

        if (userCardManager != null) {
            if (userCardManager.isShowing()) {
                userCardManager.dismiss();
            }
        }
    }

    public void showKickedDialog() {
        // Replaces any tip dialog. This one can't be cancelled, and either button detaches the
        // layout through the root manager. The listener is attached after showDialog, so it covers
        // taps made after the dialog appears.
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
        tipDialog = new CommonDialog(context);
        tipDialog.setOneButtonText(AppConfig.context.getResources().getString(R.string.basetxt_you_havekicklive));
        tipDialog.setCancelText(AppConfig.context.getResources().getString(R.string.basetxt_sure_tag));
        tipDialog.setCancelable(false);
        tipDialog.showDialog();
        tipDialog.setButtonListener(new CommonDialog.OnButtonClickListener() {
            @Override
            public void onSure() {
                ZgTcLiveRootManager.getInstance().detachLayout();
            }

            @Override
            public void onCancel() {
                ZgTcLiveRootManager.getInstance().detachLayout();
            }
        });
    }


    public void showBlacklistDialog() {
        // Replaces any tip dialog with a cancellable notice that has no button listener.
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
        tipDialog = new CommonDialog(context);
        tipDialog.setOneButtonText(AppConfig.context.getResources().getString(R.string.basetxt_you_havacklist9872));
        tipDialog.setCancelText(AppConfig.context.getResources().getString(R.string.basetxt_sure_tag));
        tipDialog.setCancelable(true);
        tipDialog.showDialog();
    }

    /**
     * 设置底部布局的变化
     */
    public void setChangeLiveBtm() {
        // Picks the layout by LevelStyleTable.hasBorder, not liveMode. The flag must match whichever
        // comment layout initViews created, because neither reference is null-checked here.
        if (LevelStyleTable.hasBorder) {
            cmmtAndShopLayout.bottomControlLayout.updateAllStatus();
        } else {
            vCmmtAndShopLayout.bottomControlLayout.updateAllStatus();
        }
    }

    /**
     * Same rule as setChangeLiveBtm: LevelStyleTable.hasBorder must match the comment layout that
     * exists.
     */
    public void setMenuMoreLayoutDis() {
        if (LevelStyleTable.hasBorder) {
            cmmtAndShopLayout.bottomControlLayout.hideMoreLayout();
        } else {
            vCmmtAndShopLayout.bottomControlLayout.hideMoreLayout();
        }
    }

    /**
     * Same rule as setChangeLiveBtm: LevelStyleTable.hasBorder must match the comment layout that
     * exists.
     */
    public void setShowAutherBtmMic(boolean linking) {
        if (LevelStyleTable.hasBorder) {
            cmmtAndShopLayout.bottomControlLayout.setLinking(linking);
        } else {
            vCmmtAndShopLayout.bottomControlLayout.setLinking(linking);
        }

    }

    public void setShowSmallView(boolean show) {
        // Stores the flag, then re-runs the posted video layout, which reads the flag when it
        // runs.
        smallViewShown = show;
        updateVideoViewLayout();
    }

    public void setStuList(List<JPLivePraStuModel.DataBean> stuArray) {
        // A null list is treated as empty, which clears the student layout and turns both bottom
        // flags off.
        if (stuArray == null) {
            stuArray = new ArrayList<>();
        }
        try {
            studentLayout.setStudentList(stuArray);
            // Applies the same first-student rules as refreshStuStatus, but to the list passed in
            // rather than the layout's current data.
            if (stuArray.size() > 0) {
                JPLivePraStuModel.DataBean dataBean = stuArray.get(0);
                int status = 0;
                if (dataBean != null) {
                    status = dataBean.getStatus();
                }
                if (status == 1) {
                    if (cmmtAndShopLayout != null) {
                        cmmtAndShopLayout.bottomControlLayout.setOneUP(true);
                        cmmtAndShopLayout.bottomControlLayout.setLinking(false);
                    }
                    if (ZgTcLivePratiseRootLayout.this.vCmmtAndShopLayout != null) {
                        ZgTcLivePratiseRootLayout.this.vCmmtAndShopLayout.bottomControlLayout.setOneUP(true);
                        ZgTcLivePratiseRootLayout.this.vCmmtAndShopLayout.bottomControlLayout.setLinking(false);
                    }
                } else if (status == 2 || status == 3) {
                    String ddUserId = dataBean.getDd_user_id();
                    if (!TextUtils.isEmpty(ddUserId)) {
                        ZgTcLiveRootManager.getInstance().setMicUserId(ddUserId);
                    }

                    if (ZgTcLiveRootManager.getInstance().identity == 1 || ZgTcLiveRootManager.getInstance().identity == 2) {
                        int count = countOnlineStus(stuArray);
                        boolean canClick = (count > 0);
                        if (cmmtAndShopLayout != null) {
                            cmmtAndShopLayout.bottomControlLayout.setOneUP(canClick);
                        }
                        if (vCmmtAndShopLayout != null) {
                            vCmmtAndShopLayout.bottomControlLayout.setOneUP(canClick);
                        }
                    }
                    if (ZgTcLiveRootManager.getInstance().identity == 2) {
                        if (!ZgTcLiveRootManager.getInstance().isSmallViewShown()) {
                            LogUtils.log("更新列表时，修改了连麦专题");
                            if (!ZgTcLiveRootManager.getInstance().isHostMode()) {
                                ZgTcLiveRootManager.getInstance().setSmallViewShown(true);
                                setShowAutherBtmMic(true);
                            }
                        }
                    }


                } else {
                    if (cmmtAndShopLayout != null) {
                        cmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                        cmmtAndShopLayout.bottomControlLayout.setLinking(false);
                    }
                    if (vCmmtAndShopLayout != null) {
                        vCmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                        vCmmtAndShopLayout.bottomControlLayout.setLinking(false);
                    }
                }

            } else {
                if (cmmtAndShopLayout != null) {
                    cmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                    cmmtAndShopLayout.bottomControlLayout.setLinking(false);
                }
                if (vCmmtAndShopLayout != null) {
                    vCmmtAndShopLayout.bottomControlLayout.setOneUP(false);
                    vCmmtAndShopLayout.bottomControlLayout.setLinking(false);
                }
            }

            // Re-enables onStuAdded only after the new list and button states are applied. An
            // exception thrown earlier in the try leaves additions blocked.
            ignoreStuUpdates = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
