/*
 * Shows a rhythm score handed over through a sticky EventBus event and turns it into a saved,
 * shareable score. On confirm it captures the note view as a bitmap and composes a poster from it
 * on a worker thread. It then runs a chain of callbacks on shared fields: upload the poster, then
 * the optional signature, then the optional accompaniment MP3, and finally post the score to the
 * server and open the share screen. noteData, rhythmDuration, signData and accompanyMusicPath are
 * written by the event, initView, onActivityResult and the cut listener, and are read later when
 * the poster and request are built.
 */
package mcom.jduo.note.act

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.cloud.CosUploader
import com.valtarex.net.RhythmNetApi
import com.valtarex.rhythm.bean.EBRhythmCreateData
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.LoadingOverlay
import com.valtarex.views.viewd.OptionDialog
import com.google.gson.Gson
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.InputLengthFilter
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import com.dalnevo.musicnotelibrary.MusicNoteArrayModel
import com.dalnevo.musicnotelibrary.MusicNotePlayModel
import com.dalnevo.musicnotelibrary.MusicNoteRootLayout
import com.dalnevo.musicnotelibrary.NoteSizeConfig

import java.io.ByteArrayOutputStream

import kotlin.random.Random

import mcom.jduo.R
import mcom.jduo.view.rhythmwave.RhythmMusicLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registered under this route path so other screens can open it through ARouter by path instead of
 * by class.
 */
@Route(path = "/jduo/RhythmResultAct")
class RhythmResultAct : BaseActivity(), View.OnClickListener {

    /**
     * Folder name passed to buildUploadPath for all three uploads: poster PNG, signature PNG and
     * accompaniment MP3.
     */
    private val SERVER_NAME_RHYTHM = "Rhythm" //文件夹

    /**
     * Read from the "NoteType" extra (default 2) and sent as "Group"; initView maps 2 to 1 and any
     * other value to 2 for the note layout.
     */
    private var beatType = 2
    /**
     * Replaced only by a non-empty sticky event. The outer size is shown as the bar count in the
     * accompaniment dialog. The whole structure is serialized with Gson as "Content".
     */
    private var noteData: List<List<List<MusicNoteArrayModel>>> = ArrayList()
    /**
     * Read from the "MusicScoreSpeed" extra (default 60); createMusicStore resets any value of
     * zero or below back to 60.
     */
    private var speed = 60
    /**
     * Milliseconds, taken as the latest note end over all tracks in initView; it only ever grows,
     * so it keeps the maximum.
     */
    var rhythmDuration = 0
    var musicImgUrl = "" //上传到云存储后的首页图片url
    var imageSize = 0L //上传到云存储后的首页图片Size
        private set
    /**
     * Local path of the cut audio. Empty means no accompaniment, which decides dialog versus
     * editor, whether the poster gets the accompaniment icon, and whether an MP3 is uploaded.
     */
    var accompanyMusicPath = "" //伴奏音乐地址 待上传
    /**
     * Stays empty when there is no accompaniment; a failed upload leaves its previous value
     * unchanged.
     */
    var accompanyMusicUrl = "" //伴奏音乐地址
    /**
     * Bytes returned by the signature screen; null or empty means no signature is drawn or
     * uploaded.
     */
    private var signData: ByteArray? = null
    var signCloudUrl: String = ""

    private lateinit var rootView11: RelativeLayout
    private lateinit var btnBack: AppCompatImageView
    private lateinit var contentView: LinearLayout
    private lateinit var etInput: ClearEditText
    private lateinit var btnSign: LinearLayout
    private lateinit var tvSign: AppCompatTextView
    private lateinit var tvAddAccompany: AppCompatTextView
    private lateinit var musicNoteLayout: MusicNoteRootLayout
    private lateinit var rhythmMusicLayout: RhythmMusicLayout
    private lateinit var tvCancel: AppCompatTextView
    private lateinit var tvSure: AppCompatTextView
    private lateinit var cosManager: CosUploader
    private lateinit var loadingDialog: LoadingOverlay
    private lateinit var noteConfig: NoteSizeConfig

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance14()
        val util = CreateViewUtil.getLazyInstance()

        rootView11 = util.createRelativeLayout(hostActivity)
        rootView11.setBackgroundColor(0xFFDEE1E5.toInt())
        rootView11.setClipChildren(false)

        contentView = LinearLayout(hostActivity)
        contentView.setOrientation(LinearLayout.VERTICAL)
        // Insets the white column by 101 at the top and 121 at the bottom. This matches the 100
        // title bar plus its 1 divider, and the 120 bottom bar plus its 1 divider, so neither bar
        // covers the column.
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeRelative,
            contentView,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.noMargin,
            paramsUtil.getScaledWidth(101.0f),
            paramsUtil.noMargin,
            paramsUtil.getScaledWidth(121.0f)
        )
        contentView.setBackgroundColor(Color.WHITE)
        rootView11.addView(contentView)

        // Both bars are added to rootView11 after contentView, so in the RelativeLayout they draw
        // on top of it.
        buildTitleBar()
        buildAccompanyButtons()

        val nameLayout = LinearLayout(hostActivity)
        nameLayout.setOrientation(LinearLayout.HORIZONTAL)
        nameLayout.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, nameLayout, paramsUtil.matchParent, paramsUtil.getScaledWidth(128.0f),
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        contentView.addView(nameLayout)

        // Title field; its text is checked on confirm, drawn on the poster and read again as
        // "Title" in createMusicStore.
        etInput = ClearEditText(hostActivity)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, etInput, paramsUtil.getScaledHeight(636.0f),
            paramsUtil.getScaledWidth(88.0f), paramsUtil.getScaledHeight(40.0f), paramsUtil.getScaledWidth(20.0f),
            paramsUtil.noMargin, paramsUtil.getScaledWidth(20.0f)
        )
        etInput.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE,
                Color.WHITE,
                paramsUtil.scaleWidth(8.0f),
                paramsUtil.getScaledWidth(2.0f),
                0xFFDFDFDF.toInt(),
                0xFFDFDFDF.toInt()
            )
        )
        etInput.setGravity(Gravity.CENTER_VERTICAL)
        etInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28.0f))
        etInput.setTextColor(0xFF505050.toInt())
        etInput.setHintTextColor(0xFF9B9BA5.toInt())
        etInput.setMaxLines(1)
        etInput.setSingleLine(true)
        etInput.setImeOptions(EditorInfo.IME_ACTION_DONE)
        util.setCursorDrawable(etInput)
        etInput.setHint("请输入曲谱标题")
        etInput.setClearDrawable(
            ContextCompat.getDrawable(
                hostActivity,
                com.brivotra.R.drawable.clear_input
            )
        )
        etInput.setCloseIconWidth(paramsUtil.getScaledWidth(23.0f))
        etInput.setCompoundDrawablePadding(paramsUtil.getScaledWidth(9.0f))
        val etSh: Int = paramsUtil.getScaledWidth(20.0f)
        etInput.setPadding(etSh, 0, etSh, 0)
        etInput.setPaddingRelative(etSh, 0, etSh, 0)
        etInput.setIncludeFontPadding(false)
        etInput.setInputType(InputType.TYPE_CLASS_TEXT)
        etInput.setFilters(arrayOf<InputFilter>(InputLengthFilter(40)))
        nameLayout.addView(etInput)

        // Opens the signature screen for result 111; its label switches to the re-sign text once a
        // signature arrives.
        btnSign = LinearLayout(hostActivity)
        btnSign.setOrientation(LinearLayout.HORIZONTAL)
        btnSign.setGravity(Gravity.CENTER)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, btnSign, paramsUtil.getScaledHeight(262.0f),
            paramsUtil.getScaledWidth(88.0f), paramsUtil.getScaledHeight(40.0f), paramsUtil.getScaledWidth(20.0f),
            paramsUtil.noMargin, paramsUtil.getScaledWidth(20.0f)
        )
        btnSign.setBackground(
            CommonUtils.createPressedDrawable(
                0xFF868FBF.toInt(),
                0xFF868FAA.toInt(),
                paramsUtil.scaleWidth(44.0f)
            )
        )
        nameLayout.addView(btnSign)

        val ivSign = AppCompatImageView(hostActivity)
        ivSign.setScaleType(ImageView.ScaleType.FIT_CENTER)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, ivSign, paramsUtil.getScaledWidth(46.0f), paramsUtil.getScaledWidth(44.0f),
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        ivSign.setImageResource(R.drawable.rhythm_butten_qianming_bai)
        btnSign.addView(ivSign)

        tvSign = util.createTextView(hostActivity, Color.WHITE, paramsUtil.scaleWidth(32.0f), null)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, tvSign, paramsUtil.wrapContent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        tvSign.setPadding(0, 0, 0, 0)
        tvSign.setPaddingRelative(0, 0, 0, 0)
        tvSign.setIncludeFontPadding(false)
        tvSign.setGravity(Gravity.CENTER_VERTICAL)
        tvSign.setText("创建签名")
        tvSign.setFilters(arrayOf<InputFilter>(InputLengthFilter(40)))
        btnSign.addView(tvSign)


        // Fills the rest of the column; its scrollLayout is captured into the poster bitmap and
        // its bar data feeds initView.
        musicNoteLayout = MusicNoteRootLayout(hostActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear,
            musicNoteLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.noMargin,
            paramsUtil.noMargin
        )
        contentView.addView(musicNoteLayout)

        // Sits at the end of the name row; it starts INVISIBLE so its space is reserved and
        // nothing shifts when initView reveals it.
        tvAddAccompany = util.createTextView(hostActivity, 0xFF868FBF.toInt(), paramsUtil.scaleWidth(32.0f), null)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, tvAddAccompany, paramsUtil.getScaledHeight(286.0f),
            paramsUtil.getScaledWidth(88.0f), paramsUtil.getScaledHeight(20.0f), paramsUtil.noMargin
        )
        tvAddAccompany.setGravity(Gravity.CENTER)
        tvAddAccompany.setText("添加伴奏音乐")
        paramsUtil.setStrokeBackground(
            tvAddAccompany, Color.WHITE, 0xFF868FBF.toInt(), paramsUtil.scaleWidth(44.0f),
            paramsUtil.scaleWidth(2.0f), false
        )
        nameLayout.addView(tvAddAccompany)
        tvAddAccompany.setVisibility(View.INVISIBLE)


        val bottomLayout1 = HashMap<Int, Int>()
        // Full-screen overlay added last to the root, so it covers everything once shown; it
        // starts hidden and is linked to the note layout.
        rhythmMusicLayout = RhythmMusicLayout(hostActivity)
        paramsUtil.applyRelativeRulesNoMargin(
            rhythmMusicLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            bottomLayout1
        )
        rootView11.addView(rhythmMusicLayout)
        rhythmMusicLayout.hide()
        rhythmMusicLayout.setMusicNoteLayout(musicNoteLayout)
        // Keeps the loading overlay in step with audio work. onMusicSet and onCutStart show it;
        // onPathChanged, onError and onWaveReady dismiss it. Most callbacks hop to the UI thread
        // first.
        rhythmMusicLayout.setMusicCutListener(object : RhythmMusicLayout.MusicCutListener {
            override fun onPathChanged(outputPath: String?, duration: Long) {
                runOnUiThread {
                    // A null output path is stored as empty, which the rest of the class treats as
                    // no accompaniment.
                    accompanyMusicPath = outputPath ?: ""
                    tvAddAccompany.setText("修改伴奏音乐")
                    loadingDialog.dismiss()
                }
            }

            override fun onDeleted() {
                // Clearing the path restores the add label, and the next tap opens the dialog
                // again instead of the editor.
                accompanyMusicPath = ""
                tvAddAccompany.setText("添加伴奏音乐")
            }

            override fun onMusicSet() {
                runOnUiThread {
                    loadingDialog.show()
                }
            }

            override fun onError(message: String?) {
                runOnUiThread {
                    ToastUtils.showBlackToast("剪切音频出错")
                    loadingDialog.dismiss()
                }
            }

            override fun onCutStart() {
                runOnUiThread {
                    loadingDialog.show()
                }
            }

            override fun onWaveReady() {
                runOnUiThread {
                    loadingDialog.dismiss()
                }
            }

        })

        return rootView11

    }

    /**
     * Builds a 100-high bar at the top of the root and a 1-high divider placed at offset 100
     * directly beneath it.
     */
    private fun buildTitleBar() {
        val paramsUtil = ParamsUtil.getInstance14()
        val util = CreateViewUtil.getLazyInstance()
        // ----- 标题栏 -----
        val rlRoot = RelativeLayout(hostActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative, rlRoot, paramsUtil.matchParent, paramsUtil.getScaledWidth(100.0f),
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        rlRoot.setBackgroundColor(0xFFF8F8F8.toInt())
        rootView11.addView(rlRoot)

        // 标题栏下方分割线
        val vLine = View(hostActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative, vLine, paramsUtil.matchParent, paramsUtil.getScaledWidth(1.0f),
            paramsUtil.noMargin, paramsUtil.getScaledWidth(100.0f)
        )
        vLine.setBackgroundColor(0xFFCCD2D8.toInt())
        rootView11.addView(vLine)


        // 返回按钮
        btnBack = AppCompatImageView(hostActivity)
        btnBack.setScaleType(ImageView.ScaleType.FIT_CENTER)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative, btnBack, paramsUtil.getScaledWidth(56.0f),
            paramsUtil.getScaledWidth(56.0f), paramsUtil.getScaledHeight(30.0f), paramsUtil.getScaledWidth(22.0f)
        )
        btnBack.setImageResource(R.drawable.fanhui_c)
        rlRoot.addView(btnBack)

        // Title starts past the back icon: its 56 scaled width plus a 50 scaled-height gap.
        val titleMarginStart = paramsUtil.getScaledWidth(56.0f) + paramsUtil.getScaledHeight(50.0f)

        // 标题文本
        val tvTitle = util.createTextView(this, 0xFF505050.toInt(), paramsUtil.scaleWidth(36.0f), null)
        tvTitle.setPadding(0, 0, 0, 0)
        tvTitle.setPaddingRelative(0, 0, 0, 0)
        tvTitle.setIncludeFontPadding(false)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative, tvTitle, paramsUtil.wrapContent, paramsUtil.matchParent,
            titleMarginStart, paramsUtil.noMargin
        )
        tvTitle.setGravity(Gravity.CENTER_VERTICAL)
        tvTitle.text = "生成我的乐谱"
        rlRoot.addView(tvTitle)

    }


    /**
     * Builds a 120-high bar aligned to the root bottom, plus a 1-high divider with a 120 bottom
     * margin so it sits just above the bar.
     */
    private fun buildAccompanyButtons() {
        val paramsUtil = ParamsUtil.getInstance14()
        val util = CreateViewUtil.getLazyInstance()

        // ----- 底部按钮 -----
        val bottomLayout = LinearLayout(hostActivity)
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL)
        bottomLayout.setGravity(Gravity.CENTER)
        paramsUtil.applyRelativeRulesNoMargin(
            bottomLayout,
            paramsUtil.matchParent, paramsUtil.getScaledWidth(120.0f),
            HashMap<Int, Int>().apply { put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE) }
        )
        bottomLayout.setBackgroundColor(0xFFF8F8F8.toInt())
        rootView11.addView(bottomLayout)

        // 底部分割线
        val vBottomLine = View(this)
        paramsUtil.applyRelativeRulesWithMargins(
            vBottomLine, paramsUtil.matchParent, paramsUtil.getScaledWidth(1.0f),
            paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.getScaledWidth(120.0f),
            HashMap<Int, Int>().apply { put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE) }
        )
        vBottomLine.setBackgroundColor(0xFFCCD2D8.toInt())
        rootView11.addView(vBottomLine)


        // 取消按钮
        tvCancel = util.createTextView(hostActivity, 0xFF73737D.toInt(), paramsUtil.scaleHeight(24.0f), null)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, tvCancel, paramsUtil.getScaledHeight(220.0f),
            paramsUtil.getScaledWidth(68.0f), paramsUtil.noMargin, paramsUtil.noMargin
        )

        tvCancel.setPadding(0, 0, 0, 0)
        tvCancel.setPaddingRelative(0, 0, 0, 0)
        tvCancel.setIncludeFontPadding(false)

        tvCancel.setGravity(Gravity.CENTER)
        tvCancel.text = "取消"
        tvCancel.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE, 0x99FFFFFF.toInt(), paramsUtil.scaleWidth(34.0f),
                paramsUtil.getScaledWidth(2.0f), 0xFFCCD2DB.toInt(), 0xFFCCD2DB.toInt()
            )
        )
        bottomLayout.addView(tvCancel)


        // 确定按钮
        tvSure = util.createTextView(hostActivity, 0xFF9B9BA5.toInt(), paramsUtil.scaleHeight(24.0f), null)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, tvSure, paramsUtil.getScaledHeight(220.0f),
            paramsUtil.getScaledWidth(68.0f), paramsUtil.getScaledHeight(40.0f), paramsUtil.noMargin
        )
        tvSure.setPadding(0, 0, 0, 0)
        tvSure.setPaddingRelative(0, 0, 0, 0)
        tvSure.setIncludeFontPadding(false)
        tvSure.setGravity(Gravity.CENTER)
        tvSure.text = "确定生成"
        tvSure.setTextColor(CommonUtils.createThreeStateColorList(Color.WHITE, 0x99FFFFFF.toInt(), 0xFF9B9BA5.toInt()))
        tvSure.setBackground(createSureButtonBackground())
        bottomLayout.addView(tvSure)
    }

    /**
     * StateListDrawable picks the first entry whose states match. The enabled entry is therefore
     * added first, and the empty state set goes last as a catch-all for disabled. Reversing the
     * order would make the grey look win every time.
     */
    private fun createSureButtonBackground(): StateListDrawable {
        val paramsUtil = ParamsUtil.getInstance14()
        val states = StateListDrawable()
        // enabled 状态
        val enabledDrawable = GradientDrawable()
        enabledDrawable.setCornerRadius(paramsUtil.scaleWidth(34.0f))
        enabledDrawable.setColor(0xFF868FBF.toInt())
        states.addState(intArrayOf(android.R.attr.state_enabled), enabledDrawable)

        // 默认 / disabled 状态
        val defaultDrawable = GradientDrawable()
        defaultDrawable.setCornerRadius(paramsUtil.scaleWidth(34.0f))
        defaultDrawable.setStroke(paramsUtil.getScaledWidth(1.0f), 0xFFDFDFDF.toInt())
        defaultDrawable.setColor(0xFFEEEEEE.toInt())
        states.addState(intArrayOf(), defaultDrawable)

        return states
    }


    /**
     * All five views share this activity as listener; onClick tells them apart by identity.
     */
    private fun bindClickListeners() {
        btnBack.setOnClickListener(this)
        btnSign.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        tvSure.setOnClickListener(this)
        tvAddAccompany.setOnClickListener(this)
    }

    override fun initView() {

        // Example: beatType 2 gives 1; 3 or any other value gives 2.
        val noteSign = if (beatType == 2) 1 else 2
        musicNoteLayout.setBeatType(noteSign)
        musicNoteLayout.setSpeed(speed.toDouble())
        musicNoteLayout.setBarListM(noteData)

        // initData sets this button disabled; whichever of the two runs later decides the initial
        // state.
        tvSure.setEnabled(true)

        //刷新音符,并转换
        musicNoteLayout.postDelayed(Runnable {
            DebugLog.error("allBarListM=allBarList:" + noteData.size)
            val allBarListM = musicNoteLayout.getAllBarListM()

            // Takes the track count from the first bar, so at least one bar is required; an empty
            // bar list would throw here.
            val trackSize = allBarListM[0].size
            DebugLog.error("轨道数量" + trackSize)

            val ls1: MutableList<MutableList<MusicNotePlayModel>> = mutableListOf()
            for (j in 0 until trackSize) {

                val musicNotePlayModels: MutableList<MusicNotePlayModel> =
                    musicNoteLayout.scrollLayout.getAllNoteArray(speed.toDouble(), noteSign, j)
                // Track end is the last note's start plus its duration. Example: last note at 3500
                // with duration 500 gives 4000, which replaces rhythmDuration only if larger. Each
                // track needs at least one note or this index throws.
                val musicPlayModel = musicNotePlayModels[musicNotePlayModels.size - 1]
                val last = (musicPlayModel.inMusicTime + musicPlayModel.durtion).toInt()

                if (last > rhythmDuration) {
                    rhythmDuration = last
                }
                DebugLog.error("音符个数:" + musicNotePlayModels.size + "轨道：" + j + "节奏时长：" + rhythmDuration)

                for (i in 0 until musicNotePlayModels.size) {
                    DebugLog.error(
                        "轨道：" + j + "第：" + i
                                + "个音符音乐时间：" + musicNotePlayModels[i].inMusicTime + "声音："
                                + musicNotePlayModels[i].sound
                    )
                }
                ls1.add(musicNotePlayModels)

            }
            // The wave layout gets the total length and one play list per track. Only then does
            // the add-accompaniment button appear, so the dialog never shows a duration that is
            // still being computed.
            rhythmMusicLayout.setRhythmTime(rhythmDuration)
            rhythmMusicLayout.setKnockData(ls1)
            tvAddAccompany.setVisibility(View.VISIBLE)


        }, 500)
    }

    /**
     * Turns bar clicking off and starts the confirm button disabled.
     */
    override fun initData() {
        noteConfig = NoteSizeConfig()
        noteConfig.sigleBeatsHScale = 8.0
        noteConfig.reInit()

        bindClickListeners()
        musicNoteLayout.setNeedClickBar(false)
        tvSure.setEnabled(false)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Registering delivers any sticky EBRhythmCreateData already posted, which is where
        // noteData comes from.
        EventBus.getDefault().register(this)
        cosManager = CosUploader(hostActivity)
        cosManager.init(hostActivity, "COS_BUCKET_PLACEHOLDER")
        loadingDialog = LoadingOverlay(hostActivity)

        if (intent != null) {
            // Missing extras fall back to 60 and 2, the same as the field defaults.
            speed = intent?.getIntExtra("MusicScoreSpeed", 60) ?: 60
            beatType = intent?.getIntExtra("NoteType", 2) ?: 2
        }
    }

    /**
     * Only request 111 with result code 333 and a non-empty "SignData" array replaces the
     * signature. A cancelled or empty result keeps any earlier signature.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 111) {
            if (resultCode == 333) {
                if (data != null) {
                    val sign: ByteArray? = data.getByteArrayExtra("SignData")
                    if (sign != null && sign.isNotEmpty()) {
                        signData = sign
                        tvSign.setText("重新签名")
                    }
                }
            }
        }
    }


    override fun onClick(v: View) {

        // Returns early when CommonUtils.isRepeatClick1(500) reports a repeated click, so one tap
        // cannot start two uploads.
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }

        if (v === btnBack) {
            finish()
        } else if (v === btnSign) {
            // Result comes back through onActivityResult with request code 111.
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jduo/RhythmSignAct").navigation(this, 111)
        } else if (v === tvCancel) {

            finish()
        } else if (v === tvSure) {

            // Needs both score data and a non-empty title before capturing. The elvis toast fires
            // only when scrollLayout is null.
            if (noteData.isNullOrEmpty()) {
                ToastUtils.showBlackToast("曲谱数据为空！")
                return
            }
            val title: String = etInput.getText().toString()
            if (title.isEmpty()) {
                ToastUtils.showBlackToast("请输入曲谱标题")
                return
            }

            musicNoteLayout.scrollLayout?.let {
                generateResultImage(title, captureScrollBitmap(it))
            } ?: ToastUtils.showBlackToast("乐谱图片获取失败！")


        } else if (v === tvAddAccompany) {
            // Without a cut file the user first sees the explanatory dialog; with one, the editor
            // overlay opens directly.
            if (TextUtils.isEmpty(accompanyMusicPath)) {
                showAccompanyDialog()
            } else {
                rhythmMusicLayout.show()
            }

        }
    }

    /**
     * Builds the dialog text by appending pieces. Each setSpan colours the piece just added by
     * counting back its length from the end: grey for plain text, orange for speed, bar count and
     * duration.
     */
    private fun showAccompanyDialog() {
        val mCount = noteData.size
        val mTrace = "速度$speed"
        val mBars = "$mCount 小节"
        val mTime = "$rhythmDuration 毫秒"
        // Whole seconds are passed to formatTimestamp; integer division drops the remainder, so
        // 65900 ms becomes 65.
        val mTimeS = CommonUtils.formatTimestamp((rhythmDuration / 1000).toLong(), "mm分ss秒")
        val content: SpannableStringBuilder = SpannableStringBuilder("您可以选择一个本乐谱匹配的MP3作为播放此乐谱的伴奏音乐。注意：配伴奏音乐的乐谱在播放时，无法变速。本乐谱")
        content.setSpan(
            ForegroundColorSpan(0xFF505050.toInt()),
            0,
            content.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        content.append(mTrace)
        content.setSpan(
            ForegroundColorSpan(0xFFEC9B22.toInt()),
            content.length - mTrace.length,
            content.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        content.append(",")
        content.setSpan(
            ForegroundColorSpan(0xFF505050.toInt()),
            content.length - 1,
            content.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        content.append(mBars)
        content.setSpan(
            ForegroundColorSpan(0xFFEC9B22.toInt()),
            content.length - mBars.length,
            content.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The appended text is a space plus three characters, so the span start of length minus 4
        // covers exactly it.
        content.append(" 共时长")
        content.setSpan(
            ForegroundColorSpan(0xFF505050.toInt()),
            content.length - 4,
            content.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        content.append(mTimeS)
        content.setSpan(
            ForegroundColorSpan(0xFFEC9B22.toInt()),
            content.length - mTimeS.length,
            content.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // The appended sentence is 17 characters long, counting the full-width comma and "MP3",
        // which is why the span starts 17 back.
        content.append("，请选择大于等于此时长的MP3文件")
        content.setSpan(
            ForegroundColorSpan(0xFF505050.toInt()),
            content.length - 17,
            content.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )


        val sure: String = hostActivity.getString(com.brivotra.R.string.base_sure)
        val cancel: String = hostActivity.getString(com.brivotra.R.string.cancel)
        val dialog = OptionDialog(hostActivity)
        dialog.setContent(content)
        dialog.setOptions(listOf(cancel, sure), listOf(1, 0))
        dialog.setDividerSize(ParamsUtil.getInstance14().scaleWidth(40.0f))
        // The listener decides by comparing the chosen option's text with the confirm string.
        dialog.setOptionClickListener(OptionClickListener(sure, this@RhythmResultAct))
        dialog.show()
    }

    /**
     * Acts only on the confirm option. It opens the file picker when no cut file exists yet,
     * otherwise it shows the editor; any other option does nothing here.
     */
    class OptionClickListener internal constructor(
        private val sure: String,
        private val mRhythmSpellingAct: RhythmResultAct
    ) : com.valtarex.views.viewd.OptionDialog.OptionClickListener {
        override fun onOptionSelected(view: View, option: String, dialog: com.valtarex.views.viewd.OptionDialog) {
            if (option == sure) {
                if (TextUtils.isEmpty(mRhythmSpellingAct.accompanyMusicPath)) {
                    mRhythmSpellingAct.rhythmMusicLayout.openFilePicker()
                } else {
                    mRhythmSpellingAct.rhythmMusicLayout.show()
                }
            }

        }
    }


    /**
     * Shows the overlay and composes on a new thread. An exception there dismisses the overlay and
     * shows a toast. On success the overlay stays up until the end of the upload chain or a failed
     * poster upload.
     */
    private fun generateResultImage(title: String, bitmap: Bitmap) {
        loadingDialog.show()
        Thread {
            try {
                generateBitmapInBackground(title, bitmap)
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    loadingDialog.dismiss()
                    ToastUtils.showBlackToast("乐谱图片创建失败！")
                }

            }
        }.start()
    }

    /**
     * Compose runs off the main thread; the upload starts back on the UI thread.
     */
    private fun generateBitmapInBackground(
        title: String, bitmap: Bitmap
    ) {
        val musicImage = composeResultBitmap(title, bitmap)
        runOnUiThread { uploadResultImage(musicImage) }
    }

    /**
     * PNG ignores the quality argument because it is lossless. The millisecond timestamp keeps
     * file names distinct. A failed poster upload is the only step that stops the chain; a success
     * moves on to the signature.
     */
    private fun uploadResultImage(musicImage: Bitmap) {
        val outputStream = ByteArrayOutputStream()
        musicImage.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        val msImgBytes = outputStream.toByteArray()
        imageSize = msImgBytes.size.toLong()
        val storeFileName = "rhythmMusicStore${(System.currentTimeMillis())}.png"
        cosManager.uploadBytes(msImgBytes,
            cosManager.buildUploadPath(SERVER_NAME_RHYTHM),
            storeFileName,
            null,
            object : CosUploader.SingleUploadListener {
                override fun onSuccess3(result: String?) {
                    runOnUiThread {
                        musicImgUrl = result ?: ""
                        uploadSignatureImage(musicImgUrl, imageSize)
                    }
                }

                override fun onError(faiMsg: String?, exceptionMsg: String?) {
                    runOnUiThread {
                        loadingDialog.dismiss()
                        ToastUtils.showBlackToast("曲谱图片上传失败 faiMsg:${faiMsg ?: ""}")
                    }
                }
            },
            null
        )
    }

    /**
     * Poster width is half the capture width times 1082/758, and height is width times 1444/1082.
     * A 1516-wide capture gives a 1082 x 1444 canvas. All later positions are fractions of these
     * two values.
     */
    private fun composeResultBitmap(title: String, bitmap: Bitmap): Bitmap {
        val bmp = bitmap.width
        val h = bitmap.height
        var ratio: Float
        // Fits the score into a box of half the capture width by 1111/758 of that. Wide captures
        // scale by width (0.5), tall ones by height. Example: 1516 x 4000 has ratio 0.379, below
        // 0.682, so scale = 1111 x 758 / 758 / 4000 = 0.27775, giving about 421 x 1111.
        val scale = if (bmp / h.toFloat() >= 758f / 1111f) {
            0.5f
        } else {
            1111f * (bmp / 2f) / 758f / h
        }
        // nextInt(11) yields 0 to 10; 0 keeps rhythm_bg1 and each of 1 to 10 selects a different
        // background.
        val number = Random.nextInt(11)
        var default = R.drawable.rhythm_bg1
        when (number) {
            1 -> {
                default = R.drawable.rhythm_bg2
            }

            2 -> {
                default = R.drawable.rhythm_bg3
            }

            3 -> {
                default = R.drawable.bg_one
            }

            4 -> {
                default = R.drawable.bg_two
            }

            5 -> {
                default = R.drawable.bg_three
            }

            6 -> {
                default = R.drawable.bg_four
            }

            7 -> {
                default = R.drawable.bg_five
            }

            8 -> {
                default = R.drawable.bg_six
            }

            9 -> {
                default = R.drawable.bg_seven
            }

            10 -> {
                default = R.drawable.bg_eight
            }

            else -> R.drawable.rhythm_bg1

        }
        val bitmapBG: Bitmap = BitmapFactory.decodeResource(getResources(), default)
        val widthBG = bitmapBG.width
        val heightBG = bitmapBG.height
        val keepWidth = bmp / 2f * 1082f / 758f
        val height = keepWidth * 1444f / 1082f
        val targetWidth = keepWidth.toInt() //  画布宽
        val targetHeight = height.toInt() //  画布高

        //缩放背景
        val scaleBG = keepWidth / widthBG
        val bitmapBGNew = scaleBitmap(bitmapBG, scaleBG)

        //创建画布
        val resultBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resultBitmap)
        //画背景
        canvas.drawBitmap(bitmapBGNew, 0f, 0f, null)

        if (title.isNotEmpty()) {
            //自适应大小标题
            val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            textPaint.setColor(0xFF505050.toInt())
            // For a 1444-high, 1082-wide canvas: the start size is 45, the width limit 920, and
            // the baseline 164 plus the text bounds height. The x value centers the measured text.
            var size = height * 0.031163435f
            val width_max = keepWidth * 0.85027725f
            val size1 = fitTextSize(title, size, width_max)
            textPaint.setTextSize(size1)
            val tBounds = Rect()
            textPaint.getTextBounds(title, 0, title.length, tBounds)
            size = (keepWidth - tBounds.width()) / 2f
            val tBottom = height * 0.11357341f + tBounds.height()
            textPaint.setDither(true)
            textPaint.setFilterBitmap(true)
            canvas.drawText(title, size, tBottom, textPaint)
        }


        //钢琴谱缩放
        val scaleBitmap = scaleBitmap(bitmap, scale)//缩放
        // Centers the scaled score horizontally and puts its top at 240 on a 1444-high canvas.
        // Example: (1082 - 421) / 2 = 330.5.
        ratio = (keepWidth - scaleBitmap.width) / 2f
        canvas.drawBitmap(scaleBitmap, ratio, 0.16620499f * height, null)


        //签名
        if (signData != null && signData!!.isNotEmpty()) {
            val bitmapSign = BitmapFactory.decodeByteArray(signData, 0, signData!!.size)
            ratio = bitmapSign.width.toFloat()
            val h = bitmapSign.height
            val maxSign = keepWidth * 0.19408503f
            val scaleSign: Float = maxSign / ratio
            val signBitmap = scaleBitmap(bitmapSign, scaleSign)//缩放签名
            canvas.drawBitmap(signBitmap, keepWidth * 0.6571165f, 0.86357343f * height, null)
            DebugLog.info("rhythm", "signWith:" + maxSign)
            bitmapSign.recycle()
            signBitmap.recycle()
        }


        //伴奏音乐
        if (!TextUtils.isEmpty(accompanyMusicPath)) {
            val bitmapBZ: Bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rhythm_banzou)
            val maxWidth = keepWidth * 0.13308688f
            val maxHeight = maxWidth

            val w = bitmapBZ.width
            val h = bitmapBZ.height
            val bzW: Float = (maxWidth) / w

            val scaleBZBitmap = scaleBitmap(bitmapBZ, bzW)//缩放
            canvas.drawBitmap(scaleBZBitmap, keepWidth * 0.8410351f, height * 0.023545707f, null)
            bitmapBZ.recycle()
            scaleBZBitmap.recycle()
        }

        //logo
        val logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rhythm_logo)
        // The logo is scaled to 60 wide and drawn at (511, 75) on a 1082 x 1444 canvas.
        val scaleLogo = keepWidth * 0.055452865f / logoBitmap.width
        val logoBitmapNew = scaleBitmap(logoBitmap, scaleLogo)//缩放
        canvas.drawBitmap(logoBitmapNew, keepWidth * 0.47227356f, height * 0.05193906f, null)

        //下载图标
        val jpBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.download_jp)
        // The download icon is scaled to 128 wide and drawn at (477, 1225) on a 1082 x 1444
        // canvas.
        val scaleJP = keepWidth * 0.11829945f / jpBitmap.width
        val jpBitmapNew = scaleBitmap(jpBitmap, scaleJP)//缩放
        canvas.drawBitmap(jpBitmapNew, keepWidth * 0.4408503f, height * 0.84833795f, null)

        canvas.save()
        canvas.restore()
        bitmapBG.recycle()
        // Consumes the captured score bitmap, so the caller must not draw it again.
        bitmap.recycle()
        logoBitmap.recycle()
        logoBitmapNew.recycle()
        jpBitmap.recycle()
        jpBitmapNew.recycle()

        return resultBitmap
    }

    /**
     * Shrinks the size by 2 while the measured text is more than 10 px wider than the limit, so
     * the result may still exceed the limit by up to 10. Example: 1000 measured against 920 keeps
     * shrinking until the excess is 10 or less.
     */
    private fun fitTextSize(text: String, maxTextSize: Float, widthLimit: Float): Float {
        val tPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        tPaint.setColor(0xFF505050.toInt())
        tPaint.setTextSize(maxTextSize)
        var size = maxTextSize
        val tBounds = Rect()
        tPaint.getTextBounds(text, 0, text.length, tBounds)
        var yu = tBounds.width() - widthLimit
        while (yu - 10 > 0) {
            size -= 2f
            tPaint.setTextSize(size)
            val tBounds1 = Rect()
            tPaint.getTextBounds(text, 0, text.length, tBounds1)
            yu = tBounds1.width() - widthLimit
        }
        return size //缩放后的字体大小
    }


    /**
     * 缩放bitmap
     *
     * @param scale 缩放系数
     */
    private fun scaleBitmap(origin: Bitmap, scale: Float): Bitmap {
        // Draws the source into a new bitmap of the truncated size with filtering, then recycles
        // the source, so callers may only use the returned bitmap. A scale that truncates either
        // side to 0 makes createBitmap throw.
        val width = origin.width
        val height = origin.height
        val scaleWidth = (width * scale).toInt()
        val scaleHeight = (height * scale).toInt()
        val canvas = Canvas()
        val bmp: Bitmap = Bitmap.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bmp)

        val paint = Paint()
        paint.setFilterBitmap(true)
        paint.setAntiAlias(true)
        canvas.drawBitmap(
            origin,
            Rect(0, 0, width, height),
            RectF(0f, 0f, scaleWidth.toFloat(), scaleHeight.toFloat()),
            paint
        )
        canvas.setBitmap(null)
        origin.recycle()
        return bmp
    }

    /**
     * Total height is the sum of child heights, so the bitmap holds the whole scrollable content,
     * not just the visible part. Child backgrounds are set transparent first, which also changes
     * the on-screen view. A zero width or total height makes createBitmap throw.
     */
    private fun captureScrollBitmap(scrollView: NestedScrollView): Bitmap {

        val childCount = scrollView.childCount
        var mHeight = 0
        for (i in 0 until childCount) {
            mHeight += scrollView.getChildAt(i).height
            scrollView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT)
        }

        val bitmap = Bitmap.createBitmap(scrollView.width, mHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        scrollView.draw(canvas)
        return bitmap
    }

    /**
     * The last upload in the chain. Success stores the MP3 URL; failure shows a toast. Both
     * outcomes, and the case with no file, still call createMusicStore on the UI thread.
     */
    private fun uploadAccompanyMusic() {

        if (!TextUtils.isEmpty(accompanyMusicPath)) {
            val storeMusicFileName = "rhythmBZ${(System.currentTimeMillis())}.mp3"

            //伴奏音乐上传
            cosManager.uploadFileNamed(accompanyMusicPath,
                cosManager.buildUploadPath(SERVER_NAME_RHYTHM),
                storeMusicFileName,
                null,
                object : CosUploader.SingleUploadListener {
                    override fun onSuccess3(s: String?) {

                        runOnUiThread {
                            accompanyMusicUrl = s ?: ""
                            DebugLog.error("伴奏音频上传成功：" + accompanyMusicUrl)
                            //创建乐谱
                            createMusicStore(signCloudUrl, musicImgUrl, imageSize)
                        }
                    }

                    override fun onError(errorCode: String?, errorMsg: String?) {
                        runOnUiThread {
                            ToastUtils.showBlackToast("伴奏音频上传失败")
                            //创建乐谱
                            createMusicStore(signCloudUrl, musicImgUrl, imageSize)
                        }
                    }
                },
                null
            )


        } else {
            DebugLog.error("不需要上传伴奏音乐")
            runOnUiThread {
                //创建乐谱
                createMusicStore(signCloudUrl, musicImgUrl, imageSize)
            }
        }


    }

    //上传签名
    private fun uploadSignatureImage(musicImage: String, imageSize: Long) {
        // Without a signature the chain skips straight to the accompaniment step, leaving
        // signCloudUrl as it was.
        if (signData == null || signData!!.isEmpty()) {
            //上传 伴奏音乐
            uploadAccompanyMusic()
            return
        }

        val signFileName = "rhythmSign${System.currentTimeMillis()}.png"
        cosManager.uploadBytes(signData,
            cosManager.buildUploadPath(SERVER_NAME_RHYTHM),
            signFileName,
            null,
            object : CosUploader.SingleUploadListener {
                // Stores the URL without switching threads, then continues the chain.
                override fun onSuccess3(url: String?) {
                    signCloudUrl = url ?: ""

                    //上传 伴奏音乐
                    uploadAccompanyMusic()


                }

                // Signature failure only shows a toast; the score is still saved, with whatever
                // signCloudUrl already holds.
                override fun onError(faiMsg: String?, exceptionMsg: String?) {

                    runOnUiThread {
                        ToastUtils.showBlackToast("签名文件上传失败 faiMsg:${faiMsg ?: ""}")
                    }
                    //上传 伴奏音乐
                    uploadAccompanyMusic()


                }

            },
            null
        )
    }

    /**
     * Final step of the chain. It serializes noteData to JSON, builds the request map and posts
     * it. Code 0 opens the share screen with the same title, JSON, URLs and speed; any other code
     * or a request failure shows the server message. Both paths dismiss the overlay.
     */
    private fun createMusicStore(autograph: String, musicPicUrl: String, ImgSize: Long) {

        val gson: Gson = Gson()
        val aa = gson.toJson(noteData)

        val musicStoreJson = aa
        // Reads the title field again, so the saved title is whatever the field holds when the
        // chain finishes.
        val musicStoreName = etInput.getText().toString()

        if (speed <= 0) {
            speed = 60
        }


        val musicScoreSignUrl = autograph
        val musicStoreUrl = musicPicUrl


        val map: MutableMap<String, Any> = HashMap()
        map.put("UserId", UserInfoUtil.getInstanceLazy().userId)
        map.put("Title", musicStoreName)
        map.put("MusicImgUrl", musicStoreUrl)
        map.put("ImgSize", ImgSize)
        map.put("Autograph", musicScoreSignUrl)
        map.put("Speed", speed)
        map.put("Group", beatType)
        map.put("Content", musicStoreJson)
        map.put("AccompanyMusicUrl", accompanyMusicUrl)
        map.put("MusicDuration", rhythmDuration)

        RhythmNetApi.addMusicScore(map, { rhythmResultModel ->
            loadingDialog.dismiss()
            if (rhythmResultModel.code == 0) {
                //跳转到分享界面
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jduo/RhythmShareAct")
                    .withString("MusicScoreName", musicStoreName)
                    .withString("MusicScoreJson", musicStoreJson)
                    .withString("MusicStoreSignUrl", musicScoreSignUrl)
                    .withString("MusicStoreUrl", musicStoreUrl)
                    .withInt("MusicScoreSpeed", speed)
                    .navigation();

            } else {
                ToastUtils.showBlackToast(rhythmResultModel.message)
            }
        }, { code, msg ->
            loadingDialog.dismiss()
            ToastUtils.showBlackToast(msg)
        })
    }


    /**
     * Unregisters and releases the audio layout before the base class tears down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        rhythmMusicLayout.release()

        super.onDestroy()
    }

    /**
     * Sticky, so data posted before this activity registered is still delivered. An empty list is
     * ignored and the previous noteData is kept.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msgEvent: EBRhythmCreateData) {
        if (msgEvent.event == "EB_RhythmMusicStoreData") {

            val lsList = msgEvent.dataList
            if (lsList.isNotEmpty()) {
                noteData = lsList
            }
        }
    }

    /**
     * Lets another screen close this one by posting this exact string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event == "EB_RhythmCreateFinish") {
            finish()
        }

    }


}
