/*
 * A full-screen dialog with an optional title, two option rows and cancel and confirm buttons,
 * each shown only when its text is non-empty. Text passed to the setters is stored in fields and
 * copied onto the views in onCreate. If the views already exist, the setters update them directly,
 * so they work both before and after showing. Every click reports to one of two listeners and then
 * dismisses. A local cancelable flag, not the base dialog's, decides whether a tap on the root
 * layout or the back key closes it.
 */
package com.talletia.zgtclive.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.device.ScreenUtils;
import com.dorlelor.util.AppUtils;
import com.talletia.zgtclive.R;

public class LiveDialogView extends Dialog {

    /**
     * Kept for the ScreenUtils size lookups in onCreate and showFullScreen.
     */
    private Context context;
    private RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private LinearLayout topLayout;
    private LinearLayout buttonLayout;
    private TextView titleView;
    private TextView oneView;
    private TextView twoView;
    private TextView cancelView;
    private TextView sureView;
    /**
     * Receives the cancel and confirm taps, while optionListener receives the two option taps;
     * either may be null, and then the tap only dismisses.
     */
    private DialogActionListener buttonListener;
    private DialogInputListener optionListener;
    /**
     * Pending texts that onCreate applies to the views; a null or empty value hides the matching
     * view.
     */
    private String titleText;
    private String oneText;
    private String twoText;
    private String sureText;
    private String cancelText;
    /**
     * Defaults to true and is read only by the root-layout tap and back-key handlers in this
     * class.
     */
    private boolean cancelable = true;


    /**
     * From API 19 up, it marks the window as an application panel and sets the fullscreen flag.
     * Below 19 it changes nothing, which is why showFullScreen subtracts the status bar height
     * there. It runs in onCreate before setContentView.
     */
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

    public LiveDialogView(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
    }


    private void closeDialog() {
        dismiss();
    }


    /**
     * Must run after onCreate has found the views, since the fields are null before then.
     * Listeners are called before dismiss, so they run while the dialog is still showing.
     */
    private void bindClickListeners() {
        // Tapping the root layout, outside the content, closes the dialog only when cancelable and
        // reports to no listener.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable)
                    closeDialog();
            }
        });

        oneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    // The options report the fixed keys "one" and "two", not the text shown on
                    // them.
                    optionListener.onOption("one");
                }
                closeDialog();
            }
        });

        twoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionListener != null) {
                    optionListener.onOption("two");
                }
                closeDialog();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onCancel();
                }
                closeDialog();
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    // Passes the confirm button's current label as the argument.
                    buttonListener.onSure(sureView.getText().toString());
                }
                closeDialog();
            }
        });
    }

    /**
     * Stores the text for onCreate and, if the view already exists, applies it now. The other text
     * setters follow the same pattern.
     */
    public void setCancelText(String text) {
        this.cancelText = text;
        if (cancelView != null) {
            if (!TextUtils.isEmpty(text)) {
                cancelView.setText(text);
                cancelView.setVisibility(View.VISIBLE);
            } else {
                cancelView.setVisibility(View.GONE);
            }
        }
    }


    public interface DialogActionListener {
        void onCancel();

        void onSure(String url);
    }

    public void setButtonListener(DialogActionListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public interface DialogInputListener {
        void onOption(String val);
    }

    public void setOptionListener(DialogInputListener buttonListener) {
        this.optionListener = buttonListener;
    }


    public void setTextOne(String text) {
        oneText = text;
        if (oneView != null) {
            if (!TextUtils.isEmpty(text)) {
                oneView.setText(text);
                oneView.setVisibility(View.VISIBLE);
            } else {
                oneView.setVisibility(View.GONE);
            }
        }
    }

    public void setSureText(String text) {
        this.sureText = text;
        if (sureView != null) {
            if (!TextUtils.isEmpty(text)) {
                sureView.setVisibility(View.VISIBLE);
                sureView.setText(text);
            } else {
                sureView.setVisibility(View.GONE);
            }
        }
    }


    public void setTitleText(String text) {
        this.titleText = text;
        if (titleView != null) {
            if (!TextUtils.isEmpty(text)) {
                titleView.setText(text);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    public void setTextTwo(String text) {
        this.twoText = text;
        if (twoView != null) {
            if (!TextUtils.isEmpty(text)) {
                twoView.setVisibility(View.VISIBLE);
                twoView.setText(text);
            } else {
                twoView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.jp_dialog_currency);
        rootLayout = findViewById(R.id.ll_root);
        contentLayout = findViewById(R.id.ll_c);
        topLayout = findViewById(R.id.ll_top_c);
        titleView = findViewById(R.id.tv_title);
        oneView = findViewById(R.id.tv_c_one);
        twoView = findViewById(R.id.tv_c_two);
        buttonLayout = findViewById(R.id.ll_btn);
        cancelView = findViewById(R.id.tv_cancel);
        sureView = findViewById(R.id.tv_sure);


        // The content width is 79% of the screen width, truncated by the int cast: a 1080-pixel
        // screen gives 853.
        AppUtils.setRelativeSize(contentLayout, (int) (ScreenUtils.getScreenWidth(context) * 0.79), -1);
        // Applies texts that were set before the dialog was created, because the setters could not
        // reach the views then.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(oneText)) {
            oneView.setText(oneText);
            oneView.setVisibility(View.VISIBLE);
        } else {
            oneView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(twoText)) {
            twoView.setVisibility(View.VISIBLE);
            twoView.setText(twoText);
        } else {
            twoView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);

            cancelView.setVisibility(View.VISIBLE);
        } else {
            cancelView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(sureText)) {
            sureView.setVisibility(View.VISIBLE);
            sureView.setText(sureText);
        } else {
            sureView.setVisibility(View.GONE);
        }

        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here whether or not the dialog closes. Returning false without calling
        // super means the base dialog never handles this key press.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (cancelable)
                closeDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * show() runs first because it triggers onCreate and creates the window whose attributes are
     * resized. Below API 19 no fullscreen flag was set, so the height is the screen height minus
     * the status bar: a 1920 screen with a 72 status bar gives 1848. Any exception is printed and
     * swallowed, so callers get no failure signal.
     */
    public void showFullScreen() {
        try {
            show();
            WindowManager.LayoutParams p = getWindow().getAttributes();
            // 获取对话框当前的参数值
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                p.height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeightInternal(context);
            } else {
                p.height = ScreenUtils.getScreenHeight(context);
            }
            p.width = ScreenUtils.getScreenWidth(context);
            Window mWindow = getWindow();
            if (mWindow != null) {
                mWindow.setAttributes(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the flag only and does not call super, so it changes just this class's root-tap and
     * back-key handling.
     */
    @Override
    public void setCancelable(boolean flag) {
        this.cancelable = flag;
    }
}
