/*
 * Styles the status bar by looking up Window.addExtraFlags through reflection and invoking it with
 * a fixed flag value on the activity's window.
 */
package com.zalrabex.bl.utils.statusbar.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.view.Window;

import com.zalrabex.bl.utils.statusbar.StatusBarStyler;

import java.lang.reflect.Method;

@TargetApi(26)
public class MiuiStatusBarImpl implements StatusBarStyler {

    @Override
    public void apply(Activity activity) {
        // Any failure, such as the method being absent, is swallowed and the window stays
        // unchanged.
        try {
            Method extraFlagField = Window.class.getMethod("addExtraFlags", int.class);
            extraFlagField.invoke(activity.getWindow(), 0x700);
        } catch (Exception e) {//ignore
        }
    }

}
