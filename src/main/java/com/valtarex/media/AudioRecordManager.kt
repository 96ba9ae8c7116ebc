/*
 * Watches the device's active audio recording sessions and sends a report to the server whenever
 * at least one session exists. On Android N and above, registerCallback stores the AudioManager,
 * registers an inner RecordingConfigCallback, and reports at once if recording is already running.
 * After that, the callback reports on every change whose list is not empty. Each report goes
 * through reportRecordingConfig, which adds the recording devices' product names and user and
 * device details. unregisterCallback detaches the stored callback, and below Android N none of
 * these calls do anything.
 */
package com.valtarex.media

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.media.AudioRecordingConfiguration
import android.os.Build
import android.os.Handler
import androidx.annotation.RequiresApi
import com.valtarex.UserInfoUtil
import com.valtarex.api.ApiConfig
import com.valtarex.api.ServiceApi
import com.valtarex.baseview.BaseApplication
import com.zalrabex.bl.device.DeviceInfoUtil

class AudioRecordManager private constructor() {

    companion object {
        /**
         * One shared instance is created on first access under a lock, so every caller works with
         * the same audioManager and recordingCallback fields.
         */
        val instance: AudioRecordManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioRecordManager()
        }
    }

    /**
     * Both fields are set only by registerCallback and stay null below Android N or before
     * registration, which unregisterCallback checks for.
     */
    private var audioManager: AudioManager? = null
    private var recordingCallback: RecordingConfigCallback? = null

    /**
     * configs_size comes from the caller's list, but the device names are read again from
     * audioManager, so the count and the names can differ if sessions changed in between.
     */
    private fun reportRecordingConfig(configs_size: Int) {
        val userInfo: UserInfoUtil = UserInfoUtil.getInstanceLazy()
        var deviceProductName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (audioManager != null) {
                val audioConfigs = audioManager!!.activeRecordingConfigurations
                if (!audioConfigs.isNullOrEmpty()) {
                    // Two sessions with product names A and B give "A/B", and a session with no
                    // device or name adds an empty segment, as in "A/".
                    deviceProductName = audioConfigs.joinToString("/") {
                        it?.audioDevice?.productName?.toString() ?: ""
                    }
                }
            }
        }
        val params = HashMap<String, Any?>()
        params["ConfigSize"] = configs_size
        params["AudioDeviceProductName"] = deviceProductName
        params["UserName"] = userInfo.userName
        params["UserId"] = userInfo.userId
        params["UserPhone"] = userInfo.userPhone
        params["AppName"] = "九拍陪你练"
        params["AppVersion"] = ApiConfig.instance.getAppVersionName(BaseApplication.getAppContext())
        params["MobileSystem"] = "android"
        params["MobileLanguage"] = DeviceInfoUtil.getDeviceDefaultLanguage()
        params["MobileType"] = Build.MODEL
        params["MobileSysVersion"] = Build.VERSION.RELEASE
        params["IsRoot"] = DeviceInfoUtil.isRoot().toString()
        params["MobileBrand"] = Build.BRAND
        params["AndroidSdkVersion"] = Build.VERSION.SDK_INT.toString()
        params["MobileShowId"] = Build.DISPLAY
        // The map is sent with code 0 under the tag "AudioRecording".
        ServiceApi.reportPortError(0, "AudioRecording", params)
    }


    /**
     * Each call creates a new callback and replaces the stored one, and unregisterCallback removes
     * only the one stored last.
     */
    fun registerCallback(act: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            audioManager = act.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            recordingCallback = RecordingConfigCallback()
            audioManager!!.registerAudioRecordingCallback(
                recordingCallback!!,
                Handler()
            )
            // The callback only fires on later changes, so sessions that were already active at
            // registration are reported here.
            val configs = audioManager!!.activeRecordingConfigurations
            if (configs.size > 0) {
                reportRecordingConfig(configs.size)
            }
        }
    }

    /**
     * The fields are not cleared, so calling this again unregisters the same callback again.
     */
    fun unregisterCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (audioManager != null && recordingCallback != null) {
                audioManager!!.unregisterAudioRecordingCallback(recordingCallback!!)
            }
        }
    }


    /**
     * The class is inner so that it can call reportRecordingConfig on the owning instance, and it
     * skips only a null or empty list.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    inner class RecordingConfigCallback : AudioManager.AudioRecordingCallback() {
        @SuppressLint("NewApi")
        override fun onRecordingConfigChanged(configs: MutableList<AudioRecordingConfiguration>?) {
            super.onRecordingConfigChanged(configs)
            if (configs != null && configs.size > 0) {
                reportRecordingConfig(configs.size)
            }
        }
    }
}
