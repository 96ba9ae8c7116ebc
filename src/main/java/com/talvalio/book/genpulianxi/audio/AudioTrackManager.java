/*
 * Decodes one audio file with MediaExtractor and MediaCodec into a queue of 16-bit PCM chunks and
 * streams them through a single 44.1 kHz stereo AudioTrack, with pause, seek, speed, volume,
 * repeat range and listener callbacks. setDataSource opens the first audio track and starts the
 * decoder. A feed thread (runFeedLoop) or a one-shot preload thread decodes into pcmChunks, and a
 * play thread (decodeRunnable) writes the head chunk to the track and then removes it. The feed
 * and play threads pass control through two monitors: the play thread waits on playLock when the
 * queue is empty and wakes the feed thread through fillLock when the queue runs low, and the feed
 * thread does the reverse when the queue is full or the stream has ended. Control methods such as
 * play2, pause, seekTo and stopPlayback mostly set shared flags that the threads read on their
 * next pass; the threads need setDataSource to have run, and nothing is written until play2 clears
 * paused, which starts true.
 */
package com.talvalio.book.genpulianxi.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import com.dorlelor.device.LogUtils;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioTrackManager {
    /**
     * Optional; when null the play thread treats every chunk as ready to play and sends no
     * callbacks.
     */
    PlaybackListener listener;
    private AudioTrack audioTrack;
    private MediaCodec codec;
    private MediaExtractor extractor;
    private String path;
    private boolean started = false;
    private int trackIndex;
    /**
     * Speed last passed to setSpeed; it starts at 0, so pause counts time played before the first
     * setSpeed call as zero.
     */
    private float speed;
    /**
     * File sample rate divided by the track's 44100 Hz, set in setDataSource; applySpeed
     * multiplies by it, so a 22050 Hz file at speed 1 gets a playback rate of 22050 Hz.
     */
    private float baseSpeedScale = 1.0F;
    private boolean ready = true;
    private long durationUs;
    private float volume = 1.0F;
    private Context context;
    private int bufferSize;
    /**
     * Fixed output rate of the AudioTrack; files at other rates are mapped onto it through
     * baseSpeedScale rather than by resampling.
     */
    private int sampleRate = 44100;
    private int channelCount;
    private Thread playThread;
    private Thread feedThread;
    private Thread preloadThread;
    /**
     * Loop condition of the feed and play threads and of seekExtractor; stopFeedThread clears it
     * and startPlayThread sets it.
     */
    private boolean running;
    /**
     * Set while startPlayThread replaces the threads, so the feed thread it stops keeps the track.
     */
    private boolean restarting;
    /**
     * True from initAudioTrack until play2; while set, the play thread writes nothing and the feed
     * thread stops decoding.
     */
    private boolean paused;
    /**
     * In repeat mode only chunks between startTime and endTime are played, and at the end of the
     * stream the play thread rewinds to 0 instead of stopping.
     */
    private boolean repeat;
    private boolean looping;
    private boolean resetPending;
    /**
     * Set by seekTo and by the feed loop at end of input; the codec is flushed only while this is
     * set, and each flush path clears it, even when the flush throws.
     */
    private boolean flushPending;
    /**
     * Set once listener.shouldPlay returns true; pause, seekTo and stopPlayback clear it, so the
     * listener is asked again before the next write.
     */
    private boolean prepared;
    /**
     * Compared as a raw number with chunk and extractor times in microseconds, so it has to be
     * given in that unit.
     */
    private float endTime = 0.0F;
    private boolean endTimeSet;
    private float startTime = 0.0F;
    private boolean startTimeSet;
    /**
     * Decoded position minus estimated playing time in ms, computed in pause and passed to the
     * listener by play2.
     */
    float offsetMs = 0.0F;
    /**
     * -1 means no seek is pending; any other value is consumed by the play thread on its next
     * unpaused pass.
     */
    private long seekTargetUs = -1L;
    private boolean seekRequested = false;
    /**
     * 0 after play2, 1 after pause, 2 after stopPlayback, 3 after seekTo; play2 and the play
     * thread's paused branch decide what to clear from it.
     */
    private int stopReason;
    /**
     * Set by the feed loop when the extractor has no more input, or in repeat mode once a sample
     * lies past endTime; while set the feed loop decodes nothing. Seeks, rewinds and play2 clear
     * it.
     */
    private boolean endOfStream;
    private long lastSampleTime;
    /**
     * When set, the next played chunk's time becomes baseSampleTime; play2 sets it so that pause
     * measures progress from where playback resumed.
     */
    private boolean resetTimeBase;
    private long pauseTimeNs;
    private boolean repeatPending = false;
    private long timeOffset;
    /**
     * Set by markEndOfStream once the decoder emits its end-of-stream buffer; it makes both status
     * methods return 2 or 5.
     */
    private boolean eosReached;
    private boolean initialFill;
    private long startTimeNs;
    private long lastTimeNs;
    private long baseSampleTime;
    /**
     * Start of the current constant-speed span; play2 and setSpeed reset it.
     */
    long lastSpeedChangeNs;
    /**
     * Media milliseconds played in earlier speed spans since the last pause; setSpeed adds to it
     * and pause consumes and zeroes it.
     */
    private float accumulatedPlayMs;
    private boolean preloading;
    /**
     * Play loop: while unpaused it applies any pending rewind or seek, checks the queue status,
     * then writes the head chunk to the AudioTrack and removes it. While paused it reports the
     * stop and blocks on playLock until play2 or seekTo in repeat mode wakes it.
     */
    Runnable decodeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Counts chunks handled since the last pause; it is only passed to the listener
                // and logs.
                int mCount = 0;
                while (AudioTrackManager.this.running) {
                    if (!AudioTrackManager.this.paused) {
                        AudioTrackManager.this.resetCodecIfNeeded();

                        // The seek runs on this thread so that the extractor and codec are never
                        // repositioned while a chunk is being written.
                        if (AudioTrackManager.this.seekTargetUs != -1L) {
                            AudioTrackManager.this.resetBufferInfo();
                            AudioTrackManager.this.extractor.unselectTrack(AudioTrackManager.this.trackIndex);
                            AudioTrackManager.this.extractor.selectTrack(AudioTrackManager.this.trackIndex);

                            AudioTrackManager.this.seekExtractor(AudioTrackManager.this.seekTargetUs);
                            AudioTrackManager.this.flushCodec();
                            AudioTrackManager.this.seekTargetUs = -1L;
                            AudioTrackManager.this.endOfStream = false;
                            LogUtils.d("======准备继续解码：" + AudioTrackManager.this.path);
                        }

                        int status = AudioTrackManager.this.getPlaybackStatus();
                        // The queue is below full, so the feed thread is woken; when the queue is
                        // empty (4) this thread also blocks until the feed loop adds a chunk and
                        // calls notifyPlay.
                        if ((status == 1) || (status == -1) || (status == 3) || (status == 4)) {
                            AudioTrackManager.this.notifyFill();
                            if (status == 4) {
                                LogUtils.i("AudioTrackManager", "播放第" + mCount + "次时 没有任何要播放的东西了 level1");
                                AudioTrackManager.this.waitPlay();
                            }

                        }
                        // Decoder finished and the queue is drained: repeat mode rewinds to 0 and
                        // keeps going; otherwise stopPlayback pauses with reason 2.
                        if (status == 5) {
                            if (AudioTrackManager.this.repeat) {
                                AudioTrackManager.this.resetBufferInfo();
                                AudioTrackManager.this.seekExtractor(0L);
                                AudioTrackManager.this.flushCodec();
                                AudioTrackManager.this.eosReached = false;
                                AudioTrackManager.this.endOfStream = false;
                                continue;
                            }
                            AudioTrackManager.this.stopPlayback();
                            continue;
                        }

                        // pollChunk only peeks, so the chunk stays at the head until it is removed
                        // further down.
                        AudioTrackManager.PcmChunk chunk = AudioTrackManager.this.pollChunk(mCount);
                        if (chunk != null) {
                            short[] pcmData = chunk.getSamples();
                            if (pcmData != null) {

                                int offset = chunk.getOffset();
                                int end = offset + chunk.getSize();
                                long sampleTime = chunk.getTimeUs();
                                long startNs = System.nanoTime();
                                // Until shouldPlay returns true, the head chunk is neither written
                                // nor removed, so the same chunk is offered again on every pass.
                                if (!AudioTrackManager.this.prepared) {
                                    if (AudioTrackManager.this.listener != null) {
                                        AudioTrackManager.this.prepared = AudioTrackManager.this.listener.shouldPlay(path, true, looping);
                                    } else {
                                        AudioTrackManager.this.prepared = true;
                                    }
                                    if (AudioTrackManager.this.prepared) {
                                        LogUtils.i("AudioTrackManager", "当前音频要播放了" + AudioTrackManager.this.path + "时间" + sampleTime + "当前时间" + System.currentTimeMillis() + "是否要播放" + AudioTrackManager.this.prepared);
                                    }
                                }
                                if (AudioTrackManager.this.prepared) {
                                    if (AudioTrackManager.this.listener != null) {
                                        if (AudioTrackManager.this.path.contains("banzou")) {
                                            long pr = AudioTrackManager.this.durationUs;
                                        }
                                        if (AudioTrackManager.this.resetTimeBase) {
                                            AudioTrackManager.this.baseSampleTime = sampleTime;
                                            AudioTrackManager.this.resetTimeBase = false;
                                        }
                                        long nowNs = System.nanoTime();
                                        long lastTime = AudioTrackManager.this.lastTimeNs;
                                        long lastSamp = AudioTrackManager.this.lastSampleTime;
                                        AudioTrackManager.this.lastTimeNs = System.nanoTime();
                                        AudioTrackManager.this.lastSampleTime = sampleTime;
                                        // Reports the chunk's presentation time in microseconds
                                        // before the write, so the listener sees each time once
                                        // per chunk written.
                                        AudioTrackManager.this.listener.onProgress(AudioTrackManager.this.path, sampleTime, mCount, AudioTrackManager.this.looping);
                                    }
                                    // In repeat mode, chunks at or outside the startTime to
                                    // endTime window are skipped but still removed below; for
                                    // example, with a window of 1,000,000 to 3,000,000, a chunk at
                                    // 3,200,000 is dropped.
                                    if ((AudioTrackManager.this.repeat) && (sampleTime < AudioTrackManager.this.endTime) && (sampleTime > AudioTrackManager.this.startTime)) {
                                        AudioTrackManager.this.audioTrack.write(pcmData, offset, end);
                                    } else if (!AudioTrackManager.this.repeat) {
                                        AudioTrackManager.this.audioTrack.write(pcmData, offset, end);
                                    }
                                    // Time in nanoseconds spent in the write, which blocks while
                                    // the track's buffer is full.
                                    long writeCost = System.nanoTime() - startNs;

                                    if (AudioTrackManager.this.listener != null) {
                                        AudioTrackManager.this.listener.onBufferWritten(AudioTrackManager.this.path, sampleTime, writeCost, AudioTrackManager.this.looping);
                                    }
                                } else {
                                    LogUtils.d("=============isPrePared:" + AudioTrackManager.this.prepared);
                                }
                                // Only reachable if the list was cleared after the peek, for
                                // example by play2; the thread then waits for new data instead of
                                // removing.
                                if (AudioTrackManager.this.pcmChunks.size() == 0) {
                                    LogUtils.d("===========没有数据了暂停播放 TESTTAG Path" + path + "count=" + mCount + "size=" + AudioTrackManager.this.pcmChunks.size());
                                    AudioTrackManager.this.waitPlay();
                                } else {
                                    // Removal happens only after a write has been possible, so a
                                    // chunk refused by shouldPlay is kept.
                                    if (AudioTrackManager.this.prepared) {
                                        LogUtils.d("正常移除数据 TESTTAG Path" + path + "count=" + mCount + "size=" + AudioTrackManager.this.pcmChunks.size());
                                        AudioTrackManager.this.pcmChunks.remove(0);
                                    }
                                }
                                // Below 5 chunks, the feed thread is woken early so the queue
                                // refills before it runs dry.
                                if (AudioTrackManager.this.pcmChunks.size() < 5) {
                                    LogUtils.d("=========剩余缓存数量：TESTTAG Path" + path + "count=" + mCount + "size=" + AudioTrackManager.this.pcmChunks.size());
                                    AudioTrackManager.this.notifyFill();
                                }
                            } else {
                                LogUtils.printLog("播放时未获取到解析具体内容 TESTTAG Path" + path + "count=" + mCount + "size=" + AudioTrackManager.this.pcmChunks.size());
                            }
                        } else {
                            LogUtils.printLog("播放时未获取到解析内容 TESTTAG Path" + path + "count=" + mCount + "size=" + AudioTrackManager.this.pcmChunks.size());
                        }
                        mCount++;

                        continue;
                    }

                    LogUtils.i("AudioTrackManager", "播放第" + mCount + "次时 暂停了 level1" + AudioTrackManager.this.stopReason);

                    if ((AudioTrackManager.this.stopReason != 3) && (AudioTrackManager.this.stopReason != 2)) {
                        int reason = AudioTrackManager.this.stopReason;
                    }
                    // After a stop at the end of the stream, leftover chunks are discarded so a
                    // later play2 does not replay old audio.
                    if (AudioTrackManager.this.stopReason == 2) {
                        LogUtils.d("======播放完成准备清空缓存队列了======" + AudioTrackManager.this.stopReason);
                        AudioTrackManager.this.pcmChunks.clear();
                    }

                    // In repeat mode the thread does not block here and loops straight back to the
                    // paused check.
                    if (!AudioTrackManager.this.repeat) {
                        if (AudioTrackManager.this.listener != null) {
                            AudioTrackManager.this.listener.onPlaybackStopped(AudioTrackManager.this.path, AudioTrackManager.this.stopReason, AudioTrackManager.this.looping);
                        }
                        AudioTrackManager.this.waitPlay();
                    }
                    mCount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Queue size at which the feed loop counts the queue as full and the preload loop stops; the
     * play thread refills below 5.
     */
    int maxCachedChunks = 15;

    Runnable feedRunnable = new Runnable() {
        @Override
        public void run() {
            AudioTrackManager.this.runFeedLoop();
        }
    };
    /**
     * One-shot fill: decodes until the queue holds maxCachedChunks chunks or preloading goes
     * false, with 5 ms input and output timeouts, and clears preloading when it exits.
     */
    Runnable preloadRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                while (preloading) {
                    if (pcmChunks.size() >= maxCachedChunks) {
                        return;
                    }
                    int bufferStatus = getBufferStatus();
                    // A negative index means no input buffer was free within 5 ms; the pass logs
                    // it and tries again.
                    int inIndex = codec.dequeueInputBuffer(5000);
                    if (inIndex >= 0) {
                        ByteBuffer inBuffer = codec.getInputBuffer(inIndex);
                        long preTime = extractor.getSampleTime();
                        int sampleSize = extractor.readSampleData(inBuffer, 0);
                        long sampleTime = extractor.getSampleTime();

                        // A negative read size means no more samples, so an empty buffer with flag
                        // 4 (end of stream) is queued instead.
                        if (sampleSize < 0) {
                            LogUtils.i("AudioTrackManager", "InputBuffer BUFFER_FLAG_END_OF_STREAM");
                            codec.queueInputBuffer(inIndex, 0, 0, 0L, 4);
                        } else {
                            codec.queueInputBuffer(inIndex, 0, sampleSize, sampleTime, 0);
                            extractor.advance();
                        }

                        // Uses the shared bufferInfo, so setDataSource or a seek must have created
                        // it first.
                        int outIndex = codec.dequeueOutputBuffer(bufferInfo, 5000);

                        long outStartNs = System.nanoTime();
                        switch (outIndex) {
                            case -3:
                                LogUtils.i("AudioTrackManager", "INFO_OUTPUT_BUFFERS_CHANGED ???");
                                break;
                            case -2:
                                MediaFormat outputFormat = codec.getOutputFormat();
                                break;
                            case -1:
                                break;
                            default:
                                ByteBuffer outBuffer = codec.getOutputBuffer(outIndex);
                                // Sized exactly to the decoded data, unlike the feed loop's larger
                                // arrays; size is half the byte count because each 16-bit sample
                                // takes two bytes.
                                short[] pcmData = new short[bufferInfo.size / 2];
                                ShortBuffer shortBuffer = outBuffer.asShortBuffer();
                                shortBuffer.get(pcmData, 0, bufferInfo.size / 2);
                                ((Buffer) outBuffer).clear();

                                int offset = bufferInfo.offset;
                                int size = bufferInfo.size / 2;

                                PcmChunk chunk = new PcmChunk();
                                chunk.setSamples(pcmData);
                                chunk.setOffset(offset);
                                chunk.setSize(size);
                                chunk.setEnd(offset + size);
                                chunk.setTimeUs(bufferInfo.presentationTimeUs);

                                // Each decoded output buffer becomes one queue entry.
                                pcmChunks.add(chunk);
                                codec.releaseOutputBuffer(outIndex, false);
                        }
                    } else {
                        LogUtils.d("=====预加载失败：" + inIndex);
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
     * Reused by every dequeueOutputBuffer call; replaced by resetBufferInfo on each seek or
     * rewind.
     */
    MediaCodec.BufferInfo bufferInfo;
    /**
     * Shared by the feed, preload and play threads, so each call on the list is synchronized.
     */
    private volatile List<PcmChunk> pcmChunks = Collections.synchronizedList(new ArrayList<PcmChunk>());
    /**
     * The play thread waits here and notifyPlay wakes it.
     */
    private final Object playLock = new Object();
    /**
     * The feed thread waits here and notifyFill wakes it.
     */
    private final Object fillLock = new Object();

    /**
     * The AudioTrack is created and started here, before any data source; setDataSource still has
     * to run before the threads start.
     */
    public AudioTrackManager(Context context) {
        this.bufferInfo = null;
        this.started = false;
        this.context = context;
        initAudioTrack();
    }

    /**
     * A single wait with no condition check, so it returns on any notifyFill or interrupt; the
     * interrupt is swallowed and the caller's loop decides whether to go on.
     */
    private void waitFill() {

        synchronized (this.fillLock) {
            try {
                this.fillLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same single-wait pattern on playLock, woken by notifyPlay or an interrupt.
     */
    private void waitPlay() {

        synchronized (this.playLock) {
            try {
                this.playLock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the play thread 100 ms, then interrupts it to break any wait, and always drops the
     * reference so startDecodeThread can create a new one.
     */
    private void stopPlayThread() {

        try {
            if (this.playThread != null) {
                try {
                    Thread.sleep(100L);
                    this.playThread.interrupt();
                } catch (Exception e) {
                    this.playThread = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.playThread = null;
        }
    }

    /**
     * Clears preloading first so the preload loop can end on its own within the 100 ms before the
     * interrupt.
     */
    private void stopPreloadThread() {

        try {
            this.preloading = false;
            if (this.preloadThread != null) {
                try {
                    Thread.sleep(100L);
                    this.preloadThread.interrupt();
                } catch (Exception e) {
                    this.preloadThread = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.preloadThread = null;
        }
    }

    /**
     * Clearing running ends both the feed and play loops at their next check; the interrupt frees
     * a feed thread blocked in waitFill.
     */
    private void stopFeedThread() {
        try {
            this.running = false;
            LogUtils.d("================destroyThread2:" + getPath());
            if (this.feedThread != null) {
                try {
                    Thread.sleep(100L);
                    this.feedThread.interrupt();
                } catch (Exception e) {
                    this.feedThread = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.feedThread = null;
        }
    }

    /**
     * Returns the head chunk without removing it, or null when the queue is empty, the head slot
     * is null (which is then dropped) or the access fails.
     */
    private AudioTrackManager.PcmChunk pollChunk(int mCount) {

        try {
            if ((this.pcmChunks != null) && (this.pcmChunks.size() > 0)) {
                AudioTrackManager.PcmChunk chunk = this.pcmChunks.get(0);
                if (chunk != null) {
                    return chunk;
                }
                // drop an empty slot at the head of the queue
                this.pcmChunks.remove(0);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("AudioTrackManager", "播放" + mCount + "次时出错了");
        }
        return null;
    }

    /**
     * A fresh BufferInfo drops the fields of the last output buffer, so stale flags such as end of
     * stream are not seen after a seek.
     */
    private void resetBufferInfo() {

        this.bufferInfo = new MediaCodec.BufferInfo();
    }

    // 5: stream ended and queue empty, 2: stream ended, 3: partly filled, 0: full, 4: empty
    private synchronized int getBufferStatus() {


        if (this.eosReached) {
            if (this.pcmChunks.size() == 0) {
                return 5;
            }
            return 2;
        }
        // With 15 as the limit: 1 to 14 chunks give 3, 15 or more give 0, and 0 chunks give 4; -1
        // only if the list reference is null.
        if (this.pcmChunks != null) {
            if ((this.pcmChunks.size() > 0) && (this.pcmChunks.size() < this.maxCachedChunks)) {
                return 3;
            }
            if (this.pcmChunks.size() >= this.maxCachedChunks) {
                return 0;
            }
            return 4;
        }
        return -1;
    }

    /**
     * Uses the same codes and checks as getBufferStatus; the play thread calls this one.
     */
    private synchronized int getPlaybackStatus() {


        if (this.eosReached) {
            if (this.pcmChunks.size() == 0) {
                return 5;
            }
            return 2;
        }
        if (this.pcmChunks != null) {
            if ((this.pcmChunks.size() > 0) && (this.pcmChunks.size() < this.maxCachedChunks)) {
                return 3;
            }
            if (this.pcmChunks.size() >= this.maxCachedChunks) {
                return 0;
            }
            return 4;
        }
        return -1;
    }

    /**
     * Wakes at most one thread waiting on fillLock.
     */
    private void notifyFill() {

        synchronized (this.fillLock) {
            this.fillLock.notify();
        }
    }

    /**
     * Wakes at most one thread waiting on playLock.
     */
    private void notifyPlay() {

        synchronized (this.playLock) {
            this.playLock.notify();
        }
    }

    /**
     * Applies a rewind requested by stopPlayback: it deselects and reselects the track, flushes
     * the codec if a flush is pending so no old input reaches the queue, then seeks the extractor
     * to 0.
     */
    private void resetCodecIfNeeded() {

        if (this.resetPending) {
            LogUtils.i("AudioTrackManager", "resetCodecFromCmp" + this.path + "cuns=" + this.pcmChunks.size());
            this.resetPending = false;

            resetBufferInfo();
            this.extractor.unselectTrack(this.trackIndex);
            this.extractor.selectTrack(this.trackIndex);
            if (this.flushPending) {
                try {
                    this.codec.flush();
                    this.flushPending = false;
                } catch (Exception e) {
                    LogUtils.d("=====flush执行失败");
                    this.flushPending = false;
                    e.printStackTrace();
                }

            }
            // Flag 0 is SEEK_TO_PREVIOUS_SYNC, so the read restarts at the sync sample at or
            // before 0.
            this.extractor.seekTo(0L, 0);
        }
    }

    /**
     * Rewinds to one second before the target, then steps sample by sample until the read position
     * is within 10 ms of a point 40 ms before the target. For example, a target of 5,000,000 µs
     * seeks to 4,000,000 and stops once the sample time reaches 4,950,000 or more. Targets under
     * 40,000 µs aim at the target itself, and the loop ends early if running goes false or the
     * samples run out.
     */
    private void seekExtractor(long targetUs) {
        long warmupUs = 1000000L;
        long seekUs = targetUs - warmupUs;
        try {
            if (seekUs > 0L) {
                this.extractor.seekTo(seekUs, 0);
            } else {
                this.extractor.seekTo(0L, 0);
            }
            while (this.running) {
                long cur = this.extractor.getSampleTime();
                long stopUs = targetUs - 40000L;
                if (stopUs < 0L) {
                    stopUs = targetUs;
                }
                long remaining = stopUs - cur;
                if (remaining < 10000L) {
                    break;
                }
                if (remaining < 0L) {
                    break;
                }
                if (!this.extractor.advance()) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The rate is speed times the file rate in track units; the track is stereo, so mono data is
     * read in pairs and the rate is halved: a 22050 Hz mono file at speed 1 gets 11025.
     */
    private void applySpeed(float fffff) {
        int newS = (int) (this.sampleRate * fffff * this.baseSpeedScale);
        LogUtils.d("newS:" + newS + "sampleRate:" + this.sampleRate + "fffff:" + fffff + "defaultSpeedScale:" + this.baseSpeedScale + "mChannelCount:" + this.channelCount);
        if (this.channelCount == 1) {
            this.audioTrack.setPlaybackRate(newS / 2);
        } else {
            this.audioTrack.setPlaybackRate(newS);
        }
    }

    /**
     * Only flushes when something requested it, and clears the flag in both outcomes, so one
     * failure does not retry on every pass.
     */
    private void flushCodec() {
        if (this.flushPending) {
            try {
                this.codec.flush();
            } catch (Exception e) {
                LogUtils.d("=====flush执行失败");
                e.printStackTrace();
            }
            this.flushPending = false;
        }
    }


    /**
     * Stops the feed, play and preload threads in that order, each after a 100 ms sleep, so the
     * call blocks for about 300 ms before the decoder and extractor are released.
     */
    public void release() {
        stopFeedThread();

        stopPlayThread();

        stopPreloadThread();
        releaseDecoder();
    }

    public long getDurationUs() {
        return this.durationUs;
    }

    public String getPath() {
        return this.path;
    }

    public float getVolume() {
        return this.volume;
    }


    /**
     * Resumes playback by clearing paused and waking the play thread, which then asks the
     * listener's shouldPlay again before writing.
     */
    public void play2() {
        LogUtils.d("========走到了这个方法goPlay" + getPath());

        this.lastSpeedChangeNs = System.nanoTime();
        this.paused = false;
        this.initialFill = false;
        this.endOfStream = false;
        this.resetTimeBase = true;
        this.startTimeNs = System.nanoTime();
        // After a seek, queued chunks belong to the old position and are discarded; in repeat mode
        // they are kept unless repeat was just turned on or a start or end time was set.
        if (this.stopReason == 3) {
            LogUtils.d("======开始前准备清空缓存队列了======");
            if (!this.repeat) {
                this.pcmChunks.clear();
            }
            if (this.repeatPending) {
                this.pcmChunks.clear();
            }
            if ((this.endTimeSet) || (this.startTimeSet)) {
                this.endTimeSet = false;
                this.startTimeSet = false;
                this.pcmChunks.clear();
            }
        }
        LogUtils.printLog("测试音频播放时数据是否为空" + this.pcmChunks.size() + "暂停类型" + this.stopReason + "测试时间" + System.currentTimeMillis());
        // Must be reset before notifyPlay so the woken play thread does not see the seek reason.
        this.stopReason = 0;
        notifyPlay();
        if (this.listener != null) {
            // After a seek the old offset no longer applies, so 0 is reported.
            if (this.seekRequested) {
                this.offsetMs = 0.0F;
                this.seekRequested = false;
            }
            this.listener.onPlayStateChanged(this.path, true, this.looping, (long) this.offsetMs);
        }
    }

    /**
     * Pauses and estimates the drift between decoded and played time: with speed 1, 3000 ms since
     * play2 and no earlier spans, played time is 3000 ms; if chunks advanced 3,400,000 µs,
     * offsetMs is 400.
     */
    public void pause() {
        LogUtils.d("========走到了这个方法goPuase" + getPath());

        if (this.paused) {
            return;
        }
        this.pauseTimeNs = System.nanoTime();
        long playedWallMs = (this.pauseTimeNs - this.startTimeNs) / 1000L / 1000L;
        float c = this.speed;
        long span = (this.pauseTimeNs - this.lastSpeedChangeNs) / 1000L / 1000L;
        // Time in the current speed span is scaled by the current speed and added to the earlier
        // spans collected by setSpeed.
        float actualPlaySpan = (float) span * c + this.accumulatedPlayMs;
        LogUtils.d("gapTime:" + span + "cSpeed:" + this.speed + "countPlay:" + this.accumulatedPlayMs);
        this.accumulatedPlayMs = 0.0F;
        long playPos = (this.lastSampleTime - this.baseSampleTime) / 1000L;
        this.offsetMs = ((float) playPos - actualPlaySpan);
        LogUtils.d("本段累计播放持续时间(毫秒):" + actualPlaySpan + "累计播放进度为(毫秒):" + playPos + "相差:" + this.offsetMs);
        this.paused = true;
        this.prepared = false;
        this.stopReason = 1;
        if (this.listener != null) {
            // A pause right after repeat was turned on drops the offset and consumes the pending
            // flag.
            if (this.repeatPending) {
                LogUtils.d("======预备拍暂停准备清空缓存队列了======" + this.repeatPending + this.seekRequested);
                this.offsetMs = 0.0F;
                this.repeatPending = false;
            }
            this.listener.onPlayStateChanged(this.path, false, this.looping, 0L);
        }
    }

    /**
     * Scans the tracks in order, keeps the last positive duration seen, and stops at the first
     * MIME type starting with "audio", whose format configures a new decoder; exceptions are
     * printed and leave the manager without a codec.
     */
    public void setDataSource(String path) {
        this.path = path;
        try {
            this.extractor = new MediaExtractor();
            File file = new File(path);
            long fileLength = file.length();
            this.extractor.setDataSource(path);
            for (int i = 0; i < this.extractor.getTrackCount(); i++) {
                MediaFormat mediaFormat = this.extractor.getTrackFormat(i);
                String string = mediaFormat.getString("mime");
                // Tracks before the first audio track are read too, so their duration and channel
                // count can be recorded before the audio track's values replace them.
                long audioTotalTime = mediaFormat.getLong("durationUs");
                LogUtils.d("====当前音频总时长微秒:" + audioTotalTime);
                if (audioTotalTime > 0L) this.durationUs = audioTotalTime;
                int sampleRate = 0;
                if (mediaFormat.containsKey("sample-rate")) {
                    sampleRate = mediaFormat.getInteger("sample-rate");
                }
                if (mediaFormat.containsKey("channel-count")) {
                    this.channelCount = mediaFormat.getInteger("channel-count");
                }
                // Without a sample-rate key the scale keeps its previous value, 1.0 by default.
                if (sampleRate > 0) {
                    this.baseSpeedScale = ((float) sampleRate / this.sampleRate);
                }
                LogUtils.printLog("解码第当前音轨" + i + "参数" + mediaFormat.toString() + "\n 时间" + audioTotalTime + "偏移0大小" + fileLength + "采样率" + sampleRate);

                if (string.startsWith("audio")) {
                    this.trackIndex = i;
                    this.extractor.selectTrack(i);
                    this.codec = MediaCodec.createDecoderByType(string);

                    this.codec.configure(mediaFormat, null, null, 0);
                    break;
                }
            }
            // No audio track was found, so the codec is not started and no bufferInfo is made.
            if (this.codec == null) {
                LogUtils.i("AudioTrackManager", "create mediaDecode failed");
                return;
            }
            this.codec.start();
            resetBufferInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initAudioTrack() {

        int streamType = AudioManager.STREAM_MUSIC;
        // The buffer is twice the minimum. The track starts at once, so written PCM is heard as soon
        // as it arrives; paused stays true until play2.
        this.bufferSize = AudioTrack.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
        this.audioTrack = new AudioTrack(streamType, this.sampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, this.bufferSize * 2, AudioTrack.MODE_STREAM);
        this.audioTrack.play();
        // Passing false leaves the stored volume unchanged, so getVolume keeps reporting the
        // caller's value.
        setVolume(1.0F, false);
        this.paused = true;
        this.initialFill = true;
    }

    /**
     * Restarts the preload thread; stopPreloadThread clears preloading, so it must be set again
     * before the new thread reads it.
     */
    public void preload() {
        LogUtils.d("========走到了这个方法preLoadData");

        stopPreloadThread();
        this.preloading = true;
        if (this.preloadThread == null) {
            this.preloadThread = new Thread(this.preloadRunnable);
            this.preloadThread.start();
        }
    }

    /**
     * Stops and releases the codec before the extractor and nulls both, so a later setDataSource
     * builds them again.
     */
    public void releaseDecoder() {
        if (this.codec != null) {
            this.codec.stop();
            this.codec.release();
            this.codec = null;
        }
        if (this.extractor != null) {
            this.extractor.release();
            this.extractor = null;
        }
    }

    public void setListener(AudioTrackManager.PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * Ends playback with reason 2 and rewinds right away through resetCodecIfNeeded; the play
     * thread calls it when the stream ends outside repeat mode.
     */
    public void stopPlayback() {
        this.resetPending = true;
        this.paused = true;
        this.prepared = false;
        this.timeOffset = 0L;
        this.stopReason = 2;
        this.eosReached = false;
        resetCodecIfNeeded();
    }

    public void setEndTime(float endTime) {
        LogUtils.d("=======setEndTime:" + endTime);
        this.endTimeSet = true;
        this.endTime = endTime;
    }

    /**
     * Called by the feed loop; the play thread turns it into a stop or a rewind once the queue
     * drains.
     */
    public void markEndOfStream() {
        this.eosReached = true;
        this.timeOffset = 0L;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Turning repeat on also marks it pending, which play2 and pause consume.
     */
    public void setRepeat(boolean repeat) {
        LogUtils.d("========走到了这个方法setRepeatStatus");

        if (repeat) {
            this.repeatPending = true;
        }
        this.repeat = repeat;
    }

    /**
     * Only records the target and flags; the play thread performs the seek, and outside repeat
     * mode playback stays paused until play2.
     */
    public void seekTo(float timeMs) {
        this.seekRequested = true;

        LogUtils.d("==========走到了这里setSeekTo：" + timeMs + getPath());
        // Milliseconds to microseconds: 1500.5 ms gives 1,500,500 µs.
        this.seekTargetUs = ((long) (timeMs * 1000.0F));
        // Cancels a pending rewind to 0 so it cannot override the seek target.
        this.resetPending = false;
        this.timeOffset = 0L;
        this.eosReached = false;
        this.prepared = false;
        this.stopReason = 3;
        this.flushPending = true;

        // In repeat mode the play thread is woken at once to carry out the seek.
        if (this.repeat) {
            notifyPlay();
        } else {
            this.paused = true;
        }
    }

    /**
     * Applies the new rate and closes the current span: 2000 ms at the old speed 1.5 adds 3000 ms
     * to accumulatedPlayMs before the new speed is stored.
     */
    public void setSpeed(float speed) {
        LogUtils.d("改变速度啦：" + speed);

        applySpeed(speed);

        long nowNs = System.nanoTime();
        long span = (nowNs - this.lastSpeedChangeNs) / 1000L / 1000L;
        this.lastSpeedChangeNs = nowNs;
        float actual = (float) span * this.speed;
        if (nowNs != 0L) {
            this.accumulatedPlayMs += actual;
        }
        LogUtils.d("两次改变速度间隔时间(毫秒)" + span + "改变速度前播放持续时间(毫秒):" + actual + "本小段累计播放时间：" + this.accumulatedPlayMs);
        this.speed = speed;
    }

    public void setStartTime(float startTime) {
        LogUtils.d("=======setStartTime:" + startTime);
        this.startTimeSet = true;
        this.startTime = startTime;
    }

    /**
     * The save flag controls only the stored value; the track volume is set either way.
     */
    public void setVolume(float volume, boolean saveVolume) {

        if (saveVolume) {
            this.volume = volume;
        }
        int setVolume;

        // Before API 21 the stereo call is used, with the same gain on both channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setVolume = this.audioTrack.setVolume(volume);
            LogUtils.d("======aaaa设置声音：" + setVolume);
        } else {

            setVolume = this.audioTrack.setStereoVolume(volume, volume);
            LogUtils.d("======bbbb设置声音：" + setVolume);
        }
    }

    /**
     * Replaces the play thread; the old one is interrupted but not joined.
     */
    public void startDecodeThread() {
        stopPlayThread();
        if (this.playThread == null) {
            this.playThread = new Thread(this.decodeRunnable);
            this.playThread.start();
        }
    }

    /**
     * Replaces the feed thread, then the play thread; restarting keeps the old feed loop from
     * releasing the AudioTrack on its way out.
     */
    public void startPlayThread() {
        this.restarting = true;
        stopFeedThread();


        this.running = true;
        if (this.feedThread == null) {
            this.feedThread = new Thread(this.feedRunnable);
            this.feedThread.start();
        }


        startDecodeThread();
        this.restarting = false;
    }

    /**
     * Feed loop: queues one extractor sample per pass into the codec and turns each decoded output
     * buffer into a chunk, sleeping on fillLock while paused, at end of input, or when the queue
     * is full. Any exception ends the loop.
     */
    public void runFeedLoop() {
        try {
            int count = 0;
            int timeoutUs = 5000;
            while (AudioTrackManager.this.running) {
                // Logs every 1000 passes, starting at 2000.
                if (((count > 1000 ? 1 : 0) & (count % 1000 == 0 ? 1 : 0)) != 0) {
                    LogUtils.printLog("====在解析PCM数据中:" + getPath());
                }
                try {
                    // In repeat mode it does not wait, so the loop polls until paused or
                    // endOfStream clears.
                    if ((AudioTrackManager.this.paused) || (AudioTrackManager.this.endOfStream)) {
                        if (!AudioTrackManager.this.repeat) {
                            AudioTrackManager.this.waitFill();
                        }
                        count = 0;

                        continue;
                    }

                    int status = AudioTrackManager.this.getBufferStatus();
                    // Full queue (0) or drained decoder with data left (2): the play thread is
                    // woken and this thread sleeps until it asks for more.
                    if ((status == 0) || (status == 2)) {
                        AudioTrackManager.this.notifyPlay();
                        AudioTrackManager.this.waitFill();
                    }
                    int inIndex;
                    try {
                        inIndex = AudioTrackManager.this.codec.dequeueInputBuffer(timeoutUs);
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    count++;

                    long sampleTime = 0L;
                    if (inIndex >= 0) {
                        ByteBuffer inBuffer = AudioTrackManager.this.codec.getInputBuffer(inIndex);
                        long preTime = AudioTrackManager.this.extractor.getSampleTime();
                        int sampleSize = AudioTrackManager.this.extractor.readSampleData(inBuffer, 0);
                        sampleTime = AudioTrackManager.this.extractor.getSampleTime();

                        // End of input: decoding stops and a flush is requested so a later seek or
                        // rewind starts from a clean codec.
                        if (sampleSize < 0) {
                            LogUtils.i("AudioTrackManager", "InputBuffer BUFFER_FLAG_END_OF_STREAM：" + AudioTrackManager.this.path);
                            AudioTrackManager.this.endOfStream = true;

                            AudioTrackManager.this.flushPending = true;
                            AudioTrackManager.this.codec.queueInputBuffer(inIndex, 0, 0, 0L, 4);
                        } else {
                            AudioTrackManager.this.codec.queueInputBuffer(inIndex, 0, sampleSize, sampleTime, 0);
                            AudioTrackManager.this.extractor.advance();
                        }
                        timeoutUs = 5000;
                    } else if (timeoutUs < 20000) {
                        timeoutUs += 1000;
                    }

                    // Same object as bufferInfo, so its flags stay visible to the end-of-stream
                    // check below.
                    MediaCodec.BufferInfo info = AudioTrackManager.this.bufferInfo;
                    int outIndex = AudioTrackManager.this.codec.dequeueOutputBuffer(info, timeoutUs);

                    long outStartNs = System.nanoTime();
                    switch (outIndex) {
                        case -3:
                            LogUtils.i("AudioTrackManager", "INFO_OUTPUT_BUFFERS_CHANGED ???");
                            break;
                        case -2:
                            MediaFormat outputFormat = AudioTrackManager.this.codec.getOutputFormat();
                            break;
                        case -1:
                            break;
                        default:
                            ByteBuffer outBuffer = AudioTrackManager.this.codec.getOutputBuffer(outIndex);
                            // Each chunk gets at least 1,048,576 shorts (2 MiB), or the decoded
                            // length if larger; size records how many are valid.
                            short[] pcmData = new short[1048576];
                            if (1048576 < AudioTrackManager.this.bufferInfo.size / 2) {
                                pcmData = new short[AudioTrackManager.this.bufferInfo.size / 2];
                            }
                            ShortBuffer shortBuffer = outBuffer.asShortBuffer();
                            shortBuffer.get(pcmData, 0, AudioTrackManager.this.bufferInfo.size / 2);
                            ((Buffer) outBuffer).clear();

                            int offset = AudioTrackManager.this.bufferInfo.offset;
                            int size = AudioTrackManager.this.bufferInfo.size / 2;

                            AudioTrackManager.PcmChunk chunk = new AudioTrackManager.PcmChunk();
                            chunk.setSamples(pcmData);
                            chunk.setOffset(offset);
                            chunk.setSize(size);
                            chunk.setEnd(offset + size);
                            chunk.setTimeUs(AudioTrackManager.this.bufferInfo.presentationTimeUs);

                            // Uses the extractor time read in this pass (0 if no input buffer was
                            // obtained), not the chunk's own time; in repeat mode the first sample
                            // past endTime stops decoding instead of queuing.
                            if ((sampleTime < AudioTrackManager.this.endTime) && (AudioTrackManager.this.repeat)) {
                                AudioTrackManager.this.pcmChunks.add(chunk);
                            } else if (!AudioTrackManager.this.repeat) {
                                AudioTrackManager.this.pcmChunks.add(chunk);
                            } else {
                                AudioTrackManager.this.endOfStream = true;
                                LogUtils.d("======超过了最大毫秒准备暂停解码：" + AudioTrackManager.this.path + "=" + sampleTime);
                            }

                            if (sampleTime == 0L) {
                                AudioTrackManager.this.initialFill = false;
                            }
                            // Any queued chunk wakes the play thread, so a play thread blocked on
                            // an empty queue resumes right after the first chunk.
                            if (AudioTrackManager.this.pcmChunks.size() > 0) {
                                AudioTrackManager.this.notifyPlay();
                                AudioTrackManager.this.initialFill = false;
                            }
                            AudioTrackManager.this.codec.releaseOutputBuffer(outIndex, false);
                    }
                    // A timeout of 5000 means an input buffer was obtained in this pass; together
                    // with flag 4 on the last output, the decoder's end is reported through
                    // markEndOfStream.
                    if ((timeoutUs == 5000) && ((AudioTrackManager.this.bufferInfo.flags & 0x4) != 0)) {
                        AudioTrackManager.this.markEndOfStream();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("=========哇塞走到这个异常了03:" + e.getMessage() + "路径" + path);
                    break;
                }
            }
            // When the feed loop ends, it stops and releases the shared AudioTrack, but only if
            // the track is in PLAYSTATE_PLAYING (3) and startPlayThread is not replacing this loop.
            // After that, initAudioTrack must run again before anything can be played.
            if (AudioTrackManager.this.audioTrack != null && !AudioTrackManager.this.restarting)
                if (AudioTrackManager.this.audioTrack.getPlayState() == 3) {
                    AudioTrackManager.this.audioTrack.stop();
                    AudioTrackManager.this.audioTrack.release();
                    LogUtils.d("==================audioTrack.release()===============" + getPath());
                } else {
                    LogUtils.d("==================!AudioTrack.PLAYSTATE_PLAYING===============" + getPath());
                }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("=========哇塞走到这个异常了02:" + e.getMessage());
        }
    }

    /**
     * Callbacks from the play thread, each given the file path and the looping flag.
     */
    public static abstract interface PlaybackListener {

        /**
         * Gates playback: the play thread calls it with true before each attempted write until it
         * returns true.
         */
        public abstract boolean shouldPlay(String paramString, boolean paramBoolean1, boolean paramBoolean2);

        /**
         * Receives each played chunk's presentation time in microseconds and the pass count.
         */
        public abstract void onProgress(String paramString, long paramLong, int paramInt, boolean paramBoolean);

        /**
         * Receives the chunk time in microseconds and the write duration in nanoseconds.
         */
        public abstract void onBufferWritten(String paramString, long paramLong1, long paramLong2, boolean paramBoolean);

        /**
         * Receives stopReason when the play thread pauses outside repeat mode.
         */
        public abstract void onPlaybackStopped(String paramString, int paramInt, boolean paramBoolean);

        /**
         * Receives the new playing state and, on resume, offsetMs as a long.
         */
        public abstract void onPlayStateChanged(String paramString, boolean paramBoolean1, boolean paramBoolean2, long paramLong);
    }

    /**
     * One decoded output buffer: samples holds the 16-bit PCM, size the number of valid shorts,
     * timeUs the presentation time, offset the codec's buffer offset, end offset plus size.
     */
    class PcmChunk {
        short[] samples;
        int offset;
        int size;
        int end;
        long timeUs;

        PcmChunk() {
        }

        public short[] getSamples() {
            return this.samples;
        }

        public void setSamples(short[] samples) {
            this.samples = samples;
        }

        public int getOffset() {
            return this.offset;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getSize() {
            return this.size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public long getTimeUs() {
            return this.timeUs;
        }

        public void setTimeUs(long timeUs) {
            this.timeUs = timeUs;
        }
    }
}
