// Stand-in for the WeChat OpenSDK (sign-in/share/pay; needs the WeChat app): looks for the WeChat
// app through the PackageManager and, without it, sends nothing; a pay request never reaches a payer.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
