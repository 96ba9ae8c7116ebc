// Stand-in for the BASS audio library (un4seen; native, not served): channels are local files or
// downloaded URLs played and measured through the platform MediaPlayer and MediaExtractor; byte
// positions are PCM bytes (16-bit, or 32-bit float with BASS_SAMPLE_FLOAT) at the file's rate.
package com.un4seen.bass;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class BASS {
    public static final int BASS_POS_BYTE = 0;

    static final int BASS_OK = 0, BASS_ERROR_FILEOPEN = 2, BASS_ERROR_HANDLE = 5, BASS_ERROR_INIT = 8,
            BASS_ERROR_ALREADY = 14, BASS_ERROR_ILLTYPE = 19, BASS_ERROR_NOPLAY = 24, BASS_ERROR_NONET = 32,
            BASS_ERROR_DECODE = 38, BASS_ERROR_FILEFORM = 41;
    static final int BASS_SAMPLE_FLOAT = 0x100, BASS_STREAM_DECODE = 0x200000, BASS_ATTRIB_TEMPO = 0x10000;
    static final int BASS_ACTIVE_STOPPED = 0, BASS_ACTIVE_PLAYING = 1, BASS_ACTIVE_PAUSED = 3;

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    public interface DOWNLOADPROC {
        void DOWNLOADPROC(ByteBuffer buffer, int length, Object user);
    }

    /** One stream: a file, its measured format, and the player made for it on first play. */
    static final class Channel {
        String path;
        boolean decode;
        boolean ready;
        int bytesPerSecond;
        int blockAlign;
        long lengthBytes = -1;
        long positionMs;
        float tempo;
        int state = BASS_ACTIVE_STOPPED;
        Channel source;
        boolean freeSource;
        MediaPlayer player;
    }

    static final Map<Integer, Channel> channels = new HashMap<>();
    /**
     * One error code is shared by every thread here, whereas BASS keeps one per thread, so another
     * thread's call can replace it before BASS_ErrorGetCode reads it.
     */
    static volatile int error = BASS_OK;
    private static boolean initialized;
    private static int nextHandle = 1;

    static synchronized int ok(int handle) {
        error = BASS_OK;
        return handle;
    }

    static synchronized boolean fail(int code) {
        error = code;
        return false;
    }

    static synchronized Channel channel(int handle) {
        Channel c = channels.get(handle);
        error = c == null ? BASS_ERROR_HANDLE : BASS_OK;
        return c;
    }

    static synchronized int add(Channel c) {
        int handle = nextHandle++;
        channels.put(handle, c);
        return ok(handle);
    }

    /** Reads rate, channels and duration of the file's first audio track. */
    static boolean measure(Channel c, int flags) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(c.path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                String mime = f.getString(MediaFormat.KEY_MIME);
                if (mime == null || !mime.startsWith("audio/")) continue;
                int rate = f.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                int chans = f.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? f.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 2;
                long durationUs = f.containsKey(MediaFormat.KEY_DURATION) ? f.getLong(MediaFormat.KEY_DURATION) : 0;
                c.blockAlign = chans * ((flags & BASS_SAMPLE_FLOAT) != 0 ? 4 : 2);
                c.bytesPerSecond = rate * c.blockAlign;
                c.lengthBytes = durationUs * c.bytesPerSecond / 1000000L / c.blockAlign * c.blockAlign;
                c.ready = true;
                return true;
            }
            return fail(BASS_ERROR_FILEFORM);
        } catch (Exception e) {
            return fail(BASS_ERROR_FILEFORM);
        } finally {
            extractor.release();
        }
    }

    public static synchronized boolean BASS_Init(int device, int freq, int flags) {
        if (initialized) return fail(BASS_ERROR_ALREADY);
        initialized = true;
        ok(0);
        return true;
    }

    public static synchronized boolean BASS_Free() {
        if (!initialized) return fail(BASS_ERROR_INIT);
        for (Channel c : channels.values()) releasePlayer(c);
        channels.clear();
        initialized = false;
        ok(0);
        return true;
    }

    /** Stops the output: every playing channel pauses. */
    public static synchronized boolean BASS_Stop() {
        if (!initialized) return fail(BASS_ERROR_INIT);
        for (Channel c : channels.values()) {
            if (c.state == BASS_ACTIVE_PLAYING) pausePlayer(c, BASS_ACTIVE_PAUSED);
        }
        ok(0);
        return true;
    }

    public static int BASS_ErrorGetCode() {
        return error;
    }

    /**
     * Offset and length are ignored and the whole file is used, whereas BASS starts the stream at
     * the offset.
     */
    public static int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
        synchronized (BASS.class) {
            if (!initialized) { fail(BASS_ERROR_INIT); return 0; }
        }
        if (file == null || !new File(file).isFile()) { fail(BASS_ERROR_FILEOPEN); return 0; }
        Channel c = new Channel();
        c.path = file;
        c.decode = (flags & BASS_STREAM_DECODE) != 0;
        if (!measure(c, flags)) return 0;
        return add(c);
    }

    /** Downloads the URL to a cache file on a thread, handing each chunk and then null to proc. */
    public static int BASS_StreamCreateURL(final String url, final int offset, final int flags, final DOWNLOADPROC proc, final Object user) {
        synchronized (BASS.class) {
            if (!initialized) { fail(BASS_ERROR_INIT); return 0; }
        }
        final Channel c = new Channel();
        c.decode = (flags & BASS_STREAM_DECODE) != 0;
        // The handle comes back before the download ends and cannot play until it does, and a
        // failed download still leaves one; BASS returns only once the stream can play, or 0 on
        // failure.
        final int handle = add(c);
        new Thread(() -> {
            try {
                File out = File.createTempFile("bass", ".audio");
                out.deleteOnExit();
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                if (offset > 0) conn.setRequestProperty("Range", "bytes=" + offset + "-");
                try (InputStream in = conn.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[16384];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                        if (proc != null) proc.DOWNLOADPROC(ByteBuffer.wrap(buf, 0, n), n, user);
                    }
                }
                c.path = out.getAbsolutePath();
                measure(c, flags);
            } catch (Exception e) {
                error = BASS_ERROR_NONET;
            }
            if (proc != null) proc.DOWNLOADPROC(null, 0, user);
        }, "bass-download-" + handle).start();
        return handle;
    }

    public static boolean BASS_StreamFree(int handle) {
        Channel c;
        synchronized (BASS.class) {
            c = channels.remove(handle);
            if (c == null) return fail(BASS_ERROR_HANDLE);
            releasePlayer(c);
            if (c.freeSource && c.source != null) channels.values().remove(c.source);
            ok(0);
        }
        return true;
    }

    public static synchronized boolean BASS_ChannelPlay(int handle, boolean restart) {
        Channel c = channel(handle);
        if (c == null) return false;
        if (c.decode) return fail(BASS_ERROR_DECODE);
        if (!c.ready) return fail(BASS_ERROR_FILEFORM);
        try {
            if (c.player == null) {
                c.player = new MediaPlayer();
                c.player.setDataSource(c.path);
                c.player.prepare();
                c.player.setOnCompletionListener(mp -> {
                    synchronized (BASS.class) {
                        c.positionMs = mp.getDuration();
                        c.state = BASS_ACTIVE_STOPPED;
                    }
                });
            }
            if (restart) c.positionMs = 0;
            c.player.seekTo((int) c.positionMs);
            // Below API 23 the tempo is kept but the speed never changes, whereas BASS_FX applies
            // it on any device.
            if (c.tempo != 0 && Build.VERSION.SDK_INT >= 23) {
                c.player.setPlaybackParams(new PlaybackParams().setSpeed(1f + c.tempo / 100f));
            }
            c.player.start();
            c.state = BASS_ACTIVE_PLAYING;
            ok(0);
            return true;
        } catch (Exception e) {
            releasePlayer(c);
            return fail(BASS_ERROR_FILEFORM);
        }
    }

    public static synchronized boolean BASS_ChannelPause(int handle) {
        Channel c = channel(handle);
        if (c == null) return false;
        if (c.state != BASS_ACTIVE_PLAYING) return fail(BASS_ERROR_NOPLAY);
        pausePlayer(c, BASS_ACTIVE_PAUSED);
        return true;
    }

    public static synchronized boolean BASS_ChannelStop(int handle) {
        Channel c = channel(handle);
        if (c == null) return false;
        pausePlayer(c, BASS_ACTIVE_STOPPED);
        return true;
    }

    public static synchronized int BASS_ChannelIsActive(int handle) {
        Channel c = channel(handle);
        return c == null ? BASS_ACTIVE_STOPPED : c.state;
    }

    /**
     * Mode is ignored here and the length is always in bytes, whereas BASS also answers other
     * position modes.
     */
    public static synchronized long BASS_ChannelGetLength(int handle, int mode) {
        Channel c = channel(handle);
        if (c == null) return -1;
        if (!c.ready) { fail(BASS_ERROR_FILEFORM); return -1; }
        return c.lengthBytes;
    }

    public static synchronized long BASS_ChannelGetPosition(int handle, int mode) {
        Channel c = channel(handle);
        if (c == null || !c.ready) return -1;
        // Position comes from the platform player in whole milliseconds, whereas BASS counts exact
        // bytes: at 44100 Hz stereo 16-bit, 1 ms gives 176400 / 1000 = 176 bytes, already a
        // multiple of the 4-byte block.
        long ms = c.player != null && c.state == BASS_ACTIVE_PLAYING ? c.player.getCurrentPosition() : c.positionMs;
        return Math.min(c.lengthBytes, ms * c.bytesPerSecond / 1000L / c.blockAlign * c.blockAlign);
    }

    public static synchronized boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        Channel c = channel(handle);
        if (c == null) return false;
        if (!c.ready || pos < 0 || pos > c.lengthBytes) return fail(BASS_ERROR_FILEFORM);
        c.positionMs = pos * 1000L / c.bytesPerSecond;
        if (c.player != null) c.player.seekTo((int) c.positionMs);
        return true;
    }

    public static synchronized double BASS_ChannelBytes2Seconds(int handle, long pos) {
        Channel c = channel(handle);
        if (c == null || !c.ready || pos < 0) return -1;
        return (double) pos / c.bytesPerSecond;
    }

    public static synchronized long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        Channel c = channel(handle);
        if (c == null || !c.ready || pos < 0) return -1;
        return (long) (pos * c.bytesPerSecond) / c.blockAlign * c.blockAlign;
    }

    /** Only BASS_FX's tempo (percent faster or slower) is an attribute the callers set. */
    public static synchronized boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        Channel c = channel(handle);
        if (c == null) return false;
        // Only tempo on a tempo stream is accepted; volume, pan and other attributes, which BASS
        // takes, fail with BASS_ERROR_ILLTYPE.
        if (attrib != BASS_ATTRIB_TEMPO || c.source == null) return fail(BASS_ERROR_ILLTYPE);
        c.tempo = Math.max(-95f, Math.min(5000f, value));
        if (c.player != null && c.state == BASS_ACTIVE_PLAYING && Build.VERSION.SDK_INT >= 23) {
            try {
                c.player.setPlaybackParams(new PlaybackParams().setSpeed(1f + c.tempo / 100f));
            } catch (Exception ignored) {
                // the platform player refuses the speed; the value stays for the next play
            }
        }
        return true;
    }

    static void pausePlayer(Channel c, int state) {
        if (c.player != null && c.state == BASS_ACTIVE_PLAYING) {
            c.positionMs = c.player.getCurrentPosition();
            c.player.pause();
        }
        c.state = state;
        error = BASS_OK;
    }

    static void releasePlayer(Channel c) {
        if (c.player != null) {
            c.player.release();
            c.player = null;
        }
        c.state = BASS_ACTIVE_STOPPED;
    }
}
