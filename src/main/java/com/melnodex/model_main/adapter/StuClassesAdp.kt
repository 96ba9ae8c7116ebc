/*
 * Shows timetable entries as a list of rows, each with a date column pinned to the left and a
 * vertical detail block pinned to the right holding the course title, the courseware progress, and
 * a line with the classroom and time range. setItems swaps the backing list and refreshes the
 * whole list, while getItemCount and onBindViewHolder read that same list. Each VH builds its full
 * view tree in code once, in its init block, and keeps the text views in lateinit fields, so
 * binding only assigns text. The date column and the divider position themselves against the
 * detail block's id, so that block is created and given its id first.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.utils.CommonUtils

/**
 * Row views are built in code rather than inflated, and context is used only to construct those
 * views, here and inside VH.
 */
class StuClassesAdp(val context: Context) : RecyclerView.Adapter<StuClassesAdp.VH>() {

    /**
     * Stays null until setItems is first called; both null and an empty list produce zero rows.
     * The adapter holds the caller's list by reference, so changes made to it outside setItems are
     * not announced to the RecyclerView.
     */
    private var items: MutableList<QueryClassTimeTableModel.DataBean>? = null

    /**
     * Builds one row's view hierarchy when constructed; the getters below expose the text views
     * that onBindViewHolder fills.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {

        init {
            itemV.apply {
                val paramsUtil = ParamsUtil.getInstance()
                val createViewUtil = CreateViewUtil.getInstance()
                val rulesMap = HashMap<Int, Int>()

                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeDefault(),
                    itemV, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin())

                container = LinearLayout(this@StuClassesAdp.context)
                // The block needs an id because the date column and the divider align their top
                // and bottom edges to it.
                container.id = container.hashCode()
                container.orientation = LinearLayout.VERTICAL
                container.gravity = Gravity.CENTER
                // -1 is RelativeLayout.TRUE. The apply helpers empty rulesMap after use, so the
                // date column does not get this rule.
                rulesMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
                paramsUtil.applyRelativeMargins(container, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(182f),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), rulesMap)
                itemV.addView(container)
                // The minimum height also fixes the smallest height of the date column and the
                // divider, because both stretch to this block's top and bottom.
                container.minimumHeight = paramsUtil.getScaledHeight(116f)

                titleView = createViewUtil.createTextView(this@StuClassesAdp.context, ThemeColors.midGray, paramsUtil.scaleHeight(30f), TextUtils.TruncateAt.END)
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeLinear(), titleView, paramsUtil.getMatchParent(),
                    paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(30f), paramsUtil.getScaledHeight(30f))
                titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
                container.addView(titleView)

                packView = createViewUtil.createTextView(this@StuClassesAdp.context, ThemeColors.midGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeLinear(), packView, paramsUtil.getMatchParent(),
                    paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(30f), paramsUtil.getScaledHeight(23f))
                container.addView(packView)

                // Room and time sit on one horizontal line and both wrap their content, so a
                // longer room name pushes the time further right.
                val tinyContainer = LinearLayout(this@StuClassesAdp.context)
                tinyContainer.orientation = LinearLayout.HORIZONTAL
                tinyContainer.gravity = Gravity.CENTER_VERTICAL
                paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.getTypeLinear(),
                    tinyContainer, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                    paramsUtil.getScaledWidth(30f), paramsUtil.getScaledHeight(23f),
                    paramsUtil.getNoMargin(), paramsUtil.getScaledHeight(30f))
                container.addView(tinyContainer)

                roomView = createViewUtil.createTextView(this@StuClassesAdp.context, ThemeColors.midGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeLinear(), roomView, paramsUtil.getWrapContent(),
                    paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
                tinyContainer.addView(roomView)

                timeView = createViewUtil.createTextView(this@StuClassesAdp.context, ThemeColors.midGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
                paramsUtil.applyLayoutParamsByType(paramsUtil.getTypeLinear(), timeView, paramsUtil.getWrapContent(),
                    paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(20f), paramsUtil.getNoMargin())
                tinyContainer.addView(timeView)


                dateView = createViewUtil.createBasicTextView(this@StuClassesAdp.context, ThemeColors.midGray, paramsUtil.scaleHeight(28f))
                dateView.id = dateView.hashCode()
                // Top and bottom alignment to the detail block stretches the date column to the
                // block's height, and gravity CENTER below keeps the date text centred vertically
                // however tall the block grows.
                rulesMap.put(RelativeLayout.ALIGN_TOP, container.id)
                rulesMap.put(RelativeLayout.ALIGN_BOTTOM, container.id)
                rulesMap.put(RelativeLayout.ALIGN_PARENT_LEFT, -1)
                // ALIGN_PARENT_START exists only from API 17 (JELLY_BEAN_MR1), so
                // ALIGN_PARENT_LEFT is set on every version and the start rule is added where
                // supported.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    rulesMap.put(RelativeLayout.ALIGN_PARENT_START, -1)
                }
                paramsUtil.applyRelativeRulesNoMargin(dateView, paramsUtil.scaleWidth(180f).toInt(),
                    paramsUtil.getWrapContent(), rulesMap)
                dateView.gravity = Gravity.CENTER
                dateView.setPadding(paramsUtil.getScaledWidth(5f), 0, paramsUtil.getScaledWidth(5f), 0)
                // From API 17 the relative start/end padding is applied over the left/right
                // padding set just above; both calls use the same 5-unit scaled values.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    dateView.setPaddingRelative(paramsUtil.getScaledWidth(5f), 0, paramsUtil.getScaledWidth(5f), 0)
                }
                itemV.addView(dateView)

                // 分割线
                val view = View(this@StuClassesAdp.context)
                // The 2-unit-wide divider takes the same top and bottom rules as the date column,
                // so it runs the full height of the detail block.
                view.setBackgroundColor(-2431763)
                rulesMap.put(RelativeLayout.ALIGN_TOP, container.id)
                rulesMap.put(RelativeLayout.ALIGN_BOTTOM, container.id)
                paramsUtil.applyRelativeMargins(view, paramsUtil.scaleWidth(2f).toInt(), paramsUtil.getWrapContent(), paramsUtil.getScaledWidth(180f),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), rulesMap)
                itemV.addView(view)
            }
        }

        /**
         * These lateinit fields have no initializer, so declaring them after the init block does
         * not reset the values assigned there.
         */
        private lateinit var container: LinearLayout
        private lateinit var titleView: AppCompatTextView
        private lateinit var packView: AppCompatTextView
        private lateinit var roomView: AppCompatTextView
        private lateinit var timeView: AppCompatTextView

        private lateinit var dateView: AppCompatTextView

        fun getTitleView(): AppCompatTextView {
            return titleView
        }

        fun getPackView(): AppCompatTextView {
            return packView
        }

        fun getRoomView(): AppCompatTextView {
            return roomView
        }

        fun getTimeView(): AppCompatTextView {
            return timeView
        }

        fun getDateView(): AppCompatTextView {
            return dateView
        }
    }

    override fun getItemCount(): Int {
        // Null counts as zero rows, so the RecyclerView never asks to bind a position when no list
        // has been set.
        return if (items == null) 0 else items!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val relativeLayout = RelativeLayout(context)
        return VH(relativeLayout)
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        // Returns without touching any view when there is no data.
        if (items == null || items!!.isEmpty()) {
            return
        }

        val item = items!![position]
        val dateStr = item.date ?: ""
        var date = ""
        // If date is missing, no weekday or parse is attempted and the date text is cleared.
        if (dateStr.isNotEmpty()) {
            // The weekday comes from the raw date string, and the MM.dd part comes from parsing it
            // as yyyy-MM-dd to millis and formatting it again; the two are joined with a space.
            val weekdayIndex = CommonUtils.getWeekdayIndex(dateStr)
            val weekday = CommonUtils.getChineseWeekday(weekdayIndex)
            //格式化字符串yyyy-MM-dd为MM.dd
            val dateTemp = CommonUtils.formatTimestamp(CommonUtils.parseDateToMillis(dateStr, "yyyy-MM-dd"), "MM.dd")
            date = "$weekday $dateTemp"
        }
        // The text is assigned on every bind, even when empty, so a recycled row never keeps the
        // previous item's date.
        vh.getDateView().text = date
        var category = item.category ?: ""
        var courseType = item.courseType ?: ""
        var name = item.courseName ?: ""
        // Missing category, course type or name are passed to getCourseTitle as empty strings
        // instead of null.
        var title = UserInfoUtil.getInstance().getCourseTitle(category, courseType, name)
        vh.getTitleView().text = title
        var packId = item.packId ?: ""
        var packName = item.packName ?: ""
        // With a packId present the text is packName followed by packNumber/classHour, for example
        // packNumber 3 and classHour 12 give "packName 3/12"; an empty or missing packId shows the
        // fixed no-courseware label instead.
        var pack = if (packId.isNotEmpty()) "$packName ${item.packNumber}/${item.classHour}" else "无课件"
        vh.getPackView().text = pack
        var roomName = item.classRoomName ?: ""
        vh.getRoomView().text = roomName
        val startTime = item.startTime
        val endTime = item.endTime
        // Both timestamps are formatted as HH:mm and joined by a hyphen, for example
        // "09:00-10:30".
        val startDate = CommonUtils.formatTimestamp(startTime, "HH:mm")
        val endDate = CommonUtils.formatTimestamp(endTime, "HH:mm")
        val time = "$startDate-$endDate"
        vh.getTimeView().text = time
    }

    /**
     * Replaces the list reference and redraws every row, with no per-item change notifications.
     */
    fun setItems(items: MutableList<QueryClassTimeTableModel.DataBean>?) {
        this.items = items
        notifyDataSetChanged()
    }
}
