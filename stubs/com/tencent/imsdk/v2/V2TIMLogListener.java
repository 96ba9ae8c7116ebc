// Stand-in for the Tencent IM SDK v2 (native, not served): log listener (this stand-in writes no SDK log).
package com.tencent.imsdk.v2;

public abstract class V2TIMLogListener {
    public void onLog(int logLevel, String logContent) {
    }
}
