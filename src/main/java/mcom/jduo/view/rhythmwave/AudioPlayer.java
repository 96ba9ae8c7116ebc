/*
 * Decodes one compressed audio file with MediaExtractor and MediaCodec on a decode thread, queues
 * the PCM chunks in frameQueue, and writes them to a streaming 16-bit stereo AudioTrack on a
 * playback thread. The two threads hand off through decodeLock and playLock: the decoder parks on
 * decodeLock while stalled and wakes playback after queuing a frame, and playback parks on
 * playLock when paused or starved and wakes the decoder when the queue runs low. Callers use
 * setDataSource, then start2, then resume, pause and seekTo, whose requests sit in fields until
 * the playback loop applies them. Decoded chunks can also feed WaveModel summaries to a
 * WaveListener.
 */
package mcom.jduo.view.rhythmwave;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.download.FileUtil;
import com.zalrabex.bl.log.DebugLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance owns one AudioTrack, created in the constructor, plus the extractor and codec
 * created by setDataSource; release() and releaseCodec() free them, after which setDataSource must
 * run again before decoding.
 */
public class AudioPlayer {

    /**
     * True once the head frame has passed onPrepareCheck, or at once when no listener is set;
     * seekTo, pause and stopPlayback clear it so the next frame is checked again before it is
     * written.
     */
    private boolean prepared;

    private volatile int state;
    /**
     * Shared by the decode, preload and playback threads. The constructor makes each of add, get,
     * remove, clear and size synchronized on its own, so a size check followed by get is not held
     * as one step.
     */
    private volatile ArrayList<AudioFrame> frameQueue;
    private Context context;
    private AudioTrack audioTrack;
    private int bufferSize;
    private MediaExtractor extractor;
    private MediaCodec codec;
    private Thread decodeThread;
    /**
     * Runs on decodeThread, started by start2. It closes any previous dump stream, deletes the old
     * cache file, opens a new output stream at a fixed name in the DJPCache folder and then
     * decodes on this same thread until decodeLoop returns.
     */
    Runnable openFileTask = new Runnable() {
        @Override
        public void run() {
            closeDumpStream();
            FileUtil.deleteRecursive(cachePath);
            cachePath = FileUtil.createFolder("DJPCache", false) + "/ssssss.mp3";
            // getFileSize creates the file when it is missing, so this call leaves an empty file
            // at cachePath before the stream opens it.
            DebugLog.error("看看新文件是否有：" + getFileSize(cachePath));
            try {
                dumpStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(cachePath)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            decodeLoop();

        }
    };
    /**
     * Queue thresholds in frames: getQueueStatus reports 0 at 15 or more, preloadTask stops at 15,
     * and the playback loop wakes the decoder after a frame when fewer than 5 remain.
     */
    int preloadHigh = 15;
    int preloadLow = 5;
    private long durationUs;
    private boolean ready = false;
    private String path;
    private boolean playing = false;
    private boolean paused;
    private long startNanos;
    private long pauseNanos;
    private long remainingDuration;
    private boolean started = true;
    private long startMillis;
    private String cachePath;
    /**
     * Set by resume; the first frame written afterwards records its pts in seekStartPts and clears
     * this.
     */
    private boolean seeking;//是否是重新seek之后播放了
    /**
     * Pts in microseconds of the first frame written after the last resume; pause measures media
     * progress from it.
     */
    private long seekStartPts;
    private boolean firstWriteLog;
    /**
     * The AudioTrack is always built at this rate; rateRatio expresses the file's own rate
     * relative to it.
     */
    private int sampleRate = 44100;
    PlayerListener playerListener;//播放监听器
    private float seekStartSec = 0;
    private float seekEndSec = 0;
    private boolean stalled;
    private boolean sectionMode;
    /**
     * Arrays from the codec's buffer-array API; indexes returned by dequeueInputBuffer and
     * dequeueOutputBuffer point into them, so refreshBuffers re-reads them after start, seek and
     * reset.
     */
    ByteBuffer[] inputBuffers = null;
    ByteBuffer[] outputBuffers = null;
    MediaCodec.BufferInfo bufferInfo = null;
    private boolean waitingStart;
    private boolean clearOnStartPending = false;
    private boolean pausePending;
    /**
     * Playback loop on frameThread: writes queued frames to the AudioTrack, reports progress and
     * applies pending seeks and end of stream. It exits when running is false, when interrupted, or
     * on any exception.
     */
    Runnable decodeTask = new Runnable() {
        @Override
        public void run() {
            try {
                int count = 0;
                // running is shared with decodeLoop, so stopDecodeThread ends this loop too; an
                // interrupt ends it through the flag that waitPlayLock restores.
                while (running && !Thread.currentThread().isInterrupted()) {
                    // While paused, each pass reports onPauseOrStop and parks on playLock; any
                    // notify while still paused, such as the decoder queuing a frame, brings the
                    // loop back here and the pause is reported again.
                    if (paused) {
                        count = 0;
                        if (pauseType == 3 || pauseType == 2) {
                        }

                        // pauseType 2 comes from stopPlayback, which has already rewound the
                        // extractor to 0, so the leftover frames are dropped rather than played
                        // after a restart.
                        if (pauseType == 2){
                            DebugLog.error("======播放完成准备清空缓存队列了======" + pauseType);
                            frameQueue.clear();
                        }

                        // In section mode the callback and the wait are skipped, so the loop keeps
                        // polling until paused clears.
                        if (sectionMode) {
                            continue;
                        }

                        if (playerListener != null) {
                            //暂停或者停止的时候返回是什么原因返回了时间多少
                            playerListener.onPauseOrStop(path, pauseType, isMainTrack, lastFramePts);
                        }
                        pausePending = false;
                        if (pauseType == 1) {
                            DebugLog.error("手动暂停啦时间是：" + lastFramePts + " " + isMainTrack);
                        }
                        waitPlayLock();
                        continue;
                    }

                    // Applies a reset left pending by stopPlayback when that call did not already
                    // consume it on its own thread.
                    resetCodecIfNeeded();

                    // A pending seek is applied only here, after the paused branch, so in normal
                    // mode it waits until resume clears paused. The track is reselected, the
                    // extractor positioned, then the codec flushed if flushNeeded; clearing
                    // stalled lets the decoder resume, and a decoder parked on decodeLock is woken
                    // by the queue check below.
                    if (seekTimeUs != -1) {
                        refreshBuffers();
                        extractor.unselectTrack(trackIndex);
                        extractor.selectTrack(trackIndex);
                        seekDecoderTo(seekTimeUs);
                        flushCodecIfNeeded();
                        stalled = false;
                        DebugLog.error("======准备继续解码：" + path);
                        DebugLog.error("======seek完毕：" + (seekTimeUs));
                        DebugLog.error("====ywwtestseek完毕时间：" + System.currentTimeMillis());
                        seekTimeUs = -1;
                    }


                    // Status codes: 5 drained and empty, 2 drained with frames left, 0 at least
                    // preloadHigh frames, 3 between 1 and preloadHigh - 1, 4 empty but not
                    // drained, -1 no queue. E.g. 3 frames queued while decoding continues gives 3,
                    // and the decoder is notified.
                    int queueStatus = getQueueStatusNow();
                    if (queueStatus == 1 || queueStatus == -1 || queueStatus == 3 || queueStatus == 4) {
                        notifyDecodeLock();
                        //如果队列发空了就去修复一下暂停状态,让其可以继续暂停
                        if (queueStatus == 4) {
                            DebugLog.info(TAG, "播放第" + count + "次时 没有任何要播放的东西了 level1");
                            waitPlayLock();
                        }
                    }

                    //处理如果是因为没有队列情况需要 进行收尾处理了
                    if (queueStatus == 5) {
                        //循环一次
                        if (sectionMode) {
                            seekDecoderTo(0);
                        } else {  //播放完成以后要进行相应的处理
                            stopPlayback();
                        }
                        continue;
                    }


                    // pollFrame only peeks at the head; the frame is removed further down after it
                    // is handled, and only when prepared, so a frame refused by onPrepareCheck
                    // stays at the head and is offered again next pass.
                    AudioFrame frame = pollFrame(count);
                    if (frame != null) {
                        byte[] data = frame.getData();
                        if (data != null) {
                            int offset = frame.getOffset();
                            frame.getSize();
                            // The frame's flags hold the byte count (decodeLoop stores
                            // bufferInfo.size there), and it is passed to writeAudio as the size.
                            int flags = frame.getFlags();
                            long timestamp = frame.getTimestamp();
                            long t1 = System.nanoTime();
                            //需要准备一次
                            if (!prepared) {
                                if (playerListener != null) {
                                    prepared = playerListener.onPrepareCheck(path, true, isMainTrack);
                                } else {
                                    prepared = true;
                                }
                                if (prepared) {
                                    DebugLog.info("AudioTrackManager", "当前音频要播放了" + path + "时间" + timestamp + "当前时间" + System.currentTimeMillis() + "是否要播放" + prepared);
                                }
                            }
                            if (prepared) {
                                //每次写入播放的时候都需要回调一下当前播放进度
                                if (playerListener != null) {
                                    if (path.contains("banzou")) {
                                        long duration = durationUs;
                                    }
                                    if (seeking) {
                                        seekStartPts = timestamp;
                                        DebugLog.error("======seek开始播放咯:" + timestamp+" lestDurationMain:"+remainingDuration+"差："+(remainingDuration-timestamp)+"=lestDuration:"+ lastFramePts);
                                        seeking = false;
                                    }
                                    long useTime = System.nanoTime() - t1;
                                    long timePass = t1 - lastNanos;
                                    long wrotePass = lastFramePts;
                                    // lastFramePts is what pause and onPauseOrStop later report as
                                    // the position, in microseconds.
                                    lastNanos = System.nanoTime();
                                    lastFramePts = timestamp;
                                    playerListener.onPositionChanged(path, timestamp, count, isMainTrack);
                                }
                                // In section mode a frame is written only when its timestamp lies
                                // below seekStartSec and above seekEndSec; other frames are
                                // reported but not written.
                                if (sectionMode && timestamp < seekStartSec && timestamp > seekEndSec) {
                                    if (speed == 1) {
                                        writeAudio(data, offset, flags, timestamp);
                                    } else {
                                        writeAudio(data, offset, flags, timestamp);
                                    }
                                } else if (!sectionMode) {
                                    // At exactly speed 1, frames before the seek target are
                                    // dropped. seekTo(1.5) makes seekTargetMs 1500, i.e. 1,500,000
                                    // µs, so a frame at 1,480,000 µs is skipped; these are the
                                    // pre-roll frames from seekDecoderTo's one-second step back.
                                    // With the initial target -1 every frame passes.
                                    if (speed == 1) {
                                        if (timestamp >= seekTargetMs * 1000) {
                                            writeAudio(data, offset, flags, timestamp);
                                        } else {
                                            DebugLog.error("未达到seek的地方当前播放帧：" + timestamp + "===目标时间:" + seekTargetMs + "相差：" + (seekTargetMs - timestamp));
                                            DebugLog.error(" 不用播放了");
                                        }
                                    } else {
                                        writeAudio(data, offset, flags, timestamp);
                                    }
                                }

                                // In MODE_STREAM, AudioTrack.write blocks until the data is
                                // queued, so this time includes waiting for room in the track.
                                long timeConsume = System.nanoTime() - t1;
                                if (playerListener != null) {
                                    playerListener.onFrameWritten(path, timestamp, timeConsume, isMainTrack);
                                }
                            } else {
                                DebugLog.error("=============isPrePared:" + prepared);
                            }

                            // The polled frame is still in the queue here, so an empty queue means
                            // another thread cleared it meanwhile; playback then parks on
                            // playLock.
                            if (frameQueue.size() == 0) {
                                DebugLog.error("===========没有数据了暂停播放");
                                waitPlayLock();
                            } else if (prepared) {
                                // AudioFrame does not override equals, so this removes this exact
                                // frame object.
                                frameQueue.remove(frame);
                            }
                            // E.g. with preloadLow 5, four frames left wakes a decoder parked on
                            // decodeLock.
                            if (frameQueue.size() < preloadLow) {
                                notifyDecodeLock();
                            }
                        }
                    }

                    // count is passed to onPositionChanged and reset to 0 on every pause.
                    count++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private boolean isMainTrack;
    private int channelCount;

    /**
     * Closes and drops the dump stream; if close throws, dumpStream stays set and the next call
     * tries again.
     */
    private void closeDumpStream() {
        if (dumpStream != null) {
            try {
                dumpStream.close();
                dumpStream = null;
                DebugLog.error("新文件大小：" + getFileSize(cachePath) + "地址" + cachePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set by seekTo and when end of input is queued. After the end-of-stream flag a codec takes no
     * more input until flushed, so clearing it also resets inputEnded.
     */
    private boolean flushNeeded;

    /**
     * A failed flush is only logged; both flags are cleared regardless, so decoding resumes with
     * inputEnded false.
     */
    private void flushCodecIfNeeded() {
        if (flushNeeded) {
            try {
                codec.flush();
            } catch (Exception e) {
                DebugLog.error("=====flush执行失败");
                e.printStackTrace();
            }
            flushNeeded = false;
            inputEnded = false;
        }
    }

    /**
     * Reports playback as started with the offset computed by pause; after a seek the offset is
     * reset to 0. Without a listener nothing is reported and playing stays unchanged.
     */
    private void notifyPlayStarted() {
        if (playerListener != null) {
            if (seekRequested) {
                pausedOffset = 0;
                seekRequested = false;
            }
            DebugLog.error("========走到了这个方法goPlay：" + pausedOffset);
            playerListener.onPlayStateChanged(path, true, isMainTrack, (long) pausedOffset);
            playing = true;
        }
    }

    /**
     * size is the byte count to write from offset; any exception from the track is printed and the
     * frame counts as handled.
     */
    private void writeAudio(byte[] data, int offset, int size, long timestamp) {
        try {
            if (firstWriteLog) {
                DebugLog.error("====ywwtest音频开始时间：" + timestamp);
                DebugLog.error("====ywwtest音频开始播放第一帧当前时间：" + System.currentTimeMillis());
                firstWriteLog = false;
            }
            audioTrack.write(data, offset, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long elapsedIdle;
    private long lastFramePts;
    /**
     * Start, in nanoTime, of the current stretch at one speed; resume and setSpeed reset it, and
     * pause measures from it.
     */
    long lastSpeedChangeNanos;
    /**
     * Defaults to 0 until setSpeed is called; the playback loop applies the seek-target filter
     * only when this is exactly 1.
     */
    private float speed;
    /**
     * Number of partial sums stored in each WaveModel.
     */
    private int waveBins = 16;
    /**
     * Gates waveform capture in decodeLoop: resume turns it off, setEndOfStream(false) turns it
     * on, and it is turned off after onWaveFinished is sent.
     */
    private boolean waveEnabled = true;
    private DataOutputStream dumpStream = null;
    private static final String TAG = "AudioTrackManager";
    /**
     * Running maxima of the absolute chunk sum and absolute bin sum; they are passed to the
     * listener with the list so it can scale the waveform.
     */
    private long maxAbsSum = 0;
    private long maxAbsPart = 0;
    /**
     * The listener receives this same list object, not a copy, so it sees later additions and the
     * clear in analyzeWaveFile.
     */
    private volatile ArrayList<WaveModel> waveModels = new ArrayList<>();
    WaveListener waveListener;
    /**
     * Set when the codec emits end of stream; together with an empty queue it yields status 5.
     */
    private boolean drained;
    private int trackIndex;
    private boolean resetCodecPending;
    private boolean seekPending;
    private boolean clearQueuePending;
    private Thread frameThread;
    /**
     * 0 while playing, 1 after pause(), 2 after stopPlayback(), 3 after seekTo(); passed to
     * onPauseOrStop and read by resume to decide whether queued frames are dropped.
     */
    private int pauseType;

    /**
     * Returns on any notify of decodeLock or on interrupt; on interrupt it sets the flag again so
     * decodeLoop's check ends the loop.
     */
    private void waitDecodeLock() {
        synchronized (decodeLock) {
            try {
                decodeLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }


    /**
     * Returns on any notify of playLock or on interrupt, re-setting the interrupt flag so the
     * playback loop ends.
     */
    private void waitPlayLock() {
        synchronized (playLock) {
            try {
                playLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
        }
    }

    public void markDrained() {
        this.drained = true;
        elapsedIdle = 0;
    }

    /**
     * amplitudeH and amplitudeP carry maxAbsSum and maxAbsPart. Error codes sent: 1001 cut
     * produced no path, 1002 frame split or I/O failure, 1004 setDataSource failure.
     */
    public interface WaveListener {
        void onWaveUpdated(ArrayList<WaveModel> waveModelList, long amplitudeH, long amplitudeP);

        void onWaveFinished(ArrayList<WaveModel> waveModelList, long amplitudeH, long amplitudeP);


        void onCutFinished(String cutFilePath, long size);

        void onError(String message, int code);
    }

    /**
     * Times are pts in microseconds; onPrepareCheck returns whether the track may start writing
     * frames.
     */
    public interface PlayerListener {
        void onFrameWritten(String path, long timestamp, long timeConsume, boolean isMainTrack);

        boolean onPrepareCheck(String path, boolean ready, boolean isMainTrack);

        void onPositionChanged(String path, long timestamp, int count, boolean isMainTrack);

        void onPlayStateChanged(String path, boolean playing, boolean isMainTrack, long offset);

        void onPauseOrStop(String path, int pauseType, boolean isMainTrack, long lastPts);
    }


    public void setWaveListener(WaveListener listener) {
        this.waveListener = listener;
    }

    /**
     * Milliseconds of media progress minus the speed-weighted wall-clock estimate, computed in
     * pause and sent on the next onPlayStateChanged.
     */
    float pausedOffset = 0;
    private boolean seekRequested = false;


    /**
     * BigDecimal(float) takes the float's exact binary value and longValue truncates: 1.5f ×
     * 1,000,000 gives 1,500,000, while 0.1f gives 100,000 because its exact value is just above
     * 0.1. NaN or infinite input makes BigDecimal throw, so the plain cast is used instead.
     */
    private long multiplyToLong(float seconds, int scale) {
        try {
            BigDecimal secondsDecimal = new BigDecimal(seconds);
            BigDecimal scaleDecimal = new BigDecimal(scale);
            return secondsDecimal.multiply(scaleDecimal).longValue();
        } catch (Exception e) {
            e.printStackTrace();
            return (long) (seconds * scale);
        }

    }

    /**
     * -1 means no seek pending; the playback loop resets it to -1 after applying one.
     */
    private long seekTimeUs = -1;
    /**
     * -1 means no target, so no frame is dropped by the seek-target check.
     */
    private long seekTargetMs = -1;

    /**
     * seekTimeUs gets seconds × 1,000,000 and seekTargetMs seconds × 1000, e.g. 1.5 gives
     * 1,500,000 and 1500. The seek itself
     * runs on the playback thread; seekTimeUs stays pending (not -1) until that loop consumes it.
     * prepared is cleared so the first frame after the seek goes through onPrepareCheck again, and
     * pauseType 3 tells resume() to clear the queued frames.
     */
    public void seekTo(float seconds) {
        seekRequested = true;
        DebugLog.error("==========走到了这里setSeekTo：" + seconds + getPath());
        seekTimeUs = multiplyToLong(seconds, 1000000);
        DebugLog.error("==========走到了这里setSeekTo：" + seekTimeUs);
        DebugLog.error("==========走到了这里setSeekTo：" + seekTimeUs);
        seekTargetMs = multiplyToLong(seconds, 1000);
        // Cancels a pending reset-to-zero from stopPlayback so it does not override this seek.
        resetCodecPending = false;
        elapsedIdle = 0;
        drained = false;
        prepared = false;
        pauseType = 3;
        flushNeeded = true;
        // Section mode only wakes the playback thread; otherwise paused is set, and the seek waits
        // until resume.
        if (sectionMode) {
            notifyPlayLock();
        } else {
            paused = true;
        }

    }


    /**
     * Steps back a one-second pre-roll to the previous sync sample, then advances samples until
     * about 40 ms before the target. E.g. target 5,000,000 µs: seek to 4,000,000, checkSample
     * 4,960,000, stop once a sample is later than 4,950,000. A target under 40,000 µs is kept as
     * is and the seek starts at 0.
     */
    private void seekDecoderTo(long targetUs) {
        DebugLog.error("seekToMyTime:" + targetUs);
        long preRollUs = 1000000;             // 咬回 1s
        long needBoth  = (targetUs - preRollUs) > 0 ? (targetUs - preRollUs) : 0;
        long toleranceUs = 10_000;            // 时间容差 10ms
        try {
            if (needBoth > 0) {
                extractor.seekTo(needBoth, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            } else {
                extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
            // The loop ends on reaching the window, at the end of the samples, or when running
            // turns false; an exception
            // from seekTo or advance is caught and leaves the extractor where it stopped.
            while (running) {
                long sample = extractor.getSampleTime();
                long checkSample =  targetUs-40000 >= 0 ?  targetUs-40000 :  targetUs;
                long delta = checkSample - sample;
                // A sample already past checkSample gives a negative delta and stops here too.
                if (delta < toleranceUs) {//如果小于10ms结束，另一个防止没有的情况再进行结束，说明到了
                    break;
                }
                // getSampleTime returns -1 when no samples remain; that case has a large positive
                // delta, so it is caught here.
                if (delta < 0 || sample < 0) {
                    break;
                }
                extractor.advance();
                DebugLog.error("======seek成功：" + (targetUs));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void setPlayerListener(PlayerListener listener) {
        this.playerListener = listener;
    }

    /**
     * Marks a stop (pauseType 2), stalls decoding and clears drained so status 5 is not seen
     * again. The rewind to 0 runs at once on the calling thread; the playback loop then drops the
     * leftover frames.
     */
    public void stopPlayback() {
        resetCodecPending = true;
        paused = true;
        prepared = false;
        elapsedIdle = 0;
        pauseType = 2;
        drained = false;
        stalled = true;
        resetCodecIfNeeded();
    }


    /**
     * false restarts decoding: waveform capture is re-enabled, the decoder woken and the reason
     * cleared. true stalls decoding and records the reason; reason 1, sent on codec end of stream,
     * makes decodeLoop send onWaveFinished once.
     */
    public void setEndOfStream(boolean isEnded, int callbackType) {
        if (!isEnded) {
            waveEnabled = true;
            notifyDecodeLock();//立即开始解码
            stalled = isEnded;
            endReason = 0;
        } else {
            stalled = isEnded;
            endReason = callbackType;
        }
    }

    private int endReason;

    /**
     * One decoded PCM chunk. Producers set offset to 0, timestamp to the output pts in
     * microseconds, and store the byte count in both size and flags.
     */
    class AudioFrame {
        byte[] data;
        int offset;
        int size;
        int flags;
        long timestamp;

        public byte[] getData() {
            return data;
        }

        public int getFlags() {
            return flags;
        }

        public int getOffset() {
            return offset;
        }

        public int getSize() {
            return size;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        public void setFlags(int flags) {
            this.flags = flags;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }


    /**
     * Only the listed ArrayList methods are made synchronized; others, such as iteration or
     * addAll, are not. initAudioTrack then leaves the player paused until resume.
     */
    public AudioPlayer(Context context) {
        frameQueue = new ArrayList<AudioFrame>() {
            @Override
            public synchronized boolean add(AudioFrame audioFrame) {
                return super.add(audioFrame);
            }

            @Override
            public synchronized AudioFrame get(int index) {
                return super.get(index);
            }

            @Override
            public synchronized AudioFrame remove(int index) {
                return super.remove(index);
            }

            @Override
            public synchronized boolean remove(Object o) {
                return super.remove(o);
            }

            @Override
            public synchronized void clear() {
                super.clear();
            }

            @Override
            public synchronized int size() {
                return super.size();
            }
        };
        state = 0;
        lastFrameTime = 0;
        this.context = context;
        initAudioTrack();

    }

    private float volume = 1;

    /**
     * Before switching, the time since the last change is counted at the old speed and added to
     * playedMs; e.g. 2000 ms at speed 1.5 adds 3000 ms. Only this bookkeeping changes; the
     * AudioTrack rate is not touched.
     */
    public void setSpeed(float speed) {
        DebugLog.error("改变速度啦：" + speed + "chnum" + channelCount + "sampleRate" + getPlaybackRate());
        long cTime = System.nanoTime();
        long gapTime = cTime - lastSpeedChangeNanos;
        gapTime = gapTime / 1000 / 1000;
        lastSpeedChangeNanos = cTime;
        //计算这个时间段下播放的具体时间是什么
        float countPlay = gapTime * this.speed;
        //累计计算
        if (cTime != 0) {
            playedMs += countPlay;
        }
        DebugLog.error("两次改变速度间隔时间(毫秒)" + gapTime + "改变速度前播放持续时间(毫秒):" + countPlay + "本小段累计播放时间：" + playedMs);
        this.speed = speed;
    }

    /**
     * The stored volume changes only for the main track, but the AudioTrack volume is set in both
     * cases; before API 21 the same value goes to both stereo channels.
     */
    public void setVolume(float volume, boolean mainTrack) {
        if (mainTrack) {
            this.volume = volume;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int setVolume = audioTrack.setVolume(volume);
            DebugLog.error("======aaaa设置声音：" + setVolume);
        } else {
            int setVolume = audioTrack.setStereoVolume(volume, volume);
            DebugLog.error("======bbbb设置声音：" + setVolume);
        }
    }

    /**
     * stopFrameThread always leaves frameThread null, so a new playback thread is started each
     * call.
     */
    public void startFrameThread() {
        stopFrameThread();
        if (frameThread == null) {
            frameThread = new Thread(decodeTask);
            frameThread.start();
        }
    }


    private boolean running;
    private boolean startedAsMain;
    private volatile boolean released;
    private volatile boolean inputEnded;


    /**
     * Interrupting wakes the thread from a playLock wait; waitPlayLock restores the interrupt, so
     * the loop ends. The field is cleared in every case.
     */
    private void stopFrameThread() {
        try {
            if (frameThread != null) {
                try {
                    Thread.sleep(100);
                    frameThread.interrupt();
                } catch (Exception e) {
                    frameThread = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            frameThread = null;
        }
    }


    /**
     * stopDecodeThread clears running, so running must be set back to true after it and before the
     * new thread starts. Only a main track starts the playback thread here.
     */
    public void start2(boolean mainTrack) {
        startedAsMain = mainTrack;
        stopDecodeThread();
        running = true;
        if (decodeThread == null) {
            decodeThread = new Thread(openFileTask);
            decodeThread.start();
        }
        if (mainTrack) {
            startFrameThread();
        }
    }

    /**
     * The 100 ms sleep gives the loop time to see running false; the interrupt ends a wait on
     * decodeLock, whose handler restores it so the loop ends. The field is cleared in
     * every case.
     */
    private void stopDecodeThread() {
        try {
            running = false;
            DebugLog.error("================destroyThread2:" + getPath());
            if (decodeThread != null) {
                try {
                    Thread.sleep(100);
                    decodeThread.interrupt();
                } catch (Exception e) {
                    decodeThread = null;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            decodeThread = null;
        }
    }


    /**
     * Returns the head frame without removing it, or null when the queue is empty; a null entry at
     * the head is removed and null returned. Exceptions are logged with the pass count and give
     * null.
     */
    private AudioFrame pollFrame(int count) {
        try {
            AudioFrame frame = null;
            if (frameQueue != null && frameQueue.size() > 0) {
                frame = frameQueue.get(0);
                if (frame == null) {
                    frameQueue.remove(0);
                    return null;
                } else {
                    return frame;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error(TAG, "播放" + count + "次时出错了");
            return null;
        }
    }

    /**
     * Producer loop on decodeThread: feeds one compressed sample per pass into the codec and turns
     * each decoded output buffer into an AudioFrame on frameQueue, waking the playback thread. It
     * exits when running is false, the thread is interrupted or a codec call throws; after
     * release() it then stops and releases the AudioTrack only if it was playing.
     */
    public void decodeLoop() {
        int count = 0;
        try {
            while (true) {
                if (!running || Thread.currentThread().isInterrupted()) {
                    break;
                }

                //每解码1000次打印一次解析状态
                if (count > 1000 & count % 1000 == 0) {
                    DebugLog.info("====在解析PCM数据中:" + getPath());
                }
                try {
                    if (stalled) {
                        DebugLog.info(TAG, "解码第" + count + "次时 暂停了 level1");

                        // Only end reason 1, codec end of stream, sends onWaveFinished, and
                        // waveEnabled is cleared so it is sent once.
                        if (waveListener != null && endReason == 1 && waveEnabled) {
                            waveListener.onWaveFinished(waveModels, maxAbsSum, maxAbsPart);
                            waveEnabled = false;
                        }
                        closeDumpStream();
                        // In section mode the loop spins on stalled instead of waiting for a
                        // notify.
                        if (!sectionMode) {
                            waitDecodeLock();
                        }
                        count = 0;
                        continue;
                    }
                    getQueueStatus(); //当前队列播放情况

                    ByteBuffer buffer;
                    int index;
                    try {
                        // After end of input no input buffer is taken; index is -1, but the
                        // inputEnded test below still lets the pass drain output. Timeout is 5000
                        // µs.
                        index = inputEnded ? -1 : this.codec.dequeueInputBuffer(5000);//放入input缓冲区

                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    count++;
                    if (index >= 0 || inputEnded) {//有可用buffer
                        buffer = inputEnded ? null : inputBuffers[index];
                        long currentSampleTime = this.extractor.getSampleTime();
                        int sampleSize = inputEnded ? -1 : this.extractor.readSampleData(buffer, 0);//数据放入 原始
                        // Read before advance, so this is the time of the sample just put in
                        // buffer.
                        long presentationTimeUs = this.extractor.getSampleTime();
                        // A negative size means the extractor has no more samples: the
                        // end-of-stream flag goes in once, later passes only take output,
                        // decoding stalls with reason 1 when the codec returns end of stream, and
                        // a flush is requested for the next seek or reset.
                        if (sampleSize < 0 && !inputEnded) {//<0代表没有读取到数据
                            DebugLog.info(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM：" + path);
                            inputEnded = true;
                            flushNeeded = true;
                            this.codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else if (!inputEnded) {
                            //放入input缓冲区
                            this.codec.queueInputBuffer(index, 0, sampleSize, presentationTimeUs, 0);
                            this.extractor.advance();

                        }
                        // At most one output buffer per pass, waiting up to 5 ms; the negative
                        // INFO codes carry no data.
                        int index2 = this.codec.dequeueOutputBuffer(this.bufferInfo, 5000);//取出output缓冲区
                        long t1 = System.nanoTime();
                        switch (index2) {
                            case MediaCodec.INFO_TRY_AGAIN_LATER:  //-1
                                break;
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED://-3
                                DebugLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                                this.outputBuffers = this.codec.getOutputBuffers();
                                break;
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED://-2
                                MediaFormat format = this.codec.getOutputFormat();
                                break;
                            default:
                                //输出的数据转换为pcm数据
                                ByteBuffer outBuffer = this.outputBuffers[index2];
                                int nchunk = bufferInfo.offset + bufferInfo.size / 2;
                                int allSize = bufferInfo.offset + bufferInfo.size;
                                // The buffer is at least 1024 bytes with data placed at
                                // bufferInfo.offset. With offset 0 and size 400, rawChunk gets all
                                // 1024 bytes, the last 624 zero; with offset 16 and size 4096,
                                // rawChunk is the 4096 bytes from index 16.
                                byte[] chunk = new byte[allSize < 1024 ? 1024 : allSize];
                                Log.v(TAG, "解码出的 outBuffer: " + outBuffer + "\n 信息:" + bufferInfo.size + " ffset:" + bufferInfo.offset + "长度" + nchunk + "时间:" + bufferInfo.presentationTimeUs + "=sampleSize：" + sampleSize + "allSize:" + allSize + "outIndex:" + index2);
                                outBuffer.get(chunk, bufferInfo.offset, bufferInfo.size);
                                outBuffer.clear();
                                byte[] rawChunk;
                                if (bufferInfo.offset > 0) {
                                    rawChunk = new byte[bufferInfo.size];
                                    System.arraycopy(chunk, bufferInfo.offset, rawChunk, 0, bufferInfo.size);
                                } else {
                                    rawChunk = new byte[chunk.length];
                                    System.arraycopy(chunk, 0, rawChunk, 0, chunk.length);
                                }
                                Log.v(TAG, "解码出的数据处理后 nchunk: " + rawChunk.length + "时间点" + bufferInfo.presentationTimeUs + "sssss:" + outBuffer.remaining() + "durtionMusic:" + durationUs);
                                // Waveform data is taken from rawChunk, so its length, not
                                // bufferInfo.size, sets the bin size.
                                if (waveEnabled) {
                                    appendWaveModel(rawChunk, System.currentTimeMillis(), rawChunk.length, bufferInfo.presentationTimeUs);
                                    logVolumeDb(rawChunk, System.currentTimeMillis(), sampleSize);
                                }

                                AudioFrame frame = new AudioFrame();
                                frame.setData(rawChunk);
                                frame.setOffset(0);
                                frame.setSize(bufferInfo.size);
                                frame.setFlags(bufferInfo.size);
                                frame.setTimestamp(bufferInfo.presentationTimeUs);
                                // This compares the input sample time read above, not the output
                                // pts; in section mode a sample at or past seekStartSec stalls
                                // decoding instead of queuing.
                                if (presentationTimeUs < seekStartSec && sectionMode) {
                                    frameQueue.add(frame);
                                } else if (!sectionMode) {
                                    frameQueue.add(frame);
                                } else {
                                    stalled = true;
                                    DebugLog.error("======超过了最大毫秒准备暂停解码：" + path + "=" + presentationTimeUs);
                                }

                                if (presentationTimeUs == 0) {
                                    waitingStart = false;
                                }
                                // Wakes a playback thread parked on playLock, whether starved or
                                // in the paused branch.
                                if (frameQueue.size() > 0) {
                                    notifyPlayLock();
                                    waitingStart = false;
                                }
                                // The codec owns the buffer again after this, so the data must
                                // already be copied out.
                                this.codec.releaseOutputBuffer(index2, false);
                                break;
                        }
                        // Checked on every pass after the switch; the end-of-stream flag marks the
                        // queue as the last frames and stalls decoding with reason 1.
                        if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            long t2 = System.nanoTime();
                            DebugLog.info(TAG, "解码第" + count + "次时 结束解码 退出循环 共耗时" + (t2 - seekEndSec) + "纳秒 \n获取的总时间信息为" + durationUs);
                            markDrained();
                            setEndOfStream(true, 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.error("=========哇塞走到这个异常了03:" + e.getMessage());
                    break;
                }
            }

            // Only after release() is the track stopped and released here, and only when it is in
            // the playing state.
            if (audioTrack != null && released) {
                if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    audioTrack.stop();
                    audioTrack.release();
                    DebugLog.error("==================audioTrack.release()===============" + getPath());
                } else {
                    DebugLog.error("==================!AudioTrack.PLAYSTATE_PLAYING===============" + getPath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error("=========哇塞走到这个异常了02:" + e.getMessage());
        }
    }

    /**
     * Runs on a new thread: strips ID3 tags into a separate file, reads its MP3 frame sizes, cuts
     * the range into cut.mp3 in DJPCache, deletes the stripped file and reports. No frame sizes
     * gives error 1002, an empty result path 1001, an IOException 1002 with its message.
     */
    public void cutAudioSection(long startTimeUs, long endTimeUs) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                String cutFilePath = null;
                    cutFilePath = FileUtil.createFolder("DJPCache", false) + "/cut.mp3";
                    DebugLog.error("剪切开始：" + startTimeUs + "结束时间：" + endTimeUs);
                    String path = Mp3Splitter.stripId3Tags(getPath());
                    DebugLog.error("剪裁音频-分离文件地址:" + path);
                    List<Integer> frameSizes = Mp3Splitter.readFrameSizes(path);
                    if (frameSizes != null) {
                        String subPath = Mp3Splitter.cutSegment(path, cutFilePath, frameSizes, startTimeUs, endTimeUs);
                        //删除缓存的old数据文件
                        if (new File(path).exists()) {
                            DebugLog.error("缓存数据还在需要删除：" + getFileSize(path));
                            FileUtil.deleteRecursive(path);
                        }
                        DebugLog.error("准备上传剪裁文件subPath：" + subPath + "大小:" + getFileSize(subPath));
                        if (!TextUtils.isEmpty(subPath)) {
                            if (waveListener != null) {
                                waveListener.onCutFinished(subPath, getFileSize(subPath));
                            }
                        } else {
                            if (waveListener != null) {
                                waveListener.onError("音频文件剪切失败", 1001);
                            }
                        }

                    } else {
                        if (waveListener != null) {
                            waveListener.onError("音频文件分离失败", 1002);
                        }
                        DebugLog.error("分离失败");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (waveListener != null) {
                        waveListener.onError(e.getMessage(), 1002);
                    }
                }
            }
        }).start();

    }


    /**
     * Logs only, for paths containing "jiepai": each byte is treated as one sample over 32768, the
     * squares summed and divided by the input sample size, then turned into decibels as 20·log10
     * of the root.
     */
    private void logVolumeDb(byte[] rawChunk, long currTime, int samSize) {
        String value = getPath();
        if (value.contains("jiepai")) {
            double sum = 0;
            for (byte b : rawChunk) {
                double normalized = b / 32768.0;
                sum += normalized * normalized;
            }
            DebugLog.error("getVolumeDb02:分贝数量 = " + Math.log10(Math.sqrt(sum / samSize)) * 20F + ", readSize = " + samSize);
        }
    }


    /**
     * released is set first so that decodeLoop, on leaving its loop, stops and releases the
     * AudioTrack. Threads are stopped before the codec and extractor are released.
     */
    public void release() {
        released = true;
        stopDecodeThread();
        stopFrameThread();
        stopPreloadThread();
        closeDumpStream();
        releaseCodec();
    }


    /**
     * Runs on the caller's thread over the file's raw bytes after ID3 stripping, 288 at a time,
     * and rebuilds waveModels from scratch. Bins are 288 / 16 = 18 bytes; a short last read of 100
     * bytes fills 5 bins with 90 bytes and its last 10 bytes go into no bin.
     */
    public void analyzeWaveFile(String filePath) {
        try {
            String localFilePath = Mp3Splitter.stripId3Tags(filePath);
            waveModels.clear();
            maxAbsSum = 0;
            maxAbsPart = 0;
            try (DataInputStream inputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(localFilePath)))) {
                byte[] oneChunk = new byte[288];
                int byteRead;
                long countRead = 0;
                while ((byteRead = inputStream.read(oneChunk, 0, 288)) != -1) {
                    long vv = 0;
                    for (int i = 0; i < byteRead; i++) {
                        vv += oneChunk[i];
                    }
                    if (Math.abs(vv) > maxAbsSum) {
                        maxAbsSum = Math.abs(vv);
                    }
                    int partSize = oneChunk.length / waveBins;
                    int[] allParts = new int[waveBins];
                    int tempSum = 0;//临时数值
                    int countIndex = 0;
                    for (int i = 0; i < byteRead; i++) {
                        tempSum += oneChunk[i];
                        if ((i + 1) % partSize == 0) {
                            allParts[countIndex] = tempSum;
                            if (Math.abs(tempSum) > maxAbsPart) {
                                maxAbsPart = Math.abs(tempSum);
                            }
                            countIndex++;
                            tempSum = 0;
                        }
                    }

                    long avg = vv;
                    long max = oneChunk.length * 127L * 127L;
                    // Signed byte sum over the full-chunk maximum 288 × 127 × 127, so a chunk of
                    // only +1 bytes gives 288 / 4,645,152.
                    float scaleH = (avg * 1f) / (max * 1f);
                    WaveModel waveModel = new WaveModel();
                    waveModel.setOrderNum(frameCount);
                    waveModel.setCurrentTime(0);
                    waveModel.setLineValue(vv);
                    waveModel.setMaxValue(max);
                    waveModel.setScaleH(scaleH);
                    waveModel.setAllParts(allParts);
                    waveModels.add(waveModel);
                    countRead++;
                }
                DebugLog.error("累计次数：" + countRead);
                if (waveListener != null) {
                    waveListener.onWaveFinished(waveModels, maxAbsSum, maxAbsPart);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                DebugLog.error("分析异常01");
            }
        } catch (IOException e) {
            e.printStackTrace();
            DebugLog.error("分析异常02");
        }
    }


    /**
     * Sums the chunk's signed bytes and splits it into waveBins partial sums; e.g. 1024 bytes
     * gives bins of 64. frameCount numbers the models, and the db value is only logged.
     */
    private void appendWaveModel(byte[] rawChunk, long currTime, int sampleCount, long pts) {
        int size = rawChunk.length;
        long vv = 0;
        frameCount++;
        for (int i = 0; i < size; i++) {
            vv += rawChunk[i];
        }
        if (Math.abs(vv) > maxAbsSum) {
            maxAbsSum = Math.abs(vv);
        }

        double db = 10.0 * Math.log10((double) vv / sampleCount);
        DebugLog.error("当前分贝:" + db  + "实际采样：" + sampleCount + "=length:" + (size) + "=vv:" + vv + "最终的最大值：" + maxAbsSum + "countRead:" + frameCount);

        lastFrameTime = currTime;

        int partSize = size / waveBins;
        int[] allParts = new int[waveBins];
        int tempSum = 0;
        int idx = 0;
        for (int i = 0; i < size; i++) {
            tempSum += rawChunk[i];
            if ((i + 1) % partSize == 0) {
                allParts[idx] = tempSum;
                if (Math.abs(tempSum) > maxAbsPart) {
                    maxAbsPart = Math.abs(tempSum);
                }
                idx++;
                tempSum = 0;
            }
        }

        long max = size * 127L * 127L;
        WaveModel m = new WaveModel();
        m.setOrderNum(frameCount);
        m.setCurrentTime(pts);
        m.setLineValue(vv);
        m.setMaxValue(max);
        m.setScaleH((vv * 1f) / (max * 1f));
        m.setAllParts(allParts);
        waveModels.add(m);
        // The listener hears every 500 models, e.g. at 500 and 1000, and again through
        // onWaveFinished at the end.
        if (waveModels.size() % 500 == 0) {
            //每积累500个波形数据通知一次更新
            if (waveListener != null) {
                waveListener.onWaveUpdated(waveModels, maxAbsSum, maxAbsPart);
            }
        }
    }


    private long lastFrameTime;

    /**
     * Uses available() on a fresh stream as the size. A missing file is created empty and 0
     * returned; any exception is logged and gives 0.
     */
    private long getFileSize(String fileName) {
        long size = 0;
        try {
            File file = new File(fileName);
            if (file.exists()) {
                FileInputStream fileStream = new FileInputStream(file);
                size = fileStream.available();
                fileStream.close();
            } else {
                file.createNewFile();
                Log.e("获取文件大小", "文件不存在!");
            }
        } catch (IOException e) {
            Log.e("获取文件大小", "文件不存在!" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("获取文件大小", "文件不存在!" + e.getMessage());
            e.printStackTrace();
        }
        return size;
    }

    private int frameCount = 0;


    public long getDurationUs() {
        return durationUs;
    }

    public String getPath() {
        return path;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Undoes the pause: with pauseType 3 the queued frames come from before the seek and are
     * dropped in normal mode; with 2 the start offset is reset; with 1 the queue is kept.
     * pauseType must be 0 before playLock is notified so the woken loop does not treat the player
     * as paused.
     */
    public void resume() {
        DebugLog.error("========走到了这个方法goPlay" + getPath() + "pasuseType:" + pauseType + "isMainPalyerTag:" + isMainTrack);
        lastSpeedChangeNanos = System.nanoTime();
        waveEnabled = false;
        paused = false;//打开之前需要先检测一次播放器是否返回了可以播放-对于各个阶段的播放器移除等情况
        waitingStart = false;
        seeking = true;
        startNanos = System.nanoTime();
        startMillis = System.currentTimeMillis();
        firstWriteLog = true;
        if (pauseType == 3 ) {
            DebugLog.error("======开始前准备清空缓存队列了======");
            if (!sectionMode) {
                DebugLog.error("非小节重复刚seek完 开始的时候需要清除队列");
                frameQueue.clear();
            }
//            第一次播放 开始的时候需要清除队列
            if (clearOnStartPending) {
                DebugLog.error("小节重复第一次播放 开始的时候需要清除队列");
                frameQueue.clear();
            }

//            如果是重置了起始点 开始的时候需要清除队列
            if (seekPending || clearQueuePending) {
                seekPending = false;
                clearQueuePending = false;
                frameQueue.clear();
                DebugLog.error("由于重置了起始点 开始的时候需要清除队列");
            }
        } else if (pauseType == 2) {
            DebugLog.error("准备清空队列啦:" + frameQueue.size());
            pausedOffset = 0;
        } else if (pauseType == 1) {//如果是手动暂停则需要检测下是否进行了重置seek，从而进行响应的处理
            if (seekPending && sectionMode) {
                DebugLog.error("准备清空音频队列并且seek:" + seekEndSec);
                seekPending = false;
            }
        }
        DebugLog.info("测试音频播放时数据是否为空" + frameQueue.size() + "暂停类型" + pauseType + "测试时间" + System.currentTimeMillis());
        pauseType = 0;
        notifyPlayLock();
        if (pauseType == 2) {
            notifyPlayStarted();//发通知我播放了
        } else {
            notifyPlayStarted();//发通知我播放了
        }

    }

    private float playedMs;

    /**
     * Does nothing when already paused. pausedOffset is media progress minus speed-weighted wall
     * time: from seekStartPts 10,000,000 to lastFramePts 13,000,000 µs is 3000 ms; 2500 ms at
     * speed 1 plus playedMs 0 gives 2500, so the offset is 500. It reaches the listener on the
     * next resume.
     */
    public void pause() {
        DebugLog.error("========走到了这个方法goPuase" + getPath());
        if (!paused) {
            // Stalls the decoder at its next pass; it is resumed only through
            // setEndOfStream(false).
            stalled = true;
            pauseNanos = System.nanoTime();
            long gapTime = (pauseNanos - startNanos) / 1000 / 1000;
            float cSpeed = this.speed;
            long cTime = pauseNanos;
            long interval = cTime - lastSpeedChangeNanos;
            interval = interval / 1000 / 1000;
            //计算这个时间段下播放的具体时间是什么
            float countPlay = interval * cSpeed;
            countPlay += playedMs;
            DebugLog.error("gapTime:" + interval + "cSpeed:" + cSpeed + "countPlay:" + playedMs);
            playedMs = 0;

            long lestDuration = (lastFramePts - seekStartPts) / 1000;
            DebugLog.error("lestDuration:" + lastFramePts);
            pausedOffset = lestDuration - countPlay;
            DebugLog.error("本段累计播放持续时间(毫秒):" + countPlay + "累计播放进度为(毫秒):" + lestDuration + "相差:" + pausedOffset);

            paused = true;
            prepared = false;
            pauseType = 1;
            if (playerListener != null) {
                if (clearOnStartPending) {
                    DebugLog.error("======预备拍暂停准备清空缓存队列了======" + clearOnStartPending + seekRequested);
                    pausedOffset = 0;
                    clearOnStartPending = false;
                }
                playerListener.onPlayStateChanged(path, false, isMainTrack, 0);
            }
        } else {
            DebugLog.error("ywwtestgoPuase失败了 还没真正暂停呢" + paused);
        }
    }

    private final int queueLimit = 50;
    /**
     * Source rate over 44100 from setDataSource; 1 until a file with a sample rate is read.
     */
    private float rateRatio = 1f;
    private long lastNanos;

    /**
     * playLock parks the playback thread and decodeLock the decode thread; each notify wakes one
     * waiter.
     */
    private final Object playLock = new Object();
    private final Object decodeLock = new Object();

    /**
     * E.g. a 48000 Hz file gives rateRatio ≈ 1.088 and returns 48000; a 44100 Hz file returns
     * 44100.
     */
    private int getPlaybackRate() {
        return (int) (sampleRate * rateRatio);
    }

    /**
     * Picks the first track whose MIME starts with "audio", though duration, sample rate and
     * channel count are read from every track scanned up to it. Without an audio track the method
     * returns before start; any exception is reported as error 1004.
     */
    public void setDataSource(String path) {
        this.path = path;
        inputEnded = false;
        try {
            extractor = new MediaExtractor();
            long totalLength = new File(path).length();
            extractor.setDataSource(path);
            int trackSampleRate = 0;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                long duration = format.getLong(MediaFormat.KEY_DURATION);
                DebugLog.error("====当前音频总时长微秒:" + duration);
                if (duration > 0) {
                    durationUs = duration;
                }
                if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {// int    属性是否已定义。
                    trackSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                }
                if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }

                if (trackSampleRate > 0) {
                    rateRatio = (float) (trackSampleRate) / this.sampleRate;
                }
                DebugLog.info("解码第当前音轨" + i + "参数" + format.toString() + "\n 时间" + duration + "偏移0大小" + totalLength + "采样率" + trackSampleRate + "path:" + getPath());
                if (mime.startsWith("audio")) {
                    trackIndex = i;
                    extractor.selectTrack(i);// 提取该音轨的媒体信息  重要
                    codec = MediaCodec.createDecoderByType(mime);//根据音轨MIME格式 构建解码器
                    codec.configure(format, null, null, 0); // 关联格式 和解码器
                    break;
                }
            }

            if (codec == null) {
                DebugLog.info(TAG, "create mediaDecode failed");
                return;
            }
            codec.start();
            refreshBuffers();
            // The track is stereo, so each frame takes 4 bytes; mono 16-bit PCM at 44100 Hz is
            // 88,200 bytes a second, which a stereo track drains at 22050 Hz, hence the halving.
            if (channelCount == 1) {
                audioTrack.setPlaybackRate(getPlaybackRate() / 2);
            } else {
                audioTrack.setPlaybackRate(getPlaybackRate());
            }
            updateChannelState();
        } catch (Exception e) {
            e.printStackTrace();
            //音频文件解析失败
            if (waveListener != null) {
                waveListener.onError("音频解析失败：" + e.getMessage(), 1004);
            }

        }

    }

    /**
     * Re-reads the buffer arrays after start, flush or seek, and replaces bufferInfo with a new
     * object.
     */
    private void refreshBuffers() {
        this.inputBuffers = this.codec.getInputBuffers();
        this.outputBuffers = this.codec.getOutputBuffers();
        this.bufferInfo = new MediaCodec.BufferInfo();
    }

    private void updateChannelState() {
        int channels = channelCount;
    }

    /**
     * Builds a 44100 Hz, 16-bit, streaming track with twice the minimum buffer and starts it at
     * once; it outputs only what is written later. paused starts true, so the playback loop waits
     * for resume.
     */
    public void initAudioTrack() {
        bufferSize = AudioTrack.getMinBufferSize(
                sampleRate,
                AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT
        );
        // MODE_STATIC 不能适应大文件  这里只是初始化缓冲区大小
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_IN_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2, AudioTrack.MODE_STREAM);
        audioTrack.play();
        setVolume(1, false);
        paused = true;
        waitingStart = true;
        DebugLog.error("initTrack===bufferSize：" + bufferSize);
    }

    //释放销毁优化
    public void releaseCodec() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }

        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    /**
     * Synchronized on this player; with preloadHigh 15, 0 frames not drained gives 4, 7 frames 3,
     * 15 frames 0, drained with 2 left 2 and drained and empty 5.
     */
    private synchronized int getQueueStatus() {
        if (drained) {
            if (frameQueue.size() == 0) {
                return 5;//播放完成
            }
            return 2;
        }
        if (frameQueue != null) {
            if (frameQueue.size() > 0 && frameQueue.size() < preloadHigh) {
                return 3;
            }
            if (frameQueue.size() >= preloadHigh) {
                return 0;
            }
            return 4;
        } else {
            return -1;
        }
    }

    /**
     * Same codes as getQueueStatus; the playback loop uses this one.
     */
    private synchronized int getQueueStatusNow() {
        if (drained) {
            if (frameQueue.size() == 0) {
                return 5;//播放完成
            }
            return 2;
        }
        if (frameQueue != null) {
            if (frameQueue.size() > 0 && frameQueue.size() < preloadHigh) {
                return 3;
            }
            if (frameQueue.size() >= preloadHigh) {
                return 0;
            }
            return 4;
        } else {
            return -1;
        }
    }


    private boolean preloading;

    private void notifyDecodeLock() {
        synchronized (decodeLock) {
            decodeLock.notify();
        }
    }

    private void notifyPlayLock() {
        synchronized (playLock) {
            playLock.notify();
        }
    }

    /**
     * Runs on the playback thread or inside stopPlayback on the caller's thread. Reselecting the
     * track and flushing before seeking to 0 lets decoding restart even after end of input was
     * queued.
     */
    private void resetCodecIfNeeded() {
        if (resetCodecPending) {
            DebugLog.info(TAG, "resetCodecFromCmp" + path + "cuns=" + frameQueue.size());
            resetCodecPending = false;
            refreshBuffers();
            extractor.unselectTrack(trackIndex);
            extractor.selectTrack(trackIndex);
            if (flushNeeded) {
                try {
                    codec.flush();
                } catch (Exception e) {
                    DebugLog.error("=====flush执行失败");
                    e.printStackTrace();
                }
                flushNeeded = false;
                inputEnded = false;
            }
            extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
    }

    /**
     * Fills frameQueue from the codec on preloadThread until it holds preloadHigh frames, then
     * returns. Unlike decodeLoop it records no waveform, sets size to rawChunk.length and does not
     * track end of stream; finally always clears preloading.
     */
    Runnable preloadTask = new Runnable() {
        @Override
        public void run() {
            try {
                while (preloading) {
                    if (frameQueue.size() >= preloadHigh) {
                        return;
                    }
                    int queueStatus = getQueueStatus(); //当前队列播放情况
                    ByteBuffer buffer;
                    int index;
                    try {
                        index = codec.dequeueInputBuffer(5000);//放入input缓冲区
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (index >= 0) {//有可用buffer
                        buffer = inputBuffers[index];
                        long currentSampleTime = extractor.getSampleTime();
                        int sampleSize = extractor.readSampleData(buffer, 0);//数据放入 原始
                        long presentationTimeUs = extractor.getSampleTime();
                        if (sampleSize < 0) {//<0代表没有读取到数据
                            DebugLog.info(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
                            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                        } else {
                            //放入input缓冲区
                            codec.queueInputBuffer(index, 0, sampleSize, presentationTimeUs, 0);
                            extractor.advance();

                        }
                        int index2 = codec.dequeueOutputBuffer(bufferInfo, 5000);
                        long t1 = System.nanoTime();
                        switch (index2) {
                            case MediaCodec.INFO_TRY_AGAIN_LATER:  //-1
                                break;
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED://-3
                                DebugLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                                outputBuffers = codec.getOutputBuffers();
                                break;
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED://-2
                                MediaFormat format = codec.getOutputFormat();
                                break;
                            default:
                                //输出的数据转换为pcm数据
                                ByteBuffer outBuffer = outputBuffers[index2];
                                int nchunk = bufferInfo.offset + bufferInfo.size / 2;
                                int allSize = bufferInfo.offset + bufferInfo.size;
                                byte[] chunk = new byte[allSize < 1024 ? 1024 : allSize];
                                Log.v(TAG, "预加载解码出的 outBuffer: " + outBuffer + "\n 信息:" + bufferInfo.size + " ffset:" + bufferInfo.offset + "长度" + nchunk + "时间:" + bufferInfo.presentationTimeUs);
                                outBuffer.get(chunk, bufferInfo.offset, bufferInfo.size);
                                outBuffer.clear();
                                byte[] rawChunk;
                                if (bufferInfo.offset > 0) {
                                    rawChunk = new byte[bufferInfo.size];
                                    System.arraycopy(chunk, bufferInfo.offset, rawChunk, 0, bufferInfo.size);
                                } else {
                                    rawChunk = new byte[chunk.length];
                                    System.arraycopy(chunk, 0, rawChunk, 0, chunk.length);
                                }
                                Log.v(TAG, "解码出的数据处理后 nchunk: " + rawChunk.length + "时间点" + bufferInfo.presentationTimeUs);

                                AudioFrame frame = new AudioFrame();
                                frame.setData(rawChunk);
                                frame.setOffset(0);
                                frame.setSize(rawChunk.length);
                                frame.setFlags(rawChunk.length);
                                frame.setTimestamp(bufferInfo.presentationTimeUs);
                                frameQueue.add(frame);
                                codec.releaseOutputBuffer(index2, false);
                                break;
                        }
                    } else {
                        DebugLog.error("=====预加载失败：" + index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                preloading = false;
            }
        }
    };

    /**
     * Clears preloading so preloadTask ends on its next check, then interrupts after 100 ms;
     * preloadThread is nulled in every case.
     */
    private void stopPreloadThread() {
        try {
            preloading = false;
            if (preloadThread != null) {
                try {
                    Thread.sleep(100);
                    preloadThread.interrupt();
                } catch (Exception e) {
                    preloadThread = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            preloadThread = null;
        }
    }


    private Thread preloadThread;
}
