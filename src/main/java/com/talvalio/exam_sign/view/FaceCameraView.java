/*
 * Drives a legacy android.hardware.Camera preview on a TextureView, looks for a face in preview
 * frames and takes one picture automatically when a face is found. When the texture becomes
 * available, the camera is opened, oriented and sized to the surface. Each preview frame goes to
 * onPreviewFrame, which starts a detection thread unless one is still busy. A confident face
 * triggers takePicture once, and the JPEG is rotated on another thread and handed to
 * CaptureCallback as a saved path or as a Bitmap, depending on setUseOss. resetScan re-arms
 * capture, and release or texture destruction frees the camera.
 */
package com.talvalio.exam_sign.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.Nullable;

import com.dorlelor.util.device.BitmapUtils;
import com.dorlelor.device.LogUtils;
import com.dorlelor.device.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class FaceCameraView implements TextureView.SurfaceTextureListener, Camera.PreviewCallback {

    /**
     * Receives capture events. onShutter runs on the caller's thread right after the capture
     * request, while onPictureReady and onPictureSaved are invoked from a background thread, so UI
     * work there must be posted back.
     */
    public interface CaptureCallback {
        void onShutter();
        void onPictureReady(Bitmap jpeg);
        void onPictureSaved(String path);
    }
    private CaptureCallback callback;

    private TextureView textureView;

    private Camera camera;

    /**
     * Filled by findCameras; stays null when the device has no front-facing camera, and
     * frontCameraId then stays -1.
     */
    @Nullable
    private Camera.CameraInfo frontCameraInfo = null;

    private int frontCameraId = -1;

    @Nullable
    private Camera.CameraInfo backCameraInfo = null;

    private int backCameraId = -1;

    /**
     * Id of the camera that openCamera uses; -1 means none was found, and openCamera then returns
     * without opening anything.
     */
    private int currentCameraId = -1;

    private Camera.CameraInfo currentCameraInfo = null;

    private Context context;
    /**
     * Size last reported by onSurfaceTextureAvailable; it stays 0 until then, and setOptimalSizes
     * skips size selection when either value is 0.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * Upper bound on the height that a near-ratio picture size may have when getOptimalPictureSize
     * swaps it in for a closer one.
     */
    private int screenWidth;

    //传感器旋转角度
    private int sensorOrientation;

    /**
     * Ensures only one detection runs at a time. It is set before a FaceDetectThread starts and
     * cleared on the UI thread after detection ends, and frames arriving meanwhile are dropped.
     */
    private boolean detecting = false;

    //检测人脸线程
    private FaceDetectThread detectThread = null;

    private SurfaceTexture surfaceTexture;

    /**
     * One-shot latch. detectFace clears it after triggering a capture, so later faces take no more
     * pictures until resetScan sets it again.
     */
    private boolean canTakePicture = true;

    //是否以Bitmap形式回调照片
    private boolean useOss;

    /**
     * Registers itself as the texture listener, so openCamera runs once the surface exists, and
     * picks the camera up front so currentCameraId is set by then. The context must be an
     * Activity, since it is cast to one for display rotation and runOnUiThread.
     */
    public FaceCameraView(Context context, TextureView textureView) {
        this.context = context;
        this.textureView = textureView;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        textureView.setSurfaceTextureListener(this);
        findCameras();
    }

    /**
     * Blocks the caller until the previous detection thread ends; onPreviewFrame calls it before
     * creating a new thread, and an interrupt is only logged.
     */
    private void waitForThread() {
        if (detectThread == null) return;
        if (detectThread.isAlive()) {
            try {
                detectThread.join();
                detectThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads, changes and writes back the whole parameter set in one setParameters call, so size
     * and focus choices take effect together; the camera must already be open.
     */
    private void configureParameters(int width, int height) {
        Camera.Parameters params = camera.getParameters();

        setOptimalSizes(params, width, height);

        setContinuousFocus(params);

        camera.setParameters(params);
    }

    /**
     * Captures the sensor angle now, so a later camera switch cannot change it. On a new thread it
     * decodes and rotates the JPEG, saves it as PNG through BitmapUtils.saveBitmap and passes the
     * returned path to onPictureSaved. Both bitmaps are recycled here, so the callback only
     * receives the path.
     */
    private void dealPicture(final byte[] data) {
        final int rotation = sensorOrientation;
        //在子线程中旋转图片
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("log","获得到拍照数据");
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Matrix matrix = new Matrix();
                // Turned clockwise by the sensor orientation of the camera that took the shot.
                matrix.setRotate(rotation);
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                LogUtils.e("log","矫正照片方向后");
                LogUtils.logMessage("dealPictureToken bitmapSize:" + (BitmapUtils.getBitmapSize(newBitmap) / 1024));
                if (callback != null) {
                    callback.onPictureSaved(BitmapUtils.saveBitmap(newBitmap,".png"));
                }
                if (newBitmap != null) {
                    newBitmap.recycle();
                }
            }
        }).start();
    }

    //旋转照片，超过3MB时压缩，再以Bitmap回调
    private void dealPictureUseOss(final byte[] data) {
        final int rotation = sensorOrientation;
        //使用线程做旋转压缩
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.e("log","获得到拍照数据");
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Matrix matrix = new Matrix();
                // Turned clockwise by the sensor orientation of the camera that took the shot.
                matrix.setRotate(rotation);
                Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                LogUtils.e("log","矫正照片方向后");
                // The figure from getBitmapSize / 1024 is compared with 3 * 1024, so
                // compressBitmap runs only when it exceeds 3072. The resulting bitmap is not
                // recycled here and is left to the onPictureReady receiver.
                int bitmapSize = BitmapUtils.getBitmapSize(newBitmap) / 1024;
                LogUtils.logMessage("dealPictureTokenUseOss bitmapSize:" + bitmapSize);
                if (bitmapSize > 3 * 1024) {
                    newBitmap = BitmapUtils.compressBitmap(newBitmap, ".png");
                }
                if (callback != null) {
                    callback.onPictureReady(newBitmap);
                }
            }
        }).start();
    }

    /**
     * Converts an NV21 preview frame to JPEG and decodes it. It then draws the frame rotated into
     * an RGB_565 bitmap, the format android.media.FaceDetector works on, and searches for at most
     * one face. The preview size is read from the camera on every call.
     */
    private void detectFace(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        YuvImage yuvimage = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        yuvimage.compressToJpeg(new Rect(0, 0, size.width, size.height), 100, baos);

        byte[] rawImage = baos.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();

        Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, rawImage.length,
                options);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap bitmap_newData = null;
        FaceDetector fd = null;
        Matrix matrix = new Matrix();
        // For 90 and 270 the width and height are swapped so the detector gets an upright frame;
        // for example, a 640×480 frame at sensorOrientation 90 is drawn into a 480×640 bitmap. Any
        // other angle leaves fd and bitmap_newData null.
        switch (this.sensorOrientation) {
            case 0:
                fd = new FaceDetector(width, height, 1);
                matrix.postRotate(0, width / 2, height / 2);
                bitmap_newData = Bitmap.createBitmap(width, height,
                        Bitmap.Config.RGB_565);
                break;
            case 90:
                fd = new FaceDetector(height, width, 1);
                matrix.postRotate(-270, height / 2, width / 2);
                bitmap_newData = Bitmap.createBitmap(height, width,
                        Bitmap.Config.RGB_565);
                break;
            case 180:
                fd = new FaceDetector(width, height, 1);
                matrix.postRotate(-180, width / 2, height / 2);
                bitmap_newData = Bitmap.createBitmap(width, height,
                        Bitmap.Config.RGB_565);
                break;
            case 270:
                fd = new FaceDetector(height, width, 1);
                matrix.postRotate(-90, height / 2, width / 2);
                bitmap_newData = Bitmap.createBitmap(height, width,
                        Bitmap.Config.RGB_565);
                break;
            default:
                break;
        }
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        Paint paint = new Paint();
        paint.setDither(true);
        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap_newData);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        if (fd != null) {
            fd.findFaces(bitmap_newData, faces);
        }
        // Confidence above 0.30 counts as a face. Only the first such frame after arming calls
        // takePicture, and then the latch closes.
        if (faces[0] != null && faces[0].confidence() > 0.30f) {
            if (canTakePicture) {
                takePicture();
                canTakePicture = false;
            }
        }
        if (bitmap_newData != null) {
            bitmap_newData.recycle();
        }
        bitmap.recycle();
    }

    /**
     * Maps the screen rotation to degrees and combines it with the sensor angle. It also stores
     * info.orientation in sensorOrientation, which detectFace and the picture handlers read later.
     * A front sensor at 270 with ROTATION_0 gives (270+0)%360 = 270, then (360-270)%360 = 90, the
     * second step compensating for the front camera's mirroring. A back sensor at 90 with
     * ROTATION_90 gives (90-90+360)%360 = 0.
     */
    private int calculateDisplayOrientation(Camera.CameraInfo info) {
        int screenRotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();

        int degrees = 0;

        switch (screenRotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;

        }

        sensorOrientation = info.orientation;

        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (sensorOrientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (sensorOrientation - degrees + 360) % 360;
        }

        return result;
    }

    /**
     * Runs the same search as getOptimalPreviewSize, but over picture sizes, with two differences.
     * A closer near match replaces the current one only if its height is at most screenWidth. An
     * exact match is also replaced by the near match whenever the exact size is taller.
     */
    private Camera.Size getOptimalPictureSize(List<Camera.Size> pictureSizes, float targetRatio, int width, int height) {
        Camera.Size result = null;
        LogUtils.e("camera", "getOptimaPictureSize  targetRatio:" + targetRatio);

        Camera.Size resultAnother = null;

        float originTargetRatio = targetRatio;

        if (pictureSizes != null && pictureSizes.size() > 0) {

            for (int i = 0; i < pictureSizes.size(); i++) {
                Camera.Size previewSizes = pictureSizes.get(i);
                // This ratio is height/width while targetRatio is surface width/height, so a
                // 1920×1080 size (0.5625) exactly matches a portrait 1080×1920 surface.
                float supportedRatio = (float) previewSizes.height / previewSizes.width;
                LogUtils.e("camera", "previewSizes.width:" + previewSizes.width + "  previewSizes.height:" + previewSizes.height + "  supportedRatio:" + supportedRatio + "  i:" + i);
                if (supportedRatio == originTargetRatio) {
                    if (result == null || result.height < previewSizes.height) {
                        result = previewSizes;
                    }
                    LogUtils.log("camera", "getOptimaPictureSize  size:" + result.toString());
                } else {
                    float ratioDifference = supportedRatio - originTargetRatio;
                    // The tolerance starts at the target ratio itself and shrinks to each accepted
                    // difference, so later candidates must be at least as close in ratio. Among
                    // those, a candidate replaces the kept one only if its height is nearer the
                    // surface width.
                    if (Math.abs(ratioDifference) <= targetRatio) {
                        if (resultAnother != null) {
                            int targetHeightDiff = Math.abs(resultAnother.height - width);
                            int currentHeightDiff = Math.abs(previewSizes.height - width);
                            if (currentHeightDiff < targetHeightDiff) {
                                if (previewSizes.height <= this.screenWidth) {//屏幕宽度上线
                                    resultAnother = previewSizes;
                                }
                            }
                        } else {
                            resultAnother = previewSizes;
                        }

                        targetRatio = Math.abs(ratioDifference);
                    }
                }
            }
        }

        if ((result != null && resultAnother != null && result.height > resultAnother.height)
                || result == null) {
            result = resultAnother;
        }

        if (result != null) {
            LogUtils.e("camera", "Picture result.width:" + result.width + "  result.height:" + result.height);
        }

        return result;
    }

    /**
     * Picks the tallest supported size whose height/width equals the target exactly, and falls
     * back to the near match in resultAnother only when none does. A null or empty list yields
     * null, and the caller then keeps the default preview size.
     */
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> previewSizes, float targetRatio, int width, int height) {

        Camera.Size result = null;
        LogUtils.e("camera", "getOptimalPreviewSize  targetRatio:" + targetRatio);
        Camera.Size resultAnother = null;
        float originTargetRatio = targetRatio;
        if (previewSizes != null && previewSizes.size() > 0) {

            for (int i = 0; i < previewSizes.size(); i++) {
                Camera.Size size = previewSizes.get(i);
                float supportedRatio = (float) size.height / size.width;
                LogUtils.e("camera", "previewSizes.width:" + size.width + "  previewSizes.height:" + size.height + "  supportedRatio:" + supportedRatio + "  i:" + i);

                if (supportedRatio == originTargetRatio) {
                    if (result == null || result.height < size.height) {
                        result = size;
                    }
                    LogUtils.log("camera", "getOptimalPreviewSize  size:" + result.toString());
                } else {
                    float ratioDifference = supportedRatio - originTargetRatio;

                    if (Math.abs(ratioDifference) <= targetRatio) {
                        if (resultAnother != null) {
                            int targetHeightDiff = Math.abs(resultAnother.height - width);
                            int currentHeightDiff = Math.abs(size.height - width);
                            if (currentHeightDiff < targetHeightDiff) {
                                resultAnother = size;
                            }
                        } else {
                            resultAnother = size;
                        }

                        targetRatio = Math.abs(ratioDifference);
                    }
                }
            }
        }

        if (result == null) {
            result = resultAnother;
        }

        if (result != null) {
            LogUtils.e("camera", "Preview result.width:" + result.width + "  result.height:" + result.height);
        }

        return result;
    }

    /**
     * Scans every camera. A front camera becomes the current one (the last one if there are
     * several), and the back camera is used only when no front camera exists. The ids stay -1 when
     * nothing matches.
     */
    private void findCameras() {
        int count = Camera.getNumberOfCameras();
        LogUtils.log("camera", "摄像头个数:" + count);

        for (int i = 0; i < count; i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                LogUtils.log("camera", "CAMERA_FACING_BACK:" + i);

                backCameraId = i;
                backCameraInfo = cameraInfo;

            } else if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                LogUtils.log("camera", "CAMERA_FACING_FRONT:" + i);

                frontCameraId = i;
                frontCameraInfo = cameraInfo;
                currentCameraId = frontCameraId;
                currentCameraInfo = cameraInfo;
            }
        }

        if (currentCameraId == -1 && backCameraId != -1) {
            currentCameraId = backCameraId;
            currentCameraInfo = backCameraInfo;
        }
    }

    //连续对焦
    private void setContinuousFocus(Camera.Parameters params) {
        List<String> focusModes = params.getSupportedFocusModes();
        // Continuous-picture focus is set only when the device lists it; otherwise the default
        // focus mode stays.
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
    }

    //设置预览大小和拍照大小,按比例适配
    private void setOptimalSizes(Camera.Parameters params, int w, int h) {
        // A zero dimension means the surface size is not known yet, for example when openCamera
        // runs before onSurfaceTextureAvailable. The camera then keeps its default sizes instead
        // of computing a ratio from zero.
        if (w == 0 || h == 0) return;

        List<Camera.Size> previewSizes = params.getSupportedPreviewSizes();
        // Preview and picture sizes are matched against the same surface ratio, so both follow the
        // surface's aspect.
        float targetRatio = (float) w / h;
        LogUtils.e("camera", "getOptimalPreviewSize  targetRatio:" + targetRatio + "  width:" + w + "  height:" + h);
        Camera.Size optimalPreviewSize = getOptimalPreviewSize(previewSizes, targetRatio, w, h);
        if (optimalPreviewSize != null) {
            params.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height);
        }

        List<Camera.Size> pictureSizes = params.getSupportedPictureSizes();
        Camera.Size optimalPictureSize = getOptimalPictureSize(pictureSizes, targetRatio, w, h);
        if (optimalPictureSize != null) {
            params.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);
        }

    }

    /**
     * Writes the current parameters back before capture, then requests raw and JPEG callbacks.
     * onShutter is reported right after the request, not through a ShutterCallback, and resetScan
     * later restarts the preview.
     */
    private void takePicture() {
        LogUtils.e("camera", "takePicture:");

        if (camera == null) return;

        Camera.Parameters params = camera.getParameters();
        camera.setParameters(params);

        camera.takePicture(null, new RawPictureCallback(), null, new JpegPictureCallback());

        if (callback != null) {
            callback.onShutter();
        }
    }

    public boolean isCameraOpened() {
        return camera != null;
    }

    /**
     * The preview callback is cleared first, so no frame reaches onPreviewFrame while the camera
     * shuts down. Afterwards camera is null, which isCameraOpened reports.
     */
    public void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null || data.length <= 0) return;
        // Starts a detection only when none is running. The previous thread is joined first; its
        // detectFace work is already done, because detecting is cleared only after it returns.
        if (!detecting) {
            detecting = true;
            waitForThread();
            detectThread = new FaceDetectThread();
            detectThread.setData(data);
            detectThread.start();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LogUtils.log("camera", "onSurfaceTextureAvailable");

        surfaceTexture = surface;
        surfaceWidth = width;
        surfaceHeight = height;
        openCamera();
    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture itself after the camera has
     * been freed.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        LogUtils.log("camera", "onSurfaceTextureDestroyed");

        release();
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        surfaceTexture = surface;
        LogUtils.log("camera", "onSurfaceTextureSizeChanged");
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        surfaceTexture = surface;
    }

    /**
     * Releases any open camera first, so it also serves switchCamera. Display orientation, which
     * also sets sensorOrientation, and the parameters are applied before preview starts. The
     * preview texture is attached only if a surface has already been reported.
     */
    public void openCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        if (currentCameraId == -1 || currentCameraInfo == null) return;

        camera = Camera.open(currentCameraId);

        if (camera == null) return;

        int displayOrientation = calculateDisplayOrientation(currentCameraInfo);
        camera.setDisplayOrientation(displayOrientation);

        configureParameters(surfaceWidth, surfaceHeight);

        if (surfaceTexture != null) {
            try {
                camera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        camera.setPreviewCallback(this);

        camera.startPreview();
    }

    //重新开始检测成像
    public void resetScan(){
        // Restarts the preview stopped by capture and re-arms canTakePicture, so the next
        // confident face triggers another picture.
        if(camera != null){
            camera.startPreview();
        }
        canTakePicture = true;
    }

    public void setCallback(CaptureCallback callback) {
        this.callback = callback;
    }

    public void setUseOss(boolean useOss) {
        this.useOss = useOss;
    }

    /**
     * Toggles between front and back only when the other camera exists, then reopens through
     * openCamera; with a single camera nothing changes.
     */
    public void switchCamera() {
        if (currentCameraId == frontCameraId && backCameraId != -1) {
            currentCameraId = backCameraId;
            currentCameraInfo = backCameraInfo;
            openCamera();
        } else if (currentCameraId == backCameraId && frontCameraId != -1) {
            currentCameraId = frontCameraId;
            currentCameraInfo = frontCameraInfo;
            openCamera();
        }
    }

    private class RawPictureCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            LogUtils.log("camera", "On raw taken.");
        }
    }

    /**
     * Picks the delivery path from useOss at the moment the JPEG arrives, not when the capture was
     * requested.
     */
    private class JpegPictureCallback implements Camera.PictureCallback {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            LogUtils.logMessage("onPictureTaken size" + (data.length / 1024));
            LogUtils.log("camera", "On jpeg taken.");
            if (useOss) {
                dealPictureUseOss(data);
            } else {
                //拍摄照片后的操作
                dealPicture(data);
            }
        }
    }

    /**
     * Carries one preview frame into detectFace, which reads the view's camera field rather than a
     * passed-in camera. A RuntimeException is logged and detecting is still cleared, so detection
     * resumes with the next frame.
     */
    private class FaceDetectThread extends Thread {
        private byte[] data = null;

        public void setData(byte[] data) {
            this.data = data;
        }

        @Override
        public void run() {
            //开始检测人脸
            try {
                detectFace(data, camera);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            //回到UI线程重置检测状态
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Written on the UI thread, not on this worker thread.
                    detecting = false;
                }
            });
        }
    }

}
