/*
 * Loads two message feeds for the current user, one through getNewNotice and one through
 * getTeacherWorkList. Each load sends only the session token through ApiRequests and reports to
 * its own callback. The system-notice path forwards the server's message on a non-zero code and a
 * text built by ApiRequests.errorMessage on a Volley failure. The teacher-message path reports the
 * fixed AppConfig.serverErrorText in both cases. Neither path has paging or an in-flight guard, so
 * each call sends a new request.
 */
package com.talvalio.notice.feed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.LibTeachMsgList;
import com.dorlelor.cm.models.SysMsgModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticePresenter {
    /**
     * Read when each reply arrives; null drops the result without any other effect.
     */
    private SysMsgCallback sysMsgCallback;
    private LibTeachCallback libTeachCallback;

    public void loadSysMessages(){
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        ApiRequests.getNewNotice(params, new Response.Listener<SysMsgModel>() {
            @Override
            public void onResponse(SysMsgModel sysMsgModel) {
                if (sysMsgModel != null) {
                    // The check is inverted compared with the other presenters, but the outcome is
                    // the same: only code 0 reaches onSuccess.
                    if (sysMsgModel.getCode() != 0) {
                        if (sysMsgCallback != null) {
                            sysMsgCallback.onError(sysMsgModel.getMessage());
                        }
                    } else {
                        if (sysMsgCallback != null) {
                            sysMsgCallback.onSuccess(sysMsgModel.getData());
                        }
                    }
                } else {
                    if (sysMsgCallback != null) {
                        sysMsgCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Logged before the callback runs, so the error is recorded even if the callback
                // throws.
                LogUtils.e("tag", "volleyError:" + volleyError);
                if (sysMsgCallback != null) {
                    // The error text is derived from the VolleyError by ApiRequests.errorMessage
                    // rather than taken from a fixed AppConfig string.
                    sysMsgCallback.onError(ApiRequests.errorMessage(volleyError));
                }
            }
        });
    }

    /**
     * onSuccess receives the reply's data list; onError receives the server message,
     * noResponseText or the errorMessage text.
     */
    public interface SysMsgCallback{
        void onSuccess(List<SysMsgModel.DataBean> dataEntities);
        void onError(String errorMessage);
    }

    public void setSysMsgCallback(SysMsgCallback sysMsgCallback) {
        this.sysMsgCallback = sysMsgCallback;
    }

    public void setLibTeachCallback(LibTeachCallback libTeachCallback) {
        this.libTeachCallback = libTeachCallback;
    }

    /**
     * 加载我的信息
     */
    public  void  loadLibTeachMessages(){
        // Only the token is sent; the reply goes to libTeachCallback.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        ApiRequests.getTeacherWorkList(params, new Response.Listener<LibTeachMsgList>() {
            @Override
            public void onResponse(LibTeachMsgList response) {
                if (response != null) {
                    // Only code 0 passes the list on; the server's message is never forwarded on
                    // this path.
                    if (response.getCode() == 0) {
                        if (libTeachCallback != null) {
                            libTeachCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (libTeachCallback != null) {
                            // A non-zero code shows the generic server text, the same text as a
                            // network failure.
                            libTeachCallback.onError(AppConfig.serverErrorText);
                        }
                    }
                } else {
                    if (libTeachCallback != null) {
                        libTeachCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The callback runs before the error message is logged.
                if (libTeachCallback != null) {
                    libTeachCallback.onError(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 我的信息更新回调借口
     */
    public interface LibTeachCallback{
        void onSuccess(List<LibTeachMsgList.DataBean> dataEntities);
        void onError(String error);
    }
}
