/*
 * Builds the chat bubble body for a leave message: a title row with a tag image, then a one-line
 * course-progress line, a one-line time line and a hairline divider, all stacked into contentRl in
 * that order. onBindContent parses the message JSON into mchm and copies its class name, teaching
 * progress and time into those three text views. No layout pass runs here; MsgLeaveStatusLayout
 * adds a status line below the divider and calls applyLayout once its own construction is done.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.View
import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.models.MsgLeaveModel

/**
 * 请假
 */
open class MsgLeaveLayout(context: Context) : MsgChatBaseLayout(context) {

    /**
     * Set only by onBindContent, to an empty model when parsing fails; reading it before a bind
     * throws.
     */
    lateinit var mchm: MsgLeaveModel
    var titleIvL: MsgNIvTvIvLayout
    var courseInfoTv: BaseTextView
    var timeInfoTv: BaseTextView

    init {
        titleIvL = MsgNIvTvIvLayout(context)
        pu.applyLinearLayoutParams(titleIvL, pu.matchParent, pu.wrapContent, pu
                .noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        contentRl.addView(titleIvL)
        titleIvL.addLeftImage(pu.getScaledWidth(132F), pu.getScaledWidth(36F), R
                .drawable
                .dd_msg_biaoqian_qingjia)
        // The course name passed here only fills the title until the first bind replaces it with
        // the parsed class name.
        titleIvL.addText(ThemeColors.charcoal, pu.getScaledHeight(10f), 0, pu
                .getScaledSize(34F), "电吉他集体大班")
        titleIvL.textView.maxLines = 1

        courseInfoTv = BaseTextView(context)
        pu.applyLinearLayoutParams(courseInfoTv, pu.matchParent, pu.wrapContent, pu
                .noMargin, pu.getScaledSize(32f).toInt(), pu.noMargin, pu.noMargin)
        pu.setTextStyle(courseInfoTv, ThemeColors.midGray, pu.getScaledSize(24f))
        courseInfoTv.text = ""
        courseInfoTv.maxLines = 1
        contentRl.addView(courseInfoTv)

        timeInfoTv = BaseTextView(context)
        pu.applyLinearLayoutParams(timeInfoTv, pu.matchParent, pu.wrapContent, pu
                .noMargin, pu.getScaledSize(14F).toInt(), pu.noMargin, pu.noMargin)
        pu.setTextStyle(timeInfoTv, ThemeColors.midGray, pu.getScaledSize(24f))
        timeInfoTv.text = ""
        timeInfoTv.maxLines = 1
        contentRl.addView(timeInfoTv)
        // 线
        val lineV = View(context)
        // A hairline-high view with a title-bar-height top margin, separating the text lines from
        // anything a subclass adds after it.
        pu.applyLinearLayoutParams(lineV, pu.matchParent, pu.hairlineSize, pu.noMargin, pu
                .getTitleBarHeight(), pu.noMargin, pu.noMargin)
        contentRl.addView(lineV)
    }

    /**
     * Runs the inherited update steps in a fixed order with a content width of 400 scaled units;
     * MsgLeaveStatusLayout calls it only after setting orientation and the group flag.
     */
    fun applyLayout() {
        updateNameLayout()
        updateContentPadding(false)
        updateContentLayout(pu.getScaledWidth(400F))
        updateHeadLayout()
        updateLoadLayout()
    }

    override fun onBindContent() {
        try {
            // Gson returns null for empty content, so this non-null assignment throws and is
            // caught. The views are then cleared and mchm is reset, so a subclass's status is
            // not the previous message's.
            mchm = gson.fromJson(mcim.content, MsgLeaveModel::class.java)
            titleIvL.textView.text = mchm.classname
            courseInfoTv.text = mchm.teachingProgress
            timeInfoTv.text = mchm.time
        } catch (e: Exception) {
            e.printStackTrace()
            mchm = MsgLeaveModel("", "", "", 0)
            titleIvL.textView.text = ""
            courseInfoTv.text = ""
            timeInfoTv.text = ""
        }
    }


}
