/*
 * Keeps one eagerly created dispatcher that forwards each event to whichever listener setListener
 * stored last.
 */
package com.talletia.zgtclive.manager;

import android.os.Bundle;

public class EventDispatcher {

    private static EventDispatcher sInstance = new EventDispatcher();

    private EventListener listener;

    private EventDispatcher() {

    }

    public static EventDispatcher getInstance() {
        return sInstance;
    }

    /**
     * Events sent while no listener is set are dropped, not queued.
     */
    public void dispatch(int code, String errorMsg, Bundle bundle) {
        if (listener != null) {
            listener.onEvent(code, errorMsg, bundle);
        }
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }
}
