/*
 * Shows a popup of a fixed scaled size at given screen coordinates. It draws a speech-bubble
 * background and lists levels in a RecyclerView that does not scroll, laid over the bubble. The
 * constructor builds the view tree, the bubble drawable and the popup flags, then connects the
 * adapter's selection callback. Callers configure the popup with the chaining setters
 * setVipLevels, setSelection and setListener, then call showAtDefault or showAt. A tap on a level
 * goes to the SelectListener, if one is set, and the popup then dismisses itself.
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
import com.valtarex.rhythm.adp.JbPopupAdp
import com.valtarex.utils.ParamsUtil

/**
 * The popup, its root layout and the bubble drawable are all sized with getScaledHeight(281f) for
 * width and getScaledWidth(316f) for height, so the three stay the same size.
 */
class JbPopup(mContext: AppCompatActivity) : PopupWindow() {
    private lateinit var recyclerView: RecyclerView
    private val listener: AppCompatActivity
    private val screen: ParamsUtil
    /**
     * This may be null. A selection made before setListener is called is dropped, but the popup
     * still closes.
     */
    private var listener2: SelectListener? = null
    private lateinit var adapter: JbPopupAdp

    init {
        screen = ParamsUtil.getInstance14()
        // WIDTH and HEIGHT are reused. They first hold 281 and 316 for the root and background,
        // then are reassigned to 301 and 237 for the list.
        var WIDTH = 281f
        var HEIGHT = 316f

        listener = mContext

        val root = RelativeLayout(mContext)
        root.setClipChildren(false)
        screen.applyLayoutParamsByType(screen.typeRelative, root, screen.getScaledHeight(WIDTH), screen.getScaledWidth(HEIGHT), screen.noMargin, screen.noMargin)


        val background = AppCompatImageView(mContext)
        screen.applyLayoutParamsByType(screen.typeRelative, background, screen.getScaledHeight(WIDTH), screen.getScaledWidth(HEIGHT), screen.noMargin, screen.noMargin)
        // The ImageView shows the bubble drawable, whose intrinsic size matches the root.
        background.setImageDrawable(createBubbleDrawable())
        root.addView(background)


        WIDTH = 301f
        HEIGHT = 237f


        recyclerView = RecyclerView(mContext).also { recyclerView ->
            root.addView(recyclerView)
            // The list is added to the root before its layout params are applied. It passes 237
            // through getScaledHeight and 301 through getScaledWidth, the opposite pairing to the
            // root's, with extra scaled values of 22, 13 and 22.
            screen.applyLayoutParamsByTypeFull(
                screen.typeRelative,
                recyclerView,
                screen.getScaledHeight(HEIGHT),
                screen.getScaledWidth(WIDTH),
                screen.getScaledHeight(22f),
                screen.getScaledWidth(13f),
                screen.getScaledHeight(22f),
                screen.noMargin
            )
        }


        // Scrolling is turned off in both directions. Every row must fit inside the list's fixed
        // area, because rows beyond it cannot be reached.
        recyclerView.setLayoutManager(object : LinearLayoutManager(mContext) {
            override fun canScrollVertically() = false
            override fun canScrollHorizontally() = false
        })
        adapter = JbPopupAdp(mContext).also { recyclerView.setAdapter(it) }

        setContentView(root)


        // The window size repeats the root's 281 by 316 scaling. PopupWindow uses these explicit
        // values instead of measuring its content.
        width = screen.getScaledHeight(281f)
        height = screen.getScaledWidth(316f)
        // Because the popup is focusable and outside-touchable, a touch outside it or the Back key
        // closes it.
        isFocusable = true
        isOutsideTouchable = true
        elevation = 13f
        update()
        // The transparent window background leaves the drawable's arrow and rounded corners as the
        // only visible shape.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.popupAnim

        // Every pick from the adapter closes the popup, whether or not a listener is set.
        adapter.setOnLevelSelectedListener(object : JbPopupAdp.OnLevelSelectedListener {
            override fun onLevelSelected(text: String, level: Int, adapterPosition: Int) {
                if (listener2 != null) {
                    listener2!!.onSelected(text, level, adapterPosition)
                }

                dismiss()
            }
        })
    }

    // Speech-bubble background with an arrow on top: a translucent outer shape and a white
    // inner shape inset by shadowX/shadowY.
    private fun createBubbleDrawable(): Drawable {
        // All geometry is computed once here and captured by the drawable. draw never reads
        // getBounds, so the shape keeps this size whatever bounds it is given.
        val width: Int = screen.getScaledHeight(281f)
        val shadowX: Int = screen.getScaledHeight(2f)


        val height: Int = screen.getScaledWidth(316f)
        val shadowY: Int = screen.getScaledWidth(2f)
        val radius = screen.scaleWidth(12f)
        // The outer body starts at top (11 units) to leave room for the arrow tip at y 0. The
        // inner shape sits 2 units lower (13, tip at 2), matching the 2-unit inset on the other
        // sides.
        val top: Float = screen.scaleWidth(11f)
        val innerArrowTop: Float = screen.scaleWidth(2f)
        val innerTop: Float = screen.scaleWidth(13f)
        // The arrow base spans 185 to 211 on the outside and 187 to 209 on the inside, and both
        // peak at 198, so the arrow's rim looks about 2 units thick.
        val rectLeft: Float = screen.scaleHeight(185f)
        val innerRectLeft: Float = screen.scaleHeight(187f)
        val arrowCenterX: Float = screen.scaleHeight(198f)
        val innerRectRight: Float = screen.scaleHeight(209f)
        val rectRight: Float = screen.scaleHeight(211f)
        // One RectF is reused for every arc. arcTo reads it at call time, so overwriting it later
        // does not change arcs already added.
        val rectF = RectF()


        val shadowPaint = Paint()
        shadowPaint.setColor(0x33BBC5D1)
        shadowPaint.setStyle(Paint.Style.FILL)
        shadowPaint.setAntiAlias(true)
        val shadowPath = Path()

        val innerPaint = Paint()
        innerPaint.setColor(Color.WHITE)
        innerPaint.setStyle(Paint.Style.FILL)
        innerPaint.setAntiAlias(true)
        val innerPath = Path()

        return object : Drawable() {
            override fun draw(canvas: Canvas) {
                // Both paths are reset and rebuilt on every draw. Each runs clockwise from the
                // arrow's left base: tip, right base, top-right, bottom-right, bottom-left and
                // top-left corners, then closes back to the start.
                shadowPath.reset()
                innerPath.reset()
                shadowPath.moveTo(rectLeft, top)
                innerPath.moveTo(innerRectLeft, innerTop)
                shadowPath.lineTo(arrowCenterX, 0f)
                innerPath.lineTo(arrowCenterX, innerArrowTop)


                shadowPath.lineTo(rectRight, top)
                innerPath.lineTo(innerRectRight, innerTop)


                shadowPath.lineTo(width - radius, top)
                // If both scalings return the design values, the top-right arc box is (257, 11,
                // 281, 35) for the outer shape and (255, 13, 279, 37) for the inner one. A start
                // of -90 with a sweep of 90 turns from the top edge down to the right edge.
                rectF.set(width - radius * 2, top, width.toFloat(), top + radius * 2)
                shadowPath.arcTo(rectF, -90f, 90f)
                innerPath.lineTo(width - radius - shadowX, innerTop) // Apply shadowX
                rectF.set(
                    width - radius * 2 - shadowX,
                    innerTop,
                    width - shadowX.toFloat(),
                    innerTop + radius * 2
                )
                innerPath.arcTo(rectF, -90f, 90f)

                shadowPath.lineTo(width.toFloat(), height - radius)
                rectF.set(width - radius * 2, height - radius * 2, width.toFloat(), height.toFloat())
                shadowPath.arcTo(rectF, 0f, 90f)
                innerPath.lineTo(width - shadowX.toFloat(), height - radius - shadowY) // Apply shadowX and shadowY
                rectF.set(
                    width - radius * 2 - shadowX,
                    height - radius * 2 - shadowY,
                    width - shadowX.toFloat(),
                    height - shadowY.toFloat()
                )
                innerPath.arcTo(rectF, 0f, 90f)

                shadowPath.lineTo(radius, height.toFloat())
                rectF.set(0f, height - radius * 2, radius * 2, height.toFloat())
                shadowPath.arcTo(rectF, 90f, 90f)
                innerPath.lineTo(radius + shadowX, height - shadowY.toFloat()) // Apply shadowX and shadowY
                rectF.set(
                    shadowX.toFloat(),
                    height - radius * 2 - shadowY,
                    shadowX + radius * 2,
                    height - shadowY.toFloat()
                )
                innerPath.arcTo(rectF, 90f, 90f)

                shadowPath.lineTo(0f, top + radius)
                rectF.set(0f, top, radius * 2, top + radius * 2)
                shadowPath.arcTo(rectF, 180f, 90f)
                innerPath.lineTo(shadowX.toFloat(), innerTop + radius) // Apply shadowX
                rectF.set(
                    shadowX.toFloat(),
                    innerTop,
                    shadowX + radius * 2,
                    innerTop + radius * 2
                )


                innerPath.arcTo(rectF, 180f, 90f)

                shadowPath.close()
                innerPath.close()

                // The translucent outer shape is drawn first and the white inner shape over it,
                // leaving a thin translucent rim around the body and the arrow.
                canvas.drawPath(shadowPath, shadowPaint)
                canvas.drawPath(innerPath, innerPaint)
            }

            // Alpha and colour filters are ignored, so this drawable cannot be faded or tinted.
            override fun setAlpha(alpha: Int) {}
            override fun setColorFilter(colorFilter: ColorFilter?) {}
            override fun getOpacity(): Int {
                return PixelFormat.TRANSLUCENT
            }

            // The intrinsic size lets the ImageView lay the drawable out at the same scaled 281 by
            // 316 as the popup.
            override fun getIntrinsicWidth(): Int {
                return width
            }

            override fun getIntrinsicHeight(): Int {
                return height
            }
        }
    }


    /**
     * This returns this so the setters can be chained. Passing null clears the listener.
     */
    fun setListener(selectListener: SelectListener?): JbPopup {
        listener2 = selectListener
        return this
    }


    /**
     * text and level come from the adapter's selection. adapterPosition is the tapped row.
     */
    interface SelectListener {
        fun onSelected(text: String?, vipLevel: Int, adapterPosition: Int)
    }

    fun setSelection(level: Int): JbPopup {
        adapter.setSelectedLevel(level)
        return this
    }

    fun setVipLevels(vipLevel: MutableList<Int>): JbPopup {
        adapter.setVipLevels(vipLevel)
        return this
    }

    /**
     * The popup shows at a fixed point, with x from getScaledHeight(950f) and y from
     * getScaledWidth(111f). With NO_GRAVITY these count from the window's top-left. The view only
     * supplies the window to attach to.
     */
    fun showAtDefault(view: View) {
        showAtLocation(view, Gravity.NO_GRAVITY, screen.getScaledHeight(950f), screen.getScaledWidth(111f))
    }

    /**
     * This works like showAtDefault but takes caller-chosen pixel offsets.
     */
    fun showAt(view: View, x: Int, y: Int) {
        showAtLocation(view, Gravity.NO_GRAVITY, x, y)
    }
}
