/*
 * Shows section cards, each with a cover image, a preset badge at the top left and a VIP badge at
 * the top right. The host supplies data with setSectionList, the VIP levels with setVipLevels, and
 * a SectionListener for click and long-press events. onBindViewHolder sets each badge from the
 * item's isPreset flag and from whether its level is in the stored VIP set. removeItem edits the
 * held list in place and notifies only the affected range.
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

class RhythmSectionAdp(val context: Context) :
    RecyclerView.Adapter<RhythmSectionAdp.VH>() {

    /**
     * Held by reference, so removeItem changes the caller's list too.
     */
    private var sectionList: MutableList<SectionListBean.DataBean>? = null
    private var listener: SectionListener? = null
    /**
     * This adapter's own copy of the levels that get a VIP badge. When it is empty, no row shows
     * the badge.
     */
    private val vipLevels = ArrayList<Int>()

    interface SectionListener {
        fun onSectionClick(item: SectionListBean.DataBean, position: Int)
        fun onSectionLongPress(view: View, item: SectionListBean.DataBean, position: Int,pos:IntArray)
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private lateinit var container: RelativeLayout
        lateinit var coverImage: AppCompatImageView
        lateinit var vipBadge: AppCompatImageView
        private lateinit var presetBadge: AppCompatImageView

        init {
            val pUtil = ParamsUtil.getInstance14()
            CreateViewUtil.getLazyInstance()
            // The same rule map is shared by both badges
            val rules = HashMap<Int, Int>()

            // Root item view
            itemV.orientation = LinearLayout.VERTICAL
            pUtil.applyLayoutParamsByType(
                pUtil.typeDefault, itemV,
                pUtil.matchParent, pUtil.wrapContent,
                pUtil.noMargin, pUtil.noMargin
            )

            // 容器
            container = RelativeLayout(context).apply {
                pUtil.applyLayoutParamsByType(
                    pUtil.typeLinear, this,
                    pUtil.getScaledHeight(622f), pUtil.getScaledWidth(160f),
                    pUtil.noMargin, pUtil.noMargin
                )
                setBackgroundColor(Color.WHITE)
                val radius = pUtil.scaleWidth(12f)
                // This drawable replaces the plain white background set just above, adding rounded
                // corners and a thin border.
                background = GradientDrawable().apply {
                    setColor(Color.WHITE)
                    cornerRadius = radius
                    setStroke(pUtil.getScaledWidth(1f), 0x99BBC5D1.toInt())
                }
                itemV.addView(this)
            }

            // 封面
            coverImage = AppCompatImageView(context).apply {
                pUtil.applyLayoutParamsByTypeFull(
                    pUtil.typeRelative, this,
                    pUtil.getScaledHeight(540f), pUtil.getScaledWidth(123f),
                    pUtil.getScaledHeight(26f), pUtil.getScaledWidth(28f),
                    pUtil.noMargin, pUtil.noMargin
                )
                this.scaleType = ImageView.ScaleType.FIT_CENTER
                container.addView(this)
            }

            // 预设标签
            presetBadge = AppCompatImageView(context).apply {
                // These three entries stay in the map when the VIP badge adds its own below. The
                // rules passed for the VIP badge therefore hold TOP, LEFT, START, RIGHT and END.
                rules[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
                pUtil.applyRelativeRulesNoMargin(
                    this,
                    pUtil.getScaledWidth(84f), pUtil.getScaledWidth(37f),
                    rules
                )
                scaleType = ImageView.ScaleType.FIT_START
                setImageResource(R.drawable.rhythm_yuzhi)
                container.addView(this)
            }

            // VIP 标签
            vipBadge = AppCompatImageView(context).apply {
                val marginTop = pUtil.getScaledHeight(5f)
                val marginL = pUtil.getScaledWidth(5f)
                rules[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                pUtil.applyRelativeMarginsWithRules(this,
                    pUtil.getScaledWidth(35f), pUtil.getScaledWidth(35f),
                    pUtil.noMargin, marginTop, marginL, pUtil.noMargin,
                    rules
                )
                scaleType = ImageView.ScaleType.FIT_START
                setImageResource(R.drawable.rhythm_vip)
                container.addView(this)
                // Starts hidden; each bind sets it from vipLevels.
                visibility = View.GONE
            }
        }

        /**
         * Called on every bind, so both states are set explicitly for recycled holders.
         */
        fun setPresetVisible(visible: Boolean) {
            presetBadge.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (sectionList.isNullOrEmpty()) return
        val item = sectionList!![position]

        // 封面
        val url = item.url ?: ""
        // The placeholder drawable is passed to the loader and is also set directly when there is
        // no URL, so a recycled holder never keeps an old cover.
        if (url.isNotEmpty()) {
            LoadImageUtils.getInstanceLazy().loadImageWithFallback(
                context, holder.coverImage, url,
                holder.coverImage.width, R.drawable.zhanwei_juxing
            )
        } else {
            holder.coverImage.setImageResource(R.drawable.zhanwei_juxing)
        }

        // VIP 图标
        val level = item.level
        // For example, with vipLevels [2, 3], level 3 shows the badge and level 1 hides it.
        if (vipLevels.isNotEmpty() && vipLevels.contains(level)) {
            holder.vipBadge.visibility = View.VISIBLE
        } else {
            holder.vipBadge.visibility = View.GONE
        }

        // 预设样式
        val isPreset = item.isPreset ?: 0
        // Only isPreset equal to 1 shows the badge. Null is treated as 0, which hides it.
        holder.setPresetVisible(isPreset == 1)

        holder.itemView.setOnClickListener { listener?.onSectionClick(item, position) }

        // Returning true consumes the long press so the click does not fire as well. The row's
        // on-screen [x, y] is passed as pos.
        holder.itemView.setOnLongClickListener {
            listener?.let {
                val location = IntArray(2)
                holder.itemView.getLocationOnScreen(location) // 获取屏幕坐标
                it.onSectionLongPress(holder.itemView, item, position, location)
            }
            true
        }
    }

    override fun getItemCount() = if (sectionList.isNullOrEmpty()) 0 else sectionList!!.size

    fun setSectionList(list: MutableList<SectionListBean.DataBean>?) {
        sectionList = list
        notifyDataSetChanged()
    }

    fun setListener(listener: SectionListener?) {
        this.listener = listener
    }

    /**
     * Copies the given levels into vipLevels, replacing the previous set, so later changes to the
     * caller's list have no effect here. It does not notify, so rows already bound keep their
     * badge until rebound; call it before setSectionList.
     */
    fun setVipLevels(vipLevel: List<Int>) {
        if (vipLevels.isNotEmpty()) vipLevels.clear()
        if (vipLevel.isNotEmpty()) vipLevels.addAll(vipLevel)
    }

    /**
     * A null list and positions at or beyond the size are ignored. Rows after the removed one are
     * rebound so their listeners capture updated positions. Removing the last row leaves no range
     * to update.
     */
    fun removeItem(position: Int) {
        if (sectionList == null) return
        if (position >= sectionList!!.size) return
        sectionList!!.removeAt(position)
        notifyItemRemoved(position)
        val rangeCount = if (position < sectionList!!.size) sectionList!!.size - position else 0
        if (rangeCount > 0) {
            notifyItemRangeChanged(position, rangeCount)
        }
    }
}
