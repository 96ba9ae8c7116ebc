/*
 * Builds, entirely in the init block, a full-screen end-of-session panel with these parts: the
 * host icon as a cropped backdrop under a translucent dark overlay, a title and reason, a notice
 * banner, a circular avatar, the viewer count, a two-column start-time and duration row split by a
 * thin divider, and a back button. Each child is placed by a fixed scaled top margin from the
 * parent's top, not relative to its neighbours. The two columns are the exception, since they
 * anchor to the divider. Callers fill the panel afterwards through setPlayerInfoToView and
 * setDataToView. Both of these write the title view, so when both supply a title, the later call
 * decides it.
 */
package com.zalrabex.model_smallclass.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.text.TextUtils.TruncateAt
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dorlelor.device.LogUtils
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.model_smallclass.R
import com.zalrabex.model_smallclass.manage.SmallClassManager
import java.util.Locale

class RTCEndLayout(val mContext: Context) : RelativeLayout(mContext) {
    val pu: ParamsUtil = ParamsUtil.getInstance14()
    /**
     * All the lateinit views below are assigned in init, so the public setters can rely on them
     * from construction onward.
     */
    private lateinit var backgroundImage: AppCompatImageView
    private lateinit var topTitleView: AppCompatTextView
    private lateinit var reasonView: AppCompatTextView
    private lateinit var coverImage: AppCompatImageView
    private lateinit var playerNameView: AppCompatTextView
    private lateinit var lookNumView: AppCompatTextView
    private lateinit var startTimeView: AppCompatTextView
    private lateinit var durationView: AppCompatTextView
    private lateinit var backButton: AppCompatTextView

    init {
        // Marking the panel clickable and focusable makes it consume touches on itself. They then
        // do not fall through to the layers beneath it in the parent, such as the root's
        // tap-to-toggle listener.
        isClickable = true
        isFocusable = true
        val createViewUtil = CreateViewUtil.getLazyInstance()
        // This rule map is handed to each applyRelativeRules call below. Keys are RelativeLayout
        // verbs, and values are either RelativeLayout.TRUE or an anchor view id.
        val params =  HashMap<Int, Int>()
        backgroundImage = AppCompatImageView(mContext).apply {
            pu.applyLayoutParamsByType(pu.getTypeRelative(),this,pu.getMatchParent(),pu.getMatchParent(),pu.getNoMargin(),pu.getNoMargin())
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        addView(backgroundImage)

        // The translucent dark layer is added after the backdrop, so it paints on top of it and
        // keeps the white text readable over any image.
        addView(View(mContext).apply {
            setBackgroundColor(0x80333333.toInt())
            pu.applyLayoutParamsByType(pu.getTypeRelative(),this,pu.getMatchParent(),pu.getMatchParent(),pu.getNoMargin(),pu.getNoMargin())
        })
        // The title line sits 160 scaled units from the top. setPlayerInfoToView always fills it,
        // and setDataToView fills it only with a non-empty title.
        topTitleView = createViewUtil.createTextView(mContext,Color.WHITE,pu.scaleHeight(36f),TruncateAt.END).apply {
            pu.applyLayoutParamsByType(pu.getTypeRelative(),this,pu.getMatchParent(),pu.getWrapContent(),pu.getNoMargin(),pu.getScaledHeight(160f))
            gravity = Gravity.CENTER
            setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        }
        addView(topTitleView)
        // The reason text is limited to two lines and ends with an ellipsis when longer. It keeps
        // its previous text if setDataToView receives an empty reason.
        reasonView = createViewUtil.createMaxLinesTextView(mContext,Color.WHITE,pu.scaleHeight(28f),2,TruncateAt.END).apply {
            pu.applyLayoutParamsByType(pu.getTypeRelative(),this,pu.getMatchParent(),pu.getWrapContent(),pu.getNoMargin(),pu.getScaledHeight(220f))
            gravity = Gravity.CENTER
            setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        }
        addView(reasonView)

        // The same inset is used on both outer edges of the banner's contents, so the icon and the
        // text sit equally far inside the rounded outline.
        val scratchHorizontal = pu.getScaledWidth(30f)
        val bannerNotice = LinearLayout(mContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL

            params.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            pu.applyRelativeRules(this,pu.getWrapContent(),pu.getScaledHeight(68f),pu.getNoMargin(),pu.getScaledHeight(300f),pu.getNoMargin(),pu.getNoMargin(),params)
            // This is an outline-only pill: a transparent fill in both states with a 1-unit gold
            // stroke. The corner radius of 34 is half the banner's 68 height, so both ends are
            // fully round.
            background = CommonUtils.createPressedDrawableWithStroke(Color.TRANSPARENT, Color.TRANSPARENT,
                pu.scaleHeight(34f), pu.getScaledWidth(1f), 0xFFE0B13B.toInt(), 0xFFE0B13B.toInt())
        }
        addView(bannerNotice)
        bannerNotice.addView(AppCompatImageView(mContext).apply {
            setImageResource(R.drawable.laba_icon)
            pu.applyLayoutParamsByType(pu.getTypeLinear(),this,pu.getScaledWidth(40f),pu.getScaledWidth(40f),scratchHorizontal,pu.getNoMargin())
        })
        bannerNotice.addView(createViewUtil.createSimpleTextView(mContext,0xFFE0B13B.toInt(),pu.scaleHeight(28f)).apply {
            pu.applyLayoutParamsWithMargins(pu.getTypeLinear(),this,pu.getWrapContent(),pu.getWrapContent(),pu.getScaledWidth(10f),pu.getNoMargin(),scratchHorizontal,pu.getNoMargin())
            text = "下课啦，休息一下眼睛吧~"
        })
        // The avatar frame is a 128-square view. Its oval background shows through the 4 padding
        // on each side as a ring around the circular icon loaded into it later.
        coverImage = AppCompatImageView(mContext).apply {
            val size = pu.getScaledHeight(128f)


            params.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            pu.applyRelativeRules(this,size, size, pu.getNoMargin(), pu.getScaledHeight(450f), pu.getNoMargin(), pu.getNoMargin(),params)
            val pad = pu.getScaledHeight(4f)
            setPadding(pad, pad, pad, pad)
            setPaddingRelative(pad, pad, pad, pad)
            background = GradientDrawable().apply {
                setColor(0x99FFFFFF.toInt())
                // Half the side length turns the rectangle into a circle; for example, 128 gives a
                // radius of 64.
                cornerRadius = size / 2f
            }
        }
        addView(coverImage)
        playerNameView = createViewUtil.createTextView(mContext,Color.WHITE,pu.scaleHeight(36f),TruncateAt.END).apply {
            pu.applyLayoutParamsByType(pu.getTypeRelative(),this,pu.getMatchParent(),pu.getWrapContent(),pu.getNoMargin(),pu.getScaledHeight(610f))
            gravity = Gravity.CENTER
            setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        }
        addView(playerNameView)
        // Shows the viewer count. setDataToView shows "0" here when the count string is empty.
        lookNumView = createViewUtil.createTextView(mContext,Color.WHITE,pu.scaleHeight(46f),TruncateAt.END).apply {
            pu.applyLayoutParamsByType(pu.getTypeRelative(),this,pu.getMatchParent(),pu.getWrapContent(),pu.getNoMargin(),pu.getScaledHeight(714f))
            gravity = Gravity.CENTER
            setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        }
        addView(lookNumView)
        addView(createViewUtil.createTextView(mContext,Color.WHITE,pu.scaleHeight(28f),TruncateAt.END).apply {
            pu.applyLayoutParamsByType(pu.getTypeRelative(),this,pu.getMatchParent(),pu.getWrapContent(),pu.getNoMargin(),pu.getScaledHeight(782f))
            gravity = Gravity.CENTER
            text = "累计观看"
            setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        })
        // A thin vertical divider, centred horizontally at 878, that the start and end columns
        // anchor to.
        val centerLine = View(mContext).apply {
            // RelativeLayout rules such as LEFT_OF, RIGHT_OF, START_OF and END_OF locate their
            // anchor by view id, so the divider needs one before the columns reference it. The
            // instance's hash code serves as that id.
            id = hashCode()


            params.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            pu.applyRelativeRules(this,pu.getScaledWidth(2f),pu.getScaledHeight(80f),pu.getNoMargin(),pu.getScaledHeight(878f),pu.getNoMargin(),pu.getNoMargin(),params)
            setBackgroundColor(0x99FFFFFF.toInt())
        }
        addView(centerLine)
        val startColumnMargin = pu.getScaledWidth(40f)
        val startColumn = LinearLayout(mContext).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL

            // Both the left/right rules and their start/end counterparts are set. This makes the
            // column span from the parent's start edge to the divider in either layout direction,
            // with its 40 inset on the start side.
            params.put(RelativeLayout.LEFT_OF, centerLine.id)
            params.put(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            params.put(RelativeLayout.START_OF, centerLine.id)
            params.put(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
            pu.applyRelativeRules(this,pu.getMatchParent(),pu.getWrapContent(),startColumnMargin,pu.getScaledHeight(877f),pu.getNoMargin(),pu.getNoMargin(),params)
        }
        addView(startColumn)
        // Shows the start time, truncated in the middle when too wide. setPlayerInfoToView writes
        // it in MM/dd HH:mm form.
        startTimeView = createViewUtil.createTextView(mContext,Color.WHITE,pu.scaleHeight(46f),TruncateAt.MIDDLE).apply {
            pu.applyLayoutParamsByType(pu.getTypeLinear(),this,pu.getMatchParent(),pu.getWrapContent(),pu.getNoMargin(),pu.getNoMargin())
            gravity = Gravity.CENTER
            setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        }
        startColumn.addView(startTimeView)
        startColumn.addView(createViewUtil.createTextView(mContext,Color.WHITE,pu.scaleHeight(28f),TruncateAt.MIDDLE).apply {
            pu.applyLayoutParamsByType(pu.getTypeLinear(),this,pu.getMatchParent(),pu.getWrapContent(),pu.getNoMargin(),pu.getScaledHeight(12f))
            gravity = Gravity.CENTER
            text = "开始时间"
            setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        })
        val endColumnMargin = pu.getScaledWidth(40f)
        val endColumn = LinearLayout(mContext).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL

            // Mirrors the start column: it spans from the divider to the parent's end edge, with
            // its 40 inset on the end side instead.
            params.put(RelativeLayout.RIGHT_OF, centerLine.id)
            params.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            params.put(RelativeLayout.END_OF, centerLine.id)
            params.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            pu.applyRelativeRules(this,pu.getMatchParent(),pu.getWrapContent(),pu.getNoMargin(),pu.getScaledHeight(877f),endColumnMargin,pu.getNoMargin(),params)
        }
        addView(endColumn)
        // Shows the live duration. setDataToView writes it after formatDuration has turned a
        // seconds string into hours, minutes and seconds.
        durationView = createViewUtil.createTextView(mContext,Color.WHITE,pu.scaleHeight(46f),TruncateAt.MIDDLE).apply {
            pu.applyLayoutParamsByType(pu.getTypeLinear(),this,pu.getMatchParent(),pu.getWrapContent(),pu.getNoMargin(),pu.getNoMargin())
            gravity = Gravity.CENTER
            setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        }
        endColumn.addView(durationView)
        endColumn.addView(createViewUtil.createTextView(mContext,Color.WHITE,pu.scaleHeight(28f),TruncateAt.MIDDLE).apply {
            pu.applyLayoutParamsByType(pu.getTypeLinear(),this,pu.getMatchParent(),pu.getWrapContent(),pu.getNoMargin(),pu.getScaledHeight(12f))
            gravity = Gravity.CENTER
            text = "直播时长"
            setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        })
        backButton = createViewUtil.createTextView(mContext,Color.WHITE,pu.scaleHeight(36f),null).apply {

            params.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            // The button is 598 by 88 scaled, centred horizontally, and placed 1048 from the top,
            // below the two-column row.
            pu.applyRelativeRules(this,pu.getScaledWidth(598f),pu.getScaledHeight(88f),pu.getNoMargin(),pu.getScaledHeight(1048f),pu.getNoMargin(),pu.getNoMargin(),params)
            background = CommonUtils.createPressedDrawable(0xFF868FBF.toInt(), 0xFF868FAA.toInt(),pu.scaleWidth(8f))
            gravity = Gravity.CENTER
            text = "返回"

        }
        addView(backButton)
        // The listener is attached only after backButton is assigned above. Calling this earlier
        // would hit an uninitialized lateinit property.
        bindBackButton()
    }
 

    /**
     * Reads duration as a count of whole seconds and splits it into hours, minutes and seconds,
     * each padded to at least two digits. For example, "3725" gives 1, 2 and 5, printed as
     * 01:02:05. Hours are not capped, so 360000 seconds prints as 100:00:00. The fixed locale
     * keeps the output independent of the device's locale.
     */
    private fun formatDuration(duration: String): String {
        val totalSeconds = CommonUtils.parseLongOrDefault(duration)
        return String.format(Locale.CHINA, "%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60)
    }

    /**
     * Pressing back delegates to the SmallClassManager singleton's finishActivity rather than to
     * the Context this view holds.
     */
    private fun bindBackButton() {
        backButton.setOnClickListener {
            SmallClassManager.getInstance().finishActivity()
        }
    }

    /**
     * Fills the session summary. Title and reason are overwritten only when non-empty, so earlier
     * text stays otherwise. The count and duration always change. An empty value is replaced by
     * "0" first, so formatDuration never receives an empty string.
     */
    fun setDataToView(looknum: String, rtcTime: String, topTitle: String, reason: String) {
        if (!TextUtils.isEmpty(topTitle)) {
            topTitleView.text = topTitle
        }
        if (!TextUtils.isEmpty(reason)) {
            reasonView.text = reason
        }

        val looknum2 = if (TextUtils.isEmpty(looknum)) "0" else looknum
        lookNumView.text = looknum2

        val rtcTime2 = if (TextUtils.isEmpty(rtcTime)) "0" else rtcTime
        durationView.text = formatDuration(rtcTime2)
    }

    /**
     * Fills the host details. Unlike setDataToView, this writes the title even when it is empty. A
     * null or empty name shows as blank. The same icon URL drives both the circular avatar and the
     * full-screen backdrop.
     */
    fun setPlayerInfoToView(playerName: String?, title: String, startTime: Long, playerIconUrl: String?) {
        val displayName = if (TextUtils.isEmpty(playerName)) "" else playerName
        playerNameView.text = displayName
        topTitleView.text = title

        val startTimeFormatted = CommonUtils.formatTimestamp(startTime, "MM/dd HH:mm")
        startTimeView.text = startTimeFormatted

        LogUtils.d("playerIconUrl:$playerIconUrl")
        // The avatar is requested at 120. That size plus the 4 padding on each side equals the 128
        // frame.
        ImageLoader2.loadCircleImage(mContext, coverImage, playerIconUrl, pu.getScaledHeight(120f), 0)
        ImageLoader2.loadUrlImage(mContext, backgroundImage, playerIconUrl, pu.getScaledHeight(120f), 0,250)
    }
}
