/*
 * Lists the members of a group, with one row per MsgClubMemberItemModel showing the avatar, the
 * name, the pro text and a tag icon. Tapping the icon dispatches groupInfoItemClickEvent through
 * CallBackUtil, carrying that member's id. setMemberList swaps in a new list and refreshes, and
 * getItemCount follows that list's size. TypeItem builds the row's whole view tree in code once
 * per holder, and binding only fills in values and visibility. All sizes pass through ParamsUtil's
 * scaling.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valtarex.R
import com.valtarex.UserInfoUtil
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.MsgClubMemberItemModel

class MsgClubInfoAdp(private val context: Context) : RecyclerView.Adapter<MsgClubInfoAdp.TypeAdpVH>() {
    /**
     * Never null, because setMemberList puts an empty list in place of null.
     */
    private var memberList: ArrayList<MsgClubMemberItemModel> = ArrayList()

    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        if (itemCount > 0) {
            var memeberModel = memberList[position]
            var ti = holder.itemView as TypeItem

            ti.nameTv.text = memeberModel.name
            if (memeberModel.sex == 0) {
            } else {
            }

            LoadImageUtils.instance.loadImageWithDefault(context, ti.headIv, memeberModel.head)

            // For the current user's own row, INVISIBLE still keeps the icon's space, so nameTv
            // and msgTv, which sit LEFT_OF it, keep the same width as in every other row.
            if (UserInfoUtil.instance.isCurrentUser(memeberModel.id)) {
//                    当前用户
                ti.msgTagIv.visibility = View.INVISIBLE
            } else {
                // The else branch must restore VISIBLE because holders are reused, or a recycled
                // row that once showed the current user would keep the icon hidden.
                ti.msgTagIv.visibility = View.VISIBLE
            }

            ti.msgTv.text = memeberModel.pro

            // The listener is set again on each bind and captures this position's model, so a
            // recycled view dispatches the id of the member it now shows.
            ti.msgTagIv.setOnClickListener {
                CallBackUtil.instance.dispatchMessage(MsgConstants.groupInfoItemClickEvent, 0, 0, 0, memeberModel.id)
            }
        }
    }

    override fun getItemCount(): Int {
        return memberList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        val params = ParamsUtil.instance
        var item = TypeItem(context)
        // The row fills the parent's width, and its height wraps its content.
        params.setLayoutSize(item, params.matchParent, params.wrapContent)
        return TypeAdpVH(item)
    }

    class TypeAdpVH(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)

    class TypeItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var headIv: ImageView
        lateinit var msgTagIv: ImageView
        lateinit var nameTv: TextView
        lateinit var msgTv: TextView
        lateinit var btmV: View

        init {
            val params = ParamsUtil.instance
            var topV = View(context)
            params.applyScaledLayoutParamsWidthMix(
                params.typeRelative,
                topV,
                params.matchParent,
                30,
                params.noMargin,
                params.noMargin
            )
            this.addView(topV)

            var msgRlv = BaseRelativeLayout(context)
            // containerLlp has no position rule, so inside this RelativeLayout msgRlv is placed at
            // the top and is pushed down only by its own topMargin of 30 scaled units.
            var containerLlp = LayoutParams(LayoutParams.MATCH_PARENT, params.scaleHeight(100f).toInt())
            containerLlp.leftMargin = params.scaleWidth(30f).toInt()
            containerLlp.rightMargin = params.scaleWidth(30f).toInt()
            containerLlp.topMargin = params.scaleHeight(30f).toInt()
            msgRlv.layoutParams = containerLlp
            this.addView(msgRlv)

            headIv = ImageView(context)
            // The ids are needed by the RIGHT_OF and LEFT_OF rules below, so each view must get
            // its id before the rules that reference it are built.
            headIv.id = headIv.hashCode()
            params.applyLayoutParamsByType(
                params.typeRelative,
                headIv,
                params.scaleHeight(100f).toInt(),
                params.scaleHeight(100f).toInt(),
                params.noMargin,
                params.noMargin
            )
            headIv.scaleType = ImageView.ScaleType.FIT_CENTER
            headIv.setImageResource(com.melnodex.model_message.R.drawable.zhanwei_yuan_duo)
            msgRlv.addView(headIv)

            msgTagIv = ImageView(context)
            msgTagIv.id = msgTagIv.hashCode()
            // Both sides of the tag are scaled by width, giving 40 by 30. It is pinned to the
            // right edge and centred vertically in the 100-unit container.
            var tagLlp = LayoutParams(params.scaleWidth(40f).toInt(), params.scaleWidth(30f).toInt())
            tagLlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            tagLlp.addRule(RelativeLayout.CENTER_VERTICAL)
            msgTagIv.layoutParams = tagLlp
            msgTagIv.scaleType = ImageView.ScaleType.FIT_CENTER
            msgTagIv.setImageResource(com.melnodex.model_message.R.drawable.dd_msg_siliao)
            msgRlv.addView(msgTagIv)

            nameTv = TextView(context)
            nameTv.id = nameTv.hashCode()
            var nameLlp = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // The name stretches between the avatar and the tag. With no vertical rule it sits at
            // the top of the container.
            nameLlp.addRule(RelativeLayout.RIGHT_OF, headIv.id)
            nameLlp.addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
            nameLlp.leftMargin = params.scaleWidth(20f).toInt()
            nameTv.layoutParams = nameLlp
            params.setScaledTextStyle(nameTv, resources.getColor(R.color.color_50), 34f)
            msgRlv.addView(nameTv)

            msgTv = TextView(context)
            msgTv.id = msgTv.hashCode()
            var proLlp = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            proLlp.addRule(RelativeLayout.RIGHT_OF, headIv.id)
            proLlp.addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
            // ALIGN_PARENT_BOTTOM places the pro text at the bottom of the container, below the
            // name, in the same horizontal span.
            proLlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            proLlp.leftMargin = params.scaleWidth(20f).toInt()
            msgTv.layoutParams = proLlp
            params.setScaledTextStyle(msgTv, resources.getColor(R.color.color_9b9ba5), 28f)
            msgRlv.addView(msgTv)

            btmV = View(context)
            params.applyScaledLayoutParamsWidthMix(
                params.typeRelative,
                btmV,
                params.matchParent,
                1,
                params.noMargin,
                160
            )
            btmV.setBackgroundColor(resources.getColor(R.color.color_f1))
            this.addView(btmV)
        }


    }

    fun setMemberList(memberList_: ArrayList<MsgClubMemberItemModel>?) {
        // The given list is kept by reference and not copied, so later changes the caller makes to
        // it show up only after another notify.
        memberList = memberList_ ?: ArrayList()
        notifyDataSetChanged()
    }
}
