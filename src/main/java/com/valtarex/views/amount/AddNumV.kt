/*
 * Draws a rounded plus sign centered in the view, sized from the smaller of its width and height.
 * It uses one of two colors chosen by the enabled state. setEnabled picks the color and requests a
 * redraw, while setEnableStateColor changes the two stored colors.
 */
package com.valtarex.views.amount

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/**
 * Lint's constructor warning is suppressed because the only constructor takes an Activity, so this
 * view cannot be inflated from XML.
 */
@SuppressLint("ViewConstructor")
class AddNumV(context : Activity) : View(context) {
    private val paint = Paint()
    private val rectHorizontal = RectF()
    private val rectVertical = RectF()
    private val activity = context

    private var enableColor = 0xff868fbf.toInt()

    private var disableColor = 0xffafafaf.toInt()

    private var nowColor = enableColor
    init {
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    fun getContextActivity(): Activity {
        return activity
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Nothing is drawn when the canvas is null.
        canvas?.let {
            val width = width
            val height = height
            val min = if (height < width) height else width

            paint.color = nowColor

            // Arm length and thickness scale with the shorter side. With min 100, the arm is about
            // 28.8, the thickness about 5.5 and the corner radius about 2.7, which is half the
            // thickness, so the bar ends are fully rounded.
            val rectMax = min * 0.28767124f
            val rectMin = rectMax * 0.1904762f
            val rectRadius = rectMin / 2
            // Both bars are centered on the view's center, so they cross in the middle even when
            // width and height differ.
            val rectHorizontalLeft = width / 2f - rectMax / 2
            val rectHorizontalTop = height / 2f - rectMin / 2
            val rectVerticalLeft = width / 2f - rectMin / 2
            val rectVerticalTop = height / 2f - rectMax / 2

            rectHorizontal.set(
                rectHorizontalLeft,
                rectHorizontalTop,
                rectHorizontalLeft + rectMax,
                rectHorizontalTop + rectMin
            )

            it.drawRoundRect(rectHorizontal, rectRadius, rectRadius, paint)
            it.save()

            rectVertical.set(
                rectVerticalLeft,
                rectVerticalTop,
                rectVerticalLeft + rectMin,
                rectVerticalTop + rectMax
            )

            it.drawRoundRect(rectVertical, rectRadius, rectRadius, paint)
            it.restore()
        }
    }

    /**
     * Only the stored colors change and nowColor keeps its value, so the new colors appear after
     * the next setEnabled call.
     */
    fun setEnableStateColor(enableColor : Int = 0xff868fbf.toInt(), disableColor : Int = 0xffafafaf.toInt()){
        this.enableColor = enableColor
        this.disableColor = disableColor

        postInvalidate()

    }

    /**
     * postInvalidate schedules a redraw with the newly chosen color and may be called from any
     * thread.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled){
            nowColor = enableColor
            postInvalidate()
        } else {
            nowColor = disableColor
            postInvalidate()
        }
    }
}
