/*
 * Adds solid-colour dividers around RecyclerView items. getItemOffsets reserves dividerSize pixels
 * on each enabled side of an item, and onDraw then paints a filled rectangle into that space for
 * each attached child. All rectangles use the one Paint built from the constructor colour. Bars
 * run dividerSize past each end of the item, margins included, so horizontal and vertical bars
 * meet at the corners; optional start and end insets pull those ends back in. includeEdge decides
 * whether the first and last adapter positions also get space on their outer side.
 */
package com.valtarex.divider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * All settings are fixed at construction; each inset applies only when its matching enabled flag
 * is true.
 */
class RvItemDivider(
    dividerColor: Int = 0,
    private val drawLeft: Boolean = false,
    private val drawTop: Boolean = false,
    private val drawRight: Boolean = false,
    private val drawBottom: Boolean = false,
    private val dividerSize: Int = 0,
    private val includeEdge: Boolean = false,
    private val startInsetEnabled: Boolean = false,
    private val startInset: Int = 0,
    private val endInsetEnabled: Boolean = false,
    private val endInset: Int = 0
) : RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = dividerColor
        style = Paint.Style.FILL
    }

    /**
     * Builds the same decoration with both insets turned off.
     */
    constructor(
        dividerColor: Int = 0,
        drawLeft: Boolean = false,
        drawTop: Boolean = false,
        drawRight: Boolean = false,
        drawBottom: Boolean = false,
        dividerSize: Int = 0,
        includeEdge: Boolean = false
    ) : this(dividerColor, drawLeft, drawTop, drawRight, drawBottom, dividerSize, includeEdge, false, 0, false, 0)

    /**
     * 绘制这一条View底下的分割线
     *
     * @param child  绘制当前View的分割线
     * @param canvas 画布
     */
    private fun drawBottomDivider(child: View, canvas: Canvas) {
        val params = child.layoutParams as RecyclerView.LayoutParams
        // Example: with child.left 100, leftMargin 0, dividerSize 2 and startInset 16, this gives
        // 100 - 0 - 2 + 16 = 114 with the inset and 98 without, so by default the bar starts 2 px
        // left of the item.
        val start = if (this.startInsetEnabled) child.left - params.leftMargin - this.dividerSize + this.startInset else child.left - params.leftMargin - this.dividerSize
        val end = if (this.endInsetEnabled) child.right + params.rightMargin + this.dividerSize - this.endInset else child.right + params.rightMargin + this.dividerSize
        // The bar sits just below the item's bottom margin, in the space getItemOffsets reserved
        // below it.
        val mTop = child.bottom + params.bottomMargin
        val mBottom = mTop + this.dividerSize
        val mLeft = start.toFloat()
        val mRight = end.toFloat()
        canvas.drawRect(mLeft, mTop.toFloat(), mRight, mBottom.toFloat(), this.paint)
    }

    private fun drawLeftDivider(child: View, canvas: Canvas) {
        val params = child.layoutParams as RecyclerView.LayoutParams
        // Same inset rule as the horizontal bars, applied along the vertical axis from top to
        // bottom.
        val start = if (this.startInsetEnabled) child.top - params.topMargin - this.dividerSize + this.startInset else child.top - params.topMargin - this.dividerSize
        val end = if (this.endInsetEnabled) child.bottom + params.bottomMargin + this.dividerSize - this.endInset else child.bottom + params.bottomMargin + this.dividerSize
        val mTop = start.toFloat()
        val mBottom = end.toFloat()
        // The right edge touches the item's left margin, and the bar extends dividerSize further
        // left into the reserved left offset.
        val mRight = (child.left - params.leftMargin).toFloat()
        val mLeft = mRight - this.dividerSize.toFloat()
        canvas.drawRect(mLeft, mTop, mRight, mBottom, this.paint)
    }

    private fun drawRightDivider(child: View, canvas: Canvas) {
        val params = child.layoutParams as RecyclerView.LayoutParams
        val start = if (this.startInsetEnabled) child.top - params.topMargin - this.dividerSize + this.startInset else child.top - params.topMargin - this.dividerSize
        val end = if (this.endInsetEnabled) child.bottom + params.bottomMargin + this.dividerSize - this.endInset else child.bottom + params.bottomMargin + this.dividerSize
        val mTop = start.toFloat()
        val mBottom = end.toFloat()
        // Mirror of the left bar: it starts at the outer edge of the right margin and grows
        // outward by dividerSize.
        val mLeft = (child.right + params.rightMargin).toFloat()
        val mRight = mLeft + this.dividerSize.toFloat()
        canvas.drawRect(mLeft, mTop, mRight, mBottom, this.paint)
    }

    private fun drawTopDivider(child: View, canvas: Canvas) {
        val params = child.layoutParams as RecyclerView.LayoutParams
        val start = if (this.startInsetEnabled) child.left - params.leftMargin - this.dividerSize + this.startInset else child.left - params.leftMargin - this.dividerSize
        val end = if (this.endInsetEnabled) child.right + params.rightMargin + this.dividerSize - this.endInset else child.right + params.rightMargin + this.dividerSize
        // The bottom edge meets the top margin, and the bar grows upward by dividerSize.
        val mBottom = child.top - params.topMargin
        val mTop = mBottom - this.dividerSize
        val mLeft = start.toFloat()
        val mRight = end.toFloat()
        canvas.drawRect(mLeft, mTop.toFloat(), mRight, mBottom.toFloat(), this.paint)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // viewLayoutPosition is the position from the latest layout pass, so offsets follow the
        // laid-out order.
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        val mLeft: Int
        if (this.drawLeft) {
            // Example with dividerSize 2 and includeEdge false: position 0 gets a left offset of 0
            // and every later position gets 2; with includeEdge true every position gets 2.
            if (position != 0) {
                mLeft = this.dividerSize
            } else {
                mLeft = if (this.includeEdge) this.dividerSize else 0
            }
        } else {
            mLeft = 0
        }
        val mTop: Int
        if (this.drawTop) {
            if (position != 0) {
                mTop = this.dividerSize
            } else {
                mTop = if (this.includeEdge) this.dividerSize else 0
            }
        } else {
            mTop = 0
        }
        val mRight: Int
        if (this.drawRight) {
            val adapter = parent.adapter
            if (adapter != null) {
                // The last adapter item keeps its right offset only when includeEdge is true; with
                // no adapter attached, nothing is reserved.
                if (position != adapter.itemCount - 1) {
                    mRight = this.dividerSize
                } else {
                    mRight = if (this.includeEdge) this.dividerSize else 0
                }
            } else {
                mRight = 0
            }
        } else {
            mRight = 0
        }
        val mBottom: Int
        if (this.drawBottom) {
            val adapter = parent.adapter
            if (adapter != null) {
                // Example with 5 items and dividerSize 2: positions 0–3 get a 2 px bottom gap, and
                // position 4 gets 0 unless includeEdge is set.
                if (position != adapter.itemCount - 1) {
                    mBottom = this.dividerSize
                } else {
                    mBottom = if (this.includeEdge) this.dividerSize else 0
                }
            } else {
                mBottom = 0
            }
        } else {
            mBottom = 0
        }
        // The values go in left, top, right, bottom order. When top and bottom are both enabled,
        // two adjacent items are separated by twice dividerSize.
        outRect.set(mLeft, mTop, mRight, mBottom)
    }

    /**
     * Draws for each child currently attached, not for each adapter item, and paints each enabled
     * side independently in left, top, right, bottom order.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        if (childCount > 0) {
            var i = 0
            // The do-while always runs at least once, which is why it sits inside the childCount >
            // 0 guard.
            do {
                val child = parent.getChildAt(i++)
                if (this.drawLeft) {
                    this.drawLeftDivider(child, c)
                }
                if (this.drawTop) {
                    this.drawTopDivider(child, c)
                }
                if (this.drawRight) {
                    this.drawRightDivider(child, c)
                }
                if (this.drawBottom) {
                    this.drawBottomDivider(child, c)
                }
            } while (i < childCount)
        }

    }
}
