/*
 * Builds a rhythm-score editor screen in code: a horizontal list of preset bars from the network
 * above a score layout, with speed, metronome, play and "create" controls in a bottom bar. Tapping
 * a list item parses its JSON into bars and appends them to the score. Tapping a bar in the score
 * opens a selection dialog whose result rewrites that bar. The sound bank is loaded on resume or
 * on an EventBus string event, and play and create are enabled only once both the sound is ready
 * and the score holds bars. initLoadingData must run before initView, because loadSectionList
 * shows the loadingDialog created there, and getContentView must run before initView and initData,
 * which use its lateinit views.
 */
package mcom.jduo.note.act

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.musicnote.ids.RhythmPresets
import com.valtarex.net.RhythmNetApi
import com.valtarex.net.RhythmNoteLoader
import com.valtarex.rhythm.adp.RhythmCreateAdp
import com.valtarex.rhythm.bean.EBRhythmCreateData
import com.valtarex.rhythm.bean.NoteListData
import com.valtarex.rhythm.bean.SectionListBean
import com.valtarex.rhythm.presenter.VipDialogs
import com.valtarex.rhythm.view.RhythmSelectDialog
import com.valtarex.rhythm.view.RhythmSpeedDialog
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.LoadingOverlay
import com.google.gson.Gson
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.JsonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel
import com.dalnevo.musicnotelibrary.MusicNoteBarLayout
import com.dalnevo.musicnotelibrary.MusicNoteRootLayout
import com.dalnevo.musicnotelibrary.MusicNoteStore
import com.dalnevo.musicnotelibrary.MusicSoundManager
import com.dalnevo.musicnotelibrary.NoteSizeConfig
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * ARouter opens this screen by this path string, and initLoadingData reads the optional "NoteType"
 * int extra from the launching intent.
 */
@Route(path = "/jduo/RhythmCreateAct")
class RhythmCreateAct : BaseActivity(), View.OnClickListener {
    private lateinit var rootLayout: RelativeLayout
    private lateinit var btnBack: AppCompatImageView
    private lateinit var contentLayout: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var llMusicStore: LinearLayout
    private lateinit var musicNoteLayout: MusicNoteRootLayout
    private lateinit var adapter: RhythmCreateAdp
    private lateinit var tvSpeed: AppCompatTextView
    private lateinit var llPlay: LinearLayout
    private lateinit var ivPlay: AppCompatImageView
    private lateinit var tvPlay: AppCompatTextView
    private lateinit var llCreate: LinearLayout
    private lateinit var ivCreate: AppCompatImageView
    private lateinit var tvCreate: AppCompatTextView
    private lateinit var ivSwitchJiePai: AppCompatImageView

    /**
     * Defaults to 2 and is overwritten from the intent. initView maps 2 to beat type 1 and any
     * other value to 2, buildDefaultBars picks its preset by it, and it is sent as "Group" in the
     * section request and forwarded to the result screen.
     */
    private var noteType = 2
    /**
     * Filled by the drum-track callback on the UI thread. It is handed to the selection dialog
     * only at the moment that dialog is first built.
     */
    private var noteBars: List<List<MusicNoteArrayModel>> = ArrayList()
    /**
     * Level of the last bar the user tapped, or the level reported by the dialog's
     * onLayoutChanged. It feeds the dialog title and the key used by saveDefaultNoteIds.
     */
    private var beatLevel = 3
    private var pendingLevel = 2
    /**
     * Tempo kept as text. It is parsed to a double for the layout, split into three digits for the
     * speed dialog, and parsed to an int with a fallback of 60 for the result screen.
     */
    private var speedText = "60"
    /**
     * Set from the drum-track callback and passed to the dialog when the dialog is built.
     */
    private var fourTrapDataMap: HashMap<String, ArrayList<MusicNoteArrayModel>>? = null
    /**
     * Row-head style of the bar being edited. It is read from the tapped bar, replaced by dialog
     * callbacks, and written back to the bar in applyBarsToLayout.
     */
    private var styleIndex = 0
    /**
     * Bars of the tapped score bar at tap time, given to the dialog so it opens on that bar's
     * current content.
     */
    private var currentBarLists: List<List<MusicNoteArrayModel>>? = null

    /**
     * True only after the sound font reports ready through onNoteReady. Every path that releases
     * the "RhythmCreateAct" sound bank sets it back to false, so the next onResume or init event
     * reloads the sound.
     */
    private var initialized = false
    /**
     * Mirrors the play button state. While true, adding bars from the list and changing the speed
     * are refused.
     */
    private var playing = false
    /**
     * Whether the score holds at least one bar. Together with initialized it decides the button
     * states in updateButtonStates.
     */
    private var hasNotes = false

    // 音符加载相关
    private lateinit var loadingDialog: LoadingOverlay
    /**
     * Parsed from the "up" cache file. The rhythm dialog refuses to open while this is null.
     */
    private var noteListUp: NoteListData? = null
    /**
     * Parsed from the "down" cache file. Unlike the up list, it may stay null and is still passed
     * to the dialog.
     */
    private var noteListDown: NoteListData? = null
    private lateinit var musicNoteConfig: NoteSizeConfig

    /**
     * Built lazily on the first bar tap and reused afterwards, so its listener and the inputs
     * given at build time are set only once.
     */
    private var levelDialog: RhythmSelectDialog? = null
    /**
     * Stays null until the first saveDefaultNoteIds call, so applyKeyMap receives null before
     * then. Keys come from RhythmNoteLoader.buildPrefKey(noteType, beatLevel).
     */
    private var defaultNoteIds: MutableMap<String?, String?>? = null
    /**
     * Levels read from the remote config. The list is cleared and refilled in place, never
     * replaced, and a bar tap consults it before opening the dialog.
     */
    private var vipLevels = mutableListOf<Int>()

    /**
     * Builds the whole view tree programmatically and assigns every lateinit view that later
     * methods touch.
     */
    override fun getContentView(): View {
        val p = ParamsUtil.getInstance()
        val d = CreateViewUtil.getLazyInstance()
        rootLayout = d.createRelativeLayout(hostActivity)
        rootLayout.setBackgroundColor(Color.parseColor("#dee1e5"))
        contentLayout = LinearLayout(hostActivity)
        contentLayout.orientation = LinearLayout.VERTICAL
        // The top margin of 101 clears the 100-high header plus its 1-high divider. The bottom
        // margin of 121 clears the 120-high bottom bar plus the 1-high line placed directly above
        // it.
        p.setParamsWithMargins(p.relativeType(), contentLayout, p.matchParent(), p.matchParent(), p.zero(), p.scaleByHeight(101f), p.zero(), p.scaleByHeight(121f))
        rootLayout.addView(contentLayout)

        // These helpers add their views to rootLayout after contentLayout and assign btnBack,
        // tvSpeed, llPlay, llCreate and the other controls that bindListeners and the enable
        // helpers need.
        buildHeader()
        buildTopControls()

        recyclerView = RecyclerView(hostActivity)
        recyclerView.setBackgroundColor(Color.parseColor("#dee1e5"))

        // The preset list gets a fixed scaled height of 175, and llMusicStore takes the rest of
        // contentLayout for the score.
        p.setParams(p.linearType(), recyclerView, p.matchParent(), p.scaleByHeight(175f), p.zero(), p.zero())
        contentLayout.addView(recyclerView)
        llMusicStore = LinearLayout(hostActivity)
        llMusicStore.setBackgroundColor(Color.parseColor("#ffffff"))
        llMusicStore.orientation = LinearLayout.VERTICAL
        p.setParams(p.linearType(), llMusicStore, p.matchParent(), p.matchParent(), p.zero(), p.zero())
        contentLayout.addView(llMusicStore)

        musicNoteLayout = MusicNoteRootLayout(hostActivity)
        p.setParams(p.linearType(), musicNoteLayout, p.matchParent(), p.matchParent(), p.zero(), p.zero())
        llMusicStore.addView(musicNoteLayout)
        // Preset bars scroll horizontally and are drawn by RhythmCreateAdp, whose click listener
        // is bound in bindListeners.
        recyclerView.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.HORIZONTAL, false)
        adapter = RhythmCreateAdp(hostActivity)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(RvItemDividerVH(0, true, false, p.scaleByHeight(30f), true))
        return rootLayout
    }

    override fun getLayoutId(): Int {
        // The screen is built by getContentView, so no layout resource id is supplied.
        return 0
    }

    override fun initView() {
        // noteType 2 maps to beat type 1, and any other noteType maps to 2; for example NoteType 3
        // from the intent gives setBeatType(2).
        val level = if (noteType == 2) 1 else 2
        musicNoteLayout.setBeatType(level)
        // With the default "60" the layout starts at a speed of 60.0.
        musicNoteLayout.setSpeed(CommonUtils.parseDoubleSafe(speedText))
        // 加载本地节奏
        loadLocalRhythmCache()
        // 加载VIP等级
        loadVipLevels()
        // 列表数据加载
        loadSectionList()
    }


    override fun initData() {
        // Both buttons start disabled. They are re-enabled only through updateButtonStates or
        // onBarsChanged, once sound and bars exist.
        setPlayButtonsEnabled(false)
        setCreateButtonEnabled(false)
        musicNoteConfig = NoteSizeConfig()
        // The horizontal beat scale is set on the config first and reInit is called after it.
        musicNoteConfig.sigleBeatsHScale = 8.0
        musicNoteConfig.reInit()
        // Both callbacks hop to the UI thread before storing their results, so the fields are
        // written on the same thread that reads them when building the dialog.
        RhythmPresets.getInstance().loadDrumTracks(object : RhythmPresets.DrumTracksCallback {
            override fun onMapLoaded(fourTrapDataMap: HashMap<String, ArrayList<MusicNoteArrayModel>>) {
                runOnUiThread {
                    this@RhythmCreateAct.fourTrapDataMap = fourTrapDataMap
                }
            }

            override fun onTracksLoaded(arrayLists: ArrayList<ArrayList<MusicNoteArrayModel>>) {
                runOnUiThread {
                    noteBars = arrayLists
                }
            }
        })
        bindListeners()
    }


    private fun bindListeners() {
        btnBack.setOnClickListener(this)
        tvSpeed.setOnClickListener(this)
        ivSwitchJiePai.setOnClickListener(this)
        llPlay.setOnClickListener(this)
        llCreate.setOnClickListener(this)
        // A single callback from the score layout, dispatched by an integer code. Every branch
        // moves its work to the UI thread, and codes the code does not list are ignored.
        musicNoteLayout.setOutListener { what, data, obj ->
            when (what) {
                // 点击了某个小节
                127 -> {
                    // data is the tag of the bar view. If no child carries that tag the result is
                    // null, and the following lines fall back to style 0 and level 1.
                    selectedBarLayout = musicNoteLayout.scrollLayout.barContainer.findViewWithTag<View>(data) as MusicNoteBarLayout?
                    currentBarLists = selectedBarLayout?.muiltBarList
                    setStyleIndex(selectedBarLayout?.rowHeadFlag ?: 0)
                    val level = selectedBarLayout?.getLevel() ?: 1
                    // beatLevel is updated before the VIP check, so it changes even when the
                    // dialog is not shown.
                    beatLevel = level
                    runOnUiThread {
                        // The gate is given true only when VIP levels have loaded and include this
                        // bar's level, for example levels [3,4] and a bar at level 3. A true
                        // result shows the VIP dialog instead of the rhythm dialog.
                        if (VipDialogs.applyVipGate(vipLevels.isNotEmpty() && vipLevels.contains(level))) {
                            VipDialogs.showVipUseDialog(this)
                        } else {
                            showRhythmDialog()
                        }
                    }
                }

                // 播放结束
                102 -> {
                    // The layout reports playback ended, so only the button and flag are reset,
                    // without calling stopPlay again.
                    runOnUiThread { onPlayStopped() }
                }

                // 小节列表变化
                105 -> {
                    // Re-evaluates the buttons from the layout's current bar list after bars are
                    // added, removed or moved.
                    runOnUiThread { onBarsChanged() }
                }

                106 -> {
                    // Playback failure is handled like a stop: UI and flag reset, no stopPlay
                    // call.
                    runOnUiThread { onPlayFailed() }
                }

                else -> {}
            }
            // The listener reports every code as handled, including ignored ones.
            return@setOutListener true
        }

        adapter.setOnItemClickListener(object : RhythmCreateAdp.OnDataItemClickListener {
            override fun onItemClick(itemData: SectionListBean.DataBean, position: Int) {
                if (!playing) {
                    // The count is checked before adding. For example, 15 existing bars pass and
                    // the whole item is appended, while 16 existing bars show a toast instead.
                    if (musicNoteLayout.getAllBarNum() < 16) {
                        val content = itemData.content ?: ""
                        // Items without a level default to level 1, which is later stored on the
                        // new bar view.
                        val level = itemData.level ?: 1
                        if (content.isNotEmpty()) {
                            val barList: MutableList<List<MusicNoteArrayModel>> = ArrayList()
                            // The content is first tried as a flat note array, which forms one
                            // bar. When the user's multi-rhythm flag is on, a second entry of four
                            // default notes from buildDefaultBars is added with it.
                            val list = JsonUtils.parseList(content, MusicNoteArrayModel::class.java)
                            if (list != null && !list.isEmpty()) {
                                barList.add(list)
                                if (UserInfoUtil.getInstanceLazy().isRhythmMulti()) {
                                    barList.add(buildDefaultBars())
                                }
                            } else {
                                // If the flat parse yields nothing, the content is tried as an
                                // array of arrays, with each inner array becoming one entry of
                                // barList.
                                val listList = JsonUtils.parseNestedList(content, MusicNoteArrayModel::class.java)
                                if (listList != null && !listList.isEmpty()) {
                                    barList.addAll(listList)
                                } else {
                                    ToastUtils.showBlackToast("小节数据为空")
                                }
                            }
                            if (!barList.isEmpty()) {
                                musicNoteLayout.addSingleBarList(barList)
                                val childCount = musicNoteLayout.scrollLayout.barContainer.getChildCount()
                                // The last child of the container is taken to be the bar just
                                // added, so the item's level and style land on it alone.
                                val barView = musicNoteLayout.scrollLayout.barContainer.getChildAt(childCount - 1) as MusicNoteBarLayout
                                barView.setLevel(level)
                                barView.rowHeadFlag = itemData.style ?: 0
                                // This sets the flag without checking initialized.
                                // updateButtonStates still keeps the buttons off until the sound
                                // is ready.
                                hasNotes = true
                                updateButtonStates()
                            }
                        } else {
                            ToastUtils.showBlackToast("小节数据为空")
                        }
                    } else {
                        ToastUtils.showBlackToast("最多只能添加16个小节！")
                    }
                } else {
                    ToastUtils.showBlackToast("乐谱正在播放时不能添加小节！")
                }
            }
        })
    }

    /**
     * Runs before the views are used: it registers for EventBus string events, reads the note type
     * and creates the overlay shared by the sound load and the section request.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        // The extra defaults to 2, the same value as the field's initializer.
        if (intent != null) noteType = intent.getIntExtra("NoteType", 2)
        loadingDialog = LoadingOverlay(hostActivity)
    }

    /**
     * Releases the sound bank under the same tag used to load it and notifies other subscribers
     * with "EB_RhythmSectionInit" after this screen closes.
     */
    override fun finish() {
        super.finish()
        MusicSoundManager.getInstance().releaseSoundbank("RhythmCreateAct")
        initialized = false
        EventBus.getDefault().post("EB_RhythmSectionInit")
    }


    override fun onClick(v: View) {
        // Any click the helper reports as a repeat, with 500 passed as its window, is dropped
        // before dispatch.
        if (CommonUtils.isRepeatClick(500)) {
            return
        }
        when (v) {
            btnBack -> {
                MusicSoundManager.getInstance().releaseSoundbank("RhythmCreateAct")
                initialized = false
                finish()
            }

            tvSpeed -> {
                if (playing) ToastUtils.showBlackToast("播放时不能调整速度")
                else showSpeedDialog()
            }

            ivSwitchJiePai -> {
                // The selected state of the image is the only store of the metronome on/off
                // setting, and the layout's beat sound follows it.
                val on = !ivSwitchJiePai.isSelected
                ivSwitchJiePai.isSelected = on
                musicNoteLayout.setNeedBeatSound(on)
            }

            llPlay -> {
                // Play is ignored while a bar is being dragged in the score.
                if (musicNoteLayout.isDragging) {
                    DebugLog.error("")
                    return
                }
                val list = musicNoteLayout.getAllBarList()
                if (list == null) {
                    ToastUtils.showBlackToast("音符数据为空")
                    return
                } else {
                    list.size
                    // The state is toggled with trigger true, so the layout actually starts or
                    // stops. The layout's later stop report arrives as code 102.
                    setPlaybackState(!playing, true)
                }
            }

            llCreate -> {
                // The bar lists are read through getAllBarListM here, while other paths use
                // getAllBarList. Creation stops with a toast when the result is null or empty.
                val barLists = musicNoteLayout.getAllBarListM()
                if (barLists == null || barLists.isEmpty()) {
                    ToastUtils.showBlackToast("乐谱数据丢失")
                    return
                } else {
                    var s = CommonUtils.parseIntSafe(speedText)
                    // A negative parse result becomes 60. The speed dialog itself stores only
                    // positive values.
                    if (s < 0) s = 60
                    // The event is sticky, so the result screen receives the bars even if it
                    // registers its subscriber after this post.
                    EventBus.getDefault().postSticky(EBRhythmCreateData("EB_RhythmMusicStoreData", barLists))

                    ARouter.getInstance()
                        .build("/jduo/RhythmResultAct")
                        .withInt("MusicScoreSpeed", s)
                        .withInt("NoteType", noteType)
                        .navigation()
                }
            }
        }
    }


    override fun onDestroy() {
        // Unregisters before the base teardown, so no more string events reach this screen while
        // it is being destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        MusicSoundManager.getInstance().releaseSoundbank("RhythmCreateAct")
        initialized = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        when (event) {
            "EB_RhythmCreateInit" -> if (!initialized) startNoteLoad()
            "EB_RhythmCreateUnInit" -> {
                MusicSoundManager.getInstance().releaseSoundbank("RhythmCreateAct")
                initialized = false
            }

            "EB_RhythmCreateFinish" -> {
                MusicSoundManager.getInstance().releaseSoundbank("RhythmCreateAct")
                initialized = false
                finish()
            }
        }
    }

    /**
     * Loads the sound font under the tag "RhythmCreateAct", the same tag every release call uses.
     * The overlay stays up until code 108 arrives, and other callback codes are ignored. The same
     * overlay is also dismissed by the section request, so whichever finishes first hides it.
     */
    private fun startNoteLoad() {
        loadingDialog.show()
        MusicSoundManager.getInstance().loadSoundFont(this, "RhythmCreateAct") { what, message, data ->
            when (what) {
                // 音源加载完成
                108 -> runOnUiThread { onNoteReady() }
            }
            true
        }
    }

    private fun onNoteReady() {
        // Marking ready before updateButtonStates lets the buttons turn on when bars are already
        // present.
        initialized = true
        updateButtonStates()
        loadingDialog.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Playback is stopped with trigger true so the layout stops sounding.
        // setPlayButtonsEnabled then disables play and resets its icon and text, while the create
        // button keeps its state.
        if (llPlay.isEnabled && playing) setPlaybackState(false, true)
        setPlayButtonsEnabled(false)
    }

    override fun onResume() {
        super.onResume()
        // Either reloads the sound, in which case onNoteReady refreshes the buttons later, or
        // re-enables them right away when the score still has bars.
        if (!initialized) startNoteLoad()
        else {
            val barLists = musicNoteLayout.getAllBarList()
            if (barLists != null && !barLists.isEmpty()) {
                hasNotes = true
                updateButtonStates()
            }
        }
    }


    private fun updateButtonStates() {
        // Both conditions are required. For example, bars present but sound still loading leaves
        // both buttons disabled.
        val hasContent = hasNotes && initialized
        setPlayButtonsEnabled(hasContent)
        setCreateButtonEnabled(hasContent)
    }

    private fun onBarsChanged() {
        val allBarList = musicNoteLayout.getAllBarList()
        // Unlike updateButtonStates, this enables both buttons from the bar list alone, without
        // checking initialized.
        hasNotes = !(allBarList == null || allBarList.isEmpty())
        setPlayButtonsEnabled(!(allBarList == null || allBarList.isEmpty()))
        setCreateButtonEnabled(!(allBarList == null || allBarList.isEmpty()))
    }

    /**
     * Builds the bottom control bar, 120 high and aligned to the parent's bottom, and assigns
     * tvSpeed, ivSwitchJiePai, llPlay, ivPlay, tvPlay, llCreate, ivCreate and tvCreate.
     */
    private fun buildTopControls() {
        val p = ParamsUtil.getInstance()
        val d = CreateViewUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()
        // 背景
        val bottomBg = RelativeLayout(
            hostActivity
        )
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        p.applyRelativeRules(bottomBg, p.matchParent(), p.scaleByHeight(120f), rules)
        bottomBg.setBackgroundColor(Color.parseColor("#f8f8f8"))
        rootLayout.addView(bottomBg)

        // 顶部线条
        val line = View(this)
        // The rules map is reused. ALIGN_PARENT_BOTTOM with a bottom margin of 120 puts the 1-high
        // line directly on top of the 120-high bar.
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        p.applyRelativeRulesWithMap(line, p.matchParent(), p.scaleByHeight(1f), p.zero(), p.zero(), p.zero(), p.scaleByHeight(120f), rules)
        line.setBackgroundColor(Color.parseColor("#ccd2d8"))
        rootLayout.addView(line)
        // 采用 LinearLayout 在 bottomBg 中水平排布内容
        val bottomContent = LinearLayout(
            hostActivity
        )
        bottomContent.orientation = LinearLayout.HORIZONTAL
        bottomContent.gravity = Gravity.CENTER_VERTICAL
        // The speed group starts 60 scaled units from the left edge of the bar.
        p.setParams(p.relativeType(), bottomContent, p.wrapContent(), p.matchParent(), p.scaleByWidth(60f), p.zero())
        bottomBg.addView(bottomContent)
        // 速度图标
        val iconSpeed = AppCompatImageView(hostActivity)
        p.setParams(p.linearType(), iconSpeed, p.scaleByHeight(42f), p.scaleByHeight(37f), p.zero(), p.zero())
        iconSpeed.scaleType = ImageView.ScaleType.FIT_CENTER
        iconSpeed.setImageResource(R.drawable.rhythm_sudu)
        bottomContent.addView(iconSpeed)
        // 速度文字
        val tvSpeedLabel = d.createTextView(hostActivity, 0xff73737d.toInt(), p.scaleSize(24f), null)
        tvSpeedLabel.setPadding(0, 0, 0, 0)
        tvSpeedLabel.setPaddingRelative(0, 0, 0, 0)
        tvSpeedLabel.setIncludeFontPadding(false)
        p.setParams(p.linearType(), tvSpeedLabel, p.wrapContent(), p.matchParent(), p.scaleByWidth(11f), p.zero())
        tvSpeedLabel.gravity = Gravity.CENTER_VERTICAL
        tvSpeedLabel.text = "速度"
        bottomContent.addView(tvSpeedLabel)
        // 速度数值按钮
        tvSpeed = d.createTextView(hostActivity, 0xff73737d.toInt(), p.scaleSize(24f), null)
        tvSpeed.setPadding(0, 0, 0, 0)
        tvSpeed.setPaddingRelative(0, 0, 0, 0)
        tvSpeed.setIncludeFontPadding(false)

        p.setParams(p.linearType(), tvSpeed, p.scaleByWidth(110f), p.scaleByHeight(68f), p.scaleByWidth(10f), p.zero())
        tvSpeed.gravity = Gravity.CENTER
        // The initial label matches speedText's default of "60", and showSpeedDialog updates both
        // together.
        tvSpeed.text = "60"
        bottomContent.addView(tvSpeed)
        val speedBg = GradientDrawable()
        speedBg.setColor(Color.WHITE)
        speedBg.setStroke(p.scaleByHeight(2f), Color.parseColor("#ccd2db"))
        speedBg.cornerRadius = p.scaleSize(10f)
        tvSpeed.background = speedBg

        // 节拍器区域
        val beatSection = LinearLayout(
            hostActivity
        )
        beatSection.orientation = LinearLayout.HORIZONTAL
        beatSection.gravity = Gravity.CENTER_VERTICAL
        // The metronome group starts 320 scaled units from the left, to the right of the speed
        // group.
        p.setParams(p.relativeType(), beatSection, p.wrapContent(), p.matchParent(), p.scaleByWidth(320f), p.zero())
        bottomBg.addView(beatSection)
        val iconBeat = AppCompatImageView(hostActivity)
        p.setParams(p.linearType(), iconBeat, p.scaleByHeight(39f), p.scaleByHeight(39f), p.zero(), p.zero())
        iconBeat.scaleType = ImageView.ScaleType.FIT_CENTER
        iconBeat.setImageResource(R.drawable.rhythm_jiepaiqi)
        beatSection.addView(iconBeat)
        val tvBeatLabel = d.createTextView(hostActivity, 0xff73737d.toInt(), p.scaleSize(24f), null)
        tvBeatLabel.setPadding(0, 0, 0, 0)
        tvBeatLabel.setPaddingRelative(0, 0, 0, 0)
        tvBeatLabel.setIncludeFontPadding(false)
        p.setParams(p.linearType(), tvBeatLabel, p.wrapContent(), p.matchParent(), p.scaleByWidth(9f), p.zero())
        tvBeatLabel.gravity = Gravity.CENTER_VERTICAL
        tvBeatLabel.text = "节拍器"
        beatSection.addView(tvBeatLabel)
        ivSwitchJiePai = AppCompatImageView(hostActivity)
        p.setParams(p.linearType(), ivSwitchJiePai, p.scaleByHeight(90f), p.scaleByHeight(50f), p.scaleByWidth(10f), p.zero())
        // The switch image is chosen by the view's selected state, which the ivSwitchJiePai click
        // toggles.
        ivSwitchJiePai.setImageDrawable(d.createSelectorDrawable(this, R.drawable.switch_guanbi, R.drawable.switch_kaiqi))
        beatSection.addView(ivSwitchJiePai)

        // 播放按钮
        llPlay = LinearLayout(hostActivity)
        llPlay.orientation = LinearLayout.HORIZONTAL
        llPlay.gravity = Gravity.CENTER
        // A top margin of 26 centers the 68-high button in the 120-high bar, because (120 − 68) /
        // 2 = 26.
        p.setParams(p.relativeType(), llPlay, p.scaleByWidth(220f), p.scaleByHeight(68f), p.scaleByWidth(794f), p.scaleByHeight(26f))
        llPlay.background = createSelectorBackground()
        bottomBg.addView(llPlay)

        ivPlay = AppCompatImageView(
            hostActivity
        )
        p.setParams(p.linearType(), ivPlay, p.scaleByHeight(42f), p.scaleByHeight(42f), p.zero(), p.zero())
        ivPlay.scaleType = ImageView.ScaleType.FIT_CENTER
        ivPlay.setImageDrawable(d.createSelectorDrawable(hostActivity, R.drawable.rhythm_bofang, R.drawable.rhythm_zanting2))
        llPlay.addView(ivPlay)
        tvPlay = d.createTextView(hostActivity, 0xff9b9ba5.toInt(), p.scaleSize(24f), null)
        tvPlay.setPadding(0, 0, 0, 0)
        tvPlay.setPaddingRelative(0, 0, 0, 0)
        tvPlay.setIncludeFontPadding(false)
        p.setParams(p.linearType(), tvPlay, p.wrapContent(), p.matchParent(), p.scaleByWidth(11f), p.zero())
        tvPlay.gravity = Gravity.CENTER_VERTICAL
        tvPlay.text = "播放"
        llPlay.addView(tvPlay)

        // 生成按钮
        llCreate = LinearLayout(hostActivity)
        llCreate.orientation = LinearLayout.HORIZONTAL
        llCreate.gravity = Gravity.CENTER
        // A left margin of 1054 is 794 + 220 + 40, placing create 40 units to the right of the
        // play button.
        p.setParams(p.relativeType(), llCreate, p.scaleByWidth(220f), p.scaleByHeight(68f), p.scaleByWidth(1054f), p.scaleByHeight(26f))
        llCreate.background = createSelectorBackground()
        bottomBg.addView(llCreate)

        ivCreate = AppCompatImageView(hostActivity)
        p.setParams(p.linearType(), ivCreate, p.scaleByHeight(34f), p.scaleByHeight(36f), p.zero(), p.zero())
        ivCreate.scaleType = ImageView.ScaleType.FIT_CENTER
        ivCreate.setImageDrawable(d.createSelectorDrawable(hostActivity, R.drawable.rhythm_shengcheng_wxz, R.drawable.rhythm_shengcheng_xz))
        llCreate.addView(ivCreate)
        tvCreate = d.createTextView(hostActivity, 0xff9b9ba5.toInt(), p.scaleSize(24f), null)
        tvCreate.setPadding(0, 0, 0, 0)
        tvCreate.setPaddingRelative(0, 0, 0, 0)
        tvCreate.setIncludeFontPadding(false)
        p.setParams(p.linearType(), tvCreate, p.wrapContent(), p.matchParent(), p.scaleByWidth(11f), p.zero())
        tvCreate.gravity = Gravity.CENTER_VERTICAL
        tvCreate.text = "生成乐谱"

        llCreate.addView(tvCreate)
    }

    /**
     * Builds a fresh state list on each call, so the play and create buttons do not share drawable
     * instances.
     */
    private fun createSelectorBackground(): StateListDrawable {
        val p = ParamsUtil.getInstance()
        val bg = StateListDrawable()
        val enabled = GradientDrawable()
        enabled.cornerRadius = p.scaleSize(34f)
        enabled.setColor(Color.parseColor("#868fbf"))
        // The enabled state is added before the empty-state fallback. A state list uses the first
        // entry that matches, so the reverse order would always draw the disabled look.
        bg.addState(intArrayOf(android.R.attr.state_enabled), enabled)
        val disabled = GradientDrawable()
        disabled.cornerRadius = p.scaleSize(34f)
        disabled.setStroke(p.scaleByHeight(1f), Color.parseColor("#dfdfdf"))
        disabled.setColor(Color.parseColor("#eeeeee"))
        bg.addState(IntArray(0), disabled)
        return bg
    }

    /**
     * Builds the 100-high header with the back button, title and tip row, and assigns btnBack.
     */
    private fun buildHeader() {
        val p = ParamsUtil.getInstance()
        val d = CreateViewUtil.getLazyInstance()
        // Header
        val headerRoot = RelativeLayout(
            hostActivity
        )
        p.setParams(p.relativeType(), headerRoot, p.matchParent(), p.scaleByHeight(100f), p.zero(), p.zero())
        headerRoot.setBackgroundColor(Color.parseColor("#f8f8f8"))
        rootLayout.addView(headerRoot)
        // Header 底部分割线
        val headerLine = View(hostActivity)
        // A top margin of 100 places the divider just under the header. This is why contentLayout
        // starts at 101.
        p.setParams(p.relativeType(), headerLine, p.matchParent(), p.scaleByHeight(1f), p.zero(), p.scaleByHeight(100f))
        headerLine.setBackgroundColor(Color.parseColor("#ccd2d8"))
        rootLayout.addView(headerLine)
        btnBack = AppCompatImageView(hostActivity)
        btnBack.scaleType = ImageView.ScaleType.FIT_CENTER
        p.setParams(p.relativeType(), btnBack, p.scaleByHeight(56f), p.scaleByHeight(56f), p.scaleByWidth(30f), p.scaleByHeight(22f))
        btnBack.setImageResource(R.drawable.fanhui_c)
        headerRoot.addView(btnBack)
        // The title offset is the back button's left margin of 30, plus its width of 56, plus a
        // gap of 20, written as 50 + 56.
        val titleLeft = p.scaleByWidth(50f) + p.scaleByHeight(56f)
        val tvTitle = d.createTextView(this, 0xff505050.toInt(), p.scaleSize(36f), null)
        tvTitle.setPadding(0, 0, 0, 0)
        tvTitle.setPaddingRelative(0, 0, 0, 0)
        tvTitle.setIncludeFontPadding(false)
        p.setParams(p.relativeType(), tvTitle, p.wrapContent(), p.matchParent(), titleLeft, p.zero())
        tvTitle.gravity = Gravity.CENTER_VERTICAL
        tvTitle.text = "生成我的乐谱"
        headerRoot.addView(tvTitle)
        val tipRow = LinearLayout(
            hostActivity
        )
        tipRow.orientation = LinearLayout.HORIZONTAL
        tipRow.gravity = Gravity.CENTER_VERTICAL
        val m = HashMap<Int, Int>()
        m[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        // ALIGN_PARENT_END exists only from API 17, so it is added alongside ALIGN_PARENT_RIGHT
        // only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            m[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        p.applyRelativeRulesWithMap(tipRow, p.wrapContent(), p.matchParent(), p.zero(), p.zero(), p.scaleByWidth(30f), p.zero(), m)
        headerRoot.addView(tipRow)
        val tipIcon = AppCompatImageView(
            hostActivity
        )
        tipIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        p.setParams(p.linearType(), tipIcon, p.scaleByHeight(24f), p.scaleByHeight(30f), p.zero(), p.zero())
        tipIcon.setImageResource(R.drawable.tishi_cheng)
        tipRow.addView(tipIcon)
        val tvTip = d.createAppTextView(this, 0xff9b9ba5.toInt(), p.scaleSize(26f))
        tvTip.setPadding(0, 0, 0, 0)
        tvTip.setPaddingRelative(0, 0, 0, 0)
        tvTip.setIncludeFontPadding(false)
        val tipTextWidth = p.scaleByWidth(14f)
        p.setParams(p.linearType(), tvTip, p.wrapContent(), p.matchParent(), tipTextWidth, p.zero())
        tvTip.gravity = Gravity.CENTER_VERTICAL
        tipRow.addView(tvTip)
        tvTip.text = "点击小节即可把小节添加到下方五线谱，可创作生成乐谱，最多可添加16小节"
    }


    /**
     * Writes a dialog result into the tapped bar: style, note data, then the dialog's
     * selectedIndex as the level. It does nothing when no bar is selected.
     */
    private fun applyBarsToLayout(mutableLists: List<List<MusicNoteArrayModel>>, dialog: RhythmSelectDialog) {
        if (selectedBarLayout != null) {
            selectedBarLayout!!.rowHeadFlag = styleIndex
            selectedBarLayout!!.setDataToViewM(mutableLists)
            val selectedIndex = dialog.selectedIndex
            selectedBarLayout?.setLevel(selectedIndex)
            // The layout refresh is posted so it runs after the bar view has processed the new
            // data. The selection is cleared only then, so one tap maps to one update.
            selectedBarLayout?.post {
                musicNoteLayout.scrollLayout.updateBar(selectedBarLayout)
                selectedBarLayout = null
            }
        }
    }

    /**
     * Set when a score bar is tapped and cleared after its update is posted and run.
     */
    private var selectedBarLayout: MusicNoteBarLayout? = null

    private fun buildDefaultBars(): MutableList<MusicNoteArrayModel> {
        val list: MutableList<MusicNoteArrayModel> = ArrayList()
        // The shared note store is switched to inverted before the preset is fetched.
        MusicNoteStore.getInstance().setInverted(true)
        // noteType 2 takes one preset array and every other type takes another. The arguments are
        // passed to the store as they stand.
        val noteDataM: MusicNoteArrayModel = if (noteType == 2) MusicNoteStore.getInstance().getPresetNoteArrayByIndex(2, 2, 0, -1)
        else MusicNoteStore.getInstance().getPresetNoteArrayByIndex(3, 1, 7, -1)
        var i = 0
        // The do-while runs for i = 0, 1, 2 and 3, adding the same model object four times.
        do {
            list.add(noteDataM)
            i++
        } while (i <= 3)
        return list
    }

    private fun setPlayButtonsEnabled(enabled: Boolean) {
        llPlay.isEnabled = enabled
        // Every call resets the icon and label to the play look but leaves the playing flag
        // untouched, so callers must stop playback first when needed.
        ivPlay.setImageResource(R.drawable.rhythm_bofang)
        tvPlay.text = "播放"
        if (enabled) {
            ivPlay.setColorFilter(Color.WHITE)
            tvPlay.setTextColor(Color.WHITE)
        } else {
            ivPlay.setColorFilter(Color.parseColor("#9b9ba5"))
            tvPlay.setTextColor(Color.parseColor("#9b9ba5"))
        }
    }

    /**
     * trigger selects whether the layout is told to start or stop. Callers reacting to the
     * layout's own stop or failure pass false so that only the UI and flag change.
     */
    private fun setPlaybackState(isPlaying: Boolean, trigger: Boolean) {
        playing = isPlaying
        if (isPlaying) {
            ivPlay.setImageResource(R.drawable.rhythm_zanting2)
            tvPlay.text = "停止"
            if (trigger) musicNoteLayout.startPlay()
        } else {
            ivPlay.setImageResource(R.drawable.rhythm_bofang)
            tvPlay.text = "播放"
            if (trigger) musicNoteLayout.stopPlay()
        }
    }

    /**
     * The create button has a single look per enabled state. White is used when enabled, and the
     * same grey as the disabled play button otherwise.
     */
    private fun setCreateButtonEnabled(enabled: Boolean) {
        llCreate.isEnabled = enabled
        if (enabled) {
            ivCreate.setColorFilter(Color.WHITE)
            tvCreate.setTextColor(Color.WHITE)
        } else {
            ivCreate.setColorFilter(Color.parseColor("#9b9ba5"))
            tvCreate.setTextColor(Color.parseColor("#9b9ba5"))
        }
    }

    private fun onPlayStopped() {
        setPlaybackState(false, false)
    }

    private fun onPlayFailed() {
        setPlaybackState(false, false)
    }

    private fun showSpeedDialog() {
        val dialog = RhythmSpeedDialog(this)
        val digits: MutableList<String> = ArrayList()
        // The current speed is split into left-padded digits for the three wheels. "60" becomes
        // ["6","0"], then rest = 1 inserts "0" at the front to give ["0","6","0"].
        if (speedText.isNotEmpty()) {
            for (c in speedText.toCharArray()) digits.add(c.toString())
            var rest = 3 - speedText.length
            if (rest > 0) while (rest-- > 0) digits.add(0, "0")
        } else {
            digits.add("0")
            digits.add("0")
            digits.add("0")
        }
        dialog.setAnimated(true).setSelected(digits[0], digits[1], digits[2]).setOnSelectedListener(object : RhythmSpeedDialog.SpeedSelectListener {
            override fun onSelected(resultPn: IntArray, resultData: Array<String?>, dialog: RhythmSpeedDialog) {
                // The three selected digits are joined and parsed, so "0","8","5" gives 85. "000"
                // gives 0, which falls back to 60 before being stored, shown and applied to the
                // layout.
                var speedValue = (resultData[0] + resultData[1] + resultData[2]).toInt()
                if (speedValue <= 0) speedValue = 60
                speedText = speedValue.toString()
                tvSpeed.text = speedText
                musicNoteLayout.setSpeed(speedValue.toDouble())
            }
        }).show()
    }


    /**
     * Reads two JSON files from the "DJPCache" cache directory, one for the up list and one for
     * the down list. Any exception shows a toast, so a failure reading the first file also skips
     * the second.
     */
    private fun loadLocalRhythmCache() {
        try {
            FileUtils.getExternalCacheDirPath(
                hostActivity
            )
            val baseDir = FileUtils.getCachePathFor(hostActivity, "DJPCache") + "/"
            val upFilePath = baseDir + "rhythm_up.txt"
            val downFilePath = baseDir + "rhythm_down.txt"
            parseRhythmData(FileUtils.readTextFile(upFilePath), 0)
            parseRhythmData(FileUtils.readTextFile(downFilePath), 1)
        } catch (ex: Exception) {
            ToastUtils.showBlackToast("加载音符资源异常:" + ex.message)
        }
    }

    private fun parseRhythmData(json: String?, index: Int) {
        try {
            DebugLog.error("parseRhythmDataN：$json")
            // Gson returns null for null input, so a missing file ends in an exception that the
            // catch below turns into a toast, leaving the field unchanged.
            val data = Gson().fromJson(json, NoteListData::class.java)
            // Each higher tier is prefixed with the tier below it, and mid must be extended before
            // high copies it. For low [a], mid [b] and high [c], the result is mid [a,b] and high
            // [a,b,c].
            data.typeTwo.midNoteList.addAll(0, data.typeTwo.lowNoteList)
            data.typeTwo.highNoteList.addAll(0, data.typeTwo.midNoteList)
            data.typeThree.midNoteList.addAll(0, data.typeThree.lowNoteList)
            data.typeThree.highNoteList.addAll(0, data.typeThree.midNoteList)
            if (index == 0) noteListUp = data else noteListDown = data
        } catch (e: Exception) {
            ToastUtils.showBlackToast("解析音符资源异常：" + e.message)
        }
    }

    /**
     * Opens the bar-editing dialog for the tapped bar. It refuses with a toast when the up note
     * list has not loaded, and otherwise builds the dialog once and refreshes its per-bar inputs
     * on every show.
     */
    private fun showRhythmDialog() {
        if (noteListUp == null) {
            ToastUtils.showBlackToast(hostActivity.getString(R.string.aatRhythmEmpty))
            return
        }
        if (levelDialog == null) {
            levelDialog = RhythmSelectDialog(hostActivity)
            levelDialog!!.setAutoStart(true)
                .setNoteBars(noteBars).setCustomMode(2)
                .setTrapMap(fourTrapDataMap).setVipLevels(vipLevels)
                .setListener(object : RhythmSelectDialog.NoteSelectListener {
                    override fun onReset() {
                    }

                    // The callbacks that change notes store the reported row as the style and then
                    // write the result into the selected bar.
                    override fun onNoteSelected(mutableLists: List<List<MusicNoteArrayModel>>, resultData1: Int, resultData2: Int, resultData3: Int, dialog: RhythmSelectDialog) {
                        setStyleIndex(resultData1)
                        applyBarsToLayout(mutableLists, dialog)
                    }

                    override fun onApplyTraps(mutableLists: List<List<MusicNoteArrayModel>>, row: Int, dialog: RhythmSelectDialog) {
                        setStyleIndex(row)
                        applyBarsToLayout(mutableLists, dialog)
                    }

                    override fun onBarIdReady(defaultNoteIdsStr: String) {
                        saveDefaultNoteIds(defaultNoteIdsStr)
                    }

                    // A layout change resets the style to 0 and adopts the reported level before
                    // applying, so a later saveDefaultNoteIds call uses the new level in its key.
                    override fun onLayoutChanged(resultPns: List<IntArray>, resultData: List<List<MusicNoteArrayModel>>, resultInt2: Int, dialog: RhythmSelectDialog) {
                        setStyleIndex(0)
                        beatLevel = resultInt2
                        applyBarsToLayout(resultData, dialog)
                    }
                })
        }
        // These inputs are pushed on every show, because the dialog is reused across different
        // bars and levels.
        levelDialog!!.setNoteGroups(currentBarLists, styleIndex)
        levelDialog!!.setModeTitle(noteType, beatLevel)
        levelDialog!!.setNoteData(noteListUp, noteListDown)
        levelDialog!!.applyKeyMap(defaultNoteIds)
        levelDialog!!.show()
    }

    fun setStyleIndex(row: Int) {
        styleIndex = row
    }


    /**
     * Stores one id string per note type and level pair. A later call for the same pair replaces
     * the earlier value, and the map keeps insertion order.
     */
    fun saveDefaultNoteIds(defaultNoteIdsStr: String) {
        if (defaultNoteIds == null) defaultNoteIds = LinkedHashMap<String?, String?>()
        if (defaultNoteIds != null) {
            val key: String? = RhythmNoteLoader.buildPrefKey(noteType, beatLevel)
            defaultNoteIds!![key] = defaultNoteIdsStr
        }
    }


    /**
     * Requests the preset bars for this note type with Status 1. Success with code 0 fills the
     * adapter, other codes or a failure show the message, and both paths dismiss the overlay.
     */
    private fun loadSectionList() {
        loadingDialog.show()
        val params = HashMap<String, Any>()
        params["UserId"] = UserInfoUtil.getInstanceLazy().userId
        params["Group"] = noteType
        params["Status"] = 1
        RhythmNetApi.getSectionList(params, { data: SectionListBean ->
            loadingDialog.dismiss()
            if (data.code == 0) adapter.setDataList(data.data)
            else ToastUtils.showBlackToast(data.message)
        }, { code: Int, msg: String? ->
            loadingDialog.dismiss()
            ToastUtils.showBlackToast(msg)
        })
    }
    /**
     * Fetches the "RhythmLevelVipAstrict" config. Its data is expected to be a JSON string with a
     * "levels" array, so {"levels":[3,4]} yields vipLevels [3,4], which is also given to the
     * adapter.
     */
    private fun loadVipLevels() {
        val params = HashMap<String, Any>()
        params["Key"] = "RhythmLevelVipAstrict"
        RhythmNetApi.getRhythmConfig(params, { data: BaseNetModel<*>? ->
            if (data!!.code == 0) {
                val body = data.data
                if (body != null && body is String && body.isNotEmpty()) {
                    val json = JSONObject(body)
                    val levelsArray = json.optJSONArray("levels")
                    if (levelsArray != null && levelsArray.length() > 0) {
                        // The list is emptied and refilled in place only when the new array is
                        // non-empty. An empty or missing array keeps the previous levels.
                        if (!vipLevels.isEmpty()) vipLevels.clear()
                        var i = 0
                        val size = levelsArray.length()
                        while (i < size) {
                            // optInt returns 0 for entries that are not numbers, so such entries
                            // are stored as level 0.
                            val level = levelsArray.optInt(i++)
                            vipLevels.add(level)
                        }
                        adapter.setVipLevels(vipLevels)
                    }
                }
            } else ToastUtils.showBlackToast("VIP配置获取失败 " + data.message)
        }, { code: Int, msg: String? ->
            ToastUtils.showBlackToast("VIP配置获取失败 " + msg)
        })
    }
}
