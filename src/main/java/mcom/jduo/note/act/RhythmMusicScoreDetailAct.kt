/*
 * Fetches one rhythm score by id, parses its JSON note content into per-section track lists and
 * renders them in a MusicNoteRootLayout, optionally with a downloaded accompaniment track. The
 * whole view tree is built in code, and buttons toggle flags that are mirrored into the note
 * layout and MusicSoundManager. Playback stays disabled until the score data has loaded and the
 * sound engine reports it is initialized. Input from the external MIDI device arrives through the
 * RhythmPresenter's SectionPresenter callbacks. It drives a level meter, starts compare-mode
 * playback after the countdown dialog, and feeds knocks to the layout. When compare mode was on,
 * the finished run is scored per track, serialized with Gson and uploaded, and the app then routes
 * to a result screen.
 */
package mcom.jduo.note.act

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.LevelListDrawable
import android.graphics.drawable.StateListDrawable
import android.hardware.usb.UsbDevice
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.valtarex.baseview.BaseActivity
import com.valtarex.cloud.CosUploader
import com.valtarex.net.RhythmNetApi
import com.valtarex.rhythm.bean.MusicStoreBean
import com.valtarex.rhythm.presenter.RhythmPresenter
import com.valtarex.rhythm.presenter.SectionPresenter
import com.valtarex.rhythm.view.UsbDevicePopup
import com.valtarex.rhythm.view.RhythmTipView
import com.valtarex.rhythm.view.RhythmSpeedDialog
import com.valtarex.rhythm.view.ShareSheet
import com.valtarex.utils.WeChatShareUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.viewd.LoadingOverlay
import com.google.gson.Gson
import com.zalrabex.bl.callback.DownloadListener
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.JsonUtils
import com.zalrabex.bl.utils.FileUriUtils
import com.zalrabex.bl.utils.FileUtil
import com.zalrabex.bl.utils.DownloadUtil
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.MyProgressSeekBar
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel
import com.dalnevo.musicnotelibrary.MusicNoteLinkOutRecordModel
import com.dalnevo.musicnotelibrary.MusicNotePlayModel
import com.dalnevo.musicnotelibrary.MusicNoteRootLayout
import com.dalnevo.musicnotelibrary.UserDealInfoModel
import com.dalnevo.musicnotelibrary.MusicSoundManager
import com.dalnevo.musicnotelibrary.NoteSizeConfig

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

import mcom.jduo.R
import mcom.jduo.view.rhythmwave.SigleRoundLayout
import mcom.jduo.view.rhythmwave.AudioPlayer

import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONArray

/**
 * Routed screen for one score. Expected intent extras are MusicStoreId, from, HomeworkId,
 * HomeworkOver, HomeworkScore and AccompanyMusicUrl. Its views exist only after getContentView
 * runs. The click handler, the EventBus subscriber and the presenter callbacks all read and write
 * the same selection flags on ivYaGu, ivBiDui, ivYuBei and ivJiePai. Those flags act as this
 * screen's mode state alongside compareMode and playing.
 */
@Route(path = "/jduo/RhythmMusicScoreDetailAct")
class RhythmMusicScoreDetailAct : BaseActivity(), View.OnClickListener {
    /**
     * llSpeed and llAccompany are placed in the same right-hand slot of the bottom tab, and
     * loadAccompanyIfNeeded swaps one for the other. The other ll* containers receive clicks,
     * while their iv* children carry the selected state that the rest of the code reads.
     */
    private lateinit var llRecord: LinearLayout
    private lateinit var llSpeed: LinearLayout
    private lateinit var llAccompany: LinearLayout
    private lateinit var ivAccompany: AppCompatImageView
    private lateinit var llYuBei: LinearLayout
    private lateinit var ivYuBei: AppCompatImageView
    private lateinit var llJiePai: LinearLayout
    private lateinit var ivJiePai: AppCompatImageView
    private lateinit var llPlay: LinearLayout
    private lateinit var ivPlay: AppCompatImageView
    private lateinit var tvPlay: AppCompatTextView
    /**
     * playTab and bottomTab occupy the same bottom strip, and every state change shows exactly one
     * of them and hides the other.
     */
    private lateinit var playTab: LinearLayout
    private lateinit var btnPlaying: LinearLayout
    private lateinit var tvPlaying: AppCompatTextView
    /**
     * Full-screen scoring overlay, added last to rootV so that it draws above everything else; it
     * is hidden in initData and shown only by onPlayComplete.
     */
    private lateinit var scoreV: RelativeLayout
    private lateinit var btnScoreBack: AppCompatImageView
    private lateinit var ivScoreGif: AppCompatImageView
    private lateinit var scoreLoading: ProgressBar
    private lateinit var tvProgress: AppCompatTextView

    /**
     * Sent as the id field of the detail request; it is empty when the intent lacks the extra.
     */
    private var musicStoreId: String = ""
    /**
     * First read from the intent and then overwritten by applyMusicData with the server's value,
     * or with an empty string when the server sends none.
     */
    private var accompanyUrl: String = ""
    private var placeholderText: String = ""
    /**
     * "list" shows the share icon and skips closeDevice in onDestroy; "MineMusicList" makes finish
     * post EB_RhythmSectionInit.
     */
    private var fromSource: String = "" // 页面来源
    private var homeworkId: String = ""
    /**
     * When true (also the default when the extra is absent) the upload sends an empty HomeWorkId
     * instead of homeworkId.
     */
    private var homeworkOver: Boolean = true // 作业是否结束
    private var homeworkScore: Int = 0

    //播放结束之后上传记录 - 类变量
    private var practiceData: String = ""
    /**
     * Integer average of the per-track average scores, counting only tracks that are not all rests
     * or that received hits; it is computed in parseScoreRecords and uploaded as Score.
     */
    private var totalScore = 0
    private var actualHits = 0
    /**
     * Sum of allSoundNum over every track, including ignored all-rest tracks.
     */
    private var shouldHits = 0
    /**
     * Holds the allMusicTime of the last track processed, because each track overwrites it rather
     * than adding to it.
     */
    private var trainTime = 0.0
    /**
     * Raw (non-averaged) sums of recordNumber for tracks 0 and 1; the sums are reset on each
     * scoring pass.
     */
    private var track0Score: Double = 0.0
    private var track1Score: Double = 0.0

    /**
     * True while compare scoring is active. It is set by the llBiDui toggle or enterCompareMode
     * and cleared by clearCompareSelection, and it decides whether Play opens the countdown or
     * starts at once.
     */
    private var compareMode = false
    private var dataLoaded = false
    /**
     * midiReady means the engine has answered at all (types 108, 1081 or 109), which is enough to
     * dismiss the loading overlay. midiInitialized is true only after 108 or 1081 and is required
     * to enable Play. Release paths reset it so that onResume re-subscribes.
     */
    private var midiInitialized = false
    private var midiReady = false
    /**
     * Mirrors onResume/onPause; handleNoteInput drops device input while it is false.
     */
    private var resumed = false
    private var isFirstResume = true
    /**
     * Non-null only while a countdown dialog is open. It is cleared by the dialog's onDismiss, or
     * after handleNoteInput has used it to start playback, and this keeps a second dialog from
     * stacking.
     */
    private var countdownDialog: RhythmTipView? = null
    private var playing = false
    /**
     * Tempo as text, padded to three digits for the picker and parsed for the SpeedNum upload
     * field; it starts as "60" and is replaced by the server speed.
     */
    private var speedText: String = "60"
    /**
     * Created at most once, because loadAccompanyIfNeeded only proceeds while this is null; it is
     * released in onDestroy.
     */
    var accompanyPlayer: AudioPlayer? = null
        private set
    /**
     * Set by setPlayingState when layout playback starts, so that the first accompaniment progress
     * callback can log its delay from playStartTime and then clear the flag.
     */
    var firstBeatPending = false
    var playStartTime: Long = 0
        private set

    private var audioAnimator: ObjectAnimator? = null
    private lateinit var cosManager: CosUploader

    // 根据index获取转换出的音符集合
    private val noteRecords: MutableList<List<List<MusicNoteArrayModel>>> = ArrayList()
    /**
     * Returned from DownloadListener.onProgress on every progress tick; it is reset to false at
     * the start of each download.
     */
    private var downloadCancelled = false
    /**
     * Local copy of the score image. Empty means it is not downloaded yet, so share actions
     * download it first. The file is deleted in onDestroy.
     */
    private var imagePath = ""
    /**
     * Last position reported by the accompaniment player. The note-play log divides it by 1000
     * before comparing it with a note's inMusicTime.
     */
    var accompanyPosition: Long = 0

    /**
     * Volume panel holding three seek-bar rows; it starts hidden and is toggled by llAccompany
     * only while that button is selected.
     */
    lateinit var srStaffRoot: SigleRoundLayout

    /**
     * Both bars run 0 to 100 and start at 100. Playback converts them to a 0.0 to 1.0 ratio, so 50
     * of 100 gives 0.5.
     */
    lateinit var jpqVolume: MyProgressSeekBar

    lateinit var bzVolume: MyProgressSeekBar

    private lateinit var llYaGu: LinearLayout
    private lateinit var ivYaGu: AppCompatImageView
    private lateinit var llBiDui: LinearLayout
    private lateinit var ivBiDui: AppCompatImageView
    private lateinit var ivShare: AppCompatImageView
    private lateinit var bottomTab: RelativeLayout
    private var imageSize: Long = 0
    /**
     * Scaling helper shared by getContentView and buildVolumePanel; the other builders fetch
     * ParamsUtil.getInstance14() into a local instead.
     */
    private val layoutHelper = ParamsUtil.getInstance14()

    private lateinit var rootV: RelativeLayout
    private lateinit var btnBack: AppCompatImageView
    private lateinit var contentV: LinearLayout
    private lateinit var tvMSTitle: AppCompatTextView
    private lateinit var musicNoteLayout: MusicNoteRootLayout
    private lateinit var ivAudioStatus: AppCompatImageView

    /**
     * Level-indexed meter image set on ivAudioStatus; animateAudioLevel changes its level, which
     * picks one of the audio0 to audio10 frames.
     */
    private lateinit var mAudioDrawable: LevelListDrawable
    private var speed: Int = 60
    /**
     * Beats-per-group value from the server, defaulting to 2. The values 2 and 3 are mapped to
     * layout beat types 1 and 2, and the raw value is uploaded as Group.
     */
    private var beatGroup: Int = 60
    private var autograph: String = ""
    private var musicImageUrl: String = ""
    private var musicId: String = ""
    private var musicName: String = ""
    private var musicContent: String = ""
    private lateinit var loadingD: LoadingOverlay
    private lateinit var midiPresenter: RhythmPresenter
    private lateinit var mMusicNoteConfig: NoteSizeConfig

    /**
     * No layout resource; every view is created in getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Child order inside rootV sets the drawing order. contentV goes first, then the top bar,
     * bottom tab, volume panel, playing tab, level meter and, last, the scoring overlay covering
     * all of them. contentV's top margin of 100 and bottom margin of 150 match the top bar height
     * and the bottom tab height, so the score area sits between them. The lateinit fields assigned
     * here must exist before initView, initData or bindClickListeners touch them.
     */
    override fun getContentView(): View {
        val f = CreateViewUtil.getLazyInstance()
        val r = layoutHelper
        val m = HashMap<Int, Int>()
        rootV = f.createRelativeLayout(getHostActivity())
        rootV.setBackgroundColor(-525569)

        contentV = LinearLayout(getHostActivity()).apply {
            orientation = LinearLayout.VERTICAL
            // Margins leave room for the 100-high top bar and the 150-high bottom strip, so the
            // title and note layout are never drawn under them.
            r.setFullMarginParams(
                r.relativeType(),
                this,
                r.matchParent(),
                r.matchParent(),
                r.zero(),
                r.scaleY(100.0f),
                r.zero(),
                r.scaleY(150.0f)
            )
            setBackgroundColor(-525569)
            rootV.addView(this)
        }

        // These builders add to rootV in this order; playTab comes after bottomTab and shares its
        // position, so visibility alone decides which strip is seen.
        buildTopBar()
        buildBottomTab()
        buildVolumePanel()
        buildPlayingTab()

        // Title inside the scroll area, filled with musicName by applyMusicData; long titles are
        // cut with an ellipsis at the end.
        tvMSTitle = f.createTextView(
            getHostActivity(),
            -11513776,
            r.dimen(36.0f),
            TextUtils.TruncateAt.END
        ).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            r.setFullMarginParams(
                r.linearType(),
                this,
                r.matchParent(),
                r.wrapContent(),
                r.zero(),
                r.scaleY(40.0f),
                r.zero(),
                r.scaleY(40.0f)
            )
            setGravity(Gravity.CENTER)
            contentV.addView(this)
        }

        // Takes the rest of contentV under the title and receives noteRecords, speed, beat type
        // and the pre-beat and beat-sound flags from the other methods.
        musicNoteLayout = MusicNoteRootLayout(getHostActivity()).apply {
            r.setMarginParams(
                r.linearType(),
                this,
                r.matchParent(),
                r.matchParent(),
                r.zero(),
                r.zero()
            )
            contentV.addView(this)
        }

        // Meter icon, vertically centred at the left edge; it stays hidden until enterCompareMode
        // makes it visible.
        ivAudioStatus = AppCompatImageView(this).apply {
            m[RelativeLayout.CENTER_VERTICAL] = -1
            r.setRelativeParams(
                this,
                r.scaleX(30.0f),
                r.scaleY(161.0f),
                r.scaleX(40.0f),
                r.zero(),
                r.zero(),
                r.zero(),
                m
            )
            rootV.addView(this)
        }

        // The drawable must be created and attached here, before any device input reaches
        // animateAudioLevel.
        mAudioDrawable = createLevelDrawable()
        ivAudioStatus.setImageDrawable(mAudioDrawable)

        // Built last so that, when shown, it covers every other child of rootV.
        buildScorePanel()
        return rootV
    }

    /**
     * Runs once the views exist. llAccompany is reset to unselected, and then
     * loadAccompanyIfNeeded may select it again when the intent supplied a URL. requestMusicDetail
     * completes asynchronously and calls loadAccompanyIfNeeded a second time with the server URL.
     * The null check on accompanyPlayer keeps a second player or download from starting.
     */
    override fun initView() {
        cosManager = CosUploader(getHostActivity())
        cosManager.init(
            getHostActivity(),
            "YOUR_COS_BUCKET"
        )
        llAccompany.isSelected = false
        requestMusicDetail()
        loadAccompanyIfNeeded()
    }

    /**
     * Sets the starting visual state: share icon only for the "list" source, meter, playing tab
     * and score overlay hidden, and Play disabled until updatePlayButtonState enables it. The GIF
     * loaded here animates the scoring overlay.
     */
    override fun initData() {
        if (fromSource == "list") {
            ivShare.visibility = View.VISIBLE
        } else {
            ivShare.visibility = View.GONE
        }
        ivAudioStatus.visibility = View.GONE
        playTab.visibility = View.GONE
        hideScorePanel()

        Glide.with(this).asGif().load(R.drawable.jindutiao_duo).into(ivScoreGif)
        mMusicNoteConfig = NoteSizeConfig().apply { sigleBeatsHScale = 8.0 }
        mMusicNoteConfig.reInit()

        bindClickListeners()
        setPlayEnabled(false)
        musicNoteLayout.setNeedClickBar(false)
    }

    /**
     * Registers for EventBus string events (unregistered in onDestroy), creates the loading
     * overlay, reads the intent extras and creates the presenter with auto-connect on. Missing
     * string extras become empty strings, HomeworkOver defaults to true and HomeworkScore to 0.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        loadingD = LoadingOverlay(getHostActivity())
        if (intent != null) {
            musicStoreId = intent.getStringExtra("MusicStoreId") ?: ""
            fromSource = intent.getStringExtra("from") ?: ""
            homeworkId = intent.getStringExtra("HomeworkId") ?: ""
            homeworkOver = intent.getBooleanExtra("HomeworkOver", true)
            homeworkScore = intent.getIntExtra("HomeworkScore", 0)
            accompanyUrl = intent.getStringExtra("AccompanyMusicUrl") ?: ""
            DebugLog.debug("伴奏音频：" + accompanyUrl)
        }
        midiPresenter = RhythmPresenter(this)
        midiPresenter.setAutoStart(true)
    }

    /**
     * The sound manager is released under the same tag that subscribeMidiEvents passed to init.
     * midiInitialized is cleared so that a later resume would subscribe again.
     */
    override fun finish() {
        super.finish()
        MusicSoundManager.getInstance().release("RhythmMusicScoreDetailAct")
        midiInitialized = false
        if (fromSource == "MineMusicList") {
            EventBus.getDefault().post("EB_RhythmSectionInit")
        }
    }

    /**
     * Presses that come too soon after the previous one are dropped by isFastClick(500). Back,
     * share, llYaGu and llRecord return at once, while the other branches reach the end of the
     * method. The rules linking llBiDui and llYuBei stop compare mode from being on while the
     * pre-beat is off.
     */
    override fun onClick(view: View) {
        if (CommonUtils.isFastClick(500)) {
            return
        }
        if (view == btnBack) {
            finish()
            return
        }
        if (view == ivShare) {
            showShareDialog()
            return
        }
        if (view == llYaGu) {
            openDevicePicker()
            return
        }
        if (view == llBiDui) {
            // Compare mode needs the device to be connected, which ivYaGu's selected state tracks;
            // without it the toggle is refused with a toast.
            if (!ivYaGu.isSelected) {
                ToastUtils.show("请先连接哑鼓垫")
                return
            }
            val bidui = ivBiDui.isSelected
            ivBiDui.isSelected = !bidui
            compareMode = !bidui
            // Turning compare on also forces the pre-beat on, in both the icon and the layout.
            // Turning compare off leaves the pre-beat as it was.
            if (!bidui && !ivYuBei.isSelected) {
                ivYuBei.isSelected = true
                musicNoteLayout.setNeedPreBeat(true)
                ToastUtils.show("预备拍已开启")
            }
        } else if (view == llRecord) {
            ARouter.getInstance().build("/jduo/RhythmTrainRecordAct").navigation()
            return
        } else if (view == llSpeed) {
            // Tempo is locked during playback; the picker changes the layout speed only while
            // stopped.
            if (playing) {
                ToastUtils.show("播放时不能调整速度")
                return
            }
            showSpeedPicker()
        } else if (view == llYuBei) {
            val selected = ivYuBei.isSelected
            // Switching the pre-beat off is refused while compare mode is on, because the compare
            // branch above depends on it.
            if (compareMode && selected) {
                ToastUtils.show("开启智能比对时，必须开启预备拍")
                return
            }
            ivYuBei.isSelected = !selected
            musicNoteLayout.setNeedPreBeat(!selected)
            if (!selected) {
                ToastUtils.show("预备拍已开启")
            }
        } else if (view == llJiePai) {
            val selected = ivJiePai.isSelected
            ivJiePai.isSelected = !selected
            musicNoteLayout.setNeedBeatSound(!selected)
        } else if (view == llPlay) {
            // In compare mode Play only opens the countdown dialog, and the actual start waits for
            // a device input in handleNoteInput. Otherwise playback starts now, with
            // metronome-only mode off and both volumes taken from the sliders. For example,
            // bzVolume at 80 of 100 sets the accompaniment to 0.8.
            if (llPlay.isEnabled) {
                if (compareMode) {
                    showCountdownDialog()
                } else {
                    MusicSoundManager.getInstance().setMetronomeOnly(false)
                    val bzVol = bzVolume.getCurProgress() * 1.0f / (bzVolume.getMaxProgress() * 1.0f)
                    accompanyPlayer?.setVolume(bzVol, true)
                    val jpqVol = jpqVolume.getCurProgress() * 1.0f / (jpqVolume.getMaxProgress() * 1.0f)
                    MusicSoundManager.getInstance().setMetronomeVolume(jpqVol)
                    showPlaybackUi()
                }
                srStaffRoot.visibility = View.GONE
            }
        } else if (view == btnPlaying) {
            exitPlayMode()
        } else if (view == btnScoreBack) {
            hideScorePanel()
        } else if (view == llAccompany) {
            DebugLog.debug("点击了伴奏")
            // The volume panel can be toggled only while llAccompany is selected, which
            // loadAccompanyIfNeeded arranges when an accompaniment URL exists.
            if (llAccompany.isSelected) {
                if (srStaffRoot.visibility == View.VISIBLE) {
                    srStaffRoot.visibility = View.GONE
                } else {
                    srStaffRoot.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Tears down in a fixed order. First the EventBus registration, the sound engine and the
     * cached image go. Then MIDI and compare state are cleared, playback and the bottom tab are
     * reset, and the presenter is released. The device is closed only when the screen was not
     * opened from "list". The accompaniment player is stopped and released last.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        MusicSoundManager.getInstance().release("RhythmMusicScoreDetailAct")
        midiInitialized = false

        if (imagePath.isNotEmpty()) {
            FileUtil.deleteFile(imagePath)
        }
        disconnectMidiPresenter()
        clearCompareSelection()
        setPlayingState(false, false)
        bottomTab.visibility = View.VISIBLE
        playTab.visibility = View.GONE
        ivJiePai.isSelected = false
        ivYuBei.isSelected = false
        musicNoteLayout.setNeedBeatSound(false)
        midiPresenter.destroy()
        if (fromSource != "list") {
            midiPresenter.releaseDevice()
        }

        // 释放伴奏播放
        downloadCancelled = true
        accompanyPlayer?.apply {
            stopPlayback()
            release()
        }
        accompanyPlayer = null
    }

    /**
     * The overlay is white and both clickable and focusable, so touches stop at it instead of
     * reaching the score underneath. It holds a back arrow, the GIF, a 0 to 100 progress bar with
     * a percent label, and a waiting message. setLoadingProgress drives the bar during scoring.
     */
    private fun buildScorePanel() {
        val p = ParamsUtil.getInstance14()
        val f = CreateViewUtil.getLazyInstance()
        val m = HashMap<Int, Int>()
        scoreV = RelativeLayout(getHostActivity()).apply {
            p.setMarginParams(p.relativeType(), this, p.matchParent(), p.matchParent(), p.zero(), p.zero())
            setBackgroundColor(-1)
            setFocusable(true)
            setClickable(true)
            rootV.addView(this)
        }
        btnScoreBack = AppCompatImageView(getHostActivity()).apply {
            p.setMarginParams(p.relativeType(), this, p.scaleY(56.0f), p.scaleY(56.0f), p.scaleX(30.0f), p.scaleY(46.0f))
            setImageResource(R.drawable.fanhui_c)
            scoreV.addView(this)
        }
        ivScoreGif = AppCompatImageView(getHostActivity()).apply {
            m[RelativeLayout.CENTER_HORIZONTAL] = -1
            p.setRelativeParams(
                this,
                p.scaleY(196.0f),
                p.scaleY(196.0f),
                p.zero(),
                p.scaleY(150.0f),
                p.zero(),
                p.zero(),
                m
            )
            scoreV.addView(this)
        }
        val progressFrame = LinearLayout(getHostActivity()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            p.setMarginParams(p.relativeType(), this, p.matchParent(), p.wrapContent(), p.zero(), p.scaleY(378.0f))
            scoreV.addView(this)
        }
        scoreLoading = ProgressBar(getHostActivity(), null, android.R.attr.progressBarStyleHorizontal).apply {
            // The id is taken from the bar's own hashCode.
            id = hashCode()
            p.setMarginParams(p.linearType(), this, p.scaleX(547.0f), p.scaleY(20.0f), p.zero(), p.zero())
            max = 100
            progress = 0
        }
        progressFrame.addView(scoreLoading)

        // 进度条的圆角背景与填充
        val progressBackground = GradientDrawable().apply {
            setColor(-1513240)
            cornerRadius = p.dimen(10.0f)
        }
        val progressFill = GradientDrawable().apply {
            setColor(-342947)
            cornerRadius = p.dimen(10.0f)
        }

        // The fill is wrapped in a horizontal ClipDrawable that starts at the left edge. As the
        // bar's level rises with progress, more of the fill shows over the grey track: at progress
        // 50, half of the width is revealed.
        val clipFill = ClipDrawable(progressFill, Gravity.START, ClipDrawable.HORIZONTAL)
        scoreLoading.progressDrawable = LayerDrawable(
            arrayOf<Drawable>(
                progressBackground, clipFill
            )
        )

        tvProgress = f.createTextView(
            getHostActivity(),
            -9211011,
            p.dimen(28.0f),
            null
        ).apply {
            p.setMarginParams(p.linearType(), this, p.wrapContent(), p.wrapContent(), p.scaleX(10.0f), p.zero())
            progressFrame.addView(this)
            text = "0%"
        }

        f.createTextView(
            getHostActivity(),
            -9211011,
            p.dimen(28.0f),
            null
        ).apply {
            p.setMarginParams(p.relativeType(), this, p.matchParent(), p.wrapContent(), p.zero(), p.scaleY(433.0f))
            gravity = Gravity.CENTER
            scoreV.addView(this)
            text = "哆哆正在评分中，请稍等……"
        }
    }

    /**
     * Left-aligned items are placed by left margin (65, 190 and 300). Right-aligned items are
     * placed by right margin: llPlay at 67, llJiePai at 207, llYuBei at 317, and llSpeed and
     * llAccompany both at 427. The rule map m is shared and only ever added to, so each later
     * setRelativeParams call receives every rule put into it so far, including the tab's
     * ALIGN_PARENT_BOTTOM.
     */
    private fun buildBottomTab() {
        val p = ParamsUtil.getInstance14()
        val f = CreateViewUtil.getLazyInstance()
        val m = HashMap<Int, Int>()
        bottomTab = RelativeLayout(getHostActivity()).apply {
            m[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
            p.setRelativeRules(this, p.matchParent(), p.scaleY(150.0f), m)
            setBackgroundColor(-1)
            rootV.addView(this)
        }
        llYaGu = LinearLayout(getHostActivity()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            p.setMarginParams(p.relativeType(), this, p.wrapContent(), p.matchParent(), p.scaleX(65.0f), p.zero())
            bottomTab.addView(this)
        }
        // The selector's two drawables show the connected and disconnected states. Which one
        // appears follows ivYaGu.isSelected, which openDevicePicker, enterCompareMode and
        // clearCompareSelection set.
        ivYaGu = AppCompatImageView(getHostActivity()).apply {
            p.setMarginParams(p.linearType(), this, p.scaleY(77.0f), p.scaleY(60.0f), p.zero(), p.scaleY(21.0f))
            setImageDrawable(
                f.createSelectorDrawable(
                    getHostActivity(),
                    R.drawable.rhythm_yagudian_duankai,
                    R.drawable.rhythm_yagudian_lianjie
                )
            )
            llYaGu.addView(this)
        }
        f.createTextView(
            getHostActivity(),
            -5789780,
            p.textSize(20.0f),
            null
        ).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            p.setMarginParams(p.linearType(), this, p.wrapContent(), p.wrapContent(), p.zero(), p.scaleY(10.0f))
            gravity = Gravity.CENTER_HORIZONTAL
            text = "哑鼓垫"
            llYaGu.addView(this)
        }
        llBiDui = LinearLayout(getHostActivity()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            p.setMarginParams(p.relativeType(), this, p.wrapContent(), p.matchParent(), p.scaleX(190.0f), p.zero())
            bottomTab.addView(this)
        }
        ivBiDui = AppCompatImageView(getHostActivity()).apply {
            p.setMarginParams(p.linearType(), this, p.scaleY(60.0f), p.scaleY(60.0f), p.zero(), p.scaleY(21.0f))
            setImageDrawable(
                f.createSelectorDrawable(
                    getHostActivity(),
                    R.drawable.zhinengbidui_duankai,
                    R.drawable.zhinengbidui_dakai
                )
            )
            llBiDui.addView(this)
        }
        f.createTextView(
            getHostActivity(),
            -5789780,
            p.textSize(20.0f),
            null
        ).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            p.setMarginParams(p.linearType(), this, p.wrapContent(), p.wrapContent(), p.zero(), p.scaleY(10.0f))
            gravity = Gravity.CENTER_HORIZONTAL
            text = "智能比对"
            llBiDui.addView(this)
        }
        llRecord = LinearLayout(getHostActivity()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            p.setMarginParams(p.relativeType(), this, p.wrapContent(), p.matchParent(), p.scaleX(300.0f), p.zero())
            bottomTab.addView(this)
        }
        AppCompatImageView(getHostActivity()).apply {
            p.setMarginParams(p.linearType(), this, p.scaleY(77.0f), p.scaleY(60.0f), p.zero(), p.scaleY(21.0f))
            setImageResource(R.drawable.rhythm_xuanlianjilu)
            llRecord.addView(this)
        }
        f.createTextView(getHostActivity(), -5789780, p.textSize(20.0f), null).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            p.setMarginParams(p.linearType(), this, p.wrapContent(), p.wrapContent(), p.zero(), p.scaleY(10.0f))
            gravity = Gravity.CENTER_HORIZONTAL
            text = "训练记录"
            llRecord.addView(this)
        }
        llSpeed = LinearLayout(getHostActivity()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            m[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            m[RelativeLayout.ALIGN_PARENT_END] = -1
            p.setRelativeParams(this, p.wrapContent(), p.matchParent(), p.zero(), p.zero(), p.scaleX(427.0f), p.zero(), m)
            bottomTab.addView(this)
        }
        AppCompatImageView(getHostActivity()).apply {
            p.setMarginParams(p.linearType(), this, p.scaleY(60.0f), p.scaleY(60.0f), p.zero(), p.scaleY(21.0f))
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.rhythm_sudu)
            llSpeed.addView(this)
        }
        f.createTextView(getHostActivity(), -5789780, p.textSize(20.0f), null).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            p.setMarginParams(p.linearType(), this, p.wrapContent(), p.wrapContent(), p.zero(), p.scaleY(10.0f))
            gravity = Gravity.CENTER_HORIZONTAL
            text = "速度"
            llSpeed.addView(this)
        }
        // Starts hidden and shares llSpeed's position; loadAccompanyIfNeeded hides llSpeed and
        // shows this instead.
        llAccompany = LinearLayout(getHostActivity()).apply {
            visibility = View.GONE
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            m[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            m[RelativeLayout.ALIGN_PARENT_END] = -1
            p.setRelativeParams(this, p.wrapContent(), p.matchParent(), p.zero(), p.zero(), p.scaleX(427.0f), p.zero(), m)
            bottomTab.addView(this)
        }
        ivAccompany = AppCompatImageView(getHostActivity()).apply {
            p.setMarginParams(p.linearType(), this, p.scaleY(60.0f), p.scaleY(60.0f), p.zero(), p.scaleY(21.0f))
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageDrawable(
                f.createSelectorDrawable(
                    getHostActivity(),
                    R.drawable.ic_banzou_gray,
                    R.drawable.ic_banzou_kedian
                )
            )
            llAccompany.addView(this)
        }
        f.createTextView(
            getHostActivity(),
            -5789780,
            p.textSize(20.0f),
            null
        ).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            p.setMarginParams(p.linearType(), this, p.wrapContent(), p.wrapContent(), p.zero(), p.scaleY(10.0f))
            gravity = Gravity.CENTER_HORIZONTAL
            text = "伴奏音量"
            llAccompany.addView(this)
        }
        llYuBei = LinearLayout(getHostActivity()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            m[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            m[RelativeLayout.ALIGN_PARENT_END] = -1
            p.setRelativeParams(this, p.wrapContent(), p.matchParent(), p.zero(), p.zero(), p.scaleX(317.0f), p.zero(), m)
            bottomTab.addView(this)
        }
        ivYuBei = AppCompatImageView(getHostActivity()).apply {
            p.setMarginParams(p.linearType(), this, p.scaleY(60.0f), p.scaleY(60.0f), p.zero(), p.scaleY(21.0f))
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageDrawable(
                f.createSelectorDrawable(
                    getHostActivity(),
                    R.drawable.rhythm_yubeipai_duankai,
                    R.drawable.rhythm_yubeipai_dakai
                )
            )
            llYuBei.addView(this)
        }
        f.createTextView(
            getHostActivity(),
            -5789780,
            p.dimen(20.0f),
            null
        ).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            p.setMarginParams(p.linearType(), this, p.wrapContent(), p.wrapContent(), p.zero(), p.scaleY(10.0f))
            gravity = Gravity.CENTER_HORIZONTAL
            text = "预备拍"
            llYuBei.addView(this)
        }
        llJiePai = LinearLayout(getHostActivity()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            m[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            m[RelativeLayout.ALIGN_PARENT_END] = -1
            p.setRelativeParams(this, p.wrapContent(), p.matchParent(), p.zero(), p.zero(), p.scaleX(207.0f), p.zero(), m)
            bottomTab.addView(this)
        }
        ivJiePai = AppCompatImageView(getHostActivity()).apply {
            p.setMarginParams(p.linearType(), this, p.scaleY(60.0f), p.scaleY(60.0f), p.zero(), p.scaleY(21.0f))
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageDrawable(
                f.createSelectorDrawable(
                    getHostActivity(),
                    R.drawable.rhythm_jiepaiqi_duankai,
                    R.drawable.rhythm_jiepaiqi_dakai
                )
            )
            llJiePai.addView(this)
        }
        f.createTextView(
            getHostActivity(),
            -5789780,
            p.dimen(20.0f),
            null
        ).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            p.setMarginParams(p.linearType(), this, p.wrapContent(), p.wrapContent(), p.zero(), p.scaleY(10.0f))
            gravity = Gravity.CENTER_HORIZONTAL
            text = "节拍器"
            llJiePai.addView(this)
        }
        llPlay = LinearLayout(getHostActivity()).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            m[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            m[RelativeLayout.ALIGN_PARENT_END] = -1
            p.setRelativeParams(this, p.wrapContent(), p.matchParent(), p.zero(), p.zero(), p.scaleX(67.0f), p.zero(), m)
            bottomTab.addView(this)
        }
        // Its image is the state list from createPlayIconDrawable, so setPlayEnabled (enabled) and
        // setPlayingState (selected) together choose the icon.
        ivPlay = AppCompatImageView(getHostActivity()).apply {
            p.setMarginParams(p.linearType(), this, p.scaleY(60.0f), p.scaleY(60.0f), p.zero(), p.scaleY(21.0f))
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageDrawable(createPlayIconDrawable())
            llPlay.addView(this)
        }
        tvPlay = f.createTextView(
            getHostActivity(),
            -5789780,
            p.dimen(20.0f),
            null
        ).apply {
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setIncludeFontPadding(false)
            p.setMarginParams(p.linearType(), this, p.wrapContent(), p.wrapContent(), p.zero(), p.scaleY(10.0f))
            gravity = Gravity.CENTER_HORIZONTAL
            text = "播放"
            llPlay.addView(this)
        }
    }

    /**
     * The top bar is 100 high and holds the back arrow, a fixed title, and the share icon
     * vertically centred at the right edge.
     */
    private fun buildTopBar() {
        val p = ParamsUtil.getInstance14()
        val f = CreateViewUtil.getLazyInstance()
        val m = HashMap<Int, Int>()
        val topBar = RelativeLayout(getHostActivity()).also {
            p.setMarginParams(p.relativeType(), it, p.matchParent(), p.scaleY(100.0f), p.zero(), p.zero())
            it.setBackgroundColor(-1)
            rootV.addView(it)
        }
        btnBack = AppCompatImageView(getHostActivity()).also {
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            p.setMarginParams(p.relativeType(), it, p.scaleY(56.0f), p.scaleY(56.0f), p.scaleX(30.0f), p.scaleY(22.0f))
            it.setImageResource(R.drawable.fanhui_c)
            topBar.addView(it)
        }

        // The title starts after the back icon: the icon's 30 left margin plus its 56 width, plus
        // a further 20 of space, give scaleX(50) + scaleY(56).
        val titleLeft = p.scaleX(50.0f) + p.scaleY(56.0f)
        f.createTextView(this, -11513776, p.dimen(36.0f), null).also {
            it.setPadding(0, 0, 0, 0)
            it.setPaddingRelative(0, 0, 0, 0)
            it.setIncludeFontPadding(false)
            p.setMarginParams(p.relativeType(), it, p.wrapContent(), p.matchParent(), titleLeft, p.zero())
            it.gravity = Gravity.CENTER_VERTICAL
            it.text = "查看乐谱"
            topBar.addView(it)
        }
        ivShare = AppCompatImageView(getHostActivity()).also {
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            m[RelativeLayout.CENTER_VERTICAL] = -1
            m[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            m[RelativeLayout.ALIGN_PARENT_END] = -1
            p.setRelativeParams(
                it,
                p.scaleX(80.0f),
                p.scaleY(80.0f),
                p.zero(),
                p.zero(),
                p.scaleX(40.0f),
                p.zero(),
                m
            )
            it.setImageResource(R.drawable.rhythm_fenxiang)
            // The padding shrinks the drawn icon inside its 80 by 80 touch area; the padding is
            // set in both absolute and relative form.
            val vPadding = p.scaleY(20.0f)
            val hPadding = p.scaleX(20.0f)
            it.setPadding(hPadding, vPadding, hPadding, vPadding)
            it.setPaddingRelative(hPadding, vPadding, hPadding, vPadding)
            topBar.addView(it)
        }
    }

    /**
     * Every share type first checks whether the score image is cached. If it is not,
     * shareImageWithType downloads it and then performs the same action from its callback; if it
     * is, the action runs at once. The "ShareToQQ" entry goes to the isMoments = true path.
     */
    private fun showShareDialog() {
        val m = ShareSheet(this)
        m.setOnShareListener(object : ShareSheet.OnShareListener {
            override fun onShare(shareType: String, dialog: ShareSheet) {
                when (shareType) {
                    "ShareToWeChat" -> if (imagePath.isEmpty()) {
                        shareImageWithType("ShareWx")
                    } else {
                        shareScoreImage(false)
                    }

                    "ShareToQQ" -> if (imagePath.isEmpty()) {
                        shareImageWithType("SharePyq")
                    } else {
                        shareScoreImage(true)
                    }

                    "SaveToAlbum" -> if (imagePath.isEmpty()) {
                        shareImageWithType("Save")
                    } else {
                        saveScoreImage()
                    }
                }
            }
        })
        m.show()
    }

    /**
     * Copies source to target in 1024-byte chunks. Before copying it checks that the source
     * exists, is a regular file and is readable, and it creates missing parent folders and the
     * target file. It returns false on any failed check or exception and true only after the
     * output has been flushed and closed. An existing target is overwritten from its start.
     */
    private fun copyFile(source: String, target: String): Boolean {
        try {
            val oldFile = File(source)
            if (!oldFile.exists()) {
                DebugLog.error("SavePic", "copyFile:  oldFile not exist.")
                return false
            } else if (!oldFile.isFile) {
                DebugLog.error("SavePic", "copyFile:  oldFile not file.")
                return false
            } else if (!oldFile.canRead()) {
                DebugLog.error("SavePic", "copyFile:  oldFile cannot read.")
                return false
            }

            val fileNew = File(target)
            if (!fileNew.parentFile.exists()) {
                if (!fileNew.parentFile.mkdirs()) {
                    DebugLog.error("SavePic", "copyFile:  newFile dir create fail.")
                    return false
                }
            }
            if (!fileNew.exists()) {
                if (!fileNew.createNewFile()) {
                    DebugLog.error("SavePic", "copyFile:  newFile create fail.")
                    return false
                }
            }

            FileInputStream(source).use { fosfrom ->
                FileOutputStream(target).use { fosto: FileOutputStream ->
                    val bt = ByteArray(1024)
                    var c: Int
                    while ((fosfrom.read(bt).also { c = it }) != -1) {
                        fosto.write(bt, 0, c)
                    }
                    fosfrom.close()
                    fosto.flush()

                    fosto.close()
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Runs on a worker thread. The cached image is copied to <save
     * path>/DuoJP/Rhythm/rhythmMusicStore<millis>.png, that copy is inserted into MediaStore
     * images and a media-scan broadcast is sent for it. The overlay and the result toast are
     * handled back on the UI thread.
     */
    private fun saveScoreImage() {
        loadingD.show()
        Thread {
            val fileName = "rhythmMusicStore" + System.currentTimeMillis() + ".png"
            val separator = File.separator
            val saveDir = "DuoJP" + separator + "Rhythm"
            val picPath = FileUtil.getSavePath(this) + saveDir + separator + fileName

            if (copyFile(imagePath, picPath)) {
                val file = File(picPath)
                MediaStore.Images.Media.insertImage(contentResolver, file.absolutePath, fileName, null)
                val uri = FileUriUtils.getUriForFile(this, file)
                sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                runOnUiThread {
                    loadingD.dismiss()
                    ToastUtils.show("保存成功")
                }
            } else {
                runOnUiThread {
                    loadingD.dismiss()
                    ToastUtils.show("保存失败")
                }
            }
        }.start()
    }

    /**
     * Both targets read imagePath, so it must already point to a downloaded file; showShareDialog
     * and shareImageWithType make sure of that.
     */
    private fun shareScoreImage(isMoments: Boolean) {
        if (isMoments) {
            // 朋友圈
            WeChatShareUtil.getInstance().shareImageToMoments(this, imagePath)
        } else {
            // 微信
            WeChatShareUtil.getInstance().shareImageToFriends(this, imagePath)
        }
    }

    /**
     * Builds the hidden volume popup near the bottom-right, 223 from the right and 140 from the
     * bottom, and the three rows inside it. Only the accompaniment row acts at once, when the
     * finger lifts. The metronome row is read only when playback starts, and the drum row's
     * listener only logs.
     */
    private fun buildVolumePanel() {
        val m = HashMap<Int, Int>()

        //region 音量调节容器
        srStaffRoot = SigleRoundLayout(getHostActivity()).apply {
            visibility = View.GONE
            // 相对于父容器的位置
            m[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
            m[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
            // 宽高与边距
            layoutHelper.setRelativeParams(
                this,
                layoutHelper.scaleX(422.0f),
                layoutHelper.scaleY(210.0f),
                layoutHelper.zero(),
                layoutHelper.zero(),
                layoutHelper.scaleX(223.0f),
                layoutHelper.scaleY(140.0f),
                m
            )
            minimumHeight = layoutHelper.scaleX(100.0f)
            setBoundParams(0, -1, 0, 4.0f, layoutHelper.scaleWidth(10.0f))
            setHole(layoutHelper.scaleX(20.0f), 867943889)
            setAnglePoint(SigleRoundLayout.AngleType.bottomAngle, layoutHelper.scaleWidth(10.0f), layoutHelper.scaleWidth(10.0f), layoutHelper.scaleWidth(10.0f), layoutHelper.scaleWidth(10.0f), 0.4f, layoutHelper.scaleWidth(20.0f), layoutHelper.scaleWidth(10.0f))
            rootV.addView(this)
        }

        // 线性布局L，容纳内部控件
        val contentLL = BaseLinearLayout(getHostActivity()).also {
            it.setV()
            it.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            layoutHelper.setRelativeRules(
                it,
                layoutHelper.matchParent(),
                layoutHelper.matchParent(),
                m
            )
            srStaffRoot.addView(it)
        }

        jpqVolume = createSeekBarRow(contentLL, "节拍器音量")
        val drumVolume = createSeekBarRow(contentLL, "鼓音量")
        bzVolume = createSeekBarRow(contentLL, "伴奏音量")

        jpqVolume.setMyProgressSeekBarListener(object : MyProgressSeekBar.MyProgressSeekBarListener {
            override fun onProgressEnd(progress: Int, scale: Float) {
                DebugLog.debug("节拍器音量手指抬起了：" + progress + "===scale" + scale)
            }

            override fun onProgressStart(progress: Int, scale: Float) {
            }

            override fun onProgressChanging(progress: Int, scale: Float) {
            }

        })
        drumVolume.setMyProgressSeekBarListener(object : MyProgressSeekBar.MyProgressSeekBarListener {
            override fun onProgressEnd(progress: Int, scale: Float) {
                DebugLog.debug("鼓音量手指抬起了：" + progress + "===scale" + scale)
            }

            override fun onProgressStart(progress: Int, scale: Float) {
            }

            override fun onProgressChanging(progress: Int, scale: Float) {
            }

        })
        bzVolume.setMyProgressSeekBarListener(object : MyProgressSeekBar.MyProgressSeekBarListener {
            override fun onProgressEnd(progress: Int, scale: Float) {
                DebugLog.debug("伴奏音量手指抬起了：" + progress + "===scale" + scale)
                // scale is the slider's ratio, applied straight to the player so a change takes
                // effect during playback.
                accompanyPlayer?.setVolume(scale, true)
            }

            override fun onProgressStart(progress: Int, scale: Float) {
            }

            override fun onProgressChanging(progress: Int, scale: Float) {
            }

        })

        //endregion
    }

    // 一行：标签 + 音量进度条
    private fun createSeekBarRow(
        parent: BaseLinearLayout,
        labelText: String
    ): MyProgressSeekBar {
        // Adds one horizontal row (label, then bar) to parent and returns the bar. The bar starts
        // at 100 of 100, which is full volume under the ratio used elsewhere, and its tag is set
        // to the label text.
        val p = ParamsUtil.getInstance14()
        val fViewLL = BaseLinearLayout(getHostActivity()).also {
            it.setH()
            it.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            p.setWeightParams(it, p.matchParent(), p.scaleY(54.0f), 0f)
            parent.addView(it)
        }
        val f = CreateViewUtil.getLazyInstance()
        f.createTextView(getHostActivity(), -11513776, p.textSize(24.0f), TextUtils.TruncateAt.END).also {
            it.text = labelText
            p.setWeightParams(it, p.wrapContent(), p.wrapContent(), 0f)
            fViewLL.addView(it)
        }
        val progress = MyProgressSeekBar(getHostActivity())
        progress.also {
            p.setLinearMarginParams(
                it,
                p.scaleX(223.0f),
                p.scaleY(28.0f),
                p.scaleX(18.0f), p.zero(), p.scaleX(20.0f),
                p.zero()
            )
            it.setImage(R.drawable.nomal_huakuai, 0, 0)
            it.setProgressH(p.scaleX(8.0f), p.scaleWidth(4.0f))
            fViewLL.addView(it)
            it.tag = labelText
            it.setCurProgress(100)
            it.setMaxProgress(100)
        }
        return progress
    }

    /**
     * Runs only after a compare-mode playback completes. It gives the user beat list to
     * calculateScore, whose callback logs every message on the UI thread. Type -117 resets the
     * layout's output points and, if a message came with it, shows it and closes the overlay. Type
     * 118 parses the per-track records and then resets the output points. The callback always
     * returns true.
     */
    private fun registerNoteListener() {
        val userBeatList = musicNoteLayout.scrollLayout?.userBeatListMT
        MusicSoundManager.getInstance().calculateScore(
            userBeatList
        ) { iMsgType, extra, bundle ->
            runOnUiThread {
                DebugLog.info("rhythm", "type:" + iMsgType + "  extra:" + extra + "  bundle:" + bundle)
            }
            when (iMsgType) {
                -117 -> runOnUiThread {
                    val view = musicNoteLayout.scrollLayout
                    view?.knockView?.resetOutPoints(false)

                    if (extra.isNotEmpty()) {
                        ToastUtils.show(extra)

                        hideScorePanel()
                    }
                }
                118 -> runOnUiThread {
                    if (bundle != null) {
                        parseScoreRecords(bundle)
                    }
                    musicNoteLayout.scrollLayout?.knockView?.resetOutPoints(false)
                }
            }
            true
        }
    }

    /**
     * Expects a list of tracks, each a list of note records. Empty or null input zeroes the totals
     * and closes the overlay without uploading. Otherwise each track's recordNumber values are
     * averaged and truncated, and tracks that count are averaged again by integer division.
     * Example: tracks averaging 85.7 and 90.2 become 85 and 90, and their total 175 divided by 2
     * gives 87. A track that is all rests and has no hits is left out of that average.
     */
    @Suppress("UNCHECKED_CAST")
    private fun parseScoreRecords(bundle: Any?) {
        val recordsList = bundle as MutableList<MutableList<MusicNoteLinkOutRecordModel>>?
        if (recordsList.isNullOrEmpty()) {
            hideScorePanel()
            actualHits = 0
            shouldHits = 0
            totalScore = 0
            trainTime = 0.0
            return
        }
        // 统计所有轨道所有音符
        totalScore = 0
        actualHits = 0 // 实际敲击个数
        shouldHits = 0 // 应该敲击
        trainTime = 0.0
        track0Score = 0.0
        track1Score = 0.0
        var validTrackCount = 0
        for (trackIndex in recordsList.indices) {
            val tTrack = recordsList[trackIndex]
            var score = 0.0
            var actualHit = 0
            for (noteIndex in tTrack.indices) {
                val tNote = tTrack[noteIndex]
                val noteScore = tNote.recordNumber
                score += noteScore
                if (trackIndex == 0) {
                    track0Score += noteScore
                } else if (trackIndex == 1) {
                    track1Score += noteScore
                }
                val userHitList = tNote.userRecordList
                if (!userHitList.isNullOrEmpty()) {
                    actualHit += userHitList.size
                }
            }
            // For an empty track this is 0.0 / 0, which is NaN, and toInt turns NaN into 0.
            val trackAvgCount = score / tTrack.size // 单次平均分
            val trackAvgScore = trackAvgCount.toInt()
            DebugLog.debug("轨道序号：$trackIndex" + "一轨总分：$score" + "循环次数：${tTrack.size}" + "单轨单次平均分：" + trackAvgScore)
            var canIgnore = true
            // When trackIndex is not less than noteRecords.size (the number of sections),
            // canIgnore stays true. Such a track then enters the score only if it received hits.
            if (trackIndex < noteRecords.size) {
                canIgnore = isTrackAllRest(trackIndex)
            }
            // 轨道不全是休止符或有敲击时才计入总分
            if (!canIgnore || actualHit != 0) {
                totalScore += trackAvgScore
                validTrackCount++
            }
            actualHits += actualHit

            //单轨数据(不管有无休止符，都加)
            val tBar = MusicSoundManager.getInstance().getUserDealInfoList()[trackIndex] as UserDealInfoModel
            val allHitCount = tBar.allSoundNum//该轨道共节拍数量
            val allAllMusicTime = tBar.allMusicTime
            shouldHits += allHitCount
            trainTime = allAllMusicTime
            DebugLog.debug("单轨数据==单轨分数:" + trackAvgScore
                    + "实际敲打:" + actualHit
                    + "应该敲打:" + allHitCount
                    + "时长:" + trainTime
                    + "是否全部为休止符:" + canIgnore)
        }
        if (validTrackCount > 0) {
            totalScore = totalScore / validTrackCount //有效总轨道
        }
        DebugLog.debug("整体数据==总分数:" + totalScore
                + "实际敲打:" + actualHits
                + "应该敲打:" + shouldHits
                + "时长:" + trainTime)
        // The full record list is stored as JSON for the upload. The overlay shows 50% here, and
        // uploadPracticeRecord moves it to 100% when the response arrives.
        val gson0 = Gson()
        practiceData = gson0.toJson(recordsList)
        setLoadingProgress(50)
        uploadPracticeRecord()
    }

    /**
     * Device callbacks may arrive off the main thread, so this moves the work to the UI thread;
     * the arguments are passed to handleNoteInput in swapped order.
     */
    private fun postNoteInput(hexNum: String, extra: String) {
        runOnUiThread { handleNoteInput(extra, hexNum) }
    }

    /**
     * Shows the loading overlay and registers with the sound manager under this screen's tag.
     * Types 108 and 1081 mark the engine both ready and initialized and, in compare mode, force
     * the pre-beat on. Type 109 marks it ready but not initialized. Either way
     * updatePlayButtonState decides Play and the overlay. It is called on the first resume, on
     * later resumes while not initialized, and on EB_RhythmMusicInit.
     */
    private fun subscribeMidiEvents() {
        loadingD.show()
        MusicSoundManager.getInstance().init(
            this,
            "RhythmMusicScoreDetailAct"
        ) { type, _, _ ->
            when (type) {
                108, 1081 -> runOnUiThread {
                    midiReady = true
                    midiInitialized = true
                    updatePlayButtonState()
                    if (compareMode) {
                        ivYuBei.setSelected(true)
                        musicNoteLayout.setNeedPreBeat(true)
                    }
                }
                109 -> runOnUiThread {
                    midiReady = true
                    midiInitialized = false
                    updatePlayButtonState()
                }
            }
            true
        }
    }

    /**
     * Checks the note at position track in every section's track list. The first note whose id is
     * neither of the two listed values returns false at once. Sections with too few tracks are
     * skipped, so an empty noteRecords also gives true.
     */
    private fun isTrackAllRest(track: Int): Boolean {
        //判断是否是全部休止符
        for (i in noteRecords.indices) {
            val parent = noteRecords[i]
            for (j in parent.indices) {
                if (track == j) {
                    val son = parent[j]
                    for (l in son.indices) {
                        val tNoteModel = son[l]
                        val id = tNoteModel?.id
                        DebugLog.debug("checkIsAllRestidididididid：" + id + "轨道：" + track)
                        if ("04" != id && "04.1" != id) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    private fun uploadPracticeRecord() {
        // The homework id is sent only while the homework is still open; otherwise HomeWorkId goes
        // out empty.
        val homeId = if (homeworkOver) "" else homeworkId
        val p = HashMap<String, Any>()
        p["PracticeData"] = practiceData
        p["MusicId"] = musicId
        p["MusicName"] = musicName
        p["MusicType"] = "long"
        p["Score"] = totalScore
        p["HomeWorkId"] = homeId
        p["BarImage"] = ""
        p["BarList"] = ""
        p["MusicList"] = musicContent
        p["Group"] = beatGroup
        // The tempo comes from speedText, so a speed picked in showSpeedPicker is what gets
        // uploaded, and trainTime is truncated to a whole Long.
        p["SpeedNum"] = CommonUtils.parseInt(speedText)
        p["TrainTime"] = trainTime.toLong()
        p["ShouldHit"] = shouldHits
        p["ActualHit"] = actualHits
        // Both the success and failure callbacks set the bar to 100% and close the overlay. Only a
        // response with code 0 opens the result screen, passing the returned AiRecordId (or an
        // empty string).
        RhythmNetApi.instance.addUserScore(p,
            { bean ->
                setLoadingProgress(100)
                if (bean.code == 0) {
                    val recordId = bean.data?.getAiRecordId() ?: ""
                    ARouter.getInstance().build("/jduo/RhythmScoreStaffAct")
                        .withString("From", "Music")
                        .withString("AiRecordId", recordId)
                        .navigation()
                    hideScorePanel()
                } else {
                    ToastUtils.show(bean.message)
                    hideScorePanel()
                }
            },
            { _, msg ->
                setLoadingProgress(100)
                ToastUtils.show(msg)
                hideScorePanel()
            })
    }

    private fun connectMidiPresenter() {
        midiPresenter.resumeLink()
    }

    private fun disconnectMidiPresenter() {
        midiPresenter.pauseLink()
    }

    /**
     * Without a detected device it only shows a toast. Otherwise the popup shows the presenter's
     * current device and uses ivYaGu's state as the last known connection. Disconnecting also
     * turns auto-connect off and clears the compare selection. Connecting selects the chosen
     * device, turns auto-connect on and opens MIDI.
     */
    private fun openDevicePicker() {
        if (!midiPresenter.hasDevice()) {
            runOnUiThread { showNoDeviceToast() }
            return
        }
        // 上一次状态是否连接
        val state = ivYaGu.isSelected
        // 当前连接的设备
        val midiDevice = midiPresenter.getDevice()
        UsbDevicePopup(this).apply {
            setOverlayColor(0xCC000000.toInt())
            loadDevices()
            setDevice(midiDevice)
            setSelected(state)
            setConfirmListener(object : UsbDevicePopup.OnConfirmListener {
                override fun onConfirm(btnText: String?, usbDevice: UsbDevice?, usbDevicePopup: UsbDevicePopup) {
                    DebugLog.info("audio", "btnText:" + btnText)
                    if ("断开" == btnText) {
                        midiPresenter.setAutoStart(false)
                        disconnectMidiPresenter()
                        clearCompareSelection()
                    } else if ("连接" == btnText) {
                        midiPresenter.setDevice(usbDevice)
                        midiPresenter.setAutoStart(true)
                        connectMidiPresenter()
                    }
                }
            })
            show()
        }
    }

    private fun showNoDeviceToast() {
        ToastUtils.showWithIcon("未检测到智能哑鼓垫，请先把智能哑鼓垫的连线插在手机上", R.drawable.dd_msg_msg_tanhao)
    }

    /**
     * Each input restarts a 150 ms fall from numDec to 0. The update listener sets the drawable
     * level on every frame, rather than a property setter doing it. Example: input "78" is 120,
     * which starts on the audio5 frame (111 to 140) and steps down to audio0 at 0. Values above
     * 260 fall outside every range in createLevelDrawable.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun animateAudioLevel(numDec: Int) {
        if (audioAnimator != null) {
            audioAnimator!!.cancel()
            audioAnimator = null
        }
        audioAnimator = ObjectAnimator.ofInt(ivAudioStatus, "Audio", numDec, 0)
        audioAnimator!!.duration = 150
        audioAnimator!!.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            mAudioDrawable.setLevel(value)
        }
        audioAnimator!!.start()
    }

    /**
     * Creates and shows a dialog only if none is open. Playback does not start here;
     * handleNoteInput starts it once a device input arrives while the dialog shows.
     */
    private fun showCountdownDialog() {
        if (countdownDialog == null) {
            countdownDialog = RhythmTipView(this)
            countdownDialog!!.setLoopHidden(false)
            countdownDialog!!.setTipActionListener(object : RhythmTipView.OnTipActionListener {
                override fun onTipAction() {
                    countdownDialog = null
                }
            })
            countdownDialog!!.show()
        }
    }

    /**
     * Copies the server fields into this screen's state and the layout. A missing or non-positive
     * speed becomes 60, and a missing group becomes 2. A group other than 2 or 3 leaves the
     * layout's beat type unchanged. With no parsed notes it closes the loading overlay and shows a
     * toast. Otherwise it hands the notes to the layout, marks the data as loaded and lets
     * updatePlayButtonState decide Play.
     */
    private fun applyMusicData(bean: MusicStoreBean.DataBean) {
        accompanyUrl = bean.getAccompanyMusicUrl() ?: ""
        loadAccompanyIfNeeded()

        musicId = bean.get_id() ?: ""
        musicName = bean.getTitle() ?: ""
        tvMSTitle.text = musicName

        musicContent = bean.getContent() ?: ""

        val rawSpeed = bean.getSpeed() ?: 60
        speed = if (rawSpeed > 0) rawSpeed else 60
        speedText = speed.toString()
        musicNoteLayout.setSpeed(speed.toDouble())

        beatGroup = bean.getGroup() ?: 2
        when (beatGroup) {
            2 -> musicNoteLayout.setBeatType(1)
            3 -> musicNoteLayout.setBeatType(2)
        }

        autograph = bean.getAutograph() ?: ""

        musicImageUrl = bean.getMusicImgUrl() ?: ""

        imageSize = bean.getImgSize() ?: 0L

        parseNoteArrays()

        // 加载音符数据数组
        if (noteRecords.isNotEmpty()) {
            musicNoteLayout.setBarListM(noteRecords)
            dataLoaded = true
            updatePlayButtonState()
        } else {
            loadingD.dismiss()
            ToastUtils.show("乐谱数据为空！")
        }
    }

    // 将乐谱内容解析为每段的轨道音符列表
    private fun parseNoteArrays() {
        // musicContent must be a JSON array with one entry per section. A section that parses as a
        // flat list of notes becomes a single track. Otherwise it is parsed as a list of note
        // lists, giving one track per inner list. Sections that are empty or yield nothing are
        // skipped, so indices in noteRecords may not match the JSON's section indices.
        if (noteRecords.isNotEmpty()) {
            noteRecords.clear()
        }
        if (musicContent.isNotEmpty()) {
            val array = JSONArray(musicContent)
            if (array.length() > 0) {
                for (i in 0 until array.length()) {
                    val list = ArrayList<List<MusicNoteArrayModel>>()
                    val listArray = array.optJSONArray(i)
                    if (listArray != null && listArray.length() > 0) {
                        val json = listArray.toString()
                        val singleList = JsonUtils.jsonToList(json, MusicNoteArrayModel::class.java)
                        if (!singleList.isNullOrEmpty()) {
                            list.add(singleList)
                        } else {
                            val nestedList = JsonUtils.jsonToNestedList(json, MusicNoteArrayModel::class.java)
                            if (!nestedList.isNullOrEmpty()) {
                                list.addAll(nestedList)
                            }
                        }
                        if (list.isNotEmpty()) {
                            noteRecords.add(list)
                        }
                    }
                }
            }
        }
    }

    /**
     * Play needs both loaded notes and an initialized engine. The loading overlay closes once the
     * notes are loaded and the engine has answered at all, so a 109 reply hides the overlay but
     * leaves Play disabled.
     */
    private fun updatePlayButtonState() {
        val enabled = dataLoaded && midiInitialized
        setPlayEnabled(enabled)
        if (dataLoaded && midiReady) {
            loadingD.dismiss()
        }
    }

    // 获取歌曲详情
    private fun requestMusicDetail() {
        // The overlay shown here is closed on every failure path below. On success it is closed by
        // applyMusicData (when the data is empty) or by updatePlayButtonState once the engine is
        // ready.
        loadingD.show()
        val map = LinkedHashMap<String, Any>()
        map["id"] = musicStoreId
        map["Status"] = 3

        RhythmNetApi.instance.getMusicScoreInfo(map,
            { bean ->
                if (bean.code == 0) {
                    val data = bean.data
                    if (data != null) {
                        applyMusicData(data)
                    } else {
                        loadingD.dismiss()
                        ToastUtils.show("乐谱数据为空！")
                    }
                } else {
                    loadingD.dismiss()
                    ToastUtils.show(bean.message)
                }
            },
            { _, msg ->
                loadingD.dismiss()
                ToastUtils.show(msg)
            })
    }

    /**
     * Runs only when a URL exists and no player has been created. It puts the accompaniment button
     * in the tempo button's slot, marks it selected, starts the download on a worker thread and
     * creates the player at once. The audio path reaches the player later, from the download's
     * completion callback.
     */
    private fun loadAccompanyIfNeeded() {
        if (!TextUtils.isEmpty(accompanyUrl) && accompanyPlayer == null) {
            llSpeed.visibility = View.GONE
            llAccompany.visibility = View.VISIBLE
            llAccompany.isSelected = true
            DebugLog.debug("需要下载伴奏音频:$accompanyUrl")
            Thread {
                downloadAccompanyAudio()
            }.start()
            startAccompanyPlayer()
        }
    }

    /**
     * Ignored while paused, and everything else happens only while the device is marked connected.
     * In compare mode with the countdown dialog showing, this input starts playback. The dialog's
     * metronome-only choice mutes the accompaniment and forces the metronome on at full volume;
     * otherwise the slider volumes are used. During compare playback later inputs go to the layout
     * as knocks. Every input, including the starting one, animates the level meter.
     */
    private fun handleNoteInput(extra: String, hexNum: String) {
        if (!resumed) {
            return
        }
        if (ivYaGu.isSelected) {
            if (compareMode) {
                if (countdownDialog != null && countdownDialog!!.isShowing()) {
                    // 倒计时结束后按选择的模式开始播放
                    val metronomeOnly = countdownDialog!!.isSelectedState
                    if (metronomeOnly) {
                        MusicSoundManager.getInstance().setMetronomeOnly(metronomeOnly)
                        if (!ivJiePai.isSelected) {
                            ivJiePai.isSelected = true
                            musicNoteLayout.setNeedBeatSound(true)
                        }
                        accompanyPlayer?.setVolume(0.0f, true)
                        MusicSoundManager.getInstance().setMetronomeVolume(1.0f)
                    } else {
                        if (MusicSoundManager.getInstance().isMetronomeOnly()) {
                            MusicSoundManager.getInstance().setMetronomeOnly(false)
                        }
                        val bzVol = bzVolume.getCurProgress() * 1.0f / (bzVolume.getMaxProgress() * 1.0f)
                        accompanyPlayer?.setVolume(bzVol, true)
                        val jpqVol = jpqVolume.getCurProgress() * 1.0f / (jpqVolume.getMaxProgress() * 1.0f)
                        MusicSoundManager.getInstance().setMetronomeVolume(jpqVol)
                    }
                    countdownDialog!!.dismiss()
                    countdownDialog = null
                    showPlaybackUi()
                } else if (playing && noteRecords.isNotEmpty()) {
                    // extra 为 4 且第一段不足两个轨道时不记录敲击
                    if ("4" != extra || noteRecords[0].size >= 2) {
                        musicNoteLayout.scrollLayout?.onUserKnock(hexNum, extra)
                    }
                }
            }
            // hexNum is read as base-16 text, so "3C" gives 60 as the meter's starting level.
            val numDec = Integer.valueOf(hexNum, 16)
            DebugLog.trace("audio", "numHex:" + hexNum + "  numDec:" + numDec)
            animateAudioLevel(numDec)
        }
    }

    /**
     * updateLayout is true here, so the layout actually starts playing, and the start time is
     * recorded for the timing logs.
     */
    private fun showPlaybackUi() {
        setPlayingState(true, true)
        bottomTab.visibility = View.GONE
        playTab.visibility = View.VISIBLE
    }

    /**
     * A user-requested stop: the knock marks are cleared, the layout is told to stop, and the
     * bottom tab returns.
     */
    private fun exitPlayMode() {
        val view = musicNoteLayout.scrollLayout
        view?.knockView?.resetOutPoints(false)
        setPlayingState(false, true)
        bottomTab.visibility = View.VISIBLE
        playTab.visibility = View.GONE
    }

    private fun hideScorePanel() {
        scoreV.visibility = View.GONE
    }

    /**
     * Turns speedText into three digits for the dialog by padding on the left, so "60" becomes 0,
     * 6, 0 and "120" stays 1, 2, 0. The result is read back by joining the three digits: "085"
     * becomes 85, and "000" falls back to 60. Only speedText and the layout speed change; the
     * speed field keeps the server value.
     */
    private fun showSpeedPicker() {
        val prefix = ArrayList<String>()
        if (speedText.isNotEmpty()) {
            prefix.addAll(speedText.toList().map { it.toString() })
            val pad = 3 - speedText.length
            if (pad > 0) {
                var i = 0
                while (i++ < pad) {
                    prefix.add(0, "0")
                }
            }
        } else {
            prefix.add("0")
            prefix.add("0")
            prefix.add("0")
        }
        RhythmSpeedDialog(this)
            .setSelected(prefix[0], prefix[1], prefix[2])
            .setOnSelectedListener(object : RhythmSpeedDialog.SpeedSelectListener {
                override fun onSelected(resultPn: IntArray, resultData: Array<String?>, dialog: RhythmSpeedDialog) {
                    val speedValue = (resultData[0] + resultData[1] + resultData[2]).toInt()
                    val finalSpeed = if (speedValue > 0) speedValue else 60
                    val speedStr = finalSpeed.toString()
                    speedText = speedStr
                    musicNoteLayout.setSpeed(finalSpeed.toDouble())
                }
            }).show()
    }

    /**
     * Connects every button to onClick, then the layout and presenter callbacks. The three local
     * variables are captured by the layout listener, so they keep their values across its calls as
     * drift statistics. Type 102 is treated as a stop and type 106 as completion. Type 114 resets
     * the statistics and resumes the accompaniment after 140 ms. Type 124 logs each note's gap
     * from the accompaniment position and the running mean of those gaps.
     */
    private fun bindClickListeners() {
        btnBack.setOnClickListener(this)
        ivShare.setOnClickListener(this)
        llYaGu.setOnClickListener(this)
        llBiDui.setOnClickListener(this)
        llRecord.setOnClickListener(this)
        llSpeed.setOnClickListener(this)
        llAccompany.setOnClickListener(this)
        llYuBei.setOnClickListener(this)
        llJiePai.setOnClickListener(this)
        llPlay.setOnClickListener(this)
        btnPlaying.setOnClickListener(this)
        btnScoreBack.setOnClickListener(this)
        var lastNoteTime = 0L
        var countCha = 0.0
        var countPlay = 0
        musicNoteLayout.setOutListener { type, _, bundle ->
            when (type) {
                102 -> runOnUiThread { onPlayStopped() }
                106 -> runOnUiThread { onPlayComplete() }
                114 -> {
                    musicNoteLayout.postDelayed(
                        {
                            countCha = 0.0
                            countPlay = 0
                            accompanyPlayer?.resume()
                        }, 140
                    )
                    DebugLog.debug("第一帧节奏和开始差：" + (System.currentTimeMillis() - playStartTime))
                }
                124 -> {
                    val musicTime = (bundle as MusicNotePlayModel).inMusicTime
                    val currentTime = System.currentTimeMillis()
                    DebugLog.debug("准备播放一个新的音符：" + musicTime + "cha:" + (currentTime - lastNoteTime))
                    lastNoteTime = currentTime
                    // With gaps of 10, 20 and 30 over three notes, countCha is 60 and the logged
                    // average is 20.
                    val cur = accompanyPosition / 1000
                    val curCha = musicTime - cur
                    countCha += curCha
                    if (++countPlay == 1) {
                        DebugLog.debug("节奏第一帧距离开始：" + (currentTime - playStartTime))
                    }
                    DebugLog.debug(
                        "准备播放一个新的音符：" + musicTime +
                            "伴奏进度：" + cur + "=与伴奏相差:" + curCha + "平均差：" + countCha / countPlay + "次数：" + countPlay
                    )
                }
            }
            true
        }
        // The device presenter drives the mode state: start turns compare mode on, submit sends
        // each input through postNoteInput, and stop clears the compare selection.
        midiPresenter.setListener(object : SectionPresenter {
            override fun start() {
                enterCompareMode()
            }

            override fun submit(hexNum: String, extra: String) {
                postNoteInput(hexNum, extra)
            }

            override fun stop() {
                clearCompareSelection()
            }
        })
    }

    // 播放完成：开启智能比对时显示评分面板并计算分数
    private fun onPlayComplete() {
        // Only a run with ivBiDui selected shows the scoring overlay and starts scoring. In every
        // case the UI goes back to stopped without calling the layout's stopPlay, and the
        // accompaniment is stopped and rewound to the start.
        if (ivBiDui.isSelected) {
            scoreV.visibility = View.VISIBLE
            registerNoteListener()
        }
        setPlayingState(false, false)
        bottomTab.visibility = View.VISIBLE
        playTab.visibility = View.GONE
        accompanyPlayer?.stopPlayback()
        accompanyPlayer?.seekTo(0.0f)
    }

    /**
     * Same reset as completion, without scoring, for a stop reported by the layout itself.
     */
    private fun onPlayStopped() {
        setPlayingState(false, false)
        bottomTab.visibility = View.VISIBLE
        playTab.visibility = View.GONE
        accompanyPlayer?.stopPlayback()
        accompanyPlayer?.seekTo(0.0f)
    }

    /**
     * Creates the player at full volume and normal speed. On the first progress callback after a
     * start it only logs the latency and clears firstBeatPending. Later callbacks log the step
     * size and store the position in accompanyPosition, which the note-timing log in
     * bindClickListeners reads.
     */
    private fun startAccompanyPlayer() {
        accompanyPlayer = AudioPlayer(getHostActivity())

        accompanyPlayer?.setVolume(1.0f, true)
        accompanyPlayer?.setSpeed(1.0F)
        accompanyPlayer?.setWaveListener(WaveListener())
        accompanyPlayer?.setPlayerListener(object : AudioPlayer.PlayerListener {
            override fun onPositionChanged(fileName: String?, position: Long, playState: Int, isMax: Boolean) {
                //背景音乐播放回调
                if (firstBeatPending) {
                    DebugLog.debug("第一帧音频和开始相差：" + (System.currentTimeMillis() - playStartTime))
                    firstBeatPending = false
                    runOnUiThread {
                    }
                } else {
                    DebugLog.debug("准备播放一帧伴奏：" + (position - accompanyPosition))
                    accompanyPosition = position
                }
            }

            override fun onPrepareCheck(path: String?, ready: Boolean, isMainTrack: Boolean): Boolean {
                return true
            }

            override fun onPlayStateChanged(path: String?, playing: Boolean, isMainTrack: Boolean, offset: Long) {
            }

            override fun onPauseOrStop(path: String?, pauseType: Int, isMainTrack: Boolean, lastPts: Long) {
            }

            override fun onFrameWritten(path: String?, timestamp: Long, timeConsume: Long, isMainTrack: Boolean) {
            }
        })
    }

    /**
     * Runs on a worker thread and saves into DJPCache under the URL-derived name plus ".mp". A
     * failure shows a toast and closes the screen. Progress ticks return downloadCancelled. On
     * completion the file path is given to the player, which is marked prepared, on the UI thread.
     */
    private fun downloadAccompanyAudio() {
        downloadCancelled = false
        val activity = getHostActivity()
        val url = accompanyUrl
        DownloadUtil.downloadFile(
            activity,
            url,
            DownloadUtil.getFileName(url) + ".mp",
            "DJPCache",
            false,
            false,
            object : DownloadListener {
                override fun onError(err: String, code: Int, bundle: Bundle?) {
                    Log.e("loadFileError", "loadFileError:" + err)
                    if (downloadCancelled) return
                    runOnUiThread {
                        ToastUtils.show("下载音频失败")
                        finish()
                    }
                }

                override fun onProgress(current: Long, total: Long): Boolean {
                    if (current > 0L && total > 0L) {
                        runOnUiThread {
                        }
                    }
                    return downloadCancelled
                }

                override fun onComplete(path: String, bundle: Bundle?) {
                    Log.e("loadFileComplete", "loadFileComplete:" + path)
                    runOnUiThread {
                        accompanyPlayer?.setDataSource(path)
                        accompanyPlayer?.start2(true)
                    }
                }
            })
    }

    /**
     * Updates the bar and its label together, for example 50 shows "50%" with half of the fill
     * revealed.
     */
    private fun setLoadingProgress(percent: Int) {
        scoreLoading.progress = percent
        tvProgress.text = "$percent%"
    }

    /**
     * Downloads musicImageUrl into the DuoJP folder as MusicStore<millis>.png on a worker thread.
     * imagePath is written there and read back on the UI thread. A non-empty path runs the action
     * named by type, so later shares reuse the file; an empty one shows a download-failure toast.
     */
    private fun shareImageWithType(type: String) {
        if (musicImageUrl.isEmpty()) {
            ToastUtils.show("乐谱图片地址为空！")
            return
        }
        loadingD.show()
        Thread {
            val imageName = ("MusicStore" + System.currentTimeMillis() + ".png")
            imagePath = FileUtil.downloadAndSaveFiles(musicImageUrl, FileUtil.getSDPath(getHostActivity()), "DuoJP", imageName)
            runOnUiThread {
                loadingD.dismiss()
                if (imagePath.isNotEmpty()) {
                    when (type) {
                        "ShareWx" -> shareScoreImage(false)
                        "SharePyq" -> shareScoreImage(true)
                        "Save" -> saveScoreImage()
                    }
                } else {
                    ToastUtils.show("乐谱图片下载失败！")
                }
            }
        }.start()
    }

    /**
     * The label is reset to the play text whenever the enabled state changes, whatever playback
     * state was showing.
     */
    private fun setPlayEnabled(enabled: Boolean) {
        llPlay.isEnabled = enabled
        ivPlay.isEnabled = enabled
        tvPlay.text = "播放"
    }

    /**
     * Sets the field, the icon's selected state and the label. With updateLayout true it also
     * starts or stops the layout, and a start records playStartTime and arms firstBeatPending.
     * Callers reacting to the layout's own stop or completion pass false, because the layout has
     * already stopped.
     */
    private fun setPlayingState(playing: Boolean, updateLayout: Boolean) {
        this.playing = playing
        if (playing) {
            ivPlay.isSelected = true
            tvPlay.text = "停止"
            if (updateLayout) {
                playStartTime = System.currentTimeMillis()
                firstBeatPending = true
                musicNoteLayout.startPlay()
            }
        } else {
            ivPlay.isSelected = false
            tvPlay.text = "播放"
            if (updateLayout) {
                musicNoteLayout.stopPlay()
            }
        }
    }

    /**
     * Called when the device presenter starts a session. It marks the device connected, turns
     * compare and the pre-beat on, and shows the meter.
     */
    private fun enterCompareMode() {
        ivYaGu.isSelected = true
        ivBiDui.isSelected = true
        compareMode = true
        ivYuBei.isSelected = true
        musicNoteLayout.setNeedPreBeat(true)
        ivAudioStatus.visibility = View.VISIBLE
    }

    /**
     * Leaves the pre-beat and metronome selections as they are; only the connection, the compare
     * toggle, the meter and compareMode are reset.
     */
    private fun clearCompareSelection() {
        ivYaGu.isSelected = false
        ivBiDui.isSelected = false
        ivAudioStatus.visibility = View.GONE
        compareMode = false
    }

    /**
     * Meter levels map to frames in bands of about 30: 0 is audio0, 1 to 20 audio1, then 21 to 230
     * across audio2 to audio8, with narrower bands of 231 to 245 for audio9 and 246 to 260 for
     * audio10.
     */
    private fun createLevelDrawable(): LevelListDrawable {
        val levelListDrawable = LevelListDrawable()
        val iconLevel0 = ContextCompat.getDrawable(this, R.drawable.audio0)
        val iconLevel1 = ContextCompat.getDrawable(this, R.drawable.audio1)
        val iconLevel2 = ContextCompat.getDrawable(this, R.drawable.audio2)
        val iconLevel3 = ContextCompat.getDrawable(this, R.drawable.audio3)
        val iconLevel4 = ContextCompat.getDrawable(this, R.drawable.audio4)
        val iconLevel5 = ContextCompat.getDrawable(this, R.drawable.audio5)
        val iconLevel6 = ContextCompat.getDrawable(this, R.drawable.audio6)
        val iconLevel7 = ContextCompat.getDrawable(this, R.drawable.audio7)
        val iconLevel8 = ContextCompat.getDrawable(this, R.drawable.audio8)
        val iconLevel9 = ContextCompat.getDrawable(this, R.drawable.audio9)
        val iconLevel10 = ContextCompat.getDrawable(this, R.drawable.audio10)

        // 数值边界
        levelListDrawable.addLevel(0, 0, iconLevel0)
        levelListDrawable.addLevel(1, 20, iconLevel1)
        levelListDrawable.addLevel(21, 50, iconLevel2)
        levelListDrawable.addLevel(51, 80, iconLevel3)
        levelListDrawable.addLevel(81, 110, iconLevel4)
        levelListDrawable.addLevel(111, 140, iconLevel5)
        levelListDrawable.addLevel(141, 170, iconLevel6)
        levelListDrawable.addLevel(171, 200, iconLevel7)
        levelListDrawable.addLevel(201, 230, iconLevel8)
        levelListDrawable.addLevel(231, 245, iconLevel9)
        levelListDrawable.addLevel(246, 260, iconLevel10)
        return levelListDrawable
    }

    /**
     * The first entry is used when Play is disabled and not selected, the second when it is
     * enabled and idle, and the third when it is enabled and selected while playing. A disabled,
     * selected button matches none of the three entries.
     */
    private fun createPlayIconDrawable(): StateListDrawable {
        val stateList = StateListDrawable()
        stateList.addState(intArrayOf(-android.R.attr.state_enabled, -android.R.attr.state_selected), ContextCompat.getDrawable(this, R.drawable.rhythm_bofang_hui))
        stateList.addState(intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_selected), ContextCompat.getDrawable(this, R.drawable.rhythm_bofang_lan))
        stateList.addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_selected), ContextCompat.getDrawable(this, R.drawable.rhythm_tingzhi))
        return stateList
    }

    /**
     * Fills the bottom strip with a single right-aligned rounded exit button; the strip is
     * clickable and focusable so touches on its empty area stop there.
     */
    private fun buildPlayingTab() {
        val p = ParamsUtil.getInstance14()
        val f = CreateViewUtil.getLazyInstance()
        val m = HashMap<Int, Int>()
        playTab = LinearLayout(getHostActivity()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END or Gravity.CENTER_VERTICAL
            m[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
            p.setRelativeRules(this, p.matchParent(), p.scaleY(150.0f), m)
            setBackgroundColor(-1)
            setClickable(true)
            setFocusable(true)
            rootV.addView(this)
        }
        btnPlaying = LinearLayout(getHostActivity()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER
            val n = p.linearType()
            p.setFullMarginParams(
                n,
                this,
                p.scaleX(220.0f),
                p.scaleY(68.0f),
                p.zero(),
                p.zero(),
                p.scaleX(59.0f),
                p.zero()
            )
            background = CommonUtils.createRoundDrawable(
                -11303684,
                -11303684,
                p.dimen(34.0f),
                p.scaleHeight(1.0f),
                -12416270,
                -12416270
            )
            playTab.addView(this)
        }
        AppCompatImageView(getHostActivity()).apply {
            p.setMarginParams(p.linearType(), this, p.scaleY(30.0f), p.scaleY(30.0f), p.zero(), p.zero())
            setImageResource(R.drawable.rhythm_tuichu)
            btnPlaying.addView(this)
        }
        f.createTextView(getHostActivity(), -1, p.dimen(24.0f), null).also {
            tvPlaying = it
            p.setMarginParams(p.linearType(), tvPlaying, p.wrapContent(), p.matchParent(), p.scaleX(15.0f), p.zero())
            tvPlaying.gravity = Gravity.CENTER_VERTICAL
            tvPlaying.text = "退出"
            btnPlaying.addView(tvPlaying)
        }
    }

    //region 生命周期

    override fun onPause() {
        // Clearing resumed makes handleNoteInput drop device input while the screen is in the
        // background.
        super.onPause()
        resumed = false
        midiPresenter.setActive(false)
    }

    /**
     * Tells the presenter the screen is in the foreground, links the device if none is linked and
     * rescans devices. It subscribes to the sound engine on the first resume, and again on any
     * later resume after a release has cleared midiInitialized.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        midiPresenter.setActive(true)
        DebugLog.info("audio", "onResume  getDeviceOnLink:" + midiPresenter.isLinked())
        if (!midiPresenter.isLinked()) {
            midiPresenter.checkDevice()
        }
        midiPresenter.resumeDevice()
        // 首次进入或尚未初始化时订阅音源事件
        if (isFirstResume) {
            subscribeMidiEvents()
            isFirstResume = false
        } else if (!midiInitialized) {
            subscribeMidiEvents()
        }
    }

    /**
     * Handles string events on the main thread. EB_RhythmMusicInit re-subscribes when needed.
     * EB_RhythmMusicUnInit releases the engine and resets MIDI, compare mode, playback, the bottom
     * tab and the beat toggles, while the screen stays open. EB_RhythmMusicAgain reopens the
     * countdown when Play is enabled and compare mode is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        when (event) {
            "EB_RhythmMusicInit" -> {
                if (!midiInitialized) {
                    subscribeMidiEvents()
                }
            }
            "EB_RhythmMusicUnInit" -> {
                MusicSoundManager.getInstance().release("RhythmMusicScoreDetailAct")
                midiInitialized = false

                disconnectMidiPresenter()
                clearCompareSelection()

                setPlayingState(false, false)
                bottomTab.visibility = View.VISIBLE
                playTab.visibility = View.GONE

                ivJiePai.isSelected = false
                ivYuBei.isSelected = false
                musicNoteLayout.setNeedBeatSound(false)

            }
            "EB_RhythmMusicAgain" -> {
                if (llPlay.isEnabled && compareMode) {
                    showCountdownDialog()
                }
            }
        }
    }
    //endregion
}
