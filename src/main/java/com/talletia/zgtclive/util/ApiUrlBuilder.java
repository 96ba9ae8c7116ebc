/*
 * Builds a full API URL: a base taken from the api.base system property or a default, a slash, the
 * relative path, and then the common query from ApiEndpoints.
 */
package com.talletia.zgtclive.util;

import android.text.TextUtils;

import com.valtarex.api.ApiEndpoints;

public class ApiUrlBuilder {
    public static String buildUrl(String relativeUrl) {
        String path = System.getProperty("api.base", "https://api-php-intl.example") + "/" + relativeUrl;
        //检查是否需要追加 ?

        if (!TextUtils.isEmpty(path)) {
            String url = path;
            // A relative URL of "a?" gets the query appended directly; "a" gets "?" added first.
            if (url.endsWith("?")) {
                url += ApiEndpoints.Companion.getInstance().getCommonQuery();
            } else {
                url += "?" + ApiEndpoints.Companion.getInstance().getCommonQuery();
            }
            return url;
        }
        return path;
    }
}
