// Stand-in for the WeChat OpenSDK (sign-in/share/pay; needs the WeChat app): looks for the WeChat
// app through the PackageManager and, without it, sends nothing; a pay request never reaches a payer.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_SENDMESSAGE_TO_WX = 2;
    int COMMAND_PAY_BY_WX = 5;
}
