/*
 * Lists a product's audio clips as rows with a title and a play/pause button, and tracks a single
 * selected row in selectedPosition, where -1 means none. A tap on a row's button toggles that row
 * in or out of the selection. It then rebinds every row so only the selected one shows the pause
 * look, and reports the tap to listener. clearSelection resets the selection from outside without
 * calling the listener. The adapter plays nothing itself; it only switches how the buttons look.
 */
package mcom.jduo.mall.adp

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.util.AppUtils
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.DensityUtils
import mcom.jduo.R
import mcom.jduo.mall.bean.GoodsDetailModel
import java.util.ArrayList
import java.util.HashMap

class GoodsAudioAdapter(val context: Context) : RecyclerView.Adapter<GoodsAudioAdapter.VH>() {
    private var audioList: MutableList<GoodsDetailModel.GoodsAudio> = ArrayList()
    private var selectedPosition = -1
    var listener: OnAudioClickListener? = null


    /**
     * selectedPosition is left as it is here. Call clearSelection if the new list should start
     * with every row in the play look.
     */
    fun setAudioList(newAudioList: List<GoodsDetailModel.GoodsAudio>) {
        audioList.clear()
        audioList.addAll(newAudioList)
        notifyDataSetChanged()
    }

    /**
     * 清除选择状态，回到初始状态
     */
    fun clearSelection() {
        selectedPosition = -1
        notifyDataSetChanged() // 更新界面
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            LinearLayout(context)
        )
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (audioList.isNotEmpty()) {
            bindAudio(holder, position)
        }
    }

    private fun bindAudio(holder: VH, position: Int) {
        if (audioList != null && audioList.size > 0) {
            val item = audioList[position]
            // Falls back to cloudName when name is null or empty. If both are empty, the title is
            // "".
            var name = item.name
            if (TextUtils.isEmpty(name)) {
                name = item.cloudName
            }
            holder.titleView.text = (if (TextUtils.isEmpty(name)) "" else name)

            // Each bind sets one of the two looks explicitly, because a recycled row would
            // otherwise keep the look of the row it showed before.
            if (selectedPosition == position) {
                holder.showPauseState()
            } else {
                holder.showPlayState()
            }

            holder.playButtonLayout.setOnClickListener(
                View.OnClickListener { // 防止快速点击
                    // Taps that AppUtils.isThrottledOne(500) reports as too quick are dropped
                    // before any state change or listener call.
                    if (AppUtils.isThrottledOne(500)) {
                        return@OnClickListener
                    }

                    // 更新选中状态（只有一个item选中）
                    if (selectedPosition == position) {
                        // 取消当前选中 - 回到初始状态
                        selectedPosition = -1
                    } else {
                        // 选中新的item
                        selectedPosition = position
                    }
                    // Rebinding every row is what returns the previously selected row to the play
                    // look. With row 2 selected, a tap on row 5 selects 5 and row 2 switches back.
                    // Tapping row 5 again sets -1, and all rows show play.
                    notifyDataSetChanged() // 更新界面

                    // The listener fires after selectedPosition has changed, for both selecting
                    // and deselecting taps, with the same arguments either way. Because
                    // selectedPosition is private, the listener must tell the two cases apart
                    // itself.
                    listener?.onAudioClick(position, item)
                })
        }
    }


    override fun getItemCount(): Int {
        return audioList.size
    }

    fun interface OnAudioClickListener {
        fun onAudioClick(pos: Int, audio: GoodsDetailModel.GoodsAudio)
    }

    /**
     * Horizontal row: the title has weight 1 and fills whatever the fixed-size play button at the
     * right end leaves free.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        var titleView: AppCompatTextView
        var playButtonLayout: BaseLinearLayout
        private var playIcon: BaseImageView
        private var playText: AppCompatTextView

        init {
            val paramsUtil = ParamsUtil.getInstance()
            val util: CreateViewUtil = CreateViewUtil.getInstance()
            val params = HashMap<Int, Int>()

            paramsUtil.applyLayoutParamsByType(
                paramsUtil.getTypeDefault(),
                itemV, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
            )
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL
            val itemPadding = paramsUtil.getScaledWidth(20f)
            itemV.setPadding(itemPadding, itemPadding, itemPadding, itemPadding)
            itemV.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, 0f)

            this.titleView = util.createTextView(
                context, -0xafafb0,
                paramsUtil.scaleWidth(32f), TextUtils.TruncateAt.END
            )
            paramsUtil.applyLinearWeightParams(
                titleView, paramsUtil.wrapContent, paramsUtil
                    .wrapContent, 1f
            )
            itemV.addView(titleView)

            this.playButtonLayout = BaseLinearLayout(context)
            playButtonLayout.gravity = Gravity.CENTER
            playButtonLayout.setH()
            val buttonWidth = paramsUtil.getScaledWidth(120f)
            val buttonHeight = paramsUtil.getScaledHeight(50f)
            paramsUtil.applyLinearWeightParams(
                playButtonLayout, buttonWidth, buttonHeight, 0f
            )
            itemV.addView(playButtonLayout)

            this.playIcon = BaseImageView(context)
            val iconSize = paramsUtil.getScaledWidth(15f)
            val iconHeight = paramsUtil.getScaledHeight(22f)
            paramsUtil.applyLinearWeightParams(playIcon, iconSize, iconHeight, 0f)
            playButtonLayout.addView(playIcon)

            this.playText = util.createTextView(
                context, -0x797041,
                paramsUtil.scaleWidth(24f), TextUtils.TruncateAt.END
            )
            val textMargin = paramsUtil.getScaledWidth(10f)
            paramsUtil.applyLinearLayoutParams(
                playText, paramsUtil.wrapContent, paramsUtil.wrapContent, textMargin,
                paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin
            )
            playButtonLayout.addView(playText)
        }

        /**
         * 显示"播放"状态
         */
        fun showPlayState() {
            // Each call builds a fresh GradientDrawable with 13dp corners, so a change to the
            // button shape must be made here and in showPauseState alike.
            titleView.setTextColor(-0xafafb0)

            val radius = DensityUtils.dp2px(context, 13f)
            val drawable = GradientDrawable()
            drawable.setColor(-0x70708)
            drawable.cornerRadius = (radius.toFloat())
            playButtonLayout.background = (drawable)

            playIcon.setImageResource(R.drawable.shop_audio_play)
            playText.text = ("播放")
            playText.setTextColor(-0x797041)
        }

        /**
         * 显示"暂停"状态
         */
        fun showPauseState() {
            // The pause look inverts the play look: the button is filled with the play text's
            // color, its text turns white, and the title takes that color too, marking the
            // selected row.
            titleView.setTextColor(-0x797041)

            val radius = DensityUtils.dp2px(context, 13f)
            val drawable = GradientDrawable()
            drawable.setColor(-0x797041)
            drawable.cornerRadius = (radius.toFloat())
            playButtonLayout.background = (drawable)

            playIcon.setImageResource(R.drawable.shop_audio_pause)
            playText.text = ("暂停")
            playText.setTextColor(Color.WHITE)
        }
    }
}
