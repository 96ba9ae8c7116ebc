package com.telrano.module_im.session;

import com.telrano.module_im.push.ImPushManager;

/**
 * Remembers whether the IM login has succeeded. ImManager marks it after login and starts it;
 * starting registers the push id that may have arrived before the login.
 */
public class ImSessionManager {
    private static ImSessionManager instance;

    private volatile boolean loggedIn;

    public static synchronized ImSessionManager getInstance() {
        if (instance == null) {
            instance = new ImSessionManager();
        }
        return instance;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void start() {
        if (loggedIn) {
            ImPushManager.getInstance().registerPush();
        }
    }
}
