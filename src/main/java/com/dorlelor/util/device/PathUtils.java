package com.dorlelor.util.device;

/**
 * The paths of {@link com.dorlelor.utils.device.PathUtils}, under the package some screens import.
 */
public class PathUtils extends com.dorlelor.utils.device.PathUtils {
}
