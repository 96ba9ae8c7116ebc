/*
 * Builds a FrameLayout that stacks three layers: a RelativeLayout container, then a bottom control
 * layout, then a gift-animation title layer, each added after and drawn above the one before. The
 * container holds a vertical RecyclerView of comments, a user-enter strip and a "new messages"
 * hint bar pinned to its bottom. Touch and scroll callbacks on the list report to the
 * ZgTcLiveRootManager singleton, through updateLastStatus, whether the user is away from the
 * newest item, and clicking the hint bar jumps back to the end. Size changes and calls to
 * showLastCount, setTagState or setTopInset lead to refreshLayout or refreshLayoutAndScroll. These
 * post a runnable that repositions the container and restyles the hint bar for the style chosen by
 * LevelStyleTable.hasBorder. The runnable reads layoutHeight, hintShown, topInset and topOffset
 * when it runs, not when it is posted.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapters.ZgTcLiveCmmtAdapter;
import com.talletia.zgtclive.util.LevelStyleTable;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;

public class ZgTcLiveCmmtAndShopLayout extends FrameLayout {
    //评论列表、新消息提示、底部控制栏和礼物动画标题的容器布局
    private final String tag = "ZgTcLiveCmmtAndShopLayout";
    public   RelativeLayout container; //评论列表和新消息提示的父布局
    public  RecyclerView commentList; //评论列表
    public  ZgTcLiveCmmtAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout hintBar; //新消息提示
    private ImageView arrowIcon;
    private TextView hintText;
    public  ZgTcLiveCASBtmControlLayout bottomControlLayout; //底部控制栏
    public  ZgTcLiveUserEnterLayout userEnterLayout;//用户进入提示
    public  GiftAnimTitleLayout giftAnimTitleLayout;  //礼物动画标题

    private Context context;
    /**
     * 15dp converted to pixels; it is only assigned in init.
     */
    private int listPadding;
    private int dp12;
    private int dp8;
    /**
     * Starts at 0, so the first onLayout with a non-zero height always counts as a change; the
     * hasBorder style computes the container's top margin from it.
     */
    private int layoutHeight;  //上次测量的布局高度
    public  int commentListWidth; //评论列表的宽度
    /**
     * Reset to 0 by initDimens and added to topInset for the white-background container top
     * margin.
     */
    public  int topOffset;  //topMargin偏移的距离
    int commentListTop; //评论列表的距顶部距离
    int listMargin; //评论列表边距
    private int topInset; //容器顶部的偏移
    /**
     * Only logged and compared in setTagState, where a change triggers a refresh.
     */
    private boolean tagState;
    /**
     * Mirrors the last isShow passed to showLastCount; the refresh runnables read it to reserve
     * space under the list for the hint bar.
     */
    private boolean hintShown; //消息提示是否显示
    /**
     * Also starts at 0, so together with layoutHeight it lets onLayout detect a change on the
     * first pass.
     */
    private int lastWidth;  //上一次的布局宽度
    int lastCount = 0;
    /**
     * Raw MotionEvent action written by the list's touch listener and read later by the scroll
     * listener, so it holds whatever action arrived last, e.g. ACTION_UP after a finger lift.
     */
    int touchAction = 0; //最近一次触摸事件

    public ZgTcLiveCmmtAndShopLayout(Context paramContext) {
        super(paramContext);
        this.init(paramContext);
    }

    public ZgTcLiveCmmtAndShopLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.init(paramContext);
    }
    /**
     * Order matters: initDimens must run before the list's LayoutParams are built, or
     * commentListWidth would still be 0. The container must be added before bottomControlLayout
     * and giftAnimTitleLayout so that it sits beneath them.
     */
    private void init(Context paramContext) {
        this.context = paramContext;
        this.listPadding = DensityUtils.dip2px(paramContext, 15.0F);
        this.dp12 = DensityUtils.dip2px(paramContext, 12.0F);
        this.dp8 = DensityUtils.dip2px(paramContext, 8.0F);
        this.initDimens();
        this.container = new RelativeLayout(paramContext);
        // Initial white background; the refresh runnables later switch it between
        // Color.TRANSPARENT and Color.WHITE.
        this.container.setBackgroundColor(paramContext.getResources().getColor(R.color.zgtc_white));
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.container.setLayoutParams(containerParams);
        this.addView(this.container);
        this.commentList = new RecyclerView(paramContext);
        // Fixed pixel width taken from a dimension resource; the height fills the container, whose
        // top and bottom margins are set later by the refresh runnables.
        RelativeLayout.LayoutParams paramList = new RelativeLayout.LayoutParams(this.commentListWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.commentList.setLayoutParams(paramList);
        this.container.addView(this.commentList);
        // false means not reversed.
        this.layoutManager =  new LinearLayoutManager(paramContext, LinearLayoutManager.VERTICAL, false);
        this.commentList.setLayoutManager(this.layoutManager);
        //评论列表的适配器
        this.adapter = new ZgTcLiveCmmtAdapter(paramContext, false);
        this.commentList.setAdapter(this.adapter);
        // Orientation is read from the root manager only here at construction, so landscape or
        // square hides the list for the life of this view unless someone else changes its
        // visibility.
        if(ZgTcLiveRootManager.getInstance().orientation==Configuration.ORIENTATION_LANDSCAPE
                ||ZgTcLiveRootManager.getInstance().orientation==Configuration.ORIENTATION_SQUARE ){
            this.commentList.setVisibility( View.GONE);
        }else{
            this.commentList.setVisibility( View.VISIBLE);
        }
        // Zero move and remove durations make appended or trimmed comments snap into place instead
        // of animating.
        this.commentList.getItemAnimator().setMoveDuration(0);
        this.commentList.getItemAnimator().setRemoveDuration(0);
        ((DefaultItemAnimator) this.commentList.getItemAnimator()).setSupportsChangeAnimations(false);
        this.commentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchAction = motionEvent.getAction();
                // Returning false leaves the event to the RecyclerView, so recording the action
                // never blocks scrolling or flinging.
                return false;
            }
        });
        this.commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.e("msg", "newState"+newState+"istouch"+ ZgTcLiveRootManager.getInstance().lastOnline+"touchStatus"+touchAction);
                //0 静止 1 拖动 2 惯性滑动
                if(newState==0){
                    // The idle state is only acted on when the last recorded touch was ACTION_UP.
                    if(MotionEvent.ACTION_UP==touchAction){
                        // Only when the root manager's lastOnline flag is true.
                        if(ZgTcLiveRootManager.getInstance().lastOnline){
                            int totalItemCount = layoutManager.getItemCount();
                            // Only fully visible rows count here, and an empty list gives
                            // RecyclerView.NO_POSITION (-1).
                            int  lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                            LogUtils.e("msg", "lastVisibleItem event"+lastVisibleItem+"totalItemCount"+totalItemCount);
                            // Example: 20 items with index 19 fully visible reports false (at the
                            // end); index 17 reports true. An empty list takes the else branch
                            // with (true, 0, -1).
                            if(totalItemCount>0&&lastVisibleItem==totalItemCount-1){
                                ZgTcLiveRootManager.getInstance().updateLastStatus(false,totalItemCount,lastVisibleItem);
                            }else{
                                ZgTcLiveRootManager.getInstance().updateLastStatus(true,totalItemCount,lastVisibleItem);
                            }
                        }
                    }
                }else if(newState==1){
                    //拖动中 第一条不可见时更新状态
                    if(!ZgTcLiveRootManager.getInstance().lastOnline){
                        // Unlike the idle branch, partially visible rows count here.
                        int  lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        int totalItemCount = layoutManager.getItemCount();
                        int fistVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        // While dragging with lastOnline false, status flips to true only once the
                        // first visible row is past index 0. For example, first visible 3 reports
                        // true, first visible 0 does nothing.
                        if(fistVisibleItem!=0){
                            ZgTcLiveRootManager.getInstance().updateLastStatus(true,totalItemCount,lastVisibleItem);
                        }
                        LogUtils.e("msg", "lastVisibleItem"+lastVisibleItem+"totalItemCount"+totalItemCount+"fistVisibleItem"+fistVisibleItem);
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        this.userEnterLayout = new ZgTcLiveUserEnterLayout(paramContext);
        // Wrap-content width and a height and top margin from dimension resources; with no
        // alignment rules it sits at the container's top-left.
        RelativeLayout.LayoutParams paramEdt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, AppUtils.getDimensionPixels(paramContext, R.dimen.zgtc_dimen_ll_userenter_h));
        paramEdt.topMargin = AppUtils.getDimensionPixels(paramContext, R.dimen.zgtc_dimen_ll_userenter_t);
        this.userEnterLayout.setLayoutParams(paramEdt);
        this.container.addView(this.userEnterLayout);
        this.hintBar = new LinearLayout(paramContext);
        this.hintBar.setOrientation(LinearLayout.HORIZONTAL);
        this.hintBar.setGravity(Gravity.CENTER);
        // Same height resource as the user-enter strip; that height is also used as the bar's left
        // and right padding.
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, AppUtils.getDimensionPixels(paramContext, R.dimen.zgtc_dimen_ll_userenter_h));
        // This pins the hint bar to the
        // container's bottom edge.
        hintParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // The refresh runnables add this same dp8 to the bar height when reserving list space, so
        // the list ends exactly above the bar.
        hintParams.bottomMargin = dp8;
        this.hintBar.setLayoutParams(hintParams);
        this.hintBar.setPadding(AppUtils.getDimensionPixels(paramContext, R.dimen.zgtc_dimen_ll_userenter_h), 0, AppUtils.getDimensionPixels(paramContext, R.dimen.zgtc_dimen_ll_userenter_h), 0);
        this.hintBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zgtc_cmmt_info_fill_38_red));
        this.container.addView(this.hintBar);
        //新消息提示的箭头图标
        arrowIcon = new ImageView(paramContext);
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(AppUtils.getDimensionPixels(paramContext, R.dimen.zgtc_dimen_15dp), AppUtils.getDimensionPixels(paramContext, R.dimen.zgtc_dimen_15dp));
        arrowIcon.setLayoutParams(ivParams);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        arrowIcon.setImageResource(R.drawable.zgtc_xianxiajiantou_bai);

        hintBar.addView(arrowIcon);
        hintText = new TextView(paramContext);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, AppUtils.getDimensionPixels(paramContext, R.dimen.zgtc_dimen_ll_userenter_h));
        hintText.setLayoutParams(tvParams);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimensionPixels(paramContext, R.dimen.zgtc_dimen_tv_cmmt_size));
        hintText.setGravity(Gravity.CENTER);
        hintBar.addView(hintText);
        // Starts hidden; showLastCount toggles it and keeps hintShown in step.
        this.hintBar.setVisibility(View.GONE);
        this.hintBar.setOnClickListener(new OnClickListener() {
            public void onClick(View paramView) {
                // A click is ignored when AppUtils.isThrottledOne(500) returns true.
                if(!AppUtils.isThrottledOne(500)){
                    try{
                        // Reports "not away from the end" with zero counts before starting the
                        // smooth scroll to the last adapter index; any exception is caught and
                        // printed, so a click never propagates it.
                        ZgTcLiveRootManager.getInstance().updateLastStatus(false,0,0);
                        commentList.smoothScrollToPosition(adapter.getItemCount()-1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
       //底部控制栏 占满整个布局
       this.bottomControlLayout = new  ZgTcLiveCASBtmControlLayout(paramContext);
       // Sized to fill this view; its bottomBarHeight is read by the refresh runnables as the
       // container's bottom margin.
       RelativeLayout.LayoutParams paramBControl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.bottomControlLayout.setLayoutParams(paramBControl);
        this.addView(this.bottomControlLayout);
        // Added last, so it draws above everything; its height and top margin are rewritten on
        // every refresh.
        this.giftAnimTitleLayout = new GiftAnimTitleLayout(paramContext,2);
        FrameLayout.LayoutParams paramGiftTitle = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.giftAnimTitleLayout.setLayoutParams(paramGiftTitle);
        this.addView(this.giftAnimTitleLayout);
    }
    /**
     * Reads the list width and top distance from dimension resources and 15dp for listMargin, and
     * resets topOffset to 0.
     */
    private void initDimens() {
        this.commentListWidth = this.context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_rv_cmmt_v_w);
        this.topOffset = 0;
        this.commentListTop = AppUtils.getDimensionPixels(context,R.dimen.zgtc_dimen_rv_cmmt_t);
        this.listMargin = DensityUtils.dip2px(this.context, 15F);
    }

    /**
     * Posts the work so it runs on the UI thread after the current pass, using field values as
     * they are then. The gift title gets top 64dp and height 2×54dp+10dp (118dp, about 236 px at
     * density 2) in both styles. The list's bottom margin is hint height + dp8 when hintShown,
     * else 0. With hasBorder, translationX is always reset. With the white style, it is reset only
     * when paramBoolean is true.
     */
    private void refreshLayout(boolean paramBoolean) {
        //根据背景样式刷新各子布局的位置和样式
        try {
            if (this.container != null) {
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e(tag,"tagtagtag"+tagState);
                        int giftAnimHeight = DensityUtils.dip2px(context,54F)*2+ DensityUtils.dip2px(context,10F);//礼物动画标题的高度
                        int topGiftM = DensityUtils.dip2px(context,64F);
                        int listTop = AppUtils.getDimensionPixels(context,R.dimen.zgtc_dimen_rv_cmmt_t);
                        int btMargin = 0;
                        if(hintShown){
                            btMargin = AppUtils.getDimensionPixels(context,R.dimen.zgtc_dimen_ll_userenter_h)+dp8;
                        }
                        if (LevelStyleTable.hasBorder) {
                            //透明背景样式
                            container.setTranslationX(0);
                            int sigleh = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_cmmt_item_sigle_h);
                            int maxh = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_cmmt_item_sigle_h)*6;
                            if(giftAnimTitleLayout!=null){
                                FrameLayout.LayoutParams paramAnTitle = (FrameLayout.LayoutParams) giftAnimTitleLayout.getLayoutParams();
                                paramAnTitle.topMargin = topGiftM;
                                paramAnTitle.height = giftAnimHeight;
                                giftAnimTitleLayout.setLayoutParams(paramAnTitle);
                            }
                            FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                            // Puts the container exactly six single-line item heights above the
                            // bottom bar. Example: layoutHeight 1600, bottomBarHeight 120, item
                            // height 80 gives maxh 480 and topMargin 1000, leaving 1600−1000−120 =
                            // 480 px.
                            containerParams.topMargin = layoutHeight - bottomControlLayout.bottomBarHeight - maxh  ;
                            containerParams.bottomMargin = bottomControlLayout.bottomBarHeight;
                            container.setLayoutParams(containerParams);
                            container.setBackgroundColor(Color.TRANSPARENT);
                            RelativeLayout.LayoutParams paramList = (RelativeLayout.LayoutParams) commentList.getLayoutParams();
                            paramList.topMargin = 0;
                            paramList.bottomMargin = btMargin;
                            commentList.setLayoutParams(paramList);
                            RelativeLayout.LayoutParams paramHint = (RelativeLayout.LayoutParams) hintBar.getLayoutParams();
                            paramHint.leftMargin = AppUtils.getDimensionPixels(context,R.dimen.zgtc_cmmt_in_leftm);
                            hintBar.setLayoutParams(paramHint);
                            hintBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zgtc_cmmt_info_fill_38_gray));
                            hintText.setTextColor(getResources().getColor(R.color.zgtc_black_262626));
                            arrowIcon.setImageResource(R.drawable.zgtc_xianxiajiantou_hei);
                            LogUtils.e("Error", "ceshi" + container.getTranslationX());
                            // The border style passes false and the white style passes true.
                            userEnterLayout.setScreenChange(false);
                        } else {//白色背景样式
                            if(giftAnimTitleLayout!=null){
                                FrameLayout.LayoutParams paramAnTitle=(FrameLayout.LayoutParams) giftAnimTitleLayout.getLayoutParams();
                                paramAnTitle.topMargin = topGiftM;
                                paramAnTitle.height = giftAnimHeight;
                                giftAnimTitleLayout.setLayoutParams(paramAnTitle);
                            }
                            FrameLayout.LayoutParams containerParams =  (FrameLayout.LayoutParams) container.getLayoutParams();
                            // In the white style the container starts at the inset plus offset and
                            // stretches down to the bottom bar.
                            containerParams.topMargin = topInset + topOffset;
                            containerParams.bottomMargin = bottomControlLayout.bottomBarHeight;
                            container.setLayoutParams(containerParams);
                            container.setBackgroundColor(Color.WHITE);
                            RelativeLayout.LayoutParams paramList = (RelativeLayout.LayoutParams) commentList.getLayoutParams();
                            paramList.topMargin = 0;
                            paramList.bottomMargin = btMargin;
                            commentList.setLayoutParams(paramList);
                            RelativeLayout.LayoutParams paramHint = (RelativeLayout.LayoutParams) hintBar.getLayoutParams();
                            paramHint.leftMargin = AppUtils.getDimensionPixels(context,R.dimen.zgtc_cmmt_in_leftm);
                            hintBar.setLayoutParams(paramHint);
                            hintBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zgtc_cmmt_info_fill_38_red));
                            hintText.setTextColor(getResources().getColor(R.color.zgtc_white));
                            arrowIcon.setImageResource(R.drawable.zgtc_xianxiajiantou_bai);
                            if (paramBoolean) {
                                container.setTranslationX(0);
                            }
                            userEnterLayout.setScreenChange(true);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Applies the same positioning and restyling as refreshLayout, then jumps the list to its last
     * item in either style.
     */
    private void refreshLayoutAndScroll(boolean paramBoolean, int scrollBy) {
        //刷新各子布局后把评论列表滚动到最后一条
        try {
            if (container != null) {
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e(tag,"tagtagtag"+tagState);
                        int giftAnimHeight = DensityUtils.dip2px(context,54F)*2+ DensityUtils.dip2px(context,10F);//礼物动画标题的高度
                        int topGiftM = DensityUtils.dip2px(context,64F);
                        int listTop = AppUtils.getDimensionPixels(context,R.dimen.zgtc_dimen_rv_cmmt_t);
                        int btMargin = 0;
                        if(hintShown){
                            btMargin = AppUtils.getDimensionPixels(context,R.dimen.zgtc_dimen_ll_userenter_h)+dp8;
                        }
                        if (LevelStyleTable.hasBorder) {
                            //透明背景样式
                            container.setTranslationX(0);
                            int sigleh = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_cmmt_item_sigle_h);
                            int maxh = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_cmmt_item_sigle_h)*6;
                            if(giftAnimTitleLayout!=null){
                                FrameLayout.LayoutParams paramAnTitle = (FrameLayout.LayoutParams) giftAnimTitleLayout.getLayoutParams();
                                paramAnTitle.topMargin = topGiftM;
                                paramAnTitle.height = giftAnimHeight;
                                giftAnimTitleLayout.setLayoutParams(paramAnTitle);
                            }
                            FrameLayout.LayoutParams containerParams = (FrameLayout.LayoutParams) container.getLayoutParams();
                            containerParams.topMargin = layoutHeight - bottomControlLayout.bottomBarHeight - maxh;
                            containerParams.bottomMargin = bottomControlLayout.bottomBarHeight;
                            container.setLayoutParams(containerParams);
                            container.setBackgroundColor(Color.TRANSPARENT);
                            RelativeLayout.LayoutParams paramList = (RelativeLayout.LayoutParams) commentList.getLayoutParams();
                            paramList.topMargin = 0;
                            paramList.bottomMargin = btMargin;
                            commentList.setLayoutParams(paramList);
                            RelativeLayout.LayoutParams paramHint = (RelativeLayout.LayoutParams) hintBar.getLayoutParams();
                            paramHint.leftMargin = AppUtils.getDimensionPixels(context,R.dimen.zgtc_cmmt_in_leftm);
                            hintBar.setLayoutParams(paramHint);
                            hintBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zgtc_cmmt_info_fill_38_gray));
                            hintText.setTextColor(getResources().getColor(R.color.zgtc_black_262626));
                            arrowIcon.setImageResource(R.drawable.zgtc_xianxiajiantou_hei);
                            LogUtils.e("Error", "ceshi" + container.getTranslationX());
                            userEnterLayout.setScreenChange(false);
                            // The scroll is issued after the new LayoutParams are set, so it
                            // applies with the resized list. The item-count check avoids asking
                            // for index -1 on an empty adapter.
                            if (commentList != null && adapter != null&&adapter.getItemCount()>0) {
                                //滚动到最后一条
                                commentList.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        } else {//白色背景样式
                            if(giftAnimTitleLayout!=null){
                                FrameLayout.LayoutParams paramAnTitle=(FrameLayout.LayoutParams) giftAnimTitleLayout.getLayoutParams();
                                paramAnTitle.topMargin = topGiftM;
                                paramAnTitle.height = giftAnimHeight;
                                giftAnimTitleLayout.setLayoutParams(paramAnTitle);
                            }
                            FrameLayout.LayoutParams containerParams =  (FrameLayout.LayoutParams) container.getLayoutParams();
                            containerParams.topMargin = topInset + topOffset;
                            containerParams.bottomMargin = bottomControlLayout.bottomBarHeight;
                            container.setLayoutParams(containerParams);

                            container.setBackgroundColor(Color.WHITE);
                            RelativeLayout.LayoutParams paramList = (RelativeLayout.LayoutParams) commentList.getLayoutParams();
                            paramList.topMargin = 0;
                            paramList.bottomMargin = btMargin;
                            commentList.setLayoutParams(paramList);
                            RelativeLayout.LayoutParams paramHint = (RelativeLayout.LayoutParams) hintBar.getLayoutParams();
                            paramHint.leftMargin = AppUtils.getDimensionPixels(context,R.dimen.zgtc_cmmt_in_leftm);
                            hintBar.setLayoutParams(paramHint);
                            hintBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.zgtc_cmmt_info_fill_38_red));
                            hintText.setTextColor(getResources().getColor(R.color.zgtc_white));
                            arrowIcon.setImageResource(R.drawable.zgtc_xianxiajiantou_bai);
                            if (paramBoolean) {
                                container.setTranslationX(0);
                            }
                            userEnterLayout.setScreenChange(true);
                            if (commentList != null && adapter != null&&adapter.getItemCount()>0) {
                                //滚动到最后一条
                                commentList.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获得评论适配器
    public ZgTcLiveCmmtAdapter getZgTcLiveCmmtAdapter() {
        return this.adapter;
    }
    //获得评论列表
    public  RecyclerView getZgTcLiveRvCmmt() {
        return this.commentList;
    }
    public void release(){
    }
    @Override
    protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();
        //尺寸变化时才刷新
        if (w != this.lastWidth || this.layoutHeight != h) {
            // Example: a height drop from 1600 to 900 gives offset 700 > 300 and scrolls to the
            // end; 1600 to 1500 gives 100 < 500 and only refreshes. On the first layout
            // layoutHeight is 0, so offset equals h and the scroll path is taken. A width-only
            // change gives offset 0.
            int offset = Math.abs(h -  this.layoutHeight);
            // Stored before posting so the runnable computes the container margin from the new
            // height.
            this.lastWidth = w;
             this.layoutHeight = h;
            if (offset > h / 3) {
                //高度变化超过三分之一时刷新并滚动到底部
                refreshLayoutAndScroll(true, 0);
            } else {
                refreshLayout(true);
            }
        }
    }

    @Override
    protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
        LogUtils.i("ZgTcLiveCmmtAndShopLayout", "onSizeChanged" + paramInt1 + "h=" + paramInt2);
    }

    /**
     * The text is a space, the count and a string resource, set whether showing or hiding.
     * hintShown is updated first because the posted refresh reads it for the list's bottom margin.
     */
    public void showLastCount(boolean isShow,int count) {
        LogUtils.e("msg", "last count"+count+"isshow"+isShow);

            if(hintBar!=null){
                hintShown = isShow;
                if (isShow) {
                    hintText.setText(" "+count+ AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_a_new_review1212));
                    // isShown also requires every ancestor to be visible; if it is false the bar
                    // is set VISIBLE again and a refresh is queued. If it is true, only the text
                    // changes.
                    if(hintBar.isShown()){
                        hintText.setText(" "+count+ AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_a_new_review1212));
                    }else{
                        hintBar.setVisibility(VISIBLE);
                        refreshLayout(false);
                    }
                } else {
                    hintText.setText(" "+count+ AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_a_new_review1212));
                    // Hiding queues a refresh only if the bar was VISIBLE, so repeated hide calls
                    // do no layout work.
                    if(hintBar.getVisibility()==VISIBLE){
                        hintBar.setVisibility(GONE);
                        refreshLayout(false);
                    }
                }
            }
    }

    /**
     * The log prints the previous value; a refresh, with translationX left alone in the white
     * style, happens only when the value actually changes.
     */
    public void setTagState(boolean tagState) {
        LogUtils.e("ZgTcLiveCmmtAndShopLayout", "tagtagtagCeshi" + this.tagState);
        if (tagState != this.tagState) {
            this.tagState = tagState;
            refreshLayout(false);
        }
    }
    /**
     * Stores the inset used for the white-style container top and refreshes with translationX
     * reset.
     */
    public void setTopInset(int paramInt) {
        this.topInset = paramInt;
        refreshLayout(true);
    }
    /**
     * Same as setTopInset, but the refresh also jumps the list to its last item.
     */
    public void setTopInsetAndScroll(int paramInt,int scrollBy) {
        this.topInset = paramInt;
        refreshLayoutAndScroll(true,scrollBy);
    }

    public void setCameraChangeShow(boolean status) {
        // Passes the flag straight to bottomControlLayout.setChangeIvShowStatus.
        bottomControlLayout.setChangeIvShowStatus(status);
    }
    public void setChangeScreen(boolean status){
       // Passes the flag to the comment adapter's setScrollEnabled.
       adapter.setScrollEnabled(status);
    }
}
