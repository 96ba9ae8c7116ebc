/*
 * Shows a full-screen share picker with four tappable targets. Each tap sends its action string to
 * ShareListener and then dismisses the dialog, while a tap on the backdrop dismisses it only when
 * cancelable. The window and root layout are sized from ScreenUtils measurements taken at
 * construction and resized on later screen size changes. Views exist only after onCreate, which
 * show() triggers the first time.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.device.ScreenUtils;

public class ShareDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Receives one of share_pengyouquan, share_weixin, share_weibo or share_qq.
     */
    public static interface ShareListener {

        void onShare(String shareAction);
    }

    private ShareListener listener;
    //dialog顶层根布局
    private RelativeLayout rootLayout;
    //----------------------------
    private TextView infoView;
    private LinearLayout momentsButton;//朋友圈
    private LinearLayout weixinButton;//微信
    private LinearLayout weiboButton;//微博
    private LinearLayout qqButton;//qq

    /**
     * Package-private, and read only by backdrop taps and the back key; super.setCancelable is not
     * called.
     */
    boolean cancelable = true;
    private Context context;


    //------------once data---------------------
    private int screenWidth, screenHeight, dialogWidth, dialogHeight;
    private int statusBarHeight;

    public ShareDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        dialogWidth = ScreenUtils.getRealScreenWidth(context);
        dialogHeight = ScreenUtils.getRealScreenHeight(context);
        statusBarHeight = ScreenUtils.getStatusBarHeightInternal(context);
    }


    /**
     * 尺寸重设
     */
    private void resizeRoot() {
        // The root fills the screen so that taps outside the targets reach the backdrop click
        // handler.
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置全屏显示,沉浸式
     */
    private void setFullScreenWindow() {
        // Below API level 19 the window keeps the theme's defaults.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            // 在 WindowManager.LayoutParams 中，有一个高级标志位，如果添加该标志位，则隐藏或者显示Statusbar ，会对窗口进行重新布局。我们可以通过它，设置全屏幕显示
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Sizes the window first, then the root layout to the stored screen values.
     */
    private void updateLayout() {
        applyWindowSize();
        resizeRoot();
    }

    /**
     * Only a change in screen width or height triggers a resize, and the resize is posted to run
     * after the current layout pass.
     */
    private void onLayoutChanged(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int _screenWidth = ScreenUtils.getScreenWidth(context);
        int _screenHeight = ScreenUtils.getScreenHeight(context);
        int _dialogWidth = ScreenUtils.getRealScreenWidth(context);
        int _dialogHeight = ScreenUtils.getRealScreenHeight(context);
        if (screenWidth != _screenWidth || screenHeight != _screenHeight) {
            screenWidth = _screenWidth;
            screenHeight = _screenHeight;
            dialogWidth = _dialogWidth;
            dialogHeight = _dialogHeight;
            new Handler().post(() -> updateLayout());
        }
    }
    /**
     * Needs an existing window, so it runs after show() or from the posted update.
     */
    private void applyWindowSize() {
        WindowManager.LayoutParams winLayoutParams = getWindow().getAttributes();
        winLayoutParams.width = dialogWidth;
        winLayoutParams.height = dialogHeight;
        Window window = getWindow();
        if (window != null) {
            window.setAttributes(winLayoutParams);
        }
    }

    /**
     * Dismisses without notifying the listener, so a cancel leaves ShareListener silent.
     */
    public void dismissDialog() {
        this.dismiss();
    }

    //----------------------public-----------------
    /** {@link ShareListener} under the name some screens implement. */
    public interface OnShareListener extends ShareListener {
    }

    public void setShareListener(ShareListener listener) {
        setListener(listener);
    }

    public void setOnShareListener(ShareListener listener) {
        setListener(listener);
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * show() runs onCreate the first time; exceptions are printed and swallowed, so the caller
     * gets no failure signal.
     */
    public void showDialog() {
        try {
            this.show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // The clicked view is matched by reference against the fields filled in onCreate.
        if (v == rootLayout) {
            if (cancelable) {
                dismissDialog();
            }
        } else if (v == momentsButton) {
            // The listener runs before the dismiss, so the dialog is still showing during onShare.
            if (listener != null) {
                listener.onShare("share_pengyouquan");
            }
            dismissDialog();
        } else if (v == weixinButton) {
            if (listener != null) {
                listener.onShare("share_weixin");
            }
            dismissDialog();
        } else if (v == weiboButton) {
            if (listener != null) {
                listener.onShare("share_weibo");
            }
            dismissDialog();
        } else if (v == qqButton) {
            if (listener != null) {
                listener.onShare("share_qq");

            }
            dismissDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window type and flags are set before the content view is installed.
        setFullScreenWindow();
        this.setContentView(R.layout.dialog_common_share);
        rootLayout = findViewById(R.id.rl_share_root);
        //top
        infoView = findViewById(R.id.tv_share_info);
        momentsButton = findViewById(R.id.ll_share_pengyouquan);//朋友圈
        weixinButton = findViewById(R.id.ll_share_weixin);//微信
        weiboButton = findViewById(R.id.ll_share_weibo);//微博
        // This target starts hidden but keeps its click listener, so making it visible again
        // brings back its action.
        weiboButton.setVisibility(View.GONE);
        qqButton = findViewById(R.id.ll_share_qq);//qq
        rootLayout.setOnClickListener(this);
        momentsButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        // Keeps the root matched to the screen after rotation or other size changes.
        rootLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        resizeRoot();



    }

    @Override
    public void setCancelable(boolean flag) {
        this.cancelable = flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back returns false whether or not the dialog was dismissed, without passing the
            // event to super; other keys go to super.
            if (cancelable) {
                dismissDialog();
            } else {
                //do nothing
                return false;
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
