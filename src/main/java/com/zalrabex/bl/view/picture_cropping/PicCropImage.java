/*
 * Shows one bitmap through a single shared Matrix and lets the user drag it with one finger or
 * pinch-zoom it with two. onTouchEvent only records a mode together with a drag delta or pinch
 * ratio, then invalidates. onDraw applies them by rebuilding the matrix and storing the new offset
 * and drawn size, which the next gesture step builds on. cropAndSave renders the matrix as last
 * drawn into a view-sized bitmap, trims the blank margins and cuts a centred rectangle of the
 * requested ratio before saving. viewWidth and viewHeight come from onLayout, so both drawing and
 * cropping depend on layout having run.
 */
package com.zalrabex.bl.view.picture_cropping;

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
import com.zalrabex.bl.utils.BitmapUtils;
import com.zalrabex.bl.utils.FileUtils;

public class PicCropImage extends View {
    private Context context;

    /**
     * Every draw path rebuilds this from reset, and cropAndSave renders whatever transform it
     * holds from the last draw.
     */
    private Matrix matrix = new Matrix();

    private int viewWidth;
    private int viewHeight;

    private float imageWidth;
    private float imageHeight;

    /**
     * Midpoint between the two fingers, the point that stays fixed while drawScaled zooms.
     */
    private float focusX;
    private float focusY;

    /**
     * -1 means there is no previous touch point, so the first move of a drag produces a zero
     * delta.
     */
    private float lastX = -1f;
    private float lastY = -1f;

    private float deltaX;
    private float deltaY;

    /**
     * Finger spacing at the previous pinch step; new spacing divided by this gives the zoom step.
     */
    private double lastDistance;

    private float currentScale;

    /**
     * Fit scale chosen by drawInitBitmap. A pinch keeps zooming only while the scale is under 20
     * times this (zooming in) or over half of it (zooming out).
     */
    private float baseScale;

    private float pinchRatio;

    /**
     * Offset of the drawn bitmap's left edge in view pixels; a positive value means blank space to
     * its left.
     */
    private float transX;

    private float transY;

    private Bitmap bitmap;

    /**
     * While true, every touch is consumed and ignored.
     */
    private boolean locked;

    // 1 初始化, 2 放大, 3 缩小, 4 拖动
    private int mode;


    public PicCropImage(Context context, AttributeSet attri) {
        super(context, attri);
        this.context = context;
        mode = 1;
    }

    public PicCropImage(Context context) {
        super(context);
        this.context = context;
        mode = 1;
    }

    private void computeMidpoint(MotionEvent event) {
        float x1 = event.getX(0);
        float y1 = event.getY(0);
        float x2 = event.getX(1);
        float y2 = event.getY(1);
        focusX = (x1 + x2) / 2;
        focusY = (y1 + y2) / 2;
    }

    private double spacing(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * A bitmap no larger than the view is centred at scale 1; otherwise the side with the larger
     * size-to-view ratio is fitted. Example: a 2000x1500 bitmap in a 1000x1600 view gives 2 in
     * width and 0.94 in height, so the ratio is 0.5, the drawn size is 1000x750 and y =
     * (1600-750)/2 = 425.
     */
    private void drawInitBitmap(Canvas canvas) {

        if (bitmap != null) {

            DebugLog.info("msg", "initBitmap" + transY);
            matrix.reset();

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            DebugLog.info("msg", "initBitmapw" + w + "h" + h);
            if (w <= viewWidth && h <= viewHeight) {
                //重置图像位置，并在canvas居中展示
                float x = (viewWidth - bitmap.getWidth()) / 2.0f;
                float y = (viewHeight - bitmap.getHeight()) / 2.0f;
                matrix.postTranslate(x, y);
                transX = x;
                transY = y;
                baseScale = 1;
                currentScale = 1;

                imageWidth = w;
                imageHeight = h;
            } else if (w * 1f / viewWidth > h * 1f / viewHeight) {
                // 宽铺满，垂直居中
                float initRatio = viewWidth / (w * 1f);
                matrix.postScale(initRatio, initRatio);
                float y = (viewHeight - h * initRatio) / 2.0f;
                matrix.postTranslate(0f, y);
                transX = 0;
                transY = y;
                baseScale = initRatio;
                currentScale = initRatio;
            } else {
                // 高铺满，水平居中
                float initRatio = viewHeight / (h * 1f);
                matrix.postScale(initRatio, initRatio);
                float x = (viewWidth - w * initRatio) / 2.0f;
                matrix.postTranslate(x, 0f);
                transX = x;
                transY = 0;
                baseScale = initRatio;
                currentScale = initRatio;

            }
            // 图片缩放后的实际大小
            imageWidth = w * baseScale;
            imageHeight = h * baseScale;

            canvas.drawBitmap(bitmap, matrix, null);

        }

    }

    /**
     * Adds the pending delta to the stored offset and keeps the current scale. Nothing here limits
     * how far the bitmap can be dragged.
     */
    private void drawDrag(Canvas canvas) {
        matrix.reset();
        float transX = this.transX + deltaX;
        float transY = this.transY + deltaY;
        matrix.postScale(currentScale, currentScale);
        matrix.postTranslate(transX, transY);
        this.transX = transX;
        this.transY = transY;
        deltaX = 0;
        deltaY = 0;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * Scales about the finger midpoint: the new offset is the old offset times the ratio plus the
     * focus times (1 - ratio). Example: offset -100, focus 300, ratio 1.2 gives -120 - 60 = -180,
     * which keeps bitmap content at view x 300.
     */
    private void drawScaled(Canvas canvas) {

        matrix.reset();
        matrix.postScale(currentScale, currentScale);

        float scaleW = bitmap.getWidth() * currentScale;
        float scaleH = bitmap.getHeight() * currentScale;
        float transX, transY;

        // An axis narrower than the view before this step is centred. Otherwise the offset is
        // clamped so no blank edge shows: never above 0, and the right or bottom edge never inside
        // the view.
        if (imageWidth < viewWidth) {
            transX = (viewWidth - scaleW) / 2f;
        } else {
            transX = this.transX * pinchRatio + focusX * (1 - pinchRatio);

            if (transX > 0) {
                transX = 0;
            } else if ((viewWidth - transX) > scaleW) {
                transX = viewWidth - scaleW;
            }
        }

        if (imageHeight < viewHeight) {
            transY = (viewHeight - scaleH) / 2f;
        } else {
            transY = this.transY * pinchRatio + focusY * (1 - pinchRatio);

            if (transY > 0) {
                transY = 0;
            } else if ((viewHeight - transY) > scaleH) {
                transY = viewHeight - scaleH;
            }
        }

        matrix.postTranslate(transX, transY);

        this.transX = transX;
        this.transY = transY;
        this.imageWidth = scaleW;
        this.imageHeight = scaleH;
        pinchRatio = 1;

        canvas.drawBitmap(bitmap, matrix, null);
    }


    public void recycle() {
        if (bitmap != null) {
            bitmap = null;
            System.gc();
        }
    }

    /**
     * Draws what the view currently shows into a view-sized ARGB_8888 bitmap, so the output
     * resolution follows the view, not the source picture.
     */
    public String cropAndSave(boolean crop, float scale) {
        String path = null;
        DebugLog.info("msgmsg", "trans_x" + transX + "trans_y" + transY + "tar" + currentScale + "sw" + getMeasuredWidth() + "sh" + getMeasuredHeight() + "w" + viewWidth + "h" + viewHeight);

        Canvas canvas = new Canvas();
        Bitmap target_bmp = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(target_bmp);
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.setBitmap(null);

        // A positive offset is a blank margin before the picture, removed together with any margin
        // after it. Example: transX 40 in a 1080-wide view with a 1000-wide picture keeps x=40 and
        // width 1000.
        if (crop) {
            // 去掉白边，生成新的Bitmap
            int x = 0;
            int y = 0;
            int ww = viewWidth;
            if (transX > 0) {
                ww = (int) Math.min(imageWidth, ww - transX);
                x = (int) transX;
            }
            int hh = viewHeight;
            if (transY > 0) {
                hh = (int) Math.min(imageHeight, hh - transY);
                y = (int) (transY);
            }
            if (target_bmp != null) {
                target_bmp = BitmapUtils.cropBitmap(target_bmp, x, y, ww, hh);
            }
        }

        int w = target_bmp.getWidth();
        int h = target_bmp.getHeight();

        // Cuts a centred window of width/height ratio scale. Example: 1000x1600 at scale 1 gives
        // hh 1000, so the crop is 1000x1000 at y=300. At scale 2, a 1000x400 bitmap gives hh 500,
        // which is over 400, so the crop is 800 wide at x=100 with the full height.
        int hh = (int) (w / scale);
        int ww = 0;
        int x = 0;
        int y = 0;
        if (hh > h) {
            ww = (int) (h * scale);
            x = (w - ww) / 2;
        } else {
            ww = w;
            y = (h - hh) / 2;
            h = hh;
        }

        Bitmap endBitmap = BitmapUtils.cropBitmap(target_bmp, x, y, ww, h);
        if (endBitmap != null) {
            // path stays null when the final crop gives no bitmap, and the activity then finishes
            // without a result.
            path = FileUtils.saveBitmapToCache(endBitmap, false, context);
        }
        DebugLog.info("msgmsg", "path" + path);
        return path;
    }

    /**
     * Replaces the bitmap with a copy rotated 90 degrees. This overwrites the shared matrix, which
     * the next draw rebuilds.
     */
    public void rotate() {
        matrix.reset();
        matrix.setRotate(90);
        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            switch (mode) {
                case 1:
                    drawInitBitmap(canvas);
                    break;
                case 2:
                case 3:
                    drawScaled(canvas);
                    return;
                case 4:
                    drawDrag(canvas);
                    return;
                default:
                    break;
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
        // The size changes only when layout changes; until the first layout, both stay 0.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (locked) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastX = -1;
                lastY = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The count still includes the pointer going up, so 2 here means one finger
                // remains. Clearing the anchor stops that finger's next move from jumping.
                if (event.getPointerCount() == 2) {
                    lastX = -1;
                    lastY = -1;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The count includes the new pointer, so 2 means a pinch has just begun, and its
                // spacing becomes the base for the first zoom step.
                if (event.getPointerCount() == 2) {
                    lastDistance = spacing(event);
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

                    mode = 4;

                    deltaX += x - lastX;
                    deltaY += y - lastY;

                    invalidate();

                    lastX = x;
                    lastY = y;

                } else if (event.getPointerCount() == 2) {
                    computeMidpoint(event);

                    double distance = spacing(event);
                    if (distance > lastDistance) {
                        mode = 2;
                    } else {
                        mode = 3;
                    }

                    // The limits are checked before the step is applied, so one step can go a
                    // little past either limit.
                    if ((mode == 2 && currentScale < 20 * baseScale) || (mode == 3
                            && currentScale > baseScale / 2)) {

                        // Example: fingers moving from 200 to 220 pixels apart give a ratio of
                        // 1.1.
                        pinchRatio = (float) (distance / lastDistance);

                        currentScale *= pinchRatio;

                        invalidate();

                        lastDistance = distance;

                    }

                }
                break;
        }
        // Always consumes the event, so the view receives the rest of the gesture.
        return true;

    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        mode = 1;
        invalidate();
    }

    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            setImageBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public void setImageResource(int res) {
        setImageDrawable(getContext().getResources().getDrawable(res));
    }

}
