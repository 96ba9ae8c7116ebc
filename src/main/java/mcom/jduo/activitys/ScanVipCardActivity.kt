/*
 * Scans a barcode from the live camera or from a picked gallery image and returns its text to the
 * caller as the activity result. getContentView builds every view in code. initLoadingData then
 * sets up the beep sound, the scan overlay and the pinch detector, and initCore sets the global
 * Symbol scan options. onResume hands scanCallback to cameraPreview, and its results go to
 * onScanSuccess. The album path runs the picker (request 11), then QRPicCropActivity (request 12),
 * then decodeImage, which tries up to three decoders off the main thread and posts each outcome
 * back with runOnUiThread. Both paths end in returnScanResult, which sets RESULT_OK and finishes.
 */
package mcom.jduo.activitys

import android.annotation.SuppressLint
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
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonTitleLayout
import com.hjq.permissions.OnPermissionCallback
import com.brivotra.R
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils

import java.io.File

@Route(path = "/jduo/ScanVipCardAct")
class ScanVipCardActivity : BaseActivity(),
    View.OnClickListener,
    ScaleGestureDetector.OnScaleGestureListener {
    private lateinit var cameraPreview: CameraPreview
    private lateinit var scanView: ScanView
    private lateinit var albumButton: AppCompatTextView
    /**
     * Overlay with a spinner and decoding text. It starts GONE, decodeImage shows it and
     * hideDecodingView hides it. Because it is clickable and focusable, it takes touches while
     * visible.
     */
    private lateinit var scanDecodingLayout: LinearLayout
    private lateinit var scaleGestureDetector: ScaleGestureDetector
    /**
     * Created in initLoadingData. onScanSuccess plays from it and onDestroy releases it, so both
     * rely on initLoadingData having run.
     */
    private lateinit var soundPool: SoundPool
    /**
     * Built once per activity. The lambda passes every result to onScanSuccess together with this
     * activity, and onResume sets it on cameraPreview each time.
     */
    private val scanCallback: n = n { result -> onScanSuccess(this@ScanVipCardActivity, result) }

    /**
     * Must run before initLoadingData and initView, because they use scanView and albumButton,
     * which are only assigned here.
     */
    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance14()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        // ParamsUtil's apply calls empty this map after use, so no view inherits the rules of the
        // one before it.
        val rules = HashMap<Int?, Int>()

        val root = RelativeLayout(
            hostActivity
        )
        root.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        // Root and title container are transparent, so the camera preview stays visible behind the
        // overlays.
        root.setBackgroundColor(Color.TRANSPARENT)

        cameraPreview =
            CameraPreview(
                hostActivity
            )
        cameraPreview.id = cameraPreview.hashCode()
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(),
            cameraPreview,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        root.addView(cameraPreview)

        scanView =
            ScanView(
                hostActivity
            )
        scanView.setId(scanView.hashCode())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.getTypeRelative(),
            scanView,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin()
        )
        root.addView(scanView)

        val commonTitleLayout: CommonTitleLayout =
            CommonTitleLayout(hostActivity)
        commonTitleLayout.titleTv.setTextColor(Color.WHITE)
        commonTitleLayout.titleTv.setText(hostActivity.getString(R.string.capture_show_title))
        commonTitleLayout.backIv.setImageResource(R.drawable.fanhui_bai)

        albumButton =
            createViewUtil.createTextView(hostActivity, Color.WHITE, paramsUtil.scaleHeight(28f), null)
        // The album entry sits inside the title bar, vertically centred and aligned to the
        // parent's right edge. ALIGN_PARENT_END is added only on API 17 and later, where that rule
        // exists.
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        }
        paramsUtil.applyScaledRelativeRules(
            albumButton,
            paramsUtil.getWrapContent(),
            paramsUtil.getWrapContent(),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin(),
            paramsUtil.getScaledWidth(30f),
            paramsUtil.getNoMargin(),
            rules
        )
        albumButton.text = hostActivity.getString(R.string.scan_album)
        commonTitleLayout.addView(albumButton)
        val titleContainer = createViewUtil.createTitleContainer(hostActivity!!, commonTitleLayout)
        titleContainer!!.id = titleContainer.hashCode()
        titleContainer.setBackgroundColor(Color.TRANSPARENT)
        root.addView(titleContainer)

        val hintTv =
            createViewUtil.createTextView(hostActivity, -0x363738, paramsUtil.scaleHeight(34f), null)
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        paramsUtil.applyScaledRelativeRules(
            hintTv,
            paramsUtil.getWrapContent(),
            paramsUtil.getScaledHeight(60f),
            paramsUtil.getNoMargin(),
            paramsUtil.getScaledHeight(984f),
            paramsUtil.getNoMargin(),
            paramsUtil.getNoMargin(),
            rules
        )
        hintTv.setPadding(
            paramsUtil.getScaledWidth(42f),
            0,
            paramsUtil.getScaledWidth(42f),
            0
        )
        hintTv.setPaddingRelative(
            paramsUtil.getScaledWidth(42f),
            0,
            paramsUtil.getScaledWidth(42f),
            0
        )
        hintTv.gravity = Gravity.CENTER
        hintTv.text = "扫描VIP卡上的条形码 自动获取卡号"
        // The corner radius is a scaled 30 against a scaled height of 60, so both ends of the hint
        // come out fully rounded.
        val hintBg = GradientDrawable()
        hintBg.setColor(0x66000000)
        hintBg.cornerRadius = paramsUtil.scaleHeight(30f)
        hintTv.background = hintBg
        root.addView(hintTv)

        scanDecodingLayout = LinearLayout(hostActivity)
            .also {
                it.id = it.hashCode()
                it.orientation = LinearLayout.VERTICAL
                it.gravity = Gravity.CENTER
                it.isFocusable = true
                it.isClickable = true
                // Centred in root as a scaled 260 by 260 square.
                rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
                paramsUtil.applyRelativeRulesNoMargin(
                    it, paramsUtil.getScaledHeight(260f),
                    paramsUtil.getScaledHeight(260f), rules
                )
                val bg = GradientDrawable()
                bg.cornerRadius = paramsUtil.scaleHeight(10f)
                bg.setColor(-0x3ecccccd)
                it.background = bg
                root.addView(it)

                val progressBar = ProgressBar(hostActivity)
                progressBar.isIndeterminate = false
                progressBar.indeterminateDrawable = ContextCompat.getDrawable(
                    hostActivity,
                    R.drawable.pb_loading_scan
                )
                paramsUtil.applyLayoutParamsByType(
                    paramsUtil.getTypeLinear(), progressBar,
                    paramsUtil.getScaledHeight(80f), paramsUtil.getScaledHeight(80f),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin()
                )
                it.addView(progressBar)

                val decodeTv = createViewUtil.createTextView(
                    hostActivity,
                    Color.WHITE,
                    paramsUtil.scaleHeight(24f),
                    TextUtils.TruncateAt.END
                )
                paramsUtil.applyLayoutParamsByType(
                    paramsUtil.getTypeLinear(),
                    decodeTv,
                    paramsUtil.getWrapContent(),
                    paramsUtil.getWrapContent(),
                    paramsUtil.getNoMargin(),
                    paramsUtil.getScaledHeight(19f)
                )
                decodeTv.text = hostActivity?.getString(R.string.scan_decoding)
                it.addView(decodeTv)
                it.visibility = View.GONE
            }

        return root
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // SoundPool.Builder and AudioAttributes exist from API 21. Older devices use the
        // deprecated constructor with the same 10 streams on STREAM_SYSTEM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val audioAttributes =
                AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                    .build()
            soundPool =
                SoundPool.Builder()
                    .setMaxStreams(10)
                    .setAudioAttributes(audioAttributes)
                    .build()
        } else {
            soundPool = SoundPool(10, AudioManager.STREAM_SYSTEM, 5)
        }
        // Loads the sound file at QrConfig.getDing_path() with priority 1. onScanSuccess later
        // plays sound ID 1.
        soundPool.load(
            hostActivity, QrConfig.getDing_path(),
            1
        )
        scanView.setType(2)
        scanView.setCornerColor(-11236865)
        scanView.setLineSpeed(2000)
        scanView.setLineColor(-11232769)

        // The detector only receives events through onTouchEvent below.
        scaleGestureDetector =
            ScaleGestureDetector(
                hostActivity, this@ScanVipCardActivity
            )
    }

    override fun initData() {
    }

    override fun initView() {
        albumButton.setOnClickListener(this@ScanVipCardActivity)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun initCore() {
        super.initCore()

        // Keeps the screen on while this window shows, and switches a landscape screen to
        // portrait.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // These assignments are made on the Symbol class itself, so they persist after this
        // activity and apply to any other code that reads Symbol.
        Symbol.scanType = 2
        Symbol.scanFormat = 13
        Symbol.is_only_scan_center = false
        Symbol.doubleEngine = false
        Symbol.screenWidth =
            b_2.k().m(this)
        Symbol.screenHeight =
            b_2.k().l(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Turns the flash off and makes the same g() call as onPause before releasing the pool.
        // After release, soundPool cannot play again.
        cameraPreview.setFlash(false)
        cameraPreview.g()
        soundPool.release()
    }

    override fun onPause() {
        super.onPause()
        cameraPreview.g()
    }

    override fun onResume() {
        super.onResume()
        // The callback is set again on every resume, before cameraPreview.e().
        cameraPreview.setScanCallback(scanCallback)
        cameraPreview.e()
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        return true
    }

    /**
     * Since this returns false, the detector keeps accumulating from the gesture start, so
     * scaleFactor is the total spread. The factor is truncated to an Int for setZoom, e.g. 1.7
     * becomes 1 and 2.3 becomes 2.
     */
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val scaleValue = detector.scaleFactor
        cameraPreview.setZoom(scaleValue.toInt())
        return false
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
    }

    /**
     * Feeds every touch that reaches the activity to the pinch detector and reports it as
     * consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event)
        return true
    }

    override fun onClick(view: View) {
        // Ignore repeated clicks within 500 ms
        if (CommonUtils.isRepeatClick1(500)) {
            return
        }
        if (view === albumButton) {
            // Opens the picker at once when storage access is granted. Otherwise it asks first and
            // opens the picker only if every requested permission was granted. A denial just falls
            // through to the default handling.
            if (!PermissionHelper.isStorageGroupGranted(this)) {
                PermissionHelper.requestStorage(this,
                    object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String?>?, allGranted: Boolean) {
                            if (allGranted) {
                                startPickImage()
                            }
                        }

                        override fun onDenied(permissions: List<String?>?,
                            doNotAskAgain: Boolean) {
                            super.onDenied(permissions, doNotAskAgain)
                        }
                    })
            } else {
                startPickImage()
            }
        }
    }

    /**
     * Asks for any image from external media through a chooser, with request code 11, which
     * onActivityResult sends on to cropPickedImage.
     */
    private fun startPickImage() {
        val pickIntent = Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        pickIntent.setType("image/*")
        startActivityForResult(
            Intent.createChooser(
                pickIntent,
                getString(cn.bertsir.zbar.R.string.select_scan_pic)
            ), 11
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results equal to -1, the value of RESULT_OK, are handled. Code 11 passes the picked
        // URI to cropPickedImage, code 12 decodes the file at cropTempPath, and other codes do
        // nothing here. super receives every result either way.
        if (resultCode != -1) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        when (requestCode) {
            11 -> {
                if (data != null) {
                    cropPickedImage(data.data)
                }
            }
            12 -> decodeImage(cropTempPath)
            else -> {}
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Turns the picked URI into a string with a_2.b. A non-empty string is sent to
     * QRPicCropActivity with a whScale of 1 and cropTempPath as TempPath, under request code 12.
     * An empty one shows a load-failure toast.
     */
    private fun cropPickedImage(uri: Uri?) {
        if (uri == null) {
            return
        }
        val picPathString = a_2.b(
            this,
            uri
        )
        if (!TextUtils.isEmpty(picPathString)) {
            val qrIntent = Intent(
                this,
                QRPicCropActivity::class.java
            )
            qrIntent.putExtra("mPicUrl", picPathString)
            qrIntent.putExtra("whScale", 1f)
            qrIntent.putExtra("TempPath", cropTempPath)
            startActivityForResult(qrIntent, 12)
            return
        }
        ToastUtils.showBlackToast("图片加载失败")
    }

    /**
     * The catch also covers a call made before scanDecodingLayout is assigned, since reading an
     * unassigned lateinit property throws an exception.
     */
    private fun hideDecodingView() {
        try {
            scanDecodingLayout.visibility = View.GONE
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reuses the intent that started this activity, adding the decoded text under SCAN_RESULT and
     * the result type under SanCodeType, then returns it as RESULT_OK.
     */
    private fun returnScanResult(result: ScanResult) {
        val resultIntent = intent
        resultIntent.putExtra("SCAN_RESULT", result.content)
        resultIntent.putExtra("SanCodeType", result.type)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Only an existing regular file is deleted, and the log records whether the delete succeeded.
     */
    private fun deleteTempFile(path: String) {
        val file = File(path)
        if (file.exists() && file.isFile) {
            val delResult = file.delete()
            Log.i("Scan", "Scan Del:$delResult")
        }
    }

    /**
     * Computed on every read. The same value is handed to QRPicCropActivity and later decoded, so
     * both steps refer to one file under the external cache directory.
     */
    private val cropTempPath: String
        get() {
            return externalCacheDir?.absolutePath + File.separator + "qrCropTemp.jpg"
        }

    /**
     * Shows the decoding overlay, then decodes on a new thread so the main thread stays free.
     * Results come back through runOnUiThread.
     */
    private fun decodeImage(picPath: String) {
        scanDecodingLayout.visibility = View.VISIBLE
        Thread { decodeInBackground(picPath, this) }.start()
    }

    /**
     * These helpers take the activity as a parameter and reach its private members, which a
     * companion object of the class is allowed to do.
     */
    companion object {
        /**
         * Plays sound 1 once at full volume on both channels and normal rate, turns the flash off,
         * then returns the result and finishes.
         */
        private fun onScanSuccess(activity: ScanVipCardActivity,
            result: ScanResult) {
            activity.soundPool.play(1, 1f, 1f, 0, 0, 1f)
            activity.cameraPreview.setFlash(false)
            activity.returnScanResult(result)
        }

        private fun showImageLoadFail(activity: ScanVipCardActivity) {
            ToastUtils.showBlackToast(
                activity.hostActivity.getString(R.string.get_pic_fail)
            )
        }

        /**
         * Runs off the main thread. An empty path goes straight to the load-failure toast.
         * Otherwise the first decoder's string, possibly empty, goes to handleDecodeResult on the
         * main thread. Any exception goes to showDecodeException.
         */
        private fun decodeInBackground(picPath: String,
            activity: ScanVipCardActivity) {
            try {
                if (TextUtils.isEmpty(picPath)) {
                    activity.runOnUiThread {
                        showImageLoadFail(activity)
                    }
                    return
                }
                val qrContent =
                    b_2.k().g(picPath)
                activity.runOnUiThread {
                    handleDecodeResult(
                        qrContent, activity, picPath
                    )
                }
            } catch (exception: Exception) {
                activity.runOnUiThread {
                    showDecodeException(activity)
                }
            }
        }

        /**
         * Runs on the main thread. The two fallback decoders below run on another worker thread
         * and post their results back. Each success returns type 1 or 2 and finishes the activity.
         */
        private fun handleDecodeResult(qrContent: String?,
            activity: ScanVipCardActivity,
            picPath: String) {
            if (!TextUtils.isEmpty(qrContent)) {
                activity.hideDecodingView()
                val result = ScanResult()
                result.content = qrContent
                result.type = 1
                activity.deleteTempFile(activity.cropTempPath)
                activity.returnScanResult(result)
                return
            }
            // Try the other decoders in turn when the first one finds nothing
            Thread {
                // The third decoder runs only when this one returns an empty string. An exception
                // from the third shows the decode-exception toast and hides the overlay.
                val barContent = b_2.k().h(picPath)
                if (!TextUtils.isEmpty(barContent)) {
                    activity.runOnUiThread {
                        activity.hideDecodingView()
                        val result = ScanResult()
                        result.content = barContent
                        result.type = 1
                        activity.deleteTempFile(activity.cropTempPath)
                        activity.returnScanResult(result)
                    }
                } else {
                    try {
                        val recognizeContent =
                            b_2.k().e(picPath)
                        activity.runOnUiThread {
                            if (!TextUtils.isEmpty(recognizeContent)) {
                                activity.hideDecodingView()
                                val result = ScanResult()
                                result.content = recognizeContent
                                result.type = 2
                                activity.deleteTempFile(activity.cropTempPath)
                                activity.returnScanResult(result)
                            } else {
                                ToastUtils.showBlackToast(
                                    activity.hostActivity.getString(R.string.decode_fail)
                                )
                                activity.hideDecodingView()
                            }
                        }
                    } catch (exception: Exception) {
                        activity.runOnUiThread {
                            ToastUtils.showBlackToast(
                                activity.hostActivity.getString(R.string.decode_exception)
                            )
                            activity.hideDecodingView()
                        }
                        exception.printStackTrace()
                    }
                }
            }.start()
        }

        /**
         * Shows the decode-exception toast and hides the overlay, which ends the wait.
         */
        private fun showDecodeException(activity: ScanVipCardActivity) {
            ToastUtils.showBlackToast(
                activity.hostActivity.getString(R.string.decode_exception)
            )
            activity.hideDecodingView()
        }
    }
}
