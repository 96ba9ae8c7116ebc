/*
 * Supplies a RecyclerView list of twelve identical course rows built in code. VH lays out each row
 * once: a cover image, three text lines beside it, an arrow image and a bottom divider. The
 * children get no ids; only the divider is placed by a RelativeLayout rule, and the rest are
 * placed by sizes and margins alone. onBindViewHolder ignores the position and writes the same
 * fixed strings and image into every row.
 */
package com.brivotra.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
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
import com.brivotra.R

class UsableCWPAdp(val mContext: Context) : RecyclerView.Adapter<UsableCWPAdp.VH>() {

    inner class VH(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {
        val imageView: AppCompatImageView
        val uploaderView: AppCompatTextView
        val lessonCountView: AppCompatTextView
        val titleView: AppCompatTextView

        init {
            val paramsUtil = ParamsUtil.instance14
            val viewUtil = CreateViewUtil.lazyInstance

            // The row height comes from scaleHeight, which returns a Float, and toInt truncates
            // it; for example, 305.9 would become 305.
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeDefault,
                itemView, paramsUtil.matchParent, paramsUtil.scaleHeight(305F).toInt(), paramsUtil.noMargin, paramsUtil.noMargin
            )
            imageView = AppCompatImageView(mContext)
            // Both sides use scaleWidth, so the image keeps its 177:244 ratio whatever the height
            // scale is.
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeRelative,
                imageView,
                paramsUtil.scaleWidth(177F).toInt(), paramsUtil.scaleWidth(244F).toInt(), paramsUtil.scaleWidth(27F).toInt(), paramsUtil.scaleHeight(30F).toInt()
            )
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            itemView.addView(imageView)
            uploaderView = viewUtil.createAppTextView(
                mContext,
                Color.parseColor("#505050"),
                paramsUtil.scaleHeight(34F), 2, TextUtils.TruncateAt.END
            )
            // DEFAULT_BOLD is already a bold face, and with NORMAL the platform adds no synthetic
            // bolding, so this text still shows bold.
            uploaderView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeRelative,
                uploaderView, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.scaleWidth(224F).toInt(), paramsUtil.scaleHeight(29F).toInt(), paramsUtil.scaleWidth(30F).toInt(), paramsUtil.noMargin
            )
            itemView.addView(uploaderView)
            lessonCountView = viewUtil.createTextView(
                mContext,
                Color.parseColor("#9b9ba5"),
                paramsUtil.scaleHeight(28F),
                TextUtils.TruncateAt.END
            )
            // The two grey lines share their other offsets and differ only in the second one (181
            // and 223), so they sit one under the other.
            paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeRelative,
                lessonCountView, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.scaleWidth(224F).toInt(), paramsUtil.scaleHeight(181F).toInt(), paramsUtil.scaleWidth(56F).toInt(), paramsUtil.noMargin
            )
            itemView.addView(lessonCountView)
            titleView = viewUtil.createTextView(
                mContext,
                Color.parseColor("#9b9ba5"),
                paramsUtil.scaleHeight(28F), TextUtils.TruncateAt.END
            )
            paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeRelative,
                titleView, paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.scaleWidth(224F).toInt(), paramsUtil.scaleHeight(223F).toInt(), paramsUtil.scaleWidth(56F).toInt(), paramsUtil.noMargin
            )
            itemView.addView(titleView)
            val arrowDrawable = AppCompatImageView(mContext)
            // Width and height both use scaleWidth(25.5F), which keeps the arrow square; toInt
            // drops the fractional part.
            paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeRelative,
                arrowDrawable, paramsUtil.scaleWidth(25.5F).toInt(), paramsUtil.scaleWidth(25.5F).toInt(),
                paramsUtil.scaleWidth(694F).toInt(), paramsUtil.scaleHeight(232F).toInt(), paramsUtil.scaleWidth(30.5F).toInt(),
                paramsUtil.scaleHeight(46.5F).toInt()
            )
            arrowDrawable.scaleType = ImageView.ScaleType.FIT_END
            arrowDrawable.setImageResource(R.drawable.mine_jiantou)
            itemView.addView(arrowDrawable)
            val underLine = View(mContext)
            underLine.setBackgroundColor(Color.parseColor("#f1f1f1"))
            val layoutRules = HashMap<Int, Int>()
            layoutRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            // The divider is the only child given a layout rule: ALIGN_PARENT_BOTTOM pins it to
            // the row's bottom edge, and its height is scaleHeight(2F) truncated to an Int.
            paramsUtil.applyScaledRelativeRules(
                underLine, paramsUtil.matchParent,
                paramsUtil.scaleHeight(2F).toInt(),
                paramsUtil.scaleWidth(30F).toInt(), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, layoutRules
            )
            itemView.addView(underLine)
        }
    }

    override fun getItemCount(): Int {
        // The count is fixed, and onBindViewHolder never reads position, so all twelve rows look
        // the same.
        return 12
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(mContext))
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        vh.uploaderView.text = "爵士鼓集体课第一期完全自学系经典体验"
        vh.lessonCountView.text = "课时：10"
        vh.titleView.text = "上传：王华老师"
        vh.imageView.setImageResource(R.drawable.zhanwei_juxingv)
    }
}
