// Part of the API stand-in (see ApiServer): VIP cards, the coin purse and VIP time. A profile's coins
// and VIP days live in its membership entry (profiles[].cpVipList, enterpriseId 11). Recharge and
// VIP orders are made unpaid (pay_status 2); nothing here takes a payment, so they stay unpaid
// (the WeChat Pay stand-in never pays).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

final class VipApi extends Api2 {
    @Override
    public void register(Routes r) {
        r.add("/get_checkout_vip_card", this::checkCard);
        r.add("/activation_vip_card", this::activateCard);
        r.add("/app_get_user_coin", (q, st) -> me(q, st) == null ? expired() : ok(0, obj("count", coins(st, who(q, st)))));
        r.add("/app_get_coin_goods", (q, st) -> ok(0, obj("cp_url", s(st.config(), "coinProtocolUrl"), "c_data", arr(st.where("coinGoods", "is_show", 1)))));
        r.add("/app_coin_recharge", (q, st) -> newOrder(q, st, "coin", "coinGoods"));
        r.add("/app_vip_recharge", (q, st) -> newOrder(q, st, "vip", "vipGoods"));
        r.add("/app_coin_wxOrder", (q, st) -> wxOrder(q, st, "coin"));
        r.add("/app_vip_wxOrder", (q, st) -> wxOrder(q, st, "vip"));
        r.add("/app_get_coin_order_status", (q, st) -> orderStatus(q, st, "coin"));
        r.add("/app_get_vip_order_status", (q, st) -> orderStatus(q, st, "vip"));
        r.add("/app_get_coin_detail", this::coinDetail);
        r.add("/app_get_vip_goods_list", (q, st) -> ok(0, obj("cp_url", s(st.config(), "vipProtocolUrl"), "c_data", arr(st.rows("vipGoods")))));
        r.add("/app_get_user_vip_surplus", this::vipSurplus);
    }

    static JsonObject expired() {
        return fail(60004, "登录已过期，请重新登录");
    }

    // ---- the membership entry ---------------------------------------------------------------

    /** The profile's entry of this app (enterpriseId 11), added when it has none; null without a profile. */
    static JsonObject entry(Store st, String uid) {
        JsonObject p = st.find("profiles", "uid", uid);
        if (p == null) {
            return null;
        }
        for (JsonElement e : list(p, "cpVipList")) {
            if ("11".equals(s(e.getAsJsonObject(), "enterpriseId"))) {
                return e.getAsJsonObject();
            }
        }
        JsonObject e = obj("coin", 0, "enterpriseId", "11", "vipExpiryTime", "", "vipSurplus", 0);
        list(p, "cpVipList").add(e);
        return e;
    }

    static int coins(Store st, String uid) {
        return n(entry(st, uid), "coin");
    }

    static int vipDays(Store st, String uid) {
        return n(entry(st, uid), "vipSurplus");
    }

    /** Takes n coins from the profile and logs it; false (nothing taken) when it has fewer. */
    static boolean spend(Store st, String uid, int n, String why) {
        JsonObject e = entry(st, uid);
        if (e == null || n(e, "coin") < n) {
            return false;
        }
        e.addProperty("coin", n(e, "coin") - n);
        log(st, uid, why, "减少", n);
        return true;
    }

    static void log(Store st, String uid, String why, String type, int n) {
        st.insert("coinLogs", obj("uid", uid, "from_way", why, "operation_type", type, "number", n,
                "date", now().substring(0, 10), "time", secs()));
    }

    private static final String DAY = "yyyy-MM-dd";

    /** Adds days of VIP from the later of today and the current expiry; returns the new expiry. */
    static String addVipDays(JsonObject e, int days) {
        Calendar c = Calendar.getInstance();
        String today = new SimpleDateFormat(DAY, Locale.ROOT).format(c.getTime());
        String expiry = s(e, "vipExpiryTime");
        try {
            if (expiry.length() >= 10 && expiry.substring(0, 10).compareTo(today) > 0) {
                c.setTime(new SimpleDateFormat(DAY, Locale.ROOT).parse(expiry.substring(0, 10)));
            }
        } catch (ParseException ignored) {
            // an unreadable expiry counts from today
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        String next = new SimpleDateFormat(DAY, Locale.ROOT).format(c.getTime());
        e.addProperty("vipExpiryTime", next);
        e.addProperty("vipSurplus", n(e, "vipSurplus") + days);
        return next;
    }

    // ---- VIP cards --------------------------------------------------------------------------

    private static JsonObject card(Req q, Store st) {
        return st.find("vipCards", "vip_card_number", q.str("vip_card_number", "").trim());
    }

    /** Why the card can't be activated (wrong number or password, used before), or null. */
    private static JsonObject refusal(JsonObject card, Req q) {
        if (card == null || !s(card, "vip_card_password").equals(q.str("password", "").trim())) {
            return fail(1, "卡号或密码错误");
        }
        return n(card, "status") != 0 ? fail(2, "该会员卡已被激活") : null;
    }

    private JsonObject checkCard(Req q, Store st) {
        JsonObject card = card(q, st);
        JsonObject no = me(q, st) == null ? expired() : refusal(card, q);
        return no != null ? no : ok(0, omit(card, "vip_card_password"));
    }

    /** Activates the card once for the caller: its days are added to the caller's VIP time. */
    private JsonObject activateCard(Req q, Store st) {
        JsonObject p = me(q, st);
        JsonObject card = card(q, st);
        JsonObject no = p == null ? expired() : refusal(card, q);
        if (no != null) {
            return no;
        }
        card.addProperty("status", 1);
        card.addProperty("dd_user_id", s(p, "uid"));
        card.addProperty("activation_time", now());
        JsonObject e = entry(st, s(p, "uid"));
        String expiry = addVipDays(e, n(card, "vip_card_day"));
        return ok(0, obj("surplus_vip_day", n(e, "vipSurplus"), "expire_date", expiry));
    }

    // ---- recharge and VIP orders ------------------------------------------------------------

    private JsonObject newOrder(Req q, Store st, String kind, String goodsTable) {
        if (me(q, st) == null) {
            return expired();
        }
        JsonObject goods = st.find(goodsTable, "id", q.str("goods_id", ""));
        if (goods == null) {
            return fail(1, "请选择充值项");
        }
        String no = serial(st, kind.toUpperCase(Locale.ROOT) + secs());
        st.insert("payOrders", obj("order_no", no, "uid", who(q, st), "kind", kind, "goods_id", s(goods, "id"),
                "price", d(goods, "price"), "number", n(goods, kind.equals("coin") ? "number" : "days"), "pay_status", 2,
                "created", now()));
        return ok(0, obj("order_no", no));
    }

    private static JsonObject order(Req q, Store st, String kind) {
        JsonObject o = st.find("payOrders", "order_no", q.str("order_no", ""));
        return o != null && s(o, "kind").equals(kind) && s(o, "uid").equals(who(q, st)) ? o : null;
    }

    /** The WeChat Pay prepay parameters of an unpaid order (paying them is the pay stand-in's part). */
    private JsonObject wxOrder(Req q, Store st, String kind) {
        JsonObject o = order(q, st, kind);
        if (o == null) {
            return fail(1, "订单不存在");
        }
        if (n(o, "pay_status") == 1) {
            return fail(1, "订单已支付");
        }
        String prepay = "wx" + s(o, "order_no");
        o.addProperty("prepay_id", prepay);
        return ok(0, obj("mch_id", "local", "nonce_str", Long.toHexString(System.nanoTime()), "order_no", s(o, "order_no"),
                "prepay_id", prepay, "sign", "local", "time", secs()));
    }

    /** pay_status 1 paid, 2 not paid yet. */
    private JsonObject orderStatus(Req q, Store st, String kind) {
        JsonObject o = order(q, st, kind);
        return o == null ? fail(1, "订单不存在") : ok(0, obj("pay_status", n(o, "pay_status")));
    }

    /** The caller's coin records, newest first, 20 a page. */
    private JsonObject coinDetail(Req q, Store st) {
        if (me(q, st) == null) {
            return expired();
        }
        List<JsonObject> logs = new ArrayList<>(st.where("coinLogs", "uid", who(q, st)));
        java.util.Collections.reverse(logs);
        return ok(0, arr(copies(page(logs, q.num("page", 1), 20), "uid")));
    }

    private JsonObject vipSurplus(Req q, Store st) {
        if (me(q, st) == null) {
            return expired();
        }
        JsonObject e = entry(st, who(q, st));
        return ok(0, obj("expiry_time", s(e, "vipExpiryTime"), "surplus", n(e, "vipSurplus")));
    }
}
