/*
 * Draws a ring, a pie wedge that grows clockwise from the top for the progress fraction, and a
 * text label centered in the view. Colors, ring width, radius and text style start at zero and are
 * set through setBgColor and setTextPaint, which update the shared paints. setBgColor also creates
 * progressBounds, and onDraw draws nothing until it has run; setScaleProgress sets both the
 * fraction and the label.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 圆形进度视图：外圈、扇形进度和居中文字
 */

public class CircleProgressView extends View {

    private RectF progressBounds;
    /**
     * Progress as a fraction; setScaleProgress maps 40 to 0.4.
     */
    private float progress = 0.00f;
    private Paint progressPaint;//绘制进度的画笔
    private Paint ringPaint;//绘制外圈的画笔
    private Paint textPaint;//文字的画笔
    private int textColor;//字体颜色
    private float textSize;//字体大小
    private int bgColor;
    private int ringColor;
    private float strokeWidth;
    private String text = ""; //进度值
    private int radius;

    public CircleProgressView(Context context) {
        super(context);
        initPaints();
    }

    /**
     * The paints take the fields' current values, which are still zero at construction, so size,
     * colors and stroke width come from the later setters.
     */
    private void initPaints() {
        //初始化文字的画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(bgColor);
        progressPaint.setStyle(Paint.Style.FILL);

        //初始化外圈的画笔
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ring and wedge share this centre, so they stay concentric with the radius given to
        // setBgColor.
        int width = getWidth();
        int height = getHeight();
        float centre = width / 2f; //获取圆心的x坐标
        float centreHeight = height / 2f;  //获取圆心的y坐标
        try {
            // Once setBgColor has run, ring, wedge and text are drawn in that order; the wedge
            // starts at 270 degrees, the top, and sweeps 359 * progress % 360, so 50 gives 179.5
            // degrees, 100 gives 359 and 200 wraps to 358. The text baseline sits textSize / 2
            // below the middle to centre the glyphs roughly.
            if(textPaint==null||ringPaint==null||progressPaint==null || progressBounds==null){
                return;
            }
            //先画外面的圆
            canvas.drawCircle(centre, centreHeight, radius, ringPaint);
            //设置Rect的四个参数
            progressBounds.set(centre - radius, centreHeight - radius, centre + radius, centreHeight + radius);
            //画扇形：角度 = 359 * 进度比例，float %:取余数
            canvas.drawArc(progressBounds, 270, 359 * progress % 360, true, progressPaint);
            //设置文字居中
            canvas.drawText(text, width / 2, height / 2 + textSize / 2f, textPaint);
        }catch (Exception e){
            // Drawing errors are printed instead of propagated.
            e.printStackTrace();
        }
    }

    public void setBgColor(int bgColor,float strokeWidth,int ringColor,int radius) {
        this.bgColor = bgColor;
        this.strokeWidth = strokeWidth;
        this.ringColor = ringColor;
        this.radius = radius;
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(ringColor);
        progressPaint.setColor(bgColor);
        // Creating progressBounds here lets onDraw proceed; its corners are recomputed on every
        // draw.
        progressBounds = new RectF();
        invalidate();
    }

    public void setScaleProgress(int value) {
        // The label becomes the raw number: 75 shows "75" and sets progress to 0.75.
        text = value + "";
        progress = (value / 100f);
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextPaint(int textColor, float textSize) {
        this.textColor = textColor;
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        invalidate();
    }
}
