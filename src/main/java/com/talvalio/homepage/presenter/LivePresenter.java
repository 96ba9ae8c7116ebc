/*
 * Issues two independent requests, each reporting to its own callback. One loads the live list,
 * sent with the user's stored location; the other loads slider and preview data. Their success
 * results have the same types that FragMainLiveAdapter's setItems and setSliderData take. Both
 * follow the same rules: code 0 means success, another code passes the server message, and a null
 * response passes the no-response text. On transport failure, NoConnectionError maps to the
 * network-error text and any other error to the server-error text.
 */
package com.talvalio.homepage.presenter;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.MainFragLiveDataModel;
import com.dorlelor.cm.models.MainFragLiveSliderImageModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.talvalio.ApiRequests;
import com.valtarex.UserInfoUtil;
import com.zalrabex.bl.log.DebugLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePresenter {
    private SliderCallback sliderCallback;
    private LiveListCallback liveListCallback;

    public void setLiveListCallback(LiveListCallback liveListCallback) {
        this.liveListCallback = liveListCallback;
    }

    public void setSliderCallback(SliderCallback sliderCallback) {
        this.sliderCallback = sliderCallback;
    }


    /**
     * 加载列表
     */
    public void loadLiveList() {
        DebugLog.verbose("LiveData", "GDLocationUtil() getLiveListData()");
        UserInfoUtil mUserInfoUtil = UserInfoUtil.Companion.getInstanceLazy();
        // The stored coordinate strings are parsed to doubles and written back with
        // String.valueOf, so the sent text is the double's form, e.g. "120" becomes "120.0".
        double lng = AppUtils.parseDoubleSafe(mUserInfoUtil.getUserLocationLongitude());
        double lat = AppUtils.parseDoubleSafe(mUserInfoUtil.getUserLocationLatitude());
        Map<String, String> req = new HashMap<>();
        // The list request uses the PHP token from UserInfoUtil, while loadSliderImages uses the
        // UserSession token.
        req.put("token", mUserInfoUtil.getUserPhpToken());
        req.put("mechanism_id", ProjectConfig.getInstance().getProjectId());
        req.put("dd_user_id", mUserInfoUtil.getUserId());

        req.put("longitude", String.valueOf(lng));
        req.put("latitude", String.valueOf(lat));
        ApiRequests.getHomeLiveList(req, new Response.Listener<MainFragLiveDataModel>() {
            @Override
            public void onResponse(MainFragLiveDataModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (liveListCallback != null) {
                            liveListCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (liveListCallback != null) {
                            liveListCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (liveListCallback != null) {
                        liveListCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError);
                // Separates a missing connection from every other failure so the user sees a
                // network message instead of a server one.
                if (volleyError instanceof NoConnectionError) {
                    if (liveListCallback != null) {
                        liveListCallback.onError(AppConfig.networkErrorText);
                    }
                } else {
                    if (liveListCallback != null) {
                        liveListCallback.onError(AppConfig.serverErrorText);
                    }
                }
            }
        });

    }


    /**
     * 直播列表的轮播图片
     */
    public void loadSliderImages() {
        Map<String, String> req = new HashMap<>();
        // Unlike loadLiveList, this request sends no location.
        req.put("token", UserSession.getInstance().getToken());
        req.put("mechanism_id", ProjectConfig.getInstance().getProjectId());
        req.put("dd_user_id", UserInfoUtil.Companion.getInstanceLazy().getUserId());
        ApiRequests.getLiveSliderImages(req, new Response.Listener<MainFragLiveSliderImageModel>() {
            @Override
            public void onResponse(MainFragLiveSliderImageModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (sliderCallback != null) {
                            sliderCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (sliderCallback != null) {
                            sliderCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (sliderCallback != null) {
                        sliderCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "volleyError:" + volleyError);
                if (volleyError instanceof NoConnectionError) {
                    if (sliderCallback != null) {
                        sliderCallback.onError(AppConfig.networkErrorText);
                    }
                } else {
                    if (sliderCallback != null) {
                        sliderCallback.onError(AppConfig.serverErrorText);
                    }
                }
            }
        });
    }

    /**
     * Receives the data list unchanged from the response; it may be whatever getData returns,
     * including null.
     */
    public interface LiveListCallback {
        void onSuccess(List<MainFragLiveDataModel.DataBean> list);

        void onError(String errorMessage);
    }

    public interface SliderCallback {
        void onSuccess(MainFragLiveSliderImageModel.DataBean dataBean);

        void onError(String errorMessage);
    }

}
