/*
 * Measures the screen once from an Activity and stores the results in static AppConfig fields:
 * long and short side, status bar height and padding, content height and title bar height.
 * initScreen runs the steps in this order because the status bar step and the title bar step both
 * read screenLongSide, which the size step writes. Any exception stops the remaining steps and is
 * only printed.
 */
package com.dorlelor.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.dorlelor.util.AppConfig;

public class ScreenUtil {

    public static void initScreen(Activity context) {

        try {
            setScreenSize(context);

            setStatusBarHeight(context);

            computeTitleBarHeight();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void computeTitleBarHeight() {

        // Scales a 132-pixel bar on a 2208-pixel long side to the current screen in integer math,
        // multiplying first to keep precision; a 1920 long side gives 253440 / 2208 = 114.
        AppConfig.titleBarHeight = 132 * AppConfig.screenLongSide / 2208;
    }

    private static void setScreenSize(Activity context) {

        int screenWidth = NetworkUtil.getScreenWidth(context);
        // Width and height follow the current orientation, so they are sorted into short and long
        // side below.
        int screenHeight = NetworkUtil.getScreenHeight(context);

        // 区分屏幕的长边和短边
        if (screenWidth > screenHeight) {
            AppConfig.screenShortSide = screenHeight;
            AppConfig.screenLongSide = screenWidth;
        } else {
            AppConfig.screenShortSide = screenWidth;
            AppConfig.screenLongSide = screenHeight;
        }

        AppConfig.densityDpi = NetworkUtil.getDensityDpi(context);
        AppConfig.setScreenSize(AppConfig.screenShortSide, AppConfig.screenLongSide);

        LogUtils.info("msgmsg", "w=" + screenWidth + "h=" + screenHeight + "d"
                + AppConfig.densityDpi + "fd" + NetworkUtil.getDensity(context));

    }

    /**
     * 获取系统状态栏高度
     */
    private static void setStatusBarHeight(Activity context) {
        // 获取状态栏高度
        int statusBarHeight = 0;
        try {
            @SuppressLint("InternalInsetResource") int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }

            // On API 30 and later the resource value is replaced by the top inset of the status
            // bars and display cutout, measured even while the bar is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Insets insets = wm.getCurrentWindowMetrics().getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.statusBars() | WindowInsets.Type.displayCutout());
                statusBarHeight = insets.top;
            }

        }catch (Exception e) {
            statusBarHeight = 0;
            LogUtils.error("msgmsg", "状态栏获取高度错误");
        }
        // A height of zero, for instance after a failed lookup, leaves the stored status bar
        // values unchanged.
        if (statusBarHeight > 0) {
            AppConfig.setStatusBarHeight(statusBarHeight);
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                AppConfig.statusBarPadding = 0;
            }
            else {
                AppConfig.statusBarPadding = statusBarHeight;
            }
        } else {
            statusBarHeight = 0;
        }
        //屏幕实际显示内容高度
        if(AppConfig.screenLongSide > 0 && AppConfig.screenLongSide > statusBarHeight) {
            // Example: a 2400-pixel long side with an 84-pixel status bar gives a content height
            // of 2316.
            AppConfig.contentHeight = AppConfig.screenLongSide - statusBarHeight;
        }
    }
}
