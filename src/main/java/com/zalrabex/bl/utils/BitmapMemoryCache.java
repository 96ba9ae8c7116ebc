package com.zalrabex.bl.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存: bitmaps by key, the least recently used dropped first once they pass an eighth of
 * the heap.
 */
public class BitmapMemoryCache {

    private final LruCache<String, Bitmap> cache;

    public BitmapMemoryCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    public void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap getBitmap(String key) {
        return key == null ? null : cache.get(key);
    }

    public boolean hasBitmap(String key) {
        return getBitmap(key) != null;
    }
}
