/*
 * Wraps android.util.Log behind one switch: each logging method writes only when isEnabled is
 * true. init sets the switch from the app's debuggable flag, and setEnabled sets it directly.
 * debug, info, warn, error and verbose record the caller's class, method, file and line in shared
 * static fields and append them to the text. They hold a lock on the class so that two threads
 * cannot mix their caller data. infoNoTrace and the short-named methods pass the text through
 * unchanged.
 */
package com.zalrabex.bl.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class DebugLog {
    /**
     * Boxed, so setEnabled(null) is accepted. isEnabled treats null as off.
     */
    private static Boolean enabledFlag = false;
    /**
     * These four fields are written by captureCallerInfo and read by buildMessage. Read them only
     * inside the synchronized block that wrote them.
     */
    private static String className;
    private static String methodName;
    private static String fileName;
    private static int lineNumber;

    private static String buildMessage(String msg) {
        StringBuilder s = new StringBuilder();

        // This returns an empty string if the switch is turned off between the caller's own check
        // and this point.
        if (!isEnabled()) {
            return s.toString();
        }

        s.append(msg);
        s.append("\n");
        s.append("at " + className + "." + methodName);
        s.append("(");
        s.append(fileName);
        s.append(":");
        s.append(lineNumber);
        s.append(")");

        return s.toString();
    }

    public static boolean isEnabled() {
        return ((enabledFlag != null) && (enabledFlag));
    }
    private static void captureCallerInfo(StackTraceElement[] elements) {
        // 如果没开启调试返回
        if (!isEnabled()) {
            return;
        }
        // elements数组中索引为1的元素正是DebugLog的调试方法的调用位置 (索引为0的是DebugLog类本身)
        // 将其相应的类、方法和行数记录到类内成员变量中
        className = elements[1].getClassName();
        fileName = elements[1].getFileName();
        methodName = elements[1].getMethodName();
        lineNumber = elements[1].getLineNumber();
    }
    public static void debug(String msg) {
        if (isEnabled()) {
            synchronized (DebugLog.class) {
                // The Throwable is created here, so frame 0 is this method and frame 1 is whoever
                // called debug.
                captureCallerInfo(new Throwable().getStackTrace());
                Log.d("Log", buildMessage(msg));
            }
        }
    }
    public static void debug(String tag, String msg) {
        if (isEnabled()) {
            synchronized (DebugLog.class) {
                captureCallerInfo(new Throwable().getStackTrace());
                Log.d(tag, buildMessage(msg));
            }
        }
    }

    public static void error(String msg) {
        if (isEnabled()) {
            synchronized (DebugLog.class) {
                captureCallerInfo(new Throwable().getStackTrace());
                Log.e("Log", buildMessage(msg));
            }
        }
    }
    public static void error(String tag, String msg) {
        if (isEnabled()) {
            synchronized (DebugLog.class) {
                captureCallerInfo(new Throwable().getStackTrace());
                Log.e(tag, buildMessage(msg));
            }
        }
    }

    public static void info(String msg) {
        if (isEnabled()) {
            synchronized (DebugLog.class) {
                captureCallerInfo(new Throwable().getStackTrace());
                Log.i("Log", buildMessage(msg));
            }
        }
    }
    public static void info(String tag, String msg) {
        if (isEnabled()) {
            synchronized (DebugLog.class) {
                captureCallerInfo(new Throwable().getStackTrace());
                Log.i(tag, buildMessage(msg));
            }
        }
    }
    public static void verbose(String tag, String msg) {
        if (isEnabled()) {
            synchronized (DebugLog.class) {
                captureCallerInfo(new Throwable().getStackTrace());
                Log.v(tag, buildMessage(msg));
            }
        }
    }
    public static void warn(String msg) {
        if (isEnabled()) {
            synchronized (DebugLog.class) {
                captureCallerInfo(new Throwable().getStackTrace());
                Log.w("Log", buildMessage(msg));
            }
        }
    }
    public static void warn(String tag, String msg) {
        if (isEnabled()) {
            synchronized (DebugLog.class) {
                captureCallerInfo(new Throwable().getStackTrace());
                Log.w(tag, buildMessage(msg));
            }
        }
    }
    public static void infoNoTrace(String msg) {
        if (isEnabled()) {
            // Prefixing an empty string turns a null msg into the text "null" instead of passing
            // null to Log.
            Log.i("Log", "" + msg);
        }
    }
    public static void setEnabled(Boolean value) {
        enabledFlag = value;
    }

    /**
     * 初始化只是说，如果是当前是调试模式即可
     */
    public static void init(Context context) {
        // Logging is on only when the app's flags include FLAG_DEBUGGABLE. A null context throws
        // here.
        enabledFlag = ((context.getApplicationInfo() != null) && ((context.getApplicationInfo()
                .flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0));
    }

    // The same levels under the short and tagged names the callers use. They log through Log
    // directly, so the caller line is not appended.
    public static void log(String msg) {
        if (isEnabled()) Log.d("Log", "" + msg);
    }
    public static void log(String tag, String msg) {
        if (isEnabled()) Log.d(tag, "" + msg);
    }
    public static void d(String tag, String msg) {
        if (isEnabled()) Log.d(tag, "" + msg);
    }
    public static void tagDebug(String tag, String msg) {
        if (isEnabled()) Log.d(tag, "" + msg);
    }
    public static void trace(String tag, String msg) {
        if (isEnabled()) Log.v(tag, "" + msg);
    }
    public static void i(String msg) {
        if (isEnabled()) Log.i("Log", "" + msg);
    }
    public static void i(String tag, String msg) {
        if (isEnabled()) Log.i(tag, "" + msg);
    }
    public static void infoWithTag(String tag, String msg) {
        if (isEnabled()) Log.i(tag, "" + msg);
    }
    public static void tagInfo(String tag, String msg) {
        if (isEnabled()) Log.i(tag, "" + msg);
    }
    public static void tagged(String tag, String msg) {
        if (isEnabled()) Log.i(tag, "" + msg);
    }
    public static void e(String msg) {
        if (isEnabled()) Log.e("Log", "" + msg);
    }
    public static void e(String tag, String msg) {
        if (isEnabled()) Log.e(tag, "" + msg);
    }
    public static void errorWithTag(String tag, String msg) {
        if (isEnabled()) Log.e(tag, "" + msg);
    }

}
