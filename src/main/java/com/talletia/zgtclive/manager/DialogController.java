/*
 * Wraps a LiveDialogView so that callers get one DialogListener instead of two dialog callbacks.
 * Each call to show builds a new dialog, fills in the title, both option texts and both button
 * labels, and sends its events on to whatever listener is set at that moment. dismiss closes the
 * current dialog and forgets it.
 */
package com.talletia.zgtclive.manager;

import android.content.Context;

import com.talletia.zgtclive.views.LiveDialogView;

public class DialogController {
    private Context context;
    private LiveDialogView dialog;
    /**
     * The listener is read when a callback fires, not when show runs, so setListener may be called
     * before or after show. While it is null, button and option events are dropped.
     */
    private DialogListener listener;

    public interface DialogListener {
        void onConfirm();
        void onInput(String input);
    }

    public DialogController(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces the dialog field, so dismiss reaches only the dialog created by the
     * latest show.
     */
    public void show(String title, String optionOne, String optionTwo, String sureText, String cancelText, boolean cancelable) {
        dialog = new LiveDialogView(context);
        dialog.setCancelable(cancelable);
        // 初始化弹窗内容
        dialog.setTitleText(title);
        dialog.setTextOne(optionOne);
        dialog.setTextTwo(optionTwo);
        dialog.setSureText(sureText);
        dialog.setCancelText(cancelText);

        // 设置监听
        dialog.setButtonListener(new LiveDialogView.DialogActionListener() {
            @Override
            public void onCancel() {
                // The cancel button is reported through onConfirm.
                if (listener != null) listener.onConfirm();
            }

            @Override
            public void onSure(String input) {
                // The sure button and an option pick both arrive as onInput, so the listener
                // cannot tell them apart by method.
                if (listener != null) listener.onInput(input);
            }
        });

        // 输入监听
        dialog.setOptionListener(new LiveDialogView.DialogInputListener() {
            @Override
            public void onOption(String input) {
                if (listener != null) listener.onInput(input);
            }
        });

        // 显示弹窗
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field turns a second dismiss call into a no-op.
            dialog = null;
        }
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

}
