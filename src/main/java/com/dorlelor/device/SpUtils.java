/*
 * Wraps the SharedPreferences obtained from com.valtarex.utils.SpUtils behind one shared instance;
 * getInstance must run once with a context before any getter or putValue, since they all read the
 * static field that getInstance fills.
 */
package com.dorlelor.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 兼容SpUtils
 */
public class SpUtils {

    private static SpUtils instance = new SpUtils();
    private static SharedPreferences preferences=null;

    public static SpUtils getInstance(Context context) {
        if(preferences==null) {
            com.valtarex.utils.SpUtils.init(context);
            preferences = com.valtarex.utils.SpUtils.getPreferences();
        }
        return instance;
    }


    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    /**
     * Only String, Boolean, Integer and Float values are stored, each in its own edit saved
     * asynchronously with apply; other types and null are ignored.
     */
    public void putValue(String key, Object value) {
        if (value instanceof String) {
            preferences.edit().putString(key, (String) value).apply();
        } else if(value instanceof Boolean) {
            preferences.edit().putBoolean(key, (boolean) value).apply();
        }else if(value instanceof Integer) {
            preferences.edit().putInt(key, (int) value).apply();
        }else if(value instanceof Float) {
            preferences.edit().putFloat(key, (float) value).apply();
        }
    }

}
