/*
 * Draws a ring gauge: a full faint track circle, an arc that sweeps clockwise from twelve o'clock
 * through percent of 360 degrees with a two-color sweep gradient, and a dot marking the top.
 * setAnim can spin the whole view without end through its rotation property, and attach and detach
 * restart and stop that spin. setPercentData animates percent toward a target with a duration
 * proportional to the distance, while setmCurData jumps straight to a value.
 */
package com.zalrabex.bl.view.custom_view;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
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
import android.view.animation.LinearInterpolator;

import com.zalrabex.bl.utils.DensityUtils;

public class MyAnimCycleProgressBar extends View {

    /**
     * 用于控制进度旋转的属性
     */
    private float percent = 50;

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
     * 上次测量的宽高
     */
    private int lastWidth = 0, lastHeight = 0;

    public MyAnimCycleProgressBar(Context context) {
        this(context, null);
    }

    public MyAnimCycleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyAnimCycleProgressBar(Context context, AttributeSet attrs,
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

        ringSize = DensityUtils.dp2px(context, 100);

        //渐变从这里开始
        gradientStartColor = 0xFF1E90FF;

        //渐变反面颜色
        gradientEndColor = 0x00FFFFFF;

        // Builds the paints from the colors and widths just set, so those fields must be assigned
        // before this call.
        initPaints();
    }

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
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        boundsRect = new RectF();

        ovalRect = new RectF();

        textBounds = new Rect();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Turns the canvas so that arc angle 0, which is normally at three o'clock, lies at twelve
        // o'clock.
        canvas.rotate(-90, getWidth() / 2, getHeight() / 2);
        canvas.drawArc(ovalRect, 0, 360, false, trackPaint);
        // Created while the canvas is turned, so the gradient's start also lies at the top, where
        // the arc begins.
        progressPaint.setShader(new SweepGradient(getWidth() / 2, getHeight() / 2, new int[]{gradientStartColor, gradientEndColor}, null));
        // Sweep in degrees. For example, a percent of 50 gives 180, which is half the ring.
        canvas.drawArc(ovalRect, 0, 360 * percent / 100, false, progressPaint);
        canvas.rotate(90, getWidth() / 2, getHeight() / 2);
        // Drawn after the canvas is turned back, at the top center. The oval's top edge sits at y
        // = strokeWidth, so the dot lies on the ring over the arc's start.
        canvas.drawCircle(getWidth() / 2, strokeWidth, strokeWidth / 2, centerPaint);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int mWidth = getMeasuredWidth();
        int mHeight = getMeasuredHeight();

        // Recomputed when the width or the height changes. The
        // oval is inset by strokeWidth on every side, so 300 px with a 24 px stroke gives 24 to
        // 276.
        if (mWidth > 0 && (mWidth != lastWidth || mHeight != lastHeight)) {
            this.lastWidth = mWidth;
            this.lastHeight = mHeight;

            boundsRect.set(0, 0, mWidth, mHeight);
            ovalRect.set(strokeWidth, strokeWidth, lastWidth - strokeWidth,
                    lastHeight - strokeWidth);
        }

    }

    /**
     * 转圈的动画
     */
    ObjectAnimator rotateAnimator;

    /**
     * 设置动画
     */
    public void setAnim() {
        try {
            if (rotateAnimator == null) {
                // Spins the whole view through its rotation property, one turn every 2 s,
                // linearly. It repeats forever. Later calls do nothing once it exists.
                rotateAnimator = ObjectAnimator.ofFloat(this, "rotation",
                        new float[]{0, 360});
                rotateAnimator.setDuration(2 * 1000);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts a spin that was cancelled on detach once the view is attached again.
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private ValueAnimator percentAnimator;

    public void setPercentData(float target, TimeInterpolator interpolator) {
        // Stops the previous animation so that two animators do not write percent at the same
        // time.
        if (percentAnimator != null) {
            percentAnimator.cancel();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(percent, target);
        percentAnimator = valueAnimator;
        // 30 ms per percentage point. For example, going from 20 to 80 takes 60 × 30 = 1800 ms.
        valueAnimator.setDuration((long) (Math.abs(percent - target) * 30f));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (Float) animation.getAnimatedValue();
                // Rounds to one decimal place. For example, 42.37 becomes 424 / 10 = 42.4.
                percent = Math.round(v * 10) / 10f;
                invalidate();
            }
        });
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();
    }

    /**
     * 设置当前进度
     *
     * @param percent 进度，限制在0到100之间
     */
    public void setmCurData(int percent) {
        // Clamps to the range 0 to 100. For example, −5 becomes 0 and 130 becomes 100.
        this.percent = percent < 0 ? 0 : percent;
        if (this.percent > 100) {
            this.percent = 100;
        }

        invalidate();
    }


}
