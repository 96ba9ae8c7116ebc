/*
 * Shows a timetable of scheduled classes for a set of class ids, one date range at a time, in a
 * view tree built entirely in code. getCustomView builds a header with previous and next buttons,
 * a bordered list and a no-data view; initView2 then wires the buttons and sets the first range.
 * requestTimetable clears the held rows, updates the title and queries ServiceApi with the ids and
 * range, and the success callback stores the rows, filters them to the range and either fills the
 * adapter or shows the empty view. A request counter lets only the latest request's callbacks
 * change the screen. Every method that touches the lateinit views must run after getCustomView.
 */
package com.melnodex.model_main.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.NoDataView
import com.melnodex.model_main.R
import com.melnodex.model_main.adapter.StuClassesAdp
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import java.util.Date

/**
 * 学习-排课
 */
class StudyClassesFrag : BaseFragment(), View.OnClickListener {

    /**
     * Ids of the classes to show; when null or empty, requestTimetable shows the empty view and
     * sends no request.
     */
    private var classIds: MutableList<String>? = null
    /**
     * Range bounds used both as the request dates and as the filter in filterByDateRange, where
     * the start is inclusive and the end exclusive.
     */
    private var mStartDate: Date = Date()
    private var mEndDate: Date = Date()
    private lateinit var noDataV: NoDataView
    private lateinit var llTableLayout: LinearLayout
    private lateinit var tvDateMonth: AppCompatTextView// 日期年月
    private lateinit var rvTime: RecyclerView
    private lateinit var stuClassesAdp: StuClassesAdp
    private lateinit var btnLastMoth: LinearLayout//上一月
    private lateinit var btnNextMoth: LinearLayout// 下一月

    /**
     * Rows from the latest successful response only, because requestTimetable clears this list
     * before every request.
     */
    private var classTimeTables =ArrayList<QueryClassTimeTableModel.DataBean>()
    /**
     * Bumped by each requestTimetable call. Callbacks compare their captured value to it, so if
     * requests 1 and 2 are both pending and response 1 arrives last, it is dropped.
     */
    private var timetableRequestSeq = 0

    /**
     * No layout resource is given; getCustomView constructs the whole tree in code.
     */
    override fun getLayoutId(): Int =0
    override fun initData3() {

    }
    /**
     * Builds NestedScrollView > relative container > bordered vertical table holding, in order,
     * the month header, a separator line, the class list and the no-data view, and stores the
     * views later methods need in the lateinit fields.
     */
    override fun getCustomView(): View{
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil=CreateViewUtil.getLazyInstance()
        val relativeRules: HashMap<Int, Int> = HashMap()
        // 外层滚动
        val nestedScrollView = NestedScrollView(baseActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeDefault, nestedScrollView,
            paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        nestedScrollView.setBackgroundColor(Color.WHITE)
        // 相对布局容器
        val contentLayout = BaseRelativeLayout(baseActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeFrame, contentLayout,
            paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        nestedScrollView.addView(contentLayout)
        // Makes the container focusable in touch mode.
        contentLayout.isFocusableInTouchMode=true
        contentLayout.isFocusable=true

        //主体
        val lineWidth = paramsUtil.getScaledWidth(2.0f)
         llTableLayout = LinearLayout(baseActivity)
        llTableLayout.orientation = LinearLayout.VERTICAL
        val tableBgd = GradientDrawable()
        tableBgd.setColor(Color.TRANSPARENT) //内部填充
        tableBgd.setStroke(
            lineWidth, // 线框宽度
            -2431763 // 线框颜色
        )
        llTableLayout.setBackground(tableBgd) //设置背景
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.getTypeRelative(), llTableLayout,
            paramsUtil.matchParent, paramsUtil.wrapContent,  //宽、高
            paramsUtil.getScaledWidth(28.0f),  paramsUtil.getScaledHeight(28.0f),
            paramsUtil.getScaledWidth(28.0f), paramsUtil.getScaledHeight(28.0f) //左上右下边距
        )
        contentLayout.addView(llTableLayout)


        //日期(年月 上月 下月)
        val dateLayout = BaseRelativeLayout(baseActivity)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, dateLayout,
            paramsUtil.matchParent, paramsUtil.scaleHeight(100.0f).toInt(),
            lineWidth, lineWidth,
            lineWidth, paramsUtil.noMargin
        )
        dateLayout.setBackgroundColor(-985606)
        llTableLayout.addView(dateLayout)


        //年月
         tvDateMonth = createViewUtil.createTextView(
            baseActivity,
            ThemeColors.getMediumGray2(),
            paramsUtil.scaleHeight(34.0f),
            TextUtils.TruncateAt.END
        )
        tvDateMonth.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
        // relativeRules is one map passed to each later call and never cleared, so every view
        // after this one is handed the earlier entries as well.
        relativeRules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        paramsUtil.applyRelativeRulesNoMargin(
            tvDateMonth,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            relativeRules
        )
        dateLayout.addView(tvDateMonth)
        // 上月、下月的图标
        val imgHW = paramsUtil.getScaledHeight(20.0f)
        //上月
        btnLastMoth = LinearLayout(baseActivity)
        btnLastMoth.orientation = LinearLayout.HORIZONTAL
        btnLastMoth.gravity = Gravity.CENTER_VERTICAL
        relativeRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        paramsUtil.applyRelativeMarginsWithRules(
            btnLastMoth,
            paramsUtil.wrapContent, paramsUtil.matchParent,
            paramsUtil.getScaledWidth(84.0f), paramsUtil.getScaledHeight(10.0f),
            paramsUtil.noMargin, paramsUtil.getScaledHeight(10.0f), relativeRules
        )
        dateLayout.addView(btnLastMoth)
        //上月图标
        val imgLLast = AppCompatImageView(baseActivity)
        imgLLast.setScaleType(ImageView.ScaleType.FIT_START)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear,  imgLLast,
            imgHW, imgHW, paramsUtil.noMargin, paramsUtil.noMargin
        )
        imgLLast.setImageResource(R.drawable.zuojiantou)
        btnLastMoth.addView(imgLLast)

        //上月文字
        val tvLast = createViewUtil.createTextView(
            baseActivity,
            ThemeColors.getMediumGray2(),
            paramsUtil.scaleHeight(28.0f),
            TextUtils.TruncateAt.END
        )
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, tvLast,
            paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.getScaledWidth(5.0f), paramsUtil.noMargin,
            paramsUtil.getScaledWidth(5.0f), paramsUtil.noMargin
        )
        tvLast.text = "上一月"
        btnLastMoth.addView(tvLast)



        // 下一月
         btnNextMoth = LinearLayout(baseActivity)
        btnNextMoth.orientation = LinearLayout.HORIZONTAL
        btnNextMoth.gravity = Gravity.CENTER_VERTICAL
        relativeRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        relativeRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        // ALIGN_PARENT_END only exists from this API level on, so it is added only there;
        // ALIGN_PARENT_RIGHT above covers older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            relativeRules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        paramsUtil.applyRelativeMarginsWithRules(
            btnNextMoth,
            paramsUtil.wrapContent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.getScaledHeight(10.0f),
            paramsUtil.getScaledWidth(84.0f), paramsUtil.getScaledHeight(10.0f), relativeRules
        )
        dateLayout.addView(btnNextMoth)

        //下月文字
        val tvNext = createViewUtil.createTextView(
            baseActivity,
            ThemeColors.getMediumGray2(),
            paramsUtil.scaleHeight(28.0f),
            TextUtils.TruncateAt.END
        )
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, tvNext,
            paramsUtil.wrapContent, paramsUtil.wrapContent, //宽、高
            paramsUtil.getScaledWidth(5.0f), paramsUtil.noMargin, //左、上
            paramsUtil.getScaledWidth(5.0f), paramsUtil.noMargin//右、下
        )
        tvNext.text = "下一月"
        btnNextMoth.addView(tvNext) //下月文字

        //下月图标
        val imgRNext = AppCompatImageView(baseActivity)
        imgRNext.setScaleType(ImageView.ScaleType.FIT_END)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear,
              imgRNext, imgHW, imgHW, paramsUtil.noMargin, paramsUtil.noMargin
        )
        imgRNext.setImageResource(R.drawable.youjiantou) //右箭头
        btnNextMoth.addView(imgRNext)



        // 上面灰线
        val topLine = View(baseActivity)
        topLine.setBackgroundColor(-2431763)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear,
            topLine,
            paramsUtil.matchParent, lineWidth,
            lineWidth, paramsUtil.noMargin, lineWidth, paramsUtil.noMargin
        )
        llTableLayout.addView(topLine)

        //排课列表
        rvTime = RecyclerView(baseActivity)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, rvTime,
            paramsUtil.matchParent, paramsUtil.wrapContent, lineWidth,
            paramsUtil.noMargin, lineWidth, lineWidth
        )
        // Keeps the table from collapsing when the adapter holds no rows.
        rvTime.setMinimumHeight(paramsUtil.getScaledHeight(116.0f))
        rvTime.overScrollMode = View.OVER_SCROLL_NEVER
        rvTime.isVerticalScrollBarEnabled=false  //竖向滚动条
        rvTime.isNestedScrollingEnabled=false
        llTableLayout.addView(rvTime)
        // With both scroll directions turned off and nested scrolling disabled above, the list
        // does not scroll by itself and scrolling is left to the outer NestedScrollView.
        rvTime.layoutManager =object :LinearLayoutManager(baseActivity){
            override fun canScrollHorizontally(): Boolean = false  //禁止左右滚动
            override fun canScrollVertically():Boolean=false
        }

        stuClassesAdp= StuClassesAdp(baseActivity)
        rvTime.adapter=stuClassesAdp
        // Draws dividers between rows in the same colour value as the table border and the
        // separator line.
        rvTime.addItemDecoration( RvItemDividerVH(-2431763, false,
            true, lineWidth,false))//线条


        //数据为空时
        noDataV=NoDataView(baseActivity)
        noDataV.setImageResource(R.drawable.kong_wuneirong)
        noDataV.setNoDataOneText("暂无排课")
        noDataV.setNoDataOneSize(paramsUtil.scaleHeight(32.0f))
        noDataV.setNoDataOneColor(ThemeColors.getMidGray())
        noDataV.setBackgroundColor(Color.WHITE)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear,
            noDataV,
            paramsUtil.matchParent,
            paramsUtil.getScaledHeight(498.0f),
            lineWidth,
            paramsUtil.noMargin,
            lineWidth, // 右
            lineWidth // 下
        )
        llTableLayout.addView(noDataV)
        //图标
        val noDataIv = noDataV.iv
        // Resizes the no-data view's image to a square and sets its other layout values.
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear,
            noDataIv,
            paramsUtil.getScaledWidth(306.0f), // 宽
            paramsUtil.getScaledWidth(306.0f),
            paramsUtil.noMargin,
            paramsUtil.getScaledHeight(60.0f)
        )

        return nestedScrollView
    }

    /**
     * The date range is set here, after setEmptyState, so any later requestTimetable call uses
     * these bounds.
     */
    override fun initView2(view: View, bundle: Bundle?) {
        // This needs rvTime and noDataV, which only exist once getCustomView has built them.
        setEmptyState(false)
        setClickListeners()

        mStartDate = CommonUtils.getTimesMonthMorning()
        mEndDate = CommonUtils.getTimesMonthNight()
    }

    /**
     * Both buttons report to onClick, which tells them apart by comparing the view reference.
     */
    private fun setClickListeners() {
        btnLastMoth!!.setOnClickListener(this)
        btnNextMoth!!.setOnClickListener(this)
    }
    /**
     * Simply forwards to requestTimetable, with whatever ids and range are set at that moment.
     */
    override fun loadData() {
        requestTimetable()
    }


    /**
     * Stores the new ids and resets the range to the bounds used in initView2. The request is made
     * at once only when isActivityCreated is true; otherwise the range is just reset.
     */
    fun setClassIds(classIds: MutableList<String>?) {
        this.classIds = classIds
        // 重置日期区间为当前月份
        mStartDate = CommonUtils.getTimesMonthMorning()
        mEndDate = CommonUtils.getTimesMonthNight()
        if (isActivityCreated()) {
            requestTimetable()
        }
    }

    /**
     * Each call invalidates callbacks of earlier calls by taking a new sequence value. The title
     * is updated before the id check, so it reflects the range even when no request is sent.
     */
    private fun requestTimetable() {
        val seq = ++timetableRequestSeq
        if (classTimeTables.isNotEmpty()) {
            classTimeTables.clear()
        }
        updateMonthTitle()
        if (classIds.isNullOrEmpty()) {
            setEmptyState(true)
            return
        }
        // 构建逗号分隔的 classId 字符串
        val classIdsStr = classIds!!.joinToString(",") { it }
        // 构建请求参数
        val params = HashMap<String, String>()
        params["ClassId"] = classIdsStr
        params["StartDate"] = CommonUtils.getTimeStrByDate(mStartDate, "yyyy-MM-dd")
        params["EndDate"] = CommonUtils.getTimeStrByDate(mEndDate, "yyyy-MM-dd")

        // 发起排课表请求
        ServiceApi
            .queryClassTimeTable(
                params,
                { model -> if (seq == timetableRequestSeq) onTimetableResponse(model) },
                { code, message -> if (seq == timetableRequestSeq) onTimetableError(code, message) }
            )
    }

    // 处理排课表响应回调
    private fun onTimetableResponse(model: QueryClassTimeTableModel) {
        // A code of 0 means success. Empty or null data shows the no-data view and clears the
        // adapter.
        if (model.code == 0) {
            val rows = model.data
            if (rows == null || rows.isEmpty()) {
                setEmptyState(true)
                stuClassesAdp.setItems(null)
            } else {
                // The rows are added to the list that requestTimetable emptied, then narrowed to
                // the current range before display.
                classTimeTables.addAll(rows)
                filterByDateRange() // 过滤并更新UI列表
            }
        } else {
            // On a non-zero code the message is toasted and the list is shown with no items, not
            // the no-data view.
            ToastUtils.showBlackToast(model.message)
            setEmptyState(false)
            stuClassesAdp.setItems(null)
        }
    }

    // 处理请求失败回调
    private fun onTimetableError(code: Int, msg: String) {
        // Transport or server failure is handled the same way as a non-zero code: toast the
        // message, show the list, clear its items.
        ToastUtils.showBlackToast(msg)
        setEmptyState(false)
        stuClassesAdp.setItems(null)
    }
    // 切换月份按钮点击事件
    override fun onClick(v: View?) {
        // CommonUtils.isRepeatClick1 is asked with 500, and a true result ignores this click.
        if (CommonUtils.isRepeatClick1(500)) return
        // Previous: the old start becomes the new exclusive end, and the new start is derived from
        // it by CommonUtils.getDateOfLastMonth.
        if (v == btnLastMoth) {        // 上一月
            // 当前月起点作为上一月终点
            mEndDate = mStartDate
            // 计算上一月日期范围
            mStartDate = CommonUtils.getDateOfLastMonth(mEndDate)
            // A new request is made for the new range, and its rows are then filtered for display.
            requestTimetable() // 重新请求并过滤显示
        } else if (v == btnNextMoth) { // 下一月
            // 当前月终点作为下一月起点
            mStartDate = mEndDate
            // 计算下一月日期范围
            mEndDate = CommonUtils.getDateMonthNight(mStartDate)
            // Next: the old end becomes the new inclusive start, and CommonUtils.getDateMonthNight
            // gives the new end.
            requestTimetable() // 重新请求并过滤显示
        }
    }
    /** 显示当前月份文字标题 */
    private fun updateMonthTitle() {
        // The title always comes from mStartDate, formatted as year and month with a dot between.
        val monthStr = CommonUtils.getTimeStrByDate(mStartDate, "yyyy.MM")
        tvDateMonth.text = monthStr
    }
    /**
     * 根据 mStartDate 和 mEndDate 过滤整个月的排课表数据
     */
    private fun filterByDateRange() {
        updateMonthTitle() // 更新月份文字显示
        // Guards an empty list, which the caller avoids but this method does not assume.
        if (classTimeTables.isEmpty()) {
            setEmptyState(true)
            return
        }
        // 获取秒级时间戳
        val startTime = mStartDate.time / 1000
        val endTime = mEndDate.time / 1000
        DebugLog.debug("tableDate", "mStartDate:$mStartDate  mEndDate:$mEndDate")
        DebugLog.error("tableDate", "startTime:$startTime  endTime:$endTime")
        val filtered: MutableList<QueryClassTimeTableModel.DataBean> =
            java.util.ArrayList<QueryClassTimeTableModel.DataBean>()
        for (model in classTimeTables) {
            // A null date is turned into an empty string and skipped by the next line, so rows
            // without a date are never shown.
            val dateStr = model.getDate() ?: ""
            if (dateStr.isEmpty()) continue
            // Only the day part is parsed, so each row is placed at the start of its day in
            // whatever time zone CommonUtils.parseDateToMillis uses.
            val tableTime = CommonUtils.parseDateToMillis(dateStr, "yyyy-MM-dd") / 1000
            // 判断是否在当前月起始和结束之内
            if (tableTime in startTime..<endTime) {      // 在时间区间内
                DebugLog.error("tableDate", "tableTime:$tableTime")
                filtered.add(model)
            }
        }
        // The adapter is only updated when something matched; on no match it keeps its previous
        // items but is hidden behind the no-data view.
        if (!filtered.isEmpty()) {
            setEmptyState(false)
            stuClassesAdp.setItems(filtered) // 更新适配器数据
        } else {
            setEmptyState(true)            // 没有符合条件的数据
        }
    }
    /**
     * 设置空状态
     *
     * @param isEmpty true=数据为空，false=数据不为空
     */
    private fun setEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            rvTime.visibility = View.GONE
            noDataV.visibility = View.VISIBLE
        } else {
            rvTime.visibility = View.VISIBLE
            noDataV.visibility = View.GONE
        }
    }
}
