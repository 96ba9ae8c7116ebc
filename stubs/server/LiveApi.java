// Part of the API stand-in (see ApiServer): live classes (the legacy app_live_* names and /live/...):
// the Live tab, search, upcoming lives and appointments, the room (info, joining and leaving,
// heartbeat, comments, gifts paid with coins, link-mic, muting, assistants), hosting a live, replays
// and watch history. Streams themselves are the LiteAV stand-in's part: the URLs here only name
// them. A live is upcoming (status_id 0), on air (1) or over (2); answers are code 0 on success.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each route maps to a handler that reads and changes the rows of one shared Store in place
 * (lives, liveViewers, liveAppointments, liveComments, liveWatches, liveCoupons and others), so
 * later calls see earlier changes. A viewer must join before the presence, link-mic and
 * viewer-setting routes work, since those fail without an active liveViewers row; comments need
 * one too, except from the anchor or an assistant. The first time any list is read, lives() turns
 * a seed row's startIn into absolute times, and live() finds a row by live_id, LiveId or id. Coins
 * are spent only through VipApi.spend, when booking a priced live or sending a gift. Link-mic and
 * end-of-live events reach clients through tell, which sends only when the system property
 * im.restSend holds a Consumer and does nothing otherwise.
 */
final class LiveApi extends Api2 {
    @Override
    public void register(Routes r) {
        r.add("/app_live_home_page", this::homePage);
        r.add("/app_live_home_list_2", this::homeList);
        r.add("/app_live_label_recommend", (q, st) -> ok(0, arr(st.rows("liveLabels"))));
        r.add("/app_live_search_keywords", (q, st) -> search(st, q, l -> s(l, "name").contains(q.str("name_content", "").trim())));
        r.add("/app_live_search_label", (q, st) -> search(st, q, l -> contains(list(l, "labels"), q.str("label_id", ""))));
        r.add("/app_live_get_preview", this::preview);
        r.add("/app_live_get_appointment", this::notice);
        r.add("/app_live_set_appointment", this::appoint);
        r.add("/app_live_announce", this::myAppointments);
        r.add("/get_live_information", this::myLives);
        r.add("/get_live_recommend", this::recommend);
        r.add("/app_live_is_assistant", (q, st) -> isStaff(st, live(st, q), who(q, st)) ? ok(0, null) : fail(1, "您不是该直播的主播或助教"));
        r.add("/app_live_check_password", this::checkPassword);
        r.add("/app_get_live_info", this::roomInfo);
        r.add("/app_live_get_live_user_info", this::liveUserInfo);
        r.add("/app_join_live_2", this::join);
        r.add("/app_exit_live_2", (q, st) -> presence(q, st, 0));
        r.add("/app_live_backstage", (q, st) -> presence(q, st, 2));
        r.add("/app_live_ping", (q, st) -> presence(q, st, 1));
        r.add("/app_live_heartbeat", this::heartbeat);
        r.add("/app_live_sub_comment", this::comment);
        r.add("/app_live_get_playback_comment", this::playbackComments);
        r.add("/app_live_get_gift", (q, st) -> ok(0, arr(st.rows("liveGifts"))));
        r.add("/app_live_send_gift", this::sendGift);
        r.add("/v1.0.0/public/image/ListExpressione", (q, st) -> ok(0, arr(st.rows("liveExpressions"))));
        r.add("/app_live_user_list_2", this::userList);
        r.add("/app_live_get_user_info_2", this::viewerInfo);
        r.add("/app_live_rob_link_status_2", (q, st) -> link(q, st, "rob"));
        r.add("/app_live_down_link_status_2", (q, st) -> link(q, st, "down"));
        r.add("/app_live_pass_link_status_2", (q, st) -> link(q, st, "pass"));
        r.add("/app_live_off_link_status_2", (q, st) -> link(q, st, "off"));
        r.add("/app_live_listMix_2", (q, st) -> onScreens(guides(q, st)));
        r.add("/app_live_guideList_2", this::guides);
        r.add("/app_live_mixStream_2", (q, st) -> staffSet(q, st, "mixStreamIds", q.str("StreamIds", ""), true));
        r.add("/app_live_setCommentStatus_2", (q, st) -> staffSet(q, st, "is_commentStatus", q.str("status", "0"), false));
        r.add("/app_live_stopVoice_2", (q, st) -> viewerSet(q, st, q.str("stopUserId", ""), "voice", q.num("type", 0)));
        r.add("/app_live_setBlackList_2", (q, st) -> viewerSet(q, st, q.str("UserId", ""), "muted", q.num("status", 1)));
        r.add("/app_live_kick", (q, st) -> viewerSet(q, st, q.str("user_id", ""), "kicked", 1));
        r.add("/app_live_add_black_list", this::addBlack);
        r.add("/app_live_del_black", this::deleteBlack);
        r.add("/app_live_add_assist", (q, st) -> assist(q, st, true));
        r.add("/app_live_del_assist", (q, st) -> assist(q, st, false));
        r.add("/app_live_get_assist_list", (q, st) -> ok(0, arr(copies(st.where("liveTutors", "anchor", who(q, st)), "anchor"))));
        r.add("/get_live_to_host", this::becomeHost);
        r.add("/app_get_live_price_numb", (q, st) -> ok(0, obj("price_num", n(st.config(), "livePriceNum"))));
        r.add("/app_live_add", this::addLive);
        r.add("/tv_test_live_list", this::testLives);
        r.add("/app_live_start_2", this::startLive);
        r.add("/app_live_end_2", this::endLive);
        r.add("/app_live_setWidthHeight", (q, st) -> staffSet(q, st, "size", q.str("width", "") + "x" + q.str("height", ""), false));
        r.add("/push-live.php", (q, st) -> ok(0, null));
        r.add("/get-sig.php", (q, st) -> new JsonPrimitive("usersig-" + q.str("userid", "")));
        r.add("/live/playback_GetWatchInfo", this::watchInfo);
        r.add("/live/playback_AddWatch", this::addWatch);
        r.add("/live/playback_ListGj", this::watchList);
        r.add("/live/playback_DelUserLive", this::deleteWatches);
        r.add("/live/coupons_Get", this::couponOffer);
        r.add("/live/coupons_SetNumber", this::addCoupons);
        r.add("/v1.0.0/organization/SchoolCoupons/AppBuy", this::buyCoupon);
        r.add("/v1.0.0/organization/SchoolCoupons/Undo", this::undoCoupon);
        r.add("/v1.0.0/organization/SchoolCoupons/ListUser", (q, st) -> ok(0, arr(sortedDesc(st.where("liveCoupons", "UserId", who(q, st)), "CreateAt"))));
        r.add("/live/StudentGetRecentMusic", this::recentMusic);
        r.add("/live/rtcClass_IsRtc", (q, st) -> rtcRoom(q, st) == null ? fail(1, "该班级没有在线课堂") : ok(0, obj("GroupId", s(rtcRoom(q, st), "GroupId"))));
        r.add("/live/rtcClass_BaseInfo", this::rtcInfo);
        r.add("/live/rtcClass_GetUserSig", (q, st) -> who(q, st).isEmpty() ? VipApi.expired() : ok(0, obj("UserSig", "usersig-" + who(q, st))));
        r.add("/live/rtcClass_SetMute", this::rtcMute);
        r.add("/live/UpdateRecordStuStatus", this::practiceDone);
        r.add("/live/GetMusicRecordScore", this::practiceScores);
    }

    // ---- lives ------------------------------------------------------------------------------

    private static final String DATE = "yyyy-MM-dd";

    private static String fmt(String pattern, long secs) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(secs * 1000));
    }

    /** The lives; a seed row's startIn (hours from the first request) becomes its pre_time once. */
    static List<JsonObject> lives(Store st) {
        List<JsonObject> rows = st.rows("lives");
        for (JsonObject l : rows) {
            if (l.has("startIn")) {
                long at = secs() + (long) (d(l, "startIn") * 3600);
                l.addProperty("pre_time", at);
                if (n(l, "status_id") > 0) {
                    l.addProperty("real_time", at);
                }
                if (n(l, "status_id") == 2) {
                    l.addProperty("end_time", at + n(l, "duration"));
                }
                l.remove("startIn");
            }
        }
        return rows;
    }

    static JsonObject live(Store st, Req q) {
        String id = q.first("live_id", "LiveId", "id");
        for (JsonObject l : lives(st)) {
            if (Store.same(l.get("live_id"), id)) {
                return l;
            }
        }
        return null;
    }

    /** Name, head image and grade of a live user (an anchor row, else a profile). */
    static JsonObject person(Store st, String id) {
        JsonObject u = st.find("liveUsers", "user_id", id);
        if (u != null) {
            return u;
        }
        JsonObject p = st.find("profiles", "uid", id);
        return obj("user_id", id, "user_name", p == null ? "" : s(p, "name"), "head_image", s(p, "headImage"),
                "grade", 1, "description", "", "fans_num", 0, "account", s(p, "phone"), "school_name", s(p, "SchoolName"));
    }

    static boolean isStaff(Store st, JsonObject live, String uid) {
        return live != null && (s(live, "player_id").equals(uid) || contains(list(live, "assistants"), uid));
    }

    private static int appointments(Store st, JsonObject l) {
        return n(l, "appointment_num") + st.where("liveAppointments", "live_id", s(l, "live_id")).size();
    }

    private static int viewers(Store st, JsonObject l) {
        return n(l, "p_number") + st.where("liveViewers", "live_id", s(l, "live_id")).size();
    }

    private static boolean booked(Store st, JsonObject l, String uid) {
        for (JsonObject a : st.where("liveAppointments", "live_id", s(l, "live_id"))) {
            if (s(a, "uid").equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** One live as the lists show it (LiveListBean, LiveSearchResultModel, LivePreviewModel fields). */
    private static JsonObject cell(Store st, JsonObject l) {
        JsonObject anchor = person(st, s(l, "player_id"));
        return obj("live_id", n(l, "live_id"), "name", s(l, "name"), "live_title", s(l, "name"), "cover_url", s(l, "cover_url"),
                "school_name", s(l, "school_name"), "status_id", n(l, "status_id"), "type", n(l, "type"),
                "live_type", n(l, "live_type"), "p_number", viewers(st, l), "live_p_num", viewers(st, l),
                "appointment_num", appointments(st, l), "live_password", s(l, "live_password"),
                "vip_charge", n(l, "vip_charge"), "no_vip_charge", n(l, "no_vip_charge"), "price", d(l, "price"),
                "vip_price", d(l, "vip_price"), "user_id", n(anchor, "user_id"), "user_name", s(anchor, "user_name"),
                "live_user_name", s(anchor, "user_name"), "date", fmt(DATE, n(l, "pre_time")),
                "time", fmt("HH:mm", n(l, "pre_time")), "pre_time", fmt("yyyy-MM-dd HH:mm", n(l, "pre_time")));
    }

    private static List<JsonObject> cells(Store st, List<JsonObject> lives) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : lives) {
            out.add(cell(st, l));
        }
        return out;
    }

    private static List<JsonObject> upcoming(Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : lives(st)) {
            if (n(l, "status_id") == 0) {
                out.add(l);
            }
        }
        out.sort(Comparator.comparingInt(l -> n(l, "pre_time")));
        return out;
    }

    /** The Live tab's banner: the upcoming lives and how many there are. */
    private JsonObject homePage(Req q, Store st) {
        List<JsonObject> soon = upcoming(st);
        return ok(0, obj("preview", obj("appointment_count", soon.size(), "list", arr(cells(st, page(soon, 1, 5))))));
    }

    /** The Live tab's list: the labels, then the lives on air, then the replays, newest first. */
    private JsonObject homeList(Req q, Store st) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject l : lives(st)) {
            if (n(l, "status_id") > 0 && n(l, "IsShow") == 1) {
                shown.add(l);
            }
        }
        shown.sort(Comparator.comparingInt((JsonObject l) -> n(l, "status_id")).thenComparing(
                Comparator.comparingInt((JsonObject l) -> n(l, "pre_time")).reversed()));
        List<JsonObject> labels = new ArrayList<>();
        for (JsonObject label : st.rows("liveLabels")) {
            labels.add(obj("label_id", n(label, "id"), "label_name", s(label, "label_name")));
        }
        JsonArray out = new JsonArray();
        out.add(obj("item_type", 1, "labelList", arr(labels), "liveList", new JsonArray()));
        out.add(obj("item_type", 0, "labelList", new JsonArray(), "liveList", arr(cells(st, shown))));
        return ok(0, out);
    }

    private JsonObject search(Store st, Req q, java.util.function.Predicate<JsonObject> match) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject l : lives(st)) {
            if (n(l, "IsShow") == 1 && match.test(l)) {
                found.add(l);
            }
        }
        return ok(0, arr(cells(st, found)));
    }

    private JsonObject preview(Req q, Store st) {
        List<JsonObject> out = cells(st, page(upcoming(st), q.num("page", 1), 10));
        for (JsonObject c : out) {
            // this list shows p_number as the bookings
            c.addProperty("p_number", n(c, "appointment_num"));
        }
        return ok(0, arr(out));
    }

    private JsonObject recommend(Req q, Store st) {
        List<JsonObject> other = new ArrayList<>();
        for (JsonObject l : lives(st)) {
            if (n(l, "status_id") < 2 && !Store.same(l.get("live_id"), q.str("live_id", ""))) {
                other.add(l);
            }
        }
        return ok(0, arr(cells(st, other)));
    }

    /** An upcoming live's page: the anchor, the time left and whether the caller has booked it. */
    private JsonObject notice(Req q, Store st) {
        JsonObject l = live(st, q);
        if (l == null) {
            return fail(1, "直播不存在");
        }
        JsonObject anchor = person(st, s(l, "player_id"));
        return ok(0, obj("id", n(l, "live_id"), "title", s(l, "name"), "subtitle", s(l, "subtitle"), "cover", s(l, "cover_url"),
                "school_name", s(l, "school_name"), "pre_time", n(l, "pre_time"), "pre_time_before", n(st.config(), "livePreStart"),
                "surplus_time", Math.max(0, n(l, "pre_time") - secs()), "appointment_num", appointments(st, l),
                "is_appointment", booked(st, l, who(q, st)) ? 1 : 0, "player_id", s(l, "player_id"),
                "player_name", s(anchor, "user_name"), "player_head_image", s(anchor, "head_image"),
                "live_type", n(l, "live_type"), "vip_charge", n(l, "vip_charge"), "no_vip_charge", n(l, "no_vip_charge"),
                "price", n(l, "price"), "live_password", s(l, "live_password"), "livePasswordNum", s(l, "livePasswordNum"),
                "fileArr", s(l, "fileArr"), "appointment_shared_url", s(l, "share_url"), "share_title", s(l, "name"),
                "share_subtitle", s(l, "subtitle"), "share_pic", s(l, "cover_url")));
    }

    /** What the caller pays in coins for the live: nothing for VIPs where vip_charge is 0. */
    private static int cost(Store st, JsonObject l, String uid) {
        boolean vip = VipApi.vipDays(st, uid) > 0;
        if (vip) {
            return n(l, "vip_charge") == 0 ? 0 : (int) d(l, "vip_price");
        }
        return (int) d(l, "price");
    }

    /**
     * Books the live for the caller, buying the ticket with coins where it costs any: code 35 when
     * the coins don't reach, a members-only live (no_vip_charge -1) refused to others. Booking
     * twice keeps one booking and pays once.
     */
    private JsonObject appoint(Req q, Store st) {
        JsonObject l = live(st, q);
        String uid = who(q, st);
        if (me(q, st) == null) {
            return VipApi.expired();
        }
        if (l == null) {
            return fail(1, "直播不存在");
        }
        if (booked(st, l, uid)) {
            return ok(0, null);
        }
        if (n(l, "no_vip_charge") == -1 && VipApi.vipDays(st, uid) <= 0) {
            return fail(36, "该直播仅限会员观看，请先开通会员");
        }
        int cost = cost(st, l, uid);
        if (cost > 0 && !VipApi.spend(st, uid, cost, "购买直播：" + s(l, "name"))) {
            return fail(35, "金币不足，请先充值");
        }
        st.insert("liveAppointments", obj("live_id", s(l, "live_id"), "uid", uid, "paid", cost, "time", secs()));
        return ok(0, null);
    }

    private JsonObject myAppointments(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.where("liveAppointments", "uid", who(q, st))) {
            JsonObject l = st.find("lives", "live_id", s(a, "live_id"));
            if (l != null && n(l, "status_id") < 2) {
                JsonObject c = cell(st, l);
                c.addProperty("count", appointments(st, l));
                out.add(c);
            }
        }
        return ok(0, arr(out));
    }

    /** The lives the caller booked or watched (the legacy student list), newest first. */
    private JsonObject myLives(Req q, Store st) {
        String uid = who(q, st);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject l : lives(st)) {
            if (booked(st, l, uid) || viewer(st, l, uid) != null || st.find("liveWatches", "key", uid + "|" + s(l, "live_id")) != null) {
                mine.add(l);
            }
        }
        mine.sort(Comparator.comparingInt((JsonObject l) -> n(l, "pre_time")).reversed());
        List<JsonObject> out = cells(st, mine);
        for (JsonObject c : out) {
            if (n(c, "status_id") == 0) {
                // this list shows an upcoming live's p_number as the bookings
                c.addProperty("p_number", n(c, "appointment_num"));
            }
        }
        return ok(0, arr(out));
    }

    /** 0 when the live needs no password or the one given is right; 86 otherwise. */
    private JsonObject checkPassword(Req q, Store st) {
        JsonObject l = live(st, q);
        if (l == null) {
            return fail(1, "直播不存在");
        }
        String want = s(l, "livePasswordNum");
        return want.isEmpty() || want.equals(q.str("live_password", "").trim()) ? ok(0, null) : fail(86, "直播口令错误");
    }

    // ---- the room ---------------------------------------------------------------------------

    /** The room as the caller enters it: identity 1 anchor, 5 assistant, 3 viewer. */
    private JsonObject roomInfo(Req q, Store st) {
        JsonObject l = live(st, q);
        if (l == null) {
            return fail(1, "直播不存在");
        }
        String uid = who(q, st);
        JsonObject anchor = person(st, s(l, "player_id"));
        boolean owner = s(l, "player_id").equals(uid);
        boolean staff = isStaff(st, l, uid);
        String stream = stream(l);
        return ok(0, obj("id", n(l, "live_id"), "title", s(l, "name"), "summary", s(l, "subtitle"), "cover", s(l, "cover_url"),
                "status", n(l, "status_id"), "type", n(l, "type"), "live_type", n(l, "live_type"), "reversal_type", 1,
                "player_id", s(l, "player_id"), "player_name", s(anchor, "user_name"), "player_head_image", s(anchor, "head_image"),
                "player_grade", n(anchor, "grade"), "follow", 0, "identity", owner ? 1 : staff ? 5 : 3, "is_assist", staff ? 1 : 2,
                "price", d(l, "price"), "vip_price", d(l, "vip_price"), "vip_charge", n(l, "vip_charge"),
                "no_vip_charge", n(l, "no_vip_charge"), "isBuyTickets", booked(st, l, uid) ? 1 : 0,
                "is_appointment", booked(st, l, uid) ? 1 : 0, "live_password", s(l, "live_password"),
                "livePasswordNum", s(l, "livePasswordNum"), "coupons", "", "time", 0, "stream_id", stream,
                "push_url", owner ? "rtmp://127.0.0.1/live/" + stream : "", "play_url", n(l, "status_id") == 2 ? s(l, "playback_url")
                        : "rtmp://" + q.base.substring(q.base.indexOf("//") + 2).replaceAll(":\\d+$", "") + "/live/" + stream,
                "push_device", s(l, "push_device"), "folderId", "", "fileArr", s(l, "fileArr"), "is_dashi", n(l, "is_dashi"),
                "IsShow", n(l, "IsShow"), "IsVipPlay", n(l, "IsVipPlay"), "is_commentStatus", s(l, "is_commentStatus"),
                "real_time", n(l, "real_time"), "end_time", n(l, "end_time"), "duration", n(l, "duration"),
                "user_num", viewers(st, l), "is_share", 1, "share_url", s(l, "share_url"), "share_title", s(l, "name"),
                "share_subtitle", s(l, "subtitle"), "share_pic", s(l, "cover_url")));
    }

    /** A live user's card; for the caller's own card it carries the caller's coins and VIP days. */
    private JsonObject liveUserInfo(Req q, Store st) {
        String id = q.str("player_id", "");
        JsonObject u = person(st, id);
        boolean self = id.equals(who(q, st));
        return ok(0, obj("user_id", id, "user_name", s(u, "user_name"), "head_image", s(u, "head_image"), "grade", n(u, "grade"),
                "description", s(u, "description"), "fans_num", n(u, "fans_num"), "follow", 0,
                "coin", self ? VipApi.coins(st, id) : 0, "vip_surplus", self ? VipApi.vipDays(st, id) : 0));
    }

    private static JsonObject viewer(Store st, JsonObject l, String uid) {
        for (JsonObject v : st.where("liveViewers", "live_id", s(l, "live_id"))) {
            if (s(v, "uid").equals(uid)) {
                return v;
            }
        }
        return null;
    }

    /** Enters the room: refused (4002) to a viewer put out of it, and before the live starts. */
    private JsonObject join(Req q, Store st) {
        JsonObject l = live(st, q);
        String uid = who(q, st);
        if (l == null) {
            return fail(1, "直播不存在");
        }
        if (uid.isEmpty()) {
            return VipApi.expired();
        }
        JsonObject v = viewer(st, l, uid);
        if (v != null && n(v, "kicked") == 1) {
            return fail(4002, "您已被移出该直播间");
        }
        if (n(l, "status_id") == 0 && !isStaff(st, l, uid)) {
            return fail(1, "直播尚未开始");
        }
        if (v == null) {
            v = st.insert("liveViewers", obj("live_id", s(l, "live_id"), "uid", uid, "kicked", 0, "muted", 0, "link", 0, "voice", 0));
        }
        v.addProperty("status", 1);
        v.addProperty("time", secs());
        return ok(0, null);
    }

    /** Leaving (0), going to the background (2) or being back (1). */
    private JsonObject presence(Req q, Store st, int status) {
        JsonObject l = live(st, q);
        JsonObject v = l == null ? null : viewer(st, l, who(q, st));
        if (v == null) {
            return fail(1, "您不在该直播间");
        }
        v.addProperty("status", status);
        if (status == 0) {
            v.addProperty("exit_time", secs());
            v.addProperty("link", 0);
        }
        return ok(0, null);
    }

    private JsonObject heartbeat(Req q, Store st) {
        JsonObject l = live(st, q);
        JsonObject v = l == null ? null : viewer(st, l, who(q, st));
        if (v != null) {
            v.addProperty("seen", secs());
        }
        return l == null ? fail(1, "直播不存在") : ok(0, obj("ttl", n(st.config(), "liveHeartbeatTtl")));
    }

    /** A comment in the room, kept with its second from the live's start for the replay. */
    private JsonObject comment(Req q, Store st) {
        JsonObject l = live(st, q);
        String uid = who(q, st);
        String content = q.str("content", "").trim();
        if (l == null) {
            return fail(1, "直播不存在");
        }
        JsonObject v = viewer(st, l, uid);
        boolean staff = isStaff(st, l, uid);
        if (!staff && (v == null || n(v, "status") == 0)) {
            return fail(1, "请先进入直播间");
        }
        if (!staff && "1".equals(s(l, "is_commentStatus"))) {
            return fail(1, "主播已关闭评论");
        }
        if (!staff && (n(v, "muted") == 1 || st.find("liveBlack", "key", s(l, "player_id") + "|" + uid) != null)) {
            return fail(1, "您已被禁言");
        }
        if (content.isEmpty()) {
            return fail(1, "评论内容不能为空");
        }
        JsonObject u = person(st, uid);
        st.insert("liveComments", obj("live_id", s(l, "live_id"), "userid", uid, "username", s(u, "user_name"),
                "grade", n(u, "grade"), "content", content, "time", Math.max(0, secs() - n(l, "real_time"))));
        return ok(0, obj("content", content));
    }

    /** The comments of the replay's 30 seconds from start_second. */
    private JsonObject playbackComments(Req q, Store st) {
        int from = q.num("start_second", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : st.where("liveComments", "live_id", q.str("live_id", ""))) {
            if (n(c, "time") >= from && n(c, "time") < from + 30) {
                out.add(omit(c, "live_id"));
            }
        }
        return ok(0, arr(out));
    }

    /** A gift to the anchor, paid with the caller's coins (35 when they don't reach); answers the coins left. */
    private JsonObject sendGift(Req q, Store st) {
        JsonObject l = live(st, q);
        JsonObject gift = st.find("liveGifts", "id", q.str("gift_id", ""));
        String uid = who(q, st);
        int count = Math.max(1, q.num("gift_number", 1));
        if (l == null || gift == null) {
            return fail(1, "礼物不存在");
        }
        if (!VipApi.spend(st, uid, n(gift, "price") * count, "直播送礼：" + s(gift, "name"))) {
            return fail(35, "金币不足，请先充值");
        }
        st.insert("liveGiftLogs", obj("live_id", s(l, "live_id"), "uid", uid, "gift_id", s(gift, "id"), "number", count, "time", secs()));
        return ok(0, obj("coin", String.valueOf(VipApi.coins(st, uid))));
    }

    /**
     * The people in the room (JPLivePraStuModel / VideoLiveMorePersonModel fields): type the terminal they push from, 1 the
     * anchor's or an assistant's app (the author's screen), 4 a viewer's link-mic; status their link-mic state (1 asking, 2 on
     * the room's screens, as the anchor is while on air, with the room's stream); order a waiting viewer's place in the queue.
     */
    private static JsonObject personRow(Store st, JsonObject l, JsonObject v) {
        JsonObject u = person(st, s(v, "uid"));
        boolean anchor = s(v, "uid").equals(s(l, "player_id"));
        String stream = anchor ? stream(l) : "live" + s(l, "live_id") + "_" + s(v, "uid");
        int link = anchor && n(l, "status_id") == 1 ? 2 : n(v, "link");
        return obj("user_id", s(v, "uid"), "dd_user_id", s(v, "uid"), "live_id", s(l, "live_id"), "user_account", s(u, "account"),
                "nick_name", s(u, "user_name"), "head_image", s(u, "head_image"), "gender", 0, "school_name", s(u, "school_name"),
                "status", link, "time", n(v, "time"), "exit_time", n(v, "exit_time"), "type", isStaff(st, l, s(v, "uid")) ? 1 : 4,
                "streamId", stream, "streamStatus", link == 2 ? 1 : 0, "streamPushUrl", "rtmp://127.0.0.1/live/" + stream,
                "streamPlayUrl", "rtmp://127.0.0.1/live/" + stream, "streamPlayFlvUrl", "", "order", n(v, "link") != 1 ? 0 : st.where("liveViewers", "live_id", s(l, "live_id")).stream()
                        .filter(o -> n(o, "status") > 0 && n(o, "link") == 1 && n(o, "asked") <= n(v, "asked")).count(), "sort", 0, "addStatus", 0, "input_type", 0,
                "watch_time", Math.max(0, secs() - n(v, "time")));
    }

    private JsonObject people(Store st, JsonObject l, java.util.function.Predicate<JsonObject> which) {
        if (l == null) {
            return fail(1, "直播不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : st.where("liveViewers", "live_id", s(l, "live_id"))) {
            if (n(v, "status") > 0 && which.test(v)) {
                out.add(personRow(st, l, v));
            }
        }
        out.sort(Comparator.comparingInt((JsonObject o) -> -n(o, "status")).thenComparingInt(o -> n(o, "order")));
        return ok(0, arr(out));
    }

    /** The students in the room, those on the mic first, then those asking in their turn (the room reads the first row's state). */
    private JsonObject userList(Req q, Store st) {
        JsonObject l = live(st, q);
        return people(st, l, v -> !isStaff(st, l, s(v, "uid")));
    }

    /** The rows of a list on the room's screens (status 2): the room's mix. */
    private static JsonObject onScreens(JsonObject list) {
        if (list.has("data")) {
            List<JsonObject> on = new ArrayList<>();
            for (JsonElement row : list.getAsJsonArray("data")) {
                if (n(row.getAsJsonObject(), "status") == 2) {
                    on.add(row.getAsJsonObject());
                }
            }
            list.add("data", arr(on));
        }
        return list;
    }

    /** The anchor and the assistants, who direct the room, and the viewers linked in, whose screens they direct. */
    private JsonObject guides(Req q, Store st) {
        JsonObject l = live(st, q);
        if (l == null) {
            return fail(1, "直播不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        ids.add(s(l, "player_id"));
        for (JsonElement a : list(l, "assistants")) {
            ids.add(a.getAsString());
        }
        for (String id : ids) {
            JsonObject v = viewer(st, l, id);
            out.add(personRow(st, l, v != null ? v : obj("uid", id, "status", 0, "link", 0)));
        }
        for (JsonObject v : st.where("liveViewers", "live_id", s(l, "live_id"))) {
            if (n(v, "status") > 0 && n(v, "link") == 2 && !ids.contains(s(v, "uid"))) {
                out.add(personRow(st, l, v));
            }
        }
        return ok(0, arr(out));
    }

    private JsonObject viewerInfo(Req q, Store st) {
        JsonObject l = live(st, q);
        String id = q.str("UserId", "");
        JsonObject v = l == null ? null : viewer(st, l, id);
        if (v == null) {
            return fail(1, "该用户不在直播间");
        }
        JsonObject u = person(st, id);
        return ok(0, obj("user_id", id, "dd_user_id", id, "live_user_id", id, "user_account", s(u, "account"),
                "nick_name", s(u, "user_name"), "head_image", s(u, "head_image"), "gender", 0, "school_name", s(u, "school_name"),
                "is_black", n(v, "muted"), "is_assist", contains(list(l, "assistants"), id) ? 1 : 0,
                "assistSum", list(l, "assistants").size(), "appt", "", "count_price", "0"));
    }

    /**
     * Link-mic: a viewer asks (rob; asked already, it takes the mic as a pass does), withdraws (down) or hangs up (off); the anchor or an assistant
     * lets the asking viewer on (pass), takes a linked one off (off: 2001 when not linked) or ends a
     * viewer's link or ask (down), and the viewer hears of it by a live message (17, 18, 16).
     */
    private JsonObject link(Req q, Store st, String step) {
        JsonObject l = live(st, q);
        String caller = who(q, st);
        boolean byStaff = step.equals("pass") || !step.equals("rob") && !caller.equals(q.str("UserId", caller));
        String target = byStaff ? q.str("UserId", "") : caller;
        JsonObject v = l == null ? null : viewer(st, l, target);
        if (l == null || v == null || n(v, "status") == 0) {
            return fail(1, "该用户不在直播间");
        }
        if (byStaff && !isStaff(st, l, caller)) {
            return fail(1, "只有主播或助教可以操作连麦");
        }
        int now = n(v, "link");
        switch (now == 1 && step.equals("rob") ? "pass" : step) {
            case "rob":
                if (now == 2) {
                    return fail(1, "您已在连麦中");
                }
                l.addProperty("asks", n(l, "asks") + 1);
                v.addProperty("asked", n(l, "asks"));
                v.addProperty("link", 1);
                return ok(0, personRow(st, l, v));
            case "down":
                v.addProperty("link", 0);
                if (byStaff) {
                    tell(l, target, 16, null);
                }
                if (now == 2) {
                    tell(l, null, 25, null);
                }
                return ok(0, json(""));
            case "pass":
                if (now != 1) {
                    return fail(1, "该学生已取消连麦申请");
                }
                v.addProperty("link", 2);
                String stream = "live" + s(l, "live_id") + "_" + target;
                String play = "rtmp://" + q.base.substring(q.base.indexOf("//") + 2).replaceAll(":\\d+$", "") + "/live/";
                JsonObject mic = obj("user_id", target, "masterStreamId", stream(l), "masterPlayUrl", play + stream(l),
                        "devStreamId", stream, "devPushUrl", "rtmp://127.0.0.1/live/" + stream, "devPlayUrl", play + stream, "mixStreamId", stream);
                tell(l, target, 17, mic);
                if (!byStaff && n(l, "type") == 1) {
                    tell(l, s(l, "player_id"), 17, mic); // a portrait room's anchor plays it as after its own pass
                }
                tell(l, null, 25, null);
                return ok(0, byStaff ? obj("mixStreamId", stream, "devPlayUrl", play + stream) : personRow(st, l, v));
            default:
                if (now != 2) {
                    return fail(2001, "该用户未在连麦");
                }
                v.addProperty("link", 0);
                if (byStaff) {
                    tell(l, target, 18, null);
                }
                tell(l, null, 25, null);
                return ok(0, null);
        }
    }

    /** The room's stream, also its IM group, whose name holds the live service's app name (the app takes live messages by it). */
    private static String stream(JsonObject l) {
        return "NBLive" + s(l, "live_id");
    }

    /**
     * Sends the viewer (or, with no viewer, the room's group: 25 when its screens change, 7 when the live ends, its
     * content the end page's viewers and seconds) a live message of the room (the fields ZgTcLiveRootManager reads)
     * from the live service's admin account, through the IM service's REST send (V2TIMManager.restSend) when one runs here.
     */
    @SuppressWarnings("unchecked")
    private static void tell(JsonObject l, String uid, int type, JsonObject micInfo) {
        Object im = System.getProperties().get("im.restSend");
        if (im instanceof java.util.function.Consumer) {
            JsonObject msg = obj("type", type, "live_id", s(l, "live_id"), "time", System.currentTimeMillis(), type == 7 ? "content" : "micInfo", micInfo);
            JsonObject body = obj("From_Account", "adminLive", "MsgBody",
                    arr(List.of(obj("MsgType", "TIMCustomElem", "MsgContent", obj("Data", msg.toString())))));
            body.addProperty(uid == null ? "GroupId" : "To_Account", uid == null ? stream(l) : uid);
            ((java.util.function.Consumer<String>) im).accept(body.toString());
        }
    }

    /** A room setting only the anchor or an assistant (and, where linkedToo, a viewer on the mic, as for the mix) may change. */
    private JsonObject staffSet(Req q, Store st, String field, String value, boolean linkedToo) {
        JsonObject l = live(st, q);
        if (l == null) {
            return fail(1, "直播不存在");
        }
        JsonObject v = viewer(st, l, who(q, st));
        if (!isStaff(st, l, who(q, st)) && !(linkedToo && v != null && n(v, "link") == 2)) {
            return fail(1, "只有主播或助教可以操作");
        }
        l.addProperty(field, value);
        return ok(0, null);
    }

    /** A viewer's setting (muted, voice, kicked) changed by the anchor or an assistant. */
    private JsonObject viewerSet(Req q, Store st, String uid, String field, int value) {
        JsonObject l = live(st, q);
        JsonObject v = l == null ? null : viewer(st, l, uid);
        if (v == null) {
            return fail(1, "该用户不在直播间");
        }
        if (!isStaff(st, l, who(q, st))) {
            return fail(1, "只有主播或助教可以操作");
        }
        if (isStaff(st, l, uid)) {
            return fail(2003, "不能对主播或助教操作");
        }
        v.addProperty(field, value);
        if (field.equals("kicked")) {
            v.addProperty("status", 0);
            v.addProperty("link", 0);
        }
        return ok(0, null);
    }

    /** The anchor mutes live_user_id in all of the anchor's lives. */
    private JsonObject addBlack(Req q, Store st) {
        String anchor = who(q, st);
        String uid = q.str("live_user_id", "");
        if (uid.isEmpty() || uid.equals(anchor)) {
            return fail(1, "用户不存在");
        }
        st.delete("liveBlack", "key", anchor + "|" + uid);
        st.insert("liveBlack", obj("key", anchor + "|" + uid, "anchor", anchor, "uid", uid, "time", secs()));
        return ok(0, null);
    }

    private JsonObject deleteBlack(Req q, Store st) {
        String anchor = who(q, st);
        String uid = q.first("live_user_id", "user_id");
        if (uid == null && q.has("phone")) {
            JsonObject p = st.find("profiles", "phone", q.str("phone"));
            uid = p == null ? null : s(p, "uid");
        }
        return uid != null && st.delete("liveBlack", "key", anchor + "|" + uid) > 0 ? ok(0, null) : fail(1, "该用户不在禁言名单中");
    }

    /** Adds (or takes away) user_id as an assistant of the anchor's live, and of the anchor's tutors. */
    private JsonObject assist(Req q, Store st, boolean add) {
        String anchor = who(q, st);
        String uid = q.str("user_id", "");
        if (uid.isEmpty() && q.has("phone")) {
            JsonObject byPhone = st.find("profiles", "phone", q.str("phone"));
            JsonObject host = byPhone == null ? st.find("liveUsers", "account", q.str("phone")) : null;
            uid = byPhone != null ? s(byPhone, "uid") : s(host, "user_id");
        }
        JsonObject l = live(st, q);
        JsonObject u = st.find("profiles", "uid", uid);
        if (u == null && st.find("liveUsers", "user_id", uid) == null) {
            return fail(1, "用户不存在");
        }
        if (l != null && !s(l, "player_id").equals(anchor)) {
            return fail(1, "只有主播可以设置助教");
        }
        if (l != null) {
            JsonArray a = list(l, "assistants");
            for (int i = a.size() - 1; i >= 0; i--) {
                if (a.get(i).getAsString().equals(uid)) {
                    a.remove(i);
                }
            }
            if (add) {
                a.add(uid);
            }
        }
        String key = anchor + "|" + uid;
        st.delete("liveTutors", "key", key);
        if (add) {
            JsonObject p = person(st, uid);
            st.insert("liveTutors", obj("key", key, "anchor", anchor, "id", n(p, "user_id"), "nick_name", s(p, "user_name"),
                    "head_image", s(p, "head_image"), "user_account", s(p, "account")));
        }
        return ok(0, null);
    }

    // ---- hosting ----------------------------------------------------------------------------

    /** The caller becomes a live anchor (a live user row). */
    private JsonObject becomeHost(Req q, Store st) {
        JsonObject p = me(q, st);
        if (p == null) {
            return VipApi.expired();
        }
        if (st.find("liveUsers", "user_id", s(p, "uid")) == null) {
            st.insert("liveUsers", obj("user_id", s(p, "uid"), "user_name", s(p, "name"), "head_image", s(p, "headImage"),
                    "grade", 1, "description", "", "fans_num", 0, "account", s(p, "phone"), "school_name", s(p, "SchoolName")));
        }
        return ok(0, null);
    }

    /** Creates (or, with id, edits) an upcoming live of the caller, who must be an anchor. */
    private JsonObject addLive(Req q, Store st) {
        String uid = who(q, st);
        if (st.find("liveUsers", "user_id", uid) == null) {
            return fail(1, "请先申请成为主播");
        }
        if (q.str("name", "").trim().isEmpty()) {
            return fail(1, "请填写直播标题");
        }
        JsonObject l = q.has("id") ? live(st, q) : null;
        if (q.has("id") && (l == null || !s(l, "player_id").equals(uid))) {
            return fail(1, "直播不存在");
        }
        if (l == null) {
            l = st.insert("lives", obj("live_id", st.nextId("lives", "live_id"), "player_id", uid, "status_id", 0,
                    "p_number", 0, "appointment_num", 0, "IsShow", 1, "IsVipPlay", 0, "is_dashi", 0, "live_type", 0,
                    "is_commentStatus", "0", "assistants", new JsonArray(), "labels", new JsonArray(), "playback_url", "",
                    "push_device", "phone", "no_vip_charge", 0, "vip_charge", 1, "duration", 0));
        }
        String preTime = q.str("pre_time", "");
        long at = preTime.matches("\\d+") ? Long.parseLong(preTime) : secs();
        JsonObject school = st.find("schools", "SchoolId", q.str("school_id", ""));
        l.addProperty("name", q.str("name", ""));
        l.addProperty("subtitle", q.str("subtitle", ""));
        l.addProperty("cover_url", q.str("cover_url", ""));
        l.addProperty("pre_time", at > 100000000000L ? at / 1000 : at);
        l.addProperty("type", q.num("type_id", 0));
        // price -1: members only; otherwise the coins others pay (0 free)
        int price = q.num("price", 0);
        l.addProperty("price", Math.max(0, price));
        l.addProperty("no_vip_charge", price < 0 ? -1 : price > 0 ? 1 : 0);
        l.addProperty("vip_price", q.str("vip_price", "0"));
        l.addProperty("vip_charge", d(l, "vip_price") > 0 ? 1 : 0);
        l.addProperty("school_id", q.str("school_id", ""));
        l.addProperty("school_name", school == null ? q.str("branch_name", "") : s(school, "SchoolName"));
        l.addProperty("live_password", q.str("live_password", ""));
        l.addProperty("livePasswordNum", q.str("live_password", ""));
        l.addProperty("fileArr", q.str("fileArr", ""));
        JsonArray labels = new JsonArray();
        for (String id : q.list("label_id")) {
            labels.add(id);
        }
        l.add("labels", labels);
        String stream = stream(l);
        return ok(0, obj("id", n(l, "live_id"), "publish_url", "rtmp://127.0.0.1/live/" + stream, "publish_para", stream,
                "cover_url", s(l, "cover_url")));
    }

    /** The test account's list: each live on air with its push address (ret 0 as TestLiveModel reads). */
    private JsonObject testLives(Req q, Store st) {
        List<JsonObject> rows = new ArrayList<>();
        String host = q.base.substring(q.base.indexOf("//") + 2).replaceAll(":\\d+$", "");
        for (JsonObject l : st.where("lives", "status_id", 1)) {
            rows.add(obj("title", s(l, "name"), "publish_url", "rtmp://" + host + "/push/",
                    "publish_para", "live" + s(l, "live_id") + "?txSecret=local"));
        }
        JsonObject out = ok(0, arr(rows));
        out.addProperty("ret", 0);
        return out;
    }

    private JsonObject startLive(Req q, Store st) {
        JsonObject l = live(st, q);
        if (l == null || !s(l, "player_id").equals(who(q, st))) {
            return fail(1, "只有主播可以开播");
        }
        if (n(l, "status_id") == 2) {
            return fail(1, "直播已结束");
        }
        if (n(l, "status_id") == 0) {
            l.addProperty("status_id", 1);
            l.addProperty("real_time", secs());
        }
        if (q.has("push_device")) {
            l.addProperty("push_device", q.str("push_device"));
        }
        return ok(0, null);
    }

    /** Ends the anchor's live: viewers are out, the replay is open. */
    private JsonObject endLive(Req q, Store st) {
        JsonObject l = live(st, q);
        if (l == null || !s(l, "player_id").equals(who(q, st))) {
            return fail(1, "只有主播可以关播");
        }
        if (n(l, "status_id") != 1) {
            return fail(1, "直播未在进行中");
        }
        long now = secs();
        l.addProperty("status_id", 2);
        l.addProperty("end_time", now);
        l.addProperty("duration", now - n(l, "real_time"));
        l.addProperty("playback_url", "${base}/media/live" + s(l, "live_id") + ".mp4");
        for (JsonObject v : st.where("liveViewers", "live_id", s(l, "live_id"))) {
            v.addProperty("status", 0);
            v.addProperty("link", 0);
        }
        tell(l, null, 7, obj("msg", "", "gift", obj("gift_name", String.valueOf(viewers(st, l)), "gift_icon", String.valueOf(n(l, "duration")))));
        return ok(0, null);
    }

    // ---- replays ----------------------------------------------------------------------------

    private JsonObject watchInfo(Req q, Store st) {
        JsonObject l = live(st, q);
        if (l == null || n(l, "status_id") != 2) {
            return fail(1, "该直播暂无回放");
        }
        if (n(l, "IsShow") != 1) {
            return fail(1, "该回放已关闭");
        }
        boolean seen = st.find("liveWatches", "key", who(q, st) + "|" + s(l, "live_id")) != null;
        return ok(0, obj("msg", (seen ? "继续观看" : "观看") + "回放《" + s(l, "name") + "》（时长" + (n(l, "duration") / 60) + "分钟），确定观看吗？"));
    }

    /** Puts the replay in the caller's watch history (once; a second watch updates the time). */
    private JsonObject addWatch(Req q, Store st) {
        JsonObject l = live(st, q);
        String uid = who(q, st);
        if (l == null || n(l, "status_id") != 2) {
            return fail(1, "该直播暂无回放");
        }
        if (n(l, "IsVipPlay") == 1 && VipApi.vipDays(st, uid) <= 0 && !s(l, "player_id").equals(uid)) {
            return fail(1, "该回放仅会员可观看");
        }
        st.delete("liveWatches", "key", uid + "|" + s(l, "live_id"));
        st.insert("liveWatches", obj("key", uid + "|" + s(l, "live_id"), "uid", uid, "live_id", s(l, "live_id"), "time", secs()));
        return ok(0, null);
    }

    private JsonObject watchList(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : sortedDesc(st.where("liveWatches", "uid", who(q, st)), "time")) {
            JsonObject l = st.find("lives", "live_id", s(w, "live_id"));
            if (l == null) {
                continue;
            }
            JsonObject anchor = person(st, s(l, "player_id"));
            out.add(obj("LiveId", n(l, "live_id"), "Name", s(l, "name"), "UserId", n(anchor, "user_id"), "UserName", s(anchor, "user_name"),
                    "DdUserId", s(l, "player_id"), "CoverUrl", s(l, "cover_url"), "PlaybackUrl", s(l, "playback_url"),
                    "ShareUrl", s(l, "share_url"), "LivePassword", s(l, "live_password"), "StartTime", n(l, "real_time"),
                    "EndTime", n(l, "end_time"), "Duration", n(l, "duration") / 60, "ClientNum", viewers(st, l),
                    "PlayClientNum", st.where("liveWatches", "live_id", s(l, "live_id")).size(), "IsDelete", 0,
                    "IsShow", n(l, "IsShow"), "IsVipPlay", n(l, "IsVipPlay"), "MCpId", 11, "BranchId", s(l, "school_id"),
                    "BranchName", s(l, "school_name")));
        }
        return ok(0, arr(out));
    }

    private JsonObject deleteWatches(Req q, Store st) {
        String uid = who(q, st);
        List<String> ids = q.list("LiveIds");
        if (ids.isEmpty()) {
            return fail(1, "请选择要删除的记录");
        }
        for (String id : ids) {
            st.delete("liveWatches", "key", uid + "|" + id);
        }
        return ok(0, null);
    }

    // ---- coupons ----------------------------------------------------------------------------

    /** The live's coupon offer: its price, how many are offered (Number) and sold (UseNumber). */
    private JsonObject couponOffer(Req q, Store st) {
        JsonObject l = live(st, q);
        JsonObject offer = l == null ? null : l.getAsJsonObject("coupon");
        if (offer == null) {
            return fail(1, "该直播暂无优惠券");
        }
        JsonObject school = st.find("schools", "SchoolId", s(l, "school_id"));
        JsonObject out = offer.deepCopy();
        out.addProperty("LiveId", s(l, "live_id"));
        out.addProperty("SchoolId", s(l, "school_id"));
        out.addProperty("SchoolName", s(l, "school_name"));
        out.addProperty("SchoolPhone", s(school, "Phone"));
        out.addProperty("UseNumber", st.where("liveCoupons", "SourceId", s(l, "live_id")).size());
        return ok(0, out);
    }

    /** The anchor (or an assistant) offers Number more coupons for the live. */
    private JsonObject addCoupons(Req q, Store st) {
        JsonObject l = live(st, q);
        int more = q.num("Number", 0);
        if (l == null || !isStaff(st, l, who(q, st))) {
            return fail(1, "只有主播或助教可以操作");
        }
        if (more <= 0) {
            return fail(1, "数量不正确");
        }
        JsonObject offer = l.getAsJsonObject("coupon");
        if (offer == null) {
            offer = obj("CouponsMoney", 1000, "RealMoney", 100, "Number", 0);
            l.add("coupon", offer);
        }
        offer.addProperty("Number", n(offer, "Number") + more);
        return ok(0, null);
    }

    /** A coupon of the live for the caller, unpaid, while some are left; with its Alipay text. */
    private JsonObject buyCoupon(Req q, Store st) {
        JsonObject l = st.find("lives", "live_id", q.str("SourceId", ""));
        JsonObject offer = l == null ? null : l.getAsJsonObject("coupon");
        String uid = who(q, st);
        if (offer == null) {
            return fail(1, "该直播暂无优惠券");
        }
        if (st.where("liveCoupons", "SourceId", s(l, "live_id")).size() >= n(offer, "Number")) {
            return fail(1, "优惠券已售完");
        }
        if (!q.str("Phone", "").matches("1\\d{10}")) {
            return fail(1, "请填写正确的手机号");
        }
        String id = serial(st, "cp");
        st.insert("liveCoupons", obj("Id", id, "SchoolId", s(l, "school_id"), "SchoolName", s(l, "school_name"), "SchoolPhone", "",
                "MechanismId", "11", "RealMoney", n(offer, "RealMoney"), "CouponsMoney", n(offer, "CouponsMoney"),
                "SourceType", q.str("SourceType", "1"), "SourceId", s(l, "live_id"), "SourceName", q.str("SourceName", s(l, "name")),
                "UserId", uid, "Os", "android", "Phone", q.str("Phone", ""), "AppId", "", "PayType", 2, "PayStatus", 0, "UseStatus", 0,
                "SellerId", "", "TradeNo", "", "PayTime", 0, "UseTime", 0, "PayDate", "", "CreateAt", secs()));
        return ok(0, obj("CouponsId", id, "payParam", "app_id=local&method=alipay.trade.app.pay&out_trade_no=" + id
                + "&total_amount=" + money(n(offer, "RealMoney") / 100.0)));
    }

    /** Takes back an unpaid coupon of the caller. */
    private JsonObject undoCoupon(Req q, Store st) {
        JsonObject c = st.find("liveCoupons", "Id", q.str("CouponsId", ""));
        if (c == null || session(q, st) != null && !s(c, "UserId").equals(who(q, st))) {
            return fail(1, "优惠券不存在");
        }
        if (n(c, "PayStatus") != 0) {
            return fail(1, "已支付的优惠券不能取消");
        }
        st.delete("liveCoupons", "Id", s(c, "Id"));
        return ok(0, null);
    }

    // ---- small-class rooms (the video call itself is the TRTC stand-in's part) ---------------

    private static JsonObject rtcRoom(Req q, Store st) {
        JsonObject room = st.find("rtcRooms", "GroupId", q.str("GroupId", ""));
        return room != null ? room : st.find("rtcRooms", "ClassId", q.first("ClassId", "class_id"));
    }

    /** The room, its layout and its people: the teacher (IdentityStatus 1) and the class's students. */
    private JsonObject rtcInfo(Req q, Store st) {
        JsonObject room = rtcRoom(q, st);
        JsonObject c = room == null ? null : st.find("classes", "ClassId", s(room, "ClassId"));
        if (c == null) {
            return fail(1, "课堂不存在");
        }
        JsonObject teacher = st.find("teachers", "Id", s(c, "TeacherId"));
        JsonArray muted = list(room, "muted");
        List<JsonObject> users = new ArrayList<>();
        List<JsonObject> layout = new ArrayList<>();
        users.add(obj("UserId", s(c, "TeacherId"), "Name", s(teacher, "Name"), "HeaderImage", s(teacher, "HeaderImage"),
                "IdentityStatus", 1, "MasterStatus", 1, "MuteStatus", 0, "RoomStatus", true));
        for (JsonElement m : list(c, "members")) {
            JsonObject p = st.find("profiles", "uid", m.getAsString());
            int mute = contains(muted, m.getAsString()) ? 1 : 0;
            users.add(obj("UserId", m.getAsString(), "Name", s(p, "name"), "HeaderImage", s(p, "headImage"), "IdentityStatus", 0,
                    "MasterStatus", 0, "MuteStatus", mute, "RoomStatus", true));
            layout.add(obj("UserId", m.getAsString(), "MuteStatus", mute));
        }
        JsonObject mix = obj("GroupId", s(room, "GroupId"), "ClassId", s(c, "ClassId"), "SchoolId", s(c, "SchoolId"), "MechanismId", "11",
                "UserId", s(c, "TeacherId"), "UserName", s(teacher, "Name"), "HeaderImage", s(teacher, "HeaderImage"),
                "StartTime", n(room, "StartTime"), "EndTime", n(room, "EndTime"), "Status", n(room, "Status"),
                "ClientNum", list(c, "members").size(), "MuteStatus", n(room, "MuteStatus"), "PlaybackUrl", s(room, "PlaybackUrl"),
                "FileIds", s(room, "FileIds"));
        return ok(0, obj("MixInfo", mix, "MixList", obj("GroupId", s(room, "GroupId"), "MainVideoUserId", s(c, "TeacherId"),
                "Template", 1, "PresetLayoutConfig", arr(layout)), "UserList", arr(users)));
    }

    /** The teacher mutes (Status 1) or unmutes (0) a student of the room. */
    private JsonObject rtcMute(Req q, Store st) {
        JsonObject room = rtcRoom(q, st);
        JsonObject c = room == null ? null : st.find("classes", "ClassId", s(room, "ClassId"));
        JsonObject teacher = c == null ? null : st.find("teachers", "Id", s(c, "TeacherId"));
        JsonObject me = me(q, st);
        if (c == null || me == null || !s(teacher, "Phone").equals(s(me, "phone"))) {
            return fail(1, "只有老师可以设置静音");
        }
        String uid = q.str("SetUserId", "");
        if (!contains(list(c, "members"), uid)) {
            return fail(1, "该学生不在课堂中");
        }
        JsonArray muted = list(room, "muted");
        for (int i = muted.size() - 1; i >= 0; i--) {
            if (muted.get(i).getAsString().equals(uid)) {
                muted.remove(i);
            }
        }
        if (q.num("Status", 1) == 1) {
            muted.add(uid);
        }
        return ok(0, null);
    }

    // ---- rhythm practice in the room --------------------------------------------------------

    /**
     * The score the anchor sent to the live last, as the caller's practice (made on first ask);
     * no data when none was sent.
     */
    private JsonObject recentMusic(Req q, Store st) {
        JsonObject l = live(st, q);
        String uid = who(q, st);
        if (l == null) {
            return fail(1, "直播不存在");
        }
        List<JsonObject> sent = sortedDesc(st.where("liveTrainRecords", "LiveId", s(l, "live_id")), "CreateAt");
        if (sent.isEmpty()) {
            return ok(0, null);
        }
        JsonObject train = sent.get(0);
        JsonObject mine = null;
        for (JsonObject x : st.where("liveTrainStudents", "TrainRecordId", s(train, "TrainRecordId"))) {
            mine = s(x, "StudentId").equals(uid) ? x : mine;
        }
        if (mine == null) {
            mine = st.insert("liveTrainStudents", obj("Id", serial(st, "trs"), "TrainRecordId", s(train, "TrainRecordId"),
                    "MusicId", s(train, "MusicId"), "LiveId", n(l, "live_id"), "StudentId", uid,
                    "StudentName", s(person(st, uid), "user_name"), "Status", 0, "TrainScore", 0, "AiRecordId", "",
                    "SuccessTime", "", "CreateAt", now(), "UpdateAt", now()));
        }
        JsonObject out = mine.deepCopy();
        out.addProperty("TrainRecordStuId", s(mine, "Id"));
        for (String f : new String[]{"MusicSpeed", "IsPreper", "IsMetronome", "IsRingMetronome"}) {
            out.addProperty(f, n(train, f));
        }
        return ok(0, out);
    }

    /** The student's practice is done (Status 1, with its AI record and score) or given up (2). */
    private JsonObject practiceDone(Req q, Store st) {
        JsonObject x = st.find("liveTrainStudents", "Id", q.str("TrainRecordStuId", ""));
        if (x == null || !s(x, "StudentId").equals(who(q, st))) {
            return fail(1, "练习记录不存在");
        }
        x.addProperty("Status", q.num("Status", 1));
        x.addProperty("AiRecordId", q.str("AiRecordId", ""));
        x.addProperty("TrainScore", q.num("Score", 0));
        x.addProperty("SuccessTime", now());
        x.addProperty("UpdateAt", now());
        return ok(0, null);
    }

    /** A sent score and every student's result on it. */
    private JsonObject practiceScores(Req q, Store st) {
        JsonObject train = st.find("liveTrainRecords", "TrainRecordId", q.str("TrainRecordId", ""));
        if (train == null) {
            return fail(1, "练习记录不存在");
        }
        JsonObject score = st.find("musicScores", "_id", s(train, "MusicId"));
        return ok(0, obj("TrainRecordId", s(train, "TrainRecordId"), "MusicId", s(train, "MusicId"),
                "MusicImage", s(score, "MusicImgUrl"), "TrainRecordStuList",
                arr(copies(st.where("liveTrainStudents", "TrainRecordId", s(train, "TrainRecordId"))))));
    }
}
