/*
 * Sends the student course-list and study-progress requests as form POSTs. Each method builds the
 * full address with ApiEndpoints.buildUrl and merges token parameters into the caller's map with
 * addTokenParams. It logs the address with the caller's original parameters and hands everything
 * to NetworkManager.sendPostForm. The reply is parsed into the given model class and delivered to
 * the success or error callback supplied by the caller.
 */
package com.melnodex.model_main

import com.valtarex.api.ApiEndpoints
import com.valtarex.api.NetworkManager
import com.melnodex.model_main.models.StuCourseListInfoModel
import com.melnodex.model_main.models.StudyProgressModel
import com.zalrabex.bl.log.DebugLog

object StudentStudyApi {
    /** The form the study pages call it by. */
    val instance: StudentStudyApi get() = this

    /**
     *  学生端课程列表
     */
    fun loadCourseList(
        params: Map<String, Any?>,
        listener: NetworkManager.SuccessCallback<StuCourseListInfoModel>,
        error: NetworkManager.ErrorCallback
    ) {
        val realUrl = ApiEndpoints.getInstance().buildUrl("/educational/v2/studentAccount/ListStudent")
        // The log line below prints params as passed in, so the added token parameters do not
        // appear in it.
        val realParams = ApiEndpoints.getInstance().addTokenParams(params)
        DebugLog.info("log", "学生端我的课程:url:$realUrl $params")
        NetworkManager.getInstance().sendPostForm("/educational/v2/studentAccount/ListStudent", realParams, realUrl, StuCourseListInfoModel::class.java, listener, error)
    }


    /**
     *  学习进度
     */
    fun loadStudyProgress(
        params: Map<String, Any?>,
        successListener: NetworkManager.SuccessCallback<StudyProgressModel>,
        errorListener: NetworkManager.ErrorCallback
    ) {
        val realUrl = ApiEndpoints.getInstance().buildUrl("/educational/v3/classLearning/StudentStudyProgress")
        val realParams = ApiEndpoints.getInstance().addTokenParams(params)
        DebugLog.info("log", "学习进度:url:$realUrl $params")
        // The first string passed here is "newHomeworkListAccount", while loadCourseList passes
        // its endpoint path in the same position.
        NetworkManager.getInstance().sendPostForm("newHomeworkListAccount", realParams, realUrl, StudyProgressModel::class.java, successListener, errorListener)
    }

}
