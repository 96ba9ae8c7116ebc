// Stand-in for the Tencent LiteAV SDK (not served; native): pusher settings, kept as given.
package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * The settings are only stored. Apart from switchCamera flipping frontCamera, the pusher stub
 * reads none of them, whereas the SDK applies them to capture and encoding.
 */
public class TXLivePushConfig {
    Bitmap pauseImg;
    int pauseFlag;
    int homeOrientation = 1;
    boolean frontCamera = true;
    int beautyLevel;
    int whitenessLevel;
    int ruddyLevel;
    int hardwareAcceleration = 2;
    int connectRetryCount = 3;
    int connectRetryInterval = 3;
    int customModeType;
    boolean aec;

    public void setPauseImg(Bitmap bitmap) {
        pauseImg = bitmap;
    }

    public void setPauseFlag(int flag) {
        pauseFlag = flag;
    }

    public void setHomeOrientation(int orientation) {
        homeOrientation = orientation;
    }

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void setBeautyFilter(int beauty, int whiteness, int ruddy) {
        beautyLevel = beauty;
        whitenessLevel = whiteness;
        ruddyLevel = ruddy;
    }

    public void setHardwareAcceleration(int mode) {
        hardwareAcceleration = mode;
    }

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }

    public void setConnectRetryInterval(int seconds) {
        connectRetryInterval = seconds;
    }

    public void setCustomModeType(int type) {
        customModeType = type;
    }

    public void enableAEC(boolean enable) {
        aec = enable;
    }
}
