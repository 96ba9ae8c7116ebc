/*
 * Builds a chat-list row in code: a top spacer, then a row holding a square avatar, a name line, a
 * message line and a right-aligned time, and finally a thin divider. Every size passes through
 * ParamsUtil's scaling helpers before it is used. The lateinit view fields are all assigned here,
 * so callers fill in the avatar, name, message and time after construction.
 */
package com.valtarex.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.valtarex.R
import com.valtarex.utils.ParamsUtil

class CommonOutChatLayout: BaseRelativeLayout {

    lateinit var headIv : ImageView
    lateinit var nameTv : TextView
    lateinit var msgTv : TextView
    lateinit var timeTv : TextView
    lateinit var btmV : View

    constructor(context: Context) : super(context) {
        var topVw = ParamsUtil.instance
        var oneV = View(context)
        topVw.applyScaledLayoutParamsWidthMix(topVw.getTypeRelative(), oneV, topVw.getMatchParent(), 30, topVw.getNoMargin(), topVw.getNoMargin())
        addView(oneV)

        var bgRev = BaseRelativeLayout(context)
        // The row is scaleHeight(70f) tall, with scaled 30 side and top margins; with no position
        // rules, bgRev sits at the parent's top, offset only by its top margin.
        var params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, topVw.scaleHeight(70f).toInt())
        params.leftMargin = topVw.scaleWidth(30f).toInt()
        params.rightMargin = topVw.scaleWidth(30f).toInt()
        params.topMargin = topVw.scaleHeight(30f).toInt()
        bgRev.setLayoutParams(params)
        addView(bgRev)

        headIv = ImageView(context)
        // Ids come from hash codes and are set before any RIGHT_OF or LEFT_OF rule names them,
        // because those rules refer to sibling ids.
        headIv.id = headIv.hashCode()
        // Width and height both use scaleHeight(70f), so the avatar stays square and exactly fills
        // the row's height.
        topVw.applyLayoutParamsByType(topVw.getTypeRelative(), headIv, topVw.scaleHeight(70f).toInt(), topVw.scaleHeight(70f).toInt(), topVw.getNoMargin(), topVw.getNoMargin())
        headIv.setScaleType(ImageView.ScaleType.FIT_CENTER)
        headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
        bgRev.addView(headIv)

        timeTv = TextView(context)
        timeTv.id = timeTv.hashCode()
        params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        params.addRule(RelativeLayout.CENTER_VERTICAL)
        timeTv.setLayoutParams(params)
        topVw.setScaledTextStyle(timeTv, resources.getColor(R.color.color_9b9ba5), 24f)
        timeTv.gravity = Gravity.RIGHT
        bgRev.addView(timeTv)

        nameTv = TextView(context)
        nameTv.id = nameTv.hashCode()
        params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.RIGHT_OF, headIv.id)
        // The name fills the space between the avatar and the time and, having no vertical rule,
        // sits at the top of the row.
        params.addRule(RelativeLayout.LEFT_OF, timeTv.id)
        params.leftMargin = topVw.scaleWidth(20f).toInt()
        nameTv.setLayoutParams(params)
        topVw.setScaledTextStyle(nameTv, resources.getColor(R.color.color_9b9ba5), 24f)
        bgRev.addView(nameTv)

        msgTv = TextView(context)
        msgTv.id = msgTv.hashCode()
        params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        params.addRule(RelativeLayout.RIGHT_OF, headIv.id)
        // The message is pinned to the bottom of the row, under the name, in larger 28f text.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.leftMargin = topVw.scaleWidth(20f).toInt()
        msgTv.setLayoutParams(params)
        topVw.setScaledTextStyle(msgTv, resources.getColor(R.color.color_50), 28f)
        bgRev.addView(msgTv)

        btmV = View(context)
        topVw.applyScaledLayoutParamsWidthMix(topVw.getTypeRelative(), btmV, topVw.getMatchParent(), 1, topVw.getNoMargin(), 130)
        btmV.setBackgroundColor(resources.getColor(R.color.color_f1))
        addView(btmV)
    }
}
