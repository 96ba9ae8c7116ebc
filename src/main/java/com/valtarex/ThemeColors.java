package com.valtarex;

import androidx.annotation.ColorInt;

/**
 * Singleton holder: the constructor is private and every getter reads a static field, so INSTANCE
 * is the only way in and all callers see the same values.
 */
public final class ThemeColors {
    public static final ThemeColors INSTANCE = new ThemeColors();

    @ColorInt
    private static final int lightGray = 0xFFF8F8F8;
    /**
     * nearWhite and offWhite hold the same value but are separate constants; changing one leaves
     * the other alone.
     */
    @ColorInt
    private static final int nearWhite = 0xFFFCFCFC;
    @ColorInt
    private static final int offWhite = 0xFFFCFCFC;
    @ColorInt
    private static final int midGray = 0xFF9B9BA5;
    @ColorInt
    private static final int darkGray = 0xFF5E5E5E;
    @ColorInt
    private static final int charcoal = 0xFF505050;
    @ColorInt
    private static final int mediumGray = 0xFF868FAA;
    @ColorInt
    private static final int mediumGray2 = 0xFF868FBF;
    @ColorInt
    private static final int translucentBlack = 0x99FFFFFF;
    @ColorInt
    private static final int paleGray = 0xFFF1F1F1;
    @ColorInt
    private static final int silverGray = 0xFFAFAFAF;
    @ColorInt
    private static final int paleBlueGray = 0xFFF19946;
    @ColorInt
    private static final int lineGray = 0xFFD8D8D8;
    @ColorInt
    private static final int dividerGray = 0xFFDFDFDF;
    @ColorInt
    private static final int surfaceGray = 0xFFEEEEEE;
    @ColorInt
    private static final int borderGray = 0xFFCCCCCC;

    /**
     * These are private but not final, unlike the constants above. Nothing in this class reassigns
     * them, so they always hold these values.
     */
    @ColorInt
    private static int white = 0xFFFFFFFF;
    @ColorInt
    private static int backgroundGray = 0xFFF6F6F6;
    @ColorInt
    private static int translucentDark = 0x60000000;
    @ColorInt
    private static int semiTransparent = 0x80000000;
    @ColorInt
    private static int textGray = 0xFF8C8A99;

    private ThemeColors() {
    }

    public final int getLightGray() {
        return lightGray;
    }

    public final int getNearWhite() {
        return nearWhite;
    }

    public final int getCharcoal() {
        return charcoal;
    }

    public final int getDarkGray() {
        return darkGray;
    }

    public final int getMediumGray() {
        return mediumGray;
    }

    public final int getMediumGray2() {
        return mediumGray2;
    }

    public final int getTextGray() {
        return textGray;
    }

    public final int getMidGray() {
        return midGray;
    }

    public final int getSilverGray() {
        return silverGray;
    }

    public final int getTranslucentDark() {
        return translucentDark;
    }

    public final int getSemiTransparent() {
        return semiTransparent;
    }

    public final int getBorderGray() {
        return borderGray;
    }

    public final int getLineGray() {
        return lineGray;
    }

    public final int getPaleBlueGray() {
        return dividerGray;
    }

    public final int getSurfaceGray() {
        return surfaceGray;
    }

    public final int getPaleGray() {
        return paleGray;
    }

    public final int getDividerGray() {
        return paleBlueGray;
    }

    public final int getBackgroundGray() {
        return backgroundGray;
    }

    public final int getOffWhite() {
        return offWhite;
    }

    public final int getWhite() {
        return white;
    }

    public final int getTranslucentBlack() {
        return translucentBlack;
    }
}
