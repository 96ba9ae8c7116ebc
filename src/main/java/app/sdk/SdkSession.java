package app.sdk;

/**
 * The SDK set-up of this run, opened by {@link SdkHolder#initSdks(boolean)} after the user's
 * agreement: whether the SDKs were switched on.
 */
public class SdkSession {

    private final boolean enabled;

    SdkSession(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
