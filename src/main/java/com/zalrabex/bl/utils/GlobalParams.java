package com.zalrabex.bl.utils;

/**
 * Where an outside link asks the app to go once it has started ("" for nowhere).
 */
public class GlobalParams {
    public static String jumpType = "";
}
