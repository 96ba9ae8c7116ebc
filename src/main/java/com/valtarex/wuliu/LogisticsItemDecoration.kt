package com.valtarex.wuliu

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.LayoutAdapter

class LogisticsItemDecoration(private val context: Context) :
    RecyclerView.ItemDecoration() {
    private val sizer = LayoutAdapter()
    private val firstDotRadius: Float
    private val dotRadius: Float
    private val whitePaint: Paint
    private val linePaint: Paint
    private val dotPaint: Paint

    init {
        firstDotRadius = sizer.toWidthPxFloat(8f)
        dotRadius = sizer.toWidthPxFloat(8f)

        whitePaint = Paint()
        whitePaint.setAntiAlias(true)
        whitePaint.setColor(Color.WHITE)
        whitePaint.setStyle(Paint.Style.FILL)

        linePaint = Paint()
        linePaint.setAntiAlias(true)
        linePaint.setStrokeWidth(sizer.toWidthPxFloat(2f))
        linePaint.setColor(-0x272728)
        linePaint.setStyle(Paint.Style.FILL)

        dotPaint = Paint()
        dotPaint.setAntiAlias(true)
        dotPaint.setColor(-0x272728)
        dotPaint.setStyle(Paint.Style.FILL)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // The 96-unit left offset reserves the timeline column where onDraw puts dots and lines at
        // x = 56. The 40-unit bottom gap is the same length onDraw adds to each line, so a line
        // reaches the next row's top.
        outRect.top = 0
        outRect.bottom = sizer.toHeightPx(40f)
        outRect.left = sizer.toWidthPx(96f)
        outRect.right = sizer.toWidthPx(40f)
    }

    // Draws a timeline: a dot per item and a connecting line below every item except the last;
    // the first item's dot is highlighted.
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val childCount = parent.childCount
        if (childCount <= 0) {
            return
        }

        var i = 0
        // Runs at least once, which is safe because childCount > 0 was checked above.
        while (true) {
            val child = parent.getChildAt(i)
            val p = parent.getChildLayoutPosition(child)
            val childE = parent.adapter
            val top = child.top.toFloat()
            val bottom = child.bottom.toFloat()
            val x = sizer.toWidthPxFloat(56f)
            val cx = sizer.toWidthPxFloat(56f)

            // dotPaint is shared by all rows, so every branch sets its color; otherwise the first
            // row's color would carry over to later dots. When the list has a single item, that
            // row is also the last, so it gets no line.
            if (p == 0) {
                if (childE == null || p != childE.itemCount - 1) {
                    c.drawLine(x, top, x, bottom + sizer.toHeightPx(40f), linePaint)
                }
                dotPaint.color = -0xe66ba
                // The center is placed at top + radius so the dot's top edge lines up with the
                // row's top.
                c.drawCircle(cx, top + firstDotRadius, firstDotRadius, dotPaint)
            } else if (childE != null && p == (childE.itemCount - 1)) {
                dotPaint.color = -0x272728
                c.drawCircle(cx, top + dotRadius, dotRadius, dotPaint)
            } else {
                c.drawLine(x, top, x, bottom + sizer.toHeightPx(40f), linePaint)
                dotPaint.color = -0x272728
                c.drawCircle(cx, top + dotRadius, dotRadius, dotPaint)
            }

            if (++i >= childCount) break
        }
    }
}
