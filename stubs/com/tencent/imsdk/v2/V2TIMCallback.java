// Stand-in for the Tencent IM SDK v2 (native, not served): callback of a call with no result.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
