package com.dorlelor.views.rv_lm;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Smoothly scrolls a {@link ViewPagerLayoutManager} list until the given page is centred.
 */
public class ScrollHelper {
    public static void smoothScrollToPosition(RecyclerView recyclerView, ViewPagerLayoutManager layoutManager, int targetPosition) {
        int delta = layoutManager.getOffsetToPosition(targetPosition);
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            recyclerView.smoothScrollBy(0, delta);
        } else {
            recyclerView.smoothScrollBy(delta, 0);
        }
    }
}
