package com.dorlelor.device;

import com.zalrabex.bl.utils.DigestUtil;

/**
 * MD5 摘要 as 32 lowercase hex characters (the base layer's DigestUtil).
 */
public class Md5Util {
    public static String md5(byte[] data) {
        return DigestUtil.digest(data);
    }
}
