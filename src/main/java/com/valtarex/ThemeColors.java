/*
 * Colour values held as ARGB ints: most are compile-time constants, five are mutable statics, and
 * static getters plus alias constants and alias methods return them under other names. Several
 * names resolve to one value; for example, mediumGray2 backs themeColor, getThemeColor,
 * getAccentColor and buttonNormal.
 */
package com.valtarex;

import androidx.annotation.ColorInt;

/**
 * Colour holder: the fields and getters are static, so callers read them through the class or
 * through INSTANCE and all see the same values.
 */
public final class ThemeColors {
    /**
     * The constructor is private, so this is the only instance; it has no instance state and
     * serves only as a handle to the static members.
     */
    public static final ThemeColors INSTANCE = new ThemeColors();

    @ColorInt
    public static final int lightGray = 0xFFF8F8F8;
    @ColorInt
    public static final int nearWhite = 0xFFFCFCFC;
    /**
     * Holds the same value as nearWhite; the two are separate names for one colour.
     */
    @ColorInt
    public static final int offWhite = 0xFFFCFCFC;
    @ColorInt
    public static final int midGray = 0xFF9B9BA5;
    @ColorInt
    public static final int darkGray = 0xFF5E5E5E;
    @ColorInt
    public static final int charcoal = 0xFF505050;
    @ColorInt
    public static final int mediumGray = 0xFF868FAA;
    @ColorInt
    public static final int mediumGray2 = 0xFF868FBF;
    @ColorInt
    public static final int translucentBlack = 0x99FFFFFF;
    @ColorInt
    public static final int paleGray = 0xFFF1F1F1;
    @ColorInt
    public static final int silverGray = 0xFFAFAFAF;
    @ColorInt
    public static final int paleBlueGray = 0xFFF19946;
    @ColorInt
    public static final int lineGray = 0xFFD8D8D8;
    @ColorInt
    public static final int dividerGray = 0xFFDFDFDF;
    @ColorInt
    public static final int surfaceGray = 0xFFEEEEEE;
    @ColorInt
    public static final int borderGray = 0xFFCCCCCC;

    /**
     * These are not final, unlike the constants above. Nothing in this class reassigns
     * them, so they always hold these values.
     */
    @ColorInt
    public static int white = 0xFFFFFFFF;
    @ColorInt
    public static int backgroundGray = 0xFFF6F6F6;
    @ColorInt
    public static int translucentDark = 0x60000000;
    @ColorInt
    public static int semiTransparent = 0x80000000;
    @ColorInt
    public static int textGray = 0xFF8C8A99;

    /**
     * Private, so no code outside the class can create further instances.
     */
    private ThemeColors() {
    }

    public static int getLightGray() {
        return lightGray;
    }

    public static int getNearWhite() {
        return nearWhite;
    }

    public static int getCharcoal() {
        return charcoal;
    }

    public static int getDarkGray() {
        return darkGray;
    }

    public static int getMediumGray() {
        return mediumGray;
    }

    public static int getMediumGray2() {
        return mediumGray2;
    }

    /**
     * Getters for the mutable fields read them at each call, so they return any value assigned
     * from outside; getters for the final fields return fixed constants.
     */
    public static int getTextGray() {
        return textGray;
    }

    public static int getMidGray() {
        return midGray;
    }

    public static int getSilverGray() {
        return silverGray;
    }

    public static int getTranslucentDark() {
        return translucentDark;
    }

    public static int getSemiTransparent() {
        return semiTransparent;
    }

    public static int getBorderGray() {
        return borderGray;
    }

    public static int getLineGray() {
        return lineGray;
    }

    public static int getPaleBlueGray() {
        return paleBlueGray;
    }

    public static int getSurfaceGray() {
        return surfaceGray;
    }

    public static int getPaleGray() {
        return paleGray;
    }

    public static int getDividerGray() {
        return dividerGray;
    }

    public static int getBackgroundGray() {
        return backgroundGray;
    }

    public static int getOffWhite() {
        return offWhite;
    }

    public static int getWhite() {
        return white;
    }

    public static int getTranslucentBlack() {
        return translucentBlack;
    }

    // Names the callers use for the colours above.
    public static final int COLOR_TRANSLUCENT_BLACK = translucentBlack, COLOR_GRAY_66 = midGray, COLOR_GRAY_B5 = mediumGray2,
            COLOR_GRAY_A5 = mediumGray, buttonNormal = mediumGray2, buttonPressed = mediumGray, COMMONG_LIGHT_BG_GRAY = lightGray;
    /**
     * Same literal as the initial value of white, but final, so it stays fixed even if white is
     * reassigned, while titleBarColor follows white.
     */
    public static final int titleBackground = 0xFFFFFFFF;
    public static int titleBarColor() { return white; }
    public static int getBackgroundColor() { return backgroundGray; }
    /**
     * themeColor, getThemeColor and getAccentColor are three names for one value, mediumGray2.
     */
    public static int themeColor() { return mediumGray2; }
    public static int getThemeColor() { return mediumGray2; }
    public static int getAccentColor() { return mediumGray2; }
    public static int getTextColor() { return charcoal; }
    /**
     * Returns translucentBlack, the same value as the COLOR_TRANSLUCENT_BLACK alias.
     */
    public static int pressedTextColor() { return translucentBlack; }
}
