package com.zalrabex.bl.utils;

import android.content.Context;

/**
 * 路径: the app's external files folder, as FileUtils gives it.
 */
public class PathUtils {
    public static String getExternalFilesPath(Context context) {
        return FileUtils.getExternalFilesPath(context);
    }
}
