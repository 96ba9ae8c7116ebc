/*
 * Shows a list of MsgReLeaveModel rows, each with a small colored tag and one line of text, where
 * a tap selects at most one row. setTypeList hands over the caller's list. Clicks change isSlc on
 * those same model objects, so the caller sees the selection without a callback. Each bind
 * recolors the tag from isSlc. Each click flips the tapped model, clears all others through
 * selectItem, and redraws every row.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.valtarex.ThemeColors
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.models.MsgReLeaveModel

class MsgReLeaveAdp(context: Context) : RecyclerView.Adapter<MsgReLeaveAdp.TypeAdpVH>() {
    /**
     * Replaced wholesale by setTypeList. The adapter keeps the caller's list reference rather than
     * copying it.
     */
    private var typeList: ArrayList<MsgReLeaveModel> = ArrayList()
    private val context: Context =context

    /**
     * 业务逻辑
     */
    fun selectItem(position: Int){
        // Forces every row except position to unselected. Row position keeps the value the click
        // just set, so at most one row is selected, and tapping the selected row leaves none selected.
        for (j in 0 until itemCount) {
            if (j != position) {
                typeList[j].isSlc = 0
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return typeList?.size ?: 0
    }

    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        if (itemCount > 0) {
            val model = typeList[position]
            // The cast holds because onCreateViewHolder always builds a TypeItem as the item view.
            val typeItem = holder.itemView as TypeItem
            // Only isSlc == 1 counts as selected. A row with 0, or any other value, gets the
            // second color resource.
            if (model.isSlc == 1) {
                typeItem.tagIv.setImageResource(R.color.color_F19946)
            } else {
                typeItem.tagIv.setImageResource(R.color.color_9b9ba5)
            }
            typeItem.tchTv.text = model.info
            // The listener is reattached on every bind, so a recycled view acts on its latest
            // model. The flip happens before selectItem, which relies on the tapped row already
            // holding its new value. Example: flags [1,0,0] and a tap on row 2 flips it to 1, then
            // selectItem zeroes rows 0 and 1, giving [0,0,1]; notifyDataSetChanged redraws all
            // three tags.
            typeItem.setOnClickListener {
                if (model.isSlc == 1) {
                    model.isSlc = 0
                } else {
                    model.isSlc = 1
                }
                selectItem(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        val params = ParamsUtil.instance
        val tag = TypeItem(context)
        // Every row is full width with a fixed height of 150 scaled units, so long text does not
        // grow the row.
        params.setLayoutSize(tag,params.matchParent,params.scaleHeight(150f).toInt())
        return TypeAdpVH(tag);
    }

    fun setTypeList(list: ArrayList<MsgReLeaveModel>) {
        typeList = list
        notifyDataSetChanged()
    }



    class TypeAdpVH(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)

    class TypeItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var tchTv: BaseTextView
        lateinit var tagIv: BaseImageView
        lateinit var lineV: View

        init {
            val params = ParamsUtil.instance
            val rules = HashMap<Int, Int>()
            tagIv = BaseImageView(context)
            // The icon is a 40 by 40 scaled square, centered vertically in the row.
            rules[CENTER_VERTICAL] = TRUE
            params.applyRelativeMargins(tagIv, params.scaleHeight(40f).toInt(), params.scaleHeight(40f).toInt(),
                    params.titleBarHeight,params.noMargin, params.noMargin, params.noMargin,rules)
            // Placeholder color until the first bind replaces it with one of the two state colors.
            tagIv.setImageResource(R.color.color_868faa)
            tagIv.scaleType = ImageView.ScaleType.FIT_CENTER
            addView(tagIv)

            val contentll = BaseLinearLayout(context)
            contentll.orientation = LinearLayout.VERTICAL
            // rules is reused, so contentll also keeps CENTER_VERTICAL from the icon. Any later use
            // of rules inherits RIGHT_OF as well.
            rules[RIGHT_OF] = tagIv.id
            rules[CENTER_VERTICAL] = TRUE
            params.applyRelativeMargins(contentll, params.matchParent, params.wrapContent, params.titleBarHeight,params.noMargin,
                    params.scaleWidth(10f).toInt(), params.noMargin,rules)
            addView(contentll)

            tchTv = BaseTextView(context)
            params.applyLinearLayoutParams(tchTv, params.matchParent, params.wrapContent,params.noMargin,params.noMargin,params.noMargin, params.noMargin )
            // Text size is scaled from 34 like the other dimensions, so it tracks the same screen
            // scaling as the row height.
            params.setTextStyle(tchTv, resources.getColor(R.color.color_5e),params.scaleHeight(34f))
            tchTv.text = ""
            contentll.addView(tchTv)

            lineV = View(context)
            // Hairline divider pinned to the row bottom, added last so it is drawn over the other
            // children.
            rules[ALIGN_PARENT_BOTTOM] = TRUE
            params.applyRelativeMargins(lineV, params.matchParent, params.hairlineSize,
                    params.titleBarHeight,params.noMargin,params.noMargin, params.noMargin,rules)
            lineV.setBackgroundColor(ThemeColors.paleGray)
            addView(lineV)
        }
    }
}
