/*
 * Starts WeChat login through one process-wide IWXAPI, which is created and registered with the
 * app id when the singleton is first built. loginWeChat sends a SendAuth request for the
 * snsapi_userinfo scope, tagged with a fixed state string and the caller's transaction. If WeChat
 * is not installed, it only shows a toast.
 */
package com.valtarex.utils

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.valtarex.R
import com.valtarex.baseview.BaseApplication
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalrabex.bl.utils.ToastUtils

/**
 *  Description: WeChatLoginUtil
 */

class WeChatLoginUtil {
    companion object {
        @get:JvmName("instanceRef")
        val instance: WeChatLoginUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeChatLoginUtil() }
        @JvmStatic fun getInstance(): WeChatLoginUtil = instance
    }

    private var wxApi: IWXAPI? = null

    init {
        initWxApi(BaseApplication.getContext().applicationContext)
    }

    /**
     * Creation and registration happen together and only while wxApi is null, so later calls reuse
     * the first client and its registration.
     */
    private fun initWxApi(context: Context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
            // register the app with the WeChat client
            wxApi?.registerApp("YOUR_WECHAT_APP_ID")
        }
    }

    fun loginWeChat(activity: AppCompatActivity, trans: String) {
        initWxApi(activity)
        if (wxApi!!.isWXAppInstalled) {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "DuoNB_WeChat_Login"
            req.transaction = trans

            wxApi!!.sendReq(req)
        } else {
            ToastUtils.showBlackToast(activity.getString(R.string.no_install_wx))
        }
    }
}
