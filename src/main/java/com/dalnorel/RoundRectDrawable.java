/*
 * Draws a filled rounded rectangle over the whole canvas, with a stroked outline on top; each of
 * the four corners can have its own radius. Setters update the paints or the radii array and mark
 * the paths stale. draw rebuilds both paths only when something changed or the canvas size
 * changed, then paints the fill and the outline. setFullRound is a one-shot request that draw
 * turns into radii of half the height.
 */
package com.dalnorel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {
    private int fillColor = Color.RED;
    private int strokeColor = Color.BLUE;
    private float strokeWidth = 2;

    /**
     * Eight values, an x and y pair per corner, in the order top-left, top-right, bottom-right,
     * bottom-left, as Path.addRoundRect expects. By default the top corners are square and the
     * bottom corners have a 10px radius.
     */
    final float[] radii = new float[]{0, 0, 0, 0, 10, 10, 10, 10};

    RectF outerRect = new RectF();
    RectF innerRect = new RectF();
    private Paint fillPaint, strokePaint;
    private Path outerPath, innerPath;


    public RoundRectDrawable() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        outerPath = new Path();
        innerPath = new Path();
    }


    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        fillPaint.setColor(fillColor);
        invalidateSelf();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        strokePaint.setColor(strokeColor);
        invalidateSelf();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        strokePaint.setStrokeWidth(strokeWidth);
        // Stroke width changes the inner rect, so the paths are marked stale; the color setters
        // only ask for a redraw.
        pathDirty = true;
        invalidateSelf();
    }

    boolean fullRound;
    /**
     * Set by setStrokeWidth and setCornerRadii so that the next draw rebuilds the paths.
     */
    private boolean pathDirty;

    public void setFullRound(boolean fullRound) {
        this.fullRound = fullRound;
        invalidateSelf();
    }
    /**
     * The canvas size the current paths were built for.
     */
    int lastWidth, lastHeight;
    @Override
    public void draw(Canvas canvas) {
        // The size comes from the canvas, not from getBounds, so the shape fills whatever canvas
        // it is drawn on.
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // && binds tighter than ||, so a size change counts only when the new value is above 0; a
        // 0×0 canvas keeps the old paths.
        if (fullRound || pathDirty || lastWidth != w && w > 0 || lastHeight != h && h > 0) {
            if (fullRound) {
                // fullRound is used up here. All radii become h/2, so h 48 gives 24 at every
                // corner, a pill shape. They keep that value on later resizes until a setter
                // changes them.
                fullRound = false;
                if (radii != null && radii.length > 0) {
                    for (int i = 0; i < radii.length; i++) {
                        radii[i] = h / 2f;
                    }
                }
            }
            pathDirty = false;
            lastWidth = w;
            lastHeight = h;
            // 外圆角矩形路径,方向顺时针
            outerRect.set(0, 0, w, h);
            outerPath = new Path();
            outerPath.addRoundRect(outerRect, radii, Path.Direction.CW);

            // 内圆角矩形路径，向内缩进strokeWidth/2,方向顺时针
            innerRect.set(strokeWidth / 2f, strokeWidth / 2f, w - strokeWidth / 2f, h - strokeWidth / 2f);
            // With strokeWidth 2 and width 100, the inner rect spans 1..99, so the centered stroke
            // covers 0..100 and is not cut off at the canvas edge.
            innerPath = new Path();
            innerPath.addRoundRect(innerRect, radii, Path.Direction.CW);
        }
        // The fill covers the outer path; the outline is drawn after it so it stays visible on
        // top.
        canvas.drawPath(outerPath, fillPaint);
        canvas.drawPath(innerPath, strokePaint);

    }

    float cornerTopLeft, cornerTopRight, cornerBottomRight, cornerBottomLeft;

    /**
     * @param cornerTopLeft     左上角半径
     * @param cornerTopRight    右上角半径
     * @param cornerBottomRight 右下角半径
     * @param cornerBottomLeft  左下角半径
     */
    public void setCornerRadii(float cornerTopLeft, float cornerTopRight, float cornerBottomRight, float cornerBottomLeft) {
        this.cornerTopLeft = cornerTopLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomRight = cornerBottomRight;
        this.cornerBottomLeft = cornerBottomLeft;
        // With any negative radius the four fields are still stored, but radii and the paths stay
        // as they were and no redraw is requested.
        if (cornerTopLeft < 0 || cornerTopRight < 0 || cornerBottomRight < 0 || cornerBottomLeft < 0) {
            return;
        }
        // Each radius fills both the x and the y slot of its corner, so every corner is a circular
        // arc.
        radii[0] = cornerTopLeft;
        radii[1] = cornerTopLeft;

        radii[2] = cornerTopRight;
        radii[3] = cornerTopRight;

        radii[4] = cornerBottomRight;
        radii[5] = cornerBottomRight;

        radii[6] = cornerBottomLeft;
        radii[7] = cornerBottomLeft;
        // Makes the next draw rebuild the paths with the new radii.
        pathDirty = true;
        invalidateSelf();
    }


    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever colors are set.
        return PixelFormat.TRANSLUCENT;
    }
}
