/*
 * Builds a bottom-aligned overlay whose rounded translucent LinearLayout holds a RecyclerView grid
 * of expression items, and slides that container with a 150 ms ObjectAnimator. At construction the
 * static LevelStyleTable.hasBorder flag sets the grid column count, the container height and the
 * left margin. onLayout records the measured size and recomputes panelWidth and panelHeight, which
 * setshow and setdismiss use as the animation's start offset. Items appear only after
 * setExptListData receives a non-empty list. Showing sets the shared LevelStyleTable.isOutlined
 * flag to true and dismissing sets it back to false.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.valtarex.utils.ParamsUtil;
import com.valtarex.views.KGridLayoutManager;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapters.ZgTcExpListAdapter;
import com.talletia.zgtclive.models.ZgTcExpressionListBean;
import com.talletia.zgtclive.util.LevelStyleTable;

import java.util.List;

/**
 * Overlay that holds a grid of expressions at the parent's bottom. A tap on the overlay or on any
 * item slides it away. Orientation comes from the static LevelStyleTable.hasBorder flag.
 */
public class ZgTcLiveExpressionListLayout extends RelativeLayout {
    /**
     * Stored by init so that initDimens, setupAdapter and the adapter can use it after the
     * constructor returns.
     */
    private Context context;

    /**
     * Both size fields stay 0 until onLayout first stores the measured size, and init reads
     * viewWidth before that happens.
     */
    private int viewWidth;  // 父布局宽度
    private int viewHeight; // 父布局高度

    // 常量尺寸
    private int sideMargin;    // 侧边边距
    private int edgeMargin;       // 边缘距离
    private int spacing;           // 间距

    // 动态计算参数
    private int panelWidth;      // 面板宽度
    /**
     * Assigned only in updateLayoutParams, so before the first layout pass both panel sizes are 0
     * and setshow or setdismiss animate over a zero distance.
     */
    private int panelHeight;     // 面板高度
    private int listHeight;      // 列表高度
    private int listTopMargin;   // 列表顶部边距
    private int bottomOffset;    // 底部偏移量

    private LinearLayout container;
    private RecyclerView recyclerView;
    /**
     * Column count passed to KGridLayoutManager; it stays 6 unless init lowers it to 3 because
     * hasBorder is false.
     */
    private int spanCount = 6;
    private List<ZgTcExpressionListBean.DataBean> expressionList;
    private ZgTcExpListAdapter adapter;

    public ZgTcLiveExpressionListLayout(Context context) {
        super(context);
        init(context);
    }

    public ZgTcLiveExpressionListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Order matters here: context must be stored before initDimens converts dp values, and the
     * container must be attached before the RecyclerView is added into it.
     */
    private final void init(Context context) {

        this.context = context;
        initDimens();
        ParamsUtil params = ParamsUtil.Companion.getInstance14();
        int containerHeight = params.getScaledHeight(210.0F);
        int vPaddingVertical = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_left);
        int vvWMAXRin = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_vv_w_rmax);
        int vWMAX = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_w_max);

        LogUtils.debug("isFullScreen:" + LevelStyleTable.hasBorder);
        if (!LevelStyleTable.hasBorder) {
            int vvWMAX = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_vv_w_max);
            // The width term becomes viewWidth minus the rmax dimension, and falls back to the max
            // dimension when that result is not positive or not below it. Because viewWidth is
            // still 0 during construction, the result is negative here and the max dimension is
            // used.
            vWMAX =  viewWidth-vvWMAXRin;
            if (vWMAX <= 0 || vWMAX >= vvWMAX) {
                vWMAX =  vvWMAX;
            }
            spanCount = 3;
            containerHeight = params.getScaledHeight(426.0F);
        }


        int vPaddingBottom = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_bottom);

        container = new LinearLayout(context);
        // 半透明黑色圆角背景
        params.setRoundBackground(container, 0x66000000, 10.0F, false);
        // Height is fixed at the scaled 210 or 426 value while width wraps content. The left
        // margin adds the left padding, the width term and 10 px, so 30 + 200 + 10 gives 240 px.
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, containerHeight);
        lp.leftMargin = vPaddingVertical + vWMAX + 10;
        lp.bottomMargin = vPaddingBottom;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        LogUtils.debug("marginBottom:" + vPaddingBottom + "leftMargin:" + lp.leftMargin);
        container.setLayoutParams(lp);
        addView(container);

        recyclerView = new RecyclerView(context);
        // The grid layout manager must be set before an adapter arrives through setExptListData.
        RecyclerView.LayoutManager mLayoutManager = new KGridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(mLayoutManager);
        container.addView(recyclerView);
        setupClickListener();
    }

    private void setupClickListener() {
        // A tap on the overlay itself dismisses it. When isThrottledOne(500) returns true, the tap
        // is dropped, so rapid repeats do not start overlapping dismiss animations.
        this.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(500)) return;
                LogUtils.info("tag", "this");
                setdismiss();
            }
        });
    }

    private void initDimens() {
        // These pixel values depend on screen density, so they are computed at runtime from dp.
        sideMargin = DensityUtils.dpToPx(context, 14.0F);
        edgeMargin =DensityUtils.dpToPx(context, 15.0F);
        spacing = DensityUtils.dpToPx(context, 3.0F);
    }

    private void setupAdapter() {
        // A new adapter is built for every non-empty data set. Its item callback ignores the
        // position and only dismisses the overlay.
        adapter = new ZgTcExpListAdapter(context, expressionList);

        adapter.setOnItemClickListener(new ZgTcExpListAdapter.OnExpClickListener() {
            @Override
            public void onExpClick(int showPosition) {
                setdismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    // 更新布局参数
    public void updateLayoutParams() {
        try {
            LayoutParams rootParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            LayoutParams listParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            LayoutParams titleParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            LogUtils.info("tag", "giftListLayout 是否横屏:" + LevelStyleTable.hasBorder + "  pw:" + viewWidth + "  ph:" + viewHeight);
            if (!LevelStyleTable.hasBorder) {
                // 竖屏模式
                panelWidth = viewWidth;
                // Portrait panel sizes are fractions of the measured height. For viewHeight 1600,
                // panelHeight is 740, listHeight is (int) 549.968 = 549, listTopMargin is (int)
                // 24.997 = 24 and bottomOffset is (int) 69.997 = 69.
                panelHeight = (int) (viewHeight * 0.4625);
                listHeight = (int) (panelHeight * 0.7432);
                listTopMargin = (int) (panelHeight * 0.03378);
                bottomOffset = (int) (panelHeight * 0.09459);
                rootParams.width = panelWidth;
                rootParams.height = panelHeight;
                rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rootParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                listParams.height = listHeight;
                listParams.topMargin = listTopMargin;

                titleParams.leftMargin = sideMargin;
                titleParams.rightMargin = sideMargin;
            } else {
                // 横屏模式
                panelWidth = (int) (viewWidth * 0.4);
                panelHeight = viewHeight;
                listHeight = panelWidth;
                listTopMargin = 0;
                bottomOffset = (int) (panelHeight * 0.078);
                rootParams.width = panelWidth;
                rootParams.height = panelHeight;
                rootParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                rootParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                listParams.height = listHeight;
                listParams.topMargin = listTopMargin;

                titleParams.leftMargin = edgeMargin;
                titleParams.rightMargin = edgeMargin;
            }
            listParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            titleParams.height = 2 * sideMargin;
            titleParams.topMargin = 2 * spacing;
            titleParams.bottomMargin = edgeMargin;
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtils.debug("onLayoutonLayoutonLayout");
        // Measured sizes are read after super.onLayout, so they reflect the pass that just
        // finished.
        int vw = this.getMeasuredWidth();
        int vh = this.getMeasuredHeight();
        boolean isUpdate = false;
        // The panel sizes are recomputed only when the measured size changes, so repeated layout
        // passes at the same size skip updateLayoutParams.
        if (vw != viewWidth || viewHeight != vh) {
            isUpdate = true;
            viewWidth = vw;
            viewHeight = vh;
        }

        if (isUpdate) {

            updateLayoutParams();
        }
    }

    public void setExptListData(List<ZgTcExpressionListBean.DataBean> expressionListBeans) {
        this.expressionList = expressionListBeans;
        // A null or empty list still replaces the field, but setupAdapter is skipped, so the
        // RecyclerView keeps whichever adapter it already had.
        if (expressionList != null && expressionList.size() > 0) {
            LogUtils.info("tag", "setExpListData:"+expressionListBeans);
            setupAdapter();
        }
    }

    public void setdismiss() {
        try {
            String pn = "translationY";
            int dy = panelHeight;
            // With hasBorder the container moves along X by panelWidth; otherwise it moves along Y
            // by panelHeight, matching the orientation chosen in updateLayoutParams.
            if (LevelStyleTable.hasBorder) {
                pn = "translationX";
                dy = panelWidth;
            }
            LogUtils.info("tag", " setdismiss() isFullScreen:" + LevelStyleTable.hasBorder + "  propertyName:" + pn);
            // The container's translation is animated as int values from dy down to 0. The overlay
            // itself is the target of setVisibility in the listener.
            ObjectAnimator animator = ObjectAnimator.ofInt(container, pn, dy, 0);

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Visibility and the shared isOutlined flag change only once the animation
                    // finishes, so the overlay stays on screen while it runs. A cancelled
                    // animation leaves both untouched.
                    LevelStyleTable.isOutlined = false;
                    setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // Any exception while building or starting the animator is caught and printed, leaving
            // visibility and isOutlined unchanged.
            animator.setDuration(150);
            animator.start();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void setshow() {
        try {
            String pn = "translationY";
            int dy = panelHeight;
            if (LevelStyleTable.hasBorder) {
                pn = "translationX";
                dy = panelWidth;
            }
            LogUtils.info("tag", " setshow() isFullScreen:" + LevelStyleTable.hasBorder + "  propertyName:" + pn + "  " + this.getVisibility());
            // The container slides from the panel-sized offset back to its resting position at 0,
            // over the same 150 ms as dismissal.
            ObjectAnimator animator = ObjectAnimator.ofInt(container, pn, dy, 0);

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The view becomes visible and isOutlined becomes true at animation start, so
                    // the container is on screen for the first animated frame.
                    LevelStyleTable.isOutlined = true;
                    setVisibility(View.VISIBLE);
                    LogUtils.info("tag", "getVisibility:" + getVisibility());
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setDuration(150);
            animator.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
