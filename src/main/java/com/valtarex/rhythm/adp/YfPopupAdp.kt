/*
 * Shows a fixed two-row picker of beat types, where each row has a title, a check icon and a
 * divider. The selection is stored as row position plus 2. setPopupPosition sets it from outside
 * and a row click sets it from inside, and both trigger a full rebind so that setChecked recolours
 * every row. A click also reports the title, the position and the stored value to the
 * PopupItemClickListener.
 */
package com.valtarex.rhythm.adp

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil

// 节拍类型选择弹窗适配器
class YfPopupAdp(mContext: Context) : RecyclerView.Adapter<YfPopupAdp.VH>() {

    val context: Context = mContext
    /**
     * Holds position + 2, not a position. The initial 0 matches no row, so nothing is checked
     * until setPopupPosition is called or a row is clicked.
     */
    private var selectedPosition = 0

    private var itemClickListener: PopupItemClickListener? = null

    /**
     * rhythmType receives the row's stored value, which is 2 or 3.
     */
    interface PopupItemClickListener {
        fun onItemClick(title: String, position: Int, rhythmType: Int)
    }

    fun setItemClickListener(listener: PopupItemClickListener?) {
        itemClickListener = listener
    }

    // 设置选中项（值为条目位置 + 2）并刷新
    fun setPopupPosition(value: Int) {
        // Pass 2 to check the first row or 3 to check the second. Any other value leaves both rows
        // unchecked.
        selectedPosition = value
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    override fun getItemCount(): Int {
        return 2   // 4/4 拍与 12/8 拍两项
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Only position 1 is the last row, so only the first row shows a divider.
        holder.divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
        val text = if (position == 0) {
            context.getString(R.string.rhythm_act4) + " (4/4 " + context.getString(R.string.rhythm_beat) + ")"
        } else {
            context.getString(R.string.rhythm_act49) + " (12/8 " + context.getString(R.string.rhythm_beat) + ")"
        }
        holder.title.text = text
        // Position 0 maps to 2 and position 1 maps to 3. This value is compared with
        // selectedPosition and is also sent as rhythmType.
        val value = position + 2
        holder.setChecked(selectedPosition == value)
        holder.itemView.setOnClickListener {
            // Clicking the already checked row skips the refresh but still calls the listener.
            if (selectedPosition != value) {
                selectedPosition = value
                notifyDataSetChanged()
            }
            // The title is read back from the view, so the callback gets exactly the text on
            // screen.
            itemClickListener?.onItemClick(holder.title.text.toString(), position, value)
        }
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        var title: AppCompatTextView
            private set
        private var checkIcon: AppCompatImageView
        var divider: View
            private set

        init {
            val par = ParamsUtil.getInstance()
            val createUtil = CreateViewUtil.getLazyInstance()
            val map = HashMap<Int, Int>()
            itemV.orientation = LinearLayout.VERTICAL
            par.applyLayoutParamsByType(
                par.typeDefault, itemV,
                par.matchParent, par.wrapContent, par.noMargin, par.noMargin
            )

            val row = RelativeLayout(context)
            par.applyLayoutParamsByType(
                par.typeLinear, row, par.matchParent, par.getScaledWidth(100f),
                par.noMargin, par.noMargin
            )
            itemV.addView(row)

            title = createUtil.createStyledTextView(context, 0xFF505050.toInt(), par.scaleWidth(34f), 1)
            par.applyLayoutParamsByTypeFull(
                par.typeRelative, title, par.matchParent, par.matchParent,
                par.getScaledHeight(20f), par.noMargin, par.getScaledHeight(50f), par.noMargin
            )
            title.gravity = Gravity.CENTER_VERTICAL
            title.setPadding(0, 0, 0, 0)
            title.setPaddingRelative(0, 0, 0, 0)
            title.includeFontPadding = false
            // The minimum of 9 is in raw pixels while the maximum is scaled, so the lower bound
            // does not follow screen scaling.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                title,
                9, par.getScaledWidth(34f), 1, TypedValue.COMPLEX_UNIT_PX
            )
            row.addView(title)

            checkIcon = AppCompatImageView(context)
            map[RelativeLayout.CENTER_VERTICAL] = -1
            par.applyRelativeMargins(
                checkIcon,
                par.getScaledWidth(32f), par.getScaledWidth(26f), par.getScaledHeight(353f),
                par.noMargin, par.noMargin, par.noMargin, map
            )
            checkIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            checkIcon.setImageResource(R.drawable.dd_nd_duigou_lan)
            // The icon is tinted with the same colour setChecked gives a checked title, so the
            // icon and the text match.
            checkIcon.setColorFilter(0xFF6478DC.toInt())
            row.addView(checkIcon)

            divider = View(context)
            par.applyLayoutParamsByType(
                par.typeLinear, divider,
                par.matchParent, par.getScaledWidth(1f), par.noMargin, par.noMargin
            )
            divider.setBackgroundColor(0xFFF1F1F1.toInt())
            itemV.addView(divider)
        }

        /**
         * Each branch sets both the colour and the visibility, because a recycled holder keeps the
         * previous row's state.
         */
        fun setChecked(checked: Boolean) {
            if (checked) {
                title.setTextColor(0xFF6478DC.toInt())
                checkIcon.visibility = View.VISIBLE
            } else {
                title.setTextColor(0xFF505050.toInt())
                checkIcon.visibility = View.GONE
            }
        }
    }
}
