/*
 * Draws a highlight for the current beat onto a caller's Canvas: a white rectangle, an optional
 * image clipped into a bar area inside it, and a note icon just to its right. The constructor
 * decodes the icon and passes the layout sizes to init, which builds the paints and reusable
 * rectangles. loadImage decodes an image file on a background thread into overBitmap, which draw
 * reads on the calling thread through volatile fields. draw places the highlight at baseX plus
 * scrollNum beats and sizes it from the largest width scale seen since resetScale.
 */
package com.talvalio.book.genpulianxi.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.talvalio.R;

public class MusicSignOverlayDrawer {
    private Context context;
    private Bitmap noteBitmap;
    /**
     * True while a background decode runs, and loadImage ignores new paths while it is set. The
     * thread's finally block clears it even when decoding throws.
     */
    private volatile boolean loading;

    private Paint linePaint;
    private Paint bitmapPaint;
    private Paint notePaint;
    private int baseX;
    private int baseY;
    private int marginLeft;
    private int paddingTop;
    private int barWidth;
    private int barHeight;
    private RectF noteRectF;
    /**
     * Largest barWidthScale passed to draw since creation or the last resetScale; it starts at 0.
     */
    private float scale;
    private String imagePath;
    private int unitWidth;//每拍的 理论 宽度
    /**
     * Written by the loader thread and read by draw. A decode that returns null sets it to null,
     * so no image is drawn; a decode that throws leaves the previous bitmap in place.
     */
    private volatile Bitmap overBitmap;
    private int rowHeight;//每行的 高度 px
    private Rect lineRect;
    private RectF bitmapRectF;
    private Rect clipRect;
    private PaintFlagsDrawFilter drawFilter;
    private Matrix matrix;

    public MusicSignOverlayDrawer(Context context,    int unitWidth, int rowHeight, int baseX, int baseY, int marginLeft, int paddingTop, int barWidth, int barHeight) {
        this.context = context;
        // Decoded once here. draw skips the icon if this is null.
        noteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dd_stu_zhou);
        init(  unitWidth,  rowHeight,baseX, baseY, marginLeft, paddingTop, barWidth, barHeight);
    }

    /**
     * Creates every Paint and rectangle once, so draw only resets them with set calls instead of
     * allocating new ones for each frame.
     */
    private void init(   int unitWidth, int rowHeight,int baseX, int baseY, int marginLeft, int paddingTop, int barWidth, int barHeight) {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setColor(Color.WHITE);

        notePaint = new Paint();
        notePaint.setAntiAlias(true);
        notePaint.setColor(Color.WHITE);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        lineRect = new Rect();
        bitmapRectF = new RectF();
        clipRect = new Rect();
        matrix = new Matrix();

        this.unitWidth = unitWidth;
        this.rowHeight = rowHeight;
        this.baseX = baseX;
        this.baseY = baseY;
        this.marginLeft = marginLeft;
        this.paddingTop = paddingTop;
        this.barWidth = barWidth;
        this.barHeight = barHeight;
        noteRectF = new RectF();
    }

    /**
     * Returns early when the path equals the current one, or when both are empty. A new path that
     * arrives during a load is dropped, not queued. imagePath is set before decoding ends, so
     * draw keeps drawing the previous bitmap until then. After a failed decode the same path is
     * not tried again.
     */
    public void loadImage(String imgTempUrl) {
        if (!(AppUtils.isEqualOrBothEmpty(imgTempUrl, imagePath))) {
            //加载
            if (!loading) {       //真正启动加载
                loading = true;
                this.imagePath = imgTempUrl;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            overBitmap = FileUtils.decodeBitmapFile(imagePath);
                            if (overBitmap != null) {
                                LogUtils.info("overBp " + "bitmap 加载成功" + overBitmap.getWidth() + "," + overBitmap.getHeight());
                            } else {
                                LogUtils.info("overBp " + "bitmap 无法加载成功" + imagePath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            loading = false;
                        }
                    }
                }).start();
            } else {//正在加载无需再重新加载
                LogUtils.d("loadImgForLocal is inloading path" + imagePath);
            }
        } else {
            LogUtils.d("loadImgForLocal is loading path" + imagePath);
        }
    }


    public void draw(Canvas canvas, float   barWidthScale, int scrollNum, boolean needAll) {
        // Scale only grows between resets, so a smaller value passed in later does not shrink the
        // highlight.
        if (barWidthScale > scale) {
            scale = barWidthScale;
        }
        int currentX = baseX + scrollNum * unitWidth;
        int free = (int) (scale * unitWidth);
        // Example: unitWidth 100, scale 1.5 and rowHeight 108 give free 150, nW about 10 and rW
        // 140. The rectangle then spans currentX to currentX+140, and the note icon fills
        // currentX+140 to currentX+150.
        int rW = (int) (free - rowHeight * 0.09259259f);
        //音符图标宽度为行高的固定比例
        float nW = rowHeight * 0.09259259f;
        noteRectF.set(currentX + (free - nW), baseY, currentX + (free - nW) + nW, baseY + rowHeight);
        lineRect.set(currentX, baseY, currentX + rW, baseY + rowHeight);

        // The right edge works out to currentX + rW, the same as the rectangle's, so an image
        // wider than the rectangle is cut off there; the left edge is indented by marginLeft.
        clipRect.set(currentX + marginLeft, baseY + paddingTop, currentX + marginLeft + rW - marginLeft, baseY + paddingTop + barHeight);
        //bitmapRectF 需要缩放图片至这个尺寸
        bitmapRectF.set(currentX + marginLeft, baseY + paddingTop, currentX + barWidth + marginLeft, baseY + paddingTop + barHeight);

        // When needAll is false nothing is drawn, although scale has still been raised above.
        if (needAll) {
            canvas.drawRect(lineRect, linePaint);

            //绘制小节图片
            if (!TextUtils.isEmpty(imagePath) && overBitmap != null) {
                // The layer bounded by bitmapRectF holds the clip for this image only. restore
                // pops both the layer and the clip, so the note icon drawn afterwards is not
                // clipped.
                try {
                    //源图层入栈，新建目标图层
                    canvas.saveLayer(bitmapRectF, null, (Canvas.ALL_SAVE_FLAG));
                    canvas.clipRect(clipRect, Region.Op.INTERSECT);
                    // A clip width of zero or less (rW not beyond marginLeft) skips the image but
                    // still restores the layer.
                    if (   rW-marginLeft>0) {
                        canvas.drawBitmap(overBitmap, null, bitmapRectF, bitmapPaint);  //源图层
                    }
                    canvas.restore();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The icon is drawn last so it sits on top of the rectangle.
            if (noteBitmap != null) {
                canvas.drawBitmap(noteBitmap, null, noteRectF, notePaint);  //源图层
            }
        }
    }

    /**
     * The next draw then takes the barWidthScale it is passed, even a smaller one.
     */
    public void resetScale() {
        scale = 0;
    }
}
