// Stand-in for the OPPO push SDK (com.coloros.mcssdk, an obfuscated build, not served; a push
// service, plain), with the names the app calls: no phone here supports OPPO push,
// so registering reports nothing.
package com.coloros.mcssdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String appKey, String appSecret, com.coloros.mcssdk.e.b_2 callback) {
    }
}
