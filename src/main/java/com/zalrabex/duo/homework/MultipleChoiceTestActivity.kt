/*
 * Builds a multiple-choice homework screen entirely in code and fills it with fixed sample
 * content. getContentView assembles a RelativeLayout with a background image, a transparent title
 * bar and a NestedScrollView whose vertical column holds the question card, the answer list and a
 * gradient bottom button. Every view it creates is stored in a lateinit field so that later hooks
 * can reach it. The question card stacks three alternative bodies (picture only, audio only,
 * picture with audio), and the first two start GONE. Most heights are derived from a scaled width
 * times a fixed design ratio. initData writes texts and progress into those fields and
 * initLoadingData attaches the ExamAnswerAdp, so both must run after getContentView.
 */
package com.zalrabex.duo.homework

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.duo.homework.adp.ExamAnswerAdp
import com.zalrabex.duo.homework.view.MultipleCTProgress

/**
 * ARouter registers this activity under the path string, so callers navigate to it by that exact
 * string rather than by class reference.
 */
@Route(path = "/homework/MultipleChoiceTestAct")
class MultipleChoiceTestActivity : BaseActivity() {
    /**
     * Every lateinit view field here is assigned only inside getContentView; reading one before
     * that method has run throws UninitializedPropertyAccessException.
     */
    private lateinit var titleLayout: CommonTitleLayout
    private lateinit var rlQuestion: BaseRelativeLayout
    private lateinit var ivQuestionBg: AppCompatImageView
    private lateinit var tvQuestion: AppCompatTextView
    private lateinit var ivQCOnlyPic: AppCompatImageView
    private lateinit var rlQCOnlyAudio: BaseRelativeLayout
    private lateinit var ivQCOAPlay: AppCompatImageView
    private lateinit var ivAudioPlayStatus: AppCompatImageView
    private lateinit var tvOnlyAudioTime: AppCompatTextView

    /**
     * Views of the picture-with-audio question body; unlike the picture-only and audio-only
     * bodies, this group is left visible when it is built.
     */
    private lateinit var rlQCPicAudio: BaseRelativeLayout
    private lateinit var ivQCPicAudio: AppCompatImageView
    private lateinit var ivQCPAPlay: AppCompatImageView
    private lateinit var tvQCPATime: AppCompatTextView

    private lateinit var pgQuestion: MultipleCTProgress
    private lateinit var tvPg: AppCompatTextView
    private lateinit var rvAnswer: RecyclerView

    private lateinit var btnBottom: AppCompatTextView
    /**
     * Assigned only in initLoadingData, not in getContentView, so it stays unset until that hook
     * has run.
     */
    private lateinit var examAnswerAdp: ExamAnswerAdp

    //region 界面初始化及内容设置
    override fun getLayoutId(): Int {
        // Returns 0: this class supplies no layout resource and builds its whole view tree in
        // getContentView.
        return 0
    }

    override fun getContentView(): View {
        // Both helpers are fetched once and reused for every child; the literal numbers passed to
        // the scaled* methods throughout this method are unscaled inputs that the helper converts
        // into sizes.
        val instance = ParamsUtil.getInstance1440()
        val views: CreateViewUtil = CreateViewUtil.getLazyInstance()
        //布局规则在各控件之间共用，已加入的规则会一直保留
        val rules = HashMap<Int, Int>()
        val mainLayout: RelativeLayout = views.createRelativeLayout(mContext).apply {
            // Added first and sized match_parent with CENTER_CROP, so it fills the screen and is
            // drawn beneath every later child of mainLayout.
            val bgIv = AppCompatImageView(mContext).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                instance.layoutSize(
                    instance.typeRelative,
                    this,
                    instance.matchParent,
                    instance.matchParent,
                    instance.noMargin,
                    instance.noMargin
                )
            }
            addView(bgIv)
            bgIv.setImageResource(R.drawable.question_page_bg)

            titleLayout = CommonTitleLayout(mContext)
            // Ids come from hashCode so that RelativeLayout rules can name views by id; each view
            // gets its id before any rule refers to it.
            titleLayout.id = titleLayout.hashCode()
            titleLayout.backIv.setImageResource(R.drawable.fanhui_bai)
            titleLayout.titleTv.setTextColor(Color.WHITE)
            val titleContainer = views.createTitleContainer(mContext, titleLayout)
            titleContainer.id = titleContainer.hashCode()
            // Transparent so the page background image shows through behind the title bar.
            titleContainer.setBackgroundColor(Color.TRANSPARENT)
            addView(titleContainer)

            //内容区域
            val sv = NestedScrollView(mContext)
            sv.overScrollMode = View.OVER_SCROLL_NEVER
            sv.isVerticalScrollBarEnabled = false
            // From here on the shared map holds BELOW pointing at the title container; because
            // entries are never removed, every later rule-based call in this method receives this
            // entry along with whatever it adds.
            rules[RelativeLayout.BELOW] = titleContainer.id
            instance.relativeRulesNoMargin(
                sv,
                instance.matchParent,
                instance.matchParent,
                rules
            )
            addView(sv)

            // NestedScrollView hosts a single child; this column is that child, and its
            // wrap_content height lets the page scroll once card, list and button are taller than
            // the screen.
            val contentLayout = BaseLinearLayout(mContext)
            contentLayout.orientation = LinearLayout.VERTICAL
            contentLayout.gravity = Gravity.CENTER_HORIZONTAL
            instance.layoutSize(
                instance.typeDefault,
                contentLayout,
                instance.matchParent,
                instance.wrapContent,
                instance.noMargin,
                instance.noMargin
            )
            sv.addView(contentLayout)

            //第一个是问题
            val question: Float = 1446f
            val qHT: Float = 1178f
            rlQuestion = BaseRelativeLayout(mContext)
            rlQuestion.id = rlQuestion.hashCode()
            val qW: Int = instance.scaledWideValue(723f)
            // Keeps the card at the 1446×1178 design ratio: for a scaled width of 723, 723 × 1178
            // / 1446 = 589; the Float result is truncated by toInt().
            val qH: Int = (qW * qHT / question).toInt()

            // The type argument follows the parent that receives the view: typeLinear for children
            // of the column, typeRelative for children of RelativeLayouts, typeDefault for the
            // scroll view's child.
            instance.layoutSize(
                instance.typeLinear,
                rlQuestion,
                qW,
                qH,
                instance.noMargin,
                instance.scaledExactHigh(22f)
            )
            contentLayout.addView(rlQuestion)

            ivQuestionBg = AppCompatImageView(mContext)
            ivQuestionBg.id = ivQuestionBg.hashCode()
            instance.layoutSize(
                instance.typeRelative,
                ivQuestionBg,
                instance.matchParent,
                instance.matchParent,
                instance.noMargin,
                instance.noMargin
            )
            ivQuestionBg.setImageResource(R.drawable.question_bg_big)
            // Added before the other card children so it is drawn under the question text, the
            // question bodies and the progress row.
            rlQuestion.addView(ivQuestionBg)

            //题干
            tvQuestion = views.createAppTextView(
                mContext,
                ThemeColors.charcoal,
                instance.scaledHighValue(34f),
                2,
                TextUtils.TruncateAt.END
            )
            tvQuestion.id = tvQuestion.hashCode()
            tvQuestion.gravity = Gravity.CENTER
            // CENTER_HORIZONTAL joins the shared map and stays set for every later rule-based
            // child; the map passed here also still holds the BELOW entry naming the title
            // container, which is not a child of rlQuestion.
            rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            instance.relativeRules(
                tvQuestion,
                instance.wrapContent,
                instance.wrapContent,
                instance.noMargin,
                instance.scaledExactHigh(53f),
                instance.noMargin,
                instance.noMargin,
                rules
            )
            // Caps the wrap_content width so a long question stem wraps inside the 723-wide card
            // instead of growing past it.
            tvQuestion.maxWidth = instance.scaledWideValue(650f)
            tvQuestion.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            rlQuestion.addView(tvQuestion)

            //题目类型一:纯图片题目
            ivQCOnlyPic = AppCompatImageView(mContext)
            ivQCOnlyPic.id = ivQCOnlyPic.hashCode()
            ivQCOnlyPic.scaleType = ImageView.ScaleType.FIT_CENTER
            instance.layoutSizePaddingSize(
                instance.typeRelative,
                ivQCOnlyPic,
                instance.matchParent,
                instance.matchParent,
                instance.scaledWideValue(72f),
                instance.scaledExactHigh(143f),
                instance.scaledWideValue(72f),
                instance.scaledExactHigh(130f),
            )
            rlQuestion.addView(ivQCOnlyPic)
            // Hidden at build time; only one of the three question bodies is meant to be visible,
            // and this one starts out GONE.
            ivQCOnlyPic.visibility = View.GONE

            //题目类型二:纯音频题目
            rlQCOnlyAudio = BaseRelativeLayout(mContext)
            rlQCOnlyAudio.id = rlQCOnlyAudio.hashCode()
            val audioW: Float = 920f
            val audioH: Float = 276f
            val audioWv = instance.scaledWideValue(460f)
            // Same ratio technique as the card: for a scaled width of 460, 460 × 276 / 920 = 138,
            // which is also the 138 used below to size the time text.
            val audioHv = (audioWv * audioH / audioW).toInt()
            instance.layoutSizePaddingSize(
                instance.typeRelative,
                rlQCOnlyAudio,
                audioWv,
                audioHv,
                instance.scaledWideValue(143f),
                instance.scaledExactHigh(230f),
                instance.noMargin,
                instance.noMargin
            )
            rlQuestion.addView(rlQCOnlyAudio)

            ivQCOAPlay = AppCompatImageView(mContext)
            ivQCOAPlay.id = ivQCOAPlay.hashCode()
            // FIT_START pins the drawable to the top-left of the box, which the status icon and
            // time text are aligned against.
            ivQCOAPlay.scaleType = ImageView.ScaleType.FIT_START
            instance.layoutSize(
                instance.typeRelative,
                ivQCOAPlay,
                instance.matchParent,
                instance.matchParent,
                instance.noMargin,
                instance.noMargin,
            )
            // The play image gets a two-drawable state drawable from CreateViewUtil, so its look
            // changes with view state rather than through explicit image swaps.
            ivQCOAPlay.setImageDrawable(
                views.createStateDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.yinpin_chang),
                    ContextCompat.getDrawable(mContext, R.drawable.yinpin_ting_chang)
                )
            )
            rlQCOnlyAudio.addView(ivQCOAPlay)

            ivAudioPlayStatus = AppCompatImageView(mContext)
            ivAudioPlayStatus.id = ivAudioPlayStatus.hashCode()
            val statusW: Float = 200f
            val statusH: Float = 68f
            val statusWv = instance.scaledWideValue(100f)
            // Height from the 200×68 ratio: a scaled width of 100 gives 100 × 68 / 200 = 34.
            val statusHv = (statusWv * statusH / statusW).toInt()
            ivAudioPlayStatus.setImageResource(R.drawable.voice_comment_play0)
            // ALIGN_TOP and ALIGN_LEFT both name the play image, so the status icon is placed from
            // that image's top-left corner plus the margins passed below.
            rules[RelativeLayout.ALIGN_TOP] = ivQCOAPlay.id
            rules[RelativeLayout.ALIGN_LEFT] = ivQCOAPlay.id
            instance.relativeRules(
                ivAudioPlayStatus,
                statusWv,
                statusHv,
                instance.scaledWideValue(141f),
                instance.scaledExactHigh(43f),
                instance.noMargin,
                instance.noMargin,
                rules
            )
            // SRC_ATOP paints white only where the icon has pixels, keeping its transparent areas
            // transparent.
            ivAudioPlayStatus.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            rlQCOnlyAudio.addView(ivAudioPlayStatus)

            //右上角展示的时间
            /**原始尺寸 32sp 字体 时间**/
            val tvOnlyAudioTimeOldHigh: Float = 32f
            val rlQCOnlyAudioOldHigh: Float = 138f
            // Scales the 32 text size against the 138 reference height using the actual box height
            // audioHv, so the time text grows and shrinks with the audio box rather than with the
            // screen alone.
            val textHight: Float = instance.multiplyDivideValue(
                audioHv.toFloat(),
                tvOnlyAudioTimeOldHigh,
                rlQCOnlyAudioOldHigh
            )
            tvOnlyAudioTime =
                views.createTextView(mContext, Color.WHITE, textHight, TextUtils.TruncateAt.END)
            tvOnlyAudioTime.id = tvOnlyAudioTime.hashCode()
            // put only replaces ALIGN_TOP's value (the same id here); ALIGN_LEFT from the status
            // icon is still in the map, so this call receives ALIGN_LEFT and ALIGN_RIGHT together.
            rules[RelativeLayout.ALIGN_TOP] = ivQCOAPlay.id
            rules[RelativeLayout.ALIGN_RIGHT] = ivQCOAPlay.id
            instance.relativeRules(
                tvOnlyAudioTime,
                instance.wrapContent,
                instance.wrapContent,
                instance.noMargin,
                instance.scaledExactHigh(40f),
                instance.scaledWideValue(63f),
                instance.noMargin,
                rules
            )
            rlQCOnlyAudio.addView(tvOnlyAudioTime)
            // Hidden only after all its children are added; its layout is built in full but takes
            // no space while GONE.
            rlQCOnlyAudio.visibility = View.GONE


            //题目类型三:图片音频题目
            rlQCPicAudio = BaseRelativeLayout(mContext)
            rlQCPicAudio.id = rlQCPicAudio.hashCode()
            instance.layoutSizePaddingSize(
                instance.typeRelative,
                rlQCPicAudio,
                instance.matchParent,
                instance.matchParent,
                instance.scaledWideValue(72f),
                instance.scaledExactHigh(143f),
                instance.scaledWideValue(72f),
                instance.scaledExactHigh(133f),
            )
            rlQuestion.addView(rlQCPicAudio)

            ivQCPicAudio = AppCompatImageView(mContext)
            ivQCPicAudio.id = ivQCPicAudio.hashCode()
            ivQCPicAudio.scaleType = ImageView.ScaleType.FIT_CENTER
            instance.layoutSizePaddingSize(
                instance.typeRelative,
                ivQCPicAudio,
                instance.matchParent,
                instance.matchParent,
                instance.noMargin,
                instance.noMargin,
                instance.noMargin,
                instance.scaledExactHigh(80f),
            )
            rlQCPicAudio.addView(ivQCPicAudio)
            ivQCPicAudio.setImageResource(R.drawable.zhanwei_juxing)

            ivQCPAPlay = AppCompatImageView(mContext)
            ivQCPAPlay.id = ivQCPAPlay.hashCode()
            ivQCPAPlay.scaleType = ImageView.ScaleType.FIT_START
            ivQCPAPlay.setImageDrawable(
                views.createStateDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.yinpin_duan),
                    ContextCompat.getDrawable(mContext, R.drawable.yinpin_ting_duan)
                )
            )
            // ALIGN_PARENT_BOTTOM is added here and CENTER_HORIZONTAL is set again to the same
            // value; the ALIGN_TOP, ALIGN_LEFT and ALIGN_RIGHT entries still in the map name
            // ivQCOAPlay, which is a child of rlQCOnlyAudio, not of rlQCPicAudio.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            val qcpapW: Float = 164f
            val qcpapH: Float = 68f
            val qcpaWv = instance.scaledWideValue(qcpapW)
            // Ratio 164×68: a scaled width of 164 gives 164 × 68 / 164 = 68, the same 68 used as
            // the reference height for this body's time text.
            val qcpaHv = (qcpaWv * qcpapH / qcpapW).toInt()
            instance.relativeRulesNoMargin(
                ivQCPAPlay,
                qcpaWv,
                qcpaHv,
                rules
            )
            rlQCPicAudio.addView(ivQCPAPlay)

            //右上角展示的时间
            /**原始尺寸 32sp 字体 时间**/
            val rlQCPAOldHigh: Float = 68f
            // Same sizing as the audio-only time text but against this button's 68 reference
            // height, so both time labels keep the same proportion to their own play buttons.
            val textHight1: Float = instance.multiplyDivideValue(
                qcpaHv.toFloat(),
                tvOnlyAudioTimeOldHigh,
                rlQCPAOldHigh
            )
            tvQCPATime =
                views.createTextView(
                    mContext,
                    Color.WHITE,
                    textHight1,
                    TextUtils.TruncateAt.END
                )
            tvQCPATime.id = tvQCPATime.hashCode()
            // Both keys now point at ivQCPAPlay, so the time text sits at that button's top-right
            // corner, inset by the margins below.
            rules[RelativeLayout.ALIGN_TOP] = ivQCPAPlay.id
            rules[RelativeLayout.ALIGN_RIGHT] = ivQCPAPlay.id
            instance.relativeRules(
                tvQCPATime,
                instance.wrapContent,
                instance.wrapContent,
                instance.noMargin,
                instance.scaledExactHigh(11f),
                instance.scaledWideValue(23f),
                instance.noMargin,
                rules
            )
            rlQCPicAudio.addView(tvQCPATime)

            //答题进度
            pgQuestion = MultipleCTProgress(mContext)
            pgQuestion.id = pgQuestion.hashCode()
            // Already TRUE from the play button above; the entry is written again with the same
            // value.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            instance.relativeRules(
                pgQuestion,
                instance.scaledWideValue(460f),
                instance.scaledExactHigh(14f),
                instance.scaledWideValue(80f),
                instance.noMargin,
                instance.noMargin,
                instance.scaledExactHigh(80f),
                rules
            )
            rlQuestion.addView(pgQuestion)

            //进度值显示
            tvPg = views.createTextView(
                mContext,
                ThemeColors.charcoal,
                instance.scaledHighValue(28f),
                TextUtils.TruncateAt.END
            )
            tvPg.id = tvPg.hashCode()
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            // RIGHT_OF needs pgQuestion's id, which was set before this rule, and pgQuestion must
            // also be a child of rlQuestion, which it is.
            rules[RelativeLayout.RIGHT_OF] = pgQuestion.id
            instance.relativeRules(
                tvPg,
                instance.wrapContent,
                instance.wrapContent,
                instance.scaledWideValue(23f),
                instance.noMargin,
                instance.noMargin,
                instance.scaledExactHigh(71f),
                rules
            )
            rlQuestion.addView(tvPg)


            //答案区域
            rvAnswer = RecyclerView(mContext)
            rvAnswer.id = rvAnswer.hashCode()
            rvAnswer.overScrollMode = View.OVER_SCROLL_NEVER
            rvAnswer.isVerticalScrollBarEnabled = false
            // Fixed 540 scaled width with wrap_content height: the list measures its full set of
            // rows instead of a scrolling window.
            instance.layoutSizePaddingSize(
                instance.typeLinear,
                rvAnswer,
                instance.scaledWideValue(540f),
                instance.wrapContent,
                instance.scaledWideValue(105f),
                instance.scaledExactHigh(25f),
                instance.scaledWideValue(105f),
                instance.noMargin,
            )
            contentLayout.addView(rvAnswer)
            // Turning off vertical scrolling in the layout manager leaves all page scrolling to
            // the outer NestedScrollView, so the list never scrolls on its own inside the page.
            rvAnswer.layoutManager =
                object : LinearLayoutManager(mContext) {
                    override fun canScrollVertically(): Boolean = false
                }

            //底部按钮
            btnBottom = views.createTextView(
                mContext,
                Color.WHITE,
                instance.scaledHighValue(34f),
                TextUtils.TruncateAt.END
            )
            btnBottom.id = btnBottom.hashCode()
            val bottomW: Float = 670f
            val bottomH: Float = 88f
            val bottomWv = instance.scaledWideValue(bottomW)
            // Ratio 670×88: a scaled width of 670 gives a height of 88; a smaller width shrinks
            // the height by the same factor.
            val bottomHv = (bottomWv * bottomH / bottomW).toInt()
            instance.layoutSizePaddingSize(
                instance.typeLinear,
                btnBottom,
                bottomWv,
                bottomHv,
                instance.scaledWideValue(40f),
                instance.scaledExactHigh(40f),
                instance.scaledWideValue(40f),
                instance.scaledExactHigh(40f)
            )
            btnBottom.gravity = Gravity.CENTER
            btnBottom.text = getString(R.string.base_complete)
            contentLayout.addView(btnBottom)

            //背景色
            val endColor = 0xFF6478DC.toInt()
            // The 0xFF… literals exceed Int.MAX_VALUE and are Long in Kotlin; toInt() keeps the
            // same 32 bits as the ARGB Int that GradientDrawable expects.
            val startColor = 0xFF9DE0F0.toInt()
            //正常
            val normal = GradientDrawable(
                GradientDrawable.Orientation.TL_BR,  //创建渐变色
                intArrayOf(startColor, endColor)
            )
            // Uses the Px variant because cornerRadius takes a Float pixel value rather than an
            // Int size.
            normal.cornerRadius = instance.scaledWideValuePx(8f)
            normal.setGradientCenter(0.1f, 0.1f)
            normal.gradientType = GradientDrawable.LINEAR_GRADIENT

            val endColorP = -0x339b8724
            val startColorP = 0x0CCDE0F0
            // Pressed state reuses the same direction, radius and type as the normal state and
            // differs only in its two colors.
            val press = GradientDrawable(
                GradientDrawable.Orientation.TL_BR, intArrayOf(startColorP, endColorP)
            )
            press.cornerRadius = instance.scaledWideValuePx(8f)
            press.setGradientCenter(0.1f, 0.1f)
            press.gradientType = GradientDrawable.LINEAR_GRADIENT

            //创建状态
            val bg = StateListDrawable()
            // State order matters: StateListDrawable picks the first matching entry, and the empty
            // state set matches every state, so the pressed entry must be added before it or it
            // would never be shown.
            bg.addState(intArrayOf(android.R.attr.state_pressed), press)
            bg.addState(intArrayOf(), normal)
            btnBottom.background = bg
        }
        return mainLayout
    }

    //endregion

    override fun initView() {

    }

    override fun initData() {
        titleLayout.titleTv.text = "学习八分之一休止符的使用方法"
        tvQuestion.text = "4、请问这个部件的名称叫什么？"
        // The five setCurCountStatus calls after setMaxCount(9) alternate false and true; the
        // "5/9" label below is set separately, so the two must be kept in step by hand.
        pgQuestion.setMaxCount(9)
        pgQuestion.setCurCountStatus(false)
        pgQuestion.setCurCountStatus(true)
        pgQuestion.setCurCountStatus(false)
        pgQuestion.setCurCountStatus(true)
        pgQuestion.setCurCountStatus(false)
        // Plain text, not read back from pgQuestion; nothing in this class ties the label to the
        // progress view.
        tvPg.text = "5/9"
        tvOnlyAudioTime.text = "12\""
        tvQCPATime.text = "12\""

        // The function reference is converted to a View.OnClickListener, so the click handler
        // keeps the (View) signature that listener requires.
        btnBottom.setOnClickListener(this::onBottomClick)
    }

    private fun onBottomClick(view: View) {

    }

    override fun initLoadingData() {
        super.initLoadingData()
        // The adapter is created here rather than in getContentView; rvAnswer must already exist,
        // so this hook has to run after the view tree is built.
        examAnswerAdp = ExamAnswerAdp(mContext)
        rvAnswer.adapter = examAnswerAdp
    }
}
