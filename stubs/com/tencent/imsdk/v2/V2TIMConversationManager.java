// Stand-in for the Tencent IM SDK v2 (native, not served): the conversations of the user logged in (see V2TIMManager).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMConversationManager {
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** One page, newest conversation first; nextSeq is the index the next page starts at. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMConversation> all;
        synchronized (im) {
            String user = im.getLoginUser();
            if (user == null) {
                callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            all = im.conversationsOf(user);
        }
        if (count <= 0 || nextSeq < 0) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid parameters");
            return;
        }
        int from = (int) Math.min(nextSeq, all.size());
        int to = Math.min(from + count, all.size());
        callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to, to >= all.size()));
    }

    /**
     * A conversation id the user has no message in answers an empty conversation (no unread
     * message, no last message). An id without a type prefix is taken as a one-to-one chat.
     */
    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMConversation conversation;
        synchronized (im) {
            String user = im.getLoginUser();
            if (user == null) {
                callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (conversationID == null || conversationID.isEmpty()) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid conversationID");
                return;
            }
            conversation = im.conversationOf(user, V2TIMManager.normalize(conversationID));
        }
        callback.onSuccess(conversation);
    }

    void notifyChanged(boolean isNew, List<V2TIMConversation> list) {
        for (V2TIMConversationListener l : listeners) {
            if (isNew) l.onNewConversation(list);
            else l.onConversationChanged(list);
        }
    }

    void notifyUnread(long total) {
        for (V2TIMConversationListener l : listeners) l.onTotalUnreadMessageCountChanged(total);
    }
}
