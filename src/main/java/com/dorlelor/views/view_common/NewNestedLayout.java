package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The collapsing-header layout of {@link CourseNestedLayout}, under the name some detail screens
 * use.
 */
public class NewNestedLayout extends CourseNestedLayout {
    public NewNestedLayout(Context context) {
        super(context);
    }

    public NewNestedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewNestedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
