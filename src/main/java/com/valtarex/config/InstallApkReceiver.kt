/*
 * Reacts to package-removed and package-replaced broadcasts by deleting the cached update APK
 * directory when the affected package is this app. Both branches log, build the same path under
 * the external cache dir (DJPCache/UpApk) and delete it recursively. Any other action is ignored.
 */
package com.valtarex.config

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.valtarex.api.ApiEndpoints
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.utils.FileUtils
import java.io.File

class InstallApkReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A null action becomes an empty string, which the isEmpty check then skips.
        val action = intent.action ?: ""
        var packageName: String
        DebugLog.debug("DTUpdate", "action:$action  version:${ApiEndpoints.getApiConfig().getAppVersionName(context)}")
        if (!TextUtils.isEmpty(action)) {
            when (action) {
                Intent.ACTION_PACKAGE_REMOVED -> {
                    // The data string is a package URI such as "package:com.example", so the check
                    // below uses contains rather than equality with the bare package name.
                    packageName = intent.dataString ?: ""
                    val curPackageName = context.packageName
                    DebugLog.debug("DTUpdate", "ACTION_PACKAGE_REMOVED   packageName:$packageName curPackageName:$curPackageName")

                    if (packageName.contains(curPackageName)) {
                        val cacheDirFile =
                            FileUtils.getExternalCacheDirPath(context) + File.separator + "DJPCache" + File.separator + "UpApk"
                        if (cacheDirFile.isNotEmpty()) {
                            FileUtils.deleteRecursively(cacheDirFile)
                        }
                    }
                }

                // Runs the same cleanup as removal, here when a package is reinstalled over an
                // existing version.
                Intent.ACTION_PACKAGE_REPLACED -> {
                    packageName = intent.dataString ?: ""
                    val curPackageName = context.packageName
                    DebugLog.warn("DTUpdate", "ACTION_PACKAGE_REPLACED   packageName:$packageName curPackageName:$curPackageName")

                    if (packageName.contains(curPackageName)) {
                        val cacheDirFile =
                            FileUtils.getExternalCacheDirPath(context) + File.separator + "DJPCache" + File.separator + "UpApk"
                        if (cacheDirFile.isNotEmpty()) {
                            FileUtils.deleteRecursively(cacheDirFile)
                        }
                    }
                }
            }
        }
    }
}
