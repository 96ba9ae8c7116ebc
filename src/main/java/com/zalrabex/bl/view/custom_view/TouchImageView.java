/*
 * Wraps PhotoView so that any single tap, on the photo or beside it, runs quit. quit animates the
 * shown photo back onto the rect from setQuitAnimation and finishes the activity when the
 * animation ends. It needs setQuitAnimation and setViewSize called with positive sizes first;
 * otherwise the activity closes at once.
 */
package com.zalrabex.bl.view.custom_view;

import android.app.Activity;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalrabex.bl.view.photoview.PhotoView;

/**
 * 大图查看: a zoomable photo; a tap shrinks it back to where it was opened from (the rect given
 * to setQuitAnimation) and closes the hosting activity.
 */
public class TouchImageView extends PhotoView {

    private int originX, originY, originHeight, originWidth;
    private int viewHeight, viewWidth;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPhotoTapListener((ImageView view, float x, float y) -> quit());
        setOnOutsidePhotoTapListener(view -> quit());
    }

    /** The on-screen rect the image was opened from, which the quit animation returns to. */
    public void setQuitAnimation(int x, int y, int height, int width) {
        originX = x;
        originY = y;
        originHeight = height;
        originWidth = width;
    }

    public void setViewSize(int height, int width) {
        viewHeight = height;
        viewWidth = width;
    }

    private void quit() {
        // Only an Activity context can close. overridePendingTransition(0, 0) after finish drops
        // the window exit animation, so the shrink is the only transition.
        Runnable close = () -> {
            if (getContext() instanceof Activity) {
                Activity activity = (Activity) getContext();
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        };
        RectF rect = getDisplayRect();
        if (rect == null || originWidth <= 0 || originHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            close.run();
            return;
        }
        int[] onScreen = new int[2];
        getLocationOnScreen(onScreen);
        // Fits the shown photo inside the origin rect. E.g. a 1000x500 photo into 200x200 gives
        // min(0.2, 0.4) = 0.2.
        float scale = Math.min(originWidth / rect.width(), originHeight / rect.height());
        // Scaling about the photo centre keeps that centre fixed. The translation alone then moves
        // it from its screen position (view location plus rect centre) to the centre of the origin
        // rect.
        setPivotX(rect.centerX());
        setPivotY(rect.centerY());
        animate().scaleX(scale).scaleY(scale)
                .translationX(originX + originWidth / 2f - onScreen[0] - rect.centerX())
                .translationY(originY + originHeight / 2f - onScreen[1] - rect.centerY())
                .setDuration(250)
                .withEndAction(close)
                .start();
    }
}
