package com.talletia.zgtclive.common;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, for posting work back to the UI thread.
 */
public class HandlerUtils {
    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
