/*
 * Static Glide helpers that load remote, resource, file, gif and video-frame images into
 * ImageViews. Most URL loaders first pass the URL through buildThumbnailUrl. It prefixes relative
 * paths with urlPrefix, picks a thumbnail width and appends a resize query in one of two formats,
 * chosen by the user's getIsUseCos() flag. Every loader except loadVideoFrameAt returns early for
 * a destroyed Activity, then applies its RequestOptions and transformations. setUrlConfig holds
 * the shared prefix and default resize settings, and the short-named methods at the end only
 * delegate.
 */
package com.dorlelor.utils.util_loadimg;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorlelor.R;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.valtarex.UserInfoUtil;
import com.valtarex.utils.ParamsUtil;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/**
 * Glide
 */
public class ImageLoader2 {
    /**
     * Shared by all calls and set through setUrlConfig; buildThumbnailUrl reads resizeParam and
     * formatParam without changing them.
     */
    private static String urlPrefix;
    /**
     * Default resize query prefix, used when the URL's extension matches none of the listed ones;
     * null or empty adds nothing.
     */
    private static String resizeParam;
    /**
     * Default format suffix; when it is empty only resizeParam is appended and the width is left
     * out.
     */
    private static String formatParam;

    /**
     * 界面是否销毁或结束
     */
    private static boolean isActivityDestroyed(Context context) {
        // isDestroyed exists from API 17, so older devices and any non-Activity context count as
        // alive; Glide.with rejects a destroyed Activity, and this check keeps loads from reaching
        // it.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context instanceof Activity && ((Activity) context).isDestroyed();
    }

    /**
     * Returns empty input and the two excluded sources unchanged. Otherwise it works in three
     * steps: prefix, thumbnail width, then a query in the format the user flag selects.
     */
    public static String buildThumbnailUrl(Context context,String originImgUrl, int width) {
        if (TextUtils.isEmpty(originImgUrl) || originImgUrl.startsWith("http://wx.qlogo.cn") || originImgUrl.contains("sinaimg")) {
            return originImgUrl;
        }

        String imgUrl = originImgUrl;
        // Only relative paths get the prefix; a null or empty urlPrefix leaves them relative.
        if (!originImgUrl.startsWith("http://") && !originImgUrl.startsWith("https://") && !TextUtils.isEmpty(urlPrefix)) {
            imgUrl = urlPrefix + originImgUrl;
        }

        // 缩略图宽度：默认屏幕宽度的三分之一，请求宽度更小时取请求宽度
        int thumbnailWidth = ScreenUtils.getScreenWidth(context) / 3;
        // Trace with a 1080 px screen (default 360): width 0 gives 360, width 200 gives 200, and
        // width 500 stays 360. With no usable screen width, width 0 falls back to 200 and a
        // positive width is used as is.
        if (width <= 0) {
            if (thumbnailWidth <= 0) {
                thumbnailWidth = 200;
            }
        } else if (thumbnailWidth <= 0 || width <= thumbnailWidth) {
            thumbnailWidth = width;
        }

        if (AppUtils.isEqualOrBothEmpty(UserInfoUtil.Companion.getInstanceLazy().getIsUseCos(), "1")) { //是否使用腾讯云
            // Any existing query is dropped from the first "?" on, so the appended one is the only
            // query.
            if (imgUrl.contains("?")) {
                imgUrl = imgUrl.substring(0,imgUrl.indexOf("?"));
            }
            // Uses thumbnailWidth, e.g. width 80 appends "thumbnail/80x".
            if (width > 100){
                imgUrl = imgUrl + "?imageMogr2/thumbnail/!50p";//图片缩放为原来的 50%
            }else {
                imgUrl = imgUrl + "?imageMogr2/thumbnail/"+thumbnailWidth+"x";//图片缩放为指定宽度
            }
        } else {
            // Local copies, so the per-extension overrides below never change the configured
            // statics.
            String resizeParam = ImageLoader2.resizeParam;
            String formatParam = ImageLoader2.formatParam;
            // Matching is a case-sensitive suffix test on the whole URL, so ".JPG" or a URL ending
            // in a query falls to the defaults. Only the gif case adds m_lfit to the resize query.
            if (imgUrl.endsWith(".png")) {
                resizeParam = "?x-oss-process=image/resize,w_";
                formatParam = "/format,png";
            } else if (imgUrl.endsWith(".jpg")) {
                resizeParam = "?x-oss-process=image/resize,w_";
                formatParam = "/format,jpg";
            } else if (imgUrl.endsWith(".jpeg")) {
                resizeParam = "?x-oss-process=image/resize,w_";
                formatParam = "/format,jpeg";
            } else if (imgUrl.endsWith(".bmp")) {
                resizeParam = "?x-oss-process=image/resize,w_";
                formatParam = "/format,bmp";
            } else if (imgUrl.endsWith(".webp")) {
                resizeParam = "?x-oss-process=image/resize,w_";
                formatParam = "/format,webp";
            } else if (imgUrl.endsWith(".tiff")) {
                resizeParam = "?x-oss-process=image/resize,w_";
                formatParam = "/format,tiff";
            } else if (imgUrl.endsWith(".gif")) {
                resizeParam = "?x-oss-process=image/resize,m_lfit,w_";
                formatParam = "/format,gif";
            }

            // An unmatched extension keeps the values set by setUrlConfig.
            if (!TextUtils.isEmpty(resizeParam)) {
                // For example, "pic.png" with thumbnail width 200 becomes
                // "pic.png?x-oss-process=image/resize,w_200/format,png", after any prefix.
                if (!TextUtils.isEmpty(formatParam)) {
                    imgUrl = imgUrl + resizeParam + thumbnailWidth + formatParam;
                } else {
                    // Without a format suffix the width is not appended, so resizeParam goes on
                    // exactly as configured.
                    imgUrl = imgUrl + resizeParam;
                }
            }
        }
        return imgUrl;
    }

    public static void loadResourceImage(Context context, ImageView imageView, int drawId,int defaultPic, int radius) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // The blur radius is capped at 25 only on API 18 and later; older versions pass it through
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (radius > 25) {
                radius = 25;
            }
        }
        // CenterCrop runs before the blur, so the blur works on the cropped area, and the disk
        // cache stores that transformed result.
        Glide.with(context).load(drawId).apply(
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(defaultPic).dontAnimate()
                .transforms(new CenterCrop(), new BlurTransformation(radius))).into(imageView);

    }

    public static void loadUrlImage(Context context, ImageView imageView, String imgUrl, int width, int defaultPic, int radius) {
        if (isActivityDestroyed(context)) {
            return;
        }
        String url = buildThumbnailUrl(context, imgUrl, width);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (radius > 25) {
                radius = 25;
            }
        }

        // The 9 is BlurTransformation's sampling factor, so the image is scaled down by it before
        // blurring; the builder adds a cross-fade transition.
        Glide.with(context).load(url).apply(
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(defaultPic).dontAnimate()
                        .transforms(new CenterCrop(), new BlurTransformation(radius, 9))).transition(
                DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    /**
     * 加载圆形头像
     */
    public static void loadCircleImage(Context context, ImageView imgView, String imgUrl, int width,int defaultPic) {
        if (isActivityDestroyed(context)) {
            return;
        }
        String url = buildThumbnailUrl(context, imgUrl, width);
        // Skips the memory cache but still writes the circle-cropped result to disk.
        Glide.with(context).load(url).apply(
                new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(defaultPic).dontAnimate().transform(new CircleCrop())).into(imgView);

    }

    /***
     * gif动图加载
     * @param context
     * @param imageUrl    gif图路径
     */
    public static void loadGifImage(Context context, String imageUrl,ImageView imageView) {
        // Logged before the destroyed check, so the URL is logged even when nothing loads. The URL
        // is used as given, without buildThumbnailUrl, and no error drawable is set.
        LogUtils.e("SplashAcitivity", "loadGlideGifLocal imageUrl:"+imageUrl);
        if (isActivityDestroyed(context)) {
            return;
        }
        Glide.with(context).asGif().load(imageUrl).apply(
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .dontAnimate().centerCrop()).into(imageView);


    }
    /**
     * 加载圆角图片
     * @param radius 圆角大小
     */
    public static void loadRoundedUrlImage(Context context, ImageView imgView, String imgUrl, int radius, RoundedCornersTransformation.CornerType type, int width, int defaultPic) {
        if (isActivityDestroyed(context)) {
            return;
        }
        String url = buildThumbnailUrl(context, imgUrl, width);
        // Rounds the corners with no CenterCrop first and skips the memory cache.
        Glide.with(context).load(url).apply(
                new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(defaultPic).dontAnimate().transform(new RoundedCornersTransformation(radius, 0, type))).into(imgView);
    }

    /**
     * 加载圆角图片,加载本地图片
     * @param radius 圆角大小
     */
    public static void loadRoundedResourceImage(Context context, ImageView imgView, int imgResId, int radius, RoundedCornersTransformation.CornerType type, int defaultPic) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // CenterCrop runs before rounding so the corners are cut on the part that fills the view.
        Glide.with(context).load(imgResId).apply(
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(defaultPic).dontAnimate()
                        .transforms(new CenterCrop(), new RoundedCornersTransformation(radius, 0, type)))
                .into(imgView);
    }

    public static void loadCenterCropRoundedImage(Context context, ImageView imgView, String imgUrl, int radius, RoundedCornersTransformation.CornerType type, int width, int defaultPic) {
        if (isActivityDestroyed(context)) {
            return;
        }
        String url = buildThumbnailUrl(context, imgUrl, width);
        // Same steps as loadRoundedUrlImage, but with CenterCrop first and the memory cache left
        // on.
        Glide.with(context).load(url).apply(
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(defaultPic).dontAnimate()
                        .transforms(new CenterCrop(), new RoundedCornersTransformation(radius, 0, type))).into(imgView);
    }

    /**
     * 加载裁剪后的圆角图片
     */
    public static void loadCroppedRoundedImage(Context context,ImageView imgView, int cropWidth,int cropHeight, CropTransformation.CropType cropType, String imgUrl, int radius, RoundedCornersTransformation.CornerType type, int width, int defaultPic) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // The catch only covers exceptions thrown while building the URL and starting the request;
        // failures during the asynchronous load show defaultPic instead.
        try {
            String url = buildThumbnailUrl(context, imgUrl, width);
            // CropTransformation cuts to cropWidth by cropHeight at the cropType anchor before the
            // corners are rounded.
            Glide.with(context).load(url).apply(
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(defaultPic).dontAnimate()
                            .transforms(new CropTransformation(cropWidth,cropHeight, cropType), new RoundedCornersTransformation(radius, 0, type))).into(imgView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 加载带额外变换的圆角图片
     */
    public static void loadGrayscaleRoundedImage(Context context, ImageView imgView, String imgUrl, int radius, RoundedCornersTransformation.CornerType type, int width, int defaultPic) {
        if (isActivityDestroyed(context)) {
            return;
        }
        String url = buildThumbnailUrl(context, imgUrl, width);
        // Order matters: crop to the view, turn gray, then round the corners of the result.
        Glide.with(context).load(url).apply(
                new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(defaultPic).dontAnimate()
                        .transforms(new CenterCrop(), new GrayscaleTransformation(), new RoundedCornersTransformation(radius, 0, type)))
                .into(imgView);
    }

    /**
     * 加载图片,加载本地文件
     */
    public static void loadFileImage(Context context, ImageView imageView, File file, int placeHolderId) {
        if (isActivityDestroyed(context)) {
            return;
        }
        // Loads the local file directly, with no URL rewriting, and keeps it out of the memory
        // cache.
        Glide.with(context).load(file).apply(
                new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(placeHolderId)
                .dontAnimate()).into(imageView);
    }

    /**
     * Only the memory cache is skipped; DiskCacheStrategy.RESOURCE still stores the decoded result
     * on disk.
     */
    public static void loadUrlImageNoCache(Context context, ImageView imageView, String imgUrl, int width, int defaultPic) {
        if (isActivityDestroyed(context)) {
            return;
        }
        String url = buildThumbnailUrl(context, imgUrl, width);
        Glide.with(context).load(url).apply(
                new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(defaultPic)
                        .dontAnimate()).into(imageView);

    }

    /**
     * 加载裁剪后的图片
     */
    public static void loadCroppedImageNoCache(Context context, int mCropWidth, int mCropHeight,CropTransformation.CropType mCropType, ImageView imageView,
                                               String imgUrl, int width,
                                               int defaultPic) {
        if (isActivityDestroyed(context)) {
            return;
        }
        try {
            String url = buildThumbnailUrl(context, imgUrl, width);
            // The crop is the only transformation here, with no rounding.
            Glide.with(context).load(url).apply(
                    new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(defaultPic)
                            .dontAnimate().transforms(new CropTransformation(mCropWidth, mCropHeight, mCropType))).into(
                    imageView);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 加载服务器上的视频帧
     *
     * @param context
     * @param imageView ImageView
     * @param imgUrl    url path
     * @param frameTime 帧时间
     */
    public static void loadVideoFrame(Context context, ImageView imageView, String imgUrl, int frameTime, int placeHolderId) {
        // Logged before the destroyed check. Relative paths get urlPrefix as in buildThumbnailUrl,
        // but no thumbnail width is applied.
        LogUtils.e("tag","视频图片加载1："+imgUrl);
        if (isActivityDestroyed(context)) {
            return;
        }

        if (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://") && !TextUtils.isEmpty(urlPrefix)) {
            imgUrl = urlPrefix + imgUrl;
        }

        if (AppUtils.isEqualOrBothEmpty(UserInfoUtil.Companion.getInstanceLazy().getIsUseCos(), "1")) { //是否使用腾讯云
            // In this branch Glide decodes the frame from the video itself, and the view's scale
            // type is set to match the centerCrop option.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Glide frame times are microseconds, so frameTime is read as milliseconds: 2000
            // becomes 2,000,000.
            Glide.with(context).load(imgUrl).apply(new RequestOptions().frame(frameTime * 1000).centerCrop()
                    .error(placeHolderId)
                    .placeholder(placeHolderId))
                    .into(imageView);
        } else {
            // Here the server renders the frame and frameTime is sent unscaled: 1000 appends
            // "?x-oss-process=video/snapshot,t_1000,f_jpg". The JPEG then loads with the memory
            // cache skipped.
            imgUrl = imgUrl + "?x-oss-process=video/snapshot,t_" + frameTime + ",f_jpg";

            Glide.with(context).load(imgUrl).apply(
                    new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .error(placeHolderId).dontAnimate()).into(imageView);
        }

    }


    /**
     * Takes the frame time already in microseconds and does not check for a destroyed Activity.
     * The corner radius is what ParamsUtil returns for 10.0F, and the error drawable and
     * transforms are set on the builder rather than in requestOptions.
     */
    public static void loadVideoFrameAt(Context context, String url, ImageView imageView, long frameTimeMicros) {
        RequestOptions requestOptions = RequestOptions.frameOf(frameTimeMicros);
        int picCorner = ParamsUtil.Companion.getInstance14().getScaledWidth(10.0F);
        Glide.with(context).load(url).apply(requestOptions)
                .error(R.drawable.zhanwei_juxing)
                .transforms(new CenterCrop(), new RoundedCornersTransformation(picCorner, 0, RoundedCornersTransformation.CornerType.ALL))
                .into(imageView);
    }


    /**
     * Set before the first load; buildThumbnailUrl uses resizeParam and formatParam for
     * unmatched extensions.
     */
    public static void setUrlConfig(String urlPrefix, String resizeParam, String formatParam) {
        // All three are overwritten together, and null is allowed for each, since every read goes
        // through TextUtils.isEmpty.
        ImageLoader2.urlPrefix = urlPrefix;
        ImageLoader2.resizeParam = resizeParam;
        ImageLoader2.formatParam = formatParam;
    }

    // The names the screens call these loaders by.
    public static void loadImage(Context context, ImageView imageView, String imgUrl, int width, int defaultPic) {
        // Passes width through, so 0 or less means the default thumbnail width.
        loadUrlImageNoCache(context, imageView, imgUrl, width, defaultPic);
    }

    public static void loadImage(Context context, ImageView imageView, String imgUrl, int defaultPic) {
        // Width 0 selects the default: a third of the screen width, or 200 px when that is not
        // positive.
        loadUrlImageNoCache(context, imageView, imgUrl, 0, defaultPic);
    }

    public static void load(Context context, ImageView imageView, String imgUrl, int width, int defaultPic) {
        loadUrlImageNoCache(context, imageView, imgUrl, width, defaultPic);
    }

    public static void loadCoverImage(Context context, ImageView imageView, String imgUrl, int width, int defaultPic) {
        loadUrlImageNoCache(context, imageView, imgUrl, width, defaultPic);
    }

    public static void loadHeadImage(Context context, ImageView imageView, String imgUrl, int width, int defaultPic) {
        // Header and round images both go through loadCircleImage, so they share its memory-cache
        // skip.
        loadCircleImage(context, imageView, imgUrl, width, defaultPic);
    }

    public static void loadRoundImage(Context context, ImageView imageView, String imgUrl, int width, int defaultPic) {
        loadCircleImage(context, imageView, imgUrl, width, defaultPic);
    }

    /** The image blurred by radius (at most 25), as a background. */
    public static void loadBackgroundImage(Context context, ImageView imageView, String imgUrl, int width, int defaultPic, int radius) {
        loadUrlImage(context, imageView, imgUrl, width, defaultPic, radius);
    }

    public static void loadRoundedImage(Context context, ImageView imgView, String imgUrl, int radius, RoundedCornersTransformation.CornerType type, int width, int defaultPic) {
        loadRoundedUrlImage(context, imgView, imgUrl, radius, type, width, defaultPic);
    }

    public static void loadCropImage(Context context, int cropWidth, int cropHeight, CropTransformation.CropType cropType, ImageView imageView, String imgUrl, int width, int defaultPic) {
        loadCroppedImageNoCache(context, cropWidth, cropHeight, cropType, imageView, imgUrl, width, defaultPic);
    }

    public static void loadCroppedRoundImage(Context context, ImageView imgView, int cropWidth, int cropHeight, CropTransformation.CropType cropType, String imgUrl, int radius, RoundedCornersTransformation.CornerType type, int width, int defaultPic) {
        loadCroppedRoundedImage(context, imgView, cropWidth, cropHeight, cropType, imgUrl, radius, type, width, defaultPic);
    }

    /**
     * Identical to loadCroppedRoundImage; both forward the same arguments to
     * loadCroppedRoundedImage.
     */
    public static void loadCropRoundedImage(Context context, ImageView imgView, int cropWidth, int cropHeight, CropTransformation.CropType cropType, String imgUrl, int radius, RoundedCornersTransformation.CornerType type, int width, int defaultPic) {
        loadCroppedRoundedImage(context, imgView, cropWidth, cropHeight, cropType, imgUrl, radius, type, width, defaultPic);
    }
}
