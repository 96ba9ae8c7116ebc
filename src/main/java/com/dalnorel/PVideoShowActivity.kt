/*
 * Shows a recorded video whose file path arrives in the "path" extra, with a layout built entirely
 * in code under a transparent status bar. A title bar sits at the top, a screen-wide square video
 * frame directly beneath it, and a retake/send button row below that. Retake simply finishes; send
 * and the title's close icon both return to PicAndCameraTurnActivity, either with code 200 plus
 * the path or with code 100. Pause and resume are forwarded to the player view.
 */
package com.dalnorel

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import org.wysaid.library.R
import org.wysaid.view.VideoPlayerGLSurfaceView

class PVideoShowActivity : AppCompatActivity() {
    private var rootLayout: RelativeLayout? = null
    private var commonTitle: NCommonTitleLayout? = null
    private var videoView: VideoPlayerGLSurfaceView? = null
    private var retakeIv: ImageView? = null
    private var sendIv: ImageView? = null
    private val TAG = "PVideoShowActivity"
    //路径
    private var path = ""

    private fun initVideoView() {
        val params = ParamsUtil.instance
        //视频容器
        val vRLParams = HashMap<Int, Int>()
        val videoFlp = FrameLayout(this)
        // A screenWidth square whose top margin equals the title bar's height (status spacer plus
        // itemHeightPx), so it starts right under the title; the rule map is empty, so only the
        // margins place it.
        params.applyRelativeLayoutMarginsRules<FrameLayout>(videoFlp, params.screenWidth, params.screenWidth, params.noMargin, params.itemHeightPx + ScreenParams.statusBarOffset, params.noMargin, params.noMargin, vRLParams)
        videoFlp.setBackgroundColor(-0x1000000)
        rootLayout?.addView(videoFlp)
        //视频播放
        videoView = VideoPlayerGLSurfaceView(this)
        params.applyFrameLayout<VideoPlayerGLSurfaceView>(videoView!!, params.matchParent, params.matchParent, params.noMargin, params.noMargin, params.noMargin, params.noMargin)
        videoFlp.addView(videoView)
        // The file URI is built from path, so loadPath must already have run; the two listener
        // objects are handed to the player view.
        videoView?.setVideoUri(Uri.fromFile(File(path)), PlayStartListener(), PlaybackErrorListener())
    }

    private fun setTransparentStatusBar(activity: Activity) {
        // API 21+ lets content draw under a transparent status bar; API 19–20 uses the
        // translucent-status flag; older versions are left unchanged. The title's status spacer
        // fills the space this frees.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
                val decorView = window.decorView
                var option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                decorView.systemUiVisibility = option
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            } else {
                val window = activity.window
                val attributes = window.attributes
                val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                attributes.flags = attributes.flags or flagTranslucentStatus
                window.attributes = attributes
            }
        }
    }

    private fun initActionButtons() {
        val params = ParamsUtil.instance
        //底部按钮容器
        val bBLP = HashMap<Int, Int>()
        bBLP[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        // Space left under the video after the title, the square and the button row. Example:
        // screenHeight 1920, itemHeightPx 128, statusBarOffset 72, screenWidth 1080 and a row of
        // 280 give 1920 - 1280 - 280 = 360, so a bottom margin of 180 centres the row in that gap.
        val ySpace = params.screenHeight - (params.itemHeightPx + ScreenParams.statusBarOffset + params.screenWidth) - params.dpToHeightPx(140f)
        // A negative gap would give a negative margin, so it is clamped to 0 and the row sits on
        // the bottom edge.
        val jianjVerth = if (ySpace / 2 < 0) 0 else ySpace / 2
        val box = LinearLayout(this)
        box.orientation = LinearLayout.HORIZONTAL
        box.gravity = Gravity.CENTER_HORIZONTAL
        params.applyRelativeLayoutMarginsRules<LinearLayout>(box, params.matchParent, params.dpToHeightPx(140f), params.noMargin, params.noMargin, params.noMargin, jianjVerth, bBLP)
        rootLayout?.addView(box)

        //重拍
        retakeIv = ImageView(this)
        params.applyLinearLayout<ImageView>(retakeIv!!, params.dpToHeightPx(140f), params.dpToHeightPx(140f), params.noMargin, params.noMargin, params.noMargin, params.noMargin)
        retakeIv?.setImageResource(R.drawable.libv_chongpai)
        retakeIv?.scaleType = ImageView.ScaleType.FIT_CENTER
        box.addView(retakeIv)

        //发送
        sendIv = ImageView(this)
        // Only the send button gets a dpToHeightPx(100f) margin argument, which separates the two
        // buttons.
        params.applyLinearLayout<ImageView>(sendIv!!, params.dpToHeightPx(140f), params.dpToHeightPx(140f), params.dpToHeightPx(100f), params.noMargin, params.noMargin, params.noMargin)
        sendIv?.setImageResource(R.drawable.libv_fasong_shipin)
        sendIv?.scaleType = ImageView.ScaleType.FIT_CENTER
        box.addView(sendIv)


        retakeIv?.setOnClickListener { view -> onRetakeClicked(this, view) }

        sendIv?.setOnClickListener { view -> onSendClicked(this, view) }
    }

    private fun onRetakeClicked(activity: PVideoShowActivity, view: View) {
        activity.finish()
    }

    private fun onSendClicked(activity: PVideoShowActivity, view: View) {
        val intent = Intent(activity, PicAndCameraTurnActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, an existing PicAndCameraTurnActivity in the task has the
        // activities above it cleared and receives this intent itself rather than being recreated.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("code", 200)
        intent.putExtra("path", activity.path)
        activity.startActivity(intent)
        activity.finish()
    }

    private fun onBackClicked(activity: PVideoShowActivity, view: View) {
        val intent = Intent(activity, PicAndCameraTurnActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Same return path as send, but with code 100 and no path extra.
        intent.putExtra("code", 100)
        activity.startActivity(intent)
        activity.finish()
    }

    fun loadPath() {
        path = ParamsUtil.instance.nullToEmpty(intent.getStringExtra("path"))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initVideoView, which builds the file URI from path.
        loadPath()
        setTransparentStatusBar(this)
        rootLayout = RelativeLayout(this)
        rootLayout?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(rootLayout)

        //公用的标题栏
        val params = ParamsUtil.instance
        val commonTitleRLP = HashMap<Int, Int>()
        commonTitle = NCommonTitleLayout(this)
        // The empty rule map keeps the title at the top-left; its wrap-content height is the
        // spacer plus itemHeightPx, which matches the video frame's top margin.
        params.applyRelativeLayoutRules<NCommonTitleLayout>(commonTitle!!, params.matchParent, params.wrapContent, commonTitleRLP)
        rootLayout?.addView(commonTitle)
        commonTitle?.setBackgroundColor(Color.WHITE)
        // Replaces the default back icon; the click listener set at the end of onCreate likewise
        // replaces the default one that only finishes.
        commonTitle?.titleRl?.backIv?.setImageResource(R.drawable.libv_msg_guanbi)

        // rootLayout must be set first: both builders add through rootLayout?. and would add
        // nothing if it were null.
        initVideoView()
        initActionButtons()

        commonTitle?.titleRl?.backIv?.setOnClickListener { view -> onBackClicked(this, view) }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView?.s()
    }


    override fun onPause() {
        super.onPause()
        videoView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        videoView?.onResume()
    }
}
