/*
 * Loads home page data using two user tokens, the user id and the project id. It reports through
 * one HomeCallback: onSuccess with the payload when the response code is 0, and the server message
 * otherwise. A null response reports the no-response text. Every transport failure reports the
 * same server-error text, whatever kind of failure occurred.
 */
package com.talvalio.homepage.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.config.AppConfig;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talvalio.ApiRequests;
import com.valtarex.UserInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class HomePresenter {
    private HomeCallback listener;

    public void setListener(HomeCallback listener) {
        this.listener = listener;
    }

    /**
     * 取消首页请求
     */
    public void requestHome() {
        // Starts no request; loadHomeData is the loader.
        RequestManager2.getInstance().cancelRequests("get_home");
    }

    public void loadHomeData() {
        UserInfoUtil infoUtil = UserInfoUtil.Companion.getInstanceLazy();
        Map<String, String> req = new HashMap<>();

        // Both tokens and the user id come from UserInfoUtil. These key names, such as "DdUserId",
        // differ from the "dd_user_id" used by LivePresenter.
        req.put("token", infoUtil.getUserPhpToken());
        req.put("mechanism_id", ProjectConfig.getInstance().getProjectId());
        req.put("DdUserId", infoUtil.getUserId());
        req.put("DdToken", infoUtil.getUserJpToken());

        ApiRequests.getHome(req, new Response.Listener<LibFragMainOne>() {
            @Override
            public void onResponse(LibFragMainOne response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (listener != null) {
                            listener.onSuccess(response.getData());
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    // No distinction is made between no connection and other failures here.
                    listener.onError(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "vollerError:" + volleyError.getMessage());
            }
        });

    }

    public interface HomeCallback {
        void onSuccess(LibFragMainOne.DataBean data);

        void onError(String message);
    }
}
