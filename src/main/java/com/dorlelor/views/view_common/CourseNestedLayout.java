/*
 * Scrolls its own content vertically between 0 and topHeight, so the first child slides away
 * before a nested scrolling child inside the third child takes over. Nested pre-scroll and
 * pre-fling events from a descendant are consumed here while the top is not fully hidden, or while
 * the descendant cannot scroll further up. Direct touches drag the layout and end in a fling
 * driven by a VelocityTracker and an OverScroller, and computeScroll advances that fling and
 * reports scrollY to the listener. onFinishInflate binds the three children, onMeasure sizes them
 * and onSizeChanged derives topHeight, so setTitleH must be called before the size is set to
 * change the stop point.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.RelativeLayout;

import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ViewCompat;

import com.dorlelor.device.LogUtils;

/**
 * 自定义 Course 嵌套 滑动布局
 *
 * 布局中需要有三个 子 view
 *
 * 第一个  顶部 view
 * 第二个  中间 view
 * 第三个  RelativeLayout
 *
 */
public class CourseNestedLayout extends LinearLayout implements NestedScrollingParent {

    /**
     * Obtained lazily on each touch event and recycled on up or cancel, so it lives for one
     * gesture only.
     */
    private VelocityTracker velocityTracker;   //速度追踪器

    private int touchSlop; //是个与速度无关的量，该常量表示手指在滑动过程中的最小距离。
                                //在处理滑动相关的逻辑时，小于这个值的情况可以忽略。


    private int maxFlingVelocity; //  一次惯性拖动中能达到的最大拖动速度
    private int minFlingVelocity; //  触发惯性拖动所需的最小速度

    /**
     * Reference point for drag deltas: the down position until dragging starts, then the last move
     * position.
     */
    private float lastX;
    private float lastY;

    /**
     * Becomes true once vertical travel from the down point exceeds touchSlop; cleared on up and
     * cancel.
     */
    private boolean isDragging;

    /**
     * Runs the flings started by touches and by nested pre-flings; computeScroll copies its
     * position into scrollY.
     */
    private OverScroller scroller;

    /**
     * 滑动到顶时的滚动距离
     */
    private int topHeight;

    /**
     * Notified from computeScroll with the current scrollY; may be null.
     */
    private ScrollListener scrollListener;

//      定义三个 子view
    private View topView;
    private View middleView;
    private RelativeLayout bottomLayout;

    /**
     * 标题栏的 高度，设置完全吸顶的效果
     */
    private int titleHeight;


    public CourseNestedLayout(Context context) {
        this(context, null);
    }

    public CourseNestedLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseNestedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        scroller = new OverScroller(context);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();//获取允许执行一个fling手势动作的最大速度
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();



    }


    @Override
    public int getNestedScrollAxes() {
        return 0;
    }


    /**
     * 总是接受嵌套滑动
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {

        return true;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {

    }


    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Once the top is hidden the fling is left to the child; before that the layout flings
        // itself and reports the fling as consumed, so the child does not fling as well.
        if (getScrollY() >= topHeight) {  //已经滑动到顶
            return false;
        }
        //滑动到顶前，fling自身
        fling((int) velocityY);
        return true;
    }


    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }


    @Override
    public void onStopNestedScroll(View target) {

    }


    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }


    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        //dy>0表示上滑，dy<0表示下滑
        boolean hideTop = dy > 0 && getScrollY() < topHeight;
        // Example: topHeight 300, scrollY 100 and dy 40 hide more of the top, moving to 140 and
        // consuming all 40. With dy -40 the top is shown only when the target cannot scroll
        // further up, so the child's own content is scrolled back first.
        boolean showTop = dy < 0 && getScrollY() >= 0 && !ViewCompat.canScrollVertically(target, -1);

        //由自身消耗滚动距离
        if (hideTop || showTop) {
            scrollBy(0, dy);
            // Reporting the vertical distance as consumed stops the child from scrolling by the
            // same amount.
            consumed[1] = dy;
        }
    }


    //自身fling
    public void fling(int velocityY) {
        // minY 0 and maxY topHeight keep the fling inside the same range that scrollTo enforces.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, topHeight);
        invalidate();
    }


    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Goes through the clamped scrollTo, and invalidate schedules the next frame so the
            // fling keeps advancing.
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
        // computeScroll runs on each draw pass, so the listener hears the offset after drags as
        // well as during flings, sometimes several times with the same value.
        if (scrollListener != null)
            scrollListener.onScrolled(getScrollY());
    }


    /**
     * 限制滚动位置在 0 到 topHeight 之间
     */
    @Override
    public void scrollTo(int x, int y) {
        // scrollBy also ends here, so every scroll source is clamped. Example with topHeight 300:
        // y -20 becomes 0 and y 350 becomes 300.
        if (y < 0) {
            y = 0;
        }
        if (y > topHeight) y = topHeight;
        // Skipping an unchanged offset avoids a needless redraw when a drag presses against either
        // bound.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }


    public int getTopHeight() {
        return topHeight;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // With any other child count the three fields stay null, and onSizeChanged and onMeasure
        // cannot use them.
        if (getChildCount()==3){

            topView = getChildAt(0);
            middleView = getChildAt(1);
            bottomLayout = (RelativeLayout) getChildAt(2);

        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


        //计算滑到顶时的高度
        if(titleHeight > 0){
            // Example: a 500 px top view and a 120 px title give 380, so at full scroll the bottom
            // 120 px of the top view stay on screen.
            topHeight = topView.getMeasuredHeight() - titleHeight;

        }else{
            topHeight = topView.getMeasuredHeight();

        }


    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Any exception, such as the children not being bound, is printed and swallowed here.
        try{


            if (topView != null && middleView != null && bottomLayout != null){

                LogUtils.i("nnl","width:"+getMeasuredWidth()+"  height:"+(topView.getMeasuredHeight()+
                        middleView.getMeasuredHeight()+bottomLayout.getMeasuredHeight()));

            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            //第一个 不限制高度
            getChildAt(0).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));


            //第三个 高度
            ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
            // Example: 1600 px measured height, a 100 px middle view and a 120 px title give 1380
            // px, so after scrolling by topHeight the middle view sits just under the title and
            // the bottom fills the rest. The value is only written to the layout params, so it is
            // used in a later measure pass.
            layoutParams.height = (getMeasuredHeight() - middleView.getMeasuredHeight()-titleHeight);

            // The layout's own height becomes the sum of the three children, taller than the
            // parent, which leaves room to scroll by topHeight.
            setMeasuredDimension(getMeasuredWidth(), topView.getMeasuredHeight() + middleView.getMeasuredHeight()+bottomLayout.getMeasuredHeight());

        }catch (Exception e){
            e.printStackTrace();

        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        initVelocityTracker();
        velocityTracker.addMovement(event);

        int action = event.getAction();
        float currentY = event.getY();
        float currentX = event.getX();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                float diffY = currentY - lastY;
                // Dragging starts only after the vertical distance from the down point passes
                // touchSlop, so small taps do not scroll.
                if (!isDragging && Math.abs(diffY) > touchSlop) {
                    isDragging = true;
                }

                float diffX = currentX - lastX;
                // lastX and lastY hold the touch start until dragging begins, then the previous
                // move, so diffX and diffY are measured from the same point.
                boolean preventDrag = Math.abs(diffY) - Math.abs(diffX) < 0;//判断滑动方向，水平方向为主时不拖动
                if (isDragging && !preventDrag) {
                    // A finger moving down gives a positive diffY and a negative scroll, bringing
                    // the top view back into view.
                    scrollBy(0, (int) -diffY);
                }
                if (isDragging) {
                    lastY = currentY;
                    lastX = currentX;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // A touch stops any running fling where it is, so the user can catch it.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();//Canceling an animation means it will appear to finish at its current position.
                }
                lastY = currentY;
                lastX = currentX;

                return true;//返回true，后续的触摸事件就能正常执行
            }
            case MotionEvent.ACTION_UP: {
                isDragging = false;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);//第一个参数是单位，这里表示每秒移动了多少像素
                int velocityY = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocityY) > minFlingVelocity) {
                    // The tracker's velocity follows the finger, so it is negated: a fast upward
                    // swipe (negative) becomes a positive fling that hides the top.
                    fling(-velocityY);
                }
                recycleVelocityTracker();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                isDragging = false;
                recycleVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            }
        }
        // Only ACTION_DOWN returns true directly; the other actions return whatever LinearLayout's
        // default handling gives.
        return super.onTouchEvent(event);
    }



    private void initVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }


    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    /**
     * 视图滚动监听
     */
    public interface ScrollListener {
        void onScrolled(int offsetY);
    }

    /** {@link ScrollListener} under the name some screens implement. */
    public interface OnViewScrollListener extends ScrollListener {
        void onViewScroll(int scrollY);

        @Override
        default void onScrolled(int offsetY) {
            // Implementers write only onViewScroll; the offset is forwarded unchanged.
            onViewScroll(offsetY);
        }
    }

    /**
     * Accepts either interface; one listener at a time, and null stops notifications.
     */
    public void setOnViewScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }


    public void setScroll(){

        // From scrollY 0 this hides the top fully; from anywhere else the clamp in scrollTo stops
        // it at topHeight.
        this.scrollBy(0,topHeight);

    }


    public void setTitleH(int titleH){

        // Read by onMeasure and onSizeChanged, so it takes effect only from the next measure or
        // size change.
        this.titleHeight = titleH;
    }

}
