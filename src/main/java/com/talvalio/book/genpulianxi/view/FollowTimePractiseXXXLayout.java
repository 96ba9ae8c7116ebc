/*
 * Builds a full-screen practice screen that stacks a score view, a large centered count-in number
 * and a control overlay, and plays up to three audio tracks (main, second, jiepai) in step with
 * the score. startPractise creates the tracks through initPlayers, pushes their volumes to the
 * controls, then bindPlayerListeners wires control events, track callbacks and either a count-in
 * recorder or the shared MetronomeManager. Each track asks isAllReady before playing, so playback
 * waits until every existing track reports ready. The started flag sends the play button to a
 * count-in first, and audio callbacks reach the views through handler posts. release frees the
 * tracks, the recorder or metronome, and the controls.
 */
package com.talvalio.book.genpulianxi.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.models.PrepareLessonsModel;
import com.dorlelor.device.DensityUtils;
import com.dorlelor.device.LogUtils;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.AudioPlayer;
import com.talvalio.book.genpulianxi.LessonViewListener;
import com.talvalio.book.genpulianxi.PracticeListener;
import com.talvalio.book.genpulianxi.audio.AudioTrackManager;
import com.talvalio.book.genpulianxi.audio.MetronomeManager;
import com.talvalio.book.genpulianxi.model.MusicSignIPBarModel;
import com.zalrabex.bl.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowTimePractiseXXXLayout extends RelativeLayout {
	final String tag = getClass().getSimpleName();
    FollowTimePractiseXXXView practiseView;
    public FollowTimePractiseXControl control;
    Context context;
    /**
     * The three tracks; any may be null when its URL was empty. Which one drives the score view is
     * settled in initPlayers.
     */
    AudioTrackManager mainPlayer, secondPlayer, jiepaiPlayer;
    /**
     * Count-in recorder; when null, the shared MetronomeManager plays the count-in instead, and
     * several methods branch on this.
     */
    private AudioPlayer preRecorder;
    /**
     * True while a count-in is pending or running; onPause then starts the count-in instead of the
     * score view, and the end of the count-in sets it back to false.
     */
    boolean started;
    boolean isMeter;
    private HashMap<Integer, Integer> beatMap = new HashMap<>();
    private TextView countText;
    /**
     * Bound to the looper of the thread that built this view, normally the UI thread; audio and
     * metronome callbacks post through it to touch views.
     */
    final Handler handler = new Handler();
    private List<String> lessonList = new ArrayList<>();
    // when set, every user operation is ignored
    private boolean dataErr;
    /**
     * Readiness each track reports through shouldPlay, cleared in onPlaybackStopped and read by
     * isAllReady.
     */
    private boolean mainReady, secondReady, jiepaiReady;
    /**
     * JSON with optional "beat" and "num" fields, parsed in applyFirstBarSettings to override the
     * metronome's meter.
     */
    private String preBeat;
    /**
     * Set by PlaybackListener.setMuted; when true the metronome's volume and looping follow the
     * controls.
     */
    boolean jiepaiOn;

    /**
     * Marks a count-in as pending and resets the metronome to 4/4 at 80 so it holds a valid tempo
     * until applyFirstBarSettings sets the real one; it returns false.
     */
    private boolean prepareCountIn(String path) {
        boolean success = false;
        started = true;
        MetronomeManager.getInstance().resetState();
        MetronomeManager.getInstance().setTempo(4, 4, 80.0d);
        return success;
    }

    public FollowTimePractiseXXXLayout(Context context) {
        super(context);
        initViews(context);
    }

    public FollowTimePractiseXXXLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Creates the second track when path is non-empty and returns whether it did. With no main
     * track, the second track loops and becomes the view's main player, so the view still has a
     * track to follow.
     */
    private boolean createSecondPlayer(String path, boolean existMain) {
        boolean created = false;
        if (!TextUtils.isEmpty(path)) {
            secondPlayer = new AudioTrackManager(context);
            secondPlayer.setDataSource(path);
            secondPlayer.setVolume(1, true);
            secondPlayer.setSpeed(1);
            secondPlayer.startPlayThread();

            // without a main track the second track drives the view
            if (practiseView != null && !existMain) {
                secondPlayer.setLooping(true);
                practiseView.setMainPlayer(secondPlayer);
            }
            if (practiseView != null) {
                practiseView.setSecondMusicPlayer(secondPlayer);
            }
            created = true;
        }
        return created;
    }

    /**
     * Adds children in z-order: score view at the bottom, the count-in number above it, and the
     * control overlay on top, which starts hidden.
     */
    private void initViews(Context context) {
        this.context = context;
        practiseView = new FollowTimePractiseXXXView(context);
        LayoutParams parentParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        practiseView.setLayoutParams(parentParam);
        addView(practiseView);

        countText = new TextView(context);
        countText.setGravity(Gravity.CENTER);
        // Count-in number: a 400dp box centered in the parent with 200dp text, set in pixels so
        // the system font scale does not change its size.
        parentParam = new LayoutParams(DensityUtils.dp2px(context, 400), DensityUtils.dp2px(context, 400));
        parentParam.addRule(CENTER_IN_PARENT, TRUE);
        countText.setLayoutParams(parentParam);
        countText.setTextColor(0xFF4A90E2);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 200));
        addView(countText);

        control = new FollowTimePractiseXControl(context);
        control.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(control);
        control.hideControls();
    }

    /**
     * Creates the main track when path is non-empty and returns whether it did; it loops and
     * becomes the view's main player, and its existence keeps second and jiepai from taking that
     * role.
     */
    private boolean createMainPlayer(String path) {
        boolean created = false;
        if (!TextUtils.isEmpty(path)) {
            mainPlayer = new AudioTrackManager(context);
            mainPlayer.setDataSource(path);
            mainPlayer.setVolume(1, true);
            mainPlayer.setSpeed(1);
            mainPlayer.startPlayThread();

            if (practiseView != null) {
                mainPlayer.setLooping(true);
                practiseView.setMainPlayer(mainPlayer);
            }
            created = true;
        }
        return created;
    }

    /**
     * The jiepai track drives the view only when neither a main nor a second track exists.
     */
    private void createJiepaiPlayer(String path, boolean existSecond) {
        // An empty path leaves jiepaiPlayer as it was and registers nothing with the view.
        if (!TextUtils.isEmpty(path)) {
            jiepaiPlayer = new AudioTrackManager(context);
            jiepaiPlayer.setDataSource(path);
            jiepaiPlayer.setVolume(1, true);
            jiepaiPlayer.setSpeed(1);
            jiepaiPlayer.startPlayThread();

            if (practiseView != null && !existSecond) {
                jiepaiPlayer.setLooping(true);
                practiseView.setMainPlayer(jiepaiPlayer);
            }
            if (practiseView != null) {
                practiseView.setJiepaiMusicPlayer(jiepaiPlayer);
            }
        }
    }


    /**
     * Receives lesson-list updates and start/stop events from the controls and PlaybackListener;
     * may be null.
     */
    FollowTimePractiseListener listener;

    /**
     * Routes control-overlay events to the tracks, view and metronome; most handlers do nothing
     * while dataErr is set.
     */
    public void bindControlListener() {
        control.setFollowTimePractiseControlListener(new LessonViewListener() {
            @Override
            public void onLessonsLoaded(int selection, List<PrepareLessonsModel.DataBean.ItemsBean> list) {

                if (listener != null) {
                    listener.onLessonsUpdate(selection, list);
                }
            }

            @Override
            public void onStart() {
                ((Activity) context).finish();
            }

            @Override
            public void onSpeedChanged(float scale) {
                // Accepted speeds run from 0.3 to 1.8 inclusive: 2.0 only shows the fastest toast,
                // while 1.5 goes to the view and every existing track so they stay in step.
                if (!dataErr) {
                    if (scale > 1.8) {
                        ToastUtils.showBlackToast(context.getString(R.string.basetxt_the_fastest_18149));
                    } else if (scale < 0.3) {
                        ToastUtils.showBlackToast(context.getString(R.string.basetxt_the_slowest_03149));
                    } else {
                        if (practiseView != null) {
                            practiseView.setSpeed(scale);
                        }
                        if (mainPlayer != null) {
                            mainPlayer.setSpeed(scale);
                        }
                        if (secondPlayer != null) {
                            secondPlayer.setSpeed(scale);
                        }
                        if (jiepaiPlayer != null) {
                            jiepaiPlayer.setSpeed(scale);
                        }
                        // With the metronome on, its tempo is recomputed from the first bar and
                        // the view's out speed.
                        if (jiepaiOn) {
                            applyFirstBarSettings();
                        }
                    }
                }
            }

            @Override
            public void onMeterToggled(boolean on) {
                if (practiseView != null) {
                    if (on) {
                        practiseView.setGuangbiaoColor(0xFFDA6666);
                    } else {
                        // Same RGB with a zero alpha byte, so turning this off makes the colour
                        // fully transparent rather than changing its hue.
                        practiseView.setGuangbiaoColor(0xDA6666);
                    }
                }
            }

            @Override
            public void onPause() {
                LogUtils.print("startPlay cccc");
                if (!dataErr) {
                    // A view that is not out-paused counts as a fresh start, so the count-in runs
                    // first; otherwise the stored started flag decides.
                    if (practiseView != null && !practiseView.getOutPause()) {
                        started = true;
                    }
                    // Count-in path: the recorder plays after the view's pre-play delay, or the
                    // metronome starts when getPauseStatus(2) reports paused and is stopped
                    // otherwise, so this button toggles it. pauseAll then preloads the tracks and
                    // hides the controls until the count-in ends.
                    if (started) {
                        if (preRecorder != null) {
                            LogUtils.print("startPlay cccc1");
                            if (practiseView != null) {
                                preRecorder.setDelay(practiseView.getPlayPrePlayTime());
                            }
                            preRecorder.play();
                            pauseAll();
                        } else {
                            boolean pauseStatu = MetronomeManager.getInstance().getPauseStatus(2);
                            if (pauseStatu) {
                                if (countText != null) {
                                    countText.setText("");
                                }
                                // The tempo is set before play so the count-in uses the first
                                // bar's meter and speed.
                                applyFirstBarSettings();
                                MetronomeManager.getInstance().play("");
                                pauseAll();
                            } else {
                                MetronomeManager.getInstance().stopPlayback(2);
                            }
                        }
                    } else {
                        // No count-in pending: the score view starts directly.
                        if (practiseView != null) {
                            practiseView.startPlay();
                        }
                    }
                    // Any exception from resetting the control's jiepai widget is only printed, so
                    // the play handling above is kept.
                    try {
                        if (control != null) {
                            if (control.jiePaiQiControl != null) {
                                control.jiePaiQiControl.reset();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onResume() {
                // Toggles repeat; the view and the control's repeat icon are flipped together so
                // they never disagree.
                if (!dataErr) {
                    if (practiseView != null) {
                        if (!practiseView.isOutRepeat()) {
                            practiseView.setOutRepeatStatus(true);
                            control.setIvRepeatStatus(true);
                        } else {
                            practiseView.setOutRepeatStatus(false);
                            control.setIvRepeatStatus(false);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                if (!dataErr) {
                    if (practiseView != null) {
                        practiseView.resumeOutPause();
                    }
                }
            }

            @Override
            public void onVolumeChanged(float volume) {
                // Sets the jiepai track's volume, and the metronome's as well when jiepaiOn.
                if (jiepaiPlayer != null && !dataErr) {
                    jiepaiPlayer.setVolume(volume, true);
                }
                if (jiepaiOn) {
                    MetronomeManager.getInstance().changeVolume(volume, true);
                }
            }

            @Override
            public void onProgressChanged(float progress) {
                // Sets the second track's volume; onBeatChanged below sets the main track's.
                if (secondPlayer != null && !dataErr) {
                    secondPlayer.setVolume(progress, true);
                }
            }

            @Override
            public void onBeatChanged(float progress) {
                if (mainPlayer != null && !dataErr) {
                    mainPlayer.setVolume(progress, true);
                }
            }

            @Override
            public void onError(String message) {
                // On any error the controls are shown again.
                control.showControls();
            }
        });
    }

    /**
     * Starts a session: nothing happens when lessons is null, and tracks are built only when lyric
     * is non-empty. Players must exist before volumes are read and listeners bound, and the view
     * gets its pages last.
     */
    public void startPractise(List<String> lessons, String lyric, float scale, String mainUrl, String secondUrl, String jiepaiUrl, String preUrl) {
        if (lessons != null) {
            lessonList = lessons;
            if (control != null) {
                control.setPlayStatus(true);
            }
            if (practiseView != null && !TextUtils.isEmpty(lyric)) {
                initPlayers(mainUrl, secondUrl, jiepaiUrl, preUrl);
                float mainVolume = 0, secondVolume = 0, jiepaiVolume = 0;
                if (mainPlayer != null) {
                    mainVolume = mainPlayer.getVolume();
                }
                if (secondPlayer != null) {
                    secondVolume = secondPlayer.getVolume();
                }
                if (jiepaiPlayer != null) {
                    jiepaiVolume = jiepaiPlayer.getVolume();
                }
                // With the metronome on, the jiepai slider shows the metronome volume instead of
                // the jiepai track's; absent tracks report 0.
                if (jiepaiOn) {
                    jiepaiVolume = MetronomeManager.getInstance().getVolume();
                }
                LogUtils.d("===jiezouV\uff1a" + jiepaiVolume);
                control.setVolume(jiepaiVolume, mainVolume, secondVolume);
                bindPlayerListeners();
                practiseView.setPageImages(lessons, lyric, scale);
            }
        }
    }

    public interface FollowTimePractiseListener {
        void onLessonsUpdate(int selection, List<PrepareLessonsModel.DataBean.ItemsBean> list);

        void onStop();

        void onStart();
    }

    /**
     * Wires the control listener, the view's RecordControl, each track's callbacks and the
     * count-in source. All track callbacks feed the same view methods, so whichever tracks exist
     * drive one progress display.
     */
    public void bindPlayerListeners() {
        bindControlListener();
        practiseView.setClipViewListener(new PlaybackListener(this));

        // Each shouldPlay stores its track's readiness and returns isAllReady, so no track starts
        // until every existing track is ready; onPlaybackStopped clears the flag so the next start
        // waits again.
        if (mainPlayer != null) {
            mainPlayer.setListener(new AudioTrackManager.PlaybackListener() {
                @Override
                public void onBufferWritten(String path, long written, long total, boolean s) {
                    if (s) {
                        practiseView.setMaxProgress(written, total);
                    }
                }

                @Override
                public boolean shouldPlay(String path, boolean ready, boolean current) {
                    mainReady = ready;
                    return isAllReady();
                }

                @Override
                public void onProgress(String path, long progress, int total, boolean s) {
                    if (s) {
                        practiseView.updateProgress(progress, total);
                    }
                }

                @Override
                public void onPlayStateChanged(String preview, boolean current, boolean target, long duration) {
                    if (target) {
                        practiseView.setPauseGap(duration);
                    }
                }

                @Override
                public void onPlaybackStopped(String url, int reason, boolean s) {
                    mainReady = false;
                    if (s) {
                        practiseView.onStatusChanged(reason);
                    }
                }
            });
        }
        if (secondPlayer != null) {
            secondPlayer.setListener(new AudioTrackManager.PlaybackListener() {
                @Override
                public void onBufferWritten(String path, long written, long total, boolean s) {
                    if (s) {
                        practiseView.setMaxProgress(written, total);
                    }
                }

                @Override
                public boolean shouldPlay(String path, boolean ready, boolean current) {
                    secondReady = ready;
                    return isAllReady();
                }

                @Override
                public void onProgress(String path, long progress, int total, boolean s) {
                    if (s) {
                        practiseView.updateProgress(progress, total);
                    }
                }

                @Override
                public void onPlayStateChanged(String preview, boolean current, boolean target, long duration) {
                    if (target) {
                        practiseView.setPauseGap(duration);
                    }
                }

                @Override
                public void onPlaybackStopped(String url, int reason, boolean s) {
                    secondReady = false;
                    if (s) {
                        practiseView.onStatusChanged(reason);
                    }
                }
            });
        }

        if (jiepaiPlayer != null) {
            jiepaiPlayer.setListener(new AudioTrackManager.PlaybackListener() {
                @Override
                public void onBufferWritten(String path, long written, long total, boolean s) {
                    if (s) {
                        practiseView.setMaxProgress(written, total);
                    }
                }

                @Override
                public boolean shouldPlay(String path, boolean ready, boolean current) {
                    jiepaiReady = ready;
                    return isAllReady();
                }

                @Override
                public void onProgress(String path, long progress, int total, boolean s) {
                    if (s) {
                        practiseView.updateProgress(progress, total);
                    }
                }

                @Override
                public void onPlayStateChanged(String preview, boolean current, boolean target, long duration) {
                    if (target) {
                        practiseView.setPauseGap(duration);
                    }
                }

                @Override
                public void onPlaybackStopped(String url, int reason, boolean s) {
                    jiepaiReady = false;
                    if (s) {
                        practiseView.onStatusChanged(reason);
                    }
                }
            });
        }
        // With no track at all a toast is shown, but the count-in wiring below still runs.
        if (mainPlayer == null && secondPlayer == null && jiepaiPlayer == null) {
            ToastUtils.showBlackToast("\u6ca1\u6709\u97f3\u9891,\u8981\u600e\u4e48\u73a9(- -)!???");
        }

        // Count-in source: the recorder's completion, or the metronome's callbacks, clear started,
        // show the controls and start the score view through the handler.
        if (preRecorder != null) {
            preRecorder.setListener(new AudioPlayer.PlayerListener() {
                @Override
                public void onComplete() {
                    LogUtils.print("complete \u9884\u5907\u62cd\u7ed3\u675f");
                    started = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (control != null) {
                                control.showControls();
                            }
                            if (practiseView != null) {
                                practiseView.startPlay();
                            }
                        }
                    });
                }

                @Override
                public void onPrepared() {

                }

                @Override
                public void onPlayStateChanged(boolean playing) {

                }
            });
        } else {
            MetronomeManager.getInstance().setCallback(new PracticeListener() {
                @Override
                public void onReady() {
                    // Clears started and the count-in number without starting the view;
                    // onPageChanged below is the path that starts it.
                    LogUtils.print("stopType \u9884\u5907\u62cd\u88ab\u505c\u6b62\u4e86" + System.currentTimeMillis());
                    started = false;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (countText != null) {
                                countText.setText("");
                            }
                        }
                    });
                }

                // Ends the count-in: clears started, then shows the controls and starts the score
                // view on the handler's thread.
                @Override
                public void onPageChanged(int total) {
                    LogUtils.print("overType \u9884\u5907\u62cd\u7ed3\u675f" + System.currentTimeMillis());
                    started = false;

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (control != null) {
                                control.showControls();
                            }
                            if (practiseView != null) {
                                practiseView.startPlay();
                            }
                        }
                    });
                }

                @Override
                public void onScoreChanged(final int total, final int progress, int bars, double beats) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Shows a one-based count while beats remain: with total 4, progress 0
                            // shows "1" and progress 3 shows "4"; progress 4 clears the text.
                            if (countText != null && progress < total) {
                                countText.setText("" + (progress + 1));
                            } else {
                                countText.setText("");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The order matters: main's existence decides whether second drives the view, and main's or
     * second's decides whether jiepai does.
     */
    public void initPlayers(String main, String second, String jiepai, String pre) {
        LogUtils.print("ceshipath" + pre);
        // Runs first so started is set and the metronome reset before any track exists.
        prepareCountIn(pre);
        boolean existMain = createMainPlayer(main);
        boolean existSecond = createSecondPlayer(second, existMain);
        // existMain || existSecond is passed as existSecond, so jiepai takes over the view only
        // when it is the sole track.
        createJiepaiPlayer(jiepai, existMain || existSecond);
    }

    // every existing track must be ready, except when only one track exists
    private synchronized boolean isAllReady() {
        // Checks all three, then each pair; with exactly one track the final OR lets its reported
        // readiness start it, e.g. only main with mainReady true.
        if (mainPlayer != null && secondPlayer != null && jiepaiPlayer != null) {
            return mainReady && secondReady && jiepaiReady;
        } else if (mainPlayer != null && secondPlayer != null) {
            return mainReady && secondReady;
        } else if (secondPlayer != null && jiepaiPlayer != null) {
            return secondReady && jiepaiReady;
        } else if (mainPlayer != null && jiepaiPlayer != null) {
            return mainReady && jiepaiReady;
        } else if (mainPlayer == null && secondPlayer == null && jiepaiPlayer == null) {
            // With no tracks a toast is posted and playback never starts.
            showToast(context.getString(R.string.basetxt_three_o_play3632));
            return false;
        } else {
            return mainReady || secondReady || jiepaiReady;
        }
    }

    /**
     * Runs right after a count-in starts: each track preloads instead of playing, and the controls
     * stay hidden until the end of the count-in shows them.
     */
    private void pauseAll() {
        if (mainPlayer != null) {
            mainPlayer.preload();
        }
        if (secondPlayer != null) {
            secondPlayer.preload();
        }
        if (jiepaiPlayer != null) {
            jiepaiPlayer.preload();
        }
        if (control != null) {
            control.hideControls();
        }
    }

    // scale is the progress fraction, curMusicTime the position the tracks jump to
    final void seekTo(float scale, final long curMusicTime) {
        // Duration comes from the first existing track in main, second, jiepai order; the scaled
        // value is only logged.
        long durtation = 0;
        if (mainPlayer != null) {
            durtation = mainPlayer.getDurationUs();
        } else if (secondPlayer != null) {
            durtation = secondPlayer.getDurationUs();
        } else if (jiepaiPlayer != null) {
            durtation = jiepaiPlayer.getDurationUs();
        }
        final long seekTo = (long) (durtation * scale);
        LogUtils.e(tag, "seekTo" + seekTo + "durtation" + durtation + "scale" + scale + "curMusicTime" + curMusicTime);
        // The seeks are posted to the handler. A negative time clamps to 0, e.g. -120 sends every
        // track to 0.
        handler.post(new Runnable() {
            @Override
            public void run() {
                final long startTime = curMusicTime < 0 ? 0 : curMusicTime;
                // With a recorder, a seek re-arms the count-in so the next play runs it again.
                if (!started && preRecorder != null) {
                    started = true;
                }

                // Every existing track jumps to the same time and the bar follows scale, so the
                // tracks stay aligned after the seek.
                if (mainPlayer != null) {
                    mainPlayer.seekTo(startTime);
                    if (secondPlayer != null) {
                        secondPlayer.seekTo(startTime);
                    }
                    if (jiepaiPlayer != null) {
                        jiepaiPlayer.seekTo(startTime);
                    }
                    control.setMpbProgress(scale);
                } else if (secondPlayer != null) {
                    secondPlayer.seekTo(startTime);
                    if (jiepaiPlayer != null) {
                        jiepaiPlayer.seekTo(startTime);
                    }
                    control.setMpbProgress(scale);
                } else if (jiepaiPlayer != null) {
                    jiepaiPlayer.seekTo(startTime);
                    control.setMpbProgress(scale);
                }
            }
        });
    }


    /**
     * Configures the metronome from the first bar's data and the pre-beat settings.
     */
    private void applyFirstBarSettings() {
        MusicSignIPBarModel model = practiseView.getFirstBarData();
        float outS = practiseView.getOutSpeed();
        // Defaults are 4/4 at 60; each value falls back to its default when the first bar is
        // missing or gives zero or less.
        int beats = 4, beatsType = 4;
        double speed = 60;
        if (model != null) {
            beats = model.getBeats();
            beatsType = model.getBeatsType();
            speed = model.getSpeed();

            LogUtils.i(tag, "\u7b2c\u4e00\u5c0f\u7ed3\u7684\u6570\u636e\u662f" + model.toString());
        } else {
            LogUtils.i(tag, "\u7b2c\u4e00\u5c0f\u7ed3\u7684 \u672a\u83b7\u53d6\u4efb\u4f55\u6570\u636e");
        }
        if (beats <= 0) {
            beats = 4;
        }
        if (beatsType <= 0) {
            beatsType = 4;
        }
        if (speed <= 0) {
            speed = 60;
        }
        // The view's out speed scales the tempo and truncates to a whole number: 90 at 1.25 gives
        // 112.
        if (outS > 0) {
            speed = (int) (speed * outS);
        }

        // preBeat overrides the meter: "beat" 33 maps to type 12, 4, 8 and 16 pass through,
        // anything else gives 0, and "num" becomes the beat count, so {"beat":8,"num":6} yields
        // 6/8. A missing key reads as 0 through optInt; unparseable JSON keeps 4/4.
        if (!TextUtils.isEmpty(preBeat)) {
            int testType = 4;
            int jiepaiNum = 4;
            try {
                JSONObject object = new JSONObject(preBeat);
                testType = object.optInt("beat");
                jiepaiNum = object.optInt("num");
                LogUtils.d("testType:" + testType + "===jiepaiNum:" + jiepaiNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (testType == 33) {
                beatsType = 12;
            } else if (testType == 4) {
                beatsType = 4;
            } else if (testType == 8) {
                beatsType = 8;
            } else if (testType == 16) {
                beatsType = 16;
            } else {
                beatsType = 0;
            }
            beats = jiepaiNum;
        }
        // Only the metronome takes these values, with looping following jiepaiOn; with a recorder
        // nothing is applied.
        if (preRecorder == null) {
            MetronomeManager.getInstance().setLooping(jiepaiOn);
            MetronomeManager.getInstance().setTempo(beats, beatsType, speed);
        }
    }

    /**
     * Posts the toast through the handler, so callers on any thread can use it.
     */
    private void showToast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showBlackToast(msg);
            }
        });
    }

    /**
     * Stops the view and drops queued handler work so no posted runnable touches released players,
     * then frees each track, the recorder or else the shared metronome, and the controls.
     */
    public void release() {
        if (practiseView != null) {
            practiseView.stopPlay();
            practiseView.destroy();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mainPlayer != null) {
            mainPlayer.release();
        }
        if (secondPlayer != null) {
            secondPlayer.release();
        }
        if (jiepaiPlayer != null) {
            jiepaiPlayer.release();
        }
        if (preRecorder != null) {
            preRecorder.release();
        }
        if (preRecorder == null) {
            MetronomeManager.getInstance().destroy();
        }
        if (control != null) {
            control.release();
        }
    }

    /**
     * Pauses the view, calls stopPlayback(3) on the metronome when no recorder exists, and stops
     * the control's jiepai widget.
     */
    public void pausePractise() {
        if (practiseView != null) {
            practiseView.pauseOutPlay();
        }
        if (preRecorder == null) {
            MetronomeManager.getInstance().stopPlayback(3);
        }
        if (control != null) {
            control.stopJiePaiQi();
        }
    }

    public void setDataErr(boolean dataErr) {
        this.dataErr = dataErr;
    }

    public void setDataToftpcList(List<PrepareLessonsModel.DataBean.ItemsBean> lessonList, int position) {
        if (control != null) {
            control.setDataToList(lessonList, position);
        }
    }

    public void setFollowTimePractiseListener(FollowTimePractiseListener listener) {
        this.listener = listener;
    }

    /**
     * Pushes the meter flag to the view and the volume control; PlaybackListener.setMuted also
     * reads it to drop the jiepai track.
     */
    public void setIsMeter(boolean isMeter) {
        this.isMeter = isMeter;
        if (practiseView != null) {
            practiseView.setIsMeter(isMeter);
        }

        if (control != null) {
            if (control.volumeControl != null) {
                control.volumeControl.setIsMeter(isMeter);
            }
        }
    }

    /**
     * Only stored; applyFirstBarSettings reads it on the next play or speed change.
     */
    public void setPreBeat(String preBeat) {
        this.preBeat = preBeat;
    }
}
