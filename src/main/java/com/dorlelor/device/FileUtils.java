package com.dorlelor.device;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * The file helpers of {@link com.dorlelor.utils.device.FileUtils}, under the package and the further
 * names these callers use.
 */
public class FileUtils extends com.dorlelor.utils.device.FileUtils {

    public static boolean exists(String filePath) {
        return fileExists(filePath);
    }

    public static boolean hasEnoughSpace(Context context) {
        return isSpaceEnough(context);
    }

    /** Deletes one file; false when there is none or it can't be deleted. */
    public static boolean deleteFile(String filePath) {
        return filePath != null && new File(filePath).delete();
    }

    public static void deleteDir(String path) {
        deleteRecursively(path);
    }

    /** 创建目录 at an absolute path, with its parents. */
    public static File createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The app's own files folder, under which the screens keep their folders. */
    public static String getRootDir(Context context) {
        return getFilesDirPath(context);
    }

    public static File getDirFile(Context context, String dirName) {
        return new File(getRootDir(context), dirName);
    }

    /** Saves the bitmap as PNG in rootPath/dirName/name and returns its path, "" on failure. */
    public static String saveBitmap(Bitmap bitmap, String rootPath, String dirName, String name) {
        return saveBitmapToFile(bitmap, rootPath, dirName, name);
    }
}
