// Stand-in for the obfuscated ARouter launcher as the app calls it: c() = getInstance(),
// a(path) = build(path); hands on to the launcher.ARouter stand-in.
package com.alibaba.android.arouter.b;

import com.alibaba.android.arouter.facade.Postcard;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 c() {
        return INSTANCE;
    }

    public Postcard a(String path) {
        return com.alibaba.android.arouter.launcher.ARouter.getInstance().build(path);
    }
}
