/*
 * Wraps one Android CountDownTimer built in the constructor and forwards its callbacks to an
 * optional CountDownListener. start() refuses to restart while a run is active, calls onStart and
 * then starts the timer. Ticks and the finish call reach whichever listener is set at that moment,
 * so setListener should come before start() for onStart to be seen. cancel() stops the timer and
 * allows a later start. release() stops the timer and drops the listener but leaves isRunning as
 * it was.
 */
package com.zalrabex.bl.utils;

import android.os.CountDownTimer;

import com.zalrabex.bl.log.DebugLog;

/**
 * 倒计时封装，通过监听回调开始、计时和结束
 */

public class CountDownHelper {
    private CountDownTimer timer;
    private boolean isRunning;
    private CountDownListener listener;

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        if (timer == null) {
            timer = new CountDownTimer(millisInFuture, countDownInterval) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (listener != null) {
                        listener.onTick3(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    // isRunning is cleared before the listener is told, so a listener may call
                    // start() again from inside onFinish.
                    isRunning = false;
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            };
        }
    }

    /**
     * isRunning is not cleared here, and a cancelled CountDownTimer never calls onFinish. If the
     * timer was running, later start() calls on this helper return early.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
        }
        listener = null;
    }

    public void cancel(){
        if (timer != null) {
            timer.cancel();
        }
        isRunning = false;
    }

    public void start() {
        DebugLog.info("msgmsg", "isCountDownTimerStarted:" + isRunning);
        // isRunning is cleared in onFinish and cancel(). While it is set, start() does nothing.
        if (isRunning) {
            return;
        }
        isRunning = true;
        if (listener != null) {
            listener.onStart();
        }
        // CountDownTimer.start always counts from the full millisInFuture again.
        timer.start();
    }

    public void setListener(CountDownListener listener2) {
        this.listener = listener2;
    }

    public interface CountDownListener {
        /**
         * Receives the remaining milliseconds on each interval.
         */
        void onTick3(long millisUntilFinished);

        void onFinish();

        void onStart();
    }
}
