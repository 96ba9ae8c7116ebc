package com.dorlelor.utils.device;

import com.dorlelor.callback.MediaCallback;
import com.dorlelor.device.DownloadFileUtil;

/**
 * 路径: the folders and file paths of {@link DownloadFileUtil}, under the names the recorder and
 * the homework screens use.
 */
public class PathUtils extends DownloadFileUtil {

    /** The path for fileName in dirPath (created), "" when the folder can't be made. */
    public static String createFilePath(String fileName, String dirPath, boolean isCache, MediaCallback listener) {
        return createDownloadPath(fileName, dirPath, isCache, listener);
    }

    /** The folder dirPath under the cache (isCache) or external cache root, created. */
    public static String buildPath(String dirPath, boolean isCache, boolean isLastSlash) {
        return getDirectoryPath(dirPath, isCache, isLastSlash);
    }
}
