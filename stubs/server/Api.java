// Part of the API stand-in (see ApiServer): base of the endpoint classes, with the answer envelope
// and the JSON helpers they share.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public abstract class Api {
    /** Adds this domain's endpoints. */
    public abstract void register(Routes routes);

    /** The envelope both model bases read: code (ret), message (msg) and data. */
    public static JsonObject ok(int code, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", "success");
        o.addProperty("msg", "success");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        return o;
    }

    /** obj("a", 1, "b", "x", "c", jsonElement): values become JSON primitives or stay elements. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    public static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(json(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    public static JsonArray arr(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** The row's field as text ("" when absent). */
    public static String s(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int n(JsonObject row, String field) {
        try {
            return (int) Double.parseDouble(s(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy of the row holding only the given fields (those present). */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (row.has(f)) {
                o.add(f, row.get(f).deepCopy());
            }
        }
        return o;
    }

    /** A copy of the row without the given fields. */
    public static JsonObject omit(JsonObject row, String... fields) {
        JsonObject o = row.deepCopy();
        for (String f : fields) {
            o.remove(f);
        }
        return o;
    }

    public static List<JsonObject> copies(List<JsonObject> rows, String... without) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows) {
            out.add(omit(r, without));
        }
        return out;
    }

    /** Page p (from 1) of size rows; size <= 0 keeps everything. */
    public static List<JsonObject> page(List<JsonObject> rows, int p, int size) {
        if (size <= 0) {
            return rows;
        }
        int from = Math.max(0, (Math.max(p, 1) - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    public static List<JsonObject> sortedDesc(List<JsonObject> rows, String field) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparing((JsonObject r) -> s(r, field)).reversed());
        return out;
    }

    public static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The log-in the request carries (token, DdToken or the bearer token), or null. */
    public static Store.Session session(Req r, Store store) {
        for (String t : new String[]{r.str("token"), r.str("DdToken"), r.bearer()}) {
            Store.Session s = store.session(t);
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    /** The profile row of the caller's log-in, or null when not logged in to a profile. */
    public static JsonObject me(Req r, Store store) {
        Store.Session s = session(r, store);
        return s == null || s.uid.isEmpty() ? null : store.find("profiles", "uid", s.uid);
    }

    /** The profile the request names (uid / UserId / user_id / DdUserId), else the caller's own. */
    public static JsonObject profile(Req r, Store store) {
        String uid = r.first("uid", "UserId", "userId", "user_id", "DdUserId", "StudentsId", "studentId");
        JsonObject p = uid == null || uid.isEmpty() ? null : store.find("profiles", "uid", uid);
        return p != null ? p : me(r, store);
    }
}
