/*
 * Receives WeChat SDK callbacks for login, account binding, payment and sharing, which the IWXAPI
 * handleIntent calls in onCreate and onNewIntent route here. onResp branches on response type and
 * error code. A successful auth with transaction "WeChatLogin" exchanges the code through
 * UserApi.loginWx, and "WeChatBind" hands the code to AccountLoginHelper. Every other path shows a
 * toast and closes. A LoadingOverlay is created lazily, shown in onStart and passed to the
 * helpers, and finishAndDismiss finishes the activity and hides it.
 */
package com.galmemex.oblavik.wxapi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.valtarex.api.UserApi
import com.valtarex.views.viewd.LoadingOverlay
import com.galmemex.oblavik.R
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.ToastUtils
import mcom.jduo.account.login.AccountLoginHelper

open class WXEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private var wxApi: IWXAPI? = null
    private var loadingDialog: LoadingOverlay? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val weChatAppId = "YOUR_WECHAT_APP_ID"
        DebugLog.info("tag", "WeChatAppId:$weChatAppId")
        // The API instance created here is reused by onNewIntent, which uses it without a null
        // check and so relies on onCreate having run first.
        wxApi = WXAPIFactory.createWXAPI(this, weChatAppId, false)
        wxApi!!.handleIntent(intent, this)
        super.onCreate(savedInstanceState)
        DebugLog.error("TAG", "WXEntryActivity onCreate(Bundle savedInstanceState)")
        initDialog()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        wxApi!!.handleIntent(intent, this)
        initDialog()
    }

    override fun onStart() {
        super.onStart()

        // Shows the overlay while a login or bind request is pending; finishAndDismiss hides it
        // here.
        if (loadingDialog != null && !loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    override fun onResp(baseResp: BaseResp) {
        DebugLog.info("tag", "test" + baseResp.errCode)
        DebugLog.info("tag", "transaction:" + baseResp.transaction + "  type:"+baseResp.type)
        val transaction = baseResp.transaction
        // An empty errTips means no error toast. The auth branch relies on that to keep the
        // activity open.
        var errTips = ""
        when (baseResp.type) {
            ConstantsAPI.COMMAND_SENDAUTH -> {
                // WECHAT TO APP
                when (baseResp.errCode) {
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> errTips = getString(R.string.basetxt_login_refuse)
                    BaseResp.ErrCode.ERR_USER_CANCEL -> errTips = getString(R.string.basetxt_login_cancel)
                    BaseResp.ErrCode.ERR_OK -> {
                        // A success whose response is not a SendAuth.Resp is treated as a login
                        // failure.
                        if (baseResp is SendAuth.Resp) {
                            val insetCode = baseResp.code
                            val state = baseResp.state
                            DebugLog.info("tag", "微信inset:***")
                            DebugLog.info("tag", "微信inset:$state")
                            DebugLog.info("tag", "微信trans:$transaction")
                            //用户同意，接下里获取用户的信息
                            if(transaction == "WeChatLogin"){
                                loginWithCode(insetCode)
                            }else if(transaction == "WeChatBind"){
                                // Binding continues in AccountLoginHelper with this activity and
                                // the overlay, which may still be null.
                                AccountLoginHelper.bindWeChat(insetCode, this@WXEntryActivity, loadingDialog)
                            }else{
                                ToastUtils.showBlackToast("Unknown $transaction")
                                finishAndDismiss()
                            }
                        } else {
                            errTips = getString(R.string.basetxt_login_fail)
                        }
                    }
                    else -> errTips = getString(R.string.basetxt_login_fail)
                }
                // Auth closes here only on error. After a success with a known transaction, the
                // activity stays open for the request.
                if (!TextUtils.isEmpty(errTips)) {
                    ToastUtils.showBlackToast(errTips)
                    finishAndDismiss()
                }
            }
            ConstantsAPI.COMMAND_PAY_BY_WX -> {
                // WECHAT TO APP
                when (baseResp.errCode) {
                    BaseResp.ErrCode.ERR_COMM -> {
                        // -1 错误：可能参数错误,签名错误
                        errTips = getString(R.string.basetxt_payment_fail)
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        // -2 用户取消支付
                        errTips = getString(R.string.basetxt_payment_cancel)
                    }
                    BaseResp.ErrCode.ERR_OK -> {
                        // 0 支付成功
                        errTips = getString(R.string.basetxt_payment_success1512)
                    }
                    else -> errTips = "Pay Fail UnKnow"
                }
                if (!TextUtils.isEmpty(errTips)) {
                    ToastUtils.showBlackToast(errTips)
                }
                // Payment results always close the activity, success included.
                finishAndDismiss()
            }
            else -> {
                when (baseResp.errCode) {
                    BaseResp.ErrCode.ERR_AUTH_DENIED -> errTips = getString(R.string.base_share_refuse)
                    BaseResp.ErrCode.ERR_USER_CANCEL -> errTips = getString(R.string.base_share_cancel)
                    // no toast on success
                    BaseResp.ErrCode.ERR_OK -> {}
                    else -> errTips = getString(R.string.base_share_back)
                }
                if (!TextUtils.isEmpty(errTips)) {
                    ToastUtils.showBlackToast(errTips)
                }
                finishAndDismiss()
            }
        }
    }
    override fun onReq(baseReq: BaseReq) {

    }

    private fun initDialog() {
        // runOnUiThread runs at once when already on the UI thread, so from onCreate the overlay
        // exists before onStart shows it.
        runOnUiThread {
            createDialog(this@WXEntryActivity)
        }
    }

    private fun createDialog(wxActivity: WXEntryActivity) {
        // Creating only when null keeps a single overlay across repeated onNewIntent calls.
        if (wxActivity.loadingDialog == null) {
            wxActivity.loadingDialog = LoadingOverlay(wxActivity)
        }
    }

    /**
     * Requests finish first, then dismisses the overlay only if it is showing.
     */
    private fun finishAndDismiss() {
        finish()
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing) {
                loadingDialog!!.dismiss()
            }
        }
    }
    /**
     * Sends the auth code as the "code" parameter. Only a 200 response with non-null data goes on
     * to AccountLoginHelper.handleUserInfo. Any other response, or a request failure, shows the
     * message and closes.
     */
    private fun loginWithCode(insetCode: String) {
        val params = mutableMapOf<String, String>()
        params["code"] = insetCode

        UserApi.loginWx(params,
            { it ->
                if (it.code == 200) {
                    if (it.data != null) {
                        AccountLoginHelper.handleUserInfo(it, this, loadingDialog)
                    } else {
                        ToastUtils.showBlackToast(it.message)
                        finishAndDismiss()
                    }
                } else {
                    ToastUtils.showBlackToast(it.message)
                    finishAndDismiss()
                }
            },
            { i, s ->
                ToastUtils.showBlackToast(s)
                finishAndDismiss()
            })
    }

    companion object
}
