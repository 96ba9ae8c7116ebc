// Stand-in for the Tencent LiteAV SDK (not served; native): player settings, kept as given.
package com.tencent.rtmp;

/**
 * The values are only stored; TXLivePlayer here never reads them, whereas the real player applies
 * its cache and reconnect settings.
 */
public class TXLivePlayConfig {
    boolean autoAdjustCacheTime = true;
    float cacheTime = 5f;
    float minAutoAdjustCacheTime = 1f;
    float maxAutoAdjustCacheTime = 5f;
    int connectRetryCount = 3;
    int connectRetryInterval = 3;
    boolean aec;

    public void setAutoAdjustCacheTime(boolean value) {
        autoAdjustCacheTime = value;
    }

    public void setCacheTime(float value) {
        cacheTime = value;
    }

    public void setMinAutoAdjustCacheTime(float value) {
        minAutoAdjustCacheTime = value;
    }

    public void setMaxAutoAdjustCacheTime(float value) {
        maxAutoAdjustCacheTime = value;
    }

    public void setConnectRetryCount(int value) {
        connectRetryCount = value;
    }

    public void setConnectRetryInterval(int value) {
        connectRetryInterval = value;
    }

    public void enableAEC(boolean value) {
        aec = value;
    }
}
