// Stand-in for the Tencent LiteAV SDK live player (not served; native). No stream is fetched or
// decoded (a live-streaming service is not rebuilt), but the player runs its state machine and
// reports to its listener on the main thread as the real one does: connect and begin on start,
// one progress event a second for on-demand types (position and duration in seconds; the
// duration is read from the media's metadata where it can be), end when the position reaches
// the duration, and an error for a local file that is missing.
package com.tencent.rtmp;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.HashMap;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;
    static final int PLAY_ERR_FILE_NOT_FOUND = -2303;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private TXCloudVideoView view;
    private boolean playing;
    private boolean paused;
    private boolean onDemand;
    private boolean muted;
    private int renderMode;
    private int renderRotation;
    private int audioRoute;
    private int position;
    private volatile int duration;

    /**
     * Position advances one second per wall-clock second while playing and not paused. While
     * duration is still 0, because the metadata is not read yet or cannot be read, the count runs
     * on and no end is ever reported. A real player's progress follows what it actually decodes.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || paused) {
                return;
            }
            position++;
            if (duration > 0 && position >= duration) {
                position = duration;
                report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, "progress");
                playing = false;
                report(TXLiveConstants.PLAY_EVT_PLAY_END, "play end");
            } else {
                report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, "progress");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The context is ignored here.
     */
    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * @return 0 started, -1 empty url, -2 url of no known scheme, -3 unknown play type
     */
    public int startPlay(final String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        if (type < PLAY_TYPE_LIVE_RTMP || type > PLAY_TYPE_LOCAL_VIDEO) {
            return -3;
        }
        if (!(url.startsWith("rtmp://") || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("/"))) {
            return -2;
        }
        handler.removeCallbacksAndMessages(null);
        playing = true;
        paused = false;
        position = 0;
        duration = 0;
        onDemand = type >= PLAY_TYPE_VOD_FLV && type != PLAY_TYPE_LIVE_RTMP_ACC;
        if (type == PLAY_TYPE_LOCAL_VIDEO && !new File(url).exists()) {
            playing = false;
            post(PLAY_ERR_FILE_NOT_FOUND, "file not found");
            return 0;
        }
        if (onDemand) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    duration = readDuration(url);
                }
            }).start();
        }
        post(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected");
        post(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        if (onDemand) {
            handler.postDelayed(tick, 1000);
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public void pause() {
        if (playing) {
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (playing && paused) {
            paused = false;
            if (onDemand) {
                handler.postDelayed(tick, 1000);
            }
        }
    }

    /** Seeks an on-demand stream to the given second. */
    public int seek(int seconds) {
        if (!onDemand) {
            return -1;
        }
        // Only the counter moves: seek(90) with a 60-second duration sets position 60, so the next
        // tick steps to 61, clamps back to 60 and ends playback. With duration 0, the value is
        // kept as given, apart from negatives becoming 0.
        position = Math.max(0, duration > 0 ? Math.min(seconds, duration) : seconds);
        return 0;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setAudioRoute(int route) {
        audioRoute = route;
    }

    private void post(final int event, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                report(event, msg);
            }
        });
    }

    private void report(int event, String msg) {
        if (listener == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(TXLiveConstants.EVT_MSG, msg);
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, position);
            bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION, duration);
        }
        listener.onPlayEvent(event, bundle);
    }

    private static int readDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("/")) {
                retriever.setDataSource(url);
            } else {
                retriever.setDataSource(url, new HashMap<String, String>());
            }
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : (int) (Long.parseLong(ms) / 1000);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
