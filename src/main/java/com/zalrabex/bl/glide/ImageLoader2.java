/*
 * Loads images into an ImageView through Glide with a fixed set of options for each shape: plain,
 * center-crop, circle, rounded corners, or crop then round. Every public loader first calls
 * isActivityDestroyed and returns without loading when the context is an Activity that is
 * destroyed, or finishing on older platforms. Otherwise it builds a RequestOptions, applies it to
 * Glide.with(context).load(...) and targets the given view. Every loader caches only the
 * transformed resource on disk, disables the load animation and shows an error image on failure.
 * All but loadCircleImageWithPlaceholder also skip the memory cache.
 */
package com.zalrabex.bl.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zalrabex.bl.utils.CommonUtils;

import java.io.File;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 框架图片加载，只建议使用方法内的功能
 */

public class ImageLoader2 {
    /**
     * Returns true only when context is an Activity that can no longer host a load. Any other
     * Context, such as an application context, yields false, so the load goes ahead.
     */
    private static boolean isActivityDestroyed(Context context) {
        // isDestroyed exists only from JELLY_BEAN_MR1 on. Earlier versions fall back to
        // isFinishing, which already turns true while the activity is closing.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context instanceof Activity) {
                if (((Activity) context).isDestroyed()) {
                    return true;
                }
            }
        } else {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, ImageView imageView, String url, int errorResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // skipMemoryCache(true) makes each call decode again instead of reusing an in-memory copy.
        // DiskCacheStrategy.RESOURCE stores the circle-cropped result on disk, so a repeat load of
        // the same url with the same transform can be served from disk.
        Glide.with(context).load(url)
                .apply(new RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(errorResId)
                        .dontAnimate()
                        .transform(new CircleCrop())).into(imageView);
    }

    public static void loadCircleImageWithPlaceholder(Context context, ImageView imageView, String url, int placeId, Drawable errorDrawable) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // Unlike loadCircleImage, this keeps the memory cache. placeId is shown while loading and
        // errorDrawable on failure.
        Glide.with(context).load(url)
                .apply(new RequestOptions().skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(placeId)
                        .error(errorDrawable)
                        .dontAnimate()
                        .transform(new CircleCrop())).into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param roundingRadius 角
     */
    public static void loadRoundedImage(Context context, ImageView imageView, String url, int roundingRadius,
                                        RoundedCornersTransformation.CornerType cornerType, int errorResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // The margin argument is 0, so the rounding is cut at the bitmap's own edge. cornerType
        // chooses which corners get roundingRadius.
        Glide.with(context).load(url)
                .apply(new RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(errorResId).dontAnimate()
                        .transform(new RoundedCornersTransformation(roundingRadius, 0, cornerType)))
                .into(imageView);
    }

    /**
     * 加载需要裁剪图片
     *
     * @param width     裁剪后宽度
     * @param height    裁剪后高度
     * @param cropType  裁剪模式
     * @param model     图片的url地址或者本地路径
     * @param cornerType 圆角方向
     * @param radius    圆角半径
     * @param errorResId 失败图片
     */
    public static void loadCroppedImage(Context context, ImageView imageView, int width, int height, CropTransformation.CropType cropType, String model,
                                        int radius, RoundedCornersTransformation.CornerType cornerType, int errorResId) {

        if (isActivityDestroyed(context)) {
            return;
        }
        RequestManager requestManager = Glide.with(context);
        RequestBuilder<Drawable> requestBuilder;

        // When CommonUtils.startsWithText matches "/" against model, model is loaded as a local
        // File. Any other model, such as an http url, is passed to Glide as a String.
        if (CommonUtils.startsWithText("/", model)) {
            requestBuilder = requestManager.load(new File(model));
        } else {
            requestBuilder = requestManager.load(model);
        }

        // transforms applies its arguments in order. The image is first cropped to width by
        // height, with cropType choosing the region kept, and the corners of that cropped result
        // are then rounded with radius.
        requestBuilder.apply(new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(errorResId)
                .dontAnimate()
                .transforms(new CropTransformation(width, height, cropType), new RoundedCornersTransformation(radius, 0, cornerType)))
                .into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url, int errorResId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // No explicit transform is set, so Glide's into(ImageView) picks one from the view's
        // scaleType.
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(errorResId)
                        .dontAnimate()
                )
                .into(imageView);
    }

    public static void loadCenterCropImage(Context context,ImageView imageView,String url,int errorResId){
        if (isActivityDestroyed(context)) {
            return;
        }
        // CenterCrop scales the image until it fills the target size on both axes and trims the
        // overflow, whatever scaleType the view has.
        Glide.with(context).load(url)
                .apply(new RequestOptions().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(errorResId).dontAnimate()
                        .transform(new CenterCrop())).into(imageView);
    }
}
