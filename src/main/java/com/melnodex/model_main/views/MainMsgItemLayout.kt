/*
 * Builds one Messages row entirely in code, with the avatar as the anchor for every other child:
 * the unread badge sits on its top-right corner, the time sits at the right edge level with its
 * top, and a name-and-message column fills the space between them. The views are created once in
 * init and never replaced. bind only rewrites their text, visibility and image, so a reused row
 * shows whatever the latest bind gave it.
 */
package com.melnodex.model_main.views

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.melnodex.model_main.R
import com.melnodex.model_main.models.FMMAMsgModel
import com.valtarex.ThemeColors
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.ParamsUtil

/**
 * One row of the Messages tab: avatar, name, the last message, its time and the unread count.
 */
class MainMsgItemLayout(context: Context) : RelativeLayout(context) {
    val headIv: ImageView
    val nameTv: TextView
    val msgTv: TextView
    val timeTv: TextView
    val numTv: TextView

    init {
        val pu = ParamsUtil.instance
        val pad = pu.getScaledWidth(30f)
        setPadding(pad, pu.getScaledHeight(20f), pad, pu.getScaledHeight(20f))
        setBackgroundColor(ThemeColors.white)

        headIv = ImageView(context)
        // The badge, time and text column place themselves through RelativeLayout rules that name
        // this id, so headIv needs an id before those rules are added.
        headIv.id = generateViewId()
        headIv.scaleType = ImageView.ScaleType.CENTER_CROP
        // Both sides use the scaled height, so the avatar stays square.
        val headSize = pu.getScaledHeight(96f)
        val headLp = LayoutParams(headSize, headSize)
        headLp.addRule(CENTER_VERTICAL)
        addView(headIv, headLp)

        numTv = TextView(context)
        numTv.id = generateViewId()
        numTv.gravity = Gravity.CENTER
        numTv.setTextColor(ThemeColors.white)
        numTv.textSize = 11f
        // An oval drawn in the square numSize box comes out as a circle.
        numTv.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFFE84B3C.toInt())
        }
        val numSize = pu.getScaledHeight(36f)
        val numLp = LayoutParams(numSize, numSize)
        // Matching the avatar's top and right edges puts the badge over its corner; it is added
        // after the avatar, so it draws on top of it.
        numLp.addRule(ALIGN_TOP, headIv.id)
        numLp.addRule(ALIGN_RIGHT, headIv.id)
        addView(numTv, numLp)

        timeTv = TextView(context)
        timeTv.id = generateViewId()
        timeTv.setTextColor(ThemeColors.midGray)
        timeTv.textSize = 11f
        val timeLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        timeLp.addRule(ALIGN_PARENT_RIGHT)
        timeLp.addRule(ALIGN_TOP, headIv.id)
        addView(timeTv, timeLp)

        val textLl = LinearLayout(context)
        textLl.orientation = LinearLayout.VERTICAL
        // Full width is cut back by RIGHT_OF the avatar and LEFT_OF the time, so a long name or
        // message ends in an ellipsis instead of running under the time.
        val textLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        textLp.addRule(RIGHT_OF, headIv.id)
        textLp.addRule(LEFT_OF, timeTv.id)
        textLp.addRule(CENTER_VERTICAL)
        textLp.leftMargin = pu.getScaledWidth(24f)
        addView(textLl, textLp)

        nameTv = TextView(context)
        nameTv.setTextColor(ThemeColors.charcoal)
        nameTv.textSize = 15f
        nameTv.maxLines = 1
        nameTv.ellipsize = TextUtils.TruncateAt.END
        textLl.addView(nameTv)

        msgTv = TextView(context)
        msgTv.setTextColor(ThemeColors.midGray)
        msgTv.textSize = 13f
        msgTv.maxLines = 1
        msgTv.ellipsize = TextUtils.TruncateAt.END
        textLl.addView(msgTv)
    }

    /**
     * The count shows only when there is something unread, and reads 99+ above 99.
     */
    fun bind(item: FMMAMsgModel, position: Int) {
        // An empty name falls back to the id, which is what a row shows until its profile has been
        // stored.
        nameTv.text = item.name.ifEmpty { item.imId }
        msgTv.text = item.msg
        timeTv.text = item.time
        if (item.msgNum > 0) {
            numTv.visibility = VISIBLE
            // For example, 7 shows "7" and 150 shows "99+".
            numTv.text = if (item.msgNum > 99) "99+" else item.msgNum.toString()
        } else {
            numTv.visibility = GONE
        }
        // With no avatar URL the placeholder is set directly; otherwise the same placeholder is
        // passed to the loader as well.
        if (item.head.isEmpty()) {
            headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
        } else {
            LoadImageUtils.instance.loadImage(context, headIv, item.head, R.drawable.zhanwei_yuan_duo)
        }
    }
}
