package com.valtarex.rhythm.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils

/**
 * Bottom sheet offering where a score image goes: WeChat friends ("ShareToWeChat"), WeChat
 * moments ("ShareToQQ", the second share entry) or the phone album ("SaveToAlbum"). A tap hands
 * the type to the listener and closes the sheet; a tap outside or Back only closes it.
 */
class ShareSheet(private val activity: Activity) {

    interface OnShareListener {
        fun onShare(shareType: String, dialog: ShareSheet)
    }

    private val dialog = Dialog(activity)
    private val sizer = ParamsUtil.getInstance14()
    private var listener: OnShareListener? = null

    init {
        val row = LinearLayout(activity)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER
        row.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadii = FloatArray(8) { if (it < 4) sizer.scaleWidth(20f) else 0f }
        }
        row.setPadding(0, sizer.getScaledWidth(40f), 0, sizer.getScaledWidth(40f))
        row.addView(createItem(R.drawable.dd_share_wx, activity.getString(R.string.dd_share_wxf), "ShareToWeChat"))
        row.addView(createItem(R.drawable.dd_share_pyq, activity.getString(R.string.dd_share_wxp), "ShareToQQ"))
        row.addView(createItem(R.drawable.year_save, activity.getString(R.string.save_str), "SaveToAlbum"))
        dialog.setContentView(row)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    private fun createItem(iconRes: Int, title: String, shareType: String): LinearLayout {
        val item = LinearLayout(activity)
        item.orientation = LinearLayout.VERTICAL
        item.gravity = Gravity.CENTER_HORIZONTAL
        sizer.applyLinearWeightParams(item, 0, sizer.wrapContent, 1f)
        val icon = AppCompatImageView(activity)
        icon.setImageResource(iconRes)
        sizer.applyLinearLayoutParams(icon, sizer.getScaledHeight(100f), sizer.getScaledHeight(100f), sizer.noMargin, sizer.noMargin, sizer.noMargin, sizer.noMargin)
        item.addView(icon)
        val label = CreateViewUtil.getLazyInstance().createTextView(activity, 0xFF505050.toInt(), sizer.scaleHeight(26f), null)
        label.text = title
        sizer.applyLinearLayoutParams(label, sizer.wrapContent, sizer.wrapContent, sizer.noMargin, sizer.getScaledHeight(16f), sizer.noMargin, sizer.noMargin)
        item.addView(label)
        item.setOnClickListener {
            if (!CommonUtils.isRepeatClick1(500)) {
                listener?.onShare(shareType, this)
                dismiss()
            }
        }
        return item
    }

    fun setOnShareListener(listener: OnShareListener): ShareSheet {
        this.listener = listener
        return this
    }

    fun show() {
        if (!activity.isFinishing) dialog.show()
    }

    fun dismiss() {
        if (dialog.isShowing) dialog.dismiss()
    }
}
