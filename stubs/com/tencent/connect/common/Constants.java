// Stand-in for the Tencent QQ SDK (share; not served, needs the QQ app): looks for the QQ app through
// the PackageManager and, without it, shares nothing; results never arrive.
package com.tencent.connect.common;

public final class Constants {
    public static final int REQUEST_QQ_SHARE = 10103;

    private Constants() {
    }
}
