/*
 * On the main thread, closes the loading dialog and opens the video edit info screen with the cut
 * file, hwId and classId under request code 503, which onActivityResult watches for.
 */
package com.talvalio.activity_common;

import com.talvalio.ActivityLauncher;

class CutSuccessRunnable implements Runnable {
    final CutCallback callback;

    CutSuccessRunnable(CutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.task.activity.dismissLoadingDialog();
        ActivityLauncher.openVideoEditInfo(callback.task.activity.context, "doingHW", callback.outputPath, callback.task.activity.hwId, 503, callback.task.activity.classId);
    }
}
