/*
 * Shows one bitmap in a custom view that the user can drag with one finger and pinch-zoom with
 * two, and reports a tap through SingleTapListener. onTouchEvent turns touch events into a mode
 * plus new scale, offsets and pinch focus, then calls invalidate. onDraw picks a drawing path from
 * mode, and each path rebuilds the shared matrix from those fields. Setting a bitmap resets mode
 * to MODE_INIT, so the next draw fits and centers it and sets baseScale, which the zoom limits are
 * measured against. Fitting and clamping read viewWidth and viewHeight, so layout must set them
 * before the first draw.
 */
package com.zalrabex.duo.homework.view;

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

import com.zalrabex.bl.log.DebugLog;

public class ZoomImagePreview extends View {

    private Bitmap bitmap;
    /**
     * Reset and rebuilt by the fit, drag and zoom paths; the default path in onDraw reuses it as
     * last built.
     */
    private Matrix matrix = new Matrix();
    /**
     * Displayed size of the bitmap in pixels, i.e. bitmap size times the scale at the last fit or
     * zoom draw.
     */
    private float imageWidth;
    private float imageHeight;
    /**
     * Scale chosen by drawFitBitmap; zooming is kept between half of it and DISPLAY_MAX_SCALE
     * times it.
     */
    private float baseScale;
    private float scale;
    /**
     * Screen position of the bitmap's top-left corner, moved by drags and recomputed on fit and
     * zoom draws.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Step of the last one-finger move; cleared when a finger lands.
     */
    private float moveDx;
    private float moveDy;
    /**
     * -1 in both marks that there is no previous drag position, so the next one-finger move starts
     * with a zero step.
     */
    private float lastX = -1, lastY = -1;
    /**
     * Product of the zoom step ratios since the last zoom draw, which uses it and resets it to 1;
     * e.g. steps of 1.2 and then 1.25 before one frame give 1.5.
     */
    private float pinchRatio = 1;
    /**
     * Midpoint between the first two pointers, the screen point that a zoom step keeps fixed.
     */
    private float focusX;
    private float focusY;
    private Context context;
    /**
     * Finger distance at the last applied zoom step; each step scales by the new distance divided
     * by this.
     */
    private double lastSpan;
    /**
     * Both flags are cleared on the first finger down; a tap is reported on lift only if neither
     * was set during the gesture.
     */
    private boolean multiTouch;
    private boolean dragged;

    /**
     * Touch input is handled only while this is false.
     */
    private boolean touchEnabled;

    private final static int MODE_DOUBLE_DOWN_ZOOM_BIG = 2;
    private final static int MODE_DOUBLE_DOWN_ZOOM_SMALL = 3;
    private final static int MODE_MOVE = 4;
    private final static int MODE_INIT = 1;
    /**
     * Chooses the drawing path in onDraw; touch handling sets it to move or zoom, and
     * setImageBitmap sets MODE_INIT.
     */
    private int mode;


    private SingleTapListener singleTapListener;

    public ZoomImagePreview(Context context) {
        super(context);
        this.context = context;
        mode = MODE_INIT;
    }

    /**
     * Needs at least two pointers in the event; e.g. pointers at (100, 200) and (300, 600) give
     * focus (200, 400).
     */
    private void updateFocus(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
    }

    /**
     * Straight-line distance between the first two pointers; e.g. gaps of 300 and 400 give 500.
     */
    private double pointerDistance(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Taken from the layout size only when onLayout reports a change, so both stay 0 until the
     * first layout.
     */
    private int viewWidth, viewHeight;

    /**
     * Centers the bitmap at scale 1 if it fits, else scales it down along the axis with the larger
     * size-to-view ratio. E.g. view 1080x1920, bitmap 2160x2000: 2 against 1.04, so scale 0.5,
     * height 1000, offsetY 460. Runs on every MODE_INIT draw.
     */
    private void drawFitBitmap(Canvas canvas) {
        if (bitmap != null) {
            DebugLog.info("tag", "initBitmap" + offsetY);
            matrix.reset();
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            DebugLog.info("tag", "initBitmapw" + bw + "h" + bh);
            if (bw <= viewWidth && bh <= viewHeight) {
                offsetX = (viewWidth - bitmap.getWidth()) / 2.0f;
                offsetY = (viewHeight - bitmap.getHeight()) / 2.0f;
                matrix.postTranslate(offsetX, offsetY);
                baseScale = 1;
                scale = baseScale;
                imageWidth = bw;
                imageHeight = bh;
            } else {
                //如果图片的宽度减去控件宽度 > 高度减去控件高度
                if (bw * 1.0f / viewWidth > bh * 1.0f / viewHeight) {
                    float scaleWidth = viewWidth / (bw * 1.0f);
                    //缩放图片到横向填满 width padding top/bottom
                    matrix.postScale(scaleWidth, scaleWidth);
                    offsetX = 0;
                    offsetY = (viewHeight - (bh * scaleWidth)) / 2.0f;
                    matrix.postTranslate(0, offsetY);
                    baseScale = scaleWidth;
                    scale = baseScale;
                } else {
                    //缩放图片到纵向填满 height padding left/right
                    float scale = viewHeight / (bh * 1.0f);
                    matrix.postScale(scale, scale);
                    offsetX = (viewWidth - (bw * scale)) / 2.0f;
                    offsetY = 0;
                    matrix.postTranslate(offsetX, 0);
                    baseScale = scale;
                    this.scale = baseScale;
                }
                // In both scaled branches the fitted axis spans the view exactly, and the offset
                // centers the other axis.
                imageWidth = bw * baseScale;
                imageHeight = bh * baseScale;
            }
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * Used while dragging: draws at the current scale with the offsets the drag has moved, without
     * recentering or bounds.
     */
    private void drawTranslated(Canvas canvas) {
        matrix.reset();
        //不考虑padding
        matrix.postScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * Applies the scale reached by the pinch and picks offsets that keep the pinch focus in place.
     * An axis smaller than the view is centered; otherwise the image is kept covering the view
     * from edge to edge.
     */
    private void drawZoomed(Canvas canvas) {
        matrix.reset();
        float newScale = scale;
        matrix.postScale(newScale, newScale);
        //不计算padding
        float finalWidth = bitmap.getWidth() * newScale;
        float finalHeight = bitmap.getHeight() * newScale;
        float newOffsetX;
        float newOffsetY;
        // Chosen from the size after this step; imageWidth is updated below.
        if (finalWidth < viewWidth) {
            newOffsetX = (viewWidth - finalWidth) / 2.0f;
        } else {
            // Keeps the image point under the focus in place: with ratio r it lands at focus -
            // r*(focus - offset). E.g. offset 0, focus 500 and r 2 give -500.
            newOffsetX = offsetX * pinchRatio + focusX * (1 - pinchRatio);
            // These two checks stop a gap at the left or right edge; e.g. view 1080, width 2160
            // and offset -1200 give 1080 + 1200 = 2280 > 2160, so the offset becomes -1080.
            if (newOffsetX > 0) {
                newOffsetX = 0;
            } else if (viewWidth - newOffsetX > finalWidth) {
                newOffsetX = viewWidth - finalWidth;
            }
        }
        // Same centering and clamping as the horizontal axis, using the height and focusY.
        if (finalHeight < viewHeight) {
            newOffsetY = (viewHeight - finalHeight) / 2.0f;
        } else {
            newOffsetY = offsetY * pinchRatio + focusY * (1 - pinchRatio);
            if (newOffsetY > 0) {
                newOffsetY = 0;
            } else if (viewHeight - newOffsetY > finalHeight) {
                newOffsetY = viewHeight - finalHeight;
            }
        }
        matrix.postTranslate(newOffsetX, newOffsetY);
        offsetX = newOffsetX;
        offsetY = newOffsetY;
        imageWidth = finalWidth;
        imageHeight = finalHeight;
        // Used up here, so steps gathered after this frame start again from 1.
        pinchRatio = 1;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Only drops this view's reference and asks for a garbage collection.
     */
    public void recycleBitmap() {
        if (bitmap != null) {
            bitmap = null;
            System.gc();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any exception from a draw path is printed and swallowed, so one bad frame does not end
        // the draw pass.
        try {
            switch (mode) {
                case MODE_INIT:
                    drawFitBitmap(canvas);
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, matrix, null);
                    }
                    break;
                // Both zoom modes draw the same way; the mode only chose which limit onTouchEvent
                // checked.
                case MODE_DOUBLE_DOWN_ZOOM_BIG:
                case MODE_DOUBLE_DOWN_ZOOM_SMALL:
                    drawZoomed(canvas);
                    break;
                case MODE_MOVE:
                    drawTranslated(canvas);
                    break;
                // Not reached with the four modes above; it redraws with the matrix as last built.
                default:
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, matrix, null);
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes change only when the bounds change, so repeated layouts at the same size keep the
        // values.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    multiTouch = false;
                    dragged = false;
                    moveDx = 0;
                    moveDy = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    moveDx = 0;
                    moveDy = 0;
                    // The starting span is taken when the second finger lands; a third finger
                    // keeps multiTouch set.
                    multiTouch = true;
                    if (event.getPointerCount() == 2) {
                        // Drops any pending ratio so that the new pinch starts from the current
                        // scale.
                        pinchRatio = 1;
                        lastSpan = pointerDistance(event);
                    }
                    break;
                //多点离开
                case MotionEvent.ACTION_POINTER_UP:
                    DebugLog.error("tag", "ACTION_POINTER_UP");
                    // getPointerCount still counts the finger being lifted, so 2 means one finger
                    // is left; clearing the last position stops its next move from jumping by the
                    // distance between the fingers.
                    if (event.getPointerCount() == 2) {
                        lastX = -1;
                        lastY = -1;
                    }
                    break;
                // A cancelled gesture reports no tap; only the drag anchor is cleared.
                case MotionEvent.ACTION_CANCEL:
                    lastX = -1;
                    lastY = -1;
                    break;
                case MotionEvent.ACTION_UP:
                    // A tap needs no movement and no second finger in the gesture.
                    if (!dragged && !multiTouch) {
                        if (singleTapListener != null) {
                            singleTapListener.onSingleTap();
                        }
                    }
                    lastX = -1;
                    lastY = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // One finger pans: the offsets move by the distance since the last move event,
                    // e.g. going from (100, 100) to (130, 90) shifts the image 30 right and 10 up.
                    if (event.getPointerCount() == 1) {
                        float actionX = event.getX();
                        float actionY = event.getY();
                        // The first move after a reset anchors here, giving a zero step instead of
                        // a jump measured from -1.
                        if (lastX == -1 && lastY == -1) {
                            lastX = actionX;
                            lastY = actionY;
                        }
                        this.mode = MODE_MOVE;
                        moveDx = actionX - lastX;
                        moveDy = actionY - lastY;
                        if (moveDx != 0 || moveDy != 0) {
                            dragged = true;
                        }
                        offsetX += moveDx;
                        offsetY += moveDy;
                        invalidate();
                        lastX = actionX;
                        lastY = actionY;
                    } else if (event.getPointerCount() == 2) {
                        updateFocus(event);
                        double span = pointerDistance(event);
                        // Equal spans count as shrinking but give a step ratio of 1, so nothing
                        // changes.
                        if (span > lastSpan) {
                            mode = MODE_DOUBLE_DOWN_ZOOM_BIG;
                        } else {
                            mode = MODE_DOUBLE_DOWN_ZOOM_SMALL;
                        }
                        //判断缩放大小边界
                        //放大时 scale 应小于 baseScale * 最大放大倍数
                        //缩小时 scale 应大于 baseScale 的一半
                        if ((mode == MODE_DOUBLE_DOWN_ZOOM_BIG && scale < DISPLAY_MAX_SCALE * baseScale) ||
                                (mode == MODE_DOUBLE_DOWN_ZOOM_SMALL && scale > baseScale / 2)) {
                            // E.g. lastSpan 200 and span 300 give 1.5, so scale 0.5 becomes 0.75.
                            // The limit is checked before the step, so one step can end past it.
                            // lastSpan moves only when a step is applied, so a blocked step is
                            // measured again from the older span.
                            float stepRatio = (float) (span / lastSpan);
                            pinchRatio *= stepRatio;
                            scale = scale * stepRatio;
                            invalidate();
                            lastSpan = span;
                        }
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Multiplied by baseScale, so the limit is relative to the fitted size.
     */
    private static final float DISPLAY_MAX_SCALE = 20;//最大放大比例

    /**
     * mode goes back to MODE_INIT, so a new bitmap is fitted even after a gesture.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        mode = MODE_INIT;
        invalidate();
    }

    /**
     * Only a BitmapDrawable is taken; any other drawable is ignored and the current bitmap stays.
     */
    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            setImageBitmap(bitmapDrawable.getBitmap());
        }
    }

    /**
     * Loads the drawable through the view's resources and passes it on, so the BitmapDrawable-only
     * rule applies here too.
     */
    public void setImageResource(int resourceId) {
        setImageDrawable(getContext().getResources().getDrawable(resourceId));
    }


    /**
     * Called on the lift of a single finger that did not move and was not joined by a second
     * finger; null turns it off.
     */
    public void setSingleTapListener(SingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public interface SingleTapListener {
        void onSingleTap();
    }

    /**
     * Same setup as the one-argument constructor, for inflation with attributes.
     */
    public ZoomImagePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mode = MODE_INIT;
    }
}
