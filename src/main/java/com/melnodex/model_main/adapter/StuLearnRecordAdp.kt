/*
 * Shows a student's learning records in a RecyclerView, building each row's view tree in code
 * instead of inflating a layout. onCreateViewHolder passes a bare LinearLayout to VHRecord, whose
 * init adds fixed sections to it: an other-class banner, a time and hours row, a title and status
 * row, a manual-deduction panel, a class rating block and a homework rating block.
 * onBindViewHolder reads one ListBean and uses its status code to fill texts and switch those
 * sections between VISIBLE and GONE, so a recycled row does not keep sections from its previous
 * record. Data comes in through setData, which replaces the list and redraws everything, and
 * addData, which appends to that same list. Row clicks go to the listener given to
 * setOnItemClickListener.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_main.R
import com.melnodex.model_main.models.StudyProgressModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.RatingStarView

/**
 * Single view type adapter: there is no getItemViewType override, so every row uses the same
 * VHRecord layout, and the status code only toggles sections inside it.
 */
class StuLearnRecordAdp(mContext: Context) :
    RecyclerView.Adapter<StuLearnRecordAdp.VHRecord>() {
    /**
     * Used by VHRecord's init (an inner class) to create every child view, and by the
     * ContextCompat drawable lookups for the rating stars.
     */
    val context: Context
    /**
     * Backing list. It is null until setData is called with a non-null list, and addData appends
     * to it in place, which is why it must be mutable.
     */
    private var items: MutableList<StudyProgressModel.DataBean.ListBean>? = null
    private var classNames: List<String>? = null
    /**
     * Optional and nullable: when it is null, clicks are swallowed in onBindViewHolder and no
     * callback runs.
     */
    private var listener: OnItemClickListener? = null

    init {
        this.context = mContext
    }

    // 添加数据
    fun addData(list: MutableList<StudyProgressModel.DataBean.ListBean>?) {
        // Appends only when there is something to add and a list already exists. If setData was
        // never called, or was called with null, the new records are silently dropped rather than
        // becoming the first page.
        if (list?.isNotEmpty() == true && items != null) {
            // The insertion index is the old size, read before addAll. Example: with 10 rows and 5
            // new ones, start is 10 and count is 5, so rows 10 through 14 are announced as
            // inserted and existing rows keep their positions.
            val start = items!!.size
            val count = list.size
            items!!.addAll(list)
            // A range insert lets RecyclerView animate just the new rows instead of rebinding the
            // whole list the way notifyDataSetChanged does.
            notifyItemRangeInserted(start, count)
        }
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both report 0 rows, so RecyclerView never asks to bind a
        // position when no data is present.
        return if (items == null || items!!.isEmpty()) {
            0
        } else items!!.size
    }

    override fun onBindViewHolder(
        holder: VHRecord,
        position: Int
    ) {
        // Defensive guard that matches getItemCount. With no items there is nothing to index, and
        // returning early leaves the holder untouched.
        if (items == null || items!!.isEmpty()) return
        val model = items!![position]

        // 时间
        val createAt = model.createAt ?: 0L
        // createAt is multiplied by 1000 before formatting because formatMillis takes
        // milliseconds. Example: 90 becomes 90000. A null createAt falls back to 0 and is still
        // formatted, not hidden.
        val timeAt = createAt * 1000L
        holder.tvTime.text = CommonUtils.formatMillis("yyyy-MM-dd  HH:mm", timeAt)

        // 老师评分
        val score = model.teacherScore
        // 老师名字
        val teacherName = model.teacherName ?: ""
        // 学习量
        val usedNumber = model.usedNumber ?: 0
        // 课程类别
        val category = model.category ?: ""
        // 课程分类
        val courseType = model.courseType ?: ""
        // 课程名称
        val courseName = model.courseName ?: ""
        // 课程包
        var packId = ""
        var packName = ""
        var packNumber = 0
        var classHour = 0
        // Course-pack values start as empty or zero and are overwritten only when classPackStruct
        // exists. Only the homework branch (status 4) reads them, and there an empty packId
        // selects the no-courseware text.
        val classPackStruct = model.classPackStruct
        if (classPackStruct != null) {
            packId = classPackStruct.packId ?: ""
            packName = classPackStruct.packName ?: ""
            packNumber = classPackStruct.packNumber ?: 0
            classHour = classPackStruct.classHour ?: 0
        }

        // 学习记录类别
        val status = model.status

        // 异班学习
        if (status != 3) {
            // Every status except 3 shows the class banner and its divider line. Status 3 has its
            // own class field inside the manual-deduction panel.
            holder.layoutDiffClass.visibility = View.VISIBLE
            holder.vLineDiffClass.visibility = View.VISIBLE
            val classId = model.classId
            val className = model.className ?: ""
            // Built from className and teacherName, each defaulted to an empty string. Example:
            // className "A" and teacherName "B" give "班级：A(B)". If both are null the result is
            // "班级：()".
            val infoText = "班级：" + className + "(" + teacherName + ")"
            holder.tvDiffClass.setText(infoText)
        } else {
            // Both the banner and its divider are hidden so that a recycled row that last showed
            // another status does not keep them.
            holder.layoutDiffClass.visibility = View.GONE
            holder.vLineDiffClass.visibility = View.GONE
        }

        // 课程类型
        val lessonType = model.lessonType ?: ""
        // 课时（已扣）
        var manualNumber = 0
        // Reset on every bind because only statuses 1, 2 and 5 turn the hours label back on.
        // Without this, a reused row would keep a stale hours value for status 3, 4 or unknown
        // codes.
        holder.tvClassHour.visibility = View.GONE
        // Defaults to empty, and only the live-lesson case and status 4 assign it. tvStatus is
        // written after the when, so any other status clears leftover text from a recycled row.
        var statusText = ""
        // Each branch sets the visibility of layoutClassStar, layoutHwStar and layoutConvert and
        // sets tvManualTitle. This explicit per-branch reset is what keeps recycled rows from
        // mixing sections of different statuses.
        when (status) {
            1 -> {
                holder.layoutHwStar.visibility = View.GONE
                holder.layoutConvert.visibility = View.GONE

                // 直播
                if (lessonType == "live") {
                    // A live lesson shows no class rating at all, only the "网课" tag on the right
                    // of the title row.
                    holder.layoutClassStar.visibility = View.GONE
                    statusText = "网课"
                } else {
                    // An offline lesson shows the rating block. tvNonArrival is hidden and the
                    // stars are shown explicitly because the 2/5 branch flips those two views the
                    // other way on a reused holder.
                    holder.layoutClassStar.visibility = View.VISIBLE
                    holder.tvNonArrival.visibility = View.GONE
                    holder.rsvClass.visibility = View.VISIBLE
                }
                // Deducted hours come from manual.number, with 0 when manual or its number is
                // null.
                manualNumber = model.manual?.number ?: 0
                holder.tvClassHour.visibility = View.VISIBLE
                // Shown as a negative amount. Example: number 2 gives "课时：-2", and a missing
                // manual gives "课时：-0".
                holder.tvClassHour.text = "课时：-$manualNumber"
                holder.tvManualTitle.text =
                    UserInfoUtil.instanceLazy.getCourseTitle(category, courseType, courseName)
                // The same teacherScore value drives both the class stars here and the homework
                // stars in status 4. The star view was built with 5 stars and a minimum of 0.
                holder.rsvClass.setSelectedResult(score)
            }

            // 旷课 / 请假
            2,
            5 -> {
                // Absence (2) and leave (5) share a branch: hours are deducted like a normal
                // lesson, but the rating block shows a text label in place of the stars.
                holder.layoutClassStar.visibility = View.VISIBLE
                holder.layoutHwStar.visibility = View.GONE
                holder.layoutConvert.visibility = View.GONE
                manualNumber = model.manual?.number ?: 0
                holder.tvClassHour.visibility = View.VISIBLE
                holder.tvClassHour.text = "课时：-$manualNumber"
                holder.tvManualTitle.text =
                    UserInfoUtil.instanceLazy.getCourseTitle(category, courseType, courseName)
                // This replaces the stars with the label. The status 1 branch restores the
                // opposite state for non-live lessons.
                holder.tvNonArrival.visibility = View.VISIBLE
                holder.rsvClass.visibility = View.GONE
                // Only 2 and 5 can reach this branch, so any status other than 2 here means leave.
                if (status == 2) {
                    holder.tvNonArrival.text = "旷课"
                } else {
                    holder.tvNonArrival.text = "请假"
                }
            }

            // 手动消课
            3 -> {
                // Manual deduction shows only the deduction panel. tvClassHour stays GONE from the
                // reset above, so the deducted amount appears in the title instead.
                holder.layoutClassStar.visibility = View.GONE
                holder.layoutHwStar.visibility = View.GONE
                holder.layoutConvert.visibility = View.VISIBLE
                var resetClassName = ""
                var resetClassEndTime = 0L
                var resetTeacherName = ""
                var resetReason = ""
                val manual = model.manual
                if (manual != null) {
                    // When manual is null, every field keeps its default: amount 0, end time 0,
                    // and empty teacher, reason and class. The panel is still shown with those
                    // values.
                    manualNumber = manual.number ?: 0
                    // 下课时间
                    resetClassEndTime = manual.endClassTime ?: 0L
                    // 修改老师
                    resetTeacherName = manual.editTeacherName ?: ""
                    // 修改原因
                    resetReason = manual.remark ?: ""
                    // 消课班级
                    resetClassName = manual.className ?: ""
                }
                // If the deduction record carries no class name, the record's own className is
                // used, so the class row is filled whenever either source has a value.
                if (resetClassName.isEmpty()) {
                    resetClassName = model.className ?: ""
                }
                // Example: manual.number 3 gives the title "手动消课 -3".
                holder.tvManualTitle.text = "手动消课 -$manualNumber"
                // Example: editTeacherName "T" gives "T 手动扣课消". A null editor name leaves a
                // leading space before the fixed text.
                holder.tvInfoLeft.text = "$resetTeacherName 手动扣课消"
                holder.tvResetReason.text = resetReason
                holder.tvTeacher.text = teacherName
                holder.tvResetClass.text = resetClassName
                // The end time is stored in seconds like createAt, so it is multiplied by 1000
                // before formatting. A missing value formats as 0 ms instead of hiding the row.
                holder.tvClassEndTime.text = CommonUtils.formatMillis(
                    "yyyy-MM-dd  HH:mm",
                    resetClassEndTime * 1000L
                )
            }

            // Homework records show only the homework rating block. Its two inner states, waiting
            // and commented, are chosen below.
            4 -> {
                holder.layoutClassStar.visibility = View.GONE
                holder.layoutHwStar.visibility = View.VISIBLE
                holder.layoutConvert.visibility = View.GONE
                holder.tvManualTitle.text = "作业"

                // 课程包信息
                if (packId.isNotEmpty()) {
                    // Example: packName "P", packNumber 3 and classHour 12 give "P 3/12" on the
                    // right of the title row.
                    statusText = "$packName $packNumber/$classHour"
                } else {
                    // An empty packId, including the case where classPackStruct is null, shows
                    // "无课件" in place of pack progress.
                    statusText = "无课件"
                }
                // 作业评论：homework
                val homework = model.homework
                // A missing homework object hides both the waiting line and the comment block,
                // leaving only the "作业评分" header inside layoutHwStar.
                if (homework != null) {
                    val teacherTime = homework.teacherTime ?: 0L
                    // A positive teacherTime is the only signal that the teacher has reviewed the
                    // homework. Zero or null shows the waiting line instead of stars.
                    if (teacherTime > 0) {
                        // 显示五星
                        holder.llNoComment.visibility = View.GONE
                        holder.llCommment.visibility = View.VISIBLE

                        // 点评
                        holder.rsvHw.setSelectedResult(score)
                        // 内容
                        val teacherContent = homework.teacherContent ?: ""
                        // The teacher name is prefixed to the comment. Example: teacherName "B"
                        // and content "good" give "B点评：good".
                        holder.tvComment.text = teacherName + "点评：" + teacherContent
                        // 点评时间
                        holder.tvCommentTime.text = CommonUtils.formatMillis(
                            "yyyy-MM-dd  HH:mm",
                            teacherTime * 1000L
                        )
                    } else {
                        // 显示已提交
                        holder.llNoComment.visibility = View.VISIBLE
                        // Reviewed and not-reviewed states are exclusive, so each path sets both
                        // views and a recycled row cannot show both.
                        holder.llCommment.visibility = View.GONE
                    }
                } else {
                    // 都不显示
                    holder.llNoComment.visibility = View.GONE
                    // Both are hidden here for the same reason: these views are reused across
                    // records.
                    holder.llCommment.visibility = View.GONE
                }
            }

            else -> {
                // Any unlisted status code shows only the title row and, unless the status is 3,
                // the class banner. Every optional block is hidden.
                holder.layoutClassStar.visibility = View.GONE
                holder.layoutHwStar.visibility = View.GONE
                holder.layoutConvert.visibility = View.GONE
                holder.tvManualTitle.text =
                    UserInfoUtil.instanceLazy.getCourseTitle(category, courseType, courseName)
            }
        }
        // Written on every bind, including with an empty string, so the right side of the title
        // row never keeps text from an earlier record.
        holder.tvStatus.text = statusText

        /**
         * Item点击事件
         */
        holder.itemView.setOnClickListener { view ->
            if (!CommonUtils.isRepeatClick1(500)) {
                // The callback runs only when CommonUtils.isRepeatClick1(500) returns false and a
                // listener is set. It receives the position and model captured when this row was
                // bound.
                if (listener != null) {
                    listener?.onItemClick(view, position, model)
                }
            }
        }
    }

    /**
     * viewType is ignored because the adapter has a single layout. The whole row hierarchy is
     * built inside VHRecord's constructor.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VHRecord {
        // 创建布局
        val itemView = LinearLayout(context)
        // The holder's init sets this LinearLayout's orientation, background and RecyclerView
        // layout params, so none are needed here.
        return VHRecord(itemView)
    }

    /**
     * 设置数据源
     */
    fun setData(
        items: MutableList<StudyProgressModel.DataBean.ListBean>?,
        classNames: List<String>?
    ) {
        // classNames is stored alongside the records. Both are replaced together before the full
        // refresh.
        this.classNames = classNames
        // The adapter keeps the caller's list object itself, so later addData calls add to that
        // same list. Passing null empties the view and disables addData until a non-null list is
        // set.
        this.items = items
        // A full refresh is used because the new list may differ in size and content from the old
        // one at every position.
        notifyDataSetChanged()
    }

    /**
     * 设置点击的监听接口
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        // Passing null removes the listener, after which clicks do nothing.
        this.listener = listener
    }

    /**
     * Inner so that it can reach the adapter's context. It owns every child view of a row, and
     * onBindViewHolder only writes texts and visibilities into them.
     */
    inner class VHRecord(itemV: LinearLayout) :
        RecyclerView.ViewHolder(itemV) {
        /**
         * Every lateinit field is assigned unconditionally in init, so all of them are ready
         * before the holder is returned to onBindViewHolder.
         */
        lateinit var layoutDiffClass: LinearLayout
        lateinit var tvDiffClass: AppCompatTextView
        lateinit var vLineDiffClass: View
        /**
         * The four views read for every status are vals that init must assign before it finishes.
         */
        val tvTime: AppCompatTextView
        val tvClassHour: AppCompatTextView
        val tvManualTitle: AppCompatTextView
        val tvStatus: AppCompatTextView

        // 订正
        lateinit var layoutConvert: RelativeLayout
        lateinit var tvInfoLeft: AppCompatTextView
        lateinit var tvResetReason: AppCompatTextView
        lateinit var tvResetClass: AppCompatTextView
        lateinit var tvClassEndTime: AppCompatTextView

        // 课堂五星：1
        lateinit var layoutClassStar: LinearLayout
        lateinit var tvNonArrival: AppCompatTextView
        lateinit var rsvClass: RatingStarView

        // 作业五星：4
        lateinit var layoutHwStar: LinearLayout
        lateinit var llNoComment: LinearLayout
        lateinit var llCommment: LinearLayout
        lateinit var rsvHw: RatingStarView
        lateinit var tvComment: AppCompatTextView
        lateinit var tvCommentTime: AppCompatTextView
        lateinit var tvTeacher: AppCompatTextView

        /**
         * Children are added to itemV in a fixed order, from top to bottom: spacer, other-class
         * banner, divider, time/hours row, title/status row, deduction panel, class rating block,
         * homework rating block.
         */
        init {
            val paramsUtil = ParamsUtil.instance
            val creator = CreateViewUtil.getLazyInstance()
            // One map is reused for every relative-rule call in this init. Entries are only added
            // or overwritten, never removed, so each call receives every rule put into the map
            // before it.
            val relativeRules = HashMap<Int, Int>()

            /** ----------- 异班学习 [layoutDiffClass] ----------- */
            itemV.orientation = LinearLayout.VERTICAL
            // The white background sits behind the whole row. The top spacer below separates
            // consecutive rows visually.
            itemV.setBackgroundColor(Color.WHITE)
            // Set explicitly because the LinearLayout is created without a parent: the row fills
            // the list's width and wraps its height.
            itemV.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            // An empty view used only as vertical spacing at the top of every row. It is never
            // toggled.
            val lineTop = View(context)
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                lineTop,
                paramsUtil.matchParent,
                paramsUtil.getScaledHeight(10f),
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            itemV.addView(lineTop)
            // The other-class banner. onBindViewHolder shows it for every status except 3.
            layoutDiffClass = LinearLayout(context)
            layoutDiffClass.orientation = LinearLayout.HORIZONTAL
            layoutDiffClass.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                layoutDiffClass,
                paramsUtil.matchParent,
                paramsUtil.getScaledHeight(94f),
                paramsUtil.getScaledWidth(30f),
                paramsUtil.noMargin
            )
            itemV.addView(layoutDiffClass)
            val imvDiffClass = AppCompatImageView(context)
            imvDiffClass.scaleType = ImageView.ScaleType.FIT_CENTER
            imvDiffClass.setImageResource(R.drawable.learn_lishi)
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                imvDiffClass,
                paramsUtil.getScaledHeight(34f),
                paramsUtil.getScaledHeight(34f),
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(3f)
            )
            layoutDiffClass.addView(imvDiffClass)
            // The banner icon is created and added but kept GONE, so only the text appears.
            imvDiffClass.visibility = View.GONE
            // Long class and teacher names are ellipsized at the end instead of wrapping inside
            // the fixed-height banner.
            tvDiffClass = creator.createTextView(
                context,
                ThemeColors.midGray,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvDiffClass,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            tvDiffClass.setPadding(0, 0, 0, 0)
            tvDiffClass.setPadding(0, 0, 0, 0)
            tvDiffClass.setIncludeFontPadding(false)
            tvDiffClass.gravity = Gravity.CENTER_VERTICAL
            layoutDiffClass.addView(tvDiffClass)

            // 异班学习-分割线
            vLineDiffClass = View(context)
            // The divider under the banner. It is shown and hidden together with layoutDiffClass.
            vLineDiffClass.setBackgroundColor(ThemeColors.borderGray)
            paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeLinear,
                vLineDiffClass,
                paramsUtil.matchParent,
                paramsUtil.getScaledHeight(1f),
                paramsUtil.getScaledWidth(30f),
                paramsUtil.noMargin,
                paramsUtil.getScaledWidth(30f),
                paramsUtil.noMargin
            )
            itemV.addView(vLineDiffClass)
            // 创建时间与课时布局
            val layoutDate = RelativeLayout(context)
            // A relative row holding the time on the left and the deducted hours aligned to the
            // right in the same line.
            paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeLinear,
                layoutDate,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getScaledWidth(30f),
                paramsUtil.getScaledHeight(30f),
                paramsUtil.getScaledWidth(30f),
                paramsUtil.noMargin
            )
            itemV.addView(layoutDate)
            // 时间
            tvTime = creator.createAppTextView(
                context,
                Color.LTGRAY,
                paramsUtil.scaleHeight(24f),
                null, null
            )
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeRelative,
                tvTime,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            tvTime.setPadding(0, 0, 0, 0)
            tvTime.setPadding(0, 0, 0, 0)
            tvTime.setIncludeFontPadding(false)
            // Filled with the formatted createAt on every bind.
            layoutDate.addView(tvTime)
            // 课时
            tvClassHour = creator.createAppTextView(
                context,
                Color.LTGRAY,
                paramsUtil.scaleHeight(24f),
                null, null
            )
            tvClassHour.setPadding(0, 0, 0, 0)
            tvClassHour.setPadding(0, 0, 0, 0)
            tvClassHour.setIncludeFontPadding(false)
            // Both right and end alignment are set so that the hours label sits at the right edge
            // of the row.
            relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            relativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            paramsUtil.applyRelativeRulesNoMargin(
                tvClassHour,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                relativeRules
            )
            layoutDate.addView(tvClassHour)
            // Starts hidden. onBindViewHolder shows it only for statuses 1, 2 and 5.
            tvClassHour.visibility = View.GONE

            // 创建课程包信息 + 状态 + 科目
            val layoutPack = RelativeLayout(context)
            // The title row. The title fills it, and the status text is placed over its right side
            // by relative alignment.
            paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeLinear,
                layoutPack,
                paramsUtil.matchParent,
                paramsUtil.getScaledHeight(84f),
                paramsUtil.getScaledWidth(30f),
                paramsUtil.noMargin,
                paramsUtil.getScaledWidth(30f),
                paramsUtil.noMargin
            )
            itemV.addView(layoutPack)
            // 课程标题
            tvManualTitle = creator.createTextView(
                context, -0xafafb0, paramsUtil.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
            // Every bind sets the title: a course title, "手动消课 -n" or "作业", depending on status.
            tvManualTitle.setPadding(0, 0, 0, 0)
            tvManualTitle.setPadding(0, 0, 0, 0)
            tvManualTitle.setIncludeFontPadding(false)
            // Filling the whole row keeps the title vertically centred against the row height. An
            // overly long title is ellipsized at the end.
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeRelative,
                tvManualTitle,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            tvManualTitle.gravity = Gravity.CENTER_VERTICAL
            layoutPack.addView(tvManualTitle)
            // 状态
            tvStatus = creator.createTextView(
                context,
                -0x64645b,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            tvStatus.setPadding(0, 0, 0, 0)
            tvStatus.setPadding(0, 0, 0, 0)
            tvStatus.setIncludeFontPadding(false)
            // 右对齐
            relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // ALIGN_PARENT_END is only understood from API 17, so it is added conditionally.
            // ALIGN_PARENT_RIGHT, already in the map, covers older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                relativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            // Status text is right-aligned and as tall as the row, then centred vertically to line
            // up with the title.
            paramsUtil.applyRelativeRulesNoMargin(
                tvStatus,
                paramsUtil.wrapContent,
                paramsUtil.matchParent,
                relativeRules
            )
            tvStatus.gravity = Gravity.CENTER_VERTICAL
            layoutPack.addView(tvStatus)

            /** ----------- 订正 [layoutConvert] ----------- */
            layoutConvert = RelativeLayout(context)
            // The manual-deduction panel. It is visible only for status 3 and holds five rows
            // stacked with BELOW rules.
            paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeLinear,
                layoutConvert,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getScaledWidth(30f),
                paramsUtil.noMargin,
                paramsUtil.getScaledWidth(30f),
                paramsUtil.getScaledHeight(40f)
            )
            // A tinted background marks the panel apart from the white row around it.
            layoutConvert.setBackgroundColor(-0x50506)
            // 设置内边距
            val padding0 = paramsUtil.getScaledHeight(30f)
            val padding1 = paramsUtil.getScaledWidth(30f)
            // Padding is applied both as left/right and as start/end, so it is the same in
            // left-to-right and right-to-left layouts.
            layoutConvert.setPadding(padding1, padding0, padding1, padding0)
            layoutConvert.setPaddingRelative(padding1, padding0, padding1, padding0)
            itemV.addView(layoutConvert)

            // a 布局
            val layoutA = LinearLayout(context)
            // RelativeLayout.BELOW refers to siblings by id, and views built in code have none, so
            // each anchor row gets its hash code as an id.
            layoutA.id = layoutA.hashCode()
            layoutA.orientation = LinearLayout.HORIZONTAL
            layoutA.gravity = Gravity.BOTTOM
            paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeRelative,
                layoutA,
                paramsUtil.matchParent,
                paramsUtil.getScaledHeight(56f),
                paramsUtil.noMargin,
                paramsUtil.noMargin,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            // Row A is the first row in the panel, so it has no BELOW rule. The next row is
            // anchored to its id.
            layoutConvert.addView(layoutA)
            // 1.1 info
            tvInfoLeft = creator.createTextView(
                context,
                ThemeColors.midGray,
                paramsUtil.scaleHeight(28f),
                null
            )
            // tvInfoLeft shows the editing teacher's line. It is bottom-aligned so its text sits
            // on the bottom edge of row A.
            tvInfoLeft.id = tvInfoLeft.hashCode()
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvInfoLeft,
                paramsUtil.wrapContent,
                paramsUtil.matchParent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            tvInfoLeft.gravity = Gravity.BOTTOM
            tvInfoLeft.setPadding(0, 0, 0, 0)
            tvInfoLeft.setPadding(0, 0, 0, 0)
            tvInfoLeft.setIncludeFontPadding(false)
            layoutA.addView(tvInfoLeft)

            // b 布局
            val layoutB = LinearLayout(context)
            layoutB.id = layoutB.hashCode()
            layoutB.orientation = LinearLayout.HORIZONTAL
            // Overwriting BELOW for each row chains them: B below A, C below B, D below C and E
            // below D. Changing the order of these puts changes the stacking.
            relativeRules[RelativeLayout.BELOW] = layoutA.id
            // Row B holds the fixed label "修改原因：" followed by tvResetReason, which each status 3
            // bind fills with manual.remark.
            paramsUtil.applyRelativeMarginsRule(
                layoutB,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(11f),
                paramsUtil.noMargin,
                paramsUtil.noMargin,
                relativeRules
            )
            layoutConvert.addView(layoutB)
            // 2.1 修改原因
            val tvResetReasonLabel = creator.createAppTextView(
                context,
                ThemeColors.silverGray,
                paramsUtil.scaleHeight(24f),
                null, null
            )
            tvResetReasonLabel.id = tvResetReasonLabel.hashCode()
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvResetReasonLabel,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            // Fixed label text. Only the value view next to it changes per record.
            tvResetReasonLabel.text = "修改原因："
            tvResetReasonLabel.setPadding(0, 0, 0, 0)
            tvResetReasonLabel.setPadding(0, 0, 0, 0)
            tvResetReasonLabel.setIncludeFontPadding(false)
            layoutB.addView(tvResetReasonLabel)

            tvResetReason = creator.createAppTextView(
                context,
                ThemeColors.silverGray,
                paramsUtil.scaleHeight(24f),
                null, null
            )
            tvResetReason.id = tvResetReason.hashCode()
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvResetReason,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            tvResetReason.setPadding(0, 0, 0, 0)
            tvResetReason.setPadding(0, 0, 0, 0)
            tvResetReason.setIncludeFontPadding(false)
            layoutB.addView(tvResetReason)

            // c 布局
            val layoutC = LinearLayout(context)
            layoutC.id = layoutC.hashCode()
            layoutC.orientation = LinearLayout.HORIZONTAL
            // Row C is anchored under row B.
            relativeRules[RelativeLayout.BELOW] = layoutB.id
            paramsUtil.applyRelativeMarginsRule(
                layoutC,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(11f),
                paramsUtil.noMargin,
                paramsUtil.noMargin,
                relativeRules
            )
            layoutConvert.addView(layoutC)
            // 3.1 课消属于
            val tvDiffClassLabel = creator.createAppTextView(
                context,
                ThemeColors.silverGray, paramsUtil.scaleHeight(24f),
                null, null
            )
            tvDiffClassLabel.id = tvDiffClassLabel.hashCode()
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvDiffClassLabel,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            // Despite the label's position, the value view next to it is tvTeacher, which each
            // status 3 bind fills with the record's teacherName.
            tvDiffClassLabel.text = "课消属于："
            tvDiffClassLabel.setPadding(0, 0, 0, 0)
            tvDiffClassLabel.setPadding(0, 0, 0, 0)
            tvDiffClassLabel.setIncludeFontPadding(false)
            layoutC.addView(tvDiffClassLabel)

            // tvTeacher is written only in the status 3 branch, so it is not visible for other
            // records.
            tvTeacher = creator.createAppTextView(
                context,
                ThemeColors.silverGray,
                paramsUtil.scaleHeight(24f),
                null, null
            )
            tvTeacher.id = tvTeacher.hashCode()
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvTeacher,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            tvTeacher.setPadding(0, 0, 0, 0)
            tvTeacher.setPadding(0, 0, 0, 0)
            tvTeacher.setIncludeFontPadding(false)
            layoutC.addView(tvTeacher)

            // d 布局
            val layoutD = LinearLayout(context)
            layoutD.id = layoutD.hashCode()
            layoutD.orientation = LinearLayout.HORIZONTAL
            // Row D is anchored under row C and holds "消课班级：" plus tvResetClass, which takes the
            // deduction's class name or falls back to the record's className.
            relativeRules[RelativeLayout.BELOW] = layoutC.id
            paramsUtil.applyRelativeMarginsRule(
                layoutD,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(11f),
                paramsUtil.noMargin,
                paramsUtil.noMargin,
                relativeRules
            )
            layoutConvert.addView(layoutD)
            // 4.1 消课班级
            val tvResetClassLabel = creator.createAppTextView(
                context,
                ThemeColors.silverGray, paramsUtil.scaleHeight(24f),
                null, null
            )
            tvResetClassLabel.id = tvResetClassLabel.hashCode()
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvResetClassLabel,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            tvResetClassLabel.text = "消课班级："
            tvResetClassLabel.setPadding(0, 0, 0, 0)
            tvResetClassLabel.setPadding(0, 0, 0, 0)
            tvResetClassLabel.setIncludeFontPadding(false)
            layoutD.addView(tvResetClassLabel)

            tvResetClass = creator.createAppTextView(
                context,
                ThemeColors.silverGray,
                paramsUtil.scaleHeight(24f),
                null, null
            )
            tvResetClass.id = tvResetClass.hashCode()
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvResetClass,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            tvResetClass.setPadding(0, 0, 0, 0)
            tvResetClass.setPadding(0, 0, 0, 0)
            tvResetClass.setIncludeFontPadding(false)
            layoutD.addView(tvResetClass)

            // e 布局
            val layoutE = LinearLayout(context)
            layoutE.id = layoutE.hashCode()
            layoutE.orientation = LinearLayout.HORIZONTAL
            // Row E is the last row and the only one that nothing is anchored to, so it does not
            // need to be a BELOW target.
            relativeRules[RelativeLayout.BELOW] = layoutD.id
            // Row E has a larger top margin and a bottom margin, which give the panel its spacing
            // under the end-time line.
            paramsUtil.applyRelativeMarginsRule(
                layoutE,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(14f),
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(30f),
                relativeRules
            )
            layoutConvert.addView(layoutE)
            // 5.1 下课时间
            val tvClassEndTimeLabel = creator.createAppTextView(
                context,
                ThemeColors.silverGray,
                paramsUtil.scaleHeight(24f),
                null, null
            )
            tvClassEndTimeLabel.id = tvClassEndTimeLabel.hashCode()
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvClassEndTimeLabel,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            // Unlike the other labels, this label and its value keep their font padding, because
            // setPadding and setIncludeFontPadding are not called on them.
            tvClassEndTimeLabel.text = "下课时间："
            layoutE.addView(tvClassEndTimeLabel)

            tvClassEndTime = creator.createAppTextView(
                context,
                ThemeColors.silverGray,
                paramsUtil.scaleHeight(24f),
                null, null
            )
            tvClassEndTime.id = tvClassEndTime.hashCode()
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvClassEndTime,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            layoutE.addView(tvClassEndTime)

            /** ----------- 课堂五星 1 ----------- */
            layoutClassStar = LinearLayout(context)
            // The class rating block, shown for offline lessons (status 1) and for absence or
            // leave (2, 5). It holds a header, a text label and the stars, and bind shows either
            // the label or the stars.
            layoutClassStar.orientation = LinearLayout.VERTICAL
            paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeLinear,
                layoutClassStar,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getScaledWidth(30f),
                paramsUtil.getScaledHeight(20f),
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(40f)
            )
            itemV.addView(layoutClassStar)
            val tvStarLabel = creator.createTextView(
                context,
                ThemeColors.charcoal,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            tvStarLabel.text = "课堂评分"
            tvStarLabel.setPadding(0, 0, 0, 0)
            tvStarLabel.setPadding(0, 0, 0, 0)
            tvStarLabel.setIncludeFontPadding(false)
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvStarLabel,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            layoutClassStar.addView(tvStarLabel)
            tvNonArrival = creator.createTextView(
                context,
                ThemeColors.midGray,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            tvNonArrival.setPadding(0, 0, 0, 0)
            tvNonArrival.setPadding(0, 0, 0, 0)
            tvNonArrival.setIncludeFontPadding(false)
            // Placeholder text only. Every bind that shows this label replaces it with "旷课" or
            // "请假".
            tvNonArrival.text = "未到 未上课"
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvNonArrival,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(28f)
            )
            layoutClassStar.addView(tvNonArrival)
            // The class rating stars are read-only. onBindViewHolder sets the score and shows them
            // only for offline status 1 lessons.
            rsvClass = RatingStarView(context)
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                rsvClass,
                paramsUtil.getScaledWidth(505f),
                paramsUtil.getScaledWidth(65f),
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(28f)
            )
            layoutClassStar.addView(rsvClass)
            // 5 stars, minimum 0, two drawables for selected and unselected, and clicks disabled
            // so the user cannot change the displayed score. layoutStars is called last, after all
            // sizes and drawables are set.
            rsvClass.setStarSize(
                paramsUtil.getScaledWidth(68f),
                paramsUtil.getScaledWidth(64f)
            ).setDividerSize(paramsUtil.getScaledWidth(40f))
                .setStarCount(5)
                .setMinCount(0)
                .setStarDrawables(
                    ContextCompat.getDrawable(context, R.drawable.xing_xuanzhong),
                    ContextCompat.getDrawable(context, R.drawable.xing_weixuan)
                ).setStarClickable(false)
                .layoutStars()

            /** ----------- 作业五星 4 ----------- */
            layoutHwStar = LinearLayout(context)
            // The homework rating block, visible only for status 4. Inside it, bind shows either
            // llNoComment or llCommment, or neither when the record has no homework.
            layoutHwStar.orientation = LinearLayout.VERTICAL
            paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeLinear,
                layoutHwStar,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getScaledWidth(30f),
                paramsUtil.getScaledHeight(20f),
                paramsUtil.getScaledWidth(30f),
                paramsUtil.getScaledHeight(40f)
            )
            itemV.addView(layoutHwStar)
            val tvHwStar = creator.createTextView(
                context,
                ThemeColors.charcoal,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            tvHwStar.text = "作业评分"
            tvHwStar.setPadding(0, 0, 0, 0)
            tvHwStar.setPadding(0, 0, 0, 0)
            tvHwStar.setIncludeFontPadding(false)
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvHwStar,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            layoutHwStar.addView(tvHwStar)

            // 未点评
            llNoComment = LinearLayout(context)
            // The waiting state: an icon and a fixed text, shown while homework.teacherTime is not
            // positive.
            llNoComment.orientation = LinearLayout.HORIZONTAL
            llNoComment.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                llNoComment,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(28f)
            )
            layoutHwStar.addView(llNoComment)
            // 已提交
            val iv = AppCompatImageView(context)
            iv.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                iv,
                paramsUtil.getScaledHeight(36f),
                paramsUtil.getScaledHeight(34f),
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            // A fixed icon. This row has no per-record content.
            iv.setImageResource(R.drawable.yitijiao_hui)
            llNoComment.addView(iv)

            val tvSubmit = creator.createAppTextView(
                context,
                -0x64645b,
                paramsUtil.scaleHeight(27f)
            )
            // Fixed text. Nothing in onBindViewHolder writes to this view.
            tvSubmit.text = "已提交，等待老师评阅"
            tvSubmit.setPadding(0, 0, 0, 0)
            tvSubmit.setPadding(0, 0, 0, 0)
            tvSubmit.setIncludeFontPadding(false)
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvSubmit,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getScaledWidth(10f),
                paramsUtil.noMargin
            )
            llNoComment.addView(tvSubmit)

            // 评论布局
            llCommment = LinearLayout(context)
            // The reviewed state: stars, a divider, the teacher's comment and the comment time,
            // shown only when homework.teacherTime is positive.
            llCommment.orientation = LinearLayout.VERTICAL
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                llCommment,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(21f)
            )
            layoutHwStar.addView(llCommment)
            // 作业评分星
            rsvHw = RatingStarView(context)
            // Sized like rsvClass so the class and homework ratings look the same.
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                rsvHw,
                paramsUtil.getScaledWidth(505f),
                paramsUtil.getScaledWidth(65f),
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )
            llCommment.addView(rsvHw)
            // Same configuration as the class stars: 5 stars, minimum 0 and not clickable. It
            // displays teacherScore in status 4.
            rsvHw.setStarSize(
                paramsUtil.getScaledWidth(68f),
                paramsUtil.getScaledWidth(64f)
            ).setDividerSize(paramsUtil.getScaledWidth(40f))
                .setStarCount(5)
                .setMinCount(0)
                .setStarDrawables(
                    ContextCompat.getDrawable(context, R.drawable.xing_xuanzhong),
                    ContextCompat.getDrawable(context, R.drawable.xing_weixuan)
                ).setStarClickable(false)
                .layoutStars()

            // A thin divider between the stars and the comment text inside the reviewed block.
            val line2 = View(context)
            line2.setBackgroundColor(ThemeColors.paleGray)
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                line2,
                paramsUtil.matchParent,
                paramsUtil.getScaledHeight(1f),
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(25f)
            )
            llCommment.addView(line2)
            // 老师评论
            tvComment = creator.createAppTextView(
                context,
                ThemeColors.midGray,
                paramsUtil.scaleHeight(26f)
            )
            // Holds "teacherName点评：content". Width matches the parent and height wraps, so long
            // comments wrap over several lines.
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvComment,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(27f)
            )
            tvComment.setPadding(0, 0, 0, 0)
            tvComment.setPadding(0, 0, 0, 0)
            tvComment.setIncludeFontPadding(false)
            llCommment.addView(tvComment)
            // 点评时间
            tvCommentTime = creator.createAppTextView(
                context,
                Color.LTGRAY, paramsUtil.scaleHeight(24f)
            )
            // Holds homework.teacherTime formatted after multiplying by 1000, the same
            // seconds-to-milliseconds step used for createAt.
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.typeLinear,
                tvCommentTime,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.getScaledHeight(17f)
            )
            tvCommentTime.setPadding(0, 0, 0, 0)
            tvCommentTime.setPadding(0, 0, 0, 0)
            tvCommentTime.setIncludeFontPadding(false)
            llCommment.addView(tvCommentTime)
        }
    }

    /**
     * Callback for row taps, registered through setOnItemClickListener.
     */
    interface OnItemClickListener {
        /**
         * Receives the tapped view, the position captured at bind time and the record bound to
         * that row.
         */
        fun onItemClick(
            view: View, pos: Int,
            `object`: StudyProgressModel.DataBean.ListBean
        )
    }
}
