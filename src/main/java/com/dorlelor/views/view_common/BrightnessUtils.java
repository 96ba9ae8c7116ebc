/*
 * Reads the system screen brightness setting through the activity's content resolver, returning -1
 * when the setting is absent.
 */
package com.dorlelor.views.view_common;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;

public class BrightnessUtils {

    public static int getScreenBrightness(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        int nowBrightnessValue = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1);
        return nowBrightnessValue;
    }
}
