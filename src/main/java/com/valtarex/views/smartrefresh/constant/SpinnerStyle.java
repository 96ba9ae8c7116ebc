package com.valtarex.views.smartrefresh.constant;

/**
 * How a header or footer moves while the content is pulled: Translate moves it with the content.
 */
public enum SpinnerStyle {
    Translate,
    Scale,
    FixedBehind,
    FixedFront,
    MatchLayout
}
