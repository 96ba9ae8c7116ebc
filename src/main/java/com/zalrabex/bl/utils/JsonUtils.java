/*
 * Parses JSON text into lists of a given class with Gson, after a cheap shape check. isJson uses
 * org.json's JSONTokener to confirm that the first value is an object or an array. parseList and
 * parseNestedList return an empty list when that check fails. Otherwise Gson reads an array, or an
 * array of arrays, of JsonObject and converts each element to clazz one at a time. A
 * JsonSyntaxException is printed, and whatever was converted before it is returned. jsonToList and
 * jsonToNestedList simply forward to these two.
 */
package com.zalrabex.bl.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {
    public static boolean isJson(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            // nextValue reads only the first value, so text with trailing content after a valid
            // object still passes. A bare string or number returns false.
            Object json = new JSONTokener(content).nextValue();
            if (json instanceof JSONObject || json instanceof JSONArray) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * 解析成数组
     *
     * @param json  json
     * @param clazz 类
     * @param <T>   泛型
     * @return 数组
     */
    public static <T> ArrayList<T> parseList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<T>();
        if (!isJson(json)) return list;
        try {
            // The anonymous TypeToken subclass keeps the generic element type that erasure would
            // otherwise drop. A top-level object passes isJson, but Gson then throws
            // JsonSyntaxException because it expects an array, and the list stays empty.
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);

            for (JsonObject jsonObject : jsonObjects) {
                list.add(new Gson().fromJson(jsonObject, clazz));
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static <T> ArrayList<ArrayList<T>> parseNestedList(String json, Class<T> clazz) {
        ArrayList<ArrayList<T>> list = new ArrayList<ArrayList<T>>();
        if (!isJson(json)) return list;
        try {
            Type type = new TypeToken<ArrayList<ArrayList<JsonObject>>>() {
            }.getType();
            ArrayList<ArrayList<JsonObject>> jsonObjects = new Gson().fromJson(json, type);

            // Each inner array becomes its own list, in order. For example, [[{..},{..}],[{..}]]
            // yields lists of sizes 2 and 1.
            for (ArrayList<JsonObject> jsonObjectsX : jsonObjects) {
                ArrayList<T> listX = new ArrayList<T>();
                for (int i = 0; i < jsonObjectsX.size(); i++) {
                    JsonObject object = jsonObjectsX.get(i);
                    listX.add(new Gson().fromJson(object, clazz));
                }
                list.add(listX);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }
    public static <T> ArrayList<T> jsonToList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    public static <T> ArrayList<ArrayList<T>> jsonToNestedList(String json, Class<T> clazz) {
        return parseNestedList(json, clazz);
    }
}
