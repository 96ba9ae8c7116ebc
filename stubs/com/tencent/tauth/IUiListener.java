// Stand-in for the Tencent QQ SDK (share; not served, needs the QQ app): looks for the QQ app through
// the PackageManager and, without it, shares nothing; results never arrive.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
