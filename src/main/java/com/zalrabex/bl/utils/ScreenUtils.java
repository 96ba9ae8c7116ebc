/*
 * Measures the screen once from an Activity and stores the results in AppConfig's static fields.
 * init runs three steps in a fixed order. Screen size comes first, because the status-bar step
 * reads screenHeight to compute contentHeight and the ratio step derives ratioHeight from it. An
 * exception escaping a step is printed and the later steps are skipped, so their fields keep their
 * previous values.
 */
package com.zalrabex.bl.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.zalrabex.bl.log.DebugLog;

public class ScreenUtils {

    /**
     * 初始化屏幕宽高和状态栏高度
     */
    public static void init(Activity activity) {
        try {
            initScreenSize(activity);
            initStatusBarHeight(activity);
            initRatioHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据UI设计高度， 实际高度在UI高度的比例
     */
    private static void initRatioHeight(){
        // Multiplying before dividing keeps integer precision. For example, a screenHeight of 1920
        // gives 1920 * 132 / 2208 = 114.
        AppConfig.ratioHeight = AppConfig.screenHeight * 132 / 2208;
    }

    /**
     * 初始化屏幕宽度、高度
     */
    private static void initScreenSize(Activity activity) {
        int w = ScreenUtils2.getScreenWidth(activity);
        int h = ScreenUtils2.getScreenHeight(activity);
        // Width is always stored as the shorter side, whatever the current orientation. A
        // landscape 2340x1080 is stored as width 1080 and height 2340.
        if (w > h) {
            AppConfig.screenWidth = h;
            AppConfig.screenHeight = w;
        } else {
            AppConfig.screenWidth = w;
            AppConfig.screenHeight = h;
        }

        AppConfig.density = ScreenUtils2.getDensity(activity);

        DebugLog.info("msgmsg", "w=" + w + "h=" + h + "d"
                + AppConfig.density + "fd" + ScreenUtils2.getDensityDpi(activity));

    }

    /**
     * 初始化状态栏高度
     */
    private static void initStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        try {
            //获取status_bar_height资源的ID
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            }

            // From API 30 on, the window-inset value replaces the resource value. Including
            // displayCutout means a notch taller than the bar gives the larger top inset.
            // getInsetsIgnoringVisibility reports the inset even while the bar is hidden.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                WindowInsets windowInsets = windowManager.getCurrentWindowMetrics().getWindowInsets();
                int stateBar = WindowInsets.Type.statusBars() | WindowInsets.Type.displayCutout();

                statusBarHeight = windowInsets.getInsetsIgnoringVisibility(stateBar).top;

            }
        } catch (Exception e) {
            DebugLog.error("msgmsg", "状态栏获取高度错误");
            statusBarHeight = 0;
        }
        // When no positive height was found, AppConfig.statusBarHeight and statusBarTopPadding
        // keep their previous values. The stored padding is 0 below API 19 and equals the bar
        // height otherwise.
        if (statusBarHeight > 0) {
            AppConfig.statusBarHeight = statusBarHeight;
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                //4.4以下
                AppConfig.statusBarTopPadding = 0;
            } else {
                AppConfig.statusBarTopPadding = statusBarHeight;
            }
        } else {
            statusBarHeight = 0;
        }

        // Uses the local height, which is 0 when unknown, so contentHeight then equals
        // screenHeight. For example, 2340 - 80 = 2260. contentHeight is left unchanged when
        // screenHeight is 0.
        if (AppConfig.screenHeight > 0 && AppConfig.screenHeight > statusBarHeight) {
            AppConfig.contentHeight = AppConfig.screenHeight - statusBarHeight;
        }
    }

}
