/*
 * Callback that receives a code, an error message and extra data from EventDispatcher.
 */
package com.talletia.zgtclive.manager;

import android.os.Bundle;

public interface EventListener {
    void onEvent(int code, String errorMsg, Bundle bundle);
}
