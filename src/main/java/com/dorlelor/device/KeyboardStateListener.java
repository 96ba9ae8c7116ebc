/*
 * Tracks whether the soft keyboard is up for one view by comparing the root view height with the
 * window's visible frame on each global layout, and tells registered callbacks only when that
 * state flips. The constructor registers the listener with the view's tree observer at once, so a
 * new instance starts listening straight away; the initial shown flag decides which first change
 * counts.
 */
package com.dorlelor.device;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardStateListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface VisibilityCallback {
        // Each is passed on under the name some screens implement.
        default void onShown(int keybHeight) {
            onKeyboardOpened(keybHeight);
        }

        default void onHidden() {
            onKeyboardClosed();
        }

        default void onKeyboardOpened(int keyboardHeight) {
        }

        default void onKeyboardClosed() {
        }
    }

    private final View view;
    /**
     * Callbacks are called in the order they were added; a null entry is allowed and is skipped
     * when notifying.
     */
    private final List<VisibilityCallback> listeners = new LinkedList<>();
    private boolean keyboardShown;
    private int keyboardHeight;
    public KeyboardStateListener(View view) {
        this(view, false);
    }

    public KeyboardStateListener(View view, boolean keyboardShown) {
        this.view = view;
        this.keyboardShown = keyboardShown;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(VisibilityCallback listener) {
        listeners.add(listener);
    }

    public void removeListener(VisibilityCallback listener) {
        listeners.remove(listener);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        //获取窗口可视区域，根布局高度与可视高度之差视为键盘高度
        view.getWindowVisibleDisplayFrame(r);
        // For a 2400-pixel root with a 1500-pixel visible frame the difference is 900, over the
        // 100 threshold, so a hidden state turns shown with height 900; a difference of exactly
        // 100 changes nothing.
        final int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);
        if (!keyboardShown && heightDiff > 100) {
            keyboardShown = true;
            notifyShown(heightDiff);
        } else if (keyboardShown && heightDiff < 100) {
            keyboardShown = false;
            notifyHidden();
        }
    }
    private void notifyHidden(){
        for (VisibilityCallback callback : listeners) {
            if(callback!=null){
                callback.onHidden();
            }
        }
    }

    private void notifyShown(int keyboardHeight) {
        this.keyboardHeight=keyboardHeight;
        for (VisibilityCallback callback : listeners) {
            if(callback!=null){
                callback.onShown(keyboardHeight);
            }
        }
    }
}
