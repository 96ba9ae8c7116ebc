/*
 * Shows a full-screen modal with a circular progress bar and an info line. Progress and text
 * setters act only once onCreate has created the views. The window and root are sized from
 * ScreenUtils measurements and resized when the screen size changes. Back either dismisses the
 * dialog, resetting the bar and notifying LoadingListener.onDismiss, or, when not cancelable,
 * reports onBackPressed and keeps the dialog open.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.views.view_common.MyCycleProgressBar;

public class LoadingDialog extends Dialog {

    /**
     * onDismiss fires from dismissDialog; onBackPressed fires when back is pressed while the
     * dialog is not cancelable.
     */
    public static interface LoadingListener {
        void onDismiss();

        void onBackPressed();
    }

    private LoadingListener listener;
    //dialog顶层根布局
    private RelativeLayout rootLayout;
    private LinearLayout progressContainer;
    private MyCycleProgressBar progressBar;
    private TextView infoView;


    /**
     * Read only by onKeyDown; super.setCancelable is not called.
     */
    private boolean cancelable = true;
    private int iconResId = -1;
    private Context context;

    //------------once data---------------------
    private int screenWidth, screenHeight, dialogWidth, dialogHeight;
    private int statusBarHeight;

    public LoadingDialog(Context context) {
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
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenHeight;
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * 设置全屏显示,沉浸式
     */
    private void setFullScreenWindow() {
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
     * Sizes the window first, then the root layout to match the new screen values.
     */
    private void updateLayout() {
        applyWindowSize();
        resizeRoot();
    }

    /**
     * Reads the sizes fresh on every layout pass but acts only when screen width or height differ;
     * a change in the real size alone is ignored.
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
            // Posted to run after the current layout pass instead of resizing from inside the
            // layout callback.
            new Handler().post(() -> updateLayout());
        }
    }
    /**
     * Needs an existing window, so it runs after show() or from a posted layout update.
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

    public void dismissDialog() {
        this.dismiss();
        // The bar is reset after dismissal; setPercent(0, false) passes 5000 to it.
        setPercent(0, false);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    //----------------------public-----------------
    public void setPercent(long percent, boolean ameim) {
        if (progressBar != null) {
            if (percent > 0) {
                progressBar.setPercentData(percent, ameim);
            } else {
                progressBar.setPercentData(5000, ameim);
            }
        }
    }

    //----------------------public-----------------
    public void setInfoText(String infoText) {
        if (infoView != null) {
            infoView.setText(infoText);
        }
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        try {
            this.show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other setters, this does nothing until onCreate has found the progress bar.
     */
    public void setCurrentProgress(float curProgress) {
        if (progressBar != null) {
            progressBar.setmCurData(curProgress);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window type and flags are set before the content view is installed.
        setFullScreenWindow();
        this.setContentView(R.layout.jpdg_common_post);
        rootLayout = findViewById(R.id.ll_root);
        rootLayout = findViewById(R.id.ll_root);
        //top
        progressContainer = findViewById(R.id.rl_dcp);
        progressBar = findViewById(R.id.mcpb);
        progressBar.setCentTextPaintColor(Color.WHITE);
        // Masking off the alpha byte leaves 0x00FFFFFF, white with zero alpha.
        progressBar.setArcCirclePaintColor(Color.WHITE & 0x00FFFFFF);//透明
        progressBar.setArcPaintColor(Color.WHITE, 0, 0, false);
        // Stroke width and text size are converted from dp to pixels for the current display.
        progressBar.setPaintWidth(DensityUtils.dp2px(context, 4.0F));
        progressBar.setCenterTextSize(DensityUtils.dp2px(context, 10.0F));
        //底部
        infoView = findViewById(R.id.tv_info);
        // Keeps the root matched to the screen after rotation or other size changes.
        rootLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> onLayoutChanged(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        // The root is sized once here; the window is sized later by showDialog.
        resizeRoot();
    }

    @Override
    public void setCancelable(boolean flag) {
        this.cancelable = flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed with true, whether the dialog dismisses or only notifies the
        // listener; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                dismissDialog();
            } else {
                if (listener != null) {
                    listener.onBackPressed();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // The names some screens call these by.
    public void showLoading() {
        showDialog();
    }

    public void dismissLoading() {
        dismissDialog();
    }

    /** Runs the ring from 0 to 99 over the given time in ms (when animate is true). */
    public void setProgressDuration(long durationMs, boolean animate) {
        setPercent(durationMs, animate);
    }
}
