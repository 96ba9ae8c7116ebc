/*
 * Shows SectionListBean.DataBean entries as white rounded cards. Each card has a cover image
 * loaded from the item's URL, a preset badge when isPreset is 1, and a VIP badge when the item's
 * level is in the list passed to setVipLevels. setDataList swaps the list and redraws every row.
 * setVipLevels only replaces the level list, so badges change when rows are next bound. Taps go to
 * the OnDataItemClickListener with the item and its position, and each holder builds its whole
 * view tree in code when it is created.
 */
package com.valtarex.rhythm.adp

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.image.LoadImageUtils
import com.valtarex.rhythm.bean.SectionListBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil

class RhythmCreateAdp(val context: Context) : RecyclerView.Adapter<RhythmCreateAdp.VH>() {
    /**
     * Null until setDataList is called. A null list and an empty list both give zero rows.
     */
    private var dataList: List<SectionListBean.DataBean>? = null

    override fun getItemCount(): Int {
        return if (dataList.isNullOrEmpty()) 0 else dataList!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        dataList?.let {
            if (it.isNotEmpty()) {
                val item = it[position]
                // A null URL is treated as empty. No load is started then, and the view is
                // cleared.
                val url = item.url ?: ""
                if (url.isNotEmpty()) {
                    // The width passed is the view's current width, which is 0 until the view has
                    // been laid out, for example on the first bind.
                    LoadImageUtils.getInstanceLazy().loadImageWithFallback(
                        context,
                        holder.coverImage,
                        url,
                        holder.coverImage.width,
                        R.drawable.zhanwei_juxing
                    )
                } else {
                    // Clearing stops a recycled holder from still showing the previous item's
                    // cover.
                    holder.coverImage.setImageDrawable(null)
                }
                val level = item.level
                // With VIP levels [2, 3], an item of level 3 shows the badge and an item of level
                // 1 hides it.
                if (vipLevel.isNotEmpty() && vipLevel.contains(level)) {
                    holder.vipImage.visibility = View.VISIBLE
                } else {
                    holder.vipImage.visibility = View.GONE
                }
                // A null isPreset counts as 0. Only the exact value 1 shows the preset badge.
                val isPreset = item.isPreset ?: 0
                holder.setLevelVisible(isPreset == 1)
                holder.itemView.setOnClickListener {
                    // position is the index captured at bind time.
                    listener?.onItemClick(item, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    /**
     * Inner class, so it can use the adapter's context.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        var coverImage: AppCompatImageView // 海报图
            private set
        var vipImage: AppCompatImageView
            private set
        private var levelImage: AppCompatImageView
        private var cardLayout: RelativeLayout

        init {
            val params = ParamsUtil.getInstance14()
            val cv = CreateViewUtil.getLazyInstance()
            val attrMap = HashMap<Int, Int>()
            itemV.orientation = LinearLayout.VERTICAL
            // The row fills the parent's width and is a scaled 500 high.
            params.applyLayoutParamsByType(
                params.typeDefault,
                itemV,
                params.getScaledHeight(500f),
                params.getMatchParent(),
                params.getNoMargin(),
                params.getNoMargin()
            )
            cardLayout = RelativeLayout(context)
            // The card gets the scaled 500 and 135 values, with a scaled 20 in its second and
            // fourth margin slots.
            params.applyLayoutParamsByTypeFull(
                params.typeLinear,
                cardLayout,
                params.getScaledHeight(500f),
                params.getScaledWidth(135f),
                params.getNoMargin(),
                params.getScaledWidth(20f),
                params.getNoMargin(),
                params.getScaledWidth(20f)
            )
            cardLayout.setBackgroundColor(Color.WHITE)
            itemV.addView(cardLayout)
            // 背景框
            val bg = GradientDrawable()
            bg.setColor(Color.WHITE) // 内部填充为白色
            bg.cornerRadius = params.scaleHeight(12f) // 圆角
            bg.setStroke(params.getScaledHeight(1f), -1715747375) // 边线颜色
            cardLayout.background = bg
            // 海报
            coverImage = AppCompatImageView(context)
            params.applyLayoutParamsByTypeFull(
                params.typeRelative,
                coverImage,
                params.getScaledHeight(435f),
                params.getScaledWidth(98f),
                params.getScaledHeight(21f),
                params.getScaledWidth(23f),
                params.getNoMargin(),
                params.getNoMargin()
            )
            // FIT_CENTER keeps the cover's aspect ratio inside the 435 by 98 area.
            coverImage.scaleType = ImageView.ScaleType.FIT_CENTER
            cardLayout.addView(coverImage)
            // 预设级别
            levelImage = AppCompatImageView(context)
            // -0x01 is -1, which is RelativeLayout.TRUE, so the badge is pinned to the top-left
            // and start corner.
            attrMap[RelativeLayout.ALIGN_PARENT_LEFT] = -0x01
            attrMap[RelativeLayout.ALIGN_PARENT_TOP] = -0x01
            attrMap[RelativeLayout.ALIGN_PARENT_START] = -0x01
            params.applyRelativeRulesNoMargin(
                levelImage,
                params.getScaledWidth(84f),
                params.getScaledWidth(37f),
                attrMap
            )
            levelImage.scaleType = ImageView.ScaleType.FIT_START
            // The preset badge is visible from creation until setLevelVisible changes it at bind.
            levelImage.setImageResource(R.drawable.rhythm_yuzhi)
            cardLayout.addView(levelImage)
            // 会员标识
            val vipTopM = params.getScaledHeight(5f)
            val vipEndM = params.getScaledWidth(5f)
            vipImage = AppCompatImageView(context)
            // The same map is reused; applyRelativeRulesNoMargin cleared the preset tag's rules.
            attrMap[RelativeLayout.ALIGN_PARENT_TOP] = -0x01
            attrMap[RelativeLayout.ALIGN_PARENT_RIGHT] = -0x01
            attrMap[RelativeLayout.ALIGN_PARENT_END] = -0x01
            params.applyRelativeMargins(
                vipImage,
                params.getScaledWidth(35f),
                params.getScaledWidth(35f),
                params.getNoMargin(),
                vipTopM,
                vipEndM,
                params.getNoMargin(),
                attrMap
            )
            // The VIP badge is a scaled 35 square with scaled 5 top and end margins. It is hidden
            // at creation, so only a bind can show it.
            vipImage.scaleType = ImageView.ScaleType.FIT_START
            vipImage.setImageResource(R.drawable.rhythm_vip)
            cardLayout.addView(vipImage)
            vipImage.visibility = View.GONE
        }

        /**预设级别标签*/
        fun setLevelVisible(visible: Boolean) {
            if (visible) levelImage.visibility = View.VISIBLE
            else levelImage.visibility = View.GONE
        }
    }

    /**
     * Stores the caller's list by reference and redraws every row. Null is allowed and gives zero
     * rows.
     */
    fun setDataList(dataList: List<SectionListBean.DataBean>?) {
        this.dataList = dataList
        notifyDataSetChanged()
    }

    /**
     * Read when a tap happens, so a listener set after binding still receives taps. Null means
     * taps are ignored.
     */
    private var listener: OnDataItemClickListener? = null

    fun setOnItemClickListener(listener: OnDataItemClickListener?) {
        this.listener = listener
    }

    interface OnDataItemClickListener {
        fun onItemClick(item: SectionListBean.DataBean, position: Int)
    }

    /**
     * Owned by the adapter. setVipLevels copies the elements in, so later changes to the caller's
     * list do not reach it.
     */
    private val vipLevel = ArrayList<Int>()

    /**
     * Passing an empty list clears all levels. No notify call is made, so rows already on screen
     * keep their badges until they are bound again.
     */
    fun setVipLevels(vipLevelList: List<Int>) {
        if (vipLevel.isNotEmpty()) vipLevel.clear()
        if (vipLevelList.isNotEmpty()) vipLevel.addAll(vipLevelList)
    }
}
