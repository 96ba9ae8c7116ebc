/*
 * Sends three form-encoded POST requests for a live class room: fetching the room's base info,
 * fetching a user signature, and setting mute. Every method follows the same path. It builds the
 * endpoint URL, copies the caller's map into a new HashMap and passes that copy through
 * addTokenParams. It logs the call, then hands the request to NetworkManager with a per-endpoint
 * tag and the class to parse the response into. Results arrive only through the supplied success
 * or error callback.
 */
package com.zalrabex.model_smallclass

import com.dorlelor.cm.base.BaseNetModel
import com.valtarex.api.ApiEndpoints
import com.valtarex.api.NetworkManager
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.model_smallclass.bean.SmallClassInfoModel
import com.zalrabex.model_smallclass.manage.RtcSignModel

object SmallClassRequest {
    /*请求房间信息*/
    fun fetchClassBaseInfo(
        map: Map<String, Any>,
        successListener: NetworkManager.SuccessCallback<SmallClassInfoModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val url = ApiEndpoints.instance.buildUrl("/live/rtcClass_BaseInfo")
        // Copying into a HashMap<String, Any?> means the caller's map is never the object given to
        // addTokenParams.
        val tokenParams = ApiEndpoints.instance.addTokenParams(HashMap<String, Any?>(map))
        // The log prints the caller's original map, not tokenParams, so the added token parameters
        // are not written to the log.
        DebugLog.info("log","请求主屏信息:${url}  ${map}")
        NetworkManager.instance.sendPostForm(
            "rtcClassBaseInfo", tokenParams, url, SmallClassInfoModel::class.java,
            successListener, errorListener
        )
    }

    /*获取signInfo*/
    fun fetchUserSig(
        map: Map<String, Any>,
        successListener: NetworkManager.SuccessCallback<RtcSignModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val url = ApiEndpoints.instance.buildUrl("/live/rtcClass_GetUserSig")
        val tokenParams = ApiEndpoints.instance.addTokenParams(HashMap<String, Any?>(map))
        DebugLog.info("log","获取APPid:${url}  ${map}")
        NetworkManager.instance.sendPostForm(
            "rtcClassGetUserSig", tokenParams, url, RtcSignModel::class.java,
            successListener, errorListener
        )
    }

    /*静音*/
    fun setMute(
        map: Map<String, Any>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val url = ApiEndpoints.instance.buildUrl("/live/rtcClass_SetMute")
        val tokenParams = ApiEndpoints.instance.addTokenParams(HashMap<String, Any?>(map))
        DebugLog.info("log","设置静音:${url}  ${map}")
        // The response is parsed as the raw BaseNetModel class, so the success callback receives a
        // BaseNetModel<*> with no typed payload.
        NetworkManager.instance.sendPostForm(
            "rtcClassSetMute", tokenParams, url, BaseNetModel::class.java,
            successListener, errorListener
        )
    }
}
