/*
 * Starts an Alipay payment on a new thread, maps the returned status code to either an empty
 * string meaning success or a user-facing message, and reports it on the activity's UI thread
 * through PayListener. The companion's lazy property hands out one shared AliPayUtil.
 */
package com.valtarex.utils

import android.app.Activity
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.valtarex.model.AliPayResult
import com.zalrabex.bl.log.DebugLog

class AliPayUtil {
    fun pay(act: Activity, payParam: String, payListener: PayListener) {
        // payV2 returns its result directly, so it blocks; running it here keeps that wait off the
        // caller's thread.
        Thread  {
            runAliPay(act, payParam, payListener)
        }.start()
    }

    companion object {
        @get:JvmName("instanceLazyRef")
        val instanceLazy by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED){
            AliPayUtil()
        }
        @JvmStatic fun getInstanceLazy(): AliPayUtil = instanceLazy

        val instance: AliPayUtil
        get() =   instanceLazy

        private fun runAliPay(act: Activity,payParam: String, payListener: PayListener) {
            val alipay = PayTask(act)
            val result = alipay.payV2(payParam, true)
            val msp = AliPayResult(result)
            val memo = msp.memo
            val resultInfo = msp.result
            val resultStatus = msp.resultStatus
            DebugLog.info("resultStatus:$resultStatus memo:$memo resultInfo:$resultInfo")
            //* 判断resultStatus 为9000则代表支付成功
            val payResultStr = when (resultStatus) {
                "9000" -> ""
                "8000" -> "正在处理中..."
                "5000" -> "重复请求"
                "6001" -> "支付取消"
                "6002" -> "网络连接出错"
                else -> "支付失败\n$memo"
            }
            // payResultStr is empty only for "9000", which notifyResult reports as success. For
            // example, "6001" gives the cancel text, and an unknown code such as "4000" gives the
            // failure text followed by the memo. Listener calls run on the UI thread.
            act.runOnUiThread { notifyResult(payResultStr, payListener) }
        }

        private fun notifyResult(payResultStr: String, payListener: PayListener) {
            if (TextUtils.isEmpty(payResultStr)) {
                payListener.onSuccess()
            } else {
                payListener.onMessage(payResultStr)
            }
        }
    }

    interface PayListener {
        fun onSuccess()
        fun onMessage(msg: String)
    }
}
