/*
 * Main-thread Handler singleton that passes every non-null message to
 * ZgTcLiveRootManager.handleMessage and logs it. Because it is bound to the main looper, messages
 * posted from any thread are handled on the UI thread.
 */
package com.talletia.zgtclive.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorlelor.device.LogUtils;

public class MessageHandlerManager extends Handler {
    private MessageHandlerManager() {
        super(Looper.getMainLooper());
    }

    private static volatile MessageHandlerManager sInstance;

    private final String logTag = "MHandlerManager";

    /**
     * Double-checked locking on the volatile field, so at most one instance is created, even with
     * concurrent first calls.
     */
    public static MessageHandlerManager getInstance() {
        if (sInstance == null) {
            synchronized (MessageHandlerManager.class) {
                if (sInstance == null) {
                    sInstance = new MessageHandlerManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            // Any exception from the root manager is caught and logged.
            try {
                LogUtils.error(logTag, "msg" + msg.what + "arg1" + msg.arg1);
                ZgTcLiveRootManager.getInstance().handleMessage(msg);
            } catch (Exception e) {
                LogUtils.error(logTag, "handleMessage msg" + msg.what + " exception: " + android.util.Log.getStackTraceString(e));
            }
        }
    }
}
