// Stand-in for the zbar QR scanner library (camera scanning; not served, needs a camera): decoding
// and encoding are done by ZXing; the camera preview shows nothing and reports no scans.
package cn.bertsir.zbar;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/** The camera image; there is no camera here, so it stays dark and scans nothing. */
public class CameraPreview extends FrameLayout {
    private n scanCallback;
    private boolean running;

    public CameraPreview(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setScanCallback(n callback) {
        scanCallback = callback;
    }

    public void setFlash(boolean on) {
    }

    public void setZoom(int zoom) {
    }

    /** Starts the preview. */
    public boolean e() {
        running = true;
        return running;
    }

    /** Stops the preview. */
    public void g() {
        running = false;
    }
}
