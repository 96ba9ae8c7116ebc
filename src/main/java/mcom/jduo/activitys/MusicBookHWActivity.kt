/*
 * Shows a paged image viewer with a play-along audio panel, filling both from media it fetches on
 * a background thread. Two loaders share one isLoading guard: startDownloadTask downloads a single
 * picture and a single audio file, and loadLocalMediaAsync downloads a zip named by audioUrl,
 * unpacks it into the cache through prepareGiftFiles and copyGiftPackage, and then collects
 * ordered audio files and numbered image_ files. Both loaders post their results to the UI thread,
 * where pageCount, the pager adapter and FollowTimePractiseMusicLayout are updated together.
 * initView chooses the loader from fromPageTag, so initLoadingData must have read the intent
 * extras first.
 */
package mcom.jduo.activitys

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import app.download.FileUtil
import app.download.ScaleUtil
import app.ui.CacheConfig
import app.ui.ScreenLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.config2.ProjectConfig
import com.fennetia.pretv.adapters.PicShowAdapter
import com.fennetia.pretv.models.MusicLocalModel
import com.valtarex.ThemeColors
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_message.educational.GsonParser
import com.google.gson.reflect.TypeToken
import com.zalrabex.bl.callback.EventCallback
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.ScreenUtils2
import java.io.File
import java.util.Locale
import mcom.jduo.R
import mcom.jduo.view.FollowTimePractiseMusicLayout
import mcom.jduo.view.ViewPagerFixed

/**
 * 跟唱作业详情
 */
@Route(path = "/jduo/MusicBookHWActivity")
class MusicBookHWActivity : BaseActivity(), View.OnClickListener {
    /**
     * 是否正在下载
     */
    private var isLoading = false
    /**
     * Checked before each download starts and returned from isInRange in both download callbacks;
     * it is read from the worker thread.
     */
    private var isCancelled = false
    //分页 布局框架
    private lateinit var mRootRelativeLayout: RelativeLayout
    //分页组件
    private lateinit var vpGuide: ViewPagerFixed              //分页
    /**
     * Gets its image paths only through setPaths, called on the UI thread once a loader finishes.
     */
    private lateinit var vpAdapter: PicShowAdapter
    /**
     * Starts hidden, is shown by ivPlayAll, gets its track list from setDatatoView, and is
     * released in both finish and onDestroy.
     */
    private lateinit var followTimePractiseMusicLayout: FollowTimePractiseMusicLayout
    private lateinit var ivPlayAll: BaseImageView
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Width of ivPlayAll, scaled from the 1280 reference width; controlHeight below is its height,
     * scaled from the 720 reference height.
     */
    private var musicControlSize = 0
    private var controlHeight = 0

    /**
     * Holds the previous arrow, the page-number text and the next arrow; updatePageControls hides
     * it whenever there is at most one page.
     */
    private lateinit var mBottomLinearLayout: LinearLayout
    //上一页
    private lateinit var mPreviousImageView: AppCompatImageView

    //分页数
    private lateinit var mPageNum: AppCompatTextView
    //下一页
    private lateinit var mNextImageView: AppCompatImageView

    /**
     * In the zip path (loadLocalMediaAsync) this is the zip URL, not a single audio file.
     */
    private var audioUrl=""//下发地址
    private var picUrl=""//下发地址
    /**
     * "im" or "OutWebJump" selects the zip loader in initView; any other value, including the
     * empty default, selects startDownloadTask.
     */
    private var fromPageTag=""//出入页面 标签

    /**
     * One-based, while ViewPager items are zero-based, so page 3 is pager item 2.
     */
    private var currentPage = 1
    /**
     * Replaced by the number of image paths after loading; with no images it becomes 0, the bar is
     * hidden and the text reads "1/0".
     */
    private var pageCount = 1 //默认一页 用来设置 页面上数字

    /**
     * Used both to find the zip base name in a URL and to rebuild the cache file name for the
     * download.
     */
    private val zipSuffix=".zip"

    /**
     * 获取子级目录的第一个名称（不包含隐藏文件夹）
     */
    private fun findFirstSubDirName(parentPath: String?): String {
        // Returns the first non-directory-skipping match in listFiles order, ignoring names that
        // start with "." or "_". A null path or a path that is not a readable directory throws
        // inside the try, so the result is an empty string.
        try {
            val files = File(parentPath).listFiles()
            for (file in files) {
                if (file.isDirectory) {
                    val name = file.name
                    if (!name.startsWith(".") && !name.startsWith("_")) {
                        return name
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
    //获取zip name
    private fun extractZipBaseName(hZipUrl: String?): String? {
        // For "a/b/song.zip" the text before the last ".zip" is "a/b/song" and the part after its
        // last "/" is "song". Without the suffix, or when an exception occurs, the result is null.
        try {
            if (CommonUtils.containsText(zipSuffix,hZipUrl)) {
                val zipIndex = hZipUrl!!.lastIndexOf(zipSuffix)
                val sub = hZipUrl.substring(0, zipIndex)
                val slashIndex = sub.lastIndexOf("/") + 1
                return sub.substring(slashIndex)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 添加事件
     */
    private fun bindListeners() {
        //事件
        mPreviousImageView.setOnClickListener(this)
        mNextImageView.setOnClickListener(this)


        // Keeps currentPage and the page text in step with swipes as well as with arrow clicks.
        vpGuide.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(pos: Int) {
                currentPage = pos + 1
                updatePageControls()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        // Swaps the button for the music panel; the panel's callback below brings the button back.
        ivPlayAll.setNoDoubleClick {
            //全部播放
            ivPlayAll.visibility=View.GONE
            followTimePractiseMusicLayout.show()
        }

        // Only resultCode -1 is handled; every other code leaves the button as it is.
        followTimePractiseMusicLayout.setFtpControlCallBack { resultCode, resultData, bundle ->
            if(resultCode==-1){
                //全部播放的按钮  打开继续
                ivPlayAll.visibility=View.VISIBLE
            }
        }
    }



    /**
     * 通用文件准备方法
     * @param zipURL zip包URL
     * @param isMulti 是否多层目录 true：需要提取第一子目录
     * @return Map<String,String>
     *     ErrorMsg: 错误信息
     *     ResultPath: 成功时的文件路径（空字符串表示失败）
     */
    private fun prepareGiftFiles(zipURL: String, isMulti:Boolean):Map<String, String> {
        // ResultPath holds the folder to read on success and an empty string on failure; ErrorMsg
        // is a user-facing message and may be empty.
        var errorMsg = ""
        var targetPath = ""
        try {
            if (TextUtils.isEmpty(zipURL)) {
                errorMsg = mContext.getString(R.string.basetxt_downlo_empty2518)
                return mapOf("ErrorMsg" to errorMsg, "ResultPath" to targetPath)
            }

            //地址拆分
            val giftZipName = extractZipBaseName(zipURL)
            DebugLog.error("TAG","giftZipName="+ giftZipName+"hZipUrl"+zipURL)
            // A URL without ".zip" makes giftZipName null, so this throws and falls to the catch,
            // which reports basetxt_an_excd_file4224 with an empty path.
            val giftZipFileName = giftZipName!! + zipSuffix

            // 步骤1：下载zip包
            val zipPath = FileUtils.downloadToCacheDir(
                mContext,
                zipURL,
                ProjectConfig.getInstance().settings.settingsKey,
                giftZipFileName
            )

            // 校验errorMsg
            if (!TextUtils.isEmpty(zipPath) &&zipPath.startsWith("err")) {
                // A result such as "errdisk full" yields the detail "disk full", which is placed
                // between two string resources in the message.
                val errDetail = zipPath.substring(3)
                errorMsg = mContext.getString(R.string.basetxt_there__files4340) + errDetail + mContext.getString(R.string.must_keep_space)
                return mapOf("ErrorMsg" to errorMsg, "ResultPath" to targetPath)
            }

            if (TextUtils.isEmpty(zipPath)) {
                errorMsg = mContext.getString(R.string.basetxt_failed_files2418)
                return mapOf("ErrorMsg" to errorMsg, "ResultPath" to targetPath)
            }

            // 步骤2：转移文件夹位置
            val extractDirPath = (FileUtils.createDirInCache(mContext, ProjectConfig.getInstance().settings.settingsKey)
                    + File.separator +giftZipName)

            // The extract folder is the cache folder keyed by settingsKey plus the zip base name,
            // so the same zip name always maps to the same folder and can be reused.
            val firstSubDirPath = if (copyGiftPackage(zipPath, extractDirPath)) extractDirPath else  null

            // When copyGiftPackage returns false, errorMsg is still empty here, so the caller sees
            // no message, only an empty path.
            if (firstSubDirPath.isNullOrEmpty()) {
                return mapOf("ErrorMsg" to errorMsg, "ResultPath" to targetPath)
            }
            // Defaults to the extract folder itself; with isMulti the first visible subfolder
            // replaces it, and if none is found the extract folder stays.
            targetPath=firstSubDirPath
            // 步骤3：提取第一子目录
            if (isMulti) {
                //查找 extractDirPath 下 第一层次子级（不是隐藏文件夹）返回第一个子路径
                val firstSubDirRelativePath: String = findFirstSubDirName(extractDirPath)
                if (!TextUtils.isEmpty(firstSubDirRelativePath)) {
                    targetPath= extractDirPath + File.separator + firstSubDirRelativePath
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            errorMsg = mContext.getString(R.string.basetxt_an_excd_file4224)
            targetPath=""
        }
        return mapOf("ErrorMsg" to errorMsg, "ResultPath" to targetPath)
    }

    /**
     * 开始下载任务
     */
    private fun startDownloadTask() {
        // Both loaders check and set the same flag, so only one load runs at a time; the worker
        // thread clears it at the end.
        if (isLoading) {
            return
        }
        isLoading = true
        // Runs the download calls off the UI thread; the lists are filled by callbacks and read
        // afterwards in the posted UI block.
        Thread{
            val paths: ArrayList<String> = ArrayList()
            val musicLocalModels: ArrayList<MusicLocalModel> = ArrayList()
            try {
                // 图片下载
                if (!TextUtils.isEmpty(picUrl)&&!isCancelled) {
                    // The cache name is the URL hash, "_" and the parsed name, then
                    // Base64-encoded, so a repeated URL maps to the same cache name.
                    val fileName = picUrl.hashCode().toString() + "_" + FileUtil.parseNameFromPath(picUrl, ".")
                    val bytes = fileName.toByteArray()
                    val encode = Base64.encodeToString(bytes, Base64.DEFAULT)
                    FileUtil.download(picUrl, encode, CacheConfig.cacheDir, CacheConfig.debug, true, object : EventCallback {
                        override fun isInRange(current: Long, total: Long): Boolean {
                            return isCancelled
                        }

                        override fun onMessage(message: String?, progress: Int, extras: Bundle?) {
                            DebugLog.info(message)
                        }

                        // Each non-empty path reported here becomes one pager page.
                        override fun onData(path: String?, extras: Bundle?) {
                            if(!TextUtils.isEmpty(path)){
                                paths.add(path!!)
                            }
                        }
                    })

                }


                // 音频下载
                if (!TextUtils.isEmpty(audioUrl)&&!isCancelled) {
                    val parseName = FileUtil.parseNameFromPath(audioUrl, ".")
                    val fileName = audioUrl.hashCode().toString() + "_" + parseName
                    val bytes = fileName.toByteArray()
                    val encode = Base64.encodeToString(bytes, Base64.DEFAULT)
                    FileUtil.download(audioUrl, encode, CacheConfig.cacheDir, CacheConfig.debug, true, object : EventCallback {
                        override fun isInRange(current: Long, total: Long): Boolean {
                            return isCancelled
                        }

                        override fun onMessage(message: String?, progress: Int, extras: Bundle?) {
                            DebugLog.info(message)
                        }

                        // The downloaded audio becomes one track whose url and localPath both
                        // point to the local file, with an empty id.
                        override fun onData(path: String?, extras: Bundle?) {
                            if(!TextUtils.isEmpty(path)){
                                var musicLocalModel=MusicLocalModel()
                                musicLocalModel.url=path
                                musicLocalModel.name=parseName
                                musicLocalModel.localPath=path
                                musicLocalModel.id=""
                                musicLocalModels.add(musicLocalModel)
                            }
                        }
                    })
                }

                // pageCount is set before updatePageControls so the bar visibility and the
                // "current/total" text match the new list.
                runOnUiThread {
                    // UI线程渲染
                    pageCount = paths.size
                    updatePageControls()
                    DebugLog.info("图片数据:$paths")
                    vpAdapter.setPaths(paths)
                    followTimePractiseMusicLayout.setDatatoView(musicLocalModels)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            //隐藏等待dialog
            runOnUiThread { dismissLoadingDialog() }
            isLoading = false
        }.start()
    }

    /**
     * 异步加载图片和音频
     */
    private fun loadLocalMediaAsync() {
        if (isLoading) {
            return
        }
        isLoading = true
        Thread{
            val paths: ArrayList<String> = ArrayList()
            val musicLocalModels: ArrayList<MusicLocalModel> = ArrayList()
            try {
                // 准备礼物包并获取路径
                val pathMap = prepareGiftFiles(audioUrl, true)
                val path= pathMap["ResultPath"]?:""
                val errorMsg = pathMap["ErrorMsg"]?:""
                if (!TextUtils.isEmpty(errorMsg)) {
                    // The toast is posted, but the thread continues; with an empty path the lists
                    // stay empty and only the dialog is dismissed.
                    runOnUiThread { Toast.makeText(this@MusicBookHWActivity, errorMsg, Toast.LENGTH_SHORT).show() }
                }
                if(!TextUtils.isEmpty(path)){

                    // 读取sort.json获取音频排序
                    val audioSortPath = "$path${File.separator}sort.json"
                    var stringList: ArrayList<String>? = null

                    if (FileUtil.fileExists(audioSortPath)) {
                        val values = FileUtil.readAllLines(audioSortPath)
                        val parser = GsonParser(object : TypeToken<ArrayList<String>>() {})
                        stringList = parser.parse(values)
                    }
                    DebugLog.info("音频数据" + stringList?.toString())

                    if (!stringList.isNullOrEmpty()) {
                        for (fileName in stringList) {
                            var fix = File.separator
                            var stringFix = fileName
                            // Only the part after the last separator is kept, so "audio/01.mp3" is
                            // looked up as "01.mp3" directly inside path.
                            if (stringFix.contains(fix)) {
                                val index = stringFix.lastIndexOf(fix)
                                stringFix = stringFix.substring(index + 1, stringFix.length)
                            }
                            val musicPath = "$path$fix$stringFix"
                            val musicName = FileUtil.parseNameFromPath(musicPath, ".")

                            val musicLocalModel = MusicLocalModel()
                            musicLocalModel.url = musicPath
                            musicLocalModel.name = musicName
                            musicLocalModel.localPath=musicPath
                            musicLocalModel.id = ""
                            // Tracks from the zip get type 1; tracks from startDownloadTask leave
                            // type unset.
                            musicLocalModel.type = 1
                            musicLocalModels.add(musicLocalModel)
                        }
                    } else {
                        //如果没有sort 则默认取 所有 mp3 文件
                        val audioFiles = FileUtil.listFilesWithSuffix(path, ".mp3", false, true)
                        DebugLog.info("图片数据 文件中获取 音频数据" + audioFiles?.toString())

                        if (!audioFiles.isNullOrEmpty()) {
                            for (fileName in audioFiles) {
                                val parseName = FileUtil.parseNameFromPath(fileName, ".")
                                val musicLocalModel = MusicLocalModel()
                                musicLocalModel.url = fileName
                                musicLocalModel.name = parseName
                                musicLocalModel.localPath=fileName
                                musicLocalModel.id = ""
                                musicLocalModel.type = 1
                                musicLocalModels.add(musicLocalModel)
                            }
                        }
                    }

                    // 遍历目录，过滤图片文件

                    val dirFile = File(path)
                    val name="image_"
                    val allFiles = dirFile.listFiles()
                    allFiles?.let { files ->
                        files.forEach { file ->
                            if (!file.isDirectory && file.name.trim().lowercase(Locale.getDefault()).contains(name) && !file.name.startsWith(".")) {
                                paths.add(file.absolutePath)
                            }
                        }
                    }
                    // 按文件名中 "_" 与 "." 之间的序号排序
                    if (paths.isNotEmpty()&&paths.size>1) {
                        // Sorts by the number between the last "_" and the last ".", so
                        // ".../image_2.jpg" (2) comes before ".../image_10.jpg" (10), unlike plain
                        // string order.
                        paths.sortBy {
                            val valueIndex = it.lastIndexOf("_")
                            val valuetIndex = it.lastIndexOf(".")
                            CommonUtils.parseLongSafe(it.substring(valueIndex+1, valuetIndex))
                        }
                    }

                    runOnUiThread {

                        // Same UI hand-off as in startDownloadTask: page count, bar state, pager
                        // paths and track list are updated together.
                        pageCount = paths.size
                        updatePageControls()
                        DebugLog.info("图片数据$paths" + "音频数据$musicLocalModels")
                        vpAdapter.setPaths(paths)
                        followTimePractiseMusicLayout.setDatatoView(musicLocalModels)
                    }
                }


            } catch (e: Exception) {
                e.printStackTrace()
            }
            //隐藏等待dialog
            runOnUiThread { dismissLoadingDialog() }
            isLoading = false
        }.start()
    }


    /**
     * 设置状态。
     */
    private fun updatePageControls() {
        // pageCount 1 hides the bar; pageCount 3 shows it with the text "1/3" on the first page.
        if (pageCount <= 1) {
            mBottomLinearLayout.visibility= View.GONE
        } else {
            mBottomLinearLayout.visibility= View.VISIBLE
        }
        val format = "${currentPage}/${pageCount}"
        mPageNum.text = format
    }

    /**
     * 解压/转移礼物包到指定目录
     * @param giftZip 礼物包zip文件路径
     * @param targetDir 目标存储目录路径
     * @return 是否成功
     */
    private fun copyGiftPackage(giftZip: String, targetDir: String): Boolean {
        // Stays true when the marker already exists or when the zip exists; it becomes false only
        // for a missing zip or an exception.
        var isSuccess = true
        var exception: Exception? = null
        try {
            // 步骤1：检查目标目录是否存在
            val targetDirFile = File(targetDir)
            // A target directory holding the completion marker is reused as is: nothing is
            // unzipped and the method returns true. A missing zip returns false.
            val doneFile = File(targetDirFile, ".unzipped")
            if (!doneFile.exists()) {
                // 步骤2：检查礼物包zip文件是否存在
                val giftZipFile = File(giftZip)
                if (giftZipFile.exists()) {
                    // 步骤3：解压礼物包到目标目录
                    targetDirFile.deleteRecursively()
                    if (FileUtil.unzipFile(giftZipFile, targetDirFile, false)) doneFile.createNewFile()
                } else {
                    DebugLog.error("msgg", "礼物包不存在$targetDir" + "zip" + giftZip)
                    isSuccess = false
                }
            } else {
                DebugLog.error("msgg", "礼物文件夹存在$targetDir")
            }
        } catch (e: Exception) {
            // 记录异常
            exception = e
            isSuccess = false
        }

        // 统一打印异常堆栈
        exception?.printStackTrace()

        // 取消等待Dialog
        runOnUiThread { dismissLoadingDialog() }
        return isSuccess
    }

    /**
     * Returns 0; the view tree is built in code by getContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Children are added in z-order, since later RelativeLayout children draw on top: the pager at
     * the bottom, then the music panel, the play button, the title bar, and the page bar last.
     */
    override fun getContentView(): View? {
        val paramsUtil = ParamsUtil.getInstance()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()
        mRootRelativeLayout = createViewUtil.createRelativeLayout(mContext)

        screenWidth= ScreenUtils2.getScreenWidth(mContext)
        screenHeight= ScreenUtils2.getScreenHeight(mContext)
        controlHeight=(ScaleUtil.scaleFrom720(53f, screenHeight.toFloat())).toInt()
        musicControlSize=(ScaleUtil.scaleFrom1280(53f, screenWidth.toFloat())).toInt()


        //图片翻页
        vpGuide = ViewPagerFixed(mContext)
        // The same rules map is reused for every view, so the ALIGN_PARENT_RIGHT and
        // ALIGN_PARENT_BOTTOM entries added for ivPlayAll are still in it when the page bar is
        // laid out.
        ScreenLayout.applyLayoutNoMargin(vpGuide, ScreenLayout.MATCH_PARENT_VALUE, ScreenLayout.MATCH_PARENT_VALUE, rules)
        vpGuide.setBackgroundColor(ThemeColors.white)
        vpAdapter = PicShowAdapter(mContext)

        mRootRelativeLayout.addView(vpGuide)
        vpGuide.setAdapter(vpAdapter)
        vpGuide.setCurrentItem(0)

        followTimePractiseMusicLayout= FollowTimePractiseMusicLayout(mContext)
        ScreenLayout.applyLayoutNoMargin(followTimePractiseMusicLayout,ScreenLayout.MATCH_PARENT_VALUE, ScreenLayout.MATCH_PARENT_VALUE, rules)
        mRootRelativeLayout.addView(followTimePractiseMusicLayout)
        // Kept hidden until ivPlayAll is tapped; its volume bar and icon stay invisible in this
        // screen.
        followTimePractiseMusicLayout.hide()
        followTimePractiseMusicLayout.volumeBar.visibility= View.INVISIBLE
        followTimePractiseMusicLayout.volumeIcon.visibility= View.INVISIBLE


        //翻页播放按钮
        ivPlayAll = BaseImageView(mContext)
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        ScreenLayout.applyLayout(ivPlayAll, musicControlSize, controlHeight,
            ScreenLayout.NO_MARGIN, ScreenLayout.NO_MARGIN, (ScaleUtil.scaleFrom1280(26.67f, screenWidth.toFloat())).toInt(), (ScaleUtil.scaleFrom720(295.67f, screenHeight.toFloat())).toInt(), rules)
        ivPlayAll.setImageResource(R.drawable.dotv_bofangqi)
        ivPlayAll.setScaleType(ImageView.ScaleType.FIT_CENTER)

        mRootRelativeLayout.addView(ivPlayAll)


        //主标题
        val layout = CommonTitleLayout(mContext)
        //返回按钮
        layout.backIv.setImageResource(R.drawable.fanhui_c)
        val titleView = createViewUtil.createTitleContainer(mContext, layout)
        titleView.setBackgroundColor(Color.TRANSPARENT)
        mRootRelativeLayout.addView(titleView)


        //分页处理
        mBottomLinearLayout = LinearLayout(this)
        mBottomLinearLayout.orientation = LinearLayout.HORIZONTAL
        mBottomLinearLayout.gravity = Gravity.CENTER_VERTICAL

        // Pins the page bar to the bottom with a scaled bottom margin; its children are added
        // below in left-to-right order.
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        paramsUtil.applyRelativeParams(mBottomLinearLayout, paramsUtil.wrapContent, paramsUtil.getScaledHeight(40f),
            paramsUtil.getScaledWidth(30f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.getScaledHeight(30f), rules)
        mRootRelativeLayout.addView(mBottomLinearLayout)

        //上一页
        mPreviousImageView = AppCompatImageView(this)
        mPreviousImageView.setImageResource(R.drawable.arrow_lastpage)
        //设置高宽
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, mPreviousImageView, paramsUtil.getScaledHeight(40f),
            paramsUtil.getScaledHeight(40f),
            paramsUtil.noMargin, paramsUtil.noMargin)

        //背景
        mBottomLinearLayout.background=  CommonUtils.createPressedDrawableWithStroke(-1, -1,  paramsUtil.scaleHeight(20f),paramsUtil.getScaledHeight(1f),-2565928,
           -2565928
        )
        mBottomLinearLayout.addView(mPreviousImageView)

        // Text color and size are fixed here; the text itself is set only by updatePageControls.
        mPageNum = createViewUtil.createTextView(this,-11513776, paramsUtil.scaleHeight(28f),null)
        mPageNum.gravity=Gravity.CENTER
        paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.typeLinear, mPageNum, paramsUtil.wrapContent, paramsUtil.matchParent,paramsUtil.getScaledWidth(15f), paramsUtil.noMargin,paramsUtil.getScaledWidth(15f), paramsUtil.noMargin)
        mBottomLinearLayout.addView(mPageNum)

        //下一页
        mNextImageView = AppCompatImageView(this)
        mNextImageView.setImageResource(R.drawable.arrow_nextpage)
        //设置高宽
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, mNextImageView, paramsUtil.getScaledHeight(40f),
            paramsUtil.getScaledHeight(40f),
            paramsUtil.noMargin, paramsUtil.noMargin)
        mBottomLinearLayout.addView(mNextImageView)


        return mRootRelativeLayout
    }

    /**
     * Shows the loading dialog before starting a loader; each loader dismisses it when it ends,
     * including after an exception.
     */
    override fun initView() {
        //等待
        showLoadingDialog(false)
        //加载网络数据
        if(fromPageTag!="im"&&fromPageTag!="OutWebJump"){
            startDownloadTask()
        }else{
            //下载并加载本地文件
            loadLocalMediaAsync()
        }

    }

    override fun initData() {

        // Hidden until a loader reports more than one image.
        mBottomLinearLayout.visibility=View.GONE
        bindListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // A missing extra becomes an empty string, which selects startDownloadTask and skips the
        // empty URL checks.
        fromPageTag= intent?.getStringExtra("fromPageTag") ?: ""
        audioUrl = intent?.getStringExtra("AudioUrl") ?: ""
        picUrl = intent?.getStringExtra("PicUrl") ?: ""
        fromPageTag = intent.getStringExtra("fromPageTag") ?: ""
    }
    /**
     * release runs here and again in onDestroy, so the panel may be released twice for one
     * activity.
     */
    override fun finish() {
        super.finish()
        followTimePractiseMusicLayout.release()
    }
    override fun onClick(view: View?) {
        // Clicks within 300 ms of the previous one are ignored.
        if (CommonUtils.isRepeatClick1(300)) {
            return
        }
        if (view == mPreviousImageView) {
            // Previous moves only above page 1 and next only below pageCount; the pager item is
            // always currentPage minus 1.
            if (currentPage > 1) {
                currentPage--
                vpGuide.setCurrentItem(currentPage-1)
                updatePageControls()
            }
        }else if(view == mNextImageView){
            if (currentPage < pageCount) {
                currentPage++
                vpGuide.setCurrentItem(currentPage-1)
                updatePageControls()
            }
        }

    }

    /**
     * Releases the panel before calling super.onDestroy.
     */
    override fun onDestroy() {
        followTimePractiseMusicLayout.release()
        super.onDestroy()
    }

}
