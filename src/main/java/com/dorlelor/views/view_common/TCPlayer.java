/*
 * Adds course controls to the base player view and passes its events on to screen listeners. The
 * constructor adds three text buttons to the inherited button bar. The overrides of the base
 * events (created, screen change, play state, prepared, progress, completion, network) leave out
 * the ad where needed and call the matching listener. A recording flag pairs each onRecordBegin
 * with at most one onRecordEnd. The end-of-video clue is a set of overlay buttons whose countdown
 * ticks once a second on a main-thread Handler.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.views.mvideos.BasePlayerView;
import com.tencent.rtmp.TXVodPlayer;

/**
 * The course video player ({@link BasePlayerView}) with an ad before the video, subtitles, a
 * once/loop mode button and "previous"/"next" buttons for full screen. At the end of a video in
 * once mode the screen can show the next-video clue (replay, next, and a countdown to the next
 * video); loop mode plays the video again by itself. The screen also hears the watch record
 * (begin / end), pause and resume, progress and network changes.
 */
public class TCPlayer extends BasePlayerView {
    private static final int CLUE_COUNTDOWN_SECONDS = 5;
    /** The SDK player the callbacks hand on; playback itself runs on MediaPlayer. */
    protected final TXVodPlayer vodPlayer = new TXVodPlayer();
    /**
     * The Handler uses the main looper, so countdown ticks run on the UI thread and may change
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView modeButton;
    private final TextView lastButton;
    private final TextView nextButton;
    /** Loop mode: the video plays again when it ends. */
    private boolean playMode;
    /**
     * True from the first play of the main video (not an ad) until endRecord, so begin and end are
     * each reported once.
     */
    private boolean recording;
    /**
     * Seconds left on the clue countdown; only setLoopClueStatus and countdownTask change it.
     */
    private int countdown;

    private CompletionListener completionListener;
    private PlayerViewListener viewListener;
    private PlayerCreatedListener createdListener;
    private RecordListener recordListener;
    private RpListener rpListener;
    private ProgressListener progressListener;
    private NetChangeListener netChangeListener;

    public interface CompletionListener {
        void onComplete(TXVodPlayer player, boolean isAd);
    }

    public interface PlayerViewListener {
        void onLoopClueClick();

        void onLoopToggle(boolean isOn);

        void onGuideClick();

        void onCancelLoop();

        void onCountdownFinished();

        void onNextClick();
    }

    public interface PlayerCreatedListener {
        void onPlayerCreated();

        void onScreenChanged(boolean fullScreen);

        void onAdPauseClick();
    }

    public interface RecordListener {
        void onRecordBegin();

        void onRecordEnd(boolean isFinished);
    }

    public interface RpListener {
        void onPause();

        void onResume();

        void onRpProgress(int progress, int maxProgress);
    }

    public interface ProgressListener {
        void onPrepared(int duration);

        void onProgress(int progress, int allDuration);
    }

    public interface NetChangeListener {
        void onWifiNet(TXVodPlayer player);

        void onMobileNet(TXVodPlayer player);

        void onNetDisconnected(TXVodPlayer player);
    }

    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Trace: the clue shows 5 at once; the ticks then show 4, 3, 2 and 1 a second apart,
            // and the fifth tick reaches 0 and finishes, five seconds after the clue appeared.
            countdown--;
            if (countdown <= 0) {
                onClueCountdownFinished();
            } else {
                // null keeps the next-video name saved by setLoopClueStatus when the clue is
                // redrawn.
                showClue(false, countdown, null);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public TCPlayer(Context context) {
        this(context, null);
    }

    public TCPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        lastButton = textButton(R.string.player_previous);
        nextButton = textButton(R.string.player_next);
        modeButton = textButton(R.string.player_mode_single);
        // The buttons join the inherited extraButtons in the order mode, previous, next. Previous
        // and next stay hidden until setLastBtn2Status or setNextBtn2Status shows them.
        lastButton.setVisibility(GONE);
        nextButton.setVisibility(GONE);
        extraButtons.addView(modeButton);
        extraButtons.addView(lastButton);
        extraButtons.addView(nextButton);
        modeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only reports the current mode; playMode and the button text change only
                // through setPlayMode.
                onModeClick(playMode);
            }
        });
        lastButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLastClick();
            }
        });
        nextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
    }

    private TextView textButton(int textRes) {
        TextView button = overlayButton(context.getString(textRes), null);
        // These padding values are pixels, not dp.
        button.setPadding(16, 8, 16, 8);
        return button;
    }

    // ---- listeners ----

    public void setOnCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    public void setOnViewClickListener(PlayerViewListener listener) {
        viewListener = listener;
    }

    public void setOnPlayerCreatedListener(PlayerCreatedListener listener) {
        createdListener = listener;
    }

    public void setOnRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    public void setOnRPListener(RpListener listener) {
        rpListener = listener;
    }

    public void setSeekBackListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void setOnNetChangeListener(NetChangeListener listener) {
        netChangeListener = listener;
    }

    // ---- playback ----

    /** Plays url now: an ad (isAd) or the video itself. */
    public void playAd(String url, String title, boolean isAd) {
        if (!isAd) {
            // An ad leaves videoUrl as it was, so it keeps the main video's address while the ad
            // plays.
            videoUrl = url;
        }
        setVideoTitle(title);
        showOverlay();
        play(url, isAd);
    }

    public void pauseVideo() {
        pause();
    }

    @Override
    public void stopVideo() {
        // The pending countdown is removed and an open record is ended as unfinished before the
        // base view stops, so no countdown tick follows a stop.
        handler.removeCallbacks(countdownTask);
        endRecord(false);
        super.stopVideo();
    }

    public boolean getPlayMode() {
        return playMode;
    }

    public void setPlayMode(boolean loop) {
        playMode = loop;
        modeButton.setText(context.getString(loop ? R.string.player_mode_loop : R.string.player_mode_single));
    }

    public void setNextBtn2Status(boolean visible) {
        nextButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLastBtn2Status(boolean visible) {
        lastButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The operation guide over the player; tapping it closes it and reports onGuideClick. */
    public void setGuideViewStatus(boolean show) {
        if (show) {
            showOverlay(overlayButton(context.getString(R.string.player_guide), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOverlay();
                    onGuide();
                }
            }));
        } else {
            showOverlay();
        }
    }

    /** Shows the clue at the end of a video (hides it when show is false); isLast leaves out "next". */
    public void setLoopClueStatus(boolean show, boolean isLast) {
        setLoopClueStatus(show, isLast, null);
    }

    public void setLoopClueStatus(boolean show, boolean isLast, String nextName) {
        // Any running countdown is cancelled first, so calling this again restarts it from 5
        // instead of running two at once.
        handler.removeCallbacks(countdownTask);
        // The name is stored even when null, which clears a name left from an earlier clue.
        clueNextName = nextName;
        if (!show) {
            showOverlay();
            return;
        }
        // On the last video the clue offers only replay, with no countdown.
        if (isLast) {
            showClue(true, 0, nextName);
        } else {
            countdown = CLUE_COUNTDOWN_SECONDS;
            showClue(false, countdown, nextName);
            handler.postDelayed(countdownTask, 1000);
        }
    }

    private String clueNextName;

    private void showClue(boolean isLast, int seconds, String nextName) {
        if (nextName != null) {
            clueNextName = nextName;
        }
        // Each call builds new buttons and passes all of them to showOverlay, so every countdown
        // tick redraws the whole clue.
        View replay = overlayButton(context.getString(R.string.player_replay), new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap cancels the countdown so that it can't also report onCountdownFinished.
                handler.removeCallbacks(countdownTask);
                onClueReplay();
            }
        });
        if (isLast) {
            showOverlay(replay);
            return;
        }
        // The label is the player_next text, followed by a space and the name when one is set, or
        // the text alone when none is.
        String nextText = context.getString(R.string.player_next) + (TextUtils.isEmpty(clueNextName) ? "" : " " + clueNextName);
        View next = overlayButton(nextText, new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(countdownTask);
                onClueNext();
            }
        });
        // The timer has a null listener, so it only shows the seconds, which player_next_countdown
        // takes as its format argument.
        View timer = overlayButton(context.getString(R.string.player_next_countdown, seconds), null);
        showOverlay(replay, next, timer);
    }

    /** The video can't be played: an overlay whose tap asks the screen to load it again. */
    public void showEmptySource() {
        showOverlay(overlayButton(context.getString(R.string.player_refresh), new OnClickListener() {
            @Override
            public void onClick(View v) {
                showOverlay();
                onRefresh();
            }
        }));
    }

    private void endRecord(boolean finished) {
        // Only a running record is ended, so a later call, such as stopVideo after a finished
        // video, reports nothing.
        if (recording) {
            recording = false;
            if (recordListener != null) {
                recordListener.onRecordEnd(finished);
            }
            // The listener hears of the end first, then the subclass hook.
            onRecordEnd(finished);
        }
    }

    // ---- player events ----

    @Override
    protected void onPlayerCreated() {
        if (createdListener != null) {
            createdListener.onPlayerCreated();
        }
    }

    @Override
    protected void onScreenChanged(boolean fullScreen) {
        if (createdListener != null) {
            createdListener.onScreenChanged(fullScreen);
        }
    }

    @Override
    protected void onPlayStateChanged(boolean playing) {
        // While an ad plays, a pause is reported only as onAdPauseClick: no record starts and
        // rpListener hears nothing.
        if (adPlaying) {
            if (!playing && createdListener != null) {
                createdListener.onAdPauseClick();
            }
            return;
        }
        // A record begins on the first play after an end, not on every resume after a pause.
        if (playing && !recording) {
            recording = true;
            if (recordListener != null) {
                recordListener.onRecordBegin();
            }
            onRecordStart();
        }
        if (rpListener != null) {
            if (playing) {
                rpListener.onResume();
            } else {
                rpListener.onPause();
            }
        }
    }

    @Override
    protected void onPrepared(int duration) {
        if (!adPlaying && progressListener != null) {
            progressListener.onPrepared(duration);
        }
    }

    @Override
    protected void onProgressChanged(int position, int duration) {
        // Progress during an ad reaches neither listener.
        if (adPlaying) {
            return;
        }
        if (progressListener != null) {
            progressListener.onProgress(position, duration);
        }
        if (rpListener != null) {
            rpListener.onRpProgress(position, duration);
        }
    }

    @Override
    protected void onCompleted(MediaPlayer mp, boolean ad, boolean error) {
        // A failed play ends the record as unfinished and shows the reload overlay, and skips the
        // completion listener and the loop replay.
        if (error) {
            endRecord(false);
            showEmptySource();
            return;
        }
        // Only the main video ends a record as finished; the end of an ad never touches the
        // record.
        if (!ad) {
            endRecord(true);
        }
        if (completionListener != null) {
            // The listener gets vodPlayer, not the MediaPlayer that finished.
            completionListener.onComplete(vodPlayer, ad);
        }
        // Loop mode replays only after the listener has been told, and an ad never loops.
        if (!ad && playMode) {
            replay();
        }
    }

    @Override
    protected void onNetChanged(int type) {
        if (netChangeListener != null) {
            // A negative type is reported as disconnected, TYPE_WIFI as Wi-Fi, and every other
            // type as mobile; with no listener nothing is reported.
            if (type < 0) {
                netChangeListener.onNetDisconnected(vodPlayer);
            } else if (type == ConnectivityManager.TYPE_WIFI) {
                netChangeListener.onWifiNet(vodPlayer);
            } else {
                netChangeListener.onMobileNet(vodPlayer);
            }
        }
    }

    // ---- taps, passed to the screen (subclasses also report them under their own names) ----

    protected void onModeClick(boolean currentMode) {
        if (viewListener != null) {
            viewListener.onLoopToggle(currentMode);
        }
    }

    protected void onNextClick() {
        if (viewListener != null) {
            viewListener.onNextClick();
        }
    }

    protected void onLastClick() {
    }

    protected void onGuide() {
        if (viewListener != null) {
            viewListener.onGuideClick();
        }
    }

    protected void onClueReplay() {
        showOverlay();
        if (viewListener != null) {
            viewListener.onCancelLoop();
        }
        replay();
    }

    protected void onClueNext() {
        if (viewListener != null) {
            // Tapping next in the clue is reported as onLoopClueClick, not onNextClick, which the
            // full-screen next button uses.
            viewListener.onLoopClueClick();
        }
    }

    protected void onClueCountdownFinished() {
        if (viewListener != null) {
            // Reached when the countdown hits 0 with no tap. This method changes no overlay, so
            // what happens next is up to the listener.
            viewListener.onCountdownFinished();
        }
    }

    protected void onRefresh() {
    }

    protected void onRecordStart() {
    }

    protected void onRecordEnd(boolean finished) {
    }
}
