/*
 * Holds only the callback type that receives a confirmed ID.
 */
package com.valtarex.views.viewd

/**
 * 确认一个ID的对话框；监听者收到确认的ID
 */
class ConfirmDialog {
    interface OnConfirmListener {
        fun onConfirm(userId: String, dialog: ConfirmDialog)
    }
}
