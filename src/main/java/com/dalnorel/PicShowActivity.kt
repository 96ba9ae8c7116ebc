/*
 * Shows a captured picture whose file path arrives in the "path" extra, and offers retake, send
 * and close actions. onCreate reads the path first, then builds a white title bar and a square
 * black frame holding an ImageGLSurfaceView. Glide decodes the file into a bitmap, and a custom
 * target attached to the frame hands that bitmap to the GL view. A bottom row then adds two image
 * buttons, so the row is drawn above the preview if they overlap. Retake only finishes this
 * screen. Send and close both return to PicAndCameraTurnActivity with CLEAR_TOP and SINGLE_TOP:
 * send passes code 200 with the path, and close passes code 100 with no path.
 */
package com.dalnorel

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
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

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File
import java.util.HashMap

import org.wysaid.library.R
import org.wysaid.view.ImageGLSurfaceView

/**
 * @desc 拍照显示页面
 */
class PicShowActivity : AppCompatActivity() {
    /**
     * Root view that every other view in this screen is added to.
     */
    private var container: RelativeLayout? = null

    /**
     * 标题
     */
    private var titleLayout: NCommonTitleLayout? = null

    /**
     * 预览视图
     */
    private var glView: ImageGLSurfaceView? = null

    /**
     * 重拍按钮
     */
    private var recordButton: ImageView? = null

    /**
     * 发送按钮
     */
    private var sendButton: ImageView? = null
    private val TAG = "PicShowActivity"
    /**
     * Filled by readPathExtra, which onCreate calls before loadPreview reads this value.
     */
    private var filePath: String = ""

    /**
     * The target is tied to the frame for Glide's request lifecycle, but the bitmap is drawn by
     * glView rather than by the frame.
     */
    private inner class PicPreviewTarget(itemView: FrameLayout) :
        CustomViewTarget<View?, Bitmap?>(itemView) {

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap?>?
        ) {
            glView?.setImageBitmap(resource)
        }

        /**
         * A failed load is ignored, so the frame simply stays black.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
        }

        override fun onResourceCleared(placeholder: Drawable?) {
        }
    }

    /**
     * 读取图片路径
     */
    fun readPathExtra() {
        // Read under the same "path" key that onSendClick later passes onward.
        val stringExtra = intent.getStringExtra("path")
        val lazyInstance = ParamsUtil.getLazyInstance()
        filePath = lazyInstance.nullToEmpty(stringExtra)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readPathExtra()
        // 颜色状态栏
        setupStatusBar(this)
        // 添加布局
        container = RelativeLayout(this)
        container?.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        setContentView(container)

        val lazyInstance = ParamsUtil.getLazyInstance()
        val map = HashMap<Int, Int>()
        titleLayout = NCommonTitleLayout(this)
        // The map is empty here, so no rules are added and the title sits at the layout's
        // top-left.
        lazyInstance.applyRelativeLayoutRules(
            titleLayout!!,
            lazyInstance.matchParent,
            lazyInstance.wrapContent,
            map
        )
        container?.addView(titleLayout)
        titleLayout?.setBackgroundColor(Color.WHITE)
        // 设置关闭按钮
        titleLayout?.titleRl?.backIv?.setImageResource(R.drawable.libv_msg_guanbi)
        // Order matters: the button row is added after the preview, so the row draws over the
        // preview where they overlap.
        loadPreview()
        setupButtons()
        // 点击事件
        titleLayout?.titleRl?.backIv?.setOnClickListener(this::onCloseClick)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    // 加载预览
    private fun loadPreview() {
        val lazyInstance = ParamsUtil.getLazyInstance()
        val map = HashMap<Int, Int>()
        val videoContainer = FrameLayout(this)
        val frameLayout: View = videoContainer
        // 位置
        lazyInstance.applyRelativeLayoutMarginsRules(
            frameLayout,
            lazyInstance.screenWidth,
            lazyInstance.screenWidth,
            lazyInstance.noMargin,
            lazyInstance.itemHeightPx + ScreenParams.statusBarOffset,
            lazyInstance.noMargin,
            lazyInstance.noMargin,
            map
        )
        frameLayout.setBackgroundColor(Color.BLACK)
        container?.addView(frameLayout)
        glView = ImageGLSurfaceView(this)
        lazyInstance.applyFrameLayout(
            glView!!,
            lazyInstance.matchParent,
            lazyInstance.matchParent,
            lazyInstance.noMargin,
            lazyInstance.noMargin,
            lazyInstance.noMargin,
            lazyInstance.noMargin
        )
        videoContainer.addView(glView)
        // skipMemoryCache stops a file rewritten at the same path from being served from memory;
        // RESOURCE caches only the decoded resource on disk; dontAnimate shows the bitmap without
        // a transition.
        Glide.with(this@PicShowActivity)
            .asBitmap()
            .load(File(filePath))
            .apply(
                RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
            )
            .into(PicPreviewTarget(videoContainer))
    }

    private fun setupStatusBar(activity: Activity) {
        // On API 21 and up the layout extends under a transparent status bar; on API 19–20 the
        // translucent-status flag is used instead; below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
                val window = activity.window
                val decorView = window.decorView
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            } else {//4.4
                val window = activity.window
                val attributes = window.attributes
                attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                window.attributes = attributes
            }
        }
    }

    // 设置按钮
    private fun setupButtons() {
        val lazyInstance = ParamsUtil.getLazyInstance()
        val map = HashMap<Int, Int>()
        // y is the bottom edge of the preview square, measured from the top of the screen.
        val y = lazyInstance.itemHeightPx + ScreenParams.statusBarOffset + lazyInstance.screenWidth
        // This is half the space left under the square after the 140dp row, used as the row's
        // bottom margin so the row sits midway in that space. For example, a screen height of
        // 2000, y of 1300 and a row of 300 px give (2000-1300-300)/2 = 200; a negative result is
        // clamped to 0.
        var i =  (lazyInstance.screenHeight - y - lazyInstance.dpToHeightPx(140f)) / 2
        if (i < 0) {
            i = 0
        }
        val viewGroup = LinearLayout(this)
        viewGroup.orientation = LinearLayout.HORIZONTAL
        viewGroup.gravity = Gravity.CENTER_HORIZONTAL
        // One variable is reused for each view handed to the layout helpers.
        var param: View = viewGroup
        map[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        lazyInstance.applyRelativeLayoutMarginsRules(
            param,
            lazyInstance.matchParent,
            lazyInstance.dpToHeightPx(140f),
            lazyInstance.noMargin,
            lazyInstance.noMargin,
            lazyInstance.noMargin,
            i,
            map
        )
        container?.addView(param)

        // 重拍按钮
        recordButton = ImageView(this)
        param = recordButton!!
        lazyInstance.applyLinearLayout(
            param,
            lazyInstance.dpToHeightPx(140f),
            lazyInstance.dpToHeightPx(140f),
            lazyInstance.noMargin,
            lazyInstance.noMargin,
            lazyInstance.noMargin,
            lazyInstance.noMargin
        )
        recordButton?.setImageResource(R.drawable.libv_chongpai)
        recordButton?.scaleType = ImageView.ScaleType.FIT_CENTER
        viewGroup.addView(param)

        // 发送按钮
        sendButton = ImageView(this)
        param = sendButton!!
        lazyInstance.applyLinearLayout(
            param,
            lazyInstance.dpToHeightPx(140f),
            lazyInstance.dpToHeightPx(140f),
            lazyInstance.dpToHeightPx(100f),
            lazyInstance.noMargin,
            lazyInstance.noMargin,
            lazyInstance.noMargin
        )
        sendButton?.setImageResource(R.drawable.libv_fasong_shipin)
        sendButton?.scaleType = ImageView.ScaleType.FIT_CENTER
        viewGroup.addView(param)

        // 设置按钮点击事件
        recordButton?.setOnClickListener(this::onBackClick)
        sendButton?.setOnClickListener(this::onSendClick)
    }

    // 返回点击
    private fun onBackClick(view: View?) {
        finish()
    }

    // 发送按钮点击事件
    private fun onSendClick(view: View?) {
        val intent = Intent(this, PicAndCameraTurnActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, an existing PicAndCameraTurnActivity in the task has the
        // activities above it cleared and receives this intent through onNewIntent instead of
        // being recreated.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        intent.putExtra("code", 200)
        intent.putExtra("path", filePath)
        startActivity(intent)
        finish()
    }

    // 关闭按钮点击事件
    private fun onCloseClick(view: View?) {
        val intent = Intent(this, PicAndCameraTurnActivity::class.java)
        intent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )
        // The close path sends code 100 without any path extra, unlike send, which sends 200 with
        // the path.
        intent.putExtra("code", 100)
        startActivity(intent)
        finish()
    }
}
