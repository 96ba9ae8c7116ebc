/*
 * Shows a list of homework types as rows with a colored marker, a name and a type-plus-info line.
 * After each tap at most one row is selected. The selected flag lives in each
 * MsgPostHomeWorkItemModel's isSlc field, so the caller's list is changed in place. A tap toggles
 * the tapped row, then clearSelectionExcept resets all the others and a full redraw repaints every
 * marker.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.models.MsgPostHomeWorkItemModel
import java.util.ArrayList

class MsgPostHWAdp(private val context: Context) : RecyclerView.Adapter<MsgPostHWAdp.TypeAdpVH>() {

    private var itemList = ArrayList<MsgPostHomeWorkItemModel>()

    /**
     * Keeps the caller's ArrayList itself, so selection changes made by taps are visible through
     * the caller's reference.
     */
    fun setItemList(typeList: ArrayList<MsgPostHomeWorkItemModel>) {
        itemList = typeList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemList?.size ?: 0
    }

    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        if (itemCount > 0) {
            val ottm = itemList[position]
            val item = holder.itemView as TypeItem

            // An isSlc of 1 paints the marker with the selected color, and 0 or any other value
            // uses the grey one.
            if (ottm.isSlc == 1) {
                item.tagIv.setImageResource(R.color.color_F19946)
            } else {
                item.tagIv.setImageResource(R.color.color_9b9ba5)
            }

            item.tchTv.text = ottm.name
            item.stuNumTv.text = "类型" + ottm.type + " " + ottm.info

            // Tapping a selected row sets it back to 0, leaving nothing selected. Tapping an
            // unselected row selects it, and the call below unselects the rest. position is the
            // value at bind time, which stays current because every tap redraws all rows.
            item.setOnClickListener {
                if (ottm.isSlc == 1) {
                    ottm.isSlc = 0
                } else {
                    ottm.isSlc = 1
                }
                clearSelectionExcept(position)
            }
        }
    }

    /**
     * Sets isSlc to 0 on every item except the one at position, then redraws all rows. For
     * example, with items 0..2 and position 1, items 0 and 2 are cleared and item 1 keeps whatever
     * the tap set.
     */
    fun clearSelectionExcept(position: Int) {
        for (i in itemList.indices) {
            if (i != position) {
                itemList[i].isSlc = 0
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        val pu = ParamsUtil.getInstance1080()
        val item = TypeItem(context)
        // Every row gets full width and the same fixed height of scaleHeight(150f).
        pu.setLayoutSize(item, pu.matchParent, pu.scaleHeight(150f).toInt())
        return TypeAdpVH(item)
    }

    class TypeAdpVH(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)

    class TypeItem(context: Context) : BaseRelativeLayout(context) {
        var tagIv: BaseImageView
        var tchTv: BaseTextView
        var stuNumTv: BaseTextView
        var lineV: View

        init {
            val pu = ParamsUtil.getInstance1080()
            // The map is shared by all three children, so each gets every rule added before it.
            // tagIv gets centering, the container also gets RIGHT_OF tagIv, and lineV gets those
            // plus ALIGN_PARENT_BOTTOM.
            val relativeList = HashMap<Int, Int>()
            tagIv = BaseImageView(context)
            relativeList.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            pu.applyRelativeMargins(tagIv, pu.scaleHeight(40f).toInt(), pu.scaleHeight(40f).toInt(), pu.titleBarHeight, pu.noMargin, pu.noMargin, pu.noMargin, relativeList)
            tagIv.setImageResource(R.color.color_868faa)
            tagIv.scaleType = ImageView.ScaleType.FIT_CENTER
            addView(tagIv)

            val container = BaseLinearLayout(context)
            container.orientation = LinearLayout.VERTICAL
            relativeList.put(RelativeLayout.RIGHT_OF, tagIv.id)
            relativeList.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            pu.applyRelativeMargins(container, pu.matchParent, pu.wrapContent, pu.titleBarHeight, pu.noMargin, pu.scaleWidth(10f).toInt(), pu.noMargin, relativeList)
            addView(container)

            tchTv = BaseTextView(context)
            pu.applyLinearLayoutParams(tchTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.noMargin, pu.noMargin, pu.noMargin)
            pu.setTextStyle(tchTv, resources.getColor(R.color.color_5e), pu.scaleHeight(34f))
            tchTv.text = ""
            container.addView(tchTv)

            stuNumTv = BaseTextView(context)
            pu.applyLinearLayoutParams(stuNumTv, pu.matchParent, pu.wrapContent, pu.noMargin, pu.scaleWidth(10f).toInt(), pu.noMargin, pu.noMargin)
            pu.setTextStyle(stuNumTv, resources.getColor(R.color.color_9b9ba5), pu.scaleHeight(28f))
            stuNumTv.text = ""
            container.addView(stuNumTv)

            lineV = View(context)
            relativeList.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            pu.applyRelativeMargins(lineV, pu.matchParent, pu.hairlineSize, pu.titleBarHeight, pu.noMargin, pu.noMargin, pu.noMargin, relativeList)
            lineV.setBackgroundColor(ThemeColors.paleGray)
            addView(lineV)
        }
    }
}
