/*
 * Shows a list of associated phone numbers, one row per entry, with a numbered label on the left
 * and the number on the right. The owner passes the list in through setData, which redraws every
 * row. An optional OnPhoneItemListener receives taps and long presses. Each row's views are built
 * in code in VH's init block, and onBindViewHolder only fills in text and listeners.
 */
package mcom.jduo.account.adp

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.ThemeColors
import com.valtarex.model.AssociationPhoneBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.utils.CommonUtils

class AssociationPhoneAdp(val mContext: AppCompatActivity) :
    RecyclerView.Adapter<AssociationPhoneAdp.VH>() {

    private var label = ""
    private var data: List<AssociationPhoneBean.DataBean>? = null
    private var listener: OnPhoneItemListener? = null

    /**
     * A null or empty list gives no rows.
     */
    override fun getItemCount(): Int {
        return if (data.isNullOrEmpty())
            0
        else
            data!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(mContext))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Stops binding if the list has been cleared to null or empty.
        if (data.isNullOrEmpty())
            return
        val bean = data!![position]
        // Labels count from 1, so position 0 shows "关联1" and position 2 shows "关联3".
        holder.labelView.text = "关联${position + 1}"

        val phone = bean.phone
        // A null phone shows as blank text, not the text "null".
        holder.phoneView.text = phone ?: ""

        holder.itemView.setOnClickListener {
            // A tap reaches the listener only when CommonUtils.isRepeatClick1(500) returns false,
            // which screens out repeated taps.
            if (!CommonUtils.isRepeatClick1(500))
                if (null != listener) {
                    listener!!.onItemClick(bean)
                }
        }
        holder.itemView.setOnLongClickListener {
            if (null != listener) {
                listener!!.onItemLongClick(bean)
            }
            // Returning false leaves the long press unconsumed, so the row's click listener may
            // also fire when the finger lifts.
            return@setOnLongClickListener false
        }
    }

    /**
     * Accepts null, which empties the list. notifyDataSetChanged redraws every row, whatever
     * changed.
     */
    fun setData(data: List<AssociationPhoneBean.DataBean>?) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setListener(listener: OnPhoneItemListener?) {
        this.listener = listener
    }

    /**
     * VH is an inner class because it builds its views with the adapter's mContext.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val layoutAdapter = LayoutAdapter()
        val labelView: AppCompatTextView
        val phoneView: AppCompatTextView

        init {
            val instance = CreateViewUtil.getInstance()
            val tagMap = HashMap<String, String>()

            // Each row is full width, with a fixed height scaled by toHeightPx(90f).
            itemV.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                layoutAdapter.toHeightPx(90f)
            )
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL
            //  背景
            val backLayout = BaseLinearLayout(mContext)
            backLayout.setPadding(layoutAdapter.toWidthPx(50f), 0, layoutAdapter.toWidthPx(26f), 0)
            backLayout.setH()
            backLayout.gravity = Gravity.CENTER_VERTICAL
            layoutAdapter.setLinearParams(
                backLayout,
                layoutAdapter.matchParent,
                layoutAdapter.matchParent
            )
            backLayout.setBackgroundColor(ThemeColors.white)
            itemV.addView(backLayout)
            //  标签
            labelView = instance.createTextView(mContext, -0x64645b, layoutAdapter.toHeightPxFloat(28f), null)
            // Zero width with weight 1f makes the label take all spare width, which pushes the
            // phone number to the right end.
            layoutAdapter.setLinearWeight(
                labelView,
                0,
                layoutAdapter.wrapContent,
                1f
            )
            backLayout.addView(labelView)
            //  电话号码
            phoneView = instance.createTextView(mContext, -0x64645b, layoutAdapter.toHeightPxFloat(28f), null)
            // The phone number keeps its own width with weight 0f, so it never shrinks to make
            // room for the label.
            layoutAdapter.setLinearWeight(
                phoneView,
                layoutAdapter.wrapContent,
                layoutAdapter.wrapContent,
                0f
            )
            backLayout.addView(phoneView)
        }
    }

    interface OnPhoneItemListener {
        fun onItemClick(item: AssociationPhoneBean.DataBean)
        fun onItemLongClick(item: AssociationPhoneBean.DataBean)
    }
}
