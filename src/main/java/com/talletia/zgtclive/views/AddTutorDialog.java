/*
 * Shows a dialog where the user types a phone number and submits it. onCreate inflates the layout
 * and sends taps on the root, close, clear and add views to the single onClick handler. The add
 * path hands the text to the OnAddListener, while close, Back and root taps go through
 * resetAndDismiss. Callers construct the dialog, register a listener, optionally call
 * setCancelable, and then call showAddDialog, which sizes the window only after show. The local
 * cancelable flag is false by default and controls whether root taps and Back close the dialog.
 */
package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.AppConfig;
import com.dorlelor.device.InputMethodUtil;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.DisplayConfig;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.R;

public class AddTutorDialog extends Dialog implements View.OnClickListener {
    private TextView addButton;
    private ImageView closeButton;
    private ImageView clearButton;
    private EditText phoneInput;
    private boolean cancelable = false;
    private OnAddListener addListener;
    private RelativeLayout rootLayout;
    private Context context;

    public AddTutorDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;

    }

    private void setupWindow() {
        // Below KitKat nothing is changed here, and showAddDialog then uses the legacy height
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        Window window = this.getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Dismisses first, then clears the input so the next show starts empty; the null check covers
     * calls made before onCreate has bound the views.
     */
    public void resetAndDismiss() {
        dismiss();
        if (phoneInput != null) {
            phoneInput.getText().clear();
        }
    }

    public void setOnAddListener(OnAddListener listener) {
        this.addListener = listener;
    }

    public void showAddDialog() {
        try {
            show();
            // Attributes are read and written after show(), so the sizes from DisplayConfig go to
            // the live window; any exception from show or sizing is printed and swallowed.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                params.height = DisplayConfig.dialogHeight;
            } else {
                params.height = DisplayConfig.dialogHeightLegacy;
            }
            params.width = DisplayConfig.dialogWidth;
            Window window = getWindow();
            if (window != null) {
                window.setAttributes(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // For every view routed here, a tap within 500 ms of a previous throttled tap is dropped.
        if (AppUtils.isThrottledOne(500)) return;
        int id = v.getId();
        if (id == R.id.ll_root) {
            if (cancelable) {
                resetAndDismiss();
            }
        } else if (id == R.id.iv_close_dialog) {
            resetAndDismiss();
        } else if (id == R.id.iv_clear_num) {
            phoneInput.getText().clear();
        } else if (id == R.id.tv_add_click) {
            Editable editable = phoneInput.getText();
            // TextUtils.isEmpty checks only for null or zero length, so a number made of spaces
            // passes and is sent unchanged.
            if (TextUtils.isEmpty(editable)) {
                ToastUtils.showDefaultToast(AppConfig.context.getResources().getString(com.dorlelor.R.string.basetxt_please__number3427));
                return;
            }
            String text = editable.toString();
            // The dialog is not dismissed after a submit, and the keyboard is hidden only when a
            // listener is set.
            if (addListener != null) {
                addListener.onPhoneAdded(text);
                //隐藏键盘
                InputMethodUtil.hideKeyboard(phoneInput, context);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.dialog_add_tutor);
        rootLayout = findViewById(R.id.ll_root);
        closeButton = findViewById(R.id.iv_close_dialog);
        phoneInput = findViewById(R.id.et_phone_num);
        clearButton = findViewById(R.id.iv_clear_num);
        addButton = findViewById(R.id.tv_add_click);

        rootLayout.setOnClickListener(this);
        addButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back never reaches super, so the dialog's default Back handling does not run; the
            // dialog closes only when cancelable is true, and false is returned either way.
            case KeyEvent.KEYCODE_BACK:
                if (cancelable) {
                    resetAndDismiss();
                }
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public interface OnAddListener {
        void onPhoneAdded(String phoneNumber);
    }
}
