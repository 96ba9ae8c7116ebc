/*
 * Handles three VIP flows: loading the VIP goods list, loading the user's VipSurplusModel data and
 * placing a VIP recharge for a goods id. Each operation sends one token-bearing request through
 * ApiRequests and reports to its own callback field. A code of 0 delivers the data bean, a
 * non-zero code forwards the server message, a null reply gives noResponseText and a Volley
 * failure gives serverErrorText. release cancels pending requests under one tag through
 * RequestManager2. No in-flight guard exists, so every call sends a new request.
 */
package com.talvalio.live.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.LibRecharge;
import com.dorlelor.cm.models.LibVIPGoods;
import com.dorlelor.cm.models.VipSurplusModel;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class VipPresenter {
    /**
     * Each callback is read when its reply arrives; setting one after sending still receives that
     * reply, and null drops it.
     */
    private VipGoodsCallback vipGoodsCallback;
    private SurplusCallback surplusCallback;
    private RechargeCallback rechargeCallback;

    /**
     * Sends only the token; the callback receives one LibVIPGoods.DataBean on success.
     */
    public void loadVipGoods(){
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        ApiRequests.getVipGoodsList(params, new Response.Listener<LibVIPGoods>() {
            @Override
            public void onResponse(LibVIPGoods response) {
                if (response != null) {
                    // Success is judged by getCode() being 0; any other value forwards
                    // getMessage() as the error.
                    if (response.getCode() == 0) {
                        if (vipGoodsCallback != null) {
                            vipGoodsCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (vipGoodsCallback != null) {
                            vipGoodsCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (vipGoodsCallback != null) {
                        vipGoodsCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The UI gets the generic server text; the Volley detail goes only to the log.
                if (vipGoodsCallback != null) {
                    vipGoodsCallback.onError(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * Sends only the token; the reply is routed to surplusCallback with the same code, null and
     * Volley rules as the goods list.
     */
    public void loadVipSurplus(){
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        ApiRequests.getUserVipSurplus(params, new Response.Listener<VipSurplusModel>() {
            @Override
            public void onResponse(VipSurplusModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (surplusCallback != null) {
                            surplusCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (surplusCallback != null) {
                            surplusCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (surplusCallback != null) {
                        surplusCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (surplusCallback != null) {
                    surplusCallback.onError(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "volleyError：" + volleyError.getMessage());
            }
        });
    }

    /**
     * Cancels only requests under the goods-list tag; surplus and recharge requests already sent
     * keep running and still reach their callbacks.
     */
    public void release() {
        RequestManager2.getInstance().cancelRequests("app_get_vip_goods_list");
    }

    public void setVipGoodsCallback(VipGoodsCallback vipGoodsCallback) {
        this.vipGoodsCallback = vipGoodsCallback;
    }

    public void setSurplusCallback(SurplusCallback surplusCallback) {
        this.surplusCallback = surplusCallback;
    }

    public void setRechargeCallback(RechargeCallback rechargeCallback) {
        this.rechargeCallback = rechargeCallback;
    }

    /**
     * 购买vip
     *
     */
    public void rechargeVip(String goods_id) {
        // goods_id is stored as given, null included, alongside the session token.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("goods_id", goods_id);
        ApiRequests.rechargeVip(params, new Response.Listener<LibRecharge>() {
            @Override
            public void onResponse(LibRecharge response) {
                if (response != null) {
                    // Unlike CoinPresenter.rechargeCoin, which tests getRet(), a VIP recharge
                    // succeeds when getCode() is 0.
                    if (response.getCode() == 0) {
                        if (rechargeCallback != null) {
                            rechargeCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (rechargeCallback != null) {
                            rechargeCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (rechargeCallback != null) {
                        rechargeCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (rechargeCallback != null) {
                    rechargeCallback.onError(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "volleyError：" + volleyError.getMessage());
            }
        });
    }

    /**
     * One method fires per reply when the callback is set; onError gets either the server message
     * or an AppConfig text.
     */
    public interface VipGoodsCallback{
        void onSuccess(LibVIPGoods.DataBean dataEntity);
        void onError(String errorMessage);
    }

    public interface SurplusCallback{
        void onSuccess(VipSurplusModel.DataBean dateEntity);
        void onError(String errorMessage);
    }

    public interface RechargeCallback{
        void onSuccess(LibRecharge.DataBean dateEntity);
        void onError(String errorMessage);
    }
}
