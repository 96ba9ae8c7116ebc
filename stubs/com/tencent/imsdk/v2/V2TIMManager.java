// Stand-in for the Tencent IM SDK v2 (native, not served): the entry point. There is no IM server: login takes
// the user id as given (the signature is not checked), and the messages sent in this process are
// kept here, in memory, as the server would keep them. History, conversations, unread counts and
// group members are answered from them (and from the school and class groups it starts with), and
// conversation listeners hear of each change (and of the user's conversations once a login has
// synced them). A service's own sends (its REST API) come in through restSend, which a login puts among the
// system properties for the API stand-in, as that runs in this process but maybe in another class loader.
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_SDK_NOT_INITIALIZED = 6013;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMGroupManager GROUP_MANAGER = new V2TIMGroupManager();
    private static final V2TIMOfflinePushManager OFFLINE_PUSH_MANAGER = new V2TIMOfflinePushManager();

    private boolean initialized;
    private String loginUser;
    private final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();

    /** Every message sent in this process, oldest first. */
    final List<V2TIMMessage> messages = new ArrayList<>();
    /** Members of each group, the first one is its owner. */
    final Map<String, Set<String>> groupMembers = new HashMap<>();
    /** Names of the groups the service holds from the start (others have none). */
    final Map<String, String> groupNames = new HashMap<>();
    /** Highest seq each user has read, per conversation ("user|conversationID"). */
    private final Map<String, Long> readSeq = new HashMap<>();
    private final Map<String, Long> lastSeq = new HashMap<>();

    protected V2TIMManager() {
        // the school group of the API stand-in's seeded school 1 (stubs/server): its teacher and students
        groupNames.put("School_1", "中心校区");
        for (String user : new String[]{"201", "101", "102"}) addMember("School_1", user);
        // the group of each class the API stand-in seeds (its ClassId): the class's name, its teacher, then its students
        try {
            for (com.google.gson.JsonObject c : server.Store.load(server.ApiServer.seedPath()).rows("classes")) {
                String id = c.get("ClassId").getAsString();
                groupNames.put(id, c.get("ClassName").getAsString());
                addMember(id, c.get("TeacherId").getAsString());
                for (com.google.gson.JsonElement m : c.getAsJsonArray("members")) addMember(id, m.getAsString());
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * A message the service's REST API sends (openim/sendmsg to To_Account, or send_group_msg to GroupId,
     * from From_Account, one TIMCustomElem): kept, and heard on the main thread by the user logged in when it
     * is theirs, as a message from another.
     */
    private void restSend(String body) {
        com.google.gson.JsonObject b = com.google.gson.JsonParser.parseString(body).getAsJsonObject();
        String data = b.getAsJsonArray("MsgBody").get(0).getAsJsonObject().getAsJsonObject("MsgContent").get("Data").getAsString();
        V2TIMMessage m = MESSAGE_MANAGER.createCustomMessage(data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        V2TIMConversation conversation;
        boolean isNew;
        synchronized (this) {
            m.sender = b.get("From_Account").getAsString();
            m.groupID = b.has("GroupId") ? b.get("GroupId").getAsString() : null;
            m.receiver = m.groupID == null ? b.get("To_Account").getAsString() : null;
            m.markSent(m.sender, m.receiver, m.groupID, nextSeq(m), null);
            messages.add(m);
            if (loginUser == null || loginUser.equals(m.sender) || !visibleTo(m, loginUser)) return;
            isNew = messagesOf(loginUser, m.conversationIDFor(loginUser)).size() == 1;
            conversation = conversationOf(loginUser, m.conversationIDFor(loginUser));
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            MESSAGE_MANAGER.received(m);
            CONVERSATION_MANAGER.notifyChanged(isNew, Collections.singletonList(conversation));
        });
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMGroupManager getGroupManager() {
        return GROUP_MANAGER;
    }

    public static V2TIMOfflinePushManager getOfflinePushManager() {
        return OFFLINE_PUSH_MANAGER;
    }

    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        initialized = true;
        return true;
    }

    public String getVersion() {
        return "stand-in";
    }

    public synchronized int getLoginStatus() {
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        List<V2TIMConversation> synced;
        synchronized (this) {
            if (!initialized) {
                if (callback != null) callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            if (userID == null || userID.isEmpty()) {
                if (callback != null) callback.onError(ERR_INVALID_PARAMETERS, "invalid userID");
                return;
            }
            loginUser = userID;
            synced = conversationsOf(userID);
            System.getProperties().put("im.restSend", (java.util.function.Consumer<String>) this::restSend);
        }
        if (callback != null) callback.onSuccess();
        for (V2TIMSDKListener l : sdkListeners) l.onConnectSuccess();
        // the sync after a login: the user's conversations reach the conversation listeners
        if (!synced.isEmpty()) CONVERSATION_MANAGER.notifyChanged(true, synced);
    }

    public void logout(V2TIMCallback callback) {
        synchronized (this) {
            loginUser = null;
        }
        if (callback != null) callback.onSuccess();
    }

    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String user;
        synchronized (this) {
            user = loginUser;
            if (user != null && groupID != null && !groupID.isEmpty()) addMember(groupID, user);
        }
        if (callback == null) return;
        if (user == null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        else if (groupID == null || groupID.isEmpty()) callback.onError(ERR_INVALID_PARAMETERS, "invalid groupID");
        else callback.onSuccess();
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        String user;
        synchronized (this) {
            user = loginUser;
            Set<String> members = groupMembers.get(groupID);
            if (user != null && members != null) members.remove(user);
        }
        if (callback == null) return;
        if (user == null) callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        else callback.onSuccess();
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) sdkListeners.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    // ---- the in-process store ----

    void addMember(String groupID, String user) {
        Set<String> members = groupMembers.get(groupID);
        if (members == null) {
            members = new LinkedHashSet<>();
            groupMembers.put(groupID, members);
        }
        members.add(user);
    }

    /** Next seq of a conversation; both sides of a one-to-one chat share one counter. */
    long nextSeq(V2TIMMessage msg) {
        String key = msg.groupID != null ? "g|" + msg.groupID
                : (msg.sender.compareTo(msg.receiver) < 0 ? msg.sender + "|" + msg.receiver : msg.receiver + "|" + msg.sender);
        Long seq = lastSeq.get(key);
        long next = seq == null ? 1 : seq + 1;
        lastSeq.put(key, next);
        return next;
    }

    static String normalize(String conversationID) {
        if (conversationID.startsWith(V2TIMConversation.GROUP_PREFIX) || conversationID.startsWith(V2TIMConversation.C2C_PREFIX)) {
            return conversationID;
        }
        return V2TIMConversation.C2C_PREFIX + conversationID;
    }

    boolean visibleTo(V2TIMMessage msg, String user) {
        if (msg.groupID != null) {
            Set<String> members = groupMembers.get(msg.groupID);
            return user.equals(msg.sender) || (members != null && members.contains(user));
        }
        return user.equals(msg.sender) || user.equals(msg.receiver);
    }

    /** Messages of one conversation of the user, oldest first. */
    List<V2TIMMessage> messagesOf(String user, String conversationID) {
        List<V2TIMMessage> result = new ArrayList<>();
        for (V2TIMMessage m : messages) {
            if (visibleTo(m, user) && m.conversationIDFor(user).equals(conversationID)) result.add(m);
        }
        return result;
    }

    V2TIMConversation conversationOf(String user, String conversationID) {
        List<V2TIMMessage> list = messagesOf(user, conversationID);
        Long read = readSeq.get(user + "|" + conversationID);
        int unread = 0;
        for (V2TIMMessage m : list) {
            if (!user.equals(m.sender) && (read == null || m.getSeq() > read)) unread++;
        }
        return new V2TIMConversation(conversationID, unread, list.isEmpty() ? null : list.get(list.size() - 1));
    }

    /** The user's conversations, the one with the newest message first. */
    List<V2TIMConversation> conversationsOf(String user) {
        Map<String, Boolean> ids = new LinkedHashMap<>();
        for (V2TIMMessage m : messages) {
            if (visibleTo(m, user)) ids.put(m.conversationIDFor(user), true);
        }
        List<V2TIMConversation> result = new ArrayList<>();
        for (String id : ids.keySet()) result.add(conversationOf(user, id));
        Collections.sort(result, (a, b) -> {
            int byTime = Long.compare(b.getLastMessage().getTimestamp(), a.getLastMessage().getTimestamp());
            return byTime != 0 ? byTime : Integer.compare(messages.indexOf(b.getLastMessage()), messages.indexOf(a.getLastMessage()));
        });
        return result;
    }

    long totalUnread(String user) {
        long total = 0;
        for (V2TIMConversation c : conversationsOf(user)) total += c.getUnreadCount();
        return total;
    }

    void markRead(String user, String conversationID) {
        List<V2TIMMessage> list = messagesOf(user, conversationID);
        if (!list.isEmpty()) readSeq.put(user + "|" + conversationID, list.get(list.size() - 1).getSeq());
    }
}
