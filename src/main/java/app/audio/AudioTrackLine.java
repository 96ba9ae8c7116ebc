/*
 * Adapts an Android AudioTrack to the SourceDataLine interface so streaming PCM can be played on
 * the music stream. The track exists only between open and close. start, write, isActive, isOpen
 * and the buffer-size query all check it and do nothing or return 0 or false while it is null, so
 * callers must open the line before start and write have any effect.
 */
package app.audio;

import android.media.AudioManager;
import android.media.AudioTrack;

import cn.sherlock.javax.sound.sampled.AudioFormat;
import cn.sherlock.javax.sound.sampled.LineUnavailableException;
import cn.sherlock.javax.sound.sampled.SourceDataLine;

public class AudioTrackLine implements SourceDataLine {
    private AudioTrack track;
    private AudioFormat format = new AudioFormat(44100.0F, 16, 2, true, false);
    private int bufferSize;

    public AudioTrackLine(AudioFormat format) {
        this.format = format;
    }

    @Override
    public int a() {
        if (track != null) {
            return bufferSize;
        }
        return 0;
    }

    /**
     * Stores the format and buffer size, then builds a streaming track from them. One channel maps
     * to mono and two to stereo; any other count throws IllegalArgumentException before a track is
     * created. The value of format.f() is cast to int and used as the track's sample rate, and the
     * encoding is fixed at 16-bit PCM.
     */
    @Override
    public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
        this.format = format;
        this.bufferSize = bufferSize;
        int mSampleRate = (int) format.f();
        int mChannel;
        if (format.getChannels() == 1) {
            mChannel = android.media.AudioFormat.CHANNEL_OUT_MONO; //CHANNEL_OUT_MONO
        } else if (format.getChannels() == 2) {
            mChannel = android.media.AudioFormat.CHANNEL_OUT_STEREO; //CHANNEL_OUT_STEREO
        } else {
            throw new IllegalArgumentException("format.getChannels() must in (1,2)");
        }
        int format2 = android.media.AudioFormat.ENCODING_PCM_16BIT;
        track = new AudioTrack(AudioManager.STREAM_MUSIC,
                mSampleRate,
                mChannel,
                format2,
                bufferSize,
                AudioTrack.MODE_STREAM);
    }

    public boolean isPlaying() {
        return track != null && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    /**
     * Stopping before releasing, then nulling the field, makes isOpen false and lets a later open
     * build a new track.
     */
    @Override
    public void close() {
        if (track != null) {
            track.stop();
            track.release();
            track = null;
        }
    }

    @Override
    public AudioFormat getFormat() {
        return format;
    }

    @Override
    public boolean isActive() {
        return isPlaying();
    }

    @Override
    public boolean isOpen() {
        return track != null;
    }

    @Override
    public void start() {
        if (track != null) {
            track.play();
        }
    }

    @Override
    public int write(byte[] data, int off_set, int len) {
        if (track != null) {
            return track.write(data, off_set, len);
        }
        return 0;
    }


}
