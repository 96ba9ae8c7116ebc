/*
 * Makes the platform MediaPlayer its own listener for every player event and forwards the events,
 * tagged with a playerId, to a single VideoPlayerListener. The usual order is setListener,
 * bindSurface, then playUrl, which resets the player and starts asynchronous preparation.
 * onPrepared then records duration and size and starts playback unless a pause came in between.
 * The idle flag tracks whether playback is wanted and gates playUrl, resume and pauseWithCallback,
 * while prepared and hasError feed isReadyFor. Timer threads sample position every 300 ms and end
 * the timers after timeoutMs, posting their work to a Handler on the constructing thread.
 */
package com.dorlelor.views.mvideos;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.dorlelor.device.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayerControl extends MediaPlayer implements MediaPlayer.OnInfoListener,MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
    private int bufferedPosition;
    private int videoWidth;
    private int videoHeight;
    private SurfaceHolder surfaceHolder;
    private  int playerId;
    private  int lastPosition;
    private final String TAG = "VideoMediaPlayer";
    private  Timer timeoutTimer, progressTimer;
    private  TimerTask timeoutTask, progressTask;
    /**
     * Built with no Looper argument, so it posts to the Looper of the thread that creates the
     * player; that thread must have one.
     */
    private Handler handler = new Handler();
    private int duration;
    private VideoPlayerListener listener;
    /**
     * Delay in ms before the timeout timer calls onStopped.
     */
    private  int timeoutMs=10000;
    private boolean hasError;
    /**
     * True when playback is not wanted; playUrl does nothing unless it is true.
     */
    private boolean idle = true;
    private boolean completed;
    private boolean prepared;
    /**
     * Suppresses onProgressTick delivery while the timer keeps sampling.
     */
    private boolean progressPaused=false;
    public VideoPlayerControl() {
        super();
        // The stream type is set here, before any data source, because MediaPlayer needs it before
        // prepare.
        setAudioStreamType(AudioManager.STREAM_MUSIC);
        //必须调用prepareAsync方法才会回调此回调函数，当异步操作完成后，系统会回调该函数
        setOnPreparedListener(this);
        setOnErrorListener(this);
        setOnCompletionListener(this);
        setOnBufferingUpdateListener(this);
        setOnInfoListener(this);
        setOnSeekCompleteListener(this);
    }

    private void notifyError(final String message) {
        // Posted so onErrorMessage runs on the handler thread whatever thread reported the error.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onErrorMessage(playerId, message);
                }
            }
        });
    }
    private void stopProgressTimer() {
        // Both must be set. A cancelled Timer cannot be rescheduled, so the fields are nulled for
        // startProgressTimer to build new ones.
        if (progressTimer != null && progressTask != null) {
            progressTimer.cancel();
            progressTask.cancel();
            progressTimer = null;
            progressTask = null;
        }
    }
    private void startTimeoutTimer() {
        timeoutTimer = new Timer();
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onStopped();
                        }
                    });
                }
            }
        };
        // Fires once after timeoutMs; onStopped then cancels this and the progress timer and tells
        // the listener playback stopped.
        timeoutTimer.schedule(timeoutTask, timeoutMs);
        // Arming the timeout also restarts the progress ticks, so the two always start together.
        restartTimers();
    }
    private void startProgressTimer() {
        try {
            progressTimer = new Timer();
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    // Sampled on the Timer thread, then delivered on the handler thread.
                    lastPosition = getCurrentPosition();
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null&&!progressPaused) {
                                    listener.onProgressTick(playerId, lastPosition, duration);
                                }
                            }
                        });
                    }
                }
            };
            // First tick at once, then every 300 ms.
            progressTimer.schedule(progressTask, 0, 300);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public void startPlayback() {
        LogUtils.i(TAG,"innerPlay=");
        // Marks playback as wanted even if it is already playing, so pauseWithCallback will act.
        idle = false;
        if (!isPlaying()) {
            // Timers are armed only when the player is not already playing.
            applyTimeoutPolicy();
            start();
        }
    }
    private void releasePlayer(){
        // idle is set only if it was playing; reset and release run either way.
        if (isPlaying()) {
           idle=true;
            stop();
        }
        reset();
        release();
    }
    private void stopTimeoutTimer() {
        if (timeoutTimer != null && timeoutTask != null) {
            timeoutTimer.cancel();
            timeoutTask.cancel();
            timeoutTimer = null;
            timeoutTask = null;
        }
    }

    private void restartTimers() {
        stopProgressTimer();
        startProgressTimer();
    }
    public void bindSurface(int playerId,SurfaceHolder holder){
        LogUtils.i(TAG,"setCurPosition="+playerId+"suholder="+(holder==null));
        this.playerId=playerId;
        surfaceHolder =holder;
        // A null holder detaches the video output, as onPlayComplete does.
        setDisplay(surfaceHolder);
    }

    public void seek(int lastPosition){
        seekTo(lastPosition);
    }
    public void setProgressPaused(boolean progressPaused){
        this.progressPaused=progressPaused;
    }
    public void setListener(VideoPlayerListener listener){
        this.listener=listener;
    }
    /**
     * Caller-driven end of playback, unlike onCompletion: it pauses, detaches the surface,
     * notifies, then stops the timers.
     */
    public void onPlayComplete() {
        idle=true;
        completed=true;
        if (isPlaying()) {
            LogUtils.e(TAG,"videoPlayComplete"+playerId);
            pause();
        }
        setDisplay(null);
        if(listener!=null) {
            listener.onPlayComplete(playerId);
        }
        onStopped();
    }
    public void onStopped() {
        if(listener!=null) {
            listener.onStop(playerId);
        }
        stopTimeoutTimer();
        stopProgressTimer();
    }


    public void playUrl(String path,int playerId) {
        try {
            // Ignored while playback is wanted, so a second call during play or preparation does
            // nothing until a pause or completion sets idle.
            if(idle){
                idle=false;
                completed=false;
                hasError = false;
                prepared = false;
                this.playerId=playerId;
                if(listener!=null) {
                    listener.onPlayStart(this.playerId);
                }
                // reset returns the player to its idle state so a new source can be set;
                // prepareAsync then leads to onPrepared.
                reset();
                setDataSource(path);
                prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // idle goes back to true so the next playUrl is accepted.
            idle=true;
            notifyError("第一次播放发生错误");
        }
    }
    public boolean isIdle(){
        return  idle;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LogUtils.i(TAG, "onBufferingUpdate=" + percent);
        if (percent >= 0 && percent <= 100) {
            // Example: duration 200000 at 37 percent gives 74000; before onPrepared duration is 0,
            // so this reports 0.
            bufferedPosition = (duration * percent) / 100;
            if (listener != null) {
                listener.onBufferUpdate(playerId, bufferedPosition,duration);
            }
        }
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtils.i(TAG,"onCompletion=");
        idle=true;
        completed=true;
        if (listener != null) {
            // Called directly, not posted like most other callbacks here.
            listener.onPlayerCompletion(playerId);
        }
    }
    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        // errors with code -38 are not reported
        if (what != -38) {
            LogUtils.d("error p="+mp.getCurrentPosition());
            // The position is captured now and reported one second later through onPlayerError.
            lastPosition=mp.getCurrentPosition();
            final int errorPosition=lastPosition;
            hasError = true;
           handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   if(listener!=null){
                       listener.onPlayerError(what,extra,playerId,errorPosition);
                   }
               }
           }, 1000);
        }
        LogUtils.e(TAG,"error"+what);
        // Returning true tells MediaPlayer the error was handled, so it does not call onCompletion
        // afterwards.
        return true;
    }
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer,final int what, final int extra) {
        LogUtils.e(TAG,"onInfo"+what+"what"+extra);
        if(handler!=null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(listener!=null){
                        listener.onPlayerInfo(what,extra,playerId);
                    }
                }
            });
        }
        // false reports the info as not handled here.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.i(TAG,"onPrepared=");
        prepared=true;
        duration=getDuration();
        videoWidth = getVideoWidth();
        videoHeight = getVideoHeight();
        if(handler!=null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(listener!=null){
                        listener.onPlayerPrepared(playerId,videoWidth,videoHeight,duration);
                    }
                }
            });
        }
        // A pause between playUrl and preparation leaves idle true, so playback waits for resume.
        if(!idle){
            startPlayback();
        }
    }

    public boolean isReadyFor(int playerId) {
        // True only for the id of the current source once it has prepared without an error.
        return playerId==this.playerId  && prepared && !hasError;
    }

    public boolean isPrepared() {
        return  prepared;
    }

    public void destroy() {
        releasePlayer();
        surfaceHolder =null;
        listener=null;
        if (handler != null) {
            // Pending posts are dropped and the handler is nulled, so timer tasks that check it
            // skip posting.
            handler.removeCallbacksAndMessages(null);
        }
        handler =null;
        // listener is already null here, so this only cancels the timers.
        onStopped();
    }

    public interface VideoPlayerListener {
        void onPlayStart(int id);

        void onPlayComplete(int id);

        void onResume(int id);

        void onBufferUpdate(int id, int bufferedPosition, int duration);

        void onPause(int id);
        void onProgressTick(int id, int lastPosition, int duration);

        void onErrorMessage(int id, String message);

        void onStop(int id);

        void onPlayerInfo(int what, int extra, int id);

        void onWaiting(int id);

        void onPlayerError(int what, int extra, int id, long lastPosition);

        void onPlayerPrepared(int id, int videoWidth, int videoHeight,int duration);

        void onPlayerCompletion(int id);
    }
    public  void pausePlayback(){
        // Pauses without any callback and sets idle only if the player was playing.
        if (isPlaying()) {
            idle=true;
            pause();
        }
    }
    public void pauseWithCallback() {
        // Acts only while playback is wanted, and sends onPause even if the player had not started
        // yet, e.g. during preparation.
        if (!idle) {
            idle=true;
            if (isPlaying()) {
                pause();
            }
            if (listener != null) {
                listener.onPause(playerId);
            }
        }
    }
    public void resume() {
        // Needs a prepared source that is not wanted to play; startPlayback arms the timers again.
        if (prepared&&idle) {
            startPlayback();
            if(listener!=null){
                listener.onResume(playerId);
            }
        }
    }
    public void applyTimeoutPolicy() {
        // onWaiting is sent before the timeout is armed, and any earlier timeout is cancelled
        // first so that only one runs.
        if (timeoutMs > 0) {
            if(listener!=null){
                listener.onWaiting(playerId);
            }
            stopTimeoutTimer();
            startTimeoutTimer();
        } else if (timeoutMs == 0) {
            restartTimers();
        } else {
            onStopped();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }

    // The names the views and screens call these by.
    public void play(String path, int playerId) {
        playUrl(path, playerId);
    }

    /** Shows this player's video on the given surface (the inline or the full-screen one). */
    public void play(int playerId, SurfaceHolder holder) {
        bindSurface(playerId, holder);
    }

    public void setSurfaceHolder(int playerId, SurfaceHolder holder) {
        bindSurface(playerId, holder);
    }

    public void seekToProgress(int position) {
        seek(position);
    }

    public void setSeeking(boolean seeking) {
        setProgressPaused(seeking);
    }

    public boolean canPlay(int playerId) {
        return isReadyFor(playerId);
    }

    public boolean isPaused() {
        return isIdle();
    }

    /** Whether a source has been prepared, so playback has started once. */
    public boolean isPlaybackStarted() {
        return isPrepared();
    }

    public void setPlayerListener(PlayerListener listener) {
        setListener(listener);
    }

    /** Asks the screen to show the controls of the current player's view. */
    public void showControls() {
        if (listener instanceof PlayerListener) {
            ((PlayerListener) listener).onShowControls(playerId);
        }
    }

    public void hideControls() {
        if (listener instanceof PlayerListener) {
            ((PlayerListener) listener).onHideControls(playerId);
        }
    }

    /**
     * The player's events under the names the screens implement, with the same arguments: each
     * event is passed on to every name it goes by, and a screen overrides the names it uses.
     */
    public interface PlayerListener extends VideoPlayerListener {
        default void onPlayStart(int id) { onStarted(id); onPlay(id); }
        default void onResume(int id) { onStarted(id); onPlay(id); }
        default void onStarted(int id) { }
        default void onPlay(int id) { }

        default void onPlayComplete(int id) { onCompleted(id); onCompletion(id); }
        default void onPlayerCompletion(int id) { onCompleted(id); onCompletion(id); }
        default void onCompleted(int id) { }
        default void onCompletion(int id) { }

        default void onPause(int id) { onPaused(id); }
        default void onPaused(int id) { }

        default void onStop(int id) { onBufferingEnd(id); }
        default void onBufferingEnd(int id) { }

        default void onWaiting(int id) { onBufferingStart(id); onLoading(id); }
        default void onBufferingStart(int id) { }
        default void onLoading(int id) { }

        default void onBufferUpdate(int id, int bufferedPosition, int duration) { onBufferingUpdate(id, bufferedPosition, duration); }
        default void onBufferingUpdate(int id, int bufferedPosition, int duration) { }

        default void onProgressTick(int id, int lastPosition, int duration) { onProgressUpdate(id, lastPosition, duration); }
        default void onProgressUpdate(int id, int lastPosition, int duration) { }

        default void onErrorMessage(int id, String message) { onError(id, message); }
        default void onError(int id, String message) { }

        default void onPlayerInfo(int what, int extra, int id) { onInfo(what, extra, id); onSeekUpdate(what, extra, id); }
        default void onInfo(int what, int extra, int id) { }
        default void onSeekUpdate(int what, int extra, int id) { }

        default void onPlayerError(int what, int extra, int id, long lastPosition) {
            onResumed(what, extra, id, lastPosition);
            onPlayInterrupted(what, extra, id, lastPosition);
        }
        default void onResumed(int what, int extra, int id, long lastPosition) { }
        default void onPlayInterrupted(int what, int extra, int id, long lastPosition) { }

        default void onPlayerPrepared(int id, int videoWidth, int videoHeight, int duration) { onPrepared(id, videoWidth, videoHeight, duration); }
        default void onPrepared(int id, int videoWidth, int videoHeight, int duration) { }

        default void onShowControls(int id) { onShowMenus(id); }
        default void onShowMenus(int id) { }
        default void onHideControls(int id) { onHideMenus(id); }
        default void onHideMenus(int id) { }
    }
}
