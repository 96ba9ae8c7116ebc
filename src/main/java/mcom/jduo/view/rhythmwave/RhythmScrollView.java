/*
 * Horizontal scroller that asks its ancestors not to intercept touches during a drag and reports
 * scroll offsets and touch state to a ScrollListener. It can also be locked so that touches are
 * consumed without scrolling. maxScrollX, set through setMaxStartX, is compared with the scroll
 * offset on each move.
 */
package mcom.jduo.view.rhythmwave;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.zalrabex.bl.log.DebugLog;

public class RhythmScrollView extends HorizontalScrollView {
    private String tag = "";
    private ScrollListener scrollListener;
    private boolean scrollLocked;
    private float maxScrollX;

    public RhythmScrollView(Context context) {
        super(context);
    }

    public RhythmScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RhythmScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 通知上级容器禁止拦截
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                //水平滚动
                int currentX = getScrollX();
                if (currentX >= 0 && currentX < maxScrollX) {
                    DebugLog.error(tag + "不拦截:" + currentX + "==maxX:" + maxScrollX);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    DebugLog.error(tag + "拦截：" + maxScrollX + "scrollX:" + currentX);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }

    @Override
    public boolean onFilterTouchEventForSecurity(MotionEvent event) {
        DebugLog.error("onFilterTouchEventForSecurity:" + event.getAction());
        return super.onFilterTouchEventForSecurity(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        DebugLog.error("onMeasuremaxX：" + maxScrollX);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        DebugLog.error("onNestedFling:" + velocityX + "consumed" + consumed);
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) scrollListener.onScroll(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        DebugLog.error("onTouchEvent：" + ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollListener != null) scrollListener.onTouchStateChanged(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollListener != null) scrollListener.onTouchStateChanged(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollListener != null) scrollListener.onTouchStateChanged(false);
                break;
        }
        if (scrollLocked) {
            DebugLog.error("准备在onTouch中拦截啦");
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setMaxStartX(float maxScrollX) {
        this.maxScrollX = maxScrollX;
    }

    public void setOnScrollChanged(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Stores the inverse, so the default false lock leaves scrolling enabled.
     */
    public void setScrollAble(boolean canScroll) {
        this.scrollLocked = !canScroll;
    }

    public void setTagStr(String tagText) {
        tag = tagText;
    }

    /**
     * onTouchStateChanged receives true on down and move, and false on up or cancel.
     */
    public interface ScrollListener {
        boolean onScroll(int l, int t, int oldl, int oldt);

        void onTouchStateChanged(boolean isTouching);
    }
}
