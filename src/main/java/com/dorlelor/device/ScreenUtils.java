/*
 * Reads screen, status bar and navigation bar sizes from the window manager and system resources,
 * and turns views into bitmaps through their drawing cache. captureScrollView is the main flow: it
 * scrolls a view page by page, crops each page with captureView, stacks the pages into one growing
 * bitmap with mergeBitmaps, and trims top and bottom with cutBitmap. It changes the view's scroll
 * position, scroll bar and cache while working and restores them before returning.
 */
package com.dorlelor.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.dorlelor.util.AppUtils;

public class ScreenUtils {



    /**
     * 修剪图片
     *
     * @param bitmap      原始图片
     * @param topCutH     顶部裁剪的高度
     * @param bottomCutH  底部裁剪的高度
     */
    private static Bitmap cutBitmap(Bitmap bitmap, int topCutH, int bottomCutH) {
        // The source bitmap is recycled on success, so callers must not use it afterwards; a
        // 2000-pixel-high source with topCutH 50 and bottomCutH 30 yields a 1920-pixel result
        // built from source rows 50 to 1970.
        if (bitmap == null) return null;
        Bitmap target = null;

        try {
            int bitmapW = bitmap.getWidth();
            int bitmapH = bitmap.getHeight();
            Canvas canvas = new Canvas();
            int newBitmapH = bitmapH - topCutH - bottomCutH;
            //创建空的图片
            LogUtils.error("log","cutBitmap srcW:"+bitmapW+"  srcH:"+bitmapH+"  newBitmapH:"+newBitmapH+" topCutH:"+topCutH+" bottomCutH:"+bottomCutH);
            // RGB_565 keeps no alpha channel, so transparent areas of the source come out opaque.
            target = Bitmap.createBitmap(bitmapW, newBitmapH, Bitmap.Config.RGB_565);
            canvas.setBitmap(target);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            paint.setAntiAlias(true);
            //从原图中截取部分bitmap, 然后填充设置的空bitmap
            canvas.drawBitmap(bitmap, new Rect(0, topCutH, bitmapW, topCutH + newBitmapH),
                    new RectF(0, 0, bitmapW, newBitmapH), paint);

            canvas.setBitmap(null);
            bitmap.recycle();
            if (bitmap.isRecycled()) System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return target;
    }


    /**
     * 获取底部导航栏高度
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {

        int result = 0;
        int showId = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // Returns 0 unless the platform's config_showNavigationBar resource exists and is true;
        // only then is the navigation_bar_height dimension read.
        if (showId != 0 && context.getResources().getBoolean(showId)) {
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取完整屏幕高度
     *
     * @param mContext
     * @return
     */
    public static int getRealScreenHeight(Context mContext) {
        Display display = null;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // From API 17 the real metrics include areas taken by system bars, and older devices fall
        // back to the app-usable metrics; with no window manager the height is read from metrics
        // that were never filled in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (display != null){
                display.getRealMetrics(displayMetrics);
            }
        } else {
            if (display != null){
                display.getMetrics(displayMetrics);
            }
        }
        return displayMetrics.heightPixels;
    }

    /**
     * 获取完整屏幕宽度
     *
     * @param mContext
     * @return
     */
    public static int getRealScreenWidth(Context mContext) {
        Display display = null;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param mContext
     * @return
     */
    public static int getScreenHeight(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            // getMetrics reports the size available to the app, which can be smaller than the real
            // display size read by the methods above.
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @param mContext
     * @return
     */
    public static int getScreenWidth(Context mContext) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }


    /**
     * 获取状态栏高度
     *
     * @param mContext
     * @return
     */
    public static int getStatusBarHeight(Context mContext) {
        int statusBarHeight = 0;

        int resourcesId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no status_bar_height dimension.
        if (resourcesId > 0) {
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourcesId);
        }
        return statusBarHeight;
    }

    /**
     * 获取statusBar高度
     *
     * @return
     */
    @SuppressLint("PrivateApi")
    public static int getStatusBarHeightInternal(Context mContext) {
        // -1 signals that the reflective lookup of the internal dimension failed; the exception is
        // only printed.
        int result = -1;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            int height = Integer.parseInt(c.getField("status_bar_height").get(o).toString());
            result = mContext.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 截取ScrollView的屏幕影像像
     *
     * @param context
     * @param webView
     * @param scrollView
     * @param leftCut
     * @param topCut
     * @param rightCut
     * @param bottomCut
     * @return
     */
    public static Bitmap captureScrollView(Context context, WebView webView, View scrollView, int leftCut, int topCut, int rightCut,int bottomCut) {
        // Returns null when either view is missing, before any view state is touched.
        if (webView == null) {
            return null;
        }
        Bitmap bitmap = null;
        if (scrollView == null) {
            return null;
        }
        scrollView.scrollTo(0, 0);  //首先恢复到顶部
        scrollView.buildDrawingCache(true);
        scrollView.setDrawingCacheEnabled(true);
        scrollView.setVerticalScrollBarEnabled(false);
        int vh = scrollView.getHeight();//ScrollView控件在当前屏幕显示的高度，滚动截取时累计为已截取的高度
        int vw=scrollView.getWidth();
        float scale = webView.getScale();
        int contentHeight = webView.getContentHeight();
        // The WebView is measured here so that its measured height stands for the full page height
        // the loop must cover.
        AppUtils.measureView(webView);
        int measuredHeight = webView.getMeasuredHeight();    //测量后的WebView高度

         // Cuts are given in page units and multiplied by the WebView scale; left and right also
         // absorb the horizontal padding, so scale 2, leftCut 10 and left padding 8 start the crop
         // at x 28, and bottomCut gets one extra unit before scaling.
         leftCut = (int) (leftCut * scale)+scrollView.getPaddingLeft(); //左边
         rightCut = (int) (rightCut * scale)+scrollView.getPaddingRight(); //右边
         topCut = (int) (topCut * scale);
         bottomCut = (int) ((bottomCut+1) * scale);

        LogUtils.debug("log", "vh:" + vh + " th:" + measuredHeight + " scale:" + scale + "  contentHeight:" + contentHeight+" measuredHeight:"+measuredHeight);
        LogUtils.debug("log", "leftCutH:" + leftCut + " topCutH:" + topCut+"  rightCutH:"+rightCut+"  bottomCutH:"+bottomCut);

        int yStart = scrollView.getPaddingTop(); //带padding的yStart等于padding

        if (measuredHeight > vh) //webview页面高度大于控件高度（页面高度需要滚动）
        {
            int absVh = vh - scrollView.getPaddingTop() - scrollView.getPaddingBottom(); //去除上下padding后的可视高度
            // The merged image width comes from the screen width rather than from the cropped
            // slice width vw1.
            int newVh = getScreenWidth(context);
            int vw1=vw-leftCut-rightCut;   //去除左右两边
            bitmap = captureView(scrollView, leftCut, yStart, vw1, absVh);//第一次截取
            LogUtils.debug("log", "absVh:" + absVh);
            while (true) {
                // With no padding, visible height 1000 and page height 2500: the first slice
                // covers 0 to 1000, the first pass scrolls 1000 and draws the next slice at y 1000
                // into a 2000-high image, and the second pass has 500 left, scrolls 500 and draws
                // the last slice at the reported scrollY, ending at 2500.
                int restHeight = measuredHeight - vh;   //剩余未截取的内容高度
                LogUtils.debug("log", "restHeight:" + restHeight);
                if (restHeight <= absVh) {
                    scrollView.scrollBy(0, restHeight);//将页面上移到剩下的内容高度
                    vh += restHeight;
                    // The older image is drawn at the origin and the new slice over it at the
                    // scroll position actually reached, so vh as canvas height and scrollY decide
                    // any overlap.
                    bitmap = mergeBitmaps(vh, newVh, captureView(scrollView, leftCut, yStart, vw1, absVh), 0, scrollView.getScrollY(), bitmap, 0, 0);
                    break;  //剩下的内容不够屏幕滚动（合并后退出循环）
                } else {
                    scrollView.scrollBy(0, absVh);
                    vh += absVh;
                    bitmap = mergeBitmaps(vh, newVh, captureView(scrollView, leftCut, yStart, vw1, absVh), 0, scrollView.getScrollY(), bitmap, 0, 0);
                }
                if (vh >= measuredHeight) {
                    break;
                }
            }

            // The scaled top and bottom cuts are applied once to the stacked image, and cutBitmap
            // recycles that stacked bitmap.
            if (topCut > 0 || bottomCut > 0) {
                bitmap = cutBitmap(bitmap, topCut, bottomCut);   //将页面进行裁剪
            }


        } else {  //页面高度不需要滚动
            // A page that fits is cropped in one capture, with the scaled top cut as the y offset
            // and both paddings and cuts taken off the height.
            bitmap = captureView(scrollView, leftCut, topCut, vw - leftCut - rightCut, vh - topCut - bottomCut-scrollView.getPaddingTop()-scrollView.getPaddingBottom());

        }

        scrollView.scrollTo(0, 0);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setDrawingCacheEnabled(false);
        scrollView.destroyDrawingCache();
        return bitmap;
    }


    /**
     * drawBitmap takes x before y, so top1 and top2 act as x offsets and left1 and left2 as y
     * offsets; the result is null if either input is null, and bitmap2 is drawn last, over
     * bitmap1.
     */
    private static Bitmap mergeBitmaps(int h, int w, Bitmap bitmap1, float top1, float left1, Bitmap bitmap2, float top2, float left2) {
        if (bitmap1 == null || bitmap2 == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmap1, top1, left1, null);
        canvas.drawBitmap(bitmap2, top2, left2, null);

        return bitmap;
    }


    /**
     * 截取全屏
     *
     * @param activity
     * @param x
     * @param y
     * @param w
     * @param h
     * @return
     */
    public static Bitmap captureWindow(Activity activity, int x, int y, int w, int h) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap bmp = decorView.getDrawingCache();
        // The rectangle must lie inside the decor view's cached bitmap, otherwise
        // Bitmap.createBitmap throws.
        bmp = Bitmap.createBitmap(bmp, x, y, w, h);  //取有效画面区域
        decorView.destroyDrawingCache();
        return bmp;
    }

    /**
     * 截取某一区域的图片
     *
     * @param view
     * @param x
     * @param y
     * @param w
     * @param h
     * @return
     */
    public static Bitmap captureView(View view, int x, int y, int w, int h) {
        LogUtils.debug("log", "yStart:" + y + "  picHeight:" + h);

        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        // The crop is taken before the cache is destroyed; x plus w must not exceed the view
        // width, nor y plus h its height.
        bmp = Bitmap.createBitmap(bmp, x, y, w, h);
        view.destroyDrawingCache();
        return bmp;
    }
}
