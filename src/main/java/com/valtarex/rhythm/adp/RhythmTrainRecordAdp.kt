/*
 * Shows a list of training records as cards whose views are built entirely in code. setRecords
 * replaces the backing list and refreshes every row. onCreateViewHolder makes a VH whose init lays
 * out a rounded card with a thumbnail, a music-name band, a type label, a time label and a score.
 * onBindViewHolder fills those views for each record and connects the card click to the registered
 * ItemClickListener. Holders are recycled, so each bind sets both the shown and the hidden state
 * of the thumbnail and name views.
 */
package com.valtarex.rhythm.adp

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.image.ImageOptions
import com.valtarex.rhythm.bean.UserAllRecordBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils

// 训练记录列表适配器，条目布局由代码构建
class RhythmTrainRecordAdp(mContext: Context) : RecyclerView.Adapter<RhythmTrainRecordAdp.VH>() {

    /**
     * Optional. While it is null, card clicks do nothing.
     */
    private var itemClickListener: ItemClickListener? = null
    val context: Context = mContext
    /**
     * Stays null until setRecords is first called, and the adapter reports zero items until then.
     */
    private var records: List<UserAllRecordBean.DataBean>? = null

    // 条目点击回调（训练记录 id、训练类型）
    interface ItemClickListener {
        fun onItemClick(itemId: String, trainType: String)
    }

    /**
     * Calls notifyDataSetChanged, so every visible row rebinds with no per-item diffing.
     */
    fun setRecords(listData: List<UserAllRecordBean.DataBean>) {
        records = listData
        notifyDataSetChanged()
    }

    fun setItemClickListener(listener: ItemClickListener?) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    override fun getItemCount(): Int {
        // Returns 0 for both a null list and an empty list, and the list size otherwise.
        return if (records != null && !records?.isEmpty()!!) records?.size!!
        else 0
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // getItemCount already returns 0 in this case, so from here on position indexes a
        // non-empty list.
        if (records == null || records!!.isEmpty()) return
        val item = records!![position]

        // A null score is shown as "0分".
        holder.setScore(item.score ?: 0)
        // createAt is multiplied by 1000 before it is formatted as HH:mm, so 90 becomes 90000. A
        // null createAt becomes 0.
        val mills = (item.createAt ?: 0) * 1000
        holder.timeView.text = CommonUtils.formatMillis("HH:mm", mills)

        // A null musicType counts as "short". Only the exact string "short" takes the thumbnail
        // branch, and any other value shows the music name instead.
        val musicType = item.musicType ?: "short"
        val isShort = musicType == "short"
        // Each branch sets the visibility of both views, because a recycled holder may still carry
        // the other branch's state.
        if (isShort) {
            holder.musicNameView.visibility = View.GONE
            holder.image.visibility = View.VISIBLE
            holder.typeView.text = "小节训练"
            Glide.with(context).load(item.barImage ?: "")
                .apply(ImageOptions.baseOptions).into(holder.image)
        } else {
            holder.musicNameView.visibility = View.VISIBLE
            holder.image.visibility = View.GONE
            holder.typeView.text = "乐谱训练"
            holder.musicNameView.text = item.musicName ?: ""
        }

        // The id is captured on every bind, so the listener set on a recycled container reports
        // the current record. A null id is sent as an empty string.
        val id = item.aiRecordId ?: ""
        holder.container.setOnClickListener {
            // The listener is called only when isRepeatClick1(500) returns false. It receives the
            // defaulted musicType, so a null type arrives as "short".
            if (!CommonUtils.isRepeatClick1(500)) {
                itemClickListener?.onItemClick(id, musicType)
            }
        }
    }

    /**
     * init builds the whole card: a vertical LinearLayout root holds one RelativeLayout container,
     * and the image, name, type, time and score views are added into that container.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        /**
         * The setters are private, so only init assigns these views, and onBindViewHolder just
         * reads them.
         */
        var container: RelativeLayout      // 卡片容器（承接背景 + 点击）
            private set
        private var scoreView: AppCompatTextView   // 右侧分数（如 "90分"，"分" 为灰色小字）
        var image: AppCompatImageView      // 中部训练题缩略图
            private set
        var musicNameView: AppCompatTextView      // 中部训练题音乐名称
            private set
        var typeView: AppCompatTextView    // 底部训练题类型（左下）
            private set
        var timeView: AppCompatTextView    // 底部开始时间
            private set

        init {
            val par = ParamsUtil.getInstance()
            val createUtil = CreateViewUtil.getLazyInstance()
            val map = HashMap<Int, Int>()
            itemV.orientation = LinearLayout.VERTICAL
            par.applyLayoutParamsByType(
                par.typeDefault, itemV, par.matchParent, par.wrapContent,
                par.noMargin, par.noMargin
            )

            container = RelativeLayout(context)
            par.applyLayoutParamsByTypeFull(
                par.typeLinear, container,
                par.getScaledHeight(301f), par.getScaledWidth(191f),
                par.getScaledHeight(13f), par.noMargin,
                par.getScaledHeight(13f), par.getScaledWidth(10f)
            )
            container.setBackgroundColor(Color.WHITE)
            itemV.addView(container)

            // The same radius is reused for the name band's top corners, so its corners match the
            // card's corners.
            val radius = par.scaleWidth(8f)
            val bg = GradientDrawable().apply {
                setColor(0xFFFFFFFF.toInt())
                setStroke(par.getScaledWidth(1f), 0xFFD3DAE5.toInt())
                cornerRadius = radius
            }
            container.background = bg

            // 中部训练题缩略图
            image = AppCompatImageView(context)
            par.applyLayoutParamsByTypeFull(
                par.typeRelative, image,
                par.matchParent, par.getScaledWidth(71f),
                par.getScaledHeight(20f), par.noMargin,
                par.getScaledHeight(20f), par.noMargin
            )
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            container.addView(image)

            // 训练题音乐名称（与缩略图同位置，上方圆角）
            musicNameView = createUtil.createStyledTextView(
                context, 0xFFFF752D.toInt(), par.scaleWidth(28f)
            )
            // The name band has the same height as the thumbnail and sits in the same area. Each
            // bind shows only one of the two.
            par.applyLayoutParamsByType(
                par.typeRelative, musicNameView, par.matchParent, par.getScaledWidth(71f),
                par.noMargin, par.noMargin
            )
            musicNameView.gravity = Gravity.CENTER
            container.addView(musicNameView)

            // Long names shrink uniformly in 1px steps, from the scaled 28 down to the scaled 9.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                musicNameView,
                par.getScaledWidth(9f), par.getScaledWidth(28f), 1, TypedValue.COMPLEX_UNIT_PX
            )

            val gridBg2 = GradientDrawable().apply {
                val borderColor = 0xFFFFF0E5.toInt()
                setColor(borderColor)
                setStroke(par.getScaledWidth(1f), Color.TRANSPARENT)
                // cornerRadii takes four x/y pairs, starting at top-left and going clockwise.
                // Setting radius on the first four values rounds only the top corners and leaves
                // the bottom ones square.
                cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
            }
            musicNameView.background = gridBg2

            // 底部训练类型
            typeView = createUtil.createTextView(
                context, 0xFF505050.toInt(), par.scaleWidth(28f), null
            )
            par.applyLayoutParamsByType(
                par.typeRelative, typeView, par.wrapContent, par.getScaledWidth(40f),
                par.getScaledHeight(20f), par.getScaledWidth(89f)
            )
            typeView.gravity = Gravity.CENTER_VERTICAL
            container.addView(typeView)

            // 底部开始时间
            timeView = createUtil.createTextView(
                context, 0xFF73737D.toInt(), par.scaleWidth(22f), null
            )
            par.applyLayoutParamsByType(
                par.typeRelative, timeView, par.wrapContent, par.getScaledWidth(33f),
                par.getScaledHeight(20f), par.getScaledWidth(128f)
            )
            timeView.gravity = Gravity.CENTER_VERTICAL
            container.addView(timeView)

            // 右侧评分
            scoreView = createUtil.createTextView(
                context, 0xFFFF752D.toInt(), par.scaleWidth(55f), null
            )
            // -1 is the value of RelativeLayout.TRUE. END and RIGHT are both given so the
            // right-side alignment does not rely on RTL-aware rules alone.
            map[RelativeLayout.ALIGN_PARENT_END] = -1
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            par.applyRelativeMargins(
                scoreView, par.wrapContent, par.wrapContent,
                par.noMargin, par.getScaledWidth(105f),
                par.getScaledHeight(20f), par.noMargin, map
            )
            container.addView(scoreView)
        }

        /**
         * For example, 90 gives "90分" with suffixIndex 2. Characters 0–1 are bold, and character 2
         * is gray and passed with 0.4 to applyRelativeSize. indexOf always finds the suffix after
         * the number, because the number's text never contains 分, even for a negative such as
         * "-5分".
         */
        fun setScore(score: Int) {
            val suffix = "分"
            val scoreStr = "$score$suffix"
            val suffixIndex = scoreStr.indexOf(suffix)
            val sSb = CommonUtils.applyRelativeSize(scoreStr, 0.4f, suffixIndex, scoreStr.length)
            sSb.setSpan(StyleSpan(Typeface.BOLD), 0, suffixIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            sSb.setSpan(ForegroundColorSpan(0xFF73737D.toInt()),
                suffixIndex, scoreStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            scoreView.text = sSb
        }
    }
}
