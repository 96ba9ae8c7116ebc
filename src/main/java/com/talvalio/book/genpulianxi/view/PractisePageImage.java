/*
 * Holds one practice page: the path of a page image, an optional overlay image path, and the
 * page's position and target rectangle on a shared canvas. loadToView starts a background thread
 * that decodes each image whose path is set but whose bitmap is still missing; the results are
 * published under the object's lock. clearMemory drops both bitmaps and bumps a generation
 * counter, so a load still running at that moment discards its result. draw paints a white page
 * frame and, once the page bitmap is loaded, draws it stretched from its full extent into the
 * offset target rectangle.
 */
package com.talvalio.book.genpulianxi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;

public class PractisePageImage {
    private Paint redPaint;
    private Paint backgroundPaint;
    private Paint statusPaint;
    private Paint markerPaint;

    private Rect boundsRect;
    private Rect frameRect;
    private Rect scratchRect;

    private RectF destRect;
    private Rect srcRect;

    private Path path;

    private Bitmap bitmap;
    private Bitmap overlayBitmap;
    private Matrix bitmapMatrix;
    private Matrix overlayMatrix;

    private int width;
    private int height;

    private int left;
    private int top;

    private int rectWidth;
    private int rectHeight;

    private int offsetX;
    private int offsetY;

    private PaintFlagsDrawFilter drawFilter;

    private boolean loading;

    /**
     * Incremented by clearMemory. A loader thread records the value when it starts and only
     * publishes its bitmaps and clears loading if the value is unchanged.
     */
    private int generation;

    private String path2;

    private String overlayPath;

    private Context context;

    private final String logTag = "FollowTimePractiseOnDraw";

    private int index;

    public PractisePageImage(Context context, int index,String path,String overlayPath,int w,int h,int l,int t,
                             int offsetX
                            ,int offsetY
                            ,int rectWidth
                            ,int rectHeight)
    {
        this.context = context;
        this.index = index;

        this.path2 = path;
        this.overlayPath = overlayPath;

        initFields(w, h, l, t,offsetX,offsetY,rectWidth,rectHeight);
    }
    private void initFields(int w, int h, int l, int t, int offsetX, int offsetY, int rectWidth, int rectHeight) {
        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setColor(Color.RED);

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(Color.WHITE);

        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        statusPaint = new Paint();
        statusPaint.setAntiAlias(true);
        statusPaint.setColor(Color.WHITE);

        markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setColor(Color.BLUE);

        boundsRect = new Rect();
        frameRect = new Rect();
        scratchRect = new Rect();
        destRect = new RectF();
        srcRect = new Rect();

        path = new Path();
        bitmapMatrix = new Matrix();
        overlayMatrix = new Matrix();

        this.width = w;
        this.height = h;
        this.left = l;
        this.top = t;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rectWidth = rectWidth;
        this.rectHeight = rectHeight;



    }

    /**
     * Scales to fit the page width and centres vertically. Width 1000, height 1800 and a 500x800
     * bitmap give scale = 2, dx = 0 and dy = (1800 - 1600) / 2 = 100. It also resets srcRect to the
     * whole bitmap, which draw uses as its source.
     */
    private Matrix computeMatrix(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        if (bitmap != null) {
            final int bWidth = bitmap.getWidth();
            final int bHeight = bitmap.getHeight();

            srcRect.set(0, 0, bWidth, bHeight);

            float scale = (float)this.width / bWidth;
            matrix.setScale(scale, scale);

            float dx = (this.width - scale * bWidth) / 2.0F;
            float dy = (this.height - scale * bHeight) / 2.0F;
            matrix.postTranslate(dx, dy);
        }
        return matrix;
    }



    /**
     * True only when a path is set and the bitmap is still null. An empty or null path never
     * triggers a load, and a loaded bitmap is not loaded again.
     */
    private boolean needsLoad(Bitmap bm,String p){
        if(TextUtils.isEmpty(p)){
            return false;
        }
        if(bm == null){
            return true;
        }
        return false;
    }

    private synchronized void loadImages()
    {
        if (needsLoad(bitmap,this.path2) || needsLoad(overlayBitmap,this.overlayPath)) {
            // The loading flag keeps repeated calls from starting a second loader thread while one
            // is still running since the last clearMemory.
            if (!this.loading) {
                this.loading = true;
                final int gen = this.generation;
                // The current bitmaps are captured so that the thread keeps any image already
                // present and decodes only the missing one.
                final Bitmap currentBitmap = bitmap;
                final Bitmap currentOverlay = overlayBitmap;
                new Thread(new Runnable() {
                    public void run() {
                        Bitmap bm = currentBitmap;
                        Bitmap obm = currentOverlay;
                        try {
                            if(needsLoad(bm,path2)) {
                                // For paths containing "assets/", only the text after the last
                                // slash is used as the asset name, so ".../assets/p1.png" loads
                                // asset "p1.png". Other page paths are decoded as files.
                                if(path2.contains("assets/")){
                                    String bFileName = path2.substring(path2.lastIndexOf("/")+1);
                                    LogUtils.e("test1",bFileName);
                                    bm = FileUtils.loadAssetBitmap(bFileName,context);
                                }else{
                                    bm = FileUtils.decodeBitmapFile(path2);
                                }

                            }

                            // The overlay is only looked up as an asset; an overlay path without
                            // "assets/" leaves obm as captured.
                            if(needsLoad(obm,overlayPath)) {
                                if(overlayPath.contains("assets/")){
                                    String boFileName = overlayPath.substring(overlayPath.lastIndexOf("/")+1);
                                    LogUtils.e("test2",boFileName);
                                    obm = FileUtils.loadAssetBitmap(boFileName,context);
                                }
                            }

                        } catch (Exception ex) {
                            // A failed decode is only printed. bm may stay null, and the finally
                            // block still publishes it and clears loading, so a later loadToView
                            // tries again.
                            ex.printStackTrace();
                        } finally {
                            synchronized (PractisePageImage.this) {
                                // A stale thread (clearMemory ran after it started) publishes
                                // nothing and leaves loading alone, so it cannot overwrite the
                                // flag of a newer load.
                                if (gen == generation) {
                                    bitmap = bm;
                                    overlayBitmap = obm;

                                    // The overlay is handled first so that the page bitmap's
                                    // computeMatrix call, which also resets srcRect, runs last and
                                    // leaves srcRect sized to the page bitmap.
                                    if(overlayBitmap != null){
                                        overlayMatrix = computeMatrix(overlayBitmap);
                                    }

                                    if(bitmap !=null){
                                        bitmapMatrix = computeMatrix(bitmap);
                                    }
                                    loading = false;
                                }
                            }
                        }

                    }
                }).start();
            } else {

                LogUtils.e(logTag, "loadImgForLocal is inloading " + index +"path"+this.path2);
            }
        } else {
            LogUtils.e(logTag, "loadImgForLocal is loading " + index +"path"+this.path2);
        }
    }

    public synchronized void clearMemory()
    {
        // Bumping the generation and resetting loading lets the next loadToView start a fresh
        // thread at once, even if the old thread is still decoding.
        generation++;
        loading = false;
        statusPaint.setColor(Color.WHITE);
        LogUtils.e(logTag, "clearMemoryFromView" + index);
        if (bitmap != null) {
            bitmap = null;
        }
        if (overlayBitmap != null) {
            overlayBitmap = null;
        }
    }

    public void loadToView() {
        statusPaint.setColor(Color.RED);
        LogUtils.e(logTag, "loadImgToView" + index +"path"+this.path2);
        loadImages();
    }

    public void draw(Canvas canvas,final String drawing)
    {
        boundsRect.set(left,top,left+width,top+height);
        // The target starts at (left + offsetX, top + offsetY) and is rectWidth by rectHeight. For
        // left 0, offsetX 20 and rectWidth 500, it spans x 20 to 520.
        destRect.set(left+offsetX,top+offsetY,left+rectWidth+offsetX,top+rectHeight+offsetY);
        frameRect.set(left,top,left+width,top+height);

        canvas.setDrawFilter(drawFilter);
        canvas.drawRect(frameRect,backgroundPaint);
        synchronized (this) {
            // bitmap is read under the same lock the loader uses to publish it, so draw sees
            // either no bitmap or one whose srcRect has already been set.
            if(bitmap != null){
                LogUtils.i(logTag, "fstBp ondrow "+index);
                canvas.drawBitmap(bitmap,srcRect,destRect,redPaint);
            }else{
                LogUtils.i(logTag, "fstBp is null "+index);
            }
        }

    }


}
