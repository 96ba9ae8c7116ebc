/*
 * Paints a speech-bubble background: a rounded rectangle with a triangular pointer on its top
 * edge. It is drawn once as a shadow outline over the full bounds, and once as a fill outline
 * pulled in by the margin values. All geometry comes from the constructor. draw rebuilds both
 * paths on every call, tracing each one clockwise from the pointer through the top edge and the
 * four corners back to its start. One scratch RectF is re-set just before each corner arc, so each
 * set must stay directly ahead of its arcTo.
 */
package com.valtarex.rhythm.view

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

class BubbleDrawable(
    shadowPath: Path,
    bubbleLeadBaseStartX: Float,
    bubbleVerticalInset: Float,
    bubblePath: Path,
    bubbleLeadPeakStartX: Float,
    bubbleLeadStartY: Float,
    bubbleLeadTipX: Float,
    bubbleLeadHeight: Float,
    bubbleLeadBaseEndX: Float,
    bubbleLeadPeakEndX: Float,
    bubbleWidth: Int,
    bubbleRadius: Float,
    bubbleRect: RectF,
    bubbleLeadLeftMargin: Int,
    bubbleHeight: Int,
    bubbleLeadTopMargin: Int,
    shadowPaint: Paint,
    paint: Paint
) : Drawable() {
    private val shadowPath: Path = shadowPath
    private val bubbleLeadBaseStartX: Float = bubbleLeadBaseStartX
    private val bubbleVerticalInset: Float = bubbleVerticalInset
    private val bubblePath: Path = bubblePath
    private val bubbleLeadPeakStartX: Float = bubbleLeadPeakStartX
    private val bubbleLeadStartY: Float = bubbleLeadStartY
    private val bubbleLeadTipX: Float = bubbleLeadTipX
    private val bubbleLeadHeight: Float = bubbleLeadHeight
    private val bubbleLeadBaseEndX: Float = bubbleLeadBaseEndX
    private val bubbleLeadPeakEndX: Float = bubbleLeadPeakEndX
    private val bubbleWidth: Int = bubbleWidth
    private val bubbleRadius: Float = bubbleRadius
    private val bubbleRect: RectF = bubbleRect
    private val bubbleLeadLeftMargin: Int = bubbleLeadLeftMargin
    private val bubbleHeight: Int = bubbleHeight
    private val bubbleLeadTopMargin: Int = bubbleLeadTopMargin
    private val shadowPaint: Paint = shadowPaint
    private val paint: Paint = paint
    /**
     * Paths accumulate segments, so both are reset first; otherwise each redraw would append
     * another outline onto the old ones.
     */
    override fun draw(canvas: Canvas) {
        shadowPath.reset()
        bubblePath.reset()
        // The shadow pointer rises from the top edge at y = bubbleVerticalInset to its tip at y =
        // 0, so the triangle is as tall as the inset. The fill pointer runs between the narrower
        // peak x values and reaches up only to bubbleLeadHeight.
        shadowPath.moveTo(
            bubbleLeadBaseStartX, bubbleVerticalInset
        )
        bubblePath.moveTo(
            bubbleLeadPeakStartX, bubbleLeadStartY
        )
        shadowPath.lineTo(bubbleLeadTipX, 0f)
        bubblePath.lineTo(bubbleLeadTipX, bubbleLeadHeight)
        shadowPath.lineTo(
            bubbleLeadBaseEndX, bubbleVerticalInset
        )
        bubblePath.lineTo(
            bubbleLeadPeakEndX, bubbleLeadStartY
        )
        // Each edge stops one radius short of the corner, so the following arc starts where the
        // line ends. Example: bubbleWidth 281, bubbleRadius 12 and bubbleVerticalInset 11 end the
        // line at (269, 11). The rect below is then (257, 11, 281, 35), and the arc sweeps from
        // -90° (top) to 0° (right), ending at (281, 23).
        shadowPath.lineTo(
            bubbleWidth - bubbleRadius, bubbleVerticalInset
        )
        bubbleRect.set(
            bubbleWidth - bubbleRadius * 2,
            bubbleVerticalInset,
            bubbleWidth.toFloat(),
            bubbleVerticalInset + bubbleRadius * 2
        )
        shadowPath.arcTo(bubbleRect, -90f, 90f)
        // The fill outline is inset on every side. Its right side is at bubbleWidth -
        // bubbleLeadLeftMargin, its left at bubbleLeadLeftMargin, its top at bubbleLeadStartY and
        // its bottom at bubbleHeight - bubbleLeadTopMargin. Every fill corner rect shifts by the
        // same amounts.
        bubblePath.lineTo(
            bubbleWidth - bubbleRadius - bubbleLeadLeftMargin,
            bubbleLeadStartY
        )
        bubbleRect.set(
            bubbleWidth - bubbleRadius * 2 - bubbleLeadLeftMargin,
            bubbleLeadStartY,
            bubbleWidth.toFloat() - bubbleLeadLeftMargin,
            bubbleLeadStartY + bubbleRadius * 2
        )
        bubblePath.arcTo(bubbleRect, -90f, 90f)
        shadowPath.lineTo(
            bubbleWidth.toFloat(),
            bubbleHeight - bubbleRadius
        )
        bubbleRect.set(
            bubbleWidth - bubbleRadius * 2,
            bubbleHeight - bubbleRadius * 2,
            bubbleWidth.toFloat(),
            bubbleHeight.toFloat()
        )
        // Start angles step through -90, 0, 90 and 180, each with a 90° sweep; Android measures 0°
        // at the right and turns clockwise on screen.
        shadowPath.arcTo(bubbleRect, 0f, 90f)
        bubblePath.lineTo(
            bubbleWidth.toFloat() - bubbleLeadLeftMargin,
            bubbleHeight - bubbleRadius - bubbleLeadTopMargin
        )
        bubbleRect.set(
            bubbleWidth - bubbleRadius * 2 - bubbleLeadLeftMargin,
            bubbleHeight - bubbleRadius * 2 - bubbleLeadTopMargin,
            bubbleWidth.toFloat() - bubbleLeadLeftMargin,
            bubbleHeight.toFloat() - bubbleLeadTopMargin
        )
        bubblePath.arcTo(bubbleRect, 0f, 90f)
        shadowPath.lineTo(
            bubbleRadius,
            bubbleHeight.toFloat()
        )
        bubbleRect.set(
            0f,
            bubbleHeight - bubbleRadius * 2,
            bubbleRadius * 2,
            bubbleHeight.toFloat()
        )
        shadowPath.arcTo(bubbleRect, 90f, 90f)
        bubblePath.lineTo(
            bubbleLeadLeftMargin + bubbleRadius,
            bubbleHeight.toFloat() - bubbleLeadTopMargin
        )
        bubbleRect.set(
            bubbleLeadLeftMargin.toFloat(),
            bubbleHeight - bubbleRadius * 2 - bubbleLeadTopMargin,
            bubbleLeadLeftMargin + bubbleRadius * 2,
            bubbleHeight.toFloat() - bubbleLeadTopMargin
        )
        bubblePath.arcTo(bubbleRect, 90f, 90f)
        shadowPath.lineTo(
            0f, bubbleVerticalInset + bubbleRadius
        )
        bubbleRect.set(
            0f,
            bubbleVerticalInset,
            bubbleRadius * 2,
            bubbleVerticalInset + bubbleRadius * 2
        )
        shadowPath.arcTo(bubbleRect, 180f, 90f)
        bubblePath.lineTo(
            bubbleLeadLeftMargin.toFloat(),
            bubbleLeadStartY + bubbleRadius
        )
        bubbleRect.set(
            bubbleLeadLeftMargin.toFloat(),
            bubbleLeadStartY,
            bubbleLeadLeftMargin + bubbleRadius * 2,
            bubbleLeadStartY + bubbleRadius * 2
        )
        bubblePath.arcTo(bubbleRect, 180f, 90f)
        // close adds the last stretch of top edge, from the end of the top-left arc back to each
        // path's first point.
        shadowPath.close()
        bubblePath.close()
        // The shadow is drawn first so that the fill paints over it wherever the two outlines
        // overlap.
        canvas.drawPath(shadowPath, shadowPaint)
        canvas.drawPath(bubblePath, paint)
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(cf: ColorFilter?) {}
    /**
     * TRANSLUCENT because the rounded corners and the pointer's sides leave transparent pixels.
     */
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    override fun getIntrinsicWidth(): Int = bubbleWidth
    override fun getIntrinsicHeight(): Int = bubbleHeight
}
