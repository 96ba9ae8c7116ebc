/*
 * Requests the WeChat app configuration from the server and passes the returned data object to the
 * registered callback. loadWechatInfo sends an empty parameter map through ApiRequests.getWxAppId.
 * Code 0 with data gives onSuccess. A null response, missing data, a non-zero code or a Volley
 * error each give onError with its own message.
 */
package com.talvalio.manager_common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.LibWXData;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class WechatInfoRequester {

    private WechatInfoCallback callback;

    public void loadWechatInfo(){
        // No parameters are sent, not even the session token.
        Map<String, String> map = new HashMap<>();
        ApiRequests.getWxAppId(map, new Response.Listener<LibWXData>() {
            @Override
            public void onResponse(LibWXData libWXData) {
                if (null != libWXData){
                    if (libWXData.getCode()==0){
                        LibWXData.DataBean dataBean = libWXData.getData();
                        if (null != dataBean){
                            if (null != callback) callback.onSuccess(dataBean);
                        } else {
                            if (null != callback) callback.onError(AppConfig.emptyDataText);
                        }
                    }else {
                        if (null != callback) callback.onError(libWXData.getMessage());
                    }
                }else {
                    if (null != callback) callback.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null != callback) callback.onError(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + volleyError);
            }
        });
    }

    /**
     * Set this before the response arrives; with no callback, the result is dropped.
     */
    public void setCallback(WechatInfoCallback callback) {
        this.callback = callback;
    }

    public interface WechatInfoCallback{
        void onError(String errorInfo);
        void onSuccess(LibWXData.DataBean result);
    }
}
