/*
 * Shows a full-screen dialog with a close image, a confirm button and a clickable backdrop, sized
 * to the screen and re-sized when the screen size changes. The constructor captures two pairs of
 * sizes: getScreenWidth/Height for the root layout and getRealScreenWidth/Height for the window.
 * onCreate applies the layout pair, and showDialog applies the window pair right after show(). The
 * layout-change listener refreshes both pairs and applies them again. Callers get onCancel or
 * onConfirm through OnDialogActionListener, while the cancelable field decides whether the
 * backdrop and the back key may close the dialog.
 */
package com.talvalio.activity_common;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorlelor.util.AppUtils;
import com.dorlelor.device.ScreenUtils;
import com.talvalio.R;

public class OpenNotificationDialog extends Dialog implements View.OnClickListener{
    /**
     * Callbacks for the dialog's buttons. onCancel fires after dismissal, from the close image or
     * an allowed backdrop click. onConfirm fires before dismissal. The back key calls neither.
     */
    public interface OnDialogActionListener{
        void onCancel();

        void onConfirm();//确定
    }

    /**
     * Kept here instead of in Dialog because setCancelable is overridden without calling super. It
     * gates backdrop clicks and the back key, but not the close image.
     */
    private boolean cancelable = true;
    private Context context;
    private int layoutWidth;//布局宽
    private int layoutHeight;//布局高

    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private ImageView closeButton;
    private TextView supNowButton;
    private OnDialogActionListener listener;

    /**
     * The window pair is the real screen size and goes into the window attributes; the layout pair
     * is the plain screen size and goes into rootLayout's params.
     */
    private int windowWidth;//窗口宽
    private int windowHeight;//窗口高

    /**
     * Sizes are read here so that updateLayoutSize at the end of onCreate already has values
     * before any layout pass has run.
     */
    public OpenNotificationDialog(Context context){
        super(context, R.style.MyDialogbg);
        this.context = context;
        layoutWidth = ScreenUtils.getScreenWidth(context);
        layoutHeight = ScreenUtils.getScreenHeight(context);
        windowWidth = ScreenUtils.getRealScreenWidth(context);
        windowHeight = ScreenUtils.getRealScreenHeight(context);
    }

    /**
     * Needs rootLayout, so it is only valid after onCreate has looked it up; it runs at the end of
     * onCreate and from the runnable posted on a size change.
     */
    private void updateLayoutSize() {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutHeight;
        rootLayout.setLayoutParams(layoutParams);
    }

    /**
     * Called from onCreate before setContentView. Below KitKat (API 19) it returns early, leaving
     * the window type and flags at their defaults.
     */
    private void configureWindow(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window w = getWindow();
        if (w != null) {
            w.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * getWindow() may return null, in which case nothing is resized.
     */
    private void applyWindowSize(){
        Window w = getWindow();
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = windowWidth;
            lp.height = windowHeight;
            w.setAttributes(lp);
        }
    }

    public void closeDialog(){
        dismiss();
    }

    public void setListener(OnDialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * The window is resized after show(), once onCreate has run. Any exception from show() is
     * printed and swallowed, which leaves the dialog unshown without telling the caller.
     */
    public void showDialog(){
        try{
            show();
            applyWindowSize();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Drops the click when AppUtils.isThrottledOne(500) reports true, so a double tap cannot
        // fire a callback twice.
        if (AppUtils.isThrottledOne(500)) {
            return;
        }
        if (view == rootLayout) {
            if (cancelable) {
                closeDialog();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }else if (view == closeButton){
            closeDialog();
            if (listener != null) {
                listener.onCancel();
            }
        }else if (view == supNowButton){
            if (listener != null) {
                listener.onConfirm();
            }
            closeDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        setContentView(R.layout.dialog_open_notification);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_c);
        closeButton = (ImageView) findViewById(R.id.btn_close);
        supNowButton = (TextView) findViewById(R.id.btn_sup_now);

        closeButton.setOnClickListener(this);
        supNowButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        // Only the layout pair is compared, so a change in the real size alone triggers no update.
        // When it does change, for example from 1080x1920 to 1920x1080, both pairs are stored.
        // Applying them is posted to the next message instead of calling setLayoutParams inside
        // the running layout pass.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right,
                                       int bottom, int leftWas, int topWas, int rightWas,
                                       int bottomWas) {
                int sWidth = ScreenUtils.getScreenWidth(context);
                int sHeight = ScreenUtils.getScreenHeight(context);
                int sWidth1 = ScreenUtils.getRealScreenWidth(context);
                int sHeight1 = ScreenUtils.getRealScreenHeight(context);
                if (layoutWidth != sWidth || layoutHeight != sHeight) {
                    layoutWidth = sWidth;
                    layoutHeight = sHeight;
                    windowWidth = sWidth1;
                    windowHeight = sHeight1;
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
        updateLayoutSize();
    }

    /**
     * The back key closes the dialog only while cancelable is true, never notifies the listener,
     * and returns false in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (cancelable) {
                closeDialog();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only the local flag changes; Dialog's own cancel state is left as it was.
     */
    @Override
    public void setCancelable(boolean flag) {
        cancelable = flag;
    }
}
