/*
 * Builds an order-item image list for a RecyclerView entirely in code, with one tile per item: a
 * white vertical row that holds a frame with a rounded image and a centred count label pinned to
 * the frame's bottom. setItems swaps the backing list and rebinds every row. onCreateViewHolder
 * only makes an empty LinearLayout, and VH's init block builds every child view. Binding therefore
 * only loads the image and sets the count, and the label shows only when the item's num is above
 * one.
 */
package com.gardera.content.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.ViewHelper
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import mcom.jduo.R
import mcom.jduo.mall.bean.MallOrderModel

/**
 * 订单商品图片列表适配器
 */
class MultiWlChildAdp(mContext: AppCompatActivity) :
    RecyclerView.Adapter<MultiWlChildAdp.VH>() {

    /**
     * Null until setItems is called; getItemCount then reports zero, so onBindViewHolder is not
     * reached.
     */
    private var items: List<MallOrderModel.DataBean.ListBean>? = null

    /**
     * Stores the passed list reference and redraws all rows with notifyDataSetChanged, so later
     * edits to that list appear only after another notify.
     */
    fun setItems(newItems: List<MallOrderModel.DataBean.ListBean>?) {
        items = newItems
        notifyDataSetChanged()
    }



    /**
     * viewType is ignored because every row uses the same layout, which VH's init block finishes
     * by sizing this container and adding its children.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val container = LinearLayout(activity)
        return VH(container)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Returns without binding when the list is null or empty, which leaves the holder's
        // previous image and label in place.
        val m= items?:return
        if (m.isEmpty())return
        val item = m[position]
        // A null image URL becomes an empty string before loading, and the rounding uses the
        // holder's radius so the picture matches its background corners.
        val imageUrl = item.image.orEmpty()
        Glide.with(activity).load(imageUrl).apply(ViewHelper.roundedImageOptions(holder.getRadius())).into(holder.getImage())

        // Example: num null or 1 hides the label and clears its text, while num 3 shows it with
        // the text "3件".
        val total = item.num ?: 0
        val hasCount = total > 1
        holder.getCountText().visibility = if (hasCount) View.VISIBLE else View.GONE
        val tvCount=holder.getCountText()
        tvCount.text = if (hasCount) "${total}件" else ""

    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Its initialiser runs during construction, before any holder is created, even though it is
     * declared after the methods that use it.
     */
    val activity: AppCompatActivity = mContext

    /**
     * Declared inner so its init block can read the adapter's activity when it creates views.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private var image: AppCompatImageView
        private var countText: AppCompatTextView

        /**
         * Pixel corner radius, computed once in init from 8 width units and reused for the image
         * background, the Glide rounding and the label's bottom corners.
         */
        private var radius = 0

        init {

            val builderUtil: LayoutAdapter = LayoutAdapter()
            val dustutil: CreateViewUtil = CreateViewUtil.getLazyInstance()
            val rules = HashMap<Int, Int>()

            itemV.orientation = LinearLayout.VERTICAL
            builderUtil.applyLayoutWithMargins(
                builderUtil.getTypeDefault(),
                itemV,
                builderUtil.getMatchParent(),
                builderUtil.getWrapContent(),
                builderUtil.getZeroSize(),
                builderUtil.getZeroSize()
            )
           itemV.setBackgroundColor(Color.WHITE)

            radius =  builderUtil.toWidthPx(8f)
            val mainFLay=   RelativeLayout(activity)


            builderUtil.applyLayoutByType(  builderUtil.getTypeLinear(), mainFLay, builderUtil.toWidthPx(176f), builderUtil.toWidthPx(160f), builderUtil.getZeroSize(), builderUtil.getZeroSize(), builderUtil.getZeroSize(), builderUtil.toHeightPx(20f))



            itemV.addView(mainFLay)

            // 添加ImageView

            image = AppCompatImageView(activity)
            image.scaleType=(ImageView.ScaleType.FIT_CENTER);// imageView中的src图像的显示方式
            builderUtil.applyLayoutByType(  builderUtil.getTypeRelative(), image, builderUtil.toWidthPx(160f), builderUtil.toWidthPx(160f), builderUtil.toWidthPx(8f), builderUtil.getZeroSize(),  builderUtil.toWidthPx(8f))
            // 设置占位图
            image.setImageResource(R.drawable.zhanwei_fang)
            mainFLay.addView(image)

            image.background =ViewHelper.createRoundedBackground(radius.toFloat())



            // 底部数量文本
            countText = dustutil.createAppTextView(
                activity, -11513776, builderUtil.toHeightPxFloat(26f), 1,
                TextUtils.TruncateAt.END
            )
            // Pinning the label to the frame's bottom makes it overlay the lower part of the image
            // instead of sitting below it.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE//该控件是否已父容器底部对齐
            builderUtil.setRelativeRules(
                countText,  builderUtil.getMatchParent(),
                builderUtil.toHeightPx(44f),
                rules
            )

            countText!!.gravity = Gravity.CENTER

            mainFLay.addView(countText)
            // 设置底部圆角
            // 创建底部半透明背景
            val bottomBg = GradientDrawable()
            // The 0x99 alpha makes the white partly see-through, and only the last four radii (the
            // bottom-right and bottom-left corners) are rounded, which matches the image's lower
            // edge.
            bottomBg.setColor(0x99FFFFFF.toInt()) // 半透明白色
            bottomBg.cornerRadii = floatArrayOf(
                0f, 0f, 0f, 0f,  // 左上、右上
                radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat() // 右下、左下
            )
            countText!!.background = bottomBg
        }

        fun getImage(): AppCompatImageView {
            return image
        }

        fun getRadius(): Int {
            return radius
        }

        fun getCountText(): AppCompatTextView {
            return countText
        }
    }
}
