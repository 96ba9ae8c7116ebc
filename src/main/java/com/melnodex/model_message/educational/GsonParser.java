/*
 * Wraps one Gson instance to parse JSON text into T, using either a TypeToken for generic targets
 * or a plain Class.
 */
package com.melnodex.model_message.educational;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class GsonParser<T> {
    private Gson gson;

    private Class<T> clazz;
    private TypeToken<T> typeToken;

    public GsonParser(TypeToken<T> token) {
        gson = new Gson();
        this.typeToken = token;
    }

    public GsonParser(Class<T> cls) {
        gson = new Gson();
        this.clazz = cls;
    }

    public T parse(String json) {
        try {
            // Each constructor sets exactly one of typeToken or clazz, and the TypeToken path wins
            // when it is set.
            if(typeToken != null) {
                return gson.fromJson(json, typeToken.getType());
            } else {
                return gson.fromJson(json, clazz);
            }
        } catch (
                Exception e) {
            // Any parse failure is printed and turned into a null result, so callers must check
            // for null.
            e.printStackTrace();
            return null;
        }
    }

}
