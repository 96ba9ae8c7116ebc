package com.talletia.zgtclive.constants;

/**
 * Flags shared by the live screens.
 */
public class CommonConstants {
    /** Whether the small-class room is laid out landscape. */
    public static boolean isSmallClassHorizontal = false;
}
