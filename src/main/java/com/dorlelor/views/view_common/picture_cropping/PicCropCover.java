/*
 * Draws the dimmed overlay, with a clear crop window and a white border, that sits over the crop
 * image. setScale stores the frame's width-to-height ratio and redraws; onDraw fits the largest
 * rectangle of that ratio into the view and centers it, and a ratio of 0 gives a square as wide as
 * the view. The window is cut out by painting the whole view dark and then clearing the rectangle,
 * so the image below shows through.
 */
package com.dorlelor.views.view_common.picture_cropping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.util.device.DensityUtils;

public class PicCropCover extends View {

    private Paint maskPaint;
    private Paint borderPaint;
    private Paint fillPaint;
    private RectF viewRect;
    private RectF cropRect, borderRect;
    private float scale;

    public PicCropCover(Context context) {
        this(context, null);
    }

    public PicCropCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context) {
        int color = 0x90000000;

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(color);
        maskPaint.setStyle(Paint.Style.FILL);
        // A software layer lets the CLEAR transfer mode in onDraw erase mask pixels to
        // transparency rather than painting them solid, so the crop window shows the picture
        // beneath.
        setLayerType(View.LAYER_TYPE_SOFTWARE, maskPaint);

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0x00ffffff);
        fillPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStyle(Paint.Style.STROKE);

        int borderWidth = DensityUtils.dp2px(context, 2);
        borderPaint.setStrokeWidth(borderWidth);

        viewRect = new RectF();
        cropRect = new RectF();
        borderRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int size = w * 1;

        viewRect.set(0, 0, w, h);
        // Scale 0 is also the value before setScale is first called.
        if (scale == 0) {
            int t = ((h - size) / 2);
            int r = w;
            cropRect.set(0, t, r, t + size);
            borderRect.set(0, t, r, t + size);
        } else {
            int l = 0;
            int t = 0;
            int tw = w;
            // Frame height from the width and ratio, rounded. For example, w = 1080, h = 1600 and
            // scale 0.75 give th = 1440, so t = 80 and the frame runs from 0,80 to 1080,1520.
            int th = (int) ((w / scale) + 0.5);
            // Too tall for the view: the height is capped at h and the width derived from it,
            // centered horizontally; scale 0.5 in the same view gives tw = 800 and l = 140.
            if (th > h) {
                th = h;
                tw = (int) ((th * scale) + 0.5);
                l = (w - tw) / 2;
                t = 0;
            } else {
                l = 0;
                t = (h - th) / 2;
            }
            cropRect.set(l, t, l + tw, t + th);
            borderRect.set(l, t, l + tw, t + th);
        }
        canvas.drawRect(viewRect, maskPaint);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawRect(cropRect, maskPaint);
        // The transfer mode is reset so the next onDraw starts by painting a plain mask again.
        maskPaint.setXfermode(null);
        canvas.drawRect(borderRect, borderPaint);

        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setScale(float scale) {
        // Negative ratios are made positive.
        this.scale = Math.abs(scale);
        invalidate();
    }

}
