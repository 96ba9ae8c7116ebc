/*
 * Reads the device brand and manufacturer from android.os.Build on first use, caches each in a
 * static field and logs each read. Both getters use double-checked locking on the class object. A
 * null or empty cached value counts as not yet read.
 */
package com.valtarex.device;

import android.os.Build;

import com.zalrabex.bl.log.DebugLog;

public final class BuildInfo {
    /**
     * The empty string means "not read yet", so if Build.BRAND is itself empty, every call takes
     * the lock, reads it again and logs again.
     */
    private static String brand = "";
    private static String manufacturer ="";

    // 首次调用时读取并缓存品牌名
    static public String getBrand() {
        if (brand == null || brand.isEmpty()) {
            synchronized (BuildInfo.class) {
                // This second check under the lock means only one of several racing threads
                // assigns and logs.
                if (brand == null || brand.isEmpty()) {
                    brand = Build.BRAND;
                    DebugLog.info("TUIBuild", "get BRAND by Build.BRAND :" + brand);
                }
            }
        }
        return brand;
    }

    static public String getManufacturer() {
        if (manufacturer == null || manufacturer.isEmpty()) {
            synchronized (BuildInfo.class) {
                if (manufacturer == null || manufacturer.isEmpty()) {
                    manufacturer = Build.MANUFACTURER;
                    DebugLog.info("TUIBuild", "get MANUFACTURER by Build.MANUFACTURER :" + manufacturer);
                }
            }
        }
        return manufacturer;
    }
}
