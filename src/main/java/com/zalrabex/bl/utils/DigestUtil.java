/*
 * Hashes bytes with MD5 and writes the 16-byte result as 32 lowercase hex digits through
 * toHexString.
 */
package com.zalrabex.bl.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要, as 32 lowercase hex characters.
 */
public class DigestUtil {

    public static String digest(byte[] data) {
        try {
            return toHexString(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // Wrapped as unchecked, since MD5 is an algorithm every Java platform must provide.
            throw new RuntimeException(e);
        }
    }

    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The high nibble goes first. The mask after the shift strips the sign bits, so byte
            // -1 gives "ff" rather than a negative digit.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
