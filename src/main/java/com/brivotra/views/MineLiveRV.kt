/*
 * A RecyclerView that paints one vertical line near its left edge on every draw, using a paint
 * prepared once in init.
 */
package com.brivotra.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil

//左边的线

class MineLiveRV(context: Context) : RecyclerView(context) {
    private val paint = Paint()
    private var indent = 0f
    private val sizer: ParamsUtil = ParamsUtil.getInstance1080_1920()


    init {
        paint.isAntiAlias = true
        paint.strokeWidth = sizer.scaleWidth(8f)
        paint.color = -1315856
        paint.style = Paint.Style.FILL
        indent = sizer.scaleWidth(13f)
    }

    override fun onDraw(c: Canvas) {
        super.onDraw(c)
        // onDraw runs before the children are dispatched, so the item views are drawn over this
        // line.
        c.drawLine(sizer.scaleWidth(33f), sizer.scaleHeight(36f), sizer.scaleWidth(33f), this.bottom.toFloat(), paint) //画线

    }
}
