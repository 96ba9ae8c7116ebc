/*
 * Grid layout manager whose scrolling can be switched off: while scrollLocked is set, both scroll
 * checks report false, otherwise the grid's own orientation decides.
 */
package com.valtarex.views;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class KGridLayoutManager extends GridLayoutManager {

    private boolean scrollLocked;

    public KGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public final KGridLayoutManager setScrollLocked(boolean locked) {
        scrollLocked = locked;
        return this;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollLocked ? false : super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollLocked ? false : super.canScrollVertically();
    }
}
