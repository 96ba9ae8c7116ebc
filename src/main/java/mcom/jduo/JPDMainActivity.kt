/*
 * Hosts a five-tab main screen whose layout is built in code, with one fragment per tab stored
 * under the same key that tab's id is built from; the selected tab's fragment is shown and the
 * others are hidden. Launch and new intents carry a jump target and live-room JSON that pick the
 * starting tab or open a room once. Lifecycle callbacks drive two controllers, a notification
 * prompt repeated at most every seven days, IM login through a sticky EventBus string event, an
 * IP-region check on each start, and a two-press back exit. Order matters: initData creates the
 * controllers, the dialog and the fragment map, and initView builds the tabs and expects that map
 * filled.
 */
package mcom.jduo

import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.config.listener.OutFragmentListener
import com.dorlelor.util.AppUtils
import com.dorlelor.util.UserSession
import com.talvalio.activity_common.OpenNotificationDialog
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.config.AppConfig
import com.valtarex.device.DeviceBrands
import com.valtarex.login.LoginManager
import com.valtarex.media.AudioRecordManager
import com.valtarex.model.EBDealJPScanResult
import com.valtarex.model.IpCheckModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.telrano.module_im.manager.ImManager
import com.telrano.module_im.push.ImPushManager
import com.melnodex.model_main.models.BottomTabBean
import com.melnodex.model_main.views.MainBottomTabLayout
import com.vivo.push.PushClient
import com.zalrabex.bl.base.BaseKtFragment
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.ExternalLinkInfo
import com.zalrabex.bl.utils.ToastUtils
import com.talletia.zgtclive.launch.LiveLauncher
import mcom.jduo.account.login.AccountLoginHelper
import mcom.jduo.receiver.ScreenBroadcastReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * JPD 主页面
 */
@Route(path = "/jduo/MainAct")
class JPDMainActivity : BaseActivity(), OutFragmentListener {

    /**
     * Built in initData; receives the fragment callbacks, scan results and several lifecycle
     * calls, and supplies the home tab fragment.
     */
    private lateinit var jpManager: MainController
    /**
     * Built in initData; supplies the message, live, shop and mine fragments, so it must exist
     * before registerFragments reads them.
     */
    private lateinit var melnodexManager: MainTabController

    /**
     * Root returned by getContentView and handed to both controllers.
     */
    private lateinit var rootView4: RelativeLayout
    /**
     * Container that each tab fragment is added into by its view id.
     */
    private lateinit var fragmentRoot: RelativeLayout
    /**
     * Holds one MainBottomTabLayout per tab in tab order, so child index equals tab index in
     * selectTab and updateTabMessageCount.
     */
    private lateinit var bottomContainer: LinearLayout

    /**
     * Created in initPushAndReceiver; initManagersAndDialog and the delayed show dereference it,
     * so it must exist before they run.
     */
    private var commonManager: OpenNotificationDialog? = null
    /**
     * Kept so onDestroy can unregister the same receiver instance from the application context.
     */
    private var screenReceiver: ScreenBroadcastReceiver? = null

    /**
     * Set in onStart when notifications are off and the last prompt is older than seven days; read
     * in onResume and cleared by either dialog button.
     */
    private var showAdOnResume: Boolean = false
    private var isResumed: Boolean = false
    /**
     * Index into bottomTabs: 0 news, 1 live, 2 home, 3 shop, 4 mine, matching the order
     * initTabData adds them.
     */
    var selectedTab: Int = 0

    /**
     * Milliseconds of the last back press that showed the exit toast; a second press within 2000
     * ms of it exits.
     */
    private var lastBackPressTime: Long = 0
    /**
     * True only after the confirming back press; onDestroy reads it to decide on System.exit.
     */
    private var exiting: Boolean = false
    /**
     * Reused by hide and show; each use begins and commits a new transaction, so it carries
     * nothing between calls.
     */
    private lateinit var fragmentTransaction: FragmentTransaction

    /**
     * Maps each tab key, which is also the fragment tag, to its fragment instance; filled by
     * registerFragments.
     */
    private val fragmentMap: HashMap<String, Fragment> = HashMap()
    private val bottomTabs: ArrayList<BottomTabBean> = ArrayList()

    /**
     * Value of the ToJPDMainPage extra; picks the starting tab in initTabData and the tab to
     * switch to in onNewIntent.
     */
    private var jumpTarget: String = ""
    /**
     * JSON text describing a live room; handleLiveInfo consumes it once and empties it.
     */
    private var liveInfo: String = ""

    /**
     * Builds a vertical column filling the root that holds the fragment area, a divider 1 scaled
     * unit high and a bottom bar 100 scaled units high, with units from
     * ParamsUtil.getScaledHeight.
     */
    override fun getContentView(): View {
        val layoutUtil: ParamsUtil = ParamsUtil.getInstance()

        rootView4 = CreateViewUtil.lazyInstance.createRelativeLayout(this)

        // 主容器
        val mainContainer: LinearLayout = LinearLayout(this)
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.getTypeRelative(),
            mainContainer,
            layoutUtil.getMatchParent(),
            layoutUtil.getMatchParent(),
            layoutUtil.getNoMargin(),
            layoutUtil.getNoMargin()
        )
        mainContainer.orientation = LinearLayout.VERTICAL
        rootView4.addView(mainContainer)

        // Fragment 容器
        fragmentRoot = RelativeLayout(this)
        // The container needs an id so fragment transactions can add into it. A fixed resource id
        // serves as that id, so the fragments restored in a recreated activity find it again.
        fragmentRoot.id = R.id.rl_fragment
        // Height 0 with weight 1 lets the fragment area take all the height left after the divider
        // and the bottom bar.
        layoutUtil.applyLinearWeightParams(
            fragmentRoot,
            layoutUtil.getMatchParent(),
            0,
            1.0f
        )
        fragmentRoot.setBackgroundColor(Color.WHITE)
        mainContainer.addView(fragmentRoot)

        // 分割线 + 底部导航
        val divider: View = View(hostActivity)
        divider.setBackgroundColor(-921103)
        layoutUtil.applyLayoutParamsByType(
            layoutUtil.getTypeLinear(),
            divider,
            layoutUtil.getMatchParent(),
            layoutUtil.getScaledHeight(1.0f),
            layoutUtil.getNoMargin(),
            layoutUtil.getNoMargin()
        )
        mainContainer.addView(divider)

        bottomContainer = LinearLayout(hostActivity)
        // The view's hash code serves as a runtime id, since this view has no resource id.
        bottomContainer.id = bottomContainer.hashCode()

        layoutUtil.applyLayoutParamsByType(
            layoutUtil.getTypeLinear(),
            bottomContainer,
            layoutUtil.getMatchParent(),
            layoutUtil.getScaledHeight(100.0f),
            layoutUtil.getNoMargin(),
            layoutUtil.getNoMargin()
        )
        bottomContainer.orientation = LinearLayout.HORIZONTAL
        bottomContainer.setBackgroundColor(ThemeColors.getNearWhite())
        mainContainer.addView(bottomContainer)

        return rootView4
    }

    override fun initLoadingData() {
        super.initLoadingData()
        // Registered here and unregistered in onDestroy; the sticky String subscriber receives any
        // sticky event posted earlier as soon as this registration happens.
        EventBus.getDefault().register(this)

        intent?.let {
            jumpTarget = it.getStringExtra("ToJPDMainPage") ?: ""
            liveInfo = it.getStringExtra("liveInfo") ?: ""

            // An external link of type liveExt overrides the intent's live info, and both globals
            // are cleared so the link is handled only once.
            if (ExternalLinkInfo.out_type == "liveExt") {
                ExternalLinkInfo.out_type = ""
                liveInfo = ExternalLinkInfo.out_url
                ExternalLinkInfo.out_url = ""
            }

            DebugLog.info("我收到消息推送 JDMainAct INIT:" + liveInfo)
        }
    }

    override fun initData() {
        // 移除所有已存在的 Fragment
        val existingFragments: List<Fragment> = supportFragmentManager.fragments
        if (existingFragments.isNotEmpty()) {
            val transaction: FragmentTransaction =
                supportFragmentManager.beginTransaction()
            for (fragment in existingFragments) {
                transaction.remove(fragment)
            }
            transaction.commitAllowingStateLoss()
        }

        // Both controllers must exist before jpManager.init, registerFragments and
        // initManagersAndDialog, which all read them.
        melnodexManager = MainTabController(this, rootView4, supportFragmentManager)
        jpManager = MainController(this, rootView4, supportFragmentManager)

        val appConfig: AppConfig = AppConfig.instance
        // Keys 0 to 4 feed buildKey in both initTabData and registerFragments, so a tab id and its
        // fragment's map key come from the same input.
        appConfig.setNewsTabKey("0")
        appConfig.setLiveTabKey("1")
        appConfig.setHomeTabKey("2")
        appConfig.setShopTabKey("3")
        appConfig.setMineTabKey("4")

        jpManager.init()
        melnodexManager.initFragments()

        // initPushAndReceiver creates commonManager, which initManagersAndDialog then dereferences
        // with !!, so this order must stay.
        initPushAndReceiver()
        registerFragments()
        initManagersAndDialog()
    }

    override fun initView() {
        initTabData()
        buildBottomTabs()
        // Needs bottomTabs from initTabData and the map from registerFragments; with an empty map
        // nothing is shown.
        updateFragmentVisibility()

        isResumed = true
        melnodexManager.markInitialized()
        jpManager.refreshMainData()

        // Non-empty live info from the launch intent opens the room or falls back to the news tab.
        if (!TextUtils.isEmpty(liveInfo)) {
            handleLiveInfo()
        }

        AccountLoginHelper.loadUserToken(hostActivity, null)

        // Paired with unregisterCallback in onDestroy.
        AudioRecordManager.instance.registerCallback(this)
    }

    // ==================== 核心功能方法 ====================

    /**
     * 初始化 Tab 数据
     */
    private fun initTabData() {
        bottomTabs.clear()
        // Home at index 2 is the default; jumpTarget MainLive gives 1, MainShop 3, notify 0, and
        // any other value keeps 2.
        selectedTab = 2 // 默认选中 JPD 首页

        // 根据跳转目标设置初始 Tab
        if (jumpTarget.isNotEmpty()) {
            when (jumpTarget) {
                "MainLive" -> selectedTab = 1
                "MainShop" -> selectedTab = 3
                "notify" -> selectedTab = 0
            }
        }

        // The five beans are added in tab index order; buildBottomTabs, selectTab and
        // updateFragmentVisibility all index by that order.
        val appConfig: AppConfig = AppConfig.instance
        val callbackUtil: CallBackUtil = CallBackUtil.lazyInstance

        // 消息 Tab
        bottomTabs.add(
            BottomTabBean(
                callbackUtil.buildKey(hostActivity, appConfig.getNewsTabKey()),
                hostActivity.getString(R.string.main_tab_news),
                R.drawable.tab_xiaoxi_normal,
                R.drawable.tab_xiaoxi_press
            )
        )

        // 直播 Tab
        bottomTabs.add(
            BottomTabBean(
                callbackUtil.buildKey(hostActivity, appConfig.getLiveTabKey()),
                hostActivity.getString(R.string.main_tab_live),
                R.drawable.tab_wangke_normal,
                R.drawable.tab_wangke_press
            )
        )

        // 首页 Tab
        bottomTabs.add(
            BottomTabBean(
                callbackUtil.buildKey(hostActivity, appConfig.getHomeTabKey()),
                hostActivity.getString(R.string.main_tab_home),
                R.drawable.tab_jiaoxue_normal,
                R.drawable.tab_jiaoxue_press
            )
        )

        // 商城 Tab
        bottomTabs.add(
            BottomTabBean(
                callbackUtil.buildKey(hostActivity, appConfig.getShopTabKey()),
                hostActivity.getString(R.string.main_tab_shop),
                R.drawable.tab_shangcheng_normal,
                R.drawable.tab_shangcheng_press
            )
        )

        // 我的 Tab
        bottomTabs.add(
            BottomTabBean(
                callbackUtil.buildKey(hostActivity, appConfig.getMineTabKey()),
                hostActivity.getString(R.string.main_tab_mine),
                R.drawable.tab_wode_normal,
                R.drawable.tab_wode_press
            )
        )
    }

    /**
     * 构建底部 Tab 导航栏
     */
    private fun buildBottomTabs() {
        // Clearing first keeps child index equal to tab index if the bar is rebuilt.
        bottomContainer.removeAllViews()
        val layoutUtil: ParamsUtil = ParamsUtil.getInstance()

        for (i: Int in 0 until bottomTabs.size) {
            val tabData: BottomTabBean = bottomTabs[i]
            val tabView: MainBottomTabLayout = MainBottomTabLayout(hostActivity)
            layoutUtil.applyLinearWeightParams(
                tabView,
                0,
                layoutUtil.getMatchParent(),
                1.0f
            )
            bottomContainer.addView(tabView)
            DebugLog.info("bbm:$i")
            tabView.setTabData(tabData)
            // Only the tab whose index equals selectedTab starts highlighted.
            tabView.setTabStatus(selectedTab == i)
            val tabIndex: Int = i
            // Each click switches by index, the same index this view has as a child of
            // bottomContainer.
            tabView.setOnClickListener { selectTab(tabIndex) }
        }
    }

    /**
     * 当前选中的 Tab
     */
    fun getCurrentTab(): Int = selectedTab

    /**
     * 切换 Tab
     */
    fun selectTab(tabIndex: Int) {
        try {
            // Reselecting the current tab does nothing; otherwise the old tab is unhighlighted,
            // the new one highlighted and the fragments swapped. An index with no child view makes
            // the cast throw, which the catch prints.
            if (selectedTab != tabIndex) {
                // 取消之前选中的 Tab
                (bottomContainer.getChildAt(selectedTab) as MainBottomTabLayout)
                    .setTabStatus(false)

                selectedTab = tabIndex

                // 选中当前 Tab
                (bottomContainer.getChildAt(tabIndex) as MainBottomTabLayout)
                    .setTabStatus(true)

                // 更新 Fragment 显示
                updateFragmentVisibility()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新 Fragment 可见性
     */
    private fun updateFragmentVisibility() {
        try {
            // Example: selectedTab 3 takes the shop tab id; the shop entry is shown or added with
            // that id as its tag, and the four other entries are hidden by their keys.
            val currentTabId: String = bottomTabs[selectedTab].id
            for (entry: Map.Entry<String, Fragment> in fragmentMap.entries) {
                if (AppUtils.isEqualOrBothEmpty(entry.key, currentTabId)) {
                    showOrAddFragment(entry.value, currentTabId)
                } else {
                    hideFragment(entry.key)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 注册所有 Fragment
     */
    private fun registerFragments() {
        val appConfig: AppConfig = AppConfig.instance
        val callbackUtil: CallBackUtil = CallBackUtil.lazyInstance

        // Keys are built exactly like the tab ids in initTabData, so updateFragmentVisibility can
        // match a tab to its fragment.
        fragmentMap[callbackUtil.buildKey(hostActivity, appConfig.getNewsTabKey())] =
            melnodexManager.messageFragment
        fragmentMap[callbackUtil.buildKey(hostActivity, appConfig.getLiveTabKey())] =
            melnodexManager.liveFragment
        fragmentMap[callbackUtil.buildKey(hostActivity, appConfig.getHomeTabKey())] =
            jpManager.mainFragmentHome
        fragmentMap[callbackUtil.buildKey(hostActivity, appConfig.getShopTabKey())] =
            melnodexManager.shopFragment
        fragmentMap[callbackUtil.buildKey(hostActivity, appConfig.getMineTabKey())] =
            melnodexManager.mineFragment
    }

    /**
     * 初始化管理器和对话框
     */
    private fun initManagersAndDialog() {
        jpManager.initListeners()
        melnodexManager.registerCallbacks()

        // Both buttons clear the pending prompt and store the current time in seconds, which
        // onStart measures against a seven-day window.
        commonManager!!.setListener(object : OpenNotificationDialog.OnDialogActionListener {
            override fun onConfirm() {
                AppUtils.openNotificationSettings(hostActivity)
                showAdOnResume = false
                val currentTime: Long = System.currentTimeMillis() / 1000
                UserSession.getInstance().setNotificationCheckTime(currentTime.toString())
            }

            override fun onCancel() {
                showAdOnResume = false
                val currentTime: Long = System.currentTimeMillis() / 1000
                UserSession.getInstance().setNotificationCheckTime(currentTime.toString())
            }
        })
    }

    /**
     * 释放资源
     */
    private fun releaseMelnodexManager() {
        melnodexManager.unregisterCallbacks()
    }

    /**
     * 隐藏 Fragment
     */
    private fun hideFragment(fragmentTag: String) {
        // Only a fragment already added under this tag can be hidden; an unknown tag or an already
        // hidden fragment causes no transaction.
        val fragment: Fragment? = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment != null) {
            DebugLog.info("msgmsg", "cFragment$fragmentTag")
            if (!fragment.isHidden) {
                fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.hide(fragment)
                // commitAllowingStateLoss lets the hide go through even after the activity state
                // is saved, though it is then missing from that saved state.
                fragmentTransaction.commitAllowingStateLoss()
            }
        }
    }

    /**
     * 显示或添加 Fragment
     */
    private fun showOrAddFragment(targetFragment: Fragment, fragmentTag: String) {
        try {
            val existingFragment: Fragment? =
                supportFragmentManager.findFragmentByTag(fragmentTag)
            fragmentTransaction = supportFragmentManager.beginTransaction()

            // A fragment found by tag is shown; otherwise the map's instance is added into
            // fragmentRoot under the tag. If it is already added but not found by this tag, an
            // empty transaction is committed.
            if (existingFragment != null) {
                DebugLog.error("msgmsg", "展示$fragmentTag")
                fragmentTransaction.show(existingFragment)
            } else if (!targetFragment.isAdded) {
                DebugLog.error("msgmsg", "新增$fragmentTag")
                fragmentTransaction.add(fragmentRoot.getId(), targetFragment, fragmentTag)
                if (targetFragment is BaseKtFragment) {
                    targetFragment.setUserVisible(true)
                }
            }
            fragmentTransaction.commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化推送和接收器
     */
    private fun initPushAndReceiver() {
        commonManager = OpenNotificationDialog(hostActivity)

        val notificationManager: NotificationManager =
            hostActivity.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Clears every notification this app has posted when the main screen is set up.
        notificationManager.cancelAll()

        DeviceBrands.isHuawei()

        // Vivo 推送初始化
        if (DeviceBrands.isVivo()) {
            // The callback reports a state code; onVivoPushState treats 0 as success.
            PushClient.getInstance(applicationContext).turnOnPush { state: Int ->
                onVivoPushState(this, state)
            }
        }

        // 注册屏幕状态接收器
        val receiver: ScreenBroadcastReceiver = ScreenBroadcastReceiver()
        val intentFilter: IntentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        intentFilter.addAction(Intent.ACTION_USER_PRESENT)
        // The receiver is registered on the application context and unregistered in onDestroy.
        applicationContext.registerReceiver(receiver, intentFilter)
        screenReceiver = receiver
    }

    /**
     * 处理 Vivo 推送状态
     */
    private fun onVivoPushState(activity: JPDMainActivity, state: Int) {
        // On success the registration id is handed to ImPushManager, then registerPush is called;
        // any other state is only logged.
        if (state == 0) {
            val regId: String? = PushClient.getInstance(activity.applicationContext).regId
            DebugLog.info("vivopush open vivo push success regId = $regId")
            ImPushManager.getInstance().setRegId(regId)
            ImPushManager.getInstance().registerPush()
        } else {
            DebugLog.info("vivopush open vivo push fail state = $state")
        }
    }

    // ==================== 生命周期方法 ====================

    override fun onResume() {
        super.onResume()
        melnodexManager.onResume()
        jpManager.onDestroy()

        // onStart sets the flag and the prompt is scheduled here, once the activity is resuming.
        if (showAdOnResume) {
            showDialogDelayed()
        }

        // With no IM token a login token is fetched; with one, a sticky EB_ToLoginIM event is
        // posted, which onMessageEvent handles.
        if (UserInfoUtil.lazyInstance.getUserImToken().isEmpty()) {
            LoginManager.instance.fetchLoginToken()
        } else {
            EventBus.getDefault().postSticky("EB_ToLoginIM")
        }
    }

    override fun onStart() {
        super.onStart()
        jpManager.clearConversation()

        // Runs only while notifications are disabled; when they are enabled, showAdOnResume keeps
        // its previous value.
        if (!AppUtils.isNotificationEnabled(applicationContext)) {
            val lastCheckTime: String? =
                UserSession.getInstance().getNotificationCheckTime()
            var shouldShowDialog: Boolean = true

            if (!TextUtils.isEmpty(lastCheckTime)) {
                val lastTime: Long = AppUtils.parseLongSafe(lastCheckTime)
                val currentTime: Long = System.currentTimeMillis() / 1000
                val sevenDaysInSeconds: Long = 7 * 24 * 60 * 60

                // Example: a last check at 1,000,000 and now 1,700,000 differ by 700,000 seconds,
                // more than 604,800, so the prompt is due; an empty stored time always makes it
                // due.
                shouldShowDialog = (currentTime - lastTime) > sevenDaysInSeconds
            }

            showAdOnResume = shouldShowDialog
        }

        // Runs on every start; both success and failure end in setIpIsChina.
        checkIpCountry()
    }

    override fun onPause() {
        super.onPause()
        melnodexManager.onPause()
        jpManager.onStop()

        isResumed = false
    }

    /**
     * Forwards a fragment's view to jpManager.
     */
    fun fragmentOnStart(view: View) {
        jpManager.onViewCreated(view)
    }

    override fun finish() {
        super.finish()
        releaseMelnodexManager()
    }

    override fun onDestroy() {
        // Sticky events are dropped before unregistering so none is delivered to a subscriber that
        // registers later.
        EventBus.getDefault().removeAllStickyEvents()
        EventBus.getDefault().unregister(this)
        super.onDestroy()

        AudioRecordManager.instance.unregisterCallback()

        // Unregisters the instance from initPushAndReceiver and clears the field so it is not
        // unregistered twice.
        screenReceiver?.let { applicationContext.unregisterReceiver(it) }
        screenReceiver = null

        releaseMelnodexManager()

        // && binds tighter than ||, so the process exits after a confirmed back press on Xiaomi,
        // or on any device that is none of Huawei, Oppo, Vivo or Meizu.
        if (exiting && (DeviceBrands.isXiaomi() ||
                    !DeviceBrands.isHuawei() &&
                    !DeviceBrands.isOppo() &&
                    !DeviceBrands.isVivo() &&
                    !DeviceBrands.isMeizu())
        ) {
            DebugLog.error("splash", "JDMainAct  System.exit")
            System.exit(0)
        }
    }

    override fun onBackPressed() {
        val currentTime: Long = System.currentTimeMillis()
        // Example: a first press at 10,000 ms shows the toast and stores 10,000; a press at 11,500
        // falls within 2000 ms and exits, while one at 12,500 shows the toast again.
        if (currentTime - lastBackPressTime > 2000) {
            exiting = false
            ToastUtils.showBlackToast(
                getString(R.string.base_exit_tag) + getString(R.string.share_app_name)
            )
            lastBackPressTime = currentTime
        } else {
            exiting = true
            super.onBackPressed()
        }
    }

    override fun onNewIntent(newIntent: Intent?) {
        super.onNewIntent(newIntent)
        DebugLog.info("初始化 有新的跳转哦")

        // A null intent keeps the previous jumpTarget but empties liveInfo.
        if (newIntent != null) {
            jumpTarget = newIntent.getStringExtra("ToJPDMainPage") ?: ""
        }
        liveInfo = newIntent?.getStringExtra("liveInfo") ?: ""

        DebugLog.info("我收到消息推送 JDMainAct:$liveInfo")

        // MainHome is matched here but not in initTabData, and an unknown target leaves the tab
        // unchanged; for notify, live info opens the room, otherwise the news tab shows.
        if (jumpTarget.isNotEmpty()) {
            when (jumpTarget) {
                "MainShop" -> selectTab(3)
                "MainLive" -> selectTab(1)
                "MainHome" -> selectTab(2)
                "notify" -> {
                    if (!TextUtils.isEmpty(liveInfo)) {
                        handleLiveInfo()
                    } else {
                        selectTab(0)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = 0

    /**
     * 处理直播信息
     */
    fun handleLiveInfo() {
        try {
            // Cleared right after parsing and again at the end, so the live info is used only once
            // whether parsing succeeds or fails.
            val liveInfoJson: JSONObject = JSONObject(liveInfo)
            liveInfo = ""

            val liveId: String = liveInfoJson.optString("id") ?: ""
            val liveType: String = liveInfoJson.optString("type") ?: ""
            // Example: {"id":"123","type":"live"} opens live room 123; a missing id, another type,
            // or text that is not JSON falls back to the news tab.
            if (!TextUtils.isEmpty(liveId) && AppUtils.isEqualOrBothEmpty(liveType, "live")) {
                LiveLauncher.openLiveWithPermission(
                    hostActivity,
                    AppUtils.parseIntSafe(liveId),
                    1,
                    ""
                )
            } else {
                selectTab(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            selectTab(0)
        }
        liveInfo = ""
    }

    // ==================== 回调接口实现 ====================

    /**
     * Fragment 结果回调
     */
    override fun onFragmentResult(code: String?, isSuccess: Boolean, requestCode: Int) {
        // Each OutFragmentListener callback forwards straight to jpManager.
        jpManager.handleScanCallback(code, isSuccess, requestCode)
    }

    /**
     * Fragment 事件回调
     */
    override fun onFragmentEvent(eventType: String?, data: String?) {
        jpManager.handleEvent(eventType, data)
    }

    /**
     * Fragment 开始回调
     */
    override fun onFragmentStart() {
        jpManager.onResume()
    }

    /**
     * EventBus 消息处理
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Removing the sticky EB_ToLoginIM after use stops it from firing again when a subscriber
        // registers.
        if (event == "EB_ToLoginIM") {
            val imToken: String = UserInfoUtil.lazyInstance.getUserImToken()
            ImManager.getInstance().loginIM(imToken)
            EventBus.getDefault().removeStickyEvent("EB_ToLoginIM")
        } else if (event == "EB_ChangeLanguage") {
            val language: String = UserInfoUtil.lazyInstance.getAppUseLanguage()
            changeLanguage(language)
        }
    }

    /**
     * 消息扫码结果处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBDealJPScanResult) {
        // A null scan result is passed on as an empty string.
        val scanResult: String? = event.scanResultJson
        jpManager.handleScanResult(scanResult ?: "", event.activity)
    }

    // ==================== 工具方法 ====================

    /**
     * 更新 Tab 消息数量
     */
    fun updateTabMessageCount(tabPosition: Int, messageCount: Int) {
        try {
            DebugLog.debug("msgnum", "updateMsgNum  tabPn:$tabPosition  msgNum:$messageCount")
            // Only the upper bound is checked; getChildAt returns null for a negative index, and
            // the type check then skips it.
            if (tabPosition < bottomContainer.childCount) {
                val tabView = bottomContainer.getChildAt(tabPosition)
                if (tabView is MainBottomTabLayout) {
                    tabView.setUnreadCount(messageCount)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 延迟显示通知对话框
     */
    private fun showDialogDelayed() {
        val activity: JPDMainActivity = this
        // Handler() uses the looper of the calling thread, the main thread when called from
        // onResume, and runs the check after 300 ms.
        Handler().postDelayed({
            showDialogIfNotShowing(activity)
        }, 300)
    }

    /**
     * 检查 IP 是否中国
     */
    private fun checkIpCountry() {
        ServiceApi.getInstance().checkIpInChina(
            { response: IpCheckModel ->
                handleIpCheckResult(response)
            },
            { code: Int, msg: String ->
                handleIpCheckFailure(code, msg)
            }
        )
    }

    /**
     * These helpers take the activity or the response as a parameter, since companion functions
     * have no instance.
     */
    companion object {
        /**
         * 显示对话框（如果未显示）
         */
        private fun showDialogIfNotShowing(activity: JPDMainActivity) {
            val dialog: Dialog? = activity.commonManager
            if (dialog != null) {
                // The isShowing guard keeps two quick resumes from stacking the same dialog twice.
                if (!dialog.isShowing) {
                    activity.commonManager!!.showDialog()
                }
            }
        }

        /**
         * 处理 IP 检查结果
         */
        private fun handleIpCheckResult(response: IpCheckModel) {
            // Only a zero code with a non-null isChina stores that value, so code 0 with isChina 0
            // stores 0; a non-zero code, missing data or a null field stores 1.
            if (response.code == 0) {
                val isChina: Int
                if (response.data != null) {
                    if (response.data!!.getIsChina() != null) {
                        isChina = response.data!!.getIsChina().toInt()
                    } else {
                        isChina = 1
                    }
                } else {
                    isChina = 1
                }
                UserInfoUtil.lazyInstance.setIpIsChina(isChina)
            } else {
                UserInfoUtil.lazyInstance.setIpIsChina(1)
            }
        }

        /**
         * 处理 IP 检查失败
         */
        private fun handleIpCheckFailure(code: Int, msg: String) {
            // A failed request stores the same fallback 1 as an unusable response.
            DebugLog.error("failCode:$code  failMsg:$msg")
            UserInfoUtil.lazyInstance.setIpIsChina(1)
        }
    }
}
