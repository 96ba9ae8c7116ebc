/*
 * Runs when ClipViewListener.startRecord posts it. It sets the play status to true, tells the host
 * listener, and calls finishPlayback on each existing track. It then re-arms prepPlaying, so the
 * next control-view pause plays the lead-in again, if a lead-in player exists.
 */
package com.talvalio.book.genpulianxi.view;

class PlayStartRunnable implements Runnable {
    final ClipViewListener clipViewListener;

    PlayStartRunnable(ClipViewListener clipViewListener) {
        this.clipViewListener = clipViewListener;
    }

    @Override
    public void run() {
        this.clipViewListener.layout.controlView.setPlayStatus(true);
        if (this.clipViewListener.layout.listener != null) {
            this.clipViewListener.layout.listener.onPlayStart();
        }
        if (this.clipViewListener.layout.mainPlayer != null) {
            this.clipViewListener.layout.mainPlayer.finishPlayback();
        }
        if (this.clipViewListener.layout.secondPlayer != null) {
            this.clipViewListener.layout.secondPlayer.finishPlayback();
        }
        if (this.clipViewListener.layout.thirdPlayer != null) {
            this.clipViewListener.layout.thirdPlayer.finishPlayback();
        }
        this.clipViewListener.layout.prepPlaying = true;
    }
}
