/*
 * Builds the chat bubble for a shared live stream: a square cover image beside a column holding a
 * title of up to two lines and a one-line description. onBindContent parses the message JSON into
 * mchm and fills the image and both texts, using empty strings for null fields. A click forwards
 * the current mchm through CallBackUtil as a group-item click with the member code, and a long
 * press opens the long-press menu.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import com.valtarex.ThemeColors
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.CallBackUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.MsgLiveShareModel
import com.zalrabex.bl.log.DebugLog

/**
 * 直播分享
 */
class MsgLiveShareLayout(context: Context, orientation: Int, isGroup: Boolean) : MsgChatBaseLayout(context) {

    lateinit var mchm: MsgLiveShareModel
    var iconIv: BaseImageView
    var infoTv: BaseTextView
    var descTv: BaseTextView
    var commentLL: BaseLinearLayout
    var infoLL: BaseLinearLayout

    init {
        commentLL = BaseLinearLayout(context)
        commentLL.setH()
        pu.applyLinearLayoutParams(commentLL, pu.matchParent, pu.wrapContent, pu
                .noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        // Minimum height equals the 100-unit cover size, so the row is never shorter than the
        // image even when both texts are empty.
        commentLL.minimumHeight = pu.getScaledWidth(100F)
        contentRl.addView(commentLL)

        iconIv = BaseImageView(context)
        pu.applyLinearLayoutParams(iconIv, pu.getScaledWidth(100F), pu.getScaledWidth(100F), pu
                .noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        iconIv.scaleType = ImageView.ScaleType.CENTER_CROP
        iconIv.setImageResource(R.drawable.zhanwei_fang)
        commentLL.addView(iconIv)


        // info
        infoLL = BaseLinearLayout(context)
        infoLL.setV()
        // The 20-unit left margin is the gap between the cover and the text column.
        pu.applyLinearLayoutParams(infoLL, pu.matchParent, pu.wrapContent, pu
                .getScaledWidth(20F), pu.noMargin, pu.noMargin, pu.noMargin)
        infoLL.minimumHeight = pu.getScaledWidth(100F)
        commentLL.addView(infoLL)

        infoTv = BaseTextView(context)
        pu.applyLinearLayoutParams(infoTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu
                .getScaledWidth(10F), pu.noMargin, pu.noMargin)
        pu.setTextStyle(infoTv, ThemeColors.charcoal, pu.getScaledSize(28f))
        infoTv.text = ""
        infoTv.maxLines = 2
        infoTv.ellipsize = TextUtils.TruncateAt.END
        infoLL.addView(infoTv)

        descTv = BaseTextView(context)
        pu.applyLinearLayoutParams(descTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu
                .getScaledWidth(10F), pu.noMargin, pu.noMargin)
        pu.setTextStyle(descTv, ThemeColors.midGray, pu.getScaledSize(24f))
        descTv.text = ""
        descTv.maxLines = 1
        infoLL.addView(descTv)


        //6 设置参数
        ortationType = orientation
        setGroupValue(isGroup)
        applyLayout()
        // The listener reads mchm when it fires, so it sends the model from the most recent
        // successful bind.
        contentRl.setNoDoubleClick({ v ->
            CallBackUtil.getInstance().sendMessage(context, MsgConstants.groupItemClickEvent,
                    MsgConstants.memberCode, 0, 0, mchm)
        })

        contentRl.setOnLongClickListener { v ->
            showLongPressMenu()
            // Returning true consumes the long press, so the click handler does not also run on
            // release.
            true
        }
    }

    fun applyLayout() {
        updateNameLayout()
        updateContentPadding(false)
        updateContentLayout(pu.getScaledWidth(400F))
        updateHeadLayout()
        updateLoadLayout()
    }

    override fun onBindContent() {
        try {
            DebugLog.info("测试文本" + mcim.content)
            mchm = gson.fromJson(mcim.content, MsgLiveShareModel::class.java)
            // A null icon becomes an empty path; the loader is given zhanwei_fang as the fallback,
            // the same placeholder set in init.
            val icon = if (mchm.icon ==  null) "" else mchm.icon!!
            LoadImageUtils.getInstance().loadImageWithFallback(context, iconIv, icon, pu
                    .getScaledWidth(100F), R.drawable.zhanwei_fang)
            infoTv.text = if (mchm.title == null) "" else mchm.title
            descTv.text = if (mchm.desc == null) "" else mchm.desc
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
