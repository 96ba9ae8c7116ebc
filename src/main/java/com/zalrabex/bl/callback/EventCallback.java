/*
 * Receives named events with a Bundle, either as data or as a message with an error code.
 */
package com.zalrabex.bl.callback;

import android.os.Bundle;

/**
 * 事件回调
 */
public interface EventCallback {
    void onData(String event, Bundle bundle);
    void onMessage(String event, int error, Bundle bundle);
    boolean isInRange(long l, long r);


}
