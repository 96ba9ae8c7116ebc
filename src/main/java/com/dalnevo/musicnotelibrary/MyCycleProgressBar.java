/*
 * Draws a circular progress ring with a faint full-circle track, a progress arc that starts at the
 * top, a small dot at the top, and optional centred text. setmCurData clamps a value to
 * 0..totalNum, turns it into the sweep fraction progressRatio and the label text, then redraws.
 * setPercentData animates toward a target by feeding rounded values into setmCurData. onLayout and
 * setViewParams both recompute the arc rectangle inset by the stroke width, and onDraw depends on
 * that rectangle.
 */
package com.dalnevo.musicnotelibrary;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class MyCycleProgressBar extends View {

    private int          viewWidth, viewHeight;
    private int          centerColor;
    private int          gradientEndColor;
    private int          trackColor;
    private int          progressColor;
    private int          strokeWidth;
    private int          textColor;
    private int          textSize;
    private Paint        trackPaint;
    private Paint        progressPaint;
    private Paint        textPaint;
    /**
     * Last value passed to setmCurData, in the 0..totalNum range; setPercentData animates from
     * here, starting at 50.
     */
    private float        curPercent = 50f;//圆环百分比 动画
    private String       tag        = "";
    private String       text       = "";
    /**
     * Divisor that maps a value to progressRatio; also the upper clamp for values.
     */
    private int          totalNum   = 100;//圆环总值
    private RectF        bounds;
    private RectF        arcRect;
    private Rect         textBounds;
    /**
     * Fraction of the full circle the progress arc sweeps, kept between 0 and 1.
     */
    private float        progressRatio = 1;
    private boolean      showText;
    private Paint        centerPaint;//小圆的画笔
    /**
     * 0 draws a plain colour, 1 draws a centre-end-centre sweep, and any other value draws a
     * two-stop sweep placed by progressRatio.
     */
    private int          shaderType;
    private Context      context;
    /**
     * 1 truncates the label to an integer; any other value prints the float.
     */
    int txtType = 0;//0代表显示小数  1,代表整数

    public MyCycleProgressBar(Context context) {
        this(context, null);
    }

    public MyCycleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sizes are converted from dp to pixels here, so setViewParams expects its strokeWidth and
     * textSize already in pixels.
     */
    public MyCycleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        trackColor = 0x100000FF;
        progressColor = 0xffff0000;
        strokeWidth = ScreenUtils.dipToPx(context, 8);
        textColor = 0xff0000ff;
        textSize = ScreenUtils.dipToPx(context, 20);
        centerColor = 0xfff2556f;
        gradientEndColor = 0xfff7a84b;

        initPaints();
    }

    /**
     * Rebuilds every paint and the rectangles from the current fields, so arcRect is empty again
     * until onLayout or setViewParams sets it.
     */
    private void initPaints() {
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(centerColor);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        bounds = new RectF();
        arcRect = new RectF();
        textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating by -90 degrees moves the arc's 0-degree start from the right side to the top.
        canvas.rotate(-90, getWidth() / 2, getHeight() / 2);

        //基准圆环
        canvas.drawArc(arcRect, 0, 360, false, trackPaint);
        //进度圆环
        switch (shaderType) {
            // The shader is cleared so the plain progress colour is used.
            case 0:
                progressPaint.setShader(null);
                break;
            case 1:
                progressPaint.setShader(new SweepGradient(
                        getWidth() / 2, getHeight() / 2, new int[]{centerColor, gradientEndColor, centerColor},
                        null));
                break;
            default:
                progressPaint.setShader(new SweepGradient(
                        getWidth() / 2, getHeight() / 2, new int[]{centerColor, gradientEndColor},
                        new float[]{Math.min(1 - progressRatio, progressRatio), progressRatio}));
                break;

        }
        // The sweep is proportional: progressRatio 0.25 sweeps 90 degrees clockwise from the top.
        canvas.drawArc(arcRect, 0, progressRatio * 360, false, progressPaint);
        // Undoing the rotation before the dot and text keeps them upright in view coordinates.
        canvas.rotate(90, getWidth() / 2, getHeight() / 2);
        // The dot sits at the top centre, on the ring's inset line, with a radius of half the
        // stroke width.
        canvas.drawCircle(getWidth() / 2, strokeWidth, strokeWidth / 2, centerPaint);
        //需要写文字
        if (showText) {
            // textSize / 3 pushes the text's baseline down so the text looks roughly centred
            // vertically.
            canvas.drawText(text, viewWidth / 2, viewHeight / 2 + textSize / 3, textPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Geometry is recomputed when the width is positive and the width or height changes.
        if (width > 0 && (width != viewWidth || height != viewHeight)) {
            viewWidth = width;
            viewHeight = height;
            bounds.set(0, 0, width, height);
            // The arc is inset by the stroke width so the round-capped stroke stays inside the
            // view.
            arcRect.set(strokeWidth, strokeWidth, viewWidth - strokeWidth, viewHeight - strokeWidth);
        }
    }

    /**
     * 是否需要显示文字
     */
    public void setNeedTxtShow(boolean nedd) {
        // Takes effect on the next draw; this setter does not call invalidate.
        showText = nedd;
    }

    /**
     * 根据最后的程度开始动画刷新
     */
    public void setPercentData(float numData, TimeInterpolator interpolator) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(curPercent,
                numData);
        // Duration is 30 ms per unit of change: animating from 50 to 80 takes 900 ms.
        valueAnimator.setDuration((long) (Math.abs(curPercent - numData) * 30));
        valueAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float percent = (Float) animation.getAnimatedValue();
                        // Each frame rounds to one decimal, for example 37.46 becomes 37.5, before
                        // the value is clamped and displayed.
                        setmCurData(Math.round(percent * 10) / 10f);
                    }
                });
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.start();

    }

    /**
     * 圆环的颜色设置
     *
     * @param shaderType 类型 0.只展示相关色 1.中间色呈现整个圆环颜色
     */
    public void setShaderType(int shaderType) {
        // Any value other than 0 or 1 selects the progress-positioned two-stop gradient.
        this.shaderType = shaderType;
        invalidate();

    }


    public void setTag(String tag) {
        // This overloads View.setTag(Object) rather than overriding it; the string becomes the
        // label suffix on the next setmCurData.
        this.tag = tag;

    }

    public void setTotalNum(int total) {
        // Zero or negative totals make the value clamp and the ratio division in setmCurData
        // misbehave; it applies from the next setmCurData.
        totalNum = total;
    }

    public void setTxtType(int type) {
        txtType = type;
    }


    /**
     * 每个圆环各个部分的颜色设置
     *
     * @param trackColor 进度条外围圆圈的颜色
     * @param progressColor 进度条颜色
     * @param centerColor 小圆颜色
     */
    public void setViewParams(int trackColor, int progressColor, int strokeWidth, int textColor, int textSize, int centerColor, int gradientEndColor) {
        // strokeWidth and textSize are taken as pixels; -1 for either colour keeps the current
        // one. This method does not invalidate the view.
        this.trackColor = trackColor;
        this.progressColor = progressColor;
        this.strokeWidth = strokeWidth;
        this.textColor = textColor;
        this.textSize = textSize;


        if (centerColor != -1) {
            this.centerColor = centerColor;
        }
        if (gradientEndColor != -1) {
            this.gradientEndColor = gradientEndColor;
        }
        // The paints and rectangles are rebuilt, so arcRect must be recomputed below when the view
        // has already been laid out.
        initPaints();
        if (viewWidth > 0) {
            bounds.set(0, 0, viewWidth, viewHeight);
            arcRect.set(this.strokeWidth, this.strokeWidth, viewWidth - this.strokeWidth, viewHeight - this.strokeWidth);
        }

    }

    public void setmCurData(float mCurData) {
        // Example: with totalNum 200, a value of 250 is clamped to 200 and gives ratio 1, while 50
        // gives 0.25.
        if (mCurData < 0) {
            mCurData = 0;
        }
        if (mCurData > totalNum) {
            mCurData = totalNum;
        }
        curPercent = mCurData;
        if (txtType == 1) {
            // Example: 37.5 with tag "%" shows "37%" when txtType is 1 and "37.5%" otherwise.
            text = (int) mCurData + tag;
        } else {
            text = mCurData + tag;
        }
        progressRatio = mCurData / totalNum;
        if (progressRatio > 1) {
            progressRatio = 1f;
        }
        if (progressRatio<0){
            progressRatio=0f;
        }
        invalidate();
    }
}
