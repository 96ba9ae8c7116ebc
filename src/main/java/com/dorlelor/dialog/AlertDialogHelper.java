/*
 * Builds and shows a MessageDialog2 from plain strings and relays its confirm and input events to
 * one ButtonListener. setListener may be called before or after show, because each relayed event
 * reads the listener field when it fires; while that field is null the event is dropped. Each show
 * call builds a new dialog and replaces the held reference.
 */
package com.dorlelor.dialog;

import android.content.Context;

import com.dorlelor.views.view_dialog.MessageDialog2;

public class AlertDialogHelper {
    private Context context;
    private ButtonListener listener;
    private MessageDialog2 dialog;

    public AlertDialogHelper(Context context) {
        this.context = context;
    }
    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    public void show(String title,String content,String confirmBtn,String hintMsg,String cancelBtn,boolean cancelable){
        dialog = new MessageDialog2(context);
        dialog.setCancelable(cancelable);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setConfirmText(confirmBtn);
        dialog.setHintText(hintMsg);
        dialog.setCancelText(cancelBtn);
        // Input text reaches listener.onInput both from this confirm listener and from the input
        // listener below.
        dialog.setConfirmListener(new MessageDialog2.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (listener != null) listener.onConfirm();
            }

            @Override
            public void onInput(String content) {
                if (listener != null) listener.onInput(content);
            }
        });
        dialog.setInputListener(new MessageDialog2.InputListener() {
            @Override
            public void onInput(String content) {
                if (listener != null) listener.onInput(content);
            }
        });
        dialog.showDialog();
    }

    public interface ButtonListener {
        void onConfirm();
        void onInput(String content);
    }
}
