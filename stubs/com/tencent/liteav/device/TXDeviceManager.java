// Stand-in for the Tencent LiteAV/TRTC SDK (not served; native): the camera is a device and is not rebuilt; this keeps which one is chosen.
package com.tencent.liteav.device;

public class TXDeviceManager {
    private boolean frontCamera = true;

    public int switchCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return 0;
    }
}
