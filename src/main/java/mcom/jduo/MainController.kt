/*
 * Drives the main screen's logic for JPDMainActivity. init() must run first: it builds the update
 * manager, the data managers, a RenderScript context and the home fragment, then wires their
 * callbacks. refreshMainData() then loads the app id, checks for updates, and routes either the
 * first-launch banner link or a pending jump stored in AppConfig. It also sends device details
 * through the conversation model. Scan results arrive through the activity's scan handler and go
 * to handleScanResult(). handleEvent() turns tag and event strings into a content refresh or a tab
 * switch, and onDestroy() releases the RenderScript context.
 */
package mcom.jduo

import android.content.Context
import android.renderscript.RenderScript
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.cm.models.LibWXData
import com.dorlelor.config2.ProjectConfig
import com.dorlelor.device.LogUtils
import com.dorlelor.device.NetworkUtil
import com.dorlelor.device.SpUtils
import com.dorlelor.util.AppConfig
import com.dorlelor.util.AppUtils
import com.dorlelor.util.UserSession
import com.talvalio.ActivityLauncher
import com.talvalio.AppInit
import com.talvalio.QrScanHandler
import com.talvalio.classinfo.api.TeacherClassRepository
import com.talvalio.conversation.net.ConversationModel
import com.talvalio.homepage.fragment.MainFragmentHome
import com.talvalio.manager_common.TeacherManager
import com.talvalio.manager_common.WechatInfoRequester
import com.talvalio.router.CommodityRouter
import com.valtarex.R
import com.valtarex.UserInfoUtil
import com.valtarex.config.BaseConfig
import com.valtarex.media.ScanResultListener
import com.valtarex.utils.CallBackUtil
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import com.talletia.zgtclive.launch.LiveLauncher
import com.talletia.zgtclive.manager.ZgTcLiveRootManager
import mcom.jduo.update.AppUpdateManager
import org.json.JSONObject

/**
 * MainController - 主页面的业务逻辑控制器
 */
class MainController(
    val act: JPDMainActivity,
    private val rootV: View,
    private val supportFragmentManager: FragmentManager
) {
    /**
     * Set in initMainFragment(), either reused from the fragment manager or newly created; reading
     * it before init() throws because it is lateinit.
     */
    lateinit var mainFragmentHome: MainFragmentHome
    private lateinit var mainDataManager: WechatInfoRequester
    private lateinit var commonDataManager: TeacherManager
    private lateinit var pageManager: TeacherClassRepository
    private lateinit var conversationDataManager: ConversationModel
    private lateinit var scanProcessor: QrScanHandler
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Nullable so that initManagers() can destroy an earlier context before creating a new one,
     * and onDestroy() can release and clear it.
     */
    private var renderScript: RenderScript? = null

    /**
     * Reuses a home fragment already registered under the tag built from BaseConfig.status3, so a
     * recreated activity keeps its existing fragment instead of creating a second one; if that tag
     * holds a fragment of another type, the field stays uninitialized.
     */
    private fun initMainFragment() {
        if (!::mainFragmentHome.isInitialized) {
            val tag = CallBackUtil.getInstanceLazy().buildKey(act, BaseConfig.status3)
            val frag = supportFragmentManager.findFragmentByTag(tag)
            if (frag == null) mainFragmentHome = MainFragmentHome()
            else if (frag is MainFragmentHome) mainFragmentHome = frag
        }
    }

    private fun initManagers() {
        mainDataManager = WechatInfoRequester()
        pageManager = TeacherClassRepository()
        commonDataManager = TeacherManager()
        conversationDataManager = ConversationModel()
        scanProcessor = QrScanHandler(act)

        // Destroying the earlier context first means calling this again does not leave a
        // RenderScript context unreleased.
        renderScript?.destroy()
        renderScript = RenderScript.create(act)
        ZgTcLiveRootManager.getInstance().connectIm()
    }

    /**
     * Dispatches the one-shot jump stored in AppConfig: the first branch whose jumpType matches
     * picks the destination, and jumpId names what to open, parsed to an Int where the target
     * screen takes a number.
     */
    private fun handleJumpTarget(context: Context) {
        val jumpId = AppConfig.jumpId
        val jumpExtra = AppConfig.jumpExtra
        when {
            // The third argument is 2 here and 1 in the jump_live_room branch, which is the only
            // difference between the two live calls for the same id.
            AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_live_advance") -> { LiveLauncher.openLiveWithPermission(context, AppUtils.parseIntSafe(jumpId), 2, "") }
            AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_netNiskShare") -> ARouter.getInstance()
                .build("/jduo/DropBoxShareFileAct")
                .withString("FromPage", "OutWeb")
                .withString("ShareId", jumpId)
                .navigation()
            AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_live_room") -> LiveLauncher.openLiveWithPermission(context, AppUtils.parseIntSafe(jumpId), 1, "")
            AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_new_store_goods") -> CommodityRouter.openCommodityDetail(context, "outMain", jumpId, 0)
            AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_movement_home") -> ActivityLauncher.openNbmDetail(context, "outMain", 0, jumpId)
            AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_videoCourse_home") -> ActivityLauncher.openVideoCourseDetail(context, "outMain", 0, AppUtils.parseIntSafe(jumpId))
            AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_videoCourse_video") -> ActivityLauncher.openVideoCoursePlay(context, "outMain", 0, jumpId, jumpExtra)
            AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_hlag_favour2") -> {
                val projectId = AppConfig.jumpId
                ARouter.getInstance().build("/jduo/CommonMatchDetailActivity").withString("project_id", projectId).navigation()
            }
            // webUrl is Base64-decoded before the token and project id are appended, while the
            // jump_studentTest_info branch appends its parameters to webUrl as stored.
            AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_vipCoin_card") -> ActivityLauncher.openMatchWebCommon(context, "mainAct", 0, "", CommonUtils.decodeBase64(AppConfig.webUrl) + "&token=" + UserSession.getInstance().token + "&mechanism_id=" + ProjectConfig.getInstance().projectId)
            AppUtils.isEqualOrBothEmpty(AppConfig.jumpType, "jump_studentTest_info") ->ActivityLauncher.openMatchWebCommon(context, "mainAct", 0, "", AppConfig.webUrl + "&school_ids=" + UserSession.getInstance().schoolIds + "&user_id=" + UserSession.getInstance().userId)
            !TextUtils.isEmpty(AppConfig.extraKey) && !TextUtils.isEmpty(AppConfig.extraValue) -> {
                val extraKey = AppConfig.extraKey
                val extraValue = AppConfig.extraValue
            }
            else -> {}
        }

        // 清空全局跳转和扩展参数
        AppConfig.extraKey = ""
        // Clearing all fields after dispatch keeps the same jump from firing again on the next
        // refreshMainData() call.
        AppConfig.extraValue = ""
        AppConfig.jumpId = ""
        AppConfig.jumpType = ""
        AppConfig.jumpExtra = ""
        AppConfig.webUrl = ""

    }

    /**
     * Builds one multi-line text of app version, brand, model, product, system version, language
     * and root status, and posts it through the conversation model; the outcome reaches
     * ChatSubmitCallback, which logs it.
     */
    private fun sendDeviceInfo(context: Context) {
        val appVersion = NetworkUtil.appVersion(context)
        val brand = NetworkUtil.brand()
        val model = NetworkUtil.model()
        val product = NetworkUtil.product()
        val systemVersion = NetworkUtil.systemVersion(context)
        val systemLanguage = NetworkUtil.systemLanguage()
        val rooted = NetworkUtil.hasRoot()
        val info = "app版本：$appVersion\n产品Brand：$brand\n产品Model：$model\n产品Product：$product\n手机系统版本：$systemVersion\n手机系统语言：$systemLanguage\n是否有root权限：$rooted"
        conversationDataManager.sendMessage(info)
    }

    /**
     * Event "ok" with tag "sToT" refreshes the home fragment; "MainLive" selects tab 1 and
     * "MainShop" tab 3, and exceptions from selectTab are printed rather than passed on.
     */
    fun handleEvent(tag: String?, event: String?) {
        if (AppUtils.isEqualOrBothEmpty("ok", event)) {
            if (AppUtils.isEqualOrBothEmpty("sToT", tag)) {
                mainFragmentHome?.refreshContent()
            }
        } else if (AppUtils.isEqualOrBothEmpty("MainLive", event)) {
            try { act.selectTab(1) } catch (e: Exception) { e.printStackTrace() }
        } else if (AppUtils.isEqualOrBothEmpty("MainShop", event)) {
            try { act.selectTab(3) } catch (e: Exception) { e.printStackTrace() }
        }
    }

    fun handleScanCallback(source: String?, flag: Boolean?, code: Int) {
        // Only the camera_scan source starts the permission check and scan.
        if (AppUtils.isEqualOrBothEmpty(source, "camera_scan")) act.scanResultHandler.checkPermissionAndScan()
    }

    fun getStringById(id: Int): String = act.getString(id)

    /**
     * Needs init() first, since it uses the lateinit managers. AppInit.initialized marks a pending
     * first-launch banner route and is reset so that route runs once; the AppConfig jump is
     * dispatched only when that flag is not set.
     */
    fun refreshMainData() {
        mainDataManager.loadWechatInfo()
        appUpdateManager.check()
        if (AppInit.initialized) {
            AppInit.initialized = false
            ActivityLauncher.routeScrollBannerLink(act, AppInit.deviceId, AppInit.channel, "")
        } else {
            handleJumpTarget(act)
        }
        sendDeviceInfo(act)
    }

    fun initListeners() {
        // Scan content goes to handleScanResult, whose Boolean return tells the listener whether
        // the content was handled.
        act.scanResultHandler.setJpResultListener(object: ScanResultListener {
            override fun onScanResult(scanJson: String): Boolean = handleScanResult(scanJson, act)
        })
        conversationDataManager.setStatusCallback(ServiceLoginCallback())
        mainDataManager.setCallback(object : WechatInfoRequester.WechatInfoCallback {
            override fun onError(failMsg: String) {
                LogUtils.error("tag", "获取微信APP_ID失败：$failMsg")
            }

            override fun onSuccess(data: LibWXData.DataBean) {
                // A null app id becomes empty, and an empty one falls back to the project's
                // configured id, so a value is always written under app_id_wx.
                var appId = data.app_id
                if (appId == null) {
                    appId = ""
                }
                if (TextUtils.isEmpty(appId)) {
                    appId = ProjectConfig.getInstance().wdM_WeChat_AppID
                }
                SpUtils.getInstance(act).putValue("app_id_wx", appId)
            }

        })
        conversationDataManager.setSendCallback(ChatSubmitCallback())
    }

    /**
     * Order matters: initListeners() sets callbacks on managers that initManagers() creates, so
     * running it first would throw on uninitialized lateinit fields.
     */
    fun init() {
        appUpdateManager = AppUpdateManager(act)
        initManagers()
        initMainFragment()
        initListeners()
    }

    // 生命周期回调
    fun onResume() {}
    fun onViewCreated(view: View) {}
    fun onStop() {}
    /**
     * Nulling the field after destroy makes a later call here skip the safe-call instead of
     * destroying the same context twice.
     */
    fun onDestroy() {
        renderScript?.destroy()
        renderScript = null
    }

    /**
     * 二维码扫描结果的分发处理
     */
    fun handleScanResult(json: String, activity: AppCompatActivity): Boolean {
        DebugLog.info("scan", "示例二维码处理 jpQcScanResult")
        val scanProcessor = QrScanHandler(activity)
        // Text starting with "http" is opened as a link; anything else is parsed as JSON, and its
        // type field picks the action. For example, type "box" passes the whole string to loginBox
        // and returns true. Types class, school, tv and mechanism_code only show a toast. Empty
        // input, a missing or unknown type, or a parse exception (printed, not thrown) all return
        // false.
        if (!TextUtils.isEmpty(json)) {
            try {
                if (json.startsWith("http")) {
                    scanProcessor.openLink(json)
                    return true
                }
                val jsonObj = JSONObject(json)
                if (!jsonObj.isNull("type")) {
                    val type = jsonObj.getString("type")
                    DebugLog.info("当前类型$type")
                    when {
                        AppUtils.isEqualOrBothEmpty(type, "class") -> {
                            ToastUtils.showBlackToast(getStringById(R.string.base_cannot_join_old_class)); return true
                        }
                        AppUtils.isEqualOrBothEmpty(type, "school") -> {
                            ToastUtils.showBlackToast("请使用示例教师APP进行老师的扫码加校区吧"); return true
                        }
                        AppUtils.isEqualOrBothEmpty(type, "tv") -> {
                            ToastUtils.showBlackToast("请使用示例教师APP扫描上课"); return true
                        }
                        AppUtils.isEqualOrBothEmpty(type, "box") -> {
                            scanProcessor.loginBox(json); return true
                        }
                        AppUtils.isEqualOrBothEmpty(type, "textbook") -> {
                            scanProcessor.unlockTextbook(json); return true
                        }
                        AppUtils.isEqualOrBothEmpty(type, "mechanism_code") -> {
                            ToastUtils.showBlackToast("请使用示例教师APP进行负责人认证吧"); return true
                        }
                        AppUtils.isEqualOrBothEmpty(type, "exam") -> {
                            scanProcessor.handleExam(json); return true
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    fun clearConversation() {
        // Asks the conversation model to check the customer service status; the answer arrives
        // through ServiceLoginCallback, set in initListeners().
        conversationDataManager?.checkStatus()
    }

    /**
     * 客服身份验证结果回调
     */
    class ServiceLoginCallback : ConversationModel.StatusCallback {
        override fun onError(failMsg: String) {
            LogUtils.error("tag", "验证客服身份失败 failMsg:$failMsg")
        }

        /**
         * Success and failure set the stored customer service flag to true or false; onError only
         * logs and leaves the flag unchanged.
         */
        override fun onSuccess() {
            UserInfoUtil.getInstanceLazy().setUserIsCustomerServiceExecutive(true)
        }

        override fun onFailure() {
            UserInfoUtil.getInstanceLazy().setUserIsCustomerServiceExecutive(false)
        }
    }

    /**
     * 提交客服回溯信息结果回调
     */
    class ChatSubmitCallback : ConversationModel.SendCallback {
        override fun onError(failMsg: String) {
            LogUtils.error("tag", "提交客服回溯信息失败 failMsg：$failMsg")
        }

        override fun onSuccess() {
            // Success is logged with LogUtils.error like the failure, so both outcomes appear at
            // the same log level.
            LogUtils.error("tag", "提交客服回溯信息成功！")
        }
    }

}
