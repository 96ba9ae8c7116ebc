package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The collapsing-header layout of {@link CourseNestedLayout}, under the name some detail screens
 * use.
 */
public class NewTNestedLayout extends CourseNestedLayout {
    public NewTNestedLayout(Context context) {
        super(context);
    }

    public NewTNestedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewTNestedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
