/*
 * Adapts a list of FMMAMsgModel entries to a RecyclerView, building a MainMsgItemLayout row for
 * every position whatever its view type. Each bound row passes its model to the CallBackUtil
 * singleton. A tap, throttled through CommonUtils.isRepeatClick1(500), goes out through
 * dispatchMessage with the item-click event and request code. A long press goes out through
 * sendMessage with this adapter's context and the fragment event. setData swaps in a new list and
 * redraws every row.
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

class FragMainFixMsgAdp(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Outside code can read the list, but only setData can replace it, which keeps each
     * replacement paired with a redraw.
     */
    var dataList: ArrayList<FMMAMsgModel>? = ArrayList()
        private set
    private var gson: Gson = Gson()
    private var topHeight: Int = ParamsUtil.instanceHighSpeed.getScaledHeight(100f)
    private var bottomHeight = 0
    /**
     * Position 0 maps to type 0, the last position to type 1, and every other position to 2. With
     * a single item, position 0 matches first and gets type 0. onCreateViewHolder below does not
     * branch on these types.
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

    /**
     * A null list is swapped for an empty one, so itemCount becomes 0 and onBindViewHolder is
     * never asked for a row.
     */
    fun setData(list: ArrayList<FMMAMsgModel>?, bottomHeight: Int) {
        this.bottomHeight = bottomHeight
        if (list == null) {
            dataList = ArrayList()
        } else {
            dataList = list
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val count = itemCount
        if (count <= 0) {
            return
        }
        // This cast holds because onCreateViewHolder returns a MainMsgVH for every view type.
        val itemView = (holder as MainMsgVH).itemView as MainMsgItemLayout
        val item = dataList!![position]
        itemView.bind(item, position)
        // The listeners are set again on every bind, so a recycled row reports the item it now
        // shows rather than the one it was first bound to.
        itemView.setOnClickListener { v: View? ->
            if (CommonUtils.isRepeatClick1(500)) {
                return@setOnClickListener
            }
            val callBackUtil: CallBackUtil = CallBackUtil.instanceLazy
            callBackUtil.dispatchMessage(
                MessageConstants.msgItemClickEvent,
                MessageConstants.msgItemRequestCode,
                0,
                0,
                item
            )
        }
        itemView.setOnLongClickListener { v: View? ->
            DebugLog.info("测试长按点击$item")
            val callBackUtil: CallBackUtil = CallBackUtil.instanceLazy
            callBackUtil.sendMessage(
                context,
                MessageConstants.messageFragEvent,
                MessageConstants.msgRequestCode2,
                0,
                0,
                item
            )
            // Returning true consumes the long press, so Android does not also run the click
            // listener for the same gesture.
            true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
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
        return if (dataList == null) 0 else dataList!!.size
    }

    class CSchoolClassTopVH protected constructor() : RecyclerView.ViewHolder(
        null!!
    )

    class CSchoolClassBtmVH protected constructor() : RecyclerView.ViewHolder(
        null!!
    )

    class MainMsgVH(itemView: MainMsgItemLayout) : RecyclerView.ViewHolder(itemView)
}
