/*
 * Lets the user pick a start and end point in a local video, then cuts that range into a new file
 * and passes it on to the video-info screen. Intent extras read in initLoadingData fill the fields
 * that initData uses to build the player, title bar and trim control inside a RelativeLayout root
 * built in code. bindListeners then wires three flows: player events update the control's icons
 * and progress, the thumbnail extractor's metadata starts a background thread that requests strip
 * thumbnails one at a time, and the trim control's range changes feed startTime and endTime, which
 * exportClip hands to a cropper on another thread. Results from background threads return to the
 * views through HandlerManager posts.
 */
package com.zalrabex.duo.homework.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.baseview.BaseActivity;
import com.valtarex.media.MediaThumbnailExtractor;
import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.AppConfig;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.FileUtils;
import com.zalrabex.bl.utils.ScreenUtils2;
import com.zalrabex.bl.utils.ToastUtils;
import com.zalrabex.bl.view.custom_view.CommonVideoPlayer;
import com.zalrabex.bl.view.custom_view.PlayerListener;
import com.zalrabex.duo.homework.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 剪辑视频
 */
@Route(path = "/homework/CommonVideoCupAct")
public class CommonVideoCupActivity extends BaseActivity {

    private final String TAG = "CommonVideoCupActivity";

    private String packId = "";          // 关联作业包id
    private int itemPosition = -1;      //作业 所在位置
    private String itemId = "";      //作业 ID
    private boolean itemIsVip = false;      // 作业是否为vip

    private String videoPath = "";
    private String hwTitle = "";
    private RelativeLayout rootLayout;
    private TitleLayout titleLayout;
    private CommonVideoCupCotrolView controlView;
    private Context context;

    /**
     * Screen size and derived pixel sizes, all set in initLoadingData; the player is laid out as a
     * screenWidth square below the title bar.
     */
    private int screenWidth;
    private int screenHeight;
    private int descHeight;
    int titleHeight;
    int frameWidth;
    int frameHeight;

    /**
     * loadingFrames keeps a second thumbnail thread from starting; frameIndex is volatile because
     * the loader thread reads it while callbacks on the main handler increment it.
     */
    private MediaThumbnailExtractor frameLoader;
    private boolean loadingFrames;
    private volatile int frameIndex;

    private CommonVideoPlayer videoPlayer;
    /**
     * totalDuration is written by both the player's onPrepared and the extractor's metadata
     * callback, whichever runs last; startTime, endTime and clipDuration hold the range last
     * reported by the trim control and are what exportClip crops.
     */
    private long totalDuration;
    private long startTime;
    private long endTime;
    private long clipDuration;

    /**
     * Root size seen at the last layout pass, where a change triggers layoutControls; exporting
     * stops a second export while one is running.
     */
    private int rootWidth;
    private int rootHeight;
    private PostProgressDialog progressDialog;
    private boolean exporting = false;

    public CommonVideoCupActivity() {
    }

    /**
     * Must run after initData has created videoPlayer, titleLayout and controlView, since it
     * dereferences all three; it also creates frameLoader from videoPath.
     */
    private void bindListeners() {
        titleLayout.leftIcon.setOnClickListener(this::onCloseClick);
        videoPlayer.setCommonVideoPlayerBaseListener(new PlayerListener() {
            @Override
            public void onPlayStarted(String localPath) {
                if (controlView != null) controlView.showPauseIcon();
            }


            @Override
            public void onPrepared(String localPath) {
                // The duration reaches the control through a post to the main handler, and only
                // once the control's inner view from getVCPL exists.
                totalDuration = videoPlayer.getDuration();
                HandlerManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (controlView != null && controlView.getVCPL() != null) controlView.setDuration(totalDuration);
                    }
                });
            }

            @Override
            public void onBufferUpdate(int percent) {

            }

            @Override
            public void onProgress(final long position, final long duration) {
                HandlerManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // Fraction played, clamped to 0..1: position 5000 of 10000 gives 0.5, a
                        // position past the end gives 1, and a zero or negative duration leaves 0.
                        // Both the fraction and the raw values go to the control.
                        float percent = 0;
                        if (position >= 0 && duration > 0) percent = (float) position / duration;
                        if (percent > 1) percent = 1;
                        if (controlView != null && controlView.getVCPL() != null) {
                            controlView.setProgress(percent);
                            controlView.setProgress(position, duration);
                        }
                    }
                });
            }

            @Override
            public void onPlayCompleted(String localPath) {
                if (controlView != null) controlView.showPlayIcon();
            }

            @Override
            public void onPlayPaused(String localPath) {
                if (controlView != null) controlView.showPlayIcon();
            }

            @Override
            public void onPlayResumed(String localPath) {
                if (controlView != null) controlView.showPauseIcon();
            }


            @Override
            public void onPlayError(String localPath, int playerErrorCode, String resultMessage, Bundle bundle) {
                // Only codes of 4000 and above reset the button to the play icon; the message is
                // toasted for every error.
                if (playerErrorCode >= 4000) {
                    if (controlView != null) controlView.showPlayIcon();
                }

                ToastUtils.showBlackToast(resultMessage);
            }
        });

        frameLoader = new MediaThumbnailExtractor(hostActivity, videoPath, new MediaThumbnailExtractor.Callback() {
            @Override
            public void onMetadata(int videoWidth, int videoHeight, int totalDuration) {
                // The extractor's duration replaces any value from the player. After a one-second
                // delay the thumbnail strip is sized with frameWidth and frameHeight and then
                // filled by startLoadingFrames; this runnable does not check controlView for null.
                CommonVideoCupActivity.this.totalDuration = totalDuration;
                HandlerManager.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        controlView.getVCPL().initThumbnails((int) CommonVideoCupActivity.this.totalDuration, false, frameWidth, frameHeight);
                        startLoadingFrames();
                    }
                }, 1000);
            }

            @Override
            public void onError(String json) {

            }

            @Override
            public void onThumbnailReady(String localFilePath, long frameAtTime) {

            }
        });

        controlView.setViewListener(new CommonVideoCupCotrolView.ViewListener() {

            @Override
            public void onCancel() {
                // Cancel closes without RESULT_OK, since state 0 skips setResult.
                finishWithResult(0);
            }

            @Override
            public void onPause() {
                if (videoPlayer != null) videoPlayer.pause();
            }

            @Override
            public void onPlay() {
                if (videoPlayer != null) videoPlayer.play();
            }

            @Override
            public void onSeekStart() {
                // Dragging a handle pauses playback; onPlay resumes it.
                if (videoPlayer != null) videoPlayer.pause();
            }

            @Override
            public void onProgressChanged(long startTime, long endTime, long newDuration) {
                // The new range is stored at once, while the label and loop range are updated on
                // the main handler; setCutTotalTime gets the duration divided by 1000 with integer
                // division, so 12345 becomes 12, and the player is told to repeat between the two
                // handles.
                CommonVideoCupActivity.this.startTime = startTime;
                CommonVideoCupActivity.this.endTime = endTime;
                clipDuration = newDuration;
                HandlerManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (controlView != null) {
                            controlView.setCutTotalTime(clipDuration / 1000);

                            if (videoPlayer != null)
                                videoPlayer.setRepeateTime(CommonVideoCupActivity.this.startTime, CommonVideoCupActivity.this.endTime);
                        }

                    }
                });
            }

            @Override
            public void onComplete() {
                // Checks run in order: a zero clipDuration toasts a wait message and stops, an end
                // at or before the start toasts and stops, and an end past totalDuration toasts
                // with the clip duration appended but still goes on to export. Playback is paused
                // before the crop starts.
                DebugLog.info(TAG, "startTime=" + startTime + "endTime=" + endTime + "newDuration" + clipDuration);
                if (clipDuration == 0) {
                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_Please_wait_51));
                    return;
                } else if (endTime <= startTime) {
                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_Please_selec28));
                    return;
                } else if (endTime > totalDuration) {
                    ToastUtils.showBlackToast(context.getString(R.string.basetxt_Cut_the_clip44) + clipDuration);
                }
                if (videoPlayer != null) videoPlayer.pause();

                exportClip();
            }
        });
    }
    /**
     * Replaces the view's layout params with a fresh RelativeLayout size and top margin, so any
     * earlier rules or margins on it are dropped.
     */
    private void layoutView(View view, int w, int h, int topMargin) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.topMargin = topMargin;
        view.setLayoutParams(lp);
    }
    private void onCloseClick(View view) {
        // Taps within 500 ms of the previous one are ignored.
        if (CommonUtils.isRepeatClick1(500)) return;
        finishWithResult(0);
    }

    private void finishWithResult(int state) {
        // Only a positive state sets RESULT_OK; otherwise the activity finishes with whatever
        // result was set before, which is RESULT_CANCELED by default.
        if (state > 0) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Runs on the thread from startLoadingFrames. It walks the strip's thumbnail times in order,
     * sends one extraction request for the current time, then polls every 100 ms until a callback
     * on the main handler increments frameIndex, so at most one request is pending. curIds holds
     * the time last requested, which stops the same request going out again on each poll.
     */
    private void loadFrames() {
        try {
            List<Integer> times = controlView.getVCPL().getIds();
            frameIndex = 0;
            int curIds = -1;
            int size = times.size();
            // frameIndex only advances when a thumbnail request reports back
            while (frameIndex < size) {
                int ids = times.get(frameIndex);
                DebugLog.error("msgmsg", "ids" + ids + "count" + frameIndex + "curIds" + curIds);
                if (curIds != ids) {
                    curIds = ids;
                    frameLoader.extractThumbnail("" + videoPath, ids, 0, 0, new MediaThumbnailExtractor.Callback() {
                        @Override
                        public void onThumbnailReady(final String localFilePath, final long frameAtTime) {
                            HandlerManager.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Advancing the index here is what lets the loader loop move
                                    // on; the image is keyed by the strip time and shown from the
                                    // returned path joined with the frame time.
                                    ++frameIndex;
                                    if (controlView.getVCPL() != null) {
                                        controlView.getVCPL().setImageToView(ids, localFilePath + frameAtTime);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(String json) {
                            HandlerManager.getInstance().post(() -> {
                                // An error still advances the index, so one failed frame does not
                                // stop the rest of the strip.
                                ++frameIndex;
                                ToastUtils.showBlackToast(json);
                            });
                        }

                        @Override
                        public void onMetadata(int videoWidth, int videoHeight, int totalDuration) {

                        }
                    });
                }
                Thread.sleep(100);
            }

            // Clearing the flag lets startLoadingFrames run again; it is also cleared when an
            // exception ends the loop.
            loadingFrames = false;
        } catch (Exception e) {
            loadingFrames = false;
            e.printStackTrace();
        }
    }

    private void startLoadingFrames() {
        // The flag is set on the calling thread before the worker starts, so a second call
        // meanwhile returns at once.
        if (loadingFrames) return;
        loadingFrames = true;
        new Thread(this::loadFrames).start();
    }

    private void layoutControls() {
        int rootBottom = rootHeight;
        // lastH is only used in the log below.
        int lastH = rootHeight - titleHeight - screenWidth - AppConfig.statusBarTopPadding;
        DebugLog.info(TAG, "lastH=" + lastH + "titleH=" + titleHeight
                + "pw=" + screenWidth + "ph=" + screenHeight + "desLastH=" + descHeight
                + "dpi=" + AppConfig.density + "llRootH=" + rootHeight + "llRootW" + rootWidth
                + "StatusH=" + AppConfig.statusBarTopPadding);

        // The control keeps descHeight and is pinned to the bottom of the measured root: with a
        // root of 2000 and descHeight 700, its top margin is 1300.
        layoutView(controlView, ViewGroup.LayoutParams.MATCH_PARENT, descHeight,
                rootBottom - descHeight);

    }
    private void exportClip() {
        // The flag is reset on success, failure and exception, so a failed export can be retried.
        if (exporting) return;
        exporting = true;
        showProgress();
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Output goes to a DuoStuHwTemp folder in the app files directory, named rec_
                    // plus the current milliseconds, so each export writes a new file.
                    String outputDir = FileUtils.createDirInFilesDir(hostActivity, "DuoStuHwTemp").getAbsolutePath();
                    String outputName = "rec_" + System.currentTimeMillis() + ".mp4";
                    String outputPath = outputDir + "/" + outputName;

                    VideoCropper cropper = new VideoCropper();
                    cropper.setSourcePath(videoPath);
                    cropper.setOutputDir(outputDir);
                    cropper.setStartTime(startTime);
                    cropper.setEndTime(endTime);
                    cropper.setFileName(outputName);

                    // The cropper's callbacks post back to the main handler before touching the
                    // dialog or navigating.
                    cropper.crop(new VideoCropper.CropListener() {
                        @Override
                        public void onSuccess() {
                            exporting = false;
                            HandlerManager.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgress();
                                    // The homework extras this screen received are forwarded with
                                    // VideoPath replaced by the cropped file, and this screen then
                                    // closes without RESULT_OK.
                                    ARouter.getInstance().build("/homework/VideoEditInfoAct")
                                            .withString("PackId", packId)
                                            .withInt("ItemAtPosition", itemPosition)
                                            .withString("ItemId", itemId)
                                            .withBoolean("ItemIsVip", itemIsVip)
                                            .withString("VideoPath", outputPath)
                                            .withString("HwTitle", hwTitle)
                                            .navigation();
                                    finishWithResult(0);
                                }
                            });

                        }

                        @Override
                        public void onFailure(String error) {
                            exporting = false;
                            HandlerManager.getInstance().post(new Runnable() {
                                public void run() {
                                    dismissProgress();
                                    ToastUtils.showBlackToast(error);
                                }
                            });
                        }
                    });

                } catch (Exception e) {

                    // A throw during setup, such as from the output folder call, ends the export
                    // with a generic save-failed toast.
                    e.printStackTrace();
                    exporting = false;

                    HandlerManager.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            ToastUtils.showBlackToast(context.getString(R.string.basetxt_Save_video_f17));
                        }
                    });
                }
            }
        }).start();
    }


    public void dismissProgress() {
        // cancelDialog is only called while the dialog is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancelDialog();
        }
    }

    @Override
    public View getContentView() {
        // Its onLayout compares the measured size with rootWidth and rootHeight and, only on a
        // change, posts layoutControls so it runs after the current layout pass rather than inside
        // it.
        rootLayout = new RelativeLayout(this) {
            private void relayoutControls() {
                layoutControls();
            }

            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                super.onLayout(changed, l, t, r, b);
                int height = this.getHeight();
                int width = this.getWidth();
                if (width != rootWidth || height != rootHeight) {
                    rootWidth = width;
                    rootHeight = height;
                    HandlerManager.getInstance().post(() -> relayoutControls());
                }

            }
        };
        ViewGroup.LayoutParams llParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(llParams);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.black_282630));
        return rootLayout;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Depends on context, videoPath and the sizes set in initLoadingData. Views are added as
        // player, title bar, then control, so later ones draw over earlier ones where they
        // overlap.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoPlayer = new CommonVideoPlayer(context, true, false);
        videoPlayer.setVideoPath(videoPath);
        // The player is a screenWidth square placed just under the status bar padding plus the
        // title height.
        layoutView(videoPlayer, screenWidth, screenWidth, AppConfig.statusBarTopPadding
                + titleHeight);
        rootLayout.addView(videoPlayer);

        titleLayout = new TitleLayout(context);
        layoutView(titleLayout, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        rootLayout.addView(titleLayout);

        titleLayout.setRlTitleRootH(titleHeight);

        titleLayout.setTitleLayoutContent("", R.drawable.iv_back_n, context.getString(R.string.basetxt_Edit_video), "", 0);
        titleLayout.rootLayout.setBackgroundColor(getResources().getColor(R.color.black_282630));
        titleLayout.statusBarView.setBackgroundColor(getResources().getColor(R.color.black_282630));

        controlView = new CommonVideoCupCotrolView(context);
        // This first placement uses the screen height; layoutControls later moves the control
        // using the measured root height.
        layoutView(controlView, screenWidth, descHeight,
                screenHeight - descHeight);
        rootLayout.addView(controlView);

        // Tapping the title text opens the progress dialog.
        titleLayout.titleText.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
            }
        });

        bindListeners();

    }

    public void showProgress() {
        // Any earlier dialog is dismissed and dropped before a new one is made, so progressDialog
        // holds at most one; the new dialog cannot be cancelled by the user and closes only
        // through dismissProgress.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        progressDialog = new PostProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.showDialog();
        progressDialog.setPercent(totalDuration, true);
    }

    @Override
    public void initLoadingData() {
        super.initLoadingData();
        // Registration here is undone in onDestroy.
        EventBus.getDefault().register(this);
        context = CommonVideoCupActivity.this;
        Intent intent = getIntent();
        if (intent != null) {
            // Missing string extras come back as null and replace the empty-string defaults.
            packId = intent.getStringExtra("PackId");
            itemPosition = intent.getIntExtra("ItemAtPosition", -1);
            itemId = intent.getStringExtra("ItemId");
            itemIsVip = intent.getBooleanExtra("ItemIsVip", false);
            videoPath = intent.getStringExtra("VideoPath");
            hwTitle = intent.getStringExtra("HwTitle");
        }

        screenWidth = ScreenUtils2.getScreenWidth(context);
        screenHeight = ScreenUtils2.getScreenHeight(context);
        // Sizes come from scaleValue with design values and reference dimensions of 1334 for
        // height and 750 for width, against the measured screen.
        titleHeight = (int) AppConfig.scaleValue(88, 1334, screenHeight);
        descHeight = (int) AppConfig.scaleValue(470, 1334, screenHeight);
        frameWidth = (int) AppConfig.scaleValue(90, 750, screenWidth);
        frameHeight = (int) AppConfig.scaleValue(120, 1334, screenHeight);

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen returning RESULT_OK for request 503 closes this one with RESULT_OK as
        // well.
        if (requestCode == 503 && resultCode == RESULT_OK) {
            finishWithResult(1);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops bus events reaching the activity while it is torn down; the
        // player is then released.
        EventBus.getDefault().unregister(this);
        if (videoPlayer != null) videoPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without a result and consumes the key, so the default back
        // handling does not run.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishWithResult(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Any string equal to this one posted on the default bus closes the screen; other strings
        // are ignored.
        if (event.equals("EB_HwUploadCompleteFinish")) {
            finishWithResult(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused whenever the activity leaves the foreground; onResume does not
        // restart it.
        if (videoPlayer != null) videoPlayer.pause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
