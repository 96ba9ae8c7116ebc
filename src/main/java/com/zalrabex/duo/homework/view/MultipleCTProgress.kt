/*
 * Draws a horizontal pill-shaped bar split into up to maxCount equal segments with a fixed gap
 * between them. Segments fill from the left, one per recorded Boolean: 0xff55af9b for true and
 * 0xffda6666 for false. Callers set maxCount first, then feed results one at a time through
 * setCurCountStatus or in bulk through setProgress. onDraw paints the grey rounded background
 * first. It then rounds only the outer ends of the first and last segments, so the filled part
 * keeps the background's shape.
 */
package com.zalrabex.duo.homework.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View

import com.valtarex.utils.ParamsUtil

class MultipleCTProgress(context: Context) : View(context) {
    private val sizeHelper = ParamsUtil.getInstance()
    /**
     * Horizontal space left empty between neighbouring segments, scaled through ParamsUtil like
     * the other sizes.
     */
    private val gap: Float = sizeHelper.scaleWidth(2f) // 区块之间间隔

    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = 0xfff1f1f1.toInt()
        style = Paint.Style.FILL
    }

    private val progressPaint = Paint().apply {
        isAntiAlias = true
        color = 0xff55af9b.toInt()
        style = Paint.Style.FILL
    }

    /**
     * Reused across segments and frames; each rounded segment resets it before adding its
     * rectangle, so earlier shapes are not drawn again.
     */
    private val roundPath = Path()
    /**
     * One entry per result in display order; true and false choose the segment color.
     */
    private var statuses = mutableListOf<Boolean>()
    private var maxCount: Int = 0

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()
        // Half the height makes both ends of the bar full semicircles.
        val radius = height / 2f  // 圆角半径

        // 绘制背景
        canvas.drawRoundRect(0f, 0f, width, height, radius, radius, backgroundPaint)

        val userStatusSize = statuses.size
        // With no limit or no results, only the empty background shows.
        if (maxCount <= 0 || userStatusSize <= 0) return

        // With a single segment, its result fills the whole bar with both ends rounded.
        if (maxCount <= 1) {
            progressPaint.color = if (statuses[0]) 0xff55af9b.toInt() else 0xffda6666.toInt()
            canvas.drawRoundRect(0f, 0f, width, height, radius, radius, progressPaint)
            return
        }

        // Worked example: width 300, gap 2, maxCount 3 gives (300 - 4) / 3 = 98.67 per segment, so
        // segment 2 starts at 2 * (98.67 + 2) = 201.33 and ends exactly at 300.
        val itemWidth: Float = (width - gap * (maxCount - 1)) / maxCount
        // 根据statuses依次绘制各个区块
        statuses.forEachIndexed { index, state ->
            progressPaint.color = if (state) 0xff55af9b.toInt() else 0xffda6666.toInt()
            // The index picks the corner shape: the first segment has rounded left corners, the
            // one at maxCount - 1 has rounded right corners, and all others are plain rectangles.
            when (index) {
                0 -> {
                    roundPath.run {
                        if (!isEmpty) {
                            reset()
                        }
                        canvas.save()
                        // index is 0 here, so the first segment starts at x = 0 with no gap before
                        // it.
                        canvas.translate(index * itemWidth, 0f)
                        // Radius pairs go top-left, top-right, bottom-right, bottom-left, so only
                        // the left side is rounded.
                        val roundCorner =
                            floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
                        addRoundRect(0f, 0f, itemWidth, height, roundCorner, Path.Direction.CW)
                        canvas.drawPath(this, progressPaint)
                        canvas.restore()
                    }
                }
                maxCount - 1 -> {
                    roundPath.run {
                        reset()
                        val roundCorner =
                            floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
                        val startX = index * (itemWidth + gap)
                        canvas.save()
                        canvas.translate(startX, 0f)
                        addRoundRect(0f, 0f, itemWidth, height, roundCorner, Path.Direction.CW)
                        canvas.drawPath(this, progressPaint)
                        canvas.restore()
                    }
                }
                else -> {
                    val startX = index * (itemWidth + gap)
                    // 直接绘制矩形（不需要Path）
                    canvas.save()
                    canvas.translate(startX, 0f)
                    canvas.drawRect(0f, 0f, itemWidth, height, progressPaint)
                    canvas.restore()
                }
            }
        }
    }

    fun setCurCountStatus(isEqual: Boolean) {
        // Results past maxCount are dropped; while maxCount is still 0, every call is ignored, so
        // setMaxCount must come first.
        if (statuses.size < maxCount) {
            statuses.add(isEqual)
            invalidate()
        }
    }

    fun setMaxCount(count: Int) {
        maxCount = count
    }

    fun setProgress(progress: MutableList<Boolean>) {
        val userStatusSize = progress.size
        // When progress has at least maxCount entries, its first maxCount replace the current
        // list. Otherwise the given list object itself becomes statuses, so later edits to
        // it show on the next draw.
        if (userStatusSize >= maxCount) {
            statuses = progress.subList(0, maxCount).toMutableList()
        } else {
            statuses = progress
        }
    }
}
