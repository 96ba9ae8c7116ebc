package com.zalrabex.bl.utils;

/**
 * The app's one bitmap memory cache (video frames and thumbnails), under each name its users ask
 * for it by.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();
    private final BitmapMemoryCache cache = new BitmapMemoryCache();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public BitmapMemoryCache getImageCache() {
        return cache;
    }

    public BitmapMemoryCache getCache() {
        return cache;
    }

    public BitmapMemoryCache getMemoryCache() {
        return cache;
    }

    public BitmapMemoryCache getLoader() {
        return cache;
    }
}
