/*
 * Plays one audio URL through a library player object and reports preparation, play-state changes
 * and completion to a single PlayerListener. The caller sets the URL with setDataUrl, loads it
 * with prepareSource, then calls play. startPlayback starts a 10 ms progress timer that ends
 * playback early once position plus delayMs passes the duration. finishPlayback is called both by
 * that timer and by d, and the paused flag it sets stops d from ending playback a second time.
 * Speed and volume are kept in fields, and b reapplies the speed when it runs with the player
 * idle.
 */
package com.talvalio.book.genpulianxi;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dorlelor.device.LogUtils;
import com.talvalio.R;

public class AudioPlayer implements com.jcodeing.library_exo.d_2.d_3, com.jcodeing.library_exo.d_2.e,
        com.jcodeing.library_exo.d_2.c_2, com.jcodeing.library_exo.d_2.b_2, com.jcodeing.library_exo.d_2.f,
        com.jcodeing.library_exo.d_2.a_2 {
    private final String TAG = AudioPlayer.class.getSimpleName();
    /**
     * Created once in the constructor and never replaced; every method here works on this single
     * instance.
     */
    private com.jcodeing.library_exo.d_2 player;
    private Context context;
    private long startTimeMs;//记录开始时间
    private long durationMs;//总的时间
    private long pausePositionMs;
    /**
     * Playback rate, kept within 0.3 to 1.8 by setSpeed and passed to player.e again by b.
     */
    private float speed = 1;
    /**
     * Last volume sent to the player, clamped to 0..1; starts at full volume.
     */
    private float volume = 1.0F;
    private boolean stopped;
    /**
     * Set by pause() and finishPlayback() and cleared by play(); d reads it to decide whether an
     * ending still needs handling.
     */
    private boolean paused;
    private PlayerListener listener;
    private String dataUrl;
    /**
     * The progress timer ends playback once position + delayMs exceeds the duration, so 0 waits
     * for the full length.
     */
    private int delayMs;//延迟时间
    private CountDownTimer progressTimer;//进度定时器
    /**
     * Refreshed by every getPositionMs() call and reset to 0 when the player reports a negative
     * position.
     */
    private long lastPositionMs;//最后播放时间

    /**
     * Builds the player and passes this instance to its h, a, g, c and d methods; no source is
     * loaded until setDataUrl and prepareSource are called.
     */
    public AudioPlayer(Context context) {
        this.context = context;
        player = new com.jcodeing.library_exo.c_2(context);
        player.h(this);
        player.a(this);
        player.g(this);
        player.c(this);
        player.d(this);
    }

    /**
     * Logs both codes and returns false.
     */
    @Override
    public boolean a(com.jcodeing.library_exo.d_2 mediaPlayer, int what, int extra) {
        LogUtils.e(TAG, "onInfo" + what + "ceshi" + extra);
        return false;
    }

    /**
     * Acts only while the player is not playing: it passes the stored speed to player.e, passes
     * 1.0F to b and f, caches the duration and calls listener.onPrepared(). If the player is
     * already playing, only the log lines run.
     */
    @Override
    public void b(com.jcodeing.library_exo.d_2 mediaPlayer) {
        LogUtils.e(TAG, "onPrepared" + SystemClock.elapsedRealtime() + "url" + dataUrl + "isplaye" + player.isPlaying());
        if (player != null && !player.isPlaying()) {
            LogUtils.e(TAG, "onPreparededdd=" + SystemClock.elapsedRealtime() + "url" + dataUrl);

            player.e(speed);
            player.b(1.0F);
            player.f(1.0F);
            durationMs = player.getDuration();

            if (listener != null) {
                listener.onPrepared();
            }
        }
    }

    /**
     * Logs the two codes joined by a localized string and returns false; the listener is not told.
     */
    @Override
    public boolean c(com.jcodeing.library_exo.d_2 mediaPlayer, int what, int extra) {
        logMusic("onError : " + what + context.getString(R.string.basetxt_be21) + extra);
        return false;
    }

    /**
     * Skipped while paused is true, so an ending the progress timer already handled through
     * finishPlayback does not produce a second onComplete.
     */
    @Override
    public void d(com.jcodeing.library_exo.d_2 mediaPlayer) {
        LogUtils.e(TAG, "complete" + mediaPlayer.isPlaying() + "ispause" + paused + "pretee" + player.getCurrentPosition());
        if (!paused) {
            this.finishPlayback();
        }
    }


    /**
     * Reads the live duration and caches it; a negative value is stored and returned as 0. With a
     * null player it returns 0 and leaves the cache alone.
     */
    public long getDurationMs() {
        if (player != null) {
            long duration = player.getDuration();
            if (duration >= 0) {
                durationMs = duration;
                return durationMs;
            }
            durationMs = 0;
        }
        return 0;
    }

    /**
     * Same pattern as getDurationMs, applied to the current position and cached in lastPositionMs.
     */
    public long getPositionMs() {
        if (player != null) {
            long _pos = player.getCurrentPosition();
            if (_pos >= 0) {
                lastPositionMs = _pos;
                return lastPositionMs;
            }
            lastPositionMs = 0;
        }
        return 0;
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Clears paused before startPlayback so that d treats a later ending as new. An empty URL is
     * only logged and startPlayback still runs; any exception is printed and swallowed.
     */
    public void play() {
        try {
            if (TextUtils.isEmpty(dataUrl)) {
                logMusic(context.getString(R.string.basetxt_voice__exist2821));
            }
            paused = false;
            startPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only while playing, so pausing an idle player neither sets paused nor notifies the
     * listener.
     */
    public void pause() {
        if (player != null) {
            if (player.isPlaying()) {
                paused = true;
                player.pause();
                notifyListener(false);
            }
        }
    }

    /**
     * Stops and releases the player, cancels the progress timer and drops the listener so no more
     * events reach it.
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (listener != null) {
            listener = null;
        }
    }


    /**
     * Stops and resets the player first only when it is playing, then sets dataUrl as the source
     * and prepares it asynchronously. Failures are printed and swallowed, so callers get no error
     * back.
     */
    public void prepareSource() {
        try {
            if (player.isPlaying()) {
                player.stop();
                player.reset();
            }
            player.setDataSource(dataUrl);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks playback paused, calls listener.onComplete(), then pauses, rewinds to 0 and reports a
     * stopped state. The listener therefore sees onComplete before onPlayStateChanged(false).
     */
    public void finishPlayback() {
        try {
            paused = true;
            if (listener != null) {
                listener.onComplete();
            }
            player.pause();
            player.seekTo(0);
            notifyListener(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any running timer so that only one checks progress at a time. It counts down one
     * hour in 10 ms ticks, so the end check runs about 100 times a second for up to an hour after
     * each startPlayback.
     */
    private void startProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        progressTimer = new CountDownTimer(1000 * 60 * 60, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                try {
                    if (player.isPlaying()) {
                        //播放中
                        long position = getPositionMs();
                        long longtime = getDurationMs();
                        durationMs = longtime;
                        //超过总时间则结束
                        if (durationMs > 0) {
                            // Example: with a duration of 30000 ms and delayMs 500, playback ends
                            // at the first tick where the position exceeds 29500 ms.
                            if (position + delayMs > durationMs) {
                                LogUtils.e(TAG, "countDownTime" + position + "delay" + delayMs + "curMusicDurtion" + durationMs);
                                // onFinish here only writes a log line. finishPlayback does the
                                // real work and sets paused, so d ignores any later ending.
                                onFinish();
                                finishPlayback();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                LogUtils.e("tag", "onfinish....结束了");
            }
        };
        startTimeMs = SystemClock.elapsedRealtime();
        progressTimer.start();
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setDelay(int delayMs) {
        this.delayMs = delayMs;
    }

    /**
     * Restarts the progress timer before starting the player, then reports playing to the
     * listener.
     */
    private void startPlayback() {
        stopped = false;
        pausePositionMs = player.getCurrentPosition();
        startProgressTimer();
        player.start();
        notifyListener(true);
    }

    private void notifyListener(boolean playing) {
        if (listener != null) {
            listener.onPlayStateChanged(playing);
        }
    }

    private void logMusic(String msg) {
        LogUtils.e("MUsic", msg);
    }

    /**
     * Accepts only 0 <= currentPos < durationMs. durationMs stays 0 until b, getDurationMs or a
     * timer tick stores a value, so before that every request is ignored. Values at or past the
     * end are only logged.
     */
    public void seekTo(long currentPos) {
        if (currentPos >= 0 && currentPos < durationMs) {
            LogUtils.e(TAG, "seekTocurProgress" + currentPos);
            player.seekTo(currentPos);
        } else if (currentPos >= durationMs) {
            LogUtils.e(TAG, "seekTocurProgress is max" + currentPos);
        }
    }

    /**
     * Values above 1.8 or below 0.3 are logged and ignored, which keeps the old speed. An in-range
     * value is stored and passed to player.e only when it differs from the current one.
     */
    public void setSpeed(float speed) {
        if (speed > 1.8) {
            logMusic(context.getString(R.string.basetxt_the_fastest_18149));
            return;
        }

        if (speed < 0.3) {
            logMusic(context.getString(R.string.basetxt_the_slowest_03149));
            return;
        }

        if (speed == 0.7F) {
            LogUtils.i(TAG, "speed=" + speed);
        }

        if (this.speed != speed) {
            this.speed = speed;
            player.e(speed);
        }
    }


    /**
     * Clamps to 0..1 before comparing; for example, 1.5 becomes 1.0, and if that equals the stored
     * volume nothing is sent. Both channels get the same value.
     */
    public void setVolume(float volume) {

        if (volume > 1.0f) {
            volume = 1.0f;
        }

        if (volume < 0.0f) {
            volume = 0.0f;
        }

        if (this.volume != volume) {
            this.volume = volume;
            player.setVolume(volume, volume);
        }
    }


    /**
     * Receives onPrepared from b, play-state changes from play, pause and finishPlayback, and
     * onComplete from finishPlayback.
     */
    public interface PlayerListener {

        void onPrepared();

        void onPlayStateChanged(boolean isPlaying);

        void onComplete();
    }
}
