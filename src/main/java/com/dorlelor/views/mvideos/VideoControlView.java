/*
 * Hosts a video player's surface and overlay controls (top and bottom menus, center play icon,
 * progress wheel, error and network panels, gesture feedback) and forwards user actions to an
 * attached VideoPlayerControl and a ViewListener. Taps reach onClick, which routes them to pause,
 * a network-checked resume, a first-time play or an exit request; most paths first pass a 500 ms
 * throttle check. Before starting, a session flag is checked and a confirmation dialog may be
 * shown; confirming it sets the flag and retries through togglePlayback. The player pushes state
 * back through setPlayStatus, the seek bar setters, setVideoWH and the show/hide methods, and
 * surface size is computed from the stored video size and scaleType. Every listener callback
 * carries fromPosition as its page, and most actions do nothing until setVideoMediaPlayer and
 * setViewListener have been called.
 */
package com.dorlelor.views.mvideos;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.util.AppConfig;
import com.dorlelor.util.AppUtils;
import com.dorlelor.util.UserSession;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.NetworkState;
import com.dorlelor.device.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.view_common.ProgressWheel;
import com.dorlelor.views.view_dialog.MessageDialog;

public class VideoControlView extends RelativeLayout implements
        GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnClickListener{

    private final String TAG = "VideoControlView";
    private View rootView;
    private Context context;
    private VideoPlayerControl videoPlayer;

    /**
     * Selects the sizing rule in setSufaceViewParams: 1 fits the whole video inside the view, 2
     * fills the view and lets the video overflow, and any other value stretches the surface to the
     * view's size.
     */
    private int scaleType = 0;

    private RelativeLayout centerMenu;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private ImageView playPauseIcon;
    private TextView timeText;
    private TextView systemTimeText;
    private SeekBar seekBar;
    private ImageView backIcon;
    private TextView titleText;
    private ImageView fullScreenIcon;
    private ImageView batteryIcon;
    private RelativeLayout topMenu;
    private RelativeLayout progressLayout;
    private ImageView lockIcon;
    private LinearLayout errorLayout;
    private LinearLayout netLayout;
    private ProgressWheel progressWheel;
    private ImageView centerPlayIcon;
    private RelativeLayout bottomMenu;
    private RelativeLayout volumeLayout;
    private TextView volumeText;
    private ImageView volumeIcon;
    private RelativeLayout progressGestureLayout;
    private TextView progressGestureText;
    private ImageView progressGestureIcon;
    private RelativeLayout brightnessLayout;
    private TextView brightnessText;
    private int gestureState = 0;
    private int currentVolume;
    private int maxVolume;
    private GestureDetector gestureDetector;
    private int videoWidth; // 当前播放视频的宽度
    private int videoHeight;// 当前播放视频的高度
    private boolean fullScreen;
    private boolean playing;// 是否正在播放
    private int progress;
    private int secondaryProgress; // 缓冲进度
    private int maxProgress;

    private AudioManager audioManager;

    /**
     * Page index passed to every ViewListener callback; the value -1 also enables the top menu and
     * the rotation handling in onConfigurationChanged.
     */
    private int fromPosition;
    private String videoUrl;
    private String coverUrl;
    /**
     * When true, the center play button only notifies the listener and never starts playback
     * itself.
     */
    private boolean noPlay = false;

    private ImageView firstFrameView;

    private ViewListener viewListener;

    /**
     * Callbacks through which the hosting screen learns about exit, surface and play-button
     * events; each one receives this view's fromPosition as its page.
     */
    public static interface ViewListener{
        void onExitRequested(int page, String url);
        void onSurfaceReady(int page, SurfaceHolder surfaceHolder);
        void onSurfaceCreated(int page);
        void onPlayCenterClicked(int page);
    }

    /**
     * The XML constructor reads scaleType before inflating, so attribute values are in place
     * before any view is sized.
     */
    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initViews(context);
    }

    /**
     * The code constructor skips attribute reading, so scaleType stays 0 (stretch) unless
     * setScaleType is called.
     */
    public VideoControlView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Reads mnViewScaleType from the MNViderPlayer styleable, defaulting to 0; recycle returns the
     * TypedArray and must come after the last read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MNViderPlayer);

        for (int i = 0; i < a.getIndexCount(); ++i) {
            a.getIndex(i);
            scaleType = a.getInteger(R.styleable.MNViderPlayer_mnViewScaleType, 0);
        }
        a.recycle();
    }

    /**
     * Looks up the gesture feedback overlays, creates the gesture detector with this view as its
     * listener, and caches the music stream's maximum and current volume. It relies on context
     * having already been set by initViews.
     */
    private void findGestureViews() {
        volumeLayout = (RelativeLayout) findViewById(R.id.mn_gesture_volume_layout);
        volumeText = (TextView) findViewById(R.id.mn_gesture_tv_volume_percentage);
        volumeIcon = (ImageView) findViewById(R.id.mn_gesture_iv_player_volume);

        progressGestureLayout = (RelativeLayout) findViewById(R.id.mn_gesture_progress_layout);
        progressGestureText = (TextView) findViewById(R.id.mn_gesture_tv_progress_time);
        progressGestureIcon = (ImageView) findViewById(R.id.mn_gesture_iv_progress);

        brightnessLayout = (RelativeLayout)findViewById(R.id.mn_gesture_light_layout);
        brightnessText = (TextView) findViewById(R.id.mn_geture_tv_light_percentage);

        gestureDetector = new GestureDetector(context, this);
        setLongClickable(true);
        gestureDetector.setIsLongpressEnabled(true);
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Keeps the screen on while the surface is shown, and registers this view so surfaceCreated
     * can store the live holder and report it to the listener.
     */
    private void initSurface() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.addCallback(this); // 添加surface的生命周期的回调
    }

    /**
     * Must run after every view is found, since each click target is dereferenced here.
     */
    private void bindClickListeners() {
        centerPlayIcon.setOnClickListener(this);
        fullScreenIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        playPauseIcon.setOnClickListener(this);
        firstFrameView.setOnClickListener(this);
        netLayout.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (videoPlayer != null) {
                    // Clears the seeking flag set in onStartTrackingTouch, then seeks to the
                    // position where the finger was released.
                    videoPlayer.setSeeking(false);
                    int max = VideoControlView.this.seekBar.getMax();
                    int progress = VideoControlView.this.seekBar.getProgress();

                    // Any release from 0 up to and including the maximum reaches
                    // seekToProgress.
                    if (progress <= max && progress >= 0 ) {
                        videoPlayer.seekToProgress(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (videoPlayer != null) {
                    // Marks the player as seeking for as long as the finger is on the bar.
                    videoPlayer.setSeeking(true);
                }
            }

            // Dragging only moves the bar; the actual seek is deferred to onStopTrackingTouch.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });
    }

    /**
     * Resumes playback after a pause. When NetworkState.isNetworkAvailable reports true and the
     * session has not yet recorded a confirmation, the dialog is shown instead and nothing
     * resumes; once confirmed, the flag stays in UserSession and later calls go straight to
     * startPlayback.
     */
    private void startWithNetworkCheck() {
        if (NetworkState.isNetworkAvailable(context) && !UserSession.getInstance().isNetCheck()) {
            showMobileNetDialog();
            return;
        }
        hideNetworkError();
        if (videoPlayer != null) {
            videoPlayer.startPlayback();
        }
    }

    /**
     * Starts the first playback of videoUrl from the center button or the network panel.
     */
    private void startPlaybackFromCenter() {
        if (noPlay) {
            if(viewListener != null){
                viewListener.onPlayCenterClicked(fromPosition);
            }
            return;
        }

        if (NetworkState.isNetworkAvailable(context) && !UserSession.getInstance().isNetCheck()) {
            showMobileNetDialog();
            return;
        }
        // The playing flag is set before play is called, so repeated calls do nothing until
        // setPlayStatus(false) clears it. The surface holder is handed to the listener before play
        // so the player has somewhere to render.
        if (!AppUtils.isThrottledOne(500) && !playing) {
            playing = true;
            notifySurfaceReady();
            hideNetworkError();
            if (videoPlayer != null) {
                videoPlayer.play(videoUrl, fromPosition);
            }

        }
    }

    /**
     * Requires the view to be hosted in an Activity context; any other context makes the cast
     * throw ClassCastException.
     */
    private void setLandscapeOrientation() {
        ((Activity) context)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Passes the holder most recently stored, which surfaceCreated replaces whenever the surface
     * is rebuilt.
     */
    private void notifySurfaceReady() {
        if(viewListener != null){
            viewListener.onSurfaceReady(fromPosition, getSurfaceHolder());
        }
    }

    /**
     * Run on every finger lift so volume, brightness and seek feedback never stay on screen after
     * a gesture.
     */
    private void hideGestureViews() {
        hideControl(HIDE_VOLUME);
        hideControl(HIDE_BRIGHTNESS);
        hideControl(HIDE_CENTER_PROGRESS);
    }

    /**
     * Run once from initViews, so the view starts with all these overlays gone whatever the layout
     * declares; the center play icon and the cover image are left as the layout sets them.
     */
    private void hideAllErrorViews() {
        hideControl(HIDE_ERROR);
        hideControl(HIDE_LOCK);
        hideControl(HIDE_NET_ERROR);
        hideControl(HIDE_VOLUME);
        hideControl(HIDE_BRIGHTNESS);
        hideControl(HIDE_CENTER_PROGRESS);
        hideControl(HIDE_TOP);
        hideControl(HIDE_BOTTOM);
        hideControl(HIDE_PROGRESS_WHEEL);
    }

    /**
     * Shared by the full-screen and back icons. In full-screen mode it asks for portrait before
     * notifying the listener; with no listener set, nothing happens at all, not even the rotation.
     */
    public void handleExitClick() {
        if (!AppUtils
                .isThrottledOne(500)) {
            if (viewListener != null) {
                if(fullScreen){
                    setProtrait();
                }
                viewListener.onExitRequested(fromPosition, videoUrl);
            }
        }
    }

    /**
     * Inflating with attachToRoot true adds the layout to this view and returns this view, so
     * rootView and this share one tree. The steps run in order because later ones depend on
     * earlier ones: the surface and gesture setup need the views found above, and click listeners
     * are bound last.
     */
    public void initViews(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(
                R.layout.layout_videocontrol, this, true);

        centerMenu = (RelativeLayout) rootView.findViewById(R.id.mn_rl_center_menu);
        surfaceView = (SurfaceView) rootView.findViewById(R.id.mn_palyer_surfaceView);

        playPauseIcon = (ImageView) rootView.findViewById(R.id.mn_iv_play_pause);

        bottomMenu = (RelativeLayout) rootView.findViewById(R.id.mn_rl_bottom_menu);
        fullScreenIcon = (ImageView) rootView.findViewById(R.id.mn_iv_fullScreen);
        timeText = (TextView) rootView.findViewById(R.id.mn_tv_time);
        systemTimeText = (TextView) rootView.findViewById(R.id.mn_tv_system_time);
        seekBar = (SeekBar) rootView.findViewById(R.id.mn_seekBar);

        backIcon = (ImageView) rootView.findViewById(R.id.mn_iv_back);
        titleText = (TextView) rootView.findViewById(R.id.mn_tv_title);

        topMenu = (RelativeLayout) rootView.findViewById(R.id.mn_rl_top_menu);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.mn_player_rl_progress);
        lockIcon = (ImageView) rootView.findViewById(R.id.mn_player_iv_lock);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.mn_player_ll_error);
        netLayout = (LinearLayout) rootView.findViewById(R.id.mn_player_ll_net);
        progressWheel = (ProgressWheel) rootView.findViewById(R.id.mn_player_progressBar);
        batteryIcon = (ImageView) rootView.findViewById(R.id.mn_iv_battery);

        centerPlayIcon = (ImageView)rootView.findViewById(R.id.mn_player_iv_play_center);
        firstFrameView = (ImageView)findViewById(R.id.mn_player_iv_first);

        pauseAdIcon = (ImageView) rootView.findViewById(R.id.iv_pause_ad);
        pauseAdTimeText = (TextView) rootView.findViewById(R.id.tv_pause_ad_time);

        initSurface();
        findGestureViews();
        hideAllErrorViews();
        bindClickListeners();
    }

    /**
     * Routes each tap by view id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the cover image only tells the listener which page was tapped and leaves
        // playback to it.
        if (id == R.id.mn_player_iv_first ) {
            LogUtils.debug("mn_player_iv_first");
            if(!AppUtils.isThrottledOne(500)){
                if(viewListener != null){
                    viewListener.onPlayCenterClicked(fromPosition);
                }
            }

        }else if (id == R.id.mn_iv_play_pause) {
            if(!AppUtils.isThrottledOne(500)){
                if(videoPlayer != null) {
                    if(playing){
                        videoPlayer.pausePlayback();
                    } else {
                        startWithNetworkCheck();
                    }
                }
            }
        } else if (id == R.id.mn_player_iv_play_center) {
            startPlaybackFromCenter();
        } else if (id == R.id.mn_iv_fullScreen) {
            handleExitClick();
        } else if (id == R.id.mn_iv_back) {
            handleExitClick();
        }  else if (id == R.id.mn_player_ll_net) {
            startPlaybackFromCenter();
        }
    }

    /**
     * Returning true claims the ACTION_DOWN, so this view keeps receiving the rest of the gesture
     * and onSingleTapUp can fire.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Scrolling is not handled; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    /**
     * On every finger lift the gesture state is reset and the feedback overlays are hidden before
     * the event reaches the detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.logWithTag(TAG, "onTouchEvent" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_UP) {
            gestureState = 0;
            hideGestureViews();
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Toggles the controls based on whether the bottom menu is showing. When the player reports
     * that this page cannot play, the tap is ignored; false is returned in every case.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        LogUtils.debug("onSingleTapUp");
        if(videoPlayer != null) {
            if(!videoPlayer.canPlay(fromPosition)){
                return false;
            }
            if(bottomMenu.getVisibility() != View.VISIBLE){
                videoPlayer.showControls();
            } else {
                videoPlayer.hideControls();
            }
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    /**
     * Only the view whose page is -1 reacts to rotation. It uses the real screen size in both
     * orientations, toggles the window's full-screen flag, and re-sizes the surface from the
     * player's current video size. Any exception, including a failed Activity cast, is printed and
     * ignored.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if(fromPosition == -1){
                Activity a = (Activity) context;
                int realWidth = ScreenUtils.getRealScreenWidth(a);
                int realHeight = ScreenUtils.getRealScreenHeight(a);
                LogUtils.info("w=" + realWidth + "h=" + realHeight + "po" + newConfig.orientation + "vw" + getMeasuredWidth());
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 竖屏
                    ((Activity) context).getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    if (videoPlayer != null) {
                        videoWidth = videoPlayer.getVideoWidth();
                        videoHeight = videoPlayer
                                .getVideoHeight();
                        setSufaceViewParams(realWidth, realHeight);
                    }
                }
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏
                    a.getWindow()
                            .addFlags(
                                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    if (videoPlayer != null) {
                        videoWidth = videoPlayer.getVideoWidth();
                        videoHeight = videoPlayer
                                .getVideoHeight();
                        setSufaceViewParams(realWidth, realHeight);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the new holder because the surface is rebuilt each time it becomes visible, then
     * tells the listener which page's surface is ready.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        LogUtils.logWithTag(TAG, "surfaceCreated=" + fromPosition);
        if(viewListener != null){
            viewListener.onSurfaceCreated(fromPosition);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    /**
     * The stored holder is kept after destruction; the next surfaceCreated replaces it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.logWithTag(TAG, "surfaceDestroyed=" + fromPosition);
    }

    /***************************
     * View Control Method
     ***********************************************************/

    /**
     * 显示头部菜单
     */
    public void showTopMenu() {
        // Only the view whose page is -1 shows the top menu; calls on other pages change nothing.
        if(fromPosition == -1) {
            if (topMenu.getVisibility() != View.VISIBLE) {
                topMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示底部菜单
     */
    public void showBottomMenu() {
        if (bottomMenu.getVisibility() != View.VISIBLE) {
            bottomMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示SurfaceView
     */
    public void showSurface() {
        if(surfaceView != null){
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    public void showFirstFrame() {
        firstFrameView.setVisibility(View.VISIBLE);
    }

    public void hideFirstFrame() {
        firstFrameView.setVisibility(View.GONE);
    }

    /**
     * 隐藏网络错误提示
     */
    public void hideNetworkError() {
        hideControl(HIDE_NET_ERROR);
    }

    public int getFromPosition() {
        return this.fromPosition;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    /**
     * 显示网络错误提示，并隐藏中部播放按钮、进度圈和底部菜单
     */
    public void showPlaybackControls() {

        if (netLayout != null) {
            if (netLayout.getVisibility() != View.VISIBLE) {
                netLayout.setVisibility(View.VISIBLE);
            }
        }
        hideControl(HIDE_CENTER_PLAY);
        hideControl(HIDE_PROGRESS_WHEEL);
        hideControl(HIDE_BOTTOM);

    }

    public void hideProgressWheel() {
        hideControl(HIDE_PROGRESS_WHEEL);
    }

    public void showProgressWheel() {
        progressWheel.setVisibility(View.VISIBLE);
    }

    /**
     * Keys accepted by hideControl; each one selects a single overlay to hide.
     */
    public final String HIDE_ERROR = "隐藏错误控件";
    public final String HIDE_LOCK = "隐藏锁控件";
    public final String HIDE_NET_ERROR = "隐藏网络错误控件";
    public final String HIDE_VOLUME = "隐藏声音控件";
    public final String HIDE_BRIGHTNESS = "隐藏亮度控件";
    public final String HIDE_CENTER_PROGRESS = "隐藏中部进度条控件";
    public final String HIDE_TOP = "隐藏顶部控件";
    public final String HIDE_BOTTOM = "隐藏底部控件";
    public final String HIDE_PROGRESS_WHEEL = "隐藏进度圈控件";
    public final String HIDE_CENTER_PLAY = "隐藏中部播放控件";
    /** The top and bottom keys under the names the screens read. */
    public final String hideTopMenu = HIDE_TOP;
    public final String hideBottomMenu = HIDE_BOTTOM;

    /**
     * Compares the key with each constant in turn through AppUtils.isEqualOrBothEmpty and hides
     * only the first overlay that matches; an unmatched key falls through every branch and changes
     * nothing.
     */
    public void hideControl(String controlKey) {
        if (AppUtils.isEqualOrBothEmpty(HIDE_ERROR, controlKey)){
            errorLayout.setVisibility(View.GONE);
        }else if (AppUtils.isEqualOrBothEmpty(HIDE_LOCK, controlKey)){
            lockIcon.setVisibility(View.GONE);
        }else if (AppUtils.isEqualOrBothEmpty(HIDE_NET_ERROR, controlKey)){
            netLayout.setVisibility(View.GONE);
        }else if (AppUtils.isEqualOrBothEmpty(HIDE_VOLUME, controlKey)){
            volumeLayout.setVisibility(View.GONE);
        }else if (AppUtils.isEqualOrBothEmpty(HIDE_BRIGHTNESS, controlKey)){
            brightnessLayout.setVisibility(View.GONE);
        }else if (AppUtils.isEqualOrBothEmpty(HIDE_CENTER_PROGRESS, controlKey)){
            progressGestureLayout.setVisibility(View.GONE);
        }else if (AppUtils.isEqualOrBothEmpty(HIDE_TOP, controlKey)){
            topMenu.setVisibility(View.GONE);
        }else if (AppUtils.isEqualOrBothEmpty(HIDE_BOTTOM, controlKey)){
            bottomMenu.setVisibility(View.GONE);
        }else if (AppUtils.isEqualOrBothEmpty(HIDE_PROGRESS_WHEEL, controlKey)){
            progressWheel.setVisibility(View.GONE);
        }else if (AppUtils.isEqualOrBothEmpty(HIDE_CENTER_PLAY, controlKey)){
            centerPlayIcon.setVisibility(View.GONE);
        }

    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSurfaceVisible() {
        return surfaceView != null && surfaceView.getVisibility() == View.VISIBLE;
    }

    /**
     * Used as the retry after the dialog is confirmed: a player that has already started is
     * resumed, and otherwise the first play runs through the center-button path. Since the
     * confirmation flag is set by then, the network check passes.
     */
    public void togglePlayback() {
        if(videoPlayer != null) {
            if(videoPlayer.isPlaybackStarted()){
                startWithNetworkCheck();
            } else {
                startPlaybackFromCenter();
            }
        }
    }

    public void setBitmapCover(Bitmap bitmap) {
        firstFrameView.setImageBitmap(bitmap);
    }

    /**
     * Keeps the URL and loads the cover without caching, showing the placeholder drawable until
     * the image arrives.
     */
    public void setCover(String coverUrl) {
        this.coverUrl = coverUrl;
        ImageLoader2.loadUrlImageNoCache(context, firstFrameView, coverUrl, AppConfig.defaultSize, R.drawable.color_drawable_translate);
    }

    /**
     * Shows a frame taken from the video at videoPosition as the cover, instead of a separate
     * image.
     */
    public void setCoverVideo(String videoUrl, int videoPosition) {
        ImageLoader2.loadVideoFrame(context, firstFrameView, videoUrl, videoPosition, R.drawable.color_drawable_translate);
    }

    private ImageView pauseAdIcon;
    private TextView pauseAdTimeText;

    /**
     * 隐藏SurfaceView
     */
    public void setDismissView() {
        if(surfaceView != null){
            surfaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Also replaces the URL used by play and passed to onExitRequested.
     */
    public void setFromPosition(int fromPosition, String videoUrl) {
        this.fromPosition = fromPosition;
        this.videoUrl = videoUrl;
    }

    public void setFromPosition(int fromPosition) {
        this.fromPosition = fromPosition;
    }

    /**
     * Landscape videos rotate the activity, and onConfigurationChanged then does the sizing; other
     * videos are sized to the screen at once. For example, 1920x1080 requests landscape, while
     * 720x1280, or equal sides, takes the sizing branch.
     */
    public void setFullScreen() {
        if (videoPlayer != null) {
            fullScreen = true;
            videoWidth = videoPlayer.getVideoWidth();
            videoHeight = videoPlayer.getVideoHeight();
            LogUtils.logWithTag("tag", "match videoWidth:" + videoWidth
                    + "  videoHight:" + videoHeight);
            if (videoWidth > videoHeight) {
                setLandscapeOrientation();
            } else {
                setSufaceViewParams(
                        NetworkState.getScreenWidth((Activity) context),
                        NetworkState.getScreenHeight((Activity) context));
            }
        }
    }

    public void setIsNoPlay(boolean isNoPlay) {
        this.noPlay = isNoPlay;
    }

    /**
     * Keeps the playing flag and both icons in step: while playing, the center icon is hidden;
     * when stopped, it shows the play image again.
     */
    public void setPlayStatus(boolean isPlay) {
        playing = isPlay;
        if (isPlay) {
            centerPlayIcon.setVisibility(View.GONE);
            centerPlayIcon.setImageResource(R.drawable.mn_player_pause);
            playPauseIcon.setImageResource(R.drawable.mn_player_pause);
        } else {
            centerPlayIcon.setVisibility(View.VISIBLE);
            centerPlayIcon.setImageResource(R.drawable.mn_player_center_play);
            playPauseIcon.setImageResource(R.drawable.mn_player_play);
        }
    }

    public void setProtrait() {
        ((Activity) context)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * The bar's maximum changes only when a new, positive maximum arrives, so a call with
     * maxProgress 0 keeps the previous maximum. The time label is still built from the values
     * passed in this call.
     */
    public void setSeekBarProgress(int progress, int maxProgress) {
        if (seekBar != null) {
            if(this.maxProgress != maxProgress && maxProgress > 0) {
                this.maxProgress = maxProgress;
                seekBar.setMax(maxProgress);
            }
            this.progress = progress;
            seekBar.setProgress(progress);
            timeText.setText(NetworkState.formatTime(progress) + "/"
                    + NetworkState.formatTime(maxProgress));
        }
    }

    /**
     * Updates the buffered part of the bar, with the same rule as setSeekBarProgress for changing
     * the maximum.
     */
    public void setSeekBarSecProgress(int secondaryProgress,
                                      int maxProgress) {
        if (seekBar != null) {
            if(this.maxProgress != maxProgress && maxProgress > 0) {
                this.maxProgress = maxProgress;
                seekBar.setMax(maxProgress);
            }
            this.secondaryProgress = secondaryProgress;
            seekBar.setSecondaryProgress(secondaryProgress);
        }
    }

    /**
     * Sizes and centers the surface inside a width by height box taken from the arguments, or from
     * this view's measured size when either argument is not positive; a zero box, as before the
     * first layout, leaves the surface as it is.
     */
    public void setSufaceViewParams(int currentWidth, int currentHeight) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if(currentWidth > 0 && currentHeight > 0) {
            width = currentWidth;
            height = currentHeight;
        }
        int vWidth = 0, vHeight = 0, leftM = 0, topM = 0;// 视频控件宽高
        if (width > 0 && height > 0) {
            // 根据视频的属性调整视频显示的比例
            float rWidth = width;
            float rHeight = height;
            float rateVideo = (float) videoWidth / (float) videoHeight;
            // Worked example for a 1080x1920 box and a 1920x1080 video (ratio 1.7778). In fit mode
            // 1920/1080 exceeds 1080/1920, so the surface is 1080x607 with topM (1920-607)/2 =
            // 656.
            if (scaleType == 1) {
                if (videoWidth / rWidth > videoHeight / rHeight) {
                    vWidth = width;
                    vHeight = (int) (rWidth / rateVideo);
                } else {
                    vHeight = height;
                    vWidth = (int) (rHeight * rateVideo);
                }

            } else if (scaleType == 2) {
                vWidth = width;
                vHeight = (int) (vWidth / rateVideo);
                if(vHeight < height){
                    vHeight = height;
                    vWidth = (int) (vHeight * rateVideo);
                }
            } else {
                vWidth = width;
                vHeight = height;
            }

            leftM = (width - vWidth) / 2;
            topM = (height - vHeight) / 2;
            // The cast requires the surface's parent to be a FrameLayout; any other parent makes
            // it throw ClassCastException.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) surfaceView
                    .getLayoutParams();
            lp.width = vWidth;
            lp.height = vHeight;
            lp.topMargin = topM;
            lp.leftMargin = leftM;
            LogUtils.logWithTag(
                    "VideoControlView","setSufaceViewParams vWidth" + vWidth + "vHeight" + vHeight + "curW"+ width + "curH" +height + "topM" + topM + "leftM" + leftM);
            surfaceView.setLayoutParams(lp);
        }
    }

    public void setVideoMediaPlayer(VideoPlayerControl videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    /**
     * Reads the player's video size and re-sizes the surface to this view's measured size, so it
     * only has an effect after this view has been laid out.
     */
    public void setVideoWH() {
        if (videoPlayer != null) {
            videoWidth = videoPlayer.getVideoWidth();
            videoHeight = videoPlayer
                    .getVideoHeight();
            setSufaceViewParams(0 , 0);
        }
    }

    public void setViewListener(ViewListener viewListener){
        this.viewListener = viewListener;
    }

    /**
     * Pauses first so nothing plays while the prompt is open. Confirming records the choice in
     * UserSession and retries through togglePlayback; cancelling leaves playback paused.
     */
    public void showMobileNetDialog(){
        if(videoPlayer != null){
            videoPlayer.pausePlayback();
        }
        MessageDialog dialog = new MessageDialog(context, "提示", context.getString(R.string.mnPlayerMobileNetHint));
        dialog.setListener(new MessageDialog.DialogListener() {
                    @Override
                    public void onConfirm() {
                        UserSession.getInstance().setNetCheck(true);
                        togglePlayback();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        dialog.show();
    }
}
