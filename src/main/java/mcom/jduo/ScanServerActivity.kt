/*
 * Runs a portrait scan screen in which a full-screen CameraPreview with a ScanView overlay
 * delivers results through scanCallback, and gallery images are decoded as a second source.
 * buildContentView creates and assigns every lateinit view, so it must run before initData and
 * initLoadingData, which use them. The gallery path runs from the album button through the storage
 * permission, the picker (request 11) and QRPicCropActivity (request 12), which share one fixed
 * temp file. A worker thread then tries three decoders in turn and posts every outcome back with
 * runOnUiThread. Any result, from either source, ends in QrCodeDialog, whose close and confirm
 * both finish the activity.
 */
package mcom.jduo

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import cn.bertsir.zbar.CameraPreview
import cn.bertsir.zbar.QRPicCropActivity
import cn.bertsir.zbar.Qr.ScanResult
import cn.bertsir.zbar.Qr.Symbol
import cn.bertsir.zbar.QrConfig
import cn.bertsir.zbar.n
import cn.bertsir.zbar.utils.a_2
import cn.bertsir.zbar.utils.b_2
import cn.bertsir.zbar.view.ScanView

import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.hjq.permissions.OnPermissionCallback
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.utils.CommonUtils

import java.io.File
import java.util.HashMap

import mcom.jduo.view.QrCodeDialog

/**
 * Registered with ARouter under this path string, so other modules can open the screen by the path
 * rather than by class reference.
 */
@Route(path = "/jduo/ScanServerActivity")
class ScanServerActivity : BaseActivity(),
        View.OnClickListener,
        ScaleGestureDetector.OnScaleGestureListener {

    private lateinit var cameraPreview: CameraPreview
    private lateinit var scanView: ScanView
    private lateinit var albumButton: AppCompatTextView

    /**
     * Shown only while a gallery image is being decoded. Every decode outcome (success, empty
     * result or exception) hides it again on the UI thread.
     */
    private lateinit var decodingLayout: LinearLayout
    /**
     * Created in initLoadingData, so touches arriving before that call would hit an uninitialised
     * lateinit.
     */
    private lateinit var scaleGestureDetector: ScaleGestureDetector
    /**
     * Built in initLoadingData and released in onDestroy, so no sound can be played after
     * destruction.
     */
    private lateinit var soundPool: SoundPool

    /**
     * One instance is kept as a field so the same callback is re-registered on every onResume.
     */
    private val scanCallback = n { result -> onScanSuccess(result) }

    /**
     * The whole screen is built in code by buildContentView rather than inflated from a layout
     * resource.
     */
    override fun getContentView(): View = buildContentView()

    override fun getLayoutId(): Int = 0

    override fun initView() {
    }

    override fun initData() {
        // Needs albumButton, which buildContentView has already assigned.
        albumButton.setOnClickListener(this)
    }

    override fun initCore() {
        super.initCore()
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Orientation is forced to portrait only when the current configuration is landscape. A
        // portrait start leaves requestedOrientation untouched.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // 初始化二维码扫码类型
        Symbol.scanType = 3
        Symbol.scanFormat = 13
        Symbol.doubleEngine = false
        // 获取扫码View屏幕大小
        Symbol.screenWidth = b_2.k().m(this)
        Symbol.screenHeight = b_2.k().l(this)
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // 初始化声音池
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above the builder routes sounds through the system stream via legacy
            // stream type. The else branch reaches the same stream and the same limit of 10
            // streams through the deprecated constructor.
            val audioAttributes = AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                .build()
            soundPool = SoundPool.Builder()
                .setMaxStreams(10)
                .setAudioAttributes(audioAttributes)
                .build()
        } else {
            @Suppress("DEPRECATION")
            soundPool = SoundPool(10, AudioManager.STREAM_SYSTEM, 5)
        }
        // The sample ID returned by load is discarded. onScanSuccess plays ID 1, and this is the
        // only load into the pool.
        @Suppress("DEPRECATION")
        soundPool.load(hostActivity, QrConfig.getDing_path(), 1)
        // 初始化ScanView边框动画属性
        scanView.setType(1)
        scanView.setCornerColor(-0xAB7601)
        scanView.setLineSpeed(2000)
        scanView.setLineColor(-0xAB6601)
        // 缩放因子:初始化，用于缩放控制
        scaleGestureDetector = ScaleGestureDetector(hostActivity, this)
    }

    /**
     * Results other than RESULT_OK, such as a cancelled picker or crop, are ignored, but super is
     * still called for every result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // 从相册选图返回
                11 -> {
                    // A null Intent, or an Intent without data, ends the flow quietly;
                    // handlePickedImage also returns early on a null Uri.
                    data?.let { handlePickedImage(it.data) }
                }

                // 裁剪完成返回
                12 -> {
                    // Decodes the file at the same path that handlePickedImage passed to the crop
                    // screen as TempPath.
                    decodeImageAsync(getCropTempPath())
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View) {
        // Returns early when isRepeatClick1(500) reports a repeat, so a quick double tap cannot
        // open two pickers.
        if (CommonUtils.isRepeatClick1(500)) return
        when (v) {
            albumButton -> {
                val h = PermissionHelper
                if (!h.isStorageGroupGranted(this)) {
                    h.requestStorage(this, object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                            // The picker opens only when every requested storage permission was
                            // granted. A partial or full denial does nothing here.
                            if (all) {
                                openImagePicker()
                            }
                        }
                    })
                } else {
                    openImagePicker()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The flash is switched off before g() is called and before the sound pool is released.
        cameraPreview.setFlash(false)
        cameraPreview.g()
        soundPool.release()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, so g() runs on every pause and e() runs on every resume after the
        // callback is re-registered.
        cameraPreview.g()
    }

    override fun onResume() {
        super.onResume()
        cameraPreview.setScanCallback(scanCallback)
        cameraPreview.e()
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // toInt truncates, so a pinch giving 1.8 zooms at 1, 2.6 gives 2 and any shrink below 1.0
        // gives 0. Returning false leaves the detector accumulating, so the factor measures the
        // whole gesture since onScaleBegin.
        val factor = detector.scaleFactor.toInt()
        cameraPreview.setZoom(factor)
        return false
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = true

    override fun onScaleEnd(detector: ScaleGestureDetector) = Unit

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event)
        // Always returns true, so the activity consumes the whole touch stream after feeding it to
        // the detector.
        return true
    }

    private fun onScanSuccess(symbol: ScanResult) {
        // Plays the sample loaded in initLoadingData at full volume, with no loop and normal rate,
        // then turns the flash off before showing the result.
        soundPool.play(1, 1f, 1f, 0, 0, 1f)
        cameraPreview.setFlash(false)
        showScanResult(symbol)
    }

    private fun buildContentView(): View {
        val paramsUtil = ParamsUtil.getInstance14()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        // 规则表在各控件间复用，不清空
        val ruleMap: HashMap<Int, Int> = HashMap()
        // Children are stacked in the order they are added: camera, scan overlay, title, tips and
        // then the decoding box on top.
        val root = RelativeLayout(hostActivity).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.TRANSPARENT)
        }

        cameraPreview = CameraPreview(hostActivity).apply {
            // Each view's hashCode is used as its id, which gives RelativeLayout rules such as
            // BELOW an id to point at.
            id = hashCode()
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.getTypeRelative(),
                this,
                paramsUtil.getMatchParent(),
                paramsUtil.getMatchParent(),
                paramsUtil.getNoMargin(),
                paramsUtil.getNoMargin()
            )
            root.addView(this)
        }

        scanView = ScanView(hostActivity).apply {
            id = hashCode()
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.getTypeRelative(),
                this,
                paramsUtil.getMatchParent(),
                paramsUtil.getMatchParent(),
                paramsUtil.getNoMargin(),
                paramsUtil.getNoMargin()
            )
            root.addView(this)
        }

        val titleContainer = CommonTitleLayout(hostActivity).apply {
            titleTv.text = hostActivity.getString(R.string.capture_show_title)
        }

        albumButton = createViewUtil.createTextView(
            hostActivity,
            ThemeColors.charcoal,
            paramsUtil.scaleHeight(28.0f),
            null
        )

        // Worked trace of the shared map: albumButton receives CENTER_VERTICAL and
        // ALIGN_PARENT_RIGHT, plus ALIGN_PARENT_END on API 17 and above.
        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        paramsUtil.applyRelativeRulesWithMargin(
            albumButton,
            paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin(),
            paramsUtil.getScaledWidth(30.0f),
            paramsUtil.getNoMargin(),
            ruleMap
        )
        albumButton.text = hostActivity.getString(R.string.scan_album)
        titleContainer.addView(albumButton)

        val titleView = createViewUtil.createTitleContainer(hostActivity, titleContainer)
        titleView.id = titleView.hashCode()
        root.addView(titleView)

        val tipsView = createViewUtil.createTextView(
            hostActivity,
            Color.WHITE,
            paramsUtil.scaleHeight(36.0f),
            null
        )
        // By this point the map passed for tipsView also holds the earlier entries, so it carries
        // BELOW together with the album button's rules.
        ruleMap[RelativeLayout.BELOW] = titleView.id
        paramsUtil.applyRelativeRulesNoMargin(
            tipsView,
            paramsUtil.getMatchParent(),
            paramsUtil.getScaledHeight(100.0f),
            ruleMap
        )
        tipsView.setBackgroundColor(-0xB66F1E)
        tipsView.gravity = Gravity.CENTER
        tipsView.text = hostActivity.getString(R.string.customer_services_check_qrcode)
        root.addView(tipsView)

        decodingLayout = LinearLayout(hostActivity).apply {
            id = hashCode()
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            isFocusable = true
            // Being clickable and focusable, the box takes touches on its own area instead of
            // passing them to the views beneath.
            isClickable = true
            // This adds CENTER_IN_PARENT to a map that already holds the tips and album entries,
            // and the whole map is applied to the decoding box.
            ruleMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            paramsUtil.applyRelativeRulesNoMargin(
                this,
                paramsUtil.getScaledHeight(260.0f),
                paramsUtil.getScaledHeight(260.0f),
                ruleMap
            )
            val background = GradientDrawable().apply {
                cornerRadius = paramsUtil.scaleHeight(10.0f)
                setColor(-0x3ECCCCCD)
            }
            setBackground(background)
            root.addView(this)
        }

        val progressBar = ProgressBar(hostActivity).apply {
            isIndeterminate = false
            indeterminateDrawable = ContextCompat.getDrawable(hostActivity, R.drawable.pb_loading_scan)
        }
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeLinear(),
            progressBar,
            paramsUtil.getScaledHeight(80.0f),
            paramsUtil.getScaledHeight(80.0f),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        decodingLayout.addView(progressBar)

        val decodeText = createViewUtil.createTextView(
            hostActivity,
            Color.WHITE,
            paramsUtil.scaleHeight(24.0f),
            TextUtils.TruncateAt.END
        ).apply {
            paramsUtil.applyLayoutParamsByType(
                paramsUtil.getTypeLinear(),
                this,
                paramsUtil.getWrapContent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getNoMargin(),
                paramsUtil.getScaledHeight(19.0f)
            )
            text = hostActivity.getString(R.string.scan_decoding)
        }
        decodingLayout.addView(decodeText)
        // Hidden at build time. Only decodeImageAsync makes it visible.
        decodingLayout.visibility = View.GONE

        return root
    }

    private fun hideDecodingProgress() {
        // Any exception while hiding is printed and swallowed, so no decode outcome handler can
        // throw from here.
        try {
            decodingLayout.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handlePickedImage(uri: Uri?) {
        if (uri == null) return
        @Suppress("DEPRECATION")
        val mPicUrl = a_2.b(this, uri)
        // TextUtils.isEmpty treats null and an empty string alike, and both lead to the failure
        // toast instead of the crop screen.
        if (!TextUtils.isEmpty(mPicUrl)) {
            val intent = Intent(this, QRPicCropActivity::class.java).apply {
                putExtra("mPicUrl", mPicUrl)
                putExtra("whScale", 1.0f)
                putExtra("TempPath", getCropTempPath())
            }
            // The crop result comes back as request 12 in onActivityResult.
            startActivityForResult(intent, 12)
        } else {
            ToastUtils.showDefaultToast("图片加载失败")
        }
    }

    private fun showScanResult(result: ScanResult) {
        val dialog = QrCodeDialog(hostActivity)
        // The dialog cannot be dismissed on its own. Closing and confirming both finish the
        // activity, so each shown result ends this screen.
        dialog.setDismissable(false)
        dialog.setCloseListener(object : QrCodeDialog.OnCloseListener {
            override fun onClose() {
                finish()
            }
        })
        dialog.setConfirmListener(object : QrCodeDialog.OnConfirmListener {
            override fun onConfirm(qrCodeDialog: QrCodeDialog) {
                finish()
            }
        })
        dialog.show()
        // The content is handed over after show(), so the dialog is already on screen when
        // checkQrCode runs.
        dialog.checkQrCode(result.content)
    }

    private fun deleteTempFile(path: String) {
        val file = File(path)
        // Only an existing regular file is deleted, so a missing temp file is skipped without
        // error. The log records whether the delete succeeded.
        if (file.exists() && file.isFile) {
            Log.i("Scan", "Scan Del:${file.delete()}")
        }
    }

    private fun openImagePicker() {
        val albumIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        albumIntent.type = "image/*"
        // Returns to onActivityResult as request 11.
        startActivityForResult(
            Intent.createChooser(albumIntent, getString(cn.bertsir.zbar.R.string.select_scan_pic)),
            11
        )
    }

    private fun getCropTempPath(): String {
        // The path is rebuilt the same way on every call, so the crop request, the decode and the
        // cleanup all name one file.
        return "${getExternalCacheDir()?.absolutePath}${File.separator}qrCropTemp.jpg"
    }

    private fun decodeImageAsync(picPath: String) {
        decodingLayout.visibility = View.VISIBLE
        // The box is shown on the UI thread before the thread starts. The thread is neither kept
        // nor cancelled, and it reaches the UI only through runOnUiThread.
        Thread { decodeInBackground(picPath) }.start()
    }

    private fun decodeInBackground(picPath: String) {
        try {
            if (TextUtils.isEmpty(picPath)) {
                runOnUiThread { showGetPicFailed() }
            } else {
                // An exception thrown by this call or by the second attempt in handleDecodeResult
                // lands in the catch below, which shows decode_exception and hides the box.
                val result = b_2.k().g(picPath)
                handleDecodeResult(result, picPath)
            }
        } catch (e: Exception) {
            runOnUiThread { showDecodeException() }
        }
    }

    private fun showGetPicFailed() {
        ToastUtils.showDefaultToast(hostActivity.getString(R.string.get_pic_fail))
    }

    private fun handleDecodeResult(result: String?, picPath: String) {
        // The attempts run in order: g first, then h, then e. Only e's result is tagged as type 2,
        // and the first two are tagged as type 1.
        if (!TextUtils.isEmpty(result)) {
            runOnUiThread { hideDecodingProgress() }
            val scanResult = ScanResult().apply {
                content = result
                setType(1)
            }
            // The temp file is deleted here on the worker thread, between the two UI posts, and
            // only on success. A failed decode leaves it in place.
            deleteTempFile(getCropTempPath())
            runOnUiThread { showScanResult(scanResult) }
        } else {
            // Reached only when the first attempt returned null or empty.
            val barcodeResult = b_2.k().h(picPath)
            if (!TextUtils.isEmpty(barcodeResult)) {
                runOnUiThread { hideDecodingProgress() }
                val scanResult = ScanResult().apply {
                    content = barcodeResult
                    setType(1)
                }
                deleteTempFile(getCropTempPath())
                runOnUiThread { showScanResult(scanResult) }
            } else {
                try {
                    // This third attempt runs on the worker thread inside its own try. Its
                    // exceptions show decode_exception and hide the progress box without reaching
                    // decodeInBackground's handler.
                    val block = b_2.k().e(picPath)
                    if (!TextUtils.isEmpty(block)) {
                        runOnUiThread { hideDecodingProgress() }
                        val scanResult = ScanResult().apply {
                            content = block
                            setType(2)
                        }
                        deleteTempFile(getCropTempPath())
                        runOnUiThread { showScanResult(scanResult) }
                    } else {
                        // When all three attempts come back empty, the user sees decode_fail and
                        // the box is hidden.
                        runOnUiThread {
                            ToastUtils.showDefaultToast(hostActivity.getString(R.string.decode_fail))
                            hideDecodingProgress()
                        }
                    }
                } catch (e: Exception) {
                    runOnUiThread {
                        ToastUtils.showDefaultToast(hostActivity.getString(R.string.decode_exception))
                        hideDecodingProgress()
                    }
                    e.printStackTrace()
                }
            }
        }
    }

    private fun showDecodeException() {
        // Runs on the UI thread, posted from decodeInBackground's catch.
        ToastUtils.showDefaultToast(hostActivity.getString(R.string.decode_exception))
        hideDecodingProgress()
    }

    companion object
}
