/*
 * Builds a rhythm practice panel that shows a score, plays it through MusicNoteRootLayout,
 * optionally takes hits from a USB device linked by RhythmPresenter, scores them and reports the
 * outcome. A host calls setListener and then loadPractice. loadPractice starts sound-font loading,
 * applies the practice settings and fetches the score. The play button is enabled only when the
 * parsed score (dataReady) and a connected sound-font result (midiConnected) are both present.
 * Device hits enter through SectionPresenter.submit into handleHitNote. When the note view reports
 * event 106, a session with the yagu toggle on runs getPractiseRecord, computeScore,
 * uploadPracticeData and then submitTrainRecord(1, id); a session with it off calls
 * submitTrainRecord(2, "") directly.
 */
package com.talletia.zgtclive.note

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.LevelListDrawable
import android.hardware.usb.UsbDevice
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseNetModel
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.RhythmPracticeBean
import com.valtarex.net.RhythmNetApi
import com.valtarex.rhythm.bean.AddRecordBean
import com.valtarex.rhythm.bean.MusicStoreBean
import com.valtarex.rhythm.presenter.RhythmPresenter
import com.valtarex.rhythm.presenter.SectionPresenter
import com.valtarex.rhythm.view.RhythmTipView
import com.valtarex.rhythm.view.UsbDevicePopup
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.google.gson.Gson
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.JsonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel
import com.dalnevo.musicnotelibrary.MusicNoteLinkOutRecordModel
import com.dalnevo.musicnotelibrary.MusicNoteRootLayout
import com.dalnevo.musicnotelibrary.MusicSoundManager
import com.dalnevo.musicnotelibrary.NoteSizeConfig
import com.dalnevo.musicnotelibrary.UserDealInfoModel
import com.talletia.zgtclive.R
import com.talletia.zgtclive.manager.LiveImManager
import com.talletia.zgtclive.manager.LiveMessageBuilder
import org.json.JSONArray

/**
 * 直播节奏谱练习布局。
 */
class LiveRhythmStaffLayout(mContext: Context) : RelativeLayout(mContext), View.OnClickListener {

    /**
     * Callbacks to the host: onYaguOpen fires before the device popup opens, onAiRecordSaved fires
     * only after a status-1 record is accepted by the server, and onClose fires after the close
     * button has reset playback.
     */
    interface PracticeListener {
        fun onYaguOpen()
        fun onAiRecordSaved(aiRecordId: String)
        fun onClose()
    }

    /**
     * The constructor context is reused for every child view and dialog; initMusicNote casts it to
     * AppCompatActivity and the popups cast it to Activity, so any other Context type fails with
     * ClassCastException.
     */
    private val context = mContext
    /**
     * Mirrors the pre-beat flag last sent to musicNoteRoot, so handleHitNote turns pre-beat on
     * only when it is currently off.
     */
    private var preBeatEnabled = false
    /**
     * True between SectionPresenter.start and stop (or a manual disconnect); while true, the play
     * button waits for a handshake hit and hits are forwarded to the note view.
     */
    private var useBiDui = false
    private lateinit var midiPresenter: RhythmPresenter
    private var midiConnectDialog: UsbDevicePopup? = null
    private var listener: PracticeListener? = null

    private var musicId = ""
    private var musicName = ""
    private var musicContent = ""
    private var speed = 0
    private var group = 0
    private var autograph = ""
    private var musicImgUrl = ""
    private var imgSize = 0L
    private var speedText = ""
    /**
     * Parsed score as bars → tracks → notes; noteBars[0].size is the first bar's track count, and
     * isTrackAllRest indexes the middle level.
     */
    private var noteBars: MutableList<List<List<MusicNoteArrayModel>>> = ArrayList()
    /**
     * dataReady, midiConnected and pageReady gate the UI together in refreshPlayEnable: play needs
     * dataReady and midiConnected, and the loading overlay needs dataReady and pageReady.
     */
    private var dataReady = false
    private var midiConnected = false
    private var pageReady = false
    /**
     * Set only through setPlayingState; handleHitNote forwards knocks only while this is true.
     */
    private var playing = false

    /**
     * Averaged integer score from computeScore; it is sent to the server and shown in the group
     * notice, and it stays 0 for the no-device path unless an earlier run set it.
     */
    private var score = 0
    /**
     * Gson JSON of the raw per-track record lists from the last scoring pass, uploaded as
     * PracticeData.
     */
    private var practiseData = ""

    private var practiceBean: RhythmPracticeBean? = null
    /**
     * True until the first loadPractice, which always starts sound-font loading; later loads
     * reload only while midiConnected is false.
     */
    private var firstShow = false

    /**
     * actualHit sums user hits over all tracks, shouldHit sums each track's allSoundNum, and
     * trainTime holds the allMusicTime of the last track scored.
     */
    private var actualHit = 0
    private var shouldHit = 0
    private var trainTime = 0.0
    private var trackZeroScore = 0.0
    private var trackOneScore = 0.0

    /**
     * Level-indexed meter image in audioImage, driven from 0 up to 260 by animateAudioLevel.
     */
    private val audioLevelDrawable: LevelListDrawable

    private lateinit var playImage: AppCompatImageView
    private lateinit var playText: AppCompatTextView
    private lateinit var playOverText: AppCompatTextView
    private lateinit var playLayout: LinearLayout
    private lateinit var playTab: LinearLayout
    private lateinit var playingButton: LinearLayout
    private lateinit var playingText: AppCompatTextView
    private lateinit var bottomTab: RelativeLayout
    private lateinit var yaguLayout: LinearLayout
    private lateinit var yaguImage: AppCompatImageView
    private lateinit var receiveTipLayout: LinearLayout
    private lateinit var scoreLayout: RelativeLayout
    private lateinit var scoreBackButton: AppCompatImageView
    private val rootLayout: RelativeLayout
    private val closeButton: AppCompatImageView
    private val titleText: AppCompatTextView
    private val musicNoteRoot: MusicNoteRootLayout
    private val audioImage: AppCompatImageView
    private val loadingLayout: LoadingLayout
    private lateinit var scoreGifImage: AppCompatImageView
    private lateinit var scoreProgressBar: ProgressBar
    private lateinit var progressText: AppCompatTextView
    private var levelAnimator: ObjectAnimator? = null
    private var handshakeDialog: RhythmTipView? = null
    private lateinit var musicNoteConfig: NoteSizeConfig

    /**
     * Views are built in stacking order: later children of a RelativeLayout draw over earlier
     * ones. As a result, scoreLayout covers the note view and the tabs, and loadingLayout, which
     * is added to this layout rather than rootLayout, covers everything.
     */
    init {
        val paramManager: ParamsUtil = ParamsUtil.getInstance14()
        val lazyCreator: CreateViewUtil = CreateViewUtil.getLazyInstance()
        val rules: HashMap<Int, Int> = HashMap()

        rootLayout = RelativeLayout(mContext)
        // The root panel gets explicit width-scaled and height-scaled margins inside this layout;
        // every size here goes through ParamsUtil scaling instead of raw pixels.
        paramManager.applyLayoutParamsByTypeFull(paramManager.relativeType(), rootLayout, paramManager.matchParent(), paramManager.getScaledWidth(615f), paramManager.getScaledHeight(64f), paramManager.getScaledWidth(78f), paramManager.getScaledHeight(64f), paramManager.noMargin())
        rootLayout.setBackgroundColor(-460552)
        addView(rootLayout)

        closeButton = AppCompatImageView(mContext)
        closeButton.setImageResource(R.drawable.close_white)
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
        rules.put(RelativeLayout.ALIGN_PARENT_END, -1)
        paramManager.applyScaledRelativeRules(closeButton, paramManager.getScaledWidth(35f), paramManager.getScaledWidth(35f), paramManager.noMargin(), paramManager.getScaledWidth(30f), paramManager.getScaledHeight(30f), paramManager.noMargin(), rules)
        // The second setImageResource replaces the close_white image set above, so guanbi tinted
        // by the colour filter is what is shown.
        closeButton.setImageResource(R.drawable.guanbi)
        closeButton.setColorFilter(-8222826)
        rootLayout.addView(closeButton)

        // Both tab builders add their views to rootLayout, so they must run after rootLayout is
        // assigned and before titleText, which stacks above them.
        initBottomTab()
        initPlayTab()

        titleText = lazyCreator.createTextView(mContext, -11513776, paramManager.scaleWidth(36f), TextUtils.TruncateAt.END)
        titleText.setPadding(0, 0, 0, 0)
        titleText.setPaddingRelative(0, 0, 0, 0)
        titleText.includeFontPadding = false
        paramManager.applyLayoutParamsByTypeFull(paramManager.linearType(), titleText, paramManager.matchParent(), paramManager.wrapContent(), paramManager.noMargin(), paramManager.getScaledWidth(35f), paramManager.noMargin(), paramManager.noMargin())
        titleText.gravity = Gravity.CENTER
        rootLayout.addView(titleText)

        musicNoteRoot = MusicNoteRootLayout(mContext)
        paramManager.applyLayoutParamsByTypeFull(paramManager.relativeType(), musicNoteRoot, paramManager.matchParent(), paramManager.matchParent(), paramManager.noMargin(), paramManager.getScaledWidth(114f), paramManager.noMargin(), paramManager.getScaledWidth(124f))
        rootLayout.addView(musicNoteRoot)

        audioImage = AppCompatImageView(mContext)
        // rules still holds the right and end alignment entries put for closeButton, so audioImage
        // is passed right alignment plus CENTER_VERTICAL.
        rules.put(RelativeLayout.CENTER_VERTICAL, -1)
        paramManager.applyScaledRelativeRules(audioImage, paramManager.getScaledHeight(30f), paramManager.getScaledWidth(161f), paramManager.getScaledHeight(30f), paramManager.noMargin(), paramManager.noMargin(), paramManager.noMargin(), rules)
        rootLayout.addView(audioImage)
        // Must be assigned before setImageDrawable, and animateAudioLevel changes the level of
        // this same instance, so the image view updates in place.
        audioLevelDrawable = createLevelDrawable()
        audioImage.setImageDrawable(audioLevelDrawable)

        initScoreView()

        loadingLayout = LoadingLayout(mContext)
        // Fills the whole outer layout and stays hidden until startLoading is called by
        // startMidiListening, loadPractice or submitTrainRecord.
        paramManager.applyLayoutParamsByType(paramManager.relativeType(), loadingLayout, paramManager.matchParent(), paramManager.matchParent(), paramManager.noMargin(), paramManager.noMargin())
        addView(loadingLayout)
        loadingLayout.visibility = View.GONE

        // Runs last because it hides audioImage, playOverText, playTab and scoreLayout and loads
        // the GIF into scoreGifImage, all of which must already exist.
        initMusicNote()
        // Depends on midiPresenter, which is assigned inside initMusicNote, so it cannot run any
        // earlier.
        bindClickListeners()

        firstShow = true
        musicId = ""
        musicName = ""
        musicContent = ""
        // Defaults used until applyPracticeConfig and applyMusicData overwrite them; group later
        // defaults to 2 when the score data has none.
        speed = 60
        group = 60
        autograph = ""
        musicImgUrl = ""
        speedText = "60"
        noteBars = ArrayList()
        practiseData = ""
    }

    /**
     * Wires the four clickable views to onClick, the note view's event callback and the
     * presenter's device callbacks; both callbacks return to the UI thread before touching views.
     */
    private fun bindClickListeners() {
        closeButton.setOnClickListener(this)
        playLayout.setOnClickListener(this)
        playingButton.setOnClickListener(this)
        yaguLayout.setOnClickListener(this)
        // Event 102 only returns the bottom bar to idle, with syncMusicNote false so stopPlay is
        // not called on the note view. Event 106 also hides the play button behind the finished
        // label, so the practice cannot be started again from this screen.
        musicNoteRoot.setOutListener { type: Int, hint: String?, extra: Any? ->
            if (type == 102) {
                AppConfig.runOnUiThread {
                    setPlayingState(false, false)
                    bottomTab.visibility = View.VISIBLE
                    playTab.visibility = View.GONE
                }
            } else if (type == 106) {
                AppConfig.runOnUiThread {
                    // With the yagu toggle selected, the scoring overlay appears and the hit data
                    // goes through scoring and upload; otherwise the record is closed at once with
                    // status 2 and no AI record id.
                    if (yaguImage.isSelected) {
                        scoreLayout.visibility = View.VISIBLE
                        getPractiseRecord()
                    } else {
                        submitTrainRecord(2, "")
                    }
                    resetPlayUi()
                    playLayout.visibility = View.GONE
                    playOverText.visibility = View.VISIBLE
                }
            }
            // The callback returns true for every event type, including those it ignores.
            true
        }
        midiPresenter.setListener(object : SectionPresenter {
            // start and stop keep yaguImage's selected state, the meter's visibility and useBiDui
            // in step; the popup's disconnect branch clears the same three.
            override fun start() {
                yaguImage.isSelected = true
                audioImage.visibility = View.VISIBLE
                useBiDui = true
            }

            override fun stop() {
                yaguImage.isSelected = false
                audioImage.visibility = View.GONE
                useBiDui = false
            }

            override fun submit(msg: String, line: String) {
                handleHitNote(msg, line)
            }
        })
    }

    /**
     * Loads the sound font under the tag "LiveRhythmStaffLayout", the same tag stopPractice
     * releases. Code 109 marks the page ready without a connection, and codes 108 and 1081 mark it
     * ready and connected. Any other code leaves pageReady false, so the loading overlay stays up.
     */
    private fun startMidiListening() {
        pageReady = false
        loadingLayout.startLoading()
        MusicSoundManager.getInstance().loadSoundFont(context, "LiveRhythmStaffLayout") { code: Int, message: String?, payload: Any? ->
            when (code) {
                109 -> {
                    AppConfig.runOnUiThread {
                        pageReady = true
                        midiConnected = false
                        // Example: if the score is already parsed, code 109 hides the loading
                        // overlay but leaves play disabled, because midiConnected is false.
                        refreshPlayEnable()
                    }
                }
                108, 1081 -> {
                    AppConfig.runOnUiThread {
                        pageReady = true
                        midiConnected = true
                        refreshPlayEnable()
                    }
                }
            }
            true
        }
    }

    /**
     * Prepares the presenter without auto-start and hides every optional view. It also starts the
     * scoring GIF, sets a horizontal beat scale of 8.0 on a NoteSizeConfig, and leaves the play
     * button disabled until refreshPlayEnable enables it.
     */
    private fun initMusicNote() {
        midiPresenter = RhythmPresenter(context as AppCompatActivity)
        midiPresenter.setAutoStart(false)
        audioImage.visibility = View.GONE
        playOverText.visibility = View.GONE
        playTab.visibility = View.GONE
        scoreLayout.visibility = View.GONE
        Glide.with(this).asGif().load(R.drawable.jindutiao_duo).into(scoreGifImage)
        musicNoteConfig = NoteSizeConfig()
        musicNoteConfig.sigleBeatsHScale = 8.0
        musicNoteConfig.reInit()
        bindClickListeners()
        setPlayEnable(false)
        musicNoteRoot.setNeedClickBar(false)
        musicNoteRoot.setNeedPreBeat(true)
    }

    /**
     * Scores the user beat list asynchronously: -117 cancels with an optional message, and 118
     * carries the per-track records into computeScore. Both paths reset the knock view's out
     * points afterwards, and other codes are only logged.
     */
    private fun getPractiseRecord() {
        MusicSoundManager.getInstance().scoreAsync(musicNoteRoot.scrollLayout?.getUserBeatListMT()) { type: Int, extra: String?, payload: Any? ->
            AppConfig.runOnUiThread { DebugLog.debug("rhythm", "type:$type  extra:$extra  bundle:$payload") }
            if (type == -117) {
                AppConfig.runOnUiThread {
                    musicNoteRoot.scrollLayout?.knockView?.resetOutPoints(false)
                    scoreLayout.visibility = View.GONE
                    // An empty message closes the overlay silently instead of showing a blank
                    // toast.
                    if (extra!!.isNotEmpty()) {
                        ToastUtils.showBlackToast(extra)
                    }
                }
            } else if (type == 118) {
                AppConfig.runOnUiThread {
                    if (payload != null) {
                        computeScore(payload)
                    }
                    musicNoteRoot.scrollLayout?.knockView?.resetOutPoints(false)
                }
            }
            true
        }
    }

    /**
     * Sends the scoring result; the bar fields and HomeWorkId go out empty and MusicType is fixed
     * to "long". Every outcome sets the progress bar to 100 and hides the overlay. Only a response
     * with code 0 goes on to submitTrainRecord with status 1.
     */
    private fun uploadPracticeData() {
        val request: MutableMap<String?, Any?> = HashMap()
        request["PracticeData"] = practiseData
        request["MusicId"] = musicId
        request["MusicName"] = musicName
        request["MusicType"] = "long"
        request["Score"] = score
        request["HomeWorkId"] = ""
        request["BarImage"] = ""
        request["BarList"] = ""
        request["MusicList"] = musicContent
        request["Group"] = group
        // speedText holds the decimal form of speed, so this sends the same number that
        // applyPracticeConfig received, for example 60.
        request["SpeedNum"] = CommonUtils.parseIntSafe(speedText)
        // Converting to Long drops the fraction, for example 93.7 becomes 93.
        request["TrainTime"] = trainTime.toLong()
        request["ShouldHit"] = shouldHit
        request["ActualHit"] = actualHit
        RhythmNetApi.addUserScore(request, { response: AddRecordBean? ->
            setRecordProgress(100)
            if (response!!.code == 0) {
                scoreLayout.visibility = View.GONE
                submitTrainRecord(1, response.data?.getAiRecordId() ?: "")
            } else {
                ToastUtils.showBlackToast(response.message)
                scoreLayout.visibility = View.GONE
            }
        }, { _: Int, message: String? ->
            setRecordProgress(100)
            ToastUtils.showBlackToast(message)
            scoreLayout.visibility = View.GONE
        })
    }

    /**
     * Rebuilds noteBars from musicContent, a JSON array with one entry per bar. A bar is first
     * read as a flat note list (one track); if that gives nothing, it is read as a list of note
     * lists (one per track). Entries that are not arrays or are empty arrays are skipped without a
     * message.
     */
    private fun parseNoteData() {
        if (noteBars.isNotEmpty()) {
            noteBars.clear()
        }
        if (musicContent.isEmpty()) {
            ToastUtils.showBlackToast("音符数据为空002")
            return
        }
        // A malformed string makes JSONArray throw JSONException, which is not caught in this
        // method.
        val notes = JSONArray(musicContent)
        if (notes.length() <= 0) {
            return
        }
        var index = 0
        while (index < notes.length()) {
            val bars: MutableList<List<MusicNoteArrayModel>> = ArrayList()
            val barJson: JSONArray? = notes.optJSONArray(index)
            if (barJson != null && barJson.length() > 0) {
                val payload = barJson.toString()
                val beats: List<MusicNoteArrayModel>? = JsonUtils.parseList(payload, MusicNoteArrayModel::class.java)
                if (beats.isNullOrEmpty()) {
                    val nested = JsonUtils.parseNestedList(payload, MusicNoteArrayModel::class.java)
                    if (!nested.isNullOrEmpty()) {
                        bars.addAll(nested)
                    }
                } else {
                    bars.add(beats)
                }
                // A non-empty bar that parses to nothing in either shape is dropped with a toast,
                // so bar indices in noteBars can shift from those in the source JSON.
                if (bars.isNotEmpty()) {
                    noteBars.add(bars)
                } else {
                    ToastUtils.showBlackToast("音符数据为空001")
                }
            }
            index++
        }
    }

    /** 判断指定轨道在所有小节中是否全部为休止符（"04" / "04.1"）。 */
    private fun isTrackAllRest(trackIndex: Int): Boolean {
        // Bars with fewer tracks than trackIndex + 1 are skipped, so a track present in no bar
        // counts as all rests. A null cell gives a null id and therefore returns false.
        for (bar in noteBars) {
            for (index in bar.indices) {
                if (index == trackIndex) {
                    val track: List<MusicNoteArrayModel?> = bar[index]
                    for (cell in track) {
                        val cellId = cell?.getId()
                        DebugLog.error("checkIsAllRestidididididid：${cellId}轨道：$trackIndex")
                        if ("04" != cellId && "04.1" != cellId) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * Reuses one popup across openings and refreshes its device, device list and selected state
     * each time. "断开" unlinks and clears the connected state locally. "连接" hands the chosen device
     * to the presenter and resumes the link; the selected state then changes only when the
     * presenter calls start.
     */
    private fun showYaguDialog() {
        val selected = yaguImage.isSelected
        val device = midiPresenter.getDevice()
        if (midiConnectDialog == null) {
            midiConnectDialog = UsbDevicePopup(context as Activity)
            midiConnectDialog!!.setOverlayColor(-872415232)
        }
        midiConnectDialog!!.setDevice(device)
        midiConnectDialog!!.loadDevices()
        midiConnectDialog!!.setSelected(selected)
        midiConnectDialog!!.setConfirmListener(object : UsbDevicePopup.OnConfirmListener { override fun onConfirm(name: String?, selectedDevice: UsbDevice?, dialog: UsbDevicePopup) {
            DebugLog.debug("audio", "btnText:$name")
            if ("断开" == name) {
                midiPresenter.pauseLink()
                yaguImage.isSelected = false
                audioImage.visibility = View.GONE
                useBiDui = false
            } else if ("连接" == name) {
                midiPresenter.setDevice(selectedDevice)
                midiPresenter.resumeLink()
            }
        } })
        midiConnectDialog!!.show()
    }

    /**
     * Closes the practice record: status 1 follows a successful score upload, and status 2 is used
     * when playback ends without the yagu toggle. practiceBean must be set by loadPractice first,
     * otherwise the !! throws.
     */
    private fun submitTrainRecord(taskStatus: Int, aiRecordId: String) {
        loadingLayout.startLoading()
        val request: MutableMap<String, Any> = HashMap()
        request["TrainRecordStuId"] = practiceBean!!.getId() ?: ""
        request["Status"] = taskStatus
        request["AiRecordId"] = aiRecordId
        request["Score"] = score
        ServiceApi.updateRecordStuStatus(request, { response: BaseNetModel<*> ->
            loadingLayout.stopLoading()
            if (response.code == 0) {
                // Only a completed scored run announces itself, for example "打完了" + name + "，85分"
                // for a score of 85, and then notifies the host with the AI record id.
                if (taskStatus == 1) {
                    val noticeText = "打完了" + musicName + "，" + score + "分"
                    LiveImManager.getInstance().sendGroupMessage(LiveMessageBuilder.buildNoticeMessage(noticeText))
                }
                if (taskStatus == 1) {
                    listener?.onAiRecordSaved(aiRecordId)
                }
            } else {
                ToastUtils.showBlackToast(response.message)
            }
        }, { _: Int, message: String? ->
            loadingLayout.stopLoading()
            ToastUtils.showBlackToast(message)
        })
    }

    /**
     * Maps meter levels to eleven images: 0 uses audio0, then consecutive ranges up to 246–260 for
     * audio10. Example: a hit value of 64 falls in 51–80 and shows audio3. Levels above 260 match
     * no range.
     */
    private fun createLevelDrawable(): LevelListDrawable {
        val levelDrawable = LevelListDrawable()
        levelDrawable.addLevel(0, 0, ContextCompat.getDrawable(context, R.drawable.audio0))
        levelDrawable.addLevel(1, 20, ContextCompat.getDrawable(context, R.drawable.audio1))
        levelDrawable.addLevel(21, 50, ContextCompat.getDrawable(context, R.drawable.audio2))
        levelDrawable.addLevel(51, 80, ContextCompat.getDrawable(context, R.drawable.audio3))
        levelDrawable.addLevel(81, 110, ContextCompat.getDrawable(context, R.drawable.audio4))
        levelDrawable.addLevel(111, 140, ContextCompat.getDrawable(context, R.drawable.audio5))
        levelDrawable.addLevel(141, 170, ContextCompat.getDrawable(context, R.drawable.audio6))
        levelDrawable.addLevel(171, 200, ContextCompat.getDrawable(context, R.drawable.audio7))
        levelDrawable.addLevel(201, 230, ContextCompat.getDrawable(context, R.drawable.audio8))
        levelDrawable.addLevel(231, 245, ContextCompat.getDrawable(context, R.drawable.audio9))
        levelDrawable.addLevel(246, 260, ContextCompat.getDrawable(context, R.drawable.audio10))
        return levelDrawable
    }

    /**
     * Builds the idle bottom bar: a centred received-score tip, the yagu toggle on the left, and
     * the play button and finished label stacked in the same right-hand slot.
     */
    private fun initBottomTab() {
        val paramManager = ParamsUtil.getInstance14()
        val lazyCreator = CreateViewUtil.getLazyInstance()
        val rules: HashMap<Int, Int> = HashMap()

        bottomTab = RelativeLayout(context)
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
        paramManager.applyRelativeRulesNoMargin(bottomTab, paramManager.matchParent(), paramManager.getScaledWidth(124f), rules)
        bottomTab.setBackgroundColor(-1)
        rootLayout.addView(bottomTab)

        receiveTipLayout = LinearLayout(context)
        receiveTipLayout.orientation = LinearLayout.HORIZONTAL
        receiveTipLayout.gravity = Gravity.CENTER
        paramManager.applyLayoutParamsByType(paramManager.relativeType(), receiveTipLayout, paramManager.matchParent(), paramManager.matchParent(), paramManager.noMargin(), paramManager.noMargin())
        bottomTab.addView(receiveTipLayout)

        val sendIcon = AppCompatImageView(context)
        paramManager.applyLayoutParamsByTypeFull(paramManager.linearType(), sendIcon, paramManager.getScaledWidth(34f), paramManager.getScaledWidth(34f), paramManager.noMargin(), paramManager.noMargin(), paramManager.getScaledHeight(10f), paramManager.noMargin())
        sendIcon.setImageResource(R.drawable.fasong)
        receiveTipLayout.addView(sendIcon)

        val tipText = lazyCreator.createAppTextView(context, -11513776, paramManager.scaleWidth(30f))
        paramManager.applyLayoutParamsByType(paramManager.linearType(), tipText, paramManager.wrapContent(), paramManager.matchParent(), paramManager.noMargin(), paramManager.noMargin())
        tipText.text = "老师给你发了一个乐谱"
        tipText.gravity = Gravity.CENTER_VERTICAL
        receiveTipLayout.addView(tipText)

        yaguLayout = LinearLayout(context)
        yaguLayout.orientation = LinearLayout.VERTICAL
        yaguLayout.gravity = Gravity.CENTER_HORIZONTAL
        paramManager.applyLayoutParamsByType(paramManager.relativeType(), yaguLayout, paramManager.wrapContent(), paramManager.matchParent(), paramManager.getScaledHeight(60f), paramManager.noMargin())
        bottomTab.addView(yaguLayout)

        yaguImage = AppCompatImageView(context)
        paramManager.applyLayoutParamsByType(paramManager.linearType(), yaguImage, paramManager.getScaledWidth(77f), paramManager.getScaledWidth(60f), paramManager.noMargin(), paramManager.getScaledWidth(21f))
        // The two images form a selector that switches with yaguImage.isSelected, which the
        // presenter callbacks and the popup set.
        yaguImage.setImageDrawable(lazyCreator.createSelectorDrawable(context, R.drawable.rhythm_yagudian_duankai, R.drawable.rhythm_yagudian_lianjie))
        yaguLayout.addView(yaguImage)

        val yaguText = lazyCreator.createTextView(context, -5789780, paramManager.scaleHeight(20f), null)
        yaguText.setPadding(0, 0, 0, 0)
        yaguText.setPaddingRelative(0, 0, 0, 0)
        yaguText.includeFontPadding = false
        paramManager.applyLayoutParamsByType(paramManager.linearType(), yaguText, paramManager.wrapContent(), paramManager.wrapContent(), paramManager.noMargin(), paramManager.getScaledWidth(10f))
        yaguText.gravity = Gravity.CENTER_HORIZONTAL
        yaguText.text = "哑鼓垫"
        yaguLayout.addView(yaguText)

        val roundRadius = paramManager.scaleWidth(34f)
        playLayout = LinearLayout(context)
        playLayout.orientation = LinearLayout.HORIZONTAL
        playLayout.gravity = Gravity.CENTER
        // rules still contains ALIGN_PARENT_BOTTOM from bottomTab, so the play button is passed
        // bottom, right, end and vertical-centre rules.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        rules[RelativeLayout.ALIGN_PARENT_END] = -1
        rules[RelativeLayout.CENTER_VERTICAL] = -1
        paramManager.applyScaledRelativeRules(playLayout, paramManager.getScaledHeight(220f), paramManager.getScaledWidth(68f), paramManager.noMargin(), paramManager.noMargin(), paramManager.getScaledHeight(60f), paramManager.noMargin(), rules)
        bottomTab.addView(playLayout)

        val playBackground = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(-632744, -353471))
        playBackground.cornerRadius = roundRadius
        playLayout.background = playBackground

        playImage = AppCompatImageView(context)
        paramManager.applyLayoutParamsByTypeFull(paramManager.linearType(), playImage, paramManager.getScaledWidth(30f), paramManager.getScaledWidth(30f), paramManager.noMargin(), paramManager.noMargin(), paramManager.getScaledHeight(10f), paramManager.noMargin())
        playImage.setScaleType(ImageView.ScaleType.FIT_CENTER)
        playImage.setImageResource(R.drawable.play)
        playImage.setColorFilter(-1)
        playLayout.addView(playImage)

        playText = lazyCreator.createTextView(context, -1, paramManager.scaleWidth(24f), null)
        playText.setPadding(0, 0, 0, 0)
        playText.setPaddingRelative(0, 0, 0, 0)
        playText.includeFontPadding = false
        paramManager.applyLayoutParamsByType(paramManager.linearType(), playText, paramManager.wrapContent(), paramManager.matchParent(), paramManager.noMargin(), paramManager.noMargin())
        playText.gravity = Gravity.CENTER
        playText.text = "播放"
        playLayout.addView(playText)

        playOverText = lazyCreator.createAppTextView(context, -1, paramManager.scaleWidth(24f), 1)
        // These puts leave the map unchanged, so playOverText gets exactly the playLayout rule set
        // and position; callers show one and hide the other.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        rules[RelativeLayout.ALIGN_PARENT_END] = -1
        rules[RelativeLayout.CENTER_VERTICAL] = -1
        paramManager.applyScaledRelativeRules(playOverText, paramManager.getScaledHeight(220f), paramManager.getScaledWidth(68f), paramManager.noMargin(), paramManager.noMargin(), paramManager.getScaledHeight(60f), paramManager.noMargin(), rules)
        playOverText.text = "已播放完成"
        playOverText.gravity = Gravity.CENTER
        playOverText.background = CommonUtils.createPressedDrawable(-5459784, -5459784, roundRadius)
        bottomTab.addView(playOverText)
    }

    /**
     * Builds the bar shown during playback, occupying the same bottom slot as bottomTab;
     * showPlayingTab and resetPlayUi switch between the two.
     */
    private fun initPlayTab() {
        val paramManager = ParamsUtil.getInstance14()
        val lazyCreator = CreateViewUtil.getLazyInstance()
        val rules: HashMap<Int, Int> = HashMap()

        playTab = LinearLayout(context)
        playTab.orientation = LinearLayout.HORIZONTAL
        playTab.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
        paramManager.applyRelativeRulesNoMargin(playTab, paramManager.matchParent(), paramManager.getScaledWidth(124f), rules)
        playTab.setBackgroundColor(-1)
        // Making the bar clickable keeps taps on its empty area from reaching the views beneath
        // it.
        playTab.isClickable = true
        playTab.isFocusable = true
        rootLayout.addView(playTab)

        playingButton = LinearLayout(context)
        playingButton.orientation = LinearLayout.HORIZONTAL
        playingButton.gravity = Gravity.CENTER
        paramManager.applyLayoutParamsByTypeFull(paramManager.linearType(), playingButton, paramManager.getScaledHeight(220f), paramManager.getScaledWidth(68f), paramManager.noMargin(), paramManager.noMargin(), paramManager.getScaledHeight(59f), paramManager.noMargin())
        playTab.addView(playingButton)

        val playingBackground = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(-632744, -353471))
        playingBackground.cornerRadius = paramManager.scaleWidth(34f)
        playingButton.background = playingBackground

        val playingIcon = AppCompatImageView(context)
        paramManager.applyLayoutParamsByType(paramManager.linearType(), playingIcon, paramManager.getScaledWidth(30f), paramManager.getScaledWidth(30f), paramManager.noMargin(), paramManager.noMargin())
        playingIcon.setImageResource(R.drawable.rhythm_tuichu)
        playingButton.addView(playingIcon)

        playingText = lazyCreator.createTextView(context, -1, paramManager.scaleWidth(24f), null)
        paramManager.applyLayoutParamsByType(paramManager.linearType(), playingText, paramManager.wrapContent(), paramManager.matchParent(), paramManager.getScaledHeight(15f), paramManager.noMargin())
        playingText.gravity = Gravity.CENTER_VERTICAL
        playingText.text = "暂停"
        playingButton.addView(playingText)
    }

    /**
     * syncMusicNote false updates only the flag; it is used when the note view itself reported the
     * stop, so stopPlay is not sent back to it.
     */
    private fun setPlayingState(value: Boolean, syncMusicNote: Boolean) {
        playing = value
        if (value) {
            if (syncMusicNote) musicNoteRoot.startPlay()
        } else if (syncMusicNote) {
            musicNoteRoot.stopPlay()
        }
    }

    /**
     * Builds the scoring overlay shown while a scored run is graded and uploaded; it covers the
     * whole panel and takes taps so the controls beneath cannot be used.
     */
    private fun initScoreView() {
        val paramManager = ParamsUtil.getInstance14()
        val lazyCreator = CreateViewUtil.getLazyInstance()
        val rules: HashMap<Int, Int> = HashMap()

        scoreLayout = RelativeLayout(context)
        paramManager.applyLayoutParamsByType(paramManager.relativeType(), scoreLayout, paramManager.matchParent(), paramManager.matchParent(), paramManager.noMargin(), paramManager.noMargin())
        scoreLayout.setBackgroundColor(-1)
        scoreLayout.isFocusable = true
        scoreLayout.isClickable = true
        rootLayout.addView(scoreLayout)

        scoreBackButton = AppCompatImageView(context)
        paramManager.applyLayoutParamsByType(paramManager.relativeType(), scoreBackButton, paramManager.getScaledWidth(56f), paramManager.getScaledWidth(56f), paramManager.getScaledHeight(30f), paramManager.getScaledWidth(46f))
        scoreBackButton.setImageResource(R.drawable.fanhui_c)
        scoreLayout.addView(scoreBackButton)

        scoreGifImage = AppCompatImageView(context)
        rules[RelativeLayout.CENTER_HORIZONTAL] = -1
        paramManager.applyScaledRelativeRules(scoreGifImage, paramManager.getScaledWidth(196f), paramManager.getScaledWidth(196f), paramManager.noMargin(), paramManager.getScaledWidth(150f), paramManager.noMargin(), paramManager.noMargin(), rules)
        scoreLayout.addView(scoreGifImage)

        val progressLayout = LinearLayout(context)
        progressLayout.orientation = LinearLayout.HORIZONTAL
        progressLayout.gravity = Gravity.CENTER
        paramManager.applyLayoutParamsByType(paramManager.relativeType(), progressLayout, paramManager.matchParent(), paramManager.wrapContent(), paramManager.noMargin(), paramManager.getScaledWidth(378f))
        scoreLayout.addView(progressLayout)

        scoreProgressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        scoreProgressBar.id = scoreProgressBar.hashCode()
        paramManager.applyLayoutParamsByType(paramManager.linearType(), scoreProgressBar, paramManager.getScaledHeight(547f), paramManager.getScaledWidth(20f), paramManager.noMargin(), paramManager.noMargin())
        scoreProgressBar.max = 100
        scoreProgressBar.progress = 0
        progressLayout.addView(scoreProgressBar)

        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.setColor(-1513240)
        backgroundDrawable.cornerRadius = paramManager.scaleWidth(10f)

        val progressDrawable = GradientDrawable()
        progressDrawable.setColor(-342947)
        progressDrawable.cornerRadius = paramManager.scaleWidth(10f)

        // The clipped layer draws the filled part of the bar from the start edge in proportion to
        // the level the progress bar sets, over the full-width background layer.
        val clippedProgress = ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL)
        val rootProgressDrawable = LayerDrawable(arrayOf<Drawable>(backgroundDrawable, clippedProgress))
        scoreProgressBar.progressDrawable = rootProgressDrawable

        progressText = lazyCreator.createTextView(context, -9211011, paramManager.scaleWidth(28f), null)
        paramManager.applyLayoutParamsByType(paramManager.linearType(), progressText, paramManager.wrapContent(), paramManager.wrapContent(), paramManager.getScaledHeight(10f), paramManager.noMargin())
        progressLayout.addView(progressText)
        progressText.text = "0%"

        val scoreHint = lazyCreator.createTextView(context, -9211011, paramManager.scaleWidth(28f), null)
        paramManager.applyLayoutParamsByType(paramManager.relativeType(), scoreHint, paramManager.matchParent(), paramManager.wrapContent(), paramManager.noMargin(), paramManager.getScaledWidth(433f))
        scoreHint.gravity = Gravity.CENTER
        scoreLayout.addView(scoreHint)
        scoreHint.text = "哆哆正在评分中，请稍等……"
    }

    /**
     * Handles one device hit on the UI thread and ignores it while this layout is hidden or the
     * yagu toggle is off. If the handshake tip is showing, the hit dismisses it, turns pre-beat on
     * if needed and starts playback instead of counting as a knock.
     */
    private fun handleHitNote(msg: String, line: String) {
        AppConfig.runOnUiThread {
            if (visibility != View.VISIBLE) return@runOnUiThread
            val state = yaguImage.isSelected
            DebugLog.info("rhythm", "state:$state  mUseBiDui:$useBiDui  mIsPlaying:$playing  musicNoteLayout.msv?${musicNoteRoot.scrollLayout == null}")
            if (!state) return@runOnUiThread

            if (useBiDui && handshakeDialog != null && handshakeDialog!!.isShowing()) {
                handshakeDialog!!.dismiss()
                handshakeDialog = null
                if (!preBeatEnabled) {
                    preBeatEnabled = true
                    musicNoteRoot.setNeedPreBeat(true)
                }
                showPlayingTab()
            } else if (useBiDui && playing && !noteBars.isEmpty() && !("4" == line && noteBars[0].size < 2)) {
                musicNoteRoot.scrollLayout?.onUserKnock(msg, line)
            }

            // msg is read as hexadecimal, for example "40" gives 64; a non-hex string throws
            // NumberFormatException. The meter is animated for every hit that passes the checks
            // above, forwarded or not.
            val amplitude = Integer.valueOf(msg, 16)
            DebugLog.info("audio", "numHex:$msg  numDec:$amplitude")
            animateAudioLevel(amplitude)
        }
    }

    /**
     * Also resets the label to "播放", so the caption is correct after any state change.
     */
    private fun setPlayEnable(enabled: Boolean) {
        playLayout.isEnabled = enabled
        playImage.isEnabled = enabled
        playText.text = "播放"
    }

    private fun setRecordProgress(value: Int) {
        scoreProgressBar.progress = value
        progressText.text = "$value%"
    }

    /**
     * Called whenever dataReady, midiConnected or pageReady changes. Example: loadPractice sets
     * dataReady false, so play is disabled until applyMusicData sets it back after parsing.
     */
    private fun refreshPlayEnable() {
        setPlayEnable(dataReady && midiConnected)
        if (dataReady && pageReady) {
            loadingLayout.stopLoading()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun computeScore(payload: Any?) {
        val trackPoints = payload as MutableList<List<MusicNoteLinkOutRecordModel>>?
        if (trackPoints.isNullOrEmpty()) {
            scoreLayout.visibility = View.GONE
            shouldHit = 0
            score = shouldHit
            actualHit = score
            trainTime = 0.0
            return
        }
        actualHit = 0
        score = actualHit
        shouldHit = score
        trainTime = 0.0
        trackOneScore = trainTime
        trackZeroScore = trackOneScore
        // Starts at 0, because score was just zeroed; it counts the tracks that contribute to the
        // average.
        var validTrackCount = score
        for (trackIndex in trackPoints.indices) {
            val points = trackPoints[trackIndex]
            var totalScore = 0.0
            var pointCount = 0
            for (point in points) {
                val currentScore = point.recordNumber
                totalScore += currentScore
                if (trackIndex == 0) {
                    trackZeroScore += currentScore
                }
                if (trackIndex == 1) {
                    trackOneScore += currentScore
                }
                val recordList = point.userRecordList
                if (!recordList.isNullOrEmpty()) {
                    pointCount += recordList.size
                }
            }
            // Example: records of 90, 80 and 75 give 245 / 3 = 81.67, which becomes 81. An empty
            // list gives 0.0 / 0 = NaN, and toInt turns that into 0.
            val averageScore = (totalScore / points.size).toInt()
            DebugLog.error("轨道序号：" + trackIndex + "一轨总分：" + totalScore + "循环次数：" + points.size + "单轨单次平均分：" + averageScore)
            val isTrackRest = if (trackIndex < noteBars.size) isTrackAllRest(trackIndex) else true
            // 全部为休止符且没有敲打的轨道不计入平均分
            if (!isTrackRest || pointCount != 0) {
                score += averageScore
                validTrackCount++
            }
            actualHit += pointCount
            // buildDealInfo must have an entry at every track index present in the payload, and
            // each entry must be a UserDealInfoModel, or this line throws.
            val model = MusicSoundManager.getInstance().buildDealInfo()[trackIndex] as UserDealInfoModel
            val shouldCount = model.allSoundNum
            val playedTime = model.allMusicTime
            shouldHit += shouldCount
            // Overwritten per track, so the value uploaded is the last track's allMusicTime, not a
            // sum.
            trainTime = playedTime
            DebugLog.error("单轨数据==单轨分数:" + averageScore + "实际敲打:" + pointCount + "应该敲打:" + shouldCount + "时长:" + trainTime + "是否全部为休止符:" + isTrackRest)
        }
        if (validTrackCount > 0) {
            score /= validTrackCount
        }
        DebugLog.error("整体数据==总分数:" + score + "实际敲打:" + actualHit + "应该敲打:" + shouldHit + "时长:" + trainTime)
        practiseData = Gson().toJson(trackPoints)
        // The bar reaches 50 once scoring is done and 100 when the upload returns.
        setRecordProgress(50)
        uploadPracticeData()
    }

    /**
     * Copies the fetched score into fields, sets the title, and maps group 2 to beat type 1 and
     * group 3 to beat type 2; any other group leaves the beat type unchanged. It then parses the
     * notes and hands them to the note view, which makes play possible once the sound font is
     * connected.
     */
    private fun applyMusicData(data: MusicStoreBean.DataBean) {
        musicId = data.get_id() ?: ""
        musicName = data.getTitle() ?: ""
        titleText.text = musicName
        musicContent = data.getContent() ?: ""
        DebugLog.debug("rhythm", "sound:${MusicSoundManager.getInstance().isSilent()}")
        val groupValue = data.getGroup() ?: 2
        group = groupValue
        if (groupValue == 2) {
            musicNoteRoot.setBeatType(1)
        } else if (groupValue == 3) {
            musicNoteRoot.setBeatType(2)
        }
        autograph = data.getAutograph() ?: ""
        musicImgUrl = data.getMusicImgUrl() ?: ""
        imgSize = data.getImgSize() ?: 0L
        parseNoteData()
        if (!noteBars.isEmpty()) {
            musicNoteRoot.setBarListMAndReset(noteBars, true)
            dataReady = true
            refreshPlayEnable()
        } else {
            loadingLayout.stopLoading()
            ToastUtils.showBlackToast("乐谱数据为空！")
        }
    }

    /**
     * Applies the per-practice settings. Status 1 or 2, the same values submitTrainRecord sends,
     * marks the practice as done and shows the finished label. Speed defaults to 60, and pre-beat
     * is on only for isPreper 1.
     */
    private fun applyPracticeConfig(data: RhythmPracticeBean) {
        val status = data.getStatus() ?: 0
        if (status == 1 || status == 2) {
            playLayout.visibility = View.GONE
            playOverText.visibility = View.VISIBLE
        } else {
            playLayout.visibility = View.VISIBLE
            playOverText.visibility = View.GONE
        }

        speed = data.getMusicSpeed() ?: 60
        speedText = speed.toString()
        musicNoteRoot.setSpeed(speed.toDouble())
        val isPreper = data.getIsPreper() ?: 0
        musicNoteRoot.setNeedPreBeat(isPreper == 1)
        preBeatEnabled = isPreper == 1

        val isMetronome = data.getIsMetronome() ?: 0
        musicNoteRoot.setNeedBeatSound(isMetronome == 1)
        val isOnlyJp = data.getIsRingMetronome() ?: 0
        DebugLog.debug("rhythm", "isMetronome:$isMetronome  isOnlyJp:$isOnlyJp")
        // Sound is silenced only when both isMetronome and isRingMetronome are 1; every other
        // combination turns silence off.
        if (isMetronome == 1) {
            if (isOnlyJp == 1) {
                MusicSoundManager.getInstance().setSilent(true)
            } else {
                MusicSoundManager.getInstance().setSilent(false)
            }
        } else {
            MusicSoundManager.getInstance().setSilent(false)
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun animateAudioLevel(amplitude: Int) {
        if (levelAnimator != null) {
            levelAnimator!!.cancel()
            levelAnimator = null
        }
        levelAnimator = ObjectAnimator.ofInt(audioImage, "Audio", amplitude, 0)
        levelAnimator!!.duration = 150
        levelAnimator!!.addUpdateListener { animation: ValueAnimator -> audioLevelDrawable.setLevel(animation.animatedValue as Int) }
        levelAnimator!!.start()
    }

    /**
     * Creates and shows the tip only if none exists. The tip's own action clears the reference,
     * and handleHitNote dismisses it on the first device hit.
     */
    private fun showHandshake() {
        if (handshakeDialog == null) {
            handshakeDialog = RhythmTipView(context as Activity)
            handshakeDialog!!.hideLoopAndSelect()
            handshakeDialog!!.setTipActionListener(object : RhythmTipView.OnTipActionListener { override fun onTipAction() { handshakeDialog = null } })
            handshakeDialog!!.show()
        }
    }

    /**
     * Starts the note view and swaps to the playback bar. The received-score tip is hidden
     * permanently, since nothing here shows it again.
     */
    private fun showPlayingTab() {
        setPlayingState(true, true)
        bottomTab.visibility = View.GONE
        playTab.visibility = View.VISIBLE
        receiveTipLayout.visibility = View.GONE
    }

    /**
     * Clears the knock view's out points, stops the note view and returns to the idle bar; the
     * close, playback-bar and event-106 paths all use it.
     */
    fun resetPlayUi() {
        musicNoteRoot.scrollLayout?.knockView?.resetOutPoints(false)
        setPlayingState(false, true)
        bottomTab.visibility = View.VISIBLE
        playTab.visibility = View.GONE
    }

    /**
     * Entry point for each practice. It disables play, makes sure sound-font loading has run,
     * applies the settings and requests the score with Status 3. Failures stop the loading overlay
     * and show a toast; success continues in applyMusicData.
     */
    fun loadPractice(practice: RhythmPracticeBean) {
        practiceBean = practice
        dataReady = false
        refreshPlayEnable()
        if (firstShow) {
            startMidiListening()
            firstShow = false
        } else if (!midiConnected) {
            startMidiListening()
        }
        applyPracticeConfig(practice)
        loadingLayout.startLoading()
        val request: MutableMap<String?, Any?> = LinkedHashMap()
        request["id"] = practice.getMusicId() ?: ""
        request["Status"] = 3
        RhythmNetApi.getMusicScoreInfo(request, { response: MusicStoreBean? ->
            if (response!!.code == 0) {
                val data = response.data
                if (data != null) {
                    applyMusicData(data)
                } else {
                    loadingLayout.stopLoading()
                    ToastUtils.showBlackToast("乐谱数据为空！")
                }
            } else {
                loadingLayout.stopLoading()
                ToastUtils.showBlackToast(response.message)
            }
        }, { _: Int, message: String? ->
            loadingLayout.stopLoading()
            ToastUtils.showBlackToast(message)
        })
    }

    /**
     * Returns the context passed to the constructor.
     */
    fun getMContext(): Context {
        return context
    }

    /**
     * Dismisses the handshake tip and device popup if they are showing; a popup that is not
     * showing is kept for reuse.
     */
    fun release() {
        if (handshakeDialog != null && handshakeDialog!!.isShowing()) {
            handshakeDialog!!.dismiss()
            handshakeDialog = null
        }
        if (midiConnectDialog != null && midiConnectDialog!!.isShowing()) {
            midiConnectDialog!!.dismiss()
            midiConnectDialog = null
        }
    }

    /**
     * Releases the sound bank under the same tag used in startMidiListening and tears down the
     * device link. It clears the connected state, so the next loadPractice reloads the sound font.
     */
    fun stopPractice() {
        MusicSoundManager.getInstance().releaseSoundbank("LiveRhythmStaffLayout")
        midiConnected = false
        midiPresenter.pauseLink()
        yaguImage.isSelected = false
        audioImage.visibility = View.GONE
        useBiDui = false
        midiPresenter.destroy()
        midiPresenter.releaseDevice()
        musicNoteRoot.setNeedBeatSound(false)
        resetPlayUi()
    }

    /**
     * Clicks that CommonUtils.isRepeatClick1(500) flags are dropped. With useBiDui set, play shows
     * the handshake tip and waits for a device hit; otherwise playback starts at once. The "暂停"
     * button fully stops through resetPlayUi.
     */
    override fun onClick(view: View) {
        if (CommonUtils.isRepeatClick1(500)) return
        if (view == closeButton) {
            resetPlayUi()
            listener?.onClose()
        } else if (view == playLayout) {
            if (useBiDui) {
                showHandshake()
            } else {
                showPlayingTab()
            }
        } else if (view == playingButton) {
            resetPlayUi()
        } else if (view == yaguLayout) {
            listener?.onYaguOpen()
            showYaguDialog()
        }
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    fun setListener(listener: PracticeListener) {
        this.listener = listener
    }

}
