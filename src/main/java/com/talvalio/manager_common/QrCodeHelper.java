/*
 * Fetches the URL of a QR code for joining a class or a campus and reports it through one
 * QrCodeCallback. requestQrCode maps a kind string to an API name and an id parameter, and sends
 * them with the session token through ApiRequests.getQRCode. The parsed response or a Volley error
 * is routed to onSuccess or onError. The two requestJoin methods only cancel pending requests
 * under their API names and send nothing.
 */
package com.talvalio.manager_common;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.cm.models.LibGetQRCode;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.utils.util_request.RequestManager2;
import com.talvalio.ApiRequests;
import com.talvalio.R;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class QrCodeHelper {

    private QrCodeCallback callback;

    /**
     * Only cancels queued requests tagged with this API name through RequestManager2; no new
     * request is sent.
     */
    public void requestJoinSchoolQrCode() {
        String apiName = "app_get_join_school_qrcode";
        RequestManager2.getInstance().cancelRequests(apiName);
    }

    public void requestJoinClassQrCode() {
        String apiName = "app_get_join_class_qrcode";
        RequestManager2.getInstance().cancelRequests(apiName);
    }

    /**
     * isClassOrSchool must be "join_class" or "join_campus". For example, ("join_class", "42")
     * sends class_id=42 to app_get_join_class_qrcode. Any other value leaves apiName null and only
     * shows the unknown-interface toast, and a null value throws from equals.
     */
    public void requestQrCode(String isClassOrSchool, String id) {
        String apiName = null;
        Map<String, String> map = new HashMap<>();
        map.put("token", UserSession.getInstance().getToken());
        if (isClassOrSchool.equals("join_class")) {
            map.put("class_id", id);
            apiName = "app_get_join_class_qrcode";
        } else if (isClassOrSchool.equals("join_campus")) {
            map.put("school_id", id);
            apiName = "app_get_join_school_qrcode";
        }
        if (!TextUtils.isEmpty(apiName)) {
            ApiRequests.getQRCode(apiName, map, new Response.Listener<LibGetQRCode>() {
                @Override
                public void onResponse(LibGetQRCode libGetQRCode) {
                    if (null != libGetQRCode) {
                        // Code 0 means success. Any other code passes the server's message to
                        // onError.
                        if (libGetQRCode.getCode() == 0) {
                            LibGetQRCode.DataBean dataBean = libGetQRCode.getData();
                            if (null != dataBean) {
                                // Only the url field of the data reaches the caller. A success
                                // response without data is reported as emptyDataText.
                                if (null != callback) callback.onSuccess(dataBean.getUrl());
                            } else {
                                if (null != callback) callback.onError(AppConfig.emptyDataText);
                            }
                        } else {
                            if (null != callback) callback.onError(libGetQRCode.getMessage());
                        }
                    } else {
                        if (null != callback) callback.onError(AppConfig.noResponseText);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Every Volley failure maps to the same serverErrorText; the Volley message
                    // goes only to the log.
                    if (null != callback) callback.onError(AppConfig.serverErrorText);
                    LogUtils.e("tag", "volleyError:" + volleyError.getMessage());
                }
            });
        } else {
            ToastUtils.showBlackToast(AppConfig.context.getResources().getString(R.string.basetxt_unknownterface5339));
        }
    }

    /**
     * Must be set before the response arrives, because a null callback drops the result silently.
     */
    public void setCallback(QrCodeCallback callback) {
        this.callback = callback;
    }

    public interface QrCodeCallback {
        void onError(String errInfo);

        void onSuccess(String url);
    }
}
