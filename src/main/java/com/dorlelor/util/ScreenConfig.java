package com.dorlelor.util;

/**
 * The screen values of {@link AppConfig} and its design scaling, under the name some views use.
 */
public class ScreenConfig extends AppConfig {

    /** A size on a design of designMax mapped onto the real size realMax. */
    public static float scale(float value, float designMax, int realMax) {
        return scaleSize(value, designMax, realMax);
    }
}
