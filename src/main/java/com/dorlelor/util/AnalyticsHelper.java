/*
 * Thin static wrappers over Umeng MobclickAgent for labelled events and page start and end
 * tracking; onPageStart and onPageEnd only forward to pageStart and pageEnd.
 */
package com.dorlelor.util;

import android.content.Context;

import com.dorlelor.device.LogUtils;
import com.umeng.analytics.MobclickAgent;

public class AnalyticsHelper {
    /**
     * 发送统计事件
     *
     * @param context 上下文环境
     * @param eventId 事件ID
     */
    public static void trackEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
        // Each event is also logged under the umeng tag with its id and label.
        LogUtils.i("umeng", eventId + " " + label);
    }

    public static void pageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public static void pageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public static void onPageStart(String pageName) {
        pageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        pageEnd(pageName);
    }
}
