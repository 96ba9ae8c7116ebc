/*
 * Drives one Tencent TXLivePlayer that renders into a TXCloudVideoView and reports its state
 * through an EventCallback. attachView must run first, because it creates the player and its
 * config; the start, route, mute and cache methods use player or playConfig without checking for
 * null. A start first goes through isValidUrl, which checks the URL and also sets playType from
 * its scheme, and then calls startPlay. After that, SDK events in onPlayEvent and network stats in
 * onNetStatus are turned into eventListener calls. isPlaying and isResumed are public flags that
 * are updated when playback starts or ends.
 */
package com.talletia.zgtclive.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorlelor.R;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.api.EventCallback;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

public class LivePlayerManager implements ITXLivePlayListener {
    private final String tag = "JpLiveMorePlayerManager";
    public Context context;

    public TXLivePlayer player;
    public TXCloudVideoView videoView;
    public TXLivePlayConfig playConfig;
    /**
     * This is written as a side effect of isValidUrl, and startPlay reads it right after, so the
     * check has to run before every start.
     */
    public int playType;

    /**
     * Set by pausePlayback; resumePlayback acts only while it is true.
     */
    private boolean isPaused;
    /**
     * Mirrors the AEC flag held in playConfig, so enableAec and disableAec push a new config only
     * when the state actually changes.
     */
    boolean isAecEnabled = false;
    /**
     * The last level applied by setCacheLevel. attachView resets it to 0 so that its following
     * setCacheLevel(3) call is not skipped as a repeat.
     */
    private int cacheLevel;
    private long startTime = 0;

    /**
     * When true, isValidUrl skips the small-view rule that requires an rtmp URL.
     */
    private boolean isLiveAudio;

    public LivePlayerManager(Context context) {
        this(context, false);
    }


    public LivePlayerManager(Context context, boolean isLiveAudio) {
        this.context = context;
        this.isLiveAudio = isLiveAudio;
    }


    /**
     * Makes a single attempt. isPlaying is cleared first and becomes true only if startPlayback
     * returns true, so after a failure it stays false.
     */
    public void startWithRetry(String url) {
        isPlaying = false;
        boolean ret = startPlayback(url);
        if (ret) {
            isPlaying = !isPlaying;
        } else {
            LogUtils.e(tag, "启动视频失败");
        }
    }

    public void enableAec() {
        if (player != null) {
            LogUtils.print("播放器开启回音消除");
            if (!isAecEnabled) {
                isAecEnabled = true;
                playConfig.enableAEC(true);
                player.setConfig(playConfig);
            }
        }
    }

    /**
     * Sets the audio route before validating, so player must already exist. An invalid URL hides
     * the root layout's loading indicator and returns false. Otherwise the view, listener, render
     * settings and config are applied again before startPlay, and the result is true only when
     * startPlay returns 0.
     */
    public boolean startPlayback(String url) {
        setAudioRoute(ZgTcLiveRootManager.getInstance().getDeviceState());
        LogUtils.print("播放地址333="+url);
        if (!isValidUrl(url)) {
            ZgTcLiveRootLayout zgTcLiveRootLayout = ZgTcLiveRootManager.getInstance().getRootLayout();
            if(zgTcLiveRootLayout != null)
                zgTcLiveRootLayout.setShowLoading(false);

            return false;
        }

        player.setPlayerView(videoView);
        player.setPlayListener(this);
        player.setRenderRotation(renderRotation);
        player.setRenderMode(renderMode);

        // 配置播放参数
        playConfig.setConnectRetryInterval(5);
        // These retry values are written into the config on every start and replace any earlier
        // ones.
        playConfig.setConnectRetryCount(0);
        player.setConfig(playConfig);

        LogUtils.print("播放地址="+url+"类型"+playType);
        int ret = player.startPlay(url, playType);
        LogUtils.print("播放地址="+url+"类型"+playType+"播放结果"+ret);
        if (ret != 0) {
            return false;
        }
        // logEvent only writes a log line; here it records a string resource followed by playType.
        logEvent(0, AppConfig.context.getResources().getString(R.string.basetxt_click_tck_type3536) + playType);
        return true;
    }

    public void disableAec() {
        if (player != null) {
            LogUtils.print("播放器关闭回音消除" + isAecEnabled);
            if (isAecEnabled) {
                isAecEnabled = false;
                playConfig.enableAEC(false);
                player.setConfig(playConfig);
            }
        }
    }

    /**
     * Unlike startPlayback, this does not apply the view, listener or render settings again, so
     * they must already be on the player. An invalid URL sends 101205 with true and returns. A
     * result of 0 sets isPlaying. A result of -1 stops playback and sends 10100 with the live id.
     * Any other code is only logged.
     */
    public void startLivePlay(String url) {
        setAudioRoute(ZgTcLiveRootManager.getInstance().getDeviceState());
        boolean error = false;
        if (!isValidUrl(url)) {
            error = true;
            if (eventListener != null) {
                eventListener.onEvent("10000", 101205, true);
            }
            return;
        }
        LogUtils.i(tag, "播放地址=" + url + "类型" + playType);
        int ret = player.startPlay(url, playType);
        LogUtils.i(tag, "播放地址=" + url + "类型" + playType + "播放结果" + ret);
        if (ret == 0) {
        } else if (ret == -1 && !TextUtils.isEmpty(url)) {
            error = true;
            stopPlay();
            if (eventListener != null) {
                eventListener.onEvent("10000", 10100, LiveDataManager.getInstance().getLiveId());
            }
        } else {
            error = true;
        }
        if (error) {
            LogUtils.e(tag, "启动视频失败");
        } else {
            // isPlaying is set only when playback started successfully.
            isPlaying = true;
        }

    }

    public void stopPlay() {
        if (player != null) {
            player.stopPlay(true);
        }
    }

    protected void logEvent(int event, String message) {
        LogUtils.i("JpLiveMorePlayerManager", "receive event: " + event + ", " + message);
    }

    /**
     * The listener is detached before stopping, so no more onPlayEvent calls arrive. The player
     * object itself is kept, and startPlayback sets the listener again on its next run.
     */
    public void releasePlayer() {
        if (player != null) {
            player.setPlayListener(null);
            player.stopPlay(true);
        }
    }

    /**
     * Accepts a URL starting with http, https, rtmp or a slash, and then picks playType. While the
     * small view is shown and this is not an audio manager, only rtmp is accepted, with the ACC
     * type. Otherwise rtmp maps to the RTMP type, and http or https containing .flv maps to FLV. A
     * path starting with a slash passes the first test but matches no later branch, so it returns
     * false.
     */
    public boolean isValidUrl(String url) {
        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("rtmp://")||url.startsWith("/"))) {
            if (ZgTcLiveRootManager.getInstance().isSmallViewShown() && !isLiveAudio) {
                if (!url.startsWith("rtmp://")) {
                    LogUtils.d("竟然不是超级链路，搞笑呢");
                    return false;
                }
                playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC;
                return true;
            }
            if (url.startsWith("rtmp://")) {
                playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
                return true;
            } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
                playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
                return true;
            }
        }
        return false;
    }

    /**
     * Besides formatting, this sends events. A positive video bitrate sends 101205 with false. A
     * bitrate of zero or less sends 101205 with true, but only while the root orientation is 0 or
     * 1. The result is eight padded fields laid out over four lines.
     */
    protected String buildStatsText(Bundle bundle) {

        int videoBitrate = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_BITRATE);
        if (videoBitrate > 0) {
            LogUtils.i(tag, "来自视频显示状态判断取消下载");
            if (eventListener != null) {
                eventListener.onEvent("10000", 101205, false);
            }
        } else if (videoBitrate <= 0 && (ZgTcLiveRootManager.getInstance().orientation == 0 || ZgTcLiveRootManager.getInstance().orientation == 1)) {
            LogUtils.i(tag, "来自视频不显示状态判断显示下载" + ZgTcLiveRootManager.getInstance().orientation);
            if (eventListener != null) {
                eventListener.onEvent("10000", 101205, true);
            }
        }
        return String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-12s\n%-14s",
                "CPU:" + bundle.getString(TXLiveConstants.NET_STATUS_CPU_USAGE),
                "RES:" + bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH) + "*" + bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT),
                "SPD:" + bundle.getInt(TXLiveConstants.NET_STATUS_NET_SPEED) + "Kbps",
                "JIT:" + bundle.getInt(TXLiveConstants.NET_STATUS_NET_JITTER),
                "FPS:" + bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_FPS),
                "ARA:" + bundle.getInt(TXLiveConstants.NET_STATUS_AUDIO_BITRATE) + "Kbps",
                "VRA:" + videoBitrate + "Kbps",
                "SVR:" + bundle.getString(TXLiveConstants.NET_STATUS_SERVER_IP));
    }

    /**
     * Play begin sends 101205 with false. Loading, connect success and the reconnect warning send
     * 101205 with true. A net disconnect or an RTMP ACC URL failure stops playback and sends 10100
     * with the live id. Play end dispatches 3160 with "pause", releases the player and clears both
     * flags. Every event, handled or not, is logged afterwards.
     */
    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            if (eventListener != null) {
                eventListener.onEvent("10000", 101205, false);
            }
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            stopPlay();
            if (eventListener != null) {
                eventListener.onEvent("10000", 10100, LiveDataManager.getInstance().getLiveId());
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            EventDispatcher.getInstance().dispatch(3160, "pause", null);
            releasePlayer();

            isPlaying = false;
            isResumed = false;

        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            //缓冲
            if (eventListener != null) {
                eventListener.onEvent("10000", 101205, true);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_START_VIDEO_DECODER) {
        } else if (event == TXLiveConstants.PLAY_EVT_CONNECT_SUCC) {
            if (eventListener != null) {
                eventListener.onEvent("10000", 101205, true);
            }
        } else if (event == TXLiveConstants.PLAY_WARNING_RECONNECT) {
            if (eventListener != null) {
                eventListener.onEvent("10000", 101205, true);
            }
        } else if (event == TXLiveConstants.PLAY_ERR_GET_RTMP_ACC_URL_FAIL) {
            LogUtils.i(tag, "出现连麦异常了");
            stopPlay();
            if (eventListener != null) {
                eventListener.onEvent("10000", 10100, LiveDataManager.getInstance().getLiveId());
            }
        }

        logEvent(event, bundle.getString(TXLiveConstants.EVT_MSG));
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        // The returned text is discarded; the call is made for the events that buildStatsText
        // sends.
        buildStatsText(bundle);

    }

    /**
     * May be null; every send checks it first.
     */
    private EventCallback eventListener;

    public void setEventListener(EventCallback eventListener) {
        this.eventListener = eventListener;
    }

    public int renderRotation;
    public int renderMode;
    /**
     * A flag of 1 selects the receiver; 2 and every other value select the speaker.
     */
    public void setAudioRoute(int flag) {
        LogUtils.print("准备设置为听筒模式" + flag);
        if (flag == 1) {
            player.setAudioRoute(TXLiveConstants.AUDIO_ROUTE_RECEIVER);
        } else if (flag == 2) {
            player.setAudioRoute(TXLiveConstants.AUDIO_ROUTE_SPEAKER);
        } else {
            player.setAudioRoute(TXLiveConstants.AUDIO_ROUTE_SPEAKER);
        }
        LogUtils.print("已设置为听筒模式" + flag);
    }

    public void setMuted(boolean muted) {
        player.setMute(muted);
    }

    /**
     * Level 3 auto-adjusts the cache between 1 and 5, level 2 fixes it at 5, and level 1
     * auto-adjusts with both bounds at 1. Any other value is stored but changes nothing, and
     * repeating the current level returns early.
     */
    public void setCacheLevel(int cacheLevel) {
        if (this.cacheLevel == cacheLevel) {
            return;
        }
        this.cacheLevel = cacheLevel;
        switch (cacheLevel) {
            case 3: {
                playConfig.setAutoAdjustCacheTime(true);
                playConfig.setMaxAutoAdjustCacheTime(5.0f);
                playConfig.setMinAutoAdjustCacheTime(1.0f);
                player.setConfig(playConfig);
                break;
            }
            case 2: {
                playConfig.setAutoAdjustCacheTime(false);
                playConfig.setCacheTime(5.0f);
                player.setConfig(playConfig);
                break;
            }
            case 1: {
                playConfig.setAutoAdjustCacheTime(true);
                playConfig.setMaxAutoAdjustCacheTime(1.0f);
                playConfig.setMinAutoAdjustCacheTime(1.0f);
                player.setConfig(playConfig);
                break;
            }
            default:
                break;
        }
    }

    /**
     * isResumed is only cleared in this class, never set to true.
     */
    public boolean isResumed;
    public boolean isPlaying;

    /**
     * Creates a new player and config on every call and resets cacheLevel and the AEC state, so
     * settings from an earlier config do not carry over. The defaults are adjust-resolution render
     * mode and portrait rotation.
     */
    public void attachView(TXCloudVideoView video) {
        this.videoView = video;
        this.player = new TXLivePlayer(context);
        this.player.setPlayerView(videoView);
        playConfig = new TXLivePlayConfig();
        cacheLevel = 0;
        isAecEnabled = false;
        this.videoView.setAlpha(1.0f);
        this.videoView.disableLog(true);
        renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        renderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        // This runs because cacheLevel was just set to 0, so the equality check does not skip it.
        setCacheLevel(3);
    }

    /**
     * Any exception is caught and printed, including one thrown by the log line that reads
     * player.isPlaying.
     */
    public void pausePlayback() {
        try {
            LogUtils.e(tag, "onStop" + player.isPlaying());
            isPaused = true;
            if (videoView != null) {
                videoView.onPause();
            }
            if (player != null) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only after a recorded pause, so repeated calls do nothing. It resumes the player before
     * the view, the reverse of the order in pausePlayback.
     */
    public void resumePlayback() {
        if (isPaused) {
            isPaused = false;
            if (player != null) {
                player.resume();
            }
            if (videoView != null) {
                videoView.onResume();
            }
        }
    }

    /**
     * Stops playback and destroys the view but keeps both fields; exceptions are printed, not
     * thrown.
     */
    public void destroy() {
        try {
            LogUtils.e(tag, "onDestory" + player.isPlaying());
            if (player != null) {
                player.stopPlay(true);
            }
            if (videoView != null) {
                videoView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
