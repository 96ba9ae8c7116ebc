package com.zalrabex.bl.device;

import java.io.File;
import java.util.Locale;

/**
 * 设备信息 sent with the phone report.
 */
public class DeviceInfoUtil {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su", "/data/local/bin/su"};

    /** The language tag of the phone's default locale, e.g. zh-CN. */
    public static String getDeviceDefaultLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    /** Whether an su binary is present. */
    public static boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
