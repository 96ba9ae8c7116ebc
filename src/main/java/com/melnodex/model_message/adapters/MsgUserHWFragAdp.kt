/*
 * Shows a vertical list of homework entries, with one card for each MsgUserHWModel. setTypeList
 * swaps in the backing list and forces a full rebind. onCreateViewHolder builds a TypeItem whose
 * whole view tree is assembled in code. onBindViewHolder then copies the name, content, time and
 * status text of the entry at that position into the item's views. The avatar and picture are not
 * bound, so they keep the placeholder color set when the item is built.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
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
import com.melnodex.model_message.models.MsgUserHWModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

import java.util.ArrayList
import java.util.HashMap

/**
 * Keeps one Context for building items; the list starts empty, so getItemCount returns 0 until
 * setTypeList runs.
 */
class MsgUserHWFragAdp(private val context: Context) :
        RecyclerView.Adapter<MsgUserHWFragAdp.TypeAdpVH>() {

    /**
     * setTypeList assigns the caller's list reference here, so later edits the caller makes to
     * that list show up only after a notify call.
     */
    private var typeList = arrayListOf<MsgUserHWModel>()

    private fun delayClick(v: View) {
        CommonUtils.isRepeatClick1(500)
    }

    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        if (itemCount > 0) {
            val bean = typeList[position]
            (holder.itemView as TypeItem).run {
                userNameTv.text = bean.name
                hwContentTv.text = bean.hwContent
                hwTimeTv.text = bean.time
                // The status name goes into the text part of showIVI that addText created in
                // TypeItem; its left image keeps the placeholder color.
                showIVI.textView.text = bean.statusName

                // A new listener is set on each bind and replaces the one from the item's previous
                // bind when it is recycled.
                setOnClickListener {
                    delayClick(it)
                }
                // Makes the run block's value explicit; that value is not used.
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
            // The card fills the parent's width and takes the height its content needs.
            setLayoutSize(item, matchParent, wrapContent)
            TypeAdpVH(item)
        }
    }

    /**
     * Every row is rebound, because notifyDataSetChanged does not say which rows changed.
     */
    fun setTypeList(data: ArrayList<MsgUserHWModel>) {
        typeList = data
        notifyDataSetChanged()
    }

    /**
     * The card is a white vertical column with a header row (avatar, name), a grey content row
     * (picture, text) and a row with time at the left and status at the right; a separator strip
     * 20 scaled units high sits below the column.
     */
    class TypeItem : BaseRelativeLayout {
        lateinit var userHeadIv: BaseImageView
        lateinit var userNameTv: BaseTextView
        lateinit var hwPicIv: BaseImageView
        lateinit var hwContentTv: BaseTextView
        lateinit var hwTimeTv: BaseTextView
        lateinit var showIVI: NIvTvIvLayout
        lateinit var lineV: View

        /**
         * Assigns every lateinit view field, so binding is safe only on items built by this
         * constructor.
         */
        constructor(context: Context) : super(context) {
            ParamsUtil.instance.run {
                // Every RelativeLayout child below shares this one rule map; rules are added and
                // never removed, so each child also gets all rules set before it.
                val params = HashMap<Int, Int>()

                val bllContentArea = BaseLinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(titleBarHeight, titleBarHeight, titleBarHeight, titleBarHeight)
                    // params is still empty here, so the column gets no relative rules.
                    applyRelativeMargins(this, matchParent, wrapContent, noMargin, noMargin, noMargin, noMargin, params)
                    setBackgroundColor(context.resources.getColor(R.color.color_white))
                }
                addView(bllContentArea)

                val bllUserInfo = BaseLinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    gravity = Gravity.CENTER_VERTICAL
                    applyLinearLayoutParams(this, matchParent, scaleHeight(140f), noMargin, noMargin, noMargin, noMargin)
                }
                bllContentArea.addView(bllUserInfo)

                userHeadIv = BaseImageView(context).apply {
                    applyLinearLayoutParams(this, scaleHeight(80f), scaleHeight(80f), noMargin, noMargin, noMargin, noMargin)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageResource(R.color.color_868faa)
                }
                bllUserInfo!!.addView(userHeadIv)

                userNameTv = BaseTextView(context).apply {
                    applyLinearLayoutParams(this, matchParent, wrapContent, scaleHeight(20f), noMargin, noMargin, noMargin)
                    setTextStyle(this, resources.getColor(R.color.color_50), scaleTextSize(34f))
                    text = ""
                }
                bllUserInfo!!.addView(userNameTv)

                val bllHwContentArea = BaseLinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    setBackgroundColor(resources.getColor(R.color.color_f8))
                    val padding = scaleHeight(20f).toInt()
                    setPadding(padding, padding, padding, padding)
                    applyLinearLayoutParams(this, matchParent, wrapContent, noMargin, noMargin, noMargin, noMargin)
                }
                bllContentArea.addView(bllHwContentArea)

                hwPicIv = BaseImageView(context).apply {
                    applyLinearLayoutParams(this, scaleHeight(160f), scaleHeight(160f), noMargin, noMargin, noMargin, noMargin)
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    setImageResource(R.color.color_868faa)
                }
                bllHwContentArea!!.addView(hwPicIv)

                hwContentTv = BaseTextView(context).apply {
                    applyLinearLayoutParams(this, matchParent, wrapContent, scaleWidth(20f).toInt(), scaleWidth(15f).toInt(), noMargin, noMargin)
                    setTextStyle(this, resources.getColor(R.color.color_9b9ba5), scaleTextSize(28f))
                    // Matches the 160-unit picture, so the text column is never shorter than the
                    // picture beside it.
                    minHeight = scaleHeight(160f).toInt()
                    text = ""
                    ellipsize = TextUtils.TruncateAt.END
                }
                bllHwContentArea!!.addView(hwContentTv)

                val brlTimeArea = BaseRelativeLayout(context).apply {
                    applyLinearLayoutParams(this, matchParent, wrapContent, noMargin, scaleWidth(10f).toInt(), noMargin, noMargin)
                }
                bllContentArea.addView(brlTimeArea)

                hwTimeTv = BaseTextView(context).apply {
                    // hwTimeTv spans the full row width and is centered vertically; showIVI is
                    // later laid over its right end.
                    params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                    applyRelativeMargins(this, matchParent, wrapContent, noMargin, noMargin, noMargin, noMargin, params)
                    setTextStyle(this, resources.getColor(R.color.color_c), scaleTextSize(28f))
                    text = ""
                }
                brlTimeArea!!.addView(hwTimeTv)

                showIVI = NIvTvIvLayout(context).apply {
                    params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                    // showIVI keeps the CENTER_VERTICAL rule and adds right alignment, which pins
                    // it to the row's right edge.
                    params[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                    applyRelativeMargins(this, wrapContent, wrapContent, noMargin, noMargin, noMargin, noMargin, params)
                }
                brlTimeArea.addView(showIVI)

                showIVI!!.run {
                    addLeftImage(scaleHeight(24f).toInt(), scaleHeight(24f).toInt()
                            , R.color.color_868fbf)

                    // The text starts empty; onBindViewHolder later fills it with the status name.
                    addText(ThemeColors.mediumGray2, scaleHeight(8f).toInt(), 0, scaleTextSize(24f), "")

                }

                lineV = View(context).apply {
                    // params still holds the rules set for the views above
                    params[RelativeLayout.BELOW] = bllContentArea.id
                    // Besides BELOW, the strip also gets CENTER_VERTICAL and ALIGN_PARENT_RIGHT
                    // from the views above.
                    applyRelativeMargins(this, matchParent, scaleHeight(20f).toInt(), noMargin, noMargin, noMargin, noMargin, params)
                    setBackgroundColor(ThemeColors.offWhite)
                }
                addView(lineV)
            }
        }
    }

    /**
     * A plain holder; all view references live on TypeItem itself.
     */
    class TypeAdpVH(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)
}
