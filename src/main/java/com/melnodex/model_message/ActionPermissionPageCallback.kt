/*
 * Reacts to the permission settings page closing: if the permissions are now granted, starts
 * practice for the stored type, id and name.
 */
package com.melnodex.model_message

import com.hjq.permissions.OnPermissionPageCallback

internal class ActionPermissionPageCallback(
    private val activity: MsgNGroupActivity,
    private val type: Int,
    private val id: Int,
    private val name: String
) : OnPermissionPageCallback {
    override fun onGranted() {
        MsgNGroupActivity.startPractice(activity, type, id, name)
    }

    /**
     * A denial on the settings page is ignored.
     */
    override fun onDenied() {
    }
}
