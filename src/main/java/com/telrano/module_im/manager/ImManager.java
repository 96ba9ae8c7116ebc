/*
 * Wraps the Tencent IM V2 SDK behind a lazily created singleton whose constructor initializes the
 * SDK and vendor push for the global context. loginIM logs the current user in and attaches SDK,
 * conversation and message listeners; their events are relayed as integer codes through
 * notifyCallbacks to every key added with registerCallback, via CallBackUtil. loginIM, logoutIM
 * and the listener helpers share the loggingIn flag and the three listener fields, so login must
 * finish before incoming messages are handled. Outgoing custom messages carry a JSON
 * MsgChatItemModel, from which createCustomMessage2 and buildOfflinePushInfo derive a preview text
 * by type code. Incoming custom messages are decoded back and may raise a local notification.
 */
package com.telrano.module_im.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.coloros.mcssdk.PushManager;
import com.telrano.module_im.R;
import com.telrano.module_im.models.MsgChatItemModel;
import com.telrano.module_im.models.MsgTxtModel;
import com.telrano.module_im.models.MsgUserModel;
import com.telrano.module_im.push.ImPushManager;
import com.telrano.module_im.push.NotificationHelper;
import com.telrano.module_im.push.OppoPushCallback;
import com.telrano.module_im.session.ImSessionManager;
import com.valtarex.AppConfig;
import com.valtarex.UserInfoUtil;
import com.valtarex.baseview.BaseApplication;
import com.valtarex.device.DeviceBrands;
import com.valtarex.utils.CallBackUtil;
import com.melnodex.model_message.educational.GsonParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMLogListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.vivo.push.PushClient;
import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.CommonUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance serves the whole app: the private constructor runs init, so the first
 * getInstance call triggers SDK and push setup.
 */
public class ImManager {
    private final String tag = "ZgTcLiveIMManager";

    private Gson gson = new Gson();

    private static ImManager instance;

    /**
     * Stays empty until initSdk reads the version; init uses that emptiness to run initSdk only
     * once, so an init attempt that throws before the read is retried on the next init call.
     */
    public String sdkVersion = "";

    /**
     * Assigned only by createCurrentUser; each call replaces the previous user.
     */
    private MsgUserModel currentUser;

    private Context context;

    /**
     * Created once by addListeners and kept after removeListeners, so the same object is added
     * again on the next login.
     */
    private V2TIMSDKListener imSdkListener = null;

    private V2TIMConversationListener conversationListener = null;
    /**
     * Unlike the other two listeners this one is set to null on removal, which lets addMsgListener
     * build and register a fresh one later.
     */
    private V2TIMAdvancedMsgListener advancedMsgListener;

    private static final Handler mainHandler = new Handler();
    //是否正在登录
    private boolean loggingIn;

    /**
     * Creates the instance on the first call; later calls return the same object.
     */
    public static ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    /**
     * Keys that notifyCallbacks dispatches to, in registration order; registerCallback checks
     * contains first, so each key appears at most once.
     */
    private List<String> registeredUserIds = new ArrayList<>(); // 用于跟踪已注册的 userId

    private ImManager() {
        init(GlobalConfig.getContext());
    }

    /**
     * Configures debug-level SDK logging and initializes the SDK with the application instance,
     * then records the SDK version string.
     */
    private void initSdk() {
        // SDK 初始化
        try {
            V2TIMSDKConfig config = new V2TIMSDKConfig();
            config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_DEBUG);
            config.setLogListener(new V2TIMLogListener() {
                // Only defers to the default listener behaviour; log lines are not forwarded
                // anywhere else.
                @Override
                public void onLog(int logLevel, String logContent) {
                    super.onLog(logLevel, logContent);
                }
            });
            // SDKAppID 占位
            V2TIMManager.getInstance().initSDK(BaseApplication.Companion.getInstance(), 0, config);

            // Read only after initSDK returns, so if initSDK throws, sdkVersion keeps its old
            // value and init will call initSdk again.
            sdkVersion = V2TIMManager.getInstance().getVersion();
            DebugLog.debug("ImLogin", "" + sdkVersion);
            DebugLog.error("初始化imSDK IM vesion>>>>>>>>>>>>>>>>>>" + sdkVersion);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error("" + V2TIMManager.getInstance().getVersion());
        }
    }


    /**
     * Runs only while DeviceBrands reports the app process alive, then initializes each vendor
     * push client whose brand check passes. The checks are separate ifs, not else-if, so every
     * matching branch runs. The Huawei branch only logs, and the Oppo client is registered only
     * when PushManager reports support.
     */
    private static void initPush(Context context) {

        if (DeviceBrands.isAppProcessAlive(context)) {
            long startTime = System.currentTimeMillis();
            if (DeviceBrands.isXiaomi()) {
                DebugLog.error("");
                MiPushClient.registerPush(context, "", "");
            }
            if (DeviceBrands.isHuawei()) {
                DebugLog.error("");
            }
            if (DeviceBrands.isVivo()) {
                DebugLog.error("");
                PushClient.getInstance(context).initialize();
            }
            if (DeviceBrands.isOppo()) {
                if (PushManager.isSupportPush(context)) {
                    DebugLog.error("");
                    PushManager.getInstance().register(context, "", "", new OppoPushCallback());
                } else {
                    DebugLog.error("初始化离线推送oppo失败-当前手机不支持 >>>>>>>>>>>>>>>>>>");
                }

            }
            // Prints how many milliseconds the vendor registrations took.
            System.out.println(">>>>>>>>>>>>>>>>>>" + (System.currentTimeMillis() - startTime));
        }
    }

    /** A push receiver's new registration id; reportPushToken hands it to the IM service. */
    public void setPushToken(String token) {
        // Only stores the id in ImPushManager; nothing is sent here.
        ImPushManager.getInstance().setRegId(token);
    }

    public void reportPushToken() {
        ImPushManager.getInstance().registerPush();
    }

    /**
     * Does exactly what reportPushToken does.
     */
    public void syncPushToken() {
        reportPushToken();
    }

    public MsgUserModel createCurrentUser() {
        // Builds the user from UserInfoUtil with the fixed role "student", stores it in
        // currentUser and returns it.
        UserInfoUtil userInfoUtil = UserInfoUtil.Companion.getInstance2();
        String userId = userInfoUtil.getUserId();
        currentUser = new MsgUserModel(userId,
                userInfoUtil.getUserName(),
                userInfoUtil.getUserHeaderImage(),
                "student",
                userInfoUtil.getUserGender(),
                "");
        return currentUser;
    }


    //登录IM系统
    public void loginIM(final String token) {

        // Takes one of three paths. If the SDK already has the current user logged in, only the
        // message listener is attached and event 100001 is sent without contacting the server. If
        // a different user is logged in, logoutIM(token) runs; its callbacks clear loggingIn and
        // send 10003 with the token, and no new login is made here. If nobody is logged in, SDK
        // and conversation listeners are added first and login is called with the current user id
        // and the token.
        DebugLog.info("EventBus", "DDIMManager  toLoginIM");
        // Prevents a second login while one is in flight; the flag is reset in each callback
        // below.
        if (loggingIn) {
            return;
        }
        loggingIn = true;

        String loginUser = V2TIMManager.getInstance().getLoginUser();


        if (!TextUtils.isEmpty(loginUser)) {
            DebugLog.info(tag, "login save" + loginUser + "curUser=" + UserInfoUtil.Companion.getInstance2().getUserId());
            // Example: SDK login user "42" and current user "42" take the early-return path; a
            // current user "43" takes the logout path.
            if (CommonUtils.isStringEqual(loginUser, UserInfoUtil.Companion.getInstance2().getUserId())) {
                addMsgListener();
                loggingIn = false;
                notifyCallbacks(100001, 0, 0, "");
            } else {
                // With an empty token, logoutIM removes the listeners instead of sending 10003, so
                // no event reaches receivers on this path.
                logoutIM(token);
            }
        } else {
            // Listeners are added before login is called, so connection and kick events raised
            // during the login are caught.
            addListeners();
            DebugLog.error("" + UserInfoUtil.Companion.getInstance2().getUserId());
            // 登录 IM
            V2TIMManager.getInstance().login(UserInfoUtil.Companion.getInstance2().getUserId(), token, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            UserInfoUtil userInfoUtil = UserInfoUtil.Companion.getInstance2();
                            DebugLog.info("ImLogin", "login onSuccess");
                            DebugLog.info(tag, "login succ=" + userInfoUtil.getUserId());

                            // The login time is recorded in UserInfoUtil before any event goes
                            // out.
                            userInfoUtil.setIMLoginTime(System.currentTimeMillis());
                            // addMsgListener runs before event 100001 is sent, so the message
                            // listener is already in place when receivers are told.
                            addMsgListener();
                            loggingIn = false;
                            notifyCallbacks(100001, 0, 0, "");
                            // The session manager is marked logged in and started only on this
                            // server-login path, not on the early path for an already logged-in
                            // user.
                            ImSessionManager.getInstance().setLoggedIn(true);
                            ImSessionManager.getInstance().start();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            DebugLog.error(tag, "login failed. code: " + code + " errmsg: " + desc);
                            loggingIn = false;

                            //被踢掉线了
                            if (code == 6208) {
                                notifyCallbacks(10006, 0, 0, "");
                            } else {
                                notifyCallbacks(100002, code, 0, token);
                            }
                        }
                    }
            );
        }
    }

    //新消息监听器注册
    public void addMsgListener() {
        // Registers the message listener once; while advancedMsgListener is non-null, repeated
        // calls return at once.
        DebugLog.info("");
        if (advancedMsgListener != null) return;
        advancedMsgListener = new V2TIMAdvancedMsgListener() {

            @Override
            public void onRecvNewMessage(V2TIMMessage message) {
                // Only custom elements are handled; other element types fall through the switch
                // and are ignored.
                super.onRecvNewMessage(message);
                DebugLog.debug("imMsg", "" + message);
                // AppConfig.enabled is read once when the message arrives and decides whether the
                // notification steps below run.
                boolean enabled = AppConfig.enabled;
                String from = message.getSender();
                String id = message.getUserID();
                String groupId = message.getGroupID();
                switch (message.getElemType()) {
                    case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                        try {
                            V2TIMCustomElem v2TIMCustomElem = message.getCustomElem();
                            String customData = new String(v2TIMCustomElem.getData(), StandardCharsets.UTF_8);
                            Log.i("onRecvNewMessage", "customData:" + customData);
                            // Senders matched by this first check are only logged; for all others
                            // event 2007 is sent with the message before any notification filter
                            // runs, so receivers get it even when no notification is shown.
                            if (CommonUtils.containsText("", from)) {
                                DebugLog.info("当前消息来自电视的消息 学生端不用管");
                            } else {
                                DebugLog.debug("imMsg", "" + message);
                                notifyCallbacks(2007, 0, 0, message);
                                if (enabled) {
                                    // The "adminLive" test must come before the
                                    // from.contains("admin") branch: a sender such as
                                    // "adminLive_3" also contains "admin" and would otherwise be
                                    // shown as an admin notification.
                                    if (CommonUtils.containsText("adminLive", from)) {
                                        //管理员直播间消息 不发
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(groupId) && CommonUtils.containsText("NBLive", groupId)) {
                                        //不发NBLive消息
                                        return;
                                    }
                                    // Messages sent by this user never produce a notification.
                                    if (message.isSelf()) {
                                        return;
                                    }
                                    // Admin messages take their title and text from the
                                    // MsgTxtModel JSON nested in the chat item content, and the
                                    // element extension, decoded as UTF-8, is passed as the
                                    // notification extra; other senders use the title and
                                    // description of the message's offline push info.
                                    if (from.contains("admin")) {
                                        MsgChatItemModel data = parseChatItem(customData);
                                        String content = data.getContent();
                                        int type = data.getType();
                                        Gson gson = new Gson();
                                        MsgTxtModel msgTxtModel = gson.fromJson(content, MsgTxtModel.class);
                                        String title = msgTxtModel.getTitle();
                                        String desc = msgTxtModel.getText();
                                        // Stays empty when the element has no extension or
                                        // decoding it fails.
                                        String extra = "";
                                        if (v2TIMCustomElem.getExtension() != null) {
                                            try {
                                                extra = new String(v2TIMCustomElem.getExtension(), StandardCharsets.UTF_8);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        NotificationHelper.showNotification(GlobalConfig.getContext(), title, desc, extra);

                                    } else {
                                        final V2TIMOfflinePushInfo offlinePushInfo = message.getOfflinePushInfo();
                                        String title = offlinePushInfo.getTitle();
                                        String descr = offlinePushInfo.getDesc();
                                        DebugLog.debug("imMsg", "V2TIMOfflinePushInfo  title：" + title + "  descr:" + descr);
                                        NotificationHelper.showNotification(GlobalConfig.getContext(), title, descr, "");

                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }

            }

            // This and the remaining overrides only call super; receipts, edits and revocations
            // are not acted on here.
            @Override
            public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> list) {
                super.onRecvC2CReadReceipt(list);
            }

            @Override
            public void onRecvMessageModified(V2TIMMessage message) {

                super.onRecvMessageModified(message);
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {

                super.onRecvMessageRevoked(msgID);
            }

            @Override
            public void onRecvMessageReadReceipts(List<V2TIMMessageReceipt> receiptList) {
                super.onRecvMessageReadReceipts(receiptList);
            }
        };
        // Registered with the SDK message manager; removeMsgListener must be given this same
        // object to detach it.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    //发送IM消息
    public void sendMessage2(V2TIMMessage message, String receiver, String groupID, V2TIMSendCallback<V2TIMMessage> callback) {

        // Push info comes from the message's own custom data and is null for non-custom or
        // unparsable messages; sending uses normal priority with onlineUserOnly false, and either
        // receiver or groupID is expected to be null.
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = buildOfflinePushInfo(message);

        V2TIMManager.getMessageManager().sendMessage(message, receiver, groupID, V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                false,
                v2TIMOfflinePushInfo,
                callback);
    }

    /**
     * Sends a message created earlier, as sendMessage2 does, to the user or the group given (the
     * other one is null), and reports only the result.
     */
    public void sendPreparedMessage(V2TIMMessage message, String userID, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        // Adapts the value callback to the send callback that sendMessage2 needs, passing success
        // and error straight through.
        sendMessage2(message, userID, groupID, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                callback.onSuccess(sent);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }

            // Progress is dropped because a value callback has no way to report it.
            @Override
            public void onProgress(int progress) {
            }
        });
    }

    //创建一个对话的聊天记录
    public MsgChatItemModel createChatItem(String content, int type, MsgUserModel user) {
        // The id is System.nanoTime as a decimal string, and the timestamp is the current time in
        // milliseconds; the self flag comes from isSelf, and 100 and the trailing zeros are passed
        // as fixed values.
        String uuidStr = "" + System.nanoTime();
        return new MsgChatItemModel(user, content, type, 100, "", System.currentTimeMillis(), isSelf(user), uuidStr, 0, 0, 0, 0);
    }

    //以自定义消息封装聊天记录
    public V2TIMMessage createCustomMessage2(String content) {
        // The content JSON is parsed as a MsgChatItemModel to pick the description stored with the
        // custom message. Types 1001 and 1604 use the text of the nested MsgTxtModel; the other
        // listed codes use getTypeString; unlisted types and JSON syntax errors leave the
        // description empty, and the message is still created.
        String typeStr = "";
        try {
            Gson gson = new Gson();
            MsgChatItemModel data = gson.fromJson(content, MsgChatItemModel.class);
            int type = data.getType();
            String msgSenderName = data.getUser().getName();
            switch (type) {
                case 1001:
                    String content1 = data.getContent();
                    MsgTxtModel msgTxtModel = gson.fromJson(content1, MsgTxtModel.class);
                    typeStr = msgTxtModel.getText();
                    break;
                case 1200:
                    typeStr = getTypeString(1200);
                    break;
                case 1201:
                    typeStr = getTypeString(1201);
                    break;
                case 1101:
                    typeStr = getTypeString(1101);
                    break;
                case 1102:
                    typeStr = getTypeString(1102);
                    break;
                case 1002:
                // 1002 and 1003 share one branch and pass the type itself, which getTypeString
                // maps to two different strings.
                case 1003:
                    typeStr = getTypeString(type);
                    break;
                case 1004:
                    typeStr = getTypeString(1004);
                    break;
                case 1100:
                    typeStr = getTypeString(1100);
                    break;
                case 1006:
                    typeStr = getTypeString(1006);
                    break;
                case 1007:
                    typeStr = getTypeString(1007);
                    break;
                case 1604:
                    typeStr = gson.fromJson(data.getContent(), MsgTxtModel.class).getText();
                    break;
                case 1603:
                    typeStr = getTypeString(1603);
                    break;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // getBytes uses the default charset, which is UTF-8 on Android, matching the UTF-8
        // decoding used when messages are read back; the extension argument is null.
        return V2TIMManager.getMessageManager().createCustomMessage(content.getBytes(), typeStr, null);
    }

    /**
     * Rebuilds the shared Gson only if the field was cleared; it is created at construction.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Example: userID 7 and wid 9 give "7_9".
     */
    public String buildConversationId(long userID, long wid) {
        return userID + "_" + wid;
    }

    /**
     * Needs the context stored by init, which the constructor always runs. Unlisted codes,
     * including 1001 and 1604, fall back to im_chat_type0.
     */
    public String getTypeString(int msgType) {
        String typeString = context.getString(R.string.im_chat_type0);
        switch (msgType) {
            case 1002:
                typeString = context.getString(R.string.im_chat_type1);
                break;
            case 1003:
                typeString = context.getString(R.string.im_chat_type2);
                break;
            case 1004:
                typeString = context.getString(R.string.im_chat_type3);
                break;
            case 1006:
                typeString = context.getString(R.string.im_chat_type4);
                break;
            case 1007:
                typeString = context.getString(R.string.im_chat_type5);
                break;
            case 1100:
                typeString = context.getString(R.string.im_chat_type6);
                break;
            case 1101:
                typeString = context.getString(R.string.im_chat_type9);
                break;
            case 1102:
                typeString = context.getString(R.string.im_chat_type10);
                break;
            case 1200:
                typeString = context.getString(R.string.im_chat_type11);
                break;
            case 1201:
                typeString = context.getString(R.string.im_chat_type12);
                break;
            case 1603:
                typeString = context.getString(R.string.im_chat_type13);
                break;
        }
        return typeString;
    }

    /**
     * Returns the custom element's data decoded as UTF-8, or null for a null message, a non-custom
     * message or any exception.
     */
    public String getCustomData(V2TIMMessage message) {
        if (message == null) {
            return null;
        }
        try {
            switch (message.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                    V2TIMCustomElem v2TIMCustomElem = message.getCustomElem();
                    String customData = new String(v2TIMCustomElem.getData(), StandardCharsets.UTF_8);
                    return customData;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps the same decoded custom data as getCustomData in a one-element list; the null cases
     * are the same.
     */
    public List<String> getCustomDataList(V2TIMMessage message, int last) {
        if (message == null) {
            return null;
        }
        try {
            switch (message.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                    V2TIMCustomElem v2TIMCustomElem = message.getCustomElem();
                    String customData = new String(v2TIMCustomElem.getData(), StandardCharsets.UTF_8);
                    List<String> result = new ArrayList<>();
                    result.add(customData);
                    return result;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析用户聊天内容
     */
    public MsgChatItemModel parseChatItem(String data) {
        // Never returns null: empty input, a parse exception or a null parse result all give a new
        // empty MsgChatItemModel.
        MsgChatItemModel msgChatItemModel = new MsgChatItemModel();
        if (!TextUtils.isEmpty(data)) {
            try {
                GsonParser<MsgChatItemModel> getMsgItemModel = new GsonParser<>(MsgChatItemModel.class);
                MsgChatItemModel parsed = getMsgItemModel.parse(data);
                if (parsed != null) msgChatItemModel = parsed;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return msgChatItemModel;
    }

    /********************************** ID  processor********************************************/
    public String addPrefix(String id, int chatType) {
        // Returns an empty string for an empty or null id and for chat types other than C2C or
        // group.
        String newId = "";
        if (TextUtils.isEmpty(id)) return newId;

        if (chatType == V2TIMConversation.V2TIM_C2C) {
            // 单聊
            newId = id.contains("") ? id : "" + id;
        } else if (chatType == V2TIMConversation.V2TIM_GROUP) {
            // Adds "group_" only once: "12" becomes "group_12", and "group_12" is returned
            // unchanged.
            newId = id.contains("group_") ? id : "group_" + id;
        }
        return newId;
    }

    /**
     * Maps 1 to 0 and 2 to 100; any other value gives -1.
     */
    public int toSdkChatType(int chatType) {
        int code = -1;
        if (chatType == 1) {
            return 0;
        }
        if (chatType == 2) {
            return 100;
        }
        return code;
    }

    public String stripPrefix(String id) {
        String newId = "";
        // An empty or null id gives an empty string, not null.
        if (TextUtils.isEmpty(id)) return newId;
        if (id.contains("")) {
            return id.substring(4);
        }
        return id.contains("group_") ? id.substring(6) : id;
    }

    /**
     * Returns 1 when the given user's uid equals the logged-in user id, and 0 for a null user or
     * any other uid; createChatItem stores this as the self flag.
     */
    public int isSelf(MsgUserModel other) {
        String userId = UserInfoUtil.Companion.getInstance2().getUserId();
        if (other != null && CommonUtils.isStringEqual(other.getUid(), userId)) {
            return 1;
        }
        return 0;
    }

    /********************************** ID  processor********************************************/

    //消息发送到群组或者个人
    public void sendMessageTo(V2TIMMessage message, String idStr, int chatType, V2TIMSendCallback<V2TIMMessage> callback) {
        // The chat type decides which of userID and groupID receives idStr; for any other chat
        // type both stay null. Push info and send options are the same as in sendMessage2.
        String userID = null, groupID = null;
        if (chatType == V2TIMConversation.V2TIM_C2C) {
            userID = idStr;
        } else if (chatType == V2TIMConversation.V2TIM_GROUP) {
            groupID = idStr;
        }
        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = buildOfflinePushInfo(message);
        V2TIMManager.getMessageManager().sendMessage(message, userID, groupID, V2TIMMessage.V2TIM_PRIORITY_NORMAL,
                false,
                v2TIMOfflinePushInfo,
                callback);
    }

    /**
     * 登出IM系统
     */
    public void logoutIM(final String token) {
        // Both outcomes clear loggingIn and, for a non-empty token, send 10003 with the token.
        // With an empty token a successful logout removes the listeners, while a failed one leaves
        // them attached and sends nothing.
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                DebugLog.info(tag, "");
                loggingIn = false;
                if (!TextUtils.isEmpty(token)) {
                    notifyCallbacks(10003, 0, 0, token);
                } else {
                    removeListeners();
                }
            }

            @Override
            public void onError(int code, final String desc) {
                DebugLog.info(tag, "注销用户失败" + desc + "" + code);
                loggingIn = false;
                if (!TextUtils.isEmpty(token)) {
                    notifyCallbacks(10003, 0, 0, token);
                }
            }
        });
    }

    /**
     * Synchronized, so concurrent calls run one at a time. The context is stored for
     * getTypeString, the SDK is initialized only while sdkVersion is empty, and push is
     * initialized on every call.
     */
    public synchronized void init(Context context) {
        this.context = context;
        if (TextUtils.isEmpty(sdkVersion)) {
            initSdk();
        }
        initPush(context);
    }


    /**
     * Forwards the event and its arguments to each registered key in list order through
     * CallBackUtil. The try wraps the whole loop, so an exception in one dispatch stops delivery
     * to the keys after it.
     */
    public void notifyCallbacks(int event, int i, int i1, Object object) {

        try {
            if (null != registeredUserIds) {
                int size = registeredUserIds.size();
                DebugLog.info("" + size);
                for (int i2 = 0; i2 < size; i2++) {
                    String id = registeredUserIds.get(i2);
                    CallBackUtil.Companion.getInstanceLazy().dispatchMessage(id, event, i, i1, object);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each listener is created only on the first call and the same object is added to the SDK on
     * every call. Connection success sends 10007, connection failure 10008, kick-off 10006,
     * signature expiry 10005, and new or changed conversations 10004; the other overrides only
     * call super.
     */
    private void addListeners() {
        DebugLog.info("ImLogin", "setUserConfig");
        // 创建 SDK 监听器
        if (imSdkListener == null) {
            imSdkListener = new V2TIMSDKListener() {
                @Override
                public void onConnecting() { //连接中
                    super.onConnecting();
                }

                @Override
                public void onConnectSuccess() {  //已连接
                    super.onConnectSuccess();
                    DebugLog.info(tag, "onConnected");
                    notifyCallbacks(10007, 0, 0, "");
                }

                @Override
                public void onConnectFailed(int code, String error) { //连接失败
                    super.onConnectFailed(code, error);
                    DebugLog.info(tag, "onDisconnected" + "desc" + error + "code=" + code);
                    notifyCallbacks(10008, 0, 0, "");
                }

                @Override
                public void onKickedOffline() {//踢下线
                    super.onKickedOffline();
                    DebugLog.info("ImLogin", "onForceOffline");
                    DebugLog.info(tag, "onForceOffline");
                    notifyCallbacks(10006, 0, 0, "");
                }

                @Override
                public void onUserSigExpired() {//签名过期
                    super.onUserSigExpired();
                    DebugLog.info(tag, "onUserSigExpired");
                    notifyCallbacks(10005, 0, 0, "");
                }

                @Override
                public void onSelfInfoUpdated(V2TIMUserFullInfo info) { //个人信息变更
                    super.onSelfInfoUpdated(info);
                }

                @Override
                public void onUserStatusChanged(List<V2TIMUserStatus> statusList) { //其他人用户状态变更
                    super.onUserStatusChanged(statusList);
                }
            };
        }
        // 添加到 SDK
        V2TIMManager.getInstance().addIMSDKListener(imSdkListener);

        if (conversationListener == null) {
            conversationListener = new V2TIMConversationListener() {
                @Override
                public void onSyncServerStart() { //同步服务器会话开始
                    super.onSyncServerStart();
                }

                @Override
                public void onSyncServerFinish() { //同步服务器会话完成
                    super.onSyncServerFinish();
                }

                @Override
                public void onSyncServerFailed() { //同步服务器会话失败
                    super.onSyncServerFailed();
                }

                @Override
                public void onNewConversation(List<V2TIMConversation> conversationList) { //新会话
                    super.onNewConversation(conversationList);
                    notifyCallbacks(10004, 0, 0, "");
                }

                @Override
                public void onConversationChanged(List<V2TIMConversation> conversationList) { //会话变化的(最近一条消息发生改变，会话属性，草稿发生变化)
                    super.onConversationChanged(conversationList);
                    notifyCallbacks(10004, 0, 0, "");
                }

                @Override
                public void onTotalUnreadMessageCountChanged(long totalUnreadCount) { //会话未读总数
                    super.onTotalUnreadMessageCountChanged(totalUnreadCount);
                }

                @Override
                public void onConversationGroupCreated(String groupName, List<V2TIMConversation> conversationList) { //创建会话分组
                    super.onConversationGroupCreated(groupName, conversationList);
                }

                @Override
                public void onConversationsAddedToGroup(String groupName, List<V2TIMConversation> conversationList) { //向分组添加会话
                    super.onConversationsAddedToGroup(groupName, conversationList);
                }

                @Override
                public void onConversationGroupDeleted(String groupName) { //删除会话分组
                    super.onConversationGroupDeleted(groupName);
                }

                @Override
                public void onConversationGroupNameChanged(String oldName, String newName) { //会话分组名称变更
                    super.onConversationGroupNameChanged(oldName, newName);
                }

                @Override
                public void onConversationsDeletedFromGroup(String groupName, List<V2TIMConversation> conversationList) { //会话删除
                    super.onConversationsDeletedFromGroup(groupName, conversationList);
                }
            };
        }
        // 添加到 SDK
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
    }

    /**
     * The message listener is removed and cleared; the SDK and conversation listeners are detached
     * but kept, so addListeners reuses them.
     */
    public void removeListeners() {
        DebugLog.info("已移除IM回调开始");
        removeMsgListener();
        if (null != imSdkListener) {
            V2TIMManager.getInstance().removeIMSDKListener(imSdkListener);
        }
        if (null != conversationListener) {
            V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        }

        DebugLog.info("已移除IM回调完成");
    }

    //新消息监听器移除
    private void removeMsgListener() {
        // Clearing the field lets addMsgListener register again after a logout.
        if (null != advancedMsgListener) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
            advancedMsgListener = null;
        }
    }

    //按 key 注册 IM 事件回调
    public void registerCallback(String userId, Handler.Callback callBack) {
        // The key is added to the dispatch list only if absent, and the callback is then
        // registered with CallBackUtil under the same key; failures are only printed.
        try {
            // 添加 userId 到 registeredUserIds 列表中
            if (registeredUserIds != null) {
                if (!registeredUserIds.contains(userId)) {
                    registeredUserIds.add(userId);
                }
            }
            CallBackUtil.Companion.getInstanceLazy().registerByKey(userId, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** A page registered under key is paused; nothing here depends on it, so it is only logged. */
    public void onPagePause(String key) {
        DebugLog.info("页面暂停 " + key);
    }

    /**
     * Drops the key from the dispatch list before unregistering it from CallBackUtil, so
     * notifyCallbacks stops reaching it.
     */
    public void unregisterCallback(String userId) {
        try {

            // 从 registeredUserIds 列表中移除 userId
            if (registeredUserIds != null) {
                if (registeredUserIds.contains(userId)) {
                    // userId is a String, so this is List.remove(Object), which removes the entry
                    // by value, not by index.
                    registeredUserIds.remove(userId);
                }
            }
            CallBackUtil.Companion.getInstanceLazy().unregisterByKey(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构造推送的消息实体
     */
    public V2TIMOfflinePushInfo buildOfflinePushInfo(V2TIMMessage message) {

        // Returns null for a null message, a non-custom element, a null element, empty data or a
        // JSON syntax error. Otherwise the title is the sender name, or "" when that is empty, and
        // the description follows the same type mapping as createCustomMessage2; for example a
        // type 1004 item gives getTypeString(1004) as its description.
        if (message == null) {
            return null;
        }
        String descr = "";
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                V2TIMCustomElem v2TIMCustomElem = message.getCustomElem();
                if (v2TIMCustomElem != null) {
                    String customData = new String(v2TIMCustomElem.getData(), StandardCharsets.UTF_8);
                    if (!TextUtils.isEmpty(customData)) {
                        try {
                            Gson gson = new Gson();
                            MsgChatItemModel msgChatItemModel = gson.fromJson(customData, MsgChatItemModel.class);
                            String msgSenderName = msgChatItemModel.getUser().getName();
                            int type = msgChatItemModel.getType();
                            switch (type) {
                                case 1001:
                                    String content1 = msgChatItemModel.getContent();
                                    MsgTxtModel msgTxtModel = gson.fromJson(content1, MsgTxtModel.class);
                                    descr = msgTxtModel.getText();
                                    break;
                                case 1200:
                                    descr = getTypeString(1200);
                                    break;
                                case 1201:
                                    descr = getTypeString(1201);
                                    break;
                                case 1101:
                                    descr = getTypeString(1101);
                                    break;
                                case 1102:
                                    descr = getTypeString(1102);
                                    break;
                                case 1002:
                                case 1003:
                                    descr = getTypeString(type);
                                    break;
                                case 1004:
                                    descr = getTypeString(1004);
                                    break;
                                case 1100:
                                    descr = getTypeString(1100);
                                    break;
                                case 1603:
                                    descr = getTypeString(1603);
                                    break;
                                case 1006:
                                    descr = getTypeString(1006);
                                    break;
                                case 1007:
                                    descr = getTypeString(1007);
                                    break;
                                case 1604:
                                    // Like 1001, type 1604 reads its description from the text of
                                    // the nested MsgTxtModel rather than from a string resource.
                                    descr = gson.fromJson(msgChatItemModel.getContent(), MsgTxtModel.class).getText();
                                    break;
                                // Unlisted types keep an empty description, but push info is still
                                // returned with the sender name as title.
                                default:
                                    break;
                            }

                            V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
                            info.setTitle(TextUtils.isEmpty(msgSenderName) ? "" : msgSenderName);
                            info.setDesc(descr);

                            info.setAndroidOPPOChannelID("");
                            return info;
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
        return null;
    }

}
