/*
 * Reads device and app facts from Android APIs: connectivity through NetworkState, screen size and
 * density from the context's DisplayMetrics, version details from PackageManager, and make, model
 * and system from Build. The version lookups and the device id fall back to 0 or an empty string
 * instead of throwing.
 */
package com.dorlelor.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.dorlelor.util.AppConfig;

import java.io.File;
import java.util.Locale;

/**
 * 设备信息: network state, screen metrics, the app's version and the phone's make and system,
 * as the screens and the device report read them.
 */
public class NetworkUtil {

    /**
     * isConnected, isNetworkAvailable and isNetworkConnected all delegate to the same NetworkState
     * check, so they always agree.
     */
    public static boolean isConnected(Context context) {
        return NetworkState.isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkState.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkState.isNetworkAvailable(context);
    }

    /**
     * Width and height are in pixels, not dp; divide by getDensity to get dp, e.g. 1080 px at
     * density 3.0 is 360 dp.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getDensityDpi(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.densityDpi;
    }

    /**
     * Looks up this app's own package with no flags; a NameNotFoundException becomes null, which
     * both version getters map to their fallback.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 版本号, 0 when unknown. */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** 版本名, "" when unknown. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // A PackageInfo whose versionName is null also yields an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String appVersion(Context context) {
        return getVersionName(context);
    }

    public static String brand() {
        return Build.BRAND;
    }

    public static String model() {
        return Build.MODEL;
    }

    public static String product() {
        return Build.PRODUCT;
    }

    public static String systemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String systemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** 是否有root权限: an su binary on one of the usual paths. */
    public static boolean hasRoot() {
        // Checks each path in order and stops at the first su found; e.g. if only /system/xbin/su
        // exists, the second pass returns true.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** The device's Android id, "" before the app context is set. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // AppConfig here is com.dorlelor.util.AppConfig, whose context
        // com.dorlelor.config.AppConfig.init sets; before that call the id is empty.
        if (AppConfig.context == null) {
            return "";
        }
        String id = Settings.Secure.getString(AppConfig.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
