package live.share.sdk.api;

import live.share.LiveShareCallback;
import live.share.LiveShareHelper;

/**
 * The host app's hooks for the live module: the one callback LiveShareHelper forwards to.
 */
public class LiveCallbackHolder {

    public static void register(LiveShareCallback callback) {
        LiveShareHelper.setCallback(callback);
    }

    public static void reset() {
        LiveShareHelper.setCallback(null);
    }
}
