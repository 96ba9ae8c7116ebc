/*
 * Converts sizes drawn against a 750 × 1334 design canvas into screen pixels. It also builds
 * LayoutParams, rounded backgrounds and text styles for views created in code. One lazily created
 * instance holds the sentinels matchParent, wrapContent and noMargin, which callers pass in place
 * of Android's own constants. Each apply method swaps those sentinels for the real LayoutParams
 * constants, copies other values through as pixels, and assigns a fresh params object to the view.
 * Screen size is read on the first scaling call and cached, so the scale methods need no setup and
 * can be called in any order. applyLayoutByType and applyLayoutByTypeMargins pick a
 * container-specific builder by an integer type code.
 */
package com.dalnorel

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import java.util.HashMap

import com.zalrabex.bl.utils.DensityUtils

import kotlin.LazyThreadSafetyMode.SYNCHRONIZED

/**
 * The private constructor makes the companion's instance the only object, so the cached screen
 * size is shared by all callers.
 */
class ParamsUtil private constructor() {
    /**
     * Type codes read by applyLayoutByType and applyLayoutByTypeMargins; a value matching none of
     * the four makes those methods do nothing.
     */
    private val plainType = 0
    private val frameType = 1
    val linearType = 2
    val relativeType = 3
    @JvmField val matchParent = 10000
    @JvmField val wrapContent = 10001
    /**
     * A margin argument equal to noMargin leaves that side at the params default of zero instead
     * of setting it.
     */
    @JvmField val noMargin = -10000
    /**
     * Zero means not yet measured, and ensureScreenSize fills both values. The getter is renamed
     * to screenWidthPx because the property's default JVM getter name would collide with the
     * explicit getScreenWidth() function.
     */
    var screenWidth = 0
        @JvmName("screenWidthPx") get
        private set
    var screenHeight = 0
        @JvmName("screenHeightPx") get
        private set

    /**
     * Explicit accessors for Java callers; they return the same values as the properties.
     */
    fun getMatchParent() = matchParent
    fun getWrapContent() = wrapContent
    fun getNoMargin() = noMargin
    fun getScreenWidth() = screenWidth
    fun getScreenHeight() = screenHeight
    fun getItemHeightPx() = itemHeightPx
    /**
     * With useDpScale false, every scale method uses the design-proportion path. When it is true,
     * value is divided by dpScale and passed to DensityUtils.dp2px instead.
     */
    private val useDpScale = false
    private val dpScale = 2
    /**
     * Reference canvas in design units: a value equal to designWidth scales to the full screen
     * width.
     */
    private val designWidth = 750.0f
    private val designHeight = 1334.0f


    /**
     * Builds RelativeLayout params with size, optional margins and anchor rules. Each map entry
     * goes to addRule as a (verb, anchor id) pair. The caller's map is cleared afterwards, even
     * when it was empty, so it must be refilled before it is passed again.
     */
    fun <T : View> applyRelativeLayoutMarginsRules(
        view: T,
        width: Int,
        height: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        rules: HashMap<Int, Int>
    ) {
        // The params start at 0 × 0; both dimensions are overwritten below, so the constructor
        // values never survive.
        val params = RelativeLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }

        if (height == matchParent) {
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (left != noMargin) {
            params.leftMargin = left
        }
        if (top != noMargin) {
            params.topMargin = top
        }
        if (right != noMargin) {
            params.rightMargin = right
        }
        if (bottom != noMargin) {
            params.bottomMargin = bottom
        }

        if (rules.size > 0) {
            for ((ruleId, anchorId) in rules) {
                params.addRule(ruleId, anchorId)
            }
        }
        rules.clear()
        // This replaces whatever params the view had, so earlier margins or rules are lost.
        view.layoutParams = params
    }

    /**
     * Same as applyRelativeLayoutMarginsRules but without margins: all four margins stay zero, and
     * the rules map is likewise emptied.
     */
    fun <T : View> applyRelativeLayoutRules(
        view: T, width: Int, height: Int, rules: HashMap<Int, Int>) {
        val params = RelativeLayout.LayoutParams(0, 0)

        if (width == matchParent) {
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }

        if (height == matchParent) {
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }


        if (rules.size > 0) {
            for ((ruleId, anchorId) in rules) {
                params.addRule(ruleId, anchorId)
            }
        }
        rules.clear()
        view.layoutParams = params
    }

    /**
     * textSize is in design units. It goes through scaleHeight and is then set in raw pixels, so
     * the system font scale is not applied on top. Example: 34 on a 2668-px-tall screen gives 34 /
     * 1334 * 2668 = 68 px.
     */
    fun applyTextStyle(view: TextView, textColor: Int, textSize: Float) {
        view.setTextColor(textColor)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, instance.scaleHeight(textSize))
    }

    /**
     * Builds plain ViewGroup params; only width and height are set, from the sentinels or from
     * pixel values.
     */
    fun applyLayoutSize(view: View, width: Int, height: Int, margin: Int, padding: Int) {

        val params = ViewGroup.LayoutParams(0, 0)

        if (width == matchParent) {
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }

        if (height == matchParent) {
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }

        view.layoutParams = params
    }

    /**
     * The display is queried only while either cached dimension is zero or negative, so after one
     * successful read later calls cost a single comparison. Every scale method calls this first.
     */
    fun ensureScreenSize() {
        if (screenWidth <= 0 || screenHeight <= 0) {
            val context = AppContext.instance.getAppContext()
            screenWidth = DisplayUtils.getScreenWidth(context)
            screenHeight = DisplayUtils.getScreenHeight(context)
        }
    }

    /**
     * A 2-unit line scaled by screen height; it is recomputed on each access, not cached.
     */
    val hairlinePx: Int
        get() = dpToHeightPx(2.0f)

    /**
     * The renamed JVM getter avoids a clash with getItemHeightPx(). Example: 88 units stay 88 on a
     * 1334-px-tall screen; on a 1920-px screen they become 88 / 1334 * 1920 ≈ 126.66, truncated to
     * 126.
     */
    val itemHeightPx: Int
        @JvmName("itemHeightPxValue") get() = dpToHeightPx(88f)

    /**
     * Height-based scaling, rounded toward zero by toInt, so sizes follow the screen's height
     * ratio.
     */
    fun dpToHeightPx(value: Float): Int {
        ensureScreenSize()
        if (useDpScale)
            return DensityUtils.dp2px(AppContext.instance.getAppContext(), value / dpScale)
        return scaleValue(value, designHeight, screenHeight.toFloat()).toInt()
    }

    /**
     * Width counterpart of dpToHeightPx. Example: 30 units on a 1080-px-wide screen give 30 / 750
     * * 1080 = 43.2, truncated to 43.
     */
    fun dpToWidthPx(value: Float): Int {
        ensureScreenSize()
        if (useDpScale)
            return DensityUtils.dp2px(AppContext.instance.getAppContext(), value / dpScale)
        return scaleValue(value, designWidth, screenWidth.toFloat()).toInt()
    }

    /**
     * Unrounded float form of dpToHeightPx; applyTextStyle uses it for font sizes.
     */
    fun scaleHeight(value: Float): Float {
        ensureScreenSize()
        if (useDpScale)
            return DensityUtils.dp2px(AppContext.instance.getAppContext(), value / dpScale).toFloat()
        return scaleValue(value, designHeight, screenHeight.toFloat())
    }

    fun scaleWidth(value: Float): Float {
        ensureScreenSize()
        if (useDpScale)
            return DensityUtils.dp2px(AppContext.instance.getAppContext(), value / dpScale).toFloat()
        return scaleValue(value, designWidth, screenWidth.toFloat())
    }

    /**
     * The result is value's proportion of the design size applied to the screen size. If a screen
     * dimension stayed zero, every scaled value comes out as 0.
     */
    fun scaleValue(value: Float, designSize: Float, screenSize: Float): Float {
        return value / designSize * screenSize
    }

    fun nullToEmpty(value: String?): String {
        return value ?: ""
    }


    /**
     * Each call builds a new drawable, so views never share background state. The stroke is
     * transparent with zero width, the same radius goes to all four corners, and isFullRound is
     * forwarded unchanged.
     */
    fun applyRoundBackground(view: View, fillColor: Int, cornerRadius: Float, isFullRound: Boolean) {
        val drawable: RoundRectDrawable = RoundRectDrawable().apply {
            this.fillColor = fillColor
            strokeColor = Color.TRANSPARENT
            setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            strokeWidth = 0f
            setFullRound(isFullRound)
        }
        view.background = drawable
    }


    /**
     * Like applyRoundBackground but with a stroke color and width. The radius and stroke width are
     * used as given, without design scaling, so callers pass pixel values.
     */
    fun applyRoundBackgroundStroke(
        view: View,
        fillColor: Int,
        strokeColor: Int,
        cornerRadius: Float,
        strokeWidth: Float,
        isFullRound: Boolean
    ) {
        val drawable: RoundRectDrawable = RoundRectDrawable().apply {
            this.fillColor = fillColor
            this.strokeColor = strokeColor
            setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            this.strokeWidth = strokeWidth
            setFullRound(isFullRound)

        }
        view.background = drawable
    }


    /**
     * FrameLayout variant with four independent margins; pass noMargin for any side to leave it at
     * zero.
     */
    fun <T : View> applyFrameLayout(
        view: T,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int
    ) {
        val params = FrameLayout.LayoutParams(0, 0)
        if (width == this.matchParent) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
        } else if (width == this.wrapContent) {
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }

        if (height == this.matchParent) {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT
        } else if (height == this.wrapContent) {
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }

        val noMargin = this.noMargin
        if (leftMargin != noMargin) {
            params.leftMargin = leftMargin
        }
        if (topMargin != noMargin) {
            params.topMargin = topMargin
        }
        if (rightMargin != noMargin) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != noMargin) {
            params.bottomMargin = bottomMargin
        }
        view.layoutParams = params
    }

    /**
     * The weight is applied only when positive; zero or negative leaves the default weight of 0,
     * so the view gets no share of the leftover space.
     */
    fun applyLinearWeight(view: View, width: Int, height: Int, weight: Float) {
        val params = LinearLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == matchParent) {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (weight > 0f) {
            params.weight = weight
        }
        view.layoutParams = params
    }

    fun <T : View> applyLinearLayout(
        view: T,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int
    ) {
        val params = LinearLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == matchParent) {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (leftMargin != noMargin) {
            params.leftMargin = leftMargin
        }
        if (topMargin != noMargin) {
            params.topMargin = topMargin
        }
        if (rightMargin != noMargin) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != noMargin) {
            params.bottomMargin = bottomMargin
        }
        view.layoutParams = params
    }

    /**
     * Unlike applyLinearWeight, this always writes the weight, including zero or negative values.
     */
    fun applyLinearLayoutWeight(
        view: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int,
        weight: Float
    ) {
        val params = LinearLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == matchParent) {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (leftMargin != noMargin) {
            params.leftMargin = leftMargin
        }
        if (topMargin != noMargin) {
            params.topMargin = topMargin
        }
        if (rightMargin != noMargin) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != noMargin) {
            params.bottomMargin = bottomMargin
        }
        params.weight = weight
        view.layoutParams = params
    }

    /**
     * Sets size plus left and top only, because right and bottom are passed as noMargin. For
     * plainType, left and top are handed to applyLayoutSize, which sets only the size. An unknown
     * type leaves the view's params untouched.
     */
    fun applyLayoutByType(
        type: Int,
        view: View,
        width: Int,
        height: Int,
        left: Int,
        top: Int
    ) {
        if (type == plainType) {
            applyLayoutSize(view, width, height, left, top)
        } else if (type == frameType) {
            applyFrameLayout(view, width, height, left, top, noMargin, noMargin)
        } else if (type == linearType) {
            applyLinearLayout(view, width, height, left, top, noMargin, noMargin)
        } else if (type == relativeType) {
            applyRelativeLayout(view, width, height, left, top, noMargin, noMargin)
        }

    }

    /**
     * Same dispatch, but with all four margins. The type should match the view's parent, since
     * each parent reads its own LayoutParams subclass.
     */
    fun applyLayoutByTypeMargins(
        type: Int,
        view: View,
        width: Int,
        height: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        if (type == plainType) {
            applyLayoutSize(view, width, height, left, top)
        } else if (type == frameType) {
            applyFrameLayout(view, width, height, left, top, right, bottom)
        } else if (type == linearType) {
            applyLinearLayout(view, width, height, left, top, right, bottom)
        } else if (type == relativeType) {
            applyRelativeLayout(view, width, height, left, top, right, bottom)
        }
    }

    /**
     * RelativeLayout params without rules; any rules set earlier on the view are lost because the
     * params object is replaced.
     */
    fun applyRelativeLayout(
        view: View,
        width: Int,
        height: Int,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        val params = RelativeLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = RelativeLayout.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = RelativeLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == matchParent) {
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (left != noMargin) {
            params.leftMargin = left
        }
        if (top != noMargin) {
            params.topMargin = top
        }
        if (right != noMargin) {
            params.rightMargin = right
        }
        if (bottom != noMargin) {
            params.bottomMargin = bottom
        }
        view.layoutParams = params
    }


    companion object {
        /**
         * SYNCHRONIZED ensures concurrent first accesses build only one ParamsUtil; later reads
         * return the cached object.
         */
        private val lazyInstance = lazy(SYNCHRONIZED) { ParamsUtil() }
        val instance: ParamsUtil by lazyInstance

        /**
         * Static accessor, so Java can call ParamsUtil.getLazyInstance() without going through
         * Companion.
         */
        @JvmStatic
        fun getLazyInstance() = instance
    }
}
