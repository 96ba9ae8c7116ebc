// Part of the API stand-in (see ApiServer): rhythm training. Bars ("sections": the seed's presets
// plus each user's own), saved scores, scored practice records (per homework too), weekly training
// statistics, the knock-speed challenge ranking, the config values the rhythm screens read and the
// competitions a score can be entered in. These paths answer code 0.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RhythmApi extends Api {
    @Override
    public void register(Routes r) {
        r.add("/v1.0.0/public/configDb/Get", (q, st) -> {
            JsonObject db = st.config().getAsJsonObject("configDb");
            return db.has(q.str("Key", "")) ? ok(0, db.get(q.str("Key"))) : fail(1, "配置不存在");
        });
        r.add("/v1.0.0/teaching/section/GetList", this::sections);
        r.add("/v1.0.0/teaching/section/Add", this::addSection);
        r.add("/v1.0.0/teaching/section/DeleteData", (q, st) -> deleteOwn(q, st, "sections"));
        r.add("/v1.0.0/teaching/music/AddMusicScore", this::addScore);
        r.add("/v1.0.0/teaching/music/GetMusicScoreList", this::scores);
        r.add("/v1.0.0/teaching/music/GetMusicInfo", this::scoreInfo);
        r.add("/v1.0.0/teaching/music/DeleteData", (q, st) -> deleteOwn(q, st, "musicScores"));
        r.add("/v1.0.0/teaching/ai/AddUserScore", this::addRecord);
        r.add("/v1.0.0/teaching/ai/GetUserAllRecord", this::records);
        r.add("/v1.0.0/teaching/ai/GetUserCurPracticeRecordByHomeWorkId", this::records);
        r.add("/v1.0.0/teaching/ai/GetUserCurPracticeRecord", (q, st) -> {
            JsonObject rec = st.find("aiRecords", "AiRecordId", q.str("AiRecordId", ""));
            return rec == null ? fail(1, "记录不存在") : ok(0, rec.deepCopy());
        });
        r.add("/v1.0.0/teaching/ai/GetMaxHomeWorkScoreByHomeWorkId", this::homeworkBest);
        r.add("/v1.0.0/teaching/ai/TrainCount", this::trainCount);
        r.add("/v1.0.0/teaching/ai/AddHitChanllengeScore", this::addHit);
        r.add("/v1.0.0/teaching/ai/HitRank", this::hitRank);
        r.add("/match/cpMatch/MatchAdminList", (q, st) ->
                ok(0, obj("ActivityUrl", s(st.config(), "matchActivityUrl"), "List", arr(copies(st.where("matches", "Status", q.num("Status", 1)))))));
    }

    /** The user the request is about: UserId / StudentId / GetUserId, else the caller. */
    static String user(Req q, Store st) {
        String named = q.first("UserId", "StudentId", "GetUserId");
        if (named != null && !named.isEmpty()) {
            return named;
        }
        JsonObject me = me(q, st);
        return me == null ? "" : s(me, "uid");
    }

    static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    private JsonObject sections(Req q, Store st) {
        String uid = user(q, st);
        String group = q.str("Group", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : st.rows("sections")) {
            boolean visible = n(s, "IsPreset") == 1 || s(s, "UserId").equals(uid);
            if (visible && (group.isEmpty() || s(s, "Group").equals(group)) && n(s, "Status") == q.num("Status", 1)) {
                out.add(s.deepCopy());
            }
        }
        return ok(0, arr(out));
    }

    private JsonObject addSection(Req q, Store st) {
        String uid = user(q, st);
        if (uid.isEmpty() || q.str("Content", "").isEmpty()) {
            return fail(1, uid.isEmpty() ? "请先登录" : "小节内容为空");
        }
        JsonObject row = obj("_id", "sec" + st.nextId("sections", "Seq"), "Seq", st.nextId("sections", "Seq"),
                "UserId", uid, "Content", q.str("Content"), "Url", q.str("Url", ""), "Group", q.num("Group", 2),
                "Level", q.num("Level", 1), "Label", q.str("Label", ""), "Speed", q.num("Speed", 60), "IsPreset", 0,
                "Status", 1, "Style", q.num("Style", 0), "CreateAt", nowSec(), "UpdateAt", nowSec());
        st.insert("sections", row);
        return ok(0, json(s(row, "_id")));
    }

    /** Deletes the caller's own row (presets and other users' rows stay). */
    private JsonObject deleteOwn(Req q, Store st, String table) {
        String uid = user(q, st);
        JsonObject row = st.find(table, "_id", q.str("id", ""));
        if (row == null || !s(row, "UserId").equals(uid)) {
            return fail(1, "不能删除");
        }
        st.delete(table, "_id", s(row, "_id"));
        return ok(0, null);
    }

    private JsonObject addScore(Req q, Store st) {
        String uid = user(q, st);
        if (uid.isEmpty() || q.str("Content", "").isEmpty() || q.str("Title", "").trim().isEmpty()) {
            return fail(1, uid.isEmpty() ? "请先登录" : "请填写乐谱名称和内容");
        }
        int seq = st.nextId("musicScores", "Seq");
        JsonObject row = obj("_id", "ms" + seq, "Seq", seq, "UserId", uid, "Title", q.str("Title").trim(),
                "Content", q.str("Content"), "MusicImgUrl", q.str("MusicImgUrl", ""), "Autograph", q.str("Autograph", ""),
                "AccompanyMusicUrl", q.str("AccompanyMusicUrl", ""), "Label", q.str("Label", ""),
                "Speed", q.num("Speed", 60), "Group", q.num("Group", 2), "Status", 1, "ImgSize", q.num("ImgSize", 0),
                "MusicDuration", q.num("MusicDuration", 0), "CreateAt", nowSec(), "UpdateAt", nowSec());
        st.insert("musicScores", row);
        return ok(0, json(s(row, "_id")));
    }

    private JsonObject scores(Req q, Store st) {
        String uid = user(q, st);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : sortedDesc(st.where("musicScores", "UserId", uid), "CreateAt")) {
            if (n(m, "Status") == q.num("Status", 1)) {
                out.add(omit(m, "Seq", "AccompanyMusicUrl", "Group", "ImgSize", "MusicDuration"));
            }
        }
        return ok(0, arr(out));
    }

    private JsonObject scoreInfo(Req q, Store st) {
        JsonObject m = st.find("musicScores", "_id", q.str("id", ""));
        return m == null ? fail(1, "乐谱不存在") : ok(0, omit(m, "Seq"));
    }

    private JsonObject addRecord(Req q, Store st) {
        String uid = user(q, st);
        if (uid.isEmpty()) {
            return fail(60004, "请先登录");
        }
        int seq = st.nextId("aiRecords", "Seq");
        JsonObject p = st.find("profiles", "uid", uid);
        JsonObject rec = obj("AiRecordId", "ai" + seq, "Seq", seq, "UserId", uid, "SchoolId", s(p, "SchoolId"),
                "HomeWorkId", q.str("HomeWorkId", ""), "MusicId", q.str("MusicId", ""), "MusicName", q.str("MusicName", ""),
                "MusicType", q.str("MusicType", ""), "PracticeData", q.str("PracticeData", ""), "Score", q.num("Score", 0),
                "BarImage", q.str("BarImage", ""), "BarList", q.str("BarList", ""), "MusicList", q.str("MusicList", ""),
                "Group", q.num("Group", 2), "SpeedNum", q.num("SpeedNum", 60), "TrainTime", q.num("TrainTime", 0),
                "ShouldHit", q.num("ShouldHit", 0), "ActualHit", q.num("ActualHit", 0),
                "CreateAt", nowSec(), "Date", LocalDate.now().toString());
        st.insert("aiRecords", rec);
        return ok(0, obj("AiRecordId", s(rec, "AiRecordId")));
    }

    private static List<JsonObject> recordsOf(Store st, String uid) {
        List<JsonObject> out = new ArrayList<>(st.where("aiRecords", "UserId", uid));
        out.sort((a, b) -> Integer.compare(n(b, "Seq"), n(a, "Seq")));
        return out;
    }

    /** Newest first, a page after PageId; HomeWorkId and MusicId narrow it when given. */
    private JsonObject records(Req q, Store st) {
        String uid = user(q, st);
        List<JsonObject> rows = new ArrayList<>();
        long allTime = 0;
        for (JsonObject rec : recordsOf(st, uid)) {
            allTime += n(rec, "TrainTime");
            if ((!q.has("HomeWorkId") || s(rec, "HomeWorkId").equals(q.str("HomeWorkId")))
                    && (!q.has("MusicId") || s(rec, "MusicId").equals(q.str("MusicId")))) {
                rows.add(rec);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : StudyApi.after(rows, "AiRecordId", q.str("PageId"))) {
            JsonObject o = omit(rec, "Seq");
            o.addProperty("TrainAllTime", allTime);
            o.addProperty("TrainAllNum", recordsOf(st, uid).size());
            out.add(o);
        }
        return ok(0, arr(out));
    }

    /** The best score of each score (MusicId) practised for the homework. */
    private JsonObject homeworkBest(Req q, Store st) {
        String uid = user(q, st);
        String hw = q.str("HomeWorkId", "");
        Map<String, JsonObject> best = new LinkedHashMap<>();
        for (JsonObject rec : recordsOf(st, uid)) {
            if (s(rec, "HomeWorkId").equals(hw)) {
                JsonObject b = best.get(s(rec, "MusicId"));
                if (b == null || n(rec, "Score") > n(b, "Score")) {
                    best.put(s(rec, "MusicId"), rec);
                }
            }
        }
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject rec : best.values()) {
            data.add(obj("MusicId", s(rec, "MusicId"), "Score", n(rec, "Score"), "RecordId", s(rec, "AiRecordId")));
        }
        return ok(0, obj("Id", hw + "-" + uid, "HomeWorkId", hw, "UserId", uid, "ScoreData", arr(data)));
    }

    /** Training per day between StartTime and EndTime (dates), with this and last week's averages. */
    private JsonObject trainCount(Req q, Store st) {
        String uid = user(q, st);
        LocalDate to = date(q.str("EndTime"), LocalDate.now());
        LocalDate from = date(q.str("StartTime"), to.minusDays(6));
        Map<String, long[]> perDay = new LinkedHashMap<>();
        long acc = 0;
        for (JsonObject rec : recordsOf(st, uid)) {
            acc += n(rec, "TrainTime");
            perDay.computeIfAbsent(s(rec, "Date"), d -> new long[2]);
            perDay.get(s(rec, "Date"))[0] += 1;
            perDay.get(s(rec, "Date"))[1] += n(rec, "TrainTime");
        }
        JsonArray week = new JsonArray();
        long total = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            long[] v = perDay.getOrDefault(d.toString(), new long[2]);
            total += v[1];
            week.add(obj("Id", uid + "-" + d, "UserId", uid, "TrainNumber", v[0], "TrainTime", v[1], "Date", d.toString(),
                    "CreateAt", 0, "UpdateAt", 0));
        }
        long days = Math.max(1, week.size());
        long last = 0;
        for (LocalDate d = from.minusDays(days); d.isBefore(from); d = d.plusDays(1)) {
            last += perDay.getOrDefault(d.toString(), new long[2])[1];
        }
        return ok(0, obj("LastweekAvg", last / days, "WeekAvg", total / days, "WeekTotal", total, "AccTotal", acc,
                "WeekLists", week));
    }

    private static LocalDate date(String text, LocalDate def) {
        try {
            return text == null || text.isEmpty() ? def : LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Keeps each user's best count per challenge mode. */
    private JsonObject addHit(Req q, Store st) {
        String uid = user(q, st);
        if (uid.isEmpty()) {
            return fail(60004, "请先登录");
        }
        String mode = q.str("Mode", "0");
        for (JsonObject h : st.where("hitScores", "HitId", uid)) {
            if (s(h, "Mode").equals(mode)) {
                if (q.num("Number", 0) > n(h, "Number")) {
                    h.addProperty("Number", q.num("Number", 0));
                    h.addProperty("UpdateAt", nowSec());
                }
                return ok(0, null);
            }
        }
        st.insert("hitScores", obj("Id", "hit" + st.nextId("hitScores", "Seq"), "Seq", st.nextId("hitScores", "Seq"),
                "HitId", uid, "Mode", mode, "Number", q.num("Number", 0), "CreateAt", nowSec(), "UpdateAt", nowSec()));
        return ok(0, null);
    }

    private JsonObject hitRank(Req q, Store st) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : st.where("hitScores", "Mode", q.str("Mode", "0"))) {
            rows.add(omit(h, "Seq", "Mode"));
        }
        rows.sort((a, b) -> Integer.compare(n(b, "Number"), n(a, "Number")));
        return ok(0, arr(rows));
    }
}
