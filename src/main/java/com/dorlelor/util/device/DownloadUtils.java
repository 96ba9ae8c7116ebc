package com.dorlelor.util.device;

/**
 * The download helpers of {@link com.dorlelor.device.FileUtils}, under the name some services use.
 */
public class DownloadUtils extends com.dorlelor.device.FileUtils {
}
