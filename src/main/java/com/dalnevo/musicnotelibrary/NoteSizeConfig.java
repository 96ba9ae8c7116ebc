/*
 * Holds drawing sizes for notes and staff, nearly all scaled from unitSize, plus per-symbol size
 * tables keyed by kind code. Field initializers run in declaration order with the default unitSize
 * of 20. The constructor fills the remaining derived sizes, and reInit recomputes them from
 * whatever unitSize a caller has since assigned; both end with deriveNamedSizes so the alias
 * fields follow. The two paths differ: reInit gives beatWidth 2 units instead of 1.5, beatPitch
 * 1.05 units instead of 1.3, dashLength 0.39 instead of 0.45 and baseUnit 0.6 units instead of 1.
 */
package com.dalnevo.musicnotelibrary;

import android.util.Log;

public class NoteSizeConfig {
    public double lineStrokeWidth = 2;
    /**
     * Assigning unitSize alone updates nothing else; the fields below keep values computed from 20
     * until reInit runs.
     */
    public double unitSize = 20f;
    public double stemWidth = unitSize * 0.125f;
    public double smallGap = unitSize / 5f;
    public double baseGap = unitSize;
    public double noteWidth = unitSize * 1.5f;
    public double measureWidth = unitSize * 6f;
    public double beatWidth = unitSize * 1.5f;
    public double accidentalOffset = unitSize / 3f;
    public double noteHeight = unitSize * 1.5f;
    /**
     * 2.8 units, which is 56 at the default unitSize; halfStaff is half of it.
     */
    public double staffHeight = 0.9 * unitSize * 2 + unitSize;
    public double tailLength = unitSize * 1.15;
    public double tailOffset = tailLength * 0.9f;
    public double clefWidth = unitSize * 2.5f;
    public double rowHeight = unitSize * 2f;
    public double dotSize = unitSize / 10f;
    public double restWidth = unitSize / 6f;
    public double flagSpacing = unitSize * 0.3;
    public double barSpacing = unitSize * 2.5f;
    public double halfUnit = unitSize * 0.5f;
    public double sharpWidth = halfUnit * 1.36;
    public double slantRatio = Math.tan(0.2617993877991494);//倾斜率，tan 15°
    public double baseUnit;
    public double beatPitch;
    /**
     * 二分音符符杆
     */
    public double halfStaff;
    public double beatBlockWidth;
    public double sigleBeatsW;
    public double sigleBeatsHScale = 12;
    /**
     * Truncated to a whole number before being stored: 12 × 20 gives 240.
     */
    public double sigleBeatsH = (int) (sigleBeatsHScale * unitSize);
    public int flag;
    public double gapSmall;
    public double gapMedium;
    public double gapLarge;
    public double dashLength;
    public double gapWide;
    public double gapTiny;
    /**
     * These fixed values do not scale with unitSize and reInit leaves them unchanged;
     * fallbackWidth is what getLineWidthByType returns for unlisted codes.
     */
    public double defaultSpacing = 7;
    public double minSpacing = 2;
    public double maxSpacing = 3;
    public double fallbackWidth = 4;
    public double ledgerRadius = 14.5;
    public double markRadius = 2.5;
    public double markOffset = 1.5;
    // Sizes the score view reads under their own names; deriveNamedSizes keeps them in step with
    // unitSize (row head = clef area, a flag 2 units tall, a quarter rest 3 lines, ...).
    public double rowHeadWidth;
    public double beatOverlap;
    public double flagHeight;
    public double flagMidHeight;
    public double flagDownWidth;
    public double noteCellWidth;
    public double dotGap;
    public double restSlope;
    public double restHeadSize;
    public double restHeadWidth;
    public double minimRestHeight;
    public double quarterRestLines = 3;
    public double quarterRestHeight;
    public double rollOffset;
    public double scaleLines;

    /**
     * At the default unitSize of 20: beatPitch 26, halfStaff 28, beatBlockWidth 208 (eight beat
     * pitches) and sigleBeatsW 236.
     */
    public NoteSizeConfig() {
        beatPitch = unitSize * 1.3;
        halfStaff = staffHeight / 2.0;
        beatBlockWidth = beatPitch * 8;
        sigleBeatsW = beatBlockWidth + halfStaff;
        flag = 0;
        dashLength = 0.45 * unitSize;
        gapSmall = unitSize * 0.35;
        gapLarge = unitSize * 1.5;
        gapMedium = unitSize * 0.7;
        gapTiny = unitSize * 0.25;
        gapWide = unitSize * 1.2;
        baseUnit = unitSize;
        deriveNamedSizes();
    }

    /**
     * Copies current values, so it must run after the fields it reads are set; a later change to
     * clefWidth is not seen in rowHeadWidth until this runs again. At unitSize 20, flagHeight is
     * 40 and quarterRestHeight is 60.
     */
    private void deriveNamedSizes() {
        rowHeadWidth = clefWidth;
        beatOverlap = halfUnit;
        flagHeight = unitSize * 2.0;
        flagMidHeight = unitSize * 1.6;
        flagDownWidth = flagHeight * 0.41447368264198303;
        noteCellWidth = noteWidth;
        dotGap = dotSize;
        restSlope = slantRatio;
        restHeadSize = unitSize;
        restHeadWidth = unitSize;
        minimRestHeight = halfUnit;
        quarterRestHeight = quarterRestLines * unitSize;
        rollOffset = gapSmall;
        scaleLines = sigleBeatsHScale;
    }

    /** Height of a symbol (clef, bar line, accidental, ...) in units. */
    public double getSymbolHeight(int kindType) {
        // Shares the getLineWidthByType table, so unlisted codes get fallbackWidth.
        return getLineWidthByType(kindType);
    }

    /** Width of a symbol in units. */
    public double getSymbolWidth(int kindType) {
        // Shares the getStemRatioByType table, including its 1.75 default.
        return getStemRatioByType(kindType);
    }

    /**
     * Returns the first matching code's value; anything unlisted, positive codes included, gets
     * fallbackWidth (4). Values with an f suffix are float literals widened to double, so 1.35f is
     * close to but not exactly 1.35.
     */
    public double getLineWidthByType(int kindType) {
        if (kindType == -901) {//高音谱
            return 7;
        }
        if (kindType == -902 || kindType == -913 || kindType == -914) {//低音谱
            return 3;
        }
        if (kindType == -904 || kindType == -915 || kindType == -916) {//鼓谱
            return 2;
        }
        if (kindType == -905 || kindType == -906) {//制谱笔
            return 14.5;
        }
        if (kindType == -910 || kindType == -911 || kindType == -912) {//♯,♭ ,♮ 号
            return 2.5;
        }
        if (kindType == -917) {//延音线
            return 2.5;
        }
        if (kindType == -923 || kindType == -922 || kindType == -924) {//吉他级
            return 1.35f;
        }
        if (kindType == -936) {//重音
            return 1;
        }
        if (kindType == -931) {//滚奏
            return 1;
        }
        if (kindType == -932) {
            return 1.42f;
        }
        if (kindType == -933) {
            return 2;
        }
        if (kindType == -934) {
            return 1;
        }
        if (kindType == -935) {
            return 1.5f;
        }
        if (kindType == -918) {//p
            return 1.8f;
        }
        if (kindType == -919) {//f
            return 2.28;
        }
        if (kindType == -921) {//mp
            return 1.8;
        }
        if (kindType == -920) {//mf
            return 2.35;
        }
        if (kindType == -937) {
            return 2;
        }
        if (kindType == -938) {
            return 2;
        }
        if (kindType == -943) {
            return 1.43;
        }
        if (kindType == -944) {
            return 1.43;
        }
        return fallbackWidth;
    }

    /**
     * With unitSize 30: staffHeight 84, halfStaff 42, beatPitch 31.5, beatBlockWidth 252,
     * sigleBeatsW 294, sigleBeatsH 360 and baseUnit about 18.
     */
    public void reInit() {
        double lineMidH = unitSize;
        stemWidth = lineMidH * 0.125f;
        smallGap = lineMidH / 5f;
        baseGap = lineMidH;
        noteWidth = lineMidH * 1.5f;
        measureWidth = lineMidH * 6f;
        beatWidth = lineMidH * 2f;
        noteHeight = lineMidH * 1.5f;
        accidentalOffset = lineMidH / 3f;
        staffHeight = 0.9 * lineMidH * 2 + lineMidH;
        tailLength = lineMidH * 1.15;
        tailOffset = tailLength * 0.9f;
        clefWidth = lineMidH * 2.5f;
        rowHeight = lineMidH * 2f;//一行高度
        dotSize = lineMidH / 10f;
        restWidth = lineMidH / 6f;
        flagSpacing = lineMidH * 0.3;
        barSpacing = lineMidH * 2.5f;
        halfUnit = lineMidH * 0.5f;
        sharpWidth = halfUnit * 1.36;
        slantRatio = Math.tan(0.2617993877991494);
        beatPitch = unitSize * 1.4;//四拍间距
        //0.75代表紧凑，1.3宽
        beatPitch = beatPitch * 0.75f;
        halfStaff = staffHeight / 2.0f;//二分音符符杆
        beatBlockWidth = beatPitch * 8;
        sigleBeatsW = beatBlockWidth + halfStaff;
        // Uses the current sigleBeatsHScale, so a caller can set that scale before reInit to
        // change this height.
        sigleBeatsH = (int) (unitSize * sigleBeatsHScale);
        Log.e("reInit", "lineMidH:" + unitSize + "=sigleBeatsHScale:" + sigleBeatsHScale + "==sigleBeatsH:" + sigleBeatsH);
        dashLength = 0.39 * unitSize;
        gapSmall = unitSize * 0.35;
        gapLarge = unitSize * 1.5f;
        gapMedium = unitSize * 0.7;
        gapTiny = unitSize * 0.25f;
        gapWide = unitSize * 1.2;

        baseUnit = unitSize * 0.6f;
        deriveNamedSizes();
        Log.e("reInit", "我重新初始化了:" + unitSize + "sigleBeatsW:" + sigleBeatsW + "sigleBeatsH:" + sigleBeatsH);
    }

    /**
     * 重新初始化
     */
    public void reInitFrom(int showType) {
        Log.e("reInit", "准备reInit来自:" + showType);
        reInit();
    }

    /**
     * The first group only assigns ratio, and its codes do not overlap, so at most one applies
     * before the clamp that raises anything under 0.75 to 0.75. The later checks return directly
     * and skip the clamp, which is how -907 gives 0.16. Unlisted codes, and positive codes other
     * than 8, 16 and 32, get 1.75.
     */
    public double getStemRatioByType(int kindType) {
        double ratio = 1.75f;
        if (kindType == -901) {//高音谱
            ratio = 2.5f;
        }
        if (kindType == -913 || kindType == -914 || kindType == -915 || kindType == -916) {
            ratio = 3f;
        }
        if (kindType == -902) {//低音谱
            ratio = 2.8f;
        }
        if (kindType == -903) {//中音谱
            ratio = 2.62f;
        }
        if (kindType == -905) {//制谱笔
            ratio = 1f;
        }
        if (kindType == -906) {
            ratio = 0.75f;
        }
        if (kindType == -904) {//鼓谱
            ratio = 0.84;
        }
        if (kindType == -910 || kindType == -911 || kindType == -912) {//♯,♭ ,♮ 号
            ratio = 0.8f;
        }
        if (kindType == -907) {//小节线
            return 0.16f;
        }
        if (kindType == -930) {//换段段符号
            return 0.58;
        }
        if (kindType == -929) {
            return 1f;
        }
        if (kindType == -908 || kindType == -909) {
            return 1.68f;
        }
        if (kindType == 8 || kindType == 16 || kindType == 32) {
            return 2.6f;
        }
        if (kindType == -917) {//延音线
            return 0.8f;
        }
        if (kindType == -923 || kindType == -922 || kindType == -924) {//吉他级
            return 1f;
        }
        if (kindType == -936) {//重音
            return 1.7f;
        }
        if (kindType == -918) {//弱
            return 1.8f;
        }
        if (kindType == -919) {//强
            return 2f;
        }
        if (kindType == -921) {//中弱
            return 3.2f;
        }
        if (kindType == -920) {//中强
            return 3.28f;
        }
        if (kindType == -931 || kindType == -932 || kindType == -933 || kindType == -934) {//滚奏
            return 1.21f;
        }
        if (kindType == -935) {//倒置拍位滚奏
            return 6.6f;
        }
        if (kindType == -937 || kindType == -938) {
            return 1.45;
        }
        if (kindType == -928 || kindType == -927 || kindType == -926 || kindType == -940 || kindType == -941) {
            return 1.35f;
        }
        if (kindType == -942) {
            return 2.32f;
        }
        if (kindType == -943) {
            return 1;
        }
        if (kindType == -944) {
            return 1.2f;
        }
        if (ratio < 0.75f) {
            ratio = 0.75f;
        }
        return ratio;
    }

    /**
     * 缩小
     *
     * @param src 需要被缩小的值
     * @return
     */
    public double scaleDown(double src, boolean isScoreNotes) {
        //52.2是乐谱绘制版得符号放大倍数
        double scale = isScoreNotes ? (52.2) : (46.2);
        // Inverse of scaleUp with the same flag: 104.4 scaled down with isScoreNotes true is 2,
        // and scaleUp(true, 2) gives 104.4 back; the two methods take their parameters in opposite
        // order.
        return src / scale;
    }

    /**
     * 放大
     *
     * @param isScoreNotes 是否是放大乐谱绘制版
     * @param src          需要被放大的值
     * @return
     */
    public double scaleUp(boolean isScoreNotes, double src) {
        //52.2是乐谱绘制版得符号放大倍数
        double scale = isScoreNotes ? (52.2) : (46.2);
        // With isScoreNotes false the factor is 46.2, so 2 becomes 92.4.
        return src * scale;
    }
}
