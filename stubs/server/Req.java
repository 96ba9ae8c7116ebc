// Part of the API stand-in (see ApiServer): one request, its query, form and JSON fields merged.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Req {
    public final String method;
    public final String path;
    public final JsonObject params;
    /** The Authorization header, or null. */
    public final String auth;
    /** http://host:port of this server as the client reached it. */
    public final String base;

    Req(String method, String path, JsonObject params, String auth, String base) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.auth = auth;
        this.base = base;
    }

    public boolean has(String key) {
        return str(key) != null && !str(key).isEmpty();
    }

    /** The field as text, or null. */
    public String str(String key) {
        return first(key);
    }

    /** The first of the keys that is present, as text, or null. */
    public String first(String... keys) {
        for (String k : keys) {
            JsonElement e = params.get(k);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
        }
        return null;
    }

    public String str(String key, String def) {
        String v = str(key);
        return v == null ? def : v;
    }

    public int num(String key, int def) {
        String v = str(key);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The field as a list of texts: a JSON array, or text split at commas. */
    public java.util.List<String> list(String key) {
        java.util.List<String> out = new java.util.ArrayList<>();
        JsonElement e = params.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsString());
            }
        } else if (e != null && !e.isJsonNull()) {
            String text = e.getAsString().trim();
            if (text.startsWith("[")) {
                for (JsonElement x : com.google.gson.JsonParser.parseString(text).getAsJsonArray()) {
                    out.add(x.getAsString());
                }
            } else {
                for (String part : text.split(",")) {
                    if (!part.trim().isEmpty()) {
                        out.add(part.trim());
                    }
                }
            }
        }
        return out;
    }

    /** The bearer token of the Authorization header, or null. */
    public String bearer() {
        return auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }
}
