// Part of the API stand-in (see ApiServer): the splash ad, the home feed (built from the content
// tables and the caller's learning history), the legacy user record and the VIP zone.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each path maps to a handler over the shared Store, and config values are sent as deep copies so
 * that nothing done to an answer can change the stored config. home lays out the feed from the
 * content tables as cells built by cell, with is_vip 1 sending a course or album to the VIP list
 * instead. It takes current_learning from currentLearning, which scans the caller's learning logs
 * newest first and keeps, for each kind, the first log whose item still exists. classOfCode serves
 * both joinClass and checkCode. In checkCode, a scan that yields a textbook's unlock code is
 * answered as that textbook before any class is tried.
 */
final class HomeApi extends Api {
    @Override
    public void register(Routes r) {
        r.add("/app_ad", (q, st) -> ok(0, st.config().get("splashAd").deepCopy()));
        r.add("/get_home", this::home);
        r.add("/app_get_user_info", this::userInfo);
        r.add("/get_live_advertisement", (q, st) -> ok(0, st.config().get("mineAd").deepCopy()));
        r.add("/v1.0.0/public/imMsg/SendImStudentJoinSchool", this::joinSchool);
        r.add("/v1.0.0/public/imMsg/SendStudentJoinClass", (q, st) -> joinClass(q, st, false));
        r.add("/educational/v3/studentAccount/AddQrCode", (q, st) -> joinClass(q, st, true));
        r.add("/v1.0.0/box/login/SweepLogin", this::boxLogin);
        r.add("/app_server_check_qrcode", this::checkCode);
        r.add("/app_server_validate", (q, st) -> {
            JsonObject p = me(q, st);
            boolean staff = p != null && st.config().getAsJsonArray("serviceStaff").contains(json(s(p, "uid")));
            return staff ? ok(0, null) : fail(1, "您不是客服人员");
        });
        r.add("/app_server_add_back", (q, st) -> {
            JsonObject p = me(q, st);
            if (p == null || q.str("content", "").isEmpty()) {
                return fail(1, p == null ? "请先登录" : "内容为空");
            }
            st.insert("serviceBacks", obj("uid", s(p, "uid"), "content", q.str("content"), "time", now()));
            return ok(0, null);
        });
        r.add("/match/cpMatch/GetUserDetail", this::matchEntry);
        r.add("/config_addr", (q, st) -> ok(0, arr(copies(st.where("regions", "pid", q.num("pid", 0) <= 1 ? 0 : q.num("pid", 0)), "pid"))));
    }

    // ---- scan results ------------------------------------------------------------------------

    /** Asks a school's teacher to take the student in (the teacher gets the request). */
    private JsonObject joinSchool(Req q, Store st) {
        JsonObject p = profile(q, st);
        JsonObject school = st.find("schools", "SchoolId", q.str("SchoolId", ""));
        if (p == null || school == null) {
            return fail(1, p == null ? "请先登录" : "校区不存在");
        }
        if (!st.where("courseAccounts", "uid", s(p, "uid")).stream().noneMatch(a -> s(a, "SchoolId").equals(s(school, "SchoolId")))) {
            return fail(2, "已是该校区学员");
        }
        st.insert("joinRequests", obj("kind", "school", "uid", s(p, "uid"), "SchoolId", s(school, "SchoolId"),
                "TeacherId", q.str("TeacherId", ""), "time", now()));
        return ok(0, null);
    }

    /** A class QR code: asks to join the class, or (direct) joins it at once. */
    private JsonObject joinClass(Req q, Store st, boolean direct) {
        JsonObject p = profile(q, st);
        JsonObject c = classOfCode(st, q.str("QrCode", ""));
        if (p == null || c == null) {
            return fail(1, p == null ? "请先登录" : "班级二维码无效");
        }
        JsonArray members = c.getAsJsonArray("members");
        if (members.contains(json(s(p, "uid")))) {
            return fail(2, "已在班级中");
        }
        if (direct) {
            members.add(s(p, "uid"));
        } else {
            st.insert("joinRequests", obj("kind", "class", "uid", s(p, "uid"), "ClassId", s(c, "ClassId"), "time", now()));
        }
        return ok(0, null);
    }

    /**
     * The class a scanned code names: the code itself, or the JSON the app scans
     * ({"codeType":"JoinClass","QrCode":…} or with a ClassId).
     */
    static JsonObject classOfCode(Store st, String code) {
        if (code.trim().startsWith("{")) {
            try {
                JsonObject scanned = com.google.gson.JsonParser.parseString(code).getAsJsonObject();
                JsonObject c = st.find("classes", "QrCode", s(scanned, "QrCode"));
                return c != null ? c : st.find("classes", "ClassId", s(scanned, "ClassId"));
            } catch (RuntimeException e) {
                return null;
            }
        }
        return code.isEmpty() ? null : st.find("classes", "QrCode", code);
    }

    /** Logs a TV box (showing the scanned code) in as the caller. */
    private JsonObject boxLogin(Req q, Store st) {
        JsonObject p = me(q, st);
        String code = q.str("Code", "");
        if (p == null) {
            return fail(60004, "请先登录");
        }
        if (code.isEmpty()) {
            return fail(1, "二维码无效");
        }
        st.delete("boxLogins", "Code", code);
        st.insert("boxLogins", obj("Code", code, "uid", s(p, "uid"), "Appt", q.str("Appt", ""), "time", now()));
        return ok(0, null);
    }

    /** What a scanned code is, for customer-service staff. */
    private JsonObject checkCode(Req q, Store st) {
        String code = q.str("code", "");
        String unlock = ContentApi.unlockCode(q);
        JsonObject book = unlock.isEmpty() ? null : st.find("textbooks", "unlock_code", unlock);
        if (book != null) {
            boolean used = !st.where("unlocks", "textbook_id", s(book, "id")).isEmpty();
            return ok(0, obj("title", "教材解锁码", "content", s(book, "name") + (used ? "（已使用）" : "（未使用）")));
        }
        JsonObject c = classOfCode(st, code);
        if (c != null) {
            return ok(0, obj("title", "班级二维码", "content", s(c, "ClassName")));
        }
        return fail(1, "无效的二维码");
    }

    /** The caller's entry in a competition (project Id). */
    private JsonObject matchEntry(Req q, Store st) {
        JsonObject m = st.find("matches", "Id", q.str("Id", ""));
        JsonObject p = me(q, st);
        if (m == null || p == null) {
            return fail(1, m == null ? "比赛不存在" : "请先登录");
        }
        JsonObject entry = null;
        for (JsonObject e : st.where("matchEntries", "MatchId", s(m, "Id"))) {
            if (s(e, "UserId").equals(s(p, "uid"))) {
                entry = e;
            }
        }
        if (entry == null) {
            return fail(2, "尚未报名");
        }
        JsonObject o = entry.deepCopy();
        o.addProperty("MatchName", s(m, "Name"));
        o.add("SharedData", obj("MatchDescribe", s(m, "Name"), "MatchSharedTitle", s(m, "Name"),
                "UserDescribe", s(entry, "VideoName"), "UserSharedTitle", s(entry, "UserName")));
        return ok(0, o);
    }

    /** One home-feed cell: NewHomeworkBean (content + content_type route the tap). */
    static JsonObject cell(String title, String cover, String content, String type, String sub1, String sub2) {
        return obj("title", title, "cover_url", cover, "content", content, "content_type", type,
                "subtitle1", sub1, "subtitle2", sub2);
    }

    private JsonObject home(Req q, Store st) {
        JsonObject me = me(q, st);
        JsonObject data = new JsonObject();
        List<JsonObject> cycle = new ArrayList<>();
        for (JsonObject b : st.where("banners", "place", "home")) {
            cycle.add(cell(s(b, "title"), s(b, "image"), s(b, "content"), s(b, "type"), "", ""));
        }
        data.add("cycle", arr(cycle));
        data.add("current_learning", arr(currentLearning(st, me)));
        List<JsonObject> courses = new ArrayList<>();
        List<JsonObject> vipLessons = new ArrayList<>();
        for (JsonObject c : st.rows("videoCourses")) {
            JsonObject cell = cell(s(c, "name"), s(c, "list_cover_url"), s(c, "id"), "lesson", s(c, "category_name"), s(c, "coin"));
            (n(c, "is_vip") == 1 ? vipLessons : courses).add(cell);
        }
        data.add("recommend_study", arr(courses));
        data.add("vip_lesson", arr(vipLessons));
        List<JsonObject> albums = new ArrayList<>();
        List<JsonObject> vipMusic = new ArrayList<>();
        for (JsonObject a : sortedDesc(st.rows("albums"), "created_at")) {
            JsonObject cell = cell(s(a, "album_name"), s(a, "banner_url"), s(a, "id"), "movement", s(a, "master_name"), s(a, "price"));
            (n(a, "is_vip") == 1 ? vipMusic : albums).add(cell);
        }
        data.add("new_album", arr(albums));
        data.add("vip_music", arr(vipMusic));
        List<JsonObject> masters = new ArrayList<>();
        for (JsonObject m : st.rows("masters")) {
            masters.add(cell(s(m, "name"), s(m, "cover_url"), s(m, "id"), "master", s(m, "description"), ""));
        }
        data.add("master_class", arr(masters));
        List<JsonObject> teaching = new ArrayList<>();
        for (JsonObject t : st.rows("teachings")) {
            teaching.add(cell(s(t, "title"), s(t, "list_cover"), s(t, "id"), "teaching_achievements", s(t, "category_name"), ""));
        }
        data.add("teaching_achievements", arr(teaching));
        List<JsonObject> news = new ArrayList<>();
        for (JsonObject c : st.rows("columnContents")) {
            news.add(cell(s(c, "name"), s(c, "cover_url"), s(c, "id"), "article", s(c, "user_name"), s(c, "column_name")));
        }
        data.add("news", arr(news));
        JsonArray rhythm = new JsonArray();
        rhythm.add(cell("节奏训练", "", "", "rhythm", "", ""));
        data.add("rhythm", rhythm);
        data.add("sort_list", st.config().get("homeSections").deepCopy());
        return ok(0, data);
    }

    /**
     * The caller's latest textbook, video course and album (from the learning logs), always in
     * these three places (the home cell taps entry 0 as a textbook, 1 as a video course, 2 as an
     * album); a kind not yet learned is an empty cell.
     */
    static List<JsonObject> currentLearning(Store st, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        String[][] kinds = {{"textbook", "textbooks", "textbook"}, {"video_course", "videoCourses", "lesson"},
                {"album", "albums", "movement"}};
        for (String[] k : kinds) {
            JsonObject cell = cell("", "", "", k[2], "", "");
            List<JsonObject> logs = me == null ? new ArrayList<>() : sortedDesc(st.where("learningLogs", "uid", s(me, "uid")), "time");
            for (JsonObject log : logs) {
                JsonObject item = s(log, "kind").equals(k[0]) ? st.find(k[1], "id", s(log, "item_id")) : null;
                if (item != null) {
                    String title = item.has("album_name") ? s(item, "album_name") : s(item, "name");
                    String cover = s(item, "cover_url") + s(item, "banner_url");
                    cell = cell(title, cover, s(item, "id"), k[2], s(log, "title"), s(log, "progress"));
                    break;
                }
            }
            out.add(cell);
        }
        return out;
    }

    /** The legacy user record (LibLoginModel) of the profile user_id names. */
    private JsonObject userInfo(Req q, Store st) {
        JsonObject p = profile(q, st);
        if (p == null) {
            return fail(1, "用户不存在");
        }
        JsonObject vip = vip(p);
        return ok(0, obj("id", n(p, "uid"), "user_account", s(p, "phone"), "phone", s(p, "phone"),
                "mechanism_id", n(p, "MechanismId"), "name", s(p, "name"), "nick_name", s(p, "name"),
                "gender", n(p, "sex"), "birthday", s(p, "birthday"), "head_image", s(p, "headImage"),
                "user_type_id", 1, "coin", n(vip, "coin"), "vip_surplus", n(vip, "vipSurplus"),
                "expiry_time", s(vip, "vipExpiryTime"), "school_ids", s(p, "SchoolId"), "is_show", 1));
    }

    /** The profile's membership entry of this app (enterpriseId 11), or an empty one. */
    static JsonObject vip(JsonObject p) {
        if (p != null && p.has("cpVipList")) {
            for (com.google.gson.JsonElement e : p.getAsJsonArray("cpVipList")) {
                if ("11".equals(s(e.getAsJsonObject(), "enterpriseId"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }
}
