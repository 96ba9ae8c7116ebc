/*
 * Lets an activity get a video, either recorded in a camera screen or picked from the media
 * gallery, and reports it as a file path plus Uri. openAlbum and openCamera check permissions
 * first, requesting them through PermissionHelper when missing. They then start an activity for
 * result with one of the two request codes. The host activity must pass its onActivityResult
 * arguments to dealReturn, which routes on those codes. Camera results carry the path in a
 * "videoPath" extra, while gallery results carry only a Uri, which getAlbumFilePath turns into a
 * path. The listener set through setCallback receives every successful pick, and with none set a
 * pick is ignored.
 */
package com.zalrabex.duo.homework.video

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.valtarex.baseview.BaseApplication
import com.hjq.permissions.OnPermissionCallback
import com.zalrabex.bl.log.DebugLog
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.utils.ToastUtils
import com.zalrabex.duo.homework.R
import com.zalrabex.duo.homework.upload.CameraDemoActivity

class VideoPicker(private val mAct: AppCompatActivity) {


    companion object {
        /**
         * dealReturn ignores any request code other than these two, so the host can forward all
         * its results. These values must not be reused for the host's own requests.
         */
        const val Video_Result_Camera = 3030
        const val Video_Result_Album = 3031
    }

    interface VideoPickCallback {
        fun onVideoPicked(path: String, uri: Uri)
    }

    /**
     * This is the only receiver of results, and it stays null until setCallback is called.
     */
    private var callback: VideoPickCallback? = null

    /**
     * 获取录像文件地址
     * */
    private fun queryFilePath(
        context: Context,
        uri: Uri,
        selection: String?,
        selectionArs: Array<String>?
    ): String? {
        // Reads the DATA column from the first row that matches. The result is null when the
        // cursor is null or empty, or when the query throws before the read. The asset descriptor
        // opened below is only logged and closed, so it never changes the returned path. An
        // exception from it still leaves an already read path in place.
        val column = arrayOf(MediaStore.Video.Media.DATA)
        var path: String? = null
        var c: Cursor? = null
        try {
            c = context.contentResolver.query(uri, column, selection, selectionArs, null)
            if (c != null && c.moveToFirst()) {
                path = c.getString(c.getColumnIndexOrThrow(column[0]))
            }

            val pD = context.contentResolver.openTypedAssetFileDescriptor(uri, "video/*", null)

            val parcelFd = pD?.parcelFileDescriptor
            if (parcelFd != null) {
                val pPath = parcelFd.fileDescriptor.toString()
                DebugLog.debug("video", "getAlbumFilePath  path:$path  pPath:$pPath")
            }
            pD?.close()

        } catch (e: Exception) {
            // a path that could not be resolved is returned as found so far
        } finally {
            // Runs on every path, including after a swallowed exception, so the cursor never stays
            // open.
            c?.close()
        }

        return path
    }

    /**
     * 是否下载类型
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private fun isDownloadsDocument(uri: Uri): Boolean {
        // This is an exact authority match, so a Uri with a null authority gives false.
        return "com.android.providers.downloads.documents" == uri.authority
    }

    /**
     * 是否媒体类型
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * 获取实际路径
     * */
    private fun getAlbumFilePath(context: Context, videoUri: Uri): String? {
        // Stays null unless one of the branches below resolves it. Every branch that leaves it
        // empty shows a toast, but the caller still receives the Uri.
        var videoPath: String? = null
        if (DocumentsContract.isDocumentUri(context, videoUri)) {
            val documentId = DocumentsContract.getDocumentId(videoUri)
            DebugLog.debug("video", "getAlbumFilePath  isDocumentUri  documentId:$documentId")
            when {
                isMediaDocument(videoUri) -> {
                    //检索视频ID
                    val id = documentId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    // Looks the id up in the external video collection, because a media document
                    // Uri does not expose the DATA column in the form this query needs.
                    val selection = MediaStore.Video.Media._ID + "=?"
                    val selectionArgs = arrayOf(id)

                    videoPath = queryFilePath(
                        context,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        selection,
                        selectionArgs
                    )


                    DebugLog.debug("video", "getAlbumFilePath  isMediaDocument  id:$documentId  filePath:$videoPath")

                    if (TextUtils.isEmpty(videoPath)) {

                        ToastUtils.showBlackToast("未获取到视频地址  isMediaDocument videoUri:$videoUri")
                    }
                }
                isDownloadsDocument(videoUri) -> {

                    // Here the whole document id is taken as the numeric row id. A non-numeric
                    // id is looked up through the document Uri itself.
                    val contentUri = if (documentId.toLongOrNull() != null) ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        java.lang.Long.valueOf(documentId)
                    ) else videoUri

                    videoPath = queryFilePath(
                        context,
                        contentUri,
                        null,
                        null
                    )

                    DebugLog.debug(
                        "video",
                        "getAlbumFilePath  isDownloadsDocument  contentUri:$contentUri  filePath:$videoPath"
                    )

                    if (TextUtils.isEmpty(videoPath)) {
                        ToastUtils.showBlackToast("未获取到视频地址  isDownloadsDocument videoUri:$videoUri")
                    }
                }

                else -> {
                    // Document Uris from any other provider are not resolved, so the path stays
                    // null.
                    DebugLog.debug("video", "getAlbumFilePath  isDocumentUri  未处理")
                    if (TextUtils.isEmpty(videoPath)) {
                        ToastUtils.showBlackToast("未知Uri  DocumentsContract.isDocumentUri 未处理 videoUri:$videoUri")
                    }
                }
            }
        } else {
            // The "content" scheme is compared ignoring case, while "file" below must match
            // exactly.
            if (videoUri.scheme!!.equals("content", ignoreCase = true)) {
                // Plain content Uris are queried directly for their DATA column.
                videoPath = queryFilePath(context, videoUri, null, null)

                DebugLog.debug("video", "getAlbumFilePath  content  filePath:$videoPath")

                if (TextUtils.isEmpty(videoPath)) {
                    ToastUtils.showBlackToast("未获取到视频地址  content.equals videoUri:$videoUri")
                }
            } else if ("file" == videoUri.scheme) {
                // A file Uri already holds the path, so no query is made and the file is not
                // checked.
                videoPath = videoUri.path

                if (TextUtils.isEmpty(videoPath)) {
                    //文件
                    ToastUtils.showBlackToast("未获取到视频地址  file== uri.scheme videoUri:$videoUri")

                }
            } else {
                // Any other scheme leaves the path null and only shows a toast.
                if (TextUtils.isEmpty(videoPath)) {
                    ToastUtils.showBlackToast("未知uri 未处理 videoUri:$videoUri")
                }

            }
        }

        return videoPath
    }


    /**
     * Must be called from the host's onActivityResult. A callback fires only for the two request
     * codes, and only on success.
     */
    fun dealReturn(requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLog.warn("video", "dealReturn  data:$data  requestCode:$requestCode  resultCode:$resultCode")

        when (requestCode) {
            //相机录制
            Video_Result_Camera -> {

                DebugLog.info("video", "Video_Result_Camera  data:$data")

                // When the camera screen returns no intent, nothing happens, not even the failure
                // toast.
                if (data != null) {
                    // CameraDemoActivity must put the recorded path in the "videoPath" extra,
                    // because the Uri alone is not used to find the file.
                    val videoPath = data.getStringExtra("videoPath") ?: ""

                    DebugLog.info("video", "Video_Result_Camera  videoPath:$videoPath")

                    // Both a non-empty path and RESULT_OK are required. A cancel that still
                    // returns a path shows the failure toast.
                    if (!TextUtils.isEmpty(videoPath) && resultCode == Activity.RESULT_OK) {
                        // The intent may carry no data, so listeners can receive Uri.EMPTY
                        // together with a valid path.
                        val videoUri = data.data ?: Uri.EMPTY
                        callback?.onVideoPicked(videoPath, videoUri)
                    } else {
                        ToastUtils.showBlackToast(mAct.getString(R.string.video_get_fail))
                    }
                }
            }
            //相册选择
            Video_Result_Album -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val videoUri = data.data

                    DebugLog.info("video", "Video_Result_Album  videoUri:$videoUri")

                    if (videoUri != null) {
                        val videoPath = getAlbumFilePath(mAct, videoUri)

                        DebugLog.info("video", "Video_Result_Album  videoPath:$videoPath")

                        // The callback runs even when resolution failed. In that case the path is
                        // an empty string and listeners must fall back on the Uri.
                        callback?.onVideoPicked(videoPath ?: "", videoUri)
                    } else {
                        ToastUtils.showBlackToast(mAct.getString(R.string.video_get_fail))
                    }
                } else {
                    // A cancel, or a missing intent, shows the same failure toast as a missing
                    // Uri.
                    ToastUtils.showBlackToast(mAct.getString(R.string.video_get_fail))
                }
            }

        }
    }

    fun openAlbum() {
        // Checks the storage permission group. The gallery opens only after all requested
        // permissions are granted.
        if (!PermissionHelper.isStorageGroupGranted(mAct)) {
            PermissionHelper.requestStorage(mAct, object : OnPermissionCallback {

                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        try {
                            val intent = Intent(Intent.ACTION_PICK)
                            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
                            // Picks from the external video collection, filtered to video MIME
                            // types, and the result comes back to dealReturn under
                            // Video_Result_Album.
                            mAct.startActivityForResult(intent, Video_Result_Album)
                        } catch (e: Exception) {
                            // startActivityForResult throws when no app can handle ACTION_PICK, so
                            // that case becomes a toast instead of a crash.
                            e.printStackTrace()
                            ToastUtils.showBlackToast(BaseApplication.getAppContext().getString(com.valtarex.R.string.basetxt_unable_album2021))
                        }
                    } else {
                        // A partial grant is treated like a denial, so the gallery is not opened.
                        val test = mAct.getString(com.valtarex.R.string.permission_no_need_storage)
                        ToastUtils.showBlackToast(test)
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    val test = mAct.getString(com.valtarex.R.string.permission_no_need_storage)
                    ToastUtils.showBlackToast(test)
                }
            })
        } else {
            // This mirrors the granted branch above, so a change to the pick intent must be made
            // in both places.
            try {
                val intent = Intent(Intent.ACTION_PICK)
                intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
                mAct.startActivityForResult(intent, Video_Result_Album)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtils.showBlackToast(BaseApplication.getAppContext().getString(com.valtarex.R.string.basetxt_unable_album2021))
            }
        }
    }

    fun openCamera() {
        // The gate checks only storage. When storage is missing, it asks for storage, audio and
        // camera together and launches only if all three are granted.
        if (!PermissionHelper.isStorageGranted(mAct)) {
            PermissionHelper.requestStorageAudioCamera(mAct, object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        val intent = Intent(mAct, CameraDemoActivity::class.java)
                        mAct.startActivityForResult(intent, Video_Result_Camera)
                    } else {
                        ToastUtils.showDefaultToast("缺少相关权限，以正常使用拍摄保存照片或视频功能")
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    ToastUtils.showDefaultToast("缺少相关权限，以正常使用拍摄保存照片或视频功能")
                }
            })
        } else {
            val intent = Intent(mAct, CameraDemoActivity::class.java)
            // The result returns under Video_Result_Camera, and dealReturn reads it from the
            // "videoPath" extra.
            mAct.startActivityForResult(intent, Video_Result_Camera)
        }
    }

    fun setCallback(callback: VideoPickCallback?) {
        // Replaces any earlier listener, and passing null stops results from being delivered.
        this.callback = callback
    }
}
