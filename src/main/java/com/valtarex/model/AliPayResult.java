/*
 * Copies the resultStatus, result and memo entries of the raw payment result map into read-only
 * fields. A null map, or a missing key, leaves the field null.
 */
package com.valtarex.model;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus(9000 成功, 6001 取消)、result 与 memo
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
