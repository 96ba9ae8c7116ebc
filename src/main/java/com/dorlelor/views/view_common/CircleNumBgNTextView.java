package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round-cornered badge text of {@link com.zalrabex.duo.homework.upload.CircleNumBgNTextView},
 * under the package the layouts and this layer's views name.
 */
public class CircleNumBgNTextView extends com.zalrabex.duo.homework.upload.CircleNumBgNTextView {
    public CircleNumBgNTextView(Context context) {
        super(context);
    }

    public CircleNumBgNTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CircleNumBgNTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
