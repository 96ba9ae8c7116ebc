/*
 * A fullscreen dialog that asks for a room password and reports the result to a Listener. The
 * constructor caches the screen and real-screen sizes. onCreate sizes the root layout to the
 * screen, and showDialog sizes the window to the real screen after show. A layout-change listener
 * re-reads both sizes and, when the screen size has changed, posts a resize of the window and root
 * layout. Every closing path hides the soft keyboard before dismissing.
 */
package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorlelor.device.InputMethodUtil;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.util.AppUtils;
import com.talletia.zgtclive.R;

public class RoomPasswordDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private RelativeLayout rootLayout;
    RelativeLayout contentLayout;
    private ImageView closeButton;
    private TextView openButton;
    private EditText passwordInput;
    /**
     * The screen width and height size the root layout, while dialogWidth and dialogHeight, taken
     * from the real screen size, size the window. Both pairs are refreshed together when the
     * screen size changes.
     */
    private int screenWidth;
    private int screenHeight;
    private int dialogWidth;
    private int dialogHeight;
    private Listener listener;
    /**
     * Defaults to false, so tapping outside the content and the back key do not close the dialog
     * until setCancelable(true) is called.
     */
    private boolean cancelable = false;


    /**
     * Requires onCreate to have set rootLayout.
     */
    private void updateLayoutSize() {
        ViewGroup.LayoutParams ll = rootLayout.getLayoutParams();
        ll.width = screenWidth;
        ll.height = screenHeight;
        rootLayout.setLayoutParams(ll);
    }


    private void setupWindow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }


    private void applyWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dialogWidth;
            lp.height = dialogHeight;
            window.setAttributes(lp);
        }
    }

    /**
     * Hides the keyboard for the password field first so it does not stay up after the dialog goes
     * away.
     */
    public void hideKeyboardAndClose() {
        InputMethodUtil.hideKeyboard(passwordInput, context);
        dismiss();
    }


    public void setPasswordListener(Listener listener) {
        this.listener = listener;
    }


    public RoomPasswordDialog(Context context) {
        super(context, R.style.MyDialogbg);
        super.setCancelable(cancelable);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        dialogWidth = ScreenUtils.getRealScreenWidth(context);
        dialogHeight = ScreenUtils.getRealScreenHeight(context);
    }

    /**
     * The window size is applied after show, once the window has been created. Exceptions are
     * printed and swallowed.
     */
    public void showDialog() {
        try {
            show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    @Override
    public void onClick(View v) {
        // Clicks for which AppUtils.isThrottledOne(500) returns true are dropped before any branch
        // runs, listener calls included.
        if (AppUtils.isThrottledOne(500))
            return;
        if (v == rootLayout) {
            if (cancelable)
                hideKeyboardAndClose();
        } else if (v == closeButton) {
            if (null != listener)
                listener.onClose();
            hideKeyboardAndClose();

        } else if (v == openButton) {
            // Passes the raw field text, which may be empty, and the dialog closes right after
            // whatever the listener does.
            if (null != listener)
                listener.onConfirm(passwordInput.getText().toString());
            hideKeyboardAndClose();

        }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.dialog_live_password);
        rootLayout = findViewById(R.id.rl_root);
        contentLayout = findViewById(R.id.rl_c);
        closeButton = findViewById(R.id.btn_close);
        passwordInput = findViewById(R.id.et_live_pw);
        openButton = findViewById(R.id.btn_open_now);
        rootLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int screenWidth = ScreenUtils.getScreenWidth(context);
                int screenHeight = ScreenUtils.getScreenHeight(context);
                int dialogWidth = ScreenUtils.getRealScreenWidth(context);
                int dialogHeight = ScreenUtils.getRealScreenHeight(context);
                // Only a change in screen size triggers a resize. Once the cached values match,
                // the layout change caused by the resize itself does not post again. The Handler
                // belongs to the thread running this callback, so the resize runs from that
                // thread's queue after the current layout pass.
                if (RoomPasswordDialog.this.screenWidth != screenWidth || RoomPasswordDialog.this.screenHeight != screenHeight) {
                    RoomPasswordDialog.this.screenWidth = screenWidth;
                    RoomPasswordDialog.this.screenHeight = screenHeight;

                    RoomPasswordDialog.this.dialogWidth = dialogWidth;
                    RoomPasswordDialog.this.dialogHeight = dialogHeight;
                    // 延后到消息队列中再更新
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            applyWindowSize();
                            updateLayoutSize();
                        }
                    });
                }
            }
        });
        // Sizes the root layout once from the constructor's values; later resizes come only from
        // the layout listener.
        updateLayoutSize();
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // When not cancelable, the back key falls through to the superclass handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && cancelable) {
            hideKeyboardAndClose();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void setCancelable(boolean flag) {
        // Stores the flag and passes it to super so the base back handling matches.
        this.cancelable = flag;
        super.setCancelable(flag);
    }


    /**
     * onClose is sent by the close button, and onConfirm receives the entered text.
     */
    public interface Listener {
        void onClose();

        void onConfirm(String password);

    }
}
