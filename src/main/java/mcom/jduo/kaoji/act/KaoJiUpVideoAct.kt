/*
 * Builds, entirely in code, a screen where the user enters a piece title, picks one video and
 * submits both for the exam entry whose id arrives in the "examId" intent extra. A picked file is
 * checked against a 600000 ms duration limit and then shown as a thumbnail overlay, while the
 * submit button stays enabled only while a trimmed title and a video path both exist. Submitting
 * uploads the file through CosUploader behind a progress dialog, and only the upload's success
 * callback sends the returned path, title, user id and exam id to ServiceApi.uploadKjVideo. A
 * response code of 0 posts the "EB_RefreshKJList" event and closes the screen. getContentView must
 * build the views before initView, initData or onClick touch them, and initLoadingData must create
 * cosManager and loadingD before any submit.
 */
package mcom.jduo.kaoji.act

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.media.MediaMetadataRetriever
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.dorlelor.views.view_dialog.LoadingDialog
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.cloud.CosUploader
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.valtarex.views.viewd.LoadingOverlay
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.ClearEditText
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.api.widget.Widget

import mcom.jduo.R

import org.greenrobot.eventbus.EventBus

/**
 * Reachable through ARouter under this path; the caller supplies the exam entry id as the string
 * extra "examId".
 */
@Route(path = "/jduo/KaoJiUpVideoAct")
class KaoJiUpVideoAct : BaseActivity(),View.OnClickListener {

    /**
     * Submit button in the title bar; updateSubmitEnabled recalculates its enabled state after
     * each title edit and each accepted pick.
     */
    private lateinit var btnRight: AppCompatTextView
    /**
     * Fixed-height dashed box holding llNoVideo and rlVideopre, both of which fill it completely.
     */
    private lateinit var rlVideoRoot: BaseRelativeLayout
    private lateinit var llNoVideo: BaseLinearLayout
    private lateinit var rlVideopre: BaseRelativeLayout
    private lateinit var tvReUpLoad: AppCompatTextView
    private lateinit var etName: ClearEditText
    /**
     * Fills rlVideopre and shows the frame at time 0 of the picked video.
     */
    private lateinit var ivThumb: BaseImageView
    /**
     * Covers the server submit in submitExamInfo, while commonDialog covers the file upload with a
     * percentage.
     */
    private lateinit var loadingD: LoadingOverlay
    /**
     * Created and initialised in initLoadingData; startUpload relies on that having happened.
     */
    private lateinit var cosManager: CosUploader
    private lateinit var commonDialog: LoadingDialog

    private val paramsUtil = ParamsUtil.instance
    private val createViewUtil = CreateViewUtil.getLazyInstance()

    /**
     * Shared by every RelativeLayout params call here and never cleared, so each call receives all
     * rules put in earlier, including the title-bar alignment entries and CENTER_IN_PARENT.
     */
    private val ruleMap = HashMap<Int, Int>()

    /**
     * Stays empty when the intent lacks the extra, and is sent unchanged as
     * ExamintaionStudentEnrollId.
     */
    private var examId = ""
    /**
     * Holds the cosPath from the last successful upload, or an empty string when that path was
     * null.
     */
    var uploadedVideoUrl: String = ""
    /**
     * An empty value means no video; openVideoPicker sets it and clears it again when the duration
     * check fails.
     */
    var videoPath=""//选中的视频路径

    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * 添加"无视频"布局
     */
    private fun addNoVideoPlaceholder() {
        // Vertical, centred column of icon and hint text; bindListeners makes a click on it open
        // the picker.
        llNoVideo = BaseLinearLayout(hostActivity).apply {
            setV()
            gravity = Gravity.CENTER
        }.also {
            paramsUtil.applyRelativeRulesNoMargin(it, paramsUtil.matchParent, paramsUtil.matchParent, ruleMap)
            rlVideoRoot.addView(it)
        }
        BaseImageView(hostActivity).apply {
            setImageResource(R.drawable.ic_video_kj)
        }.also {
            // The icon is square, using the scaled width of 80 for both sides.
            val ivWD = paramsUtil.getScaledWidth(80f)
            paramsUtil.applyLinearWeightParams(it, ivWD, ivWD, 0f)
            llNoVideo.addView(it)
        }
        createViewUtil.createTextView(hostActivity,0xFF868FBF.toInt(), paramsUtil.scaleWidth(28f), TextUtils.TruncateAt.END).apply {
            text = "点击上传视频"
        }.also {
            paramsUtil.applyLinearLayoutParams(it, paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.noMargin, paramsUtil.getScaledHeight(10f), paramsUtil.noMargin, paramsUtil.noMargin
            )
            llNoVideo.addView(it)
        }
    }


    /**
     * 添加视频预览布局
     */
    private fun addVideoPreview() {
        //视频预览
        rlVideopre = BaseRelativeLayout(hostActivity).apply {
            visibility = View.GONE
        }.also {
            // Added after the placeholder with the same match-parent size, so once visible it is
            // drawn over llNoVideo and takes its clicks; the placeholder itself is never hidden.
            paramsUtil.applyRelativeRulesNoMargin(it, paramsUtil.matchParent, paramsUtil.matchParent, ruleMap)
            rlVideoRoot.addView(it)
        }
        ivThumb = BaseImageView(hostActivity).also {
            paramsUtil.applyRelativeRulesNoMargin(it, paramsUtil.matchParent, paramsUtil.matchParent, ruleMap)
            rlVideopre.addView(it)
        }

        BaseImageView(hostActivity).apply {
            setImageResource(R.drawable.ic_bofang_kj)
        }.also {
            val ivWD = paramsUtil.getScaledWidth(80f)
            // Put into the shared map just before this call so the play icon sits centred over the
            // thumbnail.
            ruleMap[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            paramsUtil.applyRelativeRulesNoMargin(it, ivWD, ivWD, ruleMap)
            rlVideopre.addView(it)
        }
    }


    /**
     * Column order is title bar, white block (title field, video box, duration note, re-upload
     * button), then the instruction text taking the remaining height.
     */
    override fun getContentView(): View {
        return paramsUtil.run {
            createViewUtil.createColumnLayout(hostActivity).apply {
                // 添加TitleBar
                addView(CommonTitleLayout(hostActivity).apply {
                    titleTv.text="考级演奏视频"
                    //提交按钮
                    btnRight=createViewUtil.createAppTextView(hostActivity, textColor = 0xFFFFFFFF.toInt(),textSize = scaleHeight(26f)).apply {
                        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                        ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                        ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                        paramsUtil.applyRelativeRules(this, getScaledWidth(120f), getScaledHeight(54f), noMargin, noMargin, getScaledWidth(30f), noMargin, ruleMap)
                        background = CommonUtils.createThreeStateDrawableAlt(
                            0xFF868FBF.toInt(),
                            0xFF868FAA.toInt(),
                            0xFFEEEEEE.toInt(),
                            paramsUtil.scaleWidth(4f))
                    }
                    btnRight.gravity= Gravity.CENTER
                    btnRight.text="提交"
                    addView(btnRight)
                }.let{
                    // The title layout is wrapped by createTitleContainer, and that wrapper is
                    // what the column receives.
                    createViewUtil.createTitleContainer(hostActivity,it)
                })

                // 中间内容区
                addView(LinearLayout(hostActivity).apply {
                    orientation = LinearLayout.VERTICAL
                    setBackgroundColor(Color.WHITE)
                }.also{
                    paramsUtil.applyLinearLayoutParams(paramsUtil.typeLinear, it, matchParent, wrapContent, noMargin, getScaledHeight(20f))
                })

                //曲目
                etName = createViewUtil.createClearEditText(hostActivity,0xFF505050.toInt(), paramsUtil.scaleWidth(34f),0xFFCCCCCC.toInt(),"请输入您的考级曲目名称，最多20字").apply {
                    setPadding(getScaledWidth(20f), noMargin, noMargin, noMargin)
                    filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20*2))
                }
                paramsUtil.applyLinearLayoutParams(etName,matchParent,getScaledHeight(92f),getScaledWidth(30f),getScaledHeight(40f),getScaledWidth(30f),noMargin)
                setStrokeBackground(etName,0xFFF9F9F9.toInt(),0xFFDDDDDD.toInt(),paramsUtil.scaleWidth(8f),paramsUtil.scaleWidth(1f),false)
                // Takes the white block added above as parent for the following views, so that
                // block must still be the column's last child at this point.
                val subRoot=(this.getChildAt(this.childCount-1) as LinearLayout)
                subRoot.addView(etName)

                //视频布局
                rlVideoRoot=BaseRelativeLayout(hostActivity)
                // Video box is 298 scaled units tall with 106 units of side margin.
                paramsUtil.applyLinearLayoutParams(rlVideoRoot,matchParent,getScaledHeight(298f),getScaledWidth(106f),getScaledHeight(30f),getScaledWidth(106f),getScaledHeight(30f))
                subRoot.addView(rlVideoRoot)
                GradientDrawable().apply {
                    this.shape = GradientDrawable.RECTANGLE
                    this.setColor(0xFFF9F9F9.toInt())
                    this.cornerRadius = paramsUtil.scaleWidth(5f)
                    val dashWidth = paramsUtil.getScaledHeight(2f)  // 虚线描边宽度
                    // Used for both dash length and gap; these are raw pixels and are not scaled
                    // like the stroke width.
                    val dashGap = 4f  // 虚线间隔（可调整）
                    this.setStroke(dashWidth, 0xFFB7B2B3.toInt(), dashGap, dashGap)
                }.also {
                    rlVideoRoot.background=it
                }
                // 先添加无视频布局
                addNoVideoPlaceholder()

                // 再添加视频预览
                addVideoPreview()

                //备注
                createViewUtil.createTextView(hostActivity,0xFF9B9BA5.toInt(), paramsUtil.scaleWidth(28f), TextUtils.TruncateAt.END).apply {
                    // Must stay in step with the 10*60*1000 ms limit checked in openVideoPicker.
                    text="视频时长：最多10分钟"
                    gravity = Gravity.CENTER
                }.also {
                    paramsUtil.applyLinearLayoutParams(it, matchParent, wrapContent, noMargin, getScaledHeight(0f), noMargin, getScaledHeight(30f))
                    subRoot.addView(it)
                }

                //重新上传按钮
                tvReUpLoad=createViewUtil.createTextView(hostActivity,0xFFFFFFFFL.toInt(), paramsUtil.scaleWidth(34f), TextUtils.TruncateAt.END).apply {
                    gravity=Gravity.CENTER
                    text="重新上传"
                    // Hidden until the first accepted pick makes it visible alongside the preview.
                    visibility=View.GONE
                    paramsUtil.setRoundBackground(this,0xFF868FBF.toInt(),paramsUtil.scaleWidth(8f),false)
                }.also {
                    paramsUtil.applyLinearLayoutParams(it,matchParent,getScaledHeight(88f),getScaledWidth(177f),noMargin, getScaledWidth(177f),getScaledHeight(30f))
                    subRoot.addView(it)
                }


                createViewUtil.createAppTextView(hostActivity,textColor=0xFF999999.toInt(), textSize = paramsUtil.scaleWidth(28f)).apply {
                    setPadding(getScaledWidth(30f),getScaledHeight(40f),getScaledWidth(30f),noMargin)
                    text="演奏曲目说明：\n" +
                            "• 所有考试曲目必需选自考级规定指定曲目。如所选曲目不在指定范围内演奏将评定为不及格\n" +
                            "• 若报名的考级曲目需要背谱演奏，切勿作弊，任何视线游离皆有可能被评断为作弊，作不及格处理\n" +
                            "• 如报名的曲目需看谱演奏，切勿遮挡考生本人，切勿作弊。任何遮挡行为可能会被评定为作弊，作不及格处理"
                    setBackgroundColor(0xFFF8F8F8.toInt())
                }.also {
                    paramsUtil.applyLinearLayoutParams(it, matchParent, matchParent, noMargin, noMargin, noMargin, noMargin)
                    addView(it)
                }
            }

        }
    }

    /**
     * Starts with submit disabled because both the title and videoPath are empty; needs btnRight
     * and etName from getContentView.
     */
    override fun initView() {
        updateSubmitEnabled()
    }

    override fun initData() {
        // One dialog is reused for every upload, and the upload callbacks reset its progress and
        // text afterwards.
        commonDialog= LoadingDialog(hostActivity)
        commonDialog.setCurrentProgress(0F)
        commonDialog.setInfoText("上传中")
        commonDialog.setCancelable(true)
        bindListeners()
    }

    private fun bindListeners() {
        btnRight.setOnClickListener(this)
        llNoVideo.setOnClickListener(this)
        tvReUpLoad.setOnClickListener(this)
        rlVideopre.setOnClickListener(this)
        // Only the after-change callback acts: every edit re-evaluates the submit button.
        etName.setOnInputListener(object : ClearEditText.InputCallback {

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // 输入文本之前的状态
            }

            override fun onTextChanged3(s: CharSequence, start: Int, before: Int, count: Int) {
                // 输入文本中的状态
            }

            override fun afterTextChanged3(s: Editable) {
                // 输入文本之后的状态
                updateSubmitEnabled()
            }
        })
    }

    override fun initLoadingData() {
        super.initLoadingData()
        cosManager= CosUploader(hostActivity)
        cosManager.init(hostActivity,"YOUR_COS_BUCKET")
        loadingD= LoadingOverlay(hostActivity)

        // A missing extra leaves examId empty rather than null.
        val extras = intent.getStringExtra("examId")
        examId = extras?:""
    }


    //打开选择视频
    private fun openVideoPicker() {
        // Only the first selected item is used; its path is stored before the length check, so a
        // rejected clip must clear it again.
        Album.f(this).b().c(false)
            .d(4)
            .widget(
                Widget.k(this)
                    .title("选择视频")
                    .m(-1,0xFFF19946.toInt())
                    .j(-1,0xFFF19946.toInt())
                    .build()
            )
            .a {

                // 保存文件路径到你的本地变量
                val selectedFile = it.get(0)
                val filePath = selectedFile.e()
                videoPath=filePath
                it.get(0).f()
                //判断是否超限
                if (this@KaoJiUpVideoAct.getVideoDuration(videoPath)>10*60*1000) {
                    ToastUtils.showBlackToast("您上传的视频过长")
                    videoPath=""
                    return@a
                }
                DebugLog.error("selectedFile:$it")
                //切换面板可视化
                rlVideopre.visibility=View.VISIBLE
                tvReUpLoad.visibility=View.VISIBLE
                //加载缩略图
                ImageLoader2.loadVideoFrameAt(hostActivity,videoPath,ivThumb, 0)
                //检查按钮状态
                updateSubmitEnabled()

                Log.e("filePath", "filePath:$it")
            }

            .e()
    }


    /**
     * Checks videoPath again even though onClick already did, so a direct call without a video
     * only shows a toast.
     */
    private fun startUpload() {
        if (!TextUtils.isEmpty(videoPath)) {
            commonDialog.showDialog()
            // Object name is rhythmBZ, the current milliseconds and .mp4; for example, millis 123
            // gives rhythmBZ123.mp4, so names differ per millisecond.
            val imgName = ("rhythmBZ${System.currentTimeMillis()}.mp4")
            val imgPath =  cosManager.buildUploadPath("KaoJi")
            cosManager.uploadFileNamed(videoPath,imgPath,imgName,
                object :CosUploader.ProgressListener{
                    override fun onProgress2(progress: Long, max: Long,id:Int) {
                        // Example: progress 512 of max 2048 gives 0.25 * 100 = 25.
                        val percent = Math.round((progress * 1F / max)*100)
                        // Dialog changes are posted to the UI thread whichever thread delivers the
                        // progress.
                        runOnUiThread {
                            //更新Dialog进度
                            commonDialog.setCurrentProgress(percent.toFloat())
                            commonDialog.setInfoText("上传中")
                        }
                    }
                },object :CosUploader.SingleUploadListener{
                    // Resets progress to 0 and the text so the next showDialog starts from an
                    // empty bar.
                    override fun onError(cosPath: String?, errorMsg: String?) {
                        runOnUiThread {
                            commonDialog.dismissDialog()
                            //进度回0
                            commonDialog.setCurrentProgress(0f)
                            commonDialog.setInfoText("上传中")
                            ToastUtils.showBlackToast("演奏视频上传失败：$cosPath")
                        }
                    }

                    override fun onSuccess3(cosPath: String?) {
                        runOnUiThread {
                            commonDialog.dismissDialog()
                            //进度回0
                            commonDialog.setCurrentProgress(0f);
                            // This text persists until the next upload's first progress callback
                            // rewrites it to the uploading text.
                            commonDialog.setInfoText("上传完成")

                            uploadedVideoUrl=cosPath?:""
                            DebugLog.error("考级视频上传成功：$uploadedVideoUrl")

                            // The server submit starts only here, so no record is sent without a
                            // completed upload.
                            submitExamInfo(uploadedVideoUrl)
                        }
                    }
                },null)

        } else {
            runOnUiThread {
                ToastUtils.showBlackToast("请先选择视频")
            }
        }
    }
    //提交考级信息
    private fun submitExamInfo(videoUrl:String) {
        //真正的提交
        loadingD.show()
        //曲目名称
        val etSTR = etName.text.toString().trim()
        // Keys are the server field names, spelled exactly as the request expects.
        val paramsMap = HashMap<String,Any?>()
        paramsMap["UserId"] = UserInfoUtil.instanceLazy.userId
        paramsMap["ExamintaionStudentEnrollId"] = examId
        paramsMap["ExamTitle"] = etSTR
        paramsMap["ExamVideoUrl"] = videoUrl
        // loadingD is dismissed in both the response and the failure callback, so the overlay
        // never stays up.
        ServiceApi.instance.uploadKjVideo(paramsMap, { baseNetVideo ->
            loadingD.dismiss()
            // Only code 0 counts as success; any other code shows the server's message and keeps
            // the screen open for a retry.
            if (baseNetVideo.code == 0) {
                ToastUtils.showBlackToast("考级视频上传成功")
                //刷新考级列表
                EventBus.getDefault().post("EB_RefreshKJList")
                // Closes only after the refresh event is posted, so subscribers get it before this
                // screen goes.
                this@KaoJiUpVideoAct.finish()
            } else {
                ToastUtils.showBlackToast(baseNetVideo.message)
            }
        }) { _, errorMes ->
            loadingD.dismiss()
            ToastUtils.showBlackToast(errorMes)
        }
    }

    override fun onClick(v: View) {
        // Clicks for which isRepeatClick1(500) returns true are dropped before any dispatch.
        if (CommonUtils.isRepeatClick1(500))
            return

        when(v){
            //发起上传视频请求
            btnRight ->{
                // Repeats the enabled-state rule; the title check runs first, so its toast wins
                // when both title and video are missing.
                if (TextUtils.isEmpty(etName.text.toString().trim())) {
                    ToastUtils.showBlackToast("请您输入考级曲目名称")
                    return
                }
                if (TextUtils.isEmpty(videoPath)) {
                    ToastUtils.showBlackToast("请您选择考级视频")
                    return
                }
                this.startUpload()
                DebugLog.error("准备提交")
            }
            llNoVideo -> {
                DebugLog.error("打开选择视频")
                this.openVideoPicker()
            }
            tvReUpLoad->{
                DebugLog.error("打开选择视频")
                this.openVideoPicker()
            }
            rlVideopre->{
                DebugLog.error("跳转到视频播放")

                // Plays the local videoPath in full-screen mode, not the uploaded URL.
                ARouter.getInstance()
                    .build("/jduo/NVideoPlayerAct")
                    .withString("path", videoPath)
                    .withBoolean("isFull", true)
                    .navigation()
            }
        }
    }
    /**
     * Returns milliseconds, or 0 when any step throws, including a missing duration key (the !!
     * throws) or non-numeric text; finally releases the retriever before the catch returns.
     */
    fun getVideoDuration(path: String): Int {
        var duration = 0
        try {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
                mediaMetadataRetriever.setDataSource(path)
                duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toInt() //duration是音/视频的时长,单位是毫秒
            } finally {
                mediaMetadataRetriever.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
        DebugLog.error("当前视频时长$duration")
        return duration
    }

    /**
     * The title is trimmed, so a title of only spaces keeps submit disabled; both a title and a
     * video are required.
     */
    private fun updateSubmitEnabled() {
        val nameT = etName.text.toString().trim()
        val hasName = nameT.isNotEmpty()
        val hasVideo = videoPath.isNotEmpty()
        val bo = hasName && hasVideo
        btnRight.setEnabled(bo)
    }
}
