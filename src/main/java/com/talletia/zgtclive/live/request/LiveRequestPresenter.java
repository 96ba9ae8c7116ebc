/*
 * Sends the live-room requests through LiveApi and turns each reply into a callback on one of five
 * listener interfaces. Each request builds a string map that starts with a session token. Each
 * reply is handled the same way: code 0 reaches the success callback, while a non-zero code, a
 * null reply or a Volley error reaches the matching error callback with the server message or
 * fixed AppConfig text. Listeners are plain fields filled by setters, and with none set the result
 * is dropped. Two flags, submitting and pushing, stop a second create or start request from going
 * out while one is still pending.
 */
package com.talletia.zgtclive.live.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_request.RequestManager2;
import com.valtarex.UserInfoUtil;
import com.talletia.zgtclive.api.LiveApi;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.models.AddLive;
import com.talletia.zgtclive.models.MyTutorList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播相关的部分接口管理类
 */
public class LiveRequestPresenter {

    /**
     * Each listener gets only the results of its own request kind. Leaving one null just silences
     * that kind, because every callback site checks for null before calling it.
     */
    private AddLiveListener liveListener;
    private StudentListener studentListener;
    private AssistListener assistListener;
    private TutorListListener tutorListListener;
    //提交创建直播请求中
    private boolean submitting = false;
    //推流中 推流请求
    private boolean pushing = false;

    /**
     * Builds the create-live form and posts it. Each argument goes in under its own key, along
     * with the token, the user id and the branch id and name read from UserInfoUtil, and an empty
     * remark. While an earlier call still waits for its reply, a repeat call returns at once and
     * neither sends anything nor calls back.
     */
    public void addLive(String name, String cover_url, String pre_time, String type_id, String price, String vip_price, String subtitle, String reversal_type, String label_id, String school_id, String live_password, String id, String fileArr) {
        if (submitting) {
            return;
        }
        // Set before the request goes out and cleared only in onAddLiveResult or onAddLiveError,
        // so the flag clears only when a reply or an error actually arrives.
        submitting = true;
        UserSession session = UserSession.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("token", session.getToken());
        map.put("name", name);
        map.put("dd_user_id", UserInfoUtil.Companion.getInstance2().getUserId());
        map.put("cover_url", cover_url);
        map.put("pre_time", pre_time);
        map.put("type_id", type_id);
        map.put("price", price);
        map.put("vip_price", vip_price);
        map.put("remark", "");
        map.put("subtitle", subtitle);
        map.put("reversal_type", reversal_type);
        map.put("label_id", label_id);
        map.put("school_id",school_id);
        map.put("live_password",live_password);
        map.put("branch_id", UserInfoUtil.Companion.getInstance2().getUserMechanismId());
        map.put("branch_name", UserInfoUtil.Companion.getInstance2().getUserMechanismName());
        // TextUtils.isEmpty is true for null or zero length, so in those cases the id key is left
        // out entirely rather than sent blank.
        if (!TextUtils.isEmpty(id)) {
            map.put("id", id);
        }
        // Unlike id, fileArr is always put, so a null argument becomes a null value in the map,
        // which HashMap accepts.
        map.put("fileArr",fileArr);
        LogUtils.log("开启直播 请求接口开始");
        // Both outcomes go to private helpers, which clear submitting before notifying
        // liveListener.
        LiveApi.addLive(map, liveStatus -> {
            onAddLiveResult(liveStatus);
        }, volleyError -> {
            onAddLiveError(volleyError);
        });
    }

    /**
     * phone and user_id are each optional. live_id goes out only together with user_id. If both
     * are empty, only the token is sent. Nothing blocks repeats, so each call sends its own
     * request. Its one caller is the tutor list's add-by-phone, so it adds an assistant.
     */
    public void removeStudent(String phone, String userId, String liveId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        if (!TextUtils.isEmpty(userId)) {
            map.put("user_id", userId);
            map.put("live_id", liveId);
        }
        LiveApi.addAssistant(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                // Code 0 calls onStudentSuccess, any other code forwards the server message, and a
                // null body reports AppConfig.noResponseText.
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (studentListener != null) {
                            studentListener.onStudentSuccess();
                        }
                    } else {
                        if (studentListener != null) {
                            studentListener.onStudentError(response.getMessage());
                        }
                    }
                } else {
                    if (studentListener != null) {
                        studentListener.onStudentError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The Volley message is only logged; the listener always receives the fixed
                // serverErrorText instead.
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                if (studentListener != null) {
                    studentListener.onStudentError(AppConfig.serverErrorText);
                }
            }
        });
    }

    /**
     * Each cancel method drops every request queued under one tag in RequestManager2's shared
     * Volley queue, whichever code queued it.
     */
    public void cancelAddLive() {
        RequestManager2.getInstance().getRequestQueue().cancelAll("app_live_add");
    }

    public void cancelAssistList() {
        RequestManager2.getInstance().getRequestQueue().cancelAll("app_live_get_assist_list");
    }

    public void cancelStartLive() {
        RequestManager2.getInstance().getRequestQueue().cancelAll("app_live_start_2");
    }

    /**
     * Sends LiveApi.deleteAssistant for user_id. With live true it also attaches the current live
     * id from LiveDataManager, converted by String.valueOf, so a live id of 42 goes out as "42".
     * There is no guard flag, so repeated calls each send their own request.
     */
    public void requestAssist(String userId, boolean live) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("user_id", userId);
        if (live) {
            map.put("live_id", String.valueOf(LiveDataManager.getInstance().getLiveId()));
        }
        LiveApi.deleteAssistant(map, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (assistListener != null) {
                            assistListener.onAssistSuccess();
                        }
                    } else {
                        if (assistListener != null) {
                            assistListener.onAssistError(response.getMessage());
                        }
                    }
                } else {
                    if (assistListener != null) {
                        // A null reply here reports AppConfig.emptyDataText, not the
                        // noResponseText that the other requests use.
                        assistListener.onAssistError(AppConfig.emptyDataText);
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                if (assistListener != null) {
                    assistListener.onAssistError(AppConfig.serverErrorText);
                }
            }
        });
    }

    /**
     * Fetches the assistant list with only the token in the map.
     */
    public void loadMyTutors() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        LiveApi.getAssistList(map, new Response.Listener<MyTutorList>() {
            @Override
            public void onResponse(MyTutorList response) {
                if (response != null) {
                    // On code 0, whatever response.getData() returns is passed to
                    // onTutorListSuccess unchanged, so the listener must cope with an empty list.
                    if (response.getCode() == 0) {
                        if (tutorListListener != null) {
                            tutorListListener.onTutorListSuccess(response.getData());
                        }
                    } else {
                        if (tutorListListener != null) {
                            tutorListListener.onTutorListError(response.getMessage());
                        }
                    }
                } else {
                    if (tutorListListener != null) {
                        tutorListListener.onTutorListError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                if (tutorListListener != null) {
                    tutorListListener.onTutorListError(AppConfig.serverErrorText);
                }
            }
        });
    }

    /**
     * Runs for each reply Volley delivers. It clears submitting before notifying the listener, so
     * the listener may call addLive again from inside its own callback and not be ignored.
     */
    private void onAddLiveResult(AddLive addLive) {
        submitting = false;
        if (addLive != null) {
            if (addLive.getCode() == 0) {
                if (liveListener != null) {
                    liveListener.onAddLiveSuccess(addLive.getData());
                }
            } else {
                if (liveListener != null) {
                    liveListener.onAddLiveError(addLive.getMessage());
                }
            }
        } else {
            if (liveListener != null) {
                liveListener.onAddLiveError(AppConfig.noResponseText);
            }
        }
    }

    /**
     * Clears the flag on a network or server failure too, so a failed create can be retried.
     */
    private void onAddLiveError(VolleyError volleyError) {
        submitting = false;
        LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
        if (liveListener != null) {
            liveListener.onAddLiveError(AppConfig.serverErrorText);
        }
    }

    public void setLiveListener(AddLiveListener liveListener) {
        this.liveListener = liveListener;
    }

    public void setStudentListener(StudentListener studentListener) {
        this.studentListener = studentListener;
    }

    public void setAssistListener(AssistListener assistListener) {
        this.assistListener = assistListener;
    }

    public void setTutorListListener(TutorListListener tutorListListener) {
        this.tutorListListener = tutorListListener;
    }

    /**
     * onAddLiveSuccess receives the DataBean from a code-0 reply; onAddLiveError receives either
     * the server's message or a fixed AppConfig text.
     */
    public interface AddLiveListener {
        void onAddLiveSuccess(AddLive.DataBean dataBean);

        void onAddLiveError(String msg);
    }

    public interface StudentListener {
        void onStudentSuccess();

        void onStudentError(String msg);
    }

    public interface AssistListener {
        void onAssistSuccess();

        void onAssistError(String msg);
    }

    public interface TutorListListener {
        void onTutorListSuccess(List<MyTutorList.DataBean> dataBeans);

        void onTutorListError(String msg);
    }


    /**
     * Asks the server to start the live with the given id, sending the user's location and, for
     * OBS, push_device set to obs. While a call is pending, later calls return silently with no
     * callback.
     */
    public void pushLiveStream(String id, boolean isObs) {
        if (!pushing) {
            pushing = true;
            UserInfoUtil infoUtil = UserInfoUtil.Companion.getInstance2();

            // The location strings are parsed to doubles and formatted back with String.valueOf,
            // so the server always receives Double.toString's form: if parseDoubleSafe yields
            // 116.4, "116.4" is sent.
            double longitude = AppUtils.parseDoubleSafe(infoUtil.getUserLocationLongitude());
            double latitude = AppUtils.parseDoubleSafe(infoUtil.getUserLocationLatitude());

            Map<String, String> map = new HashMap<>();
            // This token comes from UserInfoUtil.getUserPhpToken, not from UserSession like the
            // other requests.
            map.put("token", infoUtil.getUserPhpToken());
            map.put("id", id);
            // Without OBS, the push_device key is left out entirely.
            if (isObs)
                map.put("push_device", "obs");
            map.put("longitude", String.valueOf(longitude));
            map.put("latitude", String.valueOf(latitude));
            LiveApi.startLive(map, new Response.Listener<BaseNetModel>() {
                @Override
                public void onResponse(BaseNetModel response) {
                    // Reset before the listener runs, in both callbacks, so a failed start can be
                    // retried straight from onPushError.
                    pushing = false;
                    if (response != null) {
                        if (response.getCode() == 0) {
                            if (pushListener != null) {
                                pushListener.onPushSuccess();
                            }
                        } else {
                            if (pushListener != null) {
                                pushListener.onPushError(response.getMessage());
                            }
                        }
                    } else {
                        if (pushListener != null) {
                            pushListener.onPushError(AppConfig.noResponseText);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    pushing = false;
                    LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                    if (pushListener != null) {
                        pushListener.onPushError(AppConfig.serverErrorText);
                    }
                }
            });
        }
    }

    /**
     * Declared apart from the other listeners but works the same way: while it is null, push
     * results are dropped.
     */
    private PushListener pushListener;

    public interface PushListener {
        void onPushSuccess();

        void onPushError(String msg);
    }

    public void setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
    }
}
