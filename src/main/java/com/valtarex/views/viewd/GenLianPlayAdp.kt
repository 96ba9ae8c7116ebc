/*
 * Shows a list of SelectSpeedBean items as tiles built entirely in code, each with a speed label
 * and, when its number is above zero, a badge showing the count and a selected look on the tile.
 * setSpeedList swaps the whole list and forces a full rebind. Taps on a tile's box go to the
 * listener set through setClickListener, along with the bound position and item.
 * onCreateViewHolder only wraps a fresh RelativeLayout, because VH's init builds every child view
 * and sizes it through layoutHelper.
 */
package com.valtarex.views.viewd

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.SelectSpeedBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.textviews.CircleNumTextView

class GenLianPlayAdp(val context: Context) : RecyclerView.Adapter<GenLianPlayAdp.VH>() {

    /**
     * Stays null until setSpeedList is called; a null list and an empty list both show zero rows.
     */
    private var speedList: List<SelectSpeedBean>? = null

    private var clickListener: ItemClickListener? = null

    /**
     * Receives the position the row had when it was last bound, together with that row's bean.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int, item: SelectSpeedBean)
    }

    override fun getItemCount(): Int {
        // Null and empty both give 0, so onBindViewHolder is not asked to bind when there is no
        // data.
        return speedList?.takeIf { it.isNotEmpty() }?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val root = RelativeLayout(context)
        return VH(root)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Mirrors getItemCount: with a null or empty list it returns without touching the holder.
        val item = speedList?.takeIf { it.isNotEmpty() }?.get(position) ?: return

        holder.speedTv.text = "速度  ${item.speed}"

        val num = item.number
        // Both branches set the badge and the selected state, because recycled holders keep
        // whatever an earlier row left. For example, number 3 shows "3", 12 shows "9+", and 0 or a
        // negative number hides the badge (GONE, so it takes no space) and clears the selection.
        if (num > 0) {
            holder.numCir.visibility = View.VISIBLE
            holder.box.isSelected = true // 激活状态
            holder.numCir.text = if (num > 9) "9+" else num.toString()
        } else {
            holder.numCir.visibility = View.GONE
            holder.box.isSelected = false // 默认状态
        }

        // Rebound on every bind so the captured item matches this row. clickListener is read at
        // tap time, so a later setClickListener applies without a rebind.
        holder.box.setOnClickListener {
            clickListener?.onItemClick(position, item)
        }
    }

    /**
     * Stores the given list reference as is and redraws every row.
     */
    fun setSpeedList(list: List<SelectSpeedBean>?) {
        this.speedList = list
        notifyDataSetChanged()
    }

    fun setClickListener(listener: ItemClickListener?) {
        this.clickListener = listener
    }

    /**
     * Declared inner so init can use the adapter's context to create its views.
     */
    inner class VH(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {
        val speedTv: AppCompatTextView
        val numCir: CircleNumTextView
        val box: RelativeLayout

        init {
            //常用公式
            val layoutHelper = ParamsUtil.getInstance14()
            val cvUtil = CreateViewUtil.getLazyInstance()

            //设置根布局
            layoutHelper.applyLayoutParamsByType(layoutHelper.typeDefault,
                itemView,
                layoutHelper.getScaledWidth(206f),
                layoutHelper.getScaledHeight(90f),
                layoutHelper.noMargin,
                layoutHelper.noMargin
            )


            //设置盒子
            box = RelativeLayout(context)
            layoutHelper.applyLayoutParamsByTypeFull(layoutHelper.typeRelative,box,layoutHelper.getScaledWidth(182f),layoutHelper.getScaledHeight(60f),layoutHelper.getScaledWidth(12f),layoutHelper.getScaledHeight(15f),layoutHelper.getScaledWidth(12f),layoutHelper.noMargin)
            // The drawable switches on state_selected, so the box.isSelected value set in
            // onBindViewHolder picks which look is drawn.
            box.background =  CommonUtils.createSelectorDrawableWithStroke(android.R.attr.state_selected,-0x1,-0xf0e01,layoutHelper.scaleWidth(4f),layoutHelper.getScaledWidth(2f),-0x757343,-0x757343)
            box.isSelected = false
            itemView.addView(box)

            //设置速度文本
            speedTv = cvUtil.createLabelTextView(context, -0x757343, layoutHelper.scaleHeight(28f), 1)
            speedTv.id = speedTv.hashCode()
            layoutHelper.applyLayoutParamsByTypeFull(layoutHelper.typeRelative,speedTv,
                layoutHelper.matchParent,
                layoutHelper.matchParent,
                layoutHelper.getScaledWidth(24f),
                layoutHelper.noMargin,
                layoutHelper.getScaledWidth(36f),
                layoutHelper.noMargin
            )
            speedTv.gravity = Gravity.CENTER_VERTICAL
            // The 6 to 28-scaled range is in
            // pixels, and long speed text shrinks in 1px steps.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                speedTv,
                6,
                layoutHelper.getScaledHeight(28f),
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
            box.addView(speedTv)

            //设置数量文本
            val cirP = layoutHelper.getScaledWidth(8f)
            // Added to the root rather than the box, and given parent-right, end and top rules
            // (-0x1 is -1, RelativeLayout's TRUE), so it sits in the item's top end corner.
            numCir = CircleNumTextView(context)
            numCir.paintColor = -0xe66ba
            numCir.setTextColor(-0x1)
            numCir.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(24f))
            // Setting both the plain and the relative padding to the same values gives the same
            // spacing in left-to-right and right-to-left layouts.
            numCir.setPadding(cirP, 0, cirP, 0)
            numCir.setPaddingRelative(cirP, 0, cirP, 0)
            layoutHelper.applyRelativeMarginsWithHeight(numCir,
                layoutHelper.wrapContent,
                layoutHelper.getScaledHeight(32f),
                layoutHelper.noMargin,layoutHelper.noMargin,layoutHelper.noMargin,layoutHelper.noMargin,
                hashMapOf(
                    RelativeLayout.ALIGN_PARENT_RIGHT to -0x1,
                    RelativeLayout.ALIGN_PARENT_END to -0x1,
                    RelativeLayout.ALIGN_PARENT_TOP to -0x1
                )
            )
            numCir.setRds(layoutHelper.scaleHeight(16f))
            // Keeps a single-digit badge at least as wide as it is tall.
            numCir.minWidth = layoutHelper.getScaledHeight(32f)
            numCir.minimumWidth = layoutHelper.getScaledHeight(32f)
            numCir.gravity = Gravity.CENTER
            itemView.addView(numCir)
        }
    }
}
