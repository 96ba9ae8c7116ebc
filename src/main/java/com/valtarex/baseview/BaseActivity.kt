/*
 * Base for the app's activities, holding the host reference, the scan manager, the loading
 * overlays and a logout receiver. onCreate keeps the saved state and calls onPreInit before
 * super.onCreate. It then applies the stored language, sets hostActivity and pushes onto
 * ActivityStack, and runs initCore, the content view, initLoadingData, initData and initView in
 * that order. The scan manager and overlays are built from hostActivity, so it must be set first.
 * Each onResume registers a fresh LocationBroadcast that onPause unregisters, and finish and
 * onDestroy both dismiss the loading dialog and remove the layout listener.
 */
package com.valtarex.baseview

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.UserInfoUtil
import com.valtarex.config.AppConfig
import com.valtarex.config.ConfigDictionary
import com.valtarex.map.GDLocationUtil
import com.valtarex.media.ScanResultHandler
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.QQShareUtil
import com.valtarex.utils.SpUtils
import com.valtarex.views.viewd.LoadingOverlay
import com.zalrabex.bl.base.BaseKtActivity
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppStatus
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.statusbar.StatusBarManager
import java.util.Locale

/**
 * 程序中所有的activity都是这个
 */
abstract class BaseActivity : BaseKtActivity() {
    /**
     * Lateinit, assigned in initCore or setScanManager; onActivityResult and getScanManager read
     * it, so one of those must have run first.
     */
    private lateinit var scanManager: ScanResultHandler //扫描管理器
    /**
     * Only the overlay opened by showLoadingDialog; it is null until that first call, hence the
     * null checks in the show and dismiss paths.
     */
    private var loadingDialog: LoadingOverlay? = null //加载对话框
    private var savedState: Bundle? = null // 保存状态数据
    /**
     * Lateinit, first created by initLoadingData inside onCreate; the JvmName on the accessors
     * keeps them from clashing with the explicit getLoadingData and setLoadingData functions
     * declared below.
     */
    @get:JvmName("loadingDataRef") @set:JvmName("loadingDataRef")
    lateinit var loadingData: LoadingOverlay //加载数据
    /**当前activity代指的自己*/
    @get:JvmName("hostActivityRef") @set:JvmName("hostActivityRef")
    lateinit var hostActivity: BaseActivity //当前activity代指的自己
    /**
     * mContext, mHostActivity, activity, getActivityContext and getHostActivity all return
     * hostActivity, so each throws if read before onCreate calls setHostActivity.
     */
    val mContext: BaseActivity get() = hostActivity
    val mHostActivity: BaseActivity get() = hostActivity
    val activity: BaseActivity get() = hostActivity
    fun getActivityContext(): BaseActivity = hostActivity
    val scanResultHandler: ScanResultHandler get() = scanManager
    private var rootView: View? = null // 注册全局布局监听器的视图
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null // 全局布局监听器
    private var locationReceiver: LocationBroadcast? = null // 广播接收者
    private var delayTime = 200

    /**
     * 更新程序语言
     */
    private fun applyLanguage(context: Context) {
        // Passes the saved code, or "" when none is stored, to CommonUtils.changeAppLanguage;
        // onCreate calls it after super.onCreate, on top of the locale chosen in
        // attachBaseContext.
        val sp = SpUtils.getSp(context)
        val language = sp.getString("SP_AppUseLanguage","")
        CommonUtils.changeAppLanguage(context, language)
    }

    /**
     * 初始化刘海屏 状态栏部分
     */
    private fun setupStatusBar() {
        try {
            val window = window // 获取当前窗口对象
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 检查系统版本是否为5.0及以上
                // 视图扩展：让内容延伸到状态栏区域
                val visibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 处理6.0及以上版本的特殊视图标志
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    // 基础沉浸式状态栏视图标志设置
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                }
                window.decorView.systemUiVisibility = visibility // 应用系统UI可见性设置
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) // 允许系统栏绘制背景
                window.statusBarColor = Color.TRANSPARENT // 设置状态栏颜色为透明
                // From 9.0 the window uses short-edges cutout mode; StatusBarManager.applyDarkMode
                // runs only on API 26 and 27, so from 9.0 the dark icons come from
                // LIGHT_STATUS_BAR alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val lp = window.attributes // 获取窗口属性参数
                    // 允许内容延伸到刘海区域
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window.attributes = lp // 应用调整后的窗口属性
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    StatusBarManager.getInstance().applyDarkMode(this) // 调用状态栏管理类
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 检查系统版本是否为4.4及以上
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) // 添加透明状态标志位
            }
        } catch (e: Exception) { // 捕获异常并打印堆栈信息
            e.printStackTrace()
        }
    }

    private fun removeLayoutListener(){
        try {
            // Does nothing unless both the view and the listener were set; finish and onDestroy
            // may both call it.
            if(layoutListener == null || rootView == null){
                return
            }
            rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 核心初始化方法，功能包括：
     * 创建扫描管理器，
     * 隐藏不必要的ActionBar，
     * 设置透明状态栏，
     * 首次运行时初始化屏幕工具。
     */
    open fun initCore() {
        // Needs hostActivity set first, since the scan manager is built from it. The action-bar
        // hide has its own catch, so a failure there does not skip setupStatusBar; any other
        // failure ends the remaining steps. ScreenUtils.init runs whenever AppStatus.screenWidth
        // is still 0.
        try {
            scanManager = ScanResultHandler(hostActivity)
            try {
                // 隐藏actionBar
                if (supportActionBar != null) supportActionBar!!.hide()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            setupStatusBar()
            if (AppStatus.screenWidth == 0) {
                DebugLog.error("系统初始化")
                com.zalrabex.bl.utils.ScreenUtils.init(this)
            }
        } catch (e: Exception) { // 捕捉异常并打印错误信息
            e.printStackTrace()
        }
    }

    /**
     * 关闭加载对话框
     * @return 是否成功关闭
     */
    fun dismissLoadingDialog() :Boolean{
        // True only when an overlay exists and is showing; the reference is kept, and a later
        // showLoadingDialog replaces it.
        loadingDialog?.let {
            if(it.isShowing()){
                it.dismiss()
                return true
            }
        }
        return false
    }

    protected fun getLoadingData() :LoadingOverlay {
        return loadingData
    }

    /**
     * 获取颜色
     * @param colorResId 颜色资源Id
     */
    fun colorOf(@ColorRes colorResId:Int) : Int {
        return ContextCompat.getColor(getHostActivity(),colorResId)
    }

    /**
     * 获取代指自己的Activity
     */
    fun getHostActivity():BaseActivity {
        return hostActivity
    }

    /**
     * 获取String值,用来支持APP的翻译模式
     * @param messageId 文字的唯一Id
     * @return 文字值
     */
    fun resourceString(@StringRes messageId:Int):String {
        return getHostActivity().getString(messageId)
    }

    protected fun getSavedState() : Bundle? {
        return savedState
    }

    /**
     * 获取扫描管理器
     */
    fun getScanManager():ScanResultHandler {
        return scanManager
    }

    /**
     * 初始化加载接口的数据
     */
    open fun initLoadingData(){
        // Runs after setContentView and before initData and initView; an override must still
        // assign loadingData, or getLoadingData throws.
        loadingData = LoadingOverlay(getHostActivity())
    }

    /**更新APP语言*/
    fun changeLanguage(language:String){
        // recreate rebuilds the activity and attachBaseContext reads SP_AppUseLanguage again, so
        // the new language shows only if that preference was saved before this call.
        recreate()
    }

    protected fun setLoadingData(d: LoadingOverlay) :Unit {
        loadingData = d
    }

    /**
     * 第一步加载
     */
    open fun onPreInit(){}

    /**
     * 设置代指自己的Activity
     */
    fun setHostActivity(activity: BaseActivity) :Unit {
        hostActivity = activity
    }

    /**
     * 设置扫描管理器
     */
    fun setScanManager(manager:ScanResultHandler) :Unit {
        scanManager = manager
    }

    /**
     * 显示加载对话框
     * @param enable 传给加载对话框的开关
     */
    fun showLoadingDialog(enable:Boolean) :Unit {
        // An overlay that is showing is dismissed before being replaced. A fresh one is always
        // created, transparent and non-cancellable, so it stays up until code dismisses it, and
        // enable is passed to its setEnabled.
        loadingDialog?.let {
            if(it.isShowing()){
                it.dismiss()
                loadingDialog = null
            }
        }
        loadingDialog = LoadingOverlay(getHostActivity())
        loadingDialog?.let {
            it.setBackgroundColor(Color.TRANSPARENT)
            it.setCancelable(false)
            it.setEnabled(enable)
            it.show()
        }
    }

    /**
     * From 7.1 the base context is rebuilt with the target locale. An empty saved code follows the
     * device: Locale.CHINA if its language starts with "zh", otherwise English. "zh" gives
     * Locale.CHINA and any other code gives English; e.g. saved "fr" on a Chinese device gives
     * English. Below 7.1 the context is kept and only changeAppLanguage applies the code.
     */
    override fun attachBaseContext(newBase: Context?) {
        if(newBase == null){
            super.attachBaseContext(newBase)
        }else {
            val sp = SpUtils.getSp(newBase)
            val language = sp.getString("SP_AppUseLanguage", "")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val targetLocale = if (TextUtils.isEmpty(language))
                    if (Locale.getDefault().language.startsWith("zh")) Locale.CHINA else Locale.ENGLISH
                else if (CommonUtils.isStringEqual(language,"zh")) Locale.CHINA
                else Locale.ENGLISH

                val configuration = newBase.resources.configuration
                configuration.setLocale(targetLocale)
                super.attachBaseContext(newBase.createConfigurationContext(configuration))
            } else {
                super.attachBaseContext(newBase)
            }
            CommonUtils.changeAppLanguage(newBase, language)
        }
    }

    /**
     * super.finish only schedules the end, so this cleanup runs again in onDestroy; both steps
     * check state first and tolerate the repeat.
     */
    override fun finish() {
        super.finish()
        dismissLoadingDialog()
        removeLayoutListener() // 在关闭Activity时移除全局布局监听器
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the map helper and the scan manager, and request code 10103 also
        // goes to QQShareUtil; AppStatus.isDebug is cleared here as in onRestart.
        AppStatus.isDebug = false
        // 地图回调
        GDLocationUtil.getInstanceLazy().onActivityResult(requestCode,resultCode,data)
        if (requestCode == 10103) {
            QQShareUtil.getInstanceLazy().onActivityResult(requestCode,resultCode,data)
        }
        scanManager.onActivityResult(requestCode, resultCode, data) //扫描管理器回调
        DebugLog.info("requestCode"+requestCode+"resultCode"+resultCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 核心初始化就走这一步！
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        onPreInit()
        super.onCreate(savedInstanceState)
        applyLanguage(this)
        setHostActivity(this)
        // 加入Activity栈
        com.zalrabex.bl.base.ActivityStack.getInstance().push( this)
        // 执行全局环境初始化
        initCore()
        // 初始化View的代码开始
        val layout = layoutId
        // A layoutId of 0 means contentView supplies the view instead of a layout resource.
        if (layout == 0) setContentView(contentView) else setContentView(layout)
        initLoadingData()
        initData()
        initView()
    }

    /**
     * Pops the ActivityStack entry pushed in onCreate and repeats the finish cleanup, which also
     * covers destruction without finish, such as a configuration change.
     */
    override fun onDestroy() {
        super.onDestroy()
        com.zalrabex.bl.base.ActivityStack.getInstance().remove(this)
        dismissLoadingDialog()
        removeLayoutListener() // 在销毁Activity时移除全局布局监听器
    }

    /**
     * Pairs with the registration in onResume, so only a resumed activity receives the logout
     * broadcast.
     */
    override fun onPause() {
        super.onPause()
        unregisterReceiver(locationReceiver)
    }

    override fun onRestart() {
        AppStatus.isDebug = false
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()
        // A new receiver is made each time, so its once-only flag starts false on every resume;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        locationReceiver = LocationBroadcast()
        val intentFilter: IntentFilter = IntentFilter()
        intentFilter.addAction(AppConfig.discardTokenAction)
        ContextCompat.registerReceiver(this, locationReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Registered only for AppConfig.discardTokenAction; a type extra of 0, or no extra at all,
     * triggers forceLogout, and any other type is ignored.
     */
    inner class LocationBroadcast : BroadcastReceiver() {
        private var flag = false

        override fun onReceive(context: Context?, intent: Intent?) {
            val type: Int = intent?.getIntExtra("type", 0) ?: 0
            if (type == 0) {
                DebugLog.info("收到一条关于退出的网络的广播")
                forceLogout()
            }
        }

        private fun forceLogout() {
            // flag makes this run once per receiver. It calls UserInfoUtil logout, enables
            // ConfigDictionary and dispatches logoutValue through CallBackUtil. It then opens the
            // splash route with NEW_TASK and CLEAR_TASK, which replaces the current task, and
            // finishes the outer activity with no transition.
            if (flag) {
                return
            }
            flag = true
            DebugLog.info("即将退出登录")
            UserInfoUtil.getInstanceLazy().logout()
            ConfigDictionary.setEnabled(true)
            CallBackUtil.getInstanceLazy().dispatchMessage(AppConfig.logoutValue, 0, 0, 0, "")
            ARouter.getInstance().build("/start/splash").withString("from", "ToLogin")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(
                    this@BaseActivity.hostActivity)
            finish()
            overridePendingTransition(0, 0)
        }
    }
}
