/*
 * Lets the user pick a frame of a video as its cover image and hands the saved image's file path
 * back to the calling activity. initView creates a VideoThumbnailLoader for the video whose
 * metadata callback stores the duration in milliseconds and sizes the seek bar in whole seconds.
 * Frame 0 is extracted first, and every seek bar move extracts the frame at that second on a
 * background thread, then posts it to the main thread to show it. Saving writes the shown frame's
 * cached bitmap to a file on another thread and finishes with code 200 plus a "path" extra.
 * onDestroy releases the loader and drops the handler so that late posts from postIfAlive are
 * skipped.
 */
package com.talvalio.homework.upload_homework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.dialog.VideoThumbnailLoader;
import com.dorlelor.device.CacheManager;
import com.dorlelor.device.FileUtils;
import com.dorlelor.util.device.ImageViewUtils;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.views.TitleLayout;
import com.talvalio.R;
import com.zalrabex.bl.utils.ToastUtils;

public class VideoEditPicActivity extends BaseNActivity {

    private TitleLayout titleLayout;

    private RelativeLayout contentLayout;
    private ImageView imageView;
    private SeekBar seekBar;
    private String videoPath;
    private Context context;
    /**
     * Video length in milliseconds from onMetadata; it stays 0 until metadata arrives, so until
     * then only progress 0 passes the seek check.
     */
    private int duration;

    private VideoThumbnailLoader frameExtractor;
    private Handler handler = new Handler();
    /**
     * Allows one extraction at a time; seek moves made while one is running are dropped, not
     * queued, and the worker callbacks clear the flag.
     */
    private boolean extracting;
    private boolean saving;
    /**
     * Cache key of the frame currently shown, which saveCover looks up to get the bitmap.
     */
    private String framePath;
    private String savedPath;

    /**
     * Nulling the handler after clearing its queue turns later postIfAlive calls into no-ops once
     * the activity is destroyed.
     */
    private void releaseResources() {
        if (frameExtractor != null) {
            frameExtractor.release();
        }
        frameExtractor = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    private void postIfAlive(Runnable runnable) {
        // Reads the field once so the null check and the post use the same reference even if
        // releaseResources runs in between.
        Handler h = handler;
        if (h != null) {
            h.post(runnable);
        }
    }

    /**
     * The capture runs on a new thread; its result reaches the UI through onFrame or onError, and
     * both clear the busy flag before posting.
     */
    private void extractFrame(final long msec) {
        if (extracting) {
            return;
        }
        extracting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Concatenating with an empty string turns a null path into the text "null"
                    // rather than passing null.
                    frameExtractor.captureFrame(videoPath + "",
                            msec, 0, 0, new VideoThumbnailLoader.ThumbnailCallback() {

                                @Override
                                public void onError(final String message) {
                                    extracting = false;
                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            ToastUtils.showBlackToast(message);
                                        }
                                    });
                                }

                                @Override
                                public void onMetadata(int width, int height, int duration) {
                                }

                                @Override
                                public void onFrame(final String cachedPath, final long time) {
                                    // Cleared before the UI post so the next seek can start while
                                    // this frame is still being displayed.
                                    extracting = false;
                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (imageView != null) {
                                                // The previous bitmap is recycled before the new
                                                // cached one is set.
                                                ImageViewUtils.recycleImage(imageView);
                                                // The cached frame is keyed by its path plus the frame time
                                                framePath = cachedPath + time;
                                                Bitmap bitmap = CacheManager.getInstance().getImageCache()
                                                        .getBitmap(framePath);
                                                imageView.setImageBitmap(bitmap);
                                            }
                                        }
                                    });
                                }
                            });
                } catch (Exception e) {
                    // Any exception thrown here, including a null frameExtractor, clears the flag
                    // so later seeks can try again.
                    extracting = false;
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Only one save runs at a time; the progress dialog stays up until the posted dismiss in the
     * finally block runs.
     */
    private void saveCover() {
        if (saving) {
            return;
        }
        saving = true;
        showProgress(getString(R.string.basetxt_save_pictures1315));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With no frame shown yet, savedPath keeps its earlier value, which is null at
                    // first, so the failure toast appears.
                    if (!TextUtils.isEmpty(framePath)) {
                        Bitmap bitmap = CacheManager.getInstance().getImageCache().getBitmap(framePath);
                        savedPath = FileUtils.saveBitmap(bitmap, true, context);
                    }
                    postIfAlive(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(savedPath)) {
                                // 200 is the only code finishWithResult treats as a successful
                                // save.
                                finishWithResult(200);
                            } else {
                                ToastUtils.showBlackToast(getString(R.string.basetxt_failedctures2318));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    postIfAlive(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showBlackToast(getString(R.string.basetxt_failedctures2318));
                        }
                    });
                } finally {
                    // Runs after success or failure; its dismiss post is queued after the result
                    // or toast post, so it runs after that one.
                    saving = false;
                    postIfAlive(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_video_editpic;
    }

    @Override
    public void initVariables() {
        // The same "path" key carries the saved cover path back in the result.
        videoPath = getIntent().getStringExtra("path");
        context = this;
    }

    @Override
    public void initListeners() {
        // Shows the first frame, at time 0, as soon as listeners are set up.
        extractFrame(0);
    }

    @Override
    public void initData2() {
        titleLayout.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any code other than 200 finishes without calling setResult.
                finishWithResult(RESULT_CANCELED);
            }
        });
        titleLayout.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCover();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in seconds, the duration in milliseconds
                long msec = progress * 1000;
                // For example, progress 3 gives 3000 ms, which is extracted for a 7800 ms video
                // but skipped for a 2500 ms one, or before metadata arrives.
                if (msec <= duration) {
                    extractFrame(msec);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void initView() {
        titleLayout = findViewById(R.id.tl_title);
        contentLayout = findViewById(R.id.rl_content);
        imageView = findViewById(R.id.iv_content);
        seekBar = findViewById(R.id.sb_content);
        AppUtils.setRelativeSize(imageView, -1, AppConfig.defaultColor);
        titleLayout.setTitleLayoutContent("", R.drawable.fanhuijiantou, getString(R.string.basetxt_modify_cover1612)
                , getString(R.string.basetxt_preservation126)
                , 0);
        // Only onMetadata matters for this loader; frames for display come through the callbacks
        // passed in extractFrame.
        frameExtractor = new VideoThumbnailLoader(videoPath, new VideoThumbnailLoader.ThumbnailCallback() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onMetadata(int width, int height, int duration) {
                VideoEditPicActivity.this.duration = duration;
                // Integer division drops the part second, so 7800 ms gives a maximum of 7 and the
                // last reachable frame is at 7000 ms.
                VideoEditPicActivity.this.seekBar.setMax(VideoEditPicActivity.this.duration / 1000);
            }

            @Override
            public void onFrame(String cachedPath, long time) {
            }
        });
    }

    /**
     * A result is set only when code 200 comes with a non-empty savedPath; otherwise the activity
     * just finishes.
     */
    public void finishWithResult(int resultCode) {
        if (resultCode == 200) {
            if (!TextUtils.isEmpty(savedPath)) {
                Intent intent = getIntent();
                // Reuses the incoming intent, so its "path" extra is overwritten with the saved
                // file path.
                intent.putExtra("path", savedPath);
                setResult(resultCode, intent);
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Loader and handler are released before the base class teardown runs.
        releaseResources();
        super.onDestroy();
    }
}
