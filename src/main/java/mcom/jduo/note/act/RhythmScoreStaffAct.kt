/*
 * Shows the result screen for one rhythm practice record: a header with title and score, the
 * expected and actual tap counts, and the score's notes drawn by MusicNoteRootLayout with the
 * user's taps laid over them. Start values come from intent extras in initLoadingData, then
 * requestScoreGrade fetches the record by AiRecordId and replaces them. Drawing needs two things
 * that arrive separately, the fetched data and the note layout's event 119. Each sets its own flag
 * and calls renderIfReady, and only a call that finds both flags set draws. renderIfReady turns
 * the musicList JSON into per-track rounds of notes and later feeds the practiceData taps to the
 * layout's scroll view.
 */
package mcom.jduo.note.act

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.net.RhythmNetApi
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.LoadingOverlay
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.JsonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.dalnevo.musicnotelibrary.AnchorTestModel
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel
import com.dalnevo.musicnotelibrary.MusicNoteLinkOutRecordModel
import com.dalnevo.musicnotelibrary.MusicNoteRootLayout
import com.dalnevo.musicnotelibrary.NoteSizeConfig

import mcom.jduo.R

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

@Route(path = "/jduo/RhythmScoreStaffAct")
class RhythmScoreStaffAct : BaseActivity(), View.OnClickListener {
    /**
     * Set only in the event 119 handler; together with isDataSetOver it gates renderIfReady.
     */
    private var isViewInitOver = false
    /**
     * Set only after a successful fetch that returned non-null data.
     */
    private var isDataSetOver = false
    /**
     * Only the value "Music" makes btnAgain visible in initData.
     */
    private var from = ""
    private var aiRecordId = ""
    private var practiceData = ""
    private var musicList = ""
    private var musicName = ""
    /**
     * The intent default is 60, but a fetched record with no speed sets 0.
     */
    private var speedNum = 60
    /**
     * In renderIfReady, group 2 maps to beat type 1 and any other value maps to 2; a fetched 0 or
     * null becomes 2.
     */
    private var group = 2
    private var score = 0
    private lateinit var musicNoteLayout: MusicNoteRootLayout
    private lateinit var mMusicNoteConfig: NoteSizeConfig

    private lateinit var btnAgain: AppCompatTextView
    private lateinit var tvShouldBeat: AppCompatTextView
    private lateinit var tvRealBeat: AppCompatTextView

    /**
     * Tracks, each holding rounds, each round a list of note models; rebuilt from musicList by
     * parseMusicList.
     */
    private val musicNoteList = mutableListOf<MutableList<MutableList<MusicNoteArrayModel>>>()
    private var testGrade01 = 0.0
    private var testGrade02 = 0.0

    private lateinit var rootV: LinearLayout
    private lateinit var btnClose: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var tvGrade: AppCompatTextView
    private lateinit var loadingD: LoadingOverlay

    /**
     * Fetches the record for aiRecordId and overwrites the intent values with it. The loading
     * overlay is dismissed first in both the success and the failure callback. A non-zero code or
     * null data only shows a toast and leaves isDataSetOver false, so nothing is drawn.
     */
    private fun requestScoreGrade() {
        loadingD.show()
        val dataMap = HashMap<String, String>()
        dataMap["AiRecordId"] = aiRecordId
        RhythmNetApi.getPracticeRecord(dataMap, { jsonBean ->
            loadingD.dismiss()
            if (jsonBean.code == 0) {
                val p = jsonBean.data
                if (p != null) {
                    musicName = p.musicName.orEmpty()
                    practiceData = p.practiceData.orEmpty()
                    musicList = p.musicList.orEmpty()
                    speedNum = p.speedNum ?: 0
                    score = p.score ?: 0
                    val g = p.group ?: 0
                    // Example: g = 0 gives group 2, g = 3 stays 3.
                    group = if (g == 0) 2 else g
                    val shouldHit = p.shouldHit ?: 0L
                    val actualHit = p.actualHit ?: 0L
                    // Updates the count labels right away, without waiting for the note layout.
                    setHitCounts(shouldHit, actualHit)
                    isDataSetOver = true
                    renderIfReady()
                } else {
                    ToastUtils.showBlackToast("data is empty")
                }
            } else {
                ToastUtils.showBlackToast(jsonBean.message)
            }
        }, { _, message ->
            loadingD.dismiss()
            ToastUtils.showBlackToast(message)
        })
    }

    /**
     * Called from both the fetch callback and the layout event, and draws only when both flags are
     * true. The order inside matters: parseMusicList must fill musicNoteList before setBarListM
     * hands it to the layout, and beat type and speed are set before refreshNoteModels.
     */
    private fun renderIfReady() {
        DebugLog.d("thy", "isViewInitOver:" + isViewInitOver + "  isDataSetOver:" + isDataSetOver)
        if (isViewInitOver && isDataSetOver) {
            val gradeValue = score
            setScoreText(gradeValue)
            tvTitle.text = musicName
            // Example: group 2 gives beatType 1, group 3 gives 2.
            val beatType = if (group == 2) 1 else 2
            parseMusicList()
            musicNoteLayout.setBarListM(musicNoteList)
            musicNoteLayout.setBeatType(beatType)
            musicNoteLayout.setSpeed(speedNum.toDouble())
            musicNoteLayout.scrollLayout?.refreshNoteModels()
            // The tap records are applied 230 ms later through the layout's message queue, not in
            // this pass; with empty practiceData nothing is applied.
            musicNoteLayout.postDelayed({
                if (practiceData.isNotEmpty()) {
                    //单轨数据
                    val userRecordList1 = JsonUtils.parseList(practiceData, MusicNoteLinkOutRecordModel::class.java)
                    if (userRecordList1 != null && userRecordList1.isNotEmpty()) {
                        musicNoteLayout.scrollLayout?.setLinkOutData(userRecordList1[0].userRecordList)
                    } else {
                        //多轨道数据
                        val userRecordList2 = JsonUtils.parseNestedList(practiceData, MusicNoteLinkOutRecordModel::class.java)
                        if (userRecordList2 != null && userRecordList2.isNotEmpty()) {
                            //当前轨道数量
                            val trackSize = userRecordList2.size
                            DebugLog.e("当前轨道数量：$trackSize")
                            val allAnchorList = java.util.ArrayList<AnchorTestModel>()
                            // Takes round 0 of every track and joins their taps in track order; a
                            // track with no rounds is skipped. Example: tracks with 5 and 3
                            // first-round taps give one list of 8 anchors.
                            for (i in 0 until trackSize) {
                                //按照第一轮的作为记录判定的依据
                                val chooseModel = userRecordList2.get(i).getOrNull(0) ?: continue
                                val userRecordList = chooseModel.userRecordList
                                DebugLog.e("轨道：$i" + "第一轮敲击次数：" + userRecordList.size)
                                allAnchorList.addAll(userRecordList)
                            }
                            val allSize = musicNoteList.size
                            musicNoteLayout.scrollLayout?.setLinkOutData(allAnchorList)
                        }
                    }
                }
            }, 230)
        }
    }

    /**
     * Builds the whole screen in code: a full-screen column holding one white rounded card, whose
     * top is a header bar, with the tap-count row and the note layout below it. All sizes go
     * through ParamsUtil scaling. The lateinit view fields it assigns are read later by initData,
     * setHitCounts, setScoreText and renderIfReady.
     */
    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance1()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        // Shared by the RelativeLayout children below and never cleared, so each later view
        // receives every rule put into it before, not only its own.
        val ruleMap = HashMap<Int, Int>()
        rootV = createViewUtil.createColumnLayout(hostActivity)
        rootV.orientation = LinearLayout.VERTICAL
        rootV.gravity = Gravity.CENTER_HORIZONTAL
        rootV.setBackgroundResource(R.drawable.rhythm_score_bg)
        ///////////////////////////////////////////////////////////////////////////////////////////
        val rootView = RelativeLayout(hostActivity)
        paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.typeLinear, rootView,  paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.getScaledHeight(92f), paramsUtil.getScaledWidth(34f), paramsUtil.getScaledHeight(92f), paramsUtil.getScaledWidth(33f))
        rootView.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, paramsUtil.scaleWidth(24f))
        rootV.addView(rootView)

        val cloudContainer = RelativeLayout(hostActivity)
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, cloudContainer, paramsUtil.matchParent, paramsUtil.getScaledWidth(86f), paramsUtil.noMargin, paramsUtil.noMargin)
        rootView.addView(cloudContainer)
        // 使用GradientDrawable设置背景颜色和圆角
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(-758225)
        // 设置四个角的圆角
        val cornerRadius = paramsUtil.scaleWidth(24f)
        val radii = floatArrayOf(
            cornerRadius, cornerRadius,  // 左上角
            cornerRadius, cornerRadius,  // 右上角
            0f, 0f,                     // 右下角
            0f, 0f                      // 左下角
        )
        gradientDrawable.cornerRadii = radii
        cloudContainer.background = gradientDrawable
        tvTitle = createViewUtil.createTextView(hostActivity, Color.WHITE, paramsUtil.scaleWidth(34f), null).apply {
            id = hashCode()
            text = "智能比对评分"
        }
        ruleMap[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        paramsUtil.applyRelativeRulesNoMargin(tvTitle, paramsUtil.wrapContent, paramsUtil.matchParent, ruleMap)
        tvTitle.gravity = Gravity.CENTER_VERTICAL
        tvTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        cloudContainer.addView(tvTitle)

        // btnAgain and btnClose both align to the parent's right/end and are vertically centred;
        // they differ only in the scaled size and margin values passed.
        btnAgain = createViewUtil.createAppTextView(hostActivity, -758225, paramsUtil.scaleWidth(24f), 1)
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.applyScaledRelativeRules(btnAgain, paramsUtil.getScaledHeight(140f), paramsUtil.getScaledWidth(50f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.getScaledHeight(91f), paramsUtil.noMargin, ruleMap)
        btnAgain.gravity = Gravity.CENTER
        btnAgain.background = CommonUtils.createPressedDrawable(Color.WHITE, 0x99FFFFFF.toInt(), paramsUtil.scaleWidth(25f))
        // Text shrinks uniformly in 1-pixel steps, from the scaled 24 size down to a minimum of 9
        // pixels, so the label fits the button.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btnAgain, 9, paramsUtil.getScaledWidth(24f), 1, TypedValue.COMPLEX_UNIT_PX)
        btnAgain.text = getString(R.string.string_finish)
        cloudContainer.addView(btnAgain)

        btnClose = AppCompatImageView(hostActivity)
        btnClose.setImageResource(R.drawable.close_white)
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.applyScaledRelativeRules(btnClose, paramsUtil.getScaledWidth(50f), paramsUtil.getScaledWidth(50f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.getScaledHeight(24f), paramsUtil.noMargin, ruleMap)
        cloudContainer.addView(btnClose)

        // Left side of the header: the fixed caption followed by the score text.
        val rootView1 = LinearLayout(hostActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.typeRelative, rootView1, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.getScaledHeight(39f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        cloudContainer.addView(rootView1)

        val tvRect = createViewUtil.createTextView(hostActivity, Color.WHITE, paramsUtil.scaleWidth(48f), null).apply {
            id = hashCode()
        }
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, tvRect, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin)
        tvRect.gravity = Gravity.CENTER_VERTICAL

        rootView1.addView(tvRect)
        // The span covers characters 0 to 6, which is the full six-character caption, so the whole
        // caption is drawn at half of the 48-based size.
        tvRect.text = CommonUtils.applyRelativeSize("智能比对评分", 0.5f, 0, 6)
        tvGrade = createViewUtil.createTextView(hostActivity, Color.WHITE, paramsUtil.scaleWidth(48f), null)
        val gradeParams = paramsUtil.typeLinear
        paramsUtil.applyLayoutParamsByType(gradeParams, tvGrade, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.getScaledHeight(12f), paramsUtil.noMargin)
        tvGrade.gravity = Gravity.CENTER_VERTICAL
        rootView1.addView(tvGrade)
        ///////////////////////////////////////////////////////////////////////////////////////////
        val rootView2 = LinearLayout(hostActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        // Row with the expected and actual tap counts, placed inside the card below the header.
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, rootView2, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.getScaledWidth(116f))
        rootView.addView(rootView2)

        val llRhythmShouldBeat = LinearLayout(hostActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, llRhythmShouldBeat, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getScaledHeight(40f), paramsUtil.noMargin)
        rootView2.addView(llRhythmShouldBeat)

        val tvShouldBeatLabel = createViewUtil.createAppTextView(hostActivity, -0xafafb0, paramsUtil.scaleWidth(24f), 1)
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, tvShouldBeatLabel, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin)
        tvShouldBeatLabel.gravity = Gravity.CENTER_VERTICAL
        tvShouldBeatLabel.text = getString(R.string.rhythm_should_beat)
        llRhythmShouldBeat.addView(tvShouldBeatLabel)

        tvShouldBeat = createViewUtil.createAppTextView(hostActivity, -758225, paramsUtil.scaleWidth(28f), 1)
        val typeLinear1 = paramsUtil.typeLinear
        paramsUtil.applyLayoutParamsByType(typeLinear1, tvShouldBeat, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getScaledHeight(9f), paramsUtil.noMargin)
        tvShouldBeat.gravity = Gravity.CENTER_VERTICAL
        llRhythmShouldBeat.addView(tvShouldBeat)

        val llRhythmRealBeat = LinearLayout(hostActivity).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, llRhythmRealBeat, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getScaledHeight(50f), paramsUtil.noMargin)
        rootView2.addView(llRhythmRealBeat)

        val tvRealBeatLabel = createViewUtil.createAppTextView(hostActivity, -0xafafb0, paramsUtil.scaleWidth(24f), 1)
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, tvRealBeatLabel, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin)
        tvRealBeatLabel.gravity = Gravity.CENTER_VERTICAL
        tvRealBeatLabel.text = getString(R.string.rhythm_real_beat)
        llRhythmRealBeat.addView(tvRealBeatLabel)

        tvRealBeat = createViewUtil.createAppTextView(hostActivity, -758225, paramsUtil.scaleWidth(28f), 1)
        val typeLinear2 = paramsUtil.typeLinear
        paramsUtil.applyLayoutParamsByType(typeLinear2, tvRealBeat, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.getScaledHeight(9f), paramsUtil.noMargin)
        tvRealBeat.gravity = Gravity.CENTER_VERTICAL
        llRhythmRealBeat.addView(tvRealBeat)

        // Bars are not clickable here; the layout reports readiness through the listener set in
        // bindListeners.
        musicNoteLayout = MusicNoteRootLayout(hostActivity, 4f)
        musicNoteLayout.setNeedClickBar(false)
        val typeRela2 = paramsUtil.typeRelative
        paramsUtil.applyLayoutParamsByTypeFull(typeRela2, musicNoteLayout, paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.getScaledHeight(50f), paramsUtil.getScaledWidth(146f),
            paramsUtil.getScaledHeight(50f), paramsUtil.noMargin)
        rootView.addView(musicNoteLayout)
        return rootV
    }

    /**
     * Starts the fetch; drawing still waits for the note layout's event 119.
     */
    override fun initView() {
        requestScoreGrade()
    }

    /**
     * Shows zero counts until the fetch replaces them, then attaches the click and layout
     * listeners.
     */
    override fun initData() {
        if (from == "Music") {
            btnAgain.visibility = View.VISIBLE
        } else {
            btnAgain.visibility = View.GONE
        }
        mMusicNoteConfig = NoteSizeConfig().apply {
            this.sigleBeatsHScale = 8.0
            this.reInit()
        }
        // 初始化默认显示
        setHitCounts(0, 0)
        bindListeners()
    }

    /**
     * Creates the loading overlay before requestScoreGrade needs it and reads the launch extras.
     * Missing strings become empty, and missing numbers fall back to score 0, group 2 and speed
     * 60.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        loadingD = LoadingOverlay(hostActivity)
        if (intent != null) {
            from = intent.getStringExtra("From").orEmpty()
            musicName = intent.getStringExtra("MusicName").orEmpty()
            aiRecordId = intent.getStringExtra("AiRecordId").orEmpty()
            practiceData = intent.getStringExtra("PracticeData").orEmpty()
            musicList = intent.getStringExtra("MusicList").orEmpty()
            score = intent.getIntExtra("Score", 0)
            group = intent.getIntExtra("Group", 2)
            speedNum = intent.getIntExtra("SpeedNum", 60)
            testGrade01 = intent.getDoubleExtra("testGrade01", 0.0)
            testGrade02 = intent.getDoubleExtra("testGrade02", 0.0)
        }
    }

    /**
     * Returns early when CommonUtils.isRepeatClick1(500) reports true. Close just finishes.
     * btnAgain first posts the string EB_RhythmMusicAgain on the default EventBus, so String
     * subscribers are notified before the screen closes.
     */
    override fun onClick(view: View) {
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        if (view === btnClose) {
            finish()
        } else if (view === btnAgain) {
            EventBus.getDefault().post("EB_RhythmMusicAgain")
            finish()
        }
    }

    /**
     * Returns 0; every view of this screen is built by getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Draws the number in bold, followed by the 分 suffix shrunk to 55/120 of the size. Example:
     * score 85 gives "85分" and fgIndex 2, so the ratio applies to index 2..3 and bold applies to
     * 0..2.
     */
    private fun setScoreText(score: Int) {
        val scStr = "${score}分"
        val fgIndex = scStr.indexOf("分")
        val ssb = CommonUtils.applyRelativeSize(scStr, 55f/120f, fgIndex, scStr.length)
        ssb.setSpan(StyleSpan(Typeface.BOLD), 0, fgIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvGrade.text = ssb
    }

    /**
     * Appends the string_ci resource to each count. Called with zeros from initData and with
     * fetched values from requestScoreGrade.
     */
    private fun setHitCounts(shouldHit: Long, actualHit: Long) {

        tvShouldBeat.text = shouldHit.toString() + getString(R.string.string_ci)
        tvRealBeat.text = actualHit.toString() + getString(R.string.string_ci)
    }

    private fun bindListeners() {
        btnClose.setOnClickListener(this)
        btnAgain.setOnClickListener(this)
        // Only event 119 is acted on; the listener returns true for every event.
        musicNoteLayout.setOutListener { event, _, _ ->
            when (event) {
                // 音符布局加载完成
                119 -> {
                    // The flag update and drawing run on the main thread, where renderIfReady
                    // touches views.
                    runOnUiThread {
                        isViewInitOver = true
                        renderIfReady()
                    }
                }
            }
            true
        }
    }

    /**
     * Rebuilds musicNoteList from the musicList JSON text, an array with one entry per track.
     * Clearing first keeps repeated calls from appending the same tracks twice. The JSONArray
     * constructor throws JSONException when musicList is not JSON array text.
     */
    private fun parseMusicList() {
        //处理多轨道展示逻辑
        if (musicNoteList.isNotEmpty()) {
            musicNoteList.clear()
        }
        if (musicList.isNotEmpty()) {//解析多轨道嵌套数组
            val allTrackArray = JSONArray(musicList)
            if (allTrackArray.length() > 0) {
                //当前轨道数量
                val trackSize = allTrackArray.length()
                for (i in 0 until trackSize) {
                    val roundNoteArray = java.util.ArrayList<MutableList<MusicNoteArrayModel>>()//某一轨道的音符数据
                    // optJSONArray gives null for an entry that is not an array; such entries, and
                    // empty arrays, are skipped without a toast.
                    val singleTrackIndexArray = allTrackArray.optJSONArray(i)
                    if (singleTrackIndexArray != null && singleTrackIndexArray.length() > 0) {
                        val objList = singleTrackIndexArray.toString()
                        // A track that parses as a flat list of note objects is one round; if that
                        // parse yields null or nothing, the track is read as a list of rounds.
                        val singleRoundList = JsonUtils.parseList(objList, MusicNoteArrayModel::class.java)
                        if (singleRoundList != null && !singleRoundList.isEmpty()) {
                            roundNoteArray.add(singleRoundList)
                        } else {
                            val nestedLists = JsonUtils.parseNestedList(objList, MusicNoteArrayModel::class.java)
                            if (nestedLists != null && !nestedLists.isEmpty()) {
                                roundNoteArray.addAll(nestedLists)
                            }
                        }
                        // Only tracks that produced at least one round are kept, so musicNoteList
                        // indices can differ from the JSON track indices when some tracks are
                        // dropped.
                        if (!roundNoteArray.isEmpty()) {
                            musicNoteList.add(roundNoteArray)
                        } else {
                            ToastUtils.showBlackToast("音符数据为空001")
                        }
                    }
                }
            }
        } else {
            ToastUtils.showBlackToast("音符数据为空002")
        }
    }
}
