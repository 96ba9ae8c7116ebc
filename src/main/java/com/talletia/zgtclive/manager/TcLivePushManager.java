/*
 * Drives a Tencent TXLivePusher for LivePushManager. init must run first, because it creates the
 * pusher and config that every other method uses. restart applies the quality setting and opens
 * the camera preview, and startStream then begins the RTMP push to the root manager's URL. The SDK
 * callbacks onNetStatus and onPushEvent turn frame-rate drops, network loss and device errors into
 * ZgTcLiveRootManager messages. stopPush tears the preview, the stream and the listener down
 * together, while stopPusher only ends the stream.
 */
package com.talletia.zgtclive.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import com.dorlelor.device.LogUtils;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.R;

/**
 * 腾讯云直播的推流管理器
 */

public class TcLivePushManager extends LivePushManager {

    private final String logTag = "ZgTcLivePushManagerPre";

    private int pushState = -1;

    private boolean waitingForStart;

    private int rotation;

    public TcLivePushManager(Context context) {
        super(context);
    }

    /**
     * inTargetDensity is set to the resource's own density, so the decoded bitmap is not rescaled
     * to the screen density.
     */
    private Bitmap loadBitmap(Resources resources, int resId) {
        TypedValue value = new TypedValue();
        resources.getValue(resId, value, true);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    //腾讯云开启预览
    private boolean startPushing() {
        if (ZgTcLiveRootManager.getInstance().orientation == 0) {
            pusher.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            pushConfig.setHomeOrientation(0);
        }
        pushConfig.setCustomModeType(0);
        Bitmap bmp = loadBitmap(this.context.getResources(), R.drawable.jp_zhubolikai_ios);
        pushConfig.setPauseImg(bmp);
        pushConfig.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
        pushConfig.setConnectRetryCount(5);
        pushConfig.setConnectRetryInterval(1);
        pushConfig.setBeautyFilter(8, 7, 6);
        // The result does not depend on the preview call, so restart always sets pushing to true.
        boolean startPreviewSuccess = true;
        pusher.setConfig(pushConfig);
        pusher.setPushListener(this);
        pusher.startCameraPreview(videoView);
        return startPreviewSuccess;
    }

    /**
     * pushing is cleared first, so pause and resume stop touching the pusher. The listener is
     * removed before stopPusher, so no further push events reach this object.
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

    @Override
    protected void logEvent(int event, String message) {
        LogUtils.info(logTag, "receive event: " + event + ", " + message);
    }

    @Override
    public void switchCamera() {
        pusher.switchCamera();
    }

    @Override
    protected String formatStatus(Bundle status) {
        // Lays out eight status fields in fixed-width columns over four lines. Missing keys come
        // out as null strings or 0.
        return String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-12s\n%-14s",
                "CPU:" + status.getString(TXLiveConstants.NET_STATUS_CPU_USAGE),
                "RES:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH) + "*" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT),
                "SPD:" + status.getInt(TXLiveConstants.NET_STATUS_NET_SPEED) + "Kbps",
                "JIT:" + status.getInt(TXLiveConstants.NET_STATUS_NET_JITTER),
                "FPS:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS),
                "ARA:" + status.getInt(TXLiveConstants.NET_STATUS_AUDIO_BITRATE) + "Kbps",
                "VRA:" + status.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE) + "Kbps",
                "SVR:" + status.getString(TXLiveConstants.NET_STATUS_SERVER_IP));
    }

    @Override
    public void init(TXCloudVideoView videoView, int renderMode, int cameraId) {
        this.videoView = videoView;
        this.renderMode = renderMode;
        long initTime = System.currentTimeMillis();
        pusher = new TXLivePusher(context);
        LogUtils.debug("初始化TXLivePusher耗时" + (System.currentTimeMillis() - initTime));
        initTime = System.currentTimeMillis();
        pushConfig = new TXLivePushConfig();
        pusher.setConfig(pushConfig);
        // cameraId 0 selects the front camera; any other value selects the rear camera.
        pushConfig.setFrontCamera(cameraId == 0);
        LogUtils.debug("初始化TXLivePushConfig耗时" + (System.currentTimeMillis() - initTime));
        initTime = System.currentTimeMillis();
        // Each init step is timed separately, and initTime is reset between the logs.
        videoView.disableLog(true);
        rotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        cameraState = 0;
        LogUtils.debug("初始化TXLive耗时ddd" + (System.currentTimeMillis() - initTime));
        videoView.setMirror(true);
    }

    @Override
    public void destroy() {
        // The push is stopped before the video view is destroyed, so the preview no longer renders
        // into it.
        stopPush();
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    @Override
    public void resume() {
        if (videoView != null) {
            videoView.onResume();
        }
        // The pusher is resumed only while pushing. A pusher that was never started or was stopped
        // is left alone.
        if (pushing && null != pusher) {
            pusher.resumePusher();
        }
    }

    @Override
    public void pause() {
        if (videoView != null) {
            videoView.onPause();
        }
        if (pushing && null != pusher) {
            pusher.pausePusher();
        }
    }

    @Override
    public void restart() {
        // The quality is applied first, so the preview started by startPushing uses it.
        applyConfig();
        pushing = startPushing();
    }

    //腾讯云推流代码
    @Override
    public void startStream() {
        String pushUrl = ZgTcLiveRootManager.getInstance().getPushUrl();
        if (TextUtils.isEmpty(pushUrl) || !(pushUrl.trim().toLowerCase().startsWith("rtmp://"))) {
            Toast.makeText(context, "推流地址不合法，目前支持rtmp推流!", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtils.info(logTag, "推流地址" + pushUrl);
        pusher.startPusher(pushUrl.trim());
    }

    /**
     * Number of consecutive status reports with fps below 6.
     */
    private int lowFpsCount;

    /**
     * 推流网络状态回调
     *
     * @param bundle 状态参数
     */
    @Override
    public void onNetStatus(Bundle bundle) {
        if (bundle != null) {
            // The formatted text is discarded; the log line below is built separately.
            formatStatus(bundle);
            LogUtils.info("ZgTcLivePushManagerPre", "Current status, " +
                    "CPU:" + bundle.getString(TXLiveConstants.NET_STATUS_CPU_USAGE) +
                    ", RES:" + bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH) + "*" + bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT) +
                    ", SPD:" + bundle.getInt(TXLiveConstants.NET_STATUS_NET_SPEED) + "Kbps" +
                    ", FPS:" + bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS) +
                    ", ARA:" + bundle.getInt(TXLiveConstants.NET_STATUS_AUDIO_BITRATE) + "Kbps" +
                    ", VRA:" + bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE) + "Kbps");
            int fps = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS);
            // Example: six reports in a row below 6 fps bring the count to 6, which sends 10104,
            // and each further low report sends it again. The first report at 6 fps or more after
            // any low report sends 10105 (even after one low report that never reached 10104) and
            // resets the count.
            if (fps < 6) {
                lowFpsCount++;
                if (lowFpsCount > 5) {
                    ZgTcLiveRootManager.getInstance().sendWhat(10104);
                }
            } else {
                if (lowFpsCount > 0) {
                    ZgTcLiveRootManager.getInstance().sendWhat(10105);
                }
                lowFpsCount = 0;
            }
        }
    }

    /**
     * 腾讯推流回调
     *
     * @param event 事件码
     * @param bundle 参数
     */
    @Override
    public void onPushEvent(int event, Bundle bundle) {
        // Among negative events, only camera-open failure and -1311 post 10000/10010 and fully
        // stop; the chain below is checked independently.
        if (event < 0) {
            if (event == TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL) {
                ZgTcLiveRootManager.getInstance().sendMessage4(10000, 10010, 0, null);
                stopPush();
            } else if (event == -1311) {
                ZgTcLiveRootManager.getInstance().sendMessage4(10000, 10010, 0, null);
                stopPush();
            }
        }

        // Only the stream stops, and the preview keeps running. A 10000/10101 message with the
        // live id is posted after 5000 ms.
        if (event == TXLiveConstants.PUSH_ERR_NET_DISCONNECT) {//网络连接失败
            stopPusher();
            LogUtils.error(logTag, "网络失败");
            ZgTcLiveRootManager.getInstance().sendDelayedMessage(10000,
                    10101,
                    LiveDataManager.getInstance().getLiveId(), null, 5000L);
        } else if (event == TXLiveConstants.PUSH_WARNING_HW_ACCELERATION_FAIL) {//硬编码失败
            // The hardware-acceleration warning switches to software encoding and reapplies the
            // config to the running pusher.
            pushConfig.setHardwareAcceleration(TXLiveConstants.ENCODE_VIDEO_SOFTWARE);
            pusher.setConfig(pushConfig);
        } else if (event == TXLiveConstants.PUSH_ERR_SCREEN_CAPTURE_UNSURPPORT) {//系统不支持录屏
            stopPush();
        } else if (event == TXLiveConstants.PUSH_ERR_SCREEN_CAPTURE_START_FAILED) {//录屏开始失败
            stopPush();
        } else if (event == TXLiveConstants.PUSH_EVT_CHANGE_RESOLUTION) {
        } else if (event == TXLiveConstants.PUSH_EVT_CHANGE_BITRATE) {
        } else if (event == TXLiveConstants.PUSH_WARNING_NET_BUSY) {
            ZgTcLiveRootManager.getInstance().sendMessage4(10000, 10103, 0, null);
        } else if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
            if (waitingForStart) {
                waitingForStart = false;
            }
            // The stream config is refreshed on push start only when the small view is shown and
            // identity is 3.
            if (ZgTcLiveRootManager.getInstance().isSmallViewShown() && ZgTcLiveRootManager.getInstance().identity == 3) {
                LiveDataManager.getInstance().refreshStreamConfig();
            }
        }
        // Every event is logged, including the ones handled above.
        logEvent(event, bundle.getString(TXLiveConstants.EVT_MSG));
    }

    /**
     * 停止推流
     */
    @Override
    public void stopPusher() {
        // Unlike stopPush, this leaves the camera preview, the listener and the pushing flag
        // untouched.
        pusher.stopPusher();
    }

    /**
     * 应用画面质量设置
     */
    public void applyConfig() {
        // Uses the root manager's micQuality with the inherited setVideoQuality.
        setVideoQuality(ZgTcLiveRootManager.getInstance().micQuality);
    }

    /**
     * Public entry to the full teardown in stopPush, without destroying the video view.
     */
    public void stop() {
        stopPush();
    }
}
