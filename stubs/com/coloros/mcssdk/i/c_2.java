// Stand-in for the OPPO push SDK (com.coloros.mcssdk, an obfuscated build, not served; a push
// service, plain), with the names the app calls: the SDK's log; b(text) writes a debug line.
package com.coloros.mcssdk.i;

import android.util.Log;

public class c_2 {
    public static void b(String text) {
        Log.d("mcssdk", String.valueOf(text));
    }
}
