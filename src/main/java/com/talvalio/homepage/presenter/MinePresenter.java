/*
 * Loads two unrelated results, advertisement data and the student's live information, each
 * reported to its own callback. Success is judged by getRet() == 0 rather than by a code field.
 * The ad response is routed through dispatchAdResult. Ad transport failures map NoConnectionError
 * to the network text and all others to the server text, while live failures use
 * ApiRequests.errorMessage.
 */
package com.talvalio.homepage.presenter;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.MainMineAdModel;
import com.dorlelor.cm.models.MineStuLiveModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinePresenter {
    private AdCallback adCallback;
    private LiveCallback liveCallback;

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    public void setLiveCallback(LiveCallback liveCallback) {
        this.liveCallback = liveCallback;
    }

    public void loadMineAd() {
        Map<String, String> req = new HashMap<>();
        // The ad request sends only the session token.
        req.put("token", UserSession.getInstance().getToken());

        ApiRequests.getLiveAdvertisement(req, new Response.Listener<MainMineAdModel>() {
            @Override
            public void onResponse(MainMineAdModel response) {
                // Kept in a separate method so that all three response outcomes are handled in one
                // place.
                dispatchAdResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError);
                if (volleyError instanceof NoConnectionError) {
                    if (adCallback != null) {
                        adCallback.onError(AppConfig.networkErrorText);
                    }
                } else {
                    if (adCallback != null) {
                        adCallback.onError(AppConfig.serverErrorText);
                    }
                }
            }
        });
    }

    public void loadMineLive() {
        Map<String, String> req = new HashMap<>();
        req.put("token", UserSession.getInstance().getToken());
        // The token and user id both come from UserSession.
        req.put("user_id", UserSession.getInstance().getUserId());

        ApiRequests.getLiveInformation(req, new Response.Listener<MineStuLiveModel>() {
            @Override
            public void onResponse(MineStuLiveModel response) {

                if (response != null) {
                    // Ret 0 passes the data list on as is; any other value passes the response
                    // message.
                    if (response.getRet() == 0) {
                        List<MineStuLiveModel.DataBean> dataBeans = response.getData();
                        if (liveCallback != null) {
                            liveCallback.onSuccess(dataBeans);
                        }
                    } else {
                        if (liveCallback != null) {
                            liveCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (liveCallback != null) {
                        liveCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError);

                if (liveCallback != null) {
                    // Unlike the ad request, the message comes from the Volley error itself rather
                    // than a fixed network or server text.
                    liveCallback.onError(ApiRequests.errorMessage(volleyError));
                }
            }
        });
    }

    /**
     * 分发广告请求结果
     */
    private void dispatchAdResult(MainMineAdModel response) {
        // A null response means nothing usable arrived and reports the no-response text. Otherwise
        // the ret value picks success or the server message, and every branch checks that a
        // callback is set.
        if (response != null) {
            if (response.getRet() == 0) {
                if (adCallback != null) {
                    adCallback.onSuccess(response.getData());
                }
            } else {
                if (adCallback != null) {
                    adCallback.onError(response.getMessage());
                }
            }
        } else {
            if (adCallback != null) {
                adCallback.onError(AppConfig.noResponseText);
            }
        }

    }


    public interface AdCallback {
        void onSuccess(MainMineAdModel.DataBean dataBean);

        void onError(String errorMessage);
    }

    public interface LiveCallback {
        void onSuccess(List<MineStuLiveModel.DataBean> dataBeans);

        void onError(String message);
    }
}
