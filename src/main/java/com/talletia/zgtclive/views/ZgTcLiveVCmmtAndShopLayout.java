/*
 * Builds the comment panel of a live room as one FrameLayout with three stacked layers, each added
 * on top of the last. The bottom layer is a RelativeLayout holding the comment RecyclerView, a
 * user-entry strip at the top and a "new comments" bar pinned to the bottom. Above it sit the
 * bottom control layer and the gift title layer. Scroll and touch events on the list report the
 * reader's position to ZgTcLiveRootManager through updateLastStatus, and the owner shows or hides
 * the bar through updateNewReviewBar. When the view's size changes, onLayout posts a relayout that
 * positions the layers from lastHeight and the bottom bar height, and a large height change also
 * jumps the list to its last item.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapters.ZgTcLiveCmmtAdapter;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;

public class ZgTcLiveVCmmtAndShopLayout extends FrameLayout {
    /**
     * Kept for the resource and dp lookups done later in initSizes and inside the posted relayout
     * runnables.
     */
    private Context context;
    //评论列表
    public RecyclerView rvCmmt;
    public RelativeLayout container;
    public ZgTcLiveCmmtAdapter cmmtAdapter;
    public ZgTcLiveUserEnterLayout userEnterLayout;
    private LinearLayout newReviewBar;
    public ZgTcLiveVCASBtmControlLayout bottomControlLayout;
    /**
     * Comment list width in px, set by initSizes before the RecyclerView's layout params are built
     * from it.
     */
    public int rvWidth;
    public int actionBarHeight;
    private LinearLayoutManager linearLayoutManager;
    /**
     * 8dp gap used twice: as the new-comment bar's bottom margin, and inside the list's bottom
     * margin in relayout, so the list ends right above the bar.
     */
    private int barGapPx;
    private int displayMode;
    /**
     * 108dp taken off the screen width in initSizes to cap the list width.
     */
    private int offsetPx;
    private final String logTag = "ZgTcLiveCmmtAndShopLayout";
    public GiftAnimTitleLayout giftAnimTitleLayout;
    //新评论的图标
    private ImageView arrowIcon;
    //新评论的文字
    private TextView newReviewText;
    //是否是有新评论
    private boolean newReviewVisible;
    /**
     * Size seen by the last onLayout that found a change. Both start at 0, and lastHeight sets the
     * container's top margin in relayout.
     */
    private int lastWidth;
    private int lastHeight;
    /**
     * Last MotionEvent action seen by the list's touch listener. Its initial 0 equals ACTION_DOWN,
     * so no idle-state check runs before the first ACTION_UP.
     */
    int lastTouchAction = 0;


    public ZgTcLiveVCmmtAndShopLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ZgTcLiveVCmmtAndShopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

    }


    private void initViews(Context context) {
        this.context = context;
        // offsetPx must be set before initSizes runs, because initSizes subtracts it from the
        // screen width.
        barGapPx = DensityUtils.dpToPx(context, 8f);
        offsetPx = DensityUtils.dpToPx(context, 108f);
        //获取控件尺寸
        initSizes();
        container = new RelativeLayout(context);
        //去除焦点
        container.setFocusableInTouchMode(true);
        container.requestFocus();
        container.setBackgroundColor(context.getResources().getColor(R.color.zgtc_white));
        FrameLayout.LayoutParams containerParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParam);
        addView(container);
        rvCmmt = new RecyclerView(context);
        //去除焦点
        rvCmmt.setFocusableInTouchMode(false);
        rvCmmt.requestFocus();
        // The list is rvWidth wide, computed above, and fills the container's height.
        RelativeLayout.LayoutParams rvCmmtParam = new RelativeLayout.LayoutParams(rvWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        rvCmmt.setLayoutParams(rvCmmtParam);
        container.addView(rvCmmt);
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        //设置布局管理器
        rvCmmt.setLayoutManager(linearLayoutManager);
        cmmtAdapter = new ZgTcLiveCmmtAdapter(context,true);
        rvCmmt.setAdapter(cmmtAdapter);
        // The manager's orientation is read only here at construction. Values 2 and 3 start the
        // list GONE, and nothing in this class shows it again.
        if (ZgTcLiveRootManager.getInstance().orientation == 2 || ZgTcLiveRootManager.getInstance().orientation == 3) {
            rvCmmt.setVisibility(View.GONE);
        } else {
            rvCmmt.setVisibility(View.VISIBLE);
        }
        // Zero durations make adds, moves and removals appear at once. The SimpleItemAnimator cast
        // works because RecyclerView's default animator extends it, and disabling change
        // animations also stops the crossfade on item updates.
        rvCmmt.getItemAnimator().setAddDuration(0);
        rvCmmt.getItemAnimator().setChangeDuration(0);
        rvCmmt.getItemAnimator().setMoveDuration(0);
        rvCmmt.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rvCmmt.getItemAnimator()).setSupportsChangeAnimations(false);

        userEnterLayout = new ZgTcLiveUserEnterLayout(context);
        // The user-entry strip hugs the container's top, offset by a dimension-based top margin.
        RelativeLayout.LayoutParams enterParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_ll_userenter_h));
        enterParam.topMargin = AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_ll_userenter_t);
        userEnterLayout.setLayoutParams(enterParam);
        container.addView(userEnterLayout);
        newReviewBar = new LinearLayout(context);
        newReviewBar.setOrientation(LinearLayout.HORIZONTAL);
        newReviewBar.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams newReviewBarParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_ll_userenter_h));
        // Pinned to the container's bottom edge and raised by barGapPx, so the list's bottom
        // margin in relayout can match it exactly.
        newReviewBarParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        newReviewBarParam.bottomMargin = barGapPx;
        newReviewBar.setLayoutParams(newReviewBarParam);
        // The horizontal padding reuses the strip height dimension.
        newReviewBar.setPadding(AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_ll_userenter_h), 0, AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_ll_userenter_h), 0);
        newReviewBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zgtc_cmmt_info_fill_38_gray));

        container.addView(newReviewBar);
        arrowIcon = new ImageView(context);
        LinearLayout.LayoutParams arrowParam = new LinearLayout.LayoutParams(AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_15dp), AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_15dp));
        arrowIcon.setLayoutParams(arrowParam);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        arrowIcon.setImageResource(R.drawable.zgtc_xianxiajiantou_hei);
        newReviewBar.addView(arrowIcon);
        newReviewText = new TextView(context);
        LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_ll_userenter_h));
        newReviewText.setLayoutParams(textViewParam);
        newReviewText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_tv_cmmt_size));
        newReviewText.setGravity(Gravity.CENTER);
        newReviewText.setTextColor(getResources().getColor(R.color.zgtc_black_262626));
        newReviewBar.addView(newReviewText);
        // The bar starts hidden, and only updateNewReviewBar changes its visibility.
        newReviewBar.setVisibility(GONE);
        newReviewBar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while AppUtils.isThrottledOne(500) reports true.
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                try {
                    // Clears the manager's status with zero counts before scrolling. Any exception
                    // from these two calls is caught and printed.
                    ZgTcLiveRootManager.getInstance().updateLastStatus(false, 0, 0);
                    rvCmmt.smoothScrollToPosition(cmmtAdapter.getItemCount() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        rvCmmt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lastTouchAction = event.getAction();
                // Returning false only records the action and leaves the event to RecyclerView, so
                // scrolling still works.
                return false;
            }
        });
        rvCmmt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.e("msg", "newState" + newState + "istouch" + ZgTcLiveRootManager.getInstance().lastOnline + "touchStatus" + lastTouchAction);
                // After the list settles from a finger lift while lastOnline is true, it reports
                // whether the end is visible. With 20 items, a last visible position of 19 sends
                // false, while 15 sends true.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (MotionEvent.ACTION_UP == lastTouchAction && ZgTcLiveRootManager.getInstance().lastOnline) {
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        LogUtils.e("msg", "lastVisibleItem event" + lastVisibleItem + "totalItemCount" + totalItemCount);
                        if (totalItemCount > 0 && lastVisibleItem == (totalItemCount - 1)) {
                            ZgTcLiveRootManager.getInstance().updateLastStatus(false, totalItemCount, lastVisibleItem);
                        } else {
                            ZgTcLiveRootManager.getInstance().updateLastStatus(true, totalItemCount, lastVisibleItem);
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // While lastOnline is false, a drag that starts with the first visible
                    // position not at 0 reports true. On an empty list
                    // findFirstVisibleItemPosition returns -1, which also counts as not 0.
                    if (!ZgTcLiveRootManager.getInstance().lastOnline) {
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        int totalItemCount = linearLayoutManager.getItemCount();
                        int fistVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        if (fistVisibleItem != 0) {
                            ZgTcLiveRootManager.getInstance().updateLastStatus(true, totalItemCount, lastVisibleItem);
                        }
                        LogUtils.e("msg", "lastVisibleItem" + lastVisibleItem + "totalItemCount" + totalItemCount + "fistVisibleItem" + fistVisibleItem);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // Added to this FrameLayout after the container, so it draws above the comments. Its
        // bottomBarHeight drives both margins set in relayout.
        bottomControlLayout = new ZgTcLiveVCASBtmControlLayout(context);
        RelativeLayout.LayoutParams bottomParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomControlLayout.setLayoutParams(bottomParam);
        addView(bottomControlLayout);

        // Added last, so it is the top-most layer. relayout sets its top margin and height.
        giftAnimTitleLayout = new GiftAnimTitleLayout(context, 2);
        FrameLayout.LayoutParams giftAnimTitleLayoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        giftAnimTitleLayout.setLayoutParams(giftAnimTitleLayoutParam);
        addView(giftAnimTitleLayout);
    }

    /**
     * Caps the list width at the screen width minus offsetPx. For example, on a 1080 px screen at
     * density 3, offsetPx is 324 and the allowed width is 756: a default of 900 becomes 756, while
     * 600 stays 600. If the allowed width is 0 or less, the default is used.
     */
    private void initSizes() {
        int defaultWidth = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_rv_cmmt_v_w);
        int maxWidth = ScreenUtils.getScreenWidth(context);
        int allowWidth = maxWidth - offsetPx;
        if (allowWidth > 0) {
            if (defaultWidth > allowWidth) {
                rvWidth = allowWidth;
            } else {
                rvWidth = defaultWidth;
            }
        } else {
            rvWidth = defaultWidth;
        }
        actionBarHeight = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_cmmt_actionbar_h);
    }

    /**
     * Repositions all three layers from lastHeight, bottomControlLayout.bottomBarHeight and
     * newReviewVisible. It is called on size changes, on bar visibility changes and from
     * setDisplayMode.
     */
    private void relayout() {
        try {
            LogUtils.e(logTag, "initParams w" + lastWidth + "h" + lastHeight);
            if (container != null) {
                // Posting runs the changes after the current layout pass on the UI thread, rather
                // than setting layout params from inside onLayout.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Gift title height is 54dp * 2 + 10dp = 118dp, placed 64dp from the top.
                        int lRLCmntH = (DensityUtils.dpToPx(context, 54f) * 2) + DensityUtils.dpToPx(context, 10f);
                        int lRLCmntT = DensityUtils.dpToPx(context, 64f);
                        int rlCmntT = AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_rv_cmmt_t);
                        int itemH = AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_cmmt_item_sigle_h);
                        int lBtmH = bottomControlLayout.bottomBarHeight;
                        // The container's top margin leaves room for ten item heights above the
                        // bottom bar. With lastHeight 1800, an item height of 60 and a bar of 150,
                        // the top margin is 1800 - 600 - 150 = 1050.
                        int lRLCmntB = lastHeight - (AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_cmmt_item_sigle_h) * 10) - bottomControlLayout.bottomBarHeight;
                        int pos = AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_cmmt_item_sigle_h);
                        int singleRHeight = DensityUtils.dpToPx(context, 57f);
                        int cmmtB = 0;
                        // When the new-comment bar shows, the list's bottom margin equals the bar
                        // height plus its gap, so the list does not run under the bar.
                        if (newReviewVisible) {
                            cmmtB += AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_ll_userenter_h) + barGapPx;
                        }
                        container.setTranslationX(0);
                        if (giftAnimTitleLayout != null) {
                            FrameLayout.LayoutParams lpAnimTitle = (FrameLayout.LayoutParams) giftAnimTitleLayout.getLayoutParams();
                            lpAnimTitle.topMargin = lRLCmntT;
                            lpAnimTitle.height = lRLCmntH;
                            giftAnimTitleLayout.setLayoutParams(lpAnimTitle);
                        }
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
                        lp.topMargin = lRLCmntB;
                        // With the example above, the bottom margin is 150 + 13 = 163, leaving the
                        // container 1800 - 1050 - 163 = 587 px, which is ten item heights minus
                        // 13.
                        lp.bottomMargin = bottomControlLayout.bottomBarHeight + 13;
                        container.setLayoutParams(lp);
                        // Color 0 is fully transparent and replaces the white set in initViews.
                        container.setBackgroundColor(0);
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) rvCmmt.getLayoutParams();
                        rlp.topMargin = 0;
                        rlp.bottomMargin = cmmtB;
                        rvCmmt.setLayoutParams(rlp);
                        container.setTranslationX(0);
                        userEnterLayout.setScreenChange(true);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does the same repositioning as relayout, then jumps to the last comment in the same posted
     * runnable, so the jump happens after the new margins are set. scrollDistance is not read.
     */
    private void relayoutAndScrollToEnd(int scrollDistance) {
        try {
            LogUtils.e(logTag, "initParams w" + lastWidth + "h" + lastHeight);
            if (container != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        int lRLCmntH = (DensityUtils.dpToPx(context, 54f) * 2) + DensityUtils.dpToPx(context, 10f);
                        int lRLCmntT = DensityUtils.dpToPx(context, 64f);
                        int rlCmntT = AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_rv_cmmt_t);
                        int itemH = AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_cmmt_item_sigle_h);
                        int lBtmH = bottomControlLayout.bottomBarHeight;
                        int lRLCmntB = lastHeight - (AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_cmmt_item_sigle_h) * 10) - bottomControlLayout.bottomBarHeight;
                        int pos = AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_cmmt_item_sigle_h);
                        int singleRHeight = DensityUtils.dpToPx(context, 57f);
                        int cmmtB = 0;
                        if (newReviewVisible) {
                            cmmtB += AppUtils.getDimensionPixels(context, R.dimen.zgtc_dimen_ll_userenter_h) + barGapPx;
                        }
                        container.setTranslationX(0);
                        if (giftAnimTitleLayout != null) {
                            FrameLayout.LayoutParams lpAnimTitle = (FrameLayout.LayoutParams) giftAnimTitleLayout.getLayoutParams();
                            lpAnimTitle.topMargin = lRLCmntT;
                            lpAnimTitle.height = lRLCmntH;
                            giftAnimTitleLayout.setLayoutParams(lpAnimTitle);
                        }
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
                        lp.topMargin = lRLCmntB;
                        lp.bottomMargin = bottomControlLayout.bottomBarHeight + 13;
                        container.setLayoutParams(lp);
                        container.setBackgroundColor(0);
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) rvCmmt.getLayoutParams();
                        rlp.topMargin = 0;
                        rlp.bottomMargin = cmmtB;
                        rvCmmt.setLayoutParams(rlp);
                        container.setTranslationX(0);
                        userEnterLayout.setScreenChange(true);
                        if (rvCmmt != null && cmmtAdapter != null && cmmtAdapter.getItemCount() > 0) {
                            // scrollToPosition jumps without animation. The item count check above
                            // keeps it from running on an empty list.
                            rvCmmt.scrollToPosition(cmmtAdapter.getItemCount() - 1);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public ZgTcLiveCmmtAdapter getZgTcLiveCmmtAdapter() {
        return cmmtAdapter;
    }

    public RecyclerView getZgTcLiveRvCmmt() {
        return rvCmmt;
    }


    /**
     * 评论数量控制器
     *
     * @param visible 是否显示
     * @param size    数量大小
     */
    public void updateNewReviewBar(boolean visible, int size) {
        // Shows or hides the bar and refreshes its text. A relayout happens only when the bar's
        // shown state flips, so repeated calls with the same flag just update the text.
        LogUtils.e("msg", "last count" + size + "isshow" + visible);
        if (newReviewBar != null) {
            // Stored before any relayout so the posted runnable reads the new value when it sets
            // the list's bottom margin.
            newReviewVisible = visible;
            //如果显示
            if (visible) {
                //拼接下新评论
                newReviewText.setText(" " + size + AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_a_new_review1212));
                // isShown also requires every ancestor to be visible, so this branch depends on
                // the whole view tree, not only on the bar.
                if (newReviewBar.isShown()) {
                    newReviewText.setText(" " + size + AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_a_new_review1212));
                } else {
                    newReviewBar.setVisibility(VISIBLE);
                    relayout();
                }
            } else {
                // The text is refreshed even when hiding, so it holds the latest count if the bar
                // shows again.
                newReviewText.setText(" " + size + AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_a_new_review1212));
                if (newReviewBar.isShown()) {
                    newReviewBar.setVisibility(GONE);
                    relayout();
                }
            }
        }
    }

    /**
     * Stores the mode and repositions. relayout itself does not branch on displayMode.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        relayout();
    }

    //更新布局
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Acts only when the measured size differs from the last one seen. On the first pass
        // lastHeight is 0, so the distance equals the height and the end-scroll path runs.
        super.onLayout(changed, l, t, r, b);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        //尺寸发生变化时重新布局
        if (width != lastWidth || lastHeight != height) {
            // For example, going from 1800 to 1000 px gives 800, which is more than 1000 / 3 =
            // 333, so the list is laid out again and jumps to its end. Going from 1800 to 1700
            // gives 100, which only relays out.
            int distance = Math.abs(height - lastHeight);
            LogUtils.e(logTag, "onLayout w" + width + "h" + height + "ph" + lastHeight);
            lastWidth = width;
            lastHeight = height;
            //如果高度变化大于当前高度的三分之一，则重新布局并滚动到底部
            if (distance > (height / 3)) {
                relayoutAndScrollToEnd(0);
            } else {
                //否则还以原布局排列
                relayout();
            }
        }
        LogUtils.e(logTag, "onLayout w" + width + "h" + height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only logs the new size; repositioning is handled in onLayout.
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtils.i(logTag, "onSizeChanged" + w + "h=" + h);
    }

    /**
     * Passes the flag straight to the bottom control layer.
     */
    public void setCameraChangeShow(boolean status) {
        bottomControlLayout.setChangeIvShowStatus(status);
    }

}
