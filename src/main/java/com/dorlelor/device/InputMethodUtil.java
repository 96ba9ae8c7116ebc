/*
 * Hides or shows the soft keyboard for a given EditText through the system InputMethodManager;
 * both methods do nothing when that service is unavailable.
 */
package com.dorlelor.device;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtil {

	/**
	 * 隐藏键盘
	 *
	 */
	public static void hideKeyboard(EditText mContextEdt, Context mContext) {

		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm != null) {

			// The EditText's window token names the window whose keyboard is hidden, so the view
			// should be attached to a window.
			imm.hideSoftInputFromWindow(mContextEdt.getWindowToken(), 0);

		}

	}

	/**
	 * 显示键盘
	 *
	 */
	public static void showKeyboard(EditText mContextEdt, Context mContext) {

		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		if (imm != null) {

			imm.showSoftInput(mContextEdt, InputMethodManager.SHOW_FORCED);

			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_IMPLICIT_ONLY);

		}

	}

	public static void showSoftInput(EditText editText, Context context) {
		showKeyboard(editText, context);
	}

	public static void hideSoftInput(EditText editText, Context context) {
		hideKeyboard(editText, context);
	}
}
