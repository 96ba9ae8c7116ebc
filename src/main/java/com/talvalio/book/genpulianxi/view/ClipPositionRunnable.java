/*
 * Runs when ClipViewListener.setMode posts it to the layout's handler, and scrolls the practise
 * view to the page given by mode at offset 0.
 */
package com.talvalio.book.genpulianxi.view;

class ClipPositionRunnable implements Runnable {
    final ClipViewListener clipViewListener;
    final int mode;

    ClipPositionRunnable(ClipViewListener clipViewListener, int mode) {
        this.clipViewListener = clipViewListener;
        this.mode = mode;
    }

    @Override
    public void run() {
        this.clipViewListener.layout.practiseView.scrollToPage(this.mode, 0);
    }
}
