package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 左滑删除: a horizontal scroller whose one child is wider than it by the width of the delete
 * button at its end. A drag past half that width snaps the button open, otherwise shut. The
 * listener hears each touch (to close another open row) and each opening.
 */
public class SlidingButtonView extends HorizontalScrollView {
    private SlidingButtonListener listener;
    private boolean open;

    public interface SlidingButtonListener {
        void onMenuOpened(View view);

        void onSlidingButtonTouched(SlidingButtonView slidingView);
    }

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(SlidingButtonListener listener) {
        this.listener = listener;
    }

    private int menuWidth() {
        return getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getWidth() - getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onSlidingButtonTouched(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void settle() {
        int menu = menuWidth();
        if (getScrollX() >= menu / 2 && menu > 0) {
            smoothScrollTo(menu, 0);
            open = true;
            if (listener != null) {
                listener.onMenuOpened(this);
            }
        } else {
            smoothScrollTo(0, 0);
            open = false;
        }
    }

    public boolean isOpen() {
        return open;
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
        open = false;
    }
}
