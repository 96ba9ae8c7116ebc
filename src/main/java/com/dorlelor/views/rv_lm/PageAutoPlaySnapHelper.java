/*
 * A snap helper that changes only fling handling and keeps the rest of AutoPlaySnapHelper. A fast
 * enough fling along the layout's axis scrolls smoothly back to the current position instead of
 * moving ahead. Any other fling is swallowed with no scroll.
 */
package com.dorlelor.views.rv_lm;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public class PageAutoPlaySnapHelper extends AutoPlaySnapHelper {

    PageAutoPlaySnapHelper(int timeInterval, int direction) {
        super(timeInterval, direction);
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        // The cast needs a ViewPagerLayoutManager; any other layout manager throws
        // ClassCastException.
        final ViewPagerLayoutManager layoutManager = (ViewPagerLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }

        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }

        // Returning false lets RecyclerView handle the fling itself. That happens with no manager
        // or adapter, or when a finite list already sits at either end.
        if (!layoutManager.isInfinite() && (layoutManager.offset == layoutManager.getMaxOffset() || layoutManager.offset == layoutManager.getMinOffset())) {
            return false;
        }

        int minFlingVelocity = recyclerView.getMinFlingVelocity();
        // The scroller's final position is only logged below; the scroll target does not depend on
        // it.
        scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        if (layoutManager.orientation == RecyclerView.VERTICAL && Math.abs(velocityY) > minFlingVelocity) {
            // The target is the current position whatever the speed.
            int destPosition = layoutManager.getCurrentPosition() + 0;
            ScrollHelper.smoothScrollToPosition(recyclerView, layoutManager, destPosition);
            return true;
        } else if (layoutManager.orientation == RecyclerView.HORIZONTAL && Math.abs(velocityX) > minFlingVelocity) {
            int currentPosition = layoutManager.getCurrentPosition();
            Log.d("autoRv", "itemCount:" + layoutManager.getItemCount()
                    + "  currentPosition:" + currentPosition + "  finalX:" + scroller.getFinalX());

            int destPosition =currentPosition  + 0;
            ScrollHelper.smoothScrollToPosition(recyclerView, layoutManager, destPosition);
            return true;
        } else {
            // Flings at or below the minimum velocity are consumed here with no scroll.
            return true;
        }
    }
}
