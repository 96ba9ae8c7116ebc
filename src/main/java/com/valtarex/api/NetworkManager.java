/*
 * Sends GET and POST requests through VolleyManager and turns each reply or failure into one call
 * on a SuccessCallback or an ErrorCallback. sendPost adds signed headers from buildHeaders and
 * routes replies through dispatchResponse and failures through handleError. sendGet and
 * sendPostForm send no extra headers and map failures inline. Replies of type BaseNetModel with
 * code 60004, and HTTP 401 failures in sendPost, make the app broadcast a logout through
 * sendLogoutBroadcast. A single shared instance is used by all callers.
 */
package com.valtarex.api;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.valtarex.R;
import com.valtarex.UserInfoUtil;
import com.valtarex.baseview.BaseApplication;
import com.valtarex.baseview.BaseNetModel;
import com.valtarex.config.AppConfig;
import com.valtarex.volley.VolleyManager;
import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.FileUtils;

import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * T is the reply type that VolleyManager parses into from the Class passed in, and it is also the
 * type handed to SuccessCallback.
 */
public class NetworkManager<T> {
    /**
     * Created eagerly when the class loads; the field is public, volatile and not final, so
     * getInstance rebuilds it only if something has set it to null.
     */
    public static volatile NetworkManager instance = new NetworkManager();
    private static final String TAG = "l";

    /**
     * Builds an 18-character string of decimal digits from SecureRandom, so leading zeros can
     * occur, for example "047192...".
     */
    private String generateNonce() {
        Random random = new SecureRandom();
        String nonce = "";
        int n = 18;
        for (int i = 0; i < n; i++) {
            nonce += String.valueOf(random.nextInt(10));
        }
        return nonce;
    }

    /**
     * Produces lowercase hex with two characters per byte, so the output length is always twice
     * the input length.
     */
    private String toHex(byte[] bytes) {
        String result = "";
        for (byte b : bytes) {
            // Masking with 0xFF turns a negative byte into 0..255, so -1 becomes "ff" and not
            // "ffffffff"; a single digit such as 0x0A becomes "a" and is then padded to "0a".
            String hex = Integer.toHexString(b & 0xFF);
            result += hex.length() == 1 ? "0" + hex : hex;
        }
        return result;
    }

    /**
     * Builds the per-request headers for sendPost; Authorization is added only when a token is
     * stored, and the user id is appended to the signature only when it is not empty.
     */
    private Map<String, String> buildHeaders(String urlStr) {
        String userId = UserInfoUtil.Companion.getInstance2().getUserId();
        String token = UserInfoUtil.Companion.getInstance2().getUserIntlToken();
        // Seconds rather than milliseconds: 12345678 ms gives "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonce = generateNonce();
        // Signature = SHA-1 of salt + timestamp + nonce, followed by the user id when known
        String signature = sha1("YOUR_SIGNATURE_SALT" + timestamp + nonce);
        if (!TextUtils.isEmpty(userId)) {
            signature += "|" + userId;
        }

        Map<String, String> headMap = new HashMap<>();
        headMap.put("Timestamp", timestamp);
        headMap.put("Nonce", nonce);
        headMap.put("Signature", signature);
        headMap.put("LA", "zh-Hans");
        if (!TextUtils.isEmpty(token)) {
            headMap.put("Authorization", "Bearer " + token);
        }
        // A separate copy without Authorization is logged, so the bearer token does not reach the
        // log, while the returned map keeps it.
        Map<String, String> logMap = new HashMap<>(headMap);
        logMap.remove("Authorization");
        DebugLog.error(urlStr + "headMap      " + logMap.toString());
        return headMap;
    }

    private NetworkManager() {
    }

    /**
     * The instance is made when the class loads, so only one NetworkManager is ever created.
     */
    public static synchronized NetworkManager getInstance() {
        // Because the field starts non-null, this branch is taken only after instance has been set
        // to null from outside.
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the same map it is given, so any later change by the caller also changes what is
     * sent.
     */
    private Map<String, Object> copyParams(Map<String, Object> map) {
        return map;
    }

    /**
     * Passes every non-null reply to successCallback, even one that triggered a logout broadcast;
     * a null reply becomes error -1001 with the no-data string.
     */
    private void dispatchResponse(String urlStr, SuccessCallback successCallback, ErrorCallback errorCallback, Object response) {
        if (response != null) {
            if (response instanceof BaseNetModel) {
                BaseNetModel rt = (BaseNetModel) response;
                int code = rt.getCode();
                String msg = rt.getMessage();
                String path = FileUtils.substringBetween(urlStr, ApiEndpoints.Companion.getInstance().getBaseUrl(), "?");
                if (!CommonUtils.containsText(path, AppConfig.instance.getApiPaths())) {
                    if (code == 60004) {
                        DebugLog.info("token过时" + code + "当前地址" + path + "需要检查" + urlStr);
                        sendLogoutBroadcast();
                    }
                }
            }
            if (successCallback != null) {
                successCallback.onSuccess(response);
            }
        } else {
            if (errorCallback != null) {
                errorCallback.onError(-1001, BaseApplication.Companion.getInstance().getString(R.string.base_volley_no_data));
            }
        }
    }

    /**
     * Maps a Volley failure for sendPost; an HTTP 401 reply only broadcasts logout and returns
     * early, so errorCallback is not called in that case.
     */
    private void handleError(ErrorCallback errorCallback, VolleyError error) {
        if (error != null) {
            // Unauthorized: the app is told to log out instead of reporting an error
            if (error.networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                sendLogoutBroadcast();
                return;
            }
        }
        int errorCode;
        String errorMsg;
        // A null error falls through both instanceof tests to the generic -3001 code.
        if (error instanceof NoConnectionError) {
            errorCode = -3002;
            errorMsg = BaseApplication.Companion.getInstance().getString(R.string.base_volley_no_connection);
        } else if (error instanceof TimeoutError) {
            errorCode = -3003;
            errorMsg = BaseApplication.Companion.getInstance().getString(R.string.base_volley_time_out);
        } else {
            errorCode = -3001;
            errorMsg = BaseApplication.Companion.getInstance().getString(R.string.base_volley_error);
        }
        if (errorCallback != null) {
            errorCallback.onError(errorCode, errorMsg);
        }
    }

    /**
     * Same steps and codes as dispatchResponse, used for replies to sendPostForm.
     */
    private void dispatchJsonResponse(String urlStr, SuccessCallback successCallback, ErrorCallback errorCallback, Object response) {
        if (response != null) {
            if (response instanceof BaseNetModel) {
                BaseNetModel rt = (BaseNetModel) response;
                int code = rt.getCode();
                String msg = rt.getMessage();
                String path = FileUtils.substringBetween(urlStr, ApiEndpoints.Companion.getInstance().getBaseUrl(), "?");
                if (!CommonUtils.containsText(path, AppConfig.instance.getApiPaths())) {
                    if (code == 60004) {
                        DebugLog.info("token过时" + code + "当前地址" + path + "需要检查" + urlStr);
                        sendLogoutBroadcast();
                    }
                }
            }
            if (successCallback != null) {
                successCallback.onSuccess(response);
            }
        } else {
            if (errorCallback != null) {
                errorCallback.onError(-1001, BaseApplication.Companion.getInstance().getString(R.string.base_volley_no_data));
            }
        }
    }

    /**
     * Returns the SHA-1 digest of the string's bytes in the platform default charset as 40
     * lowercase hex characters.
     */
    public String sha1(String text) {
        byte[] bytes = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(text.getBytes());
            bytes = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return toHex(bytes);
    }

    /**
     * Sends no signed headers and makes no 60004 or 401 check; a null reply gives -1001, no
     * connection gives -3002, a timeout gives -3003, and any other failure gives -3001.
     */
    public void sendGet(Object portTag, String urlStr, Class<T> clazz, SuccessCallback<T> successCallback, ErrorCallback errorCallback) {
        DebugLog.info(TAG, "portTag:" + portTag + "  url:" + urlStr);
        VolleyManager.getInstance().get(portTag, urlStr, clazz, response -> {
            if (response != null) {
                if (successCallback != null) {
                    successCallback.onSuccess(response);
                }
            } else {
                if (errorCallback != null) {
                    errorCallback.onError(-1001, BaseApplication.Companion.getInstance().getString(R.string.base_volley_no_data));
                }
            }
        }, volleyError -> {
            DebugLog.error(TAG, "volleyError:" + volleyError);
            int errorCode;
            String errorMsg;
            if (volleyError instanceof NoConnectionError) {
                errorCode = -3002;
                errorMsg = BaseApplication.Companion.getInstance().getString(R.string.base_volley_no_connection);
            } else if (volleyError instanceof TimeoutError) {
                errorCode = -3003;
                errorMsg = BaseApplication.Companion.getInstance().getString(R.string.base_volley_time_out);
            } else {
                errorCode = -3001;
                errorMsg = BaseApplication.Companion.getInstance().getString(R.string.base_volley_error);
            }
            if (errorCallback != null) {
                errorCallback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * The only request method that attaches the headers from buildHeaders; the headers are built
     * once when the request is queued, so the timestamp and nonce belong to that moment.
     */
    public void sendPost(Object portTag, Map<String, Object> map, String urlStr, Class<T> clazz, SuccessCallback<T> successCallback, ErrorCallback errorCallback) {
        Map<String, Object> dealMap = copyParams(map);
        DebugLog.info(TAG, "portTag:" + portTag + "  url:" + urlStr + "  dealMap:" + dealMap.toString());
        Map<String, String> heads = buildHeaders(urlStr);
        VolleyManager.getInstance().postWithHeaders(portTag, urlStr, dealMap, clazz, response -> {
            dispatchResponse(urlStr, successCallback, errorCallback, response);
        }, volleyError -> {
            handleError(errorCallback, volleyError);
        }, heads);
    }

    /**
     * Sends the parameters as form fields without signed headers; replies get the 60004 check, but
     * failures are mapped inline with no 401 handling.
     */
    public void sendPostForm(Object portTag, Map<String, Object> map, String urlStr, Class<T> clazz, SuccessCallback<T> successCallback, ErrorCallback errorCallback) {
        Map<String, Object> dealMap = copyParams(map);
        DebugLog.info(TAG, "portTag:" + portTag + "  url:" + urlStr + "  dealMap:" + dealMap.toString());
        VolleyManager.getInstance().postWithParams(portTag, dealMap, urlStr, clazz, response -> {
            dispatchJsonResponse(urlStr, successCallback, errorCallback, response);
        }, volleyError -> {
            DebugLog.error(TAG, "volleyError:" + volleyError);
            int errorCode;
            String errorMsg;
            if (volleyError instanceof NoConnectionError) {
                errorCode = -3002;
                errorMsg = BaseApplication.Companion.getInstance().getString(R.string.base_volley_no_connection);
            } else if (volleyError instanceof TimeoutError) {
                errorCode = -3003;
                errorMsg = BaseApplication.Companion.getInstance().getString(R.string.base_volley_time_out);
            } else {
                errorCode = -3001;
                errorMsg = BaseApplication.Companion.getInstance().getString(R.string.base_volley_error);
            }
            if (errorCallback != null) {
                errorCallback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Broadcasts an intent with the action from AppConfig and extra "type" set to 0; any exception
     * is printed and swallowed, so callers never see it fail.
     */
    public void sendLogoutBroadcast() {
        try {
            Intent intent = new Intent();
            intent.setAction(AppConfig.instance.getDiscardTokenAction());
            intent.putExtra("type", 0);
            GlobalConfig.getContext().sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once per request on success with the parsed reply; ErrorCallback takes a negative
     * code and a localized message.
     */
    public interface SuccessCallback<T> {
        void onSuccess(T response);
    }

    public interface ErrorCallback {
        void onError(int code, String errorMsg);
    }

}
