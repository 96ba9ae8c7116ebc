package com.dorlelor.util;

/**
 * 应用状态: 0 while the app runs normally; while it is 0 each created screen is attached to
 * {@link com.dorlelor.device.NumberUtil}.
 */
public class AppStatus {
    public static int status = 0;
}
