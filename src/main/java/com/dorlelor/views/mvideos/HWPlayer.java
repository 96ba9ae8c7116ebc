package com.dorlelor.views.mvideos;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The homework video player ({@link BasePlayerView}): tells its screen when the player is ready
 * and when it enters or leaves full screen.
 */
public class HWPlayer extends BasePlayerView {
    private OnPlayerCreatedListener createdListener;

    public interface OnPlayerCreatedListener {
        void onPlayerCreated();

        void onFullscreenChanged(boolean isFullscreen);
    }

    public HWPlayer(Context context) {
        super(context);
    }

    public HWPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayerCreatedListener(OnPlayerCreatedListener listener) {
        createdListener = listener;
    }

    @Override
    protected void onPlayerCreated() {
        if (createdListener != null) {
            createdListener.onPlayerCreated();
        }
    }

    @Override
    protected void onScreenChanged(boolean fullScreen) {
        if (createdListener != null) {
            createdListener.onFullscreenChanged(fullScreen);
        }
    }
}
