/*
 * Looks up the status of a coin or VIP order by order number and reports it to the listener of the
 * matching kind; it also owns one ProgressDialog that callers open with showProgress. Both queries
 * send the session token and order number and map the reply the same way. Code 0 gives the order
 * data, a nonzero code gives the server message, a null reply gives AppConfig.noResponseText, and
 * a network error gives AppConfig.serverErrorText. The loader closes the dialog itself only on
 * success with null data; on every other path it stays open until dismissProgress is called.
 */
package com.talvalio.live.data;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.LibOrderStatus;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：订单状态<br>
 */
public class OrderStatusLoader {
    public interface CoinOrderListener {
        /**
         * 金币订单状态获取成功
         *
         * @param data 订单明细
         */
        void onCoinOrderLoaded(LibOrderStatus.DataBean data);

        /**
         * 金币订单状态获取失败
         *
         * @param failMsg 失败回调的提示信息
         */
        void onCoinOrderFailed(String failMsg);
    }

    public interface VipOrderListener {
        /**
         * VIP订单状态获取成功
         *
         * @param data 订单明细
         */
        void onVipOrderLoaded(LibOrderStatus.DataBean data);

        /**
         * VIP订单状态获取失败
         *
         * @param failMsg 失败回调的提示信息
         */
        void onVipOrderFailed(String failMsg);
    }

    private CoinOrderListener coinListener;//金币监听器
    private VipOrderListener vipListener;//VIP监听器
    /**
     * Holds only the latest dialog from showProgress; dismissProgress does not clear the field.
     */
    private ProgressDialog progressDialog;//进度条

    /**
     * 创建并显示进度条
     *
     * @param mContext     上下文对象
     * @param message      提示内容。
     * @param isCancelable 是否可以取消
     */
    public void showProgress(Context mContext, String message, boolean isCancelable) {
        // Each call replaces the stored dialog, so the one shown before is closed first.
        dismissProgress();
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(message);
        // Indeterminate mode shows a spinner with no progress value; isCancelable decides whether
        // the back key can close it.
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(isCancelable);
        progressDialog.show();
    }

    /**
     * 关闭进度条
     */
    public void dismissProgress() {
        // Does nothing before showProgress has created a dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The field is read when the reply arrives, so a listener set after queryCoinOrderStatus but
     * before the reply still receives it; with no listener set, the result is dropped.
     */
    public void setCoinListener(CoinOrderListener listener) {
        this.coinListener = listener;
    }

    /**
     * Same timing rule as setCoinListener.
     */
    public void setVipListener(VipOrderListener listener) {
        this.vipListener = listener;
    }

    /**
     * 获取金币订单状态
     *
     * @param orderNo 订单号
     */
    public void queryCoinOrderStatus(String orderNo) {
        Map<String, String> map = new HashMap<>();
        // The token is taken from UserSession at call time, not when the loader is created.
        map.put("token", UserSession.getInstance().getToken());
        map.put("order_no", orderNo);
        ApiRequests.getCoinOrderStatus(map, new Response.Listener<LibOrderStatus>() {
            @Override
            public void onResponse(LibOrderStatus response) {
                if (response != null) {
                    // Code 0 counts as success whatever the data holds; a nonzero code passes the
                    // server's message to onCoinOrderFailed.
                    if (response.getCode() == 0) {
                        // The listeners act on no null data, so the shown dialog is closed here.
                        if (response.getData() == null) {
                            dismissProgress();
                        }
                        if (coinListener != null) {
                            coinListener.onCoinOrderLoaded(response.getData());
                        }
                    } else {
                        if (coinListener != null) {
                            coinListener.onCoinOrderFailed(response.getMessage());
                        }
                    }

                } else {
                    if (coinListener != null) {
                        coinListener.onCoinOrderFailed(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error maps to the same server error text; the error's own message
                // is only logged.
                if (coinListener != null) {
                    coinListener.onCoinOrderFailed(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "获取金币订单状态错误：" + error.getMessage());
            }
        });
    }

    /**
     * 获取VIP订单状态
     *
     * @param orderNo 订单号
     */
    public void queryVipOrderStatus(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        map.put("order_no", orderNo);
        ApiRequests.getVipOrderStatus(map, new Response.Listener<LibOrderStatus>() {
            @Override
            public void onResponse(LibOrderStatus response) {
                if (response != null) {
                    // Same mapping as the coin query, delivered to vipListener instead.
                    if (response.getCode() == 0) {
                        if (response.getData() == null) {
                            dismissProgress();
                        }
                        if (vipListener != null) {
                            vipListener.onVipOrderLoaded(response.getData());
                        }
                    } else {
                        if (vipListener != null) {
                            vipListener.onVipOrderFailed(response.getMessage());
                        }
                    }

                } else {
                    if (vipListener != null) {
                        vipListener.onVipOrderFailed(AppConfig.noResponseText);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (vipListener != null) {
                    vipListener.onVipOrderFailed(AppConfig.serverErrorText);
                }
                LogUtils.e("tag", "获取VIP订单状态错误：" + error.getMessage());
            }
        });
    }
}
