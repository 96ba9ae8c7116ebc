package com.dorlelor.views.mvideos;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The correction screen's video player ({@link BasePlayerView}): tells its screen when it enters
 * or leaves full screen.
 */
public class NewHWPlayer extends BasePlayerView {
    private OnPlayerCreatedListener createdListener;

    public interface OnPlayerCreatedListener {
        void onPlayerCreated(boolean isFullScreen);
    }

    public NewHWPlayer(Context context) {
        super(context);
    }

    public NewHWPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayerCreatedListener(OnPlayerCreatedListener listener) {
        createdListener = listener;
    }

    @Override
    protected void onScreenChanged(boolean fullScreen) {
        if (createdListener != null) {
            createdListener.onPlayerCreated(fullScreen);
        }
    }
}
