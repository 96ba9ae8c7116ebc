/*
 * Builds a full-screen camera screen in code: a title bar, a square preview below it, and a bottom
 * control strip with a progress label and a hint label. Touch events on the control strip come in
 * through the RecordListener callbacks. Depending on the needPic and needRecord extras, they take
 * a photo or start and stop a video. Capture results come back on camera callbacks, which hop to
 * the UI thread to update labels and open a preview activity. Both the back key and the close icon
 * return to PicAndCameraTurnActivity with code 100, which finishes that activity too.
 */
package com.dalnorel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.media.util.BitmapUtils
import app.media.util.StorageUtils

import org.wysaid.library.R
import org.wysaid.view.CameraRecordGLSurfaceView

class PicAndCameraActivity : AppCompatActivity() {
    private var rootLayout: RelativeLayout? = null
    private var titleLayout: NCommonTitleLayout? = null
    private var statusText: TextView? = null
    private var hintText: TextView? = null
    private var recordLayout: PicAndRecordLayout? = null
    private var cameraView: CameraRecordGLSurfaceView? = null
    private var orientationListener: OrientationListener? = null
    /**
     * Set only when the start callback reports success, so stopRecording does nothing if starting
     * failed.
     */
    private var isRecording: Boolean = false
    private val tag: String = "PicAndCameraActivity"
    /**
     * Both flags default to true when the launching intent omits the extras.
     */
    private var needRecord: Boolean = true
    private var needPic: Boolean = true
    /**
     * Rewritten on each recording start and read by stopRecording's callback to open the preview.
     */
    private var videoPath: String = ""

    /**
     * The rate argument 3 is SensorManager.SENSOR_DELAY_NORMAL; the status label is touched only
     * when the snapped rotation changes.
     */
    inner class OrientationListener(context: Context) :
        OrientationEventListener(context, 3) {
        private var currentRotation: Int = 0
        private var lastRotation: Int = 0

        override fun onOrientationChanged(orientation: Int) {
            // -1 is OrientationEventListener.ORIENTATION_UNKNOWN (device lying flat), which keeps
            // the previous rotation.
            if (orientation != -1) {
                currentRotation = snapRotation(orientation)
            }
            // Comparing with lastRotation limits label updates to real changes, not every sensor
            // tick.
            if (this.lastRotation != this.currentRotation) {
                this.lastRotation = this.currentRotation
                if (this.currentRotation == 0 || this.currentRotation == 180) {
                    // runOnUiThread lets the label update safely even if this callback arrives off
                    // the main thread; the label is usually GONE, so the text shows only while
                    // recording progress is visible.
                    this@PicAndCameraActivity.runOnUiThread { statusText?.setText("竖屏") }
                } else if (this.currentRotation == 90 || this.currentRotation == 270) {
                    this@PicAndCameraActivity.runOnUiThread { statusText?.setText("横屏") }
                }
            }
        }

        // Snaps a raw sensor angle to 0, 90, 180 or 270 degrees
        private fun snapRotation(rotation: Int): Int {
            // For example, 100 lies in 46..135 and gives 90, 200 gives 180, and 300 gives 270.
            if (rotation <= 315 && rotation > 45) {
                if (46 <= rotation && rotation <= 135) {
                    return 90
                }
                if (136 <= rotation && rotation <= 225) {
                    return 180
                }
                return if (226 <= rotation && rotation <= 315) {
                    270
                } else {
                    -1
                }
            }
            // Angles 0..45 and 316..359 both count as upright, so 350 gives 0.
            return 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        // The null-safe chain keeps the default of true if getIntent returns null.
        needRecord = intent?.getBooleanExtra("isNeedRecord", true) ?: true
        needPic = intent?.getBooleanExtra("isNeedPic", true) ?: true
        setImmersiveStatusBar(this)
        rootLayout =  RelativeLayout(this)
        rootLayout?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(rootLayout)
        val paramsUtil = ParamsUtil.getLazyInstance()
        val layoutRules = HashMap<Int, Int>()
        titleLayout = NCommonTitleLayout(this)
        paramsUtil.apply {
            // layoutRules is still empty here, so the title bar is only sized: full width, wrapped
            // height.
            applyRelativeLayoutRules(
                titleLayout!!,
                getMatchParent(),
                getWrapContent(), layoutRules)
        }
       rootLayout?.addView(titleLayout)
        // -1 is the ARGB int 0xFFFFFFFF, opaque white.
        titleLayout?.setBackgroundColor(-1)
        titleLayout?.titleRl?.backIv?.setImageResource(R.drawable.libv_msg_guanbi)
        val rightIv = titleLayout?.titleRl?.createRightIv()
        rightIv?.setImageResource(R.drawable.libv_fanzhuanjingtou)
        titleLayout?.setTitle("小视频")
        // Views are added to rootLayout in this order, so the camera container comes before the
        // controls and labels in drawing order.
        setupCameraView()
        setupRecordControls()
        // cameraView is read when the click happens, not when the listener is set.
        rightIv?.setOnClickListener { cameraView?.g()}
        titleLayout?.titleRl?.backIv?.setOnClickListener {
            var intentone = Intent(
                this@PicAndCameraActivity,
                PicAndCameraTurnActivity::class.java
            )
            // With SINGLE_TOP and CLEAR_TOP an existing PicAndCameraTurnActivity receives
            // onNewIntent, and there code 100 makes it finish.
            intentone.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intentone.putExtra("code", 100)
            this@PicAndCameraActivity.startActivity(intentone)
            this@PicAndCameraActivity.finish()
        }
    }

    private fun setupCameraView() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val layoutRules = HashMap<Int, Int>()
        val cameraContainer = FrameLayout(this)
        // The container is a screenWidth by screenWidth square with a top margin of the title item
        // height plus ScreenParams.statusBarOffset, so it sits directly under the title bar.
        paramsUtil.applyRelativeLayoutMarginsRules(
            cameraContainer,
            paramsUtil.getScreenWidth(), paramsUtil.getScreenWidth(),
            paramsUtil.getNoMargin(), paramsUtil.getItemHeightPx() + ScreenParams.statusBarOffset,
            paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), layoutRules)
        // -16777216 is 0xFF000000, opaque black, which shows behind the preview.
        cameraContainer.setBackgroundColor(-16777216)
        rootLayout?.addView(cameraContainer)
        cameraView = CameraRecordGLSurfaceView(this)
        paramsUtil.applyFrameLayout(
            cameraView!!,
            paramsUtil.getMatchParent(),
            paramsUtil.getMatchParent(),
            paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
        cameraContainer.addView(cameraView)
        cameraView?.d(true);
        cameraView?.e(1080, 1080);
        cameraView?.setZOrderOnTop(false)
        cameraView?.setZOrderMediaOverlay(true)
        // A square 1080 by 1080 size matches the square container.
        cameraView?.setPictureSize(1080, 1080, true)

    }

    /**
     * Does nothing below KitKat.
     */
    private fun setImmersiveStatusBar(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = activity.window
                // Lets content lay out under the status bar; statusBarColor only takes effect when
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            } else {
                val window2 = activity.window
                val attributes = window2.attributes
                // On KitKat only the translucent status flag is available.
                attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                window2.attributes = attributes
            }
        }
    }

    private fun setupRecordControls() {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val layoutRules = HashMap<Int, Int>()
        // The vertical space already taken by the title bar, the status offset and the square
        // preview.
        val usedHeight = paramsUtil.getItemHeightPx() + ScreenParams.statusBarOffset + paramsUtil.getScreenWidth()
        // Half of the height left below the title bar, the preview and the controls
        var availableHeight = (paramsUtil.getScreenHeight() - usedHeight - paramsUtil.dpToHeightPx(200.0f) -
                paramsUtil.dpToHeightPx(20.0f) - paramsUtil.dpToHeightPx(68.0f)) / 2
        // On short screens the subtraction can go negative. For example, if 200dp, 20dp and 68dp
        // convert to 500, 50 and 170 px, then a 2000 px screen with 1300 used gives
        // (2000-1300-720)/2 = -10, which is clamped to 0.
        if (availableHeight < 0) {
            availableHeight = 0
        }
        recordLayout = PicAndRecordLayout(this)
        paramsUtil.apply {
            // -1 is RelativeLayout.TRUE. The same layoutRules map is shared by the later views, so
            // its rules build up from one view to the next.
            layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
            // The 200dp control strip sits at the bottom, lifted by availableHeight, which centres
            // it within the leftover space.
            applyRelativeLayoutMarginsRules(recordLayout!!,
                getMatchParent(),
                paramsUtil.dpToHeightPx(200.0f),
                getNoMargin(),
                getNoMargin(),
                getNoMargin(),
                availableHeight, layoutRules)
        }
        rootLayout?.addView(recordLayout)
        statusText = TextView(this)
        paramsUtil.apply {
            layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
            layoutRules.put(RelativeLayout.CENTER_HORIZONTAL, -1)
            applyRelativeLayoutMarginsRules(statusText!!,
                paramsUtil.dpToHeightPx(150.0f),
                paramsUtil.dpToHeightPx(68.0f),
                getNoMargin(),
                getNoMargin(),
                getNoMargin(),
                availableHeight + paramsUtil.dpToHeightPx(200.0f) + paramsUtil.dpToHeightPx(20.0f), layoutRules)
        }
        statusText?.setText("")
        statusText?.setTextColor(-1)
        statusText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(40.0f))
        statusText?.setGravity(Gravity.CENTER)
        rootLayout?.addView(statusText)
        paramsUtil.applyRoundBackground(statusText!!, -7958593, 0.0f, true)
        // Hidden until onProgress makes it visible during recording.
        statusText?.setVisibility(View.GONE)
        hintText = TextView(this)
        paramsUtil.apply{
            layoutRules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
            layoutRules.put(RelativeLayout.CENTER_HORIZONTAL, -1)
            applyRelativeLayoutMarginsRules(hintText!!,
                getMatchParent(),
                paramsUtil.dpToHeightPx(68.0f),
                getNoMargin(),
                getNoMargin(),
                getNoMargin(),
                availableHeight + paramsUtil.dpToHeightPx(200.0f) + paramsUtil.dpToHeightPx(20.0f), layoutRules)
        }
        hintText?.setText("轻触拍照，长按摄像")
        hintText?.setTextColor(-11513776)
        hintText?.setTextSize(TypedValue.COMPLEX_UNIT_PX, 42.0f)
        hintText?.setGravity(Gravity.CENTER)
        rootLayout?.addView(hintText)
        // The hint is shown only when both photo and video are allowed.
        if (this.needRecord && this.needPic) {
            hintText?.setVisibility(View.VISIBLE)
        } else {
            hintText?.setVisibility(View.GONE)
        }
        // currentTime is later compared against 5 in stopRecording; both are read from the same
        // layout.
        recordLayout?.maxTime = 60
        // Passing needRecord tells the layout whether recording gestures are enabled.
        recordLayout?.bindListener(this.needRecord, object : PicAndRecordLayout.RecordListener {
            override fun onCancel() {
                if (this@PicAndCameraActivity.needPic) {
                    // The only path in this class to takePicture.
                    takePicture()
                }
            }

            override fun onComplete() {
                if (this@PicAndCameraActivity.needRecord) {
                    // The strip's own progress starts before the camera starts recording.
                    recordLayout?.start()
                    hintText?.setVisibility(View.GONE)
                    startRecording()
                }
            }

            override fun onConfirm() {
                // Only a recording session has anything to stop; the labels are reset in either
                // case.
                if (this@PicAndCameraActivity.needRecord) {
                    recordLayout?.stop()
                    stopRecording()
                }
                statusText?.setVisibility(View.GONE)
                if (this@PicAndCameraActivity.needRecord && this@PicAndCameraActivity.needPic) {
                    hintText?.setVisibility(View.VISIBLE)
                }
            }

            override fun onProgress(progress: Int) {
                // Progress may be reported off the main thread, so view updates are posted to it.
                // For example, a progress of 7 shows 7″.
                runOnUiThread {
                    statusText?.setVisibility(View.VISIBLE)
                    statusText?.setText("${progress}″")
                }
            }
        })
    }

    private fun startOrientationListener() {
        // The listener is created lazily once and then reused across every onResume and onPause.
        if (this.orientationListener == null) {
            this.orientationListener = OrientationListener(this)
        }
        this.orientationListener?.enable()
    }

    private fun takePicture() {
        // The bitmap is null on failure, and each branch reports its result on the UI thread.
        cameraView?.h(  { bitmap: Bitmap? ->
            if (bitmap != null) {
                val file = BitmapUtils.saveBitmap(bitmap)
                // Recycled only after saveBitmap has written the file, since the pixels are no
                // longer needed.
                bitmap.recycle()
                Log.i(this@PicAndCameraActivity.tag, "拍照完成 " + file)
                runOnUiThread {
                    statusText?.setText("拍照完成")
                    // The media-scanner broadcast with a file URI makes the saved photo visible to
                    // gallery apps.
                    sendBroadcast(
                        Intent(
                            "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                            Uri.parse("file://$file")
                        )
                    )
                    openPhotoPreview(file)
                }
                // Leaves the lambda so the failure text below is skipped.
                return@h
            }
            runOnUiThread {
                statusText?.setText("拍照失败")
            }
        }, false)
    }

    private fun openPhotoPreview(path: String) {
        val intent = Intent(this, PicShowActivity::class.java)
        intent.putExtra("path", path)
        startActivity(intent)
    }

    private fun openVideoPreview(path: String) {
        val intent = Intent(this, PVideoShowActivity::class.java)
        intent.putExtra("path", path)
        startActivity(intent)
    }

    private fun startRecording() {
        // Returns early whenever the view's r() reports true, which keeps a second start from
        // replacing videoPath.
        if (cameraView?.r() == true) {
            return
        }
        Log.i(this.tag, "Start recording...")
        cameraView?.setClearColor(0.0f, 0.0f, 0.0f, 0.0f)
        // Each recording gets a new path under the save directory, named rec_ followed by the
        // current millisecond time and .mp4.
        this.videoPath = StorageUtils.getSaveDir() + "/rec_" + System.currentTimeMillis() + ".mp4"
        Log.i(this.tag, "保存文件的地址是 " + this.videoPath)
        cameraView?.t(this.videoPath) { res ->
            if (res)  this@PicAndCameraActivity.isRecording = true
            Log.i(this@PicAndCameraActivity.tag, "开始录制啦 " + res)
        }

    }

    private fun stopRecording() {
        if (this.isRecording) {
            cameraView?.setClearColor(0.0f, 0.0f, 0.0f, 0.0f)
            // isRecording is cleared inside the completion callback, not before the call.
            cameraView?.p {
                Log.i(
                    this@PicAndCameraActivity.tag,
                    "End recording OK"
                )
                this@PicAndCameraActivity.isRecording = false
                runOnUiThread {
                    recordLayout?.let { layout ->
                        if (layout.currentTime < 5) {
                            Toast.makeText(
                                this@PicAndCameraActivity,
                                "录制时间太短了",
                                1
                            ).show()
                        } else {
                            this@PicAndCameraActivity.openVideoPreview(this@PicAndCameraActivity.videoPath)
                        }
                    }
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Mirrors the close icon: it goes back with code 100 and finishes this activity, and
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val intent = Intent(
                this,
                PicAndCameraTurnActivity::class.java
            )
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("code", 100)
            startActivity(intent)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun stopOrientationListener() {
        this.orientationListener?.disable()
    }

    /**
     * Sensor listening stops before the camera view pauses, and onResume restarts both in the
     * opposite order.
     */
    override fun onPause() {
        super.onPause()
        stopOrientationListener()
        cameraView?.f(null)
        cameraView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        startOrientationListener()
        cameraView?.onResume()
    }
}
