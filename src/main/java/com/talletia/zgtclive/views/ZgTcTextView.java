/*
 * A text view whose onLayout and onMeasure defer fully to AppCompatTextView, so it draws and
 * measures like its parent. ZgTcUserInfoLayout uses it for the name and online-count labels.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ZgTcTextView extends AppCompatTextView {
    private final String tag = "ZgTcTextView";

    public ZgTcTextView(Context context) {
        super(context);
    }

    public ZgTcTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getMeasuredWidth();
    }
}
