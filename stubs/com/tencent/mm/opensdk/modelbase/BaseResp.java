// Stand-in for the WeChat OpenSDK (sign-in/share/pay; needs the WeChat app): looks for the WeChat
// app through the PackageManager and, without it, sends nothing; a pay request never reaches a payer.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public abstract int getType();

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }
}
