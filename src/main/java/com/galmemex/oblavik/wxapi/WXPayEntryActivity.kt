/*
 * Handles WeChat payment results that handleIntent delivers in onCreate and onNewIntent. For a pay
 * response, it shows a toast and posts a string event on the default EventBus so that subscribers
 * learn the outcome. For example, error code -2 posts "EB_WXPayCancel". The activity then finishes
 * without a result. Responses of any other type are ignored and leave the activity open.
 */
package com.galmemex.oblavik.wxapi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.galmemex.oblavik.R
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.ToastUtils
import org.greenrobot.eventbus.EventBus

open class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {
    private var wxApi: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val weChatAppId = "YOUR_WECHAT_APP_ID"
        DebugLog.info("tag", "WeChatAppId:$weChatAppId")
        // onNewIntent reuses this instance without a null check, so onCreate must have run first.
        wxApi = WXAPIFactory.createWXAPI(this, weChatAppId, false)
        wxApi!!.handleIntent(intent, this)
        super.onCreate(savedInstanceState)
        DebugLog.error("TAG", "WXPayEntryActivity onCreate(Bundle savedInstanceState)")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        wxApi!!.handleIntent(intent, this)
    }

    override fun onResp(baseResp: BaseResp) {
        DebugLog.info("tag", "test" + baseResp.errCode)
        DebugLog.info("tag", "transaction:" + baseResp.transaction + "  type:"+baseResp.type)
        // Every branch of the when assigns errTips, so the val is definite before the check below.
        val errTips: String
       if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // WECHAT TO APP
                when (baseResp.errCode) {
                    BaseResp.ErrCode.ERR_COMM -> {
                        // -1 错误：可能参数错误,签名错误
                        errTips = getString(R.string.basetxt_payment_fail)
                        EventBus.getDefault().post("EB_WXPayFail")
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> {
                        // -2 用户取消支付
                        errTips = getString(R.string.basetxt_payment_cancel)
                        EventBus.getDefault().post("EB_WXPayCancel")
                    }
                    BaseResp.ErrCode.ERR_OK -> {
                        // 0 支付成功
                        errTips = getString(R.string.basetxt_payment_success1512)
                        EventBus.getDefault().post("EB_WXPaySuccess")
                    }
                    else -> {
                        errTips = "Pay Fail UnKnow"
                        EventBus.getDefault().post("EB_WXPayUnKnow")
                    }
                }
                if (!TextUtils.isEmpty(errTips)) {
                    ToastUtils.showBlackToast(errTips)
                }
                // Passing 0 skips setResult, so the activity finishes with its default result.
                finishWithResult(0)
            }
    }
    override fun onReq(baseReq: BaseReq) {

    }

    /**
     * Only a positive code is set as the result; 0 or a negative code leaves the default.
     */
    private fun finishWithResult(resultCode: Int) {
        if (resultCode > 0) {
            setResult(resultCode)
        }
        finish()
    }
}
