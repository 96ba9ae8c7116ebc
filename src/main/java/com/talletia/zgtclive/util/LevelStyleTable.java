/*
 * Maps a user level to style data. Levels are grouped in steps of ten into indexes 0 to 6, and
 * that index selects a main color or a badge drawable from parallel arrays of seven entries each.
 * The class also holds a seven-row table of two-color gradients and a set of public static flags
 * and ints.
 */
package com.talletia.zgtclive.util;

import com.talletia.zgtclive.R;

public class LevelStyleTable {

    /**
     * Seven rows of two opaque ARGB colors each, the same count as the level groups.
     */
    public static int[][] gradientColors = {
            {0xFFFF7C11,0xFFFFC102},
            {0xFFF33861,0xFFFF9B30},
            {0xFF3AD29F,0xFF79DD7D},
            {0xFF0DB0FA,0xFF2CD4ED},
            {0xFFE32778,0xFFEE4EA4},
            {0xFF9A24D4,0xFFC93CD3},
            {0xFF7835BB,0xFFE5277C},
    };
    public static int levelMax;
    public static int levelStep;
    public static int levelCount;

    public static boolean hasBorder = false;
    public static boolean hasShadow = false;

    public static boolean isHidden = false;
    public static boolean isOutlined = false;
    public static boolean isLocked = false;
    public static boolean isEnabled = false;
    public static boolean isVisible = false;
    public static boolean isSelected = false;
    public static boolean isHighlighted = false;
    public static boolean isAnimated = false;
    public static boolean isCompact = false;

    /**
     * Level 10 and below, including zero and negative values, maps to 0. Each further ten adds
     * one, and anything above 60 maps to 6. For example, 25 falls in the 21 to 30 group and gives
     * 2, and 61 gives 6.
     */
    public static int levelIndex(int level) {
        if (level <= 10) return 0;
        if (level > 10 && level <= 20) return 1;
        if (level > 20 && level <= 30) return 2;
        if (level > 30 && level <= 40) return 3;
        if (level > 40 && level <= 50) return 4;
        if (level > 50 && level <= 60) return 5;
        return 6;
    }

    /**
     * Read with the same grouping as levelIndex; every entry has an alpha of FF, so each color is
     * opaque.
     */
    public static int[] levelColors = {
            0xFF33CCD7,     // 主色（1-10）
            0xFF9DD451,     // 主色（11-20）
            0xFF2A99FF,     // 主色（21-30）
            0xFFFAC500,     // 主色（31-40）
            0xFFDC5348,     // 主色（41-50）
            0xFFC621F9,     // 主色（51-60）
            0xFFD3B641,     // 主色（61+）
    };

    /**
     * Seven drawables in group order; badgeResource picks one with the same grouping.
     */
    public static int[] badgeResIds = {
            R.drawable.zgtc_icon_badge_1,
            R.drawable.zgtc_icon_badge_2,
            R.drawable.zgtc_icon_badge_3,
            R.drawable.zgtc_icon_badge_4,
            R.drawable.zgtc_icon_badge_5,
            R.drawable.zgtc_icon_badge_6,
            R.drawable.zgtc_icon_badge_7,
    };

    /**
     * 获取等级对应的样式颜色
     */
    public static int levelColor(int level) {
        // The grouping is repeated inline and always yields an index from 0 to 6. The starting
        // value equals the group-0 color and is returned only if the array read fails. For
        // example, level 35 gives index 3, so the color is 0xFFFAC500.
        int color = 0xFF33CCD7;
        try {
            int index = 0;
            if (level <= 10) {
                index = 0;
            } else if (level > 10 && level <= 20) {
                index = 1;
            } else if (level > 20 && level <= 30) {
                index = 2;
            } else if (level > 30 && level <= 40) {
                index = 3;
            } else if (level > 40 && level <= 50) {
                index = 4;
            } else if (level > 50 && level <= 60) {
                index = 5;
            } else {
                index = 6;
            }
            color = levelColors[index];
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
        }
        return color;
    }

    public static int badgeResource(int level) {
        // Starts at the first badge, which is the group-0 entry. For example, level 45 gives index
        // 4 and the fifth badge.
        int resId = R.drawable.zgtc_icon_badge_1;
        try {
            int index = 0;
            if (level <= 10) {
                index = 0;
            } else if (level > 10 && level <= 20) {
                index = 1;
            } else if (level > 20 && level <= 30) {
                index = 2;
            } else if (level > 30 && level <= 40) {
                index = 3;
            } else if (level > 40 && level <= 50) {
                index = 4;
            } else if (level > 50 && level <= 60) {
                index = 5;
            } else {
                index = 6;
            }

            resId = badgeResIds[index];
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
        }
        return resId;
    }
}
