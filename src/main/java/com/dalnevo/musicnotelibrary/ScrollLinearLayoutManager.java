/*
 * LinearLayoutManager whose vertical scrolling can be switched off: canScrollVertically returns
 * false while scrollEnabled is false.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 说明：控制RecyclerView是否可以滚动的
 */
public class ScrollLinearLayoutManager extends LinearLayoutManager {

    private boolean scrollEnabled = true;

    public ScrollLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {

        if (!scrollEnabled) {
            return false;
        }

        // Otherwise the base class decides, and it allows vertical scrolling only in vertical
        // orientation.
        return super.canScrollVertically();
    }
}
