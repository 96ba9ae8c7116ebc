// Stand-in for the jcodeing ExoPlayer wrapper (not served; the app calls its obfuscated names):
// plays through the platform MediaPlayer.
package com.jcodeing.library_exo;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;

/**
 * Plays audio through one platform MediaPlayer and relays its prepared, completion, error and info
 * events to whichever listeners are set, answering false for error and info when none is. The
 * volume sent to the player is each channel times the gain, so 0.5 with a gain of 0.8 gives 0.4.
 * Speed and pitch are stored, and pushed only while playing and again on start.
 */
public class c_2 implements d_2 {
    private final MediaPlayer player = new MediaPlayer();
    private d_2.a_2 infoListener;
    private d_2.c_2 errorListener;
    private d_2.d_3 completionListener;
    private d_2.b_2 preparedListener;
    private float left = 1.0F;
    private float right = 1.0F;
    private float gain = 1.0F;
    private float speed = 1.0F;
    private float pitch = 1.0F;

    public c_2(Context context) {
        player.setOnPreparedListener(mp -> {
            if (preparedListener != null) preparedListener.b(this);
        });
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) completionListener.d(this);
        });
        player.setOnErrorListener((mp, what, extra) -> errorListener != null && errorListener.c(this, what, extra));
        player.setOnInfoListener((mp, what, extra) -> infoListener != null && infoListener.a(this, what, extra));
    }

    @Override
    public void setDataSource(String path) {
        try {
            player.setDataSource(path);
        } catch (Exception e) {
            if (errorListener != null) errorListener.c(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
        applyParams();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public void seekTo(long positionMs) {
        player.seekTo((int) positionMs);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void setVolume(float left, float right) {
        this.left = left;
        this.right = right;
        player.setVolume(left * gain, right * gain);
    }

    @Override
    public void e(float speed) {
        this.speed = speed;
        applyParams();
    }

    @Override
    public void b(float pitch) {
        this.pitch = pitch;
        applyParams();
    }

    @Override
    public void f(float gain) {
        this.gain = gain;
        player.setVolume(left * gain, right * gain);
    }

    /** A speed set on a paused MediaPlayer would start it, so the values wait until it plays. */
    private void applyParams() {
        if (!player.isPlaying()) {
            return;
        }
        try {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed).setPitch(pitch));
        } catch (IllegalStateException | IllegalArgumentException e) {
            // Unsupported values: the player keeps its current ones.
        }
    }

    @Override
    public void a(d_2.a_2 listener) {
        infoListener = listener;
    }

    @Override
    public void c(d_2.c_2 listener) {
        errorListener = listener;
    }

    @Override
    public void d(d_2.d_3 listener) {
        completionListener = listener;
    }

    @Override
    public void g(d_2.b_2 listener) {
        preparedListener = listener;
    }

    @Override
    public void h(d_2.f listener) {
    }
}
