package com.dorlelor.util.video;

import com.dorlelor.utils.video.VideoCutter;

/**
 * The mp4 cutter of {@link VideoCutter}, under the names the match video screen uses.
 */
public class VideoClipper extends VideoCutter {

    public interface ClipCallback extends CropListener {
    }

    public void start(ClipCallback callback) {
        crop(callback);
    }
}
