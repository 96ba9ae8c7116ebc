/*
 * Draws a filled rounded rectangle, optionally ringed by a stroked border, behind the view's text,
 * then lets the text view draw its text on top. The corner radius follows half the height unless
 * setRds fixes it, while setBoundWidth and setBoundColor set the border, and each setter
 * invalidates so the view redraws.
 */
package com.zalrabex.bl.view.textviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class CircleNumTextView : AppCompatTextView {

    private var radius: Float = 0f

    private var innerRadius: Float = 0f

    /**
     * True while radius is derived from height, so each draw recomputes it and follows size
     * changes; setRds clears it.
     */
    private var radiusFromHeight = false

    var paintColor: Int = 0 // 默认 红色 -2464154
        set(value) {
            field = value
            // initPaints assigns paintColor before it creates fillPaint, so the setter must skip
            // the paint until it exists.
            if (::fillPaint.isInitialized) fillPaint.color = value
            invalidate()
        }

    private var boundColor: Int = 0

    private lateinit var fillPaint: Paint

    private lateinit var fillRect: RectF

    private lateinit var boundPaint: Paint

    private lateinit var boundRect: RectF

    /**
     * Zero means no border is drawn, and only setBoundWidth changes it.
     */
    private var boundWidth = 0f

    constructor(context: Context) : super(context) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPaints()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initPaints()
    }

    private fun initPaints() {
        paintColor = -0x25999a
        boundColor = -0x1
        fillPaint = Paint()
        fillPaint.isAntiAlias = true
        fillPaint.color = paintColor
        fillPaint.style = Paint.Style.FILL

        fillRect = RectF()

        boundRect = RectF()

        boundPaint = Paint()
        boundPaint.isAntiAlias = true
        boundPaint.color = boundColor
        boundPaint.style = Paint.Style.STROKE
        boundPaint.strokeWidth = boundWidth
    }

    override fun onDraw(canvas: Canvas?) {
        try {
            val width = width
            val height = height

            if (radius == 0f || radiusFromHeight) {
                radius = (height / 2).toFloat()
                radiusFromHeight = true
            }

            if (radius > 0f) {

                // With a border, radius is recomputed here from height even if setRds set it.
                // Example: height 40 and boundWidth 4 give radius 16 and innerRadius 18.
                if (boundWidth > 0f) {
                    // The border takes up boundWidth, so the fill is inset by it
                    radius = (height.toFloat() - 2 * boundWidth) / 2
                    innerRadius = (height.toFloat() - boundWidth) / 2

                    // The stroke is centred on its path, so insetting by half the width keeps the
                    // border inside the view.
                    boundRect[boundWidth / 2, boundWidth / 2, width.toFloat() - boundWidth / 2] = height.toFloat() - boundWidth / 2

                    canvas?.drawRoundRect(boundRect, innerRadius, innerRadius, boundPaint)

                    fillRect[boundWidth, boundWidth, width.toFloat() - boundWidth] = height.toFloat() - boundWidth

                    canvas?.drawRoundRect(fillRect, radius, radius, fillPaint)

                } else {
                    fillRect[0f, 0f, width.toFloat()] = height.toFloat()

                    canvas?.drawRoundRect(fillRect, radius, radius, fillPaint)
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Runs after the background so the text is painted over it, even when the drawing above
        // threw.
        super.onDraw(canvas)
    }

    fun setBoundColor(boundColor: Int) {
        this.boundColor = boundColor
        boundPaint.color = boundColor
        invalidate()
    }

    fun setBoundWidth(boundWidth: Float) {
        this.boundWidth = boundWidth
        boundPaint.strokeWidth = boundWidth
        invalidate()
    }

    fun setRds(rds: Float) {
        this.radius = rds
        radiusFromHeight = false
        invalidate()
    }
}
