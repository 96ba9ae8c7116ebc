/*
 * Builds a focusable popup with one tappable label drawn over a custom white speech bubble whose
 * arrow points down from its bottom edge. The constructor stacks an image view holding the bubble
 * drawable and a text view for the label in a RelativeLayout, and sizes everything with scaled
 * values from ParamsUtil. Callers register an OnDeleteListener and call showNearItem with an
 * item's screen position. An accepted tap on the label notifies the listener and then closes the
 * popup.
 */
package com.valtarex.rhythm.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenUtils2

open class DeletePopup(mContext: AppCompatActivity) : PopupWindow() {

    private val activity = mContext
    private var bubbleWidth = 0
    private var bubbleHeight = 0
    private val utils = ParamsUtil.getInstance14()
    private var deleteListener: OnDeleteListener? = null

    init {

        // Both sizes must be set before createBubbleDrawable runs below, because the drawable
        // reads them for every path coordinate and for its intrinsic size. Left at 0, the shape
        // would collapse.
        bubbleWidth = utils.getScaledHeight(166f)
        bubbleHeight = utils.getScaledWidth(97f)
        val rootLayout = RelativeLayout(mContext).apply {

            utils.applyLayoutParamsByType(
                utils.getTypeRelative(), this, bubbleWidth, bubbleHeight,
                utils.getNoMargin(),  utils.getNoMargin()
            )
            clipChildren = false
        }
        val bgImage = AppCompatImageView(mContext).apply {

            utils.applyLayoutParamsByType(
                utils.getTypeRelative(), this, bubbleWidth, bubbleHeight,
                utils.getNoMargin(),  utils.getNoMargin()
            )

            setImageDrawable(createBubbleDrawable())
        }
        rootLayout.addView(bgImage)


        val deleteTv =
            AppCompatTextView(mContext).apply {
                utils.applyLayoutParamsByTypeFull(
                    utils.getTypeRelative(),
                    this,
                    utils.getScaledHeight(162f),
                    utils.getScaledWidth(80f),
                    utils.getScaledHeight(2f),
                    utils.getScaledWidth(2f),
                    utils.getScaledHeight(2f),
                    utils.getNoMargin(),
                )
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    utils.scaleWidth(34f)
                )
                setTextColor(
                    0xff868fbf.toInt()
                )
                text = "删除"
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                includeFontPadding = false
            }
        rootLayout.addView(deleteTv)

        contentView = rootLayout
        width = bubbleWidth
        height = bubbleHeight
        // The popup is focusable and accepts outside touches, so a tap outside it dismisses it.
        // The transparent background set below keeps the bubble's corners see-through.
        isFocusable = true
        isOutsideTouchable = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = 13f
        }
        update()

        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.popupDelAnim



        deleteTv.setOnClickListener {

            // Taps for which isRepeatClick1(500) returns true are dropped. Otherwise the listener,
            // if any, is called before dismiss, so with a null listener the tap only closes the
            // popup.
            if (!CommonUtils.isRepeatClick1(500)) {
                deleteListener?.onDelete()
                dismiss()
            }
        }

    }

    /**
     * Returns a drawable that paints two closed outlines of the bubble. A translucent gray shadow
     * covers the full bounds, then a white fill is drawn inset by rightEdge at the sides and
     * bottomEdge at the top and bottom. The fill covers everything except a thin tinted rim. Sizes
     * are computed once here, and only the paths are rebuilt on each draw.
     */
    private fun createBubbleDrawable(): Drawable {

        val rightEdge = utils.getScaledHeight(2f).toFloat()

        val bottomEdge = utils.getScaledWidth(2f).toFloat()
        val cornerRadius =
            utils.scaleWidth(12f)
        // The body ends at arrowTipY, 13 scaled units above the bottom, and the arrow tip touches
        // bubbleHeight. arrowRectTop is that same line raised by bottomEdge for the inset fill.
        val arrowTipY =
            bubbleHeight - utils.scaleWidth(13f)
        val arrowRectTop =
            bubbleHeight - utils.scaleWidth(13f) - bottomEdge

        // The arrow base sits around the center. The shadow base runs from center−15 to center+13,
        // and the fill base from center−13 to center+13. With a 166-wide bubble, the fill base
        // runs from 70 to 96 and both tips sit at x 83.
        val arrowLeftX = bubbleWidth / 2f - utils.scaleHeight(15F)
        val arrowCenterXTop = bubbleWidth / 2f - utils.scaleHeight(13f)
        val arrowCenterX	=  bubbleWidth / 2f
        val arrowRightX =
            bubbleWidth / 2f + utils.scaleHeight(13f)

        val arrowRectRight = bubbleWidth / 2f + utils.scaleHeight(13f)

        val rectF = RectF()
        val shadowPaint = Paint().apply {
            color = 0x33bbc5d1 // 灰色半透明
            style = Paint.Style.FILL
            isAntiAlias = true

        }
        // 阴影路径 (外)
        val shadowPath = Path()
        val fillPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        // 填充路径 (内)
        val fillPath = Path()

        return object : Drawable() {
            override fun draw(canvas: Canvas) {
                // Resetting on each draw keeps segments from piling onto the previous outline.
                // Both paths start at top center and run clockwise. Each corner is a lineTo the
                // arc's start, followed by a 90° arcTo inside a 2·cornerRadius square.
                shadowPath.reset()
                fillPath.reset()
                shadowPath.moveTo(bubbleWidth / 2f, 0f)

                fillPath.moveTo(bubbleWidth / 2f, bottomEdge)

                // 右上角
                shadowPath.lineTo(bubbleWidth - cornerRadius, 0f)
                rectF.set(bubbleWidth - cornerRadius * 2, 0f, bubbleWidth.toFloat(), 0f + cornerRadius * 2)
                shadowPath.arcTo(rectF, -90f, 90f)

                fillPath.lineTo(bubbleWidth - cornerRadius - rightEdge, bottomEdge)
                rectF.set(
                    bubbleWidth - cornerRadius * 2 - rightEdge,
                    bottomEdge,
                    bubbleWidth.toFloat() - rightEdge,
                    bottomEdge + cornerRadius * 2
                )
                fillPath.arcTo(rectF, -90f, 90f)


                // 右下角
                shadowPath.lineTo(bubbleWidth.toFloat(), arrowTipY - cornerRadius)
                rectF.set(bubbleWidth - cornerRadius * 2, arrowTipY - cornerRadius * 2, bubbleWidth.toFloat(), arrowTipY)
                shadowPath.arcTo(rectF, 0f, 90f)

                fillPath.lineTo(bubbleWidth.toFloat() - rightEdge, arrowRectTop - cornerRadius)
                rectF.set(
                    bubbleWidth - cornerRadius * 2 - rightEdge,
                    arrowRectTop - cornerRadius * 2,
                    bubbleWidth.toFloat() - rightEdge,
                    arrowRectTop
                )
                fillPath.arcTo(rectF, 0f, 90f)

                // 底部箭头
                shadowPath.lineTo(arrowRectRight, arrowTipY)
                fillPath.lineTo(arrowRightX, arrowRectTop)

                shadowPath.lineTo(arrowCenterX, bubbleHeight.toFloat())
                fillPath.lineTo(arrowCenterX, bubbleHeight.toFloat() - bottomEdge)

                shadowPath.lineTo(arrowLeftX, arrowTipY)
                fillPath.lineTo(arrowCenterXTop, arrowRectTop)

                // 左下角
                shadowPath.lineTo(cornerRadius, arrowTipY )
                rectF.set(0f, arrowTipY - cornerRadius * 2f, cornerRadius * 2, arrowTipY)
                shadowPath.arcTo(rectF, 90f, 90f)

                fillPath.lineTo(cornerRadius + rightEdge, arrowRectTop)
                rectF.set(
                    rightEdge,
                    arrowRectTop - cornerRadius * 2,
                    rightEdge + cornerRadius * 2,
                    arrowRectTop
                )
                fillPath.arcTo(rectF, 90f, 90f)


                // 左上角
                shadowPath.lineTo(0f, cornerRadius)
                rectF.set(0f, 0f, cornerRadius * 2, cornerRadius * 2)
                shadowPath.arcTo(rectF, 180f, 90f)

                fillPath.lineTo(rightEdge, cornerRadius + bottomEdge)
                rectF.set(rightEdge, bottomEdge, rightEdge + cornerRadius * 2, bottomEdge + cornerRadius * 2)
                fillPath.arcTo(rectF, 180f, 90f)


                shadowPath.close()
                fillPath.close()


                canvas.drawPath(shadowPath, shadowPaint)

                canvas.drawPath(fillPath, fillPaint)
            }

            // Alpha and color-filter calls are ignored. TRANSLUCENT is reported because the
            // rounded corners and the areas beside the arrow stay transparent.
            override fun setAlpha(alpha: Int) {}
            override fun setColorFilter(cf: ColorFilter?) {}
            override fun getOpacity() = PixelFormat.TRANSLUCENT
            override fun getIntrinsicWidth() = bubbleWidth
            override fun getIntrinsicHeight() = bubbleHeight
        }
    }

    fun getBubbleHeight(): Int = bubbleHeight

    fun getBubbleWidth(): Int = bubbleWidth

    // 设置监听器
    fun setDeleteListener(listener: OnDeleteListener?) = apply {
        this.deleteListener = listener
    }

    /**
     * NO_GRAVITY makes the computed x and y the popup's top-left, and view only supplies the
     * window. itemLocation must hold x at index 0 and y at index 1. When upward is true, the arrow
     * tip is anchored inside the item below its top; otherwise the popup starts just above y.
     */
    fun showNearItem(view: View, itemLocation: IntArray, upward: Boolean) {

        //item的x y坐标
        val x = itemLocation[0]
        val y = itemLocation[1]

        if (upward) {
            val yEdge = utils.getScaledWidth(190f)
            val itemWidth = utils.getScaledHeight(622f)
            val itemHeight = utils.getScaledWidth(160f)
            val screenHeight = ScreenUtils2.getScreenHeight(activity)
            val left = x + itemWidth / 2f - bubbleWidth / 2f
            val bottom = itemHeight + y
            val offset = utils.getScaledWidth(48f)
            val oneRight = y + 1
            val (conditionA, conditionB) = Pair(oneRight <= yEdge, yEdge < bottom)

            // The tip anchor defaults to 48 units into the item. If the item straddles yEdge (it
            // starts at or above yEdge and ends below it), the anchor becomes yEdge plus the
            // smaller of 48 and half the part below yEdge. Example at scale 1: y 100 and bottom
            // 260 give hf 35, which is less than 48, so top2 is 225.
            var top2 = y + offset.toFloat()
            if (conditionA && conditionB) {
                val hf = (bottom - yEdge) / 2f
                top2 = if (hf > offset) {
                    yEdge + offset.toFloat()
                } else {
                    yEdge + hf
                }
            }
            // If the item also runs past the screen bottom and the anchor lands off screen, the
            // anchor moves to the middle of the visible part. Example: screen height 2000 and y
            // 1960 give an anchor of 2008, which is replaced by 1960 + 20 = 1980.
            val (conditionC, conditionD) = Pair(oneRight <= screenHeight, screenHeight < bottom)
            if (conditionC && conditionD) {
                val hf1 = (screenHeight - y) / 2f
                if (top2 > screenHeight) {
                    top2 = y + hf1
                }
            }
            // Subtracting bubbleHeight puts the popup's bottom, where the arrow tip is drawn, at
            // top2.
            showAtLocation(view, Gravity.NO_GRAVITY, left.toInt(), (top2 - bubbleHeight).toInt())

        } else {
            val yOffset = utils.getScaledWidth(13f)
            val itemWidth = utils.getScaledHeight(442f)
            val yFix = y - yOffset
            val screenWidth = ScreenUtils2.getScreenWidth(activity)
            // If a 442-wide item fits on screen, the bubble is centered over it; otherwise it is
            // centered over the span from x to the right edge. Example: screen width 1080 and x
            // 800 give 1242, which is at least 1080, so xFix is 940 and left is 940 − 83 = 857.
            val xFix = if (x + itemWidth < screenWidth) {
                x + itemWidth / 2f
            } else {
                x + (screenWidth - x) / 2f
            }
            showAtLocation(view, Gravity.NO_GRAVITY, (xFix - bubbleWidth / 2f).toInt(), yFix)
        }
    }



    interface OnDeleteListener {
        fun onDelete()
    }
}
