/*
 * On the main thread, closes the activity's loading dialog and shows the cutter's error message as
 * a toast.
 */
package com.talvalio.activity_common;

import com.zalrabex.bl.utils.ToastUtils;

class CutErrorRunnable implements Runnable {
    final CutCallback callback;
    final String message;

    CutErrorRunnable(CutCallback callback, String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        callback.task.activity.dismissLoadingDialog();
        ToastUtils.show(message);
    }
}
