/*
 * Picks the tab animation backend from the device's platform level. Each TabAnimator from create()
 * or FACTORY wraps a new ValueAnimatorImpl on API 12 (HONEYCOMB_MR1) and later, and a
 * HandlerAnimator on older devices.
 */
package com.valtarex.views.x_tablayout;

import android.os.Build;

class Animators {

	private static AnimatorProvider PROVIDER;

	static final TabAnimator.AnimatorFactory FACTORY = new TabAnimator.AnimatorFactory() {
		@Override
		public TabAnimator createAnimator() {
			return new TabAnimator(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1?new ValueAnimatorImpl():new HandlerAnimator());
		}
	};

	static {
		// Chosen once, when the class loads, from the running SDK level; Lollipop and later get
		// Api21Provider.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			PROVIDER = new Api21Provider();
		} else {
			PROVIDER = new LegacyProvider();
		}
	}

	private interface AnimatorProvider {
	}

	private static class Api21Provider implements AnimatorProvider {
	}

	private static class LegacyProvider implements AnimatorProvider {
	}

	static TabAnimator create() {
		return FACTORY.createAnimator();
	}
}
