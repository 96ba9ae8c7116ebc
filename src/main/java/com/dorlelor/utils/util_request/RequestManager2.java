/*
 * Holds one app-wide pair of Volley request queues built from the application context. It also
 * offers a helper that builds a tagged POST GsonRequest and queues it. Queueing and cancelling act
 * only on the primary queue; the secondary queue is created alongside and is exposed only through
 * its getter.
 */
package com.dorlelor.utils.util_request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.dorlelor.config.AppConfig;

import java.util.Map;

public class RequestManager2 {
    private RequestQueue requestQueue;//默认的请求
    private RequestQueue secondaryRequestQueue;//次要请求

    public RequestQueue getSecondaryRequestQueue() {
        return secondaryRequestQueue;
    }


    private ImageLoader mImageLoader;

    /**
     * Holder idiom: the instance is built on the first getInstance call, so AppConfig.context must
     * already be set by then.
     */
    private static class SingletonHolder {
        private static final RequestManager2 INSTANCE = new RequestManager2(AppConfig.context);
    }

    public static RequestManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public <T> GsonRequest<T> postGson(Object tag, Map<String, String> params, String url, Class<T> clazz,
                                       Response.Listener<T> listener, Response.ErrorListener errorListener) {

        GsonRequest<T> request = new GsonRequest<>(
                Request.Method.POST, params, url, clazz, listener, errorListener);
        // The tag lets cancelRequests later remove this request together with any others sharing
        // the same tag.
        request.setTag(tag);
        addToQueue(request);
        return request;
    }


    public <T> Request<T> addToQueue(Request<T> request) {
        return requestQueue.add(request);
    }

    /**
     * cancel and cancelAll both forward here. All three cancel every pending or running request on
     * the primary queue whose tag is equal.
     */
    public void cancelRequests(Object tag) {
        requestQueue.cancelAll(tag);
    }

    public void cancel(Object tag) {
        cancelRequests(tag);
    }

    public void cancelAll(Object tag) {
        cancelRequests(tag);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    private RequestManager2(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        secondaryRequestQueue = Volley.newRequestQueue(context);
        mImageLoader = new ImageLoader(requestQueue, new LruBitmapCache(context));
    }

}
