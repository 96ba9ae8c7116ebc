package com.valtarex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地键值存储(SharedPreferences)
 * One preferences file for the whole app; the first context handed in opens it.
 */
public class SpUtils {
    private static final SpUtils instance = new SpUtils();
    private static SharedPreferences preferences;

    public static synchronized void init(Context context) {
        if (preferences == null) {
            // Application.attachBaseContext hands in the base context, whose application context
            // is still null at that point.
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            preferences = app
                    .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        }
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static SpUtils getInstance(Context context) {
        init(context);
        return instance;
    }

    public static SpUtils getSp(Context context) {
        return getInstance(context);
    }

    public static SpUtils get(Context context) {
        return getInstance(context);
    }

    /**
     * Stores String, Boolean, Integer, Long and Float values; any other value is stored as its
     * text, and null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
