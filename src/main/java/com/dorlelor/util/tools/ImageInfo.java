package com.dorlelor.util.tools;

import com.dorlelor.device.ImageCropUtil;

/**
 * A picked image as the Base64 text handed to the web page ({@link ImageCropUtil#fileToBase64}).
 */
public class ImageInfo extends ImageCropUtil {
    public static String create(String path, String picName) {
        return fileToBase64(path, picName);
    }
}
