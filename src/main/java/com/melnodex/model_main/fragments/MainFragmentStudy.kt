/*
 * Builds the student study tab entirely in code and fills it from the course list loaded for the
 * current user. A title bar with a course switcher sits above a pull-to-refresh area, whose
 * content is swapped between a course card with two tabbed child fragments and a no-class prompt
 * with a scan action. A refresh calls loadCourseList, which picks the account matching the
 * selection stored in UserInfoUtil, or else the first one. bindCourseInfo then fills the card and
 * passes that account's class ids to both child fragments, and the switch popup rebinds on a pick.
 * getCustomView must run before initView2, because the lateinit views it creates are used when
 * listeners are attached there.
 */
package com.melnodex.model_main.fragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseFragment
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.smartrefresh.DuoRefreshHeader
import com.valtarex.views.smartrefresh.SmartRefreshLayout
import com.valtarex.views.viewd.LoadingOverlay
import com.valtarex.views.x_tablayout.XTabLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.StudentStudyApi
import com.melnodex.model_main.adapter.SStuDataClassAdp
import com.melnodex.model_main.models.StuCourseListInfoModel
import com.melnodex.model_main.views.ClassSwitchPopup
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.ToastUtils

class MainFragmentStudy : BaseFragment(), View.OnClickListener {

    private lateinit var viewD: LoadingOverlay
    /**
     * Created in initView2 rather than with the other views, so onClick and a successful
     * loadCourseList both rely on initView2 having run first.
     */
    private lateinit var selectClassView: ClassSwitchPopup
    /**
     * Hidden in initView2 and shown again only by setContentVisible(true), so the switcher appears
     * only after a non-empty course list arrives.
     */
    private lateinit var switchCourseLayout: BaseLinearLayout
    private lateinit var refreshLayout: SmartRefreshLayout
    /**
     * First content given to the refresh layout; nothing is added to it, so it shows as an empty
     * background until setContentVisible swaps in coordinatorRoot or noClassRoot.
     */
    private lateinit var contentRoot: BaseRelativeLayout
    /**
     * Shown as refresh content when the list is empty, the response code is non-zero, or the
     * request fails.
     */
    private lateinit var noClassRoot: RelativeLayout
    /**
     * Shown as refresh content when at least one course comes back; it holds the course card, the
     * tabs and the pager.
     */
    private lateinit var coordinatorRoot: CoordinatorLayout

    private lateinit var courseStatusText: AppCompatTextView //状态
    private lateinit var classNameText: AppCompatTextView //班级
    private lateinit var classCourseText: AppCompatTextView //课程
    private lateinit var classSchoolText: AppCompatTextView //校区
    private lateinit var nextSchoolTimeText: AppCompatTextView //下次上课时间
    private lateinit var classRecordText: AppCompatTextView //未到次数
    private lateinit var tabLayout: XTabLayout
    private lateinit var viewPager: ViewPager
    private lateinit var classRecyclerView: RecyclerView

    /**
     * Receives each bound account's class list (possibly null) from bindCourseInfo.
     */
    private lateinit var classAdapter: SStuDataClassAdp

    private lateinit var scanText: AppCompatTextView

    /**
     * Index 0 must be the schedule page and index 1 the classes page, because bindCourseInfo
     * reaches each of them by position.
     */
    private lateinit var fragments: List<BaseFragment>

    override fun getLayoutId(): Int {
        // No layout resource id is given; the whole view tree is built in getCustomView.
        return 0
    }

    override fun getCustomView(): View {
        // Builds the title bar and the refresh area, then creates both content layouts and the
        // pager, and returns the outer column. Fields such as refreshLayout, viewPager and
        // tabLayout are assigned here, so any method that uses them must run after this one.
        val mParams = ParamsUtil.getInstance14()
        val mUtil = CreateViewUtil.getLazyInstance()
        // This map is never cleared, so each later applyScaledRelativeRules call in this method
        // also receives every rule added before it.
        val rulesMap = HashMap<Int, Int>()
        //总容器
        val linearLayout = mUtil.createColumnLayout(baseActivity)
        //title
        val titleLayout = BaseLinearLayout(baseActivity)
        // Each view's id is taken from its own hashCode, giving the view a set id without any id
        // resource.
        titleLayout.id = (titleLayout.hashCode())
        titleLayout.setBackgroundColor(ThemeColors.nearWhite)
        titleLayout.orientation = LinearLayout.VERTICAL
        mParams.applyLayoutParamsByType(mParams.typeLinear, titleLayout,
            mParams.matchParent, mParams.wrapContent, mParams.noMargin, mParams.noMargin)
        linearLayout.addView(titleLayout)
        //状态栏高度
        val statusBar = View(baseActivity)
        mParams.applyLayoutParamsByType(mParams.typeLinear, statusBar,
            mParams.matchParent, AppConfig.statusBarHeight, mParams.noMargin, mParams.noMargin)
        statusBar.id = statusBar.hashCode()
        titleLayout.addView(statusBar)
        //标题
        val titleRoot = BaseRelativeLayout(baseActivity)
        mParams.applyLayoutParamsByType(mParams.typeLinear, titleRoot,
            mParams.matchParent, mParams.getScaledHeight(88F), mParams.noMargin, mParams.noMargin)
        titleLayout.addView(titleRoot)
        //标题内容
        val titleText = mUtil.createTextView(baseActivity, ThemeColors.charcoal, mParams.scaleHeight(36F),
            TextUtils.TruncateAt.END)
        // -1 is RelativeLayout.TRUE, the value that switches on a rule that takes no anchor id.
        rulesMap[RelativeLayout.CENTER_IN_PARENT] = -1
        // The scaled 150 margins on both sides keep a long title clear of the switcher on the
        // right; the END truncation then cuts the text.
        mParams.applyScaledRelativeRules(titleText, mParams.wrapContent, mParams.wrapContent,
            mParams.getScaledWidth(150F), mParams.noMargin, mParams.getScaledWidth(150F),
            mParams.noMargin, rulesMap)
        titleText.gravity = (Gravity.CENTER)
        titleText.text = (baseActivity.getString(R.string.btm_second_item_name))
        titleRoot.addView(titleText)
        //切换课程
        switchCourseLayout = BaseLinearLayout(baseActivity)
        switchCourseLayout.id = (switchCourseLayout.hashCode())
        switchCourseLayout.orientation = (LinearLayout.HORIZONTAL)
        switchCourseLayout.gravity = (Gravity.CENTER_VERTICAL)
        // The map still holds CENTER_IN_PARENT from the title text when it is passed for the
        // switcher, along with the right and end alignment.
        rulesMap[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        rulesMap[RelativeLayout.ALIGN_PARENT_END] = -1
        mParams.applyScaledRelativeRules(switchCourseLayout, mParams.wrapContent,
            mParams.matchParent, mParams.noMargin, mParams.noMargin, mParams.getScaledWidth(30F),
            mParams.noMargin, rulesMap)
        titleRoot.addView(switchCourseLayout)
        //
        val cName1 = mUtil.createTextView(baseActivity, ThemeColors.mediumGray2, mParams.scaleHeight(32F),
            TextUtils.TruncateAt.END)
        mParams.applyLayoutParamsByType(mParams.typeLinear, cName1,
            mParams.wrapContent, mParams.wrapContent, mParams.noMargin, mParams.noMargin)
        cName1.text = (baseActivity.getString(R.string.course_str))
        switchCourseLayout.addView(cName1)
        //
        val imageA = AppCompatImageView(baseActivity)
        mParams.applyLayoutParamsByType(mParams.typeLinear, imageA,
            mParams.getScaledHeight(30F), mParams.getScaledHeight(30F),
            mParams.getScaledWidth(9F),mParams.getScaledHeight(3F))
        imageA.scaleType = (ImageView.ScaleType.FIT_CENTER)
        imageA.setImageResource(R.drawable.class_qiehuan)
        switchCourseLayout.addView(imageA)
        //内容
        contentRoot = BaseRelativeLayout(baseActivity)
        contentRoot.id = (contentRoot.hashCode())
        contentRoot.setBackgroundColor(ThemeColors.lightGray)
        // Sized with the default type because this view becomes refresh content and is not added
        // to a LinearLayout.
        mParams.applyLayoutParamsByType(mParams.typeDefault, contentRoot,
            mParams.matchParent, mParams.matchParent, mParams.noMargin, mParams.noMargin)
        //下拉刷新
        refreshLayout = SmartRefreshLayout(baseActivity)
        refreshLayout.id = (refreshLayout.hashCode())
        // The header spans the full width and is a scaled 100 tall.
        refreshLayout.setRefreshHeader(DuoRefreshHeader(baseActivity),
            ViewGroup.LayoutParams.MATCH_PARENT, mParams.getScaledHeight(100F))
        // Pull-down refresh only; load-more is turned off, so the one action bound to the layout
        // is the refresh listener set in setListeners.
        refreshLayout.setEnableNestedScroll(true)
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableRefresh(true)
        mParams.applyLayoutParamsByType(mParams.typeLinear, refreshLayout,
            mParams.matchParent, mParams.matchParent, mParams.noMargin, mParams.noMargin)
        refreshLayout.setRefreshContent(contentRoot)
        linearLayout.addView(refreshLayout)

        //列表
        createHaveClassLayout(mParams, mUtil)
        //暂无班级
        createNoClassLayout(mParams, mUtil)

        // Has to follow createHaveClassLayout, since setupViewPager attaches an adapter to
        // viewPager and links it to tabLayout, and both are created there.
        setupViewPager()

        return linearLayout
    }

    /**
     * Builds the has-class content: a CoordinatorLayout whose AppBarLayout holds a collapsing
     * course card and a tab strip, with the ViewPager below. The card text fields and the adapter
     * assigned here are later filled only by bindCourseInfo.
     */
    private fun createHaveClassLayout(mParams: ParamsUtil, mUtil: CreateViewUtil) {
        val rulesMap = HashMap<Int, Int>()
        //有班级
        coordinatorRoot = CoordinatorLayout(baseActivity)
        coordinatorRoot.id = (coordinatorRoot.hashCode())
        mParams.applyLayoutParamsByType(mParams.typeDefault, coordinatorRoot,
            mParams.matchParent, mParams.matchParent, mParams.noMargin, mParams.noMargin)
        coordinatorRoot.setBackgroundColor(Color.WHITE)
        //
        val appLayout = AppBarLayout(baseActivity)
        // appLayout gets a set id; the ViewPager's ScrollingViewBehavior alone keeps it below (an anchor
        // as well made the two move it in turn on every frame).
        appLayout.id = (appLayout.hashCode())
        mParams.applyLayoutParamsByType(mParams.typeDefault, appLayout,
            mParams.matchParent, mParams.wrapContent, mParams.noMargin, mParams.noMargin)
        // These CoordinatorLayout params replace the ones set by applyLayoutParamsByType just
        // above, since the last assignment to layoutParams wins.
        val coordinatorLayoutParams = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        appLayout.layoutParams = (coordinatorLayoutParams)
        // Both elevation and translationZ are zeroed so the app bar casts no shadow over the
        // pager.
        appLayout.setElevation(0F)
        appLayout.translationZ = (0F)
        coordinatorRoot.addView(appLayout)
        //
        val collapsingLayout = CollapsingToolbarLayout(baseActivity)
        val appLayoutParams = AppBarLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // SCROLL with EXIT_UNTIL_COLLAPSED lets the card scroll away with the pager content. The
        // tab strip, added later without scroll flags, stays pinned at the top.
        appLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED)
        collapsingLayout.layoutParams = (appLayoutParams)
        // With its title turned off, the collapsing layout draws no title of its own over the
        // card.
        collapsingLayout.isTitleEnabled = false
        appLayout.addView(collapsingLayout)
        //
        val colLayout = BaseLinearLayout(baseActivity)
        val layoutParams = CollapsingToolbarLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        colLayout.layoutParams = (layoutParams)
        colLayout.gravity = (Gravity.CENTER_HORIZONTAL)
        colLayout.setBackgroundColor(Color.WHITE)
        collapsingLayout.addView(colLayout)
        //
        val classLayout = BaseLinearLayout(baseActivity)
        classLayout.orientation = (LinearLayout.VERTICAL)
        classLayout.id = (classLayout.hashCode())
        // The card is a scaled 690 wide with scaled 30 side margins, plus scaled 40 above and
        // below.
        mParams.applyLinearLayoutParams(mParams.typeLinear, classLayout,
            mParams.getScaledWidth(690F), mParams.wrapContent, mParams.getScaledWidth(30F),
            mParams.getScaledHeight(40F), mParams.getScaledWidth(30F), mParams.getScaledHeight(40F))
        classLayout.elevation = (9F)
        classLayout.setPadding(mParams.getScaledWidth(30F), mParams.getScaledHeight(40F),
            mParams.getScaledWidth(3F), mParams.getScaledHeight(40F))
        // Runs after setPadding with the same numbers, so the scaled 30 lands on the start side
        // and the scaled 3 on the end side in either layout direction.
        classLayout.setPaddingRelative(mParams.getScaledWidth(30F), mParams.getScaledHeight(40F),
            mParams.getScaledWidth(3F), mParams.getScaledHeight(40F))
        val dividerDraw = GradientDrawable()
        dividerDraw.setColor(Color.TRANSPARENT)
        // A transparent divider a scaled 20 tall, drawn only between children
        // (SHOW_DIVIDER_MIDDLE), spaces the card's rows evenly with no gap above the first row or
        // below the last.
        dividerDraw.setSize(ViewGroup.LayoutParams.MATCH_PARENT, mParams.getScaledHeight(20F))
        classLayout.dividerDrawable = (dividerDraw)
        classLayout.showDividers = (LinearLayout.SHOW_DIVIDER_MIDDLE)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(Color.WHITE)
        // White fill with corners rounded by a scaled 8, matching the card's elevation of 9.
        gradientDrawable.cornerRadius = mParams.scaleWidth(8F)
        classLayout.background = (gradientDrawable)
        colLayout.addView(classLayout)
        //
        val courseLayout = BaseRelativeLayout(baseActivity)
        mParams.applyLayoutParamsByType(mParams.typeLinear, courseLayout,
            mParams.matchParent, mParams.wrapContent, mParams.noMargin, mParams.noMargin)
        classLayout.addView(courseLayout)
        //
        val cNameLayout = BaseLinearLayout(baseActivity)
        cNameLayout.orientation = (LinearLayout.HORIZONTAL)
        cNameLayout.gravity = (Gravity.CENTER_VERTICAL)
        mParams.applyLayoutParamsByType(mParams.typeRelative, cNameLayout,
            mParams.matchParent, mParams.wrapContent, mParams.noMargin, mParams.noMargin)
        courseLayout.addView(cNameLayout)
        //
        classCourseText = mUtil.createAppTextView(baseActivity, ThemeColors.charcoal,
            mParams.scaleHeight(34F), 1, TextUtils.TruncateAt.MIDDLE)
        classCourseText.id = (classCourseText.hashCode())
        // The scaled 206 end margin keeps the course title clear of the status text, which is
        // aligned to the right of the same RelativeLayout.
        mParams.applyLinearLayoutParams(mParams.typeLinear, classCourseText,
            mParams.wrapContent, mParams.wrapContent, mParams.noMargin, mParams.noMargin,
            mParams.getScaledWidth(206F), mParams.noMargin)
        // The text may shrink in 1 px steps
        // from the scaled 34 size down to 6 px.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(classCourseText, 6,
            mParams.getScaledHeight(34F), 1, TypedValue.COMPLEX_UNIT_PX)
        classCourseText.gravity = (Gravity.CENTER_VERTICAL)
        cNameLayout.addView(classCourseText)
        //状态
        courseStatusText = mUtil.createAppTextView(baseActivity, ThemeColors.midGray,
            mParams.scaleHeight(28F), 1, TextUtils.TruncateAt.MIDDLE)
        courseStatusText.id = (courseStatusText.hashCode())
        // This map is local to this method, so the status text gets only ALIGN_PARENT_RIGHT.
        rulesMap[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        mParams.applyScaledRelativeRules(courseStatusText, mParams.getScaledWidth(200F),
            mParams.wrapContent, mParams.noMargin, mParams.noMargin,
            mParams.titleBarHeight, mParams.noMargin, rulesMap)
        // Same auto-size rule as the course title, starting from the scaled 28 size.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(courseStatusText, 6,
            mParams.getScaledHeight(28F), 1, TypedValue.COMPLEX_UNIT_PX)
        courseStatusText.gravity = (Gravity.CENTER_VERTICAL or Gravity.END)
        courseLayout.addView(courseStatusText)
        //校区
        classSchoolText = mUtil.createTextView(baseActivity, ThemeColors.midGray,
            mParams.scaleHeight(28F), TextUtils.TruncateAt.END)
        classSchoolText.id = (classSchoolText.hashCode())
        mParams.applyLayoutParamsByType(mParams.typeLinear, classSchoolText,
            mParams.wrapContent, mParams.wrapContent, mParams.noMargin, mParams.noMargin)
        classLayout.addView(classSchoolText)
        //班级
        val classNameRoot = LinearLayout(baseActivity)
        classNameRoot.id = (classNameRoot.hashCode())
        classNameRoot.orientation = (LinearLayout.HORIZONTAL)
        classNameRoot.gravity = (Gravity.START)
        mParams.applyLayoutParamsByType(mParams.typeLinear, classNameRoot,
            mParams.matchParent, mParams.wrapContent, mParams.noMargin, mParams.noMargin)
        classLayout.addView(classNameRoot)
        //班级名
        classNameText = mUtil.createTextView(baseActivity, ThemeColors.midGray,
            mParams.scaleHeight(28F), TextUtils.TruncateAt.END)
        classNameText.id = (classNameText.hashCode())
        mParams.applyLayoutParamsByType(mParams.typeLinear, classNameText,
            mParams.wrapContent, mParams.wrapContent, mParams.noMargin, mParams.noMargin)
        classNameText.gravity = (Gravity.CENTER_VERTICAL)
        classNameRoot.addView(classNameText)
        //班级
        classRecyclerView = RecyclerView(baseActivity)
        // The class list sits in the same row as the class label, to its right, with matching
        // width and wrap_content height.
        mParams.applyLayoutParamsByType(mParams.typeLinear, classRecyclerView,
            mParams.matchParent, mParams.wrapContent, mParams.noMargin, mParams.noMargin)
        classNameRoot.addView(classRecyclerView)
        // 班级列表不自行滚动
        classRecyclerView.layoutManager = (object : LinearLayoutManager(baseActivity) {
            override fun canScrollVertically(): Boolean {
                return false
            }
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        })
        classAdapter = SStuDataClassAdp(baseActivity)
        classRecyclerView.adapter = (classAdapter)
        classRecyclerView.addItemDecoration(RvItemDividerVH(0, false, true,
            mParams.getScaledHeight(10F)))
        //下次上课时间
        nextSchoolTimeText = mUtil.createTextView(baseActivity, ThemeColors.midGray,
            mParams.scaleHeight(28F), TextUtils.TruncateAt.END)
        nextSchoolTimeText.id = (nextSchoolTimeText.hashCode())
        mParams.applyLayoutParamsByType(mParams.typeLinear, nextSchoolTimeText,
            mParams.wrapContent, mParams.wrapContent, mParams.noMargin, mParams.noMargin)
        classLayout.addView(nextSchoolTimeText)
        //未到次数
        classRecordText = mUtil.createTextView(baseActivity, ThemeColors.midGray,
            mParams.scaleHeight(28F), TextUtils.TruncateAt.END)
        classRecordText.id = (classRecordText.hashCode())
        mParams.applyLayoutParamsByType(mParams.typeLinear, classRecordText,
            mParams.wrapContent, mParams.wrapContent, mParams.noMargin, mParams.noMargin)
        classLayout.addView(classRecordText)
        //tabLayout
        tabLayout = XTabLayout(baseActivity)
        tabLayout.id = (tabLayout.hashCode())
        // Sized a scaled 88 tall. With no scroll flags on these AppBarLayout params, the tab strip
        // stays visible while the card collapses.
        val lptabLayout = AppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            mParams.getScaledHeight(88F))
        tabLayout.layoutParams = (lptabLayout)
        // Fixed mode with fill gravity splits the width evenly between the two tabs, and selected
        // and unselected text share the scaled 34 size.
        tabLayout.setTabMode(XTabLayout.MODE_FIXED)
        tabLayout.setBackgroundColor(ThemeColors.offWhite)
        tabLayout.isHorizontalScrollBarEnabled = (false)
        tabLayout.setSelectedTabIndicatorColor(ThemeColors.mediumGray2)
        tabLayout.setSelectedTabIndicatorHeight(mParams.getScaledHeight(4F))
        tabLayout.setTabTextColors(ThemeColors.silverGray, ThemeColors.mediumGray2)
        tabLayout.setTabTextSize(mParams.scaleHeight(34F))
        tabLayout.setTabSelectedTextSize(mParams.scaleHeight(34F))
        tabLayout.setTabTextSelectedBold(true)
        tabLayout.setTabDividerWidthWidthText(true)
        tabLayout.setTabGravity(XTabLayout.GRAVITY_FILL)
        appLayout.addView(tabLayout)

        // The behavior places the pager below the app bar and moves it as the bar collapses.
        val viewPagerLayoutBehavior = AppBarLayout.ScrollingViewBehavior()
        viewPager = ViewPager(baseActivity)
        viewPager.id = (viewPager.hashCode())
        val layoutParams1 = CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams1.behavior = (viewPagerLayoutBehavior)
        viewPager.layoutParams = (layoutParams1)
        viewPager.setBackgroundColor(Color.WHITE)
        coordinatorRoot.addView(viewPager)
    }

    /**
     * Builds the no-class content: a gradient background, a picture at full screen width, two hint
     * lines, and a row with a tappable scan link next to the campus-code text. Only scanText is
     * kept as a field, because it alone gets a click listener.
     */
    @SuppressLint("SetTextI18n")
    private fun createNoClassLayout(mParams: ParamsUtil, mUtil: CreateViewUtil) {
        //无班级
        noClassRoot = RelativeLayout(baseActivity)
        mParams.applyLayoutParamsByType(mParams.typeDefault, noClassRoot,
            mParams.matchParent, mParams.matchParent, mParams.noMargin, mParams.noMargin)
        noClassRoot.gravity = (Gravity.CENTER_HORIZONTAL)
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.WHITE, -985601))
        noClassRoot.background = (gradientDrawable)
        //背景
        val backGroundImage = AppCompatImageView(baseActivity)
        val wWidth = ScreenUtils2.getScreenWidth(baseActivity)
        mParams.applyLayoutParamsByType(mParams.typeRelative, backGroundImage, wWidth,
            (wWidth * (176 / 120F)).toInt(), mParams.noMargin, mParams.noMargin)
        backGroundImage.background = (ContextCompat.getDrawable(baseActivity,
            R.drawable.xuexi_bg))
        // The drawable is set as the background, not as the image, so this scale type has no
        // effect on how it is drawn.
        backGroundImage.scaleType = (ImageView.ScaleType.FIT_END)
        noClassRoot.addView(backGroundImage)
        //
        val rootLayout = BaseLinearLayout(baseActivity)
        rootLayout.id = (rootLayout.hashCode())
        mParams.applyLayoutParamsByType(mParams.typeRelative, rootLayout,
            mParams.matchParent, mParams.matchParent, mParams.noMargin, mParams.noMargin)
        rootLayout.orientation = (LinearLayout.VERTICAL)
        rootLayout.gravity = (Gravity.CENTER)
        noClassRoot.addView(rootLayout)
        //hint
        val h1 = mUtil.createTextView(baseActivity, ThemeColors.charcoal, mParams.scaleHeight(34F),
            TextUtils.TruncateAt.END)
        h1.gravity = (Gravity.CENTER)
        h1.text = (baseActivity.getString(R.string.no_join_class_str))
        // Fixed scaled 46 height, with a scaled 58 top margin pushing the hint lines down.
        mParams.applyLayoutParamsByType(mParams.typeLinear, h1, mParams.matchParent,
            mParams.getScaledHeight(46F), mParams.noMargin, mParams.getScaledHeight(58F))
        rootLayout.addView(h1)
        //提示
        val h2 = mUtil.createTextView(baseActivity, ThemeColors.midGray, mParams.scaleHeight(28F),
            TextUtils.TruncateAt.END)
        h2.gravity = (Gravity.CENTER)
        h2.text = (baseActivity.getString(R.string.join_class_tips))
        mParams.applyLayoutParamsByType(mParams.typeLinear, h2, mParams.matchParent,
            mParams.wrapContent, mParams.noMargin, mParams.getScaledHeight(20F))
        rootLayout.addView(h2)
        //
        val joinLayout = BaseLinearLayout(baseActivity)
        joinLayout.orientation = (LinearLayout.HORIZONTAL)
        joinLayout.gravity = (Gravity.CENTER)
        mParams.applyLayoutParamsByType(mParams.typeLinear, joinLayout,
            mParams.matchParent, mParams.wrapContent, mParams.noMargin, mParams.getScaledHeight(40F))
        rootLayout.addView(joinLayout)
        //
        scanText = mUtil.createTextView(baseActivity, -10192676, mParams.scaleHeight(34F),
            TextUtils.TruncateAt.END)
        scanText.id = (scanText.hashCode())
        scanText.text = (baseActivity.getString(R.string.base_scan_str))
        mParams.applyLinearLayoutParams(mParams.typeLinear, scanText,
            mParams.wrapContent, mParams.wrapContent, mParams.noMargin, mParams.noMargin,
            mParams.getScaledWidth(13F), mParams.noMargin)
        joinLayout.addView(scanText)
        //
        val cString = mUtil.createTextView(baseActivity, -14671840, mParams.scaleHeight(34F),
            TextUtils.TruncateAt.END)
        // The two strings are joined with a single space into one line of text.
        cString.text = (baseActivity.getString(R.string.base_campus_code_str) + " " +
                baseActivity.getString(R.string.base_start_study_str))
        mParams.applyLayoutParamsByType(mParams.typeLinear, cString,
            mParams.wrapContent, mParams.wrapContent, mParams.noMargin, mParams.noMargin)
        joinLayout.addView(cString)
    }

    /**
     * Clicks inside a repeat window reported by CommonUtils.isRepeatClick1(500) are dropped.
     * Otherwise the view is matched by reference against the two registered views: the switcher
     * opens the class popup and the scan text starts the scan-permission check.
     */
    override fun onClick(v: View?) {
        if (CommonUtils.isRepeatClick1(500))
            return
        when (v) {
            switchCourseLayout -> {
                selectClassView.show()
            }
            scanText -> {
                this.getScanManager().checkPermissionAndScan()
            }
        }
    }

    /**
     * Only sets the initialized flag; no loading happens here.
     */
    override fun initData3() {
        setInitialized(true)
    }

    private var initialized = false

    private fun setInitialized(value: Boolean) {
        initialized = value
    }

    /**
     * Loading goes through stopRefresh, which starts the refresh layout's auto refresh instead of
     * calling loadCourseList directly.
     */
    override fun loadData() {
        stopRefresh()
    }

    /**
     * Requests the courses for the current user id. Every result first ends the refresh animation,
     * then chooses which content layout to show. On success with data, it binds the stored account
     * or the first one, and hands the whole list to the switch popup.
     */
    private fun loadCourseList() {
        // LinkedHashMap keeps parameters in insertion order; there is only UserId here.
        val param = LinkedHashMap<String, String>()
        param.put("UserId", UserInfoUtil.getInstanceLazy().userId)
        StudentStudyApi.instance.loadCourseList(param, listener = {
            refreshLayout.finishRefresh()
            if (it.code == 0) {
                val dataList = it.data
                // A null list and an empty list are both treated as having no class.
                if (dataList?.isNotEmpty() == true) {
                    setContentVisible(true)
                    val userInfoU = UserInfoUtil.getInstanceLazy()
                    val curAccountId = userInfoU.userCurSelectAccountId
                    // An empty stored id means no account was chosen before, so the first item is
                    // bound and its id saved.
                    if (curAccountId.isNotEmpty()) {
                        //匹配
                        var matchItem: StuCourseListInfoModel.DataBean? = null
                        for (item in dataList) {
                            // A course with a null account compares as an empty id, so it never
                            // matches here, where the stored id is non-empty.
                            if (curAccountId == (item.account?.accountId ?: ""))
                            {
                                matchItem = item
                                break
                            }
                        }
                        if (matchItem != null) {
                            bindCourseInfo(matchItem)
                        } else {
                            // The stored id is not in this list, so it is replaced by the first
                            // item's id. For example, stored "A9" against accounts A1 and A2 saves
                            // and binds A1, while a stored "A2" binds A2.
                            userInfoU.userCurSelectAccountId = dataList[0].account?.accountId ?: ""
                            bindCourseInfo(dataList[0])
                        }
                    }
                    else {
                        userInfoU.userCurSelectAccountId = dataList[0].account?.accountId ?: ""
                        bindCourseInfo(dataList[0])
                    }
                    // The popup gets the full list on every successful load, so its choices track
                    // the latest response.
                    selectClassView.setClassList(dataList)
                } else
                    setContentVisible(false)
            } else {
                // A non-zero response code shows the no-class layout and the server message, even
                // if data came back.
                setContentVisible(false)
                ToastUtils.showBlackToast(it.message)
            }
        }, error = { code, message ->
            refreshLayout.finishRefresh()
            setContentVisible(false)
            ToastUtils.showBlackToast(message)
        })
    }

    /**
     * Each time the page becomes visible again, an auto refresh starts and the course list
     * reloads.
     */
    override fun onVisibleResume() {
        stopRefresh()
    }

    /**
     * Despite its name, this calls autoRefresh. The only work tied to a refresh here is
     * loadCourseList, through the listener set in setListeners.
     */
    private fun stopRefresh() {
        refreshLayout.autoRefresh()
    }

    /**
     * Runs after getCustomView has built the views, so the lateinit view fields are set by now.
     * The popup must exist before setListeners registers its selection listener.
     */
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        viewD = LoadingOverlay(baseActivity)
        selectClassView = ClassSwitchPopup(baseActivity)
        // Kept hidden until a course list with data arrives and setContentVisible(true) shows it.
        switchCourseLayout.visibility = (View.GONE)
        setListeners()
    }

    private fun setListeners() {
        switchCourseLayout.setOnClickListener(this)

        scanText.setOnClickListener(this)

        // Each refresh, whether pulled by the user or started by stopRefresh, reloads the course
        // list.
        refreshLayout.setOnRefreshListener {
            loadCourseList()
        }

        // A pick from the popup stores the chosen account id and rebinds the card without another
        // request; a null item is ignored.
        selectClassView.setOnClassSelectListener(object: ClassSwitchPopup.OnClassSelectListener {
            override fun onClassSelected(
                position: Int,
                item: StuCourseListInfoModel.DataBean?
            ) {
                if (item != null) {
                    val userInfoU = UserInfoUtil.getInstanceLazy()
                    userInfoU.userCurSelectAccountId = item.account?.accountId ?: ""
                    bindCourseInfo(item)
                }
            }
        })
    }

    /**
     * Two titles and two fragments are paired by index, so both lists must keep the same length
     * and order.
     */
    private fun setupViewPager() {
        val titles = listOf(
            baseActivity.getString(R.string.m_tab_schedule),
            baseActivity.getString(R.string.m_tab_classes)
        )
        // The instances are created once and kept, so bindCourseInfo can call into the same
        // objects the pager shows.
        fragments = listOf(
            StudyScheduleFrag(),
            StudyClassesFrag(),
        )
        // getItem returns the stored instances rather than new ones, and the count comes from the
        // fragments list.
        viewPager.adapter = (object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        })
        // Builds the tabs from the adapter's page titles and keeps the selected tab and the page
        // in step.
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * Fills every card field from one course item and pushes its class ids to both child pages; a
     * null item leaves the screen unchanged. Missing nested values fall back to "" or 0, so a
     * course with no account shows the status for 0 of 0 lessons.
     */
    private fun bindCourseInfo(item: StuCourseListInfoModel.DataBean?) {
        if (item != null) {
            DebugLog.info("测试机构简称: ${item.mechanismNickName}")
            val userInfoU = UserInfoUtil.getInstanceLazy()
            // The course title is built by UserInfoUtil from category, course type and course
            // name, each defaulting to "".
            val strBuilder = userInfoU.getCourseTitle(item.account?.category ?: "",
                item.account?.courseType ?: "", item.account?.courseName ?: "")
            classCourseText.text = (strBuilder)
            val mechanismNickName = item.mechanismNickName ?: ""
            val schoolName = item.schoolName ?: ""
            // The campus line is formatted by UserInfoUtil from the institution nickname and the
            // school name.
            classSchoolText.text = (userInfoU.formatMechanismName(mechanismNickName, schoolName))
            val payState = item.account?.payStatus
            val totalNum = item.account?.totalNumber ?: 0
            val oldNum = item.account?.usedNumber ?: 0
            //1    未交费 3     已退费
            val statusHint = if (payState == 1) {
                "未交费"
            } else if (payState == 3) {
                "已退费"
            } else if (oldNum >= totalNum) {
                "全部上完"
            } else {
                "未上课时：${(totalNum - oldNum)}"
            }
            courseStatusText.text = (statusHint)
            // The next-class line shows only when the status is not 3, lessons remain, and the
            // next time text is non-empty. An unpaid account (status 1) with lessons left can
            // still show it.
            var jie = if (payState != 3 && oldNum < totalNum) {
                val nextTime = item.nextClassTime?.text ?: ""
                if (nextTime.isNotEmpty()) {
                    nextSchoolTimeText.text = (baseActivity.getString(R.string.next_time_in_class) +
                            baseActivity.getString(R.string.base_colon) + nextTime)
                    true
                } else {
                    false
                }
            } else {
                false
            }
            nextSchoolTimeText.visibility = if (jie) View.VISIBLE else View.GONE

            var classNameHint = baseActivity.getString(R.string.base_class_str) +
                    baseActivity.getString(R.string.base_colon)
            // Collects one id per class in list order, using "" for a null classId; the list stays
            // empty when there are no classes.
            val newClassIds = mutableListOf<String>()
            val classList = item.account?.classList
            if (classList?.isNotEmpty() == true) {
                classRecyclerView.visibility = View.VISIBLE
                for (k in classList.indices) {
                    val classBean = classList[k]
                    newClassIds.add(classBean.classId ?: "")
                }
            } else {
                classRecyclerView.visibility = View.GONE
                // With no classes the label ends with the no-class text and the list is hidden.
                classNameHint = classNameHint + baseActivity.getString(R.string.no_class_str)
            }
            // The adapter gets the list even when it is null or empty, so the previous account's
            // classes are replaced.
            classAdapter.setClassList(classList)
            classNameText.text = classNameHint
            // The absence count line shows only for a leaveNum above 0, e.g. 2 shows the label
            // followed by " 2"; 0 or null hides it.
            val oldNumber = item.account?.leaveNum ?: 0
            if (oldNumber > 0) {
                classRecordText.visibility = View.VISIBLE
                classRecordText.text = baseActivity.getString(R.string.no_arrival_str) +
                        " $oldNumber"
            } else {
                classRecordText.visibility = View.GONE
            }
            // Index 1 is the classes page, which gets the new ids; the type check skips the call
            // if the list order ever changes.
            if (fragments[1] is StudyClassesFrag) {
                (fragments[1] as StudyClassesFrag).setClassIds(newClassIds)
            }
            // Index 0 is the schedule page, which reloads with the account id and the same class
            // ids.
            if (fragments[0] is StudyScheduleFrag) {
                (fragments[0] as StudyScheduleFrag).reloadForAccount(
                    item.account?.accountId ?: "", newClassIds)
            }
        }
    }

    /**
     * The switcher and the has-class content are shown together, and the no-class layout replaces
     * both when show is false. Each call sets the refresh content again, even if the same layout
     * is already shown.
     */
    private fun setContentVisible(show: Boolean) {
        if (show) {
            switchCourseLayout.visibility = (View.VISIBLE)
            refreshLayout.setRefreshContent(coordinatorRoot)
        } else {
            switchCourseLayout.visibility = (View.GONE)
            refreshLayout.setRefreshContent(noClassRoot)
        }
    }
}
