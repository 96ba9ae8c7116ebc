/*
 * Sends three teacher-side class requests through ApiRequests (the class list, one class's detail,
 * and removing a student from a class) and turns each reply into a success or error call on a
 * listener. Each request map carries the session token read at call time. Every method routes
 * replies the same way. A null body gives AppConfig.noResponseText, code 0 gives the data, and any
 * other code gives the body's message. A Volley failure gives AppConfig.serverErrorText and is
 * logged. The listener fields are read only when a reply arrives, so the matching setter must run
 * before then or the result is dropped.
 */
package com.talvalio.classinfo.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.cm.models.LibTeacherClassDetail;
import com.dorlelor.cm.models.LibTeacherClassList;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教师班级相关请求：班级列表、班级详情、删除班级学生。
 * 结果通过 setXxxCallback 注册的监听器回调。
 */
public class TeacherClassRepository {

    /**
     * Each field may stay null; every result path checks it and then drops the result without any
     * other signal.
     */
    private ClassListListener       listListener;
    private ClassDetailListener     detailListener;
    private RemoveStudentListener   removeListener;

    // ── 回调接口 ──────────────────────────────────────────

    public interface ClassListListener {
        void onSuccess(List<LibTeacherClassList.DataBean> data);
        void onError(String message);
    }

    public interface ClassDetailListener {
        void onSuccess(LibTeacherClassDetail.DataBean data);
        void onError(String message);
    }

    public interface RemoveStudentListener {
        void onSuccess(int position);
        void onError(String message);
    }

    // ── 加载班级列表 ──────────────────────────────────────

    public void loadClassList() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("type", "-1");
        ApiRequests.getClassList(map, new Response.Listener<LibTeacherClassList>() {
            @Override
            public void onResponse(LibTeacherClassList classList) {
                // A missing body is kept apart from a server-side refusal: the first reports the
                // fixed no-response text, the second the message carried in the body.
                if (classList != null) {
                    if (classList.getCode() == 0) {
                        if (listListener != null) listListener.onSuccess(classList.getData());
                    } else {
                        if (listListener != null) listListener.onError(classList.getMessage());
                    }
                } else {
                    if (listListener != null) listListener.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The listener gets a fixed text instead of the Volley message; the actual cause
                // only goes to the log.
                if (listListener != null) listListener.onError(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /** 取消班级列表请求 */
    public void cancelClassList() {
        // Cancellation is by tag string, so it reaches only requests queued under exactly
        // "app_get_class_list", and a reply already delivered is not undone.
        RequestManager2.getInstance().cancelRequests("app_get_class_list");
    }

    // ── 加载班级详情（含学生列表） ────────────────────────

    public void loadClassDetail(String classId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        // classId is sent as given with no check; a bad id comes back only as a non-zero code with
        // the server's message.
        map.put("class_id", classId);
        ApiRequests.getClassDetail(map, new Response.Listener<LibTeacherClassDetail>() {
            @Override
            public void onResponse(LibTeacherClassDetail detail) {
                if (detail != null) {
                    if (detail.getCode() == 0) {
                        if (detailListener != null) detailListener.onSuccess(detail.getData());
                    } else {
                        if (detailListener != null) detailListener.onError(detail.getMessage());
                    }
                } else {
                    if (detailListener != null) detailListener.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (detailListener != null) detailListener.onError(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /** 取消班级详情请求 */
    public void cancelClassDetail() {
        RequestManager2.getInstance().cancelRequests("app_get_class_detail");
    }

    // ── 删除班级学生 ──────────────────────────────────────

    public void removeStudent(String classId, String studentUserId, int position) {
        // position is never sent to the server; the callback captures it and hands it back on
        // success, so the caller can remove the matching row from its own list.
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("student_user_id", studentUserId);
        map.put("class_id", classId);
        ApiRequests.deleteClassUser(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (removeListener != null) removeListener.onSuccess(position);
                    } else {
                        if (removeListener != null) removeListener.onError(response.getMessage());
                    }
                } else {
                    if (removeListener != null) removeListener.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (removeListener != null) removeListener.onError(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /** 取消删除学生请求 */
    public void cancelDeleteClassUser() {
        // Each cancel uses its own tag, so cancelling a removal leaves list and detail loads
        // running.
        RequestManager2.getInstance().cancelRequests("app_delete_class_user");
    }

    // ── 注册回调 ──────────────────────────────────────────

    public void setListCallback(ClassListListener listener)    { this.listListener = listener; }
    /**
     * Each setter replaces the single listener for its request type, so a later call, including
     * one with null, redirects or silences replies still in flight.
     */
    public void setDetailCallback(ClassDetailListener listener) { this.detailListener = listener; }
    public void setRemoveCallback(RemoveStudentListener listener) { this.removeListener = listener; }
}
