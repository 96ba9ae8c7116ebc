/*
 * Shows a full-screen payment picker with a weixin option, a zhifubao option and a cancel button.
 * onCreate inflates the layout and routes every tap to this object's onClick, which tells the
 * views apart by id. Only the weixin option is shown by default. Call showDialog to show the
 * dialog and size its window from AppConfig. The cancelable flag controls whether root taps and
 * the back key dismiss.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;

public class PayDialog extends Dialog implements View.OnClickListener {
	private PayListener listener;
	
	private LinearLayout rootLayout;
	private TextView cancelButton;
	private TextView weixinText;
	private TextView zhifubaoText;
	private LinearLayout contentLayout;
	private LinearLayout topLayout;

	private boolean cancelable;
	private Context context;
	
	public PayDialog(Context context) {
		super(context, R.style.MyDialogbg);
		this.context = context;
		// Starts cancelable, so a root tap or back dismisses until setCancelable(false) is called.
		cancelable=true;
	}
	/**
	 * 关闭对话框
	 */
	private void dismissDialog() {
		dismiss();
	}
	
	public void setListener(PayListener listener) {
		this.listener = listener;
	}

	public void showDialog() {
		try {
			show();
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			// Below API 19, the window height comes from AppConfig.screenHeightLegacy; otherwise
			// from AppConfig.screenHeight.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				attributes.height = AppConfig.screenHeightLegacy;
			} else {
				attributes.height = AppConfig.screenHeight;
			}
			attributes.width = AppConfig.screenWidth;
			Window window = getWindow();
			if (window != null) {
				window.setAttributes(attributes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		int resId=v.getId();
		// A tap on the root dismisses only when cancelable is true, without notifying the
		// listener.
		if (resId==R.id.ll_root) {
			if (cancelable) {
				dismissDialog();
			}
		}else if(resId==R.id.tv_weixin){
			if (listener != null) {
				listener.onWeixin();
			}
		}else if(resId==R.id.tv_zhifubao){
			if (listener != null) {
				listener.onZhifubao();
			}
		}else if (resId==R.id.tv_cancel) {
			if (listener != null) {
				listener.onCancel();
			}
			// Cancel always dismisses, whatever the cancelable setting.
			dismissDialog();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
		}else {
			Window window=getWindow();
			if (window != null) {
				window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
				window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}

		setContentView(R.layout.dialog_pay);

		rootLayout = (LinearLayout) findViewById(R.id.ll_root);
		contentLayout=(LinearLayout)findViewById(R.id.ll_c);
		topLayout=(LinearLayout)findViewById(R.id.ll_top_c);
		weixinText=(TextView)findViewById(R.id.tv_weixin);
		zhifubaoText=(TextView)findViewById(R.id.tv_zhifubao);
		cancelButton = (TextView)findViewById(R.id.tv_cancel);

		// The zhifubao option starts hidden, so it can't be tapped until something makes it
		// visible.
		weixinText.setVisibility(View.VISIBLE);
		zhifubaoText.setVisibility(View.GONE);
		// The content is 97 percent of AppConfig.screenWidth. For example, 1080 px gives 1047.6,
		// which is cut down to 1047 px.
		AppUtils.setLinearSize(contentLayout, (int)(0.97*AppConfig.screenWidth), LinearLayout.LayoutParams.MATCH_PARENT);
		rootLayout.setOnClickListener(this);
		weixinText.setOnClickListener(this);
		zhifubaoText.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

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
	@Override
	public void setCancelable(boolean cancelable) {
		this.cancelable=cancelable;
	}
	public interface PayListener {
		void onWeixin();
		void onZhifubao();
		void onCancel();
	}

	/** {@link PayListener} under the names the member centre implements: WeChat is type one, Alipay type zero, cancel is close. */
	public interface OnPayListener extends PayListener {
		void onPayTypeOneClick();

		void onPayTypeZeroClick();

		void onClose();

		@Override
		default void onWeixin() {
			onPayTypeOneClick();
		}

		@Override
		default void onZhifubao() {
			onPayTypeZeroClick();
		}

		@Override
		default void onCancel() {
			onClose();
		}
	}

	public void setOnPayListener(PayListener listener) {
		setListener(listener);
	}

}
