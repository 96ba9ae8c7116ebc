/*
 * Serializes outgoing real-time messages to JSON and parses incoming ones, using one shared Gson
 * instance. Both build methods fill an RtcMessageModel the same way: the sender is
 * ZgTcLiveRootManager's current user, the content bean holds the text and the effective identity,
 * and the message gets the current time in milliseconds plus the receiver and room ids. They
 * differ only in type: buildMessage takes it from the caller, while buildCallMessage fixes it at
 * 201.
 */
package com.zalrabex.model_smallclass.manage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrabex.model_smallclass.activity.NetClassRoomActivity;
import com.zalrabex.model_smallclass.bean.message.RtcMessageModel;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

public class RtcMessageHelper {
    private final static String TAG = NetClassRoomActivity.class.getSimpleName();

    /**
     * Gson keeps no per-call state, so this one static instance serves all three methods.
     */
    public static Gson gson = new Gson();

    public static String buildMessage(String msg, int msgType,String receiverId,String liveId) {
        RtcMessageModel messageBean = new RtcMessageModel();
        ZgTcLiveMessage.UserBean from = ZgTcLiveRootManager.getInstance().getCurrentUser();
        ZgTcLiveMessage.ContentBean contentBean = new ZgTcLiveMessage.ContentBean();
        contentBean.setMsg(msg);
        contentBean.setLiveIdentity(ZgTcLiveRootManager.getInstance().getEffectiveIdentity());

        messageBean.setType(msgType);
        messageBean.setTime(System.currentTimeMillis());
        messageBean.setReceiverId(receiverId);
        messageBean.setRoomId(liveId);
        messageBean.setUser(from);
        messageBean.setContent(contentBean);

        return gson.toJson(messageBean);
    }

    public static String buildCallMessage(String msg, String receiverId,String liveId) {
        RtcMessageModel messageBean = new RtcMessageModel();
        ZgTcLiveMessage.UserBean from = ZgTcLiveRootManager.getInstance().getCurrentUser();
        ZgTcLiveMessage.ContentBean contentBean = new ZgTcLiveMessage.ContentBean();
        contentBean.setMsg(msg);
        contentBean.setLiveIdentity(ZgTcLiveRootManager.getInstance().getEffectiveIdentity());

        messageBean.setType(201);
        messageBean.setTime(System.currentTimeMillis());
        messageBean.setReceiverId(receiverId);
        messageBean.setRoomId(liveId);
        messageBean.setUser(from);
        messageBean.setContent(contentBean);

        return gson.toJson(messageBean);
    }

    public static RtcMessageModel parseMessage(String msg) {
        // Null or empty input returns null without reaching Gson, so callers must null-check the
        // result. A non-empty string that is not valid JSON makes Gson throw.
        if (TextUtils.isEmpty(msg)) {
            return null;
        }
        return gson.fromJson(msg, RtcMessageModel.class);
    }


}
