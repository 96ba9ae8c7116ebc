/*
 * Static helpers move bitmaps between files, views and memory: loadBitmap decodes a file,
 * saveBitmap writes a PNG, buildImagePath forms the image file name, and captureView copies a
 * view's drawing cache. Failures are printed and swallowed, so loading and capturing report them
 * only as a null result.
 */
package com.dalnevo.musicnotelibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>
 * 位图工具类
 */
public class BitmapUtils {

    /** 此单例 */
    private static volatile BitmapUtils instance;

    /**
     * 加载位图
     */
    public static Bitmap loadBitmap(String imagePath) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        // Returns null when the file cannot be opened or cannot be decoded; the finally block
        // closes the stream even when decoding throws.
        try {
            fis = new FileInputStream(imagePath);
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }

    /**
     * Example: parent "dir" and name "song" give "dir/song_image.png"; a parent ending in a slash
     * yields a double slash.
     */
    public static String buildImagePath( String parentPath, String pdfFileName){
        return parentPath + "/" + pdfFileName+"_image.png";
    }


    /**
     * 获取位图工具类
     */
    public static BitmapUtils getInstance() {
        // Double-checked locking on the volatile field means the instance is created once, even
        // when several threads call this at the same time.
        if (instance == null) {
            synchronized (BitmapUtils.class) {
                if (instance == null)
                    instance = new BitmapUtils();
            }
        }

        return instance;
    }

    /**
     * 保存位图
     */
    public static void saveBitmap(Bitmap bitmap,String bitmapPath)
    {
        Log.i("saveBitmap","准备保存图片："+bitmapPath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(bitmapPath);
            // The bitmap must be non-null, since only FileNotFoundException and IOException are
            // caught and a NullPointerException would escape; PNG ignores the quality value of
            // 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Log.i("saveBitmap","准备保存图片02："+bitmapPath);
        } catch (FileNotFoundException e) {
            Log.i("saveBitmap","准备保存图片03："+bitmapPath);
            e.printStackTrace();
        } catch (IOException e) {
            Log.i("saveBitmap","准备保存图片04："+bitmapPath);
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
    /**
     * 截屏
     */
    public static Bitmap captureView(View view){

        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            // The width × height region is taken from the cache before destroyDrawingCache runs; a
            // view with zero width or height, or with no cache, throws here and the method returns
            // null.
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache(),0,0,view.getWidth(),view.getHeight());
            view.destroyDrawingCache();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
