/*
 * Shows one homework assignment to the student and drives the flow for submitting videos.
 * getContentView builds the whole screen in code. initLoadingData reads the class and homework
 * ids, and initView fetches rhythm scores, a request that chains into fetching the homework.
 * renderHomework then spreads that homework over text views, several list adapters and the submit
 * bar. uploadedVideos is the shared record of the student's videos: picking a file routes to an
 * edit or cut screen, an EBMessageHw event merges a video into the list, and each change is
 * re-sent in full by submitHomework. Fields such as hwStatus, packId, stuSummitStatus and the VIP
 * days decide which sections and buttons show and what each tap does.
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
import android.view.ViewGroup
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
import com.fennetia.pretv.models.MusicBookHWModel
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
import com.valtarex.views.viewd.SpeedSelectPopup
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
import com.zalrabex.duo.homework.bean.HelpHwBean
import com.zalrabex.duo.homework.request.model.EBMessageHw
import com.zalrabex.duo.homework.request.model.HaveCourseWareHwModel
import com.zalrabex.duo.homework.request.model.HomeworkInfoModel
import com.zalrabex.duo.homework.request.model.SubmitHomeworkCompleteModel
import com.zalrabex.duo.homework.video.VideoPicker
import com.zalrabex.duo.homework.view.QrTipDialog
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * Registered with ARouter under this path. Callers pass ClassId and HomeWorkId as string extras,
 * which initLoadingData reads.
 */
@Route(path = "/homework/HomeworkDetailsAct")
class HomeworkDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Attachment files of the homework as last returned by the server. renderHomework replaces
     * this list, and refreshAffixScores writes matching rhythm scores into its items in place.
     */
    private var cloudDataList: List<HomeworkInfoModel.DataBean.CloudDataBean>? = null
    /**
     * Both ids come from the launching intent and go with every request. An absent extra leaves
     * the empty string.
     */
    private var classId: String = ""
    private var homeworkId: String = ""
    private lateinit var rvHwCH: RecyclerView
    private lateinit var ivBack: AppCompatImageView
    private lateinit var ivRefresh: AppCompatImageView
    private lateinit var btnSubmit: BaseLinearLayout
    private lateinit var ivSubmitted: AppCompatImageView
    private lateinit var tvSubmit: AppCompatTextView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var tvSubTitle: AppCompatTextView
    private lateinit var tvCourseName: AppCompatTextView
    private lateinit var tvCourseType: AppCompatTextView
    private lateinit var tvHwTime: AppCompatTextView
    /**
     * Status row texts. tvHwStatus follows stuSummitStatus, and tvHwVideoStatus is the re-upload
     * link in the video card header.
     */
    private lateinit var tvHwStatus: AppCompatTextView
    private lateinit var tvHwVideoStatus: AppCompatTextView
    private lateinit var btnHelpHw: AppCompatTextView
    private lateinit var ivHwStatus: AppCompatImageView
    private lateinit var llVip: LinearLayout
    private lateinit var llHwAudio: BaseLinearLayout
    private lateinit var llHwVideo: BaseLinearLayout
    private lateinit var llTeacherCommentLayout: BaseLinearLayout
    private lateinit var rvHwVip: RecyclerView
    private lateinit var rvHwCN: RecyclerView
    private lateinit var rlTCTitle: BaseRelativeLayout
    private lateinit var vCommentsLine: View
    private lateinit var rlTCInfo: BaseRelativeLayout
    private lateinit var llHwAffix: LinearLayout
    private lateinit var ivTeacherIcon: AppCompatImageView
    private lateinit var tvTeacherName: AppCompatTextView
    private lateinit var tvTCTime: AppCompatTextView
    private lateinit var llHwStar: BaseLinearLayout
    private lateinit var tvHwAward: AppCompatTextView
    private lateinit var tvNoComments: AppCompatTextView
    private lateinit var tvTCC: AppCompatTextView
    private lateinit var rvHwAffix: RecyclerView
    private lateinit var rvHwAudio: RecyclerView
    private lateinit var rvHwVideo: RecyclerView
    private lateinit var rvLearnC: RecyclerView
    /**
     * hdHwCHAdp holds the main course items, and hdHwVipAdp, an instance of the same class, holds
     * the VIP-only items. They share a listener interface, but bindClickListeners gives them
     * different permission checks.
     */
    private lateinit var hdHwCHAdp: HDHwCHAdp
    private lateinit var hdHwVipAdp: HDHwCHAdp
    private lateinit var hwCNAdp: HDHwCNAdp
    private lateinit var adpHwAffix: HwAffixAdp
    private lateinit var hdHwAudioAdp: HDHwAudioAdp
    private lateinit var hdHwVideo: HDHwVideoAdp
    private lateinit var learnCAdp: HDLearnCAdp
    /**
     * The student's submitted videos, in the order they are sent to the server. renderHomework
     * refills it from submitContent, the EBMessageHw handler grows or patches it, and
     * showDeleteDialog shrinks it. submitHomework always serialises it whole, and refreshVideoList
     * shows it as the rows of the video list.
     */
    private val uploadedVideos: MutableList<HomeworkVideoListModel> = ArrayList<HomeworkVideoListModel>()
    /**
     * Submission and teacher-review times in seconds, as the *1000 in renderHomework shows. Each
     * parsed item copies them, so they must be set before the parse methods run. A teacherTime
     * above zero means the teacher has commented.
     */
    private var submitTime: Long = 0
    private var teacherTime: Long = 0
    /**
     * Opens the camera or album and reports the picked file through the callback set in
     * bindClickListeners.
     */
    private lateinit var uploadVideoManager: VideoPicker
    /**
     * Context of the item whose upload button was tapped: its row position, whether it came from
     * the VIP list, its id and its title. The pick is asynchronous, so these fields carry the
     * values until checkVideoFile forwards them to the next screen. Position -1 means no item was
     * chosen. hwTitle is also overwritten with the course line on each render.
     */
    private var itemPosition = -1
    private var itemIsVip = false
    /**
     * Re-entry guards: a second submit, confirm or send while one is running returns at once. Each
     * flag is cleared in both the success and the failure path.
     */
    private var isSubmitting = false
    private var isCompleting = false
    private var isSendingMessage = false
    /**
     * Length of the last checked video in milliseconds. It is set to 0 when the duration cannot be
     * read.
     */
    private var videoDuration: Long = 0
    /**
     * Thresholds in seconds, multiplied by 1000 before they are compared with videoDuration. A
     * video of 80 s or more goes to the cut screen, and one under 10 s is rejected.
     */
    private val cupVideoMinSeconds: Long = 80
    private val minVideoSeconds: Long = 10
    private var itemId = ""
    private var hwTitle = ""
    /**
     * Homework status from the server. A value of 0 blocks upload and submit with a tip toast.
     * Starting at 1 means taps made before the first load pass this check.
     */
    private var hwStatus = 1
    private lateinit var dataLoading: LoadingOverlay
    /**
     * Provider key from the server. The value "dlx" selects the parsers that key items by number
     * and HomeWorkType. It also makes type-0 items open the practice route by URL rather than by
     * id.
     */
    private var hwCpId = ""
    /**
     * Course pack id. When it is non-empty the screen switches to course mode: item lists instead
     * of free text, and confirm-style submission. It is also forwarded to the video edit and cut
     * screens.
     */
    private var packId = ""
    private var packName = ""
    /**
     * Submit state of the homework. A value of 1 means submitted: the submit button is locked,
     * teacher comments are shown, and resubmits send IsBuChuan=1. A value of 2 shows the re-upload
     * status, and any other value shows the not-done status.
     */
    private var stuSummitStatus = 0
    /**
     * Values kept from the last render and used to build the query of the help-video share link.
     */
    private var mechanismNickName = ""
    private var courseTitle = ""
    /**
     * Set only by parseHwListWithVip and parseHwListBasic. It is true when the homework JSON was
     * empty, which keeps the confirm-submit button disabled in course mode.
     */
    private var noHomework = false
    /**
     * Rhythm practice records for this homework, matched to attachments by musicId. A failed score
     * request keeps the previous list.
     */
    private var scoreDataList: List<RhythmScoreData>? = null

    /**
     * No layout resource is used; getContentView builds the view tree in code.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the fixed frame: a status-bar spacer, an 88-unit title bar with back, title, subtitle
     * and refresh, a hairline, a scroll area and a bottom submit bar. Views take their ids from
     * their hash codes so RelativeLayout rules such as BELOW and ABOVE can refer to them. One
     * ruleMap is passed to every ParamsUtil call, and each view writes the rules it needs into it
     * just before its own call.
     */
    override fun getContentView(): View {
        val paramsUtil = ParamsUtil.getInstance14()
        val createViewUtil = CreateViewUtil.getLazyInstance()
        val ruleMap = HashMap<Int, Int>()

        val contentRv = BaseRelativeLayout(getHostActivity())
        contentRv.setBackgroundColor(ThemeColors.lightGray)
        val statusView = View(getHostActivity())
        // The spacer needs its id before titleRv can be placed BELOW it. Its height is the status
        // bar padding from AppConfig.
        statusView.setId(statusView.hashCode())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative, statusView,
            paramsUtil.matchParent, AppConfig.statusBarTopPadding,
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        statusView.setBackgroundColor(ThemeColors.nearWhite)
        contentRv.addView(statusView)

        val titleRv = BaseRelativeLayout(getHostActivity())
        titleRv.setId(titleRv.hashCode())
        ruleMap[RelativeLayout.BELOW] = statusView.getId()
        // The title bar sits directly under the spacer with a fixed scaled height of 88.
        paramsUtil.applyRelativeRulesNoMargin(
            titleRv, paramsUtil.matchParent,
            paramsUtil.getScaledHeight(88f), ruleMap
        )
        titleRv.setBackgroundColor(ThemeColors.nearWhite)
        contentRv.addView(titleRv)

        ivBack = AppCompatImageView(getHostActivity())
        ivBack.setId(ivBack.hashCode())
        ivBack.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // -1 is RelativeLayout.TRUE, the value used for rules that only switch on, such as
        // CENTER_VERTICAL.
        ruleMap[RelativeLayout.CENTER_VERTICAL] = -1
        paramsUtil.applyRelativeLayoutParamsWithRules(
            ivBack, paramsUtil.getScaledHeight(56f), paramsUtil.getScaledHeight(56f),
            paramsUtil.getScaledWidth(30f),
            paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, ruleMap
        )
        titleRv.addView(ivBack)
        ivBack.setImageResource(R.drawable.fanhui_c)

        // The title text is truncated at the end when it is too long, so a long class name stays
        // on the bar.
        tvTitle = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.charcoal,
            paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        tvTitle.setId(tvTitle.hashCode())
        // The 90-unit side margins keep the centred title clear of the icons. The back icon runs
        // from 30 to 86 units, and the refresh icon from 30 to 70 units from the right edge.
        ruleMap[RelativeLayout.CENTER_IN_PARENT] = -1
        paramsUtil.applyRelativeLayoutParamsWithRules(
            tvTitle, paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.getScaledWidth(90f), paramsUtil.getScaledHeight(6f),
            paramsUtil.getScaledWidth(90f), paramsUtil.noMargin,
            ruleMap
        )
        titleRv.addView(tvTitle)

        ivRefresh = AppCompatImageView(getHostActivity())
        ivRefresh.setId(ivRefresh.hashCode())
        ivRefresh.setScaleType(ImageView.ScaleType.FIT_CENTER)
        ruleMap[RelativeLayout.CENTER_VERTICAL] = -1
        // Both the direction-aware END rule and the plain RIGHT rule are set, so the icon sits at
        // the trailing edge either way.
        ruleMap[RelativeLayout.ALIGN_PARENT_END] = -1
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        paramsUtil.applyRelativeLayoutParamsWithRules(
            ivRefresh, paramsUtil.getScaledHeight(40f),
            paramsUtil.getScaledHeight(40f), paramsUtil.noMargin,
            paramsUtil.noMargin, paramsUtil.getScaledWidth(30f), paramsUtil.noMargin, ruleMap
        )
        titleRv.addView(ivRefresh)
        ivRefresh.setImageResource(R.drawable.shuaxin_hw)

        // The subtitle sits under the title with the same 90-unit side margins and starts hidden.
        tvSubTitle = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.silverGray,
            paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END
        )
        tvSubTitle.setId(tvSubTitle.hashCode())
        ruleMap[RelativeLayout.CENTER_HORIZONTAL] = -1
        ruleMap[RelativeLayout.BELOW] = tvTitle.getId()
        paramsUtil.applyRelativeLayoutParamsWithRules(
            tvSubTitle, paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.getScaledWidth(90f), paramsUtil.getScaledHeight(3f),
            paramsUtil.getScaledWidth(90f), paramsUtil.noMargin,
            ruleMap
        )
        titleRv.addView(tvSubTitle)
        tvSubTitle.setVisibility(View.GONE)

        // A one-unit hairline under the title bar. The scroll area below is placed relative to it.
        val lineView = View(getHostActivity())
        lineView.setId(lineView.hashCode())
        ruleMap[RelativeLayout.BELOW] = titleRv.getId()
        paramsUtil.applyRelativeRulesNoMargin(
            lineView, paramsUtil.matchParent, paramsUtil.getScaledHeight(1f),
            ruleMap
        )
        lineView.setBackgroundColor(ThemeColors.paleGray)
        contentRv.addView(lineView)

        btnSubmit = BaseLinearLayout(getHostActivity())
        btnSubmit.setId(btnSubmit.hashCode())
        // The submit bar is pinned to the bottom of the screen at a scaled height of 98. The
        // scroll area is placed ABOVE it later, so the bar's id must exist first.
        ruleMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = -1
        paramsUtil.applyRelativeRulesNoMargin(
            btnSubmit, paramsUtil.matchParent,
            paramsUtil.getScaledHeight(98f), ruleMap
        )
        btnSubmit.setOrientation(LinearLayout.HORIZONTAL)
        btnSubmit.setGravity(Gravity.CENTER)
        // The background depends on the enabled state, which updateSubmitButtons toggles.
        btnSubmit.setBackground(
            CommonUtils.createSelectorDrawable(
                android.R.attr.state_enabled,
                -1118482, ThemeColors.mediumGray2, 0f
            )
        )
        contentRv.addView(btnSubmit)

        ivSubmitted = AppCompatImageView(getHostActivity())
        ivSubmitted.setId(ivSubmitted.hashCode())
        val imgHeight = paramsUtil.getScaledHeight(30f)
        // Keeps the submitted icon at a 36:30 width-to-height ratio; for example, a scaled height
        // of 30 gives a width of 36.
        val imgWidth = (imgHeight * 36f / 30f).toInt()
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, ivSubmitted, imgWidth, imgHeight,
            paramsUtil.noMargin, paramsUtil.noMargin,
            paramsUtil.getScaledWidth(10f), paramsUtil.noMargin
        )
        ivSubmitted.setScaleType(ImageView.ScaleType.FIT_CENTER)
        ivSubmitted.setImageResource(R.drawable.yitijiao)
        btnSubmit.addView(ivSubmitted)

        tvSubmit = createViewUtil.createTextView(
            getHostActivity(), Color.WHITE,
            paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        tvSubmit.setId(tvSubmit.hashCode())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, tvSubmit, paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        // The text colour also follows the enabled state. That is why tvSubmit is enabled and
        // disabled together with btnSubmit in updateSubmitButtons.
        tvSubmit.setTextColor(
            CommonUtils.createTextColorList(
                android.R.attr.state_enabled, ThemeColors.midGray,
                Color.WHITE
            )
        )
        btnSubmit.addView(tvSubmit)

        val scrollView = NestedScrollView(getHostActivity())
        // The scroll area fills the space between the hairline and the submit bar, so the bar
        // stays in view while the content scrolls.
        ruleMap[RelativeLayout.BELOW] = lineView.getId()
        ruleMap[RelativeLayout.ABOVE] = btnSubmit.getId()
        paramsUtil.applyRelativeRulesNoMargin(
            scrollView, paramsUtil.matchParent,
            paramsUtil.matchParent, ruleMap
        )
        scrollView.setBackgroundColor(ThemeColors.lightGray)
        contentRv.addView(scrollView)

        // A single vertical column inside the scroll view that holds all three cards.
        val mainLayout = BaseLinearLayout(getHostActivity())
        mainLayout.setOrientation(LinearLayout.VERTICAL)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeDefault, mainLayout, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        mainLayout.setFocusable(true)
        mainLayout.setFocusableInTouchMode(true)
        scrollView.addView(mainLayout)
        // SHOW_DIVIDER_MIDDLE with a 20-unit drawable puts a gap only between the cards, not above
        // the first card or below the last.
        mainLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE)
        val divider = GradientDrawable()
        divider.setColor(ThemeColors.lightGray)
        divider.setSize(ViewGroup.LayoutParams.MATCH_PARENT, paramsUtil.getScaledHeight(20f))
        mainLayout.setDividerDrawable(divider)

        // The call order here is the on-screen order: main content, then the video card, then the
        // audio card.
        createMainContent(mainLayout, paramsUtil, createViewUtil, ruleMap)
        createVideoSection(mainLayout, paramsUtil, createViewUtil, ruleMap)
        createAudioSection(mainLayout, paramsUtil, createViewUtil)

        return contentRv
    }

    /**
     * Fills the white top card. A RelativeLayout header holds the course type, help button, course
     * name, time and status row, and the study content list. Below it come the homework content
     * lists, the attachment list and the VIP list. The header children are placed by fixed top
     * margins of 40, 97, 148, 214 and 257 scaled units rather than by relative rules. Changing a
     * text size there may therefore require moving the later offsets too.
     */
    private fun createMainContent(
        mainLayout: LinearLayout, paramsUtil: ParamsUtil,
        createViewUtil: CreateViewUtil, ruleMap: HashMap<Int, Int>
    ) {
        // The 40-unit bottom padding leaves space under the last visible section of the card.
        val bottomPadding = paramsUtil.getScaledHeight(40f)

        val contentLayout = LinearLayout(getHostActivity())
        contentLayout.setOrientation(LinearLayout.VERTICAL)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, contentLayout, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        contentLayout.setBackgroundColor(Color.WHITE)
        contentLayout.setPadding(0, 0, 0, bottomPadding)
        // Both the absolute and the relative padding setters are applied with the same bottom
        // value.
        contentLayout.setPaddingRelative(0, 0, 0, bottomPadding)
        mainLayout.addView(contentLayout)

        val titleLayout = RelativeLayout(getHostActivity())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, titleLayout,
            paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        contentLayout.addView(titleLayout)

        tvCourseType = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.charcoal,
            paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        tvCourseType.setId(tvCourseType.hashCode())
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeRelative, tvCourseType, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.getScaledWidth(30f),
            paramsUtil.getScaledHeight(40f), paramsUtil.getScaledWidth(30f), paramsUtil.noMargin
        )
        titleLayout.addView(tvCourseType)

        tvCourseName = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.midGray,
            paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        tvCourseName.setId(tvCourseName.hashCode())
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeRelative, tvCourseName, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.getScaledWidth(30f),
            paramsUtil.getScaledHeight(97f), paramsUtil.getScaledWidth(30f), paramsUtil.noMargin
        )
        titleLayout.addView(tvCourseName)

        val helpPaddingWidth = paramsUtil.getScaledWidth(34f)
        val helpPaddingHeight = paramsUtil.getScaledHeight(16f)
        // The help button opens the QR help dialog in onClick. updateSubmitButtons controls its
        // visibility.
        btnHelpHw = createViewUtil.createAppTextView(
            getHostActivity(), ThemeColors.borderGray,
            paramsUtil.scaleHeight(28f)
        )
        btnHelpHw.setText(getString(R.string.hw_help_upload))
        btnHelpHw.setPaddingRelative(helpPaddingWidth, helpPaddingHeight, helpPaddingWidth, helpPaddingHeight)
        btnHelpHw.setPadding(helpPaddingWidth, helpPaddingHeight, helpPaddingWidth, helpPaddingHeight)
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        ruleMap[RelativeLayout.ALIGN_PARENT_END] = -1
        paramsUtil.applyRelativeLayoutParamsWithRules(
            btnHelpHw, paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.noMargin, paramsUtil.getScaledHeight(40f), paramsUtil.getScaledWidth(30f),
            paramsUtil.noMargin, ruleMap
        )
        btnHelpHw.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE, Color.WHITE,
                paramsUtil.scaleWidth(34f), paramsUtil.getScaledWidth(2f),
                ThemeColors.borderGray, ThemeColors.borderGray
            )
        )
        titleLayout.addView(btnHelpHw)
        // The id is assigned before the START_OF rule on tvCourseType refers to it. That rule
        // stops a long course type from running under the button.
        btnHelpHw.setId(btnHelpHw.hashCode())
        (tvCourseType.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.START_OF, btnHelpHw.getId())

        // Time and status row: creation time, a status icon and a status text, filled by
        // renderHomework.
        val timeStatusLayout = LinearLayout(getHostActivity())
        timeStatusLayout.setOrientation(LinearLayout.HORIZONTAL)
        timeStatusLayout.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative, timeStatusLayout,
            paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.getScaledWidth(30f), paramsUtil.getScaledHeight(148f)
        )
        titleLayout.addView(timeStatusLayout)

        tvHwTime = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.lineGray,
            paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END
        )
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, tvHwTime, paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        timeStatusLayout.addView(tvHwTime)

        ivHwStatus = AppCompatImageView(getHostActivity())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, ivHwStatus,
            paramsUtil.getScaledHeight(30f), paramsUtil.getScaledHeight(25f),
            paramsUtil.getScaledWidth(20f), paramsUtil.noMargin
        )
        ivHwStatus.setScaleType(ImageView.ScaleType.FIT_CENTER)
        timeStatusLayout.addView(ivHwStatus)

        tvHwStatus = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.lineGray,
            paramsUtil.scaleHeight(22f), TextUtils.TruncateAt.END
        )
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, tvHwStatus, paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.getScaledWidth(6f), paramsUtil.noMargin
        )
        timeStatusLayout.addView(tvHwStatus)

        // Study content heading and list. The list always gets a one-element list from
        // renderHomework.
        val learnTitle = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.midGray,
            paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeRelative, learnTitle, paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.getScaledWidth(30f),
            paramsUtil.getScaledHeight(214f)
        )
        learnTitle.setText(getString(com.melnodex.model_message.R.string.tab_learn_content))
        titleLayout.addView(learnTitle)

        rvLearnC = RecyclerView(getHostActivity())
        rvLearnC.setId(rvLearnC.hashCode())
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeRelative, rvLearnC, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.getScaledWidth(30f),
            paramsUtil.getScaledHeight(257f), paramsUtil.getScaledWidth(30f),
            paramsUtil.getScaledHeight(40f)
        )
        rvLearnC.setOverScrollMode(View.OVER_SCROLL_NEVER)
        rvLearnC.setVerticalScrollBarEnabled(false)
        titleLayout.addView(rvLearnC)
        // Returning false from canScrollVertically turns off the inner list's own scrolling, so
        // each list lays out all its rows and the outer NestedScrollView scrolls them. The other
        // lists on this screen use the same pattern.
        rvLearnC.setLayoutManager(object : LinearLayoutManager(getHostActivity()) {
            override fun canScrollVertically(): Boolean = false
        })
        learnCAdp = HDLearnCAdp(getHostActivity())
        rvLearnC.setAdapter(learnCAdp)

        // Heading above the homework content. It is shown for both the free-text and the
        // course-item form.
        val hwTitle = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.midGray,
            paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        hwTitle.setId(hwTitle.hashCode())
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, hwTitle, paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.getScaledWidth(30f),
            paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin
        )
        hwTitle.setText(getString(com.melnodex.model_message.R.string.tab_hw_content))
        contentLayout.addView(hwTitle)

        val hwContentLayout = LinearLayout(getHostActivity())
        hwContentLayout.setId(hwContentLayout.hashCode())
        hwContentLayout.setOrientation(LinearLayout.VERTICAL)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, hwContentLayout, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.getScaledHeight(15f),
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        contentLayout.addView(hwContentLayout)

        // Free-text homework content, used when there is no course pack. rvHwCH below holds course
        // items, and renderHomework shows only one of the two.
        rvHwCN = RecyclerView(getHostActivity())
        rvHwCN.setId(rvHwCN.hashCode())
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, rvHwCN, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.getScaledWidth(30f), paramsUtil.noMargin,
            paramsUtil.getScaledWidth(30f), paramsUtil.noMargin
        )
        rvHwCN.setOverScrollMode(View.OVER_SCROLL_NEVER)
        rvHwCN.setVerticalScrollBarEnabled(false)
        hwContentLayout.addView(rvHwCN)
        rvHwCN.setLayoutManager(object : LinearLayoutManager(getHostActivity()) {
            override fun canScrollVertically(): Boolean = false
        })
        hwCNAdp = HDHwCNAdp(getHostActivity())
        rvHwCN.setAdapter(hwCNAdp)

        rvHwCH = RecyclerView(getHostActivity())
        rvHwCH.setId(rvHwCH.hashCode())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, rvHwCH, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        hwContentLayout.addView(rvHwCH)
        rvHwCH.setOverScrollMode(View.OVER_SCROLL_NEVER)
        rvHwCH.setVerticalScrollBarEnabled(false)
        rvHwCH.setLayoutManager(object : LinearLayoutManager(getHostActivity()) {
            override fun canScrollVertically(): Boolean = false
        })
        hdHwCHAdp = HDHwCHAdp(getHostActivity())
        rvHwCH.setAdapter(hdHwCHAdp)

        // Attachments section. renderHomework shows it only when cloud data is non-empty.
        llHwAffix = LinearLayout(getHostActivity())
        llHwAffix.setId(llHwAffix.hashCode())
        llHwAffix.setOrientation(LinearLayout.VERTICAL)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, llHwAffix, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.getScaledHeight(40f),
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        contentLayout.addView(llHwAffix)

        // The attachment heading has font and view padding removed so it sits tight above the
        // rows.
        val affixTitle = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.midGray,
            paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, affixTitle, paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.getScaledWidth(30f), paramsUtil.noMargin
        )
        affixTitle.setText(getString(R.string.homework_tab_affix))
        affixTitle.setPadding(0, 0, 0, 0)
        affixTitle.setPaddingRelative(0, 0, 0, 0)
        affixTitle.setIncludeFontPadding(false)
        llHwAffix.addView(affixTitle)

        rvHwAffix = RecyclerView(getHostActivity())
        rvHwAffix.setId(rvHwAffix.hashCode())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, rvHwAffix, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        rvHwAffix.setOverScrollMode(View.OVER_SCROLL_NEVER)
        rvHwAffix.setVerticalScrollBarEnabled(false)
        llHwAffix.addView(rvHwAffix)
        rvHwAffix.setLayoutManager(object : LinearLayoutManager(getHostActivity()) {
            override fun canScrollVertically(): Boolean = false
        })
        adpHwAffix = HwAffixAdp(getHostActivity())
        rvHwAffix.setAdapter(adpHwAffix)
        rvHwAffix.addItemDecoration(
            RvItemDivider(
                0xFFF1F1F1.toInt(), false, false, false, true,
                paramsUtil.getScaledHeight(1f), true, true, paramsUtil.getScaledWidth(30f)
            )
        )

        // VIP section. It is hidden until renderHomework finds VIP items or VIP audio practice.
        llVip = LinearLayout(getHostActivity())
        llVip.setId(llVip.hashCode())
        llVip.setOrientation(LinearLayout.VERTICAL)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, llVip, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin,
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        contentLayout.addView(llVip)

        // VIP header row: an icon and a label with 30-unit side margins and 17 units of space
        // below.
        val vipTitleLayout = LinearLayout(getHostActivity())
        vipTitleLayout.setOrientation(LinearLayout.HORIZONTAL)
        vipTitleLayout.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, vipTitleLayout, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.getScaledWidth(30f),
            paramsUtil.noMargin, paramsUtil.getScaledWidth(30f), paramsUtil.getScaledHeight(17f)
        )
        llVip.addView(vipTitleLayout)

        val vipIcon = AppCompatImageView(getHostActivity())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, vipIcon, paramsUtil.getScaledWidth(30f),
            paramsUtil.getScaledWidth(30f), paramsUtil.noMargin, paramsUtil.noMargin
        )
        vipIcon.setImageResource(com.melnodex.model_message.R.drawable.homework_tigao)
        vipTitleLayout.addView(vipIcon)

        val vipLabel = createViewUtil.createTextView(
            getHostActivity(), -5991821,
            paramsUtil.scaleHeight(24f), null
        )
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, vipLabel, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.getScaledWidth(8f), paramsUtil.noMargin
        )
        vipLabel.setText(getString(R.string.homework_tab_vip))
        vipTitleLayout.addView(vipLabel)

        rvHwVip = RecyclerView(getHostActivity())
        rvHwVip.setId(rvHwVip.hashCode())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, rvHwVip, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        llVip.addView(rvHwVip)
        rvHwVip.setOverScrollMode(View.OVER_SCROLL_NEVER)
        rvHwVip.setVerticalScrollBarEnabled(false)
        rvHwVip.setLayoutManager(object : LinearLayoutManager(getHostActivity()) {
            override fun canScrollVertically(): Boolean = false
        })
        // Same adapter class as the main list, set up with setHideVip(true). Its rows hold the
        // VIP-only items and get the VIP-gated listener.
        hdHwVipAdp = HDHwCHAdp(getHostActivity())
        hdHwVipAdp.setHideVip(true)
        rvHwVip.setAdapter(hdHwVipAdp)
    }

    /**
     * Builds the submitted-video card. It has a title row with the re-upload link tvHwVideoStatus,
     * the video list, and the teacher comment block. The comment block has a title with an award
     * label, a divider, an avatar/name/time row with either a no-comment text or stars, and the
     * comment text. Because the comment block is a child of llHwVideo, hiding llHwVideo hides the
     * comments too.
     */
    private fun createVideoSection(
        mainLayout: BaseLinearLayout, paramsUtil: ParamsUtil,
        createViewUtil: CreateViewUtil, ruleMap: HashMap<Int, Int>
    ) {
        llHwVideo = BaseLinearLayout(getHostActivity())
        llHwVideo.setId(llHwVideo.hashCode())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, llHwVideo, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        llHwVideo.setOrientation(LinearLayout.VERTICAL)
        llHwVideo.setBackgroundColor(Color.WHITE)
        mainLayout.addView(llHwVideo)

        val videoTitleRv = BaseRelativeLayout(getHostActivity())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, videoTitleRv, paramsUtil.matchParent,
            paramsUtil.getScaledHeight(100f), paramsUtil.noMargin, paramsUtil.noMargin
        )
        llHwVideo.addView(videoTitleRv)

        val videoTitle = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.charcoal,
            paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        ruleMap[RelativeLayout.CENTER_VERTICAL] = -1
        // The 188-unit end margin leaves room for the re-upload link on the right of the same row.
        paramsUtil.applyRelativeLayoutParamsWithRules(
            videoTitle, paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.getScaledWidth(30f), paramsUtil.noMargin,
            paramsUtil.getScaledWidth(188f), paramsUtil.noMargin, ruleMap
        )
        videoTitle.setText(getString(R.string.hw_module_video))
        videoTitleRv.addView(videoTitle)

        tvHwVideoStatus = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.mediumGray2,
            paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
        )
        tvHwVideoStatus.setId(tvHwVideoStatus.hashCode())
        ruleMap[RelativeLayout.CENTER_VERTICAL] = -1
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        paramsUtil.applyRelativeLayoutParamsWithRules(
            tvHwVideoStatus, paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.noMargin, paramsUtil.noMargin,
            paramsUtil.getScaledWidth(30f), paramsUtil.noMargin, ruleMap
        )
        tvHwVideoStatus.setText(getString(R.string.hw_re_upload))
        // The link greys out when disabled. updateSubmitButtons disables it once the homework is
        // submitted without a pack.
        tvHwVideoStatus.setTextColor(
            CommonUtils.createTextColorList(
                android.R.attr.state_enabled,
                ThemeColors.lineGray, ThemeColors.mediumGray2
            )
        )
        videoTitleRv.addView(tvHwVideoStatus)

        val divider = View(getHostActivity())
        divider.setBackgroundColor(ThemeColors.paleGray)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, divider, paramsUtil.matchParent,
            paramsUtil.getScaledHeight(2f), paramsUtil.noMargin, paramsUtil.noMargin
        )
        llHwVideo.addView(divider)

        rvHwVideo = RecyclerView(getHostActivity())
        rvHwVideo.setId(rvHwVideo.hashCode())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, rvHwVideo, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        rvHwVideo.setOverScrollMode(View.OVER_SCROLL_NEVER)
        rvHwVideo.setVerticalScrollBarEnabled(false)
        llHwVideo.addView(rvHwVideo)
        rvHwVideo.setLayoutManager(object : LinearLayoutManager(getHostActivity()) {
            override fun canScrollVertically(): Boolean = false
        })
        hdHwVideo = HDHwVideoAdp(getHostActivity())
        rvHwVideo.setAdapter(hdHwVideo)

        // The teacher comment block. renderHomework shows it only in the submitted state.
        llTeacherCommentLayout = BaseLinearLayout(getHostActivity())
        llTeacherCommentLayout.setId(llTeacherCommentLayout.hashCode())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, llTeacherCommentLayout, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        llTeacherCommentLayout.setOrientation(LinearLayout.VERTICAL)
        llTeacherCommentLayout.setBackgroundColor(Color.WHITE)
        llHwVideo.addView(llTeacherCommentLayout)

        rlTCTitle = BaseRelativeLayout(getHostActivity())
        rlTCTitle.setId(rlTCTitle.hashCode())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, rlTCTitle, paramsUtil.matchParent,
            paramsUtil.getScaledHeight(118f), paramsUtil.noMargin, paramsUtil.noMargin
        )
        llTeacherCommentLayout.addView(rlTCTitle)

        val tcTitle = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.charcoal,
            paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        ruleMap[RelativeLayout.CENTER_VERTICAL] = -1
        paramsUtil.applyRelativeLayoutParamsWithRules(
            tcTitle, paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.getScaledWidth(30f), paramsUtil.noMargin,
            paramsUtil.noMargin, paramsUtil.noMargin, ruleMap
        )
        tcTitle.setText(getString(R.string.hw_teacher_comments))
        rlTCTitle.addView(tcTitle)

        val awardButton = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.midGray,
            paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END
        )
        awardButton.setId(awardButton.hashCode())
        val buttonHeight = paramsUtil.getScaledHeight(58f)
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        ruleMap[RelativeLayout.CENTER_VERTICAL] = -1
        // The 170-unit start margin keeps the award label clear of the comment title. Its pill
        // background uses half the button height as the corner radius.
        paramsUtil.applyRelativeLayoutParamsWithRules(
            awardButton, paramsUtil.wrapContent,
            buttonHeight, paramsUtil.getScaledWidth(170f), paramsUtil.noMargin,
            paramsUtil.getScaledWidth(19f), paramsUtil.noMargin, ruleMap
        )
        awardButton.setPadding(paramsUtil.getScaledWidth(30f), 0, paramsUtil.getScaledWidth(30f), 0)
        awardButton.setGravity(Gravity.CENTER)
        awardButton.setBackground(
            CommonUtils.createPressedDrawable(
                0xFFF8F8F8.toInt(),
                0xFFF8F8F8.toInt(), buttonHeight / 2f
            )
        )
        rlTCTitle.addView(awardButton)
        tvHwAward = awardButton

        vCommentsLine = View(getHostActivity())
        vCommentsLine.setId(vCommentsLine.hashCode())
        vCommentsLine.setBackgroundColor(ThemeColors.paleGray)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, vCommentsLine, paramsUtil.matchParent,
            paramsUtil.getScaledHeight(1f), paramsUtil.noMargin, paramsUtil.noMargin
        )
        llTeacherCommentLayout.addView(vCommentsLine)

        rlTCInfo = BaseRelativeLayout(getHostActivity())
        rlTCInfo.setId(rlTCInfo.hashCode())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, rlTCInfo, paramsUtil.matchParent,
            paramsUtil.getScaledHeight(140f), paramsUtil.noMargin, paramsUtil.noMargin
        )
        llTeacherCommentLayout.addView(rlTCInfo)

        // Avatar placeholder. renderHomework loads the teacher's header image over it.
        ivTeacherIcon = AppCompatImageView(getHostActivity())
        ivTeacherIcon.setId(ivTeacherIcon.hashCode())
        ruleMap[RelativeLayout.CENTER_VERTICAL] = -1
        paramsUtil.applyRelativeLayoutParamsWithRules(
            ivTeacherIcon, paramsUtil.getScaledHeight(80f),
            paramsUtil.getScaledHeight(80f), paramsUtil.getScaledWidth(30f),
            paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, ruleMap
        )
        ivTeacherIcon.setImageResource(R.drawable.zhanwei_yuan_duo)
        rlTCInfo.addView(ivTeacherIcon)

        // The name and time column starts at 130 units, just past the 80-unit avatar at 30. Its
        // 200-unit end margin leaves room for the stars or the no-comment text.
        val nameTimeLayout = BaseLinearLayout(getHostActivity())
        nameTimeLayout.setOrientation(LinearLayout.VERTICAL)
        nameTimeLayout.setGravity(Gravity.CENTER_VERTICAL)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeRelative, nameTimeLayout,
            paramsUtil.wrapContent, paramsUtil.matchParent,
            paramsUtil.getScaledWidth(130f), paramsUtil.noMargin,
            paramsUtil.getScaledWidth(200f), paramsUtil.noMargin
        )
        rlTCInfo.addView(nameTimeLayout)

        tvTeacherName = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.charcoal,
            paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        tvTeacherName.setId(tvTeacherName.hashCode())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, tvTeacherName, paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        nameTimeLayout.addView(tvTeacherName)

        tvTCTime = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.silverGray,
            paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END
        )
        tvTCTime.setId(tvTCTime.hashCode())
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, tvTCTime, paramsUtil.wrapContent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.getScaledHeight(6f),
            paramsUtil.noMargin, paramsUtil.noMargin
        )
        nameTimeLayout.addView(tvTCTime)

        // tvNoComments and llHwStar share the right-hand slot of the row. renderHomework shows
        // exactly one of them, depending on teacherTime.
        tvNoComments = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.midGray,
            paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END
        )
        tvNoComments.setId(tvNoComments.hashCode())
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        ruleMap[RelativeLayout.CENTER_VERTICAL] = -1
        paramsUtil.applyRelativeLayoutParamsWithRules(
            tvNoComments, paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.noMargin, paramsUtil.noMargin,
            paramsUtil.getScaledWidth(30f), paramsUtil.noMargin, ruleMap
        )
        tvNoComments.setText(getString(R.string.hw_no_comments))
        rlTCInfo.addView(tvNoComments)

        llHwStar = BaseLinearLayout(getHostActivity())
        llHwStar.setId(llHwStar.hashCode())
        llHwStar.setOrientation(LinearLayout.HORIZONTAL)
        llHwStar.setGravity(Gravity.CENTER_VERTICAL)
        ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        ruleMap[RelativeLayout.CENTER_VERTICAL] = -1
        paramsUtil.applyRelativeLayoutParamsWithRules(
            llHwStar, paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.noMargin, paramsUtil.noMargin,
            paramsUtil.getScaledWidth(30f), paramsUtil.noMargin, ruleMap
        )
        rlTCInfo.addView(llHwStar)

        // Holds the teacher's comment with 1.2 line spacing. The 130-unit start margin lines it up
        // with the name column above.
        tvTCC = AppCompatTextView(getHostActivity())
        tvTCC.setId(tvTCC.hashCode())
        tvTCC.setTextColor(ThemeColors.charcoal)
        tvTCC.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
        tvTCC.setLineSpacing(0f, 1.2f)
        paramsUtil.applyLayoutParamsByTypeFull(
            paramsUtil.typeLinear, tvTCC, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.getScaledWidth(130f),
            paramsUtil.noMargin, paramsUtil.getScaledWidth(30f), paramsUtil.getScaledHeight(30f)
        )
        llTeacherCommentLayout.addView(tvTCC)
    }

    /**
     * Builds the audio card: a 99-unit title row, a divider, and a list with one-unit dividers
     * between rows. initData hides the card.
     */
    private fun createAudioSection(
        mainLayout: BaseLinearLayout,
        paramsUtil: ParamsUtil, createViewUtil: CreateViewUtil
    ) {
        llHwAudio = BaseLinearLayout(getHostActivity())
        llHwAudio.setId(llHwAudio.hashCode())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, llHwAudio, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin
        )
        llHwAudio.setOrientation(LinearLayout.VERTICAL)
        llHwAudio.setBackgroundColor(Color.WHITE)
        mainLayout.addView(llHwAudio)

        val audioTitle = createViewUtil.createTextView(
            getHostActivity(), ThemeColors.charcoal,
            paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END
        )
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, audioTitle, paramsUtil.matchParent,
            paramsUtil.getScaledHeight(99f), paramsUtil.getScaledWidth(30f), paramsUtil.noMargin
        )
        audioTitle.setGravity(Gravity.CENTER_VERTICAL)
        audioTitle.setText(getHostActivity().getString(R.string.hw_module_audio))
        llHwAudio.addView(audioTitle)

        val divider = View(getHostActivity())
        divider.setBackgroundColor(ThemeColors.paleGray)
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, divider, paramsUtil.matchParent,
            paramsUtil.getScaledHeight(2f), paramsUtil.noMargin, paramsUtil.noMargin
        )
        llHwAudio.addView(divider)

        rvHwAudio = RecyclerView(getHostActivity())
        rvHwAudio.setId(rvHwAudio.hashCode())
        paramsUtil.applyLayoutParamsByType(
            paramsUtil.typeLinear, rvHwAudio, paramsUtil.matchParent,
            paramsUtil.wrapContent, paramsUtil.getScaledWidth(30f), paramsUtil.noMargin
        )
        rvHwAudio.setOverScrollMode(View.OVER_SCROLL_NEVER)
        rvHwAudio.setVerticalScrollBarEnabled(false)
        llHwAudio.addView(rvHwAudio)
        rvHwAudio.setLayoutManager(object : LinearLayoutManager(getHostActivity()) {
            override fun canScrollVertically(): Boolean = false
        })
        hdHwAudioAdp = HDHwAudioAdp(getHostActivity())
        rvHwAudio.setAdapter(hdHwAudioAdp)
        rvHwAudio.addItemDecoration(
            RvItemDivider(
                ThemeColors.paleGray, false, false, false, true,
                paramsUtil.getScaledHeight(1f), false
            )
        )
    }

    /**
     * Starts the load chain: rhythm scores first, then, from inside that callback, the homework
     * itself. The attachment rows can then get their scores during the first render. It uses
     * dataLoading and homeworkId, which initLoadingData sets, so that method has to run earlier.
     */
    override fun initView() {
        loadRhythmScores(false)
    }

    /**
     * Sets the state before data arrives. The free-text list is visible, each optional section is
     * hidden, and the submit bar is INVISIBLE, keeping its space, until renderHomework makes it
     * visible. Listeners are bound here, after getContentView has created every view and adapter
     * they touch.
     */
    override fun initData() {
        rvHwCN.setVisibility(View.VISIBLE)
        rvHwCH.setVisibility(View.GONE)
        llHwAffix.setVisibility(View.GONE)
        llVip.setVisibility(View.GONE)
        llHwAudio.setVisibility(View.GONE)
        btnSubmit.setVisibility(View.INVISIBLE)
        tvHwAward.setVisibility(View.GONE)
        llHwVideo.setVisibility(View.GONE)
        bindClickListeners()
    }

    /**
     * Creates the loading overlay and the video picker and reads the two ids from the intent, then
     * subscribes to events.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        dataLoading = LoadingOverlay(getHostActivity())
        uploadVideoManager = VideoPicker(getHostActivity())
        if (getIntent() != null) {
            classId = getIntent().getStringExtra("ClassId") ?: ""
            homeworkId = getIntent().getStringExtra("HomeWorkId") ?: ""
        }
        // Registered here and unregistered in onDestroy. Because the EBRhythmScore subscription is
        // sticky, a score update posted before this call is still delivered when registration
        // happens.
        EventBus.getDefault().register(this)
    }

    /**
     * Opens one attachment by its fileType code in the matching player or viewer route. Codes
     * without a branch, such as 7 or 9, do nothing, and a null url or name is passed as an empty
     * string. Type 8 passes the url as MusicStoreId together with the homework id, the item's
     * score and HomeworkOver, which is true when stuSummitStatus is 1. Type 10 opens the speed
     * popup with the item's extendAttr JSON.
     */
    private fun openCloudFile(bean: HomeworkInfoModel.DataBean.CloudDataBean) {
        when (bean.fileType) {
            1 -> {
                ARouter.getInstance().build("/jduo/NVideoPlayerAct")
                    .withString("from", "im")
                    .withString("path", bean.url ?: "")
                    .withString("name", bean.name ?: "")
                    .navigation()
            }

            2 -> {
                ARouter.getInstance().build("/jduo/SimpleShowOneImageActivity")
                    .withString("from", "im")
                    .withString("ShowImageUrl", bean.url ?: "")
                    .withString("name", bean.name ?: "")
                    .withLong("FileSize", bean.fileSize ?: 0L)
                    .navigation()
            }

            3 -> {
                ARouter.getInstance().build("/jduo/MusicPlayerActivity")
                    .withString("fromPageTag", "im")
                    .withString("pathUrl", bean.url ?: "")
                    .withString("name", bean.name ?: "")
                    .navigation()
            }

            4 -> {
                ARouter.getInstance().build("/appsub/FollowTimePractiseXActivity")
                    .withString("from", "im")
                    .withString("zip_url", bean.url ?: "")
                    .withString("name", bean.name ?: "")
                    .navigation()
            }

            5 -> {
                ARouter.getInstance().build("/jduo/MusicBookHWActivity")
                    .withString("fromPageTag", "im")
                    .withString("AudioUrl", bean.url ?: "")
                    .withString("name", bean.name ?: "")
                    .navigation()
            }

            6 -> {
                ARouter.getInstance().build("/appsub/JPPdfAct")
                    .withString("from", "im")
                    .withString("pdfFileUrl", bean.url ?: "")
                    .withString("name", bean.name ?: "")
                    .navigation()
            }

            8 -> {
                ARouter.getInstance().build("/jduo/RhythmMusicScoreDetailAct")
                    .withString("MusicStoreId", bean.url ?: "")
                    .withString("from", "Homework")
                    .withString("HomeworkId", homeworkId)
                    .withBoolean("HomeworkOver", stuSummitStatus == 1)
                    .withInt("HomeworkScore", bean.score)
                    .navigation()
            }

            10 -> {
                val name = bean.name ?: ""
                val extendJson = bean.extendAttr ?: ""
                val speedPopup = SpeedSelectPopup(this)
                speedPopup.bindData(homeworkId, "", name, extendJson, false, "affix")
                speedPopup.show()
            }
        }
    }

    /**
     * Copies rhythm scores onto attachment items whose url equals a score's musicId, then rebinds
     * the attachment list. It does nothing when either list is null or empty. scoreIds is built in
     * the same order as scores, so indexOf finds the matching score; with duplicate musicIds the
     * first wins. Example: with scores A→80 and B→null, an attachment with url B gets -1 and one
     * with url C keeps its old score.
     */
    private fun refreshAffixScores() {
        val cloudList = cloudDataList
        val scores = scoreDataList
        if (cloudList != null && !cloudList.isEmpty() && scores != null && !scores.isEmpty()) {
            val scoreIds: MutableList<String> = ArrayList()
            for (score in scores) {
                scoreIds.add(score.musicId ?: "")
            }
            for (bean in cloudList) {
                val url = bean.url ?: ""
                if (!url.isEmpty() && scoreIds.contains(url)) {
                    val index = scoreIds.indexOf(url)
                    bean.score = scores[index].score ?: -1
                }
            }
            adpHwAffix.setDataList(cloudList)
        }
    }

    /**
     * Opens the speed-select popup for an audio-practice row. hwJson here is the serialised
     * genlian_list built in renderHomework, and isVipItem is passed straight through.
     */
    private fun openCourseWare(item: HaveCourseWareHwModel, isVipItem: Boolean) {
        val hwId = item.hwId
        val hwTitle = item.hwTitle
        val hwJson = item.hwJson
        val popup = SpeedSelectPopup(this)
        popup.bindData(homeworkId, hwId, hwTitle, hwJson, isVipItem, "")
        popup.show()
    }

    /**
     * Parses the homework item array when hwCpId is "dlx". An empty string sets noHomework and
     * returns one placeholder row of type -1 with the no-homework title; otherwise noHomework is
     * cleared and each JSON object becomes one item. Items copy the current submitTime, hwCpId,
     * stuSummitStatus and teacherTime, so these must be set first, as renderHomework does. A
     * string that is not a JSON array makes the JSONArray constructor throw JSONException.
     */
    private fun parseHwListWithVip(json: String): MutableList<HaveCourseWareHwModel> {
        val items: MutableList<HaveCourseWareHwModel> = ArrayList<HaveCourseWareHwModel>()
        if (!json.isEmpty()) {
            noHomework = false
            val jsonArray = JSONArray(json)
            val count = jsonArray.length()
            if (count > 0) {
                var i = 0
                while (i < count) {
                    // optJSONObject returns null for entries that are not objects, and those are
                    // skipped. optString and optInt fall back to "" and 0 for missing keys.
                    val itemJson = jsonArray.optJSONObject(i)
                    if (itemJson != null) {
                        val hwJson = itemJson.optString("json_url")
                        val title = itemJson.optString("name")
                        val resource = itemJson.optString("res_url")
                        val id = itemJson.optString("number")
                        val multipleChoiceData = itemJson.optString("hw_json")
                        val isVip = itemJson.optInt("is_vip")
                        val isUnlock = itemJson.optInt("is_unlock")
                        var subTitle = ""
                        var type = -2

                        // A json_url of exactly "video" marks a video item, type 4, with a
                        // subtitle link. Otherwise the HomeWorkType code maps to the adapter type:
                        // "0" and "1" give 1, "2" gives 3, "3" gives 2, "4" gives 0, and any other
                        // code leaves -2.
                        if (hwJson == "video") {
                            type = 4
                            subTitle = itemJson.optString("subtitle_url")
                        } else {
                            when (itemJson.optString("HomeWorkType")) {
                                "0" -> type = 1
                                "1" -> type = 1
                                "2" -> type = 3
                                "3" -> type = 2
                                "4" -> type = 0
                            }
                        }

                        // The empty string is the upload status, which renderHomework later sets
                        // to "Uploaded" for items whose ids appear in the submission.
                        val hwModel = HaveCourseWareHwModel(
                            type, id, title, subTitle, hwJson, resource, "", submitTime,
                            hwCpId, multipleChoiceData, stuSummitStatus, teacherTime, isVip, isUnlock
                        )
                        items.add(hwModel)
                    }
                    i++
                }
            }
        } else {
            noHomework = true
            val emptyTitle = getString(R.string.cur_class_no_hw)
            val emptyModel = HaveCourseWareHwModel(-1, "", emptyTitle, "", "", "", "", 0)
            items.add(emptyModel)
        }
        return items
    }

    /**
     * Uses the same per-item rules as parseHwListWithVip. An empty string returns an empty list
     * and leaves noHomework unchanged, which suits the optional video and VIP arrays.
     */
    private fun parseVideoHwList(json: String): MutableList<HaveCourseWareHwModel> {
        val items: MutableList<HaveCourseWareHwModel> = ArrayList<HaveCourseWareHwModel>()
        if (!json.isEmpty()) {
            val jsonArray = JSONArray(json)
            val count = jsonArray.length()
            if (count > 0) {
                var i = 0
                while (i < count) {
                    val itemJson = jsonArray.optJSONObject(i)
                    if (itemJson != null) {
                        val hwJson = itemJson.optString("json_url")
                        val title = itemJson.optString("name")
                        val resource = itemJson.optString("res_url")
                        val id = itemJson.optString("number")
                        val multipleChoiceData = itemJson.optString("hw_json")
                        val isVip = itemJson.optInt("is_vip")
                        val isUnlock = itemJson.optInt("is_unlock")
                        var subTitle = ""
                        var type = -2

                        if (hwJson == "video") {
                            type = 4
                            subTitle = itemJson.optString("subtitle_url")
                        } else {
                            when (itemJson.optString("HomeWorkType")) {
                                "0" -> type = 1
                                "1" -> type = 1
                                "2" -> type = 3
                                "3" -> type = 2
                                "4" -> type = 0
                            }
                        }

                        val hwModel = HaveCourseWareHwModel(
                            type, id, title, subTitle, hwJson, resource, "", submitTime,
                            hwCpId, multipleChoiceData, stuSummitStatus, teacherTime, isVip, isUnlock
                        )
                        items.add(hwModel)
                    }
                    i++
                }
            }
        }
        return items
    }

    /**
     * Requests the homework for this class, student and homework id. A response code of 0 renders
     * the data; any other code or a transport failure shows a toast and leaves the screen as it
     * was. The loading overlay is dismissed first in both callbacks.
     */
    private fun loadHomeworkInfo() {
        dataLoading.show()
        val params = LinkedHashMap<String, String?>()
        params.put("ClassId", classId)
        params.put("StudentsId", UserInfoUtil.getInstanceLazy().getUserId())
        params.put("HomeWorkId", homeworkId)
        HomeworkApi.fetchHomeworkInfo(params, { response ->
            dataLoading.dismiss()
            if (response.code == 0) {
                renderHomework(response.data)
            } else {
                ToastUtils.showBlackToast(response.message)
            }
        }, { _, description ->
            dataLoading.dismiss()
            ToastUtils.showBlackToast(description)
        })
    }

    /**
     * Parser for providers other than "dlx". Items are keyed by "id" and typed by
     * resource_category_id: "1" gives type 5, "2" gives type 0, and any other value gives -2, with
     * "video" items handled as in the other parsers. Empty input sets noHomework and returns the
     * same single placeholder as parseHwListWithVip. multipleChoiceData is always empty here.
     */
    private fun parseHwListBasic(json: String): MutableList<HaveCourseWareHwModel> {
        val items: MutableList<HaveCourseWareHwModel> = ArrayList<HaveCourseWareHwModel>()
        if (!json.isEmpty()) {
            noHomework = false
            val jsonArray = JSONArray(json)
            val count = jsonArray.length()
            if (count > 0) {
                var i = 0
                while (i < count) {
                    val itemJson = jsonArray.optJSONObject(i)
                    if (itemJson != null) {
                        val hwJson = itemJson.optString("json_url")
                        val title = itemJson.optString("name")
                        val resource = itemJson.optString("res_url")
                        val id = itemJson.optString("id")
                        val categoryId = itemJson.optString("resource_category_id")
                        val isVip = itemJson.optInt("is_vip")
                        val isUnlock = itemJson.optInt("is_unlock")
                        var subTitle = ""
                        var type = -2

                        if (hwJson == "video") {
                            type = 4
                            subTitle = itemJson.optString("subtitle_url")
                        } else {
                            if (categoryId == "1") type = 5
                            if (categoryId == "2") type = 0
                        }

                        val hwModel = HaveCourseWareHwModel(
                            type, id, title, subTitle, hwJson, resource, "", submitTime,
                            hwCpId, "", stuSummitStatus, teacherTime, isVip, isUnlock
                        )
                        items.add(hwModel)
                    }
                    i++
                }
            }
        } else {
            noHomework = true
            val emptyTitle = getString(R.string.cur_class_no_hw)
            val emptyModel = HaveCourseWareHwModel(-1, "", emptyTitle, "", "", "", "", 0)
            items.add(emptyModel)
        }
        return items
    }

    /**
     * Counterpart of parseVideoHwList for providers other than "dlx". It follows the rules of
     * parseHwListBasic, but empty input yields an empty list and leaves noHomework alone.
     */
    private fun parseHwListByCategory(json: String): MutableList<HaveCourseWareHwModel> {
        val items: MutableList<HaveCourseWareHwModel> = ArrayList<HaveCourseWareHwModel>()
        if (!json.isEmpty()) {
            val jsonArray = JSONArray(json)
            val count = jsonArray.length()
            if (count > 0) {
                var i = 0
                while (i < count) {
                    val itemJson = jsonArray.optJSONObject(i)
                    if (itemJson != null) {
                        val hwJson = itemJson.optString("json_url")
                        val title = itemJson.optString("name")
                        val resource = itemJson.optString("res_url")
                        val id = itemJson.optString("id")
                        val categoryId = itemJson.optString("resource_category_id")
                        val isVip = itemJson.optInt("is_vip")
                        val isUnlock = itemJson.optInt("is_unlock")
                        var type = -2
                        var subTitle = ""

                        if (hwJson == "video") {
                            type = 4
                            subTitle = itemJson.optString("subtitle_url")
                        } else {
                            if (categoryId == "1") type = 5
                            if (categoryId == "2") type = 0
                        }

                        val hwModel = HaveCourseWareHwModel(
                            type, id, title, subTitle, hwJson, resource, "", submitTime,
                            hwCpId, "", stuSummitStatus, teacherTime, isVip, isUnlock
                        )
                        items.add(hwModel)
                    }
                    i++
                }
            }
        }
        return items
    }

    /**
     * Fetches the student's rhythm practice records for this homework into scoreDataList. With
     * isAffixOnly false, the homework is reloaded afterwards whether or not the score request
     * succeeded, so a score failure does not stop the page loading. With true, only the attachment
     * scores are refreshed, and a failure changes nothing.
     */
    private fun loadRhythmScores(isAffixOnly: Boolean) {
        dataLoading.show()
        val params = LinkedHashMap<String, String?>()
        params.put("UserId", UserInfoUtil.getInstanceLazy().getUserId())
        params.put("HomeWorkId", homeworkId)
        ServiceApi.getHomeworkRhythmRecord(params, { response ->
            dataLoading.dismiss()
            if (response.code == 0) {
                val data = response.data
                // A non-zero code or null data keeps the previous scoreDataList.
                if (data != null) scoreDataList = data.scoreData
            }
            if (isAffixOnly) {
                refreshAffixScores()
            } else {
                loadHomeworkInfo()
            }
        }, { _, _ ->
            dataLoading.dismiss()
            if (!isAffixOnly) {
                loadHomeworkInfo()
            }
        })
    }

    /**
     * Connects the header and submit views to onClick and gives each adapter and the video picker
     * its listener. Every target field must already exist, which getContentView and
     * initLoadingData ensure.
     */
    private fun bindClickListeners() {
        ivBack.setOnClickListener(this)
        ivRefresh.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
        tvHwVideoStatus.setOnClickListener(this)
        btnHelpHw.setOnClickListener(this)

        hdHwCHAdp.setListener(object : HDHwCHAdp.ItemActionListener {
            // The action is chosen by comparing the button label with string resources, so the
            // labels the adapter shows must match these texts. Any of the three upload labels
            // stores the item context with itemIsVip false and opens the picker; the test label
            // only shows a tip.
            override fun onRightBtnClick(position: Int, itemData: HaveCourseWareHwModel, btnOption: CharSequence) {
                if (hwStatus == 0) {
                    ToastUtils.showIconToast(getString(R.string.hw_tip4), R.drawable.tishi_tanhao)
                    return
                }
                if (btnOption == getHostActivity().getString(R.string.re_upload_str)
                    || btnOption == getHostActivity().getString(R.string.upload_video_str)
                    || btnOption == getHostActivity().getString(R.string.replenish_upload_str)
                ) {
                    itemPosition = position
                    itemId = itemData.hwId
                    itemIsVip = false
                    hwTitle = itemData.hwTitle
                    showVideoPicker()
                } else if (btnOption == getHostActivity().getString(R.string.begin_test_str)) {
                    ToastUtils.showBlackToast(getString(R.string.hw_tip5))
                }
            }

            // Checks run in order. A locked type-0 item shows a tip, and a VIP item with no
            // remaining VIP days opens the permission dialog. After that, the type picks the
            // target: 0 practice route, 1 tip only, 2 image, 3 music book, 4 video with subtitles,
            // 6 audio practice, and 7 VIP audio practice with a second VIP-day check. Rows of type
            // 5, -1 or -2 do nothing.
            override fun onItemClick(position: Int, itemData: HaveCourseWareHwModel) {
                val type = itemData.hwType
                if (type == 0 && itemData.is_unlock == 0) {
                    ToastUtils.showDefaultToast(getString(R.string.hw_tip1))
                    return
                }

                val vipSurplus = UserInfoUtil.getInstanceLazy().getJpVipSurplus()
                val isVip = itemData.is_vip
                if (isVip == 1 && vipSurplus <= 0) {
                    showOpenPermissionDialog()
                    return
                }

                when (type) {
                    0 -> {
                        // "dlx" items give the practice route their json and zip URLs. Other items
                        // give their id, read through Float so that an id such as "12.0" becomes
                        // "12".
                        if (itemData.hwFromCp == "dlx") {
                            ARouter.getInstance().build("/appsub/FollowTimePractiseXActivity")
                                .withString("json_url", itemData.hwJson)
                                .withString("zip_url", itemData.hwResource)
                                .navigation()
                        } else {
                            val hwId = itemData.hwId
                            if (!hwId.isEmpty()) {
                                val id = hwId.toFloat().toInt()
                                ARouter.getInstance().build("/appsub/FollowTimePractiseXActivity")
                                    .withString("id", id.toString())
                                    .navigation()
                            }
                        }
                    }

                    1 -> ToastUtils.showBlackToast(getString(R.string.hw_tip2))
                    2 -> {
                        val resource = itemData.hwResource
                        ARouter.getInstance().build("/homework/SingleShowBigImageAct")
                            .withString("ShowImageUrl", resource)
                            .navigation()
                    }

                    3 -> {
                        var audioUrl = ""
                        var picUrl = ""
                        val array = itemData.multipleChoiceData
                        if (!array.isEmpty()) {
                            // The music-book data is the hw_json string kept in
                            // multipleChoiceData. Only the first list entry supplies the audio and
                            // picture URLs.
                            val model = Gson().fromJson(array, MusicBookHWModel::class.java)
                            if (model != null && !model.list.isEmpty()) {
                                val item = model.list.get(0)
                                audioUrl = item.music_source
                                picUrl = item.source
                            }
                        }
                        // Both URLs are required. Empty data, an empty list, or an entry without
                        // either URL shows the tip instead of opening the screen.
                        if (audioUrl.isEmpty() || picUrl.isEmpty()) {
                            ToastUtils.showBlackToast(getString(R.string.hw_tip3))
                        } else {
                            ARouter.getInstance().build("/jduo/MusicBookHWActivity")
                                .withString("AudioUrl", audioUrl)
                                .withString("PicUrl", picUrl)
                                .navigation()
                        }
                    }

                    // Video items with an empty resource URL are ignored. Otherwise the player
                    // gets the resource and the subtitle link.
                    4 -> {
                        val resource = itemData.hwResource
                        if (!resource.isEmpty()) {
                            val subTitle = itemData.hwSubTitle
                            ARouter.getInstance().build("/jduo/NVideoPlayerAct")
                                .withString("path", resource)
                                .withString("ziMuUrl", subTitle)
                                .navigation()
                        }
                    }

                    6 -> openCourseWare(itemData, false)
                    7 -> {
                        val vipSurplusVideo = UserInfoUtil.getInstanceLazy().getJpVipSurplus()
                        // Type 7 checks the remaining VIP days here as well, because the earlier
                        // is_vip check only covers items flagged as VIP.
                        if (vipSurplusVideo > 0) openCourseWare(itemData, true)
                        else showOpenPermissionDialog()
                    }
                }
            }
        })

        // Offers the same actions as the main listener, but each tap except a blocked upload first
        // requires remaining VIP days (getJpVipSurplus() > 0); otherwise the permission dialog
        // opens. Uploads set itemIsVip true, which checkVideoFile forwards as ItemIsVip. Type 6
        // has no branch here, and type 7 opens with isVipItem true.
        hdHwVipAdp.setListener(object : HDHwCHAdp.ItemActionListener {
            override fun onRightBtnClick(position: Int, itemData: HaveCourseWareHwModel, btnOption: CharSequence) {
                // The hwStatus check comes before the VIP check, so a blocked homework shows its
                // tip even to a user without VIP days.
                if (hwStatus == 0) {
                    ToastUtils.showIconToast(getString(R.string.hw_tip4), R.drawable.tishi_tanhao)
                    return
                }

                val vipSurplus = UserInfoUtil.getInstanceLazy().getJpVipSurplus()
                if (vipSurplus > 0) {
                    if (btnOption == getHostActivity().getString(R.string.re_upload_str)
                        || btnOption == getHostActivity().getString(R.string.upload_video_str)
                        || btnOption == getHostActivity().getString(R.string.replenish_upload_str)
                    ) {
                        itemPosition = position
                        itemId = itemData.hwId
                        itemIsVip = true
                        hwTitle = itemData.hwTitle
                        showVideoPicker()
                    } else if (btnOption == getHostActivity().getString(R.string.begin_test_str)) {
                        ToastUtils.showBlackToast(getString(R.string.hw_tip5))
                    }
                } else {
                    showOpenPermissionDialog()
                }
            }

            // Item taps in the VIP list check only the VIP days, not hwStatus.
            override fun onItemClick(position: Int, itemData: HaveCourseWareHwModel) {
                val vipSurplus = UserInfoUtil.getInstanceLazy().getJpVipSurplus()
                if (vipSurplus > 0) {
                    val type = itemData.hwType
                    if (type == 0 && itemData.is_unlock == 0) {
                        ToastUtils.showDefaultToast(getString(R.string.hw_tip1))
                        return
                    }

                    when (type) {
                        0 -> {
                            if (itemData.hwFromCp == "dlx") {
                                ARouter.getInstance().build("/appsub/FollowTimePractiseXActivity")
                                    .withString("json_url", itemData.hwJson)
                                    .withString("zip_url", itemData.hwResource)
                                    .navigation()
                            } else {
                                val hwId = itemData.hwId
                                if (!hwId.isEmpty()) {
                                    val id = hwId.toFloat().toInt()
                                    ARouter.getInstance().build("/appsub/FollowTimePractiseXActivity")
                                        .withString("id", id.toString())
                                        .navigation()
                                }
                            }
                        }

                        1 -> ToastUtils.showBlackToast(getString(R.string.hw_tip2))
                        2 -> {
                            val resource = itemData.hwResource
                            ARouter.getInstance().build("/homework/SingleShowBigImageAct")
                                .withString("ShowImageUrl", resource)
                                .navigation()
                        }

                        3 -> {
                            var audioUrl = ""
                            var picUrl = ""
                            val array = itemData.multipleChoiceData
                            if (!array.isEmpty()) {
                                val model = Gson().fromJson(array, MusicBookHWModel::class.java)
                                if (model != null && !model.list.isEmpty()) {
                                    val item = model.list.get(0)
                                    audioUrl = item.music_source
                                    picUrl = item.source
                                }
                            }
                            if (audioUrl.isEmpty() || picUrl.isEmpty()) {
                                ToastUtils.showBlackToast(getString(R.string.hw_tip3))
                            } else {
                                ARouter.getInstance().build("/jduo/MusicBookHWActivity")
                                    .withString("AudioUrl", audioUrl)
                                    .withString("PicUrl", picUrl)
                                    .navigation()
                            }
                        }

                        4 -> {
                            val resource = itemData.hwResource
                            if (!resource.isEmpty()) {
                                val subTitle = itemData.hwSubTitle
                                ARouter.getInstance().build("/jduo/NVideoPlayerAct")
                                    .withString("path", resource)
                                    .withString("ziMuUrl", subTitle)
                                    .navigation()
                            }
                        }

                        7 -> openCourseWare(itemData, true)
                    }
                } else {
                    showOpenPermissionDialog()
                }
            }
        })

        // Video rows: share builds the help link, play opens the player, and delete asks for
        // confirmation before removing the video.
        hdHwVideo.setListener(object : HDHwVideoAdp.OnVideoActionListener {
            override fun onShare(position: Int, itemData: HomeworkVideoListModel) {
                showHelpVideo(itemData)
            }

            override fun onPlay(position: Int, itemData: HomeworkVideoListModel) {
                if (!CommonUtils.isRepeatClick1(500)) {
                    ARouter.getInstance().build("/jduo/NVideoPlayerAct")
                        .withString("path", itemData.videoUrl)
                        .navigation()
                }
            }

            override fun onDelete(position: Int, itemData: HomeworkVideoListModel) {
                showDeleteDialog(position, itemData)
            }
        })

        adpHwAffix.setListener(object : HwAffixAdp.OnItemClickListener {
            override fun onItemClick(itemData: HomeworkInfoModel.DataBean.CloudDataBean) {
                openCloudFile(itemData)
            }

            // The attachment's url doubles as the music id, the same key that refreshAffixScores
            // matches on.
            override fun onScoreClick(itemData: HomeworkInfoModel.DataBean.CloudDataBean) {
                val musicId = itemData.url ?: ""
                ARouter.getInstance().build("/jduo/RhythmTrainRecordAct")
                    .withString("HomeworkId", homeworkId)
                    .withString("StudentId", UserInfoUtil.getInstanceLazy().getUserId())
                    .withString("MusicId", musicId)
                    .navigation()
            }
        })

        // The picked file's path and uri go straight to checkVideoFile for validation and routing.
        uploadVideoManager.setCallback(object : VideoPicker.VideoPickCallback {
            override fun onVideoPicked(videoPath: String, videoUri: Uri) {
                checkVideoFile(videoPath, videoUri)
            }
        })
    }

    /**
     * Applies one homework response to the whole screen. It fills the header texts, study content
     * and attachments with scores, then the submission fields, then either the course-pack lists
     * (packId non-empty) or the free-text content, then the submit-state block, and last the
     * submit buttons. submitTime, stuSummitStatus and hwCpId are set before any list is parsed,
     * because parsed items copy them. Null data returns before anything changes, so after a null
     * first load the submit bar stays invisible.
     */
    private fun renderHomework(data: HomeworkInfoModel.DataBean?) {
        if (data == null) return

        btnSubmit.setVisibility(View.VISIBLE)

        val className = data.className ?: ""
        tvTitle.setText(className)
        hwStatus = data.status ?: 0
        mechanismNickName = data.mechanismNickName ?: ""
        packName = data.packName ?: ""
        packId = data.packId ?: ""
        val courseTitleText = data.packName ?: ""
        // With a pack, the course line reads the name, number and total, for example "Piano 3/12";
        // without a pack it shows the no-course text. The same text becomes hwTitle and
        // courseTitle.
        val displayText = if (!packId.isEmpty()) {
            courseTitleText + " " + data.packNumber + "/" + data.classHour
        } else {
            getString(R.string.msg_hw_no_course)
        }
        courseTitle = displayText
        tvCourseName.setText(displayText)
        hwTitle = displayText

        val courseType = data.category ?: ""
        val category = data.courseType ?: ""
        val categoryName = data.courseName ?: ""
        // getCourseTitle receives category, courseType and courseName, in that order.
        val courseCategoryText = UserInfoUtil.getInstanceLazy()
            .getCourseTitle(courseType, category, categoryName)
        tvCourseType.setText(courseCategoryText)

        val createTime = data.createAt ?: 0L
        // createAt is in seconds and is multiplied by 1000 for the millisecond formatter. A
        // missing value formats zero.
        tvHwTime.setText(CommonUtils.formatMillis("yyyy-MM-dd HH:mm", createTime * 1000))

        val studyContent = data.studyContent ?: ""
        val studyContentList: MutableList<String> = ArrayList()
        // The adapter takes a list, so the single study text is wrapped in a one-element list,
        // even when it is empty.
        studyContentList.add(studyContent)
        learnCAdp.setItems(studyContentList)

        // The same score merge as refreshAffixScores, done inline so that the rows bound below
        // already show scores.
        cloudDataList = data.clouIdData
        val cloudScoreList = cloudDataList
        val scoreList = scoreDataList
        if (cloudScoreList != null && !cloudScoreList.isEmpty() && scoreList != null && !scoreList.isEmpty()) {
            val scoreIds: MutableList<String> = ArrayList()
            for (score in scoreList) {
                scoreIds.add(score.musicId ?: "")
            }
            for (cloudItem in cloudScoreList) {
                val url = cloudItem.url ?: ""
                if (!url.isEmpty() && scoreIds.contains(url)) {
                    val index = scoreIds.indexOf(url)
                    cloudItem.score = scoreList.get(index).score ?: -1
                }
            }
        }

        // The attachment section shows only when attachments exist. Otherwise the adapter is
        // cleared with null.
        if (cloudDataList != null && !cloudDataList!!.isEmpty()) {
            llHwAffix.setVisibility(View.VISIBLE)
            adpHwAffix.setDataList(cloudDataList)
        } else {
            llHwAffix.setVisibility(View.GONE)
            adpHwAffix.setDataList(null)
        }

        val processData = data.homeworkLearningProces
        val hwData = processData?.homework
        val homeworkJson: String
        val homeVideoUrls: String
        val vipVideoUrls: String
        val vipHomeworkJson: String
        val submitContent: String
        val teacherContent: String

        // Without a learning-process record every submission field resets to empty or zero, so
        // values from an earlier load do not carry into this render.
        if (processData != null && hwData != null) {
            submitTime = hwData.submitTime ?: 0
            teacherTime = hwData.teacherTime ?: 0
            submitContent = hwData.submitContent ?: ""
            teacherContent = hwData.teacherContent ?: ""
            stuSummitStatus = hwData.stuSummitStatus ?: 0
        } else {
            submitTime = 0
            teacherTime = 0
            submitContent = ""
            teacherContent = ""
            stuSummitStatus = 0
        }

        hwCpId = data.cpId ?: ""

        // Course mode: the course-item list replaces the free-text list.
        if (!packId.isEmpty()) {
            rvHwCN.setVisibility(View.GONE)
            rvHwCH.setVisibility(View.VISIBLE)

            homeworkJson = data.homeworkJson ?: ""
            homeVideoUrls = data.homeVideoUrls ?: ""
            vipVideoUrls = data.vipVideoUrls ?: ""
            vipHomeworkJson = data.vipHomeworkJson ?: ""

            val homeworkList: MutableList<HaveCourseWareHwModel> = ArrayList()
            // The VIP list is cleared first, because below it is only set when VIP JSON exists and
            // only appended to when VIP audio exists.
            hdHwVipAdp.setData(ArrayList<HaveCourseWareHwModel>())

            if (!homeworkJson.isEmpty()) {
                // The "dlx" provider path uses the number-keyed parsers. The else branch is the
                // same flow with the id- and category-based parsers.
                if (hwCpId == "dlx") {
                    val uploadedMainIds: MutableList<String> = ArrayList()
                    val uploadedVipIds: MutableList<String> = ArrayList()

                    // The submitted videos replace uploadedVideos and are split by isPromote. Ids
                    // of normal videos mark main items as "Uploaded", and ids of promoted videos
                    // mark VIP items. Example: videos {id 5, not promoted} and {id 9, promoted}
                    // mark main item 5 and VIP item 9.
                    if (!submitContent.isEmpty()) {
                        val uploadedVideos = JsonUtils.parseList(submitContent, HomeworkVideoListModel::class.java)
                        if (!this.uploadedVideos.isEmpty()) {
                            this.uploadedVideos.clear()
                        }
                        this.uploadedVideos.addAll(uploadedVideos)

                        val mainVideos: MutableList<HomeworkVideoListModel> = ArrayList()
                        for (video in uploadedVideos) {
                            if (!video.isPromote) mainVideos.add(video)
                        }
                        if (!mainVideos.isEmpty()) {
                            for (video in mainVideos) {
                                uploadedMainIds.add(video.id)
                            }
                        }

                        val vipVideos: MutableList<HomeworkVideoListModel> = ArrayList()
                        for (video in uploadedVideos) {
                            if (video.isPromote) vipVideos.add(video)
                        }
                        if (!vipVideos.isEmpty()) {
                            for (video in vipVideos) {
                                uploadedVipIds.add(video.id)
                            }
                        }
                    }

                    val parsedList = parseHwListWithVip(homeworkJson)
                    if (!parsedList.isEmpty()) {
                        for (item in parsedList) {
                            val hwId = item.hwId
                            if (!hwId.isEmpty() && !uploadedMainIds.isEmpty() && uploadedMainIds.contains(hwId)) {
                                item.hwUploadStatus = "Uploaded"
                            }
                        }

                        // Home video items go into homeworkList, which is appended to the main
                        // adapter after the audio practice rows, so they appear last.
                        if (!homeVideoUrls.isEmpty()) {
                            val videoList = parseVideoHwList(homeVideoUrls)
                            if (!videoList.isEmpty()) {
                                homeworkList.addAll(videoList)
                            }
                            for (item in homeworkList) {
                                val hwId = item.hwId
                                if (!hwId.isEmpty() && !uploadedMainIds.isEmpty() && uploadedMainIds.contains(hwId)) {
                                    item.hwUploadStatus = "Uploaded"
                                }
                            }
                        }

                        if (vipVideoUrls.isEmpty() && vipHomeworkJson.isEmpty()) {
                            llVip.setVisibility(View.GONE)
                        } else {
                            // VIP video items come first, then VIP homework items. Both arrays go
                            // through the parser without the placeholder, so an empty array adds
                            // nothing.
                            val vipList: MutableList<HaveCourseWareHwModel> = ArrayList()
                            val vipVideoList = parseVideoHwList(vipVideoUrls)
                            if (!vipVideoList.isEmpty()) {
                                vipList.addAll(vipVideoList)
                            }
                            val vipHomeworkItems = parseVideoHwList(vipHomeworkJson)
                            if (!vipHomeworkItems.isEmpty()) {
                                vipList.addAll(vipHomeworkItems)
                            }

                            if (!vipList.isEmpty()) {
                                llVip.setVisibility(View.VISIBLE)
                                for (item in vipList) {
                                    val hwId = item.hwId
                                    if (!hwId.isEmpty() && !uploadedVipIds.isEmpty() && uploadedVipIds.contains(hwId)) {
                                        item.hwUploadStatus = "Uploaded"
                                    }
                                }
                            } else {
                                llVip.setVisibility(View.GONE)
                            }
                            hdHwVipAdp.setData(vipList)
                        }
                    } else {
                        // When the parsed homework list is empty, the VIP section is hidden and no
                        // home or VIP video JSON is parsed.
                        llVip.setVisibility(View.GONE)
                    }
                    // Set after the upload marks are written, so the rows bind with their final
                    // status.
                    hdHwCHAdp.setData(parsedList)
                } else {
                    val uploadedMainIds: MutableList<String> = ArrayList()
                    val uploadedVipIds: MutableList<String> = ArrayList()

                    if (!submitContent.isEmpty()) {
                        val uploadedVideos = JsonUtils.parseList(submitContent, HomeworkVideoListModel::class.java)
                        if (!this.uploadedVideos.isEmpty()) {
                            this.uploadedVideos.clear()
                        }
                        this.uploadedVideos.addAll(uploadedVideos)

                        val mainVideos: MutableList<HomeworkVideoListModel> = ArrayList()
                        for (video in uploadedVideos) {
                            if (!video.isPromote) mainVideos.add(video)
                        }
                        if (!mainVideos.isEmpty()) {
                            for (video in mainVideos) {
                                uploadedMainIds.add(video.id)
                            }
                        }

                        val vipVideos: MutableList<HomeworkVideoListModel> = ArrayList()
                        for (video in uploadedVideos) {
                            if (video.isPromote) vipVideos.add(video)
                        }
                        if (!vipVideos.isEmpty()) {
                            for (video in vipVideos) {
                                uploadedVipIds.add(video.id)
                            }
                        }
                    }

                    val parsedList = parseHwListBasic(homeworkJson)
                    if (!parsedList.isEmpty()) {
                        for (item in parsedList) {
                            val hwId = item.hwId
                            if (!hwId.isEmpty() && !uploadedMainIds.isEmpty() && uploadedMainIds.contains(hwId)) {
                                item.hwUploadStatus = "Uploaded"
                            }
                        }

                        if (!homeVideoUrls.isEmpty()) {
                            val videoList = parseHwListByCategory(homeVideoUrls)
                            if (!videoList.isEmpty()) {
                                homeworkList.addAll(videoList)
                            }
                            for (item in homeworkList) {
                                val hwId = item.hwId
                                if (!hwId.isEmpty() && !uploadedMainIds.isEmpty() && uploadedMainIds.contains(hwId)) {
                                    item.hwUploadStatus = "Uploaded"
                                }
                            }
                        }

                        if (vipVideoUrls.isEmpty() && vipHomeworkJson.isEmpty()) {
                            llVip.setVisibility(View.GONE)
                        } else {
                            val vipList: MutableList<HaveCourseWareHwModel> = ArrayList()
                            val vipVideoList = parseHwListByCategory(vipVideoUrls)
                            if (!vipVideoList.isEmpty()) {
                                vipList.addAll(vipVideoList)
                            }
                            val vipHomeworkItems = parseHwListByCategory(vipHomeworkJson)
                            if (!vipHomeworkItems.isEmpty()) {
                                vipList.addAll(vipHomeworkItems)
                            }

                            if (!vipList.isEmpty()) {
                                llVip.setVisibility(View.VISIBLE)
                                for (item in vipList) {
                                    val hwId = item.hwId
                                    if (!hwId.isEmpty() && !uploadedVipIds.isEmpty() && uploadedVipIds.contains(hwId)) {
                                        item.hwUploadStatus = "Uploaded"
                                    }
                                }
                            } else {
                                llVip.setVisibility(View.GONE)
                            }
                            hdHwVipAdp.setData(vipList)
                        }
                    } else {
                        llVip.setVisibility(View.GONE)
                    }
                    hdHwCHAdp.setData(parsedList)
                }
            } else {
                llVip.setVisibility(View.GONE)
                val parsedList = parseHwListBasic(homeworkJson)
                hdHwCHAdp.setData(parsedList)
            }

            // Each audio practice book becomes a type-6 row. Its hwJson is the serialised
            // genlian_list and its hwSubTitle is a progress code: "0" when no entry has a number
            // above 0, "2" when all do, "1" otherwise. Example: three entries numbered 2, 0 and 1
            // give a count of 2 and code "1". A book without entries gets "" and "0".
            val audioPracticeList = data.audioPracticeList
            if (audioPracticeList != null && !audioPracticeList.isEmpty()) {
                val hwList: MutableList<HaveCourseWareHwModel> = ArrayList()
                for (audioBean in audioPracticeList) {
                    // A missing book id becomes 0, so the row id is "0".
                    val bookId = audioBean.id ?: 0
                    val audioItems = audioBean.genlian_list
                    val hwModel = HaveCourseWareHwModel()
                    hwModel.hwType = 6
                    hwModel.hwId = bookId.toString()
                    hwModel.hwTitle = audioBean.name ?: ""

                    if (audioItems != null && !audioItems.isEmpty()) {
                        val array = Gson().toJson(audioItems)
                        hwModel.hwJson = array
                        var count = 0
                        for (item in audioItems) {
                            if ((item.number ?: 0) > 0) count++
                        }
                        if (count == 0) hwModel.hwSubTitle = "0"
                        else if (count == audioItems.size) hwModel.hwSubTitle = "2"
                        else hwModel.hwSubTitle = "1"
                    } else {
                        hwModel.hwJson = ""
                        hwModel.hwSubTitle = "0"
                    }
                    hwList.add(hwModel)
                }
                // Appended after the parsed homework rows and before homeworkList.
                hdHwCHAdp.appendData(hwList)
            }

            if (!homeworkList.isEmpty()) {
                hdHwCHAdp.appendData(homeworkList)
            }

            // Works like the block above but with type 7. Appending any VIP audio row shows the
            // VIP section, even if the JSON branches hid it.
            val vipAudioPracticeList = data.vipAudioPracticeList
            if (vipAudioPracticeList != null && !vipAudioPracticeList.isEmpty()) {
                val hwList: MutableList<HaveCourseWareHwModel> = ArrayList()
                for (audioBean in vipAudioPracticeList) {
                    val bookId = audioBean.id ?: 0
                    val audioItems = audioBean.genlian_list
                    val hwModel = HaveCourseWareHwModel()
                    hwModel.hwType = 7
                    hwModel.hwId = bookId.toString()
                    hwModel.hwTitle = audioBean.name ?: ""

                    if (audioItems != null && !audioItems.isEmpty()) {
                        val array = Gson().toJson(audioItems)
                        hwModel.hwJson = array
                        var count = 0
                        for (item in audioItems) {
                            if ((item.number ?: 0) > 0) count++
                        }
                        if (count == 0) hwModel.hwSubTitle = "0"
                        else if (count == audioItems.size) hwModel.hwSubTitle = "2"
                        else hwModel.hwSubTitle = "1"
                    } else {
                        hwModel.hwJson = ""
                        hwModel.hwSubTitle = "0"
                    }
                    hwList.add(hwModel)
                }
                hdHwVipAdp.appendData(hwList)
                llVip.setVisibility(View.VISIBLE)
            }
        } else {
            // Free-text mode: the homework content is shown as one text row instead of course
            // items.
            rvHwCN.setVisibility(View.VISIBLE)
            rvHwCH.setVisibility(View.GONE)
            val homeworkContent = data.homeworkContent ?: ""
            val contentList: MutableList<String> = ArrayList()
            contentList.add(homeworkContent)
            hwCNAdp.setItems(contentList)

            // Here uploadedVideos is replaced only when submitContent is non-empty; an empty
            // submission leaves the list as it was.
            if (!submitContent.isEmpty()) {
                val uploadedVideos = JsonUtils.parseList(submitContent, HomeworkVideoListModel::class.java)
                if (!this.uploadedVideos.isEmpty()) {
                    this.uploadedVideos.clear()
                }
                this.uploadedVideos.addAll(uploadedVideos)
            }
        }

        // Submitted state: greyed icon and text, and the video card and comment block both shown.
        if (stuSummitStatus == 1) {
            ivHwStatus.setImageResource(R.drawable.yitijiao_hui)
            ivHwStatus.setColorFilter(ThemeColors.lineGray, PorterDuff.Mode.SRC_ATOP)
            tvHwStatus.setText(getHostActivity().getString(R.string.hw_submitted_str))
            tvHwStatus.setTextColor(ThemeColors.lineGray)

            llHwVideo.setVisibility(View.VISIBLE)
            llTeacherCommentLayout.setVisibility(View.VISIBLE)

            // The adapter gets its own freshly parsed list, with true as the second argument; the
            // unsubmitted branch passes false.
            if (!submitContent.isEmpty()) {
                val videosList = JsonUtils.parseList(submitContent, HomeworkVideoListModel::class.java)
                hdHwVideo.setVideos(videosList, true)
            } else {
                hdHwVideo.setVideos(null, true)
            }

            val teacherUser = data.teacherUser
            var teacherIcon = ""
            var teacherName = ""
            if (teacherUser != null) {
                teacherIcon = teacherUser.headerImage ?: ""
                teacherName = teacherUser.name ?: ""
            }

            // getWidth() is 0 until the avatar has been laid out, and that value is passed to the
            // loader as it is.
            LoadImageUtils.getInstanceLazy().loadImage(
                getHostActivity(), ivTeacherIcon,
                teacherIcon, ivTeacherIcon.getWidth(), R.drawable.zhanwei_yuan_duo
            )
            tvTeacherName.setText(teacherName)

            // A teacherTime above zero means a review exists: the time, stars and comment are
            // shown instead of the no-comment text.
            if (teacherTime > 0) {
                tvNoComments.setVisibility(View.GONE)
                tvTCTime.setVisibility(View.VISIBLE)
                llHwStar.setVisibility(View.VISIBLE)
                tvTCC.setVisibility(View.VISIBLE)

                tvTCTime.setText(CommonUtils.formatMillis("yyyy-MM-dd HH:mm", teacherTime * 1000))
                val score = processData?.teacherScore ?: 0
                // Star count is limited to the range 0..5
                val clampedScore = if (score <= 0) 0 else if (score > 5) 5 else score
                // Example: a score of 7 gives 5 filled and 0 empty stars, a score of 3 gives 3 and
                // 2, and a missing score gives 0 and 5.
                val emptyStars = 5 - clampedScore
                updateStars(llHwStar, clampedScore, emptyStars)
                tvTCC.setText(teacherContent)
            } else {
                tvHwAward.setVisibility(View.GONE)
                tvNoComments.setVisibility(View.VISIBLE)
                tvTCTime.setVisibility(View.GONE)
                llHwStar.setVisibility(View.GONE)
            }
        } else {
            // A status of 2 gets the re-upload text, and any other unsubmitted status gets the
            // not-done text and task icon.
            if (stuSummitStatus == 2) {
                ivHwStatus.setImageResource(R.drawable.yitijiao_hui)
                ivHwStatus.setColorFilter(ThemeColors.borderGray, PorterDuff.Mode.SRC_ATOP)
                tvHwStatus.setText(getHostActivity().getString(R.string.hw_re_upload_str))
            } else {
                ivHwStatus.setImageResource(R.drawable.task)
                ivHwStatus.setColorFilter(ThemeColors.borderGray, PorterDuff.Mode.SRC_ATOP)
                tvHwStatus.setText(getHostActivity().getString(R.string.hw_no_doing_str))
            }
            tvHwStatus.setTextColor(ThemeColors.borderGray)

            // Before submission, the video card shows only when videos exist, and the teacher
            // block is always hidden.
            if (!submitContent.isEmpty()) {
                llHwVideo.setVisibility(View.VISIBLE)
                val videosList = JsonUtils.parseList(submitContent, HomeworkVideoListModel::class.java)
                hdHwVideo.setVideos(videosList, false)
            } else {
                llHwVideo.setVisibility(View.GONE)
                hdHwVideo.setVideos(null, false)
            }

            llTeacherCommentLayout.setVisibility(View.GONE)
        }

        // Runs last because it reads stuSummitStatus, teacherTime, packId, noHomework and the
        // video adapter's count, all set above.
        updateSubmitButtons()
    }

    /**
     * Rebuilds the star row from scratch. It removes the old children, then adds starCount filled
     * icons followed by emptyCount empty ones, each 28 scaled units wide with 2-unit side margins.
     * The only caller passes counts that add up to 5.
     */
    private fun updateStars(container: BaseLinearLayout, starCount: Int, emptyCount: Int) {
        val paramsUtil = ParamsUtil.getInstance14()
        if (container.getChildCount() > 0) {
            container.removeAllViews()
        }
        for (i in 0..<starCount) {
            val starView = AppCompatImageView(getHostActivity())
            paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeLinear, starView,
                paramsUtil.scaleWidth(28f).toInt(),
                paramsUtil.scaleWidth(28f).toInt(),
                paramsUtil.scaleWidth(2f).toInt(),
                paramsUtil.noMargin,
                paramsUtil.scaleWidth(2f).toInt(),
                paramsUtil.noMargin
            )
            starView.setImageResource(R.drawable.xing_xuanzhong)
            container.addView(starView)
        }
        for (i in 0..<emptyCount) {
            val emptyStar = AppCompatImageView(getHostActivity())
            paramsUtil.applyLayoutParamsByTypeFull(
                paramsUtil.typeLinear, emptyStar,
                paramsUtil.scaleWidth(28f).toInt(),
                paramsUtil.scaleWidth(28f).toInt(),
                paramsUtil.scaleWidth(2f).toInt(),
                paramsUtil.noMargin,
                paramsUtil.scaleWidth(2f).toInt(),
                paramsUtil.noMargin
            )
            emptyStar.setImageResource(R.drawable.xing_weixuan)
            container.addView(emptyStar)
        }
    }

    /**
     * Shows the video card only when uploadedVideos has entries, hands the list to the adapter in
     * unsubmitted mode, and re-checks the submit buttons, whose state depends on the adapter's
     * item count.
     */
    private fun refreshVideoList() {
        if (!uploadedVideos.isEmpty()) {
            llHwVideo.setVisibility(View.VISIBLE)
        } else {
            llHwVideo.setVisibility(View.GONE)
        }
        hdHwVideo.setVideos(uploadedVideos, false)
        updateSubmitButtons()
    }

    /**
     * A two-option dialog, cancel and open, shown when a VIP action is tapped without remaining
     * VIP days. The open label is handed to HomeworkDetailsOptionListener.
     */
    private fun showOpenPermissionDialog() {
        val cancelText = getString(R.string.cancel)
        val openText = getString(R.string.hw_toast_open)
        val dialog = OptionDialog(this)
        dialog.setContent(getString(R.string.hw_toast1))
        dialog.setOptions(listOf(cancelText, openText), listOf(1, 0))
        dialog.setOptionClickListener(HomeworkDetailsOptionListener(openText))
        dialog.show()
    }

    /**
     * Builds a share link from the configured web homework URL by adding query parameters for the
     * video, user, institution nickname, pack name and course title, each passed through
     * Uri.encode. The separator is "&" when the base already contains "?", and "?" otherwise. An
     * empty base URL shows no dialog.
     */
    private fun showHelpVideo(itemData: HomeworkVideoListModel) {
        val userInfo = UserInfoUtil.getInstanceLazy()
        val playUser = userInfo.getUserName()
        val webHomeworkUrl = userInfo.getWebHomeworkUrl()
        var url = ApiEndpoints.getInstance().buildUrl(webHomeworkUrl)
        if (!url.isEmpty()) {
            if (url.contains("?")) {
                url = url + ("&videoUrl=" + Uri.encode(itemData.videoUrl) + "&playUser=" + Uri.encode(playUser) + "&mechNickName=" + Uri.encode(mechanismNickName) + "&courseName=" + Uri.encode(packName) + "&title=" + Uri.encode(courseTitle))
            } else {
                url = url + ("?videoUrl=" + Uri.encode(itemData.videoUrl) + "&playUser=" + Uri.encode(playUser) + "&mechNickName=" + Uri.encode(mechanismNickName) + "&courseName=" + Uri.encode(packName) + "&title=" + Uri.encode(courseTitle))
            }
            val shareTitle = itemData.title
            // The description is the user name followed by the help-video string resource.
            val shareDesc = playUser + getString(R.string.hw_help_video)
            val shareIcon = itemData.coverUrl
            val shareDialog = ShareDialog(getHostActivity())
            // The finished URL is wrapped in a Ref.ObjectRef and handed to the share listener,
            // together with the dialog, title, description and cover.
            val urlRef = Ref.ObjectRef<String>()
            urlRef.element = url
            shareDialog.setShareListener(HomeworkDetailsShareListener(shareDialog, shareTitle, shareDesc, urlRef, shareIcon))
            shareDialog.show()
        }
    }

    /**
     * A single-button notice shown after the server confirms completion.
     */
    private fun showUploadCompleteDialog() {
        val dialog = OptionDialog(getHostActivity())
        dialog.setOptions(listOf(getHostActivity().getString(R.string.base_sure)), listOf(0))
        dialog.setContent(getHostActivity().getString(R.string.hw_upload_complete))
        dialog.show()
    }

    /**
     * Offers camera or album, and the choice is matched by label text. Either path ends in
     * VideoPicker's callback and then checkVideoFile; the cancel option has no branch here.
     */
    private fun showVideoPicker() {
        val popup = OptionPopup(getHostActivity())
        popup.addTitle(getString(R.string.select_video_title))
            .addOptions(listOf(getString(R.string.upload_video_camera), getString(R.string.upload_video_album)))
            .addSecondaryOptions(listOf(getString(R.string.cancel)))
            .setOptionClickListener(object : OptionPopup.OptionClickListener {
                override fun onOptionSelected(v: View, option: String, dialog: OptionPopup) {
                    if (option == getString(R.string.upload_video_camera)) {
                        uploadVideoManager.openCamera()
                    } else if (option == getString(R.string.upload_video_album)) {
                        uploadVideoManager.openAlbum()
                    }
                }
            })
            .show()
    }

    /**
     * Sends the whole uploadedVideos list as JSON in SubmitContent, as a complete copy rather than
     * a change. IsBuChuan is "1" when the homework was already submitted. The string event
     * "EB_HwUploadCompleteFinish" is posted before the request. A response code of 0 does nothing
     * more; an error code or failure reloads the page from the server so it again shows what was
     * stored.
     */
    private fun submitHomework() {
        if (isSubmitting) return
        isSubmitting = true
        dataLoading.show()
        EventBus.getDefault().post("EB_HwUploadCompleteFinish")
        val params = LinkedHashMap<String, String?>()
        params.put("ClassId", classId)
        params.put("HomeworkId", homeworkId)
        params.put("StudentsId", UserInfoUtil.getInstanceLazy().getUserId())
        val videoJson = Gson().toJson(uploadedVideos)
        params.put("SubmitContent", videoJson)
        params.put("IsBuChuan", if (stuSummitStatus == 1) "1" else "0")
        HomeworkApi.uploadStudentHomework(params, { response ->
            dataLoading.dismiss()
            isSubmitting = false
            if (response.code != 0) {
                ToastUtils.showBlackToast(response.message)
                loadRhythmScores(false)
            }
        }, { _, description ->
            dataLoading.dismiss()
            ToastUtils.showBlackToast(description)
            isSubmitting = false
            loadRhythmScores(false)
        })
    }

    /**
     * Tells the server the student has finished. On success the page reloads, the returned message
     * is sent through MsgGroupManager, and a confirmation dialog opens; on failure only a toast
     * appears.
     */
    private fun confirmHomeworkComplete() {
        if (isCompleting) return
        isCompleting = true
        dataLoading.show()
        val params = LinkedHashMap<String, String?>()
        params.put("ClassId", classId)
        params.put("HomeworkId", homeworkId)
        params.put("StudentsId", UserInfoUtil.getInstanceLazy().getUserId())
        HomeworkApi.confirmHomeworkUpload(params, { response ->
            dataLoading.dismiss()
            isCompleting = false
            if (response.code == 0) {
                loadRhythmScores(false)
                sendCompleteMessage(response.data)
                showUploadCompleteDialog()
            } else {
                ToastUtils.showBlackToast(response.message)
            }
        }, { _, description ->
            dataLoading.dismiss()
            isCompleting = false
            ToastUtils.showBlackToast(description)
        })
    }

    /**
     * Sends only when the recipient account and the content are both non-empty. Null data does
     * nothing.
     */
    private fun sendCompleteMessage(data: SubmitHomeworkCompleteModel.DataBean?) {
        if (data != null) {
            val content = data.content ?: ""
            val toAccount = data.to_Account ?: ""
            if (!toAccount.isEmpty() && !content.isEmpty()) {
                if (isSendingMessage) return
                isSendingMessage = true
                MsgGroupManager.getLazyInstance().sendMessage(data.type, content, toAccount, 1)
                isSendingMessage = false
            }
        }
    }

    /**
     * Submitted (status 1): submit is disabled with the submitted label and icon, and the help
     * button shows until the teacher has commented. The re-upload link is then hidden in course
     * mode, or shown disabled as committed without a pack. Not submitted with a pack: the label is
     * confirm-submit, enabled only when real homework exists and at least one video is listed. Not
     * submitted without a pack: always enabled with an active re-upload link. The label is then
     * confirm-submit when videos exist, or submit-homework when none do.
     */
    private fun updateSubmitButtons() {
        if (stuSummitStatus == 1) {
            if (teacherTime > 0) {
                btnHelpHw.setVisibility(View.GONE)
            } else {
                btnHelpHw.setVisibility(View.VISIBLE)
            }
            btnSubmit.setEnabled(false)
            tvSubmit.setEnabled(false)
            if (!packId.isEmpty()) {
                tvHwVideoStatus.setVisibility(View.GONE)
            } else {
                tvHwVideoStatus.setVisibility(View.VISIBLE)
                tvHwVideoStatus.setText(getString(R.string.hw_committed))
                tvHwVideoStatus.setEnabled(false)
            }
            ivSubmitted.setVisibility(View.VISIBLE)
            tvSubmit.setText(getHostActivity().getString(R.string.hw_submitted_str))
        } else {
            btnHelpHw.setVisibility(View.VISIBLE)
            ivSubmitted.setVisibility(View.GONE)
            val itemCount = hdHwVideo.getItemCount()
            if (!packId.isEmpty()) {
                tvHwVideoStatus.setVisibility(View.GONE)
                tvSubmit.setText(getHostActivity().getString(R.string.btn_confirm_submit))
                // The placeholder row from empty homework JSON keeps submission off, whatever the
                // video count.
                if (noHomework) {
                    btnSubmit.setEnabled(false)
                    tvSubmit.setEnabled(false)
                } else {
                    if (itemCount > 0) {
                        btnSubmit.setEnabled(true)
                        tvSubmit.setEnabled(true)
                    } else {
                        btnSubmit.setEnabled(false)
                        tvSubmit.setEnabled(false)
                    }
                }
            } else {
                btnSubmit.setEnabled(true)
                tvSubmit.setEnabled(true)
                tvHwVideoStatus.setVisibility(View.VISIBLE)
                tvHwVideoStatus.setText(getString(R.string.hw_re_upload))
                tvHwVideoStatus.setEnabled(true)
                if (itemCount > 0) {
                    tvSubmit.setText(getHostActivity().getString(R.string.btn_confirm_submit))
                } else {
                    tvSubmit.setText(getHostActivity().getString(R.string.btn_submit_hw))
                }
            }
        }
    }

    /**
     * Checks a picked file and routes it. An empty path or a name not ending in .mp4 (in any case)
     * stops with a toast. The duration comes from MediaMetadataRetriever, which is released in
     * finally, and any exception leaves videoDuration at 0. Then 80 s or more opens the cut
     * screen, under 10 s shows a retry toast, and anything between opens the edit screen, each
     * with the stored item context. Examples: 95000 ms ≥ 80000 goes to cut, 6000 ms < 10000 gets
     * the toast, 30000 ms goes to edit, and an unreadable file (0) gets the toast.
     */
    private fun checkVideoFile(videoPath: String?, videoUri: Uri?) {
        DebugLog.debug("video", "checkVideo path:" + videoPath)
        try {
            if (TextUtils.isEmpty(videoPath)) {
                ToastUtils.showBlackToast(getString(R.string.hw_tip6) + " videoUri:" + videoUri)
                return
            }
            // The check is on the path suffix only, after lowercase, so "CLIP.MP4" passes.
            if (!videoPath!!.lowercase().endsWith(".mp4")) {
                ToastUtils.showBlackToast(getString(R.string.hw_tip7))
                return
            }
            DebugLog.info("当前视频地址:" + videoPath)
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(videoPath)
                val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                videoDuration = CommonUtils.parseLongSafe(durationMs)
            } finally {
                retriever.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            videoDuration = 0
        }

        DebugLog.info("当前视频时长:" + videoDuration)
        if (videoDuration >= cupVideoMinSeconds * 1000) {
            ARouter.getInstance().build("/homework/CommonVideoCupAct")
                .withString("PackId", packId)
                .withInt("ItemAtPosition", itemPosition)
                .withBoolean("ItemIsVip", itemIsVip)
                .withString("ItemId", itemId)
                .withString("VideoPath", videoPath)
                .withString("HwTitle", hwTitle)
                .navigation()
        } else if (videoDuration < minVideoSeconds * 1000) {
            // The toast wraps the 10-second minimum between two string resources.
            val toastText = getString(R.string.basetxt_video_r_than3124) +
                minVideoSeconds + getString(R.string.basetxt_second_again3325)
            Toast.makeText(getHostActivity(), toastText, Toast.LENGTH_SHORT).show()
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
     * On delete, removes the video at the row position from uploadedVideos. In course mode it also
     * clears the upload mark on the matching main or VIP item, found by id. It then refreshes the
     * list and resubmits the shorter list. A position outside the list skips everything, including
     * the toast.
     */
    private fun showDeleteDialog(position: Int, item: HomeworkVideoListModel) {
        val dialog = OptionDialog(getHostActivity())
        dialog.setContent(getString(R.string.hw_delete_confirm))
        dialog.setOptions(listOf(getString(R.string.cancel), getString(R.string.delete)), listOf(1, 0))
        dialog.setOptionClickListener(object : OptionDialog.OptionClickListener {
            override fun onOptionSelected(v: View, option: String, popup: OptionDialog) {
                if (option == getString(R.string.delete)) {
                    // The row position indexes uploadedVideos directly, which relies on the
                    // adapter showing the list in the same order.
                    if (!uploadedVideos.isEmpty() && position < uploadedVideos.size) {
                        uploadedVideos.removeAt(position)
                        if (!packId.isEmpty()) {
                            if (item.isPromote) {
                                val vipIndex = hdHwVipAdp.indexOfHwId(item.id)
                                if (vipIndex != -1) {
                                    hdHwVipAdp.updateUploadStatus(vipIndex, "")
                                }
                            } else {
                                val mainIndex = hdHwCHAdp.indexOfHwId(item.id)
                                if (mainIndex != -1) {
                                    hdHwCHAdp.updateUploadStatus(mainIndex, "")
                                }
                            }
                        }
                        refreshVideoList()
                        submitHomework()
                        ToastUtils.showBlackToast(getString(R.string.delete_success))
                    }
                }
            }
        })
        dialog.show()
    }

    /**
     * Every result, whatever its request code, goes to VideoPicker.dealReturn. Picked videos reach
     * checkVideoFile only through that picker's callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        uploadVideoManager.dealReturn(requestCode, resultCode, data)
    }

    /**
     * All clicks share one 500 ms repeat guard. Submit and the re-upload link are blocked with a
     * tip while hwStatus is 0. The submit action comes from tvSubmit's current text, set by
     * updateSubmitButtons: submit-homework opens the picker and confirm-submit confirms
     * completion.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isRepeatClick1(500)) return
        if (v == ivBack) {
            finish()
        } else if (v == ivRefresh) {
            loadRhythmScores(false)
        } else if (v == btnSubmit) {
            if (hwStatus == 0) {
                ToastUtils.showIconToast(getString(R.string.hw_tip4), R.drawable.tishi_tanhao)
                return
            }
            val buttonText = tvSubmit.getText()
            if (buttonText == getString(R.string.btn_submit_hw)) {
                showVideoPicker()
            } else if (buttonText == getString(R.string.btn_confirm_submit)) {
                confirmHomeworkComplete()
            }
        } else if (v == tvHwVideoStatus) {
            if (hwStatus == 0) {
                ToastUtils.showIconToast(getString(R.string.hw_tip4), R.drawable.tishi_tanhao)
            } else {
                showVideoPicker()
            }
        } else if (v == btnHelpHw) {
            // Shows a QR dialog whose content is JSON with the code type, homework and class ids,
            // the student's id and name, and the remaining VIP days.
            val userInfo = UserInfoUtil.getInstanceLazy()
            val helpBean = HelpHwBean()
            helpBean.CodeType = "HelpHomework"
            helpBean.HomeworkId = homeworkId
            helpBean.ClassId = classId
            helpBean.StudentId = userInfo.getUserId()
            helpBean.StudentName = userInfo.getUserName()
            helpBean.VipDay = userInfo.getJpVipSurplus()
            val dialog = QrTipDialog(this)
            val qrContent = Gson().toJson(helpBean)
            dialog.withQrCode(qrContent)
            dialog.show()
        }
    }

    /**
     * Unsubscribes before the base teardown, matching the register in initLoadingData.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Merges an uploaded video into uploadedVideos. In course mode, a video with the same
     * non-empty id and the same isPromote flag replaces the old entry at its index. Otherwise the
     * video is appended, and the row at event.itemAtPosition in the main or VIP adapter is marked
     * "Uploaded". Without a pack the video is appended with its title cleared. Every path then
     * refreshes the list and resubmits it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBMessageHw) {
        if (!packId.isEmpty()) {
            if (!uploadedVideos.isEmpty()) {
                val eventHw = event.hwContent
                val uploadedVideoSize = uploadedVideos.size
                var findMatchPosition = -1
                if (uploadedVideoSize > 0) {
                    // The loop does not stop at a match, so the last matching index is the one
                    // replaced.
                    for (position in 0..<uploadedVideoSize) {
                        val uploadVideo = uploadedVideos[position]
                        if (!uploadVideo.id.isEmpty() &&
                            !eventHw.id.isEmpty() &&
                            uploadVideo.id == eventHw.id &&
                            uploadVideo.isPromote == eventHw.isPromote) {
                            findMatchPosition = position
                        }
                    }
                }
                // A replaced video keeps its slot, so list order and row positions stay the same.
                if (findMatchPosition != -1) {
                    uploadedVideos.removeAt(findMatchPosition)
                    uploadedVideos.add(findMatchPosition, eventHw)
                } else {
                    uploadedVideos.add(event.hwContent)
                    val itemPosition = event.itemAtPosition
                    if (event.itemIsVip) {
                        hdHwVipAdp.updateUploadStatus(itemPosition, "Uploaded")
                    } else {
                        hdHwCHAdp.updateUploadStatus(itemPosition, "Uploaded")
                    }
                }
            } else {
                uploadedVideos.add(event.hwContent)
                val itemPosition = event.itemAtPosition
                if (event.itemIsVip) {
                    hdHwVipAdp.updateUploadStatus(itemPosition, "Uploaded")
                } else {
                    hdHwCHAdp.updateUploadStatus(itemPosition, "Uploaded")
                }
            }
        } else {
            val eventHw = event.hwContent
            // Without a pack, the video's title is cleared before it is stored and sent.
            eventHw.title = ""
            uploadedVideos.add(eventHw)
        }
        refreshVideoList()
        submitHomework()
    }

    /**
     * Only the "EB_RhythmUpdateScore" event reloads. A non-empty musicId refreshes just the
     * attachment scores, and an empty one reloads the whole homework.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBRhythmScore) {
        if (event.event == "EB_RhythmUpdateScore") {
            loadRhythmScores(!event.musicId.isEmpty())
        }
    }
}
