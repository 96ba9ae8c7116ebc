/*
 * Draws the full-screen page shown when a live class ends. It has a cropped background image under
 * a dim overlay, title and reason texts, a notice pill, a ring-framed avatar, the streamer name, a
 * large gift-name line, start time and duration columns split by a thin divider, and a return
 * button. All views are built and positioned once in init; afterwards only texts and images
 * change. setPlayerInfoToView fills the name, title, start time and both images from room info.
 * setDataToView fills the gift name and duration and may overwrite the top and bottom texts. The
 * return button dispatches one of two event codes depending on root-manager flags.
 */
package com.talletia.zgtclive.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils
import com.talletia.zgtclive.R
import com.talletia.zgtclive.manager.EventDispatcher
import com.talletia.zgtclive.manager.ZgTcLiveRootManager
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel
import com.talletia.zgtclive.models.ZgTcLiveMessage
import java.util.Locale

/**
 * 直播结束页全景图
 */
@SuppressLint("ViewConstructor")
class ZgTcLiveEndLayout(val mContext: Context) : RelativeLayout(mContext) {
    val pu = ParamsUtil.getInstance14()
    private var bgImage: AppCompatImageView
    private var topText: AppCompatTextView
    private var bottomText: AppCompatTextView
    private var avatarView: AppCompatImageView
    private var headName: AppCompatTextView
    private var giftName: AppCompatTextView
    private var startTime: AppCompatTextView
    private var endDuration: AppCompatTextView
    private var backBtn: AppCompatTextView

    init {
        // Being clickable makes the page consume touches, so taps on blank areas don't fall
        // through to the room views beneath it.
        isClickable=true
        isFocusable =true
        val cu = CreateViewUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()

        bgImage = AppCompatImageView(mContext)
        pu.applyLayoutParamsByType(pu.getTypeRelative(), bgImage, pu.getMatchParent(), pu.getMatchParent(), pu.getNoMargin(), pu.getNoMargin())
        bgImage.scaleType = ImageView.ScaleType.CENTER_CROP
        // The ground when there is no head picture: black, as the room's video the page covers.
        bgImage.setBackgroundColor(Color.BLACK)
        addView(bgImage)

        // This view is added after bgImage, so it is drawn on top and tints the whole picture,
        // which keeps the white texts readable.
        val view = View(mContext)
        view.setBackgroundColor(-2144128205)

        pu.applyLayoutParamsByType(pu.getTypeRelative(), view, pu.getMatchParent(), pu.getMatchParent(), pu.getNoMargin(), pu.getNoMargin())
        addView(view)
        //主播关闭直播
        val topMargin = pu.scaleHeight(36f)
        topText = cu.createTextView(mContext,Color.WHITE, topMargin, TextUtils.TruncateAt.END)
        pu.applyLayoutParamsByType(pu.getTypeRelative(), topText, pu.getMatchParent(), pu.getWrapContent(), pu.getNoMargin(), pu.getScaledHeight(160f))
        topText.setGravity(Gravity.CENTER)
        topText.setShadowLayer(4f, 0f, 2f, Int.MIN_VALUE)
        addView(topText)

        //原因  BottomText
        bottomText = cu.createAppTextView(mContext,Color.WHITE, pu.scaleHeight(28f), 2, TextUtils.TruncateAt.END)
        pu.applyLayoutParamsByType(pu.getTypeRelative(), bottomText, pu.getMatchParent(), pu.getWrapContent(), pu.getNoMargin(), pu.getScaledHeight(220f))
        bottomText.setGravity(Gravity.CENTER)
        bottomText.setShadowLayer(4f, 0f, 2f, Int.MIN_VALUE)
        addView(bottomText)

        //主播已结束
        val padding = pu.getScaledWidth(30f)
        val closeLayout = LinearLayout(mContext)
        closeLayout.setOrientation(LinearLayout.HORIZONTAL)
        closeLayout.setGravity(Gravity.CENTER_VERTICAL)
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        pu.applyRelativeMargins(closeLayout, pu.getWrapContent(), pu.getScaledHeight(68f), pu.getNoMargin(), pu.getScaledHeight(300f), pu.getNoMargin(), pu.getNoMargin(), rules)
        // The height is 68 and the corner radius is 34, exactly half the height, so the pill has
        // fully rounded ends.
        closeLayout.setBackground(CommonUtils.createPressedDrawableWithStroke(0, 0, pu.scaleHeight(34f), pu.getScaledWidth(1f), -2051781, -2051781))
        addView(closeLayout)

        val closeIv = AppCompatImageView(mContext)
        closeIv.setImageResource(R.drawable.laba_icon)
        // padding serves as the icon's left margin here and as the text's right margin below,
        // giving the pill the same 30-scaled inner space on both sides.
        pu.applyLayoutParamsByType(pu.getTypeLinear(), closeIv, pu.getScaledWidth(40f), pu.getScaledWidth(40f), padding, pu.getNoMargin())
        closeLayout.addView(closeIv)

        val closeText = cu.createSimpleTextView(mContext,-2051781, pu.scaleHeight(28f))
        pu.applyLayoutParamsByTypeFull(pu.getTypeLinear(), closeText, pu.getWrapContent(), pu.getWrapContent(), pu.getScaledWidth(10f), pu.getNoMargin(), padding, pu.getNoMargin())
        closeText.setText("下课啦，休息一下眼睛吧~")
        closeLayout.addView(closeText)

        val avatarSize = pu.getScaledHeight(128f)
        //头像
        avatarView = AppCompatImageView(mContext)
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        pu.applyRelativeMargins(avatarView, avatarSize, avatarSize, pu.getNoMargin(), pu.getScaledHeight(450f), pu.getNoMargin(), pu.getNoMargin(), rules)
        val strokeW = pu.getScaledHeight(4f)
        // The 4-scaled padding on every side leaves a band of the round background visible around
        // the image, which forms the avatar's ring. A radius of half avatarSize turns that
        // background into a circle.
        avatarView.setPadding(strokeW, strokeW, strokeW, strokeW)
        avatarView.setPaddingRelative(strokeW, strokeW, strokeW, strokeW)
        val avatarDrawable = GradientDrawable()
        avatarDrawable.setColor(-1711276033)
        avatarDrawable.setCornerRadius(avatarSize / 2.0f)
        avatarView.background = avatarDrawable
        addView(avatarView)

        //用户名
        headName = cu.createTextView(mContext,Color.WHITE, pu.scaleHeight(36f), TextUtils.TruncateAt.END)
        pu.applyLayoutParamsByType(pu.getTypeRelative(), headName, pu.getMatchParent(), pu.getWrapContent(), pu.getNoMargin(), pu.getScaledHeight(610f))
        headName.setGravity(Gravity.CENTER)
        headName.setShadowLayer(4f, 0f, 2f, Int.MIN_VALUE)
        addView(headName)

        giftName = cu.createTextView(mContext,Color.WHITE, pu.scaleHeight(46f), TextUtils.TruncateAt.END)
        pu.applyLayoutParamsByType(pu.getTypeRelative(), giftName, pu.getMatchParent(), pu.getWrapContent(), pu.getNoMargin(), pu.getScaledHeight(714f))
        giftName.setGravity(Gravity.CENTER)
        giftName.setShadowLayer(4f, 0f, 2f, Int.MIN_VALUE)
        addView(giftName)

        val text = cu.createTextView(mContext,Color.WHITE, pu.scaleHeight(28f), TextUtils.TruncateAt.END)
        pu.applyLayoutParamsByType(pu.getTypeRelative(), text, pu.getMatchParent(), pu.getWrapContent(), pu.getNoMargin(), pu.getScaledHeight(782f))
        text.setGravity(Gravity.CENTER)
        text.setText("累计观看")
        text.setShadowLayer(4f, 0f, 2f, Int.MIN_VALUE)
        addView(text)

        val line = View(mContext)
        // The divider needs an id because the two time columns below anchor themselves to its left
        // and right through LEFT_OF and RIGHT_OF.
        line.id = line.hashCode()
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        pu.applyRelativeMargins(line, pu.getScaledWidth(2f), pu.getScaledHeight(80f), pu.getNoMargin(), pu.getScaledHeight(878f), pu.getNoMargin(), pu.getNoMargin(), rules)
        line.setBackgroundColor(-1711276033)
        addView(line)

        startTime = cu.createTextView(mContext,Color.WHITE, pu.scaleHeight(46f), TextUtils.TruncateAt.MIDDLE)
        // These are Linear params because this text lives in startTimeLayout rather than directly
        // in this RelativeLayout.
        pu.applyLayoutParamsByType(pu.getTypeLinear(), startTime, pu.getMatchParent(), pu.getWrapContent(), pu.getNoMargin(), pu.getNoMargin())
        startTime.setGravity(Gravity.CENTER)
        startTime.setShadowLayer(4f, 0f, 2f, Int.MIN_VALUE)

        val startTimeText = cu.createTextView(mContext,Color.WHITE, pu.scaleHeight(28f), TextUtils.TruncateAt.MIDDLE)
        pu.applyLayoutParamsByType(pu.getTypeLinear(), startTimeText, pu.getMatchParent(), pu.getWrapContent(), pu.getNoMargin(), pu.getScaledHeight(12f))
        startTimeText.setGravity(Gravity.CENTER)
        startTimeText.setText("开始时间")
        startTimeText.setShadowLayer(4f, 0f, 2f, Int.MIN_VALUE)

        val startTimeLayout = LinearLayout(mContext)
        startTimeLayout.setOrientation(LinearLayout.VERTICAL)
        startTimeLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        // rules keeps every earlier entry, so this column also carries CENTER_HORIZONTAL beside
        // the left-of and parent-left rules. Both the absolute and the start/end forms are set so
        // the placement holds in left-to-right and right-to-left layouts.
        rules[RelativeLayout.LEFT_OF] = line.getId()
        rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
        rules[RelativeLayout.START_OF] = line.getId()
        rules[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
        pu.applyRelativeMargins(startTimeLayout, pu.getMatchParent(), pu.getWrapContent(), pu.getScaledWidth(40f), pu.getScaledHeight(877f), pu.getNoMargin(), pu.getNoMargin(), rules)
        startTimeLayout.addView(startTime)
        startTimeLayout.addView(startTimeText)
        addView(startTimeLayout)

        // 直播时长  endDuration
        endDuration = cu.createTextView(mContext,Color.WHITE, pu.scaleHeight(46f), TextUtils.TruncateAt.MIDDLE)
        pu.applyLayoutParamsByType(pu.getTypeLinear(), endDuration, pu.getMatchParent(), pu.getWrapContent(), pu.getNoMargin(), pu.getNoMargin())
        endDuration.setGravity(Gravity.CENTER)
        endDuration.setShadowLayer(4f, 0f, 2f, Int.MIN_VALUE)

        val durationText = cu.createTextView(mContext,Color.WHITE, pu.scaleHeight(28f), TextUtils.TruncateAt.MIDDLE)
        pu.applyLayoutParamsByType(pu.getTypeLinear(), durationText, pu.getMatchParent(), pu.getWrapContent(), pu.getNoMargin(), pu.getScaledHeight(12f))
        durationText.setGravity(Gravity.CENTER)
        durationText.setText("直播时长")
        durationText.setShadowLayer(4f, 0f, 2f, Int.MIN_VALUE)

        val durationLayout = LinearLayout(mContext)
        durationLayout.setOrientation(LinearLayout.VERTICAL)
        durationLayout.setGravity(Gravity.CENTER_HORIZONTAL)
        // These go into the same map, which at this point still holds the LEFT_OF, START_OF and
        // parent-left entries written for startTimeLayout.
        rules[RelativeLayout.RIGHT_OF] = line.getId()
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.END_OF] = line.getId()
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        pu.applyRelativeMargins(durationLayout, pu.getMatchParent(), pu.getWrapContent(), pu.getNoMargin(), pu.getScaledHeight(877f), pu.getScaledWidth(40f), pu.getNoMargin(), rules)
        durationLayout.addView(endDuration)
        durationLayout.addView(durationText)
        addView(durationLayout)


//返回首页
        val backBtnWidth = pu.getScaledWidth(598f)
        backBtn = cu.createTextView(mContext,Color.WHITE, pu.scaleHeight(36f), null)
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        pu.applyRelativeMargins(backBtn, backBtnWidth, pu.getScaledHeight(88f), pu.getNoMargin(), pu.getScaledHeight(1048f), pu.getNoMargin(), pu.getNoMargin(), rules)
        backBtn.setBackground(CommonUtils.createPressedDrawable(-7958593, -7958614, pu.scaleWidth(8f)))
        backBtn.setGravity(Gravity.CENTER)
        backBtn.setText("返回首页")
        addView(backBtn)


        // Listeners are registered at the end of init, once backBtn exists.
        bindListeners()
    }


    /**
     * Treats the string as a count of seconds and splits it into hours, minutes and seconds with
     * integer division. For example, "3725" gives 3725 / 3600 = 1 hour, then 3725 % 3600 = 125,
     * with 125 / 60 = 2 minutes and 125 % 60 = 5 seconds, so the result is 01:02:05. Hours are not
     * capped at 24, so 90000 prints 25:00:00. The fixed locale keeps the digits the same on every
     * device.
     */
    private  fun formatDuration(duration: String): String{
        val longTime=CommonUtils.parseLongOrDefault(duration)

        return String.format(Locale.CHINA,"%02d:%02d:%02d", longTime / 3600L, longTime% 3600L / 60L, longTime% 3600L % 60L)
    }
    private fun bindListeners() {
        backBtn.setOnClickListener {
            // Either flag is enough to send 3140. Only when the anchor is not pushing and
            // closeOnExit is false does the button send 3122.
            if (ZgTcLiveRootManager.getInstance().isAnchorPushing || ZgTcLiveRootManager.getInstance().closeOnExit) {
                EventDispatcher.getInstance().dispatch(3140, "", null)
            }else{
                EventDispatcher.getInstance().dispatch(3122, "", null)
            }
        }
    }





    /**
     * The top and bottom texts change only when the given strings are non-empty, so an empty title
     * or reason keeps whatever setPlayerInfoToView or init left there. With a null giftMessage,
     * nothing else changes.
     */
    fun setDataToView(giftMessage: ZgTcLiveMessage.ContentBean.GiftBean?, topTitle: String, reason: String) {

        if (!TextUtils.isEmpty(topTitle)) {
            topText.setText(topTitle)
        }

        if (!TextUtils.isEmpty(reason)) {
            bottomText.setText(reason)
        }
            try {
                giftMessage?.let{
                    if (TextUtils.isEmpty(giftMessage.gift_id ?: "")) {
                        //do nothing
                    }
                    // An empty or null gift_name shows "0" instead of a blank line.
                    val name = if (TextUtils.isEmpty(giftMessage.gift_name ?: "")) "0" else {
                        giftMessage.gift_name ?: ""
                    }

                    giftName.setText(name)

                    // The gift_icon field is read as the duration in seconds. When it is empty,
                    // "0" is used, so endDuration then shows 00:00:00.
                    val num = if (TextUtils.isEmpty(giftMessage.gift_icon ?: "")) "0" else {
                        giftMessage.gift_icon ?: ""
                    }

                    endDuration.setText(formatDuration(num))
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }


    }




    /**
     * Always replaces topText with the fixed "live class has ended" title, and bottomText with the
     * room title, or empty text when the title is null. Calling setDataToView afterwards with
     * non-empty strings overwrites both.
     */
    fun setPlayerInfoToView(db: WDMLiveRoomInfoModel.DataBean) {
        val headName1= if (TextUtils.isEmpty(db?.getPlayer_name() ?: "")) "" else db?.getPlayer_name() ?: ""
        headName.setText(headName1)
        topText.setText("网课直播已结束")
        bottomText.setText(db?.getTitle() ?: "")

        // The start time is formatted as a two-digit month/day followed by a 24-hour hour:minute.
        val totalRealTime=CommonUtils.formatTimestamp(db.getReal_time(), "MM/dd HH:mm")
        startTime.setText(totalRealTime)
        val headImg = db.getPlayer_head_image() ?: ""




            // The same head image URL feeds both the circular avatar and the cropped background,
            // and an empty URL is passed through unchanged.
            ImageLoader2.loadCircleImage(mContext, avatarView, headImg, pu.getScaledHeight(120f), 0)
            ImageLoader2.loadUrlImage(mContext, bgImage, headImg, pu.getScaledHeight(120f), 0,250)

    }


}
