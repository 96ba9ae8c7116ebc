/*
 * Callbacks for tagged comment actions (reply, like, share, report) plus cancel.
 */
package com.talvalio.homework.view;

public interface HomeworkCommentCallback {
    void onReply(String tag);
    void onLike(String tag);
    void onShare(String tag);
    void onReport(String tag);
    void onCancel();

}
