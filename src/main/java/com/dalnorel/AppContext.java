/*
 * Keeps one Android Context in a static field, reached through a singleton whose two constants are
 * the same object.
 */
package com.dalnorel;

import android.content.Context;

public final class AppContext {
    public final static AppContext INSTANCE =new AppContext();
    public final static AppContext instance = INSTANCE;
    private AppContext() {

    }
    public Context getAppContext() {
        return appContext;
    }
    public  void setAppContext(Context context) {
        this.appContext = context;
    }
    /**
     * Static and shared by every reference; it stays null until setAppContext is called.
     */
    public static Context appContext;
}
