/*
 * Supplies a RecyclerView list of exactly five cards whose views are built in code rather than
 * inflated. VH builds each card's view tree once in its init block. It sizes and places every
 * child through ParamsUtil and CreateViewUtil, and keeps the views the binder fills in as
 * properties. onBindViewHolder writes the same fixed images and text into every card, and varies
 * by position only in two flags stored on the holder.
 */
package com.brivotra.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.brivotra.R

class MineLiveAdp(val context: Context) : RecyclerView.Adapter<MineLiveAdp.VH>() {

    /**
     * Builds the whole card in init; children are added in order, so the icons and text views
     * added later draw above the cover image and the dark overlay.
     */
    inner class VH(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val statusIcon: AppCompatImageView
        val reservationText: AppCompatTextView
        val reserveIcon: AppCompatImageView
        val titleText: AppCompatTextView
        val timeText: AppCompatTextView
        val teacherText: AppCompatTextView

        private val coverView: AppCompatImageView
        /**
         * These are set per position by onBindViewHolder and live on the holder, so a recycled
         * holder keeps the last bound values until it is bound again.
         */
        var isReserved = false
        var isBadgeVisible = false
        var noticeDay = ""

        init {
            val paramsUtil = ParamsUtil.instance14
            val viewUtil = CreateViewUtil.lazyInstance
            // Shared rule map whose entries accumulate: by the reserveIcon call it holds both the
            // ALIGN_PARENT_RIGHT entry and the LEFT_OF entry.
            val map = HashMap<Int, Int>()

            paramsUtil.applyLayoutParamsByType(paramsUtil.typeDefault, itemV, paramsUtil.getScaledWidth(674F), paramsUtil.getScaledHeight(270F), paramsUtil.noMargin, paramsUtil.noMargin)

            coverView = AppCompatImageView(context).apply {
                // Each view's id is its own identity hash, so RelativeLayout rules can refer to
                // it; reservationText's id is what the LEFT_OF rule below points at.
                id = hashCode()
            }
            paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, coverView, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin)
            coverView.scaleType = ImageView.ScaleType.CENTER_CROP
            itemV.addView(coverView)

            val cover = View(context).apply {
                background = GradientDrawable().apply {
                    // 0x66000000 fits in an Int and is black at alpha 0x66 (102 of 255), so it
                    // darkens whatever lies beneath.
                    setColor(0x66000000)
                    cornerRadius = paramsUtil.scaleWidth(8F)
                }
            }
            itemV.addView(cover)

            statusIcon = AppCompatImageView(context).apply {
                id = hashCode()
            }
            paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, statusIcon, paramsUtil.getScaledWidth(122F), paramsUtil.getScaledHeight(49F), paramsUtil.noMargin, paramsUtil.noMargin)
            statusIcon.scaleType = ImageView.ScaleType.FIT_START
            itemV.addView(statusIcon)

            reservationText = viewUtil.createTextView(context, Color.WHITE, paramsUtil.scaleHeight(24F), TextUtils.TruncateAt.END).apply {
                id = hashCode()
            }
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            paramsUtil.applyRelativeRules(reservationText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.getScaledHeight(14F), paramsUtil.getScaledWidth(20F), paramsUtil.noMargin, map)
            // In Kotlin, 0x80000000 is a Long literal because it exceeds Int.MAX_VALUE; toInt
            // keeps the same 32 bits, which gives half-transparent black for the shadow.
            reservationText.setShadowLayer(4F, 0F, 2F, 0x80000000.toInt())
            // With END truncation, text wider than this cap is cut with an ellipsis instead of
            // growing the view.
            reservationText.maxWidth = paramsUtil.getScaledWidth(490F)
            itemV.addView(reservationText)

            reserveIcon = AppCompatImageView(context).apply {
                id = hashCode()
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            // This is the icon height, and the width keeps a 72:74 ratio to it; for example, a
            // height of 74 gives a width of 74 * 72 / 74 = 72, and toInt drops any fraction.
            val reserveDrawable = paramsUtil.getScaledHeight(27F)
            map[RelativeLayout.LEFT_OF] = reservationText.id
            paramsUtil.applyRelativeRules(reserveIcon, (reserveDrawable * 72f / 74f).toInt(), reserveDrawable, paramsUtil.noMargin, paramsUtil.getScaledHeight(20F), paramsUtil.getScaledWidth(9F), paramsUtil.noMargin, map)
            itemV.addView(reserveIcon)

            titleText = viewUtil.createTextView(context, Color.WHITE, paramsUtil.scaleHeight(36F), TextUtils.TruncateAt.END).apply {
                id = hashCode()
            }
            paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.typeRelative, titleText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getScaledWidth(50F), paramsUtil.getScaledHeight(103F), paramsUtil.getScaledWidth(5F), paramsUtil.noMargin)
            titleText.setShadowLayer(4F, 0F, 2F, 0x80000000.toInt())
            titleText.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            itemV.addView(titleText)

            timeText = viewUtil.createTextView(context, Color.WHITE, paramsUtil.scaleHeight(28F), TextUtils.TruncateAt.END).apply {
                id = hashCode()
            }
            // The three text lines share the same first offset (50) and differ in the second (103,
            // 152, 192), which stacks title, time and teacher.
            paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.typeRelative, timeText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getScaledWidth(50F), paramsUtil.getScaledHeight(152F), paramsUtil.getScaledWidth(5F), paramsUtil.noMargin)
            timeText.setShadowLayer(4F, 0F, 2F, 0x80000000.toInt())
            itemV.addView(timeText)

            teacherText = viewUtil.createTextView(context, Color.WHITE, paramsUtil.scaleHeight(28F), TextUtils.TruncateAt.END).apply {
                id = hashCode()
            }
            paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.typeRelative, teacherText, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getScaledWidth(50F), paramsUtil.getScaledHeight(192F), paramsUtil.getScaledWidth(5F), paramsUtil.noMargin)
            teacherText.setShadowLayer(4F, 0F, 2F, 0x80000000.toInt())
            itemV.addView(teacherText)
        }
    }

    override fun getItemCount(): Int {
        // The count is fixed, and the when in onBindViewHolder has a branch for each of the five
        // positions 0 to 4.
        return 5
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }

    override fun onBindViewHolder(vh: VH, position: Int) {

        // The images and text are identical literals for every position; only the two flags below
        // vary.
        vh.statusIcon.setImageResource(R.drawable.list_shangkezhong)
        vh.reservationText.text = "已有30人预约"
        vh.reserveIcon.setImageResource(R.drawable.list_yuyue)
        vh.titleText.text = "Kotaro Oshio 演示会·天津站"
        vh.timeText.text = "10月25日 13:00"
        vh.teacherText.text = "李明"
        vh.noticeDay = "10.25"
        // Flag table: positions 0 and 4 set both flags true, 1 sets only the badge, 2 sets neither
        // and 3 sets only reserved.
        when (position) {
            0 -> {
                vh.isBadgeVisible = true
                vh.isReserved = true
            }

            1 -> {
                vh.isBadgeVisible = true
                vh.isReserved = false
            }

            2 -> {
                vh.isBadgeVisible = false
                vh.isReserved = false
            }

            3 -> {
                vh.isBadgeVisible = false
                vh.isReserved = true
            }

            4 -> {
                vh.isBadgeVisible = true
                vh.isReserved = true
            }
        }
    }
}
