package com.dorlelor.config;

import android.app.Application;
import android.content.Context;

import com.dorlelor.R;

/**
 * The application context and the request result texts every screen shows, loaded once at start.
 */
public class AppConfig {
    public static Context context;
    public static Context appContext;

    /** 请求无返回 (the response is null). */
    public static String noResponseText;
    /** 返回数据为空 (the response holds no data). */
    public static String emptyDataText;
    /** 请求出错 (any other request error). */
    public static String serverErrorText;
    /** 网络未连接. */
    public static String networkErrorText;
    /** The same four texts under the names the dialogs read. */
    public static String GET_DATA_EMPTY, GET_DATA_NULL, GET_DATA_FAIL, GET_DATA_NO_CONNECTION, noDataText;

    public static void init(Application application) {
        context = application;
        appContext = application.getApplicationContext();
        com.dorlelor.util.AppConfig.context = appContext;
    }

    /** Reads the texts in the current language; needs init first. */
    public static void loadMessages() {
        noResponseText = GET_DATA_EMPTY = context.getString(R.string.base_volley_no_data);
        emptyDataText = GET_DATA_NULL = noDataText = context.getString(R.string.base_volley_data_null);
        serverErrorText = GET_DATA_FAIL = context.getString(R.string.base_volley_error);
        networkErrorText = GET_DATA_NO_CONNECTION = context.getString(R.string.base_volley_no_connection);
    }
}
