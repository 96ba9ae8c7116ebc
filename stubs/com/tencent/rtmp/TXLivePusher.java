// Stand-in for the Tencent LiteAV SDK pusher (not served; native). The camera and the streaming
// service are not rebuilt: nothing is captured or sent. It keeps the push state and reports
// connect and begin to its listener on the main thread when a push to an rtmp:// address starts.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXLivePushConfig config = new TXLivePushConfig();
    private TXCloudVideoView preview;
    private boolean pushing;
    private boolean paused;
    private boolean muted;
    private int renderRotation;
    private int videoQuality;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        preview = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        preview = null;
    }

    /**
     * @return 0 started, -1 when the address is not an rtmp:// push address
     */
    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) {
            return -1;
        }
        pushing = true;
        paused = false;
        post(TXLiveConstants.PUSH_EVT_CONNECT_SUCC, "connected");
        post(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "push begin");
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        paused = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isPushing() {
        return pushing;
    }

    public void pausePusher() {
        if (pushing) {
            paused = true;
        }
    }

    public void resumePusher() {
        paused = false;
    }

    public void switchCamera() {
        config.frontCamera = !config.frontCamera;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
    }

    public void stopScreenCapture() {
    }

    private void post(final int event, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && pushing) {
                    Bundle bundle = new Bundle();
                    bundle.putString(TXLiveConstants.EVT_MSG, msg);
                    listener.onPushEvent(event, bundle);
                }
            }
        });
    }
}
