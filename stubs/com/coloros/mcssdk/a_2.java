// Stand-in for the OPPO push SDK (com.coloros.mcssdk, an obfuscated build, not served; a push
// service, plain), with the names the app calls: d() is the push manager's instance
// and i() asks it to register again, which does nothing here.
package com.coloros.mcssdk;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 d() {
        return INSTANCE;
    }

    public void i() {
    }
}
