/*
 * Converts dp and sp to pixels using the context's display metrics. Every int dp variant rounds
 * the float from dp2pxFloat, so all of them agree.
 */
package com.zalrabex.bl.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp / sp 转像素, rounded to the nearest pixel.
 */
public class DensityUtils {

    public static float dp2pxFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dp2px(Context context, float dp) {
        // For example, at density 2.75, 5dp gives 13.75, which rounds to 14 pixels.
        return Math.round(dp2pxFloat(context, dp));
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // sp also scales with the user's font size setting, so at the same density it can give a
        // different result from dp.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()));
    }
}
