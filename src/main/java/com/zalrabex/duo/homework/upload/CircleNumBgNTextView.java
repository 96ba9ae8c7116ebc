/*
 * Draws a pill-shaped background behind the text, optionally edged with a stroked border, then
 * lets the normal text view paint the text on top. The constructors prepare both paints, onDraw
 * sizes the shapes from the current width and height on every draw, and each setter updates the
 * matching paint and calls invalidate to redraw.
 */
package com.zalrabex.duo.homework.upload;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CircleNumBgNTextView extends AppCompatTextView {
    private int fillColor;
    private Paint fillPaint;
    private RectF fillRect;
    private float radius;
    private float borderRadius;
    private int boundColor;
    private Paint boundPaint;
    private RectF boundRect;
    private float boundWidth;
    /**
     * Last positive width seen in onDraw; getViewW returns 0 until the first draw.
     */
    private int viewWidth;
    public int getViewW(){
        return viewWidth;
    }

    public CircleNumBgNTextView(Context context) {
        super(context);
        initPaints();
    }

    public CircleNumBgNTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaints();
    }

    public CircleNumBgNTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaints();
    }

    /**
     * Runs from every constructor while boundWidth is still 0, so the border stroke has width 0
     * until setBoundWidth is called.
     */
    private void initPaints() {
        fillColor = 0xFFDA6666;
        boundColor = 0xFFFFFFFF;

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
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            int width = getWidth();
            if (width > 0) {
                viewWidth = width;
            }

            int height = getHeight();
            // Half the height in integer division, so the rounded ends are semicircles; for
            // example height 31 gives 15, and height 0 skips all drawing.
            radius = height / 2;
            if (radius > 0) {
                // With no border width, the fill covers the whole view.
                if (boundWidth <= 0) {
                    fillRect.set(0, 0, width, height);
                    canvas.drawRoundRect(fillRect, radius, radius, fillPaint);
                } else {
                    // Example with height 40 and boundWidth 4: the fill rect is 32 high with
                    // radius 16, and the stroke rect is 36 high with radius 18, so both shapes
                    // keep semicircular ends.
                    radius = (height - boundWidth * 2) / 2;
                    borderRadius = (height - boundWidth) / 2;

                    // 这里要画出一个四周刚好相切的圆，所以设置的Rect坐标在原坐标的基础上要踢出一半的间隙
                    boundRect.set(boundWidth / 2, boundWidth / 2, width - boundWidth / 2, height - boundWidth / 2);
                    canvas.drawRoundRect(boundRect, borderRadius, borderRadius, boundPaint);

                    // Insetting by the full border width puts the fill at the stroke's inner edge.
                    fillRect.set(boundWidth, boundWidth, width - boundWidth, height - boundWidth);
                    canvas.drawRoundRect(fillRect, radius, radius, fillPaint);
                }
            }
        } catch (Exception exception) {
            // A failure while drawing the background is only printed, and the text is still drawn
            // below.
            exception.printStackTrace();
        }
        // Called after the shapes so the text is painted over them.
        super.onDraw(canvas);
    }

    public void setBoundColor(int color) {
        boundColor = color;
        boundPaint.setColor(color);
        invalidate();
    }

    /**
     * Any width above 0 switches onDraw to the bordered branch.
     */
    public void setBoundWidth(float width) {
        boundWidth = width;
        boundPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setPaintColor(int color) {
        fillColor = color;
        fillPaint.setColor(color);
        invalidate();
    }
}
