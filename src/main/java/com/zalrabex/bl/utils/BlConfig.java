package com.zalrabex.bl.utils;

/**
 * App-wide switches of the base layer.
 */
public class BlConfig {
    /** While true, watch-time counting is paused everywhere. */
    public static boolean isTimingPaused = false;
}
