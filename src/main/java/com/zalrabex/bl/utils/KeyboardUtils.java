/*
 * Shows and hides the soft keyboard through the InputMethodManager system service. Hiding needs a
 * window token: hideKeyboard takes it from the given EditText, and hideActivityKeyboard takes it
 * from whichever view has focus. showKeyboard requests input for the EditText and then toggles the
 * keyboard as a fallback. openKeyboard simply forwards to showKeyboard.
 */
package com.zalrabex.bl.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘工具类
 */
public class KeyboardUtils {
    // 隐藏键盘
    public static void hideKeyboard(EditText v, Context c) {
        InputMethodManager m = (InputMethodManager) c
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) {
            m.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    // 隐藏整个Activity软键盘
    public static void hideActivityKeyboard(Activity thisActivity) {
        InputMethodManager imm = (InputMethodManager) thisActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns silently when nothing has focus or the focused view has no window yet.
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
        if (imm.isActive() && thisActivity.getCurrentFocus() != null
                && thisActivity.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(
                    thisActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 显示键盘
    public static void showKeyboard(EditText v, Context c) {
        InputMethodManager m = (InputMethodManager) c
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (m != null) {
            // showSoftInput only works when v is the view the input method is serving. The toggle
            // that follows hides only a keyboard that was shown implicitly, so a keyboard already
            // forced open stays up. When the first call did nothing, the toggle forces the
            // keyboard open.
            m.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            m.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
    public static void openKeyboard(EditText v, Context c) {
        showKeyboard(v, c);
    }
}
