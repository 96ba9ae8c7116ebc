package com.valtarex.utils;

import android.app.Application;

import com.valtarex.device.BuildInfo;

/**
 * 设备信息初始化
 */
public class DeviceInfoUtils {

    /** Reads the brand and manufacturer once, so later lookups come from BuildInfo's cache. */
    public static void initDeviceInfo(Application application) {
        BuildInfo.getBrand();
        BuildInfo.getManufacturer();
    }
}
