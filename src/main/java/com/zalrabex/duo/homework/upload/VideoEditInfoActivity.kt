/*
 * Lets a student turn a picked local video into a homework submission: it shows a cover thumbnail,
 * takes an optional description, compresses the video with the shared FFmpeg manager, uploads the
 * cover and then the video, and posts the result over EventBus before finishing. The whole view
 * tree is built in code by getContentView. initData, bindListeners and initView depend on those
 * lateinit views and on the managers created in initLoadingData. On submit, compression runs
 * first, and its listener callbacks post to handler; they either start the cover upload or open a
 * dialog to recompress, quit or upload the original. The cover upload must succeed before
 * uploadVideo starts, and only the video's success calls submitHomework. compressedPath holds
 * "ing" while compressing, the file to upload afterwards and an empty string otherwise, while
 * uploading blocks a second submission.
 */
package com.zalrabex.duo.homework.upload

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseActivity
import com.valtarex.cloud.CosUploader
import com.valtarex.image.LoadImageUtils
import com.valtarex.media.MediaThumbnailExtractor
import com.valtarex.model.HomeworkVideoListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.BitmapCacheHolder
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.DigestUtil
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.KeyboardHeightProvider
import com.zalrabex.bl.utils.KeyboardResizer
import com.zalrabex.bl.utils.KeyboardUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.MyCycleProgressBar
import com.zalrabex.duo.homework.R
import com.zalrabex.duo.homework.request.model.EBMessageHw
import com.zalrabex.duo.homework.video.VideoPicker
import ffmpeg.ninebeats.com.nineffmpeg.FfmpegListener
import ffmpeg.ninebeats.com.nineffmpeg.FfmpegManager
import org.greenrobot.eventbus.EventBus

/**
 * 视频编辑信息页面（封面、压缩状态管理、上传封面与视频、回传）
 */
@Route(path = "/homework/VideoEditInfoAct")
class VideoEditInfoActivity : BaseActivity(), View.OnClickListener {

    // 暂停压缩确认弹框（用于手动继续或取消压缩）
    private var pauseDialog: SimpleDialog? = null
    
    // 是否正在上传
    private var uploading = false
    // 压缩进度（最终进度）
    private var compressProgress = 0f
    // 基础进度（用于在同一进度时累加基础进度，避免进度卡死）
    private var baseProgress = 0f
    // 封面加载中标记，避免重复加载
    private var coverLoading = false
    // 媒体播放器（读取视频时长）
    private var mediaPlayer: MediaPlayer? = null
    // 视频时长（毫秒）
    private var videoDuration = 0
    
    // 退出确认弹框
    private var quitDialog: SimpleDialog? = null
    // 是否已请求退出
    private var finishing = false
    // 临时缓存目录清理标记
    private var clearingCache = false
    
    // 返回按钮
    private lateinit var ivBack: ImageView
    // 提交按钮
    private lateinit var btnSure: BaseTextView
    // 主体滚动容器
    private lateinit var scrollV: NestedScrollView
    // 主体根布局
    private lateinit var scrollRoot: BaseLinearLayout
    // 上传进度条
    private lateinit var pbUpload: ProgressBar
    // 封面预览
    private lateinit var ivPic: AppCompatImageView
    // 上传/压缩状态文案
    private lateinit var tvUploadTips: AppCompatTextView
    // 作业标题/课程信息
    private lateinit var tvCourseInfo: AppCompatTextView
    // 作业描述输入框
    private lateinit var etHwDesc: AppCompatEditText
    // 剩余可输入字数
    private lateinit var tvAvailableNum: AppCompatTextView
    // 键盘弹出时的滚动目标
    private var scrollTargetY = 0
    
    // 压缩进度圆环覆盖层
    private lateinit var rlCompressV: RelativeLayout
    // 压缩进度圆环
    private lateinit var mpbCompress: MyCycleProgressBar
    
    // 主线程 Handler，用于回到 UI 线程
    private lateinit var handler: Handler
    // 描述最大字数
    private val maxDescLength = 200
    
    // 对象存储上传管理
    private lateinit var cosManager: CosUploader

    // 是否为 VIP 作业
    private var itemIsVip = false
    // 媒体缩略图提取器
    private lateinit var mediaPicManager: MediaThumbnailExtractor
    // Homework 管理器
    private lateinit var homeworkManager: VideoPicker

    // 套餐 id
    private var packId = ""
    // 当前作业在列表中的位置
    private var itemAtPosition = -1
    // 作业项 id
    private var itemId = ""
    // 视频本地路径
    private var videoPath: String? = ""
    // 作业标题
    private var hwTitle: String? = ""
    // 封面上传后的远程 URL
    private var coverUrl = ""
    // 视频上传后的远程 URL
    private var videoUrl = ""
    // 当前用于上传/处理的“视频路径”
    private var compressedPath = ""
    // 压缩输入源路径
    private var sourcePath = ""
    // 压缩输出路径（临时生成）
    private var outputPath = ""
    // 当前输入的描述
    private var desc = ""
    // 封面路径
    private var coverPath = ""
    
    /**
     * Handles the three clickable views by identity; a second click within 500 ms is dropped by
     * the debounce before any branch runs.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isRepeatClick1(500)) return
        when (v) {
            // 点击返回
            ivBack -> {
                handleBackPress()
            }
            // 点击提交
            btnSure -> {
                KeyboardUtils.hideKeyboard(etHwDesc, getHostActivity())
                // uploading is set before the checks below, so each early return has to put it
                // back to false; otherwise it stays true through compression and both uploads
                // until a failure path or finish.
                if (uploading) {
                    ToastUtils.showBlackToast(getString(R.string.hw_uploading))
                } else {
                    uploading = true
                    // desc is read once here, so text typed after pressing submit never reaches
                    // submitHomework.
                    desc = if (!etHwDesc.text.isNullOrEmpty()) etHwDesc.text.toString() else ""
                    // 校验封面与视频是否存在
                    if (TextUtils.isEmpty(coverPath)) {
                        // coverPath is filled only after loadCoverAsync saved a thumbnail or the
                        // cover picker returned one, so a submit before the thumbnail is ready
                        // stops here.
                        ToastUtils.showBlackToast(getString(R.string.basetxt_pictur_empty2418))
                        uploading = false
                        return
                    }
                    if (TextUtils.isEmpty(videoPath)) {
                        ToastUtils.showBlackToast(getString(R.string.basetxt_the_vi_empty2618))
                        uploading = false
                        return
                    }
                    // The original is kept in sourcePath so the failure dialog can recompress it
                    // or upload it unchanged; each attempt gets a fresh output file in the
                    // temporary folder.
                    sourcePath = videoPath ?: ""
                    outputPath = createTempVideoPath(this)
                    // Compression runs asynchronously; start, progress, completion and failure
                    // come back through the listener registered in bindListeners, which carries on
                    // to the uploads.
                    FfmpegManager.getInstance().compressVideo(sourcePath, outputPath)
                }
            }
            ivPic -> {
                // Opens the cover picker with request code 666; onActivityResult reads the chosen
                // cover under the same code.
                ARouter.getInstance().build("/homework/VideoEditPicAct")
                        .withString("HwLocalVideoPath", videoPath)
                        .withString("HwLocalVideoCover", coverPath)
                        .navigation(getHostActivity(), 666)
            }
            else -> {}
        }
    }

    /**
     * 处理返回逻辑：压缩中 → 暂停压缩弹框；上传中 → 退出确认；否则直接结束
     */
    private fun handleBackPress() {
        // compressedPath equals "ing" only between onStart and the end of compression, so a
        // running compression gets the pause dialog even though uploading is also true then.
        if (CommonUtils.isStringEqual(compressedPath, "ing")) {
            showPauseCompressDialog()
        } else {
            if (uploading) {
                showQuitDialog()
            } else {
                // Nothing is running at this point, so the shared FFmpeg manager is reset before
                // the page closes.
                FfmpegManager.getInstance().reset()
                finishWithResult(0)
            }
        }
    }

    /**
     * 展示退出确认
     */
    private fun showQuitDialog() {
        // A new dialog is built on each back press during upload; confirming finishes the page,
        // cancelling leaves the page and the upload as they are.
        quitDialog = SimpleDialog(getHostActivity(), getString(R.string.basetxt_dtitle_tag1))
        quitDialog!!.setContent(getString(R.string.basetxt_your_vo_quit5351))
        quitDialog!!.setSureText(getString(R.string.basetxt_sure_tag))
        quitDialog!!.setCancelText(getString(R.string.cancel))
        quitDialog!!.setButtonListener(object : SimpleDialog.ButtonListener {
            override fun onSure() {
                finishWithResult(0)
            }

            override fun onCancel() {}
        })
        quitDialog!!.showDialog()
    }

    /**
     * 压缩中的退出确认
     */
    private fun showPauseCompressDialog() {
        pauseDialog = SimpleDialog(getHostActivity(), getString(R.string.basetxt_dtitle_tag1))
        pauseDialog!!.setContent(getString(R.string.basetxt_the_viressed2921))
        pauseDialog!!.setSureText(getString(R.string.basetxt_continmpress2012))
        pauseDialog!!.setCancelText(getString(R.string.basetxt_cancelession2112))
        pauseDialog!!.setButtonListener(object : SimpleDialog.ButtonListener {
            // Leaves compression running; if this dialog is still showing when compression ends,
            // onComplete or onResult dismisses it.
            override fun onSure() {
                // 继续压缩
            }

            // Clearing the marker first means a later back press no longer treats compression as
            // running; the finish is posted, so it runs after this dialog callback has returned.
            override fun onCancel() {
                // 取消压缩
                compressedPath = ""
                FfmpegManager.getInstance().cancel()
                uploading = false
                hideCompressProgress()
                handler.post {
                    finishWithResult(0)
                }
            }
        })
        pauseDialog!!.showDialog()
    }

    /**
     * 建压缩进度圆环 Overlay
     */
    private fun createCompressOverlay(): RelativeLayout {
        // Builds a full-size layer that is focusable and clickable, so touches do not reach the
        // form below while compression runs; a centered dark box holds the progress ring and a
        // caption.
        val pRel = ParamsUtil.getInstance14()
        val rules = HashMap<Int, Int>()
        rlCompressV = BaseRelativeLayout(getHostActivity())
        rlCompressV.id = rlCompressV.hashCode()
        pRel.applyLayoutParamsByType(pRel.typeRelative, rlCompressV, pRel.matchParent, pRel.matchParent, pRel.noMargin, pRel.noMargin)
        rlCompressV.isFocusable = true
        rlCompressV.isClickable = true
        val linear2 = BaseLinearLayout(getHostActivity())
        linear2.id = linear2.hashCode()
        linear2.isFocusable = true
        linear2.isClickable = true
        // The box side is 300 scaled width units; the corner radius and caption size are 16/300
        // and 28/300 of that side, so they scale with it.
        val dialogMaxWidth = pRel.getScaledWidth(300f)
        rules[RelativeLayout.CENTER_IN_PARENT] = -1
        pRel.applyRelativeRulesNoMargin(linear2, dialogMaxWidth, dialogMaxWidth, rules)
        linear2.orientation = LinearLayout.VERTICAL
        linear2.gravity = Gravity.CENTER
        val gdUp = GradientDrawable()
        // Masking black with 0x80000000 keeps only the top alpha bit, which gives black at about
        // half opacity.
        gdUp.setColor(Color.BLACK and 0x80000000.toInt())
        gdUp.cornerRadius = pRel.multiplyDivide(dialogMaxWidth.toFloat(), 16f, 300f)
        linear2.background = gdUp
        rlCompressV.addView(linear2)
        mpbCompress = MyCycleProgressBar(getHostActivity())
        // The ring takes half the box side in both directions and starts empty.
        pRel.applyLayoutParamsByType(pRel.typeLinear, mpbCompress, dialogMaxWidth / 2, dialogMaxWidth / 2, pRel.noMargin, pRel.noMargin)
        mpbCompress.setArcCirclePaintColor(0)
        mpbCompress.setArcPaintColor(Color.WHITE, 0, 0, false)
        mpbCompress.setCentTextPaintColor(Color.WHITE)
        mpbCompress.setmCurData(0f)
        mpbCompress.setPaintWidth(pRel.getScaledWidth(5f))
        linear2.addView(mpbCompress)
        val tvUp = AppCompatTextView(getHostActivity())
        tvUp.id = tvUp.hashCode()
        pRel.applyLayoutParamsByTypeFull(pRel.typeLinear, tvUp, pRel.wrapContent, pRel.wrapContent, pRel.getScaledWidth(15f), pRel.getScaledHeight(30f), pRel.getScaledWidth(15f), pRel.noMargin)
        tvUp.setTextSize(TypedValue.COMPLEX_UNIT_PX, pRel.multiplyDivide(dialogMaxWidth.toFloat(), 28f, 300f))
        tvUp.setTextColor(Color.WHITE)
        // The caption stays on one line and is cut with an ellipsis if it is too wide for the box.
        tvUp.setSingleLine()
        tvUp.maxLines = 1
        tvUp.ellipsize = TextUtils.TruncateAt.END
        tvUp.text = getHostActivity().getString(R.string.hw_video_dealing)
        linear2.addView(tvUp)
        return rlCompressV
    }
    
    /**
     * Needs getContentView to have run, because it touches lateinit views and bindListeners
     * registers the FFmpeg listener; the placeholder image stays until loadCoverAsync loads the
     * thumbnail.
     */
    override fun initData() {
        // 初始化视图状态
        setCompressViewVisible(false)
        setUploadViewVisible(false)
        tvCourseInfo.text = hwTitle
        ivPic.setImageResource(R.drawable.zhanwei_juxing)
        
        // 绑定事件
        bindListeners()
    }

    /**
     * Keeps the screen on while this window is shown, so the display stays lit during long
     * compressions and uploads.
     */
    override fun initCore() {
        super.initCore()
        // 保持屏幕常亮
        window!!.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    
    /**
     * Reads the launch extras and creates the handler, uploader, picker and thumbnail extractor;
     * loadCoverAsync and the FFmpeg callbacks use these, so this has to run before initView and
     * before any compression.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        KeyboardResizer.attach(this)
        
        intent?.let {
            // Missing string extras become empty strings and a missing position becomes -1, which
            // is passed unchanged into the EBMessageHw event.
            packId = it.getStringExtra("PackId") ?: ""
            itemAtPosition = it.getIntExtra("ItemAtPosition", -1)
            itemId = it.getStringExtra("ItemId") ?: ""
            itemIsVip = it.getBooleanExtra("ItemIsVip", false)
            videoPath = it.getStringExtra("VideoPath") ?: ""
            hwTitle = it.getStringExtra("HwTitle") ?: ""
        }
        // The no-argument Handler binds to the looper of the thread that creates it; the FFmpeg
        // callbacks post to it to update views and dialogs.
        handler = Handler()
        cosManager = CosUploader(getHostActivity())
        cosManager.init(getHostActivity(), "example-bucket-0000000000")
        homeworkManager = VideoPicker(getHostActivity())
        // This extractor is created with no-op callbacks; loadCoverAsync passes its own callback
        // for the real thumbnail.
        mediaPicManager = MediaThumbnailExtractor(getHostActivity(), videoPath, object : MediaThumbnailExtractor.Callback {
            override fun onMetadata(widthPixels: Int, heightPixels: Int, durationMs: Int) {}
            override fun onThumbnailReady(cachePath: String, timeMicros: Long) {}
            override fun onError(reason: String) {}
        })
    }

    /**
     * Starts thumbnail extraction on a background thread, then reads the duration on the calling
     * thread, which waits until prepare returns.
     */
    override fun initView() {
        // 异步加载封面（创造缩率图）
        loadCoverAsync()
        // 读取视频时长
        if (videoPath != null) {
            // videoPath falls back to an empty string in initLoadingData; a path the player cannot
            // open ends in the catch and leaves videoDuration at 0.
            readVideoDuration(videoPath!!)
        }
    }
    
    /**
     * 读取视频时长（msec）
     */
    private fun readVideoDuration(path: String) {
        // The player is only prepared, never started, so the duration is read without playback. On
        // failure videoDuration stays 0; onProgress then skips its math and onComplete accepts the
        // output without the 90 percent rule.
        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer!!.setDataSource(path)
            // From API 21, audio attributes that carry the music stream type are used instead of
            // setAudioStreamType.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val attrs = AudioAttributes.Builder().apply { setLegacyStreamType(AudioManager.STREAM_MUSIC) }.build()
                mediaPlayer!!.setAudioAttributes(attrs)
            } else {
                mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
            mediaPlayer!!.prepare()
            // Duration is in milliseconds; 95000 for a clip of 1 min 35 s, which onProgress turns
            // into 95 seconds.
            videoDuration = mediaPlayer!!.duration
            DebugLog.info("tag", "音乐长度$videoDuration" )
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.stop()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The player is stopped if needed and released in finally, so its resources are freed
            // on both the success and the failure path.
            if (mediaPlayer!!.isPlaying) mediaPlayer!!.stop()
            if (mediaPlayer != null) {
                mediaPlayer!!.release()
            }
        }
    }
    
    /**
     * 绑定点击、键盘高度监听、压缩进度回调等事件
     */
    private fun bindListeners() {
        // All three views route to onClick, where the view identity picks the branch.
        ivBack.setOnClickListener(this)
        btnSure.setOnClickListener(this)
        ivPic.setOnClickListener(this)
        
        // 键盘弹出时滚动到输入框
        val keyboardHeightProvider = KeyboardHeightProvider.create(this)
        // When the keyboard shows, the scroll view moves to scrollTargetY, computed in
        // getContentView as the top of the description area. When it hides, the view scrolls back
        // to the top and focus moves from the input to scrollRoot.
        keyboardHeightProvider.setListener(object : KeyboardHeightProvider.KeyboardListener {
            override fun onKeyboardShown(keyboardHeight: Int) {
                scrollV.post {
                    scrollV.scrollTo(0, scrollTargetY)
                }
            }

            override fun onKeyboardHidden() {
                scrollV.post {
                    scrollV.scrollTo(0, 0)
                }
                etHwDesc.clearFocus()
                scrollRoot.isFocusable = true
                scrollRoot.isFocusableInTouchMode = true
                scrollRoot.requestFocus()
            }

            override fun onUsableHeightChanged(usableHeight: Int) {}
        })
        
        // 更新字符数
        etHwDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Shows the characters left: with 37 typed it reads 163. The LengthFilter(200)
                    // in getContentView keeps the text within maxDescLength, so the count stays
                    // between 0 and 200 while both limits are equal.
                    val curLength = maxDescLength - s.length
                    tvAvailableNum.text = curLength.toString()
                }
            }
        })
        
        // FFmpeg 压缩进度回调
        FfmpegManager.getInstance().setListener(object : FfmpegListener {
            // progress is compared with the duration in whole seconds, so it is handled as seconds
            // of video processed; time is elapsed time in milliseconds. All work is posted to
            // handler so views change on its thread.
            override fun onProgress(progress: Int, time: Long) {
                handler.post {
                    // Integer division: a 2500 ms clip gives totalTime 2, and anything under 1000
                    // ms gives 0, which sends the update to the else branch.
                    val totalTime = videoDuration / 1000  // 视频时长（秒）
                    val curTime = time / 1000f  // 已运行时长
                    if (totalTime > 0 && progress > 0) {
                        // 剩余时长 = 未完成部分 / 每单位运行时长完成的进度
                        val diff = (totalTime - progress).toFloat()
                        // Estimate of seconds left, only logged: with totalTime 60, progress 30
                        // and 15 s elapsed, ratio is 2 processed seconds per second and s is 30 /
                        // 2 = 15.
                        val ratio = progress.toFloat() / curTime
                        val usesec = if (diff < 0) 0f else diff
                        val s = usesec / ratio
                        // Share of the video done, capped at 1; cp turns it into a percent cut to
                        // two decimals, e.g. progress 30 of 60 gives p 0.5 and cp 5000 / 100 =
                        // 50.0.
                        var p = progress.toFloat() / totalTime
                        if (p > 1f) {
                            p = 1f
                        }
                        // 保留 2 位小数
                        val cp = (p * 10000).toInt() / 100f
                        // When cp repeats the previous value, baseProgress grows by 0.01 per
                        // callback so the ring keeps creeping, e.g. 50.0, then about 50.01 and
                        // 50.02; a new cp value drops the extra back to 0.
                        if (compressProgress == cp) {
                            // 进度停止变化时累加基础进度，避免进度卡死
                            baseProgress += 0.01f
                            updateCompressProgress(baseProgress + cp)
                        } else {
                            // 进度有变化时重置基础进度
                            baseProgress = 0f
                        }
                        // 计算最终进度（保留 2 位小数）
                        val ccc = ((baseProgress + cp) * 100).toInt() / 100f

                        DebugLog.debug("总时长${totalTime}" +
                                "当前进度${progress}" +
                                "运行时长${curTime}" +
                                "剩余${s}cp${cp}p${p}" +
                                "ccc${ccc}" +
                                "extrp${baseProgress}")
                        // ccc, baseProgress plus cp cut to two decimals, is what the ring shows.
                        // compressProgress keeps only cp, so the repeat test above and the 90
                        // percent check in onComplete ignore the added creep.
                        updateCompressProgress(ccc)
                        compressProgress = cp
                    } else {
                        // With a duration under one second or no progress yet, the stored percent
                        // resets to 0; onComplete then accepts the output only if the duration is
                        // under 1000 ms.
                        compressProgress = 0f
                    }
                }
            }

            // The paths reported by the manager are stored before posting, so showUploadConfirm
            // recompresses from and to the same files.
            override fun onComplete(callCode: Int, inPath: String, outPath: String) {
                sourcePath = inPath
                outputPath = outPath
                handler.post {
                    // Code 2 is handled as cancellation: the page stays open with the overlay
                    // hidden and submit usable again.
                    if (callCode == 2) {
                        // 用户取消压缩
                        compressedPath = ""
                        hideCompressProgress()
                        uploading = false
                    } else {
                        DebugLog.error("tag", "compress p:$compressProgress")
                        // An output file alone is not enough: when the duration is at least one
                        // second the last reported progress must be above 90, otherwise the user
                        // is offered a retry or the original file.
                        if (FileUtils.fileExists(outPath) && (compressProgress > 90f || videoDuration < 1000)) {
                            // The compressed file becomes the upload source; a pause dialog still
                            // showing is dismissed because there is nothing left to pause, then
                            // the cover upload starts.
                            compressedPath = outPath
                            hideCompressProgress()
                            if (pauseDialog != null && pauseDialog!!.isShowing) {
                                pauseDialog!!.dismiss()
                            }
                            startCoverUpload()
                        } else {
                            if (pauseDialog != null && pauseDialog!!.isShowing) {
                                pauseDialog!!.dismiss()
                            }
                            // The output is rejected here, e.g. for a 60 s clip whose last percent
                            // was 85.5, and the user chooses between recompressing, quitting and
                            // uploading the original.
                            compressedPath = ""
                            showUploadConfirm()
                        }
                    }
                }
            }

            // Marks compression as running for handleBackPress, clears the percent of any earlier
            // attempt and shows the overlay, which also resets the ring to 0.01.
            override fun onStart() {
                compressedPath = "ing"
                compressProgress = 0f
                setCompressViewVisible(true)
            }

            override fun onResult(resultCode: Int, msg: String, inPath: String, outPath: String) {
                handler.post {
                    // A negative code is handled as failure and takes the same dialog path as a
                    // rejected output; any other code only shows msg in a toast.
                    if (resultCode < 0) {
                        if (pauseDialog != null && pauseDialog!!.isShowing) {
                            pauseDialog!!.dismiss()
                        }
                        compressedPath = ""
                        sourcePath = inPath
                        outputPath = outPath
                        showUploadConfirm()
                    } else {
                        ToastUtils.showBlackToast("" + msg)
                    }
                }
            }
        })
    }
    
    /**
     * 异步生成/加载封面
     */
    private fun loadCoverAsync() {
        // coverLoading blocks a second extraction while one runs; it is cleared on the ready,
        // error and exception paths.
        if (!coverLoading) {
            coverLoading = true
            // Extraction and saving run on a plain background thread; only the image load and the
            // toast go through runOnUiThread.
            Thread {
                try {
                    mediaPicManager.extractThumbnail(videoPath, 3000L, 0, 0, object : MediaThumbnailExtractor.Callback {
                        override fun onMetadata(widthPixels: Int, heightPixels: Int, durationMs: Int) {}

                        override fun onThumbnailReady(cachePath: String, timeMicros: Long) {
                            coverLoading = false
                            // The frame is read from the shared memory cache under cachePath and
                            // timeMicros joined into one string.
                            val bitmap = BitmapCacheHolder.getInstance().memoryCache.getBitmap(cachePath + timeMicros)
                            
                            val fileTimeName = System.currentTimeMillis().toString()
                            // The file name is a digest of the current time in milliseconds plus
                            // .png, so each extraction writes a new file in the DuoStuHwTemp
                            // folder instead of overwriting an earlier one.
                            val fileNameDigest = DigestUtil.digest(fileTimeName.toByteArray()) + ".png"
                            // coverPath is written on this background thread; submit reads it on
                            // the UI thread to decide whether a cover exists.
                            coverPath = FileUtils.saveBitmapToDir(bitmap, FileUtils.getExternalFilesPathWithSeparator(getHostActivity()), "DuoStuHwTemp", fileNameDigest)
                            runOnUiThread {
                                LoadImageUtils.getInstanceLazy().loadImageWithFallback(getHostActivity(), ivPic, coverPath, ivPic.width, R.drawable.zhanwei_juxing)
                            }
                        }

                        override fun onError(reason: String) {
                            coverLoading = false
                            runOnUiThread {
                                ToastUtils.showBlackToast(reason)
                            }
                        }
                    })
                } catch (e: Exception) {
                    coverLoading = false
                    e.printStackTrace()
                }
            }.start()
        }
    }
    
    /**
     * 切换压缩圆环的显示状态
     */
    private fun setCompressViewVisible(visible: Boolean) {
        // Both showing and hiding reset the ring to 0.01, so a new compression never starts from
        // the last attempt's value.
        if (visible) {
            rlCompressV.visibility = View.VISIBLE
        } else {
            rlCompressV.visibility = View.GONE
        }
        mpbCompress.setmCurData(0.01f)
    }
    
    /**
     * 切换上传进度条的显示状态
     */
    private fun setUploadViewVisible(visible: Boolean) {
        // The upload bar and its tip text always change visibility together.
        if (visible) {
            pbUpload.visibility = View.VISIBLE
            tvUploadTips.visibility = View.VISIBLE
        } else {
            pbUpload.visibility = View.GONE
            tvUploadTips.visibility = View.GONE
        }
    }
    
    /**
     * 压缩后/取消后展示的确认弹框：可直接使用原视频上传
     */
    private fun showUploadConfirm() {
        // 检查压缩前视频的path是否存在
        if (TextUtils.isEmpty(sourcePath)) {
            // Without a source path nothing can be retried or uploaded, so submit is made usable
            // again and the user is asked to try again.
            uploading = false
            ToastUtils.showBlackToast(getString(R.string.basetxt_please_again2924))
            return
        }
        // 检查输出视频的path是否存在，无则重新创建
        if (TextUtils.isEmpty(outputPath)) {
            // A missing output path, as after a failure that reported none, gets a new temporary
            // file so a recompression has a target.
            outputPath = createTempVideoPath(this)
        }
        // 重新压缩
        val trsDialog = SimpleDialog(getHostActivity(), getString(R.string.basetxt_dtitle_tag1))
        trsDialog.setContent(getString(R.string.basetxt_your_vrectly9578))
        trsDialog.setSureText(getString(R.string.basetxt_recompress1012))
        trsDialog.setCancelText(getString(R.string.basetxt_sign_out86))
        trsDialog.setExtraText(getString(R.string.basetxt_upload_video2115))
        // Not cancelable, so one of the three buttons has to be chosen: recompress, quit, or
        // upload the original.
        trsDialog.setCancelable(false)
        trsDialog.setButtonListener(object : SimpleDialog.ExtraButtonListener {
            override fun onCancel() {
                // 退出
                uploading = false
                hideCompressProgress()
                handler.post {
                    finishWithResult(0)
                }
            }
            // Recompresses with the same source and output paths; onStart shows the overlay again
            // and uploading stays true.
            override fun onSure() {
                // 重新压缩
                FfmpegManager.getInstance().compressVideo(sourcePath, outputPath)
            }
            // compressedPath now names the untouched original, so the check in uploadCoverImage
            // passes and uploadVideo sends this file.
            override fun onExtraClick() {
                // 上传原视频
                compressedPath = sourcePath
                if (pauseDialog != null && pauseDialog!!.isShowing) {
                    pauseDialog!!.dismiss()
                }
                hideCompressProgress()
                startCoverUpload()
            }
        })
        trsDialog.showDialog()
    }
    
    /**
     * 更新压缩进度条
     */
    private fun updateCompressProgress(progress: Float) {
        // Values are percents, such as 50.02 from onProgress.
        mpbCompress.setmCurData(progress)
    }
    
    /**
     * 隐藏压缩进度视图
     */
    private fun hideCompressProgress() {
        setCompressViewVisible(false)
    }
    
    /**
     * 上传完成后回传作业数据并结束当前页面
     */
    private fun submitHomework() {
        // A plain string event goes out first, then the EBMessageHw with the list position, both
        // before this page finishes.
        EventBus.getDefault().post("EB_HwUploadCompleteFinish")

        // Timestamp in whole seconds since the epoch.
        val time = System.currentTimeMillis() / 1000
        var hwTitle = this.hwTitle ?: ""
        var itemId = this.itemId
        // 如果不是套餐作业视频需要置空
        if (packId.isEmpty()) {
            // With no pack id the item id and title are sent empty; desc, both URLs and the VIP
            // flag are sent in every case.
            itemId = ""
            hwTitle = ""
        }

        // 回传作业列表
        val userInfo = UserInfoUtil.getInstanceLazy()
        // The user's avatar and name are taken from the shared user info at the moment of
        // submitting.
        val homeworkListModel = HomeworkVideoListModel(
                itemId, time, hwTitle, desc, coverUrl, videoUrl, 0, userInfo.userHeaderImage, userInfo.userName, itemIsVip)
        EventBus.getDefault().post(EBMessageHw(itemAtPosition, homeworkListModel, itemIsVip))

        // Passing 0 leaves the activity result unset.
        finishWithResult(0)
    }

    /**
     * 开始封面上传（需要先上传封面，成功后再上传视频）
     */
    private fun startCoverUpload() {
        // 重设上传进度条
        setUploadViewVisible(true)
        // Shows the bar and tip first; with a cover path the upload starts, and without one only
        // the tip text changes and nothing further runs.
        if (coverPath.isNotEmpty()) {
            runOnUiThread {
                pbUpload.progress = 0
                tvUploadTips.text = getHostActivity().getString(R.string.hw_video_cover_uploading)
            }
            // First of two chained uploads; its success callback is what starts uploadVideo.
            uploadCoverImage(coverPath)
        } else {
            tvUploadTips.text = getHostActivity().getString(R.string.hw_video_cover_path_empty)
        }
    }
    
    /**
     * 上传封面图片
     */
    private fun uploadCoverImage(coverPath: String) {
        // View changes in these upload callbacks are wrapped in runOnUiThread, whatever thread the
        // uploader reports on.
        cosManager.uploadFileToDir(coverPath, cosManager.buildUploadPath("HomeWork"), object : CosUploader.ProgressListener {
            override fun onProgress2(current: Long, total: Long, percent: Int) {
                // Percent from bytes: 512 of 2048 gives 25. The percent argument passed by the
                // uploader is not used.
                val progress = (current.toFloat() / total * 100).toInt()
                try {
                    runOnUiThread {
                        pbUpload.progress = progress
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, object : CosUploader.SingleUploadListener {
            // The video upload starts only after the cover URL is stored, and only if
            // compressedPath names a file.
            override fun onSuccess3(url: String?) {
                coverUrl = url ?: ""
                if (!TextUtils.isEmpty(compressedPath)) {
                    runOnUiThread {
                        pbUpload.progress = 0
                        tvUploadTips.text = getHostActivity().getString(R.string.hw_uploading)
                    }
                    uploadVideo()
                } else {
                    runOnUiThread {
                        tvUploadTips.text = getHostActivity().getString(R.string.hw_video_upload_fail)
                        uploading = false
                        ToastUtils.showBlackToast(getString(R.string.basetxt_lack_oddress2118))
                    }
                }
            }

            // A cover failure makes submit usable again; the page stays open with the tip showing
            // the failure.
            override fun onError(errorCode: String?, msg: String?) {
                runOnUiThread {
                    tvUploadTips.text = getHostActivity().getString(R.string.hw_video_cover_upload_fail)
                    uploading = false
                    ToastUtils.showBlackToast(getString(R.string.basetxt_image_ailure2418))
                }
            }
        }, null)
    }

    /**
     * 上传视频文件
     */
    private fun uploadVideo() {
        // Uploads whichever file compressedPath names, the compressed output or, after the
        // upload-original choice, the source; it is reached only from the cover's success, so
        // coverUrl is already set.
        cosManager.uploadFileToDir(compressedPath, cosManager.buildUploadPath("HomeWork"), object : CosUploader.ProgressListener {
            override fun onProgress2(current: Long, total: Long, percent: Int) {
                val progress = (current.toFloat() / total * 100).toInt()
                try {
                    runOnUiThread {
                        pbUpload.progress = progress
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, object : CosUploader.SingleUploadListener {
            // Both URLs are set at this point; submitHomework runs on the UI thread and ends the
            // page.
            override fun onSuccess3(url: String?) {
                videoUrl = url ?: ""
                // 两个文件都上传成功了，回传结果
                runOnUiThread {
                    tvUploadTips.text = getHostActivity().getString(R.string.hw_upload_complete)

                    submitHomework()
                }
            }

            override fun onError(errorCode: String?, msg: String?) {
                runOnUiThread {
                    tvUploadTips.text = getHostActivity().getString(R.string.hw_video_cover_upload_fail)
                    uploading = false
                    ToastUtils.showBlackToast(getString(R.string.basetxt_image_ailure2418))
                }
            }
        }, null)
    }

    /**
     * 结束页面并处理结果（是否通知上一级刷新）
     */
    fun finishWithResult(resultCode: Int) {
        // finishing lets onStop drop the pause dialog reference; the temporary folder is cleared
        // in the background, and only a positive code sets RESULT_OK.
        finishing = true
        // 清理临时目录
        clearTempCache()
        if (resultCode > 0) {
            setResult(RESULT_OK)
        }
        finish()
    }
    
    /**
     * 异步清理压缩生成的临时视频文件
     */
    private fun clearTempCache() {
        // clearingCache stops a second call from starting another delete while one runs and is
        // reset in finally. The delete targets the DuoStuHwTemp folder under the files directory,
        // the folder name createTempVideoPath also uses.
        if (!clearingCache) {
            clearingCache = true
            Thread {
                try {
                    FileUtils.deleteRecursively(FileUtils.createDirInFilesDir(getHostActivity(), "DuoStuHwTemp").absolutePath)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    clearingCache = false
                }
            }.start()
        }
    }

    private fun createTempVideoPath(context: Context): String {
        // The output is named after the current time in milliseconds: rec_, the millis, then .mp4.
        val outPath = "rec_" + System.currentTimeMillis() + ".mp4"
        return FileUtils.createFileInDir(context, outPath, "DuoStuHwTemp").absolutePath
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 666 matches the cover picker opened from ivPic; a cancelled pick or missing data
        // keeps the current cover, while a missing extra clears coverPath and submit then rejects
        // it.
        if (requestCode == 666 && resultCode == RESULT_OK && data != null) {
            coverPath = data.getStringExtra("SelectedVideoCover") ?: ""
            runOnUiThread {
                LoadImageUtils.getInstanceLazy().loadImageWithFallback(getHostActivity(), ivPic, coverPath, ivPic.width, R.drawable.zhanwei_juxing)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cosManager.release()
        // The shared FFmpeg manager outlives this page, so it no longer keeps this page's listener.
        FfmpegManager.getInstance().setListener(object : FfmpegListener {
            override fun onProgress(progress: Int, time: Long) {}
            override fun onComplete(callCode: Int, inPath: String, outPath: String) {}
            override fun onStart() {}
            override fun onResult(resultCode: Int, msg: String, inPath: String, outPath: String) {}
        })
        // Pending posts, such as progress updates and queued finishes, are dropped so they do not
        // run after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed and routed through handleBackPress, so compression and uploads get
        // their dialogs instead of closing the page.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleBackPress()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStop() {
        super.onStop()
        // The pause dialog reference is dropped only once finishing has been requested.
        if (finishing && pauseDialog != null) {
            pauseDialog = null
        }
    }

    /**
     * Returns 0 because the whole view tree comes from getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds a column: the title bar with back and submit, then a relative area with the scrolling
     * form and the compression overlay on top. The form holds the upload bar, the cover box with
     * its tip and title, a label, a divider and the description box with its counter. Every
     * lateinit view used elsewhere is assigned here.
     */
    override fun getContentView(): View? {
        val pRel = ParamsUtil.getInstance14()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        // This rules map is shared by the later views and never cleared, so entries added for one
        // view are still in it for the next.
        val rules = HashMap<Int, Int>()

        val linear1 = createViewUtil.createColumnLayout(getHostActivity())

        // 头部标题栏
        val titleLayout = CommonTitleLayout(getHostActivity())
        ivBack = titleLayout.getBackIv()
        titleLayout.getTitleTv().setText(getString(R.string.commit_hw_str))

        val titleLinear = createViewUtil.createTitleContainer(getHostActivity(), titleLayout)
        linear1.addView(titleLinear)

        // 完成提交按钮
        btnSure = titleLayout.addRightTv()
        btnSure.id = btnSure.hashCode()
        val btnRules = HashMap<Int, Int>()
        btnRules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        btnRules[RelativeLayout.CENTER_VERTICAL] = -1
        pRel.applyRelativeMargins(btnSure, pRel.getScaledHeight(120f), pRel.getScaledHeight(54f), pRel.noMargin, pRel.noMargin, 30, pRel.noMargin, btnRules)
        btnSure.gravity = Gravity.CENTER
        btnSure.text = getString(R.string.base_sure)
        pRel.setScaledTextStyle(btnSure, ContextCompat.getColor(getHostActivity(), R.color.color_white), 26f)

        // Both selector states use the same gray, so the button looks the same enabled and
        // disabled.
        val bgSt = CommonUtils.createSelectorDrawable(android.R.attr.state_enabled, ThemeColors.getMediumGray2(), ThemeColors.getMediumGray2(), pRel.scaleHeight(4f))
        btnSure.background = bgSt

        // 主体内容空间
        val relativeParent = RelativeLayout(getHostActivity())
        pRel.applyLayoutParamsByType(pRel.typeLinear, relativeParent, pRel.matchParent,
                pRel.matchParent, pRel.noMargin, pRel.noMargin)
        linear1.addView(relativeParent)

        // 主要滚动区域容器
        scrollV = NestedScrollView(getHostActivity())
        scrollV.id = scrollV.hashCode()
        pRel.applyLayoutParamsByType(pRel.typeRelative, scrollV, pRel.matchParent,
                pRel.matchParent, pRel.noMargin, pRel.noMargin)
        scrollV.overScrollMode = View.OVER_SCROLL_NEVER
        scrollV.setBackgroundColor(Color.WHITE)
        // The scroll view is added before the overlay, so the overlay is drawn above it and takes
        // touches when visible.
        relativeParent.addView(scrollV)

        // 压缩进度layout
        relativeParent.addView(createCompressOverlay())

        // 上传数据主体视图
        scrollRoot = BaseLinearLayout(getHostActivity())
        scrollRoot.orientation = LinearLayout.VERTICAL
        pRel.applyLayoutParamsByType(pRel.typeDefault, scrollRoot, pRel.matchParent,
                pRel.wrapContent, pRel.noMargin, pRel.noMargin)
        scrollRoot.setBackgroundColor(Color.WHITE)
        scrollRoot.isFocusable = true
        scrollRoot.isFocusableInTouchMode = true
        scrollV.addView(scrollRoot)

        // 上传数据完成进度条
        pbUpload = ProgressBar(getHostActivity(), null, android.R.attr.progressBarStyleHorizontal)
        pbUpload.id = pbUpload.hashCode()
        // Its scaled height of 10 is also added into scrollTargetY.
        pRel.applyLayoutParamsByType(pRel.typeLinear, pbUpload, pRel.matchParent,
                pRel.getScaledHeight(10f), pRel.noMargin, pRel.noMargin)
        // 设置自定义水平进度条
        val drawableA = GradientDrawable()
        drawableA.setColor(Color.LTGRAY)
        val drawableB = ColorDrawable(0xFF6478DC.toInt())
        val clipDrawableB = ClipDrawable(drawableB, Gravity.START, ClipDrawable.HORIZONTAL)
        // Gray track under a blue ClipDrawable; a clip drawable shows a share of its content set
        // by its level, which follows progress out of max 100.
        val layerDrawable = LayerDrawable(arrayOf<Drawable>(drawableA, clipDrawableB))
        pbUpload.progressDrawable = layerDrawable
        pbUpload.max = 100
        pbUpload.progress = 0
        scrollRoot.addView(pbUpload)
        // 封面区域
        val imageMainParent = BaseRelativeLayout(getHostActivity())
        // The cover box is 412 scaled width units tall; the tip and title sizes and offsets are
        // 28/412, 14/412, 34/412 and 120/412 of that height, so text scales with the box.
        val dataBoxHeight = pRel.getScaledWidth(412f)
        pRel.applyLayoutParamsByType(pRel.typeLinear, imageMainParent, pRel.matchParent,
                dataBoxHeight, pRel.noMargin, pRel.noMargin)
        scrollRoot.addView(imageMainParent)
        // 封面图
        ivPic = AppCompatImageView(getHostActivity())
        ivPic.id = ivPic.hashCode()
        pRel.applyLayoutParamsByType(pRel.typeRelative, ivPic, pRel.matchParent,
                pRel.matchParent, pRel.noMargin, pRel.noMargin)
        ivPic.scaleType = ImageView.ScaleType.CENTER_CROP
        imageMainParent.addView(ivPic)

        // 视频半透明蒙版
        val smallCornerView = View(getHostActivity())
        // A light dark tint over the cover keeps the white tip and title readable.
        smallCornerView.setBackgroundColor(0x33000000)  // 半透明黑色
        pRel.applyLayoutParamsByType(pRel.typeRelative, smallCornerView, pRel.matchParent,
                pRel.matchParent, pRel.noMargin, pRel.noMargin)
        imageMainParent.addView(smallCornerView)
        // 视频上传进度
        tvUploadTips = createViewUtil.createTextView(getHostActivity(), Color.WHITE,
                pRel.multiplyDivide(dataBoxHeight.toFloat(), 28f, 412f), TextUtils.TruncateAt.END)
        tvUploadTips.id = tvUploadTips.hashCode()
        rules[RelativeLayout.CENTER_HORIZONTAL] = -1
        pRel.applyRelativeMargins(tvUploadTips, pRel.wrapContent, pRel.wrapContent, pRel.noMargin, pRel.multiplyDivide(dataBoxHeight.toFloat(), 14f, 412f).toInt(), pRel.noMargin, pRel.noMargin, rules)
        // 设置阴影效果：半径4f，偏移(0,2)，颜色50%黑色
        tvUploadTips.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        imageMainParent.addView(tvUploadTips)
        tvUploadTips.text = getString(R.string.hw_uploading)
        // 作业标题
        tvCourseInfo = createViewUtil.createTextView(getHostActivity(), Color.WHITE,
                pRel.multiplyDivide(dataBoxHeight.toFloat(), 34f, 412f), TextUtils.TruncateAt.END)
        tvCourseInfo.id = tvCourseInfo.hashCode()
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
        // The title is a strip at the bottom of the cover, 120/412 of the box height, over a
        // dark-to-clear gradient.
        pRel.applyRelativeRulesNoMargin(tvCourseInfo, pRel.matchParent, pRel.multiplyDivide(dataBoxHeight.toFloat(), 120f, 412f).toInt(), rules)
       // 设置阴影效果：半径4f，偏移(0,2)，颜色50%黑色
        tvCourseInfo.setShadowLayer(4f, 0f, 2f, 0x80000000.toInt())
        // 设置渐变背景（从下往上）
        val gradientDrawable1 = GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, // 渐变方向：从下往上
                intArrayOf(0x66000000, Color.TRANSPARENT) // 渐变颜色：半透明黑到透明
        )
        tvCourseInfo.background = gradientDrawable1
        tvCourseInfo.gravity = Gravity.CENTER_VERTICAL // 文本垂直居中
        // 离左边的间距
        tvCourseInfo.setPadding(pRel.getScaledWidth(20f), 0, 0, 0)
        tvCourseInfo.setPaddingRelative(pRel.getScaledWidth(20f), 0, 0, 0)
        imageMainParent.addView(tvCourseInfo)

        // 提交描述提示文案
        val DescTipTv = createViewUtil.createTextView(getHostActivity(),
                0xFF505050.toInt(), pRel.multiplyDivide(dataBoxHeight.toFloat(),
                34f, 412f), TextUtils.TruncateAt.END)
        pRel.applyLayoutParamsByType(pRel.typeLinear, DescTipTv, pRel.matchParent,
                pRel.getScaledHeight(100f), pRel.getScaledWidth(30f), pRel.noMargin)
        DescTipTv.gravity = Gravity.CENTER_VERTICAL
        DescTipTv.text = getString(R.string.hw_tab_desc)
        scrollRoot.addView(DescTipTv)

        // 信息分隔线
        val separatorLine = View(getHostActivity())
        separatorLine.setBackgroundColor(0xFFF1F1F1.toInt())
        pRel.applyLayoutParamsByType(pRel.typeLinear, separatorLine, pRel.matchParent,
                pRel.getScaledHeight(2f), pRel.noMargin, pRel.noMargin)
        scrollRoot.addView(separatorLine)

        // 描述输入框容器
        val descBoxMainParent = BaseRelativeLayout(getHostActivity())
        pRel.applyLayoutParamsByTypeFull(pRel.typeLinear, descBoxMainParent, pRel.matchParent,
                pRel.getScaledHeight(460f), pRel.getScaledWidth(30f), pRel.getScaledHeight(30f),
                pRel.getScaledWidth(30f), pRel.getScaledHeight(30f))
        val descBgDrawable = GradientDrawable().apply {
            setColor(0xFFF6F6F6.toInt())
            setStroke(pRel.getScaledWidth(1f), 0xFFD8D8D8.toInt()) // 边框颜色和粗细
            cornerRadius = pRel.scaleWidth(8f)  // 圆角半径
        }
        descBoxMainParent.background = descBgDrawable
        // 可获得焦点
        descBoxMainParent.isFocusable = true
        descBoxMainParent.isFocusableInTouchMode = true
        scrollRoot.addView(descBoxMainParent)
        // 输入框
        etHwDesc = AppCompatEditText(getHostActivity())
        etHwDesc.id = etHwDesc.hashCode()
        pRel.applyLayoutParamsByTypeFull(
                pRel.typeRelative, etHwDesc,
                pRel.matchParent,
                pRel.matchParent,
                pRel.getScaledWidth(30f),
                pRel.getScaledWidth(3f),
                pRel.getScaledHeight(30f),
                pRel.getScaledHeight(49f)
        )
        etHwDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, pRel.scaleHeight(28f))
        etHwDesc.setHintTextColor(Color.LTGRAY)
        etHwDesc.setTextColor(0xFF505050.toInt())
        etHwDesc.setLineSpacing(0f, 1.1f)
        etHwDesc.hint = getString(R.string.upload_hw_desc_hint)
        etHwDesc.gravity = Gravity.START
        etHwDesc.setBackgroundColor(Color.TRANSPARENT)
        createViewUtil.setCursorDrawable(etHwDesc)
        // Must stay equal to maxDescLength, which the counter subtracts from.
        val filters = InputFilter.LengthFilter(200)
        etHwDesc.filters = arrayOf(filters)
        descBoxMainParent.addView(etHwDesc)

        // 剩余可输入字数
        tvAvailableNum = createViewUtil.createTextView(getHostActivity(),
                0xFFBDBDBD.toInt(), pRel.scaleHeight(24f), TextUtils.TruncateAt.END)
        tvAvailableNum.id = tvAvailableNum.hashCode()
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        // 距离描述框底部的间距
        pRel.applyRelativeMargins(tvAvailableNum, pRel.wrapContent, pRel.wrapContent,
                pRel.noMargin, pRel.noMargin, pRel.getScaledWidth(30f),
                pRel.getScaledHeight(20f), rules)
        // Starts at the full 200, since the input is empty when the page opens.
        tvAvailableNum.text = maxDescLength.toString()
        descBoxMainParent.addView(tvAvailableNum)

        // 设置键盘顶起滚动到的位置
        scrollTargetY = pRel.getScaledHeight(10f) + dataBoxHeight

        // scrollTargetY is the scaled bar height plus the cover box height, the top of the
        // description label, which the keyboard listener scrolls to.
        return linear1
    }

    companion object
}
