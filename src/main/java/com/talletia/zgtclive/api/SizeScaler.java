/*
 * Scales a size proportionally from one reference length to another.
 */
package com.talletia.zgtclive.api;

public class SizeScaler {

    /**
     * Divides before multiplying; for example, scale(540, 1080, 720) gives 360.
     */
    public static float scale(float size, float bound, float newBound) {
        return size / bound * newBound;
    }
}
