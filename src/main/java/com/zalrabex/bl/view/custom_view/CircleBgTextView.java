/*
 * Draws a circle behind a TextView's text, centered in the view with a radius of half its width.
 * The anti-aliased paint starts red; the setters change its color or style, and onDraw paints the
 * circle first so super.onDraw lays the text over it.
 */
package com.zalrabex.bl.view.custom_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class CircleBgTextView extends TextView {

    private int circleColor;
    private Paint circlePaint;
    private int radius;

    public CircleBgTextView(Context context) {
        super(context);
        initPaint();
    }

    public CircleBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CircleBgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        // circleColor is still 0 when the constructors reach here, so the paint starts red until
        // setCircleColor runs.
        if (circleColor != 0) {
            circlePaint.setColor(circleColor);
        } else {
            circlePaint.setColor(Color.RED);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        // The radius depends only on the width: a 100x60 view gets center (50, 30) and radius 50,
        // so the circle runs past the top and bottom edges.
        int circleWidth = width / 2;
        radius = circleWidth;
        // 注意：要想把中心点画在正中央，那么必须要考虑 getHeight和getWidth的一半这个点，才会对应XML里的Center，有一种踩在点上的感觉。
        canvas.drawCircle(width / 2f, height / 2f, circleWidth, circlePaint);
        super.onDraw(canvas);
    }

    public void setCircleColor(int circleColor) {
        if (circlePaint != null) {
            this.circleColor = circleColor;
            circlePaint.setColor(circleColor);
            invalidate();
        }
    }

    /**
     * 设置实心圆类型
     */
    public void setFillCircle() {
        // Unlike setHollowCircle this does not invalidate, so the fill shows on the next redraw.
        circlePaint.setStyle(Paint.Style.FILL);
    }

    public void setHollowCircle() {
        circlePaint.setStyle(Paint.Style.STROKE);
        invalidate();
    }

    public void setRedTextColor(int color ,int radius){
        this.radius = radius;
        circlePaint.setColor(color);
        invalidate();
    }

}
