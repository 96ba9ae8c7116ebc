/*
 * Writes whether the permissions were granted on the settings page into the holder shared with the
 * request callback that opened it.
 */
package com.melnodex.model_message

import com.hjq.permissions.OnPermissionPageCallback
import kotlin.jvm.internal.Ref

internal class RelatedPermissionPageCallback(private val result: Ref.BooleanRef) :
    OnPermissionPageCallback {
    override fun onGranted() {
        result.element = true
    }

    override fun onDenied() {
        result.element = false
    }
}
