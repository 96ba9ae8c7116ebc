package com.dorlelor.device.utils;

/**
 * The count down of {@link com.dorlelor.device.CountDownHelper}, with its listener under the names
 * the class room screen uses.
 */
public class CountDownHelper extends com.dorlelor.device.CountDownHelper {
    public CountDownHelper(long allTime, long interval) {
        super(allTime, interval);
    }

    public CountDownHelper(int allTime, int interval) {
        super(allTime, interval);
    }

    public interface CountDownCallback extends CountDownListener {
    }

    public void setCallback(CountDownCallback callback) {
        setListener(callback);
    }
}
