/*
 * Styles the status bar for dark icons by always setting the light-status-bar flag through
 * StatusBarUtil. Nothing about the activity changes the result.
 */
package com.zalrabex.bl.utils.statusbar.impl;

import android.annotation.TargetApi;
import android.app.Activity;

import com.zalrabex.bl.utils.statusbar.StatusBarStyler;
import com.zalrabex.bl.utils.statusbar.StatusBarUtil;

/**
 * Dark status bar icons through the platform's light-status-bar flag.
 */
@TargetApi(28)
public class Api28StatusBarImpl implements StatusBarStyler {

    @Override
    public void apply(Activity activity) {
        // true sets the flag while keeping any other system UI bits already on the decor view.
        StatusBarUtil.setLightStatusBar(activity, true);
    }
}
