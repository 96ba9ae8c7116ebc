/*
 * Stores the given context in AppContext, then runs the screen-size step, in that order.
 */
package com.dalnorel;

import android.content.Context;

public class AppInit {
    public static void init(Context context) {
        AppContext.INSTANCE.setAppContext(context);
        ParamsUtil.getLazyInstance().ensureScreenSize();
    }
}
