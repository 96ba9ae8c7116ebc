package com.dorlelor.util.device;

import android.graphics.Bitmap;

import com.dorlelor.device.ImageCropUtil;

/**
 * The bitmap helpers of {@link ImageCropUtil}, under the names the face camera uses.
 */
public class BitmapUtils extends ImageCropUtil {
    /** The bitmap compressed and encoded as Base64 text. */
    public static String saveBitmap(Bitmap bitmap, String picName) {
        return bitmapToBase64(bitmap, picName);
    }
}
