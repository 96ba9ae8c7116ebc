/*
 * Fetches the current user's appointment list with one network request and reports the outcome
 * through a single registered callback. loadMyAppointments builds the parameters from two session
 * singletons and sends them through ApiRequests. A reply with code 0 hands its data list to
 * onSuccess; any other code, a null reply or a Volley failure hands an error text to onError. The
 * loading flag makes a second call do nothing while a request is in flight, and both listeners
 * clear it.
 */
package com.talvalio.live.data;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.MyAppointmentLiveModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.talvalio.ApiRequests;
import com.valtarex.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppointmentPresenter {
    /**
     * Read when the reply arrives, not when the request is sent, so replacing it mid-request
     * redirects the result; while it is null the result is dropped.
     */
    private AppointmentCallback callback;
    /**
     * True from sending until either listener runs; while it is true, loadMyAppointments returns
     * without sending anything or notifying anyone.
     */
    private boolean loading;

    public void setCallback(AppointmentCallback callback) {
        this.callback = callback;
    }

    /**
     * For each finished request one of the two methods runs, provided a callback is set; onError
     * gets either the server's own message or an AppConfig text.
     */
    public interface AppointmentCallback{
        void onSuccess(List<MyAppointmentLiveModel.DataBean> dataEntities);
        void onError(String errorMessage);
    }

    /**
     * 加载我的预约信息
     */
    public void loadMyAppointments(){
        if (!loading) {
            loading = true;
            Map<String, String> params = new HashMap<>();
            // Token and user_id come from UserSession while dd_user_id comes from UserManager; all
            // three are read on each call.
            params.put("token", UserSession.getInstance().getToken());
            params.put("user_id", UserSession.getInstance().getUserId());
            params.put("dd_user_id", UserManager.getInstance().getUserId());
            ApiRequests.getLiveAnnounce(params, new Response.Listener<MyAppointmentLiveModel>() {
                @Override
                public void onResponse(MyAppointmentLiveModel response) {
                    // Cleared before dispatch, so a callback that calls loadMyAppointments again
                    // straight away is not blocked.
                    loading = false;
                    if (response != null) {
                        if (response.getCode() == 0){ // success
                            if (callback != null) {
                                callback.onSuccess(response.getData());
                            }
                        }else{ // error
                            if (callback != null) {
                                callback.onError(response.getMessage());
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(AppConfig.serverErrorText);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    loading = false;
                    LogUtils.e("tag", "volleyError:" + volleyError);
                    // A NoConnectionError maps to the network text; every other VolleyError
                    // subtype maps to the server text.
                    if (volleyError instanceof NoConnectionError) {
                        if (callback != null) {
                            callback.onError(AppConfig.networkErrorText);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(AppConfig.serverErrorText);
                        }
                    }
                }
            });
        }
    }
}
