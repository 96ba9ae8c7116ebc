package com.valtarex.utils

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valtarex.ThemeColors
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.DensityUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.view.custom_view.RoundRectDrawableBuilder

/**
 * This is a shared singleton whose methods turn design-unit sizes into pixels and build layout
 * params for FrameLayout, LinearLayout, RelativeLayout or plain ViewGroup. Screen sides are
 * re-read on every scaling call.
 */
class ParamsUtil private constructor() {
    private var TYPE_DEFAULT = 0
    // 短边
    private var shortSide = 0
    // 长边
    private var longSide = 0
    // 为true时按dp换算尺寸
    private var useAdaptiveScale = false
    private var TYPE_FRAME = 1
    private var TYPE_LINEAR = 2
    private var TYPE_RELATIVE = 3
    /**
     * Sizes equal to 10000 or 10001 are treated as these sentinels, never as pixel counts, so a
     * real 10000 px size cannot be passed through any method here. The scaled methods check for
     * the sentinels before scaling, so they reach the builders unchanged.
     */
    private var MATCH_PARENT = 10000
    private var WRAP_CONTENT = 10001
    /**
     * A margin equal to this sentinel is skipped rather than written. applyLinearGravityParams
     * also uses it to mean "no gravity", and applyMargins uses it to mean "keep the current width
     * or height".
     */
    private var NO_MARGIN = -10000
    private val designWidth = 750f
    private val designHeight = 1334f

    private val densityScale = 2


    private fun initScreenSize() {
        val curSW = ScreenUtils2.getScreenWidth(GlobalConfig.getContext())
        val curSH = ScreenUtils2.getScreenHeight(GlobalConfig.getContext())
        DebugLog.verbose("Param", "curSW:$curSW  curSH:$curSH")
        // Sides are sorted by length, not by orientation, so scaleWidth always maps designWidth
        // onto the short side and scaleHeight maps designHeight onto the long side. Results do not
        // change when the device rotates.
        if (curSW <= curSH) {
            shortSide = curSW
            longSide = curSH
        } else {
            shortSide = curSH
            longSide = curSW
        }
        DebugLog.verbose("Param", "sw:$shortSide  sh:$longSide")
    }

    val largeTextSize: Float
        get() = scaleHeight(28f)

    val typeDefault: Int
        get() = TYPE_DEFAULT

    val wrapContent: Int
        get() = WRAP_CONTENT

    /**
     * The same radius is used for all four corners, and the enabled flag is passed through as
     * isFilled.
     */
    fun setRoundBackground(view: View, color: Int, radius: Float, enabled: Boolean) {
        val bkDrawable = RoundRectDrawableBuilder()
        bkDrawable.fillColor = color
        // A zero stroke colour and zero width mean this background has no border; only the fill
        // and radius matter.
        bkDrawable.strokeColor = 0
        bkDrawable.setCornerRadii(radius, radius, radius, radius)
        bkDrawable.strokeWidth = 0f
        bkDrawable.isFilled = enabled
        view.background = bkDrawable
    }

    /**
     * Corner radii are given clockwise from top left, matching the setCornerRadii order.
     */
    fun setRoundStrokeBackground(view: View, color: Int, strokeColor: Int, topLeftRadius: Float,
                                 topRightRadius: Float, bottomRightRadius: Float, bottomLeftRadius: Float,
                                 strokeWidth: Float, enabled: Boolean) {
        val bkDrawable = RoundRectDrawableBuilder()
        bkDrawable.fillColor = color
        bkDrawable.strokeColor = strokeColor
        bkDrawable.setCornerRadii(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
        bkDrawable.strokeWidth = strokeWidth
        bkDrawable.isFilled = enabled
        view.background = bkDrawable
    }

    fun setStrokeBackground(view: View, color: Int, strokeColor: Int, radius: Float,
                            strokeWidth: Float, enabled: Boolean) {
        val bkDrawable = RoundRectDrawableBuilder()
        bkDrawable.fillColor = color
        bkDrawable.strokeColor = strokeColor
        bkDrawable.setCornerRadii(radius, radius, radius, radius)
        bkDrawable.strokeWidth = strokeWidth
        bkDrawable.isFilled = enabled
        view.background = bkDrawable
    }

    fun applyFrameLayoutParams(view: View, width: Int, height: Int, leftMargin: Int,
                               topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        // A new params object replaces whatever the view had, so earlier rules, gravity and weight
        // are dropped. Any margin passed as NO_MARGIN ends up 0, not at its previous value.
        val params = FrameLayout.LayoutParams(0, 0)
        if (width == MATCH_PARENT) {
            params.width = FrameLayout.LayoutParams.MATCH_PARENT
        } else if (width == WRAP_CONTENT) {
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == MATCH_PARENT) {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT
        } else if (height == WRAP_CONTENT) {
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (leftMargin != NO_MARGIN) {
            params.leftMargin = leftMargin
        }
        if (topMargin != NO_MARGIN) {
            params.topMargin = topMargin
        }
        if (rightMargin != NO_MARGIN) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != NO_MARGIN) {
            params.bottomMargin = bottomMargin
        }
        view.layoutParams = params
    }

    fun applyLinearWeightParams(view: View, width: Int, height: Int, weight: Float) {
        val params = LinearLayout.LayoutParams(0, 0)
        if (width == MATCH_PARENT) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (width == WRAP_CONTENT) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == MATCH_PARENT) {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (height == WRAP_CONTENT) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        // A weight of zero or below is not written and the params keep the default weight of 0.
        // applyLinearWeightLayoutParams writes weight unconditionally.
        if (weight > 0) {
            params.weight = weight
        }
        view.layoutParams = params
    }

    fun applyLinearLayoutParams(view: View, width: Int, height: Int, leftMargin: Int,
                                topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        val params = LinearLayout.LayoutParams(0, 0)
        if (width == MATCH_PARENT) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (width == WRAP_CONTENT) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == MATCH_PARENT) {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (height == WRAP_CONTENT) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (leftMargin != NO_MARGIN) {
            params.leftMargin = leftMargin
        }
        if (topMargin != NO_MARGIN) {
            params.topMargin = topMargin
        }
        if (rightMargin != NO_MARGIN) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != NO_MARGIN) {
            params.bottomMargin = bottomMargin
        }
        view.layoutParams = params
    }

    fun applyLinearWeightLayoutParams(view: View, width: Int, height: Int, leftMargin: Int,
                                      topMargin: Int, rightMargin: Int, bottomMargin: Int, weight: Float) {
        val params = LinearLayout.LayoutParams(0, 0)
        if (width == MATCH_PARENT) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (width == WRAP_CONTENT) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == MATCH_PARENT) {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (height == WRAP_CONTENT) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (leftMargin != NO_MARGIN) {
            params.leftMargin = leftMargin
        }
        if (topMargin != NO_MARGIN) {
            params.topMargin = topMargin
        }
        if (rightMargin != NO_MARGIN) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != NO_MARGIN) {
            params.bottomMargin = bottomMargin
        }
        params.weight = weight
        view.layoutParams = params
    }

    fun applyLinearGravityParams(view: View, width: Int, height: Int, leftMargin: Int,
                                 topMargin: Int, rightMargin: Int, bottomMargin: Int, gravity: Int) {
        val params = LinearLayout.LayoutParams(0, 0)
        if (width == MATCH_PARENT) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (width == WRAP_CONTENT) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == MATCH_PARENT) {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (height == WRAP_CONTENT) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (leftMargin != NO_MARGIN) {
            params.leftMargin = leftMargin
        }
        if (topMargin != NO_MARGIN) {
            params.topMargin = topMargin
        }
        if (rightMargin != NO_MARGIN) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != NO_MARGIN) {
            params.bottomMargin = bottomMargin
        }
        // The default gravity stays in place when gravity equals NO_MARGIN.
        if (gravity != NO_MARGIN) {
            params.gravity = gravity
        }
        view.layoutParams = params
    }

    // 指定了宽度,高度,左边距,顶部距离，但其他边为间距为未制定
    fun applyLayoutParamsByType(type: Int, view: View, width: Int, height: Int,
                                leftMargin: Int, topMargin: Int) {
        // Right and bottom margins are always passed as NO_MARGIN, so they end up 0 on the new
        // params.
        if (type == TYPE_DEFAULT) {
            // Plain ViewGroup.LayoutParams has no margins, so leftMargin and topMargin have no
            // effect for TYPE_DEFAULT. A type matching none of the four constants leaves the view
            // untouched.
            applyViewGroupParams(view, width, height, leftMargin, topMargin)
        } else if (type == TYPE_FRAME) {
            applyFrameLayoutParams(view, width, height, leftMargin, topMargin, NO_MARGIN,
                    NO_MARGIN)
        } else if (type == TYPE_LINEAR) {
            applyLinearLayoutParams(view, width, height, leftMargin, topMargin, NO_MARGIN,
                    NO_MARGIN)
        } else if (type == TYPE_RELATIVE) {
            applyRelativeLayoutParams(view, width, height, leftMargin, topMargin, NO_MARGIN,
                    NO_MARGIN)
        }
    }

    fun applyLayoutParamsByTypeFull(type: Int, view: View, width: Int, height: Int,
                                    leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        if (type == TYPE_DEFAULT) {
            applyViewGroupParams(view, width, height, leftMargin, topMargin)
        } else if (type == TYPE_FRAME) {
            applyFrameLayoutParams(view, width, height, leftMargin, topMargin, rightMargin,
                    bottomMargin)
        } else if (type == TYPE_LINEAR) {
            applyLinearLayoutParams(view, width, height, leftMargin, topMargin, rightMargin,
                    bottomMargin)
        } else if (type == TYPE_RELATIVE) {
            applyRelativeLayoutParams(view, width, height, leftMargin, topMargin, rightMargin,
                    bottomMargin)
        }
    }

    // 宽高与边距均按高度比例缩放
    fun applyScaledLayoutParams(type: Int, view: View, width: Int, height: Int,
                                leftMargin: Int, topMargin: Int) {
        var scaledWidth = width
        var scaledHeight = height
        if (width != MATCH_PARENT && width != WRAP_CONTENT) {
            // Width is scaled by the height factor as well, so width and height share one ratio
            // and a square stays square on any aspect ratio.
            scaledWidth = scaleHeight(width.toFloat()).toInt()
        }
        if (height != MATCH_PARENT && height != WRAP_CONTENT) {
            scaledHeight = scaleHeight(height.toFloat()).toInt()
        }
        var scaledLeftMargin = leftMargin
        if (leftMargin != NO_MARGIN) {
            scaledLeftMargin = scaleHeight(leftMargin.toFloat()).toInt()
        }
        var scaledTopMargin = topMargin
        if (topMargin != NO_MARGIN) {
            scaledTopMargin = scaleHeight(topMargin.toFloat()).toInt()
        }
        if (type == TYPE_DEFAULT) {
            applyViewGroupParams(view, scaledWidth, scaledHeight, scaledLeftMargin, scaledTopMargin)
        } else if (type == TYPE_FRAME) {
            applyFrameLayoutParams(view, scaledWidth, scaledHeight, scaledLeftMargin, scaledTopMargin,
                    NO_MARGIN, NO_MARGIN)
        } else if (type == TYPE_LINEAR) {
            applyLinearLayoutParams(view, scaledWidth, scaledHeight, scaledLeftMargin, scaledTopMargin,
                    NO_MARGIN, NO_MARGIN)
        } else if (type == TYPE_RELATIVE) {
            applyRelativeLayoutParams(view, scaledWidth, scaledHeight, scaledLeftMargin,
                    scaledTopMargin, NO_MARGIN, NO_MARGIN)
        }
    }

    // 宽度与左边距按宽度比例缩放,高度与顶部边距按高度比例缩放
    fun applyScaledLayoutParamsWidthMix(type: Int, view: View, width: Int, height: Int,
                                        leftMargin: Int, topMargin: Int) {
        var scaledWidth = width
        var scaledHeight = height
        if (width != MATCH_PARENT && width != WRAP_CONTENT) {
            // Horizontal values follow the short side and vertical values follow the long side, so
            // proportions can stretch on screens whose aspect differs from 750:1334.
            scaledWidth = scaleWidth(width.toFloat()).toInt()
        }
        if (height != MATCH_PARENT && height != WRAP_CONTENT) {
            scaledHeight = scaleHeight(height.toFloat()).toInt()
        }
        var scaledLeftMargin = leftMargin
        if (leftMargin != NO_MARGIN) {
            scaledLeftMargin = scaleWidth(leftMargin.toFloat()).toInt()
        }
        var scaledTopMargin = topMargin
        if (topMargin != NO_MARGIN) {
            scaledTopMargin = scaleHeight(topMargin.toFloat()).toInt()
        }
        if (type == TYPE_DEFAULT) {
            applyViewGroupParams(view, scaledWidth, scaledHeight, scaledLeftMargin, scaledTopMargin)
        } else if (type == TYPE_FRAME) {
            applyFrameLayoutParams(view, scaledWidth, scaledHeight, scaledLeftMargin, scaledTopMargin,
                    NO_MARGIN, NO_MARGIN)
        } else if (type == TYPE_LINEAR) {
            applyLinearLayoutParams(view, scaledWidth, scaledHeight, scaledLeftMargin, scaledTopMargin,
                    NO_MARGIN, NO_MARGIN)
        } else if (type == TYPE_RELATIVE) {
            applyRelativeLayoutParams(view, scaledWidth, scaledHeight, scaledLeftMargin,
                    scaledTopMargin, NO_MARGIN, NO_MARGIN)
        }
    }

    // 宽度与左右边距按宽度比例缩放,高度与上下边距按高度比例缩放
    fun applyScaledLayoutParamsAll(type: Int, view: View, width: Int, height: Int,
                                   leftMargin: Int, topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        var scaledWidth = width
        var scaledHeight = height
        if (width != MATCH_PARENT && width != WRAP_CONTENT) {
            scaledWidth = scaleWidth(width.toFloat()).toInt()
        }
        if (height != MATCH_PARENT && height != WRAP_CONTENT) {
            scaledHeight = scaleHeight(height.toFloat()).toInt()
        }
        var scaledLeftMargin = leftMargin
        if (leftMargin != NO_MARGIN) {
            scaledLeftMargin = scaleWidth(leftMargin.toFloat()).toInt()
        }
        var scaledTopMargin = topMargin
        if (topMargin != NO_MARGIN) {
            scaledTopMargin = scaleHeight(topMargin.toFloat()).toInt()
        }
        var scaledRightMargin = rightMargin
        if (rightMargin != NO_MARGIN) {
            scaledRightMargin = scaleWidth(rightMargin.toFloat()).toInt()
        }
        var scaledBottomMargin = bottomMargin
        if (bottomMargin != NO_MARGIN) {
            scaledBottomMargin = scaleHeight(bottomMargin.toFloat()).toInt()
        }
        if (type == TYPE_DEFAULT) {
            applyViewGroupParams(view, scaledWidth, scaledHeight, scaledLeftMargin, scaledTopMargin)
        } else if (type == TYPE_FRAME) {
            applyFrameLayoutParams(view, scaledWidth, scaledHeight, scaledLeftMargin, scaledTopMargin,
                    scaledRightMargin, scaledBottomMargin)
        } else if (type == TYPE_LINEAR) {
            applyLinearLayoutParams(view, scaledWidth, scaledHeight, scaledLeftMargin, scaledTopMargin,
                    scaledRightMargin, scaledBottomMargin)
        } else if (type == TYPE_RELATIVE) {
            applyRelativeLayoutParams(view, scaledWidth, scaledHeight, scaledLeftMargin,
                    scaledTopMargin, scaledRightMargin, scaledBottomMargin)
        }
    }

    fun applyRelativeLayoutParams(view: View, width: Int, height: Int, leftMargin: Int,
                                  topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        val params = RelativeLayout.LayoutParams(0, 0)
        if (width == MATCH_PARENT) {
            // The LinearLayout constants are inherited from ViewGroup.LayoutParams and have the
            // same values, so they are valid on RelativeLayout params.
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (width == WRAP_CONTENT) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == MATCH_PARENT) {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (height == WRAP_CONTENT) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (leftMargin != NO_MARGIN) {
            params.leftMargin = leftMargin
        }
        if (topMargin != NO_MARGIN) {
            params.topMargin = topMargin
        }
        if (rightMargin != NO_MARGIN) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != NO_MARGIN) {
            params.bottomMargin = bottomMargin
        }
        view.layoutParams = params
    }

    // 应用参数后,再应用对应的rules,所有尺寸已乘以比例因子
    fun applyyRelativeLayoutParamsWithRules(view: View, width: Int, height: Int, leftMargin: Int,
                                            topMargin: Int, rightMargin: Int, bottomMargin: Int, rules: HashMap<Int, Int>) {
        val params = RelativeLayout.LayoutParams(0, 0)
        if (width == MATCH_PARENT) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (width == WRAP_CONTENT) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == MATCH_PARENT) {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (height == WRAP_CONTENT) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (leftMargin != NO_MARGIN) {
            params.leftMargin = leftMargin
        }
        if (topMargin != NO_MARGIN) {
            params.topMargin = topMargin
        }
        if (rightMargin != NO_MARGIN) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != NO_MARGIN) {
            params.bottomMargin = bottomMargin
        }
        // Each entry is passed to addRule as verb and anchor id, in map iteration order. Order
        // does not matter because each verb holds one slot.
        if (rules.size > 0) {
            for ((key, value) in rules) {
                params.addRule(key, value)
            }
        }
        // The caller's map is emptied after use, so the same map can be refilled for the next
        // view. A caller that reads the map after this call will find it empty.
        rules.clear()
        view.layoutParams = params
    }

    fun applyRelativeRulesNoMargin(view: View, width: Int, height: Int, rules: HashMap<Int, Int>) {
        val params = RelativeLayout.LayoutParams(0, 0)
        if (width == MATCH_PARENT) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (width == WRAP_CONTENT) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == MATCH_PARENT) {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (height == WRAP_CONTENT) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (rules.size > 0) {
            for ((key, value) in rules) {
                params.addRule(key, value)
            }
        }
        rules.clear()
        view.layoutParams = params
    }

    // 应用所有的缩放比例
    fun applyScaledRelativeRules(view: View, width: Int, height: Int, leftMargin: Int,
                                 topMargin: Int, rightMargin: Int, bottomMargin: Int, rules: HashMap<Int, Int>) {
        var scaledWidth = width
        var scaledHeight = height
        // Dimensions are scaled by axis here, and the scaled values then go through the
        // rule-applying builder, which empties rules.
        if (width != MATCH_PARENT && width != WRAP_CONTENT) {
            scaledWidth = scaleWidth(width.toFloat()).toInt()
        }
        if (height != MATCH_PARENT && height != WRAP_CONTENT) {
            scaledHeight = scaleHeight(height.toFloat()).toInt()
        }
        var scaledLeftMargin = leftMargin
        if (leftMargin != NO_MARGIN) {
            scaledLeftMargin = scaleWidth(leftMargin.toFloat()).toInt()
        }
        var scaledTopMargin = topMargin
        if (topMargin != NO_MARGIN) {
            scaledTopMargin = scaleHeight(topMargin.toFloat()).toInt()
        }
        var scaledRightMargin = rightMargin
        if (rightMargin != NO_MARGIN) {
            scaledRightMargin = scaleWidth(rightMargin.toFloat()).toInt()
        }
        var scaledBottomMargin = bottomMargin
        if (bottomMargin != NO_MARGIN) {
            scaledBottomMargin = scaleHeight(bottomMargin.toFloat()).toInt()
        }
        applyyRelativeLayoutParamsWithRules(view, scaledWidth, scaledHeight, scaledLeftMargin,
                scaledTopMargin, scaledRightMargin, scaledBottomMargin, rules)
    }

    fun setTextStyle(view: TextView, color: Int, size: Float) {
        view.setTextColor(color)
        // Pixel units bypass the user's font-scale setting, so the size stays exactly as computed.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setScaledTextStyle(view: TextView, color: Int, size: Float) {
        view.setTextColor(color)
        // refSize is in design units and scaled against the long side. For example, largeTextSize
        // passes 28.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, instance.scaleHeight(size))
    }

    fun setLayoutSize(view: View, width: Int, height: Int) {
        // Both margins are passed as NO_MARGIN, and the ViewGroup builder ignores margins anyway;
        // only the size is replaced.
        applyViewGroupParams(view, width, height, NO_MARGIN, NO_MARGIN)
    }

    fun applyViewGroupParams(view: View, width: Int, height: Int, leftMargin: Int, topMargin: Int) {
        val params = ViewGroup.LayoutParams(0, 0)
        if (width == MATCH_PARENT) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (width == WRAP_CONTENT) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == MATCH_PARENT) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (height == WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        view.layoutParams = params
    }

    fun applyDisabledTextStyle(bt: TextView) {
        // Setting a click listener afterwards makes the view clickable again, so call this after
        // any setOnClickListener.
        bt.isClickable = false
        bt.setTextColor(ThemeColors.midGray)
        setStrokeBackground(bt, ThemeColors.paleBlueGray, ThemeColors.surfaceGray,
                paddingSmall, 0f, false)
    }

    fun applyLinearMargins(view: View, width: Int, height: Int, leftMargin: Int,
                           topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        // The cast fails if the view has no params or has non-LinearLayout params. Because the
        // existing object is edited, weight and gravity survive.
        val params = view.layoutParams as LinearLayout.LayoutParams
        if (width == MATCH_PARENT) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (width == WRAP_CONTENT) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == MATCH_PARENT) {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (height == WRAP_CONTENT) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (leftMargin != NO_MARGIN) {
            params.leftMargin = leftMargin
        }
        if (topMargin != NO_MARGIN) {
            params.topMargin = topMargin
        }
        if (rightMargin != NO_MARGIN) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != NO_MARGIN) {
            params.bottomMargin = bottomMargin
        }
        view.layoutParams = params
    }

    fun applyMargins(view: View, width: Int, height: Int, leftMargin: Int, topMargin: Int) {
        // Width and height are written as given, and MATCH_PARENT or WRAP_CONTENT sentinels are
        // not translated here. Margins are applied only for the three listed params classes; any
        // other class gets only the size change.
        val lp = view.layoutParams
        if (width != NO_MARGIN) {
            lp.width = width
        }
        if (height != NO_MARGIN) {
            lp.height = height
        }
        if (lp is FrameLayout.LayoutParams) {
            if (leftMargin != NO_MARGIN) {
                lp.leftMargin = leftMargin
            }
            if (topMargin != NO_MARGIN) {
                lp.topMargin = topMargin
            }
        } else if (lp is LinearLayout.LayoutParams) {
            if (leftMargin != NO_MARGIN) {
                lp.leftMargin = leftMargin
            }
            if (topMargin != NO_MARGIN) {
                lp.topMargin = topMargin
            }
        } else if (lp is RelativeLayout.LayoutParams) {
            if (leftMargin != NO_MARGIN) {
                lp.leftMargin = leftMargin
            }
            if (topMargin != NO_MARGIN) {
                lp.topMargin = topMargin
            }
        }
        view.layoutParams = lp
    }

    fun applyRelativeMargins(view: View, width: Int, height: Int, leftMargin: Int,
                             topMargin: Int, rightMargin: Int, bottomMargin: Int, rules: HashMap<Int, Int>) {
        // This edits the view's existing params instead of replacing them. Unmentioned margins and
        // earlier rules are kept, and the new rules are added on top. It fails if the view has no
        // params or has params of another class.
        val params = view.layoutParams as RelativeLayout.LayoutParams
        if (width == MATCH_PARENT) {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (width == WRAP_CONTENT) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.width = width
        }
        if (height == MATCH_PARENT) {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT
        } else if (height == WRAP_CONTENT) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        if (leftMargin != NO_MARGIN) {
            params.leftMargin = leftMargin
        }
        if (topMargin != NO_MARGIN) {
            params.topMargin = topMargin
        }
        if (rightMargin != NO_MARGIN) {
            params.rightMargin = rightMargin
        }
        if (bottomMargin != NO_MARGIN) {
            params.bottomMargin = bottomMargin
        }
        if (rules.size > 0) {
            for ((key, value) in rules) {
                params.addRule(key, value)
            }
        }
        rules.clear()
        view.layoutParams = params
    }

    fun applyEnabledTextStyle(bt: TextView) {
        // The fill and stroke use the same colour, and the stroke width is 0, so no separate
        // border shows.
        bt.isClickable = true
        bt.setTextColor(ThemeColors.white)
        setStrokeBackground(bt, ThemeColors.mediumGray2, ThemeColors.mediumGray2, paddingSmall,
                0f, false)
    }

    val typeFrame: Int
        get() = TYPE_FRAME

    fun getMatchParent(): Int {
        return MATCH_PARENT
    }

    /**
     * This returns the smaller of the two scaled results, so a size passed here fits both axes. It
     * is used where a value must not outgrow the narrower scale.
     */
    fun getMinSize(refSize: Float): Int {
        initScreenSize()
        val minHSize = getScaledHeight(refSize)
        val minWSize = getScaledWidth(refSize)
        return if (minWSize < minHSize) minWSize else minHSize
    }

    /**
     * This is the integer form of scaleHeight; the result is truncated.
     */
    fun getScaledHeight(refSize: Float): Int {
        initScreenSize()
        return if (useAdaptiveScale) {
            // refSize is in design units at twice dp density. For example, buttonHeight's 88
            // becomes 44 dp before conversion to pixels.
            DensityUtils.toPixels(GlobalConfig.appContext, refSize / densityScale)
        }
        else
            AppConfig.scaleValue(refSize, designHeight, longSide).toInt()
    }

    /**
     * This is the integer form of scaleWidth, measured against designWidth and the short side.
     */
    fun getScaledWidth(refSize: Float): Int {
        initScreenSize()
        return if (useAdaptiveScale) {
            DensityUtils.toPixels(GlobalConfig.appContext, refSize / densityScale)
        }
        else
            AppConfig.scaleValue(refSize, designWidth, shortSide).toInt()
    }

    /**
     * This is 2 design units on the vertical scale. In adaptive mode that is 1 dp.
     */
    val hairlineSize: Int
        get() = getScaledHeight(2f)

    val typeLinear: Int
        get() = TYPE_LINEAR

    val noMargin: Int
        get() = NO_MARGIN

    /**
     * The title bar height follows the width scale even though it is a vertical size.
     */
    val titleBarHeight: Int
        get() = scaleWidth(30f).toInt()

    fun scaleHeight(refSize: Float): Float {
        initScreenSize()
        return if (useAdaptiveScale) {
            DensityUtils.toPixels(GlobalConfig.appContext, refSize / densityScale).toFloat()
        }
        else
            AppConfig.scaleValue(refSize, designHeight, longSide)
    }

    fun scaleWidth(refSize: Float): Float {
        initScreenSize()
        return if (useAdaptiveScale) {
            //如果使用适配,采用dp尺寸控制
            DensityUtils.toPixels(GlobalConfig.appContext, refSize / densityScale).toFloat()
        }
        else
            AppConfig.scaleValue(refSize, designWidth, shortSide)
    }

    val paddingSmall: Float
        get() = scaleWidth(8f)

    val smallSize: Int
        get() = scaleWidth(20f).toInt()

    val buttonHeight: Int
        get() = getScaledHeight(88f)

    val typeRelative: Int
        get() = TYPE_RELATIVE

    /**
     * Holds 0 until some scale or getScaled call has run, because initScreenSize is only called
     * from those methods.
     */
    fun getShortSide(): Int {
        return shortSide
    }

    fun getLongSide(): Int {
        return longSide
    }

    val xLargeTextSize: Float
        get() = scaleHeight(34f)

    fun multiplyDivide(param1: Float, param2: Float, param3: Float): Float {
        // A zero divisor yields 0 instead of Infinity or NaN. For example, multiplyDivide(88f,
        // 1080f, 750f) = 126.72.
        return if (param3 == 0f) {
            0f
        } else param1 * param2 / param3
    }

    fun nullToEmpty(str: String?): String {
        return str ?: ""
    }

    companion object {
        /**
         * The single instance is created on first access, and that creation is synchronized.
         */
        val instance: ParamsUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ParamsUtil() }
    }
}
