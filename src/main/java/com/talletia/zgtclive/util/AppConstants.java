/*
 * Shared static constants: two handler tag names, two fixed ints and a retry limit of 10 that can
 * be changed.
 */
package com.talletia.zgtclive.util;

public class AppConstants {

    public static final String[] handlerTags = new String[]{
            "LiveHandlerTAG",
            "MainHandlerTAG",
    };
    public static final int liveHandlerHash = 1588964613;
    public static final int mainHandlerHash = -140436698;
    public static int retryLimit = 10;
}
