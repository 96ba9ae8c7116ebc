/*
 * After the permission settings page closes, a grant makes the activity request live info again on
 * the UI thread, and a denial shows the stored message as a toast.
 */
package com.melnodex.model_message

import com.hjq.permissions.OnPermissionPageCallback
import com.zalrabex.bl.utils.ToastUtils

internal class UiPermissionPageCallback(
    private val activity: MsgNGroupActivity,
    private val message: String
) : OnPermissionPageCallback {
    override fun onGranted() {
        activity.runOnUiThread {
            reloadOnUiThread(activity)
        }
    }

    override fun onDenied() {
        ToastUtils.showDefaultToast(message)
    }

    private fun reloadOnUiThread(activity: MsgNGroupActivity) {
        MsgNGroupActivity.requestSmallLiveInfoNow(activity)
    }
}
