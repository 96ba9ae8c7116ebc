/*
 * Draws a flat horizontal bar with three parts: a full-size background, a progress rectangle
 * filled from the left edge, and an optional narrow marker at a fixed 17% of the width.
 * onSizeChanged stores the size and lays out all three rectangles. setCurNum lays out the
 * progress rectangle from that stored width. onDraw paints the rectangles in the order background,
 * progress, marker, so the marker sits on top.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.R;
import com.dorlelor.device.DensityUtils;

/**
 * 自定义进度条
 */
public class MProgressBar extends View {
    private Context context;
    private Paint backgroundPaint, midPaint, progressPaint;
    private RectF backgroundRect, progressRect, midRect;
    /**
     * The last positive size seen in onSizeChanged; both stay 0 until the first layout.
     */
    int width, height;

    private int backgroundColor;
    private int midColor;
    private int progressColor;
    private final float midRatio = 0.17f;//中间点左右位置百分比

    /**
     * Set once at construction as 5dp converted to pixels.
     */
    private int barWidth;//中间点宽度

    private float curNum;
    private boolean showMid;

    public MProgressBar(Context context) {
        super(context);
        init(context);
    }

    public MProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        curNum = 0;
        barWidth = DensityUtils.dp2px(context, 5);
        backgroundColor = getResources().getColor(R.color.gray_d7);
        midColor = getResources().getColor(R.color.app_translate);
        progressColor = getResources().getColor(R.color.red_da6666);
        backgroundPaint = createPaint(backgroundColor);
        midPaint = createPaint(midColor);
        progressPaint = createPaint(progressColor);
        backgroundRect = createRect();
        midRect = createRect();
        progressRect = createRect();
    }

    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    private RectF createRect() {
        return new RectF();
    }

    /**
     * Lays out the background, the marker and the progress rectangle from the stored curNum.
     * For example, a width of 300 puts the marker from 51 to 51 plus barWidth.
     */
    private void updateRects() {
        if (backgroundRect != null)
            backgroundRect.set(0, 0, width, height);
        if (midRect != null)
            midRect.set(width * midRatio, 0, width * midRatio + barWidth, height);
        if (progressRect != null)
            progressRect.set(0, 0, width * curNum, height);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            //背景
            canvas.drawRect(backgroundRect, backgroundPaint);
            //进度
            canvas.drawRect(progressRect, progressPaint);
            //中间
            if (showMid)
                canvas.drawRect(midRect, midPaint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*尺寸改变之后构建*/
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored, so the previous rectangles stay.
        if (w > 0 && h > 0) {
            width = w;
            height = h;
            updateRects();
        }
    }

    /**
     * 改变进度
     *
     * @param cur
     */
    public void setCurNum(float cur) {
        // Clamps to 0..1 and scales the stored width: a width of 300 and 0.5 give a rectangle 150
        // wide. A call made before the first layout uses width 0 and gives an empty rectangle
        // until the first layout rescales it.
        if (cur < 0) {
            cur = 0f;
        }
        if (cur > 1) {
            cur = 1f;
        }

        try {
            curNum = cur;
            progressRect.set(0, 0, width * cur, height);
            // postInvalidate allows this to be called from a thread other than the UI thread.
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置颜色
     *
     * @param bgColor       背景颜色
     * @param midColor      中间点颜色
     * @param progressColor 进度颜色
     */
    public void setMColor(int bgColor, int midColor, int progressColor) {
        try {
            // A color of 0 means that part is left unchanged, so fully transparent black cannot be
            // set here.
            if (bgColor != 0) {
                this.backgroundColor = bgColor;
                backgroundPaint.setColor(bgColor);
            }
            if (midColor != 0) {
                this.midColor = midColor;
                this.midPaint.setColor(midColor);
            }
            if (progressColor != 0) {
                this.progressColor = progressColor;
                this.progressPaint.setColor(progressColor);
            }
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置中间点是否显示
     *
     * @param show
     */
    public void setShowMid(boolean show) {
        this.showMid = show;
        invalidate();
    }
}
