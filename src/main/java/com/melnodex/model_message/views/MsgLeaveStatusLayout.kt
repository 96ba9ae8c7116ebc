/*
 * Extends the leave bubble with a status line placed under its divider, whose text and color
 * follow the parsed status code. Construction adds that line, then sets orientation and the group
 * flag, and runs applyLayout last; each bind first lets the parent parse the message, then picks
 * the status text.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.widget.RelativeLayout
import com.valtarex.ThemeColors
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R

/**
 * 请假状态
 */
class MsgLeaveStatusLayout(context: Context, orientation: Int, isGroup: Boolean) : MsgLeaveLayout(context) {

    var statusTv: BaseTextView

    init {
        statusTv = BaseTextView(context)
        params.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
        pu.applyLinearLayoutParams(statusTv, pu.matchParent, pu.wrapContent, pu
                .noMargin, pu.getTitleBarHeight(), pu.noMargin, pu.noMargin)
        pu.setTextStyle(statusTv, ThemeColors.charcoal, pu.getScaledSize(28f))
        contentRl.addView(statusTv)

        //6 设置参数
        ortationType = orientation
        setGroupValue(isGroup)
        applyLayout()
    }

    override fun onBindContent() {
        super.onBindContent()
        // mchm is always set by super.onBindContent; a failed parse leaves status 0, which falls
        // to the else branch, so empty content shows the unknown-message text in charcoal. Only
        // status 1 uses the lighter divider gray.
        when (mchm.status) {
            1 -> {
                statusTv.setTextColor(ThemeColors.dividerGray)
                statusTv.text = resources.getString(R.string.msg_leavel_status1)
            }
            2 -> {
                statusTv.setTextColor(ThemeColors.charcoal)
                statusTv.text = resources.getString(R.string.msg_leavel_status2)
            }
            3 -> {
                statusTv.setTextColor(ThemeColors.charcoal)
                statusTv.text = resources.getString(R.string.msg_leavel_status3)
            }
            else -> {
                statusTv.setTextColor(ThemeColors.charcoal)
                statusTv.text = "未知消息"
            }
        }
    }

}
