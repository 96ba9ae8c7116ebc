/*
 * Sends chat text and validates the session token through ApiRequests, turning each Volley reply
 * into calls on one of two optional listeners. sendMessage reports to the SendCallback, and
 * checkStatus reports to the StatusCallback. Both methods read the token from UserSession at call
 * time. Each maps a null body, a nonzero code, a lost connection and any other Volley error to a
 * callback result.
 */
package com.talvalio.conversation.net;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class ConversationModel {

    /**
     * Both listeners are read when the response arrives, not when the request is sent, so a
     * listener replaced mid-request receives that request's result, and an unset listener drops
     * it.
     */
    private SendCallback sendCallback;
    private StatusCallback statusCallback;

    public interface SendCallback{
        void onSuccess();
        void onError(String errorInfo);
    }

    public void setSendCallback(SendCallback sendCallback){
        this.sendCallback = sendCallback;
    }

    public void setStatusCallback(StatusCallback statusCallback){
        this.statusCallback = statusCallback;
    }

    /**
     * Posts the current user's token and id with the content. Code 0 means success; any other code
     * passes the server's own message to onError.
     */
    public void sendMessage(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("user_id", UserSession.getInstance().getUserId());
        params.put("content", content);

        ApiRequests.updateServerBackInfo(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                // A null model yields the shared no-response text rather than a server message.
                if (baseNetModel != null) {
                    if (baseNetModel.getCode() == 0) {
                        if (sendCallback != null) {
                            sendCallback.onSuccess();
                        }
                    } else {
                        if (sendCallback != null) {
                            sendCallback.onError(baseNetModel.getMessage());
                        }
                    }
                } else {
                    if (sendCallback != null) {
                        sendCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError);
                // Only NoConnectionError maps to the network text; timeouts and every other Volley
                // error get the server-error text.
                if (volleyError instanceof NoConnectionError) {
                    if (sendCallback != null) {
                        sendCallback.onError(AppConfig.networkErrorText);
                    }
                } else {
                    if (sendCallback != null) {
                        sendCallback.onError(AppConfig.serverErrorText);
                    }
                }
            }
        });
    }

    /**
     * Unlike SendCallback, a server rejection here arrives as onFailure with no message, while
     * onError is kept for empty responses and transport errors.
     */
    public interface StatusCallback {
        void onError(String errorInfo);
        void onSuccess();
        void onFailure();
    }

    /**
     * Sends only the token; code 0 calls onSuccess and any other code calls onFailure.
     */
    public void checkStatus(){
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());

        ApiRequests.getServerValidate(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel baseNetModel) {
                if (baseNetModel != null) {
                    if (baseNetModel.getCode() == 0) {
                        if (statusCallback != null) {
                            statusCallback.onSuccess();
                        }
                    } else {
                        if (statusCallback != null) {
                            statusCallback.onFailure();
                        }
                    }
                } else {
                    if (statusCallback != null) {
                        statusCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError);
                if (volleyError instanceof NoConnectionError) {
                    if (statusCallback != null) {
                        statusCallback.onError(AppConfig.networkErrorText);
                    }
                } else {
                    if (statusCallback != null) {
                        statusCallback.onError(AppConfig.serverErrorText);
                    }
                }
            }
        });
    }
}
