/*
 * Application class that sets the locale of the app context and prepares shared services.
 * attachBaseContext applies the saved or device language. onCreate gives non-main processes a
 * WebView data suffix before super.onCreate, then applies the stored language. initSdks stores the
 * application context read by the companion getters and initialises logging, activity monitoring,
 * remote web configuration, the album and toasts. onTrimMemory records when the UI is hidden.
 */
package com.valtarex.baseview

import android.annotation.SuppressLint
import android.content.ComponentCallbacks2
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import com.valtarex.UserInfoUtil
import com.valtarex.AlbumImageLoader
import com.valtarex.api.ServiceApi
import com.valtarex.utils.ActivityMonitor
import com.valtarex.utils.ProcessUtils
import com.valtarex.utils.SpUtils
import com.hjq.toast.Toaster
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppContextHolder
import com.zalrabex.bl.utils.AppStatus
import com.zalrabex.bl.utils.CommonUtils
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import java.util.LinkedHashMap
import java.util.Locale

open class BaseApplication : MultiDexApplication() {
    private fun applyLanguage(context: Context) {
        val sp = SpUtils.getSp(context)
        val language = sp.getString("SP_AppUseLanguage","")
        CommonUtils.changeAppLanguage(context, language)
    }

    /**
     * Posts an empty parameter map. When code is 0 and data is present, every field overwrites its
     * UserInfoUtil value, with absent strings defaulting to "", isCos and isVipScore to "1" and
     * locationUpdateTime to 86400. Code 0 with null data changes nothing; other codes and the
     * error callback are only logged.
     */
    private fun loadWebConfig(){
        val params = LinkedHashMap<String, Any>()
        ServiceApi.getWebConfig(params, { webConfigModel->
            if(webConfigModel.code == 0){
                webConfigModel.data?.let {
                    UserInfoUtil.getInstanceLazy().webApplyUrl = it.applyUrl ?: ""
                    UserInfoUtil.getInstanceLazy().isUseCos = it.isCos ?: "1"
                    UserInfoUtil.getInstanceLazy().webAgreementProtocol = it.agreementProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().webCourseWareUrl = it.coursewareUrl ?: ""
                    UserInfoUtil.getInstanceLazy().webCourseWarePackageUrl = it.courseware_package ?: ""
                    UserInfoUtil.getInstanceLazy().webHomeworkUrl = it.homeworkUrl ?: ""
                    UserInfoUtil.getInstanceLazy().webInvitedUrl = it.invitedUrl ?: ""
                    UserInfoUtil.getInstanceLazy().webPrivacyProtocol = it.privacyProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().webSchoolUrl = it.schoolUrl ?: ""
                    UserInfoUtil.getInstanceLazy().webServiceProtocol = it.serviceProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().webUploadVideoProtocol = it.uploadVideoProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().webUserPayProtocol = it.userPayProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().webWithdrawalProtocol = it.withdrawalProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().oblaVikPrivacyProtocol = it.oblaVikPrivacyProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().oblaVikServiceProtocol = it.oblaVikServiceProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().oblaVikUploadVideoProtocol = it.oblaVikUploadVideoProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().oblaVikUserPayProtocol = it.oblaVikUserPayProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().oblaVikVipProtocol = it.oblaVikVipProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().cpAgreementProtocol = it.cpAgreementProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().cpCoinProtocol = it.cpCoinProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().cpCtServiceProtocol = it.cpCtServiceProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().cpPrivacyProtocol = it.cpPrivacyProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().cpServiceProtocol = it.cpServiceProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().cpTiXianProtocol = it.cpTiXianProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().cpUploadVideoProtocol = it.cpUploadVideoProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().cpUserPayProtocol = it.cpUserPayProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().cpVipCzProtocol = it.cpVipCzProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().cpVipProtocol = it.cpVipProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().cpChildrenPrivacyProtocol = it.childrenPrivacyProtocol ?: ""
                    UserInfoUtil.getInstanceLazy().locationUpdateTime = it.locationUpdateTime ?: 86400
                    UserInfoUtil.getInstanceLazy().rhythmVip = it.isVipScore ?: "1"
                    UserInfoUtil.getInstanceLazy().appContact = it.contactUs ?: ""

                }
            }else{
                DebugLog.debug(webConfigModel.code.toString()+" "+ webConfigModel.message)
            }
        },{ code,msg->
            DebugLog.error(code.toString()+" "+msg)

        })
    }

    /**
     * context is lateinit and set only in initSdks, so all five getters throw until that runs; the
     * suppressed StaticFieldLeak warning concerns this field, which holds applicationContext
     * rather than an activity.
     */
    companion object{
        @SuppressLint("StaticFieldLeak")
        private lateinit var context:Context

        @JvmStatic fun getInstance(): Context = this.context
        @JvmStatic fun getAppContext(): Context = this.context
        @JvmStatic fun getContext(): Context = this.context
        /**
         * JvmName avoids JVM signature clashes with getInstance and getAppContext declared above.
         */
        @get:JvmName("instanceRef") val instance: Context get() = this.context
        @get:JvmName("appContextRef") val appContext: Context get() = this.context
    }

    /**
     * From 9.0 one WebView data directory cannot be shared by several processes, so every process
     * whose name differs from the fixed main one gets its own suffix; onCreate calls this before
     * super.onCreate.
     */
    private fun initWebViewSuffix() {
        // 安卓 9.0 及以上，非主进程时为WebView设置数据目录后缀
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val isCurrentProcess = ProcessUtils.getProcessName()
            if ("com.galmemex.oblavik" != isCurrentProcess) {
                // setDataDirectorySuffix must come before the process first uses WebView, and
                // calling it later throws.
                WebView.setDataDirectorySuffix(isCurrentProcess)
            }
        }
    }

    /**
     * Same locale rule as BaseActivity.attachBaseContext, applied to the application context; e.g.
     * an empty saved code on an English device gives Locale.ENGLISH from 7.1 on.
     */
    override fun attachBaseContext(newBase: Context?){
        if(newBase == null){
            super.attachBaseContext(newBase)
        }else{
            val sp = SpUtils.getSp(newBase)
            val language = sp.getString("SP_AppUseLanguage", "")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                val targetLocale = if (TextUtils.isEmpty(language))
                        if (Locale.getDefault().language.startsWith("zh")) Locale.CHINA else Locale.ENGLISH
                else if (CommonUtils.isStringEqual(language,"zh")) Locale.CHINA
                else Locale.ENGLISH

                 //支持Android 7.1及更高版本
                val configuration = newBase.resources.configuration
                configuration.setLocale(targetLocale)
                super.attachBaseContext(newBase.createConfigurationContext(configuration))
            } else {
                 //支持Android 7.1以下版本
                super.attachBaseContext(newBase)
            }
            CommonUtils.changeAppLanguage(newBase, language)
        }
    }

    fun initSdks(){
        // context is assigned first so the companion getters work for everything initialised after
        // it; logging is initialised and then disabled, and Toaster debug mode is off.
        context = applicationContext
        DebugLog.info("初始化APP "+context.hashCode())
        GlobalConfig.setContext(this)
        // 日志初始化
        DebugLog.init(this)
        // 调试状态关闭
        DebugLog.setEnabled(false)
        // 上下文初始化
        AppContextHolder.init(this)
        // ActivityMonitor gets callbacks only for activities created after this call.
        registerActivityLifecycleCallbacks(ActivityMonitor.getInstance())
        // 获取远程网址配置
        loadWebConfig()
        // 初始化相册模块
        Album.initialize(
            AlbumConfig
                .newBuilder(this)
                .setAlbumLoader(AlbumImageLoader())
                .setLocale(Locale.getDefault())
                .build()
        )
        // 初始化吐司库
        Toaster.init(this)
        Toaster.setDebugMode(false)
    }

    override fun onCreate() {
        initWebViewSuffix()
        super.onCreate()
        applyLanguage(this)
    }

    /**
     * Acts only on TRIM_MEMORY_UI_HIDDEN, which is sent when all of the app's UI leaves the
     * screen. It sets AppStatus.isDebug and isLoggedIn and stores the current time in
     * appRunCurTime. BaseActivity clears isDebug again in onRestart and onActivityResult.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        DebugLog.error("onBackground","level："+level)
        if(level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN){
            AppStatus.isDebug = true
            AppStatus.isLoggedIn = true
            UserInfoUtil.getInstanceLazy().appRunCurTime = System.currentTimeMillis()
        }
    }
}
