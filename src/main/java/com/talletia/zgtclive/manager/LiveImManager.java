/*
 * Joins the live room's IM group, registers an IM callback that turns IM events into
 * ZgTcLiveRootManager messages, and sends custom messages to a user or to the group. setGroupId
 * must be called before joinGroup2, sendGroupMessage or quitGroup2, because all three read the
 * shared groupId field. The group last joined is kept in SpUtils under
 * "jpLive_joined_live_room_ImGroupId". joinGroup2 compares against that stored value so that a
 * stale room is left before a new one is joined. The IM callbacks report results through root
 * manager message codes; they return no values to the caller.
 */
package com.talletia.zgtclive.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dorlelor.device.LogUtils;
import com.dorlelor.device.SpUtils;
import com.dorlelor.util.AppUtils;
import com.telrano.module_im.manager.ImManager;
import com.valtarex.login.LoginManager;
import com.melnodex.model_message.constants.MsgConstants;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.talletia.zgtclive.launch.LiveLauncher;

public class LiveImManager {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static LiveImManager sInstance;
    /**
     * Target group. The join callbacks read this field when they run, not when joinGroup2 was
     * called, so a setGroupId in between changes what they log and store.
     */
    private String groupId;

    private final String logTag = "ZgTcLiveIMManager";

    private LiveImManager() {
    }

    public static LiveImManager getInstance() {
        if (sInstance == null) {
            sInstance = new LiveImManager();
        }
        return sInstance;
    }


    /**
     * Ends in exactly one of three ways. When logged out, it fetches a login token and returns
     * without joining. When a different group is stored, it quits that group and returns.
     * Otherwise it attempts the join. Example: stored "A" and groupId "B" leads to
     * quitGroupWithRelogin("A") and no join. Stored "B" and groupId "B", or nothing stored, goes
     * on to the join.
     */
    public void joinGroup2() {
        int imLoginStatus = V2TIMManager.getInstance().getLoginStatus();
        LogUtils.warn("live", "imLoginStatus:" + imLoginStatus);
        if (imLoginStatus == V2TIMManager.V2TIM_STATUS_LOGOUT) {//当前是登出状态，重连
            LoginManager.Companion.fetchLoginToken();
            return;
        }
        // An empty default means no previous group, so the quit branch below is skipped.
        String preJoinedIMGroup = SpUtils.getInstance(LiveLauncher.appContext).getString("jpLive_joined_live_room_ImGroupId", "");
        LogUtils.error(logTag, "preJoinedIMGroup:" + preJoinedIMGroup);
        if (!TextUtils.isEmpty(preJoinedIMGroup) && !AppUtils.isEqualOrBothEmpty(preJoinedIMGroup, groupId)) {//上次加入的groupId不为空，并且与要加入的房间不一致，需退出该群组
            quitGroupWithRelogin(preJoinedIMGroup);
            return;
        }
        // A null or empty groupId takes the else branch, which reports failure the same way as a
        // failed join.
        if (!TextUtils.isEmpty(groupId)) {
            V2TIMManager.getInstance().joinGroup(groupId, "some reason", new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {//错误
                    // On failure, connecting is cleared and a 10000/10001 message carrying the
                    // live id is posted with a 5000 ms delay. A system notice is then shown under
                    // code 20002.
                    ZgTcLiveRootManager.getInstance().setConnecting(false);
                    LogUtils.error(logTag, "disconnected" + code + "desc" + desc + "groupId" + groupId);

                    ZgTcLiveRootManager.getInstance().sendDelayedMessage(10000,
                            10001,
                            LiveDataManager.getInstance().getLiveId(), "", 5000L);

                    String msgContent = "通信连接失败:" + code + "  groupId:" + groupId;
                    // Error code 6014 gets its own notice text telling the user to log out and log
                    // in again, instead of showing the raw code.
                    if (code == 6014) {
                        msgContent = "通讯连接失败，请退出登录，重新登录账号后再开播";
                    }
                    msgContent = LiveMessageBuilder.buildSystemNotice(msgContent);
                    ZgTcLiveRootManager.getInstance().sendObjectMessage(20002, msgContent);
                }

                @Override
                public void onSuccess() {//加入成功
                    LogUtils.info(logTag, "join group:" + groupId);
                    // The status message is posted before onJoinSuccess. The group id is stored
                    // last, so a later joinGroup2 for a different room will quit this one first.
                    ZgTcLiveRootManager.getInstance().setConnecting(true);
                    String msg = LiveMessageBuilder.buildStatusMessage();
                    ZgTcLiveRootManager.getInstance().sendObjectMessage(20001, msg);

                    ZgTcLiveRootManager.getInstance().onJoinSuccess();
                    //记下来房间Id
                    SpUtils.getInstance(LiveLauncher.appContext).putValue("jpLive_joined_live_room_ImGroupId", groupId);
                }
            });
        } else {
            // Same reporting as onError, except that "group id null" is passed as the delayed
            // message's text.
            ZgTcLiveRootManager.getInstance().setConnecting(false);
            LogUtils.error(logTag, "disconnected group id null");

            ZgTcLiveRootManager.getInstance().sendDelayedMessage(10000,
                    10001,
                    LiveDataManager.getInstance().getLiveId(), "group id null", 5000L);
            String errorMsg = "通信连接失败 group id null";
            errorMsg = LiveMessageBuilder.buildSystemNotice(errorMsg);
            ZgTcLiveRootManager.getInstance().sendObjectMessage(20002, errorMsg);
        }
    }
    //注册

    public void registerListener() {
        // Registered under the key "JPAPP". unregisterListener removes it by the same key, so both
        // strings must match. Connection events are mapped to 10000 messages: 10004 and 10007 both
        // become 10109, 10008 becomes 10009, 10005 becomes 10008, and 10006 becomes 10007.
        ImManager.getInstance().registerCallback("JPAPP", new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 10004:
                        ZgTcLiveRootManager.getInstance().sendMessage4(10000, 10109, 0, "");
                        break;
                    case 10007:
                        LogUtils.info(logTag, "onConnected");
                        LogUtils.info("live", "onConnected");
                        ZgTcLiveRootManager.getInstance().sendMessage4(10000, 10109, 0, "");
                        break;
                    case 10008:
                        LogUtils.warn("live", "onDisconnected");
                        ZgTcLiveRootManager.getInstance().sendMessage4(10000, 10009, 0, "");
                        break;
                    case 10005:
                        LogUtils.info(logTag, "onUserSigExpired");
                        ZgTcLiveRootManager.getInstance().sendMessage4(10000, 10008, 0, "");
                        break;
                    case 10006:
                        LogUtils.info(logTag, "onForceOffline");
                        ZgTcLiveRootManager.getInstance().sendMessage4(10000, 10007, 0, "");
                        break;
                    // Received IM message: forwarded to the root manager as 20001 only if it comes
                    // from the live app or the admin account.
                    case 2007:
                        Object payload = msg.obj;
                        if (payload != null && payload instanceof V2TIMMessage) {
                            V2TIMMessage messageInfo = (V2TIMMessage) payload;
                            try {
                                LogUtils.info("LiveIM", "msg" + messageInfo.toString());
                                String reMsgUserId = messageInfo.getUserID();
                                String reMsgGroupId = messageInfo.getGroupID();
                                // A message with neither a group id nor a user id is ignored.
                                if (TextUtils.isEmpty(reMsgGroupId) && TextUtils.isEmpty(reMsgUserId)) {
                                    break;
                                }
                                // The group id is preferred over the user id. Example: group ""
                                // and user "u1" gives "u1", while group "g1" and user "u1" gives
                                // "g1".
                                String result = reMsgGroupId;
                                if (TextUtils.isEmpty(reMsgGroupId)) {
                                    result = reMsgUserId;
                                }
                                LogUtils.info("LiveIM", "reMsgGroupId:" + result + "  userId:" + reMsgUserId + "  groupId:" + reMsgGroupId);
                                // The source is matched against the configured live app name or
                                // admin account. The custom data from ImManager is posted as
                                // 20001.
                                if (AppUtils.containsText(MsgConstants.Companion.getLiveAppName(), result) || AppUtils.containsText(MsgConstants.Companion.getLiveAdminAccount(), result)) {
                                    LogUtils.debug("测试直播消息"+result+"详细数据"+messageInfo.toString());
                                    ZgTcLiveRootManager.getInstance().sendObjectMessage(20001, ImManager.getInstance().getCustomData(messageInfo));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                // Returns false for every message, including codes not listed above.
                return false;
            }
        });
    }

    /**
     * Uses the same "JPAPP" key as registerListener.
     */
    public void unregisterListener() {
        ImManager.getInstance().unregisterCallback("JPAPP");
    }

    /**
     * Has no body, so calling it has no effect.
     */
    public void onMessageReceived(String message) {

    }

    /**
     * Has no body, so calling it has no effect.
     */
    public void onGroupStateChanged(String message) {

    }

    /**
     * The content is sent as a custom message, encoded with the platform default charset via
     * getBytes. On success, the custom element is read back from the message that was sent and
     * posted as 20002, so the sender sees its own message. On failure, the error is only logged.
     */
    public void sendC2CMessage(String userId, String content) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(content.getBytes());
        ImManager.getInstance().sendMessage2(v2TIMMessage, userId, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                String content = LiveMessageBuilder.getCustomElemString(v2TIMMessage);
                Log.e(logTag, "SendC2CMsg ok" + content);
                ZgTcLiveRootManager.getInstance().sendObjectMessage(20002, content);
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(logTag, "send C2C message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Same as sendC2CMessage, but it targets the groupId field as it stands when the call is made.
     */
    public void sendGroupMessage(String content) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(content.getBytes());
        ImManager.getInstance().sendMessage2(v2TIMMessage, null, groupId, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                String content = LiveMessageBuilder.getCustomElemString(v2TIMMessage);
                Log.e(logTag, "SendMsg ok:" + content);
                ZgTcLiveRootManager.getInstance().sendObjectMessage(20002, content);
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(logTag, "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Must be set before joinGroup2. Changing it later also changes the target of sendGroupMessage
     * and quitGroup2.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void onStartIM() {
        LogUtils.info(logTag, "onstartIM");
    }

    /**
     * Leaves the current groupId. A failure is posted as 10000/10003. The stored "joined" group id
     * is left unchanged here.
     */
    public void quitGroup2() {
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.error(logTag, "quit group succ");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.error(logTag, "quit group failed. code: " + code + " errmsg: " + desc);
                ZgTcLiveRootManager.getInstance().sendMessage4(10000, 10003, 0, "");
            }
        });
    }

    //清理数据并退出群聊
    public void quitGroupWithRelogin(String preJoinedIMGroup) {
        // The stored id is cleared before the quit call, so even if the quit fails, the next
        // joinGroup2 will not try to quit this group again.
        SpUtils.getInstance(LiveLauncher.appContext).putValue("jpLive_joined_live_room_ImGroupId", "");
        V2TIMManager.getInstance().quitGroup(preJoinedIMGroup, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.error(logTag, "toQuitGroupWithReLogin quit group succ");
                //重新登录
                ZgTcLiveRootManager.getInstance().sendWhat(4113);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.error(logTag, "toQuitGroupWithReLogin quit group failed. code: " + code + " errmsg: " + desc);
                // Success and failure both send 4113, so re-login goes ahead whatever the quit
                // result is.
                ZgTcLiveRootManager.getInstance().sendWhat(4113);
            }
        });
    }
}
