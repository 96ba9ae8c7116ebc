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

}
