/*
 * Builds the rhythm hub's screen in code and runs one practice bar through editing, playback, pad
 * scoring and saving. The views must exist from getContentView before initView seeds the bar and
 * starts the background note-list build, the VIP level fetch and the drum track load, and
 * midiPresenter from initLoadingData must exist before initData wires the click, layout and pad
 * listeners to it. Layout events lead to editBar, a play reset or onPlayComplete, which scores the
 * knocks through MusicSoundManager and hands them to uploadPractice; saveBar uploads a picture of
 * the bar first and then calls addSection. MusicNoteStore is shared with the note-list thread, so
 * both uses in this class lock on it, and initialized tracks whether the sound engine is loaded
 * across onResume, onDestroy and the EventBus strings.
 */
package mcom.jduo.note.act

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel
import com.dalnevo.musicnotelibrary.MusicNoteBarLayout
import com.dalnevo.musicnotelibrary.MusicNoteLinkOutRecordModel
import com.dalnevo.musicnotelibrary.MusicNoteRootLayout
import com.dalnevo.musicnotelibrary.MusicNoteStore
import com.dalnevo.musicnotelibrary.MusicScrollLayout
import com.dalnevo.musicnotelibrary.MusicSoundManager
import com.google.gson.Gson
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.cloud.CosUploader
import com.valtarex.musicnote.ids.RhythmPresets
import com.valtarex.net.RhythmNetApi
import com.valtarex.net.RhythmNoteLoader
import com.valtarex.rhythm.bean.NoteListData
import com.valtarex.rhythm.bean.SectionListBean
import com.valtarex.rhythm.bean.TypeThree
import com.valtarex.rhythm.presenter.RhythmPresenter
import com.valtarex.rhythm.presenter.SectionPresenter
import com.valtarex.rhythm.presenter.VipDialogs
import com.valtarex.rhythm.view.RhythmSelectDialog
import com.valtarex.rhythm.view.RhythmSpeedDialog
import com.valtarex.rhythm.view.UsbDevicePopup
import com.valtarex.rhythm.view.YfPopup
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.LoadingOverlay
import com.valtarex.views.viewd.OptionDialog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.JsonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.MyProgressSeekBar
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * Rhythm practice hub. It shows one practice bar of the chosen series (2: 4/4, 3: 12/8) that the
 * bar editor fills, plays it with the metronome and drum sounds, scores it against the knocks of a
 * connected USB drum pad and saves it to "my bars". From here the user reaches my bars (and from
 * there scores and composing) and the knock challenge. It also writes the note lists the bar
 * editors read (DJPCache/rhythm_up.txt and rhythm_down.txt) from the note store's patterns.
 */
@Route(path = "/jduo/RhythmAct")
class RhythmAct : BaseActivity(), View.OnClickListener {
    /**
     * Static hooks that act on a hub passed in, plus the note-list builder that the background
     * thread in prepareNoteLists calls under the store lock.
     */
    companion object {
        /**
         * Also the owner key given to MusicSoundManager init and release, so the hub releases
         * exactly the hold it took.
         */
        private const val TAG = "RhythmAct"

        /** The disconnect choice of the pad dialog: the pad stops being listened to. */
        @JvmStatic
        fun stopMidiListeningFrom(act: RhythmAct) {
            act.midiPresenter.pauseLink()
            // Leaving compare mode also clears ivPad's selection and turns the pre-beat off for
            // the next round.
            act.leaveCompareMode()
        }

        @JvmStatic
        fun resetPlayButtonsFrom(act: RhythmAct) {
            // Passing true stops the layout as well, not just the play flag and the button label.
            act.setPlaying(false, true)
        }

        /** The connect choice: the current link is dropped and made again to the chosen pad. */
        @JvmStatic
        fun callStopMidi(act: RhythmAct) {
            act.midiPresenter.pauseLink()
            act.midiPresenter.resumeLink()
        }

        /** Groups 1-2 of the note store make the low list, 3-4 the mid one, 5-6 the high one. */
        @JvmStatic
        fun buildNoteLists(orientation: Int): NoteListData {
            // Collects two neighbouring store groups of one series, from and from + 1; for example
            // from = 3 reads groups 3 and 4, each from index 0 until the store throws.
            fun group(series: Int, from: Int): MutableList<MusicNoteArrayModel> {
                val list = ArrayList<MusicNoteArrayModel>()
                for (g in from..from + 1) {
                    var i = 0
                    while (true) {
                        // A group ends where the store throws for the index past its last pattern.
                        val m = try {
                            MusicNoteStore.getInstance().getPresetNoteArrayByIndex(series, g, i++, orientation)
                        } catch (e: IndexOutOfBoundsException) {
                            // A null from the store also ends the group, through the elvis break
                            // below.
                            null
                        } ?: break
                        // A model whose id is already in the list is skipped, so a pattern
                        // repeated within or across the two groups is kept once, at its first
                        // position.
                        if (list.none { it.id == m.id }) list.add(m)
                    }
                }
                return list
            }
            // Series 3 fills the first TypeThree and series 2 the second; in each, groups 5-6 are
            // passed first, then 1-2, then 3-4.
            return NoteListData(
                TypeThree(group(3, 5), group(3, 1), group(3, 3)),
                TypeThree(group(2, 5), group(2, 1), group(2, 3))
            )
        }
    }

    /**
     * Created in initLoadingData with the hub itself; initData sets its listener and the companion
     * hooks reach it from outside.
     */
    lateinit var midiPresenter: RhythmPresenter
    /** Note ids picked in the bar editor and not saved yet, by RhythmNoteLoader pref key. */
    var fourTrapDataMap: HashMap<String, String>? = HashMap()
    /** The ids the bar editor filters with: the saved ones overlaid with the unsaved picks. */
    var configIdMap: MutableMap<String?, String?>? = null

    private lateinit var rootLayout: LinearLayout
    private lateinit var btnBack: AppCompatImageView
    private lateinit var tvType: AppCompatTextView
    private lateinit var tvSpeed: AppCompatTextView
    private lateinit var ivJiePai: AppCompatImageView
    private lateinit var ivPad: AppCompatImageView
    private lateinit var musicNoteLayout: MusicNoteRootLayout
    private lateinit var jpqVolume: MyProgressSeekBar
    private lateinit var drumVolume: MyProgressSeekBar
    private lateinit var tvPlay: AppCompatTextView
    private lateinit var tvSave: AppCompatTextView
    private lateinit var tvMineSection: AppCompatTextView
    private lateinit var tvChallenge: AppCompatTextView
    private lateinit var loadingDialog: LoadingOverlay
    private lateinit var cosManager: CosUploader

    /**
     * Series of the practice bar, 2 or 3; any value other than 2 takes the series-3 rest and beat
     * type 2 in resetPracticeBar. Sent as Group when saving or scoring.
     */
    private var noteType = 2
    /**
     * Level of the bar: 1 after a series change, then whatever the editor returns; editBar checks
     * it against vipLevels.
     */
    private var beatLevel = 1
    /**
     * Row head style of the bar, 0 after a reset and saved as Style.
     */
    private var styleIndex = 0
    /**
     * Speed kept as text, 60 by default; parsed for the layout and for the Speed and SpeedNum
     * fields.
     */
    private var speedText = "60"
    /**
     * True once the sound engine reported a ready type; play is refused until then, and every
     * release clears it.
     */
    private var initialized = false
    /**
     * Mirrors the play button; while true, type, speed and bar edits are refused.
     */
    private var playing = false
    /**
     * Set while the pad link is up; only then are knocks passed on and rounds scored.
     */
    private var compareMode = false
    /**
     * Knocks arriving while the hub is paused are dropped.
     */
    private var resumed = false
    /**
     * Filled together on the UI thread when prepareNoteLists finishes; editBar refuses to open
     * while noteListUp is still null.
     */
    private var noteListUp: NoteListData? = null
    private var noteListDown: NoteListData? = null
    /**
     * Both drum fields are written on the UI thread from the drum track load; an editor opened
     * before it returns gets null here and an empty list below.
     */
    private var trapMap: HashMap<String, ArrayList<MusicNoteArrayModel>>? = null
    private var drumBars: List<List<MusicNoteArrayModel>> = ArrayList()
    /**
     * Levels that need VIP, from the server config; empty until it answers, so contains is false
     * for every level before then.
     */
    private val vipLevels = mutableListOf<Int>()
    /**
     * The bar the open editor works on; applyBar writes into it and clears it.
     */
    private var selectedBar: MusicNoteBarLayout? = null

    override fun getLayoutId(): Int = 0

    /**
     * Builds the screen top to bottom: header, controls row, the note layout taking the remaining
     * height through weight 1, then the bottom buttons. row() appends each row to rootLayout as it
     * is made, so the call order is the on-screen order.
     */
    override fun getContentView(): View {
        val p = ParamsUtil.getInstance14()
        val d = CreateViewUtil.getLazyInstance()
        rootLayout = LinearLayout(hostActivity)
        rootLayout.orientation = LinearLayout.VERTICAL
        rootLayout.setBackgroundColor(Color.parseColor("#dee1e5"))

        val header = row(p, 100f, Color.WHITE)
        btnBack = AppCompatImageView(hostActivity)
        btnBack.setImageResource(R.drawable.fanhui_c)
        btnBack.setPadding(p.getScaledHeight(20f), p.getScaledHeight(25f), p.getScaledHeight(20f), p.getScaledHeight(25f))
        p.applyLinearLayoutParams(btnBack, p.getScaledHeight(90f), p.matchParent, p.noMargin, p.noMargin, p.noMargin, p.noMargin)
        header.addView(btnBack)
        val title = d.createTextView(hostActivity, 0xff333752.toInt(), p.scaleWidth(34f), null)
        title.text = getString(R.string.rhythm_act1)
        title.gravity = Gravity.CENTER_VERTICAL
        // The title takes the leftover width through weight 1, which pushes tvType and ivPad to
        // the right end of the header.
        p.applyLinearWeightParams(title, 0, p.matchParent, 1f)
        header.addView(title)
        tvType = button(header, "二系列音符")
        ivPad = AppCompatImageView(hostActivity)
        // ivPad's selected state, set by enterCompareMode and leaveCompareMode, picks between the
        // two drawables of the selector.
        ivPad.setImageDrawable(d.createSelectorDrawable(hostActivity, R.drawable.rhythm_yagudian_duankai, R.drawable.rhythm_yagudian_lianjie))
        p.applyLinearLayoutParams(ivPad, p.getScaledHeight(80f), p.getScaledHeight(80f), p.getScaledHeight(20f), p.noMargin, p.getScaledHeight(20f), p.noMargin)
        header.addView(ivPad)

        val controls = row(p, 100f, Color.parseColor("#f8f8f8"))
        label(controls, "速度")
        tvSpeed = button(controls, speedText)
        label(controls, "节拍器")
        ivJiePai = AppCompatImageView(hostActivity)
        // ivJiePai's selected state is the metronome switch; onClick flips it and passes it to
        // setNeedBeatSound.
        ivJiePai.setImageDrawable(d.createSelectorDrawable(hostActivity, R.drawable.switch_guanbi, R.drawable.switch_kaiqi))
        p.applyLinearLayoutParams(ivJiePai, p.getScaledHeight(90f), p.getScaledHeight(50f), p.getScaledHeight(10f), p.noMargin, p.noMargin, p.noMargin)
        controls.addView(ivJiePai)
        label(controls, "节拍器音量")
        jpqVolume = volumeBar(controls, p)
        label(controls, "鼓音量")
        drumVolume = volumeBar(controls, p)

        musicNoteLayout = MusicNoteRootLayout(hostActivity)
        musicNoteLayout.setBackgroundColor(Color.WHITE)
        p.applyLinearWeightParams(musicNoteLayout, p.matchParent, 0, 1f)
        rootLayout.addView(musicNoteLayout)

        val bottom = row(p, 120f, Color.parseColor("#f8f8f8"))
        bottom.gravity = Gravity.CENTER
        tvPlay = button(bottom, "播放")
        tvSave = button(bottom, "保存小节")
        tvMineSection = button(bottom, "我的小节")
        tvChallenge = button(bottom, "敲击挑战")
        return rootLayout
    }

    /**
     * Makes a full-width horizontal row of the scaled height and appends it to rootLayout before
     * returning it.
     */
    private fun row(p: ParamsUtil, height: Float, color: Int): LinearLayout {
        val row = LinearLayout(hostActivity)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        row.setBackgroundColor(color)
        p.applyLinearLayoutParams(row, p.matchParent, p.getScaledHeight(height), p.noMargin, p.noMargin, p.noMargin, p.getScaledHeight(1f))
        rootLayout.addView(row)
        return row
    }

    private fun label(parent: LinearLayout, text: String) {
        val p = ParamsUtil.getInstance14()
        val tv = CreateViewUtil.getLazyInstance().createTextView(hostActivity, 0xff73737d.toInt(), p.scaleWidth(24f), null)
        tv.text = text
        p.applyLinearLayoutParams(tv, p.wrapContent, p.wrapContent, p.getScaledHeight(30f), p.noMargin, p.getScaledHeight(10f), p.noMargin)
        parent.addView(tv)
    }

    /**
     * Each button registers the activity as its click listener here, so onClick dispatches by view
     * identity; tvPlay's label is later swapped by setPlaying.
     */
    private fun button(parent: LinearLayout, text: String): AppCompatTextView {
        val p = ParamsUtil.getInstance14()
        val tv = CreateViewUtil.getLazyInstance().createTextView(hostActivity, Color.WHITE, p.scaleWidth(26f), null)
        tv.text = text
        tv.gravity = Gravity.CENTER
        tv.setPadding(p.getScaledHeight(24f), 0, p.getScaledHeight(24f), 0)
        tv.background = GradientDrawable().apply {
            setColor(Color.parseColor("#868fbf"))
            cornerRadius = p.scaleWidth(34f)
        }
        p.applyLinearLayoutParams(tv, p.wrapContent, p.getScaledHeight(68f), p.getScaledHeight(20f), p.noMargin, p.noMargin, p.noMargin)
        tv.setOnClickListener(this)
        parent.addView(tv)
        return tv
    }

    /**
     * Both bars run from 0 to 100 and start full; the listeners set in initData carry the changes.
     */
    private fun volumeBar(parent: LinearLayout, p: ParamsUtil): MyProgressSeekBar {
        val bar = MyProgressSeekBar(hostActivity)
        bar.setMaxProgress(100)
        bar.setCurProgress(100)
        bar.setProgressH(p.getScaledHeight(8f), p.scaleWidth(4f))
        p.applyLinearLayoutParams(bar, p.getScaledHeight(200f), p.getScaledHeight(60f), p.noMargin, p.noMargin, p.noMargin, p.noMargin)
        parent.addView(bar)
        return bar
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Registered first so onMessageEvent hears the other rhythm screens; onDestroy
        // unregisters.
        EventBus.getDefault().register(this)
        // These lateinit members must exist before initView, initData, saveBar and onResume touch
        // them.
        loadingDialog = LoadingOverlay(hostActivity)
        cosManager = CosUploader(hostActivity)
        cosManager.init(hostActivity, "COS_BUCKET_PLACEHOLDER")
        midiPresenter = RhythmPresenter(this)
    }

    /**
     * Sets beat type and speed, then seeds the bar of rests, whose reset sets the beat type again
     * from noteType; the three loads after it run without blocking this call.
     */
    override fun initView() {
        musicNoteLayout.setBeatType(1)
        musicNoteLayout.setSpeed(CommonUtils.parseDoubleSafe(speedText))
        resetPracticeBar()
        prepareNoteLists()
        loadVipLevels()
        RhythmPresets.getInstance().loadDrumTracks(object : RhythmPresets.DrumTracksCallback {
            override fun onTracksLoaded(drumBaseTrackList: ArrayList<ArrayList<MusicNoteArrayModel>>) {
                // The drum callbacks switch to the UI thread before assigning, so both fields are
                // only written there.
                runOnUiThread { drumBars = drumBaseTrackList }
            }

            override fun onMapLoaded(baseTrackList: HashMap<String, ArrayList<MusicNoteArrayModel>>) {
                runOnUiThread { trapMap = baseTrackList }
            }
        })
    }

    override fun initData() {
        // tvType and tvSpeed already got this listener in button(); setting it again keeps the
        // same handler.
        listOf(btnBack, tvType, tvSpeed, ivJiePai, ivPad).forEach { it.setOnClickListener(this) }
        jpqVolume.setMyProgressSeekBarListener(MetronomeVolumeListener())
        drumVolume.setMyProgressSeekBarListener(DrumVolumeListener())
        // Event 127 is handed to editBar with its data as the bar tag, 102 only resets the play
        // flag and label since updateLayout is false, and 106 ends a round in onPlayComplete;
        // every event returns true.
        musicNoteLayout.setOutListener { what, data, _ ->
            when (what) {
                127 -> runOnUiThread { editBar(data) }
                102 -> runOnUiThread { setPlaying(false, false) }
                106 -> runOnUiThread { onPlayComplete() }
            }
            true
        }
        // The pad's link drives compare mode; its knocks are checked against the playing bar.
        midiPresenter.setListener(object : SectionPresenter {
            override fun start() {
                runOnUiThread { enterCompareMode() }
            }

            override fun submit(phoneNum: String, codeNum: String) {
                runOnUiThread {
                    // A knock passes only while the hub is resumed, a round is playing and compare
                    // mode is on; a null scrollLayout drops it too.
                    if (resumed && playing && compareMode) musicNoteLayout.scrollLayout?.onUserKnock(phoneNum, codeNum)
                }
            }

            override fun stop() {
                runOnUiThread { leaveCompareMode() }
            }
        })
    }

    /** One bar of rests in the up and down rows of the current series. */
    private fun resetPracticeBar() {
        val store = MusicNoteStore.getInstance()
        // The store is shared with the note-list builder thread, so its use is serialised.
        val bar: List<List<MusicNoteArrayModel>> = synchronized(store) {
            // Inverted is set to true before the rests are read; prepareNoteLists sets it per
            // orientation under the same lock, so neither sees the other's setting.
            store.setInverted(true)
            // Series 2 uses the pattern at group 2 index 0 and any other series the one at group 1
            // index 7; o is the orientation, 1 for the up row and -1 for the down row.
            val rest = { o: Int -> store.getPresetNoteArrayByIndex(noteType, if (noteType == 2) 2 else 1, if (noteType == 2) 0 else 7, o) }
            // Two rows, up then down, each of four copies of the same rest.
            arrayListOf(ArrayList(List(4) { rest(1) }), ArrayList(List(4) { rest(-1) }))
        }
        musicNoteLayout.setBeatType(if (noteType == 2) 1 else 2)
        // The layout gets a list of one bar, each bar a list of rows, and drops whatever bar was
        // there before.
        musicNoteLayout.setBarListMAndReset(listOf(bar), true)
        // Only the style resets here; showTypePopup resets beatLevel itself, while initView keeps
        // its initial 1.
        styleIndex = 0
    }

    /** The note lists are cached once; RhythmCreateAct reads the same files. */
    private fun prepareNoteLists() {
        val baseDir = FileUtils.getCachePathFor(hostActivity, "DJPCache") + "/"
        // Building and parsing run on a plain thread; results reach the fields through
        // runOnUiThread, and a failure on either file toasts the message and leaves both lists
        // null.
        Thread {
            try {
                val gson = Gson()
                val files = listOf(File(baseDir + "rhythm_up.txt") to 1, File(baseDir + "rhythm_down.txt") to -1)
                val lists = files.map { (file, orientation) ->
                    if (!file.exists() || file.length() == 0L) {
                        val store = MusicNoteStore.getInstance()
                        val lists = synchronized(store) {
                            // Orientation 1 builds the up file uninverted and -1 the down file
                            // inverted; the lock keeps resetPracticeBar from changing the flag
                            // mid-build.
                            store.setInverted(orientation < 0)
                            buildNoteLists(orientation)
                        }
                        file.parentFile?.mkdirs()
                        file.writeText(gson.toJson(lists))
                    }
                    // Both paths read back from the file, so a fresh build also goes through Gson
                    // before completeLevels.
                    completeLevels(gson.fromJson(file.readText(), NoteListData::class.java))
                }
                runOnUiThread {
                    // Index 0 is the up file and index 1 the down file, in the order of files.
                    noteListUp = lists[0]
                    noteListDown = lists[1]
                }
            } catch (ex: Exception) {
                runOnUiThread { ToastUtils.showBlackToast("加载音符资源异常:" + ex.message) }
            }
        }.start()
    }

    /** The files hold each level's own groups; a level also offers the easier levels' groups. */
    private fun completeLevels(data: NoteListData): NoteListData {
        // Order matters: mid is prefixed with low first, then high with the grown mid. Example:
        // low [a], mid [b], high [c] gives mid [a, b] and high [a, b, c]. The lists are changed in
        // place and ids are not de-duplicated.
        for (t in listOf(data.typeTwo, data.typeThree)) {
            t.midNoteList.addAll(0, t.lowNoteList)
            t.highNoteList.addAll(0, t.midNoteList)
        }
        return data
    }

    /**
     * Expects data as a JSON string with a levels array; for example {"levels":[2,3]} marks levels
     * 2 and 3 as VIP. A nonzero code, an empty or non-string body, a missing array or a failure
     * leaves vipLevels as it was.
     */
    private fun loadVipLevels() {
        val params = HashMap<String, Any>()
        params["Key"] = "RhythmLevelVipAstrict"
        RhythmNetApi.getRhythmConfig(params, { data: BaseNetModel<*>? ->
            val body = data?.data
            if (data?.code == 0 && body is String && body.isNotEmpty()) {
                val levels = JSONObject(body).optJSONArray("levels")
                if (levels != null) {
                    vipLevels.clear()
                    for (i in 0 until levels.length()) vipLevels.add(levels.optInt(i))
                }
            }
        }, { _: Int, _: String? -> })
    }

    private fun loadSound() {
        loadingDialog.show()
        // Any callback type dismisses the overlay; only 108 and 1081 set initialized, and any
        // later type clears it again.
        MusicSoundManager.getInstance().init(this, TAG) { type, _, _ ->
            runOnUiThread {
                loadingDialog.dismiss()
                initialized = type == 108 || type == 1081
            }
            true
        }
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // Sound is loaded only when not ready, so coming back after another screen released it
        // reloads it here.
        if (!initialized) loadSound()
        midiPresenter.setActive(true)
        // The device check runs only when no link is up; resumeDevice runs every time.
        if (!midiPresenter.isLinked()) midiPresenter.checkDevice()
        midiPresenter.resumeDevice()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        // A running round is stopped along with the layout, so playback does not go on behind
        // another screen.
        if (playing) setPlaying(false, true)
        // Pairs with setActive(true) in onResume.
        midiPresenter.setActive(false)
    }

    override fun onDestroy() {
        // Unregisters before super; then the engine held under TAG is released, initialized
        // cleared and the presenter destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        MusicSoundManager.getInstance().release(TAG)
        initialized = false
        midiPresenter.destroy()
    }

    override fun onBackPressed() {
        confirmExit()
    }

    /** Unsaved note picks are offered for saving before the hub closes. */
    private fun confirmExit() {
        // A null or empty map means no picks are pending, so the hub closes at once.
        if (fourTrapDataMap.isNullOrEmpty()) {
            finish()
            return
        }
        val dialog = OptionDialog(this)
        dialog.setContent("是否保存本次选择的音符？")
        dialog.setOptions(listOf("不保存", "保存"), listOf(1, 0))
        dialog.setOptionClickListener(OptionSelectHandler("保存", this, dialog))
        dialog.show()
    }

    override fun onClick(v: View) {
        // A repeat click inside the 500 window is ignored for every view here.
        if (CommonUtils.isRepeatClick1(500)) return
        when (v) {
            btnBack -> confirmExit()
            tvType -> if (playing) ToastUtils.showBlackToast("播放时不能切换节奏型") else showTypePopup()
            tvSpeed -> if (playing) ToastUtils.showBlackToast("播放时不能调整速度") else showSpeedDialog()
            ivJiePai -> {
                ivJiePai.isSelected = !ivJiePai.isSelected
                musicNoteLayout.setNeedBeatSound(ivJiePai.isSelected)
            }
            ivPad -> showPadDialog()
            // Toggles play; before the engine is ready only a loading toast shows.
            tvPlay -> if (!initialized) ToastUtils.showBlackToast(getString(R.string.data_loading)) else setPlaying(!playing, true)
            tvSave -> saveBar()
            tvMineSection -> {
                // This post also reaches the hub's own onMessageEvent on the main thread, so the
                // round stops and the engine is released before the next screen opens.
                EventBus.getDefault().post("EB_RhythmSectionUnInit")
                // A bar opened there comes back as result 999 (onActivityResult).
                ARouter.getInstance().build("/jduo/RhythmMineSectionAct").navigation(this, 1)
            }
            tvChallenge -> {
                EventBus.getDefault().post("EB_RhythmSectionUnInit")
                // No result is expected back from the challenge screen.
                ARouter.getInstance().build("/jduo/RhythmChallengeAct").navigation()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // onActivityResult does not check requestCode 1; a missing extra or a value of another
        // type gives null and nothing happens.
        val bean = data?.getSerializableExtra("SectionData") as? SectionListBean.DataBean
        if (resultCode == 999 && bean != null) loadSection(bean)
    }

    /** A bar opened in "my bars" becomes the practice bar, with its series, level, style and speed. */
    private fun loadSection(bean: SectionListBean.DataBean) {
        val content = bean.content ?: ""
        // A bar is saved as its tracks; a one-track bar may be a plain list of notes.
        val flat = JsonUtils.jsonToList(content, MusicNoteArrayModel::class.java)
        // A non-empty flat parse wins and becomes a single track; otherwise the nested parse is
        // used. An empty bar of either shape ends with a toast and no state change.
        val bar: List<List<MusicNoteArrayModel>> = if (flat.isNotEmpty()) arrayListOf(flat) else JsonUtils.jsonToNestedList(content, MusicNoteArrayModel::class.java)
        if (bar.isEmpty()) {
            ToastUtils.showBlackToast("小节数据为空")
            return
        }
        // Missing fields fall back to series 2, level 1, style 0 and speed 60.
        noteType = bean.group ?: 2
        beatLevel = bean.level ?: 1
        styleIndex = bean.style ?: 0
        speedText = (bean.speed ?: 60).toString()
        tvType.text = if (noteType == 3) "三系列音符" else "二系列音符"
        tvSpeed.text = speedText
        musicNoteLayout.setBeatType(if (noteType == 2) 1 else 2)
        musicNoteLayout.setSpeed(CommonUtils.parseDoubleSafe(speedText))
        musicNoteLayout.setBarListMAndReset(listOf(bar), true)
    }

    /**
     * updateLayout false is used when the layout itself reported the stop (events 102 and 106);
     * true also starts or stops the layout.
     */
    fun setPlaying(play: Boolean, updateLayout: Boolean) {
        playing = play
        tvPlay.text = if (play) "停止" else "播放"
        if (updateLayout) {
            if (play) musicNoteLayout.startPlay() else musicNoteLayout.stopPlay()
        }
    }

    /**
     * Reached only from the presenter's start callback; lights ivPad and turns the pre-beat on.
     */
    private fun enterCompareMode() {
        compareMode = true
        ivPad.isSelected = true
        musicNoteLayout.setNeedPreBeat(true)
    }

    fun leaveCompareMode() {
        compareMode = false
        ivPad.isSelected = false
        musicNoteLayout.setNeedPreBeat(false)
    }

    private fun showPadDialog() {
        // With no device found only a toast shows and no popup opens.
        val device = midiPresenter.getDevice()
        if (device == null) {
            ToastUtils.showWithIcon("未检测到智能哑鼓垫，请先把智能哑鼓垫的连线插在手机上", R.drawable.dd_msg_msg_tanhao)
            return
        }
        // The popup opens with ivPad's selection, which is set exactly while compare mode is on.
        UsbDevicePopup(this).setDevice(device).setSelected(ivPad.isSelected)
            .setConfirmListener(DeviceSelectHandler(getString(R.string.rhythm_act35), this, getString(R.string.rhythm_act36)))
            .apply { loadDevices() }.show()
    }

    private fun showTypePopup() {
        // The popup reports a position that becomes noteType directly; picking the current one
        // does nothing. A change resets the level to 1 and the bar to rests, dropping any edited
        // bar.
        YfPopup(this, false).setSelectedIndex(noteType).setListener(object : YfPopup.OnTextSelectListener {
            override fun onTextSelected(text: String, selectedIndex: Int, position: Int) {
                if (position == noteType) return
                noteType = position
                beatLevel = 1
                tvType.text = if (noteType == 3) "三系列音符" else "二系列音符"
                resetPracticeBar()
            }
        }).showNearView(tvType, tvType)
    }

    private fun showSpeedDialog() {
        // The speed is split into three wheel digits: "60" pads to "060" and gives 0, 6, 0;
        // takeLast keeps only the last three of a longer text.
        val digits = speedText.padStart(3, '0').takeLast(3).map { it.toString() }
        RhythmSpeedDialog(this).setAnimated(true).setSelected(digits[0], digits[1], digits[2])
            .setOnSelectedListener(object : RhythmSpeedDialog.SpeedSelectListener {
                override fun onSelected(selected: IntArray, selectedText: Array<String?>, dialog: RhythmSpeedDialog) {
                    // Three wheel digits make the speed; 000 falls back to 60.
                    var speed = CommonUtils.parseIntSafe(selectedText.joinToString("") { it ?: "0" })
                    if (speed <= 0) speed = 60
                    // A null wheel entry counts as 0, so 1, 2, 0 gives 120. Unlike the type popup,
                    // a speed change keeps the bar.
                    speedText = speed.toString()
                    tvSpeed.text = speedText
                    musicNoteLayout.setSpeed(speed.toDouble())
                }
            }).show()
    }

    /** A tapped bar opens the bar editor, unless its level needs a VIP membership. */
    private fun editBar(tag: Any?) {
        if (playing) {
            ToastUtils.showBlackToast("播放时不能编辑小节")
            return
        }
        // The tag from the layout event finds the bar view; no match returns quietly.
        val bar = musicNoteLayout.scrollLayout.barContainer.findViewWithTag<View>(tag) as MusicNoteBarLayout? ?: return
        // Stays null until prepareNoteLists finishes, and for good if it failed.
        if (noteListUp == null) {
            ToastUtils.showBlackToast(getString(R.string.aatRhythmEmpty))
            return
        }
        // The gate is asked with whether the current level is in vipLevels; when it answers true,
        // the VIP dialog shows instead of the editor.
        if (VipDialogs.applyVipGate(vipLevels.contains(beatLevel))) {
            VipDialogs.showVipUseDialog(this)
            return
        }
        selectedBar = bar
        val keys = HashMap<String?, String?>()
        // Saved picks for levels 1 to 3 of the current series are loaded first; unsaved picks from
        // fourTrapDataMap then replace any entry with the same key.
        for (level in 1..3) {
            val key = RhythmNoteLoader.buildPrefKey(noteType, level)
            keys[key] = RhythmNoteLoader.loadSavedSelection(hostActivity, noteType, level)
        }
        fourTrapDataMap?.let { keys.putAll(it) }
        configIdMap = keys
        val dialog = RhythmSelectDialog(hostActivity)
        // The editor gets whatever drumBars and trapMap hold right now, which may still be their
        // defaults if the drum load has not returned.
        dialog.setAutoStart(true).setNoteBars(drumBars).setCustomMode(2).setTrapMap(trapMap).setVipLevels(vipLevels)
            .setListener(object : RhythmSelectDialog.NoteSelectListener {
                override fun onReset() {}

                override fun onNoteSelected(mutableLists: List<List<MusicNoteArrayModel>>, resultData1: Int, resultData2: Int, resultData3: Int, dialog: RhythmSelectDialog) {
                    // resultData1 becomes the style and resultData3 the level; resultData2 is not
                    // used.
                    applyBar(mutableLists, resultData1, resultData3)
                }

                override fun onApplyTraps(mutableLists: List<List<MusicNoteArrayModel>>, row: Int, dialog: RhythmSelectDialog) {
                    applyBar(mutableLists, row, dialog.selectedIndex)
                }

                override fun onBarIdReady(defaultNoteIdsStr: String) {
                    // Picks are keyed by series and the editor's selected level; both maps get the
                    // value, and a non-empty fourTrapDataMap makes confirmExit offer saving.
                    val key = RhythmNoteLoader.buildPrefKey(noteType, dialog.selectedIndex)
                    if (fourTrapDataMap == null) fourTrapDataMap = HashMap()
                    fourTrapDataMap!![key] = defaultNoteIdsStr
                    configIdMap?.put(key, defaultNoteIdsStr)
                }

                override fun onLayoutChanged(resultPns: List<IntArray>, resultData: List<List<MusicNoteArrayModel>>, resultInt2: Int, dialog: RhythmSelectDialog) {
                    // A layout change always applies with style 0.
                    applyBar(resultData, 0, resultInt2)
                }
            })
        // The editor starts from the tapped bar's own muiltBarList and row head flag.
        dialog.setNoteGroups(bar.muiltBarList, bar.rowHeadFlag)
        dialog.setModeTitle(noteType, beatLevel)
        dialog.setNoteData(noteListUp, noteListDown)
        dialog.applyKeyMap(configIdMap)
        dialog.show()
    }

    private fun applyBar(lists: List<List<MusicNoteArrayModel>>, style: Int, level: Int) {
        // After the first apply selectedBar is null, so later callbacks from the same editor do
        // nothing.
        val bar = selectedBar ?: return
        styleIndex = style
        beatLevel = level
        // The tapped bar view gets the style and level first, then the reset below replaces the
        // whole bar list.
        bar.rowHeadFlag = style
        bar.setLevel(level)
        // The practice bar is the only bar, so the layout takes it whole.
        musicNoteLayout.setBarListMAndReset(listOf(lists), true)
        selectedBar = null
    }

    /** The practice bar goes to "my bars" with its picture, series, level, style and speed. */
    private fun saveBar() {
        // Only the first bar of the layout is saved, through bars[0] in the upload callback.
        val bars = musicNoteLayout.getAllBarListM()
        if (bars.isNullOrEmpty()) {
            ToastUtils.showBlackToast("小节数据为空")
            return
        }
        loadingDialog.show()
        // The bar's card in "my bars" is drawn from the uploaded picture's link (Url).
        val image = ByteArrayOutputStream()
        // The picture comes from the first bar view in the container; PNG ignores the quality
        // value of 100.
        MusicScrollLayout.captureBarBitmap(musicNoteLayout.scrollLayout.barContainer.getChildAt(0) as MusicNoteBarLayout)
            .compress(Bitmap.CompressFormat.PNG, 100, image)
        // The time in milliseconds gives each upload its own file name; on success addSection runs
        // on the UI thread with the link or an empty one, and on error the overlay closes and
        // nothing is saved.
        cosManager.uploadBytes(image.toByteArray(), cosManager.buildUploadPath("Rhythm"),
            "rhythmSection${System.currentTimeMillis()}.png", null,
            object : CosUploader.SingleUploadListener {
                override fun onSuccess3(url: String?) {
                    runOnUiThread { addSection(bars[0], url ?: "") }
                }

                override fun onError(error: String?, filename: String?) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        ToastUtils.showBlackToast(getString(R.string.basetxt_upload_failed1315))
                    }
                }
            }, null)
    }

    private fun addSection(bar: List<List<MusicNoteArrayModel>>, url: String) {
        val params = HashMap<String, Any>()
        params["UserId"] = UserInfoUtil.getInstanceLazy().userId
        // Content is the Gson list of the bar's tracks, the nested shape loadSection parses back;
        // the other fields are the hub state at save time.
        params["Content"] = Gson().toJson(bar)
        params["Url"] = url
        params["Group"] = noteType
        params["Level"] = beatLevel
        params["Style"] = styleIndex
        params["Speed"] = CommonUtils.parseIntSafe(speedText)
        // Both callbacks close the overlay; a nonzero code shows the server message.
        RhythmNetApi.addSection(params, { data: BaseNetModel<*>? ->
            loadingDialog.dismiss()
            ToastUtils.showBlackToast(if (data?.code == 0) "已保存到我的小节" else data?.message)
        }, { _: Int, msg: String? ->
            loadingDialog.dismiss()
            ToastUtils.showBlackToast(msg)
        })
    }

    /** After a round played with the pad, the knocks are scored and the record is uploaded. */
    private fun onPlayComplete() {
        // Only the flag and label reset here, the layout already stopped; rounds played outside
        // compare mode end without scoring.
        setPlaying(false, false)
        if (!compareMode) return
        loadingDialog.show()
        MusicSoundManager.getInstance().calculateScore(musicNoteLayout.scrollLayout?.userBeatListMT) { type, extra, bundle ->
            runOnUiThread {
                when (type) {
                    -117 -> {
                        loadingDialog.dismiss()
                        // Type -117 closes the overlay and shows extra when it has text.
                        if (!extra.isNullOrEmpty()) ToastUtils.show(extra)
                    }
                    118 -> {
                        @Suppress("UNCHECKED_CAST")
                        uploadPractice(bundle as? List<List<MusicNoteLinkOutRecordModel>>)
                    }
                }
                // The knock markers are cleared after every scoring callback, whatever its type.
                musicNoteLayout.scrollLayout?.knockView?.resetOutPoints(false)
            }
            true
        }
    }

    /**
     * The score is the mean of the track scores (each the mean of its notes' scores, cut to a
     * whole number). A track of rests only counts when it was knocked.
     */
    private fun uploadPractice(records: List<List<MusicNoteLinkOutRecordModel>>?) {
        // With no records the overlay closes and nothing is uploaded.
        if (records.isNullOrEmpty()) {
            loadingDialog.dismiss()
            return
        }
        val bar = musicNoteLayout.getAllBarListM()?.firstOrNull() ?: ArrayList()
        var total = 0
        var counted = 0
        var actualHits = 0
        var shouldHits = 0
        var trainTime = 0.0
        val deal = MusicSoundManager.getInstance().getUserDealInfoList()
        records.forEachIndexed { track, notes ->
            val hits = notes.sumOf { it.userRecordList?.size ?: 0 }
            // A track with no matching bar row counts as all rest.
            val allRest = bar.getOrNull(track)?.all { it.id == "04" || it.id == "04.1" } ?: true
            if (!allRest || hits != 0) {
                // Integer results per track: recordNumber sums of 250 over 3 notes give 83; tracks
                // of 83 and 90 give a score of 173 / 2 = 86.
                total += if (notes.isEmpty()) 0 else (notes.sumOf { it.recordNumber } / notes.size).toInt()
                counted++
            }
            // Actual hits count every track, counted or not.
            actualHits += hits
            deal.getOrNull(track)?.let {
                shouldHits += it.allSoundNum
                // Should-hits add up over the tracks, but trainTime keeps the last track's value.
                trainTime = it.allMusicTime
            }
        }
        // No counted track gives a score of 0 instead of dividing by zero.
        val score = if (counted > 0) total / counted else 0
        val gson = Gson()
        val p = HashMap<String, Any>()
        // PracticeData and BarList are serialised once and reused for the score screen.
        p["PracticeData"] = gson.toJson(records)
        p["MusicId"] = ""
        p["MusicName"] = ""
        p["MusicType"] = "short"
        p["Score"] = score
        p["HomeWorkId"] = ""
        p["BarImage"] = ""
        p["BarList"] = gson.toJson(bar)
        p["MusicList"] = ""
        p["Group"] = noteType
        p["SpeedNum"] = CommonUtils.parseIntSafe(speedText)
        p["TrainTime"] = trainTime.toLong()
        p["ShouldHit"] = shouldHits
        p["ActualHit"] = actualHits
        // On success the score screen opens with the same data, the speed and the returned record
        // id, or an empty id if it is missing.
        RhythmNetApi.instance.addUserScore(p, { bean ->
            loadingDialog.dismiss()
            if (bean.code == 0) {
                ARouter.getInstance().build("/jduo/RhythmScoreAct")
                    .withString("From", "Note")
                    .withString("AiRecordId", bean.data?.getAiRecordId() ?: "")
                    .withString("PracticeData", p["PracticeData"] as String)
                    .withString("BarList", p["BarList"] as String)
                    .withInt("Score", score)
                    .withInt("Group", noteType)
                    .withInt("SpeedNum", CommonUtils.parseIntSafe(speedText))
                    .navigation()
            } else ToastUtils.show(bean.message)
        }, { _, msg ->
            loadingDialog.dismiss()
            ToastUtils.show(msg)
        })
    }

    /**
     * Other rhythm screens ask the hub to free the sound engine while they use it, to take it back
     * when they close, and to practise again from the grade screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        when (event) {
            "EB_RhythmSectionInit" -> if (!initialized) loadSound()
            "EB_RhythmSectionUnInit" -> {
                if (playing) setPlaying(false, true)
                MusicSoundManager.getInstance().release(TAG)
                initialized = false
            }
            "EB_RhythmSectionAgain" -> if (initialized && !playing) setPlaying(true, true)
        }
    }
}
