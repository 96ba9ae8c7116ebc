/*
 * A BasePlayerView for previewing a video cut. It turns the base player's callbacks into calls on
 * three listeners and enforces a repeat span. While repeatEnd is above repeatStart,
 * onProgressChanged seeks back to the start whenever playback leaves the span. In that state
 * onCompleted restarts playback instead of reporting completion. During an ad, both the span and
 * the position reports are skipped.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.dorlelor.views.mvideos.BasePlayerView;

/**
 * The video cutter's preview player ({@link BasePlayerView}): plays an ad first when given one,
 * repeats the chosen start..end span, and reports the playing position (and the length once known)
 * so the cut bar can follow.
 */
public class MCutViderPlayer extends BasePlayerView {
    private OnCompletionListener completionListener;
    private OnPlayerCreatedListener createdListener;
    private SeekBackListener seekBackListener;
    /**
     * The span is in ms and is active only while repeatEnd > repeatStart, so 0..0 plays the whole
     * video.
     */
    private int repeatStart;
    private int repeatEnd;

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp, boolean isAdVideo);
    }

    public interface OnPlayerCreatedListener {
        void onPlayStateChanged(boolean isPlaying);

        void onPlayerCreated();

        void onPlayerRestarted();
    }

    public interface SeekBackListener {
        /** Position and length of the video, in ms. */
        void onSeek(int curPosition, int curTime);

        /** The video's length in ms, once known. */
        void onMinWidth(int minW);
    }

    public MCutViderPlayer(Context context) {
        super(context);
    }

    public MCutViderPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnPlayerCreatedListener(OnPlayerCreatedListener listener) {
        createdListener = listener;
    }

    public void setSeekBackListener(SeekBackListener listener) {
        seekBackListener = listener;
    }

    public void setFirstVedioImg(String url) {
        setCoverVideo(url);
    }

    public void playVideo(String url, String title, boolean isAd) {
        // During an ad, videoUrl keeps its previous value, so the main video's address survives
        // the ad.
        videoUrl = isAd ? videoUrl : url;
        setVideoTitle(title);
        play(url, isAd);
    }

    /** Plays only start..end (ms) of the video, over and over; end 0 plays it all. */
    public void setRepeateTime(int start, int end) {
        repeatStart = start;
        repeatEnd = end;
        // Seeks at once only when a prepared player exists and the span is non-empty. Otherwise
        // the next progress callback moves playback into the span.
        if (mediaPlayer != null && prepared && end > start) {
            mediaPlayer.seekTo(start);
        }
    }

    @Override
    protected void onPlayerCreated() {
        if (createdListener != null) {
            createdListener.onPlayerCreated();
        }
    }

    @Override
    protected void onPlayStateChanged(boolean playing) {
        if (createdListener != null) {
            createdListener.onPlayStateChanged(playing);
        }
    }

    @Override
    protected void onPrepared(int duration) {
        // The length is reported only for the real video; an ad's length never reaches the cut
        // bar.
        if (seekBackListener != null && !adPlaying) {
            seekBackListener.onMinWidth(duration);
        }
    }

    @Override
    protected void onProgressChanged(int position, int duration) {
        // Worked case: span 2000..5000 ms and position 5040 cause a seek to 2000 and
        // onPlayerRestarted. 2000 is then reported, so the cut bar jumps back too. A position of
        // 1500 is pulled forward to 2000 the same way.
        if (!adPlaying && repeatEnd > repeatStart && (position >= repeatEnd || position < repeatStart)) {
            mediaPlayer.seekTo(repeatStart);
            if (createdListener != null) {
                createdListener.onPlayerRestarted();
            }
            position = repeatStart;
        }
        if (seekBackListener != null && !adPlaying) {
            seekBackListener.onSeek(position, duration);
        }
    }

    @Override
    protected void onCompleted(MediaPlayer mp, boolean ad, boolean error) {
        // A normal end with an active span replays and seeks to the start. Ad ends and errors go
        // to the completion listener, which gets the ad flag but not the error flag.
        if (!ad && !error && repeatEnd > repeatStart) {
            replay();
            mediaPlayer.seekTo(repeatStart);
            if (createdListener != null) {
                createdListener.onPlayerRestarted();
            }
            return;
        }
        if (completionListener != null) {
            completionListener.onCompletion(mp, ad);
        }
    }
}
