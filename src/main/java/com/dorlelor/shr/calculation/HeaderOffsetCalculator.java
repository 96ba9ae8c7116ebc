package com.dorlelor.shr.calculation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reads a header view's margins, which the decoration keeps around the drawn header.
 */
public class HeaderOffsetCalculator {

    /** Sets outMargins to the view's margins, or all 0 when it has none. */
    public void initMargins(Rect outMargins, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) layoutParams;
            outMargins.set(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        } else {
            outMargins.set(0, 0, 0, 0);
        }
    }
}
