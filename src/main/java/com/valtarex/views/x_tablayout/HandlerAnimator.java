/*
 * Runs a tab animation without ValueAnimator by posting a frame runnable to a main-thread Handler
 * about every 10 ms. start() records the start time and schedules the first frame. Each frame
 * turns elapsed uptime into an interpolated fraction and notifies the update callback. Once
 * duration ms have passed, the frame clears running and reports onAnimationEnd. cancel() drops
 * pending frames. Only the int start and end values feed getCurrentValue.
 */
package com.valtarex.views.x_tablayout;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

class HandlerAnimator extends TabAnimator.AnimatorBase {
	/**
	 * Shared by all instances and bound to the main looper, so frames and every callback run on
	 * the main thread.
	 */
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());
	private final int[] intValues = new int[2];
	private final float[] floatValues = new float[2];
	private final Runnable frameRunnable = new Runnable() {
		@Override
		public void run() {
			runFrame();
		}
	};
	private boolean running;
	private StateListener startListener;
	private UpdateCallback updateListener;
	private int duration = 200; // ms
	private long startTime; // ms
	private float fraction;
	private Interpolator interpolator;

	private void runFrame() {
		if (running) {
			// With the default 200 ms, 50 ms elapsed gives 0.25. The raw value is capped at 1, so
			// a late last frame still lands on the end value.
			long now = SystemClock.uptimeMillis();
			float rawFraction = Math.min(1f, (float) (now - startTime) / duration);
			fraction = interpolator != null ? interpolator.getInterpolation(rawFraction) : rawFraction;
			if (updateListener != null) {
				updateListener.onUpdate();
			}

			if (now >= startTime + duration) {
				running = false;
				if (startListener != null) {
					startListener.onAnimationEnd();
				}
			}
		}

		// Checked again because this frame may have just ended the animation, or the update
		// callback may have called cancel().
		if (running) {
			HANDLER.postDelayed(frameRunnable, 10);
		}
	}

	@Override
	public void cancel() {
		// Clears the flag and removes any pending frame. The state listener gets onAnimationCancel
		// even when nothing was running.
		running = false;
		HANDLER.removeCallbacks(frameRunnable);
		if (startListener != null) {
			startListener.onAnimationCancel();
		}
	}

	@Override
	public float getFraction() {
		return fraction;
	}

	@Override
	public int getCurrentValue() {
		return AnimationUtils.lerp(intValues[0], intValues[1], getFraction());
	}

	@Override
	public long getDuration() {
		return duration;
	}

	@Override
	public boolean isRunning() {
		return running;
	}

	@Override
	public void setDuration(int durationMillis) {
		duration = durationMillis;
	}

	@Override
	public void setFloatValues(float startValue, float endValue) {
		floatValues[0] = startValue;
		floatValues[1] = endValue;
	}

	@Override
	public void setIntValues(int startValue, int endValue) {
		intValues[0] = startValue;
		intValues[1] = endValue;
	}

	@Override
	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	@Override
	public void setStateListener(StateListener listener) {
		startListener = listener;
	}

	@Override
	public void setUpdateListener(UpdateCallback listener) {
		updateListener = listener;
	}

	@Override
	public void start() {
		// A second start() while running is ignored and does not reset the start time.
		if (running) {
			return;
		}

		// With no interpolator set, the first start installs AccelerateDecelerateInterpolator, and
		// it stays for later runs.
		if (interpolator == null) {
			interpolator = new AccelerateDecelerateInterpolator();
		}

		startTime = SystemClock.uptimeMillis();
		running = true;

		if (startListener != null) {
			startListener.onAnimationStart();
		}

		HANDLER.postDelayed(frameRunnable, 10);
	}
}
