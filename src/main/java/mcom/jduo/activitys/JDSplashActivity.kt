/*
 * Runs the launch screen: after a one-time agreement gate it starts third-party SDKs, builds its
 * whole view tree in code, and shows a locally cached or remotely fetched ad as an image, GIF or
 * video with a skip countdown. AdLoader callbacks are posted onto the main-thread handler, and
 * every ad result, including an error, ends by starting a CountdownTimer. The timer's end or a
 * skip tap leads to checkLoginAndNavigate, guarded by the shared adHandled flag. That method opens
 * the login route, or first verifies a stored token and then opens the main route.
 */
package mcom.jduo.activitys

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.ServiceSettings
import com.dorlelor.config2.ProjectConfig
import com.dorlelor.util.device.CountdownTimer
import com.dorlelor.util.device.ImageRecycler
import com.dorlelor.device.LogUtils
import com.dorlelor.util.AppUtils
import com.dorlelor.util.UserSession
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.dorlelor.views.mvideos.CommonVideoPlayer
import com.dorlelor.views.view_common.CircleNumBgNTextView
import com.talvalio.AppInit
import com.talvalio.manager_common.AdLoader
import com.valtarex.ThemeColors
import com.valtarex.UserInfoUtil
import com.valtarex.api.UserApi
import com.valtarex.baseview.BaseActivity
import com.valtarex.config.ConfigDictionary
import com.valtarex.dao.MsgLocalDbManager
import com.valtarex.model.UserInfoModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.SpUtils
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.viewd.AgreementDialog
import com.telrano.module_im.manager.ImManager
import com.google.gson.Gson
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.push.HmsMessaging
import com.umeng.commonsdk.UMConfigure
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.ToastUtils
import com.talletia.zgtclive.api.LiveUserPrefs
import com.talletia.zgtclive.launch.LiveLauncher
import com.talletia.zgtclive.manager.LiveImManager
import app.sdk.SdkHolder

import java.io.File

import mcom.jduo.R

/**
 * Registered with ARouter under this path, so other screens can reopen it, for example with a
 * "from" extra.
 */
@Route(path = "/start/splash")
class JDSplashActivity : BaseActivity() {

    private lateinit var rootView8: RelativeLayout
    private lateinit var normalLayout: BaseLinearLayout
    private lateinit var iconView: BaseTextView
    private lateinit var bottomLogo: BaseImageView
    private lateinit var adLayout: BaseRelativeLayout
    private lateinit var adImage: BaseImageView
    private lateinit var adGif: BaseImageView
    private lateinit var videoPlayer: CommonVideoPlayer
    private lateinit var adTimeView: CircleNumBgNTextView
    private lateinit var thirdTipView: AppCompatTextView

    private lateinit var adManager: AdLoader

    /**
     * Set to true by whichever comes first: the countdown end, a skip tap or the early skip in
     * loadLocalAd. The timer end and the skip taps check it first and do nothing once it is set.
     */
    private var adHandled = false
    /**
     * Only one timer runs at a time: startCountdown cancels the current one before replacing it,
     * and releaseResources cancels and clears it.
     */
    private var countdownTimer: CountdownTimer? = null
    /**
     * Keeps checkLoginAndFetchUser from sending a second token check while one is pending; both
     * result handlers reset it.
     */
    private var loginInProgress = false
    /**
     * Filled from the "from" intent extra in initLoadingData. Empty means a cold launch, which
     * shows ads and asks the next screen for an update prompt; "ToLogin" forces a logout.
     */
    private var fromSource: String = ""
    /**
     * Set to null in releaseResources; the ad callbacks check it first, so results arriving after
     * onDestroy are dropped instead of touching released views.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())

    /**
     * 播放本地视频
     *
     * @param video_url 视频地址
     */
    private fun playVideo(video_url: String) {
        try {
            // Made visible before the path is set; any exception from the player is printed and
            // the splash stays on its countdown.
            videoPlayer.visibility = View.VISIBLE
            videoPlayer.setVideoPath(video_url)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showBottomLogo(copeyright: String, imgBottom: String) {
        if (AppUtils.isEqualOrBothEmpty("0", copeyright)) {
            bottomLogo.visibility = View.GONE
        } else {
            bottomLogo.visibility = View.VISIBLE
            ImageLoader2.loadUrlImageNoCache(hostActivity, bottomLogo, imgBottom, bottomLogo.width, R.drawable.ad_bottom_logo)
        }
    }

    private fun showNormalLayout() {
        normalLayout.visibility = View.VISIBLE
    }


    private fun showAgreementDialog() {
        // Shown only while "SP_UseAgree" is false. Agreeing saves the flag and re-enters startApp,
        // which now passes the gate; exiting finishes the activity before any SDK is initialised.
        val agreementDialog = AgreementDialog(hostActivity)
        agreementDialog.setListener(object : AgreementDialog.AgreementListener {
            override fun onAgree(dialog: AgreementDialog) {
                dialog.dismiss()
                SpUtils.getInstance(hostActivity).put("SP_UseAgree", true)
                startApp()
            }

            override fun onExit(dialog: AgreementDialog) {
                finish()
            }
        })
        agreementDialog.show()
    }

    private fun startApp() {
        // Gate: nothing below, including SDK init and the ad load, runs until the user has agreed.
        if (!SpUtils.getInstance(hostActivity).getBoolean("SP_UseAgree", false)) {
            showAgreementDialog()
            return
        }
        initSdks()
        // Reset here; initLoadingData reads it to decide whether a non-root launch may run.
        ConfigDictionary.isEnabled = false

        AppInit.initialized = false
        // Created before setupAdListeners registers its callbacks and before loadLocalAd starts
        // loading; reading the lateinit field before this assignment would throw.
        adManager = AdLoader()
        MsgLocalDbManager.getInstanceLazy().clearCache()
        setupAdListeners()
        loadLocalAd()
    }

    private fun initSdks() {
        // Called only from startApp after the agreement check, so these SDKs are not started
        // before consent.
        LiveLauncher.initSdk(applicationContext)

        // 友盟统计分析
        val projectConfig = ProjectConfig.getInstance().settings
        UMConfigure.init(
            applicationContext,
            projectConfig.appId,
            projectConfig.appName,
            UMConfigure.DEVICE_TYPE_PHONE,
            null
        )

        // 高德地图
        ServiceSettings.updatePrivacyShow(this, true, true)
        // Both AMap privacy calls mark the privacy text as shown and agreed, which its search
        // services check before use.
        ServiceSettings.updatePrivacyAgree(this, true)

        SdkHolder.initSdks(true)
        // 华为 HMS 推送
        HmsMessaging.getInstance(applicationContext).isAutoInitEnabled = true
        HmsInstanceId.getInstance(applicationContext)
    }

    private fun gotoLogin() {
        // Opens the login screen and finishes the splash so back does not return here. The update
        // flag is added only for cold launches with an empty fromSource.
        val card = ARouter.getInstance().build("/jduo/userLogin")
            .withBoolean("isLogin", true)
        if (TextUtils.isEmpty(fromSource)) {
            card.withBoolean("NeedShowUpdate", true)
        }
        card.navigation()
        finish()
    }

    private fun gotoMain() {
        // Same pattern as gotoLogin, but to the main screen once the stored token has been
        // accepted.
        val card = ARouter.getInstance().build("/jduo/MainAct")
        if (TextUtils.isEmpty(fromSource)) {
            card.withBoolean("NeedShowUpdate", true)
        }
        card.navigation()
        finish()
    }

    private fun startCountdown(durationMs: Int, showAd: Boolean) {
        countdownTimer?.cancel()
        // Ticks every 1000 ms; for example an image ad with time = 5 gives a 5000 ms timer.
        countdownTimer = CountdownTimer(durationMs, 1000)
        countdownTimer?.setListener(CountdownListener(showAd,this))
        countdownTimer?.start()
    }

    /**
     * Nested rather than inner, so it reaches the activity through the passed reference.
     * showCountdown decides whether the skip label is updated and shown.
     */
    class CountdownListener(
        private val showCountdown: Boolean,
        private val activity: JDSplashActivity
    ) : CountdownTimer.Listener {
        override fun onTick(millisUntilFinished: Long) {
            if (showCountdown) {
                try {
                    // Truncating division: 4999 ms left shows "4 跳过", and the final partial second
                    // shows 0.
                    val seconds = (millisUntilFinished / 1000).toInt()
                    activity.adTimeView.text = "$seconds 跳过"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onAdShown() {
            if (showCountdown) {
                activity.adTimeView.visibility = View.VISIBLE
            }
        }

        override fun onFinish() {
            // The countdown end uses the same adHandled check as a skip tap, so a tap just before
            // the end does not navigate twice.
            if (!activity.adHandled) {
                activity.adHandled = true
                activity.checkLoginAndNavigate()
            }
        }
    }

    fun checkLoginAndNavigate() {
        val userData = UserInfoUtil.getInstance2().userData
        DebugLog.info("用户是否已经登陆： $userData")
        // A "ToLogin" source means a fresh login is wanted, so any stored session is dropped
        // before the login screen opens.
        val isLogin = fromSource == "ToLogin"

        if (isLogin) {
            if (userData.isNotEmpty()) {
                UserInfoUtil.getInstance2().clearUserData()
                UserSession.getInstance().clear()
                LiveUserPrefs.clearSession()
                LiveImManager.getInstance().onMessageReceived("")
            }
            gotoLogin()
        } else {
            // A stored user with both a user ID and an IM token is checked against the server. If
            // either is missing, the user goes to login without a network call.
            if (userData.isNotEmpty()) {
                val uid = UserInfoUtil.getInstance2().userId
                val token = UserInfoUtil.getInstance2().userImToken
                if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
                    checkLoginAndFetchUser()
                } else {
                    gotoLogin()
                }
            } else {
                gotoLogin()
            }
        }
    }

    private fun checkLoginAndFetchUser() {
        if (loginInProgress) return
        loginInProgress = true

        // The result arrives through one of two lambdas; both clear loginInProgress and end in
        // gotoLogin or gotoMain.
        UserApi.verifyToken(
            { model: UserInfoModel -> handleLoginSuccess(model) },
            { errorCode: Int, message: String -> handleLoginError(errorCode, message) }
        )
    }

    private fun handleLoginSuccess(model: UserInfoModel) {
        loginInProgress = false
        // Only code 200 counts as success: the model is stored as JSON and the main screen opens.
        // Any other code shows the server message, logs out and opens login.
        if (model.code == 200) {
            UserInfoUtil.getInstance2().updateUserInfo(Gson().toJson(model))
            gotoMain()
        } else {
            ToastUtils.showBlackToast(model.message)
            UserInfoUtil.getInstance2().logout()
            gotoLogin()
        }
    }

    private fun handleLoginError(errorCode: Int, message: String) {
        // A request failure is treated like a rejected token: the message is toasted, stored login
        // data is cleared and login opens.
        loginInProgress = false
        ToastUtils.showBlackToast(message)
        UserInfoUtil.getInstance2().logout()
        gotoLogin()
    }

    /**
     * Resets every ad view before a new result is shown, so one result's view does not stay
     * visible under the next.
     */
    private fun hideAdViews() {
        adImage.visibility = View.GONE
        videoPlayer.visibility = View.GONE
        adGif.visibility = View.GONE
        adTimeView.visibility = View.GONE
        // INVISIBLE rather than GONE, so the logo keeps its place and height in the layout.
        bottomLogo.visibility = View.INVISIBLE
    }

    /**
     * 删除更新安装包缓存目录
     */
    private fun clearUpdateCache() {
        try {
            // Builds <external cache>/DJPCache/UpApk and deletes the whole directory on each
            // launch; any failure is printed and the launch continues.
            val cachePath = FileUtils.getExternalCacheDirPath(
                hostActivity
            ) + File.separator + "DJPCache" + File.separator + "UpApk"
            if (cachePath.isNotEmpty()) {
                FileUtils.deleteRecursively(cachePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; see releaseResources for the teardown order.
        releaseResources()
    }

    override fun onStart() {
        super.onStart()
        val userInfoUtil = UserInfoUtil.getInstance2()
        // Milliseconds since the last IM login, compared with 90 days = 7,776,000,000 ms. The
        // 1000L makes the final product a Long; as an Int it would overflow past about 2.1
        // billion.
        val disTime = System.currentTimeMillis() - userInfoUtil.getIMLoginTime()
        DebugLog.debug("ImLogin", "dealIMLogin()  dis:$disTime")
        if (disTime > 90 * 24 * 60 * 60 * 1000L) {
            // After 90 days the IM session is logged out and the stored IM token is cleared.
            // checkLoginAndNavigate then finds no token and sends the user to login.
            ImManager.getInstance().logoutIM("")
            userInfoUtil.setUserImToken("")
        }
    }

    override fun onStop() {
        super.onStop()
        LogUtils.info("onStop")
    }

    /**
     * Runs from onDestroy. All steps
     * share one try, so a throw at any step skips the ones after it.
     */
    private fun releaseResources() {
        try {
            videoPlayer.release()
            if (countdownTimer != null) {
                countdownTimer?.cancel()
                countdownTimer = null
            }
            adManager.setListener(null)
            handler?.removeCallbacksAndMessages(null)
            handler = null
            ImageRecycler.recycle(adImage)
            System.gc()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutId(): Int {
        // No layout resource; the view tree comes from getContentView, built in code.
        return 0
    }

    override fun getContentView(): View {
        // Supplies the layout-param helpers and the screen-scaled sizes used for every view below.
        val paramer = ParamsUtil.getInstance()
        // This one map is passed to every later applyRelativeParams call, which empties it after
        // use, so a view is not given the rules of earlier views.
        val rulesMap = HashMap<Int, Int>()

        // root view
        rootView8 = RelativeLayout(hostActivity).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.WHITE)
            fitsSystemWindows = true
        }

        // normal layout (非广告页 默认显示)
        normalLayout = BaseLinearLayout(hostActivity).apply {
            // Fills the root and stacks its children vertically. It is the fallback content when
            // no ad can be shown.
            paramer.applyRelativeParamsNoMargin(this, paramer.matchParent(), paramer.matchParent(), rulesMap)
            setV()
            gravity = Gravity.CENTER_HORIZONTAL
        }
        rootView8.addView(normalLayout)

        // 启动页中间内容
        val centerImageView = BaseImageView(hostActivity).apply {
            // The launcher logo fills the normal layout, kept whole by FIT_CENTER over the splash
            // colour.
            paramer.applyLinearLayoutParams(paramer.defaultFlag(), this, paramer.matchParent(), paramer.matchParent(), paramer.noMargin(), paramer.noMargin())
            scaleType = ImageView.ScaleType.FIT_CENTER
            setImageResource(R.drawable.app_launcher_logo)
            setBackgroundColor(ContextCompat.getColor(hostActivity, R.color.color_splash_start))
        }
        normalLayout.addView(centerImageView)

        iconView = BaseTextView(hostActivity).apply {
            paramer.applyMarginLayoutParams(
                this,
                paramer.wrapContent(),
                paramer.wrapContent(),
                paramer.noMargin(),
                paramer.scaleByWidth(40f),
                paramer.noMargin(),
                paramer.noMargin()
            )
            paramer.setTextStyle(this, ThemeColors.getCharcoal(), paramer.scaleSize(50f))
        }

        // 底部logo图片
        bottomLogo = BaseImageView(hostActivity).apply {
            // Pinned to the bottom at 29.3% of the screen height; on a 2000 px tall screen that is
            // 586 px.
            rulesMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            paramer.applyRelativeParams(
                this,
                paramer.matchParent(),
                (paramer.screenHeight() * 0.293f).toInt(),
                paramer.noMargin(),
                paramer.noMargin(),
                paramer.noMargin(),
                paramer.noMargin(),
                rulesMap
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            setImageResource(R.drawable.ad_bottom_logo)
        }
        rootView8.addView(bottomLogo)
        // Hidden until an ad asks for it through showBottomLogo; INVISIBLE keeps its space.
        bottomLogo.visibility = View.INVISIBLE

        // 广告layout
        adLayout = BaseRelativeLayout(hostActivity).apply {
            // The ad area gets an ABOVE rule against bottomLogo's id and fills the rest of the
            // parent.
            rulesMap[RelativeLayout.ABOVE] = bottomLogo.id
            paramer.applyRelativeParams(
                this,
                paramer.matchParent(),
                paramer.matchParent(),
                paramer.noMargin(),
                paramer.noMargin(),
                paramer.noMargin(),
                paramer.noMargin(),
                rulesMap
            )
        }
        rootView8.addView(adLayout)

        // 图片广告view
        adImage = BaseImageView(hostActivity).apply {
            paramer.applyRelativeParams(
                this,
                paramer.matchParent(),
                paramer.matchParent(),
                paramer.noMargin(),
                paramer.noMargin(),
                paramer.noMargin(),
                paramer.noMargin(),
                rulesMap
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        adLayout.addView(adImage)
        // Each ad view starts hidden; onAdReady makes at most one of image, GIF or video visible.
        adImage.visibility = View.GONE

        // GIF 广告 view
        adGif = BaseImageView(hostActivity).apply {
            paramer.applyRelativeParams(
                this,
                paramer.matchParent(),
                paramer.matchParent(),
                paramer.noMargin(),
                paramer.noMargin(),
                paramer.noMargin(),
                paramer.noMargin(),
                rulesMap
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        adLayout.addView(adGif)
        adGif.visibility = View.GONE

        // 视频 广告 view
        videoPlayer = CommonVideoPlayer(hostActivity, true, false).apply {
            paramer.applyRelativeParams(
                this,
                paramer.matchParent(),
                paramer.matchParent(),
                paramer.noMargin(),
                paramer.noMargin(),
                paramer.noMargin(),
                paramer.noMargin(),
                rulesMap
            )
        }
        adLayout.addView(videoPlayer)
        videoPlayer.setDoTimeTask(false)
        videoPlayer.visibility = View.GONE

        // 时间 view
        adTimeView = CircleNumBgNTextView(hostActivity).apply {
            // Top-right corner, with margins scaled from 60 by width and 40 by height; the timer
            // listener writes its text on each tick.
            rulesMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            paramer.applyRelativeParams(
                this,
                paramer.wrapContent(),
                paramer.scaleByWidth(60f),
                paramer.noMargin(),
                paramer.scaleByWidth(60f),
                paramer.scaleByHeight(40f),
                paramer.noMargin(),
                rulesMap
            )
            gravity = Gravity.CENTER
            setPadding(paramer.scaleByWidth(30f), 0, paramer.scaleByWidth(30f), 0)
            setTextColor(ThemeColors.getWhite())
            setTextSize(TypedValue.COMPLEX_UNIT_PX, paramer.defaultTextSize())
        }
        adLayout.addView(adTimeView)
        adTimeView.visibility = View.GONE

        // 背景颜色
        adTimeView.setPaintColor(ThemeColors.getSemiTransparent())

        // third tips
        val hPx = paramer.scaleByHeight(23f)
        val vPx = paramer.scaleByWidth(15f)
        val textSizePx = paramer.scaleSize(39f)
        val radiusPx = paramer.scaleSize(33f)
        thirdTipView = AppCompatTextView(hostActivity).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
            setTextColor(Color.WHITE)
            rulesMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            rulesMap[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            // The tip sits 35% of the screen height above the bottom, centred horizontally; on a
            // 2000 px screen that is 700 px.
            val bottomMargin = (paramer.screenHeight() * 0.35f).toInt()
            paramer.applyRelativeParams(
                this,
                paramer.wrapContent(),
                paramer.wrapContent(),
                paramer.noMargin(),
                paramer.noMargin(),
                paramer.noMargin(),
                bottomMargin,
                rulesMap
            )
            setPadding(hPx, vPx, hPx, vPx)
            background = CommonUtils.createPressedDrawable(
                ThemeColors.getSemiTransparent(),
                ThemeColors.getSemiTransparent(),
                radiusPx
            )
            text = "点击跳转至详情页或第三方应用"
        }
        adLayout.addView(thirdTipView)
        // Shown only for ads whose contentType is "h5"; it then replaces the whole ad area as the
        // tap target.
        thirdTipView.visibility = View.GONE

        return rootView8
    }

    override fun initView() {}

    override fun initData() {}

    override fun initLoadingData() {
        super.initLoadingData()
        if (intent != null) {
            // A missing extra becomes "", which loadLocalAd and the navigation helpers read as a
            // normal cold launch.
            fromSource = intent.getStringExtra("from") ?: ""
        }

        clearUpdateCache()

        val userData = UserInfoUtil.getInstance2().userData
        // A user who already has stored login data is treated as having agreed, so existing users
        // skip the agreement dialog.
        if (!SpUtils.getInstance(hostActivity).getBoolean("SP_UseAgree", false) && userData.isNotEmpty()) {
            SpUtils.getInstance(hostActivity).put("SP_UseAgree", true)
        }

        // When this activity is not the task root, the splash goes on only if
        // ConfigDictionary.isEnabled is true. Because startApp sets it to false, a later non-root
        // launch finishes at once.
        if (!isTaskRoot) {
            if (!ConfigDictionary.isEnabled) {
                LogUtils.info("APP当前不是启动界面,结束掉他")
                finish()
            } else {
                LogUtils.info("APP正常启动")
                startApp()
            }
        } else {
            LogUtils.info("APP正常启动")
            startApp()
        }
    }

    private fun setupAdListeners() {
        // Taps on the ad area and on the tip both go through onSkipClicked, which acts only once
        // the countdown label is visible.
        adLayout.setOnClickListener {
            onSkipClicked()
        }

        thirdTipView.setOnClickListener {
            onSkipClicked()
        }

        adTimeView.setOnClickListener {
            // The countdown label accepts one tap per 500 ms and shares the adHandled guard with
            // the timer end.
            if (!AppUtils.isThrottledOne(500) && !adHandled) {
                adHandled = true
                checkLoginAndNavigate()
            }
        }

        adManager.setListener(object : AdLoader.AdListener {
            override fun onAdReady(
                time: Int,
                type: String,
                copeyright: String,
                imgBottom: String,
                path: String,
                content: String,
                contentType: String,
                isShow: Boolean
            ) {
                // The loader may report after the activity is gone. A null handler means
                // releaseResources has run, so the result is dropped.
                if (handler == null) return
                handler?.post {
                    LogUtils.info("广告下载完成 path=$path type=$type time=$time content=$content contentType=$contentType isShow=$isShow")
                    hideAdViews()
                    AppInit.channel = content
                    AppInit.deviceId = contentType
                    // For "h5" content only the tip is clickable; for any other type the whole ad
                    // area is, and the tip is hidden.
                    if (contentType == "h5") {
                        adLayout.isClickable = false
                        thirdTipView.isClickable = true
                        thirdTipView.visibility = View.VISIBLE
                    } else {
                        adLayout.isClickable = true
                        thirdTipView.isClickable = false
                        thirdTipView.visibility = View.GONE
                    }

                    // The first branch that matches the type and has a positive time wins. For
                    // example, type "gif" with time 3 shows the GIF with a 3000 ms countdown.
                    if (AppUtils.isEqualOrBothEmpty(type, "image") && time > 0) {
                        adImage.visibility = View.VISIBLE
                        showBottomLogo(copeyright, imgBottom)
                        startCountdown(time * 1000, true)
                        ImageLoader2.loadFileImage(hostActivity, adImage, File(path), R.drawable.zhanwei_juxingv)
                    } else if (AppUtils.isEqualOrBothEmpty(type, "gif") && time > 0) {
                        adGif.visibility = View.VISIBLE
                        showBottomLogo(copeyright, imgBottom)
                        startCountdown(time * 1000, true)
                        ImageLoader2.loadGifImage(hostActivity, path, adGif)
                    } else if (AppUtils.isEqualOrBothEmpty(type, "video") && time > 0) {
                        showBottomLogo(copeyright, imgBottom)
                        startCountdown(time * 1000, true)
                        playVideo(path)
                    } else {
                        // An unknown type, or a time of 0 or less, shows the default layout with a
                        // one-second countdown, after which navigation follows.
                        startCountdown(1000, true)
                        showNormalLayout()
                    }
                }
            }

            override fun onInfo(code: Int, content: String) {
                LogUtils.error("${code}内容=:$content")
            }

            override fun onError(code: Int, err: String) {
                if (handler == null) return
                LogUtils.error("err=${err}code=$code")
                handler?.post {
                    // An error falls back to the default layout with a 2-second silent countdown
                    // and asks for a remote ad. If that ad arrives, onAdReady swaps in its view
                    // and restarts the timer.
                    hideAdViews()
                    showNormalLayout()
                    startCountdown(2000, false)
                    adManager.fetchRemoteAd()
                }
            }
        })
    }

    private fun onSkipClicked() {
        // Acts only while the countdown label is visible, which onAdShown sets when showCountdown
        // is true. It also sets AppInit.initialized before navigating.
        if (adTimeView.visibility == View.VISIBLE && !adHandled) {
            adHandled = true
            AppInit.initialized = true
            checkLoginAndNavigate()
        }
    }

    private fun loadLocalAd() {
        // Any non-empty source skips ads entirely and navigates at once.
        if (fromSource.isNotEmpty()) {
            adHandled = true
            checkLoginAndNavigate()
        } else {
            LogUtils.info("开始获取本地广告")
            // Starts the local load and a remote fetch together; each result that reaches
            // onAdReady restarts the countdown through startCountdown.
            adManager.startLocalLoad()
            adManager.fetchRemoteAd()
        }
    }
}
