/*
 * Lists FMMAMsgModel entries between two empty spacer rows. The row at position 0 is a blank View
 * whose height is topHeight. The last row is a blank View whose height follows bottomHeight. Each
 * position in between is a MainMsgItemLayout bound to the dataList entry at that same index. View
 * types chosen in getItemViewType decide both which holder onCreateViewHolder builds and which
 * cast onBindViewHolder applies, so the two must stay in step. Message rows forward taps and long
 * presses through CallBackUtil.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_main.constants.MessageConstants
import com.melnodex.model_main.models.FMMAMsgModel
import com.melnodex.model_main.views.MainMsgItemLayout
import com.google.gson.Gson
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils

class FragMainMsgAdp(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dataList: ArrayList<FMMAMsgModel>? = ArrayList()

    // 字符串转model 的解析器
    private var gson: Gson = Gson()
    /**
     * The height is computed once at construction with getScaledHeight(100f), and every top spacer
     * uses it.
     */
    private var topHeight: Int = ParamsUtil.instanceHighSpeed.getScaledHeight(100f)
    private var bottomHeight = 0

    /**
     * For example, with 5 items position 0 gives 0, position 4 gives 1, and positions 1 to 3 give
     * 2.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        } else {
            if (position == itemCount - 1) {
                return 1
            }
        }
        return 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val count = itemCount
        if (count <= 0) {
            return
        }
        // The type is worked out again here so that each cast matches the holder class that
        // onCreateViewHolder made for that type.
        if (getItemViewType(position) == 0) {
            // 顶部 空View
            val vh = holder as CSchoolClassTopVH
        } else if (getItemViewType(position) == 1) {
            // 底部 空View
            val vh = holder as CSchoolClassBtmVH
            val v: View = vh.itemView
            val layoutParams = v.layoutParams
            // bottomHeight may have changed since this holder was created. Reassigning
            // layoutParams asks for a new layout, so the height is compared first to avoid a
            // needless layout pass.
            if (layoutParams.height != bottomHeight) {
                layoutParams.height = bottomHeight
                v.layoutParams = layoutParams
            }
        } else {
            val itemView = (holder as MainMsgVH).itemView as MainMsgItemLayout
            // The list is read at the adapter position itself, so list index and adapter position
            // are the same number.
            val item = dataList!![position]
            itemView.bind(item, position)
            // Taps are throttled the same way, with a 500 argument to isRepeatClick1, before the
            // item-click message is dispatched.
            itemView.setOnClickListener { v ->
                if (CommonUtils.isRepeatClick1(500)) {
                    return@setOnClickListener
                }
                DebugLog.info("测试点击$item")
                val callBackUtil: CallBackUtil = CallBackUtil.instanceLazy
                callBackUtil.dispatchMessage(
                    MessageConstants.msgItemClickEvent,
                    MessageConstants.msgItemRequestCode,
                    0,
                    0,
                    item
                )
            }
            itemView.setOnLongClickListener { v ->
                val callBackUtil: CallBackUtil = CallBackUtil.instanceLazy
                callBackUtil.sendMessage(
                    context,
                    MessageConstants.messageFragEvent,
                    MessageConstants.msgRequestCode2,
                    0,
                    0,
                    item
                )
                // True consumes the long press, so the tap listener does not fire as well.
                true
            }
        }
    }

    /**
     * Types 0 and 1 return bare Views with fixed heights wrapped in their spacer holders. Any
     * other type falls through to a message row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            // 第一行是空，用来占位
            val holder: View = View(context)
            holder.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeight))
            return CSchoolClassTopVH(holder)
        } else {
            if (viewType == 1) {
                // 底部View
                val holder: View = View(context)
                // The spacer takes bottomHeight as it is at creation time, and onBindViewHolder
                // corrects it on later binds.
                holder.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight))
                return CSchoolClassBtmVH(holder)
            }
        }
        val paramsUtil = ParamsUtil.instanceHighSpeed
        val view = MainMsgItemLayout(context)
        paramsUtil.setLayoutSize(
            view,
            paramsUtil.matchParent,
            paramsUtil.wrapContent
        )
        return MainMsgVH(view)
    }

    override fun getItemCount(): Int {
        // A null list reports 2, leaving room for the two spacer positions. Otherwise the count is
        // exactly the list size, so the spacers sit at the same indices as the list's first and
        // last entries.
        return if (dataList == null) 2 else dataList!!.size
    }

    class CSchoolClassTopVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    class CSchoolClassBtmVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    class MainMsgVH(itemView: MainMsgItemLayout) : RecyclerView.ViewHolder(itemView)
}
