/*
 * Builds the "mine" tab screen entirely in code and keeps it in step with the stored user profile.
 * getLayoutId returns 0 and getCustomView returns createContentView. That method builds a
 * RelativeLayout holding a NestedScrollView and an overlaid title bar. The scroll view holds a
 * vertical column of user header, spacer, ad block and menu rows, and every lateinit field is
 * assigned there. That build must therefore finish before initView2, loadUserData or any click
 * touches the fields. loadData and onVisibleResume both call loadUserData, which verifies the
 * token, saves the returned profile in UserInfoUtil and then calls refreshUserInfo;
 * refreshUserInfo paints the views from UserInfoUtil and asks MinePresenter for the ad, whose
 * callback shows or hides the ad block. A contract request runs alongside the token check to
 * toggle the contract row, and every tap goes through onClick, which drops repeated taps and
 * routes by view identity.
 */
package mcom.jduo.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.cm.models.MainMineAdModel
import com.talvalio.ActivityLauncher
import com.talvalio.homepage.presenter.MinePresenter
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiConfig
import com.valtarex.api.NetworkManager
import com.valtarex.api.ServiceApi
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseFragment
import com.valtarex.image.LoadImageUtils
import com.valtarex.model.MineContractBean
import com.valtarex.model.UserInfoModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.NCommonTitleLayout
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ScreenUtils2
import com.zalrabex.bl.utils.ToastUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R
import mcom.jduo.account.login.AccountLoginHelper

/**
 * 我的tab（代码动态生成UI）
 */
class JPDMainFragmentMine : BaseFragment(), View.OnClickListener {

    /**
     * Returning 0 pairs with getCustomView, which supplies the whole view tree instead.
     */
    override fun getLayoutId(): Int = 0  // 不使用布局，动态生成UI

    // ========== UI 控件字段 ==========
    // 顶部
    private lateinit var svRoot: BaseLinearLayout                // 主页
    /**
     * Added to the root after the scroll view, so it draws over the scrolling content; its
     * background alpha follows the scroll position.
     */
    private lateinit var titleLayout: NCommonTitleLayout
    /**
     * Title text taken from titleLayout; it starts fully transparent, fades in with scrolling and
     * shows the user name set in refreshUserInfo.
     */
    private lateinit var tvTitle: TextView
    /**
     * Taken from titleLayout's right icon slot rather than created here.
     */
    private lateinit var btnSetting: BaseImageView               // 设置按钮

    // 用户信息
    private lateinit var ivUserIcon: AppCompatImageView
    /**
     * Filled from UserInfoUtil.userName in refreshUserInfo; also shown in the title bar.
     */
    private lateinit var tvUserName: AppCompatTextView
    /**
     * Shows UserInfoUtil.childPhone, set in refreshUserInfo.
     */
    private lateinit var tvUserPhone: AppCompatTextView

    // VIP + Coins
    private lateinit var llVipInfo: BaseLinearLayout
    /**
     * Switched between the vip_invalid and vip_available drawables depending on jpVipSurplus.
     */
    private lateinit var ivVipIcon: AppCompatImageView
    /**
     * Holds either the plain expired text or a span-coloured "days left" string built in
     * refreshUserInfo.
     */
    private lateinit var tvVipInfo: AppCompatTextView
    /**
     * Badge text view of the coins row, created in createMineItems.
     */
    private lateinit var tvCoinTips: AppCompatTextView

    // 广告
    private lateinit var adRlLayout: RelativeLayout
    /**
     * Shows the zhanwei_juxing placeholder until the ad callback loads a rounded image into it.
     */
    private lateinit var adIv: BaseImageView



    // 菜单Item
    private lateinit var llMineClass: BaseRelativeLayout         // 我的班课
    private lateinit var llMyHw: BaseRelativeLayout              // 我的作业
    private lateinit var llMyLive: BaseRelativeLayout            // 我的直播
    private lateinit var llMyCoin: BaseRelativeLayout            // 我的金币
    private lateinit var llMyOrder: BaseRelativeLayout           // 我的订单
    private lateinit var llMyLoad: BaseRelativeLayout            // 我的下载
    private lateinit var llMyStudy: BaseRelativeLayout           // 我的学习
    private lateinit var llMyStar: BaseRelativeLayout            // 我的星值
    private lateinit var llMyEvaluate: BaseRelativeLayout        // 我的测评
    private lateinit var llMyStudyCourse: BaseRelativeLayout     // 我学过的课程
    private lateinit var llCoupon: BaseRelativeLayout            // 我的卡券
    private lateinit var llMineRhythm: BaseRelativeLayout        // 我的节奏
    private lateinit var llKaoJi: BaseRelativeLayout             // 用户考级
    /**
     * Shown or hidden by loadMineContracts together with llHeTongSplit.
     */
    private lateinit var llHeTong: BaseRelativeLayout            // 我的合同
    private lateinit var llAppContact: BaseRelativeLayout        // App联系
    private lateinit var llReport: BaseRelativeLayout            // 举报
    private lateinit var llPersonalData: BaseRelativeLayout      // 个人资料

    // 特殊
    private lateinit var tvPDataTips: AppCompatTextView          // 个人资料提示
    /**
     * Created in createContentView; loadMineAd is called at the end of refreshUserInfo and the
     * result arrives through the AdCallback set in bindListeners.
     */
    private lateinit var mineDataManager: MinePresenter
    /**
     * Badge text view of the homework row.
     */
    private lateinit var tvHwTips: AppCompatTextView
    /**
     * Badge text view of the class row.
     */
    private lateinit var tvClassNum: AppCompatTextView
    /**
     * The divider that follows the contract row, kept so loadMineContracts can show or hide the
     * row and its divider as a pair.
     */
    private lateinit var llHeTongSplit: View
    /**
     * Scroll container whose scrollY drives the title fade in bindListeners.
     */
    private lateinit var nsvLayout: NestedScrollView

    /**
     * Last ad delivered by the presenter; it is null after onError or a null result, and onClick
     * only routes the ad tap while it is non-null.
     */
    private var adData: MainMineAdModel.DataBean? = null
    /**
     * Scroll distance over which the title fades in, equal to the status bar padding plus a scaled
     * 88. For example, 60 px of padding plus 88 px gives 148, so scrollY 74 yields half opacity.
     */
    private var titleThreshold: Int = 0
    /**
     * Set true in loadData and back to false in onPause.
     */
    private var isRefreshing = false

    // ===========================================================
    //  生命周期
    // ===========================================================

    override fun getCustomView(): View = createContentView()

    /**
     * Runs with the tree already built by createContentView; the title stays invisible until
     * scrolling, and the ad block stays hidden until the ad callback decides.
     */
    override fun initView2(view: View, savedInstanceState: Bundle?) {
        tvTitle.alpha = 0f
        adRlLayout.visibility = View.GONE
        // 用户名点击不做处理
        tvUserName.setOnClickListener { }
        // Must come after createContentView because it touches every lateinit view and
        // mineDataManager.
        bindListeners()
    }

    override fun initData3() {
    }

    /**
     * Initial load entry point; the actual work is shared with onVisibleResume through
     * loadUserData.
     */
    override fun loadData() {
        isRefreshing = true
        loadUserData()
    }


    override fun onVisibleResume() {
        // 进入可视范围：重新校验并刷新个人信息
        super.onVisibleResume()
        // Each return to the tab therefore repeats the token check, the profile refresh, the ad
        // request and the contract request.
        loadUserData()
    }

    override fun onPause() {
        super.onPause()
        // Clears the flag raised in loadData.
        isRefreshing = false
    }

    // ===========================================================
    //  UI 构建 — createContentView
    // ===========================================================

    /** 创建内容View */
    private fun createContentView(): View {
        // Shared helper that converts design-unit sizes into scaled pixel sizes and applies layout
        // params.
        val paramsUtil = ParamsUtil.lazyInstance
        val createViewClass = CreateViewUtil.lazyInstance
        // Left empty here, so both the scroll view and the title bar get no relative rules and sit
        // at the parent's top-left.
        val rules = HashMap<Int, Int>()

        // 初始化数据管理器
        mineDataManager = MinePresenter()
        // Computed before any view is built because svRoot's minimum height and the scroll
        // listener both depend on it.
        titleThreshold = AppConfig.statusBarTopPadding + paramsUtil.getScaledHeight(88f)

        val rootLayout = createViewClass.createRelativeLayout(mContext)

        // 滚动内容区域
        nsvLayout = NestedScrollView(mContext)
        // hashCode serves as a runtime view id because the tree has no layout resource to supply
        // ids.
        nsvLayout.id = nsvLayout.hashCode()
        paramsUtil.applyScaledRelativeRules(nsvLayout, paramsUtil.matchParent, paramsUtil.matchParent, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, rules)
        // Over-scroll glow and scrollbar are turned off so only the title fade reacts to
        // scrolling.
        nsvLayout.overScrollMode = View.OVER_SCROLL_NEVER
        nsvLayout.isVerticalScrollBarEnabled = false
        // Added before titleLayout; RelativeLayout draws children in insertion order, so the title
        // bar ends up on top.
        rootLayout.addView(nsvLayout)

        // 固定顶部标题
        titleLayout = NCommonTitleLayout(mContext)
        titleLayout.id = titleLayout.hashCode()
        // Full width and wrap-content height, overlaying the top of the scroll area.
        paramsUtil.applyRelativeRulesNoMargin(titleLayout, paramsUtil.matchParent, paramsUtil.wrapContent, rules)
        rootLayout.addView(titleLayout)

        tvTitle = titleLayout.titleRl.titleTv
        btnSetting = titleLayout.getRightIv()
        btnSetting.setImageResource(R.drawable.mine_setting)
        // The back arrow is hidden because this screen is a tab root.
        titleLayout.titleRl.backIv.visibility = View.GONE
        // 主页垂直布局
        svRoot = BaseLinearLayout(mContext)
        svRoot.orientation = LinearLayout.VERTICAL
        svRoot.setBackgroundColor(ThemeColors.lightGray)
        // The only direct child of the NestedScrollView; every section below is appended to it in
        // order.
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeDefault, svRoot, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin)
        nsvLayout.addView(svRoot)

        // Making the column at least one screen plus titleThreshold tall guarantees a scroll range
        // of at least titleThreshold. The title can then always reach full opacity, even when the
        // content is short.
        svRoot.minimumHeight = ScreenUtils2.getScreenHeight(mContext) + titleThreshold

        // 用户信息区域
        createUserHeader()

        // 间隔条（20 高底色条）
        svRoot.addView(
            View(mContext).apply {
                // A 20-unit light gray spacer between the header and the ad block.
                paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, this, paramsUtil.matchParent, paramsUtil.getScaledHeight(20f), paramsUtil.noMargin, paramsUtil.noMargin)
                setBackgroundColor(ThemeColors.lightGray)
            })

        // 广告区域
        createAdLayout()

        // 菜单列表
        createMineItems()

        // The root holds the scroll view and the overlaid title bar, both already filled.
        return rootLayout
    }

    /** 创建广告区域（白色背景 + 广告图 + 底部间隔条） */
    private fun createAdLayout() {
        val paramsUtil = ParamsUtil.lazyInstance
        val rules = HashMap<Int, Int>()

        // The ad image height follows the width at a fixed ratio. A scaled width of 690 px gives
        // (690 × 0.2056338).toInt() = 141 px, and the block height is then 30 × 2 + 141 + 20 = 221
        // px when the scale is 1.
        val adWidth = paramsUtil.getScaledWidth(690f)
        val adHeight = (adWidth * 0.2056338f).toInt()
        val adSplitHeight = paramsUtil.getScaledHeight(20f)
        val adTotalHeight = paramsUtil.getScaledHeight(30f) * 2 + adHeight + adSplitHeight

        adRlLayout = RelativeLayout(mContext)
        adRlLayout.id = adRlLayout.hashCode()
        // The container gets the full block height, including the 20-unit strip at its bottom.
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, adRlLayout, paramsUtil.matchParent, adTotalHeight, paramsUtil.noMargin, paramsUtil.noMargin)
        adRlLayout.setBackgroundColor(ThemeColors.lightGray)
        svRoot.addView(adRlLayout)

        // 白色背景
        val bgView = View(mContext)
        // The white band is 60 units taller than the image so it frames the image above and below,
        // leaving the bottom strip gray.
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, bgView, paramsUtil.matchParent, paramsUtil.getScaledHeight(30f) * 2 + adHeight, paramsUtil.noMargin, paramsUtil.noMargin)
        bgView.setBackgroundColor(Color.WHITE)
        adRlLayout.addView(bgView)

        // 广告图片
        adIv = BaseImageView(mContext)
        // Placed with 30-unit margins so the image sits inside the white band.
        paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.typeRelative, adIv, adWidth, adHeight, paramsUtil.getScaledWidth(30f), paramsUtil.getScaledHeight(30f), paramsUtil.getScaledWidth(30f), paramsUtil.noMargin)
        adIv.scaleType = ImageView.ScaleType.FIT_CENTER
        // Placeholder shown until the ad callback loads the real image.
        adIv.setImageResource(R.drawable.zhanwei_juxing)
        adRlLayout.addView(adIv)

        // 底部间隔条
        val splitView = View(mContext)
        // A fresh local map, so the split strip only gets ALIGN_PARENT_BOTTOM and lands under the
        // white band.
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        paramsUtil.applyRelativeRulesNoMargin(splitView, paramsUtil.matchParent, adSplitHeight, rules)
        splitView.setBackgroundColor(ThemeColors.lightGray)
        adRlLayout.addView(splitView)
    }

    /** 创建菜单区域 */
    private fun createMineItems() {
        val paramsUtil = ParamsUtil.lazyInstance
        val createViewClass = CreateViewUtil.lazyInstance

        // Each row is built the same way: a container with a hashCode id, an optional badge, the
        // row added to svRoot and then a divider. Statement order here is the on-screen order, not
        // the field declaration order.
        llMineClass    = BaseRelativeLayout(mContext).apply { id = hashCode() }.also { tvClassNum = AppCompatTextView(mContext).apply { id = hashCode() }; svRoot.addView(createMenuItem(it, R.drawable.mine_class, getString(R.string.mine_class), tvClassNum, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
        llMyHw        = BaseRelativeLayout(mContext).apply { id = hashCode() }.also { tvHwTips = AppCompatTextView(mContext).apply { id = hashCode() }; svRoot.addView(createMenuItem(it, R.drawable.stu_wodezuoye, getString(R.string.mine_hw), tvHwTips, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
        // The personal-data badge gets its fixed prompt text here; refreshUserInfo later only
        // toggles its visibility.
        llPersonalData = BaseRelativeLayout(mContext).apply { id = hashCode() }.also { tvPDataTips = AppCompatTextView(mContext).apply { id = hashCode() }; svRoot.addView(createMenuItem(it, R.drawable.stu_gerenziliao, getString(R.string.mine_information), tvPDataTips, paramsUtil, createViewClass)); tvPDataTips.text = getString(R.string.mine_maturity_information); svRoot.addView(createDivider()) }
        llMyLive      = BaseRelativeLayout(mContext).apply { id = hashCode() }.also { svRoot.addView(createMenuItem(it, R.drawable.stu_wodezhibo, getString(R.string.mine_live), null, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
        llMyCoin      = BaseRelativeLayout(mContext).apply { id = hashCode() }.also { tvCoinTips = AppCompatTextView(mContext).apply { id = hashCode() }; svRoot.addView(createMenuItem(it, R.drawable.stu_wodejinbi, getString(R.string.mine_coin), tvCoinTips, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
        llMyOrder     = BaseRelativeLayout(mContext).apply { id = hashCode() }.also { svRoot.addView(createMenuItem(it, R.drawable.stu_wodedingdan, getString(R.string.mine_order_m), null, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
        llMyLoad      = BaseRelativeLayout(mContext).apply { id = hashCode() }.also { svRoot.addView(createMenuItem(it, R.drawable.stu_wodexiazai, getString(R.string.mine_load), null, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
        llMyStudyCourse = BaseRelativeLayout(mContext).apply { id = hashCode() }.also { svRoot.addView(createMenuItem(it, R.drawable.stu_kangukecheng, getString(R.string.mine_course_studyed), null, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
        llMyStudy     = BaseRelativeLayout(mContext).apply { id = hashCode() }.also { svRoot.addView(createMenuItem(it, R.drawable.stu_wodexuexi, getString(R.string.mine_study), null, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
        llMyStar      = BaseRelativeLayout(mContext).apply { id = hashCode() }.also { svRoot.addView(createMenuItem(it, R.drawable.stu_my_star, mContext.getString(R.string.mine_tab_star), null, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
        llMyEvaluate  = BaseRelativeLayout(mContext).apply { id = hashCode() }.also { svRoot.addView(createMenuItem(it, R.drawable.icon_ceping, mContext.getString(R.string.mine_tab_test), null, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
        // From here on rows get no explicit id. onClick matches views by reference, so their taps
        // still route.
        llCoupon      = BaseRelativeLayout(mContext).apply { svRoot.addView(createMenuItem(this, R.drawable.stu_kaquan, getString(R.string.mine_coupon_m), null, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
        // The rhythm row's badge is an unnamed empty text view that no field keeps.
        llMineRhythm  = BaseRelativeLayout(mContext).apply { svRoot.addView(createMenuItem(this, R.drawable.mine_jiezou, mContext.getString(R.string.mine_tab_rhythm), AppCompatTextView(mContext).apply { text = "" }, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
        llKaoJi        = BaseRelativeLayout(mContext).apply { svRoot.addView(createMenuItem(this, R.drawable.kaoji_icon, mContext.getString(R.string.mine_tab_kj), null, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
        // Built without its own divider; the divider is created on the next line so it can be
        // stored in llHeTongSplit.
        llHeTong      = BaseRelativeLayout(mContext).apply { svRoot.addView(createMenuItem(this, R.drawable.mine_wodehetong, getString(R.string.mine_tab_hetong), null, paramsUtil, createViewClass)) }
        llHeTongSplit = createDivider().also { svRoot.addView(it) }
        llAppContact  = BaseRelativeLayout(mContext).apply { svRoot.addView(createMenuItem(this, R.drawable.app_lianxi, mContext.getString(R.string.mine_tab_lx), null, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
        llReport      = BaseRelativeLayout(mContext).apply { svRoot.addView(createMenuItem(this, R.drawable.jubao_icon, mContext.getString(R.string.mine_tab_jb), null, paramsUtil, createViewClass)); svRoot.addView(createDivider()) }
    }

    // ===========================================================
    //  创建菜单Item
    // ===========================================================

    /**
     * 创建带图标、标题、可选角标、右箭头的 Item
     *
     * @param itemLayout 已创建的 BaseRelativeLayout 容器，按需求布局
     * @param iconResId  左侧图标资源 ID
     * @param title      标题文本
     * @param badge      右侧角标 TextView（可空，用于显示数量等），不需要则传 null
     * @param paramsUtil      参数工具
     * @param createViewClass 控件生成工具
     * @return 已添加子View的BaseRelativeLayout
     */
    private fun createMenuItem(itemLayout: BaseRelativeLayout, @DrawableRes iconResId: Int, title: String, badge: AppCompatTextView?, paramsUtil: ParamsUtil, createViewClass: CreateViewUtil): BaseRelativeLayout {
        // 所有子 View 共用同一规则表，规则依次累加
        val rules = HashMap<Int, Int>()

        // The 98-unit row height and the pressed background make the whole row the touch target.
        itemLayout.gravity = Gravity.CENTER_VERTICAL
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, itemLayout, paramsUtil.matchParent, paramsUtil.scaleHeight(98f).toInt(), paramsUtil.noMargin, paramsUtil.noMargin)
        // White normally, paleGray while pressed, with no corner radius.
        itemLayout.background = CommonUtils.createPressedDrawable(Color.WHITE, ThemeColors.paleGray, 0f)

        // 左侧图标
        val iconView = AppCompatImageView(mContext)
        iconView.scaleType = ImageView.ScaleType.FIT_CENTER
        // The map is cumulative across the row: the icon gets CENTER_VERTICAL, the badge adds
        // RIGHT_OF the title, and the arrow adds ALIGN_PARENT_RIGHT. In a row with a badge, the
        // arrow therefore carries CENTER_VERTICAL, RIGHT_OF the title and ALIGN_PARENT_RIGHT.
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        // A 30×30 icon with a 30-unit left margin, so it spans units 30 to 60 from the row's left
        // edge.
        paramsUtil.applyScaledRelativeRules(iconView,
            paramsUtil.getScaledWidth(30f), paramsUtil.getScaledHeight(30f),
            paramsUtil.getScaledWidth(30f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin,
            rules)
        itemLayout.addView(iconView)
        iconView.setImageResource(iconResId)

        // 标题
        val titleView = createViewClass.createTextView(mContext, ThemeColors.charcoal, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
        titleView.id = titleView.hashCode()
        titleView.text = title
        // The title is positioned by its 90-unit left margin rather than by rules. That clears the
        // icon's right edge at 60 by 30 units.
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeRelative, titleView, paramsUtil.wrapContent, paramsUtil.matchParent, paramsUtil.getScaledWidth(90f), paramsUtil.noMargin)
        titleView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        itemLayout.addView(titleView)

        // 可选角标文本
        if (badge != null) {
            rules[RelativeLayout.RIGHT_OF] = titleView.id
            // A match-parent badge with a 63-unit right margin and end gravity. Its text stops
            // before the arrow, which takes 26 units plus a 30-unit margin.
            paramsUtil.applyScaledRelativeRules(badge, paramsUtil.matchParent, paramsUtil.matchParent,
                paramsUtil.getScaledWidth(10f), paramsUtil.noMargin, paramsUtil.getScaledWidth(63f), paramsUtil.noMargin,
                rules)
            badge.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f)) // 使用像素大小设置textSize
            badge.setTextColor(ThemeColors.dividerGray)
            // Single line with end ellipsis, so long badge text cannot wrap into a second line of
            // the fixed-height row.
            badge.setSingleLine()
            badge.maxLines = 1
            badge.ellipsize = TextUtils.TruncateAt.END
            badge.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            itemLayout.addView(badge)
        }

        // 右侧箭头
        val arrowView = AppCompatImageView(mContext)
        // Pins the arrow to the right edge, 30 units in from the border.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        paramsUtil.applyScaledRelativeRules(arrowView,
            paramsUtil.getScaledWidth(26f), paramsUtil.getScaledHeight(26f),
            paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.getScaledWidth(30f), paramsUtil.noMargin,
            rules)
        arrowView.scaleType = ImageView.ScaleType.FIT_CENTER
        arrowView.setImageResource(R.drawable.to_right_arrow)
        itemLayout.addView(arrowView)

        // Returns the same container it was given, so callers can add it to svRoot directly.
        return itemLayout
    }

    /** 创建分割线（灰色细横线） */
    private fun createDivider(): View {
        val paramsUtil = ParamsUtil.lazyInstance
        val dividerView = View(mContext)
        // The same colour int as the pressed fill of the VIP pill.
        dividerView.setBackgroundColor(-921103)
        // Height is a scaled 1.1 truncated to an integer, and the 30-unit left margin indents the
        // line to match the row icons.
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, dividerView, paramsUtil.matchParent, paramsUtil.scaleHeight(1.1f).toInt(), paramsUtil.scaleWidth(30f).toInt(), paramsUtil.noMargin)
        return dividerView
    }

    /** 创建用户信息头部区域 */
    private fun createUserHeader() {
        val paramsUtil = ParamsUtil.lazyInstance
        // 所有子 View 共用同一规则表，规则依次累加
        val rules = HashMap<Int, Int>()
        val createViewClass = CreateViewUtil.lazyInstance

        // The header height; the avatar, name, phone and VIP pill are all placed by bottom margins
        // inside it.
        val userLayoutHeight = paramsUtil.getScaledHeight(375f)
        val userLayout = BaseRelativeLayout(mContext)
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, userLayout, paramsUtil.matchParent, userLayoutHeight, paramsUtil.noMargin, paramsUtil.noMargin)
        svRoot.addView(userLayout)

        // 背景图
        val bgView = BaseImageView(mContext)
        // The map is still empty here, so the background image fills the whole header.
        paramsUtil.applyRelativeRulesNoMargin(bgView, paramsUtil.matchParent, paramsUtil.matchParent, rules)
        bgView.scaleType = ImageView.ScaleType.CENTER_CROP
        bgView.setImageResource(R.drawable.stu_mine_bg)
        userLayout.addView(bgView)

        // 用户头像
        ivUserIcon = AppCompatImageView(mContext)
        // Puts the avatar at the bottom-right, 37 units from the right edge and 74 units from the
        // bottom. Because the map keeps these entries, the name, phone and VIP views laid out
        // later also carry ALIGN_PARENT_RIGHT and ALIGN_PARENT_END alongside their own left and
        // start rules.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        paramsUtil.applyScaledRelativeRules(ivUserIcon,
            paramsUtil.getScaledHeight(140f), paramsUtil.getScaledHeight(140f),
            paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.getScaledWidth(37f), paramsUtil.getScaledHeight(74f),
            rules)
        // Default avatar until refreshUserInfo loads the user's header image.
        ivUserIcon.setImageResource(R.drawable.base_mine_no_icon)
        ivUserIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        userLayout.addView(ivUserIcon)

        // 用户名（粗体）
        tvUserName = createViewClass.createTextView(mContext, ThemeColors.charcoal, paramsUtil.scaleHeight(62f), TextUtils.TruncateAt.END)
        tvUserName.id = tvUserName.hashCode()
        rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
        paramsUtil.applyScaledRelativeRules(tvUserName, paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.getScaledWidth(30f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.getScaledHeight(152f),
            rules)
        tvUserName.typeface = Typeface.DEFAULT_BOLD
        userLayout.addView(tvUserName)

        // 手机号
        tvUserPhone = createViewClass.createTextView(mContext, ThemeColors.midGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
        tvUserPhone.id = tvUserPhone.hashCode()
        rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
        paramsUtil.applyScaledRelativeRules(tvUserPhone, paramsUtil.wrapContent, paramsUtil.wrapContent,
            paramsUtil.getScaledWidth(30f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.getScaledHeight(96f),
            rules)
        userLayout.addView(tvUserPhone)

        // VIP 信息布局（浅灰圆角）
        val norColor = -328966
        val pressedColor = -921103
        llVipInfo = BaseLinearLayout(mContext)
        llVipInfo.id = llVipInfo.hashCode()
        llVipInfo.orientation = LinearLayout.HORIZONTAL
        llVipInfo.gravity = Gravity.CENTER_VERTICAL
        rules[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
        // The pill is 60 units tall, and its corner radius of a scaled 30 at the next step is half
        // that, which gives fully rounded ends.
        paramsUtil.applyScaledRelativeRules(llVipInfo, paramsUtil.wrapContent, paramsUtil.getScaledHeight(60f),
            paramsUtil.getScaledWidth(20f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.getScaledHeight(19f),
            rules)
        userLayout.addView(llVipInfo)
        llVipInfo.background = CommonUtils.createPressedDrawable(norColor, pressedColor, paramsUtil.scaleHeight(30f))

        // VIP图标
        ivVipIcon = AppCompatImageView(mContext)
        ivVipIcon.id = ivVipIcon.hashCode()
        ivVipIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        // Width and height both use getScaledWidth, so the icon stays square; the 26 and 10 unit
        // margins pad it from the pill edge and the text.
        paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.typeLinear, ivVipIcon,
            paramsUtil.getScaledWidth(30f), paramsUtil.getScaledWidth(30f),
            paramsUtil.getScaledWidth(26f), paramsUtil.noMargin, paramsUtil.getScaledWidth(10f), paramsUtil.noMargin)
        llVipInfo.addView(ivVipIcon)

        // VIP信息文本
        tvVipInfo = createViewClass.createTextView(mContext, ThemeColors.midGray, paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
        tvVipInfo.id = tvVipInfo.hashCode()
        paramsUtil.applyLayoutParamsByType(paramsUtil.typeLinear, tvVipInfo, paramsUtil.wrapContent, paramsUtil.wrapContent, paramsUtil.noMargin, paramsUtil.noMargin)
        llVipInfo.addView(tvVipInfo)

        // 右箭头到 VIP 布局
        val arrowView = AppCompatImageView(mContext)
        // FIT_END keeps the small arrow against the pill's trailing edge.
        arrowView.scaleType = ImageView.ScaleType.FIT_END
        paramsUtil.applyLayoutParamsByTypeFull(paramsUtil.typeLinear, arrowView,
            paramsUtil.getScaledWidth(26f), paramsUtil.getScaledWidth(26f),
            paramsUtil.getScaledWidth(4f), paramsUtil.noMargin, paramsUtil.getScaledWidth(22f), paramsUtil.noMargin)
        arrowView.setImageResource(R.drawable.to_right_arrow)
        llVipInfo.addView(arrowView)
    }

    // ===========================================================
    //  数据加载
    // ===========================================================

    /**
     * 我的合同：隐藏/显示合同 Item
     */
    private fun loadMineContracts() {
        val params = HashMap<String, Any>()
        params["userId"] = UserInfoUtil.lazyInstance.userId
        // The request uses the userId currently stored in UserInfoUtil, which may be older than
        // the one verifyToken is about to save. Until a response arrives, the contract row keeps
        // its default visible state.
        ServiceApi.getStudentContracts(params, { bean: MineContractBean ->
            if (bean.code == 0) {
                // The row is shown only when code is 0 and the data list is non-null and
                // non-empty.
                val dataList = bean.data
                if (dataList != null && dataList.isNotEmpty()) {
                    llHeTong.visibility = View.VISIBLE
                    llHeTongSplit.visibility = View.VISIBLE
                } else {
                    llHeTong.visibility = View.GONE
                    llHeTongSplit.visibility = View.GONE
                }
            } else {
                // Any other code hides the row and its divider.
                llHeTong.visibility = View.GONE
                llHeTongSplit.visibility = View.GONE
            }
        }) { _, _ ->
            llHeTong.visibility = View.GONE
            // The request-failure path hides them the same way, so only a successful non-empty
            // answer leaves the row visible.
            llHeTongSplit.visibility = View.GONE
        }
    }

    /**
     *  校验 Token 并加载用户数据
     *
     *  流程：
     * 1. 校验成功 → 保存用户信息 → 静默登录 → refreshUserInfo()
     * 2. 校验失败（非 60004） → Toast + refreshUserInfo()
     * 3. 返回 60004 → 调用 sendLogoutBroadcast，不刷新 UI
     */
    private fun loadUserData() {
        // Starts the token check and then, without waiting for it, starts the contract request.
        // The contract lookup therefore runs whatever the token outcome is. refreshUserInfo reads
        // only from UserInfoUtil, so on error paths it repaints whatever profile is already
        // stored.
        UserApi.verifyToken({ userInfoModel: UserInfoModel ->
            if (userInfoModel.code == 200) {
                // Token 校验成功，保存用户信息
                val json = Gson().toJson(userInfoModel)
                UserInfoUtil.lazyInstance.updateUserInfo(json)

                // 静默登录
                DebugLog.error("verifyTokenverifyToken" + UserInfoUtil.lazyInstance.userName)
                // The UI refresh waits for this login callback, so the views are painted only
                // after the token load completes.
                AccountLoginHelper.loadUserToken(mContext, object : AccountLoginHelper.LoginCallback {
                    override fun onComplete() {
                        refreshUserInfo()
                    }
                })
            } else {
                ToastUtils.showBlackToast(userInfoModel.message)
                // 60004 skips the UI refresh and triggers a logout broadcast instead.
                if (userInfoModel.code == 60004) {
                    NetworkManager.getInstance().sendLogoutBroadcast()
                } else {
                    refreshUserInfo()
                }
            }
        }) { _, msg ->
            // 请求失败
            ToastUtils.showBlackToast(msg)
            // A network failure still refreshes, using the cached profile, after showing the error
            // message.
            refreshUserInfo()
        }

        // 加载我的合同（隐藏/显示合同 Item）
        loadMineContracts()
    }

    /**
     * 刷新用户信息显示
     * 由 verifyToken 回调触发（成功时在 AccountLoginHelper.onComplete 中，失败时直接调用）
     */
    private fun refreshUserInfo() {
        // Repaints the header, title and VIP pill from UserInfoUtil, then finishes by requesting
        // the ad. Each profile refresh therefore also reloads the ad.
        val userInfoUtil2 = UserInfoUtil.lazyInstance
        tvTitle.text = userInfoUtil2.userName
        tvUserName.text = userInfoUtil2.userName
        val userPhone = userInfoUtil2.childPhone
        tvUserPhone.text = userPhone
        // The same headerImage string feeds the avatar load and the personal-data badge, which
        // shows only while headerImage is empty.
        val headerImage = userInfoUtil2.userHeaderImage
        // 加载用户头像
        LoadImageUtils.lazyInstance.loadImage(mContext, ivUserIcon, headerImage, R.drawable.zhanwei_yuan_duo)
        // 个人资料提示（无头像时显示）
        tvPDataTips.visibility = if (headerImage.isNotEmpty()) View.GONE else View.VISIBLE
        // VIP 信息

        val surplusDays = UserInfoUtil.lazyInstance.jpVipSurplus
        // Zero and negative remaining days both count as expired.
        if (surplusDays <= 0) {
            tvVipInfo.text = mContext.getString(R.string.my_vip1)
            ivVipIcon.setImageResource(R.drawable.vip_invalid)
        } else {
            val dayStr = surplusDays.toString()
            val vipText = mContext.getString(R.string.my_vip2) + " " + dayStr + " " + mContext.getString(R.string.my_vip3)
            val ss = SpannableString(vipText)
            // The span colours indices 3 to 3 + dayStr.length. With 15 days that is indices 3 and
            // 4, and it lines up with the digits only when my_vip2 is two characters long, since
            // the space then puts the number at index 3.
            ss.setSpan(ForegroundColorSpan(ThemeColors.mediumGray2), 3, dayStr.length + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvVipInfo.text = ss
            ivVipIcon.setImageResource(R.drawable.vip_available)
        }


        // 加载广告数据
        mineDataManager.loadMineAd()
    }

    // ===========================================================
    //  事件绑定
    // ===========================================================

    /**
     * 绑定所有点击监听、NestedScrollView 滚动监听（标题渐变）、
     * MinePresenter.AdCallback 回调
     */
    private fun bindListeners() {
        // Every tappable view shares this fragment as listener, so all routing lives in onClick;
        // tvUserName is not registered.
        btnSetting.setOnClickListener(this)
        // 点击用户信息区跳转个人资料
        ivUserIcon.setOnClickListener(this)
        llVipInfo.setOnClickListener(this)
        llMyHw.setOnClickListener(this)
        llMyLive.setOnClickListener(this)
        llMyCoin.setOnClickListener(this)
        llPersonalData.setOnClickListener(this)
        llMyLoad.setOnClickListener(this)
        llMyStudy.setOnClickListener(this)
        llMyStar.setOnClickListener(this)
        llMyEvaluate.setOnClickListener(this)
        llMyStudyCourse.setOnClickListener(this)
        llMineClass.setOnClickListener(this)
        adIv.setOnClickListener(this)
        llMyOrder.setOnClickListener(this)
        llCoupon.setOnClickListener(this)
        llMineRhythm.setOnClickListener(this)
        llKaoJi.setOnClickListener(this)
        llHeTong.setOnClickListener(this)
        llAppContact.setOnClickListener(this)
        llReport.setOnClickListener(this)

        // NestedScrollView 滚动时改变标题透明度
        nsvLayout.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            var alphaRatio = scrollY.toFloat() / titleThreshold.toFloat()
            if (alphaRatio > 1.0f) {
                alphaRatio = 1.0f
            } else if (alphaRatio < 0.0f) {
                alphaRatio = 0.0f
            }
            val alphaVal = 255.0f * alphaRatio
            // The bar keeps a fixed near-white RGB; only its alpha changes with scrolling.
            val colorWithAlpha = Color.argb(alphaVal.toInt(), 252, 252, 252)
            titleLayout.setBackgroundColor(colorWithAlpha)
            tvTitle.alpha = alphaRatio
        })

        // 广告加载回调
        mineDataManager.setAdCallback(object : MinePresenter.AdCallback {
            // adData is stored before any check, so a click never routes to a stale ad after a
            // newer result.
            override fun onSuccess(dataBean: MainMineAdModel.DataBean?) {
                adData = dataBean
                if (dataBean == null) {
                    adRlLayout.visibility = View.GONE
                    return
                }
                // An is_show of 0 hides the block even though adData still holds the result.
                if (dataBean.is_show == 0) {
                    adRlLayout.visibility = View.GONE
                } else {
                    adRlLayout.visibility = View.VISIBLE
                    val imgUrl = dataBean.img_address
                    // Rounded corners of a scaled 8 on all sides, with the same placeholder used
                    // at build time.
                    LoadImageUtils.lazyInstance.loadRoundedImage(mContext, adIv, imgUrl, ParamsUtil.lazyInstance.getScaledWidth(8f), RoundedCornersTransformation.CornerType.ALL, R.drawable.zhanwei_juxing)
                }
            }

            // Hides the block and clears adData, so an ad tap does nothing after a failed load.
            override fun onError(msg: String?) {
                adRlLayout.visibility = View.GONE
                adData = null
            }
        })
    }

    override fun onClick(v: View?) {
        // Taps that CommonUtils.isRepeatClick1(500) flags as repeats are dropped before any
        // routing.
        if (CommonUtils.isRepeatClick1(500)) return
        // The when compares v with the stored fields, and View equality is identity, so only the
        // exact registered views match.
        when (v) {
            btnSetting -> {
                // 设置
                ARouter.getInstance().build("/mine/setting").navigation()
                return
            }
            // The avatar and the personal-data row open the same profile route.
            ivUserIcon, llPersonalData -> {
                // 个人资料 / 头像
                ARouter.getInstance().build("/mine/mineInfo").navigation()
                return
            }
            llVipInfo -> {
                // VIP 专区
                ARouter.getInstance().build("/appsub/vip/VipZoneAct").navigation()
                return
            }
            llMyHw -> {
                // 我的作业
                ARouter.getInstance().build("/mine/MineHwAct").navigation()
                return
            }
            llMyLive -> {
                // 我的直播
                ARouter.getInstance().build("/appsub/KMineLiveAct").navigation()
                return
            }
            llMyCoin -> {
                // 我的金币
                ARouter.getInstance().build("/appsub/mine/MineCoin").navigation()
                return
            }
            llMyLoad -> {
                // 我的下载（检查存储权限）
                val permissionHelper = PermissionHelper
                // Local music opens directly when storage access is already held; otherwise it
                // waits for the permission result.
                if (!permissionHelper.isStorageGroupGranted(mContext)) {
                    permissionHelper.requestStorage(mContext, object : OnPermissionCallback {
                        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                            // A partial grant is treated like a denial and only shows the storage
                            // toast.
                            if (allGranted) {
                                ARouter.getInstance().build("/appsub/mine/LocalMusic").navigation()
                            } else {
                                ToastUtils.showBlackToast(mContext.getString(com.talletia.zgtclive.R.string.permission_no_need_storage))
                            }
                        }

                        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                            ToastUtils.showBlackToast(mContext.getString(com.talletia.zgtclive.R.string.permission_no_need_storage))
                        }
                    })
                } else {
                    ARouter.getInstance().build("/appsub/mine/LocalMusic").navigation()
                }
                return
            }
            llMyStudy -> {
                // 我的学习
                ARouter.getInstance().build("/jduo/MainStu").navigation()
                return
            }
            llMyStar -> {
                // 我的星值
                ARouter.getInstance().build("/jduo/StarsStatisticsDetailAct").navigation()
                return
            }
            llMyEvaluate -> {
                // 我的测评
                val webBase = ApiConfig.getWebBaseUrl(true)
                ARouter.getInstance().build("/appsub/MatchWebCommonAct")
                    .withString("mName", "我的测评")
                    .withString("actionUrl", webBase + "/Stage_evaluation/My_evaluation")
                    .navigation()
                return
            }
            llMyStudyCourse -> {
                // 我学过的课程
                ARouter.getInstance().build("/appsub/mine/LearningCurrent").navigation()
                return
            }
            llMineClass -> {
                // 我的班课
                ARouter.getInstance().build("/jduo/MineClassAct").navigation()
                return
            }
            adIv -> {
                // 广告位跳转
                if (adData != null) {
                    // Routes with the ad's content type, content and image address as delivered by
                    // the last onSuccess.
                    ActivityLauncher.routeScrollBannerLink(context, adData?.content_type, adData?.content, adData?.img_address
                    )
                }
                return
            }
            llMyOrder -> {
                // 我的订单
                ARouter.getInstance().build("/jduo/MallOrderActivity").navigation()
                return
            }
            llCoupon -> {
                // 我的卡券
                val webBase = ApiConfig.getWebBaseUrl(true)
                ARouter.getInstance().build("/appsub/MatchWebCommonAct")
                    .withString("mName", mContext.getString(R.string.mine_coupon_m))
                    .withString("actionUrl", webBase + "/kaquan?userId=" + UserInfoUtil.lazyInstance.userId)
                    .navigation()
                return
            }
            llMineRhythm -> {
                // 我的节奏（rhythmVip 为 "1" 时需 VIP）
                val userInfoUtil = UserInfoUtil.lazyInstance
                // Only when rhythmVip is "1" does entry require jpVipSurplus above 0; both
                // branches open the same route.
                if ("1" == userInfoUtil.rhythmVip) {
                    if (userInfoUtil.jpVipSurplus <= 0) {
                        ToastUtils.showBlackToast(mContext.getString(R.string.mine_only_vip))
                        return
                    }
                    ARouter.getInstance().build("/jduo/RhythmAct").navigation()
                } else {
                    ARouter.getInstance().build("/jduo/RhythmAct").navigation()
                }
                return
            }
            llKaoJi -> {
                // 用户考级
                ARouter.getInstance().build("/jduo/KaoJiAct").navigation()
                return
            }
            llHeTong -> {
                // 我的合同
                ARouter.getInstance().build("/jduo/HeTongAct").navigation()
                return
            }
            llAppContact -> {
                // App 联系
                val contactUrl = UserInfoUtil.lazyInstance.appContact
                // The contact page URL comes from the stored profile, not from a constant.
                ARouter.getInstance().build("/main/SimpleShowWebAct")
                    .withString("WebUseUrl", contactUrl)
                    .navigation()
                return
            }
            // Opens a fixed web page through the same simple web activity used for the contact
            // row.
            llReport -> {
                // 举报
                ARouter.getInstance().build("/main/SimpleShowWebAct")
                    .withString("WebUseUrl", "https://cdn.example/agreement/complain.html")
                    .navigation()
                return
            }
            else -> return
        }
    }

}
