/*
 * Adapts the score view's RecordControl callbacks to the owning layout, reaching straight into its
 * package-private players, controls, flags and handler. Most work is posted to the layout's
 * handler, so seeks, pauses and view changes run on its thread in call order. startRecord stops
 * all tracks and fills the progress bar, stopRecord pauses the tracks, pauseRecord resumes them,
 * and the progress callbacks seek every track together and move the bar.
 */
package com.talvalio.book.genpulianxi.view;

import com.dorlelor.device.LogUtils;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.RecordControl;
import com.talvalio.book.genpulianxi.audio.MetronomeManager;
import com.zalrabex.bl.utils.ToastUtils;

class PlaybackListener implements RecordControl {
    final FollowTimePractiseXXXLayout layout;

    PlaybackListener(FollowTimePractiseXXXLayout layout) {
        this.layout = layout;
    }

    /**
     * Stops the metronome, fills the progress bar, notifies the listener, stops every track, then
     * sets started so the next play runs the count-in again.
     */
    @Override
    public void startRecord() {
        layout.handler.post(new Runnable() {
            @Override
            public void run() {
                MetronomeManager.getInstance().stopPlayback(7);
                if (layout.control != null) {
                    layout.control.setMpbProgress(1);
                    layout.control.setPlayStatus(true);
                }
                if (layout.listener != null) {
                    layout.listener.onStart();
                }
                if (layout.mainPlayer != null) {
                    layout.mainPlayer.stopPlayback();
                }
                if (layout.secondPlayer != null) {
                    layout.secondPlayer.stopPlayback();
                }
                if (layout.jiepaiPlayer != null) {
                    layout.jiepaiPlayer.stopPlayback();
                }
                layout.started = true;
            }
        });
    }

    @Override
    public boolean isRecording() {
        // True only when a view exists and the control's dismissOthers(null) returns true.
        return layout.practiseView != null && layout.control.dismissOthers(null);
    }

    /**
     * Records the metronome switch; in meter mode the jiepai track is released and nulled, so
     * later null checks skip it. When on, the jiepai slider takes the metronome's volume and -1
     * goes in for the other two.
     */
    @Override
    public void setMuted(boolean opened) {
        layout.jiepaiOn = opened;
        if (layout.isMeter) {
            if (layout.jiepaiPlayer != null) {
                layout.jiepaiPlayer.release();
                layout.jiepaiPlayer = null;
            }
        }
        if (layout.jiepaiOn) {
            float jiepaiVolume = MetronomeManager.getInstance().getVolume();
            LogUtils.d("===jiezouV\uff1a" + jiepaiVolume);
            if (layout.control != null) {
                layout.control.setVolume(jiepaiVolume, -1, -1);
            }
        }
    }


    @Override
    public boolean isReady() {
        // Always reports not ready.
        return false;
    }

    @Override
    public void onScoreUpdate(float score, long delta) {
        // Delegates to the layout's seekTo, which also re-arms the count-in when a recorder
        // exists.
        layout.seekTo(score, delta);
    }

    /**
     * Pauses every track; with jiepaiOn the metronome is stopped only when isBeatReady returns
     * false, and the play status is set to true.
     */
    @Override
    public void stopRecord() {
        layout.handler.post(new Runnable() {
            @Override
            public void run() {
                if (layout.mainPlayer != null) {
                    layout.mainPlayer.pause();
                }
                if (layout.secondPlayer != null) {
                    layout.secondPlayer.pause();
                }
                if (layout.jiepaiPlayer != null) {
                    layout.jiepaiPlayer.pause();
                }
                if (layout.jiepaiOn) {
                    LogUtils.d("\u70b9\u51fb\u4e86\u6682\u505c\u9884\u5907\u62cd\u4e5f\u9700\u8981\u6682\u505c:");
                    boolean ready = MetronomeManager.getInstance().isBeatReady();
                    if (!ready) {
                        MetronomeManager.getInstance().stopPlayback(8);
                    }
                }
                if (layout.control != null) {
                    layout.control.setPlayStatus(true);
                }
            }
        });
    }

    /**
     * Despite its name this resumes: the listener gets onStop, each track continues through play2,
     * and the play status is set to false.
     */
    @Override
    public void pauseRecord() {
        layout.handler.post(new Runnable() {
            @Override
            public void run() {
                if (layout.listener != null) {
                    layout.listener.onStop();
                }
                if (layout.mainPlayer != null) {
                    layout.mainPlayer.play2();
                }
                if (layout.secondPlayer != null) {
                    layout.secondPlayer.play2();
                }
                if (layout.jiepaiPlayer != null) {
                    layout.jiepaiPlayer.play2();
                }
                if (layout.control != null) {
                    layout.control.setPlayStatus(false);
                }
            }
        });
    }

    /**
     * Same seek as the layout's seekTo but without touching started: the duration is only logged,
     * time clamps at 0, and every existing track jumps to it.
     */
    @Override
    public void onPlayProgress(float scale, long time) {

        long durtation = 0;
        if (layout.mainPlayer != null) {
            durtation = layout.mainPlayer.getDurationUs();
        } else if (layout.secondPlayer != null) {
            durtation = layout.secondPlayer.getDurationUs();
        } else if (layout.jiepaiPlayer != null) {
            durtation = layout.jiepaiPlayer.getDurationUs();
        }
        final long seekTo = (long) (durtation * scale);
        LogUtils.e(layout.tag, "seekTo" + seekTo + "durtation" + durtation + "scale" + scale + "curMusicTime" + time);
        layout.handler.post(new Runnable() {
            @Override
            public void run() {
                final long startTime = time < 0 ? 0 : time;
                if (layout.mainPlayer != null) {
                    layout.mainPlayer.seekTo(startTime);
                    if (layout.secondPlayer != null) {
                        layout.secondPlayer.seekTo(startTime);
                    }
                    if (layout.jiepaiPlayer != null) {
                        layout.jiepaiPlayer.seekTo(startTime);
                    }
                    layout.control.setMpbProgress(scale);
                } else if (layout.secondPlayer != null) {
                    layout.secondPlayer.seekTo(startTime);
                    if (layout.jiepaiPlayer != null) {
                        layout.jiepaiPlayer.seekTo(startTime);
                    }
                    layout.control.setMpbProgress(scale);
                } else if (layout.jiepaiPlayer != null) {
                    layout.jiepaiPlayer.seekTo(startTime);
                    layout.control.setMpbProgress(scale);
                }
            }
        });
    }


    /**
     * The seek is posted twice, so it runs after any work queued between the two posts; tracks and
     * bar then move as in onPlayProgress.
     */
    @Override
    public void onRecordProgress(float scale, long time) {

        layout.handler.post(new Runnable() {
            @Override
            public void run() {
                layout.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        final long startTime = time < 0 ? 0 : time;
                        if (layout.mainPlayer != null) {
                            layout.mainPlayer.seekTo(startTime);
                            if (layout.secondPlayer != null) {
                                layout.secondPlayer.seekTo(startTime);
                            }
                            if (layout.jiepaiPlayer != null) {
                                layout.jiepaiPlayer.seekTo(startTime);
                            }
                            layout.control.setMpbProgress(scale);
                        } else if (layout.secondPlayer != null) {
                            layout.secondPlayer.seekTo(startTime);
                            if (layout.jiepaiPlayer != null) {
                                layout.jiepaiPlayer.seekTo(startTime);
                            }
                            layout.control.setMpbProgress(scale);
                        } else if (layout.jiepaiPlayer != null) {
                            layout.jiepaiPlayer.seekTo(startTime);
                            layout.control.setMpbProgress(scale);
                        }

                        layout.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 0);
                    }
                });
            }
        });
    }

    /**
     * Shows a toast and restores the controls.
     */
    @Override
    public void release() {
        layout.handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showBlackToast(layout.context.getString(R.string.basetxt_initialetion3321));
                layout.control.showControls();
            }
        });
    }

    /**
     * Only shows a toast; no player state changes.
     */
    @Override
    public void reset() {
        layout.handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showBlackToast(layout.context.getString(R.string.basetxt_failedn_data2621));
            }
        });
    }

    /**
     * Scrolls the view to the page given by mode, with both offsets zero.
     */
    @Override
    public void setMode(final int mode) {
        layout.handler.post(new Runnable() {
            @Override
            public void run() {
                layout.practiseView.scrollToPageAnimated(mode, 0, 0);
            }
        });
    }

    /**
     * Moves the progress bar to the given value; no track's playback rate changes.
     */
    @Override
    public void setSpeed(final float speed) {
        layout.handler.post(new Runnable() {
            @Override
            public void run() {
                if (layout.control != null) {
                    layout.control.setMpbProgress(speed);
                }
            }
        });
    }
}
