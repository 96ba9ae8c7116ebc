/*
 * Runs when ClipViewListener.setSpeed posts it. The float it carries goes to the control view's
 * progress bar, not to any player's speed, and nothing happens without a control view.
 */
package com.talvalio.book.genpulianxi.view;

class ProgressUpdateRunnable implements Runnable {
    final ClipViewListener clipViewListener;
    final float progress;

    ProgressUpdateRunnable(ClipViewListener clipViewListener, float progress) {
        this.clipViewListener = clipViewListener;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (this.clipViewListener.layout.controlView != null) {
            this.clipViewListener.layout.controlView.setMpbProgress(this.progress);
        }
    }
}
