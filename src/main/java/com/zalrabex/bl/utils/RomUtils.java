/*
 * Classifies the device by lowercase substring matches on Build.MANUFACTURER. Each public method
 * checks its own list of maker names, and those results pick a status bar styler.
 */
package com.zalrabex.bl.utils;

import android.os.Build;

import java.util.Locale;

/**
 * ROM 判断 by the device maker, for choosing how the status bar is styled.
 */
public class RomUtils {

    private static boolean makerIs(String... names) {
        // A null maker becomes an empty string, which matches no name.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        for (String name : names) {
            // This is a substring test, so a longer maker string that contains a listed name also
            // matches.
            if (maker.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesRomStyler() {
        return makerIs("huawei", "honor");
    }

    public static boolean matchesNoOpStyler() {
        return makerIs("meizu");
    }

    public static boolean matchesOtherRomStyler() {
        return makerIs("oppo", "vivo", "oneplus", "realme", "samsung");
    }

    public static boolean matchesMiuiStyler() {
        return makerIs("xiaomi", "redmi");
    }
}
