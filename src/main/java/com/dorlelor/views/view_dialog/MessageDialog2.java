/*
 * Shows a full-screen dialog with a title, two choice buttons, and sure and cancel buttons.
 * Setters store texts and listeners at any time, and onCreate applies the stored texts and then
 * binds the click handlers. Choice taps go to an InputListener as "one" or "two". Sure and cancel
 * go to a ConfirmListener. Every button tap dismisses after its callback. Call showFullScreen to
 * show the dialog and stretch its window to the screen.
 */
package com.dorlelor.views.view_dialog;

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

import com.dorlelor.R;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.ScreenUtils;

/**
 *  通用简单对话框，可自定义选择
 */
public class MessageDialog2 extends Dialog {
	private TextView cancelButton;
	private TextView sureButton;
	private String sureText;
	private String cancelText;
	private TextView titleText;
	private String title;
	private String choiceOneText;
	private String choiceTwoText;
	private TextView choiceOneButton;
	private TextView choiceTwoButton;
	private LinearLayout buttonLayout;
	private LinearLayout contentLayout;
	private LinearLayout topLayout;
	/**
	 * Receives "one" or "two" from the choice buttons. May be null; the buttons still dismiss.
	 */
	private InputListener choiceListener;
	/**
	 * Receives sure, with the sure button's current text, and cancel. May be null.
	 */
	private ConfirmListener resultListener;

	private boolean cancelable=true;
	private Context context;
	private RelativeLayout rootLayout;

	public MessageDialog2(Context context) {
		super(context, R.style.MyDialogbg);
		this.context = context;
	}
	
	/**
	 * 关闭对话框
	 */
	private void dismissDialog() {
		dismiss();
	}

	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
		// The view exists only after onCreate, so before that the text is just stored, and
		// onCreate applies it. An empty or null value hides the button.
		if (cancelButton!=null) {
			if(!TextUtils.isEmpty(cancelText)){
				cancelButton.setText(cancelText);
				cancelButton.setVisibility(View.VISIBLE);
			}else {
				cancelButton.setVisibility(View.GONE);
			}
		}
	}

	public void setResultListener(ConfirmListener resultListener) {
		this.resultListener = resultListener;
	}

	public void setChoiceListener(InputListener choiceListener) {
		this.choiceListener = choiceListener;
	}
	
	public void setChoiceOneText(String choiceOneText){
		this.choiceOneText=choiceOneText;
		if (choiceOneButton!=null) {
			if (!TextUtils.isEmpty(choiceOneText)) {
				choiceOneButton.setText(choiceOneText);
				choiceOneButton.setVisibility(View.VISIBLE);
			} else {
				choiceOneButton.setVisibility(View.GONE);
			}
		}
	}
	
	public void setSureText(String sureText){
		this.sureText=sureText;
		if (sureButton!=null) {
			if (!TextUtils.isEmpty(sureText)) {
				sureButton.setVisibility(View.VISIBLE);
				sureButton.setText(sureText);
			} else {
				sureButton.setVisibility(View.GONE);
			}
		}

	}
	
	public void setTitleText(String title){
		this.title=title;
		if (titleText!=null) {
			if (!TextUtils.isEmpty(title)) {
				titleText.setText(title);
				titleText.setVisibility(View.VISIBLE);
			} else {
				titleText.setVisibility(View.GONE);
			}
		}
	}
	
	public void setChoiceTwoText(String choiceTwoText){
		this.choiceTwoText=choiceTwoText;
		if (choiceTwoButton!=null) {
			if (!TextUtils.isEmpty(choiceTwoText)) {
				choiceTwoButton.setVisibility(View.VISIBLE);
				choiceTwoButton.setText(choiceTwoText);
			} else {
				choiceTwoButton.setVisibility(View.GONE);
			}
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

		// Inflates the layout before the views below are looked up, since findViewById on this
		// dialog finds nothing until then.
		setContentView(R.layout.jp_dialog_currency);
		rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
		contentLayout=(LinearLayout)findViewById(R.id.ll_c);
		topLayout=(LinearLayout)findViewById(R.id.ll_top_c);
		titleText=(TextView)findViewById(R.id.tv_title);
		choiceOneButton=(TextView)findViewById(R.id.tv_c_one);
		choiceTwoButton=(TextView)findViewById(R.id.tv_c_two);
		buttonLayout=(LinearLayout)findViewById(R.id.ll_btn);
		cancelButton = (TextView)findViewById(R.id.tv_cancel);
		sureButton= (TextView)findViewById(R.id.tv_sure);

		// The content width is 79 percent of the current screen width from ScreenUtils. For
		// example, 720 px gives 568.8, which is cut down to 568 px.
		AppUtils.setRelativeSize(contentLayout, (int)(0.79* ScreenUtils.getScreenWidth(context)), LinearLayout.LayoutParams.MATCH_PARENT);

		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
			titleText.setVisibility(View.VISIBLE);
		} else {
			titleText.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(choiceOneText)) {
			choiceOneButton.setText(choiceOneText);
			choiceOneButton.setVisibility(View.VISIBLE);
		} else {
			choiceOneButton.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(choiceTwoText)) {
			choiceTwoButton.setVisibility(View.VISIBLE);
			choiceTwoButton.setText(choiceTwoText);
		} else {
			choiceTwoButton.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(cancelText)){
			cancelButton.setText(cancelText);
			cancelButton.setVisibility(View.VISIBLE);
		}else {
			cancelButton.setVisibility(View.GONE);
		}
		if(!TextUtils.isEmpty(sureText)){
			sureButton.setVisibility(View.VISIBLE);
			sureButton.setText(sureText);
		}else {
			sureButton.setVisibility(View.GONE);
		}

		// Bound last, once every view is found and its text applied.
		bindClickListeners();
	}

	private void bindClickListeners() {
		// Tapping the root outside the content dismisses only when cancelable is true, and no
		// listener hears about it.
		rootLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelable) {
					dismissDialog();
				}
			}
		});

		// Unlike in MessageDialog, a choice tap reports its choice and then always dismisses.
		choiceOneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (choiceListener != null) {
					choiceListener.onChoice("one");
				}
				dismissDialog();
			}
		});
		choiceTwoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (choiceListener != null) {
					choiceListener.onChoice("two");
				}
				dismissDialog();
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (resultListener != null) {
					resultListener.onCancel();
				}
				dismissDialog();
			}
		});
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (resultListener != null) {
					// Passes the text currently on the sure button, which is sureText once
					// onCreate has applied it.
					resultListener.onSure(sureButton.getText().toString());
				}
				dismissDialog();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here and never reaches the superclass. Whether it dismisses depends on
		// the local cancelable flag, and it calls no listener.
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
		// Stores only this class's flag, which governs root taps and the back key here.
		this.cancelable=cancelable;
	}

	/**
	 * 显示对话框并铺满屏幕
	 */
	public void showFullScreen() {
		try {
			show();
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			// Below API 19, the height leaves out the status bar. For example, a 1920 px screen
			// with a 72 px status bar gives 1848 px. From API 19 the window takes the full screen
			// height.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

				attributes.height = ScreenUtils.getScreenHeight(context)- ScreenUtils.getStatusBarHeightInternal(context);//状态栏以下高度
			} else {

				attributes.height = ScreenUtils.getScreenHeight(context);//全屏高度

			}
			attributes.width = ScreenUtils.getScreenWidth(context);
			Window window = getWindow();
			if (window != null) {
				window.setAttributes(attributes);
			}
		} catch (Exception e) {
			// Exceptions from show or the window update are printed and not rethrown.
			e.printStackTrace();
		}
	}

	/**
	 * The content line is the first choice, the confirm text the second choice and the hint the
	 * sure button, as the purchase dialog sets them.
	 */
	public void setContentText(String text) {
		setChoiceOneText(text);
	}

	public void setConfirmText(String text) {
		setChoiceTwoText(text);
	}

	public void setHintText(String text) {
		setSureText(text);
	}

	public void setConfirmListener(ConfirmListener listener) {
		setResultListener(listener);
	}

	public void setInputListener(InputListener listener) {
		setChoiceListener(listener);
	}

	public void showDialog() {
		showFullScreen();
	}

	/** Sure is also passed on as onConfirm and then onInput with the sure button's text. */
	public interface ConfirmListener {
		default void onSure(String edit) {
			onConfirm();
			onInput(edit);
		}

		default void onCancel() {
		}

		default void onConfirm() {
		}

		default void onInput(String content) {
		}
	}

	/** A choice ("one" or "two") is also passed on as onInput. */
	public interface InputListener {
		default void onChoice(String choice) {
			onInput(choice);
		}

		default void onInput(String content) {
		}
	}
}
