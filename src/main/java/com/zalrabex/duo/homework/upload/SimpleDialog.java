/*
 * A dialog with an optional title, content text, icon, face image and up to three buttons (cancel,
 * sure, extra), whose window is sized from ScreenUtils2 measurements. Each setter stores its value
 * in a field and, if onCreate has already found the views, updates that view at once; otherwise
 * onCreate applies the stored value. Empty or null text hides the matching view. Every click goes
 * through one onClick that dispatches by view id to the ButtonListener or OptionListener.
 * showDialog shows the window and then sizes it, and a layout listener resizes it again whenever
 * the measured content size changes.
 */
package com.zalrabex.duo.homework.upload;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.bl.utils.AppConfig;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.ScreenUtils2;
import com.zalrabex.duo.homework.R;

public class SimpleDialog extends Dialog implements View.OnClickListener {

    private ButtonListener buttonListener;
    private Context context;
    private String title;
    private String content;
    private boolean cancelable = true;
    private String cancelText;
    private String extraText;
    private String sureText;
    private boolean showFace;
    private boolean showIcon;

    /**
     * Root layout size as measured in onCreate; the layout listener compares fresh measurements
     * against these values to spot a change.
     */
    private int dialogContentWidth;
    private int dialogContentHeight;

    /**
     * Window size applied by showDialog and by the layout listener.
     */
    private int dialogWidth;
    private int dialogHeight;

    /**
     * 0 counts as unset, so onCreate keeps the layout's own text colour.
     */
    private int contentColor;

    /**
     * -1 means no icon resource; onCreate calls setImageResource only for another value.
     */
    private int iconRes = -1;

    private RelativeLayout rootLayout;
    private LinearLayout topLayout;
    private LinearLayout contentLayout;

    private ImageView titleIcon;
    private TextView titleText;

    private TextView contentText;

    private LinearLayout buttonLayout;
    private TextView cancelButton;
    private TextView sureButton;
    private TextView extraButton;
    private OptionListener optionListener;
    private ImageView faceImage;
    private int navigationHeight;

    /**
     * The context is kept for the ScreenUtils2 size queries in onCreate and the layout listener;
     * the title reaches the view only in onCreate.
     */
    public SimpleDialog(Context con, String title) {
        super(con, R.style.MyDialogbg);
        context = con;
        this.title = title;
    }

    /**
     * Called with the string "one" when the content text is tapped.
     */
    public interface OptionListener {
        void onOptionClick(String con);
    }

    /**
     * onSure and onCancel run before the dialog dismisses itself.
     */
    public interface ButtonListener {
        void onSure();

        void onCancel();
    }

    /**
     * Needs rootLayout, so it can only run after onCreate has looked up the views.
     */
    private void applyLayoutSize() {
        ViewGroup.LayoutParams rlp = rootLayout.getLayoutParams();
        rlp.width = dialogContentWidth;
        rlp.height = dialogContentHeight;
        rootLayout.setLayoutParams(rlp);
    }

    /**
     * Before onCreate cancelButton is null and only the field is set, for onCreate to apply later.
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

    public void setExtraText(String extraText) {
        this.extraText = extraText;
        if (extraButton != null) {
            if (!TextUtils.isEmpty(extraText)) {
                extraButton.setText(extraText);
                extraButton.setVisibility(View.VISIBLE);
            } else {
                extraButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Below KitKat the window is left unchanged; otherwise it becomes an application panel with
     * the fullscreen flag set.
     */
    private void setupWindow() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return;
        Window window = getWindow();
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void dismissDialog() {
        dismiss();
    }

    public void setButtonListener(ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setContent(String content) {
        this.content = content;
        if (contentText != null) {
            if (!TextUtils.isEmpty(content)) {
                contentText.setText(content);
                contentText.setVisibility(View.VISIBLE);
            } else {
                contentText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The sure, cancel and extra buttons always dismiss after notifying the listener, while a tap
     * on the content text only notifies and leaves the dialog open.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the root layout closes the dialog only when cancelable is true.
        if (id == R.id.ll_root) {
            if (cancelable) {
                dismissDialog();
            }
        } else if (id == R.id.tv_c_one) {
            if (optionListener != null) {
                optionListener.onOptionClick("one");
            }
        } else if (id == R.id.tv_sure) {
            if (buttonListener != null) {
                buttonListener.onSure();
            }
            dismissDialog();
        } else if (id == R.id.tv_cancel) {
            if (buttonListener != null) {
                buttonListener.onCancel();
            }
            dismissDialog();
        } else if (id == R.id.tv_extra){
            // The extra callback fires only when the listener given to setButtonListener also
            // implements ExtraButtonListener; the dialog dismisses either way.
            if (buttonListener instanceof ExtraButtonListener) {
                ((ExtraButtonListener)buttonListener).onExtraClick();
            }
            dismissDialog();
        }
    }

    /**
     * Runs on the first show(); it finds every view, then applies each stored field, so setters
     * called earlier take effect here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow();

        setContentView(R.layout.dialog_cur_simple);


        // These measurements are cached so the layout listener below can tell when the screen size
        // has changed.
        dialogContentWidth = ScreenUtils2.getContentWidth(context);
        dialogContentHeight = ScreenUtils2.getContentHeight(context);

        dialogWidth = ScreenUtils2.getDialogWidth(context);
        dialogHeight = ScreenUtils2.getDialogHeight(context);
        navigationHeight = ScreenUtils2.getNavigationHeight(context);

        rootLayout = (RelativeLayout)
                findViewById(R.id.ll_root);
        contentLayout = (LinearLayout)
                findViewById(R.id.ll_c);

        topLayout = (LinearLayout)
                findViewById(R.id.ll_top_c);
        titleIcon = (ImageView)
                findViewById(R.id.iv_title_icon);
        titleIcon.setVisibility(View.GONE);
        titleText = (TextView)
                findViewById(R.id.tv_title);

        contentText = (TextView)
                findViewById(R.id.tv_c_one);

        buttonLayout = (LinearLayout)
                findViewById(R.id.ll_btn);
        cancelButton = (TextView)
                findViewById(R.id.tv_cancel);
        sureButton = (TextView)
                findViewById(R.id.tv_sure);
        extraButton = (TextView)
                findViewById(R.id.tv_extra);
        faceImage = (ImageView) findViewById(R.id.iv_textc_face);
        faceImage.setVisibility(View.GONE);

        // The content panel is 79% of the screen width; for example a 1080 px screen gives (int)
        // 853.2 = 853 px.
        CommonUtils.setRelativeLayoutSize(contentLayout, (int) (AppConfig.screenWidth * 0.79), -1);

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }

        // Because 0 means unset, a fully transparent colour with value 0 can never be chosen.
        if (contentColor != 0) contentText.setTextColor(contentColor);

        if (showFace) {
            faceImage.setVisibility(View.VISIBLE);
        } else {
            faceImage.setVisibility(View.GONE);
        }

        if (showIcon) {
            titleIcon.setVisibility(View.VISIBLE);
        } else {
            titleIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setVisibility(View.VISIBLE);
            sureButton.setText(sureText);
        } else {
            sureButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(extraText)) {
            extraButton.setVisibility(View.VISIBLE);
            extraButton.setText(extraText);
        } else {
            extraButton.setVisibility(View.GONE);
        }

        if (iconRes != -1) {
            titleIcon.setImageResource(iconRes);
        }

        // The content text gets this listener too, which is the only path to OptionListener.
        rootLayout.setOnClickListener(this);
        contentText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        extraButton.setOnClickListener(this);

        // On every layout pass the sizes are measured again, but work is done only when the
        // content size differs from the cached one, such as after the screen size changes.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v,
                                       int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int contentW = ScreenUtils2.getContentWidth(context);
                int contentH = ScreenUtils2.getContentHeight(context);

                int dialogW = ScreenUtils2.getDialogWidth(context);
                int dialogH = ScreenUtils2.getDialogHeight(context);

                // Only a change in content size triggers this; the dialog size is refreshed
                // alongside it but is never compared.
                if (dialogContentWidth != contentW || dialogContentHeight != contentH) {
                    dialogContentWidth = contentW;
                    dialogContentHeight = contentH;

                    dialogWidth = dialogW;
                    dialogHeight = dialogH;
                    // Posting defers the resize until after the current layout pass instead of
                    // changing layout params from inside onLayoutChange.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            applyLayoutSize();
                            Window window = getWindow();
                            if (window != null) {
                                WindowManager.LayoutParams lp = window.getAttributes();
                                lp.width = dialogWidth;
                                lp.height = dialogHeight;
                                window.setAttributes(lp);
                            }
                        }
                    });
                }
            }
        });

        // Applies the sizes measured above for the first layout.
        applyLayoutSize();
    }

    /**
     * The back key is not passed to the superclass, so whether back closes the dialog depends only
     * on this class's cancelable field.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (cancelable) {
                dismissDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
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
     * On the first call show() runs onCreate, which fills dialogWidth and dialogHeight, so they
     * must be read after it; any exception from show() is caught and printed.
     */
    public void showDialog() {
        try {
            show();
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.width = dialogWidth;
                lp.height = dialogHeight;

                // Anchors the window to the start edge instead of the default gravity.
                lp.gravity = Gravity.START;

                window.setAttributes(lp);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only this class's field is stored; Dialog's own setting is not changed, and the flag governs
     * the root-tap and back-key paths.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Pass an instance to setButtonListener to receive clicks on the extra button.
     */
    public interface ExtraButtonListener extends ButtonListener{
        void onExtraClick();
    }
}
