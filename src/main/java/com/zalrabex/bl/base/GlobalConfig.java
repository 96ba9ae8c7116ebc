/*
 * Holds app-wide mutable settings as public statics: the application context, folder names and
 * relative paths under one root folder, a request code, and two switches. Nothing here reads the
 * switches.
 */
package com.zalrabex.bl.base;

import android.annotation.SuppressLint;
import android.content.Context;

public class GlobalConfig {

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    /** The same context under the names the callers read. */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

    /**
     * Writes one context into all three fields, so callers get the same object whichever field
     * they read. Call it once at startup, before anything reads appContext.
     */
    public static void setContext(Context context) {
        appContext = context;
        GlobalConfig.context = context;
        mContext = context;
    }

    public static Context getContext() {
        return appContext;
    }


    // 根文件夹
    public static String rootDirName = "duoduostu";
    public static String commonFileDirName = "commonFile";
    /**
     * Joined once, when the class initializes. Changing rootDirName later does not update this
     * path or the other derived paths. Example: "duoduostu" gives "duoduostu/commonFile".
     */
    public static String commonFilePath = rootDirName + "/" + commonFileDirName;
    public static String tempAudioDirName = "tempAudio";
    public static String tempAudioPath = rootDirName + "/" + tempAudioDirName;
    public static String commonAudioDirName = "commonAudio";
    public static String commonAudioPath = rootDirName + "/" + commonAudioDirName;
    public static String commonPicDirName = "commonPic";
    public static String commonPicPath = rootDirName + "/" + commonPicDirName;
    public static String commonVideoDirName = "commonVideo";
    public static String commonVideoPath = rootDirName + "/" + commonVideoDirName;
    public static String tempVideoDirName = "tempVideo";
    public static String tempVideoPath = rootDirName + "/" + tempVideoDirName;

    public static int requestCode = 200;
    public static boolean enabled = false;
    /** Whether downloaded videos go to the cache folder, as enabled is for the other files. */
    public static boolean commonVideoSuffix = false;

    /**
     * Built from the same parts as commonFilePath, so both hold the same string.
     */
    public static String commonFileDirPath = rootDirName + "/" + commonFileDirName;

    /**
     * With the current root this is "duoduostu_permission".
     */
    public static String permissionSpName = rootDirName + "_permission";

}
