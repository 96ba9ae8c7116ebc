/*
 * Limits text by a weighted length: a char code from 0 to 255 counts 1 and any other char counts
 * 2. With maxWeight 10 that admits ten Latin letters or five Chinese characters. As an InputFilter
 * it first weighs the dest text that will survive the edit, then admits as much of the incoming
 * source as still fits. getWeightedLength and validateInput apply the same weighting on their own,
 * and validateInput also shows a toast.
 */
package com.zalrabex.bl.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 设置EditText 最大字符串长度
 */
public class InputLengthFilter implements InputFilter {

    private int maxWeight;

    public InputLengthFilter(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    /**
     * For example, "ab中" weighs 1 + 1 + 2 = 4. A null content throws NullPointerException.
     */
    public static int getWeightedLength(CharSequence content) {
        int length = 0;
        for (int i = 0; i < content.length(); i++) {
            int num = (int) content.charAt(i);
            if (num <= 255 && num >= 0) {
                length++;
            } else {
                // 中文（包含全角符号）
                length += 2;
            }
        }
        return length;
    }

    /**
     * Returns true when the input is invalid, either empty or too heavy, and shows a toast in that
     * case. false means the input passed. allowChineseNum 5 allows a weight of 10.
     */
    public static boolean validateInput(String inputName, String inputContent, int allowChineseNum) {

        if (TextUtils.isEmpty(inputContent)) {
            ToastUtils.showBlackToast(inputName + "不能为空");
            return true;
        }

        int length = 0;
        char[] valueArray = inputContent.toCharArray();
        for (int i = 0; i < valueArray.length; i++) {
            int num = (int) valueArray[i];
            if (num <= 255 && num >= 0) {
                length++;
            } else {
                length += 2;
            }
        }

        // A weight exactly equal to allowChineseNum * 2 still passes.
        if (length > (allowChineseNum * 2)) {
            ToastUtils.showBlackToast(inputName + " 最多" + allowChineseNum + "个汉字（" + allowChineseNum * 2 + "个字符）");
            return true;
        }

        return false;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Weighs the existing text outside the replaced range, stopping once it passes maxWeight.
        int dindex = 0;
        int count = 0;
        while (count <= maxWeight && dindex < dest.length()) {
            char c = dest.charAt(dindex++);
            // dindex has already been incremented, so the char's index is dindex - 1. Chars at
            // indices dstart..dend-1 are the ones being replaced and are not counted.
            if (dindex > dstart && dindex <= dend) {
                continue;
            }
            // char is unsigned, so this single comparison matches the 0..255 test used in
            // getWeightedLength.
            if (c <= 255) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }

        // When dest alone is over the limit, the whole source is rejected.
        if (count > maxWeight) {
            return "";
        }

        int sindex = 0;
        while (count <= maxWeight && sindex < source.length()) {
            char c = source.charAt(sindex++);
            if (c <= 255) {
                count = count + 1;
            } else {
                count = count + 2;
            }
        }

        // The last char read pushed count over the limit, so it is dropped. For example, with
        // maxWeight 5, a dest weight of 4 and source "a中", 'a' brings count to 5 and '中' brings it
        // to 7. sindex goes from 2 back to 1, and only "a" is returned.
        if (count > maxWeight) {
            sindex--;
            return source.subSequence(0, sindex);
        }
        // null tells the framework to accept source unchanged.
        return null;
    }
}
