/*
 * A vertical container that adds pull-to-refresh above a single content child and
 * pull-to-load-more below it, by scrolling itself rather than moving its children. The header is
 * laid out at negative y and the footer below the layout's bottom, so a negative scrollY reveals
 * the header and a positive one reveals the footer. A drag arrives either as raw touch events,
 * intercepted once the content can no longer scroll that way, or as nested-scroll callbacks from a
 * nested-scrolling content child. Both paths call moveContent, add to offsetY and end in
 * onTouchRelease, which chooses load-more, refresh or snap-back from the final scrollY.
 * OverScroller animations are stepped in computeScroll, and callers close each cycle with
 * refreshComplete, loadMoreComplete or loadNoMoreData.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.OverScroller;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import com.dorlelor.R;
import com.dorlelor.device.LogUtils;
import com.dorlelor.views.refresh.JPRefreshHeader;

/**
 * Description:   刷新加载父布局
 */
public class RefreshRootLayout extends ViewGroup implements NestedScrollingChild, NestedScrollingParent {

    /**
     * Y of the tracked pointer at ACTION_DOWN. It is set to -1 on release, and the next move event
     * seeds it again.
     */
    protected float downY;
    protected View emptyView;
    protected View footerView;
    protected View headerView;
    protected View contentView;
    protected static final String TAG = RefreshRootLayout.class.getSimpleName();

    /**
     * Running drag total in pixels. It is positive while the header is pulled into view and
     * negative while the footer is pushed up, so it roughly mirrors -scrollY. computeScroll
     * sets it to -scrollY on each animation step.
     */
    private int offsetY;// 移动的距离
    private int lastY;// 上一次移动最后的位置
    /**
     * -1 means no gesture is being tracked, and the move and up handlers then ignore events.
     */
    private int activePointerId;// 活动点的id，多点触控时需要
    /**
     * Set to 0 when pulled past the header height, 1 when short of it, 2 when a release starts a
     * refresh, and 3 after refreshComplete.
     */
    private int headerState;// 下拉头部回弹的状态
    /**
     * Receives this view's window shift from its own nested parent in onNestedScroll. The shift is
     * added to the unconsumed delta.
     */
    private int[] scrollOffsetInWindow = new int[2];// 滚动偏移量
    /**
     * Passed as the consumed array to this view's own nested parent during pre-scroll. Whatever
     * the parent takes is then added to the child's consumed array.
     */
    private int[] preScrollOffsetInWindow = new int[2];// 预滚动的偏移量


    /**
     * Makes notifyRefresh call onRefresh at most once per refresh cycle. refreshComplete resets
     * it.
     */
    private boolean refreshStarted = false;
    private boolean pullRefreshEnabled = true;// 是否允许下拉刷新，默认打开
    private boolean pullLoadEnabled = true;// 是否允许上拉加载，默认打开
    private boolean loading, refreshing;
    /**
     * True from onNestedScrollAccepted to onStopNestedScroll. While it is set,
     * onInterceptTouchEvent and onTouchEvent return false, so the two drag paths never run at
     * once.
     */
    private boolean nestedScrollActive;
    /**
     * Reentrancy guard for requestLayout.
     */
    private boolean inRequestLayout;
    /**
     * While set, a release past the footer snaps back instead of loading, and the footer prompt
     * stops changing.
     */
    private boolean loadAll = false;// 是否加载所有数据
    /**
     * Makes notifyLoadStart call onLoadMore only once until loadMoreComplete or loadNoMoreData
     * clears it.
     */
    private boolean loadInProgress = false;//是否正在加载中
    private boolean touchEnabled = true;
    private boolean bottomReached = true;

    /**
     * Private copy of the latest ACTION_MOVE, owned and recycled by this view. resendUp and
     * resendDown read it to synthesize events, so it must be set before handleDragMove runs.
     */
    private MotionEvent lastEvent;
    private NestedScrollingChildHelper childHelper;
    private NestedScrollingParentHelper parentHelper;
    private View footPanel;
    //footView的提示文字
    private TextView footerText;

    private LayoutInflater inflater;
    private JPRefreshHeader refreshHeader;
    private ScrollToBottomListener scrollToBottomListener;
    private OnLoadingListener loadingListener;
    private OverScroller scroller;

    public RefreshRootLayout(Context context) {
        this(context, null);
    }

    public RefreshRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so the footer and header are added before any XML children. addView
        // then treats the first other child as the content.
        initView(context);
    }


    /**
     * 初始化
     *
     * @param context
     */
    private void initView(Context context) {
        inflater = LayoutInflater.from(context);//把xml文件视图实例化到内存中
        parentHelper = new NestedScrollingParentHelper(this);//嵌套滚动父View帮助类
        childHelper = new NestedScrollingChildHelper(this);//嵌套滚动子View帮助类
        // Delegates to childHelper, so this call must come after the helper is created above.
        setNestedScrollingEnabled(true);//开启嵌套滚动
        scroller = new OverScroller(context);//Scroller用于实现View的弹性滑动，能够保存当前滚动的位置
        footPanel = inflater.inflate(R.layout.foot_nested_refresh, null);//底部刷新视图
        footerText = (TextView) footPanel.findViewById(R.id.tv_foot);
        // setFooterView assigns the field before calling addView, so the addView override does not
        // take the footer as the content view.
        setFooterView(footPanel);
        refreshHeader = new JPRefreshHeader(context);
        refreshHeader.resetToPoint();
        // The refresh header is also stored as headerView, so it supplies the height used for
        // every refresh threshold.
        setHeaderView(refreshHeader);//顶部刷新视图
    }

    /**
     * 触控释放
     */
    protected void onTouchRelease(MotionEvent event) {
        // Checks run in order: first load-more, then refresh, then snap-back. For example, with a
        // 60px footer and scrollY 70, load-more starts unless loadAll is set. With an 80px header
        // and scrollY -90, a refresh starts. At scrollY -50 the view animates back to 0.
        if (footerView.getMeasuredHeight() <= this.getScrollY() && !isLoadAll()) {
            startLoadMore();

        } else if (getScrollY() < -headerView.getMeasuredHeight()) {
            headerState = 2;
            beginRefresh();
        } else if (!isRefreshing() && !isLoading()) {
            animateToTop();
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only the first non-header, non-footer child becomes content. Later children are added
        // but never laid out as content.
        if (child != headerView && child != footerView && contentView == null) {
            this.contentView = child;
        }
    }

    protected void startLoadMore() {
        setLoading(true);
        notifyLoadStart();// 通知调用者加载更多
        // Parks the scroll at exactly the footer height, so the footer stays fully visible while
        // loading.
        animateToY(footerView.getMeasuredHeight());
    }

    protected void setFooterView(View footerView) {
        this.footerView = footerView;
        addView(footerView);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports whether the content view, not this layout, can scroll in the given direction.
        // canPullBy relies on this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (!(contentView instanceof AdapterView)) {
                // Without compat support, a plain view counts as scrollable up when its own
                // scrollY is above 0, and down while its scrollY is below its measured height.
                return direction < 0 ? contentView.getScrollY() > 0 : contentView.getScrollY() < contentView.getMeasuredHeight();
            } else {
                return canAdapterViewScroll(direction);
            }
        } else {
            return ViewCompat.canScrollVertically(contentView, direction);
        }
    }

    /**
     * Example: with 20 items, first visible position 15 and 5 children, lastPos is 20. If the last
     * child's bottom reaches the list height, downward scrolling is reported as impossible. An
     * empty adapter reports false both ways, so any pull is allowed.
     */
    private boolean canAdapterViewScroll(int direction) {
        AdapterView<?> adapterView = (AdapterView<?>) contentView;
        int itemCount = adapterView.getCount();
        int childCount = adapterView.getChildCount();
        int pos = adapterView.getFirstVisiblePosition();
        int lastPos = pos + childCount;
        if (itemCount == 0) {
            return false;
        } else if (direction > 0) {
            if (lastPos >= itemCount) {
                View lastView = adapterView.getChildAt(childCount - 1);
                if (lastView != null && lastView.getBottom() >= contentView.getHeight()) {
                    return false;
                }
            }
        } else if (direction < 0) {
            if (pos <= 0) {
                View firstView = adapterView.getChildAt(0);
                if (firstView != null && firstView.getTop() >= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame scrolls to the scroller's current y, sets offsetY to the matching -scrollY,
        // and posts another frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            scrollTo(0, currY);
            offsetY = -currY;
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            super.computeScroll();
        }
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // The four dispatch methods forward to childHelper, which passes scroll and fling deltas
        // on to this view's own nested-scrolling parent.
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    protected void animateToTop() {
        animateToY(0);
    }

    /**
     * Cancels any running animation first. The duration is at least 300 ms, and longer distances
     * get one ms per pixel. For example, scrollY -500 to 0 takes 500 ms, while -120 to 0 takes 300
     * ms. beginRefresh uses the returned duration to delay its callback.
     */
    protected int animateToY(int y) {
        scroller.abortAnimation();
        int duration = 300;
        if (Math.abs(y - getScrollY()) > duration) {
            duration = Math.abs(y - getScrollY());
        }
        LogUtils.log("refresh", "animation2Y y:" + y + "  duration:" + duration + "  getScrollY" + getScrollY());
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), duration);
        ViewCompat.postInvalidateOnAnimation(this);
        return duration;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Used when addView gets no params, as with the footer and header. Children fill the width
        // and wrap their height.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 获取空布局
     */
    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }


    public int getOffsetY() {
        return offsetY;
    }

    /**
     * 获取内容view的高度
     */
    public int getTargetViewHeight() {
        return contentView.getMeasuredHeight();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    /**
     * 开始加载
     */
    protected void notifyLoadStart() {
        // Marks the load in progress even without a listener. That stops onLoadMore from firing
        // for a listener that is registered mid-load, until the load is completed.
        if (loadingListener != null && !loadInProgress) {
            loadInProgress = true;
            loadingListener.onLoadMore();
        } else {
            loadInProgress = true;
        }
    }

    /**
     * 通知开始刷新数据
     */
    protected void notifyRefresh() {
        // Both branches set refreshStarted, so repeated calls before refreshComplete do nothing.
        if (loadingListener != null && !refreshStarted) {
            refreshStarted = true;
            loadingListener.onRefresh();
            LogUtils.log("refresh", "开始刷新");
        } else if (loadingListener==null&& !refreshStarted) {
            refreshStarted = true;
            LogUtils.log("refresh", "开始刷新 mLoadListener==null");
        }

    }

    public boolean isLoadAll() {
        return loadAll;
    }

    protected boolean isMoveBlocked() {
        // Subclass hook. Returning true makes handleDragMove ignore every drag.
        return false;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || nestedScrollActive) {
            return false;
        } else if (!pullRefreshEnabled && !pullLoadEnabled) {
            return false;
        } else {
            // DOWN records the pointer and its y. MOVE intercepts once the travel from downY
            // exceeds the touch slop in a pullable direction. After that, events go to
            // onTouchEvent instead of the content.
            int action = MotionEventCompat.getActionMasked(event);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = MotionEventCompat.getPointerId(event, 0);
                    downY = getPointerY(event, activePointerId);
                    lastY = (int) downY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (activePointerId == -1) {
                        return false;
                    }
                    float moveY = getPointerY(event, activePointerId);
                    // -1 is the sentinel from getPointerY for a pointer missing from this event.
                    if (moveY == -1) {
                        return false;
                    } else {
                        // Both positions are -1 after a release that onTouchEvent handled, so the
                        // first move of the next gesture reseeds them.
                        if (downY == -1) {
                            downY = moveY;
                        }
                        if (lastY == -1) {
                            lastY = (int) moveY;
                        }
                        float dy = moveY - downY;
                        if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                            return canPullBy((int) dy);//移动距离超过触摸阈值且可拉动则拦截
                        } else {
                            return false;
                        }
                    }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activePointerId = -1;
                    return false;
                default:
                    return false;
            }
        }
        // Reached after ACTION_DOWN, so the down event is never intercepted and the content always
        // receives it first.
        return false;
    }

    /**
     * onLayout 在 onMeasure之后
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The empty view is positioned only while it is visible. When it is GONE it keeps its old
        // bounds.
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.layout(0, 0, emptyView.getMeasuredWidth(), emptyView.getMeasuredHeight());
        }
        if (contentView != null) {
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
        if (headerView != null) {//布局在内容上方
            // Placed above the top edge. For example, an 80px header spans -80 to 0 and is fully
            // shown at scrollY -80.
            headerView.layout(0, 0 - headerView.getMeasuredHeight(),
                    headerView.getMeasuredWidth(), 0);
        }
        if (footerView != null) {//布局在内容下方
            // Placed just below this layout's bottom, so it appears only when scrollY is positive.
            footerView.layout(0, getMeasuredHeight(), footerView.getMeasuredWidth(), getMeasuredHeight() + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Snaps any pulled header or footer back before passing the fling on.
        animateToTop();
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Runs when the finger reverses against a pulled header or footer. The smaller magnitude
        // is consumed to collapse it first. For example, with offsetY 30 and dy 50, 30 is
        // consumed, scrollY returns by 30, offsetY becomes 0, and the remaining 20 goes on.
        if (offsetY * dy > 0) {// 移动反向，手指触摸滑动移动的距离与子控件消费的距离符号相同
            int used = Math.abs(dy) > Math.abs(offsetY) ? offsetY : dy;
            consumed[1] = used;
            if (moveContent(-used)) {
                offsetY -= used;
            }
        }
        // What is left is offered to this view's own nested parent, and its consumption is added
        // to the child's totals.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], preScrollOffsetInWindow, null)) {
            consumed[0] += preScrollOffsetInWindow[0];
            consumed[1] += preScrollOffsetInWindow[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // The outer parent gets the first chance at the leftover. The remainder plus the window
        // shift is then halved for a damped feel. For example, dyUnconsumed -40 with no shift
        // gives dy -20, so scrollY drops by 20 and offsetY rises by 20.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, scrollOffsetInWindow);
        //滑动偏移量
        int dy = (dyUnconsumed + scrollOffsetInWindow[1]) / 2;
        if (dy < 0 && pullRefreshEnabled) {//下拉刷新处理
            if (moveContent(-dy)) {
                offsetY -= dy;
            }
        } else if (dy > 0 && pullLoadEnabled) {//上拉加载处理
            if (moveContent(-dy)) {
                offsetY -= dy;
            }
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        // Set before anything else, so raw touch handling stops for the rest of this nested
        // gesture.
        nestedScrollActive = true;
        parentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);
        // Starts this view's own nested scroll, so the chain continues up to any outer scrolling
        // parent.
        startNestedScroll(nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL);//开启嵌套垂直滑动
    }


    /**
     * 监听滚动
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Zero or negative scroll updates the header's pull progress.
        if (t <= 0) {
            setHeadViewStatus(t);
        }

        if (t > 0 && !isLoading() && isPullLoadEnabled() && !isLoadAll() ) {
            // For example, with a 60px footer, t 70 shows the release-to-load prompt and t 40
            // shows the pull-up prompt.
            if (t > footerView.getMeasuredHeight()) {
                footerText.setText("手松加载");
            } else {
                footerText.setText("上拉加载更多");
            }
        } else if (t < 0 && !isRefreshing() && isPullRefreshEnabled()) {

        }

    }


    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts only vertical nested scrolls, and only while this view is enabled.
        return isEnabled() && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        nestedScrollActive = false;
        // The nested path ends through the same release decision as a raw touch. onTouchRelease
        // does not read its event, so null is passed.
        onTouchRelease(null);
        stopNestedScroll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || nestedScrollActive) {
            return false;
        } else {
            int action = MotionEventCompat.getActionMasked(event);
            // Returns -1 when the tracked pointer is not in this event, and MOVE then returns
            // false.
            int pointerIndex = MotionEventCompat.findPointerIndex(event, activePointerId);
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    recycleLastEvent();
                    // Keeps a private copy because the framework may reuse the incoming event
                    // after dispatch. The previous copy is recycled first.
                    lastEvent = MotionEvent.obtain(event);
                    return pointerIndex >= 0 && handleDragMove(event, pointerIndex);
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (activePointerId == -1) {
                        return false;
                    }
                    onTouchRelease(event);
                    // Resets to the -1 sentinels, so the next gesture's first intercepted move
                    // seeds fresh positions.
                    lastY = -1;
                    downY = -1;
                    activePointerId = -1;
                    return false;
            }
            // Returning true for DOWN and other actions keeps the rest of the gesture coming here.
            return true;
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 根据子view的宽高度来测量viewgroup
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass measures each visible child under the parent's spec and takes the largest
        // width and height. Header and footer count here too.
        int childWidth = 0;
        int childHeight = 0;
        int measuredWidth, measuredHeight;
        int childState = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                childWidth = Math.max(childWidth, child.getMeasuredWidth());
                childHeight = Math.max(childHeight, child.getMeasuredHeight());
                childState = ViewCompat.combineMeasuredStates(childState, ViewCompat.getMeasuredState(child));
            }
        }
        measuredWidth = Math.max(childWidth, getSuggestedMinimumWidth());
        measuredHeight = Math.max(childHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSizeAndState(measuredWidth, widthMeasureSpec, childState),
                resolveSizeAndState(measuredHeight, heightMeasureSpec, childState << ViewCompat.MEASURED_HEIGHT_STATE_SHIFT));

        // The second pass measures MATCH_PARENT children again at exactly this layout's final
        // size, so content and empty views fill it. Other children get an ordinary child spec.
        if (childCount > 1) {
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                final ViewGroup.LayoutParams lp = child.getLayoutParams();
                int childWidthSpec, childHeightSpec;
                if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth()), MeasureSpec.EXACTLY);
                } else {
                    childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
                }
                if (lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight()), MeasureSpec.EXACTLY);
                } else {
                    childHeightSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
                }
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    protected boolean moveContent(float dy) {
        // Moves the scroll opposite to dy, so a positive dy (finger moving down) lowers scrollY
        // and reveals the header. The base version always reports success.
        scrollBy(0, (int) -dy);
        return true;
    }

    /**
     * 加载完所有数据
     */
    public void loadNoMoreData() {
        loadInProgress = false;
        setLoading(false);
        // With loadAll set, a later release past the footer snaps back instead of loading again.
        loadAll = true;
        if (footerView != null) {
            footerText.setText("没有更多数据啦！");
        }
        animateToTop();
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        // The disallow request is forwarded only when the content allows nested scrolling, or when
        // there is no content, and not for an AbsListView before API 21. Otherwise it is dropped,
        // and this layout can still intercept a pull.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || !(contentView instanceof AbsListView)) &&
                (contentView == null || ViewCompat.isNestedScrollingEnabled(contentView))) {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public void requestLayout() {
        if (!inRequestLayout) {
            // Blocks nested requestLayout calls made while the super call is running.
            inRequestLayout = true;
            super.requestLayout();
            inRequestLayout = false;
        }
    }

    /**
     * 加载更多完成
     */
    public void loadMoreComplete() {
        setLoading(false);
        loadInProgress = false;
        // Clears loadAll, so pulling up can start the next load.
        loadAll = false;
        if (footerView != null) {
            footerText.setText("加载完成！");
        }
        animateToTop();
    }

    private void onRefreshFinished() {
    }

    /**
     * 设置内容view
     */
    public void setContentView(View contentView) {
        // Sets the field directly and adds through super, so this view becomes content even if
        // another child was taken earlier.
        this.contentView = contentView;
        super.addView(contentView);
    }

    /**
     * 加入空布局
     */
    public void setEmptyView(View emptyView) {
        // Passing the view already set does nothing. emptyView must be non-null, because its
        // parent is read right after.
        if (this.emptyView == emptyView) {
            return;
        }
        if (this.emptyView != null) {//将原有空布局从ViewGroup中移出
            removeViewInLayout(this.emptyView);
        }
        this.emptyView = emptyView;
        if (this.emptyView.getParent() != null) {//从原父布局中移出
            ((ViewGroup) this.emptyView.getParent()).removeView(this.emptyView);
        }
        // Added hidden. onLayout positions it only after the caller makes it visible.
        this.emptyView.setVisibility(View.GONE);
        if (contentView != null) {
            // Inserted at index 1 when content exists, and appended otherwise. In both cases it
            // gets MATCH_PARENT for both dimensions.
            addView(this.emptyView, 1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            addView(this.emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    protected void setHeaderView(View headerView) {
        this.headerView = headerView;
        addView(headerView);
    }

    public void setLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
    }

    protected void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        this.loadingListener = listener;
    }

    /**
     * 是否允许上拉加载
     */
    public void setPullLoadEnable(boolean enable) {
        // Acts only when the value changes. Disabling snaps any footer back, and enabling clears
        // the loading flag.
        if (pullLoadEnabled != enable) {
            pullLoadEnabled = enable;
            if (pullLoadEnabled == false) {
                animateToTop();
            } else {
                loading = false;
            }
        }
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        // Unlike the load setter, this runs on every call. Disabling snaps back, and enabling
        // clears the refreshing flag.
        pullRefreshEnabled = enable;
        if (pullRefreshEnabled == false) {
            animateToTop();
        } else {
            refreshing = false;
        }
    }

    protected void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setScrollToBottomListener(ScrollToBottomListener listener) {
        this.scrollToBottomListener = listener;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }


    /**
     * 刷新完成后调用
     */
    public void refreshComplete() {
        LogUtils.log("refresh", "onRefreshComplete");
        // Snaps back and clears both refresh flags, so the next beginRefresh can call onRefresh
        // again.
        animateToTop();
        headerState = 3;// 头部状态设置为刷新完成
        setRefreshing(false);
        refreshStarted = false;
        onRefreshFinished();
    }

    /**
     * 移除底部刷新布局
     */
    public void removeFooterView() {
        if (footerView != null) {
            removeView(footerView);
        }
    }

    private void beginRefresh() {
        setRefreshing(true);
        // Scrolls until the header is fully shown. For example, with an 80px header at scrollY
        // -150, the 70px move takes the 300 ms minimum. onRefresh is delayed until that animation
        // ends.
        final int duration = animateToY(-headerView.getMeasuredHeight());
        postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyRefresh();// 通知调用者开始刷新数据
            }
        }, duration);
    }

    private void recycleLastEvent() {
        if (lastEvent != null) {
            lastEvent.recycle();
            lastEvent = null;
        }
        //回收
    }

    private boolean handleDragMove(@NonNull MotionEvent event, int pointerIndex) {

        if (isMoveBlocked()) {
            return false;
        }
        final float y = MotionEventCompat.getY(event, pointerIndex);
        // Half of the finger's travel since the last move, for damping. For example, lastY 400 and
        // y 440 give dy 20.
        final float dy = (y - lastY) / 2;

        // dy > 0 : 下拉，  dy < 0 : 上滑
        if ((dy >= 0 && !isPullRefreshEnabled()) || (dy < 0 && !isPullLoadEnabled())) {
            return false;
        }

        lastY = (int) y;
        final int newOffsetY = (int) (offsetY + dy);
        // The pull is checked against the cumulative offset, not the step. If it is not allowed,
        // an UP then a DOWN are resent at the last move's position, so the content restarts the
        // gesture from there.
        if (!canPullBy(newOffsetY)) {
            resendUp();
            resendDown();
            return false;
        }


        if (moveContent(dy)) {
            offsetY = (int) (offsetY + dy);
            return true;
        }

        return false;
    }

    /**
     * 设置顶部布局的显示状态
     *
     * @param scrollY scrollY小于0，即向下拉动的距离
     */
    private void setHeadViewStatus(int scrollY) {
        // For example, with an 80px header, scrollY -40 gives progress 0.5 and state 1, while -120
        // gives 1.5 and state 0.
        if (scrollY <= -headerView.getMeasuredHeight()) {
            headerState = 0;//超出headerView的高度
        } else {
            headerState = 1;
        }
        scrollY = Math.abs(scrollY);
        float pullProgress = (float) scrollY / Math.abs(headerView.getMeasuredHeight());

        refreshHeader.setPullProgress(pullProgress);
    }

    private void setRefreshIconStatus(float offset) {
        float scale = Math.abs(offset / headerView.getMeasuredHeight());
        LogUtils.e("ttag", "手拉刷新 offset:" + offset + "  getScrollY():" + getScrollY() + "  scale:" + scale);
    }

    private boolean canPullBy(int dy) {
        if (dy == 0)
            return false;
        if (!pullRefreshEnabled && !pullLoadEnabled) {
            return false;
        }
        // The pull is allowed only when the content cannot scroll toward the revealed edge. For
        // example, dy 30 (pull down) checks canScrollVertically(-30), meaning scrolling toward the
        // top.
        boolean canPull = !canScrollVertically(-dy) && ((dy > 0 && pullRefreshEnabled) || (//dy>0: pull down
                dy < 0 && pullLoadEnabled));//dy<0: drag up to load more data

        return canPull;
    }

    private void resendDown() {
        final MotionEvent last = lastEvent;
        // Builds a DOWN from lastEvent's time and coordinates and dispatches it through this view,
        // so the content begins a fresh gesture.
        MotionEvent down = MotionEvent.obtain(last.getDownTime(), last.getEventTime(),
                MotionEvent.ACTION_DOWN, last.getX(), last.getY(), last.getMetaState());
        dispatchTouchEvent(down);
    }

    private void resendUp() {
        final MotionEvent last = lastEvent;
        MotionEvent up = MotionEvent.obtain(last.getDownTime(), last.getEventTime(),
                MotionEvent.ACTION_UP, last.getX(), last.getY(), last.getMetaState());
        dispatchTouchEvent(up);
    }

    private float getPointerY(MotionEvent event, int activePointerId) {
        final int index = MotionEventCompat.findPointerIndex(event, activePointerId);//返回指针索引（分类）
        // -1 marks a pointer absent from this event. Callers treat that as a signal to stop.
        return index < 0 ? -1 : MotionEventCompat.getY(event, index);
    }

    public void autoRefresh() {
        LogUtils.i("rrl", "getScrollY():" + getScrollY());
        // Checked only at posting time. beginRefresh runs 500 ms later whatever the state is then.
        if (!isRefreshing()) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    beginRefresh();
                }
            }, 500);
        }
    }

    /**
     * onLoadMore comes from notifyLoadStart once per load. onRefresh comes after the refresh
     * animation has finished.
     */
    public interface OnLoadingListener {
        void onLoadMore();

        void onRefresh();
    }
    public interface ScrollToBottomListener {
    }

    // The names the screens call these by.
    public void stopRefresh() {
        refreshComplete();
    }

    public void finishRefresh() {
        refreshComplete();
    }

    public void stopRefreshing() {
        refreshComplete();
    }

    public void finishLoadMore() {
        loadMoreComplete();
    }

    public void stopLoadMore() {
        loadMoreComplete();
    }

    public void showNoMoreData() {
        loadNoMoreData();
    }

    public void startRefresh() {
        autoRefresh();
    }

    public void startRefreshing() {
        autoRefresh();
    }

    public void enablePullRefresh() {
        setPullRefreshEnable(true);
    }

    public void initRefreshView() {
        setPullRefreshEnable(true);
    }
}
