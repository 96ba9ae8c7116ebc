// Stand-in for android-gpuimage-plus (org.wysaid, not served; a native GL image view): shows the
// bitmap as a plain ImageView, fitted in the centre, with no filters.
package org.wysaid.view;

import android.content.Context;
import android.widget.ImageView;

public class ImageGLSurfaceView extends ImageView {

    public ImageGLSurfaceView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
