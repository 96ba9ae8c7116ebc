/*
 * Runs a background heartbeat loop for the life of the service: onCreate starts a HeartbeatThread
 * and onDestroy clears its running flag. On each pass, if the ZgTcLiveRootManager singleton has
 * room data and its liveType, identity and small-view state match one of two cases, the thread
 * calls sendHeartbeat with a type, width and height, then sleeps. sendHeartbeat posts the values
 * through Volley and blocks on the reply. A positive ttl in the reply becomes
 * AppConstants.retryLimit, which sets the next sleep in seconds. onBind returns null, so the
 * service can be started but not bound.
 */
package com.talletia.zgtclive.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.dorlelor.cm.base.BaseNetModel;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_request.RequestManager2;
import com.google.gson.Gson;
import com.talletia.zgtclive.api.LiveUserPrefs;
import com.talletia.zgtclive.manager.LiveDataManager;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.JPLiveHeartModel;
import com.talletia.zgtclive.util.ApiUrlBuilder;
import com.talletia.zgtclive.util.AppConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * 这是一个心跳检测的service
 *
 */

public class ZgTcLiveHeartService extends Service {
    private final String tag = "ZgTcLiveHeartService";
    private HeartbeatThread heartThread = null;
    private String sessionId;

    Gson gson = null;

    /**
     * Reused across heartbeats. Each call overwrites the same six keys, and the request's
     * getParams returns this map itself.
     */
    Map<String, String> requestParams = new HashMap<String, String>();

    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        LogUtils.e(tag, "LiveHeartService onCreate");
        sessionId = LiveUserPrefs.getUserIdSafe(0);
        heartThread = new HeartbeatThread();
        heartThread.running = true;
        heartThread.start();
    }

    @Override
    public void onDestroy() {
        LogUtils.e(tag, "LiveHeartService onDestroy");
        // Clearing the flag does not interrupt the thread. It exits only after its current request
        // and sleep finish and the loop condition is checked again.
        if (heartThread != null)
            heartThread.running = false;
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 心跳检测线程
     *
     *
     */
    class HeartbeatThread extends Thread {
        /**
         * Volatile so the false written by onDestroy on another thread is seen by the loop.
         */
        public volatile boolean running = true;

        @Override
        public void run() {
            while (running) {
                try {
                    LogUtils.e(tag,"心跳检测开始：");
                    // Default interval is 30 s, and a positive retryLimit replaces it. For
                    // example, a stored ttl of 20 gives 20 * 1000 = 20000 ms; zero or negative
                    // keeps 30000.
                    int time = 30000;
                    if (AppConstants.retryLimit > 0) {
                        time = AppConstants.retryLimit * 1000;
                    }
                    long cur = System.currentTimeMillis();
                    LogUtils.i(tag, "心跳检测time=" + cur + "sleptime=" + time);

                    ZgTcLiveRootManager manager =ZgTcLiveRootManager.getInstance();
                    if (manager.getRoomData()!=null){
                        // Type 1 heartbeat. Orientation 0 reports 960x540; otherwise micQuality 2
                        // reports 540x960 and any other quality reports 360x640.
                        if (manager.liveType == 3&&manager.identity == 1){
                            //上报主skd心跳
                            if (manager.orientation == 0){
                                sendHeartbeat(1,960,540);
                            }else {
                                if (ZgTcLiveRootManager.getInstance().micQuality==2){
                                    sendHeartbeat(1,540,960);
                                }else {
                                    sendHeartbeat(1,360,640);
                                }
                            }

                        }else if (manager.identity == 3&& manager.isSmallViewShown()){
                            if (manager.orientation == 0){//画中画上报心跳
                                sendHeartbeat(2,640,360);
                            }else {
                                if (ZgTcLiveRootManager.getInstance().micQuality==2){
                                    sendHeartbeat(2,540,960);
                                }else {
                                    sendHeartbeat(2,360,640);
                                }
                            }
                        }
                    }

                    // Sleeps after the request returns, so one cycle takes the request time plus
                    // the interval. An exception thrown earlier in this block skips the sleep, and
                    // the loop retries at once.
                    Thread.sleep(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 发送心跳检测
     *
     */
    private void sendHeartbeat(int type,float width,float height) {
        try {
            if (requestParams == null) {
                requestParams = new HashMap<String, String>();
            }
            if (gson == null) {
                gson = new Gson();
            }
            // Concatenating with an empty string turns null into the text null and floats into
            // decimal text; for example, width 960 is sent as 960.0.
            requestParams.put("token", "" + LiveUserPrefs.getToken());
            requestParams.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
            requestParams.put("width", "" + width);
            requestParams.put("height", "" + height);
            requestParams.put("type", "" + type);
            requestParams.put("mixStreamId", "" + ZgTcLiveRootManager.getInstance().getSubtitle());

            // RequestFuture is both the success and error listener. get() below returns the body
            // or throws on a network error, and the catch at the end logs it.
            RequestFuture<String> future = RequestFuture.newFuture();
            RequestQueue mQueue = RequestManager2.getInstance().getSecondaryRequestQueue();
            String url = ApiUrlBuilder.buildUrl("app_live_heartbeat");

            // the token stays out of the log
            Map<String, String> loggedParams = new HashMap<String, String>(requestParams);
            loggedParams.remove("token");
            LogUtils.i(tag, "url=" + url + "map"+loggedParams.toString());
            StringRequest request = new StringRequest(Request.Method.POST, url, future, future) {
                @Override
                protected Map<String, String> getParams() {
                    return requestParams;
                }
            };
            mQueue.add(request);
            String result;
            // get() without a timeout blocks the heartbeat thread until Volley delivers a response
            // or an error.
            result = future.get();
            LogUtils.i(tag, "server ttl="+ result);
            JPLiveHeartModel heart = gson.fromJson(result, JPLiveHeartModel.class);
            BaseNetModel<JPLiveHeartModel.DataBean> netModel = heart;
            if (netModel!=null){
                if (netModel.getCode() == 0) { //请求数据成功
                    JPLiveHeartModel.DataBean da = netModel.getData();
                    if (da != null) {
                        int server_ttl  = da.getTtl();
                        // Only a positive ttl is stored, so a zero or absent ttl keeps the
                        // previous interval. The new value takes effect on the next loop pass.
                        if (server_ttl>0){
                            AppConstants.retryLimit = server_ttl;
                        }

                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
