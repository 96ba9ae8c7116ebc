/*
 * Sets a shared boolean holder to true only when every requested storage permission is granted. A
 * partial grant or a denial sets it to false and shows a toast saying storage access is missing
 * for picking images. A permanent denial also opens the settings page, whose callback updates the
 * same holder.
 */
package com.melnodex.model_message

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zalrabex.bl.utils.ToastUtils
import kotlin.jvm.internal.Ref

internal class StoragePermissionCallback(private val result: Ref.BooleanRef, private val activity: MsgNGroupActivity) :
    OnPermissionCallback {
    override fun onGranted(
        permissions: MutableList<String>,
        allGranted: Boolean
    ) {
        if (allGranted) {
            result.element = true
        } else {
            result.element = false
            ToastUtils.showDefaultToast("缺少存储空间权限，以正常使用选择和使用图片功能")
        }
    }

    override fun onDenied(
        permissions: MutableList<String>,
        neverAskAgain: Boolean
    ) {
        result.element = false
        ToastUtils.showDefaultToast("缺少存储空间权限，以正常使用选择和使用图片功能")
        if (neverAskAgain) {
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(activity, permissions, StoragePermissionPageCallback(result))
        }
    }
}
