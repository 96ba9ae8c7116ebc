/*
 * Requests courseware resource data using the session token plus category, semester, lesson and
 * courseware identifiers. It reports the outcome through one CoursewareCallback: onSuccess with
 * the payload when the response code is 0, and onError with a message otherwise. A null response
 * yields the no-response text, and a transport failure yields the text from
 * ApiRequests.errorMessage. refreshCourseware only cancels requests under one tag.
 */
package com.talvalio.homepage.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.LibScheduleData;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class CoursewarePresenter {
    /**
     * May be null; every dispatch checks it, so results that arrive with no callback set are
     * dropped.
     */
    private CoursewareCallback callback;

    public void setCallback(CoursewareCallback callback) {
        this.callback = callback;
    }

    /**
     * Starts no new load; it only cancels requests registered under this tag.
     */
    public void refreshCourseware() {
        RequestManager2.getInstance().cancelRequests("app_get_courseware_resource_edit");
    }

    /**
     * 课件
     */
    public void loadCourseware(String categoryId, String semesterNumber, String lessonNumber, String coursewareId) {
        Map<String, String> req = new HashMap<>();
        req.put("token", UserSession.getInstance().getToken());
        req.put("category_id", categoryId);
        req.put("semester_number", semesterNumber);
        req.put("lesson_number", lessonNumber);
        // String concatenation turns a null id into the text "null", while the other values are
        // put into the map unchanged.
        req.put("courseware_id", "" + coursewareId);

        ApiRequests.getCoursewareResourceEdit(req, new Response.Listener<LibScheduleData>() {
            @Override
            public void onResponse(LibScheduleData response) {
                if (response != null) {
                    // Code 0 marks success; any other code passes the server's message to onError.
                    if (response.getCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (callback != null) {
                    // The callback runs before the error is logged, and it gets the message
                    // derived from the Volley error.
                    callback.onError(ApiRequests.errorMessage(volleyError));
                }
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });

    }

    public interface CoursewareCallback {
        void onSuccess(LibScheduleData.DataBean data);

        void onError(String message);
    }
}
