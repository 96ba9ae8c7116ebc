package com.valtarex.utils;

import android.app.Application;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;

/**
 * 进程工具
 */
public class ProcessUtils {

    /**
     * The name of the process this code runs in: the package name in the main process, the
     * package name plus ":suffix" in the others. Empty when it cannot be read.
     */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null) {
                return name;
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/" + Process.myPid() + "/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end).trim();
        } catch (Exception e) {
            return "";
        }
    }
}
