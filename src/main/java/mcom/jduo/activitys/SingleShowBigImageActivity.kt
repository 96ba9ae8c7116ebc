/*
 * Shows one image full screen with pinch zoom, loaded from an http(s) URL through Glide or decoded
 * from a local path, and can save it through BigImageSaveService. The views are built in code by
 * getContentView. initLoadingData then reads the intent extras into the fields, initView loads the
 * image from them, and initData sets up the save button. All views are lateinit, so getContentView
 * must run before the other init methods. imageUrl must also be set before initView, or initView
 * does nothing. A save request is answered by a "SaveSchoolPicAction" broadcast, which the inner
 * receiver only hears while the activity is between onResume and onPause.
 */
package mcom.jduo.activitys

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.LoadImageUtils
import com.valtarex.service.BigImageSaveService
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.TouchImageView

import mcom.jduo.R

/**
 * 单张大图查看页面：显示网络或本地图片，支持缩放，并可保存图片
 */
@Route(path = "/jduo/SingleShowBigImageAct")
class SingleShowBigImageActivity : BaseActivity() {
    /**
     * Builds the whole view tree and returns its root: a dimmed RelativeLayout holding a full-size
     * TouchImageView, a centered loading box with a spinner and a status line, and a save button
     * at the bottom right.
     */
    override fun getContentView(): View {
            val paramsUtil = ParamsUtil.getInstance14()
            val createViewUtil = CreateViewUtil.getLazyInstance()
            val rules = HashMap<Int, Int>()
            // 创建界面布局
            rootLayout = createViewUtil.createRelativeLayout(hostActivity)
            // 0x99000000 is black with alpha 0x99 (153 of 255), so the image sits on a backdrop of
            // about 60% opacity.
            rootLayout.setBackgroundColor(0x99000000.toInt())
            // 创建图片展示视图
            touchImageView = TouchImageView(hostActivity)
            // Each child gets an id taken from its identity hash, so it has a non-zero id without
            // an XML resource.
            touchImageView.id = touchImageView.hashCode()
            var resultRelativeCreate = paramsUtil.typeRelative
            paramsUtil.applyLayoutParamsByType(resultRelativeCreate,
                touchImageView,
                paramsUtil.matchParent,
                paramsUtil.matchParent,
                paramsUtil.noMargin,
                paramsUtil.noMargin)
            rootLayout.addView(touchImageView)
            // 创建加载进度布局
            loadingLayout = BaseLinearLayout(hostActivity)
            loadingLayout.id = loadingLayout.hashCode()
            // A focusable, clickable box takes the touches that land on it, so they do not reach
            // the zoomable image underneath.
            loadingLayout.isFocusable = true
            loadingLayout.isClickable = true
            val loadSize = paramsUtil.getScaledHeight(300f)
            // This map is never cleared, so CENTER_IN_PARENT is still in it when the same map is
            // passed for the save button further down.
            rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            paramsUtil.applyRelativeRulesNoMargin(loadingLayout, loadSize, loadSize, rules)
            loadingLayout.orientation = LinearLayout.VERTICAL
            loadingLayout.gravity = Gravity.CENTER
            // Passing 16 against 300 ties the corner radius to loadSize, which was itself derived
            // from 300; the text size below uses 28 against 300 the same way.
            val radius = paramsUtil.multiplyDivide(loadSize.toFloat(), 16f, 300f)
            val contentBg = GradientDrawable()
            // -0x80000000 is the Int form of 0x80000000, which is black at alpha 0x80, about half
            // opacity.
            contentBg.setColor(-0x80000000)
            // 设置背景圆角属性
            contentBg.cornerRadius = radius
            loadingLayout.background = contentBg
            rootLayout.addView(loadingLayout)
            // 创建圆形进度视图
            var progressView =
                ProgressBar(hostActivity, null, android.R.attr.progressBarStyleLarge)
            resultRelativeCreate = paramsUtil.typeLinear
            // The spinner takes one third of the box; for example, a 300 px box gives a 100 px
            // spinner.
            val progressSize = loadSize / 3
            paramsUtil.applyLayoutParamsByType(resultRelativeCreate,
                progressView,
                progressSize,
                progressSize,
                paramsUtil.noMargin,
                paramsUtil.noMargin)
            progressView!!.isIndeterminate = true
            // The indeterminate tint properties exist only from API 21, so both assignments are
            // guarded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressView!!.indeterminateTintList = ColorStateList.valueOf(Color.WHITE)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressView!!.indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
            }
            loadingLayout.addView(progressView)
            // 创建加载进度描述文本视图
            loadingText = AppCompatTextView(hostActivity)
            loadingText.id = loadingText.hashCode()
            resultRelativeCreate = paramsUtil.typeLinear
            paramsUtil.applyLayoutParamsByTypeFull(resultRelativeCreate,
                loadingText,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.getScaledWidth(15f),
                paramsUtil.getScaledHeight(30f),
                paramsUtil.getScaledWidth(15f),
                paramsUtil.noMargin)
            loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                paramsUtil.multiplyDivide(loadSize.toFloat(), 28f, 300f))
            loadingText.setTextColor(Color.WHITE)
            // Keeps the status text on a single line that is cut with an ellipsis, so long text
            // does not outgrow the fixed-size box.
            loadingText.setSingleLine()
            loadingText.maxLines = 1
            loadingText.ellipsize = TextUtils.TruncateAt.END
            loadingText.text = hostActivity.getString(R.string.big_image_loading)
            loadingLayout.addView(loadingText)
            // 创建保存图片按钮
            loadImageButton = AppCompatImageView(hostActivity)
            loadImageButton.id = loadImageButton.hashCode()
            loadImageButton.setImageResource(R.drawable.load_big_image)
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // ALIGN_PARENT_END exists only from API 17; below that, ALIGN_PARENT_RIGHT alone
            // places the button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            paramsUtil.applyRoundedRelativeParams(loadImageButton,
                paramsUtil.getScaledHeight(160f), paramsUtil.getScaledHeight(60f),
                paramsUtil.noMargin, paramsUtil.noMargin,
                paramsUtil.getScaledWidth(30f),
                paramsUtil.getScaledHeight(30f), rules)
            rootLayout.addView(loadImageButton)

            return rootLayout
        }
    /**
     * Assigned only in getContentView; reading any of these views earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootLayout: RelativeLayout
    private lateinit var touchImageView: TouchImageView
    private lateinit var loadingLayout: BaseLinearLayout
    private lateinit var loadingText: AppCompatTextView
    private lateinit var loadImageButton: AppCompatImageView

    /**
     * Empty means nothing is shown and clicks do not save. initView may overwrite it with the
     * rewritten remote URL, and that rewritten URL is the one that gets saved.
     */
    private var imageUrl: String = ""
    /**
     * Size in bytes from the "FileSize" extra. 0 (the default) falls outside the 1..20971520 range
     * that initView checks, so the original URL is used.
     */
    private var fileSize: Long = 0
    /**
     * These four values, from the intent, are handed to TouchImageView.setQuitAnimation.
     */
    private var imageX = 0
    private var imageY = 0
    private var imageWidth = 0
    private var imageHeight = 0
    private var isUseSave = false
    private lateinit var receiver: BigImageDownloadReceiver

    /**
     * Returns 0; the content view comes from getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun initView() {
        try {
            if (imageUrl.isNotEmpty()) {
                val myWidth = ScreenUtils2.getScreenWidth(hostActivity)
                val myHeight = ScreenUtils2.getScreenHeight(hostActivity)
                if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                    DebugLog.error("ShowImage",
                        "mImageUrl:$imageUrl    mFileSize:$fileSize")
                    if (!(fileSize >= 1L && fileSize <= 20971520L)) {
                        if (imageUrl.contains("?")) {
                            val questionIndex = imageUrl.indexOf("?")
                            imageUrl = imageUrl.substring(0, questionIndex)
                        }
                    } else {
                        imageUrl = LoadImageUtils.getInstanceLazy()
                            .buildResizedUrl(imageUrl, myWidth)
                    }
                    DebugLog.error("ShowImage", "deal mImageUrl:$imageUrl")
                    // The memory cache is skipped and only the decoded resource is kept on disk;
                    // dontAnimate shows the image without a fade-in.
                    Glide.with(this)
                        .load(imageUrl)
                        .apply(RequestOptions().skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .dontAnimate())
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(resource: Drawable?,
                                                         model: Any?,
                                                         target: Target<Drawable>?,
                                                         dataSource: DataSource?,
                                                         isFirstResource: Boolean): Boolean {
                                DebugLog.error("ShowImage", "onResourceReady  resource:" +
                                        (resource == null) + "  dataSource:" + (dataSource == null) + "  isFirstResource:" + isFirstResource)
                                // Only bitmap results are copied into the view here. Returning
                                // false lets Glide still deliver every result to the target given
                                // in into().
                                if (resource is BitmapDrawable) {
                                    val bitmapDrawable = resource
                                    touchImageView.setImageBitmap(bitmapDrawable.bitmap)
                                }
                                loadingLayout.visibility = View.GONE
                                return false
                            }

                            override fun onLoadFailed(e: GlideException?,
                                                      model: Any?,
                                                      target: Target<Drawable>?,
                                                      isFirstResource: Boolean): Boolean {
                                DebugLog.error("ShowImage",
                                    "onLoadFailed  isFirstResource:$isFirstResource")
                                // The loading box is hidden on failure too, so a failed load
                                // leaves an empty view rather than a spinner that never stops.
                                loadingLayout.visibility = View.GONE
                                return false
                            }
                        })
                        .into(touchImageView)
                } else {
                    // Decodes the file sampled against the screen size, so large local images need
                    // less memory.
                    val bitmap = FileUtils.decodeSampledBitmap(imageUrl,
                        myWidth,
                        myHeight)
                    touchImageView.setImageBitmap(bitmap)
                    loadingLayout.visibility = View.GONE
                }
                // The height comes before the width here, the same order that updateViewSize uses
                // for setViewSize.
                touchImageView.setQuitAnimation(imageX,
                    imageY,
                    imageHeight,
                    imageWidth)
            }
        } catch (e: Exception) {
            // Any exception is only printed, so a throw before the box is hidden leaves the
            // loading box on screen.
            e.printStackTrace()
        }
    }

    /**
     * The button is shown only when the "IsUseSave" extra was true; the click listener is attached
     * either way.
     */
    override fun initData() {
        // 未启用保存时隐藏保存按钮
        if (isUseSave) {
            loadImageButton.visibility = View.VISIBLE
        } else {
            hideLoadButton()
        }
        // 设置保存按钮点击监听
        loadImageButton.setOnClickListener { onButtonClick(it) }
    }

    override fun initCore() {
        super.initCore()
        // 设置全屏显示标志位
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Created before the extras are read, so onResume always has a receiver to register.
        receiver = BigImageDownloadReceiver()
        // 接受数据
        if (intent != null) {
            imageUrl = intent.getStringExtra("ShowImageUrl") ?: ""
            fileSize = intent.getLongExtra("FileSize", 0)
            imageX = intent.getIntExtra("ImageXLocation", 0)
            imageY = intent.getIntExtra("ImageYLocation", 0)
            imageWidth = intent.getIntExtra("ImageWidth", 0)
            imageHeight = intent.getIntExtra("ImageHeight", 0)
            isUseSave = intent.getBooleanExtra("IsUseSave", false)
        }
        // 布局完成后更新视图大小
        touchImageView.viewTreeObserver.addOnGlobalLayoutListener { updateViewSize() }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume; a save result broadcast while paused is not
        // received here.
        unregisterReceiver(receiver)
    }

    override fun onResume() {
        super.onResume()
        val actionFilter = IntentFilter()
        // The same action string that saveImage passes to the service as "receiveAction".
        actionFilter.addAction("SaveSchoolPicAction")
        registerReceiver(receiver, actionFilter)
    }

    /**
     * Declared inner so that it can reach the activity's private views.
     */
    inner class BigImageDownloadReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // A receiver registered without a Handler runs onReceive on the main thread, so
            // runOnUiThread runs the block at once.
            runOnUiThread { handleSaveResult(intent, this@SingleShowBigImageActivity) }
        }

        private fun handleSaveResult(intent: Intent?,
                                     activity: SingleShowBigImageActivity) {
            if (intent != null) {
                try {
                    val action = intent.action
                    val saveStatus = intent.getBooleanExtra("saveStatus", false)
                    if (CommonUtils.isStringEqual(action,
                            "SaveSchoolPicAction")) {
                        activity.loadingLayout.visibility = View.GONE
                        activity.loadImageButton.isEnabled = true
                        // The button is re-enabled but also hidden, whether or not the save
                        // worked.
                        activity.loadImageButton.visibility = View.GONE
                        if (saveStatus) {
                            ToastUtils.showBlackToast(activity.getString(R.string.big_image_save_success))
                        } else {
                            ToastUtils.showBlackToast(activity.getString(R.string.big_image_save_fail))
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun updateViewSize() {
        touchImageView.setViewSize(touchImageView.height,
            touchImageView.width)
    }

    private fun onButtonClick(view: View) {
        // Clicks for which CommonUtils.isRepeatClick1(500) returns true are ignored.
        if (!CommonUtils.isRepeatClick1(500)) {
            if (imageUrl.isNotEmpty()) {
                saveImage(imageUrl)
            }
        }
    }

    private fun hideLoadButton() {
        loadImageButton.visibility = View.GONE
    }

    private fun showLoading(text: String) {
        loadingLayout.visibility = View.VISIBLE
        loadingText.text = text
    }

    /**
     * Disables the button and shows the "saving" text until the result broadcast arrives. A
     * running service instance is called directly; otherwise the service is started with the URL,
     * the reply action, a folder and a tag as extras.
     */
    private fun saveImage(url: String) {
        loadImageButton.isEnabled = false
        showLoading(getString(R.string.big_image_saving))
        val serviceObject = BigImageSaveService.getInstance()
        if (serviceObject != null) {
            serviceObject.downloadImage(url)
        } else {
            val saveIntent = Intent(hostActivity, BigImageSaveService::class.java)
            saveIntent.putExtra("picUrl", url)
            saveIntent.putExtra("receiveAction",
                "SaveSchoolPicAction")
            saveIntent.putExtra("downloadDir", "DJPCache")
            saveIntent.putExtra("downloadTag", "Sp")
            hostActivity.startService(saveIntent)
        }
    }
}
