/*
 * Guards the camera screen behind camera and microphone permissions and passes on the isNeedRecord
 * and isNeedPic extras. onCreate runs the permission check, which either launches
 * PicAndCameraActivity at once or requests permissions. The grant or denial arrives in
 * onRequestPermissionsResult, where a denial shows a dialog and a grant launches the camera. The
 * camera screen later comes back through onNewIntent with a code, and this activity then finishes,
 * setting its result first when the code is 200.
 */
package com.dalnorel

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

class PicAndCameraTurnActivity : AppCompatActivity() {
    private var permissionGranted: Boolean = false
    private var needRecord: Boolean = true
    private var needPic: Boolean = true

    /**
     * The return value is true only when both permissions were already held on Marshmallow or
     * later; callers here ignore it.
     */
    private fun checkPermissions(): Boolean? {
        var checkPermissionsResult = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions: Array<String> = arrayOf(
                "android.permission.CAMERA",
                "android.permission.RECORD_AUDIO"
            )
            // Both permissions are tested before deciding whether to request them.
            if (!PermissionUtils.hasAllPermissions(this, permissions[0]) ||
                !PermissionUtils.hasAllPermissions(this, permissions[1])
            ) {
                // The answer arrives asynchronously in onRequestPermissionsResult, so nothing is
                // launched here.
                PermissionUtils.requestPermissions(
                    this,
                    permissions,
                    PermissionUtils.PERMISSION_REQUEST_CODE
                )
            } else {
                checkPermissionsResult = true
                permissionGranted = true
                launchCameraActivity()
            }
        } else {
            // Before Marshmallow, permissions are granted at install time, so the camera is
            // launched at once.
            permissionGranted = true
            launchCameraActivity()
        }
        return checkPermissionsResult
    }

    /**
     * Each call starts a new PicAndCameraActivity carrying the current flags.
     */
    fun launchCameraActivity() {
        val intent = Intent(this, PicAndCameraActivity::class.java)
        intent.putExtra("isNeedRecord", needRecord)
        intent.putExtra("isNeedPic", needPic)
        startActivity(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result carrying the permission request code repeats the check, which launches the
        // camera if both are now held and otherwise asks again.
        if (PermissionUtils.PERMISSION_REQUEST_CODE == requestCode) {
            checkPermissions()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ScreenAdapter.adaptScreen(this)
        val intent = getIntent()
        // Defaults to true when the extra is missing or the intent is null.
        needRecord = intent?.getBooleanExtra("isNeedRecord", true) ?: true
        needPic = intent?.getBooleanExtra("isNeedPic", true) ?: true
        Log.i("ccc", "onCreate")
        checkPermissions()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.i("ccc", "onNewIntent")
        // A null intent gives a null code and falls through to the else branch.
        val resultCode: Int? = intent?.getIntExtra("code", 0)
        when (resultCode) {
            200 -> {
                val path = intent?.getStringExtra("path")
                resultCode?.let {
                    // The received intent, with its code and path extras, is passed back as the
                    // result data, using 200 as the result code.
                    this@PicAndCameraTurnActivity.setResult(
                        it,

                        intent
                    )
                }
                finish()
                return
            }

            // Code 100 is sent by PicAndCameraActivity's back key and close icon, so leaving the
            // camera closes this activity too.
            100 -> {
                finish()
                return
            }

            else -> return
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Set when any of the requested permissions was denied
        var allGranted = false
        // An empty grantResults leaves the flag false, but the camera is not launched then.
        for (i in grantResults.indices) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                allGranted = true
            }
        }
        // Despite its name, allGranted is true when at least one entry was denied, and that case
        // shows the permission dialog.
        if (allGranted) {
            if (requestCode == PermissionUtils.PERMISSION_REQUEST_CODE) {
                PermissionUtils.showPermissionDialog(this)
            }
        } else if (requestCode == PermissionUtils.PERMISSION_REQUEST_CODE && grantResults.isNotEmpty()) {
            permissionGranted = true
            launchCameraActivity()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
