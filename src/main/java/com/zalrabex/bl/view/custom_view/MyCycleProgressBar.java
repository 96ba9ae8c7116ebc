/*
 * Draws a ring gauge with a faint full track, a progress arc that starts at twelve o'clock, a dot
 * at the top and the percent as text in the center. The arc uses one flat color or, after
 * setArcPaintColor with gradients enabled, a sweep gradient. Layout and setPaintWidth both
 * recompute the oval through updateRect. setPercentData can run percent up from 0 to 99, and
 * setmCurData sets it directly.
 */
package com.zalrabex.bl.view.custom_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.zalrabex.bl.utils.DensityUtils;

public class MyCycleProgressBar extends View {

    /**
     * 用于控制进度旋转的属性
     */
    private float percent = 0.1f;

    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 跑道颜色
     */
    private int trackColor;
    /**
     * 画笔
     */
    private Paint progressPaint, trackPaint, textPaint, centerPaint;

    private int progressColor;

    /**
     * 宽度
     */
    private int strokeWidth;

    /**
     * 中央字体颜色
     */
    private int textColor;

    /**
     * 中央字体大小
     */
    private int textSize;

    private int ringSize;

    /**
     * 圆环渐变颜色第一点
     */
    private int gradientStartColor;

    /**
     * 圆环渐变颜色第二点
     */
    private int gradientEndColor;

    /**
     * 绘制进度的矩形
     */
    private RectF ovalRect;

    /**
     * 用于定义绘制的范围
     */
    private RectF boundsRect;

    /**
     * 用于定义文字绘制的范围
     */
    private Rect textBounds;
    /**
     * Last measured size; stays 0 until the first layout with a positive width, which keeps
     * updateRect from running early.
     */
    private int viewWidth, viewHeight;
    /**
     * 是否要渐变色
     */
    private boolean gradientEnabled;

    /**
     * 是否要动画
     */
    private boolean isAnimated;

    public MyCycleProgressBar(Context context) {
        this(context, null);
    }

    public MyCycleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCycleProgressBar(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;


        //跑道颜色
        trackColor = 0x100000FF;
        //进度颜色
        progressColor = Color.RED;
        //圆弧的宽度
        strokeWidth = DensityUtils.dp2px(context, 8);

        //字体颜色
        textColor = Color.BLUE;

        //字体尺寸
        textSize = DensityUtils.dp2px(context, 20);

        ringSize = DensityUtils.dp2px(context, 37.5f);

        //渐变从这里开始
        gradientStartColor = 0xFFF2556F;

        //渐变反面颜色
        gradientEndColor = 0xFFF7A84B;
        initPaints();
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(gradientStartColor);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);// 或设置笔刷为圆角

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        boundsRect = new RectF();

        ovalRect = new RectF();

        textBounds = new Rect();
    }


    /**
     * Only changes the paint; the new color shows on the next redraw.
     */
    public void setArcCirclePaintColor(int color) {
        trackColor = color;
        if (trackPaint != null) {
            trackPaint.setColor(trackColor);
        }
    }

    /**
     * With gradientEnable false, the shader is cleared at draw time and the arc uses color; in
     * both cases the dot takes the arc's starting color.
     */
    public void setArcPaintColor(int color, int startColor, int endColor, boolean gradientEnable) {
        progressColor = color;
        gradientEnabled = gradientEnable;
        if (gradientEnable) {
            gradientEndColor = endColor;
            gradientStartColor = startColor;
            centerPaint.setColor(startColor);
        } else {
            centerPaint.setColor(progressColor);
        }
        if (progressPaint != null) {
            progressPaint.setColor(progressColor);
        }

    }

    public void setCentTextPaintColor(int color) {
        textColor = color;
        if (textPaint != null) {
            textPaint.setColor(textColor);
        }
    }

    public void setCenterTextSize(int size) {
        textSize = size;
        if (textPaint != null) {
            textPaint.setTextSize(textSize);
        }
    }

    public void setPaintWidth(int width) {
        strokeWidth = width;
        if (progressPaint != null) {
            progressPaint.setStrokeWidth(width);
        }
        if (trackPaint != null) {
            trackPaint.setStrokeWidth(width);
        }
        // Recomputes the oval inset for the new width, but only once a layout has set the view
        // size.
        updateRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(-90, getWidth() / 2, getHeight() / 2);
        canvas.drawArc(ovalRect, 0, 360, false, trackPaint);
        if (gradientEnabled) {
            // Uses start, end, start so that the gradient's ends match where the arc begins at the
            // top.
            progressPaint.setShader(new SweepGradient(getWidth() / 2, getHeight() / 2, new int[]{gradientStartColor, gradientEndColor, gradientStartColor}, null));
        } else {
            progressPaint.setShader(null);
        }
        // Sweep in degrees. For example, a percent of 25 gives 90, a quarter of the ring.
        canvas.drawArc(ovalRect, 0, 360 * percent / 100, false, progressPaint);
        canvas.rotate(90, getWidth() / 2, getHeight() / 2);
        // The oval's top edge is at y = strokeWidth, so after the canvas is turned back the dot
        // sits on the ring at twelve o'clock.
        canvas.drawCircle(getWidth() / 2, strokeWidth, strokeWidth / 2, centerPaint);
        // The float's own string form, such as "33.46%", or "50.0%" for a whole number.
        String text = String.valueOf(percent) + "%";
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Centers the text's bounding box: x is the middle minus half the width, and the baseline
        // is the middle plus half the height.
        canvas.drawText(text, getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 + textBounds.height() / 2, textPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();
        //如果宽度或高度变化
        if (mWidth > 0 && (mWidth != viewWidth || mHeight != viewHeight)) {
            this.viewWidth = mWidth;
            this.viewHeight = mHeight;
            // Updates the stored size first, because updateRect reads it.
            updateRect();
        }
    }

    private void updateRect() {
        if (viewWidth > 0 && viewHeight > 0) {
            boundsRect.set(0, 0, viewWidth, viewHeight);
            // Insets by the stroke width on every side, so the stroke's outer half stays inside
            // the view.
            ovalRect.set(strokeWidth, strokeWidth, viewWidth - strokeWidth,
                    viewHeight - strokeWidth);
        }
    }

    public void setPercentData(long runTime, boolean isToAnim) {
        isAnimated = isToAnim;
        if (isAnimated) {
            // Always runs from 0 to 99 and slows down toward the end; with isToAnim false nothing
            // happens at all.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 99);
            valueAnimator.setDuration(runTime);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float v = (float) animation.getAnimatedValue();
                    // Rounds to two decimal places. For example, 33.456 becomes 3346 / 100 =
                    // 33.46.
                    percent = Math.round(v * 100) / 100f;
                    if (isToAnim) {
                        invalidate();
                    }
                }
            });
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.start();
        }

    }

    /**
     * 设置当前进度
     *
     * @param percent 进度，限制在0到100之间
     */
    public void setmCurData(float percent) {
        // Clamps to the range 0 to 100 before redrawing.
        this.percent = percent < 0 ? 0 : percent;
        if (this.percent > 100) {
            this.percent = 100;
        }
        invalidate();
    }

}
