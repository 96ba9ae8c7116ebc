/*
 * Process-wide mutable state kept in public static fields: login flag, screen metrics, user token
 * and id, base url and debug flag. ScreenUtils.init fills the screen fields, and other callers set
 * the rest. runOnUiThread runs a task at once when called on the main thread, and otherwise posts
 * it to a main-looper Handler that is created lazily. decodeBase64 and scaleValue are pure
 * conversions.
 */
package com.zalrabex.bl.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

/**
 * APP参数设置
 */
public class AppConfig {
    public static boolean isLoggedIn = false;  //是否已经登录
    public static int screenWidth;//屏幕宽度
    public static int screenHeight;//屏幕高度
    public static int statusBarTopPadding; //状态栏顶部padding
    public static int statusBarHeight; //状态栏高度
    public static int contentHeight; //内容高度
    public static float density; //根据不同的机器屏幕，获取全局的分辨率比例
    public static int ratioHeight; //根据UI设计高度， 实际高度在UI高度的比例
    public static String appVersion; //本地app版本号
    public static String baseUrl = "";//appAip Url
    public static String userToken = "";//accessKey 用户token
    public static String userId = ""; //会员ID
    public static boolean isDebug;//是否debug
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, which fits in int before it is widened to long.
     */
    public static long oneDayMillis = 1 * 24 * 60 * 60 * 1000;//一天的毫秒数
    private static Handler mainHandler;

    /**
     * Base64 数据解码
     */
    public static String decodeBase64(String formatData) {
        // Android Base64.decode throws IllegalArgumentException on malformed input. The bytes are
        // then read with the platform default charset, which is UTF-8 on Android.
        byte[] datas = Base64.decode(formatData, Base64.DEFAULT);
        String data = new String(datas);
        return data;
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // The Handler is built on the first call made off the main thread and reused after
            // that.
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(runnable);
        }
    }

    /**
     * 范围值缩放
     */
    public static float scaleValue(float value, float originMax, float targetMax) {
        // Maps value from the range 0..originMax onto 0..targetMax. For example, scaleValue(50,
        // 200, 1000) = 0.25 * 1000 = 250. An originMax of 0 yields Infinity or NaN.
        return value / originMax * targetMax;
    }
}
