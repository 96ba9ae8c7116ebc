/*
 * Shows a full-screen dialog with a title, an optional tappable choice line, an optional face
 * image, and up to three buttons: sure, cancel and extra. The public setters store their values at
 * any time, and onCreate applies those stored values to the views once the layout is inflated.
 * Taps on the root or a button, and the back key, all go through this class. Button taps call the
 * registered listener and then dismiss. The root layout is sized to the screen and re-sized
 * whenever the measured screen size changes. Call showCentered to show the dialog and then resize
 * its window to the real screen size.
 */
package com.dorlelor.views.view_dialog;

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

import com.dorlelor.R;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.ScreenUtils;

/**
 * 通用简单对话框
 */
public class MessageDialog extends Dialog implements View.OnClickListener{
	/**
	 * Receives the sure and cancel callbacks, and the extra button's onExtra when it also
	 * implements ExtraListener. When it is null, button taps still dismiss the dialog.
	 */
	private MessageDialogListener listener;

	private RelativeLayout rootLayout;

	/**
	 * Screen size as last read from ScreenUtils.getScreenWidth and getScreenHeight. The
	 * layout-change listener compares against it to detect a size change, and applyRootLayoutSize
	 * copies it onto the root layout.
	 */
	private int width;
	private int height;

	/**
	 * Real screen size, set in onCreate and on size changes, and used by showCentered as the
	 * window width and height.
	 */
	private int secondWidth;
	private int secondHeight;

	private TextView cancelButton;
	private TextView sureButton;
	private TextView extraButton;

	private String sureText;
	private String cancelText;
	private String extraText;
	private TextView titleText;
	private String title;
	private String choiceText;
	private TextView choiceTextView;
	private int choiceTextColor;
	private boolean showFace;//是否显示标签
	private LinearLayout buttonLayout;
	private LinearLayout contentLayout;
	private LinearLayout topLayout;
	private ChoiceListener choiceListener;
	private ImageView faceImage;

	private boolean showTitleIcon;
	private ImageView titleIcon;
	/**
	 * -1 means no title icon image; any other value is set as the icon resource in onCreate.
	 */
	private int titleIconRes=-1;
	/**
	 * Local flag that decides whether a root tap or the back key dismisses. It starts true.
	 */
	private boolean cancelable=true;

	private Context context;
	private int statusBarHeight;

	public MessageDialog(Context context) {
		super(context, R.style.MyDialogbg);
		this.context = context;
	}
	public MessageDialog(Context context,String title) {
		super(context, R.style.MyDialogbg);
		this.context = context;
		this.title=title;
	}

	/**
	 * A title, a message on the content line, and the default sure and cancel buttons.
	 */
	public MessageDialog(Context context, String title, String message) {
		this(context, title);
		this.choiceText = message;
		this.sureText = context.getString(R.string.basetxt_sure_tag);
		this.cancelText = context.getString(R.string.cancel);
	}
	
	/**
	 * 关闭对话框
	 */
	private void dismissDialog() {
		dismiss();
	}
	/**
	 * 按屏幕尺寸设置根布局大小
	 */
	private void applyRootLayoutSize() {
		// The root is sized to the full screen so that any tap outside the content area lands on
		// ll_root and follows the cancelable rule. It needs rootLayout, so it works only after
		// onCreate has run.
		ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
		layoutParams.width=width;
		layoutParams.height=height;
		rootLayout.setLayoutParams(layoutParams);
	}
	
	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
		// Views are null until onCreate runs, so the value is only stored then, and onCreate
		// applies it. An empty or null text hides the button instead of showing blank text.
		if (cancelButton!=null) {
			if(!TextUtils.isEmpty(cancelText)){
				cancelButton.setText(cancelText);
				cancelButton.setVisibility(View.VISIBLE);
			}else {
				cancelButton.setVisibility(View.GONE);
			}
		}
	}

	public void setExtraText(String extraText) {
		this.extraText = extraText;

		if (extraButton!=null) {
			if(!TextUtils.isEmpty(extraText)){
				extraButton.setText(extraText);
				extraButton.setVisibility(View.VISIBLE);
			}else {
				extraButton.setVisibility(View.GONE);
			}
		}
	}

	public void setFaceVisible(boolean showFace){
		this.showFace=showFace;
		if (faceImage!=null) {
			if (showFace) {
				faceImage.setVisibility(View.VISIBLE);
			}else {
				faceImage.setVisibility(View.GONE);
			}
		}
	}

	public void setListener(MessageDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		int resId=v.getId();
		// A tap on the root layout, meaning outside the content, dismisses only when cancelable is
		// true, and it calls no listener.
		if (resId==R.id.ll_root) {
			if (cancelable) {
				dismissDialog();
			}
		}else if(resId==R.id.tv_c_one){
			if (this.choiceListener!=null) {
				choiceListener.onChoice("one");
			}
		}else if(resId==R.id.tv_sure){
			if (listener != null) {
				listener.onSure();
			}
			dismissDialog();
		}else if (resId==R.id.tv_cancel) {
			if (listener != null) {
				listener.onCancel();
			}
			dismissDialog();
		}else if(resId==R.id.tv_extra){
			// onExtra is called only when the listener is an ExtraListener; otherwise the tap just
			// dismisses.
			if (listener instanceof ExtraListener) {
				((ExtraListener)listener).onExtra();
			}
			dismissDialog();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On KITKAT and above, the window becomes an application panel and is set full-screen
		// before the content view is set. Below KITKAT, the window keeps its default type and
		// flags.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
		}else {
			Window window=getWindow();
			if (window != null) {
				window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
				window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
		// The layout must be inflated before any findViewById below, because every view field
		// stays null until this call.
		setContentView(R.layout.dialog_cur_simple);

		// Starting size that applyRootLayoutSize uses at the end of onCreate, and the baseline for
		// detecting later screen-size changes.
		width = ScreenUtils.getScreenWidth(context);
		height = ScreenUtils.getScreenHeight(context);

		secondWidth = ScreenUtils.getRealScreenWidth(context);
		secondHeight = ScreenUtils.getRealScreenHeight(context);

		statusBarHeight=ScreenUtils.getStatusBarHeightInternal(context);//状态栏的高度

		rootLayout = (RelativeLayout)findViewById(R.id.ll_root);
		contentLayout=(LinearLayout)findViewById(R.id.ll_c);
		topLayout=(LinearLayout)findViewById(R.id.ll_top_c);
		titleIcon=(ImageView)findViewById(R.id.iv_title_icon);
		titleIcon.setVisibility(View.GONE);
		titleText=(TextView)findViewById(R.id.tv_title);
		choiceTextView=(TextView)findViewById(R.id.tv_c_one);
		buttonLayout=(LinearLayout)findViewById(R.id.ll_btn);
		cancelButton = (TextView)findViewById(R.id.tv_cancel);
		sureButton= (TextView)findViewById(R.id.tv_sure);
		extraButton= (TextView)findViewById(R.id.tv_extra);
		faceImage=(ImageView)findViewById(R.id.iv_textc_face);
		faceImage.setVisibility(View.GONE);

		// The content column is 79 percent of AppConfig.screenWidth, cut down to an int. For
		// example, 1080 px gives 0.79 × 1080 = 853.2, which becomes 853 px.
		AppUtils.setRelativeSize(contentLayout, (int)(0.79*AppConfig.screenWidth), LinearLayout.LayoutParams.MATCH_PARENT);

		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
			titleText.setVisibility(View.VISIBLE);
		} else {
			titleText.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(choiceText)) {
			choiceTextView.setText(choiceText);
			choiceTextView.setVisibility(View.VISIBLE);
		} else {
			choiceTextView.setVisibility(View.GONE);
		}
		// A color of 0 counts as unset, so it leaves the layout's text color in place. A fully
		// transparent black therefore cannot be chosen.
		if (this.choiceTextColor!=0) {
			choiceTextView.setTextColor(choiceTextColor);
		}
		if (showFace) {
			faceImage.setVisibility(View.VISIBLE);
		} else {
			faceImage.setVisibility(View.GONE);
		}
		if (showTitleIcon) {
			titleIcon.setVisibility(View.VISIBLE);
		} else {
			titleIcon.setVisibility(View.GONE);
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
		if(!TextUtils.isEmpty(extraText)){
			extraButton.setVisibility(View.VISIBLE);
			extraButton.setText(extraText);
		}else {
			extraButton.setVisibility(View.GONE);
		}
		if(titleIconRes!=-1){
			titleIcon.setImageResource(titleIconRes);
		}

		// All clickable views share this object's onClick, which tells them apart by view id.
		rootLayout.setOnClickListener(this);
		choiceTextView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		extraButton.setOnClickListener(this);

		// Checks the screen size again after each layout of the root. For example, after a
		// rotation from 1080×1920 to 1920×1080 the stored size no longer matches, so the fields
		// are updated and the root is resized.
		rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				int guessW=ScreenUtils.getScreenWidth(context);
				int guessH=ScreenUtils.getScreenHeight(context);

				int guessW2=ScreenUtils.getRealScreenWidth(context);
				int guessH2=ScreenUtils.getRealScreenHeight(context);

				if (MessageDialog.this.width != guessW || MessageDialog.this.height != guessH) {
					// 屏幕尺寸变化时重新设置根布局大小
					MessageDialog.this.width = guessW;
					MessageDialog.this.height = guessH;

					MessageDialog.this.secondWidth = guessW2;
					MessageDialog.this.secondHeight = guessH2;
					// The resize is posted to run after the current layout pass, not called inside
					// the layout callback. It resizes with the values just stored.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							applyRootLayoutSize();
						}
					});

				}
			}
		});

		// Applies the starting screen size once, before any layout-change event has fired.
		applyRootLayoutSize();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back never reaches the superclass, so the cancelable field alone decides whether back
		// dismisses. Back does not notify the listener.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (cancelable) {
				dismissDialog();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	public void setChoiceText(String choiceText){
		this.choiceText=choiceText;
		if (choiceTextView!=null) {
			if (!TextUtils.isEmpty(choiceText)) {
				choiceTextView.setText(choiceText);
				choiceTextView.setVisibility(View.VISIBLE);
			} else {
				choiceTextView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The color is stored for onCreate to apply. The text and visibility update at once if the
	 * view already exists.
	 */
	public void setChoiceTextWithColor(String choiceText,int choiceTextColor){
		this.choiceText=choiceText;
		this.choiceTextColor=choiceTextColor;
		if (choiceTextView!=null) {
			if (!TextUtils.isEmpty(choiceText)) {
				choiceTextView.setText(choiceText);
				choiceTextView.setVisibility(View.VISIBLE);
			} else {
				choiceTextView.setVisibility(View.GONE);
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

	@Override
	public void setCancelable(boolean cancelable) {
		// Only this class's flag is stored; the superclass's setCancelable is not called.
		this.cancelable=cancelable;
	}

	/**
	 * 是否显示标题图标
	 */
	public void setTitleIconVisible(boolean showTitleIcon){
		this.showTitleIcon=showTitleIcon;
		if (titleIcon!=null){
			if (showTitleIcon) {
				titleIcon.setVisibility(View.VISIBLE);
			}else{
				titleIcon.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 显示对话框并设置窗口大小
	 */
	public void showCentered() {
		try {
			// show runs onCreate on the first showing, so secondWidth and secondHeight are filled
			// in before they are read below.
			show();
			Window window = getWindow();
			if (window != null) {
				WindowManager.LayoutParams attributes = getWindow().getAttributes();
				attributes.width = secondWidth;

				attributes.height = secondHeight;

				// With START gravity and a window as large as the real screen, the window is
				// anchored at the leading edge.
				attributes.gravity = Gravity.START;
				window.setAttributes(attributes);
			}
		} catch (Exception e) {
			// Any failure in show or in the window update is printed and swallowed, so the caller
			// gets no signal.
			e.printStackTrace();
		}
	}

	/**
	 * Set the title, message and buttons under the names the screens use: the message goes on the
	 * content line, positive / right / confirm is the sure button, negative / left the cancel
	 * button and neutral the extra button.
	 */
	@Override
	public void setTitle(CharSequence title) {
		setTitleText(title == null ? null : title.toString());
	}

	public void setMessage(String message) {
		setChoiceText(message);
	}

	public void setMessageText(String message) {
		setChoiceText(message);
	}

	public void setContent(String message) {
		setChoiceText(message);
	}

	public void setContentText(String message) {
		setChoiceText(message);
	}

	public void setMessage(String message, int color) {
		setChoiceTextWithColor(message, color);
	}

	public void setConfirmText(String text) {
		setSureText(text);
	}

	public void setPositiveText(String text) {
		setSureText(text);
	}

	public void setRightButton(String text) {
		setSureText(text);
	}

	public void setNegativeText(String text) {
		setCancelText(text);
	}

	public void setLeftButton(String text) {
		setCancelText(text);
	}

	public void setNeutralText(String text) {
		setExtraText(text);
	}

	public void setCancelOutside(boolean cancelable) {
		setCancelable(cancelable);
	}

	public void setCanceledOutside(boolean cancelable) {
		setCancelable(cancelable);
	}

	public void setOutsideCancelable(boolean cancelable) {
		setCancelable(cancelable);
	}

	public void setOnButtonListener(MessageDialogListener listener) {
		setListener(listener);
	}

	public void setDialogListener(MessageDialogListener listener) {
		setListener(listener);
	}

	public void setActionListener(MessageDialogActionListener listener) {
		setListener(listener);
	}

	public void showDialog() {
		showCentered();
	}

	/**
	 * onSure is the sure button and onCancel the cancel button. Each is passed on down the other
	 * names the screens implement (onConfirm, onConfirmClick, onRight, onRightClick / onCancelClick,
	 * onLeft, onLeftClick), so a listener overrides the one name it uses.
	 */
	public interface MessageDialogListener {
		default void onSure() {
			onConfirm();
		}

		default void onConfirm() {
			onConfirmClick();
		}

		default void onConfirmClick() {
			onRight();
		}

		default void onRight() {
			onRightClick();
		}

		default void onRightClick() {
		}

		default void onCancel() {
			onCancelClick();
		}

		default void onCancelClick() {
			onLeft();
		}

		default void onLeft() {
			onLeftClick();
		}

		default void onLeftClick() {
		}
	}
	public interface ExtraListener extends MessageDialogListener {
		void onExtra();
	}

	public interface DialogListener extends MessageDialogListener {
	}

	/** Recompress is the sure button, reselect the cancel button, direct upload the extra button. */
	public interface ThreeButtonListener extends ExtraListener {
		void onDirectUpload();

		void onRecompress();

		void onReselect();

		@Override
		default void onExtra() {
			onDirectUpload();
		}

		@Override
		default void onSure() {
			onRecompress();
		}

		@Override
		default void onCancel() {
			onReselect();
		}
	}

	/** First is the cancel button, second the sure button, third the extra button. */
	public interface MessageDialogActionListener extends ExtraListener {
		void onFirstClick();

		void onSecondClick();

		void onThirdClick();

		@Override
		default void onExtra() {
			onThirdClick();
		}

		@Override
		default void onSure() {
			onSecondClick();
		}

		@Override
		default void onCancel() {
			onFirstClick();
		}
	}
	public interface ChoiceListener {
		void onChoice(String choice);
	}
}
