package com.dorlelor.utils.device;

import com.dorlelor.device.CountDownHelper;

/**
 * The count down of {@link CountDownHelper}, with its listener under the name the recorder and
 * the player use.
 */
public class TickTimer extends CountDownHelper {
    public TickTimer(long allTime, long interval) {
        super(allTime, interval);
    }

    /** onStart, named onReset by some listeners, comes when the timer starts. */
    public interface TickListener extends CountDownListener {
        @Override
        default void onStart() {
            onReset();
        }

        default void onReset() {
        }
    }
}
