/*
 * Fetches one random amount for the match feature from the server and hands it to a single
 * listener. requestRandom sends the current session token through
 * ApiRequests.getMatchRandomAmount. The two Volley listeners turn each outcome into either
 * onSuccess with the number or onError with a message. The loading flag is shared by the request
 * and both listeners, so only one request is in flight at a time.
 */
package com.talvalio.match.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.LibGetRandomNum;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求随机数，并通过回调返回结果
 */
public class RandomNumFetcher {

    /**
     * True from the moment a request is sent until either listener runs. Calls to requestRandom in
     * between return without sending anything.
     */
    private boolean loading;
    /**
     * Read when the response arrives, not when the request starts, so a callback set after
     * requestRandom still receives the result. While it is null, results are dropped.
     */
    private Callback callback;

    public void requestRandom(){
        //这里防止连续高频调用
        if(loading){
            return;
        }
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        ApiRequests.getMatchRandomAmount(params, new Response.Listener<LibGetRandomNum>() {
            @Override
            public void onResponse(LibGetRandomNum response) {
                // Cleared before any callback runs, so a callback can start a new request right
                // away.
                loading = false;
                if (response != null) {
                    // Only code 0 counts as success, and any other code reports the server's own
                    // message. Example: code 0 with data holding random 7 calls onSuccess(7),
                    // while code 0 with null data reports the empty-data text.
                    if(response.getCode() == 0){
                        LibGetRandomNum.DataBean data = response.getData();
                        if(data != null){
                            if(callback != null){
                                callback.onSuccess(data.getRandom());
                            }
                        }else{
                            if(callback != null){
                                callback.onError(AppConfig.emptyDataText);
                            }
                        }
                    } else {
                        if(callback != null){
                            callback.onError(response.getMessage());
                        }
                    }
                } else {
                    if(callback != null){
                        callback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport failure reports the generic server error text to the callback. The
                // Volley message only goes to the log.
                loading = false;
                if(callback != null){
                    callback.onError(AppConfig.serverErrorText);
                }
                LogUtils.e("tag","volleyError:" + error.getMessage());
            }
        });
    }

    /**
     * 设置回调
     * @param callback
     */
    public void setCallback(Callback callback){
        this.callback = callback;
    }

    public interface Callback{
        void onSuccess(int random);

        void onError(String msg);
    }
}
