/*
 * A ScrollView whose height is capped at 65% of the display height. It does this by replacing the
 * parent's height spec with an AT_MOST limit before measuring.
 */
package com.dorlelor.views.view_common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

/**
 * :高度最多为屏幕高度的65%
 */

public class MyScrollView extends ScrollView {
    private Context context;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // The cast needs an Activity context. Otherwise the exception is caught, its stack
            // trace is printed, and the parent's original spec is used.
            Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            // A 1920 px display gives an upper bound of 1248 px, and the parent's own height
            // constraint is discarded.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (dm.heightPixels * 0.65), MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
