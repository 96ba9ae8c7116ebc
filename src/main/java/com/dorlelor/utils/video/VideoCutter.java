package com.dorlelor.utils.video;

import com.zalrabex.duo.homework.upload.VideoCropper;

/**
 * Cuts the start..end ms span of an mp4 into outputDir/outputName (the homework
 * {@link VideoCropper}), under the names the video cutter screen uses.
 */
public class VideoCutter extends VideoCropper {

    public interface CutListener extends CropListener {
    }

    public void setInputPath(String path) {
        setSourcePath(path);
    }

    public void setOutputName(String name) {
        setFileName(name);
    }

    public void cut(CutListener listener) {
        crop(listener);
    }
}
