/*
 * Keeps the activity's content view sized to the area left visible by the soft keyboard. assist
 * builds an instance whose only lasting reference is the global layout listener registered on the
 * first child of the content frame; on each layout the listener refreshes the screen height, then
 * resizeContent compares root and visible heights and writes the child's layout height.
 */
package com.dorlelor.device;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * description：软键盘弹出或隐藏时调整内容布局高度
 * 使用方法:setContentview后，在Activity中assist this
 *         SoftInputAdjuster.assist(this);
 */
public class SoftInputAdjuster {

    private int windowHeight;
    private int lastVisibleHeight;
    private View contentView;
    private int statusBarHeight;
    private int navigationBarHeight;
    private FrameLayout.LayoutParams layoutParams;
    private boolean adjustEnabled = true;

    private SoftInputAdjuster(final Activity activity) {
        FrameLayout mFrameLayout = (FrameLayout) activity.findViewById(android.R.id.content);
        statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        navigationBarHeight = ScreenUtils.getNavigationBarHeight(activity);
        contentView = mFrameLayout.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                /*
                调整窗口大小
                 */
                windowHeight= ScreenUtils.getScreenHeight(activity);
                resizeContent();
            }
        });
        //获取控件布局参数
        layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * @param activity 监听
     */
    public static void assist(Activity activity) {
        new SoftInputAdjuster(activity);
    }

    //计算可视区域大小
    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        //（r.bottom - r.top)即可视区域高度
        return r.bottom - r.top;
    }

    /**
     * 重新布局
     */
    private void resizeContent() {
        int visibleHeight = computeVisibleHeight();
        // lastVisibleHeight starts at 0, so the first layout always resizes; afterwards this early
        // return keeps the layout request below from resizing again when nothing changed.
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        int rootViewHeight = contentView.getRootView().getHeight();
        int heightDifference = rootViewHeight - visibleHeight;
        //当前界面可视区域大小
        if (heightDifference > (rootViewHeight / 4)) {
            // keyboard probably just became visible
            //软键盘显示：布局高度设为当前可视区域高度
            //4.4及以上再加上状态栏高度
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // With a 2000-pixel root and 1100 visible, the difference 900 exceeds the quarter
                // 500, so the height becomes 1100 plus a status bar of, say, 60, giving 1160.
                layoutParams.height = rootViewHeight - heightDifference + statusBarHeight;
            } else {
                layoutParams.height = rootViewHeight - heightDifference;
            }
        } else {
            //键盘隐藏的时候，直接使用原始界面高度
            layoutParams.height = windowHeight;
        }

        // Either the keyboard height or the screen height refreshed by the listener just before
        // this call takes effect only through this layout request.
        contentView.requestLayout();
        lastVisibleHeight = visibleHeight;
    }
}
