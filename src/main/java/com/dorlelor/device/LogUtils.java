/*
 * Wraps android.util.Log so that each message gets the caller's class, method, file and line
 * appended. Each public method creates a Throwable and passes its stack trace to saveCallerInfo,
 * which stores the caller's frame in shared static fields. buildMessage then reads those fields,
 * so the two must run in that order within one call. Every path is gated by isDebug, which always
 * returns false as written, so no method currently produces output or gathers caller information.
 */
package com.dorlelor.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * This is <b>a wrapper for the standard Log class</b><br>
 *
 * The output is extended with the caller's location such as "className.method(fileName:line)".
 * Logging is switched off while {@link #isDebug()} returns false.
 */
public class LogUtils {
    /**
     * Holds the result of init: TRUE or FALSE once init has run, and null before that.
     */
    private static Boolean debuggable;
    /**
     * Caller details written by saveCallerInfo and read by the next buildMessage; all threads
     * share these fields.
     */
    private static String methodName;
    private static String fileName;
    private static int lineNumber;
    private static String className;

    /**
     * Returns the message followed by an "at class.method(file:line)" line, or an empty string
     * when isDebug is false.
     */
    private static String buildMessage(String msg) {
        StringBuilder buffer = new StringBuilder();
        if (isDebug()) { // if not, don't call the costly methods
            buffer.append(msg).append("\n");
            buffer.append("at " + className + "." + methodName);
            buffer.append("(").append(fileName).append(":").append(lineNumber).append(")");
        }
        return buffer.toString();
    }

    /**
     * Send a debug log message
     * @param msg
     */
    public static void debug(String msg) {
        // Methods without a tag parameter log under the fixed tag "Log".
        if (isDebug()) {
            // Automatic detect calling class name, method name, file name etc.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            saveCallerInfo(stackTrace);
            Log.d("Log", buildMessage(msg));
        }
    }

    /**
     * Send a debug log message
     * @param tag
     * @param msg
     */
    public static void debug(String tag, String msg) {
        if (isDebug()) {
            // Automatic detect calling class name, method name, file name etc.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            saveCallerInfo(stackTrace);
            Log.d(tag, buildMessage(msg));
        }
    }

    /**
     * Send a error log message
     * @param msg
     */
    public static void error(String msg) {
        if (isDebug()) {
            // Automatic detect calling class name, method name, file name etc.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            saveCallerInfo(stackTrace);
            Log.e("Log", buildMessage(msg));
        }
    }

    /**
     * Send a error log message
     * @param tag
     * @param msg
     */
    public static void error(String tag, String msg) {
        if (isDebug()) {
            // Automatic detect calling class name, method name, file name etc.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            saveCallerInfo(stackTrace);
            Log.e(tag, buildMessage(msg));
        }
    }

    /**
     * Send a error log message with exception
     * @param tag
     * @param msg
     * @param tr
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (isDebug()) {
            // Automatic detect calling class name, method name, file name etc.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            saveCallerInfo(stackTrace);
            // Log.e appends the stack trace of tr after the built message.
            Log.e(tag, buildMessage(msg), tr);
        }
    }

    /**
     * Index 0 of the trace is the logging method that created the Throwable, so index 1 is its
     * caller. This holds only while the Throwable is created directly in the public method and not
     * in a helper it calls.
     */
    private static void saveCallerInfo(StackTraceElement[] stackTrace) {
        if (LogUtils.isDebug()) {
            className = stackTrace[1].getClassName();
            fileName = stackTrace[1].getFileName();
            methodName = stackTrace[1].getMethodName();
            lineNumber = stackTrace[1].getLineNumber();
        }
    }

    /**
     * Send an info log message
     * @param msg
     */
    public static void info(String msg) {
        if (isDebug()) {
            // Automatic detect calling class name, method name, file name etc.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            saveCallerInfo(stackTrace);
            Log.i("Log", buildMessage(msg));
        }
    }

    /**
     * Send an info log message
     * @param tag
     * @param msg
     */
    public static void info(String tag, String msg) {
        if (isDebug()) {
            // Automatic detect calling class name, method name, file name etc.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            saveCallerInfo(stackTrace);
            Log.i(tag, buildMessage(msg));
        }
    }

    /**
     * Reads whether the application is debuggable.
     * @param context
     */
    public static void init(Context context) {
        if (context.getApplicationInfo() != null) {
            debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } else {
            // Without ApplicationInfo the app is treated as not debuggable.
            debuggable = Boolean.FALSE;
        }
    }

    public static boolean isDebug(){
        // This constant result makes every logging method return without output and skips the
        // stack trace cost.
        return false;
    }

    public static void verbose(String tag, String msg) {
        if (isDebug()) {
            // Automatic detect calling class name, method name, file name etc.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            saveCallerInfo(stackTrace);
            Log.v(tag, buildMessage(msg));
        }
    }

    /**
     * 输出消息
     * @param msg the message to be printed
     */
    public static void infoRaw(String msg) {
        if (isDebug()) {
            // No caller information is added, and concatenating with the empty string turns a null
            // message into the text "null".
            Log.i("Log", "" + msg);
        }
    }

    public static void warn(String msg) {
        if (isDebug()) {
            // Automatic detect calling class name, method name, file name etc.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            saveCallerInfo(stackTrace);
            Log.w("Log", buildMessage(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (isDebug()) {
            // Automatic detect calling class name, method name, file name etc.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            saveCallerInfo(stackTrace);
            Log.w(tag, buildMessage(msg));
        }
    }

    // Short forms the callers use, each passing to the method of the same level above.
    public static void d(String msg) { debug(msg); }
    public static void e(String tag, String msg) { error(tag, msg); }
    public static void i(String tag, String msg) { info(tag, msg); }
    public static void logH(String msg) { info(msg); }
    public static void debugOne(String msg) { debug(msg); }
    public static void log(String msg) { info(msg); }
    public static void log(String tag, String msg) { info(tag, msg); }
    public static void logError(String tag, String msg) { error(tag, msg); }
    public static void logError(String tag, String msg, Throwable tr) { error(tag, msg, tr); }
    public static void logInfo(String tag, String msg) { info(tag, msg); }
    public static void logLine(String msg) { info(msg); }
    public static void logMessage(String msg) { info(msg); }
    public static void logWithTag(String tag, String msg) { info(tag, msg); }
    public static void print(String msg) { info(msg); }
    public static void print(String tag, String msg) { info(tag, msg); }
    public static void printData(String msg) { infoRaw(msg); }
    public static void printError(String msg) { error(msg); }
    public static void printLog(String msg) { info(msg); }
    public static void printLog(String tag, String msg) { info(tag, msg); }
    public static void printLong(String msg) { infoRaw(msg); }
    public static void printWithTag(String tag, String msg) { info(tag, msg); }
    public static void record(String tag, String msg) { info(tag, msg); }
    public static void trace(String tag, String msg) { verbose(tag, msg); }
    public static void infoLog(String msg) { info(msg); }
    public static boolean isLogEnabled() { return isDebug(); }
}
