/*
 * Presents a full-screen payment sheet with close, WeChat, Alipay and shake-again actions, and
 * reports the chosen option as a string token through PayCallback. The views exist only after
 * onCreate, which show() triggers, so setPayPrice stores the price and onCreate applies it if it
 * was set earlier. showDialog shows the dialog and then stretches its window to the sizes held in
 * ScreenInfo. Choosing a pay option doesn't dismiss the dialog; only the close button and the back
 * key do.
 */
package com.talvalio.match.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ScreenInfo;
import com.talvalio.R;

/**
 * 类描述：弹窗支付
 * 1.微信支付
 * 2.支付宝支付
 * 3.再次摇一摇
 */

public class ShakePayDialog extends Dialog {

    private Context context;
    private RelativeLayout rootLayout; // 根布局
    private RelativeLayout contentLayout; // 内容部分
    private TextView payDescText, payPriceText, shakeAgainText; // 支付描述，支付金额，再次摇一摇
    private RelativeLayout weixinPayLayout, aliPayLayout; // 微信支付，支付宝支付
    private ImageView closeIcon; // 关闭按钮

    private PayCallback listener; // 点击回调监听
    private String payPrice; // 支付金额

    public ShakePayDialog(Context context) {
        super(context, R.style.MyDialogbg);
        this.context = context;
    }

    /**
     * 设置dialog
     */
    private void setupWindow() {
        // Below API 19 the window keeps the style's defaults; otherwise it becomes an application
        // panel with the fullscreen flag. This runs from onCreate, before setContentView.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 关闭dialog
     */
    private void closeDialog() {
        dismiss();
    }

    /**
     * 设置点击事件
     */
    private void bindClickListeners() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When AppUtils.isThrottledOne(500) returns true, the tap is dropped and the
                // dialog stays open.
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                // 关闭页面
                closeDialog();
            }
        });

        // 微信支付
        weixinPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // The tokens payWeChat, payAli and shakeAgain are the whole contract with the
                    // callback, so a listener must compare these exact strings.
                    listener.onPaySelected("payWeChat");
                }
            }
        });

        // 支付宝支付
        aliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onPaySelected("payAli");
                }
            }
        });

        // 再次摇一摇
        shakeAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onPaySelected("shakeAgain");
                }
            }
        });
    }

    /**
     * 设置回调
     */
    public void setListener(PayCallback listener) {
        // Replaces any earlier callback; it may be set before or after showing, because clicks
        // read the field when they happen.
        this.listener = listener;
    }

    /**
     * 设置支付价格
     */
    public void setPayPrice(String price) {
        // payPriceText is null until onCreate has run, so the price is kept and applied there.
        payPrice = price;
        if (null != payPriceText) {
            payPriceText.setText(price);
        }
    }

    /**
     * 显示弹窗
     */
    public void showDialog() {
        // show() runs onCreate on the first call, so the layout exists before the window is
        // resized here. Below API 19 the height is ScreenInfo.contentHeight, otherwise the full
        // screen height, and the width is the screen width either way. Any exception is printed
        // and swallowed, so the caller gets no signal of failure.
        try {
            show();
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                    lp.height = ScreenInfo.contentHeight;
                } else {
                    lp.height = ScreenInfo.screenHeight;
                }
                lp.width = ScreenInfo.screenWidth;
                dialogWindow.setAttributes(lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.dialog_royal_match_shake_pay);

        // 初始化视图
        rootLayout = findViewById(R.id.rl_root);
        contentLayout = findViewById(R.id.rl_c);
        closeIcon = findViewById(R.id.iv_close_dialog);
        payDescText = findViewById(R.id.tv_pay_desc);
        payPriceText = findViewById(R.id.tv_pay_price);
        // Applies a price given before the views existed; null means none was set.
        if (null != payPrice) {
            payPriceText.setText(payPrice);
        }
        weixinPayLayout = findViewById(R.id.rl_pay_weixin);
        aliPayLayout = findViewById(R.id.rl_pay_ali);
        shakeAgainText = findViewById(R.id.tv_shake_again);

        // 隐藏掉
        aliPayLayout.setVisibility(View.GONE);
        shakeAgainText.setVisibility(View.GONE);

        // 设置点击事件
        bindClickListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Back dismisses the dialog and returns false, so the key is not reported as consumed;
        // other keys go to Dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.closeDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回调
     */
    public interface PayCallback {
        void onPaySelected(String payType); // 支付方式
    }
}
