/*
 * Shows a class's detail page. getContentView builds every view in code; loadClassDetail then
 * fetches the class detail, and bindClassDetail fills the class, teacher, director and consultant
 * blocks before loadStudents fetches the member list. isLoading and the loading dialog span both
 * requests. They are cleared only when the detail request fails or the student request ends. Chat
 * buttons and consultant rows open a group chat route through navigateGroupChat when they have a
 * non-empty id, and the search row opens a search route carrying a chain of page tags. A
 * per-instance callbackKey is registered so that code firing that key can close this page, and it
 * is unregistered in finish and onDestroy.
 */
package com.melnodex.model_message

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.telrano.module_im.manager.ImManager
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.NewClassDetailModel.DataBean
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.CommonTitleLayout
import com.melnodex.model_message.adapters.SClassClubConsultantAdp
import com.melnodex.model_message.adapters.SClassClubStuAdp
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.educational.EducationalApi
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils

/**
 * Reached through the ARouter path on the annotation. The activity is its own click listener for
 * the two chat buttons and the search row, and onClick tells them apart by reference.
 */
@Route(path = "/msg/ClassClubMsg")
class SClassClubMsgActivity : BaseActivity(), View.OnClickListener {

    // ================== UI refs ==================

    // --- class info block ---
    private lateinit var classIcon: ImageView
    /**
     * Badge drawn over the bottom-left of classIcon. bindClassDetail shows it only when classLevel
     * is above zero.
     */
    private lateinit var classLevelText: AppCompatTextView
    private lateinit var classNameText: AppCompatTextView
    /**
     * Holds the class code at the row's right edge. It is set to GONE when the response has no
     * code.
     */
    private lateinit var classNumText: AppCompatTextView
    private lateinit var courseInfoText: AppCompatTextView
    /**
     * Shows the used/remaining count text, sized to a fixed scaled width so it fits beside
     * courseInfoText.
     */
    private lateinit var courseUseText: AppCompatTextView
    private lateinit var campusText: AppCompatTextView
    /**
     * packInfoText and nextTimeText share nextCourseLayout. Each is placed by its own top margin
     * rather than by relative rules.
     */
    private lateinit var packInfoText: AppCompatTextView
    private lateinit var nextTimeText: AppCompatTextView
    private lateinit var nextCourseLayout: RelativeLayout

    // --- teacher (任课教师) block ---
    private lateinit var teacherIcon: ImageView
    private lateinit var teacherNameText: AppCompatTextView
    /**
     * Opens a chat with teacherId. onClick reads teacherId at click time, so it uses whatever the
     * last bindClassDetail stored.
     */
    private lateinit var teacherChatButton: ImageView

    // --- class director (班主任) block ---
    private lateinit var classDirectorLayout: RelativeLayout
    /**
     * Filled only when the response has both a director id and director data. Otherwise the whole
     * classDirectorLayout is hidden.
     */
    private lateinit var classDirectorIcon: ImageView
    private lateinit var classDirectorName: AppCompatTextView
    /**
     * Opens a chat with directorId. It sits inside classDirectorLayout, so it cannot be tapped
     * while that layout is GONE.
     */
    private lateinit var directorChatButton: AppCompatImageView

    // --- consultant list ---
    private lateinit var consultantList: RecyclerView
    /**
     * Receives the consultant list together with teacherId from bindClassDetail.
     */
    private lateinit var consultantAdapter: SClassClubConsultantAdp

    // --- search history ---
    private lateinit var searchHistoryLayout: RelativeLayout

    // --- student section ---
    private lateinit var studentTab: AppCompatTextView
    /**
     * Non-scrolling list inside the outer scroll. Its rows come from loadStudents.
     */
    private lateinit var studentList: RecyclerView
    private lateinit var studentAdapter: SClassClubStuAdp

    // --- live data fields ---
    private var isLoading = false
    /**
     * classHour, packNumber and surplusNumber are overwritten on each bindClassDetail. A missing
     * value becomes 0.
     */
    private var classHour = 0
    private var packNumber = 0
    private var surplusNumber = 0

    // ================== State ==================
    private var callbackKey = ""

    /**
     * Incoming page-tag chain. onClick appends callbackKey to it before passing it on to the
     * search page.
     */
    private var fromPageTag = ""

    /**
     * Read once from the intent in initLoadingData. It is sent with both the detail and the
     * student request, and used as the group id for search.
     */
    private var classId = ""
    private var className = ""
    private var category = ""
    private var courseType = ""
    private var courseId = ""
    private var courseName = ""

    /**
     * Reset to "" when the response has no teacher, which makes the teacher chat button show the
     * empty-id toast.
     */
    private var teacherId = ""
    private var teacherName = ""
    private var schoolName = ""
    private var packId = ""
    private var cpId = ""
    /**
     * Not cleared when the director block is hidden, but the hidden layout keeps its button from
     * being clicked.
     */
    private var directorId = ""
    private var directorName = ""

    /**
     * Outermost column returned from getContentView. It holds the title bar, then the scroll view.
     */
    private lateinit var rootLayout: LinearLayout

    /**
     * Vertical column inside the NestedScrollView. Every add*Section method appends its block
     * here, in call order.
     */
    private lateinit var rootScroll: BaseLinearLayout

    /**
     * Assigned at the start of getContentView. Every add* method reads it, so they must run after
     * that assignment.
     */
    private lateinit var layoutHelper: ParamsUtil

    // ================== Lifecycle ==================

    override fun getLayoutId(): Int = 0

    /**
     * Reads the intent extras and builds callbackKey. bindListeners registers that key later, so
     * this must run first.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            // A missing ClassId extra leaves classId as "", and the detail request is still sent
            // with that value.
            classId = intent.getStringExtra("ClassId") ?: ""
        }
        // Adding hashCode gives each instance its own key, so two open copies of this page never
        // share a callback slot. The key is registered in bindListeners and removed in finish or onDestroy.
        callbackKey = MsgConstants.getFinishClassInfoEvent() + "_" + hashCode()
        // The "fromPageTag" extra is passed through nullToEmpty, so a missing extra is turned into
        // a string before onClick concatenates it.
        fromPageTag = ParamsUtil.getInstance14().nullToEmpty(intent.getStringExtra("fromPageTag"))
    }

    /**
     * Left empty because the whole tree comes from getContentView, and getLayoutId returns 0.
     */
    override fun initView() {
        // no-op; views built in getContentView()
    }

    /**
     * bindListeners touches lateinit views and adapters. It throws
     * UninitializedPropertyAccessException if it runs before getContentView has built them.
     */
    override fun initData() {
        bindListeners()
    }

    /**
     * Builds the page in code: a title bar, then a NestedScrollView holding rootScroll, to which
     * the class info, teacher, search and student blocks are added in that order.
     */
    override fun getContentView(): View {
        // Must be set before the add* calls below, all of which read layoutHelper.
        layoutHelper = ParamsUtil.getInstance14()
        val createView = CreateViewUtil.getLazyInstance()
        // root
        rootLayout = createView.createColumnLayout(hostActivity)
        // title
        val title = CommonTitleLayout(hostActivity)
        // The title text comes from a string resource. The rest of the title bar is set up by
        // CommonTitleLayout.
        title.titleTv.setText(getString(R.string.s_class_club_msg_title))
        val titleContainer = createView.createTitleContainer(hostActivity, title)
        rootLayout.addView(titleContainer)
        // scroll
        val scroll = NestedScrollView(hostActivity)
        // The scroll view fills the remaining space under the title. Its light gray background
        // shows through the gaps left by the blocks' margins.
        val scrollParams = layoutHelper.getTypeLinear()
        layoutHelper.applyLayoutParamsByType(scrollParams, scroll, layoutHelper.getMatchParent(), layoutHelper.getMatchParent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        scroll.setBackgroundColor(ThemeColors.getLightGray())
        rootLayout.addView(scroll)
        // inner linear layout
        rootScroll = BaseLinearLayout(hostActivity)
        // The vertical orientation stacks the sections top to bottom in the order the add* methods
        // are called.
        rootScroll.setOrientation(LinearLayout.VERTICAL)
        layoutHelper.applyFrameLayoutParams(rootScroll, layoutHelper.getMatchParent(), layoutHelper.getMatchParent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        // Lets the inner column take focus itself, so focus does not start on one of the child
        // lists.
        rootScroll.setFocusable(true)
        rootScroll.setFocusableInTouchMode(true)
        scroll.addView(rootScroll)
        // The call order below sets the on-screen order: class info, teachers and consultants,
        // search row, students.
        addClassInfoSection()
        addTeacherSection()
        addSearchBar()
        addStudentSection()
        return rootLayout
    }

    /**
     * Builds the white top block. One row holds the icon, level badge, name, class code and course
     * line, followed by the campus line and the next-course area with its arrow.
     */
    private fun addClassInfoSection() {
        val createView = CreateViewUtil.getLazyInstance()
        // relative layout rules, shared by all views of this section
        val rules = HashMap<Int, Int>()
        // outer LinearLayout for the entire top section
        val topContainer = BaseLinearLayout(hostActivity)
        topContainer.setOrientation(LinearLayout.VERTICAL)
        val topParams = layoutHelper.getTypeLinear()
        layoutHelper.applyLayoutParamsByType(topParams, topContainer, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        topContainer.setBackgroundColor(Color.WHITE)
        rootScroll.addView(topContainer)
        val classInfoRow = BaseRelativeLayout(hostActivity)
        val classInfoRowParams = layoutHelper.getTypeLinear()
        // Judging by the other calls, the four trailing values act as left, top, right and bottom
        // margins. Here that gives 30 scaled units on the left, top and right.
        layoutHelper.applyLayoutParamsByTypeFull(classInfoRowParams, classInfoRow, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
            layoutHelper.getScaledWidth(30.0f), layoutHelper.getScaledHeight(30.0f), layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin())
        topContainer.addView(classInfoRow)
        classIcon = ImageView(hostActivity)
        // RelativeLayout rules point at views by id. Any view that later views align to needs an
        // id, so it gets its own hash code.
        classIcon.setId(classIcon.hashCode())
        val iconParams = layoutHelper.getTypeRelative()
        layoutHelper.applyLayoutParamsByType(iconParams, classIcon, layoutHelper.getScaledHeight(100.0f), layoutHelper.getScaledHeight(100.0f), layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin())
        classIcon.setScaleType(ScaleType.FIT_CENTER)
        classIcon.setImageResource(R.drawable.zhanwei_yuan_duo)
        classInfoRow.addView(classIcon)
        val levelMargin = layoutHelper.getScaledHeight(13.0f)
        // Created with a fixed color and size and no ellipsis. The badge background, padding and
        // shadow are applied below.
        classLevelText = createView.createTextView(hostActivity, -1575681, layoutHelper.scaleHeight(20.0f), null)
        // These three rules pin the badge to classIcon's left/start and bottom edges, so it
        // overlaps the icon's lower corner.
        rules.put(RelativeLayout.ALIGN_LEFT, classIcon.id)
        rules.put(RelativeLayout.ALIGN_BOTTOM, classIcon.id)
        rules.put(RelativeLayout.ALIGN_START, classIcon.id)
        layoutHelper.applyRelativeRules(classLevelText, layoutHelper.getScaledHeight(40.0f), layoutHelper.getScaledHeight(40.0f), layoutHelper.getScaledHeight(64.0f), layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin(), rules)
        classLevelText.setBackgroundResource(R.drawable.jibie_banji_bg)
        classLevelText.setIncludeFontPadding(false)
        // The top padding equals levelMargin and pushes the number down inside the badge
        // background. setPaddingRelative repeats it for start/end.
        classLevelText.setPadding(0, levelMargin, 0, 0)
        classLevelText.setPaddingRelative(0, levelMargin, 0, 0)
        classLevelText.setGravity(Gravity.CENTER_HORIZONTAL)
        classLevelText.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        classLevelText.setShadowLayer(1.0f, 1.0f, 1.0f, -10444852)
        classInfoRow.addView(classLevelText)
        // Placed to the right of and after classIcon. With match_parent width and END truncation,
        // long class names are cut off with an ellipsis.
        classNameText = createView.createTextView(hostActivity, ThemeColors.getCharcoal(), layoutHelper.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        classNameText.setId(classNameText.hashCode())
        rules.put(RelativeLayout.RIGHT_OF, classIcon.id)
        rules.put(RelativeLayout.END_OF, classIcon.id)
        layoutHelper.applyRelativeRules(classNameText, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getScaledWidth(20.0f), layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin(), rules)
        classNameText.setPadding(0, 0, 0, 0)
        classNameText.setPaddingRelative(0, 0, 0, 0)
        classNameText.setIncludeFontPadding(false)
        classInfoRow.addView(classNameText)
        // Aligned to the parent's right/end with a 30-unit margin. It is the class code text that
        // bindClassDetail may hide.
        classNumText = createView.createTextView(hostActivity, Color.LTGRAY, layoutHelper.scaleHeight(24.0f), TextUtils.TruncateAt.END)
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
        rules.put(RelativeLayout.ALIGN_PARENT_END, -1)
        classNumText.setPadding(0, 0, 0, 0)
        classNumText.setPaddingRelative(0, 0, 0, 0)
        classNumText.setIncludeFontPadding(false)
        layoutHelper.applyRelativeRules(classNumText, layoutHelper.getWrapContent(), layoutHelper.getWrapContent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin(),
            layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin(), rules)
        classInfoRow.addView(classNumText)
        // Placed below classNameText and aligned to its left/start, so the course line starts
        // where the name starts.
        val courseInfoRow = RelativeLayout(hostActivity)
        rules.put(RelativeLayout.BELOW, classNameText.id)
        rules.put(RelativeLayout.ALIGN_LEFT, classNameText.id)
        rules.put(RelativeLayout.ALIGN_START, classNameText.id)
        layoutHelper.applyRelativeRules(courseInfoRow, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getNoMargin(), layoutHelper.getScaledHeight(13.0f),
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin(), rules)
        classInfoRow.addView(courseInfoRow)
        courseInfoText = createView.createTextView(hostActivity, ThemeColors.getCharcoal(), layoutHelper.scaleHeight(28.0f), TextUtils.TruncateAt.END)
        val ciParams = layoutHelper.getTypeRelative()
        // The 200-unit end margin matches courseUseText's 200-unit width, which keeps the course
        // title from running under the usage text.
        layoutHelper.applyLayoutParamsByTypeFull(ciParams, courseInfoText, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin(),
            layoutHelper.getScaledWidth(200.0f), layoutHelper.getNoMargin())
        // Auto-size shrinks the course title from the scaled 28 size down to 9 px in 1 px steps,
        // so long titles fit before truncating.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(courseInfoText, 9, layoutHelper.getScaledHeight(28.0f), 1, TypedValue.COMPLEX_UNIT_PX)
        courseInfoText.setGravity(Gravity.CENTER_VERTICAL)
        courseInfoRow.addView(courseInfoText)
        courseUseText = createView.createTextView(hostActivity, ThemeColors.getMidGray(), layoutHelper.scaleHeight(24.0f), TextUtils.TruncateAt.END)
        rules.put(RelativeLayout.ALIGN_PARENT_END, -1)
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
        rules.put(RelativeLayout.CENTER_VERTICAL, -1)
        // Fixed 200-unit width at the parent's right/end, vertically centered in courseInfoRow.
        // Its gravity right-aligns the text.
        layoutHelper.applyRelativeRulesNoMargin(courseUseText, layoutHelper.getScaledWidth(200.0f), layoutHelper.getWrapContent(), rules)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(courseUseText, 9, layoutHelper.getScaledHeight(24.0f), 1, TypedValue.COMPLEX_UNIT_PX)
        courseUseText.setGravity(Gravity.CENTER_VERTICAL or Gravity.END)
        courseInfoRow.addView(courseUseText)
        // A child of topContainer, not of classInfoRow, so it spans the full width below the icon
        // row with 30-unit side margins.
        campusText = createView.createTextView(hostActivity, ThemeColors.getCharcoal(), layoutHelper.scaleHeight(28.0f), TextUtils.TruncateAt.END)
        val campusParams = layoutHelper.getTypeLinear()
        layoutHelper.applyLayoutParamsByTypeFull(campusParams, campusText, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
            layoutHelper.getScaledWidth(30.0f), layoutHelper.getScaledHeight(39.0f), layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin())
        campusText.setGravity(Gravity.CENTER_VERTICAL)
        campusText.setPadding(0, 0, 0, 0)
        campusText.setPaddingRelative(0, 0, 0, 0)
        campusText.setIncludeFontPadding(false)
        topContainer.addView(campusText)
        // Bottom margin of 60 units gives the white block its lower padding below the next-class
        // line.
        nextCourseLayout = RelativeLayout(hostActivity)
        val ncParams = layoutHelper.getTypeLinear()
        layoutHelper.applyLayoutParamsByTypeFull(ncParams, nextCourseLayout, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(),
            layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin(), layoutHelper.getScaledWidth(30.0f), layoutHelper.getScaledHeight(60.0f))
        topContainer.addView(nextCourseLayout)
        packInfoText = createView.createTextView(hostActivity, ThemeColors.getMidGray(), layoutHelper.scaleHeight(28.0f), TextUtils.TruncateAt.END)
        val pkParams = layoutHelper.getTypeRelative()
        // A 27-unit top margin places the pack line first. nextTimeText's 81-unit margin puts it
        // on a second line below.
        layoutHelper.applyLayoutParamsByType(pkParams, packInfoText, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getNoMargin(),
            layoutHelper.getScaledHeight(27.0f))
        nextCourseLayout.addView(packInfoText)
        nextTimeText = createView.createTextView(hostActivity, ThemeColors.getMidGray(), layoutHelper.scaleHeight(28.0f), TextUtils.TruncateAt.END)
        val ntParams = layoutHelper.getTypeRelative()
        layoutHelper.applyLayoutParamsByType(ntParams, nextTimeText, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getNoMargin(),
            layoutHelper.getScaledHeight(81.0f))
        nextCourseLayout.addView(nextTimeText)
        val arrow = AppCompatImageView(hostActivity)
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
        rules.put(RelativeLayout.ALIGN_PARENT_END, -1)
        // The 83-unit top margin lines the arrow up roughly with nextTimeText's 81-unit offset,
        // and parent right/end rules pin it to the edge.
        layoutHelper.applyRelativeRules(arrow, layoutHelper.getScaledHeight(26.0f), layoutHelper.getScaledHeight(26.0f), layoutHelper.getNoMargin(), layoutHelper.getScaledHeight(83.0f),
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin(), rules)
        arrow.setScaleType(ScaleType.FIT_END)
        arrow.setImageResource(R.drawable.to_right_arrow)
        nextCourseLayout.addView(arrow)
    }


    /**
     * Builds the white block holding the teacher row, the class-director row and the consultant
     * list. Each row is 160 units tall, with an icon, a name, a role label and a chat button.
     */
    private fun addTeacherSection() {
        val createView = CreateViewUtil.getLazyInstance()
        // relative layout rules, shared by all views of this section
        val rules = HashMap<Int, Int>()
        // The bottom margin of 20 units separates this block from the search row below.
        val teacherContainer = BaseLinearLayout(hostActivity)
        teacherContainer.setOrientation(LinearLayout.VERTICAL)
        val teacherContainerParams = layoutHelper.getTypeLinear()
        layoutHelper.applyLayoutParamsByType(teacherContainerParams, teacherContainer, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getNoMargin(),
            layoutHelper.getScaledHeight(20.0f))
        teacherContainer.setBackgroundColor(-1)
        rootScroll.addView(teacherContainer)
        val teacherInfoLayout = RelativeLayout(hostActivity)
        val teacherInfoLayoutParams = layoutHelper.getTypeLinear()
        layoutHelper.applyLayoutParamsByType(teacherInfoLayoutParams, teacherInfoLayout, layoutHelper.getMatchParent(), layoutHelper.getScaledHeight(160.0f), layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin())
        teacherContainer.addView(teacherInfoLayout)
        // Vertically centered with a 30-unit start margin. Its id lets the name and role label
        // align to it.
        teacherIcon = ImageView(hostActivity)
        teacherIcon.setId(teacherIcon.hashCode())
        rules.put(RelativeLayout.CENTER_VERTICAL, -1)
        layoutHelper.applyRelativeRules(teacherIcon, layoutHelper.getScaledHeight(100.0f), layoutHelper.getScaledHeight(100.0f), layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin(), rules)
        teacherIcon.setScaleType(ScaleType.FIT_CENTER)
        teacherInfoLayout.addView(teacherIcon)
        teacherNameText = createView.createTextView(hostActivity, ThemeColors.getCharcoal(), layoutHelper.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        teacherNameText.setId(teacherNameText.hashCode())
        // The name aligns with the icon's top. The role label below then sits under the name, so
        // both stay beside the icon.
        rules.put(RelativeLayout.ALIGN_TOP, teacherIcon.id)
        rules.put(RelativeLayout.RIGHT_OF, teacherIcon.id)
        rules.put(17, teacherIcon.id)
        layoutHelper.applyRelativeRules(teacherNameText, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getScaledWidth(20.0f), layoutHelper.getNoMargin(),
            layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin(), rules)
        teacherInfoLayout.addView(teacherNameText)
        val teacherTitleText = createView.createTextView(hostActivity, ThemeColors.getMidGray(), layoutHelper.scaleHeight(28.0f), TextUtils.TruncateAt.END)
        teacherTitleText.setId(teacherTitleText.hashCode())
        // Placed below the name with a 23-unit top gap. Its text is a fixed role label, not server
        // data.
        rules.put(RelativeLayout.BELOW, teacherNameText.id)
        rules.put(RelativeLayout.RIGHT_OF, teacherIcon.id)
        rules.put(17, teacherIcon.id)
        layoutHelper.applyRelativeRules(teacherTitleText, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getScaledWidth(21.0f), layoutHelper.getScaledHeight(23.0f),
            layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin(), rules)
        teacherTitleText.setText("任课教师")
        teacherInfoLayout.addView(teacherTitleText)
        // A 58×50 chat icon pinned to the right/end and vertically centered. Its click listener is
        // attached later in bindListeners.
        teacherChatButton = BaseImageView(hostActivity)
        rules.put(RelativeLayout.CENTER_VERTICAL, -1)
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
        rules.put(RelativeLayout.ALIGN_PARENT_END, -1)
        layoutHelper.applyRelativeRules(teacherChatButton, layoutHelper.getScaledHeight(58.0f), layoutHelper.getScaledHeight(50.0f), layoutHelper.getNoMargin(), layoutHelper.getNoMargin(),
            layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin(), rules)
        teacherChatButton.setScaleType(ScaleType.FIT_CENTER)
        teacherChatButton.setImageResource(R.drawable.siliao)
        teacherInfoLayout.addView(teacherChatButton)
        // Built unconditionally. bindClassDetail shows or hides it depending on whether director
        // data arrived.
        classDirectorLayout = RelativeLayout(hostActivity)
        val classDirectorLayoutParams = layoutHelper.getTypeLinear()
        layoutHelper.applyLayoutParamsByType(classDirectorLayoutParams, classDirectorLayout, layoutHelper.getMatchParent(), layoutHelper.getScaledHeight(160.0f), layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin())
        teacherContainer.addView(classDirectorLayout)
        classDirectorIcon = ImageView(hostActivity)
        classDirectorIcon.setId(classDirectorIcon.hashCode())
        rules.put(RelativeLayout.CENTER_VERTICAL, -1)
        layoutHelper.applyRelativeRules(classDirectorIcon, layoutHelper.getScaledHeight(100.0f), layoutHelper.getScaledHeight(100.0f), layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin(), layoutHelper.getNoMargin(), rules)
        classDirectorIcon.setScaleType(ScaleType.FIT_CENTER)
        classDirectorLayout.addView(classDirectorIcon)
        classDirectorName = createView.createTextView(hostActivity, ThemeColors.getCharcoal(), layoutHelper.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        classDirectorName.setId(classDirectorName.hashCode())
        rules.put(RelativeLayout.ALIGN_TOP, classDirectorIcon.id)
        rules.put(RelativeLayout.RIGHT_OF, classDirectorIcon.id)
        rules.put(17, classDirectorIcon.id)
        layoutHelper.applyRelativeRules(classDirectorName, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getScaledWidth(20.0f), layoutHelper.getNoMargin(),
            layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin(), rules)
        classDirectorLayout.addView(classDirectorName)
        val classDirectorTitleText = createView.createTextView(hostActivity, ThemeColors.getMidGray(), layoutHelper.scaleHeight(28.0f), TextUtils.TruncateAt.END)
        classDirectorTitleText.setId(classDirectorTitleText.hashCode())
        rules.put(RelativeLayout.BELOW, classDirectorName.id)
        rules.put(RelativeLayout.RIGHT_OF, classDirectorIcon.id)
        rules.put(17, classDirectorIcon.id)
        layoutHelper.applyRelativeRules(classDirectorTitleText, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getScaledWidth(21.0f), layoutHelper.getScaledHeight(23.0f),
            layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin(), rules)
        classDirectorTitleText.setText("班主任")
        classDirectorLayout.addView(classDirectorTitleText)
        directorChatButton = AppCompatImageView(hostActivity)
        directorChatButton.setId(directorChatButton.hashCode())
        rules.put(RelativeLayout.CENTER_VERTICAL, -1)
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
        rules.put(RelativeLayout.ALIGN_PARENT_END, -1)
        layoutHelper.applyRelativeRules(directorChatButton, layoutHelper.getScaledHeight(58.0f), layoutHelper.getScaledHeight(50.0f), layoutHelper.getNoMargin(), layoutHelper.getNoMargin(),
            layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin(), rules)
        directorChatButton.setScaleType(ScaleType.FIT_CENTER)
        directorChatButton.setImageResource(R.drawable.siliao)
        classDirectorLayout.addView(directorChatButton)
        // Wrap-content list appended after the director row. Consultants appear as extra rows
        // inside the same white block.
        consultantList = RecyclerView(hostActivity)
        val consultantListParams = layoutHelper.getTypeLinear()
        layoutHelper.applyLayoutParamsByType(consultantListParams, consultantList, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin())
        teacherContainer.addView(consultantList)
        // Turning off vertical scrolling makes the list lay out at full height, so the outer
        // NestedScrollView does all the scrolling.
        consultantList.setLayoutManager(object : LinearLayoutManager(hostActivity) {
            override fun canScrollVertically(): Boolean = false
        })
        // Created empty here. bindClassDetail supplies the consultants later, and bindListeners
        // attaches the row listener.
        consultantAdapter = SClassClubConsultantAdp(hostActivity)
        consultantList.setAdapter(consultantAdapter)
        consultantList.addItemDecoration(RvItemDivider(-921103, false, true, false, false, layoutHelper.getScaledHeight(1.0f), false, true, layoutHelper.getScaledWidth(30.0f)))
    }

    /**
     * Builds the student block: a header whose text loadStudents replaces with a count, and a
     * non-scrolling list of members.
     */
    private fun addStudentSection() {
        val createView = CreateViewUtil.getLazyInstance()
        val studentContainer = LinearLayout(hostActivity)
        studentContainer.setOrientation(LinearLayout.VERTICAL)
        val studentContainerParams = layoutHelper.getTypeLinear()
        layoutHelper.applyLayoutParamsByTypeFull(studentContainerParams, studentContainer, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getNoMargin(), layoutHelper.getScaledHeight(20.0f),
            layoutHelper.getNoMargin(), layoutHelper.getScaledHeight(20.0f))
        studentContainer.setBackgroundColor(-1)
        rootScroll.addView(studentContainer)
        // The initial label has no count. loadStudents rewrites it with the member count in
        // parentheses, or 0 on any failure.
        studentTab = createView.createTextView(hostActivity, ThemeColors.getCharcoal(), layoutHelper.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        val studentTabLayoutParams = layoutHelper.getTypeLinear()
        layoutHelper.applyLayoutParamsByTypeFull(studentTabLayoutParams, studentTab, layoutHelper.getMatchParent(), layoutHelper.getScaledHeight(100.0f), layoutHelper.getScaledWidth(30.0f),
            layoutHelper.getNoMargin(), layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin())
        studentTab.setGravity(Gravity.CENTER_VERTICAL)
        studentContainer.addView(studentTab)
        studentTab.setText("学员")
        // Gets an id from its hash code like the other views. No rule in the shown code refers to
        // it.
        studentList = RecyclerView(hostActivity)
        studentList.setId(studentList.hashCode())
        val studentListParams = layoutHelper.getTypeLinear()
        layoutHelper.applyLayoutParamsByType(studentListParams, studentList, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getNoMargin(), layoutHelper.getNoMargin())
        // Same non-scrolling manager as the consultant list, for the same reason: the outer scroll
        // view handles all scrolling.
        studentList.setLayoutManager(object : LinearLayoutManager(hostActivity) {
            override fun canScrollVertically(): Boolean = false
        })
        studentAdapter = SClassClubStuAdp(hostActivity)
        studentList.setAdapter(studentAdapter)
        studentContainer.addView(studentList)
        studentList.addItemDecoration(RvItemDivider(-921103, false, true, false, false, layoutHelper.getScaledHeight(1.0f), false, true, layoutHelper.getScaledWidth(30.0f)))
    }

    /**
     * Builds the single tappable search row: a label filling the row and a right arrow, with the
     * row itself registered as a click target in bindListeners.
     */
    private fun addSearchBar() {
        val createView = CreateViewUtil.getLazyInstance()
        val rules = HashMap<Int, Int>()
        val searchBarContainer = LinearLayout(hostActivity)
        searchBarContainer.setOrientation(LinearLayout.VERTICAL)
        val searchBarContainerParams = layoutHelper.getTypeLinear()
        layoutHelper.applyLayoutParamsByType(searchBarContainerParams, searchBarContainer, layoutHelper.getMatchParent(), layoutHelper.getWrapContent(), layoutHelper.getNoMargin(),
            layoutHelper.getScaledHeight(20.0f))
        searchBarContainer.setBackgroundColor(-1)
        rootScroll.addView(searchBarContainer)
        // The whole 100-unit row is the click target, so a tap on the label or the arrow goes to
        // onClick.
        searchHistoryLayout = RelativeLayout(hostActivity)
        val searchHistoryLayoutParams = layoutHelper.getTypeLinear()
        layoutHelper.applyLayoutParamsByType(searchHistoryLayoutParams, searchHistoryLayout, layoutHelper.getMatchParent(), layoutHelper.getScaledHeight(100.0f), layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin())
        searchBarContainer.addView(searchHistoryLayout)
        val searchTextView = createView.createTextView(hostActivity, ThemeColors.getCharcoal(), layoutHelper.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        searchTextView.setGravity(Gravity.CENTER_VERTICAL)
        val searchTextViewLayoutParams = layoutHelper.getTypeRelative()
        // The 60-unit end margin keeps the label clear of the 26-unit arrow and its 30-unit margin
        // on the right.
        layoutHelper.applyLayoutParamsByTypeFull(searchTextViewLayoutParams, searchTextView, layoutHelper.getMatchParent(), layoutHelper.getMatchParent(), layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin(),
            layoutHelper.getScaledWidth(60.0f), layoutHelper.getNoMargin())
        searchTextView.setText(getString(R.string.s_ccm_find))
        searchHistoryLayout.addView(searchTextView)
        // Pinned to the right edge and vertically centered. It is purely visual and has no
        // listener of its own.
        val rightArrow = ImageView(hostActivity)
        rightArrow.setScaleType(ScaleType.FIT_END)
        rules.put(RelativeLayout.CENTER_VERTICAL, -1)
        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
        rules.put(21, -1)
        layoutHelper.applyRelativeRules(rightArrow, layoutHelper.getScaledHeight(26.0f), layoutHelper.getScaledHeight(26.0f),
            layoutHelper.getNoMargin(),
            layoutHelper.getNoMargin(),
            layoutHelper.getScaledWidth(30.0f), layoutHelper.getNoMargin(), rules)
        rightArrow.setImageResource(R.drawable.to_right_arrow)
        searchHistoryLayout.addView(rightArrow)
    }

    // ================== Data binding ==================

    private fun bindListeners() {
        // The callback ignores its argument, finishes the page and returns false. clearCallback
        // removes it under the same key.
        CallBackUtil.getInstanceLazy().registerByKey(callbackKey) { _ ->
            finish()
            false
        }
        // All three targets share onClick, which checks the view's identity to decide what to
        // open.
        teacherChatButton.setOnClickListener(this)
        searchHistoryLayout.setOnClickListener(this)
        directorChatButton.setOnClickListener(this)
        consultantAdapter.setListener(object :
            SClassClubConsultantAdp.ItemClickListener {
            // Consultant rows and both chat buttons in onClick check for an empty id before opening
            // a chat.
            override fun onItemClick(item: DataBean.ConsultantBean) {
                // A null id is turned into "", so both a null and an empty id reach the toast
                // branch.
                val userId = item.id ?: ""
                if (userId.isNotEmpty()) {
                    navigateGroupChat(userId, 1)
                } else {
                    ToastUtils.showBlackToast("用户Id为空")
                }
            }
        })
    }

    /**
     * Runs on every return to the foreground, so the page reloads each time. isLoading stops a
     * second load while one is in flight.
     */
    override fun onStart() {
        super.onStart()
        loadClassDetail()
    }

    /**
     * First request of a two-step load. On success with data it hands over to bindClassDetail,
     * which starts loadStudents. isLoading and the dialog stay on until that second request ends.
     */
    private fun loadClassDetail() {
        // Drops a call made while a load chain is still running, for example when onStart fires
        // again during the requests.
        if (isLoading) return
        isLoading = true
        // The dialog is dismissed only on a failure path here, or in loadStudents' callbacks.
        showLoadingDialog(true)
        val params = HashMap<String, String>()
        // The detail request uses the key "class_id", while loadStudents sends the same classId
        // under "ClassId".
        params["class_id"] = classId
        // The first lambda handles a response the server answered. The second receives only a
        // message for a failed request, and both reset isLoading.
        ServiceApi.getInstance().getClassDetail(params, { model ->
            if (model.code == 0) {
                val data: DataBean? = model.data
                if (data != null) {
                    // isLoading is left true here on purpose, because loadStudents, called at the
                    // end of bindClassDetail, is what clears it.
                    bindClassDetail(data)
                } else {
                    // A success code with no data ends the chain, showing a string resource as the
                    // toast.
                    isLoading = false
                    dismissLoadingDialog()
                    ToastUtils.showBlackToast(getString(R.string.base_volley_data_null))
                }
            } else {
                isLoading = false
                dismissLoadingDialog()
                ToastUtils.showBlackToast(model.message)
            }
        }, { _, message ->
            isLoading = false
            // Transport failure: clears the loading state and shows the supplied message without
            // touching any views.
            dismissLoadingDialog()
            ToastUtils.showBlackToast(message)
        })
    }

    /**
     * Copies the response into the fields and views, one block at a time, then starts
     * loadStudents. Missing strings become "" and missing numbers become 0.
     */
    private fun bindClassDetail(data: DataBean) {
        val userInfoUtil = UserInfoUtil.getInstanceLazy()
        // --- Class name ---
        className = data.name ?: ""
        classNameText.setText(className)
        // --- Course info ---
        category = data.category ?: ""
        courseType = data.courseType ?: ""
        courseId = data.courseId ?: ""
        courseName = data.courseName ?: ""
        // The displayed course title is built by UserInfoUtil from category, course type and
        // course name.
        val courseTitle = userInfoUtil.getCourseTitle(category, courseType, courseName)
        courseInfoText.setText(courseTitle)
        // used is kept only as a local. surplusNumber is kept in a field, and both feed the usage
        // text below.
        val used: Int = data.useNumber ?: 0
        surplusNumber = data.surplusNumber ?: 0
        // For example, used 3 and surplus 5 give "已上: 3 未上: 5".
        val courseCondition = "已上: " + used + " 未上: " + surplusNumber
        courseUseText.setText(courseCondition)
        // --- Class icon ---
        val headerImage = data.headImageUrl ?: ""
        // Loads the class image sized to the icon's current width, using the same placeholder
        // drawable shown before the load.
        LoadImageUtils.getInstance7()
            .loadImageSized(
                hostActivity,
                classIcon,
                headerImage,
                classIcon.getWidth(),
                R.drawable.zhanwei_yuan_duo
            )
        // --- Campus ---
        val mechanismNickName = data.mechanismNickName ?: ""
        this.schoolName = data.schoolName ?: ""
        // The campus line combines the mechanism nickname with schoolName through UserInfoUtil,
        // which also keeps schoolName in a field.
        val campusLabel = userInfoUtil.formatMechanismName(mechanismNickName, this.schoolName)
        campusText.setText(campusLabel)
        // --- Class code ---
        val classCode = data.classCode ?: ""
        // An empty class code hides the view (GONE), so it takes no space at the right of the name
        // row.
        if (classCode.isNotEmpty()) {
            classNumText.setVisibility(View.VISIBLE)
            classNumText.setText(classCode)
        } else {
            classNumText.setVisibility(View.GONE)
        }
        // --- Class level ---
        val classLevel: Int = data.classLevel ?: 0
        // A level of 0, whether missing or negative, hides the badge. For example, level 2 shows
        // "2" over the icon.
        if (classLevel > 0) {
            classLevelText.setVisibility(View.VISIBLE)
            classLevelText.setText(classLevel.toString())
        } else {
            classLevelText.setVisibility(View.GONE)
        }
        // --- Pack / next class ---
        packId = data.packId ?: ""
        // The pack fields only matter in the branch below where used is above zero.
        val packName = data.packName ?: ""
        classHour = data.classHour ?: 0
        packNumber = data.packNumber ?: 0
        val nextClassTime = data.nextClassTime
        // With used 0, the text is always the not-started label. With used 3, packId non-empty,
        // packName "U2", packNumber 4 and classHour 10, it becomes "上节已学到：U2 4/10". With used 3
        // and an empty packId, it is the no-courseware label.
        val packInfo = if (used > 0) {
            if (packId.isNotEmpty()) "上节已学到：" + packName + " " + packNumber + "/" + classHour
            else "无课件"
        } else {
            "未开始上课"
        }
        packInfoText.setText(packInfo)
        // A present nextClassTime with a null text still shows the label with nothing after it. A
        // missing nextClassTime shows the no-schedule label.
        val nextClassTimeText = if (nextClassTime != null) {
            "下节课时间：" + (nextClassTime.text ?: "")
        } else {
            "无排课"
        }
        nextTimeText.setText(nextClassTimeText)
        // --- Teacher ---
        val teacherBean = data.teacher
        // With no teacher in the response, teacherId is cleared, while teacherName and the icon keep
        // what they had before.
        if (teacherBean != null) {
            // Set before consultantAdapter.setData below, which receives this value.
            teacherId = teacherBean.id ?: ""
            LoadImageUtils.getInstance7()
                .loadImageSized(
                    hostActivity, teacherIcon,
                    teacherBean.headerImage ?: "", teacherIcon.getWidth(), R.drawable.zhanwei_yuan_duo
                )
            teacherName = teacherBean.name ?: ""
            teacherNameText.setText(teacherName)
        } else {
            teacherId = ""
        }
        // --- Class director ---
        val classDirectorId = data.classDirectorId ?: ""
        val classDirectorBean = data.classDirectorData
        // Both the id and the data object are needed to show the row. directorId is taken from the
        // data object's own id, not from classDirectorId.
        if (classDirectorId.isNotEmpty() && classDirectorBean != null) {
            classDirectorLayout.setVisibility(View.VISIBLE)
            // A null data id leaves directorId as "", so the director chat button then shows the
            // empty-id toast.
            directorId = classDirectorBean.id ?: ""
            LoadImageUtils.getInstance7()
                .loadImageSized(
                    hostActivity, classDirectorIcon,
                    classDirectorBean.headerImage ?: "", classDirectorIcon.getWidth(), R.drawable.zhanwei_yuan_duo
                )
            directorName = classDirectorBean.name ?: ""
            classDirectorName.setText(directorName)
        } else {
            classDirectorLayout.setVisibility(View.GONE)
        }
        // --- Consultants ---
        val consultants = data.consultantArr
        // This must run after the teacher block, because it reads teacherId. If data.teacher is
        // null, teacherId is "".
        consultantAdapter.setData(consultants, teacherId, true)
        // Stored from the response. The shown code does not read it again.
        cpId = data.cpId ?: ""
        // --- Load students ---
        loadStudents()
    }

    /**
     * 查询班级成员
     */
    private fun loadStudents() {
        // Second step of the load. Both callbacks clear isLoading and dismiss the dialog that
        // loadClassDetail opened.
        val params = HashMap<String, String?>()
        // The value type is String?, so a nullable classId could be passed. Here classId is always
        // a non-null String.
        params["ClassId"] = classId
        // The result feeds both the header count and the adapter. On any failure the adapter gets
        // null and the count shows 0.
        EducationalApi.getInstance().fetchNoClassStudents(params, { model ->
            isLoading = false
            // This closes the load chain, so the next onStart can start a fresh loadClassDetail.
            dismissLoadingDialog()
            if (model.code == 0) {
                val studentList = model.data
                // A null or empty list both give 0. For example, 12 members produce a header
                // ending in "(12)".
                val count = if (studentList != null && !studentList.isEmpty()) studentList.size else 0
                studentTab.setText("学员(" + count + ")")
                studentAdapter.setStudents(studentList)
            } else {
                // A non-zero code is treated like an empty result plus the server message.
                studentTab.setText("学员(0)")
                studentAdapter.setStudents(null)
                ToastUtils.showBlackToast(model.message)
            }
        }, { _, message ->
            isLoading = false
            // The network failure path clears the list as well, so stale students are not left on
            // screen.
            dismissLoadingDialog()
            studentAdapter.setStudents(null)
            studentTab.setText("学员(0)")
            ToastUtils.showBlackToast(message)
        })
    }

    // ================== Navigation ==================

    private fun navigateGroupChat(imGroupId: String, imGroupType: Int) {
        // Each call passes type 1 and fixed empty search and message fields with time 0, so the
        // chat page opens without a message to jump to.
        ARouter.getInstance()
            .build("/msg/MsgGroupAct")
            .withString("imGroupId", imGroupId)
            .withInt("imGroupType", imGroupType)
            .withString("searchKey", "")
            .withString("localMsgID", "")
            .withLong("localMsgTime", 0L)
            .navigation()
    }

    // ================== Cleanup ==================

    override fun onPause() {
        // Hands callbackKey to ImManager whenever this page leaves the foreground.
        super.onPause()
        ImManager.getInstance().onPagePause(callbackKey)
    }

    /**
     * Unregisters right after the base finish, so the callback cannot fire once this page is
     * finishing.
     */
    override fun finish() {
        super.finish()
        clearCallback()
    }

    /**
     * Runs clearCallback again for paths that skip finish. After a normal finish, the same key is
     * unregistered twice.
     */
    override fun onDestroy() {
        clearCallback()
        super.onDestroy()
    }

    /**
     * Removes the callback registered in bindListeners and logs which key was cleared.
     */
    private fun clearCallback() {
        CallBackUtil.getInstanceLazy().unregisterByKey(callbackKey)
        DebugLog.info("$callbackKey 已完全清空回调接口啦")
    }

    /**
     * Shared click handler for the two chat buttons and the search row. Each chat button checks
     * its stored id before navigating.
     */
    override fun onClick(v: View?) {
        // Clicks that CommonUtils.isRepeatClick1(500) reports as repeats are ignored before any
        // branch runs.
        if (CommonUtils.isRepeatClick1(500)) return
        // Compared by reference with ===, because these exact view instances were given this
        // listener in bindListeners.
        if (v === teacherChatButton) {
            if (teacherId.isNotEmpty()) {
                navigateGroupChat(teacherId, 1)
            } else {
                ToastUtils.showBlackToast("用户Id为空")
            }
        } else if (v === directorChatButton) {
            if (directorId.isNotEmpty()) {
                navigateGroupChat(directorId, 1)
            } else {
                ToastUtils.showBlackToast("用户Id为空")
            }
        } else if (v === searchHistoryLayout) {
            // Appends this page's key to the incoming chain. An empty fromPageTag gives ",key",
            // and "a" gives "a,key".
            val newFromPageTag = "$fromPageTag,$callbackKey"
            // Opens search scoped to this class by passing classId as the group id, together with
            // the extended tag chain.
            ARouter.getInstance()
                .build("/msg/search")
                .withString("imGroupId", classId)
                .withString("fromPageTag", newFromPageTag)
                .navigation()
        }
    }
}
