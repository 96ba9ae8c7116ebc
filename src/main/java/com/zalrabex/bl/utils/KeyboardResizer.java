package com.zalrabex.bl.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 键盘遮挡: in a full-screen activity the window does not shrink for the soft keyboard, so the
 * content view's height is set to the part of the window left visible above it.
 */
public class KeyboardResizer {

    private final View content;
    private final Rect visible = new Rect();
    private int usableHeightBefore;

    private KeyboardResizer(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    public static void attach(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        if (frame != null && frame.getChildCount() > 0) {
            new KeyboardResizer(activity);
        }
    }

    private void resize() {
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        if (usableHeight == usableHeightBefore) {
            return;
        }
        usableHeightBefore = usableHeight;
        int fullHeight = content.getRootView().getHeight();
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        // More than a quarter of the window covered: the keyboard is up.
        lp.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
    }
}
