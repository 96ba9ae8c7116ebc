/*
 * A RecyclerView that draws one light grey vertical line, 4 dp wide, down its left side from a
 * fixed top offset to its bottom. Sizes are converted to pixels once in the constructor.
 */
package com.dorlelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.device.DensityUtils;

public class NoticeRecyclerView extends RecyclerView {

    private int marginTop;
    private Paint linePaint;
    private float strokeWidth;
    private float lineOffsetX;

    public NoticeRecyclerView(Context context) {
        this(context, null);
    }

    public NoticeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.marginTop = DensityUtils.dp2px(context, 10f);
        this.strokeWidth = DensityUtils.dp2px(context, 4f);
        this.lineOffsetX = DensityUtils.sp2px(context, 6.5f);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setColor(0xFFEBEBF0);
        linePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c) {
        // super.onDraw runs first, so item decorations are painted before the line. Children are
        // drawn later by dispatchDraw and so appear above it.
        super.onDraw(c);
        // The line's x is the top margin plus a text-scaled offset. If the converters gave 20 px
        // and 13 px, the line sits at x = 33 and starts at y = 40.
        float divideX = marginTop + lineOffsetX;
        // Runs from twice the top margin below the view's own top down to its height; both are
        // positions within this view.
        c.drawLine(divideX, marginTop * 2, divideX, getHeight(), linePaint);
    }

}
