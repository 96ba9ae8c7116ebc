/*
 * Stacks, top to bottom, a spacer of ScreenParams.statusBarOffset height and a CommonTitleLayout
 * of params.itemHeightPx height, giving a title bar that can sit under a transparent status bar.
 * Text goes either to the inner single title through setTitle or, once initTitle has built it, to
 * a two-line block through setOneTitle and setTwoTitle. setCommonFirstType shows the inner divider
 * and colours the whole layout.
 */
package com.dalnorel

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

/**
 * 通用标题布局
 *
 */
class NCommonTitleLayout(context: Context) : LinearLayout(context) {
    lateinit var titleLL: LinearLayout
    lateinit var titleSTv: TextView
    lateinit var titleFTv: TextView
    lateinit var addRoomTv: TextView
    lateinit var statusV: View
    lateinit var titleRl: CommonTitleLayout

    init {
        orientation = VERTICAL
        val params = ParamsUtil.instance
        //状态栏间隔
        statusV = View(context)
        // The spacer has no background of its own, so setNomalColor or a caller's
        // setBackgroundColor is what colours it.
        params.applyLinearLayout(statusV, params.matchParent, ScreenParams.statusBarOffset, params.noMargin, params.noMargin, params.noMargin, params.noMargin)
        addView(statusV)
        //标题
        titleRl = CommonTitleLayout(context)
        titleRl.id = titleRl.hashCode()
        params.applyLinearLayout(titleRl, params.matchParent, params.itemHeightPx, params.noMargin, params.noMargin, params.noMargin, params.noMargin)
        addView(titleRl)
    }

    fun resetLayout() {
        titleRl.showLine()
    }

    /**
     * Builds the two-line title block in titleLL, centred in titleRl. Must run before setOneTitle
     * or setTwoTitle, which use titleFTv and titleSTv.
     */
    fun initTitle() {
        val params = ParamsUtil.instance
        titleLL = LinearLayout(context)
        titleLL.orientation = VERTICAL
        titleLL.gravity = Gravity.CENTER
        params.applyRelativeLayoutRules(titleLL, params.wrapContent, params.wrapContent, HashMap<Int, Int>().also {
            it[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        })
        titleRl.addView(titleLL)

        titleFTv = TextView(context)
        params.applyLinearLayout(titleFTv, params.wrapContent, params.wrapContent, params.noMargin, params.noMargin, params.noMargin, params.noMargin)
        params.applyTextStyle(titleFTv, -0xafafb0, 28f)
        titleLL.addView(titleFTv)

        titleSTv = TextView(context)
        params.applyLinearLayout(titleSTv, params.wrapContent, params.wrapContent, params.noMargin, params.noMargin, params.noMargin, params.noMargin)
        params.applyTextStyle(titleSTv, -0x505051, 24f)
        titleLL.addView(titleSTv)
    }


    /** 正常的类型  */
    fun setCommonFirstType() {
        resetLayout()
        setNomalColor()
    }

    /**
     * Sets the background of the whole vertical layout, which shows through the spacer and any
     * transparent part of the bar.
     */
    fun setNomalColor() {
        //状态栏间隔颜色
        setBackgroundColor(-0x797041)
    }

    /**
     * Null and empty both clear the text, e.g. setOneTitle(null) shows nothing; initTitle must run
     * first, since titleFTv is lateinit.
     */
    fun setOneTitle(oneStr: String?) {
        if (oneStr == null || oneStr.isEmpty()) {
            titleFTv.text = ""
        } else {
            titleFTv.text = oneStr
        }
    }

    fun setTwoTitle(oneStr: String?) {
        if (oneStr == null || oneStr.isEmpty()) {
            titleSTv.text = ""
        } else {
            titleSTv.text = oneStr
        }
    }

    /**
     * Overload for styled text: a Spanned value keeps its spans. A String argument, including a
     * plain null, resolves to the String overload instead.
     */
    fun setTwoTitle(richText: CharSequence?) {
        if (richText == null || richText.isEmpty()) {
            titleSTv.text = ""
        } else {
            titleSTv.text = richText
        }
    }

    /**
     * Writes to the inner bar's titleTv, not to the two-line block; both are placed in the centre
     * of titleRl.
     */
    fun setTitle(oneStr: String?) {
        if (oneStr == null || oneStr.isEmpty()) {
            titleRl.titleTv.text = ""
        } else {
            titleRl.titleTv.text = oneStr
        }
    }
}
