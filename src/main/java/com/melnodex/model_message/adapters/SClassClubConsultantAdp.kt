/*
 * Lists course consultants, with an avatar, a name, a fixed caption and a chat icon in each row.
 * setData stores the list together with teacherId and hideTeacher, then rebinds everything. The
 * chat icon appears only when hideTeacher is true and the row's id differs from a non-empty
 * teacherId; otherwise it is hidden. A tap on the icon reaches the listener unless CommonUtils
 * reports it as a repeat within 500. Row views are built in code inside the holder's init.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.NewClassDetailModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.melnodex.model_message.R
import com.zalrabex.bl.utils.CommonUtils

class SClassClubConsultantAdp(val context: Context) : RecyclerView.Adapter<SClassClubConsultantAdp.VH>() {

    /**
     * Stays null until setData runs, so getItemCount returns 0 before then.
     */
    private var consultants: List<NewClassDetailModel.DataBean.ConsultantBean>?  = null
    private var listener: ItemClickListener? = null
    private var teacherId  = ""
    private var hideTeacher = true

    override fun getItemCount(): Int = consultants?.size ?: 0

    override fun onBindViewHolder(holder: VH, position: Int) {
        consultants?.let {
            if (it.isEmpty()) return
            val itemData = it[position]
            // A null id becomes "", which can never equal a non-empty teacherId.
            val itemDataId = itemData.id ?: ""
            // Example: with hideTeacher true and teacherId "7", row "7" hides the icon and row "8"
            // shows it. With hideTeacher false, every row hides it.
            if (hideTeacher) {
                val theId = teacherId.isNotEmpty()
                if (theId && itemDataId == teacherId) {
                    holder.chatIv.visibility = View.GONE
                } else {
                    holder.chatIv.visibility = View.VISIBLE
                }
            } else {
                holder.chatIv.visibility = View.GONE
            }
            val name = itemData.name ?: ""
            holder.nameTv.text = name
            val image = itemData.headerImage ?: ""
            with(LoadImageUtils.getInstanceLazy()) {
                // The avatar's current width is passed as the load size, and zhanwei_yuan_duo is
                // the placeholder.
                loadImageSized(context, holder.avatarIv, image, holder.avatarIv.width, R.drawable.zhanwei_yuan_duo)
            }
            // The click handler is replaced on every bind and captures this row's item, so a
            // recycled holder reports the item it shows now. The listener field is read at click
            // time.
            holder.chatIv.setOnClickListener {
                // Taps that CommonUtils.isRepeatClick1(500) flags as repeats are dropped.
                if (!CommonUtils.isRepeatClick1(500)) {
                    listener?.onItemClick(itemData)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Each holder creates its own RelativeLayout; the parent and viewType are not used.
        return VH(RelativeLayout(context))
    }

    fun setData(consultantList: List<NewClassDetailModel.DataBean.ConsultantBean>?, teacherId: String, hideTeacher: Boolean) {
        this.teacherId = teacherId
        this.hideTeacher = hideTeacher
        this.consultants = consultantList
        notifyDataSetChanged()
    }

    fun setListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    /**
     * The holder is inner so its init can use the adapter's context.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        var avatarIv: ImageView
            private set
        var nameTv: AppCompatTextView
            private set
        var chatIv: ImageView
            private set

        init {
            val px = ParamsUtil.getInstance14()
            val ct = CreateViewUtil.getLazyInstance()
            val map = hashMapOf<Int, Int>()
            px.setLayoutSize(itemV,px.matchParent, px.getScaledHeight(160f))

            itemV.setBackgroundColor(Color.WHITE)
            avatarIv = ImageView(context)
            // Ids come from hashCode so RelativeLayout rules can refer to these views.
            avatarIv.id = avatarIv.hashCode()
            val centerVertical = RelativeLayout.CENTER_VERTICAL
            map.put(centerVertical, RelativeLayout.TRUE)
            
            px.applyRelativeMargins(avatarIv,px.getScaledHeight(100f),px.getScaledHeight(100f),px.getScaledWidth(30f),px.noMargin,px.noMargin,px.noMargin,map)
            avatarIv.scaleType = ImageView.ScaleType.FIT_CENTER
            itemV.addView(avatarIv)
            
            nameTv = ct.createTextView(context,ThemeColors.charcoal,px.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameTv.id = nameTv.hashCode()
            // The shared map still holds CENTER_VERTICAL, so the name row gets that rule along
            // with these anchors.
            map.put(RelativeLayout.ALIGN_TOP, avatarIv.id)
            map.put(RelativeLayout.RIGHT_OF, avatarIv.id)
            // END_OF is added beside RIGHT_OF only on API 17 and above, where that rule exists.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                map.put(RelativeLayout.END_OF, avatarIv.id)
            }
            px.applyRelativeMargins(nameTv,px.matchParent,px.wrapContent,px.getScaledWidth(20f),px.noMargin,px.getScaledWidth(30f),px.noMargin,map)
            itemV.addView(nameTv)
            
            val commentTv = ct.createTextView(context,ThemeColors.midGray,px.scaleHeight(28f), TextUtils.TruncateAt.END)
            // The caption sits below the name and still inherits ALIGN_TOP and CENTER_VERTICAL
            // from the map.
            map.put(RelativeLayout.BELOW, nameTv.id)
            map.put(RelativeLayout.RIGHT_OF, avatarIv.id)
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                map.put(RelativeLayout.END_OF, avatarIv.id)
            }
            px.applyRelativeMargins(commentTv,px.matchParent,px.wrapContent,px.getScaledWidth(21f),px.getScaledHeight(23f),px.getScaledWidth(30f),px.noMargin,map)
            // The caption text is fixed here and is never rebound.
            commentTv.text = "课程顾问"
            itemV.addView(commentTv)
            
            chatIv = BaseImageView(context)
            // The map still carries ALIGN_TOP, RIGHT_OF, END_OF and BELOW, so the chat icon also
            // receives those rules alongside its right-edge placement.
            map.put(centerVertical, RelativeLayout.TRUE)
            map.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                map.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            }
            px.applyRelativeMargins(chatIv,px.getScaledHeight(58f),px.getScaledHeight(50f),px.noMargin,px.noMargin,px.getScaledWidth(30f),px.noMargin,map)
            chatIv.scaleType = ImageView.ScaleType.FIT_CENTER
            chatIv.setImageResource(R.drawable.siliao)
            itemV.addView(chatIv)
            
        }

    }

    /**
     * Receives the consultant whose chat icon was tapped.
     */
    interface ItemClickListener {
        fun onItemClick(consultant: NewClassDetailModel.DataBean.ConsultantBean)
    }
}
