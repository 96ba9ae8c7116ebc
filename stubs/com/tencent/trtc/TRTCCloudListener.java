// Stand-in for the Tencent TRTC SDK (not served; native): room event listener. The app implements
// it as an interface, so the callbacks are default methods.
package com.tencent.trtc;

import android.os.Bundle;

public interface TRTCCloudListener {
    default void onEnterRoom(long result) {
    }

    default void onExitRoom(int reason) {
    }

    default void onError(int errCode, String errMsg, Bundle extraInfo) {
    }

    default void onUserVideoAvailable(String userId, boolean available) {
    }

    default void onUserSubStreamAvailable(String userId, boolean available) {
    }

    default void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
    }

    default void onStartPublishing(int errCode, String errMsg) {
    }

    default void onStopPublishing(int errCode, String errMsg) {
    }

    default void onStartPublishCDNStream(int errCode, String errMsg) {
    }
}
