package com.dorlelor.util.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具类 taking the context first.
 */
public class KeyboardUtils {

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        manager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Context context, View view) {
        manager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    /** Shows the keyboard for whatever view has the focus. */
    public static void showSoftInput(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            if (focus != null) {
                manager(context).showSoftInput(focus, InputMethodManager.SHOW_FORCED);
                return;
            }
            if (isKeyboardShowing(context)) {
                return;
            }
        }
        manager(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * True when the keyboard covers more than a quarter of an activity's window; for any other
     * context, when an editor holds the input connection.
     */
    public static boolean isKeyboardShowing(Context context) {
        if (context instanceof Activity) {
            View root = ((Activity) context).getWindow().getDecorView();
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getHeight();
            return height > 0 && height - visible.bottom > height / 4;
        }
        return manager(context).isAcceptingText();
    }
}
