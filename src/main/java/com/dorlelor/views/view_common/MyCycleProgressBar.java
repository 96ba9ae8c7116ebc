/*
 * Draws a circular progress ring with a percentage label in the middle. percent is on a 0 to 100
 * scale and is either set directly by setmCurData or animated by setPercentData. Each draw turns
 * it into the sweep of an arc and the text of the label. onLayout stores the measured size and
 * derives the arc bounds, inset by the stroke width; most setters only change paints, so their
 * effect appears at the next redraw.
 */
package com.dorlelor.views.view_common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.dorlelor.device.DensityUtils;

public class MyCycleProgressBar extends View {
    /**
     * Holds progress on a 0 to 100 scale and starts at 0.1 until a value is set.
     */
    private float percent = 0.1f;
    private Context context;
    private Paint centerPaint;
    private Paint backgroundArcPaint, progressPaint, textPaint;
    private RectF arcRect, viewRect;
    private boolean isGradient, animated;
    private int viewWidth, viewHeight;
    /**
     * Reused on every draw to measure the label.
     */
    private Rect textBounds;

    private int arcCircleColor, arcColor, paintWidth, circleRadius, centerTextColor, centerTextSize,gradientStart,gradientEnd;

    public MyCycleProgressBar(Context context) {
        this(context, null);
    }

    public MyCycleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCycleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        arcCircleColor = 0x100000FF;//外圆背景颜色
        arcColor = 0xffff0000;//圆弧颜色
        paintWidth = DensityUtils.dp2px(context, 8f);//圆弧宽度
        centerTextColor = 0xff0000ff;//中央百分比字颜色
        centerTextSize = DensityUtils.dp2px(context, 20f);//中央百分比字体大小
        circleRadius = DensityUtils.dp2px(context, 37.5f);//中央圆半径

        gradientStart=0xfff2556f;//渐变开始颜色
        gradientEnd=0xfff7a84b;//渐变结束颜色

        initPaints();
    }

    /**
     * Without a measured size the rectangles keep their earlier values. The inset works like this:
     * a 200 px view with an 8 px stroke gives arc bounds from 8 to 192.
     */
    private void updateRects() {
        if (viewWidth > 0 && viewHeight > 0) {
            viewRect.set(0, 0, viewWidth, viewHeight);
            arcRect.set(paintWidth, paintWidth, viewWidth - paintWidth, viewHeight - paintWidth);
        }
    }

    private void initPaints() {
        /*中央圆点*/
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(gradientStart);

        /*背景弧*/
        backgroundArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundArcPaint.setStyle(Paint.Style.STROKE);
        backgroundArcPaint.setStrokeWidth(paintWidth);
        backgroundArcPaint.setColor(arcCircleColor);
        backgroundArcPaint.setStrokeCap(Paint.Cap.ROUND);
        /*进度弧*/
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(paintWidth);
        progressPaint.setColor(arcColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        /*中间文本*/
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(centerTextColor);
        textPaint.setTextSize(centerTextSize);

        viewRect = new RectF();
        arcRect = new RectF();
        textBounds = new Rect();

    }

    /**
     * The canvas is first rotated by -90 degrees about the centre, which moves the arc's zero
     * angle from 3 o'clock to 12 o'clock, so progress grows clockwise from the top. The sweep is
     * percent scaled to degrees: 25 gives 90, a quarter circle ending at 3 o'clock. The canvas is
     * then rotated back so the top dot and the label are drawn upright; the dot is centred on the
     * ring's stroke at the top, with half the stroke width as its radius.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        /*开始旋转*/
        canvas.rotate(-90, getWidth() / 2, getHeight() / 2);
        /*背景弧*/
        canvas.drawArc(arcRect, 0, 360, false, backgroundArcPaint);
        // The start, end, start color list wraps around the full circle, so both ends meet in the
        // start color. A new shader is built on every draw while gradient mode is on.
        if (isGradient) {
            SweepGradient gradient = new SweepGradient(getWidth() / 2,
                    getHeight() / 2,
                    new int[]{gradientStart,gradientEnd, gradientStart},
                    null);
            progressPaint.setShader(gradient);
        }
        /*进度弧*/
        canvas.drawArc(arcRect, 0, percent * 360 / 100, false, progressPaint);
        /*停止旋转*/
        canvas.rotate(90, getWidth() / 2, getHeight() / 2);

        /*顶部圆点*/
        canvas.drawCircle(getWidth() / 2, paintWidth, paintWidth / 2, centerPaint);
        /*中间文本*/
        String percentStr = "" + percent + "%";
        // The label is the raw float text, so 12.5 shows as "12.5%". Its measured bounds are used
        // to centre it on the middle of the view.
        textPaint.getTextBounds(percentStr, 0, percentStr.length(), textBounds);

        canvas.drawText(percentStr,
                getWidth() / 2 - textBounds.width() / 2,
                getHeight() / 2 + textBounds.height() / 2,
                textPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // The rectangles are rebuilt when the measured width is positive and the width or the
        // height has changed.
        if (w > 0 && (w != viewWidth || h != viewHeight)) {
            viewWidth = w;
            viewHeight = h;
            updateRects();
        }
    }

    /**
     * 设置圆弧背景
     *
     * @param color
     */
    public void setArcCirclePaintColor(int color) {
        this.arcCircleColor = color;
        if (backgroundArcPaint != null)
            this.backgroundArcPaint.setColor(arcCircleColor);
    }

    /**
     * 设置圆弧颜色
     *
     * @param color      圆弧绘制色
     * @param startColor 进度开始色
     * @param endColor   进度结束色
     * @param isGradient 为true时，圆弧颜色为渐变色
     */
    public void setArcPaintColor(int color, int startColor, int endColor, boolean isGradient) {
        this.arcColor = color;
        this.isGradient = isGradient;
        // The top dot takes the gradient start color in gradient mode and the plain arc color
        // otherwise.
        if (isGradient) {
            this.gradientEnd = endColor;
            this.gradientStart = startColor;
            centerPaint.setColor(gradientStart);
        } else {
            centerPaint.setColor(arcColor);
            progressPaint.setShader(null);
        }
        if (progressPaint != null)
            progressPaint.setColor(arcColor);
    }

    /**
     * 设置中间文字颜色
     *
     * @param color
     */
    public void setCentTextPaintColor(int color) {
        this.centerTextColor = color;
        if (textPaint != null)
            textPaint.setColor(centerTextColor);
    }

    /**
     * 设置文字字体
     *
     * @param size
     */
    public void setCenterTextSize(int size) {
        this.centerTextSize = size;
        if (textPaint != null)
            textPaint.setTextSize(centerTextSize);
    }

    /**
     * 设置圆弧的宽度
     *
     * @param width
     */
    public void setPaintWidth(int width) {
        this.paintWidth = width;
        if (progressPaint != null)
            this.progressPaint.setStrokeWidth(paintWidth);
        if (backgroundArcPaint != null)
            this.backgroundArcPaint.setStrokeWidth(paintWidth);
        // updateRects reuses the stored size, so the arc inset follows the new width; no redraw is
        // requested here.
        updateRects();
    }

    /**
     * 设置内圆环进度
     *
     * @param animatedTime 动画时长
     * @param noAnimation  为true时播放0到99的进度动画
     */
    public void setPercentData(long animatedTime, final boolean noAnimation) {
        animated = noAnimation;
        // When true, plays a decelerating animation from 0 to 99 over animatedTime milliseconds.
        // When false, percent is left unchanged and nothing is redrawn.
        if (noAnimation) {
            ValueAnimator valueAnimator =  ValueAnimator.ofFloat(0, 99);
            valueAnimator.setDuration(animatedTime);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // Rounds each frame to two decimals: 45.678 becomes round(4567.8) = 4568,
                    // which is then divided back to 45.68.
                    percent = Math.round(value * 100) / 100f;
                    if (noAnimation) invalidate();
                }
            });

            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.start();
        }
    }

    /**
     * 设置静态进度(0-100)
     *
     * @param percent
     */
    public void setmCurData(float percent) {
        // Clamps to 0..100: -5 becomes 0 and 150 becomes 100.
        if (percent < 0) {
            percent = 0;
        }
        percent = percent > 100 ? 100 : percent;
        this.percent = percent;
        invalidate();
    }
}
