/*
 * Receives the result of a QQ share request: success is only logged, while cancel and error are
 * logged and also shown to the user as a short black toast.
 */
package com.valtarex.utils

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.ToastUtils

/**
 *  Description: QQShareListener
 */

class QQShareListener : IUiListener {
    override fun onComplete(response: Any) {
        DebugLog.info("TAG", "QQ分享成功！")
    }

    override fun onCancel() {
        DebugLog.error("TAG", "取消QQ分享！")
        ToastUtils.showBlackToast("QQ分享取消")
    }

    override fun onError(uiError: UiError) {
        DebugLog.error("TAG", "QQ分享失败！: ${uiError} -- ${uiError.errorMessage}")
        ToastUtils.showBlackToast("QQ分享失败")
    }
}
