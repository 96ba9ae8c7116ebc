package com.dorlelor.util.device;

import com.dorlelor.callback.MediaCallback;
import com.dorlelor.device.DownloadFileUtil;

/**
 * Download records of {@link DownloadFileUtil} for files named by their URL, under the names the
 * ad loader uses.
 */
public class UrlUtils extends DownloadFileUtil {

    /** The URL's last path segment (without query), its name part hashed as hashFileName does. */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        return hashFileName(name.substring(name.lastIndexOf('/') + 1));
    }

    /** Where {@link #downloadAsync} saves fileName under dirPath. */
    public static String getLocalPath(String fileName, String dirPath, boolean isCache, MediaCallback listener) {
        return createDownloadPath(fileName, dirPath, isCache, listener);
    }

    /** The status saved beside the file: 1 once fully downloaded, -2 when there is no record. */
    public static int getDownloadState(String url, String localPath) {
        return getLocalStatus(url, localPath);
    }

    /** Starts {@link DownloadFileUtil#download} on a worker thread; the callback gets the result. */
    public static void downloadAsync(final String url, final String fileName, final String dirPath, final boolean isCache,
                                     final boolean isReDownload, final MediaCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, fileName, dirPath, isCache, isReDownload, callback);
            }
        }).start();
    }
}
