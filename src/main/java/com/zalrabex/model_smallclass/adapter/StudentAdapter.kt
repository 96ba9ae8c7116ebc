/*
 * Shows one RTCPlayerLayout per ClassPerson in a RecyclerView and relays item events to a single
 * ItemListener. replaceData swaps the whole list and rebinds every row. Binding gives the first
 * four rows fixed background colours and black to the rest. For each item with a non-empty id it
 * reports the player as ready, and it signals when the last item binds. Click, long-click and mute
 * callbacks all read their person from mData. Each ViewHolder builds its player view in code
 * rather than inflating a layout.
 */
package com.zalrabex.model_smallclass.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.device.LogUtils
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.model_smallclass.bean.ClassPerson
import com.zalrabex.model_smallclass.view.RTCPlayerLayout

class StudentAdapter(val mContext: Context) :
    RecyclerView.Adapter<StudentAdapter.VH>() {
    /**
     * Owned by the adapter; replaceData clears and refills it, so callers' lists are never kept.
     */
    private val mData = ArrayList<ClassPerson>()
    private var itemListener: ItemListener? = null

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when (position) {
            0 -> holder.itemView.setBackgroundColor(-0x196be6)
            1 -> holder.itemView.setBackgroundColor(-0xa344bc)
            2 -> holder.itemView.setBackgroundColor(-0xcc8f34)
            3 -> holder.itemView.setBackgroundColor(-0x55aa9a)
            else -> holder.itemView.setBackgroundColor(0xFF000000.toInt())
        }
        //每一页最后一个 play回调
        if (position <= mData.size - 1) {
            // Because getItemCount returns mData.size, this lookup is always in range for
            // positions RecyclerView binds.
            val data = mData[position]
            // The ready and last-item callbacks need both a listener and a non-empty id. A last
            // item with an empty id therefore never fires onLastItemBound.
            if (itemListener != null && !TextUtils.isEmpty(data.id)) {
                itemListener!!.onPlayerReady(holder.playerLayout)
                // With 3 items, binding position 2 fires onLastItemBound(2). Scrolling back to
                // that row rebinds it and fires the callback again.
                if (position == mData.size - 1) {
                    itemListener!!.onLastItemBound(position)
                }
            }
            holder.playerLayout.tag = position
            // Each bind installs a new callback object, replacing the one from the row's previous
            // binding.
            holder.playerLayout.setListener(createPlayerCallback())
            holder.itemView.setOnClickListener {
                // The lambda captures position and data at bind time, so it reports whichever item
                // was last bound to this row.
                itemListener?.onItemClick(position, data, holder.playerLayout)
            }
            holder.itemView.setOnLongClickListener {
                // The current list size is passed along, and returning true consumes the long
                // click.
                itemListener?.onItemLongClick(position, it, data, mData.size)
                true
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): VH {
        // The second argument is ignored; every holder gets a fresh BaseRelativeLayout and builds
        // its player in VH's init.
        return VH(BaseRelativeLayout(mContext))
    }

    fun replaceData(mList: List<ClassPerson>) {
        mData.clear()
        mData.addAll(mList)
        // notifyDataSetChanged rebinds every row, so the bind-time callbacks all fire again for
        // the new list.
        notifyDataSetChanged()
    }

    fun setItemListener(itemListener: ItemListener?) {
        this.itemListener = itemListener
    }

    interface ItemListener {
        fun onPlayerReady(playerLayout: RTCPlayerLayout)
        fun onItemClick(position: Int, data: ClassPerson, playerLayout: RTCPlayerLayout)
        fun onLastItemBound(position: Int)
        fun onPlayerAttached(playerLayout: RTCPlayerLayout, data: ClassPerson)
        fun onMuteClick(ivMute: BaseImageView, data: ClassPerson, position: Int)
        fun onItemLongClick(position: Int, view: View, data: ClassPerson, size: Int)
    }
    inner class VH(itemView: BaseRelativeLayout) : RecyclerView.ViewHolder(itemView) {
        val playerLayout: RTCPlayerLayout

        init {
            val layoutHelper = ParamsUtil.instance
            layoutHelper.applyLayoutParamsByType(
                layoutHelper.typeDefault,
                itemView,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.noMargin,
                layoutHelper.noMargin
            )
            val screenWidth = ScreenUtils2.getScreenWidth(GlobalConfig.context)
            ScreenUtils2.getScreenHeight(GlobalConfig.context)
            val itemUnit = screenWidth / 5 / 9
            val viewSizeMap = HashMap<Int, Int>()
            playerLayout = RTCPlayerLayout(mContext, true)
            // The player is sized from the design values 211 × 119, scaled through ParamsUtil.
            layoutHelper.applyRelativeRulesNoMargin(
                playerLayout,
                layoutHelper.getScaledWidth(211f),
                layoutHelper.getScaledHeight(119f),
                viewSizeMap
            )
            itemView.addView(playerLayout)
        }
    }

    /**
     * Only the mute action is forwarded to ItemListener; the small, enlarge and close actions are
     * ignored here.
     */
    private fun createPlayerCallback(): RTCPlayerLayout.PlayerActionListener {
        return object : RTCPlayerLayout.PlayerActionListener {
            override fun onSmallClick(position: Int) {
            }

            override fun onEnlargeClick(position: Int, isMain: Boolean) {
            }

            override fun onCloseClick(position: Int) {
            }

            override fun onMuteClick(position: Int, ivMute: BaseImageView) {
                // Indexes mData with the position that RTCPlayerLayout passes to the callback, and
                // reports the mute view along with that item.
                itemListener?.onMuteClick(ivMute, mData[position], position)
                LogUtils.d(
                    "点击了第：" + position + "静音按钮,当前静音状态:" + ivMute.tag
                )
            }
        }
    }
}
