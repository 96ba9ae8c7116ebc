/*
 * A chat row for a small-class live reminder: a square icon next to a fixed hint text inside the
 * base layout's content area. The constructor builds the row, stores the orientation and group
 * flag, and runs initLayout for the base layout updates. onBindContent keeps the message content,
 * loads the icon from a fixed address and sets the fixed text. A tap sends the kept content
 * through CallBackUtil with the group click event and the search code, and a long press opens the
 * base class's menu.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgConstants

/***
 * 功能描述：小班课直播提醒模型
 ***/

class MsgSmallLiveLayout constructor(context: Context, orientationType: Int, isGroup: Boolean) : MsgChatBaseLayout(context) {
    private var rowLayout: LinearLayout
    private var iconView: AppCompatImageView
    private var hintView: AppCompatTextView

    /**
     * Content of the last bound message; it stays empty until onBindContent runs, so an earlier
     * tap sends an empty string.
     */
    private var content = ""

    init {
        val ut = CreateViewUtil.getLazyInstance()

        rowLayout = LinearLayout(context)
        rowLayout.orientation = LinearLayout.HORIZONTAL
        pu.applyLayoutParamsByType(pu.typeLinear, rowLayout, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin)
        contentRl.addView(rowLayout)

        // firstWidth is used for both the width and the height, so the icon is square.
        val firstWidth = pu.getScaledWidth(100f)
        val firstRight = pu.getScaledWidth(1f)


        iconView = AppCompatImageView(context)
        pu.applyLayoutParamsByType(pu.typeLinear, iconView, firstWidth, firstWidth, pu.noMargin, firstRight)
        iconView.scaleType = ImageView.ScaleType.FIT_CENTER
        iconView.setImageResource(R.drawable.zhanwei_fang)

        rowLayout.addView(iconView)



        hintView = ut.createTextView(context, -11513776, pu.scaleHeight(28f))
        pu.applyLayoutParamsByType(pu.typeLinear, hintView, pu.matchParent, pu.wrapContent, pu.getScaledWidth(30f), pu.noMargin)

        rowLayout.addView(hintView)

        // Orientation and group state are assigned before initLayout calls the base update
        // methods.
        ortationType = orientationType
        setGroupValue(isGroup)
        initLayout()
        contentRl.setNoDoubleClick {
            CallBackUtil.getInstanceLazy().sendMessage(
                context,
                MsgConstants.groupItemClickEvent,
                MsgConstants.searchCode,
                0,
                0,
                content
            )
        }
        // Returning true consumes the long press.
        contentRl.setOnLongClickListener {
            showLongPressMenu()
            true
        }
    }

    override fun onBindContent() {
        // Any exception is printed and swallowed; content may already be set when a later step
        // fails.
        try {
            content = mcim.content
            LoadImageUtils.getInstanceLazy().loadImageWithFallback(
                context,
                iconView,
                "https://images.example/ConfigImage/xiaobankeicon.png",
                pu.getScaledWidth(100f),
                R.drawable.zhanwei_fang
            )
            hintView.text = "我刚发起了一个小班网课，同学们准备上课啦，大家快进网课教室啦！"

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initLayout() {
        updateNameLayout()
        updateContentPadding(false)
        // The content area gets a fixed scaled width of 400 rather than wrapping its content.
        updateContentLayout(pu.getScaledWidth(400f))
        updateHeadLayout()
        updateLoadLayout()
    }
}
