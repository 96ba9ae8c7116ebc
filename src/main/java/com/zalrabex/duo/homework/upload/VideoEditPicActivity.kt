/*
 * Lets the user pick a video cover by scrubbing a seek bar over a local video, then returns the
 * chosen frame as a saved PNG. The video and its current cover arrive as intent extras, and the
 * cover is shown first. A MediaThumbnailExtractor reports the duration that sizes the seek bar,
 * and each seek position asks extractFrame for a thumbnail on a worker thread. The frame's cache
 * key is kept in frameImagePath, and Save reads that bitmap back from ImageCacheManager, writes it
 * to app storage and finishes with the file path as the result. Busy flags allow only one
 * extraction and one save at a time.
 */
package com.zalrabex.duo.homework.upload

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.LoadImageUtils
import com.valtarex.media.MediaThumbnailExtractor
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.LoadingOverlay
import com.zalrabex.bl.utils.BitmapUtils
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.DigestUtil
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.ImageCacheManager
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.duo.homework.R

/**
 * 作业-视频封面选取
 */
@Route(path = "/homework/VideoEditPicAct")
class VideoEditPicActivity : BaseActivity() {
    private var frameLoader: MediaThumbnailExtractor? = null
    /**
     * Duration in milliseconds from onMetadata; it stays 0 until metadata arrives, so until then
     * the seek listener extracts only position 0.
     */
    private var videoDuration = 0
    private lateinit var btnSave: BaseTextView
    private var isSaving = false
    private lateinit var progressDialog: LoadingOverlay
    private var savedCoverPath: String?=null
    private lateinit var ivContent: AppCompatImageView
    private lateinit var seekBar: AppCompatSeekBar
    /**
     * Cache key of the frame now shown, built as the extractor's file name followed by the
     * position; saveCover reads the bitmap under this key.
     */
    private var frameImagePath: String? = null
    /**
     * Set while an extraction is running; requests that arrive meanwhile are dropped rather than
     * queued, so a fast drag renders only some positions.
     */
    private var isFrameLoading = false

    private var videoPath: String? = ""
    private var videoCoverPath: String? = ""

    private fun extractFrame(positionMs: Long) {
        if (isFrameLoading) return
        isFrameLoading = true
        // 单独一个线程
        Thread {
            try {
                // This runs on a worker thread, so the callbacks below post their view updates and
                // toasts with runOnUiThread.
                frameLoader?.extractThumbnail(videoPath, positionMs, 0, 0,object :MediaThumbnailExtractor.Callback{
                    override fun onMetadata(width: Int, height: Int, durationMs: Int) {

                    }

                    override fun onThumbnailReady(fileName: String, positionMs: Long) {
                        // Cleared before the UI update is posted, so the next seek can start
                        // extracting while this frame is drawn.
                        isFrameLoading = false
                        runOnUiThread {
                            // The previous bitmap is released from the view before the new one is
                            // set.
                            BitmapUtils.releaseImageView(ivContent)
                            // For example, file name "frame" at 5000 ms gives the key "frame5000".
                            frameImagePath = fileName + positionMs.toString()
                            ivContent.setImageBitmap(ImageCacheManager.getInstance().cache.getBitmap(frameImagePath))
                        }
                    }

                    override fun onError(mess: String) {
                        isFrameLoading = false
                        runOnUiThread { ToastUtils.showBlackToast(mess) }
                    }
                })
            } catch (e: Exception) {
                // Resetting the flag here keeps a thrown exception from blocking every later
                // extraction.
                isFrameLoading = false
                e.printStackTrace()
            }
        }.start()
    }

    private fun saveCover() {
        // Repeated taps during a save are ignored, and finally clears the flag whatever the
        // outcome.
        if (isSaving) return
        isSaving = true
        progressDialog.show()
        Thread {
            try {
                // With no frame extracted nothing is written, and on a first save savedCoverPath
                // is still null, so the failure toast follows.
                if (!TextUtils.isEmpty(frameImagePath)) {
                    val bitmap =  ImageCacheManager.getInstance().cache.getBitmap(frameImagePath)
                    // The name is the hex form of the current time in milliseconds as text, plus
                    // .png, so saves in different milliseconds get different names.
                    val name = DigestUtil.toHexString(
                        System.currentTimeMillis().toString().toByteArray()
                    ) + ".png"
                    savedCoverPath = FileUtils.saveBitmapToDir(
                        bitmap,
                        FileUtils.getExternalFilesPathWithSeparator(hostActivity),
                        "DuoStuHwTemp",
                        name)
                }
                runOnUiThread {
                    if (!TextUtils.isEmpty(savedCoverPath)) {
                        val intent = Intent()
                        intent.putExtra("SelectedVideoCover", savedCoverPath)
                        // The calling screen receives the saved file path under the
                        // SelectedVideoCover extra.
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        ToastUtils.showBlackToast(getString(R.string.pic_save_fail))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread { ToastUtils.showBlackToast(getString(R.string.pic_save_fail)) }
            } finally {
                isSaving = false
                // The loading overlay is dismissed on the UI thread whether the save succeeded,
                // failed or threw.
                runOnUiThread { progressDialog.dismiss() }
            }
        }.start()
    }

    override fun getContentView(): View {
        val viewUtil = ParamsUtil.instance
        val createViewUtil = CreateViewUtil.lazyInstance
        val rootLinearLayout = createViewUtil.createColumnLayout(hostActivity)

        // 标题栏
        val commonTitleLayout = CommonTitleLayout(hostActivity)
        commonTitleLayout.titleTv.text = getString(R.string.reset_cover_str)
        val titlelayout = createViewUtil.createTitleContainer(hostActivity, commonTitleLayout)
        rootLinearLayout.addView(titlelayout)

        // 保存按钮
        btnSave = commonTitleLayout.addRightTv()
        btnSave.setId(btnSave.hashCode())
        val rightMargin = 30
        val rules1 = HashMap<Int, Int>()
        rules1[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules1[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        viewUtil.applyRelativeMargins(
            btnSave,
            viewUtil.getScaledWidth(120f), viewUtil.getScaledHeight(54f),
            viewUtil.noMargin, viewUtil.noMargin, rightMargin, viewUtil.noMargin, rules1
        )
        btnSave.gravity = Gravity.CENTER
        btnSave.text = getString(R.string.save_str)
        viewUtil.setScaledTextStyle(
            btnSave,
            ContextCompat.getColor(hostActivity, R.color.color_white),
            26f
        )
        // The selector switches background on state_enabled between the two gray theme colors,
        // with corners rounded by a scaled radius.
        btnSave.background = CommonUtils.createSelectorDrawable(
            android.R.attr.state_enabled,
            ThemeColors.lineGray,
            ThemeColors.mediumGray2,
            viewUtil.scaleHeight(4.0f)
        )

        // 内容
        val centerlayout = BaseLinearLayout(hostActivity)
        centerlayout.orientation = LinearLayout.VERTICAL
        viewUtil.applyLayoutParamsByType(
            viewUtil.typeLinear,
            centerlayout,
            viewUtil.matchParent,
            viewUtil.wrapContent,
            viewUtil.noMargin,
            viewUtil.noMargin
        )
        rootLinearLayout.addView(centerlayout)

        // 图片
        val ivHeight = viewUtil.getScaledWidth(412f)
        ivContent = AppCompatImageView(hostActivity)
        ivContent.setId(ivContent.hashCode())
        viewUtil.applyLayoutParamsByType(
            viewUtil.typeLinear,
            ivContent,
            viewUtil.matchParent,
            ivHeight,
            viewUtil.noMargin,
            viewUtil.noMargin
        )
        // CENTER_CROP fills the fixed-height area and crops frames whose aspect ratio differs from
        // it.
        ivContent.scaleType = ImageView.ScaleType.CENTER_CROP
        ivContent.setBackgroundColor(Color.parseColor("#f9f9f9"))
        centerlayout.addView(ivContent)

        // 进度条
        seekBar = AppCompatSeekBar(hostActivity, null, android.R.attr.progressBarStyleHorizontal)
        seekBar.setId(seekBar.hashCode())

        viewUtil.applyLayoutParamsByTypeFull(
            viewUtil.typeLinear,
            seekBar, viewUtil.matchParent, viewUtil.getScaledHeight(40f),
            viewUtil.getScaledWidth(30f), viewUtil.getScaledHeight(23f),
            viewUtil.getScaledWidth(30f), viewUtil.noMargin
        )

        // 背景进度条（灰色）
        val background = GradientDrawable()
        background.cornerRadius = viewUtil.scaleHeight(10f)
        background.setColor(Color.LTGRAY)

        // 已完成进度（蓝色），使用 ClipDrawable
        val progress = GradientDrawable()
        progress.cornerRadius = viewUtil.scaleHeight(10f)
        progress.setColor(Color.parseColor("#6478dc"))
        // The gray layer ignores the progress level, while this ClipDrawable shows only the share
        // of the blue fill that matches the progress, growing from the start edge.
        val clipDrawable = ClipDrawable(progress, Gravity.START, ClipDrawable.HORIZONTAL)

        // 组合
        val layers = arrayOf<Drawable>(background, clipDrawable)
        val layerDrawable = LayerDrawable(layers)
        seekBar.progressDrawable = layerDrawable
        //总控制点个数
        seekBar.setMax(1000)
        //设置当前百分比进度
        seekBar.setProgress(0)
        //进度条的高度
        seekBar.setMinimumHeight(viewUtil.getScaledHeight(10f))
        // 拖动的进度按钮
        val drawableThumb = GradientDrawable()
        drawableThumb.shape = GradientDrawable.RECTANGLE
        drawableThumb.cornerRadius = viewUtil.scaleHeight(20f) // 圆角
        drawableThumb.setColor(Color.parseColor("#6478dc"))
        drawableThumb.setStroke(viewUtil.getScaledHeight(10f), Color.WHITE)
        drawableThumb.setSize(viewUtil.getScaledHeight(40f), viewUtil.getScaledHeight(40f))
        seekBar.setThumb(drawableThumb)
        // 偏移量（默认为 thumb 的一半）
        seekBar.setThumbOffset(0)
        seekBar.setPadding(0,viewUtil.getScaledHeight(13f),0,viewUtil.getScaledHeight(13f))
        centerlayout.addView(seekBar)

        return rootLinearLayout
    }

    override fun initView() {
        // 默认加载第一帧
        extractFrame(0)
    }

    override fun initData() {
        // 首帧为提供的封面图
        LoadImageUtils.instanceLazy.loadImageWithFallback(
            hostActivity,
            ivContent,
            videoCoverPath ?: "",
            ivContent.width,
            R.drawable.zhanwei_juxing
        )
        // 创建视频帧截取器，获取时长
        frameLoader = MediaThumbnailExtractor(hostActivity, videoPath, object : MediaThumbnailExtractor.Callback {
            override fun onMetadata(width: Int, height: Int, durationMs: Int) {
                // Integer division gives one seek step per whole second, replacing the 1000 set in
                // getContentView; 65400 ms gives max 65, so the last 400 ms cannot be reached.
                videoDuration = durationMs
                // 毫秒 转换为 秒
                seekBar.max = durationMs/1000
            }

            override fun onThumbnailReady(fileName: String, positionMs: Long) {

            }

            override fun onError(mess: String) {
            }
        })

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // progress 单位秒，需要转换为毫秒 * 1000
                val timeUs = (progress * 1000).toLong()

                // progress counts whole seconds, so 65 becomes 65000 ms, which passes against a
                // 65400 ms duration; fromUser is not checked, so programmatic progress changes
                // also extract frames.
                if (timeUs <= videoDuration) {
                    extractFrame(timeUs)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        })


        btnSave.setOnClickListener {
            // Clicks that CommonUtils.isRepeatClick1(500) reports as repeats are skipped, in
            // addition to the isSaving guard inside saveCover.
            if (!CommonUtils.isRepeatClick1(500)) {
                saveCover()
            }
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // getStringExtra gives null for a missing extra, and initData loads a null videoCoverPath
        // as an empty string.
        if (intent != null) {
            // 获取 传入的 视频文件 和 封面
            videoPath = intent.getStringExtra("HwLocalVideoPath")
            videoCoverPath = intent.getStringExtra("HwLocalVideoCover")
        }
        // saveCover shows this overlay, so it must be created before Save can be tapped.
        progressDialog = LoadingOverlay(hostActivity)
    }

    override fun getLayoutId(): Int {
       return 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // With the extractor nulled, later extractFrame calls skip extraction through the safe
        // call.
        frameLoader?.release()
        frameLoader = null
    }

    companion object

}
