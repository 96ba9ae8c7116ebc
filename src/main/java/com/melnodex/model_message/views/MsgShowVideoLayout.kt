/*
 * Full-screen viewer for a chat video message: a black backdrop, a content layer holding the
 * player, playback controls, a cover image with a play tag and a download progress ring, plus a
 * close button on top. setImage sizes the content layer to the thumbnail's aspect ratio and
 * animates it out of the thumbnail's on-screen box. setVideo stores the message and calls
 * loadVideo, which either plays a local file or hands a download request to the listener, whose
 * progress comes back through setDownLoadProgress and setDownLoadOver. Dragging shrinks and fades
 * the content, and closing animates it back into the thumbnail before hiding and releasing the
 * player. setImage must run before the open and close animations can do anything, because they
 * depend on picModel, pw and ph.
 */
package com.melnodex.model_message.views

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telrano.module_im.models.MsgChatItemModel
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseApplication
import com.valtarex.image.LoadImageUtils
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.models.MsgLocalPicModel
import com.melnodex.model_message.models.MsgVideoModel
import com.melnodex.model_message.models.NDownIMModel
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUtil
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.CircleProgressView
import com.zalrabex.bl.view.custom_view.CommonVideoPlayer
import com.zalrabex.bl.view.custom_view.GestureHelper
import com.zalrabex.bl.view.custom_view.MyProgressSeekBar
import com.zalrabex.bl.view.custom_view.PlayerListener

class MsgShowVideoLayout(context: Context) : FrameLayout(context) {
    var bgV: View//用来当蒙版的背景
    var contentRl: BaseRelativeLayout//用于统一设置动画
    var videoPlayer: CommonVideoPlayer
    var pbLayout: MsgVideoCantrolLayout
    var photoRl: BaseRelativeLayout//用于设置图片和播放按钮
    var photoView: BaseImageView
    var tagIv: BaseImageView
    var loadV: CircleProgressView
    var closeIv: BaseImageView

    /**
     * Set only in setImage; the animations read it only after pw and ph are positive, so it is
     * never read while still uninitialised.
     */
    lateinit var picModel: MsgLocalPicModel
    /**
     * pw and ph hold the movie box size passed to setImage; they stay 0 until then and act as the
     * guard for both animations.
     */
    var pw = 0
    var ph = 0
    /**
     * loadVideo returns at once unless both mvm and mic are set, which setVideo does.
     */
    var mvm: MsgVideoModel? = null
    var mic: MsgChatItemModel? = null
    var position = 0
    var listener: DownloadListener? = null

    init {
        val paramsUtil = ParamsUtil.getInstance14()
        //bgview
        bgV = View(context)
        paramsUtil.applyFrameLayoutParams(bgV, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        addView(bgV)
        bgV.setBackgroundColor(Color.BLACK)
        //contentLayout
        contentRl = BaseRelativeLayout(context)
        paramsUtil.applyFrameLayoutParams(contentRl, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        addView(contentRl)
        //videoplayer
        videoPlayer = CommonVideoPlayer(context, false, true)
        paramsUtil.applyRelativeLayoutParams(videoPlayer, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        contentRl.addView(videoPlayer)
        videoPlayer.visibility = View.GONE
        videoPlayer.setDoTimeTask(true)
        //videocontrolLayout
        pbLayout = MsgVideoCantrolLayout(context)
        paramsUtil.applyRelativeLayoutParams(pbLayout, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        contentRl.addView(pbLayout)
        //photoLayout
        photoRl = BaseRelativeLayout(context)
        paramsUtil.applyRelativeLayoutParams(photoRl, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        contentRl.addView(photoRl)
        //photoImage
        photoView = BaseImageView(context)
        paramsUtil.applyRelativeLayoutParams(photoView, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin)
        photoRl.addView(photoView)
        //photoViewTap
        tagIv = BaseImageView(context)
        // The same rules map is reused for loadV below, so both views end up centred in their
        // parents.
        val rules = HashMap<Int, Int>()
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.applyRelativeMargins(tagIv, paramsUtil.getScaledWidth(60F), paramsUtil.getScaledWidth(60F), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, rules)
        tagIv.scaleType = ImageView.ScaleType.FIT_CENTER
        val padding = paramsUtil.getScaledWidth(10F)
        tagIv.setPadding(paramsUtil.getScaledWidth(15F), padding, padding, padding)
        tagIv.setImageResource(R.drawable.dd_msg_bofang_bai)
        paramsUtil.setStrokeBackground(tagIv, ThemeColors.translucentDark, ThemeColors.white, paramsUtil.scaleWidth(30F), paramsUtil.scaleWidth(2F), false)
        photoRl.addView(tagIv)
        //loadView
        loadV = CircleProgressView(context)
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.applyRelativeMargins(loadV, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, rules)
        loadV.setTextPaint(ThemeColors.white, paramsUtil.scaleWidth(24F))
        loadV.setBgColor(ThemeColors.lineGray, paramsUtil.scaleWidth(5F), ThemeColors.lineGray, paramsUtil.getScaledWidth(30F))
        contentRl.addView(loadV)
        loadV.visibility = View.GONE
        //closeView
        closeIv = BaseImageView(context)
        // The top and left margins both use the title bar height, which keeps the close button
        // clear of the status area.
        paramsUtil.applyFrameLayoutParams(closeIv, paramsUtil.getScaledWidth(60F), paramsUtil.getScaledWidth(60F), paramsUtil.titleBarHeight, paramsUtil.titleBarHeight, paramsUtil.noMargin, paramsUtil.noMargin)
        closeIv.scaleType = ImageView.ScaleType.FIT_CENTER
        closeIv.setPadding(paramsUtil.getScaledWidth(15F), padding, padding, padding)
        closeIv.setImageResource(com.valtarex.R.drawable.cha_bai)
        addView(closeIv)

        // The button is hidden before the shrink starts so it does not float over the shrinking
        // content.
        closeIv.setNoDoubleClick { view ->
            closeIv.visibility = View.GONE
            animateClose()
        }
        //拖拽手势
        val gestureHelper = GestureHelper(context)
        contentRl.setOnTouchListener(gestureHelper.createTouchListener(object : GestureHelper.GestureListener {
            override fun onDragMove(x: Float, y: Float, deltaX: Float, deltaY: Float) {
                contentRl.translationY = deltaY
                contentRl.translationX = deltaX
                // Only vertical distance affects scale: with a content height of 1000 and deltaY
                // of 200, the scale is 0.8, and the backdrop fades to the same 0.8 alpha.
                var scale = 1 - Math.abs(deltaY) / contentRl.height
                contentRl.scaleX = scale
                contentRl.scaleY = scale

                bgV.alpha = scale
            }

            // A tap or drag snaps back if the vertical offset stayed under 200 scaled pixels and
            // closes otherwise. The remaining case acts only when no download ring is showing:
            // with the cover hidden (playing) it shows the controls, otherwise it starts loading
            // the video.
            override fun onDragEnd(isTap: Boolean, isDragging: Boolean) {
                if (isTap || isDragging) {
                    if (Math.abs(contentRl.translationY) < paramsUtil.getScaledHeight(200F)) {
                        // 恢复位置
                        contentRl.translationX = 0F
                        contentRl.translationY = 0F
                        contentRl.scaleX = 1F
                        contentRl.scaleY = 1F
                        bgV.alpha = 1F
                    } else {
                        animateClose()//关闭弹窗
                    }
                } else {
                    if (loadV.visibility == View.GONE) {
                        if (photoRl.visibility == View.GONE)
                            pbLayout.show()
                        else {
                            loadVideo()
                        }
                    }
                }
            }

            override fun onFlingEnd(velocityX: Float, velocityY: Float, isFling: Boolean, isBack: Boolean) {
                // A fling marked as going back closes the viewer; any other fling restores the
                // untransformed state.
                if (isBack) {
                    animateClose()//关闭弹窗
                } else {
                    contentRl.translationX = 0F
                    contentRl.translationY = 0F
                    contentRl.scaleX = 1F
                    contentRl.scaleY = 1F
                    bgV.alpha = 1F
                }
            }
        }))
        //进度条拖动
        pbLayout.spb.setMyProgressSeekBarListener(object : MyProgressSeekBar.ProgressListener {
            override fun onProgressStart(id: Int, progress: Float) {}

            override fun onProgressChanged(id: Int, progress: Float) {}

            // Seeking happens only when the bar is released, not while it moves.
            override fun onProgressEnd(id: Int, progress: Float) {
                setSeekTo(progress)
            }
        })
    }

    /**
     * Shrinks the content back into the thumbnail, starting from whatever drag offset, scale and
     * alpha it has now, so there is no jump. For a 200x100 thumbnail with pw 1000, scale is
     * 200/1000 = 0.2. The target translation moves the content centre onto the thumbnail centre:
     * with parentCX 540 and picCX 200 it ends at -340. When the animation finishes, hide releases
     * the player.
     */
    fun animateClose() {
        // pw and ph are assigned in setImage right after picModel. A positive size therefore also
        // means picModel has been set.
        if (pw <= 0 || ph <= 0) return
        // The longer side of the thumbnail decides the ratio, matching the width-fit or height-fit
        // branch chosen in setImage.
        var scale = if (picModel.picW >= picModel.picH) {
            picModel.picW.toFloat() / pw
        } else {
            picModel.picH.toFloat() / ph
        }
        DebugLog.info("transMoveY=" + contentRl.translationY + "parentCY=" + picModel.parentCY + "picCY=" + picModel.picCY)
        var transMoveX = picModel.parentCX.toFloat() - picModel.picCX.toFloat()
        var transMoveY = picModel.parentCY.toFloat() - picModel.picCY.toFloat()
        var curMoveX = contentRl.translationX
        var curMoveY = contentRl.translationY
        var bgAlpha = bgV.alpha
        var curScale = contentRl.scaleY
        val animatorSet = AnimatorSet()
        val animatorScaleX = ObjectAnimator.ofFloat(contentRl, "scaleX", curScale, scale)
        val animatorScaleY = ObjectAnimator.ofFloat(contentRl, "scaleY", curScale, scale)
        val animatorMoveToX = ObjectAnimator.ofFloat(contentRl, "translationX", curMoveX, -transMoveX)
        val animatorMoveToY = ObjectAnimator.ofFloat(contentRl, "translationY", curMoveY, -transMoveY)
        val animatorAlpha = ObjectAnimator.ofFloat(bgV, "alpha", bgAlpha, 0F)
        animatorSet.play(animatorScaleX).with(animatorScaleY).with(animatorMoveToX).with(animatorMoveToY).with(animatorAlpha)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.duration = 300
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                hide(false)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * Reverse of animateClose: it clears any drag transform and shows the cover in its stopped
     * state first. Then it grows the content from the thumbnail's scale and position to full size
     * while the backdrop fades in from 0. Without a positive pw and ph it shows the cover but
     * skips the animation.
     */
    fun animateOpen() {
        contentRl.scaleX = 1F
        contentRl.scaleY = 1F
        contentRl.translationX = 0F
        contentRl.translationY = 0F
        showPhotoAndControls()
        if (pw <= 0 || ph <= 0) return
        var scale = if (picModel.picW >= picModel.picH) {
            picModel.picW.toFloat() / pw
        } else {
            picModel.picH.toFloat() / ph
        }
        var transMoveX = picModel.parentCX.toFloat() - picModel.picCX.toFloat()
        var transMoveY = picModel.parentCY.toFloat() - picModel.picCY.toFloat()
        val animatorSet = AnimatorSet()
        val animatorScaleX = ObjectAnimator.ofFloat(contentRl, "scaleX", scale, 1F)
        val animatorScaleY = ObjectAnimator.ofFloat(contentRl, "scaleY", scale, 1F)
        val animatorMoveToX = ObjectAnimator.ofFloat(contentRl, "translationX", -transMoveX, 0F)
        val animatorMoveToY = ObjectAnimator.ofFloat(contentRl, "translationY", -transMoveY, 0F)
        val animatorAlpha = ObjectAnimator.ofFloat(bgV, "alpha", 0F, 1F)
        animatorSet.play(animatorScaleX).with(animatorScaleY).with(animatorMoveToX).with(animatorMoveToY).with(animatorAlpha)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.duration = 300
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
        animatorSet.start()
    }

    /**
     * Hides the whole viewer and releases the player, so a new setImage and setVideo are needed to
     * show it again.
     */
    fun hide(isVisible: Boolean) {
        visibility = View.GONE
        videoPlayer.release()
    }

    /**
     * 设置下载完成
     */
    fun setDownLoadOver() {
        // Hides the progress ring only if it is currently showing.
        if (loadV != null && loadV.visibility == View.VISIBLE) {
            loadV.visibility = View.GONE
        }
    }

    /**
     * 设置下载错误
     *
     * @param errorcode
     */
    fun setDownLoadOver(errorcode: Int) {
        if (loadV != null) {
            // An error code of -1 keeps the ring visible with a failure label. Any other code just
            // hides the ring.
            if (errorcode == -1) {
                loadV.setText("失败!")
            } else if (loadV.visibility == View.VISIBLE) {
                loadV.visibility = View.GONE
            }
        }
    }

    /**
     * 设置下载进度
     *
     * @param progress
     */
    fun setDownLoadProgress(progress: Int) {
        // Shows the ring on the first progress report, so a call with 0 (as loadVideo makes) is
        // enough to reveal it.
        if (loadV != null) {
            if (loadV.visibility == View.GONE) {
                loadV.visibility = View.VISIBLE
            }
            loadV.setScaleProgress(progress)
        }
    }

    /**
     * Shows the viewer and fits the content layer inside the movie box, keeping the thumbnail's
     * aspect ratio. A 400x200 thumbnail in a 1080x1920 box fits the width at 1080x540, offset (0,
     * 690). A 300x600 thumbnail fits the height at 960x1920, offset (60, 0). It then loads the
     * cover, runs the open animation and wires player events to the cover and controls.
     */
    fun setImage(picModel: MsgLocalPicModel, movieWidth: Int, movieHeight: Int) {
        visibility = View.VISIBLE
        closeIv.visibility = View.VISIBLE
        // Measuring here happens before the sizes are applied; the layout itself comes from the
        // movieWidth and movieHeight arguments, not from the measured size.
        CommonUtils.measureView(this)
        this.picModel = picModel
        this.pw = movieWidth
        this.ph = movieHeight
        //图片大小适配
        var videoWidth = 0
        var videoHeight = 0
        if (picModel.picW >= picModel.picH) {//宽适配
            videoWidth = movieWidth
            videoHeight = (movieWidth / (picModel.picW.toFloat() / picModel.picH.toFloat())).toInt()
        } else {//高适配
            videoWidth = (movieHeight * (picModel.picW.toFloat() / picModel.picH.toFloat())).toInt()
            videoHeight = movieHeight
        }
        var transMoveX = (movieWidth - videoWidth) / 2
        var transMoveY = (movieHeight - videoHeight) / 2
        DebugLog.info("测试videoWidth $videoWidth $videoHeight $transMoveX $transMoveY")
        //将其居中
        ParamsUtil.getInstance14().applyMargins(contentRl, videoWidth, videoHeight, transMoveX, transMoveY)
        //加载大图
        val options = RequestOptions().fitCenter()//自适应等比例缩放
        // The cover is requested resized to the thumbnail's own pixel width, and fitCenter keeps
        // it letterboxed inside photoView.
        val requestUrl = LoadImageUtils.getInstanceLazy().buildResizedUrl(picModel.picUrl, picModel.picW)
        Glide.with(GlobalConfig.appContext).load(requestUrl).apply(options).into(photoView)
        // This must run after picModel, pw and ph are assigned, because animateOpen reads them.
        animateOpen()
        videoPlayer.setCommonVideoPlayerBaseListener(object : PlayerListener {
            override fun onPrepare(path: String) {

            }

            override fun onStop(path: String) {

            }

            override fun onRelease(path: String) {

            }

            // Once playback starts the cover and play tag are hidden so the video surface shows
            // through; when playback ends they come back.
            override fun onPlayStart(path: String) {
                hidePhotoAndControls()
            }

            override fun onPlayEnd(path: String) {
                showPhotoAndControls()
            }

            override fun onBuffer(bufferPerent: Int) {

            }

            // Keeps the control layout's current and total time in step; setSeekTo relies on the
            // total stored there.
            override fun onProgressUpdate(currentduration: Long, alldurtion: Long) {
                if (pbLayout != null) {
                    pbLayout.setDataToView(currentduration, alldurtion)
                }
            }

            override fun onError(path: String, extra: Int, error: String, data: Bundle?) {

            }
        })
        DebugLog.info("当前的图片封面3地址是 " + picModel)
    }

    /**
     * Stores the message data used by loadVideo and starts loading at once. The media player is
     * created here only when the surface is already ready.
     */
    fun setVideo(model: MsgVideoModel, item: MsgChatItemModel, postion: Int, listener: DownloadListener?) {
        this.mvm = model
        this.mic = item
        this.position = postion
        this.listener = listener
        if (videoPlayer.isSurfaceReady) {//surface 已就绪时直接创建播放器
            videoPlayer.createMediaPlayer()
        }
        loadVideo()
    }

    /**
     * Releasing the player and showing the cover means a later tap on the cover goes through
     * onDragEnd into loadVideo again.
     */
    fun onPause() {
        videoPlayer.releasePlayer()
        showPhotoAndControls()
    }

    /**
     * newProgress is a fraction of the total: with a 60000 total and 0.25 it seeks to 15000.
     * Nothing happens while the total is still 0. The seek is posted to the view's queue, and any
     * exception from the player is only printed.
     */
    fun setSeekTo(newProgress: Float) {
        if (pbLayout.alldurtion > 0) {
            val targetTime = pbLayout.alldurtion * newProgress
            post {
                try {
                    videoPlayer.setSeekTo(targetTime.toInt())
                } catch (ie: Exception) {
                    ie.printStackTrace()
                }
            }
        }
    }

    /**
     * Decides how to play mvm's url. A url containing "http" is mapped to a file in the common
     * video directory; if that file exists it is played, otherwise a download request is sent. Any
     * other url is treated as a local path and played only if the file exists.
     */
    fun loadVideo() {
        if (mvm == null || mic == null) return
        DebugLog.info("即将播放视频" + mvm!!.url)
        // An empty url only shows a toast; execution continues through the branches below.
        if (TextUtils.isEmpty(mvm!!.url)) ToastUtils.showBlackToast("播放地址不存在")
        if (CommonUtils.containsText("http", mvm!!.url)) {//在线视频，要下载
            // The file name is parsed from the url, so the same remote url always maps to the same
            // local path.
            val loadVideoPath = FileUtil.resolveDownloadPath(BaseApplication.instance, FileUtil.parseFileName(mvm!!.url, ""), GlobalConfig.commonVideoPath, GlobalConfig.commonVideoSuffix, null)
            if (FileUtils.fileExists(loadVideoPath)) {
                // Both branches play the existing file; the status check only changes what is
                // logged.
                if (FileUtil.getLocalStatus(BaseApplication.instance, mvm!!.url, loadVideoPath) == 1) {
                    setDownLoadOver()
                    videoPlayer.visibility = View.VISIBLE
                    videoPlayer.setVideoPath(loadVideoPath)
                    videoPlayer.play()
                } else {
                    DebugLog.error("这要重复下载啦 这个确定不是自己传的么" + mvm!!.url)
                    setDownLoadOver()
                    videoPlayer.visibility = View.VISIBLE
                    videoPlayer.setVideoPath(loadVideoPath)
                    videoPlayer.play()
                }
            } else {//下载
                // Without a listener nothing can fetch the file, so the viewer stays on the cover
                // with no ring.
                if (listener == null) return
                setDownLoadProgress(0)
                DebugLog.info("即将播放视频 需要去下载 " + mvm!!.url)
                // The request carries the chat message's id and type along with the url.
                val ndown = NDownIMModel()
                ndown.msgId = mic!!.id
                ndown.type = mic!!.type
                ndown.url = mvm!!.url
                listener!!.onDownloadRequest(mvm!!.url, ndown)
            }
        } else {
            // A local path inside the common video directory is logged as unexpected but still
            // played if the file exists.
            if (CommonUtils.containsText(GlobalConfig.commonVideoPath, mvm!!.url)) {
                DebugLog.error("不应该出现这种情况 loadVideoDir:" + GlobalConfig.commonVideoPath + ";mvm!!.url:" + mvm!!.url)
                if (FileUtil.fileExists(mvm!!.url)) {//本地地址
                    setDownLoadOver()
                    videoPlayer.visibility = View.VISIBLE
                    videoPlayer.setVideoPath(mvm!!.url)
                    videoPlayer.play()
                }
            } else if (FileUtil.fileExists(mvm!!.url)) {
                setDownLoadOver()
                videoPlayer.visibility = View.VISIBLE
                videoPlayer.setVideoPath(mvm!!.url)
                videoPlayer.play()
            } else {
                DebugLog.error("这是啥情况呢 不应该出现这种情况")
            }
        }
    }

    fun showPhotoAndControls() {
        // Shows the cover and puts the controls in their stopped state; called when opening, on
        // playback end and on pause.
        if (photoRl != null) photoRl.visibility = View.VISIBLE
        if (pbLayout != null) pbLayout.onVideoStop()
    }

    fun hidePhotoAndControls() {
        // Hides the cover and puts the controls in their playing state; called when playback
        // starts.
        if (photoRl != null) photoRl.visibility = View.GONE
        if (pbLayout != null) pbLayout.onVideoStart()
    }

    /**
     * The host performs the download. This view offers only setDownLoadProgress and
     * setDownLoadOver for feedback, and loadVideo must run again for the downloaded file to play.
     */
    interface DownloadListener {
        fun onDownloadRequest(url: String, ndown: NDownIMModel)
    }
}
