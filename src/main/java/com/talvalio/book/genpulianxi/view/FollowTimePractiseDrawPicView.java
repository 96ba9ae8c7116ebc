/*
 * Keeps a finger-drawn picture in an offscreen bitmap that is sized at layout time and copied to
 * the screen on every draw. Touch down, move and up each extend one shared Path and stroke the
 * whole path into the bitmap, so the bitmap holds everything drawn so far. The current mode
 * chooses whether a stroke paints with the pen colour or clears pixels back to transparent.
 */
package com.talvalio.book.genpulianxi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

/**
 * 画板的自定义view
 */
public class FollowTimePractiseDrawPicView extends View {

    //声明对象
    private Paint penPaint;
    /**
     * Alpha 0 with DST_IN keeps the destination only where the source is opaque, so the pixels
     * under an eraser stroke become fully transparent.
     */
    private Paint erasePaint;

    /**
     * Wraps the bitmap and stays null until the view has a width, so touches made before layout
     * only build the path and draw nothing.
     */
    private Canvas canvas;
    private Path path;

    private Bitmap bitmap;
    //定义变量
    int viewWidth,viewHeight;
    //宽、高
    /**当前模式*/
    private int mMode = 1;
    /**画笔模式*/
    private final int Mode_Pen = 1;
    /**橡皮擦模式*/
    private final int Mode_Erase = 2;


    /**
     * The last accepted touch point, used as the curve control point on the next move and as the
     * end point on touch up.
     */
    private float lastX; // 用来记录上一次的X值,也就是开始点的X轴
    private float lastY; // 用来记录上一次的Y值,
    private int penColor;//画笔颜色
    private PaintFlagsDrawFilter drawFilter =
            new PaintFlagsDrawFilter( 0 , Paint . ANTI_ALIAS_FLAG | Paint . FILTER_BITMAP_FLAG );

    public FollowTimePractiseDrawPicView(Context context) {
        super(context);
        setFocusable(true);
        //绘图初始化
        init();
    }

    // 动作执行的处理，使之连贯
    private void touchMove(float x, float y) {
        // Moves of less than 4 pixels on both axes are ignored, so the curve is not cut into tiny
        // pieces.
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        /* 判断是否在允许的范围内 */
        if (dx >= 4 || dy >= 4) {
            // 贝塞尔曲线中的控制点坐标，就是开始点
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2); // 设置贝塞尔曲线的真正终点
            // 重新设置当前点
            lastX = x;
            lastY = y;
            // The path is not reset between moves, so the whole stroke since touch down is drawn
            // again into the bitmap each time. Modes other than 1 and 2 draw nothing.
            if (mMode == Mode_Pen) {
                if (canvas != null){
                    canvas.drawPath(path, penPaint); //绘制trajectoryPath
                }
            }
            if (mMode == Mode_Erase) {
                if (canvas != null){
                    canvas.drawPath(path, erasePaint);//绘制erasePaint
                }
            }
        }
    }

    private void touchDown(float x, float y) {
        // Each touch down starts a new stroke, so earlier strokes live only in the bitmap and no
        // longer in the path.
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
        if (mMode == Mode_Pen) {
            if (canvas != null){
                canvas.drawPath(path, penPaint); //绘制trajectoryPath
            }
        }
        if (mMode == Mode_Erase) {
            if (canvas != null){
                canvas.drawPath(path, erasePaint);//绘制erasePaint
            }
        }

    }

    private void touchUp() {
        // Closes the stroke with a straight segment to the last accepted point, which the midpoint
        // curves never reach.
        path.lineTo(lastX, lastY);
        if (mMode == Mode_Pen) {
            if (canvas != null){
                canvas.drawPath(path, penPaint); //绘制trajectoryPath
            }

        }
        if (mMode == Mode_Erase) {
            if (canvas != null){
                canvas.drawPath(path, erasePaint);//绘制erasePaint
            }
        }

    }

    /**
     * The paints and the path are made only once. The bitmap and its canvas are made again on
     * every call that has a size, so the blank new bitmap does not keep strokes drawn before.
     */
    public void init() {
        if (penPaint == null) {
            penPaint = new Paint();
            penPaint.setAntiAlias(true);//抗锯齿
            penPaint.setStyle(Paint.Style.STROKE); // 绘制空心圆或 空心矩形
            penPaint.setStrokeCap(Paint.Cap.ROUND);
            penPaint.setStrokeJoin(Paint.Join.ROUND);
            penPaint.setColor(penColor);
            // Field initialisers run before the constructor body, so penSize is already 1 here.
            penPaint.setStrokeWidth(penSize);
        }

        if(erasePaint == null){
            erasePaint = new Paint();
            erasePaint.setAlpha(0);
            erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            erasePaint.setAntiAlias(true);
            erasePaint.setDither(true);
            erasePaint.setStyle(Paint.Style.STROKE);
            erasePaint.setStrokeJoin(Paint.Join.ROUND);
            erasePaint.setStrokeWidth(penSize);
        }

        //初始化路径
        if (path == null) {
            path = new Path();
        }

        // Before the first layout both sizes are 0, so no bitmap is made yet.
        if(viewWidth>0 && viewHeight>0){
            bitmap = Bitmap.createBitmap(viewWidth,viewHeight, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        invalidate();
    }


    public int getmMode() {
        return mMode;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null && !bitmap.isRecycled()){
            if (drawFilter != null){
                canvas.setDrawFilter(drawFilter);
            }
            // The bitmap is drawn with penPaint, so penPaint's alpha also applies to the whole
            // picture.
            canvas.drawBitmap(bitmap, 0, 0, penPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // A change of width or height makes the bitmap again.
        if ((viewWidth != w || viewHeight != h) && w > 0){
            viewWidth = w;
            viewHeight = h;
            init();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                invalidate();
                break;
        }
        // Always returns true, so this view keeps the whole gesture and gets MOVE and UP after
        // DOWN.
        return true;
    }


    /**
     * Takes any int without checking. Only 1 (pen) and 2 (erase) have an effect when drawing.
     */
    public void setMode(int mode) {
        this.mMode = mode;
    }

    public void setmMode(int mMode) {
        this.mMode = mMode;
    }

    public void setPenColor(int penColor) {
        this.penColor = penColor;
        penPaint.setColor(penColor);
        invalidate();
    }

    //笔的宽度
    private float penSize = 1f;

    public void setPenSize(float size) {
        // Values below 1 store 1 in penSize, and init reads penSize for new paints. The live
        // paints receive the value passed in.
        if(size<1){
            penSize = 1f;
        }else{
            penSize = size;
        }
        penPaint.setStrokeWidth(size);
        erasePaint.setStrokeWidth(size);
        invalidate();
    }

}
