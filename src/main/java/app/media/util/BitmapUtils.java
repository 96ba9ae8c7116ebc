package app.media.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves camera pictures as JPEG files in StorageUtils' folder.
 */
public class BitmapUtils {

    /** The saved file's path, or null when it could not be written. */
    public static String saveBitmap(Bitmap bitmap) {
        File file = new File(StorageUtils.getSaveDir(), "pic_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("BitmapUtils", "save failed " + file, e);
            return null;
        }
    }
}
