/*
 * Shows music score posters in a list, each in a fixed-size card with an optional join button
 * aligned to the card's right edge. The host supplies data with setMusicList, switches the join
 * button on or off for all rows with setJoinVisible, and registers a MusicScoreListener for store,
 * item-click and long-press events. Each holder builds its view tree in code once.
 * onBindViewHolder only swaps the poster, the button visibility and the listeners, so each of
 * these is reset on every bind for recycled rows.
 */
package com.valtarex.rhythm.adp

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R
import com.valtarex.image.LoadImageUtils
import com.valtarex.rhythm.bean.MusicStoreListBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils

class RhythmMineMusicScoreAdp(val context: Context) :
    RecyclerView.Adapter<RhythmMineMusicScoreAdp.VH>() {

    /**
     * Null until setMusicList is called. The list is held by reference, so removeItem also removes
     * the entry from the caller's list.
     */
    private var musicList: MutableList<MusicStoreListBean.DataBean>? = null
    /**
     * Applies to every row at once and is read on each bind.
     */
    private var joinVisible = false
    private var listener: MusicScoreListener? = null

    interface MusicScoreListener {
        fun onStoreClick(url: String)
        fun onItemLongPress(view: View, item: MusicStoreListBean.DataBean, position: Int,pos:IntArray)
        fun onItemClick(item: MusicStoreListBean.DataBean, position: Int,type:Int)
    }

    /**
     * Built around the bare LinearLayout that onCreateViewHolder passes in. All children are
     * created and sized here, once per holder.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private lateinit var container: RelativeLayout
        lateinit var posterImage: AppCompatImageView
        lateinit var joinButton: AppCompatTextView

        init {
            val pUtil = ParamsUtil.getInstance14()
            val cvUtil = CreateViewUtil.getLazyInstance()
            val rules = HashMap<Int, Int>()
            itemV.apply { 
                orientation = LinearLayout.VERTICAL
                pUtil.applyLayoutParamsByType(pUtil.typeDefault, this, pUtil.getScaledWidth(442f), pUtil.matchParent, pUtil.noMargin, pUtil.noMargin)
            }

            // 容器
            container = RelativeLayout(context).apply {
                pUtil.applyLayoutParamsByTypeFull(pUtil.typeLinear, this, pUtil.getScaledWidth(442f), pUtil.getScaledWidth(590f), pUtil.noMargin, pUtil.getScaledWidth(30f), pUtil.noMargin, pUtil.getScaledWidth(30f))
                itemV.addView(this)
            }

            // 海报
            posterImage = AppCompatImageView(context).apply {
                pUtil.applyLayoutParamsByTypeFull(pUtil.typeRelative, this, pUtil.matchParent, pUtil.matchParent, pUtil.noMargin, pUtil.noMargin, pUtil.noMargin, pUtil.noMargin)
                scaleType = ImageView.ScaleType.FIT_CENTER
                container.addView(this)
            }

            // 参加按钮
            joinButton = cvUtil.createTextView(context, Color.WHITE, pUtil.scaleHeight(22f), null).apply {
                gravity = Gravity.CENTER
                // RIGHT and END together pin the button to the right edge under both left-to-right
                // and right-to-left layout direction.
                rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                pUtil.applyRelativeMarginsWithRules(this, pUtil.getScaledHeight(102f), pUtil.getScaledWidth(40f), pUtil.noMargin, pUtil.getScaledWidth(38f), pUtil.getScaledHeight(30f), pUtil.noMargin, rules)
                text = this@RhythmMineMusicScoreAdp.context.getString(R.string.rhythm_join_match)
                background = CommonUtils.createPressedDrawable(-7958593, -7958609, pUtil.scaleHeight(4f))
                container.addView(this)
                // Hidden until a bind applies joinVisible.
                visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (musicList.isNullOrEmpty()) return
        val item = musicList!![position]
        val url = item.musicImgUrl ?: ""

        // An empty URL clears the drawable, so a recycled holder does not keep showing the
        // previous row's poster.
        if (url.isNotEmpty()) {
            LoadImageUtils.getInstanceLazy().loadImageWithFallback(context, holder.posterImage, url, holder.posterImage.width, 0)
        } else {
            holder.posterImage.setImageDrawable(null)
        }

        if (joinVisible) {
            holder.joinButton.visibility = View.VISIBLE
        } else {
            holder.joinButton.visibility = View.GONE
        }
        // Listeners are set again on each bind because they capture this row's url, item and
        // position.
        holder.joinButton.setOnClickListener {
            if (!CommonUtils.isRepeatClick1(500)) {
                listener?.onStoreClick(url)
            }
        }

        holder.itemView.setOnClickListener { listener?.onItemClick(item, position,position) }

        // Returning true consumes the long press, so the click listener does not fire as well. The
        // row's on-screen [x, y] is passed as pos.
        holder.itemView.setOnLongClickListener {
            listener?.let {
                val location = IntArray(2)
                holder.itemView.getLocationOnScreen(location) // 获取屏幕坐标
                it.onItemLongPress(holder.itemView, item, position, location)
            }
            true
        }
    }

    override fun getItemCount(): Int {
        return if (musicList.isNullOrEmpty()) 0 else musicList!!.size
    }

    /**
     * Replaces the whole list and rebinds every row. Null or an empty list shows nothing.
     */
    fun setMusicList(list: MutableList<MusicStoreListBean.DataBean>?) {
        musicList = list
        notifyDataSetChanged()
    }

    fun setJoinVisible(visible: Boolean) {
        joinVisible = visible
        notifyDataSetChanged()
    }

    fun setListener(l: MusicScoreListener?) {
        listener = l
    }

    /**
     * Positions at or beyond the size are ignored. After removal, rows from position to the end
     * are rebound so their click lambdas capture the new positions. For example, removing index 1
     * of 5 leaves 4 rows and rebinds 3 of them, while removing the last row needs no range update.
     */
    fun removeItem(position: Int) {
        musicList?.let {
            if (position < it.size) {
                it.removeAt(position)
                notifyItemRemoved(position)
                val rangeCount = if (position < it.size) it.size - position else 0
                if (rangeCount > 0) notifyItemRangeChanged(position, rangeCount)
            }
        }
    }
}
