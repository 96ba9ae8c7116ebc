/*
 * Gives the tab code one animator API over two backends by forwarding each call unchanged to the
 * AnimatorBase passed in, which Animators usually supplies. The listener setters wrap the caller's
 * listener so that every callback receives this TabAnimator instead of the backend. Set values,
 * duration, interpolator and listeners before start(). getCurrentValue then reports the animated
 * int between the values given to setIntValues.
 */
package com.valtarex.views.x_tablayout;

import android.view.animation.Interpolator;

class TabAnimator {
    interface AnimatorFactory {
        TabAnimator createAnimator();
    }

    /**
     * Fixed for the wrapper's whole life; every public method delegates to it.
     */
    private final AnimatorBase mAnimator;

    TabAnimator(AnimatorBase animator) {
        mAnimator = animator;
    }

    public void cancel() {
        mAnimator.cancel();
    }

    public float getFraction() {
        return mAnimator.getFraction();
    }

    public int getCurrentValue() {
        return mAnimator.getCurrentValue();
    }

    public long getDuration() {
        return mAnimator.getDuration();
    }

    public boolean isRunning() {
        return mAnimator.isRunning();
    }

    public void setDuration(int duration) {
        mAnimator.setDuration(duration);
    }

    public void setFloatValues(float startValue, float endValue) {
        mAnimator.setFloatValues(startValue, endValue);
    }

    public void setIntValues(int startValue, int endValue) {
        mAnimator.setIntValues(startValue, endValue);
    }

    public void setInterpolator(Interpolator interpolator) {
        mAnimator.setInterpolator(interpolator);
    }

    /**
     * Null removes the current state listener. Each call builds a new adapter, and both backends
     * keep only the latest one, so a new listener replaces the old one instead of being added.
     */
    public void setAnimatorListener(final AnimatorListener listener) {
        if (listener != null) {
            mAnimator.setStateListener(new AnimatorBase.StateListener() {
                @Override
                public void onAnimationStart() {
                    listener.onAnimationStart(TabAnimator.this);
                }

                @Override
                public void onAnimationCancel() {
                    listener.onAnimationCancel(TabAnimator.this);
                }

                @Override
                public void onAnimationEnd() {
                    listener.onAnimationEnd(TabAnimator.this);
                }
            });
        } else {
            mAnimator.setStateListener(null);
        }
    }

    /**
     * Same rule as setAnimatorListener: at most one update listener, and null clears it. onUpdate
     * fires once per frame, after the backend has updated its fraction.
     */
    public void setUpdateListener(final UpdateListener listener) {
        if (listener != null) {
            mAnimator.setUpdateListener(new AnimatorBase.UpdateCallback() {
                @Override
                public void onUpdate() {
                    listener.onUpdate(TabAnimator.this);
                }
            });
        } else {
            mAnimator.setUpdateListener(null);
        }
    }

    public void start() {
        mAnimator.start();
    }

    /**
     * Contract each backend meets. getFraction returns the interpolated progress, and start,
     * cancel and end all go through the single StateListener.
     */
    abstract static class AnimatorBase {
        interface StateListener {
            void onAnimationStart();

            void onAnimationCancel();

            void onAnimationEnd();
        }

        interface UpdateCallback {
            void onUpdate();
        }

        abstract void cancel();

        abstract float getFraction();

        abstract int getCurrentValue();

        abstract long getDuration();

        abstract boolean isRunning();

        abstract void setDuration(int durationMillis);

        abstract void setFloatValues(float startValue, float endValue);

        abstract void setIntValues(int startValue, int endValue);

        abstract void setInterpolator(Interpolator interpolator);

        abstract void setStateListener(StateListener listener);

        abstract void setUpdateListener(UpdateCallback callback);

        abstract void start();
    }

    /**
     * Base for listeners that only care about the end: start and cancel are no-ops, and
     * onAnimationEnd is still required.
     */
    abstract static class EmptyAnimatorListener implements AnimatorListener {
        @Override
        public void onAnimationStart(TabAnimator animator) {
        }

        @Override
        public void onAnimationCancel(TabAnimator animator) {
        }
    }

    /**
     * Callbacks receive the wrapping TabAnimator, so one listener can serve several animators and
     * tell them apart.
     */
    interface AnimatorListener {
        void onAnimationStart(TabAnimator animator);

        void onAnimationCancel(TabAnimator animator);

        void onAnimationEnd(TabAnimator animator);
    }

    /**
     * Called on every frame; read getCurrentValue or getFraction from the animator that is passed
     * in.
     */
    interface UpdateListener {
        void onUpdate(TabAnimator animator);
    }
}
