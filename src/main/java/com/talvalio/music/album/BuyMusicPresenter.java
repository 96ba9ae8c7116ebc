/*
 * Checks whether a single track in an album may be bought, and buys it, reporting results through
 * one listener. checkMusicPurchase and buyMusic both send the album id, the track id and the
 * session token. The check ends in one of three listener calls depending on the response code,
 * while the purchase reports only success or failure. The class keeps no request state, so it does
 * not make callers check before they buy.
 */
package com.talvalio.music.album;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.cm.models.BuyMusicModel;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.dorlelor.config.AppConfig;
import com.talvalio.ApiRequests;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BuyMusicPresenter {
    public interface BuyMusicListener {
        void onPurchaseChecked(BuyMusicModel model);  // code == 0
        void onCheckFailed(String message);
        void onPurchaseAllowed();                     // code == 1
        void onBuySuccess();                          // 购买成功
        void onBuyFailed(String message);
    }

    private BuyMusicListener listener;
    private Gson gson = new Gson();

    public void setListener(BuyMusicListener listener) {
        this.listener = listener;
    }

    // 检查乐曲购买状态
    public void checkMusicPurchase(String albumId, String musicId) {
        Map<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        params.put("music_id", musicId);
        params.put("token", UserSession.getInstance().getToken());
        ApiRequests.isBuyAlbum(params, new Response.Listener<BuyMusicModel>() {
            @Override
            public void onResponse(BuyMusicModel response) {
                // The whole BuyMusicModel is passed on only for code 0, and code 1 produces a call
                // with no data. Any other code, a null response or a network error all end in
                // onCheckFailed, carrying the server's message, the no-response text or the
                // server-error text respectively.
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (listener != null) listener.onPurchaseChecked(response);
                    } else if (response.getCode() == 1) {
                        if (listener != null) listener.onPurchaseAllowed();
                    } else {
                        if (listener != null) listener.onCheckFailed(response.getMessage());
                    }
                } else {
                    if (listener != null) listener.onCheckFailed(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // This is the only branch of checkMusicPurchase that logs, and it logs only the
                // error's message.
                if (listener != null) listener.onCheckFailed(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    // 购买乐曲
    public void buyMusic(String albumId, String musicId) {
        Map<String, String> params = new HashMap<>();
        params.put("album_id", albumId);
        params.put("music_id", musicId);
        params.put("token", UserSession.getInstance().getToken());
        ApiRequests.buyAlbumMusic(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                if (response != null) {
                    // Only code 0 counts as a completed purchase; every other outcome, a null
                    // response included, reaches onBuyFailed.
                    if (response.getCode() == 0) {
                        if (listener != null) listener.onBuySuccess();
                    } else {
                        LogUtils.e("tag", "购买乐曲失败:" + response.getMessage());
                        if (listener != null) listener.onBuyFailed(response.getMessage());
                    }
                } else {
                    LogUtils.e("tag", "购买乐曲失败！");
                    if (listener != null) listener.onBuyFailed(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtils.e("tag", "购买乐曲错误:" + volleyError.getMessage());
                if (listener != null) listener.onBuyFailed(AppConfig.serverErrorText);
            }
        });
    }
}
