/*
 * Linear layout manager with a scroll lock: while scrollLocked is true neither scroll check
 * passes, and when it is false the orientation given to the constructor decides as usual.
 */
package com.valtarex.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class KLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollLocked;

    public KLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Returns this so calls can be chained.
     */
    public final KLinearLayoutManager setScrollLocked(boolean locked) {
        scrollLocked = locked;
        return this;
    }

    /**
     * Alias of setScrollLocked with the same chained return.
     */
    public final KLinearLayoutManager scrollLocked(boolean locked) {
        return setScrollLocked(locked);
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
