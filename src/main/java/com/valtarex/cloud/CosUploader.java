/*
 * Uploads local files or byte arrays to a COS bucket through the Tencent COS SDK's
 * TransferManager, and reports the result as cdnHost plus the object key. init or initService must
 * run first. It stores the bucket, builds a credential provider from a request to the app API, and
 * creates the CosXmlService and TransferManager that every upload method uses. The single-task
 * methods and uploadFiles share the uploadTask field as a busy flag. uploadTracked instead keeps
 * its tasks in a map keyed by the caller's key, which cancelAll uses. uploadFiles walks a list one
 * file at a time, starting each next upload from the previous success callback. Failures with an
 * exception also show an error popup through reportError.
 */
package com.valtarex.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.valtarex.R;
import com.valtarex.UserInfoUtil;
import com.valtarex.api.ApiEndpoints;
import com.valtarex.views.viewd.UploadErrorPopup;
import com.google.gson.Gson;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.http.HttpRequest;
import com.tencent.qcloud.core.http.RequestBodySerializer;
import com.zalrabex.bl.base.ActivityStack;
import com.zalrabex.bl.base.GlobalConfig;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.AppConfig;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.DigestUtil;
import com.zalrabex.bl.utils.ToastUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CosUploader {

    /**
     * Receives byte progress of the running upload. total is the number of entries still in the
     * uploadFiles list, counting the one in flight, and is always 1 for the single-file methods.
     */
    public interface ProgressListener {
        void onProgress2(long complete, long target, int total);
    }

    /**
     * Callbacks for uploadFiles. onSuccess2 fires once per uploaded file with the CDN URL, the
     * local path, the list size before that file is removed, and the last target seen by progress
     * (0 if no progress event came). onError ends the walk. onEmpty fires when no entries remain,
     * whether they were uploaded or skipped.
     */
    public interface UploadListener {
        void onSuccess2(String url, String filename, int count, long measureTimeEnd);

        void onError(String error, String filename, int count);

        void onEmpty();
    }

    /**
     * Result of one upload: onSuccess3 gets cdnHost plus the object key. onError gets a message
     * and the local path, or an empty string for byte uploads.
     */
    public interface SingleUploadListener {
        void onSuccess3(String url);

        void onError(String error, String filename);
    }

    /**
     * Forwards every TransferState change reported for the task, including PAUSED, which the
     * result callbacks otherwise ignore.
     */
    public interface StateListener {
        void onStateChanged2(TransferState state);
    }

    /**
     * Bucket passed to every transferManager.upload call. Uploads need transferManager, which only
     * exists after initService has overwritten this field with the caller's bucket, so the
     * caller's value is the one used.
     */
    private String bucket = "YOUR_BUCKET_NAME-YOUR_APP_ID";
    /**
     * Object keys never start with "/", so this host must end with one for cdnHost + objectKey to
     * form a valid URL. -Dupload.base (no "/" at its end) points it at another host, as api.base
     * does for the API.
     */
    private String cdnHost = System.getProperty("upload.base", "https://cdn.uploads.example") + "/";

    /**
     * Created in initService from the region config and credential provider, and freed by
     * release(). It stays null if the credential request could not be built.
     */
    private CosXmlService cosService;
    /**
     * Starts every upload. It is null until initService succeeds, and all upload methods
     * dereference it, so init must complete before any upload call.
     */
    private TransferManager transferManager;
    /**
     * The one in-flight task shared by uploadFiles and the single-task methods, used as a busy
     * flag: while it is non-null those methods only show a toast and call no listener. It is
     * cleared on success and on failure, except for a failure seen in PAUSED state, which leaves
     * it set.
     */
    private COSXMLUploadTask uploadTask;
    /**
     * Set by cancelCurrent and read only by uploadNext, which then starts no further file. Nothing
     * in this class sets it back to false, so after cancelCurrent this instance starts no more
     * list uploads.
     */
    private boolean cancelled = false;
    private Context context;
    /**
     * Tasks started by uploadTracked, keyed by the caller's taskKey. The map is created on first
     * use and reset to null when its last entry is removed. A repeated key replaces the earlier
     * entry, so cancelAll can only reach the newest task under that key.
     */
    private Map<String, COSXMLUploadTask> uploadTasks = null;

    public CosUploader(Context context) {
        this.context = context;
    }

    /**
     * Uploads list.get(0), and on success removes it and calls itself for the rest, so files go up
     * one at a time in list order. The list is edited in place, so it must be mutable; List.of or
     * Arrays.asList would throw on remove. Example: ["", "/missing.jpg", "/a.jpg"] drops the first
     * two without any callback, uploads /a.jpg, then finds the list empty and calls onEmpty.
     */
    private void uploadNext(List<String> list, String objectPrefix, ProgressListener progressListener, UploadListener listener, StateListener stateListener) {
        if (list.isEmpty()) {
            if (null != listener) {
                listener.onEmpty();
            }
        } else {
            // A null or empty prefix becomes AppDropBox plus the separator. The resolved prefix is
            // what the recursive calls receive, so every file in one walk shares the same prefix.
            final String prefix = TextUtils.isEmpty(objectPrefix) ? "AppDropBox" + File.separator : objectPrefix;
            String filename = list.get(0);
            // Empty paths and missing files are dropped silently, with no listener call, and the
            // next entry is tried at once.
            if (filename.isEmpty()) {
                list.remove(0);
                uploadNext(list, prefix, progressListener, listener, stateListener);
            } else {
                File file = new File(filename);
                if (!file.exists()) {
                    list.remove(0);
                    uploadNext(list, prefix, progressListener, listener, stateListener);
                } else {
                    // Checked only after empty and missing entries are skipped. A cancelled walk
                    // can therefore still drain such entries and reach onEmpty, while an existing
                    // file ends it with no callback at all.
                    if (cancelled) {
                        return;
                    }
                    // If another single task is running, the file stays at the head of the list
                    // and only a toast is shown. Nothing resumes the walk, so another uploadFiles
                    // call is needed to continue.
                    if (null == uploadTask) {
                        // Example: "/sdcard/My Photo.v1.jpg" gives "MyPhoto.v1.jpg" after
                        // whitespace removal. The last dot, at index 10, splits it into stem
                        // "MyPhoto.v1" and extension ".jpg", so the key is prefix + digest of the
                        // stem + ".jpg".
                        String originFileName = filename.substring(filename.lastIndexOf(File.separator) + 1);
                        originFileName = CommonUtils.removeWhitespace(originFileName);
                        // A name without a "." has no extension, so the whole name is digested.
                        int po = originFileName.contains(".") ? originFileName.lastIndexOf(".") : originFileName.length();
                        String ext = originFileName.substring(po);
                        String fileName = originFileName.substring(0, po);

                        // getBytes() uses the platform default charset, so equal stems give equal
                        // digests. Two files with the same stem and extension under the same
                        // prefix therefore target the same object key.
                        String reName = DigestUtil.digest(fileName.getBytes()) + ext;

                        final String objectKey = prefix + reName;
                        // A one-element array so the anonymous progress listener can write to it.
                        // Each progress event's target overwrites it, and the last value is passed
                        // to onSuccess2; it stays 0 if no progress event arrived.
                        final long[] measureTimeEnd = {0};
                        // Assigning the field here is what makes later calls see the uploader as
                        // busy until a result callback clears it.
                        uploadTask = transferManager.upload(bucket, objectKey, filename, null);
                        uploadTask.setTransferStateListener(new TransferStateListener() {
                            @Override
                            public void onStateChanged(TransferState state) {
                                if (null != stateListener) {
                                    stateListener.onStateChanged2(state);
                                }
                            }
                        });
                        uploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                            @Override
                            public void onProgress(long complete, long target) {
                                measureTimeEnd[0] = target;
                                if (null != progressListener) {
                                    // list.size() still counts the file in flight: with three
                                    // files, the first reports 3, the second 2 and the last 1.
                                    progressListener.onProgress2(complete, target, list.size());
                                }
                            }
                        });

                        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                            @Override
                            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                                // cos任务列表移除任务
                                uploadTask = null;

                                // uploadTask was cleared just above, so the recursive call below
                                // passes the busy check. accessUrl is only tested for emptiness
                                // and logged.
                                String resultUrl = result.accessUrl;
                                if (!TextUtils.isEmpty(resultUrl)) {

                                    DebugLog.verbose("Cos", "cos upload onSuccess:" + resultUrl);
                                    // Built from the key rather than from accessUrl, so the link
                                    // handed to the listener always points at cdnHost, whatever
                                    // host the result reports.
                                    String cdnUrl = cdnHost + objectKey;
                                    if (null != listener) {
                                        listener.onSuccess2(cdnUrl, filename, list.size(), measureTimeEnd[0]);
                                    }
                                    // Removal comes after onSuccess2, which is why onSuccess2 sees
                                    // a count that includes this file. The recursion then starts
                                    // the next file or calls onEmpty.
                                    list.remove(0);
                                    uploadNext(list, prefix, progressListener, listener, stateListener);
                                } else {
                                    if (null != listener) {
                                        // The walk stops here. The file stays at index 0 and no
                                        // further upload is started.
                                        listener.onError("file net resultUrl is empty", filename, list.size());
                                    }
                                }
                            }

                            @Override
                            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException exception, CosXmlServiceException serviceException) {
                                // uploadTask still holds this task here, because no other task can
                                // be assigned while the field is set. A PAUSED state returns with
                                // no callback and leaves the field set, so the uploader stays busy
                                // while paused.
                                TransferState state = uploadTask.getTaskState();
                                String errorMessgae = "";
                                // The cancel text survives only when both exceptions are null;
                                // either exception below replaces it.
                                if (state == TransferState.CANCELED) { //判断取消
                                    errorMessgae = "上传取消";
                                }
                                if (state == TransferState.PAUSED) {//判断暂停
                                    return;
                                }
                                // cos任务列表移除任务
                                uploadTask = null;
                                String cosLog = "";
                                // When both exceptions are present the service exception wins,
                                // because it is assigned second. The client exception's code then
                                // appears in neither the message nor the popup.
                                if (exception != null) {
                                    errorMessgae = exception.getMessage();
                                    cosLog = "FailCode:" + exception.errorCode + "  FailMsg:" + errorMessgae;
                                }
                                if (serviceException != null) {
                                    errorMessgae = serviceException.getMessage();
                                    cosLog = errorMessgae;
                                }
                                // A popup is shown only when an exception was present. A cancel
                                // with no exception reaches the listener without one.
                                if (!TextUtils.isEmpty(cosLog)) {
                                    reportError(cosLog);
                                }

                                // Falls back to the localized generic failure text when no message
                                // was found, including when getMessage() returned null, so onError
                                // never receives an empty message.
                                if (TextUtils.isEmpty(errorMessgae)) {
                                    errorMessgae = GlobalConfig.getContext().getResources().getString(R.string.basetxt_upload_failed1315);
                                }
                                if (null != listener) {
                                    // As in the empty-URL case, the walk ends here with the failed
                                    // file still at the head of the list.
                                    listener.onError(errorMessgae, filename, list.size());
                                }
                            }
                        });
                    } else {
                        ToastUtils.showBlackToast("上传处理中...");
                    }
                }
            }
        }
    }

    /**
     * Builds the service config for the given region over HTTPS with SDK debug output off.
     * Acceleration is switched on whenever CommonUtils.isChinaTimeZone() returns false.
     */
    private CosXmlServiceConfig createConfig(String Region) {
        return new CosXmlServiceConfig.Builder()
                .setRegion(Region)
                .setDebuggable(false)
                .isHttps(true)
                .setAccelerate(!CommonUtils.isChinaTimeZone())// 是否加速
                .builder();
    }

    /**
     * Prepares a POST to the API's COS token path with a JSON body holding the bucket plus
     * whatever apiEndpoints.addTokenParams returns. It wraps that request in a CredentialProvider
     * for the SDK. It returns null after a toast when buildUrl does not give a valid URL, and
     * initService then stops before creating the service.
     */
    private QCloudCredentialProvider fetchCredentials(String bucket) {
        ApiEndpoints apiEndpoints = ApiEndpoints.Companion.getInstance();
        String url = apiEndpoints.buildUrl("/v1.0.0/public/weiXin/GetCOSToken");
        URL url2 = null;
        try {
            url2 = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // Example: bucket "b-1" starts as {"Bucket":"b-1"}; that map goes through addTokenParams
        // before Gson serializes it.
        Map<String, Object> map = new HashMap<>();
        map.put("Bucket", bucket);

        Map<String, Object> objectMap = apiEndpoints.addTokenParams(map);
        RequestBodySerializer body = RequestBodySerializer
                .string("application/json", new Gson().toJson(objectMap));

        // url2 is null only when the MalformedURLException above was caught.
        if (null == url2) {
            ToastUtils.showBlackToast("获取Cos密钥地址为空");
            return null;
        }
        HttpRequest<String> request = new HttpRequest.Builder<String>()
                .url(url2)
                .body(body)
                .method("POST")
                .build();
        return new CredentialProvider(request);
    }

    /**
     * Shows the error text in an UploadErrorPopup over the current top activity. The popup work is
     * posted through AppConfig.runOnUiThread, so it runs there whatever thread the result callback
     * used.
     */
    private void reportError(String error) {
        AppConfig.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UploadErrorPopup popup = new UploadErrorPopup(ActivityStack.getInstance().getTopActivity());
                popup.setMessageText(error);
                popup.show();
            }
        });
    }

    /**
     * Cancels every task tracked by uploadTracked. The map is not emptied here; entries leave it
     * only through each task's own result callback. Tasks started by uploadFiles or the
     * single-task methods are not in the map and are untouched.
     */
    public void cancelAll() {
        if (null != uploadTasks && !uploadTasks.isEmpty()) {
            for (String key : uploadTasks.keySet()) {
                COSXMLUploadTask uploadTask = uploadTasks.get(key);
                if (null != uploadTask) {
                    uploadTask.cancel();
                }
            }
        }
    }

    /**
     * Cancels the shared task and sets cancelled, which stops uploadFiles from starting further
     * files. The single-task methods never read cancelled. uploadTask is not cleared here; it
     * stays set until the task's result callback runs.
     */
    public void cancelCurrent() {
        cancelled = true;
        if (null != uploadTask)
            uploadTask.cancel();
    }

    /**
     * 上传单个文件, 并追踪上传任务
     *
     * @param taskKey
     * @param filename       文件名
     * @param objectPrefix   上传文件在bucket中的对象路径前缀
     * @param progressListener
     * @param singleUploadListener
     */
    public void uploadTracked(final String taskKey, final String filename, String objectPrefix, ProgressListener progressListener, SingleUploadListener singleUploadListener, StateListener stateListener) {
        // Unlike the other single-file methods, this one ignores the uploadTask busy flag, so
        // several tracked uploads can run at once. Each is kept in uploadTasks under taskKey until
        // its result callback removes it. filename and objectPrefix must be non-null, since
        // isEmpty is called on both.
        if (filename.isEmpty()) {
            if (null != singleUploadListener) {
                singleUploadListener.onError("文件地址为空", filename);
            }
        } else {
            File file = new File(filename);
            if (!file.exists()) {
                if (null != singleUploadListener) {
                    singleUploadListener.onError("文件不存在", filename);
                }
            } else {
                // Same key rule as uploadNext: whitespace removed, stem digested, extension kept.
                // A name without a "." has no extension, so the whole name is digested.
                String originFileName = filename.substring(filename.lastIndexOf(File.separator) + 1);
                originFileName = CommonUtils.removeWhitespace(originFileName);
                int po = originFileName.contains(".") ? originFileName.lastIndexOf(".") : originFileName.length();
                String ext = originFileName.substring(po);
                String fileName = originFileName.substring(0, po);

                String reName = DigestUtil.digest(fileName.getBytes()) + ext;

                if (objectPrefix.isEmpty()) {
                    objectPrefix = "AppDropBox" + File.separator;
                }
                final String objectKey = objectPrefix + reName;
                // This local shadows the field, so each callback reads its own task even when
                // several tracked uploads overlap.
                final COSXMLUploadTask uploadTask = transferManager.upload(bucket, objectKey, filename, null);
                if (null == uploadTasks) {
                    uploadTasks = new HashMap<>();
                }
                // Registered before the listeners are attached, so cancelAll can reach the task as
                // soon as it exists.
                uploadTasks.put(taskKey, uploadTask);
                uploadTask.setTransferStateListener(new TransferStateListener() {
                    @Override
                    public void onStateChanged(TransferState state) {
                        if (null != stateListener) {
                            stateListener.onStateChanged2(state);
                        }
                    }
                });
                uploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(long complete, long target) {
                        if (null != progressListener) {
                            progressListener.onProgress2(complete, target, 1);
                        }
                    }
                });

                uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        // Removes only this task's key and drops the map once it is empty, so the
                        // next uploadTracked starts from a fresh map.
                        if (null != uploadTasks && !uploadTasks.isEmpty()) {
                            uploadTasks.remove(taskKey);
                            if (uploadTasks.isEmpty()) {
                                uploadTasks = null;
                            }
                        }

                        String resultUrl = result.accessUrl;
                        if (!TextUtils.isEmpty(resultUrl)) {
                            DebugLog.verbose("Cos", "cos upload onSuccess:" + resultUrl);

                            String cdnUrl = cdnHost + objectKey;
                            if (null != singleUploadListener) {
                                singleUploadListener.onSuccess3(cdnUrl);
                            }
                        } else {
                            if (null != singleUploadListener) {
                                singleUploadListener.onError("file net resultUrl is empty", filename);
                            }
                        }
                    }

                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException exception, CosXmlServiceException serviceException) {
                        // Reads the state of this call's own task through the captured local, not
                        // through the shared field.
                        TransferState state = uploadTask.getTaskState();
                        String errorMessgae = "";
                        if (state == TransferState.CANCELED) { //判断取消
                            errorMessgae = "上传取消";
                        }
                        // A paused task keeps its entry in uploadTasks, so cancelAll can still
                        // reach it.
                        if (state == TransferState.PAUSED) {//判断暂停
                            return;
                        }
                        if (null != uploadTasks && !uploadTasks.isEmpty()) {
                            uploadTasks.remove(taskKey);
                            if (uploadTasks.isEmpty()) {
                                uploadTasks = null;
                            }
                        }
                        String cosLog = "";
                        if (exception != null) {
                            errorMessgae = exception.getMessage();
                            cosLog = "FailCode:" + exception.errorCode + "  FailMsg:" + errorMessgae;
                        }
                        if (serviceException != null) {
                            errorMessgae = serviceException.getMessage();
                            cosLog = errorMessgae;
                        }
                        if (!TextUtils.isEmpty(cosLog)) {
                            reportError(cosLog);
                        }

                        if (TextUtils.isEmpty(errorMessgae)) {
                            errorMessgae = GlobalConfig.getContext().getResources().getString(R.string.basetxt_upload_failed1315);
                        }
                        if (null != singleUploadListener) {
                            singleUploadListener.onError(errorMessgae, filename);
                        }
                    }
                });
            }
        }
    }

    /**
     * 上传单个文件, 单任务
     *
     * @param filename       文件名
     * @param objectPrefix   上传文件在bucket中的对象路径前缀
     * @param progressListener
     * @param singleUploadListener
     */
    public void uploadFileToDir(String filename, String objectPrefix, ProgressListener progressListener, SingleUploadListener singleUploadListener, StateListener stateListener) {
        // Single-task upload of a local file under objectPrefix, keyed as in uploadNext. While
        // uploadFiles or any other single task holds uploadTask, it is refused with only a toast.
        // objectPrefix must be non-null; an empty one becomes AppDropBox plus the separator.
        if (filename.isEmpty()) {
            if (null != singleUploadListener) {
                singleUploadListener.onError("文件地址为空", filename);
            }
        } else {
            File file = new File(filename);
            if (!file.exists()) {
                if (null != singleUploadListener) {
                    singleUploadListener.onError("文件不存在", filename);
                }
            } else {
                if (null == uploadTask) {
                    String originFileName = filename.substring(filename.lastIndexOf(File.separator) + 1);
                    originFileName = CommonUtils.removeWhitespace(originFileName);
                    int po = originFileName.contains(".") ? originFileName.lastIndexOf(".") : originFileName.length();
                    String ext = originFileName.substring(po);
                    String fileName = originFileName.substring(0, po);

                    String reName = DigestUtil.digest(fileName.getBytes()) + ext;

                    if (objectPrefix.isEmpty()) {
                        objectPrefix = "AppDropBox" + File.separator;
                    }
                    final String objectKey = objectPrefix + reName;
                    // Claims the shared busy flag. onSuccess and any non-paused onFail release it.
                    uploadTask = transferManager.upload(bucket, objectKey, filename, null);
                    uploadTask.setTransferStateListener(new TransferStateListener() {
                        @Override
                        public void onStateChanged(TransferState state) {
                            if (null != stateListener) {
                                stateListener.onStateChanged2(state);
                            }
                        }
                    });
                    uploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                        @Override
                        public void onProgress(long complete, long target) {
                            if (null != progressListener) {
                                progressListener.onProgress2(complete, target, 1);
                            }
                        }
                    });

                    uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            // cos任务列表移除任务
                            uploadTask = null;

                            String resultUrl = result.accessUrl;
                            if (!TextUtils.isEmpty(resultUrl)) {
                                DebugLog.verbose("Cos", "cos upload onSuccess:" + resultUrl);

                                String cdnUrl = cdnHost + objectKey;
                                if (null != singleUploadListener) {
                                    singleUploadListener.onSuccess3(cdnUrl);
                                }
                            } else {
                                if (null != singleUploadListener) {
                                    singleUploadListener.onError("file net resultUrl is empty", filename);
                                }
                            }
                        }

                        @Override
                        public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException exception, CosXmlServiceException serviceException) {
                            // The field still refers to this task, since no new single task can
                            // start while it is set.
                            TransferState state = uploadTask.getTaskState();
                            String errorMessgae = "";
                            if (state == TransferState.CANCELED) { //判断取消
                                errorMessgae = "上传取消";
                            }
                            if (state == TransferState.PAUSED) {//判断暂停
                                return;
                            }
                            // cos任务列表移除任务
                            uploadTask = null;
                            String cosLog = "";
                            if (exception != null) {
                                errorMessgae = exception.getMessage();
                                cosLog = "FailCode:" + exception.errorCode + "  FailMsg:" + errorMessgae;
                            }
                            if (serviceException != null) {
                                errorMessgae = serviceException.getMessage();
                                cosLog = errorMessgae;
                            }
                            if (!TextUtils.isEmpty(cosLog)) {
                                reportError(cosLog);
                            }

                            if (TextUtils.isEmpty(errorMessgae)) {
                                errorMessgae = GlobalConfig.getContext().getResources().getString(R.string.basetxt_upload_failed1315);
                            }
                            if (null != singleUploadListener) {
                                singleUploadListener.onError(errorMessgae, filename);
                            }
                        }
                    });
                } else {
                    ToastUtils.showBlackToast("上传处理中...");
                }
            }
        }
    }

    /**
     * 上传单个文件, 单任务
     *
     * @param filename             文件名
     * @param cosFileName          上传文件在bucket中的名称
     * @param progressListener
     * @param singleUploadListener
     */
    public void uploadFileNamed(String filename, String objectPrefix, String cosFileName, ProgressListener progressListener, SingleUploadListener singleUploadListener, StateListener stateListener) {
        // Like uploadFileToDir, but a non-empty cosFileName replaces the local name as the source
        // of the key. Example: cosFileName "cover art.png" gives prefix + digest of "coverart" +
        // ".png", whatever the local file is called.
        if (filename.isEmpty()) {
            if (null != singleUploadListener) {
                singleUploadListener.onError("文件地址为空", filename);
            }
        } else {
            File file = new File(filename);
            if (!file.exists()) {
                if (null != singleUploadListener) {
                    singleUploadListener.onError("文件不存在", filename);
                }
            } else {
                if (null == uploadTask) {
                    String originFileName;
                    if (TextUtils.isEmpty(cosFileName)) {
                        originFileName = filename.substring(filename.lastIndexOf(File.separator) + 1);
                    } else {
                        originFileName = CommonUtils.removeWhitespace(cosFileName);
                    }
                    originFileName = CommonUtils.removeWhitespace(originFileName);
                    int po = originFileName.contains(".") ? originFileName.lastIndexOf(".") : originFileName.length();
                    String ext = originFileName.substring(po);
                    String fileName = originFileName.substring(0, po);

                    String reName = DigestUtil.digest(fileName.getBytes()) + ext;

                    if (objectPrefix.isEmpty()) {
                        objectPrefix = "AppDropBox" + File.separator;
                    }
                    final String objectKey = objectPrefix + reName;
                    // The key comes from cosFileName, but the uploaded content is still the local
                    // file at filename.
                    uploadTask = transferManager.upload(bucket, objectKey, filename, null);
                    uploadTask.setTransferStateListener(new TransferStateListener() {
                        @Override
                        public void onStateChanged(TransferState state) {
                            if (null != stateListener) {
                                stateListener.onStateChanged2(state);
                            }
                        }
                    });
                    uploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                        @Override
                        public void onProgress(long complete, long target) {
                            if (null != progressListener) {
                                progressListener.onProgress2(complete, target, 1);
                            }
                        }
                    });

                    uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            // cos任务列表移除任务
                            uploadTask = null;

                            String resultUrl = result.accessUrl;
                            if (!TextUtils.isEmpty(resultUrl)) {
                                DebugLog.verbose("Cos", "cos upload onSuccess:" + resultUrl);

                                String cdnUrl = cdnHost + objectKey;
                                if (null != singleUploadListener) {
                                    singleUploadListener.onSuccess3(cdnUrl);
                                }
                            } else {
                                if (null != singleUploadListener) {
                                    singleUploadListener.onError("file net resultUrl is empty", filename);
                                }
                            }
                        }

                        @Override
                        public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException exception, CosXmlServiceException serviceException) {
                            TransferState state = uploadTask.getTaskState();
                            String errorMessgae = "";
                            if (state == TransferState.CANCELED) { //判断取消
                                errorMessgae = "上传取消";
                            }
                            if (state == TransferState.PAUSED) {//判断暂停
                                return;
                            }
                            // cos任务列表移除任务
                            uploadTask = null;
                            String cosLog = "";
                            if (exception != null) {
                                errorMessgae = exception.getMessage();
                                cosLog = "FailCode:" + exception.errorCode + "  FailMsg:" + errorMessgae;
                            }
                            if (serviceException != null) {
                                errorMessgae = serviceException.getMessage();
                                cosLog = errorMessgae;
                            }
                            if (!TextUtils.isEmpty(cosLog)) {
                                reportError(cosLog);
                            }

                            if (TextUtils.isEmpty(errorMessgae)) {
                                errorMessgae = GlobalConfig.getContext().getResources().getString(R.string.basetxt_upload_failed1315);
                            }
                            if (null != singleUploadListener) {
                                singleUploadListener.onError(errorMessgae, filename);
                            }
                        }
                    });
                } else {
                    ToastUtils.showBlackToast("上传处理中...");
                }
            }
        }
    }

    /**
     * 上传单个文件, 单任务
     *
     * @param filename             文件名
     * @param cosFileName          上传文件在bucket中的名称
     * @param progressListener
     * @param singleUploadListener
     */
    public void uploadFileWithOptions(String filename, String objectPrefix, String cosFileName, boolean encryptName, ProgressListener progressListener, SingleUploadListener singleUploadListener, StateListener stateListener) {
        // encryptName decides whether the name is digested. With true, the key is prefix + digest
        // of the stem + extension, as in uploadFileNamed. With false, the name is used as it
        // stands. When cosFileName is empty and encryptName is false, the local name keeps any
        // whitespace.
        if (filename.isEmpty()) {
            if (null != singleUploadListener) {
                singleUploadListener.onError("文件地址为空", filename);
            }
        } else {
            File file = new File(filename);
            if (!file.exists()) {
                if (null != singleUploadListener) {
                    singleUploadListener.onError("文件不存在", filename);
                }
            } else {
                if (null == uploadTask) {
                    String originFileName;
                    if (TextUtils.isEmpty(cosFileName)) {
                        originFileName = filename.substring(filename.lastIndexOf(File.separator) + 1);
                    } else {
                        originFileName = CommonUtils.removeWhitespace(cosFileName);
                    }
                    if (encryptName) {
                        originFileName = CommonUtils.removeWhitespace(originFileName);
                        int po = originFileName.contains(".") ? originFileName.lastIndexOf(".") : originFileName.length();
                        String ext = originFileName.substring(po);
                        String fileName = originFileName.substring(0, po);

                        originFileName = DigestUtil.digest(fileName.getBytes()) + ext;
                    }

                    if (objectPrefix.isEmpty()) {
                        objectPrefix = "AppDropBox" + File.separator;
                    }
                    // Example with encryptName false and prefix "docs/": cosFileName "a b.txt"
                    // gives "docs/ab.txt", while an empty cosFileName and local file "/x/a b.txt"
                    // give "docs/a b.txt".
                    final String objectKey = objectPrefix + originFileName;
                    uploadTask = transferManager.upload(bucket, objectKey, filename, null);
                    uploadTask.setTransferStateListener(new TransferStateListener() {
                        @Override
                        public void onStateChanged(TransferState state) {
                            if (null != stateListener) {
                                stateListener.onStateChanged2(state);
                            }
                        }
                    });
                    uploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                        @Override
                        public void onProgress(long complete, long target) {
                            if (null != progressListener) {
                                progressListener.onProgress2(complete, target, 1);
                            }
                        }
                    });

                    uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                            // cos任务列表移除任务
                            uploadTask = null;

                            String resultUrl = result.accessUrl;
                            if (!TextUtils.isEmpty(resultUrl)) {
                                DebugLog.verbose("Cos", "cos upload onSuccess:" + resultUrl);

                                String cdnUrl = cdnHost + objectKey;
                                if (null != singleUploadListener) {
                                    singleUploadListener.onSuccess3(cdnUrl);
                                }
                            } else {
                                if (null != singleUploadListener) {
                                    singleUploadListener.onError("file net resultUrl is empty", filename);
                                }
                            }
                        }

                        @Override
                        public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException exception, CosXmlServiceException serviceException) {
                            TransferState state = uploadTask.getTaskState();
                            String errorMessgae = "";
                            if (state == TransferState.CANCELED) { //判断取消
                                errorMessgae = "上传取消";
                            }
                            if (state == TransferState.PAUSED) {//判断暂停
                                return;
                            }
                            // cos任务列表移除任务
                            uploadTask = null;
                            String cosLog = "";
                            if (exception != null) {
                                errorMessgae = exception.getMessage();
                                cosLog = "FailCode:" + exception.errorCode + "  FailMsg:" + errorMessgae;
                            }
                            if (serviceException != null) {
                                errorMessgae = serviceException.getMessage();
                                cosLog = errorMessgae;
                            }
                            if (!TextUtils.isEmpty(cosLog)) {
                                reportError(cosLog);
                            }

                            if (TextUtils.isEmpty(errorMessgae)) {
                                errorMessgae = GlobalConfig.getContext().getResources().getString(R.string.basetxt_upload_failed1315);
                            }
                            if (null != singleUploadListener) {
                                singleUploadListener.onError(errorMessgae, filename);
                            }
                        }
                    });
                } else {
                    ToastUtils.showBlackToast("上传处理中...");
                }
            }
        }
    }

    /**
     * 上传bytes, 单任务
     *
     * @param sign                 是否对文件名做摘要并使用默认前缀
     * @param bytes
     * @param cosFileName          上传文件在bucket中的名称
     * @param progressListener
     * @param singleUploadListener
     */
    public void uploadBytesWithOptions(boolean sign, byte[] bytes, String objectPrefix, String cosFileName, ProgressListener progressListener, SingleUploadListener singleUploadListener, StateListener stateListener) {
        // Uploads an in-memory byte array; null or empty data is rejected through onError with an
        // empty file name. With sign true the key is objectPrefix, or the default when empty, plus
        // the digest of cosFileName's stem and its extension. With sign false it is objectPrefix +
        // cosFileName unchanged, and an empty prefix is kept, so the key is just cosFileName.
        if (null == bytes || bytes.length == 0) {
            if (null != singleUploadListener) {
                singleUploadListener.onError("文件数据为空", "");
            }
        } else {
            if (null == uploadTask) {
                String originFileName;
                if (sign) {
                    originFileName = CommonUtils.removeWhitespace(cosFileName);
                    int po = originFileName.contains(".") ? originFileName.lastIndexOf(".") : originFileName.length();
                    String ext = originFileName.substring(po);
                    String fileName = originFileName.substring(0, po);
                    originFileName = DigestUtil.digest(fileName.getBytes()) + ext;

                    if (objectPrefix.isEmpty()) {
                        objectPrefix = "AppDropBox" + File.separator;
                    }
                } else {
                    originFileName = cosFileName;
                }

                final String objectKey = objectPrefix + originFileName;
                // Uses the byte-array upload overload. Since there is no local path, every
                // listener call from this task passes an empty string as the file name.
                uploadTask = transferManager.upload(bucket, objectKey, bytes);
                uploadTask.setTransferStateListener(new TransferStateListener() {
                    @Override
                    public void onStateChanged(TransferState state) {
                        if (null != stateListener) {
                            stateListener.onStateChanged2(state);
                        }
                    }
                });
                uploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(long complete, long target) {
                        if (null != progressListener) {
                            progressListener.onProgress2(complete, target, 1);
                        }
                    }
                });

                uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        // cos任务列表移除任务
                        uploadTask = null;

                        String resultUrl = result.accessUrl;
                        if (!TextUtils.isEmpty(resultUrl)) {
                            DebugLog.verbose("Cos", "cos upload onSuccess:" + resultUrl);

                            String cdnUrl = cdnHost + objectKey;
                            if (null != singleUploadListener) {
                                singleUploadListener.onSuccess3(cdnUrl);
                            }
                        } else {
                            if (null != singleUploadListener) {
                                singleUploadListener.onError("file net resultUrl is empty", "");
                            }
                        }
                    }

                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException exception, CosXmlServiceException serviceException) {
                        TransferState state = uploadTask.getTaskState();
                        String errorMessgae = "";
                        if (state == TransferState.CANCELED) { //判断取消
                            errorMessgae = "上传取消";
                        }
                        if (state == TransferState.PAUSED) {//判断暂停
                            return;
                        }
                        // cos任务列表移除任务
                        uploadTask = null;
                        String cosLog = "";
                        if (exception != null) {
                            errorMessgae = exception.getMessage();
                            cosLog = "FailCode:" + exception.errorCode + "  FailMsg:" + errorMessgae;
                        }
                        if (serviceException != null) {
                            errorMessgae = serviceException.getMessage();
                            cosLog = errorMessgae;
                        }
                        if (!TextUtils.isEmpty(cosLog)) {
                            reportError(cosLog);
                        }

                        if (TextUtils.isEmpty(errorMessgae)) {
                            errorMessgae = GlobalConfig.getContext().getResources().getString(R.string.basetxt_upload_failed1315);
                        }
                        if (null != singleUploadListener) {
                            singleUploadListener.onError(errorMessgae, "");
                        }
                    }
                });
            } else {
                ToastUtils.showBlackToast("上传处理中...");
            }
        }
    }


    /**
     * 上传bytes, 单任务
     *
     * @param bytes
     * @param fileName             文件名称
     * @param progressListener
     * @param singleUploadListener
     */
    public void uploadBytes(byte[] bytes, String objectPrefix, String fileName, ProgressListener progressListener, SingleUploadListener singleUploadListener, StateListener stateListener) {
        // Works like uploadBytesWithOptions with sign true: fileName only shapes the key
        // (whitespace removed, stem digested, extension kept), and bytes are the content.
        // objectPrefix must be non-null, since isEmpty is called on it.
        if (null == bytes || bytes.length == 0) {
            if (null != singleUploadListener) {
                singleUploadListener.onError("文件数据为空", "");
            }
        } else {
            if (null == uploadTask) {
                String originFileName = CommonUtils.removeWhitespace(fileName);
                int po = originFileName.contains(".") ? originFileName.lastIndexOf(".") : originFileName.length();
                String ext = originFileName.substring(po);
                String name = originFileName.substring(0, po);

                String reName = DigestUtil.digest(name.getBytes()) + ext;

                if (objectPrefix.isEmpty()) {
                    objectPrefix = "AppDropBox" + File.separator;
                }
                final String objectKey = objectPrefix + reName;
                uploadTask = transferManager.upload(bucket, objectKey, bytes);
                uploadTask.setTransferStateListener(new TransferStateListener() {
                    @Override
                    public void onStateChanged(TransferState state) {
                        if (null != stateListener) {
                            stateListener.onStateChanged2(state);
                        }
                    }
                });
                uploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(long complete, long target) {
                        if (null != progressListener) {
                            progressListener.onProgress2(complete, target, 1);
                        }
                    }
                });

                uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        // cos任务列表移除任务
                        uploadTask = null;

                        String resultUrl = result.accessUrl;
                        if (!TextUtils.isEmpty(resultUrl)) {
                            DebugLog.verbose("Cos", "cos upload onSuccess:" + resultUrl);

                            String cdnUrl = cdnHost + objectKey;
                            if (null != singleUploadListener) {
                                singleUploadListener.onSuccess3(cdnUrl);
                            }
                        } else {
                            if (null != singleUploadListener) {
                                singleUploadListener.onError("file net resultUrl is empty", "");
                            }
                        }
                    }

                    @Override
                    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException exception, CosXmlServiceException serviceException) {
                        TransferState state = uploadTask.getTaskState();
                        String errorMessgae = "";
                        if (state == TransferState.CANCELED) { //判断取消
                            errorMessgae = "上传取消";
                        }
                        if (state == TransferState.PAUSED) {//判断暂停
                            return;
                        }
                        // cos任务列表移除任务
                        uploadTask = null;
                        String cosLog = "";
                        if (exception != null) {
                            errorMessgae = exception.getMessage();
                            cosLog = "FailCode:" + exception.errorCode + "  FailMsg:" + errorMessgae;
                        }
                        if (serviceException != null) {
                            errorMessgae = serviceException.getMessage();
                            cosLog = errorMessgae;
                        }
                        if (!TextUtils.isEmpty(cosLog)) {
                            reportError(cosLog);
                        }

                        if (TextUtils.isEmpty(errorMessgae)) {
                            errorMessgae = GlobalConfig.getContext().getResources().getString(R.string.basetxt_upload_failed1315);
                        }
                        if (null != singleUploadListener) {
                            singleUploadListener.onError(errorMessgae, "");
                        }
                    }
                });
            } else {
                ToastUtils.showBlackToast("上传处理中...");
            }
        }
    }

    /**
     * 构建上传路径
     *
     * @param taskId
     * @return String
     */
    public String buildUploadPath(String taskId) {
        // Builds a per-user prefix for the upload methods: the user id and a separator, then the
        // task id and another separator when one is given. Example with "/" as separator: user
        // "42" and taskId "t7" give "42/t7/", and an empty taskId gives "42/". Both end with the
        // separator, so a digested name can be appended directly.
        String path = UserInfoUtil.Companion.getInstanceLazy().getUserId() + File.separator;
        if (!TextUtils.isEmpty(taskId)) {
            path += taskId + File.separator;
        }
        return path;
    }

    /**
     * 上传文件, 多任务带回调
     *
     * @param list
     * @param objectPrefix
     * @param progressListener
     * @param listener
     */

    public void uploadFiles(List<String> list, String objectPrefix, ProgressListener progressListener, UploadListener listener, StateListener stateListener) {
        // A null or empty list is reported through onError with count 0, or through a toast when
        // there is no listener, not through onEmpty. uploadNext uses onEmpty only for a list that
        // runs out. The list itself is consumed in place by uploadNext.
        if (null == list || list.isEmpty()) {
            if (null != listener) {
                listener.onError("file paths is empty", "", 0);
            } else {
                ToastUtils.showBlackToast("file paths is empty");
            }
            return;
        }

        uploadNext(list, objectPrefix, progressListener, listener, stateListener);
    }

    /**
     * Releases the COS service if initService created it. The transferManager and uploadTask
     * fields are left as they are.
     */
    public void release() {
        if (null != cosService)
            cosService.release();
    }

    /**
     * Runs initService. Any exception is printed and swallowed, so callers get no signal of
     * failure and cannot rely on transferManager existing afterwards.
     */
    public void init(Context context, String bucket) {
        try {
            initService(context, bucket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here: the bucket is stored first, then the region config and credential
     * provider are built, and cosService and transferManager are created only when a provider
     * exists. Without a provider it returns early and leaves both fields as they were. The region
     * is fixed to ap-beijing.
     */
    public void initService(Context context, String bucket) {
        try {
            this.bucket = bucket;
            CosXmlServiceConfig config = createConfig("ap-beijing");
            QCloudCredentialProvider credentialProvider = fetchCredentials(bucket);

            if (null == credentialProvider) {
                return;
            }

            // 获取 CosXmlService 对象
            cosService = new CosXmlService(context, config, credentialProvider);
            // Built with no options, so the SDK's default transfer settings apply.
            TransferConfig transferConfig = new TransferConfig.Builder().build();

            /**
             * 初始化 TransferManager
             */
            transferManager = new TransferManager(cosService, transferConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole host used to build result URLs, so the value must end with "/" just as
     * the default does. The URL is built in each success callback, so the new host also applies to
     * uploads already running when this is called.
     */
    public void setCdnHost(String cdnHost) {
        this.cdnHost = cdnHost;
    }
}
