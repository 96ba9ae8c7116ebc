/*
 * Builds the chat bubble for a shared network-drive item: a 100-unit type thumbnail beside a name
 * of up to two lines and a one-line size. onBindContent parses the JSON into mchm, picks the
 * thumbnail and its padding from mchm.type, and shows a formatted size only when one applies. A
 * click forwards the current mchm through CallBackUtil as a group-item click with the notice code,
 * and a long press opens the long-press menu.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.ImageView
import com.valtarex.ThemeColors
import com.valtarex.utils.CallBackUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.MsgNetZoneModel
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.FileUtils

/**
 * 网络消息
 */
class MsgNetZoneLayout(context: Context, orientation: Int, isGroup: Boolean) : MsgChatBaseLayout(context) {

    lateinit var mchm: MsgNetZoneModel

    var iconIv: BaseImageView
    var infoTv: BaseTextView
    var sizeTv: BaseTextView
    var commentLL: BaseLinearLayout
    var infoLL: BaseLinearLayout

    init {
        commentLL = BaseLinearLayout(context)
        commentLL.setH()
        pu.applyLinearLayoutParams(commentLL, pu.matchParent, pu.wrapContent, pu
                .noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        commentLL.minimumHeight = pu.getScaledWidth(100F)
        contentRl.addView(commentLL)

        iconIv = BaseImageView(context)
        pu.applyLinearLayoutParams(iconIv, pu.getScaledWidth(100F), pu.getScaledWidth(100F), pu
                .noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
        // FIT_CENTER keeps the whole thumbnail visible, which matters when type 7 shrinks the
        // drawing area with padding.
        iconIv.scaleType = ImageView.ScaleType.FIT_CENTER
        iconIv.setImageResource(R.drawable.zhanwei_fang)
        commentLL.addView(iconIv)


        // info
        infoLL = BaseLinearLayout(context)
        infoLL.setV()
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

        sizeTv = BaseTextView(context)
        pu.applyLinearLayoutParams(sizeTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu
                .getScaledWidth(10F), pu.noMargin, pu.noMargin)
        pu.setTextStyle(sizeTv, ThemeColors.midGray, pu.getScaledSize(24f))
        sizeTv.text = ""
        sizeTv.maxLines = 1
        infoLL.addView(sizeTv)


        //6 设置参数
        ortationType = orientation
        setGroupValue(isGroup)
        applyLayout()

        contentRl.setNoDoubleClick({ v ->
            CallBackUtil.getInstance().sendMessage(context, MsgConstants.groupItemClickEvent,
                    MsgConstants.noticeCode, 0, 0, mchm)
        })

        contentRl.setOnLongClickListener { v ->
            showLongPressMenu()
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
            mchm = gson.fromJson(mcim.content, MsgNetZoneModel::class.java)
            // Declared without a value; every branch of the when below assigns it exactly once, so
            // it is definitely set before setImageResource.
            val icon: Int
            // A null size is treated as zero, so no size line is shown.
            var size = mchm.size ?: 0
            // Starts at 0 on every bind, so a view rebound after a type-7 message does not keep
            // the folder inset.
            var padding = 0
            when (mchm.type) {
                2 -> {
                    val content = if (mchm.content == null) "" else mchm.content
                    // Picks the PNG thumbnail when the content contains .png or ,png anywhere;
                    // otherwise, including null content turned into an empty string, it falls to
                    // JPEG. For example, content ending in photo.png gets the PNG icon.
                    icon = if (content!!.contains(".png") || content.contains(",png")) {
                        R.drawable.msg_thumb_png
                    } else {
                        R.drawable.msg_thumb_jpeg
                    }
                }
                1 -> icon = R.drawable.msg_thumb_mp4
                3 -> icon = R.drawable.msg_thumb_mp3
                5 -> icon = R.drawable.msg_thumb_musiz_zip
                4 -> icon = R.drawable.msg_thumb_ftp_zip
                6 -> icon = R.drawable.msg_thumb_pdf
                // Type 7 gets the folder icon with a 13-unit inset on all sides and hides the
                // size, whatever size the model carries.
                7 -> {
                    size = 0
                    padding = pu.getScaledWidth(13F)
                    icon = R.drawable.ic_thumb_wenjianjia
                }
                8 -> icon = R.drawable.ic_thumb_jiezou
                else -> {
                    size = 0
                    icon = R.drawable.zhanwei_fang
                }
            }
            iconIv.setPadding(padding, padding, padding, padding)
            // The same inset is also applied as relative padding on API 17 and later, where start
            // and end padding exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                iconIv.setPaddingRelative(padding, padding, padding, padding)
            }
            iconIv.setImageResource(icon)
            infoTv.text = mchm.name
            // Only a positive size is formatted: type 1 with size 2048 shows
            // FileUtils.formatSize(2048), while 0 or a type that zeroed it leaves the line blank.
            sizeTv.text = if (size > 0) FileUtils.formatSize(size) else ""
        } catch (e: Exception) {
            // A parse failure leaves the thumbnail, padding and texts from the previous bind
            // untouched.
            e.printStackTrace()
        }
    }

}
