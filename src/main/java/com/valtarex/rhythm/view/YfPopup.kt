/*
 * Shows a non-scrolling list of choices inside a white speech bubble whose arrow sits on the top
 * edge, at one of two horizontal positions chosen by upward. The constructor stacks an image view
 * holding the drawn bubble and a RecyclerView fed by YfPopupAdp inside a RelativeLayout. It then
 * wires the adapter's item clicks through to an OnTextSelectListener and dismisses the popup.
 * Callers set the listener and the selected index, then show the popup either at fixed scaled
 * coordinates or just below another view.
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
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.R
import com.valtarex.rhythm.adp.YfPopupAdp
import com.valtarex.utils.ParamsUtil

open class YfPopup(mContext: AppCompatActivity, private val upward: Boolean) : PopupWindow() {


    private val activity = mContext
    private val utils = ParamsUtil.getInstance14()
    /**
     * popupWidth is also read by showNearView to compute the horizontal shift against the anchor
     * view.
     */
    private var popupWidth = utils.getScaledHeight(444f)
    private val popupHeight = utils.getScaledWidth(216f)

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: YfPopupAdp
    private var listener: OnTextSelectListener? = null

    init {

        val rootLayout = RelativeLayout(mContext).apply {
            utils.applyLayoutParamsByType(
                utils.getTypeRelative(),
                this,
                popupWidth,
                popupHeight,
                utils.getNoMargin(),
            utils.getNoMargin()
            )
            clipChildren = false
        }

        val bgImage = AppCompatImageView(mContext).apply {
                utils.applyLayoutParamsByType(
                    utils.getTypeRelative(),
                    this,
                    popupWidth,
                    popupHeight,
                    utils.getNoMargin(),
                    utils.getNoMargin()
                )
            setImageDrawable(createBubbleDrawable())
        }
        rootLayout.addView(bgImage)

        recyclerView = RecyclerView(mContext).apply {
            utils.applyLayoutParamsByTypeFull(
                utils.getTypeRelative(),
                this,
                utils.getScaledHeight(440f),
                utils.getScaledWidth(201f),
                utils.getScaledHeight(22f),
                utils.getScaledWidth(13f),
                utils.getScaledHeight(22f),
                utils.getNoMargin(),
            )
        }
        rootLayout.addView(recyclerView)


        // Both scroll directions are disabled, so every row has to fit inside the 201-unit-high
        // list area. Rows beyond it cannot be reached by scrolling.
        recyclerView.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically() = false
            override fun canScrollHorizontally() = false
        }
        adapter = YfPopupAdp(mContext)
        recyclerView.adapter = adapter

        contentView = rootLayout
        // The window size repeats the same 444 by 216 scaled values used for the layout and the
        // drawable.
        width = utils.getScaledHeight(444f)
        height = utils.getScaledWidth(216f)
        isFocusable = true
        isOutsideTouchable = true
        elevation = 13f

        update()
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The enter and exit animation style is set only for the upward variant.
        if (upward) {
            animationStyle = R.style.popupAnim
        }

        // A row click reports the row's text, the selection index and the row position, then
        // closes the popup. With no listener set, the click only dismisses it.
        adapter.setItemClickListener(object : YfPopupAdp.PopupItemClickListener {
            override fun onItemClick(
                text: String, selectedIndex: Int, position: Int
            ) {

                listener?.onTextSelected(text, selectedIndex, position)
                dismiss()
            }

        })
    }

    /**
     * Builds a two-layer bubble like DeletePopup's, but with the arrow on the top edge. A
     * translucent gray shadow fills the outer outline, and a white fill inset by 2 scaled units is
     * drawn over it, leaving a tinted rim. The body's top is at arrowTipY for the shadow and at
     * arrowBaseY for the fill, and the arrow rises above it to y 0 and y 2 respectively.
     */
    private fun createBubbleDrawable(): Drawable {
        val bubbleWidth =
            utils.getScaledHeight(444f)
        val rightEdge = utils.getScaledHeight(2f).toFloat()
        val bubbleHeight = utils.getScaledWidth(216f)
        val bottomEdge = utils.getScaledWidth(2f).toFloat()
        val cornerRadius =
            utils.scaleWidth(12f)
        val arrowTipY =
            utils.scaleWidth(11f)
        val arrowRectTop = utils.scaleWidth(2f)
        val arrowBaseY =
            utils.scaleWidth(13f)

        // The arrow's left base x depends on upward: 348 or 148 scaled units. The shadow arrow
        // spans from arrowWidth to +26 with its apex at +13. The fill arrow spans from +2 to +24
        // with the same apex x, 2 units lower. Example for upward at scale 1: the apex is at x 361
        // in a 444-wide bubble.
        val arrowWidth = if (upward) {
            utils.scaleHeight(348f)
        } else {
            utils.scaleHeight(148f)
        }
        val centerX = arrowWidth
        val arrowLeftX =
            centerX + utils.scaleHeight(2f)

        val centerXTop = centerX + utils.scaleHeight(13f)

        val arrowRightX =
            centerX + utils.scaleHeight(26f)

        val arrowRectRight = centerX + utils.scaleHeight(24f)

        val rectF = RectF()
        val shadowPaint = Paint().apply {
            color = 0x33bbc5d1 // 灰色半透明
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        val fillPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        // 阴影路径 (外)
        val shadowPath = Path()
        // 填充路径 (内)
        val fillPath = Path()

        return object : Drawable() {
            override fun draw(canvas: Canvas) {
                // Resetting on each draw keeps segments from piling onto the previous outline. The
                // trace starts at the arrow's left base, passes over the apex, then goes clockwise
                // around the four corners, and close() returns to the start.
                shadowPath.reset()
                fillPath.reset()
                // 箭头
                shadowPath.moveTo(arrowWidth, arrowTipY)
                fillPath.moveTo(arrowLeftX, arrowBaseY)

                shadowPath.lineTo(centerXTop, 0f)
                fillPath.lineTo(centerXTop, arrowRectTop)

                shadowPath.lineTo(arrowRightX, arrowTipY)
                fillPath.lineTo(arrowRectRight, arrowBaseY)

                // 右上角
                shadowPath.lineTo(bubbleWidth - cornerRadius, arrowTipY)
                // Corner arcs use 2·cornerRadius squares aligned with the body's top (arrowTipY or
                // arrowBaseY) rather than y 0, so the rounded corners stay below the arrow strip.
                rectF.set(bubbleWidth - cornerRadius * 2, arrowTipY, bubbleWidth.toFloat(), arrowTipY + cornerRadius * 2)
                shadowPath.arcTo(rectF, -90f, 90f)

                fillPath.lineTo(bubbleWidth - cornerRadius - rightEdge, arrowBaseY)
                rectF.set(
                    bubbleWidth - cornerRadius * 2 - rightEdge,
                    arrowBaseY,
                    bubbleWidth.toFloat() - rightEdge,
                    arrowBaseY + cornerRadius * 2
                )
                fillPath.arcTo(rectF, -90f, 90f)

                // 右下角
                shadowPath.lineTo(bubbleWidth.toFloat(), bubbleHeight - cornerRadius)
                rectF.set(
                    bubbleWidth - cornerRadius * 2,
                    bubbleHeight - cornerRadius * 2,
                    bubbleWidth.toFloat(),
                    bubbleHeight.toFloat()
                )
                shadowPath.arcTo(rectF, 0f, 90f)

                fillPath.lineTo(bubbleWidth.toFloat() - rightEdge, bubbleHeight - cornerRadius - bottomEdge)
                rectF.set(
                    bubbleWidth - cornerRadius * 2 - rightEdge,
                    bubbleHeight - cornerRadius * 2 - bottomEdge,
                    bubbleWidth.toFloat() - rightEdge,
                    bubbleHeight.toFloat() - bottomEdge
                )
                fillPath.arcTo(rectF, 0f, 90f)

                // 左下角
                shadowPath.lineTo(cornerRadius, bubbleHeight.toFloat())
                rectF.set(0f, bubbleHeight - cornerRadius * 2f, cornerRadius * 2, bubbleHeight.toFloat())
                shadowPath.arcTo(rectF, 90f, 90f)

                fillPath.lineTo(cornerRadius + rightEdge, bubbleHeight.toFloat() - bottomEdge)
                rectF.set(
                    rightEdge,
                    bubbleHeight - cornerRadius * 2 - bottomEdge,
                    rightEdge + cornerRadius * 2,
                    bubbleHeight.toFloat() - bottomEdge
                )
                fillPath.arcTo(rectF, 90f, 90f)


                // 左上角
                shadowPath.lineTo(0f, arrowTipY + cornerRadius)
                rectF.set(0f, arrowTipY, cornerRadius * 2, arrowTipY + cornerRadius * 2)
                shadowPath.arcTo(rectF, 180f, 90f)

                fillPath.lineTo(rightEdge, arrowBaseY + cornerRadius)
                rectF.set(rightEdge, arrowBaseY, rightEdge + cornerRadius * 2, arrowBaseY + cornerRadius * 2)
                fillPath.arcTo(rectF, 180f, 90f)


                shadowPath.close()
                fillPath.close()
                // The fill is drawn after the shadow so the white covers everything except the
                // 2-unit rim.
                canvas.drawPath(shadowPath, shadowPaint)
                canvas.drawPath(fillPath, fillPaint)

            }

            // Alpha and color-filter calls are ignored. TRANSLUCENT is reported because the
            // corners and the areas beside the arrow stay transparent. The intrinsic size matches
            // the popup.
            override fun setAlpha(alpha: Int) {}
            override fun setColorFilter(cf: ColorFilter?) {}
            override fun getOpacity() = PixelFormat.TRANSLUCENT
            override fun getIntrinsicWidth() = bubbleWidth
            override fun getIntrinsicHeight() = bubbleHeight
        }
    }

    // 设置监听器
    fun setListener(listener: OnTextSelectListener?) = apply {
        this.listener = listener
    }

    /**
     * The index is passed straight to the adapter. Because adapter is assigned in init, this can
     * be called any time after construction, and it returns this for chaining.
     */
    fun setSelectedIndex(index: Int) = apply {
        adapter.setPopupPosition(index)
    }

    // 显示弹窗
    fun showAtScreenPosition(view: View) {
        // The window is placed at fixed scaled positions: (610, 111) when upward and (28, 160)
        // otherwise. view only supplies the window.
        val screenX =
            if (upward) {
                utils.getScaledHeight(610f)
            } else {
                utils.getScaledHeight(28f)
            }
        val screenY =
            if (upward) {
                utils.getScaledWidth(111f)
            } else {
                utils.getScaledWidth(160f)
            }
        showAtLocation(view, Gravity.NO_GRAVITY, screenX, screenY)
    }

    fun showNearView(view: View, showView: View) {
        val location = IntArray(2)
        showView.getLocationOnScreen(location)
        // Shifts the popup by the width difference so its right edge lines up with showView's
        // right edge. Example: showView 300 wide, popup 444 → dx 144,
        // popup spans showView.left−144 to showView.left+300. The top sits just below showView.
        val dx = popupWidth - showView.width
        showAtLocation(
            view, Gravity.NO_GRAVITY, location[0] - dx, location[1] + showView.height,
        )
    }

    /**
     * Receives the same three values that the adapter reports for a row click.
     */
    interface OnTextSelectListener {
        fun onTextSelected(text: String, selectedIndex: Int, position: Int)
    }
}
