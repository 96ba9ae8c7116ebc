package com.dorlelor.util.device;

/**
 * The same conversions as {@link com.dorlelor.device.DensityUtils}, under the package some callers import.
 */
public class DensityUtils extends com.dorlelor.device.DensityUtils {
}
