/*
 * Builds the message row for a homework video that already has a review. It adds a 100-high strip
 * holding the video cover, a play icon, a five-star rating and a coin line, then the review text
 * and a right-aligned link row. All of these go into contentRl after the title and course lines
 * from MsgHWLayout. Init adds the views, stores orientation and the group flag, then calls
 * setupLayout. onBindContent lets the base class parse the message into mchm first, then fills the
 * stars, coin line, review text and cover from it, and a click sends mchm with modifyGroupCode
 * through CallBackUtil.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ThemeColors
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.MStarLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgConstants
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

/**
 * description: 作业视频已点评
 */
class MsgHWCmmtOverLayout(context: Context, orientation: Int, groupValue: Boolean) : MsgHWLayout(context) {
    var cmmtVideoPicIv: BaseImageView
    var cmmtPlayerIv: BaseImageView
    var startL: MStarLayout
    var coinTv: BaseTextView
    var commentTv: BaseTextView
    var showHwIVL: NIvTvIvLayout
    var commentRl: BaseRelativeLayout

    init {

        commentRl = BaseRelativeLayout(context)
        // The strip has a fixed 100-scaled height, so the 100x100 cover fills it and coinTv's
        // ALIGN_PARENT_BOTTOM puts the coin line on the same bottom edge as the cover.
        pu.applyLinearLayoutParams(commentRl, pu.matchParent, pu.getScaledWidth(100F), pu.noMargin, pu.getScaledWidth(26F), pu.noMargin, pu.noMargin)
        contentRl.addView(commentRl)

        //视频图片
        cmmtVideoPicIv = BaseImageView(context)
        pu.applyRelativeMargins(cmmtVideoPicIv, pu.getScaledWidth(100F), pu.getScaledWidth(100F), pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin, params)
        cmmtVideoPicIv.setScaleType(ImageView.ScaleType.CENTER_CROP)
        cmmtVideoPicIv.setImageResource(R.drawable.zhanwei_juxing)
        commentRl.addView(cmmtVideoPicIv)

        //视频播放图
        cmmtPlayerIv = BaseImageView(context)
        // This file does not clear this entry, and params is passed again for startL and coinTv,
        // so the entry is still set for those calls.
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // The left margin 31 equals (100 − 38) / 2, which centres the 38-wide icon horizontally
        // over the 100-wide cover, while CENTER_VERTICAL centres it in the 100-high strip.
        pu.applyRelativeMargins(cmmtPlayerIv, pu.getScaledWidth(38F), pu.getScaledWidth(38F), pu.getScaledWidth(31F), pu.noMargin, pu.noMargin, pu.noMargin, params)
        cmmtPlayerIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        val padding = pu.getScaledWidth(5F)
        cmmtPlayerIv.setPadding(pu.getScaledWidth(7F), padding, padding, padding)
        cmmtPlayerIv.setImageResource(R.drawable.dd_msg_bofang_bai)
        pu.setStrokeBackground(cmmtPlayerIv, ThemeColors.translucentDark, ThemeColors.white, pu.scaleWidth(19F), pu.scaleWidth(2F), false)
        commentRl.addView(cmmtPlayerIv)

        //作业星级
        startL = MStarLayout(context)
        // Left margin 120 is the 100-wide cover plus a 20 gap, and coinTv uses the same 120, so
        // the stars and the coin line share a left edge.
        pu.applyRelativeMargins(startL, pu.wrapContent, pu.wrapContent, pu.getScaledWidth(120F), pu.getScaledWidth(10F), pu.noMargin, pu.noMargin, params)

        commentRl.addView(startL)
        startL.setupStars(R.drawable.xing_xuanzhong,
                R.drawable.xing_weixuan,
                pu.getScaledWidth(28F),
                pu.getScaledWidth(28F),
                pu.getScaledWidth(3F),
                5, Color.WHITE, false)

        //得星星数量
        coinTv = BaseTextView(context)
        params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        pu.applyRelativeMargins(coinTv, pu.matchParent, pu.wrapContent,
                pu.scaleWidth(120F).toInt(), pu.noMargin, pu.noMargin, pu.scaleWidth(10F).toInt(), params)
        pu.setTextStyle(coinTv, ThemeColors.dividerGray, pu.scaleWidth(24F))
        coinTv.setText("")
        coinTv.setMaxLines(1)
        commentRl.addView(coinTv)

        //作业点评
        commentTv = BaseTextView(context)
        pu.applyLinearLayoutParams(commentTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.scaleWidth(26F).toInt(), pu.noMargin, pu.noMargin)
        pu.setTextStyle(commentTv, ThemeColors.midGray, pu.scaleWidth(24F))
        commentTv.setText("")
        // Long reviews are cut at two lines with an ellipsis at the end, which keeps the row
        // height bounded.
        commentTv.maxLines = 2
        commentTv.ellipsize = TextUtils.TruncateAt.END
        contentRl.addView(commentTv)

        //查看作业
        showHwIVL = NIvTvIvLayout(context)
        pu.applyLinearGravityParams(showHwIVL, pu.wrapContent, pu.wrapContent, pu.noMargin, pu.getScaledWidth(14F), pu.noMargin, pu.noMargin, Gravity.RIGHT)
        contentRl.addView(showHwIVL)
        showHwIVL.addText(ThemeColors.mediumGray2, 0, pu.getScaledWidth(10F), pu.scaleWidth(24F), resources.getString(R.string.msg_hw_to_show))
        showHwIVL.addRightImage(pu.getScaledWidth(25F), pu.getScaledWidth(25F), R.drawable.dd_all_msg_gengduo_zi)

        this.ortationType = orientation
        setGroupValue(groupValue)
        setupLayout()
        // The lambda reads mchm at click time, so it sends the model from the latest bind.
        contentRl.setNoDoubleClick {
            val imCallBack = CallBackUtil.getInstanceLazy()
            imCallBack.sendMessage(context, MsgConstants.groupItemClickEvent, MsgConstants.modifyGroupCode, 0, 0, mchm)
        }
    }

    /**
     * Called from onBindContent with mchm.giftCount on every bind, and it resets coinTv's colour
     * to midGray each time.
     */
    fun setBtmCoin(coin: Int) {
        val reward = resources.getString(R.string.msg_cmmt_hw_raward)
        val rewardUnit = resources.getString(R.string.msg_cmmt_hw_raward_unit)
        coinTv.setTextColor(ThemeColors.midGray)
        coinTv.text = ""
    }

    override fun onBindContent() {
        super.onBindContent()
        if (mchm != null) {
            // Passes starCount minus one, so a message with starCount 4 passes 3; the 5 matches
            // the five stars set up in init.
            startL.setStar(mchm.starCount - 1, false, 5)
            setBtmCoin(mchm.giftCount)
            commentTv.text = mchm.comment
            // The cover is requested at the 100-scaled width of cmmtVideoPicIv, and on error it
            // falls back to the placeholder already set in init.
            LoadImageUtils.getInstanceLazy().loadImageWithError(context, cmmtVideoPicIv, mchm.videoCover, ParamsUtil.getInstance().getScaledWidth(100F), R.drawable.zhanwei_juxing)
        }
    }
}
