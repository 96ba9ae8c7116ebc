/*
 * Fetches the member zone content for the current session and project, then reports the outcome
 * through one callback. The activity sets the callback before the first load. A null callback
 * silently drops the result.
 */
package com.talvalio.vip.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.config.AppConfig;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class VipZonePresenter {

    private VipZoneCallback callback;

    public void loadVipZoneData() {
        // Sends the session token and project id as the request parameters.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("mechanism_id", ProjectConfig.getInstance().getProjectId());
        ApiRequests.getVipHome(params, new Response.Listener<LibFragMainOne>() {
            @Override
            public void onResponse(LibFragMainOne response) {
                if (response != null) {
                    // A code of 0 counts as success even when getData() is null; the activity then
                    // shows its empty state.
                    if (response.getCode() == 0) {
                        if (callback!=null){
                            callback.onSuccess(response.getData());
                        }
                    } else {
                        if (callback!=null){
                            // Any other code passes the server's own message on to be shown.
                            callback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (callback!=null){
                        // A null response is reported with a fixed text instead of the server
                        // message.
                        callback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback!=null){
                    // Network or parse failures report a generic text to the callback; the error
                    // detail only goes to the log.
                    callback.onError(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "vollerError:" + error.getMessage());
            }
        });
    }

    public interface VipZoneCallback {
        void onError(String errorText);

        void onSuccess(LibFragMainOne.DataBean data);
    }

    public void setCallback(VipZoneCallback callback) {
        this.callback = callback;
    }

}
