/*
 * Shows homework detail rows for a student video block and a teacher comment block, in the order
 * given by the model's sortedList. refreshData turns that list into view-type codes and caches the
 * two data objects. getItemViewType reads the codes, onCreateViewHolder picks the matching layout,
 * and onBindViewHolder hands the cached object to that layout. refreshData must run before any row
 * appears, because the two lateinit fields are only set there.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.models.MsgHWCmmtModel
import com.melnodex.model_message.models.MsgStuHWVideoModel
import com.melnodex.model_message.models.MsgTchHWVideoCmmtModel
import com.melnodex.model_message.views.StuHWVideoLayout
import com.melnodex.model_message.views.TchCommentHWLayout
import com.zalrabex.bl.log.DebugLog
import java.util.ArrayList

class MsgHWCommentDetailAdp(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var typeList: ArrayList<Int>? = ArrayList()

    /**
     * Names in sortedList other than the two known ones are skipped, and a repeated name adds a
     * second row bound to the same object. For example, [student, comment] yields two rows, while
     * a null or empty list gives zero rows. The matching stuData or tchData must be non-null
     * wherever its name appears, or the !! throws.
     */
    fun refreshData(data: MsgHWCmmtModel) {
        val typeList0 = ArrayList<Int>()
        val sorted = data.sortedList
        if (sorted?.isNotEmpty() == true) {
            for (i in sorted.indices) {
                val type = sorted[i]
                if (type == MsgConstants.stuInfoTypeName) {
                    stuData = data.stuData!!
                    typeList0.add(MsgConstants.stuInfoTypeCode)
                } else if (type == MsgConstants.tchCommentTypeName) {
                    tchData = data.tchData!!
                    typeList0.add(MsgConstants.tchCommentTypeCode)
                }
            }
        }
        // The list is built in a local and assigned in one step, so the adapter only sees complete
        // lists.
        typeList = typeList0
        DebugLog.info("typelist$typeList0")
        notifyDataSetChanged()
    }

    lateinit var stuData: MsgStuHWVideoModel
    lateinit var tchData: MsgTchHWVideoCmmtModel

    override fun getItemCount(): Int {
        return typeList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (typeList?.isNotEmpty() == true) typeList!![position]
        else MsgConstants.stuInfoTypeCode
    }

    /**
     * The casts hold because each holder was created by onCreateViewHolder from the same type
     * code, and each lateinit field is set whenever its code is in typeList.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0) {
            val type = getItemViewType(position)
            if (type == MsgConstants.stuInfoTypeCode) {
                (holder as StuInfoVH).itemView.let {
                    (it as StuHWVideoLayout).bindData(stuData)
                }
            } else if (type == MsgConstants.tchCommentTypeCode) {
                (holder as TchCmmtVH).itemView.let {
                    (it as TchCommentHWLayout).bindData(tchData)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MsgConstants.stuInfoTypeCode) StuInfoVH(StuHWVideoLayout(context))
        else if (viewType == MsgConstants.tchCommentTypeCode) TchCmmtVH(TchCommentHWLayout(context))
        else StuInfoVH(StuHWVideoLayout(context))
    }

    class StuInfoVH(itemView: StuHWVideoLayout) : RecyclerView.ViewHolder(itemView)

    class TchCmmtVH(itemView: TchCommentHWLayout) : RecyclerView.ViewHolder(itemView)
}
