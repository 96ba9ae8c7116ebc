/*
 * Passes the language and root checks straight through to DeviceInfoUtil under a second class
 * name.
 */
package com.zalrabex.bl.device;

/**
 * DeviceInfoUtil under this name.
 */
public class DeviceInfo {
    public static String getDeviceDefaultLanguage() {
        return DeviceInfoUtil.getDeviceDefaultLanguage();
    }

    public static boolean isRoot() {
        return DeviceInfoUtil.isRoot();
    }
}
