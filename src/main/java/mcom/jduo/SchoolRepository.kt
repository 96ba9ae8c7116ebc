/*
 * Sends three form-encoded POST requests for school and student-star data, each built the same
 * way: resolve a URL, extend the caller's params through addTokenParams, log, then hand off to
 * NetworkManager with the class the response is read into. Results come back only through the
 * passed success or error callback, and the object keeps no state between calls.
 */
package mcom.jduo

import com.dorlelor.cm.base.BaseNetModel
import com.valtarex.api.NetworkManager
import com.zalrabex.bl.log.DebugLog
import mcom.jduo.bean.SchoolListBean
import mcom.jduo.bean.StuListModel
import com.valtarex.api.ApiEndpoints

object SchoolRepository {
    fun fetchSchoolIds(
        params: Map<String, Any>,
        successCallback: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorCallback: NetworkManager.ErrorCallback
    ) {
        val url = ApiEndpoints.instance.buildUrl(ApiEndpoints.schoolIdsPath)
        // The log below prints the caller's params, not this extended map.
        val formparams = ApiEndpoints.instance.addTokenParams(params)
        DebugLog.info(
            "log",
            "机构——获取校区列表-校区id:$url  $params"
        )
        // The response class is the raw BaseNetModel, so the success callback receives a
        // BaseNetModel with no fixed type argument.
        NetworkManager.getInstance().sendPostForm(
            "getSchoolIds",
            formparams,
            url,
            BaseNetModel::class.java,
            successCallback,
            errorCallback
        )
    }

    fun fetchSchoolList(
        params: Map<String, Any>,
        successCallback: NetworkManager.SuccessCallback<SchoolListBean>,
        errorCallback: NetworkManager.ErrorCallback
    ) {
        val url = ApiEndpoints.instance.buildUrl(ApiEndpoints.orgSchoolIdsPath)
        val formparams = ApiEndpoints.instance.addTokenParams(params)
        DebugLog.info(
            "log",
            "学生账户--获取学员校区列表:$url  $params"
        )
        NetworkManager.getInstance().sendPostForm(
            "getSchoolList",
            formparams,
            url,
            SchoolListBean::class.java,
            successCallback,
            errorCallback
        )
    }

    fun fetchStudentStars(
        params: Map<String, Any>,
        successCallback: NetworkManager.SuccessCallback<StuListModel>,
        errorCallback: NetworkManager.ErrorCallback
    ) {
        // This path is written inline rather than taken from ApiEndpoints, and the same string is
        // reused as the first sendPostForm argument.
        val url = ApiEndpoints.instance.buildUrl("/educational/v2/StudentStar/ListLog")
        val formparams = ApiEndpoints.instance.addTokenParams(params)
        DebugLog.info(
            "log",
            "校区学员的星星列表:$url  $params"
        )
        NetworkManager.getInstance().sendPostForm(
            "/educational/v2/StudentStar/ListLog",
            formparams,
            url,
            StuListModel::class.java,
            successCallback,
            errorCallback
        )
    }
}
