/*
 * Builds the message row for homework sent to students. Under the base title and course lines it
 * adds a vertical block of two label-and-value pairs, course content then homework content,
 * followed by a link row. Init stores orientation and the group flag before setupLayout. Each bind
 * lets MsgHWLayout parse mchm and then copies studyContent and homeworkContent into the value
 * lines, and a click sends mchm with addGroupCode through CallBackUtil.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.widget.LinearLayout
import com.valtarex.ThemeColors
import com.valtarex.utils.CallBackUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgConstants
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

/**
 * description: 作业发给学生
 */
class MsgHWToStuLayout(context: Context, orientation: Int, groupValue: Boolean) : MsgHWLayout(context) {
    var courseCLL: BaseLinearLayout
    var courseTagTv: BaseTextView
    var courseCTv: BaseTextView
    var hwTagTv: BaseTextView
    var hwCTv: BaseTextView
    var showHwIVL: NIvTvIvLayout


    init {

        // Grouping the four text lines in one vertical container lets the 26-scaled top margin
        // apply once to the whole block.
        courseCLL = BaseLinearLayout(context)
        courseCLL.setOrientation(LinearLayout.VERTICAL)
        pu.applyLinearLayoutParams(courseCLL, pu.matchParent, pu.wrapContent, pu.noMargin, pu.scaleWidth(26F).toInt(), pu.noMargin, pu.noMargin)
        contentRl.addView(courseCLL)

        //课程内容
        courseTagTv = BaseTextView(context)
        pu.applyLinearLayoutParams(courseTagTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        pu.setTextStyle(courseTagTv, ThemeColors.charcoal, pu.scaleWidth(34F))
        courseTagTv.setText(context.getString(R.string.msg_chat_hw4))
        courseTagTv.maxLines = 1
        courseCLL.addView(courseTagTv)

        //课程内容
        courseCTv = BaseTextView(context)
        pu.applyLinearLayoutParams(courseCTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        pu.setTextStyle(courseCTv, ThemeColors.midGray, pu.scaleWidth(28F))
        courseCTv.setText("")
        courseCLL.addView(courseCTv)

        //作业名
        hwTagTv = BaseTextView(context)
        // The 20-scaled top margin separates the homework pair from the course pair above it.
        pu.applyLinearLayoutParams(hwTagTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.getScaledWidth(20F), pu.noMargin, pu.noMargin)
        pu.setTextStyle(hwTagTv, ThemeColors.charcoal, pu.scaleWidth(34F))
        hwTagTv.setText(context.getString(R.string.msg_chat_hw5))
        hwTagTv.maxLines = 1
        courseCLL.addView(hwTagTv)

        //作业名
        hwCTv = BaseTextView(context)
        pu.applyLinearLayoutParams(hwCTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        pu.setTextStyle(hwCTv, ThemeColors.midGray, pu.scaleWidth(28F))
        hwCTv.setText("")
        courseCLL.addView(hwCTv)

        //查看作业
        showHwIVL = NIvTvIvLayout(context)
        pu.applyLinearLayoutParams(showHwIVL, pu.wrapContent, pu.wrapContent, pu.noMargin, pu.getScaledWidth(14F), pu.noMargin, pu.noMargin)
        contentRl.addView(showHwIVL)
        showHwIVL.addText(ThemeColors.mediumGray2, 0, pu.getScaledWidth(10F), pu.scaleWidth(24F), resources.getString(R.string.msg_hw_to_stu))
        showHwIVL.addRightImage(pu.getScaledWidth(25F), pu.getScaledWidth(25F), R.drawable.dd_all_msg_gengduo_zi)

        this.ortationType = orientation
        setGroupValue(groupValue)
        setupLayout()
        contentRl.setNoDoubleClick {
            val imCallBack = CallBackUtil.getInstanceLazy()
            imCallBack.sendMessage(context, MsgConstants.groupItemClickEvent, MsgConstants.addGroupCode, 0, 0, mchm)
        }
    }

    override fun onBindContent() {
        super.onBindContent()
        // No null check is needed here, because super.onBindContent assigns mchm in both its try
        // and catch paths. After a failed parse, these values come from the empty model built from
        // {}.
        courseCTv.text = mchm.studyContent
        hwCTv.text = mchm.homeworkContent
    }
}
