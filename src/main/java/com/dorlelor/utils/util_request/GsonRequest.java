/*
 * Runs a Volley request whose response body is decoded to text, logged in 2000-character pieces,
 * and parsed by one shared Gson into the caller's class before it reaches the success listener.
 * The constructor stores the URL and the parameter map and sets a long timeout. getParams sends
 * that map as the request body. When an error reply carries a status other than 200, deliverError
 * copies the same map into a report. Exceptions thrown by the success listener are caught inside
 * delivery.
 */
package com.dorlelor.utils.util_request;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dorlelor.device.LogUtils;
import com.valtarex.api.ServiceApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalrabex.bl.log.DebugLog;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    /**
     * Gson is thread-safe, so one static instance serves every request of any type.
     */
    private static Gson gson = new Gson();
    private Map<String, String> headers;
    private final Response.Listener<T> listener;
    private Class<T> clazz;
    String url;
    private Map<String, String> params;


    // 按 2000 字符分段打印返回数据
    private void logResponse(String response) {
        // Any failure while logging is printed and swallowed, so parsing of the response
        // continues.
        try {
            // Returns before any string is built when logging is off.
            if (!LogUtils.isLogEnabled()) return;

            int lenght = response.length();
            String minstr = "GsonRequestAPI" + url + "获取共" + lenght + "长度的数据 其中";
            if (lenght > 2000) {
                int index = 0;
                // For example, a 4500-character body prints as piece 0 (0 to 2000), piece 1 (2000
                // to 4000) and piece 2 (4000 to 4500). Every piece repeats the URL and the total
                // length, and only the first starts with a newline.
                for (int i = 0; i < lenght; i += 2000) {
                    int yuchu = i + 2000;
                    // Clamps the last piece's end to the body length so substring never runs past
                    // the end.
                    int nextIndex = yuchu < lenght ? yuchu : lenght;
                    String substring = response.substring(i, nextIndex);
                    if (i == 0) {
                        LogUtils.printData(" \n" + minstr + "第" + (index) + "段 数据: \n" + substring);
                    } else {
                        LogUtils.printData(minstr + "第" + (index) + "段 数据: \n" + substring);
                    }
                    index++;
                }
            } else {
                LogUtils.printData(" \n" + minstr + "第" + 0 + "段 数据: \n" + response);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unused")
    private TypeToken<T> typeToken;

    public GsonRequest(int method, Map<String, String> map, String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.url = url;
        this.listener = listener;
        this.clazz = clazz;
        params = map;
        // Installing the policy in the constructor gives every request built through this class
        // the same timeout and retry.
        setRetryPolicy2();
    }


    private void setRetryPolicy2() {
        // DefaultRetryPolicy with a 300000 ms (5 minute) first timeout, one retry and backoff
        // multiplier 1. The retry's timeout therefore grows by 100% to 10 minutes.
        setRetryPolicy(new DefaultRetryPolicy(1000 * 60 * 5, 1, 1));
    }


    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        LogUtils.printError("volleyError:" + volleyError);
        return super.parseNetworkError(volleyError);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The headers field is used only when it holds entries. A null or empty map falls back to
        // Volley's default headers.
        if (headers != null && headers.size() != 0) return headers;
        return super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes this map as the POST body, and a null map means no body parameters.
        return params;
    }


    @Override
    protected void deliverResponse(T response) {
        try {
            // An exception thrown by the listener is printed and dropped instead of propagating
            // out of delivery.
            listener.onResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the raw bytes with the charset named in the response headers.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            logResponse(json);
            // With typeToken null, the body is parsed straight into clazz. Either branch builds
            // the cache entry from the same response headers.
            if (typeToken == null) {
                return Response.success(gson.fromJson(json, clazz),
                        HttpHeaderParser.parseCacheHeaders(response));
            } else return (Response<T>) Response.success(
                    gson.fromJson(json, typeToken.getType()),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Only an unknown charset is turned into a ParseError here; other exceptions from
            // parsing are not caught in this method.
            return Response.error(new ParseError(e));
        }
    }


    /**
     * 上报请求出错的接口
     */
    @Override
    public void deliverError(VolleyError error) {

        try {
            // Errors with no network response carry no status code and are not reported, which
            // covers timeouts and lost connections.
            if (error != null && error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;
                if (statusCode != 200) {
                    // Replacing a null map with an empty one also changes the field, so later
                    // getParams calls return that empty map.
                    if (params == null) params = new HashMap<>();
                    // The report receives its own copy of the parameters rather than the request's
                    // map.
                    HashMap<String, String> errorMap = new HashMap<>(params);
                    String requestUrl = this.url;
                    // Empty URLs are skipped. So are URLs containing the fixed error-report path,
                    // so requests to that endpoint are never reported from here.
                    if (!TextUtils.isEmpty(requestUrl) && !requestUrl.contains("service.example/count/ErrorApp")) {
                        DebugLog.verbose("jpRequest", "statusCode:" + statusCode + "  requestUrl:"
                                + requestUrl + "  mParams:" + params);
                        ServiceApi.INSTANCE.reportPortError(statusCode, requestUrl, errorMap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block even when reporting throws, so the error listener always
        // receives the error.
        super.deliverError(error);
    }

}
