/*
 * Runs when ClipViewListener.pauseRecord posts it. The host's onFinish is called first. Then play
 * is called on each existing track player, leaving the lead-in player alone, and the control
 * view's play status is set to false.
 */
package com.talvalio.book.genpulianxi.view;

class PlayStopRunnable implements Runnable {
    final ClipViewListener clipViewListener;

    PlayStopRunnable(ClipViewListener clipViewListener) {
        this.clipViewListener = clipViewListener;
    }

    @Override
    public void run() {
        if (this.clipViewListener.layout.listener != null) {
            this.clipViewListener.layout.listener.onFinish();
        }
        if (this.clipViewListener.layout.mainPlayer != null) {
            this.clipViewListener.layout.mainPlayer.play();
        }
        if (this.clipViewListener.layout.secondPlayer != null) {
            this.clipViewListener.layout.secondPlayer.play();
        }
        if (this.clipViewListener.layout.thirdPlayer != null) {
            this.clipViewListener.layout.thirdPlayer.play();
        }
        if (this.clipViewListener.layout.controlView != null) {
            this.clipViewListener.layout.controlView.setPlayStatus(false);
        }
    }
}
