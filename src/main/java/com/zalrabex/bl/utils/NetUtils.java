/*
 * Answers connectivity questions from the active network that ConnectivityManager reports, and
 * formats a playback duration as clock text.
 */
package com.zalrabex.bl.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * 网络状态 and play-time text.
 */
public class NetUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when the service is unavailable or no network is active. Both public checks
        // then return false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** Connected through the mobile (cellular) network. */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Wi-Fi or any other network type returns false, even when connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** Milliseconds as mm:ss, or h:mm:ss from one hour up. */
    public static String formatDuration(long millis) {
        // Negative input is clamped to zero, and any remainder below a whole second is dropped.
        long seconds = Math.max(0, millis) / 1000;
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        // For example, 3,725,000 ms is 3725 s, giving 1:02:05, while 65,000 ms gives 01:05.
        // Locale.ROOT keeps the digits ASCII.
        return h > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.ROOT, "%02d:%02d", m, s);
    }
}
