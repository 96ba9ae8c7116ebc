/*
 * Sets the app locale as the base context attaches, records whether the process name equals the
 * package name, and only in that case runs routing, SDK, database and lifecycle setup in onCreate.
 * attachBaseContext must run before onCreate because it sets mainProcess, which onCreate reads
 * once and then resets. The instance registers itself with UserSession and UserInfoUtil as a
 * Callback. Its onStart copies the current user's identity into UserSession and LiveUserPrefs, and
 * its onStop clears them. Each resumed activity calls dealIMLogin2, which refreshes the IM login
 * once the interval since the stored run time exceeds AppConfig.oneDayMillis.
 */
package com.galmemex.oblavik

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.util.AppStatus
import com.dorlelor.util.UserSession
import com.dorlelor.device.NumberUtil
import com.dorlelor.util.isEqualOrBothEmpty
import com.telrano.module_im.manager.ImManager
import com.talvalio.AppInit
import com.talvalio.db.LocalMusicDatabase
import com.talvalio.db.MusicDatabaseHelper
import com.valtarex.UserInfoUtil
import com.valtarex.baseview.BaseApplication
import com.valtarex.login.LoginManager
import com.valtarex.utils.ActivityMonitor
import com.valtarex.utils.ProcessUtils
import com.valtarex.utils.SpUtils
import com.dalnorel.CameraAppInit
import com.tencent.imsdk.v2.V2TIMManager
import com.umeng.analytics.MobclickAgent
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.CommonUtils
import com.talletia.zgtclive.api.LiveUserPrefs
import com.talletia.zgtclive.launch.LiveLauncher
import oblavik.ken.com.basejarlibrary.Callback
import java.util.Locale

class DDJiuPaiApplication : BaseApplication(), Callback {
    /**
     * Set true in attachBaseContext only for the process named like the package; onCreate consumes
     * it.
     */
    private var mainProcess: Boolean = false

    /**
     * Re-applies the stored language; an empty stored value is passed to CommonUtils unchanged.
     */
    private fun applyLanguage(context: Context) {
        val language = SpUtils.get(context).getString("SP_AppUseLanguage", "")
        CommonUtils.changeAppLanguage(context, language)
    }

    override fun attachBaseContext(base: Context?) {
        if (base != null) {
            val languageSetting = SpUtils.get(base).getString("SP_AppUseLanguage", "")
            // On API 25 and above, the locale is applied by attaching a configuration-wrapped
            // context; older versions attach base as is and rely only on changeAppLanguage below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                // An empty setting follows the device: a default language of "zh" gives
                // Locale.CHINA, "fr" gives Locale.ENGLISH. A saved "zh" gives CHINA, and any other
                // saved value gives ENGLISH.
                val targetLocale = if (TextUtils.isEmpty(languageSetting)) {
                    val defaultLanguage = Locale.getDefault().language
                    if (defaultLanguage.startsWith("zh")) Locale.CHINA else Locale.ENGLISH
                } else if (CommonUtils.isStringEqual(languageSetting, "zh")) {
                    Locale.CHINA
                } else {
                    Locale.ENGLISH
                }
                val configuration = base.resources.configuration
                configuration.setLocale(targetLocale)
                val wrappedContext = base.createConfigurationContext(configuration)
                super.attachBaseContext(wrappedContext)
            } else {
                super.attachBaseContext(base)
            }
            // Runs on both API branches with the raw setting, which may be empty.
            CommonUtils.changeAppLanguage(base, languageSetting)
        } else {
            super.attachBaseContext(base)
        }

        val processName = ProcessUtils.getProcessName()
        val packageName = packageName
        DebugLog.info("当前进程是$processName 我的工程 $packageName")
        // A process whose name differs from the package name leaves mainProcess false and skips
        // all setup in onCreate.
        if (packageName.isEqualOrBothEmpty(processName)) {
            DebugLog.info("attachBaseContext 我要初始化了")
            mainProcess = true
        }
    }

    override fun onCreate() {
        super.onCreate()
        val isMainProcess = mainProcess
        if (isMainProcess) {
            applyLanguage(this)
            // The flag is cleared before setup, so calling onCreate again on the same instance
            // does not repeat it.
            mainProcess = false
            initSdks()
            // ARouter logging and debug mode are switched on before ARouter.init, and only when
            // DebugLog is enabled.
            if (DebugLog.isEnabled()) {
                ARouter.openLog()
                ARouter.openDebug()
            }
            ARouter.init(this)
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
            builder.detectFileUriExposure()
            AppInit.init(this)
            CameraAppInit.init(this)
            // These registrations are what lead to onStart and onStop below being called on this
            // instance.
            UserSession.getInstance().setCallback(this)

            LiveLauncher.context = this
            UserInfoUtil.getInstance2().setUserInfoChangeListener(this)

            MusicDatabaseHelper.getInstance(this).open()
            LocalMusicDatabase.getInstance(this).open()

            ActivityMonitor.getInstance().addListener(object : ActivityMonitor.Listener {
                override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
                    activity?.let {
                        // NumberUtil is attached only to activities created while AppStatus.status
                        // is 0.
                        if (AppStatus.status == 0) {
                            NumberUtil.attachActivity(it)
                        }
                    }
                }

                // Every resume reports to the analytics agent and re-checks the IM login. The
                // started, resumed and save-state callbacks all reset AppConfig.isDebug to false.
                override fun onActivityResumed(activity: Activity) {
                    AppConfig.isDebug = false
                    MobclickAgent.onResume(activity)
                    dealIMLogin2()
                }

                override fun onActivityPaused(activity: Activity) {
                    MobclickAgent.onPause(activity)
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivityStarted(activity: Activity) {
                    AppConfig.isDebug = false
                }

                override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle?) {
                    AppConfig.isDebug = false
                }

                override fun onActivityDestroyed(activity: Activity?) {
                }
            })
        }
    }

    /**
     * Copies the user from UserInfoUtil into UserSession and LiveUserPrefs. The PHP token serves
     * as both the session token and the live token, and the description is the fixed text "暂无".
     */
    override fun onStart() {
        val userSession = UserSession.getInstance()
        val userInfoUtil = UserInfoUtil.getInstance2()
        userSession.setUserId(userInfoUtil.jpUserId)
        val userPhpToken = userInfoUtil.userPhpToken
        DebugLog.info("哆哆用户发生了变化 注意更新其他两个用户体系相关数据 有人在设置九拍的")
        userSession.setToken(userPhpToken)
        LiveUserPrefs.setJpLiveId(true)
        LiveUserPrefs.setZgtcToken(userInfoUtil.userPhpToken)
        LiveUserPrefs.setUserId(userInfoUtil.jpUserId)
        LiveUserPrefs.setUserName(userInfoUtil.userName)
        LiveUserPrefs.setUserDescription("暂无")
        LiveUserPrefs.setUserHeading(userInfoUtil.userHeaderImage)
        LiveUserPrefs.setUserCoin(userInfoUtil.jpCoin)
        LiveUserPrefs.setVipSurplus(userInfoUtil.jpVipSurplus)
    }

    /**
     * Clears UserSession, the live preferences and UserInfoUtil's stored user data.
     */
    override fun onStop() {
        DebugLog.info("用户要退出了 注意制空数据")
        UserSession.getInstance().clear()
        LiveUserPrefs.clearSession()
        UserInfoUtil.getInstance2().clearUserData()
    }

    private fun dealIMLogin2() {
        val instance = UserInfoUtil.getInstance2()
        val userId = instance.userId
        val userImToken = instance.userImToken
        // Returns early only when both the user id and the IM token are empty; if just one is set,
        // the check continues.
        if (userId.isEmpty() && userImToken.isEmpty()) return
        DebugLog.debug("ImLogin", "dealIMLogin()  check:" + AppConfig.isLoggedIn)
        if (AppConfig.isLoggedIn) {
            val appRunCurTime = System.currentTimeMillis()
            val appRunPreviousTime = instance.appRunCurTime
            val dis = appRunCurTime - appRunPreviousTime
            DebugLog.debug("ImLogin", "dealIMLogin()  dis:$dis")
            // For example, a stored time of 0 makes dis the full current time, which exceeds
            // oneDayMillis and forces a refresh. An active IM session is logged out and its token
            // blanked before a new login token is fetched.
            if (dis > AppConfig.oneDayMillis) {
                val v2Client = V2TIMManager.getInstance()
                if (v2Client.loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
                    ImManager.getInstance().logoutIM("")
                    instance.userImToken = ""
                }
                LoginManager.fetchLoginToken()
            }
            // Clearing isLoggedIn makes the interval check run once per time the flag is set.
            AppConfig.isLoggedIn = false
        }
        // The run time is stored on every call that passes the empty check, whether or not a
        // refresh happened.
        instance.appRunCurTime = System.currentTimeMillis()
    }
}
