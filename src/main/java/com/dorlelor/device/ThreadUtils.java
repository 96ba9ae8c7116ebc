/*
 * Holds Base64 string helpers and a way to run code on the main thread.
 */
package com.dorlelor.device;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

/**
 * description：线程base
 */
public class ThreadUtils {



    //base64编码
    public static String base64Encode(String source) {
        // getBytes and new String use the platform default charset, and Base64.DEFAULT wraps long
        // output with line breaks.
        String encoded =
                Base64.encodeToString(source.getBytes(), Base64.DEFAULT);
        return encoded;
    }

    //base64解码
    public static String base64Decode(String encoded) {
        String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
        return decoded;
    }


    private static Handler mainHandler;
    public static void runOnMainThread(Runnable runnable) {
        Looper mainLooper = Looper.getMainLooper();
        Looper curLooper = Looper.myLooper();
        // On the main looper the runnable runs at once, inside this call; otherwise it is queued
        // on a handler created on first use.
        if (curLooper == mainLooper) {
            runnable.run();
        } else {
            if (mainHandler == null) {
                //主线程handle
                mainHandler = new Handler(mainLooper);
            }
            //会在主线程
            mainHandler.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        runOnMainThread(runnable);
    }
}
