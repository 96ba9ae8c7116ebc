/*
 * Runs when ClipViewListener.onPlayProgress posts it. It moves every existing track player to
 * curMs and updates the progress bar, without the pause and toggle around the seek that the
 * ProgressSyncRunnable chain does.
 */
package com.talvalio.book.genpulianxi.view;

class SeekRunnable implements Runnable {
    final ClipViewListener clipViewListener;
    final long curMs;
    final float progress;

    SeekRunnable(ClipViewListener clipViewListener, long curMs, float progress) {
        this.clipViewListener = clipViewListener;
        this.curMs = curMs;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Seeks land 70 ms early, with a floor of 0. For example, curMs 12000 seeks to 11970, and
        // curMs 30 seeks to 0.
        long seekTo = this.curMs - 70;
        if (seekTo < 0) {
            seekTo = 0;
        }
        // The first existing player among main, second and third picks the branch, and the later
        // ones follow. With no player, nothing happens, not even a bar update.
        if (this.clipViewListener.layout.mainPlayer != null) {
            this.clipViewListener.layout.mainPlayer.seekTo(seekTo);
            if (this.clipViewListener.layout.secondPlayer != null) {
                this.clipViewListener.layout.secondPlayer.seekTo(seekTo);
            }
            if (this.clipViewListener.layout.thirdPlayer != null) {
                this.clipViewListener.layout.thirdPlayer.seekTo(seekTo);
            }
            this.clipViewListener.layout.controlView.setMpbProgress(this.progress);
        } else if (this.clipViewListener.layout.secondPlayer != null) {
            this.clipViewListener.layout.secondPlayer.seekTo(seekTo);
            if (this.clipViewListener.layout.thirdPlayer != null) {
                this.clipViewListener.layout.thirdPlayer.seekTo(seekTo);
            }
            this.clipViewListener.layout.controlView.setMpbProgress(this.progress);
        } else if (this.clipViewListener.layout.thirdPlayer != null) {
            this.clipViewListener.layout.thirdPlayer.seekTo(seekTo);
            this.clipViewListener.layout.controlView.setMpbProgress(this.progress);
        }
    }
}
