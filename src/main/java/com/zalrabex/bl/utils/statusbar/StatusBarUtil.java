/*
 * Sets or clears the light-status-bar system UI flag on an activity's decor view. The four other
 * setters all forward to setLightStatusBar with the same meaning of dark.
 */
package com.zalrabex.bl.utils.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * 状态栏文字颜色: dark = dark icons and text on a light status bar, else light ones.
 */
public class StatusBarUtil {

    public static void setLightStatusBar(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        // The current flags are read first so that other system UI bits, such as fullscreen or
        // layout flags, are kept.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // Sets the flag that asks for dark icons on a light bar. The platform honours it from
            // API 23.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clears only this bit, which returns the bar to light icons.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarMode(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setStatusBarLightMode(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setLightMode(Activity activity, boolean dark) {
        setLightStatusBar(activity, dark);
    }

    public static void setDarkMode(Activity activity, boolean dark) {
        // dark has the same meaning here as in setLightStatusBar: true sets the flag.
        setLightStatusBar(activity, dark);
    }
}
