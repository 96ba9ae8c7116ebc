/*
 * A ScrollView that passes each change of scroll position to one optional listener, after the
 * default handling has run. Setting a listener replaces the previous one, and null turns
 * forwarding off.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义scrollView
 */
public class MineScrollView extends ScrollView {
    private OnScrollListener listener;

    public MineScrollView(Context context) {
        this(context,null);
    }

    public MineScrollView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MineScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The listener receives the same new and old offsets that this view received.
        if (listener != null)
            listener.onScrollChanged2(x, y, oldx, oldy);
    }


    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public interface OnScrollListener {
        void onScrollChanged2(int x, int y, int oldx, int oldy);

    }
}
