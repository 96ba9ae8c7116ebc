package com.valtarex.views.smartrefresh.constant;

/**
 * Spinner style constants under their short names.
 */
public final class b_2 {
    public static final SpinnerStyle a = SpinnerStyle.Translate;

    private b_2() {
    }
}
