/*
 * Backs TabAnimator with the platform ValueAnimator. Most calls pass straight through. The
 * listener setters keep one adapter of each kind so that they can remove it later, which lets a
 * new TabAnimator listener replace the old one instead of stacking on the animator.
 */
package com.valtarex.views.x_tablayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

class ValueAnimatorImpl extends TabAnimator.AnimatorBase {
	final ValueAnimator animator;
	/**
	 * The adapter now registered on the animator, kept so the next setStateListener can remove it.
	 */
	private Animator.AnimatorListener stateAdapter;
	private ValueAnimator.AnimatorUpdateListener updateAdapter;

	ValueAnimatorImpl() {
		animator = new ValueAnimator();
	}

	/**
	 * On a running animation, ValueAnimator.cancel reports onAnimationCancel and then
	 * onAnimationEnd, so a state listener set here sees both calls.
	 */
	@Override
	public void cancel() {
		animator.cancel();
	}

	@Override
	public float getFraction() {
		return animator.getAnimatedFraction();
	}

	@Override
	public int getCurrentValue() {
		// Requires setIntValues beforehand. After setFloatValues the boxed value is a Float, and
		// the cast throws ClassCastException.
		return (Integer) animator.getAnimatedValue();
	}

	@Override
	public long getDuration() {
		return animator.getDuration();
	}

	@Override
	public boolean isRunning() {
		return animator.isRunning();
	}

	@Override
	public void setDuration(int durationMillis) {
		animator.setDuration(durationMillis);
	}

	@Override
	public void setFloatValues(float startValue, float endValue) {
		animator.setFloatValues(startValue, endValue);
	}

	@Override
	public void setIntValues(int startValue, int endValue) {
		animator.setIntValues(startValue, endValue);
	}

	@Override
	public void setInterpolator(Interpolator interpolator) {
		animator.setInterpolator(interpolator);
	}

	@Override
	public void setStateListener(final StateListener listener) {
		// Each call replaces the previously set callback; null clears it.
		if (stateAdapter != null) {
			animator.removeListener(stateAdapter);
			stateAdapter = null;
		}
		if (listener == null) {
			return;
		}
		// Bridges platform callbacks to the argument-free StateListener. The Animator argument is
		// dropped because TabAnimator supplies itself.
		stateAdapter = new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				listener.onAnimationStart();
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				listener.onAnimationCancel();
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				listener.onAnimationEnd();
			}
		};
		animator.addListener(stateAdapter);
	}

	@Override
	public void setUpdateListener(final UpdateCallback listener) {
		// Update callbacks are also replaced across calls; null clears it.
		if (updateAdapter != null) {
			animator.removeUpdateListener(updateAdapter);
			updateAdapter = null;
		}
		if (listener == null) {
			return;
		}
		updateAdapter = new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				listener.onUpdate();
			}
		};
		animator.addUpdateListener(updateAdapter);
	}

	@Override
	public void start() {
		animator.start();
	}
}
