/*
 * Callback passed to the player view: a does nothing, and b returns true for every what/extra
 * pair.
 */
package com.dalnorel

import android.media.MediaPlayer

import org.wysaid.view.VideoPlayerGLSurfaceView

class PlaybackErrorListener : VideoPlayerGLSurfaceView.n {

    override fun a(player: MediaPlayer?) {

    }

    override fun b(player: MediaPlayer?, what: Int, extra: Int): Boolean {

        return true
    }
}
