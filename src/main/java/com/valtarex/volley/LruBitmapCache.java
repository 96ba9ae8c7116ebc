/*
 * Keeps decoded bitmaps by URL for Volley's ImageLoader. Once their total byte size passes a
 * budget of three full screens at four bytes per pixel, the least recently used bitmaps are
 * evicted first.
 */
package com.valtarex.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory bitmap cache for Volley's ImageLoader, sized to hold about three screens of pixels.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache(Context context) {
        super(cacheSize(context));
    }

    private static int cacheSize(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The budget is in bytes, the same unit that sizeOf reports. For example, a 1080x1920
        // screen gives 1080*1920*4*3 = 24,883,200 bytes, and max keeps the budget at least 1.
        return Math.max(1, dm.widthPixels * dm.heightPixels * 4 * 3);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Each entry costs the size of its pixel buffer, which is row bytes times rows.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
