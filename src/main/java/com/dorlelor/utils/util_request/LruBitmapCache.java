package com.dorlelor.utils.util_request;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of Volley's image loader: keeps the most recently used bitmaps, up to three screens'
 * worth of ARGB pixels.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache(Context context) {
        super(cacheSize(context));
    }

    private static int cacheSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenBytes = dm.widthPixels * dm.heightPixels * 4;
        return Math.max(screenBytes * 3, 1024 * 1024);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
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
