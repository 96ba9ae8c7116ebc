/*
 * Stacks a header above and a footer below one content view, and moves all three together by a
 * single vertical offset while the user pulls. Touch handling takes a drag only when the content
 * cannot scroll further that way. onDrag turns finger distance into an offset and a pull state,
 * and onRelease either starts a refresh or load or animates back to zero. Every state change goes
 * through setState, which tells the header and a ClassicsFooter. The screen ends the work with
 * finishRefresh or finishLoadMore, which reset the state and animate the offset back.
 */
package com.valtarex.views.smartrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.valtarex.views.smartrefresh.api.HeaderComponent;
import com.valtarex.views.smartrefresh.api.RefreshEvent;
import com.valtarex.views.smartrefresh.api.RefreshKernel;
import com.valtarex.views.smartrefresh.api.RefreshLayout;
import com.valtarex.views.smartrefresh.constant.RefreshState;
import com.valtarex.views.smartrefresh.footer.ClassicsFooter;
import com.valtarex.views.smartrefresh.listener.OnLoadMoreListener;
import com.valtarex.views.smartrefresh.listener.OnRefreshListener;

/**
 * 下拉刷新、上拉加载的容器：一个头部、一个内容、一个底部
 * Pulling the content down past the header's height and letting go refreshes; pulling it up at
 * the end of the content past the footer's height loads more.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /**
     * Finger travel is scaled by this before it becomes offset: a 300 px drag moves the content
     * 150 px.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_MS = 250;

    private View header;
    private View footer;
    private View content;
    /**
     * Comes from setRefreshHeader, not from measuring.
     */
    private int headerHeight;
    /**
     * Read from the footer's measured height in onMeasure, so it is 0 until the first measure
     * pass.
     */
    private int footerHeight;

    /**
     * Assigned only in setState, so every change reaches the header and footer.
     */
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean noMoreData = false;
    // Kept as set; the layout itself always moves header, content and footer together.
    private boolean enableAutoLoadMore = true;
    private boolean enableOverScrollBounce = true;
    private boolean enableOverScrollDrag = false;
    private boolean enablePureScrollMode = false;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableHeaderTranslationContent = true;
    private boolean enableFooterTranslationContent = true;
    private boolean enableScrollContentWhenLoaded = true;
    private boolean enableNestedScroll = true;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    /**
     * Shared translation of header, content and footer; positive shows the header, negative shows
     * the footer.
     */
    private int offset;
    /**
     * Point the drag distance is counted from; moved by touchSlop when interception starts.
     */
    private float downY;
    /**
     * True from interception until up or cancel; passed to the header's onMoving as isDragging.
     */
    private boolean dragging;
    private final int touchSlop;
    /**
     * Kept so moveTo can cancel a running animation before starting the next one.
     */
    private ValueAnimator animator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---------------------------------------------------------------- views

    /** Sets the header. */
    public void setRefreshHeader(HeaderComponent component, int width, int height) {
        if (header != null) {
            removeView(header);
        }
        header = component.getView();
        headerHeight = height;
        // Index 0 puts the header first in drawing order, under the content and footer.
        super.addView(header, 0, new LayoutParams(width, height));
        // The max drag height of twice the header height matches the clamp in onDrag.
        component.onInitialized(new RefreshKernel() {
            @Override
            public RefreshEvent getRefreshLayout() {
                return SmartRefreshLayout.this;
            }
        }, height, height * 2);
    }

    /** Sets the footer. */
    public void setRefreshFooter(View footerView) {
        if (footer != null) {
            removeView(footer);
        }
        footer = footerView;
        super.addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Lets a new footer show the current state and noMoreData at once.
        notifyFooter();
    }

    /** Replaces the content. */
    public void setRefreshContent(View contentView) {
        if (content != null) {
            removeView(content);
        }
        // The addView override records the new view as content.
        addView(contentView);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every child that is neither header nor footer becomes the content, including inflated
        // children, and replaces any earlier content, so at most one content view is held.
        if (child != header && child != footer) {
            if (content != null && content != child) {
                removeView(content);
            }
            content = child;
        }
        super.addView(child, index, params);
    }

    @Override
    public View getLayout() {
        return this;
    }

    // ---------------------------------------------------------------- settings

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setEnableScrollContentWhenLoaded(boolean enabled) {
        enableScrollContentWhenLoaded = enabled;
    }

    public void setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
    }

    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        notifyFooter();
    }

    public void resetNoMoreData() {
        setNoMoreData(false);
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
    }

    public void setEnableHeaderTranslationContent(boolean enabled) {
        enableHeaderTranslationContent = enabled;
    }

    public void setEnableFooterTranslationContent(boolean enabled) {
        enableFooterTranslationContent = enabled;
    }

    public void setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
    }

    public void setEnableNestedScroll(boolean enabled) {
        enableNestedScroll = enabled;
    }

    // ---------------------------------------------------------------- listeners

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        // An auto refresh started before the screen set its listener still reaches it, as the
        // library's posted auto refresh does.
        if (listener != null && state == RefreshState.Refreshing) {
            listener.onRefresh(this);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    // ---------------------------------------------------------------- state

    @Override
    public RefreshState getState() {
        return state;
    }

    /**
     * Returns early when unchanged, so the header's onStateChanged fires only on real transitions.
     */
    public void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header instanceof HeaderComponent) {
            ((HeaderComponent) header).onStateChanged(this, old, newState);
        }
        notifyFooter();
    }

    private void notifyFooter() {
        // Footers of other types are moved with the content but never told the state.
        if (footer instanceof ClassicsFooter) {
            ((ClassicsFooter) footer).onStateChanged(state, noMoreData);
        }
    }

    /**
     * Shows the header and refreshes, as if the user had pulled; setEnableRefresh governs only
     * the user's pull, so a screen that disables it still refreshes from code.
     */
    public boolean autoRefresh() {
        // Only from None; returns false while a pull, refresh or load is under way.
        if (state != RefreshState.None) {
            return false;
        }
        startRefreshing();
        return true;
    }

    public void finishRefresh() {
        if (state == RefreshState.Refreshing || state == RefreshState.RefreshReleased) {
            if (header instanceof HeaderComponent) {
                ((HeaderComponent) header).onFinish(this, true);
            }
            // The state goes back to None before the offset animates home, so a new pull can start
            // while the header slides away.
            setState(RefreshState.None);
            moveTo(0);
        }
    }

    public void finishLoadMore() {
        if (state == RefreshState.Loading || state == RefreshState.LoadReleased) {
            setState(RefreshState.None);
            moveTo(0);
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        // finishLoadMore notifies the footer with the old noMoreData; setNoMoreData then notifies
        // it again with true.
        finishLoadMore();
        setNoMoreData(true);
    }

    private void startRefreshing() {
        // The header sees RefreshReleased and then Refreshing in immediate succession.
        setState(RefreshState.RefreshReleased);
        if (header instanceof HeaderComponent) {
            ((HeaderComponent) header).onReleased(this, headerHeight, headerHeight * 2);
            ((HeaderComponent) header).onStartAnimator(this, headerHeight, headerHeight * 2);
        }
        // Animates to the full header height and keeps the header shown while the listener works.
        moveTo(headerHeight);
        setState(RefreshState.Refreshing);
        // The listener runs after the state is Refreshing, so calling finishRefresh from inside
        // onRefresh takes effect.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoading() {
        setState(RefreshState.LoadReleased);
        // A negative offset of the footer's height keeps the footer in view while loading.
        moveTo(-footerHeight);
        setState(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    // ---------------------------------------------------------------- dragging

    private static boolean canScroll(View view, int direction) {
        // Direction -1 asks whether the view can scroll toward its top, 1 toward its bottom.
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Looks into children, so a frame holding a list that can still scroll counts as
        // scrollable even though the frame itself cannot.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean canPullDown() {
        // A pull down needs a header, while a pull up does not need a footer.
        return enableRefresh && header != null && !canScroll(content, -1);
    }

    private boolean canPullUp() {
        return enableLoadMore && !noMoreData && !canScroll(content, 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Takes the gesture only when idle, past the slop, and when the content is at the
                // edge in the drag's direction.
                if (state == RefreshState.None && Math.abs(dy) > touchSlop
                        && (dy > 0 ? canPullDown() : canPullUp())) {
                    dragging = true;
                    // With touchSlop 8, a press at 100 and a move to 112, downY becomes 104, so
                    // the drag counts from the slop boundary.
                    downY = ev.getY() - (dy > 0 ? touchSlop : -touchSlop);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Reached when no child took the press; claims the gesture only if some pull is
                // possible.
                return state == RefreshState.None && (canPullDown() || canPullUp());
            case MotionEvent.ACTION_MOVE:
                // The distance is measured from downY each time, not added to the last offset.
                onDrag((ev.getY() - downY) * DRAG_RATE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                onRelease();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onDrag(float distance) {
        // Clamped at twice the header height: with headerHeight 100, a distance of 250 gives
        // offset 200 and ReleaseToRefresh, while 60 gives PullDownToRefresh.
        if (distance > 0 && canPullDown()) {
            setOffset((int) Math.min(distance, headerHeight * 2f));
            setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (distance < 0 && canPullUp()) {
            // At least 1 is used, so the limit is never 0; with footerHeight 120, a distance of
            // -300 gives offset -240 and ReleaseToLoad.
            int max = Math.max(footerHeight, 1) * 2;
            setOffset((int) Math.max(distance, -max));
            setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            // The finger went back past its start or that pull is no longer allowed, so offset and
            // state return to rest.
            setOffset(0);
            setState(RefreshState.None);
        }
    }

    private void onRelease() {
        // Acts only on pull states; a release during None, Refreshing or Loading changes nothing.
        if (state == RefreshState.ReleaseToRefresh) {
            startRefreshing();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoading();
        } else if (state == RefreshState.PullDownToRefresh || state == RefreshState.PullUpToLoad) {
            setState(RefreshState.None);
            moveTo(0);
        }
    }

    private void moveTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so a release mid-drag or mid-animation continues from
        // where the views are.
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(int value) {
        // Keeps the field and all three translations equal; the header is laid out above the top,
        // so a translation of headerHeight brings it fully in.
        offset = value;
        if (header != null) {
            header.setTranslationY(value);
            // The positive height check keeps the division defined; offset 150 with headerHeight
            // 100 gives percent 1.5.
            if (header instanceof HeaderComponent && headerHeight > 0) {
                ((HeaderComponent) header).onMoving(dragging, value / (float) headerHeight, value, headerHeight, headerHeight * 2);
            }
        }
        if (content != null) {
            content.setTranslationY(value);
        }
        if (footer != null) {
            footer.setTranslationY(value);
        }
    }

    public int getOffset() {
        return offset;
    }

    // ---------------------------------------------------------------- layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            // Unless the parent fixes the height, the layout takes the content's height.
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = content.getMeasuredHeight();
            }
            // The width follows the content only when the parent leaves it unspecified.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                width = content.getMeasuredWidth();
            }
        }
        if (header != null) {
            // The header gets exactly the layout width and headerHeight.
            header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
        if (footer != null) {
            // An unspecified height lets the footer report its natural height, which becomes
            // footerHeight.
            footer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            footerHeight = footer.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (content != null) {
            // The content sits at the top-left at its measured size.
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        if (header != null) {
            // The header is placed just above the top edge and the footer just below the bottom,
            // so only the translation brings them into the layout's bounds.
            header.layout(0, -headerHeight, width, 0);
        }
        if (footer != null) {
            footer.layout(0, height, width, height + footerHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Used for children added without their own layout parameters.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
