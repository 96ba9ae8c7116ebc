// Stand-in for android-gpuimage-plus (org.wysaid, not served; a native GL camera library), under the
// obfuscated names the app calls. The camera is a device: this view shows no preview, takes no
// picture (the callback gets null) and records nothing (start reports false).
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

public class CameraRecordGLSurfaceView extends SurfaceView {

    public interface TakePictureCallback {
        void a(Bitmap bitmap);
    }

    public interface StartRecordingCallback {
        void a(boolean success);
    }

    public interface EndRecordingCallback {
        void a();
    }

    public interface ReleaseOKCallback {
        void a();
    }

    private boolean recording;

    public CameraRecordGLSurfaceView(Context context) {
        super(context);
    }

    /** Fit the preview to the whole view. */
    public void d(boolean fitFullView) {
    }

    /** Preset the recording size. */
    public void e(int width, int height) {
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
    }

    public void setClearColor(float r, float g, float b, float a) {
    }

    /** Release the camera. */
    public void f(ReleaseOKCallback callback) {
        if (callback != null) {
            callback.a();
        }
    }

    /** Switch between front and back camera. */
    public void g() {
    }

    /** Take a picture (noMask: without the overlay). */
    public void h(TakePictureCallback callback, boolean noMask) {
        callback.a(null);
    }

    /** Whether it is recording. */
    public boolean r() {
        return recording;
    }

    /** Start recording to a file. */
    public void t(String path, StartRecordingCallback callback) {
        recording = false;
        callback.a(false);
    }

    /** End recording. */
    public void p(EndRecordingCallback callback) {
        recording = false;
        if (callback != null) {
            callback.a();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
