/*
 * Opens a local video with MediaMetadataRetriever, reads its duration, width and height, and
 * reports them to a callback. It also works out a default thumbnail size that fits half the
 * screen. captureFrame then grabs a frame at a time in milliseconds, scales it, stores it in the
 * shared image cache and signals the callback. All methods share the retriever: it stays null when
 * the file is missing and becomes null after release, and captureFrame then reports an error.
 */
package com.dorlelor.dialog;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import com.dorlelor.R;
import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.ScreenConfig;
import com.dorlelor.device.CacheManager;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.zalrabex.bl.utils.ToastUtils;

/**
 * 视频缩略图加载器
 */
public class VideoThumbnailLoader {

    public interface ThumbnailCallback {
        void onFrame(String filePath, long frameTime);
        void onError(String msg);
        void onMetadata(int fileWidth, int fileHeight, int fileLength);
    }

    /** {@link ThumbnailCallback} under the name the match cutter implements. */
    public interface Callback extends ThumbnailCallback {
    }

    private MediaMetadataRetriever retriever = null;
    private String duration;
    private String width;
    private String height;
    /**
     * Fallback thumbnail size; readMetadata may overwrite it, and captureFrame uses it when the
     * requested size is not positive.
     */
    int thumbWidth = 200;
    int thumbHeight = 200;

    public VideoThumbnailLoader(String videoFileName, ThumbnailCallback listener) {
        // A missing file only shows a toast: no metadata callback fires and the retriever stays
        // null.
        if (FileUtils.fileExists(videoFileName)) {
            retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoFileName);
            } catch (RuntimeException e) {
                // The retriever is released before rethrowing, so one that failed to open is freed
                // and not kept.
                release();
                throw e;
            }
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            readMetadata(listener);
        } else {
            ToastUtils.showBlackToast(AppConfig.context.getString(R.string.local_file_not_exist));
        }
    }

    /**
     * 读取视频元数据并回调
     */
    private void readMetadata(ThumbnailCallback callback) {
        // Half the screen bounds the thumbnail. Example with a 540x960 half screen: a 1920x1080
        // video is too wide, so it gets 540 wide and 540/1.78 = 303 high. A 400x1200 video fits in
        // width but is too tall, so it gets 960 high and 960*0.333 = 320 wide.
        int screenWidth = ScreenConfig.screenWidth / 2;
        int screenHeight = ScreenConfig.screenHeight / 2;
        int fileWidth = AppUtils.parseIntSafe(width);
        int fileHeight = AppUtils.parseIntSafe(height);
        int fileLength = AppUtils.parseIntSafe(duration);
        // Width is checked first, then the height is bounded too. If either video size or screen
        // size is not positive, the 200x200 default stays.
        if (screenWidth > 0 && screenHeight > 0 && fileWidth > 0 && fileHeight > 0) {
            float whScale = (float) fileWidth / fileHeight;
            if (fileWidth > screenWidth) {
                thumbWidth = screenWidth;
                thumbHeight = (int) (screenWidth / whScale);
                if (thumbHeight > screenHeight) {
                    thumbHeight = screenHeight;
                    thumbWidth = (int) (screenHeight * whScale);
                }
            } else if (fileHeight > screenHeight) {
                thumbHeight = screenHeight;
                thumbWidth = (int) (screenHeight * whScale);
            }
        }
        LogUtils.i("MediaDecoder", "fileLength : " + duration + "  fileWidth:" + width + "  fileHeiht:" + height + "  sw:" + thumbWidth + "  sh:" + thumbHeight);
        if (callback != null) callback.onMetadata(fileWidth, fileHeight, fileLength);
    }

    /**
     * 获取视频指定时间帧（单位：毫秒），
     * 缩放后放入缓存并通过回调通知。
     */
    public boolean captureFrame(String fileName, long second, int destWidth, int destHeight, ThumbnailCallback callback) {
        if (retriever == null) {
            if (callback != null) callback.onError("容器未初始化");
            return false;
        }
        // The cache key is the name and time joined as text, so "a.mp4" and 1500 give "a.mp41500";
        // a cache hit skips decoding.
        String key = fileName + second;
        if (CacheManager.getInstance().getImageCache().hasBitmap(key)) {
            if (callback != null) callback.onFrame(fileName, second);
            return true;
        }

        // Milliseconds times 1000 give the microseconds that getFrameAtTime expects. CLOSEST_SYNC
        // picks the nearest key frame, so the image can come from a nearby time.
        Bitmap bit = retriever.getFrameAtTime(second * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (bit == null) {
            if (callback != null) callback.onError("图像获取失败");
            return false;
        }

        Bitmap newBit;
        // OPTIONS_RECYCLE_INPUT frees the full-size frame after scaling, so bit must not be used
        // past this point.
        if (destWidth > 0 && destHeight > 0) {
            // 获取缩略图
            newBit = ThumbnailUtils.extractThumbnail(bit, destWidth, destHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } else {
            // 按默认尺寸获取缩略图
            newBit = ThumbnailUtils.extractThumbnail(bit, thumbWidth, thumbHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }

        if (newBit == null) {
            if (callback != null) callback.onError("图像缩放失败");
            return false;
        }
        // The scaled frame is stored before onFrame, so the receiver can read it from the cache
        // under the key built above.
        if (callback != null) {
            CacheManager.getInstance().getImageCache().putBitmap(fileName + second, newBit);
            callback.onFrame(fileName, second);
        }
        return true;
    }

    public void release() {
        try {
            if (retriever != null)
                retriever.release();
            retriever = null;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw form lets the compiler see that this path ends,
            // and the Throwable leaves unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // 不经声明直接抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
