/*
 * Wraps one MediaPlayer for audio playback from a URL or local path and reports every event to a
 * PlayerListener. Three states (idle, preparing, ready) and the playPending flag decide whether
 * openSource, resume or onPrepared starts playback; playPending marks that playback is not running
 * and may be started. While playing, a Timer pushes the position every 300 ms, and it stops on
 * pause or completion. Failures at each step go to dispatchError with a message and a numeric
 * code. Nothing here recreates the player after release, since createMediaPlayer runs only from
 * the constructor.
 */
package mcom.jduo.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalrabex.bl.log.DebugLog;
import com.zalrabex.bl.utils.NetUtils;
import com.zalrabex.bl.view.custom_view.PlayerListener;

import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnVideoSizeChangedListener {
    private final String tag = "CommonAudioPlayer";
    /**
     * States move idle to preparing in openSource, to ready in onPrepared, and back to idle in
     * stopPlayer, or in onError while preparing.
     */
    private final int STATE_IDLE = 0;
    private final int STATE_PREPARING = 1;
    private final int STATE_READY = 2;
    /**
     * Set by playUrl so that the next onPrepared does not start playback and clears the flag; the
     * source is left prepared until resume is called.
     */
    public boolean resetOnPrepare;
    private AudioManager audioManager;
    private int maxVolume;
    private int volume;
    /**
     * -1 means no start point; resume seeks here when it is zero or more, and the loop branch of
     * onCompletion seeks here too.
     */
    private long startPosition = -1;
    /**
     * Only tested for being greater than zero in onCompletion, where it selects the
     * seek-and-restart branch.
     */
    private long loopPosition = -1;
    private boolean reportProgress = true;
    private long duration;
    private Context context;
    private String url;
    private int state;
    // 播放器
    private MediaPlayer mediaPlayer;
    // 播放器配置
    private boolean autoStart;
    private boolean looping;
    /**
     * True from openSource until startPlayback, after a pause or completion, and after a failed
     * start. pausePlayback uses it to ignore repeat calls, and resume uses it to refuse a second
     * start.
     */
    private boolean playPending;
    PlayerListener listener;
    private int videoWidth;
    private int videoHeight;
    /**
     * 播放器是否创建
     */
    private boolean playerCreated;
    private Timer progressTimer;
    private TimerTask progressTask;

    public AudioPlayer(Context con, boolean auto) {
        this.autoStart = auto;
        context = con;
        // Volume is read once here. Only setVolume updates the cached copy, so changes made
        // elsewhere to the music stream are not seen by getVolume.
        initAudio();
        initPlayer();
    }

    /**
     * Returns to idle so the next playUrl or resume reopens the source. If playback is running it
     * is paused first, which fires onPause and stops the progress timer before the player is
     * stopped.
     */
    private void stopPlayer() {
        state = STATE_IDLE;
        if (!playPending) {
            pausePlayback();
        }
        try {
            if (mediaPlayer != null) mediaPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e(tag, "播放器停止出现异常");
        }
    }

    private void initAudio() {
        try {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPlayer() {
        createMediaPlayer();
        if (playerCreated && autoStart) {
            openSource();
        }
    }

    private void stopTimer() {
        try {
            // Both are dropped so startPlayback can build a new pair; a cancelled java.util.Timer
            // cannot schedule again.
            if (progressTimer != null && progressTask != null) {
                progressTimer.cancel();
                progressTask.cancel();
                progressTimer = null;
                progressTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createMediaPlayer() {
        DebugLog.i(tag, "surfaceCreated mediaPlayer==null?" + (mediaPlayer == null));
        if (mediaPlayer == null) {
            if (listener != null) listener.onCreatePlayer(getUrl());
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
    }

    private void openSource() {
        // Checks run in order: empty URL (-40002), already preparing (-10001), offline with an
        // http URL (-40000). Local paths skip the network check. The mobile-network notice
        // (-10000) is sent but does not stop opening.
        if (TextUtils.isEmpty(getUrl())) {
            dispatchError("视频地址有误", -40002, null);
            return;
        }
        if (state == STATE_PREPARING) {
            dispatchError("视频正在准备中请稍等", -10001, null);
            return;
        }
        if (!NetUtils.isNetworkAvailable(context) && getUrl().startsWith("http")) {
            dispatchError("当前网络不可用,检查网络设置", -40000, null);
            return;
        }
        if (NetUtils.isMobileConnected(context)) {
            dispatchError("请注意,当前网络状态切换为3G/4G网络", -10000, null);
        }
        try {
            // reset returns the player to its idle state, which setDataSource requires. Setting
            // preparing and playPending first makes onPrepared start playback unless
            // resetOnPrepare is set.
            state = STATE_PREPARING;
            playPending = true;
            mediaPlayer.reset();
            String sourceUrl = getUrl();
            DebugLog.i("播放地址" + sourceUrl);
            mediaPlayer.setDataSource(sourceUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Rolls back to idle with nothing pending, so a later resume or playUrl can try
            // openSource again.
            state = STATE_IDLE;
            playPending = false;
            dispatchError("视频准备失败", -40001, null);
        }
    }

    private void startTimer() {
        try {
            // Keeps a single timer; repeated starts after completion-based looping do not stack
            // schedules.
            if (progressTimer != null) return;
            progressTimer = new Timer();
            progressTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, so listener.onProgress is called off the
                    // main thread.
                    if (mediaPlayer == null) return;
                    long position = mediaPlayer.getCurrentPosition();
                    if (listener != null) listener.onProgress(position, getDuration());
                }
            };
            progressTimer.schedule(progressTask, 0, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlayback() {
        try {
            playPending = false;
            if (mediaPlayer != null) {
                // Duration is read again here because it is zero until onPrepared has stored it.
                duration = mediaPlayer.getDuration();
                mediaPlayer.start();
            }
            if (listener != null) listener.onStart(getUrl());
            if (reportProgress) startTimer();
        } catch (Exception e) {
            e.printStackTrace();
            // Restores the pending flag so a later resume in the ready state is not refused as
            // already playing.
            playPending = true;
            dispatchError("视频播放失败", -40004, null);
        }
    }

    /**
     * 错误监听处理
     */
    public void dispatchError(String msg, int what, Bundle bundle) {
        if (listener != null) listener.onError(msg, what, url, bundle);
    }

    public void setSource(String url) {
        // Only stops and stores the URL; the new source opens on the next resume, which finds the
        // player idle.
        stopPlayer();
        this.url = url;
    }

    /**
     * 释放播放器
     */
    public void release() {
        stopPlayer();
        try {
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = null;
            // Clearing the listener stops any further callbacks, including from a progress task
            // that is still running.
            setListener(null);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.e(tag, "播放器释放出现异常");
        }
    }

    public int getVolume() {
        return volume;
    }

    public long getDuration() {
        return duration;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public String getUrl() {
        return url;
    }

    public void playUrl(String url) {
        this.url = url;
        // When preparing or ready, only the URL and flag are stored. When idle, the source opens
        // and is prepared but, because of the flag, not started.
        resetOnPrepare = true;
        if (state == STATE_IDLE) openSource();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int per) {
        if (per < 0 || per > 100) return;
        // Converts the percentage to milliseconds; for a 200000 ms track at 50 percent this
        // reports 100000.
        int bufferTime = mp.getDuration() * per / 100;
        if (listener != null) listener.onBufferUpdate(bufferTime);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playPending = true;
        // With a loop position set, playback restarts from startPosition. Otherwise it restarts
        // from the beginning when looping, since start after completion replays from zero. With
        // neither, the timer stops and onComplete fires.
        if (loopPosition > 0) {
            if (mediaPlayer != null) mediaPlayer.seekTo((int) startPosition);
            startPlayback();
        } else {
            if (looping) {
                startPlayback();
            } else {
                stopTimer();
                if (listener != null) listener.onComplete(getUrl());
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int type, int extra) {
        // An error during preparation returns to idle so openSource may run again. Returning false
        // makes MediaPlayer call onCompletion afterwards.
        if (state == STATE_PREPARING) state = STATE_IDLE;
        // Type -38 is only logged; every other type reaches the listener with code -40006.
        if (type != -38) {
            dispatchError("视频错误：" + type + "_" + extra, -40006, null);
        }
        DebugLog.e(tag, "error" + type);
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int type, int extra) {
        DebugLog.e(tag, "onInfo" + type + "_" + extra);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        state = STATE_READY;
        if (mediaPlayer != null) duration = mediaPlayer.getDuration();
        if (listener != null) listener.onPrepared(getUrl());
        // After playUrl the one-shot flag is consumed and playback waits. Otherwise a pending
        // start begins at once, which is how openSource leads into playback.
        if (!resetOnPrepare) {
            if (playPending) startPlayback();
        } else {
            resetOnPrepare = false;
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Non-positive sizes are ignored; the values are only kept in fields here.
        if (width <= 0 || height <= 0) return;
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
        }
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean loop) {
        looping = loop;
    }

    public void pausePlayback() {
        // Returning early when already pending makes repeat calls fire onPause only once.
        if (playPending) return;
        playPending = true;
        try {
            // While preparing, the player is not paused, but onPause still fires and playPending
            // becomes true, so onPrepared will not start it.
            if (state != STATE_PREPARING)
                if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
            if (listener != null) listener.onPause(getUrl());
            stopTimer();
        } catch (Exception e) {
            e.printStackTrace();
            dispatchError("视频暂停失败", -40003, null);
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * 播放器功能设置处理
     */
    public void setVolume(int level) {
        // An equal level is skipped. Flags 0 applies the change without showing the system volume
        // UI.
        if (level != volume) {
            volume = level;
            DebugLog.i(tag, "当前音量" + volume + "最大音量" + maxVolume);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    public void setReportProgress(boolean report) {
        reportProgress = report;
    }

    public void seekTo(int posT) {
        try {
            // Clamped to 99 percent of the duration; for a 10000 ms track, 12000 becomes 9900 and
            // -5 becomes 0. The seek happens only in the ready state.
            if (posT >= getDuration()) posT = (int) (getDuration() * 0.99f);
            else if (posT < 0) posT = 0;
            if (state == STATE_READY) if (mediaPlayer != null) mediaPlayer.seekTo(posT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按比例跳转播放位置
     */
    public void seekToFraction(float fraction) {
        try {
            int pos;
            // The same clamp by fraction; 0.5 of an 8000 ms track seeks to 4000, and 1.2 seeks to
            // 7920.
            if (fraction > 1) pos = (int) (getDuration() * 0.99f);
            else if (fraction < 0) pos = 0;
            else pos = (int) (getDuration() * fraction);
            if (state == STATE_READY) if (mediaPlayer != null) mediaPlayer.seekTo(pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 继续播放
     */
    public void resume() {
        // In the ready state a start while already playing gives -10002. A paused or finished
        // player seeks to startPosition, if set, and starts again.
        if (state == STATE_PREPARING) {
            dispatchError("视频正在准备中请稍等", -10001, null);
            return;
        }
        if (state == STATE_IDLE) {
            openSource();
            return;
        }
        if (state == STATE_READY) {
            if (!playPending) {
                dispatchError("操作太快了", -10002, null);
                return;
            }
            if (startPosition >= 0) mediaPlayer.seekTo((int) startPosition);
            startPlayback();
        }
    }
}
