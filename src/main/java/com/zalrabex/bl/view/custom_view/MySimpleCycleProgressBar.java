/*
 * An ImageView shows a fixed loading drawable that rotates continuously once setAnim has been
 * called; the rotation is cancelled on detach and started again on reattach.
 */
package com.zalrabex.bl.view.custom_view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalrabex.bl.R;

/**
 * 旋转的加载图片
 */

public class MySimpleCycleProgressBar extends AppCompatImageView {
    ObjectAnimator spinAnimator;

    public MySimpleCycleProgressBar(Context context) {
        super(context);
        showLoadingImage();
    }

    public MySimpleCycleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        showLoadingImage();
    }

    private void showLoadingImage() {
        setImageResource(R.drawable.dotv_simple_loading);
    }

    /**
     * Builds and starts the animator only on the first call; later calls do nothing. One full 360
     * degree turn takes 2000 ms at constant speed and repeats without end.
     */
    public void setAnim() {
        try {
            if (spinAnimator == null) {
                spinAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
                spinAnimator.setDuration(2000);
                spinAnimator.setInterpolator(new LinearInterpolator());
                spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
                spinAnimator.start();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach cancels the animator, so it is started again when the view returns to a window.
        if (spinAnimator != null && !spinAnimator.isStarted()) {
            spinAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (spinAnimator != null) {
            // Cancelled so the endless rotation does not keep running while the view is not shown.
            spinAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
