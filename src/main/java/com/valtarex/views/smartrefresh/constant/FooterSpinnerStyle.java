package com.valtarex.views.smartrefresh.constant;

/**
 * The footer's usual spinner style.
 */
public final class FooterSpinnerStyle {
    public static final SpinnerStyle STANDARD = SpinnerStyle.Translate;

    private FooterSpinnerStyle() {
    }
}
