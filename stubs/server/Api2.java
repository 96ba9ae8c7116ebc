// Part of the API stand-in (see ApiServer): base of the live, message, VIP, exam, teacher and mall
// endpoint classes, with the few helpers they share beyond Api's.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

abstract class Api2 extends Api {
    /** Seconds since the epoch (the CreateAt / UpdateAt / time fields). */
    static long secs() {
        return System.currentTimeMillis() / 1000;
    }

    /** The caller: the profile of the request's log-in, else the user id the request names, else "". */
    static String who(Req q, Store st) {
        Store.Session s = session(q, st);
        if (s != null && !s.uid.isEmpty()) {
            return s.uid;
        }
        String v = q.first("UserId", "SubUserId", "dd_user_id", "user_id", "userId", "uid", "DdUserId", "CommentsUserId");
        return v == null ? "" : v;
    }

    /**
     * The request with the fields of its "param" JSON text merged in: the Exam, Photo and Iai
     * calls send their fields so (ApiRequests.buildParams).
     */
    static Req unwrap(Req q) {
        String p = q.str("param");
        if (p == null || !p.trim().startsWith("{")) {
            return q;
        }
        JsonObject params = q.params.deepCopy();
        JsonObject inner = JsonParser.parseString(p).getAsJsonObject();
        for (String k : inner.keySet()) {
            params.add(k, inner.get(k));
        }
        return new Req(q.method, q.path, params, q.auth, q.base);
    }

    /** A new text id: prefix + a number counted for the whole run. */
    static String serial(Store st, String prefix) {
        int n = n(st.config(), "serial2") + 1;
        st.config().addProperty("serial2", n);
        return prefix + (1000 + n);
    }

    /** The rows after the one whose field equals cursor, at most size ("" or unknown: from the top). */
    static List<JsonObject> after(List<JsonObject> rows, String field, String cursor, int size) {
        int from = 0;
        for (int i = 0; cursor != null && !cursor.isEmpty() && i < rows.size(); i++) {
            if (s(rows.get(i), field).equals(cursor)) {
                from = i + 1;
            }
        }
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(rows.size(), from + size)));
    }

    /** The row's field as a JSON array (empty when absent). */
    static JsonArray list(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            if (row != null) {
                row.add(field, a);
            }
            return a;
        }
        return e.getAsJsonArray();
    }

    static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) {
            if (Store.same(e, value)) {
                return true;
            }
        }
        return false;
    }

    static double d(JsonObject row, String field) {
        try {
            return Double.parseDouble(s(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
