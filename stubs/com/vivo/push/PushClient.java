// Stand-in for the vivo push SDK (not served; a push service, plain): there is no vivo push service on
// this machine, so turning push on reports state 101 (not supported) and there is no reg id.
package com.vivo.push;

import android.content.Context;

public class PushClient {
    /** The state the vivo SDK reports when the phone has no push service. */
    private static final int STATE_NOT_SUPPORTED = 101;
    private static PushClient instance;

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) listener.onStateChanged(STATE_NOT_SUPPORTED);
    }

    public String getRegId() {
        return null;
    }
}
