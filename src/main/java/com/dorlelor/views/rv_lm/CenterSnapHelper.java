/*
 * Snaps a list laid out by ViewPagerLayoutManager to whole pages. attachToRecyclerView makes this
 * object the list's fling listener and adds a scroll listener. A fling faster than the list's
 * minimum fling speed becomes a smooth scroll of exactly one page. When scrolling goes idle off a
 * page, the listener scrolls to the nearest page. Both paths give ScrollHelper a page index, and
 * it turns that index into a pixel delta.
 */
package com.dorlelor.views.rv_lm;

import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a {@link ViewPagerLayoutManager} list settle with a page in the centre: a fling moves one
 * page in its direction, and a drag that stops between pages snaps to the nearest one.
 */
public class CenterSnapHelper extends RecyclerView.OnFlingListener {
    protected RecyclerView recyclerView;
    protected Scroller scroller;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            // Only the idle state matters here: a list resting exactly on a page gives an offset
            // of 0 and is left alone.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerView.LayoutManager lm = view.getLayoutManager();
                if (lm instanceof ViewPagerLayoutManager) {
                    ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) lm;
                    if (layoutManager.getOffsetToPosition(layoutManager.getCurrentPositionOffset()) != 0) {
                        ScrollHelper.smoothScrollToPosition(view, layoutManager, layoutManager.getCurrentPositionOffset());
                    }
                }
            }
        }
    };

    public void attachToRecyclerView(RecyclerView view) {
        if (recyclerView == view) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.setOnFlingListener(null);
        }
        recyclerView = view;
        // The hooks are installed only if the layout manager is already set at this point, so set
        // it on the list before attaching.
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof ViewPagerLayoutManager) {
            scroller = new Scroller(recyclerView.getContext(), new DecelerateInterpolator());
            recyclerView.setOnFlingListener(this);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null || recyclerView.getAdapter() == null) {
            return false;
        }
        int velocity = layoutManager.getOrientation() == RecyclerView.VERTICAL ? velocityY : velocityX;
        if (Math.abs(velocity) <= recyclerView.getMinFlingVelocity()) {
            return false;
        }
        // Worked case: a horizontal list that is not reversed, with velocityX 3000, gives step +1,
        // the next page. With reverseLayout the same swipe gives -1, because reversed pages lie at
        // negative offsets.
        int step = (velocity > 0) != layoutManager.getReverseLayout() ? 1 : -1;
        ScrollHelper.smoothScrollToPosition(recyclerView, layoutManager, layoutManager.getCurrentPositionOffset() + step);
        // Returning true consumes the fling so the list doesn't run its own. The slow-fling false
        // above lets the list fling normally, and the idle snap then settles it on a page.
        return true;
    }
}
