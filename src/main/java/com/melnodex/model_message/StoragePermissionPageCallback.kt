/*
 * Records the storage permission result from the settings page into the same holder the request
 * callback wrote to.
 */
package com.melnodex.model_message

import com.hjq.permissions.OnPermissionPageCallback
import kotlin.jvm.internal.Ref

internal class StoragePermissionPageCallback(private val result: Ref.BooleanRef) :
    OnPermissionPageCallback {
    override fun onGranted() {
        result.element = true
    }

    override fun onDenied() {
        result.element = false
    }
}
