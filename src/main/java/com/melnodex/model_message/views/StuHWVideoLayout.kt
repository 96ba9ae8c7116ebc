/*
 * Builds a fixed card with an avatar at top left, a share icon at top right, a one-line name and a
 * time line beside the avatar, a content text, and a scaled 590 by 322 video box below the avatar
 * holding a preview image and a centred play icon. All image views start with color resources as
 * placeholders, and bindData fills only the three text views. Every child is given one shared
 * margins map, and its keys are only ever added or overwritten. Each later view therefore receives
 * every earlier key, including ALIGN_PARENT_RIGHT from the share icon. Views are created in the
 * order their ids are referenced, so headIv and shareIv exist before any key names them.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.models.MsgStuHWVideoModel

class StuHWVideoLayout : BaseRelativeLayout {
    constructor(context: Context) : super(context) {
        val paramsUtil = ParamsUtil.instance14
        // This map is passed to every applyRelativeMargins call below and never cleared, so keys
        // accumulate from view to view.
        val margins = HashMap<Int, Int>()
        // The same titleBarHeight value pads all four sides of the card.
        setPadding(paramsUtil.titleBarHeight, paramsUtil.titleBarHeight, paramsUtil.titleBarHeight, paramsUtil.titleBarHeight)
        headIv = BaseImageView(context)
        paramsUtil.applyRelativeMargins(headIv, paramsUtil.getScaledHeight(80f), paramsUtil.getScaledHeight(80f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, margins)
        headIv.scaleType = ImageView.ScaleType.FIT_CENTER
        headIv.setImageResource(R.color.color_868faa)
        addView(headIv)
        shareIv = BaseImageView(context)
        // From here on, ALIGN_PARENT_RIGHT stays in the map for every later child, not only
        // shareIv.
        margins[ALIGN_PARENT_RIGHT] = TRUE
        paramsUtil.applyRelativeMargins(shareIv, paramsUtil.getScaledHeight(32f), paramsUtil.getScaledHeight(32f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, margins)
        shareIv.scaleType = ImageView.ScaleType.FIT_CENTER
        shareIv.setImageResource(R.color.color_f1)
        addView(shareIv)
        nameTv = BaseTextView(context)
        // The name sits between the avatar and the share icon, and these id-based keys need both
        // views created first.
        margins[RIGHT_OF] = headIv.id
        margins[LEFT_OF] = shareIv.id
        paramsUtil.applyRelativeMargins(nameTv, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.scaleWidth(20f).toInt(), paramsUtil.noMargin, paramsUtil.titleBarHeight, paramsUtil.noMargin, margins)
        paramsUtil.setTextStyle(nameTv, ThemeColors.charcoal, paramsUtil.xLargeTextSize)
        nameTv.text = ""
        nameTv.gravity = Gravity.CENTER_VERTICAL
        nameTv.maxLines = 1
        addView(nameTv)
        timeTv = BaseTextView(context)
        // RIGHT_OF is rewritten with the same value and ALIGN_BOTTOM is added, while LEFT_OF from
        // the name line stays in the map.
        margins[RIGHT_OF] = headIv.id
        margins[ALIGN_BOTTOM] = headIv.id
        paramsUtil.applyRelativeMargins(timeTv, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.scaleWidth(20f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, margins)
        paramsUtil.setTextStyle(timeTv, ThemeColors.silverGray, paramsUtil.scaleHeight(24f))
        timeTv.text = ""
        timeTv.gravity = Gravity.CENTER_VERTICAL
        timeTv.maxLines = 1
        addView(timeTv)
        contentTv = BaseTextView(context)
        // contentTv receives the same map as timeTv, and its second margin is the literal 100
        // rather than a scaled value.
        paramsUtil.applyRelativeMargins(contentTv, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.scaleWidth(20f).toInt(), 100, paramsUtil.noMargin, paramsUtil.noMargin, margins)
        paramsUtil.setTextStyle(contentTv, ThemeColors.charcoal, paramsUtil.largeTextSize)
        contentTv.text = ""
        addView(contentTv)
        val videoLayout = BaseRelativeLayout(context)
        // BELOW is added, and the box keeps every earlier key as well.
        margins[BELOW] = headIv.id
        margins[RIGHT_OF] = headIv.id
        paramsUtil.applyRelativeMargins(videoLayout, paramsUtil.getScaledWidth(590f), paramsUtil.getScaledWidth(322f), paramsUtil.scaleWidth(20f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, margins)
        videoPicIv = BaseImageView(context)
        // The preview fills the box and is passed the full accumulated map.
        paramsUtil.applyRelativeMargins(videoPicIv, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, margins)
        videoPicIv.scaleType = ImageView.ScaleType.FIT_CENTER
        videoPicIv.setImageResource(R.color.color_9b9ba5)
        videoLayout.addView(videoPicIv)
        playerIv = BaseImageView(context)
        // CENTER_IN_PARENT is added for the play icon, which also fills the box.
        margins[CENTER_IN_PARENT] = TRUE
        paramsUtil.applyRelativeMargins(playerIv, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, margins)
        playerIv.scaleType = ImageView.ScaleType.FIT_CENTER
        playerIv.setImageResource(R.color.color_868faa)
        videoLayout.addView(playerIv)
        addView(videoLayout)
    }

    /**
     * Declared without initializers; the single constructor assigns each one before use.
     */
    var headIv: BaseImageView
    var shareIv: BaseImageView
    var nameTv: BaseTextView
    var timeTv: BaseTextView
    var contentTv: BaseTextView
    var videoPicIv: BaseImageView
    var playerIv: BaseImageView

    /**
     * Only the text views are updated, so the avatar, preview and play icon keep their placeholder
     * colors.
     */
    fun bindData(videoModel: MsgStuHWVideoModel) {
        nameTv.text = videoModel.name
        timeTv.text = videoModel.time
        contentTv.text = videoModel.content
    }

}
