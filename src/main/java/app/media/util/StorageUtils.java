package app.media.util;

import android.content.Context;

import com.zalrabex.bl.base.GlobalConfig;

import java.io.File;

/**
 * Where the camera saves its pictures and recordings: the app's external files folder (its
 * internal one when there is no external storage), under the app's root folder name.
 */
public class StorageUtils {

    public static String getSaveDir() {
        Context context = GlobalConfig.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, GlobalConfig.rootDirName);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
