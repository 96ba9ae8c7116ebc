// Part of the API stand-in (see ApiServer): the mall (/mall/v1/..., get_goods_home): categories,
// brands, goods with SKUs, the cart, delivery addresses, pick-up schools, orders and their logistics,
// and goods comments. Answers code 0 on success, as mcom.jduo.mall's callers check. Payment is
// not taken here: PayAdd hands out the pay parameters and the order stays unpaid (status 1).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MallApi extends Api2 {
    private static final int PAGE = 10;

    @Override
    public void register(Routes r) {
        r.add("/get_goods_home", this::goodsHome);
        r.add("/mall/v1/goodsCategory/ListGoodsCategory", (q, st) -> ok(0, obj("List", arr(st.rows("mallCategories")))));
        r.add("/mall/v1/goodsBrand/ListGoodsBrand", (q, st) -> ok(0, obj("List", arr(st.rows("mallBrands")))));
        r.add("/mall/v1/goods/AppListGoods", this::goodsList);
        r.add("/mall/v1/goods/GetGoodsDetail", this::goodsDetail);
        r.add("/mall/v1/goods/CheckoutLimit", this::checkoutLimit);
        r.add("/mall/v1/goodsComments/GetGoodsComments", this::comments);
        r.add("/mall/v1/goodsComments/CommentsGoods", this::addComment);
        r.add("/mall/v1/ShopOrderRetailCart/CountCart", this::countCart);
        r.add("/mall/v1/ShopOrderRetailCart/GetCartList", this::cartList);
        r.add("/mall/v1/ShopOrderRetailCart/CartAddGoods", this::cartAdd);
        r.add("/mall/v1/ShopOrderRetailCart/UpdateCartNum", this::cartNum);
        r.add("/mall/v1/ShopOrderRetailCart/CartDeleteGoods", this::cartDelete);
        r.add("/mall/v1/address/GetAddressList", (q, st) -> ok(0, arr(sortedDesc(st.where("mallAddresses", "UserId", who(q, st)), "IsDefault"))));
        r.add("/mall/v1/address/GetDefaultAddressInfo", this::defaultAddress);
        r.add("/mall/v1/address/AddAddress", this::addAddress);
        r.add("/mall/v1/address/UpdateAddress", this::updateAddress);
        r.add("/mall/v1/address/DetaultAdd", this::setDefault);
        r.add("/mall/v1/address/DelAddress", this::deleteAddress);
        r.add("/mall/v1/RetailOrder/GetSchoolList", this::schools);
        r.add("/mall/v1/RetailOrder/PlaceOrderRetail", this::placeOrder);
        r.add("/mall/v1/RetailOrder/PayAdd", this::payAdd);
        r.add("/mall/v1/RetailOrder/ListOrder", this::orders);
        r.add("/mall/v1/RetailOrder/ConfirmReceipt", this::confirmReceipt);
        r.add("/mall/v1/RetailOrder/Logistics", this::logistics);
    }

    // ---- goods ------------------------------------------------------------------------------

    /** The shop tab's banners (banners of place "mall") and its limited-sale row. */
    private JsonObject goodsHome(Req q, Store st) {
        List<JsonObject> cycle = new ArrayList<>();
        for (JsonObject b : st.where("banners", "place", "mall")) {
            cycle.add(HomeApi.cell(s(b, "title"), s(b, "image"), s(b, "content"), s(b, "type"), "", ""));
        }
        List<JsonObject> sale = new ArrayList<>();
        for (JsonObject g : st.where("mallGoods", "LimitSale", 1)) {
            sale.add(HomeApi.cell(s(g, "Name"), first(g), s(g, "GoodsId"), "new_shop", "", money(lowPrice(g))));
        }
        return ok(0, obj("cycle", arr(cycle), "limit_sale", arr(sale)));
    }

    private static String first(JsonObject goods) {
        JsonArray images = list(goods, "GoodsImage");
        return images.size() == 0 ? "" : images.get(0).getAsString();
    }

    private static double lowPrice(JsonObject goods) {
        double low = Double.MAX_VALUE;
        for (JsonElement e : list(goods, "GoodsSku")) {
            low = Math.min(low, d(e.getAsJsonObject(), "RetailPrice"));
        }
        return low == Double.MAX_VALUE ? 0 : low;
    }

    /** Goods on sale, filtered by brand, category, sub-category and name, sorted by TypeInt, 10 a page. */
    private JsonObject goodsList(Req q, Store st) {
        List<JsonObject> found = new ArrayList<>();
        String name = q.str("GoodsName", "");
        for (JsonObject g : st.where("mallGoods", "Status", 1)) {
            if (match(q, "BrandId", g, "GoodsBrandId") && match(q, "CategoryId", g, "GoodsCategoryId")
                    && match(q, "SubCategoryId", g, "GoodsSubCategoryId") && s(g, "Name").contains(name)) {
                found.add(g);
            }
        }
        int sort = q.num("TypeInt", -1);
        if (sort == 1) {
            found.sort(Comparator.comparingInt((JsonObject g) -> n(g, "GoodsSales")).reversed());
        } else if (sort == 2) {
            found.sort(Comparator.comparingInt((JsonObject g) -> n(g, "GoodsShelvesTime")).reversed());
        } else if (sort == 3 || sort == 4) {
            found.sort(Comparator.comparingDouble(MallApi::lowPrice));
            if (sort == 4) {
                java.util.Collections.reverse(found);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : page(found, q.num("PageNo", 1), PAGE)) {
            out.add(obj("GoodsId", s(g, "GoodsId"), "Name", s(g, "Name"), "GoodsImage", first(g), "SmallGoodsPrice", lowPrice(g)));
        }
        return ok(0, arr(out));
    }

    private static boolean match(Req q, String key, JsonObject row, String field) {
        String want = q.str(key, "");
        return want.isEmpty() || want.equals(s(row, field));
    }

    private JsonObject goodsDetail(Req q, Store st) {
        JsonObject g = st.find("mallGoods", "GoodsId", q.first("Id", "GoodsId"));
        if (g == null) {
            return fail(3, "商品不存在");
        }
        JsonObject out = g.deepCopy();
        JsonObject brand = st.find("mallBrands", "Id", s(g, "GoodsBrandId"));
        JsonObject cat = st.find("mallCategories", "Id", s(g, "GoodsCategoryId"));
        out.addProperty("GoodsBrandName", s(brand, "Name"));
        out.addProperty("GoodsCategoryName", s(cat, "Name"));
        for (JsonElement sub : list(cat, "SubCategory")) {
            if (s(sub.getAsJsonObject(), "SubCategoryId").equals(s(g, "GoodsSubCategoryId"))) {
                out.addProperty("GoodsSubCategoryName", s(sub.getAsJsonObject(), "SubCategoryName"));
            }
        }
        return ok(0, out);
    }

    private static JsonObject sku(Store st, String skuId) {
        for (JsonObject g : st.rows("mallGoods")) {
            for (JsonElement e : list(g, "GoodsSku")) {
                if (s(e.getAsJsonObject(), "SkuId").equals(skuId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Members-only goods (LimitSetVip 1) are refused to a caller with no VIP days left. */
    private JsonObject checkoutLimit(Req q, Store st) {
        for (String id : q.list("GoodsId")) {
            JsonObject g = st.find("mallGoods", "GoodsId", id);
            if (g == null || n(g, "Status") != 1) {
                return fail(1, "该商品已下架");
            }
            if (n(g, "LimitSetVip") == 1 && q.num("VipDay", 0) <= 0) {
                return fail(1, "该商品仅限会员购买");
            }
        }
        return ok(0, null);
    }

    // ---- comments ---------------------------------------------------------------------------

    /** Newest first; PageId is the id of the last comment already shown. */
    private JsonObject comments(Req q, Store st) {
        List<JsonObject> all = sortedDesc(st.where("mallComments", "GoodsId", q.str("GoodsId", "")), "CreateAt");
        return ok(0, obj("CommentsCount", all.size(), "List", arr(after(all, "Id", q.str("PageId", ""), PAGE))));
    }

    /** A comment on goods of the caller's own completed order; marks that order line commented. */
    private JsonObject addComment(Req q, Store st) {
        String uid = who(q, st);
        JsonObject order = st.find("mallOrders", "Id", q.str("OrderId", ""));
        if (order == null || !s(order, "SubUserId").equals(uid) || n(order, "OrderStatus") != 4) {
            return fail(1, "只能评价已完成的订单");
        }
        JsonObject line = null;
        for (JsonElement e : list(order, "Detail")) {
            JsonObject d = e.getAsJsonObject();
            if (s(d, "GoodsId").equals(q.str("GoodsId", "")) && s(d, "SkuId").equals(q.str("SkuId", ""))) {
                line = d;
            }
        }
        if (line == null) {
            return fail(1, "订单中没有该商品");
        }
        if (n(line, "IsComment") == 1) {
            return fail(1, "已评价过该商品");
        }
        if (q.str("CommentsContent", "").trim().isEmpty()) {
            return fail(1, "请输入评价内容");
        }
        JsonObject me = st.find("profiles", "uid", uid);
        JsonArray images = new JsonArray();
        for (String u : q.list("CommentsImage")) {
            images.add(u);
        }
        long now = secs();
        st.insert("mallComments", obj("Id", serial(st, "cm"), "GoodsId", s(line, "GoodsId"), "SkuId", s(line, "SkuId"),
                "OrderId", s(order, "Id"), "AttributeStr", q.str("AttributeStr", ""), "CommentsContent", q.str("CommentsContent", ""),
                "CommentsImage", images, "CommentsUserId", uid, "CommentsUserName", s(me, "name"),
                "CommentsUserHeadImage", s(me, "headImage"), "StarsNum", Math.max(1, Math.min(5, q.num("StarsNum", 5))),
                "Status", 1, "CreateAt", now, "UpdateAt", now));
        line.addProperty("IsComment", 1);
        return ok(0, null);
    }

    // ---- cart -------------------------------------------------------------------------------

    private JsonObject countCart(Req q, Store st) {
        int num = 0;
        for (JsonObject c : st.where("mallCart", "UserId", who(q, st))) {
            num += n(c, "Num");
        }
        return ok(0, obj("num", num));
    }

    /** The caller's cart rows, joined with their goods and SKU as they are now. */
    private JsonObject cartList(Req q, Store st) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : sortedDesc(st.where("mallCart", "UserId", who(q, st)), "CreateAt")) {
            JsonObject g = st.find("mallGoods", "GoodsId", s(c, "GoodsId"));
            JsonObject k = sku(st, s(c, "SkuId"));
            JsonObject row = c.deepCopy();
            row.addProperty("GoodsName", s(g, "Name"));
            row.addProperty("GoodsStatus", g == null || k == null ? 0 : n(g, "Status"));
            row.addProperty("Image", k != null && !s(k, "ImageUrl").isEmpty() ? s(k, "ImageUrl") : first(g));
            row.add("GoodsAttributeArr", k == null ? new JsonArray() : list(k, "GoodsAttributeArr").deepCopy());
            row.addProperty("Inventory", n(k, "Inventory"));
            row.addProperty("RetailPrice", d(k, "RetailPrice"));
            row.addProperty("VipPrice", d(k, "VipPrice"));
            row.addProperty("WholesalePrice", d(k, "WholesalePrice"));
            row.addProperty("RemoteCourierFees", d(g, "RemoteCourierFees"));
            row.addProperty("OverBuyNum", n(g, "OverBuyNum"));
            row.addProperty("IsDuoOverBuy", n(g, "IsDuoOverBuy"));
            row.addProperty("IsStuOverBuy", n(g, "IsStuOverBuy"));
            out.add(row);
        }
        return ok(0, arr(out));
    }

    /** Adds Num of the SKU; the same SKU already in the cart grows by Num. */
    private JsonObject cartAdd(Req q, Store st) {
        String uid = who(q, st);
        JsonObject k = sku(st, q.str("SkuId", ""));
        JsonObject g = st.find("mallGoods", "GoodsId", q.str("GoodsId", ""));
        int num = q.num("Num", 1);
        if (uid.isEmpty()) {
            return fail(60004, "登录已过期，请重新登录");
        }
        if (k == null || g == null || !s(k, "GoodsId").equals(s(g, "GoodsId")) || n(g, "Status") != 1) {
            return fail(1, "商品不存在或已下架");
        }
        if (num <= 0) {
            return fail(1, "请选择购买数量");
        }
        JsonObject row = null;
        for (JsonObject c : st.where("mallCart", "UserId", uid)) {
            if (s(c, "SkuId").equals(s(k, "SkuId"))) {
                row = c;
            }
        }
        int total = num + (row == null ? 0 : n(row, "Num"));
        if (total > n(k, "Inventory")) {
            return fail(1, "库存不足");
        }
        long now = secs();
        if (row == null) {
            st.insert("mallCart", obj("Id", serial(st, "ct"), "UserId", uid, "GoodsId", s(g, "GoodsId"),
                    "SkuId", s(k, "SkuId"), "Num", total, "Remarks", "", "Status", 1, "CreateAt", now, "UpdateAt", now));
        } else {
            row.addProperty("Num", total);
            row.addProperty("UpdateAt", now);
        }
        return ok(0, null);
    }

    /** Sets the row's quantity; 0 takes the row out of the cart. */
    private JsonObject cartNum(Req q, Store st) {
        JsonObject row = st.find("mallCart", "Id", q.str("CartId", ""));
        if (row == null || !s(row, "UserId").equals(who(q, st)) && session(q, st) != null) {
            return fail(1, "购物车中没有该商品");
        }
        int num = q.num("Num", -1);
        if (num < 0) {
            return fail(1, "数量不正确");
        }
        if (num == 0) {
            st.delete("mallCart", "Id", s(row, "Id"));
            return ok(0, null);
        }
        if (num > n(sku(st, s(row, "SkuId")), "Inventory")) {
            return fail(1, "库存不足");
        }
        row.addProperty("Num", num);
        row.addProperty("UpdateAt", secs());
        return ok(0, null);
    }

    /** Deletes the caller's rows of CartIds (by hand, or after an order was placed). */
    private JsonObject cartDelete(Req q, Store st) {
        String uid = who(q, st);
        for (String id : q.list("CartIds")) {
            JsonObject row = st.find("mallCart", "Id", id);
            if (row != null && (uid.isEmpty() || s(row, "UserId").equals(uid))) {
                st.delete("mallCart", "Id", id);
            }
        }
        return ok(0, null);
    }

    // ---- addresses --------------------------------------------------------------------------

    private JsonObject defaultAddress(Req q, Store st) {
        List<JsonObject> mine = st.where("mallAddresses", "UserId", who(q, st));
        for (JsonObject a : mine) {
            if (n(a, "IsDefault") == 1) {
                return ok(0, a);
            }
        }
        return ok(0, mine.isEmpty() ? null : mine.get(0));
    }

    private static String checkAddress(Req q) {
        if (q.str("Name", "").trim().isEmpty()) {
            return "请填写收货人";
        }
        if (!q.str("Phone", "").matches("1\\d{10}")) {
            return "请填写正确的手机号";
        }
        if (q.str("Province", "").isEmpty() || q.str("Address", "").trim().isEmpty()) {
            return "请填写收货地址";
        }
        return null;
    }

    private static void fill(Req q, JsonObject a) {
        for (String f : new String[]{"Name", "Phone", "Province", "City", "Area", "Address"}) {
            a.addProperty(f, q.str(f, ""));
        }
        JsonElement loc = q.params.get("Location");
        a.add("Location", loc != null && loc.isJsonObject() ? loc.deepCopy() : obj("type", "Point", "coordinates", new JsonArray()));
        a.addProperty("UpdateAt", secs());
    }

    /** A new address; the caller's first one becomes the default. */
    private JsonObject addAddress(Req q, Store st) {
        String uid = who(q, st);
        String bad = uid.isEmpty() ? "请先登录" : checkAddress(q);
        if (bad != null) {
            return fail(1, bad);
        }
        JsonObject a = obj("Id", serial(st, "ad"), "UserId", uid, "SchoolId", "", "IsSchool", 0, "Status", 1,
                "IsDefault", st.where("mallAddresses", "UserId", uid).isEmpty() ? 1 : 0, "CreateAt", secs());
        fill(q, a);
        return ok(0, st.insert("mallAddresses", a));
    }

    private JsonObject ownAddress(Req q, Store st, String key) {
        JsonObject a = st.find("mallAddresses", "Id", q.str(key, ""));
        return a != null && s(a, "UserId").equals(who(q, st)) ? a : null;
    }

    private JsonObject updateAddress(Req q, Store st) {
        JsonObject a = ownAddress(q, st, "Id");
        String bad = a == null ? "地址不存在" : checkAddress(q);
        if (bad != null) {
            return fail(1, bad);
        }
        fill(q, a);
        return ok(0, null);
    }

    private JsonObject setDefault(Req q, Store st) {
        JsonObject a = ownAddress(q, st, "AddressId");
        if (a == null) {
            return fail(1, "地址不存在");
        }
        for (JsonObject other : st.where("mallAddresses", "UserId", s(a, "UserId"))) {
            other.addProperty("IsDefault", other == a ? 1 : 0);
        }
        return ok(0, null);
    }

    /** Deletes the address; when it was the default, the next one left becomes the default. */
    private JsonObject deleteAddress(Req q, Store st) {
        JsonObject a = ownAddress(q, st, "Id");
        if (a == null) {
            return fail(1, "地址不存在");
        }
        st.delete("mallAddresses", "Id", s(a, "Id"));
        List<JsonObject> left = st.where("mallAddresses", "UserId", s(a, "UserId"));
        if (n(a, "IsDefault") == 1 && !left.isEmpty()) {
            left.get(0).addProperty("IsDefault", 1);
        }
        return ok(0, null);
    }

    // ---- orders -----------------------------------------------------------------------------

    /** The goods lines of Detail as [{GoodsId, SkuId, Num}]. */
    private static List<JsonObject> detail(Req q) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = q.params.get("Detail");
        if (e != null && e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) {
            e = com.google.gson.JsonParser.parseString(e.getAsString());
        }
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(x.getAsJsonObject());
            }
        }
        return out;
    }

    private static double distanceKm(JsonObject location, double lng, double lat) {
        JsonArray c = list(location, "coordinates");
        if (c.size() < 2) {
            return Double.MAX_VALUE;
        }
        double dx = (c.get(0).getAsDouble() - lng) * 111 * Math.cos(Math.toRadians(lat));
        double dy = (c.get(1).getAsDouble() - lat) * 111;
        return Math.sqrt(dx * dx + dy * dy);
    }

    /** Schools within 50 km that stock every line of Detail, nearest first; SingleStatus 1 when one can ship. */
    private JsonObject schools(Req q, Store st) {
        double lng = d(q.params, "Lng");
        double lat = d(q.params, "Lat");
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject school : st.rows("mallSchools")) {
            double km = distanceKm(school.getAsJsonObject("Location"), lng, lat);
            boolean stocked = km <= 50;
            for (JsonObject line : detail(q)) {
                stocked &= n(school.getAsJsonObject("Stock"), s(line, "SkuId")) >= n(line, "Num");
            }
            if (stocked) {
                JsonObject row = pick(school, "SchoolId", "Name", "Location");
                row.addProperty("Distance", money(km));
                near.add(row);
            }
        }
        near.sort(Comparator.comparingDouble(r -> d(r, "Distance")));
        return ok(0, obj("SchoolList", arr(near), "SingleStatus", near.isEmpty() ? 0 : 1));
    }

    /**
     * An order of the Detail lines to the caller's address AddressId, priced now (VIP price while
     * the caller has VIP days), unpaid (OrderStatus 1). Lines over the stock are refused.
     */
    private JsonObject placeOrder(Req q, Store st) {
        String uid = who(q, st);
        JsonObject address = ownAddress(q, st, "AddressId");
        if (address == null) {
            return fail(1, "请选择收货地址");
        }
        List<JsonObject> lines = detail(q);
        if (lines.isEmpty()) {
            return fail(1, "请选择商品");
        }
        boolean vip = q.num("Days", 0) > 0;
        JsonArray detail = new JsonArray();
        double goodsMoney = 0;
        double freight = 0;
        for (JsonObject line : lines) {
            JsonObject k = sku(st, s(line, "SkuId"));
            JsonObject g = k == null ? null : st.find("mallGoods", "GoodsId", s(k, "GoodsId"));
            int num = n(line, "Num");
            if (g == null || n(g, "Status") != 1) {
                return fail(1, "商品不存在或已下架");
            }
            if (num <= 0 || num > n(k, "Inventory")) {
                return fail(1, s(g, "Name") + " 库存不足");
            }
            double price = vip && d(k, "VipPrice") > 0 ? d(k, "VipPrice") : d(k, "RetailPrice");
            goodsMoney += price * num;
            freight = Math.max(freight, d(g, "RemoteCourierFees"));
            detail.add(obj("GoodsId", s(g, "GoodsId"), "SkuId", s(k, "SkuId"), "GoodsName", s(g, "Name"),
                    "Image", s(k, "ImageUrl").isEmpty() ? first(g) : s(k, "ImageUrl"), "Num", num,
                    "RetailPrice", d(k, "RetailPrice"), "VipPrice", vip ? price : d(k, "VipPrice"), "WholesalePrice", d(k, "WholesalePrice"),
                    "GoodsAttributeArr", list(k, "GoodsAttributeArr").deepCopy(), "Commission", 0, "Freight", 0,
                    "IsStock", 1, "IsComment", 0, "WareHouseType", "", "IsDuoOverBuy", n(g, "IsDuoOverBuy"),
                    "IsStuOverBuy", n(g, "IsStuOverBuy")));
        }
        JsonObject me = st.find("profiles", "uid", uid);
        long now = secs();
        JsonObject order = obj("Id", serial(st, "od"), "Status", 1, "OrderStatus", 1, "SingleStatus", q.num("SingleStatus", 0),
                "SchoolId", q.str("SchoolId", "1"), "StudentSchoolId", s(me, "SchoolId"), "SubUserId", uid,
                "SubUserName", q.str("SubUserName", s(me, "name")), "PayUserId", "", "PayUserName", "",
                "AddressId", s(address, "Id"), "AddressInfo", address.deepCopy(), "Detail", detail, "Courier", new JsonArray(),
                // the order list reads its totals in cents
                "TotalGoodsMoney", Math.round(goodsMoney * 100), "TotalFreight", Math.round(freight * 100),
                "TotalMoney", Math.round((goodsMoney + freight) * 100), "TotalCommission", 0,
                "Remarks", q.str("Remarks", ""), "CustomerRemarks", "", "WareHouseStatus", "", "Days", q.num("Days", 0),
                "OutTradeNo", "", "TradeNo", "", "CreateAt", now, "UpdateAt", now, "PayAt", 0, "SendAt", 0, "ReceivingAt", 0);
        st.insert("mallOrders", order);
        return ok(0, obj("OrderId", s(order, "Id"), "TotalMoney", money(goodsMoney), "TotalFreight", money(freight)));
    }

    /**
     * The Alipay order text for an unpaid order of the caller. Nothing is charged here; the order
     * stays unpaid until a payment confirms it (the pay stand-in never does).
     */
    private JsonObject payAdd(Req q, Store st) {
        JsonObject o = st.find("mallOrders", "Id", q.str("OrderId", ""));
        if (o == null || !s(o, "SubUserId").equals(who(q, st))) {
            return fail(1, "订单不存在");
        }
        if (n(o, "OrderStatus") != 1) {
            return fail(1, "该订单无需支付");
        }
        String tradeNo = "T" + s(o, "Id") + secs();
        o.addProperty("OutTradeNo", tradeNo);
        // The text has no sign, sign_type, charset, timestamp, version or biz_content, unlike the
        // order string of Alipay's app payment (alipay.trade.app.pay), which is signed and carries
        // out_trade_no, total_amount and subject inside a biz_content JSON; here those three are
        // plain parameters and app_id is "local".
        return ok(0, obj("payParam", "app_id=local&method=alipay.trade.app.pay&out_trade_no=" + tradeNo
                + "&total_amount=" + money(d(o, "TotalMoney") / 100) + "&subject=" + s(o, "Id")));
    }

    /**
     * The caller's orders of tab OrderStatus (1 unpaid, 2 to ship, 3 shipped, 4 done, 5 closed or
     * refunded), newest first, 10 a page; PageId is the first order of the page shown last, and the
     * page after it follows.
     */
    private JsonObject orders(Req q, Store st) {
        int tab = q.num("OrderStatus", 1);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : sortedDesc(st.where("mallOrders", "SubUserId", who(q, st)), "CreateAt")) {
            int status = n(o, "OrderStatus");
            if (status == tab || tab == 5 && status == 6) {
                mine.add(o);
            }
        }
        String cursor = q.str("PageId", "");
        int from = 0;
        for (int i = 0; i < mine.size(); i++) {
            if (s(mine.get(i), "Id").equals(cursor)) {
                from = i + PAGE;
            }
        }
        return ok(0, arr(mine.subList(Math.min(from, mine.size()), Math.min(mine.size(), from + PAGE))));
    }

    /** A shipped order (3) of the caller becomes done (4). */
    private JsonObject confirmReceipt(Req q, Store st) {
        JsonObject o = st.find("mallOrders", "Id", q.str("OrderId", ""));
        if (o == null || session(q, st) != null && !s(o, "SubUserId").equals(who(q, st))) {
            return fail(1, "订单不存在");
        }
        if (n(o, "OrderStatus") != 3) {
            return fail(1, "订单未发货，不能确认收货");
        }
        long now = secs();
        o.addProperty("OrderStatus", 4);
        o.addProperty("Status", 4);
        o.addProperty("ReceivingAt", now);
        o.addProperty("CompletionAt", now);
        return ok(0, null);
    }

    /** The courier tracks of an order that has left; who ships it (school or warehouse "1"). */
    private JsonObject logistics(Req q, Store st) {
        JsonObject o = st.find("mallOrders", "Id", q.str("OrderId", ""));
        if (o == null) {
            return fail(1, "订单不存在");
        }
        if (n(o, "OrderStatus") < 3 || n(o, "OrderStatus") > 4) {
            return fail(1, "订单尚未发货");
        }
        JsonObject school = st.find("mallSchools", "SchoolId", s(o, "SchoolId"));
        JsonObject address = o.getAsJsonObject("AddressInfo");
        double km = school == null || address == null ? 0 : distanceKm(school.getAsJsonObject("Location"),
                coordinate(address, 0), coordinate(address, 1));
        List<JsonObject> tracks = new ArrayList<>();
        for (JsonElement e : list(o, "Courier")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray steps = list(c, "Track").deepCopy();
            tracks.add(obj("com", s(c, "CourierCompany"), "nu", s(c, "CourierNumber"), "state", n(o, "OrderStatus") == 4 ? 3 : 0,
                    "status", 200, "ischeck", n(o, "OrderStatus") == 4 ? 1 : 0, "message", "ok", "condition", "",
                    "WareHouseType", s(c, "WareHouseType"), "data", steps));
        }
        return ok(0, obj("SchoolId", s(o, "SchoolId"), "Name", school == null ? "总仓" : s(school, "Name"),
                "Distance", Math.round(km == Double.MAX_VALUE ? 0 : km), "CourierData", arr(tracks)));
    }

    private static double coordinate(JsonObject address, int i) {
        JsonArray c = list(address.getAsJsonObject("Location"), "coordinates");
        return c.size() > i ? c.get(i).getAsDouble() : 0;
    }
}
