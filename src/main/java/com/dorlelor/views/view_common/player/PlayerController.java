/*
 * Wraps one MediaPlayer and links it to an optional SeekBar and two time labels, passing player
 * events on to a PlayerListener. load resets the player with a new URL and prepares it
 * asynchronously, and onPrepared tells the listener. play then starts playback and a TickTimer
 * whose ticks push the position to the listener, the seek bar and the labels. pause, stop and
 * reset cancel the timer, and release tears down the timer, player and views. Drags on the seek
 * bar are turned into millisecond positions, capped at 30 seconds unless unlimited seek is on. The
 * player reference and the userSeeking, looping and completionNotified flags are shared by the
 * timer, the seek listener and the player callbacks.
 */
package com.dorlelor.views.view_common.player;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlelor.device.LogUtils;
import com.dorlelor.utils.device.TickTimer;

/**
 * 播放器控制器+进度管理
 */
public class PlayerController implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    private final String tag = "NBMPlayer";
    /**
     * Set to null by releasePlayer, after which the methods that call it directly throw.
     */
    public MediaPlayer player;
    private SeekBar seekBar;
    private TextView timeLabel, durationLabel;
    private AudioManager audioManager;
    public final String defaultUrl = "http://music.example/music/光辉岁月.mp3",
            fallbackUrl = "http: //cdn.textbook.example/textbook_audio/1499998428789.mp3";
    private String currentUrl;
    /**
     * userSeeking is true while a finger holds the seek bar thumb, and the timer ticks then leave
     * the thumb alone.
     */
    private boolean unlimitedSeek, userSeeking, looping;
    private TickTimer timer;
    /**
     * Lets onCompletion reach the listener at most once per play() call, since play() clears it.
     */
    private boolean completionNotified = false;


    //播放器监听回调
    private PlayerController.PlayerListener listener;

    public void setListener(PlayerController.PlayerListener listener) {
        this.listener = listener;
    }


    //播放器回调
    public interface PlayerListener {
        void onPrepared2(); // 播放器准备完成

        void onError2(int type, int extra); // 播放器错误

        void onProgress(int progress); // 播放进度

        void onSeek(int position); // seek事件

        void onCompletion(); // 播放结束

        /**
         * Fired only from the timer, only while looping is set, just before the timer seeks back
         * near the start.
         */
        void onNearEnd(); // 即将播放完毕（最后1s）
    }

    /**
     * 录音回调
     */
    private AudioManager.AudioRecordingCallback recordingCallback = null;

    /**
     * 销毁
     */
    public void release() {
        // Everything runs inside one try, so an exception here skips any steps after it.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && audioManager != null && recordingCallback != null) {
                audioManager.unregisterAudioRecordingCallback(recordingCallback);
            }
            releasePlayer();
            seekBar = null;
            if (timeLabel != null) {
                timeLabel.setText("00:00");
                timeLabel = null;
            }
            if (durationLabel != null) {
                durationLabel.setText("00:00");
                durationLabel = null;
            }
            releaseTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                // reset and then release run after stopping, and the field is then set to null so
                // initPlayer can build a new player.
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {

        }
    }


    /**
     * 释放进度回调
     */
    private void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            timer.release();
            timer = null;
        }
    }

    /**
     * 设置进度回调
     */
    private void startTimer() {
        // Any earlier timer is cancelled first, so only one timer drives the progress.
        releaseTimer();
        timer = new TickTimer(1800 * 1000, 100);
        timer.setListener(new TickTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                if (player == null) {
                    return;
                }
                // Both values are in milliseconds.
                int currentPos = player.getCurrentPosition();
                int totalDuration = player.getDuration();
                if (listener != null) {
                    listener.onProgress(currentPos);
                }
                if (totalDuration > 0 && seekBar != null) {
                    if (!userSeeking) {
                        int seekMax = seekBar.getMax();
                        // With seek bar max 100, position 45000 and duration 90000, progress is
                        // 50.
                        long nowPos = seekMax * currentPos / totalDuration;
                        seekBar.setProgress((int) nowPos);
                    }
                }
                // Whole seconds are formatted as minutes:seconds, so 125 becomes "02:05".
                int ts = totalDuration / 1000;
                int cs = currentPos / 1000;
                if (timeLabel != null) {
                    timeLabel.setText(String.format("%02d:%02d", cs / 60, cs % 60));
                }
                if (durationLabel != null) {
                    durationLabel.setText(String.format("%02d:%02d", ts / 60, ts % 60));
                }
                // When the track runs longer than 2 seconds and at most one whole second is left
                // (ts 10, cs 9), the listener is told and playback jumps to 1 ms, which keeps the
                // loop going without a completion.
                if (looping && ts > 2 && (ts - cs) <= 1) {
                    if (listener != null) {
                        listener.onNearEnd();
                    }
                    player.seekTo(1);
                }
            }

            @Override
            public void onFinish() {
                // The timer is rebuilt only while audio is still playing, so progress ticks go on
                // for long tracks.
                if (player != null && player.isPlaying()) {
                    startTimer();
                }
            }

            @Override
            public void onReset() {
                if (player == null) {
                    return;
                }
                if (timeLabel != null) {
                    timeLabel.setText(String.format("%02d:%02d", 0, 0));
                }
            }
        });
        timer.start();
    }

    /**
     * 构造器,传入相关View
     *
     * @param seek     滑动条
     * @param time     当前播放时间
     * @param duration 总共时长
     */
    public PlayerController(final SeekBar seek, final TextView time, final TextView duration) {
        // Any of the three views may be null; each later use checks for null first.
        seekBar = seek;
        timeLabel = time;
        durationLabel = duration;
        try {
            initPlayer();
            if (seekBar != null) {
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        userSeeking = true;
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        userSeeking = false;
                        // The thumb position is turned into a fraction of the bar.
                        float ratio = (float) PlayerController.this.seekBar.getProgress() / PlayerController.this.seekBar.getMax();
                        if (player != null) {
                            int duration = player.getDuration();
                            // For example, progress 50 of 100 on a 120000 ms track gives pos
                            // 60000.
                            int pos = (int) (ratio * duration);
                            if (listener != null) {
                                listener.onSeek(pos);
                            }
                            if (unlimitedSeek) {
                                pos = pos > duration ? duration
                                        : pos;
                                player.seekTo(pos);
                            } else {
                                // In limited mode a drag to 60000 ms on a 120000 ms track is
                                // capped at 30000. The ratio becomes 0.25, and the thumb is moved
                                // back to 25 of 100.
                                pos = pos >= 30 * 1000 ? 30 * 1000
                                        : pos;// 最多30秒
                                ratio = (float) pos / duration;
                                ratio = (float) PlayerController.this.seekBar.getMax() * ratio;
                                PlayerController.this.seekBar.setProgress((int) ratio);
                            }
                            player.seekTo(pos);
                            // The label shows the position actually seeked to, in whole seconds.
                            pos = pos / 1000;
                            if (time != null) {
                                time.setText(String.format("%02d:%02d", pos / 60, pos % 60));
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * 音频载入完成，可以开始播放
     *
     * @param mp 播放器
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback does not start here; the caller has to call play() once notified.
        if (listener != null) {
            listener.onPrepared2();
        }
        Log.e("mediaPlayer", "onPrepared");
    }

    /**
     * 缓冲进度变化
     *
     * @param mp      播放器
     * @param percent 进度
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (seekBar == null) {
            return;
        }
        // The buffering percent goes straight into secondary progress, and currentProgress is only
        // logged.
        long duration = player != null ? player.getDuration() : 0;
        if (duration > 0) {
            seekBar.setSecondaryProgress(percent);
            int currentProgress = seekBar.getMax()
                    * player.getCurrentPosition() / (int) duration;
            LogUtils.e(currentProgress + "% play", percent + " buffer");
        } else {
            LogUtils.d("当前总时间为0");
        }
    }

    /**
     * 播放完毕
     *
     * @param mp 播放器
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("mediaPlayer", "onCompletion");
        if (mp != null) {
            Log.e("mediaPlayer", "isPlaying:" + mp.isPlaying() + "  isLooping:" + mp.isLooping());
            Log.e("mediaPlayer", "getCurrentPosition:" + mp.getCurrentPosition() + "  getDuration:" + mp.getDuration());

            // Both values are whole seconds. Completion is ignored if either is below one second.
            int duration = mp.getDuration() / 1000;
            int nowDuration = mp.getCurrentPosition() / 1000;

            if (duration <= 0 || nowDuration <= 0)
                return;

            // completionNotified stops repeat reports until play() clears it.
            if (!completionNotified) {
                if (listener != null) {
                    listener.onCompletion();
                }
                completionNotified = true;
            }
        }

    }

    /**
     * 初始化
     */
    public void initPlayer() {
        try {
            // A player is created only when none exists, so repeated calls keep the current
            // instance and its listeners.
            if (player == null) {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnBufferingUpdateListener(this);
                player.setOnPreparedListener(this);
                player.setOnErrorListener(this);
                player.setOnInfoListener(this);
                player.setOnCompletionListener(this);
                // From Android Q on, other apps are barred from capturing this player's audio.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
                    attrBuilder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_NONE);
                    player.setAudioAttributes(attrBuilder.build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 播放出错
     *
     * @param mp     播放器
     * @param type   类型
     * @param extra  其他
     */
    @Override
    public boolean onError(MediaPlayer mp, int type, int extra) {
        if (listener != null) {
            listener.onError2(type, extra);
        }
        LogUtils.e(tag, "播放错误" + type + "extra" + extra);
        // Returning false means MediaPlayer goes on to call onCompletion, which the guards there
        // then filter.
        return false;
    }

    /**
     * 播放器其他状态
     *
     * @param mp     播放器
     * @param type   信息类型
     * @param extra  其他
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int type, int extra) {
        LogUtils.i(tag, "播放器状态" + type + "extra" + extra);
        // Info events are only logged and reported as not handled.
        return false;
    }

    /**
     * 注销录音回调
     */
    public void unregisterRecordingCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && audioManager != null && recordingCallback != null) {
            audioManager.unregisterAudioRecordingCallback(recordingCallback);
        }
    }

    /**
     * 是否处于循环播放
     *
     * @return true 循环播放、false非循环播放
     */
    public boolean isLooping() {
        return looping;
    }

    /**
     * 设置是否循环播放
     *
     * @param looping 循环播放
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * 当前提交给播放器正在播放的URL
     *
     * @return 返回当前播放的URL
     */
    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * 共有时间
     *
     * @return 总时间
     */
    public int getDuration() {
        // Returns whole seconds, while getCurrentPosition returns milliseconds; for example, 90500
        // ms gives 90.
        return player.getDuration() / 1000;
    }

    /**
     * 当前播放时间
     *
     * @return 当前播放时间
     */
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /**
     * 是否设置无限制拖动，不能超过最大时长30s
     *
     * @param unlimited false 只能拖动到30秒、否则可以无限拖动
     */
    public void setUnlimitedSeek(boolean unlimited) {
        unlimitedSeek = unlimited;
    }

    /**
     * 切换音频url，并移动到播放进度为0
     *
     * @param url 音频url
     */
    public void load(String url) {
        try {
            // The timer and playback stop first, and reset returns the player to an idle state so
            // setDataSource is allowed. prepareAsync then ends in onPrepared.
            currentUrl = url;
            releaseTimer();
            stop();
            player.reset();// 重置播放器
            player.setDataSource(url);
            player.prepareAsync();// 开始加载音频
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            if (timeLabel != null) {
                timeLabel.setText(String.format("%02d:%02d", 0, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null player after release(), is reported as onError2(-1,
            // -1).
            if (listener != null) {
                listener.onError2(-1, -1);
            }
        }
    }

    /**
     * 停止
     */
    public void stop() {
        // After stop the player has to be prepared again before it can play; load does this
        // through reset and prepareAsync.
        releaseTimer();
        if (player.isPlaying()) {
            player.stop();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        releaseTimer();
        if (player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * 播放
     */
    public void play() {
        if (!player.isPlaying()) {
            // The completion flag is cleared and progress ticks start before playback begins.
            completionNotified = false;
            startTimer();
            player.start();
        }
    }

    /**
     * 重置
     */
    public void reset() {
        // The timer is cancelled and the position and display are rewound, but playback is not
        // paused here.
        releaseTimer();
        if (seekBar != null) {
            seekBar.setProgress(0);
        }
        if (player != null) {
            player.seekTo(0);
        }
        if (timeLabel != null) {
            timeLabel.setText(String.format("%02d:%02d", 0, 0));
        }
    }
}
