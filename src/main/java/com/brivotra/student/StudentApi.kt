/*
 * Sends student-account requests through NetworkManager as form POSTs. Each method builds the URL
 * from an endpoint path, adds the token parameters to the caller's map, and logs the URL.
 * NetworkManager then delivers the parsed model to the success callback or reports failure to the
 * error callback.
 */
package com.brivotra.student

import com.valtarex.api.ApiEndpoints
import com.valtarex.api.NetworkManager
import com.brivotra.models.MineClassListModel
import com.brivotra.models.MineHwListModel
import com.zalrabex.bl.log.DebugLog

object StudentApi {
    fun loadClassList(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<MineClassListModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val tag = "/educational/v2/studentAccount/ListStudentClass"
        val apiUrl = ApiEndpoints.instance.buildUrl(tag)
        // The log below prints the caller's map, not params with the token added.
        val params = ApiEndpoints.instance.addTokenParams(map)

        DebugLog.info(
            "log",
            "学生账户--学生端我的班级:url:$apiUrl $map"
        )
        // The endpoint path doubles as the request tag.
        NetworkManager.getInstance().sendPostForm(
            tag,
            params,
            apiUrl,
            MineClassListModel::class.java,
            successListener,
            errorListener
        )
    }

    fun loadHomeworkList(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<MineHwListModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val tag = "/educational/v3/homework/MyList"
        val apiUrl = ApiEndpoints.instance.buildUrl(tag)
        val params = ApiEndpoints.instance.addTokenParams(map)

        DebugLog.info(
            "log",
            "我的作业列表:url:$apiUrl $map"
        )
        // Unlike loadClassList, this request is tagged with a fixed name rather than its path.
        NetworkManager.getInstance().sendPostForm(
            "stuGetMineHwList",
            params,
            apiUrl,
            MineHwListModel::class.java,
            successListener,
            errorListener
        )
    }

}
