// Stand-in for the Tencent IM SDK v2 (native, not served): creates, sends and reads back messages (see V2TIMManager).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(new V2TIMCustomElem(data, null, null));
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        return new V2TIMMessage(new V2TIMCustomElem(data, description, extension));
    }

    /**
     * Keeps the message as sent by the user logged in, to the user {@code receiver} or the group
     * {@code groupID} (a sender joins the group it writes to), then tells the conversation
     * listeners. Listeners of new messages hear only of messages from others, as with the real
     * service, so nothing sent here comes back to its sender as received.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        // The priority and onlineUserOnly arguments are ignored: every message is stored and shows
        // in history, while the real SDK keeps an online-only message out of history and offline
        // delivery.
        V2TIMManager im = V2TIMManager.getInstance();
        boolean isNew;
        V2TIMConversation conversation;
        String user;
        synchronized (im) {
            user = im.getLoginUser();
            int error = 0;
            if (user == null) error = V2TIMManager.ERR_SDK_NOT_LOGGED_IN;
            else if (message == null || (isEmpty(receiver) && isEmpty(groupID))) error = V2TIMManager.ERR_INVALID_PARAMETERS;
            if (error != 0) {
                if (callback != null) callback.onError(error, error == V2TIMManager.ERR_SDK_NOT_LOGGED_IN ? "not logged in" : "invalid parameters");
                return message == null ? null : message.getMsgID();
            }
            String group = isEmpty(groupID) ? null : groupID;
            String to = group == null ? receiver : null;
            // The real service refuses a message to a group the sender has not joined, rather than
            // adding the sender to it.
            if (group != null) im.addMember(group, user);
            message.sender = user;
            message.receiver = to;
            message.groupID = group;
            message.markSent(user, to, group, im.nextSeq(message), offlinePushInfo);
            String id = message.conversationIDFor(user);
            isNew = im.messagesOf(user, id).isEmpty();
            im.messages.add(message);
            conversation = im.conversationOf(user, id);
        }
        if (callback != null) {
            callback.onProgress(100);
            callback.onSuccess(message);
        }
        V2TIMManager.getConversationManager().notifyChanged(isNew, Collections.singletonList(conversation));
        return message.getMsgID();
    }

    /** The newest {@code count} messages of the conversation, newest first. */
    public void getHistoryMessageList(V2TIMMessageListGetOption option, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (im) {
            String user = im.getLoginUser();
            if (user == null) {
                callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            // The option's get type is never read, so cloud and local, older and newer requests
            // all read this in-process store; the real SDK chooses where and which way to read by
            // it.
            String id = !isEmpty(option.getGroupID()) ? V2TIMConversation.GROUP_PREFIX + option.getGroupID()
                    : !isEmpty(option.getUserID()) ? V2TIMConversation.C2C_PREFIX + option.getUserID() : null;
            if (id == null || option.getCount() <= 0) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid parameters");
                return;
            }
            List<V2TIMMessage> all = im.messagesOf(user, id);
            for (int i = all.size() - 1; i >= 0 && result.size() < option.getCount(); i--) result.add(all.get(i));
        }
        callback.onSuccess(result);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markRead(V2TIMConversation.C2C_PREFIX + userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markRead(V2TIMConversation.GROUP_PREFIX + groupID, callback);
    }

    private void markRead(String conversationID, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMConversation conversation;
        long total;
        synchronized (im) {
            String user = im.getLoginUser();
            if (user == null) {
                if (callback != null) callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            im.markRead(user, conversationID);
            conversation = im.conversationOf(user, conversationID);
            total = im.totalUnread(user);
        }
        if (callback != null) callback.onSuccess();
        if (conversation.getLastMessage() != null) {
            V2TIMManager.getConversationManager().notifyChanged(false, Collections.singletonList(conversation));
            V2TIMManager.getConversationManager().notifyUnread(total);
        }
    }

    void received(V2TIMMessage message) {
        for (V2TIMAdvancedMsgListener l : listeners) l.onRecvNewMessage(message);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

}
