/*
 * Streams a metronome click track, 16-bit mono PCM at 44100 Hz, from a background thread into an
 * AudioTrack: a strong tick on each bar's first beat, a weak tick otherwise, then silence sized by
 * setTempo. Both ticks are read from raw resources into fields on the first run and reused after
 * that. play starts playbackTask, which reports every beat to the PracticeListener and loops until
 * stopped is set. release ends the loop, stops and releases the track and clears the singleton, so
 * later use needs a new manager from getInstance.
 */
package com.talvalio.book.genpulianxi.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;

import com.dorlelor.device.LogUtils;
import com.talvalio.AppInit;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.PracticeListener;

import java.io.InputStream;

public class MetronomeTrackManager {
    /**
     * 每个音符每分钟的节拍数
     */
    private int speed;
    /**
     * 每个小节的音符属性
     * 几分音符算作一拍
     */
    private volatile int beatUnit;
    /**
     * 每个小节的音符数量
     * 几拍子
     */
    private volatile int accentEvery;
    private volatile int silenceBytes;
    /**
     * Nothing here sets it back to false, so a released manager cannot play again.
     */
    private volatile boolean stopped; //停止标志
    private boolean running = false; //播放状态
    private Thread thread; //线程
    private AudioTrack audioTrack; //音频流
    private PracticeListener callback;
    private static MetronomeTrackManager instance;

    /**
     * Each tick buffer holds up to 0.1 s and keeps its data between runs; the lengths record bytes
     * actually read.
     */
    byte[] strongTickData = new byte[8820];
    int strongTickLength=0;
    byte[] weakTickData = new byte[8820];
    int weakTickLength=0;
    /**
     * 30 s of zeros (2646000 bytes) used as the silence source.
     */
    byte[] silenceBuffer = new byte[2646000];

    /**
     * Instances come only from getInstance; minBufferSize is assigned before the track is built
     * from it.
     */
    private MetronomeTrackManager() {
        this.minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        LogUtils.infoLog("AudioTrackManager bufferSize:" + minBufferSize);
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                44100,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize,
                AudioTrack.MODE_STREAM);
    }

    //停止线程
    private void stopThread() {
        try {
            running = false;
            // The thread is not waited for; the loop ends through stopped.
            if (thread != null && Thread.State.RUNNABLE == thread.getState()) {
                try {
                    Thread.sleep(100);
                    thread.interrupt();
                } catch (Exception e) {
                    thread = null;
                }
            }
            thread = null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.thread = null;
        }

    }

    public static MetronomeTrackManager getInstance() {
        if (instance == null) {
            synchronized (MetronomeTrackManager.class) {
                if (instance == null) {
                    instance = new MetronomeTrackManager();
                }
            }
        }
        return instance;
    }

    //开始播放
    private void startPlayback() {
        // A live running thread is left alone, so repeated play calls do not start a second loop.
        if (running && thread != null && thread.isAlive()) return;
        stopThread();
        running = true;
        //accentEvery 如果等于0 认为参数设置错误,提供一个默认参数 播放
        if (accentEvery == 0) setTempo(4, 4, 60);
        if (this.thread == null) {
            thread = new Thread(playbackTask);
            thread.start();
        }

    }

    /**
     * 播放线程
     */
    Runnable playbackTask = () -> {
        InputStream is = null;
        InputStream is2 = null;
        try {
            audioTrack.play();
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            LogUtils.i("AudioManager", "recordRunnable");
            // 音频数据尚未加载时才读取资源
            if (weakTickLength == 0 || strongTickLength == 0 || (strongTickData[0] == 0 && strongTickData[10] == 0 && strongTickData[100] == 0)) {
                is = AppInit.appContext.getResources().openRawResource(R.raw.wood1d);
                is2 = AppInit.appContext.getResources().openRawResource(R.raw.wood2d);
                if (is.available() > 0) {
                    strongTickLength = is.read(strongTickData);
                }
                is.close();
                if (is2.available() > 0) {
                    weakTickLength = is2.read(weakTickData);
                }
                is2.close();
                LogUtils.i("AudioManager", "load complete");
            }
            int count = 0;
            LogUtils.i("AudioManager", "why zhi xing duo ci");
            // Each pass writes one beat: with accentEvery 3, counts 0, 3, 6 get the strong tick;
            // accentEvery 0 always plays the weak tick and avoids a modulo by zero.
            while (!stopped) {
                if (accentEvery == 0) {
                    audioTrack.write(weakTickData, 0, weakTickLength);
                } else if (count % accentEvery == 0) {
                    audioTrack.write(strongTickData, 0, strongTickLength);
                } else {
                    audioTrack.write(weakTickData, 0, weakTickLength);
                }
                // Every beat is reported after its tick is written, with no bar limit.
                if (callback != null) {
                    callback.onScoreChanged(accentEvery, count, beatUnit, speed);
                }
                // Speed 120 in 4/4 gives 35280 silent bytes (0.4 s), which with the 0.1 s tick
                // makes a 0.5 s beat.
                audioTrack.write(silenceBuffer, 0, silenceBytes);
                LogUtils.i("AudioManager", "read=" + strongTickLength + "low=" + weakTickLength + "silence=" + silenceBytes + "highByte");
                count++;
            }
            // Reached only after stopped is set; release then clears the singleton if it still
            // refers to this object.
            release();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception f) {
                    f.printStackTrace();
                }
            }
            if (is2 != null) {
                try {
                    is2.close();
                } catch (Exception f) {
                    f.printStackTrace();
                }
            }
        }
    };

    private int minBufferSize;

    /**
     * 设置节拍器相关参数
     *
     * @param accentEvery 每个小节的音符数量
     * @param beatUnit 几分音符算作一拍
     * @param speed 每个音符每分钟的节拍数
     */
    public void setTempo(int accentEvery, int beatUnit, int speed) {
        // Unchanged arguments leave silenceBytes as it is.
        if (accentEvery != this.accentEvery || beatUnit != this.beatUnit || speed != this.speed) {
            this.accentEvery = accentEvery;
            this.beatUnit = beatUnit;
            this.speed = speed;
            float beatScale = this.beatUnit / 4.0F;
            //每个音符的间隔时间(毫秒)
            int time = (int) ((float) 60 / (beatScale * (float) this.speed) * 1000f);
            if (time <= 0) {
                time = 1;
            }
            int bpm = (int) ((float) 1000 / (float) time * 60);
            LogUtils.i("AudioManager", "ft=" + this.accentEvery + "bt=" + this.beatUnit + "speed=" + this.speed + "bpm=" + bpm);
            // 2646000/bpm is samples per beat; subtracting the 4410-sample tick and doubling gives
            // bytes: at 120, (22050 - 4410) × 2 = 35280.
            int silence = (int) ((2646000f / (float) bpm - 4410f) * 2f);
            if (silence <= 0) {
                silence = 1;
            }
            this.silenceBytes = silence;
        }

    }

    public void play(String name) {
        try {

            // Any exception from starting is logged and swallowed.
            startPlayback();
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    // 释放语音
    public void release() {
        try {
            // stopped is set first so the loop exits at its next check; state 1 is
            // STATE_INITIALIZED, so stop only runs on an initialized track.
            stopped = true;
            stopThread();
            if (audioTrack != null) {
                if (audioTrack.getState() == 1) {
                    audioTrack.stop();
                }

                if (audioTrack != null) {
                    audioTrack.release();
                }
            }
            // The singleton is cleared only if it still points at this object, so a newer instance
            // is kept.
            synchronized (MetronomeTrackManager.class) {
                if (instance == this) {
                    instance = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
