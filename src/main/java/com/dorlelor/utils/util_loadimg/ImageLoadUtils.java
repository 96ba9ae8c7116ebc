package com.dorlelor.utils.util_loadimg;

/**
 * The image loaders of {@link ImageLoader2}, under the name some screens use.
 */
public class ImageLoadUtils extends ImageLoader2 {
}
