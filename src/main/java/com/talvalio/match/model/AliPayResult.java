/*
 * Copies the three known entries out of a payment result map into fields that stay null when the
 * map is null or lacks them.
 */
package com.talvalio.match.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map an Alipay payment hands back: its "resultStatus" (9000 paid, 6001 cancelled),
 * "result" and "memo" entries.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        // Every other key is ignored; TextUtils.equals lets a null key pass without throwing.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
