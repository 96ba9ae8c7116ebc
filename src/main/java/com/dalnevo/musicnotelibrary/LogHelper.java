package com.dalnevo.musicnotelibrary;

import com.dalnevo.musicnotelibrary.util.LogUtils;

/**
 * The library's LogUtils under the name the rhythm screens use.
 */
public class LogHelper {
    public static void error(String msg) {
        LogUtils.error(msg);
    }
}
