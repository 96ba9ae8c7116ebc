/*
 * Draws a circular progress ring: a full background circle, a progress arc whose sweep follows
 * percent on a 0–100 scale, a dot at the top where the arc starts, and the percent text in the
 * middle. The constructor sets default colors and dp-based sizes, then builds the paints and
 * rects. onLayout sizes the arc rect once the view is measured, and onDraw reads all of this on
 * every frame. percent is changed either directly by setmCurData or by the animator that
 * setPercentData starts; both paths end in a redraw.
 */
package com.dalnorel;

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

import com.zalrabex.bl.utils.DensityUtils;

public class MyCycleProgressBar extends View {
    private Context context;
    private int bgArcColor;

    private int progressColor;

    private int gradientStartColor;
    private int  gradientEndColor;

    private int paintWidth;
    private int centerTextColor;

    private int centerTextSize;
    private int extraSize;
    private int viewHeight;
    private int viewWidth;
    /**
     * Progress on a 0–100 scale, not a fraction; onDraw maps it to a sweep of 360 * percent / 100
     * degrees.
     */
    private float percent = 0.1f;
    private Paint centerPaint;
    private Paint bgArcPaint;
    private Paint progressPaint;
    private Paint centerTextPaint;

    /**
     * bounds covers the whole view; arcRect is inset by paintWidth on each side, and both arcs are
     * drawn in it.
     */
    private RectF bounds;
    private RectF arcRect;
    private Rect textBounds;
    private boolean animated;

    private boolean gradientEnabled;

    public MyCycleProgressBar(Context context) {
        this(context, null);
    }

    private void updateRects() {
        // Returns early until layout has given the view a size, so setPaintWidth can be called
        // before the first layout.
        if (viewWidth <= 0 || viewHeight <= 0) return;
        bounds.set(0, 0, viewWidth, viewHeight);
        // For a 200×200 view with paintWidth 24, arcRect spans 24..176; the stroke is centered on
        // that edge and reaches 12px out, so it stays inside the view.
        arcRect.set(paintWidth, paintWidth, viewWidth - paintWidth, viewHeight-paintWidth);
    }
    /**
     * The paints read the current field values, so the constructor must set the defaults before
     * calling this; the rects that updateRects fills are also created here.
     */
    private void initPaints() {
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(gradientStartColor);

        bgArcPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(paintWidth);
        bgArcPaint.setColor(bgArcColor);
        bgArcPaint.setStrokeCap(Paint.Cap.ROUND); // 圆角样式

        progressPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(paintWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        centerTextPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        centerTextPaint.setStyle(Paint.Style.FILL);
        centerTextPaint.setColor(centerTextColor);
        centerTextPaint.setTextSize(centerTextSize);

        bounds = new RectF();
        arcRect = new RectF();
        textBounds = new Rect();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // 将画布左旋90度,因为角度是从有右往左画，所以左旋转90度后为0度开始
        canvas.rotate(-90,getWidth()/2,getHeight()/2);
        // 绘制背景圆弧
        canvas.drawArc(arcRect, 0, 360, false, bgArcPaint);
        // The sweep gradient is rebuilt on each frame around the view center. With null positions
        // its three colors are spread evenly: start at 0°, end at 180°, start again at 360°. The
        // rotated canvas puts 0° at the top.
        if (gradientEnabled) {
            progressPaint.setShader(new SweepGradient(getWidth()/2,getHeight()/2,new int[]{gradientStartColor, gradientEndColor,gradientStartColor},null)
            );
        } else {
            progressPaint.setShader(null);
        }
        // The sweep starts at the rotated 0°, so at percent 25 the arc runs 90° clockwise from the
        // top to the right-hand side.
        canvas.drawArc(arcRect, 0, 360 * percent / 100, false, progressPaint);
        // Undoes the rotation so the dot and the text are placed in screen coordinates.
        canvas.rotate(90,getWidth()/2,getHeight()/2);
        // A dot of diameter paintWidth on the ring's centerline at the top, where the arc starts;
        // its color comes from centerPaint, which setArcPaintColor sets to the gradient start or
        // to the plain progress color.
        canvas.drawCircle(getWidth()/2,0+paintWidth,paintWidth/2,centerPaint);
        // 绘制中央进度百分比文字
        String progressStr = String.valueOf(percent) + "%";
        centerTextPaint.getTextBounds(progressStr,0,progressStr.length(),textBounds);
        // The measured bounds center the text: x moves left by half its width and the baseline
        // moves down by half its height. String.valueOf prints the float as it is, so 30 shows as
        // "30.0%".
        canvas.drawText(progressStr, getWidth() / 2 - textBounds.width() / 2,getHeight()/2+textBounds.height()/2, centerTextPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The measured size is used as the drawing size; a width of 0 means the view is not
        // measured yet, and nothing is updated.
        int parentWidth = getMeasuredWidth();
        int parentHeight = getMeasuredHeight();
        // Rects are recomputed when the width or the height changes.
        if (parentWidth > 0 && (parentWidth != viewWidth || parentHeight != viewHeight)) {
            viewWidth = parentWidth;
            viewHeight = parentHeight;
            updateRects();
        }
    }

    /**
     * 设置背景圆环画笔颜色
     */
    public void setArcCirclePaintColor(int color) {
        bgArcColor = color;
        if (bgArcPaint != null) {
            bgArcPaint.setColor(bgArcColor);
        }
    }

    /**
     * 设置进度圆环画笔颜色
     */
    public void setArcPaintColor(int color,int gradientStartColor,int gradientEndColor,boolean gradientEnabled) {
        progressColor = color;
        this.gradientEnabled=gradientEnabled;
        if (gradientEnabled) {
            this.gradientEndColor=gradientEndColor;
            this.gradientStartColor=gradientStartColor;
            // The dot takes the gradient's start color so it matches the top of the gradient; with
            // the gradient off it takes the plain color, and the stored gradient colors are kept
            // for a later call.
            centerPaint.setColor(gradientStartColor);
        }else{
            centerPaint.setColor(color);
        }
        // The plain color is set even when the gradient is on; onDraw's shader then supplies the
        // arc colors instead.
        if (progressPaint != null) {
            progressPaint.setColor(progressColor);
        }

    }

    /**
     * 设置中间字体色
     */
    public void setCentTextPaintColor(int color) {
        centerTextColor = color;
        if (centerTextPaint != null) {
            centerTextPaint.setColor(centerTextColor);
        }
    }

    /**
     * 设置中间字体的大小
     */
    public void setCenterTextSize(int size) {
        centerTextSize = size;
        if (centerTextPaint != null) {
            centerTextPaint.setTextSize(centerTextSize);
        }
    }

    /**
     * 设置圆弧的画笔宽度
     */
    public void setPaintWidth(int size){
        paintWidth=size;
        if (progressPaint != null) {
            progressPaint.setStrokeWidth(paintWidth);
        }
        if (bgArcPaint != null) {
            bgArcPaint.setStrokeWidth(paintWidth);
        }
        // The arc rect depends on paintWidth, so it is recomputed here; before the first layout
        // this call changes nothing, and onLayout applies the new width once the view has a size.
        updateRects();
    }
    /*
    * 设置动画时间
    * */
    public void setPercentData(long animationDuration,boolean isAnimation){
        animated=isAnimation;
        if (isAnimation){
            // Animates from 0 to 99, not to 100. When isAnimation is false no animator is started
            // and percent keeps its value.
            ValueAnimator valueAnimator=ValueAnimator.ofFloat(0f,99f);
            valueAnimator.setDuration(animationDuration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float per = (Float) animation.getAnimatedValue();
                    // Rounds to two decimals: 45.678 becomes round(4567.8) = 4568, which gives
                    // 45.68.
                    percent = ((float) Math.round(per * 100) / 100);
                    if (isAnimation){
                        invalidate();
                    }
                }
            });
            // The decelerate curve fills the ring fast at first and slowly near 99.
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.start();
        }

    }
    public void setmCurData(float data) {
        // Clamps to 0–100, so -5 becomes 0 and 140 becomes 100, then redraws.
        if (data < 0)
            data = 0;
        if (data > 100)
            data = 100;
        percent = data;
        invalidate();
    }
    public MyCycleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCycleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Colors are ARGB literals; the stroke width (8dp) and text size (20dp) are converted from
        // dp so they scale with screen density.
        bgArcColor=0x100000FF;
        progressColor=0xFFFF0000;
       paintWidth = DensityUtils.dpToPx(context,8);
       centerTextColor=0xFF0000FF;
       centerTextSize=DensityUtils.dpToPx(context,20);
       extraSize=DensityUtils.dpToPx(context,37.5F);
       gradientStartColor=0xFFF2556F;
        gradientEndColor=0xFFF7A84B;
        initPaints();
    }
}
