/*
 * Shows a centered, gray, locally generated system notice inside systemLayout rather than the
 * content bubble, hiding the other views after applying the group flag. onBindContent shows the
 * text field of the parsed JSON.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.Gravity
import com.telrano.module_im.models.MsgSystemModel
import com.valtarex.ThemeColors
import com.valtarex.views.BaseTextView
import com.zalrabex.bl.log.DebugLog

/**
 * 本地系统消息
 */
class MsgLocalSystemLayout(context: Context, isGroup: Boolean) : MsgChatBaseLayout(context) {

    lateinit var mchm: MsgSystemModel
    var localSytemTv: BaseTextView

    init {
        localSytemTv = BaseTextView(context)
        pu.applyLinearLayoutParams(localSytemTv, pu.matchParent, pu.wrapContent, pu
                .noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        pu.setTextStyle(localSytemTv, ThemeColors.borderGray, pu.getScaledSize(24f))
        localSytemTv.text = ""
        // One title-bar height of padding on each side keeps the centered text away from the
        // edges.
        localSytemTv.setPadding(pu.getTitleBarHeight(), 0, pu.getTitleBarHeight(), 0)
        localSytemTv.gravity = Gravity.CENTER
        systemLayout.addView(localSytemTv)

        //6 设置参数
        setGroupValue(isGroup)
        hideViews()
    }

    override fun onBindContent() {
        try {
            DebugLog.info("测试系统文本" + mcim.content)
            mchm = gson.fromJson(mcim.content, MsgSystemModel::class.java)
            localSytemTv.text = mchm.text
        } catch (e: Exception) {
            e.printStackTrace()
            // When parsing throws, including when gson yields null for empty content and the
            // non-null assignment fails, the raw content string is shown instead.
            localSytemTv.text = mcim.content
        }
    }

}
