/*
 * Measures the screen through an Activity and fills ScreenParams: short and long side, density,
 * status bar height and offset, content height, and a scale unit. adaptScreen runs the steps in a
 * fixed order because the status bar and scale steps read the long side, which the first step
 * writes. Any exception is printed, and the steps not yet run leave their fields at their previous
 * values.
 */
package com.dalnorel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowManager;

public class ScreenAdapter {

    public static void adaptScreen(Activity activity) {
        try {
            readScreenSize(activity);
            readStatusBarHeight(activity);
            computeScale();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Integer math, multiplying before dividing: a long side of 2208 gives 132, and 1920 gives
     * 253440 / 2208 = 114 after truncation.
     */
    private static void computeScale() {
        // 以屏幕长边2208像素为基准折算绘制单位
        ScreenParams.scaleUnit = ScreenParams.screenLongSide * 132 / 2208;
    }

    /**
     * 读取屏幕大小屏幕尺寸
     */
    private static void readScreenSize(Activity ctx) {
        int w = DisplayUtils.getScreenWidth(ctx);
        int h = DisplayUtils.getScreenHeight(ctx);
        // Sorting the two sides by size makes the result the same in either orientation: 1080×2340
        // and 2340×1080 both give short side 1080 and long side 2340.
        if (w > h) {
            ScreenParams.screenShortSide = h;
            ScreenParams.screenLongSide = w;
        } else {
            ScreenParams.screenShortSide = w;
            ScreenParams.screenLongSide = h;
        }
        ScreenParams.density = DisplayUtils.getDensity(ctx);
        DisplayUtils.getScaledDensity(ctx);
    }

    /**
     * 读取手机物理屏幕高度和状态栏高度
     */
    private static void readStatusBarHeight(Activity ctx) {
        int used = 0;
        try {
            // 此方式获取状态栏高度有兼容性
            int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                used = ctx.getResources().getDimensionPixelSize(resourceId);
            }
            // 30及以上，取状态栏与刘海的尺寸。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
                Insets insets =
                        windowManager.getCurrentWindowMetrics().getWindowInsets().getInsetsIgnoringVisibility(
                                WindowInsets.Type.statusBars() | WindowInsets.Type.displayCutout()
                        );
                // On API 30 and above this replaces the resource value with the top inset of the
                // status bar and cutout together, read even when the bar is hidden.
                used = insets.top;
            }
        } catch (Exception e) {
            // On failure, used is 0, so the status bar fields below are left untouched.
            used = 0;
        }
        if (used > 0) {
            ScreenParams.statusBarHeight = used;
            // The offset is 0 below KitKat and equals the bar height from KitKat on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                ScreenParams.statusBarOffset = 0;
            } else {
                ScreenParams.statusBarOffset = used;
            }
        }
        // Content height is the long side minus the bar, e.g. 2340 − 80 = 2260, in either
        // orientation. It is set only when the long side exceeds used, so with used 0 it equals
        // the long side.
        if (ScreenParams.screenLongSide > 0 && ScreenParams.screenLongSide > used) {
            ScreenParams.contentHeight = ScreenParams.screenLongSide - used;
        }
    }

}
