/*
 * Fills its whole area with one colour softened by a normal blur mask filter of radius 25.
 * maskColor starts at 0, which is fully transparent, until setMaskColor is called.
 */
package com.valtarex.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

class MaskView(context: Context) : View(context) {
    private var maskColor = 0

    private var paint: Paint = Paint()

    init {
        // 初始化画笔属性
        paint.style = Paint.Style.FILL
    }

    /**
     * The lint suppression covers the BlurMaskFilter that is created anew on every onDraw.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 绘制整块模糊遮罩
        paint.color = maskColor
        paint.setMaskFilter(BlurMaskFilter(25f, BlurMaskFilter.Blur.NORMAL))
        canvas.drawRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            paint
        )
    }

    /**
     * This only stores the colour and does not invalidate the view, so the new colour shows on the
     * next redraw.
     */
    fun setMaskColor(maskColor: Int) {
        this.maskColor = maskColor
    }
}
