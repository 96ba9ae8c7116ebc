/*
 * Shows a homework's cloud files in a RecyclerView, with one row per CloudDataBean. Each row's
 * views are built in code in VH's constructor, and VH exposes the parts that binding must change.
 * onBindViewHolder picks an icon path from fileType and, for type 8 only, shows either the score
 * group or the "本次未练习" label. It also wires row and score taps to the optional
 * OnItemClickListener. setDataList replaces the list and forces a full rebind. Until it gets a
 * non-empty list, the adapter reports zero rows.
 */
package com.zalrabex.duo.homework.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.duo.homework.R
import com.zalrabex.duo.homework.request.model.HomeworkInfoModel

/**
 * activity serves as the Context for every view the holders create, and it is also passed to the
 * image loader.
 */
class HwAffixAdp(val activity: AppCompatActivity) : 
    RecyclerView.Adapter<HwAffixAdp.VH>() {
    /**
     * Null and empty both mean no rows: getItemCount returns 0 and onBindViewHolder binds nothing.
     */
    private var dataList: List<HomeworkInfoModel.DataBean.CloudDataBean>? = null

    // 点击监听接口
    interface OnItemClickListener {
        /**
         * Fired by a tap on scoreLayout, which is visible only for fileType 8 rows with a score of
         * 0 or more. That view has its own click listener, so such a tap does not also reach
         * onItemClick.
         */
        fun onScoreClick(item: HomeworkInfoModel.DataBean.CloudDataBean)
        fun onItemClick(item: HomeworkInfoModel.DataBean.CloudDataBean)
    }

    /**
     * Stays null until setListener is called; while it is null, taps are still passed through the
     * repeat-click check but nothing is notified.
     */
    private var listener: OnItemClickListener? = null

    /**
     * Passing null detaches the listener; already bound rows keep their click handlers, but those
     * handlers then call nothing.
     */
    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * viewType is ignored: every row starts as the same empty LinearLayout, which VH's init block
     * fills with the icon, text column and labels.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LinearLayout(activity)
        return VH(view)
    }

    /**
     * The row tree is icon, then a vertical text column holding a RelativeLayout. That
     * RelativeLayout holds the name, a right-aligned score group and a right-aligned "本次未练习"
     * label. All lateinit views are assigned in init, so the getters can be called as soon as the
     * holder exists.
     */
    inner class VH(itemLayout: LinearLayout) : RecyclerView.ViewHolder(itemLayout) {
        private lateinit var icon: AppCompatImageView
        private lateinit var nameView: AppCompatTextView
        private lateinit var scoreLayout: LinearLayout

        fun getScoreLayout(): LinearLayout = scoreLayout

        fun getBestScoreText(): AppCompatTextView = bestScoreText

        fun getNameView(): AppCompatTextView = nameView

        fun getUnpracticedText(): AppCompatTextView = unpracticedText

        private lateinit var unpracticedText: AppCompatTextView
        private lateinit var bestScoreText: AppCompatTextView

        init {

            // 初始化视图工具类
            val layoutHelper = ParamsUtil.getInstance14()
            val viewUtil = CreateViewUtil.getLazyInstance()

            // The row height comes from layoutHelper.getScaledHeight(130f);
            // RecyclerView.LayoutParams is used because the RecyclerView is this view's direct
            // parent.
            itemLayout.apply {
                // 设置方向
                orientation = LinearLayout.HORIZONTAL
                // 设置布局参数
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    layoutHelper.getScaledHeight(130f) // 设置item高度
                )
                // 设置居中对齐
                gravity = Gravity.CENTER_VERTICAL
                // 设置背景颜色
                setBackgroundColor(Color.WHITE)
            }

            // 图标 ImageView
            icon = AppCompatImageView(activity).also { iconView ->
                layoutHelper.applyLayoutParamsByType(
                    layoutHelper.typeRelative, iconView,
                    layoutHelper.getScaledHeight(70f), // width
                    layoutHelper.getScaledHeight(70f), // height
                    layoutHelper.getScaledWidth(30f), // leftMargin
                    layoutHelper.noMargin
                )
                iconView.scaleType = ImageView.ScaleType.FIT_CENTER
                itemLayout.addView(iconView)
            }

            // 文本区域容器
            val textContainer = LinearLayout(activity).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_VERTICAL
                layoutHelper.applyLayoutParamsByTypeFull(
                    layoutHelper.typeRelative, this,
                    layoutHelper.matchParent,
                    layoutHelper.matchParent,
                    layoutHelper.getScaledWidth(20f),
                    layoutHelper.noMargin,
                    layoutHelper.getScaledWidth(30f),
                    layoutHelper.noMargin
                )
                itemLayout.addView(this)
            }

            // 名称容器
            val nameContainer = RelativeLayout(activity).apply {
                layoutHelper.applyLayoutParamsByType(
                    layoutHelper.typeLinear, this,
                    layoutHelper.matchParent,
                    layoutHelper.wrapContent,
                    layoutHelper.noMargin, // leftMargin
                    layoutHelper.noMargin // topMargin
                )
                textContainer.addView(this)
            }

            // 名称文本
            nameView = viewUtil.createTextView(
                activity,
                0xFF505050.toInt(),
                layoutHelper.scaleHeight(28f),
                TextUtils.TruncateAt.END // 使用ELLIPSIZE_END属性
            ).apply {
                layoutHelper.applyLayoutParamsByType(
                    layoutHelper.typeRelative, this,
                    layoutHelper.wrapContent,
                    layoutHelper.wrapContent,
                    layoutHelper.noMargin, // leftMargin
                    layoutHelper.noMargin // topMargin
                )
                setPadding(0, 0, 0, 0) // 移除默认内边距
                setPaddingRelative(0, 0, 0, 0) // 移除相对内边距
                setIncludeFontPadding(false) // 移除字体基线额外间距
                nameContainer.addView(this)
            }

            // 得分布局（使用 LinearLayout）
            scoreLayout = LinearLayout(activity).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutHelper.applyRelativeMargins(
                    this,
                    layoutHelper.wrapContent,
                    layoutHelper.wrapContent,
                    layoutHelper.noMargin,
                    layoutHelper.noMargin,
                    layoutHelper.getScaledWidth(30f),
                    layoutHelper.noMargin,
                    hashMapOf(
                        RelativeLayout.ALIGN_PARENT_RIGHT to RelativeLayout.TRUE,
                        RelativeLayout.ALIGN_PARENT_END to RelativeLayout.TRUE
                    ) // 靠右对齐
                )
                nameContainer.addView(this) // 添加到 nameContainer
                // Hidden on creation; onBindViewHolder shows it only for fileType 8 rows whose
                // score is 0 or more.
                visibility = View.GONE // 默认隐藏
            }

            // 最佳分数文本
            bestScoreText = viewUtil.createTextView(
                activity,
                0xFFF19946.toInt(),
                layoutHelper.scaleHeight(28f), // 使用与 nameView 一致的字体大小
                null
            ).apply {
                layoutHelper.applyLayoutParamsByType(
                    layoutHelper.typeLinear, this,
                    layoutHelper.wrapContent,
                    layoutHelper.wrapContent,
                    layoutHelper.noMargin, // leftMargin
                    layoutHelper.noMargin // topMargin
                )
                // Initial text only; binding overwrites it with the actual score before the group
                // is made visible.
                text = "本次最高分"
                scoreLayout.addView(this) // 添加到 scoreLayout
            }

            // 右侧箭头图标
            AppCompatImageView(activity).apply {
                setImageResource(R.drawable.arrow_right)
                layoutHelper.applyLayoutParamsByType(
                    layoutHelper.typeLinear, this,
                    layoutHelper.getScaledHeight(26f), // width
                    layoutHelper.getScaledHeight(26f), // height
                    layoutHelper.noMargin, // leftMargin
                    layoutHelper.noMargin // topMargin
                )
                scaleType = ImageView.ScaleType.FIT_END
                // Tints the arrow with the same orange as bestScoreText, so the score group reads
                // as one tappable unit.
                setColorFilter(0xFFF19946.toInt())
                scoreLayout.addView(this) // 添加到 scoreLayout
            }

            // “本次未练习”文本
            unpracticedText = viewUtil.createTextView(
                activity,
                0xFF9898A2.toInt(),
                layoutHelper.scaleHeight(28f), // 使用与 nameView 一致的字体大小
                null
            ).apply {
                layoutHelper.applyRelativeMargins(
                    this,
                    layoutHelper.wrapContent,
                    layoutHelper.wrapContent,
                    layoutHelper.noMargin,
                    layoutHelper.noMargin,
                    layoutHelper.getScaledWidth(30f),
                    layoutHelper.noMargin,
                    hashMapOf(
                        RelativeLayout.ALIGN_PARENT_RIGHT to RelativeLayout.TRUE,
                        RelativeLayout.ALIGN_PARENT_END to RelativeLayout.TRUE
                    ) // 靠右对齐
                )
                text = "本次未练习"
                nameContainer.addView(this) // 添加到 nameContainer
                // Shown by onBindViewHolder only for fileType 8 rows with a negative score.
                visibility = View.GONE // 默认隐藏
            }
        }

        /**
         * Sets a transparent background and a padding of getScaledHeight(13f). A recycled holder
         * may still carry the bordered background and 1-unit padding left by loadImage.
         */
        fun showFolderIcon() {
            // 文件夹类型时的设置
            icon.setBackgroundColor(Color.TRANSPARENT)
            val layoutHelper = ParamsUtil.getInstance14()
            val padding = layoutHelper.getScaledHeight(13f) // 文件夹图标内边距
            icon.setPadding(padding, padding, padding, padding)
            // setPaddingRelative exists only from API 17, hence the version check; the plain
            // setPadding above covers older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                icon.setPaddingRelative(padding, padding, padding, padding)
            }
            icon.setImageResource(R.drawable.ic_thumb_wenjianjia)
        }

        /**
         * Used for fileType 2. It gives the icon a light grey rounded background with a grey
         * stroke, and insets it by getScaledHeight(1f) so the stroke stays visible around the
         * picture. Loading itself is handed to LoadImageUtils.
         */
        fun loadImage(imageUrl: String) {
            // 创建一个 GradientDrawable
            val gradientDrawable = GradientDrawable().apply {
                setColor(0xFFF1F1F1.toInt()) // 设置背景颜色
                setStroke(
                    ParamsUtil.getInstance14().getScaledHeight(1f), // 描边宽度
                    0xFFD8D8D8.toInt() // 描边颜色
                )
                cornerRadius = ParamsUtil.getInstance14().scaleHeight(2f) // 圆角半径
            }

            // 设置背景为创建的 GradientDrawable
            icon.background = gradientDrawable

            // 设置内边距
            icon.setPadding(
                ParamsUtil.getInstance14().getScaledHeight(1f),
                ParamsUtil.getInstance14().getScaledHeight(1f),
                ParamsUtil.getInstance14().getScaledHeight(1f),
                ParamsUtil.getInstance14().getScaledHeight(1f)
            )
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                icon.setPaddingRelative(
                    ParamsUtil.getInstance14().getScaledHeight(1f),
                    ParamsUtil.getInstance14().getScaledHeight(1f),
                    ParamsUtil.getInstance14().getScaledHeight(1f),
                    ParamsUtil.getInstance14().getScaledHeight(1f)
                )
            }
            // 加载图片
            val imageSize = ParamsUtil.getInstance14().getScaledHeight(99f)
            // The check is case-sensitive: "a.png" gets the PNG placeholder, while "a.PNG" or
            // "a.jpg" get the JPEG one.
            val placeholderResId = if (imageUrl.endsWith(".png")) {
                R.drawable.msg_thumb_png
            } else {
                R.drawable.msg_thumb_jpeg
            }

            // The requested size is getScaledHeight(99f), and placeholderResId is handed over as
            // the fallback drawable.
            LoadImageUtils.getInstanceLazy().loadImageWithFallback(
                activity, icon, imageUrl, imageSize, placeholderResId
            )
        }

        /**
         * Clears the background and sets zero padding, so an icon set after loadImage or
         * showFolderIcon fills the view without their border or inset.
         */
        fun showIcon(resourceId: Int) {
            icon.setBackgroundColor(Color.TRANSPARENT)
            val layoutHelper = ParamsUtil.getInstance14()
            val padding = layoutHelper.getScaledHeight(0f) // 图标无内边距
            icon.setPadding(padding, padding, padding, padding)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                icon.setPaddingRelative(padding, padding, padding, padding)
            }
            icon.setImageResource(resourceId)
        }

    }

    /**
     * Binds by position: name text, icon by fileType, score labels for type 8, then new click
     * listeners. The listeners capture this row's itemData, so a recycled holder reports the item
     * it currently shows.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        // 检查并绑定数据
        if (!dataList.isNullOrEmpty()) {
            // The !! is needed because dataList is a mutable property and cannot be smart-cast
            // after the null check.
            val itemData = dataList!![position]

            itemData._id
            // A null name shows as an empty title rather than the text "null".
            val name = itemData.name ?: ""
            // 设置 nameView 的文本
            holder.getNameView().text = name

            // A missing fileType falls back to 7, so such rows show the folder icon. Values with
            // no branch, such as 9, get the zhanwei_fang icon from the else branch.
            val fileType = itemData.fileType ?: 7
            val imageUrl = itemData.url ?: ""

            // Both labels are hidden first because holders are reused. Without this, a row that
            // once showed a type-8 score would keep it after being rebound to another type.
            holder.getScoreLayout().visibility = View.GONE
            holder.getUnpracticedText().visibility = View.GONE

            // 根据不同类型设置图标
            when (fileType) {
                1 -> holder.showIcon(R.drawable.msg_thumb_mp4)
                2 -> holder.loadImage(imageUrl)
                3 -> holder.showIcon(R.drawable.msg_thumb_mp3)
                4 -> holder.showIcon(R.drawable.msg_thumb_ftp_zip)
                5 -> holder.showIcon(R.drawable.msg_thumb_musiz_zip)
                6 -> holder.showIcon(R.drawable.msg_thumb_pdf)
                7 -> holder.showFolderIcon()
                8 -> {
                    holder.showIcon(R.drawable.ic_thumb_jiezou)

                    // 处理接奏类型的分数显示
                    val score = itemData.score
                    // Example: score 85 shows the score group with "本次最高85分 ", while score -1
                    // hides that group and shows the "本次未练习" label instead.
                    if (score >= 0) {
                        holder.getScoreLayout().visibility = View.VISIBLE
                        holder.getUnpracticedText().visibility = View.GONE
                        holder.getBestScoreText().text = "本次最高" + score.toString() + "分 "
                    } else {
                        holder.getScoreLayout().visibility = View.GONE
                        holder.getUnpracticedText().visibility = View.VISIBLE
                    }
                }
                10 -> holder.showIcon(R.drawable.icon_genlian)
                else -> holder.showIcon(R.drawable.zhanwei_fang)
            }

            // 设置点击事件
            holder.itemView.setOnClickListener { view ->
                if (!CommonUtils.isRepeatClick1(500)) {
                    // Taps are dropped while CommonUtils.isRepeatClick1(500) returns true; with no
                    // listener set, a tap does nothing.
                    listener?.onItemClick(itemData)
                }
            }

            // Set on every row, even though the group stays hidden except on scored type-8 rows; a
            // GONE view receives no taps.
            holder.getScoreLayout().setOnClickListener { view ->
                if (!CommonUtils.isRepeatClick1(500)) {
                    listener?.onScoreClick(itemData)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (dataList.isNullOrEmpty()) 0
        else dataList!!.size
    }

    fun setDataList(list: List<HomeworkInfoModel.DataBean.CloudDataBean>?) {
        this.dataList = list
        // Every row is rebound, since nothing about which items changed is passed to the adapter.
        notifyDataSetChanged()
    }
}
