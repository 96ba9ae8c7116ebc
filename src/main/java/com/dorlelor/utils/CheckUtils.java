package com.dorlelor.utils;

/**
 * The comparison and throttling checks of {@link com.dorlelor.util.AppUtils}, under the name some
 * screens use.
 */
public class CheckUtils extends com.dorlelor.util.AppUtils {
}
