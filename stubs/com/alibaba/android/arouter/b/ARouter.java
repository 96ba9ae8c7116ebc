// Stand-in for the obfuscated-package ARouter launcher as the app calls it; hands on to the
// launcher.ARouter stand-in.
package com.alibaba.android.arouter.b;

import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return com.alibaba.android.arouter.launcher.ARouter.getInstance().build(path);
    }
}
