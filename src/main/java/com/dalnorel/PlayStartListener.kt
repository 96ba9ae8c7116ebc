/*
 * Callback passed to the player view; a starts the MediaPlayer it receives, if there is one.
 */
package com.dalnorel

import android.media.MediaPlayer

import org.wysaid.view.VideoPlayerGLSurfaceView

class PlayStartListener : VideoPlayerGLSurfaceView.o {
    override fun a(player: MediaPlayer?) {
        player?.start()
    }
}
