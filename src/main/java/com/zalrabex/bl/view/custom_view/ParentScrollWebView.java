/*
 * A WebView clears, on every touch event, any earlier request that its parent not intercept, so a
 * scrolling parent can take over the gesture.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;

public class ParentScrollWebView extends WebView implements NestedScrollingChild {
    public ParentScrollWebView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the WebView handles the event, so a disallow request made while handling the
        // previous event is undone on the next one.
        getParent().requestDisallowInterceptTouchEvent(false);//允许父类组件消耗触摸事件
        return super.dispatchTouchEvent(ev);
    }

    public ParentScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
