/*
 * Shows a bitmap fitted and centred in the view, lets a one-finger drag pan it and a two-finger
 * pinch zoom it about the fingers' midpoint, and saves the visible result to a file. Touch
 * handling only updates shared fields (mode, drag deltas, scale, zoomRatio, midpoint) and calls
 * invalidate. onDraw then picks a drawing routine by mode, which rebuilds the matrix and writes
 * back the offsets and displayed size. The save methods reuse that matrix and those offsets, so
 * they reflect the last drawn frame, and they need onLayout to have recorded the view size first.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorlelor.device.FileUtils;
import com.dorlelor.device.ImageCropUtil;
import com.dorlelor.device.LogUtils;

public class ZgTcZoomImageView extends View {
    private Context context;
    private int viewWidth;
    private int viewHeight;
    private Bitmap bitmap;
    private Matrix matrix = new Matrix();//图片矩阵
    private int mode;//1初始化图片 2放大图片 3缩小图片 4移动图片
    private float lastTouchX = -1;
    private float lastTouchY = -1;
    /**
     * Displayed size after the last draw; drawZoomed compares the previous size with the view size
     * to choose between centring and anchoring on the pinch midpoint.
     */
    private float imageWidth;
    private float imageHeight;
    /**
     * Top-left translation of the scaled bitmap in view pixels; every draw path rewrites it, the
     * next gesture step builds on it, and the save methods read a positive value as a blank
     * margin.
     */
    private float offsetX;
    private float offsetY;
    private float deltaX;
    private float deltaY;
    private float midX;
    private float midY;
    /**
     * Product of the accepted pinch steps' distance ratios since the last zoomed draw;
     * drawZoomed uses it to keep the midpoint fixed.
     */
    private float zoomRatio = 1;
    private double lastPinchDistance;
    /**
     * Scale that fits the image in the view; pinch zoom is bounded between half and twenty times
     * this value.
     */
    private float minScale;
    private float scale;
    /**
     * While true, onTouchEvent still consumes events but changes nothing.
     */
    private boolean touchLocked;

    public ZgTcZoomImageView(Context context) {
        super(context);
        this.context = context;
        mode = 1;
    }

    public ZgTcZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mode = 1;
    }




    /**
     * 缩放中心点
     * @param event 触摸事件
     */
    private void updateMidPoint(MotionEvent event) {
        float x;
        float y;
        x = event.getX(0);
        y = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        midX = (x + x1) / 2;
        midY = (y + y1) / 2;
    }

    /**
     * 计算手指间距
     * @param event 触摸事件
     * @return 手指间距
     */
    private double getFingerDistance(MotionEvent event) {
        double result = 0;
        float x;
        float y;
        x = Math.abs(event.getX(0) - event.getX(1));
        y = Math.abs(event.getY(0) - event.getY(1));
        result = Math.sqrt(x * x + y * y);
        return result;
    }

    /**
     * 绘制初始化的bitmap
     *
     * @param canvas
     */
    private void drawInitialBitmap(Canvas canvas) {
        if (bitmap != null) {
            LogUtils.i("msg", "initBitmap" + offsetY);
            matrix.reset();
            int w = bitmap.getWidth();//获得源图片的宽高
            int h = bitmap.getHeight();
            LogUtils.i("msg", "initBitmap" + "w" + w + "h" + h);
            float destX = 0;
            float destY = 0;
            float ratio = 1.0f;
            // An image that fits is drawn at natural size and centred, e.g. 400x300 in a 1080x1920
            // view translates by (340, 810).
            if (w <= viewWidth && h <= viewHeight) {
                destX = (viewWidth - bitmap.getWidth()) / 2.0f;
                destY = (viewHeight - bitmap.getHeight()) / 2.0f;
                matrix.postTranslate(destX, destY);
                offsetX = destX;
                offsetY = destY;
                minScale = 1.0f;
                scale = 1.0f;
                imageWidth = w;
                imageHeight = h;
            } else {
                // Otherwise the axis with the larger size-to-view ratio decides the scale, e.g.
                // 2000x1000 in 1000x1500: 2 > 0.67, ratio 0.5, displayed 1000x500, destY =
                // (1500-500)/2 = 500.
                if (w * 1.0f / viewWidth > h * 1.0f / viewHeight) {
                    ratio = viewWidth / (w * 1.0f);
                    matrix.postScale(ratio, ratio);
                    destY = (viewHeight - h * ratio) / 2;
                    matrix.postTranslate(0, destY);
                    offsetX = 0;
                    offsetY = destY;
                    minScale = ratio;
                    scale = ratio;
                } else {
                    ratio = viewHeight / (h * 1.0f);
                    matrix.postScale(ratio, ratio);
                    destX = (viewWidth - w * ratio) / 2;
                    matrix.postTranslate(destX, 0);
                    offsetX = destX;
                    offsetY = 0;
                    minScale = ratio;
                    scale = ratio;
                }
                imageWidth = w * minScale;
                imageHeight = h * minScale;
            }
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * 移动后绘制
     *
     * @param canvas
     */
    private void drawTranslated(Canvas canvas) {
        matrix.reset();
        // The drag deltas since the last draw are added to the stored offset with no bounds, so
        // the image can be dragged past the view edges.
        float translateX = offsetX + deltaX;
        float translateY = offsetY + deltaY;
        matrix.postScale(scale, scale);
        matrix.postTranslate(translateX, translateY);
        offsetX = translateX;
        offsetY = translateY;
        deltaX = 0;
        deltaY = 0;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * 缩放后绘制
     *
     * @param canvas
     */
    private void drawZoomed(Canvas canvas) {
        float currentX;
        float currentY;
        matrix.reset();
        matrix.postScale(scale, scale);
        float tarWidth = bitmap.getWidth() * scale;
        float tarHeight = bitmap.getHeight() * scale;
        // If the image is narrower than the view after this step it is centred; otherwise the
        // screen point under midX stays put, since new offset = offset*r + mid*(1-r). Example:
        // offsetX -100, midX 500, r 1.2 gives -220, and the image point 600 px in becomes 720 px
        // in, still at 500.
        if (tarWidth < viewWidth) {
            currentX = (viewWidth - tarWidth) / 2;
        } else {
            currentX = offsetX * zoomRatio + midX * (1 - zoomRatio);
            // Clamping stops a gap opening at the left edge, and the next branch stops one at the
            // right, by aligning the right edge when currentX + tarWidth < viewWidth.
            if (currentX > 0) {
                currentX = 0;
            } else if (viewWidth - currentX > tarWidth) {
                currentX = viewWidth - tarWidth;
            }
        }
        if (tarHeight < viewHeight) {
            currentY = (viewHeight - tarHeight) / 2;
        } else {
            currentY = offsetY * zoomRatio + midY * (1 - zoomRatio);
            if (currentY > 0) {
                currentY = 0;
            } else if (viewHeight - currentY > tarHeight) {
                currentY = viewHeight - tarHeight;
            }
        }
        matrix.postTranslate(currentX, currentY);
        offsetX = currentX;
        offsetY = currentY;
        imageWidth = tarWidth;
        imageHeight = tarHeight;
        zoomRatio = 1;
        canvas.drawBitmap(bitmap, matrix, null);
    }


    /**
     * 释放图片资源
     */
    public void recycle(){
        // Only this view's reference is dropped and a collection requested; the bitmap object
        // itself is left as is.
        if(bitmap!=null){
            bitmap = null;
            System.gc();
        }
    }

    /**
     * 保存当前显示的图片，cut为true时先去掉四周空白；竖图再裁成正方形
     */
    public String saveImage(boolean cut) {
        LogUtils.i("msgmsg", "trans_x" + offsetX + "trans_y" + offsetY + "tar" + scale + "sw" + getMeasuredWidth() + "sh" + getMeasuredHeight() + "w" + viewWidth + "h" + viewHeight);
        Canvas mCanvas = new Canvas();
        // Drawing with the current matrix into a view-sized ARGB bitmap reproduces exactly what is
        // on screen, transparent margins included.
        Bitmap b = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(b);
        mCanvas.drawBitmap(bitmap, matrix, null);
        mCanvas.setBitmap(null);
        String path = null;
        if (cut) {
            int cutWidth = viewWidth;
            int cutHeight = viewHeight;
            int cutLeft = 0;
            int cutTop = 0;
            // A positive offset means a blank margin before the image, trimmed together with any
            // margin after it, e.g. view width 1080 with offsetX 140 crops from x 140 with width 800.
            if (offsetX > 0) {
                cutWidth = (int) Math.min(viewWidth - offsetX, bitmap.getWidth() * scale);
                cutLeft = (int) offsetX;
            }
            if (offsetY > 0) {
                cutHeight = (int) Math.min(viewHeight - offsetY, bitmap.getHeight() * scale);
                cutTop = (int) offsetY;
            }
            if (b!= null) {
                b = ImageCropUtil.cropBitmap(b, cutLeft, cutTop, cutWidth, cutHeight);
            }
        }
        int bWidth = b.getWidth();
        int bHeight = b.getHeight();
        int sWidth = bWidth;
        int sHeight = bHeight;
        int sX;
        int sY;
        // A portrait result is cut to a centred square of its width, e.g. 800x1000 becomes 800x800
        // starting at y 100; landscape or square results are kept whole.
        if (bWidth < bHeight) {
            sWidth = bWidth * 1;//比例X:Y
            sHeight = sWidth;
            sX = 0;
            sY = (bHeight - sHeight) / 2;
        } else {
            sX = 0;
            sY = 0;
        }
        Bitmap cropped = ImageCropUtil.cropBitmap(b, sX, sY, sWidth, sHeight);
        if (cropped != null) {
            // The returned path stays null when the crop yields no bitmap.
            path = FileUtils.saveBitmap(cropped, false, context);
        }
        LogUtils.i("msgmsg", "path" + path);
        return path;
    }

    /** {@link #saveImage} (square crop) under the name the photo editor calls. */
    public String clipSquare(boolean cut) {
        return saveImage(cut);
    }

    /** {@link #saveScaledImage} under the name the photo editor calls. */
    public String clipWithRatio(boolean cut, float aspectRatio) {
        return saveScaledImage(cut, aspectRatio);
    }

    /**
     * 保存当前显示的图片，并按aspectRatio(宽/高)居中裁剪
     */
    public String saveScaledImage(boolean cut, float aspectRatio) {
        LogUtils.i("msgmsg", "trans_x" + offsetX + "trans_y" + offsetY + "tar" + scale + "sw" + getMeasuredWidth() + "sh" + getMeasuredHeight() + "w" + viewWidth + "h" + viewHeight);
        Canvas mCanvas = new Canvas();
        Bitmap b = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(b);
        mCanvas.drawBitmap(bitmap, matrix, null);
        mCanvas.setBitmap(null);
        String path = null;
        if (cut) {
            int cutWidth = viewWidth;
            int cutHeight = viewHeight;
            int cutLeft = 0;
            int cutTop = 0;
            if (offsetX > 0) {
                cutWidth = (int) Math.min(viewWidth - offsetX, bitmap.getWidth() * scale);
                cutLeft = (int) offsetX;
            }
            if (offsetY > 0) {
                cutHeight = (int) Math.min(viewHeight - offsetY, bitmap.getHeight() * scale);
                cutTop = (int) offsetY;
            }
            if (b!= null) {
                b = ImageCropUtil.cropBitmap(b, cutLeft, cutTop, cutWidth, cutHeight);
            }
        }
        int bWidth = b.getWidth();
        int bHeight = b.getHeight();
        int sWidth = 0;
        int sHeight = 0;
        int sX = 0;
        int sY = 0;
        // The limiting dimension decides the crop, e.g. aspect 1.0 on 1200x600: 1200 > 600, so
        // 600x600 from x 300; aspect 1.5 on 800x800: 533 is not > 800, so 800x533 from y 133.
        if ((int) (bWidth / aspectRatio) > bHeight) {
            sHeight = bHeight;
            sWidth = (int) (bHeight * aspectRatio);
            sX = (bWidth - sWidth) / 2;
        } else {
            sHeight = (int) (bWidth / aspectRatio);
            sWidth = bWidth;
            sY = (bHeight - sHeight) / 2;
        }
        Bitmap cropped = ImageCropUtil.cropBitmap(b, sX, sY, sWidth, sHeight);
        if (cropped != null) {
            path = FileUtils.saveBitmap(cropped, false, context);
        }
        LogUtils.i("msgmsg", "path" + path);
        return path;
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Mode decides how the matrix is rebuilt; any exception while drawing is printed and
            // that frame is skipped.
            switch (mode) {
                case 1:
                    drawInitialBitmap(canvas);
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, matrix, null);
                    }
                    break;
                case 2:
                case 3:
                    drawZoomed(canvas);
                    break;
                case 4:
                    drawTranslated(canvas);
                    break;
                default:
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, matrix, null);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are captured only when bounds change and stay zero before the first layout, in
        // which case the save methods' createBitmap rejects the zero size.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchLocked) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    deltaX = 0;
                    deltaY = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // The starting distance is recorded when the second finger lands; additional
                    // fingers leave it unchanged.
                    if (event.getPointerCount() == 2) {
                        zoomRatio = 1;
                        lastPinchDistance = getFingerDistance(event);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // When one of two fingers lifts, the last point is cleared so the remaining
                    // finger's next move starts from delta zero instead of jumping.
                    if (event.getPointerCount() == 2) {
                        lastTouchX = -1;
                        lastTouchY = -1;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    lastTouchX = -1;
                    lastTouchY = -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1) {
                        float currentX = event.getX();
                        float currentY = event.getY();
                        // -1 marks "no previous point", so the first move after a reset gives a
                        // delta of zero.
                        if (lastTouchX == -1 && lastTouchY == -1) {
                            lastTouchX = currentX;
                            lastTouchY = currentY;
                        }
                        mode = 4;
                        deltaX += currentX - lastTouchX;
                        deltaY += currentY - lastTouchY;
                        invalidate();
                        lastTouchX = currentX;
                        lastTouchY = currentY;
                    } else if (event.getPointerCount() == 2) {
                        updateMidPoint(event);
                        double distance = getFingerDistance(event);
                        // Spreading the fingers selects zoom in (2), pinching selects zoom out
                        // (3).
                        if (distance > lastPinchDistance) {
                            mode = 2;
                        } else {
                            mode = 3;
                        }
                        // The bound is checked before the step, so one step can overshoot, e.g.
                        // fit 0.5, scale 9.9, ratio 1.1 gives 10.89, above the limit of 10. When a
                        // step is rejected, lastPinchDistance stays put, so the next ratio is
                        // measured from the last accepted distance.
                        if (mode == 2 && scale < minScale * 20 || mode == 3 && scale > minScale / 2) {
                            float stepRatio = (float) (distance / lastPinchDistance);
                            zoomRatio *= stepRatio;
                            scale = scale * stepRatio;
                            invalidate();
                            lastPinchDistance = distance;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // Every event is consumed so that later move events keep arriving at this view.
        return true;
    }

    public void setImageBitmap(Bitmap value) {
        // Mode is not reset, so a new bitmap is fitted only while the view is still in mode 1;
        // after a gesture it is drawn with the existing scale and offsets.
        bitmap = value;
        invalidate();
    }

    public void setImageDrawable(Drawable drawable) {
        // Drawables that are not BitmapDrawable are ignored without a change.
        if (drawable instanceof BitmapDrawable) {
            setImageBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public void setImageResource(int id) {
        setImageDrawable(getContext().getResources().getDrawable(id));
    }

}
