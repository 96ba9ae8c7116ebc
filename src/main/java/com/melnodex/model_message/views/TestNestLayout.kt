/*
 * A vertical layout that acts as a nested-scrolling parent for its child. It accepts every nested
 * scroll, reports each pre-scroll distance as fully consumed and adds it to an OverScroller. It
 * also claims every pre-fling.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import androidx.core.view.NestedScrollingParent
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.log.DebugLog

class TestNestLayout(context: Context) : BaseLinearLayout(context), NestedScrollingParent {
    var typeOra: Int = 0
    lateinit var mScroller: OverScroller
    var mTouchSlop: Int = 0
    lateinit var mVelocityTracker: VelocityTracker
    var mMaximumVelocity: Int = 0
    var mMinimumVelocity: Int = 0
    var touchDirection = 0

    init {
        init(context)
    }


    /**
     * Reads touch slop and the fling velocity limits from ViewConfiguration, already scaled for
     * screen density; the init block calls this once at construction.
     */
    fun init(mContext: Context) {
        this.orientation = VERTICAL
        mScroller = OverScroller(mContext)
        mTouchSlop = ViewConfiguration.get(mContext).scaledTouchSlop

        mMaximumVelocity = ViewConfiguration.get(mContext).scaledMaximumFlingVelocity
        mMinimumVelocity = ViewConfiguration.get(mContext).scaledMinimumFlingVelocity
    }


    /**
     * Accepts every nested scroll regardless of axis or child.
     */
    override fun onStartNestedScroll(child: View, target: View, axes: Int): Boolean {
        return true
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int) {
        typeOra = 0
    }

    override fun computeScroll() {
        super.computeScroll()
    }

    /**
     * Returns 0, the no-axis value, whatever onStartNestedScroll accepted.
     */
    override fun getNestedScrollAxes(): Int {
        return 0
    }

    /**
     * Returning true claims every fling so the child does not fling itself; the velocity is only
     * logged.
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        DebugLog.info("正在快速滑动中" + velocityY + "技术")
        return true
    }


    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        DebugLog.info("子控件快速滑动" + velocityY)
        return false
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int
    ) {

    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        DebugLog.info("子控件慢速滑动" + dy)


        // The whole of dy is reported as consumed, sign included, so moves of 12 and -12 report
        // 12 and -12.
        consumed[1] = dy

        // Each scroll starts at the scroller's last final position, so moves accumulate: a final Y
        // of 30 followed by a dy of 12 gives a new final Y of 42.
        mScroller.startScroll(0, mScroller.finalY, 0, dy)

        invalidate()
        super.onNestedPreScroll(target, dx, dy, consumed)
    }

    override fun onStopNestedScroll(child: View) {

    }


}
