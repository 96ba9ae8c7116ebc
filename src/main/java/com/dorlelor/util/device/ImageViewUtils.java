package com.dorlelor.util.device;

import android.widget.ImageView;

import com.dorlelor.device.ImageCropUtil;

/**
 * 释放图片占的内存 ({@link ImageCropUtil#releaseImageView}), under the name some screens use.
 */
public class ImageViewUtils {
    public static void recycleImage(ImageView imageView) {
        ImageCropUtil.releaseImageView(imageView);
    }
}
