/*
 * Last step of the progress-sync chain. It is posted 100 ms after ProgressSeekRunnable moves the
 * players, and toggles the page-view playback that ProgressSyncRunnable paused before the seek.
 */
package com.talvalio.book.genpulianxi.view;

class PracticeRefreshRunnable implements Runnable {
    final ProgressSeekRunnable seekRunnable;

    PracticeRefreshRunnable(ProgressSeekRunnable seekRunnable) {
        this.seekRunnable = seekRunnable;
    }

    @Override
    public void run() {
        if (this.seekRunnable.syncRunnable.clipViewListener.layout.practiseView != null) {
            this.seekRunnable.syncRunnable.clipViewListener.layout.practiseView.togglePlayback();
        }
    }
}
