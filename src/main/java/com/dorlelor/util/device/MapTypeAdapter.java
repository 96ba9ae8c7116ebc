/*
 * A Gson TypeAdapter that reads any JSON value recursively into plain Java values. Arrays become
 * ArrayLists, objects become LinkedTreeMaps keyed in document order, and strings, booleans and
 * null map directly. Writing hands the value back to a new Gson, using the value's runtime class.
 */
package com.dorlelor.util.device;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON into maps and lists the way Gson does for Object: every number is a Double, as the
 * web page bridge (WebJsManager) reads its params with {@code (double) params.get(..)}.
 */
public class MapTypeAdapter extends TypeAdapter<Object> {

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                // A repeated key keeps the value read last, since put overwrites the earlier one.
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // 7 comes back as 7.0; integers above 2^53 lose precision.
                return in.nextDouble();
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                // Reached for END_DOCUMENT, as on empty input, or for any token that cannot start
                // a value.
                throw new IllegalStateException("Unexpected JSON token " + token);
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Passing value.getClass() makes Gson serialize by the runtime type, so a Map or List
        // writes its entries instead of being treated as a bare Object.
        new Gson().toJson(value, value.getClass(), out);
    }
}
