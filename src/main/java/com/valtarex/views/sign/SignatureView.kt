package com.valtarex.views.sign

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * 手写签名板：按手指移动速度改变笔画粗细，快则细、慢则粗
 * The stroke width moves between minWidth and maxWidth; the velocity filter weight smooths how
 * fast it follows the finger's speed.
 */
class SignatureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** Every method has an empty default, so a listener overrides only what it needs. */
    interface OnSignedListener {
        fun onSignStart() {}
        fun onSignStarted() {}
        fun onSigned() {}
        fun onSignEnded() {}
        fun onCleared() {}
        fun onSignCleared() {}
    }

    private class Dot(val x: Float, val y: Float, val width: Float)

    private val strokes = ArrayList<ArrayList<Dot>>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = Color.BLACK
    }
    private var minWidth = 3f
    private var maxWidth = 9f
    private var velocityFilterWeight = 0.9f
    private var lastVelocity = 0f
    private var lastTime = 0L
    private var listener: OnSignedListener? = null

    fun setMinWidth(width: Float) {
        minWidth = width
    }

    fun setMaxWidth(width: Float) {
        maxWidth = width
    }

    fun setVelocityFilterWeight(weight: Float) {
        velocityFilterWeight = weight
    }

    fun setPenColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setOnSignedListener(listener: OnSignedListener?) {
        this.listener = listener
    }

    fun isEmpty(): Boolean = strokes.isEmpty()

    fun clear() {
        strokes.clear()
        invalidate()
        listener?.onCleared()
        listener?.onSignCleared()
    }

    /** The signature on a white background, or null while nothing has been drawn. */
    fun getSignatureBitmap(): Bitmap? {
        if (isEmpty() || width <= 0 || height <= 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        drawStrokes(canvas)
        return bitmap
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                parent?.requestDisallowInterceptTouchEvent(true)
                strokes.add(ArrayList())
                lastVelocity = 0f
                lastTime = event.eventTime
                addDot(event.x, event.y, (minWidth + maxWidth) / 2)
                listener?.onSignStart()
                listener?.onSignStarted()
            }
            MotionEvent.ACTION_MOVE -> {
                val stroke = strokes.lastOrNull() ?: return true
                val last = stroke.last()
                val dx = event.x - last.x
                val dy = event.y - last.y
                val dt = max(1L, event.eventTime - lastTime)
                val velocity = velocityFilterWeight * (sqrt(dx * dx + dy * dy) / dt) +
                        (1 - velocityFilterWeight) * lastVelocity
                lastVelocity = velocity
                lastTime = event.eventTime
                addDot(event.x, event.y, max(minWidth, min(maxWidth, maxWidth / (velocity + 1))))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener?.onSigned()
                listener?.onSignEnded()
            }
            else -> return false
        }
        invalidate()
        return true
    }

    private fun addDot(x: Float, y: Float, width: Float) {
        strokes.last().add(Dot(x, y, width))
    }

    private fun drawStrokes(canvas: Canvas) {
        for (stroke in strokes) {
            if (stroke.size == 1) {
                paint.strokeWidth = stroke[0].width
                canvas.drawPoint(stroke[0].x, stroke[0].y, paint)
            }
            for (i in 1 until stroke.size) {
                paint.strokeWidth = stroke[i].width
                canvas.drawLine(stroke[i - 1].x, stroke[i - 1].y, stroke[i].x, stroke[i].y, paint)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawStrokes(canvas)
    }
}
