/*
 * Shows toasts through Toaster or the platform Toast. Plain variants use Toaster's current style,
 * and icon variants wrap that style in one of the app's icon styles. showDefaultToast posts a
 * system Toast to the UI thread and is the only method here that checks for empty text.
 */
package com.zalrabex.bl.utils;

import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.hjq.toast.Toaster;
import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.bl.toast.IconTextToastStyle;
import com.zalrabex.bl.toast.IconTitleMessageToastStyle;
import com.zalrabex.bl.toast.IconToastStyle;

/**
 * 吐司工具类: plain texts in the black Toaster box, icon texts in the app's own toast styles.
 * Empty texts are not shown.
 */
public class ToastUtils {

    // 黑底白字
    public static void showBlackToast(CharSequence msg) {
        // showBlackToast, show and showToast make the identical call, so their look is whatever
        // style Toaster currently holds.
        Toaster.show(msg);
    }

    public static void show(CharSequence msg) {
        Toaster.show(msg);
    }

    public static void showToast(CharSequence msg) {
        Toaster.show(msg);
    }

    // 系统默认样式
    public static void showDefaultToast(CharSequence msg) {
        // Null or empty text, or an appContext that is not yet set, shows nothing.
        if (msg == null || msg.length() == 0 || GlobalConfig.appContext == null) {
            return;
        }
        // Posted through AppConfig.runOnUiThread, so it can be called from any thread.
        AppConfig.runOnUiThread(() -> Toast.makeText(GlobalConfig.appContext, msg, Toast.LENGTH_SHORT).show());
    }

    // 图标 + 文字, 深色底
    public static void showIconToast(CharSequence msg, @DrawableRes int iconId) {
        // A new style object is built on each call around the current Toaster style and handed
        // over with this message only.
        Toaster.show(msg, new IconToastStyle(iconId, Toaster.getStyle()));
    }

    /**
     * Same call as showIconToast.
     */
    public static void showWithIcon(CharSequence msg, @DrawableRes int iconId) {
        Toaster.show(msg, new IconToastStyle(iconId, Toaster.getStyle()));
    }

    // 图标 + 文字, 白底
    public static void showResourceToast(CharSequence msg, @DrawableRes int iconId) {
        Toaster.show(msg, new IconTextToastStyle(iconId, Toaster.getStyle()));
    }

    // 图标 + 标题, 下面是文字
    public static void showTitledToast(CharSequence msg, String title, @DrawableRes int iconId) {
        // The title goes to the style to be shown above, and msg is the body text.
        Toaster.show(msg, new IconTitleMessageToastStyle(iconId, title, Toaster.getStyle()));
    }
}
