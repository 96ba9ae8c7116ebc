/*
 * Wraps one TXLivePlayer bound to a TXCloudVideoView and turns the root manager's current URL into
 * a started stream. initPlayer must run first, because the other paths use the player and config
 * it creates. pageType, stored there, decides both where startPlayer and tryPlay take the URL from
 * and which playType selectPlayType allows. The playing and paused flags are shared by the
 * lifecycle hooks, the toggle in changePlayerState and onPlayEvent, which clears them when
 * playback ends. Player callbacks drive the loading overlay through showLoading and hideLoading,
 * which keep isLoading in step for formatStatus, and two error events post a delayed message to
 * the root manager.
 */
package com.talletia.zgtclive.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorlelor.R;
import com.dorlelor.config.AppConfig;
import com.dorlelor.device.LogUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

public class PlayManager implements ITXLivePlayListener {
    public Context context;
    public TXLivePlayer player;
    public TXCloudVideoView videoView;
    public TXLivePlayConfig playConfig;//播放配置

    private final String TAG = "JpLivePraPlayerManager";

    /**
     * Becomes true once a start attempt counts as successful; startPlayer, changePlayerState and
     * restartPlay flip it rather than set it, and event 2006 clears it.
     */
    public boolean playing;
    /**
     * Records a user pause made through changePlayerState, so onResume does not restart a stream
     * the user paused.
     */
    public boolean paused;


    /**
     * Set to 1 and 0 in initPlayer and applied to the player only by tryPlay.
     */
    public int renderMode;

    public int renderRotation;

    public PlayManager(Context context) {
        this.context = context;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Stops with the last frame cleared, then releases the view; any exception is printed and
     * swallowed.
     */
    public void onDestroy() {
        try {
            LogUtils.e(TAG, "onDestory" + player.isPlaying());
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

    /**
     * Resumes the player only when a stream is running and the user did not pause it; the view is
     * resumed either way.
     */
    public void onResume() {
        if (playing && !paused) {
            if (player != null) {
                player.resume();
            }
        }
        if (videoView != null) {
            videoView.onResume();
        }
    }

    /**
     * Pauses the player only if it is actually playing and leaves the paused flag alone, so
     * onResume can tell this lifecycle pause from a user pause.
     */
    public void onPause() {
        try {
            LogUtils.e(TAG, "onStop" + player.isPlaying());
            if (player != null && player.isPlaying()) {
                player.pause();
            }
            if (videoView != null) {
                videoView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Values 1, 2 and 3 select the URL source and the allowed play types; any other value makes
     * selectPlayType reject every URL.
     */
    public int pageType;

    /**
     * Play types 2, 3, 4 and 6, which selectPlayType assigns only on page 2, are paused and
     * resumed in place; any other running type is stopped outright, and when nothing is playing a
     * fresh start through tryPlay is attempted.
     */
    public void changePlayerState() {
        if (playing) {
            if (playType == 4 || playType == 6 || playType == 3 || playType == 2) {
                if (paused) {
                    player.resume();
                    EventDispatcher.getInstance().dispatch(3160, "start", null);
                } else {
                    player.pause();
                    EventDispatcher.getInstance().dispatch(3160, "pause", null);
                }
                paused = !paused;
            } else {
                // The listener is detached before stopping, so late events from this stream do not
                // reach onPlayEvent; playing becomes false while paused keeps its value.
                releaseListener();
                playing = !playing;
                EventDispatcher.getInstance().dispatch(3160, "pause", null);
            }
        } else {
            // playing changes only if tryPlay succeeded; a failed start dispatches nothing.
            if (tryPlay()) {
                playing = !playing;
                EventDispatcher.getInstance().dispatch(3160, "start", null);
            }
        }
    }

    /**
     * Unlike stopPlayer, this detaches the listener before stopping.
     */
    public void releaseListener() {
        if (player != null) {
            player.setPlayListener(null);
            player.stopPlay(true);
        }
    }

    /**
     * Holds the last type accepted by selectPlayType and is passed straight to startPlay; a
     * rejected URL leaves the previous value in place.
     */
    public int playType;

    public boolean selectPlayType(String url) {
        boolean available = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("rtmp://") || url.startsWith("/")) {
        } else {
            return false;
        }
        // With the small view shown only rtmp is accepted, as type 5; otherwise rtmp gives 0,
        // http(s) containing .flv gives 1, and every other URL is refused.
        if (pageType == 1) {
            if (ZgTcLiveRootManager.getInstance().isSmallViewShown()) {
                if (url.startsWith("rtmp://")) {
                    available = true;
                    playType = 5;
                } else {
                    LogUtils.d("竟然不是超级链路，搞笑呢");
                }
            } else {
                if (url.startsWith("rtmp://")) {
                    playType = 0;
                    available = true;
                } else if ((url.startsWith("http://") || url.startsWith("https://")) && url.contains(".flv")) {
                    playType = 1;
                    available = true;
                }
            }

        } else if (pageType == 2) {
            // The tests run in order, so a URL containing both .flv and .m3u8 becomes type 2.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (url.contains(".flv")) {
                    playType = 2;
                    available = true;
                } else if (url.contains(".m3u8")) {
                    playType = 3;
                    available = true;
                } else if (url.toLowerCase().contains(".mp4")) {
                    playType = 4;
                    available = true;
                }
            } else if (url.startsWith("/")) {
                // Absolute paths are accepted only on page 2, as type 6.
                if (url.contains(".mp4") || url.contains(".flv")) {
                    playType = 6;
                    available = true;
                }
            } else {
                // Only rtmp urls reach this line. They are played as live rtmp (0).
                playType = 0;
                available = true;
            }
        } else if (pageType == 3) {
            //老师端，支持rtmp加速播放
            if (url.startsWith("rtmp://")) {
                available = true;
                playType = 5;
            } else {
                LogUtils.d("竟然不是超级链路，搞笑呢");
            }
        }
        return available;
    }


    protected void logEvent(int event, String msg) {
        LogUtils.i(TAG, "receive event: " + event + ", " + msg);
    }

    /**
     * Starts at 0, so the first setCacheMode(3) from initPlayer is not skipped by the equality
     * check.
     */
    private int cacheMode;

    /**
     * This also drives the loading overlay from the video bitrate. A positive bitrate while
     * loading hides it; zero while not loading shows it, for orientation 0 or 1 only.
     * showLoading(true) sets isLoading, so it is shown once until a positive bitrate hides it.
     */
    protected String formatStatus(Bundle statusData) {
        int bit = statusData.getInt("VIDEO_BITRATE");
        if (bit > 0 && isLoading) {
            LogUtils.i(TAG, "来自视频显示状态判断取消下载");
            hideLoading();
        } else if (bit <= 0 && !isLoading) {
            if (ZgTcLiveRootManager.getInstance().orientation == 0 || ZgTcLiveRootManager.getInstance().orientation == 1) {
                LogUtils.i(TAG, "来自视频不显示状态判断显示下载" + ZgTcLiveRootManager.getInstance().orientation);
                showLoading(true);
            }
        }
        return String.format("%-14s %-14s %-12s\n%-14s %-14s %-12s\n%-12s\n%-14s",
                "CPU:" + statusData.getString("CPU_USAGE"),
                "RES:" + statusData.getInt("VIDEO_WIDTH") + "*" + statusData.getInt("VIDEO_HEIGHT"),
                "SPD:" + statusData.getInt("NET_SPEED") + "Kbps",

                "JIT:" + statusData.getInt("NET_JITTER"),
                "FPS:" + statusData.getInt("VIDEO_FPS"),
                "ARA:" + statusData.getInt("AUDIO_BITRATE") + "Kbps",

                "VRA:" + statusData.getInt("VIDEO_BITRATE") + "Kbps",
                "SVR:" + statusData.getString("SERVER_IP"));
    }

    /**
     * Must run before any other call, since setCacheMode, setAudioRoute, startPlayer and tryPlay
     * use the player and config created here directly.
     */
    public void initPlayer(TXCloudVideoView videoView, int pageType) {
        this.videoView = videoView;
        this.pageType = pageType;
        player = new TXLivePlayer(context);
        player.setPlayerView(videoView);
        playConfig = new TXLivePlayConfig();
        videoView.setAlpha(1.0f);
        videoView.disableLog(true);
        renderMode = 1;
        renderRotation = 0;
        setCacheMode(3);
    }

    /**
     * Leaves the listener attached, so events from a later start on this player still arrive.
     */
    public void stopPlayer() {
        if (player != null) {
            player.stopPlay(true); // true代表清除最后一帧画面
        }
    }

    /**
     * For page 1, the play url is used only while the small view is shown and the identity is not 2 (assistant);
     * tryPlay does not check playState. Unlike tryPlay, this sets neither the listener, render
     * settings nor retry config.
     */
    public void startPlayer() {
        LogUtils.i(TAG, "播放地址=" + pageType + "ceshi" + ZgTcLiveRootManager.getInstance().isSmallViewShown());
        String playUrl = "";
        if (pageType == 1) {
            if (ZgTcLiveRootManager.getInstance().isSmallViewShown() && ZgTcLiveRootManager.getInstance().identity != 2) {
                playUrl = ZgTcLiveRootManager.getInstance().getPlayUrl();
            } else {
                playUrl = ZgTcLiveRootManager.getInstance().getStreamId();
            }
        } else if (pageType == 2) {
            playUrl = ZgTcLiveRootManager.getInstance().getStreamId();
        } else if (pageType == 3) {
            playUrl = ZgTcLiveRootManager.getInstance().getPlayUrl();
        }

        // The audio route is set before the URL check, so it changes even when the start is
        // refused.
        setAudioRoute(ZgTcLiveRootManager.getInstance().getDeviceState());
        boolean failed = false;
        // A refused URL shows the overlay without the network text and returns before playing is
        // touched.
        if (!selectPlayType(playUrl)) {
            showLoading(false);
            failed = true;
            LogUtils.e(TAG, "启动视频失败");
            return;
        }
        LogUtils.i(TAG, "播放地址=" + playUrl + "类型" + playType + "页面类型" + pageType);
        int code = player.startPlay(playUrl, playType);
        LogUtils.i(TAG, "播放地址=" + playUrl + "类型" + playType + "页面类型" + pageType + "播放结果" + code);
        if (code != 0) {
            // Result -1 with a non-empty URL is handled as recoverable: the player stops, the
            // network loading text shows and message 10100 for the live id is posted after 5000
            // ms; failed stays false, so playing is still flipped.
            if (code == -1 && !TextUtils.isEmpty(playUrl)) {
                stopPlayer();
                showLoading(true);
                ZgTcLiveRootManager.getInstance().sendDelayedMessage(10000, 10100, LiveDataManager.getInstance().getLiveId(), null, 5000L);
            } else {
                failed = true;
            }
        }
        if (failed) {
            LogUtils.e(TAG, "启动视频失败");
        } else {
            // Flipped rather than set, so a call made while playing is already true leaves it
            // false.
            playing = !playing;
        }
    }

    /**
     * Reconfigures only when the mode changes; modes other than 1, 2 and 3 are recorded but apply
     * nothing.
     */
    public void setCacheMode(final int mode) {
        if (cacheMode == mode) return;
        cacheMode = mode;
        switch (mode) {
            case 3:  //自动调整，1~5秒
                playConfig.setAutoAdjustCacheTime(true);
                playConfig.setMaxAutoAdjustCacheTime(5.0f);
                playConfig.setMinAutoAdjustCacheTime(1.0f);
                player.setConfig(playConfig);
                break;
            case 1:  //自动调整，固定1秒
                playConfig.setAutoAdjustCacheTime(true);
                playConfig.setMaxAutoAdjustCacheTime(1.0f);
                playConfig.setMinAutoAdjustCacheTime(1.0f);
                player.setConfig(playConfig);
                break;

            case 2: //固定5秒缓存
                playConfig.setAutoAdjustCacheTime(false);
                playConfig.setCacheTime(5);
                player.setConfig(playConfig);
                break;
        }
    }


    /**
     * Device state 1 selects audio route 1; 2 and every other value select route 0.
     */
    public void setAudioRoute(int type) {
        LogUtils.print("准备设置为听筒模式" + type);
        if (type == 1) {
            player.setAudioRoute(1);
        } else if (type == 2) {
            player.setAudioRoute(0);
        } else {
            player.setAudioRoute(0);
        }
        LogUtils.print("已设置为听筒模式" + type);
    }

    public void seekTo(int progress) {
        if (player != null) {
            player.seek(progress);
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        // Only the loading side effect of formatStatus matters here; the returned text is not
        // used.
        formatStatus(bundle);
    }


    /**
     * Starts false; formatStatus reads it so the overlay is shown or hidden only when the bitrate
     * contradicts the current state.
     */
    private boolean isLoading;

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        if (i == 2004) {
            hideLoading();
        } else if (i == 2005) { //播放进度，仅点播页面转发
            if (bundle != null) {
                if (pageType == 2) {
                    int progress = bundle.getInt("EVT_PLAY_PROGRESS");
                    int duration = bundle.getInt("EVT_PLAY_DURATION");
                    // Clamps progress past the end, for example progress 125 with duration 120 is
                    // sent as 120.
                    if (progress > duration && progress > 0) {
                        progress = duration;
                    }
                    Bundle bun = new Bundle();
                    bun.putInt("p", progress);
                    bun.putInt("d", duration);
                    EventDispatcher.getInstance().dispatch(3156, "", bun);
                }
            }
            // Progress events return here and are not logged.
            return;
        } else if (i == -2301) {
            // Stops, shows the network loading text and posts message 10100 for the live id after
            // 5000 ms; -2302 below does the same after 100 ms.
            stopPlayer();
            showLoading(true);
            ZgTcLiveRootManager.getInstance().sendDelayedMessage(10000, 10100, LiveDataManager.getInstance().getLiveId(), null, 5000L);
        } else if (i == 2006) {
            // Tears playback down fully, detaching the listener and clearing both flags, so the
            // next changePlayerState starts over through tryPlay.
            EventDispatcher.getInstance().dispatch(3160, "pause", null);
            releaseListener();
            playing = false;
            paused = false;
        } else if (i == 2007) {
            showLoading(false);
        } else if (i == 2001) {
            showLoading(false);
        } else if (i == 2103) {
            showLoading(true);
        } else if (i == 2105) {
            hideLoading();
        } else if (i == -2302) {
            LogUtils.i(TAG, "出现连麦异常了");
            stopPlayer();
            showLoading(true);
            ZgTcLiveRootManager.getInstance().sendDelayedMessage(10000, 10100, LiveDataManager.getInstance().getLiveId(), null, 100L);
        }

        logEvent(i, bundle.getString("EVT_MSG"));
    }

    /**
     * @param needLoading 是否需要重新显示loading
     */
    private void showLoading(boolean needLoading) {
        // Both branches set isLoading. needLoading true shows the network text. Without a root
        // layout, nothing changes.
        ZgTcLiveRootLayout dro = ZgTcLiveRootManager.getInstance().getRootLayout();
        if (dro != null) {
            if (needLoading) {
                isLoading = true;
                dro.setShowLoadingNetText();
            } else {
                isLoading = true;
                dro.setShowLoading(false);
            }
        }
    }

    private void hideLoading() {
        ZgTcLiveRootLayout dro = ZgTcLiveRootManager.getInstance().getRootLayout();
        if (dro != null) {
            isLoading = false;
            dro.setHideLoading();
        }
    }

    /**
     * Like startPlayer, but also attaches this listener, applies renderRotation and renderMode and
     * sets connect retries (interval 5, count 0) before starting. Returns true only if a URL was
     * accepted and startPlay returned 0; playing is left to callers.
     */
    public boolean tryPlay() {
        LogUtils.print("播放地址=" + pageType + "ceshi" + ZgTcLiveRootManager.getInstance().isSmallViewShown());
        String playUrl = "";
        if (pageType == 1) {
            if (ZgTcLiveRootManager.getInstance().isSmallViewShown()) {
                playUrl = ZgTcLiveRootManager.getInstance().getPlayUrl();
            } else {
                playUrl = ZgTcLiveRootManager.getInstance().getStreamId();
            }
        } else if (pageType == 2) {
            playUrl = ZgTcLiveRootManager.getInstance().getStreamId();
        } else if (pageType == 3) {
            playUrl = ZgTcLiveRootManager.getInstance().getPlayUrl();
        }

        setAudioRoute(ZgTcLiveRootManager.getInstance().getDeviceState());
        LogUtils.print("播放地址333=" + playUrl);
        if (selectPlayType(playUrl)) {
            player.setPlayerView(videoView);
            player.setPlayListener(this);
            player.setRenderRotation(renderRotation);
            player.setRenderMode(renderMode);
            playConfig.setConnectRetryInterval(5);
            playConfig.setConnectRetryCount(0);
            player.setConfig(playConfig);

            LogUtils.print("播放地址=" + playUrl + "类型" + playType + "页面类型" + pageType);
            int code = player.startPlay(playUrl, playType);
            LogUtils.print("播放地址=" + playUrl + "类型" + playType + "页面类型" + pageType + "播放结果" + code);
            if (code != 0) {
                return false;
            }
            logEvent(0, AppConfig.context.getResources().getString(R.string.basetxt_click_tck_type3536) + playType);

            return true;
        } else {
            // A refused URL shows the overlay without the network text; unlike showLoading, this
            // leaves isLoading unchanged.
            ZgTcLiveRootLayout dro = ZgTcLiveRootManager.getInstance().getRootLayout();
            if (dro != null) {
                dro.setShowLoading(false);
            }
            return false;
        }
    }


    /**
     * Clearing playing first makes the flip below end at true on success; on failure it stays
     * false.
     */
    public void restartPlay() {
        playing = false;
        if (tryPlay()) {
            playing = !playing;
        } else {
            LogUtils.e(TAG, "启动视频失败");
        }
    }
}
