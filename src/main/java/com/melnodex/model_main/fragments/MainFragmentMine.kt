/*
 * Builds a profile screen entirely in code, fills it from stored user info, and routes taps to
 * other screens. buildContentView stacks a background image, a title bar, a header with name,
 * avatar and membership pill, and a scrolling list of menu rows made by createMenuItem, keeping
 * the views it needs in lateinit fields. Those fields are read later by initView2,
 * bindClickListeners, updateView and onClick, so the view must be built before any of them run.
 * loadData paints from UserInfoUtil's current data, and onVisibleResume asks UserApi.verifyToken
 * for fresh data and repaints afterwards whether or not the call succeeds.
 */
package com.melnodex.model_main.fragments

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseFragment
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.UserInfoModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.NCommonTitleLayout
import com.melnodex.model_main.R
import com.google.gson.Gson
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import java.util.HashMap

/**
 * Serves as its own click listener: every view registered in bindClickListeners ends up in
 * onClick, which tells them apart by comparing against the fields below.
 */
class MainFragmentMine : BaseFragment(), View.OnClickListener {

    /**
     * All of these are lateinit and are assigned only while buildHeader and buildScrollArea run;
     * reading any of them before buildContentView has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var settingButton: BaseImageView
    private lateinit var userIconView: AppCompatImageView
    private lateinit var uploadIconTipText: AppCompatTextView
    private lateinit var userNameText: AppCompatTextView
    private lateinit var vipInfoLayout: BaseLinearLayout
    private lateinit var vipIconView: AppCompatImageView
    private lateinit var vipInfoText: AppCompatTextView
    /**
     * classNumText, hwTipText and coinTipText are created empty and passed to createMenuItem as
     * row tips; nothing here sets their text, so those rows show a blank tip area.
     */
    private lateinit var classNumText: AppCompatTextView
    private lateinit var myHwLayout: BaseRelativeLayout
    private lateinit var hwTipText: AppCompatTextView
    private lateinit var myLiveLayout: BaseRelativeLayout
    private lateinit var myCoinLayout: BaseRelativeLayout
    private lateinit var coinTipText: AppCompatTextView
    private lateinit var myDownloadLayout: BaseRelativeLayout
    private lateinit var myStudyLayout: BaseRelativeLayout
    private lateinit var myStudyCourseLayout: BaseRelativeLayout
    private lateinit var mineClassLayout: BaseRelativeLayout
    private lateinit var myOrderLayout: BaseRelativeLayout
    private lateinit var personalDataLayout: BaseRelativeLayout
    /**
     * Its text is set once in buildScrollArea, and updateView toggles its visibility on each
     * refresh.
     */
    private lateinit var personalDataTipText: AppCompatTextView

    /**
     * No layout resource id is supplied here; the content is produced in code through
     * getCustomView instead.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun getCustomView(): View? {
        return buildContentView()
    }

    /**
     * Builds a new view tree on every call, and each call reassigns every lateinit field to the
     * new views, so listeners bound earlier stay on the old views.
     */
    fun buildContentView(): View {
        val params = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getLazyInstance()
        // Layout rules are shared and accumulate across the views added to the root layout
        val rules = HashMap<Int, Int>()

        val rootLayout = viewUtil.createRelativeLayout(getBaseActivity())

        // The order of these three calls matters: buildScrollArea finds the header by child index,
        // which depends on exactly one view being added here and then two in buildHeader.
        buildTopBackground(rootLayout, params, rules)
        buildHeader(rootLayout, params, viewUtil, rules)
        buildScrollArea(rootLayout, params, viewUtil, rules)

        return rootLayout
    }

    private fun buildTopBackground(rootLayout: RelativeLayout, params: ParamsUtil, rules: HashMap<Int, Int>) {
        val backgroundView = BaseImageView(getBaseActivity())
        // The image spans the full width at a scaled height of 370, and CENTER_CROP fills that box
        // without distortion by cropping the overflow.
        params.applyRelativeRulesNoMargin(backgroundView, params.matchParent, params.getScaledHeight(370.0f), rules)
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP)
        backgroundView.setImageResource(R.drawable.stu_mine_bg)
        rootLayout.addView(backgroundView)
    }

    private fun buildHeader(rootLayout: RelativeLayout, params: ParamsUtil, viewUtil: CreateViewUtil, rules: HashMap<Int, Int>) {
        val titleLayout = NCommonTitleLayout(getBaseActivity())
        params.applyRelativeRulesNoMargin(titleLayout, params.matchParent, params.wrapContent, rules)
        rootLayout.addView(titleLayout)

        // addRightIv supplies the settings icon stored in the field, and hiding the back icon
        // leaves settings as the only control in the title bar.
        settingButton = titleLayout.titleRl.addRightIv()
        settingButton.setImageResource(R.drawable.mine_setting)
        titleLayout.titleRl.backIv.setVisibility(View.GONE)

        val headerLayout = BaseRelativeLayout(getBaseActivity())
        // Puts the header directly under the title bar; the same rules map is passed on to the
        // next views, so this entry is reused.
        rules[RelativeLayout.BELOW] = titleLayout.getId()
        params.applyRelativeRulesNoMargin(headerLayout, params.matchParent, params.scaleHeight(250.0f).toInt(), rules)
        rootLayout.addView(headerLayout)

        userNameText = viewUtil.createTextView(getBaseActivity(), ThemeColors.getCharcoal(), params.scaleHeight(62.0f), TextUtils.TruncateAt.END)
        // The hashCode serves as a view id so that RelativeLayout rules can point at the view, as
        // the upload tip does with userIconView's id below.
        userNameText.setId(userNameText.hashCode())
        // The third margin, 185, is a little more than the avatar's 140 size plus its 43 margin
        // (183), which keeps a long name from running under the avatar; longer names are cut with
        // an ellipsis at the end.
        params.applyLayoutParamsByTypeFull(params.typeRelative, userNameText, params.wrapContent, params.wrapContent, params.scaleWidth(30.0f).toInt(), params.scaleHeight(51.0f).toInt(), params.scaleWidth(185.0f).toInt(), params.noMargin)
        headerLayout.addView(userNameText)

        userIconView = AppCompatImageView(getBaseActivity())
        userIconView.setId(userIconView.hashCode())
        userIconView.setScaleType(ImageView.ScaleType.CENTER_CROP)
        // -1 is RelativeLayout.TRUE, the value used for rules that take no anchor view; the same
        // value is used for CENTER_VERTICAL in createMenuItem.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        // A 140 by 140 avatar placed 43 from the top and 43 from the right edge, starting with the
        // same placeholder drawable that updateView later passes to the image loader.
        params.applyRelativeMargins(userIconView, params.scaleHeight(140.0f).toInt(), params.scaleHeight(140.0f).toInt(), params.noMargin, params.scaleHeight(43.0f).toInt(), params.scaleWidth(43.0f).toInt(), params.noMargin, rules)
        userIconView.setImageResource(R.drawable.zhanwei_yuan_duo)
        headerLayout.addView(userIconView)

        uploadIconTipText = viewUtil.createTextView(getBaseActivity(), ThemeColors.getMidGray(), params.scaleHeight(24.0f), TextUtils.TruncateAt.END)
        uploadIconTipText.setId(uploadIconTipText.hashCode())
        // Aligning all four edges to the avatar lays the tip over it, and with 5 margin on every
        // side the centred text sits inside the avatar's box.
        rules[RelativeLayout.ALIGN_TOP] = userIconView.getId()
        rules[RelativeLayout.ALIGN_BOTTOM] = userIconView.getId()
        rules[RelativeLayout.ALIGN_LEFT] = userIconView.getId()
        rules[RelativeLayout.ALIGN_RIGHT] = userIconView.getId()
        uploadIconTipText.setGravity(Gravity.CENTER)
        uploadIconTipText.setText(getString(R.string.upload_head_icon))
        val tipMargin = params.scaleWidth(5.0f).toInt()
        params.applyRelativeMargins(uploadIconTipText, params.wrapContent, params.wrapContent, tipMargin, tipMargin, tipMargin, tipMargin, rules)
        headerLayout.addView(uploadIconTipText)
        // Added hidden, so it still occupies its place in the header's children but takes no space
        // and is not drawn until made visible.
        uploadIconTipText.setVisibility(View.GONE)

        vipInfoLayout = BaseLinearLayout(getBaseActivity())
        vipInfoLayout.setId(vipInfoLayout.hashCode())
        vipInfoLayout.setOrientation(LinearLayout.HORIZONTAL)
        vipInfoLayout.setGravity(Gravity.CENTER_VERTICAL)
        // A pill 68 high, with the same 185 third margin as the name so it also stays clear of the
        // avatar, and at least 248 wide even when the text is short.
        params.applyLayoutParamsByTypeFull(params.typeRelative, vipInfoLayout, params.wrapContent, params.scaleHeight(68.0f).toInt(), params.scaleWidth(27.0f).toInt(), params.scaleHeight(149.0f).toInt(), params.scaleWidth(185.0f).toInt(), params.noMargin)
        vipInfoLayout.setMinimumWidth(params.scaleWidth(248.0f).toInt())
        headerLayout.addView(vipInfoLayout)
        // The 34 passed here is half of the 68 height given to this layout above.
        vipInfoLayout.setBackground(CommonUtils.createPressedDrawable(-0x50506, -0xe0e0f, params.scaleHeight(34.0f)))

        vipIconView = AppCompatImageView(getBaseActivity())
        vipIconView.setId(vipIconView.hashCode())
        vipIconView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // Inside the horizontal pill the icon comes first, then the text, then the arrow, in the
        // order they are added to vipInfoLayout.
        params.applyLayoutParamsByTypeFull(params.typeLinear, vipIconView, params.scaleWidth(32.0f).toInt(), params.scaleWidth(32.0f).toInt(), params.scaleWidth(31.0f).toInt(), params.noMargin, params.scaleWidth(15.0f).toInt(), params.noMargin)
        vipInfoLayout.addView(vipIconView)

        vipInfoText = viewUtil.createTextView(getBaseActivity(), ThemeColors.getMidGray(), params.scaleHeight(28.0f), TextUtils.TruncateAt.END)
        vipInfoText.setId(vipInfoText.hashCode())
        params.applyLayoutParamsByType(params.typeLinear, vipInfoText, params.wrapContent, params.wrapContent, params.noMargin, params.noMargin)
        vipInfoLayout.addView(vipInfoText)

        val rightArrowView = AppCompatImageView(getBaseActivity())
        rightArrowView.setScaleType(ImageView.ScaleType.FIT_END)
        // Pushed to the end of its 27 square box by FIT_END, with 25 of trailing margin closing
        // the pill.
        params.applyLayoutParamsByTypeFull(params.typeLinear, rightArrowView, params.scaleWidth(27.0f).toInt(), params.scaleWidth(27.0f).toInt(), params.scaleWidth(3.0f).toInt(), params.noMargin, params.scaleWidth(25.0f).toInt(), params.noMargin)
        rightArrowView.setImageResource(R.drawable.to_right_arrow)
        vipInfoLayout.addView(rightArrowView)
    }

    private fun buildScrollArea(rootLayout: RelativeLayout, params: ParamsUtil, viewUtil: CreateViewUtil, rules: HashMap<Int, Int>) {
        val scrollView = ScrollView(getBaseActivity())
        // Place below the header layout (third child of the root layout)
        rules[RelativeLayout.BELOW] = rootLayout.getChildAt(2).getId()
        // Fills the rest of the screen below the header, offset by a scaled 20, with overscroll
        // glow and the scrollbar turned off.
        params.applyRelativeMargins(scrollView, params.matchParent, params.matchParent, params.noMargin, params.getScaledHeight(20.0f), params.noMargin, params.noMargin, rules)
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER)
        scrollView.setVerticalScrollBarEnabled(false)
        rootLayout.addView(scrollView)

        val contentLayout = BaseLinearLayout(getBaseActivity())
        contentLayout.setOrientation(LinearLayout.VERTICAL)
        contentLayout.setBackgroundColor(-0x1)
        // ScrollView takes a single child, so every menu row and divider goes into this one
        // vertical layout.
        params.applyLayoutParamsByType(params.typeDefault, contentLayout, params.matchParent, params.wrapContent, params.noMargin, params.noMargin)
        scrollView.addView(contentLayout)

        // Each row layout is created and stored in its field before createMenuItem fills it, so
        // onClick can later match taps against the same instance.
        mineClassLayout = BaseRelativeLayout(getBaseActivity())
        mineClassLayout.setId(mineClassLayout.hashCode())
        classNumText = AppCompatTextView(getBaseActivity())
        classNumText.setId(classNumText.hashCode())
        contentLayout.addView(createMenuItem(mineClassLayout, R.drawable.mine_class, getString(R.string.mine_class), classNumText, params, viewUtil))
        // A divider follows each row except the last, giving nine rows and eight dividers.
        contentLayout.addView(createDivider())

        myHwLayout = BaseRelativeLayout(getBaseActivity())
        myHwLayout.setId(myHwLayout.hashCode())
        hwTipText = AppCompatTextView(getBaseActivity())
        hwTipText.setId(hwTipText.hashCode())
        contentLayout.addView(createMenuItem(myHwLayout, R.drawable.stu_wodezuoye, getString(R.string.mine_hw), hwTipText, params, viewUtil))
        contentLayout.addView(createDivider())

        myLiveLayout = BaseRelativeLayout(getBaseActivity())
        myLiveLayout.setId(myLiveLayout.hashCode())
        // Passing null for the tip gives a row with only icon, title and arrow; five of the nine
        // rows are built this way.
        contentLayout.addView(createMenuItem(myLiveLayout, R.drawable.stu_wodezhibo, getString(R.string.mine_live), null, params, viewUtil))
        contentLayout.addView(createDivider())

        myCoinLayout = BaseRelativeLayout(getBaseActivity())
        myCoinLayout.setId(myCoinLayout.hashCode())
        coinTipText = AppCompatTextView(getBaseActivity())
        coinTipText.setId(coinTipText.hashCode())
        contentLayout.addView(createMenuItem(myCoinLayout, R.drawable.stu_wodejinbi, getString(R.string.mine_coin), coinTipText, params, viewUtil))
        contentLayout.addView(createDivider())

        myDownloadLayout = BaseRelativeLayout(getBaseActivity())
        myDownloadLayout.setId(myDownloadLayout.hashCode())
        contentLayout.addView(createMenuItem(myDownloadLayout, R.drawable.stu_wodexiazai, getString(R.string.mine_load), null, params, viewUtil))
        contentLayout.addView(createDivider())

        myStudyLayout = BaseRelativeLayout(getBaseActivity())
        myStudyLayout.setId(myStudyLayout.hashCode())
        contentLayout.addView(createMenuItem(myStudyLayout, R.drawable.stu_wodexuexi, getString(R.string.mine_study), null, params, viewUtil))
        contentLayout.addView(createDivider())

        myStudyCourseLayout = BaseRelativeLayout(getBaseActivity())
        myStudyCourseLayout.setId(myStudyCourseLayout.hashCode())
        contentLayout.addView(createMenuItem(myStudyCourseLayout, R.drawable.stu_kangukecheng, getString(R.string.mine_course_studyed), null, params, viewUtil))
        contentLayout.addView(createDivider())

        myOrderLayout = BaseRelativeLayout(getBaseActivity())
        myOrderLayout.setId(myOrderLayout.hashCode())
        contentLayout.addView(createMenuItem(myOrderLayout, R.drawable.stu_wodedingdan, getString(R.string.mine_order_m), null, params, viewUtil))
        contentLayout.addView(createDivider())

        personalDataLayout = BaseRelativeLayout(getBaseActivity())
        personalDataLayout.setId(personalDataLayout.hashCode())
        personalDataTipText = AppCompatTextView(getBaseActivity())
        personalDataTipText.setId(personalDataTipText.hashCode())
        contentLayout.addView(createMenuItem(personalDataLayout, R.drawable.stu_gerenziliao, getString(R.string.mine_information), personalDataTipText, params, viewUtil))
        // Only this tip gets text here; updateView then shows or hides it depending on whether an
        // avatar is set.
        personalDataTipText.setText(getString(R.string.mine_maturity_information))
    }

    /**
     * Fills the given layout in place and returns that same instance, so callers keep their own
     * reference; a fresh rules map is made for each row so entries do not leak between rows.
     */
    private fun createMenuItem(layout: BaseRelativeLayout, iconRes: Int, title: String, tipText: AppCompatTextView?, params: ParamsUtil, viewUtil: CreateViewUtil): BaseRelativeLayout {
        val rules = HashMap<Int, Int>()
        layout.setGravity(Gravity.CENTER_VERTICAL)
        // Every row is a full-width strip with a scaled height of 98 and a pressed-state
        // background.
        params.applyLayoutParamsByType(params.typeLinear, layout, params.matchParent, params.scaleHeight(98.0f).toInt(), params.noMargin, params.noMargin)
        layout.setBackground(CommonUtils.createPressedDrawable(-1, ThemeColors.getPaleGray(), 0.0f))

        val iconView = AppCompatImageView(getBaseActivity())
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        rules[RelativeLayout.CENTER_VERTICAL] = -1
        // A 30 square icon, 30 in from the left and centred vertically.
        params.applyRelativeMargins(iconView, params.getScaledWidth(30.0f), params.getScaledHeight(30.0f), params.getScaledWidth(30.0f), params.noMargin, params.noMargin, params.noMargin, rules)
        layout.addView(iconView)
        iconView.setImageResource(iconRes)

        val titleText = viewUtil.createTextView(getBaseActivity(), ThemeColors.getCharcoal(), params.scaleHeight(34.0f), TextUtils.TruncateAt.END)
        titleText.setId(titleText.hashCode())
        titleText.setText(title)
        // The title starts at 90, which clears the icon's 30 margin plus its 30 width with 30 to
        // spare, and fills the row height so that CENTER_VERTICAL gravity centres the text.
        params.applyLayoutParamsByType(params.typeRelative, titleText, params.wrapContent, params.matchParent, params.getScaledWidth(90.0f), params.noMargin)
        titleText.setGravity(Gravity.START or Gravity.CENTER_VERTICAL)
        layout.addView(titleText)

        if (tipText != null) {
            // With a tip present, RIGHT_OF is put in the map for the tip. applyRelativeMargins
            // empties the map, so the arrow added next does not get it.
            rules[RelativeLayout.RIGHT_OF] = titleText.getId()
            // The tip begins 10 after the title, and its right margin of 63 clears the arrow's 26
            // width plus 30 margin (56); END gravity right-aligns its text just before the arrow.
            params.applyRelativeMargins(tipText, params.matchParent, params.matchParent, params.getScaledWidth(10.0f), params.noMargin, params.getScaledWidth(63.0f), params.noMargin, rules)
            tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, params.scaleHeight(28.0f))
            tipText.setTextColor(ThemeColors.getDividerGray())
            tipText.setSingleLine()
            tipText.setMaxLines(1)
            tipText.setEllipsize(TextUtils.TruncateAt.END)
            tipText.setGravity(Gravity.END or Gravity.CENTER_VERTICAL)
            layout.addView(tipText)
        }

        val arrowView = AppCompatImageView(getBaseActivity())
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = -1
        rules[RelativeLayout.CENTER_VERTICAL] = -1
        // A 26 square arrow pinned 30 in from the right edge, added last in every row whether or
        // not there is a tip.
        params.applyRelativeMargins(arrowView, params.getScaledWidth(26.0f), params.getScaledHeight(26.0f), params.noMargin, params.noMargin, params.getScaledWidth(30.0f), params.noMargin, rules)
        arrowView.setScaleType(ImageView.ScaleType.FIT_CENTER)
        arrowView.setImageResource(R.drawable.to_right_arrow)
        layout.addView(arrowView)
        return layout
    }

    private fun createDivider(): View {
        val params = ParamsUtil.getInstance()
        val dividerView = View(getBaseActivity())
        dividerView.setBackgroundColor(-0xe0e0f)
        // toInt truncates toward zero, so if the scaled value of 1.1 drops below 1 the divider
        // gets zero height and disappears; the 30 margin indents it to line up with the row icons.
        params.applyLayoutParamsByType(params.typeLinear, dividerView, params.matchParent, params.scaleHeight(1.1f).toInt(), params.scaleWidth(30.0f).toInt(), params.noMargin)
        return dividerView
    }

    /**
     * Sets a fixed default for the membership text and icon, which updateView never touches, then
     * registers the click handlers on the fields built in buildContentView.
     */
    override fun initView2(contentView: View, savedInstanceState: Bundle?) {
        vipInfoText.setText("开通会员")
        vipIconView.setImageResource(R.drawable.vip_invalid)
        userNameText.setOnClickListener { view: View? -> }
        bindClickListeners()
        DebugLog.debug("mineInfo", "initView")
    }

    /**
     * Both registration styles pass this fragment as the handler, so every one of these twelve
     * views is routed through onClick.
     */
    private fun bindClickListeners() {
        settingButton.setOnClickListener(this)
        userIconView.setOnClickListener(this)
        vipInfoLayout.setOnClickListener(this)
        myHwLayout.setOnClickListener(this)
        myLiveLayout.setOnClickListener(this)
        myCoinLayout.setOnClickListener(this)
        personalDataLayout.setOnClickListener(this)
        myDownloadLayout.setNoDoubleClick(this)
        myStudyLayout.setNoDoubleClick(this)
        myStudyCourseLayout.setNoDoubleClick(this)
        mineClassLayout.setNoDoubleClick(this)
        myOrderLayout.setNoDoubleClick(this)
    }

    /**
     * Both callbacks end by calling updateView, so the screen always repaints from whatever
     * UserInfoUtil holds, fresh after a 200 and the earlier data otherwise.
     */
    private fun loadUserInfo() {
        UserApi.verifyToken({ userInfoModel: UserInfoModel ->
            if (userInfoModel.code == 200) {
                // The whole model is stored as JSON text, which is what UserInfoUtil then exposes
                // through userName and userHeaderImage.
                UserInfoUtil.getInstanceLazy().updateUserInfo(Gson().toJson(userInfoModel))
            } else {
                // A reply other than 200 shows its message but keeps the stored user info.
                ToastUtils.showBlackToast(userInfoModel.message)
            }
            updateView()
        }) { errorCode, msg ->
            ToastUtils.showBlackToast(msg)
            updateView()
        }
    }

    /**
     * Reads everything from UserInfoUtil, so it can run without a network call, as loadData does.
     */
    fun updateView() {
        DebugLog.debug("mineInfo", "updateView")
        val userInfoUtil = UserInfoUtil.getInstanceLazy()

        userNameText.setText(userInfoUtil.userName)

        val avatar = userInfoUtil.userHeaderImage
        // The placeholder drawable is the same one the avatar started with in buildHeader.
        LoadImageUtils.getInstanceLazy().loadImage(
            getBaseActivity(),
            userIconView,
            avatar,
            R.drawable.zhanwei_yuan_duo
        )

        DebugLog.debug("mineInfo", "headImg:" + (avatar.length == 0))

        // The personal data hint is shown only while no avatar is set
        val showTip = avatar.isEmpty()
        // For example, an empty avatar string makes showTip true and the personal data tip
        // VISIBLE; any non-empty path sets it to GONE.
        personalDataTipText.setVisibility(if (showTip) View.VISIBLE else View.GONE)
    }

    override fun loadData() {
        DebugLog.debug("mineInfo", "initLoad")
        // Paints at once from stored data; fresh data arrives through onVisibleResume.
        updateView()
    }

    override fun onVisibleResume() {
        super.onVisibleResume()
        DebugLog.debug("mineInfo", "viewShowFromPaused")
        // Asks the server again each time this method runs, so returning to the screen picks up
        // changes made elsewhere, such as on the profile page.
        loadUserInfo()
    }

    override fun initData3() {
        setUserVisible(true)
    }

    /**
     * Each branch only builds an ARouter path and navigates; it passes no extras, so the target
     * screens must load their own data.
     */
    override fun onClick(v: View?) {
        // Ignore clicks repeated within 500 ms
        if (CommonUtils.isRepeatClick(500)) {
            return
        }
        if (v == settingButton) {
            ARouter.getInstance().build("/mine/setting").navigation()
        } else if (v == userIconView || v == personalDataLayout) {
            ARouter.getInstance().build("/mine/mineInfo").navigation()
        } else if (v == vipInfoLayout) { // 点击会员中心
            ARouter.getInstance().build("/jduo/MembersExchangeAct").navigation()
        } else if (v == myHwLayout) { // 点击作业
            ARouter.getInstance().build("/mine/MineHwAct").navigation()
        } else if (v == myLiveLayout) { // 点击我的直播
            ARouter.getInstance().build("/jduo/StuLive").navigation()
        } else if (v == myCoinLayout) { // 点击我的金币
            ARouter.getInstance().build("/appsub/mine/MineCoin").navigation()
        } else if (v == myDownloadLayout) { // 点击我的下载
            ARouter.getInstance().build("/appsub/mine/LocalMusic").navigation()
        } else if (v == myStudyLayout) { // 点击我的学习
            ARouter.getInstance().build("/jduo/MainStu").navigation()
        } else if (v == myStudyCourseLayout) { // 点击我的学习课程
            ARouter.getInstance().build("/appsub/mine/LearningCurrent").navigation()
        } else if (v == mineClassLayout) { // 点击我的班级
            ARouter.getInstance().build("/jduo/MineClassAct").navigation()
        } else if (v == myOrderLayout) { // 点击我的订单
            // A view that matches none of these branches falls through without doing anything.
            ARouter.getInstance().build("/jduo/MallOrderActivity").navigation()
        }
    }
}
