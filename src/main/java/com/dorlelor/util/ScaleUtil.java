package com.dorlelor.util;

import android.content.Context;

import com.dorlelor.device.ScreenUtils;

public class ScaleUtil {
    /**
     * 按比例放大或缩小尺寸
     *
     * @param context  上下文
     * @param original 原始尺寸
     * @return 按比例适配的尺寸
     */
    public static int scaleDimen(Context context, float original) {
        // 1334 is the reference height. Example: 100 on a 2668 px tall screen gives 200.
        return (int) (ScreenUtils.getScreenHeight(context) / 1334f * original);
    }
}
