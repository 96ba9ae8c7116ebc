/*
 * Shows a list of MsgSlcNoticeItemModel entries as rows with an avatar loaded from headImage, the
 * name, and roleName on a second line. setItems keeps the caller's list, or a fresh empty list for
 * null, and redraws every row. A tap calls the optional listener with code 1, the row position as
 * a string, and the model. With no listener set, a tap does nothing. Each row's views are built in
 * code inside TypeItem, and the row height is wrap_content, so it comes from its children.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valtarex.R.color
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.callback.ResultCallback
import com.melnodex.model_message.R.drawable
import com.melnodex.model_message.models.MsgSlcNoticeItemModel

class MsgSlcNoticeAdp(context: Context) : RecyclerView.Adapter<MsgSlcNoticeAdp.TypeAdpVH>() {
    private var items: ArrayList<MsgSlcNoticeItemModel> = ArrayList()
    private val context: Context =context
    /**
     * Read when a tap happens, not at bind time, so a listener set after binding still receives
     * taps.
     */
    var listener: ResultCallback? = null

    override fun getItemCount(): Int {
        return items?.size ?:0
    }

    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        if (itemCount > 0) {
            val model = items[position]
            val item = holder.itemView as TypeItem
            // Null name or roleName becomes empty text, so a reused view never keeps text from an
            // earlier model.
            item.nameTv.text = model.name ?: ""
            LoadImageUtils.instance.loadImageWithDefault(context, item.headIv, model.headImage)
            item.msgTv.text = model.roleName ?: ""
            item.setNoDoubleClick {
                // position is the index this row had when bound, passed as a string alongside the
                // model.
                listener?.onResult(1,position.toString(), model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        val params = ParamsUtil.instance
        val tag = TypeItem(context)
        // The height is wrap_content, so the row grows to fit the spacer, the 100-high content
        // block with its top margin, and the divider.
        params.setLayoutSize(tag, params.matchParent, params.wrapContent)
        return TypeAdpVH(tag);
    }

    fun setItems(list: ArrayList<MsgSlcNoticeItemModel>?) {
        // Keeps the given list by reference. Only null is replaced, with a new empty list.
        items = if (null == list) ArrayList<MsgSlcNoticeItemModel>() else list
        notifyDataSetChanged()
    }



    class TypeAdpVH(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)

    class TypeItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var headIv: ImageView
        lateinit var nameTv: TextView
        lateinit var msgTv: TextView
        lateinit var msgTagIv: ImageView
        lateinit var btmV: View

        init {
            val params = ParamsUtil.instance
            val tpV = View(context)
            params.applyScaledLayoutParamsWidthMix(params.typeRelative, tpV, params.matchParent, 30, params.noMargin, params.noMargin)
            addView(tpV)

            val contentRel = BaseRelativeLayout(context)
            // The 100 height equals the avatar height, so the name line at the
            // top and the role line aligned to the bottom stack beside the avatar.
            val lpoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, params.scaleHeight(100f).toInt())
            // Horizontal margins of 30 scaled units on both sides inset the avatar and text from
            // the row edges.
            lpoutParams.leftMargin = params.scaleWidth(30f).toInt()
            lpoutParams.rightMargin = params.scaleWidth(30f).toInt()
            lpoutParams.topMargin = params.scaleHeight(30f).toInt()
            contentRel.layoutParams = lpoutParams
            addView(contentRel)

            headIv = ImageView(context)
            // A view id is needed before other views can refer to it in RIGHT_OF and LEFT_OF
            // rules. The hashCode gives each view its own id here.
            headIv.id = headIv.hashCode()
            params.applyLayoutParamsByType(params.typeRelative, headIv, params.scaleHeight(100f).toInt(), params.scaleHeight(100f).toInt(),params.noMargin, params.noMargin)
            headIv.scaleType = ImageView.ScaleType.FIT_CENTER
            headIv.setImageResource(drawable.zhanwei_yuan_duo)
            contentRel.addView(headIv)

            // Right-aligned and vertically centered icon whose id bounds the right side of both
            // text lines through LEFT_OF.
            msgTagIv = ImageView(context)
            msgTagIv.id = msgTagIv.hashCode()
            val lpMtag = RelativeLayout.LayoutParams(params.getScaledHeight(58f), params.getScaledHeight(50f))
            lpMtag.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            lpMtag.addRule(RelativeLayout.CENTER_VERTICAL)
            msgTagIv.layoutParams = lpMtag
            msgTagIv.scaleType = ImageView.ScaleType.FIT_CENTER
            msgTagIv.setImageResource(drawable.dd_msg_siliao)
            contentRel.addView(msgTagIv)
            msgTagIv.visibility = View.GONE

            nameTv = TextView(context)
            nameTv.id = nameTv.hashCode()
            // Placed between the avatar and the right icon, with a 20 scaled gap after the avatar.
            // Without an ALIGN_PARENT_BOTTOM rule it sits at the top of contentRel.
            val lpName = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            lpName.addRule(RelativeLayout.RIGHT_OF, headIv.id)
            lpName.addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
            lpName.leftMargin = params.scaleWidth(20f).toInt()
            nameTv.layoutParams = lpName
            params.setScaledTextStyle(nameTv, resources.getColor(color.color_50), 34f)
            contentRel.addView(nameTv)

            msgTv = TextView(context)
            msgTv.id = msgTv.hashCode()
            val lpMsg = RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            lpMsg.addRule(RelativeLayout.RIGHT_OF, headIv.id)
            lpMsg.addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
            lpMsg.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            lpMsg.leftMargin = params.scaleWidth(20f).toInt()
            msgTv.layoutParams = lpMsg
            // Smaller size (28) and a lighter color set the role line apart from the name above
            // it.
            params.setScaledTextStyle(msgTv, resources.getColor(color.color_9b9ba5), 28f)
            contentRel.addView(msgTv)

            btmV = View(context)
            params.applyScaledLayoutParamsWidthMix(params.typeRelative, btmV, params.matchParent, 1, params.noMargin, 160)
            // The divider is added last, after contentRel, and uses the color_f1 resource from the
            // shared module.
            btmV.setBackgroundColor(resources.getColor(color.color_f1))
            addView(btmV)
        }
    }
}
