/*
 * Plays a metronome click track from a background thread by streaming 16-bit mono PCM at 44100 Hz
 * into an AudioTrack. Each beat is a wood tick of up to 8820 bytes (0.1 s), high on the first beat
 * of a bar when accentEvery is nonzero, followed by silence sized by setTempo. play starts
 * playbackTask, which loads both tick resources, warms the device once, then loops until paused is
 * set, reporting beats and bar ends to the PracticeListener. When not looping it pauses itself
 * after one bar, and stopPlayback stops and releases the track, which the next run rebuilds.
 */
package com.talvalio.book.genpulianxi.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Process;

import com.dorlelor.device.LogUtils;
import com.talvalio.AppInit;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.PracticeListener;

import java.io.InputStream;

public class MetronomeManager {
    /**
     * 每个音符每分钟的节拍数
     */
    private double speed;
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
    /**
     * Bytes of silence written after each tick, derived by setTempo so that tick plus silence
     * spans one beat; volatile because the playback thread reads it.
     */
    private volatile int silenceBytes;
    /**
     * The playback loop checks this flag before each beat and ends when it is true, so setting it
     * is what actually stops playback.
     */
    private volatile boolean paused; //暂停状态
    private boolean running = false; //播放状态
    private final int streamMode = 1;//播放模式
    private Thread thread; //线程
    private PracticeListener callback;
    private AudioTrack audioTrack; //音频流
    /**
     * Volume stored only by changeVolume with fromSet true; reapplied at the bar end when looping.
     */
    private float volume=1.0f;//音量
    private static MetronomeManager instance;
    private boolean looping;

    /**
     * Only changed when a callback is set: true while the current count is being reported through
     * onScoreChanged, false once count passes accentEvery.
     */
    public boolean beatReady=false;

    public MetronomeManager() {
        // minBufferSize must be assigned before createAudioTrack, which passes it as the track's
        // buffer size.
        this.minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        createAudioTrack();
    }

    //停止线程
    private void stopThread() {
        try {
            running = false;
            // The 100 ms sleep and interrupt apply only to a RUNNABLE thread; the reference is
            // cleared in every case without waiting for the thread to end.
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

    /**
     * Lazily creates the shared instance; destroy clears it so the next call builds a fresh
     * manager and track.
     */
    public static MetronomeManager getInstance() {
        if (instance == null) {
            synchronized (MetronomeManager.class) {
                if (instance == null) {
                    instance = new MetronomeManager();
                }
            }
        }

        return instance;
    }

    //停止并且释放
    private void releaseTrack() {
        //结束播放流
        try {
            // Stop and release each run only on an initialized track and fail separately, so
            // release is still tried if stop throws.
            if (audioTrack != null && audioTrack.getState() == AudioRecord.STATE_INITIALIZED) {
                LogUtils.i("AudioTrackJPManager", "我要停止了");
                audioTrack.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //释放流的资源
        try {
            if (audioTrack != null && audioTrack.getState() == AudioRecord.STATE_INITIALIZED) {
                LogUtils.i("AudioTrackJPManager", "我要释放了");
                audioTrack.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开始播放
    private void startPlayback() {
        // With an earlier playback thread that is not the caller, pausing ends its loop, stopping
        // the track lets it finish, and join waits for it. That thread then runs stopPlayback(1)
        // before the new loop starts.
        Thread old = thread;
        if (old != null && old != Thread.currentThread()) {
            paused = true;
            try {
                audioTrack.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                old.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // stopThread always leaves thread null, so the check below always starts a new thread.
        stopThread();
        running = true;
        // paused must be false before the thread starts, or its loop would exit at once.
        paused = false;
        LogUtils.d("======启动播放线程isPauseStatus:" + paused);
        // With no tempo set yet, this falls back to 4 beats per bar, quarter-note beat, 60 per
        // minute: one beat per second.
        if (beatUnit == 0) setTempo(4, 4, 60);
         if (this.thread == null) {
            thread = new Thread(playbackTask);
            thread.start();
        }

    }

    /**
     * stopPlayback still calls onReady on the current callback before the callback and shared
     * instance are dropped.
     */
    public void destroy() {
        stopPlayback(5);
        instance = null;
        setCallback(null);

    }
    /**
     * 播放线程
     */
    Runnable playbackTask = () -> {
        InputStream is = null;
        InputStream is2 = null;
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            LogUtils.i("AudioTrackJPManager", "recordRunnable" + silenceBytes + "状态" + audioTrack.getState());
            // 8820 bytes is 0.1 s (4410 samples), the tick length setTempo assumes; newbuff is 30
            // s of zeros used as the silence source.
            byte[] highBuf = new byte[8820];
            byte[] lowBuf = new byte[8820];
            byte[] newbuff = new byte[2646000];

            // A track released by an earlier stopPlayback is uninitialized and is rebuilt here
            // before play.
            if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                LogUtils.i("AudioTrackJPManager", "我被调用了 我需要初始化");
                createAudioTrack();
            }
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                audioTrack.play();
            }
            is = AppInit.appContext.getResources().openRawResource(R.raw.wood1d);
            is2 = AppInit.appContext.getResources().openRawResource(R.raw.wood2d);
            int read = 0;
            int low = 0;
            // read and low keep the byte counts actually read, which later writes use; a resource
            // with nothing available leaves its count at 0.
            if (is.available() > 0) {
                read = is.read(highBuf);
            }
            is.close();


            if (is2.available() > 0) {
                low = is2.read(lowBuf);
            }
            is2.close();

            LogUtils.i("AudioManager", "load complete");
            int count = 0;
            LogUtils.i("AudioManager", "why zhi xing duo ci");
            boolean firstTime = true;
            while (!getPauseStatus(1)) {
                // First pass only: a near-silent low tick plus 44100 bytes (0.25 s) of silence
                // warm up the device, then the track volume goes to 1 without changing the stored
                // volume.
                if(firstTime&&count==0){
                    changeVolume(0.001f,false);
                    int result = audioTrack.write(lowBuf, 0, low);
                    int result22 = audioTrack.write(newbuff, 0, 44100);
                    changeVolume(1f,false);
                    LogUtils.printLog("检查调试 我这第一次运行预热设备"+result+"等待时长"+result22);
                    firstTime=false;
                }
                int result = 0;
                // With accentEvery 4, counts 0 to 4 are reported; later counts, reached only when
                // looping, set beatReady false instead.
                if (callback != null) {
                    if(count<=accentEvery){
                        beatReady=true;
                        callback.onScoreChanged(accentEvery, count, beatUnit,speed);
                    }else{
                        beatReady=false;
                        LogUtils.d("数字节拍器中:"+count);
                    }
                }
                // accentEvery 0 means no accent and avoids a modulo by zero; otherwise counts
                // divisible by accentEvery (0, 4, 8 for 4) get the high tick.
                if (accentEvery == 0) {
                    result = audioTrack.write(lowBuf, 0, low);
                } else if (count % accentEvery == 0) {

                    result = audioTrack.write(highBuf, 0, read);
                    LogUtils.printLog("检查调试 高音写入数"+result);
                } else {

                    result = audioTrack.write(lowBuf, 0, low);
                }
                int result2 = audioTrack.write(newbuff, 0, silenceBytes);
                LogUtils.i("AudioTrackJPManager", "read=" + read + "low=" + low + "silence=" + silenceBytes + "highByte" + result2+"count"+count);
                count++;
                // When looping this fires only at count == accentEvery, once per run, since count
                // keeps growing. When not looping it fires at count == accentEvery and pauses, so
                // with 4 beats counts 0 to 3 play.
                if ((count == accentEvery&&looping)||(count > accentEvery - 1&&!looping)) {
                    if (callback != null) {
                        LogUtils.printLog("我被调用了 overType");
                        callback.onPageChanged(count);
                        if(looping){
                            changeVolume(getVolume(),true);
                        }
                    } else {
                        LogUtils.printLog("我被调用了 overType 无法调用");
                    }
                    if (!looping) {
                        setPaused(true,1);
                    }
                }

            }
            // Reached once paused is set; releases the track and calls onReady from this playback
            // thread.
            stopPlayback(1);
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



    //获取暂停状态
    public boolean getPauseStatus(int type) {
        // type is used only in the log message.
        LogUtils.printLog("我被调用了 getPauseStatus "+type+"状态"+paused);
        return paused;
    }

    public boolean isBeatReady(){
        return  beatReady;
    }
    //获取音量状态
    public float getVolume(){
        return  volume;
    }

    private int minBufferSize;

    public void createAudioTrack() {

        // The format matches the tick data: 44100 Hz, mono, 16-bit, streaming, with the minimum
        // buffer size from the constructor.
        audioTrack = new AudioTrack(
                AudioManager.STREAM_MUSIC,
                44100,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize,
                AudioTrack.MODE_STREAM);
    }
    //重置我的音频流状态
    public void resetState(){
        stopPlayback(0);
        // After stopping, detaching the callback means no further events reach it.
        setCallback(null);
        LogUtils.printLog("我的状态值设置为"+getPauseStatus(0));
    }
    //节拍器事件监听
    public void setCallback(PracticeListener callback) {
        this.callback = callback;
    }
    /**
     * 设置节拍器相关参数
     *
     * @param accentEvery 每个小节的音符数量
     * @param beatUnit 几分音符算作一拍
     * @param speed 每个音符每分钟的节拍数
     */
    public int setTempo(int accentEvery, int beatUnit, double speed) {
        int bpm;
        int time;
        // Recomputes only when a value changes and then returns the beat interval in ms; an
        // unchanged call returns 0 and keeps silenceBytes.
        if (accentEvery != this.accentEvery || beatUnit != this.beatUnit || speed != this.speed) {
            this.accentEvery = accentEvery;
            this.beatUnit = beatUnit;
            this.speed = speed;

            float beatScale = this.beatUnit / 4.0F;
            //每个音符的间隔时间(毫秒)
            time = (int) (60.0 / (this.speed * beatScale) * 1000.0);
            if (time <= 0) {
                time = 1;
            }
            // bpm is recovered from the truncated ms value: speed 90 gives 666 ms, then 90 again.
            bpm = (int) ((float) 1000 / (float) time * 60);
            LogUtils.d("音符间隔时间:" + time + "bpm:" + bpm);
            LogUtils.i("AudioTrackJPManager", "ft=" + this.accentEvery + "bt=" + this.beatUnit + "speed=" + this.speed + "bpm=" + bpm);
            // 2646000 is 44100 × 60, so 2646000/bpm is samples per beat. Subtracting the
            // 4410-sample tick and doubling gives bytes: at 60, (44100 - 4410) × 2 = 79380.
            bpm = (int) ((2646000f / (float) bpm - 4410f) * 2f);
            if (bpm <= 0) {
                bpm = 1;
            }
            this.silenceBytes = bpm;
        } else {
            time = 0;
        }
        return time;
    }
    /**
     *
     * 是否需要循环
     */
    public void setLooping(boolean looping){
        // Read at the bar end: true keeps playing past the first bar, false pauses after it.
        this.looping=looping;
    }
    //设置暂停状态
    public void setPaused(boolean paused,int from) {
        LogUtils.d("我被调用了 setPauseStatus"+from+"状态"+paused);

        // from is only logged; true ends the playback loop at its next check.
        this.paused = paused;
    }
    public  void changeVolume(float volume, boolean fromSet) {
         // Only fromSet true is remembered, so temporary levels such as the warm-up level are not
         // stored.
         if(fromSet) this.volume = volume;
        LogUtils.d("====执行到这个方法simpleChangeVolume:"+volume);
        // setVolume needs API 21; older versions set both channels to the same gain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioTrack.setVolume(volume);
        } else {
            audioTrack.setStereoVolume(volume, volume);
        }
    }
    //播放
    public void play(String name) {
        try {
            startPlayback();
        } catch (Exception e) {
            LogUtils.d("startPlay 进入了异常");
            e.printStackTrace();
        }
    }
    //停止播放
    public void stopPlayback(int from) {
        LogUtils.d("准备停止播放预备拍:"+from);
        try {
            // paused is set first so the loop ends, then the thread reference is dropped, the
            // track released and onReady called; this also runs on the playback thread itself.
            setPaused(true,from);
            stopThread();
            releaseTrack();
            if (callback != null) {
                callback.onReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
