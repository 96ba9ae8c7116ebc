/*
 * Shows the score panel for one rhythm practice record. It is a white rounded card with a
 * red-topped header (title, score, close button), a row with expected and actual hit counts, and a
 * scrolling note staff, all under a full-size loading overlay. loadGrade fetches the record and
 * sets dataLoaded; the staff's out-listener sets viewReady when it reports event 119.
 * startRhythmPlayback does its work only once both flags are true, so the request and the staff
 * can finish in either order. Playback parses musicList into rows of note arrays, passes them with
 * beat type and speed to the staff, and applies the user's hit records from practiceData 230 ms
 * later.
 */
package com.talletia.zgtclive.note

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.loading.LoadingLayout
import com.valtarex.net.RhythmNetApi
import com.valtarex.rhythm.bean.ScoreGradeBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.JsonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel
import com.dalnevo.musicnotelibrary.MusicNoteLinkOutRecordModel
import com.dalnevo.musicnotelibrary.MusicNoteRecordModel
import com.dalnevo.musicnotelibrary.MusicNoteRootLayout
import com.dalnevo.musicnotelibrary.NoteSizeConfig
import com.talletia.zgtclive.R
import org.json.JSONArray

/**
 * 节奏评分展示
 */
class LiveRhythmGradeLayout(val mContext: Context) : RelativeLayout(mContext), View.OnClickListener {

    private lateinit var closeButton: AppCompatImageView
    private lateinit var titleView: AppCompatTextView
    private lateinit var scoreView: AppCompatTextView
    private lateinit var shouldBeatView: AppCompatTextView
    private lateinit var realBeatView: AppCompatTextView
    private lateinit var noteRootLayout: MusicNoteRootLayout
    /**
     * Not lateinit because the init block assigns it directly; it is added to this layout, not to
     * the card, so it covers the whole panel.
     */
    private var loadingLayout: LoadingLayout
    private lateinit var musicNoteConfig: NoteSizeConfig

    private var musicName: String = ""
    private var practiceData: String = ""
    private var musicList: String = ""
    private var speed = 0
    private var beatGroup = 0
    private var score = 0
    /**
     * One entry per element of the musicList JSON array. Each entry holds one or more note-array
     * lists (rounds). parseNoteArrays clears and rebuilds it on every playback.
     */
    private var noteArrays: MutableList<MutableList<List<MusicNoteArrayModel>>> = ArrayList()

    /**
     * Set by a successful loadGrade. Nothing shown resets it, so after the first load any later
     * loadGrade starts playback as soon as its data arrives, provided viewReady is already true.
     */
    private var dataLoaded = false
    /**
     * Set only on the UI thread when the staff reports event 119. Before that, startRhythmPlayback
     * returns without doing anything.
     */
    private var viewReady = false

    override fun onClick(v: View?) {
        // Clicks that CommonUtils.isRepeatClick1(500) reports as repeats are dropped before they
        // reach the listener.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        when (v) {
            closeButton -> {
                // Does nothing while no CloseListener has been set.
                listener?.onClose()
            }
        }
    }

    init {
        val params = ParamsUtil.getInstance14()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        var paramsTypeKeys: HashMap<Int, Int> = HashMap()
        var contentLayout: RelativeLayout? = null
        //内容层-----------------------------------------------------------
        run {
            // The card is the only direct child apart from the loading overlay. The header, bottom
            // row and staff are all added inside it.
            contentLayout = RelativeLayout(mContext)
            params.applyLayoutParamsByTypeFull(
                params.typeRelative, contentLayout,
                params.matchParent, params.getScaledWidth(598f), params.getScaledHeight(92f),
                params.getScaledWidth(77f), params.getScaledHeight(92f), params.noMargin
            )
            contentLayout!!.setBackground(
                    CommonUtils.createPressedDrawable(
                            Color.WHITE, Color.WHITE,
                            params.getScaledSize(24f)
                    )
            )
            addView(contentLayout)
        }

        //头部---------------------------------------------------------------------------------------
        run {
            val headerView = RelativeLayout(mContext)
            params.applyLayoutParamsByType(
                params.typeRelative, headerView,
                params.matchParent, params.getScaledWidth(86f), params.noMargin,
                params.noMargin
            )
            contentLayout!!.addView(headerView)

            val gd = GradientDrawable()
            gd.setColor(-0xb91d1) //int类型色值必须转换成负数
            val radius = params.getScaledSize(24f)
            // GradientDrawable reads eight values, an x/y radius pair per corner in the order
            // top-left, top-right, bottom-right, bottom-left. Here only the two top corners are
            // rounded, matching the card's top edge, while the header's bottom edge stays square.
            val radii: FloatArray = floatArrayOf(
                radius, radius,
                radius, radius, 0f, 0f, 0f, 0f
            )
            gd.cornerRadii = radii

            headerView.setBackground(gd)

            //标题
            titleView = createViewUtil.createTextView(
                mContext,
                Color.WHITE, params.getScaledSize(34f), null
            )
            titleView.setId(titleView.hashCode())
            // Placeholder text only; startRhythmPlayback replaces it with musicName.
            titleView.setText("智能比对评分")
            // The map is shared with the close button below, so rules put here stay in it when the
            // button's rules are applied.
            paramsTypeKeys!![CENTER_HORIZONTAL] = TRUE
            params.applyRelativeRulesNoMargin(
                titleView, params.wrapContent, params.matchParent, paramsTypeKeys
            )
            titleView.setGravity(Gravity.CENTER_VERTICAL)
            titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            headerView.addView(titleView)

            //关闭按钮
            closeButton = AppCompatImageView(mContext)
            closeButton.setImageResource(R.drawable.close_white)
            paramsTypeKeys!![ALIGN_PARENT_END] = TRUE
            paramsTypeKeys!![ALIGN_PARENT_RIGHT] = TRUE
            paramsTypeKeys!![CENTER_VERTICAL] = TRUE
            params.applyRelativeRules(
                closeButton, params.getScaledWidth(50f),
                params.getScaledWidth(50f), params.noMargin, params.noMargin,
                params.getScaledHeight(24f), params.noMargin, paramsTypeKeys
            )
            headerView.addView(closeButton)

            //分数
            val scoreContainer = LinearLayout(mContext)
            scoreContainer.setOrientation(LinearLayout.HORIZONTAL)
            scoreContainer.setGravity(Gravity.CENTER_VERTICAL)
            params.applyLayoutParamsByTypeFull(
                params.typeRelative, scoreContainer, params.wrapContent, params.matchParent,
                params.getScaledHeight(39f), params.noMargin, params.noMargin,
                params.noMargin
            )
            headerView.addView(scoreContainer)

            val descView = createViewUtil.createTextView(
                mContext,
                Color.WHITE, params.getScaledSize(48f), null
            )
            descView.setId(descView.hashCode())
            params.applyLayoutParamsByType(
                params.typeLinear, descView, params.wrapContent, params.matchParent,
                params.noMargin, params.noMargin
            )
            descView.setGravity(Gravity.CENTER_VERTICAL)
            scoreContainer.addView(descView)
            // The range 0 to 6 covers all six characters of the label, so the relative size
            // applies to the whole text.
            descView.setText(CommonUtils.applyRelativeSize("智能比对评分", 0.5f, 0, 6))

            // Holds the value written by setScoreGrade; it starts empty until playback runs.
            scoreView = createViewUtil.createTextView(
                mContext,
                Color.WHITE, params.getScaledSize(48f), null
            )
            params.applyLayoutParamsByType(
                params.typeLinear, scoreView, params.wrapContent, params.matchParent,
                params.getScaledHeight(12f), params.noMargin
            )
            scoreView.setGravity(Gravity.CENTER_VERTICAL)
            scoreContainer.addView(scoreView)
        }

        //底部============================================================
        run {
            val bottomView = LinearLayout(mContext)
            bottomView.setOrientation(LinearLayout.HORIZONTAL)
            bottomView.setGravity(Gravity.CENTER_VERTICAL)
            params.applyLayoutParamsByType(
                params.typeRelative, bottomView, params.matchParent, params.wrapContent,
                params.noMargin, params.getScaledWidth(116f)
            )
            contentLayout!!.addView(bottomView)

            //提示--------------------------------------------------------
            run {
                val tipBox = LinearLayout(mContext)
                tipBox.setOrientation(LinearLayout.HORIZONTAL)
                tipBox.setGravity(Gravity.CENTER_VERTICAL)
                params.applyLayoutParamsByType(
                    params.typeLinear, tipBox, params.wrapContent, params.wrapContent,
                    params.getScaledHeight(40f), params.noMargin
                )
                bottomView.addView(tipBox)

                //应该敲击次数提示
                val shouldTipView = createViewUtil.createLabelView(
                    mContext,
                    -0xafafb0, params.getScaledSize(24f), 1
                )
                params.applyLayoutParamsByType(
                    params.typeLinear, shouldTipView,
                    params.wrapContent, params.wrapContent, params.noMargin, params.noMargin
                )
                shouldTipView.setGravity(Gravity.CENTER_VERTICAL)
                shouldTipView.setText(mContext.getString(R.string.rhythm_should_beat))
                tipBox.addView(shouldTipView)

                //应该敲击次数
                shouldBeatView = createViewUtil.createLabelView(
                    mContext,
                    -0xb91d1, params.getScaledSize(28f), 1
                )
                params.applyLayoutParamsByType(
                    params.typeLinear, shouldBeatView,
                    params.wrapContent, params.wrapContent, params.getScaledHeight(9f), params.noMargin
                )
                shouldBeatView.setGravity(Gravity.CENTER_VERTICAL)
                tipBox.addView(shouldBeatView)
            }

            //真实敲击--------------------------------------------------------
            run {
                val tipBox = LinearLayout(mContext)
                tipBox.setOrientation(LinearLayout.HORIZONTAL)
                tipBox.setGravity(Gravity.CENTER_VERTICAL)
                params.applyLayoutParamsByType(
                    params.typeLinear, tipBox, params.wrapContent, params.wrapContent,
                    params.getScaledHeight(50f), params.noMargin
                )
                bottomView.addView(tipBox)

                //真实敲击次数提示
                val shouldTipView = createViewUtil.createLabelView(
                    mContext,
                    -0xafafb0, params.getScaledSize(24f), 1
                )
                params.applyLayoutParamsByType(
                    params.typeLinear, shouldTipView,
                    params.wrapContent, params.wrapContent, params.noMargin, params.noMargin
                )
                shouldTipView.setGravity(Gravity.CENTER_VERTICAL)
                shouldTipView.setText(mContext.getString(R.string.rhythm_real_beat))
                tipBox.addView(shouldTipView)

                //真实敲击次数
                realBeatView = createViewUtil.createLabelView(
                    mContext,
                    -0xb91d1, params.getScaledSize(28f), 1
                )
                params.applyLayoutParamsByType(
                    params.typeLinear, realBeatView,
                    params.wrapContent, params.wrapContent, params.getScaledHeight(9f), params.noMargin
                )
                realBeatView.setGravity(Gravity.CENTER_VERTICAL)
                tipBox.addView(realBeatView)
            }
        }


        //noteRoot----------------------------------------------------------------------------------
        run {
            noteRootLayout = MusicNoteRootLayout(mContext)
            noteRootLayout.setNeedClickBar(false)
            params.applyLayoutParamsByTypeFull(
                params.typeRelative, noteRootLayout,
                params.matchParent, params.matchParent, params.getScaledHeight(50f),
                params.getScaledWidth(146f), params.getScaledHeight(50f), params.noMargin
            )
            contentLayout!!.addView(noteRootLayout)
        }

        //loading
        loadingLayout = LoadingLayout(mContext)
        params.applyLayoutParamsByType(
            params.typeRelative, loadingLayout, params.matchParent,
            params.matchParent, params.noMargin, params.noMargin
        )
        this.addView(loadingLayout)
        loadingLayout.setVisibility(GONE)


        // Must run after the views above exist, because showHitCounts writes to the beat views and
        // setupListeners attaches to closeButton and noteRootLayout.
        initConfig()
        setupListeners()

        musicName = ""
        practiceData = ""
        musicList = ""
        // Defaults that loadGrade overwrites. With beatGroup 2, startRhythmPlayback would pick
        // beat type 1.
        speed = 60
        beatGroup = 2
        noteArrays = ArrayList()
    }

    /**
     * Called from both loadGrade and the staff's event 119, and runs only when both flags are
     * true. For example, if the data arrives first, the call from loadGrade returns at once, and
     * the later event sets viewReady and calls again, which then proceeds.
     */
    private fun startRhythmPlayback() {
        if (viewReady && dataLoaded) {
            setScoreGrade(score)
            titleView.text = musicName
            // group 2 gives beat type 1, and any other value gives 2. Because loadGrade turns a
            // missing or 0 group into 2, records with no group also use beat type 1.
            val beatType = if (beatGroup == 2) 1 else 2

            // Runs before the new bars are set; each safe call is skipped if scrollLayout or
            // knockView is null.
            noteRootLayout.scrollLayout?.knockView?.resetOutPoints(false)
            parseNoteArrays()

            // Number of rounds in the first row; used only in the log line.
            val countInt = if (noteArrays.isNotEmpty()) noteArrays[0].size else 0
            DebugLog.error("准备设置数据:" + noteArrays.size + "小节数量：" + countInt)
            noteRootLayout.setBarListMAndReset(noteArrays, true)
            noteRootLayout.setBeatType(beatType)
            noteRootLayout.setSpeed(speed.toDouble())
            noteRootLayout.scrollLayout?.refreshNoteModels()

            // 延迟加载真实用户记录
            noteRootLayout.postDelayed({
                if (practiceData.length > 0) {
                    // First tries practiceData as a flat list and uses only the userRecordList of
                    // its first element.
                    val models = JsonUtils.parseList(practiceData, MusicNoteLinkOutRecordModel::class.java)
                    if (models != null && models.isNotEmpty()) {
                        noteRootLayout.scrollLayout?.setLinkOutData(models[0].userRecordList)
                    } else {
                        // Fallback when the flat parse yields nothing: a list of tracks, each a
                        // list of rounds. For example, two tracks whose first rounds hold 5 and 3
                        // records send one list of 8 records to setLinkOutData.
                        val nestedModels = JsonUtils.parseNestedList(practiceData, MusicNoteLinkOutRecordModel::class.java)
                        if (nestedModels != null && nestedModels.isNotEmpty()) {
                            val modelSize = nestedModels.size
                            DebugLog.error("当前轨道数量：$modelSize")
                            val outRecords: MutableList<MusicNoteRecordModel> = ArrayList()
                            if (modelSize > 0) {
                                var i = 0
                                while (i < modelSize) {
                                    val modelItem = nestedModels[i]
                                    // A track with no entries adds no records.
                                    val recordList = modelItem.getOrNull(0)?.userRecordList ?: emptyList()
                                    DebugLog.error("轨道：" + i + "第一轮敲击次数：" + recordList.size)
                                    outRecords.addAll(recordList)
                                    i++
                                }
                            }
                            val maxSize = noteArrays.size
                            noteRootLayout.scrollLayout?.setLinkOutData(outRecords)
                        }
                    }
                }
            }, 230)

        }
    }

    /**
     * The out-listener handles only event 119 and returns true for every type. The flag change and
     * the playback are posted through AppConfig.runOnUiThread, so they run there.
     */
    private fun setupListeners() {
        closeButton.setOnClickListener(this)
        noteRootLayout.setOutListener { type, _, _ ->
            when (type) {
                119 -> {
                    AppConfig.runOnUiThread(Runnable {
                        viewReady = true
                        startRhythmPlayback()
                    })
                }
            }
            true
        }
    }

    /**
     * Builds a NoteSizeConfig with a horizontal beat scale of 8.0 and resets both hit counts to 0.
     */
    private fun initConfig()
    {
        musicNoteConfig = NoteSizeConfig()
        musicNoteConfig.sigleBeatsHScale = 8.0
        musicNoteConfig!!.reInit()
        this.showHitCounts(0, 0)
    }


    /**
     * Expects musicList to be a JSON array of arrays. An element that is not an array, or is
     * empty, is skipped silently. An element is first parsed as one round; if that yields nothing,
     * it is parsed as a list of rounds. For example, [[a,b],[],[[c],[d]]] gives two rows: one
     * round of two notes, then two one-note rounds if the flat parse of the third element fails.
     * Rows that parse to nothing show toast 001. An empty musicList shows toast 002 and leaves
     * noteArrays empty.
     */
    private fun parseNoteArrays() {

        if (noteArrays!!.isNotEmpty()) {
            noteArrays!!.clear()
        }
        if (musicList!!.isNotEmpty()) {
            val outerArray = JSONArray(musicList)
            if (outerArray.length()>0) {

                for (i in 0 until outerArray.length()) {
                    val innerArray = ArrayList<List<MusicNoteArrayModel>>()

                    val outerMiddleArray = outerArray.optJSONArray(i)
                    if (outerMiddleArray != null && outerMiddleArray.length() > 0) {
                        val outerMiddleArrayStr = outerMiddleArray.toString()

                        val musicNoteArrayModels = JsonUtils.parseList(outerMiddleArrayStr, MusicNoteArrayModel::class.java)
                        if (musicNoteArrayModels != null && musicNoteArrayModels.isNotEmpty()) {

                            innerArray.add(musicNoteArrayModels)
                        } else {

                            val nestedNoteArrayModels =
                                JsonUtils.parseNestedList(outerMiddleArrayStr, MusicNoteArrayModel::class.java)
                            if (nestedNoteArrayModels != null && nestedNoteArrayModels.isNotEmpty()) {
                                for (modelItem in nestedNoteArrayModels) {
                                    innerArray.add(modelItem)
                                }
                            }
                        }
                        if (innerArray.isNotEmpty()) {
                            //多伦音符
                            noteArrays!!.add(innerArray)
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

    /**
     * Each count is followed by the string_ci resource, for example "12" plus that suffix.
     */
    private fun showHitCounts(shouldHit: Long, actualHit: Long) {
        val shouldStr = shouldHit.toString() + mContext.getString(R.string.string_ci)
        shouldBeatView.text = shouldStr
        val actualStr = actualHit.toString() + mContext.getString(R.string.string_ci)
        realBeatView.text = actualStr
    }

    /**
     * For score 85 the text is "85分" and endIndex is 2. Characters 0–1 (the digits) are bold, and
     * character 2 (the suffix) gets the relative size. A negative score keeps its minus sign
     * inside the bold range.
     */
    private fun setScoreGrade(score: Int) {
        val showScoreStr = score.toString() + "分"
        val endIndex = showScoreStr.indexOf("分")
        val spValue = CommonUtils.applyRelativeSize(
            showScoreStr,
            0.45833334f,
            endIndex,
            showScoreStr.length
        )
        spValue.setSpan(StyleSpan(Typeface.BOLD), 0, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        scoreView.text = spValue
    }

    //-----外部接口--------------------------------------------------------------------------------
    interface CloseListener {
        fun onClose()
    }

    private var listener: CloseListener? = null

    fun setListener(listener: CloseListener) {
        this.listener = listener
    }

    /**
     * Shows the overlay and requests the record keyed by AiRecordId. On code 0 with data, each
     * null field falls back to an empty string or 0, the hit counts are shown, dataLoaded is set,
     * and playback is attempted. A non-zero code or a failure only toasts the message after the
     * overlay stops.
     */
    fun loadGrade(recordId: String) {
        loadingLayout.startLoading()
        val params: MutableMap<String?, Any?> = HashMap()
        params["AiRecordId"] = recordId
        RhythmNetApi.getPracticeRecord(params, { bean: ScoreGradeBean? ->
            loadingLayout.stopLoading()
            if (bean!!.code == 0) {
                val data = bean.data
                if (data != null) {
                    musicName = if (data.musicName != null) data.musicName else ""
                    practiceData = if (data.practiceData != null) data.practiceData else ""
                    musicList = if (data.musicList != null) data.musicList else ""
                    speed =  if (data.speedNum != null) data.speedNum else 0
                    score = if (data.score != null) data.score else 0
                    val group = if (data.group != null) data.group else 0
                    val shouldTime = if (data.shouldHit != null) data.shouldHit else 0
                    val actualTime = if (data.actualHit != null) data.actualHit else 0

                    // A group of 0, including one that was missing, is stored as 2.
                    beatGroup = if (group == 0) 2 else group
                    showHitCounts(shouldTime!!, actualTime!!)

                    dataLoaded = true
                    startRhythmPlayback()
                } else {
                    ToastUtils.showBlackToast("data is empty")
                }
            } else {
                ToastUtils.showBlackToast(bean.message)
            }
        }) { code: Int, message: String ->
            loadingLayout.stopLoading()
            ToastUtils.showBlackToast(message)
        }

    }

}
