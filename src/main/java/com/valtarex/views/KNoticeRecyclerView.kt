/*
 * Draws a fixed vertical line in each draw pass, at scaled x 33 from scaled y 50 down to the
 * view's bottom. The paint is configured once in init and reused. The coordinates are view
 * coordinates, so the line does not move when the items scroll.
 */
package com.valtarex.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil

class KNoticeRecyclerView(mContext: Context) : RecyclerView(mContext) {

    private var linePaint = Paint()
    private val layoutScaler: ParamsUtil = ParamsUtil.instance

    init {
        linePaint.isAntiAlias = true
        // The stroke width sets the line's thickness, which is the scaled width 8.
        linePaint.strokeWidth = layoutScaler.scaleWidth(8f)
        linePaint.color = 0xFFEBEBF0.toInt()
        linePaint.style = Paint.Style.FILL // 设置填充样式为完全填充
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val line_x = layoutScaler.scaleWidth(33f)
        canvas.drawLine(
            line_x,
            layoutScaler.getScaledHeight(50.0f).toFloat(),
            line_x,
            height.toFloat(),
            linePaint
        )
    }
}
