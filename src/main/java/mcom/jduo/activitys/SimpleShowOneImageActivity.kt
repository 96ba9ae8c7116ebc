/*
 * Shows one image in a zoomable view under a title bar, with an optional button that saves it. The
 * image is either downloaded over http(s) with Glide or decoded from a local path. initLoadingData
 * reads the url, size, title and save flag from the Intent extras, getContentView builds the views
 * in code, initData sets the title and the save button, and initView starts the load. A centered
 * overlay with a spinner and a text covers the image while loading or saving, and its text is
 * reused for both. Saving goes to BigImageSaveService, and SaveStatusReceiver, registered from
 * onResume to onPause, handles the "SaveSchoolPicAction" broadcast that reports the result.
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
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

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
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.LoadImageUtils
import com.valtarex.service.BigImageSaveService
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonTitleLayout
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.SimpleTouchImageView

import java.util.HashMap

import mcom.jduo.R

@Route(path = "/jduo/SimpleShowOneImageActivity")
class SimpleShowOneImageActivity : BaseActivity() {
    private lateinit var titleView: TextView
    private lateinit var imageView: SimpleTouchImageView
    private lateinit var loadingLayout: BaseLinearLayout
    private lateinit var loadingText: AppCompatTextView
    private lateinit var loadButton: AppCompatImageView
    private lateinit var rotateButton: AppCompatTextView
    /**
     * Set in getContentView and passed with maxImageHeight to fitToSize once a downloaded bitmap
     * arrives in the Glide listener.
     */
    private var screenWidth = 0
    /**
     * Screen height less the status bar padding and a scaled 88 units, the height limit given to
     * fitToSize.
     */
    private var maxImageHeight = 0
    /**
     * Read from the "ShowImageUrl" extra, where empty means nothing is loaded and the save click
     * does nothing. initView may replace it with a resized url or strip its query, and the save
     * button then sends that rewritten value.
     */
    private var imageUrl = ""
    private var titleName = ""
    /**
     * Byte size from the "FileSize" extra, where 0 is the default when it is absent.
     */
    private var fileSize: Long = 0
    /**
     * From "IsUseSave", and when false initData hides the save button.
     */
    private var useSave = false
    private var fromSource = ""
    /**
     * Created in initLoadingData, and since it is lateinit it must exist before onResume registers
     * it.
     */
    private lateinit var receiver: SaveStatusReceiver
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getContentView(): View? {
        val paramsUtil = ParamsUtil.instance
        val createViewUtil = CreateViewUtil.lazyInstance
        val idParams = HashMap<Int, Int?>()
        // The view tree is a column holding the title container and, below it, a RelativeLayout in
        // which the image, the loading overlay and the save button are added in that order, so
        // later children draw above earlier ones.
        val parentLayout = createViewUtil.createColumnLayout(
            hostActivity
        )
        val titleLayout =
            CommonTitleLayout(
                hostActivity
            )
        titleView = titleLayout.titleTv
        val titleHeight = paramsUtil.getScaledHeight(56.0f)
        // The title text stays clear of the bar's side areas by a margin of the bar height plus a
        // scaled 35 units on each side.
        val startAndEndMargin = paramsUtil.getScaledWidth(35.0f) + titleHeight
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeRelative, titleView,
            paramsUtil.matchParent, paramsUtil.matchParent,
            startAndEndMargin, paramsUtil.noMargin,
            startAndEndMargin, paramsUtil.noMargin
        )
        titleView.gravity = Gravity.CENTER
        titleView.ellipsize = TextUtils.TruncateAt.END
        titleView.maxLines = 2
        // Fixing two lines keeps the title height the same whether the name is short or wraps, and
        // longer names end with an ellipsis.
        titleView.setLines(2)
        titleView.text = "查看图片"
        val titleContainer = createViewUtil.createTitleContainer(hostActivity, titleLayout)
        parentLayout.addView(titleContainer)
        val imageLayout = RelativeLayout(hostActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, imageLayout,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        imageLayout.setBackgroundColor(ThemeColors.getLightGray())
        parentLayout.addView(imageLayout)
        screenWidth = ScreenUtils2.getScreenWidth(hostActivity)
        maxImageHeight = (
                ScreenUtils2.getScreenHeight(hostActivity) - AppConfig.statusBarTopPadding
                        - paramsUtil.getScaledHeight(88.0f))
        imageView = SimpleTouchImageView(hostActivity)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative, imageView,
            paramsUtil.matchParent, paramsUtil.matchParent,
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        imageLayout.addView(imageView)
        loadingLayout = BaseLinearLayout(
            hostActivity
        )
        // Because the overlay is focusable and clickable, touches on it are taken by the overlay,
        // so the image below cannot be panned through that square while loading or saving.
        loadingLayout.isFocusable = true
        loadingLayout.isClickable = true
        val loadingHeight = paramsUtil.getScaledHeight(300.0f)
        idParams[RelativeLayout.CENTER_IN_PARENT] = -1
        // The overlay is a square of a scaled 300 units, centered by CENTER_IN_PARENT, and the
        // value -1 is RelativeLayout.TRUE.
        paramsUtil.applyRelativeRulesNoMargin(loadingLayout, loadingHeight, loadingHeight, idParams)
        loadingLayout.orientation = LinearLayout.VERTICAL
        loadingLayout.gravity = Gravity.CENTER
        val loadingBg = GradientDrawable()
        // As an ARGB int this is 0x80000000, black at half opacity.
        loadingBg.setColor(-0x80000000)
        val cornerRadius = paramsUtil.multiplyDivide(loadingHeight.toFloat(), 16.0f, 300.0f)
        loadingBg.cornerRadius = cornerRadius
        loadingLayout.background = loadingBg
        imageLayout.addView(loadingLayout)
        val progressBar: ProgressBar = ProgressBar(
            hostActivity,
            null, android.R.attr.progressBarStyleLarge
        )
        // The spinner is a third of the overlay side, so for example 100 px for a 300 px overlay.
        val progressBarParams = loadingHeight / 3
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, progressBar, progressBarParams, progressBarParams,
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        progressBar.setIndeterminate(true)
        // Tinting the indeterminate drawable needs API 21, so on older devices the spinner keeps
        // its default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // -0x1 is 0xFFFFFFFF, opaque white, which is also the text color below.
            progressBar.indeterminateTintList = ColorStateList.valueOf(-0x1)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
        }
        loadingLayout.addView(progressBar)
        loadingText = AppCompatTextView(hostActivity)
        loadingText.id = loadingText.hashCode()
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, loadingText,
            paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.getScaledWidth(15.0f), paramsUtil.getScaledHeight(30.0f),
            paramsUtil.getScaledWidth(15.0f), paramsUtil.noMargin
        )
        // Like the corner radius, the text size follows the overlay side through multiplyDivide,
        // here with 28 and 300.
        val loadingTextSize = paramsUtil.multiplyDivide(loadingHeight.toFloat(), 28.0f, 300.0f)
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, loadingTextSize)
        loadingText.setTextColor(-0x1)
        loadingText.setSingleLine()
        loadingText.maxLines = 1
        loadingText.ellipsize = TextUtils.TruncateAt.END
        // This is only the starting text, because showLoading replaces it with the saving message
        // when a save begins.
        loadingText.text = hostActivity.getString(R.string.big_image_loading)
        loadingLayout.addView(loadingText)
        loadButton = AppCompatImageView(hostActivity)
        loadButton.setImageResource(R.drawable.load_big_image)
        // The save button sits at the bottom right, and on API 17 and up ALIGN_PARENT_END is added
        // too so it also keeps to the end side.
        idParams[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
        idParams[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            idParams[RelativeLayout.ALIGN_PARENT_END] = -1
        }
        paramsUtil.applyRelativeMargins(loadButton, paramsUtil.getScaledHeight(160.0f), paramsUtil.getScaledHeight(60.0f),
            paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.getScaledWidth(30.0f), paramsUtil.getScaledHeight(30.0f), idParams)
        imageLayout.addView(loadButton)
        rotateButton = createViewUtil.createTextView(
            hostActivity, Color.WHITE, paramsUtil.scaleHeight(26.0f),
            null
        )
        idParams[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
        idParams[RelativeLayout.CENTER_HORIZONTAL] = -1
        paramsUtil.applyRelativeMargins(rotateButton, paramsUtil.getScaledWidth(120.0f),
            paramsUtil.getScaledHeight(54.0f),
            paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.getScaledHeight(30.0f), idParams)
        rotateButton.setBackground(
            CommonUtils.createPressedDrawableWithStroke(-0x67000000, -0x67000000,
                paramsUtil.scaleWidth(4.0f), paramsUtil.getScaledWidth(2.0f), -0x1, -0x1))
        rotateButton.setGravity(Gravity.CENTER) //居中
        rotateButton.text = "旋转"
        return parentLayout
    }

    override fun initData() {
        val pageTitle: String
        if (titleName.length == 0) {
            // file name between the last "/" and the last "."
            val startIndex = imageUrl.lastIndexOf("/") + 1
            val endIndex = imageUrl.lastIndexOf(".")
            // If the name has no "." after the last "/", endIndex is not past startIndex and
            // the whole last segment is used, e.g. ".../abc" gives start 4, end -1.
            pageTitle = if (endIndex > startIndex) imageUrl.substring(startIndex, endIndex) else imageUrl.substring(startIndex)
        } else {
            pageTitle = titleName
        }
        titleView.text = pageTitle
        // The flag is checked here because initLoadingData has already read it from the Intent by
        // this point.
        if (!useSave) hideLoadButton()
        loadButton.setOnClickListener {
            // isFastClick(500) drops rapid repeat taps, and the length check keeps an empty url
            // from reaching the service.
            if (!CommonUtils.isFastClick(500) && imageUrl.length > 0) {
                saveImage(imageUrl)
            }
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        receiver = SaveStatusReceiver()
        if (intent != null) {
            // Missing string extras become "", so the length checks elsewhere never meet null.
            imageUrl = intent.getStringExtra("ShowImageUrl") ?: ""
            fileSize = intent.getLongExtra("FileSize", 0)
            useSave = intent.getBooleanExtra("IsUseSave", false)
            fromSource = intent.getStringExtra("from") ?: ""
            titleName = intent.getStringExtra("name") ?: ""
        }
    }

    override fun initView() {
        // Any exception while preparing or starting the load is printed and dropped, which leaves
        // the overlay visible.
        try {
            // With an empty url nothing is loaded and the loading overlay stays shown.
            if (imageUrl.length > 0) {
                val screenWidth = ScreenUtils2.getScreenWidth(hostActivity)
                val screenHeight = ScreenUtils2.getScreenHeight(hostActivity)
                if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                    DebugLog.error("ShowImage", "mImageUrl:" + imageUrl + "    mFileSize:" + fileSize)
                    // files of known size up to 20 MB are loaded through a resized url, others without query
                    if (1 <= fileSize && fileSize <= 1024 * 1024 * 20) {
                        imageUrl =
                            LoadImageUtils.getInstanceLazy().buildResizedUrl(imageUrl!!, screenWidth)
                    } else {
                        if (imageUrl.contains("?")) {
                            val endIndex = imageUrl.indexOf("?")
                            imageUrl = imageUrl.substring(0, endIndex)
                        }
                    }
                    DebugLog.error("ShowImage", "deal mImageUrl:" + imageUrl)
                    // With skipMemoryCache each opening decodes the image again, RESOURCE keeps
                    // only the decoded result on disk rather than the source data, and dontAnimate
                    // shows the image without a fade.
                    Glide.with(this).load(imageUrl)
                        .apply(
                            RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .dontAnimate()
                        )
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                DebugLog.error(
                                    "ShowImage",
                                    "onLoadFailed  isFirstResource:$isFirstResource"
                                )
                                // A failed load only hides the overlay and shows no message.
                                // Returning false leaves the failure to Glide's normal handling
                                // for the target.
                                loadingLayout.visibility = View.GONE
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any,
                                target: Target<Drawable>,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                DebugLog.error(
                                    "ShowImage",
                                    "onResourceReady  resource:" + (resource == null)
                                            + "  dataSource:" + (dataSource == null)
                                            + "  isFirstResource:" + isFirstResource
                                )
                                if (resource is BitmapDrawable) {
                                    // Only a BitmapDrawable is handled here; any other Drawable
                                    // type is left to into().
                                    val bitmapDrawable = resource
                                    imageView.setImageBitmap(bitmapDrawable.bitmap)
                                    // The qualifier picks the field screenWidth, set in
                                    // getContentView, rather than initView's local val of the same
                                    // name.
                                    imageView.fitToSize(
                                        this@SimpleShowOneImageActivity.screenWidth,
                                        maxImageHeight
                                    )
                                }
                                // Returning false below lets Glide still deliver the resource to
                                // into(imageView), so the target also sets the image after this
                                // code has run.
                                loadingLayout.visibility = View.GONE
                                return false
                            }
                        })
                        .into(imageView!!)
                } else {
                    // Any url that is not http(s) is taken as a local file path and decoded,
                    // sampled to the screen size, on the calling thread, without the overlay being
                    // shown first.
                    val bitmap = FileUtils.decodeSampledBitmap(imageUrl, screenWidth, screenHeight)
                    imageView.setImageBitmap(bitmap)
                    loadingLayout.visibility = View.GONE
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hideLoadButton() {
        loadButton.visibility = View.GONE
    }

    /**
     * Shared by loading and saving. Only the Glide callbacks, the local decode path and
     * SaveStatusReceiver hide it again.
     */
    private fun showLoading(message: String) {
        loadingLayout.visibility = View.VISIBLE
        loadingText.setText(message)
    }

    private fun saveImage(url: String) {
        // The button stays disabled until SaveStatusReceiver gets a result, which blocks a second
        // save meanwhile.
        loadButton.isEnabled = false
        val saveMsg = getString(R.string.big_image_saving)
        showLoading(saveMsg)
        // A running service instance takes the url directly. Otherwise the service is started with
        // the url and the action it should broadcast, which matches the filter that onResume
        // registers.
        if (BigImageSaveService.getInstance() != null) {
            BigImageSaveService.getInstance().saveUrl(url)
        } else {
            val intent = Intent(hostActivity, BigImageSaveService::class.java)
            intent.putExtra("picUrl", url)
            intent.putExtra("receiveAction", "SaveSchoolPicAction")
            intent.putExtra("downloadDir", "DJPCache")
            intent.putExtra("downloadTag", "Sp")
            hostActivity.startService(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the registration in each onResume, so a result broadcast
        // sent while the activity is paused is not received by this receiver.
        unregisterReceiver(receiver)
    }

    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter()
        intentFilter.addAction("SaveSchoolPicAction")
        // The filter has the same action string that saveImage passes to the service as
        // "receiveAction".
        registerReceiver(receiver, intentFilter)
    }

    private inner class SaveStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // The view changes are posted with runOnUiThread so that they run on the main thread.
            runOnUiThread {
                try {
                    if (intent != null) {
                        val action = intent.action
                        // A missing "saveStatus" extra reads as false and is reported with the
                        // failure toast.
                        val status = intent.getBooleanExtra("saveStatus", false)
                        if (CommonUtils.isStringEqual(action, "SaveSchoolPicAction")) {
                            loadingLayout.visibility = View.GONE
                            loadButton.isEnabled = true
                            // After any result, success or failure, the button is hidden and
                            // nothing shows it again, so each opening allows at most one completed
                            // save.
                            loadButton.visibility = View.GONE
                            if (status) {
                                val text = getString(R.string.big_image_save_success)
                                ToastUtils.showBlackToast(text)
                            } else {
                                val text = getString(R.string.big_image_save_fail)
                                ToastUtils.showBlackToast(text)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
