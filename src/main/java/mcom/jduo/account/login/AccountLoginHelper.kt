/*
 * Helper functions for the login and account-switching flow. Each one sends a request through
 * UserApi and, in its callbacks, updates the UserInfoUtil singleton, shows toasts, dismisses an
 * optional loading overlay, and navigates or finishes the activity. handleUserInfo is the
 * dispatcher for a login result: it stores the user info and branches on regStatus, and its "ok"
 * case calls enterAccount. enterAccount fetches the account's data with its token and hands over
 * to LoginManager.onLoginFinished.
 */
package mcom.jduo.account.login

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.config.AppConfig
import com.telrano.module_im.manager.ImManager
import com.valtarex.UserInfoUtil
import com.valtarex.api.UserApi
import com.valtarex.login.LoginManager
import com.valtarex.model.AssociationPhoneBean
import com.valtarex.model.NewUserDataBean
import com.valtarex.model.UserInfoModel
import com.valtarex.views.viewd.LoadingOverlay
import com.google.gson.Gson
import com.zalrabex.bl.base.BaseKtActivity
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus

object AccountLoginHelper {
    /**
     * Does not show the overlay, so callers show it first. The activity is finished on every
     * outcome, including a non-200 code and request failure.
     */
    fun bindWeChat(wxOpenId: String, mContext: AppCompatActivity, overlay: LoadingOverlay?) {
        val userInfoUtil = UserInfoUtil.getInstance()
        val params: MutableMap<String, String> = LinkedHashMap()
        params["code"] = wxOpenId
        UserApi.updateWxOpenid(params, { bean: AssociationPhoneBean ->
            if (bean.code == 200) {
                // The open id is stored locally and the event is posted only on code 200.
                // Subscribers must match this exact string.
                userInfoUtil.userWXOpenID = wxOpenId
                ToastUtils.showBlackToast(
                    AppConfig.context.getString(R.string.wechat_bind_success)
                )
                EventBus.getDefault().post("EB_ResetWeChatBindStatus")
            } else {
                ToastUtils.showBlackToast(bean.message)
            }
            overlay?.dismiss()
            mContext.finish()
        }, { code, error ->
            ToastUtils.showBlackToast(error)
            overlay?.dismiss()
            mContext.finish()
        })
    }

    /**
     * Reloads the current user's data with its token. The callback runs only when jpToken is
     * present or the request fails. A non-200 response shows a toast and never calls it, and an
     * empty token logs the user out instead.
     */
    fun loadUserToken(mContext: BaseKtActivity, callback: LoginCallback?) {
        val params = HashMap<String, String?>()
        params["uid"] = UserInfoUtil.getInstance().userId
        params["isShowToken"] = "1"
        UserApi.getUidData(params, { bean: NewUserDataBean ->
            if (bean.code == 200) {
                val dataBean = bean.data
                // The identity is saved before the token check, so it is stored even when the user
                // is then logged out.
                UserInfoUtil.getInstance().saveNewUserData(dataBean?.userDataIdentity)
                val _data = bean.data
                if (TextUtils.isEmpty(_data?.jpToken)) {
                    LoginManager.logout(mContext)
                } else {
                    if (callback != null) {
                        callback.onComplete()
                    }
                }
            } else {
                ToastUtils.showBlackToast(bean.message)
            }
        }, { code, err ->
            if (callback != null) {
                callback.onComplete()
            }
            ToastUtils.showBlackToast(err)
        })
    }

    /**
     * The overlay is shown here and dismissed first in both callbacks, whatever the result. mFrom
     * "switch" also clears the current session and IM login before the new data is stored.
     */
    fun enterAccount(
        mContent: AppCompatActivity,
        uid: String,
        overlay: LoadingOverlay?,
        mFrom: String
    ) {
        if (overlay != null) {
            overlay.show()
        }
        val map = HashMap<String, String?>()
        map["uid"] = uid
        map["isShowToken"] = "1"
        UserApi.getUidData(map, { bean: NewUserDataBean ->
            if (overlay != null) {
                overlay.dismiss()
            }
            if (bean.code == 200) {
                val dataBean = bean.data
                if (dataBean != null) {
                    val infoUtil = UserInfoUtil.getInstance()
                    // The logout runs before updateUserInfo, so the clear happens before the new
                    // account's data is written.
                    if (CommonUtils.isStringEqual(mFrom, "switch")) {
                        infoUtil.logout()
                        ImManager.getInstance().logoutIM("")
                    }
                    // The whole response is stored as JSON, and the identity part is then saved
                    // separately.
                    val json = Gson().toJson(bean)
                    infoUtil.updateUserInfo(json)
                    infoUtil.saveNewUserData(dataBean.userDataIdentity)
                    LoginManager.onLoginFinished(mContent, infoUtil.userPhone, false)
                } else {
                    ToastUtils.showBlackToast("服务器返回数据异常")
                }
            } else {
                ToastUtils.showBlackToast(bean.message)
            }
        }) { code, error ->
            if (overlay != null) {
                overlay.dismiss()
            }
            ToastUtils.showBlackToast(error)
        }
    }

    fun handleUserInfo(userInfo: UserInfoModel, mContext: AppCompatActivity, overlay: LoadingOverlay?) {
        val data = userInfo.data
        // When data is null this returns without dismissing the overlay or finishing the activity.
        if (data == null) {
            ToastUtils.showBlackToast("用户数据异常")
            return
        }
        val infoUtil = UserInfoUtil.getInstance()
        val json = Gson().toJson(userInfo)
        infoUtil.updateUserInfo(json)
        val status = data.regStatus
        // A status not listed here does nothing. Only "wxBind" dismisses the overlay and finishes
        // the activity. "ok" leaves the overlay to enterAccount, and "select" and "create" leave
        // both untouched.
        when (status) {
            "ok" -> {
                enterAccount(mContext, data.uid, overlay, "login")
            }

            "select" -> {
                ARouter.getInstance()
                    .build("/jduo/ArchivesSelectAct")
                    .withString("From", "select")
                    .navigation()
            }

            "create" -> {
                ARouter.getInstance()
                    .build("/jduo/ArchivesAddActivity")
                    .withString("from", "select")
                    .navigation()
            }

            "wxBind" -> {
                ARouter.getInstance()
                    .build("/jduo/userRegister")
                    .withString("jumpWxOpenId", data.wxOpenId)
                    .withInt("jumpType", 333)
                    .navigation()
                mContext.finish()
                if (overlay != null) {
                    overlay.dismiss()
                }
            }
        }
    }

    interface LoginCallback {
        fun onComplete()
    }
}
