/*
 * A RecyclerView that tells a listener when scrolling comes to rest with no more content below it.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 加载更多 RecyclerView
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private int touchSlop;
    private OnScrollAtBottomListener scrollAtBottomListener;

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The touch slop is read through the application context's ViewConfiguration.
        touchSlop = ViewConfiguration.get(context.getApplicationContext()).getScaledTouchSlop();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The check runs on every return to idle, so a list that stops at the bottom again calls
        // the listener again. A list too short to scroll down calls it only after some scroll
        // state change ends in idle.
        if (state == RecyclerView.SCROLL_STATE_IDLE && !canScrollVertically(1) && scrollAtBottomListener != null) {
            scrollAtBottomListener.onScrollAtBottom();
        }
    }

    public void setOnScrollAtBottomListener(OnScrollAtBottomListener scrollAtBottomListener) {
        this.scrollAtBottomListener = scrollAtBottomListener;
    }

    /**
     * 上拉加载接口回调
     */
    public interface OnScrollAtBottomListener {
        void onScrollAtBottom();
    }
}
