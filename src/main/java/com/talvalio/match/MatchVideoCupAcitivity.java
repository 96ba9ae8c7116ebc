/*
 * Lets the user pick a time range of one local video and cuts that range into a new mp4, handing
 * the new file's path back to the caller as an "path" extra with result code 222. initData reads
 * the path, source tag and second limits from the intent, and initView relies on those values, so
 * initData must run before it. The metadata callback of the thumbnail loader sets up the range bar
 * a second later and starts a worker thread that fetches strip thumbnails one at a time. The range
 * bar writes the selection into the shared start, end and duration fields, which the player uses
 * for looping and saveVideo hands to VideoClipper on another thread. Every callback from a
 * background thread reaches the views through one Handler, and releaseResources frees the player
 * and loader and drops pending posts.
 */
package com.talvalio.match;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config2.ProjectConfig;
import com.dorlelor.dialog.VideoThumbnailLoader;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.device.FileUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.util.video.VideoClipper;
import com.dorlelor.views.TitleLayout;
import com.dorlelor.views.mvideos.VideoCutProgressLayout;
import com.dorlelor.views.view_common.MCutViderPlayer;
import com.talvalio.R;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.List;

public class MatchVideoCupAcitivity extends BaseNActivity {
    private Context context;
    private TitleLayout titleLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout timeLayout;
    private VideoCutProgressLayout cutProgressLayout;
    private TextView timeView;
    private TextView actionView;
    private MCutViderPlayer player;
    private String fromSource =""; //from 来源是从哪儿进来的
    /**
     * Limits in whole seconds, defaulting to 15 and 360 unless the intent supplies "minS" and
     * "maxS"; initView converts them to milliseconds for the range bar.
     */
    private int minSeconds = 15;
    private int maxSeconds = 360;
    private VideoThumbnailLoader thumbLoader;
    /**
     * Video length in milliseconds, known only after the loader's metadata callback fires.
     */
    private int duration;
    /**
     * Set while the thumbnail worker runs so a second call to loadThumbnails returns at once
     * instead of starting another thread.
     */
    private boolean loadingThumbs;
    /**
     * Index of the next thumbnail to request; the worker thread reads it and the frame callbacks
     * raise it, so it doubles as the loop's progress counter.
     */
    private int loadedCount;
    /**
     * Built while the activity is being constructed, so it is bound to that thread's looper; every
     * callback from a worker uses it to touch views.
     */
    private final Handler handler = new Handler();
    /**
     * Filled only by onRangeChanged; selectedDuration is in milliseconds, because it is divided by
     * 1000 to get seconds for display and limit checks.
     */
    private int startTime, endTime, selectedDuration;
    /**
     * Guards saveVideo against a second clip running while one is in progress; each outcome path
     * clears it.
     */
    private boolean saving;
    private String videoPath = ""; //视频路径
    private String adPath = ""; //广告路径


    @Override
    public int getLayoutId() {
        return R.layout.activity_videocup_match;
    }

    @Override
    public void initData() {
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null for a missing key, so the two checks below turn missing
            // values into empty strings that later comparisons and concatenation can use.
            videoPath = intent.getStringExtra("path");
            fromSource = intent.getStringExtra("from");
            minSeconds = intent.getIntExtra("minS",15);
            maxSeconds = intent.getIntExtra("maxS",360);
        }
        if (TextUtils.isEmpty(videoPath)) {
            videoPath="";
        }
        if (TextUtils.isEmpty(fromSource)) {
            fromSource="";
        }
    }

    @Override
    public void loadData() {
        LogUtils.e("msgmsg", "initLoad");
    }

    @Override
    public void initListener() {
        titleLayout.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleLayout.rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that comes within 500 ms of the previous one, so a double tap
                // cannot queue two saves.
                if (AppUtils.isFastClick(500)) {
                    return;
                }
                // Still zero until the range bar has reported its first selection, which happens
                // only after metadata arrives, so this catches a tap made while the video is still
                // loading.
                if (selectedDuration == 0) {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_Please_wait_51));
                    return;
                }

                if (endTime <= startTime) {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_Please_selec28));
                    return;
                }

                if (AppUtils.isEquals(fromSource,"JoinMatch")) {
                    // Integer division truncates, so with the default limits 14999 ms gives 14 and
                    // is rejected, while 360999 ms gives 360 and passes.
                    if (selectedDuration / 1000 > maxSeconds || selectedDuration / 1000 < minSeconds  ) {
                        ToastUtils.showBlackToast(getString(R.string.basetxt_please_uration3324) + minSeconds + "-" + maxSeconds + getString(R.string.basetxt_in_the_second136));
                        return;
                    }
                }
                //如果未暂停则暂停播放
                if (player!=null&&!player.isPaused()){
                player.pause();
                }
                //剪切视频
                saveVideo();
            }
        });
        cutProgressLayout.setVideoCutProgressLayoutListener(new VideoCutProgressLayout.VideoCutProgressLayoutListener() {
            @Override
            public void onDragStart() {
                //如果未暂停则暂停播放
                LogUtils.d("pause"+player.isPaused());
                if (player!=null&&!player.isPaused()){
                    player.pause();
                }
            }

            @Override
            public void onRangeChanged(int min, int max, int second) {
                // These fields are written from the range bar's callback; the view and player
                // updates below go through the handler so they run on the UI thread.
                startTime = min;
                endTime = max;
                selectedDuration = second;
                handler.post(new Runnable() {
                    public void run() {
                        if (timeView != null) {
                            // Shows truncated seconds, for example 15500 ms displays as 15
                            // followed by the seconds label.
                            timeView.setText(selectedDuration / 1000 + getString(R.string.pickerview_seconds));
                            if (player != null) {
                                // Makes the player loop only over the newly selected span.
                                player.setRepeateTime(startTime, endTime);
                            }
                        }
                    }
                });
            }
        });
        // Player position updates move the range bar's marker, and the player's minimum width is
        // forwarded to the bar, both through the handler.
        player.setSeekBackListener(new MCutViderPlayer.SeekBackListener() {
            @Override
            public void onSeek(final int curPosition, final int curTime) {
                handler.post(new Runnable() {
                    public void run() {
                        if (cutProgressLayout != null) {
                            cutProgressLayout.setCurTimeMid(curPosition, curTime);
                        }
                    }
                });
            }

            @Override
            public void onMinWidth(final int minW) {
                handler.post(new Runnable() {
                    public void run() {
                        cutProgressLayout.setMinW(minW);
                    }
                });
            }
        });

    }

    @Override
    public void initView() {
        titleLayout = findViewById(R.id.tl_title);
        contentLayout = findViewById(R.id.rl_content);
        cutProgressLayout = findViewById(R.id.vcpl);
        // Converts seconds to milliseconds, so the default 15 becomes 15000 and 360 becomes
        // 360000.
        cutProgressLayout.setMinSecond(minSeconds * 1000);
        cutProgressLayout.setMaxSecond(maxSeconds * 1000);
        timeLayout = findViewById(R.id.rl_time);
        timeView = findViewById(R.id.tv_time);
        player = findViewById(R.id.mn_videoplayer);
        actionView = findViewById(R.id.tv_action);
        // Only entries tagged "JoinMatch" show the allowed length range, and the save check
        // applies the same limits.
        if (AppUtils.isEquals(fromSource,"JoinMatch")) {
            String text = getString(R.string.basetxt_please_uration3324) + minSeconds + "-" + maxSeconds + getString(R.string.basetxt_in_the_second136);
            actionView.setText(text);
        }
        titleLayout.setTitleLayoutContent("", R.drawable.fanhuijiantou, getString(R.string.basetxt_clip46), getString(R.string.basetxt_complete6), 0);
        titleLayout.rightView.setTextColor(0xffda6666);
        // The player is configured before the loader is created, so the player already has the
        // video path when metadata arrives.
        initPlayer();
        //获取视频基本信息
        thumbLoader = new VideoThumbnailLoader(videoPath, new VideoThumbnailLoader.Callback() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onMetadata(int width, int height, int durationMs) {
                duration = durationMs;
                // Waits one second before using the duration; JoinMatch passes true to
                // initDuration, every other source passes false.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppUtils.isEquals(fromSource,"JoinMatch")) {
                            cutProgressLayout.initDuration(duration, true);
                        } else {
                            cutProgressLayout.initDuration(duration, false);
                        }
                        // Must come after initDuration, since the thumbnail ids are read from the
                        // range bar that this call sets up.
                        loadThumbnails();
                    }
                }, 1000);
            }

            @Override
            public void onFrame(String filePath, long timeMs) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the player and loader and clears queued posts before the base class tears down the
        // activity.
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public View getContentView() {
        // Returns no prebuilt view, so the screen comes from getLayoutId.
        return null;
    }

    public void releaseResources() {
        if (player != null) {
            player.release();
        }
        if (thumbLoader != null) {
            thumbLoader.release();
        }
        // Nulled after release so no later path reuses a released loader.
        thumbLoader = null;
        if (handler != null) {
            // 移除所有回调和消息
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Plays adPath first when it is set and otherwise the main video; with neither path set it
     * only shows a toast.
     */
    private void playPreview() {
        try {
            if (!TextUtils.isEmpty(adPath)) {
                player.setFirstVedioImg(adPath);
                player.playVideo(adPath, getString(R.string.basetxt_advertisement136), true);
            } else {
                if (!TextUtils.isEmpty(videoPath)) {
                    player.setFirstVedioImg(videoPath);
                    player.playVideo(videoPath, getString(R.string.basetxt_master_video129), false);
                } else {
                    ToastUtils.showBlackToast(getString(R.string.basetxt_no_vidadable1718));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initPlayer() {
        // 不需要电量监听
        player.setIsNeedBatteryListen(false);
        // 不需要网络监听
        player.setIsNeedNetChangeListen(false);
        player.setDataSource(videoPath, "标题2");
        player.setOnCompletionListener(new MCutViderPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp, boolean isAdVideo) {
                LogUtils.i("msgmsg", "播放完成----");
                // After an ad finishes, clearing adPath makes playPreview fall through to the main
                // video.
                if (isAdVideo) {
                    adPath = "";
                    playPreview();
                }
            }
        });
        AppConfig.playerFlag = false;
        player.setOnPlayerCreatedListener(new MCutViderPlayer.OnPlayerCreatedListener() {
            @Override
            public void onPlayStateChanged(boolean isPlaying) {
            }

            @Override
            public void onPlayerCreated() {
                AppUtils.isFastClick(500);
            }

            @Override
            public void onPlayerRestarted() {
                AppUtils.isFastClick(500);
            }
        });
    }

    private void loadThumbnails() {
        // Protects against running two workers, which would both change loadedCount and request
        // the same frames.
        if (loadingThumbs) {
            return;
        }
        loadingThumbs = true;
        new Thread(new Runnable() {
            public void run() {
                try {
                    List<Integer> ids = cutProgressLayout.getIds();
                    // Restarts progress from the first id; curIds of -1 means no frame has been
                    // requested yet.
                    loadedCount = 0;
                    int curIds = -1;
                    // This loop only moves to the next id once a callback for the current one has
                    // raised loadedCount, checking every 300 ms, so thumbnails are requested one
                    // at a time. It ends when every request has reported back through onFrame
                    // or onError, or once the screen is destroyed and its posted frames dropped.
                    while (loadedCount < ids.size() && !isDestroyed()) {
                        // The id doubles as the capture position passed to captureFrame, and the
                        // same value is later used to place the image in the bar.
                        final int addId = ids.get(loadedCount);
                        LogUtils.e("msgmsg", "ids" + addId + "  count:" + loadedCount + "  curIds:" + curIds);
                        // The loop polls every 300 ms, so without this check each pass would
                        // request the same frame again until its callback raised loadedCount.
                        if (curIds != addId) {
                            thumbLoader.captureFrame("" + videoPath, addId, 0, 0, new VideoThumbnailLoader.Callback() {
                                @Override
                                public void onError(final String message) {
                                    // A failed frame still counts as done, so one bad position
                                    // does not stall the loop forever; the message is shown on the
                                    // UI thread.
                                    loadedCount++;
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtils.showBlackToast(message);
                                        }
                                    });
                                }

                                @Override
                                public void onMetadata(int width, int height, int durationMs) {
                                }

                                @Override
                                public void onFrame(final String filePath, final long timeMs) {
                                    handler.post(new Runnable() {
                                        public void run() {
                                            // Counted on the UI thread once the image is placed,
                                            // so the worker moves on only after the previous
                                            // thumbnail has been handed to the bar.
                                            loadedCount++;
                                            if (cutProgressLayout != null) {
                                                // The bar receives the file path with the frame time
                                                // appended directly, for example a path followed by
                                                // 3000.
                                                cutProgressLayout.setImageToView(addId, filePath + timeMs);
                                            }
                                        }
                                    });
                                }
                            });
                            curIds = addId;
                        }
                        Thread.sleep(300);
                    }
                    // Cleared both on normal exit and on exception so a later call can start
                    // loading again.
                    loadingThumbs = false;
                } catch (Exception e) {
                    loadingThumbs = false;
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void saveVideo() {
        // Later calls return at once while a clip is still running.
        if (saving) {
            return;
        }
        saving = true;

        showLoading(getString(R.string.basetxt_The_video_is28), false);
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The name comes from the current time in milliseconds, giving rec_ followed
                    // by those digits and .mp4, so each save gets its own file.
                    final String  output = "rec_" + System.currentTimeMillis() + ".mp4";
                    // Makes sure the configured save directory exists and uses its absolute path
                    // as the output folder.
                    final String  locaPath = FileUtils.createDirectory(ProjectConfig.getInstance().getSettings().getSaveDirPath()).getAbsolutePath();
                    final String filePath = locaPath + "/" + output;
                    VideoClipper clipper = new VideoClipper();
                    clipper.setInputPath(videoPath);
                    clipper.setOutputDir(locaPath);
                    clipper.setStartTime(startTime);
                    clipper.setEndTime(endTime);
                    clipper.setOutputName(output);
                    // The clipper reports through these callbacks; each one clears saving and then
                    // hides the loading dialog on the UI thread.
                    clipper.start(new VideoClipper.ClipCallback() {
                        @Override
                        public void onSuccess() {
                            saving = false;
                            handler.post(new Runnable() {
                                public void run() {
                                    hideLoading();
                                    Intent intent=new Intent();
                                    intent.putExtra("path",filePath);
                                    // Hands the new file's path back to the caller under the
                                    // "path" extra with result code 222, then closes the screen.
                                    setResult(222,intent);
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onFailure(final String message) {
                            saving = false;
                            handler.post(new Runnable() {
                                public void run() {
                                    hideLoading();
                                    ToastUtils.showBlackToast(message);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    saving = false;
                    handler.post(new Runnable() {
                        public void run() {
                            hideLoading();
                            ToastUtils.showBlackToast(getString(R.string.basetxt_Save_video_f17));
                        }
                    });
                }
            }
        }).start();
    }

}
