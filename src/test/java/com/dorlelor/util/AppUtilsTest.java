/*
 * Checks AppUtils' static helpers for text equality, integer parsing, count display, millisecond
 * formatting and splitting of date and time text. Each helper is tried at its boundaries: null,
 * signs, decimals, invalid patterns, too few parts and out-of-range days.
 */
package com.dorlelor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The text, number and date rules the screens parse server values with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppUtilsTest {

    @Test
    public void textComparisonTreatsNullAndEmptyAlikeAndIsCaseSensitive() {
        // Null and empty count as equal, but null against a non-empty value does not, and letter
        // case matters.
        assertTrue(AppUtils.isEqualOrBothEmpty(null, ""));
        assertFalse(AppUtils.isEqualOrBothEmpty("a", null));
        assertFalse(AppUtils.isEqualOrBothEmpty("a", "A"));
        assertTrue(AppUtils.isEqualOrBothEmpty("jump_live_room", "jump_live_room"));
    }

    @Test
    public void parseIntSafeDropsPlusAndTurnsNegativesAndBadInputIntoZero() {
        // A leading plus sign is accepted. Negatives, decimals and null all come out as 0 instead
        // of throwing.
        assertEquals(12, AppUtils.parseIntSafe("+12"));
        assertEquals(0, AppUtils.parseIntSafe("-5"));
        assertEquals(0, AppUtils.parseIntSafe("1.5"));
        assertEquals(0, AppUtils.parseIntSafe(null));
    }

    @Test
    public void countsAboveNinetyNineThousandAreShownInTenThousands() {
        // 99999 stays as plain digits. 123456 / 10000 = 12.3456, shown with one decimal as 12.3w,
        // and 100000 shows as 10.0w.
        assertEquals("99999", AppUtils.formatCount(99999));
        assertEquals("12.3w", AppUtils.formatCount(123456));
        assertEquals("10.0w", AppUtils.formatCount(100000));
    }

    @Test
    public void formatMillisTakesShortValuesAsSeconds() {
        // 1234567890 has too few digits to be milliseconds, so it is read as seconds. It must
        // therefore format the same as 1234567890000 ms.
        assertEquals(AppUtils.formatMillis(1234567890000L, "yyyy-MM-dd HH:mm"),
                AppUtils.formatMillis(1234567890L, "yyyy-MM-dd HH:mm"));
        // An invalid pattern yields an empty string instead of an exception.
        assertEquals("", AppUtils.formatMillis(1L, "not a pattern q"));
    }

    @Test
    public void dateAndTimeTextSplitIntoTheirParts() {
        // Splitting into three returns null when the text has only two parts. Weekday 7 gives 星期日,
        // and 0, outside the range, gives empty text.
        assertArrayEquals(new String[]{"2024", "05", "06"}, AppUtils.splitIntoThree("2024-05-06", "-"));
        assertNull(AppUtils.splitIntoThree("2024-05", "-"));
        assertArrayEquals(new String[]{"08", "30"}, AppUtils.splitIntoTwo("08:30", ":"));
        assertEquals("星期日", AppUtils.weekdayName(7));
        assertEquals("", AppUtils.weekdayName(0));
    }
}
