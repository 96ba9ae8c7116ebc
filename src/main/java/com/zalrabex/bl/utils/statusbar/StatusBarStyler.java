/*
 * Declares the single operation a status bar styler performs on an activity.
 */
package com.zalrabex.bl.utils.statusbar;

import android.app.Activity;

public interface StatusBarStyler {
    void apply(Activity activity);
}
