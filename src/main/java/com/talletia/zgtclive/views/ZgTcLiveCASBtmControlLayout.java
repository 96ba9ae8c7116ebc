/*
 * Builds the live-room control overlay in code: a bottom comment bar with expression and
 * comment-switch icons, a top share bar, right-side interaction buttons, a collapsible menu and an
 * elapsed-time badge. initViews creates every child at zero size and wires each click to
 * EventDispatcher with a numeric event code. Whenever onLayout sees a new measured size, it calls
 * updateLayoutSize and updateButtonLayout, which post the real layout params to the UI queue.
 * Visibility is recomputed from ZgTcLiveRootManager's orientation, identity and room data together
 * with the local linking, queuePosition, menuVisible, sigeHideMenu and studentRaisingHand flags.
 * The setter methods for those flags end by calling updateAllStatus, so the views follow each
 * change; setQueueNumber(-1) is the exception.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.manager.EventDispatcher;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.util.LevelStyleTable;

import java.util.Locale;

/**
 * 底部按钮布局面板: 它包含用户的交互按钮和容器逻辑.
 */
public class ZgTcLiveCASBtmControlLayout extends RelativeLayout {

    /**
     * Log tag used by the touch listener, setQueueStatus and onSizeChanged.
     */
    private String tag = "ZgTcLiveCASBtmControlLayout";

    // 底部聊天蒙板大小
    public int shaderHeight;
    // 底部条总控高度
    public int bottomBarHeight;


    /**
     * Set first thing in initViews, before loadDimens reads resources through it. The posted
     * runnables also use it later for resources and dp conversion.
     */
    public Context context;


    public View bottomBg; // 底部背景条
    public ZgTcLineGride shaderGrid; //底部背景阴影蒙板线条
    public ZgTcLiveCircleNumBgNTextView commentView; // 底部评论编辑按钮
    public ImageView giftButton; // 礼物按钮
    public ImageView expressionButton; // 表情按钮
    public ImageView commentSwitchButton;//评论开关 小图标


    /**
     * Horizontal container for shareButton, moreButton and closeButton. Its id is what
     * moreLayout's LEFT_OF/START_OF rules point at.
     */
    public LinearLayout shareBar;
    public ImageView shareButton; // 分享按钮
    public ImageView closeButton; // 关闭按钮
    public ImageView actionButton; // 接授  默认、拒绝交互按钮
    public ImageView studentListButton; // 排麦列表交互按钮
    public ImageView breakButton; // 学生交互挂断
    public ImageView breakOtherButton; // 其他人交互挂断
    public ImageView exitLinkButton; //学生退出上麦
    public ImageView requestButton; // 学生发起排麦按钮
    public BubbleTextView requestText;//学生排麦位置
    public ImageView moreButton; // 交互具体按钮
    public ImageView rightsButton;//导播权益按钮
    public ImageView buyRightsButton;//购买导播权益
    public JPLiveNMoreLayout moreLayout; // 更多布局
    public BubbleTextView guideExitText;
    public ImageView switchWindowButton;//切换窗口画面
    public ImageView changeButton;        //切换摄像头
    protected LinearLayout timerLayout;   //计时layout
    protected Chronometer liveTimer;       //计时


    /**
     * Written only by setMenuStatus. When true, moreButton is hidden and moreLayout shown, for
     * identity 1 (unless sigeHideMenu is set) and identity 3, so the two stay mutually exclusive.
     */
    private boolean menuVisible;
    /**
     * For identity 1 this overrides menuVisible and hides both moreButton and moreLayout. Writing
     * the public field directly does not refresh the views; setSigeHideMenu does.
     */
    public boolean sigeHideMenu;
    /**
     * Set by setOneUP; it only chooses which icon setStudentListStatus puts on studentListButton.
     */
    private boolean studentRaisingHand;
    /**
     * Last measured width seen by onLayout. A change in either dimension triggers a re-layout, and
     * updateLayoutSize derives the comment bar width from this value.
     */
    public int lastWidth;
    public int lastHeight;
    /**
     * Set by setLinking, which also resets queuePosition to 0. It gates the break, exit, request
     * and guide-exit controls.
     */
    protected boolean linking = false;
    /**
     * Queue position sent as the payload of event 4103. Values above 0 show the position bubble;
     * setQueueNumber only accepts 0 while linking is true.
     */
    protected int queuePosition = 0;
    /**
     * Full-size child holding most controls. commentView, expressionButton and timerLayout are
     * added to this layout itself instead, after contentLayout, so they draw above everything in
     * it.
     */
    public RelativeLayout contentLayout;

    /**
     * Code-only constructor. It builds the whole view tree at once, so every field is non-null
     * once construction returns.
     */
    public ZgTcLiveCASBtmControlLayout(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * breakButton is shown only outside orientations 2 and 3, for identity 1, while linking and
     * not in host mode. For example, identity 1, linking and host mode gives GONE; the same state
     * without host mode gives VISIBLE.
     */
    private void setBreakBtnStatus() {
        if (breakButton == null) return;
        if (ZgTcLiveRootManager.getInstance().orientation == 2
        || ZgTcLiveRootManager.getInstance().orientation == 3) {
            breakButton.setVisibility(GONE);
            return;
        }
        // Reads the raw identity field, unlike setStudentListStatus, which uses
        // getEffectiveIdentity().
        int userIdentity = ZgTcLiveRootManager.getInstance().identity;
        if (userIdentity == 1) {
            if (linking) {
                if (ZgTcLiveRootManager.getInstance().isHostMode()) {
                    breakButton.setVisibility(View.GONE);
                } else {
                    breakButton.setVisibility(View.VISIBLE);
                }
            } else {
                breakButton.setVisibility(View.GONE);
            }
        } else {
            breakButton.setVisibility(View.GONE);
        }
    }

    /**
     * exitLinkButton is shown only for identity 3 while linking, outside orientations 2 and 3;
     * every other combination hides it.
     */
    private void setExitBtnStatus() {
        if (exitLinkButton == null) return;
        if (ZgTcLiveRootManager.getInstance().orientation == 2
                || ZgTcLiveRootManager.getInstance().orientation == 3) {
            exitLinkButton.setVisibility(GONE);
            return;
        }
        int userIdentity = ZgTcLiveRootManager.getInstance().identity;
        if (userIdentity == 3) {
            if (linking) {
                exitLinkButton.setVisibility(View.VISIBLE);
            } else {
                exitLinkButton.setVisibility(View.GONE);
            }
        } else {
            exitLinkButton.setVisibility(View.GONE);
        }
    }

    /**
     * Dereferences every view field, so it must run after all of them are created; initViews calls
     * it as its final step.
     */
    private void setClickListeners() {
        liveTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Replaces the chronometer's default text with whole minutes since its base.
                // Integer division truncates: 125,000 ms gives 2 and shows "2 min", and the first
                // 59 seconds show "0 min".
                long time = SystemClock.elapsedRealtime() - chronometer.getBase();
                long m = time / (60 * 1000);
                String format = String.format(Locale.CHINA, "%d min", m);
                liveTimer.setText(format);
            }
        });

        changeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AppUtils.isThrottledOne(300) returns true the click is dropped. The same
                // guard precedes most of the dispatches below.
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                EventDispatcher.getInstance().dispatch(4104, "stu", null);
            }
        });

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                EventDispatcher.getInstance().dispatch(4108, "", null);
            }
        });
        rightsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                EventDispatcher.getInstance().dispatch(4116, "", null);
            }
        });
        buyRightsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                EventDispatcher.getInstance().dispatch(4117, "", null);
            }
        });
        giftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                EventDispatcher.getInstance().dispatch(3111, "", null);
            }
        });

        expressionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                EventDispatcher.getInstance().dispatch(4115, "", null);
            }
        });

        actionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                EventDispatcher.getInstance().dispatch(4118, "", null);
            }
        });

        studentListButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                // Closes the menu panel directly before dispatching, so the list opens without the
                // menu over it.
                hideMoreLayout();
                EventDispatcher.getInstance().dispatch(4100, "", null);
            }
        });

        breakButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                // breakButton and breakOtherButton dispatch the same 4101 event. They differ only
                // in which identity sees them and where they are placed.
                EventDispatcher.getInstance().dispatch(4101, "", null);
            }
        });

        breakOtherButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                EventDispatcher.getInstance().dispatch(4101, "", null);
            }
        });

        exitLinkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                EventDispatcher.getInstance().dispatch(4102, "", null);
            }
        });

        requestButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                // Sends the current queuePosition as a decimal string, for example "0" when not
                // queued or "3" at position three.
                EventDispatcher.getInstance().dispatch(4103, queuePosition + "", null);
            }
        });

        // This handler and the share, close and switch-window handlers have no throttle check, so
        // rapid taps dispatch repeatedly.
        commentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventDispatcher.getInstance().dispatch(3115, "", null);
            }
        });

        commentSwitchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }
                EventDispatcher.getInstance().dispatch(3138, "", null);
            }
        });

        // Only logs the action. Returning false leaves the event unconsumed, so the layout's
        // normal touch handling still runs.
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                LogUtils.i(tag, "onTouch" + event.getAction());
                return false;
            }
        });


        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventDispatcher.getInstance().dispatch(3125, "", null);
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventDispatcher.getInstance().dispatch(3141, "", null);
            }
        });

        switchWindowButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventDispatcher.getInstance().dispatch(4114, "", null);
            }
        });
    }

    /**
     * Gives the view fresh 0×0 RelativeLayout params, which keeps it sized to nothing until the
     * layout passes set real sizes. When such a child is added to shareBar, a LinearLayout, the
     * platform converts the params on addView, which is why updateButtonLayout can cast them to
     * LinearLayout.LayoutParams.
     */
    private void setZeroSize(View view) {
        view.setLayoutParams(new LayoutParams(0, 0));
    };

    /**
     * Uses a 3000 ms ValueAnimator purely as a timer: its animated values are ignored, and
     * onAnimationEnd sets the target GONE. The listener is attached right after start() on the
     * same thread, before any frame runs, so the end callback is still delivered. Each call
     * creates an independent animator that nothing keeps a reference to.
     */
    private void hideAfterDelay(final View target) {
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(3000);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (target != null) {
                    target.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Hides the button for orientations 1, 2 and 3, a wider set than the other status methods use,
     * and shows it for any other orientation regardless of identity.
     */
    public void setActionBtnStatus() {
        if (actionButton == null) return;
        if (ZgTcLiveRootManager.getInstance().orientation == 1
                || ZgTcLiveRootManager.getInstance().orientation == 2
                || ZgTcLiveRootManager.getInstance().orientation == 3) {
            actionButton.setVisibility(GONE);
        } else {
           actionButton.setVisibility(VISIBLE);
        }
    }

    public void setStudentListStatus() {
        if (studentListButton == null) return;
        if (ZgTcLiveRootManager.getInstance().orientation == 2
                || ZgTcLiveRootManager.getInstance().orientation == 3) {
            studentListButton.setVisibility(GONE);
            return;
        }
        // Uses getEffectiveIdentity rather than the identity field. The list button is visible for
        // effective identities 1, 2 and 5.
        int index = ZgTcLiveRootManager.getInstance().getEffectiveIdentity();
        if ((index == 1 || index == 2 || index == 5)) {
            studentListButton.setVisibility(VISIBLE);
            if (studentRaisingHand) {
                // A raised hand shows the hand icon, except in host mode for identities other than
                // 1. For example, identity 2 in host mode with a raised hand still gets the plain
                // list icon.
                if (ZgTcLiveRootManager.getInstance().isHostMode() && index != 1) {
                    //主播巡课状态，不提示有人举手
                    studentListButton.setImageResource(R.drawable.jplive_pra_liebiao_xuesheng);
                } else {
                    studentListButton.setImageResource(R.drawable.jplive_pra_jushou);
                }
            } else {
                studentListButton.setImageResource(R.drawable.jplive_pra_liebiao_xuesheng);
            }
        } else {
            studentListButton.setVisibility(GONE);
        }
    }

    /**
     * Sets GONE without touching menuVisible, so the next updateAllStatus shows the panel again if
     * menuVisible is still true.
     */
    public void hideMoreLayout() {
        moreLayout.setVisibility(GONE);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the views keep their space. Nothing in this class sets
     * them back to VISIBLE.
     */
    public void hideInputViews() {
        expressionButton.setVisibility(INVISIBLE);
        commentView.setVisibility(INVISIBLE);
        giftButton.setVisibility(INVISIBLE);
    }

    /**
     * Creates every child at zero size; real sizes arrive later from the posted layout passes. The
     * order of addView sets the drawing order, so later children draw over earlier ones.
     */
    public void initViews(Context context) {

        this.context = context;
        // Must follow the context assignment above, because loadDimens reads resources through the
        // field.
        loadDimens();

        contentLayout = new RelativeLayout(context);
        LayoutParams cParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(cParams);
        this.addView(contentLayout);

        // 底部背景色.
        bottomBg = new View(context);
        bottomBg.setBackgroundColor(context.getResources().getColor(R.color.zgtc_white));
        setZeroSize(bottomBg);
        contentLayout.addView(bottomBg);

        // 底部背景天盖蒙层.
        shaderGrid = new ZgTcLineGride(context);
        setZeroSize(shaderGrid);
        contentLayout.addView(shaderGrid);

        // 底部评论编辑按钮
        commentView = new ZgTcLiveCircleNumBgNTextView(context);
        setZeroSize(commentView);
        commentView.setText(context.getResources().getString(R.string.zgtclive_tv_cmmt_hint));
        commentView.setGravity(Gravity.CENTER_VERTICAL);
        commentView.setHintTextColor(Color.WHITE);
        commentView.setTextColor(Color.WHITE);
        commentView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_padding), 0, context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_padding), 0);
        commentView.setTypeface(Typeface.SANS_SERIF);
        commentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_size));
        // Initial bound color and zero bound width; the posted runnable in updateLayoutSize later
        // replaces the paint and bound colors.
        commentView.setBoundColor(0x66000000);
        commentView.setBoundWidth(0f);
        addView(commentView);

        // 底部表情按钮
        expressionButton = new ImageView(context);
        setZeroSize(expressionButton);
        expressionButton.setScaleType(ScaleType.FIT_CENTER);
        expressionButton.setImageResource(R.drawable.ic_expression);
        addView(expressionButton);

        commentSwitchButton = new ImageView(context);
        setZeroSize(commentSwitchButton);
        commentSwitchButton.setScaleType(ScaleType.FIT_CENTER);

        // Selected state shows the open icon and unselected the closed one. setSelected(true)
        // starts in the open look until setPingLunSwitchStatus syncs it with isCommentEnabled.
        StateListDrawable commentSelector = new StateListDrawable();
        commentSelector.addState(new int[] {android.R.attr.state_selected},ContextCompat.getDrawable(context, R.drawable.pinglun_open));
        commentSelector.addState(new int[] {-android.R.attr.state_selected},ContextCompat.getDrawable(context, R.drawable.pinglun_close));
        commentSwitchButton.setImageDrawable(commentSelector);
        commentSwitchButton.setSelected(true);

        contentLayout.addView(commentSwitchButton);

        // 底部礼物按钮
        giftButton = new ImageView(context);
        setZeroSize(giftButton);
        giftButton.setScaleType(ScaleType.FIT_CENTER);
        giftButton.setImageResource(R.drawable.jplive_pra_liwu);
        contentLayout.addView(giftButton);

        // Starts GONE, and setGiftBtnStatus keeps it GONE on every refresh.
        giftButton.setVisibility(GONE);
        shareBar = new LinearLayout(context);
        // Uses the hashCode as the view id so RelativeLayout rules can reference shareBar.
        shareBar.setId(shareBar.hashCode());
        shareBar.setOrientation(LinearLayout.HORIZONTAL);
        shareBar.setGravity(Gravity.CENTER_VERTICAL);
        setZeroSize(shareBar);
        contentLayout.addView(shareBar);

        shareButton = new ImageView(context);
        setZeroSize(shareButton);
        shareButton.setScaleType(ScaleType.FIT_CENTER);
        shareButton.setImageResource(R.drawable.jplive_pra_fenxiang2);
        shareBar.addView(shareButton);

        moreButton = new ImageView(context);
        setZeroSize(moreButton);
        moreButton.setScaleType(ScaleType.FIT_CENTER);
        moreButton.setImageResource(R.drawable.jplive_pra_gengduo);
        shareBar.addView(moreButton);

        closeButton = new ImageView(context);
        setZeroSize(closeButton);
        closeButton.setScaleType(ScaleType.FIT_CENTER);
        closeButton.setImageResource(R.drawable.guanbi_changkong);
        shareBar.addView(closeButton);

        rightsButton = new ImageView(context);
        setZeroSize(rightsButton);
        rightsButton.setScaleType(ScaleType.FIT_CENTER);
        rightsButton.setImageResource(R.drawable.diyongquan_zhibo);
        contentLayout.addView(rightsButton);
        // Starts hidden; setMenuBtnStatus decides on each refresh between this and
        // buyRightsButton.
        rightsButton.setVisibility(View.GONE);

        buyRightsButton = new ImageView(context);
        setZeroSize(buyRightsButton);
        buyRightsButton.setScaleType(ScaleType.FIT_CENTER);
        buyRightsButton.setImageResource(R.drawable.goumai_diyongquan);
        contentLayout.addView(buyRightsButton);
        buyRightsButton.setVisibility(View.GONE);

        changeButton = new ImageView(context);
        setZeroSize(changeButton);
        changeButton.setScaleType(ScaleType.FIT_CENTER);
        changeButton.setImageResource(R.drawable.fanzhuan_xuesheng);
        contentLayout.addView(changeButton);
        // Starts hidden; only setChangeIvShowStatus makes it visible.
        changeButton.setVisibility(View.GONE);

        switchWindowButton = new ImageView(context);
        setZeroSize(switchWindowButton);
        switchWindowButton.setScaleType(ScaleType.FIT_CENTER);
        switchWindowButton.setImageResource(R.drawable.jptv_chuangkouqiehuan);
        contentLayout.addView(switchWindowButton);
        // Starts hidden; setOtherBreakBtnStatus shows it together with breakOtherButton.
        switchWindowButton.setVisibility(View.GONE);

        actionButton = new ImageView(context);
        setZeroSize(actionButton);
        actionButton.setScaleType(ScaleType.FIT_CENTER);
        actionButton.setImageResource(R.drawable.jiezou_moren);
        contentLayout.addView(actionButton);

        studentListButton = new ImageView(context);
        setZeroSize(studentListButton);
        studentListButton.setScaleType(ScaleType.FIT_CENTER);
        studentListButton.setImageResource(R.drawable.jplive_pra_liebiao_xuesheng);
        contentLayout.addView(studentListButton);

        breakButton = new ImageView(context);
        setZeroSize(breakButton);
        breakButton.setScaleType(ScaleType.FIT_CENTER);
        breakButton.setImageResource(R.drawable.jplive_pra_jieshu);
        contentLayout.addView(breakButton);

        breakOtherButton = new ImageView(context);
        setZeroSize(breakOtherButton);
        breakOtherButton.setScaleType(ScaleType.FIT_CENTER);
        breakOtherButton.setImageResource(R.drawable.jplive_pra_jieshu);
        contentLayout.addView(breakOtherButton);

        exitLinkButton = new ImageView(context);
        setZeroSize(exitLinkButton);
        exitLinkButton.setScaleType(ScaleType.FIT_CENTER);
        exitLinkButton.setImageResource(R.drawable.jplive_pra_tuichulianmai);
        contentLayout.addView(exitLinkButton);

        requestButton = new ImageView(context);
        setZeroSize(requestButton);
        requestButton.setScaleType(ScaleType.FIT_CENTER);
        requestButton.setImageResource(R.drawable.jplive_pra_jushou_xuesheng);
        contentLayout.addView(requestButton);

        requestText = new BubbleTextView(context);
        setZeroSize(requestText);
        requestText.setTextColor(getResources().getColor(R.color.app_white));
        requestText.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.addView(requestText);

        // Placed to the left/start of shareBar. With LevelStyleTable.hasBorder it is a horizontal
        // row 57dp tall; otherwise it is a vertical column 57dp wide. Both forms use a 10dp top
        // and 15dp right margin.
        moreLayout = new JPLiveNMoreLayout(context);
        LayoutParams moreLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        moreLayoutParams.addRule(RelativeLayout.LEFT_OF, shareBar.getId());
        // The START_OF rule exists only from API 17; older devices rely on LEFT_OF alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            moreLayoutParams.addRule(RelativeLayout.START_OF, shareBar.getId());
        }
        int dp57 = DensityUtils.dp2px(context, 57);
        int dp10 = DensityUtils.dp2px(context, 10);
        int dp15 = DensityUtils.dp2px(context, 15);
        if (LevelStyleTable.hasBorder) {
            moreLayoutParams.width = LayoutParams.WRAP_CONTENT;
            moreLayoutParams.height = dp57;
            moreLayoutParams.topMargin = dp10;
            moreLayoutParams.rightMargin = dp15;
            moreLayout.setLayoutParams(moreLayoutParams);
            moreLayout.setGravity(Gravity.CENTER_VERTICAL);
            moreLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            moreLayoutParams.height = LayoutParams.WRAP_CONTENT;
            moreLayoutParams.width = dp57;
            moreLayoutParams.topMargin = dp10;
            moreLayoutParams.rightMargin = dp15;
            moreLayout.setLayoutParams(moreLayoutParams);
            moreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            moreLayout.setOrientation(LinearLayout.VERTICAL);
        }
        contentLayout.addView(moreLayout);

        guideExitText = new BubbleTextView(context);
        setZeroSize(guideExitText);
        guideExitText.setTextColor(getResources().getColor(R.color.app_white));
        guideExitText.setGravity(Gravity.CENTER_HORIZONTAL);
        guideExitText.setText(context.getResources().getString(R.string.jplive_pre_guide_exit));
        contentLayout.addView(guideExitText);

        int dp21 = DensityUtils.dp2px(context, 21);
        // Half the 21dp bar height, used as the corner radius. For example, if dp21 is 63 px, the
        // radius is 31.5 px, which gives the right end a full semicircle.
        float dp11 = dp21 / 2f;
        int dp7 = DensityUtils.dp2px(context, 7);
        timerLayout = new LinearLayout(context);
        timerLayout.setOrientation(LinearLayout.HORIZONTAL);
        timerLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams timerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp21);
        // 55dp down from the top; timerLayout is added to this layout, not to contentLayout.
        timerLayoutParams.topMargin = DensityUtils.dp2px(context, 55);
        timerLayout.setLayoutParams(timerLayoutParams);
        GradientDrawable timerGd = new GradientDrawable();
        timerGd.setColor(0x33000000);
        // The radii array holds x/y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the right-hand corners are rounded.
        timerGd.setCornerRadii(new float[]{0, 0, dp11, dp11, dp11, dp11, 0, 0});
        timerLayout.setBackground(timerGd);
        addView(timerLayout);

        int liveClockIconWH = DensityUtils.dp2px(context, 12);
        ImageView liveClockIcon = new ImageView(context);
        liveClockIcon.setScaleType(ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams liveClockIconLP = new LinearLayout.LayoutParams(liveClockIconWH, liveClockIconWH);
        liveClockIconLP.leftMargin = dp10;
        liveClockIconLP.rightMargin = dp7;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            liveClockIconLP.setMarginStart(dp10);
            liveClockIconLP.setMarginEnd(dp7);
        }
        liveClockIcon.setLayoutParams(liveClockIconLP);
        liveClockIcon.setImageResource(R.drawable.live_clock);
        timerLayout.addView(liveClockIcon);

        liveTimer = new Chronometer(context);
        liveTimer.setTextColor(0x99FFFFFF);
        liveTimer.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 10));
        // setCountDown exists only from API 24; false keeps the elapsed time counting up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            liveTimer.setCountDown(false);
        }

        LinearLayout.LayoutParams liveTimerLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        liveTimerLP.rightMargin = dp10;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            liveTimerLP.setMarginEnd(dp10);
        }
        liveTimer.setLayoutParams(liveTimerLP);
        // Clearing the padding and the font padding lets the text center vertically inside the
        // 21dp bar.
        liveTimer.setPadding(0,0,0,0);
        liveTimer.setPaddingRelative(0, 0,0,0);
        liveTimer.setIncludeFontPadding(false);
        liveTimer.setGravity(Gravity.CENTER_VERTICAL);
        timerLayout.addView(liveTimer);
        // Stays hidden until startTimer is called.
        timerLayout.setVisibility(GONE);

        // Wired last because the listeners reference every view created above.
        setClickListeners();
    }
    /**
     * Re-runs every status method from the current state. Repeated calls give the same result,
     * except for setGuideExitMic, which consumes its one-time preference and starts a hide timer.
     */
    public void updateAllStatus() {
        setMenuBtnStatus();
        setMoreLayoutStatus();
        setShareBtnStatus();
        setExitBtnStatus();
        setBreakBtnStatus();
        setActionBtnStatus();
        setStudentListStatus();
        setQueueStatus();
        setGiftBtnStatus();
        setOtherBreakBtnStatus();
        setGuideExitMic();
        setPingLunSwitchShowStatus();
    }

    /**
     * Re-read on every updateLayoutSize, so the two heights follow the current resource
     * configuration.
     */
    public void loadDimens(){
        // 底部条高度
        bottomBarHeight = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_btm_v_h);
        // 底部聊天蒙板大小
        shaderHeight = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_shader_v_h);
    }

    /**
     * Refreshes the dimensions, then returns early when not in a room. The sizing work is posted
     * so it runs after the current layout pass instead of changing params inside onLayout. Any
     * exception is printed and swallowed.
     */
    public void updateLayoutSize() {
        try {
            loadDimens();
            if(!ZgTcLiveRootManager.getInstance().isInRoom()){
                return;
            }
            this.post(new Runnable() {
                @Override
                public void run() {
                    // bottomBg spans the full width at bar height, pinned to the bottom.
                    LayoutParams lp0 = (LayoutParams) bottomBg.getLayoutParams();
                    lp0.width = LayoutParams.MATCH_PARENT;
                    lp0.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_btm_v_h);
                    lp0.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    bottomBg.setLayoutParams(lp0);

                    // 底部背景阴影蒙版线条
                    LayoutParams lp00 = (LayoutParams) shaderGrid.getLayoutParams();
                    lp00.width = LayoutParams.MATCH_PARENT;
                    lp00.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_shader_v_h);
                    lp00.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    // A bottom margin equal to the bar height stacks the shade directly on top of
                    // bottomBg.
                    lp00.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_v_btm_v_h);
                    shaderGrid.setLayoutParams(lp00);

                    // 底部评论编辑按钮
                    int cmmtRMax = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_w_rmax);
                    int cmmtRVMax = context.getResources().getDimensionPixelOffset(R.dimen.zgtc_dimen_tv_cmmt_v_w_rvmax);
                    int cmmtMax = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_w_max);
                    int w = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_w_max);
                    int left = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_left);
                    // With hasBorder, w stays at cmmtMax. Otherwise w is lastWidth minus a
                    // reserve, clamped back to cmmtMax when the result is ≤0 or ≥cmmtMax. For
                    // example, with reserve 600 and cmmtMax 720: width 1080 gives 480, width 1500
                    // gives 900 and so 720, and width 400 gives -200 and so 720.
                    if(!LevelStyleTable.hasBorder) {
                        w = lastWidth - cmmtRMax;
                        if (ZgTcLiveRootManager.getInstance().isShareHidden()) {
                            // When the room does not allow sharing, a different reserve,
                            // cmmtRVMax, is subtracted in place of cmmtRMax.
                            w = lastWidth - cmmtRVMax;
                        }
                        if (w <= 0 || w >= cmmtMax) {
                            w = cmmtMax;
                        }
                    }
                    int bottom = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_bottom);
                    LayoutParams lp1 = (LayoutParams) commentView.getLayoutParams();
                    lp1.width = w;
                    lp1.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_h);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    lp1.leftMargin = left;
                    lp1.bottomMargin = bottom;
                    commentView.setLayoutParams(lp1);
                    int cmmtViewH = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_h);
                    int pbs = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_expression_v_h);
                    LayoutParams lp2 = (LayoutParams) expressionButton.getLayoutParams();
                    lp2.width = pbs;
                    lp2.height = pbs;
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    // Puts the expression icon inside the right end of the comment bar, 8 px from
                    // its edge, and centers it vertically. For example, left 30, w 480 and pbs 60
                    // give a left margin of 442; bottom 20 and bar height 100 give a bottom margin
                    // of 40.
                    int leftMargin = left + w - pbs - 8;        //8是距离右侧边距
                    lp2.leftMargin = leftMargin;
                    int bottomMargin = bottom + (cmmtViewH - pbs) / 2;
                    lp2.bottomMargin = bottomMargin;
                    expressionButton.setLayoutParams(lp2);
                    LogUtils.d("ivExpressionWH:" + pbs+"leftMargin:"+leftMargin+"bottomMargin:"+bottomMargin);

                    //加框线绘制
                    commentView.setPaintColor(context.getResources().getColor(R.color.jplive_cmt_btn_bg));
                    commentView.setBoundColor(context.getResources().getColor(R.color.zgtc_cmmt_tvbtn_bound_bg));

                    // A 38dp square placed 5dp to the right of the comment bar's end and 10dp
                    // above the bottom.
                    int commentSwitchButtonSize = DensityUtils.dp2px(context, 38);
                    int commentLeftMargin = left + w + DensityUtils.dp2px(context, 5);
                    int commenBottom = DensityUtils.dp2px(context, 10);
                    LayoutParams lp3 = (LayoutParams) commentSwitchButton.getLayoutParams();
                    lp3.width = commentSwitchButtonSize;
                    lp3.height = commentSwitchButtonSize;
                    lp3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    lp3.leftMargin = commentLeftMargin;
                    lp3.bottomMargin = commenBottom;
                    commentSwitchButton.setLayoutParams(lp3);
                    // Reset to GONE and then re-evaluated, so only identities 1 and 2 outside
                    // orientations 2 and 3 see the switch.
                    commentSwitchButton.setVisibility(View.GONE);
                    setPingLunSwitchShowStatus();
                }
            });

            // Either value of hasBorder leaves bottomBg and shaderGrid INVISIBLE: they keep their
            // space but do not draw.
            if(LevelStyleTable.hasBorder){
                bottomBg.setVisibility(View.INVISIBLE);
                shaderGrid.setVisibility(View.INVISIBLE);
            }else{
                bottomBg.setVisibility(View.INVISIBLE);
                shaderGrid.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Posted so it runs after the layout pass that triggered it. It sizes each button from dimens
     * and dp values, then ends with updateAllStatus so visibility is reapplied after sizing. An
     * exception, such as a failed params cast, is printed and swallowed, leaving the remaining
     * views unsized.
     */
    protected void updateButtonLayout() {
        post(new Runnable(){
            @Override
            public void run() {
                try {
                    int wh = DensityUtils.dp2px(context, 40);
                    int topMargin = DensityUtils.dp2px(context, 10);
                    int margin = DensityUtils.dp2px(context, 10);
                    int marginL = DensityUtils.dp2px(context, 15);
                    // shareBar is 40dp tall and sits 10dp from the top. The end-alignment rule is
                    // added only on API 17 and above.
                    LayoutParams  lp0 = (LayoutParams) shareBar.getLayoutParams();
                    lp0.width = LayoutParams.WRAP_CONTENT;
                    lp0.height = wh;
                    lp0.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        lp0.addRule(RelativeLayout.ALIGN_PARENT_END,RelativeLayout.TRUE);
                    }
                    lp0.topMargin = topMargin;
                    shareBar.setLayoutParams(lp0);
                    // This cast relies on shareBar having converted the child's params to
                    // LinearLayout.LayoutParams when it was added.
                    LinearLayout.LayoutParams  lp00 = (LinearLayout.LayoutParams) shareButton.getLayoutParams();
                    lp00.width = wh;
                    lp00.height = wh;
                    lp00.rightMargin = marginL;
                    shareButton.setLayoutParams(lp00);
                    LinearLayout.LayoutParams lp01 = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
                    lp01.width = wh;
                    lp01.height = wh;
                    lp01.rightMargin = margin;
                    closeButton.setLayoutParams(lp01);
                    // Hidden here, but the updateAllStatus at the end runs setShareBtnStatus,
                    // which can show it again for identity 2 or 3 when identitySub is non-zero.
                    closeButton.setVisibility(View.GONE);

                    // changeButton and switchWindowButton share size and top margin and differ
                    // only in their right-margin dimen, so they sit side by side at the top right.
                    LayoutParams lp1 = (LayoutParams) changeButton.getLayoutParams();
                    lp1.width = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_w);
                    lp1.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_h);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
                    lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                    lp1.topMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_share_v_bottom);
                    lp1.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_change_v_right);
                    changeButton.setLayoutParams(lp1);

                    LayoutParams lpSW = (LayoutParams) switchWindowButton.getLayoutParams();
                    lpSW.width = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_w);
                    lpSW.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_h);
                    lpSW.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
                    lpSW.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                    lpSW.topMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_share_v_bottom);
                    lpSW.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_micchange_v_right);
                    switchWindowButton.setLayoutParams(lpSW);

                    LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) moreButton.getLayoutParams();
                    lp2.width = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_w);
                    lp2.height = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_iv_share_v_h);
                    lp2.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_share_v_right);
                    moreButton.setLayoutParams(lp2);

                    // rightsButton is a 40dp square 65dp below the top and 15dp from the right
                    // edge; buyRightsButton below is 54×65dp and vertically centered.
                    LayoutParams lp3 = (LayoutParams) rightsButton.getLayoutParams();
                    lp3.width = DensityUtils.dp2px(context,40);
                    lp3.height = DensityUtils.dp2px(context,40);
                    lp3.rightMargin = DensityUtils.dp2px(context,15);
                    lp3.topMargin = DensityUtils.dp2px(context,65);
                    lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        lp3.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                    }
                    rightsButton.setLayoutParams(lp3);

                    LayoutParams lp4 = (LayoutParams) buyRightsButton.getLayoutParams();
                    lp4.width = DensityUtils.dp2px(context,54);
                    lp4.height = DensityUtils.dp2px(context,65);
                    lp4.rightMargin = DensityUtils.dp2px(context,15);
                    lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                    lp4.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        lp4.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
                    }
                    buyRightsButton.setLayoutParams(lp4);

                    // actionButton sits 65dp from the right edge, using the same width, height and
                    // bottom dimens as studentListButton.
                    int marginPK = DensityUtils.dp2px(context, 65);
                    LayoutParams lp5 = (LayoutParams) actionButton.getLayoutParams();
                    lp5.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_w);
                    lp5.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_h);
                    lp5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    lp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                    lp5.rightMargin = marginPK;
                    lp5.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_b);
                    actionButton.setLayoutParams(lp5);

                    LayoutParams lp6 = (LayoutParams) studentListButton.getLayoutParams();
                    lp6.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_w);
                    lp6.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_h);
                    lp6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                    lp6.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_r);
                    lp6.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_stu_btn_b);
                    studentListButton.setLayoutParams(lp6);

                    LayoutParams lp7 = (LayoutParams) breakButton.getLayoutParams();
                    lp7.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_btn_w);
                    lp7.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_btn_h);
                    lp7.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    lp7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                    lp7.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_btn_r);
                    lp7.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_btn_b);
                    breakButton.setLayoutParams(lp7);

                    LayoutParams lpOther = (LayoutParams) breakOtherButton.getLayoutParams();
                    lpOther.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_other_btn_w);
                    lpOther.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_other_btn_h);
                    lpOther.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    lpOther.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                    lpOther.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_other_btn_r);
                    lpOther.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_break_other_btn_b);
                    breakOtherButton.setLayoutParams(lpOther);

                    LayoutParams lp8 = (LayoutParams) exitLinkButton.getLayoutParams();
                    lp8.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_exit_btn_w);
                    lp8.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_exit_btn_h);
                    lp8.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    lp8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                    lp8.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_exit_btn_r);
                    lp8.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_exit_btn_b);
                    exitLinkButton.setLayoutParams(lp8);

                    LayoutParams lp9 = (LayoutParams) requestButton.getLayoutParams();
                    lp9.width = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_w);
                    lp9.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_h);
                    lp9.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    lp9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                    lp9.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_r);
                    lp9.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_btn_b);
                    requestButton.setLayoutParams(lp9);

                    // requestText and guideExitText share one position. The minimum width keeps
                    // each bubble at least request_tv_w wide when the text is short.
                    requestText.setMinWidth(context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_w));
                    LayoutParams lp10 = (LayoutParams) requestText.getLayoutParams();
                    lp10.width = LayoutParams.WRAP_CONTENT;
                    lp10.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_h);
                    lp10.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    lp10.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                    lp10.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_r);
                    lp10.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_b);
                    requestText.setLayoutParams(lp10);
                    requestText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_size));

                    guideExitText.setMinWidth(context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_w));
                    LayoutParams lp11= (LayoutParams) guideExitText.getLayoutParams();
                    lp11.width = LayoutParams.WRAP_CONTENT;
                    lp11.height = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_h);
                    lp11.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
                    lp11.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                    lp11.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_r);
                    lp11.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_b);
                    guideExitText.setLayoutParams(lp10);
                    guideExitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.jplive_dimen_request_tv_size));
                    // Reapplies visibility now that every button has its real size.
                    updateAllStatus();
                } catch (Exception e) {e.printStackTrace();}
            }
        });
    }

    /**
     * Shows requestButton only outside orientations 2 and 3, for connect types 2, 3 or 5, for
     * identity 3, while not linking. A positive queuePosition also shows the bubble; for example,
     * 3 sets "排位 3" and the alternate icon.
     */
    public void setQueueStatus() {
        if (requestButton == null) return;
        int curUserIdentity = ZgTcLiveRootManager.getInstance().identity;
        LogUtils.i(tag, "showChangeQueIv:" + queuePosition + "  isLinking:" + linking + "  cid:" + curUserIdentity);
        int orientation = ZgTcLiveRootManager.getInstance().orientation;
        int connectType = ZgTcLiveRootManager.getInstance().getConnectType();
        if (orientation == 2
                || orientation == 3) {
            requestButton.setVisibility(GONE);
            requestText.setVisibility(GONE);
            return;
        }
        if (connectType == 2 ||
                connectType == 3 ||
                connectType == 5) {
            String deviceType = ZgTcLiveRootManager.getInstance().getDeviceType();
            // Outside host mode, a non-empty device type that AppUtils.isEqualOrBothEmpty matches
            // to "obs" hides both request views.
            if (!ZgTcLiveRootManager.getInstance().isHostMode() && !TextUtils.isEmpty(deviceType) && AppUtils.isEqualOrBothEmpty(deviceType, "obs")) {
                requestButton.setVisibility(GONE);
                requestText.setVisibility(GONE);
                return;
            }
            if (curUserIdentity == 3) {
                if (!linking) {
                    requestButton.setVisibility(View.VISIBLE);
                    if (queuePosition > 0) {
                        requestText.setVisibility(View.VISIBLE);
                        requestText.setText("排位 " + queuePosition);
                        requestButton.setImageResource(R.drawable.jplive_pra_jushou_xuesheng2);
                    } else {
                        requestText.setVisibility(View.GONE);
                        requestButton.setImageResource(R.drawable.jplive_pra_jushou_xuesheng);
                    }
                } else {
                    requestButton.setVisibility(View.GONE);
                    requestText.setVisibility(View.GONE);
                }
            } else {
                requestButton.setVisibility(View.GONE);
                requestText.setVisibility(View.GONE);
            }
        } else {
            requestButton.setVisibility(View.GONE);
            requestText.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the measured size differs from the last one seen; lastWidth and lastHeight
     * start at 0, so the first non-empty layout always triggers. Both update calls post their
     * work, so the new params apply after this pass.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();
        if ((w != this.lastWidth) || (this.lastHeight != h)) {
            lastWidth = w;
            lastHeight = h;

            updateLayoutSize();
            updateButtonLayout();
        }
    }

    /**
     * Only logs the new screen state.
     */
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        LogUtils.e("msgmsg", "screenState" + screenState);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtils.i(tag, "onSizeChanged" + w + "h=" + h);

    }

    /**
     * Resets queuePosition to 0 on every call, whether linking starts or ends, then refreshes all
     * controls.
     */
    public void setLinking(boolean linking) {
        this.linking = linking;
        queuePosition = 0;
        updateAllStatus();
    }

    /**
     * -1 leaves queuePosition unchanged and only swaps the request icon through
     * setClickRequestStatus, with no full refresh. Other values are stored unless linking is true,
     * in which case only 0 is accepted; the refresh runs either way. For example, linking with
     * number 4 keeps the old position.
     */
    public void setQueueNumber(int number) {
        if (number == -1) {
            if (queuePosition > 0) {
                setClickRequestStatus(false); //不能再举手
            } else {
                setClickRequestStatus(true);   //能再举手
            }
        } else {
            if (linking) {
                if (number == 0) {
                    queuePosition = number;
                }
            } else {
                queuePosition = number;
            }
            updateAllStatus();
        }
    }
    /**
     * Values with fewer than 13 digits are treated as seconds and scaled to milliseconds; for
     * example, 5 becomes 5000. Subtracting the wall-clock age from elapsedRealtime sets the
     * chronometer base so it shows the time since starttime.
     */
    public void startTimer(long starttime) {
        if (liveTimer != null) {
            timerLayout.setVisibility(VISIBLE);
            //长度小于13位说明单位是秒
            if (String.valueOf(starttime).length() < 13) {
                starttime = starttime * 1000;
            }
            long dvalue = System.currentTimeMillis() - starttime;
            liveTimer.setBase(SystemClock.elapsedRealtime() - dvalue);
            liveTimer.start();
        }
    }
    /**
     * Stops ticking and hides the badge. The base is left as it was; startTimer sets a new one.
     */
    public void stopTimer() {
        if (liveTimer != null) {
            liveTimer.stop();
            timerLayout.setVisibility(GONE);
        }
    }

    /**
     * The only method in this class that makes changeButton visible.
     */
    public void setChangeIvShowStatus(boolean isShow) {
        if (changeButton == null) {
            return;
        }
        if (isShow) {
            changeButton.setVisibility(VISIBLE);
        } else {
            changeButton.setVisibility(View.GONE);
        }
    }

    /**
     * For identity 3, only the icon changes and the bubble hides; requestButton's own visibility
     * is left as it was. Here true selects the xuesheng2 icon. Other identities lose both request
     * views.
     */
    public void setClickRequestStatus(boolean isShow) {
        if (requestButton == null) return;
         int curUserIdentity = ZgTcLiveRootManager.getInstance().identity;
        if (curUserIdentity == 3) {
            if (isShow) {
                requestText.setVisibility(View.GONE);
                requestButton.setImageResource(R.drawable.jplive_pra_jushou_xuesheng2);
            } else {
                requestText.setVisibility(View.GONE);
                requestButton.setImageResource(R.drawable.jplive_pra_jushou_xuesheng);
            }
        } else {
            requestButton.setVisibility(View.GONE);
            requestText.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the gift button GONE on every refresh; nothing here shows it.
     */
    public void setGiftBtnStatus() {

        if (giftButton != null) {
            giftButton.setVisibility(View.GONE);
        }

    }

    /**
     * One-time hint shown for identity 3 while linking when the stored preference allows it. The
     * preference is cleared at once, and the hint hides after about 3 s. Because every
     * updateAllStatus runs this method, any later refresh takes the else branch and hides the hint
     * immediately.
     */
    public void setGuideExitMic() {
        int userIdentity = ZgTcLiveRootManager.getInstance().identity;
        if (userIdentity == 3
                && linking && LiveUserPrefs.isGuideExitMic()) {
            guideExitText.setVisibility(View.VISIBLE);
            hideAfterDelay(guideExitText);
            LiveUserPrefs.setGuideExitMic(false);
        } else {
            guideExitText.setVisibility(GONE);
        }
    }

    public void setMenuBtnStatus() {
        if (moreButton == null) return;
        // Orientation 2 or 3 hides moreButton and both rights buttons before any room data is
        // read.
        ZgTcLiveRootManager progress = ZgTcLiveRootManager.getInstance();
        if (progress.orientation == 2
                || progress.orientation == 3) {
            moreButton.setVisibility(GONE);
            rightsButton.setVisibility(GONE);
            buyRightsButton.setVisibility(GONE);
            return;
        }
        int index = progress.identity;
        WDMLiveRoomInfoModel.DataBean dataBean = progress.getRoomData();
        boolean isDirector = false;      //是否为导播模式
        String coupons = "";
        if (dataBean != null) {
            // Director mode means live_type 5. With null room data, isDirector stays false and
            // both rights buttons end up hidden.
            isDirector = dataBean.getLive_type() == 5 ? true : false;
            coupons = dataBean.getCoupons();
        }
        // Needs both director mode and a non-empty coupons string. Identities 1 and 2 then get
        // rightsButton; every other identity gets buyRightsButton.
        if (isDirector && !TextUtils.isEmpty(coupons)) {
            if (index == 1 || index == 2) {
                rightsButton.setVisibility(View.VISIBLE);           //老师和助教显示权益按钮
                buyRightsButton.setVisibility(View.GONE);
            } else {
                rightsButton.setVisibility(View.GONE);
                buyRightsButton.setVisibility(View.VISIBLE);        //其他角色显示购买权益按钮
            }
        } else {
            rightsButton.setVisibility(GONE);
            buyRightsButton.setVisibility(GONE);
        }

        if (index == 1) {
            if (sigeHideMenu) {
                moreButton.setVisibility(View.GONE);
            } else {
                if (menuVisible) {
                    moreButton.setVisibility(View.GONE);
                } else {
                    moreButton.setVisibility(View.VISIBLE);
                }
            }
        } else if (index == 2) {
            moreButton.setVisibility(View.GONE);
        } else if (index == 3) {
            // Identity 3 sees the menu button only when the menu is closed and sharing is hidden.
            if (menuVisible) {
                moreButton.setVisibility(View.GONE);
            } else {
                 if(ZgTcLiveRootManager.getInstance().isShareHidden()) {
                     moreButton.setVisibility(View.VISIBLE);
                 } else {
                     moreButton.setVisibility(View.GONE);
                 }
            }
        } else {
            moreButton.setVisibility(GONE);
        }
    }

    /**
     * Stores the menu state and refreshes, so moreButton and moreLayout flip together.
     */
    public void setMenuStatus(boolean isOpen) {
        menuVisible = isOpen;
        updateAllStatus();
    }

    /**
     * Mirrors setMenuBtnStatus: for identities 1 and 3, moreLayout is shown exactly when
     * menuVisible would hide moreButton. Unlike the button, identity 3 gets the panel regardless
     * of isShareHidden.
     */
    public void setMoreLayoutStatus() {
        if (moreLayout == null) return;
        if (ZgTcLiveRootManager.getInstance().orientation == 2
                || ZgTcLiveRootManager.getInstance().orientation == 3) {
            moreLayout.hide();
            return;
        }
        int index = ZgTcLiveRootManager.getInstance().identity;
        if (index == 1) {
            if (sigeHideMenu) {
                moreLayout.hide();
            } else {
                if (menuVisible) {
                    moreLayout.show();
                } else {
                    moreLayout.hide();
                }
            }
        } else if (index == 2) {
            moreLayout.hide();
        } else if (index == 3) {
            if (menuVisible) {
                moreLayout.show();
            } else {
                moreLayout.hide();
            }
        } else {
            moreLayout.hide();
        }
    }

    /**
     * Stores the raised-hand flag and refreshes so the list icon changes.
     */
    public void setOneUP(boolean isFlag) {
        studentRaisingHand = isFlag;
        LogUtils.print("处理学生举手状态" + isFlag);
        updateAllStatus();
    }

    /**
     * breakOtherButton and switchWindowButton always change together. They are shown only for
     * identity 2 while linking and not in host mode, outside orientations 2 and 3.
     */
    public void setOtherBreakBtnStatus() {
        if (breakOtherButton == null) return;
        if (ZgTcLiveRootManager.getInstance().orientation == 2
                || ZgTcLiveRootManager.getInstance().orientation == 3) {
            breakOtherButton.setVisibility(GONE);
            switchWindowButton.setVisibility(GONE);
            return;
        }
        int curUserIdentity = ZgTcLiveRootManager.getInstance().identity;
        LogUtils.trace("ZgTcLiveRootManager","setOtherBreakBtnStatus  curUserIdentity:" + curUserIdentity + "  isLinking:" + linking+"  isMoreLive:" + ZgTcLiveRootManager.getInstance().isHostMode());
        if (curUserIdentity == 2) {
            if (linking) {
                if(!ZgTcLiveRootManager.getInstance().isHostMode()) {
                    breakOtherButton.setVisibility(View.VISIBLE);
                    switchWindowButton.setVisibility(View.VISIBLE);
                } else {
                    breakOtherButton.setVisibility(View.GONE);
                    switchWindowButton.setVisibility(View.GONE);
                }
            } else {
                breakOtherButton.setVisibility(View.GONE);
                switchWindowButton.setVisibility(View.GONE);
            }
        } else {
            breakOtherButton.setVisibility(View.GONE);
            switchWindowButton.setVisibility(View.GONE);
        }
    }

    /**
     * Has no null check, so it needs initViews to have finished. The orientation test runs after
     * the identity test, so orientation 2 or 3 wins over identity 1 or 2.
     */
    public void setPingLunSwitchShowStatus() {
        int index = ZgTcLiveRootManager.getInstance().identity;
        if (index == 1 || index == 2) {
            commentSwitchButton.setVisibility(View.VISIBLE);        //评论开关显示老师，助教
        } else {
            commentSwitchButton.setVisibility(View.GONE);
        }
        if (ZgTcLiveRootManager.getInstance().orientation == 2
                || ZgTcLiveRootManager.getInstance().orientation == 3) {
            commentSwitchButton.setVisibility(GONE);
        }
    }

    /**
     * Not part of updateAllStatus; it must be called whenever comment permission changes. It syncs
     * the switch's selected state and overwrites commentView's text and color, opaque white when
     * open and grey when closed.
     */
    public void setPingLunSwitchStatus() {
        boolean isOpen = ZgTcLiveRootManager.getInstance().isCommentEnabled();
        commentSwitchButton.setSelected(isOpen);
        int textColor = isOpen? 0xffffffff:0xff9b9ba5;
        String hint = isOpen? "说点什么吧…":"已关闭观众发言功能";
        commentView.setTextColor(textColor);
        commentView.setText(hint);
    }

    /**
     * Orientation 2 or 3 shows the share button and hides close, the reverse of most status
     * methods. Identity 2 always sees share; identity 3 sees it unless sharing is hidden. Both
     * show close only when identitySub is non-zero.
     */
    public void setShareBtnStatus() {
        if (shareButton == null) return;
        if (ZgTcLiveRootManager.getInstance().orientation == 2
                || ZgTcLiveRootManager.getInstance().orientation == 3) {
            shareButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            return;
        }
        int index = ZgTcLiveRootManager.getInstance().identity;
        int identity_sub = ZgTcLiveRootManager.getInstance().identitySub;
        if (index == 1) {//老师
            shareButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        } else if (index == 2) {//助教
            shareButton.setVisibility(View.VISIBLE);
            if (identity_sub != 0) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        } else if (index == 3) {//学生
            if(ZgTcLiveRootManager.getInstance().isShareHidden()) {
                shareButton.setVisibility(View.GONE);
            } else {
                shareButton.setVisibility(View.VISIBLE);
            }
            if (identity_sub != 0) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        } else {
            shareButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the flag and refreshes; assigning the public field directly skips the refresh.
     */
    public void setSigeHideMenu(boolean isFlag) {
        sigeHideMenu = isFlag;
        updateAllStatus();
    }

    /**
     * Constructor used for inflation from XML; it builds the same code-created view tree, with
     * attrs passed only to the superclass.
     */
    public ZgTcLiveCASBtmControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

}
