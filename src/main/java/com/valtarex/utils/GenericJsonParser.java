package com.valtarex.utils;

import com.google.gson.Gson;

/**
 * 将JSON文本解析为给定类型的对象
 */
public class GenericJsonParser<T> {
    private static final Gson gson = new Gson();
    private final Class<T> type;

    public GenericJsonParser(Class<T> type) {
        this.type = type;
    }

    public T parse(String json) {
        return gson.fromJson(json, type);
    }
}
