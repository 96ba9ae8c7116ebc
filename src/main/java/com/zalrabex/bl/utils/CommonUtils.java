/*
 * Static helpers for an Android app's screens, grouped loosely into input checks, string-to-number
 * parsing, date and time text, state-driven drawables and colour lists, cursor and layout tweaks,
 * view swap animations and click throttling. Most helpers keep no state. The exceptions are three
 * click timestamps, each updated by its own throttle method, and one shared Random. Many methods
 * catch their own exceptions, print the stack trace and return a fallback such as "", 0, null or
 * the current time, so callers rarely see a failure. The methods near the end are thin aliases
 * that forward to the helpers above them.
 */
package com.zalrabex.bl.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrabex.bl.R;
import com.zalrabex.bl.log.DebugLog;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 主要检测一些：<br>
 * 手机号,邮箱的合理性<br>
 * 字符串判空,转换等<br>
 * 时间格式化等<br>
 * 创建一些selector drawable和 colorstatelist等<br>
 */
public class CommonUtils {

    /**
     * Time in epoch milliseconds of the last click that isRepeatClick1 accepted. It starts at 0,
     * so the first call always sees a huge gap and is accepted.
     */
    private static long lastClickTime1 = 0;

    /**
     * 时间格式化,可自定义 pattern<br>
     */
    public static String formatDate(Date date, String pattern) {
        // Starts as "" so that a pattern SimpleDateFormat rejects, or any other failure while
        // formatting, gives an empty string and not an exception. Formatting always uses
        // Locale.CHINA, so names of months and weekdays follow that locale.
        String value = "";
        try {
            value = new SimpleDateFormat(pattern, Locale.CHINA).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Month and day are joined as plain ints without zero padding, so a month of 3 appears as "3"
     * and not "03". Keys built from padded strings won't match keys built here.
     */
    public static String buildDateKey(String prefix, int year, int month, int day) {
        return prefix + "-" + year + "-" + month + "-" + day;
    }

    /**
     * 判断是否是邮箱<br>
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,6}";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * 格式化显示的数字<br>
     */
    public static String formatCountLimit(int number, int limit) {
        // A number equal to the limit is still shown as it is. With limit 99, an input of 99 gives
        // "99" and 120 gives "99+".
        if (number > limit)
            return limit + "+";
        else
            return "" + number;
    }

    public static String wrapHtml(String old) {
        // Content is returned as is only when all three of "<html", "<head" and "<body" appear. If
        // any one is missing, the whole input goes inside a new body, so "<p>hi</p>" comes back as
        // a full page with a UTF-8 viewport meta tag and a style rule that caps images at the
        // container's width.
        if (old.contains("<html") && old.contains("<head") && old.contains("<body")) {
            return old;
        }
        // The img rule keeps wide pictures inside a narrow web view, and user-scalable=no turns
        // off pinch zoom for the page.
        String newContent = "<!DOCTYPE html>\n" +
                "<html lang=\"en\">\n" +
                "<head><meta charset=\"UTF-8\" name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style></head>\n" +
                "<body>" + old + "</body>\n" +
                "</html>";
        return newContent;
    }

    /**
     * 格式化显示的时间字符串<br>
     */
    public static String formatRelativeTime(long seconds) {
        // The argument is epoch seconds, not milliseconds, and is compared with the current time
        // truncated to seconds. Each bucket divides by its own unit. A gap of 7200 s gives "2小时前"
        // and 10 days gives "1星期前". Months count as 31 days and years as 365 days, so a gap of 40
        // days gives "1月前".
        long now = System.currentTimeMillis() / 1000;
        long duration = now - seconds;
        if (duration < 60)
            return "刚刚";
        else if (duration < 60 * 60)
            return duration / 60 + "分钟前";
        else if (duration < 60 * 60 * 24)
            return duration / 3600 + "小时前";
        else if (duration < 60 * 60 * 24 * 7)
            return duration / (3600 * 24) + "天前";
        else if (duration < 60 * 60 * 24 * 31)
            return duration / (3600 * 24 * 7) + "星期前";
        else if (duration < 60 * 60 * 24 * 365)
            return duration / (3600 * 24 * 31) + "月前";
        else
            return duration / (3600 * 24 * 365) + "年前";
    }

    public static String formatDuration(int time) {
        // The input is a count of seconds. Below one hour the result is "mm:ss", and from one hour
        // up it is "hh:mm:ss". Each field below 10 gets a leading zero. Hours are not wrapped at
        // 24, so 100 hours gives "100:00:00".
        if (time < 10) {
            return "00:" + "0" + time;
        } else if (time < 60) {
            return "00:" + time;
        } else if (time < 60 * 60) {
            int minute = time / 60;
            int second = time - minute * 60;
            if (minute < 10) {
                if (second < 10) {
                    return "0" + minute + ":" + "0" + second;
                } else {
                    return "0" + minute + ":" + second;
                }
            } else {
                if (second < 10) {
                    return minute + ":" + "0" + second;
                } else {
                    return minute + ":" + second;
                }
            }
        } else {
            // The seconds are split into hours, minutes and seconds by whole division. For example
            // 3725 s gives hour = 1, minute = (3725 - 3600) / 60 = 2 and second = 3725 - 3600 -
            // 120 = 5, which prints as "01:02:05".
            int hour = time / 3600;
            int minute = (time - hour * 3600) / 60;
            int second = time - hour * 3600 - minute * 60;
            if (hour < 10) {
                if (minute < 10) {
                    if (second < 10) {
                        return "0" + hour + ":" + "0" + minute + ":" + "0" + second;
                    } else {
                        return "0" + hour + ":" + "0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        return "0" + hour + ":" + minute + ":" + "0" + second;
                    } else {
                        return "0" + hour + ":" + minute + ":" + second;
                    }
                }
            } else {
                if (minute < 10) {
                    if (second < 10) {
                        return hour + ":" + "0" + minute + ":" + "0" + second;
                    } else {
                        return hour + ":" + "0" + minute + ":" + second;
                    }
                } else {
                    if (second < 10) {
                        return hour + ":" + minute + ":" + "0" + second;
                    } else {
                        return hour + ":" + minute + ":" + second;
                    }
                }
            }
        }

    }

    /**
     * 判断输入内容的长度是否正确(11位或10位)<br>
     */
    public static boolean isPhoneLength(String content, boolean showPhone) {
        // Only the length is checked, never the characters. With showPhone true any 11-character
        // string passes, and with it false any 10-character string passes.
        if (showPhone) {
            if (content.length() != 11)
                return false;
        } else {
            if (content.length() != 10)
                return false;
        }
        return true;
    }

    /**
     * 判断字符串是否为整数(可带正负号)<br>
     */
    public static boolean isInteger(String text) {
        // An optional single + or - sign followed by one or more digits. There is no range check,
        // so a digit string too long for an int still matches here even though parseIntSafe would
        // then return 0 for it.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
        return pattern.matcher(text).matches();
    }

    public static String formatMillis(String pattern, long millis) {
        String value = "";
        try {
            value = new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String formatTime(long time, String pattern) {
        // Unlike formatDate and formatMillis, nothing is caught here, so a bad pattern throws to
        // the caller.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * Returns true when this call comes less than delay ms after the last accepted call. A
     * rejected call does not move the timestamp, so the window always counts from the last
     * accepted click. With delay 500 and an accepted click at t, a call at t + 300 returns true
     * and one at t + 600 returns false and becomes the new start.
     */
    public static boolean isRepeatClick1(int delay) {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime1;
        // A delay of zero or less falls back to one second.
        if (delay <= 0) {
            delay = 1000;
        }
        // The gap must be strictly positive as well. If the clock has moved backwards (gap ≤ 0)
        // the click is accepted and the timestamp is reset.
        if (0 < diff && diff < delay) {
            return true;
        }
        lastClickTime1 = now;
        return false;
    }

    /**
     * Separate slot for isRepeatClick2, so throttling there does not interfere with callers of
     * isRepeatClick1 or isRepeatClick3.
     */
    private static long lastClickTime2 = 0;

    public static boolean isRepeatClick2(int delay) {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime2;
        if (delay <= 0) {
            delay = 1000;
        }
        if (0 < diff && diff < delay) {
            return true;
        }
        lastClickTime2 = now;
        return false;
    }

    /**
     * Separate slot for isRepeatClick3. It follows the same rules as the other two throttles.
     */
    private static long lastClickTime3 = 0;

    public static boolean isRepeatClick3(int delay) {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime3;
        if (delay <= 0) {
            delay = 1000;
        }
        if (0 < diff && diff < delay) {
            return true;
        }
        lastClickTime3 = now;
        return false;
    }

    public static SpannableStringBuilder applyForegroundColor(CharSequence source, int color, int start, int end) {
        // The builder copies the source, so the caller's text is left unstyled. A start or end
        // outside the text throws inside setSpan. That error is caught, and the copy comes back
        // without the colour. EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside
        // the span.
        SpannableStringBuilder span = new SpannableStringBuilder(source);
        try {
            span.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return span;
    }

    public static SpannableStringBuilder applyRelativeSize(CharSequence source, float proportion, int start, int end) {
        // The proportion scales the text size inside [start, end). For example 1.5 makes those
        // characters 150% of the normal size. A bad range is handled as in applyForegroundColor:
        // the text comes back unscaled.
        SpannableStringBuilder span = new SpannableStringBuilder(source);
        try {
            span.setSpan(new RelativeSizeSpan(proportion), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return span;
    }

    public static double parseDoubleSafe(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // A leading "+" is dropped before parsing. Any value starting with "-" is replaced
                // by "0", so "-3.5" gives 0.0 and never a negative. Text that does not parse, and
                // null or empty input, also give 0.0.
                if (value.startsWith("+")) {
                    value = value.substring(1, value.length());
                } else if (value.startsWith("-")) {
                    value = "0";
                }
                return Double.parseDouble(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0.0;
    }

    public static float parseFloatSafe(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // Same sign handling as parseDoubleSafe: "+2.5" gives 2.5, "-2.5" gives 0, and
                // text that does not parse gives 0.
                if (value.startsWith("+")) {
                    value = value.substring(1, value.length());
                } else if (value.startsWith("-")) {
                    value = "0";
                }
                return Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0f;
    }

    public static int parseIntSafe(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // Same sign rules as above. A value outside the int range makes Integer.valueOf
                // throw, and that also ends in 0. For example "+42" gives 42 and "99999999999"
                // gives 0.
                if (value.startsWith("+")) {
                    value = value.substring(1, value.length());
                } else if (value.startsWith("-")) {
                    value = "0";
                }
                return Integer.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static long parseLongSafe(String value) {
        if (!TextUtils.isEmpty(value)) {
            try {
                // Same sign rules as parseIntSafe, but with the long range. Compare
                // parseLongOrDefault, which keeps negative values.
                if (value.startsWith("+")) {
                    value = value.substring(1, value.length());
                } else if (value.startsWith("-")) {
                    value = "0";
                }
                return Long.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0L;
    }

    /**
     * 创建颜色选择器<br>
     */
    public static ColorStateList createTextColorList(int selectAttr, int unSelectColor, int selectColor) {
        // ColorStateList returns the colour of the first state set that matches. The empty set
        // matches every view, so it must stay last. Otherwise selectColor would never show.
        int[][] states = new int[][]{{selectAttr}, {}};
        int[] colors = new int[]{selectColor, unSelectColor};
        return new ColorStateList(states, colors);
    }

    public static ColorStateList createThreeStateColorList(int enabledColor, int pressedColor, int disEnabled) {
        // The order is checked top to bottom. Enabled and pressed gives pressedColor, enabled
        // alone gives enabledColor, and anything else, which in practice means disabled, falls to
        // the empty set and gives disEnabled.
        int[][] states = new int[][]{{android.R.attr.state_enabled, android.R.attr.state_pressed}, {android.R.attr.state_enabled}, {}};
        int[] colors = new int[]{pressedColor, enabledColor, disEnabled};
        return new ColorStateList(states, colors);
    }

    /**
     * 创建selector，其中默认状态下的背景颜色为 defaultColor
     *
     * @param selectAttr   select的艾特
     * @param defaultColor 默认颜色
     * @param selectColor  select时的颜色
     * @param radius       背景圆角
     * @return StateListDrawable
     */
    public static StateListDrawable createSelectorDrawable(int selectAttr, int defaultColor, int selectColor, float radius) {
        // Two rectangles share the same radius, one for the given state attribute and one for
        // every other state. A radius of zero or less leaves square corners.
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(defaultColor);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            gradientDrawable.setCornerRadius(radius);
        }
        GradientDrawable selectDrawable = new GradientDrawable();
        selectDrawable.setColor(selectColor);
        selectDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            selectDrawable.setCornerRadius(radius);
        }
        // The attribute entry is added before the empty fallback because StateListDrawable, like
        // ColorStateList, uses the first entry that matches.
        drawable.addState(new int[]{selectAttr}, selectDrawable);
        drawable.addState(new int[]{}, gradientDrawable);
        return drawable;
    }

    public static StateListDrawable createThreeStateDrawable(int enabledColor, int pressedColor, int disEnabledColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        //enabled
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(enabledColor);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            gradientDrawable.setCornerRadius(radius);
        }
        //enabled pressed
        GradientDrawable selectDrawable = new GradientDrawable();
        selectDrawable.setColor(pressedColor);
        selectDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            selectDrawable.setCornerRadius(radius);
        }
        //disable
        GradientDrawable disDrawable = new GradientDrawable();
        disDrawable.setColor(disEnabledColor);
        disDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            disDrawable.setCornerRadius(radius);
        }
        // The pressed-and-enabled entry must come before the enabled-only one. Otherwise a pressed
        // enabled view would match the enabled entry first and never show the pressed colour.
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, selectDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, gradientDrawable);
        drawable.addState(new int[]{}, disDrawable);
        return drawable;
    }

    /**
     * Builds the same drawable as createThreeStateDrawable. Only the order in which the three
     * shapes are created differs, and the addState order, which is what decides the match, is the
     * same.
     */
    public static StateListDrawable createThreeStateDrawableAlt(int enabledColor, int pressedColor, int disEnabledColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        //disable
        GradientDrawable disDrawable = new GradientDrawable();
        disDrawable.setColor(disEnabledColor);
        disDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            disDrawable.setCornerRadius(radius);
        }
        //enabled
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(enabledColor);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            gradientDrawable.setCornerRadius(radius);
        }
        //enabled pressed
        GradientDrawable selectDrawable = new GradientDrawable();
        selectDrawable.setColor(pressedColor);
        selectDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            selectDrawable.setCornerRadius(radius);
        }
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, selectDrawable);
        drawable.addState(new int[]{android.R.attr.state_enabled}, gradientDrawable);
        drawable.addState(new int[]{}, disDrawable);
        return drawable;
    }

    public static void setDefaultCursorDrawable(TextView textView) {
        try {
            // From Android Q the public setter is used. Older versions have no such setter, so the
            // private mCursorDrawableRes field of TextView is written by reflection. If that field
            // cannot be found or set, the error is printed and the cursor stays as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // noinspection WrongConstant
                textView.setTextCursorDrawable(R.drawable.base_input_cursor);
            } else {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                // noinspection WrongConstant
                f.set(textView, R.drawable.base_input_cursor);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same two-path approach as setDefaultCursorDrawable, but with a caller-supplied drawable
     * resource id.
     */
    public static void setCursorDrawable(TextView textView, int cursorRes) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                textView.setTextCursorDrawable(cursorRes);
            } else {
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(textView, cursorRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isStringEqual(String first, String second) {
        boolean equal = false;
        // Null and empty strings count as the same value. isStringEqual(null, "") is true,
        // isStringEqual("a", "") is false, and two non-empty strings are compared with equals.
        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
            if (first.equals(second)) {
                equal = true;
            }
        } else if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) {
            equal = true;
        }
        return equal;
    }

    /**
     * 去除所有回车,制表符,换行符,空格<br>
     */
    public static String removeWhitespace(String sourceStr) {
        String dest = "";
        try {
            if (sourceStr != null) {
                // \s* also matches the empty string, and replacing those empty matches changes
                // nothing, so the net effect is that every run of whitespace is removed, inner
                // spaces included. "a b\tc\n" becomes "abc". Null input gives "".
                Pattern p = Pattern.compile("\\s*|\n|\t|\r");
                Matcher m = p.matcher(sourceStr);
                dest = m.replaceAll("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dest;
    }

    /**
     * 去掉小数末尾多余的0和小数点<br>
     */
    public static String removeTrailingZeros(String value) {
        // Only strings with a dot after the first character are touched. First the trailing zeros
        // go, then a dot that is left dangling. "12.500" becomes "12.5" and "12.000" becomes "12."
        // and then "12". "100" is returned unchanged, because it has no dot and its zeros are part
        // of the integer. ".50" is also unchanged, because its dot sits at index 0.
        return value.indexOf(".") > 0 ? value.replaceAll("0+?$", "").replaceAll("[.]$", "") : value;
    }

    public static boolean isInvalidContact(String contact, boolean isPhone) {
        boolean invalid = false;
        // The contact is invalid only when it fails both checks: it is neither the expected phone
        // length nor an email address. Since the length check ignores the characters, any
        // 11-character string passes when isPhone is true.
        if (!isPhoneLength(contact, isPhone)) {
            if (!CommonUtils.isEmail(contact)) {
                invalid = true;
            }
        }
        return invalid;
    }

    /**
     * 创建 selected 状态的颜色选择器<br>
     */
    public static ColorStateList createSelectedColorList(int unCheckedColor, int checkedColor) {
        // The selected state must come first, so selected views get checkedColor and all others
        // fall back to unCheckedColor.
        int[][] states = new int[][]{{android.R.attr.state_selected}, {}};
        int[] colors = new int[]{checkedColor, unCheckedColor};
        return new ColorStateList(states, colors);
    }

    public static long parseLongOrDefault(String timeStr) {
        // Unlike parseLongSafe, signs are left to Long.parseLong, so "-5" gives -5. Empty, null or
        // unparseable text gives 0.
        long time = 0;
        if (!TextUtils.isEmpty(timeStr)) {
            try {
                time = Long.parseLong(timeStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * 获取checked = true, unChecked = false 的drawabale<br>
     */
    public static StateListDrawable createSelectorDrawableWithStroke(int checkAttr, int defaultColor, int selectColor, float radius, int stroke, int defaultStrokeColor, int selectStrokeColor) {
        // Works like createSelectorDrawable but adds an optional border. The border width is
        // applied only when it is greater than 0, with one border colour for the state attribute
        // and another for all other states.
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(defaultColor);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            gradientDrawable.setCornerRadius(radius);
        }
        if (stroke > 0) {
            gradientDrawable.setStroke(stroke, defaultStrokeColor);
        }
        GradientDrawable selectDrawable = new GradientDrawable();
        selectDrawable.setColor(selectColor);
        selectDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            selectDrawable.setCornerRadius(radius);
        }
        if (stroke > 0) {
            selectDrawable.setStroke(stroke, selectStrokeColor);
        }
        // The attribute entry is added first so it wins over the catch-all empty state.
        drawable.addState(new int[]{checkAttr}, selectDrawable);
        drawable.addState(new int[]{}, gradientDrawable);
        return drawable;
    }

    /**
     * 创建drawble，其中pressColor的color为按下颜色
     *
     * @param defaultColor  默认状态的颜色
     * @param pressColor    按下时的颜色
     * @param radius        背景圆角
     * @param stoke         stroke宽度
     * @param defStokeColor 默认状态的stroke颜色
     * @param pStokeColor   pressed状态的stroke颜色
     * @return StateListDrawable
     */
    public static StateListDrawable createPressedDrawableWithStroke(int defaultColor, int pressColor, float radius, int stoke, int defStokeColor, int pStokeColor) {
        // A pressed and a default rectangle share the radius and the stroke width. When the stroke
        // width is 0 or less neither rectangle gets a border, and the two stroke colours are
        // ignored.
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(defaultColor);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            gradientDrawable.setCornerRadius(radius);
        }
        if (stoke > 0) {
            gradientDrawable.setStroke(stoke, defStokeColor);
        }
        GradientDrawable selectDrawable = new GradientDrawable();
        selectDrawable.setColor(pressColor);
        selectDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            selectDrawable.setCornerRadius(radius);
        }
        if (stoke > 0) {
            selectDrawable.setStroke(stoke, pStokeColor);
        }
        // Pressed is listed first. The empty set matches any state and would hide the pressed
        // entry if it came first.
        drawable.addState(new int[]{android.R.attr.state_pressed}, selectDrawable);
        drawable.addState(new int[]{}, gradientDrawable);
        return drawable;
    }

    public static ColorStateList createPressedColorList(int defaultColor, int pressedColor) {
        // The pressed colour comes first and the default colour is the fallback for all other
        // states.
        int[][] states = new int[][]{{android.R.attr.state_pressed}, {}};
        int[] colors = new int[]{pressedColor, defaultColor};
        return new ColorStateList(states, colors);
    }

    /**
     * Pressed and default rectangles with no border. A radius of 0 or less gives square corners.
     */
    public static StateListDrawable createPressedDrawable(int defaultColor, int pressedColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(defaultColor);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            gradientDrawable.setCornerRadius(radius);
        }
        GradientDrawable selectDrawable = new GradientDrawable();
        selectDrawable.setColor(pressedColor);
        selectDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            selectDrawable.setCornerRadius(radius);
        }
        drawable.addState(new int[]{android.R.attr.state_pressed}, selectDrawable);
        drawable.addState(new int[]{}, gradientDrawable);
        return drawable;
    }

    public static long parseDateToMillis(String dateStr, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        // The date is set to "now" before parsing, so text that does not fit the pattern returns
        // the current time in milliseconds rather than an error value. Callers can't tell such a
        // failure from a real parse of the current moment.
        Date date = new Date();
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String trimString(String value) {
        String trimmed = "";
        // Null, empty and all-whitespace input all give "". Other input has its leading and
        // trailing whitespace removed.
        if (!TextUtils.isEmpty(value)) {
            trimmed = value.trim();
            if (TextUtils.isEmpty(trimmed)) {
                trimmed = "";
            }
        }
        return trimmed;
    }

    public static String formatMoneyFromCents(double cents) {
        // NumberFormat.getInstance() uses the device's default locale, so the decimal separator
        // may be a comma on some devices. Grouping is turned off, so no thousands separators
        // appear.
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(2);
        formatter.setGroupingUsed(false);
        // The value is divided by 100 and shown with at most two decimals and no trailing zeros.
        // 12345 gives "123.45", 1200 gives "12" and 1 gives "0.01".
        return formatter.format(cents / 100);
    }

    public static String formatDecimal(String pattern, double value) {
        // The pattern follows DecimalFormat syntax, for example "0.00" always gives two decimals.
        // A pattern DecimalFormat rejects throws to the caller, since nothing is caught here.
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(value);
    }

    public static String formatTimestampDate(String timestamp) {
        String date = null;
        try {
            long time = Long.parseLong(timestamp);
            // A string shorter than 11 characters is taken as seconds and scaled to milliseconds.
            // A 10-digit value gets ×1000, while a 13-digit millisecond value is used as it is.
            // Null or non-numeric input makes parseLong throw, and the method returns null.
            if (timestamp.length() < 11)
                time = time * 1000;
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatTimestampDateTime(String timestamp) {
        String date = null;
        try {
            // Same seconds heuristic as formatTimestampDate, but done on the text by appending
            // "000" before parsing. A 10-digit value becomes 13 digits.
            if (!TextUtils.isEmpty(timestamp) && timestamp.length() < 11)
                timestamp = timestamp + "000";
            long time = Long.parseLong(timestamp);
            // This SimpleDateFormat is built without a locale argument, so it uses the device
            // default. The parsed long is passed to format(Object), which accepts a Number as
            // milliseconds. On failure the result is null, not "".
            date = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatAmountWithPattern(String pattern, double cents) {
        DecimalFormat df = new DecimalFormat(pattern);
        // The value is divided by 100 before the pattern is applied. With pattern "0.00", 5 gives
        // "0.05" and 1999 gives "19.99".
        return df.format(cents / 100.0);
    }

    public static void setLinearLayoutSize(View target, int w, int h) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) target.getLayoutParams();
        // A negative size means "leave this side alone". MATCH_PARENT and WRAP_CONTENT are
        // negative constants, so they can't be set through this helper. The view's params must
        // already be LinearLayout.LayoutParams or the cast throws.
        if (w >= 0) {
            params.width = w;
        }
        if (h >= 0) {
            params.height = h;
        }
        target.setLayoutParams(params);
    }

    public static void setRelativeLayoutSize(View target, int w, int h) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) target.getLayoutParams();
        // Same rules as setLinearLayoutSize, but the params must be RelativeLayout.LayoutParams.
        if (w >= 0) {
            params.width = w;
        }
        if (h >= 0) {
            params.height = h;
        }
        target.setLayoutParams(params);
    }

    public static void measureView(View view) {
        try {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A view that has not been attached yet may have no params, so it is measured as full
            // width and wrap-content height.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The parent spec 0 means UNSPECIFIED with size 0. A positive params.width then gives
            // an exact width, while MATCH_PARENT or WRAP_CONTENT are resolved against an
            // unspecified parent.
            int measureWidth = ViewGroup.getChildMeasureSpec(0, 0, params.width);
            int measureHeight;
            int height = params.height;
            // A fixed positive height is measured exactly. Anything else is measured
            // unconstrained, so the view reports its natural height through getMeasuredHeight
            // after this call.
            if (height > 0) {
                measureHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            } else {
                measureHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            view.measure(measureWidth, measureHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void animateSwapLeft(View outView, View nextView, long duration, int translationX) {
        AnimatorSet animatorSet = new AnimatorSet();
        // outView moves from its place to +translationX while nextView comes in from -translationX
        // to 0, both over the same duration. With translationX = 300 the old view slides 300 px
        // right and the new one slides in from 300 px left.
        ObjectAnimator cAnim = ObjectAnimator.ofFloat(outView, "translationX", 0, translationX);
        animatorSet.play(cAnim).with(ObjectAnimator.ofFloat(nextView, "translationX", -translationX, 0));
        animatorSet.setDuration(duration);
        // Both views are made visible at the start so the incoming view can be seen while it
        // moves. At the end the outgoing view is set to GONE, which frees its space in the layout.
        // Its translation is left at its end value.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                outView.setVisibility(View.VISIBLE);
                nextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                outView.setVisibility(View.GONE);
                nextView.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    public static void animateSwapRight(View outView, View nextView, long duration, int translationX) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The mirror image of animateSwapLeft. outView leaves toward -translationX while nextView
        // comes in from +translationX to 0, and the visibility changes are the same.
        ObjectAnimator cAnim = ObjectAnimator.ofFloat(outView, "translationX", 0, -translationX);
        animatorSet.play(cAnim).with(ObjectAnimator.ofFloat(nextView, "translationX", translationX, 0));
        animatorSet.setDuration(duration);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                outView.setVisibility(View.VISIBLE);
                nextView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                outView.setVisibility(View.GONE);
                nextView.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    public static boolean startsWithText(String prefix, String text) {
        try {
            if (!TextUtils.isEmpty(prefix) && !TextUtils.isEmpty(text)) {
                // Argument order: true when text starts with prefix. Empty or null input gives
                // false.
                if (text.startsWith(prefix)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean containsText(String part, String text) {
        // True when text contains part. Empty or null input gives false.
        return !TextUtils.isEmpty(part) && !TextUtils.isEmpty(text) && text.contains(part);
    }

    public static int indexOfText(String part, String text) {
        // Returns 0 when either string is empty or part is absent from text.
        if (!TextUtils.isEmpty(part) && !TextUtils.isEmpty(text) && text.contains(part)) {
            return text.indexOf(part);
        }
        return 0;
    }

    public static String[] splitString(String text, String regex) {
        // This splits text on the regular expression regex. It returns null when text does not
        // contain regex or either one is empty.
        if (containsText(regex, text)) {
            return text.split(regex);
        } else {
            return null;
        }
    }

    public static boolean isDigitsOnly(String text) {
        try {
            // The pattern allows zero or more digits, so an empty string matches and returns true.
            // Null input makes matcher() throw, which is caught and returns false. Signs and
            // decimal points fail.
            Pattern pattern = Pattern.compile("[0-9]*");
            if (pattern.matcher(text).matches()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static Date getWeekDayDate(Date date, int weekDay) {
        Calendar calendar = Calendar.getInstance();
        // Both calendars start weeks on Monday, so a Sunday belongs to the week that began six
        // days before. The first calendar reads the date's week number, and the second is moved to
        // the requested weekday inside that week. The time of day from the input is kept.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        //想周几，这里就传几Calendar.MONDAY（TUESDAY...）
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setFirstDayOfWeek(Calendar.MONDAY);
        calendar1.setTime(date);
        // In a Monday-first calendar the last days of December can already be week 1 of the next
        // year. Without moving the year forward, setting week 1 would jump back to the start of
        // the current year.
        if (calendar.get(Calendar.WEEK_OF_YEAR) == 1 && calendar.get(Calendar.MONTH) == 11) {
            //12月里的第1周算作下一年
            calendar1.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        }
        // WEEK_OF_YEAR and DAY_OF_WEEK are set last and together, so the calendar works out the
        // date from year, week and weekday when getTime() is called.
        calendar1.set(Calendar.WEEK_OF_YEAR, calendar.get(Calendar.WEEK_OF_YEAR));
        calendar1.set(Calendar.DAY_OF_WEEK, weekDay);
        return calendar1.getTime();
    }

    /**
     * Same steps as getWeekDayDate with the weekday fixed to Monday, the first day of the
     * Monday-first week.
     */
    public static Date getMondayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setFirstDayOfWeek(Calendar.MONDAY);
        calendar1.setTime(date);
        if (calendar.get(Calendar.WEEK_OF_YEAR) == 1 && calendar.get(Calendar.MONTH) == 11) {
            //12月里的第1周算作下一年
            calendar1.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        }
        calendar1.set(Calendar.WEEK_OF_YEAR, calendar.get(Calendar.WEEK_OF_YEAR));
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return calendar1.getTime();
    }

    /**
     * Same steps with Sunday. Since weeks start on Monday, this is the last day of the week, six
     * days after getMondayOfWeek for the same input.
     */
    public static Date getSundayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setFirstDayOfWeek(Calendar.MONDAY);
        calendar1.setTime(date);
        if (calendar.get(Calendar.WEEK_OF_YEAR) == 1 && calendar.get(Calendar.MONTH) == 11) {
            //12月里的第1周算作下一年
            calendar1.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
        }
        calendar1.set(Calendar.WEEK_OF_YEAR, calendar.get(Calendar.WEEK_OF_YEAR));
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return calendar1.getTime();
    }

    public static int getWeekdayIndex(String date) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(df.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so the result runs from Sunday = 0 to
        // Saturday = 6. If the text does not parse as yyyy-MM-dd, the calendar still holds the
        // current time, and today's index is returned.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static boolean isChinaTimeZone() {
        boolean isCN;
        // Compares the device's default time zone ID with three mainland China zone IDs. Any other
        // ID, including other UTC+8 zones, gives false.
        isCN = TimeZone.getDefault().getID().startsWith("Asia/Shanghai") || TimeZone.getDefault().getID().startsWith("Asia/Chongqing") || TimeZone.getDefault().getID().startsWith("Asia/Urumqi");
        return isCN;
    }

    public static void changeAppLanguage(Context context, String lang) {
        // 本地语言设置
        Resources resources = context.getResources();
        Configuration conf = resources.getConfiguration();
        Locale local;
        // An empty lang follows the system language: any system language code containing "zh"
        // gives Chinese, and everything else gives English. A non-empty lang is Chinese only when
        // it equals "zh" exactly. "zh-CN" or "ZH" give English.
        if (TextUtils.isEmpty(lang)) {
            if (Locale.getDefault().getLanguage().contains("zh")) {
                local = Locale.CHINA;
            } else {
                local = Locale.ENGLISH;
            }
        } else {
            if (isStringEqual(lang, "zh")) {
                local = Locale.CHINA;
            } else {
                local = Locale.ENGLISH;
            }
        }
        // The locale is written into the shared Configuration and then pushed back with
        // updateConfiguration, which changes the strings this Resources object returns from now
        // on.
        conf.setLocale(local);
        DebugLog.info("lang", "changeAppLanguage 2222  locale:" + local);
        resources.updateConfiguration(conf, resources.getDisplayMetrics());
    }

    public static int randomColor() {
        // Alpha is fixed at 100 of 255, so the colours are partly see-through. nextInt(255) gives
        // 0 to 254, so no channel ever reaches full 255.
        return Color.argb(100, random.nextInt(255), random.nextInt(255), random.nextInt(255));
    }

    /**
     * One shared generator for randomColor, declared after its first use. As a static field it is
     * set up when the class loads, before any method can run.
     */
    public static Random random = new Random();

    public static String formatDayOfMonth(long tick) {
        String format = "";
        try {
            String digits = tick + "";
            // Values with fewer than 11 digits are taken as seconds and scaled to milliseconds. A
            // 10-digit seconds value becomes 13 digits, while a 13-digit value is used as is. The
            // result is the two-digit day of the month.
            if (digits.length() < 11) {
                tick = tick * 1000;
            }
            format = new SimpleDateFormat("dd", Locale.CHINA).format(new Date(tick));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    public static String formatYear(long tick) {
        String format = "";
        try {
            // Unlike formatDayOfMonth, no seconds check is made. The tick must already be in
            // milliseconds, or a seconds value will fall in the first weeks of 1970.
            format = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(tick));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    public static String formatMonth(long tick) {
        String format = "";
        try {
            // Also expects milliseconds. The result is a two-digit month from "01" to "12".
            format = new SimpleDateFormat("MM", Locale.CHINA).format(new Date(tick));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    public static String formatTimestamp(long tick, String pattern) {
        String format = "";
        try {
            String digits = tick + "";
            // The cut-off here is 12 digits, one more than formatDayOfMonth. Any value of 11
            // digits or fewer is multiplied by 1000. 13-digit millisecond values pass through
            // unchanged.
            if (digits.length() < 12) {
                tick = tick * 1000;
            }
            format = new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(tick));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    public static Date getEndOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // The clock is first set to midnight today. This set call does not touch MILLISECOND, so
        // the result keeps the current millisecond.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        // Setting hour 24 on the last day rolls the lenient calendar forward to midnight at the
        // start of the first day of next month. The "end" is therefore the first instant after
        // this month, not its last second.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        return calendar.getTime();
    }

    public static Date getEndOfMonthFor(Date target) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(target);
        // Same steps as getEndOfMonth, but based on the given date's month: midnight that ends the
        // month, with the millisecond taken from the current clock and not from target.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        return calendar.getTime();
    }

    public static Date getPreviousMonthDate(Date target) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(target);
        // Calendar.add clamps the day when the previous month is shorter. Day 31 of a month
        // becomes the last day of a 30-day month before it. Time of day is kept.
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }

    public static Date getStartOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        // Midnight on day 1 of the current month. The millisecond still comes from the current
        // clock, as in getEndOfMonth.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DATE));
        return calendar.getTime();
    }

    public static int getTodayWeekIndex() {
        Calendar calendar = Calendar.getInstance();
        boolean startFromSunday = calendar.getFirstDayOfWeek() == Calendar.SUNDAY;
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK is Sunday=1 in every locale, so the value always shifts to Monday=1 … Sunday=7.
        if (--week == 0) {
            // Only Sunday reaches 0 after the decrement, so it becomes 7. Wednesday (4) becomes 3.
            // startFromSunday has no effect on the result.
            week = 7;
        }
        return week;
    }

    public static String getChineseWeekday(int number) {
        // Expects 1 = Monday through 6 = Saturday, as from getTodayWeekIndex. Any other number, 0
        // and 7 included, falls through to the Sunday text.
        String text = "周日";
        switch (number) {
            case 1:
                text = "周一";
                break;
            case 2:
                text = "周二";
                break;
            case 3:
                text = "周三";
                break;
            case 4:
                text = "周四";
                break;
            case 5:
                text = "周五";
                break;
            case 6:
                text = "周六";
                break;
        }
        return text;
    }
    // The same helpers under the names other screens call them by.
    public static boolean isRepeatClick(int delay) {
        // Shares isRepeatClick1's timestamp, so it also throttles calls made directly to
        // isRepeatClick1.
        return isRepeatClick1(delay);
    }

    public static boolean isFastClick(int delay) {
        // Uses the second timestamp slot, so it runs independently of isRepeatClick.
        return isRepeatClick2(delay);
    }

    /**
     * Same null-equals-empty rule as isStringEqual.
     */
    public static boolean isEqual(String first, String second) {
        return isStringEqual(first, second);
    }

    public static String getTimeStrByDate(Date date, String pattern) {
        return formatDate(date, pattern);
    }

    public static String getTimeStrByTimestamp(String pattern, long millis) {
        return formatMillis(pattern, millis);
    }

    public static Date getTimesMonthMorning() {
        return getStartOfMonth();
    }

    public static Date getTimesMonthNight() {
        return getEndOfMonth();
    }

    public static Date getDateOfLastMonth(Date target) {
        return getPreviousMonthDate(target);
    }

    public static Date getDateMonthNight(Date target) {
        return getEndOfMonthFor(target);
    }

    public static String getPricePatternFormat(String pattern, double cents) {
        return formatAmountWithPattern(pattern, cents);
    }

    public static String trimTrailingZeros(String value) {
        return removeTrailingZeros(value);
    }

    public static int parseInt(String value) {
        return parseIntSafe(value);
    }

    public static String decodeBase64(String data) {
        // Forwards to AppConfig.decodeBase64 and returns its result as is.
        return AppConfig.decodeBase64(data);
    }

    public static SpannableStringBuilder getColorBuilder(CharSequence source, int color, int start, int end) {
        return applyForegroundColor(source, color, start, end);
    }

    public static ColorStateList createColorSelector(int defaultColor, int pressedColor) {
        return createPressedColorList(defaultColor, pressedColor);
    }

    public static StateListDrawable getPressStateDrawable(int defaultColor, int pressedColor, float radius) {
        return createPressedDrawable(defaultColor, pressedColor, radius);
    }

    public static StateListDrawable getPressStateDrawableStroke(int defaultColor, int pressColor, float radius, int stroke, int defStrokeColor, int pStrokeColor) {
        return createPressedDrawableWithStroke(defaultColor, pressColor, radius, stroke, defStrokeColor, pStrokeColor);
    }

    public static StateListDrawable createRoundDrawable(int defaultColor, int pressColor, float radius, float stroke, int defStrokeColor, int pStrokeColor) {
        // The float stroke is rounded to the nearest int pixel before forwarding, so 1.5 becomes 2
        // and 0.4 becomes 0. A width of 0 draws no border.
        return createPressedDrawableWithStroke(defaultColor, pressColor, radius, Math.round(stroke), defStrokeColor, pStrokeColor);
    }

    /** Limits the input to 40 weighted characters (see InputLengthFilter). */
    public static void applyInputFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputLengthFilter(40)});
    }

    /** Button text colours: normal, and pressed. */
    public static ColorStateList createTextColorList(int normalColor, int pressedColor) {
        // This overload takes two ints and builds a pressed-state list. The three-int overload
        // above picks its colour from an arbitrary state attribute, and the argument count decides
        // which one runs.
        return createPressedColorList(normalColor, pressedColor);
    }

    public static String formatMoneyFromCents(long cents) {
        // Widens the long to double so both overloads share one formatting path. 250 gives "2.5".
        return formatMoneyFromCents((double) cents);
    }
}
