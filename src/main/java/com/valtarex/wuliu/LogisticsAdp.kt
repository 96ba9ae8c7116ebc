/*
 * Shows logistics entries in a RecyclerView, one row per entry with a time line above a context
 * line. setItems swaps in a new list and asks for a full rebind. getItemCount and onBindViewHolder
 * both read that list and treat null or empty as no rows. Each row is built in code:
 * onCreateViewHolder makes a bare LinearLayout, and VH's init lays it out vertically and adds the
 * two text views.
 */
package com.valtarex.wuliu

import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter

class LogisticsAdp(val activity: AppCompatActivity) :
    RecyclerView.Adapter<LogisticsAdp.VH>() {

    /**
     * Null until setItems runs; null and empty are handled the same way.
     */
    private var items: List<LogisticsInfoBean.ListBean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(this@LogisticsAdp.activity))
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (items != null && !items!!.isEmpty()) {
            val bean = items!![position]
            // A null time or context is shown as empty text rather than keeping a recycled row's
            // old value.
            vh.timeView.text = bean.time ?: ""
            vh.contentView.text = bean.context ?: ""
        }
    }

    override fun getItemCount(): Int {
        if (items != null && !items!!.isEmpty()) {
            return items!!.size
        }
        return 0
    }

    fun setItems(items: List<LogisticsInfoBean.ListBean>?) {
        this.items = items
        this.notifyDataSetChanged()
    }

    /**
     * Inner class so the init block can pass the adapter's activity to the text view factory.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private var visible = true
        val timeView: AppCompatTextView
        val contentView: AppCompatTextView

        init {
            val sizer = LayoutAdapter()
            val creator = CreateViewUtil.lazyInstance
            sizer.applyLayoutWithMargins(
                sizer.typeDefault, itemV,
                sizer.matchParent, sizer.wrapContent, sizer.zeroSize, sizer.zeroSize
            )
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            timeView = creator.createTextView(
                activity,
                -0xafafb0,
                sizer.toHeightPxFloat(24f)
            )
            sizer.applyLayoutWithMargins(
                sizer.typeLinear, timeView,
                sizer.matchParent, sizer.wrapContent, sizer.zeroSize, sizer.zeroSize
            )
            itemV.addView(timeView)

            contentView = creator.createTextView(
                activity,
                -0x646465,
                sizer.toHeightPxFloat(24f)
            )
            // Same layout call as the time view except the last margin argument, which is 13
            // height units instead of zero.
            sizer.applyLayoutWithMargins(
                sizer.typeLinear, contentView,
                sizer.matchParent, sizer.wrapContent, sizer.zeroSize, sizer.toHeightPx(13f)
            )
            itemV.addView(contentView)
        }
    }
}
