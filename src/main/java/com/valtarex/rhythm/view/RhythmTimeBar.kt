/*
 * Draws a vertical bar that fills upward from the bottom by a fraction from 0 to 1, in one colour
 * normally and another when the view is selected. drawableStateChanged keeps the fill drawable's
 * state matched to the view. setBarPercent clamps the value and redraws, but setMPercent stores it
 * raw and does neither.
 */
package com.valtarex.rhythm.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import com.valtarex.utils.ParamsUtil

class RhythmTimeBar(mContext: Context) : View(mContext) {
    private val paint: Paint = Paint()
    private val stateDrawable: StateListDrawable = StateListDrawable()
    private val color = intArrayOf(-0x2b1b01, -0xac7b04)
    private var percent = 0f
    
    init {
        paint.setStyle(Paint.Style.FILL)
        paint.setColor(Color.TRANSPARENT)
        paint.setAntiAlias(true)

        val r = ParamsUtil.getInstance14().scaleWidth(4f)
        // Radius pairs run top-left, top-right, bottom-right, bottom-left, so only the top corners
        // are rounded.
        val radii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        val defaultDrawable = GradientDrawable()
        defaultDrawable.setColor(color[0])
        defaultDrawable.setShape(GradientDrawable.RECTANGLE)
        defaultDrawable.cornerRadii = radii

        val selectedDrawable = GradientDrawable()
        selectedDrawable.setColor(color[1])
        selectedDrawable.setShape(GradientDrawable.RECTANGLE)
        selectedDrawable.cornerRadii = radii

        // The selected entry comes first because a StateListDrawable uses the first match, and the
        // empty state set matches everything.
        stateDrawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        stateDrawable.addState(intArrayOf(), defaultDrawable)
        
        stateDrawable.setState(getDrawableState())
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        if (stateDrawable.setState(getDrawableState())) {
            invalidate()
        }
    }

     fun getMPercent(): Float {
        return percent
    }

     fun setMPercent(percent: Float) {
        this.percent = percent
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawRect(0f, 0f, getWidth().toFloat(), getHeight().toFloat(), paint)
        // With height 200 and percent 0.25, top = 200 × 0.75 = 150, so the fill covers y 150 to
        // 200. A negative value from setMPercent skips the fill.
        if (percent >= 0) {
            val top = getHeight() * (1.0 - percent)

            stateDrawable.setBounds(0, top.toInt(), getWidth(), getHeight())
            stateDrawable.draw(canvas)

        }


    }

    fun setBarPercent(percent: Float = 0f) {
        this.percent = percent
        
        if (percent > 1) {
            this.percent = 1f
        } else if (percent < 0) {
            this.percent = 0f
        }
        
        invalidate()
    }
}
