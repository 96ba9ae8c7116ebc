package com.dorlelor.util.device;

/**
 * The Base64 text helpers of {@link com.dorlelor.device.ThreadUtils}, under the name some services use.
 */
public class EncodeUtils extends com.dorlelor.device.ThreadUtils {
}
