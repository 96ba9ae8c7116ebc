/*
 * Holds one lazily created singleton that owns at most one MediaPlayer at a time. play releases
 * the previous player, prepares a new one asynchronously and starts it once it is ready. A
 * completion or a setup failure releases the player and is reported through the caller's
 * completion listener. Every method that touches the player is synchronized on the instance.
 */
package com.zalrabex.bl.view.custom_view;

import android.media.MediaPlayer;

/**
 * 语音播放: one MediaPlayer for the whole app; playing a new file stops the one before.
 */
public class AudioPlayerManager {

    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile AudioPlayerManager instance;
    private MediaPlayer mediaPlayer;

    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayerManager.class) {
                if (instance == null) {
                    instance = new AudioPlayerManager();
                }
            }
        }
        return instance;
    }

    public synchronized void play(String path, MediaPlayer.OnCompletionListener onCompletion,
                                  MediaPlayer.OnErrorListener onError) {
        // Releases any player already in use, so only one sound plays at a time.
        stop();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnCompletionListener(mp -> {
            stop();
            if (onCompletion != null) onCompletion.onCompletion(mp);
        });
        player.setOnErrorListener(onError);
        // Playback starts only once asynchronous preparation finishes, so play returns without
        // waiting.
        player.setOnPreparedListener(MediaPlayer::start);
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
            // A bad path or unreadable source is reported as a completion rather than an error,
            // and it passes the already released player.
            if (onCompletion != null) onCompletion.onCompletion(player);
        }
    }

    public synchronized boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public synchronized void stop() {
        if (mediaPlayer != null) {
            try {
                // Whether or not stop throws, the player is still released and the field cleared
                // afterwards.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
