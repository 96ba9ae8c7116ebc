/*
 * Builds and fills the rows of a timeline-style homework list for a RecyclerView, with every row
 * view created in code rather than inflated. The VH constructor assembles a vertical root holding
 * a grey spacer, a year-month header, a divider and a fixed-height relative block with cover,
 * status badge, text lines and a rating row. onBindViewHolder then decides per position which of
 * these are visible and what they show. Header visibility comes from comparing each item's
 * creation time with the item before it, so the list order is the display order. setData replaces
 * the backing list, appendData extends it, both refresh everything, and taps reach the registered
 * OnItemClickListener.
 */
package com.brivotra.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.HomeworkVideoListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.brivotra.R
import com.brivotra.models.MineHwListModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.JsonUtils

/**
 * 作业列表 RecyclerView 适配器
 * <p>
 * 负责渲染时间轴样式的课程作业条目，包含：
 * - 年月分组：仅在首项及年份或月份变化时显示标题与分隔线
 * - 课程作业信息：封面图、作业状态、班级名、课程包、课程标题、提交时间等
 * - 作业评分：老师已评分的作业根据评分填充评星图标
 * - 点击事件回调：通过{@link OnItemClickListener}通知外部
 *
 * @see MineHwListModel.DataBean
 * @see VH
 */
class MineHwAdp(
    val context: Context
) : RecyclerView.Adapter<MineHwAdp.VH>() {

    /**
     * Held by reference, not copied, so appendData grows the very list passed to setData. It is
     * null until setData runs, and while it is null or empty getItemCount reports 0.
     */
    private var dataList: MutableList<MineHwListModel.DataBean>? = null

    /** 数据项点击回调 */
    interface OnItemClickListener {
        /**
         * Receives the position and item captured when the row was last bound, not looked up again
         * at tap time.
         */
        fun onItemClick(position: Int, item: MineHwListModel.DataBean)
    }

    /**
     * Only one listener is kept. The click handler in onBindViewHolder reads this field when the
     * tap happens, so a listener set after rows are bound still receives their clicks.
     */
    private var listener: OnItemClickListener? = null

    /**
     * 设置数据项点击回调
     *
     * @param listener 点击事件监听器，null 时清除回调
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * 追加数据到现有列表并刷新
     * <p>
     * 在已有数据末尾追加新数据，尚未设置数据时不做处理。
     *
     * @param hwData 要追加的作业数据列表
     */
    fun appendData(hwData: List<MineHwListModel.DataBean>) {
        // An empty batch returns early, so it causes no redundant full refresh.
        if (dataList != null && hwData.isNotEmpty()) {
            dataList!!.addAll(hwData)
            // Every visible row is rebound, not only the appended range, so headers and statuses
            // are recomputed across the list.
            notifyDataSetChanged()
        }
    }

    /**
     * 单项作业视图持有者
     * <p>
     * 持有单个 RecyclerView 条目的所有子控件引用，包括：
     * 年月分组标题、分隔线、封面图、状态标签、课程信息、评星等。
     *
     * @param itemV        条目根布局
     */
    inner class VH(itemV: BaseLinearLayout) : RecyclerView.ViewHolder(itemV) {

        /**
         * Every size in this holder comes from this helper, applied to design values such as 30f,
         * 200f or 261f.
         */
        private val util: ParamsUtil = ParamsUtil.getInstance14()
        /** 作业状态标签背景圆角半径（px） */
        private var cornerRadius: Float = 0f

        // ---- 年月分组区域 ----
        /** 年月分组标题文本，显示如 "2024.01" */
        val titleText: AppCompatTextView
        /** 年月分组顶部条目上部分隔线，与上一组的间距 */
        val topLine: View
        /** 年月标题底部细分隔线 */
        val titleDivider: View

        // ---- 封面与状态区域 ----
        /** 课程封面缩略图 */
        val coverImage: AppCompatImageView
        /** 封面中央的播放按钮图标 */
        val playBtn: AppCompatImageView
        /** 作业状态文本标签，位于封面左上角 */
        val statusText: AppCompatTextView

        // ---- 文字信息区域 ----
        /** 班级名称文本 */
        val nameText: AppCompatTextView
        /** 课程标题文本，由类别、课程类型和课程名组成 */
        val timeText: AppCompatTextView
        /** 课程包信息文本 */
        val classText: AppCompatTextView
        /** 作业提示文本，未提交时显示 */
        val descText: AppCompatTextView
        /** 学生提交作业时间文本 */
        val submitText: AppCompatTextView
        /** 提交时间右侧的作业状态文本 */
        val monthText: AppCompatTextView

        // ---- 评分区域 ----
        /** 不合格图标、恭喜合格文字及评星的容器布局 */
        val starsLayout: BaseLinearLayout
        /** 评星图标容器布局，其子View为选中/未选中的星形图标 */
        val scoreLayout: BaseLinearLayout

        /**
         * 根据状态设置状态文本的背景颜色及形状
         *
         * @param status 状态样式码：1、2、3、4，其他值按 1 处理
         */
        fun setStatusStyle(status: Int) {
            // Style codes used by onBindViewHolder: 2 when submitted with no positive teacherTime,
            // 3 when submitted with a positive teacherTime, 4 for submit status 2, and 1 for
            // everything else. Any code outside 1 to 4 falls back to the same color as 1.
            val color = when (status) {
                1 -> -1609404
                2 -> -11221367
                3 -> -11102479
                4 -> -1075402
                else -> -1609404
            }

            // 创建自定义背景
            val shape = GradientDrawable()
            // A fresh drawable is built on every call, so a recycled holder never keeps the
            // previous row's badge color.
            shape.setColor(color) // 设置背景颜色
            // cornerRadii takes four x/y radius pairs, clockwise from top-left. Only the
            // bottom-right pair is nonzero, because the badge sits in the cover's top-left corner.
            shape.cornerRadii = floatArrayOf(
                0f, 0f,  // 左上角
                0f, 0f,  // 右上角
                cornerRadius, cornerRadius,  // 右下角
                0f, 0f   // 左下角
            )
            // The background is replaced, not modified, so calling this several times on one
            // holder leaves no trace of earlier styles.
            statusText.background = shape
        }

        /**
         * 构造单项作业视图持有者
         * <p>
         * 根布局为竖直的线性布局，依次放入顶部间隔、年月标题、分隔线和课程信息区域；
         * 课程信息区域内的控件以相对布局方式排列。
         */
        init {
            // The init block only builds the view tree and applies no row data. Content and
            // visibility keep their defaults until onBindViewHolder sets them.
            val viewUtil = CreateViewUtil.getLazyInstance()
            // This must be assigned before setStatusStyle can run, because that method reads
            // cornerRadius for the badge's rounded corner.
            cornerRadius = util.scaleWidth(16f)
            // The root gets full width and wrap-content height, so its height follows whichever
            // children are visible. With the header shown, that is the scaled 20 + 100 + 1 + 261.
            // With spacer, header and divider all GONE, only the 261 block remains.
            util.applyLayoutParamsByType(
                util.typeDefault,
                itemV,
                util.matchParent,
                util.wrapContent,
                util.noMargin,
                util.noMargin
            )
            itemV.setBackgroundColor(Color.WHITE)
            // Children stack top to bottom in addView order: spacer, header, divider, then the
            // course block.
            itemV.orientation = LinearLayout.VERTICAL
            // The header uses paddH as both its left and its right padding.
            val paddH = util.getScaledWidth(30f) // 左右各30px


            // ===================================
            // topLine 20px
            // ===================================
            topLine = View(context).apply {
                // The id is the view's own hashCode. It lets RelativeLayout rules name this view
                // as an anchor without resource ids.
                id = hashCode()
                util.applyLayoutParamsByType(
                    util.typeLinear,
                    this@apply,
                    util.matchParent,
                    util.getScaledHeight(20f),
                    util.noMargin,
                    util.noMargin
                )
                // This grey spacer separates month groups. onBindViewHolder shows it only above a
                // header that follows another group.
                setBackgroundColor(ThemeColors.paleGray)
            }
            itemV.addView(topLine)


            // ===================================
            // TextView 100px，年月
            // ===================================
            titleText = viewUtil.createTextView(
                context,
                ThemeColors.charcoal,
                util.scaleHeight(34f),
                TextUtils.TruncateAt.END
            ).apply {
                id = hashCode()
                util.applyLayoutParamsByType(
                    util.typeLinear,
                    this@apply,
                    util.matchParent,
                    util.getScaledHeight(100f),
                    util.noMargin,
                    util.noMargin
                )
                // The header text is vertically centred in its fixed 100-unit height.
                gravity = Gravity.CENTER_VERTICAL
                setPadding(paddH, 0, paddH, 0)
                // Both padding setters get the same values, so left/right and start/end agree in
                // either layout direction.
                setPaddingRelative(paddH, 0, paddH, 0)
            }
            itemV.addView(titleText)


            // ===================================
            // line 1px，分割线
            // ===================================
            titleDivider = View(context).apply {
                id = hashCode()
                util.applyLayoutParamsByType(
                    util.typeLinear,
                    this@apply,
                    util.matchParent,
                    util.getScaledHeight(1f),
                    util.noMargin,
                    util.noMargin
                )
                // The divider sits under the header and is shown or hidden together with
                // titleText.
                setBackgroundColor(ThemeColors.paleGray)
            }
            itemV.addView(titleDivider)


            // ===================================
            // 课程信息 261
            // ===================================
            val homeContainer: RelativeLayout = BaseRelativeLayout(context).apply {
                // The course block has a fixed scaled height of 261, independent of text length.
                // Its lines are single-line with END truncation, or limited in the case of
                // descText.
                util.applyLayoutParamsByType(
                    util.typeLinear,
                    this@apply,
                    util.matchParent,
                    util.getScaledHeight(261f),
                    util.noMargin,
                    util.noMargin
                )
                background = CommonUtils.createPressedDrawable(
                    Color.WHITE,
                    ThemeColors.translucentBlack,
                    0f
                )
            }
            // Every remaining control is added to homeContainer and positioned by relative rules.
            itemV.addView(homeContainer)

            // 相对布局规则，各控件依次累加使用
            val rules = HashMap<Int, Int>()


            // The cover is square, with both sides taken from the scaled height of 200. It is the
            // anchor that every other control in this block refers to.
            coverImage = AppCompatImageView(context).apply {
                id = hashCode()
                val w = util.getScaledHeight(200f)
                util.applyLayoutParamsByType(
                    util.typeRelative,
                    this@apply,
                    w,
                    w,
                    util.getScaledWidth(30f),
                    util.getScaledHeight(30f)
                )
                // CENTER_CROP fills the square cover with any image shape, cropping the overflow.
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            homeContainer.addView(coverImage)

            // 中心播放按扭图标
            playBtn = AppCompatImageView(context)
            playBtn.id = playBtn.hashCode()
            // A 79-unit icon offset 60.5 units from the cover's top and left sits exactly in its
            // middle: 60.5 + 79 + 60.5 = 200, the cover's side.
            val playW = util.getScaledHeight(79f)
            val playH = util.getScaledHeight(79f)
            // Anchoring to the cover's top-left makes the offsets above relative to the cover, not
            // the container.
            rules[RelativeLayout.ALIGN_TOP] = coverImage.id
            rules[RelativeLayout.ALIGN_LEFT] = coverImage.id
            util.applyRelativeMargins(
                playBtn, playW, playH,
                util.getScaledHeight(60.5f),
                util.getScaledHeight(60.5f),
                util.noMargin, util.noMargin, rules
            )
            playBtn.scaleType = ImageView.ScaleType.FIT_CENTER
            playBtn.setImageResource(R.drawable.bofang_shipin)
            homeContainer.addView(playBtn)

            val statusPadWidth = util.getScaledWidth(20f) // 左右各20px
            // No truncation is passed for the badge. It wraps its status text, with horizontal
            // padding and a minimum width.
            statusText = viewUtil.createTextView(
                context, Color.WHITE,
                util.scaleHeight(24f),
                null
            ).apply {
                rules[RelativeLayout.ALIGN_TOP] = coverImage.id
                rules[RelativeLayout.ALIGN_LEFT] = coverImage.id
                // ALIGN_START is set along with ALIGN_LEFT, so the badge stays pinned to the
                // cover's corner under both the absolute and the relative alignment rules.
                rules[RelativeLayout.ALIGN_START] = coverImage.id
                util.applyRelativeRulesNoMargin(
                    this@apply,
                    util.wrapContent, util.getScaledHeight(36f), rules
                )
                setPaddingRelative(statusPadWidth, 0, statusPadWidth, 0)
                // The same padding is applied through both setters, so start/end and left/right
                // match.
                setPadding(statusPadWidth, 0, statusPadWidth, 0)
                gravity = Gravity.CENTER
                minimumWidth = util.getScaledWidth(106f)
                // Both minimums get the same scaled 106: minimumWidth is the View-level minimum
                // and minWidth the TextView one. Short status text still yields a badge at least
                // that wide.
                minWidth = util.getScaledWidth(106f)
            }
            homeContainer.addView(statusText)


            nameText = viewUtil.createTextView(
                context, ThemeColors.charcoal,
                util.scaleHeight(34f),
                TextUtils.TruncateAt.END
            ).apply {
                id = hashCode()

                rules[RelativeLayout.RIGHT_OF] =
                    coverImage.id //nameText在coverImage的右侧
                rules[RelativeLayout.ALIGN_TOP] =
                    coverImage.id //nameText的顶部与coverImage一起对齐
                util.applyRelativeMargins(
                    this@apply,
                    util.wrapContent, util.wrapContent,
                    util.getScaledWidth(20f),
                    util.noMargin,
                    util.getScaledWidth(30f),
                    util.noMargin,
                    rules
                )
                // Only the class name is bold, which sets it apart from the grey lines below it.
                setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            }
            homeContainer.addView(nameText)


            timeText = viewUtil.createTextView(
                context, ThemeColors.midGray,
                util.scaleHeight(28f),
                TextUtils.TruncateAt.END
            ).apply {
                id = hashCode()
                rules[RelativeLayout.RIGHT_OF] =
                    coverImage.id
                // timeText sits below nameText, and classText below timeText. Together they form a
                // three-line stack right of the cover, starting at the cover's top.
                rules[RelativeLayout.BELOW] =
                    nameText.id
                util.applyRelativeMargins(
                    this@apply,
                    util.wrapContent, util.wrapContent,
                    util.getScaledWidth(20f),
                    util.getScaledHeight(5f),
                    util.getScaledWidth(30f),
                    util.noMargin,
                    rules
                )
            }
            homeContainer.addView(timeText)


            classText = viewUtil.createTextView(
                context, ThemeColors.midGray,
                util.scaleHeight(28f),
                TextUtils.TruncateAt.END
            ).apply {
                id = hashCode()
                rules[RelativeLayout.RIGHT_OF] =
                    coverImage.id
                // The pack line comes third, and the rating row is anchored below it.
                rules[RelativeLayout.BELOW] =
                    timeText.id
                util.applyRelativeMargins(
                    this@apply,
                    util.wrapContent, util.wrapContent,
                    util.getScaledWidth(20f),
                    util.getScaledHeight(5f),
                    util.getScaledWidth(30f),
                    util.noMargin,
                    rules
                )
            }
            homeContainer.addView(classText)

            descText = viewUtil.createAppTextView(
                context,
                ThemeColors.darkGray,
                util.scaleHeight(28f),
                2,
                TextUtils.TruncateAt.END
            ).apply {
                id = hashCode()
                rules[RelativeLayout.RIGHT_OF] =
                    coverImage.id
                // descText and submitText both align to the cover's bottom and take the same spot.
                // onBindViewHolder shows descText for unsubmitted work and submitText with
                // monthText for submitted work, never both.
                rules[RelativeLayout.ALIGN_BOTTOM] =
                    coverImage.id
                util.applyRelativeMargins(
                    this@apply,
                    util.wrapContent, util.wrapContent,
                    util.getScaledWidth(20f),
                    util.noMargin,
                    util.getScaledWidth(30f),
                    util.noMargin,
                    rules
                )
                // The 1.2 multiplier adds spacing between the wrapped lines of the hint text.
                setLineSpacing(0f, 1.2f)
            }
            homeContainer.addView(descText)

            submitText = viewUtil.createTextView(
                context, -3355444,
                util.scaleHeight(24f),
                TextUtils.TruncateAt.END
            ).apply {
                id = hashCode()
                rules[RelativeLayout.RIGHT_OF] =
                    coverImage.id
                rules[RelativeLayout.ALIGN_BOTTOM] =
                    coverImage.id
                util.applyRelativeMargins(
                    this@apply,
                    util.wrapContent, util.wrapContent,
                    util.getScaledWidth(20f),
                    util.noMargin,
                    util.getScaledWidth(30f),
                    util.noMargin,
                    rules
                )
            }
            homeContainer.addView(submitText)

            monthText = viewUtil.createTextView(
                context, -3355444,
                util.scaleHeight(24f),
                TextUtils.TruncateAt.END
            ).apply {
                id = hashCode()
                // monthText follows submitText on the same baseline row, so the status words sit
                // right after the submission timestamp.
                rules[RelativeLayout.RIGHT_OF] =
                    submitText.id //monthText在submitText的右侧
                rules[RelativeLayout.ALIGN_BOTTOM] =
                    coverImage.id
                util.applyRelativeRulesNoMargin(
                    this@apply,
                    util.wrapContent, util.wrapContent,
                    rules
                )
            }
            homeContainer.addView(monthText)

            // 评分区域
            starsLayout = BaseLinearLayout(context).apply {
                // The rating row sits below the pack line and is hidden unless a teacher has
                // reviewed the submission.
                id = hashCode()
                rules[RelativeLayout.RIGHT_OF] =
                    coverImage.id
                rules[RelativeLayout.BELOW] =
                    classText.id //starsLayout在classText的下面
                util.applyRelativeMargins(
                    this@apply,
                    util.wrapContent, util.wrapContent,
                    util.getScaledWidth(19f),
                    util.noMargin,
                    util.noMargin,
                    util.noMargin,
                    rules
                )
                // Its children line up left to right and are vertically centred.
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            homeContainer.addView(starsLayout)

            // 不合格图标
            val noPass = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                util.applyLayoutParamsByType(
                    util.typeLinear,
                    this@apply,
                    util.getScaledHeight(42f), util.getScaledHeight(42f),
                    util.noMargin, util.noMargin
                )
                setImageResource(R.drawable.hw_nopass)
            }
            starsLayout.addView(noPass)
            noPass.visibility = View.GONE

            val pass = viewUtil.createTextView(
                context, ThemeColors.dividerGray,
                util.scaleHeight(28f),
                TextUtils.TruncateAt.END
            ).apply {
                util.applyLayoutParamsByTypeFull(
                    util.typeLinear,
                    this@apply,
                    util.wrapContent, util.wrapContent,
                    util.getScaledWidth(9f),
                    util.noMargin,
                    util.getScaledWidth(25f),
                    util.noMargin
                )
                text = context.getString(R.string.congratulations_to_pass)
            }
            starsLayout.addView(pass)
            pass.visibility = View.GONE


            // 评星图标
            scoreLayout = BaseLinearLayout(context).apply {
                // fillStars empties and refills this container on every bind for reviewed work, so
                // star icons never pile up across recycled rows.
                id = hashCode()
                util.applyLayoutParamsByType(
                    util.typeLinear,
                    this@apply,
                    util.wrapContent, util.wrapContent,
                    util.noMargin,
                    util.noMargin
                )
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            starsLayout.addView(scoreLayout)


            // ===================================
            // 底线 1px
            // ===================================
            val line = View(context).apply {
                setBackgroundColor(ThemeColors.paleGray)
            }
            // -1 is the value RelativeLayout treats as true for boolean verbs such as
            // ALIGN_PARENT_BOTTOM, pinning the line to the block's bottom edge.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
            util.applyRelativeMargins(
                line,
                util.matchParent, util.getScaledHeight(1f),
                util.getScaledWidth(29f),
                util.noMargin, util.noMargin,
                util.noMargin,
                rules
            )
            // The bottom line is added last, so it draws over any earlier sibling that overlaps
            // it.
            homeContainer.addView(line)
        }
    }

    /**
     * 设置全部数据并刷新
     *
     * @param list 作业数据列表
     */
    fun setData(list: MutableList<MineHwListModel.DataBean>?) {
        // The caller's list object is installed directly. Passing null or an empty list makes
        // getItemCount return 0, which clears the display.
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored; every row gets the same holder. Layout params for the new root are
     * applied inside VH's init block, not here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(
            BaseLinearLayout(context)
        )
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // With a null or empty list getItemCount is 0, so this guard stops a bind before any index
        // is read.
        if (dataList.isNullOrEmpty()) {
            return
        }
        val item = dataList!![position]

        // createAt is in seconds. A missing value becomes 0, and it is multiplied by 1000 for the
        // millisecond formatters, so 90 becomes 90000.
        val createAt = item.createAt ?: 0L
        val createAtMillis = createAt * 1000L
        // Year and month are formatted separately so they can be compared with the previous
        // item's.
        val curYear: String = CommonUtils.formatYear(createAtMillis)
        val curMonth: String = CommonUtils.formatMonth(createAtMillis)

        // The first row always shows header and divider but no spacer, since no group sits above
        // it. A later row shows all three only when its year or month differs from the row above.
        // Example: items from March, March, February give header without spacer, nothing, then
        // header with spacer.
        if (position == 0) {
            // 始终显示第一个
            holder.titleText.visibility = View.VISIBLE
            holder.titleDivider.visibility = View.VISIBLE
            holder.titleText.text =
                CommonUtils.formatMillis("yyyy.MM", createAtMillis)
            // 隐藏
            holder.topLine.visibility = View.GONE
        } else {
            // The neighbour is read from the data list, not from another holder, so the result
            // does not depend on which rows are on screen.
            val oldCreateAt = dataList!![position - 1].createAt ?: 0L
            val oldCreateAtMillis = oldCreateAt * 1000L
            val preYear: String = CommonUtils.formatYear(oldCreateAtMillis)
            val preMonth: String = CommonUtils.formatMonth(oldCreateAtMillis)
            // Year and month are compared as separate strings, so the same month in two different
            // years still starts a new group.
            if (preYear == curYear) {
                if (preMonth == curMonth) {
                    // Every branch sets all three visibilities because holders are recycled.
                    // Leaving one unset would carry the previous row's header state into this row.
                    holder.titleText.visibility = View.GONE
                    holder.titleDivider.visibility = View.GONE
                    holder.topLine.visibility = View.GONE
                } else {
                    // 显示
                    holder.titleText.visibility = View.VISIBLE
                    holder.titleDivider.visibility = View.VISIBLE
                    holder.titleText.text = CommonUtils
                        .formatMillis("yyyy.MM", createAtMillis)
                    holder.topLine.visibility = View.VISIBLE
                }
            } else {
                // 显示
                holder.titleText.visibility = View.VISIBLE
                holder.titleDivider.visibility = View.VISIBLE
                holder.titleText.text =
                    CommonUtils.formatMillis("yyyy.MM", createAtMillis)
                holder.topLine.visibility = View.VISIBLE
            }
        }

        // A missing class name shows as empty text rather than leaving the recycled row's old
        // name.
        holder.nameText.text = item.className ?: ""
        run {
            // The pack line appears only when packId is non-empty. For example, packName "A",
            // packNumber 3 and classHour 10 render as "A 3/10". Otherwise the fixed no-pack string
            // is shown.
            val packId = item.packId ?: ""
            val packName = item.packName ?: ""
            val classHour = item.classHour
            val packNumber = item.packNumber
            var packInfoStr = ""
            if (packId.isNotEmpty()) {
                packInfoStr =
                    "$packName $packNumber/$classHour"
            } else {
                packInfoStr = context.getString(R.string.mine_hw_no_pack)
            }
            holder.classText.text = packInfoStr
        }
        run {
            val category = item.category ?: ""
            val courseType = item.courseType ?: ""
            val courseName = item.courseName ?: ""
            // UserInfoUtil builds the title from category, course type and course name. Missing
            // parts are passed in as empty strings.
            val timeStr = UserInfoUtil.getInstance()
                .getCourseTitle(category, courseType, courseName)
            holder.timeText.text = timeStr
        }


        val homework = item.homework
        // Without a homework object these defaults apply, so status 0 sends the row into the
        // unsubmitted branch with style 1.
        var stuSubmitStatus = 0
        var submitContent = ""
        var submitTime: Long = 0
        var teacherTime: Long = 0
        if (homework != null) {
            submitTime = homework.submitTime ?: 0L
            teacherTime = homework.teacherTime ?: 0L
            submitContent = homework.submitContent ?: ""
            stuSubmitStatus = homework.stuSummitStatus ?: 0
        }
        var statusMsg = ""
        // Status 1 is the only submitted case. It shows the play icon, the timestamp and the
        // status beside it, and takes its cover from the submission.
        if (stuSubmitStatus == 1) {
            holder.playBtn.visibility = View.VISIBLE
            // 封面取提交内容中第一个视频的封面
            var coverUrl = ""
            // submitContent is parsed as a JSON list of video models, and only the first entry's
            // coverUrl is used. Empty content, an empty list or a null coverUrl all leave the URL
            // empty.
            if (!submitContent.isEmpty()) {
                val videoList = JsonUtils.parseList(
                    submitContent,
                    HomeworkVideoListModel::class.java
                )
                if (videoList != null && !videoList.isEmpty()) {
                    val videoModel = videoList[0]
                    val url = videoModel!!.coverUrl
                    if (url != null) {
                        coverUrl = url

                    }
                }
            }
            // The URL is passed even when empty, with zhanwei_fang as the fallback drawable. The
            // cover's current width is passed too; View.getWidth is 0 before the view has been
            // laid out.
            LoadImageUtils.getInstance()
                .loadImageWithFallback(
                    context, holder.coverImage, coverUrl,
                    holder.coverImage.width, R.drawable.zhanwei_fang
                )

            holder.descText.visibility = View.GONE
            holder.submitText.visibility = View.VISIBLE
            holder.monthText.visibility = View.VISIBLE
            // submitTime is in seconds, like createAt, and is scaled to milliseconds. A missing
            // value formats as epoch 0.
            holder.submitText.text = CommonUtils.formatMillis(
                "yyyy-MM-dd HH:mm",
                submitTime * 1000L
            )
            // teacherTime at or below 0 means no teacher review yet. This value, not teacherScore,
            // chooses between style 2 and style 3.
            if (teacherTime <= 0) {
                // 老师尚未评分
                statusMsg = context.getString(R.string.mine_hw_status1)
                holder.setStatusStyle(2)
                holder.starsLayout.visibility = View.GONE
                holder.monthText
                    .setText(context.getString(R.string.mine_hw_status1))
            } else {
                // 老师已评分，最多5星
                statusMsg = context.getString(R.string.mine_hw_status2)
                holder.setStatusStyle(3)
                holder.starsLayout.visibility = View.VISIBLE
                // Only the upper bound is clamped. A score of 7 gives five filled stars and no
                // empty ones; a score of 3 gives three filled and two empty.
                var teacherScore = item.teacherScore
                if (teacherScore > 5) {
                    teacherScore = 5
                }
                val scoreOn = teacherScore
                val scoreOut = 5 - scoreOn
                // This replaces all of scoreLayout's children, so the row always shows exactly
                // five icons for a score from 0 to 5.
                fillStars(holder.scoreLayout, scoreOn, scoreOut)
                holder.monthText
                    .setText(context.getString(R.string.mine_hw_status2))
            }
        } else {
            // Status 2 and every status other than 1 share one layout. They differ only in the
            // status string and the badge style, 4 versus 1.
            if (stuSubmitStatus == 2) {
                statusMsg = context.getString(R.string.mine_hw_status3)
                holder.setStatusStyle(4)
            } else {
                statusMsg = context.getString(R.string.mine_hw_status4)
                holder.setStatusStyle(1)
            }

            holder.playBtn.visibility = View.GONE
            // The fixed placeholder replaces any cover a recycled holder loaded for a submitted
            // row.
            holder.coverImage.setImageResource(R.drawable.hw_wsc)

            holder.descText.visibility = View.VISIBLE
            holder.descText
                .setText(context.getString(R.string.mine_look_hw_detail))

            holder.starsLayout.visibility = View.GONE
            holder.submitText.visibility = View.GONE
            // Hiding the submitted-only views and clearing monthText keeps nothing from a recycled
            // submitted row visible here.
            holder.monthText.visibility = View.GONE
            holder.monthText.text = ""
        }
        // The status string chosen by either branch is applied once here, after the badge style
        // has been set.
        holder.statusText.text = statusMsg
        // Each bind installs a new listener that captures this bind's position and item. Taps that
        // CommonUtils.isRepeatClick1(500) reports as repeats are dropped before the listener is
        // consulted.
        holder.itemView.setOnClickListener(View.OnClickListener { v: View? ->
            if (CommonUtils.isRepeatClick1(500)) {
                return@OnClickListener
            } else {
                // The listener field is read at tap time; when it is null the tap does nothing.
                if (listener != null) {
                    listener!!.onItemClick(position, item)
                    return@OnClickListener
                }
            }
        })
    }

    /**
     * Rebuilds the star row from scratch: old children are removed, then `on` selected icons and
     * `off` unselected icons are added in that order. Each icon is 28 by 28 scaled units with 2
     * units of horizontal margin. With on=3 and off=2 the row reads selected ×3, then unselected
     * ×2.
     */
    private fun fillStars(starsLayout: BaseLinearLayout, on: Int, off: Int) {
        val util = ParamsUtil.getInstance14()
        if (starsLayout.childCount > 0) {
            starsLayout.removeAllViews()
        }


        // A count of zero or below adds nothing of that kind.
        if (on > 0) {
            for (i in 0 until on) {
                val iv: View = AppCompatImageView(context).apply {
                    util.applyLayoutParamsByTypeFull(
                        util.typeLinear,
                        this@apply,
                        util.scaleWidth(28f).toInt(), util.scaleWidth(28f).toInt(),
                        util.scaleWidth(2f).toInt(),
                        util.noMargin,
                        util.scaleWidth(2f).toInt(),
                        util.noMargin
                    )
                    setImageResource(R.drawable.xing_xuanzhong)
                }
                starsLayout.addView(iv)
            }
        }
        if (off > 0) {
            for (i in 0 until off) {
                val iv: View = AppCompatImageView(context).apply {
                    util.applyLayoutParamsByTypeFull(
                        util.typeLinear,
                        this@apply,
                        util.scaleWidth(28f).toInt(), util.scaleWidth(28f).toInt(),
                        util.scaleWidth(2f).toInt(),
                        util.noMargin,
                        util.scaleWidth(2f).toInt(),
                        util.noMargin
                    )
                    setImageResource(R.drawable.xing_weixuan)
                }
                starsLayout.addView(iv)
            }
        }
    }

    override fun getItemCount(): Int {
        // Returns the live size of the shared list, which appendData can grow. A null or empty
        // list gives 0.
        return if (dataList.isNullOrEmpty()) 0 else dataList!!.size
    }
}
