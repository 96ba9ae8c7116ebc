package com.zalrabex.bl.callback;

import android.os.Bundle;

/**
 * 下载回调 of DownloadUtil. onProgress returns true to stop the transfer.
 */
public interface DownloadListener {
    void onError(String err, int code, Bundle bundle);

    boolean onProgress(long current, long total);

    void onComplete(String path, Bundle bundle);
}
