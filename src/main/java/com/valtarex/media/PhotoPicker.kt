/*
 * Opens the system album picker or the camera from an Activity, asking for storage or camera
 * permission first when it is missing. It then hands the resulting file path to a registered
 * listener. openAlbum and openCamera start activities with request codes 10111 and 10110, and the
 * host Activity must pass its results to handleActivityResult. That method dispatches on those two
 * codes and on 10112, an edit screen that returns its path in the "EditPic" extra. The camera
 * result depends on tempFile, which openCamera sets before launching and gives to the camera as
 * its output location. Failures show a toast, and a cancel shows nothing.
 */
package com.valtarex.media

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import com.valtarex.R
import com.valtarex.baseview.BaseApplication
import com.hjq.permissions.OnPermissionCallback
import com.dalnorel.AppContext
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.utils.DigestUtil
import com.zalrabex.bl.utils.FileUriUtils
import com.zalrabex.bl.utils.FileUtils
import com.zalrabex.bl.utils.ToastUtils
import java.io.File

class PhotoPicker(activity: Activity) {
    private val activity: Activity

    /**
     * FileUtils resolves the "DJPCache" folder once at construction, and camera output files are
     * created in it.
     */
    private val cacheDir: File
    private val fileSuffix = ".png"
    /**
     * Set to a digest name plus ".png" each time the album or camera is opened, and only this
     * class can write it.
     */
    var fileName: String? = null
        private set
    /**
     * Set only by openCamera and kept afterwards, so a camera result always reads the file from
     * the most recent camera launch.
     */
    private var tempFile: File? = null
    private var albumListener: AlbumReturnListener? = null
    private var cameraListener: CameraReturnListener? = null
    private var editListener: EditReturnListener? = null

    init {
        this.activity = activity
        cacheDir = FileUtils.getAppSaveCacheFile(activity, "DJPCache")
    }

    /**
     * Hashes the current time in milliseconds with DigestUtil, so two calls in the same
     * millisecond produce the same name, and the callers' !! throws if the digest is null.
     */
    private fun createTimestampName(): String? {
        val name = System.currentTimeMillis().toString()
        val fileName8Bytes: ByteArray = name.toByteArray()
        return DigestUtil.digest(fileName8Bytes)
    }

    /**
     * Any exception thrown while parsing a result or inside a listener is caught by the outer
     * catch and logged, not rethrown.
     */
    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLog.error(
            "log",
            "dealReturn  requestCode:" + requestCode + "  resultCode:" + resultCode + "  data:" + data
        )
        try {
            when (requestCode) {
                // The camera returns no data here, so success depends only on RESULT_OK and a
                // non-empty tempFile path, and the file's existence is not checked.
                10110 -> {
                    var picturePath = ""
                    if (tempFile != null) {
                        picturePath = tempFile!!.path
                    }
                    DebugLog.error(TAG, "dealReturn  RESULT_CAMERA  picturePath:$picturePath")
                    if (!TextUtils.isEmpty(picturePath) && resultCode == Activity.RESULT_OK) { // 如果返回数据
                        if (cameraListener != null) {
                            cameraListener!!.onPathReceived(picturePath)
                        }
                    } else if (resultCode != Activity.RESULT_CANCELED) {
                        ToastUtils.showBlackToast(
                            BaseApplication.getAppContext()
                                .getString(R.string.basetxt_failed_ictures2324)
                        )
                    }
                }

                10111 -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val selectedImage: Uri? = data.data
                        // "_data" is the MediaStore column that holds a file system path.
                        val data1 = "_data"
                        // data1 is a constant, so in practice only selectedImage is tested here.
                        if (!TextUtils.isEmpty(data1) && selectedImage != null) {
                            try {
                                val filePathColumn =
                                    arrayOf(data1)
                                DebugLog.error(TAG, "图片裁剪：$selectedImage")
                                // The query uses the activity passed to this method, not the one
                                // stored at construction.
                                val cursor: Cursor? = (activity.getContentResolver().query(
                                    selectedImage, filePathColumn, null, null, null as String?
                                ))
                                val picturePath: String?
                                if (cursor != null) {
                                    // If the cursor has no rows, moveToFirst returns false and
                                    // getString throws, which ends in the toast from the catch
                                    // below.
                                    picturePath = try {
                                        cursor.moveToFirst()
                                        cursor.getString(
                                            cursor.getColumnIndex(
                                                filePathColumn[0]
                                            )
                                        )
                                    } finally {
                                        // The cursor is closed in finally, even when reading from
                                        // it throws.
                                        cursor.close()
                                    }
                                } else {
                                    // With no cursor, the URI's own path component is used as it
                                    // is.
                                    picturePath = selectedImage.path
                                }
                                DebugLog.info(TAG, "Photo Path:$picturePath")
                                // A null column value or an empty path both lead to the failure
                                // toast.
                                if (picturePath != null && !TextUtils.isEmpty(picturePath)) {
                                    if (albumListener != null) {
                                        albumListener!!.onPathReceived(picturePath)
                                    }
                                } else {
                                    ToastUtils.showBlackToast(
                                        BaseApplication.getAppContext()
                                            .getString(R.string.basetxt_failed_ictures2324)
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ToastUtils.showBlackToast(
                                    BaseApplication.getAppContext()
                                        .getString(R.string.basetxt_failed_ictures2324)
                                )
                            }
                        } else {
                            ToastUtils.showBlackToast(
                                BaseApplication.getAppContext()
                                    .getString(R.string.basetxt_failed_ictures2324)
                            )
                        }
                    } else if (resultCode != Activity.RESULT_CANCELED) {
                        ToastUtils.showBlackToast(
                            BaseApplication.getAppContext()
                                .getString(R.string.basetxt_failed_ictures2324)
                        )
                    }
                }

                // The edit screen must return the custom code 200 rather than RESULT_OK, and any
                // other code, including cancel, does nothing.
                10112 -> if (resultCode == 200 && data != null) {
                    val picturePath = data.getStringExtra("EditPic")
                    if (picturePath != null && !TextUtils.isEmpty(picturePath)) { // 如果返回数据
                        if (editListener != null) {
                            editListener!!.onPathReceived(picturePath)
                        }
                    } else {
                        ToastUtils.showBlackToast(
                            BaseApplication.getAppContext()
                                .getString(R.string.basetxt_failed_ictures2324)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.error("log", "dealReturn  Exception:" + e.message)
        }
    }

    /**
     * When permission is missing, it is requested, and the picker opens only if every requested
     * permission was granted; a partial grant or a denial does nothing here.
     */
    fun openAlbum() {
        if (!PermissionHelper.isStorageGroupGranted(activity)) {
            PermissionHelper
                .requestStorage(activity, object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        if (allGranted) { // 如果所有的权限都授予了
                            try {
                                // fileName is refreshed here, but the album flow itself never uses
                                // it.
                                fileName = createTimestampName()!! + fileSuffix
                                val intent = Intent(Intent.ACTION_PICK)
                                intent.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*"
                                )
                                // The result comes back to the host Activity's onActivityResult,
                                // which must pass it on to handleActivityResult.
                                activity.startActivityForResult(
                                    intent,
                                    10111
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ToastUtils.showBlackToast(
                                    activity.getString(R.string.basetxt_unable_album2021)
                                )
                            }
                        }
                    }
                })
        } else {
            try {
                fileName = createTimestampName()!! + fileSuffix
                val intent = Intent(Intent.ACTION_PICK)
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                activity.startActivityForResult(intent, 10111)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showBlackToast(activity.getString(R.string.basetxt_unable_album2021))
            }
        }
    }

    /**
     * This follows the same permission flow as openAlbum but has no try/catch, so a failure to
     * launch the camera propagates to the caller.
     */
    fun openCamera() {
        if (!PermissionHelper.isCameraGranted(activity)) {
            PermissionHelper
                .requestCamera(activity, object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                        if (allGranted) { // 如果所有的权限都授予了
                            fileName = createTimestampName()!! + fileSuffix
                            // The file path has the form cacheDir/<digest>.png, and it is stored
                            // so that the 10110 branch can read it later.
                            tempFile = File(cacheDir, fileName!!)
                            DebugLog.error("tag", "toCamera():$tempFile")
                            // The camera app writes the full image to this URI instead of
                            // returning it in the result intent.
                            val contentUri: Uri =
                                FileUriUtils.getUriForFile(AppContext.appContext, tempFile!!)
                            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri)
                            activity.startActivityForResult(
                                intent,
                                10110
                            )
                        }
                    }
                })
        } else {
            fileName = createTimestampName()!! + fileSuffix
            tempFile = File(cacheDir, fileName!!)
            DebugLog.error("tag", "toCamera():$tempFile")
            val contentUri: Uri =
                FileUriUtils.getUriForFile(AppContext.appContext, tempFile!!)
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri)
            activity.startActivityForResult(intent, 10110)
        }
    }

    /**
     * Each setter replaces the previous listener, and a result whose listener is unset is dropped
     * without a toast.
     */
    fun setAlbumReturnListener(albumReturnListener: AlbumReturnListener) {
        this.albumListener = albumReturnListener
    }

    fun setCameraReturnListener(cameraReturnListener: CameraReturnListener) {
        this.cameraListener = cameraReturnListener
    }

    fun setEditReturnListener(editReturnListener: EditReturnListener) {
        this.editListener = editReturnListener
    }

    /**
     * The three interfaces share one signature but are kept separate, so album, camera and edit
     * results can go to different handlers.
     */
    interface AlbumReturnListener {
        fun onPathReceived(path: String)
    }

    interface CameraReturnListener {
        fun onPathReceived(path: String)
    }

    interface EditReturnListener {
        fun onPathReceived(path: String)
    }

    companion object {
        private val TAG = PhotoPicker::class.java.simpleName
    }
}
