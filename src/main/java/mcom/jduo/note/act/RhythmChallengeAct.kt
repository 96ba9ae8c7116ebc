/*
 * Runs a timed knocking challenge driven by an external device: the user picks a duration of 10 to
 * 60 seconds, the first strong knock starts a countdown, and each knock during the countdown is
 * counted and animated. The whole view tree is built in code by getContentView and its build
 * helpers, and the fields they fill are later read by the countdown and knock handlers.
 * requestRanking in initView needs loadingDialog4 from initLoadingData, and stopCountdown needs
 * progressDrawable from getContentView, so those must run first. Knock readings arrive through
 * SectionPresenter callbacks, are moved to the main thread, and are gated by flags such as
 * knockStarted, countdownFinished, requesting and the animation flags. When a round ends the
 * result is kept in a session list, and a count above the best known count is sent to the server,
 * whose ranking call also supplies that best count for each duration.
 */
package mcom.jduo.note.act

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.RhythmNetApi
import com.valtarex.rhythm.adp.KnockRecordAdp
import com.valtarex.rhythm.bean.KnockRecordBean
import com.valtarex.rhythm.bean.RankingListBean
import com.valtarex.rhythm.presenter.RhythmPresenter
import com.valtarex.rhythm.presenter.SectionPresenter
import com.valtarex.rhythm.view.VoiceLineView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.LoadingOverlay
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CountDownHelper
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R

/**
 * Activity registered under the route path below; it is also the click listener for every button
 * it builds, and all clicks go through onClick.
 */
@Route(path = "/jduo/RhythmChallengeAct")
class RhythmChallengeAct : BaseActivity(), View.OnClickListener {
    // 中间敲击记录（最大值）
    private lateinit var tvMaxNum: AppCompatTextView
    /**
     * Shows the date of the best record; updateRecordStats sets it and leaves it empty when there
     * is no date.
     */
    private lateinit var tvMaxTime: AppCompatTextView

    /**
     * Panel at the parent's end edge that holds the best count, its date and the list of this
     * session's rounds.
     */
    private lateinit var rlRecordList: RelativeLayout
    /**
     * Holds the header row and the list; refreshRecordList and recordKnock keep it and llNoRecord
     * in opposite visibility, so exactly one shows.
     */
    private lateinit var rlRecord: RelativeLayout
    private lateinit var llNoRecord: LinearLayout
    private lateinit var rvRecords: RecyclerView
    /**
     * Receives the filtered list from refreshRecordList and single new rows from recordKnock.
     */
    private lateinit var adapter: KnockRecordAdp
    /**
     * Set in buildCountdownBar and reused by recordKnock when it moves ivEndAnim over the knock
     * counter.
     */
    private var endAnimSize = 0
    private var endAnimHeight = 0
    // 倒计时区域
    private lateinit var tvCountdownTime: AppCompatTextView
    private lateinit var llKnockNum: LinearLayout
    private lateinit var tvKnockNum: AppCompatTextView
    private lateinit var waveView: VoiceLineView
    /**
     * The fill layer inside pbTime's LayerDrawable; onTick3 and stopCountdown tint this same
     * instance, so it has to be the one createProgressDrawable built.
     */
    private lateinit var progressDrawable: GradientDrawable
    private lateinit var pbTime: ProgressBar
    private lateinit var btnFinish: AppCompatTextView
    // 完成动画（旋转）
    private lateinit var ivEndAnim: AppCompatImageView
    // 敲击数字抖动相关
    private lateinit var ivMiddle: AppCompatImageView
    /**
     * Built once on the first call to playPulseAnimation and then reused for every knock.
     */
    private var animatorSet: AnimatorSet? = null
    // 押星帧动画循环
    private var starAnimRunning = false
    // 恢复页面
    private var resumed = false

    // 控件数据区域
    private var selectedSeconds = 0
    /**
     * Null when no countdown exists; startCountdownTimer and stopCountdown cancel it before
     * dropping the reference.
     */
    private var countDownTimer: CountDownHelper? = null
    /**
     * Set by the first knock reading above 45 and cleared only by resetKnockState; while true, the
     * submit callback counts knocks of any strength.
     */
    private var knockStarted = false
    /**
     * Starts false, becomes true in stopCountdown and onFinish, and false again in onStart;
     * because selectedSeconds also starts at 0, the first selectTime(30) is not skipped by its
     * guard.
     */
    private var countdownFinished = false
    /**
     * Zeroed by resetCountdownDisplay and incremented once per counted knock.
     */
    private var knockCount = 0
    /**
     * Best count for the selected duration, taken from the ranking response and raised locally in
     * recordKnock before a new best is submitted.
     */
    private var maxKnockCount = 0
    /**
     * Rounds of this session for every duration, newest at index 0; refreshRecordList filters them
     * by timeTab.
     */
    private var records: MutableList<KnockRecordBean> = ArrayList<KnockRecordBean>()
    private lateinit var loadingDialog4: LoadingOverlay
    private lateinit var midiPresenter: RhythmPresenter
    /**
     * While this, starAnimRunning or requesting is true, the submit callback drops every knock.
     */
    private var endAnimRunning = false
    private var requesting = false
    // 挤星星音效
    private lateinit var soundPool: SoundPool
    /**
     * Stays -1 until initLoadingData loads the sound; onDestroy unloads only an id that was
     * actually returned.
     */
    private var soundId = -1

    /**
     * Builds a column with the title bar above a relative content area. Children are added in
     * order: time buttons, countdown bar, start tip, record section, then the two star images, so
     * each later view draws above the earlier ones. The start tip therefore covers the countdown
     * widgets, and the stars end up on top. Star size and offsets are kept in fields so
     * recordKnock can move the stars later.
     */
    override fun getContentView(): View {
        rootLayout = CreateViewUtil.getLazyInstance().createColumnLayout(hostActivity)
        rootLayout.setBackgroundColor(-0x80501)
        buildTitleBar()

        contentLayout = RelativeLayout(hostActivity)
        sizer.applyLayoutParamsByTypeFull(
            sizer.typeLinear,
            contentLayout,
            sizer.matchParent,
            sizer.matchParent,
            sizer.noMargin,
            sizer.noMargin,
            sizer.noMargin,
            sizer.noMargin
        )
        contentLayout.setBackgroundColor(-0x80501)
        rootLayout.addView(contentLayout)

        buildTimeButtons()
        buildCountdownBar()
        buildStartTip()
        buildRecordSection()
        // 押星动画
        starOffsetY1 = sizer.scaledWidth(10f)
        starOffsetY2 = sizer.scaledWidth(100f)
        starSize = sizer.scaledWidth(500f)
        // Both star images start hidden in initData, are repositioned in recordKnock and are shown
        // only while playStartSequence runs.
        ivStarLeft = AppCompatImageView(hostActivity)
        sizer.applyLayoutParamsByType(
            sizer.typeRelative,
            ivStarLeft,
            starSize,
            starSize,
            sizer.scaledHeight(200f),
            starOffsetY1
        )
        contentLayout.addView(ivStarLeft)
        // 右下
        ivStarRight = AppCompatImageView(hostActivity)
        sizer.applyLayoutParamsByType(
            sizer.typeRelative,
            ivStarRight,
            starSize,
            starSize,
            sizer.scaledHeight(200f),
            starOffsetY2
        )
        contentLayout.addView(ivStarRight)

        return rootLayout
    }

    /**
     * The view tree comes from getContentView, so no layout resource id is returned here.
     */
    override fun getLayoutId(): Int
        = 0

    /**
     * selectTime(30) makes 30 seconds the default; it also resets the round, filters the record
     * list and fetches the ranking, which needs loadingDialog4 and progressDrawable to exist
     * already.
     */
    override fun initView() {
        // 默认选择项
        selectTime(30)
        requestRanking()
    }

    /**
     * Hides the animation views, shows the start tip and record panel and clears the best-count
     * display. Taps and knock callbacks are only handled once bindClickListeners has run here.
     */
    override fun initData() {
        ivEndAnim.visibility = View.INVISIBLE
        ivStarLeft.visibility = View.INVISIBLE
        ivStarRight.visibility = View.INVISIBLE

        llStartTip.visibility = View.VISIBLE
        rlRecordList.visibility = View.VISIBLE
        btnFinish.visibility = View.GONE
        maxKnockCount = 0
        updateRecordStats(0)
        bindClickListeners()
    }

    /**
     * Creates the loading overlay, the device presenter with auto start on, and the sound pool
     * used by playStartSequence.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        loadingDialog4 = LoadingOverlay(hostActivity)
        midiPresenter =
            RhythmPresenter(
                this@RhythmChallengeAct
            )
        midiPresenter.setAutoStart(true)

        // 初始化音效池
        val attrs = AudioAttributes.Builder()
            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
            .build()
        // With one stream at most, a new play of the star sound cannot overlap an earlier one.
        soundPool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(attrs)
            .build()

        // The returned id is needed both for play in playStartSequence and for unload in
        // onDestroy.
        soundId = soundPool.load(hostActivity, R.raw.five_star2, 1)
    }

    /**
     * Dispatches by view identity. The finish button does not close the screen; it returns to the
     * start tip with the counter zeroed.
     */
    override fun onClick(vi: View) {
        // Any click that CommonUtils.isRepeatClick1(500) reports as a repeat is dropped before
        // dispatch.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        if (vi === btnBack) {
            finish()
        } else if (vi === btnTime10) {
            selectTime(10)
        } else if (vi === btnTime20) {
            selectTime(20)
        } else if (vi === btnTime30) {
            selectTime(30)
        } else if (vi === btnTime40) {
            selectTime(40)
        } else if (vi === btnTime50) {
            selectTime(50)
        } else if ((vi === btnTime60)) {
            selectTime(60)
        } else if (vi === btnFinish) {
            // Same reset that a strong knock triggers in the submit callback once the finish
            // button is showing.
            resetKnockState()
        }
    }

    /**
     * Marks the presenter active, asks it to check the device only when it reports no link, then
     * resumes the device.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        midiPresenter.setActive(true)
        if (!midiPresenter.isLinked()) {
            midiPresenter.checkDevice()
        }
        midiPresenter.resumeDevice()
    }

    /**
     * Pauses the link and marks the presenter inactive, reversing onResume.
     */
    override fun onPause() {
        super.onPause()
        midiPresenter.pauseLink()
        resumed = false
        midiPresenter.setActive(false)
    }

    /**
     * Releases the presenter, cancels any countdown and resets its display, then frees the loaded
     * sound and the pool.
     */
    override fun onDestroy() {
        super.onDestroy()
        midiPresenter.destroy()
        stopCountdown()
        resetCountdownDisplay()
        if (soundId != -1) soundPool.unload(soundId)
        soundPool.release()
    }

    /**
     * Builds a horizontal bar 100 scaled units high with the back image and the title; btnBack is
     * assigned here and gets its listener in bindClickListeners.
     */
    private fun buildTitleBar() {
        // 100
        val sizer = ParamsUtil.getInstance14()
        val util = CreateViewUtil.getLazyInstance()
        val layTitle = LinearLayout(hostActivity)
        layTitle.orientation = LinearLayout.HORIZONTAL
        layTitle.gravity = Gravity.CENTER_VERTICAL
        sizer.applyLayoutParamsByType(
            sizer.typeRelative,
            layTitle,
            sizer.matchParent,
            sizer.scaledWidth(100f),
            sizer.noMargin,
            sizer.noMargin
        )
        layTitle.setBackgroundColor(-0x1)
        rootLayout.addView(layTitle)

        // 返回按钮
        btnBack = AppCompatImageView(hostActivity)
        btnBack.scaleType = ImageView.ScaleType.FIT_CENTER
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            btnBack,
            sizer.scaledWidth(56f),
            sizer.scaledWidth(56f),
            sizer.scaledHeight(30f),
            sizer.noMargin
        )
        btnBack.setImageResource(R.drawable.fanhui_c)
        layTitle.addView(btnBack)

        // 标题
        val tvTitle = util.createTextView(
            this@RhythmChallengeAct,
            -0xafafb0,
            sizer.scaleWidth(36f),
            null
        )
        tvTitle.setPadding(0, 0, 0, 0)
        tvTitle.setPaddingRelative(0, 0, 0, 0)
        tvTitle.setIncludeFontPadding(false)
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            tvTitle,
            sizer.wrapContent,
            sizer.matchParent,
            sizer.scaledHeight(14f),
            sizer.noMargin
        )
        tvTitle.gravity = Gravity.CENTER_VERTICAL
        tvTitle.text = getString(R.string.rhythm_challenge)
        layTitle.addView(tvTitle)
    }

    /**
     * Builds the countdown row (label, remaining seconds, progress bar), the rotating light image,
     * the middle row with the drum image and the large knock counter, the wave view and the finish
     * button. These are the views the countdown callbacks and recordKnock update.
     */
    private fun buildCountdownBar() {
        val sizer = ParamsUtil.getInstance14()
        val util = CreateViewUtil.getLazyInstance()
        val mapBelow: HashMap<Int, Int> = HashMap<Int, Int>()
        val layCount = LinearLayout(hostActivity)
        layCount.orientation = LinearLayout.HORIZONTAL
        layCount.gravity = Gravity.CENTER_VERTICAL
        sizer.applyLayoutParamsByType(
            sizer.typeRelative,
            layCount,
            sizer.matchParent,
            sizer.scaledWidth(70f),
            sizer.noMargin,
            sizer.scaledWidth(133f)
        )
        contentLayout.addView(layCount)


        val tvLable = util.createTextView(
            hostActivity,
            -0x785501,
            sizer.scaleHeight(28f),
            null
        )
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            tvLable,
            sizer.wrapContent,
            sizer.matchParent,
            sizer.scaledHeight(188f),
            sizer.noMargin
        )
        tvLable.gravity = Gravity.CENTER_VERTICAL
        tvLable.text = getString(R.string.string_daojishi) + getString(
            R.string.base_colon
        )
        layCount.addView(tvLable)

        // 46
        tvCountdownTime = util.createAppTextView(
            hostActivity, -0x785501,
            sizer.scaleHeight(46f),
            Typeface.BOLD
        )
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            tvCountdownTime,
            sizer.scaledHeight(108f),
            sizer.matchParent,
            sizer.noMargin,
            sizer.noMargin
        )
        tvCountdownTime.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        // Uniform autosize lets the text shrink from the given maximum down to 9 px in 1 px steps
        // so that it fits the view.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvCountdownTime,
            9,
            sizer.scaledWidth(46f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        layCount.addView(tvCountdownTime)

        // Horizontal style so the custom LayerDrawable below is drawn as a track with a fill.
        pbTime = ProgressBar(hostActivity, null, android.R.attr.progressBarStyleHorizontal)
        pbTime.id = pbTime.hashCode()
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            pbTime,
            sizer.scaledHeight(522f),
            sizer.scaledWidth(24f),
            sizer.noMargin,
            sizer.noMargin
        )
        pbTime.progressDrawable = createProgressDrawable()
        // Full bar until a duration is selected; resetCountdownDisplay then sets max and progress
        // to seconds times 1000, for example 30000 for 30 seconds.
        pbTime.max = 100000
        pbTime.progress = 100000
        layCount.addView(pbTime)
        // Starting position of the light image only; recordKnock recomputes it from the counter's
        // position before each animation.
        val speedOffTopNum = sizer.scaledWidth(140f) + sizer.scaledHeight(400f)
        endAnimHeight = sizer.scaledWidth(160f)
        endAnimSize = sizer.scaledWidth(400f)
        ivEndAnim = AppCompatImageView(hostActivity)
        sizer.applyLayoutParamsByType(
            sizer.typeRelative,
            ivEndAnim,
            endAnimSize,
            endAnimSize,
            speedOffTopNum,
            endAnimHeight
        )
        ivEndAnim.setImageResource(R.drawable.bg_light)
        contentLayout.addView(ivEndAnim)

        val layMiddle = LinearLayout(hostActivity)
        layMiddle.orientation = LinearLayout.HORIZONTAL
        sizer.applyLayoutParamsByType(
            sizer.typeRelative,
            layMiddle,
            sizer.matchParent,
            sizer.wrapContent,
            sizer.noMargin,
            sizer.scaledWidth(230f)
        )
        // 允许子视图绘制到父容器边界之外
        layMiddle.clipChildren =
            false
        // Drawing past the bounds matters for llKnockNum, which playPulseAnimation scales up to
        // 1.1.
        contentLayout.addView(layMiddle)

        // Hidden by onStart while a countdown runs and shown again by onFinish.
        ivMiddle = AppCompatImageView(hostActivity)
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            ivMiddle,
            sizer.scaledWidth(105f),
            sizer.scaledWidth(159f),
            sizer.scaledHeight(400f),
            sizer.scaledWidth(11f)
        )
        ivMiddle.setImageResource(R.drawable.duo_knock_challenge)
        layMiddle.addView(ivMiddle)

        llKnockNum = LinearLayout(hostActivity)
        llKnockNum.orientation = LinearLayout.HORIZONTAL
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            llKnockNum,
            sizer.wrapContent,
            sizer.wrapContent,
            sizer.scaledHeight(28f),
            sizer.noMargin
        )
        layMiddle.addView(llKnockNum)

        // Text set by refreshKnockCount; recordKnock reads this view's screen position to place
        // the light and the stars.
        tvKnockNum = util.createTextView(
            hostActivity,
            -0xafafb0,
            sizer.scaleWidth(180f),
            null
        )
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            tvKnockNum,
            sizer.wrapContent,
            sizer.wrapContent,
            sizer.noMargin,
            sizer.noMargin
        )
        tvKnockNum.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        llKnockNum.addView(tvKnockNum)
        val tvKnockSuffix = util.createTextView(
            hostActivity,
            -0xafafb0,
            sizer.scaleWidth(180f),
            null
        )
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            tvKnockSuffix,
            sizer.wrapContent,
            sizer.wrapContent,
            sizer.scaledHeight(19f),
            sizer.noMargin
        )
        tvKnockSuffix.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        val ciStr = getString(R.string.string_ci)
        tvKnockSuffix.text = CommonUtils.applyRelativeSize(ciStr, 40f / 180, 0, 1)
        tvKnockSuffix.gravity = Gravity.BOTTOM
        llKnockNum.addView(tvKnockSuffix)

        // Started in onStart, fed each counted knock's reading while running, and stopped in
        // onFinish and resetCountdownDisplay.
        waveView = VoiceLineView(hostActivity)
        sizer.applyLayoutParamsByType(
            sizer.typeRelative,
            waveView,
            sizer.matchParent,
            sizer.scaledWidth(108f),
            sizer.noMargin,
            sizer.scaledWidth(523f)
        )
        contentLayout.addView(waveView)

        // Hidden until onFinish; while visible, tapping it or knocking above 45 starts over
        // through resetKnockState.
        btnFinish = util.createAppTextView(hostActivity, -0x1, sizer.scaleWidth(34f), Typeface.BOLD)
        // The only rule is horizontal centring; the margins passed below set the vertical offset.
        mapBelow[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        sizer.applyRelativeRules(
            btnFinish,
            sizer.scaledHeight(280f),
            sizer.scaledWidth(72f),
            sizer.noMargin,
            sizer.scaledWidth(437f),
            sizer.noMargin,
            sizer.noMargin,
            mapBelow
        )
        btnFinish.setBackground(
            CommonUtils.createPressedDrawable(
                -0xac7b04,
                -0xac7b04, sizer.scaleWidth(36f)
            )
        )
        btnFinish.gravity = Gravity.CENTER
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            btnFinish,
            9,
            sizer.scaledWidth(34f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        btnFinish.text = getString(R.string.string_finish)
        contentLayout.addView(btnFinish)
    }

    /**
     * Builds the overlay shown before each round. Its visibility also serves as state: the submit
     * callback starts the countdown when it is visible, and startCountdownTimer hides it.
     */
    private fun buildStartTip() {
        val sizer = ParamsUtil.getInstance14()
        val util = CreateViewUtil.getLazyInstance()
        llStartTip = LinearLayout(hostActivity)
        llStartTip.orientation = LinearLayout.VERTICAL
        llStartTip.gravity = Gravity.CENTER_HORIZONTAL
        llStartTip.setBackgroundColor(-0x80501)
        sizer.applyLayoutParamsByType(
            sizer.typeRelative,
            llStartTip,
            sizer.matchParent,
            sizer.matchParent,
            sizer.noMargin,
            sizer.scaledWidth(129f)
        )
        contentLayout.addView(llStartTip)
        // Being clickable, the overlay consumes touches that would otherwise reach the countdown
        // views it covers.
        llStartTip.isClickable = true
        llStartTip.isFocusable = true

        // 56
        val tvStartTip = util.createAppTextView(
            hostActivity,
            -0x8ad3,
            sizer.scaleWidth(56f),
            null
        )
        tvStartTip.text = getString(R.string.prepare_knock)
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            tvStartTip,
            sizer.matchParent,
            sizer.wrapContent,
            sizer.noMargin,
            sizer.noMargin
        )
        tvStartTip.gravity = Gravity.CENTER
        tvStartTip.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvStartTip,
            9,
            sizer.scaledWidth(56f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        llStartTip.addView(tvStartTip)

        val ivTip = AppCompatImageView(hostActivity)
        ivTip.setImageResource(R.drawable.drum_prepare_knock)
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            ivTip,
            sizer.matchParent,
            sizer.scaledWidth(348f),
            sizer.noMargin,
            sizer.noMargin
        )
        llStartTip.addView(ivTip)

        val tvTipDesc = util.createAppTextView(
            hostActivity,
            -0x855301,
            sizer.scaleWidth(23f),
            null
        )
        tvTipDesc.text = getString(R.string.rhythm_challenge_desc)
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            tvTipDesc,
            sizer.scaledHeight(810f),
            sizer.scaledWidth(60f),
            sizer.noMargin,
            sizer.noMargin
        )
        tvTipDesc.gravity = Gravity.CENTER
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvTipDesc,
            9,
            sizer.scaledWidth(23f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        tvTipDesc.background = CommonUtils.createPressedDrawable(
            -0x140d02, -0x140d02,
            sizer.scaleWidth(30f)
        )
        llStartTip.addView(tvTipDesc)
    }

    // 构建记录区
    private fun buildRecordSection() {
        // Builds the record panel: best count, its suffix, its date, a header row, the list, and
        // an empty state placed with the same margins as rlRecord so the two swap in the same
        // area.
        val sizer = ParamsUtil.getInstance14()
        val util = CreateViewUtil.getLazyInstance()
        val mapBelow: HashMap<Int, Int> = HashMap<Int, Int>()
        // 98
        rlRecordList = RelativeLayout(hostActivity)
        // END follows the layout direction, while RIGHT is the fixed-side rule; both are set to
        // align with the parent.
        mapBelow[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        mapBelow[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        sizer.applyRelativeRules(
            rlRecordList,
            sizer.scaledWidth(325f),
            sizer.scaledWidth(485f),
            sizer.noMargin,
            sizer.scaledWidth(98f),
            sizer.noMargin,
            sizer.noMargin,
            mapBelow
        )
        rlRecordList.setBackgroundResource(R.drawable.record_list_bg)
        contentLayout.addView(rlRecordList)

        // 50
        tvMaxNum = util.createAppTextView(hostActivity, -0x629a7, sizer.scaleWidth(50f), Typeface.BOLD)
        sizer.applyLayoutParamsByTypeFull(
            sizer.typeRelative,
            tvMaxNum,
            sizer.matchParent,
            sizer.wrapContent,
            sizer.scaledWidth(108f),
            sizer.scaledWidth(24f),
            sizer.scaledWidth(59f),
            sizer.noMargin
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvMaxNum,
            9,
            sizer.scaledWidth(50f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        tvMaxNum.gravity = Gravity.END
        tvMaxNum.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        rlRecordList.addView(tvMaxNum)

        val tvKnockSuffix = util.createAppTextView(hostActivity, -0x629a7, sizer.scaleWidth(24f), Typeface.BOLD)
        sizer.applyLayoutParamsByTypeFull(
            sizer.typeRelative,
            tvKnockSuffix,
            sizer.matchParent,
            sizer.wrapContent,
            sizer.scaledWidth(272f),
            sizer.scaledWidth(44f),
            sizer.noMargin,
            sizer.noMargin
        )
        tvKnockSuffix.text = getString(R.string.string_ci)
        rlRecordList.addView(tvKnockSuffix)

        tvMaxTime = util.createAppTextView(hostActivity, -0x1, sizer.scaleWidth(24f), Typeface.BOLD)
        sizer.applyLayoutParamsByTypeFull(
            sizer.typeRelative,
            tvMaxTime,
            sizer.matchParent,
            sizer.wrapContent,
            sizer.scaledWidth(108f),
            sizer.scaledWidth(81f),
            sizer.scaledWidth(29f),
            sizer.noMargin
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvMaxTime,
            9,
            sizer.scaledWidth(24f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        tvMaxTime.gravity = Gravity.END
        rlRecordList.addView(tvMaxTime)

        rlRecord = RelativeLayout(hostActivity)
        sizer.applyLayoutParamsByTypeFull(
            sizer.typeRelative,
            rlRecord,
            sizer.matchParent,
            sizer.matchParent,
            sizer.scaledWidth(40f),
            sizer.scaledWidth(134f),
            sizer.noMargin,
            sizer.scaledWidth(30f)
        )
        rlRecord.isFocusable = true
        rlRecord.isFocusableInTouchMode = true
        rlRecordList.addView(rlRecord)

        val tvNum = util.createAppTextView(hostActivity, -0x68573b, sizer.scaleWidth(24f), Typeface.BOLD)
        sizer.applyLayoutParamsByTypeFull(
            sizer.typeRelative,
            tvNum,
            sizer.matchParent,
            sizer.wrapContent,
            sizer.scaledWidth(112f),
            sizer.noMargin,
            sizer.scaledWidth(115f),
            sizer.noMargin
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvNum,
            9,
            sizer.scaledWidth(24f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        tvNum.gravity = Gravity.CENTER
        tvNum.text = getString(R.string.string_num_tab)
        rlRecord.addView(tvNum)

        val tvTime = util.createAppTextView(hostActivity, -0x68573b, sizer.scaleWidth(24f), Typeface.BOLD)
        sizer.applyLayoutParamsByTypeFull(
            sizer.typeRelative,
            tvTime,
            sizer.matchParent,
            sizer.wrapContent,
            sizer.scaledWidth(200f),
            sizer.noMargin,
            sizer.scaledWidth(28f),
            sizer.noMargin
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvTime,
            9,
            sizer.scaledWidth(24f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        tvTime.gravity = Gravity.CENTER
        tvTime.text = getString(R.string.string_rank_tab)
        rlRecord.addView(tvTime)

        rvRecords = RecyclerView(hostActivity)
        rvRecords.setHasFixedSize(true)
        sizer.applyLayoutParamsByTypeFull(
            sizer.typeRelative,
            rvRecords,
            sizer.matchParent,
            sizer.matchParent,
            sizer.noMargin,
            sizer.scaledWidth(33f),
            sizer.noMargin,
            sizer.noMargin
        )
        rlRecord.addView(rvRecords)

        // Uses the same margins as rlRecord so that, when shown instead of the list, it fills
        // exactly the same area.
        llNoRecord = LinearLayout(hostActivity)
        llNoRecord.orientation = LinearLayout.VERTICAL
        llNoRecord.gravity = Gravity.CENTER_HORIZONTAL
        sizer.applyLayoutParamsByTypeFull(
            sizer.typeRelative,
            llNoRecord,
            sizer.matchParent,
            sizer.matchParent,
            sizer.scaledWidth(40f),
            sizer.scaledWidth(134f),
            sizer.noMargin,
            sizer.scaledWidth(30f)
        )
        llNoRecord.setBackgroundColor(-0x1)
        rlRecordList.addView(llNoRecord)

        val ivNoData = AppCompatImageView(hostActivity)
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            ivNoData,
            sizer.scaledWidth(180f),
            sizer.scaledWidth(180f),
            sizer.noMargin,
            sizer.scaledWidth(34f)
        )
        ivNoData.setImageResource(R.drawable.kong_wuneirong)
        llNoRecord.addView(ivNoData)

        val tvNoRecord = util.createAppTextView(hostActivity, -0x64645b, sizer.scaleWidth(24f), Typeface.BOLD)
        sizer.applyLayoutParamsByTypeFull(
            sizer.typeLinear,
            tvNoRecord,
            sizer.matchParent,
            sizer.wrapContent,
            sizer.scaledWidth(69f),
            sizer.noMargin,
            sizer.scaledWidth(49f),
            sizer.noMargin
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            tvNoRecord,
            9,
            sizer.scaledWidth(24f),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
        tvNoRecord.gravity = Gravity.CENTER
        tvNoRecord.text = getString(R.string.string_rank_no_record)
        llNoRecord.addView(tvNoRecord)

        // The adapter stays empty until selectTime calls refreshRecordList.
        rvRecords.setLayoutManager(LinearLayoutManager(hostActivity))
        adapter = KnockRecordAdp(hostActivity)
        rvRecords.setAdapter(adapter)
    }

    /**
     * Builds the row of six duration images, each with a two-image selector drawable; selectTime
     * marks only the one matching the chosen duration as selected.
     */
    private fun buildTimeButtons() {
        val sizer = ParamsUtil.getInstance14()
        val util = CreateViewUtil.getLazyInstance()
        val layBtns = LinearLayout(hostActivity)
        layBtns.orientation = LinearLayout.HORIZONTAL
        layBtns.gravity = Gravity.CENTER
        sizer.applyLayoutParamsByType(
            sizer.typeRelative,
            layBtns,
            sizer.matchParent,
            sizer.scaledWidth(84f),
            sizer.noMargin,
            sizer.scaledWidth(28f)
        )
        contentLayout.addView(layBtns)

        btnTime10 = AppCompatImageView(hostActivity)
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            btnTime10,
            sizer.scaledWidth(150f),
            sizer.scaledWidth(84f),
            sizer.noMargin,
            sizer.noMargin
        )
        btnTime10.setImageDrawable(
            util.createSelectorDrawable(
                hostActivity,
                R.drawable.time_bai_10,
                R.drawable.time_lan_10
            )
        )
        layBtns.addView(btnTime10)

        btnTime20 = AppCompatImageView(hostActivity)
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            btnTime20,
            sizer.scaledWidth(150f),
            sizer.scaledWidth(84f),
            sizer.noMargin,
            sizer.noMargin
        )
        btnTime20.setImageDrawable(
            util.createSelectorDrawable(
                hostActivity,
                R.drawable.time_bai_20,
                R.drawable.time_lan_20
            )
        )
        layBtns.addView(btnTime20)

        btnTime30 = AppCompatImageView(hostActivity)
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            btnTime30,
            sizer.scaledWidth(150f),
            sizer.scaledWidth(84f),
            sizer.noMargin,
            sizer.noMargin
        )
        btnTime30.setImageDrawable(
            util.createSelectorDrawable(
                hostActivity,
                R.drawable.time_bai_30,
                R.drawable.time_lan_30
            )
        )
        layBtns.addView(btnTime30)

        btnTime40 = AppCompatImageView(hostActivity)
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            btnTime40,
            sizer.scaledWidth(150f),
            sizer.scaledWidth(84f),
            sizer.noMargin,
            sizer.noMargin
        )
        btnTime40.setImageDrawable(
            util.createSelectorDrawable(
                hostActivity,
                R.drawable.time_bai_40,
                R.drawable.time_lan_40
            )
        )
        layBtns.addView(btnTime40)

        btnTime50 = AppCompatImageView(hostActivity)
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            btnTime50,
            sizer.scaledWidth(150f),
            sizer.scaledWidth(84f),
            sizer.noMargin,
            sizer.noMargin
        )
        btnTime50.setImageDrawable(
            util.createSelectorDrawable(
                hostActivity,
                R.drawable.time_bai_50,
                R.drawable.time_lan_50
            )
        )
        layBtns.addView(btnTime50)

        btnTime60 = AppCompatImageView(hostActivity)
        sizer.applyLayoutParamsByType(
            sizer.typeLinear,
            btnTime60,
            sizer.scaledWidth(150f),
            sizer.scaledWidth(84f),
            sizer.noMargin,
            sizer.noMargin
        )
        btnTime60.setImageDrawable(
            util.createSelectorDrawable(
                hostActivity,
                R.drawable.time_bai_60,
                R.drawable.time_lan_60
            )
        )
        layBtns.addView(btnTime60)
    }

    /**
     * Only recordKnock calls this, and only for a new best, so maxKnockCount already holds
     * knockCount. It sends Mode as the duration's tab index and Number as the count. requesting
     * blocks knocks until either callback clears it. Code 0 stamps the best-record date with the
     * current time and plays the light rotation and the star sequence together. Any other code or
     * a failure only shows a toast, and neither path plays an animation.
     */
    private fun submitKnockResult() {
        requesting = true
        loadingDialog4.show()
        val params = HashMap<String, Any>()
        params["Mode"] = getTimeTabIndex()
        params["Number"] = knockCount

        RhythmNetApi.instance.addHitChallengeScore(params, { response ->
            loadingDialog4.dismiss()
            if (response.code ==0) {
                // Seconds, not milliseconds, because updateRecordStats multiplies by 1000, the
                // same unit the ranking response's createAt uses.
                val time = System.currentTimeMillis() / 1000
                updateRecordStats(time)
                playEndAnimation()
                playStartSequence()
            } else {
                ToastUtils.showBlackToast(response.message)
            }
            requesting = false

        }, { code, msg ->
            ToastUtils.showBlackToast(msg)
            loadingDialog4.dismiss()
            requesting = false

        })

    }

    /**
     * Binds every button to onClick and registers the device callbacks that drive each round.
     */
    private fun bindClickListeners() {
        btnBack.setOnClickListener(this)
        btnTime10.setOnClickListener(this)
        btnTime20.setOnClickListener(this)
        btnTime30.setOnClickListener(this)
        btnTime40.setOnClickListener(this)
        btnTime50.setOnClickListener(this)
        btnTime60.setOnClickListener(this)
        btnFinish.setOnClickListener(this)

        // start only logs; stop and submit move their work to the main thread with runOnUiThread
        // before touching views.
        midiPresenter.setListener(object : SectionPresenter {
            override fun start() {
                DebugLog.debug(
                    "challenge",
                    "challenge deviceOnLink"
                )
            }

            // On disconnect the round is reset, a toast is shown, and the screen closes one second
            // later through a delayed post on rootLayout.
            override fun stop() {
                DebugLog.debug(
                    "challenge",
                    "challenge deviceOffLink"
                )
                runOnUiThread {
                    resetKnockState()
                    ToastUtils.showBlackToast(getString(R.string.rhythm_dev_off_link))
                    rootLayout.postDelayed(Runnable { finish() }, 1000)
                }
            }

            override fun submit(
                hexNum: String,
                extra: String
            ) {
                // The reading is a base-16 string: for example "2E" gives 46, which passes the
                // above-45 checks, while "2D" gives 45, which does not. A non-hex string throws
                // NumberFormatException here, on the calling thread, before the hop to the UI
                // thread.
                val num = hexNum.toInt(16)
                DebugLog.debug(
                    "challenge",
                    "challenge knockResult :" + hexNum + "  numDec:" + num + "  isCountDownFinish:" + countdownFinished
                )
                runOnUiThread {
                    // Knocks that arrive during the light rotation, the star sequence or a pending
                    // submit are discarded rather than counted later.
                    if (endAnimRunning || starAnimRunning || requesting) {
                        // 动画播放或请求进行中时不处理敲击
                        return@runOnUiThread
                    }
                    // After a round, with the finish button showing, a strong knock acts like
                    // tapping it. Weaker knocks fall through but change nothing, because the tip
                    // is hidden and countdownFinished is true.
                    if (countdownFinished && btnFinish.visibility == View.VISIBLE) {
                        if (num > 45) {
                            resetKnockState()
                            return@runOnUiThread
                        }
                    }
                    // A reading of 45 or less never starts a round; once started, the counting
                    // branch below does not check strength, so weak knocks count too.
                    if (!knockStarted) {
                        if (num > 45) {
                            knockStarted = true
                        }
                    }
                    if (knockStarted) {
                        // The knock that starts the countdown is not counted. For example,
                        // readings 60, 20, 50 in a 10 second round start the timer, then count 1
                        // and 2.
                        if (llStartTip.visibility == View.VISIBLE) {

                            startCountdownTimer()
                        } else if (!countdownFinished) {
                            // 敲击放在倒计时结束后不处理
                            if (waveView.isRunning()) {
                                waveView.setVolume(num)
                            }
                            // Only reached while the tip is hidden and countdownFinished is false,
                            // which onStart sets.
                            knockCount++
                            refreshKnockCount()
                            playPulseAnimation()
                        }
                    }
                }
            }
        })
    }

    /**
     * Builds a new one-turn rotation of the light image over 3000 ms with linear speed, visible
     * only while it runs. endAnimRunning blocks knocks until onAnimationEnd clears it. recordKnock
     * calls this when the count is not a new best, and a successful submit calls it for a new
     * best.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun playEndAnimation() {
        endAnimRunning = true


        val rotate = ObjectAnimator.ofFloat(ivEndAnim, "rotation", 0f, 360f)
        rotate.interpolator = LinearInterpolator()
        rotate.duration = 3000
        rotate.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                ivEndAnim.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
                ivEndAnim.visibility = View.INVISIBLE
                endAnimRunning = false
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
        })
        rotate.start()
    }

    /**
     * One shared set scales the counter through 0.9, 1.1 and 1.0 on both axes in 500 ms. A running
     * set is cancelled and restarted, so rapid knocks restart the pulse from 0.9 instead of
     * queueing.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private  fun playPulseAnimation() {
        // 创建并启动缩放动画
        if (animatorSet == null) {
            animatorSet = AnimatorSet()

            val scaleX: ObjectAnimator =
                ObjectAnimator.ofFloat(llKnockNum, "scaleX", 0.9f, 1.1f, 1.0f)
            val scaleY: ObjectAnimator =
                ObjectAnimator.ofFloat(llKnockNum, "scaleY", 0.9f, 1.1f, 1.0f)

            animatorSet!!.play(scaleX).with(scaleY)
            animatorSet!!.duration = 500 // 0.5秒
        }

        if (animatorSet != null && animatorSet!!.isRunning()) {
            animatorSet!!.cancel()
        }
        animatorSet!!.start()
    }

    /**
     * Shows only this session's rounds whose timeTab equals selectedSeconds. For example, with
     * rounds of 30 and 10 seconds recorded and 10 selected, only the 10 second rows are shown; an
     * empty result shows the empty state instead of the list.
     */
    private fun refreshRecordList() {
        val filterList: MutableList<KnockRecordBean> =
            ArrayList<KnockRecordBean>()
        for (knockRecordBean in records) {
            if ((knockRecordBean.timeTab == selectedSeconds)) {
                filterList.add(knockRecordBean)
            }
        }
        if (filterList.isNotEmpty()) {
            llNoRecord.visibility = View.GONE
            rlRecord.visibility = View.VISIBLE
        } else {
            llNoRecord.visibility = View.VISIBLE
            rlRecord.visibility = View.GONE
        }
        adapter.setRecords(filterList)
    }


    /**
     * Stacks a rounded track and a ClipDrawable around the rounded fill. The background and
     * progress ids let ProgressBar find the layer whose level it sets from progress and max, and
     * the clip reveals the fill from the start edge in proportion to that level. The fill is also
     * stored in progressDrawable for later tinting.
     */
    private fun createProgressDrawable(): LayerDrawable {
        val sizer: ParamsUtil = ParamsUtil.getInstance14()
        val radius = sizer.scaleWidth(12f)
        val background = GradientDrawable()
        background.cornerRadius = radius
        background.setColor(-0x2b1b01)

        progressDrawable = GradientDrawable()
        progressDrawable.cornerRadius = radius
        progressDrawable.setColor(-0xac7b04)

        val clip = ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL)
        val layers = LayerDrawable(arrayOf<Drawable>(background, clip))
        layers.setId(0, android.R.id.background)
        layers.setId(1, android.R.id.progress)
        return layers
    }

    /**
     * Fetches the ranking for the selected duration's tab index and uses only the first entry: its
     * number becomes maxKnockCount and its createAt the shown date. An empty list, a missing
     * field, a nonzero code or a failure all give 0 and a blank date.
     */
    private fun requestRanking() {
        loadingDialog4.show()
        val params = HashMap<String, Any>()
        params["Mode"] = getTimeTabIndex()
        RhythmNetApi.instance.getHitRankingList(params, { bean: RankingListBean ->
            loadingDialog4.dismiss()
            if (bean.code ==0) {
                val dataBeans: List<RankingListBean.DataBean>? = bean.data

                if (dataBeans != null && dataBeans.isNotEmpty()){
                    val data = dataBeans[0]
                    // A null number counts as 0, so any first round with at least one knock beats
                    // it.
                    maxKnockCount = if (data.number == null) 0 else data.number!!
                    updateRecordStats(if (data.createAt == null) 0 else data.createAt!!)
                } else {
                    maxKnockCount = 0
                    updateRecordStats(0)
                }
            } else {
                maxKnockCount = 0
                updateRecordStats(0)
                ToastUtils.showBlackToast(bean.message)
            }
        }, { errorCode: Int, errorMessage: String? ->
            maxKnockCount = 0
            updateRecordStats(0)
            loadingDialog4.dismiss()
            ToastUtils.showBlackToast(errorMessage)
        })
    }

    /**
     * createAt is in seconds and is converted to milliseconds for formatting; 0 or less leaves the
     * date blank. Because the count shown comes from maxKnockCount, callers set that field first.
     */
    private fun updateRecordStats(createAt: Long) {
        var timeStr = ""
        if (createAt > 0) {
            timeStr = CommonUtils.formatMillis("yyyy.MM.dd", createAt * 1000)
        }
        tvMaxNum.text = maxKnockCount.toString()
        tvMaxTime.text = timeStr
    }

    /**
     * Called from onFinish. With zero knocks it does nothing: no row and no animation. Otherwise
     * it adds the round to the list, repositions the light and the stars around the counter, and
     * then either submits a new best or plays only the light rotation. The stars appear only after
     * a successful submit.
     */
    private fun recordKnock() {
        if (knockCount > 0) {
            val record = KnockRecordBean(
                selectedSeconds,
                knockCount,
                System.currentTimeMillis()
            )
            // Newest rounds are kept at index 0, and scrolling to position 0 brings the first row
            // into view.
            records.add(0, record)
            adapter.addRecord(record)
            rvRecords.scrollToPosition(0)
            if (rlRecord.visibility == View.GONE) {
                rlRecord.visibility = View.VISIBLE
                llNoRecord.visibility = View.GONE
            }
            // x comes from the screen location, and rect.right from the visible rectangle in the
            // view's own coordinates, i.e. its visible width.
            val position = IntArray(2)
            tvKnockNum.getLocationOnScreen(position)
            val rect = Rect()
            tvKnockNum.getLocalVisibleRect(rect)
            val starOffsetSpace = sizer.scaledHeight(28f)
            // Centres the light over the counter: x 300, visible width 200 and size 400 give 300 +
            // 100 - 200 = 200.
            val endLeft = (position[0]
                    + rect.right / 2f
                    - endAnimSize / 2f).toInt()
            // With x 300, spacing 28 and star size 500, the left star gets 300 - 28 - 250 = 22;
            // the right star, with width 200 and gap 40, gets 300 + 200 + 40 - 250 = 290.
            val starLeft = (position[0]
                    - starOffsetSpace
                    - starSize / 2f).toInt()
            val starRight = (position[0]
                    + rect.right
                    + sizer.scaledHeight(40f)
                    - starSize / 2f).toInt()
            sizer.applyLayoutParamsByType(
                sizer.typeRelative,
                ivEndAnim,
                endAnimSize,
                endAnimSize,
                endLeft,
                endAnimHeight
            )
            sizer.applyLayoutParamsByType(
                sizer.typeRelative,
                ivStarLeft,
                starSize,
                starSize,
                starLeft,
                starOffsetY1
            )
            sizer.applyLayoutParamsByType(
                sizer.typeRelative,
                ivStarRight,
                starSize,
                starSize,
                starRight,
                starOffsetY2
            )
            // Strictly greater: equalling the best, for example 50 against 50, neither submits nor
            // updates the display and only plays the rotation.
            if (knockCount > maxKnockCount) {
                maxKnockCount = knockCount
                // 只有打破记录上传服务器
                submitKnockResult()
            } else {
                playEndAnimation()
            }
        }
    }

    // 直接更新
    private fun refreshKnockCount() {
        // Called with 0 from resetCountdownDisplay and after each counted knock.
        tvKnockNum.text = knockCount.toString()
    }

    // 切换挑战时长；倒计时进行中重复点选同一时长时忽略
    private fun selectTime(seconds: Int) {
        // When idle, countdownFinished is true because stopCountdown set it, so tapping the
        // current duration still resets the round and fetches the ranking again. During a running
        // round, a different duration cancels it.
        if (!countdownFinished && selectedSeconds == seconds) {
            return
        }
        selectedSeconds = seconds
        // Exactly one button is marked selected when seconds is one of the six values.
        btnTime10.isSelected = seconds == 10
        btnTime20.isSelected = seconds == 20
        btnTime30.isSelected = seconds == 30
        btnTime40.isSelected = seconds == 40
        btnTime50.isSelected = seconds == 50
        btnTime60.isSelected = seconds == 60
        // The order matters: the reset uses the new duration for the timer display, and the list
        // filter and ranking request also read the new selectedSeconds.
        resetKnockState()
        refreshRecordList()
        requestRanking()
    }

    /**
     * Shows the full duration, for example "30s", fills the bar with max and progress at 30000,
     * stops the wave and zeroes the counter. The warning tint is not touched here; stopCountdown
     * restores it.
     */
    private fun resetCountdownDisplay() {
        val seconds = selectedSeconds
        tvCountdownTime.text = seconds.toString() + "s"
        pbTime.max = seconds * 1000
        pbTime.progress = seconds * 1000
        waveView.stop()
        knockCount = 0
        refreshKnockCount()
    }

    /**
     * Maps 10 to 60 seconds onto indexes 0 to 5; any other value, including the initial 0, gives
     * 2, the same index as 30 seconds.
     */
    private fun getTimeTabIndex(): Int {
        var timeTabIndex = 2
        when (selectedSeconds) {
            10 -> timeTabIndex = 0
            20 -> timeTabIndex = 1
            30 -> timeTabIndex = 2
            40 -> timeTabIndex = 3
            50 -> timeTabIndex = 4
            60 -> timeTabIndex = 5
        }
        return timeTabIndex
    }

    /**
     * Plays the star sound once without looping and steps both stars through frames 3 to 14 every
     * 1000 ms. starAnimRunning blocks knocks until the last pass ends.
     */
    private fun playStartSequence() {
        starAnimRunning = true
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
        val animator = ValueAnimator.ofInt(3, 14)
        animator.interpolator = LinearInterpolator()
        // Two repeats give three passes in total, about 3000 ms, matching the light rotation
        // started alongside it.
        animator.repeatCount = 2
        animator.duration = 1000 // 1秒
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            val value = valueAnimator.animatedValue as Int
            setStarFrame(value)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                ivStarLeft.visibility = View.VISIBLE
                ivStarRight.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                ivStarLeft.visibility = View.INVISIBLE
                ivStarRight.visibility = View.INVISIBLE
                starAnimRunning = false
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
    }

    /**
     * Maps a frame number to its drawable; values outside 3 to 14 fall back to frame 3. Both stars
     * always show the same frame.
     */
    private fun setStarFrame(index: Int) {
        val resId: Int
        when (index) {
            3 -> resId = R.drawable.dd_fivestar_3
            4 -> resId = R.drawable.dd_fivestar_4
            5 -> resId = R.drawable.dd_fivestar_5
            6 -> resId = R.drawable.dd_fivestar_6
            7 -> resId = R.drawable.dd_fivestar_7
            8 -> resId = R.drawable.dd_fivestar_8
            9 -> resId = R.drawable.dd_fivestar_9
            10 -> resId = R.drawable.dd_fivestar_10
            11 -> resId = R.drawable.dd_fivestar_11
            12 -> resId = R.drawable.dd_fivestar_12
            13 -> resId = R.drawable.dd_fivestar_13
            14 -> resId = R.drawable.dd_fivestar_14
            else -> resId = R.drawable.dd_fivestar_3
        }
        // 两个星一起出现
        ivStarLeft.setImageResource(resId)
        ivStarRight.setImageResource(resId)
    }

    /**
     * stopCountdown runs first so that countdownFinished is true and no timer callback remains.
     * The display reset then zeroes the count, and showing the tip makes the next strong knock
     * start a new countdown.
     */
    private fun resetKnockState() {
        knockStarted = false
        stopCountdown()
        resetCountdownDisplay()
        llStartTip.visibility = View.VISIBLE
        btnFinish.visibility = View.GONE
    }

    /**
     * Cancels and drops any timer and restores the normal tint that onTick3 may have switched in
     * the last seconds. countdownFinished becomes true even when no timer existed, so an idle
     * screen reads as finished.
     */
    private fun stopCountdown() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        countdownFinished = true
        progressDrawable.setColorFilter(
            PorterDuffColorFilter(
                -0xac7b04,
                PorterDuff.Mode.SRC
            )
        )
        tvCountdownTime.setTextColor(-0xac7b04)
    }

    /**
     * Hides the tip, replaces any existing timer, and creates a countdown of selectedSeconds times
     * 1000 ms whose callbacks drive the bar, the text and the end of the round.
     */
    private fun startCountdownTimer() {
        if (llStartTip.visibility == View.VISIBLE) {
            llStartTip.visibility = View.GONE
        }
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        countDownTimer =
            CountDownHelper((1000 * selectedSeconds).toLong(), 1)
        countDownTimer?.setListener(object : CountDownHelper.CountDownListener {
            override fun onTick3(l: Long) {
                // Integer division floors the value: 5999 ms gives 5, so the warning tint starts
                // once less than 6000 ms remain, and 4500 ms is shown as "4s".
                val leftSecond = l / 1000
                if (leftSecond <= 5) {
                    progressDrawable.setColorFilter(
                        PorterDuffColorFilter(
                            -0x8ad3,
                            PorterDuff.Mode.SRC
                        )
                    )
                    tvCountdownTime.setTextColor(-0x8ad3)
                }
                tvCountdownTime.text = leftSecond.toString() + "s"
                // Remaining milliseconds against a max of seconds times 1000: with 30 seconds and
                // 15000 left, the bar is half full.
                pbTime.progress = l.toInt()
            }

            // Clearing countdownFinished is what lets the submit callback start counting knocks.
            override fun onStart() {
                ivMiddle.visibility = View.INVISIBLE
                countdownFinished = false
                tvCountdownTime.text = selectedSeconds.toString() + "s"
                waveView.start()
            }

            // Sets the finished state and shows the finish button, which arms the reset-by-knock
            // branch. recordKnock runs last so the count is final; the warning tint stays until
            // stopCountdown.
            override fun onFinish() {
                ivMiddle.visibility = View.VISIBLE
                countdownFinished = true
                btnFinish.visibility = View.VISIBLE
                waveView.setVolume(0)
                waveView.stop()
                tvCountdownTime.text = "0s"
                pbTime.progress = 0

                // 每次记录最新敲击
                recordKnock()
            }
        })
        countDownTimer?.start()
    }

    /**
     * Initialised when the activity is constructed, before any method runs, so declaring it at the
     * end does not affect getContentView.
     */
    private val sizer: ParamsUtil = ParamsUtil.getInstance14()
    private lateinit var rootLayout: LinearLayout
    private lateinit var btnBack: AppCompatImageView
    private lateinit var contentLayout: RelativeLayout
    /**
     * Set in getContentView; recordKnock reuses them as the vertical offsets of the two stars.
     */
    private  var starOffsetY1 = 0
    private var starOffsetY2 = 0
    private var starSize = 0
    /**
     * Its visibility doubles as round state: visible means waiting for the first strong knock.
     */
    private lateinit var llStartTip: LinearLayout
    private lateinit var btnTime10: AppCompatImageView
    private lateinit var btnTime20: AppCompatImageView
    private lateinit var btnTime30: AppCompatImageView
    private lateinit var btnTime40: AppCompatImageView
    private lateinit var btnTime50: AppCompatImageView
    private lateinit var btnTime60: AppCompatImageView
    private  lateinit var ivStarLeft: AppCompatImageView
    private lateinit var ivStarRight: AppCompatImageView


}
