/*
 * Shows video in a full-size SurfaceView and drives one MediaPlayer through three states: idle,
 * preparing and prepared. surfaceCreated creates the player and binds it to the surface. play()
 * then moves from idle to preparing through prepareMedia, and onPrepared records the duration,
 * resizes the surface and starts playback. pause, onCompletion and release bring the player back
 * down. While playing, a Timer polls the position every 300 ms on its own thread to report
 * progress and to jump back inside an optional repeat range. Every result and failure goes to the
 * single PlayerListener.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.zalrabex.bl.log.DebugLog;

import java.util.Timer;
import java.util.TimerTask;

public class CommonVideoPlayer extends FrameLayout implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {
    private final String tag = "CommonVideoPlayer";
    private MediaPlayer mediaPlayer;
    private Context context;
    private boolean loop;
    private boolean fitWidth;
    private boolean playerCreated;
    private boolean autoPlay;
    private SurfaceHolder surfaceHolder;
    public boolean surfaceReady = false;
    SurfaceView surfaceView;

    PlayerListener listener;

    private int videoWidth, videoHeight;
    private long duration;
    private String videoPath = "";//视频路径
    /**
     * Set true by prepareMedia, so a player that is still preparing counts as paused; setSeekTo
     * and play() both rely on this.
     */
    private boolean paused;//视频是否暂停中
    /**
     * Set only by prepareMedia and cleared by pause() or onPrepared; together with paused it
     * decides whether onPrepared starts playback.
     */
    private boolean playWhenPrepared;

    private final int stateIdle = 0 /*空闲中..*/, statePreparing = 1/*准备中..*/, statePrepared = 2 /*准备好了*/;
    /**
     * Moves idle to preparing in prepareMedia, preparing to prepared in onPrepared, and back to
     * idle on a failed prepare or in stopPlayer.
     */
    private int state;

    /**
     * -1 means no repeat range; only setRepeateTime replaces these, and only with a validated
     * pair.
     */
    private long repeatStart = -1;//重复开始
    private long repeatEnd = -1;//重复结束

    private Timer timer;
    private TimerTask timerTask;
    private boolean timerEnabled = true;//为false时不报告进度（仅重复区间时启动定时器）

    public CommonVideoPlayer(Context context) {
        this(context, null);
    }

    public CommonVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        applyAttributes(context, attrs);
        initViews();
    }

    /**
     * Only this constructor sets autoPlay and fitWidth; views built from XML leave both false, so
     * they never prepare on surface creation and always scale by height.
     */
    public CommonVideoPlayer(Context context, boolean autoPlay, boolean fitWidth) {
        super(context);
        this.autoPlay = autoPlay;
        this.fitWidth = fitWidth;
        this.context = context;
        initViews();
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
    }

    //取消定时器
    private void cancelTimer() {
        // Both fields are nulled after cancelling so that startTimer's null check lets a fresh
        // Timer be built, since a cancelled Timer cannot be scheduled again.
        if (timer == null || timerTask == null)
            return;

        timer.cancel();
        timerTask.cancel();
        timer = null;
        timerTask = null;
    }

    private void initViews() {
        surfaceView = new SurfaceView(this.context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(params);
        this.addView(surfaceView);
        initSurfaceHolder();
    }

    /**
     * Needs a player from createMediaPlayer; if mediaPlayer is null, reset() throws, and the catch
     * below turns that into error -40001 with the state back at idle.
     */
    private void prepareMedia() {

        if (TextUtils.isEmpty(getVideoPath())) {
            notifyError("视频地址有误",-40002,null);
            return;
        }

        if (state == statePreparing) {
            notifyError("视频正在准备中请稍等",-10001,null);
            return;
        }
        try {
            // paused plus playWhenPrepared tells onPrepared to start playback; a pause() during
            // preparing clears playWhenPrepared and cancels that start.
            state = statePreparing;
            paused = true;
            playWhenPrepared = true;
            // reset() returns the player to its idle state so that setDataSource is accepted even
            // after an earlier source was played.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(getVideoPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Back to idle so that a later play() tries prepareMedia again instead of being
            // refused as still preparing.
            state = stateIdle;
            paused = false;
            notifyError("视频准备失败",-40001,null);
        }

    }

    /**
     * 初始化SurfaceView
     */
    private void initSurfaceHolder() {
        Log.i(tag, "initSurfaceView");
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setKeepScreenOn(true);
        surfaceHolder.addCallback(this);
    }

    private void startTimer() {

        try {
            // Keeps at most one Timer running; a second start while one exists does nothing.
            if (timer != null)
                return;

            timer = new Timer();
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mediaPlayer == null)
                         return;
                    long progress = 0;
                    // If the player calls throw, the defaults 0 and 1 are still reported, so a
                    // listener never divides by a zero duration.
                    long duration = 1;

                    try {
                        duration = mediaPlayer.getDuration();
                        progress = mediaPlayer.getCurrentPosition();
                        // Runs even when timerEnabled is false, which is why startPlaying also
                        // starts the timer for a repeat range. With range 2000–5000, a tick that
                        // reads 5120 seeks back to 2000, so the end can be passed by up to one 300
                        // ms tick.
                        if (repeatEnd > 0 && progress >= repeatEnd) {
                            mediaPlayer.seekTo((int) repeatStart);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PlayerListener listener = CommonVideoPlayer.this.listener;
                    if (timerEnabled && listener != null) {
                        listener.onProgress(progress, duration);
                    }
                }
            };

            // First run is immediate, then every 300 ms on the Timer's background thread, not the
            // UI thread.
            timer.schedule(timerTask, 0, 300);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startPlaying() {

        try {
            // Cleared before start() so that pause() will not return early; the catch sets it back
            // if starting fails and reports -40004.
            paused = false;
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }

            if (listener != null) {
                listener.onStart(getVideoPath());
            }

            if (timerEnabled || repeatEnd > 0)
                startTimer();

        } catch (Exception e) {
            e.printStackTrace();
            paused = true;
            notifyError("视频播放失败",-40004,null);
        }
    }

    private void stopPlayer() {
        // Setting idle first makes the next play() load the media again through prepareMedia
        // instead of resuming.
        state = stateIdle;
        // pause() is called only when playing, which also sends onPause and stops the timer before
        // stop().
        if (!paused) {
            pause();
        }
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error(tag, "播放器停止出现异常");
        }
    }

    /**
     * In this class -10001 and -10002 mark calls refused because of the current state, and -4000x
     * codes mark failures; the current path is always passed along.
     */
    public void notifyError(String errorMsg, int code, Bundle extra) {
        PlayerListener listener = this.listener;
        if (listener != null) {
            listener.onError(errorMsg, code, videoPath, extra);
        }
    }

    public void scaleVideoByHeight() {
        // The size comes only from onVideoSizeChanged; until then nothing is resized.
        if (videoWidth == 0 || videoHeight == 0)
            return;
        // Fills the whole view while keeping the video's ratio and crops what overflows. For a
        // 1080x1920 view and a 1920x1080 video, the ratio is 1.778 and vWidth = 1920*1.778 = 3413
        // ≥ 1080, so the surface is 3413x1920 with left = (1080-3413)/2 = -1166, top 0.
        int curW = getWidth();
        int curH = getHeight();
        DebugLog.error(tag, "curW=" + curW + "curH" + curH + "videoWidth" + videoWidth + "videoHeight" + videoHeight);
        float videoScaleH = (float) videoWidth / (float) videoHeight;
        int vWidth = (int) (curH * videoScaleH);
        int vHeight = curH;
        // The height-led width is too narrow to cover the view, so the width is matched instead
        // and the height grows past the view.
        if (vWidth < curW) {
            vWidth = curW;
            vHeight = (int) (vWidth / videoScaleH);
        }
        int top = (curH - vHeight) / 2;
        int left = (curW - vWidth) / 2;
        DebugLog.error(tag, "curW=" + curW + "curH" + curH + "videoWidth" + videoWidth + "videoHeight" + videoHeight + "vWidth" + vWidth + "vHeight" + vHeight + "top" + top + "left" + left);
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        params.width = vWidth;
        params.height = vHeight;
        params.topMargin = top;
        params.leftMargin = left;
        surfaceView.setLayoutParams(params);
    }

    /**
     * Fits the whole video inside the view and leaves bars on the other axis; it uses the current
     * view size, so it depends on layout having run.
     */
    public void scaleVideoByWidth() {
        if (videoWidth == 0 || videoHeight == 0)
            return;
        int curW = getWidth();
        int curH = getHeight();
        DebugLog.error(tag, "curW=" + curW + "curH" + curH + "videoWidth" + videoWidth + "videoHeight" + videoHeight);
        float videoScaleW = (float) videoWidth / (float) videoHeight;
        float widthRatio = videoWidth / (float) curW;//视频宽度与当前宽度之比
        float heightRatio = videoHeight / (float) curH;//视频高度与当前高度之比
        int vWidth, vHeight;
        // For a 1080x1920 view and a 1920x1080 video, widthRatio 1.778 ≥ heightRatio 0.5625, so
        // the surface is 1080x607 with top = (1920-607)/2 = 656.
        if (widthRatio >= heightRatio) {//视频宽度占比更大,以宽度为准
            vWidth = curW;
            vHeight = (int) (vWidth / videoScaleW);
        } else {//视频高度占比更大,以高度为准
            vHeight = curH;
            vWidth = (int) (vHeight * videoScaleW);
        }

        int top = (curH - vHeight) / 2;
        int left = (curW - vWidth) / 2;
        DebugLog.error(tag, "curW=" + curW + "curH" + curH + "videoWidth" + videoWidth + "videoHeight" + videoHeight + "vWidth" + vWidth + "vHeight" + vHeight + "top" + top + "left" + left);
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        params.width = vWidth;
        params.height = vHeight;
        params.topMargin = top;
        params.leftMargin = left;
        surfaceView.setLayoutParams(params);
    }

    public void release() {
        // Stop first, then cancel the timer, then free the player. After this mediaPlayer is null
        // and the listener is dropped, so a later prepareMedia fails silently until
        // createMediaPlayer runs again.
        stopPlayer();
        cancelTimer();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            setCommonVideoPlayerBaseListener(null);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error(tag, "播放器释放出现异常");
        }
    }

    public void releasePlayer() {
        release();
    }

    public boolean isSurfaceReady() {
        return surfaceReady;
    }

    public long getDuration() {
        return duration;
    }

    //获取当前播放或者暂停中的路径
    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Builds the player only once and registers this view for all of its callbacks. The display is
     * bound again on every call, because each surfaceCreated brings a new surface.
     */
    public void createMediaPlayer() {
        DebugLog.info(tag, "surfaceCreated mediaPlayer==null?" + (mediaPlayer == null));
        if (mediaPlayer == null) {
            PlayerListener listener = this.listener;
            if (listener != null) {
                listener.onPrepare(getVideoPath());
            }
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

        if (mediaPlayer != null)
            mediaPlayer.setDisplay(surfaceHolder);
    }

    public void pause() {
        // Returns early only when already paused with no pending auto-start; a pause during
        // preparing still goes on to cancel that start.
        if (paused && !playWhenPrepared)  {
            return;
        }

        playWhenPrepared = false;
        paused = true;
        try {

            // While preparing, the MediaPlayer is not touched, because it cannot be paused yet;
            // onPause is still reported.
            if (state != statePreparing && mediaPlayer != null) {
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
            }

            PlayerListener listener = this.listener;
            if (listener != null) {
                listener.onPause(getVideoPath());
            }

            cancelTimer();

        } catch (Exception e) {
            e.printStackTrace();
            notifyError("视频暂停失败",-40003,null);
        }
    }

    /**
     * 缓冲进度改变回调
     *
     * @param mp      MediaPlayer对象
     * @param percent 进度 0-100
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

        if(percent < 0 || percent > 100) return;
        // Turns the buffered percentage into milliseconds of media, for example 25 % of 60000 ms
        // gives 15000.
        int newPotion = mp.getDuration() * percent / 100;

        PlayerListener listener = CommonVideoPlayer.this.listener;
        if (listener != null) {
            listener.onBuffering(newPotion);
        }

    }

    /**
     * 当前音频或者视频播放完成
     *
     * @param mp MediaPlayer对象
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
         // The timer stops at every completion; startPlaying restarts it when playback continues.
         paused = true;
         cancelTimer();
         // A repeat range takes priority over loop: playback seeks to its start and goes on
         // without telling the listener that it completed.
         if (repeatEnd > 0) {
            if (mediaPlayer != null) {
                mediaPlayer.seekTo((int) repeatStart);
            }
            startPlaying();
            return;
        }
        if (loop) {
            // Calling start() after completion plays again from the beginning.
            startPlaying();
        } else {
            PlayerListener listener = this.listener;
            if (listener != null) {
                listener.onCompletion(getVideoPath());
            }
        }
    }

    /**
     * 音频、视频播放出错
     *
     * @param mp    MediaPlayer对象
     * @param what  int型常量，代表错误类型
     * @param extra int类型常量，详细表示错误类型
     * @return
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        //不回调-38的错误
        if (what != -38) {
            // -38 is only logged below, never sent to the listener.
            notifyError("视频错误：" + what + "_" + extra,-40006,null);
        }
        DebugLog.error(tag, "error" + what);
        // With a loop or repeat range, returning true keeps MediaPlayer from calling onCompletion
        // next, so playback does not restart a player in the error state. Otherwise onCompletion
        // still follows and tells the listener that playback ended.
        return loop || repeatEnd > 0;
    }

    /**
     * 当前音频、视频播放过程中信息发生变化
     *
     * @param mp    MediaPlayer对象
     * @param what  int类型
     * @param extra int类型
     * @return
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        DebugLog.error(tag, "onInfo" + what + "_" + extra);
        // Returning false tells MediaPlayer that the info was not handled here; nothing else
        // reacts to it.
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

    }

    /**
     * 当一个音频或者视频解码准备好的时候
     *
     * @param mp MediaPlayer对象
     */

    @Override
    public void onPrepared(MediaPlayer mp) {

        // Set before scaling so that later size changes in onVideoSizeChanged also resize the
        // surface.
        state = statePrepared;

        if (mediaPlayer != null) {
            duration = mediaPlayer.getDuration();
        }

        PlayerListener listener = CommonVideoPlayer.this.listener;
        if (listener != null) {
            listener.onPrepared(getVideoPath());
        }

        if (fitWidth)
            scaleVideoByWidth();
        else
            scaleVideoByHeight();

        // Reached paused from prepareMedia, so a successful prepare starts playback unless pause()
        // was called while preparing.
        if (paused && playWhenPrepared) {
            playWhenPrepared = false;
            startPlaying();
        }
    }


    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Zero sizes and repeated sizes are ignored; before prepare the size is only stored, and
        // onPrepared does the scaling.
        if (width > 0 && height > 0) {
            if (width != videoWidth || height != videoHeight) {
                videoWidth = width;
                videoHeight = height;
                if (state == statePrepared) {
                    if (fitWidth)
                        scaleVideoByWidth();
                    else
                        scaleVideoByHeight();
                }
            }
        }
    }

    public void play() {

        // Dispatches on state: idle prepares and plays once prepared; prepared and paused resumes;
        // prepared and playing reports -10002.
        if (state == statePreparing) {
            notifyError("视频正在准备中请稍等",-10001,null);
            return;
        }

        if (state == stateIdle) {
            prepareMedia();
            return;
        }

        if (state == statePrepared) {
            if (paused) {
                // repeatStart is ≥ 0 only after a valid setRepeateTime, so without a range
                // playback resumes where it paused.
                if (repeatStart >= 0) {
                    mediaPlayer.seekTo((int) repeatStart);
                }
                startPlaying();
            } else {
                notifyError("操作太快了",-10002,null);
            }
        }
    }

    public void setCicle(boolean loop) {
        // Read in onCompletion to restart, and in onError to choose its return value.
        this.loop = loop;
    }

    public void setCommonVideoPlayerBaseListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setDoTimeTask(boolean timerEnabled) {
        // Checked on every tick, so it stops progress reports at once; it also decides in
        // startPlaying whether a timer is started at all.
        this.timerEnabled = timerEnabled;
    }

    public void setRepeateTime(long repeatStart, long repeatEnd) {

        // Needs the duration, so it works only after onPrepared. With a duration of 10000, (2000,
        // 5000) is kept, while (5000, 2000) or (0, 12000) is rejected and the old range stays.
        if (!(duration > 0 && repeatStart >= 0 && repeatEnd > 0 && repeatStart < duration && repeatEnd <= duration
                && repeatStart < repeatEnd)) {
            DebugLog.error("检查视频数据是否正常");
            return;
        }

        this.repeatStart = repeatStart;
        this.repeatEnd = repeatEnd;
    }

    public void setSeekTo(int position) {
        //暂停状态下不跳转
        if (paused) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    public void setVideoPath(String videoPath) {
        // The new path is loaded only when play() runs from idle; a prepared player keeps playing
        // its current source.
        this.videoPath = videoPath;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        DebugLog.info("视频初始化了" + playerCreated + "是否自动播放" + autoPlay);
        // Calls createMediaPlayer first, so playerCreated is true here, and with autoPlay each new
        // surface starts a fresh prepare.
        createMediaPlayer();
        if (playerCreated && autoPlay) {
            prepareMedia();
        }
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes; the player is neither paused nor released here.
        surfaceReady = false;
    }

}
