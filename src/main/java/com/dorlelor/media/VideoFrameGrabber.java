package com.dorlelor.media;

import com.dorlelor.dialog.VideoThumbnailLoader;

/**
 * The video frame reader of {@link VideoThumbnailLoader}, under the names the video cutter uses.
 */
public class VideoFrameGrabber extends VideoThumbnailLoader {

    /** {@link ThumbnailCallback} whose metadata report is named onVideoInfo. */
    public interface FrameListener extends ThumbnailCallback {
        void onVideoInfo(int width, int height, int durationMs);

        @Override
        default void onMetadata(int fileWidth, int fileHeight, int fileLength) {
            onVideoInfo(fileWidth, fileHeight, fileLength);
        }
    }

    public VideoFrameGrabber(String videoFileName, FrameListener listener) {
        super(videoFileName, listener);
    }

    public boolean grabFrame(String fileName, long timeMs, int destWidth, int destHeight, ThumbnailCallback callback) {
        return captureFrame(fileName, timeMs, destWidth, destHeight, callback);
    }
}
