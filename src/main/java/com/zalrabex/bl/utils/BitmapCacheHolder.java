package com.zalrabex.bl.utils;

/**
 * The bitmap cache of CacheManager, under this name.
 */
public class BitmapCacheHolder {
    public static CacheManager getInstance() {
        return CacheManager.getInstance();
    }
}
