/*
 * RecyclerView that paints a fixed-color vertical line from near its top to its bottom edge. The
 * constructors chain into the three-argument one, which turns dp sizes into pixel fields and sets
 * up the paint once. onDraw then draws the line after RecyclerView's own drawing and before the
 * child views, so items cover it where they overlap.
 */
package com.valtarex.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrabex.bl.utils.DensityUtils;

public class NoticeRecyclerView extends RecyclerView {

    private Paint linePaint;

    private float strokeWidth;

    private int lineX;

    private float lineOffset;

    public NoticeRecyclerView(@NonNull Context context) {
        this(context,null);
    }

    public NoticeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NoticeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With these values the line sits at x = 10 + 6.5 = 16.5dp, starts 2 × 10 = 20dp below
        // the view's top, and is 4dp wide.
        lineX = DensityUtils.dp2px(context,10);

         strokeWidth = DensityUtils.dp2px(context,4);

         lineOffset = DensityUtils.dp2pxFloat(context,6.5f);

         linePaint = new Paint();

         linePaint.setAntiAlias(true);
         // The stroke is centered on x, so the 4dp line extends 2dp to each side.
         linePaint.setStrokeWidth(strokeWidth);
         linePaint.setColor(0xffEBEBF0);
         linePaint.setStyle(Paint.Style.FILL);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float startX = lineX+lineOffset;
        float startY = lineX*2;
        float stopX = startX;
        // The line is drawn in view coordinates, so it stays fixed while items scroll over it.
        float stopY = getHeight();

        canvas.drawLine(startX,startY,stopX,stopY,linePaint);
    }
}
