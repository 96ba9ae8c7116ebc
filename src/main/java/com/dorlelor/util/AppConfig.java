package com.dorlelor.util;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * APP参数设置 of this layer: the screen and status bar values of the base layer's AppConfig (one
 * set of fields, inherited), the sizes {@link com.dorlelor.device.ScreenUtil} measures besides,
 * and the jump targets an outside link or push leaves for the main screen.
 */
public class AppConfig extends com.zalrabex.bl.utils.AppConfig {
    /** The application context, set by com.dorlelor.config.AppConfig.init. */
    public static Context context;

    public static int screenLongSide; //屏幕长边
    public static int screenShortSide; //屏幕短边, also screenWidth
    public static int statusBarPadding; //状态栏padding, 0 below API 19
    public static int titleBarHeight; //标题栏高度
    /** Other names the screens read the long side under. */
    public static int screenHeightLegacy, screenBottom, imageMaxHeight;
    public static int navigationBarHeight;
    public static int densityDpi;
    /** Thumbnail width for ImageLoader2: 0 takes its default of a third of the screen. */
    public static int defaultSize;
    /** Negative, so AppUtils.setRelativeSize keeps the view's height. */
    public static int defaultColor = ViewBinder.defaultColor;

    /**
     * Names the screens pass to ViewBinder.bindItem as the height of their status bar view; each
     * holds the status bar height (see {@link #setStatusBarHeight}).
     */
    public static int titleStyle, statusBarColor, themeColor, statusBarStyle, actionBarColor, statusBarMode,
            titleColor, titleBarStyle, titleRootMargin, TITLE_BAR_STYLE, NavHeight, textColor, defaultHeight,
            emptyDataText, titleMode, defaultStyle, wxAppId;
    /** Full-screen dialog sizes: the screen's width and (API 19+ / older) height. */
    public static int dialogWidth, dialogHeight, dialogHeightLegacy;

    /** 外部跳转: type, ids and extras of the page to open once the main screen is up. */
    public static String jumpType = "", jumpId = "", jumpSubId = "", jumpExtra = "", webUrl = "", encodedUrl = "";
    public static String extraKey = "", extraValue = "", pendingJumpKey = "", pendingJumpValue = "";
    /** The parameters of the last link a web page asked to open natively. */
    public static String queryUserId, queryWay;

    public static boolean playerFlag, isPlayerCreated, playerCreated;
    public static WeakReference<Activity> currentActivity;

    public static void setStatusBarHeight(int height) {
        statusBarHeight = statusBarPadding = height;
        titleStyle = statusBarColor = themeColor = statusBarStyle = actionBarColor = statusBarMode = height;
        titleColor = titleBarStyle = titleRootMargin = TITLE_BAR_STYLE = NavHeight = textColor = height;
        defaultHeight = emptyDataText = titleMode = defaultStyle = wxAppId = height;
    }

    /** Stores the measured sides under each name the screens read them by. */
    public static void setScreenSize(int shortSide, int longSide) {
        screenShortSide = screenWidth = dialogWidth = shortSide;
        screenLongSide = screenHeight = screenHeightLegacy = screenBottom = imageMaxHeight = longSide;
        dialogHeight = dialogHeightLegacy = longSide;
    }

    /** 范围值缩放: value on a design of designMax mapped onto realMax. */
    public static float scaleSize(float value, float designMax, float realMax) {
        return scaleValue(value, designMax, realMax);
    }
}
