package com.dorlelor.util.device;

import com.dorlelor.device.ImageCropUtil;

/**
 * Image files as Base64 text ({@link ImageCropUtil#fileToBase64}), under the name the exam photo
 * request uses.
 */
public class ImageEncoder extends ImageCropUtil {
    public static String encodeImage(String imagePath, String format) {
        return fileToBase64(imagePath, format);
    }
}
