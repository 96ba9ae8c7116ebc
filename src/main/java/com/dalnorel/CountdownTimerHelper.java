/*
 * Wraps one Android CountDownTimer, built in the constructor, and forwards its ticks and its
 * finish to an optional listener. Call setListener before start so that onStart is reported. stop
 * cancels the timer and drops the listener, so a later run needs setListener again before it gets
 * any callbacks.
 */
package com.dalnorel;

import android.os.CountDownTimer;

public class CountdownTimerHelper {
     private CountDownTimer timer;
    private boolean running;
    /**
     * 设置倒计时
     *
     * @param millisInFuture    倒计时总时长（毫秒）
     * @param countDownInterval 回调间隔（毫秒）
     */
    public CountdownTimerHelper(long millisInFuture,long countDownInterval) {
        // The timer is built only here, so its duration and interval stay fixed for the helper's
        // whole life.
        if (timer==null) {
            timer = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (listener!=null){
                        listener.onTick2(millisUntilFinished);
                    }
                }

                @Override
                public void onFinish() {
                    // Cleared before the listener is notified, so the listener may call start
                    // again from its onFinish.
                    running=false;
                    if (listener!=null) {
                        listener.onFinish();
                    }
                }
            };
        }
    }
    public void stop() {
        if (timer!=null) {
            timer.cancel();
        }
        running=false;
        // Once the listener is dropped, callbacks go nowhere until setListener is called again.
        listener=null;
    }
    public void start() {
            // running blocks a second start while counting. onFinish or stop clears it.
            if (!running) {
                running=true;
                if (listener!=null) {
                    listener.onStart();
                }
                // CountDownTimer.start counts from the full duration each time, not from where
                // stop left it.
                timer.start();
            }
    }
    public void setListener(CountdownCallback listener) {
        this.listener = listener;
    }

    private CountdownCallback listener;

    public interface CountdownCallback{
        void onTick2(long millisUntilFinished);
        void onStart();
        void onFinish();

    }
}
