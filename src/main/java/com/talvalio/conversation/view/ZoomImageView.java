/*
 * Shows one bitmap in a custom View and lets the user pan it with one finger and pinch-zoom it
 * with two. onTouchEvent only updates fields (mode, offsets, scale, scaleRatio, pinch midpoint)
 * and calls invalidate; onDraw then picks a drawing routine by mode and rebuilds the shared Matrix
 * from those fields. In the fit mode set by the constructors, initBitmap computes a fitted scale
 * and centred offset from the view size that onLayout stored, so layout must have run before that
 * draw gives a sensible result. A finger that goes down and up without moving, and without a
 * second finger, is reported to the registered single-tap listener.
 */
package com.talvalio.conversation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlelor.device.LogUtils;

/**
 * 图片操作view
 */

public class ZoomImageView extends View {
    /**
     * Mode values select the drawing routine in onDraw; MODE_MATCH is set only by the
     * constructors, so once a gesture changes the mode the view does not go back to the fitted
     * layout, even after setImageBitmap.
     */
    private static final int MODE_MATCH = 1;// 适应控件大小模式
    private static final int MODE_ZOOM_IN = 2;// 两指张开，放大
    private static final int MODE_ZOOM_OUT = 3;// 两指收拢，缩小
    private static final int MODE_MOVE = 4;// 单指拖动

    private Context context;
    private Bitmap bitmap;// 要绘制的图像
    /**
     * Reset and rebuilt on each draw, so it carries nothing between frames; the scale and offset
     * fields are what hold position and zoom.
     */
    private Matrix matrix = new Matrix();//对图像进行处理时所用的Matrix。
    private int viewWidth;//控件的宽度
    private int viewHeight;// 控件的高度
    /**
     * Absolute scale in view pixels per bitmap pixel; pinch steps multiply it, and the step check
     * keeps it roughly between half and twenty times baseScale.
     */
    private float scale;// 图片当前的缩放比例
    private float baseScale;// 最初加载图片时所用的缩放比例
    /**
     * Top-left corner of the scaled bitmap in view coordinates; drags add to it and drawScaled
     * replaces it with a recomputed, clamped value.
     */
    private float offsetX;// 图片绘制时的偏移值
    private float offsetY;// 图片绘制时的偏移值
    private float dragX;//每次拖动产生的增量
    private float dragY;// 每次拖动产生的增量
    /**
     * This flag and dragged are cleared on ACTION_DOWN and read on ACTION_UP to decide whether the
     * gesture was a tap.
     */
    private boolean multiTouch;//标记是否有多点触摸操作
    private boolean dragged;
    /**
     * Product of pinch step ratios since the last drawScaled, which uses it to shift the offsets
     * and then resets it to 1; e.g. two steps of 1.1 before one redraw give 1.21.
     */
    private float scaleRatio = 1;// 每次缩放比例
    private double lastSpan;// 上一次进行缩放时两指间的距离
    private float scaledWidth;// 图片缩放后的宽
    private float scaledHeight;// 图片缩放后的高
    private float pinchCenterX;// 两指间的中点X坐标
    private float pinchCenterY;// 两指间的中点Y坐标
    private int mode;//当前的操作模式
    /**
     * -1 in both coordinates means no previous position, so the first single-finger move after a
     * reset yields a zero delta instead of a jump.
     */
    private float lastTouchX = -1;// 上一次触屏事件中手指的位置
    private float lastTouchY = -1;// 上一次触屏事件中手指的位置
    private OnSingleTapListener tapListener = null;
    /**
     * When true, touch events are still consumed but change no state.
     */
    private boolean locked = false;//为true时忽略触屏事件

    public ZoomImageView(Context context) {
        super(context);
        this.context = context;
        this.mode = MODE_MATCH; // 初始化模式为适应屏幕大小模式
    }


    /**
     * 用以记录手指处于被触摸状态下的中点位置
     *
     * @param event
     */
    private void updateMidpoint(MotionEvent event) {
        // Reads pointer indexes 0 and 1, so the event must carry at least two pointers; the
        // midpoint is the point drawScaled zooms around.
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        pinchCenterX = (x0 + x1) / 2;
        pinchCenterY = (y0 + y1) / 2;
    }

    /**
     * 计算出两指间距离
     *
     * @param event
     * @return
     */
    private double calcSpan(MotionEvent event) {
        // Euclidean distance; e.g. fingers at (0,0) and (30,40) give 50. The ratio of two
        // successive spans is one zoom step.
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }


    /**
     * 将要显示的图片处理后绘制到界面上
     */
    private void initBitmap(Canvas canvas) {
        // Fits the bitmap while keeping its aspect ratio: a bitmap that already fits is drawn at
        // scale 1 and centred, otherwise the side that overflows more is scaled to the view and
        // the other axis is centred; scale, baseScale and offsets are reset, and later gestures
        // start from them.
        if (bitmap != null) {
            LogUtils.i("tag", "initBitmap" + offsetY);
            matrix.reset();
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            LogUtils.i("tag", "initBitmapw" + bitmapWidth + "h" + bitmapHeight);
            if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight)//图片宽小于等于控件 图片高小于等于控件
            {
                // E.g. a 400x300 bitmap in a 1000x800 view gets offsets 300 and 250.
                float offsetX = (viewWidth - bitmap.getWidth()) / 2f;
                float offsetY = (viewHeight - bitmap.getHeight()) / 2f;
                matrix.postTranslate(offsetX, offsetY);
                this.offsetX = offsetX;
                this.offsetY = offsetY;

                baseScale = 1;
                scale = 1;
                scaledWidth = bitmapWidth;
                scaledHeight = bitmapHeight;

            } else if (bitmapWidth * 1f / viewWidth > bitmapHeight * 1f / viewHeight)//宽度超出的比例大于高度超出的比例，按宽度缩放
            {
                // E.g. a 2000x1000 bitmap in a 1000x1000 view: width ratio 2 beats height ratio 1,
                // so scale is 0.5, the image is 1000x500 and offsetY is (1000-500)/2 = 250.
                float scale = viewWidth / (bitmapWidth * 1f);
                matrix.postScale(scale, scale);
                float offsetY = (viewHeight - bitmapHeight * scale) / 2f;
                matrix.postTranslate(0f, offsetY);
                this.offsetX = 0;
                this.offsetY = offsetY;
                baseScale = scale;
                this.scale = scale;
                scaledWidth = bitmapWidth * baseScale;
                scaledHeight = bitmapHeight * baseScale;

            } else//否则按高度缩放
            {
                // Also taken when both overflow ratios are equal.
                float scale = viewHeight / (bitmapHeight * 1f);
                matrix.postScale(scale, scale);
                float offsetX = (viewWidth - bitmapWidth * scale) / 2f;
                matrix.postTranslate(offsetX, 0f);
                this.offsetX = offsetX;
                this.offsetY = 0;
                baseScale = scale;
                this.scale = scale;
                scaledWidth = bitmapWidth * baseScale;
                scaledHeight = bitmapHeight * baseScale;
            }
            canvas.drawBitmap(bitmap, matrix, null);// 根据决定进行变换的Matrix对图片进行绘制
        }

    }


    /**
     * 不再需要本类时，释放图片引用并请求回收内存
     */
    public void recycle() {
        // Only drops this view's reference and asks the VM for a collection; Bitmap.recycle is not
        // called, so other holders of the same bitmap can still use it.
        if (bitmap != null) {
            bitmap = null;
            System.gc();
        }
    }

    /**
     * 当需要自己绘制View内容的时候会调用此方法，根据模式进行相应处理
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Fit mode and any unknown mode reach the common draw after the switch; the gesture
            // modes draw themselves and return.
            switch (mode) {
                case MODE_MATCH:
                    initBitmap(canvas);
                    break;
                case MODE_ZOOM_IN:
                case MODE_ZOOM_OUT:
                    drawScaled(canvas);
                    return;
                case MODE_MOVE:
                    drawTranslated(canvas);
                    return;
            }
            if (bitmap != null) {

                canvas.drawBitmap(bitmap, matrix, null);
            }

        } catch (Exception e) {
            // Drawing exceptions are printed and swallowed, so one failed frame does not end the
            // view's drawing.
            e.printStackTrace();
        }
    }


    /**
     * 布局发生变化时记录控件的宽高
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is captured only when bounds change; initBitmap and the clamping in drawScaled read
        // these values.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }


    /**
     * 此方法会在触屏事件产生时调用
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (!locked) {
            switch (event.getActionMasked()) {
                //ACTION_DOWN对应着第一个手指的按下事件，ACTION_UP对应着最后一个手指的抬起事件。
                case MotionEvent.ACTION_DOWN:
                    multiTouch = false;
                    dragged = false;
                    dragX = 0;
                    dragY = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    dragX = 0;
                    dragY = 0;
                    // Only exactly two pointers start a pinch. A third finger keeps the flag set.
                    multiTouch = true;
                    if (event.getPointerCount() == 2) {
                        // A new pinch: the accumulated ratio restarts and this span becomes the
                        // baseline for the first step.
                        scaleRatio = 1;
                        lastSpan = calcSpan(event);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drags are tracked only with exactly one pointer, which includes the finger
                    // left after a pinch, since ACTION_POINTER_UP cleared the last position.
                    if (event.getPointerCount() == 1) {
                        //前后两点之间的距离
                        float nowTouchX = event.getX();
                        float nowTouchY = event.getY();
                        if (lastTouchX == -1 && lastTouchY == -1) {
                            lastTouchX = nowTouchX;
                            lastTouchY = nowTouchY;
                        }
                        mode = MODE_MOVE;
                        // Delta from the previous event; e.g. last (100,200) and now (130,190)
                        // move the offset by (30,-10).
                        dragX = nowTouchX - lastTouchX;
                        dragY = nowTouchY - lastTouchY;
                        if (dragX != 0 || dragY != 0) {
                            dragged = true;
                        }
                        offsetX += dragX;
                        offsetY += dragY;
                        invalidate();
                        lastTouchX = nowTouchX;
                        lastTouchY = nowTouchY;
                    } else if (event.getPointerCount() == 2) {
                        updateMidpoint(event);
                        double span = calcSpan(event);
                        // Equal spans count as zooming out.
                        if (span > lastSpan) {
                            mode = MODE_ZOOM_IN;
                        } else {
                            mode = MODE_ZOOM_OUT;
                        }
                        // Limits are checked against the scale before this step, so zoom-in stops
                        // once scale reaches 20 times baseScale and zoom-out once it falls to half
                        // of it; e.g. baseScale 0.5 gives about 0.25 to 10. A refused step leaves
                        // lastSpan unchanged, so the next step is measured from that older
                        // baseline.
                        if (mode == MODE_ZOOM_IN && scale < baseScale * 20 || mode == MODE_ZOOM_OUT && scale > baseScale / 2) {
                            // E.g. span growing from 200 to 220 gives a step of 1.1, taking scale
                            // from 0.5 to 0.55.
                            float stepRatio = (float) (span / lastSpan);
                            scaleRatio *= stepRatio;
                            scale *= stepRatio;
                            invalidate();
                            lastSpan = span;
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    LogUtils.e("tag", "ACTION_POINTER_UP");
                    // The count still includes the lifting finger, so 2 means one finger remains;
                    // clearing the last position keeps its first move from jumping.
                    if (event.getPointerCount() == 2) {
                        lastTouchX = -1;
                        lastTouchY = -1;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    lastTouchX = -1;
                    lastTouchY = -1;
                    break;
                case MotionEvent.ACTION_UP: {
                    // A tap needs no movement since ACTION_DOWN and no multi-finger gesture.
                    if (!dragged && !multiTouch) {
                        if (tapListener != null) {
                            tapListener.onSingleTap();
                        }
                    }
                    // Cleared at the end of each gesture so the next one starts with a zero delta.
                    lastTouchX = -1;
                    lastTouchY = -1;
                    break;
                }
            }
        }
        return true;
    }

    /**
     * 每次对图片进行移动或缩放时都需要计算出该图片的坐标，然后进行绘制
     */
    private void drawTranslated(Canvas canvas) {
        matrix.reset();
        // The stored offset already holds every drag delta, so a redraw does not move the image.
        // No bounds are applied here.
        matrix.postScale(this.scale, this.scale);
        matrix.postTranslate(offsetX, offsetY);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * 按当前缩放比例绘制图片，并以两指中点为中心修正偏移
     *
     * @param canvas
     */
    private void drawScaled(Canvas canvas) {
        // Rebuilds the matrix from scale and places the image so the pinch midpoint stays fixed,
        // then clamps it against the view edges.
        matrix.reset();
        matrix.postScale(scale, scale); // 缩放图片
        float scaledWidth = bitmap.getWidth() * scale;
        float scaledHeight = bitmap.getHeight() * scale;
        float offsetX;
        float offsetY;
        // This test uses the new size in the local, not the size stored by the previous draw in
        // the field of the same name.
        if (scaledWidth < viewWidth) //图片宽度小于 控件 图片居中显示
        {
            // Smaller than the view on this axis: centred, ignoring the pinch point.
            offsetX = (viewWidth - scaledWidth) / 2;
        } else { //图片的宽 大于 控件的宽
            // A point at the midpoint stays put when the new offset is offset times r plus
            // midpoint times (1 - r); e.g. offset -100, midpoint 300, r 1.1 give -110 - 30 = -140,
            // and bitmap content 400 px right of the old offset lands at -140 + 440 = 300.
            float candidateOffsetX = this.offsetX * scaleRatio + pinchCenterX * (1 - scaleRatio);
            // The clamps keep an image wider than the view covering it: the left edge cannot move
            // right of 0 and the right edge cannot come inside viewWidth.
            if (candidateOffsetX > 0) // 说明图片左侧偏离了控件，此处修正
            {
                offsetX = 0;
            } else if (viewWidth - candidateOffsetX > scaledWidth) // 说明图片右侧偏离了控件，此处修正
            {
                offsetX = viewWidth - scaledWidth;
            } else {
                offsetX = candidateOffsetX;
            }
        }

        if (scaledHeight < viewHeight) // 图片高度小于控件高度，居中显示图片
        {
            offsetY = (viewHeight - scaledHeight) / 2;
        } else {
            float candidateOffsetY = this.offsetY * scaleRatio + pinchCenterY * (1 - scaleRatio);
            if (candidateOffsetY > 0) {// 说明图片上侧偏离了控件，此处修正
                offsetY = 0;
            } else if (viewHeight - candidateOffsetY > scaledHeight) // 说明图片下侧偏离了控件，此处修正
            {
                offsetY = viewHeight - scaledHeight;
            } else {
                offsetY = candidateOffsetY;
            }
        }
        matrix.postTranslate(offsetX, offsetY); // 偏移图片
        this.offsetX = offsetX;
        // Storing the clamped values makes the next pinch step and any following drag start from
        // this position.
        this.offsetY = offsetY;
        this.scaledWidth = scaledWidth;
        this.scaledHeight = scaledHeight;
        // The ratio is consumed, so a redraw without a new pinch step keeps the same offsets.
        scaleRatio = 1;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Mode and scale are not reset; the new bitmap is fitted only while the view is still in fit
     * mode, otherwise it is drawn with the current scale and offsets.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate(); //重新绘制
    }

    public void setImageDrawable(Drawable drawable) {
        // Only bitmap-backed drawables are shown; any other drawable is ignored and the current
        // bitmap stays.
        if (drawable instanceof BitmapDrawable) {
            setImageBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public void setImageResource(int id) {
        setImageDrawable(getContext().getResources().getDrawable(id));
    }

    public void setSingleTapListener(OnSingleTapListener listener) {
        this.tapListener = listener;
    }

    public static interface OnSingleTapListener {
        public abstract void onSingleTap();
    }

    /**
     * Same setup as the one-argument constructor; this form is the one used when the view is
     * inflated from XML.
     */
    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.mode = MODE_MATCH; // 初始化模式为适应屏幕大小模式

    }
}
