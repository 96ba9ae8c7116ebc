package com.dorlelor.views.mvideos;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * The match and homework video player ({@link BasePlayerView}): tells its screen when the player
 * is ready, when it enters or leaves full screen, when playback starts and when a video ends.
 */
public class MatchPlayer extends BasePlayerView {
    private OnCompletionListener completionListener;
    private OnPlayerCreatedListener createdListener;
    private OnVideoPlayListener playListener;

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mediaPlayer, boolean isError);
    }

    /** Each event is also passed on under the names the screens implement. */
    public interface OnPlayerCreatedListener {
        default void onCreated() {
        }

        /** Full screen on (true) or off. */
        default void onScreenModeChanged(boolean isFullScreen) {
            onPlayerCreated(isFullScreen);
        }

        default void onPlayerCreated(boolean isFullScreen) {
        }

        default void onPlayerDestroyed() {
        }
    }

    public interface OnVideoPlayListener {
        void onPlay();
    }

    public MatchPlayer(Context context) {
        super(context);
    }

    public MatchPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnPlayerCreatedListener(OnPlayerCreatedListener listener) {
        createdListener = listener;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener listener) {
        playListener = listener;
    }

    @Override
    protected void onPlayerCreated() {
        if (createdListener != null) {
            createdListener.onCreated();
        }
    }

    @Override
    protected void onScreenChanged(boolean fullScreen) {
        if (createdListener != null) {
            createdListener.onScreenModeChanged(fullScreen);
        }
    }

    @Override
    protected void onPlayStateChanged(boolean playing) {
        if (playing && playListener != null) {
            playListener.onPlay();
        }
    }

    @Override
    protected void onCompleted(MediaPlayer mp, boolean ad, boolean error) {
        if (completionListener != null) {
            completionListener.onCompletion(mp, error);
        }
    }

    @Override
    public void release() {
        super.release();
        if (createdListener != null) {
            createdListener.onPlayerDestroyed();
        }
    }
}
