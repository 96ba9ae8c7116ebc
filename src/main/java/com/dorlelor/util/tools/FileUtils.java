package com.dorlelor.util.tools;

/**
 * The file helpers of {@link com.dorlelor.device.FileUtils}, under the package some callers import.
 */
public class FileUtils extends com.dorlelor.device.FileUtils {
}
