/*
 * Receives the cutter's result: it clears the activity's isCutting flag on whatever thread the
 * callback arrives on, then posts a success or error runnable to the main handler for the UI work.
 */
package com.talvalio.activity_common;

import com.dorlelor.utils.video.VideoCutter;
import com.talletia.zgtclive.common.HandlerUtils;

class CutCallback implements VideoCutter.CutListener {
    final VideoCutTask task;
    /**
     * The same path VideoCutTask built from the output folder and file name; it is passed on after
     * a success.
     */
    final String outputPath;

    CutCallback(VideoCutTask task, String outputPath) {
        this.task = task;
        this.outputPath = outputPath;
    }

    @Override
    public void onSuccess() {
        task.activity.isCutting = false;
        HandlerUtils.getMainHandler().post(new CutSuccessRunnable(this));
    }

    @Override
    public void onFailure(String err) {
        task.activity.isCutting = false;
        HandlerUtils.getMainHandler().post(new CutErrorRunnable(this, err));
    }
}
