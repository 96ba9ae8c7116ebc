package com.dorlelor.util.device;

/**
 * The file helpers of {@link com.dorlelor.device.FileUtils}, under the package some callers import.
 */
public class FileUtils extends com.dorlelor.device.FileUtils {
}
