/*
 * A text view that passes every hook it overrides (append, onDraw, onLayout, onMeasure) straight
 * to AppCompatTextView without changing the text or its drawing. It also holds an auto-split flag
 * that callers switch through setAutoSplitEnabled.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ZgTcNTextView extends AppCompatTextView {
    /**
     * Starts true and changes only through setAutoSplitEnabled.
     */
    private boolean autoSplitEnabled = true;

    public ZgTcNTextView(Context context) {
        super(context);
    }

    public ZgTcNTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZgTcNTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void append(CharSequence text, int start, int end) {
        super.append(text, start, end);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }
    public void setAutoSplitEnabled(boolean enabled){
        this.autoSplitEnabled = enabled;
    }
}
