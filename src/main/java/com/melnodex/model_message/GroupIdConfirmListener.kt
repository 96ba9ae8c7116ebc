/*
 * Handles the confirm button of a dialog that asks for an id. A non-empty entry opens the group
 * message screen; an empty one only shows a toast.
 */
package com.melnodex.model_message

import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.views.viewd.ConfirmDialog
import com.zalrabex.bl.utils.ToastUtils

internal class GroupIdConfirmListener : ConfirmDialog.OnConfirmListener {
    override fun onConfirm(userId: String, dialog: ConfirmDialog) {
        if (userId.length > 0) {
            // The entered text becomes the group id, and the group type is always 1.
            ARouter.getInstance().build("/msg/MsgGroupAct").withString("imGroupId", userId)
                .withInt("imGroupType", 1)
                .navigation()
        } else {
            ToastUtils.showBlackToast("user id is empty")
        }
    }
}
