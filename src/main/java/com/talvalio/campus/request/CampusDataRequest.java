/*
 * Fetches a campus's details and its teacher list from the server and passes each result to the
 * one callback registered for that request type. Both requests send the session token and the
 * campus id as school_id. A reply with code 0 passes its data to onSuccess, any other code passes
 * the server message to onFailure, and a null reply reports the no-response text. Callbacks are
 * read when the reply arrives, so they must be set beforehand to receive it; without one the
 * result is dropped.
 */
package com.talvalio.campus.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.LibCampusDetail;
import com.dorlelor.cm.models.LibCampusTeacherList;
import com.dorlelor.constants.AppTexts;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 校区详情及老师列表
 *
 */
public class CampusDataRequest {

    private DetailCallback detailCallback;
    private TeacherListCallback teacherListCallback;

    /**
     * 获取校区详情
     *
     * @param campusId 校区ID
     */
    public void requestCampusDetail(String campusId) {
        Map<String, String> params = new HashMap<>();
        // The token is read from the session when the request is made, so each request uses the
        // token current at that moment.
        params.put("token", UserSession.getInstance().getToken());
        params.put("school_id", campusId);
        ApiRequests.getSchoolInfo(params, new Response.Listener<LibCampusDetail>() {
            @Override
            public void onResponse(LibCampusDetail response) {
                if (null != response) {
                    //success
                    if (response.getCode() == 0) {
                        if (null != detailCallback) {
                            detailCallback.onSuccess(response.getData());
                        }
                    } else {
                        //failure
                        if (null != detailCallback) {
                            detailCallback.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (null != detailCallback) {
                        detailCallback.onFailure(AppTexts.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //error
                if (null != detailCallback) {
                    // Transport errors are turned into text by ApiRequests.errorMessage, unlike
                    // the teacher list request, which reports a fixed server-error text.
                    detailCallback.onFailure(ApiRequests.errorMessage(volleyError));
                }
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }


    /**
     * 获取校区老师列表
     *
     * @param campusId 校区ID
     */
    public void requestTeacherList(String campusId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("school_id", campusId);
        ApiRequests.getSchoolTeacherList(params, new Response.Listener<LibCampusTeacherList>() {
            @Override
            public void onResponse(LibCampusTeacherList response) {
                if (null != response) {
                    //success
                    if (response.getCode() == 0) {
                        if (null != teacherListCallback) {
                            teacherListCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (null != teacherListCallback) {
                            teacherListCallback.onFailure(response.getMessage());
                        }
                    }
                } else {
                    if (null != teacherListCallback) {
                        teacherListCallback.onFailure(AppTexts.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                //error
                if (null != teacherListCallback) {
                    // Every transport error gets the same fixed text here; the error's own message
                    // only goes to the log below.
                    teacherListCallback.onFailure(AppTexts.serverErrorText);
                }
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 取消老师列表的网络请求
     */
    public void cancelTeacherListRequest() {
        // Cancels the pending requests registered under this tag with the shared request manager.
        RequestManager2.getInstance().cancelRequests("app_get_school_teacher_list");
    }

    public void setDetailCallback(DetailCallback callback) {
        this.detailCallback = callback;
    }

    public void setTeacherListCallback(TeacherListCallback callback) {
        this.teacherListCallback = callback;
    }

    public interface DetailCallback {
        void onSuccess(LibCampusDetail.DataBean detail);

        void onFailure(String msg);
    }


    public interface TeacherListCallback {
        /**
         * teachers is the reply's data list, passed on without a null check.
         */
        void onSuccess(List<LibCampusTeacherList.DataBean> teachers);

        void onFailure(String msg);
    }

}
