/*
 * Shows a finished rhythm score image and lets the user share it to a timeline or a chat session,
 * save it to the photo album, or leave the screen. getContentView builds the whole view tree in
 * code, initLoadingData reads the score data from the launching Intent, and initData wires the
 * click listeners and loads the remote image, so initData needs both of the others done first.
 * Each share or save click checks the image URL, asks for storage permission if needed, then
 * downloads the image on a background thread into localImagePath and acts on it by a type code.
 * Saving copies that download into app storage and registers the copy with the media store, and
 * onDestroy deletes the downloaded file.
 */
package mcom.jduo.note.act

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.provider.MediaStore
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.LoadImageUtils
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.WeChatShareUtil
import com.valtarex.views.viewd.LoadingOverlay
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUriUtils
import com.zalrabex.bl.utils.FileUtil
import com.zalrabex.bl.utils.ToastUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus

@Route(path = "/jduo/RhythmShareAct")
class RhythmShareAct : BaseActivity(), View.OnClickListener {

    /**
     * Every view field below is lateinit and is assigned only while getContentView runs, so
     * bindClickListeners and the image load in initData throw if they run before it.
     */
    private lateinit var rootView14: LinearLayout
    private lateinit var btnBack: AppCompatImageView
    private lateinit var contentView: LinearLayout
    private lateinit var returnButton: AppCompatTextView
    private lateinit var sharePyqLayout: LinearLayout
    private lateinit var shareWxLayout: LinearLayout
    private lateinit var saveAlbumLayout: LinearLayout
    private lateinit var musicStoreLayout: RelativeLayout
    private lateinit var musicStoreImage: AppCompatImageView
    /**
     * loadingLayout covers the image pane while the image downloads, and loadingDialog11 is shown
     * while the album copy runs, so the two actions report progress in different places.
     */
    private lateinit var loadingLayout: LoadingLayout
    private lateinit var loadingDialog11: LoadingOverlay

    /**
     * These fields keep their defaults until initLoadingData copies the Intent extras in; a
     * missing string extra becomes an empty string, and a missing speed becomes 60.
     */
    private var musicScoreName = ""
    private var musicScoreJson = ""
    private var musicStoreUrl = ""
    private var musicStoreSignUrl = ""
    private var musicScoreSpeed = 60
    /**
     * Holds the path of the latest download; a failed download sets it back to empty, and
     * onDestroy deletes the file only when it is not empty.
     */
    private var localImagePath = ""

    override fun getLayoutId(): Int = 0

    override fun getContentView(): View {
        val p = ParamsUtil.getInstance14()

        // rootView14 has to exist before initTopBar runs, because initTopBar adds the top bar and
        // its divider line straight into it. That order also puts both of them above contentView.
        rootView14 = CreateViewUtil.getLazyInstance().createColumnLayout(mContext)
        initTopBar()

        contentView = LinearLayout(mContext).also {
            it.orientation = LinearLayout.HORIZONTAL
            it.gravity = Gravity.CENTER_VERTICAL
            p.applyLayoutParamsByType(
                p.typeLinear, it, p.matchParent, p.matchParent, p.noMargin, p.noMargin
            )
            it.setBackgroundColor(0xFFF1F2F4.toInt())
        }
        rootView14.addView(contentView)
        // initContentViews adds its panes into contentView, so it can run only after contentView
        // is created and attached here.
        initContentViews()

        return rootView14
    }

    private fun initTopBar() {

        val p = ParamsUtil.getInstance14()
        val lazySingle = CreateViewUtil.getLazyInstance()

        val topBar = RelativeLayout(mContext)
        p.applyLayoutParamsByType(
            p.typeLinear, topBar, p.matchParent, p.getScaledWidth(100F), p.noMargin, p.noMargin
        )
        topBar.setBackgroundColor(0xFFF8F8F8.toInt())
        rootView14.addView(topBar)

        // A one-unit-tall grey strip under the top bar, added to the root column so it spans the
        // full width between the bar and the content.
        val linkView = View(mContext)
        p.applyLayoutParamsByType(
            p.typeLinear,
            linkView,
            p.matchParent,
            p.getScaledWidth(1F),
            p.noMargin,
            p.noMargin
        )
        linkView.setBackgroundColor(0xFFCCD2D8.toInt())
        rootView14.addView(linkView)

        btnBack = AppCompatImageView(mContext).also {
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            p.applyLayoutParamsByType(
                p.typeRelative,
                it,
                p.getScaledWidth(56F),
                p.getScaledWidth(56F),
                p.getScaledHeight(30F),
                p.getScaledWidth(22F)
            )
            it.setImageResource(R.drawable.fanhui_c)
            topBar.addView(it)
        }
        // Adds the back button's scaled 56 size to a scaled 50, so the title is offset by the
        // button plus a gap; the value goes in the same argument slot that holds the button's own
        // scaled 30.
        val rightMargin = p.getScaledHeight(50F) + p.getScaledWidth(56F)

        lazySingle.createTextView(
            this, 0xFF505050.toInt(), p.scaleWidth(36F), null
        ).also { value ->
            value.setPadding(0, 0, 0, 0)
            // Padding is cleared in both the absolute and relative forms and font padding is
            // turned off, so the text height is close to the glyph height and the centring is not
            // shifted by extra space.
            value.setPaddingRelative(0, 0, 0, 0)
            value.includeFontPadding = false
            p.applyLayoutParamsByType(
                p.typeRelative,
                value,
                p.wrapContent,
                p.matchParent,
                rightMargin,
                p.noMargin
            )
            value.gravity = Gravity.CENTER_VERTICAL
            value.text = "生成我的乐谱"
            topBar.addView(value)
        }
    }

    private fun initContentViews() {
        val p = ParamsUtil.getInstance14()
        val lazySingle = CreateViewUtil.getLazyInstance()

        val marginMap = HashMap<Int, Int>()
        // The left pane is as wide as the 442-unit image plus 176 spare units. Because the image
        // is centred, roughly 88 units fall on each side when the width and height scales match;
        // the share pane then takes the rest of the row.
        val musicStoreLH = p.getScaledHeight(176F) + p.getScaledWidth(442F)

        musicStoreLayout = RelativeLayout(mContext).also { mSL ->
            p.applyLayoutParamsByTypeFull(
                p.typeLinear,
                mSL,
                musicStoreLH,
                p.matchParent,
                p.noMargin,
                p.noMargin,
                p.noMargin,
                p.noMargin
            )
            contentView.addView(mSL)
        }

        musicStoreImage = AppCompatImageView(mContext).also { mSI ->
            marginMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            p.applyRelativeRules(
                mSI,
                p.getScaledWidth(442F),
                p.getScaledWidth(590F),
                p.noMargin,
                p.noMargin,
                p.noMargin,
                p.noMargin,
                marginMap
            )
            mSI.scaleType = ImageView.ScaleType.FIT_CENTER
            musicStoreLayout.addView(mSI)
        }

        loadingLayout = LoadingLayout(mContext).also { loading ->
            p.applyLayoutParamsByType(
                p.typeRelative,
                loading,
                p.matchParent,
                p.matchParent,
                p.noMargin,
                p.noMargin
            )
            musicStoreLayout.addView(loading)
            // The overlay is added over the image but stays idle until downloadMusicImage starts
            // it.
            loading.stopLoading()
        }

        val sharePartLayout = LinearLayout(mContext).also { layout ->
            layout.orientation = LinearLayout.VERTICAL
            layout.gravity = Gravity.CENTER_HORIZONTAL
            p.applyLayoutParamsByType(
                p.typeLinear,
                layout,
                p.matchParent,
                p.matchParent,
                p.noMargin,
                p.noMargin
            )
            layout.setBackgroundColor(0xFFFFFFFF.toInt())
            contentView.addView(layout)
        }

        AppCompatImageView(mContext).also {
            p.applyLayoutParamsByType(
                p.typeRelative,
                it,
                p.getScaledWidth(173F),
                p.getScaledWidth(178F),
                p.noMargin,
                p.getScaledWidth(30F)
            )
            it.setImageResource(R.drawable.rhythm_wancheng)
            it.scaleType = ImageView.ScaleType.FIT_CENTER
            sharePartLayout.addView(it)
        }

        lazySingle.createTextView(
            mContext, 0xFF505050.toInt(), p.scaleWidth(28F), null
        ).also { tv ->
            tv.setPadding(0, 0, 0, 0)
            tv.setPaddingRelative(0, 0, 0, 0)
            tv.includeFontPadding = false
            p.applyLayoutParamsByType(
                p.typeLinear,
                tv,
                p.matchParent,
                p.wrapContent,
                p.noMargin,
                p.noMargin
            )
            tv.gravity = Gravity.CENTER
            tv.text = "已保存到“我的乐谱”中"
            sharePartLayout.addView(tv)
        }

        returnButton = lazySingle.createTextView(
            mContext, 0xFF73737D.toInt(), p.scaleWidth(28F), null
        ).also { tv ->
            tv.setPadding(0, 0, 0, 0)
            tv.setPaddingRelative(0, 0, 0, 0)
            tv.includeFontPadding = false
            p.applyLayoutParamsByType(
                p.typeLinear,
                tv,
                p.getScaledHeight(240F),
                p.getScaledWidth(64F),
                p.noMargin,
                p.getScaledWidth(20F)
            )
            tv.gravity = Gravity.CENTER
            tv.text = "返回节奏训练"
            tv.background = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE,
                0x99FFFFFF.toInt(),
                p.scaleWidth(32F),
                p.getScaledWidth(2F),
                0xFFCCD2DB.toInt(),
                0xFFCCD2DB.toInt()
            )
            sharePartLayout.addView(tv)
        }

        // This row places the "share and save" caption between two 160-unit grey lines, which
        // gives the heading above the three share buttons.
        val shareLayout = LinearLayout(this).also { layout ->
            layout.orientation = LinearLayout.HORIZONTAL
            layout.gravity = Gravity.CENTER_VERTICAL
            p.applyLayoutParamsByType(
                p.typeLinear,
                layout,
                p.wrapContent,
                p.wrapContent,
                p.noMargin,
                p.getScaledWidth(40F)
            )
            sharePartLayout.addView(layout)
        }

        View(this).also { view ->
            p.applyLayoutParamsByType(
                p.typeLinear,
                view,
                p.getScaledHeight(160F),
                p.getScaledWidth(2F),
                p.noMargin,
                p.noMargin
            )
            view.setBackgroundColor(0xFFD8D8D8.toInt())
            shareLayout.addView(view)
        }

        lazySingle.createTextView(
            mContext, 0xFF505050.toInt(), p.scaleWidth(28F), null
        ).also { tv ->
            tv.setPadding(0, 0, 0, 0)
            tv.setPaddingRelative(0, 0, 0, 0)
            tv.includeFontPadding = false
            p.applyLayoutParamsByTypeFull(
                p.typeLinear,
                tv,
                p.wrapContent,
                p.wrapContent,
                p.getScaledHeight(20F),
                p.noMargin,
                p.getScaledHeight(20F),
                p.noMargin
            )
            tv.gravity = Gravity.CENTER
            tv.text = "分享和保存"
            shareLayout.addView(tv)
        }

        View(this).also { view ->
            p.applyLayoutParamsByType(
                p.typeLinear,
                view,
                p.getScaledHeight(160F),
                p.getScaledWidth(2F),
                p.noMargin,
                p.noMargin
            )
            view.setBackgroundColor(0xFFD8D8D8.toInt())
            shareLayout.addView(view)
        }

        // A transparent drawable that shows only between children, so the three share items get
        // two equal gaps of scaled 80 width and none at the ends.
        val divider = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setSize(p.getScaledHeight(80F), 45)
        }

        LinearLayout(this).also { layout ->
            layout.orientation = LinearLayout.HORIZONTAL
            layout.gravity = Gravity.CENTER
            layout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            layout.dividerDrawable = divider
            p.applyLayoutParamsByType(
                p.typeLinear,
                layout,
                p.wrapContent,
                p.wrapContent,
                p.noMargin,
                p.getScaledWidth(40F)
            )
            sharePartLayout.addView(layout)

            // The whole column returned by createShareItem is what takes the click, so
            // bindClickListeners attaches to these three fields and not to their icons.
            sharePyqLayout = createShareItem(R.drawable.rhythm_pengyouquan, "朋友圈").also {
                layout.addView(it)
            }

            shareWxLayout = createShareItem(R.drawable.rhythm_weixin, "微信").also {
                layout.addView(it)
            }

            saveAlbumLayout = createShareItem(R.drawable.rhythm_xiangce, "保存到相册").also {
                layout.addView(it)
            }

        }

    }

    override fun initView() {

    }

    /**
     * Reads musicStoreUrl, which is filled in initLoadingData, so the image loads only if that has
     * already run; musicStoreImage.width is passed as the target width as it stands when this is
     * called.
     */
    override fun initData() {
        bindClickListeners()
        if (musicStoreUrl.isNotEmpty()) {
            val loadImageUtils = LoadImageUtils.getInstanceLazy()
            loadImageUtils.loadImageMaybeResized(
                this,
                musicStoreImage,
                musicStoreUrl,
                musicStoreImage.width,
                0,
                false
            )
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()

        // The overlay is created here rather than in getContentView, and saveImageToAlbum needs
        // this to have run before it calls show.
        loadingDialog11 = LoadingOverlay(mContext)

        intent?.let {
            musicScoreName = it.getStringExtra("MusicScoreName") ?: ""
            musicScoreJson = it.getStringExtra("MusicScoreJson") ?: ""
            musicStoreSignUrl = it.getStringExtra("MusicStoreSignUrl") ?: ""
            musicStoreUrl = it.getStringExtra("MusicStoreUrl") ?: ""
            musicScoreSpeed = it.getIntExtra("MusicScoreSpeed", 60)
        }
    }

    private fun bindClickListeners() {
        btnBack.setOnClickListener(this)
        returnButton.setOnClickListener(this)
        sharePyqLayout.setOnClickListener(this)
        shareWxLayout.setOnClickListener(this)
        saveAlbumLayout.setOnClickListener(this)
    }

    /**
     * Clicks that CommonUtils.isRepeatClick1 rejects within 500 ms are dropped before dispatch.
     * Both back controls post the same "EB_RhythmCreateFinish" string event on the default
     * EventBus before finishing, and the three share controls pass type codes 0, 1 and 2.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isRepeatClick1(500)) return
        if (v == btnBack) {
            EventBus.getDefault().post("EB_RhythmCreateFinish")
            finish()
        } else if (v == returnButton) {
            EventBus.getDefault().post("EB_RhythmCreateFinish")
            finish()
        } else if (v == sharePyqLayout) {
            requestPermissionAndShare(0)
        } else if (v == shareWxLayout) {
            requestPermissionAndShare(1)
        } else if (v == saveAlbumLayout) {
            requestPermissionAndShare(2)
        }
    }

    /**
     * The empty-URL check comes before any permission prompt, so a screen opened without an image
     * URL only shows the toast. When storage is already granted, the download starts at once.
     */
    private fun requestPermissionAndShare(type: Int) {
        if (musicStoreUrl.isEmpty()) {
            ToastUtils.showBlackToast("乐谱图片地址为空！")
            return
        } else {
            val helper = PermissionHelper
            if (!helper.isStorageGroupGranted(this)) {
                helper.requestStorage(this, object : OnPermissionCallback {
                    override fun onDenied(
                        permissions: MutableList<String>,
                        doNotAskAgain: Boolean
                    ) {
                        // When the user has chosen never to be asked again, this opens the app's
                        // permission page through XXPermissions instead of showing the toast.
                        if (doNotAskAgain) XXPermissions.startPermissionActivity(
                            this@RhythmShareAct, permissions
                        ) else ToastUtils.showBlackToast("缺少存储权限！")
                    }

                    override fun onGranted(
                        permissions: MutableList<String>,
                        allGranted: Boolean
                    ) {
                        // The download goes ahead only if every requested permission was granted;
                        // a partial grant shows the same missing-permission toast as a denial.
                        if (allGranted) downloadMusicImage(type) else ToastUtils.showBlackToast("缺少存储权限！")
                    }
                })
            } else downloadMusicImage(type)
        }
    }

    private fun downloadMusicImage(type: Int) {
        // The spinner starts on the main thread before the worker is created, and the
        // runOnUiThread block below stops it on both success and failure.
        loadingLayout.startLoading()

        // The download runs off the main thread. The result is kept in a local value and copied to
        // localImagePath only inside runOnUiThread below, so the empty check always sees this
        // download's result. An empty path means the download failed.
        Thread {
            // The millisecond timestamp gives each click its own file name, so a second download
            // does not write over the first.
            val fileName = "MusicStore${System.currentTimeMillis()}.png"
            val dirPath = FileUtil.getSDPath(mContext)
            val downloadedPath = FileUtil.downloadAndSaveFiles(musicStoreUrl, dirPath, "DuoJP", fileName)

            runOnUiThread {
                loadingLayout.stopLoading()
                localImagePath = downloadedPath
                // 0: share to moments, 1: share to chat, 2: save to album
                if (downloadedPath.isEmpty()) ToastUtils.showBlackToast("乐谱图片下载失败！") else when (type) {
                    0 -> shareMusicImage(true)
                    1 -> shareMusicImage(false)
                    2 -> saveImageToAlbum()
                }
            }
        }.start()
    }

    /**
     * Relies on downloadMusicImage having set localImagePath just before; true sends to the
     * timeline and false sends to a chat session.
     */
    private fun shareMusicImage(isPyq: Boolean) {
        val wechatShareUtil = WeChatShareUtil.getLazyInstance()
        if (isPyq) wechatShareUtil.sharePhotoToTimeline(this, localImagePath)
        else wechatShareUtil.sharePhotoToSession(this, localImagePath)
    }

    private fun saveImageToAlbum() {

        loadingDialog11.show()
        // The path is read on the main thread before the worker starts, so the copy uses this
        // download even if another click later changes localImagePath.
        val sourcePath = localImagePath

        Thread {
            val fileName = "rhythmMusicStore${System.currentTimeMillis()}.png"

            // The copy goes under the app's external files path in a DuoJP then Rhythm folder, for
            // example ".../DuoJP/Rhythm/rhythmMusicStore<millis>.png", and copyFile creates those
            // folders when they are missing.
            val dirPath = FileUtil.getExternalFilesPathWithSeparator(this)
                .plus("DuoJP")
                .plus(File.separator)
                .plus("Rhythm")

            val filePath = dirPath.plus(File.separator).plus(fileName)

            val pass = copyFile(sourcePath, filePath)

            if (pass) {

                val copyImgFile = File(filePath)
                // The copy in app storage is registered with the media store under its file name,
                // and the scan broadcast below is sent for the same file.
                MediaStore.Images.Media.insertImage(
                    contentResolver, copyImgFile.absolutePath, fileName, null
                )

                val fileUri = FileUriUtils.getUriForFile(this, copyImgFile)

                val broadcastIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri)
                sendBroadcast(broadcastIntent)

                // Both outcomes dismiss the overlay and show their toast on the main thread,
                // because this block runs on the worker thread.
                runOnUiThread {
                    loadingDialog11.dismiss()
                    ToastUtils.showBlackToast("保存成功")
                }
            } else {
                runOnUiThread {
                    loadingDialog11.dismiss()
                    ToastUtils.showBlackToast("保存失败")
                }
            }
        }.start()
    }

    /**
     * Returns false without throwing: a missing, non-file or unreadable source, a folder or file
     * that cannot be created, or any exception while copying is logged and reported as failure.
     */
    private fun copyFile(oldPath: String, newPath: String): Boolean {
        try {
            val oldFile = File(oldPath)
            if (!oldFile.exists()) {
                DebugLog.error("SavePic", "copyFile:  oldFile not exist.")
                return false
            } else if (!oldFile.isFile) {
                DebugLog.error("SavePic", "copyFile:  oldFile not file.")
                return false
            } else if (!oldFile.canRead()) {
                DebugLog.error("SavePic", "copyFile:  oldFile cannot read.")
                return false
            }

            val newFile = File(newPath)
            if (!newFile.parentFile.exists()) {
                if (!newFile.parentFile.mkdirs()) {
                    DebugLog.error("SavePic", "copyFile:  newFile dir create fail.")
                    return false
                }
            }

            // Creating the file first makes a missing target a logged failure; FileOutputStream
            // below then truncates any existing file before writing.
            if (!newFile.exists()) {
                if (!newFile.createNewFile()) {
                    DebugLog.error("SavePic", "copyFile:  newFile create fail.")
                    return false
                }
            }

            // Copies in 1024-byte chunks until read returns -1; a 2500-byte image is written as
            // 1024, 1024 and 452 bytes. The use blocks close both streams even when a write
            // throws.
            FileInputStream(oldPath).use { fileInputStream ->
                FileOutputStream(newPath).use { fileOutputStream ->
                    val buffer = ByteArray(1024)
                    var byteRead: Int

                    while (true) {
                        byteRead = fileInputStream.read(buffer)
                        if (byteRead != -1) fileOutputStream.write(buffer, 0, byteRead)
                        else break
                    }

                    fileOutputStream.flush()
                }
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the most recent download path is held, so this removes the file from the last share
        // or save click when the screen closes.
        if (localImagePath.isNotEmpty()) FileUtil.deleteRecursively(localImagePath)
    }

    /**
     * Builds one share button as a vertical column with a scaled 80 square icon above a
     * single-line grey label. The caller adds the returned column to the share row and attaches
     * its click listener to it.
     */
    private fun createShareItem(iconResId: Int, text: String): LinearLayout {
        val p = ParamsUtil.getInstance14()

        return LinearLayout(this).also {
            it.orientation = LinearLayout.VERTICAL
            it.gravity = Gravity.CENTER_HORIZONTAL
            p.applyLayoutParamsByType(
                p.typeLinear, it, p.wrapContent, p.wrapContent, p.noMargin, p.noMargin
            )

            AppCompatImageView(this).also { icon ->
                icon.scaleType = ImageView.ScaleType.FIT_CENTER
                icon.setImageResource(iconResId)
                p.applyLayoutParamsByType(
                    p.typeLinear,
                    icon,
                    p.getScaledHeight(80F),
                    p.getScaledHeight(80F),
                    p.noMargin,
                    p.noMargin
                )
                it.addView(icon)

            }

            AppCompatTextView(this).also { label ->
                label.setSingleLine()
                label.maxLines = 1
                // The text size is set in raw pixels from ParamsUtil's height scale, so it follows
                // the same scaling as the icon instead of the system font scale.
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, p.scaleHeight(28F))
                label.setTextColor(0xFF828796.toInt())
                label.text = text
                p.applyLayoutParamsByType(
                    p.typeLinear,
                    label,
                    p.wrapContent,
                    p.wrapContent,
                    p.noMargin,
                    p.getScaledWidth(20F)
                )
                it.addView(label)
            }

        }
    }

}
