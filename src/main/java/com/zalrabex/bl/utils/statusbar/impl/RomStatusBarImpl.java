package com.zalrabex.bl.utils.statusbar.impl;

import android.annotation.TargetApi;
import android.app.Activity;

import com.zalrabex.bl.utils.statusbar.StatusBarStyler;
import com.zalrabex.bl.utils.statusbar.StatusBarUtil;

/**
 * ROMs that honour the platform's light-status-bar flag on API 26 and 27.
 */
@TargetApi(26)
public class RomStatusBarImpl implements StatusBarStyler {

    @Override
    public void apply(Activity activity) {
        StatusBarUtil.setLightStatusBar(activity, true);
    }
}
