/*
 * Turns image urls into resized or thumbnail urls and loads them into ImageViews through
 * ImageLoader2. buildResizedUrl decides the final url. Local paths and urls from two listed
 * sources pass through unchanged, relative paths get the default CDN host, and then either
 * thumbnail parameters or resize-and-format parameters are added, depending on UserInfoUtil's
 * isUseCos flag. The load methods pick a width, build the url and hand it to a circle, rounded,
 * cropped, centre-crop or plain loader. The nullable variants set the placeholder directly when
 * the url is null or empty, and the alias methods at the end only rename these loaders.
 */
package com.valtarex.image

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.valtarex.R
import com.valtarex.UserInfoUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.bl.base.GlobalConfig
import com.zalrabex.bl.glide.ImageLoader2
import com.zalrabex.bl.utils.ScreenUtils2
import jp.wasabeef.glide.transformations.CropTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * 图片加载结合裁剪处理工具类
 */
class LoadImageUtils {

    /**
     * Prefix for relative paths in buildResizedUrl. In toThumbnailUrl it only gates the prefixing,
     * which uses a different fixed host.
     */
    private var defaultCdnHost = "http://cdn.example/"
    private var resizeParam = "?x-oss-process=image/resize,w_"
    private var formatParam = "/format,png"

    fun toThumbnailUrl(url: String): String {
        var url = url
        var thumnailUrl = url
        if (!TextUtils.isEmpty(thumnailUrl)) {
            if (thumnailUrl.startsWith("/")) {
                return thumnailUrl
            } else if (!thumnailUrl.startsWith("http://") && !thumnailUrl.startsWith("https://")) {
                if (!TextUtils.isEmpty(defaultCdnHost)) {
                    thumnailUrl = "https://images.example/$thumnailUrl"
                }
            }
            if (thumnailUrl.contains("?")) {
                val index = thumnailUrl.indexOf("?")
                thumnailUrl = thumnailUrl.substring(0, index)
            }
            val param = "?imageMogr2/thumbnail/!30p"
            url = "$thumnailUrl$param"
        }
        return url
    }
    /**
     * 返回一张缩略图的url
     * @param url 源url
     * @param size 图片按该宽度缩放
     * @return 缩略图url
     */
    fun buildResizedUrl(url: String, size: Int): String {
        var url = url
        var thumnailUrl = url
        if (!TextUtils.isEmpty(thumnailUrl)) {
            if (thumnailUrl.startsWith("/")) {
                return thumnailUrl
            } else if (thumnailUrl.startsWith("http://wx.qlogo.cn") || thumnailUrl.contains("sinaimg")) {
                return thumnailUrl
            } else if (!thumnailUrl.startsWith("http://") && !thumnailUrl.startsWith("https://")) {

                if (!TextUtils.isEmpty(defaultCdnHost)) {
                    thumnailUrl = defaultCdnHost+thumnailUrl
                }
            }
            // The default width is a third of the screen. When size is positive the smaller of the
            // two wins, and a non-positive screen third also yields size. When size is 0 or less
            // the third is used, or 200 if that third is not positive. On a 1080-pixel-wide
            // screen, size 200 gives 200, size 500 gives 360 and size 0 gives 360.
            val width = ScreenUtils2.getScreenWidth(GlobalConfig.getContext()) / 3
            var imageSize = width
            if (size <= 0) {
                if (imageSize <= 0) {
                    imageSize = 200
                }
            } else if (imageSize <= 0 || imageSize <= 0 || imageSize >= size) {
                imageSize = size
            }

            var param: String? = null
            // In the isUseCos branch the query is stripped first. Sizes above 100 then get one
            // fixed thumbnail parameter and ignore imageSize, while smaller sizes embed imageSize
            // in it: size 80 gives 80, size 150 gives the fixed parameter.
            if(UserInfoUtil.instance.isUseCos == "1"){
                if (thumnailUrl.contains("?")) {
                    val index = thumnailUrl.indexOf("?")
                    thumnailUrl = thumnailUrl.substring(0, index)
                }
                param = if (size > 100) {
                    "?imageMogr2/thumbnail/!50p"
                } else {
                    "?imageMogr2/thumbnail/${imageSize}x"
                }
                url = "$thumnailUrl$param"
            }else{
                // The extension is checked on the original url, not the prefixed one. resizeParam
                // and formatParam are copied from the shared instance's fields, so an unlisted
                // extension always gets the initial png values, whatever an earlier call matched.
                var resizeParam = this.resizeParam
                var formatParam = this.formatParam
                if (url.endsWith(".png")) {
                    resizeParam = "?x-oss-process=image/resize,w_"
                    formatParam = "/format,png"
                } else if (url.endsWith(".jpg")) {
                    resizeParam = "?x-oss-process=image/resize,w_"
                    formatParam = "/format,jpg"
                } else if (url.endsWith(".jpeg")) {
                    resizeParam = "?x-oss-process=image/resize,w_"
                    formatParam = "/format,jpeg"
                } else if (url.endsWith(".bmp")) {
                    resizeParam = "?x-oss-process=image/resize,w_"
                    formatParam = "/format,bmp"
                } else if (url.endsWith(".webp")) {
                    resizeParam = "?x-oss-process=image/resize,w_"
                    formatParam = "/format,webp"
                } else if (url.endsWith(".tiff")) {
                    resizeParam = "?x-oss-process=image/resize,w_"
                    formatParam = "/format,tiff"
                } else if (url.endsWith(".gif")) {
                    resizeParam = "?x-oss-process=image/resize,m_lfit,w_"
                    formatParam = "/format,gif"
                }
                // The parameter is the resize prefix, then imageSize, then the format suffix. For
                // example, "a/b.jpg" with size 200 on a 1080 screen becomes the default host,
                // "a/b.jpg", the resize prefix, 200 and the jpg suffix. Gif uses its own resize
                // prefix.
                param = if (TextUtils.isEmpty(resizeParam)) {
                    ""
                } else {
                    if (TextUtils.isEmpty(formatParam)) {
                        resizeParam
                    } else {
                        "$resizeParam$imageSize$formatParam"
                    }
                }
                // A url that already carries a resize parameter is left as is, so it is not
                // resized twice. Unlike the isUseCos branch, an existing query is not stripped and
                // stays in front of the added one.
                if (TextUtils.isEmpty(resizeParam) || thumnailUrl.contains("?x-oss-process=image/resize,")) {
                    url = thumnailUrl
                } else {
                    url = "$thumnailUrl$param"
                }
            }
        }
        return url
    }

    /**
     * The width comes from ParamsUtil's scaling of 200, and the image is loaded as a circle.
     */
    fun loadImage(context: Context, imageView: ImageView, resUrl: String, placeHolder: Int) {
        val url = buildResizedUrl(resUrl, ParamsUtil.instance.getScaledWidth(200f))
        ImageLoader2.loadCircleImage(context, imageView, url, placeHolder)
    }

    fun loadImage(context: Context, imageView: ImageView, resUrl: String, size: Int, placeHolder: Int) {
        val url = buildResizedUrl(resUrl, size)
        ImageLoader2.loadCircleImage(context, imageView, url, placeHolder)
    }

    fun loadImage(context: Context, imageView: ImageView, resUrl: String, placeHolder: Int, db: Drawable) {
        val url = buildResizedUrl(resUrl, ParamsUtil.instance.getScaledWidth(200f))
        ImageLoader2.loadCircleImageWithPlaceholder(context, imageView, url, placeHolder, db)
    }

    /**
     * A null or empty url sets the placeholder resource directly, without a request. Otherwise the
     * view's current drawable goes to the loader alongside the placeholder.
     */
    fun loadImage2(context: Context, imageView: ImageView, thumnailUrl: String?) {
        if (thumnailUrl == null || thumnailUrl.isEmpty()) {
            imageView.setImageResource(R.drawable.zhanwei_yuan_duo)
        } else {
            val url = buildResizedUrl(thumnailUrl, ParamsUtil.instance.getScaledWidth(200f))
            ImageLoader2.loadCircleImageWithPlaceholder(context, imageView, url, R.drawable.zhanwei_yuan_duo, imageView.drawable)
        }
    }


    /**
     * Unlike the other loaders, the url goes to ImageLoader2 without buildResizedUrl.
     */
    fun loadRoundedImage(context: Context, imageView: ImageView, resUrl: String, radius: Int, cornerType: RoundedCornersTransformation.CornerType, error: Int) {
        ImageLoader2.loadRoundedImage(context, imageView, resUrl, radius, cornerType, error)
    }

    /**
     * The url is resized to the requested width; height, crop type, radius and corners go to
     * ImageLoader2 unchanged.
     */
    fun loadCroppedImage(context: Context, imageView: ImageView, width: Int, height: Int, cropType: CropTransformation.CropType, resUrl: String, radius: Int, cornerType: RoundedCornersTransformation.CornerType, error: Int) {
        val thumnailUrl = buildResizedUrl(resUrl, width)
        ImageLoader2.loadCroppedImage(context, imageView, width, height, cropType, thumnailUrl, radius, cornerType, error)
    }

    fun loadImage3(context: Context, imageView: ImageView, thumnailUrl: String?, size: Int, placeHolder: Int) {
        if (thumnailUrl == null || thumnailUrl.isEmpty()) {
            imageView.setImageResource(placeHolder)
        } else {
            val url = buildResizedUrl(thumnailUrl, size)
            ImageLoader2.loadImage(context, imageView, url, placeHolder)
        }
    }

    /**
     * When cosOption is false, buildResizedUrl is skipped and the url is loaded exactly as given.
     */
    fun loadImage4(context: Context, imageView: ImageView, thumnailUrl: String?, size: Int, placeHolder: Int, cosOption: Boolean) {
        if (thumnailUrl == null || thumnailUrl.isEmpty()) {
            imageView.setImageResource(placeHolder)
        } else {
            val url = if (cosOption) buildResizedUrl(thumnailUrl, size) else thumnailUrl
            ImageLoader2.loadImage(context, imageView, url, placeHolder)
        }
    }

    fun loadImage5(context: Context, imageView: ImageView, thumnailUrl: String?, size: Int, placeHolder: Int) {
        if (thumnailUrl == null || thumnailUrl.isEmpty()) {
            imageView.setImageResource(placeHolder)
        } else {
            val url = buildResizedUrl(thumnailUrl, size)
            ImageLoader2.loadCenterCropImage(context, imageView, url, placeHolder)
        }
    }

    // The names the callers use for the loaders above.
    fun loadImageWithDefault(context: Context, imageView: ImageView, url: String?) = loadImage2(context, imageView, url)
    fun imageLoadHead(context: Context, imageView: ImageView, url: String?) = loadImage2(context, imageView, url)
    fun loadImageWithFallback(context: Context, imageView: ImageView, url: String?, size: Int, placeHolder: Int) =
        loadImage3(context, imageView, url, size, placeHolder)
    fun loadImageWithError(context: Context, imageView: ImageView, url: String?, size: Int, error: Int) =
        loadImage3(context, imageView, url, size, error)
    /**
     * A null url becomes "", which buildResizedUrl returns unchanged, so the loader gets an empty
     * url instead of the placeholder branch that loadImage3 uses.
     */
    fun loadImageSized(context: Context, imageView: ImageView, url: String?, size: Int, placeHolder: Int) =
        loadImage(context, imageView, url ?: "", size, placeHolder)
    fun loadImageMaybeResized(context: Context, imageView: ImageView, url: String?, size: Int, placeHolder: Int, cosOption: Boolean) =
        loadImage4(context, imageView, url, size, placeHolder, cosOption)
    /**
     * Same as the Drawable overload of loadImage, but it accepts null for both the url and the
     * drawable; a null url reaches the loader as "".
     */
    fun loadImageWithDrawable(context: Context, imageView: ImageView, url: String?, placeHolder: Int, db: Drawable?) =
        ImageLoader2.loadCircleImageWithPlaceholder(context, imageView,
            buildResizedUrl(url ?: "", ParamsUtil.instance.getScaledWidth(200f)), placeHolder, db)

    companion object {

        // Created lazily under a lock, and every accessor below returns this one object, so its
        // fields are shared by all callers.
        @get:JvmName("instanceRef")
        val instance: LoadImageUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { LoadImageUtils() }
        @get:JvmName("instanceLazyRef") val instanceLazy: LoadImageUtils get() = instance
        val lazyInstance: LoadImageUtils get() = instance
        @JvmStatic fun getInstanceLazy(): LoadImageUtils = instance
        @JvmStatic fun getInstance(): LoadImageUtils = instance
        @JvmStatic fun getInstance7(): LoadImageUtils = instance
    }
}
