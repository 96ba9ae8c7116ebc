/*
 * Lazily created singleton around one MediaPlayer. play prepares a path synchronously and starts
 * it, and stop releases the player. After stop the player is null, and the next play builds a new
 * one.
 */
package com.dorlelor.util;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class AudioPlayer {
    private static AudioPlayer instance;

    public synchronized static AudioPlayer getInstance() {
        if (null == instance) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    private MediaPlayer player = new MediaPlayer();

    private AudioPlayer() {
    }

    public void play(String mediaPath, MediaPlayer.OnCompletionListener completionListener, MediaPlayer.OnErrorListener error) {
        try {
            if (null == player)
                player = new MediaPlayer();
            // reset returns a used player to idle, so a new data source can be set.
            player.reset();
            player.setDataSource(mediaPath);
            player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(error);
            player.prepare();
            player.start();
        } catch (IOException ex) {
            Log.e("MediaUtil", "play error:" + ex);
            if (error != null) {
                error.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            }
        }
    }

    public void stop() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
