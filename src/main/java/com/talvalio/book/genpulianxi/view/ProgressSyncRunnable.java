/*
 * Runs when ClipViewListener.onRecordProgress posts it. It pauses page playback if it is running,
 * then posts ProgressSeekRunnable, which reads positionMs and progress from this object to seek
 * the players.
 */
package com.talvalio.book.genpulianxi.view;

class ProgressSyncRunnable implements Runnable {
    final ClipViewListener clipViewListener;
    final long positionMs;
    final float progress;

    ProgressSyncRunnable(ClipViewListener clipViewListener, long positionMs, float progress) {
        this.clipViewListener = clipViewListener;
        this.positionMs = positionMs;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (this.clipViewListener.layout.practiseView != null) {
            this.clipViewListener.layout.practiseView.pauseIfPlaying();
        }
        this.clipViewListener.layout.handler.post(new ProgressSeekRunnable(this));
    }
}
