/*
 * Shares web links and photos to WeChat chats or Moments through the WeChat open SDK, from one
 * shared instance that is created lazily. Each public share method first makes sure the IWXAPI
 * exists and checks that WeChat is installed; if it is not, it shows a toast. It then builds a
 * WXMediaMessage with a thumbnail and sends a SendMessageToWX request with the session or timeline
 * scene. A web share with an image URL shows a loading overlay, loads the image with Glide on a
 * new thread, shrinks it, and then switches back to the UI thread to send. The shareInProgress
 * flag guards only the web shares; the photo shares ignore it.
 */
package com.valtarex.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.valtarex.R
import com.valtarex.baseview.BaseApplication
import com.valtarex.views.viewd.LoadingOverlay
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.AppConfig
import com.zalrabex.bl.utils.BitmapUtils
import com.zalrabex.bl.utils.ToastUtils
import java.util.concurrent.ExecutionException
import kotlin.LazyThreadSafetyMode

class WeChatShareUtil {
    companion object {
        @get:JvmName("instanceRef")
        val instance: WeChatShareUtil
            get() = LazyInstance.value
        /**
         * A SYNCHRONIZED lazy builds the object once, even if several threads ask for it first.
         * Building it runs the init block, which sets up api with the application context.
         */
        private val LazyInstance: Lazy<WeChatShareUtil> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeChatShareUtil() }
        @JvmStatic fun getLazyInstance(): WeChatShareUtil = instance
        @JvmStatic fun getInstance(): WeChatShareUtil = instance
    }
    /**
     * Null until initApi runs. After that the first instance is kept, so the contexts passed by
     * later initApi calls are not used.
     */
    private var api: IWXAPI? = null

    // set while a web share is running, so repeated calls are ignored
    private var shareInProgress = false
    /**
     *  实例id，用于标识一个请求
     */
    private fun createTransactionId(title: String): String {
        // Adds the current millisecond time to the title. For example, "ShareWeb" at time 12345
        // gives "ShareWeb12345", and an empty title gives just "12345". Two calls with the same
        // title in the same millisecond get the same id.
        return if (title.isEmpty())
            "" + System.currentTimeMillis()
        else
            title + System.currentTimeMillis()
    }

    /**
     * Creates and registers the API only when none exists yet. Every share method calls this, so
     * the api!! calls that follow rely on it having run.
     */
    private fun initApi(context: Context) {
        if (this.api == null) {
            this.api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
            this.api?.registerApp("YOUR_WECHAT_APP_ID")
        }
    }

    init {
        // Runs on first access of instance, so api is normally set before any share method is
        // called.
        initApi(BaseApplication.getContext().applicationContext)
    }

    /**
     * Runs on whatever thread calls it: directly from shareWebSession when there is no image URL,
     * or on the UI thread through shareWebSessionOnUi after a download. Clearing shareInProgress
     * at the end lets the next web share start.
     */
    private fun sendWebToSession(
        imgBitmap: Bitmap?, title: String, description: String, webpageUrl: String?
    ) {
        DebugLog.info(
            "tag",
            "微信分享  toWxSession start：" + title + " " + webpageUrl
        )

        // Cuts the title to its first 500 characters and the description to its first 1000. For
        // example, a 620-character title is sent as its first 500 characters. Empty or shorter
        // strings pass through unchanged.
        val titleLimit = if (!TextUtils.isEmpty(title) && title.length > 500)
            title.substring(0, 500)
        else
            title
        val descriptionLimit = if (!TextUtils.isEmpty(description) && description.length > 1000)
            description.substring(0, 1000)
        else
            description

        val webpage = WXWebpageObject()
        webpage.webpageUrl = webpageUrl
        val msg = WXMediaMessage(webpage)
        msg.title = titleLimit
        msg.description = descriptionLimit

        // With no bitmap the thumbnail is an empty array, never null.
        var thumbBytes = byteArrayOf()
        if (imgBitmap != null) {
            thumbBytes = BitmapUtils.bmpToByteArray(imgBitmap, false)
        }
        msg.thumbData = thumbBytes

        val req = SendMessageToWX.Req()
        req.transaction = createTransactionId("ShareWeb")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneSession
        api!!.sendReq(req)
        DebugLog.error(
            "tag",
            "微信分享  toWxSession end：" + title + " " + webpageUrl
        )
        shareInProgress = false
    }

    /**
     * Same steps as sendWebToSession, but for Moments. It sends no description, so only the title
     * is cut to 500 characters. It also clears shareInProgress after sending.
     */
    private fun sendWebToTimeline(imgBitmap: Bitmap?, title: String, webpageUrl: String?) {
        val titleLimit = if (!TextUtils.isEmpty(title) && title.length > 500)
            title.substring(0, 500)
        else title

        val webpage = WXWebpageObject()
        webpage.webpageUrl = webpageUrl
        val msg = WXMediaMessage(webpage)
        msg.title = titleLimit
        var thumbBytes = byteArrayOf()
        if (imgBitmap != null) {
            thumbBytes = BitmapUtils.bmpToByteArray(imgBitmap, false)
        }
        msg.thumbData = thumbBytes

        val req = SendMessageToWX.Req()
        req.transaction = createTransactionId("ShareWeb")
        req.message = msg
        req.scene = SendMessageToWX.Req.WXSceneTimeline
        api!!.sendReq(req)
        DebugLog.error(
            "tag",
            "微信分享  toWxTimeline：" + title + " " + webpageUrl
        )
        shareInProgress = false
    }

    /**
     * Returns at once while an earlier web share is still running. With an empty image URL it
     * decodes a bundled image and sends on the calling thread: app_logo_square when
     * defaultImageResId is 0, otherwise that resource. With an image URL it shows an overlay and
     * continues on a background thread.
     */
    fun shareWebSession(
        activity: Activity,
        shareTitle: String,
        shareSummary: String,
        shareTargetUrl: String,
        shareImageUrl: String,
        defaultImageResId: Int
    ) {
        if(shareInProgress) return
        // Set before any work starts, so a second call during the image download is dropped. Each
        // exit path that does not reach a send clears it again.
        shareInProgress=true
        DebugLog.error(
            "tag",
            "微信分享  share2WxSession：$shareTitle $shareImageUrl"
        )
        initApi(activity)
        try {
            if (api!!.isWXAppInstalled) {
                if (TextUtils.isEmpty(shareImageUrl)) {
                    val response = if (defaultImageResId == 0)
                        BitmapFactory.decodeResource(
                            activity.resources,
                            R.drawable.app_logo_square
                        )
                    else
                        BitmapFactory.decodeResource(
                            activity.resources, defaultImageResId
                        )
                    sendWebToSession(
                        response, shareTitle, shareSummary,
                        shareTargetUrl
                    )
                } else {
                    // Created and shown on the calling thread. shareWebSessionOnUi dismisses it
                    // once the download has finished or failed.
                    val loadingView = LoadingOverlay(activity)
                    loadingView.show()
                    DebugLog.debug(
                        "tag",
                        "微信分享  loadingView：" + loadingView.isShowing
                    )

                    // Glide's submit().get() blocks until the image arrives, so the download runs
                    // on its own thread rather than the caller's.
                    Thread {
                        downloadAndShareSession(
                            activity,
                            shareImageUrl,
                            loadingView,
                            this@WeChatShareUtil,
                            shareTitle,
                            shareSummary,
                            shareTargetUrl
                        )
                    }.start()
                }
            } else {
                ToastUtils.showBlackToast(activity.getString(R.string.no_install_wx))
                // Nothing is sent on this path, so the flag must be cleared here, or every later
                // web share would be ignored.
                shareInProgress = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.error("tag", "微信分享  Exception：" + e.message)
            shareInProgress = false
        }
    }

    /**
     * Blocks on target.get(). If the load is interrupted or fails, the bitmap stays null and the
     * bundled logo is sent instead, so a share still goes out. The send itself is posted to the UI
     * thread and not awaited.
     */
    private fun downloadAndShareSession(
        activity: Activity,
        shareImageUrl: String,
        loadingView: LoadingOverlay,
        weChatShareUtil: WeChatShareUtil,
        shareTitle: String,
        shareSummary: String,
        shareTargetUrl: String
    ) {
        DebugLog.debug("tag", "微信分享  Thread start")
        val target = Glide.with(activity).asBitmap().load(shareImageUrl)
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        var bitmap: Bitmap? = null
        try {
            bitmap = target.get()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }

        Glide.with(activity).clear(target)
        // If compressToSize returns null, the same logo fallback below applies as for a failed
        // download.
        val bmp = if (bitmap != null) BitmapUtils.compressToSize(bitmap, 30.0) else null

        val finalBmp = bmp
            ?: BitmapFactory.decodeResource(activity.resources, R.drawable.app_logo_square)
        // Dismissing the overlay and sending both happen on the UI thread. This thread logs and
        // ends right after posting.
        AppConfig.runOnUiThread(Runnable {
            shareWebSessionOnUi(
                activity, loadingView, weChatShareUtil, finalBmp, shareTitle,
                shareSummary,
                shareTargetUrl
            )
        })
        DebugLog.debug("tag", "微信分享  Thread end")
    }

    /**
     * Dismisses the overlay before sending. activity.isFinishing is only logged, not checked.
     */
    private fun shareWebSessionOnUi(
        activity: Activity,
        loadingView: LoadingOverlay,
        weChatShareUtil: WeChatShareUtil,
        bmp: Bitmap?,
        shareTitle: String,
        shareSummary: String,
        shareTargetUrl: String
    ) {
        DebugLog.debug("tag", "微信分享  runOnUiThread:" + activity.isFinishing)
        loadingView.dismiss()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            weChatShareUtil.sendWebToSession(bmp, shareTitle, shareSummary, shareTargetUrl)
        } else {
            weChatShareUtil.sendWebToSession(bmp, shareTitle, shareSummary, shareTargetUrl)
        }
    }

    /**
     * Same flow as shareWebSession, but with no summary and no custom fallback image: an empty
     * image URL always sends app_logo_square.
     */
    fun shareWebTimeline(
        activity: Activity,
        shareTitle: String,
        shareTargetUrl: String,
        shareImageUrl: String
    ) {
        // Uses the same flag as shareWebSession, so a chat share and a Moments share cannot
        // overlap either.
        if(shareInProgress) return
        shareInProgress=true
        DebugLog.error(
            "tag",
            "微信分享  share2WxSession：$shareTitle $shareImageUrl"
        )
        initApi(activity)
        try {
            if (api!!.isWXAppInstalled) {
                if (TextUtils.isEmpty(shareImageUrl)) {
                    sendWebToTimeline(
                        BitmapFactory.decodeResource(
                            activity.resources, R.drawable.app_logo_square
                        ), shareTitle, shareTargetUrl
                    )
                } else {
                    val loadingView = LoadingOverlay(activity)
                    loadingView.show()
                    Thread {
                        downloadAndShareTimeline(
                            activity,
                            shareImageUrl,
                            loadingView,
                            this@WeChatShareUtil,
                            shareTitle,
                            shareTargetUrl
                        )
                    }.start()
                }
            } else {
                ToastUtils.showBlackToast(activity.getString(R.string.no_install_wx))
                shareInProgress = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.error("tag", "微信分享  Exception：" + e.message)
            shareInProgress = false
        }
    }

    /**
     * Same steps as downloadAndShareSession, except it posts to shareWebTimelineOnUi and writes no
     * thread log lines.
     */
    private fun downloadAndShareTimeline(
        activity: Activity,
        shareImageUrl: String,
        loadingView: LoadingOverlay,
        weChatShareUtil: WeChatShareUtil,
        shareTitle: String,
        shareTargetUrl: String
    ) {
        val target = Glide.with(activity).asBitmap().load(shareImageUrl)
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        var bitmap: Bitmap? = null
        try {
            bitmap = target.get()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }

        Glide.with(activity).clear(target)
        val bmp = if (bitmap != null) BitmapUtils.compressToSize(bitmap, 30.0) else null

        val finalBmp = bmp
            ?: BitmapFactory.decodeResource(activity.resources, R.drawable.app_logo_square)
        AppConfig.runOnUiThread(Runnable {
            shareWebTimelineOnUi(
                loadingView,
                weChatShareUtil,
                finalBmp,
                shareTitle,
                shareTargetUrl
            )
        })
    }

    private fun shareWebTimelineOnUi(
        loadingView: LoadingOverlay,
        weChatShareUtil: WeChatShareUtil,
        bmp: Bitmap?,
        shareTitle: String,
        shareTargetUrl: String
    ) {
        loadingView.dismiss()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            weChatShareUtil.sendWebToTimeline(bmp, shareTitle, shareTargetUrl)
        } else {
            weChatShareUtil.sendWebToTimeline(bmp, shareTitle, shareTargetUrl)
        }
    }

    /**
     * Aliases for the path-based photo shares below, taking a local file path.
     */
    fun shareImageToFriends(activity: Activity, photoLocalPath: String) = sharePhotoToSession(activity, photoLocalPath)
    fun shareImageToMoments(activity: Activity, photoLocalPath: String) = sharePhotoToTimeline(activity, photoLocalPath)

    /**
     * Decodes the file and measures its bitmap's encoded size. Large images are sent as a
     * compressed bitmap, smaller ones by file path. It never reads or sets shareInProgress.
     * Exceptions are only printed, with no toast.
     */
    fun sharePhotoToSession(
        activity: Activity,
        photoLocalPath: String
    ) {
        initApi(activity)
        try {
            DebugLog.error("TAG", "拍照分享 share2WxPhoto"
            )
            if (api!!.isWXAppInstalled) {
                var imgObj: WXImageObject? = null
                val thumbBitmap = BitmapFactory.decodeFile(photoLocalPath)
                val bArray: ByteArray =
                    BitmapUtils.bitmapToBytesSafe(thumbBitmap, false)
                // Integer division into KiB. 10,485,760 bytes gives 10240, which is not greater,
                // so the file path is used. 10,486,784 bytes gives 10241, so the compressed bitmap
                // is used.
                if (bArray.size / 1024 > 10 * 1024) {
                    val bitmap: Bitmap? = BitmapUtils.compressToSize(thumbBitmap, 10 * 1024.0)
                    imgObj = WXImageObject(bitmap)
                } else {
                    //设置图片本地路径
                    imgObj = WXImageObject()
                    imgObj.setImagePath(photoLocalPath)
                }
                // The thumbnail is built separately from the main image with a size argument of
                // 30.0. If compressToSize returns null, the bundled logo is used.
                var bmp = BitmapUtils.compressToSize(thumbBitmap, 30.0)
                if (bmp == null) bmp = BitmapFactory.decodeResource(
                    activity.resources, R.drawable.app_logo_square
                )

                var thumbData = byteArrayOf()
                if (bmp != null) {
                    thumbData = BitmapUtils.bmpToByteArray(
                        bmp, false
                    )
                }
                //构造mediamessage对象
                val msg = WXMediaMessage(imgObj)
                msg.thumbData = thumbData

                //        请求对象
                val req = SendMessageToWX.Req()
                req.transaction = createTransactionId("ShareImage")
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneSession
                api!!.sendReq(req)
                // Recycled after sendReq, since thumbData already holds the thumbnail's bytes. It
                // must stay after bmpToByteArray, which reads the bitmap.
                bmp!!.recycle()
            } else {
                ToastUtils.showBlackToast(activity.getString(R.string.no_install_wx))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shares an in-memory bitmap to a chat. It always sends a compressed copy of the bitmap rather
     * than a file path, falling back to the logo if compression returns null. The thumbnail is
     * compressed again from localBitmap with 30.0.
     */
    fun sharePhotoBitmapToSession(
        activity: Activity,
        localBitmap: Bitmap
    ) {
        initApi(activity)
        try {
            DebugLog.error("TAG", "拍照分享 share2WxPhoto")
            if (api!!.isWXAppInstalled) {
                val bmpOrigin = BitmapUtils.compressToSize(localBitmap, 10 * 1024.0)
                val finalBmpOrigin = bmpOrigin
                    ?: BitmapFactory.decodeResource(
                        activity.resources, R.drawable.app_logo_square
                    )

                var thumbData = byteArrayOf()
                if (finalBmpOrigin != null) {
                    thumbData = BitmapUtils.bmpToByteArray(
                        BitmapUtils.compressToSize(localBitmap, 30.0), false
                    )
                }

                val imgObj: WXImageObject? = WXImageObject(finalBmpOrigin)


                //构造mediamessage对象
                val msg = WXMediaMessage(imgObj)
                msg.thumbData = thumbData

                //        请求对象
                val req = SendMessageToWX.Req()
                req.transaction = createTransactionId("ShareImage")
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneSession
                api!!.sendReq(req)
                // Only the compressed copy or the logo is recycled here. localBitmap itself is not
                // recycled by this method.
                finalBmpOrigin.recycle()
            } else {
                ToastUtils.showBlackToast(activity.getString(R.string.no_install_wx))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Same steps as sharePhotoToSession, including the large-image check, but with the Moments
     * scene.
     */
    fun sharePhotoToTimeline(
        activity: Activity,
        photoLocalPath: String
    ) {
        initApi(activity)
        try {
            DebugLog.error("TAG", "拍照分享 share2WxPhoto"
            )
            if (api!!.isWXAppInstalled) {
                var imgObj: WXImageObject? = null
                val thumbBitmap = BitmapFactory.decodeFile(photoLocalPath)
                val bArray: ByteArray = BitmapUtils.bitmapToBytesSafe(
                    thumbBitmap, false
                )
                // Same KiB check as the chat version: more than 10240 sends a compressed bitmap,
                // otherwise the file path.
                if (bArray.size / 1024 > 10 * 1024) {
                    val bitmap: Bitmap? = BitmapUtils.compressToSize(thumbBitmap, 10 * 1024.0)
                    imgObj = WXImageObject(bitmap)
                } else {
                    //设置图片本地路径
                    imgObj = WXImageObject()
                    imgObj.setImagePath(photoLocalPath)
                }

                var bmp =
                    BitmapUtils.compressToSize(thumbBitmap, 30.0)
                if (bmp == null) bmp =
                    BitmapFactory.decodeResource(activity.resources, R.drawable.app_logo_square)

                var thumbData = byteArrayOf()
                if (bmp != null) {
                    thumbData = BitmapUtils.bmpToByteArray(
                        bmp, false
                    )
                }
                val msg = WXMediaMessage(imgObj)
                msg.thumbData = thumbData

                val req = SendMessageToWX.Req()
                req.transaction = createTransactionId("ShareImage")
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneTimeline
                api!!.sendReq(req)
                bmp!!.recycle()
            } else {
                ToastUtils.showBlackToast(activity.getString(R.string.no_install_wx))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Same steps as sharePhotoBitmapToSession, but with the Moments scene.
     */
    fun sharePhotoBitmapToTimeline(
        activity: Activity,
        localBitmap: Bitmap
    ) {
        initApi(activity)
        try {
            DebugLog.error("TAG", "拍照分享 share2WxPhoto")
            if (api!!.isWXAppInstalled) {
                val bmpOrigin = BitmapUtils.compressToSize(localBitmap, 10 * 1024.0)
                val finalBmpOrigin = bmpOrigin
                    ?: BitmapFactory.decodeResource(
                        activity.resources, R.drawable.app_logo_square
                    )

                var thumbData = byteArrayOf()
                if (finalBmpOrigin != null) {
                    thumbData = BitmapUtils.bmpToByteArray(
                        BitmapUtils.compressToSize(localBitmap, 30.0), false
                    )
                }

                val imgObj: WXImageObject? = WXImageObject(finalBmpOrigin)


                //构造mediamessage对象
                val msg = WXMediaMessage(imgObj)
                msg.thumbData = thumbData

                //        请求对象
                val req = SendMessageToWX.Req()
                req.transaction = createTransactionId("ShareImage")
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneTimeline
                api!!.sendReq(req)
                finalBmpOrigin.recycle()
            } else {
                ToastUtils.showBlackToast(activity.getString(R.string.no_install_wx))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
