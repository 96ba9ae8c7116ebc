package com.dalnorel

import android.content.Context
import android.view.View
import android.widget.LinearLayout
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
        // The spacer height equals the status bar offset, so the title row sits below a
        // transparent status bar drawn over the content.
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


    /** 正常的类型  */
    fun setCommonFirstType() {
        // Shows the divider and applies the normal background. The background also colours the
        // status spacer.
        resetLayout()
        setNomalColor()
    }

    fun setNomalColor() {
        //状态栏间隔颜色
        setBackgroundColor(-0x797041)
    }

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

    fun setTwoTitle(richText: CharSequence?) {
        if (richText == null || richText.isEmpty()) {
            titleSTv.text = ""
        } else {
            titleSTv.text = richText
        }
    }

    /**
     * Null and empty input both leave the title empty.
     */
    fun setTitle(oneStr: String?) {
        if (oneStr == null || oneStr.isEmpty()) {
            titleRl.titleTv.text = ""
        } else {
            titleRl.titleTv.text = oneStr
        }
    }
}
