/*
 * Plays metronome clicks from two SoundPools: a high click on the first beat of a bar and a low
 * click on the others. setOutSoundPauseTime stores beats per bar and tempo and derives the beat
 * interval in milliseconds. setOutTime turns a playback time into a tick count and, when the tick
 * changes, posts a message that the handler turns into a click. playBeatSound instead picks the
 * click from a beat index inside a bar. The pools are built on construction, released on detach
 * and rebuilt on attach, and the handler plays nothing while they are null.
 */
package com.talvalio.book.genpulianxi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.device.LogUtils;
import com.talvalio.R;

public class FollowTimePractiseMetronomeView extends View {
    private final String tag = "msgGenPaiView";
    /**
     * Handler() with no Looper binds to the thread that constructs the view, so clicks posted from
     * setOutTime play on that thread.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages handled after onDetachedFromWindow released the pools are dropped here.
            // Message 2 plays the high click, 3 the low click, and 1 picks a pool by playMode.
            if (highPool == null || lowPool == null) return;
            switch (msg.what) {
                case 1:
                    LogUtils.e(tag, "pp=" + playMode);

                    if (playMode == 1) {//起始标志
                        lowPool.stop(lowSoundId);
                        highPool.play(highSoundId, leftVolume, rightVolume, 0, 0, 1.0f);
                    } else {
                        highPool.stop(highSoundId);
                        lowPool.play(lowSoundId, leftVolume, rightVolume, 0, 0, 1.0f);
                    }
                    break;
                case 2:// 高音
                    highPool.play(highSoundId, leftVolume, rightVolume, 0, 0, 1.0f);
                    break;
                case 3:// 低音
                    lowPool.play(lowSoundId, leftVolume, rightVolume, 0, 0, 1.0f);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private Context context;
    private int pauseDuration;
    private int beatsPerBar;//总拍数
    private int tempo;//速度
    private int interval;//间隔时间(毫秒)
    private int playMode = 1;//什么时候清空高 什么时候清空低
    private SoundPool highPool;
    private SoundPool lowPool;
    private int highSoundId;
    private int lowSoundId;
    private boolean paused;
    private int phase = 0;
    //音量控制
    private float leftVolume = 1, rightVolume = 1;

    public FollowTimePractiseMetronomeView(Context context) {
        super(context);
        initSounds(context);
    }

    public FollowTimePractiseMetronomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSounds(context);
    }

    /**
     * Example: beatsPerBar 4 and tempo 120 give 60 / 120 = 0.5 s, so interval is 500 ms.
     * beatsPerBar 8 and tempo 60 also give 500. A beatsPerBar of 0 makes fenmu 0; the float
     * division then gives infinity and interval becomes Integer.MAX_VALUE - 1.
     */
    private void computeInterval() {
        float fenmu = beatsPerBar / 4f;
        float bar_ms = fenmu * tempo;//每分钟拍数
        float beat_per_second = 60 / bar_ms;
        interval = (int) (beat_per_second * 1000);
        // Odd results are lowered by one so the interval is even: tempo 70 with 4 beats gives 60 /
        // 70 * 1000 = 857.14, which truncates to 857 and then becomes 856.
        if (interval % 2 != 0) {
            interval = --interval;
        }
    }

    private void initSounds(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(3);//最大播放个数
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);//音频播放类型
            builder.setAudioAttributes(attrBuilder.build());
            highPool = builder.build();//实例化pool
            lowPool = builder.build();//实例化pool
        } else {
            highPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 1);// 声音池的音频流
            lowPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 1);// 声音池的音频流
        }
        // load returns an id at once but decodes in the background, so a play issued before
        // loading ends may make no sound.
        highSoundId = highPool.load(context.getApplicationContext(), R.raw.high, 1);
        lowSoundId = lowPool.load(context.getApplicationContext(), R.raw.low, 1);
    }

    public boolean getOutPause() {
        return paused;
    }

    public float getSound() {
        return leftVolume;
    }

    /**
     * Starts at -1 so that beat 0 is not skipped on the first call.
     */
    private int lastBeat = -1;//每次播放起始头位置
    /**
     * setOutTime queues a click only when the new tick differs from this one.
     */
    private long lastTick = -1;

    public void playBeatSound(float x, float pauseDs, int beatsPerBar, boolean pcmPlaying) {
        if (beatsPerBar > 0) {
            // Truncating x / pauseDs gives the beat index within the bar: x 130 with pauseDs 60
            // gives beat 2, a low click. A repeat of the same beat returns early, and lastBeat is
            // updated even when pcmPlaying suppresses the sound.
            int beat = (int) (x / pauseDs);
            try {
                if (beat == lastBeat || beat >= beatsPerBar) return;
                lastBeat = beat;
                if (!pcmPlaying) {
                    if (beat == 0) {
                        if (highPool != null) {
                            highPool.play(highSoundId, leftVolume, rightVolume, 0, 0, 1.0f);
                        }
                    } else {
                        if (lowPool != null) {
                            lowPool.play(lowSoundId, leftVolume, rightVolume, 0, 0, 1.0f);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private long startTime = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (highPool == null || lowPool == null) {
            // Rebuilds the pools that onDetachedFromWindow released, so a view that is attached
            // again can still play.
            initSounds(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending clicks are dropped before the pools are released, so no queued message reaches a
        // released pool.
        handler.removeCallbacksAndMessages(null);
        if (highPool != null) {
            highPool.release();
            highPool = null;
        }
        if (lowPool != null) {
            lowPool.release();
            lowPool = null;
        }
        super.onDetachedFromWindow();
    }

    public void setOutJudgeTime(long totalTime) {
       // Records the tick for totalTime without playing, so the next setOutTime inside the same
       // tick stays silent. interval comes from setOutSoundPauseTime.
       long tick = totalTime / interval;
        lastTick = tick;
    }

    /**
     * 设置播放参数并计算间隔
     *
     * @param bts      拍数
     * @param tempo    指定速度
     * @param duration 时长
     */
    public void setOutSoundPauseTime(int bts, int tempo, final int duration) {
        this.pauseDuration = duration;
        this.beatsPerBar = bts;//总拍数
        this.tempo = tempo;
        computeInterval();//计算间隔
    }

    /**
     * 根据播放时间播放节拍音
     *
     * @param totalTime
     */
    public void setOutTime(long totalTime) {
        // With interval 500 and 4 beats per bar, totalTime 1250 gives tick 2, and 2 % 4 is
        // nonzero, so a low click. 2000 gives tick 4 and a high click. Calls within one tick do
        // nothing.
        long tick = totalTime / interval;
        try {
            if (tick != lastTick) {
                LogUtils.e(tag, "last" + tick + "cup" + lastTick);
                lastTick = tick;
                Message m = new Message();
                if (lastTick % beatsPerBar == 0) {
                  m.what = 2; //高
                } else {
                    m.what = 3; //低
                }
                handler.sendMessage(m);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SoundPool volumes run from 0.0 to 1.0, and the value is used by later play calls.
     */
    public void setSound(float sound) {//设置所有音量
        leftVolume = sound;
        rightVolume = sound;
    }
}
