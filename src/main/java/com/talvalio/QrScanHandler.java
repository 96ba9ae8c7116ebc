/*
 * Interprets scan results: links open a PDF viewer or web page, JSON payloads are dispatched on
 * their "type" field, and anything else is forwarded to a ScanResultHandler built for the same
 * activity. Textbook codes are sent to the server to unlock, and the outcome goes to the optional
 * ScanCallback or, when none is set, to a toast. The host activity must pass its activity results
 * to onScanResult, and reset starts a new scan through the delegate.
 */
package com.talvalio;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.config.AppConfig;
import com.valtarex.api.ApiEndpoints;
import com.valtarex.api.NetworkManager;
import com.valtarex.api.ServiceApi;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.media.ScanResultHandler;
import com.valtarex.UserInfoUtil;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QrScanHandler {

    private AppCompatActivity activity;
    private ScanResultHandler scanDelegate;
    /**
     * May be null, in which case unlock outcomes are shown as toasts instead.
     */
    private ScanCallback callback;

    public QrScanHandler(AppCompatActivity activity) {
        this.activity = activity;
        scanDelegate = new ScanResultHandler(activity);
    }

    public void onScanResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Only request code 61680 with RESULT_OK is handled; any other pair, including a cancelled
        // scan, is ignored and never reaches the delegate.
        if (requestCode == 61680 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                String result = data.getStringExtra("SCAN_RESULT");
                LogUtils.log("return josn:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        // Checked before JSON parsing, and the prefix also matches "https".
                        if (result.startsWith("http")) {
                            openLink(result);
                            return;
                        }

                        // Text that is not a JSON object throws JSONException, which forwards the
                        // original intent to the delegate.
                        JSONObject jsonObject = new JSONObject(result);
                        // isNull is true both for a missing key and for an explicit JSON null, so
                        // both cases go to the delegate.
                        if (!jsonObject.isNull("type")) {
                            final String type = jsonObject.getString("type");
                            //扫描结果处理
                            if (AppUtils.isEqualOrBothEmpty(type, "school")) {
                                ToastUtils.showDefaultToast("请使用星河教师APP进行老师的扫码加校区吧");

                            } else if (AppUtils.isEqualOrBothEmpty(type, "tv")) {
                                ToastUtils.showDefaultToast("请使用星河教师APP扫描上课");
                            } else if (AppUtils.isEqualOrBothEmpty(type, "textbook")) {
                                // The whole raw JSON string is sent as the code, not a single
                                // field from it.
                                unlockTextbook(result);
                            } else if (AppUtils.isEqualOrBothEmpty(type, "mechanism_code")) {
                                ToastUtils.showDefaultToast("请使用星河教师APP进行负责人认证吧");

                            } else if (AppUtils.isEqualOrBothEmpty(type, "exam")) {
                                handleExam(result);
                            }

                        } else {
                            //没有type字段的扫码结果交给扫码处理类
                            scanDelegate.onActivityResult(requestCode, resultCode, data);

                        }
                    } catch (JSONException e) {
                        //非JSON的扫码结果交给扫码处理类
                        scanDelegate.onActivityResult(requestCode, resultCode, data);
                    } catch (Exception e) {
                        // Any other exception is printed and the scan result is dropped.
                        e.printStackTrace();
                    }

                }

            }
        }


    }

    public void handleExam(String result) {

    }


    public void openLink(String link) {

        // The match is case-sensitive, so "x.PDF", or a PDF link followed by a query string, takes
        // the web path instead.
        if (link.endsWith(".pdf")) {
            ActivityLauncher.openPdf(activity, "mainAct", 0, link);
        } else {
            String url = link;
            boolean ownPage = ApiEndpoints.Companion.getInstance().isOwnUrl(url);
            if (ownPage && AppUtils.containsText("?", url)) {
                url += "&token=" + UserSession.getInstance().getToken() + "&mechanism_id=" + ProjectConfig.getInstance().getProjectId() + "&appt=jp";
            } else if (ownPage) {
                url += "?token=" + UserSession.getInstance().getToken() + "&mechanism_id=" + ProjectConfig.getInstance().getProjectId() + "&appt=jp";
            }
            ActivityLauncher.openMatchWebCommon(activity, "mainAct", 0, "", url);

        }

    }

    public interface ScanCallback {
        void onSuccess();

        void onError(String message);
    }

    /**
     * Sends the scanned code with the user's token and phone. Response code 0 shows a success
     * toast, any other code shows the server message, and a null response or network error shows
     * the shared fallback texts. The callback is never used here.
     */
    public void loginBox(String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", UserInfoUtil.Companion.getInstance2().getUserJpToken());
        params.put("Phone", UserInfoUtil.Companion.getInstance2().getUserPhone());
        params.put("Appt", "jp");
        params.put("Code", code);
        ServiceApi.instance.sweepLoginBox(params, new NetworkManager.SuccessCallback<BaseNetModel>() {
            @Override
            public void onSuccess(BaseNetModel response) {

                if (response != null) {

                    if (response.getCode() == 0) {
                        ToastUtils.showResourceToast("盒子登录" + activity.getString(R.string.basetxt_unlock_ok) + " ", R.drawable.duigou_lan);
                    } else {
                        ToastUtils.showResourceToast(response.getMessage(), R.drawable.jiesuoshibai);
                    }
                } else {

                    ToastUtils.showResourceToast(AppConfig.noResponseText, R.drawable.jiesuoshibai);

                }
            }
        }, new NetworkManager.ErrorCallback() {
            @Override
            public void onError(int i, String errorMsg) {
                ToastUtils.showResourceToast(AppConfig.serverErrorText, R.drawable.jiesuoshibai);
                LogUtils.e("tag", "登录盒子失败 volleyError:" + errorMsg);
            }
        });
    }

    /**
     * Replaces any earlier callback; passing null reverts unlock results to toasts.
     */
    public void setCallback(ScanCallback callback) {
        this.callback = callback;
    }

    public void reset() {
        scanDelegate.checkPermissionAndScan();
    }

    public void unlockTextbook(String qrcode) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("code", qrcode);
        // Reports three outcomes: code 0 is success, a non-zero code carries the server message,
        // and a null response carries the no-response text. Each goes to the callback when one is
        // set, otherwise to a toast.
        ApiRequests.unlockTextbook(params, new Response.Listener<com.dorlelor.cm.base.BaseNetModel>() {
            @Override
            public void onResponse(com.dorlelor.cm.base.BaseNetModel response) {

                if (response != null) {

                    if (response.getCode() == 0) {
                        if (callback != null) {
                            callback.onSuccess();
                        } else {
                            ToastUtils.showResourceToast(activity.getString(R.string.basetxt_unlock_ok), R.drawable.duigou_lan);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(response.getMessage());
                        } else {
                            ToastUtils.showResourceToast(response.getMessage(), R.drawable.jiesuoshibai);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onError(AppConfig.noResponseText);
                    } else {
                        ToastUtils.showResourceToast(AppConfig.noResponseText, R.drawable.jiesuoshibai);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Network failures take the same callback-or-toast route, using the server-error
                // text.
                if (callback != null) {
                    callback.onError(AppConfig.serverErrorText);
                } else {
                    ToastUtils.showResourceToast(AppConfig.serverErrorText, R.drawable.jiesuoshibai);
                }

                LogUtils.e("tag", "解锁失败 volleyError:" + volleyError);
            }
        });

    }
}
