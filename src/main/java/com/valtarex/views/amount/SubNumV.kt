/*
 * Draws a minus sign: a rounded horizontal bar centred in the view, colored according to the
 * enabled state. setEnabled switches between the enabled and disabled colors, and
 * setEnableStateColor replaces that pair; both request a redraw.
 */
package com.valtarex.views.amount

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

@SuppressLint("ViewConstructor")
class SubNumV(context: Activity) : View(context) {

    private val activityContext: Activity = context

    private val mPaint: Paint = Paint()
    private var currentEnableStateColor = Color.parseColor("#868FBF")
    private var enableStateColor = Color.parseColor("#868FBF")
    private var disableStateColor = Color.parseColor("#AFAFAF")
    private var roundRect = RectF()

    init {
        mPaint.isAntiAlias = true
        mPaint.style = Paint.Style.FILL
    }

    fun getActivityContext(): Activity {
        return activityContext
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        val width = this.width
        val height = this.height
        // The bar is sized from the smaller side so it stays in proportion in views that are not
        // square. For 55x60 the box is 55, the bar is about 15.8 wide and 3.0 tall, and its ends
        // are fully round because the corner radius is half its height.
        val shadowBoxSize = if (height < width) height else width
        mPaint.color = currentEnableStateColor
        val lineWidth = shadowBoxSize * (21f / 73)
        val lineHeight = lineWidth * (12f / 63)
        val xLeft = width / 2f - lineWidth / 2
        val yTop = height / 2f - lineHeight / 2
        roundRect.set(xLeft, yTop, xLeft + lineWidth, yTop + lineHeight)
        canvas.drawRoundRect(roundRect, lineHeight / 2, lineHeight / 2, mPaint)
        canvas.save()
    }

    /**
     * Stores the new pair but does not change the current color, so the new colors show after the
     * next setEnabled.
     */
    fun setEnableStateColor(enableColor: Int = Color.parseColor("#868FBF"),
                            disableColor: Int = Color.parseColor("#AFAFAF")) {
        enableStateColor = enableColor
        disableStateColor = disableColor
        postInvalidate()
    }

    /**
     * postInvalidate lets this be called from threads other than the UI thread.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            currentEnableStateColor = enableStateColor
            postInvalidate()
        } else {
            currentEnableStateColor = disableStateColor
            postInvalidate()
        }
    }
}
