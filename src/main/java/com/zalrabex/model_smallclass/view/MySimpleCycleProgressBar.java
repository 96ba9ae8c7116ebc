/*
 * Image view that shows a loading drawable and spins it endlessly once setAnim is called. Only the
 * first setAnim call creates and starts the animator; later calls do nothing. Detaching from the
 * window cancels the spin and reattaching starts it again, so a spinner that is removed and
 * re-added keeps turning.
 */
package com.zalrabex.model_smallclass.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalrabex.model_smallclass.R;

public class MySimpleCycleProgressBar extends AppCompatImageView {
    ObjectAnimator rotationAnimator;

    public MySimpleCycleProgressBar(Context context) {
        super(context);
        initView();
    }

    public MySimpleCycleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setImageResource(R.drawable.dotv_simple_loading);
    }

    public void setAnim() {
        try {
            // Because of the null check, setAnim never creates a second animator and never
            // restarts one that was cancelled.
            if (rotationAnimator == null) {
                rotationAnimator = ObjectAnimator.ofFloat(MySimpleCycleProgressBar.this,
                        "rotation", 0, 360);
                // One full 360° turn takes 2000 ms, which is 180° per second at the constant speed
                // the linear interpolator gives.
                rotationAnimator.setDuration(2000);//设置动画时间
                rotationAnimator.setInterpolator(new LinearInterpolator());//设置动画插入器，LinearInterpolator为匀速效果
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);//动画重复次数
                rotationAnimator.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted is false after cancel, so a spin stopped by onDetachedFromWindow resumes here.
        // The check also keeps a running animator from being restarted at 0°.
        if (rotationAnimator != null && !rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the infinitely repeating animator before detaching, so it does not keep running
        // while the view is off screen.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
