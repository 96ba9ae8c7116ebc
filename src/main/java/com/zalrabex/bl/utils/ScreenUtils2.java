/*
 * Reads pixel sizes from the context's display metrics and from the platform's own dimension
 * resources. Dialog and content sizes are derived by subtraction. The dialog height is the screen
 * height minus the navigation bar, the content height further subtracts the status bar, and both
 * widths are the full screen width. Several methods are aliases that return the same value.
 */
package com.zalrabex.bl.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸: screen, status bar and navigation bar sizes in pixels. A dialog spans the screen above
 * the navigation bar; its content spans that less the status bar.
 */
public class ScreenUtils2 {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    private static int systemDimen(Context context, String name) {
        // Looks up the framework dimension by name in the "android" package. getIdentifier returns
        // 0 when no such resource exists.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // Returns zero when the resource is missing, so the derived heights then subtract nothing
        // for that bar.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    public static int getNavigationHeight(Context context) {
        return getNavigationBarHeight(context);
    }

    public static int getBottomInset(Context context) {
        return getNavigationBarHeight(context);
    }

    public static int getDialogWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getDialogHeight(Context context) {
        // For example, a heightPixels of 2340 with a 126-pixel navigation bar gives 2214.
        return getScreenHeight(context) - getNavigationBarHeight(context);
    }

    public static int getContentWidth(Context context) {
        return getDialogWidth(context);
    }

    public static int getContentHeight(Context context) {
        // Continuing the example, a 96-pixel status bar leaves 2118.
        return getDialogHeight(context) - getStatusBarHeight(context);
    }
}
