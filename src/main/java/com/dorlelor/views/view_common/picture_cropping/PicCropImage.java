/*
 * Custom view that shows one bitmap and lets the user drag it with one finger and pinch-zoom it
 * with two, keeping a Matrix of scale and translation that both drawing and saving use.
 * onTouchEvent only records deltas and a mode, then invalidates; onDraw picks the matching draw
 * step, which updates transX, transY, scale and the image size fields that the next gesture reads.
 * Mode 1 fits the bitmap into the view, modes 2 and 3 zoom around the finger midpoint, and mode 4
 * pans. saveCrop renders the current matrix into a view-sized bitmap and cuts out a centered
 * region of the requested ratio, so the saved picture matches what is on screen.
 */
package com.dorlelor.views.view_common.picture_cropping;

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

public class PicCropImage extends View {
    private Context context;
    private int mode; // 1-初始化图像；2-正在放大；3-正在缩小；4-正在移动
    private float scale; // 缩放比
    private float transX, transY; // X方向、Y方向的位移
    /**
     * Scale chosen by the initial fit; pinch zoom is limited to between half of and twenty times
     * this value.
     */
    private float baseScale; // 基础缩放比
    private float imageWidth, imageHeight; // 当前图片宽度
    private int viewWidth, viewHeight; // View的宽度、高度
    private float touchCenterX, touchCenterY;
    /**
     * Ratio of the current to the previous finger distance from the last pinch step; drawScaled
     * also uses it to move the pivot.
     */
    private float scaleFactor;  // 缩放的增量
    private float dragDx, dragDy; // 移动的增量
    private double lastSpan;    // 上次两指之间距离
    private Bitmap bitmap;
    /**
     * -1 in both marks that no drag is in progress; the first move then sets them, so the first
     * delta is zero.
     */
    private float lastX = -1, lastY = -1;
    private boolean disabled;
    /**
     * Holds the transform last drawn; saveCrop replays it, so it must reflect what is on screen.
     */
    private Matrix matrix = new Matrix();

    // constructors
    public PicCropImage(Context context) {
        super(context);
        this.context = context;
        // Starts in mode 1 so the first draw fits the picture into the view.
        this.mode = 1;
    }

    /**
     * Midpoint of the first two pointers, the pivot that drawScaled keeps fixed under the fingers.
     */
    private void calcMidPoint(MotionEvent event) {
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        touchCenterX = (x1 + x2) / 2;
        touchCenterY = (y1 + y2) / 2;
    }

    /**
     * Straight-line distance between the first two pointers; the ratio of two such spans is the
     * zoom step.
     */
    private double calcDistance(MotionEvent event) {
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        float tx = Math.abs(x1 - x2);
        float ty = Math.abs(y1 - y2);
        return Math.sqrt(tx * tx + ty * ty);
    }

    // 初始化画图
    private void drawInitial(Canvas canvas) {
        if (bitmap != null) {
            LogUtils.i("msg", "initBitmap" + transY);
            matrix.reset();
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            LogUtils.i("msg", "initBitmapw" + w + "h" + h);
            // Pictures that fit are shown at natural size and centered. Otherwise the side with the
            // larger size-to-view ratio decides the fit: for a 2000x1000 bitmap in a 1080x1600 view,
            // width gives 1.85 against 0.63 for height, so base = 0.54 and the image is centered
            // vertically with ty = 530.
            if (w <= viewWidth && h <= viewHeight) {
                // 图片宽高都比View小
                float tx = (viewWidth - bitmap.getWidth()) / 2f;
                float ty = (viewHeight - bitmap.getHeight()) / 2f;
                matrix.postTranslate(tx, ty);
                this.transX = tx;
                this.transY = ty;
                this.baseScale = 1;
                this.scale = 1;
                this.imageWidth = w;
                this.imageHeight = h;
            } else if (w * 1f / viewWidth > h * 1f / viewHeight) {
                // 以宽为主
                float base = viewWidth / (w * 1f);
                matrix.postScale(base, base);
                float ty = (viewHeight - h * base) / 2f;
                matrix.postTranslate(0, ty);
                this.transX = 0;
                this.transY = ty;
                this.baseScale = base;
                this.scale = base;
                // The image size fields hold the on-screen size, which drawScaled compares with
                // the view to decide whether an axis can move.
                this.imageWidth = w * baseScale;
                this.imageHeight = h * baseScale;
            } else {
                // 以高为主
                float base = viewHeight / (h * 1f);
                matrix.postScale(base, base);
                float tx = (viewWidth - w * base) / 2f;
                matrix.postTranslate(tx, 0);
                this.transX = tx;
                this.transY = 0;
                this.baseScale = base;
                this.scale = base;
                this.imageWidth = w * baseScale;
                this.imageHeight = h * baseScale;
            }
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    // 画平移
    private void drawTranslated(Canvas canvas) {
        matrix.reset();
        // The drag delta from the latest move is added to the stored offset and stored back, so
        // offsets accumulate across moves; nothing here keeps the image inside the view.
        float curX = transX + dragDx;
        float curY = transY + dragDy;
        matrix.postScale(scale, scale);
        matrix.postTranslate(curX, curY);
        this.transX = curX;
        this.transY = curY;
        this.dragDx = 0;
        this.dragDy = 0;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    // 画缩放
    private void drawScaled(Canvas canvas) {
        matrix.reset();
        matrix.postScale(scale, scale);
        // 计算新的图像宽高
        float nw = bitmap.getWidth() * scale;
        float nh = bitmap.getHeight() * scale;
        float tX = 0;
        float tY = 0;
        // The previous on-screen width decides: if it was narrower than the view, the image is
        // centered on X; otherwise it may move.
        if (imageWidth < viewWidth) {
            // 无法X方向移动
            tX = (viewWidth - nw) / 2;
        } else {
            // 计算X方向平移量
            tX += transX * scaleFactor + touchCenterX * (1 - scaleFactor);
            if (tX > 0) {
                tX = 0;
            } else if ((viewWidth - tX) > nw) {
                tX = viewWidth - nw;
            }
        }
        if (imageHeight < viewHeight) {
            // 无法Y方向移动
            tY = (viewHeight - nh) / 2;
        } else {
            // 计算Y方向平移量
            tY += transY * scaleFactor + touchCenterY * (1 - scaleFactor);
            if (tY > 0) {
                tY = 0;
            } else if ((viewHeight - tY) > nh) {
                tY = viewHeight - nh;
            }
        }
        this.matrix.postTranslate(tX, tY);
        this.transX = tX;
        this.transY = tY;
        // Stored so the next scale step and drag see the new size.
        this.imageWidth = nw;
        this.imageHeight = nh;
        this.scaleFactor = 1;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    /**
     * Only drops the reference and asks the runtime to collect; later draws and rotate then see no
     * bitmap.
     */
    public void recycle() {
        if (bitmap != null) {
            bitmap = null;
            System.gc();
        }
    }

    /**
     * 保存裁切的文件
     *
     * @param crop  是否裁切
     * @param scale 裁切框宽高比
     * @return 保存后的文件路径
     */
    public String saveCrop(boolean crop, float scale) {
        LogUtils.i("msgmsg", "trans_x" + transX + "trans_y" + transY + "tar" + this.scale + "sw" + getMeasuredWidth() + "sh" + getMeasuredHeight() + "w" + viewWidth + "h" + viewHeight);
        Bitmap result = null;
        Canvas canvas = new Canvas();
        // Replaying the matrix into a view-sized bitmap captures exactly the visible picture,
        // including any empty margins.
        Bitmap canvasBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(canvasBitmap);
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.setBitmap(null);
        String imagePath = null;

        if (crop) {
            // 截图区域
            int x = 0;
            int y = 0;
            int w = viewWidth;
            int h = viewHeight;
            // 如果有剪切情况
            if (transX > 0) {
                x = (int) transX;
                w = (int) Math.min(imageWidth, w - transX);
            }
            if (transY > 0) {
                y = (int) transY;
                h = (int) Math.min(imageHeight, h - transY);
            }
            if (canvasBitmap != null) {
                canvasBitmap = ImageCropUtil.cropBitmap(canvasBitmap, x, y, w, h);
            }
        }
        int cw = canvasBitmap.getWidth();
        int ch = canvasBitmap.getHeight();

        int w = cw;
        // The parameter scale is the frame ratio, not the zoom field. The largest centered
        // rectangle of that ratio is cut: a 1080x540 capture with ratio 1 gives h = 1080 > 540, so
        // h = 540, w = 540 and l = 270.
        int h = (int) (cw / scale);
        int l = 0;
        int t = 0;
        if (h > ch) {
            h = ch;
            w = (int) (h * scale);
            t = 0;
            l = (cw - w) / 2;
        } else {
            w = cw;
            l = 0;
            t = (ch - h) / 2;
        }
        result = ImageCropUtil.cropBitmap(canvasBitmap, l, t, w, h);
        if (result != null) {
            // 保存文件
            imagePath = FileUtils.saveBitmap(result, false, context);
        }
        LogUtils.i("msgmsg", "path" + imagePath);
        return imagePath;
    }

    /**
     * Creates a new bitmap turned 90 degrees, which swaps width and height, then redraws it fitted
     * (mode 1); the matrix used here is rebuilt by the next draw step.
     */
    public void rotate() {
        matrix.reset();
        matrix.setRotate(90);

        if (null != bitmap) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            setImageBitmap(bitmap);
        }
    }

    /**
     * 重写
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Modes 2 to 4 draw and return. Any exception while drawing, such as a missing bitmap
            // while zooming, is caught and printed, so the view is left without the picture.
            switch (mode) {
                case 1:
                    drawInitial(canvas);
                    break;
                case 2:
                case 3:
                    drawScaled(canvas);
                    return;
                case 4:
                    drawTranslated(canvas);
                    return;
            }
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, matrix, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are only taken when the bounds change; every draw step and saveCrop rely on them.
        if (changed) {
            viewWidth = this.getWidth();
            viewHeight = this.getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, events are still consumed but ignored; always returning true keeps the
        // view receiving the rest of each gesture.
        if (!disabled) {
            int action = event.getActionMasked();

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (event.getPointerCount() == 2) {
                        // Starting span for the pinch; the first move compares against it.
                        lastSpan = calcDistance(event);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (event.getPointerCount() == 1) {
                        float x = event.getX();
                        float y = event.getY();
                        if (lastX == -1 && lastY == -1) {
                            lastX = x;
                            lastY = y;
                        }
                        // Switching to pan mode makes onDraw apply dragDx and dragDy once.
                        mode = 4;
                        // 计算位移
                        dragDx += x - lastX;
                        dragDy += y - lastY;
                        invalidate();
                        // 平移事件
                        lastX = x;
                        lastY = y;
                    } else if (event.getPointerCount() == 2) {
                        // 缩放事件
                        calcMidPoint(event);
                        double curSpan = calcDistance(event);
                        // A growing span means zoom in (mode 2); otherwise it is zoom out (mode
                        // 3).
                        if (curSpan > lastSpan) {
                            mode = 2;
                        } else {
                            mode = 3;
                        }
                        // Zoom in is allowed while scale is below 20 times baseScale, and zoom out
                        // while it is above half of it; lastSpan only advances when a step is
                        // applied, so a blocked pinch keeps comparing against the span at the
                        // limit.
                        if (mode == 2 && (scale < (baseScale * 20)) || mode == 3 && (scale > baseScale / 2)) {
                            scaleFactor = (float) (curSpan / lastSpan);
                            scale *= scaleFactor;
                            invalidate();
                            lastSpan = curSpan;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    lastX = -1;
                    lastY = -1;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // When one of two fingers lifts, the drag anchor is reset so the remaining
                    // finger does not jump the picture by the distance between the fingers.
                    if (event.getPointerCount() == 2) {
                        lastX = -1;
                        lastY = -1;
                    }
                    break;
            }
        }

        return true;
    }

    public void setImageBitmap(Bitmap b) {
        bitmap = b;
        mode = 1;
        invalidate();
    }

    /**
     * 设置图片
     *
     * @param drawable 目标
     */
    public void setImageDrawable(Drawable drawable) {
        // Drawables that are not bitmap-backed are ignored, and the current bitmap stays.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            setImageBitmap(bd.getBitmap());
        }
    }

    /**
     * 设置图片
     *
     * @param resid 图片资源id
     */
    public void setImageResource(int resid) {
        setImageDrawable(getContext().getResources().getDrawable(resid));
    }

    public PicCropImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.mode = 1;
    }

}
