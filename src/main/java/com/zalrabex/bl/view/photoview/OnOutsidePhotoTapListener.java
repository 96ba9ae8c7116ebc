package com.zalrabex.bl.view.photoview;

import android.widget.ImageView;

/**
 * A tap on the view outside the shown photo.
 */
public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView view);
}
