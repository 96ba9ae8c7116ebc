/*
 * Runs three independent coin flows: loading the purchasable coin goods, loading the user's coin
 * data and placing a coin recharge for a goods id. Each method sends one token-bearing request
 * through ApiRequests and reports to its own callback field, so the flows share no state besides
 * the session token. A status of 0 delivers the data bean, a non-zero status forwards the server
 * message, a null reply gives AppConfig.noResponseText, and any Volley failure gives
 * AppConfig.serverErrorText. The cancel methods abort pending requests by tag through
 * RequestManager2. No in-flight flag exists, so repeated calls send repeated requests.
 */
package com.talvalio.live.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.LibCoinGoods;
import com.dorlelor.cm.models.LibRecharge;
import com.dorlelor.cm.models.LibUserCoin;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class CoinPresenter {
    /**
     * Each callback is read only when its reply arrives; a null callback drops that result, and
     * the cancel methods leave these fields untouched.
     */
    private GoodsCallback goodsCallback;
    private UserCoinCallback userCoinCallback;
    private RechargeCallback rechargeCallback;

    public void cancelCoinGoodsRequest() {
        // Cancels by this exact tag string; requests not sent under it are unaffected.
        RequestManager2.getInstance().cancelRequests("app_get_coin_goods");
    }

    public void cancelUserCoinRequest() {
        RequestManager2.getInstance().cancelRequests("app_get_user_coin");
    }

    public void cancelRechargeRequest() {
        RequestManager2.getInstance().cancelRequests("app_coin_recharge");
    }

    /**
     * Sends only the token; on success the callback receives a single DataBean, not a list.
     */
    public void loadCoinGoods() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        ApiRequests.getCoinGoods(params, new Response.Listener<LibCoinGoods>() {
            @Override
            public void onResponse(LibCoinGoods response) {
                if (response != null) {
                    // This model is judged by getCode(), while loadUserCoin and rechargeCoin test
                    // getRet(); each model's own status field decides success.
                    if (response.getCode() == 0) {
                        if (goodsCallback != null) {
                            goodsCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (goodsCallback != null) {
                            goodsCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (goodsCallback != null) {
                        goodsCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The Volley error detail is only logged, after the callback; the UI text is
                // always the generic server text.
                if (goodsCallback != null) {
                    goodsCallback.onError(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public void loadUserCoin() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        ApiRequests.getUserCoin(params, new Response.Listener<LibUserCoin>() {
            @Override
            public void onResponse(LibUserCoin response) {
                if (response != null) {
                    // Success here depends on getRet() being 0; getCode() is not consulted for
                    // this model.
                    if (response.getRet() == 0) {
                        if (userCoinCallback != null) {
                            userCoinCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (userCoinCallback != null) {
                            userCoinCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (userCoinCallback != null) {
                        userCoinCallback.onError(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (userCoinCallback != null) {
                    userCoinCallback.onError(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "volleyError：" + volleyError.getMessage());
            }
        });
    }

    /**
     * One method fires per reply, provided the callback is set; onError receives either the
     * server's message or an AppConfig text.
     */
    public interface GoodsCallback {
        void onSuccess(LibCoinGoods.DataBean dataEntity);

        void onError(String errorMessage);
    }

    public interface UserCoinCallback {
        void onSuccess(LibUserCoin.DataBean dataEntity);

        void onError(String errorMessage);
    }

    public void setGoodsCallback(GoodsCallback goodsCallback) {
        this.goodsCallback = goodsCallback;
    }

    public void setUserCoinCallback(UserCoinCallback userCoinCallback) {
        this.userCoinCallback = userCoinCallback;
    }

    public void setRechargeCallback(RechargeCallback rechargeCallback) {
        this.rechargeCallback = rechargeCallback;
    }

    /**
     * 购买多米币
     *
     */
    public void rechargeCoin(String goods_id) {
        // goods_id goes into the map exactly as given, including null, since HashMap accepts null
        // values.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("goods_id", goods_id);
        ApiRequests.rechargeCoin(params, new Response.Listener<LibRecharge>() {
            @Override
            public void onResponse(LibRecharge response) {
                if (response != null) {
                    // Like loadUserCoin, a recharge reply counts as successful only when getRet()
                    // is 0.
                    if (response.getRet() == 0) {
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

    public interface RechargeCallback {
        /**
         * Receives the recharge reply's DataBean; its contents are defined by LibRecharge.
         */
        void onSuccess(LibRecharge.DataBean dateEntity);

        void onError(String errorMessage);
    }
}
