/*
 * Creates WeChat payment orders on the server through three endpoints (coin, VIP and match orders)
 * and hands the returned payment data to one PayCallback. It also holds an optional progress
 * dialog that the caller drives. Each pay method builds its own parameter map and calls a
 * different ApiRequests endpoint. Every response is mapped the same way: code 0 with data goes to
 * onSuccess, anything else to onError with the server message or a fixed AppConfig text.
 * createProgressDialog must run before showProgressDialog, while dismissProgressDialog works
 * either way.
 */
package com.talvalio.manager_common;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.talvalio.ApiRequests;
import com.talvalio.R;
import com.valtarex.model.LibWXPay;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付
 */

public class WechatPayManager {

    /**
     * Null until createProgressDialog runs. showProgressDialog needs it set, and
     * dismissProgressDialog checks for it.
     */
    private ProgressDialog progressDialog;
    private PayCallback payCallback;

    public void dismissProgressDialog() {
        if (null != progressDialog)
            progressDialog.dismiss();
    }

    /**
     * Sends the session user id as open_id, together with the order number and the token, to the
     * coin order endpoint.
     */
    public void payByOrderNo(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("open_id", UserSession.getInstance().getUserId());
        map.put("order_no", orderNo);
        map.put("token", UserSession.getInstance().getToken());
        ApiRequests.createCoinWxOrder(map, new Response.Listener<LibWXPay>() {
            @Override
            public void onResponse(LibWXPay libWXPay) {
                if (null != libWXPay) {
                    // Code 0 means success, and the whole payment data object, not a single field,
                    // goes to onSuccess.
                    if (libWXPay.getCode() == 0) {
                        LibWXPay.DataBean payBean = libWXPay.getData();
                        if (null != payBean) {
                            if (null != payCallback) payCallback.onSuccess(payBean);
                        } else {
                            if (null != payCallback) payCallback.onError(AppConfig.emptyDataText);
                        }

                    } else {
                        if (null != payCallback) payCallback.onError(libWXPay.getMessage());
                    }
                } else {
                    if (null != payCallback) payCallback.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley failure maps to the same serverErrorText; the error itself goes only
                // to the log.
                if (null != payCallback) payCallback.onError(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + volleyError);
            }
        });
    }

    /**
     * Same parameters as payByOrderNo, sent to the VIP order endpoint instead. Both methods share
     * payCallback, so results from overlapping calls cannot be told apart in the callback.
     */
    public void payByOrderNoSecond(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("open_id", UserSession.getInstance().getUserId());
        map.put("order_no", orderNo);
        map.put("token", UserSession.getInstance().getToken());
        ApiRequests.createVipWxOrder(map, new Response.Listener<LibWXPay>() {
            @Override
            public void onResponse(LibWXPay libWXPay) {
                if (null != libWXPay) {
                    if (libWXPay.getCode() == 0) {
                        LibWXPay.DataBean payBean = libWXPay.getData();
                        if (null != payBean) {
                            if (null != payCallback) payCallback.onSuccess(payBean);
                        } else {
                            if (null != payCallback) payCallback.onError(AppConfig.emptyDataText);
                        }

                    } else {
                        if (null != payCallback) payCallback.onError(libWXPay.getMessage());
                    }
                } else {
                    if (null != payCallback) payCallback.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null != payCallback) payCallback.onError(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + volleyError);
            }
        });
    }

    /**
     * Sends the user id as open_id with the match order id, price and match id, and sends no
     * token. price is passed through as the string it was given.
     */
    public void payMatchOrder(String matchDdId, String price, String matchId) {
        Map<String, String> map = new HashMap<>();
        map.put("open_id", UserSession.getInstance().getUserId());
        map.put("match_dd_id", matchDdId);
        map.put("price", price);
        map.put("match_id", matchId);
        ApiRequests.createMatchOrder(map, new Response.Listener<LibWXPay>() {
            @Override
            public void onResponse(LibWXPay libWXPay) {
                if (null != libWXPay) {
                    if (libWXPay.getCode() == 0) {
                        LibWXPay.DataBean payBean = libWXPay.getData();
                        if (null != payBean) {
                            if (null != payCallback) payCallback.onSuccess(payBean);
                        } else {
                            if (null != payCallback) payCallback.onError(AppConfig.emptyDataText);
                        }

                    } else {
                        if (null != payCallback) payCallback.onError(libWXPay.getMessage());
                    }
                } else {
                    if (null != payCallback) payCallback.onError(AppConfig.noResponseText);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null != payCallback) payCallback.onError(AppConfig.serverErrorText);
                LogUtils.e("tag", "volleyError:" + volleyError);
            }
        });
    }

    /**
     * The dialog is indeterminate and cancelable, so the user can close it with back. Each call
     * replaces the dialog this manager holds.
     */
    public void createProgressDialog(Activity activity) {
        this.progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.basetxt_please_nt_jump3230));
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
    }

    /**
     * One callback serves all three pay methods; if none is set, results are dropped.
     */
    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    public void showProgressDialog() {
        progressDialog.show();
    }

    public interface PayCallback {
        void onError(String errorInfo);

        void onSuccess(LibWXPay.DataBean result);
    }
}
