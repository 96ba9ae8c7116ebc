/*
 * Hosts a full-screen WebView page and serves the page's native requests through a JavaScript
 * bridge, then answers by running script built by WebJsManager through callJs. The page can ask
 * for photos, videos, payments, sharing, scans, navigation and screenshots. A picked video goes
 * through dealVideo (orientation and length checks, then an optional trim or preview screen), then
 * VideoCompressor, then uploadMedia to the COS uploader, and each stage reports its state to the
 * page. Shared fields such as videoPath, the upload flags and the share data link these
 * asynchronous steps, and videoPath holding "ing" marks a running compression. Results from other
 * screens come back through onActivityResult, keyed by request and result codes, and
 * WebHeightRefresher and ScreenshotSaver read this activity's fields to resize the WebView and
 * save a long screenshot.
 */
package com.talvalio.match;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.dorlelor.app.AppContextHolder;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.TeacherSignInModel;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.util.WxPayHelper;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.util.tools.FileUtils;
import com.dorlelor.util.tools.ImageInfo;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.device.SoftKeyboardWatcher;
import com.dorlelor.util.tools.ViewBinder;
import com.dorlelor.views.view_dialog.ActionSheetDialog;
import com.dorlelor.views.view_dialog.CommonDialog;
import com.dorlelor.views.view_dialog.MessageDialog;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.ActivityLauncher;
import com.talvalio.R;
import com.talvalio.manager_common.ImagePicker;
import com.talvalio.match.manager.WebJsManager;
import com.talvalio.match.model.AliPayResult;
import com.valtarex.UserInfoUtil;
import com.valtarex.api.ApiEndpoints;
import com.valtarex.cloud.CosUploader;
import com.valtarex.config.ConfigDictionary;
import com.valtarex.config.ServerConfig;
import com.valtarex.media.ScanResultHandler;
import com.valtarex.model.LibWXPay;
import com.valtarex.utils.CallBackUtil;
import com.valtarex.views.viewd.ShareDialog2;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.zalrabex.bl.permission.PermissionHelper;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.launch.LiveLauncher;
import com.talletia.zgtclive.manager.LiveImManager;
import com.talletia.zgtclive.manager.LiveMessageBuilder;
import com.talletia.zgtclive.manager.ZgTcLiveRootManager;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

import ffmpeg.ninebeats.com.nineffmpeg.VideoCompressListener;
import ffmpeg.ninebeats.com.nineffmpeg.VideoCompressor;

import java.io.File;
import java.util.List;
import java.util.Map;

import live.share.LiveMessageListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through ARouter at this path; the bridge's openWebPage opens a further instance of this
 * same activity through it.
 */
@Route(path = "/appsub/MatchWebCommonAct")
public class MatchWebCommonActivity extends BaseNActivity {
    private LinearLayout rootLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBar;
    private ImageView leftButton;
    private ImageView rightButton;
    private ImageView rightRightButton;
    private AppCompatTextView titleView;
    private ProgressBar progressBar;
    ScrollView scrollView;
    WebView webView;
    private ImageView closeButton;

    /**
     * URL of the last finished page, or the one handed in by takeExamPhoto; onSaveInstanceState
     * saves it so a recreated activity loads it instead of the intent's actionUrl.
     */
    private String lastPageUrl;
    /**
     * Last non-empty title shown; used as the fallback when a page has no title, and saved as the
     * display name for recreation.
     */
    private String pageTitle;
    /**
     * Caller tag from the intent; the value "toExamTag" makes exitPage ask for confirmation
     * instead of finishing.
     */
    private String from;
    private String actionUrl;
    private String showName;
    /**
     * Filled by showImagePicker; onActivityResult uses latitude / longitude as the crop ratio when
     * longitude is positive, and address is echoed to the page with every image status.
     */
    private double latitude,longitude;
    private String address;
    /**
     * True while clearTempDir's background thread runs, so a second call in that time returns at
     * once.
     */
    boolean clearingTemp;
    private boolean picSubmitted,videoUploadDone,videoUploadFailed,videoUploading,picUploading,finishing;
    /**
     * videoPath is "" when idle, "ing" while compressing and the output file path after a
     * successful compression; handleBack and onUploadButtonClick check for "ing" to offer the
     * discard dialog.
     */
    private String videoPath,videoResultUrl,shareThumb,shareTitle,shareDesc,shareContent,picResultUrl;
    /**
     * videoDuration is in milliseconds from the video metadata; remainingTime is the estimated
     * upload time left in milliseconds, computed in uploadMedia's progress callback.
     */
    private long videoDuration, videoUploadStartTime, remainingTime;
    /**
     * Allowed video length in seconds as sent by the page; dealVideo multiplies both by 1000 to
     * compare them with videoDuration.
     */
    private long minTime, maxTime;
    /**
     * orientation 1 accepts only portrait and 2 only landscape videos in dealVideo; touchY is the
     * raw Y of the last touch, which decides how far to scroll when the keyboard opens.
     */
    private int orientation, touchY, fullScreenHeight, screenHeight, uploadPercent;
    /**
     * initWebHeight is the WebView height set by updateWebLayout; WebHeightRefresher compares the
     * scaled content height against it and ScreenshotSaver restores it afterwards.
     */
    int initWebHeight, screenWidth;
    /**
     * Crop aspect ratio requested by the page; the ImagePicker callbacks replace zero or negative
     * values with 1 before opening the crop screen.
     */
    private float scaleFactor;
    private CosUploader uploadManager;
    private String compressInPath, compressOutPath;
    private WebJsManager jsManager;
    /**
     * Set in parseArguments when saved state exists, so initVariables keeps the restored URL and
     * name instead of rereading the intent.
     */
    private boolean restored = false;
    private ImagePicker imagePicker;
    /**
     * Taken from the intent and may be null; showScorePicture sends null or empty to the page as
     * an empty string.
     */
    private String rhythmUrl = "";
    Activity activityContext;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper; bridge callbacks post UI work here.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Target of the current navigationPhoto request, echoed back unchanged in
     * returnNavigationPhoto; -1 until showPickDialog sets it.
     */
    private int pickType = -1;
    private ShareDialog2 posterDialog;

    MessageDialog uploadDialog;
    private MessageDialog recompressDialog;
    private TeacherSignInModel.DataBean evaluateData;
    private CommonDialog exitDialog;

    /**
     * Shared by the title back button and the hardware back key. Checks run in priority order: a
     * running compression, then a running upload, then web history, and only when none applies
     * does it stop the compressor and leave the page. Example: while videoPath is "ing", back
     * opens the discard dialog even if the page has history.
     */
    private void handleBack() {
        if (AppUtils.isEqualOrBothEmpty(videoPath, "ing")) {
            showDiscardVideoDialog();
        } else if (videoUploading) {
            showDiscardUploadDialog();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            LogUtils.print("jieshu111111");
            VideoCompressor.getInstance().stop();
            LogUtils.print("jieshu22222");
            exitPage();
        }
    }

    /**
     * Runs script in the page through webView.post, so upload, compressor and bridge callbacks on
     * other threads can call it. Below KitKat nothing runs, the returned value is ignored, and
     * before webView is bound the call does nothing.
     */
    private void callJs(final String script) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                        LogUtils.print("测试" + script);
                        webView.evaluateJavascript(script, new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Confirming clears the upload flag first, tells the page the upload was cancelled (state -1)
     * and cancels both the current and all queued transfers; if the uploader then reports the
     * "上传取消" error code, uploadMedia only resets flags. The page steps back in its history but the
     * activity stays open.
     */
    private void showDiscardUploadDialog() {
        uploadDialog = new MessageDialog(activityContext, getString(R.string.basetxt_dtitle_tag1));
        uploadDialog.setContent("是否放弃本次作品上传？");
        uploadDialog.setSureText("放弃");
        uploadDialog.setCancelText("取消");
        uploadDialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onSure() {
                videoUploading = false;
                noticeWebUploadStatus(videoCancelledText, null);
                uploadManager.cancelCurrent();
                uploadManager.cancelAll();

                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }

            @Override
            public void onCancel() {
            }
        });
        uploadDialog.show();
    }

    /**
     * 丢弃生成视频任务的弹窗
     */
    private void showDiscardVideoDialog() {
        recompressDialog = new MessageDialog(activityContext, getString(R.string.basetxt_dtitle_tag1));
        recompressDialog.setContent("是否放弃本次作品上传？");
        recompressDialog.setSureText("放弃");
        recompressDialog.setCancelText("取消");
        recompressDialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onSure() {
                // Clearing videoPath ends the "ing" state, so later back presses no longer reopen
                // this dialog; the page is then told compression failed (state -1).
                videoPath = "";
                VideoCompressor.getInstance().cancel();
                noticeVideoCompressStatus(compressFailText);
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                // exitPage is posted so it runs after this dialog callback and the goBack call
                // have returned.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        exitPage();
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
        recompressDialog.show();
    }

    /**
     * Close button handler: the same compression and upload checks as handleBack, but it skips web
     * history and otherwise leaves the page directly.
     */
    private void onUploadButtonClick() {
        if (AppUtils.isEqualOrBothEmpty(videoPath, "ing")) {
            showDiscardVideoDialog();
            return;
        }

        if (videoUploading) {
            showDiscardUploadDialog();
            return;
        }
        VideoCompressor.getInstance().stop();
        exitPage();
    }

    /**
     * Stores the page's crop ratio and target, then offers camera or album. The tapped label is
     * matched against the same string resources, so the labels must stay identical; the cancel
     * entry matches neither and does nothing. Cropped results return through the ImagePicker
     * callbacks set in initData2 and end in uploadWebPic.
     */
    private void showPickDialog(final float ratio, final int avatarOrMelody) {
        scaleFactor = ratio;
        this.pickType = avatarOrMelody;

        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activityContext, activityContext.getString(R.string.basetxt_please__upload4527), new String[]{
                activityContext.getString(R.string.basetxt_photograph106),
                activityContext.getString(R.string.basetxt_choose_l_album2321)},
                new String[]{activityContext.getString(R.string.cancel)});

        actionSheetDialog.setItemClickListener(new ActionSheetDialog.ItemClickListener() {
            @Override
            public void onItemClick(String selectTitle) {
                if (AppUtils.isEqualOrBothEmpty(activityContext.getString(R.string.basetxt_choose_l_album2321), selectTitle)) {
                    imagePicker.openAlbum();
                } else if (AppUtils.isEqualOrBothEmpty(activityContext.getString(R.string.basetxt_photograph106), selectTitle)) {
                    imagePicker.openCamera(activityContext);
                }
            }
        });

        actionSheetDialog.show();
    }

    /**
     * Uploads a cropped picture to the "WebPic" path and answers the page's navigationPhoto
     * request: -1 with empty data on error, or 1 with the image info JSON, the remote URL and the
     * same pickType on success. Toasts go through runOnUiThread because the listener may run off
     * the main thread.
     */
    private void uploadWebPic(final String path) {
        uploadManager.uploadFileToDir(path, uploadManager.buildUploadPath("WebPic"), null, new CosUploader.SingleUploadListener() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                MatchWebCommonActivity.this.callJs(MatchWebCommonActivity.this.jsManager.returnNavigationPhoto(-1, "", "", MatchWebCommonActivity.this.pickType));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showBlackToast(activityContext.getString(R.string.basetxt_your_upd_again4145));
                    }
                });
            }

            @Override
            public void onSuccess3(String url) {

                MatchWebCommonActivity.this.callJs(MatchWebCommonActivity.this.jsManager.returnNavigationPhoto(1, new Gson().toJson(ImageInfo.create(path, ".png")), url, MatchWebCommonActivity.this.pickType));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showBlackToast(activityContext.getString(R.string.basetxt_picturempleted2418));
                    }
                });
            }
        }, null);
    }

    /**
     * Validates a video and routes it onward. isNeed is true for a fresh gallery pick and false
     * for a result coming back from the trim or preview screen. Any metadata exception ends the
     * method with no message, and a rejected orientation shows a toast and stops.
     */
    private void dealVideo(String path, boolean isNeed) {
        LogUtils.debug("MatchVideo", "0 dealVideo  path:" + path + "  isNeed:" + isNeed
                + "  videoDuration:" + videoDuration + "  maxTime:" + maxTime + "  minTime:" + minTime + "  isNeed:" + isNeed);
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String widthVideo = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightVideo = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            videoDuration = AppUtils.parseLongSafe(duration);
            int w = AppUtils.parseIntSafe(widthVideo);
            int h = AppUtils.parseIntSafe(heightVideo);
            int r = AppUtils.parseIntSafe(rotationStr);
            LogUtils.printLong("width:" + widthVideo + "  height:" + heightVideo + "  w:" + w + "  h:" + h + "  rotation:" + rotationStr + "  r:" + r);

            // Rotation decides how the stored frame is shown: at 0 or 180 the stored width and
            // height apply, at 90 or 270 they swap. Example for orientation 1: 1920x1080 at
            // rotation 90 is shown as 1080x1920 and passes, while the same size at rotation 0 is
            // rejected. Any other rotation is rejected, and orientation values other than 1 and 2
            // skip the check.
            if (orientation == 1) {
                if (r == 0 || r == 180) {
                    if (w > h) {
                        ToastUtils.showDefaultToast(activityContext.getString(R.string.video_only_portrait));
                        return;
                    }
                } else if (r == 90 || r == 270) {
                    if (w < h) {
                        ToastUtils.showDefaultToast(activityContext.getString(R.string.video_only_portrait));
                        return;
                    }
                } else {
                    ToastUtils.showDefaultToast(activityContext.getString(R.string.video_only_portrait));
                    return;
                }
            } else if (orientation == 2) {
                if (r == 90 || r == 270) {
                    if (w > h) {
                        ToastUtils.showDefaultToast(activityContext.getString(R.string.video_only_land));
                        return;
                    }
                } else if (r == 0 || r == 180) {
                    if (w < h) {
                        ToastUtils.showDefaultToast(activityContext.getString(R.string.video_only_land));
                        return;
                    }
                } else {
                    ToastUtils.showDefaultToast(activityContext.getString(R.string.video_only_land));
                    return;
                }
            }

            LogUtils.info("MatchVideo", "选择视频  width：" + widthVideo + "  height:" + heightVideo
                    + "  duration:" + duration + "  rotation:" + rotationStr);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogUtils.debug("MatchVideo", "1 dealVideo  path:" + path + "  isNeed:" + isNeed
                + "  videoDuration:" + videoDuration + "  maxTime:" + maxTime + "  minTime:" + minTime + "  isNeed:" + isNeed);


        // Compared in milliseconds. Example with minTime 10 and maxTime 60: a 75000 ms fresh pick
        // opens the trim screen (request 301), a 5000 ms video gets the too-short toast, and a
        // 30000 ms fresh pick opens the preview (request 302). With isNeed false a long video is
        // not sent to trimming again and goes on to compression.
        if (videoDuration > maxTime * 1000 && isNeed) {
            ActivityLauncher.openMatchVideoCup(activityContext, "JoinMatch", path, (int) minTime, (int) maxTime, 301);
        } else if (videoDuration < minTime * 1000) {
            ToastUtils.showBlackToast(getString(R.string.basetxt_video_r_than3124) + minTime + getString(R.string.basetxt_second_again3325));
        } else {
            if (isNeed) {
                ActivityLauncher.openVideoPreview(activityContext, "jma", 302, path);
            } else {
                // Output file is rec_<current millis>.mp4 in the data directory, which
                // clearTempDir deletes when the page is left.
                String tempPath = getVideoDir();
                String outPath = tempPath + "/" + ("rec_" + System.currentTimeMillis() + ".mp4");
                // Both paths are kept so showVideoCompressFailDialog can offer recompressing or
                // uploading the original file.
                compressInPath = path;
                compressOutPath = outPath;
                LogUtils.debug("MatchVideo", "2 dealVideo  path:" + path + "  isNeed:" + isNeed
                        + "  videoDuration:" + videoDuration + "  maxTime:" + maxTime + "  minTime:" + minTime + "  isNeed:" + isNeed);
                // The page learns the picked file before compression starts; start, progress and
                // end then arrive in the VideoCompressor callback set in initData2.
                callJs(jsManager.getMoviePickerDidFinishPickingMovie(compressInPath));
                VideoCompressor.getInstance().compress(compressInPath, compressOutPath);
                LogUtils.debug("MatchVideo", "3 dealVideo  path:" + path + "  isNeed:" + isNeed
                        + "  videoDuration:" + videoDuration + "  maxTime:" + maxTime + "  minTime:" + minTime + "  isNeed:" + isNeed);
            }
        }
    }

    /**
     * Uploads either the compressed video or a cropped picture and reports each stage to the page.
     * isVideo selects the state flags, the status messages and the task id prefix, and the id adds
     * the current time in milliseconds. An exception while starting the upload is only printed,
     * leaving the flags as set.
     */
    private void uploadMedia(String finalPath, final boolean isVideo) {
        try {
            String taskId;
            if (isVideo) {
                videoUploading = true;
                videoUploadFailed = false;
                videoUploadStartTime = System.currentTimeMillis();
                noticeWebUploadStatus(videoUploadStartText, null);
                taskId = "WebV" + System.currentTimeMillis();
            } else {
                picUploading = true;
                noticeWebUpImageStatus(imageUploadingText, null);
                taskId = "WebPic" + System.currentTimeMillis();
            }
            uploadManager.uploadTracked(taskId, finalPath, uploadManager.buildUploadPath("WebVideo"),
                    new CosUploader.ProgressListener() {
                        @Override
                        public void onProgress2(long currentVal, long totalVal, int numStatus) {
                            if (isVideo) {
                                videoUploading = true;
                                double p = (double) currentVal / totalVal;
                                uploadPercent = (int) (100 * p) ;
                                long currentTime = System.currentTimeMillis();
                                double currentDealProgressSpeed = 0;
                                if (currentTime - videoUploadStartTime > 0) {
                                    currentDealProgressSpeed = currentVal / (double) (currentTime - videoUploadStartTime);
                                }
                                if (currentDealProgressSpeed > 0) {
                                    remainingTime = (long) ((totalVal - currentVal) / currentDealProgressSpeed);
                                } else {
                                    remainingTime = 0;
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callJs(jsManager.getMovieUploadingProgress(p, remainingTime / 1000f));
                                    }
                                });

                            } else {
                                picUploading = true;
                            }
                        }
                    },
                    new CosUploader.SingleUploadListener() {
                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            // A cancel, recognised by this exact error code, only resets the flags
                            // and shows nothing; any other error opens a failure dialog below.
                            if (AppUtils.isEqualOrBothEmpty(errorCode, "上传取消")) {
                                if (isVideo) {
                                    videoUploading = false;
                                    videoUploadFailed = true;
                                } else {
                                    picUploading = false;
                                    picSubmitted = false;
                                }
                                return;
                            }

                            if (isVideo) {
                                videoUploading = false;
                                videoUploadFailed = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A discard dialog still open from before is dismissed
                                        // because the upload it refers to has already ended.
                                        if (uploadDialog != null && uploadDialog.isShowing()) {
                                            uploadDialog.dismiss();
                                        }
                                        // The retry dialog uploads videoPath again if that file
                                        // still exists, or leaves the page.
                                        showVideoUploadFailDialog(getString(R.string.basetxt_your_vit_again5045));
                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        picUploading = false;
                                        picSubmitted = false;
                                        showUploadErrorDialog(getString(R.string.basetxt_your_upd_again4145));
                                    }
                                });
                            }
                        }

                        @Override
                        public void onSuccess3(String url) {
                            // videoUploadDone and videoResultUrl record the finished upload, and
                            // the page receives state 1 with the URL.
                            if (isVideo) {
                                videoUploading = false;
                                videoUploadDone = true;
                                videoUploadFailed = false;
                                videoResultUrl = url;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (uploadDialog != null && uploadDialog.isShowing()) {
                                            uploadDialog.dismiss();
                                        }
                                        noticeWebUploadStatus(videoUploadDoneText, videoResultUrl);
                                    }
                                });
                            } else {
                                // picUploading is cleared on the UI thread together with the page
                                // notice, so both change in the same step.
                                picResultUrl = url;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        picUploading = false;
                                        noticeWebUpImageStatus(imageUploadDoneText, picResultUrl);
                                    }
                                });
                            }
                        }
                    }, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures the window strip the WebView occupies, from y = screenHeight - initWebHeight to the
     * bottom, and shows it in a share dialog with the page's title and description. Example:
     * screenHeight 2160 and initWebHeight 1902 capture a 1902-pixel strip starting at y 258. The
     * dialog is created once and then reused.
     */
    private void showPoster(final String title, final String des) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmapShott = ScreenUtils.captureWindow(MatchWebCommonActivity.this, 0,
                        screenHeight - initWebHeight, screenWidth, initWebHeight);

                if (posterDialog == null) {
                    posterDialog = new ShareDialog2(MatchWebCommonActivity.this);
                }
                posterDialog.setContent(bitmapShott, title, des);
                posterDialog.show();
            }
        });
    }

    /**
     * Deletes the app data directory on a background thread; it is the same directory getVideoDir
     * returns for compressed output, and exitPage calls this only when finishing. The flag is
     * reset in finally so a failed delete does not block later calls.
     */
    private void clearTempDir() {
        if (clearingTemp) {
            return;
        }
        clearingTemp = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String audioDir = FileUtils.createDirectory(ProjectConfig.getInstance().getSettings().getDataDir()).getAbsolutePath();
                    FileUtils.deleteRecursively(audioDir);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    clearingTemp = false;
                }
            }
        }).start();
    }

    /**
     * Child views are removed before destroy; failures are only printed since this runs from
     * onDestroy.
     */
    private void destroyWebView() {
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In an exam session the user confirms first; the dialog clears from and calls back here,
     * which then takes the finishing branch. Otherwise finishing is set so onStop drops dialog
     * references, the temporary files are cleared and the activity finishes.
     */
    private void exitPage() {
        if (AppUtils.isEqualOrBothEmpty(from, "toExamTag")) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showExitEvaluateDialog();
                }
            });
        } else {
            finishing = true;
            clearTempDir();
            finish();
        }
    }

    /**
     * Returns the data directory's absolute path, or null if building it throws.
     */
    private String getVideoDir() {
        String audioDir = null;
        try {
            audioDir = FileUtils.createDirectory(ProjectConfig.getInstance().getSettings().getDataDir()).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audioDir;
    }

    /**
     * 添加H5和原生交互
     */
    private void addJsListener() {
        // Connects each bridge request from the page to native code. Calls may arrive off the main
        // thread, so the ones that touch views or open screens are posted to mainHandler or
        // runOnUiThread. initWebView2 runs this before adding jsManager to the WebView.
        jsManager.setWebJsManagerListener(new WebJsManager.WebJsListener() {
            @Override
            public void launchLogin() {
                // The session is cleared and an auth error dispatched before routing to the splash
                // screen with a cleared task, so no earlier screen stays behind; finishing with a
                // zero transition removes the close animation.
                UserInfoUtil.Companion.getInstanceLazy().logout();
                ConfigDictionary.Companion.setEnabled(true);
                CallBackUtil.Companion.getInstanceLazy().dispatchMessage(ServerConfig.Companion.getAuthErrorValue(), 0, 0, 0, "");
                ARouter.getInstance().build("/start/splash")
                        .withString("from", "ToLogin")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation(MatchWebCommonActivity.this);
                finish();
                overridePendingTransition(0,0);
            }

            @Override
            public void finishCurPage2() {
                exitPage();
            }

            @Override
            public void openWebPage(String h5Way, String h5Id) {
                // Opens a new instance of this activity with h5Id as its URL; h5Way is only
                // logged, and the empty name leaves the title to the loaded page.
                LogUtils.debug("tag", "toWebPage  h5Way:" + h5Way + "  h5Id:" + h5Id);
                ARouter.getInstance().build("/appsub/MatchWebCommonAct")
                        .withString("from", "WebCommon")
                        .withString("actionUrl", h5Id)
                        .withString("mName", "")
                        .navigation();
            }

            @Override
            public void navigationPhoto(float aspectRatio, final int avatarOrMelody) {
                showPickDialog(aspectRatio, avatarOrMelody);
            }

            @Override
            public void openHardWare() {
                // Page requests switch the WebView between hardware and software layers; initView
                // starts it with LAYER_TYPE_NONE.
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public void openSoftWare() {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            @Override
            public void openLiveRoom(int roomId) {
                LiveLauncher.openLiveWithPermission(activityContext, roomId, 1, "");
            }

            @Override
            public void setWebTitle(final String title) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleView.setText(title);
                    }
                });
            }

            @Override
            public void payByAli(String payResult) {
                payAli(payResult);
            }

            @Override
            public void payByWechat(LibWXPay.DataBean payData, String oAppId) {
                WxPayHelper.getInstanceWithAppId(activityContext, oAppId).sendPayRequest(payData);
            }


            @Override
            public void shareCampus(String image, String uTitle, String shareUrl) {
                // The share fields are stored before the dialog is posted because showShareDialog
                // reads them only when a platform is tapped; the description is cleared.
                shareThumb = image;
                shareTitle = uTitle;
                shareDesc = "";
                shareContent = shareUrl;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog();
                    }
                });
            }

            @Override
            public void closeWebView() {
                LogUtils.debug("tag", "closeWebView");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }

            @Override
            public void setNavigationBarRight(final String rightType, final String image, final String uTitle, final String uDes, final String shareUrl) {
                // Maps rightType to the two title buttons: empty hides both, "search" shows only
                // rightButton, "share" shows only rightRightButton and stores the share data, and
                // any other value shows both and stores the data. INVISIBLE keeps the buttons'
                // space, so the title does not shift.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (jsManager == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(rightType)) {
                            if (rightRightButton != null) {
                                rightRightButton.setVisibility(View.INVISIBLE);
                            }
                            if (rightButton != null) {
                                rightButton.setVisibility(View.INVISIBLE);
                            }
                        } else if (AppUtils.isEqualOrBothEmpty("search", rightType)) {
                            if (rightRightButton != null) {
                                rightRightButton.setVisibility(View.INVISIBLE);
                            }
                            if (rightButton != null) {
                                rightButton.setVisibility(View.VISIBLE);
                            }
                        } else if (AppUtils.isEqualOrBothEmpty("share", rightType)) {
                            shareThumb = image;
                            shareTitle = uTitle;
                            shareDesc = uDes;
                            shareContent = shareUrl;
                            if (rightRightButton != null) {
                                rightRightButton.setVisibility(View.VISIBLE);
                            }
                            if (rightButton != null) {
                                rightButton.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            shareThumb = image;
                            shareTitle = uTitle;
                            shareDesc = uDes;
                            shareContent = shareUrl;
                            if (rightRightButton != null) {
                                rightRightButton.setVisibility(View.VISIBLE);
                            }
                            if (rightButton != null) {
                                rightButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }

            @Override
            public void openMatchDetail(final String projectId) {
                // Repeat calls within 500 ms are dropped. The detail screen starts for
                // requestDetailCode, and its return makes onActivityResult reload this page.
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ARouter.getInstance().build("/jduo/CommonMatchDetailActivity").withString("project_id", projectId).navigation(activityContext, requestDetailCode);
                    }
                });
            }

            @Override
            public void openCustomerService(String chatGroupId) {
                // Opens the group chat of type 1 with no search key and no local message position.
                ARouter.getInstance().build("/msg/MsgGroupAct")
                        .withString("imGroupId", chatGroupId)
                        .withInt("imGroupType", 1)
                        .withString("searchKey", "")
                        .withString("localMsgID", "")
                        .withLong("localMsgTime", 0l)
                        .navigation();
            }

            @Override
            public void showImagePicker(double longi, double lati, String apsStr) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The first argument goes to latitude and the second to longitude; their
                        // ratio latitude / longitude later becomes the crop ratio, e.g. 3 and 4
                        // give 0.75.
                        latitude = longi;
                        longitude = lati;
                        address = apsStr;

                        PermissionHelper pHelper = PermissionHelper.INSTANCE;
                        boolean isAllGranted = pHelper.isStorageGroupGranted(activityContext);
                        // Without the storage permission group the album opens only once all
                        // requested permissions are granted; a permanent denial sends the user to
                        // the system permission screen.
                        if (!isAllGranted) {
                            pHelper.requestStorage(activityContext, new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (!all) {
                                        ToastUtils.showBlackToast(activityContext.getString(R.string.permission_no_need_storage));
                                    } else {
                                        openPicker(activityContext, false);
                                    }
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                    ToastUtils.showBlackToast(activityContext.getString(R.string.permission_no_need_storage));

                                    if (never) {
                                        XXPermissions.startPermissionActivity(activityContext, permissions);
                                    }
                                }
                            });
                        } else {
                            openPicker(activityContext, false);
                        }
                    }
                });
            }

            @Override
            public void downloadCurPage(String title, String des) {
                showPoster(title, des);
            }

            @Override
            public void sendCommonMsg(String message) {
                submitEvaluate(message);
            }

            @Override
            public void openAppScan2() {
                new ScanResultHandler(MatchWebCommonActivity.this).checkPermissionAndScan();
            }

            @Override
            public void saveAdmissionTicket2(int totalH, int startY, int startX, int width, int height) {
                // The page reports its content height and a crop rectangle; resizing and the
                // screenshot run in WebHeightRefresher on the UI thread.
                onWebContentHeightChanged(totalH, startY, startX, width, height);
            }

            @Override
            public void showShareView2() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showShareDialog();
                    }
                });
            }

            @Override
            public void showScorePicture() {
                // rhythmUrl may be null from the intent; null or empty is sent as an empty string.
                String rhythmUrlRes = "";
                if (TextUtils.isEmpty(rhythmUrl)) {
                    rhythmUrlRes = "";
                } else {
                    rhythmUrlRes = rhythmUrl;
                }
                callJs(jsManager.pushRhythmUrlMethod(rhythmUrlRes));
            }

            @Override
            public void takeExamPhoto(String url) {
                // A non-empty URL replaces lastPageUrl, so a recreation while the camera screen is
                // open reloads that page. The photo returns with result code 666 under
                // requestExamCode.
                if (!TextUtils.isEmpty(url)) {
                    lastPageUrl = url;
                }
                ActivityLauncher.openExamPhotoStart(activityContext, "WebCommon", requestExamCode);
            }

            @Override
            public void jumpNativeView(final String domain) {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Query values of the domain URI are written to AppConfig's static
                            // fields before routeExternalJump is called with only the context;
                            // missing parameters become null. A parse error is printed and nothing
                            // opens.
                            Uri uri = Uri.parse(domain);
                            if (uri != null) {
                                String id = uri.getQueryParameter("user_id");
                                String type = uri.getQueryParameter("type_id");
                                String way = uri.getQueryParameter("way");
                                AppConfig.jumpId = uri.getQueryParameter("id");
                                AppConfig.jumpSubId = uri.getQueryParameter("index");
                                AppConfig.queryUserId = id;
                                AppConfig.jumpType = type;
                                AppConfig.queryWay = way;
                                ActivityLauncher.routeExternalJump(activityContext);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void showMoviePicker(final long min, final long max, final int screenOrientation) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Here the 500 ms throttle is checked inside the posted task, before the
                        // limits are stored.
                        if (AppUtils.isThrottledOne(500)) {
                            return;
                        }
                        // Stored for dealVideo, which runs after the gallery returns under
                        // requestVideoCode.
                        minTime = min;
                        maxTime = max;
                        orientation = screenOrientation;

                        PermissionHelper pHelper = PermissionHelper.INSTANCE;
                        boolean isAllGranted = pHelper.isStorageGroupGranted(activityContext);
                        if (!isAllGranted) {
                            pHelper.requestStorage(activityContext, new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (!all) {
                                        ToastUtils.showBlackToast(activityContext.getString(R.string.permission_no_need_storage));
                                    } else {
                                        openPicker(activityContext, true);
                                    }
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permissions, boolean never) {
                                    ToastUtils.showBlackToast(activityContext.getString(R.string.permission_no_need_storage));

                                    if (never) {
                                        XXPermissions.startPermissionActivity(activityContext, permissions);
                                    }
                                }
                            });
                        } else {
                            openPicker(activityContext, true);
                        }
                    }
                });
            }
        });
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebView2() {
        // Remote debugging of page content is enabled only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings setting = webView.getSettings();
        // Every load bypasses the cache, mixed content uses compatibility mode, and JavaScript,
        // DOM storage and script-opened windows are enabled for the pages.
        setting.setAllowFileAccess(true);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setting.setBlockNetworkImage(false);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setLoadsImagesAutomatically(true);

        // The bridge and its listener are added only from API 17; below that the page gets no
        // native calls and jsManager's listener stays unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJsListener();
            webView.addJavascriptInterface(jsManager, "WeTalvaLio");
        }

        String webUrl = actionUrl;
        boolean ownPage = ApiEndpoints.Companion.getInstance().isOwnUrl(webUrl);
        if (ownPage && !webUrl.contains("token=")) {
            if (webUrl.contains("?")) {
                webUrl += "&token=" + UserInfoUtil.Companion.getInstanceLazy().getUserJpToken();
            } else {
                webUrl += "?token=" + UserInfoUtil.Companion.getInstanceLazy().getUserJpToken();
            }
        } else if (ownPage) {
            if (webUrl.endsWith("token=")) {
                webUrl += UserInfoUtil.Companion.getInstanceLazy().getUserJpToken();
            }
        }

        if (webUrl.contains("?")) {
            if (webUrl.contains("appt=")) {
                webUrl += "&UserId=" + UserInfoUtil.Companion.getInstanceLazy().getUserId();
            } else {
                webUrl += "&UserId=" + UserInfoUtil.Companion.getInstanceLazy().getUserId() + "&" + "appt=" + ApiEndpoints.Companion.getInstance().getAppType();
            }
        } else {
            webUrl += "?UserId=" + UserInfoUtil.Companion.getInstanceLazy().getUserId() + "&" + "appt=" + ApiEndpoints.Companion.getInstance().getAppType();
        }

        LogUtils.error("log", "initWebView()  actionUrl:" + actionUrl);
        // 结果地址含有用户token，不写入日志
        LogUtils.info("log", "initWebView()  resultUrl built");
        webView.loadUrl(webUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.info("web", "onPageStarted url:" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    LogUtils.warn("web", "shouldOverrideUrlLoading url:" + request.getUrl().toString());
                } else {
                    LogUtils.warn("web", "shouldOverrideUrlLoading url:" + request.toString());
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                lastPageUrl = url;
                if (view != null) {
                    int contentH = view.getContentHeight();
                    String tit = view.getTitle();
                    if (TextUtils.isEmpty(tit)) {
                        if (!TextUtils.isEmpty(pageTitle)) {
                            tit = pageTitle;
                        } else {
                            tit = "";
                        }
                    }
                    pageTitle = tit;
                    LogUtils.info("tag", "finish url:" + url + "   title" + tit + "  contentHeight:" + contentH);
                    LogUtils.debug("web", "onPageFinished url:" + url);
                    if (titleView != null) {
                        titleView.setText(tit);
                    }
                }
                if (jsManager != null) {
                    if (ApiEndpoints.Companion.getInstance().isOwnUrl(url)) {
                        callJs(jsManager.webOnPageFinished());
                    }
                    callJs(jsManager.webOnPageFinishedRefresh());
                }

                LogUtils.debug("snap", "isOpen3:" + webView.getLayerType());
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {// 载入进度改变而触发
                super.onProgressChanged(view, newProgress);
                // Shown on every change and hidden at 100, so a reload or new page shows it again.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                progressBar.postInvalidate();
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.act_match_web_common;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initVariables() {
        // initView uses activityContext and the screen sizes set here.
        activityContext = this;

        Intent intent = getIntent();
        LogUtils.error("log", "initData() intent:" + intent);
        // When restored is true, the URL and name read from saved state in parseArguments are kept
        // and the intent is not reread; rhythmUrl then stays at its default.
        if (intent != null && !restored) {
            from = intent.getStringExtra("from");
            actionUrl = intent.getStringExtra("actionUrl");
            showName = intent.getStringExtra("mName");
            rhythmUrl = intent.getStringExtra("RhythmUrl");
        }
        LogUtils.error("log", "initData() actionUrl:" + actionUrl);

        // fullScreenHeight comes from getRealScreenHeight and serves as the upper bound in the
        // layout check and as the screen bottom in the keyboard check.
        screenHeight = ScreenUtils.getScreenHeight(activityContext);
        screenWidth = ScreenUtils.getScreenWidth(activityContext);
        fullScreenHeight = ScreenUtils.getRealScreenHeight(activityContext);
    }

    @Override
    public void initData2() {
        // 屏幕尺寸变化时重新调整网页高度
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                int curScreenWidth = ScreenUtils.getScreenWidth(activityContext);
                // Relayout happens on a width change or when the root's bottom moves to a new
                // value between the screen height and fullScreenHeight. Example: screenHeight
                // 2160, fullScreenHeight 2340 and a new bottom of 2340 set screenHeight to 2340
                // and update the WebView height.
                boolean isPop = bottom >= ScreenUtils.getScreenHeight(activityContext) && bottom <= fullScreenHeight && screenHeight != bottom;
                if (screenWidth != curScreenWidth || isPop) {
                    screenWidth = curScreenWidth;
                    screenHeight = bottom;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateWebLayout();
                        }
                    });
                }
            }
        });

        SoftKeyboardWatcher watcher = SoftKeyboardWatcher.attach(activityContext);
        watcher.setCallback(new SoftKeyboardWatcher.KeyboardCallback() {
            @Override
            public void onVisibleHeightChanged(int rootHeight4) {
                // The root is resized to the visible height plus the navigation bar, so the page
                // shrinks above the keyboard.
                updateRootHeight(rootHeight4);
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                // Scrolls only when the keyboard would cover the last touch. Example:
                // fullScreenHeight 2340, touchY 1800 and a 28 dp margin of 84 px leave 456 px; a
                // 900 px keyboard gives a scroll of 444 px.
                if (keyboardHeight > 0) {
                    int barIn = DensityUtils.dpToPx(activityContext, 28f);
                    int outHeightWithKeyboard = fullScreenHeight - touchY - barIn;
                    if (outHeightWithKeyboard < keyboardHeight) {
                        final int dist = keyboardHeight - outHeightWithKeyboard;
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, dist);
                            }
                        });
                    }
                }
            }

            @Override
            public void onKeyboardHidden() {
                // Any scroll added for the keyboard is undone when it hides.
                scrollView.scrollTo(0, 0);
            }
        });

        // Taps on the title buttons within 500 ms of each other (300 ms for back) are dropped.
        rightRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }

                showShareDialog();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                callJs(jsManager.getNavigationBarSearchClick());
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(300)) {
                    return;
                }

                handleBack();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                onUploadButtonClick();
            }
        });

        // The compressor is a single shared instance, so this callback replaces any earlier one
        // and onDestroy clears it to drop the reference to this activity. Stage work that touches
        // views or the page is posted to mainHandler.
        VideoCompressor.getInstance().setCallback(new VideoCompressListener() {
            @Override
            public void onCompressStart() {
                // While videoPath is "ing", back and close open the discard dialog instead of
                // leaving.
                videoPath = "ing";
                compressProgress = 0;
                noticeVideoCompressStatus(compressingText);
                LogUtils.error("tag", "compress dealStart p:" + compressProgress);
            }

            @Override
            public void onCompressProgress(final int curDealProgressInderval, final long curDealProgressTime) {
                videoPath = "ing";

                LogUtils.error("tag", "compress curDealProgressTime i:" + curDealProgressInderval + "  l:" + curDealProgressTime);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Time left uses the average rate so far. Example: a 60 s video with 15 s
                        // processed after 5 s runs at 3 per second, leaving 45 / 3 = 15 s, and p
                        // is 0.25, i.e. 25 percent. Without a known duration or progress,
                        // compressProgress is reset to 0.
                        int d = (int) (videoDuration / 1000);
                        float runTime = curDealProgressTime / 1000f;
                        if (d > 0 && curDealProgressInderval > 0) {
                            float remainTime = d - curDealProgressInderval;
                            if (remainTime < 0) remainTime = 0;
                            float intervalPro = curDealProgressInderval / runTime;
                            float time = remainTime / intervalPro;
                            LogUtils.print("总时长" + d + "当前进度" + curDealProgressInderval + "运行时长" + runTime + "剩余"+time);
                            float p = (float) curDealProgressInderval / (float) (d);
                            if (p > 1) p = 1;
                            int tempM1 = (int) (100 * p);
                            // The page is called only when the whole percent changes, which limits
                            // script calls.
                            if (compressProgress != tempM1) {
                                callJs(jsManager.getMovieCompressingProgress(p, time));
                            }
                            compressProgress = tempM1;
                        } else {
                            compressProgress = 0;
                        }
                    }
                });
            }

            @Override
            public void onCompressEnd(final int code, String videoCopressInPath, String videoCopressOutPath) {
                compressInPath = videoCopressInPath;
                compressOutPath = videoCopressOutPath;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.error("tag", "compress dealEnd p:" + compressProgress + "  outPath:" + videoCopressOutPath + "  videoCopressInPath:" + compressInPath);
                        // Code 2 is reported to the page as the cancel status and ends compression
                        // without upload.
                        if (code == 2) {
                            videoPath = "";
                            noticeVideoCompressStatus(compressCancelText);
                        } else {
                            LogUtils.error("tag", "compress p:" + compressProgress + "  exist:" + FileUtils.fileExists(videoCopressOutPath));
                            // Success needs the output file and a last reported progress above 90
                            // percent; otherwise the retry dialog offers recompressing, uploading
                            // the original or reselecting.
                            if (FileUtils.fileExists(videoCopressOutPath) && compressProgress > 90) {
                                videoPath = videoCopressOutPath;
                                noticeVideoCompressStatus(compressSuccessText);
                                if (recompressDialog != null && recompressDialog.isShowing()) {
                                    recompressDialog.dismiss();
                                }
                                LogUtils.error("tag", "开始上传视频  path:" + videoPath);
                                uploadMedia(videoPath, true);
                            } else {
                                if (recompressDialog != null && recompressDialog.isShowing()) {
                                    recompressDialog.dismiss();
                                }
                                videoPath = "";
                                showVideoCompressFailDialog();
                            }
                        }
                    }
                });
            }

            @Override
            public void onCompressFinished(final int code, final String message, final String videoCopressInPath, final String videoCopressOutPath) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A negative code opens the same retry dialog with the paths from the
                        // failed run; other codes only show the message.
                        if (code < 0) {
                            if (recompressDialog != null && recompressDialog.isShowing()) {
                                recompressDialog.dismiss();
                            }
                            videoPath = "";
                            compressInPath = videoCopressInPath;
                            compressOutPath = videoCopressOutPath;
                            showVideoCompressFailDialog();
                        } else {
                            ToastUtils.showBlackToast("" + message);
                        }
                    }
                });
            }
        });

        imagePicker.setGalleryCallback(new ImagePicker.GalleryCallback() {
            @Override
            public void onPathSelected(String path) {
                // The crop is started with request 10112, which onActivityResult hands back to
                // ImagePicker; its URL callback then uploads the result.
                if (scaleFactor <= 0) {
                    scaleFactor = 1;
                }
                LiveLauncher.openPicCrop(activityContext, 10112, path, scaleFactor);
            }
        });

        imagePicker.setCameraCallback(new ImagePicker.CameraCallback() {
            @Override
            public void onPathSelected(String path) {
                if (scaleFactor <= 0) {
                    scaleFactor = 1;
                }
                LiveLauncher.openPicCrop(activityContext, 10112, path, scaleFactor);
            }
        });

        imagePicker.setUrlCallback(new ImagePicker.UrlCallback() {
            @Override
            public void onUrlSelected(String path) {
                uploadWebPic(path);
            }
        });
    }

    @Override
    public void initListeners() {

    }

    /**
     * Restores the page URL and name from saved state, using the intent's actionUrl when no URL
     * was saved. The keys must match those written in onSaveInstanceState.
     */
    @Override
    public void parseArguments(Bundle savedInstanceState) {
        super.parseArguments(savedInstanceState);

        LogUtils.error("log", "initSavedInstanceState  savedInstanceState:" + savedInstanceState);
        if (savedInstanceState != null) {
            restored = true;
            showName = savedInstanceState.getString("LasShowName");
            actionUrl = savedInstanceState.getString("LastPageFinishedUrl", getIntent().getStringExtra("actionUrl"));
        } else {
            restored = false;
        }
        LogUtils.debug("log", "initSavedInstanceState()" +
                " actionUrl:" + actionUrl);

    }

    @Override
    public void initView() {
        // Registers for the WeChat pay events handled in onMessageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        ViewBinder.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The picker, bridge and uploader exist before the views are bound, since initWebView2 and
        // initData2 use them.
        imagePicker = new ImagePicker(activityContext);
        jsManager = new WebJsManager();
        uploadManager = new CosUploader(activityContext);
        uploadManager.init(activityContext, "COS_BUCKET_PLACEHOLDER");

        rootLayout = (LinearLayout) findViewById(R.id.llRoot);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftButton = (ImageView) findViewById(R.id.iv_left);
        rightButton = (ImageView) findViewById(R.id.iv_right);
        rightRightButton = (ImageView) findViewById(R.id.iv_right_right);
        titleView = (AppCompatTextView) findViewById(R.id.tv_title);
        progressBar = (ProgressBar) findViewById(R.id.pb_web_match);
        scrollView = (ScrollView) findViewById(R.id.svC);
        webView = (WebView) findViewById(R.id.web_c_match);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setVisibility(View.VISIBLE);

        webView.setLayerType(View.LAYER_TYPE_NONE, null); // 初始设置

        if (AppConfig.statusBarHeight != 0) {
            statusBarView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.statusBarHeight);
            statusBarView.setLayoutParams(lp);
        } else {
            statusBarView.setVisibility(View.GONE);
        }

        // Needs screenHeight and screenWidth from initVariables.
        updateWebLayout();

        if (!TextUtils.isEmpty(showName)) {
            titleView.setText(showName);
        }

        // Runs last because it needs jsManager and actionUrl and starts loading the page.
        initWebView2();
    }

    /**
     * Called on each resume so submitEvaluate sees the current exam data; empty data keeps the
     * previous value and a JSON error is printed.
     */
    public void loadEvaluateData() {
        String examData = UserSession.getInstance().getExamSaveInfo();
        LogUtils.print("当前获取数据json" + examData);
        try {
            if (!TextUtils.isEmpty(examData)) {
                Gson gson = new Gson();
                evaluateData = gson.fromJson(examData, TeacherSignInModel.DataBean.class);
                LogUtils.print("当前测评数据" + evaluateData.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The raw screen Y of every touch is recorded before dispatch so the keyboard callback
        // knows where the user tapped.
        touchY = (int) event.getRawY();
        return super.dispatchTouchEvent(event);
    }

    /**
     * Sends the page's text as a timed text message to the exam's tv user through C2C IM. Empty
     * text is ignored, and without exam data a toast is shown instead.
     */
    public void submitEvaluate(final String content) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(content)) {
                        LiveImManager imManager = LiveImManager.getInstance();
                        String message = LiveMessageBuilder.buildTimedTextMessage(content);
                        if (evaluateData == null) {
                            ToastUtils.showBlackToast("缺少关键信息");
                        } else {
                            String tvUserId = formatUserId(evaluateData.getTv_user_id());
                            LogUtils.print("当前要发送的测评数据" + message + "id" + tvUserId);
                            imManager.sendC2CMessage(tvUserId, message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns the id unchanged.
     */
    public static String formatUserId(String userId) {
        return userId;
    }


    /**
     * Any previous exit dialog is dismissed and replaced, so only one is open.
     */
    public void showExitEvaluateDialog() {
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
            exitDialog = null;
        }
        exitDialog = new CommonDialog(activityContext);
        exitDialog.setOneButtonText("您确定要退出此次评测吗？退出后需重新扫评测码才能回来哦！！！");
        exitDialog.setSureText("是");
        exitDialog.setCancelText("否");
        exitDialog.setCancelable(true);
        exitDialog.showDialog();
        exitDialog.setButtonListener(new CommonDialog.OnButtonClickListener() {
            @Override
            public void onSure() {
                // Clearing from and the stored exam info makes the following exitPage call take
                // its finishing branch.
                from = "";
                UserSession.getInstance().setExamSaveInfo("");
                exitPage();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // These three codes belong to ImagePicker; 10112 is the crop started from its callbacks in
        // initData2.
        if (requestCode == 10110
                || requestCode == 10111
                || requestCode == 10112) {
            imagePicker.handleActivityResult(activityContext, requestCode, resultCode, intent);
            return;
        }

        // The exam photo screen signals success with 666; the page receives its ExamUrl, or an
        // empty string when none came back.
        if (requestCode == requestExamCode && resultCode == 666) {
            if (intent != null) {
                String resultPath = intent.getStringExtra("ExamUrl");
                if (!TextUtils.isEmpty(resultPath)) {
                    if (jsManager != null) {
                        callJs(jsManager.returnBestPhotoCallback(resultPath));
                    }
                } else {
                    if (jsManager != null) {
                        callJs(jsManager.returnBestPhotoCallback(""));
                    }
                }
            } else {
                if (jsManager != null) {
                    callJs(jsManager.returnBestPhotoCallback(""));
                }
            }
            return;
        }

        if (requestCode == requestDetailCode) {
            if (webView != null) {
                webView.reload();
            }
            return;
        }

        // Any RESULT_OK result with data ends inside this block, so later branches only see their
        // custom result codes such as 222 or 200.
        if (resultCode == RESULT_OK && intent != null) {
            if (requestCode == requestVideoCode) {
                Uri mVideoUri = intent.getData();
                String[] filePathColumn = {MediaStore.Video.Media.DATA};
                // These locals shadow the fields of the same names and do not change their state.
                String videoPath = "";
                long videoDuration = 0;
                if (TextUtils.isEmpty(filePathColumn[0])) {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_video_essful2321));
                    return;
                }
                if (mVideoUri == null) {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_video_essful2321));
                    return;
                }
                try {
                    // The file path is read from the media DATA column; without a cursor the URI's
                    // own path is used.
                    Cursor cursor = activityContext.getContentResolver().query(mVideoUri, filePathColumn,
                            null, null, null);
                    if (cursor != null) {
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            videoPath = cursor.getString(columnIndex);
                        } finally {
                            cursor.close();
                        }
                    } else {
                        videoPath = mVideoUri.getPath();
                    }
                    LogUtils.info("TAG", "Photo Path:" + videoPath + "  duration:" + videoDuration);

                    if (!TextUtils.isEmpty(videoPath)) {
                        // Only .mp4 paths without spaces go on to dealVideo, as a fresh pick.
                        if (videoPath.endsWith(".mp4")) {
                            if (videoPath.contains(" ")) {
                                ToastUtils.showBlackToast(getString(R.string.basetxt_no_spact_again8163));
                                return;
                            }
                            dealVideo(videoPath, true);
                        } else {
                            ToastUtils.showBlackToast(getString(R.string.cur_only_support_mp4));
                            return;
                        }
                    } else {
                        ToastUtils.showBlackToast(getString(R.string.basetxt_video_essful2321));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            if (requestCode == requestCameraCode) {
                String path = "";
                if (tempPhotoFile != null) {
                    path = tempPhotoFile.getPath();
                }
                LogUtils.error("msg", "拍照结果：" + path + "  :" + resultCode + " tempFile:" + tempPhotoFile);
                if (!TextUtils.isEmpty(path)) {
                    float sca = 1;
                    // Crop ratio latitude / longitude when longitude is positive, otherwise 1.
                    if (longitude > 0) {
                        sca = (float) latitude / (float) longitude;
                    }
                    ActivityLauncher.openPicCrop(activityContext, "editPersonalData", requestUploadPicCode, path, sca);
                } else {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_pictursfully3121));
                }
                return;
            }

            if (requestCode == requestAlbumCode) {
                LogUtils.error("msgmsg", "xiangce" + requestAlbumCode + "request" + requestCode);
                Uri mPictureUri = intent.getData();
                String path = "";
                long size = 0;
                String[] filePathColumn = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
                if (TextUtils.isEmpty(filePathColumn[0])) {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_pictursfully3121));
                    return;
                }
                if (mPictureUri == null) {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_pictursfully3121));
                    return;
                }

                try {
                    LogUtils.error("TAG", "图片裁剪：" + MediaStore.Images.Media.DATA);
                    LogUtils.error("TAG", "图片裁剪：" + mPictureUri.toString());
                    Cursor c = getContentResolver().query(mPictureUri, filePathColumn, null, null, null);
                    if (c != null) {
                        try {
                            c.moveToFirst();
                            int columnIndex = c.getColumnIndex(filePathColumn[0]);
                            path = c.getString(columnIndex);
                            size = c.getLong(c.getColumnIndex(filePathColumn[1]));
                        } finally {
                            c.close();
                        }
                    } else {
                        path = mPictureUri.getPath();
                    }

                    LogUtils.info("tag", "Photo Path:" + path + "  size:" + size);
                    if (!TextUtils.isEmpty(path)) {
                        // 5 << 20 is 5,242,880 bytes; a 6,000,000-byte image is rejected, while a
                        // size left at 0 because no cursor was found passes.
                        if (size > 5 << 20) {
                            ToastUtils.showBlackToast(getString(R.string.upload_pic_requirements));
                        } else {
                            picSubmitted = true;
                            float sca = 1;
                            if (longitude > 0) {
                                sca = (float) latitude / (float) longitude;
                            }
                            ActivityLauncher.openPicCrop(activityContext, "editPersonalData", requestUploadPicCode, path, sca);
                        }
                    } else {
                        ToastUtils.showBlackToast(getString(R.string.basetxt_pictursfully3121));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            return;
        }

        // The trim screen returns 222 with the trimmed file, which goes to compression.
        if (requestCode == 301 && resultCode == 222 && intent != null) {
            String stringExtra = intent.getStringExtra("path");
            if (!TextUtils.isEmpty(stringExtra)) {
                dealVideo(stringExtra, false);
            }
            return;
        }

        // The preview screen returns 200 with the file to compress; any other result counts as
        // cancelled.
        if (requestCode == 302) {
            if (resultCode == 200) {
                if (intent != null) {
                    String videoPath = intent.getStringExtra("resultPath");
                    if (!TextUtils.isEmpty(videoPath)) {
                        dealVideo(videoPath, false);
                    } else {
                        ToastUtils.showBlackToast(getString(R.string.basetxt_no_videbtained2924));
                    }
                } else {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_no_videbtained2924));
                }
            } else {
                ToastUtils.showBlackToast(getString(R.string.basetxt_the_selanceled3624));
            }
            return;
        }

        // A crop result without a known image extension gets ".png" appended, e.g. "abc" becomes
        // "abc.png", before the page is told and the upload starts.
        if (requestCode == requestUploadPicCode && resultCode == 200 && intent != null) {
            String stringExtra = intent.getStringExtra("picUrl");
            if (!TextUtils.isEmpty(stringExtra)) {
                picSubmitted = true;
                LogUtils.debug("tag", "准备上传图片");
                if (!stringExtra.endsWith(".png") && !stringExtra.endsWith(".jpg") && !stringExtra.endsWith(".jpeg")) {
                    stringExtra += ".png";
                }
                noticeImagePickerFinished(stringExtra);
                uploadMedia(stringExtra, false);
            } else {
                ToastUtils.showBlackToast(getString(R.string.basetxt_failed_ictures2318));
            }
            return;
        }

        if (requestCode == requestAlbumCode) {
            ToastUtils.showBlackToast(getString(R.string.basetxt_picturecessful2521));
            return;
        }

        if (requestCode == requestVideoCode) {
            ToastUtils.showBlackToast(getString(R.string.basetxt_video_essful2321));
            return;
        }

        // Any result not matched above ends with this toast.
        ToastUtils.showBlackToast(getString(R.string.basetxt_resourcsucceed2721));
    }

    /**
     * Maps the status text to a page state: start and success give 1, fail and cancel give -1,
     * compressing gives 0. Matching is by exact text, so an unknown message sends nothing.
     */
    private void noticeVideoCompressStatus(String message) {
        if (AppUtils.isEqualOrBothEmpty(message, compressStartText)) {
            callJs(jsManager.getMovieCompressingState(1));
        } else if (AppUtils.isEqualOrBothEmpty(message, compressFailText)) {
            callJs(jsManager.getMovieCompressingState(-1));
        } else if (AppUtils.isEqualOrBothEmpty(message, compressCancelText)) {
            callJs(jsManager.getMovieCompressingState(-1));
        } else if (AppUtils.isEqualOrBothEmpty(message, compressSuccessText)) {
            callJs(jsManager.getMovieCompressingState(1));
        } else if (AppUtils.isEqualOrBothEmpty(message, compressingText)) {
            callJs(jsManager.getMovieCompressingState(0));
        }
    }

    private void noticeImagePickerFinished(String path) {
        callJs(jsManager.getImagePickerDidFinishPickering(path, address));
    }

    /**
     * Start gives -1, uploading gives 0 and done gives 1 with the URL; address from
     * showImagePicker goes along each time.
     */
    private void noticeWebUpImageStatus(String status, String resutlUrl) {
        LogUtils.info("tag", "noticeWebUpImageStatus  status:" + status + "  resutlUrl:" + resutlUrl);
        if (AppUtils.isEqualOrBothEmpty(status, imageUploadStartText)) {
            callJs(jsManager.getImageUploadingState(-1, "", address));
        } else if (AppUtils.isEqualOrBothEmpty(status, imageUploadingText)) {
            callJs(jsManager.getImageUploadingState(0, "", address));
        } else if (AppUtils.isEqualOrBothEmpty(status, imageUploadDoneText)) {
            callJs(jsManager.getImageUploadingState(1, resutlUrl, address));
        }
    }

    /**
     * Cancelled gives -1, start gives 0 and done gives 1 with the URL; other texts send nothing.
     */
    private void noticeWebUploadStatus(String status, String resutlUrl) {
        LogUtils.debug("tag", "noticeWebUploadStatus  status:" + status + "  resutlUrl:" + resutlUrl);
        if (AppUtils.isEqualOrBothEmpty(status, videoCancelledText)) {
            callJs(jsManager.getMovieUploadingState(-1, ""));
        } else if (AppUtils.isEqualOrBothEmpty(status, videoUploadStartText)) {
            callJs(jsManager.getMovieUploadingState(0, ""));
        } else if (AppUtils.isEqualOrBothEmpty(status, videoUploadDoneText)) {
            callJs(jsManager.getMovieUploadingState(1, resutlUrl));
        }
    }

    /**
     * The only button leaves the page.
     */
    private void showUploadErrorDialog(String res) {
        MessageDialog messageDialog = new MessageDialog(activityContext, getString(R.string.basetxt_dtitle_tag1));
        messageDialog.setContent(res);
        messageDialog.setSureText(getString(R.string.basetxt_sure_tag));
        messageDialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onSure() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        exitPage();
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        messageDialog.show();
    }

    /**
     * The share fields are read when a platform is tapped, so later updates from the page are
     * used.
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(activityContext);
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onShare(String platform) {
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }

                LogUtils.info("tag", "分享数据 cShareContent：" + shareContent + "  cShareTitle:" + shareTitle
                        + "  cShareThumb:" + shareThumb + "  cShareDes:" + shareDesc);
                ActivityLauncher.openShare(activityContext, platform, shareContent, shareTitle, shareDesc, shareThumb, 0);
            }
        });
        shareDialog.showDialog();
    }

    /**
     * Runs WebHeightRefresher on the UI thread because the request comes from the bridge.
     */
    private void onWebContentHeightChanged(int totalH, int startY, int startX, int width, int height) {
        runOnUiThread(new WebHeightRefresher(this, totalH, startY, startX, width, height));
    }

    private void updateWebLayout() {
        // Height left below the title bar. Example: screenHeight 2160, navigation bar 126 and 44
        // dp as 132 px give 1902.
        initWebHeight = screenHeight - AppConfig.navigationBarHeight - DensityUtils.dpToPx(activityContext, 44f);
        AppUtils.setLinearSize(webView, screenWidth, initWebHeight);
    }

    private void updateRootHeight(int rootHeight3) {
        ViewGroup.LayoutParams lp = rootLayout.getLayoutParams();
        lp.width = screenWidth;
        // The navigation bar height is added back to the visible height reported by the keyboard
        // watcher.
        lp.height = rootHeight3 + AppConfig.navigationBarHeight;
        rootLayout.setLayoutParams(lp);

    }


    /**
     * Request codes for this activity's own screens, distinct from ImagePicker's 10110 to 10112
     * and the trim and preview codes 301 and 302.
     */
    private static final int requestVideoCode = 991;
    private static final int requestAlbumCode = 992;
    private static final int requestCameraCode = 993;
    private static final int requestUploadPicCode = 994;
    private static final int requestExamCode = 995;
    private static final int requestDetailCode = 996;

    private File tempPhotoFile = null;

    /**
     * Opens the system picker for videos or images; the result arrives under requestVideoCode or
     * requestAlbumCode. If no picker can start, a toast is shown.
     */
    private void openPicker(Activity activity, boolean isVideo) {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            if (isVideo) {
                intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
            } else {
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            }
            if (isVideo) {
                activity.startActivityForResult(intent, requestVideoCode);
            } else {
                activity.startActivityForResult(intent, requestAlbumCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showBlackToast(getString(R.string.basetxt_unable_album2021));
        }
    }

    /**
     * Cannot be dismissed outside its buttons. Retry uploads videoPath again only when that file
     * still exists; otherwise the dialog closes with nothing else done. Cancel leaves the page.
     */
    private void showVideoUploadFailDialog(String content) {
        MessageDialog messageDialog = new MessageDialog(activityContext, getString(R.string.basetxt_dtitle_tag1));
        messageDialog.setContent(content);
        messageDialog.setSureText(getString(R.string.basetxt_re__upload1012));
        messageDialog.setCancelText(getString(R.string.basetxt_sign_out86));
        messageDialog.setCancelable(false);
        messageDialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onSure() {
                if (!TextUtils.isEmpty(videoPath) && FileUtils.fileExists(videoPath)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.error("tag", "showVideoUploadErr  直接上传:" + videoPath);
                            uploadMedia(videoPath, true);
                        }
                    });
                }
            }

            @Override
            public void onCancel() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        exitPage();
                    }
                });
            }
        });
        messageDialog.show();
    }

    private void showVideoCompressFailDialog() {
        // Without an input path nothing can be retried, so only a toast is shown.
        if (TextUtils.isEmpty(compressInPath)) {
            ToastUtils.showBlackToast(getString(R.string.basetxt_please_again2924));
        } else {
            // A fresh output path is built when the earlier one is missing, so recompressing has a
            // target.
            if (TextUtils.isEmpty(compressOutPath)) {
                String tempPath = getVideoDir();
                String outPath = tempPath + "/" + ("rec_" + System.currentTimeMillis() + ".mp4");
                compressOutPath = outPath;
            }
            MessageDialog messageDialog = new MessageDialog(activityContext, getString(R.string.basetxt_dtitle_tag1));
            messageDialog.setContent(getString(R.string.basetxt_your_viress_it5051));
            messageDialog.setSureText(getString(R.string.basetxt_recompress1012));
            messageDialog.setCancelText(getString(R.string.basetxt_re_selection1212));
            messageDialog.setExtraText(getString(R.string.basetxt_direct_upload1312));
            messageDialog.setCancelable(false);
            messageDialog.setListener(new MessageDialog.ThreeButtonListener() {
                @Override
                public void onDirectUpload() {
                    // Uploads the original file without compression; the page is told state 1
                    // first.
                    videoPath = compressInPath;
                    if (recompressDialog != null && recompressDialog.isShowing()) {
                        recompressDialog.dismiss();
                    }
                    noticeVideoCompressStatus(compressStartText);
                    LogUtils.error("tag", "showVideoCompressErr  直接上传:" + videoPath);
                    uploadMedia(videoPath, true);
                }

                @Override
                public void onRecompress() {
                    VideoCompressor.getInstance().compress(compressInPath, compressOutPath);
                }

                @Override
                public void onReselect() {
                    // The page is told compression failed before the activity leaves.
                    noticeVideoCompressStatus(compressFailText);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            exitPage();
                        }
                    });
                }
            });
            messageDialog.show();
        }
    }


    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result
     * map goes to payHandler with what 666.
     */
    private void payAli(final String payResult) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activityContext);
                Map<String, String> result = alipay.payV2(payResult, true);
                Message msg = new Message();
                msg.what = 666;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 666://阿里支付
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    String memo = payResult.getMemo();
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtils.print("resultStatus:" + resultStatus + " memo:" + memo + " resultInfo:" + resultInfo);

                    String errDesc = "";
                    // "9000" sends an empty string, which the page takes as success as in
                    // onMessageEvent; "6001" sends the cancel text; any other status sends the
                    // failure text plus the memo.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        errDesc = "";
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            errDesc = activityContext.getString(R.string.basetxt_cancellpayment2312);
                        } else {
                            errDesc = activityContext.getString(R.string.basetxt_failure_to_pay1412) + "\n" + memo;
                        }
                    }
                    callJs(jsManager.getPayFinishResult(errDesc));
                    break;
            }
        }
    };


    /**
     * Last whole compression percent reported; onCompressEnd requires it above 90.
     */
    private int compressProgress = 0;

    /**
     * Status texts are read once at construction from the application context, which must be set
     * by then; the notice methods match on them by equality.
     */
    private String videoCancelledText = AppContextHolder.context.getString(R.string.basetxt_video_uncelled3124);
    private String videoUploadStartText = AppContextHolder.context.getString(R.string.basetxt_video_u_starts2218);
    private String videoUploadDoneText = AppContextHolder.context.getString(R.string.basetxt_video_umpleted2518);
    private String compressStartText = AppContextHolder.context.getString(R.string.basetxt_video_cression1715);
    private String compressFailText = AppContextHolder.context.getString(R.string.basetxt_video_mression3324);
    private String compressCancelText = AppContextHolder.context.getString(R.string.basetxt_video_callback3830);
    private String compressSuccessText = AppContextHolder.context.getString(R.string.basetxt_video_callback4130);
    private String compressingText = AppContextHolder.context.getString(R.string.basetxt_video_sression2318);

    private String imageUploadStartText = AppContextHolder.context.getString(R.string.basetxt_manual__upload3124);
    private String imageUploadingText = AppContextHolder.context.getString(R.string.basetxt_upload_pictures1518);
    private String imageUploadDoneText = AppContextHolder.context.getString(R.string.basetxt_picturempleted2418);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtils.error("log", "onSaveInstanceState");

        // Keys read back in parseArguments.
        outState.putString("LastPageFinishedUrl", lastPageUrl);
        outState.putString("LasShowName", pageTitle);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.error("log", "onRestoreInstanceState");
    }

    @Override
    protected void onDestroy() {
        // Cleanup order: unregister events, destroy the WebView, release the uploader, cancel
        // compression, then clear the shared compressor callback.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        destroyWebView();
        uploadManager.release();
        resetVideoState();
        VideoCompressor.getInstance().setCallback(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadEvaluateData();
        // The listener is set on resume and cleared on pause, so only a visible page receives
        // messages; type 100 messages with text are passed to the page.
        ZgTcLiveRootManager.getInstance().setDataListener(new LiveMessageListener() {
            @Override
            public void onMessage(ZgTcLiveMessage vMessage) {
                if (vMessage != null) {
                    int type = vMessage.getType();
                    if (type == 100) {
                        ZgTcLiveMessage.ContentBean content = vMessage.getContent();
                        if (content != null) {
                            String msgContent = content.getMsg();
                            if (!TextUtils.isEmpty(msgContent)) {
                                String result = jsManager.getToJsReceiveMsgMethod(msgContent);
                                LogUtils.print("收到的合成内容" + result);
                                callJs(result);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZgTcLiveRootManager.getInstance().clearChatListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed through handleBack.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        switch(event) {
            case "EB_WXPaySuccess":
                callJs(jsManager.getPayFinishResult(""));
                break;
            case "EB_WXPayFail":
                callJs(jsManager.getPayFinishResult(activityContext.getString(R.string.basetxt_payment_fail)));
                break;
            case "EB_WXPayUnKnow":
                callJs(jsManager.getPayFinishResult("invalid return"));
                break;
            case "EB_WXPayCancel":
                callJs(jsManager.getPayFinishResult(activityContext.getString(R.string.basetxt_cancellpayment2312)));
                break;
        }
    }

    private void resetVideoState() {
        try {
            videoPath = "";
            // Cancels then stops the shared compressor; errors are only printed.
            VideoCompressor.getInstance().cancel();
            VideoCompressor.getInstance().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After exitPage, the dialog references are dropped.
        if (finishing) {
            if (uploadDialog != null) {
                uploadDialog = null;
            }

            if (recompressDialog != null) {
                recompressDialog = null;
            }
        }
    }
}
