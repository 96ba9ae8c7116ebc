/*
 * A full-screen dialog that shows upload progress on a circular progress bar. Screen and dialog
 * sizes from ScreenUtils2 are read in the constructor; onCreate sets the window flags, inflates
 * the layout, styles the bar and sizes the root to the screen. A layout listener reads the sizes
 * again and reapplies them when the screen size changes, and showDialog shows the dialog and then
 * applies the window size. The back key dismisses or goes to the listener, as set by
 * setCancelable.
 */
package com.zalrabex.duo.homework.upload;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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

import com.zalrabex.bl.utils.DensityUtils;
import com.zalrabex.bl.utils.ScreenUtils2;
import com.zalrabex.bl.view.custom_view.MyCycleProgressBar;
import com.zalrabex.duo.homework.R;

/*
* 全屏显示上传进度的对话框
* */
public class PostProgressDialog extends Dialog {
    private Context context;
    /**
     * Read only by onKeyDown; setCancelable writes only this field and does not call the
     * superclass.
     */
    private boolean cancelable = true;
    private int mode = -1;

    private PostDialogListener listener;

    private RelativeLayout rootLayout;

    private LinearLayout dcpLayout;

    private MyCycleProgressBar progressBar;
    private TextView infoText;
    private int screenWidth;
    private int screenHeight;
    private int dialogWidth;
    private int dialogHeight;
    private int bottomInset;

    public PostProgressDialog(Context context) {
        super(context, R.style.MyDialogbg);

        this.context = context;
        screenWidth = ScreenUtils2.getScreenWidth(context);
        screenHeight = ScreenUtils2.getScreenHeight(context);
        dialogWidth = ScreenUtils2.getDialogWidth(context);
        dialogHeight = ScreenUtils2.getDialogHeight(context);
        bottomInset = ScreenUtils2.getBottomInset(context);
    }

    /**
     * Needs onCreate to have run, since rootLayout is assigned there.
     */
    private void applyRootSize(){
        ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
        lp.width = screenWidth;
        lp.height = screenHeight;
        rootLayout.setLayoutParams(lp);
    }

    /**
     * Called in onCreate before setContentView; on API 19 and up it makes the window an
     * application panel with the fullscreen flag.
     */
    private void setupWindow(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            if (window != null) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                // 设置Flag使对话框全屏
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Writes the stored dialog size into the window attributes; showDialog calls it after show.
     */
    private void applyWindowSize(){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dialogWidth;
        params.height = dialogHeight;

        Window window = getWindow();
        if (window != null) {
            window.setAttributes(params);
        }
    }

    /**
     * Resets the bar through setPercent(0), which passes the fixed fallback value, then tells the
     * listener.
     */
    public void cancelDialog() {
        dismiss();
        setPercent(0,false);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Does nothing before onCreate has made progressBar; a value of 0 or less is replaced with
     * 5000.
     */
    public void setPercent(long value, boolean isAnim) {
        if (progressBar != null) {
            if(value > 0){
                progressBar.setPercentData(value, isAnim);
            }else{
                progressBar.setPercentData(5000, isAnim);
            }
        }
    }

    /**
     * The first show runs onCreate, so the views exist when the size is applied; any exception is
     * printed and swallowed.
     */
    public void showDialog() {
        try{
            show();
            applyWindowSize();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before the content view is attached.
        setupWindow();
        //进入全屏模式

        setContentView(R.layout.dialog_common_post);

        rootLayout = findViewById(R.id.ll_root);
        rootLayout = findViewById(R.id.ll_root);
        dcpLayout = findViewById(R.id.rl_dcp);

        progressBar = findViewById(R.id.mcpb);
        progressBar.setCentTextPaintColor(Color.WHITE);
        progressBar.setArcCirclePaintColor(16777215);
        progressBar.setArcPaintColor(Color.WHITE,0,0,false);
        progressBar.setPaintWidth(DensityUtils.dpToPx(context,4.0F));
        progressBar.setCenterTextSize(DensityUtils.dpToPx(context,10.0F));

        infoText = findViewById(R.id.tv_info);

        // Only a change in screen size counts; the dialog size is re-read together with it.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                int curScrW = ScreenUtils2.getScreenWidth(context);
                int curScrH = ScreenUtils2.getScreenHeight(context);
                int curDiaW = ScreenUtils2.getDialogWidth(context);
                int curDiaH = ScreenUtils2.getDialogHeight(context);

                if(screenWidth != curScrW || screenHeight != curScrH){
                    screenWidth = curScrW;
                    screenHeight = curScrH;
                    dialogWidth = curDiaW;
                    dialogHeight = curDiaH;

                    //再分发，用handler自己发送更新尺寸消息
                    (new Handler()).post(new Runnable() {
                        // Posted to the current thread's looper so the new sizes are set after
                        // this layout pass, not inside its callback.
                        @Override
                        public void run() {
                            applyWindowSize();
                            applyRootSize();
                        }
                    });
                }
            }
        });



        // Initial sizing; later screen changes go through the listener above.
        applyRootSize();
    }


    /**
     * Back is always consumed: cancelDialog when cancelable, else onBack is called and the dialog
     * stays open.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (cancelable) {
                    cancelDialog();
                }else{
                    if(listener != null){
                        listener.onBack();
                    }
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds the flag for onKeyDown only.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setListener(PostDialogListener listener) {
        this.listener = listener;
    }

    public interface PostDialogListener {
        public void onDismiss();

        public void onBack();
    }
}
