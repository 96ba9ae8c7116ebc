/*
 * Static screen-size helpers: they cache the longer and shorter side of the default display in
 * pixels and convert dip to px by display density. They also scale design sizes from a
 * 1080-pixel-wide design to the shorter side. init must receive a Context before any size query,
 * because the display is read through the static appContext.
 */
package com.dalnevo.musicnotelibrary;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {
    /**
     * scaleDesign returns these two values unchanged instead of scaling them.
     */
    public static int FLAG_RAW_A = 10000;
    public static int FLAG_RAW_B = 10001;

    public static void initScreenSize() {
        refreshScreenSize(false);
    }

    public static int longerSide;
    public static int shorterSide;
    public static float designWidth = 1080;//根据UI设计的标准宽度

    /**
     * Measures again when newThread is true or a cached side is not yet positive; sorting by size
     * keeps the cache the same in either orientation.
     */
    public static void refreshScreenSize(boolean newThread) {
        if (newThread || (longerSide <= 0 || shorterSide <= 0)) {
            int w = getScreenWidth();
            int h = getScreenHeight();
            if (w < h) {
                longerSide = h;
                shorterSide = w;
            } else {
                longerSide = w;
                shorterSide = h;
            }
        }
    }

    /**
     * 根据手机的分辨率从 dip(像素) 的单位 转成为 px
     */
    public static int dipToPx(Context context, float dipValue) {
        float scale = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to nearest: 10 dip at density
        // 2.625 is 26.25, giving 26.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 按屏幕短边把设计稿尺寸换算为实际像素，两个标志值原样返回
     */
    public static int scaleDesign(float value) {
        if (value == FLAG_RAW_A) {
            return (int) value;
        } else if (value == FLAG_RAW_B) {
            return (int) value;
        }
        initScreenSize();
        // With a shorter side of 720, 100 becomes 100 / 1080 × 720 ≈ 66.7, truncated to 66.
        return (int) proportion(value, ScreenUtils.designWidth, shorterSide);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static float proportion(float value, float designWidth, float screenWidth) {
        return value / designWidth * screenWidth;
    }

    public static int getScreenHeight() {
        Display disp = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // From API 17 on, getRealMetrics gives the full display size including system bars; older
        // versions fall back to getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//4.2
            disp.getRealMetrics(dm);
        } else {
            disp.getMetrics(dm);
        }
        return dm.heightPixels;
    }

    public static int getScreenWidth() {
        Display disp = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            disp.getRealMetrics(dm);
        } else {
            disp.getMetrics(dm);
        }
        return dm.widthPixels;
    }

    public static Context appContext;
}
