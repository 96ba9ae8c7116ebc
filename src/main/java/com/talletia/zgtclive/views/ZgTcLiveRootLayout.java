/*
 * Builds the live-room screen as one full-size FrameLayout that stacks child layouts in a fixed
 * z-order and resizes them to the current width, height, orientation and liveMode (0–3). When the
 * first layout pass (or a width change) reports a new size, onLayout stores it in
 * screenWidth/screenHeight and LevelStyleTable and calls updateLayout. A horizontal drag is
 * claimed in onInterceptTouchEvent, moved in onTouch through setTranslationOffset, and settled on
 * release by handleFling or snapToNearest, which animate the moving layers to 0 or to screenWidth.
 * Integer event codes from EventDispatcher are routed in setListeners to the managers and child
 * layouts. liveMode must be set before initViews runs, and only the int constructor does so.
 */
package com.talletia.zgtclive.views;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import live.share.LiveShareHelper;
import com.dorlelor.app.BaseApp;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.tools.CameraUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.view_dialog.CommonDialog;
import com.valtarex.views.viewd.OptionPopup;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.Analytics;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.manager.EventListener;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcExpressionListBean;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.util.LevelStyleTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 根视图
 */
@SuppressLint("SourceLockedOrientationActivity")
public class ZgTcLiveRootLayout extends FrameLayout implements View.OnTouchListener {

    private final String logTag = "ZgTcLiveRootLayout";
    /**
     * Holds one of the three STATE_ constants below. setLandscape and setProtrait write it, and
     * OrientationListener reads it to decide whether a sensor rotation may flip between the two
     * landscape directions.
     */
    private int orientationState = 0;
    private static final int STATE_PORTRAIT = 0;
    private static final int STATE_REVERSE_LANDSCAPE = 1;
    private static final int STATE_LANDSCAPE = 2;


    /**
     * Stored by initViews and cast to Activity or AppCompatActivity in several methods, so it must
     * be an Activity.
     */
    protected Context context;
    /**
     * Stays 0 until onLayout sees a non-zero width. Until then the width-derived sizes in
     * updateLayout are 0 and the swipe range [0, screenWidth] is empty.
     */
    protected int screenWidth;
    protected int screenHeight;
    /**
     * A 0×0 child that never shows content. animateTranslation animates its translationX, and the
     * update listener copies each value to the visible layers.
     */
    protected View touchSpacerView;

    /**
     * lastX/lastY are the previous pointer position as seen by onInterceptTouchEvent.
     * totalDx/totalDy below are the distances it adds up to decide whether to intercept.
     */
    private float lastX;
    private float lastY;
    /**
     * Total absolute x and y travel since ACTION_DOWN, used by onTouch. Both the DOWN branch of
     * onTouch and the DOWN branch of onInterceptTouchEvent reset them.
     */
    private float accumX;
    private float accumY;
    private float totalDx;
    private float totalDy;
    /**
     * Previous pointer position for onTouch. onInterceptTouchEvent also writes it on DOWN and
     * MOVE, so the first delta onTouch computes after an intercept starts from the last
     * intercepted point instead of an old one.
     */
    private float prevX;
    private float prevY;
    public boolean isLandscape;
    /**
     * The no-context and XML constructors leave this at 0. The int constructor sets it before
     * initViews reads it to decide which children to create.
     */
    public int liveMode;//0横版 1竖版  2 回放 3 回放竖版

    /**
     * The single video surface. getmPlayerView and getmPushView both return it.
     */
    private TXCloudVideoView playerView;


    public ZgTcLiveBgLayout bgLayout;
    public ZgTcLiveUserLayout userLayout;
    public ZgTcLiveCmmtAndShopLayout cmmtAndShopLayout;
    public ZgTcLiveVCmmtAndShopLayout vCmmtAndShopLayout;
    public ZgTcLiveGiftListLayout giftListLayout;
    public ZgTcLiveExpressionListLayout expressionListLayout;
    /**
     * Not assigned in this class. dealCloseOverlays releases it only if something else has set it.
     */
    public VideoLiveLayout videoLayout;
    /**
     * Not assigned in this class. dealClose and dealCloseOverlays hide it only when it is set and
     * VISIBLE.
     */
    public ZgTcDirectorLayout directorLayout;


    /**
     * Created but not enabled by setListeners. onDestroyCleanup and dealCloseOverlays set it to
     * null, after which enableOrientation and disableOrientation do nothing.
     */
    public OrientationListener orientationListener;

    public ZgTcEditTextLayout editTextLayout;
    public ZgTcLiveGiftAnimBigView giftAnimBigView;
    public ZgTcLiveEnterLayout enterLayout;
    public ZgTcLivePlayControlLayout playControlLayout;
    public ZgTcLiveEndLayout endLayout;
    public ZgTcStartLiveLayout startLiveLayout;
    public ZgTcLoadingLayout loadingLayout;

    public TextView netBadText;

    /**
     * Not assigned here. dismissOverlays dismisses it when it is set.
     */
    public BaseLiveDialog dialogHolder;

    public RelativeLayout rootRelativeLayout;
    /**
     * Set once by setAuthorSpcParams. While true, onTouch neither translates the layers nor flings
     * them, though it still consumes the events.
     */
    private boolean isAuthor;
    /**
     * Guards showCameraDialog against opening a second dialog. The cancel button, the sure button
     * and the "dialogDismiss" action each clear it.
     */
    private boolean camDialogShowing;

    /**
     * Fling speed limit in pixels per second, because onTouch computes velocity with a 1000 ms
     * unit. It is public static, so changing it affects every instance.
     */
    public static int SWIPE_THRESHOLD = 600;

    /**
     * Guards showEndCourseDialog against stacking popups. The popup's dismiss listener and the
     * non-leave branches of onDialogResult clear it.
     */
    private boolean courseEndShowing;

    public UserInfoDialog playerDialog;

    /**
     * Obtained on the first onTouch event of a gesture and recycled on ACTION_UP or ACTION_CANCEL,
     * so a new tracker covers each gesture.
     */
    private VelocityTracker velocityTracker = null;

    /**
     * Set to 1 when a drag moved the layers to an in-range offset, and cleared on ACTION_DOWN.
     * handleFling snaps to the nearest edge only when this is 1 and the release was not a fling.
     */
    private int needSnap = 0;

    /**
     * Last video box height computed by updateLayout, equal to screenWidth × 0.5611.
     */
    private float videoHeight;

    public ZgTcImageView bgImageView;

    /**
     * When true, onTouch ignores events and returns false, and onInterceptTouchEvent defers to the
     * default, so the layers cannot be swiped.
     */
    private boolean noMove = false;


    /**
     * Children are added bottom to top, so later views draw above earlier ones: spacer, player,
     * background, loading, user, play control (replay only), comment/shop, gift animation, gift
     * list, expressions, input, network bar, start, enter, end, and the RelativeLayout on top.
     * Several children start at 0×0 and get their real size only from updateLayout.
     */
    public void initViews(Context context) {
        this.context = context;

        // Added first so it sits at the bottom of the stack. Its 0×0 size keeps it from drawing
        // anything or taking touches.
        touchSpacerView = new View(context);
        FrameLayout.LayoutParams gp = new FrameLayout.LayoutParams(0, 0);
        touchSpacerView.setLayoutParams(gp);
        addView(touchSpacerView);

        if (playerView == null) {
            playerView = new TXCloudVideoView(context);
            FrameLayout.LayoutParams playLp = new FrameLayout.LayoutParams(0, 0);
            playerView.setLayoutParams(playLp);
            addView(playerView);
        }


        //设置背景图
        bgLayout = new ZgTcLiveBgLayout(context);
        FrameLayout.LayoutParams bgLp = new FrameLayout.LayoutParams(0, 0);
        bgLayout.setLayoutParams(bgLp);
        addView(bgLayout);

        // liveMode is passed to the loading layout here, which is another reason it must be set
        // before initViews.
        loadingLayout = new ZgTcLoadingLayout(context, liveMode);
        FrameLayout.LayoutParams ingLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingLayout.setLayoutParams(ingLp);
        addView(loadingLayout);
        loadingLayout.setVisibility(GONE);

        //用户左右滑动的布局
        userLayout = new ZgTcLiveUserLayout(context);
        FrameLayout.LayoutParams rllp = new FrameLayout.LayoutParams(0, 0);
        userLayout.setLayoutParams(rllp);
        addView(userLayout);

        // The play-control bar exists only in the replay modes 2 and 3. In modes 0 and 1
        // playControlLayout stays null, which is why callers check it first.
        if (liveMode == 2 || liveMode == 3) {
            //播放控制模块
            playControlLayout = new ZgTcLivePlayControlLayout(context);
            FrameLayout.LayoutParams playlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_rl_playcontrol_h));
            playControlLayout.setLayoutParams(playlp);
            addView(playControlLayout);
        }
        //评论和商品列表
        switch (liveMode) {
            // Exactly one comment/shop layout is created: the horizontal one for modes 0 and 2,
            // the vertical one for modes 1 and 3. Methods that choose between them by mode assume
            // liveMode is 0–3.
            case 0:
            case 2:
                cmmtAndShopLayout = new ZgTcLiveCmmtAndShopLayout(context);
                FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                cmmtAndShopLayout.setLayoutParams(clp);
                addView(cmmtAndShopLayout);
                break;
            case 1:
            case 3:
                vCmmtAndShopLayout = new ZgTcLiveVCmmtAndShopLayout(context);
                FrameLayout.LayoutParams vclp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                vCmmtAndShopLayout.setLayoutParams(vclp);
                addView(vCmmtAndShopLayout);
                break;
        }
        //礼物大图动画播放布局
        giftAnimBigView = new ZgTcLiveGiftAnimBigView(context);
        FrameLayout.LayoutParams aslp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        giftAnimBigView.setLayoutParams(aslp);
        addView(giftAnimBigView);

        //礼物列表展示界面
        giftListLayout = new ZgTcLiveGiftListLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        giftListLayout.setLayoutParams(lp);
        addView(giftListLayout);
        giftListLayout.setVisibility(View.GONE);

        //表情列表展示界面
        expressionListLayout = new ZgTcLiveExpressionListLayout(context);
        FrameLayout.LayoutParams exlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        expressionListLayout.setLayoutParams(exlp);
        addView(expressionListLayout);
        expressionListLayout.setVisibility(View.GONE);



        //初始化输入框
        editTextLayout = new ZgTcEditTextLayout(context);
        FrameLayout.LayoutParams edlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        editTextLayout.setLayoutParams(edlp);
        addView(editTextLayout);
        editTextLayout.setVisibility(GONE);


        LogUtils.e(logTag, "config " + "初始化" + liveMode);
        // In replay modes the comment entry and the expression button on the bottom bar are
        // hidden, because there is nothing live to post to.
        if (liveMode == 2) {
            //设置回放的主界面不用显示评论布局
            cmmtAndShopLayout.bottomControlLayout.commentView.setVisibility(GONE);
            cmmtAndShopLayout.bottomControlLayout.expressionButton.setVisibility(GONE);
        } else if (liveMode == 3) {
            //设置回放的主界面不用显示评论竖版布局
            vCmmtAndShopLayout.bottomControlLayout.commentView.setVisibility(GONE);
            vCmmtAndShopLayout.bottomControlLayout.expressionButton.setVisibility(GONE);
        }
        // The network-warning bar is as tall as the close-icon dimension, and its text size is
        // half that height in pixels. For example, an 80 px bar gets 40 px text.
        final int size = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_close_h);
        netBadText = new TextView(context);
        FrameLayout.LayoutParams addDeviceSelfPrismLp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, size);
        netBadText.setLayoutParams(addDeviceSelfPrismLp);
        netBadText.setText(context.getString(R.string.live_net_bad));
        netBadText.setGravity(Gravity.CENTER);
        // The integer division by 2 drops half a pixel when size is odd, so 81 gives 40 px.
        netBadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 2);
        netBadText.setBackgroundColor(0xFFF04848);
        netBadText.setTextColor(Color.WHITE);
        addView(netBadText);
        netBadText.setVisibility(GONE);

        startLiveLayout = new ZgTcStartLiveLayout(context);
        FrameLayout.LayoutParams sllp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        startLiveLayout.setLayoutParams(sllp);
        addView(startLiveLayout);
        startLiveLayout.setVisibility(GONE);

        if (enterLayout == null) {
            //提示进入房间用户信息
            enterLayout = new ZgTcLiveEnterLayout(context);
            FrameLayout.LayoutParams elp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            enterLayout.setLayoutParams(elp);
            addView(enterLayout);
        }


        endLayout = new ZgTcLiveEndLayout(context);
        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        endLayout.setLayoutParams(llp);
        addView(endLayout);
        endLayout.setVisibility(GONE);


        // Added last, so it covers every other child at full size.
        rootRelativeLayout = new RelativeLayout(context);
        FrameLayout.LayoutParams rrlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootRelativeLayout.setLayoutParams(rrlp);
        addView(rootRelativeLayout);


        // Only modes 0 and 1 mark the window secure. Replay modes leave the window flag unchanged.
        setWindowSecure(true);

        // Needs giftListLayout and the other children to exist, so it runs after all addView
        // calls.
        setListeners();

        // The root handles its own touches through onTouch. Events reach it when
        // onInterceptTouchEvent claims a gesture or when no child consumes them.
        setOnTouchListener(this);
        // At this point screenWidth is normally still 0, so this first pass sets 0-sized boxes for
        // the non-full-screen cases. The real sizes come from the updateLayout(true) call in
        // onLayout.
        updateLayout(false);
    }

    /**
     * Animates the moving layers from their current offset either back to 0 (switchToTeacher true)
     * or out to screenWidth. The speed is screenWidth/300 px per ms, so a full-width move always
     * takes 300 ms. Example: with width 1080 and current offset 540, the speed is 3.6 px/ms and
     * either direction takes 150 ms. Any exception is printed and the animation is skipped.
     */
    private void animateTranslation(boolean switchToTeacher) {
        try {
            final float pointsPerDuration = screenWidth / 300f;


            float ds = 0;
            if (liveMode == 0 || liveMode == 2)
                ds = cmmtAndShopLayout.getTranslationX();
            else
                ds = vCmmtAndShopLayout.getTranslationX();

            // Copied into a final so the update listeners can log where the animation started.
            final float startX = ds;

            if (switchToTeacher) {
                // LevelStyleTable.levelMax records the target side: 0 when returning to offset 0,
                // 1 when sliding out to screenWidth.
                LevelStyleTable.levelMax = 0;
                // The time is proportional to the distance left. Starting at offset 0 gives 0 ms,
                // so the layers jump straight to the end value.
                final long duration = (long) (Math.abs(ds) / pointsPerDuration);
                // The spacer view is the animation target only so that ObjectAnimator has a
                // property to drive. The visible layers move through the listener below.
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(touchSpacerView, "translationX", ds, 0);
                moveAnimator.setInterpolator(new LinearInterpolator());
                moveAnimator.setDuration(duration);
                moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        LogUtils.i(logTag, "transXBack=" + value + "ds=" + startX + "stuSubmitTime" + duration);
                        // allowSnap is false so that an animation never sets needSnap and cannot
                        // start another snap.
                        setTranslationOffset(value, false);
                    }
                });
                moveAnimator.start();
            } else {
                LevelStyleTable.levelMax = 1;

                // The distance left to the right edge is screenWidth minus the current offset. For
                // example, 1080 − 700 = 380 px takes about 106 ms at 3.6 px/ms.
                final long duration = (long) ((screenWidth - Math.abs(ds)) / pointsPerDuration);
                ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(touchSpacerView, "translationX", ds, screenWidth);
                moveAnimator.setInterpolator(new LinearInterpolator());
                moveAnimator.setDuration(duration);
                moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        LogUtils.i(logTag, "transXBack=" + value + "ds=" + startX + "stuSubmitTime" + duration);
                        setTranslationOffset(value, false);
                    }
                });
                moveAnimator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the horizontal-mode layers together, clamped to [0, screenWidth]. Example: with width
     * 1080, dsX 1200 pins the layers at 1080 and dsX −30 pins them at 0. The comment/shop layer is
     * chosen by liveMode, and the user and gift-animation layers follow. bgLayout follows only for
     * in-range values and keeps its last offset when the value is clamped.
     */
    private void setTranslationOffset(float dsX, boolean allowSnap) {
        LogUtils.e(logTag, "dsx:" + dsX + "  pw:" + screenWidth + "  ph:" + screenHeight);
        if (dsX <= screenWidth && dsX >= 0) {
            // needSnap is raised only by in-range drag moves (allowSnap true from onTouch), never
            // by clamped values or by animation frames.
            if (allowSnap)
                needSnap = 1;
            if (liveMode == 0 || liveMode == 2)
                cmmtAndShopLayout.setTranslationX(dsX);
            else
                vCmmtAndShopLayout.setTranslationX(dsX);

            bgLayout.setTranslationX(dsX);
            userLayout.setTranslationX(dsX);
            giftAnimBigView.setTranslationX(dsX);
        } else if (dsX > screenWidth) {
            // The first clamp branch pins the layers at the right edge. The third clamp branch
            // below pins them at 0.
            if (liveMode == 0 || liveMode == 2)
                cmmtAndShopLayout.setTranslationX(screenWidth);
            else
                vCmmtAndShopLayout.setTranslationX(screenWidth);

            userLayout.setTranslationX(screenWidth);
            giftAnimBigView.setTranslationX(screenWidth);

        } else if (dsX < 0) {
            if (liveMode == 0 || liveMode == 2)
                cmmtAndShopLayout.setTranslationX(0);
            else
                vCmmtAndShopLayout.setTranslationX(0);

            userLayout.setTranslationX(0);

            giftAnimBigView.setTranslationX(0);
        }

    }

    /**
     * Settles a slow release on the closer edge, using the comment/shop layer's offset as the
     * current position. Example: with width 1080 the half point is 540, so offset 600 slides out
     * and offset 540 returns to 0. screenWidth / 2 is integer division, so 1081 also gives 540.
     */
    private void snapToNearest() {
        float ds = 0;
        if (liveMode == 0 || liveMode == 2)
            ds = cmmtAndShopLayout.getTranslationX();
        else
            ds = vCmmtAndShopLayout.getTranslationX();

        // An offset exactly at the half point counts as "not past half" and returns to 0.
        if (ds > screenWidth / 2) {
            animateTranslation(false);
        } else {
            animateTranslation(true);
        }
    }

    /**
     * Decides what happens to the layers when the finger lifts, using the x velocity in px/s. Only
     * modes 0 and 1 can fling. Mode 0 also needs LevelStyleTable.hasBorder (landscape). Example:
     * velX 800 slides out, velX −800 returns, and velX 200 after a drag snaps to the nearer edge.
     */
    private void handleFling(int velX) {
        if (liveMode == 0 || liveMode == 1) {
            if (liveMode == 0) {
                // In mode 0 swiping works only while hasBorder is true, which matches the drag
                // condition in onTouch.
                if (LevelStyleTable.hasBorder) {
                    if (velX > SWIPE_THRESHOLD) {
                        animateTranslation(false);
                    } else if (velX < -SWIPE_THRESHOLD) {
                        animateTranslation(true);
                    } else if (needSnap == 1) {
                        snapToNearest();
                        needSnap = 0;
                    }
                }
            } else {
                if (velX > SWIPE_THRESHOLD) {
                    animateTranslation(false);
                } else if (velX < -SWIPE_THRESHOLD) {
                    animateTranslation(true);
                } else if (needSnap == 1) {
                    snapToNearest();
                    needSnap = 0;
                }
            }

        }
    }

    public void onFullScreenChanged(boolean isFull) {


    }

    public void onStopView() {

    }

    /**
     * The bottom bar is taken from the horizontal layout in modes 0 and 2 and from the vertical
     * layout otherwise.
     */
    public void setLinkMicState(boolean linked) {
        ZgTcLiveCASBtmControlLayout bar = (liveMode == 0 || liveMode == 2) ? cmmtAndShopLayout.bottomControlLayout : vCmmtAndShopLayout.bottomControlLayout;
        bar.setSigeHideMenu(linked);
    }

    /**
     * isShown is true only when the end layout and all its ancestors are visible and the view is
     * attached to a window.
     */
    public boolean isEndShown() {
        return endLayout != null && endLayout.isShown();
    }

    public ZgTcLiveEndLayout getZgTcLiveEndLayout() {
        return endLayout;
    }


    /**
     * The bottom bar here is taken from vCmmtAndShopLayout only, so this method assumes a vertical
     * mode (1 or 3), where that layout exists.
     */
    public void setAuthorSpcParams() {
        isAuthor = true;
        vCmmtAndShopLayout.bottomControlLayout.hideInputViews();
        if (enterLayout != null)
            enterLayout.setVisibility(GONE);
    }


    /**
     * 销毁view
     */
    public void onDestroyCleanup() {
        // Teardown order: drop the orientation listener reference and the user dialog, reset
        // replay controls, stop the bottom-bar timers of whichever comment layout exists, refresh
        // user info, and finally close the gift overlays through dealClose.
        if (orientationListener != null)
            orientationListener = null;

        playerDialog = null;

        if (playControlLayout != null) {
            playControlLayout.reset();
        }

        if (cmmtAndShopLayout != null) {
            if (cmmtAndShopLayout.bottomControlLayout != null)
                cmmtAndShopLayout.bottomControlLayout.stopTimer();
        }
        if (vCmmtAndShopLayout != null) {
            if (vCmmtAndShopLayout.bottomControlLayout != null)
                vCmmtAndShopLayout.bottomControlLayout.stopTimer();
        }

        if (userLayout != null)
            userLayout.refreshUserInfo();

        LogUtils.e("tag" , "onDestroy  dealClose");
        // dealClose also hides the director layout, if one is set and visible.
        dealClose();

    }


    /**
     * Shows the end screen once. Further calls while it is showing return early, so the first
     * giftBean, income and time stay on screen.
     */
    public void setShowLiveEnd(ZgTcLiveMessage.ContentBean.GiftBean giftBean, String income, String time) {
        if (endLayout.isShown())
            return;
        endLayout.setDataToView(giftBean, income, time);
        endLayout.setVisibility(VISIBLE);
    }


    /**
     * Passes showNormal to the loading layout, makes it visible if it isn't already, and dims the
     * background. Any exception is printed and ignored.
     */
    public void setShowLoading(boolean showNormal) {
        try {
            if (loadingLayout != null)
                loadingLayout.setShowNormal(showNormal);
            if (!loadingLayout.isShown())
                loadingLayout.setVisibility(VISIBLE);

            bgLayout.setDimBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reverse of setShowLoading: hides the loading layout and switches the background to
     * white. Exceptions are printed and ignored.
     */
    public void setHideLoading() {
        try {
            if (loadingLayout.isShown())
                loadingLayout.setVisibility(GONE);

            bgLayout.setWhiteBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShowLoadingNetText() {
        try {
            if (loadingLayout != null) {
                loadingLayout.setNetText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the moving layers back at offset 0 before an orientation switch. Only the horizontal
     * comment layout (modes 0 and 2) is reset here. The vertical layout and bgLayout keep their
     * offsets.
     */
    public void resetTranslation() {
        if (liveMode == 0 || liveMode == 2)
            cmmtAndShopLayout.setTranslationX(0);
        userLayout.setTranslationX(0);
        giftAnimBigView.setTranslationX(0);
    }

    /**
     * Drags the layers while a horizontal move dominates, then flings or snaps on release.
     * Example: two MOVE steps of (dx 6, dy 2) and (dx 6, dy 1) give accumX 12 and accumY 3. Since
     * 12 > 3 and 12 > 10, the second step moves the layers by 6 px.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false here lets the event continue to the default handling.
        if (noMove) {
            return false;
        }
        // A tracker may be missing at the start of a gesture because the previous one was recycled
        // on UP/CANCEL. Getting one lazily also covers gestures whose DOWN was seen only by
        // onInterceptTouchEvent.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            // The delta is taken from prevX/prevY, which either the DOWN branch below or
            // onInterceptTouchEvent set.
            float dx = x - prevX;
            float dy = y - prevY;
            accumX += Math.abs(dx);
            accumY += Math.abs(dy);
            // The 10 px threshold is on total travel, not per step, so slow drags still start once
            // they add up. Authors never drag.
            if (accumX > accumY && accumX > 10 && !isAuthor) {
                //横版只在横屏时可滑动，竖版始终可滑动
                if (liveMode == 0 && LevelStyleTable.hasBorder) {
                    // In mode 0 dragging works only in landscape (hasBorder). Mode 1 always drags.
                    // Replay modes 2 and 3 never drag.
                    setTranslationOffset(cmmtAndShopLayout.getTranslationX() + dx, true);
                } else if (liveMode == 1) {
                    setTranslationOffset(vCmmtAndShopLayout.getTranslationX() + dx, true);
                }
            }
            // Updated on every MOVE, even when no drag happens, so the next delta is one step and
            // not the distance since DOWN.
            prevX = x;
            prevY = y;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new gesture starts without a pending snap and with zeroed travel totals.
            needSnap = 0;
            prevX = event.getX();
            prevY = event.getY();
            accumX = 0;
            accumY = 0;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Unit 1000 gives velocity in pixels per second, the same unit as SWIPE_THRESHOLD.
            velocityTracker.computeCurrentVelocity(1000);
            int velX = (int) velocityTracker.getXVelocity();
            // The author layout never flings. The tracker is still recycled below.
            if (!isAuthor) {
                handleFling(velX);
            }
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }

        // Execution reaches this line only when noMove is false, so every event handled here is
        // consumed and the rest of the gesture keeps coming to this view.
        return !noMove;

    }

    /**
     * Re-sizes the children only when the measured width changes to a non-zero value. Example:
     * rotating from 1080×2340 to 2340×1080 triggers it, while a change in height alone does not.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();
        // A zero width is skipped so that a layout pass before measurement does not wipe the
        // stored size.
        if (width != screenWidth && width != 0) {
            LogUtils.e(logTag, "cccw" + width + "h" + height + "pw" + screenWidth + "ph");
            screenWidth = width;
            screenHeight = height;
            // The new size is also published in the static LevelStyleTable.levelCount/levelStep
            // for other code that reads that table.
            LevelStyleTable.levelCount = screenWidth;
            LevelStyleTable.levelStep = screenHeight;
            updateLayout(true);

        }
    }

    /**
     * Hooks up gift sending, logs system-UI visibility changes, creates the orientation listener
     * without enabling it, and registers the handler for dispatcher events. Each event code is
     * handled in one switch case, and the whole handler is inside one try/catch, so an exception
     * prints its trace and drops only that event.
     */
    public void setListeners() {
        // A gift chosen in the list is forwarded unchanged to the root manager for sending.
        giftListLayout.setOnViewClickListener(new ZgTcLiveGiftListLayout.OnGiftSendListener() {
            @Override
            public void onGiftSend(ZgTcNewGiftListBean.DataBean _giftBean, int _selectPos, int _giftCount) {
                //发送礼物信息
                ZgTcLiveRootManager.getInstance().sendGiftMessage(_giftBean, _selectPos, _giftCount);
            }
        });

        ((Activity) context).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                LogUtils.e(logTag, "onSystemUiVisibilityChange" + visibility);
            }
        });


        // Created here but not enabled. enableOrientation must be called to start receiving sensor
        // angles.
        orientationListener = new OrientationListener(context);

        EventDispatcher.getInstance().setListener(new EventListener() {
            @Override
            public void onEvent(int act, String event, Bundle data) {
                // Some cases return early for throttling or login. Any exception skips the
                // remaining steps of that case only.
                try {
                    LogUtils.e(logTag, "onViewEvent" + act);
                    switch (act) {
                        // Shows the gift list and requests gift data when the list has none.
                        case 3111://显示礼物列表
                            LogUtils.e("tag", "礼物按钮被点击" + giftListLayout.isShown()+"  "+LevelStyleTable.isCompact);
                            LogUtils.e("tag", "zgTcLiveGiftListLayout:" + giftListLayout.hashCode());
                            // isCompact is set before showing, so a second 3111 while it is set
                            // does not call setshow again. The same flag makes
                            // onInterceptTouchEvent stop claiming swipes.
                            if (!LevelStyleTable.isCompact) {
                                LevelStyleTable.isCompact = true;
                                giftListLayout.setshow();
                            }
                            if (giftListLayout != null) {

                                // Null or empty data triggers a reload. setGiftListData stores
                                // null for an empty list, so both cases lead here after an empty
                                // response.
                                if (giftListLayout.getGiftListData() == null){
                                    LiveDataManager.getInstance().loadGifts(true);
                                } else if (giftListLayout.getGiftListData() != null && giftListLayout.getGiftListData().size() <= 0) {
                                    LiveDataManager.getInstance().loadGifts(true);
                                }
                            }
                            break;
                        // Shows the expression list once, guarded by LevelStyleTable.isOutlined in
                        // the same way as the gift list.
                        case 4115://显示表情列表

                            if (!LevelStyleTable.isOutlined) {
                                LevelStyleTable.isOutlined = true;
                                expressionListLayout.setshow();
                            }
                            break;
                        // Opens the text input for logged-in users after scrolling the comment
                        // list to its last item. Users who are not logged in go through
                        // LiveShareHelper.closeLive instead.
                        case 3115://显示输入框
                            //判断是否登录
                            if (LiveDataManager.getInstance().isLoggedIn()) {
                                ZgTcLiveRootManager.getInstance().updateLastStatus(false, 0, 0);

                                // Only modes 0 and 1 scroll the list. Replay modes just open the
                                // input.
                                if (liveMode == 0) {
                                    if (cmmtAndShopLayout.commentList != null && cmmtAndShopLayout.adapter != null && cmmtAndShopLayout.adapter.getItemCount() > 0) {
                                        cmmtAndShopLayout.commentList.scrollToPosition(cmmtAndShopLayout.adapter.getItemCount() - 1);
                                    }
                                } else if (liveMode == 1)
                                    if (vCmmtAndShopLayout.rvCmmt != null && vCmmtAndShopLayout.cmmtAdapter != null && vCmmtAndShopLayout.cmmtAdapter.getItemCount() > 0) {
                                        vCmmtAndShopLayout.rvCmmt.scrollToPosition(vCmmtAndShopLayout.cmmtAdapter.getItemCount() - 1);
                                    }

                                editTextLayout.show();
                            } else {
                                LiveShareHelper.closeLive(context);

                            }
                            break;

                        // Toggles whether comments are enabled: the root manager flag is inverted
                        // and the new value is sent to LiveDataManager. This happens only when the
                        // bottom bar and its switch button exist for the current mode.
                        case 3138:
                            if (liveMode == 0) {
                                if (cmmtAndShopLayout.bottomControlLayout != null && cmmtAndShopLayout.bottomControlLayout.commentSwitchButton != null) {
                                // The current value is read once, so the manager and
                                // LiveDataManager receive the same inverted value.
                                boolean status = ZgTcLiveRootManager.getInstance().isCommentEnabled();
                                ZgTcLiveRootManager.getInstance().setCommentEnabled(!status);
                                LiveDataManager.getInstance().setLiveStatus(!status);
                                }
                            } else if (liveMode == 1) {
                                if (vCmmtAndShopLayout.bottomControlLayout != null && vCmmtAndShopLayout.bottomControlLayout.commentSwitchButton != null) {
                                boolean status1 = ZgTcLiveRootManager.getInstance().isCommentEnabled();
                                ZgTcLiveRootManager.getInstance().setCommentEnabled(!status1);
                                LiveDataManager.getInstance().setLiveStatus(!status1);
                                }
                            }

                            break;
                        // Shows the ErrorMsg text, if data is present, and inverts the
                        // comment-enabled flag in the root manager without calling
                        // LiveDataManager.
                        case 3139:
                            if (liveMode == 0) {
                                if (cmmtAndShopLayout.bottomControlLayout != null && cmmtAndShopLayout.bottomControlLayout.commentSwitchButton != null) {
                                    if (data != null)
                                ToastUtils.showDefaultToast(data.getString("ErrorMsg"));
                                boolean status = ZgTcLiveRootManager.getInstance().isCommentEnabled();
                                ZgTcLiveRootManager.getInstance().setCommentEnabled(!status);
                                }
                            } else if (liveMode == 1) {
                                if (vCmmtAndShopLayout.bottomControlLayout != null && vCmmtAndShopLayout.bottomControlLayout.commentSwitchButton != null) {
                                if (data != null)
                                    ToastUtils.showDefaultToast(data.getString("ErrorMsg"));
                                boolean status1 = ZgTcLiveRootManager.getInstance().isCommentEnabled();
                                ZgTcLiveRootManager.getInstance().setCommentEnabled(!status1);
                                }
                            }


                            break;
                        // The input closes before the submit call, and the event string is sent as
                        // the comment text.
                        case 3116://提交评论
                            editTextLayout.hide(true);
                            LiveDataManager.getInstance().submitComment(event);
                            break;
                        // Toggles orientation. hasBorder true means the screen is landscape, so it
                        // switches to portrait. Otherwise it switches to landscape and also sends
                        // message 20158 to the root manager with a 1200 ms delay.
                        case 3117:
                            //点击切换方向按钮传入变化
                            if (LevelStyleTable.hasBorder) {
                                // Layers are reset to 0 first so that no offset from the old width
                                // carries over to the rotated layout.
                                resetTranslation();
                                setProtrait();
                                isLandscape = false;
                            } else {
                                resetTranslation();
                                setLandscape();
                                //表示切换为横屏

                                isLandscape = true;

                                ZgTcLiveRootManager.getInstance().sendDelayedMessage(20158, 0, 0, null, 1200L);
                            }

                            break;
                        // Shares the link carried in actionUrl. Nothing happens without data.
                        case 3126:

                            if (data != null) {
                                final String link = data.getString("actionUrl");
                                LiveShareHelper.shareLink(context, link);
                            }
                            break;
                        // 3118 and 3137 both close the gift overlays before asking the manager to
                        // go back.
                        case 3118://关闭时移除动画
                            LogUtils.e("tag" , "关闭按钮监听  dealClose");
                                dealClose();
                                ZgTcLiveRootManager.getInstance().onBackPressed(false);
                            break;
                        case 3137:
                            LogUtils.e("tag" , "返回直播回放  dealClose");
                            dealClose();
                            ZgTcLiveRootManager.getInstance().onBackPressed(false);
                            break;
                        // 3122 goes back without closing the gift overlays first.
                        case 3122:
                            ZgTcLiveRootManager.getInstance().onBackPressed(false);
                            break;
                        case 3140:

                            //重置直播页面
                            ZgTcLiveRootManager.getInstance().resetRoomState();
                            break;
                        // Selects the gift carried in gift_key and passes on the isCanCarom flag.
                        case 3120:
                            if (data != null) {
                                ZgTcNewGiftListBean.DataBean bean = (ZgTcNewGiftListBean.DataBean) data.getSerializable("gift_key");
                                boolean isCarom = data.getBoolean("isCanCarom");
                                giftListLayout.selectGift(isCarom, bean);
                            }
                            break;
                        //表情点击提交数据
                        case 3142:
                            // The chosen expression is sent as an ordinary comment built from its
                            // coding and url.
                            ZgTcExpressionListBean.DataBean expressionBean = (ZgTcExpressionListBean.DataBean) data.getSerializable("exp_key");
                            final String coding = expressionBean.getCoding();
                            final String url_local = expressionBean.getUrl();
                            // Joined with a hyphen, for example coding "e01" and url "a.png" give
                            // "e01-a.png".
                            final String connectUrl = coding + "-" + url_local;
                            LiveDataManager.getInstance().submitComment(connectUrl);
                            break;
                        // Passes the replay position and duration from keys p and d to the
                        // play-control bar.
                        case 3156:
                            //进度条
                            if (data != null)
                                setPlayProgress(data.getInt("p"), data.getInt("d"));
                            break;
                        case 3157:
                            if (data != null)
                                ZgTcLiveRootManager.getInstance().setPlayerMode(data.getInt("p"));
                            break;
                        // An event text equal to "start" sets the playing state, and any other
                        // text sets it to not playing.
                        case 3160:
                            if (AppUtils.isEqualOrBothEmpty(event, "start"))
                                setPlayDemandStatus(true);
                            else
                                setPlayDemandStatus(false);
                            break;
                        case 3158:
                            ZgTcLiveRootManager.getInstance().getStudentPlayer().startPlayer();
                            break;

                        // A repeat within the 500 ms window returns without sharing.
                        case 3125:
                            if (AppUtils.isThrottledOne(500))
                                return;

                            // Users who are not logged in get LiveShareHelper.closeLive instead of
                            // the share sheet.
                            if (!LiveDataManager.getInstance().isLoggedIn()) {
                                LiveShareHelper.closeLive(context);
                                return;
                            }
                            // The share card comes from the manager's room data. Nothing is shared
                            // when that data is null.
                            WDMLiveRoomInfoModel.DataBean shareInfo = ZgTcLiveRootManager.getInstance().getRoomData();
                            if (shareInfo != null)
                                LiveShareHelper.shareRoom(context
                                        , shareInfo.getShare_pic()
                                        , shareInfo.getShare_title()
                                        , shareInfo.getShare_subtitle()
                                        , shareInfo.getShare_url(), liveMode + "");
                            break;
                        // The exit dialog is throttled the same way, so a double tap opens it
                        // once.
                        case 3141:
                            if (AppUtils.isThrottledOne(500))
                                return;
                            showExitDialog();
                            break;
                        // Restores the hidden layers, removes the start screen, and then forwards
                        // 3132 to the manager.
                        case 3132:
                            setShowAllView();
                            startLiveLayout.setVisibility(GONE);
                            ZgTcLiveRootManager.getInstance().sendWhat(3132);
                            break;
                        case 3131:
                            ZgTcLiveRootManager.getInstance().onBackPressed(false);
                            break;
                        // Shows the event text, or an empty toast when there is none, then asks
                        // the manager to exit.
                        case 101206:
                            ToastUtils.showDefaultToast(TextUtils.isEmpty(event) ? "" : event);

                            ZgTcLiveRootManager.getInstance().exitWithReason(true);

                            break;
                        // "h" switches to landscape first. The event is forwarded to the manager
                        // in every case.
                        case 3129:
                            if (AppUtils.isEqualOrBothEmpty(event, "h"))
                                setLandscape();
                            ZgTcLiveRootManager.getInstance().sendObjectMessage(3129, event);
                            break;
                        // Opens a user info dialog for playerId and keeps it in playerDialog so
                        // that 3135 and dismissOverlays can close it.
                        case 3134:
                            if (data != null) {
                                Analytics.trackFollowClick(0);
                                String id = data.getString("playerId");
                                playerDialog = new UserInfoDialog(context, id);
                                playerDialog.showDialog();

                            }
                            break;

                        // Opens playback for userId and closes the user dialog if it is showing.
                        case 3135:
                            if (data != null) {
                                String userId= data.getString("userId");
                                LiveShareHelper.openPlayback(context, userId);
                                if (playerDialog != null && playerDialog.isShowing())
                                    playerDialog.closeDialog();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Controls the camera-switch control on the horizontal comment layout, so it assumes mode 0 or
     * 2. Outside host mode nothing changes.
     */
    public void updateCameraChange(boolean isGoneWhite) {
        int current = ZgTcLiveRootManager.getInstance().getEffectiveIdentity();
        if (ZgTcLiveRootManager.getInstance().isHostMode()) {
            // The control is shown only for identities 2 and 5 together with isGoneWhite true.
            // Every other case hides it.
            if (current == 2 || current == 5) {
                if (isGoneWhite) {
                    cmmtAndShopLayout.setCameraChangeShow(true);
                } else {
                    cmmtAndShopLayout.setCameraChangeShow(false);
                }
            } else {
                cmmtAndShopLayout.setCameraChangeShow(false);
            }
        }

    }


    /**
     * 更新各子布局的尺寸
     *
     * @param isChange
     */
    protected void updateLayout(boolean isChange) {
        // Sizes the player, background, loading and user layers, then the comment layer and, in
        // replay modes, the control bar, all from screenWidth.
        LogUtils.e(logTag, "config" + LevelStyleTable.hasBorder + "pw" + screenWidth + "ischage" + isChange);
        int config = screenWidth;
        // The video box height is screenWidth × 0.5611, for example 1080 → 606 px (606.0
        // truncated).
        int videoH = (int) (config * 0.5611f);
        videoHeight = videoH;
        LogUtils.e(logTag, "config " + "我是竖屏回放" + liveMode + "ph=" + screenHeight);
        // Posted so that the player resize runs after the current layout pass, not inside
        // onLayout.
        post(new Runnable() {
            @Override
            public void run() {
                if (playerView != null) {
                    FrameLayout.LayoutParams playerViewLp = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                    if (LevelStyleTable.hasBorder) {
                        // In landscape (hasBorder) or the vertical modes 1 and
                        // 3 the view fills the root; otherwise it takes the width × videoH box at
                        // the top.
                        playerViewLp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        playerViewLp.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    } else {
                        // In portrait the vertical modes 1 and 3 fill the root, while the
                        // horizontal modes use the width × videoH box at the top.
                        if (liveMode == 1 || liveMode == 3) {
                            playerViewLp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                            playerViewLp.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        } else {
                            playerViewLp.width = config;
                            playerViewLp.height = videoH;
                        }
                    }

                    playerView.setLayoutParams(playerViewLp);
                }
            }
        });

        // The background and the loading layer follow the same three-way rule as the player:
        // landscape fills the root, vertical modes fill it, horizontal portrait uses width ×
        // videoH.
        FrameLayout.LayoutParams bgLayoutLp = (FrameLayout.LayoutParams) bgLayout.getLayoutParams();
        FrameLayout.LayoutParams loadingLp = (FrameLayout.LayoutParams) loadingLayout.getLayoutParams();
        if (LevelStyleTable.hasBorder) {
            bgLayoutLp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            bgLayoutLp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            loadingLp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            loadingLp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            if (liveMode == 1 || liveMode == 3) {
                bgLayoutLp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                bgLayoutLp.height = FrameLayout.LayoutParams.MATCH_PARENT;
                loadingLp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                loadingLp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            } else {
                bgLayoutLp.width = config;
                bgLayoutLp.height = videoH;
                loadingLp.width = config;
                loadingLp.height = videoH;
            }
        }

        bgLayout.setLayoutParams(bgLayoutLp);
        loadingLayout.setLayoutParams(loadingLp);


        // The user layer uses the same rule so that it covers exactly the video area.
        FrameLayout.LayoutParams userLayoutLp = (FrameLayout.LayoutParams) userLayout.getLayoutParams();
        if (LevelStyleTable.hasBorder) {
            userLayoutLp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            userLayoutLp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            if (liveMode == 1 || liveMode == 3) {
                userLayoutLp.width = FrameLayout.LayoutParams.MATCH_PARENT;
                userLayoutLp.height = FrameLayout.LayoutParams.MATCH_PARENT;
            } else {
                userLayoutLp.width = config;
                userLayoutLp.height = videoH;
            }
        }

        userLayout.setLayoutParams(userLayoutLp);

        //直播过程中视频和回放
        if (liveMode != 0 && liveMode != 2) {
            // Vertical modes pass the video height to the vertical layout on every call.
            vCmmtAndShopLayout.setDisplayMode(videoH);
        } else if (isChange) {
            // A size change from onLayout uses the method that also takes a scroll argument (0).
            // The first call from initViews only sets the inset.
            cmmtAndShopLayout.setTopInsetAndScroll(videoH, 0);
        } else {
            cmmtAndShopLayout.setTopInset(videoH);
        }
        // Horizontal replay reshapes the comment layer and the control bar after layout, because
        // they depend on screenHeight and on the bar height.
        if (liveMode == 2) {//横版回放
            post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(logTag, "config " + "我是横屏回放" + liveMode + "ph=" + screenHeight);
                    int pw = screenWidth;
                    // Width less 40 dp, used only by the portrait branch below. For example, 1080
                    // px at density 3 gives 960 px.
                    pw = pw - DensityUtils.dip2px(context, 40.0f);

                    // In landscape the comment layer stops above the control bar. For example,
                    // height 1080 with a 120 px bar gives 960 px, and the bar gets the 40% black
                    // background.
                    if (LevelStyleTable.hasBorder) {
                        FrameLayout.LayoutParams cmmtlp1 = (FrameLayout.LayoutParams) cmmtAndShopLayout.getLayoutParams();
                        cmmtlp1.height = screenHeight - AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_rl_playcontrol_h);
                        cmmtAndShopLayout.setLayoutParams(cmmtlp1);
                        // AppUtils.setFrameLayoutParams receives the full width, −1, 10000 and the
                        // comment layer's height (screenHeight less the bar).
                        AppUtils.setFrameLayoutParams(playControlLayout, screenWidth, -1, 10000, screenHeight - AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_rl_playcontrol_h));
                        playControlLayout.setBackgroundColor(context.getResources().getColor(R.color.zgtc_black_alpha40));
                    } else {
                        // In portrait the comment layer is full height and the bar is transparent.
                        FrameLayout.LayoutParams cmmtlp1 = (FrameLayout.LayoutParams) cmmtAndShopLayout.getLayoutParams();
                        cmmtlp1.height = screenHeight;
                        cmmtAndShopLayout.setLayoutParams(cmmtlp1);
                        // Here the bar gets the reduced width pw and the value videoH less the bar
                        // height, which ties it to the video box instead of the screen bottom.
                        AppUtils.setFrameLayoutParams(playControlLayout, pw, -1, 10000, videoH - AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_rl_playcontrol_h));
                        playControlLayout.setBackgroundColor(context.getResources().getColor(R.color.zgtc_transparent));
                    }
                }
            });
        } else if (liveMode == 3) {//竖屏回放
            // Vertical replay always uses the full-screen arrangement: the comment layer stops
            // above the bar, and the bar is translucent black.
            post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e(logTag, "config " + "我是竖屏回放" + liveMode + "ph=" + screenHeight);
                    FrameLayout.LayoutParams vcmmtlp = (FrameLayout.LayoutParams) vCmmtAndShopLayout.getLayoutParams();
                    // For example, screenHeight 2340 with a 120 px bar leaves 2220 px for the
                    // comment layer.
                    vcmmtlp.height = screenHeight - AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_rl_playcontrol_h);
                    vCmmtAndShopLayout.setLayoutParams(vcmmtlp);
                    AppUtils.setFrameLayoutParams(playControlLayout, screenWidth, -1, 10000, screenHeight - AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_rl_playcontrol_h));
                    playControlLayout.setBackgroundColor(context.getResources().getColor(R.color.zgtc_black_alpha40));
                }
            });
        }
        // Child layers that depend on the new size are told to refresh after their params change.
        if (giftAnimBigView != null)
            giftAnimBigView.refreshSize();

        if (editTextLayout != null)
            editTextLayout.updateHint();
    }


    /**
     * Turns device angles into landscape-direction flips while the screen is already landscape. It
     * never requests portrait.
     */
    class OrientationListener extends OrientationEventListener {
        public OrientationListener(Context context) {
            super(context);
        }

        /**
         * Angles within 10° of a right angle are rounded, and everything else is ignored. Example:
         * 85 becomes 90, 355 becomes 0 (no action), and 45 is dropped.
         */
        @Override
        public void onOrientationChanged(int orientation) {


            //播放器存在时不处理
            if (ZgTcLiveRootManager.getInstance().getPlayer() != null) {
                // While the manager holds a player, rotation is left unchanged.
                return;
            }
            if (orientation == ORIENTATION_UNKNOWN) {
                //手机平放时，检测不到有效的角度
                return;
            }
            //只检测是否有四个角度的改变
            if (orientation > 350 || orientation < 10) { //0度
                orientation = 0;
            } else if (orientation > 80 && orientation < 100) { //90度
                orientation = 90;
            } else if (orientation > 170 && orientation < 190) { //180度
                orientation = 180;
            } else if (orientation > 260 && orientation < 280) { //270度
                orientation = 270;
            } else {
                // Angles between the windows return, so a half-turned device does not flip the
                // screen.
                return;
            }

            // Only 90 and 270 act. 0 and 180 fall through because portrait is never requested
            // here.
            switch (orientation) {
                case 90:
                    // 90° flips to reverse landscape only when the current state is LANDSCAPE, so
                    // repeated readings at 90 do nothing after the first flip.
                    if (orientationState == STATE_LANDSCAPE) {
                        orientationState = STATE_REVERSE_LANDSCAPE;
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    }
                    break;
                case 270:
                    // 270° flips back to LANDSCAPE only from reverse landscape, so the two cases
                    // alternate and never request the same orientation twice in a row.
                    if (orientationState == STATE_REVERSE_LANDSCAPE) {
                        orientationState = STATE_LANDSCAPE;
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
            }
        }
    }


    /**
     * Works only after setListeners has created the listener and before a cleanup method clears
     * it.
     */
    public void enableOrientation() {
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    public void disableOrientation() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }


    /**
     * Sets or clears FLAG_SECURE on the activity window in live modes 0 and 1. Replay modes are
     * left unchanged.
     */
    public void setWindowSecure(boolean set) {
        if (liveMode == 0 || liveMode == 1) {
            if (set) {
                // The current flag bit is checked first, so a call that would not change anything
                // returns without touching the window.
                if ((((AppCompatActivity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0) {
                    return;
                }
                ((AppCompatActivity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                if ((((AppCompatActivity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) == 0) {
                    return;
                }
                ((AppCompatActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);  // 取消阻止截屏录屏
            }
        }
    }

    /**
     * liveMode stays 0 here, so the horizontal live layout is built.
     */
    public ZgTcLiveRootLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Used when inflated from XML. liveMode also stays 0.
     */
    public ZgTcLiveRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * The only way to choose a mode at construction time. The field is assigned before initViews
     * because initViews reads it.
     */
    public ZgTcLiveRootLayout(Context context, int liveMode) {
        super(context);
        this.liveMode = liveMode;
        initViews(context);
    }

    /**
     * The play and push views are the same TXCloudVideoView.
     */
    public TXCloudVideoView getmPlayerView() {
        return playerView;
    }

    public TXCloudVideoView getmPushView() {
        return playerView;
    }

    /**
     * Makes the user and comment layers visible again. Unlike setDissmissAllView, it does not
     * touch enterLayout.
     */
    public void setShowAllView() {
        if (userLayout != null) {
            userLayout.setVisibility(VISIBLE);
        }
        if (cmmtAndShopLayout != null) {
            cmmtAndShopLayout.setVisibility(VISIBLE);
        }
        if (vCmmtAndShopLayout != null) {
            vCmmtAndShopLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Uses INVISIBLE, so the layers keep their space and the layout does not shift when they come
     * back.
     */
    public void setDissmissAllView() {
        if (userLayout != null) {
            userLayout.setVisibility(INVISIBLE);
        }

        if (cmmtAndShopLayout != null)
            cmmtAndShopLayout.setVisibility(INVISIBLE);
        if (vCmmtAndShopLayout != null)
            vCmmtAndShopLayout.setVisibility(INVISIBLE);
        // enterLayout is hidden here, but setShowAllView does not show it again.
        if (enterLayout != null)
            enterLayout.setVisibility(INVISIBLE);
    }


    /**
     * Switches to portrait only when the screen is landscape (hasBorder), and resets the layer
     * offsets first.
     */
    public void setOutChangeScreenV() {
        if (LevelStyleTable.hasBorder) {
            resetTranslation();
            setProtrait();
            isLandscape = false;
        }
    }

    /**
     * Enters landscape: closes the gift list, sets hasBorder, records STATE_LANDSCAPE and requests
     * landscape. When the rotation changes the view width, onLayout calls updateLayout again.
     */
    public void setLandscape() {
        if (giftListLayout.isShown()) {
            LogUtils.e("tag", "setLandscape");
            giftListLayout.setdismiss();
        }
        // hasBorder is the flag that updateLayout, onTouch, handleFling and event 3117 read as
        // "landscape".
        LevelStyleTable.hasBorder = true;
        // Recording STATE_LANDSCAPE lets OrientationListener flip to reverse landscape on a 90°
        // reading.
        orientationState = STATE_LANDSCAPE;
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (cmmtAndShopLayout != null)
            cmmtAndShopLayout.setChangeScreen(true);
        // The manager's last status is updated with (false, 0, 0) on both orientation switches.
        ZgTcLiveRootManager.getInstance().updateLastStatus(false, 0, 0);
        if (playControlLayout != null)
            playControlLayout.setShowHL();
    }

    /**
     * Mirror of setLandscape. STATE_PORTRAIT matches neither landscape case, so
     * OrientationListener stops flipping.
     */
    public void setProtrait() {
        if (giftListLayout.isShown()) {
            LogUtils.e("tag", "setProtrait");
            giftListLayout.setdismiss();
        }
        // Clearing hasBorder turns off swiping in mode 0 and makes the horizontal modes use the
        // top video box again.
        LevelStyleTable.hasBorder = false;
        orientationState = STATE_PORTRAIT;
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // cmmtAndShopLayout exists only in modes 0 and 2.
        if (cmmtAndShopLayout != null)
            cmmtAndShopLayout.setChangeScreen(false);
        ZgTcLiveRootManager.getInstance().updateLastStatus(false, 0, 0);
        if (playControlLayout != null)
            playControlLayout.setShowVL();
    }

    /**
     * Turns swiping on or off for both onInterceptTouchEvent and onTouch.
     */
    public void setNeedNoMove(boolean needNoMove) {
        LogUtils.print("设置是否可以移动" + needNoMove);
        noMove = needNoMove;
    }

    /**
     * Ignored outside the replay modes, where there is no control bar.
     */
    public void setPlayDemandStatus(boolean isPlaying) {
        if (playControlLayout != null)
            playControlLayout.setDemandStatus(isPlaying);
    }

    /**
     * Also ignored outside the replay modes.
     */
    public void setPlayProgress(int progress, int duration) {
        if (playControlLayout != null)
            playControlLayout.setProgress(progress, duration);
    }


    /**
     * 显示网络信号不好
     */
    public void showNetText() {
        if (netBadText != null)
            netBadText.setVisibility(VISIBLE);
    }

    /**
     * 隐藏网络信号不好
     */

    public void hideNetText() {
        if (netBadText != null)
            netBadText.setVisibility(GONE);
    }

    /**
     * Closes the gift list and clears gift animations, including pending titles in whichever
     * comment layout exists. It does not touch the director layout.
     */
    public void closeOverlaysSms() {
        if (giftListLayout != null) {
            if (giftListLayout.isShown()) {
                LogUtils.e("tag", "smsDealClose");
                giftListLayout.setdismiss();
            }
        }
        if (giftAnimBigView != null)
            giftAnimBigView.reset();
        if (cmmtAndShopLayout != null)
            cmmtAndShopLayout.giftAnimTitleLayout.clearPending();
        if (vCmmtAndShopLayout != null)
            vCmmtAndShopLayout.giftAnimTitleLayout.clearPending();
    }

    /**
     * 关闭礼物列表、礼物动画和导播布局
     */
    public void dealClose() {
        // Closes the same gift overlays as closeOverlaysSms and also hides the director layout
        // when it is visible.
        if (giftListLayout != null) {
            if (giftListLayout.isShown()) {
                LogUtils.e("tag", "dealClose");
                giftListLayout.setdismiss();
            }
        }
        if (giftAnimBigView != null)
            giftAnimBigView.reset();
        if (cmmtAndShopLayout != null)
            cmmtAndShopLayout.giftAnimTitleLayout.clearPending();
        if (vCmmtAndShopLayout != null)
            vCmmtAndShopLayout.giftAnimTitleLayout.clearPending();

        // The director layout is not assigned in this class, hence the null check.
        if (directorLayout != null && directorLayout.getVisibility() == VISIBLE) {
            directorLayout.hide();
        }
    }

    /**
     * 关闭礼物相关界面并释放播放控制和视频布局
     */
    public void dealCloseOverlays() {
        // Everything dealClose does, plus dropping the orientation listener and user dialog,
        // resetting replay controls and releasing the video layout.
        if (giftListLayout != null) {
            if (giftListLayout.isShown()) {
                LogUtils.e("tag", "dealClose");
                giftListLayout.setdismiss();
            }
        }
        if (giftAnimBigView != null)
            giftAnimBigView.reset();
        if (cmmtAndShopLayout != null)
            cmmtAndShopLayout.giftAnimTitleLayout.clearPending();
        if (vCmmtAndShopLayout != null)
            vCmmtAndShopLayout.giftAnimTitleLayout.clearPending();

        if (directorLayout != null && directorLayout.getVisibility() == VISIBLE) {
            directorLayout.hide();
        }

        // After this, enableOrientation and disableOrientation do nothing.
        if (orientationListener != null) {
            orientationListener = null;
        }

        playerDialog = null;
        if (playControlLayout != null) {
            playControlLayout.reset();
        }

        if (videoLayout != null) {
            videoLayout.release();
        }

    }

    /**
     * Closes the gift list, releases the horizontal comment layout, stops the bottom-bar timers,
     * and finishes the activity last, after the releases.
     */
    public void closePage() {
        // Unlike the close methods above, this one does not check giftListLayout for null.
        if (giftListLayout.isShown()) {
            LogUtils.e("tag", "closePage");
            giftListLayout.setdismiss();
        }
        if (cmmtAndShopLayout != null)
            cmmtAndShopLayout.release();
        if (cmmtAndShopLayout != null) {
            if (cmmtAndShopLayout.bottomControlLayout != null)
                cmmtAndShopLayout.bottomControlLayout.stopTimer();
        }
        if (vCmmtAndShopLayout != null) {
            if (vCmmtAndShopLayout.bottomControlLayout != null)
                vCmmtAndShopLayout.bottomControlLayout.stopTimer();
        }
        ((Activity) context).finish();
    }


    /**
     * 关闭输入框
     */
    public void hideEditText() {
        if (editTextLayout != null) {
            editTextLayout.hide(true);

        }
    }

    /**
     * Closes the text input, the user info dialog if it is showing, and any dialog held in
     * dialogHolder.
     */
    public void dismissOverlays() {
        hideEditText();
        if (playerDialog != null && playerDialog.isShowing())
            playerDialog.closeDialog();
        if (dialogHolder != null)
            dialogHolder.dismiss();
    }

    /**
     * Acts on the end-course popup by exact option text. "Leave for now" shows a five-minute
     * auto-close warning and exits through the system-back path with setRemoteLogin(true). "End
     * class" asks the manager to close the portrait live.
     */
    private void onDialogResult(View v, final String content, final OptionPopup dialog) {
        if (!TextUtils.isEmpty(content)) {
            // This branch leaves courseEndShowing set. The popup's dismiss listener clears it.
            if (AppUtils.isEqualOrBothEmpty(content, "不结束，暂时离开")) {
                ToastUtils.showDefaultToast("5分钟不返回，网课教室会自动关闭");
                ZgTcLiveRootManager.getInstance().setRemoteLogin(true);
                ZgTcLiveRootManager.getInstance().exitBySystemBack(true);
            } else if (AppUtils.isEqualOrBothEmpty(content, "结束网课")) {
                // The other branches clear the guard here, in case the popup does not dismiss
                // itself.
                courseEndShowing = false;
                ZgTcLiveRootManager.getInstance().closeLivePortrait();
            } else {
                // Any other text, including the cancel item "取消", only clears the guard.
                courseEndShowing = false;
            }
        } else {
            courseEndShowing = false;
        }
    }

    /**
     * Ends the room only when the confirm label equals the base_sure string. A null or empty
     * itemPosition is sent as "".
     */
    public void showExitDialog() {
        Activity activity = (Activity) context;
        CloseRoomDialog closeRoomDialog = new CloseRoomDialog(activity);
        closeRoomDialog.setOnConfirmListener(new CloseRoomDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View view, String data, String itemPosition, CloseRoomDialog dialog) {
                // Labels are compared as text, so any other confirm label closes the dialog
                // without ending the room.
                if (AppUtils.isEqualOrBothEmpty(data, context.getString(R.string.base_sure))) {
                    if (TextUtils.isEmpty(itemPosition))
                        itemPosition = "";
                    LiveDataManager.getInstance().endLiveRoom(true, itemPosition);
                }
            }
        });
        closeRoomDialog.show();
    }

    /**
     * Shows a non-cancelable camera dialog at most once at a time. The button texts and the cancel
     * action depend on whether the manager identity is 1.
     */
    public void showCameraDialog() {
        if (camDialogShowing)
            return;
        // The guard is set before posting to the UI thread, so calls made before the dialog
        // appears also return early.
        camDialogShowing = true;
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Strings come from the application context resources, while the dialog itself
                // uses the activity context.
                CommonDialog dialog = new CommonDialog(context);
                dialog.setOneButtonText(BaseApp.appContext.getResources().getString(com.dorlelor.R.string.basetxt_the_cam_opened5139));
                dialog.setSureText(BaseApp.appContext.getResources().getString(com.dorlelor.R.string.basetxt_open4666));
                // Identity 1 gets one cancel text and every other identity gets another. Cancel
                // behaves differently for the same split below.
                if (ZgTcLiveRootManager.getInstance().identity == 1) {
                    dialog.setCancelText(BaseApp.appContext.getResources().getString(com.dorlelor.R.string.basetxt_out_of_live1112));
                } else {
                    dialog.setCancelText(BaseApp.appContext.getResources().getString(com.dorlelor.R.string.basetxt_withdraian_mai2212));
                }
                dialog.setCancelable(false);
                dialog.setButtonListener(new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onCancel() {
                        // Every path that closes the dialog clears the guard so that a later call
                        // can show it again.
                        camDialogShowing = false;
                        if (ZgTcLiveRootManager.getInstance().identity == 1) {
                            ZgTcLiveRootManager.getInstance().onBackPressed(false);
                        } else {
                            // For identities other than 1, cancel calls acceptLinkMicUser with the
                            // manager's mic user id and true.
                            LiveDataManager.getInstance().acceptLinkMicUser(ZgTcLiveRootManager.getInstance().getMicUserId(), true);
                        }
                    }

                    @Override
                    public void onSure() {
                        camDialogShowing = false;
                        // The room is exited before the camera is opened.
                        ZgTcLiveRootManager.getInstance().exitRoom(context);
                        CameraUtils.openCamera(context);
                    }
                });
                dialog.setActionListener(new CommonDialog.OnDialogActionListener() {
                    @Override
                    public void onDialogAction(String state) {
                        // Only the action state "dialogDismiss" clears the guard. Other states
                        // leave it set.
                        if (AppUtils.isEqualOrBothEmpty(state, "dialogDismiss")) {
                            camDialogShowing = false;
                        }
                    }
                });
                dialog.showDialog();
            }
        });
    }

    /**
     * Shows the end-course popup once, guarded by courseEndShowing, after asking the manager to
     * close its layout.
     */
    public void showEndCourseDialog() {
        if (courseEndShowing)
            return;
        courseEndShowing = true;
        ZgTcLiveRootManager.getInstance().closeLayout();
        ArrayList<String> items = new ArrayList<>();
        items.add("不结束，暂时离开");
        items.add("结束网课");
        ArrayList<Integer> itemColors = new ArrayList<>();
        // The colours are passed as ARGB integers, in the same order as the items.
        itemColors.add(-7958593);
        itemColors.add(-943802);
        ArrayList<String> cancelItems = new ArrayList<>();
        cancelItems.add("取消");
        ArrayList<Integer> cancelColors = new ArrayList<>();
        cancelColors.add(-11513776);
        OptionPopup popup = new OptionPopup((Activity) context);
        // The mask colour is also an ARGB integer.
        popup.setMaskColor(871099890);
        popup.addStyledTitle("确定要结束网课吗？", Typeface.DEFAULT_BOLD, -11513776);
        popup.addColoredOptions(items, itemColors);
        popup.addSecondaryColoredOptions(cancelItems, cancelColors);
        // Option clicks go to onDialogResult, which matches on the item text.
        popup.setOptionClickListener((view, content, dialog) -> onDialogResult(view, content, dialog));
        // Dismissal clears the guard, including after the "leave for now" option.
        popup.setDismissListener(new OptionPopup.DismissListener() {
            @Override
            public void onDismissed() {
                courseEndShowing = false;
            }
        });
        popup.show();
    }

    /**
     * Stores null for a null or empty list, so the 3111 handler reloads gifts on the next open.
     */
    public void setGiftListData(List<ZgTcNewGiftListBean.DataBean> datalist) {

        if (datalist != null && datalist.size() > 0) {
            giftListLayout.setGiftListData(datalist);
        } else {
            giftListLayout.setGiftListData(null);
        }
    }

    /**
     * Same normalisation for expressions: an empty list is stored as null.
     */
    public void setExpressionListData(List<ZgTcExpressionListBean.DataBean> datalist) {

        if (datalist != null && datalist.size() > 0) {
            expressionListLayout.setExptListData(datalist);
        } else {
            expressionListLayout.setExptListData(null);
        }
    }

    /**
     * Claims a gesture for swiping only when a horizontal move dominates. Any LevelStyleTable flag
     * checked below, or noMove, leaves the events with the children. Example: MOVE deltas (8, 3)
     * then (5, 1) give totalDx 13 and totalDy 4, so the second MOVE is intercepted and later
     * events go to onTouch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        LogUtils.i(logTag, "onInterceptTouchEvent" + ev.getAction());

        // While any of these flags is set, a panel or state is active and horizontal swipes are
        // left to the children.
        if (LevelStyleTable.isAnimated) {
            return super.onInterceptTouchEvent(ev);
        }

        if (LevelStyleTable.isCompact) {
            return super.onInterceptTouchEvent(ev);
        }

        if (LevelStyleTable.isEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        if (LevelStyleTable.isHighlighted) {
            return super.onInterceptTouchEvent(ev);
        }

        if (LevelStyleTable.isHidden) {
            return super.onInterceptTouchEvent(ev);
        }

        if (LevelStyleTable.isLocked) {
            return super.onInterceptTouchEvent(ev);
        }

        if (LevelStyleTable.isSelected) {
            return super.onInterceptTouchEvent(ev);
        }

        // With swiping disabled, the default interception applies.
        if (noMove) {
            return super.onInterceptTouchEvent(ev);
        }

        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();

        // ACTION_DOWN is never intercepted (it falls through to super below), so children still
        // receive the start of every gesture.
        if (action == MotionEvent.ACTION_MOVE) {


            // Deltas are summed as absolute values, so back-and-forth jitter still counts as
            // travel.
            float dx = x - lastX;
            float dy = y - lastY;
            totalDx += Math.abs(dx);
            totalDy += Math.abs(dy);

            // prevX/prevY are kept in step so that the first delta in onTouch after interception
            // is one step, not a jump.
            lastX = x;
            prevX = x;
            lastY = y;
            prevY = y;

            // The threshold matches the drag test in onTouch: more horizontal than vertical travel
            // and more than 10 px.
            return totalDx > totalDy && totalDx > 10;
        } else if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture resets both this method's totals and onTouch's totals, since onTouch
            // may not see this DOWN.
            totalDx = totalDy = 0;
            lastX = ev.getX();
            prevX = ev.getX();
            lastY = ev.getY();
            prevY = ev.getY();

            accumX = 0;
            accumY = 0;
        }

        // Other actions, such as UP and CANCEL, use the default interception.
        return super.onInterceptTouchEvent(ev);
    }


}
