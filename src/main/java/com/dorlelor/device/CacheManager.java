package com.dorlelor.device;

import com.zalrabex.bl.utils.BitmapMemoryCache;

/**
 * The app's one bitmap memory cache (the base layer's CacheManager), under the package and the
 * names this layer's callers use.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public BitmapMemoryCache getImageCache() {
        return com.zalrabex.bl.utils.CacheManager.getInstance().getImageCache();
    }

    public BitmapMemoryCache getBitmapCache() {
        return getImageCache();
    }
}
