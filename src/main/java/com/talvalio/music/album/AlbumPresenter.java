/*
 * Sends two kinds of album request, fetching an album's details and buying an album, and reports
 * each outcome to a single listener. Both methods build a parameter map with the album id and the
 * session token, then treat the response the same way: code 0 is success, any other code passes on
 * the server's message, a null response uses the no-response text and a network error uses the
 * server-error text. Failures in loading details go to onDetailError, while purchase failures go
 * to onError. No request state is kept between calls.
 */
package com.talvalio.music.album;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.cm.models.MusicAlbumInfoModel;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.dorlelor.config.AppConfig;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class AlbumPresenter {

    public interface AlbumListener {
        void onDetailLoaded(MusicAlbumInfoModel.DataBean data);
        void onDetailError(String message);
        void onBuySuccess();     // 购买成功
        void onError(String message);
    }

    /**
     * Null until setListener is called; an outcome that arrives with no listener set is still
     * logged on the failure paths but is otherwise dropped.
     */
    private AlbumListener listener;

    public void setListener(AlbumListener listener) {
        this.listener = listener;
    }

    // 加载专辑详情
    public void loadAlbumDetail(String albumId) {
        Map<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        params.put("token", UserSession.getInstance().getToken());
        ApiRequests.getMusicAlbumInfo(params, new Response.Listener<MusicAlbumInfoModel>() {
            @Override
            public void onResponse(MusicAlbumInfoModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (listener != null) listener.onDetailLoaded(response.getData());
                    } else {
                        LogUtils.e("tag", "获取专辑详情失败：" + response.getMessage());
                        if (listener != null) listener.onDetailError(response.getMessage());
                    }
                } else {
                    LogUtils.e("tag", "获取专辑详情失败！");
                    if (listener != null) listener.onDetailError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error's message is only logged; the listener gets the generic server-error
                // text, not that message.
                LogUtils.e("tag", "获取专辑详情错误：" + volleyError.getMessage());
                if (listener != null) listener.onDetailError(AppConfig.serverErrorText);
            }
        });
    }

    // 购买专辑
    public void buyAlbum(String albumId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("album_id", albumId);
        ApiRequests.buyAlbum(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        // onBuySuccess passes on no data from the response.
                        if (listener != null) listener.onBuySuccess();
                    } else {
                        LogUtils.e("tag", "购买专辑失败：" + response.getMessage());
                        if (listener != null) listener.onError(response.getMessage());
                    }
                } else {
                    LogUtils.e("tag", "购买专辑失败！");
                    if (listener != null) listener.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "购买专辑错误：" + volleyError.getMessage());
                if (listener != null) listener.onError(AppConfig.serverErrorText);
            }
        });
    }
}
