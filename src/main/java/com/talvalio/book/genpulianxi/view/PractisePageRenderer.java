/*
 * Renders one practice page the way PractisePageImage does, and also holds layout data for that
 * page taken from a FollowTimePractiseXModel. refresh loads the page and overlay bitmaps on a
 * background thread. recycle drops the bitmaps, bumps a generation counter so that a running
 * load's result is not kept, and asks for garbage collection. setModel rebuilds paired paint and
 * rectangle lists for the page's rows, bars and signs, giving each a random translucent colour.
 * draw paints a white frame, then the page bitmap stretched into its offset target rectangle, then
 * the last rectangle passed to drawHighlighted as a rounded highlight.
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
import com.talvalio.book.genpulianxi.model.FollowTimePractiseXModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBSignModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPBarModel;
import com.talvalio.book.genpulianxi.model.MusicSignIPRowModel;
import com.talvalio.book.genpulianxi.model.MusicSignImagePageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PractisePageRenderer {
    private Paint imagePaint;
    private Paint backgroundPaint;
    private Paint statusPaint;
    private Paint markerPaint;
    private Paint highlightPaint;

    private Rect boundsRect;
    private Rect frameRect;
    private Rect scratchRect;

    private RectF imageRect;
    private Rect imageSrcRect;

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

    private int generation;

    private String path2;

    private String overlayPath;

    private Context context;

    private final String logTag = "FollowTimePractiseOnDraw";

    private int index;


    /**
     * The row, bar and sign paint and rect lists are kept in step: each paint is added just before
     * its rect, so index i of a paint list belongs to index i of the matching rect list.
     */
    private List<Paint> rowPaints;
    private List<RectF> rowRects;
    private List<Paint> barPaints;
    private List<RectF> barRects;
    private List<Paint> signPaints;
    private List<RectF> signRects;


    /**
     * Supplies the colours in setModel; nextInt(255) gives each channel a value from 0 to 254.
     */
    private Random random;

    private FollowTimePractiseXModel model;
    /**
     * Set by drawHighlighted and kept by reference, so every later draw also paints it until it is
     * replaced.
     */
    RectF highlightRect;

    public PractisePageRenderer(Context context,
                                int index,
                                String path,
                                String overlayPath,
                                int w,
                                int h,
                                int l,
                                int t,
                                int offsetX,
                                int offsetY,
                                int rectWidth,
                                int rectHeight)
    {
        this.barPaints = new ArrayList<>();
        this.barRects = new ArrayList<>();
        this.signPaints = new ArrayList<>();
        this.signRects = new ArrayList<>();
        this.rowPaints = new ArrayList<>();
        this.rowRects = new ArrayList<>();
        this.context = context;
        this.index = index;
        this.random = new Random();

        this.path2 = path;
        this.overlayPath = overlayPath;

        initFields(w, h, l, t,offsetX,offsetY,rectWidth,rectHeight);
    }


    private void drawHighlight(Canvas canvas) {
        // Does nothing until setModel has stored a model and a highlight rectangle has been given.
        if (canvas == null || model == null || barPaints == null || barRects == null || rowRects == null || highlightRect == null || highlightPaint == null) {
            return;
        }



        float radius;
        // The radius is half the height, which gives round ends; a rect 40 tall gets radius 20. A
        // zero or negative height falls back to a plain rect.
        radius = highlightRect.height()/2.0f;
        if(radius > 0) {
            canvas.drawRoundRect(highlightRect,radius,radius, highlightPaint);
        } else {
            canvas.drawRect(highlightRect,highlightPaint);
        }
    }


    private void requestGc(){
        try {
            // Runtime.gc is only a request to the VM; any exception is printed and ignored.
            Runtime.getRuntime().gc();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    private void initFields(int w, int h, int l, int t, int offsetX, int offsetY, int rectWidth, int rectHeight) {
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        imagePaint.setColor(Color.WHITE);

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
        markerPaint.setColor(Color.WHITE);

        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(0x40F19946);

        boundsRect = new Rect();
        frameRect = new Rect();
        scratchRect = new Rect();
        imageRect = new RectF();
        imageSrcRect = new Rect();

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
     * Fits the bitmap to the page width, centres it vertically, and resets imageSrcRect to the
     * whole bitmap. Width 800, height 1500 and a 400x1000 bitmap give scale 2, dx 0 and dy = (1500
     * - 2000) / 2 = -250, so a tall image is shifted up.
     */
    private Matrix computeMatrix(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        if (bitmap != null) {
            final int bWidth = bitmap.getWidth();
            final int bHeight = bitmap.getHeight();

            imageSrcRect.set(0, 0, bWidth, bHeight);

            float scale = (float)this.width / bWidth;
            matrix.setScale(scale, scale);

            float dx = (this.width - scale * bWidth) / 2.0F;
            float dy = (this.height - scale * bHeight) / 2.0F;
            matrix.postTranslate(dx, dy);
        }
        return matrix;
    }

    /**
     * True only when a path is set and its bitmap is still null.
     */
    private boolean needsLoad(Bitmap bm, String p){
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
            // At most one loader thread whose result is kept runs at a time for this page through
            // this call.
            if (!this.loading) {
                this.loading = true;
                final int startGeneration = this.generation;
                // The thread checks the live fields instead of a snapshot and assigns only
                // non-null results, so a failed decode keeps any bitmap already present.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap loadedBitmap = null;
                        Bitmap loadedOverlay = null;
                        try {
                            if(needsLoad(bitmap,path2)) {
                                // For paths containing "assets/", only the file name after the
                                // last slash is passed as the asset name; other page paths are
                                // decoded as files.
                                if(path2.contains("assets/")){
                                    String bFileName = path2.substring(path2.lastIndexOf("/")+1);
                                    LogUtils.e("test1",bFileName);
                                    loadedBitmap = FileUtils.loadAssetBitmap(bFileName,context);
                                }else{
                                    loadedBitmap = FileUtils.decodeBitmapFile(path2);
                                }

                            }

                            // The overlay is only loaded as an asset; an overlay path without
                            // "assets/" leaves loadedOverlay null.
                            if(needsLoad(overlayBitmap,overlayPath)) {
                                if(overlayPath.contains("assets/")){
                                    String boFileName = overlayPath.substring(overlayPath.lastIndexOf("/")+1);
                                    LogUtils.e("test2",boFileName);
                                    loadedOverlay = FileUtils.loadAssetBitmap(boFileName,context);
                                }
                            }

                            synchronized (PractisePageRenderer.this) {
                                // A stale result (recycle ran after this thread started) is
                                // dropped. The matrices below are still recomputed from whatever
                                // bitmaps the fields hold now.
                                if (startGeneration == generation) {
                                    if (loadedBitmap != null) {
                                        bitmap = loadedBitmap;
                                    }
                                    if (loadedOverlay != null) {
                                        overlayBitmap = loadedOverlay;
                                    }
                                }

                                // The overlay is handled first so that the page bitmap's
                                // computeMatrix, which also resets imageSrcRect, runs last and
                                // leaves it sized to the page bitmap.
                                if(overlayBitmap != null){
                                    overlayMatrix = computeMatrix(overlayBitmap);
                                }

                                if(bitmap !=null){

                                    LogUtils.log("fstBp " + "bitmap 加载成功"+bitmap.getWidth()+","+bitmap.getHeight());
                                    bitmapMatrix = computeMatrix(bitmap);
                                }else{
                                    LogUtils.log("fstBp " + "bitmap 无法加载成功"+path2);
                                }
                            }

                        } catch (Exception ex) {
                            // Errors are printed. The finally block still clears loading for a
                            // current-generation thread, so a later refresh can retry.
                            ex.printStackTrace();
                        } finally {
                            synchronized (PractisePageRenderer.this) {
                                // A stale thread must not clear loading, because recycle may
                                // already have let a newer loader set it.
                                if (startGeneration == generation) {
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

    public void recycle()
    {
        statusPaint.setColor(Color.WHITE);
        LogUtils.e(logTag, "clearMemoryFromView" + index);
        synchronized (this) {
            // The generation and the flag change together under the lock, so a loader publishing
            // at the same moment sees either both old values or both new ones.
            generation++;
            loading = false;
            if (bitmap != null) {
                bitmap = null;
            }
            if (overlayBitmap != null) {
                overlayBitmap = null;
            }
        }
        // The references are dropped before the gc hint so that the bitmaps can be collected. A
        // later refresh reloads them.
        requestGc();
    }

    public void refresh() {
        statusPaint.setColor(Color.WHITE);
        LogUtils.e(logTag, "loadImgToView" + index +"path"+this.path2);
        loadImages();
    }

    public void drawHighlighted(Canvas canvas,RectF rect){
        // Passing null removes the highlight for this draw and later ones, because drawHighlight
        // then returns early.
        this.highlightRect = rect;
        this.draw(canvas,"");
    }
    public void draw(Canvas canvas,final String drawing)
    {
        boundsRect.set(left,top,left+width,top+height);
        imageRect.set(left+offsetX,top+offsetY,left+rectWidth+offsetX,top+rectHeight+offsetY);
        frameRect.set(left,top,left+width,top+height);
        canvas.setDrawFilter(drawFilter);
        // The frame is painted first, then the bitmap, then the highlight; in another order the
        // highlight would end up under the image.
        canvas.drawRect(frameRect,imagePaint);
        //静态背景图图片

        synchronized (this) {
            // Read under the lock the loader publishes with, so the bitmap and imageSrcRect seen
            // here belong together.
            if(bitmap != null){
                canvas.drawBitmap(bitmap,imageSrcRect,imageRect,imagePaint);
            }
        }
        drawHighlight(canvas);
    }

    /**
     * Empties all six layout lists and then drops the bitmaps. model stays set, so drawHighlight
     * keeps running until the model is replaced.
     */
    public void clearData(){
        barPaints.clear();
        barRects.clear();
        signPaints.clear();
        signRects.clear();
        rowPaints.clear();
        rowRects.clear();
        recycle();
    }


    public void setModel(FollowTimePractiseXModel model){
        if(model == null){
            return;
        }
        // model reads as null until the lists are rebuilt. Every path below the null check stores
        // the new model before returning.
        this.model = null;
        List<MusicSignImagePageModel> pages = model.getMusicSignImagePageModels();
        List<MusicSignIPBarModel> bs = model.getMusicSignIPBarModelList();
        // Without pages, or with an index outside them, the model is stored but the row, bar and
        // sign lists keep their previous contents.
        if(pages == null){
            this.model = model;
            return;
        }
        if(this.index < 0 || pages.size() <= this.index){
            this.model = model;
            return;
        }

        MusicSignImagePageModel page = pages.get(this.index);
        LogUtils.i(logTag,"测试页面数据" + page.toString());
        List<Integer> barList = page.getMusicSignIPBarPostionList();
        List<MusicSignIPRowModel> rowList = page.getMusicSignIPRowModelList();

        // Row lists are cleared only when the page has rows, so an empty or null row list leaves
        // the old rows in place. Null rows are skipped.
        if(rowList != null && rowList.size() >0 ){
            rowPaints.clear();
            rowRects.clear();
            for(int i = 0; i < rowList.size(); i ++){
                MusicSignIPRowModel rowItem = rowList.get(i);
                if(rowItem == null){
                    continue;
                }
                float startRowX = rowItem.getStartRowX();
                float startRowY = rowItem.getStartRowY();
                float endRowX = rowItem.getEndRowX();
                float endRowY = rowItem.getEndRowY();

                Paint paint = new Paint();
                paint.setStyle(Paint.Style.FILL);
                // Alpha 30 keeps row fills faint. Bars use 60 and signs 200, so signs stand out
                // most.
                paint.setColor(Color.argb(30, random.nextInt(255), random.nextInt(255), random.nextInt(255)));


                rowPaints.add(paint);

                RectF rowRect = new RectF();
                rowRect.set(startRowX, startRowY, endRowX, endRowY);

                rowRects.add(rowRect);

            }
        }

        // The bar and sign lists share one clear, so a page without bar positions keeps the
        // previous bars and signs.
        if(barList != null && barList.size() > 0){
            barPaints.clear();
            barRects.clear();
            signPaints.clear();
            signRects.clear();
            for(int i = 0; i < barList.size(); i++){
                // The page holds positions into the model-wide bar list bs. Positions at or past
                // its end are skipped, as are null bars.
                int barIndex = barList.get(i);
                if(barIndex < bs.size()) {
                    MusicSignIPBarModel bar = bs.get(barIndex);
                    if(bar == null){
                        continue;
                    }
                    Paint barPaint = new Paint();
                    barPaint.setStyle(Paint.Style.FILL);
                    barPaint.setColor(Color.argb(60, random.nextInt(255), random.nextInt(255), random.nextInt(255)));


                    barPaints.add(barPaint);

                    RectF barRect = new RectF();
                    barRect.set(bar.getStartX(), bar.getStartY(), bar.getEndX(), bar.getEndY());

                    barRects.add(barRect);

                    List<MusicSignIPBSignModel> signList = bar.getMusicSignIPBSignModelList();
                    // A bar without signs has already added its paint and rect before this skip.
                    if(signList == null || signList.size() <= 0){
                        continue;
                    }
                    for(int k=0;k < signList.size();k ++){
                        MusicSignIPBSignModel s = signList.get(k);
                        if(s == null){
                            continue;
                        }

                        float startCanvasX = s.getStartCanvasX();
                        float barY = s.getBarY();
                        float doubleSignDistance = s.getDoubleSignDistance();

                        Paint signPaint = new Paint();
                        signPaint.setStyle(Paint.Style.FILL);
                        signPaint.setColor(Color.argb(200, random.nextInt(255), random.nextInt(255), random.nextInt(255)));


                        signPaints.add(signPaint);

                        RectF signRect = new RectF();
                        // Each sign rect starts at (startCanvasX, barY), is doubleSignDistance
                        // wide and a fixed 20 tall; 100, 50 and 30 give (100, 50, 130, 70).
                        signRect.set(startCanvasX, barY, startCanvasX+doubleSignDistance, barY+20);

                        signRects.add(signRect);

                    }
                }
            }
        }

        this.model = model;
    }

}
