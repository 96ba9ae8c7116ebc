package com.dorlelor.util.device;

import com.dorlelor.device.CountDownHelper;

/**
 * The count down of {@link CountDownHelper}, with its listener under the names the recorder and
 * the splash use.
 */
public class CountdownTimer extends CountDownHelper {
    public CountdownTimer(long allTime, long interval) {
        super(allTime, interval);
    }

    public CountdownTimer(int allTime, int interval) {
        super(allTime, interval);
    }

    public interface TickListener extends CountDownListener {
    }

    public void setTickListener(TickListener listener) {
        setListener(listener);
    }

    /** A listener told when the count down starts (onAdShown), ticks and ends. */
    public interface Listener {
        void onTick(long millisUntilFinished);

        void onAdShown();

        void onFinish();
    }

    public void setListener(final Listener listener) {
        setListener(new CountDownListener() {
            @Override
            public void onFinish() {
                listener.onFinish();
            }

            @Override
            public void onTick(long time) {
                listener.onTick(time);
            }

            @Override
            public void onStart() {
                listener.onAdShown();
            }
        });
    }
}
