/*
 * Runs on a worker thread: builds a VideoCutter for the activity's video and current trim range,
 * writes a timestamp-named mp4 into the configured video directory, and hands the result to
 * CutCallback.
 */
package com.talvalio.activity_common;

import com.dorlelor.app.AppManager;
import com.dorlelor.device.FileUtils;
import com.dorlelor.utils.video.VideoCutter;
import com.talletia.zgtclive.common.HandlerUtils;

import java.io.File;

class VideoCutTask implements Runnable {
    final CommonVideoCupActivity activity;

    VideoCutTask(CommonVideoCupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            File dir = FileUtils.createDir(AppManager.getInstance().getConfig().getVideoDirPath());
            String folder = dir.getAbsolutePath();
            String fileName = "rec_" + System.currentTimeMillis() + ".mp4";
            // Built from the same folder and name given to the cutter, so CutCallback receives the
            // output file's path.
            String fullPath = folder + "/" + fileName;

            VideoCutter videoCutter = new VideoCutter();
            videoCutter.setInputPath(activity.videoPath);
            videoCutter.setOutputDir(folder);
            // The range is read when this thread runs, not when startCut was called.
            videoCutter.setStartTime(activity.cutStartTime);
            videoCutter.setEndTime(activity.cutEndTime);
            videoCutter.setOutputName(fileName);

            videoCutter.cut(new CutCallback(this, fullPath));
        } catch (Exception ex) {
            ex.printStackTrace();
            // Clearing isCutting lets startCut run again after a failure.
            activity.isCutting = false;
            HandlerUtils.getMainHandler().post(new SaveFailedRunnable(this));
        }
    }
}
