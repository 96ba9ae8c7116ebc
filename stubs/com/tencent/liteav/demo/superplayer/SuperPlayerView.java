// Stand-in for Tencent's SuperPlayer demo module (not an artifact; it sits on the native LiteAV
// SDK). It plays through the TXLivePlayer stand-in, so no media is decoded, and turns that
// player's events into the view's own: begin, progress (seconds) and the player state; mode
// switches report to the view callback as the real view does.
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SuperPlayerView extends FrameLayout {
    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    public interface PlayListener {
        void onPlayBegin(String playUrl);

        void onPlayProgress(long position, long duration);
    }

    private final TXLivePlayer player;
    private OnSuperPlayerViewCallback viewCallback;
    private PlayListener playListener;
    private SuperPlayerDef.PlayerMode mode = SuperPlayerDef.PlayerMode.WINDOW;
    private SuperPlayerDef.PlayerState state = SuperPlayerDef.PlayerState.END;
    private String url = "";
    private String title = "";

    public SuperPlayerView(Context context) {
        super(context);
        TXCloudVideoView videoView = new TXCloudVideoView(context);
        addView(videoView);
        // Every URL, on-demand ones included, plays through TXLivePlayer here; the real view plays
        // on-demand media with TXVodPlayer.
        player = new TXLivePlayer(context);
        player.setPlayerView(videoView);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    state = SuperPlayerDef.PlayerState.PLAYING;
                    if (playListener != null) {
                        playListener.onPlayBegin(url);
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    if (playListener != null) {
                        playListener.onPlayProgress(param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS), param.getInt(TXLiveConstants.EVT_PLAY_DURATION));
                    }
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END || event < 0) {
                    state = SuperPlayerDef.PlayerState.END;
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
    }

    public void playWithModel(SuperPlayerModel model) {
        url = model.url == null ? "" : model.url;
        title = model.title;
        state = SuperPlayerDef.PlayerState.LOADING;
        if (player.startPlay(url, playType(url)) != 0) {
            state = SuperPlayerDef.PlayerState.END;
        }
    }

    private static int playType(String url) {
        if (url.startsWith("rtmp://")) {
            return TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        }
        if (url.startsWith("/")) {
            return TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO;
        }
        if (url.contains(".flv")) {
            return TXLivePlayer.PLAY_TYPE_VOD_FLV;
        }
        return url.contains(".m3u8") ? TXLivePlayer.PLAY_TYPE_VOD_HLS : TXLivePlayer.PLAY_TYPE_VOD_MP4;
    }

    public void onPause() {
        if (state == SuperPlayerDef.PlayerState.PLAYING) {
            player.pause();
            state = SuperPlayerDef.PlayerState.PAUSE;
        }
    }

    public void onResume() {
        if (state == SuperPlayerDef.PlayerState.PAUSE) {
            player.resume();
            state = SuperPlayerDef.PlayerState.PLAYING;
        }
    }

    public void resetPlayer() {
        player.stopPlay(true);
        state = SuperPlayerDef.PlayerState.END;
    }

    public void release() {
        player.setPlayListener(null);
        player.stopPlay(true);
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return mode;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return state;
    }

    public void switchPlayMode(SuperPlayerDef.PlayerMode newMode) {
        if (newMode == mode) {
            return;
        }
        SuperPlayerDef.PlayerMode old = mode;
        mode = newMode;
        if (viewCallback == null) {
            return;
        }
        if (newMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            viewCallback.onStartFullScreenPlay();
        } else if (old == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            viewCallback.onStopFullScreenPlay();
        }
        if (newMode == SuperPlayerDef.PlayerMode.FLOAT) {
            viewCallback.onStartFloatWindowPlay();
        }
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        viewCallback = callback;
    }

    public void setPlayListener(PlayListener listener) {
        playListener = listener;
    }

    public void setVideoTitle(String title) {
        // The title is only stored; this view draws no title bar, unlike the real one.
        this.title = title;
    }

    /**
     * This and the two setters below do nothing here; the real view shows or hides these parts of
     * its control overlay.
     */
    public void setDanmuBtnStatus(boolean show) {
    }

    public void setSnapshotBtnStatus(boolean show) {
    }

    public void setWindowTopLayoutStatus(boolean show) {
    }
}
