/*
 * Callbacks that a chat input view fires when its add button or its send button is clicked.
 */
package com.talvalio.conversation.listener;

/**
 * 对话界面操作接口
 */
public interface ChatActionListener {
    void onAddClick();

    void onSendClick();
}
