/*
 * Lets the user supply a homework video, either by recording it in CameraDemoActivity or by
 * picking one from the gallery, and passes the resulting file path to a PickResultListener.
 * showChooseDialog is the entry point. The chosen item title is compared with localized strings,
 * and PermissionHelper checks or requests camera or storage permission before an activity is
 * started for result with one of the request codes held in fields. The host activity must forward
 * its onActivityResult to this object's onActivityResult. That method matches the request code,
 * extracts a path and calls onVideoPicked, or shows a failure toast instead.
 */
package com.talvalio.homework.upload_homework.media;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dorlelor.config.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.Md5Util;
import com.dorlelor.device.ThreadUtils;
import com.dorlelor.views.view_dialog.ChooseDialog;
import com.talvalio.R;
import com.zalrabex.duo.homework.upload.CameraDemoActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrabex.bl.permission.PermissionHelper;
import com.zalrabex.bl.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class HomeworkMediaPicker {
    /**
     * Request codes tell apart the results this picker starts; onActivityResult only reacts to
     * cameraRequestCode, albumRequestCode and demoRequestCode, so the host must not reuse these
     * values for its own requests.
     */
    private final int cameraRequestCode = 10110;
    private final int albumRequestCode = 10111;
    public final int imageRequestCode = 10113;

    private final int demoRequestCode = 10210;

    private final int fileRequestCode = 10112;

    /**
     * Receives picked paths; while null, a successful result is dropped without notice. It is
     * public, so it can also be assigned directly instead of through setPickListener.
     */
    public PickResultListener pickListener;
    private ChooseDialog chooseDialog;
    /**
     * Only read in the cameraRequestCode branch; while it is null, that branch treats the result
     * as a failure.
     */
    private File cameraFile = null;
    /**
     * openAlbum sets this to a fresh hash-based name each time the album is opened, and
     * videoFileName is that name plus videoSuffix.
     */
    private String baseFileName;
    private String videoFileName;
    private String videoSuffix = ".mp4";

    public interface PickResultListener {
        void onVideoPicked(String videoPath);

        void onPhotoPicked(String photoPath);
    }

    public void setPickListener(PickResultListener listener) {
        this.pickListener = listener;
    }

    /**
     * Hashes the decimal string of the current epoch milliseconds with Md5Util, so two calls
     * within the same millisecond yield the same name.
     */
    private String createFileName() {
        return Md5Util.md5((System.currentTimeMillis() + "").getBytes());
    }

    /**
     * Posts the album launch through ThreadUtils.post instead of starting it inline; used both
     * when storage permission is already held and from the permission callback.
     */
    private void runAlbumPickAfterPermission(Activity activity) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                openAlbum(activity);
            }
        });
    }

    private void showNoStoragePermission(Activity activity) {
        ToastUtils.show(activity.getString(R.string.permission_no_need_storage));
    }

    /**
     * Builds a new ChooseDialog on each call and replaces the stored reference. The click handler
     * routes by title text, so item titles must match the photograph and choose-album strings
     * exactly; any other title does nothing.
     */
    public void showChooseDialog(final AppCompatActivity activity) {
        chooseDialog = new ChooseDialog(activity, activity.getString(R.string.should_upload_mp4));
        chooseDialog.showDialog();
        chooseDialog.setOnItemClickListener(new ChooseDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String title, String value) {
                if (AppUtils.isEqualOrBothEmpty(title, activity.getString(R.string.basetxt_photograph106))) {
                    checkCameraAndOpen(activity);
                } else if (AppUtils.isEqualOrBothEmpty(title, activity.getString(R.string.basetxt_choosealbums1818))) {
                    requestAlbumPermission(activity);
                }
            }
        });
    }

    /**
     * Regenerates the file names, then asks for an ACTION_PICK activity over the external video
     * collection. If starting it throws, for example ActivityNotFoundException when nothing
     * handles the intent, the unable-to-open-album toast is shown.
     */
    private void openAlbum(Activity activity) {
        try {
            baseFileName = createFileName();
            videoFileName = baseFileName + videoSuffix;
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            activity.startActivityForResult(intent, albumRequestCode);  //通过startActivityForResult从相册选择视频
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_unable_album2021));
        }
    }


    /**
     * Starts CameraDemoActivity with demoRequestCode right away when PermissionHelper reports
     * camera permission, otherwise only after requesting it.
     */
    private void checkCameraAndOpen(final AppCompatActivity activity) {
        PermissionHelper instance = PermissionHelper.instance;
        if (instance.checkCameraPermission(activity, false)) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, CameraDemoActivity.class);
                    activity.startActivityForResult(intent, demoRequestCode);
                }
            });
        } else {
            instance.requestCameraPermission(activity, new OnPermissionCallback() {
                @Override
                public void onDenied(@NonNull List<String> permissions, boolean doNeverAskAgain) {
                    ToastUtils.show(activity.getString(R.string.permission_no_need_permission));
                    // With never-ask-again chosen, XXPermissions opens the permission settings
                    // screen so the user can grant it by hand; the toast above shows in both
                    // cases.
                    if (doNeverAskAgain) {
                        XXPermissions.startPermissionActivity(activity, permissions);
                    }
                }

                @Override
                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                    // A partial grant counts as a refusal; the camera opens only when every
                    // requested permission was granted.
                    if (allGranted) {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(activity, CameraDemoActivity.class);
                                activity.startActivityForResult(intent, demoRequestCode);
                            }
                        });
                    } else {
                        ToastUtils.show(activity.getString(R.string.permission_no_need_permission));
                    }
                }
            });
        }
    }

    /**
     * Follows the same grant-or-request pattern as the camera path, but for storage. A held
     * permission goes straight to the posted album launch, and the early return keeps the request
     * from also running.
     */
    private void requestAlbumPermission(final Activity activity) {
        PermissionHelper instance = PermissionHelper.instance;
        if (instance.checkStoragePermission(activity)) {
            runAlbumPickAfterPermission(activity);
            return;
        }
        instance.requestStoragePermission(activity, new OnPermissionCallback() {
            @Override
            public void onDenied(@NonNull List<String> permissions, boolean doNeverAskAgain) {
                showNoStoragePermission(activity);
                if (doNeverAskAgain) {
                    XXPermissions.startPermissionActivity(activity, permissions);
                }
            }

            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    runAlbumPickAfterPermission(activity);
                } else {
                    showNoStoragePermission(activity);
                }
            }
        });
    }

    /**
     * Dispatches by request code. Codes not listed here are ignored, so the host can forward every
     * result. Each handled branch ends either with onVideoPicked on a non-empty path or with the
     * same failure toast.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == cameraRequestCode) {
            String cameraPath = "";
            if (cameraFile != null) {
                cameraPath = cameraFile.getPath();  //拍摄后保存到本地的文件路径
            }
            // An absent recorded file and a cancelled or failed result are both reported as a
            // failure.
            if (TextUtils.isEmpty(cameraPath) || resultCode != Activity.RESULT_OK) {
                ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_video_essful2321));
                return;
            }
            if (pickListener != null) {
                pickListener.onVideoPicked(cameraPath);
            }
            return;
        }
        if (requestCode == albumRequestCode) {
            String path = "";
            // A cancelled pick can return no data, so resultCode and data are checked before
            // reading the Uri.
            if (resultCode != Activity.RESULT_OK || data == null) {
                ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_video_essful2321));
                return;
            }
            Uri uri = data.getData();
            // Without a Uri there is nothing to resolve, so the method fails early.
            if (TextUtils.isEmpty(MediaStore.Video.VideoColumns.DATA) || uri == null) {
                ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_video_essful2321));
                return;
            }
            try {
                // Resolves the selected Uri to a file-system path by reading the DATA column of
                // its row; the listener receives that path, not the Uri.
                String[] proj = {MediaStore.Video.VideoColumns.DATA};
                //查询所选文件的路径
                Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
                // When the resolver returns no cursor, the Uri's own path component is used
                // instead.
                if (cursor != null) {
                    try {
                    // If there is no row or no DATA column, getString throws and the outer catch
                    // shows the failure toast.
                    cursor.moveToFirst();
                    int column_index;
                    column_index = cursor.getColumnIndex(proj[0]);   //获得路径列的索引值
                    path = cursor.getString(column_index);             //获得用户选择的文件的路径
                    } finally {
                        // Closed in finally so the cursor is released even when reading the column
                        // throws.
                        cursor.close();
                    }
                } else {
                    path = uri.getPath();
                }
                LogUtils.i("TAG", "Photo Path:" + path);
                // A null or empty DATA value counts as a failure and is not passed on.
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_video_essful2321));
                    return;
                }
                if (pickListener != null) {
                    pickListener.onVideoPicked(path);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_video_essful2321));
            }
        } else if (requestCode == demoRequestCode) {
            // A null Intent returns without the toast that the other failure cases show; otherwise
            // the path is read from the videoPath extra.
            if (data == null) {
                return;
            }
            String path = data.getStringExtra("videoPath");
            if (TextUtils.isEmpty(path) || resultCode != Activity.RESULT_OK) {
                ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_video_essful2321));
                return;
            }
            if (pickListener != null) {
                pickListener.onVideoPicked(path);
            }
        }
    }
}
