/*
 * Runs when ClipViewListener.stopRecord posts it. It pauses every existing track player, leaving
 * the lead-in player alone, then sets the control view's play status to true, the value
 * setLessonData sets before playback.
 */
package com.talvalio.book.genpulianxi.view;

class PlayResumeRunnable implements Runnable {
    final ClipViewListener clipViewListener;

    PlayResumeRunnable(ClipViewListener clipViewListener) {
        this.clipViewListener = clipViewListener;
    }

    @Override
    public void run() {
        if (this.clipViewListener.layout.mainPlayer != null) {
            this.clipViewListener.layout.mainPlayer.pause();
        }
        if (this.clipViewListener.layout.secondPlayer != null) {
            this.clipViewListener.layout.secondPlayer.pause();
        }
        if (this.clipViewListener.layout.thirdPlayer != null) {
            this.clipViewListener.layout.thirdPlayer.pause();
        }
        if (this.clipViewListener.layout.controlView != null) {
            this.clipViewListener.layout.controlView.setPlayStatus(true);
        }
    }
}
