/*
 * Shows a full-screen modal with an optional title and icon, a central clickable text, and up to
 * three bottom buttons. Text set before the first show is kept in fields and applied in onCreate;
 * setters called later also update the views that already exist. Clicks go to
 * OnButtonClickListener for sure, cancel and extra, or to OnDialogActionListener as action
 * strings. Every bottom button dismisses the dialog. The window and root layout are sized from
 * ScreenUtils measurements taken at construction and checked again on each layout change.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.ScreenUtils;

public class CommonDialog extends Dialog implements android.view.View.OnClickListener {


    public static interface OnButtonClickListener {
        void onSure();

        void onCancel();
    }

    /**
     * The extra button only reaches a listener that implements this sub-interface; a plain
     * OnButtonClickListener just gets the dismiss.
     */
    public static interface OnExtraClickListener extends OnButtonClickListener {
        void onExtraClick();
    }

    /**
     * Receives "one" when the central text is tapped and "dialogDismiss" after dismissDialog.
     */
    public static interface OnDialogActionListener {
        void onDialogAction(String action);
    }

    //dialog顶层根布局
    private RelativeLayout rootLayout;
    //1.内容顶部
    private LinearLayout topLayout;

    private ImageView titleIcon;
    private TextView titleView;

    //2.内容中部
    private TextView oneButton;
    private LinearLayout contentLayout;
    //3.内容底部
    private LinearLayout buttonLayout;
    private TextView cancelButton;
    private TextView sureButton;
    private TextView extraButton;

    //数据
    private String cancelText;
    private String sureText;
    private String extraText;
    private String title;
    //中间正中央next按钮文案
    private String oneButtonText;

    private OnDialogActionListener actionListener;
    private OnButtonClickListener buttonListener;
    private boolean showIcon;
    private int iconResId;
    private int oneButtonTextColor;

    /**
     * This is read only by this class's backdrop-tap and back-key handling.
     */
    private boolean cancelable = true;
    private Context context;

    //------------once data---------------------
    private int screenWidth, screenHeight, dialogWidth, dialogHeight;
    private int statusBarHeight;

    public CommonDialog(Context context) {
        super(context, R.style.MyDialogbg);
        // -1 means no icon image has been chosen, so onCreate leaves the layout's own image in
        // place.
        this.iconResId = -1;
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        dialogWidth = ScreenUtils.getRealScreenWidth(context);
        dialogHeight = ScreenUtils.getRealScreenHeight(context);
        statusBarHeight = ScreenUtils.getStatusBarHeightInternal(context);
    }

    /**
     * The root fills the screen so its click listener can act as a tap-outside-to-dismiss
     * backdrop.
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
     * Has an effect only once a window exists, so callers run it after show().
     */
    private void applyWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams winLayoutParams = window.getAttributes();
            winLayoutParams.width = dialogWidth;
            winLayoutParams.height = dialogHeight;
            window.setAttributes(winLayoutParams);
        }
    }


    /**
     * "dialogDismiss" fires only through this method; a direct dismiss() call does not notify the
     * listener.
     */
    public void dismissDialog() {
        this.dismiss();
        if (actionListener != null) {
            actionListener.onDialogAction("dialogDismiss");
        }
    }

    /**
     * Views are null before onCreate, so the text is kept in the field and applied there. An empty
     * or null text hides the button.
     */
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelButton != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                cancelButton.setText(cancelText);
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        }
    }

    public void setButtonListener(OnButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the full-screen root dismisses the dialog only while it is cancelable.
        if (id == R.id.ll_root) {
            if (cancelable) {
                dismissDialog();
            }
        } else if (id == R.id.tv_c_one) {
            // The central text reports "one" and leaves the dialog open.
            if (actionListener != null) {
                actionListener.onDialogAction("one");
            }
        } else if (id == R.id.tv_sure) {
            // The listener runs before the dismiss, so the dialog is still showing during onSure.
            if (buttonListener != null) {
                buttonListener.onSure();
            }
            dismissDialog();
        } else if (id == R.id.tv_cancel) {
            if (buttonListener != null) {
                buttonListener.onCancel();
            }
            dismissDialog();
        } else if (id == R.id.tv_extra) {
            if (buttonListener instanceof OnExtraClickListener) {
                ((OnExtraClickListener) buttonListener).onExtraClick();
            }
            // Dismisses the dialog even when the listener does not handle the extra click.
            dismissDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window type and flags are set before the content view is installed.
        setFullScreenWindow();
        this.setContentView(R.layout.dialog_common);
        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
        contentLayout = (LinearLayout) findViewById(R.id.ll_c);
        //top
        topLayout = (LinearLayout) findViewById(R.id.ll_top_c);
        titleIcon = (ImageView) findViewById(R.id.iv_title_icon);
        titleIcon.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tv_title);
        //center
        oneButton = (TextView) findViewById(R.id.tv_c_one);
        //bottom
        buttonLayout = (LinearLayout) findViewById(R.id.ll_btn);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        sureButton = (TextView) findViewById(R.id.tv_sure);
        extraButton = (TextView) findViewById(R.id.tv_extra);
        // The content is 79% of AppConfig.screenWidth wide, for example 1080 gives 853, and not
        // this dialog's own screenWidth field.
        AppUtils.setRelativeSize(contentLayout, (int) (AppConfig.screenWidth * 0.79), ViewGroup.LayoutParams.MATCH_PARENT);
        //标题
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        //提示文字,中间的
        if (!TextUtils.isEmpty(oneButtonText)) {
            oneButton.setText(oneButtonText);
            oneButton.setVisibility(View.VISIBLE);
        } else {
            oneButton.setVisibility(View.GONE);
        }
        // Zero means no colour was chosen, so the layout's colour stays; fully transparent black
        // cannot be applied this way.
        if (oneButtonTextColor != 0) {
            oneButton.setTextColor(oneButtonTextColor);
        }
        //icon
        if (showIcon) {
            titleIcon.setVisibility(View.VISIBLE);
        } else {
            titleIcon.setVisibility(View.GONE);
        }
        //取消按钮
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        //确定按钮
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setVisibility(View.VISIBLE);
            sureButton.setText(sureText);
        } else {
            sureButton.setVisibility(View.GONE);
        }
        //额外按钮
        if (!TextUtils.isEmpty(extraText)) {
            extraButton.setVisibility(View.VISIBLE);
            extraButton.setText(extraText);
        } else {
            extraButton.setVisibility(View.GONE);
        }
        //标题Icon图片
        if (iconResId != -1) {
            titleIcon.setImageResource(iconResId);
        }
        rootLayout.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        extraButton.setOnClickListener(this);
        // Only a change in screen width or height triggers a resize; a change in the real size
        // alone is ignored.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int _screenWidth = ScreenUtils.getScreenWidth(context);
                int _screenHeight = ScreenUtils.getScreenHeight(context);
                int _dialogWidth = ScreenUtils.getRealScreenWidth(context);
                int _dialogHeight = ScreenUtils.getRealScreenHeight(context);
                if (screenWidth != _screenWidth || screenHeight != _screenHeight) {
                    screenWidth = _screenWidth;
                    screenHeight = _screenHeight;
                    dialogWidth = _dialogWidth;
                    dialogHeight = _dialogHeight;
                    // The resize is posted so that it runs after the current layout pass instead
                    // of changing layout params during it.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            applyWindowSize();
                            resizeRoot();
                        }
                    });
                }
            }
        });
        // Sizes the root once here; the window is sized later by showDialog.
        resizeRoot();
    }

    @Override
    public void setCancelable(boolean flag) {
        this.cancelable = flag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false whether or not the dialog was dismissed, without passing the event to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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

    public void setActionListener(OnDialogActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Before onCreate this only stores the text. After it, an empty text hides the central view.
     */
    public void setOneButtonText(String oneButtonText) {
        this.oneButtonText = oneButtonText;
        if (oneButton != null) {
            if (!TextUtils.isEmpty(oneButtonText)) {
                oneButton.setText(oneButtonText);
                oneButton.setVisibility(View.VISIBLE);
            } else {
                oneButton.setVisibility(View.GONE);
            }
        }
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
        if (sureButton != null) {
            if (!TextUtils.isEmpty(sureText)) {
                sureButton.setVisibility(View.VISIBLE);
                sureButton.setText(sureText);
            } else {
                sureButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * show() runs onCreate on first use; the window is then sized. Any exception is printed and
     * swallowed, so the caller cannot tell the dialog failed to appear.
     */
    public void showDialog() {
        try {
            this.show();
            applyWindowSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
