// Part of the API stand-in (see ApiServer): the content libraries (textbooks with audio and
// follow-along practice, music albums, video courses, masters, teaching achievements, columns),
// purchases paid with the profile's coins (VIP members get VIP content free and the VIP price),
// textbook unlock codes, the learning history the players report to /count/LogApp, and the VIP zone.
// The legacy app_* paths answer code 0.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps request paths to handlers that read the caller's parameters, look up rows in named Store
 * tables and answer with ok or fail envelopes carrying numeric codes and messages. Who the caller
 * is comes from the request through me(q, st). Access to a textbook, album, track or course is
 * decided from the unlocks and purchases tables, plus the VIP remainder in the profile. pay checks
 * for a profile, a prior purchase and enough coins, rounds the coin balance after subtracting the
 * price, then records the purchase. logApp stores each raw report and replaces the caller's
 * earlier learningLogs row for the same resource, and the three history endpoints page those rows
 * newest first.
 */
final class ContentApi extends Api {
    static final int PAGE = 10;

    @Override
    public void register(Routes r) {
        r.add("/app_get_category_list", this::categories);
        r.add("/app_get_sub_category_list", this::subCategories);
        r.add("/app_get_sub_sub_category_list", this::series);
        r.add("/app_get_video_sub_category_list", this::videoSubCategories);
        r.add("/app_get_textbook_list", (q, st) -> ok(0, arr(textbooks(q, st, "series_id", q.str("category_id")))));
        r.add("/app_get_textbook_detail", this::textbookDetail);
        r.add("/app_get_textbook_audio_list", (q, st) -> ok(0, arr(units(st, "textbookAudios", q.str("id", ""), false))));
        r.add("/app_get_textbook_train_list", (q, st) -> ok(0, arr(units(st, "textbookTrains", q.str("id", ""), true))));
        r.add("/app_get_textbook_audio_detail", this::audioDetail);
        r.add("/app_get_textbook_train_detail", this::trainDetail);
        r.add("/app_unlock_textbook", this::unlock);
        r.add("/app_get_music_album_list", this::albumList);
        r.add("/app_get_music_album_info", this::albumInfo);
        r.add("/app_buy_album", this::buyAlbum);
        r.add("/app_buy_album_music", this::buyMusic);
        r.add("/app_get_user_music_info", this::musicInfo);
        r.add("/app_get_video_course_list", this::courseList);
        r.add("/app_get_video_course_detail", this::courseDetail);
        r.add("/app_buy_video_course", this::buyCourse);
        r.add("/app_get_video_course_resource_list", this::courseResources);
        r.add("/app_get_master_list", this::masterList);
        r.add("/app_get_master_detail", (q, st) -> {
            JsonObject m = st.find("masters", "id", q.str("master_id", ""));
            return m == null ? fail(1, "大师不存在") : ok(0, pick(m, "name", "cover_url", "description"));
        });
        r.add("/app_get_teaching_list", this::teachingList);
        r.add("/app_get_teaching_detail", (q, st) -> {
            JsonObject t = st.find("teachings", "id", q.str("id", ""));
            return t == null ? fail(1, "内容不存在") : ok(0, pick(t, "category_name", "share_url", "teaching_cover", "title"));
        });
        r.add("/app_get_teaching_song_list", (q, st) ->
                ok(0, obj("list", arr(copies(st.where("teachingSongs", "teaching_id", q.str("teaching_id", "")))))));
        r.add("/app_get_column_id", (q, st) -> {
            JsonObject c = st.find("columnContents", "id", q.str("content_id", ""));
            return c == null ? fail(1, "文章不存在") : ok(0, obj("id", n(c, "column_id")));
        });
        r.add("/app_get_column_content_detail", this::columnDetail);
        r.add("/app_get_column_comment_list", this::commentList);
        r.add("/app_column_good_content", this::likeArticle);
        r.add("/app_column_comment_good", this::likeComment);
        r.add("/app_column_comment_content", this::comment);
        r.add("/get_vip_home", this::vipHome);
        r.add("/app_get_textbook_log", this::textbookLog);
        r.add("/app_get_video_course_log", this::courseLog);
        r.add("/app_get_best_new_album", this::albumLog);
        r.add("/count/LogApp", this::logApp);
    }

    // ---- who is asking, what they own --------------------------------------------------------

    static String uid(Req q, Store st) {
        JsonObject p = me(q, st);
        return p == null ? "" : s(p, "uid");
    }

    static boolean isVip(Store st, String uid) {
        return n(HomeApi.vip(st.find("profiles", "uid", uid)), "vipSurplus") > 0;
    }

    static boolean owns(Store st, String uid, String kind, String id) {
        for (JsonObject b : st.where("purchases", "uid", uid)) {
            if (s(b, "kind").equals(kind) && s(b, "item_id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Pays the price from the profile's coins and records the purchase; null when done, else why not. */
    static String pay(Store st, String uid, String kind, String id, double price) {
        JsonObject p = st.find("profiles", "uid", uid);
        if (p == null) {
            return "请先登录";
        }
        if (owns(st, uid, kind, id)) {
            return "已购买";
        }
        JsonObject vip = HomeApi.vip(p);
        if (price > 0) {
            if (!vip.has("coin") || vip.get("coin").getAsDouble() < price) {
                return "金币不足，请先充值";
            }
            vip.addProperty("coin", Math.round(vip.get("coin").getAsDouble() - price));
        }
        st.insert("purchases", obj("uid", uid, "kind", kind, "item_id", id, "price", price, "time", now()));
        return null;
    }

    // ---- textbooks ---------------------------------------------------------------------------

    private JsonObject categories(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : q.has("content_type_id") ? st.where("categories", "content_type_id", q.str("content_type_id")) : st.rows("categories")) {
            out.add(pick(c, "id", "name"));
        }
        return ok(0, arr(out));
    }

    private JsonObject subCategories(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("categories", "content_type_id", q.str("content_type_id", "1"))) {
            JsonArray subs = new JsonArray();
            for (JsonObject sub : st.where("subCategories", "category_id", s(c, "id"))) {
                subs.add(pick(sub, "id", "name"));
            }
            JsonObject o = pick(c, "id", "name", "cover_url");
            o.add("sub", subs);
            out.add(o);
        }
        return ok(0, arr(out));
    }

    private JsonObject videoSubCategories(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sub : st.where("subCategories", "category_id", q.str("category_id", ""))) {
            JsonObject o = sub.deepCopy();
            o.addProperty("is_show", 1);
            out.add(o);
        }
        return ok(0, arr(out));
    }

    static boolean unlocked(Store st, String uid, JsonObject book) {
        if (n(book, "is_lock") == 0) {
            return true;
        }
        for (JsonObject u : st.where("unlocks", "uid", uid)) {
            if (s(u, "textbook_id").equals(s(book, "id"))) {
                return true;
            }
        }
        return false;
    }

    private List<JsonObject> textbooks(Req q, Store st, String field, String value) {
        String uid = uid(q, st);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.where("textbooks", field, value)) {
            JsonObject o = pick(b, "id", "name", "cover_url", "description", "is_lock");
            boolean open = unlocked(st, uid, b);
            o.addProperty("unlock", open ? 1 : 0);
            o.addProperty("is_unlock", open ? 1 : 0);
            o.addProperty("needUnlock", !open);
            out.add(o);
        }
        return out;
    }

    /** A sub-category's series (the third level), each holding textbooks: locked while one of them is locked to the caller. */
    private JsonObject series(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject series : st.where("textbookSeries", "sub_category_id", q.str("sub_category_id"))) {
            int lock = 0;
            int open = 1;
            for (JsonObject b : textbooks(q, st, "series_id", s(series, "id"))) {
                lock |= n(b, "is_lock");
                open &= n(b, "is_unlock");
            }
            JsonObject o = pick(series, "id", "name", "cover_url", "description");
            o.addProperty("is_lock", lock);
            o.addProperty("is_unlock", open);
            out.add(o);
        }
        return ok(0, arr(out));
    }

    private JsonObject textbookDetail(Req q, Store st) {
        JsonObject b = st.find("textbooks", "id", q.str("id", ""));
        if (b == null) {
            return fail(1, "教材不存在");
        }
        JsonObject o = pick(b, "name", "cover_url", "description", "is_lock", "relation_goods_id");
        o.addProperty("unlock", unlocked(st, uid(q, st), b) ? 1 : 0);
        return ok(0, o);
    }

    /** A textbook's audio or practice items grouped by unit (title + list), in sort order. */
    private static List<JsonObject> units(Store st, String table, String bookId, boolean practice) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : st.where(table, "textbook_id", bookId)) {
            JsonObject unit = null;
            for (JsonObject u : out) {
                if (s(u, "title").equals(s(item, "unit"))) {
                    unit = u;
                }
            }
            if (unit == null) {
                unit = obj("title", s(item, "unit"), "list", new JsonArray());
                if (practice) {
                    unit.addProperty("is_vip", n(item, "is_vip"));
                }
                out.add(unit);
            }
            JsonObject o = pick(item, "id", "no", "title");
            if (practice) {
                o.addProperty("musicXML", n(item, "musicXML"));
            }
            unit.getAsJsonArray("list").add(o);
        }
        return out;
    }

    private JsonObject audioDetail(Req q, Store st) {
        JsonObject a = st.find("textbookAudios", "id", q.str("audio_id", ""));
        JsonObject b = a == null ? null : st.find("textbooks", "id", s(a, "textbook_id"));
        if (b == null) {
            return fail(1, "音频不存在");
        }
        if (!unlocked(st, uid(q, st), b)) {
            return fail(2, "请先扫码解锁教材");
        }
        JsonObject o = omit(a, "unit");
        o.addProperty("textbook_cover", s(b, "cover_url"));
        o.addProperty("textbook_title", s(b, "name"));
        o.add("textbook", obj("name", s(b, "name"), "square_cover_url", s(b, "cover_url")));
        return ok(0, o);
    }

    private JsonObject trainDetail(Req q, Store st) {
        JsonObject t = st.find("textbookTrains", "id", q.first("train_id", "id"));
        JsonObject b = t == null ? null : st.find("textbooks", "id", s(t, "textbook_id"));
        if (b == null) {
            return fail(1, "练习不存在");
        }
        String uid = uid(q, st);
        if (!unlocked(st, uid, b) || (n(t, "is_vip") == 1 && !isVip(st, uid))) {
            return fail(2, n(t, "is_vip") == 1 ? "开通会员后可练习" : "请先扫码解锁教材");
        }
        JsonObject o = omit(t, "unit", "title", "no", "is_vip", "musicXML");
        o.addProperty("name", s(t, "title"));
        JsonObject book = pick(b, "id", "name", "category_id", "cover_url", "description", "is_lock", "relation_goods_id");
        book.addProperty("square_cover_url", s(b, "cover_url"));
        book.addProperty("home_cover_url", s(b, "cover_url"));
        book.addProperty("semester_number", 1);
        book.addProperty("unit_number", units(st, "textbookTrains", s(b, "id"), true).size());
        o.add("textbook", book);
        return ok(0, o);
    }

    /** The unlock code of a scan: the "code" of the scanned JSON ({"type":"textbook","code":…}), else the text itself. */
    static String unlockCode(Req q) {
        String code = q.str("code", "");
        if (code.trim().startsWith("{")) {
            try {
                return s(JsonParser.parseString(code).getAsJsonObject(), "code");
            } catch (RuntimeException e) {
                return "";
            }
        }
        return code;
    }

    /** A scanned unlock code opens its textbook for the caller. */
    private JsonObject unlock(Req q, Store st) {
        String uid = uid(q, st);
        String code = unlockCode(q);
        JsonObject b = code.isEmpty() ? null : st.find("textbooks", "unlock_code", code);
        if (uid.isEmpty()) {
            return fail(60004, "请先登录");
        }
        if (b == null) {
            return fail(1, "无效的解锁码");
        }
        if (unlocked(st, uid, b)) {
            return fail(2, "该教材已解锁");
        }
        st.insert("unlocks", obj("uid", uid, "textbook_id", s(b, "id"), "time", now()));
        return ok(0, null);
    }

    // ---- music albums ------------------------------------------------------------------------

    private JsonObject albumList(Req q, Store st) {
        String cat = q.str("category_id", "");
        String keyword = q.str("keyword", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : sortedDesc(st.rows("albums"), "created_at")) {
            if ((cat.isEmpty() || "0".equals(cat) || s(a, "category_id").equals(cat))
                    && (keyword.isEmpty() || s(a, "album_name").contains(keyword) || s(a, "master_name").contains(keyword))) {
                rows.add(pick(a, "id", "album_name", "banner_url", "master_name", "price", "vip_price"));
            }
        }
        return ok(0, arr(page(rows, q.num("page", 1), PAGE)));
    }

    private JsonObject albumInfo(Req q, Store st) {
        JsonObject a = st.find("albums", "id", q.str("album_id", ""));
        if (a == null) {
            return fail(1, "专辑不存在");
        }
        String uid = uid(q, st);
        List<JsonObject> music = st.where("musics", "album_id", s(a, "id"));
        boolean album = owns(st, uid, "album", s(a, "id")) || (n(a, "is_vip") == 1 && isVip(st, uid));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : music) {
            list.add(pick(m, "id", "name"));
        }
        JsonObject info = pick(a, "album_name", "category_name", "cover_url", "description", "discount", "master_name",
                "price", "shared_url", "vip_price");
        info.addProperty("is_buy_album", album ? 1 : 0);
        info.addProperty("is_buy_music", tracksBought(st, uid, music));
        info.addProperty("music_count", music.size());
        return ok(0, obj("albumInfo", info, "music", arr(list)));
    }

    static double albumPrice(Store st, String uid, JsonObject a) {
        return isVip(st, uid) ? a.get("vip_price").getAsDouble() : a.get("price").getAsDouble();
    }

    private JsonObject buyAlbum(Req q, Store st) {
        JsonObject a = st.find("albums", "id", q.str("album_id", ""));
        if (a == null) {
            return fail(1, "专辑不存在");
        }
        String uid = uid(q, st);
        List<JsonObject> music = st.where("musics", "album_id", s(a, "id"));
        float discount = a.get("discount").getAsFloat();
        if (discount <= 0 || discount >= 1) {
            discount = 1;
        }
        // as the album page shows it: the share of the tracks not yet bought, times the discount, rounded up
        double price = music.isEmpty() ? 0
                : Math.ceil((float) albumPrice(st, uid, a) * (1 - (float) tracksBought(st, uid, music) / music.size()) * discount);
        String why = pay(st, uid, "album", s(a, "id"), price);
        return why == null ? ok(0, null) : fail(2, why);
    }

    private static int tracksBought(Store st, String uid, List<JsonObject> music) {
        int bought = 0;
        for (JsonObject m : music) {
            bought += owns(st, uid, "music", s(m, "id")) ? 1 : 0;
        }
        return bought;
    }

    private JsonObject buyMusic(Req q, Store st) {
        JsonObject m = st.find("musics", "id", q.str("music_id", ""));
        JsonObject a = m == null ? null : st.find("albums", "id", s(m, "album_id"));
        if (a == null || !s(a, "id").equals(q.str("album_id", s(a, "id")))) {
            return fail(1, "乐曲不存在");
        }
        String uid = uid(q, st);
        int count = Math.max(1, st.where("musics", "album_id", s(a, "id")).size());
        String why = pay(st, uid, "music", s(m, "id"), Math.ceil(albumPrice(st, uid, a) / count));
        return why == null ? ok(0, null) : fail(2, why);
    }

    /** Code 0 with the track's urls when the caller may play it, else with isBuy 0 and the trial only. */
    private JsonObject musicInfo(Req q, Store st) {
        JsonObject m = st.find("musics", "id", q.str("music_id", ""));
        JsonObject a = m == null ? null : st.find("albums", "id", s(m, "album_id"));
        if (a == null) {
            return fail(2, "乐曲不存在");
        }
        String uid = uid(q, st);
        boolean bought = owns(st, uid, "album", s(a, "id")) || owns(st, uid, "music", s(m, "id"))
                || (n(a, "is_vip") == 1 && isVip(st, uid)) || albumPrice(st, uid, a) == 0;
        JsonObject o = pick(m, "album_id", "id", "name", "sort", "cover_url", "trial_url");
        o.addProperty("shared_url", s(a, "shared_url"));
        o.addProperty("isBuy", bought ? 1 : 0);
        o.add("url", bought ? obj("origin", encodedTwice(q, s(m, "origin")), "accompaniment", encodedTwice(q, s(m, "accompaniment"))) : null);
        return ok(0, o);
    }

    /** A track's URL as the player and the download service read it: base64 of its base64. */
    private static String encodedTwice(Req q, String url) {
        java.util.Base64.Encoder b64 = java.util.Base64.getEncoder();
        String once = b64.encodeToString(url.replace("${base}", q.base).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return b64.encodeToString(once.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- video courses, masters, teaching achievements ----------------------------------------

    private JsonObject courseList(Req q, Store st) {
        String uid = uid(q, st);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.rows("videoCourses")) {
            if (matches(c, q, "category_id") && matches(c, q, "sub_category_id") && matches(c, q, "master_id")) {
                JsonObject o = pick(c, "id", "name", "category_name", "class_hour", "coin", "vip_coin", "is_vip",
                        "learning_level", "list_cover_url");
                o.addProperty("is_buy", owns(st, uid, "video_course", s(c, "id")) ? 1 : 0);
                o.addProperty("is_vip_sub", n(c, "is_vip"));
                o.addProperty("unlock", courseOpen(st, uid, c) ? 1 : 0);
                out.add(o);
            }
        }
        return ok(0, arr(out));
    }

    private static boolean matches(JsonObject row, Req q, String field) {
        String v = q.str(field, "");
        return v.isEmpty() || "0".equals(v) || s(row, field).equals(v);
    }

    static boolean courseOpen(Store st, String uid, JsonObject c) {
        return n(c, "coin") == 0 || owns(st, uid, "video_course", s(c, "id")) || (n(c, "is_vip") == 1 && isVip(st, uid));
    }

    private JsonObject courseDetail(Req q, Store st) {
        JsonObject c = st.find("videoCourses", "id", q.str("id", ""));
        if (c == null) {
            return fail(1, "课程不存在");
        }
        String uid = uid(q, st);
        JsonObject o = omit(c, "master_id", "category_id", "sub_category_id", "list_cover_url");
        o.addProperty("is_buy", owns(st, uid, "video_course", s(c, "id")) ? "1" : "0");
        o.addProperty("unlock", courseOpen(st, uid, c) ? 1 : 0);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject ch : st.where("videoChapters", "video_course_id", s(c, "id"))) {
            items.add(obj("id", n(ch, "id"), "is_vip", n(ch, "is_vip"), "name", s(ch, "name"),
                    "video_count", ch.getAsJsonArray("res_url").size()));
        }
        o.add("items", arr(items));
        return ok(0, o);
    }

    private JsonObject buyCourse(Req q, Store st) {
        JsonObject c = st.find("videoCourses", "id", q.str("id", ""));
        if (c == null) {
            return fail(1, "课程不存在");
        }
        String uid = uid(q, st);
        String why = pay(st, uid, "video_course", s(c, "id"), isVip(st, uid) ? n(c, "vip_coin") : n(c, "coin"));
        return why == null ? ok(0, null) : fail(2, why);
    }

    /** One chapter (id) with its videos; a locked course only opens its free (first) chapter. */
    private JsonObject courseResources(Req q, Store st) {
        JsonObject ch = st.find("videoChapters", "id", q.str("id", ""));
        JsonObject c = ch == null ? null : st.find("videoCourses", "id", s(ch, "video_course_id"));
        if (c == null) {
            return fail(1, "课程不存在");
        }
        String uid = uid(q, st);
        if (!courseOpen(st, uid, c) && n(ch, "sort") > 1) {
            return fail(2, "请先购买课程");
        }
        JsonObject o = omit(ch, "is_vip");
        o.addProperty("video_count", ch.getAsJsonArray("res_url").size());
        o.addProperty("shared_url", "${base}/pages/course.html?id=" + s(c, "id"));
        o.addProperty("shared_title", s(c, "name"));
        o.addProperty("shared_notice", s(c, "description"));
        return ok(0, o);
    }

    private JsonObject masterList(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st.rows("masters")) {
            if (matches(m, q, "category_id")) {
                out.add(pick(m, "id", "name", "cover_url", "description"));
            }
        }
        return ok(0, arr(out));
    }

    private JsonObject teachingList(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.rows("teachings")) {
            if (matches(t, q, "category_id")) {
                out.add(pick(t, "id", "title", "category_name", "list_cover"));
            }
        }
        return ok(0, obj("list", arr(page(out, q.num("page", 1), q.num("page", 1) < 0 ? 0 : PAGE))));
    }

    // ---- columns -----------------------------------------------------------------------------

    private static boolean liked(Store st, String table, String field, String id, String uid) {
        for (JsonObject l : st.where(table, field, id)) {
            if (s(l, "uid").equals(uid)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject columnDetail(Req q, Store st) {
        JsonObject c = st.find("columnContents", "id", q.str("content_id", ""));
        if (c == null) {
            return fail(1, "文章不存在");
        }
        c.addProperty("read_count", n(c, "read_count") + 1);
        JsonObject o = c.deepCopy();
        o.addProperty("comment_count", st.where("columnComments", "content_id", s(c, "id")).size());
        o.addProperty("is_good", liked(st, "columnLikes", "content_id", s(c, "id"), uid(q, st)) ? 1 : 0);
        o.addProperty("shared_url", "${base}/pages/column.html?id=" + s(c, "id"));
        o.addProperty("shared_title", s(c, "name"));
        o.addProperty("shared_notice", s(c, "column_name"));
        return ok(0, o);
    }

    private JsonObject commentList(Req q, Store st) {
        String uid = uid(q, st);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : sortedDesc(st.where("columnComments", "content_id", q.str("content_id", "")), "created_at")) {
            JsonObject o = c.deepCopy();
            o.addProperty("good_count", st.where("commentLikes", "comment_id", s(c, "id")).size());
            o.addProperty("is_good", liked(st, "commentLikes", "comment_id", s(c, "id"), uid) ? 1 : 0);
            o.add("comment_other", new JsonArray());
            rows.add(o);
        }
        return ok(0, arr(page(rows, q.num("page", 1), PAGE)));
    }

    /** Likes the article, or takes the like back when given already. */
    private JsonObject likeArticle(Req q, Store st) {
        return toggle(q, st, "columnContents", "content_id", "columnLikes");
    }

    private JsonObject likeComment(Req q, Store st) {
        return toggle(q, st, "columnComments", "comment_id", "commentLikes");
    }

    private JsonObject toggle(Req q, Store st, String table, String field, String likes) {
        String uid = uid(q, st);
        String id = q.str(field, "");
        if (uid.isEmpty()) {
            return fail(60004, "请先登录");
        }
        if (st.find(table, "id", id) == null) {
            return fail(1, "内容不存在");
        }
        if (liked(st, likes, field, id, uid)) {
            for (JsonObject l : st.where(likes, field, id)) {
                if (s(l, "uid").equals(uid)) {
                    st.table(likes).remove(l);
                }
            }
        } else {
            st.insert(likes, obj(field, id, "uid", uid));
        }
        return ok(0, null);
    }

    private JsonObject comment(Req q, Store st) {
        JsonObject me = me(q, st);
        String text = q.str("content", "").trim();
        if (me == null) {
            return fail(60004, "请先登录");
        }
        if (st.find("columnContents", "id", q.str("content_id", "")) == null) {
            return fail(1, "文章不存在");
        }
        if (text.isEmpty()) {
            return fail(2, "评论内容不能为空");
        }
        st.insert("columnComments", obj("id", st.nextId("columnComments", "id"), "content_id", q.str("content_id"),
                "user_id", n(me, "uid"), "user_name", s(me, "name"), "head_image", s(me, "headImage"),
                "comment", text, "created_at", System.currentTimeMillis() / 1000));
        return ok(0, null);
    }

    // ---- VIP zone ----------------------------------------------------------------------------

    private JsonObject vipHome(Req q, Store st) {
        JsonObject data = new JsonObject();
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject b : st.where("banners", "place", "vip")) {
            banners.add(HomeApi.cell(s(b, "title"), s(b, "image"), s(b, "content"), s(b, "type"), "", ""));
        }
        data.add("cycle", arr(banners));
        List<JsonObject> music = new ArrayList<>();
        for (JsonObject a : st.where("albums", "is_vip", 1)) {
            music.add(HomeApi.cell(s(a, "album_name"), s(a, "banner_url"), s(a, "id"), "movement", s(a, "master_name"), ""));
        }
        data.add("vip_music", arr(music));
        List<JsonObject> lessons = new ArrayList<>();
        for (JsonObject c : st.where("videoCourses", "is_vip", 1)) {
            lessons.add(HomeApi.cell(s(c, "name"), s(c, "list_cover_url"), s(c, "id"), "lesson", s(c, "category_name"), ""));
        }
        data.add("vip_lesson", arr(lessons));
        data.add("vip_live", new JsonArray());
        data.add("sort_list", json(List.of("cycle", "vip_music", "vip_lesson", "vip_live")));
        return ok(0, data);
    }

    // ---- learning history ----------------------------------------------------------------------

    /** Player reports: TextBookRes (audio or practice), video (a course chapter), MusicAlbum (a track). */
    private JsonObject logApp(Req q, Store st) {
        JsonObject row = q.params.deepCopy();
        row.remove("token");
        row.addProperty("time", now());
        st.insert("appLogs", row);
        JsonElement data;
        try {
            data = JsonParser.parseString(q.str("data", "{}"));
        } catch (RuntimeException e) {
            return fail(1, "data 格式错误");
        }
        if (!data.isJsonObject()) {
            return ok(0, null);
        }
        JsonObject d = data.getAsJsonObject();
        String uid = s(d, "UserId").isEmpty() ? uid(q, st) : s(d, "UserId");
        String topic = q.str("topic", "");
        JsonObject item = null;
        String kind = null;
        String progress = "";
        if ("TextBookRes".equals(topic)) {
            item = st.find("textbookAudios", "id", s(d, "TextBookResId"));
            if (item == null) {
                item = st.find("textbookTrains", "id", s(d, "TextBookResId"));
            }
            kind = "textbook";
        } else if ("video".equals(topic)) {
            item = st.find("videoChapters", "id", s(d, "VideoResId"));
            kind = "video_course";
            progress = s(d, "WatchRate") + "%";
        } else if ("MusicAlbum".equals(topic)) {
            item = st.find("musics", "id", s(d, "MusicAlbumResId"));
            kind = "album";
        }
        if (item != null && !uid.isEmpty()) {
            String parent = s(item, "textbook_id") + s(item, "video_course_id") + s(item, "album_id");
            for (JsonObject l : st.where("learningLogs", "uid", uid)) {
                if (s(l, "resource_id").equals(s(item, "id")) && s(l, "kind").equals(kind)) {
                    st.table("learningLogs").remove(l);
                }
            }
            st.insert("learningLogs", obj("uid", uid, "kind", kind, "item_id", parent, "resource_id", s(item, "id"),
                    "title", item.has("title") ? s(item, "title") : s(item, "name"), "progress", progress, "time", now()));
        }
        return ok(0, null);
    }

    private List<JsonObject> logs(Req q, Store st, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : sortedDesc(st.where("learningLogs", "uid", uid(q, st)), "time")) {
            if (s(l, "kind").equals(kind)) {
                out.add(l);
            }
        }
        return page(out, q.num("page", 1), PAGE);
    }

    private JsonObject textbookLog(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : logs(q, st, "textbook")) {
            JsonObject b = st.find("textbooks", "id", s(l, "item_id"));
            boolean practice = st.find("textbookTrains", "id", s(l, "resource_id")) != null
                    && st.find("textbookAudios", "id", s(l, "resource_id")) == null;
            out.add(obj("cover", s(b, "cover_url"), "resource_id", n(l, "resource_id"), "sub_title", s(l, "title"),
                    "textbook_id", n(l, "item_id"), "title", s(b, "name"), "type_id", practice ? 2 : 1));
        }
        return ok(0, arr(out));
    }

    private JsonObject courseLog(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : logs(q, st, "video_course")) {
            JsonObject c = st.find("videoCourses", "id", s(l, "item_id"));
            out.add(obj("id", n(l, "resource_id"), "name", s(c, "name"), "period", s(l, "title") + " " + s(l, "progress"),
                    "video_course_id", n(l, "item_id")));
        }
        return ok(0, arr(out));
    }

    private JsonObject albumLog(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : logs(q, st, "album")) {
            JsonObject a = st.find("albums", "id", s(l, "item_id"));
            out.add(obj("id", n(l, "item_id"), "title", s(a, "album_name"), "sub_title", s(l, "title")));
        }
        return ok(0, arr(out));
    }
}
