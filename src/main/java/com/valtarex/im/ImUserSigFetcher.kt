/*
 * Fetches the IM user signature: the caller's parameter map gets token parameters added, the
 * relative path is turned into a full URL, and a form POST is sent. The BaseNetModel result or the
 * failure is delivered only through the two callbacks given.
 */
package com.valtarex.im

import com.valtarex.api.ApiEndpoints
import com.valtarex.api.NetworkManager
import com.valtarex.baseview.BaseNetModel
import com.zalrabex.bl.log.DebugLog

object ImUserSigFetcher {
    fun fetchImUserSig(
        map: Map<String, Any>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // 获取网络请求实例
        @Suppress("UNCHECKED_CAST")
        val networkManager = NetworkManager.getInstance() as NetworkManager<BaseNetModel<*>>
        // The path goes to sendPostForm both on its own and inside the full URL.
        val apiPath = "/v1.0.0/public/config/getImUserSig"
        // 构建完整的 API 地址
        val url: String = ApiEndpoints.getInstance().buildUrl(apiPath)

        val mapWithToken = ApiEndpoints.getInstance().addTokenParams(map);
        DebugLog.info("log","获取腾讯云TOKEN:url:" + url + "  " + map);
        // 通过网络请求工具类获取腾讯云token
        networkManager.sendPostForm(
            apiPath,
            mapWithToken,
            url,

            BaseNetModel::class.java,
            successListener,
            errorListener
        )
    }
}
