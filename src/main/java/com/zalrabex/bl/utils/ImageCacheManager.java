package com.zalrabex.bl.utils;

/**
 * The bitmap cache of CacheManager, under this name.
 */
public class ImageCacheManager {
    public static CacheManager getInstance() {
        return CacheManager.getInstance();
    }
}
