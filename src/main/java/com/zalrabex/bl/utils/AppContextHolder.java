package com.zalrabex.bl.utils;

import android.content.Context;

/**
 * The application context, kept from start-up (BaseApplication calls init).
 */
public class AppContextHolder {
    public static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }
}
