package com.dorlelor.device;

import android.app.Activity;

import com.dorlelor.util.AppConfig;

import java.lang.ref.WeakReference;

/**
 * Keeps the most recently created screen, as AppConfig.currentActivity, for code that needs the
 * current Activity rather than the application context.
 */
public class NumberUtil {
    public static void attachActivity(Activity activity) {
        AppConfig.currentActivity = new WeakReference<>(activity);
    }
}
