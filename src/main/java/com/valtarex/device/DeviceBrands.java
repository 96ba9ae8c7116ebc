/*
 * Sorts the device into vendor families by comparing the cached brand and manufacturer strings
 * without regard to case. It also checks whether the calling process is a running process of this
 * app. Every brand check delegates to BuildInfo, so whichever check runs first triggers the Build
 * read and its log line.
 */
package com.valtarex.device;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class DeviceBrands {
    static public String getBrand() {
        return BuildInfo.getBrand();
    }

    static public String getManufacturer() {
        return BuildInfo.getManufacturer();
    }

    // 是否是华为设备（包括荣耀）
    static public boolean isHuawei() {
        // Calling equalsIgnoreCase on the constant gives false instead of throwing when a cached
        // value is null. Here a match on either name in either field is enough.
        return "huawei".equalsIgnoreCase(getBrand())
                || "huawei".equalsIgnoreCase(getManufacturer())
                || "honor".equalsIgnoreCase(getBrand())
                || "honor".equalsIgnoreCase(getManufacturer());
    }

    // 是否是魅族设备
    static public boolean isMeizu() {
        // One further brand value is compared exactly as written, and only against the brand, not
        // the manufacturer.
        return "meizu".equalsIgnoreCase(getBrand())
                || "meizu".equalsIgnoreCase(getManufacturer())
                || "22c4185e".equalsIgnoreCase(getBrand());
    }

    // 是否是OPPO设备（包括realme、一加）
    static public boolean isOppo() {
        // The three names are tried against the brand first and then against the manufacturer.
        // Evaluation stops at the first hit.
        return "oppo".equalsIgnoreCase(getBrand()) || "realme".equalsIgnoreCase(getBrand()) || "oneplus".equalsIgnoreCase(getBrand())
                || "oppo".equalsIgnoreCase(getManufacturer()) || "realme".equalsIgnoreCase(getManufacturer()) || "oneplus".equalsIgnoreCase(getManufacturer());
    }

    // 是否是VIVO设备
    static public boolean isVivo() {
        return "vivo".equalsIgnoreCase(getBrand())
                || "vivo".equalsIgnoreCase(getManufacturer());
    }

    // 是否是小米设备
    static public boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(getBrand())
                || "xiaomi".equalsIgnoreCase(getManufacturer());
    }

    /**
     * 判断当前进程是否是本应用的运行中进程；无法获取进程列表时改用运行中的服务判断。
     *
     * @param context 上下文
     * @return 当前进程属于本应用时返回true
     */
    public static boolean isAppProcessAlive(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String mPackageName = context.getPackageName();
        int mPid = android.os.Process.myPid();

        // getRunningAppProcesses can return null. In that case the method checks running services
        // instead, passing Integer.MAX_VALUE so the list is not cut short.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (serviceInfos == null) return false;
            for (ActivityManager.RunningServiceInfo service : serviceInfos) {
                // A service counts only if it runs in this pid and its component belongs to this
                // package.
                if (service.pid == mPid
                        && mPackageName.equals(service.service.getPackageName())) {
                    return true;
                }
            }
        } else {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The process name must equal the package name exactly. For example, a secondary
                // process named "pkg:remote" fails this test, so the method returns false there.
                if (process.pid == mPid
                        && mPackageName.equals(process.processName)) {
                    return true;
                }
            }
        }
        // Reached on an empty list or when nothing matches.
        return false;
    }
}
