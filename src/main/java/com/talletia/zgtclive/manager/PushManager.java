/*
 * Drives a TXLivePusher that sends the camera over rtmp, using fields and helpers inherited from
 * LivePushManager. initPusher creates the pusher and config, and restart applies the quality mode
 * and then, through startPushing, sets the pause image, retries, beauty and listener and opens the
 * camera preview. startPushUrl then begins sending to a checked rtmp URL, while pause, resume and
 * destroy follow the host lifecycle and touch the pusher only while pushing is set. Push events
 * and network reports stop the push or forward messages to the listener and root manager, and
 * drawPreview separately renders a letterboxed bitmap into previewBitmap.
 */
package com.talletia.zgtclive.manager;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import com.dorlelor.device.LogUtils;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.EventCallback;

import java.io.IOException;
import java.io.InputStream;

public class PushManager extends LivePushManager {

    private final String TAG = "JpLiveMorePushManager";

    /**
     * Counts consecutive network reports below 6 fps; the first report at or above 6 resets it.
     */
    private int lowFpsCount;

    private int streamMode;

    /**
     * Set by pause and cleared by resume, so resume does nothing unless a pause came first.
     */
    private boolean paused;

    public PushManager(Context context) {
        super(context);
        streamMode = -1;
    }

    private Paint paint;

    /**
     * drawPreview replaces it with a new bitmap instead of drawing into it; volatile so a reading
     * thread sees the latest assignment.
     */
    private volatile Bitmap previewBitmap;
    private boolean bitmapReady;
    private int previewWidth;
    private int previewHeight;

    /**
     * 装载图片
     */
    private Bitmap loadBitmap(Resources resources, int resId) {
        // The raw stream is opened only to fill TypedValue with the resource's density and is
        // closed at once; decoding with that density as inTargetDensity keeps the image at its own
        // density instead of scaling it to the screen.
        TypedValue value = new TypedValue();
        InputStream is = resources.openRawResource(resId, value);
        try {
            is.close();
        } catch (IOException ignored) {
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, resId, opts);
    }

    @Override
    protected String formatStatus(Bundle status) {
        return String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-12s\n%-14s",
                "CPU:" + status.getString("CPU_USAGE"),
                "RES:" + status.getInt("VIDEO_WIDTH") + "*" + status.getInt("VIDEO_HEIGHT"),
                "SPD:" + status.getInt("NET_SPEED") + "Kbps",
                "JIT:" + status.getInt("NET_JITTER"),
                "FPS:" + status.getInt("VIDEO_FPS"),
                "ARA:" + status.getInt("AUDIO_BITRATE") + "Kbps",
                "VRA:" + status.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + status.getString("SERVER_IP"));
    }

    /**
     * Always returns true, so restart marks pushing true. Rotation and home orientation are forced
     * to 0 only when orientation is 0; other orientations keep their current settings.
     */
    private boolean startPushing() {
        if(ZgTcLiveRootManager.getInstance().orientation==0){
             pusher.setRenderRotation(0);
             pushConfig.setHomeOrientation(0);
        }
        pushConfig.setCustomModeType(0);
        Bitmap bitmap=loadBitmap(context.getResources(),R.drawable.zanshilikai);  //暂停时视频区域的展示效果
        pushConfig.setPauseImg(bitmap);
        pushConfig.setPauseFlag(3);
        pushConfig.setConnectRetryCount(5);
        pushConfig.setConnectRetryInterval(1);
        pushConfig.setBeautyFilter(         // 配置初始美颜: 设置美颜、美白、红润效果级别
                8,
                7,
                6);
        // The config reaches the pusher before the listener and preview start, so the preview runs
        // with these settings.
        pusher.setConfig(pushConfig);
        pusher.setPushListener(this);
        pusher.startCameraPreview(videoView);
        return true;

    }


    /**
     * Clears pushing first so pause and resume stop touching the pusher, then stops preview,
     * screen capture, listener and pusher and drops the pause image from the config.
     */
    private void stopPush() {
        pushing = false;
        pusher.stopCameraPreview(true);
        pusher.stopScreenCapture();
        pusher.setPushListener(null);
        pusher.stopPusher();
        if(pushConfig!=null){
            pushConfig.setPauseImg(null);
        }
    }


    /**
     * Stops only the stream and keeps the preview, listener and pushing flag, unlike stopPush.
     */
    @Override
    public void stopPusher() {
        pusher.stopPusher();

    }

    private Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        return paint;
    }


    private EventCallback listener;

    /**
     * Must run before other calls, which use pusher and pushConfig directly; cameraType 0 selects
     * the front camera and any other value the rear one.
     */
    public void initPusher(TXCloudVideoView videoView, int cameraType) {
        this.videoView = videoView;
        this.renderMode = renderMode;
        long startTime = System.currentTimeMillis();
        pusher = new TXLivePusher(context);
        LogUtils.print("初始化TXLivePusher耗时" + (System.currentTimeMillis() - startTime));
        long pushTime = System.currentTimeMillis();
        pushConfig = new TXLivePushConfig();
        pusher.setConfig(pushConfig);
        pushConfig.setFrontCamera(cameraType == 0);
        LogUtils.print("初始化TXLivePushConfig耗时" + (System.currentTimeMillis() - pushTime));

        long liveTime = System.currentTimeMillis();
        videoView.disableLog(true);
        cameraState = 0;
        qualityMode = 0;
        LogUtils.print("初始化TXLive耗时ddd" + (System.currentTimeMillis() - liveTime));
        // The view is mirrored whatever the camera type.
        videoView.setMirror(true);
    }


    @Override
    public void startStream() {


    }

    @Override
    public void destroy() {
        stopPush();
        if (videoView != null) {
            videoView.onDestroy();
        }
    }


    @Override
    public void resume() {
        if (paused) {
            paused = false;
            if (videoView != null) {
                videoView.onResume();
            }
            if (pushing && pusher != null) {
                pusher.resumePusher();
            }
        }
    }


    @Override
    public void pause() {
        paused = true;
        if (videoView != null) {
            videoView.onPause();
        }
        if (pushing && pusher != null) {
            pusher.pausePusher();
        }
    }

    /**
     * The quality mode is applied before startPushing sets up the config and preview.
     */
    @Override
    public void restart() {
        applyMode();
        pushing = startPushing();
    }


    public void setListener(EventCallback listener) {
        this.listener = listener;
    }

    public void setMute(boolean mute) {
        if (pusher != null) {
            pusher.setMute(mute);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        formatStatus(bundle);
        LogUtils.i(TAG, "Current status, CPU:" + bundle.getString("CPU_USAGE") + ", RES:" + bundle.getInt("VIDEO_WIDTH")
                + "*" + bundle.getInt("VIDEO_HEIGHT") + ", SPD:" + bundle.getInt("NET_SPEED") + "Kbps, FPS:"
                + bundle.getInt("VIDEO_FPS") + ", ARA:" + bundle.getInt("AUDIO_BITRATE") + "Kbps, VRA:"
                + bundle.getInt("VIDEO_BITRATE") + "Kbps");
        // Example: six low reports in a row bring the count to 6 and send 10104, repeated on each
        // further low report; the next report at 6 fps or more sends 10105 once and resets. A
        // single low report followed by a normal one also sends 10105.
        if (bundle.getInt("VIDEO_FPS") < 6) {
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

    @Override
    public void onPushEvent(int i, Bundle bundle) {
        // Codes -1301 and -1311 notify the listener with 10010 and tear the push down completely.
        if (i < 0) {
            if (i == -1301) {
                if (listener != null) {
                    listener.onEvent("10000", 10010, null);
                }
                stopPush();
            } else if (i == -1311) {
                if (listener != null) {
                    listener.onEvent("10000", 10010, null);
                }
                stopPush();
            }
        }

        // This code stops only the pusher, keeping the preview, and reports 10101 with the live
        // id.
        if (i == -1307) {
            stopPusher();
            LogUtils.e(TAG, "网络失败");
            if (listener != null) {
                listener.onEvent("10000", 10101, LiveDataManager.getInstance().getLiveId());
            }
        } else if (i == 1103) {
            // 硬件编码失败时改用软件编码
            pushConfig.setHardwareAcceleration(0);
            pusher.setConfig(pushConfig);
        } else if (i == -1309) {
            stopPush();
        } else if (i == -1308) {
            stopPush();
        } else if (i == 1005) {
        } else if (i == 1006) {
        } else if (i == 1101) {
            ZgTcLiveRootManager.getInstance().sendMessage4(10000, 10103, 0, null);
        }

        logEvent(i, bundle.getString("EVT_MSG"));
    }

    @Override
    protected void logEvent(int event, String msg) {
        String logText = "receive event: " + event + ", " + msg;
    }



    /**
     * Fits bmp into a black canvasW by canvasH frame, keeping its aspect ratio and centring it,
     * then publishes the result as previewBitmap; on any exception the trace is printed and the
     * previous bitmap is kept.
     */
    public void drawPreview(Bitmap bmp, int canvasW, int canvasH) {

        try {
            if (bmp != null) {
                int pbw = previewWidth / 1;
                int pbh = previewHeight / 1;
                LogUtils.print("准备更新一张图片" + bmp.hashCode());
                Bitmap tempBitmap = Bitmap.createBitmap(canvasW, canvasH, Bitmap.Config.RGB_565);

                Canvas canvas = new Canvas(tempBitmap);
                canvas.drawColor(0xff000000);

                int bmpW = bmp.getWidth();
                int bmpH = bmp.getHeight();
                float bmpRatio = (bmpW) / ((float) bmpH);

                LogUtils.print("准备更新一张图片" + previewWidth + "pbh" + previewHeight + "bmpW" + bmpW + "bmpH" + bmpH);
                // Example: a 720x1280 canvas with a 1920x1080 bitmap gives pbw 2275 > 720, so pbh
                // becomes 405 and top 437, with bars above and below; a 1080x1920 bitmap on a
                // 1280x720 canvas gives pbw 405, pbh 720 and left 437.
                pbw = (int) (canvasH * bmpRatio);
                int left = 0;
                int top = 0;
                if (pbw > canvasW) {
                    //宽度超出, 换算高度满足条件的bitmap
                    pbh = (int) (canvasW / bmpRatio);
                    pbw = canvasW;
                    top = (canvasH - pbh) / 2;
                } else {
                    pbh = canvasH;
                    left = (canvasW - pbw) / 2;
                }

                RectF dstRectF = new RectF();
                dstRectF.set(left, top, left + pbw, top + pbh);
                canvas.drawBitmap(bmp, null, dstRectF, getPaint());
                LogUtils.print("准备更新一张图片 绘制完成" + bmp.hashCode());
                // bitmapReady is set only after previewBitmap holds the finished frame.
                previewBitmap = tempBitmap;
                bitmapReady = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void switchCamera() {
        pusher.switchCamera();
    }


    /**
     * Reads micQuality from the root manager on each call and hands it to the inherited
     * setVideoQuality.
     */
    public void applyMode() {
        int qualityMode = ZgTcLiveRootManager.getInstance().micQuality;
        setVideoQuality(qualityMode);
    }

    public void startPushUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.trim().toLowerCase().startsWith("rtmp://")) {
            Toast.makeText(context, "推流地址不合法，目前支持rtmp推流!", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtils.i(TAG, "推流地址" + url);
        pusher.startPusher(url.trim());
    }
}
