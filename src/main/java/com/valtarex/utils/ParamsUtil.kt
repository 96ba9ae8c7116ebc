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
 * The private constructor leaves the lazy companion instance as the only object, so the screen
 * sides, the sentinel values and the type codes read by every method are shared by all callers.
 */
class ParamsUtil private constructor() {
    /**
     * Container code 0, which the type-dispatching methods route to plain ViewGroup.LayoutParams;
     * frame, linear and relative use 1, 2 and 3, and a type matching none of the four makes those
     * methods set nothing at all.
     */
    private var TYPE_DEFAULT = 0
    // 短边
    @get:JvmName("shortSideRef") @set:JvmName("shortSideRef") var shortSide = 0
    // 长边
    @get:JvmName("longSideRef") @set:JvmName("longSideRef") var longSide = 0
    // 为true时按dp换算尺寸
    private var useAdaptiveScale = false
    private var TYPE_FRAME = 1
    /**
     * Public and mutable; because only one instance exists, assigning a new value changes the code
     * that every dispatching method compares against.
     */
    var TYPE_LINEAR = 2
    private var TYPE_RELATIVE = 3
    /**
     * Sentinel width or height standing for the container's MATCH_PARENT; a real size of exactly
     * 10000 px cannot be expressed, because every applier reads that value as this sentinel.
     */
    var MATCH_PARENT = 10000
    /**
     * Sentinel width or height standing for WRAP_CONTENT, checked after MATCH_PARENT; a real size
     * of exactly 10001 px is read as this sentinel.
     */
    var WRAP_CONTENT = 10001
    /**
     * Sentinel meaning leave this margin unset; on freshly built params an unset margin stays 0,
     * on edited params it keeps its old value. The same value also means no gravity in
     * applyLinearGravityParams and keep the current size in applyMargins, and scaling methods pass
     * it through unscaled.
     */
    var NO_MARGIN = -10000
    /**
     * Reference extent paired with shortSide whenever a value is scaled along the width axis.
     */
    private val designWidth = 750f
    /**
     * Reference extent paired with longSide whenever a value is scaled along the height axis.
     */
    private val designHeight = 1334f

    /**
     * Divisor applied to a reference size before DensityUtils.toPixels in adaptive mode; since
     * refSize is a Float the division keeps fractions, so 25f becomes 12.5f, not 12.
     */
    private val densityScale = 2


    /**
     * Refreshes shortSide and longSide from ScreenUtils2 on every call, so values written through
     * their public setters are overwritten by the next scaling call.
     */
    private fun initScreenSize() {
        val curSW = ScreenUtils2.getScreenWidth(GlobalConfig.getContext())
        val curSH = ScreenUtils2.getScreenHeight(GlobalConfig.getContext())
        DebugLog.verbose("Param", "curSW:$curSW  curSH:$curSH")
        // Sorting makes the result independent of orientation: 1080x1920 portrait and 1920x1080
        // landscape both store shortSide 1080 and longSide 1920; equal sides take this branch, so
        // 1200x1200 sets both to 1200.
        if (curSW <= curSH) {
            shortSide = curSW
            longSide = curSH
        } else {
            shortSide = curSH
            longSide = curSW
        }
        DebugLog.verbose("Param", "sw:$shortSide  sh:$longSide")
    }

    /**
     * The JvmName keeps this getter from compiling to getLargeTextSize, which would clash on the
     * JVM with the explicit getLargeTextSize function further down; the other renamed getters
     * avoid the same kind of clash. The value is recomputed on each read as scaleHeight(28f).
     */
    @get:JvmName("largeTextSizeRef") val largeTextSize: Float
        get() = scaleHeight(28f)

    /**
     * Returns the code 0 that sends the dispatching methods to plain ViewGroup.LayoutParams.
     */
    @get:JvmName("typeDefaultRef") val typeDefault: Int
        get() = TYPE_DEFAULT

    /**
     * Returns the sentinel 10001, not Android's WRAP_CONTENT, so the result is only meaningful
     * when passed back into this class's appliers.
     */
    @get:JvmName("wrapContentRef") val wrapContent: Int
        get() = WRAP_CONTENT

    /**
     * A new RoundRectDrawableBuilder is made on each call and assigned straight to
     * view.background, replacing any earlier background; all four corners get the same radius, the
     * stroke is off (color 0, width 0), and enabled only decides isFilled.
     */
    fun setRoundBackground(view: View, color: Int, radius: Float, enabled: Boolean) {
        val bkDrawable = RoundRectDrawableBuilder()
        bkDrawable.fillColor = color
        bkDrawable.strokeColor = 0
        bkDrawable.setCornerRadii(radius, radius, radius, radius)
        bkDrawable.strokeWidth = 0f
        bkDrawable.isFilled = enabled
        view.background = bkDrawable
    }

    /**
     * Corner radii reach setCornerRadii in the order top-left, top-right, bottom-right,
     * bottom-left; strokeWidth is any Number and goes through toFloat, so both 2 and 1.5 are
     * accepted.
     */
    fun setRoundStrokeBackground(view: View, color: Int, strokeColor: Int, topLeftRadius: Float,
                                 topRightRadius: Float, bottomRightRadius: Float, bottomLeftRadius: Float,
                                 strokeWidth: Number, enabled: Boolean) {
        val bkDrawable = RoundRectDrawableBuilder()
        bkDrawable.fillColor = color
        bkDrawable.strokeColor = strokeColor
        bkDrawable.setCornerRadii(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius)
        bkDrawable.strokeWidth = strokeWidth.toFloat()
        bkDrawable.isFilled = enabled
        view.background = bkDrawable
    }

    /**
     * Same as setRoundBackground but with a stroke color and width; applyEnabledTextStyle and
     * applyDisabledTextStyle both draw through this method.
     */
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

    /**
     * Builds fresh FrameLayout params, so anything the view had before, including a layout
     * gravity, is discarded. Example: width 10000, height 120, left 16 and the rest NO_MARGIN give
     * width MATCH_PARENT, height 120, left margin 16 and every other margin 0.
     */
    fun applyFrameLayoutParams(view: View, width: Int, height: Int, leftMargin: Int,
                               topMargin: Int, rightMargin: Int, bottomMargin: Int) {
        // The 0, 0 passed to the constructor are placeholders that the branches below always
        // overwrite.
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
        // Each margin is written only when it differs from NO_MARGIN; because the params are new,
        // a skipped margin ends at 0, not at the view's previous margin.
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
        // Assigning layoutParams replaces the old object and View.setLayoutParams requests a new
        // layout pass.
        view.layoutParams = params
    }

    /**
     * Sets size and weight only, so all four margins are 0 on the fresh LinearLayout params.
     */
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
        // A weight of 0 or below is not written and the constructor's weight 0 stays, so the view
        // takes no share of leftover space; for example width 0 with weight 1 lets the view fill
        // the remaining width in a horizontal LinearLayout.
        if (weight > 0) {
            params.weight = weight
        }
        view.layoutParams = params
    }

    /**
     * Int form of the LinearLayout applier; the Number overload of the same name and
     * setLinearMargins end up here after converting their arguments.
     */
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

    /**
     * Unlike applyLinearWeightParams this stores weight unconditionally, so 0 or a negative number
     * is written exactly as passed.
     */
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

    /**
     * gravity becomes the child's layout gravity inside its LinearLayout parent; NO_MARGIN doubles
     * as the value for no gravity.
     */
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
        // A gravity of NO_MARGIN leaves the constructor default in place.
        if (gravity != NO_MARGIN) {
            params.gravity = gravity
        }
        view.layoutParams = params
    }

    // 指定了宽度,高度,左边距,顶部距离，但其他边为间距为未制定
    fun applyLayoutParamsByType(type: Int, view: View, width: Int, height: Int,
                                leftMargin: Int, topMargin: Int) {
        // Right and bottom margins are not accepted here, so the frame, linear and relative paths
        // receive NO_MARGIN for them and end at 0.
        if (type == TYPE_DEFAULT) {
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
        // applyViewGroupParams takes no right or bottom margin, so on the default path those two
        // arguments are not passed on.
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
        // Sentinels are checked before scaling because a scaled 10000 would become another number
        // that no longer equals MATCH_PARENT; scaled values are truncated by toInt, so 12.9
        // becomes 12.
        var scaledWidth = width
        var scaledHeight = height
        if (width != MATCH_PARENT && width != WRAP_CONTENT) {
            // Width goes through scaleHeight like the height, so equal reference width and height
            // give equal pixel values.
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
        // Dispatch mirrors applyLayoutParamsByType, with right and bottom always NO_MARGIN.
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
        // Right and bottom margins are not accepted; the appliers below receive NO_MARGIN for
        // them.
        var scaledWidth = width
        var scaledHeight = height
        if (width != MATCH_PARENT && width != WRAP_CONTENT) {
            // Width uses the short side with reference 750 while height below uses the long side
            // with reference 1334, each truncated by toInt.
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
        // Each of the six values is scaled on its own axis and truncated separately, so sentinels
        // pass through unchanged while everything else is converted before dispatch.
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
        // On the default path only width and height are applied, because applyViewGroupParams
        // takes no right or bottom margin.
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

    /**
     * The constants are read through LinearLayout.LayoutParams but are the ones inherited from
     * ViewGroup.LayoutParams, so RelativeLayout gets the usual MATCH_PARENT and WRAP_CONTENT
     * values; no rules are added, and rules held by the view's old params are lost with them.
     */
    fun applyRelativeLayoutParams(view: View, width: Int, height: Int, leftMargin: Int,
                                  topMargin: Int, rightMargin: Int, bottomMargin: Int) {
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
        view.layoutParams = params
    }

    // 应用参数后,再应用对应的rules,所有尺寸已乘以比例因子
    fun applyyRelativeLayoutParamsWithRules(view: View, width: Int, height: Int, leftMargin: Int,
                                            topMargin: Int, rightMargin: Int, bottomMargin: Int, rules: MutableMap<*, *>) {
        // Builds fresh RelativeLayout params from pixel values already computed by the caller,
        // then adds every rule from the map; any rules or margins the view had before are dropped.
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
        // Each entry is handed to addRule as verb then subject, for example RelativeLayout.BELOW
        // with an anchor view id; both are cast to Int, so a non-Int key or value throws
        // ClassCastException before layoutParams is assigned.
        if (rules.size > 0) {
            for ((key, value) in rules) {
                params.addRule(key as Int, value as Int)
            }
        }
        // The caller's map is always emptied, even if it was already empty, so a map reused for
        // the next view starts clean and the caller cannot read its rules back afterwards.
        rules.clear()
        view.layoutParams = params
    }

    /**
     * Same as the rules applier above but with every margin left at 0; the map is also emptied
     * afterwards.
     */
    fun applyRelativeRulesNoMargin(view: View, width: Int, height: Int, rules: MutableMap<*, *>) {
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
                params.addRule(key as Int, value as Int)
            }
        }
        rules.clear()
        view.layoutParams = params
    }

    // 应用所有的缩放比例
    fun applyScaledRelativeRules(view: View, width: Int, height: Int, leftMargin: Int,
                                 topMargin: Int, rightMargin: Int, bottomMargin: Int, rules: MutableMap<*, *>) {
        // Only sizes and margins are scaled; the rules map holds verbs and anchors, not sizes, and
        // is forwarded untouched to be applied and then cleared.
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
        // Delegates with the scaled pixels, so the sentinel translation and rule handling happen
        // in one place.
        applyyRelativeLayoutParamsWithRules(view, scaledWidth, scaledHeight, scaledLeftMargin,
                scaledTopMargin, scaledRightMargin, scaledBottomMargin, rules)
    }

    /**
     * COMPLEX_UNIT_PX takes size as raw pixels, so the system font scale setting is not applied on
     * top.
     */
    fun setTextStyle(view: TextView, color: Int, size: Float) {
        view.setTextColor(color)
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setScaledTextStyle(view: TextView, color: Int, size: Float) {
        view.setTextColor(color)
        // Text size follows the height axis through scaleHeight; instance is this same object,
        // since only one exists.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, instance.scaleHeight(size))
    }

    /**
     * Plain ViewGroup params with only width and height; MATCH_PARENT and WRAP_CONTENT sentinels
     * are still honored.
     */
    fun setLayoutSize(view: View, width: Int, height: Int) {
        applyViewGroupParams(view, width, height, NO_MARGIN, NO_MARGIN)
    }

    /**
     * Builds plain ViewGroup.LayoutParams holding width and height; a parent whose
     * checkLayoutParams rejects them converts them with generateLayoutParams when the view is
     * added.
     */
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

    /**
     * Makes the view unclickable, sets midGray text and a background with paleBlueGray fill and
     * surfaceGray stroke of width 0; the corner radius is paddingSmall, recomputed from the
     * current screen on each call.
     */
    fun applyDisabledTextStyle(bt: TextView) {
        bt.isClickable = false
        bt.setTextColor(ThemeColors.midGray)
        setStrokeBackground(bt, ThemeColors.paleBlueGray, ThemeColors.surfaceGray,
                paddingSmall, 0f, false)
    }

    /**
     * Edits the view's current params in place instead of replacing them, so margins given as
     * NO_MARGIN keep their old values and weight and gravity survive. The view must already hold
     * LinearLayout.LayoutParams; any other type makes the cast throw ClassCastException.
     */
    fun applyLinearMargins(view: View, width: Int, height: Int, leftMargin: Int,
                           topMargin: Int, rightMargin: Int, bottomMargin: Int) {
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
        // Reassigning the same object makes View.setLayoutParams request a layout for the edited
        // values.
        view.layoutParams = params
    }

    /**
     * Edits the existing params in place and only sets left and top; right and bottom margins are
     * never touched.
     */
    fun applyMargins(view: View, width: Int, height: Int, leftMargin: Int, topMargin: Int) {
        val lp = view.layoutParams
        // Here NO_MARGIN is the sentinel for width and height too: a size is written exactly as
        // given and NO_MARGIN keeps the current one, while 10000 or 10001 are not translated.
        if (width != NO_MARGIN) {
            lp.width = width
        }
        if (height != NO_MARGIN) {
            lp.height = height
        }
        // The three branches do the same thing, because each of these classes extends
        // MarginLayoutParams; params of any other class get only the size change.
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

    /**
     * Uses the same sentinel translation as applyRelativeLayoutParams and empties the caller's map
     * afterwards; addRule on a verb the params already hold replaces that verb's earlier subject.
     */
    fun applyRelativeMargins(view: View, width: Int, height: Int, leftMargin: Int,
                             topMargin: Int, rightMargin: Int, bottomMargin: Int, rules: MutableMap<*, *>) {
        // This edits the view's existing params instead of replacing them. Unmentioned margins and
        // earlier rules are kept, and the new rules are added on top. A view without params (or
        // with params of another class) starts from fresh RelativeLayout params.
        val params = view.layoutParams as? RelativeLayout.LayoutParams ?: RelativeLayout.LayoutParams(0, 0)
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
                params.addRule(key as Int, value as Int)
            }
        }
        rules.clear()
        view.layoutParams = params
    }

    /**
     * Makes the view clickable with white text and a mediumGray2 background and stroke of width 0,
     * using paddingSmall as the corner radius.
     */
    fun applyEnabledTextStyle(bt: TextView) {
        bt.isClickable = true
        bt.setTextColor(ThemeColors.white)
        setStrokeBackground(bt, ThemeColors.mediumGray2, ThemeColors.mediumGray2, paddingSmall,
                0f, false)
    }

    /**
     * Returns code 1, which the dispatching methods route to FrameLayout params.
     */
    @get:JvmName("typeFrameRef") val typeFrame: Int
        get() = TYPE_FRAME

    /**
     * Returns the sentinel 10000, not Android's MATCH_PARENT, so it is only meaningful as input to
     * this class's appliers.
     */
    fun getMatchParent(): Int {
        return MATCH_PARENT
    }

    /**
     * Scales the same reference on both axes and keeps the smaller pixel result; for example 50 on
     * the height axis and 48 on the width axis returns 48, and equal results return that value.
     */
    fun getMinSize(refSize: Float): Int {
        initScreenSize()
        val minHSize = getScaledHeight(refSize)
        val minWSize = getScaledWidth(refSize)
        return if (minWSize < minHSize) minWSize else minHSize
    }

    /**
     * Integer form of scaleHeight: in the scaleValue path the result is truncated by toInt, while
     * the adaptive path returns the Int from DensityUtils.toPixels directly.
     */
    fun getScaledHeight(refSize: Float): Int {
        initScreenSize()
        // Adaptive mode ignores the screen sides, so after the refresh above the result depends
        // only on refSize: 88 becomes 44 before conversion.
        return if (useAdaptiveScale) {
            DensityUtils.toPixels(GlobalConfig.appContext, refSize / densityScale)
        }
        else
            AppConfig.scaleValue(refSize, designHeight, longSide.toFloat()).toInt()
    }

    /**
     * Integer form of scaleWidth, pairing shortSide with reference 750 and truncating the
     * scaleValue result.
     */
    fun getScaledWidth(refSize: Float): Int {
        initScreenSize()
        return if (useAdaptiveScale) {
            DensityUtils.toPixels(GlobalConfig.appContext, refSize / densityScale)
        }
        else
            AppConfig.scaleValue(refSize, designWidth, shortSide.toFloat()).toInt()
    }

    /**
     * Reference 2 on the height axis, recomputed on each read.
     */
    @get:JvmName("hairlineSizeRef") val hairlineSize: Int
        get() = getScaledHeight(2f)

    /**
     * Returns code 2, which the dispatching methods route to LinearLayout params.
     */
    @get:JvmName("typeLinearRef") val typeLinear: Int
        get() = TYPE_LINEAR

    /**
     * Returns the sentinel -10000 that the appliers read as leave unset.
     */
    @get:JvmName("noMarginRef") val noMargin: Int
        get() = NO_MARGIN

    /**
     * Reference 30 scaled through scaleWidth and truncated, recomputed on each read.
     */
    @get:JvmName("titleBarHeightRef") val titleBarHeight: Int
        get() = scaleWidth(30f).toInt()

    /**
     * Float result with no truncation, used for text sizes and for both axes in
     * applyScaledLayoutParams; in adaptive mode 28f becomes 14f before DensityUtils.toPixels and
     * the Int result is widened back to Float.
     */
    fun scaleHeight(refSize: Float): Float {
        initScreenSize()
        return if (useAdaptiveScale) {
            DensityUtils.toPixels(GlobalConfig.appContext, refSize / densityScale).toFloat()
        }
        else
            AppConfig.scaleValue(refSize, designHeight, longSide.toFloat())
    }

    /**
     * Width-axis counterpart of scaleHeight, pairing shortSide with reference 750.
     */
    fun scaleWidth(refSize: Float): Float {
        initScreenSize()
        return if (useAdaptiveScale) {
            //如果使用适配,采用dp尺寸控制
            DensityUtils.toPixels(GlobalConfig.appContext, refSize / densityScale).toFloat()
        }
        else
            AppConfig.scaleValue(refSize, designWidth, shortSide.toFloat())
    }

    /**
     * Reference 8 on the width axis; the enabled and disabled text styles use it as their corner
     * radius.
     */
    val paddingSmall: Float
        get() = scaleWidth(8f)

    /**
     * Reference 20 on the width axis, truncated to Int.
     */
    @get:JvmName("smallSizeRef") val smallSize: Int
        get() = scaleWidth(20f).toInt()

    /**
     * Reference 88 on the height axis through getScaledHeight, so 44 is what reaches
     * DensityUtils.toPixels in adaptive mode.
     */
    @get:JvmName("buttonHeightRef") val buttonHeight: Int
        get() = getScaledHeight(88f)

    /**
     * Returns code 3, which the dispatching methods route to RelativeLayout params.
     */
    @get:JvmName("typeRelativeRef") val typeRelative: Int
        get() = TYPE_RELATIVE

    /**
     * Returns the cached value without refreshing it: 0 until a scaling call or screenHeight has
     * run, and otherwise whatever the last initScreenSize stored.
     */
    fun getShortSide(): Int {
        return shortSide
    }

    /**
     * Cached like getShortSide; call screenHeight for a refreshed long side.
     */
    fun getLongSide(): Int {
        return longSide
    }

    /**
     * Reference 34 on the height axis, kept as Float for text sizes.
     */
    val xLargeTextSize: Float
        get() = scaleHeight(34f)

    /**
     * Multiplies before dividing, so 3, 2, 4 gives 1.5; a zero divisor returns 0 instead of the
     * Infinity or NaN that Float division by zero would give.
     */
    fun multiplyDivide(value: Float, multiplier: Float, divisor: Float): Float {
        return if (divisor == 0f) {
            0f
        } else value * multiplier / divisor
    }

    /**
     * Maps null to the empty string and returns any other text unchanged.
     */
    fun nullToEmpty(text: String?): String {
        return text ?: ""
    }

    // The forms the callers use for the members above.
    fun getTypeDefault() = TYPE_DEFAULT
    fun getTypeFrame() = TYPE_FRAME
    fun getTypeLinear() = TYPE_LINEAR
    fun getTypeRelative() = TYPE_RELATIVE
    fun getWrapContent() = WRAP_CONTENT
    fun getNoMargin() = NO_MARGIN
    fun getTitleBarHeight() = titleBarHeight
    fun getHairlineSize() = hairlineSize
    fun getSmallSize() = smallSize
    fun getButtonHeight() = buttonHeight
    fun getLargeTextSize() = largeTextSize
    /**
     * A property and a function may share a name in Kotlin, and the JvmName keeps this getter
     * apart from getMatchParent on the JVM; all three return 10000.
     */
    @get:JvmName("matchParentRef") val matchParent: Int get() = MATCH_PARENT
    fun matchParent() = MATCH_PARENT
    fun wrapContent() = WRAP_CONTENT
    fun noMargin() = NO_MARGIN
    /**
     * Plain 0 with no sentinel meaning: passed as a size it yields 0 px, not wrap or match.
     */
    val zero = 0
    @get:JvmName("zeroSizeRef") val zeroSize = 0
    fun zero() = 0
    fun getZeroSize() = 0
    /**
     * Default here means NO_MARGIN, so passing it leaves the margin unset.
     */
    val defaultMargin: Int get() = NO_MARGIN
    fun defaultMargin() = NO_MARGIN
    val no_margin get() = NO_MARGIN
    val match_parent get() = MATCH_PARENT
    val wrap_content get() = WRAP_CONTENT
    val type_linear get() = TYPE_LINEAR
    val type_relative get() = TYPE_RELATIVE
    val linearType get() = TYPE_LINEAR
    val relativeType get() = TYPE_RELATIVE
    val relativeParentType get() = TYPE_RELATIVE
    /**
     * Routes to TYPE_DEFAULT, which yields plain ViewGroup params.
     */
    val typeRecyclerItem get() = TYPE_DEFAULT
    fun linearType() = TYPE_LINEAR
    fun relativeType() = TYPE_RELATIVE
    fun frameType() = TYPE_FRAME
    fun defaultFlag() = TYPE_DEFAULT
    fun linearLayoutType() = TYPE_LINEAR
    fun relativeLayoutType() = TYPE_RELATIVE
    fun getLinearLayoutType() = TYPE_LINEAR
    /**
     * Refreshes before reading, and returns the larger side in either orientation, so landscape
     * 1920x1080 returns 1920, which is the width.
     */
    fun screenHeight(): Int { initScreenSize(); return longSide }
    fun defaultTextSize() = largeTextSize
    /**
     * Width-axis aliases returning Int; each goes through getScaledWidth, so every call rereads
     * the screen and truncates.
     */
    fun scaledWidth(refSize: Float) = getScaledWidth(refSize)
    fun scaledHeight(refSize: Float) = getScaledHeight(refSize)
    fun scaleX(refSize: Float) = getScaledWidth(refSize)
    fun scaleByWidth(refSize: Float) = getScaledWidth(refSize)
    fun horizontalPx(refSize: Float) = getScaledWidth(refSize)
    fun scaledWideValue(refSize: Float) = getScaledWidth(refSize)
    fun getWidthSize(refSize: Float) = getScaledWidth(refSize)
    fun getIntSizeByDesignW(refSize: Float) = getScaledWidth(refSize)
    fun getScaledWidthInt(refSize: Float) = getScaledWidth(refSize)
    /**
     * Height-axis aliases returning Int through getScaledHeight.
     */
    fun scaleY(refSize: Float) = getScaledHeight(refSize)
    fun scaleByHeight(refSize: Float) = getScaledHeight(refSize)
    fun verticalPx(refSize: Float) = getScaledHeight(refSize)
    fun scaledExactHigh(refSize: Float) = getScaledHeight(refSize)
    fun getHeightSize(refSize: Float) = getScaledHeight(refSize)
    fun getScaledHeightInt(refSize: Float) = getScaledHeight(refSize)
    /**
     * Width-axis aliases returning Float through scaleWidth, with no truncation.
     */
    fun scaleWidthFloat(refSize: Float) = scaleWidth(refSize)
    fun scaledWideValuePx(refSize: Float) = scaleWidth(refSize)
    fun getSizeByDesignW(refSize: Float) = scaleWidth(refSize)
    fun scaleRadius(refSize: Float) = scaleWidth(refSize)
    fun scale1050Width(refSize: Float) = scaleWidth(refSize)
    /**
     * Height-axis aliases returning Float through scaleHeight; the text-size names use the same
     * axis as heights.
     */
    fun scaleHeightFloat(refSize: Float) = scaleHeight(refSize)
    fun scaledHighValue(refSize: Float) = scaleHeight(refSize)
    fun scaleTextSize(refSize: Float) = scaleHeight(refSize)
    fun getTextSize(refSize: Float) = scaleHeight(refSize)
    fun textSize(refSize: Float) = scaleHeight(refSize)
    fun scaleSize(refSize: Float) = scaleHeight(refSize)
    fun getScaledSize(refSize: Float) = scaleHeight(refSize)
    fun dimen(refSize: Float) = scaleHeight(refSize)
    /**
     * Same zero-divisor rule as multiplyDivide.
     */
    fun multiplyDivideValue(value: Float, multiplier: Float, divisor: Float) = multiplyDivide(value, multiplier, divisor)

    // Layout params by container type (type, view, width, height, left, top[, right, bottom]).
    fun setParams(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number) =
            applyLayoutParamsByType(type, view, width.toInt(), height.toInt(), leftMargin.toInt(), topMargin.toInt())
    /**
     * Aliases of setParams: Number arguments are truncated by toInt, so 12.8f becomes 12, while
     * Int sentinels pass through unchanged and keep their meaning.
     */
    fun layoutSize(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number) = setParams(type, view, width, height, leftMargin, topMargin)
    fun setMarginParams(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number) = setParams(type, view, width, height, leftMargin, topMargin)
    fun setParamsByType(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number) = setParams(type, view, width, height, leftMargin, topMargin)
    fun applyTypedLayoutParams(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number) = setParams(type, view, width, height, leftMargin, topMargin)
    fun applyParams(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number) = setParams(type, view, width, height, leftMargin, topMargin)
    fun applyLayoutParams(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number) = setParams(type, view, width, height, leftMargin, topMargin)
    fun setEmptyViewLayoutParams(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number) = setParams(type, view, width, height, leftMargin, topMargin)
    fun setLayoutParams(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number) = setParams(type, view, width, height, leftMargin, topMargin)
    /**
     * Despite the name this dispatches on type like setParams, so only TYPE_LINEAR yields
     * LinearLayout params.
     */
    fun applyLinearLayoutParams(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number) = setParams(type, view, width, height, leftMargin, topMargin)
    /**
     * With a type and four margins this forwards to setParamsWithMargins and again dispatches on
     * type.
     */
    fun applyLinearLayoutParams(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setParamsWithMargins(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    /**
     * Forwards to setLinearMargins, which converts to Int and calls the Int overload; Kotlin picks
     * that overload because Int arguments are more specific than Number, so this overload does not
     * call itself.
     */
    fun applyLinearLayoutParams(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setLinearMargins(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    /**
     * Converts every Number to Int and dispatches with all four margins; on the default path right
     * and bottom are not applied.
     */
    fun setParamsWithMargins(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) =
            applyLayoutParamsByTypeFull(type, view, width.toInt(), height.toInt(), leftMargin.toInt(), topMargin.toInt(), rightMargin.toInt(), bottomMargin.toInt())
    fun setParamsMargins(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setParamsWithMargins(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun applyLayoutParamsWithMargins(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setParamsWithMargins(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun applyMarginParams(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setParamsWithMargins(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun layoutSizePaddingSize(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setParamsWithMargins(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun setMarginsByType(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setParamsWithMargins(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun applyLayoutParamsByTypeWithMargins(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setParamsWithMargins(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun setFullMarginParams(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setParamsWithMargins(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun applyMarginsForType(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setParamsWithMargins(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun setParamsByTypeWithMargins(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setParamsWithMargins(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun setLayoutParamsWithMargins(type: Int, view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setParamsWithMargins(type, view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)

    // Params for a given container (view, width, height, left, top, right, bottom).
    fun setLinearMargins(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) =
            applyLinearLayoutParams(view, width.toInt(), height.toInt(), leftMargin.toInt(), topMargin.toInt(), rightMargin.toInt(), bottomMargin.toInt())
    /**
     * Aliases of setLinearMargins, each building fresh LinearLayout params.
     */
    fun applyLinearParams(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setLinearMargins(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun setLinearMarginParams(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setLinearMargins(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    fun applyMarginLayoutParams(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setLinearMargins(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    /**
     * Seven arguments select this margins-only relative form; the eight-argument
     * setRelativeMargins below also takes a rules map.
     */
    fun setRelativeMargins(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) =
            applyRelativeLayoutParams(view, width.toInt(), height.toInt(), leftMargin.toInt(), topMargin.toInt(), rightMargin.toInt(), bottomMargin.toInt())
    /**
     * Fresh FrameLayout params from truncated Number arguments.
     */
    fun setFrameMargins(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) =
            applyFrameLayoutParams(view, width.toInt(), height.toInt(), leftMargin.toInt(), topMargin.toInt(), rightMargin.toInt(), bottomMargin.toInt())
    fun applyFrameParams(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number) = setFrameMargins(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin)
    /**
     * Only the sizes and margins are converted; gravity is already Int and NO_MARGIN leaves it at
     * the default.
     */
    fun setLinearMarginsGravity(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, gravity: Int) =
            applyLinearGravityParams(view, width.toInt(), height.toInt(), leftMargin.toInt(), topMargin.toInt(), rightMargin.toInt(), bottomMargin.toInt(), gravity)
    /**
     * The parent is checked at call time: inside a RelativeLayout gravity is dropped and relative
     * margins are applied, and any other parent, including null for a view not yet added, takes
     * the LinearLayout path with gravity.
     */
    fun applyRelativeGravityParams(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, gravity: Int) = if (view.parent is RelativeLayout) setRelativeMargins(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin) else setLinearMarginsGravity(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, gravity)

    // LinearLayout weight (view, width, height[, left, top, right, bottom], weight).
    fun setLinearParams(view: View, width: Number, height: Number, weight: Number) = applyLinearWeightParams(view, width.toInt(), height.toInt(), weight.toFloat())
    /**
     * Aliases of setLinearParams; a weight of 0 or below is not written.
     */
    fun setLinearWeight(view: View, width: Number, height: Number, weight: Number) = setLinearParams(view, width, height, weight)
    fun applyLinearWeight(view: View, width: Number, height: Number, weight: Number) = setLinearParams(view, width, height, weight)
    fun setWeightParams(view: View, width: Number, height: Number, weight: Number) = setLinearParams(view, width, height, weight)
    /**
     * Eight arguments select this form, which also sets margins and always writes weight, even 0.
     */
    fun setWeightParams(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, weight: Number) =
            applyLinearWeightLayoutParams(view, width.toInt(), height.toInt(), leftMargin.toInt(), topMargin.toInt(), rightMargin.toInt(), bottomMargin.toInt(), weight.toFloat())

    // RelativeLayout params with rules (view, width, height[, left, top, right, bottom], rules).
    fun applyRelativeRules(view: View, width: Number, height: Number, rules: MutableMap<*, *>) = applyRelativeRulesNoMargin(view, width.toInt(), height.toInt(), rules)
    /**
     * Aliases building fresh RelativeLayout params with margins at 0; each empties the rules map.
     */
    fun setRelativeParams(view: View, width: Number, height: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, rules)
    fun applyRelativeParams(view: View, width: Number, height: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, rules)
    fun setRelativeRules(view: View, width: Number, height: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, rules)
    fun relativeRulesNoMargin(view: View, width: Number, height: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, rules)
    fun applyRelativeLayoutParamsNoMargin(view: View, width: Number, height: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, rules)
    fun applyRelativeParamsNoMargin(view: View, width: Number, height: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, rules)
    fun applyRelativeRulesParams(view: View, width: Number, height: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, rules)
    fun setRelativeParamsNoMargin(view: View, width: Number, height: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, rules)
    /**
     * With margins: fresh params, every rule added, then the map cleared; applyRelativeMargins
     * instead edits the view's existing params.
     */
    fun applyRelativeRules(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) =
            applyyRelativeLayoutParamsWithRules(view, width.toInt(), height.toInt(), leftMargin.toInt(), topMargin.toInt(), rightMargin.toInt(), bottomMargin.toInt(), rules)
    /**
     * Eight arguments with a rules map select this overload, not the seven-argument Int
     * applyRelativeLayoutParams above.
     */
    fun applyRelativeLayoutParams(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun setRelativeParams(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyRelativeParams(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun setRelativeMargins(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyRelativeLayoutParamsWithRules(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun setRelativeParamsMargins(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun setRelativeMarginsWithRules(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyRelativeMarginsWithRules(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyRelativeLayoutWithParams(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun relativeRules(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyRelativeRulesWithMargin(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyRelativeRulesWithMargins(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyRelativeMarginsRule(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyRuleParams(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyRelativeParamsWithMap(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyRelativeRulesWithMap(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyRelativeMarginsFloat(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyLayoutParamsWithRules(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyRoundedRelativeParams(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyRelativeMarginsWithScale(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyScaledRelativeSize(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyScaledRelativeRulesMixed(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)
    fun applyRelativeMarginsWithHeight(view: View, width: Number, height: Number, leftMargin: Number, topMargin: Number, rightMargin: Number, bottomMargin: Number, rules: MutableMap<*, *>) = applyRelativeRules(view, width, height, leftMargin, topMargin, rightMargin, bottomMargin, rules)

    /**
     * Holds the single instance; every accessor below returns it.
     */
    companion object {
        // The instance is created on first access, and SYNCHRONIZED lets only one thread run the
        // initializer, so concurrent first accesses all receive the same object.
        @get:JvmName("instanceRef")
        val instance: ParamsUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ParamsUtil() }
        // Every form the callers use hands out the one instance.
        @get:JvmName("instance14Ref") val instance14 get() = instance
        // Whatever the suffix, each of these accessors returns the same object with the same
        // shared state.
        val instance1_4 get() = instance
        val instanceHighSpeed get() = instance
        @get:JvmName("lazyInstanceRef") val lazyInstance get() = instance
        @JvmStatic fun getInstance() = instance
        @JvmStatic fun instance14() = instance
        @JvmStatic fun getInstance1() = instance
        @JvmStatic fun getInstance14() = instance
        @JvmStatic fun getInstance15() = instance
        @JvmStatic fun getInstance1080() = instance
        @JvmStatic fun getInstance1440() = instance
        @JvmStatic fun getInstance1080_1920() = instance
        @JvmStatic fun getLazyInstance() = instance
        @JvmStatic fun getInstanceLazy() = instance
    }
}
