/*
 * Shows a list of strings in a RecyclerView, one text view per row with a fixed color, scaled text
 * size and 1.3 line-spacing multiplier. setItems replaces the whole list and rebinds every row.
 * getItemCount and onBindViewHolder both treat a null or empty list as zero rows.
 */
package com.zalrabex.duo.homework.adp

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil

class HDHwCNAdp(private val context: Context) : RecyclerView.Adapter<HDHwCNAdp.VH>() {

    /**
     * Stored as passed; null and empty both mean no rows.
     */
    private var items: List<String>? = null

    inner class VH(tvItem: AppCompatTextView) : RecyclerView.ViewHolder(tvItem) {

        init {
            val p = ParamsUtil.instance
            val id = tvItem.hashCode()
            tvItem.id = id
            p.applyLayoutParamsByType(
                p.typeDefault,
                tvItem,
                p.matchParent,
                p.wrapContent,
                p.noMargin,
                p.noMargin
            )
            tvItem.setTextColor(ThemeColors.charcoal)
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(28f))
            tvItem.setLineSpacing(0f, 1.3f)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(AppCompatTextView(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val tvItem = holder.itemView as AppCompatTextView
        // Guard for a bind with no data; getItemCount returns 0 then, so normally no row reaches
        // this point.
        if (items.isNullOrEmpty()) {
            return
        }
        tvItem.text = items!![position]
    }

    override fun getItemCount(): Int {
        return if (items.isNullOrEmpty()) 0 else items!!.size
    }

    fun setItems(items: List<String>?) {
        this.items = items
        notifyDataSetChanged()
    }
}
