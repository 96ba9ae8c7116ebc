package com.telrano.module_im.push;

import android.text.TextUtils;

import com.telrano.module_im.session.ImSessionManager;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.zalrabex.bl.log.DebugLog;

/**
 * Holds the phone maker's push registration id and hands it to the IM service, so messages that
 * arrive while the app is closed come as a push.
 */
public class ImPushManager {
    private static ImPushManager instance;

    private String regId = "";

    public static synchronized ImPushManager getInstance() {
        if (instance == null) {
            instance = new ImPushManager();
        }
        return instance;
    }

    public void setRegId(String regId) {
        this.regId = regId == null ? "" : regId;
    }

    public String getRegId() {
        return regId;
    }

    /**
     * Needs both an id and an IM login; without a login the id waits for ImSessionManager.start.
     */
    public void registerPush() {
        if (TextUtils.isEmpty(regId) || !ImSessionManager.getInstance().isLoggedIn()) {
            return;
        }
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(new V2TIMOfflinePushConfig(0, regId), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                DebugLog.info("离线推送注册成功");
            }

            @Override
            public void onError(int code, String desc) {
                DebugLog.error("离线推送注册失败" + code + " " + desc);
            }
        });
    }
}
