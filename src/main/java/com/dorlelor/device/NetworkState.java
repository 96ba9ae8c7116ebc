/*
 * Groups connectivity checks with small time and screen helpers. The two network checks share one
 * ConnectivityManager, cached from the first context passed in, and read its active network. The
 * other methods are independent helpers for duration and clock text, screen pixel size and dp to
 * pixel conversion.
 */
package com.dorlelor.device;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NetworkState {
    /**
     * Filled on first use and kept for the life of the process; later contexts are not used to
     * look it up again.
     */
    private static ConnectivityManager connectivityManager = null;
    private static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null)
            connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager;
    }

    //判断网络是否连接
    public static boolean isNetworkAvailable(Context context) {
        // A null context and a missing active network both report false.
        if(context != null)
        {
            ConnectivityManager connManager = getConnectivityManager(context);
            NetworkInfo netInfo = connManager.getActiveNetworkInfo();
            if (netInfo != null) {
                return netInfo.isConnected();
            }

        }

        return false;
    }

    // 判断所用网络是否为手机网络
    public static boolean isMobileNetwork(Context context) {
        boolean isMobile = false;
        if(context != null)
        {
            ConnectivityManager connManager = getConnectivityManager(context);
            NetworkInfo netInfo = connManager.getActiveNetworkInfo();
            if (netInfo != null) {
                // Only TYPE_MOBILE counts; Wi-Fi, Ethernet and other types return false.
                int netType = netInfo.getType();
                //若网络为移动网络为true
                if (ConnectivityManager.TYPE_MOBILE == netType) {
                    isMobile = true;
                }
            }
        }

        return isMobile;
    }

    /**
     * Formats 24-hour hours and minutes; this single instance is shared by every currentTime call.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * 格式化播放时间
     *
     * @param time
     * @return
     */
    public static String formatDuration(long time) {
        // Splits milliseconds into hours, minutes and seconds and drops leftover milliseconds.
        // 3,725,000 gives 01:02:05, and 65,000 gives 01:05 because hours appear only when
        // non-zero.
        long hour = time / 3600000;
        time -= hour * 3600000;
        long minute = time / 60000;
        time -= minute * 60000;
        long second = time / 1000;
        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        String secondStr = second < 10 ? "0" + second : "" + second;
        if (hour > 0)
            return hourStr + ":" + minuteStr + ":" + secondStr;
        return minuteStr + ":" + secondStr;
    }

    public static String currentTime() {
        return timeFormat.format(new Date());
    }

    /**
     * 获取屏幕的宽度
     *
     * @param activity
     * @return
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 获取屏幕的高度
     *
     * @param activity
     * @return
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int dp2px(Context context, float dpVal) {
        // Adding 0.5 before the cast rounds positive results to the nearest pixel; density 2.75
        // and 10 dp give 27.5 + 0.5 = 28.
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    // The names the players and screens call these by.
    public static String formatTime(long time) {
        return formatDuration(time);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isMobile(Context context) {
        return isMobileNetwork(context);
    }

    public static boolean isMobileNet(Context context) {
        return isMobileNetwork(context);
    }
}
