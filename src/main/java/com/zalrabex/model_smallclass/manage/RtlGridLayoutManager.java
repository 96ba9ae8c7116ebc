/*
 * GridLayoutManager that always lays out its spans right-to-left, whatever layout direction the
 * RecyclerView has.
 */
package com.zalrabex.model_smallclass.manage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class RtlGridLayoutManager extends GridLayoutManager {
    public RtlGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RtlGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning true unconditionally puts the first span at the right edge, even in a
     * left-to-right locale.
     */
    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
