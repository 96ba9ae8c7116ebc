package com.dorlelor.util.tools;

import android.app.Activity;

import com.dorlelor.device.ScreenUtil;

/**
 * The title bar binding of {@link com.dorlelor.util.ViewBinder}; bind measures the screen for the
 * activity's views.
 */
public class ViewBinder extends com.dorlelor.util.ViewBinder {
    public static void bind(Activity activity) {
        ScreenUtil.initScreen(activity);
    }
}
