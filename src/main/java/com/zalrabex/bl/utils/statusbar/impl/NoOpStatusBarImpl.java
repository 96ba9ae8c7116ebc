/*
 * Supplies a styler whose apply leaves the activity untouched; StatusBarManager picks it on API 26
 * and 27 when RomUtils.matchesNoOpStyler matches.
 */
package com.zalrabex.bl.utils.statusbar.impl;

import android.annotation.TargetApi;
import android.app.Activity;

import com.zalrabex.bl.utils.statusbar.StatusBarStyler;

@TargetApi(26)
public class NoOpStatusBarImpl implements StatusBarStyler {

    @Override
    @Deprecated
    public void apply(Activity activity) {
        // Intentionally does nothing
    }
}
