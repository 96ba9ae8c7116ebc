/*
 * Sends teacher-deletion and user-info requests through ApiRequests with the session token and
 * routes each result to one stored callback. Code 0 counts as success, any other code yields the
 * server message, and a null body yields AppConstants.noResponseText. The two differ on transport
 * errors: deletion asks ApiRequests.errorMessage for its text, while the user-info load uses the
 * fixed server-error text.
 */
package com.talvalio.manager_common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.constants.AppConstants;
import com.dorlelor.cm.models.DeleteTeacherModel;
import com.dorlelor.cm.models.LibLoginModel;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

/**
 * 老师管理
 */

public class TeacherManager {

    /**
     * Each slot is read when a response arrives, so replacing it redirects results of requests
     * already sent. A null slot drops the result.
     */
    private TeacherDeleteCallback deleteListener;
    private LoginCallback loginListener;

    public void deleteTeacher(String teacherId, String schoolId, int isDelete, String teacherPower) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserSession.getInstance().getToken());
        hashMap.put("teacher_id", teacherId);
        hashMap.put("school_id", schoolId);
        // isDelete is sent as its decimal text, so 1 becomes "1". The other three arguments are
        // sent exactly as given.
        hashMap.put("is_delete", String.valueOf(isDelete));
        hashMap.put("teacher_power", teacherPower);
        ApiRequests.deleteTeacher(hashMap, new Response.Listener<DeleteTeacherModel>() {
            @Override
            public void onResponse(DeleteTeacherModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (deleteListener != null)
                            deleteListener.onSuccess(response.getData());
                    } else {
                        if (deleteListener != null)
                            deleteListener.onFailure(response.getMessage());
                    }
                } else {
                    if (deleteListener != null)
                        deleteListener.onFailure(AppConstants.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Here the error is logged before the callback runs. The text given to the
                // listener comes from ApiRequests.errorMessage rather than a fixed constant.
                LogUtils.e("tag", "volleyError:" + error);
                if (deleteListener != null)
                    deleteListener.onFailure(ApiRequests.errorMessage(error));
            }
        });
    }


    /**
     * Loads user info for userId. On success the whole LibLoginModel is passed on, not only its
     * data, so the callback also sees the code and the message.
     */
    public void loadLoginInfo(String userId) {
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("token", UserSession.getInstance().getToken());
        hashMap.put("user_id", userId);
        ApiRequests.getUserInfo(hashMap, new Response.Listener<LibLoginModel>() {
            @Override
            public void onResponse(LibLoginModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (loginListener != null)
                            loginListener.onSuccess(response);
                    } else {
                        if (loginListener != null)
                            loginListener.onFailure(response.getMessage());
                    }
                } else {
                    if (loginListener != null)
                        loginListener.onFailure(AppConstants.noResponseText);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure gives only the generic server-error text; the VolleyError
                // message is written to the log afterwards.
                if (loginListener != null)
                    loginListener.onFailure(AppConstants.serverErrorText);
                LogUtils.e("tag", "volleyError:" + error.getMessage());
            }
        });
    }

    public void setLoginListener(LoginCallback loginListener) {
        this.loginListener = loginListener;
    }

    public void setDeleteListener(TeacherDeleteCallback deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface LoginCallback {
        void onSuccess(LibLoginModel data);

        void onFailure(String msg);
    }

    public interface TeacherDeleteCallback {
        void onSuccess(DeleteTeacherModel.DataBean data);

        void onFailure(String msg);
    }
}
