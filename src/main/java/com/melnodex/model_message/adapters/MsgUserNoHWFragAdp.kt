/*
 * Shows users as fixed-size cards, each an avatar placeholder above a centered name.
 * onCreateViewHolder sizes every card from the screen's short side so that five cards plus two
 * side gaps fill it. onBindViewHolder sets only the name from the MsgUserHWModel at that position;
 * setTypeList swaps in the list and rebinds all rows.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.models.MsgUserHWModel
import com.zalrabex.bl.utils.CommonUtils

import java.util.ArrayList
import java.util.HashMap

class MsgUserNoHWFragAdp(private val context: Context) :
        RecyclerView.Adapter<MsgUserNoHWFragAdp.TypeAdpVH>() {
    /**
     * The side gap in pixels; it is recomputed on every onCreateViewHolder call and used only
     * there.
     */
    private var itemWidth = 0
    private var typeList = arrayListOf<MsgUserHWModel>()

    private fun delayClick(v: View) {
        CommonUtils.isRepeatClick1(500)
    }

    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        if (itemCount > 0) {
            val bean = typeList[position]
            (holder.itemView as TypeItem).run {
                userNameTv.text = bean.name

                // A new listener is set on each bind and replaces the previous one on the recycled
                // item.
                setOnClickListener {
                    delayClick(it)
                }
                Unit
            }
        }
    }

    override fun getItemCount(): Int {
        return typeList?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        return ParamsUtil.instance.run {
            val item = TypeItem(context)
            // Example: with shortSide 1080 and getScaledWidth(100f) 100, the gap is (1080 - 500) /
            // 12 = 48 as whole pixels, and the card width is (1080 - 96) / 5 = 196.
            itemWidth = (shortSide - getScaledWidth(100f) * 5) / 12
            // Five cards plus two gaps of itemWidth add up to shortSide; the height is a fixed 200
            // scaled units.
            setLayoutSize(item, (shortSide - itemWidth * 2) / 5,
                    getScaledWidth(200f))
            TypeAdpVH(item)
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy and rebinds every row.
     */
    fun setTypeList(data: ArrayList<MsgUserHWModel>) {
        typeList = data
        notifyDataSetChanged()
    }

    /**
     * A card holding a single centered column: the avatar placeholder, then the name.
     */
    class TypeItem : BaseRelativeLayout {
        lateinit var userHeadIv: BaseImageView
        lateinit var userNameTv: BaseTextView

        constructor(context: Context) : super(context) {
            ParamsUtil.instance.run {
                val params = HashMap<Int, Int>()

                val bllContentArea = BaseLinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER
                    // The column fills the card, and its CENTER gravity centers the avatar and
                    // name both ways.
                    applyRelativeMargins(this, matchParent, matchParent, noMargin, noMargin, noMargin, noMargin, params)
                    setBackgroundColor(context.resources.getColor(R.color.color_white))
                }
                addView(bllContentArea)

                userHeadIv = BaseImageView(context).apply {
                    // Sized like the 100-unit term in the gap formula, so the avatar is narrower
                    // than the card width computed there.
                    applyLinearLayoutParams(this, getScaledWidth(100f), getScaledWidth(100f), noMargin, noMargin, noMargin, noMargin)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageResource(R.color.color_868faa)
                }
                bllContentArea!!.addView(userHeadIv)

                userNameTv = BaseTextView(context).apply {
                    applyLinearLayoutParams(this, matchParent, wrapContent, noMargin, scaleHeight(20f), noMargin, noMargin)
                    setTextStyle(this, resources.getColor(R.color.color_9b9ba5), scaleWidth(28f))
                    text = ""
                    gravity = Gravity.CENTER
                }
                bllContentArea!!.addView(userNameTv)

            }
        }
    }

    class TypeAdpVH(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)
}
