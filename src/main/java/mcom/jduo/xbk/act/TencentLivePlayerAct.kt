/*
 * Plays a class recording in a SuperPlayerView placed under a title bar, with an image stacked
 * over the player while playback loads. initLoadingData reads the URL, class name and cover URL
 * from the intent. initView sets the title and starts playback with that URL. initData then writes
 * the float window settings, hides the title bar and several player controls, and attaches the
 * listeners. The lifecycle overrides pause, resume, reset and release the player, skip pausing in
 * float mode, and hide the system bars when resuming in full screen.
 */
package mcom.jduo.xbk.act

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.LayoutAdapter
import com.valtarex.views.CommonTitleLayout
import com.tencent.liteav.demo.superplayer.SuperPlayerDef
import com.tencent.liteav.demo.superplayer.SuperPlayerGlobalConfig
import com.tencent.liteav.demo.superplayer.SuperPlayerModel
import com.tencent.liteav.demo.superplayer.SuperPlayerView
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.statusbar.StatusBarUtil

/**
 * 小班播放界面（页面路由：/jduo/TencentLivePlayerAct）
 *
 */
@Route(path = "/jduo/TencentLivePlayerAct")
class TencentLivePlayerAct : BaseActivity() {

    private var playbackUrl = ""
    private var className = ""
    private var coverUrl = ""

    /**
     * Taken from the CommonTitleLayout in getContentView; initData hides llTitle, and the
     * full-screen callbacks toggle it.
     */
    private lateinit var llTitle: LinearLayout
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var mVideoView: SuperPlayerView
    /**
     * Image stacked above the player, shown from the start of playback until progress reaches 2.
     */
    private lateinit var mCover: AppCompatImageView

    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View {
        val adapter = LayoutAdapter()
        val create = CreateViewUtil.getLazyInstance()
        val rootParams = HashMap<String, Any>()
        val rootView = LinearLayout(this)
        rootView.setOrientation(LinearLayout.VERTICAL)
        adapter.applyRootParams(
            rootView,
            adapter.matchParent, adapter.matchParent
        )
        // Opaque black behind the player and title bar.
        rootView.setBackgroundColor(0xFF000000.toInt())

        val commonView = CommonTitleLayout(this)
        ivBack = commonView.backIv
        tvTitle = commonView.titleTv
        llTitle = create.createTitleContainer(this, commonView)
        rootView.addView(llTitle)

        val playerContainer = RelativeLayout(this)
        adapter.applyLayoutWithMargins(adapter.typeLinear, playerContainer,
            adapter.matchParent, adapter.matchParent
        )
        rootView.addView(playerContainer)

        // Added before mCover, so the cover is drawn on top of the video inside the same
        // RelativeLayout.
        mVideoView = SuperPlayerView(this)
        adapter.applyLayoutWithMargins(adapter.typeRelative, mVideoView,
            adapter.matchParent, adapter.matchParent
        )

        playerContainer.addView(mVideoView)

        mCover = AppCompatImageView(this)
        adapter.applyLayoutWithMargins(adapter.typeRelative, mCover,
            adapter.matchParent, adapter.matchParent
        )
        mCover.setScaleType(ImageView.ScaleType.FIT_CENTER)
        playerContainer.addView(mCover)

        return rootView
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            playbackUrl = intent.getStringExtra("PlaybackUrl") ?: ""
            className = intent.getStringExtra("ClassName") ?: ""
            coverUrl = intent.getStringExtra("CoverUrl") ?: ""
        }
    }

    override fun initCore() {
        super.initCore()
        //设置全局状态栏颜色
        StatusBarUtil.setLightStatusBar(this, true)
        //设置屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun initView() {
        // An empty class name falls back to the generic title; for example, "数学" becomes
        // "数学的小班网课".
        val title = if (className.length > 0) "${className}的小班网课"
        else "小班网课"

        tvTitle.setText(title)

        //设置播放器视频信息
        val model = SuperPlayerModel()
        model.title = title
        // The URL is taken straight from the intent; an empty string is passed as it is.
        model.url = playbackUrl
        mVideoView.playWithModel(model)
        //设置标题
        mVideoView.setVideoTitle(title)
    }

    override fun initData() {
        // 配置浮窗参数
        configFloatWindow()
        // 隐藏顶部Title条
        llTitle.setVisibility(View.GONE)
        // 隐藏窗口模式顶部布局
        mVideoView.setWindowTopLayoutStatus(false)
        // 不显示弹幕按钮
        mVideoView.setDanmuBtnStatus(false)
        //不显示截图按钮
        mVideoView.setSnapshotBtnStatus(false)
        // Listeners are attached last, after the title bar and player buttons are configured.
        initPlayer()
    }

    /**
     * 初始化状态监听
     */
    private fun initPlayer() {
        // Taps that CommonUtils.isRepeatClick1(500) reports as repeats are ignored before
        // finishing.
        ivBack.setOnClickListener(View.OnClickListener {
            if (CommonUtils.isRepeatClick1(500)) {
                return@OnClickListener
            }
            finish()
        })
        mVideoView!!.setPlayerViewCallback(object : SuperPlayerView.OnSuperPlayerViewCallback {
            override fun onStartFullScreenPlay() {
                //隐藏 title 条
                llTitle!!.visibility = View.GONE
            }

            override fun onStopFullScreenPlay() {
                //显示 title 条
                llTitle!!.visibility = View.VISIBLE
            }

            override fun onClickFloatCloseBtn() {

            }

            override fun onClickSmallReturnBtn() {
                finish()
            }

            override fun onStartFloatWindowPlay() {
                // Starting float playback opens the home screen in a new task, so the app leaves
                // the foreground while the small window is shown.
                val intent = Intent("android.intent.action.MAIN")
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addCategory("android.intent.category.HOME")
                startActivity(intent)
            }
        })

        mVideoView!!.setPlayListener(object : SuperPlayerView.PlayListener {
            override fun onPlayBegin(PlayUrl: String?) {
                // Runs on the UI thread before touching the dialog and the cover; the isShowing
                // check stops a second begin event from opening it again.
                runOnUiThread {
                    if(!loadingData.isShowing()) {
                        loadingData.show()
                        mCover.setVisibility(View.VISIBLE)
                    }
                }
            }

            override fun onPlayProgress(position: Long, duration: Long) {
                // Once position reaches 2 in the player's units, the dialog is dismissed and the
                // cover hidden; later progress events find the dialog closed and do nothing.
                if(position >= 2L) {
                    if(loadingData.isShowing()) {
                        loadingData.dismiss()
                        mCover.setVisibility(View.GONE)
                    }
                }
            }
        })
    }

    /**
     * 配置浮窗参数
     */
    private fun configFloatWindow() {
        //设置悬浮窗口的属性
        val instance = SuperPlayerGlobalConfig.getInstance()
        // 开启悬浮时的小窗口
        instance.enableFloatWindow = true
        //设置小窗口的位置和大小
        val rect = SuperPlayerGlobalConfig.TXRect()
        // Written to the object from SuperPlayerGlobalConfig.getInstance(), not to this view; the
        // float window sits at the origin with a fixed 810 by 540 size that LayoutAdapter does not
        // scale.
        rect.x = 0
        rect.y = 0
        rect.width = 810
        rect.height = 540
        instance.floatViewRect = rect
        instance.maxCacheItem = 5
        // 开启硬件加速
        instance.enableHWAcceleration = true
        //设置player界面缩放模式
        instance.renderMode = 1
    }

    override fun onBackPressed() {
        // The player is reset before the default back handling in every mode.
        val mode = mVideoView.getPlayerMode()
        if (mode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            mVideoView.resetPlayer()
            super.onBackPressed()
        } else {
            mVideoView.resetPlayer()
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released, then also reset unless it is in float mode.
        mVideoView.release()
        if (mVideoView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            mVideoView.resetPlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.i("txPlayer", "onPause state :" + mVideoView.getPlayerState())
        // In float mode the player is not paused, so playback continues while this activity is
        // paused.
        if (mVideoView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            mVideoView.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        val state = mVideoView.getPlayerState()
        // Only a PLAYING or PAUSE player is resumed; if it was floating, it is switched back to
        // full screen.
        if (state == SuperPlayerDef.PlayerState.PLAYING || state == SuperPlayerDef.PlayerState.PAUSE) {
            Log.i("txPlayer", "onResume state :" + mVideoView.getPlayerState())
            mVideoView.onResume()
            if (mVideoView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                mVideoView.switchPlayMode(SuperPlayerDef.PlayerMode.FULLSCREEN)
            }
        }
        // 全屏时隐藏系统栏
        if (mVideoView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            val decorView = window.decorView ?: return
            val Version = Build.VERSION.SDK_INT
            // API 12 to 18 get the hide-navigation and fullscreen flags, 19 and later also get
            // immersive sticky, and earlier versions are left unchanged.
            if (Build.VERSION_CODES.HONEYCOMB_MR1 <= Version && Version <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                )
            } else if (Version >= Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
            }
        }
    }

}
