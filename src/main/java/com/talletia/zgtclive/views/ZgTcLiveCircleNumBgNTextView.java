/*
 * Text view that draws a rounded background under its text: a fill colour and an optional border.
 * With no corner radius set, the shape is a pill whose radius is half the height. With a positive
 * radius from setRound, it is a rounded rectangle. The shape is drawn first and super.onDraw draws
 * the text on top. Each setter updates its paint or value and invalidates.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ZgTcLiveCircleNumBgNTextView extends AppCompatTextView {

    public ZgTcLiveCircleNumBgNTextView(Context context) {
        super(context);
        initPaints();
    }

    public ZgTcLiveCircleNumBgNTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ZgTcLiveCircleNumBgNTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private RectF fillRect;
    private RectF boundRect;
    private Paint fillPaint;
    private Paint boundPaint;
    /**
     * Starts at 0, so no border is drawn until setBoundWidth gives a positive width.
     */
    private float boundWidth;
    private float radius;
    private float innerRadius;
    private int fillColor;
    private int boundColor;
    private int roundCorner;

    private void initPaints() {
        // Defaults: fill is red with alpha 0x60, border is opaque white.
        fillColor = 0x60ff0000;
        boundColor = 0xffffffff;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        fillPaint.setStyle(Paint.Style.FILL);

        fillRect = new RectF();
        boundRect = new RectF();
        boundPaint = new Paint();
        boundPaint.setAntiAlias(true);
        boundPaint.setColor(boundColor);
        boundPaint.setStyle(Paint.Style.STROKE);
        boundPaint.setStrokeWidth(boundWidth);
        // Clear mask 0 and set bits ANTI_ALIAS and FILTER_BITMAP: every paint drawn on the canvas,
        // text included, gets these flags added.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    }

    DrawFilter drawFilter;

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            canvas.setDrawFilter(drawFilter);
            if (roundCorner <= 0) {
                radius = (float) (viewHeight / 2);
                if (radius > 0) {
                    if (boundWidth > 0) {
                        // The border stroke is centred half a stroke inside the edge and the fill
                        // is inset by a whole stroke. For height 40 and border 2, the border
                        // radius is 19 and the fill radius 18.
                        radius = ((float) (viewHeight) - 2 * boundWidth) / 2;
                        innerRadius = ((float) (viewHeight) - boundWidth) / 2;
                        boundRect.set(boundWidth / 2, boundWidth / 2, (float) viewWidth - boundWidth / 2, (float) viewHeight - boundWidth / 2);
                        canvas.drawRoundRect(boundRect, innerRadius, innerRadius, boundPaint);
                        fillRect.set(boundWidth, boundWidth, (float) viewWidth - boundWidth, (float) viewHeight - boundWidth);
                        canvas.drawRoundRect(fillRect, radius, radius, fillPaint);

                    } else {
                        fillRect.set(0, 0, (float) viewWidth, (float) viewHeight);
                        canvas.drawRoundRect(fillRect, radius, radius, fillPaint);
                    }
                }
            } else {
                // With a fixed radius the fill covers the full view and the border is stroked on
                // top of it, inset by half its width so it stays inside the bounds.
                fillRect.set(0, 0, (float) viewWidth, (float) viewHeight);
                canvas.drawRoundRect(fillRect, roundCorner, roundCorner, fillPaint);
                if (boundWidth > 0) {
                    boundRect.set(boundWidth / 2, boundWidth / 2, (float) viewWidth - boundWidth / 2, (float) viewHeight - boundWidth / 2);
                    canvas.drawRoundRect(boundRect, roundCorner, roundCorner, boundPaint);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the background even if drawing failed, so the text still appears on top.
        super.onDraw(canvas);
    }

    public void setBoundColor(int color) {
        boundColor = color;
        boundPaint.setColor(boundColor);
        invalidate();
    }

    public void setBoundWidth(float width) {
        boundWidth = width;
        boundPaint.setStrokeWidth(boundWidth);
        invalidate();
    }

    public void setPaintColor(int color) {
        fillColor = color;
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setRound(int roundCorner) {
        // Non-positive values are ignored, so once a radius is set the view cannot go back to the
        // pill shape.
        if (roundCorner > 0) {
            this.roundCorner = roundCorner;
            invalidate();
        }
    }
}
