/*
 * Shows one student's homework for a class and lets the user attach practice videos and confirm
 * the homework as complete, with the whole view tree built in code. initLoadingData reads the ids
 * from the intent extras and registers for EventBus; getContentView creates every view and
 * adapter; initView starts loadRhythmRecord(false), whose callbacks lead into loadHomeworkInfo and
 * then bindHomeworkInfo, which fills the lists and ends in updateSubmitButtonState. A picked video
 * is checked by duration in handleSelectedVideo and routed to another screen. An EBMessageHw event
 * then adds an entry to mUploadHwContentList, and submitHomeworkData sends that whole list after
 * every add or delete. packId, stuSubmitStatus, hwStatus and the caption of tvSubmit together
 * decide which sections show and what a tap on the submit bar does.
 */
package com.zalrabex.duo.homework

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiEndpoints
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.EBRhythmScore
import com.valtarex.model.HomeworkVideoListModel
import com.valtarex.model.RhythmScoreData
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.viewd.LoadingOverlay
import com.valtarex.views.viewd.OptionDialog
import com.valtarex.views.viewd.OptionPopup
import com.valtarex.views.viewd.ShareDialog
import com.melnodex.model_message.im.MsgGroupManager
import com.google.gson.Gson
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.JsonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.duo.homework.adp.HDHwAudioAdp
import com.zalrabex.duo.homework.adp.HDHwCHAdp
import com.zalrabex.duo.homework.adp.HDHwCNAdp
import com.zalrabex.duo.homework.adp.HDHwVideoAdp
import com.zalrabex.duo.homework.adp.HDLearnCAdp
import com.zalrabex.duo.homework.adp.HwAffixAdp
import com.zalrabex.duo.homework.api.HomeworkApi
import com.zalrabex.duo.homework.request.model.EBMessageHw
import com.zalrabex.duo.homework.request.model.HaveCourseWareHwModel
import com.zalrabex.duo.homework.request.model.HomeworkInfoModel
import com.zalrabex.duo.homework.request.model.SubmitHomeworkCompleteModel
import com.zalrabex.duo.homework.video.VideoPicker

import java.util.HashMap
import java.util.Locale

import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

@Route(path = "/homework/HelpHomeworkActivity")
class HelpHomeworkActivity : BaseActivity(), View.OnClickListener {
    // Views
    private lateinit var ivBack: AppCompatImageView
    /**
     * Set once in initData to the student name followed by the hw_help_title string.
     */
    private lateinit var tvTitle: AppCompatTextView
    /**
     * Tapping it reruns loadRhythmRecord(false), which reloads the scores and then the homework
     * info.
     */
    private lateinit var ivRefresh: AppCompatImageView
    /**
     * Bottom bar holding ivSubmitted and tvSubmit. initData makes it INVISIBLE, and
     * bindHomeworkInfo makes it visible once it receives non-null data. Its enabled state is set
     * in updateSubmitButtonState and drives the state_enabled selector background built in
     * getContentView.
     */
    private lateinit var btnSubmit: LinearLayout
    /**
     * Visible only while stuSubmitStatus is 1, where it sits in front of the submitted caption.
     */
    private lateinit var ivSubmitted: AppCompatImageView
    /**
     * onClick reads this caption back to choose between opening the video picker and confirming
     * completion, so any new caption must also be handled there.
     */
    private lateinit var tvSubmit: AppCompatTextView

    // Course info views
    private lateinit var tvCourseType: AppCompatTextView
    /**
     * Shows courseTitle: the package name with its class counter, or the no-course string when
     * packId is empty.
     */
    private lateinit var tvCourseName: AppCompatTextView
    private lateinit var tvHwTime: AppCompatTextView
    /**
     * Icon and tint follow the submit status: a gray submitted icon for status 1, an accent-tinted
     * submitted icon for 2, and the accent-tinted task icon for any other value.
     */
    private lateinit var ivHwStatus: AppCompatImageView
    private lateinit var tvHwStatus: AppCompatTextView
    /**
     * Bound to a one-item list that holds the study content string from the homework info.
     */
    private lateinit var rvLearnC: RecyclerView

    // Homework content views
    private lateinit var rvHwCN: RecyclerView
    /**
     * Only one of rvHwCN and rvHwCH is visible at a time: rvHwCN when packId is empty, and rvHwCH,
     * the parsed homework item list, when a package is set.
     */
    private lateinit var rvHwCH: RecyclerView
    /**
     * Attachment section, shown only when the homework info carries a non-empty cloud data list.
     */
    private lateinit var llHwAffix: LinearLayout
    private lateinit var rvHwAffix: RecyclerView
    /**
     * Container for the promoted item list. bindHomeworkInfo shows or hides it from the vip video
     * string, the vip homework string and the vip audio practice list.
     */
    private lateinit var llVip: LinearLayout
    private lateinit var rvHwVip: RecyclerView

    // Video section views
    private lateinit var llHwVideo: BaseLinearLayout
    /**
     * Tapping it opens the video picker unless hwStatus is 0. Its text and enabled state are set
     * in updateSubmitButtonState, and it is hidden whenever a package is set.
     */
    private lateinit var tvHwVideoStatus: AppCompatTextView
    private lateinit var rvHwVideo: RecyclerView

    // Teacher comment views
    private lateinit var llTeacherCommentLayout: BaseLinearLayout
    private lateinit var rlTCTitle: BaseRelativeLayout
    /**
     * Hidden in initData, and hidden again when the teacher has not commented; bindHomeworkInfo
     * does not make it visible.
     */
    private lateinit var tvHwAward: AppCompatTextView
    private lateinit var vCommentsLine: View
    private lateinit var rlTCInfo: BaseRelativeLayout
    private lateinit var ivTeacherIcon: AppCompatImageView
    private lateinit var tvTeacherName: AppCompatTextView
    private lateinit var tvTCTime: AppCompatTextView
    /**
     * Filled by setStarRating with five star images in total once a teacher time is present.
     */
    private lateinit var llHwStar: BaseLinearLayout
    /**
     * Shares the right-hand slot of rlTCInfo with llHwStar; bindHomeworkInfo shows one of the two
     * and hides the other, based on the teacher time.
     */
    private lateinit var tvNoComments: AppCompatTextView
    /**
     * Holds the teacher's comment text, shown below the avatar row.
     */
    private lateinit var tvTCC: AppCompatTextView

    // Audio section views
    private lateinit var llHwAudio: BaseLinearLayout
    private lateinit var rvHwAudio: RecyclerView

    // Adapters
    private lateinit var hwCNAdp: HDHwCNAdp
    /**
     * Main homework item list. Its row positions are the ones EBMessageHw carries back and passes
     * to updateUploadStatus.
     */
    private lateinit var hdHwCHAdp: HDHwCHAdp
    private lateinit var adpHwAffix: HwAffixAdp
    /**
     * Same adapter class as hdHwCHAdp, but created with setHideVip(true). It lists the promoted
     * items, and a tap on its rows also requires vipDay above 0.
     */
    private lateinit var hdHwVipAdp: HDHwCHAdp
    /**
     * Lists the uploaded videos. updateSubmitButtonState uses its itemCount to decide whether
     * completion can be confirmed.
     */
    private lateinit var hdHwVideo: HDHwVideoAdp
    private lateinit var hdHwAudioAdp: HDHwAudioAdp
    private lateinit var learnCAdp: HDLearnCAdp

    // Helpers
    private lateinit var dataLoading: LoadingOverlay
    /**
     * Created in initLoadingData. It needs onActivityResult forwarded to it, and it reports the
     * chosen file through the callback set in setupListeners.
     */
    private lateinit var uploadVideoManager: VideoPicker

    // State
    private var rhythmScores: List<RhythmScoreData>? = null
    /**
     * Attachment items from the last bind. The score merge overwrites their score fields in place,
     * so the affix adapter shows those same objects.
     */
    private var cloudDataList: List<HomeworkInfoModel.DataBean.CloudDataBean>? = null
    /**
     * Uploaded video entries for this homework. The whole list is serialized into SubmitContent on
     * every upload and bound to hdHwVideo. When deleting, its indexes are taken to match the video
     * adapter's rows.
     */
    private val mUploadHwContentList: MutableList<HomeworkVideoListModel> = mutableListOf()
    /**
     * Both sizes are computed in getContentView; the large one is used only for the btn_submit_hw
     * caption.
     */
    private var submitTextSizeLarge: Float = 0f
    private var submitTextSizeSmall: Float = 0f
    /**
     * Re-entry guards for the upload and completion requests. Each is set before its request and
     * cleared in both callbacks, so a second call while a request runs is dropped.
     */
    private var isUploading: Boolean = false
    private var isCompleting: Boolean = false
    private var isSendingMessage: Boolean = false
    /**
     * Set by parseHomeworkItems and parseHwCourseWares, true when the homework json is empty. In
     * package mode it keeps the submit bar disabled.
     */
    private var noHomeworkFlag: Boolean = false
    /**
     * True when the last tapped item came from the vip list; handed on with the picked video.
     */
    private var itemIsVip: Boolean = false
    /**
     * Copied from the learning record's stuSummitStatus, 0 when absent. A value of 1 locks the
     * submit bar, sends IsBuChuan as "1" in submitHomeworkData and selects the submitted status
     * display.
     */
    private var stuSubmitStatus: Int = 0
    /**
     * Homework status from the server, 0 when absent. A value of 0 blocks item upload taps, the
     * submit bar and the video status text with the hw_tip4 toast. It starts at 1, so taps made
     * before data arrives are not blocked by it.
     */
    private var hwStatus: Int = 1
    /**
     * Read from the VipDay extra. Uploads on vip items need it above 0; otherwise hw_tip8 is
     * shown.
     */
    private var vipDay: Int = 0

    /**
     * Read from the intent extras in initLoadingData, and empty when an extra is missing. They key
     * every request made from this screen.
     */
    private var classId: String = ""
    private var homeworkId: String = ""
    private var studentId: String = ""
    private var studentName: String = ""
    private var cpId: String = ""
    /**
     * Whether this is empty chooses between the plain homework layout and the package layout
     * everywhere: binding, submit bar state, deletion and incoming video events.
     */
    private var packId: String = ""
    private var packName: String = ""
    private var mechanismNickName: String = ""
    /**
     * Student avatar from the last bind, copied into each incoming video entry.
     */
    private var headerImage: String = ""
    /**
     * Package name with its counter; also sent as the title parameter of shared video links.
     */
    private var courseTitle: String = ""
    /**
     * Reset to courseTitle on each bind with data, and overwritten with an item's title when that
     * item is tapped. It is passed to the routed video screen.
     */
    private var hwTitle = ""
    /**
     * In seconds, like teacherTime, which is multiplied by 1000 before formatting. Both values are
     * copied into every parsed homework item.
     */
    private var submitTime: Long = 0
    private var teacherTime: Long = 0
    /**
     * Duration of the last picked video in milliseconds; 0 when it could not be read.
     */
    private var videoDurationMs = 0L
    /**
     * Row and id of the last tapped item. A pick started from the submit bar or the video status
     * text keeps whatever was set before: -1 and an empty id if no item was ever tapped.
     */
    private var itemPosition = -1
    private var itemId = ""

    // Constants
    private val cupVideoThresholdSec = 80L
    private val videoMinSec = 10L

    // ==================== Data Loading ====================

    private fun loadHomeworkInfo() {
        // Both callbacks dismiss the spinner before doing anything else.
        dataLoading.show()
        // Keys must match the server's field names; the LinkedHashMap keeps them in the order
        // written.
        val params = linkedMapOf(
            "ClassId" to classId,
            "StudentsId" to studentId,
            "HomeWorkId" to homeworkId
        )
        HomeworkApi.fetchHomeworkInfo(
            params,
            { result ->
                dataLoading.dismiss()
                // Only code 0 binds the data. Any other code shows the server message and leaves
                // the screen unchanged.
                if (result.code == 0) {
                    bindHomeworkInfo(result.data)
                } else {
                    ToastUtils.showBlackToast(result.message)
                }
            },
            { _, errorMsg ->
                dataLoading.dismiss()
                ToastUtils.showBlackToast(errorMsg)
            }
        )
    }

    /**
     * Returns at once on null data, leaving the views as they were. Otherwise it fills the course
     * header, merges scores into the attachment list, rebuilds the homework lists for the package
     * or plain path, and sets the status and teacher sections. It calls updateSubmitButtonState
     * last, because that method reads stuSubmitStatus, packId, noHomeworkFlag and the video row
     * count set earlier here.
     */
    private fun bindHomeworkInfo(data: HomeworkInfoModel.DataBean?) {
        if (data == null) return
        btnSubmit.visibility = View.VISIBLE

        // Student info
        data.studentUser?.let {
            // Kept so that incoming video entries can be stamped with the student's avatar.
            headerImage = it.headerImage ?: ""
        }
        // A missing status becomes 0, which blocks item upload taps, the submit bar and the video
        // status text.
        hwStatus = data.status ?: 0
        mechanismNickName = data.mechanismNickName ?: ""
        packName = data.packName ?: ""
        packId = data.packId ?: ""
        val coursePackName = data.packName ?: ""
        // Example: packName "Scales", packNumber 3 and classHour 12 give "Scales 3/12".
        courseTitle = if (packId.isNotEmpty()) {
            "$coursePackName ${data.packNumber}/${data.classHour}"
        } else {
            getString(R.string.msg_hw_no_course)
        }
        tvCourseName.text = courseTitle
        hwTitle = courseTitle

        // Course type
        val category = data.category ?: ""
        val courseType = data.courseType ?: ""
        val courseName = data.courseName ?: ""
        tvCourseType.text = UserInfoUtil.getInstanceLazy().getCourseTitle(category, courseType, courseName)

        // Time
        val createTime = (data.createAt ?: 0L) * 1000
        tvHwTime.text = CommonUtils.formatMillis("yyyy-MM-dd HH:mm", createTime)

        // Learn content
        val studyContent = data.studyContent ?: ""
        learnCAdp.setItems(arrayListOf(studyContent))

        // Audio/score
        cloudDataList = data.clouIdData
        // Merges rhythm scores into the attachments the same way applyRhythmScores does, but
        // without refreshing the adapter, because the affix list is set just below. Example:
        // scores for musicIds "a" (90) and "b" (no score), with attachments whose urls are "b" and
        // "c", give "b" a score of -1 and leave "c" untouched. With a repeated musicId, indexOf
        // takes the first score.
        cloudDataList?.let { list ->
            if (list.isNotEmpty() && !rhythmScores.isNullOrEmpty()) {
                val scoreData = rhythmScores!!
                val idxList = mutableListOf<String>()
                for (it in scoreData) {
                    idxList.add(it.musicId ?: "")
                }
                for (legacy in list) {
                    val musicId = legacy.url ?: ""
                    if (musicId.isNotEmpty() && idxList.contains(musicId)) {
                        val pos = idxList.indexOf(musicId)
                        legacy.score = rhythmScores!![pos].score ?: -1
                    }
                }
            }
        }

        // Affix
        if (!cloudDataList.isNullOrEmpty()) {
            llHwAffix.visibility = View.VISIBLE
            adpHwAffix.setDataList(cloudDataList)
        } else {
            llHwAffix.visibility = View.GONE
            adpHwAffix.setDataList(null)
        }

        // Homework after submitted
        var workStatus = 0
        var hwContent = ""
        var workTeacherComment = ""
        var workSubmitTime = 0L
        var workTeacherTime = 0L
        val hwWork = data.homeworkLearningProces
        val work = hwWork?.homework
        if (hwWork != null && work != null) {
            workSubmitTime = work.submitTime ?: 0L
            workTeacherTime = work.teacherTime ?: 0L
            hwContent = work.submitContent ?: ""
            workTeacherComment = work.teacherContent ?: ""
            workStatus = work.stuSummitStatus ?: 0
        }
        // These fields must be set before the parse calls below, which copy submitTime,
        // stuSubmitStatus, teacherTime and cpId into every item they build.
        submitTime = workSubmitTime
        stuSubmitStatus = workStatus
        teacherTime = workTeacherTime
        cpId = data.cpId ?: ""

        if (packId.isEmpty()) {
            // Without a package the plain homework content is shown
            rvHwCN.visibility = View.VISIBLE
            rvHwCH.visibility = View.GONE
            val hwContentData = data.homeworkContent ?: ""
            hwCNAdp.setItems(arrayListOf(hwContentData))

            // The upload list is replaced only when the server sent content. With empty content it
            // keeps whatever entries it held before this bind.
            if (hwContent.isNotEmpty()) {
                val temp = JsonUtils.parseList(hwContent, HomeworkVideoListModel::class.java)
                if (mUploadHwContentList.isNotEmpty()) {
                    mUploadHwContentList.clear()
                }
                mUploadHwContentList.addAll(temp)
            }
        } else {
            // Package courses show new homework list
            rvHwCN.visibility = View.GONE
            rvHwCH.visibility = View.VISIBLE
            val hwJson = data.homeworkJson ?: ""
            val bNVideoUrls = data.homeVideoUrls ?: ""
            val bVVideoUrls = data.vipVideoUrls ?: ""
            val vipHwJson = data.vipHomeworkJson ?: ""
            // Items from homeVideoUrls, collected here and appended to the main list after the
            // audio practice items.
            val hwContentVideos: MutableList<HaveCourseWareHwModel> = mutableListOf()
            // The vip list is emptied on each bind before it is refilled, so items from an earlier
            // bind do not remain.
            hdHwVipAdp.setData(mutableListOf())
            if (hwJson.isNotEmpty()) {
                // Ids of already uploaded videos, normal and promoted apart
                val stuUpLoadHwIds = mutableListOf<String>()
                val stuUpLoadVVideoHwIds = mutableListOf<String>()
                if (hwContent.isNotEmpty()) {
                    val temp = JsonUtils.parseList(hwContent, HomeworkVideoListModel::class.java)
                    if (mUploadHwContentList.isNotEmpty()) {
                        mUploadHwContentList.clear()
                    }
                    mUploadHwContentList.addAll(temp)
                    // A video with isPromote set counts as uploaded for the vip list, and any
                    // other video for the main list; ids are matched against each item's hwId.
                    for (it in temp) {
                        if (!it.isPromote) {
                            stuUpLoadHwIds.add(it.id)
                        }
                    }
                    for (it in temp) {
                        if (it.isPromote) {
                            stuUpLoadVVideoHwIds.add(it.id)
                        }
                    }
                }

                // A cpId equal to "dlx" selects the parsers that take the id from "number" and the
                // type from "HomeWorkType". Any other value uses the parsers keyed on "id" and
                // "resource_category_id".
                if (cpId == "dlx") {
                    // DLX hw data processing logic
                    val hwData = parseHomeworkItems(hwJson)
                    // Example: uploaded normal ids ["12"] with items whose hwId is "12" and "13"
                    // mark only "12" as UPLOADED. Items with an empty hwId are skipped.
                    if (hwData.isNotEmpty()) {
                        for (it in hwData) {
                            val hwId = it.hwId
                            if (hwId.isNotEmpty()) {
                                if (stuUpLoadHwIds.isNotEmpty() && stuUpLoadHwIds.contains(hwId)) {
                                    it.hwUploadStatus = UPLOADED
                                }
                            }
                        }
                        // Video url items are parsed with the same parser and marked against the
                        // same normal ids. They are then held in hwContentVideos until after the
                        // audio practice items are appended.
                        if (bNVideoUrls.isNotEmpty()) {
                            val bNHwData = parseVipHwItems(bNVideoUrls)
                            hwContentVideos.addAll(bNHwData)
                            for (it in hwContentVideos) {
                                val hwId = it.hwId
                                if (hwId.isNotEmpty()) {
                                    if (stuUpLoadHwIds.isNotEmpty() && stuUpLoadHwIds.contains(hwId)) {
                                        it.hwUploadStatus = UPLOADED
                                    }
                                }
                            }
                        }

                        // The vip section is hidden only when both vip strings are empty.
                        // Otherwise both are parsed, vip videos first, and marked against the
                        // promoted ids.
                        if (bVVideoUrls.isEmpty() && vipHwJson.isEmpty()) {
                            llVip.visibility = View.GONE
                        } else {
                            val vipAllList: MutableList<HaveCourseWareHwModel> = mutableListOf()
                            val hwVipBVData = parseVipHwItems(bVVideoUrls)
                            vipAllList.addAll(hwVipBVData)
                            val vipHwData = parseVipHwItems(vipHwJson)
                            vipAllList.addAll(vipHwData)

                            if (vipAllList.isNotEmpty()) {
                                llVip.visibility = View.VISIBLE
                                for (it in vipAllList) {
                                    val hwId = it.hwId
                                    if (hwId.isNotEmpty()) {
                                        if (stuUpLoadVVideoHwIds.isNotEmpty() && stuUpLoadVVideoHwIds.contains(hwId)) {
                                            it.hwUploadStatus = UPLOADED
                                        }
                                    }
                                }
                            } else {
                                llVip.visibility = View.GONE
                            }
                            hdHwVipAdp.setData(vipAllList)
                        }
                    } else {
                        // Reached when the homework array has no object entries. The vip section
                        // stays hidden and the video url string is not parsed.
                        llVip.visibility = View.GONE
                    }

                    // Replaces the main list; audio practice and video items are appended to it
                    // further down.
                    hdHwCHAdp.setData(hwData)
                } else {
                    // Other hw data processing logic
                    val hwData = parseHwCourseWares(hwJson)
                    // Mirrors the dlx branch step for step, and only the parsers differ. A change
                    // to the marking rules has to be made in both branches.
                    if (hwData.isNotEmpty()) {
                        for (it in hwData) {
                            val hwId = it.hwId
                            if (hwId.isNotEmpty()) {
                                if (stuUpLoadHwIds.isNotEmpty() && stuUpLoadHwIds.contains(hwId)) {
                                    it.hwUploadStatus = UPLOADED
                                }
                            }
                        }
                        if (bNVideoUrls.isNotEmpty()) {
                            val bNHwData = parseHwVideoUrls(bNVideoUrls)
                            hwContentVideos.addAll(bNHwData)
                            for (it in hwContentVideos) {
                                val hwId = it.hwId
                                if (hwId.isNotEmpty()) {
                                    if (stuUpLoadHwIds.isNotEmpty() && stuUpLoadHwIds.contains(hwId)) {
                                        it.hwUploadStatus = UPLOADED
                                    }
                                }
                            }
                        }

                        if (bVVideoUrls.isEmpty() && vipHwJson.isEmpty()) {
                            llVip.visibility = View.GONE
                        } else {
                            val vipAllList: MutableList<HaveCourseWareHwModel> = mutableListOf()
                            val hwVipBVData = parseHwVideoUrls(bVVideoUrls)
                            vipAllList.addAll(hwVipBVData)
                            val vipHwData = parseHwVideoUrls(vipHwJson)
                            vipAllList.addAll(vipHwData)
                            if (vipAllList.isNotEmpty()) {
                                llVip.visibility = View.VISIBLE
                                for (it in vipAllList) {
                                    val hwId = it.hwId
                                    if (hwId.isNotEmpty()) {
                                        if (stuUpLoadVVideoHwIds.isNotEmpty() && stuUpLoadVVideoHwIds.contains(hwId)) {
                                            it.hwUploadStatus = UPLOADED
                                        }
                                    }
                                }
                            } else {
                                llVip.visibility = View.GONE
                            }
                            hdHwVipAdp.setData(vipAllList)
                        }
                    } else {
                        llVip.visibility = View.GONE
                    }

                    hdHwCHAdp.setData(hwData)
                }

            } else {
                // No homework json
                llVip.visibility = View.GONE
                // With an empty string, parseHwCourseWares sets noHomeworkFlag and returns one
                // placeholder item of type -1 with the cur_class_no_hw title, which becomes the
                // main list's only row.
                val hwData = parseHwCourseWares(hwJson)
                hdHwCHAdp.setData(hwData)
            }

            // Audio practice
            val audioPracticeData = data.audioPracticeList
            // Each audio practice entry becomes a type 6 item. hwSubTitle counts the speed entries
            // whose number is above 0: none gives "0", all gives "2", and some gives "1". Example:
            // numbers [2, 0, 1] give 2 of 3, so "1". An empty or missing speed list gives "0" with
            // an empty hwJson.
            if (!audioPracticeData.isNullOrEmpty()) {
                val list: MutableList<HaveCourseWareHwModel> = mutableListOf()
                for (ap in audioPracticeData) {
                    // A missing id becomes 0, so hwId is "0".
                    val temId = ap.id ?: 0
                    val speedList = ap.genlian_list
                    val model = HaveCourseWareHwModel()
                    model.hwType = 6
                    model.hwId = temId.toString()
                    model.hwTitle = ap.name ?: ""
                    if (!speedList.isNullOrEmpty()) {
                        model.hwJson = Gson().toJson(speedList)
                        var isUpLoad = 0
                        for (stu in speedList) {
                            val number = stu.number ?: 0
                            if (number > 0) {
                                isUpLoad++
                            }
                        }
                        model.hwSubTitle = if (isUpLoad == 0) {
                            "0"
                        } else if (isUpLoad == speedList.size) {
                            "2"
                        } else {
                            "1"
                        }
                    } else {
                        model.hwJson = ""
                        model.hwSubTitle = "0"
                    }
                    list.add(model)
                }
                hdHwCHAdp.appendData(list)
            }
            // Final main list order: parsed homework items, then audio practice items, then home
            // video url items.
            if (hwContentVideos.isNotEmpty()) {
                hdHwCHAdp.appendData(hwContentVideos)
            }
            // Vip audio practice
            val vipAudioPracticeData = data.vipAudioPracticeList
            // Same conversion as the audio practice above, but with type 7 and added to the vip
            // adapter, and shows llVip even when it was hidden above.
            if (!vipAudioPracticeData.isNullOrEmpty()) {
                val list: MutableList<HaveCourseWareHwModel> = mutableListOf()
                for (ap in vipAudioPracticeData) {
                    val temId = ap.id ?: 0
                    val speedList = ap.genlian_list
                    val model = HaveCourseWareHwModel()
                    model.hwType = 7
                    model.hwId = temId.toString()
                    model.hwTitle = ap.name ?: ""
                    if (!speedList.isNullOrEmpty()) {
                        model.hwJson = Gson().toJson(speedList)
                        var isUpLoad = 0
                        for (stu in speedList) {
                            val number = stu.number ?: 0
                            if (number > 0) {
                                isUpLoad++
                            }
                        }
                        model.hwSubTitle = if (isUpLoad == 0) {
                            "0"
                        } else if (isUpLoad == speedList.size) {
                            "2"
                        } else {
                            "1"
                        }
                    } else {
                        model.hwJson = ""
                        model.hwSubTitle = "0"
                    }
                    list.add(model)
                }
                hdHwVipAdp.appendData(list)
                llVip.visibility = View.VISIBLE
            }
        }
        // Status 1 gives the submitted display with the teacher section. The video adapter gets
        // true as its second argument here and false in the other branch, whichever list it is
        // given.
        if (workStatus == 1) {
            ivHwStatus.setImageResource(R.drawable.yitijiao_hui)
            ivHwStatus.setColorFilter(ThemeColors.getBorderGray(), PorterDuff.Mode.SRC_ATOP)
            tvHwStatus.text = mContext.getString(R.string.hw_submitted_str)
            tvHwStatus.setTextColor(ThemeColors.getBorderGray())
            llHwVideo.visibility = View.VISIBLE
            llTeacherCommentLayout.visibility = View.VISIBLE
            // The video list here is parsed again from hwContent rather than taken from
            // mUploadHwContentList.
            if (hwContent.isNotEmpty()) {
                val temp = JsonUtils.parseList(hwContent, HomeworkVideoListModel::class.java)
                hdHwVideo.setVideos(temp, true)
            } else {
                hdHwVideo.setVideos(null, true)
            }

            var teacherIcon = ""
            var teacherName = ""
            data.teacherUser?.let {
                teacherIcon = it.headerImage ?: ""
                teacherName = it.name ?: ""
            }
            LoadImageUtils.getInstanceLazy()
                .loadImageSized(mContext, ivTeacherIcon, teacherIcon, ivTeacherIcon.width, R.drawable.zhanwei_yuan_duo)
            tvTeacherName.text = teacherName

            // A teacher time above 0 shows the time, stars and comment text. Otherwise only the
            // no-comments text is shown.
            if (workTeacherTime > 0) {
                tvNoComments.visibility = View.GONE
                tvTCTime.visibility = View.VISIBLE
                llHwStar.visibility = View.VISIBLE
                tvTCC.visibility = View.VISIBLE
                tvTCTime.text = CommonUtils.formatMillis("yyyy-MM-dd HH:mm", workTeacherTime * 1000)
                // The score is clamped to 0..5 and the rest is filled with empty stars: 7 gives 5
                // filled and 0 empty, 3 gives 3 and 2, and -1 or a missing score gives 0 and 5.
                val teacherScore = hwWork?.teacherScore ?: 0
                val score = if (teacherScore <= 0) {
                    0
                } else if (teacherScore <= 5) {
                    teacherScore
                } else {
                    5
                }
                val nullStar = 5 - score
                // Refresh star display
                setStarRating(llHwStar, score, nullStar)
                tvTCC.text = workTeacherComment
            } else {
                tvHwAward.visibility = View.GONE
                tvNoComments.visibility = View.VISIBLE
                tvTCTime.visibility = View.GONE
                llHwStar.visibility = View.GONE
            }
        } else {
            // Status 2 keeps the submitted icon but tints it with the accent color and shows the
            // re-upload text. Any other value shows the task icon.
            if (workStatus == 2) {
                ivHwStatus.setImageResource(R.drawable.yitijiao_hui)
                ivHwStatus.setColorFilter(ThemeColors.getAccentColor(), PorterDuff.Mode.SRC_ATOP)
                tvHwStatus.text = mContext.getString(R.string.hw_re_upload_str)
            } else {
                ivHwStatus.setImageResource(R.drawable.task)
                ivHwStatus.setColorFilter(ThemeColors.getAccentColor(), PorterDuff.Mode.SRC_ATOP)
                tvHwStatus.text = mContext.getString(R.string.hw_no_doing_str)
            }
            tvHwStatus.setTextColor(ThemeColors.getAccentColor())
            // Before submission the video section is shown only when the server returned uploaded
            // content, and the teacher section stays hidden.
            if (hwContent.isNotEmpty()) {
                llHwVideo.visibility = View.VISIBLE
                val temp = JsonUtils.parseList(hwContent, HomeworkVideoListModel::class.java)
                hdHwVideo.setVideos(temp, false)
            } else {
                llHwVideo.visibility = View.GONE
                hdHwVideo.setVideos(null, false)
            }
            llTeacherCommentLayout.visibility = View.GONE
        }

        // Update submit button
        updateSubmitButtonState()
    }

    /**
     * Sends the text from the completion reply to the account that reply names, through
     * MsgGroupManager. Nothing is sent when data is null or when content or account is empty.
     * isSendingMessage is set before the send call and cleared as soon as that call returns.
     */
    private fun sendCompletionMessage(data: SubmitHomeworkCompleteModel.DataBean?) {
        data?.let {
            val content = it.content ?: ""
            val toAccount = it.to_Account ?: ""
            if (toAccount.isEmpty() || content.isEmpty()) return
            if (isSendingMessage) return
            isSendingMessage = true
            // Send the homework complete message to the returned account
            MsgGroupManager.getLazyInstance().sendMessage(it.type, content, toAccount, 1)
            isSendingMessage = false
        }
    }

    // ==================== Rhythm Score Loading ====================

    private fun loadRhythmRecord(isLoadingHwInfo: Boolean) {
        // Loads the student's rhythm scores for this homework, then goes on according to the flag.
        // True only merges the scores into the attachments already bound; false goes on to reload
        // the whole homework info. On failure the false case still reloads the info, while the
        // true case only dismisses the spinner. A non-zero code or null data leaves rhythmScores
        // as it was.
        dataLoading.show()
        // Sends UserId here, where loadHomeworkInfo sends StudentsId; both are set from studentId.
        val params = linkedMapOf(
            "UserId" to studentId,
            "HomeWorkId" to homeworkId
        )
        ServiceApi.getHomeworkRhythmRecord(
            params,
            { result ->
                dataLoading.dismiss()
                if (result.code == 0) {
                    val data = result.data
                    if (data != null) {
                        rhythmScores = data.scoreData
                    }
                }
                if (isLoadingHwInfo) {
                    applyRhythmScores()
                } else {
                    loadHomeworkInfo()
                }
            },
            { _, _ ->
                dataLoading.dismiss()
                if (!isLoadingHwInfo) {
                    loadHomeworkInfo()
                }
            }
        )
    }

    // ==================== Helper Methods ====================

    private fun updateSubmitButtonState() {
        // The text set here decides what a tap on btnSubmit does. onClick acts only when the text
        // equals btn_submit_hw (pick a video), or btn_confirm_submit or hw_tip9 (confirm completion).
        // Status 1 locks the button as submitted. A package course enables it only when homework
        // exists and at least one video is listed. Without a package it is always enabled, and it
        // offers to pick a video while the list is empty.
        when (stuSubmitStatus) {
            // Submitted: the bar and its text are both disabled. Without a package the video
            // status text becomes the disabled hw_committed label; with a package it is hidden.
            1 -> {
                btnSubmit.visibility = View.VISIBLE
                btnSubmit.isEnabled = false
                tvSubmit.isEnabled = false
                if (packId.isNotEmpty()) {
                    tvHwVideoStatus.visibility = View.GONE
                } else {
                    tvHwVideoStatus.visibility = View.VISIBLE
                    tvHwVideoStatus.text = getString(R.string.hw_committed)
                    tvHwVideoStatus.isEnabled = false
                }
                ivSubmitted.visibility = View.VISIBLE
                tvSubmit.text = mContext.getString(R.string.hw_submitted_str)
            }
            else -> {
                ivSubmitted.visibility = View.GONE
                // Counts the rows currently in the video adapter, so callers must bind the video
                // list before calling this method.
                val sz = hdHwVideo.itemCount
                // In package mode the bar always reads hw_tip9. It is enabled only when homework
                // is present and at least one video is listed: noHomeworkFlag false with 2 videos
                // enables it, and 0 videos disables it.
                if (packId.isNotEmpty()) {
                    btnSubmit.visibility = View.VISIBLE
                    tvHwVideoStatus.visibility = View.GONE
                    tvSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, submitTextSizeSmall)
                    tvSubmit.text = getString(R.string.hw_tip9)
                    if (noHomeworkFlag) {
                        btnSubmit.isEnabled = false
                        tvSubmit.isEnabled = false
                    } else {
                        if (sz > 0) {
                            btnSubmit.isEnabled = true
                            tvSubmit.isEnabled = true
                        } else {
                            btnSubmit.isEnabled = false
                            tvSubmit.isEnabled = false
                        }
                    }
                } else {
                    // Without a package the bar stays enabled. With 0 videos it shows
                    // btn_submit_hw in the large size, which opens the picker; with 1 or more it
                    // shows hw_tip9, which confirms completion.
                    btnSubmit.isEnabled = true
                    tvSubmit.isEnabled = true
                    tvHwVideoStatus.visibility = View.VISIBLE
                    tvHwVideoStatus.text = getString(R.string.hw_re_upload)
                    tvHwVideoStatus.isEnabled = true
                    if (sz > 0) {
                        btnSubmit.visibility = View.VISIBLE
                        tvSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, submitTextSizeSmall)
                        tvSubmit.text = getString(R.string.hw_tip9)
                    } else {
                        btnSubmit.visibility = View.VISIBLE
                        tvSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, submitTextSizeLarge)
                        tvSubmit.text = mContext.getString(R.string.btn_submit_hw)
                    }
                }
            }
        }
    }

    /**
     * Parses the homework json used when cpId is "dlx". Each object entry becomes an item: the id
     * comes from "number", the audio url from "hw_json", and is_vip or is_unlock default to 0 when
     * absent. Entries that are not objects are skipped. Malformed json throws JSONException from
     * the JSONArray constructor, and this method does not catch it. An empty string instead sets
     * noHomeworkFlag and returns one placeholder item.
     */
    private fun parseHomeworkItems(hwJson: String): MutableList<HaveCourseWareHwModel> {
        val result: MutableList<HaveCourseWareHwModel> = mutableListOf()
        if (hwJson.isNotEmpty()) {
            noHomeworkFlag = false
            val jsonArray = JSONArray(hwJson)
            val len = jsonArray.length()
            if (len > 0) {
                for (i in 0 until len) {
                    val itemJson = jsonArray.optJSONObject(i)
                    if (itemJson != null) {
                        val hwJsonUrl = itemJson.optString("json_url")
                        val hwName = itemJson.optString("name")
                        val hwCoverUrl = itemJson.optString("res_url")
                        val hwId = itemJson.optString("number")
                        val hwAudioUrl = itemJson.optString("hw_json")
                        val isVip = itemJson.optInt("is_vip")
                        val isUnlock = itemJson.optInt("is_unlock")

                        val hwType: Int
                        // A "json_url" of exactly "video" gives type 4 whatever the other fields
                        // hold. Otherwise "HomeWorkType" maps "0" and "1" to 1, "2" to 3, "3" to 2
                        // and "4" to 0. A missing key reads as "" and, like any other value, gives
                        // -2.
                        if (hwJsonUrl == "video") {
                            hwType = 4
                        } else {
                            when (itemJson.optString("HomeWorkType")) {
                                "0" -> hwType = 1
                                "1" -> hwType = 1
                                "2" -> hwType = 3
                                "3" -> hwType = 2
                                "4" -> hwType = 0
                                else -> hwType = -2
                            }
                        }
                        // submitTime, stuSubmitStatus, teacherTime and cpId come from the fields
                        // that bindHomeworkInfo sets just before parsing.
                        result.add(HaveCourseWareHwModel(
                            hwType,
                            hwId,
                            hwName,
                            "",
                            hwJsonUrl,
                            hwCoverUrl,
                            "",
                            submitTime,
                            cpId,
                            hwAudioUrl,
                            stuSubmitStatus,
                            teacherTime,
                            isVip,
                            isUnlock
                        ))
                    }
                }
            }
        } else {
            // No homework for this class
            noHomeworkFlag = true
            val nohwTile = getString(R.string.cur_class_no_hw)
            // Placeholder with type -1 and the no-homework title, built with the shorter
            // constructor and a submit time of 0.
            result.add(HaveCourseWareHwModel(
                -1,
                "",
                nohwTile,
                "",
                "",
                "",
                "",
                0L
            ))
        }
        return result
    }

    /**
     * Parses the homework json for any cpId other than "dlx", and also runs when the json is
     * empty. Items take their id from "id" and carry an empty audio url. Like parseHomeworkItems,
     * it sets noHomeworkFlag and returns a single type -1 placeholder for empty input.
     */
    private fun parseHwCourseWares(v: String): MutableList<HaveCourseWareHwModel> {
        val result: MutableList<HaveCourseWareHwModel> = mutableListOf()
        if (v.isNotEmpty()) {
            noHomeworkFlag = false
            val jsonArray = JSONArray(v)
            val len = jsonArray.length()
            if (len > 0) {
                for (i in 0 until len) {
                    val itemJson = jsonArray.optJSONObject(i)
                    if (itemJson != null) {
                        val hwJsonUrl = itemJson.optString("json_url")
                        val hwName = itemJson.optString("name")
                        val hwCoverUrl = itemJson.optString("res_url")
                        val hwId = itemJson.optString("id")
                        val rhCourseId = itemJson.optString("resource_category_id")
                        val isVip = itemJson.optInt("is_vip")
                        val isUnlock = itemJson.optInt("is_unlock")

                        val hwType: Int
                        // Type mapping: a "json_url" equal to "video" gives 4. Otherwise
                        // "resource_category_id" "1" gives 5, "2" gives 0, and anything else, a
                        // missing key included, gives -2.
                        if (hwJsonUrl == "video") {
                            hwType = 4
                        } else {
                            when (rhCourseId) {
                                "1" -> hwType = 5
                                "2" -> hwType = 0
                                else -> hwType = -2
                            }
                        }
                        result.add(HaveCourseWareHwModel(
                            hwType,
                            hwId,
                            hwName,
                            "",
                            hwJsonUrl,
                            hwCoverUrl,
                            "",
                            submitTime,
                            cpId,
                            "",
                            stuSubmitStatus,
                            teacherTime,
                            isVip,
                            isUnlock
                        ))
                    }
                }
            }
        } else {
            noHomeworkFlag = true
            val nohwTile = getString(R.string.cur_class_no_hw)
            result.add(HaveCourseWareHwModel(
                -1,
                "",
                nohwTile,
                "",
                "",
                "",
                "",
                0L
            ))
        }
        return result
    }

    /**
     * Same field and type mapping as parseHwCourseWares, used for the video url and vip strings.
     * Empty input returns an empty list without touching noHomeworkFlag, so these strings add no
     * placeholder and do not change the submit bar state.
     */
    private fun parseHwVideoUrls(v: String): List<HaveCourseWareHwModel> {
        val result: MutableList<HaveCourseWareHwModel> = mutableListOf()
        if (v.isNotEmpty()) {
            val jsonArray = JSONArray(v)
            val len = jsonArray.length()
            if (len > 0) {
                for (i in 0 until len) {
                    val itemJson = jsonArray.optJSONObject(i)
                    if (itemJson != null) {
                        val hwJsonUrl = itemJson.optString("json_url")
                        val hwName = itemJson.optString("name")
                        val hwCoverUrl = itemJson.optString("res_url")
                        val hwId = itemJson.optString("id")
                        val rhCourseId = itemJson.optString("resource_category_id")
                        val isVip = itemJson.optInt("is_vip")
                        val isUnlock = itemJson.optInt("is_unlock")

                        val hwType: Int
                        if (hwJsonUrl == "video") {
                            hwType = 4
                        } else {
                            when (rhCourseId) {
                                "1" -> hwType = 5
                                "2" -> hwType = 0
                                else -> hwType = -2
                            }
                        }
                        result.add(HaveCourseWareHwModel(
                            hwType,
                            hwId,
                            hwName,
                            "",
                            hwJsonUrl,
                            hwCoverUrl,
                            "",
                            submitTime,
                            cpId,
                            "",
                            stuSubmitStatus,
                            teacherTime,
                            isVip,
                            isUnlock
                        ))
                    }
                }
            }
        }
        return result
    }

    /**
     * Same field and type mapping as parseHomeworkItems, used for the dlx video url and vip
     * strings. Empty input returns an empty list and leaves noHomeworkFlag as it is.
     */
    private fun parseVipHwItems(hwJson: String): List<HaveCourseWareHwModel> {
        val result: MutableList<HaveCourseWareHwModel> = mutableListOf()
        if (hwJson.isNotEmpty()) {
            val jsonArray = JSONArray(hwJson)
            val len = jsonArray.length()
            if (len > 0) {
                for (i in 0 until len) {
                    val itemJson = jsonArray.optJSONObject(i)
                    if (itemJson != null) {
                        val hwJsonUrl = itemJson.optString("json_url")
                        val hwName = itemJson.optString("name")
                        val hwCoverUrl = itemJson.optString("res_url")
                        val hwId = itemJson.optString("number")
                        val hwAudioUrl = itemJson.optString("hw_json")
                        val isVip = itemJson.optInt("is_vip")
                        val isUnlock = itemJson.optInt("is_unlock")

                        val hwType: Int
                        if (hwJsonUrl == "video") {
                            hwType = 4
                        } else {
                            when (itemJson.optString("HomeWorkType")) {
                                "0" -> hwType = 1
                                "1" -> hwType = 1
                                "2" -> hwType = 3
                                "3" -> hwType = 2
                                "4" -> hwType = 0
                                else -> hwType = -2
                            }
                        }
                        result.add(HaveCourseWareHwModel(
                            hwType,
                            hwId,
                            hwName,
                            "",
                            hwJsonUrl,
                            hwCoverUrl,
                            "",
                            submitTime,
                            cpId,
                            hwAudioUrl,
                            stuSubmitStatus,
                            teacherTime,
                            isVip,
                            isUnlock
                        ))
                    }
                }
            }
        }
        return result
    }

    /**
     * Reapplies the latest scores to the attachments already on screen and refreshes the affix
     * adapter. It returns without touching the adapter when either list is null or empty, so in
     * that case attachments keep their earlier scores.
     */
    private fun applyRhythmScores() {
        if (cloudDataList.isNullOrEmpty() || rhythmScores.isNullOrEmpty()) return
        val scoreData = rhythmScores!!
        val idxList = mutableListOf<String>()
        for (it in scoreData) {
            idxList.add(it.musicId ?: "")
        }
        for (legacy in cloudDataList!!) {
            val musicId = legacy.url ?: ""
            if (musicId.isNotEmpty() && idxList.contains(musicId)) {
                val pos = idxList.indexOf(musicId)
                legacy.score = rhythmScores!![pos].score ?: -1
            }
        }
        adpHwAffix.setDataList(cloudDataList!!)
    }

    /**
     * Call after any change to mUploadHwContentList. It shows the video section only when the list
     * has entries, rebinds the adapter to the list itself, and then recomputes the submit bar,
     * which reads the new row count.
     */
    private fun clearUploadAndRefresh() {
        if (mUploadHwContentList.isEmpty()) {
            llHwVideo.visibility = View.GONE
        } else {
            llHwVideo.visibility = View.VISIBLE
        }
        hdHwVideo.setVideos(mUploadHwContentList, false)
        updateSubmitButtonState()
    }

    // ==================== Action Methods ====================

    private fun submitHomeworkData() {
        // A call made while an upload is running is dropped, not queued, so the list state at that
        // moment is not sent by this call.
        if (isUploading) return
        isUploading = true
        dataLoading.show()
        // Posts a plain string event on the default bus before the request starts, whatever the
        // request's result.
        EventBus.getDefault().post("EB_HwUploadCompleteFinish")
        // IsBuChuan is "1" when the homework was already submitted (status 1), and "0" otherwise.
        val params = linkedMapOf(
            "ClassId" to classId,
            "HomeworkId" to homeworkId,
            "StudentsId" to studentId,
            "SubmitContent" to Gson().toJson(mUploadHwContentList),
            "IsBuChuan" to if (stuSubmitStatus == 1) "1" else "0"
        )
        HomeworkApi.uploadStudentHomework(
            params,
            { result ->
                dataLoading.dismiss()
                isUploading = false
                // Code 0 leaves the screen open and does nothing more. Any other code, like a
                // network error, shows the message and closes the screen.
                if (result.code != 0) {
                    ToastUtils.showBlackToast(result.message)
                    finish()
                }
            },
            { _, errorMsg ->
                dataLoading.dismiss()
                ToastUtils.showBlackToast(errorMsg)
                isUploading = false
                finish()
            }
        )
    }

    /**
     * Asks the server to mark the homework complete. On success it reloads the scores and the
     * homework info through loadRhythmRecord(false), sends the returned message, and shows a
     * confirmation dialog. On failure only a toast is shown.
     */
    private fun submitHomeworkComplete() {
        if (isCompleting) return
        isCompleting = true
        dataLoading.show()
        val params = linkedMapOf(
            "ClassId" to classId,
            "HomeworkId" to homeworkId,
            "StudentsId" to studentId
        )
        HomeworkApi.confirmHomeworkUpload(
            params,
            { result ->
                dataLoading.dismiss()
                isCompleting = false
                if (result.code == 0) {
                    loadRhythmRecord(false)
                    sendCompletionMessage(result.data)
                    showUploadCompleteDialog()
                } else {
                    ToastUtils.showBlackToast(result.message)
                }
            },
            { _, errorMsg ->
                dataLoading.dismiss()
                isCompleting = false
                ToastUtils.showBlackToast(errorMsg)
            }
        )
    }

    /**
     * A single-option dialog with no click listener set here; it only tells the user the upload is
     * complete.
     */
    private fun showUploadCompleteDialog() {
        val dialog = OptionDialog(mContext)
        dialog.setOptions(
            arrayListOf(mContext.getString(R.string.base_sure)),
            arrayListOf(0)
        )
        dialog.setContent(mContext.getString(R.string.hw_upload_complete))
        dialog.show()
    }

    /**
     * The tapped option is matched by its text against the same resource strings, so the cancel
     * option matches neither and does nothing. A chosen file comes back through the VideoPicker
     * callback to handleSelectedVideo.
     */
    private fun showSelectVideoDialog() {
        OptionPopup(mContext)
            .addTitle(getString(R.string.select_video_title))
            .addOptions(arrayListOf(
                getString(R.string.upload_video_camera),
                getString(R.string.upload_video_album)
            ))
            .addSecondaryOptions(arrayListOf(getString(R.string.cancel)))
            .setOptionClickListener(object : OptionPopup.OptionClickListener {
                override fun onOptionSelected(view: View, optionText: String, popup: OptionPopup) {
                    if (optionText == getString(R.string.upload_video_camera)) {
                        uploadVideoManager.openCamera()
                    } else if (optionText == getString(R.string.upload_video_album)) {
                        uploadVideoManager.openAlbum()
                    }
                }
            }).show()
    }

    /**
     * Deletes the video at position from mUploadHwContentList, taking the adapter row index to be
     * the list index. In package mode, the matching main or vip row, chosen by isPromote, has its
     * upload status cleared to "". The shortened list is then shown and uploaded.
     */
    private fun showDeleteVideoDialog(position: Int, module: HomeworkVideoListModel) {
        val dialog = OptionDialog(mContext)
        dialog.setContent(getString(R.string.hw_delete_confirm))
        dialog.setOptions(
            arrayListOf(getString(R.string.cancel), getString(R.string.delete)),
            arrayListOf(1, 0)
        )
        dialog.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(view: View, optionText: String, dialog: OptionDialog) {
                if (optionText == getString(R.string.delete)) {
                    // Guards removeAt, which would throw for a position past the end of the list.
                    if (mUploadHwContentList.isNotEmpty() && position < mUploadHwContentList.size) {
                        mUploadHwContentList.removeAt(position)
                        if (packId.isNotEmpty()) {
                            if (module.isPromote) {
                                // A result of -1 skips the status update.
                                val pos = hdHwVipAdp.indexOfHwId(module.id)
                                if (pos != -1) {
                                    hdHwVipAdp.updateUploadStatus(pos, "")
                                }
                            } else {
                                val pos = hdHwCHAdp.indexOfHwId(module.id)
                                if (pos != -1) {
                                    hdHwCHAdp.updateUploadStatus(pos, "")
                                }
                            }
                        }
                        clearUploadAndRefresh()
                        submitHomeworkData()
                        ToastUtils.showBlackToast(getString(R.string.delete_success))
                    }
                }
            }
        })
        dialog.show()
    }

    /**
     * Builds a share link from the configured homework page and opens the share dialog. The query
     * starts with "?" unless the base already holds one, in which case it continues with "&": a
     * base of "page" gives "page?videoUrl=...", and "page?a=1" gives "page?a=1&videoUrl=...".
     * Every value is passed through Uri.encode. An empty base shows nothing.
     */
    private fun shareVideoProxy(model: HomeworkVideoListModel) {
        val userInfoUtil = UserInfoUtil.getInstanceLazy()
        val userName = userInfoUtil.userName
        var shareUrl = ApiEndpoints.getInstance().buildUrl(userInfoUtil.webHomeworkUrl)
        if (shareUrl.isNotEmpty()) {
            shareUrl = if (shareUrl.contains("?")) {
                "$shareUrl&videoUrl=${Uri.encode(model.videoUrl)}&playUser=${Uri.encode(userName)}&mechNickName=${Uri.encode(mechanismNickName)}&courseName=${Uri.encode(packName)}&title=${Uri.encode(courseTitle)}"
            } else {
                "$shareUrl?videoUrl=${Uri.encode(model.videoUrl)}&playUser=${Uri.encode(userName)}&mechNickName=${Uri.encode(mechanismNickName)}&courseName=${Uri.encode(packName)}&title=${Uri.encode(courseTitle)}"
            }
            val title = model.title
            val desc = userName + getString(R.string.hw_help_video)
            val imgUrl = model.coverUrl
            val shareDialog = ShareDialog(mContext)
            // The link is handed to the listener inside a Ref.ObjectRef rather than as a plain
            // String.
            val shareUrlRef = Ref.ObjectRef<String>()
            shareUrlRef.element = shareUrl
            shareDialog.setShareListener(HelpHomeworkShareListener(shareDialog, title, desc, shareUrlRef, imgUrl))
            shareDialog.show()
        }
    }

    /**
     * Only paths ending in ".mp4" are accepted, compared in lower case, so "A.MP4" passes. An
     * empty path or a wrong suffix returns before any duration check. An exception while reading
     * metadata is caught, and the duration is then treated as 0, so the video is rejected as too
     * short.
     */
    private fun handleSelectedVideo(videoPath: String, videoUri: Uri) {
        try {
            if (TextUtils.isEmpty(videoPath)) {
                ToastUtils.showBlackToast(getString(R.string.hw_tip6) + "  videoUri:" + videoUri)
                return
            }
            val suffixName = videoPath.lowercase(Locale.getDefault())
            if (!suffixName.endsWith(".mp4")) {
                ToastUtils.showBlackToast(getString(R.string.hw_tip7))
                return
            }
            DebugLog.info("当前视频地址:$videoPath")
            val mmr = MediaMetadataRetriever()
            try {
                mmr.setDataSource(videoPath)
                val durationNum = CommonUtils.parseLongSafe(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
                videoDurationMs = durationNum
            } finally {
                mmr.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            videoDurationMs = 0L
        }

        DebugLog.info("当前视频时长:$videoDurationMs")
        // Routing by duration, with the same extras passed to both routed screens. 95000 ms is at
        // least 80000 and opens CommonVideoCupAct, 30000 ms opens VideoEditInfoAct, and 5000 ms
        // shows the too-short toast.
        if (videoDurationMs >= cupVideoThresholdSec * 1000) {
            ARouter.getInstance().build("/homework/CommonVideoCupAct")
                .withString("PackId", packId)
                .withInt("ItemAtPosition", itemPosition)
                .withBoolean("ItemIsVip", itemIsVip)
                .withString("ItemId", itemId)
                .withString("VideoPath", videoPath)
                .withString("HwTitle", hwTitle)
                .navigation()
        } else if (videoDurationMs < videoMinSec * 1000) {
            // The minimum is shown in seconds, between two resource strings.
            val message = getString(R.string.basetxt_video_r_than3124) + videoMinSec + getString(R.string.basetxt_second_again3325)
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
        } else {
            ARouter.getInstance().build("/homework/VideoEditInfoAct")
                .withString("PackId", packId)
                .withInt("ItemAtPosition", itemPosition)
                .withBoolean("ItemIsVip", itemIsVip)
                .withString("ItemId", itemId)
                .withString("VideoPath", videoPath)
                .withString("HwTitle", hwTitle)
                .navigation()
        }
    }

    /**
     * Rebuilds the row from scratch: count filled stars, then nullCount empty ones, each 28 scaled
     * units square with 2 units of margin on both sides. The only caller passes a score and 5
     * minus that score, so the row holds five stars.
     */
    private fun setStarRating(llStars: BaseLinearLayout, count: Int, nullCount: Int) {
        val UiHelper = ParamsUtil.getInstance()
        if (llStars.childCount > 0) {
            llStars.removeAllViews()
        }
        repeat(count) {
            val ivStar = AppCompatImageView(mContext)
            UiHelper.setParamsMargins(UiHelper.linearType(), ivStar, UiHelper.scaleSize(28f).toInt(), UiHelper.scaleSize(28f).toInt(), UiHelper.scaleSize(2f).toInt(), UiHelper.noMargin(), UiHelper.scaleSize(2f).toInt(), UiHelper.noMargin())
            ivStar.setImageResource(R.drawable.xing_xuanzhong)
            llStars.addView(ivStar)
        }
        repeat(nullCount) {
            val ivStar = AppCompatImageView(mContext)
            UiHelper.setParamsMargins(UiHelper.linearType(), ivStar, UiHelper.scaleSize(28f).toInt(), UiHelper.scaleSize(28f).toInt(), UiHelper.scaleSize(2f).toInt(), UiHelper.noMargin(), UiHelper.scaleSize(2f).toInt(), UiHelper.noMargin())
            ivStar.setImageResource(R.drawable.xing_weixuan)
            llStars.addView(ivStar)
        }
    }

    companion object {
        /**
         * Status text written to matching rows on bind and for incoming videos; deleting a video
         * writes "" to clear it.
         */
        private const val UPLOADED = "Uploaded"
    }

    // ==================== UI Setup ====================

    override fun getContentView(): View {
        // Builds the whole screen in code, which is why getLayoutId returns 0: a relative root
        // with the title bar, a divider, the bottom submit bar, and a NestedScrollView between
        // them holding the sections. Every lateinit view is assigned here or in the create
        // helpers, so this must run before initData and bindHomeworkInfo touch them. One rule map
        // is filled before each relative placement and handed to ParamsUtil and the helpers; keys
        // are overwritten, and none are removed in this code.
        val UiHelper = ParamsUtil.getInstance()
        val u = CreateViewUtil.getLazyInstance()
        val map: HashMap<Int, Int> = HashMap()

        val contentLayout = RelativeLayout(mContext)
        contentLayout.setBackgroundColor(ThemeColors.getLightGray())

        val bg = View(mContext)
        // Ids come from hashCode so that the BELOW and ABOVE rules can refer to these views.
        bg.id = bg.hashCode()
        UiHelper.setParams(UiHelper.relativeType(), bg, UiHelper.matchParent(), AppConfig.screenHeight, UiHelper.noMargin(), UiHelper.noMargin())
        bg.setBackgroundColor(ThemeColors.getNearWhite())
        contentLayout.addView(bg)

        val topLayout = RelativeLayout(mContext)
        topLayout.id = topLayout.hashCode()
        map[RelativeLayout.BELOW] = bg.id
        UiHelper.setRelativeParams(topLayout, UiHelper.matchParent(), UiHelper.scaleHeight(88f), map)
        topLayout.setBackgroundColor(ThemeColors.getNearWhite())
        contentLayout.addView(topLayout)

        ivBack = AppCompatImageView(mContext)
        ivBack.id = ivBack.hashCode()
        ivBack.scaleType = ImageView.ScaleType.FIT_CENTER
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        UiHelper.setRelativeParamsMargins(ivBack, UiHelper.scaleHeight(56f), UiHelper.scaleHeight(56f), UiHelper.scaleWidth(30f), UiHelper.noMargin(), UiHelper.noMargin(), UiHelper.noMargin(), map)
        topLayout.addView(ivBack)
        ivBack.setImageResource(R.drawable.fanhui_c)

        tvTitle = u.createAppTextView(mContext, ThemeColors.getCharcoal(), UiHelper.scaleTextSize(28f), TextUtils.TruncateAt.END)
        tvTitle.id = tvTitle.hashCode()
        map[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        UiHelper.setRelativeParamsMargins(tvTitle, UiHelper.wrapContent(), UiHelper.wrapContent(), UiHelper.scaleWidth(90f), UiHelper.scaleHeight(6f), UiHelper.scaleWidth(90f), UiHelper.noMargin(), map)
        topLayout.addView(tvTitle)

        ivRefresh = AppCompatImageView(mContext)
        ivRefresh.id = ivRefresh.hashCode()
        ivRefresh.scaleType = ImageView.ScaleType.FIT_CENTER
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        map[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        UiHelper.setRelativeParamsMargins(ivRefresh, UiHelper.scaleHeight(40f), UiHelper.scaleHeight(40f), UiHelper.noMargin(), UiHelper.noMargin(), UiHelper.scaleWidth(30f), UiHelper.noMargin(), map)
        topLayout.addView(ivRefresh)
        ivRefresh.setImageResource(R.drawable.shuaxin_hw)

        val topDivider = View(mContext)
        topDivider.id = topDivider.hashCode()
        map[RelativeLayout.BELOW] = topLayout.id
        UiHelper.setRelativeParams(topDivider, UiHelper.matchParent(), UiHelper.scaleHeight(1f), map)
        topDivider.setBackgroundColor(ThemeColors.getPaleGray())
        contentLayout.addView(topDivider)

        btnSubmit = LinearLayout(mContext)
        btnSubmit.id = btnSubmit.hashCode()
        map[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        UiHelper.setRelativeParams(btnSubmit, UiHelper.matchParent(), UiHelper.scaleHeight(98f), map)
        btnSubmit.orientation = LinearLayout.HORIZONTAL
        btnSubmit.gravity = Gravity.CENTER
        btnSubmit.background = CommonUtils.createSelectorDrawable(
            android.R.attr.state_enabled,
            0xFFEEEEEE.toInt(),
            ThemeColors.getThemeColor(),
            0f
        )
        contentLayout.addView(btnSubmit)

        ivSubmitted = AppCompatImageView(mContext)
        ivSubmitted.id = ivSubmitted.hashCode()
        val imgHeight = UiHelper.scaleHeight(30f)
        // The width keeps a 36:30 ratio to the height; for example, 30 px tall gives 36 px wide.
        val imgWidth = (imgHeight * 36f / 30f).toInt()
        UiHelper.setParamsMargins(UiHelper.linearType(), ivSubmitted, imgWidth, imgHeight, UiHelper.noMargin(), UiHelper.noMargin(), UiHelper.scaleWidth(10f), UiHelper.noMargin())
        ivSubmitted.scaleType = ImageView.ScaleType.FIT_CENTER
        ivSubmitted.setImageResource(R.drawable.yitijiao)
        btnSubmit.addView(ivSubmitted)

        // Stored for updateSubmitButtonState, which switches between the two sizes.
        submitTextSizeLarge = UiHelper.scaleTextSize(34f)
        submitTextSizeSmall = UiHelper.scaleTextSize(30f)
        tvSubmit = u.createAppTextView(mContext, Color.WHITE, submitTextSizeLarge, TextUtils.TruncateAt.END)
        tvSubmit.id = tvSubmit.hashCode()
        UiHelper.setParams(UiHelper.linearType(), tvSubmit, UiHelper.wrapContent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin())
        // The text color follows the enabled state, so disabling tvSubmit in
        // updateSubmitButtonState also changes its color.
        tvSubmit.setTextColor(
            CommonUtils.createTextColorList(android.R.attr.state_enabled, ThemeColors.getMidGray(), Color.WHITE)
        )
        btnSubmit.addView(tvSubmit)

        val scrollView = NestedScrollView(mContext)
        map[RelativeLayout.BELOW] = topDivider.id
        // The scroll view fills the space between the top divider and the submit bar.
        map[RelativeLayout.ABOVE] = btnSubmit.id
        UiHelper.setRelativeParams(scrollView, UiHelper.matchParent(), UiHelper.matchParent(), map)
        scrollView.setBackgroundColor(ThemeColors.getLightGray())
        contentLayout.addView(scrollView)

        val itemLayout = BaseLinearLayout(mContext)
        itemLayout.orientation = LinearLayout.VERTICAL
        UiHelper.setParams(UiHelper.frameType(), itemLayout, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin())
        itemLayout.isFocusable = true
        itemLayout.isFocusableInTouchMode = true
        scrollView.addView(itemLayout)

        // Draws a light gray gap, 20 scaled units tall, between each pair of sections; setSize is
        // given -1 for the width.
        itemLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val midDivider = GradientDrawable()
        midDivider.setColor(ThemeColors.getLightGray())
        midDivider.setSize(-1, UiHelper.scaleHeight(20f).toInt())
        itemLayout.dividerDrawable = midDivider

        // course header view
        createMainContent(itemLayout, UiHelper, u, map)
        // homework video view
        createHwVideo(itemLayout, UiHelper, u, map)
        // homework audio view
        createHwAudio(itemLayout, UiHelper, u)

        return contentLayout
    }

    /**
     * Builds the course card: title, course name, time and status, study content, homework content
     * lists, attachments and the vip list. Children of clCourseType are placed by fixed top
     * margins of 40, 97, 148, 214 and 257 scaled units rather than by relative rules, so a change
     * in one text height can call for new margins below it.
     */
    private fun createMainContent(parent: LinearLayout, UiHelper: ParamsUtil, u: CreateViewUtil, map: HashMap<Int, Int>) {
        val hMarg = UiHelper.scaleHeight(40f).toInt()

        // Course type view
        val llCourseType = LinearLayout(mContext)
        llCourseType.orientation = LinearLayout.VERTICAL
        UiHelper.setParams(UiHelper.linearType(), llCourseType, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin())
        llCourseType.setBackgroundColor(Color.WHITE)
        // Both the absolute and the relative bottom padding are set to the same 40 scaled units.
        llCourseType.setPadding(0, 0, 0, hMarg)
        llCourseType.setPaddingRelative(0, 0, 0, hMarg)
        parent.addView(llCourseType)

        val clCourseType = RelativeLayout(mContext)
        UiHelper.setParams(UiHelper.linearType(), clCourseType, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin())
        llCourseType.addView(clCourseType)

        // Course type view
        tvCourseType = u.createAppTextView(mContext, ThemeColors.getCharcoal(), UiHelper.scaleTextSize(34f), TextUtils.TruncateAt.END)
        tvCourseType.id = tvCourseType.hashCode()
        UiHelper.setParamsMargins(UiHelper.relativeType(), tvCourseType, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.scaleWidth(30f), UiHelper.scaleHeight(40f), UiHelper.scaleWidth(30f), UiHelper.noMargin())
        clCourseType.addView(tvCourseType)

        // Course name view
        tvCourseName = u.createAppTextView(mContext, ThemeColors.getMidGray(), UiHelper.scaleTextSize(28f), TextUtils.TruncateAt.END)
        tvCourseName.id = tvCourseName.hashCode()
        UiHelper.setParamsMargins(UiHelper.relativeType(), tvCourseName, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.scaleWidth(30f), UiHelper.scaleHeight(97f), UiHelper.scaleWidth(30f), UiHelper.noMargin())
        clCourseType.addView(tvCourseName)

        // Homework time and status view
        val llHwStatus = LinearLayout(mContext)
        llHwStatus.orientation = LinearLayout.HORIZONTAL
        llHwStatus.gravity = Gravity.CENTER_VERTICAL
        UiHelper.setParams(UiHelper.relativeType(), llHwStatus, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.scaleWidth(30f), UiHelper.scaleHeight(148f))
        clCourseType.addView(llHwStatus)

        tvHwTime = u.createAppTextView(mContext, ThemeColors.getBorderGray(), UiHelper.scaleTextSize(24f), TextUtils.TruncateAt.END)
        UiHelper.setParams(UiHelper.linearType(), tvHwTime, UiHelper.wrapContent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin())
        llHwStatus.addView(tvHwTime)

        ivHwStatus = AppCompatImageView(mContext)
        UiHelper.setParams(UiHelper.linearType(), ivHwStatus, UiHelper.scaleHeight(30f), UiHelper.scaleHeight(25f), UiHelper.scaleWidth(20f), UiHelper.noMargin())
        ivHwStatus.scaleType = ImageView.ScaleType.FIT_CENTER
        llHwStatus.addView(ivHwStatus)

        tvHwStatus = u.createAppTextView(mContext, ThemeColors.getBorderGray(), UiHelper.scaleTextSize(22f), TextUtils.TruncateAt.END)
        UiHelper.setParams(UiHelper.linearType(), tvHwStatus, UiHelper.wrapContent(), UiHelper.wrapContent(), UiHelper.scaleWidth(6f), UiHelper.noMargin())
        llHwStatus.addView(tvHwStatus)

        val learnTitle = u.createAppTextView(mContext, ThemeColors.getMidGray(), UiHelper.scaleTextSize(28f), TextUtils.TruncateAt.END)
        UiHelper.setParams(UiHelper.relativeType(), learnTitle, UiHelper.wrapContent(), UiHelper.wrapContent(), UiHelper.scaleWidth(30f), UiHelper.scaleHeight(214f))
        learnTitle.text = getString(com.melnodex.model_message.R.string.tab_learn_content)
        clCourseType.addView(learnTitle)

        // Learn content view
        rvLearnC = RecyclerView(mContext)
        rvLearnC.id = rvLearnC.hashCode()
        UiHelper.setParamsMargins(UiHelper.relativeType(), rvLearnC, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.scaleWidth(30f), UiHelper.scaleHeight(257f), UiHelper.scaleWidth(30f), UiHelper.scaleHeight(40f))
        rvLearnC.overScrollMode = View.OVER_SCROLL_NEVER
        rvLearnC.isVerticalScrollBarEnabled = false
        clCourseType.addView(rvLearnC)

        // Each list inside the scroll view gets a layout manager that cannot scroll vertically,
        // which leaves all scrolling to the outer NestedScrollView.
        rvLearnC.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean = false
        }
        learnCAdp = HDLearnCAdp(mContext)
        rvLearnC.adapter = learnCAdp

        val hwContentTitle = u.createAppTextView(mContext, ThemeColors.getMidGray(), UiHelper.scaleTextSize(28f), TextUtils.TruncateAt.END)
        hwContentTitle.id = hwContentTitle.hashCode()
        UiHelper.setParamsMargins(UiHelper.linearType(), hwContentTitle, UiHelper.wrapContent(), UiHelper.wrapContent(), UiHelper.scaleWidth(30f), UiHelper.noMargin(), UiHelper.noMargin(), UiHelper.noMargin())
        hwContentTitle.text = getString(com.melnodex.model_message.R.string.tab_hw_content)
        llCourseType.addView(hwContentTitle)

        // Homework content view
        val llHwContent = LinearLayout(mContext)
        llHwContent.id = llHwContent.hashCode()
        llHwContent.orientation = LinearLayout.VERTICAL
        UiHelper.setParamsMargins(UiHelper.linearType(), llHwContent, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.scaleHeight(15f), UiHelper.noMargin(), UiHelper.noMargin())
        llCourseType.addView(llHwContent)

        rvHwCN = RecyclerView(mContext)
        rvHwCN.id = rvHwCN.hashCode()
        UiHelper.setParamsMargins(UiHelper.linearType(), rvHwCN, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.scaleWidth(30f), UiHelper.noMargin(), UiHelper.scaleWidth(30f), UiHelper.noMargin())
        rvHwCN.overScrollMode = View.OVER_SCROLL_NEVER
        rvHwCN.isVerticalScrollBarEnabled = false
        llHwContent.addView(rvHwCN)

        rvHwCN.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean = false
        }
        hwCNAdp = HDHwCNAdp(mContext)
        rvHwCN.adapter = hwCNAdp

        rvHwCH = RecyclerView(mContext)
        rvHwCH.id = rvHwCH.hashCode()
        UiHelper.setParams(UiHelper.linearType(), rvHwCH, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin())
        llHwContent.addView(rvHwCH)

        rvHwCH.overScrollMode = View.OVER_SCROLL_NEVER
        rvHwCH.isVerticalScrollBarEnabled = false
        rvHwCH.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean = false
        }
        hdHwCHAdp = HDHwCHAdp(mContext)
        rvHwCH.adapter = hdHwCHAdp

        // Attachment view
        llHwAffix = LinearLayout(mContext)
        llHwAffix.id = llHwAffix.hashCode()
        llHwAffix.orientation = LinearLayout.VERTICAL
        UiHelper.setParamsMargins(UiHelper.linearType(), llHwAffix, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.scaleHeight(40f), UiHelper.noMargin(), UiHelper.noMargin())
        llCourseType.addView(llHwAffix)

        val tvHwAffix = u.createAppTextView(mContext, ThemeColors.getMidGray(), UiHelper.scaleTextSize(28f), TextUtils.TruncateAt.END)
        UiHelper.setParams(UiHelper.linearType(), tvHwAffix, UiHelper.wrapContent(), UiHelper.wrapContent(), UiHelper.scaleWidth(30f), UiHelper.noMargin())
        tvHwAffix.text = getString(R.string.homework_tab_affix)
        tvHwAffix.setPadding(0, 0, 0, 0)
        tvHwAffix.setPaddingRelative(0, 0, 0, 0)
        tvHwAffix.includeFontPadding = false
        llHwAffix.addView(tvHwAffix)

        rvHwAffix = RecyclerView(mContext)
        rvHwAffix.id = rvHwAffix.hashCode()
        UiHelper.setParams(UiHelper.linearType(), rvHwAffix, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin())
        rvHwAffix.overScrollMode = View.OVER_SCROLL_NEVER
        rvHwAffix.isVerticalScrollBarEnabled = false
        llHwAffix.addView(rvHwAffix)

        rvHwAffix.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean = false
        }
        adpHwAffix = HwAffixAdp(mContext)
        rvHwAffix.adapter = adpHwAffix
        rvHwAffix.addItemDecoration(
            RvItemDivider(
                0xFFF1F1F1.toInt(), false,
                false, false, true, UiHelper.scaleHeight(1f).toInt(), true, true, UiHelper.scaleWidth(30f).toInt()
            )
        )

        // Vip hw view
        llVip = LinearLayout(mContext)
        llVip.id = llVip.hashCode()
        llVip.orientation = LinearLayout.VERTICAL
        UiHelper.setParamsMargins(UiHelper.linearType(), llVip, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin(), UiHelper.noMargin(), UiHelper.noMargin())
        llCourseType.addView(llVip)

        val llTeHo = LinearLayout(mContext)
        llTeHo.orientation = LinearLayout.HORIZONTAL
        llTeHo.gravity = Gravity.CENTER_VERTICAL
        UiHelper.setParamsMargins(UiHelper.linearType(), llTeHo, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.scaleWidth(30f), UiHelper.noMargin(), UiHelper.scaleWidth(30f), UiHelper.scaleHeight(17f))
        llVip.addView(llTeHo)

        val ivTeHo = AppCompatImageView(mContext)
        UiHelper.setParams(UiHelper.linearType(), ivTeHo, UiHelper.scaleWidth(30f), UiHelper.scaleWidth(30f), UiHelper.noMargin(), UiHelper.noMargin())
        ivTeHo.setImageResource(com.melnodex.model_message.R.drawable.homework_tigao)
        llTeHo.addView(ivTeHo)

        val tvTeHo = u.createAppTextView(mContext, 0xFFA49273.toInt(), UiHelper.scaleTextSize(24f), null)
        UiHelper.setParams(UiHelper.linearType(), tvTeHo, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.scaleWidth(8f), UiHelper.noMargin())
        tvTeHo.text = getString(R.string.homework_tab_vip)
        llTeHo.addView(tvTeHo)

        rvHwVip = RecyclerView(mContext)
        rvHwVip.id = rvHwVip.hashCode()
        UiHelper.setParams(UiHelper.linearType(), rvHwVip, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin())
        llVip.addView(rvHwVip)

        rvHwVip.overScrollMode = View.OVER_SCROLL_NEVER
        rvHwVip.isVerticalScrollBarEnabled = false
        rvHwVip.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean = false
        }
        hdHwVipAdp = HDHwCHAdp(mContext)
        hdHwVipAdp.setHideVip(true)
        rvHwVip.adapter = hdHwVipAdp
    }

    /**
     * Builds the uploaded video section and the teacher comment block. The comment block is a
     * child of llHwVideo, so hiding llHwVideo also hides the teacher comments.
     */
    private fun createHwVideo(parent: BaseLinearLayout, UiHelper: ParamsUtil, u: CreateViewUtil, map: HashMap<Int, Int>) {
        // Homework video view
        llHwVideo = BaseLinearLayout(mContext)
        llHwVideo.id = llHwVideo.hashCode()
        UiHelper.setParams(UiHelper.linearType(), llHwVideo, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin())
        llHwVideo.orientation = LinearLayout.VERTICAL
        llHwVideo.setBackgroundColor(Color.WHITE)
        parent.addView(llHwVideo)

        // Video header
        val clHwVideo = BaseRelativeLayout(mContext)
        UiHelper.setParams(UiHelper.linearType(), clHwVideo, UiHelper.matchParent(), UiHelper.scaleHeight(100f), UiHelper.noMargin(), UiHelper.noMargin())
        llHwVideo.addView(clHwVideo)

        val tvHwVideo = u.createAppTextView(mContext, ThemeColors.getCharcoal(), UiHelper.scaleTextSize(34f), TextUtils.TruncateAt.END)
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        UiHelper.setRelativeParamsMargins(tvHwVideo, UiHelper.wrapContent(), UiHelper.wrapContent(), UiHelper.scaleWidth(30f), UiHelper.noMargin(), UiHelper.scaleWidth(188f), UiHelper.noMargin(), map)
        tvHwVideo.text = getString(R.string.hw_module_video)
        clHwVideo.addView(tvHwVideo)

        // Starts with the hw_re_upload text. Its color list follows the enabled state set by
        // updateSubmitButtonState.
        tvHwVideoStatus = u.createAppTextView(mContext, ThemeColors.getThemeColor(), UiHelper.scaleTextSize(28f), TextUtils.TruncateAt.END)
        tvHwVideoStatus.id = tvHwVideoStatus.hashCode()
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        UiHelper.setRelativeParamsMargins(tvHwVideoStatus, UiHelper.wrapContent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin(), UiHelper.scaleWidth(30f), UiHelper.noMargin(), map)
        tvHwVideoStatus.text = getString(R.string.hw_re_upload)
        tvHwVideoStatus.setTextColor(
            CommonUtils.createTextColorList(
                android.R.attr.state_enabled,
                ThemeColors.getBorderGray(),
                ThemeColors.getThemeColor()
            )
        )
        clHwVideo.addView(tvHwVideoStatus)

        // Divider
        val dividerLine = View(mContext)
        dividerLine.setBackgroundColor(ThemeColors.getPaleGray())
        UiHelper.setParams(UiHelper.linearType(), dividerLine, UiHelper.matchParent(), UiHelper.scaleHeight(2f), UiHelper.noMargin(), UiHelper.noMargin())
        llHwVideo.addView(dividerLine)

        // Uploaded video list
        rvHwVideo = RecyclerView(mContext)
        rvHwVideo.id = rvHwVideo.hashCode()
        UiHelper.setParams(UiHelper.linearType(), rvHwVideo, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin())
        rvHwVideo.overScrollMode = View.OVER_SCROLL_NEVER
        rvHwVideo.isVerticalScrollBarEnabled = false
        llHwVideo.addView(rvHwVideo)

        rvHwVideo.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean = false
        }
        hdHwVideo = HDHwVideoAdp(mContext)
        rvHwVideo.adapter = hdHwVideo

        // Teacher comment module
        llTeacherCommentLayout = BaseLinearLayout(mContext)
        llTeacherCommentLayout.id = llTeacherCommentLayout.hashCode()
        UiHelper.setParams(UiHelper.linearType(), llTeacherCommentLayout, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin())
        llTeacherCommentLayout.orientation = LinearLayout.VERTICAL
        llTeacherCommentLayout.setBackgroundColor(Color.WHITE)
        llHwVideo.addView(llTeacherCommentLayout)

        // Teacher comment title
        rlTCTitle = BaseRelativeLayout(mContext)
        rlTCTitle.id = rlTCTitle.hashCode()
        UiHelper.setParams(UiHelper.linearType(), rlTCTitle, UiHelper.matchParent(), UiHelper.scaleHeight(118f), UiHelper.noMargin(), UiHelper.noMargin())
        llTeacherCommentLayout.addView(rlTCTitle)

        val tvTCTitle = u.createAppTextView(mContext, ThemeColors.getCharcoal(), UiHelper.scaleTextSize(34f), TextUtils.TruncateAt.END)
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        UiHelper.setRelativeParamsMargins(tvTCTitle, UiHelper.wrapContent(), UiHelper.wrapContent(), UiHelper.scaleWidth(30f), UiHelper.noMargin(), UiHelper.noMargin(), UiHelper.noMargin(), map)
        tvTCTitle.text = getString(R.string.hw_teacher_comments)
        rlTCTitle.addView(tvTCTitle)

        tvHwAward = u.createAppTextView(mContext, ThemeColors.getMidGray(), UiHelper.scaleTextSize(24f), TextUtils.TruncateAt.END)
        tvHwAward.id = tvHwAward.hashCode()
        val hwAwardHeight = UiHelper.scaleHeight(58f)
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // A corner radius of half the height gives the award label a pill-shaped background.
        UiHelper.setRelativeParamsMargins(tvHwAward, UiHelper.wrapContent(), hwAwardHeight, UiHelper.scaleWidth(170f), UiHelper.noMargin(), UiHelper.scaleWidth(19f), UiHelper.noMargin(), map)
        tvHwAward.setPadding(UiHelper.scaleWidth(30f).toInt(), 0, UiHelper.scaleWidth(30f).toInt(), 0)
        tvHwAward.gravity = Gravity.CENTER
        tvHwAward.background = CommonUtils.createPressedDrawable(
            0xFFF8F8F8.toInt(),
            0xFFF8F8F8.toInt(),
            hwAwardHeight / 2.0f
        )
        rlTCTitle.addView(tvHwAward)

        vCommentsLine = View(mContext)
        vCommentsLine.id = vCommentsLine.hashCode()
        vCommentsLine.setBackgroundColor(ThemeColors.getPaleGray())
        UiHelper.setParams(UiHelper.linearType(), vCommentsLine, UiHelper.matchParent(), UiHelper.scaleHeight(1f), UiHelper.noMargin(), UiHelper.noMargin())
        llTeacherCommentLayout.addView(vCommentsLine)

        // Teacher comment content
        rlTCInfo = BaseRelativeLayout(mContext)
        rlTCInfo.id = rlTCInfo.hashCode()
        UiHelper.setParams(UiHelper.linearType(), rlTCInfo, UiHelper.matchParent(), UiHelper.scaleHeight(140f), UiHelper.noMargin(), UiHelper.noMargin())
        llTeacherCommentLayout.addView(rlTCInfo)

        ivTeacherIcon = AppCompatImageView(mContext)
        ivTeacherIcon.id = ivTeacherIcon.hashCode()
        val teIconSize = UiHelper.scaleHeight(80f)
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        UiHelper.setRelativeParamsMargins(ivTeacherIcon, teIconSize, teIconSize, UiHelper.scaleWidth(30f), UiHelper.noMargin(), UiHelper.noMargin(), UiHelper.noMargin(), map)
        ivTeacherIcon.setImageResource(R.drawable.zhanwei_yuan_duo)
        rlTCInfo.addView(ivTeacherIcon)

        val llTCInfo2 = BaseLinearLayout(mContext)
        llTCInfo2.orientation = LinearLayout.VERTICAL
        llTCInfo2.gravity = Gravity.CENTER_VERTICAL
        UiHelper.setParamsMargins(UiHelper.relativeType(), llTCInfo2, UiHelper.wrapContent(), UiHelper.matchParent(), UiHelper.scaleWidth(130f), UiHelper.noMargin(), UiHelper.scaleWidth(200f), UiHelper.noMargin())
        rlTCInfo.addView(llTCInfo2)

        tvTeacherName = u.createAppTextView(mContext, ThemeColors.getCharcoal(), UiHelper.scaleTextSize(34f), TextUtils.TruncateAt.END)
        tvTeacherName.id = tvTeacherName.hashCode()
        UiHelper.setParams(UiHelper.linearType(), tvTeacherName, UiHelper.wrapContent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin())
        llTCInfo2.addView(tvTeacherName)

        tvTCTime = u.createAppTextView(mContext, ThemeColors.getSilverGray(), UiHelper.scaleTextSize(24f), TextUtils.TruncateAt.END)
        tvTCTime.id = tvTCTime.hashCode()
        UiHelper.setParamsMargins(UiHelper.linearType(), tvTCTime, UiHelper.wrapContent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.scaleHeight(6f), UiHelper.noMargin(), UiHelper.noMargin())
        llTCInfo2.addView(tvTCTime)

        // tvNoComments and llHwStar get the same right-aligned, vertically centered place in
        // rlTCInfo.
        tvNoComments = u.createAppTextView(mContext, ThemeColors.getMidGray(), UiHelper.scaleTextSize(24f), TextUtils.TruncateAt.END)
        tvNoComments.id = tvNoComments.hashCode()
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        UiHelper.setRelativeParamsMargins(tvNoComments, UiHelper.wrapContent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin(), UiHelper.scaleWidth(30f), UiHelper.noMargin(), map)
        tvNoComments.text = getString(R.string.hw_no_comments)
        rlTCInfo.addView(tvNoComments)

        llHwStar = BaseLinearLayout(mContext)
        llHwStar.id = llHwStar.hashCode()
        llHwStar.orientation = LinearLayout.HORIZONTAL
        llHwStar.gravity = Gravity.CENTER_VERTICAL
        map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        UiHelper.setRelativeParamsMargins(llHwStar, UiHelper.wrapContent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin(), UiHelper.scaleWidth(30f), UiHelper.noMargin(), map)
        rlTCInfo.addView(llHwStar)

        tvTCC = AppCompatTextView(mContext)
        tvTCC.id = tvTCC.hashCode()
        tvTCC.setTextColor(ThemeColors.getCharcoal())
        tvTCC.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiHelper.scaleTextSize(28f))
        tvTCC.setLineSpacing(0f, 1.2f)
        // The 130-unit left margin matches the start of the name column in llTCInfo2.
        UiHelper.setParamsMargins(UiHelper.linearType(), tvTCC, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.scaleWidth(130f), UiHelper.noMargin(), UiHelper.scaleWidth(30f), UiHelper.scaleHeight(30f))
        llTeacherCommentLayout.addView(tvTCC)
    }

    /**
     * Builds the audio section and its list; initData hides llHwAudio.
     */
    private fun createHwAudio(parent: BaseLinearLayout, UiHelper: ParamsUtil, u: CreateViewUtil) {
        // Homework audio view
        llHwAudio = BaseLinearLayout(mContext)
        llHwAudio.id = llHwAudio.hashCode()
        UiHelper.setParams(UiHelper.linearType(), llHwAudio, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.noMargin(), UiHelper.noMargin())
        llHwAudio.orientation = LinearLayout.VERTICAL
        llHwAudio.setBackgroundColor(Color.WHITE)
        parent.addView(llHwAudio)

        val tvHwAudio = u.createAppTextView(mContext, ThemeColors.getCharcoal(), UiHelper.scaleTextSize(34f), TextUtils.TruncateAt.END)
        UiHelper.setParams(UiHelper.linearType(), tvHwAudio, UiHelper.matchParent(), UiHelper.scaleHeight(99f), UiHelper.scaleWidth(30f), UiHelper.noMargin())
        tvHwAudio.gravity = Gravity.CENTER_VERTICAL
        tvHwAudio.text = mContext.getString(R.string.hw_module_audio)
        llHwAudio.addView(tvHwAudio)

        // Divider
        val dividerLine = View(mContext)
        dividerLine.setBackgroundColor(ThemeColors.getPaleGray())
        UiHelper.setParams(UiHelper.linearType(), dividerLine, UiHelper.matchParent(), UiHelper.scaleHeight(2f), UiHelper.noMargin(), UiHelper.noMargin())
        llHwAudio.addView(dividerLine)

        rvHwAudio = RecyclerView(mContext)
        rvHwAudio.id = rvHwAudio.hashCode()
        UiHelper.setParams(UiHelper.linearType(), rvHwAudio, UiHelper.matchParent(), UiHelper.wrapContent(), UiHelper.scaleWidth(30f), UiHelper.noMargin())
        rvHwAudio.overScrollMode = View.OVER_SCROLL_NEVER
        rvHwAudio.isVerticalScrollBarEnabled = false
        llHwAudio.addView(rvHwAudio)

        rvHwAudio.layoutManager = object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean = false
        }
        hdHwAudioAdp = HDHwAudioAdp(mContext)
        rvHwAudio.adapter = hdHwAudioAdp
        rvHwAudio.addItemDecoration(
            RvItemDivider(
                ThemeColors.getPaleGray(), false,
                false, false, true, UiHelper.scaleHeight(1f).toInt(), false
            )
        )
    }

    // ==================== Lifecycle ====================

    override fun getLayoutId(): Int = 0

    /**
     * Starts the load chain: scores first, then the homework info. It needs dataLoading and the
     * ids that initLoadingData sets.
     */
    override fun initView() {
        loadRhythmRecord(false)
    }

    /**
     * Needs the views from getContentView. Sets the screen's state before data arrives: the plain
     * content list, hidden extra sections, and an invisible submit bar that bindHomeworkInfo later
     * shows.
     */
    override fun initData() {
        tvTitle.text = studentName + getString(R.string.hw_help_title)
        rvHwCN.visibility = View.VISIBLE
        rvHwCH.visibility = View.GONE
        llHwAffix.visibility = View.GONE
        llVip.visibility = View.GONE
        llHwAudio.visibility = View.GONE
        btnSubmit.visibility = View.INVISIBLE
        tvHwAward.visibility = View.GONE
        llHwVideo.visibility = View.GONE
        setupListeners()
    }

    override fun initLoadingData() {
        super.initLoadingData()
        dataLoading = LoadingOverlay(mContext)
        uploadVideoManager = VideoPicker(mContext)
        // Extras are ClassId, HomeworkId, StudentId, StudentName and VipDay. Missing ones leave
        // empty strings, or 0 for VipDay.
        intent?.let {
            classId = it.getStringExtra("ClassId") ?: ""
            homeworkId = it.getStringExtra("HomeworkId") ?: ""
            studentId = it.getStringExtra("StudentId") ?: ""
            studentName = it.getStringExtra("StudentName") ?: ""
            vipDay = it.getIntExtra("VipDay", 0)
        }
        // Paired with the unregister call in onDestroy. Registering last also delivers any sticky
        // EBRhythmScore event once dataLoading and the extras are set.
        EventBus.getDefault().register(this)
    }

    /**
     * Each result is forwarded to VideoPicker, whose callback, set in setupListeners, then reports
     * a picked video.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        uploadVideoManager.dealReturn(requestCode, resultCode, data)
    }

    /**
     * Registers the click targets and adapter callbacks. Item taps store the row, id, vip flag and
     * title that handleSelectedVideo passes on, then open the picker.
     */
    private fun setupListeners() {
        ivBack.setOnClickListener(this)
        ivRefresh.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
        tvHwVideoStatus.setOnClickListener(this)

        hdHwCHAdp.setListener(object : HDHwCHAdp.ItemActionListener {
            override fun onRightBtnClick(position: Int, itemData: HaveCourseWareHwModel, btnOption: CharSequence) {
                // hwStatus 0 blocks the tap with a warning toast. Otherwise the caption passed by
                // the adapter decides: re_upload_str, upload_video_str or replenish_upload_str
                // opens the picker, begin_test_str shows hw_tip5, and any other caption does
                // nothing.
                if (hwStatus == 0) {
                    ToastUtils.showIconToast(getString(R.string.hw_tip4), R.drawable.tishi_tanhao)
                } else {
                    if (btnOption == mContext.getString(R.string.re_upload_str)
                        || btnOption == mContext.getString(R.string.upload_video_str)
                        || btnOption == mContext.getString(R.string.replenish_upload_str)
                    ) {
                        itemPosition = position
                        itemId = itemData.hwId
                        itemIsVip = false
                        hwTitle = itemData.hwTitle
                        showSelectVideoDialog()
                    } else if (btnOption == mContext.getString(R.string.begin_test_str)) {
                        ToastUtils.showBlackToast(getString(R.string.hw_tip5))
                    }
                }
            }

            override fun onItemClick(position: Int, itemData: HaveCourseWareHwModel) {
            }
        })
        hdHwVipAdp.setListener(object : HDHwCHAdp.ItemActionListener {
            override fun onRightBtnClick(position: Int, itemData: HaveCourseWareHwModel, btnOption: CharSequence) {
                if (hwStatus == 0) {
                    ToastUtils.showIconToast(getString(R.string.hw_tip4), R.drawable.tishi_tanhao)
                } else {
                    // The vip list adds a check on vipDay: 0 or less shows hw_tip8 instead of
                    // opening the picker.
                    if (vipDay > 0) {
                        if (btnOption == mContext.getString(R.string.re_upload_str)
                            || btnOption == mContext.getString(R.string.upload_video_str)
                            || btnOption == mContext.getString(R.string.replenish_upload_str)
                        ) {
                            itemPosition = position
                            itemId = itemData.hwId
                            itemIsVip = true
                            hwTitle = itemData.hwTitle
                            showSelectVideoDialog()
                        } else if (btnOption == mContext.getString(R.string.begin_test_str)) {
                            ToastUtils.showBlackToast(getString(R.string.hw_tip5))
                        }
                    } else {
                        ToastUtils.showBlackToast(getString(R.string.hw_tip8))
                    }
                }
            }

            override fun onItemClick(position: Int, itemData: HaveCourseWareHwModel) {
            }
        })

        hdHwVideo.setListener(object : HDHwVideoAdp.OnVideoActionListener {
            override fun onShare(position: Int, itemData: HomeworkVideoListModel) {
                shareVideoProxy(itemData)
            }

            override fun onPlay(position: Int, itemData: HomeworkVideoListModel) {
                // Returns early when CommonUtils.isRepeatClick1(500) reports a repeated tap, so
                // one tap opens one player.
                if (CommonUtils.isRepeatClick1(500)) return
                ARouter.getInstance().build("/jduo/NVideoPlayerAct")
                    .withString("path", itemData.videoUrl)
                    .navigation()
            }

            override fun onDelete(position: Int, itemData: HomeworkVideoListModel) {
                showDeleteVideoDialog(position, itemData)
            }
        })

        adpHwAffix.setListener(HelpHomeworkItemClickListener())
        uploadVideoManager.setCallback(object : VideoPicker.VideoPickCallback {
            override fun onVideoPicked(videoPath: String, videoUri: Uri) {
                handleSelectedVideo(videoPath, videoUri)
            }
        })
    }

    /**
     * Every click target here shares the same repeat-tap check, so a second tap inside the
     * isRepeatClick1(500) window is ignored on any of them.
     */
    override fun onClick(view: View) {
        if (CommonUtils.isRepeatClick1(500)) return
        when (view) {
            ivBack -> finish()
            // Refresh reruns the full chain: scores, then homework info.
            ivRefresh -> loadRhythmRecord(false)
            btnSubmit -> {
                when (hwStatus) {
                    0 -> ToastUtils.showIconToast(getString(R.string.hw_tip4), R.drawable.tishi_tanhao)
                    else -> {
                        val hwText = tvSubmit.text
                        if (hwText == getString(R.string.btn_submit_hw)) {
                            showSelectVideoDialog()
                        } else if (hwText == getString(R.string.btn_confirm_submit) || hwText == getString(R.string.hw_tip9)) {
                            submitHomeworkComplete()
                        }
                    }
                }
            }
            tvHwVideoStatus -> {
                if (hwStatus == 0) {
                    ToastUtils.showIconToast(getString(R.string.hw_tip4), R.drawable.tishi_tanhao)
                } else {
                    showSelectVideoDialog()
                }
            }
        }
    }

    /**
     * Unregisters before the base teardown, matching the register call in initLoadingData.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Adds a finished video entry to mUploadHwContentList, stamped with the current user's id and
     * name and with the student's avatar and name. It then refreshes the section and uploads the
     * whole list. Without a package, the entry's title is cleared and the entry is appended. With
     * a package and a non-empty list, an entry with the same non-empty id and isPromote replaces
     * the old one in place. Otherwise the entry is appended, and the row at event.itemAtPosition
     * in the vip or main adapter is marked UPLOADED.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBMessageHw) {
        val userInfoUtil = UserInfoUtil.getInstanceLazy()
        if (packId.isNotEmpty()) {
            if (mUploadHwContentList.isNotEmpty()) {
                val content = event.hwContent
                content.updateUserId = userInfoUtil.userId
                content.updateUserName = userInfoUtil.userName
                content.avatar = headerImage
                content.name = studentName

                // The loop does not stop at a match, so with duplicates the last match is
                // replaced. Example: entries (id "5", not promoted) and (id "5", promoted) with an
                // incoming promoted "5" give position 1.
                var position = -1
                val size = mUploadHwContentList.size
                for (i in 0 until size) {
                    val data = mUploadHwContentList[i]
                    if (data.id.isNotEmpty() && content.id.isNotEmpty()
                        && data.id == content.id && data.isPromote == content.isPromote
                    ) {
                        position = i
                    }
                }

                // Only a newly added entry updates a row status in an adapter; a replacement
                // leaves the rows as they are.
                if (position != -1) {
                    mUploadHwContentList.removeAt(position)
                    mUploadHwContentList.add(position, content)
                } else {
                    mUploadHwContentList.add(content)

                    val itemPosition = event.itemAtPosition
                    val isVip = event.itemIsVip

                    if (isVip) {
                        hdHwVipAdp.updateUploadStatus(itemPosition, UPLOADED)
                    } else {
                        hdHwCHAdp.updateUploadStatus(itemPosition, UPLOADED)
                    }
                }
            } else {
                val content = event.hwContent
                content.updateUserId = userInfoUtil.userId
                content.updateUserName = userInfoUtil.userName
                content.avatar = headerImage
                content.name = studentName
                mUploadHwContentList.add(content)

                val itemPosition = event.itemAtPosition
                val isVip = event.itemIsVip
                if (isVip) {
                    hdHwVipAdp.updateUploadStatus(itemPosition, UPLOADED)
                } else {
                    hdHwCHAdp.updateUploadStatus(itemPosition, UPLOADED)
                }
            }
        } else {
            val content = event.hwContent
            content.title = ""
            content.updateUserId = userInfoUtil.userId
            content.updateUserName = userInfoUtil.userName
            content.avatar = headerImage
            content.name = studentName
            mUploadHwContentList.add(content)
        }
        clearUploadAndRefresh()
        submitHomeworkData()
    }

    /**
     * Sticky, so an event posted before this screen registered is delivered at registration. Only
     * EB_RhythmUpdateScore is handled: a non-empty musicId re-merges scores into the attachments
     * on screen, and an empty one reloads the scores and then the homework info.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBRhythmScore) {
        if (event.event == "EB_RhythmUpdateScore") {
            loadRhythmRecord(event.musicId.isNotEmpty())
        }
    }
}
