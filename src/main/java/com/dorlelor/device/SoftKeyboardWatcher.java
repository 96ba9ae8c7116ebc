/*
 * Reports soft keyboard changes for an activity to one callback. attach registers a global layout
 * listener on the first child of the content frame; each layout refreshes the screen height and
 * calls dispatchChange, which measures the visible frame and, when it differs from the last one
 * seen, reports shown or hidden and then the new visible height.
 */
package com.dorlelor.device;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘参数监听
 */
public class SoftKeyboardWatcher {


    private int lastVisibleHeight;
    private boolean enabled = true;
    private View contentView;
    private KeyboardCallback callback;
    private int windowHeight;
    private int statusBarHeight;
    private int navigationBarHeight;



    private SoftKeyboardWatcher(final Activity activity) {
        final FrameLayout mFrameLayout = (FrameLayout) activity.findViewById(android.R.id.content);
        statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        navigationBarHeight = ScreenUtils.getNavigationBarHeight(activity);
        contentView = mFrameLayout.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //调整窗口大小
                windowHeight= ScreenUtils.getScreenHeight(activity);
                dispatchChange();
            }
        });
    }


    /**
     * 绑定窗口
     *
     * @param activity
     * @return 软键盘监听器
     */
    public static SoftKeyboardWatcher attach(Activity activity) {
        return new SoftKeyboardWatcher(activity);
    }

    //计算可视区域大小
    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    //向外分发键盘变化
    private void dispatchChange() {
        int visibleHeight = computeVisibleHeight();
        // Events fire on every change of visible height, not only on a switch between shown and
        // hidden, so a keyboard that resizes while open triggers onKeyboardShown again; the first
        // layout always dispatches because lastVisibleHeight starts at 0.
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        int rootViewHeight = contentView.getRootView().getHeight();
        int heightDifference = rootViewHeight - visibleHeight;
        //当前界面可视区域大小
        if (heightDifference > (rootViewHeight / 4)) {
            // keyboard probably just became visible
            //软键盘显示：键盘高度为根布局高度与可视区域高度之差
            if (callback != null) {
                // Root 2000 and visible 1100 give a difference of 900, above the quarter 500,
                // which is passed on as the keyboard height.
                int keyboardHeight = heightDifference;
                this.callback.onKeyboardShown(keyboardHeight);
            }
        } else {
            // keyboard probably just became hidden
            if (callback != null) {
                this.callback.onKeyboardHidden();
            }
        }
        /*
        屏幕可视区域变化
         */
        contentView.requestLayout();
        // lastVisibleHeight is stored before the callback runs, so onVisibleHeightChanged sees the
        // watcher already updated.
        lastVisibleHeight = visibleHeight;
        if (callback != null) {
            this.callback.onVisibleHeightChanged(visibleHeight);
        }
    }


    /**
     * @param callback
     */
    public void setListener(KeyboardCallback callback) {
        // Replaces any earlier callback; passing null stops all reports.
        setCallback(callback);
    }

    public void setCallback(KeyboardCallback callback) {
        this.callback = callback;
    }

    /**
     * 软键盘监听回调接口
     */
    public interface KeyboardCallback {
        //软键盘弹出，参数软键盘高度
        void onKeyboardShown(int keyboardHeight);

        //软键盘隐藏
        void onKeyboardHidden();

        //可视区域高度改变
        default void onVisibleHeightChanged(int visibleHeight) {
        }
    }
}
