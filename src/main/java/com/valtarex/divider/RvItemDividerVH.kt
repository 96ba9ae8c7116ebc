/*
 * Reserves space around RecyclerView items and paints it with one fill colour. getItemOffsets
 * gives each item dividerSize pixels on the left and/or top, depending on the flags. onDraw then
 * fills those gaps from each attached child's current bounds and margins. Without includeEdges the
 * first item gets no leading space. With it, every item gets leading space and the last adapter
 * item also gets trailing space, drawn as a right or bottom edge. startInset and endInset shorten
 * each bar from its start and end along its length.
 */
package com.valtarex.divider

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import androidx.recyclerview.widget.RecyclerView.LayoutParams

/**
 * RecyclerView 分隔线装饰：可绘制条目左侧/顶部分隔线，includeEdges 时额外绘制最后一项的右侧/底部边缘
 */
class RvItemDividerVH(
    color: Int = Color.TRANSPARENT,
    private val showLeftDivider: Boolean = false,
    private val showTopDivider: Boolean = false,
    private val dividerSize: Int = 0,
    private val includeEdges: Boolean = false,
    private val hasStartInset: Boolean = false,
    private val startInset: Int = 0,
    private val hasEndInset: Boolean = false,
    private val endInset: Int = 0
) : ItemDecoration() {
    /**
     * Assigned once and never reassigned, so each !! below finds it set.
     */
    private var paint: Paint? = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint!!.color = color
        paint!!.style = Paint.Style.FILL
    }

    /**
     * Same as the primary constructor with both insets turned off.
     */
    constructor(
        color: Int = Color.TRANSPARENT,
        showLeftDivider: Boolean = false,
        showTopDivider: Boolean = false,
        dividerSize: Int = 0,
        includeEdges: Boolean = false
    ) : this(color, showLeftDivider, showTopDivider, dividerSize, includeEdges, false, 0, false, 0)

    /**
     * The bar reaches dividerSize beyond the child's left and right margins, so it covers the
     * corners beside the item. startInset is added to the left end and endInset taken off the
     * right end. For example, left 100, margin 0, dividerSize 2 and startInset 10 give 100 - 0 - 2
     * + 10 = 108.
     */
    private fun drawBottomEdge(childView: View, canvas: Canvas) {
        val layoutParams =
            childView.layoutParams as LayoutParams
        var left = childView.left - layoutParams.leftMargin - dividerSize
        if (hasStartInset) {
            left = childView.left - layoutParams.leftMargin - dividerSize + startInset
        }
        var right = childView.right + layoutParams.rightMargin + dividerSize
        if (hasEndInset) {
            right =
                childView.right + layoutParams.rightMargin + dividerSize - endInset
        }
        val bottom = childView.bottom + layoutParams.bottomMargin
        // The rect runs downward from the bottom margin, so the variable named top holds the lower
        // y.
        val top = bottom + dividerSize
        canvas.drawRect(
            left.toFloat(),
            bottom.toFloat(),
            right.toFloat(),
            top.toFloat(),
            paint!!
        )
    }

    /**
     * A vertical bar of width dividerSize that ends at the child's left margin. Its ends reach
     * dividerSize past the top and bottom margins, minus startInset at the top and endInset at the
     * bottom.
     */
    private fun drawLeftDivider(childView: View, canvas: Canvas) {
        val layoutParams =
            childView.layoutParams as LayoutParams
        var top = childView.top - layoutParams.topMargin - dividerSize
        if (hasStartInset) {
            top = childView.top - layoutParams.topMargin - dividerSize + startInset
        }
        var bottom =
            childView.bottom + layoutParams.bottomMargin + dividerSize
        if (hasEndInset) {
            bottom =
                childView.bottom + layoutParams.bottomMargin + dividerSize - endInset
        }
        val right = childView.left - layoutParams.leftMargin
        val left = right - dividerSize
        canvas.drawRect(
            left.toFloat(),
            top.toFloat(),
            right.toFloat(),
            bottom.toFloat(),
            paint!!
        )
    }

    /**
     * Mirror of drawLeftDivider that starts at the right margin and extends dividerSize outward.
     */
    private fun drawRightEdge(childView: View, canvas: Canvas) {
        val layoutParams =
            childView.layoutParams as LayoutParams
        var top = childView.top - layoutParams.topMargin - dividerSize
        if (hasStartInset) {
            top = childView.top - layoutParams.topMargin - dividerSize + startInset
        }
        var bottom = childView.bottom + layoutParams.bottomMargin + dividerSize
        if (hasEndInset) {
            bottom =
                childView.bottom + layoutParams.bottomMargin + dividerSize - endInset
        }
        val left = childView.right + layoutParams.rightMargin
        val right = left + dividerSize
        canvas.drawRect(
            left.toFloat(),
            top.toFloat(),
            right.toFloat(),
            bottom.toFloat(),
            paint!!
        )
    }

    /**
     * A horizontal bar just above the top margin. For example, child top 50, topMargin 4 and
     * dividerSize 2 fill y from 44 to 46.
     */
    private fun drawTopDivider(childView: View, canvas: Canvas) {
        val layoutParams =
            childView.layoutParams as LayoutParams
        var left = childView.left - layoutParams.leftMargin - dividerSize
        if (hasStartInset) {
            left = childView.left - layoutParams.leftMargin - dividerSize + startInset
        }
        var right = childView.right + layoutParams.rightMargin + dividerSize
        if (hasEndInset) {
            right =
                childView.right + layoutParams.rightMargin + dividerSize - endInset
        }
        val bottom = childView.top - layoutParams.topMargin
        val top = bottom - dividerSize
        canvas.drawRect(
            left.toFloat(),
            top.toFloat(),
            right.toFloat(),
            bottom.toFloat(),
            paint!!
        )
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutParams =
            view.layoutParams as LayoutParams
        // This is the layout position, compared below against the adapter's last index, itemCount
        // - 1.
        val itemPosition = layoutParams.viewLayoutPosition
        val left: Int
        val right: Int
        // With dividerSize 2 and no includeEdges, item 0 gets left 0 and every later item gets
        // left 2, with no right space. With includeEdges, every item gets 2 on the left and the
        // last item also gets 2 on the right.
        if (showLeftDivider) {
            left = if (includeEdges) {
                dividerSize
            } else {
                if (itemPosition == 0) 0 else dividerSize
            }
            right =
                if (includeEdges && parent.adapter != null && itemPosition == parent.adapter!!
                        .itemCount - 1
                ) {
                    dividerSize
                } else {
                    0
                }
        } else {
            // Chained assignment: both sides are 0 when the flag is off.
            right = 0
            left = right
        }
        val top: Int
        val bottom: Int
        if (showTopDivider) {
            // Same rule on the vertical axis, using top and bottom.
            top = if (includeEdges) {
                dividerSize
            } else {
                if (itemPosition == 0) 0 else dividerSize
            }
            bottom =
                if (includeEdges && parent.adapter != null && itemPosition == parent.adapter!!
                        .itemCount - 1
                ) {
                    dividerSize
                } else {
                    0
                }
        } else {
            bottom = 0
            top = bottom
        }
        // The indexed assignment calls Rect.set(left, top, right, bottom).
        outRect[left, top, right] = bottom
    }

    /**
     * ItemDecoration.onDraw runs before the children draw, so item content paints over any overlap
     * with these bars.
     */
    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val view = parent.getChildAt(i)
                if (showLeftDivider) {
                    drawLeftDivider(view, canvas)
                }
                if (showTopDivider) {
                    drawTopDivider(view, canvas)
                }
                // The trailing edge goes with the last attached child (childCount - 1), which is
                // the last item only when that item is laid out on screen.
                if (showLeftDivider && includeEdges && i == childCount - 1) {
                    drawRightEdge(view, canvas)
                }
                if (showTopDivider && includeEdges && i == childCount - 1) {
                    drawBottomEdge(view, canvas)
                }
            }
        }
    }
}
