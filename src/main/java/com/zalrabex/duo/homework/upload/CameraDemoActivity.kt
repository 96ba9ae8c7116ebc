package com.zalrabex.duo.homework.upload

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.dalnorel.PicAndCameraTurnActivity
import java.io.File

/**
 * Records a homework video with the in-app camera (PicAndCameraTurnActivity, video only) and
 * returns it to VideoPicker: RESULT_OK with the "videoPath" extra and the file Uri as data.
 */
class CameraDemoActivity : AppCompatActivity() {

    companion object {
        private const val REQUEST_RECORD = 3040
        // PicAndCameraTurnActivity finishes with this result code when a capture is confirmed.
        private const val CAMERA_CONFIRMED = 200
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val intent = Intent(this, PicAndCameraTurnActivity::class.java)
            intent.putExtra("isNeedRecord", true)
            intent.putExtra("isNeedPic", false)
            startActivityForResult(intent, REQUEST_RECORD)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_RECORD) return
        val path = data?.getStringExtra("path")
        if (resultCode == CAMERA_CONFIRMED && !TextUtils.isEmpty(path)) {
            val result = Intent()
            result.putExtra("videoPath", path)
            result.data = Uri.fromFile(File(path!!))
            setResult(Activity.RESULT_OK, result)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }
}
