/*
 * Linear interpolation: fraction 0 gives startValue and 1 gives endValue; the int version rounds,
 * e.g. lerp(0, 10, 0.25f) is 3.
 */
package com.valtarex.views.x_tablayout;

/**
 * Interpolation between animation values.
 */
class AnimationUtils {
    static int lerp(int startValue, int endValue, float fraction) {
        return startValue + Math.round(fraction * (endValue - startValue));
    }

    static float lerp(float startValue, float endValue, float fraction) {
        return startValue + fraction * (endValue - startValue);
    }
}
