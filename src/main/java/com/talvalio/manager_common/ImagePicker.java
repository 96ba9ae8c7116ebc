/*
 * Launches the system gallery picker or the camera from a host Activity and turns the result into
 * a local path or URL for the registered callbacks. openAlbum and openCamera first check the
 * storage permission group and request it if needed, then post the launching Intent to the main
 * thread with one of the request codes. The host must forward its onActivityResult here, and
 * handleActivityResult switches on that code. Gallery results are resolved through a MediaStore
 * DATA query, camera results reuse the cameraFile set just before launch, and crop results read a
 * "picUrl" extra. Failures show as toasts or log entries, and a callback only ever receives a
 * non-empty value.
 */
package com.talvalio.manager_common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorlelor.config.AppConfig;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.Md5Util;
import com.dorlelor.device.ThreadUtils;
import com.talvalio.R;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrabex.bl.permission.PermissionHelper;
import com.zalrabex.bl.utils.FileUriUtils;
import com.zalrabex.bl.utils.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * 外部获取图片
 */
public class ImagePicker{

    private static final String TAG = "c";

    /**
     * Target file of the latest camera launch, set on the main thread just before
     * ACTION_IMAGE_CAPTURE starts and read back in the REQUEST_CAMERA branch. A second openCamera
     * before the first result arrives replaces the path that will be reported. While it is still
     * null, a camera result gives an empty path and a failure toast.
     */
    File cameraFile = null;
    /**
     * Rebuilt from generateFileName plus imageSuffix on every album or camera launch; only the
     * camera path turns it into a file inside cacheDir.
     */
    String fileName;
    /**
     * Each listener is null-checked before use, so a result for an unset listener is dropped
     * silently.
     */
    private GalleryCallback galleryCallback;
    private CameraCallback cameraCallback;
    private UrlCallback urlCallback;



    public interface GalleryCallback {
        void onPathSelected(String path);
    }

    public interface CameraCallback {
        void onPathSelected(String path);
    }

    public interface UrlCallback {
        void onUrlSelected(String url);
    }


    /**
     * Codes passed to startActivityForResult and matched in handleActivityResult, so the host must
     * forward them unchanged. This class never starts REQUEST_CROP; it only handles its result.
     */
    public final int REQUEST_CAMERA = 10110;
    public final int REQUEST_ALBUM = 10111;
    public final int REQUEST_CROP = 10112;
    Activity activity;
    /**
     * Appended to every generated name, giving the digest string followed by ".png".
     */
    String imageSuffix =".png";

    /**
     * 存储位置
     */
    File cacheDir;

    /**
     * The same activity requests permissions, starts the pickers and must forward onActivityResult
     * here. cacheDir is resolved once, from FileUtils under the name "NBCache", and every camera
     * file is placed there.
     */
    public ImagePicker(Activity activity){
        this.activity = activity;
        cacheDir = FileUtils.getOrCreateExternalDir(activity, "NBCache");
    }
    /**
     * 生成文件名
     */
    final String generateFileName() {
        // The name depends only on the current millisecond, so two calls within the same
        // millisecond produce the same name.
        String ts = String.valueOf(System.currentTimeMillis());
        String enc = Md5Util.md5(ts.getBytes());
        return enc;
    }

    /**
     * 处理返回方法
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results with any other request code fall through the switch untouched, so the host can
        // forward every result to this method.
        LogUtils.e("log", "dealReturn  requestCode:" + requestCode + "  resultCode:" + resultCode+ "  data:" + data );
        switch (requestCode) {
            case REQUEST_ALBUM://从相册选择
                try {
                    // A RESULT_OK with no data, or any code other than OK or CANCELED, shows the
                    // failure toast; RESULT_CANCELED stays silent.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        Uri selectedImage = data.getData();
                        String picturePath = "";
                        // MediaStore.Images.Media.DATA is a fixed column name, so in practice this
                        // tests whether a Uri came back. A null Uri skips to the failure toast
                        // below.
                        if (!TextUtils.isEmpty(MediaStore.Images.Media.DATA)&&selectedImage!=null){

                                try {
                                    String[] photo_path={MediaStore.Images.Media.DATA};
                                    LogUtils.e(TAG,"图片裁剪："+MediaStore.Images.Media.DATA);
                                    LogUtils.e(TAG,"图片裁剪："+selectedImage.toString());
                                    // Queries the file path column of the picked item. If the
                                    // resolver returns a null cursor, the Uri's own path is used
                                    // instead.
                                    Cursor cursor = activity.getContentResolver().query(selectedImage,photo_path,null,null,null);
                                if (cursor!=null){
                                    try {
                                    cursor.moveToFirst();
                                    // An empty cursor or a missing DATA column makes getString
                                    // throw. The inner catch then shows the failure toast and
                                    // returns with no callback.
                                    String data_path = cursor.getString(cursor.getColumnIndex(photo_path[0]));
                                    picturePath = data_path;
                                    } finally {
                                        cursor.close();
                                    }
                                }else {
                                    picturePath = selectedImage.getPath();
                                }
                                LogUtils.i(TAG, "Photo Path:" + picturePath);
                                // A null or empty path, such as a null DATA value, leaves the try
                                // block and reaches the failure toast after it.
                                if (!TextUtils.isEmpty(picturePath)) {
                                    if (null != galleryCallback) {
                                        galleryCallback.onPathSelected(picturePath);
                                    }
                                    // Returning here skips the failure toast at the end of this
                                    // branch.
                                    return;
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                                ToastUtils.showBlackToast(AppConfig.context.getResources().getString(R.string.basetxt_failed_ictures2324));
                                return;
                            }
                        }
                        ToastUtils.showBlackToast(AppConfig.context.getResources().getString(R.string.basetxt_failed_ictures2324));
                    }
                    else {
                        if (resultCode != Activity.RESULT_CANCELED) {
                            ToastUtils.showBlackToast(AppConfig.context.getResources().getString(R.string.basetxt_failed_ictures2324));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("log", "dealReturn  Exception:" + e.getMessage());
                }

                break;
            // Crop results count only with the custom result code 200, not RESULT_OK. Any other
            // code, or a null Intent, is ignored without a toast.
            case REQUEST_CROP:
                if (resultCode == 200&&data!=null) {
                    try {
                        // The cropped image comes back as the string extra "picUrl" and goes to
                        // urlCallback, not to the gallery or camera listeners.
                        String picturePath = data.getStringExtra("picUrl");
                        if (!TextUtils.isEmpty(picturePath)) {
                            if (null != urlCallback) {
                                urlCallback.onUrlSelected(picturePath);
                            }
                            return;
                        }else {
                            ToastUtils.showBlackToast(AppConfig.context.getResources().getString(R.string.basetxt_failed_ictures2324));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("log", "dealReturn  Exception:" + e.getMessage());
                    }
                }
                break;
            case REQUEST_CAMERA://拍照
                try {
                    String picturePath = "";
                    // The path was fixed before launch, so the returned Intent is not read. If an
                    // OK result arrives with no cameraFile in this instance, the path is empty and
                    // the failure toast shows.
                    if (cameraFile != null)
                        picturePath = cameraFile.getPath();
                    LogUtils.e("log", "dealReturn  RESULT_CAMERA  picturePath:" + picturePath);
                    if (!TextUtils.isEmpty(picturePath) && resultCode == Activity.RESULT_OK) {
                        if (null != cameraCallback) {
                            cameraCallback.onPathSelected(picturePath);
                        }
                        return;
                    }
                    if (resultCode != Activity.RESULT_CANCELED) {
                        ToastUtils.showBlackToast(AppConfig.context.getResources().getString(R.string.basetxt_failed_ictures2324));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("log", "dealReturn  Exception:" + e.getMessage());
                }
                break;
        }
    }

    /**
     * 跳转到相册选择
     */
    public void openAlbum() {
        // When the storage group is missing, the picker opens only from onGranted, and only when
        // every requested permission was granted. A partial grant shows a toast and nothing more.
        if (!PermissionHelper.INSTANCE.isStorageGroupGranted(activity)){
            PermissionHelper.INSTANCE.requestStorage(activity, new OnPermissionCallback() {
                @Override
                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                    if (allGranted) {
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    fileName = generateFileName() + imageSuffix;
                                    Intent albumIntent = new Intent(Intent.ACTION_PICK);
                                    albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                    activity.startActivityForResult(albumIntent, REQUEST_ALBUM);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showBlackToast(AppConfig.context.getResources().getString(R.string.basetxt_unable_album2021));
                                }
                            }
                        });
                    }
                    else {
                        ToastUtils.showDefaultToast("缺少存储权限，以正常使用图片查看和选择功能");
                    }
                }

                @Override
                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                    ToastUtils.showDefaultToast("缺少存储权限，以正常使用图片查看和选择功能");
                    // The toast shows on every denial. A permanent denial also opens the app's
                    // permission settings page through XXPermissions, so the user can grant access
                    // there.
                    if (doNotAskAgain) {
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(activity, permissions);
                    }
                }
            });
        }else {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        fileName = generateFileName() + imageSuffix;
                        Intent albumIntent = new Intent(Intent.ACTION_PICK);
                        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(albumIntent, REQUEST_ALBUM);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showBlackToast(AppConfig.context.getResources().getString(R.string.basetxt_unable_album2021));
                    }
                }
            });
        }
    }

    /**
     * 跳转到照相界面
     */
    public void openCamera(final Context context) {
        // Gated on the storage permission group. When it is missing, CameraPermissionCallback
        // performs the same launch as the else branch once every requested permission is granted.
        if (!PermissionHelper.INSTANCE.isStorageGroupGranted(activity)){
            PermissionHelper.INSTANCE.requestStorage(activity, new CameraPermissionCallback(context));
        }
        else {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                    fileName = generateFileName() + imageSuffix;
                    //同样将输出写入文件
                    cameraFile = new File(cacheDir, fileName);
                    LogUtils.e("tag", "toCamera():" + String.valueOf(cameraFile));
                    // 从文件中创建uri
                    Uri takePictrueuri = FileUriUtils.getUriForFile(context, cameraFile);
                    Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePictrueuri);
                    activity.startActivityForResult(takeIntent, REQUEST_CAMERA);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showBlackToast(AppConfig.context.getResources().getString(R.string.basetxt_failed_ictures2324));
                    }
                }
            });
        }
    }

    /**
     * 给相机使用的权限申请回调
     */
    class CameraPermissionCallback implements OnPermissionCallback {
        /**
         * Held for FileUriUtils.getUriForFile once the grant arrives. The class is inner, so its
         * launch sets the outer fileName and cameraFile that handleActivityResult later reads.
         */
        final Context context;

        CameraPermissionCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
            // Mirrors the granted branch of openCamera. A partial grant shows a toast and starts
            // no camera.
            if (allGranted) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        fileName = generateFileName() + imageSuffix;
                        //同样将输出写入文件
                        cameraFile = new File(cacheDir, fileName);
                        LogUtils.e("tag", "toCamera():" + String.valueOf(cameraFile));
                        // 从文件中创建uri
                        Uri takePictrueuri = FileUriUtils.getUriForFile(context, cameraFile);
                        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePictrueuri);
                        activity.startActivityForResult(takeIntent, REQUEST_CAMERA);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showBlackToast(AppConfig.context.getResources().getString(R.string.basetxt_failed_ictures2324));
                        }
                    }
                });
            }
            else {
                ToastUtils.showDefaultToast("缺少相关权限，以正常使用录制保存视频或拍摄保存照片功能");
            }
        }

        @Override
        public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
            ToastUtils.showDefaultToast("缺少相关权限，以正常使用录制保存视频或拍摄保存照片功能");
            if (doNotAskAgain) {
                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                XXPermissions.startPermissionActivity(activity, permissions);
            }
        }
    }

    /**
     * A listener can be set or replaced at any time; whichever one is held when
     * handleActivityResult runs is the one invoked.
     */
    public void setGalleryCallback(GalleryCallback galleryCallback) {
        this.galleryCallback = galleryCallback;
    }

    public void setCameraCallback(CameraCallback cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    public void setUrlCallback(UrlCallback urlCallback) {
        this.urlCallback = urlCallback;
    }
}
