package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import com.zalrabex.bl.view.photoview.PhotoView;

/**
 * A zoomable photo whose view is sized to the photo's aspect ratio within a box.
 */
public class SimpleTouchImageView extends PhotoView {

    public SimpleTouchImageView(Context context) {
        super(context);
    }

    /**
     * Sizes the view to the photo fitted into maxWidth x maxHeight, keeping its aspect ratio.
     */
    public void fitToSize(int maxWidth, int maxHeight) {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = Math.min(maxWidth / (float) d.getIntrinsicWidth(), maxHeight / (float) d.getIntrinsicHeight());
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(0, 0);
        }
        lp.width = Math.round(d.getIntrinsicWidth() * scale);
        lp.height = Math.round(d.getIntrinsicHeight() * scale);
        setLayoutParams(lp);
    }
}
