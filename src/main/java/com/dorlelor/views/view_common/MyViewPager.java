/*
 * A ViewPager that asks its ancestors to stop intercepting once it or a child consumes a touch
 * event. It also always intercepts the final up event.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Holds the result of the last dispatch or intercept call, and each call overwrites it.
     */
    private boolean touchConsumed;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchConsumed = super.dispatchTouchEvent(ev);
        if (touchConsumed) {
            // For the rest of the gesture, ancestors no longer take the touch away from this
            // pager.
            requestDisallowInterceptTouchEvent(true);
        }
        return touchConsumed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        touchConsumed = super.onInterceptTouchEvent(ev);
        if (MotionEvent.ACTION_UP == action) {
            // Returning true on ACTION_UP means a child that was receiving the gesture gets
            // ACTION_CANCEL in place of the up event.
            touchConsumed = true;
        }
        return touchConsumed;
    }

}
