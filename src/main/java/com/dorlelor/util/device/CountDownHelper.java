package com.dorlelor.util.device;

/**
 * The count down of {@link com.dorlelor.device.CountDownHelper}, under the package some views import.
 */
public class CountDownHelper extends com.dorlelor.device.CountDownHelper {
    public CountDownHelper(long allTime, long interval) {
        super(allTime, interval);
    }
}
