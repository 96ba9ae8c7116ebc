/*
 * Converts sizes given against a 750×1334 design canvas into pixels for the current screen, and
 * builds and assigns layout parameters of the matching container type to a view. Callers first
 * scale raw design values with the width or height converters. They then pass the pixels, or one
 * of the size sentinels, with a container type code to the dispatcher or one of its many thin
 * wrappers. Each builder creates fresh parameters, maps sentinel sizes to framework constants,
 * zeroes sentinel margins and replaces the view's existing parameters. Screen dimensions are
 * re-read on every scaling call, and the rules map handed to the rule-based builder is emptied
 * afterwards.
 */
package com.valtarex.utils

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.baseview.BaseApplication
import com.zalrabex.bl.utils.ScreenUtils2

/**
 * Holds no per-view state: the only mutable fields are the cached screen dimensions, so one
 * instance can serve any number of views as long as BaseApplication.instance exists when it is
 * built.
 */
class LayoutAdapter() {

    /**
     * Reference canvas the design values are measured in. For example, toWidthPx(375f) on a
     * 1080-pixel-wide screen gives 375 / 750 × 1080 = 540.
     */
    private var designWidth: Float = 750f
    private var designHeight: Float = 1334f
    /**
     * Cached screen size in pixels, overwritten by refreshScreenSize before every conversion, so
     * rotation or window size changes are picked up on the next call.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    /**
     * Container type codes compared by applyLayoutByType; a code other than these four makes that
     * method do nothing.
     */
    @get:JvmName("typeDefaultRef") val typeDefault: Int = 0

    @get:JvmName("typeFrameRef") val typeFrame: Int = 1
    @get:JvmName("typeLinearRef") val typeLinear: Int = 2
    @get:JvmName("typeRelativeRef") val typeRelative: Int = 3

    // Sentinel values accepted for sizes; as margins they are treated as 0
    @get:JvmName("matchParentRef") val matchParent: Int = 10000
    /**
     * Because these are matched by value, a literal pixel size of exactly 10000 or 10001 cannot be
     * requested; it is read as match-parent or wrap-content instead.
     */
    @get:JvmName("wrapContentRef") val wrapContent: Int = 10001
    /**
     * As a width or height this yields an explicit 0 size, which is what a weighted LinearLayout
     * child usually needs; as a margin it also becomes 0.
     */
    @get:JvmName("zeroSizeRef") val zeroSize: Int = -10000

    // The getter forms the callers use.
    fun getTypeDefault() = typeDefault
    fun getTypeFrame() = typeFrame
    fun getTypeLinear() = typeLinear
    fun getTypeRelative() = typeRelative
    fun getMatchParent() = matchParent
    fun getWrapContent() = wrapContent
    fun getZeroSize() = zeroSize
    /**
     * A plain 0 rather than a sentinel, so as a margin it passes straight through as 0 pixels.
     */
    val zeroMargin: Int = 0
    fun linearType() = typeLinear
    fun relativeType() = typeRelative
    fun matchParent() = matchParent
    fun wrapContent() = wrapContent
    /**
     * Returns the zeroSize sentinel, not zeroMargin; both give a 0 margin, but passed as a width
     * or height this one also gives a 0 size.
     */
    fun noMargin() = zeroSize
    fun scaleHeight(value: Float) = toHeightPx(value)
    fun scaleWidth(value: Float) = toWidthPx(value)
    /**
     * Scales on the height axis, so on a 1920-pixel-tall screen scaleSize(28f) gives 28 / 1334 ×
     * 1920 ≈ 40.3.
     */
    fun scaleSize(value: Float) = toHeightPxFloat(value)
    /**
     * Scales on the width axis, unlike scaleSize, and keeps the fractional part.
     */
    fun scaleRadius(value: Float) = toWidthPxFloat(value)

    /**
     * Reads the screen size once at construction, so BaseApplication.instance must already be set
     * before the first instance is created.
     */
    init {
        refreshScreenSize()
    }

    /**
     * Reads both dimensions through ScreenUtils2 and stores them for the next scale call; the
     * conversion methods call this first so that they never use stale values.
     */
    private fun refreshScreenSize() {
        screenWidth = ScreenUtils2.screenWidth(BaseApplication.instance)
        screenHeight = ScreenUtils2.screenHeight(BaseApplication.instance)
    }

    /**
     * Truncates toward zero: 100f on a 1920-pixel-tall screen is 143.93, returned as 143.
     */
    fun toHeightPx(value: Float): Int {
        refreshScreenSize()
        return scale(value, designHeight, screenHeight.toFloat()).toInt()
    }

    fun toWidthPx(value: Float): Int {
        refreshScreenSize()
        return scale(value, designWidth, screenWidth.toFloat()).toInt()
    }

    /**
     * Float variants keep the fraction, which suits text sizes and corner radii where rounding to
     * an Int would lose precision.
     */
    fun toHeightPxFloat(value: Float): Float {
        refreshScreenSize()
        return scale(value, designHeight, screenHeight.toFloat())
    }

    fun toWidthPxFloat(value: Float): Float {
        refreshScreenSize()
        return scale(value, designWidth, screenWidth.toFloat())
    }

    /**
     * Builds plain MarginLayoutParams, suitable for a parent that only needs width, height and
     * margins. Unlike the container-specific builders, it sets no start or end margins.
     */
    fun setBaseLayoutParams(view: View,
                            width: Int,
                            height: Int,
                            leftMargin: Int = 0,
                            topMargin: Int = 0,
                            rightMargin: Int = 0,
                            bottomMargin: Int = 0) {
        var params = ViewGroup.MarginLayoutParams(0, 0)
        // The three sentinels map to framework values; any other number, including the framework's
        // own MATCH_PARENT (-1) and WRAP_CONTENT (-2), is used as it stands.
        if (width == matchParent) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (width == zeroSize){
            params.width = 0
        } else {
            params.width = width
        }

        if (height == matchParent) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if(height == zeroSize) {
            params.height = 0
        } else {
            params.height = height
        }

        // Each margin goes through marginPx, so passing any sentinel as a margin gives 0 rather
        // than a huge or negative offset.
        params.setMargins(marginPx(leftMargin), marginPx(topMargin), marginPx(rightMargin), marginPx(bottomMargin))

        // Replaces the view's previous parameters entirely, so rules, gravity or weight set
        // earlier on the view are discarded.
        view.layoutParams = params
    }

    /**
     * Collapses all three sentinels to 0 and passes every other value unchanged, for example
     * marginPx(10001) = 0 and marginPx(24) = 24.
     */
    private fun marginPx(value: Int): Int =
        if (value == zeroSize || value == matchParent || value == wrapContent) 0 else value

    /**
     * RelativeLayout variant with all margins required; it sets no rules, so the view sits at the
     * parent's top-left unless rules are added later.
     */
    fun setRelativeLayoutParams(
        view: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int
    ) {
        var params = RelativeLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (width == zeroSize){
            params.width = 0
        } else {
            params.width = width
        }

        if (height == matchParent) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if(height == zeroSize) {
            params.height = 0
        } else {
            params.height = height
        }

        // On API 17 and later the left and right values are also written as start and end margins.
        // Once the layout direction is resolved those take precedence, so under right-to-left
        // layout the left value ends up on the right side.
        if (leftMargin == zeroSize || leftMargin == matchParent || leftMargin == wrapContent) {
            params.leftMargin = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginStart = 0
            }
        } else {
            params.leftMargin = leftMargin
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginStart = leftMargin
            }
        }

        if (topMargin == zeroSize || topMargin == matchParent || topMargin == wrapContent) {
            params.topMargin = 0
        } else {
            params.topMargin = topMargin
        }

        if (rightMargin == zeroSize || rightMargin == matchParent || rightMargin == wrapContent) {
            params.rightMargin = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginEnd = 0
            }
        } else {
            params.rightMargin = rightMargin
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginEnd = rightMargin
            }
        }

        if (bottomMargin == zeroSize || bottomMargin == matchParent || bottomMargin == wrapContent) {
            params.bottomMargin = 0
        } else {
            params.bottomMargin = bottomMargin
        }

        view.layoutParams = params
    }

    /**
     * Same as setRelativeLayoutParams, and then applies positioning rules taken from the map. Each
     * key is a RelativeLayout verb, such as RelativeLayout.BELOW, and each value is the anchor
     * view id or RelativeLayout.TRUE.
     */
    fun setRelativeLayoutParamsWithRules(
        view: View,
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int,
        map: HashMap<Int, Int>
    ) {
        var params = RelativeLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (width == zeroSize){
            params.width = 0
        } else {
            params.width = width
        }

        if (height == matchParent) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if(height == zeroSize) {
            params.height = 0
        } else {
            params.height = height
        }

        if (leftMargin == zeroSize || leftMargin == matchParent || leftMargin == wrapContent) {
            params.leftMargin = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginStart = 0
            }
        } else {
            params.leftMargin = leftMargin
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginStart = leftMargin
            }
        }

        if (topMargin == zeroSize || topMargin == matchParent || topMargin == wrapContent) {
            params.topMargin = 0
        } else {
            params.topMargin = topMargin
        }

        if (rightMargin == zeroSize || rightMargin == matchParent || rightMargin == wrapContent) {
            params.rightMargin = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginEnd = 0
            }
        } else {
            params.rightMargin = rightMargin
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginEnd = rightMargin
            }
        }

        if (bottomMargin == zeroSize || bottomMargin == matchParent || bottomMargin == wrapContent) {
            params.bottomMargin = 0
        } else {
            params.bottomMargin = bottomMargin
        }

        // Rules are added in HashMap iteration order, which is unspecified. Keys are unique verbs,
        // so each verb is applied once with its single value.
        if (!map.isEmpty()) {
            var it = map.entries.iterator()
            while (it.hasNext()) {
                var entry = it.next()
                params.addRule(entry.key, entry.value)
            }
        }

        // Empties the caller's map after use, so the same map can be refilled for the next view,
        // but callers must not expect it to keep its entries.
        map.clear()

        view.layoutParams = params
    }

    /**
     * Rule-based RelativeLayout placement with all four margins fixed at 0; the map is still
     * cleared afterwards.
     */
    fun setRelativeRules(
        view: View,
        width: Int,
        height: Int,
        map: HashMap<Int, Int>
    ) {
        setRelativeLayoutParamsWithRules(view, width, height, 0, 0, 0, 0, map)
    }

    /**
     * FrameLayout variant; gravity is not set, so the constructor's default gravity stays in place
     * and the view is placed at the top-left, offset by its margins.
     */
    fun setFrameLayoutParams(view: View,
                             width: Int,
                             height: Int,
                             leftMargin: Int = 0,
                             topMargin: Int = 0,
                             rightMargin: Int = 0,
                             bottomMargin: Int = 0) {
        // Created with 0×0 and then overwritten by the size mapping below; only the type of object
        // matters here.
        var params = FrameLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (width == zeroSize){
            params.width = 0
        } else {
            params.width = width
        }

        if (height == matchParent) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if(height == zeroSize) {
            params.height = 0
        } else {
            params.height = height
        }

        if (leftMargin == zeroSize || leftMargin == matchParent || leftMargin == wrapContent) {
            params.leftMargin = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginStart = 0
            }
        } else {
            params.leftMargin = leftMargin
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginStart = leftMargin
            }
        }

        if (topMargin == zeroSize || topMargin == matchParent || topMargin == wrapContent) {
            params.topMargin = 0
        } else {
            params.topMargin = topMargin
        }

        if (rightMargin == zeroSize || rightMargin == matchParent || rightMargin == wrapContent) {
            params.rightMargin = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginEnd = 0
            }
        } else {
            params.rightMargin = rightMargin
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginEnd = rightMargin
            }
        }

        if (bottomMargin == zeroSize || bottomMargin == matchParent || bottomMargin == wrapContent) {
            params.bottomMargin = 0
        } else {
            params.bottomMargin = bottomMargin
        }

        view.layoutParams = params
    }

    /**
     * LinearLayout variant without weight; omitted margins default to 0.
     */
    fun setLinearLayoutParams(
        view: View,
        width: Int,
        height: Int,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ) {
        var params = LinearLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (width == zeroSize){
            params.width = 0
        } else {
            params.width = width
        }

        if (height == matchParent) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if(height == zeroSize) {
            params.height = 0
        } else {
            params.height = height
        }

        if (leftMargin == zeroSize || leftMargin == matchParent || leftMargin == wrapContent) {
            params.leftMargin = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginStart = 0
            }
        } else {
            params.leftMargin = leftMargin
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginStart = leftMargin
            }
        }

        if (topMargin == zeroSize || topMargin == matchParent || topMargin == wrapContent) {
            params.topMargin = 0
        } else {
            params.topMargin = topMargin
        }

        if (rightMargin == zeroSize || rightMargin == matchParent || rightMargin == wrapContent) {
            params.rightMargin = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginEnd = 0
            }
        } else {
            params.rightMargin = rightMargin
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginEnd = rightMargin
            }
        }

        if (bottomMargin == zeroSize || bottomMargin == matchParent || bottomMargin == wrapContent) {
            params.bottomMargin = 0
        } else {
            params.bottomMargin = bottomMargin
        }

        view.layoutParams = params
    }

    /**
     * Weight-only shortcut with all margins 0; the default weight of 0 leaves the view unweighted.
     */
    fun setLinearWeight(
        view: View,
        width: Int,
        height: Int,
        weight: Float = 0f
    ) {
        setLinearLayoutParamsWithWeight(view, width, height, weight, 0, 0, 0, 0)
    }

    /**
     * Full LinearLayout builder; the only difference from setLinearLayoutParams is the optional
     * weight applied at the end.
     */
    fun setLinearLayoutParamsWithWeight(
        view: View,
        width: Int,
        height: Int,
        weight: Float = 0f,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ) {
        var params = LinearLayout.LayoutParams(0, 0)
        if (width == matchParent) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (width == wrapContent) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (width == zeroSize) {
            params.width = 0
        } else {
            params.width = width
        }

        if (height == matchParent) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (height == wrapContent) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else if (height == zeroSize) {
            params.height = 0
        } else {
            params.height = height
        }

        if (leftMargin == zeroSize || leftMargin == matchParent || leftMargin == wrapContent) {
            params.leftMargin = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginStart = 0
            }
        } else {
            params.leftMargin = leftMargin
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginStart = leftMargin
            }
        }

        if (topMargin == zeroSize || topMargin == matchParent || topMargin == wrapContent) {
            params.topMargin = 0
        } else {
            params.topMargin = topMargin
        }

        if (rightMargin == zeroSize || rightMargin == matchParent || rightMargin == wrapContent) {
            params.rightMargin = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginEnd = 0
            }
        } else {
            params.rightMargin = rightMargin
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginEnd = rightMargin
            }
        }

        if (bottomMargin == zeroSize || bottomMargin == matchParent || bottomMargin == wrapContent) {
            params.bottomMargin = 0
        } else {
            params.bottomMargin = bottomMargin
        }

        // Only positive weights are applied; 0 or a negative value leaves the constructor's weight
        // of 0. A typical call passes width zeroSize and weight 1f, so the view gets 0 width and
        // then takes its share of the leftover space.
        if (weight > 0)
            params.weight = weight

        view.layoutParams = params
    }

    /**
     * Central dispatcher that most wrappers below reach. An unknown type code returns silently and
     * leaves the view's parameters untouched. Default width and height of 0 are not sentinels, so
     * they give a 0-pixel size.
     */
    fun applyLayoutByType(type: Int,
                          view: View,
                          width: Int = 0,
                          height: Int = 0,
                          leftMargin: Int = 0,
                          topMargin: Int = 0,
                          rightMargin: Int = 0,
                          bottomMargin: Int = 0) {
        if (type == typeDefault) {
            setBaseLayoutParams(view, width, height, leftMargin,topMargin, rightMargin, bottomMargin)
        } else if (type == typeFrame) {
            setFrameLayoutParams(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
        } else if (type == typeRelative) {
            setRelativeLayoutParams(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
        } else if (type == typeLinear) {
            setLinearLayoutParams(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
        }
    }

    /**
     * Six-argument form; right and bottom margins are forced to 0. Calls with exactly six
     * arguments bind here, while the eight-parameter overload further down needs at least seven.
     */
    fun applyLayoutWithMargins(type: Int,
                               view: View,
                               width: Int = 0,
                               height: Int = 0,
                               leftMargin: Int = 0,
                               topMargin: Int = 0) {
        applyLayoutByType(type, view, width, height, leftMargin, topMargin, 0, 0)
    }

    /**
     * Same signature and defaults as applyLayoutByType.
     */
    fun applyLayout(type: Int, view: View, width: Int = 0, height: Int = 0, leftMargin: Int = 0,
                    topMargin: Int = 0, rightMargin: Int = 0, bottomMargin: Int = 0) =
        applyLayoutByType(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)

    /**
     * Any omitted right and bottom margins fall back to applyLayoutByType's defaults of 0.
     */
    fun applyParams(type: Int, view: View, width: Int, height: Int, leftMargin: Int = 0, topMargin: Int = 0) =
        applyLayoutByType(type, view, width, height, leftMargin, topMargin)
    fun applyStartParams(type: Int, view: View, width: Int, height: Int, leftMargin: Int = 0) =
        applyLayoutByType(type, view, width, height, leftMargin)
    /**
     * Bottom margin is left at its default of 0.
     */
    fun applyFullParams(type: Int, view: View, width: Int, height: Int, leftMargin: Int, topMargin: Int, rightMargin: Int) =
        applyLayoutByType(type, view, width, height, leftMargin, topMargin, rightMargin)
    fun applyMarginParams(type: Int, view: View, width: Int, height: Int, leftMargin: Int, topMargin: Int,
                          rightMargin: Int, bottomMargin: Int) =
        applyLayoutByType(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun setLayoutMargins(type: Int, view: View, width: Int, height: Int, leftMargin: Int = 0, topMargin: Int = 0) =
        applyLayoutByType(type, view, width, height, leftMargin, topMargin)
    fun setLayoutByType(type: Int, view: View, width: Int = 0, height: Int = 0, leftMargin: Int = 0,
                        topMargin: Int = 0, rightMargin: Int = 0, bottomMargin: Int = 0) =
        applyLayoutByType(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    /**
     * Overload of applyLayoutWithMargins: seven or eight arguments bind here, and an omitted
     * bottom margin becomes 0.
     */
    fun applyLayoutWithMargins(type: Int, view: View, width: Int, height: Int, leftMargin: Int, topMargin: Int,
                               rightMargin: Int, bottomMargin: Int = 0) =
        applyLayoutByType(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun applyLayoutWithAllMargins(type: Int, view: View, width: Int, height: Int, leftMargin: Int, topMargin: Int,
                                  rightMargin: Int, bottomMargin: Int) =
        applyLayoutByType(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun applyLayoutWithMargin(type: Int, view: View, width: Int, height: Int, leftMargin: Int) =
        applyLayoutByType(type, view, width, height, leftMargin)
    fun applyMarginsByType(type: Int, view: View, width: Int, height: Int, leftMargin: Int = 0, topMargin: Int = 0,
                           rightMargin: Int = 0, bottomMargin: Int = 0) =
        applyLayoutByType(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    /**
     * Weighted LinearLayout placement with only a left margin; the other three margins default to
     * 0.
     */
    fun applyLayoutWithWeight(view: View, width: Int, height: Int, weight: Float, leftMargin: Int = 0) =
        setLinearLayoutParamsWithWeight(view, width, height, weight, leftMargin)
    /**
     * Text sizes scale on the height axis and return pixels: 28f on a 1334-pixel-tall screen stays
     * 28f, and on a 2668-pixel-tall screen it becomes 56f.
     */
    fun toTextSizePx(value: Float) = toHeightPxFloat(value)
    fun applySizeLayout(type: Int, view: View, width: Int, height: Int, leftMargin: Int = 0) =
        applyLayoutByType(type, view, width, height, leftMargin)
    fun applyFrameLayout(type: Int, view: View, width: Int, height: Int, leftMargin: Int, topMargin: Int, rightMargin: Int) =
        applyLayoutByType(type, view, width, height, leftMargin, topMargin, rightMargin)
    fun setLinearParams(view: View, width: Int, height: Int) = setLinearLayoutParams(view, width, height)
    /**
     * Uses plain MarginLayoutParams with all margins 0, so it does not set container-specific
     * options such as weight or rules.
     */
    fun setLayoutSize(view: View, width: Int, height: Int) = setBaseLayoutParams(view, width, height)
    fun applyRowLayout(view: View, width: Int, height: Int) = setBaseLayoutParams(view, width, height)
    fun applyWeight(view: View, width: Int, height: Int, weight: Float) = setLinearWeight(view, width, height, weight)
    /**
     * Weighted LinearLayout placement with the bottom margin left at 0.
     */
    fun rightText(view: View, width: Int, height: Int, weight: Float, leftMargin: Int, topMargin: Int, rightMargin: Int) =
        setLinearLayoutParamsWithWeight(view, width, height, weight, leftMargin, topMargin, rightMargin)
    fun applyLinearWeightLayout(view: View, width: Int, height: Int, weight: Float, leftMargin: Int) =
        setLinearLayoutParamsWithWeight(view, width, height, weight, leftMargin)
    /**
     * Always builds the plain MarginLayoutParams type, regardless of the actual parent container.
     */
    fun applyRootParams(view: View, width: Int, height: Int) = applyLayoutByType(typeDefault, view, width, height)
    fun applyWeightParams(view: View, width: Int, height: Int, weight: Float, leftMargin: Int, topMargin: Int,
                          rightMargin: Int, bottomMargin: Int) =
        setLinearLayoutParamsWithWeight(view, width, height, weight, leftMargin, topMargin, rightMargin, bottomMargin)
    fun applyWeightLayout(view: View, width: Int, height: Int, weight: Float, leftMargin: Int, topMargin: Int,
                          rightMargin: Int, bottomMargin: Int) =
        setLinearLayoutParamsWithWeight(view, width, height, weight, leftMargin, topMargin, rightMargin, bottomMargin)

    fun applyMarginLayout(type: Int, view: View, width: Int = 0, height: Int = 0, leftMargin: Int = 0,
                          topMargin: Int = 0, rightMargin: Int = 0, bottomMargin: Int = 0) =
        applyLayoutByType(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)

    /**
     * Routes through the six-argument applyLayoutWithMargins, so right and bottom margins are 0.
     */
    fun applyLayoutParams(type: Int, view: View, width: Int, height: Int, leftMargin: Int, topMargin: Int) =
        applyLayoutWithMargins(type, view, width, height, leftMargin, topMargin)

    /**
     * Overload that always uses the default type and zero margins.
     */
    fun applyLayoutParams(view: View, width: Int, height: Int) = applyLayoutByType(typeDefault, view, width, height)

    /**
     * Linear proportion from design units to screen pixels: 30f on a 750 design width with a
     * 1440-pixel screen gives 30 / 750 × 1440 = 57.6. A screen size of 0 makes every result 0.
     */
    fun scale(value: Float, designSize: Float, screenSize: Float): Float {
        return value / designSize * screenSize
    }

}
