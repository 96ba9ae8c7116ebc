/*
 * Builds analytics events and page paths from localized string resources and forwards them to
 * StatsAgent. The three static labels are read from AppConfig.context when the class is first
 * loaded, so that context must already be set before any method here is called. Each track method
 * picks a category, an action made of two labels joined by an underscore, and a name, then passes
 * them to reportEvent. trackLivePath instead builds a slash-separated path and passes it to
 * reportPage.
 */
package com.talletia.zgtclive.api;

import com.dorlelor.R;
import com.dorlelor.config.AppConfig;
import tracker.sdk.core.api.StatsAgent;

public class Analytics {
    private static final String videoChannelName = AppConfig.context.getResources().getString(R.string.basetxt_video_channel1312);
    private static final String liveDetailName = AppConfig.context.getResources().getString(R.string.basetxt_direct_details2212);
    private static final String livePreviewName =AppConfig.context.getResources().getString(R.string.basetxt_live_preview_tag);

    public static void trackChannelEvent(String name){
        reportEvent(videoChannelName,liveDetailName+"_"+AppConfig.context.getResources().getString(R.string.basetxt_pick_ofhe_week1612),name);
    }
    /**
     * Only types 1, 2 and 3 swap the name label. Any other value, including 0, keeps the default
     * label read just below. The category and action are the same for every type.
     */
    public static void trackReservation(int type){
        String categoryName = videoChannelName;
        String actionName = livePreviewName+"_"+AppConfig.context.getResources().getString(R.string.basetxt_make_anintment196);
        String nameName = AppConfig.context.getResources().getString(R.string.basetxt_make_anintment196);
        if (type==1){
            nameName = AppConfig.context.getResources().getString(R.string.basetxt_cancel_rvation1812);
        }else if (type == 2){
            nameName = AppConfig.context.getResources().getString(R.string.basetxt_follow66);
        }else if (type == 3){
            nameName = AppConfig.context.getResources().getString(R.string.basetxt_abolish_concern1512);
        }

        reportEvent(categoryName,actionName,nameName);
    }
    /**
     * Only type 1 changes the name label. Every other value reports the default label.
     */
    public static void trackFollowClick(int type){
        String categoryName = videoChannelName;
        String actionName = liveDetailName+"_"+AppConfig.context.getResources().getString(R.string.basetxt_anchor_d_click1718);
        String nameName = AppConfig.context.getResources().getString(R.string.basetxt_head_portrait136);
        if (type==1){
            nameName = AppConfig.context.getResources().getString(R.string.basetxt_follow66);
        }

        reportEvent(categoryName,actionName,nameName);
    }

    /**
     * 统计事件
     *
     * @param categoryName 统计类型
     * @param actionName   统计点
     * @param nameName     点击区域
     */
    public static void reportEvent(String categoryName, String actionName, String nameName) {
        StatsAgent.onEvent(categoryName, actionName, nameName);
    }
    /**
     * The path is "Android/", then the channel label, a fixed segment and the title, all joined
     * with "/". A null title appears as the text "null".
     */
    public static void trackLivePath(String title){
        reportPage("Android/"+videoChannelName+"/直播/"+title);
    }

    /**
     * 页面来源统计
     *
     * @param path 路径
     */
    public static void reportPage(String path) {
        StatsAgent.onPage(path);
    }
}
