/*
 * Callback for path-keyed media events and notices, and a position-versus-max handler.
 */
package com.dorlelor.callback;

import android.os.Bundle;

public interface MediaCallback {
    void onEvent(String path, int event, Bundle bundle);
    void onNotify(String path,Bundle bundle);
    boolean handle(long pos,long max);
}
