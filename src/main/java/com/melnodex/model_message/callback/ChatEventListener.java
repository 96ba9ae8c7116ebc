/*
 * Callback for chat input events: sending text, an image, a voice file or a file, plus close and
 * cancel.
 */
package com.melnodex.model_message.callback;

public interface ChatEventListener {

    void onSendText(String content);

    void onSendImage(String imagePath);

    void onSendVoice(String voiceFile);

    void onSendFile(String filePath);

    void onClose();

    void onCancel();

}
