/*
 * Wraps a TXLivePusher that previews the camera and pushes an RTMP stream, reacting to its events
 * and network reports. Callers construct it and call init with a video view before anything else.
 * restart then applies the beauty settings and pause image and starts the preview, and startStream
 * pushes to the URL held by ZgTcLiveRootManager. Push events and status reports become messages to
 * ZgTcLiveRootManager, such as a retry sent five seconds after a network failure and frame-rate
 * warnings. pause, resume and destroy forward lifecycle calls to the view and the pusher.
 */
package com.talletia.zgtclive.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;

import com.dorlelor.device.LogUtils;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.R;

public class LivePushManager implements ITXLivePushListener {

    private final String tag = "ZgTcLivePushManagerRoot";
    public Context context;
    public TXLivePusher pusher;
    public TXLivePushConfig pushConfig;
    public TXCloudVideoView videoView;
    public int renderMode;
    public int qualityMode;
    public int cameraState;
    /**
     * Set by restart from startPushing's result and cleared by stopPush. pause and resume touch
     * the pusher only while it is true.
     */
    public boolean pushing;
    private int orientation;
    /**
     * Beauty, whiteness and ruddy levels, passed together to setBeautyFilter on each restart.
     */
    public final int beautyLevel = 8;
    public final int whitenessLevel = 7;
    public final int ruddyLevel = 6;
    /**
     * Counts consecutive status reports below 6 fps; any report at 6 fps or more resets it.
     */
    public int errorCount;
    private boolean needRestart = false;

    public LivePushManager(Context context) {
        this.context = context;
    }

    /**
     * Decodes at the density recorded for the resource's bucket, so the bitmap is not rescaled to
     * the screen density.
     */
    private Bitmap loadBitmap(Resources resources, int resId) {
        TypedValue typedValue = new TypedValue();
        resources.getValue(resId, typedValue, true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = typedValue.density;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    /**
     * Applies the pause image, pause flag and beauty filter, registers this object as listener and
     * starts the camera preview. The actual push to a URL happens later, in startStream. Requires
     * init to have created pusher and pushConfig.
     */
    private boolean startPushing() {
        pushConfig.setCustomModeType(0);
        Bitmap bitmap = loadBitmap(context.getResources(), R.drawable.jp_zhubolikai_ios);
        pushConfig.setPauseImg(bitmap);
        pushConfig.setPauseFlag(3);
        pushConfig.setBeautyFilter(beautyLevel, whitenessLevel, ruddyLevel);
        pusher.setConfig(pushConfig);
        pusher.setPushListener(this);
        pusher.startCameraPreview(videoView);
        return true;
    }

    /**
     * Clears pushing first, then stops preview, screen capture and the push, and removes the
     * listener so no further events arrive.
     */
    private void stopPush() {
        pushing = false;
        pusher.stopCameraPreview(true);
        pusher.stopScreenCapture();
        pusher.setPushListener(null);
        pusher.stopPusher();
        if (pushConfig != null) {
            pushConfig.setPauseImg(null);
        }
    }

    /**
     * Acts only after init has created both objects; it also clears needRestart.
     */
    public void resetVideoQuality() {
        if (pushConfig!=null && pusher!=null){
            pusher.setVideoQuality(1,true,false);
            needRestart = false;
        }
    }
    @Override
    public void onPushEvent(int event, Bundle param) {
        // For -1301 everything stops, and for -1311 the root manager sends message 10010. The
        // chain below is still checked for every event.
        if (event < 0) {
            if (event == -1301) {
                stopPush();
            } else if (event == -1311) {
                ZgTcLiveRootManager.getInstance().sendMessage4(10000, 10010, 0, null);
            }
        }
        // -1307 stops only the push, keeping preview and listener, and schedules message 10101 to
        // be sent after 5000 ms.
        if (event == -1307) {
            stopPusher();
            LogUtils.e(tag, "网络失败");
            ZgTcLiveRootManager.getInstance().sendDelayedMessage(10000
                    , 10101, 0, null, 5000L);
        } else if (event == 1103) {
            // 关闭硬件加速
            pushConfig.setHardwareAcceleration(0);
            // The changed config reaches the pusher only through setConfig.
            pusher.setConfig(pushConfig);
            needRestart = false;
        } else if (event == -1309) {
            stopPush();
        } else if (event == -1308) {
            stopPush();
        } else if (event == 1101) {
            ZgTcLiveRootManager.getInstance().sendMessage4(10000
                    , 10103, 0, null);
        }

        // Runs after the event is handled; a null param would throw here.
        logEvent(event, param.getString("EVT_MSG"));
    }

    protected void logEvent(int event, String msg) {
        LogUtils.i(tag, "receive event: " + event + ", " + msg);
    }

    public void switchCamera() {
        pusher.switchCamera();
    }

    @Override
    public void onNetStatus(Bundle status) {
        if (status != null) {
            formatStatus(status);
            LogUtils.i(tag, "Current status, CPU:" + status.getString("CPU_USAGE") +
                    ", RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT") +
                    ", SPD:" + status.getInt("NET_SPEED") + "Kbps" +
                    ", FPS:" + status.getInt("VIDEO_FPS") +
                    ", ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps" +
                    ", VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps");
            int vf = status.getInt("VIDEO_FPS");
            if (vf < 6) {
                errorCount++;
                if (errorCount > 5) {
                    ZgTcLiveRootManager.getInstance().sendWhat(10104);
                }
            } else {
                errorCount = 0;
                ZgTcLiveRootManager.getInstance().sendWhat(10105);
            }
        }
    }

    /**
     * Lays out eight labelled values in padded columns over four lines.
     */
    protected String formatStatus(Bundle status) {
        return String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-12s\n%-14s",
                "CPU:"+status.getString("CPU_USAGE"),
                "RES:"+status.getInt("VIDEO_WIDTH")+"*"+status.getInt("VIDEO_HEIGHT"),
                "SPD:"+status.getInt("NET_SPEED")+"Kbps",
                "JIT:"+status.getInt("NET_JITTER"),
                "FPS:"+status.getInt("VIDEO_FPS"),
                "ARA:"+status.getInt("AUDIO_BITRATE")+"Kbps",

                "VRA:"+status.getInt("VIDEO_BITRATE")+"Kbps",

                "SVR:"+status.getString("SERVER_IP"));
    }

    /**
     * Must run before any call that uses pusher or pushConfig. A cameraState of 0 selects the
     * front camera. The stored cameraState and qualityMode start at 0. Each setup step is timed
     * and its elapsed milliseconds logged.
     */
    public void init(TXCloudVideoView videoView, int renderMode, int cameraState) {
        this.videoView = videoView;
        this.renderMode = renderMode;
        long time = System.currentTimeMillis();
        pusher = new TXLivePusher(context);
        LogUtils.log("初始化TXLivePusher耗时"+(System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        pushConfig = new TXLivePushConfig();
        pusher.setConfig(pushConfig);
        pushConfig.setFrontCamera(cameraState == 0);
        LogUtils.log("初始化TXLivePushConfig耗时"+(System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        videoView.disableLog(true);
        this.cameraState = 0;
        this.qualityMode = 0;
        LogUtils.log("初始化TXLive耗时dddd"+(System.currentTimeMillis()-time));
    }

    /**
     * Needs init to have run, since stopPush calls pusher directly.
     */
    public void destroy() {
        stopPush();
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    public void resume() {
        if (videoView != null) {
            videoView.onResume();
        }
        if (pushing && pusher != null) {
            pusher.resumePusher();
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.onPause();
        }
        if (pushing && pusher != null) {
            pusher.pausePusher();
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Stops only the push; preview, listener and the pushing flag are left unchanged.
     */
    public void stopPusher() {
        pusher.stopPusher();
    }

    /**
     * 2 selects quality 2; every other value falls back to 1.
     */
    public void setVideoQuality(int qualityMode) {
        if (qualityMode == 2) {
            pusher.setVideoQuality(2,true,false);
        } else {
            pusher.setVideoQuality(1,true,false);
        }
    }

    /**
     * Does nothing before init. Otherwise it turns on echo cancellation and reapplies the config.
     */
    public void enableEchoCancel() {
        if (pusher != null) {
            LogUtils.log("开启回音消除");
            pushConfig.enableAEC(true);
            pusher.setConfig(pushConfig);
        }
    }
    public void disableEchoCancel() {
        if (pusher != null) {
            LogUtils.log("关闭回音消除");
            pushConfig.enableAEC(false);
            pusher.setConfig(pushConfig);
        }
    }

    /**
     * Resets quality to 1, reapplies settings and restarts the preview, after which pushing is
     * true.
     */
    public void restart(){
        resetVideoQuality();
        pushing = startPushing();
    }

    public void startStream() {
        //判断是否为直播rtmp流
        String url = ZgTcLiveRootManager.getInstance().getPushUrl();
        if (!TextUtils.isEmpty(url) && url.trim().toLowerCase().startsWith("rtmp://")) {
            if (orientation == 0) {
                pusher.setRenderRotation(0);
                pushConfig.setHomeOrientation(0);
                pusher.setConfig(pushConfig);
            }
            pusher.startPusher(url.trim());
        }
    }
}
