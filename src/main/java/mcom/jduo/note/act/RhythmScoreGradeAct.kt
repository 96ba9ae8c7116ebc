/*
 * Shows the result of a rhythm practice: an overall grade, the expected and actual beat counts,
 * and one row per practice round with the bar, the user's hits and that round's score.
 * initLoadingData copies the intent extras into fields, getContentView builds the whole view tree
 * in code, and initData sets up the finish button and shows zero beat counts. initView then calls
 * requestScoreGrade, which fetches the record by AiRecordId and replaces the intent values with
 * the server's. On success it fills the beat counts and calls populateBars, which decodes the JSON
 * and adds rows through createBarItem. initData and requestScoreGrade use lateinit fields, so
 * getContentView and initLoadingData must run before them.
 */
package mcom.jduo.note.act

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.device.LogUtils
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.RhythmNetApi
import com.valtarex.rhythm.bean.ScoreGradeBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.LoadingOverlay
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.JsonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel
import com.dalnevo.musicnotelibrary.MusicNoteLinkOutRecordModel
import com.dalnevo.musicnotelibrary.MusicSigleBarLayout
import com.dalnevo.musicnotelibrary.NoteLinkOutModel
import com.dalnevo.musicnotelibrary.NoteSizeConfig

import mcom.jduo.R

import org.greenrobot.eventbus.EventBus

/**
 * Registered for ARouter under the path shown. It is its own click listener, and onClick tells the
 * two header buttons apart by identity.
 */
@Route(path = "/jduo/RhythmScoreAct")
class RhythmScoreGradeAct : BaseActivity(), View.OnClickListener {
    /**
     * Overall grade shown by showGrade. It starts as the "Score" extra and is replaced by the
     * server's score, or 0 when the server has none.
     */
    private var score = 0
    /**
     * Built and configured in initData. No other shown method reads it.
     */
    private lateinit var mMusicNoteConfig: NoteSizeConfig


    /**
     * Returns true only when every entry's id is "04" or "04.1". An empty list has nothing to
     * reject, so it also returns true. The first other id returns false at once. populateBars uses
     * this with the track's hit total to decide whether a track counts toward a round's average.
     */
    private fun areValidNoteIds(list: java.util.ArrayList<MusicNoteArrayModel>): Boolean {
        val size = list.size
        if (size > 0) {
            for (index in 0 until size) {
                val id = list[index].id
                if (id == "04" || id == "04.1") {
                    LogUtils.d("idididididid：${id}")
                } else {
                    return false
                }
            }
        }
        return true

    }

   /**
    * Builds one score row and adds it to nsvRoot before returning it, so callers must not add it
    * again. The row is a horizontal strip: on the left, a number badge, a visible score text and a
    * hidden test-score text; on the right, a MusicSigleBarLayout. Callers find these children
    * again by numTag, gradeTag, testTag and noteTag. Each row is searched separately, so rows can
    * reuse the same tags.
    */
   private fun createBarItem(): LinearLayout {
        val paramsUtil = ParamsUtil.getInstance()
        val layoutWidthMatch = paramsUtil.getMatchParent()
        val layoutWeightNo = paramsUtil.getNoMargin()
        val viewUtil = CreateViewUtil.getLazyInstance()
        // Relative-layout rules for the two score texts. CENTER_VERTICAL is set again before each
        // apply call.
        val viewTagMap = HashMap<Int, Int>()
        val nine = paramsUtil.scaleWidth(10f)
        val sigleBarWidth=paramsUtil.getScaledWidth(200f)
       //182
       val itemScore=paramsUtil.getScaledWidth(182f)
        // Row container. Its scaled 200 size fits the scaled 182 that the bar view gets further
        // down.
        val rootView51 = LinearLayout(hostActivity)
        rootView51.setOrientation(LinearLayout.HORIZONTAL)
        rootView51.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            rootView51,
            layoutWidthMatch,
            sigleBarWidth,
            layoutWeightNo,
            layoutWeightNo
        )
        // The row goes into the scroll content at once. nsvRoot's middle dividers set the gap
        // between rows.
        nsvRoot.addView(rootView51)

        // Row background: a rounded, stroked rectangle using the same scaled 10 radius that the
        // left panel and badge reuse.
        val gradientDrawable15 = GradientDrawable()
        gradientDrawable15.setColor(-1031)
        gradientDrawable15.setStroke(paramsUtil.getScaledWidth(1F), -6695)
        gradientDrawable15.setCornerRadius(nine)
        rootView51.setBackground(gradientDrawable15)

        // Left panel that holds the round number and the scores.
        val layout5 = RelativeLayout(hostActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            layout5,
            paramsUtil.getScaledHeight(107f),
            layoutWidthMatch,
            layoutWeightNo,
            layoutWeightNo
        )
        rootView51.addView(layout5)

        val gradientDrawable16 = GradientDrawable()
        gradientDrawable16.setColor(-6695)
        // GradientDrawable radii come in x/y pairs for top-left, top-right, bottom-right and
        // bottom-left. Only the two left corners are rounded here, so the panel fits the left edge
        // of the rounded row.
        gradientDrawable16.cornerRadii = floatArrayOf(
            nine, nine, 0f, 0f, 0f, 0f, nine, nine
        )
        layout5.setBackground(gradientDrawable16)

        // Round number badge. populateBars fills it with the 1-based round index.
        val tvNumber = viewUtil.createTextView(
            hostActivity, -1, paramsUtil.scaleWidth(23f), null
        )
        tvNumber.tag = this.numTag
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(),
            tvNumber,
            paramsUtil.getScaledWidth(37f),
            paramsUtil.getScaledWidth(28f),
            layoutWeightNo,
            layoutWeightNo
        )
        tvNumber.setGravity(Gravity.CENTER)
        tvNumber.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC)
        layout5.addView(tvNumber)


        // Badge background: the top-left and bottom-right corners are rounded, the other two are
        // square.
        val gradientDrawable14 = GradientDrawable()
        gradientDrawable14.setColor(-758225)
        gradientDrawable14.cornerRadii = floatArrayOf(
            nine, nine, 0f, 0f, nine, nine, 0f, 0f
        )
        tvNumber.setBackground(gradientDrawable14)

        // Main score text for the round. populateBars sets it to a spanned string such as "85分".
        val tvScoreVag = viewUtil.createTextView(
            hostActivity, -35539, paramsUtil.scaleWidth(36f), null
        )
        tvScoreVag.setTag(this.gradeTag)
        viewTagMap[RelativeLayout.CENTER_VERTICAL] = -1
        paramsUtil.applyRelativeRulesNoMargin(
            tvScoreVag,
            layoutWidthMatch,
            paramsUtil.getWrapContent(),
            viewTagMap
        )
        tvScoreVag.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
        layout5.addView(tvScoreVag)

        // Sum of the two tracks' raw scores, e.g. "80+60". It starts hidden and nothing in the
        // shown code makes it visible.
        val tvTestScore = viewUtil.createTextView(
            hostActivity, -35539, paramsUtil.scaleWidth(15f), null
        )
        tvTestScore.setTag(this.testTag)
        viewTagMap[RelativeLayout.CENTER_VERTICAL] = -1
        paramsUtil.applyRelativeRulesNoMargin(
            tvTestScore,
            layoutWidthMatch,
            layoutWidthMatch,
            viewTagMap
        )
        tvTestScore.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM)
        tvTestScore.setText("测试分数")
        tvTestScore.setVisibility(View.GONE)
        layout5.addView(tvTestScore)



        // multiplyDivide is called with the scaled 182 bar width, 3 + 20 and 182. The result is
        // capped at 23 on the next line and passed to MusicSigleBarLayout with the 3 and the
        // scaled 20.
        val realWidth = paramsUtil
            .multiplyDivide(itemScore.toFloat(), 3f + 20f, 182f)
        val realSpace = if (realWidth > 23f) 23f else realWidth
        val singleBarView: RelativeLayout = MusicSigleBarLayout(
            hostActivity, realSpace, 3f, paramsUtil.scaleWidth(20f)
        )
        // Tag that populateBars uses to find this bar view and draw notes and hits into it.
        singleBarView.setTag(noteTag)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            singleBarView,
            layoutWidthMatch,
            itemScore,
            layoutWeightNo,
            layoutWeightNo
        )
        rootView51.addView(singleBarView)
        return rootView51
    }

    /**
     * Builds the screen in code. A vertical column holds a white card, and the card holds a header
     * bar (title, side images, finish and close buttons), a grade area (big grade, expected and
     * actual beat counts) and a NestedScrollView whose LinearLayout, nsvRoot, receives the rows
     * from createBarItem. All lateinit view fields are set here, so anything that touches them
     * must run afterwards.
     */
    override fun getContentView(): View {
        //页面资源缩放
        val paramsUtil = ParamsUtil.getInstance()
        val layoutWidthMatch = paramsUtil.getMatchParent()
        val layoutWidthWrap = paramsUtil.getWrapContent()
        val layoutTypeF = paramsUtil.getTypeFrame()
        val layoutTypeL = paramsUtil.getTypeLinear()
        val layoutWeightNo = paramsUtil.getNoMargin()
        val viewUtil = CreateViewUtil.getLazyInstance()
        // This one map is reused for the relative views below. Each ParamsUtil apply call empties
        // it, so every view gets only the rules set just before its own call.
        val viewTagMap = HashMap<Int, Int>()

        rootV = viewUtil.createColumnLayout(hostActivity)
        rootV.orientation = LinearLayout.VERTICAL
        rootV.gravity = Gravity.CENTER_HORIZONTAL
        rootV.setBackgroundResource(R.drawable.rhythm_score_bg)

        // Decoration image that is added but kept GONE.
        val cai = AppCompatImageView(hostActivity)
        cai.setImageResource(R.drawable.caihua)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            cai,
            paramsUtil.getScaledWidth(403f),
            paramsUtil.getScaledWidth(41f),
            layoutWeightNo,
            paramsUtil.getScaledWidth(21f)
        )
        cai.setVisibility(View.GONE)
        rootV.addView(cai)

        // White rounded card that holds the header, the grade area and the scrolling rows.
        val root02 =
            RelativeLayout(hostActivity)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.getTypeLinear(),
            root02,
            layoutWidthMatch,
            layoutWidthMatch,
            paramsUtil.getScaledHeight(92f),
            paramsUtil.getScaledWidth(33f),
            paramsUtil.getScaledHeight(92f),
            paramsUtil.getScaledWidth(17f)
        )
        root02.background = CommonUtils.createPressedDrawable(
            -0x1,
            -0x1,
            paramsUtil.scaleWidth(24f)
        )
        rootV.addView(root02)

        // Header bar.
        val root03 = RelativeLayout(hostActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(),
            root03,
            layoutWidthMatch,
            paramsUtil.getScaledWidth(86f),
            layoutWeightNo, layoutWeightNo
        )
        root02.addView(root03)
        val nine = paramsUtil.scaleWidth(24f)
        val gradientDrawable9 = GradientDrawable()
        gradientDrawable9.setColor(-758225)
        // Only the top-left and top-right radii are set, so the header rounds the card's top and
        // stays square where it meets the grade area.
        gradientDrawable9.cornerRadii = floatArrayOf(
            nine,
            nine,
            nine,
            nine,
            0f, 0f, 0f, 0f
        )
        root03.background = gradientDrawable9

        // Header title. It gets an id so the side images can be positioned against it.
        val tv = viewUtil.createTextView(
            hostActivity, -0x1,
            paramsUtil.scaleWidth(34f), null
        )
        // The id is taken from the object's hash code. START_OF/LEFT_OF and END_OF/RIGHT_OF refer
        // to it below, so the title must be added to root03 alongside those images.
        tv.id = tv.hashCode()
        tv.setText("智能比对评分")
        viewTagMap[RelativeLayout.CENTER_HORIZONTAL] = -1
        paramsUtil.applyRelativeRulesNoMargin(
            tv,
            layoutWidthWrap,
            layoutWidthMatch,
            viewTagMap
        )
        tv.gravity = Gravity.CENTER_VERTICAL
        tv.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        root03.addView(tv)


        // Left image placed before the title. START_OF and LEFT_OF are both set so the rule works
        // with both start/end and left/right layout rules.
        val imgLeft = AppCompatImageView(hostActivity)
        imgLeft.setImageResource(R.drawable.score_tiao_zuo)
        viewTagMap[RelativeLayout.START_OF] = tv.id
        viewTagMap[RelativeLayout.LEFT_OF] = tv.id
        viewTagMap[RelativeLayout.CENTER_VERTICAL] = -1
        paramsUtil.applyRelativeMargins(
            imgLeft, paramsUtil.getScaledWidth(113f),
            paramsUtil.getScaledWidth(11f),
            layoutWeightNo, layoutWeightNo,
            paramsUtil.getScaledHeight(22f), layoutWeightNo, viewTagMap
        )
        root03.addView(imgLeft)


        // Right image placed after the title, with matching END_OF and RIGHT_OF rules.
        val imgRight = AppCompatImageView(hostActivity)
        imgRight.setImageResource(R.drawable.score_tiao_you)
        viewTagMap[RelativeLayout.END_OF] = tv.id
        viewTagMap[RelativeLayout.RIGHT_OF] = tv.id
        viewTagMap[RelativeLayout.CENTER_VERTICAL] = -1
        paramsUtil.applyRelativeMargins(
            imgRight,
            paramsUtil.getScaledWidth(113f),
            paramsUtil.getScaledWidth(11f),
            paramsUtil.getScaledHeight(22f),
            layoutWeightNo, layoutWeightNo, layoutWeightNo,
            viewTagMap
        )
        root03.addView(imgRight)


        // Finish button. initData makes it visible only when the screen was opened with From =
        // "Note". onClick posts an event for it.
        btnAgain = viewUtil.createAppTextView(
            hostActivity, -758225, paramsUtil.scaleWidth(24f), Typeface.BOLD
        )
        // Right-aligned and vertically centred in the header, like btnClose below.
        viewTagMap[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        viewTagMap[RelativeLayout.ALIGN_PARENT_END] = -1
        viewTagMap[RelativeLayout.CENTER_VERTICAL] = -1
        paramsUtil.applyRelativeMargins(
            btnAgain,
            paramsUtil.getScaledHeight(140f),
            paramsUtil.getScaledWidth(50f),
            layoutWeightNo,
            layoutWeightNo, paramsUtil.getScaledHeight(91f),
            layoutWeightNo,
            viewTagMap
        )
        btnAgain.gravity = Gravity.CENTER

        btnAgain.background = CommonUtils.createPressedDrawable(
            -0x1, -0x66000001, paramsUtil.scaleWidth(25f)
        )
        // Auto-size lets the label shrink from the scaled 24 down to 9 in steps of 1. These are
        // pixels.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            btnAgain,
            9,
            paramsUtil.getScaledWidth(24f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        btnAgain.text = getString(R.string.string_finish)
        root03.addView(btnAgain)

        // Close button in the same right-aligned spot as btnAgain. onClick simply finishes for it.
        btnClose = AppCompatImageView(hostActivity)
        btnClose.setImageResource(R.drawable.close_white)
        viewTagMap[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        viewTagMap[RelativeLayout.ALIGN_PARENT_END] = -1
        viewTagMap[RelativeLayout.CENTER_VERTICAL] = -1
        paramsUtil.applyRelativeMargins(
            btnClose,
            paramsUtil.getScaledWidth(50f),
            paramsUtil.getScaledWidth(50f),
            layoutWeightNo, layoutWeightNo,
            paramsUtil.getScaledHeight(24f),
            layoutWeightNo,
            viewTagMap
        )
        root03.addView(btnClose)


        // Grade area under the header. It gets the same scaled 86 value that the header's own
        // layout call uses.
        val root04 = RelativeLayout(hostActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(),
            root04, paramsUtil.getScaledHeight(289f),
            layoutWidthMatch,
            layoutWeightNo, paramsUtil.getScaledWidth(86f)
        )
        root02.addView(root04)

        val duo02 = AppCompatImageView(hostActivity)
        duo02.setImageResource(R.drawable.score_dangshe)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(),
            duo02,
            paramsUtil.getScaledHeight(241f),
            paramsUtil.getScaledHeight(126f),
            paramsUtil.getScaledHeight(23f),
            paramsUtil.getScaledWidth(87f)
        )
        root04.addView(duo02)

        // Large overall grade. showGrade sets it from score as digits plus a smaller unit
        // character.
        tvGrade = viewUtil.createTextView(
            hostActivity, -297940,
            paramsUtil.scaleWidth(100f), null
        )
        tvGrade.id = tvGrade.hashCode()
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(), tvGrade,
            layoutWidthMatch,
            layoutWidthWrap,
            layoutWeightNo,
            paramsUtil.getScaledWidth(123f)
        )
        tvGrade.gravity = Gravity.CENTER_HORIZONTAL
        root04.addView(tvGrade)

        // Fixed caption under the grade.
        val tvVagScore =
            viewUtil.createTextView(
                hostActivity, -0xafafb0,
                paramsUtil.scaleWidth(24f), null
            )
        tvVagScore.id = tvVagScore.hashCode()
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(), tvVagScore,
            layoutWidthMatch,
            layoutWidthWrap, layoutWeightNo,
            paramsUtil.getScaledWidth(226f)
        )
        tvVagScore.gravity = Gravity.CENTER_HORIZONTAL
        tvVagScore.setText(this.getString(R.string.rhythm_vag_grade))
        root04.addView(tvVagScore)

        // Column for the expected beat count and its caption.
        val root05 = LinearLayout(hostActivity)
        root05.setOrientation(LinearLayout.VERTICAL)
        root05.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(), root05,
            paramsUtil.getScaledHeight(100f),
            layoutWidthWrap,
            paramsUtil.getScaledHeight(25f),
            paramsUtil.getScaledWidth(32f)
        )
        root04.addView(root05)

        // Expected beat count. showBeatCounts sets it from the server's shouldHit, or from 0
        // before the response arrives.
        tvShouldBeat = viewUtil.createAppTextView(
            hostActivity, -758225,
            paramsUtil.scaleWidth(28f), 1
        )
        paramsUtil.applyLayoutParamsByType(
            layoutTypeL, tvShouldBeat, layoutWidthMatch,
            layoutWidthWrap, layoutWeightNo, layoutWeightNo
        )
        tvShouldBeat.gravity = Gravity.CENTER_HORIZONTAL
        // Same auto-size setup as btnAgain, with the upper limit at the scaled 28 of this text.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvShouldBeat,
            9,
            paramsUtil.getScaledWidth(28f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        root05.addView(tvShouldBeat)

        // Fixed caption under the expected beat count.
        val tvShouldBeat1 = viewUtil.createAppTextView(
            hostActivity, -0xafafb0,
            paramsUtil.scaleWidth(24f), 1
        )
        paramsUtil.applyLayoutParamsByType(
            layoutTypeL, tvShouldBeat1,
            layoutWidthMatch, layoutWidthWrap,
            layoutWeightNo, paramsUtil.getScaledWidth(3f)
        )
        tvShouldBeat1.gravity = Gravity.CENTER_HORIZONTAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvShouldBeat1,
            9,
            paramsUtil.getScaledWidth(24f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        tvShouldBeat1.setText(this.getString(R.string.rhythm_should_beat))
        root05.addView(tvShouldBeat1)

        // Column for the actual beat count and its caption. It uses the same layout as root05, at
        // another offset.
        val root06 = LinearLayout(hostActivity)
        root06.setOrientation(LinearLayout.VERTICAL)
        root06.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(), root06,
            paramsUtil.getScaledHeight(100f),
            layoutWidthWrap,
            paramsUtil.getScaledHeight(145f),
            paramsUtil.getScaledWidth(32f)
        )
        root04.addView(root06)

        // Actual beat count. showBeatCounts sets it from the server's actualHit.
        tvRealBeat = viewUtil.createAppTextView(
            hostActivity, -758225,
            paramsUtil.scaleWidth(28f), 1
        )
        paramsUtil.applyLayoutParamsByType(
            layoutTypeL, tvRealBeat, layoutWidthMatch,
            layoutWidthWrap,
            layoutWeightNo, layoutWeightNo
        )
        tvRealBeat.gravity = Gravity.CENTER_HORIZONTAL
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvRealBeat,
            9,
            paramsUtil.getScaledWidth(28f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        root06.addView(tvRealBeat)

        val tvRealBeat1 = viewUtil.createAppTextView(
            hostActivity, -0xafafb0,
            paramsUtil.scaleWidth(24f), 1
        )
        paramsUtil.applyLayoutParamsByType(
            layoutTypeL, tvRealBeat1, layoutWidthMatch,
            layoutWidthWrap, layoutWeightNo, paramsUtil.getScaledWidth(3f)
        )
        tvRealBeat1.setGravity(Gravity.CENTER_HORIZONTAL)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvRealBeat1,
            9,
            paramsUtil.getScaledWidth(24f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        tvRealBeat1.setText(this.getString(R.string.rhythm_real_beat))
        root06.addView(tvRealBeat1)

        // Decorative image centred horizontally in the grade area.
        val melnodex = AppCompatImageView(hostActivity)
        melnodex.setImageResource(R.drawable.melnodex_score)
        viewTagMap[RelativeLayout.CENTER_HORIZONTAL] = -1
        paramsUtil.applyRelativeMargins(
            melnodex,
            paramsUtil.getScaledWidth(149f),
            paramsUtil.getScaledWidth(235f),
            layoutWeightNo,
            paramsUtil.getScaledWidth(279f),
            layoutWeightNo, layoutWeightNo, viewTagMap
        )
        root04.addView(melnodex)


        // Scrolling area for the round rows, added to the card after the grade area.
        val nsvView = NestedScrollView(hostActivity)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.getTypeRelative(), nsvView,
            layoutWidthMatch, layoutWidthMatch,
            paramsUtil.getScaledHeight(289f),
            paramsUtil.getScaledWidth(124f),
            paramsUtil.getScaledHeight(31f), layoutWeightNo
        )
        root02.addView(nsvView)

        // Scroll content. createBarItem adds each row here.
        nsvRoot = LinearLayout(hostActivity)
        nsvRoot.setOrientation(LinearLayout.VERTICAL)
        nsvRoot.gravity = Gravity.CENTER_HORIZONTAL
        paramsUtil.applyLayoutParamsByType(
            layoutTypeF,
            nsvRoot,
            layoutWidthMatch,
            layoutWidthMatch,
            layoutWeightNo,
            layoutWeightNo
        )
        nsvView.addView(nsvRoot)

        //间隔线
        nsvRoot.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
        // The divider is transparent, so it works as a fixed gap between rows. A vertical
        // LinearLayout uses the drawable's size from setSize as the divider height, here the
        // scaled 14.
        val gradientDrawable8 = GradientDrawable()
        gradientDrawable8.setSize(
            paramsUtil.getScaledHeight(10f),
            paramsUtil.getScaledHeight(14f)
        )
        gradientDrawable8.setColor(Color.TRANSPARENT)
        nsvRoot.setDividerDrawable(gradientDrawable8)

        // Only the outer column is returned. The inner views stay reachable through the fields set
        // above.
        return rootV
    }

    /**
     * Shows the grade, then decodes practiceData and barList into rows. If both parse as flat
     * lists, each record becomes one row drawn against the same bar list. If either flat parse
     * gives null or nothing, both are read as nested lists (outer index = track, inner index =
     * round), and one row per round merges all tracks. Rows are only appended, and nothing here
     * removes rows from an earlier call.
     */
    private fun populateBars() {

        showGrade(score)
        // Derived from group: group 2 gives 1, any other group gives 2. The value is passed to
        // both bar-drawing calls.
        val leftHandSolfa = if (group == 2) 1 else 2
        // With no practice data, only the overall grade changes and no rows are added.
        if (practiceData.length > 0) {
            val sigleBarList: java.util.ArrayList<MusicNoteArrayModel>? =
                JsonUtils.parseList(barList, MusicNoteArrayModel::class.java)
            val noteList: java.util.ArrayList<MusicNoteLinkOutRecordModel>? =
                JsonUtils.parseList(practiceData, MusicNoteLinkOutRecordModel::class.java)
            // Any null or empty result of the flat parse switches to the nested, multi-track
            // format.
            if (noteList == null || noteList.isEmpty() || sigleBarList == null || sigleBarList.isEmpty()) {
                LogUtils.d("====01:" + practiceData)
                LogUtils.d("====02:" + barList)
                val noteListM: java.util.ArrayList<java.util.ArrayList<MusicNoteArrayModel>>? =
                    JsonUtils.parseNestedList(barList, MusicNoteArrayModel::class.java)
                // Each element of recordListM holds one track's rounds. noteListM holds, for each
                // track, the bars used to draw it.
                val recordListM =
                    JsonUtils.parseNestedList(practiceData, MusicNoteLinkOutRecordModel::class.java) as List<MutableList<MusicNoteLinkOutRecordModel>>
                // Total user hits over all rounds on track 0 and on track 1. They decide below
                // whether an all-"04" track counts toward the average.
                var firAllNum = 0
                var secAllNum = 0
                if (recordListM.isNotEmpty()) {
                    if (noteListM != null) {
                        if (noteListM.isNotEmpty()) {
                            val recordListTracks = recordListM.size
                            val recordListSize = noteListM.size
                            // The totals are summed only when there are at least two tracks. With
                            // a single track both stay 0, so that track is left out of the average
                            // whenever its bar passes areValidNoteIds.
                            if (recordListTracks > 1) {
                                for (index1 in 0 until recordListTracks) {
                                    val list1 = recordListM.get(index1)
                                    if (list1.size > 0) {
                                        for (index2 in list1.indices) {
                                            val first = list1[index2]
                                            val listUserFree = first.userRecordList
                                            val userFreeSize = listUserFree.size
                                            if (index1 == 0) {
                                                firAllNum += userFreeSize
                                            } else if (index1 == 1) {
                                                secAllNum += userFreeSize
                                            }
                                            LogUtils.d("第" + (index1 + 1) + "轨第" + (index2 + 1) + "圈用户敲打次数:" + userFreeSize)
                                        }
                                    }
                                }
                            }
                            LogUtils.d("第二轨累计敲打:" + secAllNum + "第一轨累计敲打：" + firAllNum)
                            LogUtils.d("执行到了这里01:" + recordListSize + "=====" + recordListTracks)
                            //按圈显示，每圈显示所有轨，用户所有敲打键
                            val recordListCircles = recordListM.get(0).size
                            // The round count is taken from track 0. Rounds that exist only on
                            // later tracks get no row.
                            if (recordListCircles > 0) {
                                for (indexC in 0 until recordListCircles) {
                                     // Per round: all tracks' hits merged for drawing, the raw
                                     // scores of track 0 and track 1, and the sum and count of the
                                     // tracks that count toward the average.
                                     val oneCAllBeats = ArrayList<NoteLinkOutModel>()
                                    var trackGrade01 = 0
                                    var trackGrade02 = 0
                                    var oneCallRecordNumber = 0
                                    var allTracksNumList = 0
                                    if (recordListTracks > 0) {
                                        //遍历一次内有多少个轨数据
                                        for (indexT in 0 until recordListTracks) {
                                            // A track with fewer rounds than track 0 is skipped
                                            // for this round.
                                            val recordCircleModel = recordListM.get(indexT).getOrNull(indexC) ?: continue
                                            val userRecordList = recordCircleModel.userRecordList
                                            // The score is converted to Int before it is summed,
                                            // so the average below is computed on whole numbers.
                                            val recordNumber=recordCircleModel.recordNumber.toInt()
                                            oneCAllBeats.addAll(userRecordList)
                                            // Tracks that have no bar entry in noteListM are
                                            // treated as passing the id check.
                                            val matchResult =
                                                if (indexT < recordListSize) areValidNoteIds(
                                                    noteListM.get(indexT)
                                                ) else true
                                            // 全是"04"/"04.1"且该轨无敲打记录的轨不计入平均分
                                            if (matchResult&&indexT==0&&firAllNum==0||matchResult&&indexT==1&&secAllNum==0){
                                            }else{
                                                // Only tracks that count add to the sum and the
                                                // divisor. A track that passes the id check but has
                                                // hits on it still counts.
                                                oneCallRecordNumber=oneCallRecordNumber+recordNumber
                                                allTracksNumList=allTracksNumList+1
                                            }
                                            // Raw per-track scores for the hidden test text. They
                                            // are collected whether or not the track counts toward
                                            // the average.
                                            if (indexT == 0) {
                                                trackGrade01 = trackGrade01 + recordNumber
                                            } else if (indexT == 1) {
                                                trackGrade02 = trackGrade02 + recordNumber
                                            }
                                            LogUtils.d("单轨单次分数：${recordNumber}" )
                                        }
                                    }
                                    LogUtils.d("一次循环敲打次数：" + oneCAllBeats.size+"circleSize:"+indexC)
                                    // Integer average of the counted tracks. For example, scores
                                    // 81 and 60 give 141 / 2 = 70. If track 1 is all "04" with no
                                    // hits, track 0's 81 alone gives 81. If no track counts, the
                                    // value stays 0.
                                    if (allTracksNumList > 0) {
                                        oneCallRecordNumber=oneCallRecordNumber/allTracksNumList
                                    }
                                    LogUtils.d("单次两轨累计分数："+oneCallRecordNumber)
                                    //每一次循环，按本次显示所有轨
                                    val rootView = createBarItem()
                                    val tvNumber = rootView.findViewWithTag<AppCompatTextView>(numTag)
                                    val tvTestScore = rootView.findViewWithTag<AppCompatTextView>(testTag)
                                    val tvScoreVag = rootView.findViewWithTag<AppCompatTextView>(gradeTag)
                                    val singleBarView = rootView.findViewWithTag<MusicSigleBarLayout>(noteTag)
                                    // The row is added now but filled 900 ms later through the bar
                                    // view's message queue. The lambda reads this round's own
                                    // local values, which do not change after the loop moves on.
                                    singleBarView.postDelayed({
                                        tvNumber.setText("" + (indexC + 1))
                                        // Fills the hidden test text, e.g. "80+60".
                                        tvTestScore.setText("" + trackGrade01 + "+" + trackGrade02);
                                        singleBarView.setSpeed(speed.toDouble())
                                        // The whole nested bar list is drawn in every round's row.
                                        // The user's hits from all tracks are overlaid on it next.
                                        singleBarView.updateBarToViewM(noteListM as List<List<MusicNoteArrayModel>>, leftHandSolfa)
                                        singleBarView.showRecord(oneCAllBeats)
                                        val valueScoreOrigin = oneCallRecordNumber
                                        // The score string ends with the unit "分", so indexF is
                                        // always the last position. For 70 the string is "70分" and
                                        // indexF is 2.
                                        var valueScore = "" + valueScoreOrigin + "分"
                                        val indexF = valueScore.indexOf("分")
                                        val builderEnd = indexF
                                        // Colours only the unit character, range indexF to length,
                                        // e.g. 2..3 for "70分".
                                        val spannableString = CommonUtils.applyForegroundColor(
                                            valueScore,
                                            -0x48bd4,
                                            builderEnd,
                                            valueScore.length
                                        )
                                        // Shrinks the unit to 10/18 of the text size. Bold covers
                                        // only the digits, 0 to indexF.
                                        spannableString.setSpan(
                                            RelativeSizeSpan(10f / 18f),
                                            builderEnd,
                                            valueScore.length,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                        spannableString.setSpan(
                                            StyleSpan(Typeface.BOLD),
                                            0,
                                            builderEnd,
                                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                        tvScoreVag.setText(spannableString)
                                    }, 900)

                                }

                            }
                        }
                    }
                }
            } else {
                // Flat format: one row per record, numbered from 1, each showing that record's own
                // score.
                val barsSize = noteList.size
                if (noteList.size > 0) {
                    for (index2 in 0 until barsSize) {
                        // The record supplies both the user's hits and the score shown in this
                        // row.
                        val record = noteList[index2]
                        val rootView = createBarItem()
                        val tvNumber = rootView.findViewWithTag<AppCompatTextView>(numTag)

                        val tvScoreVag = rootView.findViewWithTag<AppCompatTextView>(gradeTag)
                        val singleBarView = rootView.findViewWithTag<MusicSigleBarLayout>(noteTag)
                        // Filled 900 ms later in the same way as the nested rows. Here the same
                        // flat bar list is drawn in every row through updateBarToView.
                        singleBarView.postDelayed({
                            tvNumber.setText("" + (index2 + 1))
                            singleBarView.setSpeed(speed.toDouble())
                            singleBarView.updateBarToView(sigleBarList, leftHandSolfa)
                            singleBarView.showRecord(record.userRecordList)
                            // The record's score is converted to Int and formatted the same way as
                            // in the nested branch.
                            val valueScoreOrigin = record.recordNumber.toInt()
                            val valueScore = "" + valueScoreOrigin + "分"
                            val indexF = valueScore.indexOf("分")
                            val builderEnd = indexF
                            val spannableString =
                                CommonUtils.applyForegroundColor(valueScore, -0x48bd4, builderEnd, valueScore.length)
                            spannableString.setSpan(
                                RelativeSizeSpan(10f / 18f),
                                builderEnd,
                                valueScore.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                            spannableString.setSpan(
                                StyleSpan(Typeface.BOLD),
                                0,
                                builderEnd,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            );
                            tvScoreVag.setText(spannableString)
                        }, 900)
                    }
                }
            }
        }
    }

    /**
     * Writes the expected and actual beat counts as the number plus the string_ci text.
     */
    private fun showBeatCounts(totalCount: Long, recordCount: Long) {
        var mString = totalCount.toString() + getString(R.string.string_ci)
        // Only the last character gets the relative size of about 6/7. For 12 with a one-character
        // unit, the span covers 2..3.
        var index1 = mString.length - 1
        var showText: SpannableStringBuilder =
            CommonUtils.applyRelativeSize(mString, 0.857142857f, index1, mString.length)
        tvShouldBeat.text = showText

        mString = recordCount.toString() + getString(R.string.string_ci)
        index1 = mString.length - 1
        showText = CommonUtils.applyRelativeSize(mString, 0.857142857f, index1, mString.length)
        tvRealBeat.text = showText
    }


    /**
     * Writes the overall grade as digits plus "分". The unit is shown at 0.3 of the text size and
     * the digits are bold. For 95 the string is "95分", with bold on 0..2 and the size span on
     * 2..3.
     */
    private fun showGrade(score: Int) {
        val valueScoreOrigin = score
        val valueScore = "" + valueScoreOrigin + "分"
        val indexF = valueScore.indexOf("分")
        val builderEnd = indexF
        val spannableString = CommonUtils.applyRelativeSize(valueScore, 0.3f, builderEnd,
            valueScore.length)
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            builderEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvGrade.text = spannableString
    }

    /**
     * View references that getContentView assigns. Reading any of them earlier throws, because
     * they are lateinit.
     */
    private lateinit var rootV: LinearLayout
    private lateinit var btnClose: AppCompatImageView
    private lateinit var btnAgain: AppCompatTextView
    private lateinit var tvShouldBeat: AppCompatTextView
    private lateinit var tvRealBeat: AppCompatTextView
    private lateinit var tvGrade: AppCompatTextView
    private lateinit var nsvRoot: LinearLayout

    /**
     * Tags that createBarItem sets and populateBars searches for with findViewWithTag. Both sides
     * must use the same values.
     */
    private var numTag = "BiDuiNum"
    private var gradeTag = "BiDuiGrade"
    private var testTag = "TestTag"
    private var noteTag = "BiDuiNote"

    /**
     * Intent and server inputs. Their defaults stay in place only when the intent or the response
     * does not set them.
     */
    private var fromSource = ""
    private var aiRecordId = ""
    private var practiceData = ""
    private var barList = ""
    /**
     * Passed to each bar view with setSpeed. The intent default is 60, but a response without
     * speedNum sets it to 0.
     */
    private var speed = 60
    /**
     * Read by populateBars to derive leftHandSolfa. A missing or 0 group from the server becomes
     * 2.
     */
    private var group = 2

    /**
     * Created in initLoadingData. requestScoreGrade shows it and both callbacks dismiss it.
     */
    private lateinit var loadingD: LoadingOverlay
    /**
     * Starts the network load. The rows and real counts appear only after the response.
     */
    override fun initView() {
        requestScoreGrade()
    }

    /**
     * Needs getContentView to have run, because it touches btnAgain and then the beat-count views
     * and both buttons.
     */
    override fun initData() {
        // The finish button is shown only when From is exactly "Note". In every other case it is
        // GONE.
        if (fromSource == "Note") {
            btnAgain.visibility = View.VISIBLE
        } else {
            btnAgain.visibility = View.GONE
        }
        mMusicNoteConfig = NoteSizeConfig()
        mMusicNoteConfig.sigleBeatsHScale = 8.0
        mMusicNoteConfig.reInit()

        // Shows zero counts until the response replaces them.
        showBeatCounts(0, 0)
        setListeners()
    }

    /**
     * Reads the launch extras. Missing strings become "", and the numbers fall back to Score 0,
     * Group 2 and SpeedNum 60.
     */
    override fun initLoadingData() {
        super.initLoadingData()

        loadingD = LoadingOverlay(hostActivity)
        if (this.intent != null) {
            fromSource = getIntent().getStringExtra("From") ?: ""
            aiRecordId = getIntent().getStringExtra("AiRecordId") ?: ""
            practiceData = getIntent().getStringExtra("PracticeData") ?: ""
            barList = getIntent().getStringExtra("BarList") ?: ""
            score = getIntent().getIntExtra("Score", 0)
            group = getIntent().getIntExtra("Group", 2)
            speed = getIntent().getIntExtra("SpeedNum",60)
        }
    }

    /**
     * No layout resource id is given. The view tree of this screen is built in getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Both header buttons share this activity as their listener, and onClick separates them by
     * identity.
     */
    private fun setListeners() {
        btnClose.setOnClickListener(this)
        btnAgain.setOnClickListener(this)
    }

    /**
     * Requests the practice record for aiRecordId. The loading overlay stays up until either
     * callback dismisses it.
     */
    private fun requestScoreGrade() {
        loadingD.show()
        var paramMap = HashMap<String, String>()
        paramMap["AiRecordId"] = aiRecordId
        RhythmNetApi.PracticeApi.getPracticeRecord(
            paramMap,
            { responseRecord: ScoreGradeBean ->
                loadingD.dismiss()
                // Only code 0 counts as success. Any other code shows the response message as a
                // toast.
                if (responseRecord.code == 0) {
                    val dataLay = responseRecord.data
                    if (dataLay != null) {
                        // Server values replace the intent values. Absent fields become "", 0 or
                        // 0L, not the intent's values.
                        practiceData = dataLay.practiceData ?: ""
                        barList = dataLay.barList?:""
                        speed = dataLay.speedNum?:0
                        score = dataLay.score?:0
                        val groupTemp = dataLay.group?:0
                        // A missing or 0 group is stored as 2, the same default the intent uses.
                        group = if (groupTemp == 0) 2 else groupTemp
                        val shouldBeat = dataLay.shouldHit?:0L
                        val realBeat = dataLay.actualHit?:0L
                        // Counts come first. populateBars then shows the grade and adds the rows
                        // from the fields set just above.
                        showBeatCounts(shouldBeat, realBeat)
                        populateBars()
                    } else {
                        // A successful code with no data leaves the zero counts and adds no rows.
                        ToastUtils.showBlackToast("data is empty")
                    }
                } else {
                    ToastUtils.showBlackToast(responseRecord.message)
                }
            },
            { _, message ->
                loadingD.dismiss()
                // On failure only a toast appears. The grade and rows stay empty, and the zero
                // counts remain.
                ToastUtils.showBlackToast(message)
            })
    }

    /**
     * Taps that CommonUtils.isRepeatClick1(500) flags return before either button is handled.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        // Views are compared by reference, so only the two header buttons react.
        if (v === btnClose) {
            finish()
        } else if (v === btnAgain) {
            // Posts a plain String event on the default EventBus before closing, so subscribers
            // for String events receive it.
            EventBus.getDefault().post("EB_RhythmSectionAgain")
            finish()
        }
    }
}
