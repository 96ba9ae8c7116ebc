/*
 * Lets a user describe a recorded homework video and choose or auto-extract a cover, then
 * compresses, uploads and submits it. The post button starts the shared VideoCompressor. Its
 * listener drives a loading dialog and, on an accepted result, starts a chain: the cover is
 * uploaded, then the video, then a form with both URLs goes to HomeworkTaskApi. The field
 * compressState links the steps: it is "ing" while compressing, empty when idle or failed, and
 * otherwise the path of the file to upload. Background callbacks reach the UI through a
 * main-thread Handler that drops posts after destroy, and the busy flag blocks a second submit or
 * an unasked exit while work runs. After a successful submit, an anonymous evaluation dialog is
 * shown if questions were loaded for the class; otherwise the screen finishes with RESULT_OK.
 */
package com.talvalio.homework.upload_homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.AnonymousEvaluationQuestionModel;
import com.dorlelor.cm.models.ClassTeachCategoryModel;
import com.dorlelor.cm.models.SubmitHWModel;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.dialog.VideoThumbnailLoader;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.CacheManager;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.ItemTitleLayout;
import com.dorlelor.views.TitleLayout;
import com.dorlelor.views.view_common.MProgressBar;
import com.dorlelor.views.view_dialog.LoadingDialog;
import com.dorlelor.views.view_dialog.MessageDialog;
import com.talvalio.R;
import com.talvalio.homework.api.HomeworkTaskApi;
import com.talvalio.homework.view.AnonymousEvaluationDialog;
import com.valtarex.cloud.CosUploader;
import com.zalrabex.bl.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ffmpeg.ninebeats.com.nineffmpeg.CompressListener;
import ffmpeg.ninebeats.com.nineffmpeg.VideoCompressor;

public class VideoEditInfoActivity extends BaseNActivity {
    /**
     * Compression stage. It is "ing" from onStart until the result is handled and empty when
     * nothing usable exists. Otherwise it is a file path, either the compressed output or the
     * original input when the user chose to upload it as is, which uploadCover later passes to
     * uploadVideo.
     */
    private String compressState;
    MessageDialog quitDialog;
    private MessageDialog compressDialog;
    private MediaPlayer mediaPlayer; // 媒体播放器
    private String outputVideoPath;
    private String inputVideoPath;
    private String sourcePath;
    /**
     * Video length in milliseconds, read by loadVideoDuration. It stays 0 if the file can't be
     * prepared, which makes onProgress skip every update and lets onComplete accept any existing
     * output.
     */
    private int videoDuration;
    private CosUploader cloudUploader;
    private HomeworkTaskApi submitPresenter;
    private VideoThumbnailLoader frameExtractor;
    // Drops posts made once the screen is destroyed, so late upload or compression callbacks
    // neither crash nor go on with the upload chain for a screen that is gone.
    private Handler handler = new Handler() {
        @Override
        public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            return !isDestroyed() && super.sendMessageAtTime(msg, uptimeMillis);
        }
    };
    boolean clearingCache;
    /**
     * Set by finishWithResult so onStop knows the screen is leaving and can drop its dialogs.
     */
    private boolean finishing;
    /**
     * Keeps extractCover from starting a second capture thread; each capture callback and the
     * exception path clear it.
     */
    private boolean extractingCover;
    private String hwId;
    /**
     * True from the post press until the upload chain ends in success or error. It blocks a second
     * post and makes confirmExit ask before leaving.
     */
    private boolean busy;
    private String videoUrl;
    private String coverUrl;
    private String description;
    /**
     * Local file used as the cover, set by the automatic frame capture or by the picker result;
     * posting refuses to start while it is empty.
     */
    private String coverPath;
    private int classId;
    private LoadingDialog progressDialog3;
    /**
     * Set true only when the question request returned a non-empty list, always together with
     * evaluationList, so showEvaluationDialog has data whenever this is true.
     */
    private boolean hasEvaluation;
    private AnonymousEvaluationDialog evaluationDialog;
    private List<AnonymousEvaluationQuestionModel.DataBean> evaluationList;
    /**
     * Last compression percent on a 0–100 scale, without the creep offset. onComplete needs it
     * above 90 to accept the output.
     */
    private float lastPercent = 0.0f;
    /**
     * Small creep added while the percent repeats, so the dialog keeps moving when the compressor
     * reports the same second again.
     */
    private float percentOffset = 0f;
    private Context activityContext;

    /**
     * Back and the title arrow both land here. A running compression asks whether to cancel it,
     * and a running upload asks to confirm quitting. Otherwise the compressor is released and the
     * screen finishes without RESULT_OK.
     */
    private void confirmExit() {
        if (AppUtils.isEqualOrBothEmpty(compressState, "ing")) {
            showCompressCancelDialog();
        } else {
            if (busy) {
                showQuitDialog();
                return;
            }
            LogUtils.log("jieshu111111");
            VideoCompressor.getInstance().release();
            LogUtils.log("jieshu22222");
            finishWithResult(0);
        }
    }

    /**
     * Confirming finishes the screen at once, without waiting for the upload chain; the negative
     * choice leaves everything running.
     */
    private void showQuitDialog() {
        quitDialog = new MessageDialog(activityContext, getString(R.string.basetxt_dtitle_tag1));
        quitDialog.setMessage(getString(R.string.basetxt_your_vo_quit5351));
        quitDialog.setPositiveText(getString(R.string.basetxt_sure_tag));
        quitDialog.setNegativeText(getString(R.string.cancel));
        quitDialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onRightClick() {
                finishWithResult(0);
            }

            @Override
            public void onLeftClick() {
            }
        });
        quitDialog.showDialog();
    }

    /**
     * The right choice keeps compressing and does nothing; the left choice cancels compression and
     * leaves the screen.
     */
    private void showCompressCancelDialog() {
        compressDialog = new MessageDialog(activityContext, getString(R.string.basetxt_dtitle_tag1));
        compressDialog.setMessage(getString(R.string.basetxt_the_viressed2921));
        compressDialog.setPositiveText(getString(R.string.basetxt_continmpress2012));
        compressDialog.setNegativeText(getString(R.string.basetxt_cancelession2112));
        compressDialog.setListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                // Clearing compressState first means the "ing" checks in confirmExit and in the
                // loading dialog's back handler no longer see compression as running.
                compressState = "";
                VideoCompressor.getInstance().cancel();
                busy = false;
                dismissProgressDialog();
                // The finish is queued on the main handler, so it runs after this click returns
                // and is dropped if the screen is already destroyed.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult(0);
                    }
                });
            }
        });
        compressDialog.showDialog();
    }

    /**
     * Removes all pending posts and this screen's compressor listener, so no UI work runs after
     * destroy.
     */
    private void releaseResources() {
        if (frameExtractor != null) {
            frameExtractor.release();
        }
        frameExtractor = null;
        if (submitPresenter != null) {
            submitPresenter.cancelRequests();
        }
        if (contentEdit != null && contentWatcher != null) {
            contentEdit.removeTextChangedListener(contentWatcher);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // VideoCompressor is reached through getInstance, so without this its listener would keep
        // pointing at this screen after destroy.
        VideoCompressor.getInstance().setListener(null);
    }

    /**
     * First step of the upload chain. It uploads the cover into the "Video" directory, stores the
     * returned URL, then uploads the file named by compressState. An empty compressState stops the
     * chain with a toast and clears busy.
     */
    private void uploadCover(final String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showUploadProgress(getString(R.string.basetxt_picture_upload1418));
                busy = true;
            }
        });
        cloudUploader.uploadFileToDir(path, cloudUploader.buildUploadPath("Video"), null, new CosUploader.SingleUploadListener() {
            @Override
            public void onError(String msg, String objectKey) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        busy = false;
                        hideUploadProgress();
                        ToastUtils.showBlackToast(getString(R.string.basetxt_image_ailure2418));
                    }
                });
            }


            @Override
            public void onSuccess3(String url) {
                // coverUrl is written before the post so the form built after the video upload can
                // read it; each post press resets it to empty.
                coverUrl = url;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setUploadInfo(getString(R.string.basetxt_uploadmoment7252));
                        if (TextUtils.isEmpty(compressState)) {
                            busy = false;
                            hideUploadProgress();
                            ToastUtils.showBlackToast(getString(R.string.basetxt_lack_oddress2118));
                            return;
                        }
                        uploadVideo(compressState);
                    }
                });
            }
        }, null);
    }

    /**
     * Second step of the chain. It shows upload progress with a remaining-time estimate. On
     * success it stores videoUrl and submits the form with the homework id, session user and
     * token, description and both URLs; the submit listener set in initData2 handles the reply.
     */
    private void uploadVideo(String path) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                showUploadProgress(getString(R.string.basetxt_video_uploading1518));
            }
        });
        final long startTime = System.currentTimeMillis();
        cloudUploader.uploadFileToDir(path, cloudUploader.buildUploadPath("Video"), new CosUploader.ProgressListener() {
            @Override
            public void onProgress2(long current, long total, int percent) {
                // Percent truncated to two decimals. For example, 1234 of 5000 bytes gives 0.2468
                // × 10000 = 2468, which becomes 24.68.
                float percent2 = (int) ((double) current / total * 10000.0) / 100f;
                try {
                    long p_time = System.currentTimeMillis() - startTime;
                    // Average speed in bytes per millisecond since the upload began; remaining
                    // time is the bytes left divided by it. For example, 1,000,000 bytes after
                    // 2000 ms is 500 bytes/ms, so 2,000,000 bytes left give 4000 ms, shown as
                    // "4.00 秒".
                    double speed = p_time > 0 ? (double) current / p_time : 0;
                    final long remainTime = speed > 0 ? (long) ((total - current) / speed) : 0;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressBar != null) {
                                progressBar.setCurNum(percent2);
                            }
                            setUploadInfo(getString(R.string.basetxt_video_ogress2118) + percent2 + "% \n剩余时间" + formatRemainTime(remainTime));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new CosUploader.SingleUploadListener() {
            @Override
            public void onError(String msg, String objectKey) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        busy = false;
                        hideUploadProgress();
                        ToastUtils.showBlackToast(getString(R.string.basetxt_video_ailure2418));
                    }
                });
            }


            @Override
            public void onSuccess3(String url) {
                videoUrl = url;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setUploadInfo(getString(R.string.basetxt_video_e_wait5452));
                        Map<String, String> map = new HashMap<>();
                        // msg_id carries the homework id taken from the intent's "hwid" extra.
                        map.put("msg_id", hwId);
                        map.put("user_id", UserSession.getInstance().getUserId());
                        map.put("token", UserSession.getInstance().getToken());
                        map.put("content", description);
                        map.put("cover", coverUrl);
                        map.put("video_url", videoUrl);
                        submitPresenter.submitHomeworkForm(map);
                    }
                });

            }
        }, null);
    }

    /**
     * Shows how many of the 100 allowed characters remain; for example, 37 typed gives "63/100".
     */
    private void updateCountText() {
        if (countText != null) {
            String content = contentEdit != null ? contentEdit.getText().toString() : "";
            int number = !TextUtils.isEmpty(content) ? content.length() : 0;
            String numText;
            // Past 100 characters the label reads "0/100" and the text is cut to its first 100.
            // The cut is posted rather than done inside the watcher's own callback. Setting the
            // text fires the watcher again, which then shows "0/100" for exactly 100 characters.
            if (number > 100) {
                numText = "0/100";
                final String clipped = content.substring(0, 100);
                countText.setText(numText);
                handler.post(new Runnable() {
                @Override
                public void run() {
                    String clippedText = "" + clipped;
                    contentEdit.setText(clippedText);
                }
            });
            } else {
                numText = (100 - number) + "/100";
                countText.setText(numText);
            }
        }

    }

    /**
     * Deletes the project cache directory on a worker thread. getOutputDir writes compressed
     * videos into this same directory, so leaving the screen removes them. clearingCache prevents
     * overlapping deletions and is reset in finally even when deletion throws.
     */
    private void clearCacheAsync() {
        if (!clearingCache) {
            clearingCache = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        FileUtils.deleteRecursively(FileUtils.createDirectory(ProjectConfig.getInstance().getSettings().getCachePath()).getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        clearingCache = false;
                    }
                }
            }).start();
        }
    }

    private TitleLayout titleLayout;
    private RelativeLayout picLayout;
    private ImageView coverImage;
    TextView picLabel;
    private EditText contentEdit;
    private TextView countText;
    private MProgressBar progressBar;
    private TextView uploadInfoText;
    ItemTitleLayout hwTitleLayout;
    private TextView postButton;
    TextWatcher contentWatcher;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_video_editinfo;
    }

    @Override
    public View getContentView() {
        return null;
    }

    /**
     * Reads the intent extras: "path" is the source video, "hwid" the homework id checked before
     * posting, and "classId" (0 if absent) is used to look up evaluation questions. Adjust-resize
     * keeps the text field above the soft keyboard.
     */
    @Override
    public void initVariables() {
        activityContext = this;
        sourcePath = getIntent().getStringExtra("path");
        hwId = getIntent().getStringExtra("hwid");
        classId = getIntent().getIntExtra("classId", 0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Starts the cover capture and the category request. A category success chains to the question
     * request, whose result decides hasEvaluation.
     */
    @Override
    public void initListeners() {
        extractCover();
        if (submitPresenter != null) {
            submitPresenter.loadTeachCategories(String.valueOf(classId));
        }
    }

    @Override
    public void initData2() {
        titleLayout.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        contentEdit.addTextChangedListener(contentWatcher);
        picLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the same source video; its answer comes back in onActivityResult
                // under request code 300.
                Intent intent = new Intent(activityContext, VideoEditPicActivity.class);
                intent.putExtra("path", sourcePath);
                startActivityForResult(intent, 300);
            }
        });
        // Submit replies end the upload chain. A success clears busy and either shows the
        // evaluation dialog or finishes with RESULT_OK. An error clears busy and shows the server
        // message, leaving the screen open to post again.
        submitPresenter.setSubmitListener(new HomeworkTaskApi.HomeworkSubmitCallback() {
            @Override
            public void onSuccess(final SubmitHWModel.DataBean result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showBlackToast(getString(R.string.basetxt_job_supleted2418));
                        busy = false;
                        hideUploadProgress();
                        if (hasEvaluation) {
                            showEvaluationDialog();
                        } else {
                            finishWithResult(1);
                        }
                    }
                });
            }

            @Override
            public void onError(final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        busy = false;
                        hideUploadProgress();
                        ToastUtils.showBlackToast(message);
                    }
                });
            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Presses inside the 500 throttle window are ignored before any state changes.
                if (AppUtils.isThrottledOne(500)) {
                    return;
                }
                if (busy) {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_video_loaded2121));
                    return;
                }
                // busy is set before validation, so each failed check below must clear it again.
                busy = true;
                description = contentEdit.getText().toString();
                if (TextUtils.isEmpty(hwId)) {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_lack_ometers1812));
                    busy = false;
                    return;
                }
                if (TextUtils.isEmpty(coverPath)) {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_pictur_empty2418));
                    busy = false;
                    return;
                }
                if (TextUtils.isEmpty(sourcePath)) {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_the_vi_empty2618));
                    busy = false;
                    return;
                }
                // URLs from an earlier attempt are cleared so a new submit can't reuse them.
                coverUrl = "";
                videoUrl = "";
                String directory = getOutputDir();
                // The output name is rec_ plus the current milliseconds, so each press writes a
                // new file in the cache directory.
                String videoName = "rec_" + System.currentTimeMillis() + ".mp4";
                String outputPath = directory + "/" + videoName;
                inputVideoPath = sourcePath;
                outputVideoPath = outputPath;
                VideoCompressor.getInstance().compress(inputVideoPath, outputVideoPath);
            }
        });

        // The listener sits on the shared compressor and is removed in releaseResources.
        VideoCompressor.getInstance().setListener(new CompressListener() {
            @Override
            public void onError(int type, String message, final String input, final String output) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A negative type counts as a failed compression: the paths are kept and
                        // the retry dialog opens. Any other type only shows its message and leaves
                        // the state unchanged.
                        if (type < 0) {
                            if (compressDialog != null && compressDialog.isShowing()) {
                                compressDialog.dismiss();
                            }
                            compressState = "";
                            inputVideoPath = input;
                            outputVideoPath = output;
                            showRetryDialog();
                        } else {
                            ToastUtils.showBlackToast("" + message);
                        }
                    }
                });
            }

            @Override
            public void onStart() {
                // Marks compression as running; confirmExit and the loading dialog's back handler
                // test this value.
                compressState = "ing";
                lastPercent = 0.0f;
                showCompressingDialog();
            }

            @Override
            public void onProgress(final int currentSec, final long elapsed) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Whole seconds; for example, a 65,400 ms video gives 65. If the length or
                        // the reported second is 0, no update is shown and lastPercent drops to 0.
                        int totalSec = videoDuration / 1000;
                        float elapsedSec = elapsed / 1000.0f;
                        if (totalSec > 0 && currentSec > 0) {
                            float remaining = totalSec - currentSec;
                            if (remaining < 0) {
                                remaining = 0;
                            }
                            float speed = currentSec / elapsedSec;
                            float remainingTime = remaining / speed;
                            // Worked case: second 13 of 65 gives rawP 0.2 and p 20.0. A second
                            // report of 20.0 adds 0.01 to the offset, so 20.01 is shown, and ddd
                            // keeps two decimals. remainingTime is only logged.
                            float rawP = currentSec / (float) totalSec;
                            if (rawP > 1) {
                                rawP = 1;
                            }
                            float p = (int) (10000.0f * rawP) / 100f;
                            if (lastPercent == p) {
                                percentOffset = percentOffset + 0.01f;
                                updateProgressDialog(p + percentOffset);
                            } else {
                                percentOffset = 0;
                            }
                            float aaa = p + percentOffset;
                            float ddd = (int) (aaa * 100) / 100f;
                            LogUtils.log("总时长" + totalSec + "当前进度" + currentSec + "运行时长" + elapsedSec + "剩余" + remainingTime + "cp" + p + "p" + rawP + "ccc" + ddd +"extrp"+ percentOffset);
                            updateProgressDialog(ddd);
                            // Stores the value without the offset, for the next comparison and for
                            // the acceptance test in onComplete.
                            lastPercent = p;
                            return;
                        }
                        lastPercent = 0;
                    }
                });
            }

            @Override
            public void onComplete(final int code, final String input, final String output) {

                // These paths are kept so the retry dialog can recompress or upload the same
                // files.
                inputVideoPath = input;
                outputVideoPath = output;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Code 2 clears the state and closes the loading dialog without uploading
                        // or offering a retry.
                        if (code == 2) {
                            compressState = "";
                            dismissProgressDialog();
                        } else {
                            LogUtils.e("tag", "compress p:" + lastPercent);
                            // A result is accepted only if the output file exists and, for a
                            // duration of at least one second, the last shown progress passed 90%.
                            // Otherwise it goes to the retry dialog.
                            if (FileUtils.fileExists(output) && (lastPercent > 90 || videoDuration < 1000)) {
                                // The accepted output becomes the file to upload, and the cover
                                // upload starts the chain.
                                compressState = output;
                                dismissProgressDialog();
                                if (compressDialog != null && compressDialog.isShowing()) {
                                    compressDialog.dismiss();
                                }
                                uploadCover(coverPath);
                            } else {
                                if (compressDialog != null && compressDialog.isShowing()) {
                                    compressDialog.dismiss();
                                }
                                // A rejected result clears the state so the retry dialog can
                                // decide what happens next.
                                compressState = "";
                                showRetryDialog();
                            }
                        }
                    }
                });
            }
        });

        // A category reply with data leads to the question request; null data or an error means no
        // evaluation after submit.
        submitPresenter.setCategoryListener(new HomeworkTaskApi.CategoryCallback() {
            @Override
            public void onError(String message) {
                hasEvaluation = false;
                evaluationList = null;
            }


            @Override
            public void onSuccess(final ClassTeachCategoryModel.DataBean data) {
                if (data != null) {
                    int categoryId = data.getCategory_id();
                    submitPresenter.loadEvaluationQuestions(String.valueOf(categoryId));
                } else {
                    hasEvaluation = false;
                    evaluationList = null;
                }
            }
        });

        submitPresenter.setQuestionListener(new HomeworkTaskApi.QuestionCallback() {
            @Override
            public void onError(String message) {
                hasEvaluation = false;
                evaluationList = null;
            }

            @Override
            public void onSuccess(List<AnonymousEvaluationQuestionModel.DataBean> list) {
                // Only a non-empty list enables the evaluation dialog; an empty or null list
                // behaves like an error.
                if (list != null && list.size() > 0) {
                    hasEvaluation = true;
                    evaluationList = list;
                } else {
                    hasEvaluation = false;
                    evaluationList = null;
                }
            }
        });
    }

    @Override
    public void initView() {
        // Keeps the screen on during the long compression and upload.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        submitPresenter = new HomeworkTaskApi();
        cloudUploader = new CosUploader(activityContext);
        // The uploader is initialised with its bucket before any upload and released in onDestroy.
        cloudUploader.init(activityContext, "BUCKET_NAME_PLACEHOLDER");
        titleLayout = (TitleLayout) findViewById(R.id.tl_title);
        picLayout = (RelativeLayout) findViewById(R.id.rl_pic);
        coverImage = (ImageView) findViewById(R.id.iv_pic);
        picLabel = (TextView) findViewById(R.id.tv_pic);
        contentEdit = (EditText) findViewById(R.id.et_pic);
        countText = (TextView) findViewById(R.id.tv_et_num);
        progressBar = (MProgressBar) findViewById(R.id.mpb);
        progressBar.setVisibility(View.GONE);
        uploadInfoText = (TextView) findViewById(R.id.tv_upload_info);
        uploadInfoText.setVisibility(View.GONE);
        hwTitleLayout = (ItemTitleLayout) findViewById(R.id.itl_hw);
        hwTitleLayout.setRightTag(false);
        hwTitleLayout.setTxtTitle(getString(R.string.basetxt_job_description1512));
        postButton = (TextView) findViewById(R.id.tv_post);
        titleLayout.setTitleLayoutContent("", R.drawable.fanhuijiantou, getString(R.string.basetxt_edit46), "", 0);
        //edittext限制输入文本数量
        contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateCountText();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // This loader is built with callbacks that do nothing; extractCover passes its own
        // callback to captureFrame.
        frameExtractor = new VideoThumbnailLoader(sourcePath, new VideoThumbnailLoader.ThumbnailCallback() {

            @Override
            public void onMetadata(int durationMs, int width, int height) {

            }


            @Override
            public void onFrame(String path, long currentMs) {
            }


            @Override
            public void onError(String message) {

            }
        });
        // The duration is read here, before any compression, because onProgress and onComplete
        // depend on videoDuration.
        loadVideoDuration(sourcePath);
        updateCountText();
    }

    /**
     * Only a positive code sets RESULT_OK; 0 leaves the default result, so the caller sees a
     * cancel. Every call starts the cache cleanup, which also removes compressed files.
     */
    public void finishWithResult(int code) {
        finishing = true;
        clearCacheAsync();
        if (code > 0) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 300 with result code 200 and a non-empty "path" replaces the cover.
        if (requestCode == 300 && resultCode == 200 && data != null) {
            String path = data.getStringExtra("path");
            if (!TextUtils.isEmpty(path)) {
                coverPath = path;
                showCover();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // releaseResources clears queued handler work and listeners before the uploader itself is
        // released.
        releaseResources();
        cloudUploader.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to confirmExit, so it never closes the screen
        // directly.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // When the screen is leaving, dialog references are dropped and a visible loading dialog
        // is dismissed so none outlives it.
        if (finishing) {

            if (quitDialog != null) {
                quitDialog = null;
            }
            if (compressDialog != null) {
                compressDialog = null;
            }
            if (progressDialog3 != null) {
                if (progressDialog3.isShowing()) {
                    progressDialog3.dismissDialog();
                }
                progressDialog3 = null;
            }
        }
    }


    /**
     * Returns the absolute cache directory, creating it if needed, or null if that fails.
     */
    private String getOutputDir() {
        String dir = null;
        try {
            dir = FileUtils.createDirectory(ProjectConfig.getInstance().getSettings().getCachePath()).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir;
    }

    private void dismissProgressDialog() {
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.dismissDialog();
        }
    }

    private void hideUploadProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (uploadInfoText != null) {
            uploadInfoText.setVisibility(View.GONE);
        }
    }

    /**
     * Over one minute the result is whole minutes and seconds; for example, 125,000 ms gives "2 分
     * 5 秒". Otherwise it is seconds with two decimals; for example, 4000 gives "4.00 秒".
     * Locale.CHINA fixes the decimal separator as a period.
     */
    private String formatRemainTime(long time) {
        String result = "";
        try {
            if (time > 60 * 1000) {
                LogUtils.e("tag", "stuSubmitTime:" + time);
                result = ((int) (time / 60000)) + " 分 " + ((int) (time % 60000 / 1000)) + " 秒";
            } else {
                result = (String.format(Locale.CHINA, "%.2f", time / 1000.0)) + " 秒";
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "1 秒";
        }
        return result;
    }


    /**
     * Prepares a MediaPlayer synchronously only to read the length in milliseconds, then releases
     * it. On an exception, videoDuration keeps its previous value.
     */
    private void loadVideoDuration(String path) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepare();
            videoDuration = mediaPlayer.getDuration();
            LogUtils.i("tag", "音乐长度" + videoDuration);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }

    /**
     * Captures one frame at 3000 ms on a worker thread, passing 0 for both size arguments. The
     * frame's bitmap is looked up in the shared cache under path plus time, written to a file by
     * saveBitmap, and that file becomes coverPath.
     */
    private void extractCover() {
        if (!extractingCover) {
            extractingCover = true;
            new Thread(new Runnable() {
                public void run() {
                    try {
                        frameExtractor.captureFrame(sourcePath, 3000L, 0, 0, new VideoThumbnailLoader.ThumbnailCallback() {
                            @Override
                            public void onMetadata(int durationMs, int width, int height) {
                            }

                            @Override
                            public void onFrame(final String path, final long time) {
                                extractingCover = false;
                                // The cache lookup, coverPath change and image load run through
                                // the handler, so they happen on the main thread and never after
                                // destroy.
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap bm = CacheManager.getInstance().getBitmapCache().getBitmap(path + time);
                                        coverPath = FileUtils.saveBitmap(bm, true, activityContext);
                                        showCover();
                                    }
                                });
                            }

                            @Override
                            public void onError(final String message) {
                                extractingCover = false;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showBlackToast(message);
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                        extractingCover = false;
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * An empty coverPath leaves the current image; otherwise the file is loaded with a placeholder
     * drawable.
     */
    private void showCover() {
        if (!TextUtils.isEmpty(coverPath)) {
            ImageLoader2.loadFileImage(activityContext, coverImage, new File(coverPath), R.drawable.zhanwei_juxing);
        }
    }

    /**
     * Replaces any earlier evaluation dialog. Only a close of type "close" finishes with
     * RESULT_OK; other close types keep the screen open.
     */
    private void showEvaluationDialog() {
        if (evaluationDialog != null) {
            evaluationDialog.dismiss();
            evaluationDialog = null;
        }
        if (evaluationList != null && evaluationList.size() > 0) {

            evaluationDialog = new AnonymousEvaluationDialog(activityContext, classId, evaluationList);
            evaluationDialog.setDismissListener(new AnonymousEvaluationDialog.DismissListener() {
                @Override
                public void onClosed(String type) {
                    if (AppUtils.isEqualOrBothEmpty("close", type)) {
                        finishWithResult(1);
                    }
                }
            });
            evaluationDialog.showDialog();
        }
    }

    /**
     * Recreates the non-cancelable loading dialog on each compression start. Back presses reach
     * its listener, which offers cancellation only while compressState is "ing".
     */
    private void showCompressingDialog() {
        if (progressDialog3 != null) {
            if (progressDialog3.isShowing()) {
                progressDialog3.dismiss();
            }
            progressDialog3 = null;
        }
        progressDialog3 = new LoadingDialog(activityContext);
        progressDialog3.setCancelable(false);
        progressDialog3.showDialog();
        progressDialog3.setListener(new LoadingDialog.LoadingListener() {
            @Override
            public void onDismiss() {
            }

            @Override
            public void onBackPressed() {
                if (AppUtils.isEqualOrBothEmpty(compressState, "ing")) {
                    showCompressCancelDialog();
                }
            }
        });
    }


    /**
     * Each upload step restarts the bar at 0 and replaces the info text.
     */
    private void showUploadProgress(String text) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setCurNum(0);
        }
        if (uploadInfoText != null) {
            uploadInfoText.setVisibility(View.VISIBLE);
        }
        setUploadInfo(text);
    }

    /**
     * Without an input path nothing can be retried, so busy is cleared and a toast is shown. A
     * missing output path gets a fresh rec_ name. The first action leaves the screen, the second
     * recompresses the same paths, and the third uploads the uncompressed input by making it
     * compressState.
     */
    private void showRetryDialog() {
        if (TextUtils.isEmpty(inputVideoPath)) {
            busy = false;
            ToastUtils.showBlackToast(getString(R.string.basetxt_please_again2924));
            return;
        }
        if (TextUtils.isEmpty(outputVideoPath)) {
            String directory = getOutputDir();
            String videoName = "rec_" + System.currentTimeMillis() + ".mp4";
            String outputPath = directory + "/" + videoName;
            outputVideoPath = outputPath;
        }
        final MessageDialog retryDialog = new MessageDialog(activityContext, getString(R.string.basetxt_dtitle_tag1));
        retryDialog.setMessage(getString(R.string.basetxt_your_vrectly9578));
        retryDialog.setPositiveText(getString(R.string.basetxt_recompress1012));
        retryDialog.setNegativeText(getString(R.string.basetxt_sign_out86));
        retryDialog.setNeutralText(getString(R.string.basetxt_upload_video2115));
        retryDialog.setCancelable(false);
        retryDialog.setActionListener(new MessageDialog.MessageDialogActionListener() {
            @Override
            public void onFirstClick() {
                busy = false;
                dismissProgressDialog();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult(0);
                    }
                });
            }

            @Override
            public void onSecondClick() {
                VideoCompressor.getInstance().compress(inputVideoPath, outputVideoPath);
            }

            @Override
            public void onThirdClick() {
                compressState = inputVideoPath;
                if (compressDialog != null && compressDialog.isShowing()) {
                    compressDialog.dismiss();
                }
                dismissProgressDialog();
                uploadCover(coverPath);

            }
        });
        retryDialog.showDialog();
    }

    /**
     * Progress is pushed only while the loading dialog is showing; otherwise it is dropped.
     */
    private void updateProgressDialog(float p) {
        if (progressDialog3 != null && progressDialog3.isShowing()) {
            progressDialog3.setCurrentProgress(p);
        }
    }

    private void setUploadInfo(String text) {
        if (uploadInfoText != null) {
            uploadInfoText.setText(text);
        }
    }
}
