// Part of the API stand-in (see ApiServer): the state of one run. It starts as a copy of the seed
// file's tables (JSON arrays of rows) and changes only in memory; log-in sessions live here too.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Store {
    /** A log-in: the account (newUserId) and the profile chosen in it (uid, "" until chosen). */
    public static final class Session {
        public final String token;
        public final String account;
        public String uid;

        Session(String token, String account, String uid) {
            this.token = token;
            this.account = account;
            this.uid = uid;
        }
    }

    private final JsonObject db;
    private final Map<String, Session> sessions = new HashMap<>();
    private int tokenSerial;

    public Store(JsonObject seed) {
        this.db = seed.deepCopy();
    }

    /**
     * The seed file, with each sibling seed-*.json (a domain's own seed, in name order) merged in:
     * its tables are appended to those of the same name, its config keys added to config.
     */
    public static Store load(Path seed) throws IOException {
        JsonObject db = read(seed);
        Path dir = seed.toAbsolutePath().getParent();
        List<Path> parts = new ArrayList<>();
        try (java.util.stream.Stream<Path> files = Files.list(dir)) {
            files.filter(f -> f.getFileName().toString().matches("seed-.+\\.json")).sorted().forEach(parts::add);
        }
        for (Path part : parts) {
            JsonObject more = read(part);
            for (String key : more.keySet()) {
                JsonElement value = more.get(key);
                if (value.isJsonArray() && db.has(key) && db.get(key).isJsonArray()) {
                    db.getAsJsonArray(key).addAll(value.getAsJsonArray());
                } else if (value.isJsonObject() && db.has(key) && db.get(key).isJsonObject()) {
                    for (String k : value.getAsJsonObject().keySet()) {
                        db.getAsJsonObject(key).add(k, value.getAsJsonObject().get(k));
                    }
                } else {
                    db.add(key, value);
                }
            }
        }
        return new Store(db);
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The "config" object of the seed: settings that are not rows. */
    public JsonObject config() {
        if (!db.has("config")) {
            db.add("config", new JsonObject());
        }
        return db.getAsJsonObject("config");
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public List<JsonObject> rows(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Rows whose field, read as text, equals value. */
    public List<JsonObject> where(String table, String field, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (same(row.get(field), value)) {
                out.add(row);
            }
        }
        return out;
    }

    public JsonObject find(String table, String field, Object value) {
        for (JsonObject row : rows(table)) {
            if (same(row.get(field), value)) {
                return row;
            }
        }
        return null;
    }

    static boolean same(JsonElement e, Object value) {
        if (e == null || e.isJsonNull() || value == null) {
            return false;
        }
        String a = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        String b = String.valueOf(value);
        if (a.equals(b)) {
            return true;
        }
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException ex) {
            return false;
        }
    }

    /** One more than the largest numeric value of field in the table. */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonObject row : rows(table)) {
            JsonElement e = row.get(field);
            if (e != null && e.isJsonPrimitive()) {
                try {
                    max = Math.max(max, (int) Double.parseDouble(e.getAsString()));
                } catch (NumberFormatException ignored) {
                    // text ids take no part in the numbering
                }
            }
        }
        return max + 1;
    }

    public JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    public int delete(String table, String field, Object value) {
        int n = 0;
        for (Iterator<JsonElement> it = table(table).iterator(); it.hasNext(); ) {
            if (same(it.next().getAsJsonObject().get(field), value)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    public Session openSession(String account, String uid) {
        Session s = new Session("tk" + account + "x" + (++tokenSerial) + "x" + Long.toHexString(System.nanoTime()), account, uid);
        sessions.put(s.token, s);
        return s;
    }

    public Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** Ends every session of the account (password change, deletion). */
    public void closeSessions(String account) {
        sessions.values().removeIf(s -> s.account.equals(account));
    }
}
