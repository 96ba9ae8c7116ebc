/*
 * Plays local or remote audio through the BASS library, wrapping each opened stream in a BASS_FX
 * tempo stream so that tempo changes can be applied. load sends a path to loadLocalFile or
 * loadUrl. Local files are prepared at once; URL streams are prepared only when the download
 * callback reports the end of the download. prepareStream replaces streamHandle with the tempo
 * handle, creates the main-looper handler and sets loaded. play needs loaded, then posts
 * progressTicker, which reports progress every 50 ms until the position reaches the duration.
 * initDevice must succeed before load, and listeners must be set before loading to receive its
 * callbacks.
 */
package com.valtarex.bass

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import java.nio.ByteBuffer

class BassMusicPlayer {
    private var initialized = false
    /**
     * Stays null until a stream has been prepared, so play or resume before that posts no progress
     * ticks; release sets it back to null.
     */
    @Volatile private var handler: Handler? = null
    /**
     * Zero means no stream. After prepareStream succeeds it holds the tempo stream, not the stream
     * first opened.
     */
    @Volatile private var streamHandle = 0
    /**
     * Whole seconds, truncated by toLong.
     */
    private var duration: Long = 0
    @Volatile private var loaded = false
    private var playing = false
    private var loopStart: Long = 0
    private var playbackListener: PlaybackListener? = null
    private var loadListener: LoadListener? = null
    private var sampleRate = 44100
    private var rate = 1f
    /**
     * Kept so play can apply it again to every newly loaded stream.
     */
    private var tempo = 1f

    /**
     * Moves the current stream back to loopStart seconds, converted to a byte offset for that
     * stream.
     */
    private val syncProc: BASS.SYNCPROC = object : BASS.SYNCPROC {
        override fun SYNCPROC(handle: Int, channel: Int, data: Int, user: Any?) {
            // 重置当前位置
            BASS.BASS_ChannelSetPosition(
                streamHandle,
                BASS.BASS_ChannelSeconds2Bytes(streamHandle, loopStart.toDouble()),
                BASS.BASS_POS_BYTE
            )
        }
    }

    /**
     * Reschedules itself every 50 ms on the main-looper handler and stops once the position
     * reaches the duration.
     */
    private val progressTicker: Runnable = object : Runnable {
        override fun run() {
            if (streamHandle != 0) {
                duration = BASS.BASS_ChannelBytes2Seconds(
                    streamHandle,
                    BASS.BASS_ChannelGetLength(streamHandle, BASS.BASS_POS_BYTE)
                ).toLong()
                val current = BASS.BASS_ChannelBytes2Seconds(
                    streamHandle,
                    BASS.BASS_ChannelGetPosition(streamHandle, BASS.BASS_POS_BYTE)
                ).toLong()
                BASS_FX.BASS_FX_TempoGetRateRatio(streamHandle)
                // Both values are truncated seconds. For a 215.7 s track at 215.3 s, the check
                // compares 215 with 215 and reports completion up to about 0.7 s early.
                if (current >= duration) {
                    playbackListener?.onComplete(current, duration)
                    handler?.removeCallbacks(this)
                } else {
                    playbackListener?.apply {
                        onProgress(current, duration)
                    }
                    handler?.postDelayed(this, 50L)
                }
            }
        }
    }

    /**
     * Must run right after a stream-creating call, because the error code read on failure belongs
     * to the last BASS call. The duration is read from the source stream before it is wrapped.
     */
    private fun prepareStream() {
        try {
            if (streamHandle == 0) {
                loadListener?.onError("music couldnt be loaded! failCode:" + BASS.BASS_ErrorGetCode())
                return
            }
            duration = BASS.BASS_ChannelBytes2Seconds(
                streamHandle, BASS.BASS_ChannelGetLength(
                    streamHandle, BASS.BASS_POS_BYTE
                )
            ).toLong()
            // 重采样
            streamHandle = BASS_FX.BASS_FX_TempoCreate(
                streamHandle,
                65792
            )
            if (streamHandle == 0) {
                loadListener?.onError("Couldnt create a resampled stream! failCode:" + BASS.BASS_ErrorGetCode())
                return
            }

            // A new handler on the main looper is made for each prepared stream, so ticker
            // callbacks run on the main thread whichever thread loaded the audio.
            handler = Handler(Looper.getMainLooper())
            // 音频加载完成
            loaded = true
            loadListener?.onLoaded()
        } catch (ex: Exception) {
            loadListener?.onError("音频加载失败")
        }
    }

    /**
     * In BASS download callbacks a null buffer signals that the download has finished. Locking on
     * this makes prepareStream wait until loadUrl has stored the new handle.
     */
    private fun onDownloadEnd(buffer: ByteBuffer?, length: Int, user: Any?) {
        // 下载结束后准备音频流
        if (buffer == null) {
            synchronized(this) { prepareStream() }
        }
    }

    /**
     * -1 selects the default output device.
     */
    fun initDevice(): Boolean {
        initialized = BASS.BASS_Init(-1, sampleRate, 0)
        return initialized
    }

    fun getDuration(): Long {
        return duration
    }

    fun isPlaying(): Boolean {
        return playing
    }

    /**
     * Frees the previous stream first. A zero handle from a failed open is reported by
     * prepareStream's check.
     */
    fun loadLocalFile(musicLocalPath: String) {
        try {
            if (streamHandle != 0) {
                BASS.BASS_StreamFree(streamHandle)
            }
            streamHandle = BASS.BASS_StreamCreateFile(
                musicLocalPath,
                0,
                0,
                2097152
            )
            prepareStream()
        } catch (ex: Exception) {
            loadListener?.onError("音频加载失败")
        }
    }

    fun load(musicPath: String) {
        loadListener?.onLoadStart()
        if (!initialized) {
            loadListener?.onError("device is not initialize failCode:" + BASS.BASS_ErrorGetCode())
            return
        }
        if (TextUtils.isEmpty(musicPath)) {
            loadListener?.onError("music path is isEmpty failCode:" + BASS.BASS_ErrorGetCode())
            return
        }
        if (musicPath.startsWith("http://") || musicPath.startsWith("https://") || musicPath.startsWith(
                "ftp://"
            )
        ) {
            loadUrl(musicPath)
        } else {
            loadLocalFile(musicPath)
        }
    }

    /**
     * Reports success only later, through onDownloadEnd, once the download completes.
     */
    fun loadUrl(musicUrlPath: String) {
        try {
            if (streamHandle != 0) {
                BASS.BASS_StreamFree(streamHandle)
            }
            synchronized(this) {
                streamHandle = BASS.BASS_StreamCreateURL(
                    musicUrlPath,
                    0,
                    2097152,
                    { buffer, length, user -> onDownloadEnd(buffer, length, user) },
                    "BassMusic"
                )
                if (streamHandle == 0) {
                    loadListener?.onError("music couldnt be loaded! failCode:" + BASS.BASS_ErrorGetCode())
                }
            }
        } catch (ex: Exception) {
            loadListener?.onError("音频加载失败")
        }
    }

    fun pause() {
        BASS.BASS_ChannelPause(streamHandle)
        handler?.removeCallbacks(progressTicker)
        playbackListener?.onPause()
    }

    /**
     * Stops and frees the whole BASS device as well as the progress ticks.
     */
    fun release() {
        handler?.removeCallbacks(progressTicker)
        handler = null
        BASS.BASS_Stop()
        BASS.BASS_Free()
        playing = false
    }

    /**
     * Resets loaded, so play does nothing until another load succeeds.
     */
    fun free() {
        handler?.removeCallbacks(progressTicker)
        if (streamHandle != 0) {
            BASS.BASS_StreamFree(streamHandle)
        }
        streamHandle = 0
        loaded = false
        playing = false
    }

    /**
     * Passing false continues from the current position instead of restarting.
     */
    fun resume() {
        BASS.BASS_ChannelPlay(streamHandle, false)
        handler?.postDelayed(progressTicker, 50)
        playbackListener?.onResume()
    }

    fun setLoadListener(loadListener: LoadListener) {
        this.loadListener = loadListener
    }

    fun setPlaybackListener(listener: PlaybackListener) {
        playbackListener = listener
    }

    /**
     * While no stream is active, the value is only stored and play applies it later. Example: 1.25
     * becomes 25.0 and 1.0 becomes 0.
     */
    fun setTempo(tempo: Float) {
        this.tempo = tempo
        val newTempo = (tempo - 1.0f) * 100.0f
        if (streamHandle == 0 || BASS.BASS_ChannelIsActive(streamHandle) == 0) {
        } else {
            BASS.BASS_ChannelSetAttribute(
                streamHandle,
                65536,
                newTempo
            )
        }
    }

    /**
     * The position is in seconds. A -1 result means the conversion failed, and the position is
     * then left unchanged.
     */
    fun seekTo(position: Long) {
        val newSec =
            BASS.BASS_ChannelSeconds2Bytes(streamHandle, position.toDouble())
        if (newSec != -1L) {
            if (streamHandle != 0) {
                // 移动当前正在播放的音频位置
                BASS.BASS_ChannelSetPosition(streamHandle, newSec, BASS.BASS_POS_BYTE)
            }
        }
    }

    /**
     * Passing true restarts from the beginning.
     */
    fun play() {
        if (loaded) {
            // 开始播放
            BASS.BASS_ChannelSetAttribute(streamHandle, 65536, (tempo - 1.0f) * 100.0f)
            BASS.BASS_ChannelPlay(streamHandle, true)
            handler?.postDelayed(progressTicker, 50)
            playing = true
            playbackListener?.onStart()
        }
    }

    fun stop() {
        BASS.BASS_ChannelStop(streamHandle)
        handler?.removeCallbacks(progressTicker)
        playbackListener?.onStop()
        playing = false
    }

    /**
     * Progress and completion values are whole seconds, delivered from the main-looper handler.
     */
    interface PlaybackListener {
        fun onProgress(current: Long, duration: Long)
        fun onPause()
        fun onResume()
        fun onStop()
        fun onComplete(current: Long, duration: Long)
        fun onStart()
    }

    interface LoadListener {
        fun onLoadStart()
        fun onLoaded()
        fun onError(message: String)
    }

    companion object {
        /**
         * Creates the shared player once, under a lock, on first access.
         */
        val instance: BassMusicPlayer by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BassMusicPlayer()
        }
    }
}
