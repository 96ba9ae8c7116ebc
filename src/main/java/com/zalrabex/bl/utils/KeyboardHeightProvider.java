/*
 * Tracks the soft keyboard for one activity by listening to global layouts of its decor view. On
 * each layout it compares the bottom of the visible frame with the root view's height. Each change
 * in that bottom is reported as a usable height and then classed as either shown, with the covered
 * height, or hidden, which is only reported after shown. create registers with the view tree at
 * once, setListener must follow for anything to be reported, and release unregisters.
 */
package com.zalrabex.bl.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘高度监听: watches the activity's visible frame. When more than a quarter of the window is
 * covered the keyboard counts as shown with that height; when it shrinks back it counts as hidden.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden();

        void onUsableHeightChanged(int usableHeight);
    }

    private final View rootView;
    private final Rect visible = new Rect();
    private KeyboardListener listener;
    /**
     * Starts at -1 so the first measured layout always counts as a change.
     */
    private int lastUsableHeight = -1;
    /**
     * Lets onKeyboardHidden fire once after a shown state, rather than on every layout below the
     * threshold.
     */
    private boolean shown;

    private KeyboardHeightProvider(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static KeyboardHeightProvider create(Activity activity) {
        return new KeyboardHeightProvider(activity);
    }

    public KeyboardHeightProvider setListener(KeyboardListener listener) {
        this.listener = listener;
        return this;
    }

    /** Stops listening. */
    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        // With no listener set, nothing is measured and lastUsableHeight stays put. The first
        // layout after setListener is therefore still reported.
        if (listener == null) {
            return;
        }
        rootView.getWindowVisibleDisplayFrame(visible);
        // Only the lower edge is used, so the status bar at the top never counts toward the
        // covered area.
        int usableHeight = visible.bottom;
        if (usableHeight == lastUsableHeight) {
            return;
        }
        lastUsableHeight = usableHeight;
        listener.onUsableHeightChanged(usableHeight);
        int total = rootView.getRootView().getHeight();
        int covered = total - usableHeight;
        // For example, with a total of 2400, a covered height of 900 is more than 600, so the
        // keyboard counts as shown with height 900. A covered height of 120 stays below the
        // threshold.
        if (covered > total / 4) {
            shown = true;
            // Fires again with the new height whenever the covered height changes while the
            // keyboard is still shown.
            listener.onKeyboardShown(covered);
        } else if (shown) {
            shown = false;
            listener.onKeyboardHidden();
        }
    }
}
