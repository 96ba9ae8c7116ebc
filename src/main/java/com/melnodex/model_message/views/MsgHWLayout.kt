/*
 * Shared base for the homework message rows. Its init adds a title row, a course-type line and a
 * course-info line to contentRl, and installs a long-press menu. Kotlin runs this init before any
 * subclass init, so these three lines come first in contentRl, above the subclass views.
 * Subclasses call setupLayout at the end of their own init and call super.onBindContent before
 * reading mchm, which this class parses from mcim.content on each bind.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.View
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.MsgChatHWModel
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

/**
 * description: 作业基础页面
 */
open class MsgHWLayout(context: Context) : MsgChatBaseLayout(context) {
    /**
     * Assigned only in onBindContent, to an empty model when parsing fails. Reading it before a
     * bind throws UninitializedPropertyAccessException.
     */
    lateinit var mchm: MsgChatHWModel
    var mContext: Context = context
    var titleIvL: NIvTvIvLayout
    var courseTypeTv: BaseTextView
    var courseInfoTv: BaseTextView

    init {
        //标题
        titleIvL = NIvTvIvLayout(context)
        pu.applyLinearLayoutParams(titleIvL, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        contentRl.addView(titleIvL)
        titleIvL.addLeftImage(pu.getScaledWidth(90F), pu.getScaledWidth(36F), R.drawable.dd_all_msg_zuoye)
        titleIvL.addText(ThemeColors.charcoal, pu.getScaledHeight(10F), 0, pu.scaleWidth(34F), "")
        titleIvL.textView.setMaxLines(1)
        //课程类型
        courseTypeTv = BaseTextView(context)
        pu.applyLinearLayoutParams(courseTypeTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.scaleWidth(14F).toInt(), pu.noMargin, pu.noMargin)
        pu.setTextStyle(courseTypeTv, ThemeColors.charcoal, pu.scaleWidth(24F))
        courseTypeTv.setText("")
        courseTypeTv.setMaxLines(1)
        contentRl.addView(courseTypeTv)
        //课程信息
        courseInfoTv = BaseTextView(context)
        pu.applyLinearLayoutParams(courseInfoTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.scaleWidth(14F).toInt(), pu.noMargin, pu.noMargin)
        pu.setTextStyle(courseInfoTv, ThemeColors.midGray, pu.scaleWidth(24F))
        courseInfoTv.setText("")
        courseInfoTv.setMaxLines(1)
        contentRl.addView(courseInfoTv)


        // Returns true in every case, so the long press is consumed even when the menu is skipped
        // for groupListCode and groupListRefreshCode messages.
        contentRl.setOnLongClickListener { _ ->
            if (mcim.type != MsgConstants.groupListCode && mcim.type != MsgConstants.groupListRefreshCode) {
                showLongPressMenu()
            }
            true
        }

    }

    /**
     * Runs the base layout updates with a 400-scaled content width. Each subclass calls it after
     * adding its own views and after setting ortationType and the group value.
     */
    internal fun setupLayout() {
        updateNameLayout()

        updateContentPadding(false)
        updateContentLayout(pu.getScaledWidth(400F))
        updateHeadLayout()
        updateLoadLayout()
    }

    override fun onBindContent() {
        try {
            // Any parse or binding exception is caught and printed. The row is then cleared and
            // mchm reset to an empty model, so nothing of the previous message stays.
            mchm = gson.fromJson(mcim.content, MsgChatHWModel::class.java)
            titleIvL.textView.text = mchm.className

            // A null or empty PackId selects the msg_chat_hw3 text. Otherwise, for PackName "A"
            // and PackNumber 3, the text is "A " + hw1 + "3" + hw2, with a null name read as ""
            // and a null number as 0.
            val packId = mchm.PackId ?: ""
            val courseInfo: String
            if (packId.isNotEmpty()) {
                val packName = mchm.PackName ?: ""
                val packNumber = mchm.PackNumber ?: 0
                courseInfo = "$packName ${mContext.getString(R.string.msg_chat_hw1)}$packNumber${mContext.getString(R.string.msg_chat_hw2)}"
            } else {
                courseInfo = mContext.getString(R.string.msg_chat_hw3)
            }
            courseInfoTv.text = courseInfo
            val category = mchm.Category
            val courseType = mchm.CourseType
            // The line is hidden only when both Category and CourseType are null or empty;
            // otherwise every null, courseName included, is passed as an empty string.
            if (category.isNullOrEmpty() && courseType.isNullOrEmpty()) {
                courseTypeTv.visibility = View.GONE
            } else {
                courseTypeTv.visibility = View.VISIBLE
                courseTypeTv.text = UserInfoUtil.getInstanceLazy().getCourseTitle(category ?: "", courseType ?: "", mchm.courseName ?: "")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            mchm = gson.fromJson("{}", MsgChatHWModel::class.java)
            titleIvL.textView.text = ""
            courseInfoTv.text = ""
            courseTypeTv.text = ""
            courseTypeTv.visibility = View.GONE
        }
    }


}
