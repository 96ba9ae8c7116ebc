// Stand-in for the Tencent IM SDK v2 (native, not served): one message. Sender, seq and status are set when
// it is sent through V2TIMMessageManager; getUserID and isSelf answer for the user logged in now.
package com.tencent.imsdk.v2;

import java.util.Random;
import java.util.UUID;

/**
 * Only custom messages can be built here, so getElemType gives CUSTOM or NONE; the real SDK also
 * reports TEXT and other element types for messages from its other create methods.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    public static final int V2TIM_PRIORITY_DEFAULT = 0;
    public static final int V2TIM_PRIORITY_HIGH = 1;
    public static final int V2TIM_PRIORITY_NORMAL = 2;
    public static final int V2TIM_PRIORITY_LOW = 3;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;
    public static final int V2TIM_MSG_STATUS_HAS_DELETED = 4;

    private static final Random RANDOM = new Random();

    private final String msgID = UUID.randomUUID().toString();
    private final V2TIMCustomElem customElem;
    private final long random = RANDOM.nextInt() & 0xffffffffL;
    private long timestamp = System.currentTimeMillis() / 1000;
    private long seq;
    private int status = V2TIM_MSG_STATUS_SENDING;
    String sender;
    String receiver;
    String groupID;
    private V2TIMOfflinePushInfo offlinePushInfo;

    V2TIMMessage(V2TIMCustomElem customElem) {
        this.customElem = customElem;
    }

    void markSent(String sender, String receiver, String groupID, long seq, V2TIMOfflinePushInfo pushInfo) {
        this.sender = sender;
        this.receiver = receiver;
        this.groupID = groupID;
        this.seq = seq;
        this.offlinePushInfo = pushInfo;
        this.timestamp = System.currentTimeMillis() / 1000;
        // A send never fails here, so the status goes straight to SEND_SUCC; in the real SDK a
        // message can end in SEND_FAIL.
        this.status = V2TIM_MSG_STATUS_SEND_SUCC;
    }

    /** The conversation this message belongs to, as seen by the given user. */
    String conversationIDFor(String viewer) {
        if (groupID != null) return V2TIMConversation.GROUP_PREFIX + groupID;
        return V2TIMConversation.C2C_PREFIX + (viewer != null && viewer.equals(sender) ? receiver : sender);
    }

    public String getMsgID() {
        return msgID;
    }

    public int getElemType() {
        return customElem != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_NONE;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMOfflinePushInfo getOfflinePushInfo() {
        return offlinePushInfo;
    }

    public String getSender() {
        return sender;
    }

    /** The other side of a one-to-one message; null for a group message. */
    public String getUserID() {
        if (groupID != null || sender == null) return null;
        return isSelf() ? receiver : sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public long getSeq() {
        return seq;
    }

    public long getRandom() {
        return random;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelf() {
        String login = V2TIMManager.getInstance().getLoginUser();
        return sender == null || sender.equals(login);
    }

    @Override
    public String toString() {
        return "V2TIMMessage{msgID=" + msgID + ", sender=" + sender + ", userID=" + receiver + ", groupID=" + groupID
                + ", seq=" + seq + ", random=" + random + ", timestamp=" + timestamp + ", status=" + status + "}";
    }
}
