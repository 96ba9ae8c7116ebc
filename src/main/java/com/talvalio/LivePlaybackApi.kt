/*
 * Sends two playback requests. Each one builds a full URL from a path, runs the caller's map
 * through addTokenParams, logs the URL and map, and posts the result as a form through the shared
 * NetworkManager. The parsed response comes back only through the success or error callback that
 * the caller passes in.
 */
package com.talvalio

import com.talvalio.model.LiveProductionPlayback
import com.valtarex.api.ApiEndpoints
import com.valtarex.api.NetworkManager
import com.valtarex.baseview.BaseNetModel
import com.zalrabex.bl.log.DebugLog

/**
 * 直播回放
 *
 */
object LivePlaybackApi {

    /**
     * 回放删除观看记录
     */
    fun deleteLookHistory(map: MutableMap<String, Any?>, successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>, errorListener: NetworkManager.ErrorCallback) {
        var url = ApiEndpoints.getInstance().buildUrl("/live/playback_DelUserLive")
        // The map returned by addTokenParams is what gets posted, not the caller's map as passed.
        val finalMap = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "回放-删除观看记录:url:$url $map")
        // The first argument is a fixed request tag. The delete response is parsed only into the
        // generic BaseNetModel.
        NetworkManager.getInstance().sendPostForm("delLiveLookHis", finalMap, url, BaseNetModel::class.java, successListener, errorListener)
    }

    /**
     * 获取回放观众数据
     */
    fun getPlaybackLookList(map: MutableMap<String, Any?>, successListener: NetworkManager.SuccessCallback<LiveProductionPlayback>, errorListener: NetworkManager.ErrorCallback) {
        var url = ApiEndpoints.getInstance().buildUrl("/live/playback_ListGj")
        val finalMap = ApiEndpoints.getInstance().addTokenParams(map)
        DebugLog.info("log", "回放-观看列表-观众:url:$url $map")
        // The viewer list response is parsed into LiveProductionPlayback and handed to the success
        // callback with that type.
        NetworkManager.getInstance().sendPostForm("livePlaybackLookHis", finalMap, url, LiveProductionPlayback::class.java, successListener, errorListener)
    }
}
