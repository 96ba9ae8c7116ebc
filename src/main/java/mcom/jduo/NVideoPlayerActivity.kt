/*
 * Plays an optional ad and then a main video in a TCPlayer, under a black title bar, with
 * addresses taken from the launch intent. initLoadingData reads the extras. getContentView builds
 * the column and title, and initData adds the player below them and wires its listeners. initView
 * posts playRunnable 1000 ms later, so rootV must exist before initView, and the player must exist
 * before the runnable runs. playCurrentVideo chooses what to play from adUrl and videoPath. The
 * completion listener clears adUrl, so the next call plays the main video.
 */
package mcom.jduo

import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.device.LogUtils
import com.dorlelor.util.AppConfig
import com.dorlelor.util.AppUtils
import com.dorlelor.views.view_common.TCPlayer
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NCommonTitleLayout
import com.zalrabex.bl.utils.ScreenParams
import com.zalrabex.bl.utils.ToastUtils

/**
 * 播放视频和广告的activity
 *
 */
@Route(path = "/jduo/NVideoPlayerAct")
class NVideoPlayerActivity : BaseActivity() {
    private var videoName: String = ""
    private var subtitleUrl = ""
    private var videoPath: String = ""
    /**
     * Comes from the "isFull" extra; when true, the player switches to landscape before the main
     * video starts.
     */
    private var fullScreen = false
    /**
     * When this is non-empty, playCurrentVideo plays it in place of the main video.
     */
    private var adUrl: String = ""
    lateinit var nbvplayerVideocourse: TCPlayer
    /**
     * The ad comes first: if adUrl is "" and videoPath is set, the main video plays. If both are
     * "", a toast is shown and the player is stopped. The third argument is true only for the ad.
     */
    private fun playCurrentVideo() {
        try {
            if (!TextUtils.isEmpty(adUrl)) {
                nbvplayerVideocourse.playAd(adUrl, getString(R.string.basetxt_advertisement136), true)
            } else if (!TextUtils.isEmpty(videoPath)) {
                LogUtils.d("即将播放主视频02")
                if (fullScreen) nbvplayerVideocourse.setOrientationLandscape()
                nbvplayerVideocourse.playAd(videoPath, videoName, false)
            } else {
                LogUtils.e("tag", "视频地址为空")
                ToastUtils.showBlackToast(getString(R.string.basetxt_the_vids_empty2621))
                nbvplayerVideocourse.stopVideo()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPlayer() {
        nbvplayerVideocourse.setIsNeedBatteryListen(false)
        nbvplayerVideocourse.setIsNeedNetChangeListen(false)
        // This only sets the source; playback itself starts later through playAd in
        // playCurrentVideo.
        nbvplayerVideocourse.setDataSource(videoPath, "标题2")
        nbvplayerVideocourse.setZiMuInfo(subtitleUrl)
        nbvplayerVideocourse.setOnCompletionListener { vodPlayer, playerStopParam ->
            LogUtils.i("msgmsg", "播放完成----")
            // When playerStopParam is true, adUrl is cleared, so the next playCurrentVideo call
            // picks videoPath. When it is false and playMode is false, the loop clue is shown.
            if (playerStopParam) {
                //清空广告地址后播放主视频
                adUrl = ""
                playCurrentVideo()
            } else if (!nbvplayerVideocourse.playMode) {
                nbvplayerVideocourse.setLoopClueStatus(true, true)
            }
        }
        nbvplayerVideocourse.setOnViewClickListener(object : TCPlayer.PlayerViewListener {
            override fun onLoopClueClick() {

            }

            override fun onLoopToggle(isOn: Boolean) {
                // The toggle is dropped when the 300 ms throttle reports true. Because playMode is
                // set to !isOn, turning the loop on (isOn true) gives playMode false, and the
                // completion listener then shows the loop clue.
                if (!AppUtils.isThrottledOne(300)) {
                    nbvplayerVideocourse.playMode = !isOn

                }
            }

            override fun onGuideClick() {

                // Restarts through the same ad-then-video choice, but only when a main video path
                // exists.
                if (!TextUtils.isEmpty(videoPath)) {
                    playCurrentVideo()
                }
            }

            override fun onCancelLoop() {
                // The result is ignored; the call runs only for its effect inside AppUtils.
                AppUtils.isThrottledOne(500)
            }

            override fun onCountdownFinished() {
                // Clears the first flag that the completion listener set to true.
                nbvplayerVideocourse.setLoopClueStatus(false, true)
            }
            override fun onNextClick() {
                AppUtils.isThrottledOne(500)
            }

        })
        //监听播放控件
        AppConfig.playerCreated = false
        nbvplayerVideocourse.setOnPlayerCreatedListener(object : TCPlayer.PlayerCreatedListener {
            override fun onPlayerCreated() {
                AppUtils.isThrottledOne(500)
            }

            override fun onScreenChanged(isPortrait: Boolean) {
                // Portrait hides the title and sets the full-screen button status to false;
                // landscape shows the title. The second next button is set to false in both cases.
                if (isPortrait) {
                    titleRl!!.setVisibility(View.GONE)
                    nbvplayerVideocourse!!.setFullscreenBtnStatus(false)
                    nbvplayerVideocourse.setNextBtn2Status(false)
                } else {
                    titleRl!!.setVisibility(View.VISIBLE)
                    nbvplayerVideocourse!!.setFullscreenBtnStatus(true)
                    nbvplayerVideocourse.setNextBtn2Status(false)
                }

            }

            override fun onAdPauseClick() {
                AppUtils.isThrottledOne(500)
            }

        })
    }

    lateinit var rootV: LinearLayout
    lateinit var titleRl: NCommonTitleLayout
    /**
     * Kept in a field so that onDestroy can remove this same instance from rootV's queue.
     */
    private val playRunnable = object : Runnable {
        override fun run() {
            playCurrentVideo()
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        val paramsMap = HashMap<Any, Any>()

        rootV = createViewUtil.createColumnLayout(getHostActivity())

        //添加标题
        titleRl = NCommonTitleLayout(getHostActivity())
        paramsUtil.applyLinearLayoutParams(titleRl,paramsUtil.getMatchParent(),paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
        rootV.addView(titleRl)
        titleRl.titleRl.getBackIv().setImageResource(R.drawable.fanhui_bai)
        titleRl.setBackgroundColor(Color.BLACK)
        rootV.setBackgroundColor(Color.BLACK)
        return rootV
    }

    override fun initView() {
        rootV.postDelayed(playRunnable, 1000)
    }

    override fun initData() {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        val paramsMap = HashMap<Any, Any>()

        //添加视频播放器
        val tpadding = ScreenParams.statusBarTopPadding
        // Height left for the player, for example 1920 long side − 150 button height − 60 top
        // padding = 1710.
        val blockHeight: Int = paramsUtil.getLongSide() - paramsUtil.getButtonHeight() - tpadding
        nbvplayerVideocourse = TCPlayer(getHostActivity())
        paramsUtil.applyLinearLayoutParams(nbvplayerVideocourse,paramsUtil.getMatchParent(),blockHeight, paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
        rootV.addView(nbvplayerVideocourse)
        nbvplayerVideocourse.setMoveY(blockHeight)
        initPlayer()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Missing extras become "", which playCurrentVideo treats as "nothing to play".
        videoName = intent?.getStringExtra("videoName") ?: ""
        videoPath = intent?.getStringExtra("path") ?: ""
        subtitleUrl = intent?.getStringExtra("ziMuUrl") ?: ""
        fullScreen = intent?.getBooleanExtra("isFull",false)!!
    }

    override fun onDestroy() {
        // Drops a playback that is still pending, so it cannot start after the player is released.
        rootV.removeCallbacks(playRunnable)
        if (nbvplayerVideocourse != null) {
            nbvplayerVideocourse.release()
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // In landscape, back turns the player to portrait and consumes the key; in portrait,
            // the key goes to super.
            if (getHostActivity().getResources().getConfiguration().orientation === Configuration.ORIENTATION_LANDSCAPE) {
                if (nbvplayerVideocourse != null) {
                    //横屏切换成竖屏
                    nbvplayerVideocourse.setProtrait()
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onPause() {
        super.onPause()
        if (nbvplayerVideocourse != null) {
            // The video is paused when the activity pauses; nothing in this class resumes it.
            nbvplayerVideocourse.pauseVideo()
        }
    }
}
