package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;

import com.dorlelor.views.view_common.picture_cropping.PicCropCover;

/**
 * The dimmed crop overlay of {@link PicCropCover}, under the name the photo editor uses.
 */
public class ZgTcPicCoverView extends PicCropCover {
    public ZgTcPicCoverView(Context context) {
        super(context);
    }

    public ZgTcPicCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
