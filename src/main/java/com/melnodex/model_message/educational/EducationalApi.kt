/*
 * Sends five form POST requests to the server and hands the parsed replies to the caller's
 * callbacks. Each method takes its path, either written in place or as an ApiEndpoints constant.
 * It builds the full url from that path with ApiEndpoints.buildUrl, adds the token parameters to
 * the caller's map, logs the call, and passes path, parameters, url and the reply class to
 * NetworkManager.sendPostForm. Results come back only through the success or error callback. The
 * object holds no state, and Java callers reach it as getInstance() or instanceValue.
 */
package com.melnodex.model_message.educational

import com.valtarex.api.ApiEndpoints
import com.valtarex.api.NetworkManager
import com.valtarex.baseview.BaseNetModel
import com.melnodex.model_message.models.MsgHWListModel
import com.melnodex.model_message.models.SNoClassStuListModel
import com.zalrabex.bl.log.DebugLog

object EducationalApi {
    /** The form the screens call it by. */
    @JvmStatic
    fun getInstance(): EducationalApi = this

    /**
     * The JvmName is required because this property's getter would otherwise compile to
     * getInstance() and clash with the function above on the JVM.
     */
    @get:JvmName("instanceValue")
    val instance: EducationalApi get() = this

    /**
     * 作业列表接口
     */
    fun fetchHomeworkList(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<MsgHWListModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val path = "/educational/v3/homework/ListClass"
        val url = ApiEndpoints.instance.buildUrl(path)
        // The log line below prints the caller's map, not mapTemp with the added token parameters.
        val mapTemp = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.infoWithTag("log", "获取作业列表:" + url + "  " + map);
        // The class argument sets the type the success callback receives. The other methods here
        // pass BaseNetModel or SNoClassStuListModel in the same place.
        NetworkManager.getInstance().sendPostForm(path, mapTemp, url, MsgHWListModel::class.java, successListener, errorListener)

    }

    /**
     * 获取新班级详情
     */
    fun fetchClassDetail(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val path = ApiEndpoints.detail
        val url = ApiEndpoints.instance.buildUrl(path)
        val mapTemp = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.infoWithTag("log", "获取新班级详情 参数多:url:" + url + " " + map);
        NetworkManager.getInstance().sendPostForm(path, mapTemp, url, BaseNetModel::class.java, successListener, errorListener)

    }

    /**
     * 获取校区中的用户列表
     */
    fun fetchSchoolUserList(
        map: Map<String, Any?>,
        onSuccess: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        onError: NetworkManager.ErrorCallback
    ) {
        val path = "/v1.0.0/auth/teacher/UserList"
        val url = ApiEndpoints.instance.buildUrl(path)
        val mapTemp = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.infoWithTag("log", "获取校区中的用户列表:url:" + url + " " + map);
        NetworkManager.getInstance().sendPostForm(path, mapTemp, url, BaseNetModel::class.java, onSuccess, onError)

    }

    /**
     * 获取学员列表
     */
    fun fetchNoClassStudents(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<SNoClassStuListModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val path = ApiEndpoints.classList
        val url = ApiEndpoints.instance.buildUrl(path)
        val mapTemp = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.infoWithTag("log", "学生账户--已分班学员列表:url:" + url + " " + map);
        NetworkManager.getInstance().sendPostForm(
            path,
            mapTemp,
            url,
            SNoClassStuListModel::class.java,
            successListener,
            errorListener
        )

    }

    /**
     *检测学员和老师是否在同一个校区
     */
    fun checkSameSchool(
        map: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<BaseNetModel<*>>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val path = ApiEndpoints.exists
        val url = ApiEndpoints.instance.buildUrl(path)
        val mapTemp = ApiEndpoints.instance.addTokenParams(map)
        DebugLog.infoWithTag("log", "学生账户--检测学员和老师是否在同一个校区:url:" + url + " " + map);
        NetworkManager.getInstance().sendPostForm(path, mapTemp, url, BaseNetModel::class.java, successListener, errorListener)

    }

}
