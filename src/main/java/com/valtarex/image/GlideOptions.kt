/*
 * Builds Glide request options in layers. The base turns off memory caching, disk caching and
 * animation; a placeholder layer sits on top of it, and the shape or blur transformations sit on
 * top of that. Each getter starts from a new RequestOptions, so options handed to one caller are
 * never shared with another.
 */
package com.valtarex.image

import android.annotation.SuppressLint
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Glide RequestOptions 工具类
 * 统一管理图片加载选项
 */
typealias ImageOptions = GlideOptions
typealias ImageLoadOptions = GlideOptions
typealias ImageOptionsUtil = GlideOptions

/**
 * The builder calls inside each apply modify their receiver and their return values are not used,
 * which the lint check would otherwise flag.
 */
@SuppressLint("CheckResult")
object GlideOptions {
    /**
     * Calls getBaseOptions on every read, so each access gets a fresh object.
     */
    @get:JvmName("baseOptionsRef") val baseOptions: RequestOptions get() = getBaseOptions()

    /**
     * 获取基础图片加载选项
     * 禁用缓存、禁用动画
     */
    fun getBaseOptions(): RequestOptions {
        return RequestOptions().apply {
            skipMemoryCache(true)
            diskCacheStrategy(DiskCacheStrategy.NONE)
            dontAnimate()
        }
    }

    /**
     * 获取带占位图的基础选项
     * @param placeHolder 占位图资源ID
     */
    fun getPlaceholderOptions(placeHolder: Int): RequestOptions {
        return getBaseOptions().apply {
            // A zero resource id leaves both the error image and the placeholder unset; any other
            // id serves as both.
            if (placeHolder != 0) {
                error(placeHolder)
                placeholder(placeHolder)
            }
        }
    }

    /**
     * 获取圆角图片选项
     * @param radius 圆角大小
     * @param cornerType 圆角类型
     * @param placeHolder 占位图资源ID
     */
    fun getRoundedOptions(radius: Int, cornerType: RoundedCornersTransformation.CornerType, placeHolder: Int): RequestOptions {
        return getPlaceholderOptions(placeHolder).apply {
            transforms(CenterCrop(), RoundedCornersTransformation(radius, 0, cornerType))
        }
    }
    /**
     * 获取圆形图片选项（带占位图）
     * @param placeHolder 占位图资源ID
     */
    fun getCircleOptions(placeHolder: Int): RequestOptions {
        return getPlaceholderOptions(placeHolder).apply {
            transform(CircleCrop())
        }
    }

    /**
     * 获取模糊裁剪图片选项
     * @param radius 模糊半径
     * @param sampling 采样率
     * @param placeHolder 占位图资源ID
     */
    fun getBlurredCropOptions(radius: Int, sampling: Int, placeHolder: Int): RequestOptions {
        // The radius is capped at 25, so 40 becomes 25 while 10 stays 10; sampling passes through
        // as given. The centre crop runs before the blur.
        val blurRadius = if (radius > 25) 25 else radius
        return getPlaceholderOptions(placeHolder).apply {
            transforms(CenterCrop(), BlurTransformation(blurRadius, sampling))
        }
    }
}
