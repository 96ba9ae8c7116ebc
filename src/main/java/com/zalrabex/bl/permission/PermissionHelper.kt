/*
 * Wraps the XXPermissions library in a singleton of check and request helpers, one per permission
 * set the app uses. Each check passes a fixed permission list to XXPermissions.isGranted, which is
 * true only when every listed permission is granted. Each request builds an XXPermissions request
 * for the same kind of list, attaches a PermissionInterceptor made from one description string per
 * permission kind, and passes the outcome to the caller's OnPermissionCallback. Short aliases at
 * the top forward to these helpers, so several names reach the same checks.
 */
package com.zalrabex.bl.permission

import android.content.Context
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.zalrabex.bl.R

object PermissionHelper {
        @JvmField
        val instance: PermissionHelper = this
        /**
         * The Boolean argument is ignored, so the result is the camera check alone.
         */
        fun checkCameraPermission(context: Context, unused: Boolean) = isCameraGranted(context)
        fun requestCameraPermission(context: Context, callback: OnPermissionCallback) = requestCamera(context, callback)
        /**
         * This and hasStoragePermission run the same Permission.Group.STORAGE check, not the
         * explicit read/write list that isStorageGranted uses.
         */
        fun checkStoragePermission(context: Context) = isStorageGroupGranted(context)
        fun hasStoragePermission(context: Context) = isStorageGroupGranted(context)
        fun requestStoragePermission(context: Context, callback: OnPermissionCallback) = requestStorage(context, callback)

        fun isCallPhoneGranted(context: Context): Boolean {
            return XXPermissions.isGranted(context, Permission.CALL_PHONE)
        }
        fun isCameraGranted(context: Context): Boolean {
            return XXPermissions.isGranted(context, Permission.CAMERA)
        }
        /**
         * true checks only read and write storage, while the default false also requires
         * record-audio and camera. Example: with storage granted and camera denied, the result is
         * true when the flag is true and false with the default.
         */
        fun isStorageGranted(context: Context, isReadStorageOnly: Boolean = false): Boolean {
            return if (isReadStorageOnly) {
                XXPermissions.isGranted(
                    context,
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE
                )
            } else {
                XXPermissions.isGranted(
                    context,
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE,
                    Permission.RECORD_AUDIO,
                    Permission.CAMERA
                )
            }
        }
        /** Storage, record-audio and camera, the set requestStorageAudioCamera asks for. */
        fun isStorageAudioCameraGranted(context: Context): Boolean = isStorageGranted(context, false)
        /**
         * Returns true only when both coarse and fine location are granted.
         */
        fun isLocationGranted(context: Context): Boolean {
            return XXPermissions.isGranted(
                context,
                Permission.ACCESS_COARSE_LOCATION,
                Permission.ACCESS_FINE_LOCATION
            )
        }
        fun isAudioGranted(context: Context): Boolean {
            return XXPermissions.isGranted(context, Permission.RECORD_AUDIO)
        }
        fun isStorageAndAudioGranted(context: Context): Boolean {
            return XXPermissions.isGranted(
                context,
                Permission.READ_EXTERNAL_STORAGE,
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.RECORD_AUDIO
            )
        }
        fun isStorageAndCameraGranted(context: Context): Boolean {
            return XXPermissions.isGranted(
                context,
                Permission.READ_EXTERNAL_STORAGE,
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.CAMERA
            )
        }
        fun isStorageGroupGranted(context: Context): Boolean {
            return XXPermissions.isGranted(context, Permission.Group.STORAGE)
        }
        /**
         * The interceptor is built from the call-phone description string, and the callback
         * receives the result of the request.
         */
        fun requestCallPhone(context: Context, callback: OnPermissionCallback) {
            XXPermissions.with(context)
                .permission(Permission.CALL_PHONE)
                .interceptor(PermissionInterceptor(context.getString(R.string.permission_callphone_desc)))
                .request(callback)
        }
        fun requestCamera(context: Context, callback: OnPermissionCallback) {
            XXPermissions.with(context)
                .permission(Permission.CAMERA)
                .interceptor(PermissionInterceptor(context.getString(R.string.permission_camera_desc)))
                .request(callback)
        }
        /**
         * Requests the same four permissions that isStorageGranted checks by default, with three
         * description strings; one storage string covers both storage permissions.
         */
        fun requestStorageAudioCamera(context: Context, callback: OnPermissionCallback) {
            XXPermissions.with(context)
                .permission(
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE,
                    Permission.RECORD_AUDIO,
                    Permission.CAMERA
                )
                .interceptor(PermissionInterceptor(
                    context.getString(R.string.permission_storage_desc),
                    context.getString(R.string.permission_audio_desc),
                    context.getString(R.string.permission_camera_desc)
                ))
                .request(callback)
        }
        /**
         * Requests the same pair that isLocationGranted checks, with a single location
         * description.
         */
        fun requestLocation(context: Context, callback: OnPermissionCallback) {
            XXPermissions.with(context)
                .permission(
                    Permission.ACCESS_COARSE_LOCATION,
                    Permission.ACCESS_FINE_LOCATION
                )
                .interceptor(PermissionInterceptor(context.getString(R.string.permission_location_desc)))
                .request(callback)
        }
        fun requestAudio(context: Context, callback: OnPermissionCallback) {
            XXPermissions.with(context)
                .permission(Permission.RECORD_AUDIO)
                .interceptor(PermissionInterceptor(context.getString(R.string.permission_audio_desc)))
                .request(callback)
        }
        /**
         * Requests the same trio that isStorageAndAudioGranted checks, with storage and audio
         * descriptions.
         */
        fun requestStorageAndAudio(context: Context, callback: OnPermissionCallback) {
            XXPermissions.with(context)
                .permission(
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE,
                    Permission.RECORD_AUDIO
                )
                .interceptor(PermissionInterceptor(
                    context.getString(R.string.permission_storage_desc),
                    context.getString(R.string.permission_audio_desc)
                ))
                .request(callback)
        }
        /**
         * Requests the same trio that isStorageAndCameraGranted checks, with storage and camera
         * descriptions.
         */
        fun requestStorageAndCamera(context: Context, callback: OnPermissionCallback) {
            XXPermissions.with(context)
                .permission(
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE,
                    Permission.CAMERA
                )
                .interceptor(PermissionInterceptor(
                    context.getString(R.string.permission_storage_desc),
                    context.getString(R.string.permission_camera_desc)
                ))
                .request(callback)
        }
        /**
         * Requests Permission.Group.STORAGE, the same group that isStorageGroupGranted checks,
         * unlike the explicit read/write lists in the combined requests.
         */
        fun requestStorage(context: Context, callback: OnPermissionCallback) {
            XXPermissions.with(context)
                .permission(Permission.Group.STORAGE)
                .interceptor(PermissionInterceptor(context.getString(R.string.permission_storage_desc)))
                .request(callback)
        }
}
