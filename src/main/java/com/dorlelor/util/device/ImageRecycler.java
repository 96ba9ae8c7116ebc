package com.dorlelor.util.device;

import android.widget.ImageView;

import com.dorlelor.device.ImageCropUtil;

/**
 * 释放图片占的内存 ({@link ImageCropUtil#releaseImageView}), under the name the splash uses.
 */
public class ImageRecycler {
    public static void recycle(ImageView imageView) {
        ImageCropUtil.releaseImageView(imageView);
    }
}
