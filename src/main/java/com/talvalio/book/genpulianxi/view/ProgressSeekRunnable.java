/*
 * Second step of the progress-sync chain. It moves every existing track player to the synced
 * position, updates the control view's progress bar, then schedules PracticeRefreshRunnable 100 ms
 * later to toggle page playback. It reaches the layout through the ProgressSyncRunnable that
 * posted it.
 */
package com.talvalio.book.genpulianxi.view;

class ProgressSeekRunnable implements Runnable {
    final ProgressSyncRunnable syncRunnable;

    ProgressSeekRunnable(ProgressSyncRunnable syncRunnable) {
        this.syncRunnable = syncRunnable;
    }

    @Override
    public void run() {
        // Seeks land 70 ms before the reported position, with a floor of 0. For example,
        // positionMs 5000 seeks to 4930, and positionMs 40 seeks to 0.
        long seekTo = this.syncRunnable.positionMs - 70;
        if (seekTo < 0) {
            seekTo = 0;
        }
        // The nesting follows the driving-player order. The bar moves only when some player
        // exists, but the delayed toggle below is posted in every case.
        if (this.syncRunnable.clipViewListener.layout.mainPlayer != null) {
            this.syncRunnable.clipViewListener.layout.mainPlayer.seekTo(seekTo);
            if (this.syncRunnable.clipViewListener.layout.secondPlayer != null) {
                this.syncRunnable.clipViewListener.layout.secondPlayer.seekTo(seekTo);
            }
            if (this.syncRunnable.clipViewListener.layout.thirdPlayer != null) {
                this.syncRunnable.clipViewListener.layout.thirdPlayer.seekTo(seekTo);
            }
            this.syncRunnable.clipViewListener.layout.controlView.setMpbProgress(this.syncRunnable.progress);
        } else {
            if (this.syncRunnable.clipViewListener.layout.secondPlayer != null) {
                this.syncRunnable.clipViewListener.layout.secondPlayer.seekTo(seekTo);
                if (this.syncRunnable.clipViewListener.layout.thirdPlayer != null) {
                    this.syncRunnable.clipViewListener.layout.thirdPlayer.seekTo(seekTo);
                }
                this.syncRunnable.clipViewListener.layout.controlView.setMpbProgress(this.syncRunnable.progress);
            } else {
                if (this.syncRunnable.clipViewListener.layout.thirdPlayer != null) {
                    this.syncRunnable.clipViewListener.layout.thirdPlayer.seekTo(seekTo);
                    this.syncRunnable.clipViewListener.layout.controlView.setMpbProgress(this.syncRunnable.progress);
                }
            }
        }
        this.syncRunnable.clipViewListener.layout.handler.postDelayed(new PracticeRefreshRunnable(this), 100);
    }
}
