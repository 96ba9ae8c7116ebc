/*
 * Posted when VideoCutTask throws: closes the loading dialog and shows the save-failed message.
 */
package com.talvalio.activity_common;

import com.talvalio.R;
import com.zalrabex.bl.utils.ToastUtils;

class SaveFailedRunnable implements Runnable {
    final VideoCutTask task;

    SaveFailedRunnable(VideoCutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.dismissLoadingDialog();
        ToastUtils.show(task.activity.context.getString(R.string.basetxt_Save_video_f17));
    }
}
