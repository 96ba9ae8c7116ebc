/*
 * Shows a weekly practice-time chart and three summary totals for one user, and lets the viewer
 * step one week back or forward. createContentView builds the whole view tree in code, placing
 * every chart view by pixel offsets inside one RelativeLayout. Moving through the data goes like
 * this: refreshDateLabels sets the Monday-to-Sunday range from currentDate, then requestStats
 * fetches that range, then bindData fills the labels and sets the dashed-guide scale, and finally
 * updateBarProgress sizes the seven bars. Tapping a bar or its day column calls selectBar, which
 * highlights that day and moves a bubble above the bar with its time.
 */
package mcom.jduo.note.act

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.RhythmNetApi
import com.valtarex.rhythm.bean.TrainStatBean
import com.valtarex.rhythm.view.RhythmTimeBar
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.DateUtils
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Registers the activity with ARouter under this path. Callers may pass the MusicScoreSpeed,
 * NoteType and LookUserId extras, which initLoadingData reads.
 */
@Route(path = "/jduo/RhythmTrainStatAct")
class RhythmTrainStatAct : BaseActivity(), View.OnClickListener {

    /**
     * The per-day views come in seven numbered sets, where 1 is Monday and 7 is Sunday. Week label
     * n, date label n, column n and bar n always belong together, and selectBar switches their
     * selected state as one group.
     */
    private lateinit var tvWeek2Label: AppCompatTextView

    private lateinit var tvDate2Label: AppCompatTextView

    private lateinit var weekColumn3: LinearLayout

    private lateinit var tvWeek3Label: AppCompatTextView

    private lateinit var tvDate3Label: AppCompatTextView

    private lateinit var weekColumn4: LinearLayout

    private lateinit var tvWeek4Label: AppCompatTextView

    private lateinit var tvDate4Label: AppCompatTextView

    private lateinit var weekColumn5: LinearLayout

    private lateinit var tvWeek5Label: AppCompatTextView

    private lateinit var tvDate5Label: AppCompatTextView

    private lateinit var weekColumn6: LinearLayout

    private lateinit var tvWeek6Label: AppCompatTextView

    private lateinit var tvDate6Label: AppCompatTextView

    private lateinit var weekColumn7: LinearLayout

    private lateinit var tvWeek7Label: AppCompatTextView

    private lateinit var tvDate7Label: AppCompatTextView

    /**
     * A bubble that shows the selected day's practice time. It stays hidden until selectBar gets a
     * bar number above 0, and postTimeInfo moves it over that bar.
     */
    private lateinit var tvTimeInfo: AppCompatTextView
    /**
     * createWeekBar passes this value in the argument slot that postTimeInfo fills with a height,
     * so it is the vertical length of each bar (350 scaled units), despite the name.
     */
    private var barWidth: Int = 0
    /**
     * createWeekBar passes this value in the slot that postTimeInfo fills with y, so it is the
     * vertical offset of the top of every bar (168 scaled units).
     */
    private var barHeight: Int = 0
    /**
     * The bubble's size, set in createContentView. selectBar uses half the width to centre the
     * bubble and the full height to lift it above the bar.
     */
    private var timeInfoWidth: Int = 0

    private var timeInfoHeight: Int = 0

    /**
     * Shows the weekAvg value from the response, not a per-day figure.
     */
    private lateinit var tvDayTime: AppCompatTextView

    /**
     * Compares this week's average with last week's. bindData sets both its colour and its
     * visibility.
     */
    private lateinit var tvReferLast: AppCompatTextView

    /**
     * Shows the weekTotal value from the response.
     */
    private lateinit var tvWeekTime: AppCompatTextView

    /**
     * Shows the accTotal value from the response.
     */
    private lateinit var tvTotalTime: AppCompatTextView

    /**
     * Labels the lower dashed guide with halfHourLabel.
     */
    private lateinit var tvTimeLine1: AppCompatTextView

    /**
     * Labels the upper dashed guide with hourLabel, which is the value that targetDurationMillis
     * stands for.
     */
    private lateinit var tvTimeLine2: AppCompatTextView

    /**
     * The per-day entries of the shown week, Monday first. Bars and bubble text use it only when
     * it holds exactly 7 entries; any other size shows empty bars and "00:00".
     */
    private var weekLists: List<TrainStatBean.ListBean>? = null

    private lateinit var rootLayout: LinearLayout

    private lateinit var btnBack: AppCompatImageView

    /**
     * Every chart view is placed in this layout by margins, so the numeric offsets in the builders
     * line up the guides, the bars and the columns.
     */
    private lateinit var contentLayout: RelativeLayout

    private lateinit var btnLast: AppCompatImageView

    private lateinit var btnNext: AppCompatImageView

    private lateinit var weekBar1: RhythmTimeBar

    private lateinit var weekBar2: RhythmTimeBar

    private lateinit var weekBar3: RhythmTimeBar

    private lateinit var weekBar4: RhythmTimeBar

    private lateinit var weekBar5: RhythmTimeBar

    private lateinit var weekBar6: RhythmTimeBar

    private lateinit var weekBar7: RhythmTimeBar

    private lateinit var weekColumn1: LinearLayout

    private lateinit var tvWeek1Label: AppCompatTextView

    private lateinit var tvDate1Label: AppCompatTextView

    private lateinit var weekColumn2: LinearLayout

    /**
     * Returns the same singleton that the builders fetch locally as params, so scaler and params
     * give the same scaled values.
     */
    private val scaler = ParamsUtil.getInstance()
    /**
     * Holds the horizontal centre of each day's bar, index 0 for Monday. buildChartGuides fills it
     * and selectBar reads it. Each entry is the bar's left offset plus half of its 50-unit width,
     * for example 191 + 25 = 216.
     */
    private var weekCenterX = IntArray(7)
    private var musicScoreSpeed = 60
    private var noteType = 2
    /**
     * An empty value means the signed-in user's stats are requested. Any other value is sent as
     * UserId.
     */
    private var lookUserId = ""
    /**
     * Holds the Monday and Sunday of the shown week as yyyy-MM-dd. refreshDateLabels writes them
     * and requestStats sends them.
     */
    private var startDateStr = ""
    private var endDateStr = ""
    /**
     * Any day inside the shown week. Only the week that contains it matters, since every date is
     * derived through the Monday and Sunday helpers.
     */
    private var currentDate = Date()
    /**
     * Texts for the two dashed guides. updateTimeLines derives them from the longest day of the
     * week.
     */
    private var halfHourLabel = ""
    private var hourLabel = ""
    /**
     * The duration that reaches the upper dashed guide. updateBarProgress divides by it, and it
     * must be set by updateTimeLines before the bars are sized. The 30-minute default matches
     * updateTimeLines' fallback for short weeks.
     */
    private var targetDurationMillis = 30 * 60 * 1000L

    /**
     * Creates one 50-unit-wide bar. The argument named topMargin goes into the slot that
     * postTimeInfo uses for x, so it really sets the bar's left offset. barWidth and barHeight
     * must be assigned before this is called, because they are read here.
     */
    private fun createWeekBar(topMargin: Int): RhythmTimeBar {
        val params = ParamsUtil.getInstance()
        val bar = RhythmTimeBar(hostActivity)
        params.applyLayoutParamsByType(
            params.typeRelative, bar, params.getScaledHeight(50f), barWidth, topMargin, barHeight
        )
        return bar
    }

    /**
     * Draws the solid baseline, two dashed guides with their labels, and fills weekCenterX. The
     * guides' vertical offsets (518, 428 and 338) sit at 0, 90 and 180 units above the bar bottom,
     * which is 168 + 350 = 518. The ratio updateBarProgress uses relies on these offsets.
     */
    private fun buildChartGuides() {
        val params = ParamsUtil.getInstance()
        val helper = CreateViewUtil.getLazyInstance()

        val solidGuide = View(hostActivity).apply {
            setBackgroundColor(-3680012)
        }
        // The baseline sits at offset 518, the same value the day columns use as their top, so the
        // bars stand on it and the labels hang below it.
        params.applyLayoutParamsByTypeFull(
            params.typeRelative,
            solidGuide,
            params.matchParent,
            params.getScaledWidth(1f),
            params.getScaledHeight(157f),
            params.getScaledWidth(518f),
            params.getScaledHeight(78f),
            params.noMargin
        )
        contentLayout.addView(solidGuide)

        val dashedGuide = View(hostActivity)
        // The lower dashed guide sits at 428, which is 518 − 90, halfway up to the target line.
        // That is why it is labelled with halfHourLabel.
        params.applyLayoutParamsByTypeFull(
            params.typeRelative,
            dashedGuide,
            params.matchParent,
            params.getScaledWidth(1.5f),
            params.getScaledHeight(157f),
            params.getScaledWidth(428f),
            params.getScaledHeight(78f),
            params.noMargin
        )
        // Software rendering is switched on for this view, so the dash pattern of the line
        // drawable is drawn instead of a solid line under hardware acceleration.
        dashedGuide.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        dashedGuide.background = createBarBorder(params)
        contentLayout.addView(dashedGuide)

        // The label spans x 0 to 144, ending before the guides begin at 157. It is 32 high at y
        // 412, so its centre (412 + 16 = 428) lines up with the lower dashed guide. End gravity
        // keeps the text against the guide.
        tvTimeLine1 = helper.createAppTextView(hostActivity, -4867390, params.scaleWidth(22f), 1)
        params.applyLayoutParamsByType(
            params.typeRelative,
            tvTimeLine1,
            params.getScaledHeight(144f),
            params.getScaledWidth(32f),
            params.noMargin,
            params.getScaledWidth(412f)
        )
        tvTimeLine1.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        // Auto-size shrinks the text in 1-pixel steps from the scaled maximum down to 9. The sizes
        // are in pixels.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvTimeLine1,
            9,
            params.getScaledWidth(22f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        contentLayout.addView(tvTimeLine1)

        // The upper dashed guide sits at 338, which is 518 − 180. That matches the 180-of-350
        // factor in updateBarProgress, so a day equal to targetDurationMillis reaches exactly this
        // line.
        val secondDashedGuide = View(hostActivity).apply {
            params.applyLayoutParamsByTypeFull(
                params.typeRelative,
                this,
                params.matchParent,
                params.getScaledWidth(1.5f),
                params.getScaledHeight(157f),
                params.getScaledWidth(338f),
                params.getScaledHeight(78f),
                params.noMargin
            )
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            background = createBarBorder(params)
        }
        contentLayout.addView(secondDashedGuide)

        // Placed at y 322 with height 32, so its centre (338) lines up with the upper dashed
        // guide.
        tvTimeLine2 = helper.createAppTextView(hostActivity, -4867390, params.scaleWidth(22f), 1)
        params.applyLayoutParamsByType(
            params.typeRelative,
            tvTimeLine2,
            params.getScaledHeight(144f),
            params.getScaledWidth(32f),
            params.noMargin,
            params.getScaledWidth(322f)
        )
        tvTimeLine2.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvTimeLine2,
            9,
            params.getScaledWidth(22f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        contentLayout.addView(tvTimeLine2)

        // Each centre is the bar offset passed in createContentView plus 25, for example 355 + 25
        // = 380. If a bar moves, its entry here must move with it, or the bubble will drift.
        weekCenterX[0] = params.getScaledHeight(216f)
        weekCenterX[1] = params.getScaledHeight(380f)
        weekCenterX[2] = params.getScaledHeight(543f)
        weekCenterX[3] = params.getScaledHeight(707f)
        weekCenterX[4] = params.getScaledHeight(871f)
        weekCenterX[5] = params.getScaledHeight(1034f)
        weekCenterX[6] = params.getScaledHeight(1198f)
    }

    /**
     * Builds the top row of three figures, each a bold value above a small caption, plus the
     * week-over-week note. The value views are kept in fields so bindData can fill them.
     */
    private fun buildSummaryViews() {
        val helper = CreateViewUtil.getLazyInstance()

        val summarySection = RelativeLayout(hostActivity)
        scaler.applyLayoutParamsByType(
            scaler.typeRelative,
            summarySection,
            scaler.matchParent,
            scaler.wrapContent,
            scaler.noMargin,
            scaler.getScaledWidth(26f)
        )
        contentLayout.addView(summarySection)

        // The daily-average block at x 121. The weekly block sits at 613 and the total block at
        // 937, spread along one row.
        val dayTimeBlock = LinearLayout(hostActivity)
        dayTimeBlock.orientation = LinearLayout.VERTICAL
        dayTimeBlock.gravity = Gravity.START
        scaler.applyLayoutParamsByType(
            scaler.typeRelative,
            dayTimeBlock,
            scaler.getScaledHeight(220f),
            scaler.wrapContent,
            scaler.getScaledHeight(121f),
            scaler.noMargin
        )
        summarySection.addView(dayTimeBlock)

        // Shows the value through formatDurationSpan spans. The text auto-sizes down to 9 px, so
        // long hour counts still fit in 220 units.
        tvDayTime = helper.createAppTextView(hostActivity, -11513776, scaler.scaleWidth(50f), 1)
        scaler.applyLayoutParamsByType(
            scaler.typeLinear,
            tvDayTime,
            scaler.matchParent,
            scaler.getScaledWidth(90f),
            scaler.noMargin,
            scaler.noMargin
        )
        tvDayTime.gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvDayTime,
            9,
            scaler.getScaledWidth(50f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        tvDayTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        dayTimeBlock.addView(tvDayTime)

        val dayLabel = helper.createAppTextView(hostActivity, -4867390, scaler.scaleWidth(24f), 1)
        scaler.applyLayoutParamsByType(
            scaler.typeLinear,
            dayLabel,
            scaler.matchParent,
            scaler.getScaledWidth(36f),
            scaler.noMargin,
            scaler.getScaledWidth(3f)
        )
        dayLabel.gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            dayLabel,
            9,
            scaler.getScaledWidth(24f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        dayLabel.text = getString(R.string.rhythm_train_stat_day)
        dayTimeBlock.addView(dayLabel)

        // Placed beside the daily block at x 343 and y 36. Its colour here is only a default,
        // because bindData overwrites it whenever both averages are positive.
        tvReferLast = helper.createAppTextView(hostActivity, -13449062, scaler.scaleWidth(24f), 1)
        scaler.applyLayoutParamsByType(
            scaler.typeRelative,
            tvReferLast,
            scaler.getScaledHeight(260f),
            scaler.getScaledWidth(36f),
            scaler.getScaledHeight(343f),
            scaler.getScaledWidth(36f)
        )
        tvReferLast.gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvReferLast,
            9,
            scaler.getScaledWidth(24f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        summarySection.addView(tvReferLast)

        val weekTimeBlock = LinearLayout(hostActivity)
        weekTimeBlock.orientation = LinearLayout.VERTICAL
        weekTimeBlock.gravity = Gravity.START
        scaler.applyLayoutParamsByType(
            scaler.typeRelative,
            weekTimeBlock,
            scaler.getScaledHeight(230f),
            scaler.wrapContent,
            scaler.getScaledHeight(613f),
            scaler.noMargin
        )
        summarySection.addView(weekTimeBlock)

        tvWeekTime = helper.createAppTextView(hostActivity, -11513776, scaler.scaleWidth(50f), 1)
        scaler.applyLayoutParamsByType(
            scaler.typeLinear,
            tvWeekTime,
            scaler.matchParent,
            scaler.getScaledWidth(90f),
            scaler.noMargin,
            scaler.noMargin
        )
        tvWeekTime.gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvWeekTime,
            9,
            scaler.getScaledWidth(50f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        tvWeekTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        weekTimeBlock.addView(tvWeekTime)

        val weekLabel = helper.createAppTextView(hostActivity, -4867390, scaler.scaleWidth(24f), 1)
        scaler.applyLayoutParamsByType(
            scaler.typeLinear,
            weekLabel,
            scaler.matchParent,
            scaler.getScaledWidth(36f),
            scaler.noMargin,
            scaler.getScaledWidth(3f)
        )
        weekLabel.gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            weekLabel,
            9,
            scaler.getScaledWidth(24f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        weekLabel.text = getString(R.string.rhythm_train_stat_week)
        weekTimeBlock.addView(weekLabel)

        val totalTimeBlock = LinearLayout(hostActivity)
        totalTimeBlock.orientation = LinearLayout.VERTICAL
        totalTimeBlock.gravity = Gravity.START
        scaler.applyLayoutParamsByType(
            scaler.typeRelative,
            totalTimeBlock,
            scaler.getScaledHeight(360f),
            scaler.wrapContent,
            scaler.getScaledHeight(937f),
            scaler.noMargin
        )
        summarySection.addView(totalTimeBlock)

        tvTotalTime = helper.createAppTextView(hostActivity, -11513776, scaler.scaleWidth(50f), 1)
        scaler.applyLayoutParamsByType(
            scaler.typeLinear,
            tvTotalTime,
            scaler.matchParent,
            scaler.getScaledWidth(90f),
            scaler.noMargin,
            scaler.noMargin
        )
        tvTotalTime.gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvTotalTime,
            9,
            scaler.getScaledWidth(50f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        tvTotalTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        totalTimeBlock.addView(tvTotalTime)

        val totalLabel = helper.createAppTextView(hostActivity, -4867390, scaler.scaleWidth(24f), 1)
        scaler.applyLayoutParamsByType(
            scaler.typeLinear,
            totalLabel,
            scaler.matchParent,
            scaler.getScaledWidth(36f),
            scaler.noMargin,
            scaler.getScaledWidth(3f)
        )
        totalLabel.gravity = Gravity.CENTER_VERTICAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            totalLabel,
            9,
            scaler.getScaledWidth(24f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        totalLabel.text = getString(R.string.rhythm_train_stat_total)
        totalTimeBlock.addView(totalLabel)
    }

    /**
     * The title bar is added to rootLayout before contentLayout, so in the column layout it sits
     * above the chart.
     */
    private fun buildTitleBar() {
        val params = ParamsUtil.getInstance()
        val helper = CreateViewUtil.getLazyInstance()
        val titleBar = LinearLayout(hostActivity)
        titleBar.orientation = LinearLayout.HORIZONTAL
        titleBar.gravity = Gravity.CENTER_VERTICAL
        params.applyLayoutParamsByType(
            params.typeRelative,
            titleBar,
            params.matchParent,
            params.getScaledWidth(100f),
            params.noMargin,
            params.noMargin
        )
        titleBar.setBackgroundColor(Color.WHITE)
        rootLayout.addView(titleBar)

        btnBack = AppCompatImageView(hostActivity)
        btnBack.scaleType = ImageView.ScaleType.FIT_CENTER
        params.applyLayoutParamsByType(
            params.typeLinear,
            btnBack,
            params.getScaledWidth(56f),
            params.getScaledWidth(56f),
            params.getScaledHeight(30f),
            params.noMargin
        )
        btnBack.setImageResource(R.drawable.fanhui_c)
        titleBar.addView(btnBack)

        // Padding and font padding are cleared so the text is centred vertically within the full
        // height of the 100-unit bar.
        val titleView = helper.createTextView(this, -11513776, params.scaleWidth(36f), null)
        titleView.setPadding(0, 0, 0, 0)
        titleView.setPaddingRelative(0, 0, 0, 0)
        titleView.includeFontPadding = false
        params.applyLayoutParamsByType(
            params.typeLinear,
            titleView,
            params.wrapContent,
            params.matchParent,
            params.getScaledHeight(14f),
            params.noMargin
        )
        titleView.gravity = Gravity.CENTER_VERTICAL
        titleView.text = getString(R.string.rhythm_train_stat)
        titleBar.addView(titleView)
    }

    /**
     * A 110-wide column under a bar that holds the weekday and date labels. The argument named
     * topMargin goes into the x slot, for example 161 + 55 = 216. The y offset of 518 puts the
     * column just under the baseline.
     */
    private fun createWeekColumn(topMargin: Int): LinearLayout {
        val params = ParamsUtil.getInstance()
        val wrapper = LinearLayout(hostActivity)
        wrapper.orientation = LinearLayout.VERTICAL
        params.applyLayoutParamsByType(
            params.typeRelative,
            wrapper,
            params.getScaledHeight(110f),
            params.matchParent,
            topMargin,
            params.getScaledWidth(518f)
        )
        return wrapper
    }

    /**
     * The argument goes into a linear child's top margin, giving 18 for the weekday name and 5 for
     * the date. The text colour comes from a list keyed on android state_selected, so selectBar
     * only has to toggle isSelected to recolour the label.
     */
    private fun createDateLabel(topMargin: Int): AppCompatTextView {
        val params = ParamsUtil.getInstance()
        val label =
            CreateViewUtil.getLazyInstance().createAppTextView(hostActivity, -4867390, params.scaleWidth(24f), 1)
        params.applyLayoutParamsByType(
            params.typeLinear,
            label,
            params.matchParent,
            params.getScaledWidth(36f),
            params.noMargin,
            topMargin
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            label,
            9,
            params.getScaledWidth(24f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        label.gravity = Gravity.CENTER
        label.setTextColor(
            CommonUtils.createTextColorList(
                android.R.attr.state_selected,
                -4867390,
                -11513776
            )
        )
        return label
    }

    /**
     * Highlights one day, 1 to 7, and shows its bubble. Passing 0 clears every highlight and hides
     * the bubble. The bubble height comes from the bar's mPercent, which updateBarProgress set, so
     * the bars must be sized before this is called.
     */
    private fun selectBar(barNum: Int) {
        var percent = 0f
        DebugLog.error(
            "bar",
            "dealBarClick  barNum:${barNum}"
        )
        // Any barNum outside 1 to 7 leaves percent at 0.
        if (barNum == 1) {
            percent = weekBar1.getMPercent()
        } else if (barNum == 2) {
            percent = weekBar2.getMPercent()
        } else if (barNum == 3) {
            percent = weekBar3.getMPercent()
        } else if (barNum == 4) {
            percent = weekBar4.getMPercent()
        } else if (barNum == 5) {
            percent = weekBar5.getMPercent()
        } else if (barNum == 6) {
            percent = weekBar6.getMPercent()
        } else if (barNum == 7) {
            percent = weekBar7.getMPercent()
        }
        // Exactly one of the seven groups ends up selected, or none when barNum is 0.
        weekBar1.setSelected(barNum == 1)
        tvWeek1Label.isSelected = (barNum == 1)
        tvDate1Label.isSelected = (barNum == 1)
        weekBar2.setSelected(barNum == 2)
        tvWeek2Label.isSelected = (barNum == 2)
        tvDate2Label.isSelected = (barNum == 2)
        weekBar3.setSelected(barNum == 3)
        tvWeek3Label.isSelected = (barNum == 3)
        tvDate3Label.isSelected = (barNum == 3)
        weekBar4.setSelected(barNum == 4)
        tvWeek4Label.isSelected = (barNum == 4)
        tvDate4Label.isSelected = (barNum == 4)
        weekBar5.setSelected(barNum == 5)
        tvWeek5Label.isSelected = (barNum == 5)
        tvDate5Label.isSelected = (barNum == 5)
        weekBar6.setSelected(barNum == 6)
        tvWeek6Label.isSelected = (barNum == 6)
        tvDate6Label.isSelected = (barNum == 6)
        weekBar7.setSelected(barNum == 7)
        tvWeek7Label.isSelected = (barNum == 7)
        tvDate7Label.isSelected = (barNum == 7)
        // y = top of bar + unfilled part − bubble height. With scale 1 and percent 0.5, that is
        // 168 + 350 × 0.5 − 70 = 273, which puts the bubble's bottom edge at the top of the filled
        // part.
        if (barNum > 0) {
            // Place the bubble centred above the top of the selected bar
            postTimeInfo(
                (weekCenterX[barNum - 1] - timeInfoWidth / 2f).toInt(),
                (barHeight + barWidth * (1 - percent) - timeInfoHeight).toInt()
            )
            tvTimeInfo.setVisibility(View.VISIBLE)
            // A bar with no fill always shows "00:00", even when the list is valid.
            if (percent > 0) {
                val currentWeekLists = weekLists
                // The list must line up one-to-one with the seven bars. Otherwise no entry is read
                // and "00:00" is shown.
                if (currentWeekLists == null || currentWeekLists.isEmpty() || currentWeekLists.size != 7) {
                    tvTimeInfo.setText("00:00")
                } else {
                    // A null trainTime counts as 0. For example, 3,725,000 ms gives 1 h, 2 min and
                    // 5 s, which shows as "1<hour unit>02<minute unit>" with the seconds dropped.
                    // Below one hour it shows minutes and two-digit seconds, and below one minute
                    // it shows seconds only.
                    val trainTime = currentWeekLists[barNum - 1].trainTime ?: 0L
                    val hours = trainTime / (3600 * 1000)
                    val minutes = ((trainTime % (3600 * 1000)) / (60 * 1000))
                    val seconds = ((trainTime % (60 * 1000)) / 1000)
                    tvTimeInfo.setText(
                        if (hours > 0) {
                            val minStr = String.format("%02d", minutes)
                            "${hours}${getString(R.string.string_xiaoshi)}${minStr}${getString(R.string.string_fenzhong)}"
                        } else if (minutes > 0) {
                            val secStr = String.format("%02d", seconds)
                            "${minutes}${getString(R.string.string_fenzhong)}${secStr}${getString(R.string.string_miao)}"
                        } else {
                            "${seconds}${getString(R.string.string_miao)}"
                        }
                    )
                }
            } else {
                tvTimeInfo.setText("00:00")
            }
        } else {
            tvTimeInfo.setText("")
            tvTimeInfo.setVisibility(View.GONE)
        }
    }

    /**
     * Sets each bar's fill ratio from weekLists and targetDurationMillis. Any list size other than
     * 7 empties all bars.
     */
    private fun updateBarProgress() {
        val currentWeekLists = weekLists
        if (currentWeekLists == null || currentWeekLists.size != 7) {
            weekBar1.setBarPercent(0f)
            weekBar2.setBarPercent(0f)
            weekBar3.setBarPercent(0f)
            weekBar4.setBarPercent(0f)
            weekBar5.setBarPercent(0f)
            weekBar6.setBarPercent(0f)
            weekBar7.setBarPercent(0f)
        } else {
            // Index i maps to bar i + 1. Entries past index 6 cannot occur here, because the
            // branch requires size 7.
            for (i in 0..<currentWeekLists.size) {
                val trainTime = currentWeekLists[i].trainTime ?: 0L
                // The target duration maps to the upper dashed guide (180 of 350 units of bar height)
                val percent = if (targetDurationMillis > 0L) {
                    trainTime.toFloat() / targetDurationMillis.toFloat() * 180f / 350f
                } else {
                    0f
                }
                // ratio = trainTime / target × 180 / 350. For example, with a 2 h target and a 1 h
                // 40 min day, 100 / 120 × 0.514 ≈ 0.43, about 150 of 350 units. Because the target
                // is rounded, the longest day may sit slightly above or below the upper guide.
                if (i == 0) {
                    weekBar1.setBarPercent(percent)
                } else if (i == 1) {
                    weekBar2.setBarPercent(percent)
                } else if (i == 2) {
                    weekBar3.setBarPercent(percent)
                } else if (i == 3) {
                    weekBar4.setBarPercent(percent)
                } else if (i == 4) {
                    weekBar5.setBarPercent(percent)
                } else if (i == 5) {
                    weekBar6.setBarPercent(percent)
                } else if (i == 6) {
                    weekBar7.setBarPercent(percent)
                }
            }
        }
    }


    /**
     * Starts a load. The loading indicator shown here is hidden only in requestStats' callbacks.
     * The start and end strings must be set before requestStats runs, because it reads them from
     * the fields.
     */
    private fun refreshDateLabels() {
        loadingData.showLoading()
        startDateStr = CommonUtils.formatMillis(
            "yyyy-MM-dd",
            CommonUtils.getMondayOfWeek(currentDate).time

        )
        endDateStr = CommonUtils.formatMillis(
            "yyyy-MM-dd",
            CommonUtils.getSundayOfWeek(currentDate).time
        )
        // Each date label shows month.day for its weekday in the same week, for example "3.05".
        // Note that the day keeps two digits while the month does not.
        tvDate1Label.text = CommonUtils.formatMillis(
            "M.dd",
            CommonUtils.getWeekDayDate(currentDate, Calendar.MONDAY).time
        )
        tvDate2Label.text = CommonUtils.formatMillis(
            "M.dd",
            CommonUtils.getWeekDayDate(currentDate, Calendar.TUESDAY).time
        )
        tvDate3Label.text = CommonUtils.formatMillis(
            "M.dd",
            CommonUtils.getWeekDayDate(currentDate, Calendar.WEDNESDAY).time
        )
        tvDate4Label.text = CommonUtils.formatMillis(
            "M.dd",
            CommonUtils.getWeekDayDate(currentDate, Calendar.THURSDAY).time
        )
        tvDate5Label.text = CommonUtils.formatMillis(
            "M.dd",
            CommonUtils.getWeekDayDate(currentDate, Calendar.FRIDAY).time
        )
        tvDate6Label.text = CommonUtils.formatMillis(
            "M.dd",
            CommonUtils.getWeekDayDate(currentDate, Calendar.SATURDAY).time
        )
        tvDate7Label.text = CommonUtils.formatMillis(
            "M.dd",
            CommonUtils.getWeekDayDate(currentDate, Calendar.SUNDAY).time
        )
        requestStats()
    }

    /**
     * Fills the summary, guides and bars from a response. Null, whether from an error or a failed
     * request, resets everything to zero. The order matters: updateTimeLines sets
     * targetDurationMillis, updateBarProgress uses it, and selectBar reads the resulting bar
     * fills.
     */
    private fun bindData(dataBean: TrainStatBean.DataBean?) {
        if (dataBean != null) {
            // Kept even when empty or of the wrong size. updateBarProgress and selectBar then
            // decide whether it is usable.
            val listBeans: List<TrainStatBean.ListBean>? = dataBean.weekLists
            weekLists = listBeans
            if (listBeans != null && !listBeans.isEmpty()) {
                // The longest day sets the guide scale. Null trainTime values count as 0.
                val maxBean = listBeans.maxByOrNull { it.trainTime ?: 0L }
                val maxDuration = maxBean?.trainTime ?: 0L
                updateTimeLines(maxDuration)
            } else {
                updateTimeLines(0L)
            }

            val accLastValue = dataBean.lastweekAvg ?: 0L
            val accValue = dataBean.weekAvg ?: 0L
            tvDayTime.text = formatDuration(accValue)
            val todayValue = dataBean.weekTotal ?: 0L
            tvWeekTime.text = formatDuration(todayValue)
            val totalValue = dataBean.accTotal ?: 0L
            tvTotalTime.text = formatDuration(totalValue)
            val diffText: String
            // Both averages are positive, so the change is shown as a percent of last week,
            // truncated. For example, last 40 min and now 50 min gives (50 − 40) × 100 / 40 = 25%.
            if (accLastValue > 0L && accValue > 0L) {
                tvReferLast.visibility = View.VISIBLE
                var colorValue = 0
                if (accValue > accLastValue) {
                    colorValue = -35539
                    val diffPercent = ((accValue - accLastValue).toFloat() * 100f / accLastValue.toFloat()).toInt()
                    diffText = getString(R.string.compare_last_week) + getString(R.string.string_shangsheng) + diffPercent + "%"
                } else {
                    colorValue = -13449062
                    val diffPercent = ((accLastValue - accValue).toFloat() * 100f / accLastValue.toFloat()).toInt()
                    diffText = getString(R.string.compare_last_week) + getString(R.string.string_xiajiang) + diffPercent + "%"
                }
                tvReferLast.setTextColor(colorValue)
            } else if (accLastValue <= 0L && accValue > 0L) {
                tvReferLast.visibility = View.VISIBLE
                diffText = getString(R.string.no_practice_last_week)
            } else if (accLastValue > 0L && accValue <= 0L) {
                tvReferLast.visibility = View.VISIBLE
                diffText = getString(R.string.no_practice_cur_week)
            } else {
                tvReferLast.visibility = View.GONE
                diffText = ""
            }
            tvReferLast.text = diffText
        } else {
            // Clearing weekLists makes updateBarProgress empty every bar, and updateTimeLines(0)
            // restores the 30-minute scale.
            weekLists = null
            tvReferLast.visibility = View.GONE
            updateTimeLines(0L)
            tvDayTime.text = formatDurationSpan(0L, 0L)
            tvWeekTime.text = formatDurationSpan(0L, 0L)
            tvTotalTime.text = formatDurationSpan(0L, 0L)
        }
        updateBarProgress()

        // Highlight today's bar when the shown week is the current one
        val startMillis = CommonUtils.getMondayOfWeek(currentDate).time
        // The day labels and bars are already set by the time this runs, so selecting today's bar
        // places its bubble using the new fill.
        val endMillis = CommonUtils.getSundayOfWeek(currentDate).time
        val currentTimeMillis = System.currentTimeMillis()
        if (startMillis <= currentTimeMillis && currentTimeMillis <= endMillis) {
            // The result is used as a 1-based bar number, where 1 to 7 pick Monday to Sunday.
            selectBar(CommonUtils.getTodayWeekIndex())
        }
    }

    /**
     * Picks the guide scale. Example: 1 h 29 min gives 1 hour and 1 h 30 min gives 2 hours. 45 min
     * gives 0 + 1 = 1 hour, while 25 min stays at 0 and falls back to labels of 15 and 30 minutes.
     */
    private fun updateTimeLines(maxDuration: Long) {
        // Round to the nearest hour; without a full hour the scale falls back to 30 minutes
        var hours = maxDuration / (3600 * 1000)
        if ((maxDuration % (3600 * 1000)) / (60 * 1000) >= 30) {
            hours += 1
        }
        if (hours > 0) {
            hourLabel = CommonUtils.trimTrailingZeros((hours)
                .toString()) + getString(R.string.string_xiaoshi)
            // Half of the rounded hours is passed through trimTrailingZeros as a float string. For
            // example, 3 hours gives "1.5" and 2 hours gives "1.0" before trimming.
            halfHourLabel = CommonUtils.trimTrailingZeros((hours / 2F)
                .toString()) + getString(R.string.string_xiaoshi)
            // The upper guide now stands for the rounded hour count, for example 2 hours gives
            // 7,200,000 ms.
            this.targetDurationMillis = hours * 60 * 60 * 1000
        } else {
            halfHourLabel = 15.toString() + getString(R.string.string_fenzhong)
            hourLabel = 30.toString() + getString(R.string.string_fenzhong)
            targetDurationMillis = 30 * 60 * 1000L
        }
        tvTimeLine1.text = halfHourLabel
        tvTimeLine2.text = hourLabel
    }

    /**
     * Sends the week range and the user ID. Both callbacks end by hiding the loading indicator
     * started in refreshDateLabels, so every path must call hideLoading.
     */
    private fun requestStats() {
        val userId = if (lookUserId.length > 0) {
            lookUserId
        } else {
            UserInfoUtil.getInstanceLazy().userId
        }
        val param = HashMap<String, String>()
        param["StartTime"] = startDateStr
        param["EndTime"] = endDateStr
        param["UserId"] = userId

        // A code of 0 binds the data. Any other code clears the screen through bindData(null) and
        // shows the server message.
        RhythmNetApi.instance.getTrainStat(param, {
            if (it.code == 0) {
                bindData(it.data)
            } else {
                bindData(null)
                ToastUtils.showBlackToast(it.message)
            }
            loadingData.hideLoading()
        }, { _, msg ->
            bindData(null)
            loadingData.hideLoading()
            ToastUtils.showBlackToast(msg)
        })
    }

    /**
     * Rounds the minutes up when any whole second is left over. For example, 1 h 5 min 20 s gives
     * 1 and 6, shown as "1<hour unit>06<minute unit>". A remainder under one second is not
     * counted.
     */
    private fun formatDuration(duration: Long): SpannableStringBuilder {
        val hours = duration / (3600 * 1000)
        val minutes = ((duration % (3600 * 1000)) / (60 * 1000)) + if (((duration % (60 * 1000)) / 1000) > 0) 1 else 0
        return formatDurationSpan(hours + minutes / 60, minutes % 60)
    }

    /**
     * Builds "H<hour unit>MM<minute unit>" and shrinks both unit strings to 0.6 size so the
     * numbers stand out.
     */
    private fun formatDurationSpan(hours: Long, minutes: Long): SpannableStringBuilder {
        val minutesStr = String.format("%02d", minutes)
        val content = "${hours}${getString(R.string.string_xiaoshi)}${minutesStr}${getString(R.string.string_fen)}"
        val hoursLength = hours.toString().length
        // The spans assume the hour unit is exactly two characters. start is where the minutes
        // begin, so the first span covers the hour unit and the second runs from after the minutes
        // to the end.
        val start = hoursLength + 2
        // Shrink the hour unit and the minute unit that follow the numbers
        return CommonUtils.applyRelativeSize(content, 0.6f, hoursLength, start).also {
            it.setSpan(RelativeSizeSpan(0.6f), start + minutesStr.length, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * A line shape with a 1-unit stroke in 6-pixel dashes and 6-pixel gaps. The views that use it
     * must stay on a software layer.
     */
    private fun createBarBorder(params: ParamsUtil): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.LINE
            setStroke(params.getScaledWidth(1f), -2959134, 6f, 6f)
        }
    }

    /**
     * All bars and columns share this activity as their listener, and onClick tells them apart by
     * identity.
     */
    private fun bindClickListeners() {
        btnBack.setOnClickListener(this)
        btnLast.setOnClickListener(this)
        btnNext.setOnClickListener(this)

        weekBar1.setOnClickListener(this)
        weekBar2.setOnClickListener(this)
        weekBar3.setOnClickListener(this)
        weekBar4.setOnClickListener(this)
        weekBar5.setOnClickListener(this)
        weekBar6.setOnClickListener(this)
        weekBar7.setOnClickListener(this)
        weekColumn1.setOnClickListener(this)

        weekColumn2.setOnClickListener(this)
        weekColumn3.setOnClickListener(this)
        weekColumn4.setOnClickListener(this)
        weekColumn5.setOnClickListener(this)
        weekColumn6.setOnClickListener(this)
        weekColumn7.setOnClickListener(this)
    }

    /**
     * Moves the bubble by replacing its layout params with the given x and y margins. The change
     * is posted to the bubble's own queue, so it runs on the UI thread after any pending work on
     * that view.
     */
    private fun postTimeInfo(x: Int, y: Int) {
        runOnUiThread { tvTimeInfo.post {
            scaler.applyLayoutParamsByType(
                scaler.typeRelative,
                tvTimeInfo,
                timeInfoWidth,
                timeInfoHeight,
                x,
                y
            )
        } }
    }

    /**
     * No layout resource is given, because the whole tree is built in code in createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the tree in a fixed order. In a ViewGroup, later children draw on top, so the guides
     * come before the bars, and the bubble is added last so it draws above everything. Every
     * lateinit view is assigned here before any other method can touch it.
     */
    override fun getContentView(): View {
        val params = ParamsUtil.getInstance()
        val helper = CreateViewUtil.getLazyInstance()

        rootLayout = helper.createColumnLayout(hostActivity)
        rootLayout.setBackgroundColor(-525569)
        buildTitleBar()
        contentLayout = RelativeLayout(hostActivity)
        params.applyLayoutParamsByTypeFull(
            params.typeRelative,
            contentLayout,
            params.matchParent,
            params.matchParent,
            params.noMargin,
            params.noMargin,
            params.noMargin,
            params.noMargin
        )
        contentLayout.setBackgroundColor(Color.WHITE)
        rootLayout.addView(contentLayout)

        // The summary row comes before the arrows, so its lateinit text fields exist before
        // bindData can be called.
        buildSummaryViews()

        // The previous-week arrow at x 32 and y 180. It mirrors btnNext, which has a 32 right
        // margin at the same height.
        btnLast = AppCompatImageView(hostActivity)
        params.applyLayoutParamsByType(
            params.typeRelative,
            btnLast,
            params.getScaledWidth(58f),
            params.getScaledWidth(58f),
            params.getScaledHeight(32f),
            params.getScaledWidth(180f)
        )
        btnLast.setImageResource(R.drawable.arrow_lan_last)
        contentLayout.addView(btnLast)

        btnNext = AppCompatImageView(hostActivity)
        // Both the absolute and the relative right rule are set, so the arrow stays on the right
        // edge in either layout direction.
        val nextRules = HashMap<Int, Int>()
        nextRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        nextRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        params.applyScaledRelativeRules(
            btnNext,
            params.getScaledWidth(58f),
            params.getScaledWidth(58f),
            params.noMargin,
            params.getScaledWidth(180f),
            params.getScaledHeight(32f),
            params.noMargin,
            nextRules
        )
        btnNext.setImageResource(R.drawable.arrow_lan_next)
        contentLayout.addView(btnNext)

        buildChartGuides()
        // These must be assigned before the first createWeekBar call, because that method reads
        // them.
        barWidth = params.getScaledWidth(350f)
        barHeight = params.getScaledWidth(168f)
        weekBar1 = createWeekBar(params.getScaledHeight(191f))
        contentLayout.addView(weekBar1)

        weekBar2 = createWeekBar(params.getScaledHeight(355f))
        contentLayout.addView(weekBar2)

        weekBar3 = createWeekBar(params.getScaledHeight(518f))
        contentLayout.addView(weekBar3)

        weekBar4 = createWeekBar(params.getScaledHeight(682f))
        contentLayout.addView(weekBar4)

        weekBar5 = createWeekBar(params.getScaledHeight(846f))
        contentLayout.addView(weekBar5)

        weekBar6 = createWeekBar(params.getScaledHeight(1009f))
        contentLayout.addView(weekBar6)

        weekBar7 = createWeekBar(params.getScaledHeight(1173f))
        contentLayout.addView(weekBar7)

        // Column offsets are the bar offsets minus 30, so with its 110 width each column shares
        // its bar's centre: 161 + 55 = 191 + 25 = 216.
        weekColumn1 = createWeekColumn(params.getScaledHeight(161f))
        tvWeek1Label = createDateLabel(params.getScaledWidth(18f))
        tvWeek1Label.text = getString(R.string.string_week1)
        weekColumn1.addView(tvWeek1Label)

        tvDate1Label = createDateLabel(params.getScaledWidth(5f))
        weekColumn1.addView(tvDate1Label)
        contentLayout.addView(weekColumn1)

        weekColumn2 = createWeekColumn(params.getScaledHeight(325f))
        tvWeek2Label = createDateLabel(params.getScaledWidth(18f))
        tvWeek2Label.text = getString(R.string.string_week2)
        weekColumn2.addView(tvWeek2Label)

        tvDate2Label = createDateLabel(params.getScaledWidth(5f))
        weekColumn2.addView(tvDate2Label)
        contentLayout.addView(weekColumn2)

        weekColumn3 = createWeekColumn(params.getScaledHeight(488f))
        tvWeek3Label = createDateLabel(params.getScaledWidth(18f))
        tvWeek3Label.text = getString(R.string.string_week3)
        weekColumn3.addView(tvWeek3Label)

        tvDate3Label = createDateLabel(params.getScaledWidth(5f))
        weekColumn3.addView(tvDate3Label)
        contentLayout.addView(weekColumn3)

        weekColumn4 = createWeekColumn(params.getScaledHeight(652f))
        tvWeek4Label = createDateLabel(params.getScaledWidth(18f))
        tvWeek4Label.text = getString(R.string.string_week4)
        weekColumn4.addView(tvWeek4Label)

        tvDate4Label = createDateLabel(params.getScaledWidth(5f))
        weekColumn4.addView(tvDate4Label)
        contentLayout.addView(weekColumn4)

        weekColumn5 = createWeekColumn(params.getScaledHeight(816f))
        tvWeek5Label = createDateLabel(params.getScaledWidth(18f))
        tvWeek5Label.text = getString(R.string.string_week5)
        weekColumn5.addView(tvWeek5Label)

        tvDate5Label = createDateLabel(params.getScaledWidth(5f))
        weekColumn5.addView(tvDate5Label)
        contentLayout.addView(weekColumn5)

        weekColumn6 = createWeekColumn(params.getScaledHeight(979f))
        tvWeek6Label = createDateLabel(params.getScaledWidth(18f))
        tvWeek6Label.text = getString(R.string.string_week6)
        weekColumn6.addView(tvWeek6Label)

        tvDate6Label = createDateLabel(params.getScaledWidth(5f))
        weekColumn6.addView(tvDate6Label)
        contentLayout.addView(weekColumn6)

        weekColumn7 = createWeekColumn(params.getScaledHeight(1143f))
        tvWeek7Label = createDateLabel(params.getScaledWidth(18f))
        tvWeek7Label.text = getString(R.string.string_week7)
        weekColumn7.addView(tvWeek7Label)

        tvDate7Label = createDateLabel(params.getScaledWidth(5f))
        weekColumn7.addView(tvDate7Label)
        contentLayout.addView(weekColumn7)

        // Its size is fixed here and reused by postTimeInfo and selectBar, so changing it moves
        // the bubble's alignment as well.
        timeInfoWidth = params.getScaledWidth(163f)
        timeInfoHeight = params.getScaledWidth(70f)
        tvTimeInfo = AppCompatTextView(hostActivity)
        tvTimeInfo.setBackgroundResource(R.drawable.orange_bg_bubble)
        params.applyLayoutParamsByType(
            params.typeRelative,
            tvTimeInfo,
            timeInfoWidth,
            timeInfoHeight,
            params.noMargin,
            params.noMargin
        )
        tvTimeInfo.setTextColor(Color.WHITE)
        // TypedValue.COMPLEX_UNIT_PX is the same pixel unit used by the auto-size call
        // below, which can shrink the text to 6 px.
        tvTimeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleWidth(20f))
        tvTimeInfo.includeFontPadding = false
        tvTimeInfo.setPadding(
            params.getScaledWidth(20f),
            params.getScaledWidth(11f),
            params.getScaledWidth(20f),
            params.getScaledWidth(30f)
        )
        tvTimeInfo.setPaddingRelative(
            params.getScaledWidth(20f),
            params.getScaledWidth(11f),
            params.getScaledWidth(20f),
            params.getScaledWidth(30f)
        )
        tvTimeInfo.gravity = Gravity.CENTER
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvTimeInfo,
            6,
            params.getScaledWidth(20f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        contentLayout.addView(tvTimeInfo)
        return rootLayout
    }

    /**
     * Starts on the week that contains today and loads it at once.
     */
    override fun initData() {
        currentDate = Date()
        refreshDateLabels()
    }

    /**
     * Hides the bubble and sets the default 30-minute guide labels before any data arrives, then
     * wires the clicks.
     */
    override fun initView() {
        tvTimeInfo.setVisibility(View.GONE)
        updateTimeLines(0L)
        bindClickListeners()
    }

    /**
     * Reads the extras. A missing LookUserId becomes empty, which makes requestStats use the
     * signed-in user.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            musicScoreSpeed = intent.getIntExtra("MusicScoreSpeed", 60)
            noteType = intent.getIntExtra("NoteType", 2)
            val extraUserId: String? = intent.getStringExtra("LookUserId")
            lookUserId = extraUserId ?: ""
        }
    }

    /**
     * Routes every click. Week navigation reloads the data, and a bar or a column selects its day.
     */
    override fun onClick(v: View) {
        // Ignores any click that comes within 500 ms of the previous one, which also blocks double
        // week jumps while a load is running.
        if (CommonUtils.isRepeatClick(500)) {
            return
        }
        if (v == btnBack) {
            selectBar(0)
            finish()
        } else if (v == btnLast) {
            // The selection is cleared before the week changes, so no bubble keeps showing the old
            // week's time.
            selectBar(0)
            // Moving seven days keeps currentDate in the neighbouring week, and refreshDateLabels
            // then derives that week's Monday to Sunday.
            currentDate = DateUtils.addToDate(currentDate, Calendar.DAY_OF_MONTH, -7)
            refreshDateLabels()
        } else if (v == btnNext) {
            selectBar(0)
            currentDate = DateUtils.addToDate(currentDate, Calendar.DAY_OF_MONTH, 7)
            refreshDateLabels()
        } else if (v == weekColumn1 || v == weekBar1) {
            selectBar(1)
        } else if (v == weekColumn2 || v == weekBar2) {
            selectBar(2)
        } else if (v == weekColumn3 || v == weekBar3) {
            selectBar(3)
        } else if (v == weekColumn4 || v == weekBar4) {
            selectBar(4)
        } else if (v == weekColumn5 || v == weekBar5) {
            selectBar(5)
        } else if (v == weekColumn6 || v == weekBar6) {
            selectBar(6)
        } else if (v == weekColumn7 || v == weekBar7) {
            selectBar(7)
        }
    }
}
