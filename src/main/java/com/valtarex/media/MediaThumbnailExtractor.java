/*
 * Reads a local video's duration and frame size, derives a default thumbnail size bounded by half
 * the screen, and decodes scaled frames into the shared image cache. The constructor opens the
 * file and reports metadata through the Callback before it returns. extractThumbnail may then run
 * any number of times, and after release each call fails through onError.
 */
package com.valtarex.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.valtarex.R;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.AppConfig;
import com.zalrabex.bl.utils.CacheManager;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.FileUtils;
import com.zalrabex.bl.utils.ToastUtils;

/**
 * 视频缩略图提取
 */

public class MediaThumbnailExtractor {

    /**
     * Stays null for an empty or missing path and after release, and extractThumbnail checks it
     * before anything else.
     */
    private MediaMetadataRetriever retriever = null;

    /**
     * onMetadata fires once inside the constructor, and onThumbnailReady means the bitmap is
     * cached under the path with msec appended.
     */
    public interface Callback {
        void onError(String error);
        void onMetadata(int width, int height, int duration);
        void onThumbnailReady(String localPath, long msec);
    }

    private String  duration;
    private String  videoWidth;
    private String  videoHeight;
    /**
     * Default thumbnail size, replaced only when the video exceeds half the screen in some
     * dimension; used when extractThumbnail gets a non-positive size.
     */
    int scaledWidth = 200;
    int scaledHeight = 200;

    public MediaThumbnailExtractor(final Context context,final String localPath, final Callback callback) {
        if (TextUtils.isEmpty(localPath)) {
            ToastUtils.showBlackToast(context.getString(R.string.local_file_not_exist));
            return;
        }
        if (FileUtils.fileExists(localPath)) {
            retriever = new MediaMetadataRetriever();
            try {
                // On failure the retriever is freed before the exception reaches the caller.
                retriever.setDataSource(localPath);
            } catch (RuntimeException e) {
                release();
                throw e;
            }

            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                computeScaledSize(callback);
        } else {
            ToastUtils.showBlackToast(context.getString(R.string.local_file_not_exist));
            return;
        }
    }

    // 按屏幕一半尺寸等比缩放，缩略图默认 200x200
    private void computeScaledSize(final Callback callback) {
        int maxW = AppConfig.screenWidth / 2;
        int maxH = AppConfig.screenHeight / 2;

        int fileW = CommonUtils.parseIntSafe(videoWidth);
        int fileH = CommonUtils.parseIntSafe(videoHeight);
        int fileL = CommonUtils.parseIntSafe(duration);

        // Example: a 1080x1920 screen gives bounds of 540x960, so a 1920x1080 video clamps to 540
        // wide and 540 / 1.78 = 303 high. A video within bounds, or any non-positive value, keeps
        // 200x200.
        if (maxW > 0 && maxH > 0 && fileW > 0 && fileH > 0) {
            float wDivH = (float)fileW / (float)fileH;
            if (fileW > maxW) {
                scaledWidth = maxW;
                scaledHeight = (int)((float)maxW / wDivH);
                // A very tall video can still exceed maxH after the width clamp, so height is
                // clamped and width is derived again from the ratio.
                if (scaledHeight > maxH) {
                    scaledHeight = maxH;
                    scaledWidth = (int)((float)maxH * wDivH);
                }
            } else if (fileH > maxH) {
                scaledHeight = maxH;
                scaledWidth = (int)((float)maxH * wDivH);
            }
        }

        DebugLog.info("MediaDecoder", "fileLength : " + duration + "fileWidth" + videoWidth + "fileHeiht" + videoHeight + "sw" + scaledWidth + "sh" + scaledHeight);

        if (callback != null) {
            callback.onMetadata(fileW, fileH, fileL);
        }
    }

    /**
     * localPath only forms the cache key; frames always come from the file opened by the
     * constructor.
     */
    public boolean extractThumbnail(String localPath, long msec, int scaleWidth, int scaleHeight, final Callback callback) {
        if (retriever == null)
        {
            if (callback != null) {
                callback.onError("容器未初始化");
            }
            return false;
        }

        if ((CacheManager.getInstance().getImageCache().hasBitmap(localPath + msec))) {
            if (callback != null) {
                callback.onThumbnailReady(localPath, msec);
            }
            return true;
        }

        // Time is in microseconds, and CLOSEST_SYNC takes the nearest sync frame, which may not
        // fall exactly at msec.
        Bitmap bitmap = retriever.getFrameAtTime(msec * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (bitmap == null) {
            if (callback != null) {
                callback.onError("图像获取失败");
            }
            return false;
        }
        // Centre-crops to the exact size and recycles the source frame; non-positive sizes fall
        // back to the computed default.
        if (scaleWidth > 0 && scaleHeight > 0) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, scaleWidth, scaleHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        else {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, scaledWidth, scaledHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        if (bitmap == null) {
            if (callback != null) {
                callback.onError("图像缩放失败");
            }
            return false;
        }

        // The bitmap is cached only when a callback is present.
        if (callback != null) {
            CacheManager.getInstance().getImageCache().putBitmap(localPath + msec, bitmap);
            callback.onThumbnailReady(localPath, msec);
        }

        return true;
    }

    /**
     * Release errors are printed and the field is cleared either way, so later calls do nothing.
     */
    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        retriever = null;
    }

}
