package com.dorlelor.util;

/**
 * The parameters of the outside link the app was opened from (user, type, way, id, index, url).
 */
public class OutJumpConfig {
    public static String outUserId, outTypeId, outWay, outId, outIndex, outUrl;
}
