/*
 * Process-wide entry point for Volley. A lazily created singleton owns two request queues and an
 * image loader backed by LruBitmapCache on the main queue. The get and post helpers build a
 * GsonRequest, tag it, add it to the main queue and return it, so callers can cancel the returned
 * request or cancel by tag.
 */
package com.valtarex.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.valtarex.baseview.BaseApplication;

import java.util.Map;

public class VolleyManager {
	private RequestQueue queue;
	private RequestQueue secondaryQueue;
	private ImageLoader imageLoader;

	private VolleyManager(Context context) {
		queue = Volley.newRequestQueue(context);
		secondaryQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(queue, new LruBitmapCache(context));
		com.zalrabex.bl.log.DebugLog.verbose("application","VolleyManager(Context context)5:"+context);
	}

	public static VolleyManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Holder idiom: class initialization builds the instance on the first getInstance() call and
	 * makes it thread-safe. The application context must already be set by then.
	 */
	private static class InstanceHolder {
		private static final VolleyManager INSTANCE =
				new VolleyManager(BaseApplication.Companion.getAppContext());
	}


	public <T> GsonRequest<T> get(Object tag,String url, Class<T> clazz, Response.Listener<T> listener,
										 Response.ErrorListener errorListener) {
		GsonRequest<T> request = new GsonRequest<T>(url, clazz, listener, errorListener);
		request.setTag(tag);
		addToQueue(request);
		return request;
	}

	/**
	 * Mind the argument order: url comes before params here, while postWithParams takes params
	 * before url.
	 */
	public <T> GsonRequest<T> postWithHeaders(Object tag,String url, Map<String, Object> mParams, Class<T> clazz, Response.Listener<T> listener,
											 Response.ErrorListener errorListener,Map<String,String> headers) {
		GsonRequest<T> request = new GsonRequest<T>(Request.Method.POST,mParams, url, clazz, listener, errorListener,headers);
		request.setTag(tag);
		addToQueue(request);
		return request;
	}

	public <T> GsonRequest<T> postWithParams(Object tag,Map<String, Object> mParams,String url, Class<T> clazz, Response.Listener<T> listener,
									   Response.ErrorListener errorListener) {
		GsonRequest<T> request = new GsonRequest<T>(Request.Method.POST,mParams, url, clazz, listener, errorListener);
		request.setTag(tag);
		addToQueue(request);
		return request;
	}


	/**
	 * Each helper enqueues on queue, never on secondaryQueue. RequestQueue.add returns the same
	 * request it was given.
	 */
	public <T> Request<T> addToQueue(Request<T> request) {
	return	queue.add(request);
	}

}
