/*
 * A bar view that paints three filled rectangles: a background over the full size, a progress bar
 * from the left edge whose width is the stored fraction times the width, and, if enabled, a thin
 * marker at a fixed share of the width. onSizeChanged rebuilds all three, setCurNum rebuilds only
 * the progress one, and setMColor swaps the paint colors.
 */
package com.zalrabex.duo.homework.upload;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.duo.homework.R;

/**
 * 进度条，分为 progress 和 底图
 * 可在固定比例位置显示中间标识
 *
 */
public class MProgressBar extends View {
    //变量
    private Context context;

    //控制尺寸
    int viewWidth;
    int viewHeight;
    /**
     * Marker width, 5 dp.
     */
    private int midLineWidth;

    //画笔和矩形
    private Paint bgPaint;
    private RectF bgRect;
    private Paint midPaint;
    private RectF midRect;
    private Paint progressPaint;
    private RectF progressRect;

    //颜色或者状态
    private int bgColor;
    private int midColor;
    private int progressColor;

    //控制显示参数
    private float progress;
    private boolean showMid;
    /**
     * On a 600 px bar the marker's left edge lands at 102 px.
     */
    private final float midRatio = 0.17f;//固定比例显示


    public MProgressBar(Context context) {
        super(context);
        initView(context);
    }

    public MProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    /**
     * The rectangles start empty, so nothing shows until the first size change.
     */
    private void initView(Context context) {
        this.context = context;

        //默认
        progress = 0;
        midLineWidth = DensityUtils.dpToPx(context, 5.0F);
        bgColor = getResources().getColor(R.color.gray_d7);
        midColor = getResources().getColor(R.color.app_translate);
        progressColor = getResources().getColor(R.color.red_da6666);

        bgPaint = createPaint(bgColor);
        midPaint = createPaint(midColor);
        progressPaint = createPaint(progressColor);

        bgRect = createRect();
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
     * Runs only from onSizeChanged with a positive size. progressRect is rescaled from the stored
     * progress.
     */
    private void updateRects() {
        if (bgRect != null) {
            bgRect.set(0, 0, viewWidth, viewHeight);
        }

        if (midRect != null) {
            //按固定比例确定中间标识位置
            midRect.set(viewWidth * midRatio, 0, viewWidth * midRatio + midLineWidth, viewHeight);
        }

        if (progressRect != null) {
            progressRect.set(0, 0, viewWidth * progress, viewHeight);
        }


        invalidate();
    }

    /**
     * Order sets the stacking: background, then progress over it, then the marker on top;
     * exceptions are printed and swallowed.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try{
            //画底图
            canvas.drawRect(bgRect, bgPaint);
            //画进度
            canvas.drawRect(progressRect, progressPaint);
            //画中间标识
            if (showMid) {
                canvas.drawRect(midRect, midPaint);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Zero sizes are ignored, so the last nonzero size is kept.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w >0 && h > 0) {
            viewWidth = w;
            viewHeight = h;
            updateRects();
        }
    }

    /**
     * p is clamped to 0..1. The bar width uses the viewWidth of this moment, so a call before the
     * first size change draws nothing until the first size change rescales it.
     */
    public void setCurNum(float p) {
        if (p < 0) {
            p = 0;
        }

        if (p > 1f) {
            p = 1f;
        }

        try{
            progress = p;
            float right = viewWidth * p;
            progressRect.set(0, 0, right, viewHeight);
            // postInvalidate may be called from a thread other than the UI thread.
            postInvalidate();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Arguments are the background, marker and progress colors; 0 keeps the current color for that
     * slot, so a color int of 0 cannot be set here.
     */
    public void setMColor(int hui,int mid,int cur){
        try{
            if(hui != 0){
                bgColor = hui;
                bgPaint.setColor(hui);
            }

            if(mid != 0){
                midColor = mid;
                midPaint.setColor(mid);
            }

            if(cur != 0){
                progressColor = cur;
                progressPaint.setColor(cur);
            }

            invalidate();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setShowMid(boolean showMid) {
        this.showMid = showMid;
        invalidate();
    }


}
