/*
 * Three flags steer playback. prepared is set once the asynchronous prepare finishes. paused
 * doubles as the request to start as soon as preparation ends. completed marks a finished or
 * failed video, so the next play or toggle builds a new MediaPlayer, and only after releasing the
 * old one. While the video plays, progressTask reposts itself on the main-thread handler every 500
 * ms to move the seek bar, the time text and the subtitle line, and it stops once paused.
 * Subtitles are read on a worker thread and handed back through the same handler, and the
 * connectivity receiver lives from attach, or setIsNeedNetChangeListen(true), until detach,
 * release or setIsNeedNetChangeListen(false).
 */
package com.dorlelor.views.mvideos;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.device.NetworkState;
import com.dorlelor.utils.util_loadimg.ImageLoader2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The video player the app's player views share: a MediaPlayer drawing on a SurfaceView, a cover
 * image shown until playback starts, a title line, a centre play button, an optional subtitle line
 * and a control bar (play/pause, seek bar, time, full-screen button). setDataSource chooses the
 * video (and starts it when auto play is on); the full-screen button turns the screen to landscape
 * and fills it, setProtrait returns to portrait at the height set with setMoveY. Subclasses pass the
 * events on to the listeners their screens use, through the on... hooks.
 */
public class BasePlayerView extends FrameLayout implements SurfaceHolder.Callback {
    /**
     * Kept for building the child views, registering the connectivity receiver and, when it is an
     * Activity, requesting the orientation.
     */
    protected final Context context;
    protected final SurfaceView surfaceView;
    protected final ImageView coverView;
    protected final ImageView centerPlayView;
    protected final TextView titleView;
    protected final TextView subtitleView;
    protected final LinearLayout controlBar;
    protected final ImageView playButton;
    protected final SeekBar seekBar;
    protected final TextView timeView;
    protected final ImageView fullscreenButton;
    /** Extra views a subclass puts in the control bar or over the video. */
    protected final LinearLayout extraButtons;
    protected final LinearLayout overlay;

    /**
     * Null before the first play and after releasePlayer; each play that does not merely resume
     * builds a new one.
     */
    protected MediaPlayer mediaPlayer;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed. play attaches it when present,
     * and surfaceCreated attaches it to a player made before the surface existed.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Bound to the main looper, so progress ticks and finished subtitle loads run on the UI thread
     * that owns the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected String videoUrl;
    protected String videoTitle;
    /** The video now loaded is an ad. */
    protected boolean adPlaying;
    /**
     * The URL the current MediaPlayer was built for. play compares against it to choose between
     * resuming and reloading, and releasePlayer clears it.
     */
    private String loadedUrl;
    protected boolean prepared;
    /**
     * Starts true. While the player is still preparing, false means start as soon as preparation
     * ends, which onPrepared checks.
     */
    protected boolean paused = true;
    /**
     * Set on completion, on a playback error and when setup throws; while it is true, play and
     * togglePlay build a fresh player instead of resuming.
     */
    protected boolean completed;
    protected boolean autoPlay = true;
    protected boolean fullScreen;
    /**
     * 0 until setPlayerViewH is called; setProtrait and prepareView restore the height only when
     * it is above 0.
     */
    protected int portraitHeight;
    protected boolean needBatteryListen = true;
    protected boolean needNetChangeListen = true;
    private BroadcastReceiver netReceiver;
    /**
     * Parallel lists from one subtitle load: entry i of subtitleTimes is the {start, end} in ms of
     * entry i of subtitleTexts.
     */
    private final List<long[]> subtitleTimes = new ArrayList<>();
    private final List<String> subtitleTexts = new ArrayList<>();
    /**
     * The url most recently given to setZiMuInfo; a worker result for any other url is dropped.
     */
    private String subtitleUrl;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Runs only with a prepared player; once paused it stops reposting itself, and
            // startPlayer posts it again.
            if (mediaPlayer != null && prepared) {
                int position = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                // A duration of 0 or less, as reported for an unknown length, leaves the seek bar
                // untouched, though the time text and subtitle still update.
                if (duration > 0) {
                    seekBar.setMax(duration);
                    seekBar.setProgress(position);
                }
                timeView.setText(NetworkState.formatTime(position) + "/" + NetworkState.formatTime(duration));
                showSubtitleAt(position);
                onProgressChanged(position, duration);
                if (!paused) {
                    // Because of the 500 ms tick, the subtitle line can lag the start of a cue by
                    // up to half a second.
                    handler.postDelayed(this, 500);
                }
            }
        }
    };

    public BasePlayerView(Context context) {
        this(context, null);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setBackgroundColor(Color.BLACK);
        // Children are added back to front, so each later one draws over the earlier ones:
        // surface, cover, title, centre button, subtitle, overlay, then the control bar.
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surfaceView.getHolder().addCallback(this);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setPadding(20, 10, 20, 10);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        centerPlayView = new ImageView(context);
        centerPlayView.setImageResource(R.drawable.mn_player_center_play);
        addView(centerPlayView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        subtitleView = new TextView(context);
        subtitleView.setTextColor(Color.WHITE);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setVisibility(GONE);
        LayoutParams subtitleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        subtitleParams.bottomMargin = 120;
        addView(subtitleView, subtitleParams);
        overlay = new LinearLayout(context);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(0x99000000);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        controlBar = new LinearLayout(context);
        controlBar.setOrientation(LinearLayout.HORIZONTAL);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        controlBar.setBackgroundColor(0x66000000);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.mn_player_play);
        controlBar.addView(playButton);
        seekBar = new SeekBar(context);
        // Width 0 with weight 1 gives the seek bar whatever width the play button, time text,
        // extra buttons and full-screen button leave.
        controlBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        controlBar.addView(timeView);
        extraButtons = new LinearLayout(context);
        extraButtons.setOrientation(LinearLayout.HORIZONTAL);
        controlBar.addView(extraButtons);
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(R.drawable.nbvplayer_quanping);
        controlBar.addView(fullscreenButton);
        addView(controlBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // Both this button and the centre button go through togglePlay, so they behave the same.
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        centerPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreen) {
                    setProtrait();
                } else {
                    setOrientationLandscape();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user seek. The setProgress calls from progressTask land here
                // too, but with fromUser false, so they never seek the player.
                if (fromUser && mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    // ---- events for the subclasses ----

    protected void onPlayerCreated() {
    }

    protected void onScreenChanged(boolean fullScreen) {
    }

    protected void onPlayStateChanged(boolean playing) {
    }

    protected void onPrepared(int duration) {
    }

    protected void onProgressChanged(int position, int duration) {
    }

    /** Played to the end (error false) or stopped by an error (error true). */
    protected void onCompleted(MediaPlayer mp, boolean ad, boolean error) {
    }

    protected void onNetChanged(int type) {
    }

    // ---- surface ----

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
        // Fires on every surface creation, which happens again when the surface is destroyed and
        // rebuilt, for example when the view is hidden and then shown.
        onPlayerCreated();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            // Detaching the display keeps the player from drawing onto a dead surface; playback is
            // not paused here.
            mediaPlayer.setDisplay(null);
        }
    }

    // ---- source and playback ----

    public void setDataSource(String url, String title) {
        videoUrl = url;
        setVideoTitle(title);
        // With auto play off, or with an empty url, only the url and title are stored, and a later
        // togglePlay plays videoUrl.
        if (autoPlay && !TextUtils.isEmpty(url)) {
            play(url, false);
        }
    }

    public void setVideoTitle(String title) {
        videoTitle = title;
        titleView.setText(title == null ? "" : title);
    }

    public void setAutoPlayStatus(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void startPlay(String url, String title) {
        videoUrl = url;
        setVideoTitle(title);
        play(url, false);
    }

    /** Loads and starts url; a call for the url already loaded and not finished only resumes it. */
    protected void play(String url, boolean ad) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Example: while url A plays, play(A, false) only resumes. Once A has completed, or when
        // the ad flag differs, the player is rebuilt.
        if (mediaPlayer != null && url.equals(loadedUrl) && ad == adPlaying && !completed) {
            resume();
            return;
        }
        // Frees the old player and stops its progress loop before the new one replaces it.
        releasePlayer();
        adPlaying = ad;
        loadedUrl = url;
        prepared = false;
        completed = false;
        // false here asks onPrepared to start as soon as preparation ends; a pause in between
        // cancels that.
        paused = false;
        overlay.setVisibility(GONE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                int duration = mp.getDuration();
                BasePlayerView.this.onPrepared(duration);
                if (!paused) {
                    // Set back to true first, so setPausedState(false) in startPlayer sees a
                    // change and fires onPlayStateChanged(true).
                    paused = true;
                    startPlayer();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                setPausedState(true);
                onCompleted(mp, adPlaying, false);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                completed = true;
                setPausedState(true);
                onCompleted(mp, adPlaying, true);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, and onCompleted runs once.
                return true;
            }
        });
        try {
            // Without a surface yet, the player prepares with no display, and surfaceCreated
            // attaches one later.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A source that setDataSource or prepareAsync rejects is reported like a playback
            // error, through onCompleted with error true.
            e.printStackTrace();
            completed = true;
            setPausedState(true);
            onCompleted(mediaPlayer, ad, true);
        }
    }

    private void startPlayer() {
        mediaPlayer.start();
        coverView.setVisibility(GONE);
        setPausedState(false);
        // Removing first keeps a second progress loop from starting when startPlayer runs while a
        // tick is already scheduled.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void setPausedState(boolean paused) {
        // The icons are set on every call, but onPlayStateChanged fires only on a real change, so
        // repeated pauses report once.
        boolean changed = this.paused != paused;
        this.paused = paused;
        playButton.setImageResource(paused ? R.drawable.mn_player_play : R.drawable.mn_player_pause);
        centerPlayView.setVisibility(paused ? VISIBLE : GONE);
        if (changed) {
            onPlayStateChanged(!paused);
        }
    }

    private void togglePlay() {
        if (mediaPlayer == null || completed) {
            // The URL from setDataSource or startPlay is preferred; loadedUrl is only a fallback
            // and is null once the player has been released.
            play(!TextUtils.isEmpty(videoUrl) ? videoUrl : loadedUrl, false);
        } else if (paused) {
            resume();
        } else {
            pause();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void pause() {
        // Pausing a player that is still preparing only marks it paused, which keeps onPrepared
        // from starting it.
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(progressTask);
        setPausedState(true);
    }

    public void resume() {
        if (mediaPlayer == null) {
            return;
        }
        if (prepared) {
            startPlayer();
        } else {
            // Sets the flag directly rather than through setPausedState, so the icons and
            // onPlayStateChanged wait until onPrepared starts playback.
            paused = false;
        }
    }

    /** Plays the current video again from the start. */
    public void replay() {
        if (mediaPlayer != null && prepared) {
            // Cleared so that a toggle afterwards pauses instead of rebuilding the player.
            completed = false;
            mediaPlayer.seekTo(0);
            startPlayer();
        } else {
            // Without a prepared player this goes through play, which only resumes when a player
            // for the same url exists and has not completed.
            play(videoUrl, false);
        }
    }

    /** Progress of the current video, 0 to 1. */
    public float getSeekBarRate() {
        if (mediaPlayer == null || !prepared || mediaPlayer.getDuration() <= 0) {
            return 0f;
        }
        // Example: at 90000 of 180000 ms this gives 0.5; min holds a position reported past the
        // end at 1.
        return Math.min(1f, (float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration());
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            try {
                // Errors from reset or release are only logged, so the field is still nulled and
                // the flags below are still reset.
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        prepared = false;
        // With loadedUrl null, the next play for any url builds a new player instead of resuming.
        loadedUrl = null;
    }

    /** Stops playback and frees the player; a later play starts over. */
    public void stopVideo() {
        releasePlayer();
        setPausedState(true);
        // The cover hides the surface again until the next startPlayer.
        coverView.setVisibility(VISIBLE);
    }

    public void release() {
        stopVideo();
        // Also drops the connectivity receiver, which is otherwise dropped only on detach or by
        // setIsNeedNetChangeListen(false).
        unregisterNetReceiver();
    }

    // ---- cover ----

    public void setCoverVideo(String url) {
        setCoverVideo(url, 0);
    }

    /** Shows the frame at frameTime (ms) of the video at url until playback starts. */
    public void setCoverVideo(String url, int frameTime) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        coverView.setVisibility(VISIBLE);
        ImageLoader2.loadVideoFrame(context, coverView, url, frameTime, R.drawable.zhanwei_juxing);
    }

    // ---- sizes and full screen ----

    /** The player's height in portrait. */
    public void setMoveY(int height) {
        // Same as setPlayerViewH, so the height is remembered for the return from full screen.
        setPlayerViewH(height);
    }

    public void setPlayerViewH(int height) {
        portraitHeight = height;
        setHeight(height);
    }

    /** Lays out the player at its portrait height. */
    public void prepareView() {
        if (portraitHeight > 0) {
            setHeight(portraitHeight);
        }
    }

    private void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // There are no layout params until the view is added to a parent. Until then only
        // portraitHeight is stored, and prepareView can apply it later.
        if (lp != null) {
            lp.height = height;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(lp);
        }
    }

    public void setFullscreenBtnIcon(int resId) {
        fullscreenButton.setImageResource(resId);
    }

    public void setFullscreenBtnStatus(boolean visible) {
        fullscreenButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFullscreenBtnVisible(boolean visible) {
        setFullscreenBtnStatus(visible);
    }

    /** Shows or hides the title line over the top of the video. */
    public void setTopMenuVisible(boolean visible) {
        titleView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNeedZoomOutBtn(boolean visible) {
        setFullscreenBtnStatus(visible);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** In full screen the player takes the height its parent offers, a scrolling page's too. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In full screen, the height the parent offers becomes an exact size whatever mode the
        // parent measured with; otherwise the parent's spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, fullScreen ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY) : heightMeasureSpec);
    }

    /** In full screen the player keeps its drags from the page under it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (fullScreen) {
            // Asks every ancestor not to take the gesture over for its own scrolling.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Reporting true in full screen keeps the rest of the gesture coming here even when no
        // child handled it.
        return super.dispatchTouchEvent(event) || fullScreen;
    }

    public void setOrientationLandscape() {
        // Only an Activity context can turn the screen; with any other context only the layout,
        // icon and hook change.
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        fullScreen = true;
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        fullscreenButton.setImageResource(R.drawable.mn_player_ic_fullscreen_exit);
        onScreenChanged(true);
    }

    public void setProtrait() {
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        fullScreen = false;
        // Without a stored portrait height, the player keeps the MATCH_PARENT height it had in
        // full screen.
        if (portraitHeight > 0) {
            setHeight(portraitHeight);
        }
        fullscreenButton.setImageResource(R.drawable.nbvplayer_quanping);
        onScreenChanged(false);
    }

    public void setPortrait() {
        setProtrait();
    }

    /** Back in full screen returns to portrait and is consumed (true); otherwise false. */
    public boolean handleBack() {
        if (fullScreen) {
            setProtrait();
            return true;
        }
        return false;
    }

    // ---- overlays ----

    /** Replaces the overlay's content with the given views and shows it; no views hides it. */
    protected void showOverlay(View... views) {
        overlay.removeAllViews();
        for (View view : views) {
            if (view != null) {
                overlay.addView(view);
            }
        }
        // Visibility follows the number of views passed, not the number added, so an array of
        // nulls shows an empty overlay.
        overlay.setVisibility(views.length == 0 ? GONE : VISIBLE);
    }

    protected TextView overlayButton(String text, OnClickListener listener) {
        // A plain white text button with the given click action, meant as content for showOverlay.
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setPadding(30, 20, 30, 20);
        button.setOnClickListener(listener);
        return button;
    }

    // ---- subtitles ----

    /** Loads SRT subtitles from a url or file path; an empty one clears them. */
    public void setZiMuInfo(final String url) {
        // Recorded before the load starts, so an earlier, slower load finds a different url and
        // discards its result.
        subtitleUrl = url;
        subtitleTimes.clear();
        subtitleTexts.clear();
        subtitleView.setText("");
        subtitleView.setVisibility(GONE);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Reading from the network or disk runs on a worker thread; only the finished lists go
        // back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<long[]> times = new ArrayList<>();
                final List<String> texts = new ArrayList<>();
                try {
                    // Anything starting with http, https included, is opened as a URL, and
                    // anything else as a file path.
                    InputStream in = url.startsWith("http") ? new URL(url).openStream() : new FileInputStream(new File(url));
                    try {
                        parseSrt(new BufferedReader(new InputStreamReader(in, "UTF-8")), times, texts);
                    } finally {
                        in.close();
                    }
                } catch (Exception e) {
                    // A read or parse failure is only logged; the cues parsed before it are still
                    // posted and shown.
                    e.printStackTrace();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(subtitleUrl)) {
                            subtitleTimes.addAll(times);
                            subtitleTexts.addAll(texts);
                            // The line stays hidden when no cue was found.
                            subtitleView.setVisibility(times.isEmpty() ? GONE : VISIBLE);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Accepts a comma or a dot before the milliseconds, and any spacing around the arrow.
     */
    private static final Pattern SRT_TIME = Pattern.compile("(\\d+):(\\d+):(\\d+)[,.](\\d+)\\s*-->\\s*(\\d+):(\\d+):(\\d+)[,.](\\d+)");

    /** Reads SRT cues: a time line "hh:mm:ss,mmm --> hh:mm:ss,mmm" followed by text lines up to a blank line. */
    static void parseSrt(BufferedReader reader, List<long[]> times, List<String> texts) throws java.io.IOException {
        String line;
        long[] current = null;
        StringBuilder text = new StringBuilder();
        while ((line = reader.readLine()) != null) {
            Matcher m = SRT_TIME.matcher(line);
            // find rather than matches, so a time line with extra text still starts a cue. A new
            // time line that comes before a blank line replaces the cue in progress, which is then
            // not stored.
            if (m.find()) {
                current = new long[]{ms(m, 1), ms(m, 5)};
                text.setLength(0);
            } else if (line.trim().isEmpty()) {
                // A blank line closes the cue, even one with no text lines, which is stored as an
                // empty string.
                if (current != null) {
                    times.add(current);
                    texts.add(text.toString());
                    current = null;
                }
            } else if (current != null) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(line.trim());
            }
        }
        // Stores a last cue that is not followed by a blank line before the end of the file.
        if (current != null) {
            times.add(current);
            texts.add(text.toString());
        }
    }

    private static long ms(Matcher m, int group) {
        // Example: 00:01:02,500 gives ((0*60+1)*60+2)*1000+500 = 62500. The fraction is added as a
        // whole number, so 02,5 gives 2005, not 2500.
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(m.group(group + 3));
    }

    private void showSubtitleAt(int position) {
        if (subtitleTimes.isEmpty()) {
            return;
        }
        // A linear scan for the first cue whose range contains position, both ends included;
        // between cues the line is set empty.
        String shown = "";
        for (int i = 0; i < subtitleTimes.size(); i++) {
            long[] t = subtitleTimes.get(i);
            if (position >= t[0] && position <= t[1]) {
                shown = subtitleTexts.get(i);
                break;
            }
        }
        subtitleView.setText(shown);
    }

    // ---- battery and network ----

    public void setIsNeedBatteryListen(boolean need) {
        needBatteryListen = need;
    }

    /** Listens to connectivity while attached: onNetChanged gets a ConnectivityManager type, or -1 when offline. */
    public void setIsNeedNetChangeListen(boolean need) {
        needNetChangeListen = need;
        // Passing true while detached only stores the flag, and onAttachedToWindow registers the
        // receiver later.
        if (need && isAttachedToWindow()) {
            registerNetReceiver();
        } else if (!need) {
            unregisterNetReceiver();
        }
    }

    private void registerNetReceiver() {
        // At most one receiver is registered; a call while one exists does nothing.
        if (netReceiver != null) {
            return;
        }
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                onNetChanged(info == null || !info.isConnected() ? -1 : info.getType());
            }
        };
        context.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void unregisterNetReceiver() {
        if (netReceiver != null) {
            try {
                context.unregisterReceiver(netReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulled even when unregistering threw, so a later registration creates a fresh
            // receiver.
            netReceiver = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (needNetChangeListen) {
            registerNetReceiver();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterNetReceiver();
        // Stops the progress loop but leaves the MediaPlayer as it is; release is what frees it.
        handler.removeCallbacks(progressTask);
        super.onDetachedFromWindow();
    }
}
