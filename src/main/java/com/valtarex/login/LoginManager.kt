/*
 * Singleton that runs the steps after a login and performs logout. onLoginFinished posts a
 * login-finished event and calls goToMain, which opens the main screen in a fresh task and then
 * starts fetchLoginToken. That call asks ImUserSigFetcher for a signature for the current userId.
 * On a zero response code, a non-empty string token is stored on UserInfoUtil and a sticky event
 * is posted, and requestImLogin then sends a phone-info upload whose result is dropped. logout
 * clears user state, restarts at the splash route and finishes the given activity.
 */
package com.valtarex.login

import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseNetModel
import com.valtarex.im.ImUserSigFetcher
import com.valtarex.UserInfoUtil
import com.zalrabex.bl.base.BaseKtActivity
import com.zalrabex.bl.log.DebugLog
import org.greenrobot.eventbus.EventBus

/**
 * 登录状态管理器，统一处理登录成功后的工作和退出登录
 */
object LoginManager {
    /**
     * Both fields and getInstance return the object itself, so Java callers can reach it as
     * LoginManager.Companion, LoginManager.instance or getInstance().
     */
    @JvmField val Companion: LoginManager = this
    @JvmField val instance: LoginManager = this
    @JvmStatic fun getInstance(): LoginManager = this

    /**
     * 登录成功后统一处理：IM登录 + 跳转首页
     */
    fun onLoginFinished(act: AppCompatActivity, masterPhone: String, autologin: Boolean) {
        EventBus.getDefault().post("EB_LoginFinish")
        goToMain()
    }

    fun goToMain() {
        // NEW_TASK together with CLEAR_TASK discards the current back stack, so Back cannot return
        // to the login screens.
        val switcher = ARouter.getInstance()
            .build("/jduo/MainAct")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        switcher.navigation()
        fetchLoginToken()
    }

    fun fetchLoginToken() {
        val map = LinkedHashMap<String, String>()
        map["identifier"] = UserInfoUtil.getInstanceLazy().userId
        ImUserSigFetcher.fetchImUserSig(
            map,
            { netModel -> onLoginTokenReceived(netModel) },
            { code, msg -> onLoginTokenFailed(code, msg) }
        )
    }

    private fun onLoginTokenReceived(netModel: BaseNetModel<*>) {
        // Any non-zero code stops here with nothing logged. requestImLogin runs for every code-0
        // response, even when data is null, not a String or empty, so the upload does not depend
        // on getting a token.
        if (netModel.code == 0) {
            if (netModel.data != null && netModel.data is String) {
                val token = netModel.data as String
                if (!TextUtils.isEmpty(token)) {
                    UserInfoUtil.getInstanceLazy().userImToken = token
                    // Posted sticky, so a subscriber that registers after this moment still
                    // receives the event.
                    EventBus.getDefault().postSticky("EB_ToLoginIM")
                }
            }
            requestImLogin()
        }
    }

    private fun onLoginTokenFailed(code: Int, msg: String) {
        DebugLog.error("tag", "loginTenCentCloud failMsg:$msg")
    }

    private fun requestImLogin() {
        ServiceApi.uploadPhoneInfo(
            { netModel -> ignoreResponse(netModel) },
            { code, msg -> ignoreError(code, msg) }
        )
    }

    private fun ignoreResponse(netModel: BaseNetModel<*>) {
        // noop
    }

    private fun ignoreError(code: Int, msg: String) {
        // noop
    }

    /**
     * 退出登录
     */
    fun logout(mContext: BaseKtActivity) {
        // User state is cleared before navigating; the splash route gets from=ToLogin and the task
        // flags drop every other screen.
        UserInfoUtil.getInstanceLazy().logout()

        ARouter.getInstance()
            .build("/start/splash")
            .withString("from", "ToLogin")
            .withFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            .navigation(mContext)
        mContext.finish()
    }
}
