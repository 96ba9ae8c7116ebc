/*
 * String-in, string-out decimal arithmetic built on BigDecimal, so amounts avoid binary
 * floating-point error. Each operation parses both strings, computes the exact sum or product,
 * rounds it to scale fraction digits with HALF_UP and returns toString. add simply forwards to
 * addDecimal.
 */
package com.zalrabex.bl.utils;

import java.math.BigDecimal;

/**
 * 金额计算尽量使用BigDecimal
 */
public class BigDecimalUtils {
    public static String addDecimal(String decimalStr1, String decimalStr2, int scale) {
        // A scale of 0 is accepted; only a negative scale throws.
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        // A non-numeric string throws NumberFormatException, and null throws NullPointerException.
        BigDecimal decimal1 = new BigDecimal(decimalStr1);
        BigDecimal decimal2 = new BigDecimal(decimalStr2);

        BigDecimal result = decimal1.add(decimal2);
        // For example, "1.005" + "2" with scale 2 gives 3.005, which rounds to 3.01.
        BigDecimal finalResult = result.setScale(scale, BigDecimal.ROUND_HALF_UP);

        // toString can print exponent form for tiny results: 0.00000001 at scale 8 prints as 1E-8.
        return finalResult.toString();
    }

    public static String multiplyDecimal(String decimalStr1, String decimalStr2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }
        BigDecimal decimal1 = new BigDecimal(decimalStr1);
        BigDecimal decimal2 = new BigDecimal(decimalStr2);

        // For example, "1.25" * "3" = 3.75, which becomes 3.8 at scale 1.
        BigDecimal result = decimal1.multiply(decimal2);
        BigDecimal finalResult = result.setScale(scale, BigDecimal.ROUND_HALF_UP);

        return finalResult.toString();
    }

    public static String add(String decimalStr1, String decimalStr2, int scale) {
        return addDecimal(decimalStr1, decimalStr2, scale);
    }
}
