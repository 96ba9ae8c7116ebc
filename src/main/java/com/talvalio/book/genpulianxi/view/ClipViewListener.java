/*
 * Turns the page view's RecordControl callbacks into work on the owning layout. Most callbacks
 * wrap their arguments in a small Runnable and post it to the layout's handler, so the players,
 * control view and toasts change on that handler's thread, in posting order. isRecording answers
 * directly, isReady always answers false, and onScoreUpdate and setMuted do nothing.
 */
package com.talvalio.book.genpulianxi.view;

import com.dorlelor.device.LogUtils;
import com.talvalio.book.genpulianxi.RecordControl;

class ClipViewListener implements RecordControl {
    final FollowTimePractiseLayout layout;

    ClipViewListener(FollowTimePractiseLayout layout) {
        this.layout = layout;
    }

    @Override
    public void startRecord() {
        layout.handler.post(new PlayStartRunnable(this));
    }

    @Override
    public boolean isRecording() {
        // This short-circuits: with no practise view the control view is never asked; otherwise
        // hidePopupsExcept(null) gives the answer.
        return layout.practiseView != null && layout.controlView.hidePopupsExcept(null);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void stopRecord() {
        layout.handler.post(new PlayResumeRunnable(this));
    }

    @Override
    public void pauseRecord() {
        layout.handler.post(new PlayStopRunnable(this));
    }

    @Override
    public void setSpeed(float progress) {
        layout.handler.post(new ProgressUpdateRunnable(this, progress));
    }

    @Override
    public void onPlayProgress(final float progress, long curMs) {
        // The duration comes from the first existing player in main, second, third order, the same
        // order that picks the page view's driving player. It stays 0 when there is no player.
        long duration = 0;
        if (layout.mainPlayer != null) {
            duration = layout.mainPlayer.getDurationMs();
        } else if (layout.secondPlayer != null) {
            duration = layout.secondPlayer.getDurationMs();
        } else if (layout.thirdPlayer != null) {
            duration = layout.thirdPlayer.getDurationMs();
        }

        final long seekTo = (long) (duration * progress);
        LogUtils.e("TAG", "seekTo" + seekTo + "durtation" + duration + "scale" + progress + "curMusicTime" + curMs);

        // SeekRunnable seeks to curMs, and progress only moves the progress bar.
        layout.handler.post(new SeekRunnable(this, curMs, progress));
    }

    @Override
    public void onRecordProgress(float progress, long positionMs) {
        layout.handler.post(new ProgressSyncRunnable(this, positionMs, progress));
    }

    @Override
    public void onScoreUpdate(float score, long positionMs) {

    }

    @Override
    public void release() {
        layout.handler.post(new InitializeRunnable(this));
    }

    @Override
    public void reset() {
        layout.handler.post(new DataErrorRunnable(this));
    }

    @Override
    public void setMode(int mode) {
        layout.handler.post(new ClipPositionRunnable(this, mode));
    }

    @Override
    public void setMuted(boolean muted) {

    }
}
