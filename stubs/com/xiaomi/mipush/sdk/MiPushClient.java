// Stand-in for the Xiaomi MiPush SDK (vendor jar, not served; a push service, plain): registering does nothing,
// since there is no MiPush service on this machine, so no register result ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appID, String appKey) {
    }
}
