package com.valtarex.utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 课表公用数据：星期名称与课程卡片的配色
 */
public class CommonData {
    private static final CommonData instance = new CommonData();

    private final List<String> weekDays = Collections.unmodifiableList(
            Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日"));

    /** Card colours in the order cards in one day column cycle through them. */
    private final List<ContentColorModel> contentColorModels = Collections.unmodifiableList(Arrays.asList(
            new ContentColorModel(0xFFE3EDFF, 0xFF3D6BC4),
            new ContentColorModel(0xFFFFEBD9, 0xFFC2631A),
            new ContentColorModel(0xFFE0F5E6, 0xFF2E8A4A),
            new ContentColorModel(0xFFF3E4FA, 0xFF8A3DB0)));

    public static CommonData getInstance() {
        return instance;
    }

    public List<String> getWeekDays() {
        return weekDays;
    }

    public List<ContentColorModel> getContentColorModels() {
        return contentColorModels;
    }

    public static class ContentColorModel {
        private final int cardBoundColor;
        private final int cardTxtColor;

        public ContentColorModel(int cardBoundColor, int cardTxtColor) {
            this.cardBoundColor = cardBoundColor;
            this.cardTxtColor = cardTxtColor;
        }

        public int getCardBoundColor() {
            return cardBoundColor;
        }

        public int getCardTxtColor() {
            return cardTxtColor;
        }
    }
}
