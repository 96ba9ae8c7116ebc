/*
 * Shows a text chat message. onBindContent parses the message content as JSON into MsgTxtModel;
 * the sender's own messages are white, others mid gray, and chat messages whose content holds the
 * current user's nId or nId "1" are white too. Group-list messages get a part of their text
 * coloured, and if parsing fails the raw content is shown instead. A tap on a group-list-load
 * message opens its jumpDetail, either as a web page or as JSON routed by JsonType. A long press
 * opens the menu for every type except the three group-list types.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiConfig
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.JumpDetailModel
import com.melnodex.model_message.models.MsgTxtModel
import com.google.gson.Gson
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils

/***
 * 功能描述：主要是各种文本
 ***/

class MsgTxtLayout constructor(
    private val context: Context,
    orientationType: Int,
    isGroup: Boolean
) : MsgChatBaseLayout(context) {
    private var contentView: BaseTextView

    lateinit var mchm: MsgTxtModel

    /**
     * Keeps the tap handler from reading the lateinit model before a parse has succeeded; it is
     * false from the start of each bind until gson returns.
     */
    private var mchmBound = false

    init {
        contentView = BaseTextView(context)
        pu.applyLinearLayoutParams(
            contentView,
            pu.wrapContent,
            pu.wrapContent,
            pu.noMargin,
            pu.noMargin,
            pu.noMargin,
            pu.noMargin
        )
        pu.setTextStyle(contentView, ThemeColors.midGray, pu.scaleWidth(34f))
        contentView.text = ""
        // A scaled maximum width of 400 makes long text wrap.
        contentView.setMaxWidth(pu.getScaledWidth(400f))
        contentRl.addView(contentView)
        ortationType = orientationType
        setGroupValue(isGroup)
        contentView.setNoDoubleClick {
            // Only group-list-load messages with a parsed model and a non-empty jumpDetail react
            // to a tap.
            if (mcim.type == MsgConstants.groupListLoadCode && mchmBound) {
                val jumpDetail = mchm.jumpDetail
                if (jumpDetail.isNotEmpty()) {
                    // The "http" prefix check also matches "https" addresses.
                    if (jumpDetail.startsWith("http")) {
                        ARouter.getInstance().build("/appsub/MatchWebCommonAct")
                            .withString("from", "MsgLayout")
                            .withString("actionUrl", jumpDetail)
                            .withString("mName", "")
                            .navigation()

                    } else {
                        handleJumpDetail(jumpDetail)
                    }
                }
            }
        }
        // The press is consumed even for the group-list types, which show no menu.
        contentView.setOnLongClickListener {
            if (!(
                    mcim.type == MsgConstants.groupListCode
                            || mcim.type == MsgConstants.groupListRefreshCode
                            || mcim.type == MsgConstants.groupListLoadCode
                    )
            ) {
                showLongPressMenu()

            }
            true
        }
        initLayout()
    }

    /**
     * A JsonType that is null becomes an empty string, which matches no branch, so nothing opens;
     * any other unlisted type likewise does nothing.
     */
    private fun handleJumpDetail(jumpDetail: String) {
        val jumpModel = Gson().fromJson(
            jumpDetail, JumpDetailModel::class.java
        )
        if (jumpModel != null) {
            when (jumpModel.JsonType ?: "") {
                "ExamLevelPay","StuExamList","ExamLevelCheck" -> {
                    ARouter.getInstance().build("/jduo/KaoJiListAct")
                        .navigation()
                }

                "CreateUsContract" -> {
                    ARouter.getInstance().build("/jduo/HeTongAct")
                        .navigation()
                }

                "getStudentDiscountCardList" -> {
                    // The page address is the main API base, then "/kaquan?userId=" and the
                    // current user's id.
                    ARouter.getInstance().build("/appsub/MatchWebCommonAct")
                        .withString("mName", "我的卡券")
                        .withString(
                            "actionUrl",
                            ApiConfig.getApiMain(true) + "/kaquan?userId=" + UserInfoUtil.getInstanceLazy().userId
                        ).navigation()
                }
            }
        }
    }

    fun initLayout() {
        updateNameLayout()
        updateContentPadding(false)
        // Unlike rows with a fixed width, this content area wraps its text.
        updateContentLayout(pu.wrapContent)
        updateHeadLayout()
        updateLoadLayout()
    }

    /**
     * Colours the range of highText found in text, e.g. "点击查看" inside "共3条，点击查看" starts at index 4
     * and colours 4 to 8; only a start index above 0 gets the span, otherwise the text is set
     * plain.
     */
    private fun highlightText(highText: String, text: String) {
        val startIndex = CommonUtils.indexOfText(highText, text)
        if (startIndex > 0) {
            val spanString = SpannableString(text)
            spanString.setSpan(
                ForegroundColorSpan(ThemeColors.mediumGray2),
                startIndex, startIndex + highText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            contentView.text = spanString
        } else {
            contentView.text = text
        }
    }



    override fun onBindContent() {
        // Reset before parsing so a failed parse leaves no stale model reachable from the tap
        // handler.
        mchmBound = false
        try {
            DebugLog.info("测试文本" + mcim.content)
            val uId = UserInfoUtil.getInstanceLazy().userId
            mchm = gson.fromJson(mcim.content, MsgTxtModel::class.java)
            mchmBound = true
            if (mcim.isSelf == 1) {
                contentView.setTextColor(ThemeColors.white)
                contentView.text = mchm.text
            } else {
                var txtColor = ThemeColors.midGray
                if (mcim.type == MsgConstants.chatCode) {
                    //是我主动触发的 文本颜色设置为白色
                    val selfSearch = "\"nId\":\"" + uId + "\""
                    DebugLog.info("测试当前的进度" + selfSearch + "测试" + mcim.content)
                    if (CommonUtils.containsText(selfSearch, mcim.content)
                        || CommonUtils.containsText("\"nId\":\"1\"", mcim.content)) {
                        //消息里面有我的id号或者包含了这个消息
                        txtColor = ThemeColors.white
                    }
                }
                contentView.setTextColor(txtColor)
                when (mcim.type) {
                    MsgConstants.groupListCode, MsgConstants.groupListRefreshCode -> {
                        highlightText("点击查看", mchm.text)
                    }
                    MsgConstants.groupListLoadCode -> {
                        highlightText(mchm.highText, mchm.text)
                    }
                    else -> {
                        contentView.text = mchm.text
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
            // When parsing or display fails, the raw JSON content is shown unchanged.
            contentView.text = mcim.content
        }
    }
}
