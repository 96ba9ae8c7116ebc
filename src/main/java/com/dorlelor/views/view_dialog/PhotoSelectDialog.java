/*
 * Shows a bottom sheet with a title, a camera option, an album option and a cancel option, sliding
 * up on show and down on close. All sizes come from one unit that the constructor derives from the
 * screen height, so they are fixed before onCreate lays out the views. Taps report the chosen item
 * to an ItemSelectListener as a localized string. Cancel, outside taps and the back key slide the
 * sheet out before dismissing; camera and album dismiss at once. Call showDialog to show the
 * dialog and size its window from AppConfig.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;

public class PhotoSelectDialog extends Dialog implements View.OnClickListener{
	private ItemSelectListener listener;
	private TextView cancelButton;
	private TextView albumText;
	private TextView cameraText;
	private TextView titleText;
	private RelativeLayout rootLayout;
	private LinearLayout contentLayout;

	/**
	 * Base size in px: one row's height, with text size and margins derived from it.
	 */
	private int unit;
	/**
	 * True while the slide-out animation runs, so repeated slideOut calls don't start a second
	 * animation.
	 */
	private boolean animating;
	private int slideDistance;//滑动的距离
	/**
	 * Top margin of the content, which puts the sheet's slideDistance of height at the bottom of
	 * the screen.
	 */
	private int contentOffset;

	private Context context;
	private String title;

	public PhotoSelectDialog(Context context,String title) {
		super(context, R.style.MyDialogbg);
		this.context = context;
		this.title=title;
		// Sizes are computed here, so AppConfig's screen values must already be set when the
		// dialog is constructed.
		computeSizes();
	}

	private void configureWindow() {
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT){
		}else {
			Window window=getWindow();
			if (window != null) {
				window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
				window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
	}
	private void computeSizes() {
		// For example, with screenHeightLegacy 1920 the unit is 134 (cut down from 134.4),
		// slideDistance is 670, and with screenHeight 1920 the contentOffset is 1250.
		unit= (int) (AppConfig.screenHeightLegacy*0.07);
		slideDistance=unit*5;
		contentOffset =AppConfig.screenHeight-slideDistance;
	}

	/**
	 * 关闭对话框
	 */
	public void dismissDialog() {
		this.dismiss();
	}
	/**
	 * 根布局向下滑出，动画结束后关闭对话框
	 */
	public void slideOut() {
		// The flag is set in onAnimationStart, not here, so two calls before the first animation
		// starts can both pass this check.
		if (!animating) {
			TranslateAnimation mAnimation =new TranslateAnimation(0, 0, 0, slideDistance);
			mAnimation.setDuration(400);
			rootLayout.startAnimation(mAnimation);

			mAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					animating =true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animating =false;
					// Dismissal waits for the 400 ms slide to end, so the sheet visibly leaves
					// before the window closes.
					dismissDialog();
				}
			});
		}

	}

	public void setListener(ItemSelectListener listener) {
		this.listener = listener;
	}

	public interface ItemSelectListener {
		public void onItemSelected(String item, String url);
	}


	/**
	 * show runs onCreate on the first showing, which also starts the slide-in. The window is then
	 * sized from AppConfig, using the legacy height below API 19. Unlike the other dialogs, this
	 * method does not catch exceptions.
	 */
	public void showDialog() {
		this.show();
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			attributes.height = AppConfig.screenHeightLegacy;
		} else {
			attributes.height = AppConfig.screenHeight;
		}
		attributes.width = AppConfig.screenWidth;
		getWindow().setAttributes(attributes);
	}

	/**
	 * 根布局向上滑入
	 */
	public void slideIn() {
		// Starts the root slideDistance px lower and moves it into place over 400 ms.
		TranslateAnimation mAnimation = new TranslateAnimation(0, 0, slideDistance, 0);
		mAnimation.setDuration(400);
		rootLayout.startAnimation(mAnimation);
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		// An outside tap slides out without telling the listener.
		if (resId == R.id.rl_root_ds) {
			slideOut();
		} else if (resId == R.id.tv_cancel_ds) {
			if (listener != null) {
				// The item is the localized cancel string and the url is always empty, so
				// receivers must compare item against the same string resources.
				listener.onItemSelected(context.getString(R.string.cancel), "");
			}
			slideOut();
		} else if (resId == R.id.tv_camera_ds) {
			if (listener != null) {
				listener.onItemSelected(context.getString(R.string.basetxt_photograph106), "");
			}
			// Camera and album close at once, with no slide-out animation.
			this.dismiss();
		} else if (resId == R.id.tv_ablum_ds) {
			if (listener != null) {
				listener.onItemSelected(context.getString(R.string.basetxt_choosealbums1818), "");
			}
			this.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		configureWindow();

		setContentView(R.layout.dlg_select);

        rootLayout = (RelativeLayout) findViewById(R.id.rl_root_ds);
		contentLayout=(LinearLayout)findViewById(R.id.ll_content_ds);
		// Pushes the content down by contentOffset so it sits at the bottom of the full-screen
		// root.
		AppUtils.setRelativeMargins(contentLayout, 10000, contentOffset, 10000, 10000);

		titleText=(TextView)findViewById(R.id.tv_title_ds);
		AppUtils.setLinearSize(titleText, LinearLayout.LayoutParams.MATCH_PARENT, unit);

		cameraText = (TextView)findViewById(R.id.tv_camera_ds);
		AppUtils.setLinearSize(cameraText, LinearLayout.LayoutParams.MATCH_PARENT, unit);

		albumText = (TextView)findViewById(R.id.tv_ablum_ds);
		AppUtils.setLinearSize(albumText, LinearLayout.LayoutParams.MATCH_PARENT, unit);

		cancelButton = (TextView)findViewById(R.id.tv_cancel_ds);
		AppUtils.setRelativeSize(cancelButton, LinearLayout.LayoutParams.MATCH_PARENT, unit);
		AppUtils.setRelativeMargins(cancelButton, 10000, unit/4, 10000, 10000);
		// Text is sized in pixels at a third of the unit. For example, a unit of 134 gives 44 px.
		int textSize=unit/3;
		albumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		cameraText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		// An empty or null title falls back to the select_icon_from string resource.
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		} else {
			titleText.setText(context.getString(R.string.select_icon_from));
		}

		rootLayout.setOnClickListener(this);
        albumText.setOnClickListener(this);
        cameraText.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

		// The slide-in starts as soon as the views are ready, during the first show.
		slideIn();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always slides out and dismisses; this dialog has no cancelable flag.
            slideOut();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
