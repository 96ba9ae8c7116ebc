/*
 * Builds the message row for a homework video still awaiting review. Below the base title and
 * course lines it adds a 400 by 219 scaled cover frame with a centred play icon, and a
 * right-aligned link row that starts hidden. Init stores orientation and the group flag, then
 * calls setupLayout. Each bind lets MsgHWLayout parse mchm and then loads the cover from
 * mchm.videoCover, and a click sends mchm with removeMemberCode through CallBackUtil.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ThemeColors
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgConstants
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

/**
 * description: 作业视频待点评
 */
class MsgHWNeedCmmtLayout(context: Context, orientation: Int, groupValue: Boolean) : MsgHWLayout(context) {
    var toCommentIVL: NIvTvIvLayout
    var videoPicRl: BaseRelativeLayout
    var videoPicIv: BaseImageView
    var playerIv: BaseImageView

    init {
        //视频图片
        videoPicRl = BaseRelativeLayout(context)
        pu.applyLinearLayoutParams(videoPicRl, pu.getScaledWidth(400F), pu.getScaledWidth(219F), pu.noMargin, pu.scaleWidth(26F).toInt(), pu.noMargin, pu.noMargin)
        contentRl.addView(videoPicRl)

        videoPicIv = BaseImageView(context)
        pu.applyRelativeMargins(videoPicIv, pu.matchParent, pu.matchParent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, params)
        videoPicIv.setScaleType(ImageView.ScaleType.CENTER_CROP)
        videoPicIv.setImageResource(R.drawable.zhanwei_juxing)
        videoPicRl.addView(videoPicIv)

        //视频播放图
        playerIv = BaseImageView(context)
        // CENTER_IN_PARENT centres the 60x60 icon in the cover frame, so the icon needs no
        // margins.
        params[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        pu.applyRelativeMargins(playerIv, pu.getScaledWidth(60F), pu.getScaledWidth(60F), pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, params)
        playerIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        val padding = pu.getScaledWidth(10F)
        playerIv.setPadding(pu.getScaledWidth(15F), padding, padding, padding)
        playerIv.setImageResource(R.drawable.dd_msg_bofang_bai)
        // The value 30 is half the 60-scaled icon size, the same ratio as 19 to 38 in the
        // reviewed-video row.
        pu.setStrokeBackground(playerIv, ThemeColors.translucentDark, ThemeColors.white, pu.scaleWidth(30F), pu.scaleWidth(2F), false)
        videoPicRl.addView(playerIv)

        //去点评
        toCommentIVL = NIvTvIvLayout(context)
        pu.applyLinearGravityParams(toCommentIVL, pu.wrapContent, pu.wrapContent, pu.noMargin, pu.getScaledWidth(26F), pu.noMargin, pu.noMargin, Gravity.RIGHT)
        contentRl.addView(toCommentIVL)
        toCommentIVL.addText(ThemeColors.mediumGray2, 0, pu.getScaledWidth(10F), pu.scaleWidth(24F), resources.getString(R.string.msg_hw_to_cmmt))
        toCommentIVL.addRightImage(pu.getScaledWidth(25F), pu.getScaledWidth(25F), R.drawable.dd_all_msg_gengduo_zi)

        // Nothing in this file sets it visible again, and while it is GONE it takes no space in
        // contentRl.
        toCommentIVL.visibility = View.GONE

        this.ortationType = orientation
        setGroupValue(groupValue)
        setupLayout()
        contentRl.setNoDoubleClick {
            val imCallBack = CallBackUtil.getInstanceLazy()
            // mchm is read at click time, so the model from the latest bind is sent.
            imCallBack.sendMessage(context, MsgConstants.groupItemClickEvent, MsgConstants.removeMemberCode, 0, 0, mchm)
        }
    }

    override fun onBindContent() {
        super.onBindContent()
        if (mchm != null) {
            // By this point super.onBindContent has assigned mchm on its success or failure path.
            // A failed load shows the same placeholder drawable that was set in init.
            LoadImageUtils.getInstanceLazy().loadImageWithError(context, videoPicIv, mchm.videoCover, ParamsUtil.getInstance().getScaledWidth(390F), R.drawable.zhanwei_juxing)
        }
    }
}
