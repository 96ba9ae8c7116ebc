package com.dorlelor.device;

import android.content.Context;

/**
 * dp / sp 转像素: the conversions of the base layer, under the further names this layer's callers use.
 */
public class DensityUtils extends com.zalrabex.bl.utils.DensityUtils {

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float dp2pxF(Context context, float dp) {
        return dp2pxFloat(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return spToPx(context, sp);
    }
}
