/*
 * Sends three homework requests as form POSTs through the shared NetworkManager: fetching homework
 * info, uploading a student's homework and confirming that upload. Each method takes the same
 * steps. It builds the full URL from its relative path, adds token parameters to the caller's map
 * and logs the call. It then passes the path, parameters, URL and response model class to
 * sendPostForm, which answers through the given callbacks. The object keeps no state, so the calls
 * are independent and callers decide their order.
 */
package com.zalrabex.duo.homework.api

import com.valtarex.api.ApiEndpoints
import com.valtarex.api.NetworkManager
import com.valtarex.baseview.BaseNetModel
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.duo.homework.request.model.HomeworkInfoModel
import com.zalrabex.duo.homework.request.model.SubmitHomeworkCompleteModel

object HomeworkApi {

    /**
     * 作业信息获取
     */
    fun fetchHomeworkInfo(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<HomeworkInfoModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val apiPath = "/educational/v3/homework/GetInfo"
        val fullUrl = ApiEndpoints.instance.buildUrl(apiPath)
        // These token-augmented params are what gets sent, while the log line below prints the
        // caller's map.
        val params = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "作业详情:url:$fullUrl $map")
        // The model class tells sendPostForm which type to parse the response into before it
        // reaches successListener.
        NetworkManager.instance.sendPostForm(
            apiPath, params, fullUrl, HomeworkInfoModel::class.java, successListener, errorListener
        )
    }

    /**
     * 确认作业上传
     */
    fun confirmHomeworkUpload(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<SubmitHomeworkCompleteModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        // Same steps as fetchHomeworkInfo, with the confirm-upload path and
        // SubmitHomeworkCompleteModel as the response type.
        val apiPath = "/educational/v3/classLearning/ConfirmUpload"
        val fullUrl = ApiEndpoints.instance.buildUrl(apiPath)
        val params = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "确认交作业:url:$fullUrl $map")
        NetworkManager.instance.sendPostForm(
            apiPath, params, fullUrl, SubmitHomeworkCompleteModel::class.java, successListener, errorListener
        )
    }

    /**
     * 上传作业
     */
    fun uploadStudentHomework(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val apiPath = "/educational/v3/classLearning/StudentUpload"
        val fullUrl = ApiEndpoints.instance.buildUrl(apiPath)
        val params = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.info("log", "上传作业:url:$fullUrl $map")
        // Only the generic BaseNetModel class is passed here, so successListener receives
        // BaseNetModel<*> with no typed payload.
        NetworkManager.instance.sendPostForm(
            apiPath, params, fullUrl, BaseNetModel::class.java, successListener, errorListener
        )
    }
}
