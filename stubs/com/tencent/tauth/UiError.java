// Stand-in for the Tencent QQ SDK (share; not served, needs the QQ app): looks for the QQ app through
// the PackageManager and, without it, shares nothing; results never arrive.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "UiError{" + errorCode + ", " + errorMessage + "}";
    }
}
