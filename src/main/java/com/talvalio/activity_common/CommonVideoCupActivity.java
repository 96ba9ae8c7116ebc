/*
 * Screen for trimming a video: it plays the file from the "path" extra in a square player under a
 * title bar, pins a trim control to the bottom and fills that control with thumbnail frames
 * grabbed on a background thread. The control reports the chosen start and end times through its
 * listener; they are kept in fields, shown as whole seconds and used as the player's repeat range.
 * Confirming the range pauses playback and hands off to VideoCutTask, whose callbacks post back to
 * the main thread to close the loading dialog and open the next screen with request code 503. A
 * RESULT_OK from that screen finishes this one with RESULT_OK too.
 */
package com.talvalio.activity_common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.media.VideoFrameGrabber;
import com.dorlelor.utils.CheckUtils;
import com.dorlelor.utils.SizeUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.views.TitleLayout;
import com.dorlelor.views.mvideos.CommonVideoPlayer;
import com.dorlelor.views.mvideos.CommonVideoPlayerBaseListener;
import com.dorlelor.views.view_dialog.LoadingDialog;
import com.talvalio.R;
import com.zalrabex.bl.utils.ToastUtils;
import com.talletia.zgtclive.common.HandlerUtils;

import java.util.List;

/**
 * 编辑视频
 */
public class CommonVideoCupActivity extends BaseNActivity {
    private final String TAG = ("CommonVideoCupActivity");
    Context context;
    private RelativeLayout rootLayout;
    private int rootWidth, rootHeight;
    private TitleLayout titleLayout;
    private CommonVideoPlayer videoPlayer;
    private CommonVideoCupCotrolView controlView;
    /**
     * Trim range in milliseconds, as last reported by the control; package-private because
     * VideoCutTask reads it when it configures the cutter.
     */
    long cutStartTime, cutEndTime;
    /**
     * cutDuration is the length of the range in ms and stays 0 until the control reports one;
     * videoDuration is set by both the player's onPrepared and the grabber's onVideoInfo, so
     * whichever runs last wins.
     */
    private long cutDuration, videoDuration;
    private VideoFrameGrabber frameGrabber;
    /**
     * Guard so loadFrames starts at most one grabbing thread at a time.
     */
    private boolean isLoadingFrames;
    /**
     * Position in the frame id list: the grabbing thread reads it while grab callbacks advance it,
     * hence volatile plus the synchronized increments.
     */
    private volatile int frameIndex;
    private LoadingDialog loadingDialog;

    /**
     * Set while a cut runs and cleared by CutCallback or VideoCutTask, possibly on a background
     * thread, so that startCut can run again.
     */
    boolean isCutting;

    String videoPath;
    private String from;
    /**
     * hwId and classId are not used here; CutSuccessRunnable passes them on to the next screen.
     */
    String hwId;
    int classId;
    private int screenWidth;
    private int screenHeight;
    private int controlHeight, titleHeight, frameWidth, frameHeight;

    @Override
    public int getLayoutId() {
        // No layout resource is used; the view tree is built in code by createContentView and
        // initView.
        return 0;
    }

    @Override
    public View createContentView() {
        // Built with the context field, so initData must have set it before this runs. The
        // overridden onLayout re-pins the control view whenever the root's size differs from the
        // last size it saw.
        rootLayout = new RelativeLayout(context) {
            @Override
            protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                super.onLayout(changed, left, top, right, bottom);
                int h = getHeight();
                int w = getWidth();
                if (w != rootWidth || h != rootHeight) {
                    rootWidth = w;
                    rootHeight = h;
                    // Posted rather than run inline, so that the control's layout params change
                    // after the current layout pass instead of inside it.
                    HandlerUtils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateControlLayout();
                        }
                    });
                }
            }
        };
        ViewGroup.LayoutParams rlparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rlparams);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.black_282630));
        return rootLayout;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData() {
        context = this;
        from = getIntent().getStringExtra("from");
        videoPath = getIntent().getStringExtra("path");
        hwId = getIntent().getStringExtra("hwid");
        classId = getIntent().getIntExtra("classId", 0);
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        // Sizes are scaled from design values on a 750 x 1334 reference: the width from the screen
        // width, the heights from the screen height.
        titleHeight = (int) SizeUtils.scale(88, 1334, screenHeight);//顶部
        controlHeight = (int) SizeUtils.scale(470, 1334, screenHeight);//bottom
        frameWidth = (int) SizeUtils.scale(90, 750, screenWidth);
        frameHeight = (int) SizeUtils.scale(120, 1334, screenHeight);
    }

    @Override
    public void initView() {
        // Keeps the screen awake while the video is being edited.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoPlayer = new CommonVideoPlayer(context, true, false);
        videoPlayer.setVideoPath(videoPath);
        // Square player, screenWidth on each side, placed just below the status bar and the title
        // bar.
        layoutView(videoPlayer, screenWidth, screenWidth, titleHeight + SizeUtils.statusBarHeight);
        rootLayout.addView(videoPlayer);

        titleLayout = new TitleLayout(context);
        layoutView(titleLayout, screenWidth, RelativeLayout.LayoutParams.WRAP_CONTENT, 0);
        rootLayout.addView(titleLayout);
        titleLayout.setRlTitleRootH(titleHeight);
        // Shows a back icon and the title only; the right-side text is empty, but its view still
        // gets a click listener below.
        titleLayout.setTitleLayoutContent("", R.drawable.iv_back_n, context.getString(R.string.basetxt_Edit_video), "", 0);

        controlView = new CommonVideoCupCotrolView(context);
        // Initial placement from the screen height; updateControlLayout replaces it once the
        // root's real height is known.
        layoutView(controlView, screenWidth, controlHeight, screenHeight - controlHeight);
        rootLayout.addView(controlView);
        titleLayout.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
            }
        });
        // setListeners uses titleLayout, videoPlayer and controlView, so it must run after all
        // three exist.
        setListeners();
    }

    private void updateControlLayout() {
        // lastH is computed only for the log line.
        int lastH = rootHeight - titleHeight - screenWidth - SizeUtils.statusBarHeight;
        LogUtils.i(TAG, "lastH=" + lastH + "titleH=" + titleHeight + "pw=" + screenWidth + "ph=" + screenHeight
                + "desLastH=" + controlHeight + "dpi=" + SizeUtils.densityDpi + "llRootH=" + rootHeight + "llRootW" + rootWidth + "StatusH=" + SizeUtils.statusBarHeight);
        // Pins the control to the bottom: with rootHeight 2000 and controlHeight 700, the top
        // margin is 1300, so the control spans 1300 to 2000.
        layoutView(controlView, ViewGroup.LayoutParams.MATCH_PARENT, controlHeight, rootHeight - controlHeight);//控件位置
    }

    /**
     * Replaces v's layout params with RelativeLayout params of the given size and top margin;
     * wMath may also be MATCH_PARENT or WRAP_CONTENT.
     */
    private void layoutView(View v, int wMath, int hFix, int topMargin) {
        RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(wMath, hFix);
        rlparams.topMargin = topMargin;
        v.setLayoutParams(rlparams);
    }

    private void setListeners() {
        titleLayout.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a second tap within 500 ms; finishing with 0 sets no result.
                if (CheckUtils.isFastClick(500))
                    return;
                finishWithResult(0);
            }
        });
        videoPlayer.setCommonVideoPlayerBaseListener(new CommonVideoPlayerBaseListener() {
            @Override
            public void onPrepared(String a) {
                // Control updates are posted to the main handler and skipped while the control or
                // its getVCPL() is not available.
                videoDuration = videoPlayer.getDuration();//从播放器直接获取总时长
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (controlView != null && controlView.getVCPL() != null)
                            controlView.setDuration(videoDuration);
                    }
                });
            }

            @Override
            public void onProgress(long current, long duration) {
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Fraction of playback: 0 when duration is not positive or current is
                        // negative, and capped at 1, so current 5000 with duration 4000 gives
                        // 1.25, which is shown as 1.
                        float progress = 0;
                        if (current >= 0 && duration > 0)
                            progress = (float) current / (float) duration;
                        if (progress > 1)
                            progress = 1;
                        if (controlView != null && controlView.getVCPL() != null) {
                            controlView.setProgress(progress);
                            controlView.setProgress(current, duration);
                        }
                    }
                });
            }

            @Override
            public void onBufferingUpdate(int percent) {
            }

            @Override
            public void onError(String msg, int what, String error, Bundle bundle) {
                // Error codes of 4000 and above also switch the control to its paused state; every
                // error shows msg as a toast.
                if (what >= 4000) {
                    if (controlView != null)
                        controlView.showPausedState();
                }
                ToastUtils.show(msg);
            }

            @Override
            public void onStopped(String a) {

                if (controlView != null)
                    controlView.showPausedState();
            }

            @Override
            public void onResumed(String a) {

                if (controlView != null)
                    controlView.showPlayingState();
            }

            @Override
            public void onStarted(String a) {

                if (controlView != null)
                    controlView.showPlayingState();
            }

            @Override
            public void onPaused(String a) {

                if (controlView != null)
                    controlView.showPausedState();
            }
        });
        frameGrabber = new VideoFrameGrabber(videoPath, new VideoFrameGrabber.FrameListener() {
            @Override
            public void onError(String result) {

            }

            @Override
            public void onVideoInfo(int width, int height, int durationInt) {
                // The grabber's duration replaces videoDuration. Frame setup waits 1000 ms on the
                // main handler, lays out the thumbnail slots with highlighting on only when from
                // equals "JoinMatch", and then starts grabbing.
                videoDuration = durationInt;
                HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (CheckUtils.isEqual(from, "JoinMatch")) {
                            controlView.getVCPL().initFrames((int) videoDuration, true, frameWidth, frameHeight);//传入时长时，必须把截图高亮（true/false）状态给进去
                        } else {
                            controlView.getVCPL().initFrames((int) videoDuration, false, frameWidth, frameHeight);//传入时长时，必须把截图高亮（true/false）状态给进去
                        }
                        loadFrames();
                    }
                }, 1000);
            }

            @Override
            public void onFrame(final String path, long timeMs) {
            }
        });
        controlView.setViewListener(new CommonVideoCupCotrolView.ControlListener() {
            @Override
            public void onDeleteClick() {

            }

            @Override
            public void onPauseClick() {
                if (videoPlayer != null)
                    videoPlayer.pause();
            }

            @Override
            public void onComplete() {
                LogUtils.i(TAG, "startTime=" + cutStartTime + "endTime=" + cutEndTime + "newDuration" + cutDuration);
                // Refuses to cut before a range has been reported (cutDuration 0) or when the end
                // is not after the start.
                if (cutDuration == 0) {
                    ToastUtils.show(context.getString(R.string.basetxt_Please_wait_51));
                    return;
                }
                if (cutEndTime <= cutStartTime) {
                    ToastUtils.show(context.getString(R.string.basetxt_Please_selec28));
                    return;
                }
                // An end past the video duration only shows a toast with cutDuration appended; the
                // cut still goes ahead.
                if (cutEndTime > videoDuration) {
                    ToastUtils.show(context.getString(R.string.basetxt_Cut_the_clip44) + cutDuration);
                }
                // Playback is paused before the cut thread starts.
                if (videoPlayer != null)
                    videoPlayer.pause();
                startCut();
            }

            @Override
            public void onCutStart() {
                if (videoPlayer != null)
                    videoPlayer.pause();
            }

            @Override
            public void onPlayClick() {
                if (videoPlayer != null)
                    videoPlayer.start();
            }

            @Override
            public void onProgressChanged(long startTime, long endTime, long newDuration) {
                // The range is stored at once so that onComplete and VideoCutTask see it; only the
                // UI update is posted.
                cutStartTime = startTime;
                cutEndTime = endTime;
                cutDuration = newDuration;
                HandlerUtils.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (controlView != null) {
                            // The total is shown in whole seconds by integer division: 15500 ms
                            // shows as 15.
                            controlView.setCutTotalTime(cutDuration / 1000);
                            if (videoPlayer != null)
                                videoPlayer.setRepeateTime(cutStartTime, cutEndTime);
                        }
                    }
                });
            }
        });
    }

    /**
     * Grabs one thumbnail per id from the control on a background thread. The loop does not wait
     * on grabFrame; it polls every 100 ms until a callback advances frameIndex, and it requests a
     * grab only when the id at frameIndex differs from the last one requested.
     */
    private void loadFrames() {
        if (!isLoadingFrames) {
            isLoadingFrames = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<Integer> ids = controlView.getVCPL().getIds();
                        int curIds;
                        int count = ids.size();
                        frameIndex = 0;
                        curIds = -1;
                        // frameIndex advances in the grab callbacks
                        while (frameIndex < count) {
                            final int id = ids.get(frameIndex);
                            LogUtils.e("msgmsg", "ids" + id + "count" + frameIndex + "curIds" + curIds);
                            if (curIds != id) {
                                curIds = id;
                                frameGrabber.grabFrame(videoPath + "", id, 0, 0, new VideoFrameGrabber.FrameListener() {
                                    @Override
                                    public void onError(String result) {
                                        synchronized (CommonVideoCupActivity.this) {
                                            // On error the index advances directly in the
                                            // grabber's callback, and the message is shown as a
                                            // toast on the main thread.
                                            frameIndex++;
                                        }
                                        HandlerUtils.getMainHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtils.show(result);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onVideoInfo(int width, int height, int durationInt) {

                                    }

                                    @Override
                                    public void onFrame(final String path, final long timeMs) {
                                        // On success the index advances on the main thread
                                        // together with setting the image, so the next grab starts
                                        // only after the slot for id has been filled.
                                        HandlerUtils.getMainHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                synchronized (CommonVideoCupActivity.this) {
                                                    frameIndex++;
                                                }
                                                if (controlView.getVCPL() != null)
                                                    controlView.getVCPL().setImageToView(id, path + timeMs);
                                            }
                                        });
                                    }
                                });
                            }
                            Thread.sleep(100);
                        }
                        // The flag is cleared both on a normal end and on any exception, so a
                        // later call can start grabbing again.
                        isLoadingFrames = false;
                    } catch (Exception e) {
                        isLoadingFrames = false;
                        e.printStackTrace();
                    }
                }
            }).start();

        }
    }

    private void finishWithResult(int resultCode) {
        // Only a positive code sets RESULT_OK; 0 finishes with no result set.
        if (resultCode > 0) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing here stops playback whenever the screen leaves the foreground.
        if (videoPlayer != null)
            videoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 503 is the request code CutSuccessRunnable uses for the edit info screen; its RESULT_OK
        // closes this screen with RESULT_OK as well.
        if (requestCode == 503 && resultCode == Activity.RESULT_OK) {
            finishWithResult(1);
        }
    }

    /**
     * 剪切
     */
    private void startCut() {
        // isCutting prevents a second cut thread from starting while one is running.
        if (!isCutting) {
            isCutting = true;
            showLoadingDialog();
            //执行剪切
            new Thread(new VideoCutTask(this)).start();
        }
    }
    /**
     * 等待弹窗
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissLoading();
        }
    }

    public void showLoadingDialog() {
        // Any existing dialog is dismissed and replaced, so only one is held. The new dialog
        // cannot be cancelled and receives videoDuration as its progress duration.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.showLoading();
        loadingDialog.setProgressDuration(videoDuration, true);
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy runs.
        if (videoPlayer != null)
            videoPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finishWithResult(0), like the title back button but without
        // the fast-click check.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishWithResult(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
