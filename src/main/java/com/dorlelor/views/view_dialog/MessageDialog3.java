/*
 * A modal dialog that shows a title, a message and cancel/confirm buttons, reporting the button
 * tapped through ClickCallback. The constructor stores the texts and caches screen size, but
 * onCreate builds the views only when the dialog is first shown. Until then, the optional texts,
 * colours and size fields are simply kept and applied in onCreate. Tapping the backdrop or
 * pressing back closes the dialog only while the local cancelable flag is true.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppConfig;

/**
 * 带标题、内容以及取消/确定按钮的提示对话框
 */

public class MessageDialog3 extends Dialog implements View.OnClickListener {

    private Context context;
    private LinearLayout rootLayout;
    private TextView cancelButton;
    private TextView sureButton;
    private TextView titleView;
    private TextView contentView;
    private View splitView;

    private ClickCallback callback;

    private String title;
    private String content;
    private String cancelText;
    private String sureText;
    /**
     * Kept here instead of in Dialog, because setCancelable below never calls super; it controls
     * only the backdrop tap and the back key in this class.
     */
    private boolean cancelable = true;
    private boolean fullScreen = false;
    /**
     * Zero means "not set", so a colour whose int value is 0 can never be applied to the buttons.
     */
    private int cancelColor = 0;
    private int sureColor = 0;
    /**
     * A size in pixels; zero keeps the text size from the layout.
     */
    private float textSize = 0f;


    //区域宽高
    private int screenWidth;
    private int screenHeight;

    public MessageDialog3(Context context, String title, String content) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        this.title = title;
        this.content = content;
        loadScreenSize();
    }

    //加载屏幕区域的宽高
    private void loadScreenSize() {
        screenWidth = AppConfig.screenWidth;
        screenHeight = AppConfig.screenHeight;
    }

    public void dismissDialog() {
        dismiss();
    }

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public void showWithSize() {
        try {
            // show() runs first so that the window exists before its attributes are read and
            // resized.
            show();
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            if (fullScreen) {
                lp.height = AppConfig.screenHeight;
                lp.width = AppConfig.screenWidth;
            } else {
                lp.height = AppConfig.screenHeight;
                lp.width = AppConfig.screenWidth;
            }
            if (window != null) window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        if (clickId == R.id.tv_report_cancel) {
            // The callback runs before the dismiss, so it is still called when the dialog is
            // closing; a null callback just closes it.
            if (callback != null) callback.onCancel();
            dismissDialog();
        } else if (clickId == R.id.tv_report_sure) {
            if (callback != null) callback.onSure();
            dismissDialog();
        } else if (clickId == R.id.ll_root_report) {
            if (cancelable) {
                dismissDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_toast);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root_report);
        cancelButton = (TextView) findViewById(R.id.tv_report_cancel);
        sureButton = (TextView) findViewById(R.id.tv_report_sure);
        titleView = (TextView) findViewById(R.id.tv_msg_title);
        contentView = (TextView) findViewById(R.id.tv_msg_content);
        splitView = findViewById(R.id.v_bottom_split);
        rootLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        titleView.setText(title);
        contentView.setText(content);
        // A colour is applied only together with a non-empty text, so setting only a colour leaves
        // the layout's own colour in place.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
            if (cancelColor != 0) cancelButton.setTextColor(cancelColor);
        }
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
            if (sureColor != 0) sureButton.setTextColor(sureColor);
        }
        if (textSize != 0) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                dismissDialog();
            }
            // Back is handled here instead of by Dialog's default cancel, so a non-cancelable
            // dialog stays open.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public interface ClickCallback {
        void onCancel();

        void onSure();
    }
}
