/*
 * Collects static helpers that the app's screens share. They cover timestamp formatting and
 * parsing with SimpleDateFormat, lenient string comparison and number parsing, setters that change
 * a view's layout params but skip a side or margin given a sentinel value, span builders,
 * clipboard access, and starting settings screens or other apps. Mutable state lives in static
 * fields, most visibly the four timestamps behind the isThrottled guards; each guard reads and
 * writes only its own field. Many helpers catch Exception and print it, so a caller gets "", null
 * or 0 instead of an exception. The short methods near the end forward to earlier ones under other
 * names.
 */
package com.dorlelor.util;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.dorlelor.device.LogUtils;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

public class AppUtils {
    private static Random random = new Random();

    /**
     * Treats a value of fewer than 13 decimal characters as seconds and multiplies it by 1000, so
     * a 10-digit value gains three zeros and a 13-digit value passes unchanged. The result is
     * formatted with the given pattern, and any failure, such as a bad pattern, returns "".
     */
    public static String formatMillis(long timeMillis, String formatPattern){
        try {
            // The length counts a minus sign as a character, so negative values are also
            // multiplied; 0 stays 0.
            if (String.valueOf(timeMillis).length()<13){
                    timeMillis *= 1000;
            }

            // Each call builds its own formatter, so no SimpleDateFormat instance is shared
            // between threads. Locale.CHINA fixes the locale of any locale-sensitive fields.
            SimpleDateFormat format = new SimpleDateFormat(formatPattern, Locale.CHINA);
            Object date = new Date(timeMillis);
            return  format.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True for null, for "", and for text that trim() reduces to nothing, which means only
     * characters at or below U+0020. So "  " is blank and " a " is not.
     */
    public static boolean isBlank(String deviceType) {
        if (TextUtils.isEmpty(deviceType)){
            return true;
        }
        if (TextUtils.isEmpty(deviceType.trim())){
            return true;
        }
        return false;
    }

    /**
     * Null and "" count as the same empty value. ("", null) gives true, ("a", null) gives false,
     * and two non-empty values are compared with equals.
     */
    public static boolean isEqualOrBothEmpty(String val1, String val2) {
        if(!TextUtils.isEmpty(val1) && !TextUtils.isEmpty(val2)){
            return val1.equals(val2);
        } else {
            /*val1,val2存在一个或都不存在*/
            if(TextUtils.isEmpty(val1) && TextUtils.isEmpty(val2)){
                return true;
            }else{
                return false;
            }
        }
    }


    /**
     * Time in ms when isThrottledOne last let a call through. Each guard has its own field, so
     * throttling one action never delays another. The field starts at 0, so the first call's delta
     * is the whole clock value and it passes.
     */
    private static long lastGuardMillis;
    private static long lastGuardMillis2;
    private static long lastGuardMillis3;
    private static long lastGuardMillis4;
    /**
     * Returns true, meaning skip, while less than the interval has passed since the last accepted
     * call; otherwise it records now and returns false. A non-positive interval means 1000 ms.
     * Example with 500: after a call accepted at t, a call at t+200 gets true and the reference
     * stays t; a call at t+600 gets false and becomes the new reference. A delta of 0 or less is
     * never throttled.
     */
    public static boolean isThrottledOne(int intervalMillis) {
        long nowMillis = System.currentTimeMillis();
        long deltaMillis = nowMillis - lastGuardMillis;
        if (0 < deltaMillis && deltaMillis < (intervalMillis <= 0 ? 1000 : intervalMillis)) {
            return true;
        }
        lastGuardMillis = nowMillis;
        return false;
    }
    /**
     * Same rule as isThrottledOne, but it works on lastGuardMillis2 and so runs independently of
     * the other guards.
     */
    public static boolean isThrottledTwo(int intervalMillis) {
        long nowMillis = System.currentTimeMillis();
        long deltaMillis = nowMillis - lastGuardMillis2;
        if (0 < deltaMillis && deltaMillis < (intervalMillis <= 0 ? 1000 : intervalMillis)) {
            return true;
        }
        lastGuardMillis2 = nowMillis;
        return false;
    }

    /**
     * Same rule, kept in lastGuardMillis3.
     */
    public static boolean isThrottledThree(int intervalMillis) {
        long nowMillis = System.currentTimeMillis();
        long deltaMillis = nowMillis - lastGuardMillis3;
        if (0 < deltaMillis && deltaMillis < (intervalMillis <= 0 ? 1000 : intervalMillis)) {
            return true;
        }
        lastGuardMillis3 = nowMillis;
        return false;
    }

    /**
     * Same rule, kept in lastGuardMillis4.
     */
    public static boolean isThrottledFour(int intervalMillis) {
        long nowMillis = System.currentTimeMillis();
        long deltaMillis = nowMillis - lastGuardMillis4;
        if (0 < deltaMillis && deltaMillis < (intervalMillis <= 0 ? 1000 : intervalMillis)) {
            return true;
        }
        lastGuardMillis4 = nowMillis;
        return false;
    }
    /**
     * Uses the application context, so any Context may be passed. The result says whether the user
     * allows this app's notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context.getApplicationContext()).areNotificationsEnabled();
    }
    /**
     * 是否包含指定的字符串
     * @param specified 指定的字符串
     * @param source 源字符串
     * @return true false
     */
    public static boolean containsText(String specified, String source) {
        // Either side empty gives false. So "" is never reported as contained, although
        // String.contains("") would be true.
        if (TextUtils.isEmpty(specified) || TextUtils.isEmpty(source)) return false;

        return source.contains(specified);
    }
    /**
     *  包含字符串 忽略大小写
     * @param specified 字符串
     * @param source 源字符串
     */
    public static boolean containsIgnoreCase(String specified, String source){

        boolean ret = false;
        try {

            // An empty value on either side returns false before any lowercasing.
            if(TextUtils.isEmpty(specified) ||TextUtils.isEmpty(source)) return ret;

            // Both sides are lowercased with the device's default locale before contains is
            // called.
            specified = specified.toLowerCase();
            ret = source.toLowerCase().contains(specified);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return ret;
    }
    /**
     * 测量View
     *
     * @param view view
     */
    public static void measureView(View view) {
        // Measures a view that has not been laid out so its measured size can be read. Params that
        // are missing default to MATCH_PARENT width and WRAP_CONTENT height; these are used only
        // for this measure and are not set on the view.
        try {
            ViewGroup.LayoutParams p = view.getLayoutParams();
            if (p == null) {
                p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // The parent spec 0 means UNSPECIFIED with size 0, and there is no padding. A fixed
            // p.width gives an EXACTLY spec of that width, while MATCH_PARENT or WRAP_CONTENT give
            // an unspecified spec, so the view reports its own width.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
            int lpHeight = p.height;
            int childHeightSpec;
            // Only a positive height is imposed exactly. A height of 0, MATCH_PARENT or
            // WRAP_CONTENT lets the view choose, so a declared 0 height is not kept at 0 here.
            if (lpHeight > 0) {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            view.measure(childWidthSpec, childHeightSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开APP消息通知设置界面
     *
     */
    public static void openNotificationSettings(Context context){
        // Opens this app's notification settings. No FLAG_ACTIVITY_NEW_TASK is added, so an
        // Activity context is expected.
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Intent intent = new Intent();

        try {
            // From API 21, APP_NOTIFICATION_SETTINGS carries the package under both the platform
            // extra keys and the plain "app_package"/"app_uid" keys.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0 以上
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                context.startActivity(intent);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            } else {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        } catch (Exception e) {
            // On any failure to start the chosen screen, general settings open instead. This
            // second startActivity is outside the try, so an exception from it reaches the caller.
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            LogUtils.d( e.getMessage());
        }
    }


    /**
     * 复制内容到剪切板
     * @param context Context
     * @param label label
     * @param content content
     */
    public static void copyTextToClipboard(Context context,String label,String content) {
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(label, content);
        // 将ClipData内容放到系统剪贴板里。
        if (cm != null) {
            // If the clipboard service is missing, the copy is skipped without any notice.
            cm.setPrimaryClip(mClipData);
        }
    }

    /**
     * 设置文字样式
     *
     * @param singleLine 是否单行显示
     * @param color      文字颜色
     * @param textSize   文字尺寸
     * @param value      文字内容
     */
    public static TextView styleTextView(TextView textView, boolean singleLine, @ColorInt int color, float textSize, @Nullable String value, int gravity) {

        // Single-line mode is only added, never cleared, so passing false keeps whatever line
        // setting the view already had.
        if (singleLine) {
            textView.setSingleLine();
            textView.setMaxLines(1);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        textView.setTextColor(color);
        // textSize is in raw pixels, not sp, so callers pass a size they have already converted.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Null or empty text is shown as an empty string.
        textView.setText(TextUtils.isEmpty(value) ? "" : value);
        textView.setGravity(gravity);
        // Returns the same view so calls can be chained.
        return textView;
    }


    /**
     * TextView设置光标
     *
     * @param textView     TextView
     * @param drawableRes drawableRes
     */
    public static void setCursorDrawableRes(TextView textView, @DrawableRes int drawableRes) {
        // From API 29 the public setter is used. Below that, the private TextView field
        // mCursorDrawableRes is written by reflection. A missing field or refused access is
        // printed and leaves the cursor as it was; other exceptions are not caught here.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                textView.setTextCursorDrawable(drawableRes);
            } else {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(textView, drawableRes);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分割字符串为两段
     * @param content 内容
     * @param splitRegular  分隔符
     */
    public static String [] splitIntoTwo(String content ,String splitRegular){
        // splitRegular is a regular expression, so "." or "|" must be escaped. String.split drops
        // trailing empty parts, so with ":" the text "a:" gives one part and returns null, "a:b:c"
        // returns null, and "a:b" returns {"a","b"}.
        if (TextUtils.isEmpty(content)) return null;
        String[] split = content.split(splitRegular);
        if (split.length!=2)return null;
        return split;
    }


    /**
     * 分割字符串为三段
     * @param content 内容
     * @param splitRegular  分隔符
     */
    public static String [] splitIntoThree(String content ,String splitRegular){
        // Same rules as splitIntoTwo, but exactly three parts are required. For example "1-2-3"
        // with "-" gives three parts, and "1-2" returns null.
        if (TextUtils.isEmpty(content)) return null;
        String[] split = content.split(splitRegular);
        if (split.length!=3)return null;
        return split;
    }

    /**
     * 解析日期
     * @param input 待解析的时间
     * @param formatPattern 格式
     * @return date
     */
    public static Date parseDate(String input,String formatPattern){
        // Returns null when the text does not match the pattern. The formatter is lenient by
        // default, so an out-of-range field such as month 13 rolls into the next year instead of
        // failing. Only ParseException is caught, so a null input or pattern throws.
        SimpleDateFormat format = new SimpleDateFormat(formatPattern, Locale.CHINA);
        Date date = null;
        try {
            date = format.parse(input);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * dateString 转 millis
     * @param input 待解析的时间
     * @param formatPattern 格式
     * @return millis
     */
    public static long parseDateToMillis(String input,String formatPattern) {
        Date date = parseDate(input, formatPattern);
        // 0 marks text that could not be parsed, and callers cannot tell it apart from a parsed
        // value of 0 ms.
        if (null == date)return 0L;
        return toMillis(date);
    }

    /**
     * 去除首尾空白及换行、制表符
     */
    public static String stripWhitespace(String value){
        // Null input returns "", not null.
        String domainName = "";
        try {
            if(value != null){
                // Removes leading and trailing whitespace and every \n, \t and \r inside the text;
                // inner spaces stay. For example " a\tb c \n" becomes "ab c".
                value = Pattern.compile("\\s*$|^\\s*|\n|\t|\r").matcher(value).replaceAll("");
                domainName = value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return domainName;
    }

    /**
     * FrameLayout布局设置参数 宽高为负数忽略 边距10000忽略
     * @param left margin
     * @param top margin
     */
    public static void setFrameLayoutParams(View view,int width,int height,int left,int top){
        // 获取 FrameLayout.LayoutParams 实例
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The view's params must already be FrameLayout.LayoutParams: other params throw
        // ClassCastException, and null params throw NullPointerException. A width or height below
        // 0 is skipped, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) cannot be set here, while 0 is
        // applied. A margin of 10000 keeps the current margin.
        if (width>=0)
            layoutParams.width = width; // 设置 View 的宽
        if (height>= 0)
            layoutParams.height = height; // 设置 View 的高
        if (left != 10000)
            layoutParams.leftMargin = left; // 设置 View 的左边距
        if (top != 10000)
            layoutParams.topMargin = top; //设置 View 的上边距
        // 将定制后的 layoutParams 绑定到 View
        view.setLayoutParams(layoutParams);
    }


    /**
     * LinearLayout布局设置参数 10000忽略
     * @param left margin
     * @param top margin
     */
    public static void setLinearLayoutParams(View view,int w,int h,int left,int top){
        // 获取 LinearLayout.LayoutParams 实例
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Unlike setFrameLayoutParams, a size must be above 0 to apply, so 0 and negative values
        // keep the current size. A margin of 10000 is skipped. The params must already be
        // LinearLayout.LayoutParams.
        if (w>0)
            layoutParams.width = w;// 设置 View 的宽
        if (h>0)
            layoutParams.height = h;// 设置 View 的高
        if (top != 10000) {
            layoutParams.topMargin = top;    //设置y垂直的位置
        }
        if (left != 10000) {
            layoutParams.leftMargin = left;    //设置x水平的位置
        }
        // 将定制后的 layoutParams 绑定到 View
        view.setLayoutParams(layoutParams);
    }

    /**
     * LinearLayout布局设置参数 10000忽略
     * @param left margin
     * @param top margin
     */
    public static void setLinearMargins(View view ,int left, int top, int right, int bottom){
        // 获取 LinearLayout.LayoutParams 实例
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

        // A margin given as 10000 stays as it is. Any other value, including a negative one, is
        // written.
        if (top != 10000) {
            layoutParams.topMargin = top;    //设置y垂直的位置
        }
        if (left != 10000) {
            layoutParams.leftMargin = left;    //设置x水平的位置
        }
        if (right != 10000) {
            layoutParams.rightMargin = right;
        }
        if (bottom != 10000) {
            layoutParams.bottomMargin = bottom;
        }
        // 将定制后的 layoutParams 绑定到 View
        view.setLayoutParams(layoutParams);
    }

    /**
     * LinearLayout设置大小 负数忽略
     */
    public static void setLinearSize(View view,int w,int h){
        // 获取 LinearLayout.LayoutParams 实例
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Sizes of 0 or more apply, so 0 collapses that side. Negative values keep the current
        // size, so MATCH_PARENT and WRAP_CONTENT cannot be set here.
        if (w>=0)
            layoutParams.width = w;// 设置 View 的宽
        if (h>=0)
            layoutParams.height = h;// 设置 View 的高
        // 将定制后的 layoutParams 绑定到 View
        view.setLayoutParams(layoutParams);
    }

    /**
     * RelativeLayout布局设置参数 10000忽略
     * @param left margin
     * @param top margin
     */
    public static void setRelativeLayoutParams(View view, int w, int h, int left, int top){
        // 获取 RelativeLayout.LayoutParams 实例
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Same rules as setLinearLayoutParams, but for RelativeLayout.LayoutParams: only positive
        // sizes apply, and a margin of 10000 is skipped.
        if (w>0)
            layoutParams.width = w;// 设置 View 的宽
        if (h>0)
            layoutParams.height = h;// 设置 View 的高
        if (top != 10000) {
            layoutParams.topMargin = top;    //设置y垂直的位置
        }
        if (left != 10000) {
            layoutParams.leftMargin = left;    //设置x水平的位置
        }
        // 将定制后的 layoutParams 绑定到 View
        view.setLayoutParams(layoutParams);
    }

    /**
     * 创建布局参数
     */
    public static void createLinearParams(View view,int w,int h){
        // Replaces the view's params with new WRAP_CONTENT ones, so earlier margins and weight are
        // lost.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // WRAP_CONTENT is -2, so any value above it is applied, including MATCH_PARENT (-1) and 0.
        // For example w=-1 gives match-parent width, and w=-2 or lower leaves wrap-content.
        if (w>LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.width = w; // 设置 View 的宽
        if (h>LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.height = h; // 设置 View 的高
        view.setLayoutParams(layoutParams);
    }




    /**
     * RelativeLayout布局设置参数 10000忽略
     * @param left margin
     * @param top margin
     */
    public static void setRelativeMargins(View view,int left, int top, int right, int bottom){
        // 获取 RelativeLayout.LayoutParams 实例
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // A margin given as 10000 stays as it is. The params must already be
        // RelativeLayout.LayoutParams.
        if (top != 10000) {
            layoutParams.topMargin = top;    //设置y垂直的位置
        }
        if (left != 10000) {
            layoutParams.leftMargin = left;    //设置x水平的位置
        }
        if (right != 10000) {
            layoutParams.rightMargin = right;
        }
        if (bottom != 10000) {
            layoutParams.bottomMargin = bottom;
        }
        // 将定制后的 layoutParams 绑定到 View
        view.setLayoutParams(layoutParams);
    }
    /**
     * 创建布局参数
     */
    public static void createLinearParamsWithMargins(View view,int w,int h,int left, int top, int right, int bottom){

        // The params are built new, so everything the view had before is replaced. Sizes above
        // WRAP_CONTENT apply, as in createLinearParams.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        if (w>LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.width = w; // 设置 View 的宽
        if (h>LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.height = h; // 设置 View 的高

        // Here a margin is applied only when positive. Zero and negative values leave the new
        // default of 0, unlike the setters, which skip only 10000.
        if (left > 0) {
            layoutParams.leftMargin = left;
        }
        if (top > 0) {
            layoutParams.topMargin = top;
        }
        if (right > 0) {
            layoutParams.rightMargin = right;
        }
        if (bottom > 0) {
            layoutParams.bottomMargin = bottom;
        }

        view.setLayoutParams(layoutParams);
    }


    /**
     * RelativeLayout布局设置右上角边距
     * @param top margin
     * @param right margin
     */
    public static void setRelativeTopRightMargins(View view,int w,int h,int top, int right){
        // 获取 RelativeLayout.LayoutParams 实例
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Positive sizes apply. The top and right margins are skipped when 10000; the left and
        // bottom margins are not touched.
        if (w>0)
            layoutParams.width = w;// 设置 View 的宽
        if (h>0)
            layoutParams.height = h;// 设置 View 的高
        if (top != 10000) {
            layoutParams.topMargin = top;    //设置y垂直的位置
        }
        if (right != 10000) {
            layoutParams.rightMargin = right;
        }
        // 将定制后的 layoutParams 绑定到 View
        view.setLayoutParams(layoutParams);
    }





    /**
     * 创建布局参数
     */
    public static void createRelativeParams(View view,int w,int h){

        // New params, so layout rules and margins set on the old RelativeLayout.LayoutParams are
        // lost. Sizes above WRAP_CONTENT (-2) apply.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        if (w>RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.width = w; // 设置 View 的宽

        if (h>RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.height = h; // 设置 View 的高

        view.setLayoutParams(lp);
    }



    /**
     * RelativeLayout设置大小 负数忽略
     */
    public static void setRelativeSize(View view, int w, int h){
        // 获取 RelativeLayout.LayoutParams 实例
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Sizes of 0 or more apply; negative values keep the current size. The params must already
        // be RelativeLayout.LayoutParams.
        if (w>=0)
            layoutParams.width = w;// 设置 View 的宽
        if (h>=0)
            layoutParams.height = h;// 设置 View 的高

        // 将定制后的 layoutParams 绑定到 View
        view.setLayoutParams(layoutParams);
    }
    /**
     * 创建布局参数
     */
    public static void createRelativeParamsWithMargins(View view,int w,int h,int left, int top, int right, int bottom){

        // Same steps as createLinearParamsWithMargins, but for RelativeLayout: sizes above
        // WRAP_CONTENT apply, margins apply only when positive, and earlier rules and margins are
        // lost.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        if (w>RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.width = w; // 设置 View 的宽
        if (h>RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.height = h; // 设置 View 的高

        if (left > 0) {
            lp.leftMargin = left;
        }
        if (top > 0) {
            lp.topMargin = top;
        }
        if (right > 0) {
            lp.rightMargin = right;
        }
        if (bottom > 0) {
            lp.bottomMargin = bottom;
        }

        view.setLayoutParams(lp);
    }


    /**
     * 启动APP
     * @param context
     * @param pkg packageName
     * @param cls Activity className
     * @param errorTip 失败提醒文字
     */
    public static void launchActivityByComponent(Context context, String pkg , String cls , String errorTip){
        // Starts the named activity with a MAIN/LAUNCHER intent in a new task, so a non-Activity
        // context works too. Any failure, such as no matching activity being installed, shows
        // errorTip as a short toast instead.
        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName(pkg, cls);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(comp);
            context.startActivity(intent);
        }catch (Exception e){
            Toast.makeText(context, errorTip, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The date's epoch milliseconds; parseDateToMillis uses it after a successful parse.
     */
    public static long toMillis(@NonNull Date date) {
        return date.getTime();
    }





    /**
     * Copies text into a new builder and colours [start, end). If the indices are out of range,
     * setSpan throws, the exception is caught, and the text comes back without the span. With
     * SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge later is not coloured.
     */
    public static SpannableStringBuilder createColorSpan(CharSequence text, @ColorInt int color, int start, int end){
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        try {
            //前景色
            ForegroundColorSpan textColorSpan = new ForegroundColorSpan(color);
            spannable.setSpan(textColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return spannable;
    }


    /**
     * These five helpers each read the clock separately, so calling currentHour and then
     * currentMinute across a minute boundary can mix two moments. Each returns zero-padded text,
     * for example "07" for the seventh month.
     */
    public static String currentHour() {
        return formatMillis(System.currentTimeMillis(), "HH");
    }
    public static String currentMinute() {
        return formatMillis(System.currentTimeMillis(), "mm");
    }
    public static String currentDay() {
        return formatMillis(System.currentTimeMillis(), "dd");
    }
    public static String currentMonth() {
        return formatMillis(System.currentTimeMillis(), "MM");
    }
    public static String currentYear() {
        return formatMillis(System.currentTimeMillis(), "yyyy");
    }



    /**
     * Local time from year to second with no separators, which for four-digit years is 14
     * characters that sort in time order.
     */
    public static String currentTimestampString(){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        Object date = new Date(System.currentTimeMillis());
        return format.format(date);
    }


    /**
     * Returns 0 for null, empty or unparseable text. A leading '+' is removed, and any text
     * starting with '-' is replaced by "0". So "+3.5" gives 3.5, "-2.5" gives 0 and "abc" gives 0.
     */
    public static double parseDoubleSafe(String value) {
        double parse = 0;
        if(!TextUtils.isEmpty(value)){
            try {
                if (value.startsWith("+")){
                    value = value.substring(1,value.length());
                }else if (value.startsWith("-")){
                    value = "0";
                }
                parse =  Double.parseDouble(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return  parse;
    }

    /**
     * Same sign handling as parseDoubleSafe, at float precision.
     */
    public static float parseFloatSafe(String value) {
        float parse = 0;
        if(!TextUtils.isEmpty(value)){
            try {

                if (value.startsWith("+")){
                    value = value.substring(1,value.length());
                }else if (value.startsWith("-")){
                    value = "0";
                }
                parse = Float.parseFloat(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return parse ;
    }
    /**
     * Same sign handling. Text such as "3.5", or a value beyond int range, fails to parse and
     * gives 0.
     */
    public static int parseIntSafe(String value) {
        int parse = 0;
        if(!TextUtils.isEmpty(value)){
            try {

                if (value.startsWith("+")){
                    value = value.substring(1,value.length());
                }else if (value.startsWith("-")){
                    value = "0";
                }
                parse = Integer.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parse;
    }


    /**
     * Unlike the other parsers, the sign is left to Long.parseLong, so "-5" gives -5. Decimals and
     * other unparseable text give 0.
     */
    public static long parseLongSafe(String value) {
        long parse = 0;
        if(!TextUtils.isEmpty(value)){
            try {
                parse = Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parse;
    }

    /**
     * Counts up to 99999 print as plain digits. Larger counts print in units of 10000 with one
     * truncated decimal and a "w" suffix: 123456 gives "12.3w", 100000 gives "10.0w", and 99999
     * stays "99999". Negative counts are never shortened.
     */
    public static String formatCount(long count){

        String countStr = String.valueOf(count);
        if (count>99999){
            int integer = (int)(count/10000);
            int decimal = (int)(count%10000)/1000;
            countStr = String.valueOf(integer) + "."+String.valueOf(decimal)+"w";
        }

        return countStr;
    }





    /**
     * 获取dimen文件里配置的尺寸
     * @param context Context
     * @param id dimen ID
     */
    public static int getDimensionPixels(Context context,@DimenRes int id) {
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 for a non-zero size.
        // An unknown id is caught and returns 0.
        try {
            return context.getResources().getDimensionPixelSize(id);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 文字大小---相对于默认大小的比例。
     * 创建给定比例的大小的文字效果。
     * 该变量prop是相对于现有文字大小的正比例因子。
     * 例如 2.0f会使文字加倍，0.5f会使文字缩小一半。
     * @param start 起始位置
     * @param end 终止位置
     */
    public static SpannableStringBuilder createRelativeSizeSpan(CharSequence text, float proportion, int start, int end){
        // Like the other span helpers, it wraps the text in a new builder. Passing the result of
        // one helper into another keeps the first span, because SpannableStringBuilder copies
        // spans from a Spanned input, so styles can be stacked.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        try {
            RelativeSizeSpan relativeSpan = new RelativeSizeSpan(proportion);
            spannable.setSpan(relativeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return spannable;
    }


    /**
     * @param style Typeface.NORMAL Typeface.BOLD Typeface.ITALIC
     */
    public static SpannableStringBuilder createStyleSpan(CharSequence text, int style, int start, int end){
        // style goes to StyleSpan unchanged. The span covers [start, end), and bad indices are
        // caught, as in createColorSpan.
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        try {
            StyleSpan styleSpan = new StyleSpan(style);
            spannable.setSpan(styleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return spannable;
    }



    /**
     * Returns null when the service is missing, the clipboard holds no clip, or any exception
     * occurs. Returns "" when there is a clip but its first item gives no text.
     */
    public static @Nullable  String  getClipboardText(Context context){
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null){
                LogUtils.e("tag","剪切板是否有数据:"+clipboard.hasPrimaryClip());
                if (!clipboard.hasPrimaryClip()){
                    return null;
                }
                ClipData primaryClip = clipboard.getPrimaryClip();
                ClipDescription description = clipboard.getPrimaryClipDescription();

                String label = "";

                if (description != null && !TextUtils.isEmpty(description.getLabel())) {
                    label = description.getLabel().toString();
                }
                String clipboardText = "";
                CharSequence text = null;
                // Only the first item is read. coerceToText turns a URI or intent item into text,
                // so a non-text clip can still give a string. A clip with no items throws, and the
                // outer catch turns that into null.
                if (primaryClip != null && primaryClip.getItemAt(0) !=null && !TextUtils.isEmpty(primaryClip.getItemAt(0).coerceToText(context))) {
                    text = primaryClip.getItemAt(0).coerceToText(context);
                    clipboardText = text.toString();
                }
                return clipboardText;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }






    /**
     * Takes seconds, not milliseconds, and multiplies them by 1000L before formatting as
     * year.month. Returns null only if formatting throws.
     */
    public static String formatYearMonth(long seconds){
        String formatDate = null;
        try {
            formatDate = new SimpleDateFormat("yyyy.MM", Locale.CHINA).format(new Date(seconds * 1000L));
        }catch (Exception e){
            e.printStackTrace();
        }

        return formatDate;

    }
    /**
     * 格式化日期
     *
     * @param seconds
     */
    public static String formatDateFromSeconds(String seconds){
        // Parses the text as seconds; null or non-numeric text returns null. This formatter uses
        // the device's default locale, not Locale.CHINA.
        String formatDate = null;
        try {
            long currentTimeMillis = Long.parseLong(seconds);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            formatDate = sdf.format(new Date(currentTimeMillis * 1000L));
        }catch (Exception e){
            e.printStackTrace();
        }

        return formatDate;
    }

    /**
     * Accepts seconds or milliseconds: text shorter than 11 characters gets "000" appended, so a
     * 10-digit seconds value becomes milliseconds and a 13-digit value passes unchanged. The
     * cutoff differs from formatMillis, which still multiplies 11- or 12-digit values. Null or
     * unparseable text returns null.
     */
    public static String formatDateTime(String milliseconds){
        String formatDate = null;
        try {
            long currentTimeMillis = 0;
            if (!TextUtils.isEmpty(milliseconds) && milliseconds.length()<11){
                milliseconds = milliseconds + "000";
            }
            currentTimeMillis = Long.parseLong(milliseconds);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" );
            // DateFormat.format(Object) accepts the long directly as a Number of epoch
            // milliseconds.
            formatDate = sdf.format(currentTimeMillis);
        }catch (Exception e){
            e.printStackTrace();
        }

        return formatDate;
    }


    /**
     * 格式化日期
     * @param pattern 日期格式
     */
    public static String formatDate(Date time,String pattern){
        // A null time or a bad pattern is caught and returns "".
        String formatDate = "";
        try {
            formatDate = new SimpleDateFormat(pattern, Locale.CHINA).format(time);
        }catch (Exception e){
            e.printStackTrace();
        }

        return formatDate;
    }


    /**
     * Maps 1 to Monday through 7 to Sunday, with Chinese names, so it does not follow
     * Calendar.DAY_OF_WEEK, where 1 is Sunday. Any other number returns "".
     */
    public static String weekdayName(int day){

        String result = "";
        switch (day){
            case 1:
                result = "星期一";
                break;
            case 2:
                result = "星期二";
                break;
            case 3:
                result = "星期三";
                break;
            case 4:
                result = "星期四";
                break;
            case 5:
                result = "星期五";
                break;
            case 6:
                result = "星期六";
                break;
            case 7:
                result = "星期日";
                break;
        }

        return result;
    }

     public static float scaleValue(final float defaultValue,final float designatedValue ,final float baseValue){

        // Scales defaultValue by designatedValue over baseValue; for example 16 with 720 over 360
        // gives 32. A baseValue of 0 gives Infinity or NaN under float division instead of
        // throwing.
        return defaultValue*(designatedValue/baseValue);

     }

    // The names the screens call these helpers by.
    public static boolean isEqual(String val1, String val2) {
        return isEqualOrBothEmpty(val1, val2);
    }

    public static boolean isEquals(String val1, String val2) {
        return isEqualOrBothEmpty(val1, val2);
    }

    public static boolean equalsText(String val1, String val2) {
        return isEqualOrBothEmpty(val1, val2);
    }

    public static boolean isSame(String val1, String val2) {
        return isEqualOrBothEmpty(val1, val2);
    }

    public static boolean matchesText(String val1, String val2) {
        return isEqualOrBothEmpty(val1, val2);
    }

    /**
     * Case-sensitive and false when either side is empty; containsIgnoreCase is the
     * case-insensitive form.
     */
    public static boolean contains(String specified, String source) {
        return containsText(specified, source);
    }

    /** Whether source holds specified as a whole word, e.g. "to" in "d.s. al coda to coda" but not in "tone". */
    public static boolean containsWord(String specified, String source) {
        if (TextUtils.isEmpty(specified) || TextUtils.isEmpty(source)) return false;
        // Splits on runs of anything that is not a Unicode letter or digit, then compares each
        // word exactly, so case matters and "To" does not match "to". A leading separator gives an
        // empty first word, which never equals the non-empty specified.
        for (String word : source.split("[^\\p{L}\\p{N}]+")) {
            if (word.equals(specified)) return true;
        }
        return false;
    }

    public static int toInt(String value) {
        return parseIntSafe(value);
    }

    public static int parseInt(String value) {
        return parseIntSafe(value);
    }

    public static boolean isFastClick(int intervalMillis) {
        // Shares lastGuardMillis with isThrottledOne and isThrottled, so a call let through under
        // one name throttles the other two for the interval.
        return isThrottledOne(intervalMillis);
    }

    /** "yyyy-MM-dd" style text in its three parts, null unless there are exactly three. */
    public static String[] split(String content, String splitRegular) {
        return splitIntoThree(content, splitRegular);
    }

    /** "HH:mm" style text in its two parts, null unless there are exactly two. */
    public static String[] splitText(String content, String splitRegular) {
        return splitIntoTwo(content, splitRegular);
    }

    public static void setViewLayoutParams(View view, int width, int height, int left, int top) {
        // Delegates to setFrameLayoutParams, so the view's params must be FrameLayout.LayoutParams
        // and the same rules apply: negative sizes and 10000 margins are skipped.
        setFrameLayoutParams(view, width, height, left, top);
    }

    /** Width and height of any view; a negative value keeps that side. */
    public static void setViewSize(View view, int w, int h) {
        // Works on the base ViewGroup.LayoutParams, so it fits any parent with no cast. A view
        // without params throws NullPointerException.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (w >= 0)
            layoutParams.width = w;
        if (h >= 0)
            layoutParams.height = h;
        view.setLayoutParams(layoutParams);
    }

    public static boolean isThrottled(int intervalMillis) {
        return isThrottledOne(intervalMillis);
    }

    public static boolean isEqualsIgnoreCase(String val1, String val2) {
        // Null and "" match each other; otherwise the values are compared ignoring case, so "Ab"
        // equals "aB". A null val1 with a non-empty val2 returns false.
        if (TextUtils.isEmpty(val1) && TextUtils.isEmpty(val2)) return true;
        return val1 != null && val1.equalsIgnoreCase(val2);
    }
}
