/*
 * Writes the outcome of a permission request into a shared boolean holder that the caller reads.
 * It shows a toast whenever not every permission is granted. On a permanent denial it also opens
 * the app's permission settings page and passes the same holder on, so the result from that page
 * overwrites this one.
 */
package com.melnodex.model_message

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zalrabex.bl.utils.ToastUtils
import kotlin.jvm.internal.Ref

internal class RelatedPermissionCallback(private val result: Ref.BooleanRef, private val activity: MsgNGroupActivity) :
    OnPermissionCallback {
    override fun onGranted(
        permissions: MutableList<String>,
        allGranted: Boolean
    ) {
        if (allGranted) {
            result.element = true
        } else {
            result.element = false
            ToastUtils.showDefaultToast("缺少相关权限")
        }
    }

    override fun onDenied(
        permissions: MutableList<String>,
        neverAskAgain: Boolean
    ) {
        result.element = false
        ToastUtils.showDefaultToast("缺少相关权限")
        if (neverAskAgain) {
            XXPermissions.startPermissionActivity(activity, permissions, RelatedPermissionPageCallback(result))
        }
    }
}
