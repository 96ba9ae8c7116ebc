/*
 * A single Handler bound to the main looper, created lazily with double-checked locking; each
 * message it receives is logged with its what and arg1 values.
 */
package com.zalrabex.duo.homework.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalrabex.bl.log.DebugLog;

public class HandlerManager extends Handler {
    /**
     * Volatile so that a thread passing the unlocked null check never sees a half-constructed
     * instance.
     */
    private static volatile HandlerManager instance;

    private final String tag = "MHandlerManager";

    private HandlerManager() {
        super(Looper.getMainLooper());
    }

    public static HandlerManager getInstance() {
        if (instance == null) {
            synchronized (HandlerManager.class) {
                if (instance == null) {
                    instance = new HandlerManager();
                }
            }

        }

        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            try {
                DebugLog.error(tag, "msg" + msg.what + "arg1" + msg.arg1);

            } catch (Exception e) {
            }
        }
    }

}
