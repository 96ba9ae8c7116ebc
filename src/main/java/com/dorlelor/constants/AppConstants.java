package com.dorlelor.constants;

import android.view.View;

/**
 * The request result texts of {@link com.dorlelor.config.AppConfig}, the live heartbeat interval
 * the server last asked for, and the view ids of the two live video views.
 */
public class AppConstants extends com.dorlelor.config.AppConfig {
    /** 心跳间隔 in seconds; 0 until the server sends one. */
    public static int retryLimit = 0;
    public static final int liveHandlerHash = View.generateViewId();
    public static final int mainHandlerHash = View.generateViewId();
}
