/*
 * Draws the crop frame over the image: a translucent dark mask over the whole view, with a
 * transparent window cut out of it and a white outline around the window. The window is recomputed
 * on every draw from the view size and the ratio given to setScale. It is the largest rectangle of
 * that ratio that fits, centred in the view.
 */
package com.zalrabex.bl.view.picture_cropping;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalrabex.bl.utils.DensityUtils;

public class PicCropCover extends View {

    private Paint maskPaint;

    private Paint clearPaint;

    private Paint borderPaint;

    private RectF outerRect;

    private RectF cropRect;

    private RectF borderRect;

    /**
     * Never negative, because setScale stores the absolute value. 0, the value before setScale is
     * called, selects a square window as wide as the view.
     */
    private float scale;

    public PicCropCover(Context context) {
        this(context, null);
    }

    public PicCropCover(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(0x90000000);
        maskPaint.setStyle(Paint.Style.FILL);
        // 关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, maskPaint);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(0x00ffffff);
        clearPaint.setStyle(Paint.Style.FILL);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);

        int border = DensityUtils.dp2px(context, 2);

        borderPaint.setStrokeWidth(border);

        outerRect = new RectF();
        cropRect = new RectF();
        borderRect = new RectF();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        int side = w * 1;

        outerRect.set(0, 0, w, h);

        if (scale == 0) {
            int top = (h - side) / 2;
            cropRect.set(0, top, w, top + side);
            borderRect.set(0, top, w, top + side);
        } else {

            // Height the window needs at full width, rounded. For a 1080-wide view with scale 0.75
            // this is 1440: if the view is 1500 high, the window is 1080x1440 at y=30; if it is
            // 1200 high, the width shrinks to 900 at x=90 with the full height.
            int hh = (int) (w / scale + 0.5);
            int x = 0;
            int y = 0;
            if (hh > h) {
                int ww = (int) (h * scale + 0.5);
                x = (w - ww) / 2;
                w = ww;
            } else {
                y = (h - hh) / 2;
                h = hh;
            }

            cropRect.set(x, y, x + w, y + h);
            borderRect.set(x, y, x + w, y + h);
        }

        canvas.drawRect(outerRect, maskPaint);// 绘制一个覆盖的遮罩层在屏幕上面
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));// 設置PorterDuff模式
        canvas.drawRect(cropRect, maskPaint);// 绘制一个裁剪的区域；这个裁剪区域就已经透明了
        maskPaint.setXfermode(null);// 恢复成默认
        canvas.drawRect(borderRect, borderPaint);
        super.onDraw(canvas);
    }

    /**
     * A negative ratio is folded to a positive one, and invalidate redraws the frame with it.
     */
    public void setScale(float scale) {
        this.scale = Math.abs(scale);
        invalidate();
    }


}
