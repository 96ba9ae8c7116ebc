/*
 * Exercises the mall, VIP card, coin, coupon and live-room rules end to end by sending JSON POST
 * requests to a real ApiServer and checking the numeric "code" and "data" fields of its answers.
 * Each test logs in a seeded user through logIn, keeps the returned token and passes it on every
 * later call, so calls must run in the order written. A new server is built from the seed store
 * before every test and stopped after it, so a change made by one test, such as a confirmed order
 * or an activated card, is not seen by the next.
 */
package server2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import server.Api;
import server.ApiServer;
import server.Store;

/** The mall, VIP, coin and live rules of the API stand-in that the app's jobs rest on, over HTTP. */
public class ServerRulesTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        // The store is reloaded from the seed path for every test, which is what keeps the tests
        // independent of each other.
        server = new ApiServer(0, Store.load(ApiServer.seedPath()));
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Sends kv as alternating key/value pairs in a JSON body, adds the query "sys=android" to
     * every path, and parses the reply as a JSON object; a reply that is not an object makes the
     * test fail with an exception.
     */
    private JsonObject post(String path, Object... kv) throws Exception {
        HttpRequest req = HttpRequest.newBuilder(URI.create(server.base() + path + "?sys=android"))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(Api.obj(kv).toString())).build();
        return JsonParser.parseString(HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    private static int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }

    /**
     * Reads the token from the login answer's data.jpToken, then calls getUidData with it before
     * handing it back; the answer of that second call is not checked.
     */
    private String logIn(String phone, String password, String uid) throws Exception {
        String token = post("/user/newuserV2/LoginUser", "loginNumber", phone, "password", password)
                .getAsJsonObject("data").get("jpToken").getAsString();
        post("/user/newidentityV2/getUidData", "uid", uid, "isShowToken", "1", "token", token);
        return token;
    }

    private JsonArray orders(String token, int tab) throws Exception {
        // OrderStatus picks the list tab; an empty PageId asks for the first page.
        return post("/mall/v1/RetailOrder/ListOrder", "token", token, "PageId", "", "OrderStatus", tab).getAsJsonArray("data");
    }

    @Test
    public void cartGoodsBecomeAnUnpaidOrderAndLeaveTheCart() throws Exception {
        String t = logIn("13800000001", "123456", "101");
        assertEquals(0, code(post("/mall/v1/ShopOrderRetailCart/CartAddGoods", "token", t, "GoodsId", "g1", "SkuId", "g1k1", "Num", 2)));
        // A second add of the same goods and SKU is rejected with code 1, so the cart keeps one
        // row, which is then set to 3 and counted as 3.
        assertEquals(1, code(post("/mall/v1/ShopOrderRetailCart/CartAddGoods", "token", t, "GoodsId", "g1", "SkuId", "g1k1", "Num", 4)));
        JsonObject row = post("/mall/v1/ShopOrderRetailCart/GetCartList", "token", t).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(0, code(post("/mall/v1/ShopOrderRetailCart/UpdateCartNum", "token", t, "CartId", row.get("Id").getAsString(), "Num", 3)));
        assertEquals(3, post("/mall/v1/ShopOrderRetailCart/CountCart", "token", t).getAsJsonObject("data").get("num").getAsInt());

        JsonObject line = Api.obj("GoodsId", "g1", "SkuId", "g1k1", "Num", 3);
        JsonObject order = post("/mall/v1/RetailOrder/PlaceOrderRetail", "token", t, "AddressId", "ad1", "SchoolId", "1",
                "Detail", Api.json(java.util.List.of(line)), "Days", 0).getAsJsonObject("data");
        // The total is checked as a two-decimal string; 2697.00 equals 3 × 899.00.
        assertEquals("2697.00", order.get("TotalMoney").getAsString());
        // The cart row is removed by an explicit delete with DeleteStatus 2, after which the count
        // is expected to be 0.
        post("/mall/v1/ShopOrderRetailCart/CartDeleteGoods", "token", t, "CartIds", Api.json(java.util.List.of(row.get("Id"))), "DeleteStatus", 2);
        assertEquals(0, post("/mall/v1/ShopOrderRetailCart/CountCart", "token", t).getAsJsonObject("data").get("num").getAsInt());

        String id = order.get("OrderId").getAsString();
        assertEquals(0, code(post("/mall/v1/RetailOrder/PayAdd", "token", t, "OrderId", id)));
        // After PayAdd the new order is expected first in tab 1.
        assertEquals(id, orders(t, 1).get(0).getAsJsonObject().get("Id").getAsString());
        // An unknown AddressId makes placing an order fail with code 1.
        assertEquals(1, code(post("/mall/v1/RetailOrder/PlaceOrderRetail", "token", t, "AddressId", "nope", "Detail", Api.json(java.util.List.of(line)))));
    }

    @Test
    public void aReceivedOrderIsDoneAndItsGoodsTakeOneComment() throws Exception {
        String t = logIn("13800000001", "123456", "101");
        assertEquals(0, code(post("/mall/v1/RetailOrder/ConfirmReceipt", "token", t, "OrderId", "od1")));
        // Confirming the same order a second time fails with code 1.
        assertEquals(1, code(post("/mall/v1/RetailOrder/ConfirmReceipt", "token", t, "OrderId", "od1")));
        // After the confirmation, tab 3 is expected to be empty and tab 4 to hold two orders.
        assertEquals(0, orders(t, 3).size());
        assertEquals(2, orders(t, 4).size());

        Object[] comment = {"token", t, "GoodsId", "g1", "SkuId", "g1k1", "OrderId", "od2", "StarsNum", 4, "CommentsContent", "音色很好"};
        assertEquals(0, code(post("/mall/v1/goodsComments/CommentsGoods", comment)));
        // Sending the same comment again for the same goods, SKU and order fails with code 1, so
        // each of them takes one comment.
        assertEquals(1, code(post("/mall/v1/goodsComments/CommentsGoods", comment)));
        JsonObject listed = post("/mall/v1/goodsComments/GetGoodsComments", "GoodsId", "g1", "PageId", "").getAsJsonObject("data");
        assertEquals(1, listed.get("CommentsCount").getAsInt());
        assertEquals("音色很好", listed.getAsJsonArray("List").get(0).getAsJsonObject().get("CommentsContent").getAsString());
    }

    @Test
    public void aVipCardActivatesOnceAndAddsItsDays() throws Exception {
        String t = logIn("13800000002", "abcdef", "102");
        Object[] card = {"token", t, "vip_card_number", "880000000000001", "password", "135790"};
        // A wrong card password gives code 1; the check with the right one reports 30 days without
        // activating the card.
        assertEquals(1, code(post("/get_checkout_vip_card", "token", t, "vip_card_number", "880000000000001", "password", "1")));
        assertEquals(30, post("/get_checkout_vip_card", card).getAsJsonObject("data").get("vip_card_day").getAsInt());
        // The surplus after activation is 30, not 60, which shows that the earlier check added no
        // days.
        assertEquals(30, post("/activation_vip_card", card).getAsJsonObject("data").get("surplus_vip_day").getAsInt());
        // A second activation of the same card gives code 2.
        assertEquals(2, code(post("/activation_vip_card", card)));
        assertEquals(30, post("/app_get_user_vip_surplus", "token", t).getAsJsonObject("data").get("surplus").getAsInt());
    }

    @Test
    public void aPaidLiveIsBookedWithCoinsAndARechargeStaysUnpaid() throws Exception {
        String poor = logIn("13800000002", "abcdef", "102");
        // User 102 cannot book the paid live 2 and gets code 35.
        assertEquals(35, code(post("/app_live_set_appointment", "token", poor, "live_id", "2", "isBuyTickets", "0")));
        String no = post("/app_coin_recharge", "token", poor, "goods_id", "2").getAsJsonObject("data").get("order_no").getAsString();
        assertEquals(0, code(post("/app_coin_wxOrder", "token", poor, "order_no", no)));
        // Placing the WeChat order for the recharge succeeds, yet pay_status stays 2, so the
        // recharge is not marked paid.
        assertEquals(2, post("/app_get_coin_order_status", "token", poor, "order_no", no).getAsJsonObject("data").get("pay_status").getAsInt());

        String rich = logIn("13800000001", "123456", "101");
        // User 101 books the same paid live with code 0.
        assertEquals(0, code(post("/app_live_set_appointment", "token", rich, "live_id", "2", "isBuyTickets", "0")));
        JsonObject notice = post("/app_live_get_appointment", "token", rich, "live_id", "2").getAsJsonObject("data");
        assertEquals(1, notice.get("is_appointment").getAsInt());
        assertEquals(6, notice.get("appointment_num").getAsInt());
    }

    // a coupon of the live on now is bought, unpaid, and listed among the buyer's coupons
    @Test
    public void aLiveCouponIsBoughtUnpaid() throws Exception {
        String t = logIn("13800000002", "abcdef", "102");
        JsonObject bought = post("/v1.0.0/organization/SchoolCoupons/AppBuy", "token", t, "SourceId", "1", "Phone", "13800000002");
        assertEquals(0, code(bought));
        JsonObject mine = post("/v1.0.0/organization/SchoolCoupons/ListUser", "token", t).getAsJsonArray("data").get(0).getAsJsonObject();
        // The new coupon must be the first entry in the buyer's coupon list, and its PayStatus
        // must be 0.
        assertEquals(bought.getAsJsonObject("data").get("CouponsId").getAsString(), mine.get("Id").getAsString());
        assertEquals(0, mine.get("PayStatus").getAsInt());
    }

    @Test
    public void aCommentInTheRoomIsListedInTheReplay() throws Exception {
        String viewer = logIn("13800000002", "abcdef", "102");
        // Commenting before joining the live fails with code 1; the same comment succeeds after
        // app_join_live_2.
        assertEquals(1, code(post("/app_live_sub_comment", "token", viewer, "live_id", "1", "content", "老师好")));
        assertEquals(0, code(post("/app_join_live_2", "token", viewer, "live_id", "1")));
        assertEquals(0, code(post("/app_live_sub_comment", "token", viewer, "live_id", "1", "content", "老师好")));

        String anchor = logIn("13700000001", "teach123", "201");
        // Only after the anchor's account ends the live does the room report status 2.
        assertEquals(0, code(post("/app_live_end_2", "token", anchor, "live_id", "1")));
        JsonObject room = post("/app_get_live_info", "token", viewer, "live_id", "1").getAsJsonObject("data");
        assertEquals(2, room.get("status").getAsInt());
        // The duration is rounded down to a multiple of 30, for example 75 to 60. The windows
        // starting at 30 and at 60 are both read, so the comment is found whichever of the last
        // two windows its time falls in.
        long second = room.get("duration").getAsLong() / 30 * 30;
        String replay = "";
        for (long from : new long[]{second - 30, second}) {
            // Each window's data is appended as JSON text, so the check below only looks for the
            // comment anywhere in that text.
            replay += post("/app_live_get_playback_comment", "token", viewer, "live_id", "1", "start_second", from).get("data");
        }
        assertTrue(replay.contains("老师好"));
    }
}
