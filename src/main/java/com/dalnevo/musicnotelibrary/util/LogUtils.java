/*
 * Wraps android.util.Log so that each line ends with the caller's location, read from the stack
 * trace of a new Throwable. recordCaller writes class, method, file and line into shared static
 * fields, and buildMessage reads them right after. The four logging methods are synchronized so
 * another call cannot overwrite those fields in between. Nothing is logged while enabled is false
 * or null.
 */
package com.dalnevo.musicnotelibrary.util;

import android.util.Log;

/**
 * 封装系统的Log，便于输出日志
 */
public class LogUtils {
    /**
     * Boxed, so it can be set to null; isEnabled treats null as off.
     */
    public static Boolean enabled = true;

    private static String className;
    private static String methodName;
    private static String fileName;
    private static int lineNumber;

    public static String tag = "";

    private static String buildMessage(String msg) {
        StringBuffer buffer = new StringBuffer();
        if (isEnabled()) {
            buffer.append(msg + "\n");
            buffer.append("at " + className + "." + methodName);
            buffer.append("(");
            buffer.append(fileName);
            buffer.append(":");
            buffer.append(lineNumber);
            buffer.append(")");
        }
        return buffer.toString();
    }

    public static synchronized void error(String msg) {
        if (isEnabled()) {
            recordCaller(new Throwable().getStackTrace());
            Log.e("Log", buildMessage(msg));
        }

    }

    public static synchronized void errorWithTag(String tag, String msg){
        if (isEnabled()) {
            recordCaller(new Throwable().getStackTrace());
            Log.e(tag, buildMessage(msg));
        }

    }

    /**
     * Index 0 is the logging method that created the Throwable and index 1 is its caller; when
     * logLongMessage calls infoWithTag, index 1 is logLongMessage itself.
     */
    private static void recordCaller(StackTraceElement[] caller) {
        if (isEnabled()) {
            className = caller[1].getClassName();
            fileName = caller[1].getFileName();
            methodName = caller[1].getMethodName();
            lineNumber = caller[1].getLineNumber();
        }
    }

    public static synchronized void info(String msg) {
        if (isEnabled()) {
            recordCaller(new Throwable().getStackTrace());
            Log.i("Log", buildMessage(msg));
        }

    }

    public static synchronized void infoWithTag(String tag, String msg) {
        if (isEnabled()) {
            recordCaller(new Throwable().getStackTrace());
            Log.i(tag, buildMessage(msg));
        }

    }

    public static boolean isEnabled() {
        return enabled == null ? false : enabled.booleanValue();
    }

    /**
     * 超过2000字符的内容分段输出
     */
    public static void logLongMessage(String message) {
        try {
            if (isEnabled()) {
                if (message != null) {
                    infoWithTag("LogMoreStr \u5171\u5b57\u7b26\u6570", message.length() + "个");
                    // Pieces are labeled by start offset, not by count: a 4500-character message
                    // logs pieces at 0, 2000 and 4000, and the last one holds 500 characters. A
                    // message of 2000 characters or fewer goes out as one error-level line, and
                    // null logs a fixed marker line.
                    if (message.length() > 2000) {
                        for (int i = 0; i < message.length(); i += 2000) {
                            if (i + 2000 < message.length())
                                infoWithTag("LogMoreStr", "\u7b2c" + i + "\u6bb5\u5185\u5bb9--" + message.substring(i, i + 2000));
                            else
                                infoWithTag("LogMoreStr", "\u7b2c" + i + "\u6bb5\u5185\u5bb9--" + message.substring(i, message.length()));
                        }
                    } else
                        errorWithTag("LogMoreStr","\u5185\u5bb9:" + message);
                } else
                    infoWithTag("LogMoreStr" , "\u5185\u5bb9:\u7a7a");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
