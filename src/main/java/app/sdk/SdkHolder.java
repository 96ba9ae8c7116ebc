package app.sdk;

import com.amap.api.col._3sl.g7;

public class SdkHolder {

    private static SdkSession session;

    public static SdkSession getSession() {
        return session;
    }

    /**
     * Forwards the flag unchanged. No state is kept in this class.
     */
    public static void setEnabled(boolean enable) {
        g7.t(enable);
    }

    /**
     * Called by the splash once the user has agreed: sets the SDK switch and opens the session.
     */
    public static void initSdks(boolean enable) {
        setEnabled(enable);
        session = new SdkSession(enable);
    }

}
