/*
 * Wraps one Android CountDownTimer, built with fixed total and tick lengths in the constructor,
 * and forwards its tick and finish callbacks to an optional listener. Call setListener before
 * start, so that onStart reaches the listener. The started flag makes repeated start calls do
 * nothing until the timer finishes or is cancelled.
 */
package com.dorlelor.device;

import android.os.CountDownTimer;

public class CountDownHelper {

    private CountDownTimer timer;
    private CountDownListener listener;
    /**
     * Set by start and cleared in onFinish and cancel, so a start() while running
     * returns without restarting the timer.
     */
    private boolean started;

    public CountDownHelper(long allTime, long interval) {

        if (timer == null) {
            timer = new CountDownTimer(allTime, interval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (listener != null) {
                        listener.onTick(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    started = false;
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            };
        }

    }

    public void release() {
        if (timer != null) {
            timer.cancel();
        }

        // Clearing the reference lets the listener be collected; ticks have already been stopped
        // by cancel above.
        listener = null;

    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        started = false;
    }

    public void start() {

        LogUtils.info("msgmsg", "isCountDownTimerStarted:" + this.started);

        if (!started) {
            started = true;

            if (listener != null) {
                listener.onStart();
            }

            timer.start();
        }
    }


    public interface CountDownListener {
        void onFinish();

        void onTick(long time);

        void onStart();
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

}
