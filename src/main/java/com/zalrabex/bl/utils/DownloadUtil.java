package com.zalrabex.bl.utils;

import android.content.Context;
import android.os.Bundle;

import com.zalrabex.bl.callback.DownloadListener;
import com.zalrabex.bl.callback.EventCallback;

/**
 * 文件下载: runs FileUtil's download flow on a background thread and reports to a DownloadListener
 * (on that thread).
 */
public class DownloadUtil {

    /** A stable file name for a URL (its MD5), without extension. */
    public static String getFileName(String url) {
        return FileUtil.md5Hex(url == null ? "" : url);
    }

    public static void downloadFile(Context context, String url, String fileName, String dirName,
                                    boolean isCache, boolean redirectLocation, DownloadListener listener) {
        EventCallback callback = new EventCallback() {
            @Override
            public void onData(String event, Bundle bundle) {
                if (listener != null) listener.onComplete(event, bundle);
            }

            @Override
            public void onMessage(String event, int error, Bundle bundle) {
                if (listener != null) listener.onError(event, error, bundle);
            }

            @Override
            public boolean isInRange(long total, long loaded) {
                return listener != null && listener.onProgress(loaded, total);
            }
        };
        new Thread(() -> FileUtil.enqueueDownload(context, url, fileName, dirName, isCache, redirectLocation, callback),
                "DownloadUtil").start();
    }
}
