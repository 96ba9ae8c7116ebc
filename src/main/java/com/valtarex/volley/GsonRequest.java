/*
 * Volley request that sends its params map as a JSON body and parses the response text into T with
 * Gson. The response is decoded with the charset from its headers. When debug logging is on, the
 * text is logged in chunks. It is then deserialized with the type token if one is set, otherwise
 * with the class. Parse failures become ParseError. Non-200 HTTP errors are reported through
 * ServiceApi before the normal error listener runs. Exceptions from the success listener are
 * caught and printed.
 */
package com.valtarex.volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.valtarex.api.ServiceApi;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
	private Map<String, String> headers;
	private Map<String, Object> params;
	private final Response.Listener<T> listener;
	/**
	 * One Gson instance shared by all requests for parsing responses.
	 */
	private static Gson GSON = new Gson();
	private Class<T> clazz;
	private TypeToken<T> typeToken;


	/**
	 * The URL also passed to Volley, kept here for log lines and error reports.
	 */
	String url;

	/**
	 * @param url URL of the request to make
	 * @param clazz Relevant class object, for Gson's reflection
	 * @param listener Listener to receive the JSON response
	 * @param errorListener Error listener, or null to ignore errors
	 */

	public GsonRequest(int method, Map<String, Object> mParams, String url, Class<T> clazz, Response.Listener<T> listener,
	                   Response.ErrorListener errorListener, Map<String, String> mHeaders) {
		super(method, url, errorListener);
		this.url = url;
		this.clazz = clazz;
		this.headers = mHeaders;
		this.listener = listener;
		this.params = mParams;
		configureRetryPolicy();
	}

	public GsonRequest(int method, Map<String, Object> mParams, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.url = url;
		this.listener = listener;
		this.clazz = clazz;
		this.params = mParams;
		configureRetryPolicy();
	}

	/**
	 * GET shortcut with no params and Volley's default headers.
	 */
	public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(Method.GET, null, url, clazz, listener, errorListener);
		this.url = url;
	}

	@Override
	public String getBodyContentType() {
		return "application/json";
	}

	// Logs the response in segments of at most 2000 characters
	private void logResponse(String response){
		try {
			if (!com.zalrabex.bl.log.DebugLog.isEnabled()) {
				return;
			}
			// Example: a 4500-character response logs segments 0, 1 and 2 for characters 0–2000,
			// 2000–4000 and 4000–4500. Only the first segment starts on a new line.
			int maxData=2000;
			int dataLength = response.length();
			String title="GsonRequestAPI"+url+"\u83b7\u53d6\u5171"+dataLength+"\u957f\u5ea6\u7684\u6570\u636e \u5176\u4e2d";
			if(dataLength>maxData){
				int segment = 0;
				for(int index = 0 ; index<dataLength ;segment++){
					String infoData;
					int next = maxData + index;
					if(next<dataLength){
						infoData =  response.substring(index, next);
					}else{
						infoData = response.substring(index, dataLength);
					}
					if(index==0){
						com.zalrabex.bl.log.DebugLog.infoNoTrace(" \n"+title+"\u7b2c"+segment+"\u6bb5 \u6570\u636e: \n"+infoData);
					}else{
						com.zalrabex.bl.log.DebugLog.infoNoTrace(title+"\u7b2c"+segment+"\u6bb5 \u6570\u636e: \n"+infoData);
					}
					index=next;
				}
			}else{
				com.zalrabex.bl.log.DebugLog.infoNoTrace(" \n"+title+"\u7b2c0\u6bb5 \u6570\u636e: \n"+response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void configureRetryPolicy() {
		// DefaultRetryPolicy takes an initial timeout in ms, a retry count and a backoff
		// multiplier. Here that is 130000 ms, Volley's default retry count and a multiplier of
		// 1.0.
		setRetryPolicy(
				new DefaultRetryPolicy(
						130000,
						DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
						1.0f));
	}

	@Override
	public void deliverError(VolleyError error) {
		try {
			// Only errors that carry an HTTP response are reported. Errors with a null
			// networkResponse go straight to the error listener.
			if (error != null && error.networkResponse != null) {
				int errorCode = error.networkResponse.statusCode;
				if (errorCode != 200) {
					if (this.params == null) {
						this.params = new HashMap<>();
					}
					// A copy of params is reported, so the reporter never holds this request's own
					// map. A null map is first replaced by an empty one so that the copy can be
					// made.
					HashMap params_new = new HashMap<>(params);
					// Requests with an empty URL, or whose URL contains the excluded reporting
					// path, are neither logged nor reported.
					if (!TextUtils.isEmpty(url)&&!url.contains("api.example/count/ErrorApp")) {
						com.zalrabex.bl.log.DebugLog.verbose("jpRequest","statusCode:"+errorCode+"  requestUrl:"+url+"  mParams:"+params);
						ServiceApi.instance.reportPortError(errorCode, url, params_new);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the reporting step whatever it did, so the error listener still receives the
		// error.
		super.deliverError(error);
	}

	@Override
	protected void deliverResponse(T response) {
		try {
			// A throwing listener is caught here, so its exception does not leave Volley's
			// delivery step.
			listener.onResponse(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		Gson gson = new Gson();
		// Serializes params as the body, so a null map becomes the text "null". The bytes use the
		// platform default charset.
		return gson.toJson(params).getBytes();
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Non-empty custom headers replace Volley's defaults entirely. Null or empty falls back to
		// super.
		if (headers == null || headers.size() == 0) {
			return super.getHeaders();
		} else {
			return headers;
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			logResponse(json);
			// The type token wins over clazz whenever it is set.
			if (typeToken != null) {
				return Response.success(GSON.fromJson(json, typeToken.getType()),
						HttpHeaderParser.parseCacheHeaders(response));
			} else {
				return Response.success(GSON.fromJson(json, clazz),
						HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (Exception e) {
			e.printStackTrace();
			return Response.error(new ParseError(new Throwable("\u672a\u77e5\u7684\u8fd4\u56de\u6570\u636e")));
		}
	}

}
