/*
 * Hosts a MediaPlayer inside a FrameLayout whose only child is a SurfaceView, and reports playback
 * events to one VideoEventListener. The constructors add the surface and register for its
 * callbacks. When the surface is created, the player is built once and bound to it, and with
 * autoplay on it is prepared asynchronously. preparePlayer sets paused to true, so onPrepared,
 * after caching the duration and resizing the surface, starts playback and a 300 ms progress
 * timer unless pause() was called while preparing. The state field (idle, preparing, prepared) and the paused flag together decide
 * what play and pause do. Call setVideoPath before the surface appears or before play, and call
 * release when finished.
 */
package com.dorlelor.views.mvideos;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorlelor.R;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.NetworkState;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义播放器
 */
public class CommonVideoPlayer extends FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {
    private final String TAG = CommonVideoPlayer.class.getSimpleName();

    /**
     * state starts at STATE_IDLE because an int field defaults to 0.
     */
    private final int STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2;
    //重复开始
    private long repeatStart = -1;
    //重复结束
    private long repeatEnd = -1;

    //是否处理 定时业务
    private boolean timeTaskEnabled = true;

    //监听的统一处理
    VideoEventListener listener;

    SurfaceView surfaceView;

    private Context context;

    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    /**
     * False at first and while playing; true during preparation, after pause or stopPlayer, and
     * briefly in onCompletion.
     */
    private boolean paused;
    private boolean playWhenPrepared;
    private boolean looping;
    private boolean autoPlay;
    private boolean viewCenter;

    /**
     * Set to preparing only in preparePlayer and to prepared only in onPrepared; stopPlayer and a
     * failed prepare return it to idle.
     */
    private int state;//状态

    //播放进度
    private Timer timer;
    /**
     * timer and timerTask are created together and cleared together; a non-null timer means
     * progress polling is running.
     */
    private TimerTask timerTask;

    private String videoPath;

    private int videoWidth;
    private int videoHeight;

    /**
     * Stays 0 until onPrepared, so setRepeateTime rejects every range before preparation.
     */
    private long duration;

    private boolean playerCreated;

    /**
     * Takes the autoplay and sizing flags directly; no XML attributes are read.
     */
    public CommonVideoPlayer(Context context, boolean autoPlayer, boolean viewCenter) {
        super(context);
        this.autoPlay = autoPlayer;
        this.viewCenter = viewCenter;
        this.context = context;
        setupSurfaceView();
    }

    public CommonVideoPlayer(Context context) {
        this(context, null);
    }

    public CommonVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes are read into autoPlay and viewCenter before the surface exists; without
        // attributes both stay false.
        readAttributes(context, attrs);
        setupSurfaceView();
    }


    private void cancelTimer() {
        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.cancel();
            timer = null;
            timerTask = null;
        }
    }

    /**
     * 设置surface
     */
    private void setupSurfaceView() {
        // The surface first fills the whole view; the adjust methods later replace its size and
        // margins.
        surfaceView = new SurfaceView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);
        addView(surfaceView);
        initSurfaceView();
    }

    //读取布局属性
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MNViderPlayer);
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int attr = typedArray.getIndex(i);
                // Each attribute is read in its own branch, so an absent one keeps its false
                // default.
                if (attr == R.styleable.MNViderPlayer_mnFirstNeedPlay) {
                    this.autoPlay = typedArray.getBoolean(attr, false);
                } else if (attr == R.styleable.MNViderPlayer_mnViewCenter) {
                    this.viewCenter = typedArray.getBoolean(attr, false);
                }
            }
            typedArray.recycle();
        }
    }

    /**
     * Surface size changes are ignored; the player keeps its display and the surface keeps its
     * layout.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * 创建播放器实例
     */

    private void createMediaPlayer() {
        LogUtils.i(TAG, "surfaceCreated mediaPlayer==null?" + (mediaPlayer == null));
        // The player is built only once; a later surfaceCreated reuses it and only rebinds the
        // display. onFailed is invoked here, at creation time, with the current path.
        if (mediaPlayer == null) {
            if (listener != null) listener.onFailed(getVideoPath());
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            playerCreated = true;
        }
        if (null != mediaPlayer)
            mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        createMediaPlayer();
        // Autoplay prepares only after the player exists, because preparePlayer calls mediaPlayer
        // without a null check.
        if (playerCreated && autoPlay) {
            preparePlayer();
        }
    }

    /**
     * The player is neither released nor detached here; release() is the only teardown.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Forwards to onReport together with the current path; nothing happens without a listener.
     */
    public void dispatchError(String msg, int what, Bundle extra) {
        if (null != listener)
            listener.onReport(msg, what, videoPath, extra);
    }

    /**
     * 视频数据准备
     */
    private void preparePlayer() {
        // Checks run in order: empty path, preparation already running, no network for http paths,
        // then a mobile-network warning that does not stop preparation.
        if (TextUtils.isEmpty(getVideoPath())) {
            dispatchError("视频地址有误", -40002, null);
            return;
        }
        if(state == STATE_PREPARING){
            dispatchError("视频正在准备中请稍等", -10001, null);
            return;
        }
        // Only paths starting with "http" (https included) need a network, so local paths skip
        // this check.
        if (!NetworkState.isNetworkAvailable(context) && getVideoPath().startsWith("http")) {
            dispatchError("当前网络不可用,检查网络设置", -40000, null);
            return;
        }
        if (NetworkState.isMobileNetwork(context)) {
        	dispatchError("请注意,当前网络状态切换为3G/4G网络", -10000, null);
        }
        try {
            // paused is set true before prepareAsync so that onPrepared sees it and starts
            // playback. reset puts the player back to idle, so setDataSource is valid even after
            // earlier playback.
            state = STATE_PREPARING;
            paused = true;
            playWhenPrepared = true;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(getVideoPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Returning to idle lets the next play() try preparation again.
            state = STATE_IDLE;
            paused = false;
            dispatchError("视频准备失败", -40001, null);
        }
    }

    private void initSurfaceView() {
        Log.i(TAG, "initSurfaceView");

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.addCallback(this);
    }


    /**
     *  开始定时
     *
     */
    private void startTimer() {
        try {
            // Returns early if polling is already running, so repeated starts never stack timers.
            if (null != timer)
                return;
            timer = new Timer();
            timerTask = new TimerTask() {
                public void run() {
                    MediaPlayer player = mediaPlayer;
                    if (player == null)
                        return;
                    try {
                        long duration = player.getDuration();
                        long current = player.getCurrentPosition();
                        if (repeatEnd > 0 && current >= repeatEnd)
                            player.seekTo((int) repeatStart);
                        VideoEventListener l = listener;
                        if (timeTaskEnabled && null != l)
                            l.onProgress(current, duration);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // Polls immediately and then every 300 ms. onProgress runs on the Timer's background
            // thread, not the UI thread.
            timer.schedule(timerTask, 0, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始播放
     *
     */
    private void startPlayback() {
        try {
            paused = false;
            if (null != mediaPlayer)
                mediaPlayer.start();
            if (null != listener)
                listener.onSourceSet(getVideoPath());
            if (timeTaskEnabled || repeatEnd > 0)
                startTimer();
        } catch (Exception e) {
            e.printStackTrace();
            // Setting paused back to true lets play() retry from the prepared state.
            paused = true;
            dispatchError("视频播放失败", -40004, null);
        }
    }

    private void stopPlayer() {
        // Going idle first makes the next play() prepare again. pause() runs only while playing,
        // which also cancels the timer.
        state = STATE_IDLE;
        if (!paused)
            pause();
        try {
            if (null != mediaPlayer)
                mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "播放器停止出现异常");
        }
    }
    /**
     * 大小自适应（各边必须大于等于父控件）
     */
    public void adjustSurfaceToFit() {
        // Scales the surface to cover the view and crops the overflow. Example: view 1080x1920,
        // video 1920x1080, ff≈1.778; 1920*1.778 is not below 1080, so width=3413, height=1920,
        // left=(1080-3413)/2=-1166, top=0. Negative margins centre the overflow.
        if (videoWidth == 0 || videoHeight == 0)
            return;
        int curW = getWidth();
        int curH = getHeight();
        LogUtils.e(TAG, "curW=" + curW + "curH" + curH + "videoWidth" + videoWidth + "videoHeight" + videoHeight);
        int vWidth = curW;
        int vHeight = curH;
        int left = 0;
        int top = 0;
        float ww = videoWidth;
        float hh = videoHeight;
        float ff = ww / hh;
        if (vHeight * ff < vWidth) {
            vHeight = (int) (vWidth / ff);
        } else {
            vWidth = (int) (vHeight * ff);
        }
        left = (curW - vWidth) / 2;
        top = (curH - vHeight) / 2;
        LogUtils.e(TAG, "curW=" + curW + "curH" + curH + "videoWidth" + videoWidth + "videoHeight" + videoHeight + "vWidth" + vWidth + "vHeight" + vHeight + "top" + top + "left" + left);

        LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
        lp.width = vWidth;
        lp.height = vHeight;
        lp.topMargin = top;
        lp.leftMargin = left;
        surfaceView.setLayoutParams(lp);
    }    
    /**
     * 视频框的自适应（完整显示在父控件内并居中）
     */
    public void adjustSurfaceToFill() {
        // Pins whichever side overflows more, which letterboxes the video. Example: view
        // 1080x1920, video 1920x1080: 1920/1080≈1.78 > 1080/1920≈0.56, so width=1080,
        // height=(int)(1080/1.778)=607, top=(1920-607)/2=656, left=0.
        if (videoWidth == 0 || videoHeight == 0)
            return;
        int curW = getWidth();
        int curH = getHeight();
        LogUtils.e(TAG, "curW=" + curW + "curH" + curH + "videoWidth" + videoWidth + "videoHeight" + videoHeight);
        int vWidth = 0;
        int vHeight = 0;
        int left = 0;
        int top = 0;
        float ww = videoWidth;
        float hh = videoHeight;
        float rvideo = ww / hh;
        if (ww / curW > hh / curH) {
            vWidth = curW;
            vHeight = (int) (curW / rvideo);
        } else {
            vHeight = curH;
            vWidth = (int) (curH * rvideo);
        }
        left = (curW - vWidth) / 2;
        top = (curH - vHeight) / 2;

        LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
        lp.width = vWidth;
        lp.height = vHeight;
        lp.topMargin = top;
        lp.leftMargin = left;
        surfaceView.setLayoutParams(lp);
    }

    /**
     * 关闭播放器
     */
    public void release() {
        // Stops first, which cancels the timer through pause if the video is playing. Then it
        // frees the player and drops the listener, so no later callbacks reach it.
        stopPlayer();
        cancelTimer();
        try {
            if (null != mediaPlayer)
                mediaPlayer.release();
            // With the player null, a pending timer tick returns without reporting.
            mediaPlayer = null;
            setCommonVideoPlayerBaseListener(null);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "播放器释放出现异常");
        }
    }


    /*****相关属性********************************************************************************************************************************************/
    public long getDuration() {
        return duration;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void pause() {
        // A second pause is a no-op. The player is paused only when it is not preparing and is
        // actually playing; onPrepareStart is invoked here and the timer is cancelled.
        if (paused && !playWhenPrepared)
            return;
        playWhenPrepared = false;
        paused = true;
        try {
            if (state != STATE_PREPARING && null != mediaPlayer && mediaPlayer.isPlaying())
                mediaPlayer.pause();
            if (null != listener)
                listener.onPrepareStart(getVideoPath());
            cancelTimer();
        } catch (Exception e) {
            e.printStackTrace();
            dispatchError("视频暂停失败", -40003, null);
        }
    }

    /**
     * Idle starts preparation, preparing is reported with -10001, and prepared starts playback
     * only when paused, otherwise -10002 is reported.
     */
    public void play() {
        if (state == STATE_PREPARING) {
            dispatchError("视频正在准备中请稍等", -10001, null);
            return;
        }
        if (state == STATE_IDLE) {
            preparePlayer();
            return;
        }
        if (state == STATE_PREPARED) {
            if (paused) {
                // With a range set, resuming jumps to repeatStart instead of continuing from the
                // paused position.
                if (repeatStart >= 0)
                    mediaPlayer.seekTo((int) repeatStart);
                startPlayback();
            } else {
                dispatchError("操作太快了", -10002, null);
            }
        }
    }

    //循环播放
    public void setCicle(boolean looping) {
        // Read only in onCompletion; the player's own looping is not set, so each loop is a fresh
        // startPlayback.
        this.looping = looping;

    }

    /**
     * @param listener 监听的统一处理
     */
    public void setCommonVideoPlayerBaseListener(VideoEventListener listener) {
        this.listener = listener;
    }
    /**
     *
     * @param timeFlag 处理定时信息
     */
    public void setDoTimeTask(boolean timeFlag) {
        this.timeTaskEnabled = timeFlag;

    }

    /**
     * 视频循环时间段播放
     */
    public void setRepeateTime(long start, long end) {
        // Requires a known duration and 0 <= start < end <= duration. Example: with duration
        // 60000, (10000, 20000) is accepted and (20000, 10000) is rejected. A rejected range keeps
        // the previous one.
        if (duration <= 0 || start < 0 || end <= 0 || start >= duration || end > duration || start >= end) {
            LogUtils.d("检查视频数据是否正常");
            return;
        }
        repeatStart = start;
        repeatEnd = end;
    }


    public void setVideoPath(String videoPath) {
        // Read at preparation time; changing it does not prepare the new source by itself.
        this.videoPath = videoPath;

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Percent values outside 0..100 are dropped. Example: duration 120000 at 25% gives 30000
        // to onSeekTo.
        if (percent < 0 || percent > 100)
            return;
        int total = (mp.getDuration() * percent) / 100;
        if (null != listener)
            listener.onSeekTo(total);

    }

    /**
     * 播放完后，如果需要循环播放则执行 startPlayback()
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // repeatEnd is only checked for being positive. When the media completes with a range set,
        // playback restarts at repeatStart, ahead of the looping flag. If neither applies, paused
        // stays true and a later play() restarts from the prepared state, while the listener gets
        // onPlayStarted.
        paused = true;
        if (repeatEnd > 0) {
            if (null != mediaPlayer)
                mediaPlayer.seekTo((int) repeatStart);
            startPlayback();
        } else if (looping) {
            startPlayback();
        } else {
            if (null != listener)
                listener.onPlayStarted(getVideoPath());
        }

    }

    /**
     * 1：状态为IDLE时调用会出现错误（-38，0）;
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Code -38 is only logged. Returning false makes MediaPlayer go on to call onCompletion
        // after the error; with a loop or range set it returns true, so a player in the error
        // state is not restarted.
        if (what != -38) {
            dispatchError("视频错误：" + what + "_" + extra, -40006, null);
        }
        LogUtils.e(TAG, "error" + what);
        return looping || repeatEnd > 0;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        LogUtils.e(TAG, "onInfo" + what + "_" + extra);
        // Info events are only logged and reported as unhandled.
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only delegates, so layout changes do not re-run the surface sizing.
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Records prepared state and duration, calls onPlayPaused, and resizes the surface from
        // the video size known so far. A pause() during preparation clears playWhenPrepared, so it
        // stops the start below.
        state = STATE_PREPARED;
        if (null != mediaPlayer)
            duration = mediaPlayer.getDuration();
        if (null != listener)
            listener.onPlayPaused(getVideoPath());
        if (viewCenter) {
            // viewCenter true selects the letterboxed fill; false selects the cropping fit.
            adjustSurfaceToFill();
        } else {
            adjustSurfaceToFit();
        }


        if (paused && playWhenPrepared) {
            playWhenPrepared = false;
            startPlayback();
        }

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Zero sizes are ignored. A new size is stored here, and once prepared the surface is
        // resized at once; before that onPrepared resizes it.
        if (width > 0 && height > 0) {
            if (width != videoWidth || height != videoHeight) {
                videoWidth = width;
                videoHeight = height;
                if (state == STATE_PREPARED) {
                    if (viewCenter)
                        adjustSurfaceToFill();
                    else
                        adjustSurfaceToFit();
                }
            }
        }
    }

    /** {@link #play} under the name the video cutter calls. */
    public void start() {
        play();
    }
}
